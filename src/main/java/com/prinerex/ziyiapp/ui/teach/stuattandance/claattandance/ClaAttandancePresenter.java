/*
 * Fetches a class's attendance list through ApiClient and reports the outcome to the view.
 * requestAttendance shows the loading state first. On either outcome it switches back to content
 * before showing the error, the list, or the empty page. A reply with zero students therefore ends
 * in showEmpty and never reaches showAttendance.
 */
package com.prinerex.ziyiapp.ui.teach.stuattandance.claattandance;

import com.prinerex.ziyiapp.api.ApiClient;
import com.prinerex.ziyiapp.bean.json.AttendanceListsEntity;
import com.prinerex.ziyiapp.http.HttpSubscriber;

import java.util.List;

public class ClaAttandancePresenter extends ClaAttandanceContract.ClaPresenterBase {

    /**
     * 老师班级考勤
     */
    public void requestAttendance(int classId, String params, String signature)
    {
        mView.showLoading();
        mRxManager.add(ApiClient.getInstance().getAttendanceLists(classId,params,signature),new HttpSubscriber<List<AttendanceListsEntity>>(mContext,false) {
            @Override
            public void onError(int code, String msg) {
                mView.showContent();
                mView.showError(msg);
            }

            @Override
            public void onSuccess(List<AttendanceListsEntity> attendanceListsEntities) {
                mView.showContent();
                if(attendanceListsEntities.size()>0){
                    mView.showAttendance(attendanceListsEntities);
                }else{
                    mView.showEmpty();
                }
            }
        });
    }
}
