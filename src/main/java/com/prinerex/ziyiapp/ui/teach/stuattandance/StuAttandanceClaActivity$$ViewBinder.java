/*
 * Looks up the toolbar and the class RecyclerView by id in the source and assigns them to the
 * activity's fields. Binding fails with the field name if either view is missing, and unbind nulls
 * both fields.
 */
package com.prinerex.ziyiapp.ui.teach.stuattandance;

import android.view.View;

import butterknife.ButterKnife;

import com.prinerex.ziyiapp.R;

public class StuAttandanceClaActivity$$ViewBinder<T extends StuAttandanceClaActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.rl_check_class, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.rl_check_class, "field 'mRecyclerView'");
  }

  @Override public void unbind(T target) {
    target.toolbar = null;
    target.mRecyclerView = null;
  }
}
