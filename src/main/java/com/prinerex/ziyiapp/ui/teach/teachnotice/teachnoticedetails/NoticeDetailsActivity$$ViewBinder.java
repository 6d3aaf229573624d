/*
 * Wires NoticeDetailsActivity's views into its fields. bind looks up each of the eight ids as a
 * required view, casts it to the field's declared type and assigns it. Only noticeNumber_ll also
 * gets a click handler. unbind nulls every field that bind set, so adding or removing a view means
 * changing both methods together.
 */
package com.prinerex.ziyiapp.ui.teach.teachnotice.teachnoticedetails;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.prinerex.ziyiapp.R;

public class NoticeDetailsActivity$$ViewBinder<T extends NoticeDetailsActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
        target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
        view = finder.findRequiredView(source, R.id.noticeCreateName_tv, "field 'mTvCreateName'");
        target.mTvCreateName = finder.castView(view, R.id.noticeCreateName_tv, "field 'mTvCreateName'");
        view = finder.findRequiredView(source, R.id.noticeType_tv, "field 'mTvType'");
        target.mTvType = finder.castView(view, R.id.noticeType_tv, "field 'mTvType'");
        view = finder.findRequiredView(source, R.id.noticeDate_tv, "field 'mTvDate'");
        target.mTvDate = finder.castView(view, R.id.noticeDate_tv, "field 'mTvDate'");
        view = finder.findRequiredView(source, R.id.noticeNumber_tv, "field 'mTvNoticeNumber'");
        target.mTvNoticeNumber = finder.castView(view, R.id.noticeNumber_tv, "field 'mTvNoticeNumber'");
        // This view is stored as a field and also gets the click listener. The listener is
        // debounced, so a rapid second tap is dropped instead of starting the recipient screen
        // twice.
        view = finder.findRequiredView(source, R.id.noticeNumber_ll, "field 'mLlNoticeNumber' and method 'onClick'");
        target.mLlNoticeNumber = finder.castView(view, R.id.noticeNumber_ll, "field 'mLlNoticeNumber'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // castView checks the view against the field's type, so in the layout
        // noticeDetail_progress must be a ProgressActivity and stuNotify_content_wv must be a
        // WebView.
        view = finder.findRequiredView(source, R.id.noticeDetail_progress, "field 'progress'");
        target.progress = finder.castView(view, R.id.noticeDetail_progress, "field 'progress'");
        view = finder.findRequiredView(source, R.id.stuNotify_content_wv, "field 'mWebView'");
        target.mWebView = finder.castView(view, R.id.stuNotify_content_wv, "field 'mWebView'");
    }

    @Override
    public void unbind(T target) {
        target.toolbar = null;
        target.mTvCreateName = null;
        target.mTvType = null;
        target.mTvDate = null;
        target.mTvNoticeNumber = null;
        target.mLlNoticeNumber = null;
        target.progress = null;
        target.mWebView = null;
    }
}
