/*
 * Declares the view and presenter pair for publishing a circle post. The view receives errors,
 * uploaded photo entities, a class list and a publish-success signal. The abstract presenter binds
 * to that view with an empty onStart.
 */
package com.prinerex.ziyiapp.ui.circle.issuecircle;

import com.prinerex.ziyiapp.base.BasePresenter;
import com.prinerex.ziyiapp.base.BaseView;
import com.prinerex.ziyiapp.bean.json.CirclePhotoListsEntity;
import com.prinerex.ziyiapp.bean.json.TchClasEntity;

import java.util.List;

public interface IssueCircleContract {
    interface  IssueCircleView extends BaseView {
        void showError(String msg);

        void onPhotosUploaded(List<CirclePhotoListsEntity> photos);

        void showClasses(List<TchClasEntity> lists);

        void onPublishSuccess();
    }

    abstract class Presenter extends BasePresenter<IssueCircleView> {

        @Override
        public void onStart() {

        }
    }
}
