/*
 * Defines both sides of the address list screen: an activity implementing AddressListView asks an
 * AddressListPresenter to load contact groups and gets its answer through the view callbacks.
 * onStart is empty, so nothing loads until the activity calls one of the load methods.
 */
package com.prinerex.ziyiapp.ui.teach.addresslist;

import com.prinerex.ziyiapp.base.BasePresenter;
import com.prinerex.ziyiapp.base.BaseView;
import com.prinerex.ziyiapp.bean.json.AddressListGroupEntity;

import java.util.List;

public interface AddressListContract {
    abstract class AddressListPresenter extends BasePresenter<AddressListContract.AddressListView> {
        /**
         * The activities here pass a teacher user id to this method and a class id to
         * loadFilteredAddressGroups.
         */
        public abstract void loadAddressGroups(int objId, String params, String sign, boolean showLoading);
        public abstract void loadFilteredAddressGroups(int objId, String params, String sign, boolean showLoading);
        @Override
        public void onStart() {

        }
    }

    interface AddressListView extends BaseView {
        public void showLoading();
        public void showError(String errorMessage);

        public void showGroups(List<AddressListGroupEntity> entries);

        public void showEmpty();

        public void showContent();
    }
}
