/*
 * Defines the MVP contract for the album screen: the view callbacks the presenter drives, and a
 * base presenter whose onStart does nothing, so that no work happens when the presenter starts.
 */
package com.prinerex.ziyiapp.ui.myalbums.albums;

import com.prinerex.ziyiapp.base.BasePresenter;
import com.prinerex.ziyiapp.base.BaseView;
import com.prinerex.ziyiapp.bean.json.AlbumsListsEntity;

import java.util.List;

/**
 * 类描述：相册Module的MVP接口类。
 */
public interface AlbumsContract {
    interface AlbumsView extends BaseView {

        void showError(String msg);

        void showAlbums(List<AlbumsListsEntity> albums);

        void showEmpty();

        void showDeleteError(String msg);

        void showLoading();

        void showContent();

        /**
         * Receives the Integer returned by the delete call; the activity removes the album from
         * its own stored field instead of using this value.
         */
        void onDeleteSuccess(Integer id);
    }

    abstract class BaseAlbumsPresenter extends BasePresenter<AlbumsView>{
        @Override
        public void onStart() {

        }
    }
}
