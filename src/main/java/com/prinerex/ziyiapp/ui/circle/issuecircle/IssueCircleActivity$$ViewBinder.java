/*
 * Wires the views of the circle-publishing screen into the fields of an IssueCircleActivity and
 * routes their clicks to it. bind looks up each view by resource id in the given source, casts it
 * into the matching target field and, for the four clickable ids, installs a debouncing listener
 * that forwards to target.onClick. unbind nulls the same seven fields so the activity no longer
 * holds them. bind must run before the activity touches any of these fields.
 */
package com.prinerex.ziyiapp.ui.circle.issuecircle;

import android.view.View;

import com.prinerex.ziyiapp.R;

public class IssueCircleActivity$$ViewBinder<T extends com.prinerex.ziyiapp.ui.circle.issuecircle.IssueCircleActivity> implements butterknife.ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws when the id is absent, and the quoted text names the field or
        // method in that error.
        view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
        target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
        view = finder.findRequiredView(source, R.id.circle_content_et, "field 'mEditTextContent' and method 'onClick'");
        target.mEditTextContent = finder.castView(view, R.id.circle_content_et, "field 'mEditTextContent'");
        // DebouncingOnClickListener drops a repeat click that arrives before the previous one has
        // been handled, so one tap reaches onClick at most once.
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            android.view.View p0
                    ) {
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.cricle_photo_rl, "field 'mRecyclerView'");
        target.mRecyclerView = finder.castView(view, R.id.cricle_photo_rl, "field 'mRecyclerView'");
        view = finder.findRequiredView(source, R.id.cricle_class_ll, "field 'mLlCricleClas' and method 'onClick'");
        target.mLlCricleClas = finder.castView(view, R.id.cricle_class_ll, "field 'mLlCricleClas'");
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            android.view.View p0
                    ) {
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.cricle_class_tv, "field 'mTvCricleClas'");
        target.mTvCricleClas = finder.castView(view, R.id.cricle_class_tv, "field 'mTvCricleClas'");
        view = finder.findRequiredView(source, R.id.cricle_issue_btn, "field 'mIssueBtn' and method 'onClick'");
        target.mIssueBtn = finder.castView(view, R.id.cricle_issue_btn, "field 'mIssueBtn'");
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            android.view.View p0
                    ) {
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.isShow_nick_circle, "field 'misShowNick'");
        target.misShowNick = finder.castView(view, R.id.isShow_nick_circle, "field 'misShowNick'");
        // The add-photo icon has no field, only the click forwarding, so unbind has nothing to
        // clear for it.
        view = finder.findRequiredView(source, R.id.cricle_photo_iv, "method 'onClick'");
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            android.view.View p0
                    ) {
                        target.onClick(p0);
                    }
                });
    }

    @Override
    public void unbind(T target) {
        target.toolbar = null;
        target.mEditTextContent = null;
        target.mRecyclerView = null;
        target.mLlCricleClas = null;
        target.mTvCricleClas = null;
        target.mIssueBtn = null;
        target.misShowNick = null;
    }
}
