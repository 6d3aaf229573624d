package com.prinerex.ziyiapp.api;

import android.os.Handler;
import android.os.Message;

import com.prinerex.ziyiapp.App;
import com.prinerex.ziyiapp.AppSession;
import com.prinerex.ziyiapp.R;
import com.prinerex.ziyiapp.base.DatabaseManager;
import com.prinerex.ziyiapp.bean.body.AddStuScoreBody;
import com.prinerex.ziyiapp.bean.body.CreateAlbumBody;
import com.prinerex.ziyiapp.bean.body.FindPwdBody;
import com.prinerex.ziyiapp.bean.body.IssueCilrcleBody;
import com.prinerex.ziyiapp.bean.body.LoginBody;
import com.prinerex.ziyiapp.bean.body.ModifyPwdBody;
import com.prinerex.ziyiapp.bean.body.NoticeNumberBody;
import com.prinerex.ziyiapp.bean.body.NotifyBody;
import com.prinerex.ziyiapp.bean.body.StuScoreBody;
import com.prinerex.ziyiapp.bean.body.StuWorkBody;
import com.prinerex.ziyiapp.bean.body.TeachStuBody;
import com.prinerex.ziyiapp.bean.body.TrackCaCheBody;
import com.prinerex.ziyiapp.bean.json.AddressListGroupEntity;
import com.prinerex.ziyiapp.bean.json.AlbumsItemListsEntity;
import com.prinerex.ziyiapp.bean.json.AlbumsListsEntity;
import com.prinerex.ziyiapp.bean.json.AliPayInfoEntity;
import com.prinerex.ziyiapp.bean.json.AttendanceInfoEntity;
import com.prinerex.ziyiapp.bean.json.AttendanceListsEntity;
import com.prinerex.ziyiapp.bean.json.CirclePhotoListsEntity;
import com.prinerex.ziyiapp.bean.json.CirlrcleListsEntity;
import com.prinerex.ziyiapp.bean.json.ClasListsEntity;
import com.prinerex.ziyiapp.bean.json.Degreelist;
import com.prinerex.ziyiapp.bean.json.HeadInfoEntity;
import com.prinerex.ziyiapp.bean.json.HttpResult;
import com.prinerex.ziyiapp.bean.json.NoticeListsEntity;
import com.prinerex.ziyiapp.bean.json.NoticeTypeListsEntity;
import com.prinerex.ziyiapp.bean.json.OrderListsEntity;
import com.prinerex.ziyiapp.bean.json.PointsListsEntity;
import com.prinerex.ziyiapp.bean.json.PushMsgHomeworkListEntity;
import com.prinerex.ziyiapp.bean.json.SchoolListsEntity;
import com.prinerex.ziyiapp.bean.json.ScoreDetailsListsEntity;
import com.prinerex.ziyiapp.bean.json.ScoreListsEntity;
import com.prinerex.ziyiapp.bean.json.SerivceTypeListsEntity;
import com.prinerex.ziyiapp.bean.json.StuGroupListEntity;
import com.prinerex.ziyiapp.bean.json.StuListsEntity;
import com.prinerex.ziyiapp.bean.json.StuObjectInfoEntity;
import com.prinerex.ziyiapp.bean.json.SysMsgListsEntity;
import com.prinerex.ziyiapp.bean.json.TchClasEntity;
import com.prinerex.ziyiapp.bean.json.TchGroupListEntity;
import com.prinerex.ziyiapp.bean.json.TeachObjectInfoEntity;
import com.prinerex.ziyiapp.bean.json.TeachScoreLsitsEntity;
import com.prinerex.ziyiapp.bean.json.TeacherAllParamsEntity;
import com.prinerex.ziyiapp.bean.json.TimerNoticeListsEntity;
import com.prinerex.ziyiapp.bean.json.UserEntity;
import com.prinerex.ziyiapp.bean.json.VersionInfoEntity;
import com.prinerex.ziyiapp.bean.json.WorkListsEntity;
import com.prinerex.ziyiapp.utils.DigestUtils;
import com.prinerex.ziyiapp.utils.FileUtils;
import com.prinerex.ziyiapp.utils.ParamBuilder;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

public class ApiClient {
    public static ApiClient instance;
    public ApiService api;

