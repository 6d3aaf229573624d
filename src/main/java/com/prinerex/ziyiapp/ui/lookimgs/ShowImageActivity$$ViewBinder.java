/*
 * Looks up the back icon, page label and pager in the activity's view tree and stores them in its
 * fields, routing back-icon clicks to onClick; unbind clears the same three fields so the views
 * are no longer held.
 */
package com.prinerex.ziyiapp.ui.lookimgs;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.prinerex.ziyiapp.R;

public class ShowImageActivity$$ViewBinder<T extends ShowImageActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.show_img_back_iv, "field 'ivBack' and method 'onClick'");
    target.ivBack = finder.castView(view, R.id.show_img_back_iv, "field 'ivBack'");
    // The debouncing wrapper drops a click that arrives right after another, so a quick double tap
    // on back reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.show_img_page_tv, "field 'tvPage'");
    target.tvPage = finder.castView(view, R.id.show_img_page_tv, "field 'tvPage'");
    view = finder.findRequiredView(source, R.id.load_viewPager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.load_viewPager, "field 'viewPager'");
  }

  @Override public void unbind(T target) {
    target.ivBack = null;
    target.tvPage = null;
    target.viewPager = null;
  }
}
