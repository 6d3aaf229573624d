/*
 * Copies the score-detail screen's toolbar, expandable list and progress container from the layout
 * into the activity's fields by resource id, and clears them on unbind. bind has to run before the
 * activity uses these fields. findRequiredView fails if a view is missing from the layout instead
 * of leaving the field null.
 */
package com.prinerex.ziyiapp.ui.teach.stuscore.stuscoredetail;

import android.view.View;

import butterknife.ButterKnife;

import com.prinerex.ziyiapp.R;
import com.prinerex.ziyiapp.base.BaseToolbar;
import com.prinerex.ziyiapp.base.ProgressActivity;
import com.prinerex.ziyiapp.view.CustomExpandableListView;

public class StuScoreDetailActivity$$ViewBinder<T extends com.prinerex.ziyiapp.ui.teach.stuscore.stuscoredetail.StuScoreDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = (BaseToolbar) finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.score_details_cel, "field 'expandableListView'");
    target.expandableListView = (CustomExpandableListView) finder.castView(view, R.id.score_details_cel, "field 'expandableListView'");
    view = finder.findRequiredView(source, R.id.stuScoreDetail_progress, "field 'progress'");
    target.progress = (ProgressActivity) finder.castView(view, R.id.stuScoreDetail_progress, "field 'progress'");
  }

  @Override
  public void unbind(T target) {
    // Nulling all three fields drops the activity's references to the views once binding ends.
    target.toolbar = null;
    target.expandableListView = null;
    target.progress = null;
  }
}
