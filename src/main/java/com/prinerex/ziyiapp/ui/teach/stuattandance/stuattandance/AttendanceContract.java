/*
 * Defines the attendance screen's contract: view methods a presenter calls to switch between
 * loading, content, empty and error states or to hand over records, plus a presenter base typed to
 * that view.
 */
package com.prinerex.ziyiapp.ui.teach.stuattandance.stuattandance;

import com.prinerex.ziyiapp.base.BasePresenter;
import com.prinerex.ziyiapp.base.BaseView;
import com.prinerex.ziyiapp.bean.json.AttendanceInfoEntity;

import java.util.List;

public interface AttendanceContract {
    interface AttendanceView extends BaseView{
        /**无考勤数据*/
        void showEmpty();

        /**加载错误
         * show error
         * @param msg*/
        void showError(String msg);

        /**显示考勤数据
         * show data
         * @param data*/
        void showAttendance(List<AttendanceInfoEntity> data);

        /**showLoading*/
        void showLoading();

        /**展示视图*/
        void showContent();
    }
    abstract class AttendancePresenterBase extends BasePresenter<AttendanceView> {

        /**
         * Left empty, so starting the presenter loads nothing by itself; loading begins only when
         * requestAttendance is called.
         */
        @Override
        public void onStart() {
        }
    }
}
