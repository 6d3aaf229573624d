/*
 * Keeps a list of every live activity, in creation order, by registering the application as its
 * own lifecycle callback, and offers a static handle to the single instance. onActivityCreated
 * adds to the list and onActivityDestroyed removes from it, so the last entry is the newest
 * activity that has not been destroyed yet. Logout clears the session in memory, then the stored
 * login flag, then finishes every tracked activity.
 */
package com.prinerex.ziyiapp;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.prinerex.ziyiapp.utils.PrefUtils;

import java.util.LinkedList;

/**
 * 应用入口，记录打开的页面
 */
public class App extends Application implements Application.ActivityLifecycleCallbacks {
    /**
     * Assigned in onCreate; getTopActivity reads it directly, so static calls must wait until the
     * application has been created.
     */
    private static App instance;
    private final LinkedList<Activity> activities = new LinkedList<>();

    public static App getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        registerActivityLifecycleCallbacks(this);
    }

    /** 当前最上层的页面 */
    public static Activity getTopActivity() {
        // Returns null, not an exception, when no activity is alive.
        return instance.activities.isEmpty() ? null : instance.activities.getLast();
    }

    public void finishAllActivities() {
        // Iterates over a copy so that removals from the live list cannot disturb the loop; clear
        // then drops all references at once without waiting for each destroy callback.
        for (Activity activity : new LinkedList<>(activities)) {
            activity.finish();
        }
        activities.clear();
    }

    /** 退出登录：清除会话和登录状态，关闭所有页面 */
    public void logout() {
        AppSession.clear();
        PrefUtils.remove(this, AppSession.LOGIN_KEY);
        finishAllActivities();
    }

    /** 退出应用 */
    public void exitApp(Context context) {
        finishAllActivities();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        activities.add(activity);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        activities.remove(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
