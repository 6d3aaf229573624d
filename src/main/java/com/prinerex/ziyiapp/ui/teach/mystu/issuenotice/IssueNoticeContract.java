package com.prinerex.ziyiapp.ui.teach.mystu.issuenotice;

import com.prinerex.ziyiapp.base.BasePresenter;
import com.prinerex.ziyiapp.base.BaseView;
import com.prinerex.ziyiapp.bean.json.Degreelist;

import java.util.List;

public interface IssueNoticeContract {
    interface View2 extends BaseView {
        void showNoticeTypes(List<Degreelist> degreeList);

        void onPublishSuccess();

        void onPublishError(String msg);
    }

    abstract class Presenter extends BasePresenter<View2> {
        @Override
        public void onStart() {
        }
    }
}
