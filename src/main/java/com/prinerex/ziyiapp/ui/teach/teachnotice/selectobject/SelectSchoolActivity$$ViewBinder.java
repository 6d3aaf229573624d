/*
 * Connects SelectSchoolActivity's layout to its fields. bind looks up each required view by id,
 * casts it to the field's type and stores it. It also gives the tv_last and tv_next views a
 * debounced click listener that forwards to the activity's onClick. unbind clears the same six
 * fields so the activity stops holding the views.
 */
package com.prinerex.ziyiapp.ui.teach.teachnotice.selectobject;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.prinerex.ziyiapp.R;

public class SelectSchoolActivity$$ViewBinder<T extends SelectSchoolActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails when the id is absent from the layout, so each of these ids must
        // exist there; the quoted string names the field in that error.
        view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
        target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
        view = finder.findRequiredView(source, R.id.recyclerview, "field 'mRecyclerView'");
        target.mRecyclerView = finder.castView(view, R.id.recyclerview, "field 'mRecyclerView'");
        view = finder.findRequiredView(source, R.id.progress, "field 'progress'");
        target.progress = finder.castView(view, R.id.progress, "field 'progress'");
        view = finder.findRequiredView(source, R.id.tv_grade, "field 'mTvGrade'");
        target.mTvGrade = finder.castView(view, R.id.tv_grade, "field 'mTvGrade'");
        view = finder.findRequiredView(source, R.id.tv_last, "field 'mTvLast' and method 'onClick'");
        target.mTvLast = finder.castView(view, R.id.tv_last, "field 'mTvLast'");
        // Both listeners call the same target.onClick, so the activity must tell tv_last and
        // tv_next apart by view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_next, "field 'mTvNext' and method 'onClick'");
        target.mTvNext = finder.castView(view, R.id.tv_next, "field 'mTvNext'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.toolbar = null;
        target.mRecyclerView = null;
        target.progress = null;
        target.mTvGrade = null;
        target.mTvLast = null;
        target.mTvNext = null;
    }
}