    private ApiClient() {
        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();
        httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(40, TimeUnit.SECONDS)
                .readTimeout(2, TimeUnit.MINUTES)
                .writeTimeout(2, TimeUnit.MINUTES)
                .addInterceptor(httpLoggingInterceptor)
                .retryOnConnectionFailure(true)
                .build();

        Retrofit retrofit = new Retrofit.Builder()
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .baseUrl(App.getInstance().getString(R.string.server_url) + "api/")
                .build();

        api = retrofit.create(ApiService.class);
    }

    public static ApiClient getInstance() {
        if (instance == null) {
            instance = new ApiClient();
        }
        return instance;
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.arg1) {
                case 1:
                    if (msg.what > 0) {

                    }
                    break;
            }
        }
    };

    public String encode(String path) {
        String fileBody = path;
        try {
            fileBody = FileUtils.processFile(path);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return fileBody;
    }

    /**
     * 获取（老师、家长）学校通知
     */
    public Observable<HttpResult<List<NoticeListsEntity>>> getNoticePage(int schoolId, int objType, int objId, int indexSize, int indexFrom, int pageSize, String usrId, String usrToken) {
        return api.getNoticePageList(schoolId, objType, objId, indexSize, indexFrom, pageSize, usrId, usrToken);
    }

    public Observable<HttpResult<List<NoticeListsEntity>>> getNoticeListByType(int pageIndex, int pageSize, int objType, int objId, int noticeType, String usrId, String usrToken) {
        return api.getPersonalNoticePageList(pageIndex, pageSize, objType, objId, noticeType, usrId, usrToken);
    }

    /**
     * 学生成绩列表
     */
    public Observable<HttpResult<List<ScoreListsEntity>>> getScores(int objId, int objType, int indexSize, int pageSize, String usrId, String usrToken) {
        return api.getStudentScorePageList(objId, objType, indexSize, pageSize, usrId, usrToken);
    }

    /**
     * 系统消息
     */
    public Observable<HttpResult<List<SysMsgListsEntity>>> getSysMessages(int receiveDevType, int indexBegin, int indexEnd, String usrId, String usrToken) {
        return api.getSystemMessages(receiveDevType, indexBegin, indexEnd, usrId, usrToken);
    }

    /**
     * 获取学校
     */
    public Observable<HttpResult<List<SchoolListsEntity>>> getSchools(int schoolId, int indexBegin, int indexEnd, boolean descOrder, String usrId, String usrToken) {
        return api.getTreeNodeList(schoolId, indexBegin, indexEnd, descOrder, usrId, usrToken);
    }

    /**
     * 获取绑定关系
     */
    public Observable<HttpResult<StuObjectInfoEntity>> getStuObjectInfo(int objId, int objType, String usrId, String usrToken) {
        return api.getStudentBindObjInfo(objId, objType, usrId, usrToken);
    }

    public Observable<HttpResult<List<OrderListsEntity>>> getOrders(int usrId, String strUsrId, String usrToken) {
        return api.getMyOrder(usrId, strUsrId, usrToken);
    }

    public Observable<HttpResult<List<AttendanceInfoEntity>>> getAttendanceInfo(int studentId, String fromDate, String toDate, int pageSize, String usrId, String usrToken) {
        return api.getStudentAttendanceInfo(studentId, fromDate, toDate, pageSize, usrId, usrToken);
    }

    public Observable<HttpResult<Integer>> createAlbum(int classId, String albumName, String albumDesc, CreateAlbumBody body) {
        return api.newClassPhotoAlbum(classId, albumName, albumDesc, body);
    }

    /**
     * 作业
     */
    public Observable<HttpResult<List<WorkListsEntity>>> getWorks(int pageSize, String usrId, String usrToken, String body) {
        return api.getWorks(pageSize, usrId, usrToken, body);
    }

    /**
     * 修改头像
     */
    public Observable<HttpResult<HeadInfoEntity>> getHeadInfo(int usrId, String strUsrId, String usrToken, MultipartBody.Part photo){
        return api.editHeadPhoto(usrId,strUsrId,usrToken,photo);
    }
    /**
     * 发布圈子图片
     */
    public Observable<HttpResult<List<CirclePhotoListsEntity>>> uploadCirclePhotos(int usrId, ArrayList<String> paths) {
        return Observable.from(paths).flatMap(new Func1<String, Observable<ArrayList<String>>>() {
            ArrayList<String> files = new ArrayList<>();

            @Override
            public Observable<ArrayList<String>> call(String path) {
                files.add(encode(path));
                return Observable.just(files);
            }
        }).last().flatMap(new Func1<ArrayList<String>, Observable<HttpResult<List<CirclePhotoListsEntity>>>>() {
            @Override
            public Observable<HttpResult<List<CirclePhotoListsEntity>>> call(ArrayList<String> files) {
                Map<String, RequestBody> maps = new HashMap<>();
                for (int i = 0, len = files.size(); i < len; i++) {
                    File file = new File(files.get(i));
                    RequestBody fileBody =
                            RequestBody.create(MediaType.parse("multipart/form-data"), file);
                    maps.put("file\"; filename=\"" + file.getName(), fileBody);
                }
                RequestBody usrIdBody = RequestBody.create(MediaType.parse("multipart/form-data"), String.valueOf(AppSession.currentUser.getUserId()));
                maps.put("usrId", usrIdBody);
                RequestBody objTypeBody = RequestBody.create(MediaType.parse("multipart/form-data"), String.valueOf(2));
                maps.put("objType", objTypeBody);
                RequestBody objIdBody = RequestBody.create(MediaType.parse("multipart/form-data"), String.valueOf(usrId));
                maps.put("objId", objIdBody);

                StringBuffer params = ParamBuilder.newSignBuffer();
                return api.uploadIndex(params.toString(), DigestUtils.digest(ParamBuilder.buildSignString(params).toString()), maps);
            }
        });
    }

    /**
     * 获取通知类型
     */
    public Observable<HttpResult<List<Degreelist>>> getDegrees(String usrId, String usrToken) {
        return api.getNoticeRoleUrgencyDegree(usrId, usrToken);
    }

    public Observable<HttpResult<Integer>> addStuScore(String usrId, String usrToken, AddStuScoreBody body) {
        return api.addScore(usrId, usrToken, body);
    }

    public Observable<HttpResult<Integer>> createAlbumRemote(String usrId, String usrToken, CreateAlbumBody body) {
        return api.updateClassPhotoAlbum(usrId, usrToken, body);
    }

    public Observable<HttpResult<Integer>> issueCircle(String usrId, String usrToken, IssueCilrcleBody body) {
        return api.insertCircle(usrId, usrToken, body);
    }

    public Observable<HttpResult<List<UserEntity>>> login(String strUsrId, String usrPwd, LoginBody body) {
        return api.checkLogin(strUsrId, usrPwd, body);
    }

    public Observable<HttpResult<String>> modifyPassword(String objId, String objType, ModifyPwdBody body) {
        return api.modifyPassword(objId, objType, body);
    }

    public Observable<HttpResult<List<PushMsgHomeworkListEntity>>> getNoticeNumbers(String usrId, String usrToken, NoticeNumberBody body) {
        return api.getSchoolNoticePushPageList(usrId, usrToken, body);
    }

    public Observable<HttpResult<List<NoticeListsEntity>>> getNotifications(String usrId, String usrToken, NotifyBody body) {
        return api.getTNoticePageList(usrId, usrToken, body);
    }

    public Observable<HttpResult<List<TeachScoreLsitsEntity>>> getStuScores(String usrId, String usrToken, StuScoreBody body) {
        return api.getTScorePageList(usrId, usrToken, body);
    }

    public Observable<HttpResult<List<WorkListsEntity>>> getStuWorks(String usrId, String usrToken, StuWorkBody body) {
        return api.getTHomeWorkPageList(usrId, usrToken, body);
    }

    public Observable<HttpResult<List<StuListsEntity>>> getTeachStudents(String usrId, String usrToken, TeachStuBody body) {
        return api.getTStudentList(usrId, usrToken, body);
    }

    public Observable<HttpResult<String>> submitTrack(String usrId, String usrToken, TrackCaCheBody body) {
        return api.setCache(usrId, usrToken, body);
    }

    public Observable<HttpResult<String>> postStrings(String objId, String objType, String body) {
        return api.getSmsValidateCode(objId, objType, body);
    }

    public Observable<HttpResult<String>> findPassword(String objId, String objType, String body, FindPwdBody fpb) {
        return api.backPass(objId, objType, body, fpb);
    }

    public Observable<HttpResult<Integer>> submitIdList(String usrId, String usrToken, List<Integer> ids) {
        return api.deleteNotice(usrId, usrToken, ids);
    }

    public Observable<HttpResult<String>> postMultipart(String obj, String objType, Map<String, RequestBody> maps) {
        return api.generateUnionpayTn(obj, objType, maps);
    }

    /**
     * 发布圈子图片
     */
    public Observable<HttpResult<List<CirclePhotoListsEntity>>> uploadPhotos(ArrayList<String> paths) {
        return Observable.from(paths).flatMap(new Func1<String, Observable<ArrayList<String>>>() {
            ArrayList<String> files = new ArrayList<>();

            @Override
            public Observable<ArrayList<String>> call(String path) {
                files.add(encode(path));
                return Observable.just(files);
            }
        }).last().flatMap(new Func1<ArrayList<String>, Observable<HttpResult<List<CirclePhotoListsEntity>>>>() {
            @Override
            public Observable<HttpResult<List<CirclePhotoListsEntity>>> call(ArrayList<String> files) {
                Map<String, RequestBody> maps = new HashMap<>();
                for (int i = 0, len = files.size(); i < len; i++) {
                    File file = new File(files.get(i));
                    RequestBody fileBody =
                            RequestBody.create(MediaType.parse("multipart/form-data"), file);
                    maps.put("AttachmentKey\"; filename=\"" + file.getName(), fileBody);
                }
                RequestBody usrIdBody = RequestBody.create(MediaType.parse("multipart/form-data"), String.valueOf(AppSession.currentUser.getUserId()));
                maps.put("usrId", usrIdBody);
                RequestBody objTypeBody = RequestBody.create(MediaType.parse("multipart/form-data"), String.valueOf(3));
                maps.put("objType", objTypeBody);
                RequestBody objIdBody = RequestBody.create(MediaType.parse("multipart/form-data"), String.valueOf(AppSession.UserManager.getId()));
                maps.put("objId", objIdBody);

                StringBuffer params = ParamBuilder.newSignBuffer();
                return api.uploadIndex(params.toString(), DigestUtils.digest(ParamBuilder.buildSignString(params).toString()), maps);
            }
        });
    }

    /**
     * 添加通知，可带附件
     */
    public Observable<HttpResult<Integer>> uploadAttachments(ArrayList<String> paths, Map<String, RequestBody> body) {
        if (paths.size() > 0) {
            return Observable.from(paths).flatMap(new Func1<String, Observable<ArrayList<String>>>() {
                ArrayList<String> paths = new ArrayList<>();

                @Override
                public Observable<ArrayList<String>> call(String path) {
                    try {
                        paths.add(FileUtils.processFile(path));
                    } catch (IOException e) {
                        return Observable.error(e);
                    }
                    return Observable.just(paths);
                }
            }).last().flatMap(new Func1<ArrayList<String>, Observable<HttpResult<Integer>>>() {
                @Override
                public Observable<HttpResult<Integer>> call(ArrayList<String> files) {
                    for (int i = 0, len = files.size(); i < len; i++) {
                        File file = new File(files.get(i));
                        RequestBody fileBody =
                                RequestBody.create(MediaType.parse("multipart/form-data"), file);
                        body.put("AttachmentKey\"; filename=\"" + file.getName(), fileBody);
                    }

                    StringBuffer params = ParamBuilder.newSignBuffer();
                    return api.addNotice(params.toString(), DigestUtils.digest(ParamBuilder.buildSignString(params).toString()), body);
                }
            });
        }
        StringBuffer params = ParamBuilder.newSignBuffer();
        return api.addNotice(params.toString(), DigestUtils.digest(ParamBuilder.buildSignString(params).toString()), body);
    }


    public Observable<Long> saveUsers(final List<UserEntity> users) {
        return Observable.create(new Observable.OnSubscribe<Long>() {
            @Override
            public void call(Subscriber<? super Long> subscriber) {

                List<UserEntity> entities = DatabaseManager.getInstance().getQueryAll(UserEntity.class);
                if (entities != null && entities.size() > 0) {
                    DatabaseManager.getInstance().deleteList(entities);
                }

                subscriber.onNext(DatabaseManager.getInstance().insertAll(users));
                subscriber.onCompleted();
            }
        });
    }

    public Observable<List<StuGroupListEntity>> getLocalStuGroups() {
        return Observable.create(new Observable.OnSubscribe<List<StuGroupListEntity>>() {
            @Override
            public void call(Subscriber<? super List<StuGroupListEntity>> subscriber) {
                subscriber.onNext(DatabaseManager.getInstance().getQueryAll(StuGroupListEntity.class));
                subscriber.onCompleted();
            }
        });
    }

    public Observable<HttpResult<List<CirlrcleListsEntity>>> getCircles(int schoolId, int groupByKey, int objType, int objId, int indexFrom, int indexSize, String usrId, String usrToken) {
        return api.getCircleListView(schoolId, groupByKey, objType, objId, indexFrom, indexSize, usrId, usrToken);
    }

    public Observable<HttpResult<Integer>> queryCount(int objType, int isRead, int indexStart, int indexEnd, String usrId, String usrToken) {
        return api.getPushMsgInfoCount(objType, isRead, indexStart, indexEnd, usrId, usrToken);
    }

    public Observable<HttpResult<TeachObjectInfoEntity>> getTeachObjectInfo(int id, int role, String usrId, String usrToken) {
        return api.getTeacherBindObjInfo(id, role, usrId, usrToken);
    }

    public Observable<HttpResult<AliPayInfoEntity>> getAliPayInfo(int id, String strId, String type) {
        return api.getAlipayAppId(id, strId, type);
    }

    public Observable<HttpResult<List<AttendanceInfoEntity>>> getAttendanceList(int studentId, String dateFrom, String dateTo, int pageSize, String usrId, String usrToken) {
        return api.getAttendanceInfo(studentId, dateFrom, dateTo, pageSize, usrId, usrToken);
    }

    public Observable<HttpResult<List<PushMsgHomeworkListEntity>>> getPushHomework(String usrId, String usrToken, NoticeNumberBody body) {
        return api.getHomeWorkPushPageList(usrId, usrToken, body);
    }

    public Observable<HttpResult<List<TimerNoticeListsEntity>>> getTimerNotices(String usrId, String usrToken, NotifyBody body) {
        return api.getUnsentNoticePageList(usrId, usrToken, body);
    }

    public Observable<HttpResult<VersionInfoEntity>> getVersionInfo(String devType, String version, String objType) {
        return api.getVersionInfo(devType, version, objType);
    }

    public Observable<HttpResult<Integer>> submitIds(String usrId, String usrToken, List<Integer> ids) {
        return api.deleteSubjectTest(usrId, usrToken, ids);
    }

    public Observable<HttpResult<String>> postFormData(String strUsrId, String usrToken, Map<String, RequestBody> body) {
        return api.checkAlipayOrder(strUsrId, usrToken, body);
    }

    public Observable<HttpResult<Integer>> uploadFiles(ArrayList<String> paths, Map<String, RequestBody> body) {
        if (paths.size() > 0) {
            return Observable.from(paths).flatMap(new Func1<String, Observable<ArrayList<String>>>() {
                ArrayList<String> paths = new ArrayList<>();

                @Override
                public Observable<ArrayList<String>> call(String path) {
                    try {
                        paths.add(FileUtils.processFile(path));
                    } catch (IOException e) {
                        return Observable.error(e);
                    }
                    return Observable.just(paths);
                }
            }).last().flatMap(new Func1<ArrayList<String>, Observable<HttpResult<Integer>>>() {
                @Override
                public Observable<HttpResult<Integer>> call(ArrayList<String> files) {
                    for (int i = 0, len = files.size(); i < len; i++) {
                        File file = new File(files.get(i));
                        RequestBody fileBody =
                                RequestBody.create(MediaType.parse("multipart/form-data"), file);
                        body.put("AttachmentKey\"; filename=\"" + file.getName(), fileBody);
                    }

                    StringBuffer params = ParamBuilder.newSignBuffer();
                    return api.addMultiNotice(params.toString(), DigestUtils.digest(ParamBuilder.buildSignString(params).toString()), body);
                }
            });
        }
        StringBuffer params = ParamBuilder.newSignBuffer();
        return api.addMultiNotice(params.toString(), DigestUtils.digest(ParamBuilder.buildSignString(params).toString()), body);
    }

    public Observable<Long> saveDegrees(final List<Degreelist> list) {
        return Observable.create(new Observable.OnSubscribe<Long>() {
            @Override
            public void call(Subscriber<? super Long> subscriber) {
                NoticeTypeListsEntity entity = new NoticeTypeListsEntity();
                entity.setId(1);
                entity.setLists(list);

                subscriber.onNext(DatabaseManager.getInstance().insert(entity));
                subscriber.onCompleted();
            }
        });
    }

    public Observable<List<TchGroupListEntity>> getLocalTchGroups() {
        return Observable.create(new Observable.OnSubscribe<List<TchGroupListEntity>>() {
            @Override
            public void call(Subscriber<? super List<TchGroupListEntity>> subscriber) {
                subscriber.onNext(DatabaseManager.getInstance().getQueryAll(TchGroupListEntity.class));
                subscriber.onCompleted();
            }
        });
    }

    /**
     * 获取积分
     */
    public Observable<HttpResult<List<PointsListsEntity>>> getPoints(int schoolId, int objType, int objId, int usrId, String usrPwd, String usrToken) {
        return api.getPointsPageList(schoolId, objType, objId, usrId, usrPwd, usrToken);
    }

    public Observable<HttpResult<List<StuGroupListEntity>>> getStuGroups(int objId, int curIndex, String usrId, String usrToken) {
        return api.getClassAndGroupsList(objId, curIndex, usrId, usrToken);
    }

    public Observable<HttpResult<List<SerivceTypeListsEntity>>> getServiceTypes(int txId, String usrId, String usrToken) {
        return api.getServiceProduct(txId, usrId, usrToken);
    }

    public Observable<HttpResult<List<AlbumsListsEntity>>> getAlbums(String objId, String objType, String classId) {
        return api.getClassAlbumList(objId, objType, classId).asObservable();
    }

    public Observable<HttpResult<Integer>> sendIds(String usrId, String usrToken, List<Integer> ids) {
        return api.deleteHomeWork(usrId, usrToken, ids);
    }

    public Observable<HttpResult<String>> putFormData(String strUsrId, String objType, Map<String, RequestBody> body) {
        return api.generateWxPayOrder(strUsrId, objType, body);
    }

    public Observable<HttpResult<Integer>> uploadFileMap(ArrayList<String> paths, Map<String, RequestBody> body) {
        if (paths.size() > 0) {
            return Observable.from(paths).flatMap(new Func1<String, Observable<ArrayList<String>>>() {
                ArrayList<String> paths = new ArrayList<>();

                @Override
                public Observable<ArrayList<String>> call(String path) {
                    try {
                        paths.add(FileUtils.processFile(path));
                    } catch (IOException e) {
                        return Observable.error(e);
                    }
                    return Observable.just(paths);
                }
            }).last().flatMap(new Func1<ArrayList<String>, Observable<HttpResult<Integer>>>() {
                @Override
                public Observable<HttpResult<Integer>> call(ArrayList<String> files) {
                    for (int i = 0, len = files.size(); i < len; i++) {
                        File file = new File(files.get(i));
                        RequestBody fileBody =
                                RequestBody.create(MediaType.parse("multipart/form-data"), file);
                        body.put("AttachmentKey\"; filename=\"" + file.getName(), fileBody);
                    }

                    StringBuffer params = ParamBuilder.newSignBuffer();
                    return api.addHomeWork(params.toString(), DigestUtils.digest(ParamBuilder.buildSignString(params).toString()), body);
                }
            });
        }
        StringBuffer params = ParamBuilder.newSignBuffer();
        return api.addHomeWork(params.toString(), DigestUtils.digest(ParamBuilder.buildSignString(params).toString()), body);
    }

    public Observable<Long> saveClasses(final List<TchClasEntity> list) {
        return Observable.create(new Observable.OnSubscribe<Long>() {
            @Override
            public void call(Subscriber<? super Long> subscriber) {
                ClasListsEntity entity = new ClasListsEntity();
                entity.setId(3);
                entity.setLists(list);

                subscriber.onNext(DatabaseManager.getInstance().insert(entity));
                subscriber.onCompleted();
            }
        });
    }

    public Observable<ClasListsEntity> getLocalClasses() {
        return Observable.create(new Observable.OnSubscribe<ClasListsEntity>() {
            @Override
            public void call(Subscriber<? super ClasListsEntity> subscriber) {
                subscriber.onNext((ClasListsEntity) DatabaseManager.getInstance().getQueryById(3, ClasListsEntity.class));
                subscriber.onCompleted();
            }
        });
    }

    public Observable<NoticeTypeListsEntity> getLocalNoticeType() {
        return Observable.create(new Observable.OnSubscribe<NoticeTypeListsEntity>() {
            @Override
            public void call(Subscriber<? super NoticeTypeListsEntity> subscriber) {
                subscriber.onNext((NoticeTypeListsEntity) DatabaseManager.getInstance().getQueryById(1, NoticeTypeListsEntity.class));
                subscriber.onCompleted();
            }
        });
    }

    public Observable<HttpResult<List<TchGroupListEntity>>> getTchGroups(int objId, int curIndex, String usrId, String usrToken) {
        return api.getTeacherAndGroupsList(objId, curIndex, usrId, usrToken);
    }

    public Observable<HttpResult<List<AddressListGroupEntity>>> getAddressGroups(int objId, String usrId, String usrToken) {
        return api.getTeacherAddressBook(objId, usrId, usrToken);
    }

    public Observable<HttpResult<Integer>> deleteIds(String usrId, String usrToken, List<Integer> ids) {
        return api.deleteNotice(usrId, usrToken, ids);
    }

    public Observable<HttpResult<Integer>> postFormFields(String usrId, String usrToken, Map<String, RequestBody> body) {
        return api.getZTreeNodeCount(usrId, usrToken, body);
    }

    public Observable<HttpResult<Integer>> uploadDocs(ArrayList<String> paths, Map<String, RequestBody> body) {
        if (paths.size() > 0) {
            return Observable.from(paths).flatMap(new Func1<String, Observable<ArrayList<String>>>() {
                ArrayList<String> paths = new ArrayList<>();

                @Override
                public Observable<ArrayList<String>> call(String path) {
                    try {
                        paths.add(FileUtils.processFile(path));
                    } catch (IOException e) {
                        return Observable.error(e);
                    }
                    return Observable.just(paths);
                }
            }).last().flatMap(new Func1<ArrayList<String>, Observable<HttpResult<Integer>>>() {
                @Override
                public Observable<HttpResult<Integer>> call(ArrayList<String> files) {
                    for (int i = 0, len = files.size(); i < len; i++) {
                        File file = new File(files.get(i));
                        RequestBody fileBody =
                                RequestBody.create(MediaType.parse("multipart/form-data"), file);
                        body.put("AttachmentKey\"; filename=\"" + file.getName(), fileBody);
                    }

                    StringBuffer params = ParamBuilder.newSignBuffer();
                    return api.addNoticeV8(params.toString(), DigestUtils.digest(ParamBuilder.buildSignString(params).toString()), body);
                }
            });
        }
        StringBuffer params = ParamBuilder.newSignBuffer();
        return api.addNoticeV8(params.toString(), DigestUtils.digest(ParamBuilder.buildSignString(params).toString()), body);
    }

    public Observable<Long> saveClassesAlt(final List<TchClasEntity> list) {
        return Observable.create(new Observable.OnSubscribe<Long>() {
            @Override
            public void call(Subscriber<? super Long> subscriber) {
                ClasListsEntity entity = new ClasListsEntity();
                entity.setId(4);
                entity.setLists(list);

                subscriber.onNext(DatabaseManager.getInstance().insert(entity));
                subscriber.onCompleted();
            }
        });
    }

    public Observable<HttpResult<Integer>> updateCount(int objType, int objId, String usrId, String usrToken) {
        return api.updateContactsShow(objType, objId, usrId, usrToken);
    }

    public Observable<HttpResult<List<AddressListGroupEntity>>> getAddressGroupsAlt(int objId, String usrId, String usrToken) {
        return api.getParentsAddressBook(objId, usrId, usrToken);
    }

    public Observable<HttpResult<Integer>> removeIds(String usrId, String usrToken, List<Integer> ids) {
        return api.delUnsentNotice(usrId, usrToken, ids);
    }

    public Observable<HttpResult<Integer>> uploadDocsAlt(ArrayList<String> paths, Map<String, RequestBody> body) {
        if (paths.size() > 0) {
            return Observable.from(paths).flatMap(new Func1<String, Observable<ArrayList<String>>>() {
                ArrayList<String> paths = new ArrayList<>();

                @Override
                public Observable<ArrayList<String>> call(String path) {
                    try {
                        paths.add(FileUtils.processFile(path));
                    } catch (IOException e) {
                        return Observable.error(e);
                    }
                    return Observable.just(paths);
                }
            }).last().flatMap(new Func1<ArrayList<String>, Observable<HttpResult<Integer>>>() {
                @Override
                public Observable<HttpResult<Integer>> call(ArrayList<String> files) {
                    for (int i = 0, len = files.size(); i < len; i++) {
                        File file = new File(files.get(i));
                        RequestBody fileBody =
                                RequestBody.create(MediaType.parse("multipart/form-data"), file);
                        body.put("AttachmentKey\"; filename=\"" + file.getName(), fileBody);
                    }

                    StringBuffer params = ParamBuilder.newSignBuffer();
                    return api.addWeChatNotice(params.toString(), DigestUtils.digest(ParamBuilder.buildSignString(params).toString()), body);
                }
            });
        }
        StringBuffer params = ParamBuilder.newSignBuffer();
        return api.addWeChatNotice(params.toString(), DigestUtils.digest(ParamBuilder.buildSignString(params).toString()), body);
    }

    public Observable<HttpResult<List<AttendanceListsEntity>>> getAttendanceLists(int id, String usrId, String usrToken) {
        return api.getAttendanceDetails(id, usrId, usrToken);
    }

    public Observable<HttpResult<Integer>> addIdsAlt(String usrId, String usrToken, List<Integer> ids) {
        return api.deleteCircle(usrId, usrToken, ids);
    }

    public Observable<HttpResult<List<StuListsEntity>>> getStudents(int classId, String usrId, String usrToken) {
        return api.getStudentListByClassId(classId, usrId, usrToken);
    }

    public Observable<HttpResult<Integer>> setIds(String usrId, String usrToken, List<Integer> ids) {
        return api.deletePhotoAlbum(usrId, usrToken, ids);
    }

    public Observable<HttpResult<List<ScoreDetailsListsEntity>>> getScoreDetails(int id, String usrId, String usrToken) {
        return api.getScoreInfoBySubjectId(id, usrId, usrToken);
    }

    public Observable<HttpResult<Integer>> setIdsAlt(String usrId, String usrToken, List<Integer> ids) {
        return api.deletePhoto(usrId, usrToken, ids);
    }

    public Observable<HttpResult<TeacherAllParamsEntity>> getTeacherParams(int noticeType, String usrId, String usrToken) {
        return api.getTeacherAllParams(noticeType, usrId, usrToken);
    }

    public Observable<HttpResult<List<StuGroupListEntity>>> getStuGroupsRemote(int objId, String usrId, String usrToken) {
        return api.getTeacherClassAndGroupsList(objId, usrId, usrToken);
    }

    public Observable<HttpResult<List<TchGroupListEntity>>> getTchGroupsRemote(int objId, String usrId, String usrToken) {
        return api.getTeachersAndGroupsList(objId, usrId, usrToken);
    }

    public Observable<HttpResult<List<AlbumsItemListsEntity>>> getAlbumItems(int albumId, String usrId, String usrToken) {
        return api.getAlbumPhotoList(albumId, usrId, usrToken);
    }

    public Observable<HttpResult<String>> getStringRemote(int id, String usrId, String usrToken) {
        return api.getSystemMessageById(id, usrId, usrToken);
    }
}
