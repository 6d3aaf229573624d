/*
 * A grid that measures itself at the full height of all its items, so it can sit inside a
 * scrolling list without scrolling on its own.
 */
package com.prinerex.ziyiapp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 可放在ListView中的GridView：按全部内容的高度测量，不再自己滚动
 */
public class CanAddInListViewGridView extends GridView {

    public CanAddInListViewGridView(Context context) {
        super(context);
    }

    public CanAddInListViewGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Shifting right by two keeps the value within a MeasureSpec's 30 size bits; AT_MOST with
        // that bound makes the grid measure every row.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
