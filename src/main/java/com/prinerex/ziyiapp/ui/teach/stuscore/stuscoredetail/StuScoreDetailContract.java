/*
 * Pairs the score-detail view callbacks with a presenter base class. The presenter reports each
 * fetch outcome only through these view methods. Its onStart does nothing, so work begins only
 * when the activity asks for data.
 */
package com.prinerex.ziyiapp.ui.teach.stuscore.stuscoredetail;

import com.prinerex.ziyiapp.base.BasePresenter;
import com.prinerex.ziyiapp.base.BaseView;
import com.prinerex.ziyiapp.bean.json.ScoreDetailsListsEntity;

import java.util.List;

public interface StuScoreDetailContract {
    interface StuScoreDetailView extends BaseView {
        void showEmpty();

        void showError(String errorMsg);

        void showScoreDetails(List<ScoreDetailsListsEntity> scoreDetailsListsEntityList);

        void showLoading();

        void showContent();
    }

    abstract class AbstractScoreDetailPresenter extends BasePresenter<StuScoreDetailView> {

        @Override
        public void onStart() {

        }
    }
}
