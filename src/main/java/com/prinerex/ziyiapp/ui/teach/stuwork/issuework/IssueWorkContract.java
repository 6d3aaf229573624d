/*
 * Pairs the issue-work view's callbacks for error, success and the class list with an abstract
 * presenter base whose onStart does nothing, so loading happens only when a subclass method is
 * called.
 */
package com.prinerex.ziyiapp.ui.teach.stuwork.issuework;

import com.prinerex.ziyiapp.base.BasePresenter;
import com.prinerex.ziyiapp.base.BaseView;
import com.prinerex.ziyiapp.bean.json.TchClasEntity;

import java.util.List;

/**
 * 发布作业的契约
 */
public interface IssueWorkContract {

    interface IssueWorkView extends BaseView{

        void showIssueError(String errorMsg);

        void onIssueSuccess();
        //显示老师的班级
        void showClasses(List<TchClasEntity> classes);
    }

  abstract   class IssueWorkPresenter extends BasePresenter<IssueWorkView> {
        @Override
        public void onStart() {
        }
    }

}
