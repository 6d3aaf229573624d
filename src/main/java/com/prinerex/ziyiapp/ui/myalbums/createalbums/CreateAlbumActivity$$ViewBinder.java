/*
 * Binds the create-album screen's toolbar, title and remark fields, class label and class row onto
 * the activity, and clears them in unbind. Every lookup is required, so a missing id fails at bind
 * time and names the field. The class row also gets a click listener that forwards to the
 * activity's onClick.
 */
package com.prinerex.ziyiapp.ui.myalbums.createalbums;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.prinerex.ziyiapp.R;
import com.prinerex.ziyiapp.base.BaseToolbar;

public class CreateAlbumActivity$$ViewBinder<T extends com.prinerex.ziyiapp.ui.myalbums
        .createalbums.CreateAlbumActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
        target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
        view = finder.findRequiredView(source, R.id.album_title_et, "field 'mEtAlbumTitle'");
        target.mEtAlbumTitle = finder.castView(view, R.id.album_title_et, "field 'mEtAlbumTitle'");
        view = finder.findRequiredView(source, R.id.album_remark_et, "field 'mEtAlbumRemark'");
        target.mEtAlbumRemark = finder.castView(view, R.id.album_remark_et, "field 'mEtAlbumRemark'");
        view = finder.findRequiredView(source, R.id.select_albumClas_tv, "field 'mTvClas'");
        target.mTvClas = finder.castView(view, R.id.select_albumClas_tv, "field 'mTvClas'");
        view = finder.findRequiredView(source, R.id.select_albumClas_ll, "field 'mllCla' and method 'onClick'");
        target.mllCla = finder.castView(view, R.id.select_albumClas_ll, "field 'mllCla'");
        // DebouncingOnClickListener ignores a repeat click that lands before the previous one has
        // been released on the main thread, so a fast double tap on the class row reaches onClick
        // once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Clears all five bound views; the click listener stays on the row view itself.
        target.toolbar = null;
        target.mEtAlbumTitle = null;
        target.mEtAlbumRemark = null;
        target.mTvClas = null;
        target.mllCla = null;
    }
}
