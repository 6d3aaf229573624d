/*
 * Binds the unlock screen's head image, pattern view and tip text to the activity's fields by view
 * id, each as a required view, and routes clicks on the forget view to the activity's onClick
 * through a debouncing listener; unbind sets the three fields back to null.
 */
package com.prinerex.ziyiapp.ui.me.patternlock;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.prinerex.ziyiapp.R;

public class UnlockGestureActivity$$ViewBinder<T extends UnlockGestureActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.gesturepwd_unlock_face, "field 'mHead'");
    target.mHead = finder.castView(view, R.id.gesturepwd_unlock_face, "field 'mHead'");
    view = finder.findRequiredView(source, R.id.gesturepwd_unlock_lockview, "field 'mPatternView'");
    target.mPatternView = finder.castView(view, R.id.gesturepwd_unlock_lockview, "field 'mPatternView'");
    view = finder.findRequiredView(source, R.id.gesturepwd_unlock_text, "field 'mTvTip'");
    target.mTvTip = finder.castView(view, R.id.gesturepwd_unlock_text, "field 'mTvTip'");
    // The forget view is not kept in a field; only its click listener holds a reference to the
    // target.
    view = finder.findRequiredView(source, R.id.gesturepwd_unlock_forget, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View v) {
        target.onClick(v);
      }
    });
  }

  @Override public void unbind(T target) {
    target.mHead = null;
    target.mPatternView = null;
    target.mTvTip = null;
  }
}
