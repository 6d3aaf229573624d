/*
 * Pairs the create-album presenter base, whose onStart does nothing, with the callbacks that
 * receive the new album's id or a failure message.
 */
package com.prinerex.ziyiapp.ui.myalbums.createalbums;

import com.prinerex.ziyiapp.base.BasePresenter;
import com.prinerex.ziyiapp.base.BaseView;

public interface CreateAlbumContract {

    abstract class CreateAlbumPresenterBase extends BasePresenter<CreateAlbumView> {

        @Override
        public void onStart() {
        }
    }

    interface CreateAlbumView extends BaseView {

        void onCreateSuccess(int albumId);

        void onCreateFailed(String msg);
    }

}
