/*
 * Supplies tag views and an initial set of checked positions to a TagFlowLayout. attach links it
 * to one layout, and each change to the checked set makes that layout rebuild all tag views.
 */
package com.prinerex.ziyiapp.view.flowlayout;

import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 标签流式布局的数据适配器
 */
public abstract class TagAdapter<T> {
    private List<T> datas;
    private final Set<Integer> checkedPositions = new HashSet<>();
    private TagFlowLayout layout;

    public TagAdapter(List<T> datas) {
        this.datas = datas;
    }

    public TagAdapter(T[] datas) {
        // The array form copies items into a new list, while the List form keeps the caller's
        // list.
        this.datas = new ArrayList<>(Arrays.asList(datas));
    }

    void attach(TagFlowLayout layout) {
        this.layout = layout;
    }

    public int getCount() {
        return datas == null ? 0 : datas.size();
    }

    public T getItem(int position) {
        return datas.get(position);
    }

    public abstract View getView(FlowLayout parent, int position, T t);

    public void setSelectedList(int... positions) {
        Set<Integer> set = new HashSet<>();
        for (int position : positions) {
            set.add(position);
        }
        setSelectedList(set);
    }

    /**
     * This replaces the preselected positions rather than adding to them; null clears them.
     */
    public void setSelectedList(Set<Integer> positions) {
        checkedPositions.clear();
        if (positions != null) {
            checkedPositions.addAll(positions);
        }
        notifyDataChanged();
    }

    public void clearSelected() {
        setSelectedList(new HashSet<Integer>());
    }

    /**
     * Returns the live set, not a copy.
     */
    Set<Integer> getPreCheckedList() {
        return checkedPositions;
    }

    public void notifyDataChanged() {
        // This does nothing until setAdapter has attached a layout.
        if (layout != null) {
            layout.changeAdapter();
        }
    }
}
