/*
 * Finds the two tab containers and the pager in the main activity's view tree and assigns them to
 * its fields; a missing view makes findRequiredView throw with the field description. unbind nulls
 * the same three fields.
 */
package com.prinerex.ziyiapp.ui.main;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.prinerex.ziyiapp.R;
import com.prinerex.ziyiapp.view.NoScrollViewPager;

public class MainActivity$$ViewBinder<T extends com.prinerex.ziyiapp.ui.main.MainActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.re_news, "field 'mRlclaCircle'");
    target.mRlclaCircle = finder.castView(view, R.id.re_news, "field 'mRlclaCircle'");
    view = finder.findRequiredView(source, R.id.re_home, "field 'mRlclaHome'");
    target.mRlclaHome = finder.castView(view, R.id.re_home, "field 'mRlclaHome'");
    // The view with the fragment_container id must be a NoScrollViewPager for the cast to hold.
    view = finder.findRequiredView(source, R.id.fragment_container, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.fragment_container, "field 'mViewPager'");
  }

  @Override public void unbind(T target) {
    target.mRlclaCircle = null;
    target.mRlclaHome = null;
    target.mViewPager = null;
  }
}
