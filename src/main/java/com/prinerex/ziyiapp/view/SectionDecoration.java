/*
 * Draws a group header above the first contact of each group in a RecyclerView. getItemOffsets
 * reserves a 28dp gap above such items, and onDraw paints a background band and the group name
 * into that gap. Both rely on the same data list, held by reference, whose positions must match
 * the adapter's.
 */
package com.prinerex.ziyiapp.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.prinerex.ziyiapp.bean.json.AddressListsEntity;

import java.util.List;

/**
 * 通讯录分组标题（GroupName）
 */
public class SectionDecoration extends RecyclerView.ItemDecoration {
    private final List<AddressListsEntity> data;
    private final int height;
    private final Paint bgPaint = new Paint();
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public SectionDecoration(Context context, List<AddressListsEntity> data) {
        this.data = data;
        float density = context.getResources().getDisplayMetrics().density;
        height = (int) (28 * density);
        bgPaint.setColor(Color.parseColor("#EEEEEE"));
        textPaint.setColor(Color.parseColor("#666666"));
        textPaint.setTextSize(14 * density);
    }

    /**
     * Position 0 always starts a group, and a later position starts one when its non-null group
     * name differs from the previous item's. For example, A, A, B gives headers at 0 and 2.
     */
    private boolean isFirstInGroup(int pos) {
        if (pos == 0) {
            return true;
        }
        String group = data.get(pos).getGroupName();
        return group != null && !group.equals(data.get(pos - 1).getGroupName());
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int pos = parent.getChildAdapterPosition(view);
        // The bound check skips views without an adapter position (-1) and positions beyond data.
        if (pos >= 0 && pos < data.size() && isFirstInGroup(pos)) {
            outRect.top = height;
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int pos = parent.getChildAdapterPosition(child);
            if (pos >= 0 && pos < data.size() && isFirstInGroup(pos)) {
                int bottom = child.getTop();
                c.drawRect(parent.getPaddingLeft(), bottom - height, parent.getWidth() - parent.getPaddingRight(), bottom, bgPaint);
                // The text is indented by half the header height, and its baseline sits a third of
                // the height above the item's top.
                c.drawText(String.valueOf(data.get(pos).getGroupName()), parent.getPaddingLeft() + height / 2, bottom - height / 3, textPaint);
            }
        }
    }
}
