/*
 * Shows one subject's score details as an expandable list. initView reads the subject id from the
 * launching intent and, when it is nonzero, asks the presenter to fetch the details with signed
 * request parameters. The presenter then moves the progress container through showLoading,
 * showContent, showEmpty or showError, and passes a nonempty result to showScoreDetails. The error
 * view's retry button repeats the same signed request for the stored subject id.
 */
package com.prinerex.ziyiapp.ui.teach.stuscore.stuscoredetail;

import android.view.View;
import android.widget.ExpandableListView;

import butterknife.Bind;

import com.prinerex.ziyiapp.R;
import com.prinerex.ziyiapp.adapter.ScoreDetailsAdapter;
import com.prinerex.ziyiapp.base.BaseActivity;
import com.prinerex.ziyiapp.base.BaseToolbar;
import com.prinerex.ziyiapp.base.ProgressActivity;
import com.prinerex.ziyiapp.bean.json.ScoreDetailsListsEntity;
import com.prinerex.ziyiapp.utils.ParamBuilder;
import com.prinerex.ziyiapp.utils.DigestUtils;
import com.prinerex.ziyiapp.utils.ResUtils;
import com.prinerex.ziyiapp.view.CustomExpandableListView;

import java.util.ArrayList;
import java.util.List;

public class StuScoreDetailActivity extends BaseActivity<StuScoreDetailPresenter> implements StuScoreDetailContract.StuScoreDetailView {

    @Bind(R.id.toolbar)
    BaseToolbar toolbar;
    ScoreDetailsAdapter adapter;
    @Bind(R.id.score_details_cel)
    CustomExpandableListView expandableListView;
    @Bind(R.id.stuScoreDetail_progress)
    ProgressActivity progress;
    /**
     * The adapter and the group-click check both read this list, so a group position indexes
     * straight into it.
     */
    private List<ScoreDetailsListsEntity> scoreDetails = new ArrayList<>();
    private int subjectId;


    @Override
    public int getLayoutId() {
        return R.layout.activity_stu_score_detail;
    }

    @Override
    public void initView() {
        toolbar.setLeftButtonOnClickLinster(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish_Activity(StuScoreDetailActivity.this);
            }
        });
        // A subjectId of 0, whether passed in or defaulted, skips the request, so no loading,
        // content or error state is ever shown.
        subjectId = getIntent().getExtras().getInt("subjectId", 0);
        if (subjectId != 0) {
            loadScoreDetails(subjectId);
        }
        expandableListView.setGroupIndicator(null);
        expandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Returning true consumes the click, so a group whose entry has no inner data
                // never expands. A group with inner data falls through to the default expand and
                // collapse.
                return scoreDetails.get(groupPosition).getInnerData() == null;
            }
        });
    }

    private void loadScoreDetails(int subjectId) {
        // For subjectId 12, the digested text starts with "subjectId=12&" and continues with what
        // buildSignString returns for these base parameters.
        StringBuffer sb_signParams = ParamBuilder.newSignBuffer();
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append("subjectId=" + subjectId + "&");
        // the signature covers the subject id followed by the encoded base parameters
        mPresenter.requestScoreDetails(subjectId, sb_signParams.toString(), DigestUtils.digest(stringBuffer.append(ParamBuilder.buildSignString(sb_signParams)).toString()));
    }


    @Override
    public void showEmpty() {
        progress.showEmpty(ResUtils.getDrawable(R.mipmap.icon_nodata), ResUtils.getString(R.string.load_empty));
    }

    @Override
    public void showError(String errorMsg) {
        progress.showError(ResUtils.getDrawable(R.mipmap.icon_nowifi), errorMsg, ResUtils.getString(R.string.error_button), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadScoreDetails(subjectId);
            }
        });
    }

    @Override
    public void showScoreDetails(List<ScoreDetailsListsEntity> scoreDetailsListsEntityList) {
        // The list is cleared and refilled so the group-click listener keeps reading the same
        // instance. A new adapter is attached on every result so the list view rebuilds its
        // groups.
        scoreDetails.clear();
        scoreDetails.addAll(scoreDetailsListsEntityList);
        adapter = new ScoreDetailsAdapter(StuScoreDetailActivity.this, scoreDetails);
        expandableListView.setAdapter(adapter);

    }

    @Override
    public void showLoading() {
        progress.showLoading();
    }

    @Override
    public void showContent() {
        progress.showContent();
    }
}
