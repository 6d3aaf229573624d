/*
 * Sends the photo-list and photo-delete requests through ApiClient and reports each result to the
 * view; every subscription is handed to mRxManager. The view starts both calls itself. A list load
 * shows the loading state only when isShowProgress is true and always calls showContent before
 * showing the list, the empty page or the error.
 */
package com.prinerex.ziyiapp.ui.myalbums.albumsitem;

import com.prinerex.ziyiapp.api.ApiClient;
import com.prinerex.ziyiapp.bean.json.AlbumsItemListsEntity;
import com.prinerex.ziyiapp.http.HttpSubscriber;

import java.util.List;

public class AlbumItemPresenter extends AlbumItemContract.AlbumItemBasePresenter {

    /**
     * 加载相册列表内容
     */
    public void loadAlbumItems(int albumId, String nonceStr, String signature, final boolean isShowProgress) {
        if (isShowProgress) {
            mView.showLoading();
        }
        mRxManager.add(ApiClient.getInstance().getAlbumItems(albumId, nonceStr, signature),
                new HttpSubscriber<List<AlbumsItemListsEntity>>(mContext, false) {

                    @Override
                    public void onError(int code, String msg) {
                        mView.showContent();
                        mView.showError(msg);
                    }

                    @Override
                    public void onSuccess(List<AlbumsItemListsEntity> albumsItemList) {
                        mView.showContent();
                        // With the spinner, an empty result shows the empty page; without it, even
                        // an empty list goes to showAlbumItems, which clears the grid.
                        if (isShowProgress) {
                            if (albumsItemList.size() > 0) {
                                mView.showAlbumItems(albumsItemList);
                            } else {
                                mView.showEmptyView();
                            }
                        } else {
                            mView.showAlbumItems(albumsItemList);
                        }
                    }
                });
    }

    /**
     * 删除图片
     */
    public void deleteAlbumItems(String nonceStr, String signature, List<Integer> photoIds) {
        mRxManager.add(ApiClient.getInstance().deletePhotos(nonceStr, signature, photoIds),
                new HttpSubscriber<Integer>(mContext, "正在删除....", true) {
                    @Override
                    public void onError(int code, String msg) {
                        mView.showDeleteError(msg);
                    }

                    @Override
                    public void onSuccess(Integer integer) {
                        mView.onDeleteSuccess(integer);
                    }
                });
    }
}
