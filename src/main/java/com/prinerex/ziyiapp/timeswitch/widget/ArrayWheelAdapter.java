/*
 * Read-only view of a list's first length items for the wheel. Length is capped at the list size,
 * so a 31-item list with length 40 shows 31 items. Out-of-range indexes return null.
 */
package com.prinerex.ziyiapp.timeswitch.widget;

import java.util.List;

/**
 * 滚轮的数据：列表中的前 length 项，显示各项的 toString()
 */
public class ArrayWheelAdapter {
    private List<?> items;
    private int length;

    public ArrayWheelAdapter(List<?> items, int length) {
        this.items = items;
        this.length = Math.min(length, items.size());
    }

    public int getItemsCount() {
        return length;
    }

    public String getItem(int index) {
        if (index >= 0 && index < length) {
            return items.get(index).toString();
        }
        return null;
    }
}
