/*
 * Defines the calls between the score-publishing screen and its presenter: the view receives the
 * student list, the empty and error states, and the outcome of publishing.
 */
package com.prinerex.ziyiapp.ui.teach.stuscore.issuescore;

import com.prinerex.ziyiapp.base.BasePresenter;
import com.prinerex.ziyiapp.base.BaseView;
import com.prinerex.ziyiapp.bean.json.StuListsEntity;

import java.util.List;

public interface IssueScoreContract {
    public interface IssueScoreView extends BaseView {
        void showStudents(List<StuListsEntity> students);

        void onIssueSuccess();

        void onIssueFailure();

        void showError(String msg);

        void showEmpty();

    }

    /**
     * onStart does nothing, so no request starts with the presenter; the activity triggers each
     * load itself.
     */
    public abstract class IssueScoreBasePresenter extends BasePresenter<IssueScoreView> {
        @Override
        public void onStart() {

        }
    }
}
