/*
 * Lists the homework a teacher has published, filtered by class and subject, with pull-to-refresh,
 * paging, deletion and a button to publish more. The ids of the teacher's teaching classes are
 * kept as a comma-terminated string. selectedClassIds holds either all of them or one chosen
 * class, and buildBody turns it and the subject label into the request body. A refresh resets
 * pageIndex to 1 and replaces the list. Load-more advances pageIndex, sends the last row's id as a
 * cursor and appends, and a failure undoes the increment. A delete remembers the row in
 * deletingWork until the presenter reports the outcome.
 */
package com.prinerex.ziyiapp.ui.teach.stuwork.stuworklists;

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
import com.prinerex.ziyiapp.adapter.WorkListAdapter;
import com.prinerex.ziyiapp.base.BaseActivity;
import com.prinerex.ziyiapp.base.BaseToolbar;
import com.prinerex.ziyiapp.base.ProgressActivity;
import com.prinerex.ziyiapp.base.help.dialog.DialogInterface;
import com.prinerex.ziyiapp.base.help.dialog.NormalAlertDialog;
import com.prinerex.ziyiapp.bean.body.StuWorkBody;
import com.prinerex.ziyiapp.bean.json.TchClasEntity;
import com.prinerex.ziyiapp.bean.json.TeacherAllParamsEntity;
import com.prinerex.ziyiapp.bean.json.WorkListsEntity;
import com.prinerex.ziyiapp.utils.DigestUtils;
import com.prinerex.ziyiapp.utils.ParamBuilder;
import com.prinerex.ziyiapp.utils.ResUtils;
import com.prinerex.ziyiapp.utils.ToastUtils;
import com.prinerex.ziyiapp.ui.teach.stuwork.issuework.IssueWorkActivity;
import com.prinerex.ziyiapp.ui.teach.stuwork.stuworkdetail.StuWorkDetailActivity;
import com.prinerex.ziyiapp.view.ListDividerDecoration;
import com.prinerex.ziyiapp.view.flowlayout.FlowLayout;
import com.prinerex.ziyiapp.view.flowlayout.TagAdapter;
import com.prinerex.ziyiapp.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * 学生作业(老师已发布的作业列表)
 */
