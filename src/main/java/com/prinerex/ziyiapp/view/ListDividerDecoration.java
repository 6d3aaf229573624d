/*
 * A plain DividerItemDecoration with the default divider; orientation takes
 * DividerItemDecoration's HORIZONTAL or VERTICAL.
 */
package com.prinerex.ziyiapp.view;

import android.content.Context;
import android.support.v7.widget.DividerItemDecoration;

/**
 * 列表分割线
 */
public class ListDividerDecoration extends DividerItemDecoration {
    public ListDividerDecoration(Context context, int orientation) {
        super(context, orientation);
    }
}
