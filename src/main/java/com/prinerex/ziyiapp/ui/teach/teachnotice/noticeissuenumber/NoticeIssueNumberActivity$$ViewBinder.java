/*
 * Looks up NoticeIssueNumberActivity's toolbar, list, pull-to-refresh layout and progress
 * container by id through ButterKnife's Finder, and casts each one to its field's type. unbind
 * clears the same four fields. No click handlers are attached here; the activity wires its own
 * listeners in initView.
 */
package com.prinerex.ziyiapp.ui.teach.teachnotice.noticeissuenumber;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.baoyz.widget.PullRefreshLayout;
import com.prinerex.ziyiapp.R;
import com.prinerex.ziyiapp.base.BaseToolbar;
import com.prinerex.ziyiapp.base.ProgressActivity;

public class NoticeIssueNumberActivity$$ViewBinder<T extends NoticeIssueNumberActivity> implements ViewBinder<T> {
    @Override public void bind(final Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
        target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
        view = finder.findRequiredView(source, R.id.noticeNumber_rv, "field 'mRecyclerView'");
        target.mRecyclerView = finder.castView(view, R.id.noticeNumber_rv, "field 'mRecyclerView'");
        view = finder.findRequiredView(source, R.id.swipeLayout_noticeNumber, "field 'mSwipeRefreshLayout'");
        target.mSwipeRefreshLayout = finder.castView(view, R.id.swipeLayout_noticeNumber, "field 'mSwipeRefreshLayout'");
        view = finder.findRequiredView(source, R.id.noticeNumber_progress, "field 'progress'");
        target.progress = finder.castView(view, R.id.noticeNumber_progress, "field 'progress'");
    }

    /**
     * After this, the four fields are null, so any later use of them throws NullPointerException.
     */
    @Override public void unbind(T target) {
        target.toolbar = null;
        target.mRecyclerView = null;
        target.mSwipeRefreshLayout = null;
        target.progress = null;
    }
}
