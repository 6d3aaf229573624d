/*
 * Connects the album-detail screen's layout to AlbumItemActivity. bind looks up each view by
 * resource id in source, casts it into the matching activity field, and gives the five clickable
 * views listeners that all forward to the activity's single onClick. unbind later clears the same
 * ten fields. bind must run after the layout is set and before initView uses any of these fields.
 */
package com.prinerex.ziyiapp.ui.myalbums.albumsitem;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.prinerex.ziyiapp.R;

public class AlbumItemActivity$$ViewBinder<T extends AlbumItemActivity>
		implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		
		// findRequiredView fails with the quoted field description when the id is missing from the
		// layout, so every view looked up here must exist in the layout.
		target.toolbar = finder.castView(
				finder.findRequiredView(source, R.id.toolbar,
						"field 'toolbar'"), R.id.toolbar, "field 'toolbar'");
		target.mRecyclerView = finder.castView(
				finder.findRequiredView(source, R.id.albumitem_rv,
						"field 'mRecyclerView'"), R.id.albumitem_rv,
				"field 'mRecyclerView'");
		target.progress = finder.castView(
				finder.findRequiredView(source,
						R.id.albumitem_progress, "field 'progress'"),
				R.id.albumitem_progress, "field 'progress'");
		target.mLinearLayoutEditor = finder.castView(
				finder.findRequiredView(source,
						R.id.albumitem_editor_ll,
						"field 'mLinearLayoutEditor'"), R.id.albumitem_editor_ll,
				"field 'mLinearLayoutEditor'");
		target.headerRemarkTv = finder.castView(
				finder.findRequiredView(source,
						R.id.albumitem_remark_tv, "field 'headerRemarkTv'"),
				R.id.albumitem_remark_tv, "field 'headerRemarkTv'");
		target.headerTitleTv = finder.castView(
				finder.findRequiredView(source,
						R.id.albumitem_title_tv, "field 'headerTitleTv'"),
				R.id.albumitem_title_tv, "field 'headerTitleTv'");
		target.headerIv = finder.castView(
				finder.findRequiredView(source, R.id.album_header_iv,
						"field 'headerIv'"), R.id.album_header_iv,
				"field 'headerIv'");
		
		// One local is reused for the five clickable views; the first two are also stored in
		// fields, while the last three only get a listener.
		View view;
		view = finder.findRequiredView(source,
				R.id.album_header_upload_tv, "field 'headerUploadTv' and method 'onClick'");
		target.headerUploadTv = finder.castView(view,
				R.id.album_header_upload_tv,
				"field 'headerUploadTv'");
		// DebouncingOnClickListener drops a second click that arrives before the first one has
		// been handled, so a double tap does not, for example, open the upload screen twice.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View view) {
				target.onClick(view);
			}
		});
				
		view = finder.findRequiredView(source,
				R.id.album_updataAlbum_tv, "field 'updataAlbumTv' and method 'onClick'");
		target.updataAlbumTv = finder.castView(view,
				R.id.album_updataAlbum_tv,
				"field 'updataAlbumTv'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View view) {
				target.onClick(view);
			}
		});
		
		target.mAlbumTimeTv = finder.castView(
				finder.findRequiredView(source,
						R.id.albumitem_time_tv, "field 'mAlbumTimeTv'"),
				R.id.albumitem_time_tv, "field 'mAlbumTimeTv'");
		
		
		// These three buttons have no field; onClick tells select all, unselect all and delete
		// apart only by the view id.
		view = finder.findRequiredView(source,
				R.id.albumitem_select_all, "method 'onClick'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View view) {
				target.onClick(view);
			}
		});
		
		view = finder.findRequiredView(source,
				R.id.albumitem_unselect_all, "method 'onClick'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View view) {
				target.onClick(view);
			}
		});
		
		view = finder.findRequiredView(source,
				R.id.albumitem_delete, "method 'onClick'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View view) {
				target.onClick(view);
			}
		});
		
	}

	/**
	 * Only the field references are cleared; the listeners set in bind stay on the views and keep
	 * referring to target.
	 */
	@Override
	public void unbind(T target) {
		target.toolbar = null;
		target.mRecyclerView = null;
		target.progress = null;
		target.mLinearLayoutEditor = null;
		target.headerRemarkTv = null;
		target.headerTitleTv = null;
		target.headerIv = null;
		target.headerUploadTv = null;
		target.updataAlbumTv = null;
		target.mAlbumTimeTv = null;

	}
}
