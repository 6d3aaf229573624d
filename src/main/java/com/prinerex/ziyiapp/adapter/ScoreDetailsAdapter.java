/*
 * Drives a two-level expandable list. Each group is one student's total score and rank, and its
 * children are that student's per-subject scores, taken from the same entity's getInnerData().
 * Child rows cannot be selected, so the list only expands and collapses.
 */
package com.prinerex.ziyiapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.prinerex.ziyiapp.R;
import com.prinerex.ziyiapp.bean.json.MultipleSubScoreEntity;
import com.prinerex.ziyiapp.bean.json.ScoreDetailsListsEntity;

import java.util.List;

/**
 * 考试详情：一级为学生总成绩，二级为各科成绩
 */
public class ScoreDetailsAdapter extends BaseExpandableListAdapter {
    private LayoutInflater inflater;
    private List<ScoreDetailsListsEntity> groupList;

    /**
     * The list is kept by reference, so changes to it appear only after the host calls
     * notifyDataSetChanged.
     */
    public ScoreDetailsAdapter(Context context, List<ScoreDetailsListsEntity> groupList) {
        this.groupList = groupList;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getGroupCount() {
        return groupList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        List<MultipleSubScoreEntity> inner = groupList.get(groupPosition).getInnerData();
        // A student with null inner data shows no subjects rather than failing.
        return inner == null ? 0 : inner.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groupList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Called only for child positions below getChildrenCount, so the inner list is non-null
        // here.
        return groupList.get(groupPosition).getInnerData().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are just positions; with hasStableIds true, reordering groups would make saved
        // expansion state point at different students.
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
            // Inflating against the parent without attaching keeps the layout parameters from the
            // row layout.
            convertView = inflater.inflate(R.layout.item_score_details_group, parent, false);
        }
        ScoreDetailsListsEntity item = groupList.get(groupPosition);
        ((TextView) convertView.findViewById(R.id.scoreDetail_name_tv)).setText(item.getStudentName());
        ((TextView) convertView.findViewById(R.id.scoreDetail_score_tv)).setText(item.getScore());
        ((TextView) convertView.findViewById(R.id.scoreDetail_rank_tv)).setText(item.getRank() > 0 ? "第" + item.getRank() + "名" : "");
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_score_details_child, parent, false);
        }
        MultipleSubScoreEntity item = groupList.get(groupPosition).getInnerData().get(childPosition);
        ((TextView) convertView.findViewById(R.id.scoreDetail_subject_tv)).setText(item.getSubject());
        ((TextView) convertView.findViewById(R.id.scoreDetail_subScore_tv)).setText(item.getScore());
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning false means taps on subject rows produce no child-click events.
        return false;
    }
}
