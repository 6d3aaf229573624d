// Stand-in for baoyz PullRefreshLayout (com.baoyz.widget), which no registry serves:
// the members the app calls, handed on to the real SwipeRefreshLayout.
package com.baoyz.widget;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;

public class PullRefreshLayout extends SwipeRefreshLayout {
    private RefreshDrawable refreshDrawable;

    public interface OnRefreshListener {
        void onRefresh();
    }

    public PullRefreshLayout(Context context) {
        super(context);
    }

    public PullRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnRefreshListener(final OnRefreshListener listener) {
        super.setOnRefreshListener(listener == null ? null : new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                listener.onRefresh();
            }
        });
    }

    /**
     * Only stored; baoyz draws it as the refresh spinner.
     */
    public void setRefreshDrawable(RefreshDrawable drawable) {
        refreshDrawable = drawable;
    }
}
