/*
 * Keeps the gesture lock in preferences as two separate values. One is an on/off flag under
 * AppSession.GESTURE_PWD, and the other is the drawn pattern, converted by
 * PatternUtils.patternToString, under "gesturePattern". Checking converts the input the same way
 * and compares strings, so saving and checking must share that conversion. The lock counts as set
 * only when the flag is on and a non-empty pattern is stored.
 */
package com.prinerex.ziyiapp.utils;

import android.content.Context;
import android.text.TextUtils;

import com.prinerex.ziyiapp.AppSession;
import com.prinerex.ziyiapp.view.PatternView;

import java.util.List;

/**
 * 手势密码：开关存于 GESTURE_PWD，图案存于 GESTURE_PATTERN
 */
public class GestureUtils {
    private static final String GESTURE_PATTERN = "gesturePattern";

    public static boolean isGestureEnabled(Context context) {
        return PrefUtils.getBoolean(context, AppSession.GESTURE_PWD);
    }

    /**
     * Turning the flag off leaves the stored pattern in place, so re-enabling restores the same
     * pattern.
     */
    public static void setGestureEnabled(Context context, boolean enabled) {
        PrefUtils.putBoolean(context, AppSession.GESTURE_PWD, enabled);
    }

    public static void savePattern(List<PatternView.PatternCell> pattern, Context context) {
        PrefUtils.putString(context, GESTURE_PATTERN, PatternUtils.patternToString(pattern));
    }

    public static boolean hasPattern(Context context) {
        return !TextUtils.isEmpty(PrefUtils.getString(context, GESTURE_PATTERN));
    }

    public static boolean checkPattern(List<PatternView.PatternCell> pattern, Context context) {
        // With no stored pattern the check is false, even if the input converts to an empty
        // string.
        return hasPattern(context) && PatternUtils.patternToString(pattern).equals(PrefUtils.getString(context, GESTURE_PATTERN));
    }

    /** 手势密码已开启且已绘制 */
    public static boolean isGestureSet(Context context) {
        return isGestureEnabled(context) && hasPattern(context);
    }
}
