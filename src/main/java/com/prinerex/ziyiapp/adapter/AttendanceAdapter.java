/*
 * Feeds an expandable list from two parallel lists. groupList holds one entry per date and
 * childList holds, at the same index, that date's entry and exit records. Each group row shows the
 * date and an up or down arrow. Each child row shows one record's state and time. setData swaps
 * both lists together and refreshes the list.
 */
package com.prinerex.ziyiapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.prinerex.ziyiapp.R;
import com.prinerex.ziyiapp.bean.json.AttendanceInfoEntity;

import java.util.List;

/**
 * 学生考勤记录：按日期分组，每组是当天的进出校记录
 */
public class AttendanceAdapter extends BaseExpandableListAdapter {
    private LayoutInflater inflater;
    private List<AttendanceInfoEntity> groupList;
    /**
     * childList.get(i) must hold the records for groupList.get(i), so childList needs at least as
     * many entries as groupList.
     */
    private List<List<AttendanceInfoEntity.Attlists>> childList;

    public AttendanceAdapter(Context context, List<AttendanceInfoEntity> grouplist, List<List<AttendanceInfoEntity.Attlists>> childlist) {
        groupList = grouplist;
        childList = childlist;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Both lists must be passed together to keep indexes aligned; a group count that grew without
     * a matching child entry would fail in getChildrenCount.
     */
    public void setData(List<AttendanceInfoEntity> grouplist, List<List<AttendanceInfoEntity.Attlists>> childlist) {
        groupList = grouplist;
        childList = childlist;
        notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        return groupList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        List<AttendanceInfoEntity.Attlists> list = childList.get(groupPosition);
        // A null inner list counts as zero children, so the date still appears with nothing
        // beneath it.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groupList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // This is only reached for positions below getChildrenCount, so a null inner list is never
        // indexed here.
        return childList.get(groupPosition).get(childPosition);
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
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_attendance_group, null);
        }
        ((TextView) convertView.findViewById(R.id.attendance_date_tv)).setText(groupList.get(groupPosition).getDate());
        ((ImageView) convertView.findViewById(R.id.attendance_arrow_iv)).setImageResource(isExpanded ? R.mipmap.icon_up : R.mipmap.icon_down);
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_claattandance_child_item, null);
        }
        AttendanceInfoEntity.Attlists item = childList.get(groupPosition).get(childPosition);
        ((TextView) convertView.findViewById(R.id.attenDetail_state_tv)).setText(item.getState());
        ((TextView) convertView.findViewById(R.id.attenDetail_tiem_tv)).setText(item.getTime());
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
