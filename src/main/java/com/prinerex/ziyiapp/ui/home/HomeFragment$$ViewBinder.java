/*
 * Connects HomeFragment's view fields to its layout. bind looks up each view by resource id on the
 * given source, casts it and stores it on the target. It then attaches a debounced click handler
 * to the user info area that forwards to target.onClick. unbind later clears the six stored
 * fields.
 */
package com.prinerex.ziyiapp.ui.home;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.prinerex.ziyiapp.R;
import com.prinerex.ziyiapp.base.ProgressActivity;

public class HomeFragment$$ViewBinder<T extends HomeFragment> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView fails when the id is absent, and the quoted field description goes into
        // that failure message. Renaming a field or an id therefore means updating both the id and
        // the string on each line.
        target.mTvSchoolname = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.home_user_schoolname_tv, "field 'mTvSchoolname'"), R.id.home_user_schoolname_tv, "field 'mTvSchoolname'");
        target.mIvHead = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.home_user_photo_iv, "field 'mIvHead'"), R.id.home_user_photo_iv, "field 'mIvHead'");
        target.mTvUsername = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.home_user_name_tv, "field 'mTvUsername'"), R.id.home_user_name_tv, "field 'mTvUsername'");
        target.mTvUserType = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.home_user_manage_tv, "field 'mTvUserType'"), R.id.home_user_manage_tv, "field 'mTvUserType'");
        target.mRecyclerView = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.rl_workbench, "field 'mRecyclerView'"), R.id.rl_workbench, "field 'mRecyclerView'");
        target.progress = (ProgressActivity) finder.castView((View) finder.findRequiredView(source, R.id.home_progress, "field 'progress'"), R.id.home_progress, "field 'progress'");
        ((View) finder.findRequiredView(source, R.id.user_info_rl, "method 'onClick'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.mTvSchoolname = null;
        target.mIvHead = null;
        target.mTvUsername = null;
        target.mTvUserType = null;
        target.mRecyclerView = null;
        target.progress = null;
    }
}
