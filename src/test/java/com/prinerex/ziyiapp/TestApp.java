/*
 * Swaps in a Resources whose getString gives serverUrl for R.string.server_url when a test has set
 * it, so requests go to the test server.
 */
package com.prinerex.ziyiapp;

import android.content.res.Resources;

/**
 * The app under test, with its server address (R.string.server_url) pointed at the test's server.
 */
public class TestApp extends App {
    static String serverUrl;
    private Resources resources;

    @Override
    public Resources getResources() {
        final Resources base = super.getResources();
        // Built once and cached. serverUrl is read on every call, so setting it later still takes
        // effect.
        if (resources == null) {
            resources = new Resources(base.getAssets(), base.getDisplayMetrics(), base.getConfiguration()) {
                @Override
                public String getString(int id) {
                    return id == R.string.server_url && serverUrl != null ? serverUrl : base.getString(id);
                }
            };
        }
        return resources;
    }
}
