/*
 * An expandable list that measures at the full height of its visible groups and children, so an
 * enclosing ScrollView does the scrolling.
 */
package com.prinerex.ziyiapp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ExpandableListView;

/**
 * 全部展开高度的ExpandableListView（可放在ScrollView中）
 */
public class CustomExpandableListView extends ExpandableListView {

    public CustomExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Integer.MAX_VALUE >> 2 fits the 30 size bits of a MeasureSpec, so AT_MOST with it lets
        // the list take all its content height.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
