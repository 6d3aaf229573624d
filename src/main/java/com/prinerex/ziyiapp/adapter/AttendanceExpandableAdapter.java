/*
 * Shows per-student attendance in an expandable list: each group is a student with a summary line,
 * and each group has exactly one child row holding a grid of that student's attendance records.
 * groupList and childList are parallel lists indexed by group position, so childList.get(i) must
 * hold the records for groupList.get(i). setData swaps both lists together and refreshes. The
 * group view reads both lists to build the record count and to decide whether to show the tip text
 * when expanded. The child view builds a new inner grid adapter over that group's records on each
 * bind.
 */
package com.prinerex.ziyiapp.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.prinerex.ziyiapp.R;
import com.prinerex.ziyiapp.bean.json.AttendanceInfoEntity;
import com.prinerex.ziyiapp.bean.json.AttendanceListsEntity;
import com.prinerex.ziyiapp.utils.ResUtils;
import com.prinerex.ziyiapp.view.CanAddInListViewGridView;

import java.util.List;

public class AttendanceExpandableAdapter extends BaseExpandableListAdapter {
    private LayoutInflater inflater;
    // 二级标签内容
    private List<List<AttendanceInfoEntity.Attlists>> childList;
    /**
     * One entry per student; its size is the group count.
     */
    private List<AttendanceListsEntity> groupList;
    /**
     * Package-private so the inner grid adapter can inflate its rows from it.
     */
    Context context;

    /**
     * Both lists are stored as given, not copied, so the caller's later edits show after a
     * refresh.
     */
    public AttendanceExpandableAdapter(Context context, List<AttendanceListsEntity> grouplist, List<List<AttendanceInfoEntity.Attlists>> childlist) {
        super();
        groupList = grouplist;
        childList = childlist;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Both lists are replaced in one call to keep them aligned by index; notifyDataSetChanged
     * makes the list rebind groups and children.
     */
    public void setData(List<AttendanceListsEntity> grouplist, List<List<AttendanceInfoEntity.Attlists>> childlist) {
        groupList = grouplist;
        childList = childlist;

        notifyDataSetChanged();
    }

    //----二级标签

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Because getChildrenCount returns 1, the list only asks for childPosition 0, so this
        // returns the group's first record rather than the whole record list.
        return childList.get(groupPosition).get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {

        // No holder is kept here; the grid is looked up again on every bind.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_claattandance_child, null);
        }

        // This only guards an empty outer list; when it is not empty, groupPosition must still be
        // a valid index into childList.
        if (childList.size() > 0) {
            List<AttendanceInfoEntity.Attlists> gvlist = childList.get(groupPosition);
            CanAddInListViewGridView gridview = (CanAddInListViewGridView) convertView.findViewById(R.id.channel_item_child_gridView);
            // A new ChildGridAdapter is made on each bind, so the grid always matches this group's
            // current record list; an empty list gives a grid with no cells.
            gridview.setAdapter(new ChildGridAdapter(gvlist));

        }

        return convertView;
    }

    /**
     * 指定位置上的子元素个数
     */
    //----不管有无二级列表都要有一个（考勤记录），所以固定为一个
    @Override
    public int getChildrenCount(int groupPosition) {

        return 1;

    }

    // 获取指定的组Item数据
    @Override
    public Object getGroup(int groupPosition) {
        return groupList.get(groupPosition);
    }

    // 获取Group个数
    @Override
    public int getGroupCount() {
        return groupList.size();
    }

