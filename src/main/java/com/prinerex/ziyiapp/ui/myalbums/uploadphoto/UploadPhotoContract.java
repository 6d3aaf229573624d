/*
 * Defines the contract between the upload screen and its presenter: the view receives either an
 * error message or the uploaded photo entities, and the presenter base needs no start-up work.
 */
package com.prinerex.ziyiapp.ui.myalbums.uploadphoto;

import com.prinerex.ziyiapp.base.BasePresenter;
import com.prinerex.ziyiapp.base.BaseView;
import com.prinerex.ziyiapp.bean.json.CirclePhotoListsEntity;

import java.util.List;

public interface UploadPhotoContract {
    interface UploadView extends BaseView {
        void onUploadError(String error);

        void onUploadSuccess(List<CirclePhotoListsEntity> data);
    }

    abstract class BaseUploadPresenter extends BasePresenter<UploadView> {
        @Override
        public void onStart() {

        }
    }
}
