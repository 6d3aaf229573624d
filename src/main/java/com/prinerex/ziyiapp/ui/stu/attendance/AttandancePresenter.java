/*
 * Requests a child's attendance for a date range and reports the outcome to the view. No list
 * items change until a response arrives.
 */
package com.prinerex.ziyiapp.ui.stu.attendance;

import com.prinerex.ziyiapp.api.ApiClient;
import com.prinerex.ziyiapp.bean.json.AttendanceInfoEntity;
import com.prinerex.ziyiapp.http.HttpSubscriber;

import java.util.List;

public class AttandancePresenter extends AttandanceContract.AttandancePresenterBase {

    /**
     * 孩子的考勤记录
     */
    public void requestAttendance(int schId, String rfidCard, String startDate, int dateDiff, String params, String signature) {
        // Loading is shown first. Both callbacks then call showContent before anything else, so
        // the loading state always ends.
        mView.showLoading();
        mRxManager.add(ApiClient.getInstance().getAttendanceInfo(schId, rfidCard, startDate, dateDiff, params, signature), new HttpSubscriber<List<AttendanceInfoEntity>>(mContext, false) {
            @Override
            public void onError(int code, String msg) {
                mView.showContent();
                mView.showError(msg);
            }

            @Override
            public void onSuccess(List<AttendanceInfoEntity> data) {
                mView.showContent();
                // A successful but empty list shows the empty page instead of clearing the current
                // rows.
                if (data.size() > 0) {
                    mView.showAttendance(data);
                } else {
                    mView.showEmpty();
                }
            }
        });
    }
}
