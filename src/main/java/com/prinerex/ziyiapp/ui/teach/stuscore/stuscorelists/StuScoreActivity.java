/*
 * Shows a teacher's paged list of student test scores, filtered by class and by subject through
 * two drop-down tag popups. initView builds the class-id list from the session, adds a total-score
 * subject, and asks the presenter for page one. The presenter answers through the StuScoreView
 * callbacks, which replace the rows (showScoreList), append to them (onScoresLoaded), or show the
 * loading, error and empty states. The filters live in shared state: selectedClassIds holds a
 * comma-terminated id list, and the subject filter is read straight from the subject label text.
 * Any filter change, pull-to-refresh or return from the score-issuing screen resets pageIndex to 1
 * and requests a fresh first page, while scrolling to the end moves to the next page.
 */
package com.prinerex.ziyiapp.ui.teach.stuscore.stuscorelists;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.baoyz.widget.PullRefreshLayout;
import com.baoyz.widget.SmartisanDrawable;
import com.prinerex.ziyiapp.AppSession;
import com.prinerex.ziyiapp.R;
import com.prinerex.ziyiapp.adapter.TeachScoreAdapter;
import com.prinerex.ziyiapp.base.BaseActivity;
import com.prinerex.ziyiapp.base.BaseToolbar;
import com.prinerex.ziyiapp.base.ProgressActivity;
import com.prinerex.ziyiapp.base.help.dialog.DialogInterface;
import com.prinerex.ziyiapp.base.help.dialog.NormalAlertDialog;
import com.prinerex.ziyiapp.bean.body.StuScoreBody;
import com.prinerex.ziyiapp.bean.json.TchClasEntity;
import com.prinerex.ziyiapp.bean.json.TeachScoreLsitsEntity;
import com.prinerex.ziyiapp.bean.json.TeacherAllParamsEntity;
import com.prinerex.ziyiapp.utils.DigestUtils;
import com.prinerex.ziyiapp.utils.ParamBuilder;
import com.prinerex.ziyiapp.utils.ResUtils;
import com.prinerex.ziyiapp.utils.ToastUtils;
import com.prinerex.ziyiapp.ui.teach.stuscore.issuescore.IssueScoreActivity;
import com.prinerex.ziyiapp.ui.teach.stuscore.stuscoredetail.StuScoreDetailActivity;
import com.prinerex.ziyiapp.view.flowlayout.FlowLayout;
import com.prinerex.ziyiapp.view.flowlayout.TagAdapter;
import com.prinerex.ziyiapp.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class StuScoreActivity extends BaseActivity<StuScorePresenter> implements BaseQuickAdapter.RequestLoadMoreListener, PullRefreshLayout.OnRefreshListener, StuScoreListContract.StuScoreView {
    @Bind(R.id.toolbar)
    BaseToolbar toolbar;
    @Bind(R.id.tv_select_class_score)
    TextView mTvSelectClass;
    @Bind(R.id.tv_select_sub_score)
    TextView mTvSelectSubject;
    @Bind(R.id.score_select_ll)
    LinearLayout mllSelect;
    @Bind(R.id.teachScore_progress)
    ProgressActivity progress;
    @Bind(R.id.rl_stu_score)
    RecyclerView mRecyclerView;
    @Bind(R.id.swipeLayout_stu_score)
    PullRefreshLayout mSwipeRefreshLayout;
    TeachScoreAdapter scoreAdapter;
    /**
     * Backing list for the adapter. showScoreList refills it in place, and onScoresLoaded rebinds
     * it to the adapter's data, so item clicks and deletes by position index the rows on screen.
     */
    List<TeachScoreLsitsEntity> scoreList = new ArrayList<>();
    private List<TchClasEntity> classList = new ArrayList<>();
    private List<TeacherAllParamsEntity.Subjectlist> subjectList;
    private PopupWindow classPopup;
    private PopupWindow subjectPopup;
    /**
     * Comma-terminated ids of every class kept by loadRelatedClasses, for example "12,15,". It is
     * assigned only when the session has a non-empty related-class list.
     */
    private StringBuffer allClassIds;
    /**
     * Ids sent as the class filter, in the same trailing-comma form. refreshScores and
     * loadMoreScores strip the last character before sending.
     */
    private StringBuffer selectedClassIds = new StringBuffer();
    private TagAdapter<TchClasEntity> classTagAdapter;
    private TagAdapter<TeacherAllParamsEntity.Subjectlist> subjectTagAdapter;
    /**
     * 1-based number of the page last requested. Every filter change or refresh sets it back to 1,
     * and onScoresLoaded failure rolls it back by one.
     */
    private int pageIndex = 1;
    private final int pageSize = 10;
    /**
     * Row chosen for deletion. It is held until onDeleteSuccess removes it, because that callback
     * only reports a count.
     */
    private TeachScoreLsitsEntity deletingScore;

    @Override
    public int getLayoutId() {
        return R.layout.activity_stu_score;
    }

    @Override
    public void initView() {
        //自定义标题栏的左边按钮
        toolbar.setLeftButtonOnClickLinster(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish_Activity(StuScoreActivity.this);
            }
        });
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeColors(ResUtils.getColor(R.color.base_title_bg));
        mSwipeRefreshLayout.setRefreshDrawable(new SmartisanDrawable(this, mSwipeRefreshLayout));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        scoreAdapter = new TeachScoreAdapter(scoreList);
        // Load-more calls onLoadMoreRequested when the list is scrolled to its end.
        scoreAdapter.setOnLoadMoreListener(this);
        mRecyclerView.setAdapter(scoreAdapter);
        scoreAdapter.setEnableLoadMore(true);
        mRecyclerView.addOnItemTouchListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                // The detail screen receives the row's test id under the key "subjectId".
                bundle.putInt("subjectId", scoreList.get(position).getTestId());
                start_Activity(StuScoreDetailActivity.class, bundle);
            }
        });
        mRecyclerView.addOnItemTouchListener(new com.chad.library.adapter.base.listener.OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
                switch (view.getId()) {
                    case R.id.delete_score_iv:
                        // The delete request is sent only from the right-hand dialog button; the
                        // left-hand button just closes the dialog.
                        new NormalAlertDialog.Builder(StuScoreActivity.this)
                                .setContentText("确认删除吗?").setHeight(0.23f).setWidth(0.75f)
                                .setOnclickListener(new DialogInterface.OnLeftAndRightClickListener() {
                                    @Override
                                    public void clickLeftButton(Object baseDialog, View view) {
                                        dismissDialog((NormalAlertDialog) baseDialog, view);
                                    }

                                    @Override
                                    public void clickRightButton(Object baseDialog, View view) {
                                        confirmDelete((NormalAlertDialog) baseDialog, view);
                                    }

                                    public void dismissDialog(NormalAlertDialog baseDialog, View view) {
                                        baseDialog.dismiss();
                                    }

                                    public void confirmDelete(NormalAlertDialog dialog, View view) {
                                        List<Integer> deleteList = new ArrayList<Integer>();
                                        // Sends a one-element list holding this row's test id. The
                                        // position is the one captured when the delete icon was
                                        // tapped.
                                        deleteList.add(scoreList.get(position).getTestId());
                                        deletingScore = scoreList.get(position);
                                        // Each presenter request carries the header parameter
                                        // string, plus a digest of the sign string built from it,
                                        // as its signature.
                                        StringBuffer headParam = ParamBuilder.newSignBuffer();
                                        mPresenter.deleteStuScores(headParam.toString(), DigestUtils.digest(ParamBuilder.buildSignString(headParam).toString()), deleteList);
                                        dialog.dismiss();
                                    }
                                })
                                .setTouchOutside(true)
                                .build()
                                .show();

                        break;

                }
            }
        });
        // Order matters here. loadRelatedClasses fills classList and allClassIds, which the append
        // and refreshScores below depend on; refreshScores sends nothing while classList is empty.
        loadRelatedClasses();
        initSubjectList();
        selectedClassIds.append(allClassIds);
        // The first load covers all classes and uses the subject label's initial text, with the
        // full-page loader shown.
        refreshScores(pageIndex, selectedClassIds.toString(), mTvSelectSubject.getText().toString(), 0,true);
    }

    /**
     * 回显发布成绩数据用的
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 matches the startActivityForResult call for the issue-score screen.
        // Result code 2 with data triggers a reload with every filter cleared.
        if (data != null && requestCode == 1 && resultCode == 2) {
            mSwipeRefreshLayout.setRefreshing(true);
                selectedClassIds.setLength(0);
                selectedClassIds.append(allClassIds);

            pageIndex = 1;
            mTvSelectClass.setText("全部班级");
            mTvSelectSubject.setText("全部科目");
            // onRefresh repeats the filter reset and requests page one. The spinner turned on
            // above shows the reload whenever rows are already listed.
            onRefresh();
        }
    }

    @Override
    @OnClick({R.id.select_sub_score_ll, R.id.select_class_score_ll, R.id.tv_issue_score})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.select_class_score_ll:
                // Each popup is built on first use and reused afterwards. The arrow icon flips up
                // while it shows and back down in its dismiss listener.
                if (classPopup == null) {
                    initClassPopup();
                }
                if (!classPopup.isShowing()) {
                    mTvSelectClass.setCompoundDrawablesWithIntrinsicBounds(null, null, ResUtils.getDrawable(R.mipmap.icon_up), null);
                    classPopup.showAsDropDown(mllSelect);
                }
                break;
            case R.id.select_sub_score_ll:
                if (subjectPopup == null) {
                    initSubjectPopup();
                }
                if (!subjectPopup.isShowing()) {
                    mTvSelectSubject.setCompoundDrawablesWithIntrinsicBounds(null, null, ResUtils.getDrawable(R.mipmap.icon_up), null);
                    subjectPopup.showAsDropDown(mllSelect);
                }
                break;
            case R.id.tv_issue_score:
                Intent intent = new Intent();
                intent.setClass(this, IssueScoreActivity.class);
                // Request code 1 is the value onActivityResult checks for.
                startActivityForResult(intent, 1);
                overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                break;

        }
    }

    /**
     * 加载更多成绩
     */
    private void loadMoreScores(int pageIndex, String classIds, String subject, int pullNodeId) {
        // pullType 0 marks an append request. pullNodeId is the test id of the last row shown, as
        // passed in by onLoadMoreRequested.
        if (classList.size() > 0) {
            StuScoreBody stuScoreBody = new StuScoreBody();
            stuScoreBody.setUserId(AppSession.teachInfo.getUserId());
            stuScoreBody.setPageIndex(pageIndex);
            stuScoreBody.setPageSize(pageSize);
            stuScoreBody.setPullType(0);
            stuScoreBody.setPullNodeID(pullNodeId);
            // Drops the trailing comma, so "12,15," is sent as "12,15".
            stuScoreBody.setClassIdListStr(classIds.substring(0, classIds.length() - 1));
            // The subject is sent only when the label shows something other than the all-subjects
            // text. Without it, the request covers every subject.
            if (!"全部科目".equals(mTvSelectSubject.getText().toString())) {
                stuScoreBody.setSubject(subject);
            }
            StringBuffer headParam = ParamBuilder.newSignBuffer();

            mPresenter.loadStuScores(headParam.toString(), DigestUtils.digest(ParamBuilder.buildSignString(headParam).toString()), stuScoreBody);
        }
    }

    /**
     * 刷新成绩
     */
    private void refreshScores(int pageIndex, String classIds, String subject, int pullNodeId, boolean showProgress) {
        // Same request as loadMoreScores, but with pullType 1 and the caller's showProgress flag.
        // With no classes it only stops the pull spinner.
        if (classList.size() > 0) {
            StuScoreBody stuScoreBody = new StuScoreBody();
            stuScoreBody.setUserId(AppSession.teachInfo.getUserId());
            stuScoreBody.setPageIndex(pageIndex);
            stuScoreBody.setPageSize(pageSize);
            stuScoreBody.setPullType(1);
            stuScoreBody.setPullNodeID(pullNodeId);
            stuScoreBody.setClassIdListStr(classIds.substring(0, classIds.length() - 1));
            if (!"全部科目".equals(mTvSelectSubject.getText().toString())) {
                stuScoreBody.setSubject(subject);
            }
            StringBuffer headParam = ParamBuilder.newSignBuffer();
            mPresenter.getStuScoreList(headParam.toString(), DigestUtils.digest(ParamBuilder.buildSignString(headParam).toString()), stuScoreBody,showProgress);
        } else {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * 加载相关班级数据
     */
    private void loadRelatedClasses() {
        List<TchClasEntity> classData = new ArrayList<>();
        if (AppSession.teachInfo != null) {
            classData.addAll(AppSession.teachInfo.getRelatedClass());
            if (classData != null && classData.size() > 0) {
                allClassIds = new StringBuffer();
                // For example, relateType 101 passes (ones digit 1), 20 passes (tens digit 2) and
                // 100 fails. Each kept class is added to classList, and its id plus a comma to
                // allClassIds.
                for (int i = 0; i < classData.size(); i++) {
                    // 只保留关联类型个位或十位不为0的班级
                    if (classData.get(i).getRelateType() % 10 >= 1 || classData.get(i).getRelateType() % 100 >= 10) {
                        classList.add(classData.get(i));
                        allClassIds.append(classData.get(i).getClaId()).append(",");
                    }
                }
            }
        }
    }

    /**
     * 初始化班级选择窗
     */
    private void initClassPopup() {
        View popView;
        final LayoutInflater layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        popView = layoutInflater.inflate(R.layout.popu_class, null);
        final TextView selectAllTv = (TextView) popView.findViewById(R.id.select_allCla_tv);
        TagFlowLayout tagLayout = (TagFlowLayout) popView.findViewById(R.id.ft_select_class);
        // Full-width popup sized to its content. onClick shows it below the filter bar.
        classPopup = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The background is set together with outside-touchable so that a tap outside closes the
        // popup.
        classPopup.setBackgroundDrawable(new ColorDrawable());
        classPopup.setOutsideTouchable(true);
        classPopup.setTouchable(true);
        classPopup.setFocusable(true);
        selectAllTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The all-classes button restores the full id list, clears the tag selection,
                // highlights itself, empties the rows and reloads page one.
                selectedClassIds.setLength(0);
                selectedClassIds.append(allClassIds);
                classTagAdapter.clearSelected();
                classTagAdapter.notifyDataChanged();
                selectAllTv.setBackgroundResource(R.drawable.select_bg_green);
                mTvSelectClass.setText("全部班级");
                pageIndex = 1;
                scoreList.clear();
                scoreAdapter.notifyDataSetChanged();
                refreshScores(pageIndex, selectedClassIds.toString(), mTvSelectSubject.getText().toString(), 0,true);

                classPopup.dismiss();
            }
        });
        // The all button starts highlighted because no class tag is selected when the popup is
        // built.
        selectAllTv.setBackgroundResource(R.drawable.select_bg_green);
        classTagAdapter = new TagAdapter<TchClasEntity>(classList) {
            @Override
            public View getView(FlowLayout parent, int position, TchClasEntity s) {
                TextView tv = (TextView) layoutInflater.inflate(R.layout.tv,
                        tagLayout, false);
                tv.setText(s.getClaName());
                return tv;
            }
        };
        tagLayout.setAdapter(classTagAdapter);
        // Single choice, so selectPosSet holds zero or one position in onSelected.
        tagLayout.setMaxSelectCount(1);
        tagLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // Any tag tap switches the all button to its other background, marking that a
                // single class is being chosen.
                selectAllTv.setBackgroundResource(R.drawable.select_bg_enable_green);
                return true;
            }
        });
        tagLayout.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
            @Override
            public void onSelected(Set<Integer> selectPosSet) {
                // With one tag selected, selectedClassIds becomes that class's id plus a comma and
                // the label shows its name. Deselecting the tag falls back to all classes.
                if (selectPosSet.size() > 0) {
                    selectedClassIds.setLength(0);
                    for (int pos : selectPosSet) {
                        selectedClassIds.append(classTagAdapter.getItem(pos).getClaId()).append(",");
                        mTvSelectClass.setText(classTagAdapter.getItem(pos).getClaName());
                    }
                } else {
                    selectedClassIds.setLength(0);
                    selectedClassIds.append(allClassIds);
                    mTvSelectClass.setText("全部班级");
                }
                pageIndex = 1;
                scoreList.clear();
                scoreAdapter.notifyDataSetChanged();
                mTvSelectClass.setCompoundDrawablesWithIntrinsicBounds(null, null, ResUtils.getDrawable(R.mipmap.icon_down), null);
                refreshScores(pageIndex, selectedClassIds.toString(), mTvSelectSubject.getText().toString(), 0,true);
                classPopup.dismiss();
            }
        });
        classPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mTvSelectClass.setCompoundDrawablesWithIntrinsicBounds(null, null, ResUtils.getDrawable(R.mipmap.icon_down), null);
            }
        });
    }

    private void initSubjectList() {
        subjectList = new ArrayList<>();
        // Copies the session's subjects into a new list, so adding the total entry leaves
        // AppSession.subjectList unchanged.
        subjectList.addAll(AppSession.subjectList);
        TeacherAllParamsEntity allParams = new TeacherAllParamsEntity();
        // Creating the inner Subjectlist needs an outer TeacherAllParamsEntity instance, which is
        // made only for this purpose.
        TeacherAllParamsEntity.Subjectlist totalScore = allParams.new Subjectlist();
        totalScore.setSubject("总分");
        // Appends a total-score entry after the real subjects, so it shows as the last tag.
        subjectList.add(subjectList.size(), totalScore);
    }

    /**
     * 初始化科目选择窗
     */
    private void initSubjectPopup() {
        View popView;
        final LayoutInflater layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        popView = layoutInflater.inflate(R.layout.popu_class, null);
        final TextView selectAllTv = (TextView) popView.findViewById(R.id.select_allCla_tv);
        TagFlowLayout tagLayout = (TagFlowLayout) popView.findViewById(R.id.ft_select_class);
        subjectPopup = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        subjectPopup.setBackgroundDrawable(new ColorDrawable());
        subjectPopup.setOutsideTouchable(true);
        subjectPopup.setTouchable(true);
        subjectPopup.setFocusable(true);
        // The all-subjects button changes only the label, because the subject filter is taken from
        // the label text when refreshScores runs.
        selectAllTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                subjectTagAdapter.clearSelected();
                subjectTagAdapter.notifyDataChanged();
                selectAllTv.setBackgroundResource(R.drawable.select_bg_green);
                mTvSelectSubject.setText("全部科目");
                pageIndex = 1;
                scoreList.clear();
                scoreAdapter.notifyDataSetChanged();
                refreshScores(pageIndex, selectedClassIds.toString(), mTvSelectSubject.getText().toString(), 0,true);
                subjectPopup.dismiss();
            }
        });
        selectAllTv.setBackgroundResource(R.drawable.select_bg_green);
        subjectTagAdapter = new TagAdapter<TeacherAllParamsEntity.Subjectlist>(subjectList) {
            @Override
            public View getView(FlowLayout parent, int position, TeacherAllParamsEntity.Subjectlist s) {
                TextView tv = (TextView) layoutInflater.inflate(R.layout.tv,
                        tagLayout, false);
                tv.setText(s.getSubject());
                return tv;
            }
        };
        tagLayout.setAdapter(subjectTagAdapter);
        tagLayout.setMaxSelectCount(1);
        tagLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                selectAllTv.setBackgroundResource(R.drawable.select_bg_enable_green);
                return true;
            }
        });
        tagLayout.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
            @Override
            public void onSelected(Set<Integer> selectPosSet) {
                // A selected tag writes its subject name into the label, and having none selected
                // restores the all-subjects text. refreshScores then reads that label back as the
                // filter.
                if (selectPosSet.size() > 0) {
                    for (int pos : selectPosSet) {
                        mTvSelectSubject.setText(subjectTagAdapter.getItem(pos).getSubject());
                    }
                } else {
                    mTvSelectSubject.setText("全部科目");

                }
                pageIndex = 1;
                scoreList.clear();
                scoreAdapter.notifyDataSetChanged();
                refreshScores(pageIndex, selectedClassIds.toString(), mTvSelectSubject.getText().toString(), 0,true);
                mTvSelectSubject.setCompoundDrawablesWithIntrinsicBounds(null, null, ResUtils.getDrawable(R.mipmap.icon_down), null);
                subjectPopup.dismiss();
            }
        });
        subjectPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mTvSelectSubject.setCompoundDrawablesWithIntrinsicBounds(null, null, ResUtils.getDrawable(R.mipmap.icon_down), null);
            }
        });
    }

    @Override
    public void onRefresh() {
        // A tag adapter exists only after its popup has been opened once, which is why both are
        // null-checked.
        if (classTagAdapter != null) {
            classTagAdapter.clearSelected();
            classTagAdapter.notifyDataChanged();
        }
        if (subjectTagAdapter != null) {
            subjectTagAdapter.clearSelected();
            subjectTagAdapter.notifyDataChanged();
        }
        selectedClassIds.setLength(0);
        selectedClassIds.append(allClassIds);
        mTvSelectClass.setText("全部班级");
        mTvSelectSubject.setText("全部科目");
        pageIndex = 1;
        // When rows are already listed, the pull spinner shows progress, so the full-page loader
        // is skipped. With an empty list, the loader is shown.
        if (scoreList.size() > 0) {
            refreshScores(pageIndex, selectedClassIds.toString(), mTvSelectSubject.getText().toString(), 0,false);
        } else {
            refreshScores(pageIndex, selectedClassIds.toString(), mTvSelectSubject.getText().toString(), 0,true);
        }
    }

    @Override
    public void onDeleteSuccess(Integer count) {
        // Removes the recorded row object rather than an index, then hands the list back to the
        // adapter to redraw.
        scoreList.remove(deletingScore);
        scoreAdapter.setNewData(scoreList);
    }

    @Override
    public void showError(String msg) {
        mSwipeRefreshLayout.setRefreshing(false);
        // While rows are shown, an error is only a toast. With nothing to show, the page turns
        // into an error view whose button retries with the current filters and page.
        if (scoreList.size() > 0) {
            ToastUtils.show(this, msg);
        } else {
            progress.showError(ResUtils.getDrawable(R.mipmap.icon_nowifi), msg, ResUtils.getString(R.string.error_button), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    refreshScores(pageIndex, selectedClassIds.toString(), mTvSelectSubject.getText().toString(), 0,true);
                }
            });
        }
    }

    @Override
    public void showScoreList(List<TeachScoreLsitsEntity> list) {
        // A refresh replaces every row, and setNewData hands the same list back to the adapter.
        scoreList.clear();
        scoreList.addAll(list);
        scoreAdapter.setNewData(scoreList);
        mSwipeRefreshLayout.setRefreshing(false);

    }

    /**
     * 加载更多
     */
    @Override
    public void onLoadMoreRequested() {
        // Requests the next page, anchored on the last row's test id.
        pageIndex += 1;
        loadMoreScores(pageIndex, selectedClassIds.toString(), mTvSelectSubject.getText().toString(), scoreList.get(scoreList.size() - 1).getTestId());
    }

    @Override
    public void onScoresLoaded(List<TeachScoreLsitsEntity> list) {
        // An empty page ends load-more. Otherwise the rows are appended and scoreList is pointed
        // at the adapter's list, so later position lookups match the screen.
        if (list.size() == 0) {
            scoreAdapter.loadMoreEnd(false);
        } else {
            scoreAdapter.addData(list);
            scoreList = scoreAdapter.getData();
            scoreAdapter.loadMoreComplete();

        }
    }

    @Override
    public void onScoresLoadFailed() {
        // Undoes the increment from onLoadMoreRequested, so the adapter's retry asks for the same
        // page.
        pageIndex -= 1;
        scoreAdapter.loadMoreFail();
    }

    @Override
    public void onDeleteFailed() {
        // Single-button notice; touching outside is turned off, so only its button closes it.
        new NormalAlertDialog.Builder(StuScoreActivity.this)
                .setBoolTitle(true).setTitleText("温馨提示")
                .setContentText("删除失败!").setSingleModel(true).setSingleText("确认")
                .setHeight(0.23f).setWidth(0.65f)
                .setSingleListener(new DialogInterface.OnSingleClickListener() {
                    @Override
                    public void clickSingleButton(Object baseDialog, View view) {

                        dismissDialog((NormalAlertDialog) baseDialog, view);
                    }

                    public void dismissDialog(NormalAlertDialog baseDialog, View view) {
                        baseDialog.dismiss();
                    }
                })
                .setTouchOutside(false)
                .build()
                .show();

    }

    @Override
    public void showLoading() {
        // The presenter toggles between the full-page loader and the content view around its
        // requests.
        progress.showLoading();

    }

    @Override
    public void hideLoading() {
        progress.showContent();
    }

    @Override
    public void showEmpty() {
        // Stops the pull spinner and replaces the page with the empty-data view.
        mSwipeRefreshLayout.setRefreshing(false);
        progress.showEmpty(ResUtils.getDrawable(R.mipmap.icon_nodata), ResUtils.getString(R.string.load_empty));
    }
}
