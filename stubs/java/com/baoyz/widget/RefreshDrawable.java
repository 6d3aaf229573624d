// Stand-in for baoyz PullRefreshLayout (com.baoyz.widget), which no registry serves.
package com.baoyz.widget;

import android.content.Context;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

public abstract class RefreshDrawable extends Drawable {
    /**
     * The context and layout are dropped in this stub. The library's drawable keeps the layout,
     * for getRefreshLayout.
     */
    public RefreshDrawable(Context context, PullRefreshLayout layout) {
    }

    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
