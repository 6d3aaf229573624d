/*
 * Defines what the student-list screen and its presenter exchange: view callbacks for the loading,
 * error, data, empty and content states, and an abstract presenter base whose onStart does
 * nothing.
 */
package com.prinerex.ziyiapp.ui.teach.mystu.stulists;

import com.prinerex.ziyiapp.base.BasePresenter;
import com.prinerex.ziyiapp.base.BaseView;
import com.prinerex.ziyiapp.bean.json.StuListsEntity;

import java.util.List;

public interface StuListsContract {
    interface StuListsView extends BaseView {

        void showLoading();

        void showError(String msg);

        void showStus(List<StuListsEntity> list);

        void showEmpty();
        void showContent();
    }


    abstract class StuListsBasePresenter extends BasePresenter<StuListsView> {
        @Override
        public void onStart() {

        }
    }
}
