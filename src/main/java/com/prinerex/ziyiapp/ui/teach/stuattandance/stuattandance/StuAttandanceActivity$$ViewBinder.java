/*
 * Connects the attendance activity's annotated fields to views in its layout: bind looks up five
 * resource ids in source, casts each found view to its field's type and stores it on target, and
 * unbind sets the same five fields back to null.
 */
package com.prinerex.ziyiapp.ui.teach.stuattandance.stuattandance;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.prinerex.ziyiapp.R;
import com.prinerex.ziyiapp.base.BaseToolbar;
import com.prinerex.ziyiapp.base.ProgressActivity;

public class StuAttandanceActivity$$ViewBinder<T extends com.prinerex.ziyiapp.ui.teach.stuattandance.stuattandance.StuAttandanceActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is absent, and the quoted field name labels that failure,
    // so a layout without a toolbar stops binding at this point.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = (BaseToolbar) finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.stuAttendance_details_elv, "field 'expandableListView'");
    target.expandableListView = (ExpandableListView) finder.castView(view, R.id.stuAttendance_details_elv, "field 'expandableListView'");
    view = finder.findRequiredView(source, R.id.stuAttandance_progress, "field 'progress'");
    target.progress = (ProgressActivity) finder.castView(view, R.id.stuAttandance_progress, "field 'progress'");
    view = finder.findRequiredView(source, R.id.attenDetail_stuName_tv, "field 'mTvStuName'");
    target.mTvStuName = (TextView) finder.castView(view, R.id.attenDetail_stuName_tv, "field 'mTvStuName'");
    view = finder.findRequiredView(source, R.id.attenDetail_date_tv, "field 'mTvDate'");
    target.mTvDate = (TextView) finder.castView(view, R.id.attenDetail_date_tv, "field 'mTvDate'");
  }

  @Override
  public void unbind(T target) {
    // Each field set in bind is cleared here, which drops the activity's references to its views.
    target.toolbar = null;
    target.expandableListView = null;
    target.progress = null;
    target.mTvStuName = null;
    target.mTvDate = null;
  }
}
