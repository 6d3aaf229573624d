/*
 * Caches an item view's children in a SparseArray stored as that view's tag, so findViewById runs
 * once per id per view.
 */
package com.prinerex.ziyiapp.view;

import android.util.SparseArray;
import android.view.View;

/**
 * ListView 条目里按 id 缓存子控件
 */
public class ViewHolderUtil {
    @SuppressWarnings("unchecked")
    public static <T extends View> T get(View convertView, int id) {
        // The tag must be empty or already this cache, since any other object fails the cast.
        SparseArray<View> holder = (SparseArray<View>) convertView.getTag();
        if (holder == null) {
            holder = new SparseArray<>();
            convertView.setTag(holder);
        }
        View child = holder.get(id);
        if (child == null) {
            child = convertView.findViewById(id);
            holder.put(id, child);
        }
        return (T) child;
    }
}
