/*
 * Connects the issue-one-notice screen's widget fields and its click handler to the views of an
 * inflated layout, and disconnects the fields again. bind looks up each view by id in source,
 * casts it into the matching field of target, and gives five of the views a listener that forwards
 * clicks to target.onClick. unbind only nulls the fields it assigned and leaves the listeners on
 * the views. bind must run after the layout exists.
 */
package com.prinerex.ziyiapp.ui.teach.mystu.issuenotice;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.prinerex.ziyiapp.R;

public class IssueOneNoticeActivity$$ViewBinder<T extends IssueOneNoticeActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView fails with the quoted description when the id is absent from source, so
        // a layout missing any of these ids fails here rather than later with a null field.
        target.toolbar = finder.castView((View) finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'"), R.id.toolbar, "field 'toolbar'");
        target.mTvMessageType = finder.castView((View) finder.findRequiredView(source, R.id.messageType_tv, "field 'mTvMessageType'"), R.id.messageType_tv, "field 'mTvMessageType'");
        target.mTvStu = finder.castView((View) finder.findRequiredView(source, R.id.select_notifyStu_tv, "field 'mTvStu'"), R.id.select_notifyStu_tv, "field 'mTvStu'");
        target.mEtMessageContent = finder.castView((View) finder.findRequiredView(source, R.id.messageContent_et, "field 'mEtMessageContent'"), R.id.messageContent_et, "field 'mEtMessageContent'");
        target.mRecyclerView = finder.castView((View) finder.findRequiredView(source, R.id.message_photo_rl, "field 'mRecyclerView'"), R.id.message_photo_rl, "field 'mRecyclerView'");
        // One lookup serves both the field and the click listener, which is why the description
        // names both.
        View view = (View) finder.findRequiredView(source, R.id.select_messageType_ll, "field 'linearLayout' and method 'onClick'");
        target.linearLayout = finder.castView(view, R.id.select_messageType_ll, "field 'linearLayout'");
        // The debouncing listener ignores a repeat click that arrives while an earlier click is
        // still being handled, so one tap cannot trigger onClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.issueMessage_teach_btn, "field 'mIssueBtn' and method 'onClick'");
        target.mIssueBtn = finder.castView(view, R.id.issueMessage_teach_btn, "field 'mIssueBtn'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.misShowNick = finder.castView((View) finder.findRequiredView(source, R.id.isShow_nick_onenotice, "field 'misShowNick'"), R.id.isShow_nick_onenotice, "field 'misShowNick'");
        view = (View) finder.findRequiredView(source, R.id.timer_stunotice_tv, "field 'mTvTimerNotice' and method 'onClick'");
        target.mTvTimerNotice = finder.castView(view, R.id.timer_stunotice_tv, "field 'mTvTimerNotice'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.misShowTimer = finder.castView((View) finder.findRequiredView(source, R.id.isShow_stutimer_notice, "field 'misShowTimer'"), R.id.isShow_stutimer_notice, "field 'misShowTimer'");
        // The add-photo and select-student views get a listener but no field, so unbind has
        // nothing to clear for them.
        view = (View) finder.findRequiredView(source, R.id.add_messagePhoto_iv, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.select_notifyStu_ll, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    /**
     * Nulls exactly the ten fields bind assigned, so the target no longer holds references to the
     * views.
     */
    @Override
    public void unbind(T target) {
        target.toolbar = null;
        target.mTvMessageType = null;
        target.mTvStu = null;
        target.mEtMessageContent = null;
        target.mRecyclerView = null;
        target.linearLayout = null;
        target.mIssueBtn = null;
        target.misShowNick = null;
        target.mTvTimerNotice = null;
        target.misShowTimer = null;
    }
}
