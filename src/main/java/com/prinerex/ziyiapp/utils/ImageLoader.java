/*
 * Loads images from URLs into ImageViews with Glide, either plain or with a placeholder that also
 * shows on failure; avatars use the app logo. display and load do the same thing.
 */
package com.prinerex.ziyiapp.utils;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.prinerex.ziyiapp.App;
import com.prinerex.ziyiapp.R;

/**
 * 加载网络图片（Glide）
 */
public class ImageLoader {
    public static void display(ImageView view, String url) {
        load(view, url);
    }

    public static void load(ImageView view, String url) {
        // Binding Glide to the view's context ties the request to that context's lifecycle.
        Glide.with(view.getContext()).load(url).into(view);
    }

    public static void loadAvatar(ImageView view, String url) {
        loadImage(view, url, R.mipmap.zhiyitonglogo);
    }

    public static void loadImage(ImageView view, String url, int placeholder) {
        Glide.with(view.getContext()).load(url).placeholder(placeholder).error(placeholder).into(view);
    }

    /** 释放图片内存 */
    public static void release() {
        // Clears Glide's memory cache for the whole app, not only for one view.
        Glide.get(App.getInstance()).clearMemory();
    }
}
