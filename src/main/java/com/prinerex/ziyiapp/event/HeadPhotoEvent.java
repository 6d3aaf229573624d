/*
 * Carries the new avatar address that the profile screen broadcasts after upload.
 */
package com.prinerex.ziyiapp.event;

/**
 * 头像已修改
 */
public class HeadPhotoEvent {
    public String headPhoto;

    public HeadPhotoEvent(String headPhoto) {
        this.headPhoto = headPhoto;
    }
}
