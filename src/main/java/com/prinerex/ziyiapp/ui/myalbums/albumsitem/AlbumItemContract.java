/*
 * Sets the contract between the album-detail screen and its presenter: the view methods the
 * presenter calls with loading, content, empty, error and delete results, and a base presenter
 * tied to that view type.
 */
package com.prinerex.ziyiapp.ui.myalbums.albumsitem;

import com.prinerex.ziyiapp.base.BasePresenter;
import com.prinerex.ziyiapp.base.BaseView;
import com.prinerex.ziyiapp.bean.json.AlbumsItemListsEntity;

import java.util.List;

public interface AlbumItemContract {

    interface AlbumItemView extends BaseView {
        /**
         * 当前没有数据的情况
         */
        void showEmptyView();

        /**
         * 删除成功
         */
        void onDeleteSuccess(Integer integer);

        /**
         * 显示内容错误
         */
        void showError(String msg);

        /**
         * 显示数据
         */
        void showAlbumItems(List<AlbumsItemListsEntity> albumsItemLists);

        /**
         * 正在加载
         */
        void showLoading();

        /**
         * 显示删除错误
         */
        void showDeleteError(String msg);

        /**
         * 显示内容
         */
        void showContent();
    }

    abstract class AlbumItemBasePresenter extends BasePresenter<AlbumItemView> {

        /**
         * Does nothing, so photos are requested only when the view calls loadAlbumItems.
         */
        @Override
        public void onStart() {

        }
    }
}
