/*
 * Binds the detail screen's views to the activity's fields and wires two of them to its onClick.
 * bind looks up each view by id in source and fails through findRequiredView if one is absent. It
 * then casts the view to the field type and assigns it. unbind nulls the same twelve fields so the
 * activity no longer holds the views. The phone number TextView is bound here without a listener;
 * initView attaches that one separately.
 */
package com.prinerex.ziyiapp.ui.teach.mystu.studetail;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.prinerex.ziyiapp.R;

public class MyStuDetailsActivity$$ViewBinder<T extends MyStuDetailsActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // Reused for each lookup; it holds the last found view until its cast assigns it to the
        // target field.
        View view;
        view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
        target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
        view = finder.findRequiredView(source, R.id.stuNo_teach_tv, "field 'mTvStuNo'");
        target.mTvStuNo = finder.castView(view, R.id.stuNo_teach_tv, "field 'mTvStuNo'");
        view = finder.findRequiredView(source, R.id.stuName_teach_tv, "field 'mTvStuName'");
        target.mTvStuName = finder.castView(view, R.id.stuName_teach_tv, "field 'mTvStuName'");
        view = finder.findRequiredView(source, R.id.stuBirthDay_teach_tv, "field 'mTvStuBirthDay'");
        target.mTvStuBirthDay = finder.castView(view, R.id.stuBirthDay_teach_tv, "field 'mTvStuBirthDay'");
        view = finder.findRequiredView(source, R.id.stuParentName_teach_tv, "field 'mTvStuParentName'");
        target.mTvStuParentName = finder.castView(view, R.id.stuParentName_teach_tv, "field 'mTvStuParentName'");
        view = finder.findRequiredView(source, R.id.stuPhone_teach_tv, "field 'mTvPhone'");
        target.mTvPhone = finder.castView(view, R.id.stuPhone_teach_tv, "field 'mTvPhone'");
        // The description names both the field and the method, so a missing view reports both
        // bindings.
        view = finder.findRequiredView(source, R.id.change_phone_iv, "field 'mIvChange' and method 'onClick'");
        target.mIvChange = finder.castView(view, R.id.change_phone_iv, "field 'mIvChange'");
        ((View)view).setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            View v
                    ) {
                        target.onClick(v);
                    }
                });
        view = finder.findRequiredView(source, R.id.isBing_wechat_tv, "field 'mTvIsBing'");
        target.mTvIsBing = finder.castView(view, R.id.isBing_wechat_tv, "field 'mTvIsBing'");
        // Same pattern for the issue button; onClick opens the issue screen only when the student
        // has a phone number.
        view = finder.findRequiredView(source, R.id.issue_message_teach_tv, "field 'mTvIssue' and method 'onClick'");
        target.mTvIssue = finder.castView(view, R.id.issue_message_teach_tv, "field 'mTvIssue'");
        ((View)view).setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            View v
                    ) {
                        target.onClick(v);
                    }
                });
        // The RecyclerView and PullRefreshLayout found here are configured later in initView.
        view = finder.findRequiredView(source, R.id.mystu_notice_rl, "field 'mRecyclerView'");
        target.mRecyclerView = finder.castView(view, R.id.mystu_notice_rl, "field 'mRecyclerView'");
        view = finder.findRequiredView(source, R.id.swiperefresh_mystunotice, "field 'mSwipeRefreshLayout'");
        target.mSwipeRefreshLayout = finder.castView(view, R.id.swiperefresh_mystunotice, "field 'mSwipeRefreshLayout'");
        view = finder.findRequiredView(source, R.id.stuOne_notice_progress, "field 'progress'");
        target.progress = finder.castView(view, R.id.stuOne_notice_progress, "field 'progress'");
    }

    @Override
    public void unbind(T target) {
        target.toolbar = null;
        target.mTvStuNo = null;
        target.mTvStuName = null;
        target.mTvStuBirthDay = null;
        target.mTvStuParentName = null;
        target.mTvPhone = null;
        target.mIvChange = null;
        target.mTvIsBing = null;
        target.mTvIssue = null;
        target.mRecyclerView = null;
        target.mSwipeRefreshLayout = null;
        target.progress = null;
    }
}
