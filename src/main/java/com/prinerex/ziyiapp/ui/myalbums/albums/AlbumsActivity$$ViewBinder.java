/*
 * Connects AlbumsActivity's annotated fields and click handler to the views of its inflated
 * layout. bind looks up each required view in the given source by id, casts it to the field's type
 * and stores it on the target. The select row and the add-album text also get a click listener
 * that forwards to target.onClick. unbind clears every field that bind set, so the target no
 * longer holds those views.
 */
package com.prinerex.ziyiapp.ui.myalbums.albums;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.prinerex.ziyiapp.R;

public class AlbumsActivity$$ViewBinder<T extends AlbumsActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.album_rv, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.album_rv, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.swiperefresh_album, "field 'mSwipeRefreshLayout'");
    target.mSwipeRefreshLayout = finder.castView(view, R.id.swiperefresh_album, "field 'mSwipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.album_progress, "field 'progress'");
    target.progress = finder.castView(view, R.id.album_progress, "field 'progress'");
    // The select row is both bound to a field and made clickable, so one lookup serves both steps.
    view = finder.findRequiredView(source, R.id.teach_albums_select_ll, "field 'linearLayoutSelect' and method 'onClick'");
    target.linearLayoutSelect = finder.castView(view, R.id.teach_albums_select_ll, "field 'linearLayoutSelect'");
    // DebouncingOnClickListener ignores further taps that arrive while an earlier tap is still
    // being handled, so a fast double tap opens the popup or the create screen only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.teach_albums_select_tv, "field 'textViewSelect'");
    target.textViewSelect = finder.castView(view, R.id.teach_albums_select_tv, "field 'textViewSelect'");
    view = finder.findRequiredView(source, R.id.add_teach_albums_tv, "field 'addAlbumTv' and method 'onClick'");
    target.addAlbumTv = finder.castView(view, R.id.add_teach_albums_tv, "field 'addAlbumTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Clears exactly the seven fields assigned in bind; a new view field added to bind must also be
   * cleared here.
   */
  @Override
  public void unbind(T target) {
    target.toolbar = null;
    target.mRecyclerView = null;
    target.mSwipeRefreshLayout = null;
    target.progress = null;
    target.linearLayoutSelect = null;
    target.textViewSelect = null;
    target.addAlbumTv = null;
  }
}
