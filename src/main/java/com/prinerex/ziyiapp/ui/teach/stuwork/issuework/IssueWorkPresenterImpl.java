package com.prinerex.ziyiapp.ui.teach.stuwork.issuework;

import com.prinerex.ziyiapp.api.ApiClient;
import com.prinerex.ziyiapp.bean.json.ClasListsEntity;
import com.prinerex.ziyiapp.bean.json.TchClasEntity;
import com.prinerex.ziyiapp.http.HttpSubscriber;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.x;

import rx.e.d;
import rx.h;
import rx.i;

public class IssueWorkPresenterImpl extends IssueWorkContract.IssueWorkPresenter {
    private rx.f.b subscriptions;

    public void loadClasses() {
        mRxManager.addNative(ApiClient.getInstance().getLocalStuGroups(),new HttpSubscriber<ClasListsEntity>(mContext,false) {
            @Override
            public void onFailure(int i, String errorMsg) {

            }

            @Override
            public void onSuccess(ClasListsEntity lists) {
                if (lists!=null){
                    mView.showClasses(lists.getLists());
                }
            }
        });
    }

    public void issueWork(ArrayList<String> paths, Map<String, x> params) {
        mRxManager.add(ApiClient.getInstance().uploadFileMap(paths, params), new HttpSubscriber<Integer>(mContext, "正在发布....",true) {
            @Override
            public void onFailure(int i, String errorMsg) {
                mView.showIssueError(errorMsg);
            }

            @Override
            public void onSuccess(Integer integer) {
                mView.onIssueSuccess();
            }
        });
    }

    public void startCountdown(final List<TchClasEntity> classes) {
        subscriptions = new rx.f.b();
        i subscription = ApiClient.getInstance().saveClasses(classes).b(d.b())
                .a(rx.a.b.a.a())
                .b(new h() {
                    public void onTick(Long aLong) {
                    }

                    @Override
                    public void onCompleted() {
                        subscriptions.a();
                    }

                    @Override
                    public void onError(Throwable e) {
                        subscriptions.a();
                    }

                    @Override
                    public void onNext(Object o) {
                        onTick((Long) o);
                    }
                });
        subscriptions.a(subscription);
    }
    
}
