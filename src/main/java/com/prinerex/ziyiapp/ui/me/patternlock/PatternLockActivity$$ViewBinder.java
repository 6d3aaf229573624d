/*
 * Binds the pattern screen's toolbar, message text and pattern view into the activity's fields
 * through ButterKnife and sets them to null in unbind. No click listeners are attached here; the
 * activity registers itself as the pattern listener in onCreate.
 */
package com.prinerex.ziyiapp.ui.me.patternlock;

import android.view.View;

import butterknife.ButterKnife;

import com.prinerex.ziyiapp.R;

public class PatternLockActivity$$ViewBinder<T extends PatternLockActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.pl_message_text, "field 'mMessageText'");
    target.mMessageText = finder.castView(view, R.id.pl_message_text, "field 'mMessageText'");
    view = finder.findRequiredView(source, R.id.pl_pattern, "field 'mPatternView'");
    target.mPatternView = finder.castView(view, R.id.pl_pattern, "field 'mPatternView'");
  }

  @Override public void unbind(T target) {
    target.toolbar = null;
    target.mMessageText = null;
    target.mPatternView = null;
  }
}
