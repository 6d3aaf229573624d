/*
 * Declares the callbacks a student score list screen receives for loading, empty, error and delete
 * outcomes, plus an abstract presenter typed to that view.
 */
package com.prinerex.ziyiapp.ui.teach.stuscore.stuscorelists;

import com.prinerex.ziyiapp.base.BasePresenter;
import com.prinerex.ziyiapp.base.BaseView;
import com.prinerex.ziyiapp.bean.json.TeachScoreLsitsEntity;

import java.util.List;

public interface StuScoreListContract {
    interface StuScoreView extends BaseView{
        void showScoreList(List<TeachScoreLsitsEntity> stuScoreList);
        void showError(String msg);
        void showEmpty();
        void showLoading();//请求服务器中
        void hideLoading();//请求服务器完成
        void onDeleteSuccess(Integer statusCode);
        void onScoresLoaded(List<TeachScoreLsitsEntity> scores);
        void onScoresLoadFailed();
        void onDeleteFailed();


    }
    abstract class  StuScoreBasePresenter extends BasePresenter<StuScoreView>{

        /**
         * Left empty, so starting the presenter sends no request; loading begins only when the
         * view calls a presenter method.
         */
        @Override
        public void onStart() {

        }
}
}
