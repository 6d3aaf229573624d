// Stand-in for baoyz PullRefreshLayout (com.baoyz.widget), which no registry serves: the refresh
// spinner is the one SwipeRefreshLayout draws, so this drawable draws nothing itself.
package com.baoyz.widget;

import android.content.Context;
import android.graphics.Canvas;

public class SmartisanDrawable extends RefreshDrawable {
    public SmartisanDrawable(Context context, PullRefreshLayout layout) {
        super(context, layout);
    }

    @Override
    public void draw(Canvas canvas) {
    }
}
