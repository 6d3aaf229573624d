/*
 * Binds IssueWeUserNoticeActivity's view fields to views found by id in source through
 * ButterKnife's Finder. It also routes clicks on five of those views to the activity's single
 * onClick method. findRequiredView fails when an id is missing from the layout, and castView
 * converts each view to its field's type. unbind nulls all eleven fields that bind sets.
 */
package com.prinerex.ziyiapp.ui.teach.teachnotice.issuenotice;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.prinerex.ziyiapp.R;
import com.prinerex.ziyiapp.base.BaseToolbar;

public class IssueWeUserNoticeActivity$$ViewBinder<T extends IssueWeUserNoticeActivity> implements ViewBinder<T> {
    /**
     * The quoted descriptions only serve the error ButterKnife raises when a view is missing or
     * has the wrong type; they do not affect a successful bind.
     */
    @Override public void bind(final Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
        target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
        view = finder.findRequiredView(source, R.id.select_notifyType_tv, "field 'mTvNotifyType'");
        target.mTvNotifyType = finder.castView(view, R.id.select_notifyType_tv, "field 'mTvNotifyType'");
        view = finder.findRequiredView(source, R.id.issueNotify_teach_btn, "field 'mBtnIssueNotice' and method 'onClick'");
        target.mBtnIssueNotice = finder.castView(view, R.id.issueNotify_teach_btn, "field 'mBtnIssueNotice'");
        // DebouncingOnClickListener ignores clicks that arrive while an earlier one is still being
        // handled, so a quick double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                // All five click targets share target.onClick, which has to tell them apart by the
                // id of v.
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.add_notifyPhoto_iv, "field 'mIvAddPhoto' and method 'onClick'");
        target.mIvAddPhoto = finder.castView(view, R.id.add_notifyPhoto_iv, "field 'mIvAddPhoto'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.select_notifyType_ll, "field 'mllNotifyType' and method 'onClick'");
        target.mllNotifyType = finder.castView(view, R.id.select_notifyType_ll, "field 'mllNotifyType'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.notifyContent_et, "field 'mEtNotifyContent'");
        target.mEtNotifyContent = finder.castView(view, R.id.notifyContent_et, "field 'mEtNotifyContent'");
        view = finder.findRequiredView(source, R.id.notify_photo_rl, "field 'mRecyclerView'");
        target.mRecyclerView = finder.castView(view, R.id.notify_photo_rl, "field 'mRecyclerView'");
        view = finder.findRequiredView(source, R.id.isShow_nick_notice, "field 'misShowNick'");
        target.misShowNick = finder.castView(view, R.id.isShow_nick_notice, "field 'misShowNick'");
        view = finder.findRequiredView(source, R.id.timer_notice_tv, "field 'mTvTimerNotice' and method 'onClick'");
        target.mTvTimerNotice = finder.castView(view, R.id.timer_notice_tv, "field 'mTvTimerNotice'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.isShow_timer_notice, "field 'misShowTimer'");
        target.misShowTimer = finder.castView(view, R.id.isShow_timer_notice, "field 'misShowTimer'");
        view = finder.findRequiredView(source, R.id.select_notifySchool_tv, "field 'mTvSelectSchool'");
        target.mTvSelectSchool = finder.castView(view, R.id.select_notifySchool_tv, "field 'mTvSelectSchool'");
        // This layout gets a click handler but no field; the text view inside it is bound
        // separately as mTvSelectSchool.
        view = finder.findRequiredView(source, R.id.select_notifySchool_ll, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    /**
     * Only the fields are cleared; the click listeners set in bind stay attached to the views.
     */
    @Override public void unbind(T target) {
        target.toolbar = null;
        target.mTvNotifyType = null;
        target.mBtnIssueNotice = null;
        target.mIvAddPhoto = null;
        target.mllNotifyType = null;
        target.mEtNotifyContent = null;
        target.mRecyclerView = null;
        target.misShowNick = null;
        target.mTvTimerNotice = null;
        target.misShowTimer = null;
        target.mTvSelectSchool = null;
    }
}
