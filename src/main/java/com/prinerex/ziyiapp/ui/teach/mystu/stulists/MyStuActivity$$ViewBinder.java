/*
 * Connects MyStuActivity's annotated view fields to the inflated layout and routes three clickable
 * views to the activity's onClick. bind looks up each view by its resource id through the Finder,
 * casts it to the field's type and stores it on the target. unbind later clears the same nine
 * fields. Every lookup is required, so a layout lacking any of these ids fails during bind instead
 * of leaving a field null.
 */
package com.prinerex.ziyiapp.ui.teach.mystu.stulists;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.prinerex.ziyiapp.R;
import com.prinerex.ziyiapp.base.BaseToolbar;
import com.prinerex.ziyiapp.base.ProgressActivity;
import com.prinerex.ziyiapp.view.ClearEditText;

public class MyStuActivity$$ViewBinder<T extends MyStuActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The one view variable is reused for every lookup, so each listener has to be attached right
    // after its own lookup and before the variable is reassigned.
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.qurey_stu_et, "field 'mEtQueryStu'");
    target.mEtQueryStu = finder.castView(view, R.id.qurey_stu_et, "field 'mEtQueryStu'");
    view = finder.findRequiredView(source, R.id.stuNumber_myStu_tv, "field 'mStuNumber'");
    target.mStuNumber = finder.castView(view, R.id.stuNumber_myStu_tv, "field 'mStuNumber'");
    view = finder.findRequiredView(source, R.id.teachStu_selectClas_tv, "field 'mTvSelectClas' and method 'onClick'");
    target.mTvSelectClas = finder.castView(view, R.id.teachStu_selectClas_tv, "field 'mTvSelectClas'");
    // DebouncingOnClickListener ignores repeated clicks posted in rapid succession. The class
    // selector, the notice button and the selected-students button all reach the same
    // target.onClick, which tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.issue_manyPersonNotice_tv, "field 'mTvIssue' and method 'onClick'");
    target.mTvIssue = finder.castView(view, R.id.issue_manyPersonNotice_tv, "field 'mTvIssue'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.teachStu_selectClas_ll, "field 'mLlSelectClas'");
    target.mLlSelectClas = finder.castView(view, R.id.teachStu_selectClas_ll, "field 'mLlSelectClas'");
    view = finder.findRequiredView(source, R.id.selected_stu_tv, "field 'mTvSelectedStu' and method 'onClick'");
    target.mTvSelectedStu = finder.castView(view, R.id.selected_stu_tv, "field 'mTvSelectedStu'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.progress, "field 'progress'");
    target.progress = finder.castView(view, R.id.progress, "field 'progress'");
    view = finder.findRequiredView(source, R.id.rl_my_student, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.rl_my_student, "field 'mRecyclerView'");
  }

  @Override
  public void unbind(T target) {
    // Clearing the fields drops the activity's references to the views; the click listeners set on
    // the views are not removed here.
    target.toolbar = null;
    target.mEtQueryStu = null;
    target.mStuNumber = null;
    target.mTvSelectClas = null;
    target.mTvIssue = null;
    target.mLlSelectClas = null;
    target.mTvSelectedStu = null;
    target.progress = null;
    target.mRecyclerView = null;
  }
}
