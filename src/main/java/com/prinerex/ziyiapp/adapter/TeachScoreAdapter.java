/*
 * Binds a teacher's exams to rows with test name, class, subject and date, each with a delete
 * button.
 */
package com.prinerex.ziyiapp.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prinerex.ziyiapp.R;
import com.prinerex.ziyiapp.bean.json.TeachScoreLsitsEntity;

import java.util.List;

/**
 * 老师端成绩(考试)列表
 */
public class TeachScoreAdapter extends BaseQuickAdapter<TeachScoreLsitsEntity, BaseViewHolder> {

    public TeachScoreAdapter(List<TeachScoreLsitsEntity> data) {
        super(R.layout.item_teach_score, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TeachScoreLsitsEntity item) {
        helper.setText(R.id.teachScore_testName_tv, item.getTestName());
        helper.setText(R.id.teachScore_class_tv, item.getClassName());
        helper.setText(R.id.teachScore_subject_tv, item.getSubject());
        helper.setText(R.id.teachScore_date_tv, item.getCreateDateStr());
        // Delete taps go to the child-click listener, where the row position identifies the exam
        // to remove.
        helper.addOnClickListener(R.id.delete_score_iv);
    }
}
