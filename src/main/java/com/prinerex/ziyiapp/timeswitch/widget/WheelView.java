/*
 * Custom vertical picker that draws the adapter's items around the selected index and moves the
 * selection as the finger drags. Each row is twice textSize tall, and that height drives
 * measuring, drawing and how far a drag must go for one step. Every selection change goes through
 * setCurrentItem, which wraps or rejects out-of-range indexes and then notifies listeners, so
 * touch input and calls from code behave the same.
 */
package com.prinerex.ziyiapp.timeswitch.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 竖直滚轮：显示 visibleItems 项，中间一项为选中项，上下拖动切换
 */
public class WheelView extends View {
    /** 文字大小(px) */
    public int textSize = 24;

    private ArrayWheelAdapter adapter;
    private int visibleItems = 3;
    private boolean cyclic;
    private int currentItem;
    private List<OnWheelChangedListener> changedListeners = new ArrayList<>();
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float lastY;
    /**
     * Drag distance not yet turned into whole steps; a positive value means the finger moved up.
     */
    private float dragged;

    public WheelView(Context context) {
        super(context);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(ArrayWheelAdapter adapter) {
        this.adapter = adapter;
        invalidate();
    }

    public void setVisibleItems(int count) {
        visibleItems = count;
        requestLayout();
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
    }

    public void addChangedListener(OnWheelChangedListener listener) {
        changedListeners.add(listener);
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int index) {
        if (adapter == null || adapter.getItemsCount() == 0) {
            return;
        }
        int count = adapter.getItemsCount();
        // Cyclic wheels wrap, so count 12 and index -1 give 11. Non-cyclic wheels ignore the call
        // and keep the current item.
        if (index < 0 || index >= count) {
            if (!cyclic) {
                return;
            }
            index = ((index % count) + count) % count;
        }
        // Listeners fire only on a real change, and currentItem already holds the new value when
        // they run.
        if (index != currentItem) {
            int old = currentItem;
            currentItem = index;
            for (OnWheelChangedListener listener : changedListeners) {
                listener.onChanged(this, old, currentItem);
            }
            invalidate();
        }
    }

    private int itemHeight() {
        return textSize * 2;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The default 24px text gives 48px rows, so three visible items need 144px plus padding.
        // resolveSize still honours exact or at-most specs.
        int height = resolveSize(itemHeight() * visibleItems + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        int width = resolveSize(textSize * 6, widthMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (adapter == null || adapter.getItemsCount() == 0) {
            return;
        }
        paint.setTextSize(textSize);
        paint.setTextAlign(Paint.Align.CENTER);
        int count = adapter.getItemsCount();
        int center = getHeight() / 2;
        // Rows run from -visibleItems/2 to +visibleItems/2 around the selected one, which is -1 to
        // 1 for three items.
        for (int i = -visibleItems / 2; i <= visibleItems / 2; i++) {
            int index = currentItem + i;
            if (cyclic) {
                index = ((index % count) + count) % count;
            } else if (index < 0 || index >= count) {
                continue;
            }
            paint.setColor(i == 0 ? Color.BLACK : Color.GRAY);
            // Rows sit one itemHeight apart from the centre. Adding textSize/3 lowers the baseline
            // so the glyphs sit roughly centred on each row.
            float y = center + i * itemHeight() + textSize / 3f;
            canvas.drawText(adapter.getItem(index), getWidth() / 2f, y, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                dragged = 0;
                // Stops parent views such as scroll containers from taking over the drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                dragged += lastY - event.getY();
                lastY = event.getY();
                // The int cast truncates toward zero. With 48px rows, a drag of 100 gives 2 steps
                // and leaves 4, and a drag of -100 gives -2 and leaves -4. A step past either end
                // of a non-cyclic wheel is dropped by setCurrentItem, but the consumed distance is
                // still removed.
                int steps = (int) (dragged / itemHeight());
                if (steps != 0) {
                    dragged -= steps * itemHeight();
                    setCurrentItem(currentItem + steps);
                }
                return true;
            case MotionEvent.ACTION_UP:
                // A leftover of more than half a row on release moves one more item in the drag
                // direction.
                if (Math.abs(dragged) > itemHeight() / 2f) {
                    setCurrentItem(currentItem + (dragged > 0 ? 1 : -1));
                }
                dragged = 0;
                return true;
        }
        return super.onTouchEvent(event);
    }
}
