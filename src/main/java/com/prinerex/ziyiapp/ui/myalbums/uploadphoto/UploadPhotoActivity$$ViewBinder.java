/*
 * Wires the upload-photo screen's views to its activity fields and routes clicks on the add button
 * to the activity's onClick. bind must run before any of those fields is used, and unbind clears
 * them afterwards.
 */
package com.prinerex.ziyiapp.ui.myalbums.uploadphoto;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.prinerex.ziyiapp.R;
import com.prinerex.ziyiapp.base.BaseToolbar;

public class UploadPhotoActivity$$ViewBinder<T extends UploadPhotoActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.uploadphoto_albumname_rv, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.uploadphoto_albumname_rv, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.uploadphoto_albumname_tv, "field 'mAlbumNameTv'");
    target.mAlbumNameTv = finder.castView(view, R.id.uploadphoto_albumname_tv, "field 'mAlbumNameTv'");
    // The add button is only looked up to attach a listener and is not kept as a field. The
    // debouncing listener filters out repeated rapid taps before they reach target.onClick.
    view = finder.findRequiredView(source, R.id.upload_add_iv, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the three bound fields are cleared, so the activity does not keep views after unbinding.
   */
  @Override public void unbind(T target) {
    target.toolbar = null;
    target.mRecyclerView = null;
    target.mAlbumNameTv = null;
  }
}
