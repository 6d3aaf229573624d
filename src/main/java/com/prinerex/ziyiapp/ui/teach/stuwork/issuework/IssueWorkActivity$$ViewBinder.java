/*
 * Connects the issue-work screen's layout to its activity. bind looks up each required view by id,
 * casts it to the field's type and stores it on the target. It also sets a debouncing click
 * listener on the class row, subject row, issue button and add-photo image, and all four forward
 * to the one target.onClick, which must tell them apart by view id. unbind clears the nine view
 * fields so the activity stops holding the views after teardown.
 */
package com.prinerex.ziyiapp.ui.teach.stuwork.issuework;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.prinerex.ziyiapp.R;
import com.prinerex.ziyiapp.base.BaseToolbar;

public class IssueWorkActivity$$ViewBinder<T extends com.prinerex.ziyiapp.ui.teach.stuwork.issuework.IssueWorkActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is absent from source, putting the quoted description in
    // the message, so every id here must exist in the layout bound to this activity.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.select_clsWork_tv, "field 'mTvClas'");
    target.mTvClas = finder.castView(view, R.id.select_clsWork_tv, "field 'mTvClas'");
    view = finder.findRequiredView(source, R.id.select_clsWork_ll, "field 'mllCla' and method 'onClick'");
    target.mllCla = finder.castView(view, R.id.select_clsWork_ll, "field 'mllCla'");
    // The debouncing listener drops rapid repeat taps, so a fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.select_subWork_tv, "field 'mTvSub'");
    target.mTvSub = finder.castView(view, R.id.select_subWork_tv, "field 'mTvSub'");
    view = finder.findRequiredView(source, R.id.issue_work_btn, "field 'mBtnIssueWork' and method 'onClick'");
    target.mBtnIssueWork = finder.castView(view, R.id.issue_work_btn, "field 'mBtnIssueWork'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.select_subWork_ll, "field 'mllSub' and method 'onClick'");
    target.mllSub = finder.castView(view, R.id.select_subWork_ll, "field 'mllSub'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_work_content, "field 'mEtWorkContent'");
    target.mEtWorkContent = finder.castView(view, R.id.et_work_content, "field 'mEtWorkContent'");
    view = finder.findRequiredView(source, R.id.work_photo_rl, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.work_photo_rl, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.isShow_nick_work, "field 'misShowNick'");
    target.misShowNick = finder.castView(view, R.id.isShow_nick_work, "field 'misShowNick'");
    // The add-photo image only needs a click handler, so it is looked up but never stored in a
    // field, and unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.addPhoto_work_iv, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the field references are cleared; the listeners set in bind stay on their views.
    target.toolbar = null;
    target.mTvClas = null;
    target.mllCla = null;
    target.mTvSub = null;
    target.mBtnIssueWork = null;
    target.mllSub = null;
    target.mEtWorkContent = null;
    target.mRecyclerView = null;
    target.misShowNick = null;
  }
}
