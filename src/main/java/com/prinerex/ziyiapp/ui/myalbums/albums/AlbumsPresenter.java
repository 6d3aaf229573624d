/*
 * Runs the album requests for AlbumsActivity through ApiClient and routes each result to the view.
 * mRxManager holds every subscription. loadAlbums optionally shows the loading page first and
 * always calls showContent before passing a result or an error to the view. deleteAlbums reports
 * success or failure separately, and addSubscription lets the activity register its own bus
 * stream.
 */
package com.prinerex.ziyiapp.ui.myalbums.albums;

import com.prinerex.ziyiapp.api.ApiClient;
import com.prinerex.ziyiapp.bean.json.AlbumsListsEntity;
import com.prinerex.ziyiapp.http.HttpSubscriber;

import java.util.List;

import rx.Observable;
import rx.Subscriber;

/**
 * 类描述：相册Presenter
 */
public class AlbumsPresenter extends AlbumsContract.BaseAlbumsPresenter {

    public void loadAlbums(String classIds, String nonceStr, String signature, final boolean isShowLoading) {
        if (isShowLoading) {
            mView.showLoading();
        }

        // The request goes through ApiClient and is registered with mRxManager, with an
        // HttpSubscriber that receives either the error or the decoded album list.
        mRxManager.add(ApiClient.getInstance().getAlbums(classIds, nonceStr, signature),
                new HttpSubscriber<List<AlbumsListsEntity>>(mContext,false) {

                    @Override
                    public void onError(int errorCode, String errorMsg) {
                        mView.showContent();
                        mView.showError(errorMsg);
                    }

                    @Override
                    public void onSuccess(List<AlbumsListsEntity> albums) {
                        mView.showContent();
                        // Only a loading-page request turns an empty list into the empty page. On
                        // a pull-to-refresh (isShowLoading false), an empty list goes to
                        // showAlbums and clears the grid.
                        if (isShowLoading) {
                            if (albums.size() > 0) {
                                mView.showAlbums(albums);
                            } else {
                                mView.showEmpty();
                            }
                        } else {
                            mView.showAlbums(albums);
                        }

                    }
                });
    }

    public void deleteAlbums(String nonceStr, String signature, List<Integer> ids) {
        // The subscriber is given the "正在删除...." message; the only success path is
        // onDeleteSuccess, which receives the Integer the API returns.
        mRxManager.add(ApiClient.getInstance().deletePhotoAlbums(nonceStr, signature, ids),
                new HttpSubscriber<Integer>(mContext, "正在删除....",true) {
                    @Override
                    public void onError(int errorCode, String errorMsg) {
                        mView.showDeleteError(errorMsg);
                    }

                    @Override
                    public void onSuccess(Integer integer) {
                        mView.onDeleteSuccess(integer);
                    }
                });
    }

    /**
     * Exposes the protected subscription manager so the activity's RxBus stream is tracked
     * together with the presenter's requests.
     */
    protected void addSubscription(Observable event, Subscriber subscriber) {
        mRxManager.addSubscription(event, subscriber);
    }
}
