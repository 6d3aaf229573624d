// Stand-in for lidong PhotoPicker (com.lidong.photopicker), which no registry serves.
package com.lidong.photopicker;

public enum SelectModel {
    SINGLE, MULTI
}
