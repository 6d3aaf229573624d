/*
 * Lists students for entering scores, one editable field per row. Typed text is kept in scoreMap
 * by adapter position, so it survives when rows are recycled and is restored on the next bind. The
 * host reads the entries back through getScoreMap().
 */
package com.prinerex.ziyiapp.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.prinerex.ziyiapp.R;
import com.prinerex.ziyiapp.bean.json.StuListsEntity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 发布成绩：每个学生一行，录入成绩
 */
public class StuScoreAdapter extends RecyclerView.Adapter<StuScoreAdapter.ViewHolder> {
    private Context context;
    private List<StuListsEntity> students;
    /** 位置 -> 录入的成绩 */
    private Map<Integer, String> scoreMap = new HashMap<>();

    public StuScoreAdapter(Context context, List<StuListsEntity> students) {
        this.context = context;
        this.students = students;
    }

    /**
     * Clears the scores because the old position keys would attach them to the wrong students in
     * the new list.
     */
    public void setData(List<StuListsEntity> students) {
        this.students = students;
        scoreMap.clear();
        notifyDataSetChanged();
    }

    /**
     * Returns the live map, not a copy, so later typing appears in it and changes made by the
     * caller affect the adapter.
     */
    public Map<Integer, String> getScoreMap() {
        return scoreMap;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_stu_score, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        holder.nameText.setText(students.get(position).getStudentName());
        // A position with no entry yields null, which shows an empty field.
        holder.scoreEdit.setText(scoreMap.get(position));
    }

    @Override
    public int getItemCount() {
        return students.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView nameText;
        EditText scoreEdit;

        ViewHolder(View itemView) {
            super(itemView);
            nameText = (TextView) itemView.findViewById(R.id.stuScore_name_tv);
            scoreEdit = (EditText) itemView.findViewById(R.id.stuScore_score_et);
            // The watcher is added once per holder, not per bind, so one holder never collects
            // several watchers; it writes under whatever position the holder currently shows.
            scoreEdit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Skips changes while the holder has no position, for example during removal,
                    // so nothing is stored under -1.
                    if (getAdapterPosition() != RecyclerView.NO_POSITION) {
                        scoreMap.put(getAdapterPosition(), s.toString());
                    }
                }
            });
        }
    }
}
