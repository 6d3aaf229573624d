/*
 * Loads address book groups from the API and drives the view through loading, content, error and
 * empty states. Both methods follow the same flow, differing only in the endpoint called, and each
 * result arrives through an HttpSubscriber registered with mRxManager.
 */
package com.prinerex.ziyiapp.ui.teach.addresslist;

import com.prinerex.ziyiapp.api.ApiClient;
import com.prinerex.ziyiapp.bean.json.AddressListGroupEntity;
import com.prinerex.ziyiapp.http.HttpSubscriber;

import java.util.List;

public class AddressListPresenter extends AddressListContract.AddressListPresenter {
    @Override
    public void loadAddressGroups(int objId, String params, String sign, boolean showLoading) {
        // With showLoading false no loading state is shown, but the callbacks still call
        // showContent.
        if (showLoading) {
            mView.showLoading();
        }
        mRxManager.add(ApiClient.getInstance()
                .getTeacherAddressBook(objId, params, sign), new HttpSubscriber<List<AddressListGroupEntity>>(mContext, false) {
            @Override
            public void onError(int code, String msg) {
                // showContent runs before the error or data so the loading state set above is
                // always cleared first.
                mView.showContent();
                mView.showError(msg);
            }

            @Override
            public void onSuccess(List<AddressListGroupEntity> data) {
                mView.showContent();
                // Zero groups selects the empty state, so showGroups only receives a non-empty
                // list.
                if (data.size() > 0) {
                    mView.showGroups(data);
                } else {
                    mView.showEmpty();
                }
            }
        });
    }

    @Override
    public void loadFilteredAddressGroups(int objId, String params, String sign, boolean showLoading) {
        if (showLoading) {
            mView.showLoading();
        }
        mRxManager.add(ApiClient.getInstance()
                .getParentsAddressBook(objId, params, sign), new HttpSubscriber<List<AddressListGroupEntity>>(mContext, false) {
            @Override
            public void onError(int code, String msg) {
                mView.showContent();
                mView.showError(msg);
            }

            @Override
            public void onSuccess(List<AddressListGroupEntity> data) {
                mView.showContent();
                if (data.size() > 0) {
                    mView.showGroups(data);
                } else {
                    mView.showEmpty();
                }
            }
        });
    }
}
