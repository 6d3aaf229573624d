/*
 * Wires the views of an IssueNoticeActivity layout into its fields and routes their clicks, in the
 * generated binder form ButterKnife uses. bind looks up fourteen views by resource id in source,
 * casts each to its field's type and assigns it. Six of them also get a debounced listener that
 * forwards to the single target.onClick. unbind clears the same fourteen fields, leaving them
 * null, so the activity must not use them after unbinding.
 */
package com.prinerex.ziyiapp.ui.teach.teachnotice.issuenotice;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.prinerex.ziyiapp.R;

public class IssueNoticeActivity$$ViewBinder<T extends IssueNoticeActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws an exception naming the description string when an id is absent from
   * source, so every id used here must exist in the inflated layout. castView reports a failed
   * cast with the same text, so each field's declared type must match its view.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.toolbar = finder.castView(finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'"), R.id.toolbar, "field 'toolbar'");
    target.mTvNotifyClas = finder.castView(finder.findRequiredView(source, R.id.select_notifyClas_tv, "field 'mTvNotifyClas'"), R.id.select_notifyClas_tv, "field 'mTvNotifyClas'");
    // One local is reused for every clickable view, so the same looked-up object receives both the
    // field assignment and its listener.
    View view;
    view = finder.findRequiredView(source, R.id.select_notifyClas_ll, "field 'mllNotifyClas' and method 'onClick'");
    target.mllNotifyClas = finder.castView(view, R.id.select_notifyClas_ll, "field 'mllNotifyClas'");
    // DebouncingOnClickListener ignores further clicks until a re-enable it posts to the view has
    // run. A fast double tap therefore reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        // All six listeners forward to this one method, so onClick must tell the views apart by
        // p0's id.
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.select_teach_ll, "field 'mllTeach' and method 'onClick'");
    target.mllTeach = finder.castView(view, R.id.select_teach_ll, "field 'mllTeach'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvTeach = finder.castView(finder.findRequiredView(source, R.id.select_teach_tv, "field 'mTvTeach'"), R.id.select_teach_tv, "field 'mTvTeach'");
    target.mTvNotifyType = finder.castView(finder.findRequiredView(source, R.id.select_notifyType_tv, "field 'mTvNotifyType'"), R.id.select_notifyType_tv, "field 'mTvNotifyType'");
    view = finder.findRequiredView(source, R.id.issueNotify_teach_btn, "field 'mBtnIssueNotice' and method 'onClick'");
    target.mBtnIssueNotice = finder.castView(view, R.id.issueNotify_teach_btn, "field 'mBtnIssueNotice'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.add_notifyPhoto_iv, "field 'mIvAddPhoto' and method 'onClick'");
    target.mIvAddPhoto = finder.castView(view, R.id.add_notifyPhoto_iv, "field 'mIvAddPhoto'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.select_notifyType_ll, "field 'mllNotifyType' and method 'onClick'");
    target.mllNotifyType = finder.castView(view, R.id.select_notifyType_ll, "field 'mllNotifyType'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mEtNotifyContent = finder.castView(finder.findRequiredView(source, R.id.notifyContent_et, "field 'mEtNotifyContent'"), R.id.notifyContent_et, "field 'mEtNotifyContent'");
    target.mRecyclerView = finder.castView(finder.findRequiredView(source, R.id.notify_photo_rl, "field 'mRecyclerView'"), R.id.notify_photo_rl, "field 'mRecyclerView'");
    target.misShowNick = finder.castView(finder.findRequiredView(source, R.id.isShow_nick_notice, "field 'misShowNick'"), R.id.isShow_nick_notice, "field 'misShowNick'");
    view = finder.findRequiredView(source, R.id.timer_notice_tv, "field 'mTvTimerNotice' and method 'onClick'");
    target.mTvTimerNotice = finder.castView(view, R.id.timer_notice_tv, "field 'mTvTimerNotice'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.misShowTimer = finder.castView(finder.findRequiredView(source, R.id.isShow_timer_notice, "field 'misShowTimer'"), R.id.isShow_timer_notice, "field 'misShowTimer'");
  }

  /**
   * Nulls exactly the fields bind assigned, dropping the activity's references to the views. The
   * listeners set on those views stay attached, since nothing here removes them.
   */
  @Override public void unbind(T target) {
    target.toolbar = null;
    target.mTvNotifyClas = null;
    target.mllNotifyClas = null;
    target.mllTeach = null;
    target.mTvTeach = null;
    target.mTvNotifyType = null;
    target.mBtnIssueNotice = null;
    target.mIvAddPhoto = null;
    target.mllNotifyType = null;
    target.mEtNotifyContent = null;
    target.mRecyclerView = null;
    target.misShowNick = null;
    target.mTvTimerNotice = null;
    target.misShowTimer = null;
  }
}
