/*
 * Declares the view and presenter pair for publishing notices: the view receives notice types and
 * the publish result, and the presenter base leaves onStart empty.
 */
package com.prinerex.ziyiapp.ui.teach.mystu.issuenotice;

import com.prinerex.ziyiapp.base.BasePresenter;
import com.prinerex.ziyiapp.base.BaseView;
import com.prinerex.ziyiapp.bean.json.Degreelist;

import java.util.List;

public interface IssueNoticeContract {
    interface IssueNoticeView extends BaseView {
        void showNoticeTypes(List<Degreelist> degreeList);

        void onPublishSuccess();

        void onPublishError(String msg);
    }

    abstract class Presenter extends BasePresenter<IssueNoticeView> {
        @Override
        public void onStart() {
        }
    }
}
