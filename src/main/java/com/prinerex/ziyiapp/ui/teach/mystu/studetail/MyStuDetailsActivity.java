/*
 * Shows one student's profile and a paged list of notices sent for that student, with
 * pull-to-refresh, load-more, delete, detail view and contact options. initView reads the
 * StuListsEntity from the launch extras, fills the header and requests the first page.
 * StuDetailsPresenter answers through the StuDetailsView callbacks. The notices field and the
 * adapter's data must stay the same list, because the click handlers index notices by adapter
 * position. First-page loads use pullType 1 through fetchNoticesWithLoading, while load-more uses
 * pullType 0 from the last notice id through fetchNotices.
 */
package com.prinerex.ziyiapp.ui.teach.mystu.studetail;

import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.baoyz.widget.PullRefreshLayout;
import com.baoyz.widget.SmartisanDrawable;
import com.prinerex.ziyiapp.R;
import com.prinerex.ziyiapp.AppSession;
import com.prinerex.ziyiapp.adapter.StudentNoticeAdapter;
import com.prinerex.ziyiapp.base.BaseActivity;
import com.prinerex.ziyiapp.base.BaseToolbar;
import com.prinerex.ziyiapp.base.ProgressActivity;
import com.prinerex.ziyiapp.base.help.dialog.DialogInterface;
import com.prinerex.ziyiapp.base.help.dialog.NormalAlertDialog;
import com.prinerex.ziyiapp.bean.json.NoticeListsEntity;
import com.prinerex.ziyiapp.bean.json.StuListsEntity;
import com.prinerex.ziyiapp.utils.ParamBuilder;
import com.prinerex.ziyiapp.utils.DigestUtils;
import com.prinerex.ziyiapp.utils.ResUtils;
import com.prinerex.ziyiapp.utils.ToastUtils;
import com.prinerex.ziyiapp.ui.teach.mystu.issuenotice.IssueOneNoticeActivity;
import com.prinerex.ziyiapp.ui.teach.teachnotice.teachnoticedetails.NoticeDetailsActivity;

import java.util.ArrayList;
import java.util.List;

