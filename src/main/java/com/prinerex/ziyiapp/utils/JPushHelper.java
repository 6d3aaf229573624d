/*
 * Sets this device's JPush alias and reports the result to the given callback. A second helper
 * tests a string for null or empty through TextUtils.
 */
package com.prinerex.ziyiapp.utils;

import android.content.Context;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

/**
 * 极光推送：别名为登录的手机号，退出时清空
 */
public class JPushHelper {
    public static void setAlias(Context context, String alias, TagAliasCallback callback) {
        JPushInterface.setAlias(context, alias, callback);
    }

    public static boolean isEmpty(String str) {
        return TextUtils.isEmpty(str);
    }
}
