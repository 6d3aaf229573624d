/*
 * Defines the callbacks the class attendance presenter calls on its screen, plus a presenter base
 * tied to that view. The base's onStart is empty, so nothing loads on start and the activity
 * requests the data itself.
 */
package com.prinerex.ziyiapp.ui.teach.stuattandance.claattandance;

import com.prinerex.ziyiapp.base.BasePresenter;
import com.prinerex.ziyiapp.base.BaseView;
import com.prinerex.ziyiapp.bean.json.AttendanceListsEntity;

import java.util.List;

public interface ClaAttandanceContract {

    interface ClaAttandanceView extends BaseView {
        void showError(String msg);

        void showAttendance(List<AttendanceListsEntity> attendanceListsEntities);

        void showEmpty();

        void showLoading();

        void showContent();
    }

    abstract class ClaPresenterBase extends BasePresenter<ClaAttandanceView> {
        @Override
        public void onStart() {
        }
    }
}