public class MyStuDetailsActivity extends BaseActivity<StuDetailsPresenter> implements com.chad.library.adapter.base.BaseQuickAdapter.RequestLoadMoreListener
        , PullRefreshLayout.OnRefreshListener, StuDetailsContract.StuDetailsView {
    @Bind(R.id.toolbar)
    BaseToolbar toolbar;

    @Bind(R.id.stuNo_teach_tv)
    TextView mTvStuNo;
    @Bind(R.id.stuName_teach_tv)
    TextView mTvStuName;
    @Bind(R.id.stuBirthDay_teach_tv)
    TextView mTvStuBirthDay;
    @Bind(R.id.stuParentName_teach_tv)
    TextView mTvStuParentName;

    @Bind(R.id.stuPhone_teach_tv)
    TextView mTvPhone;
    @Bind(R.id.change_phone_iv)
    ImageView mIvChange;

    @Bind(R.id.isBing_wechat_tv)
    TextView mTvIsBing;
    @Bind(R.id.issue_message_teach_tv)
    TextView mTvIssue;

    @Bind(R.id.mystu_notice_rl)
    RecyclerView mRecyclerView;
    @Bind(R.id.swiperefresh_mystunotice)
    PullRefreshLayout mSwipeRefreshLayout;

    @Bind(R.id.stuOne_notice_progress)
    ProgressActivity progress;

    /**
     * Backing list shared with the adapter; showNotices refills it in place and appendNotices
     * repoints it at the adapter's data.
     */
    List<NoticeListsEntity> notices = new ArrayList<>();
    StudentNoticeAdapter adapter;

    /**
     * Page size sent with every notice request and included in the signed parameter string.
     */
    private final int pageSize = 10;
    /**
     * Notice chosen in the delete dialog, kept until onDeleteSuccess removes it from the list.
     */
    private NoticeListsEntity deletingNotice;

    /**
     * Requests the next page after pullnodeid with pullType 0; results go to appendNotices and
     * failures to loadMoreFailed.
     */
    private void requestNotices(int pullnodeid) {
        // A fresh nonce from ParamBuilder is passed as pbBody and also appended to the signing
        // source.
        StringBuffer nonce = ParamBuilder.newSignBuffer();
        StringBuffer pbSource = new StringBuffer();
        // The signing source must list the same values in the same order as the call below, each
        // followed by '&'. For student 5, user 7 and node 0 it starts
        // 'stuId=5&usrId=7&pullType=0&pullNodeID=0&pageSize=10&'; the nonce-derived string is then
        // appended and digested into the sign.
        pbSource.append("stuId=" + stuInfo.getStudentID() + "&")
                .append("usrId=" + AppSession.currentUser.getUserId() + "&")
                .append("pullType=" + 0 + "&")
                .append("pullNodeID=" + pullnodeid + "&")
                .append("pageSize=" + pageSize + "&");
        mPresenter.fetchNotices(stuInfo.getStudentID(),AppSession.currentUser.getUserId(), 0, pullnodeid, pageSize, nonce.toString(), DigestUtils.digest(pbSource.append(ParamBuilder.buildSignString(nonce)).toString()));
    }

    /**
     * Loads the first page or a refresh with pullType 1; showLoading selects the full-screen
     * loading state and whether an empty result shows the empty page.
     */
    private void requestNoticesPage(int pullnodeid, boolean showLoading) {
        StringBuffer nonce = ParamBuilder.newSignBuffer();
        StringBuffer pbSource = new StringBuffer();
        // Signed the same way as requestNotices, differing only in pullType.
        pbSource.append("stuId=" + stuInfo.getStudentID() + "&")
                .append("usrId=" + AppSession.currentUser.getUserId() + "&")
                .append("pullType=" + 1 + "&")
                .append("pullNodeID=" + pullnodeid + "&")
                .append("pageSize=" + pageSize + "&");
        mPresenter.fetchNoticesWithLoading(stuInfo.getStudentID(), AppSession.currentUser.getUserId(), 1, pullnodeid, pageSize, nonce.toString(), DigestUtils.digest(pbSource.append(ParamBuilder.buildSignString(nonce)).toString()), showLoading);
    }


    // 下拉刷新
    @Override
    public void onRefresh() {
        // When notices are already visible, the swipe spinner stands in for loading, so no
        // full-screen loader is shown. An empty list uses the loader and shows the empty page if
        // the result is still empty.
        if (notices.size() > 0) {
            requestNoticesPage(0, false);
        } else {
            requestNoticesPage(0, true);
        }
    }

    @Override
    public void onDeleteSuccess(Integer type) {
        // Removes the object stored in onConfirm; setNewData then redraws the list.
        notices.remove(deletingNotice);
        adapter.setNewData(notices);
    }

    @Override
    public void showError(String msg) {
        // With content on screen the error is only a toast and the spinner stops; otherwise the
        // whole page shows an error with a retry that reloads the first page.
        if (notices.size() > 0) {
            mSwipeRefreshLayout.setRefreshing(false);
            ToastUtils.show(this, msg);
        } else {
            progress.showError(ResUtils.getDrawable(R.mipmap.icon_nowifi), msg, ResUtils.getString(R.string.error_button), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    requestNoticesPage(0, true);
                }
            });
        }
    }

    @Override
    public void showNotices(List<NoticeListsEntity> noticeListsEntities) {
        // Clears and refills in place rather than replacing the list, keeping the instance the
        // adapter was given.
        notices.clear();
        notices.addAll(noticeListsEntities);
        adapter.setNewData(notices);
        mSwipeRefreshLayout.setRefreshing(false);
    }

    // 加载更多
    @Override
    public void onLoadMoreRequested() {
        // The id of the last loaded notice is the cursor for the next page, so this needs at least
        // one loaded notice.
        int pullnodeid = notices.get((notices.size() - 1)).getId();
        requestNotices(pullnodeid);
    }

    @Override
    public void showDeleteDialog(String msg) {
        // A single-button dialog that only shows the message; the notice list is left unchanged.
        new NormalAlertDialog.Builder(this)
                .setBoolTitle(false)
                .setContentText(msg)
                .setSingleModel(true)
                .setSingleText("确认")
                .setHeight(0.23f)
                .setWidth(0.65f)
                .setSingleListener(new DialogInterface.OnSingleClickListener<NormalAlertDialog>() {
                    @Override
                    public void clickSingleButton(NormalAlertDialog normalAlertDialog, View view) {

                        normalAlertDialog.dismiss();
                    }
                }).setTouchOutside(false).build().show();
    }

    @Override
    public void appendNotices(List<NoticeListsEntity> noticeLists) {
        // An empty page ends load-more. Otherwise rows are added and notices is pointed at the
        // adapter's data, so positions in the click handlers match.
        if (noticeLists.size() == 0) {
            adapter.loadMoreEnd(false);
        } else {
            adapter.addData(noticeLists);
            notices = adapter.getData();
            adapter.loadMoreComplete();
        }
    }

    @Override
    public void loadMoreFailed() {
        adapter.loadMoreFail();
    }

    @Override
    public void showEmpty() {
        // Stops the swipe spinner before switching the page to the empty state.
        mSwipeRefreshLayout.setRefreshing(false);
        progress.showEmpty(ResUtils.getDrawable(R.mipmap.icon_nodata), ResUtils.getString(R.string.load_empty));
    }


    @Override
    public void showLoading() {
        progress.showLoading();
    }

    @Override
    public void showContent() {
        progress.showContent();
    }

    private StuListsEntity stuInfo = null;

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_stu_details;
    }

    @Override
    public void initView() {
        toolbar.setLeftButtonOnClickLinster(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MyStuDetailsActivity.this.finish_Activity(MyStuDetailsActivity.this);
            }
        });
        // The launch intent must carry extras; the same bundle is reused later to open notice
        // details.
        final Bundle extras = getIntent().getExtras();
        // The phone text gets its click listener here because the binder wires only the icon and
        // the issue button; onClick treats the phone text and the icon alike.
        mTvPhone.setOnClickListener(this);
        mTvPhone.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

        // Without stuInfo the header stays empty and no notices are requested.
        stuInfo = (StuListsEntity) extras.getSerializable("stuInfo");

        if (stuInfo != null) {
            mTvStuNo.setText(stuInfo.getStudentNo());
            mTvStuName.setText(stuInfo.getStudentName());
            // Shows the birthday text up to its first space, so birthdayStr must contain a space.
            mTvStuBirthDay.setText(stuInfo.getBirthdayStr().substring(0, stuInfo.getBirthdayStr().indexOf(" ")));
            mTvPhone.setText(stuInfo.getMobilePhone());
            mTvStuParentName.setText(stuInfo.getUserName());
            // Greys the issue button when there is no phone number; onClick ignores that button in
            // the same case.
            if (stuInfo.getMobilePhone() == null) {
                mTvIssue.setBackgroundResource(R.drawable.select_bg_enable_gray);
            }
            // Only the value 1 counts as a bound WeChat account; any other value shows unbound.
            if (stuInfo.getIsValidWechat() == 1) {
                mTvIsBing.setText("已绑定");
            } else {
                mTvIsBing.setText("未绑定");
            }

            //加载数据
            requestNoticesPage(0, true);
        }
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeColors(ResUtils.getColor(R.color.base_title_bg));
        mSwipeRefreshLayout.setRefreshDrawable(new SmartisanDrawable(this, mSwipeRefreshLayout));

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setNestedScrollingEnabled(false);

        // The adapter is given notices itself, so changes made to notices are what it displays.
        adapter = new StudentNoticeAdapter(notices);
        adapter.setOnLoadMoreListener(this);
        mRecyclerView.setAdapter(adapter);
        // Load-more is enabled after the listener is attached; onLoadMoreRequested then fetches
        // further pages.
        adapter.setEnableLoadMore(true);

        mRecyclerView.addOnItemTouchListener(new com.chad.library.adapter.base.listener.OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(com.chad.library.adapter.base.BaseQuickAdapter baseQuickAdapter, final View view, final int position) {
                // Only the delete icon inside a row reacts to child clicks.
                switch (view.getId()) {
                    case R.id.delete_stuone_notice_iv:
                        new NormalAlertDialog.Builder(MyStuDetailsActivity.this)
                                .setContentText("确认删除吗?")
                                .setHeight(0.23f)
                                .setWidth(0.75f)
                                .setOnclickListener(new com.prinerex.ziyiapp.base.help.dialog.DialogInterface.OnLeftAndRightClickListener<NormalAlertDialog>() {
                                    @Override
                                    public void clickLeftButton(NormalAlertDialog normalAlertDialog, View view) {
                                        onCancel(normalAlertDialog, view);
                                    }

                                    @Override
                                    public void clickRightButton(NormalAlertDialog normalAlertDialog, View view) {
                                        onConfirm(normalAlertDialog, view);
                                    }

                                    // Deletes only the row at the tapped position and remembers it
                                    // in deletingNotice for onDeleteSuccess; the sign covers just
                                    // the nonce, not the id list.
                                    public void onConfirm(NormalAlertDialog normalAlertDialog, View view) {
                                        List<Integer> idList = new ArrayList<>();
                                        idList.add(notices.get(position).getId());
                                        deletingNotice = notices.get(position);
                                        StringBuffer buffer = ParamBuilder.newSignBuffer();
                                        mPresenter.deleteNotice(buffer.toString(), DigestUtils.digest(ParamBuilder.buildSignString(buffer).toString()), idList);

                                        normalAlertDialog.dismiss();
                                    }

                                    public void onCancel(NormalAlertDialog normalAlertDialog, View view) {
                                        normalAlertDialog.dismiss();
                                    }
                                }).setTouchOutside(true).build().show();
                        break;
                }
            }
        });

        mRecyclerView.addOnItemTouchListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
            @Override
            public void onSimpleItemClick(com.chad.library.adapter.base.BaseQuickAdapter baseQuickAdapter, View view, int position) {

                // Adds the tapped notice to the launch extras, so the detail screen also receives
                // stuInfo.
                extras.putSerializable("stunotice", notices.get(position));
                start_Activity(NoticeDetailsActivity.class, extras);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A result without data is ignored even if its code is 1.
        if (data != null) {
            switch (requestCode) {
                // Request code 1 is the one used to open the issue screen; result code 1 triggers
                // a refresh with the spinner shown.
                case 1:
                    if (resultCode == 1) {
                        mSwipeRefreshLayout.setRefreshing(true);
                        onRefresh();
                    }
                    break;

            }
        }
    }

    @Override
    @OnClick({R.id.change_phone_iv, R.id.issue_message_teach_tv})
    public void onClick(View view) {
        // The icon and the phone text share one contact dialog; the issue button opens the
        // single-notice screen.
        switch (view.getId()) {
            case R.id.change_phone_iv:
            case R.id.stuPhone_teach_tv:
                new NormalAlertDialog.Builder(this)
                        .setBoolTitle(true)
                        .setTitleText("联系用户")
                        .setContentText("给该学生发送短信或拨打电话!")
                        .setLeftText("发送短信")
                        .setRightText("拨打电话")
                        .setHeight(0.23f)
                        .setWidth(0.75f)
                        .setOnclickListener(new com.prinerex.ziyiapp.base.help.dialog.DialogInterface.OnLeftAndRightClickListener<NormalAlertDialog>() {
                            @Override
                            public void clickLeftButton(NormalAlertDialog normalAlertDialog, View view) {
                                sendSms(normalAlertDialog, view);
                            }

                            @Override
                            public void clickRightButton(NormalAlertDialog normalAlertDialog, View view) {
                                dialPhone(normalAlertDialog, view);
                            }

                            public void sendSms(NormalAlertDialog normalAlertDialog, View view) {
                                // isForeground is set false before leaving for the SMS or phone
                                // app and set back to true in onResume.
                                AppSession.isForeground = false;
                                // Builds the recipient from the phone text as displayed.
                                Uri uri = Uri.parse("smsto:" + mTvPhone.getText().toString());
                                Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
                                startActivity(intent);
                                normalAlertDialog.dismiss();
                            }

                            public void dialPhone(NormalAlertDialog normalAlertDialog, View view) {
                                AppSession.isForeground = false;
                                // ACTION_VIEW on a tel: URI opens the dialer with the number
                                // filled in rather than placing the call.
                                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("tel:" + mTvPhone.getText().toString()));
                                startActivity(intent);
                                normalAlertDialog.dismiss();
                            }
                        }).setTouchOutside(true).build().show();

                break;

            case R.id.issue_message_teach_tv:
                // Does nothing without a phone number; otherwise passes the student as bindId with
                // NoticeType 1 and uses request code 1 for onActivityResult.
                if (stuInfo.getMobilePhone() != null) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("bindId", stuInfo);
                    bundle.putInt("NoticeType", 1);
                    start_ActivityForResult(IssueOneNoticeActivity.class, bundle, 1);
                }
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restores the flag cleared before opening the SMS or dialer app.
        AppSession.isForeground = true;

    }
}
