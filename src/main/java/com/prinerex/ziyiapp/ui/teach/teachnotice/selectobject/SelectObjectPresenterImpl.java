/*
 * Loads the school list in one request. It shows the indicator first and hides it on both
 * outcomes, then shows an error message, the empty view or the list.
 */
package com.prinerex.ziyiapp.ui.teach.teachnotice.selectobject;

import com.prinerex.ziyiapp.api.ApiClient;
import com.prinerex.ziyiapp.bean.json.SchoolListsEntity;
import com.prinerex.ziyiapp.http.HttpSubscriber;

import java.util.List;

public class SelectObjectPresenterImpl extends SelectObjectContract.SelectObjectPresenter {
    @Override
    void loadSchools(int nId, int level, int customType, boolean isChecked, String nonce,String sign) {
        mView.showLoading();
        mRxManager.add(ApiClient.getInstance().getSchools(nId,level,customType,isChecked,nonce,sign), new HttpSubscriber<List<SchoolListsEntity>>(mContext,false) {
            @Override
            public void onError(int code, String msg) {
                mView.hideLoading();
                mView.showError(msg);
            }

            @Override
            public void onSuccess(List<SchoolListsEntity> response) {
                mView.hideLoading();
                // Example: 0 schools calls showEmpty instead of passing an empty list, and 2
                // schools calls showSchools.
                if (response.size() == 0) {
                    mView.showEmpty();
                } else {
                    mView.showSchools(response);
                }
            }
        });
    }
}
