/*
 * Serves the notice-publishing screen by pairing local cache reads and writes with server calls,
 * and reports every result back through the inherited mView. The load methods read cached student
 * groups, teacher groups and notice types, and pass on any non-null result. The save methods
 * replace that cache on an IO thread. countSelectedObjects and the two publish methods send a
 * time, a sign and form parts to the server, then report a count, a message or success. Every
 * subscription is registered with the inherited mRxManager.
 */
package com.prinerex.ziyiapp.ui.teach.teachnotice.issuenotice;

import com.prinerex.ziyiapp.api.ApiClient;
import com.prinerex.ziyiapp.base.DatabaseManager;
import com.prinerex.ziyiapp.bean.json.Degreelist;
import com.prinerex.ziyiapp.bean.json.NoticeTypeListsEntity;
import com.prinerex.ziyiapp.bean.json.StuGroupListEntity;
import com.prinerex.ziyiapp.bean.json.TchGroupListEntity;
import com.prinerex.ziyiapp.http.HttpSubscriber;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class IssueNoticePresenter extends IssueNoticeContract.IssueNoticeBasePresenter {
    public void loadStudentGroups() {
        // Reads the cached student groups through addNative. This subscriber and the other local
        // loads are built with false, while the publish calls pass a progress text and true.
        mRxManager.addNative(ApiClient.getInstance().getLocalStuGroups(), new HttpSubscriber<List<StuGroupListEntity>>(mContext,false) {
            @Override
            public void onError(int errorCode, String message) {

            }

            @Override
            public void onSuccess(List<StuGroupListEntity> stuGroupListEntities) {
                // Only a null list is filtered out; an empty list still reaches showStudentGroups.
                if (stuGroupListEntities!=null){
                    mView.showStudentGroups(stuGroupListEntities);
                }
            }
        });
    }


    /**
     * Replaces the whole cached student-group table instead of merging into it: every stored
     * StuGroupListEntity is deleted, then the given list is inserted.
     */
    public void saveStudentGroups(final List<StuGroupListEntity> stuGroupListEntities) {
        Subscription subscription = Observable.create(new Observable.OnSubscribe<Long>() {
            @Override
            public void call(Subscriber<? super Long> subscriber) {
                // Delete must run before insert; in the other order the freshly inserted rows
                // would be wiped.
                DatabaseManager.getInstance().delete(StuGroupListEntity.class);
                DatabaseManager.getInstance().insertAll(stuGroupListEntities);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {

                    }
                });
        mRxManager.addSubscription(subscription);
    }

    /**
     * Posts the form parts in param with the given time and sign, then shows the returned count.
     * On failure the server's message is shown instead.
     */
    public void countSelectedObjects(String time, String sign,Map<String,RequestBody> param) {
        mRxManager.add(ApiClient.getInstance().getZTreeNodeCount(time,sign,param), new HttpSubscriber<Integer>(mContext,false) {
            @Override
            public void onError(int errorCode, String message) {
                mView.showMessage(message);
            }

            @Override
            public void onSuccess(Integer count) {
                mView.showSelectedCount(count);
            }
        });
    }

    public void loadTeacherGroups() {
        mRxManager.addNative(ApiClient.getInstance().getLocalTchGroups(), new HttpSubscriber<List<TchGroupListEntity>>(mContext,false) {
            @Override
            public void onError(int errorCode, String message) {

            }

            @Override
            public void onSuccess(List<TchGroupListEntity> tchGroupListEntities) {
                if (tchGroupListEntities!=null){
                    mView.showTeacherGroups(tchGroupListEntities);
                }
            }
        });
    }

    /**
     * Publishes through addNoticeV8 with the image paths and form parts while showing the progress
     * text. Success calls onPublishSuccess, and failure shows the message.
     */
    public void publishNoticeWithPhotos(ArrayList<String> images,Map<String,RequestBody> params) {
        mRxManager.add(ApiClient.getInstance().addNoticeV8( images,params), new HttpSubscriber<Integer>(mContext, "正在发布....",true) {
            @Override
            public void onError(int errorCode, String message) {
               mView.showMessage(message);
            }

            @Override
            public void onSuccess(Integer integer) {
                mView.onPublishSuccess();
            }
        });
    }

    /**
     * Same flow as publishNoticeWithPhotos, but it sends the request through addWeChatNotice.
     */
    public void publishTeacherNoticeWithPhotos(ArrayList<String> images, Map<String, RequestBody> params) {
        mRxManager.add(ApiClient.getInstance().addWeChatNotice(images, params), new HttpSubscriber<Integer>(mContext, "正在发布....",true) {
            @Override
            public void onError(int errorCode, String message) {
                mView.showMessage(message);
            }

            @Override
            public void onSuccess(Integer integer) {
                mView.onPublishSuccess();
            }
        });
    }



    /**
     * Mirrors saveStudentGroups for teacher groups: the whole TchGroupListEntity table is cleared
     * first, then the new list is inserted on an IO thread.
     */
    public void saveTeacherGroups(final List<TchGroupListEntity> tchGroupListEntities) {
        Subscription subscription = Observable.create(new Observable.OnSubscribe<Long>() {
            @Override
            public void call(Subscriber<? super Long> subscriber) {
                DatabaseManager.getInstance().delete(TchGroupListEntity.class);
                DatabaseManager.getInstance().insertAll(tchGroupListEntities);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {

                    }
                });
        mRxManager.addSubscription(subscription);
    }



    /**
     * Stores notice types wrapped in one NoticeTypeListsEntity. Unlike the group saves, nothing is
     * deleted first, and every save uses the same id, 1.
     */
    public void saveNoticeTypes(final List<Degreelist> degreelists) {
        Subscription subscription = Observable.create(new Observable.OnSubscribe<Long>() {
            @Override
            public void call(Subscriber<? super Long> subscriber) {
                NoticeTypeListsEntity noticeTypeListsEntity=new NoticeTypeListsEntity();
                noticeTypeListsEntity.setId(1);
                noticeTypeListsEntity.setLists(degreelists);
                DatabaseManager.getInstance().insert(noticeTypeListsEntity);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {

                    }
                });
        mRxManager.addSubscription(subscription);
    }

    /**
     * Reads the cached wrapper record. A null record triggers no view call; otherwise its inner
     * list goes to showNoticeTypes as returned.
     */
    public void loadNoticeTypes() {
        mRxManager.addNative(ApiClient.getInstance().getLocalNoticeType(), new HttpSubscriber<NoticeTypeListsEntity>(mContext,false) {
            @Override
            public void onError(int errorCode, String message) {

            }

            @Override
            public void onSuccess(NoticeTypeListsEntity noticeTypeListsEntity) {
                if (noticeTypeListsEntity!=null){
                    mView.showNoticeTypes(noticeTypeListsEntity.getLists());
                }

            }
        });
    }


}
