/*
 * Connects PointsActivity to its layout: bind looks up each required view by resource ID, casts it
 * to the field's declared type and stores it on the target, then attaches a click handler to the
 * point-type selector that forwards to the target's onClick. unbind sets the five view fields back
 * to null so the activity no longer holds those views.
 */
package com.prinerex.ziyiapp.ui.me.info.points;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.prinerex.ziyiapp.R;
import com.prinerex.ziyiapp.base.BaseToolbar;
import com.prinerex.ziyiapp.base.ProgressActivity;

public class PointsActivity$$ViewBinder<T extends com.prinerex.ziyiapp.ui.me.info.points.PointsActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required, so a layout without this ID fails here; the quoted text names the
    // field or method in that failure message.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = (BaseToolbar) finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.pointType_tv, "field 'mTvPointType'");
    target.mTvPointType = (TextView) finder.castView(view, R.id.pointType_tv, "field 'mTvPointType'");
    view = finder.findRequiredView(source, R.id.point_rv, "field 'mRecyclerView'");
    target.mRecyclerView = (RecyclerView) finder.castView(view, R.id.point_rv, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.swipeLayout_point, "field 'mSwipeRefreshLayout'");
    target.mSwipeRefreshLayout = (SwipeRefreshLayout) finder.castView(view, R.id.swipeLayout_point, "field 'mSwipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.points_progress, "field 'progress'");
    target.progress = (ProgressActivity) finder.castView(view, R.id.points_progress, "field 'progress'");
    view = finder.findRequiredView(source, R.id.select_pointType_ll, "method 'onClick'");
    // DebouncingOnClickListener ignores taps that arrive in quick succession, so a double tap
    // opens the type dialog once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View clickedView
      ) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.toolbar = null;
    target.mTvPointType = null;
    target.mRecyclerView = null;
    target.mSwipeRefreshLayout = null;
    target.progress = null;
  }
}