public class StuWorkActivity extends BaseActivity<WorkListsPresenter> implements BaseQuickAdapter.RequestLoadMoreListener,
        PullRefreshLayout.OnRefreshListener, WorkListsContract.WorkListsView {
    @Bind(R.id.toolbar)
    BaseToolbar toolbar;
    @Bind(R.id.tv_select_class_work)
    TextView mTvSelectClass;
    @Bind(R.id.tv_select_sub_work)
    TextView mTvSelectSubject;
    @Bind(R.id.work_select_ll)
    LinearLayout mllSelect;
    @Bind(R.id.teachWork_progress)
    ProgressActivity progress;
    @Bind(R.id.rl_stu_work)
    RecyclerView mRecyclerView;
    @Bind(R.id.swipeLayout_stu_work)
    PullRefreshLayout mSwipeRefreshLayout;

    private WorkListAdapter workAdapter;
    /**
     * Rows shown by the adapter. After an append it is replaced by the adapter's own list, so
     * positions from clicks always index into it.
     */
    private List<WorkListsEntity> workList = new ArrayList<>();
    private List<TchClasEntity> classList = new ArrayList<>();
    private List<TeacherAllParamsEntity.Subjectlist> subjectList = new ArrayList<>();
    private PopupWindow classPopup, subjectPopup;
    /**
     * Each teaching class id followed by a comma. Classes 12 and 15 give "12,15,".
     */
    private StringBuffer allClassIds = new StringBuffer();
    /**
     * Same format as allClassIds. It starts as a copy of all ids and is reset whenever a class is
     * picked.
     */
    private StringBuffer selectedClassIds = new StringBuffer();
    /**
     * One-based page of the latest request.
     */
    private int pageIndex = 1;
    private final int pageSize = 10;
    /**
     * Row picked for deletion, removed from the list only after the presenter reports success.
     */
    private WorkListsEntity deletingWork;

    @Override
    public int getLayoutId() {
        return R.layout.activity_stu_work;
    }

    @Override
    public void initView() {
        toolbar.setLeftButtonOnClickLinster(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish_Activity(StuWorkActivity.this);
            }
        });
        //发布作业
        toolbar.setRightButtonOnClickLinster(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Request code 1 pairs with onActivityResult, which refreshes only when the result
                // code is 2.
                startActivityForResult(new Intent(StuWorkActivity.this, IssueWorkActivity.class), 1);
            }
        });
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeColors(ResUtils.getColor(R.color.base_title_bg));
        mSwipeRefreshLayout.setRefreshDrawable(new SmartisanDrawable(this, mSwipeRefreshLayout));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new ListDividerDecoration(this, LinearLayoutManager.VERTICAL));
        workAdapter = new WorkListAdapter(workList);
        workAdapter.setOnLoadMoreListener(this);
        mRecyclerView.setAdapter(workAdapter);
        mRecyclerView.addOnItemTouchListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                bundle.putString("teach", "teach");
                bundle.putSerializable("teachWork", workList.get(position));
                start_Activity(StuWorkDetailActivity.class, bundle);
            }
        });
        mRecyclerView.addOnItemTouchListener(new com.chad.library.adapter.base.listener.OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
                // Only the delete icon inside a row opens the confirm dialog. Other child clicks
                // are ignored.
                if (view.getId() == R.id.delete_work_iv) {
                    new NormalAlertDialog.Builder(StuWorkActivity.this)
                            .setContentText("确认删除吗?").setHeight(0.23f).setWidth(0.75f)
                            .setOnclickListener(new DialogInterface.OnLeftAndRightClickListener<NormalAlertDialog>() {
                                @Override
                                public void clickLeftButton(NormalAlertDialog dialog, View view) {
                                    dialog.dismiss();
                                }

                                @Override
                                public void clickRightButton(NormalAlertDialog dialog, View view) {
                                    // deleteWorks takes a list of ids. Here it always holds the
                                    // single confirmed row.
                                    List<Integer> ids = new ArrayList<>();
                                    ids.add(workList.get(position).getId());
                                    deletingWork = workList.get(position);
                                    StringBuffer headParam = ParamBuilder.newSignBuffer();
                                    mPresenter.deleteWorks(headParam.toString(), DigestUtils.digest(ParamBuilder.buildSignString(headParam).toString()), ids);
                                    dialog.dismiss();
                                }
                            })
                            .setTouchOutside(true)
                            .build()
                            .show();
                }
            }
        });
        //教学班级
        for (TchClasEntity cla : AppSession.teachInfo.getRelatedClass()) {
            if (cla.isTching()) {
                classList.add(cla);
                allClassIds.append(cla.getClaId()).append(",");
            }
        }
        subjectList.addAll(AppSession.subjectList);
        // Starts with every teaching class selected.
        selectedClassIds.append(allClassIds);
        refreshWorks(true);
    }

    private StuWorkBody buildBody(int pullType, int pullNodeId) {
        StuWorkBody body = new StuWorkBody();
        body.setUserId(AppSession.teachInfo.getUserId());
        body.setPageIndex(pageIndex);
        body.setPageSize(pageSize);
        body.setPullType(pullType);
        body.setPullNodeID(pullNodeId);
        // Drops the trailing comma, so "12,15," becomes "12,15". selectedClassIds is never empty
        // while classList has entries, so the substring end stays valid.
        body.setClassIdListStr(selectedClassIds.substring(0, selectedClassIds.length() - 1));
        // A subject is sent only when the label is not the all-subjects text. Otherwise no subject
        // filter is set.
        if (!"全部科目".equals(mTvSelectSubject.getText().toString())) {
            body.setSubject(mTvSelectSubject.getText().toString());
        }
        return body;
    }

    /**
     * 刷新作业列表
     */
    private void refreshWorks(boolean showProgress) {
        // Resets to page 1 before building the body, because buildBody reads pageIndex.
        if (classList.size() > 0) {
            pageIndex = 1;
            StringBuffer headParam = ParamBuilder.newSignBuffer();
            mPresenter.refreshWorkLists(headParam.toString(), DigestUtils.digest(ParamBuilder.buildSignString(headParam).toString()), buildBody(1, 0), showProgress);
        } else {
            showEmpty();
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // The page is advanced before the request and rolled back in onLoadMoreFailed. With page 1
        // shown, load-more asks for page 2, and a failure returns pageIndex to 1.
        pageIndex += 1;
        StringBuffer headParam = ParamBuilder.newSignBuffer();
        mPresenter.loadWorkLists(headParam.toString(), DigestUtils.digest(ParamBuilder.buildSignString(headParam).toString()),
                buildBody(0, workList.get(workList.size() - 1).getId()));
    }

    @Override
    public void onRefresh() {
        refreshWorks(false);
    }

    /**
     * 发布作业成功后刷新
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == 2) {
            refreshWorks(true);
        }
    }

    @Override
    @OnClick({R.id.select_class_work_ll, R.id.select_sub_work_ll})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.select_class_work_ll:
                // Each popup is built once and reused, so its tag selection carries over between
                // openings.
                if (classPopup == null) {
                    classPopup = createPopup(classList, "全部班级", mTvSelectClass);
                }
                classPopup.showAsDropDown(mllSelect);
                break;
            case R.id.select_sub_work_ll:
                if (subjectPopup == null) {
                    subjectPopup = createPopup(subjectList, "全部科目", mTvSelectSubject);
                }
                subjectPopup.showAsDropDown(mllSelect);
                break;
        }
    }

    /**
     * 班级或科目的选择窗(单选，"全部"清除筛选)
     */
    private <T> PopupWindow createPopup(List<T> items, final String allText, final TextView target) {
        // items holds either TchClasEntity or Subjectlist entries. Any item that is not a class is
        // treated as a subject in both getView and the select listener.
        final LayoutInflater inflater = LayoutInflater.from(this);
        View popView = inflater.inflate(R.layout.popu_class, null);
        TextView selectAllTv = (TextView) popView.findViewById(R.id.select_allCla_tv);
        final TagFlowLayout tagLayout = (TagFlowLayout) popView.findViewById(R.id.ft_select_class);
        final PopupWindow popup = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A background drawable together with outside-touchable and focusable lets a tap outside
        // the window dismiss it.
        popup.setBackgroundDrawable(new ColorDrawable());
        popup.setOutsideTouchable(true);
        popup.setFocusable(true);
        final TagAdapter<T> tagAdapter = new TagAdapter<T>(items) {
            @Override
            public View getView(FlowLayout parent, int position, T item) {
                TextView tv = (TextView) inflater.inflate(R.layout.tv, tagLayout, false);
                tv.setText(item instanceof TchClasEntity ? ((TchClasEntity) item).getClaName() : ((TeacherAllParamsEntity.Subjectlist) item).getSubject());
                return tv;
            }
        };
        selectAllTv.setText(allText);
        selectAllTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Choosing "all" clears the tag selection too, so the popup shows nothing selected
                // the next time it opens.
                tagAdapter.clearSelected();
                tagAdapter.notifyDataChanged();
                select(target, allText, null);
                popup.dismiss();
            }
        });
        tagLayout.setAdapter(tagAdapter);
        // At most one tag can be selected at a time, so the set below holds zero or one position.
        tagLayout.setMaxSelectCount(1);
        tagLayout.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
            @Override
            public void onSelected(Set<Integer> selectPosSet) {
                // An empty selection set is handled the same as choosing "all".
                T item = selectPosSet.isEmpty() ? null : tagAdapter.getItem(selectPosSet.iterator().next());
                if (item instanceof TchClasEntity) {
                    // A chosen class is stored with a trailing comma to match the allClassIds
                    // format. Id 15 becomes "15,", which buildBody trims to "15".
                    select(target, ((TchClasEntity) item).getClaName(), ((TchClasEntity) item).getClaId() + ",");
                } else if (item != null) {
                    // A subject choice only changes the label, which buildBody later reads as the
                    // filter.
                    select(target, ((TeacherAllParamsEntity.Subjectlist) item).getSubject(), null);
                } else {
                    select(target, allText, null);
                }
                popup.dismiss();
            }
        });
        return popup;
    }

    /**
     * Sets the label, and for the class selector replaces selectedClassIds, where null means every
     * teaching class. Then it refreshes with the loader. Subject picks keep the current class
     * filter.
     */
    private void select(TextView target, String text, String classIds) {
        target.setText(text);
        if (target == mTvSelectClass) {
            selectedClassIds.setLength(0);
            selectedClassIds.append(classIds == null ? allClassIds : classIds);
        }
        refreshWorks(true);
    }

    @Override
    public void showWorkLists(List<WorkListsEntity> list) {
        workList.clear();
        workList.addAll(list);
        workAdapter.setNewData(workList);
        mSwipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void appendWorkLists(List<WorkListsEntity> list) {
        if (list.size() == 0) {
            workAdapter.loadMoreEnd(false);
        } else {
            workAdapter.addData(list);
            // workList is pointed at the adapter's data so it includes the appended rows. The
            // cursor, item clicks and deletion all read positions from it.
            workList = workAdapter.getData();
            workAdapter.loadMoreComplete();
        }
    }

    @Override
    public void onLoadMoreFailed(String msg) {
        pageIndex -= 1;
        workAdapter.loadMoreFail();
    }

    @Override
    public void onRefreshFailed(String msg) {
        mSwipeRefreshLayout.setRefreshing(false);
        // When rows are shown, a toast reports the failure and the list stays. With no rows, the
        // error page offers a retry that refreshes with the loader.
        if (workList.size() > 0) {
            ToastUtils.show(this, msg);
        } else {
            progress.showError(ResUtils.getDrawable(R.mipmap.icon_nowifi), msg, ResUtils.getString(R.string.error_button), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    refreshWorks(true);
                }
            });
        }
    }

    @Override
    public void showLoading() {
        progress.showLoading();
    }

    @Override
    public void hideLoading() {
        progress.showContent();
    }

    @Override
    public void showEmpty() {
        mSwipeRefreshLayout.setRefreshing(false);
        // The list is cleared here as well, so workList and the adapter both show no rows under
        // the empty page.
        workList.clear();
        workAdapter.setNewData(workList);
        progress.showEmpty(ResUtils.getDrawable(R.mipmap.icon_nodata), ResUtils.getString(R.string.load_empty));
    }

    @Override
    public void onDeleteSuccess(Integer result) {
        // The server result is not used. The remembered row is removed and the empty page is shown
        // if it was the last row.
        workList.remove(deletingWork);
        workAdapter.setNewData(workList);
        if (workList.size() == 0) {
            showEmpty();
        }
    }

    @Override
    public void onDeleteFailed() {
        // After a failed delete, the list is reloaded without the loader, and then a single-button
        // notice is shown.
        refreshWorks(false);
        new NormalAlertDialog.Builder(this)
                .setBoolTitle(true).setTitleText("温馨提示")
                .setContentText("删除失败!").setSingleModel(true).setSingleText("确认")
                .setHeight(0.23f).setWidth(0.65f)
                .setSingleListener(new DialogInterface.OnSingleClickListener<NormalAlertDialog>() {
                    @Override
                    public void clickSingleButton(NormalAlertDialog dialog, View view) {
                        dialog.dismiss();
                    }
                })
                .setTouchOutside(false)
                .build()
                .show();
    }
}
