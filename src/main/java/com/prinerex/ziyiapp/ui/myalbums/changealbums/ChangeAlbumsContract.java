/*
 * Pairs the change-album presenter base, whose onStart does nothing, with the view callbacks the
 * presenter calls after an update succeeds or fails.
 */
package com.prinerex.ziyiapp.ui.myalbums.changealbums;

import com.prinerex.ziyiapp.base.BasePresenter;
import com.prinerex.ziyiapp.base.BaseView;

public interface ChangeAlbumsContract {

    abstract class AlbumsPresenterBase extends BasePresenter<ChangeAlbumsView> {

        @Override
        public void onStart() {
        }
    }

    interface ChangeAlbumsView extends BaseView {

        void onUpdateSuccess(int response);

        void onUpdateFailed(String msg);
    }

}
