/*
 * Connects the student-work detail layout to its activity. bind finds each required view by id,
 * casts it to the field's type and assigns it, nine fields in all. Only the recipient-count row
 * gets a click listener, which forwards to target.onClick. unbind sets the same nine fields back
 * to null.
 */
package com.prinerex.ziyiapp.ui.teach.stuwork.stuworkdetail;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.prinerex.ziyiapp.R;
import com.prinerex.ziyiapp.base.BaseToolbar;
import com.prinerex.ziyiapp.base.ProgressActivity;

public class StuWorkDetailActivity$$ViewBinder<T extends com.prinerex.ziyiapp.ui.teach.stuwork.stuworkdetail.StuWorkDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is missing, with the quoted description in the message,
    // so the layout must contain every id listed here.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.work_name_tv, "field 'mTvWorkName'");
    target.mTvWorkName = finder.castView(view, R.id.work_name_tv, "field 'mTvWorkName'");
    view = finder.findRequiredView(source, R.id.work_subject_tv, "field 'mTvWorkSubject'");
    target.mTvWorkSubject = finder.castView(view, R.id.work_subject_tv, "field 'mTvWorkSubject'");
    view = finder.findRequiredView(source, R.id.work_class_tv, "field 'mTvWorkClass'");
    target.mTvWorkClass = finder.castView(view, R.id.work_class_tv, "field 'mTvWorkClass'");
    view = finder.findRequiredView(source, R.id.work_submit_data_tv, "field 'mTvWorkSubmitData'");
    target.mTvWorkSubmitData = finder.castView(view, R.id.work_submit_data_tv, "field 'mTvWorkSubmitData'");
    view = finder.findRequiredView(source, R.id.workNumber_tv, "field 'mTvWorkNumber'");
    target.mTvWorkNumber = finder.castView(view, R.id.workNumber_tv, "field 'mTvWorkNumber'");
    view = finder.findRequiredView(source, R.id.workNumber_ll, "field 'mLlWorkNumber' and method 'onClick'");
    target.mLlWorkNumber = finder.castView(view, R.id.workNumber_ll, "field 'mLlWorkNumber'");
    // The debouncing listener drops rapid repeat taps, so a quick double tap runs onClick once and
    // opens the recipient list once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.stuWork_content_wv, "field 'webView'");
    target.webView = finder.castView(view, R.id.stuWork_content_wv, "field 'webView'");
    // The progress field is typed as ProgressActivity, so the view at this id must be of that
    // class or castView fails.
    view = finder.findRequiredView(source, R.id.workDetail_progress, "field 'progress'");
    target.progress = finder.castView(view, R.id.workDetail_progress, "field 'progress'");
  }

  @Override
  public void unbind(T target) {
    // The views keep their listeners; only the field references are released.
    target.toolbar = null;
    target.mTvWorkName = null;
    target.mTvWorkSubject = null;
    target.mTvWorkClass = null;
    target.mTvWorkSubmitData = null;
    target.mTvWorkNumber = null;
    target.mLlWorkNumber = null;
    target.webView = null;
    target.progress = null;
  }
}
