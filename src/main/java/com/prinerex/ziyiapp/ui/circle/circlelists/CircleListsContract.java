/*
 * Defines the view and presenter pair for a circle list screen. The view takes callbacks for paged
 * and full results, the empty state, loading and error messages. The presenter base binds to that
 * view through BasePresenter.
 */
package com.prinerex.ziyiapp.ui.circle.circlelists;

import com.prinerex.ziyiapp.base.BasePresenter;
import com.prinerex.ziyiapp.base.BaseView;
import com.prinerex.ziyiapp.bean.json.CirlrcleListsEntity;

import java.util.List;

public interface CircleListsContract {

    interface CircleListsView extends BaseView {

        void showOperateError(String msg);

        void showOperateResult(Integer value);

        void showPagedCircleLists(List<CirlrcleListsEntity> lists);

        void showCircleLists(List<CirlrcleListsEntity> lists);

        void showErrorMessage(String msg);

        void showLoadError(String msg);

        void showEmptyView();

        void showLoading();

        void hideLoading();

    }

    abstract class CircleListsPresenter extends BasePresenter<CircleListsView> {

        /**
         * Kept empty, so starting the presenter fires no request.
         */
        @Override
        public void onStart() {

        }
    }
}
