/*
 * Declares the view callbacks for a system message detail screen, and a base presenter over that
 * view whose onStart does nothing.
 */
package com.prinerex.ziyiapp.ui.me.sysmsg.sysmsgdetail;

import com.prinerex.ziyiapp.base.BasePresenter;
import com.prinerex.ziyiapp.base.BaseView;

public interface SysMsgDetailContract {

    interface SysMsgDetailView extends BaseView {
        void showDetail(String detail);

        void showError(String errorMsg);
    }

    public abstract class SysMsgDetailBasePresenter extends BasePresenter<SysMsgDetailView> {
        @Override
        public void onStart() {

        }
    }
}
