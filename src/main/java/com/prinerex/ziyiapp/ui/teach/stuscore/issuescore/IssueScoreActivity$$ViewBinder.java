/*
 * Connects the views of an IssueScoreActivity layout to the activity's fields and sends three of
 * their clicks to its onClick handler. bind looks up each view by id in the source, casts it to
 * the field's type and stores it on the target. unbind clears the same eleven fields so the
 * activity no longer holds the views. bind must run after the layout is set, and unbind only after
 * bind.
 */
package com.prinerex.ziyiapp.ui.teach.stuscore.issuescore;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.prinerex.ziyiapp.R;

public class IssueScoreActivity$$ViewBinder<T extends com.prinerex.ziyiapp.ui.teach.stuscore.issuescore.IssueScoreActivity>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each findRequiredView fails with the quoted description when the id is absent from the
        // layout. A renamed id therefore shows up here at bind time rather than as a null field
        // later.
        view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
        target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
        view = finder.findRequiredView(source, R.id.teachScore_title_et, "field 'mEtScoreTile'");
        target.mEtScoreTile = finder.castView(view, R.id.teachScore_title_et, "field 'mEtScoreTile'");
        view = finder.findRequiredView(source, R.id.select_clasScore_tv, "field 'mTvClas' and method 'onClick'");
        target.mTvClas = finder.castView(view, R.id.select_clasScore_tv, "field 'mTvClas'");
        // The debouncing listener drops rapid repeat clicks before forwarding to onClick, which
        // switches on the view id to pick the popup to open.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.select_clasScore_ll, "field 'mllClas'");
        target.mllClas = finder.castView(view, R.id.select_clasScore_ll, "field 'mllClas'");
        view = finder.findRequiredView(source, R.id.select_subjectScore_tv, "field 'mTvSub' and method 'onClick'");
        target.mTvSub = finder.castView(view, R.id.select_subjectScore_tv, "field 'mTvSub'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.select_subjectScore_ll, "field 'mllSubject'");
        target.mllSubject = finder.castView(view, R.id.select_subjectScore_ll, "field 'mllSubject'");
        view = finder.findRequiredView(source, R.id.add_stuScore_rl, "field 'mRecyclerView'");
        target.mRecyclerView = finder.castView(view, R.id.add_stuScore_rl, "field 'mRecyclerView'");
        view = finder.findRequiredView(source, R.id.stulists_progress, "field 'progress'");
        target.progress = finder.castView(view, R.id.stulists_progress, "field 'progress'");
        view = finder.findRequiredView(source, R.id.toolbar_rightbutton, "field 'mIssueBtn'");
        target.mIssueBtn = finder.castView(view, R.id.toolbar_rightbutton, "field 'mIssueBtn'");
        view = finder.findRequiredView(source, R.id.isShow_rank_tb, "field 'mToIsShowRank' and method 'onClick'");
        target.mToIsShowRank = finder.castView(view, R.id.isShow_rank_tb, "field 'mToIsShowRank'");
        // The rank checkbox also gets a click listener, though onClick has no case for its id; its
        // checked state is tracked by a separate change listener.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.isShow_nick_score, "field 'misShowNick'");
        target.misShowNick = finder.castView(view, R.id.isShow_nick_score, "field 'misShowNick'");
    }

    @Override
    public void unbind(T target) {
        target.toolbar = null;
        target.mEtScoreTile = null;
        target.mTvClas = null;
        target.mllClas = null;
        target.mTvSub = null;
        target.mllSubject = null;
        target.mRecyclerView = null;
        target.progress = null;
        target.mIssueBtn = null;
        target.mToIsShowRank = null;
        target.misShowNick = null;
    }
}
