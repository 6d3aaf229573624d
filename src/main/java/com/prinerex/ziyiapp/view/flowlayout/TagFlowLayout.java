/*
 * Builds one clickable view per adapter item, marks the adapter's preselected positions and
 * toggles selection on click within maxSelectCount. selectedView holds the selected positions,
 * which equal child indexes because views are added in adapter order. The select listener gets a
 * copy of it.
 */
package com.prinerex.ziyiapp.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.util.HashSet;
import java.util.Set;

/**
 * 可选择的标签流式布局：点击切换选中，最多选 maxSelectCount 个（-1 不限）
 */
public class TagFlowLayout extends FlowLayout {
    private TagAdapter tagAdapter;
    private int maxSelectCount = -1;
    private final Set<Integer> selectedView = new HashSet<>();
    private OnSelectListener onSelectListener;
    private OnTagClickListener onTagClickListener;

    public interface OnSelectListener {
        void onSelected(Set<Integer> selectPosSet);
    }

    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowLayout parent);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }

    public void setOnTagClickListener(OnTagClickListener onTagClickListener) {
        this.onTagClickListener = onTagClickListener;
    }

    public void setMaxSelectCount(int count) {
        maxSelectCount = count;
    }

    public void setAdapter(TagAdapter adapter) {
        tagAdapter = adapter;
        // adapter must be non-null, and setting it builds the views at once.
        tagAdapter.attach(this);
        changeAdapter();
    }

    @SuppressWarnings("unchecked")
    void changeAdapter() {
        removeAllViews();
        selectedView.clear();
        for (int i = 0; i < tagAdapter.getCount(); i++) {
            final int position = i;
            View tagView = tagAdapter.getView(this, i, tagAdapter.getItem(i));
            tagView.setClickable(true);
            tagView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Selection is updated before the tag-click listener runs.
                    doSelect(v, position);
                    if (onTagClickListener != null) {
                        onTagClickListener.onTagClick(v, position, TagFlowLayout.this);
                    }
                }
            });
            if (tagAdapter.getPreCheckedList().contains(i)) {
                selectedView.add(i);
                tagView.setSelected(true);
            }
            addView(tagView);
        }
    }

    private void doSelect(View view, int position) {
        // Tapping a selected tag deselects it.
        if (view.isSelected()) {
            view.setSelected(false);
            selectedView.remove(position);
        } else if (maxSelectCount == 1 && selectedView.size() == 1) {
            Integer pre = selectedView.iterator().next();
            getChildAt(pre).setSelected(false);
            selectedView.clear();
            view.setSelected(true);
            selectedView.add(position);
        } else if (maxSelectCount > 0 && selectedView.size() >= maxSelectCount) {
            return;
        } else {
            view.setSelected(true);
            selectedView.add(position);
        }
        if (onSelectListener != null) {
            onSelectListener.onSelected(new HashSet<>(selectedView));
        }
    }
}