    // 指定位置相应的组ID
    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    // 获取指定Group的View，也就是取每一个一级列表项的view
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {
        // Holder pattern: views are looked up once when the row is inflated and reused through the
        // tag afterwards.
        GroupViewHolder holder = null;

        if (convertView == null) {
            holder = new GroupViewHolder();
            convertView = inflater.inflate(R.layout.item_claattandance_group, null);
            holder.nameText = (TextView) convertView.findViewById(R.id.attenDetail_stuName_tv);
            holder.tipText = (TextView) convertView.findViewById(R.id.noAtten_teach_tv);
            holder.arrowIcon = (ImageView) convertView.findViewById(R.id.attenDetail_iv);
            convertView.setTag(holder);
        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }

        // The branch depends on the group's own getStuAttList, but the number shown is the size of
        // childList for that position. For example, a non-empty stuAttList with 3 records in
        // childList shows the name followed by the 3-record text, while a null or empty stuAttList
        // always shows the 0-record text.
        if (null != groupList.get(groupPosition).getStuAttList() && groupList.get(groupPosition).getStuAttList().size() > 0) {
            holder.nameText.setText(groupList.get(groupPosition).getStudentName() + "今天有" + childList.get(groupPosition).size() + "条记录");
        } else {
            holder.nameText.setText(groupList.get(groupPosition).getStudentName() + "今天有0条记录");
        }


        if (isExpanded) {
            // Unlike the check above, getStuAttList() is read here without a null test, so it must
            // be non-null for any expanded group. The tip is shown only when an expanded group has
            // no records in either list.
            if (groupList.get(groupPosition).getStuAttList().size() > 0 && childList.get(groupPosition).size() > 0) {
                holder.tipText.setVisibility(View.GONE);
                Log.d("TAG", "到有数据这了");
            } else {
                holder.tipText.setVisibility(View.VISIBLE);
                Log.d("TAG", "到没数据这了");
            }
            holder.arrowIcon.setImageResource(R.mipmap.icon_up);
        } else {
            // Collapsed groups always hide the tip and show the down arrow, whatever their data.
            holder.tipText.setVisibility(View.GONE);
            holder.arrowIcon.setImageResource(R.mipmap.icon_down);
        }

        return convertView;
    }

    // 指定位置上的子元素是否可选择
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    // 该组是否有稳定的ID
    @Override
    public boolean hasStableIds() {
        return true;
    }

    //----holder

    class GroupViewHolder {

        public TextView nameText;
        public TextView tipText;
        public ImageView arrowIcon;

    }

    /**
     * 子节点适配器
     */
    private class ChildGridAdapter extends BaseAdapter {

        /**
         * This is the record list of one group, shared with childList rather than copied.
         */
        private List<AttendanceInfoEntity.Attlists> items;
        private LayoutInflater inflater;

        public ChildGridAdapter(List<AttendanceInfoEntity.Attlists> list) {

            items = list;
            inflater = LayoutInflater.from(context);

        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int paramInt) {
            return items.get(paramInt);
        }

        @Override
        public long getItemId(int paramInt) {
            return 0;
        }

        @Override
        public View getView(int paramInt, View paramView,
                            ViewGroup paramViewGroup) {

            // Same holder reuse as the group rows, applied to the grid cells.
            ChildViewHolder holder;
            if (paramView == null) {

                holder = new ChildViewHolder();
                paramView = inflater.inflate(
                        R.layout.item_claattandance_child_item, null);
                holder.stateText = (TextView) paramView.findViewById(R.id.attenDetail_state_tv);
                holder.timeText = (TextView) paramView.findViewById(R.id.attenDetail_tiem_tv);

                paramView.setTag(holder);
            } else {

                holder = (ChildViewHolder) paramView.getTag();

            }


            if (!"".equals(items.get(paramInt).getState()) && !"".equals(items.get(paramInt).getState())) {
                if ("".equals(items.get(paramInt).getState())) {
                    holder.stateText.setTextColor(ResUtils.getColor(R.color.orange1));
                }
            } else {
                holder.stateText.setTextColor(ResUtils.getColor(R.color.red3));
            }
            // The state and time strings are shown exactly as they come from the record.
            holder.stateText.setText(items.get(paramInt).getState());
            holder.timeText.setText(items.get(paramInt).getTime());

            return paramView;
        }

        //----holder

        class ChildViewHolder {
            public TextView stateText;
            public TextView timeText;
        }


    }


}
