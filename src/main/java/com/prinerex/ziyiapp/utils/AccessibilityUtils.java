/*
 * Asks the accessibility service, such as a screen reader, to speak the given text for this view.
 */
package com.prinerex.ziyiapp.utils;

import android.view.View;

/**
 * 无障碍：朗读提示文字
 */
public class AccessibilityUtils {
    public static void announceText(View view, CharSequence text) {
        view.announceForAccessibility(text);
    }
}
