/*
 * Binds the change-album screen's toolbar and its title and remark text fields onto the activity's
 * fields in bind, and clears them in unbind. Each lookup is required, so a layout missing one of
 * these ids fails at bind time with the quoted field name in the message.
 */
package com.prinerex.ziyiapp.ui.myalbums.changealbums;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.prinerex.ziyiapp.R;
import com.prinerex.ziyiapp.base.BaseToolbar;

public class ChangeAlbumsActivity$$ViewBinder<T extends com.prinerex.ziyiapp.ui.myalbums
        .changealbums.ChangeAlbumsActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
        target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
        view = finder.findRequiredView(source, R.id.changealbum_title_et, "field 'mEtAlbumTitle'");
        target.mEtAlbumTitle = finder.castView(view, R.id.changealbum_title_et, "field 'mEtAlbumTitle'");
        view = finder.findRequiredView(source, R.id.changealbum_remark_et, "field 'mEtAlbumRemark'");
        target.mEtAlbumRemark = finder.castView(view, R.id.changealbum_remark_et, "field 'mEtAlbumRemark'");
    }

    @Override
    public void unbind(T target) {
        // Nulls every bound view so the activity no longer holds them after unbinding.
        target.toolbar = null;
        target.mEtAlbumTitle = null;
        target.mEtAlbumRemark = null;
    }
}
