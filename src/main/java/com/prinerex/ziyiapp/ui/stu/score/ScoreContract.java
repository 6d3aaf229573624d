/*
 * Pairs the score list screen with its presenter: ScoreView lists the callbacks the presenter
 * drives, and BaseScorePresenter ties BasePresenter to that view.
 */
package com.prinerex.ziyiapp.ui.stu.score;

import com.prinerex.ziyiapp.base.BasePresenter;
import com.prinerex.ziyiapp.base.BaseView;
import com.prinerex.ziyiapp.bean.json.ScoreListsEntity;

import java.util.List;

public interface ScoreContract {

    abstract class BaseScorePresenter extends BasePresenter<ScoreView>{
        /**
         * Nothing happens on start; loading begins when ScoreActivity.initView calls a request
         * method.
         */
        @Override
        public void onStart() {}
    }

    interface ScoreView extends BaseView{
        /**
         * 显示错误
         */
        void showError(String msg);

        /**
         * 返回成绩列表
         */
        void showScores(List<ScoreListsEntity> lists);

        /**
         * 返回更多列表
         */
        void showMoreScores(List<ScoreListsEntity> lists);

        /**
         * 加载更多失败
         */
        void showLoadMoreFailed();

        /**
         * 空数据
         */
        void showEmpty();

        /**
         * 正在加载
         */
        void showLoading();

        /**
         * 显示成功
         */
        void showContent();
    }
}
