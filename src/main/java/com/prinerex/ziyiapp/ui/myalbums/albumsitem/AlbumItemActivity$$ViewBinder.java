package com.prinerex.ziyiapp.ui.myalbums.albumsitem;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.prinerex.ziyiapp.R;
import com.prinerex.ziyiapp.base.BaseToolbar;
import com.prinerex.ziyiapp.base.ProgressActivity;

public class AlbumItemActivity$$ViewBinder<T extends AlbumItemActivity>
		implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		
		target.toolbar = (BaseToolbar) finder.castView(
				(View) finder.findRequiredView(source, R.id.toolbar,
						"field 'toolbar'"), R.id.toolbar, "field 'toolbar'");
		target.mRecyclerView = (RecyclerView) finder.castView(
				(View) finder.findRequiredView(source, R.id.albumitem_rv,
						"field 'mRecyclerView'"), R.id.albumitem_rv,
				"field 'mRecyclerView'");
		target.progress = (ProgressActivity) finder.castView(
				(View) finder.findRequiredView(source,
						R.id.albumitem_progress, "field 'progress'"),
				R.id.albumitem_progress, "field 'progress'");
		target.mLinearLayoutEditor = (LinearLayout) finder.castView(
				(View) finder.findRequiredView(source,
						R.id.albumitem_editor_ll,
						"field 'mLinearLayoutEditor'"), R.id.albumitem_editor_ll,
				"field 'mLinearLayoutEditor'");
		target.headerRemarkTv = ((TextView) finder.castView(
				(View) finder.findRequiredView(source,
						R.id.albumitem_remark_tv, "field 'headerRemarkTv'"),
				R.id.albumitem_remark_tv, "field 'headerRemarkTv'"));
		target.headerTitleTv = ((TextView) finder.castView(
				(View) finder.findRequiredView(source,
						R.id.albumitem_title_tv, "field 'headerTitleTv'"),
				R.id.albumitem_title_tv, "field 'headerTitleTv'"));
		target.headerIv = ((ImageView) finder.castView(
				(View) finder.findRequiredView(source, R.id.album_header_iv,
						"field 'headerIv'"), R.id.album_header_iv,
				"field 'headerIv'"));
		
		View view;
		view = (View) finder.findRequiredView(source,
				R.id.album_header_upload_tv, "field 'headerUploadTv' and method 'onClick'");
		target.headerUploadTv = (TextView) finder.castView(view,
				R.id.album_header_upload_tv,
				"field 'headerUploadTv'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View view) {
				target.onClick(view);
			}
		});
				
		view = (View) finder.findRequiredView(source,
				R.id.album_updataAlbum_tv, "field 'updataAlbumTv' and method 'onClick'");
		target.updataAlbumTv = (TextView) finder.castView(view,
				R.id.album_updataAlbum_tv,
				"field 'updataAlbumTv'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View view) {
				target.onClick(view);
			}
		});
		
		target.mAlbumTimeTv = ((TextView) finder.castView(
				(View) finder.findRequiredView(source,
						R.id.albumitem_time_tv, "field 'mAlbumTimeTv'"),
				R.id.albumitem_time_tv, "field 'mAlbumTimeTv'"));
		
		
		view = (View) finder.findRequiredView(source,
				R.id.albumitem_select_all, "method 'onClick'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View view) {
				target.onClick(view);
			}
		});
		
		view = (View) finder.findRequiredView(source,
				R.id.albumitem_unselect_all, "method 'onClick'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View view) {
				target.onClick(view);
			}
		});
		
		view = (View) finder.findRequiredView(source,
				R.id.albumitem_delete, "method 'onClick'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View view) {
				target.onClick(view);
			}
		});
		
	}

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
