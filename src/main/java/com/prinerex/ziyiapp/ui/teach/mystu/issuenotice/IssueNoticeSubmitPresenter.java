package com.prinerex.ziyiapp.ui.teach.mystu.issuenotice;

import com.prinerex.ziyiapp.api.ApiClient;
import com.prinerex.ziyiapp.bean.json.Degreelist;
import com.prinerex.ziyiapp.bean.json.NoticeTypeListsEntity;
import com.prinerex.ziyiapp.http.HttpSubscriber;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.x;

import rx.e.d;
import rx.h;
import rx.i;

public class IssueNoticeSubmitPresenter extends IssueNoticeContract.Presenter {
    private rx.f.b compositeSubscription;

    public void loadNoticeTypes() {
        mRxManager.addNative(ApiClient.getInstance().getLocalNoticeType(), new HttpSubscriber<NoticeTypeListsEntity>(mContext, false) {
            @Override
            public void onError(int resultCode, String errMsg) {

            }

            @Override
            public void onSuccess(NoticeTypeListsEntity response) {
                if (response != null) {
                    mView.showNoticeTypes(response.getLists());
                }
            }
        });
    }

    //      发布通知
    public void publishNotice(ArrayList<String> fieldName, Map<String, x> maps) {
        mRxManager.add(ApiClient.getInstance().uploadAttachments(fieldName, maps), new HttpSubscriber<Integer>(mContext, "正在发布....", true) {
            @Override
            public void onError(int resultCode, String errMsg) {
                mView.onPublishError(errMsg);
            }

            @Override
            public void onSuccess(Integer response) {
                mView.onPublishSuccess();
            }
        });
    }

    public void submitDegrees(List<Degreelist> entityList) {
        compositeSubscription = new rx.f.b();
        i s = ApiClient.getInstance().saveDegrees(entityList)
                .b(d.b())
                .a(rx.a.b.a.a())
                .b(new h<Long>() {
                    @Override
                    public void onCompleted() {
                        compositeSubscription.a();

                    }

                    @Override
                    public void onError(Throwable e) {
                        compositeSubscription.a();

                    }

                    @Override
                    public void onNext(Long responseBody) {
                        handleResult(responseBody);
                    }
                });

        compositeSubscription.a(s);
    }

    private void handleResult(Long result) {
    }

    public void publishDraft(ArrayList<String> fieldName, Map<String, x> maps) {
        mRxManager.add(ApiClient.getInstance().uploadFiles(fieldName, maps), new HttpSubscriber<Integer>(mContext, "正在发布....", true) {
            @Override
            public void onError(int resultCode, String errMsg) {
                mView.onPublishError(errMsg);
            }

            @Override
            public void onSuccess(Integer response) {
                mView.onPublishSuccess();
            }
        });
    }

}
