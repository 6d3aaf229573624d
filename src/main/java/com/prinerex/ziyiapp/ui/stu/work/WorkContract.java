package com.prinerex.ziyiapp.ui.stu.work;

import com.prinerex.ziyiapp.base.BasePresenter;
import com.prinerex.ziyiapp.base.BaseView;
import com.prinerex.ziyiapp.bean.json.WorkListsEntity;

import java.util.List;

/**
 * Defines the callbacks WorkPresenter uses to drive the work-list screen, plus a presenter base
 * whose onStart does nothing. Because of that, no load starts until the activity calls
 * loadWorkLists itself.
 */
public interface WorkContract {
    interface WorkView extends BaseView {
        void showError(String msg);

        void showWorkLists(List<WorkListsEntity> data);

        void showEmpty();

        void showLoading();

        void showContent();
    }

    abstract class WorkPresenterBase extends BasePresenter<WorkView> {
        @Override
        public void onStart() {
        }
    }
}
