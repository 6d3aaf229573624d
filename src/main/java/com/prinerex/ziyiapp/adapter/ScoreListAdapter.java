/*
 * Binds a parent's score entries to rows with test name, subject, score, class rank and date.
 */
package com.prinerex.ziyiapp.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prinerex.ziyiapp.R;
import com.prinerex.ziyiapp.bean.json.ScoreListsEntity;

import java.util.List;

/**
 * 家长端成绩列表
 */
public class ScoreListAdapter extends BaseQuickAdapter<ScoreListsEntity, BaseViewHolder> {

    public ScoreListAdapter(List<ScoreListsEntity> data) {
        super(R.layout.item_score_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ScoreListsEntity item) {
        helper.setText(R.id.score_testName_tv, item.getTestName());
        helper.setText(R.id.score_subject_tv, item.getSubject());
        helper.setText(R.id.score_score_tv, item.getScore());
        // Rank 7 shows "班级排名: 7"; a rank of 0 or less sets an empty string, which also clears a
        // recycled row.
        helper.setText(R.id.score_rank_tv, item.getClassRank() > 0 ? "班级排名: " + item.getClassRank() : "");
        helper.setText(R.id.score_date_tv, item.getCreateDateStr());
    }
}
