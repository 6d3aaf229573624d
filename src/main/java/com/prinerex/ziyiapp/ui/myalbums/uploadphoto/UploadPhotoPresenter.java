/*
 * Sends the selected local image paths to the album-upload API and reports the outcome to the
 * view. Requests are registered with mRxManager, so clearRequests can drop a running upload.
 */
package com.prinerex.ziyiapp.ui.myalbums.uploadphoto;

import com.prinerex.ziyiapp.api.ApiClient;
import com.prinerex.ziyiapp.bean.json.CirclePhotoListsEntity;
import com.prinerex.ziyiapp.http.HttpSubscriber;

import java.util.ArrayList;
import java.util.List;

/**
 * 上传图片的逻辑
 */
public class UploadPhotoPresenter extends UploadPhotoContract.BaseUploadPresenter {

    /**
     * Clears every subscription held by mRxManager, so a cancelled upload calls back neither
     * onError nor onSuccess.
     */
    public void clearRequests() {
        this.mRxManager.clear();
    }

    /**
     * 上传圈子相册相片
     */
    public void uploadPhotos(int albumId, ArrayList<String> selectedPhotos) {
        // The subscriber shows its own progress text while uploading and forwards the server
        // message or the returned photo list to the view.
        mRxManager.add(ApiClient.getInstance().uploadAlbumPhotos(albumId, selectedPhotos), new HttpSubscriber<List<CirclePhotoListsEntity>>(mContext, "正在上传相片....", true) {
            @Override
            public void onError(int code, String msg) {
                mView.onUploadError(msg);
            }

            @Override
            public void onSuccess(List<CirclePhotoListsEntity> photoBeans) {
                mView.onUploadSuccess(photoBeans);
            }
        });
    }
}
