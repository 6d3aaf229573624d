// Stand-in for BaseRecyclerViewAdapterHelper (com.chad.library.adapter.base), which no registry serves:
// turns a tap on a row (or on a child registered with addOnClickListener) into an item (child) click.
package com.chad.library.adapter.base.listener;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * A tap is seen only as a down and an up over the same row, and long presses are never reported;
 * the library's version drives a GestureDetector and also reports long clicks on rows and
 * children.
 */
public abstract class SimpleClickListener implements RecyclerView.OnItemTouchListener {
    private View downChild;

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downChild = rv.findChildViewUnder(e.getX(), e.getY());
        } else if (e.getActionMasked() == MotionEvent.ACTION_UP) {
            View child = rv.findChildViewUnder(e.getX(), e.getY());
            if (child != null && child == downChild && rv.getAdapter() instanceof BaseQuickAdapter) {
                RecyclerView.ViewHolder holder = rv.getChildViewHolder(child);
                int position = holder.getAdapterPosition();
                if (position != RecyclerView.NO_POSITION && holder instanceof BaseViewHolder) {
                    BaseQuickAdapter adapter = (BaseQuickAdapter) rv.getAdapter();
                    for (int id : ((BaseViewHolder) holder).getChildClickViewIds()) {
                        View target = child.findViewById(id);
                        if (target != null && target.isShown() && contains(rv, target, e)) {
                            onItemChildClick(adapter, target, position);
                            downChild = null;
                            return false;
                        }
                    }
                    onItemClick(adapter, child, position);
                }
            }
            downChild = null;
        }
        return false;
    }

    /** Whether the touch (in the list's coordinates) falls on the view. */
    private static boolean contains(RecyclerView rv, View view, MotionEvent e) {
        int[] list = new int[2];
        int[] location = new int[2];
        rv.getLocationOnScreen(list);
        view.getLocationOnScreen(location);
        Rect rect = new Rect(location[0] - list[0], location[1] - list[1], 0, 0);
        rect.right = rect.left + view.getWidth();
        rect.bottom = rect.top + view.getHeight();
        return rect.contains((int) e.getX(), (int) e.getY());
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }

    protected void onItemClick(BaseQuickAdapter adapter, View view, int position) {
    }

    protected void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
    }
}
