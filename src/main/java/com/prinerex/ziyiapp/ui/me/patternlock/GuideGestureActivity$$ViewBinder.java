/*
 * Binds the gesture settings screen's toolbar, enable checkbox and update button to the activity's
 * fields through ButterKnife. Taps on the update button go to the activity's onClick through a
 * debouncing listener, and unbind sets the three fields back to null.
 */
package com.prinerex.ziyiapp.ui.me.patternlock;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.prinerex.ziyiapp.R;

public class GuideGestureActivity$$ViewBinder<T extends GuideGestureActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.isShow_contacts_stuinfo, "field 'mCbGesture'");
    target.mCbGesture = finder.castView(view, R.id.isShow_contacts_stuinfo, "field 'mCbGesture'");
    view = finder.findRequiredView(source, R.id.update_gesture_btn, "field 'mBtnUpdateGesture' and method 'onClick'");
    target.mBtnUpdateGesture = finder.castView(view, R.id.update_gesture_btn, "field 'mBtnUpdateGesture'");
    // Only the update button gets a click listener here; the activity attaches the checkbox's
    // change listener itself in initView.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override public void unbind(T target) {
    target.toolbar = null;
    target.mCbGesture = null;
    target.mBtnUpdateGesture = null;
  }
}
