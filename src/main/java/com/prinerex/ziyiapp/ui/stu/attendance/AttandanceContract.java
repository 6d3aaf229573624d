/*
 * Defines the callbacks between the attendance screen and its presenter: loading, content, empty,
 * error and showing data. It also defines a presenter base tied to that view whose onStart does
 * nothing.
 */
package com.prinerex.ziyiapp.ui.stu.attendance;

import com.prinerex.ziyiapp.base.BasePresenter;
import com.prinerex.ziyiapp.base.BaseView;
import com.prinerex.ziyiapp.bean.json.AttendanceInfoEntity;

import java.util.List;

public interface AttandanceContract {
    interface AttandanceView extends BaseView {
        /**无考勤数据*/
        void showEmpty();

        /**加载错误*/
        void showError(String msg);

        /**显示考勤数据*/
        void showAttendance(List<AttendanceInfoEntity> data);

        void showLoading();

        void showContent();
    }

    abstract class AttandancePresenterBase extends BasePresenter<AttandanceView> {
        @Override
        public void onStart() {
        }
    }
}
