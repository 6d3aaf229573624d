package com.prinerex.ziyiapp.ui.circle.circlelists;

import com.prinerex.ziyiapp.api.ApiClient;
import com.prinerex.ziyiapp.bean.json.CirlrcleListsEntity;
import com.prinerex.ziyiapp.http.HttpSubscriber;

import java.util.List;

import rx.Observable;
import rx.Subscriber;

public class CircleListsPresenterImpl extends CircleListsContract.CircleListsPresenter {

    protected void registerRxEvent(Observable o, Subscriber action) {
        mRxManager.addEveny(o, action);
    }

    public void requestCircleLists(int type, int currentPage, int limit,int regionId , int organizationId,
                                   int ascend, String token, String lng) {
        mRxManager.add(ApiClient.getInstance().getCircles(type, currentPage, limit,regionId , organizationId,
                ascend, token, lng), new HttpSubscriber<List<CirlrcleListsEntity>>(mContext,false) {
            @Override
            public void onError(int code, String msg) {
                mView.showErrorMessage(msg);
            }

            @Override
            public void onNext(List<CirlrcleListsEntity> lists) {
                ((CircleListsContract.CircleListsView) mView).showPagedCircleLists(lists);
            }
        });
    }

    public void requestCircleListsWithLoading(int type, int currentPage, int limit,int regionId , int organizationId,
                                              int ascend, String token, String lng, boolean loading) {
        if (loading) {
            mView.showLoading();
        }
        mRxManager.add(ApiClient.getInstance().getCircles(type, currentPage, limit,regionId , organizationId,
                ascend, token, lng), new HttpSubscriber<List<CirlrcleListsEntity>>(mContext,false) {
            @Override
            public void onError(int code, String msg) {
                mView.hideLoading();
                mView.showLoadError(msg);
            }

            @Override
            public void onNext(List<CirlrcleListsEntity> lists) {
                mView.hideLoading();
                // With the loading indicator, an empty result shows the empty view
                if (loading) {
                    if (lists.size() > 0) {
                        ((CircleListsContract.CircleListsView) mView).showCircleLists(lists);
                    } else {
                        mView.showEmptyView();
                    }
                } else {
                    ((CircleListsContract.CircleListsView) mView).showCircleLists(lists);
                }
            }
        });
    }

    public void requestBatchAction(String token, String lon,List<Integer> circleId) {
        mRxManager.add(ApiClient.getInstance().deleteCircles(token,lon,circleId),
                new HttpSubscriber<Integer>(mContext,true) {
                    @Override
                    public void onError(int code, String msg) {
                       mView.showOperateError(msg);
                    }
                    @Override
                    public void onNext(Integer value) {
                      mView.showOperateResult(value);
                    }
                });
    }
}
