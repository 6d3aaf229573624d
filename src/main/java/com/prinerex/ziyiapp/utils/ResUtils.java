/*
 * Resolves string, colour and drawable resources through the instance returned by
 * App.getInstance(), so callers need no Context; that instance must exist before any call.
 */
package com.prinerex.ziyiapp.utils;

import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

import com.prinerex.ziyiapp.App;

/**
 * 读取资源
 */
public class ResUtils {
    public static String getString(int resId) {
        return App.getInstance().getString(resId);
    }

    public static int getColor(int resId) {
        return ContextCompat.getColor(App.getInstance(), resId);
    }

    public static Drawable getDrawable(int resId) {
        return ContextCompat.getDrawable(App.getInstance(), resId);
    }
}
