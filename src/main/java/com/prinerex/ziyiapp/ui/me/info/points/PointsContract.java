/*
 * Declares the callbacks the points screen offers its presenter and the presenter base bound to
 * that view; the base gives onStart an empty body, so starting the presenter sends no request by
 * itself.
 */
package com.prinerex.ziyiapp.ui.me.info.points;

import com.prinerex.ziyiapp.base.BasePresenter;
import com.prinerex.ziyiapp.base.BaseView;
import com.prinerex.ziyiapp.bean.json.PointsListsEntity;

import java.util.List;

/**
 * 积分记录
 */
public interface PointsContract {
    interface PointsView extends BaseView{
        void showError(String errorMag);

        void showPoints(List<PointsListsEntity> points);

        void appendPoints(List<PointsListsEntity> points);

        void showEmpty();

        void showLoadMoreFail();

        void showLoading();
        void showContent();
    }
    abstract class PointsPresenterBase extends BasePresenter<PointsView>{
        @Override
        public void onStart() {
        }
    }
}
