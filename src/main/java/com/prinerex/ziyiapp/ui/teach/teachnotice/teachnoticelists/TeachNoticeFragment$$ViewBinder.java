/*
 * Connects TeachNoticeFragment's annotated fields to the views in its layout and later releases
 * them. bind finds each required view by id, casts it to the field's type and assigns it. The two
 * issue buttons also get a click listener that forwards to the fragment's onClick. unbind sets the
 * same five fields back to null.
 */
package com.prinerex.ziyiapp.ui.teach.teachnotice.teachnoticelists;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.baoyz.widget.PullRefreshLayout;
import com.prinerex.ziyiapp.R;
import com.prinerex.ziyiapp.base.ProgressActivity;

public class TeachNoticeFragment$$ViewBinder<T extends TeachNoticeFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws if the id is not in the inflated layout, and the quoted
        // description names the field and method in that error. A layout that drops this id
        // therefore fails at bind time rather than at first use.
        view = finder.findRequiredView(source, R.id.tv_issue_notify, "field 'mTvIssue' and method 'onClick'");
        target.mTvIssue = finder.castView(view, R.id.tv_issue_notify, "field 'mTvIssue'");
        // DebouncingOnClickListener ignores clicks that follow the first one in quick succession,
        // so a double tap on the issue button opens one screen rather than two.
        view.setOnClickListener(new DebouncingOnClickListener() {
                                            @Override
                                            public void doClick(View view) {
                                                        target.onClick(view);
                                            }
                                        });
        view = finder.findRequiredView(source, R.id.tv_issue_sms, "field 'mTvIssueSms' and method 'onClick'");
        target.mTvIssueSms = finder.castView(view, R.id.tv_issue_sms, "field 'mTvIssueSms'");
        view.setOnClickListener(new DebouncingOnClickListener() {
                                            @Override
                                            public void doClick(View view) {
                                                        target.onClick(view);
                                            }
                                        });
        target.mRecyclerView = finder.castView(finder.findRequiredView(source, R.id.rl_school_notify, "field 'mRecyclerView'"), R.id.rl_school_notify, "field 'mRecyclerView'");
        target.mSwipeRefreshLayout = finder.castView(finder.findRequiredView(source, R.id.swipeLayout_school_notify, "field 'mSwipeRefreshLayout'"), R.id.swipeLayout_school_notify, "field 'mSwipeRefreshLayout'");
        target.progress = finder.castView(finder.findRequiredView(source, R.id.teachNotice_progress, "field 'progress'"), R.id.teachNotice_progress, "field 'progress'");
    }

    @Override
    public void unbind(T target) {
        // Only the field references are cleared here; the click listeners set in bind stay on
        // their views.
        target.mTvIssue = null;
        target.mTvIssueSms = null;
        target.mRecyclerView = null;
        target.mSwipeRefreshLayout = null;
        target.progress = null;
    }
}
