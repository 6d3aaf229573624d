/*
 * Backs an expandable chooser in which each parent entry carries its own list of teacher or group
 * children, each with a check box. Tapping a parent's box flips that parent through
 * changeChecked(), redraws the whole list and then tells the optional listener which parent
 * changed. Child rows show a group name or a teacher name depending on their type. Child boxes
 * only display isChecked(), and the entities are shared with the host.
 */
package com.prinerex.ziyiapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.prinerex.ziyiapp.R;
import com.prinerex.ziyiapp.bean.json.TchGroupListEntity;
import com.prinerex.ziyiapp.bean.json.TchGroupParentEntity;

import java.util.List;

/**
 * 发布通知选择教师：年级(分组)为父项，教师(分组)为子项，父子都可勾选
 */
public class TchGroupAdapter extends BaseExpandableListAdapter {
    private Context context;
    private List<TchGroupParentEntity> parents;
    /**
     * May stay null; a group tap then only toggles and redraws.
     */
    private OnTchGroupClickListener onGroupClickListener;

    public interface OnTchGroupClickListener {
        void onGroupClick(int position, TchGroupParentEntity parent);
    }

    public TchGroupAdapter(Context context, List<TchGroupParentEntity> parents) {
        this.context = context;
        this.parents = parents;
    }

    public void setOnGroupClickListener(OnTchGroupClickListener listener) {
        this.onGroupClickListener = listener;
    }

    @Override
    public int getGroupCount() {
        return parents.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        List<TchGroupListEntity> list = parents.get(groupPosition).getGroupList();
        // A parent without a child list shows no children instead of failing.
        return list == null ? 0 : list.size();
    }

    @Override
    public TchGroupParentEntity getGroup(int groupPosition) {
        return parents.get(groupPosition);
    }

    @Override
    public TchGroupListEntity getChild(int groupPosition, int childPosition) {
        // Reached only for positions below getChildrenCount, so the list is non-null here.
        return parents.get(groupPosition).getGroupList().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        // False, because ids are plain positions and the data can change under the list.
        return false;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_notice_object_group, parent, false);
        }
        // Captured as final for the click handler below, so each bind ties the reused check box to
        // the parent now shown in that row.
        final TchGroupParentEntity group = parents.get(groupPosition);
        ((TextView) convertView.findViewById(R.id.object_group_name_tv)).setText(group.getPname());
        CheckBox checkBox = (CheckBox) convertView.findViewById(R.id.object_group_cb);
        checkBox.setChecked(group.isChecked());
        // A new listener is set on every bind, replacing the one from whatever group this recycled
        // row showed before.
        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is flipped before redrawing and before the callback, so the listener
                // already sees the new state.
                group.changeChecked();
                notifyDataSetChanged();
                if (onGroupClickListener != null) {
                    onGroupClickListener.onGroupClick(groupPosition, group);
                }
            }
        });
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_notice_object_child, parent, false);
        }
        TchGroupListEntity child = getChild(groupPosition, childPosition);
        ((TextView) convertView.findViewById(R.id.object_child_name_tv)).setText(child.getType() == 1 ? child.getGradeOrGroupName() : child.getTeacherName());
        ((CheckBox) convertView.findViewById(R.id.object_child_cb)).setChecked(child.isChecked());
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning true lets child taps reach the ExpandableListView's child-click listener.
        return true;
    }
}
