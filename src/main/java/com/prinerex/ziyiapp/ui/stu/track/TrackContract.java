/*
 * Defines the track screen's callbacks, a key to show or an error message, and a presenter base
 * whose onStart does nothing.
 */
package com.prinerex.ziyiapp.ui.stu.track;

import com.prinerex.ziyiapp.base.BasePresenter;
import com.prinerex.ziyiapp.base.BaseView;

/**
 * 定位轨迹 / 电子围栏
 */
public interface TrackContract {
    interface TrackView extends BaseView {
        void showTrack(String result);

        void showError(String errorMsg);
    }

    abstract class TrackBasePresenter extends BasePresenter<TrackView> {
        @Override
        public void onStart() {
        }
    }
}
