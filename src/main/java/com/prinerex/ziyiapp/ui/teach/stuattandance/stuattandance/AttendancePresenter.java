/*
 * Requests a student's attendance list and routes the outcome to the view: loading is shown first,
 * and both result paths switch back to content before showing an error, the records or the empty
 * state.
 */
package com.prinerex.ziyiapp.ui.teach.stuattandance.stuattandance;

import com.prinerex.ziyiapp.api.ApiClient;
import com.prinerex.ziyiapp.bean.json.AttendanceInfoEntity;
import com.prinerex.ziyiapp.http.HttpSubscriber;

import java.util.List;

public class AttendancePresenter extends AttendanceContract.AttendancePresenterBase {

    public void requestAttendance(int dateDiff, String startDate, String RFIDCard, int sutId, String param, String sign) {
        mView.showLoading();
        mRxManager.add(ApiClient.getInstance().getAttendanceList(dateDiff, startDate, RFIDCard, sutId, param, sign), new HttpSubscriber<List<AttendanceInfoEntity>>(mContext,false) {
            @Override
            public void onError(int code, String msg) {
                mView.showContent();
                mView.showError(msg);
            }

            @Override
            public void onNext(List<AttendanceInfoEntity> data) {
                mView.showContent();
                // A reply with no entries counts as no data, so a reply of [] ends in showEmpty
                // rather than an empty list.
                if (data.size() > 0) {
                    mView.showAttendance(data);
                } else {
                    mView.showEmpty();
                }

            }
        });
    }
}
