/*
 * Wraps a Retrofit service built on OkHttp and returns RxJava 1 Observables for the app's screens,
 * plus a few Observables that read or write local records through DatabaseManager. Most methods
 * pass their arguments straight to the matching ApiService call, and the caller supplies the nonce
 * and signature. The multipart upload and notice methods work differently: they run each local
 * path through FileUtils.processFile, gather the results into one list, build the parts map, and
 * sign the request themselves with ParamBuilder and DigestUtils. Network calls and local reads or
 * writes run only when the returned Observable is subscribed. getInstance lazily builds one shared
 * client that holds the service proxy.
 */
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
    /**
     * Set by getInstance on its first call; later calls return this same object while the field
     * stays non-null.
     */
    public static ApiClient instance;
    /**
     * Retrofit proxy created once in the constructor; every network method below calls through it.
     */
    public ApiService api;

    private ApiClient() {
        // The interceptor is attached but set to Level.NONE, so it writes nothing; raising the
        // level is enough to start logging requests, including upload bodies at BODY.
        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();
        httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
        // Connecting may take up to 40 seconds, and each individual read or write may wait up to 2
        // minutes, which bounds how long a stalled multipart upload can hang between chunks;
        // retryOnConnectionFailure lets OkHttp retry a failed connection attempt itself.
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(40, TimeUnit.SECONDS)
                .readTimeout(2, TimeUnit.MINUTES)
                .writeTimeout(2, TimeUnit.MINUTES)
                .addInterceptor(httpLoggingInterceptor)
                .retryOnConnectionFailure(true)
                .build();

        // Gson turns JSON bodies into the HttpResult beans, and the plain RxJava adapter makes
        // Observables that run the call on whichever thread subscribes, so subscribers choose the
        // scheduler. "api/" is appended directly to server_url, so server_url needs its own
        // trailing slash: a value ending in /app/ gives a base ending in /app/api/.
        Retrofit retrofit = new Retrofit.Builder()
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .baseUrl(App.getInstance().getString(R.string.server_url) + "api/")
                .build();

        api = retrofit.create(ApiService.class);
    }

    /**
     * Creation has no locking. Whichever thread calls first builds the client, and that thread
     * needs a Looper because the handler field is created during construction.
     */
    public static ApiClient getInstance() {
        if (instance == null) {
            instance = new ApiClient();
        }
        return instance;
    }

    /**
     * The no-argument Handler binds to the Looper of the thread that constructs ApiClient and
     * throws if that thread has none.
     */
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

    /**
     * Returns the string that FileUtils.processFile gives for a local path, which later code opens
     * as a File. On IOException the trace is printed and the original path comes back unchanged,
     * so the uploads below send the unprocessed file rather than failing.
     */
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
    public Observable<HttpResult<List<NoticeListsEntity>>> getNoticePage(int usrId, int stuId, int schId, int pullType, int pullNodeId, int take, String nonceStr, String signature) {
        // Arguments pass through in order. usrId comes before stuId here but after it in
        // getNoticeListByType, so check the order when moving a caller from one method to the
        // other.
        return api.getNoticePageList(usrId, stuId, schId, pullType, pullNodeId, take, nonceStr, signature);
    }

    public Observable<HttpResult<List<NoticeListsEntity>>> getNoticeListByType(int stuId, int usrId, int pullType, int pullNodeId, int pageSize, String nonceStr, String signature) {
        // Takes stuId first, unlike getNoticePage. The values go unchanged to the personal notice
        // list endpoint.
        return api.getPersonalNoticePageList(stuId, usrId, pullType, pullNodeId, pageSize, nonceStr, signature);
    }

    /**
     * 学生成绩列表
     */
    public Observable<HttpResult<List<ScoreListsEntity>>> getScores(int stuId, int pullType, int pullNodeId, int take, String nonceStr, String signature) {
        return api.getStudentScorePageList(stuId, pullType, pullNodeId, take, nonceStr, signature);
    }

    /**
     * 系统消息
     */
    public Observable<HttpResult<List<SysMsgListsEntity>>> getSysMessages(int usrId, int skip, int take, String nonceStr, String signature) {
        // Pages by skip and take offsets, not by the pullType and pullNodeId pair that the notice
        // and score lists use.
        return api.getSystemMessages(usrId, skip, take, nonceStr, signature);
    }

    /**
     * 获取学校
     */
    public Observable<HttpResult<List<SchoolListsEntity>>> getSchools(int nId, int level, int customType, boolean isChecked, String nonceStr, String signature) {
        return api.getTreeNodeList(nId, level, customType, isChecked, nonceStr, signature);
    }

    /**
     * 获取绑定关系
     */
    public Observable<HttpResult<StuObjectInfoEntity>> getStuObjectInfo(int objType, int objId, String nonceStr, String signature) {
        return api.getStudentBindObjInfo(objType, objId, nonceStr, signature);
    }

    public Observable<HttpResult<List<OrderListsEntity>>> getOrders(int userId, String nonceStr, String signature) {
        return api.getMyOrder(userId, nonceStr, signature);
    }

    /**
     * schId, an RFID card value, a start date and a day span dateDiff select the records.
     * getAttendanceList takes similar values in a different order, with stuId in place of schId.
     */
    public Observable<HttpResult<List<AttendanceInfoEntity>>> getAttendanceInfo(int schId, String rfidCard, String startDate, int dateDiff, String nonceStr, String signature) {
        return api.getStudentAttendanceInfo(schId, rfidCard, startDate, dateDiff, nonceStr, signature);
    }

    public Observable<HttpResult<Integer>> createAlbum(int userId, String nonceStr, String signature, CreateAlbumBody body) {
        // Unlike updateAlbum, userId travels as its own argument beside the CreateAlbumBody.
        return api.newClassPhotoAlbum(userId, nonceStr, signature, body);
    }

    /**
     * 作业
     */
    public Observable<HttpResult<List<WorkListsEntity>>> getWorks(int claId, String date, String nonceStr, String signature) {
        return api.getWorks(claId, date, nonceStr, signature);
    }

    /**
     * 修改头像
     */
    public Observable<HttpResult<HeadInfoEntity>> editHeadPhoto(int usrId, String nonceStr, String signature, MultipartBody.Part photo){
        return api.editHeadPhoto(usrId,nonceStr,signature,photo);
    }
    /**
     * 发布圈子图片
     */
    public Observable<HttpResult<List<CirclePhotoListsEntity>>> uploadAlbumPhotos(int albumId, ArrayList<String> paths) {
        // The first stage processes each path and appends the result to one list held by this
        // Func1, emitting that same list object every time. last() keeps only the final emission,
        // which by then holds every processed path, in input order because from and just emit
        // synchronously. An empty paths list makes last() signal NoSuchElementException, so no
        // request is sent.
        return Observable.from(paths).flatMap(new Func1<String, Observable<ArrayList<String>>>() {
            // A new Func1, and so a new list, is made on each call of uploadAlbumPhotos; every
            // path handled by the first stage shares this list.
            ArrayList<String> files = new ArrayList<>();

            @Override
            public Observable<ArrayList<String>> call(String path) {
                // Because encode falls back to the raw path on IOException, one file that fails
                // processing does not end the stream.
                files.add(encode(path));
                return Observable.just(files);
            }
        }).last().flatMap(new Func1<ArrayList<String>, Observable<HttpResult<List<CirclePhotoListsEntity>>>>() {
            @Override
            public Observable<HttpResult<List<CirclePhotoListsEntity>>> call(ArrayList<String> files) {
                // Keys are derived from file names, so two paths whose files share a name leave
                // only the later part in this HashMap.
                Map<String, RequestBody> maps = new HashMap<>();
                for (int i = 0, len = files.size(); i < len; i++) {
                    File file = new File(files.get(i));
                    RequestBody fileBody =
                            RequestBody.create(MediaType.parse("multipart/form-data"), file);
                    // The key embeds quote characters. Placed inside a quoted part name in the
                    // Content-Disposition header, it reads as the name file followed by a separate
                    // filename attribute carrying the file's own name.
                    maps.put("file\"; filename=\"" + file.getName(), fileBody);
                }
                // The user id, objType 2 and the album id go as plain text parts.
                // AppSession.currentUser is read only when this stage runs, so it must be set by
                // then; otherwise the NullPointerException reaches the subscriber's onError.
                RequestBody usrIdBody = RequestBody.create(MediaType.parse("multipart/form-data"), String.valueOf(AppSession.currentUser.getUserId()));
                maps.put("usrId", usrIdBody);
                RequestBody objTypeBody = RequestBody.create(MediaType.parse("multipart/form-data"), String.valueOf(2));
                maps.put("objType", objTypeBody);
                RequestBody objIdBody = RequestBody.create(MediaType.parse("multipart/form-data"), String.valueOf(albumId));
                maps.put("objId", objIdBody);

                // One fresh buffer supplies both signing values. Java evaluates arguments left to
                // right, so params.toString() captures the nonce text before buildSignString reads
                // the buffer, and the signature is the digest of the resulting sign string.
                StringBuffer params = ParamBuilder.newSignBuffer();
                return api.uploadIndex(params.toString(), DigestUtils.digest(ParamBuilder.buildSignString(params).toString()), maps);
            }
        });
    }

    /**
     * 获取通知类型
     */
    public Observable<HttpResult<List<Degreelist>>> getDegrees(String nonceStr, String signature) {
        return api.getNoticeRoleUrgencyDegree(nonceStr, signature);
    }

    public Observable<HttpResult<Integer>> addStuScore(String nonceStr, String signature, AddStuScoreBody body) {
        return api.addScore(nonceStr, signature, body);
    }

    public Observable<HttpResult<Integer>> updateAlbum(String nonceStr, String signature, CreateAlbumBody body) {
        return api.updateClassPhotoAlbum(nonceStr, signature, body);
    }

    public Observable<HttpResult<Integer>> issueCircle(String nonceStr, String signature, IssueCilrcleBody body) {
        return api.insertCircle(nonceStr, signature, body);
    }

    public Observable<HttpResult<List<UserEntity>>> login(String nonceStr, String signature, LoginBody body) {
        return api.checkLogin(nonceStr, signature, body);
    }

    public Observable<HttpResult<String>> modifyPassword(String nonceStr, String signature, ModifyPwdBody body) {
        return api.modifyPassword(nonceStr, signature, body);
    }

    public Observable<HttpResult<List<PushMsgHomeworkListEntity>>> getNoticeNumbers(String nonceStr, String signature, NoticeNumberBody body) {
        return api.getSchoolNoticePushPageList(nonceStr, signature, body);
    }

    public Observable<HttpResult<List<NoticeListsEntity>>> getNotifications(String nonceStr, String signature, NotifyBody body) {
        return api.getTNoticePageList(nonceStr, signature, body);
    }

    public Observable<HttpResult<List<TeachScoreLsitsEntity>>> getStuScores(String nonceStr, String signature, StuScoreBody body) {
        return api.getTScorePageList(nonceStr, signature, body);
    }

    public Observable<HttpResult<List<WorkListsEntity>>> getStuWorks(String nonceStr, String signature, StuWorkBody body) {
        return api.getTHomeWorkPageList(nonceStr, signature, body);
    }

    public Observable<HttpResult<List<StuListsEntity>>> getTeachStudents(String nonceStr, String signature, TeachStuBody body) {
        return api.getTStudentList(nonceStr, signature, body);
    }

    public Observable<HttpResult<String>> submitTrack(String nonceStr, String signature, TrackCaCheBody body) {
        return api.setCache(nonceStr, signature, body);
    }

    public Observable<HttpResult<String>> getSmsValidateCode(String phone, String nonceStr, String signature) {
        return api.getSmsValidateCode(phone, nonceStr, signature);
    }

    public Observable<HttpResult<String>> findPassword(String vCode, String nonceStr, String signature, FindPwdBody body) {
        return api.backPass(vCode, nonceStr, signature, body);
    }

    public Observable<HttpResult<String>> generateUnionpayTn(String nonceStr, String signature, Map<String, RequestBody> parts) {
        return api.generateUnionpayTn(nonceStr, signature, parts);
    }

    /**
     * 发布圈子图片
     */
    public Observable<HttpResult<List<CirclePhotoListsEntity>>> uploadCirclePhotos(ArrayList<String> paths) {
        // Same two-stage flow as uploadAlbumPhotos, with different parts: files use the
        // AttachmentKey name, objType is 3, and objId comes from AppSession.teachInfo instead of
        // an argument. Empty paths again end in NoSuchElementException from last().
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
                    // A repeated file name overwrites the earlier attachment here too.
                    maps.put("AttachmentKey\"; filename=\"" + file.getName(), fileBody);
                }
                RequestBody usrIdBody = RequestBody.create(MediaType.parse("multipart/form-data"), String.valueOf(AppSession.currentUser.getUserId()));
                maps.put("usrId", usrIdBody);
                RequestBody objTypeBody = RequestBody.create(MediaType.parse("multipart/form-data"), String.valueOf(3));
                maps.put("objType", objTypeBody);
                // AppSession.teachInfo must be populated by the time the processed list arrives; a
                // null here fails inside the stream and reaches onError.
                RequestBody objIdBody = RequestBody.create(MediaType.parse("multipart/form-data"), String.valueOf(AppSession.teachInfo.getId()));
                maps.put("objId", objIdBody);

                StringBuffer params = ParamBuilder.newSignBuffer();
                return api.uploadIndex(params.toString(), DigestUtils.digest(ParamBuilder.buildSignString(params).toString()), maps);
            }
        });
    }

    /**
     * 添加通知，可带附件
     */
    public Observable<HttpResult<Integer>> addNotice(ArrayList<String> paths, Map<String, RequestBody> body) {
        // Attachments are checked first because Observable.from on an empty list would make last()
        // fail. With no paths, the caller's map is signed and sent as it stands.
        if (paths.size() > 0) {
            return Observable.from(paths).flatMap(new Func1<String, Observable<ArrayList<String>>>() {
                // This field shadows the paths parameter. Inside call, paths means the list of
                // processed results, while Observable.from above has already taken the caller's
                // argument.
                ArrayList<String> paths = new ArrayList<>();

                @Override
                public Observable<ArrayList<String>> call(String path) {
                    // Unlike encode, an IOException here becomes Observable.error. That ends the
                    // stream before any request is built and hands the exception to onError.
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
                        // Attachment parts go into the caller's own body map, so after the stream
                        // runs that map also holds the AttachmentKey entries. File-name clashes
                        // overwrite earlier parts as in the uploads.
                        body.put("AttachmentKey\"; filename=\"" + file.getName(), fileBody);
                    }

                    // Signing happens when the final stage runs, not when addNotice is called,
                    // using the same fresh-buffer pattern as the path below.
                    StringBuffer params = ParamBuilder.newSignBuffer();
                    return api.addNotice(params.toString(), DigestUtils.digest(ParamBuilder.buildSignString(params).toString()), body);
                }
            });
        }
        // No attachments: the nonce and signature are made at once when addNotice is called, while
        // the request itself still waits for a subscriber.
        StringBuffer params = ParamBuilder.newSignBuffer();
        return api.addNotice(params.toString(), DigestUtils.digest(ParamBuilder.buildSignString(params).toString()), body);
    }


    /**
     * Runs only on subscription, on the subscribing thread. Every stored UserEntity row is deleted
     * first and the given users are then inserted, so afterwards the table holds just this list.
     * The Long emitted is whatever insertAll returns.
     */
    public Observable<Long> saveUsers(final List<UserEntity> users) {
        return Observable.create(new Observable.OnSubscribe<Long>() {
            @Override
            public void call(Subscriber<? super Long> subscriber) {

                List<UserEntity> entities = DatabaseManager.getInstance().getQueryAll(UserEntity.class);
                // A null result and an empty result both skip the delete step.
                if (entities != null && entities.size() > 0) {
                    DatabaseManager.getInstance().deleteList(entities);
                }

                subscriber.onNext(DatabaseManager.getInstance().insertAll(users));
                subscriber.onCompleted();
            }
        });
    }

    /**
     * On subscription, emits the full stored StuGroupListEntity query once and then completes.
     */
    public Observable<List<StuGroupListEntity>> getLocalStuGroups() {
        return Observable.create(new Observable.OnSubscribe<List<StuGroupListEntity>>() {
            @Override
            public void call(Subscriber<? super List<StuGroupListEntity>> subscriber) {
                subscriber.onNext(DatabaseManager.getInstance().getQueryAll(StuGroupListEntity.class));
                subscriber.onCompleted();
            }
        });
    }

    public Observable<HttpResult<List<CirlrcleListsEntity>>> getCircles(int usrId, int objType, int objId, int pullType, int pullNodeId, int pageSize, String nonceStr, String signature) {
        // objType, objId, usrId and the three paging values are passed through in the order
        // received.
        return api.getCircleListView(usrId, objType, objId, pullType, pullNodeId, pageSize, nonceStr, signature);
    }

    public Observable<HttpResult<Integer>> queryCount(int id, int type, int userId, int userType, String nonceStr, String signature) {
        return api.getPushMsgInfoCount(id, type, userId, userType, nonceStr, signature);
    }

    public Observable<HttpResult<TeachObjectInfoEntity>> getTeachObjectInfo(int objType, int objId, String nonceStr, String signature) {
        return api.getTeacherBindObjInfo(objType, objId, nonceStr, signature);
    }

    public Observable<HttpResult<AliPayInfoEntity>> getAliPayInfo(int userId, String nonceStr, String signature) {
        return api.getAlipayAppId(userId, nonceStr, signature);
    }

    /**
     * The order is dateDiff, startDate, rfidCard, then stuId, which differs from
     * getAttendanceInfo. The compiler will not catch swapped startDate and rfidCard, since both
     * are Strings.
     */
    public Observable<HttpResult<List<AttendanceInfoEntity>>> getAttendanceList(int dateDiff, String startDate, String rfidCard, int stuId, String nonceStr, String signature) {
        return api.getAttendanceInfo(dateDiff, startDate, rfidCard, stuId, nonceStr, signature);
    }

    public Observable<HttpResult<List<PushMsgHomeworkListEntity>>> getPushHomework(String nonceStr, String signature, NoticeNumberBody body) {
        return api.getHomeWorkPushPageList(nonceStr, signature, body);
    }

    public Observable<HttpResult<List<TimerNoticeListsEntity>>> getTimerNotices(String nonceStr, String signature, NotifyBody body) {
        return api.getUnsentNoticePageList(nonceStr, signature, body);
    }

    public Observable<HttpResult<VersionInfoEntity>> getVersionInfo(String clientType, String nonceStr, String signature) {
        return api.getVersionInfo(clientType, nonceStr, signature);
    }

    public Observable<HttpResult<Integer>> deleteSubjectTests(String nonceStr, String signature, List<Integer> ids) {
        return api.deleteSubjectTest(nonceStr, signature, ids);
    }

    public Observable<HttpResult<String>> checkAlipayOrder(String nonceStr, String signature, Map<String, RequestBody> parts) {
        return api.checkAlipayOrder(nonceStr, signature, parts);
    }

    /**
     * Same attachment flow as addNotice, ending at the addMultiNotice endpoint. The size check
     * again keeps last() from failing on an empty list.
     */
    public Observable<HttpResult<Integer>> addMultiNotice(ArrayList<String> paths, Map<String, RequestBody> body) {
        if (paths.size() > 0) {
            return Observable.from(paths).flatMap(new Func1<String, Observable<ArrayList<String>>>() {
                ArrayList<String> paths = new ArrayList<>();

                @Override
                public Observable<ArrayList<String>> call(String path) {
                    try {
                        // An IOException for any path aborts the whole request through onError.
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
                        // As in addNotice, the caller's body map receives the attachment parts.
                        body.put("AttachmentKey\"; filename=\"" + file.getName(), fileBody);
                    }

                    StringBuffer params = ParamBuilder.newSignBuffer();
                    return api.addMultiNotice(params.toString(), DigestUtils.digest(ParamBuilder.buildSignString(params).toString()), body);
                }
            });
        }
        // Without attachments the request is signed immediately and sent with the body as given.
        StringBuffer params = ParamBuilder.newSignBuffer();
        return api.addMultiNotice(params.toString(), DigestUtils.digest(ParamBuilder.buildSignString(params).toString()), body);
    }

    /**
     * Wraps the list in a NoticeTypeListsEntity with the fixed id 1, the id getLocalNoticeType
     * reads back, and inserts it on subscription. Changing one id without the other breaks that
     * round trip.
     */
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

    /**
     * On subscription, reads every stored TchGroupListEntity row and emits the result as one list.
     */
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
    public Observable<HttpResult<List<PointsListsEntity>>> getPoints(int userId, int type, int skip, int take, String nonceStr, String signature) {
        // Pages with skip and take offsets; type is passed unchanged.
        return api.getPointsPageList(userId, type, skip, take, nonceStr, signature);
    }

    public Observable<HttpResult<List<StuGroupListEntity>>> getStuGroups(int schoolId, int userId, String nonceStr, String signature) {
        return api.getClassAndGroupsList(schoolId, userId, nonceStr, signature);
    }

    public Observable<HttpResult<List<SerivceTypeListsEntity>>> getServiceTypes(int userId, String nonceStr, String signature) {
        return api.getServiceProduct(userId, nonceStr, signature);
    }

    public Observable<HttpResult<List<AlbumsListsEntity>>> getAlbums(String claIds, String nonceStr, String signature) {
        // asObservable wraps the service Observable without changing what it emits.
        return api.getClassAlbumList(claIds, nonceStr, signature).asObservable();
    }

    public Observable<HttpResult<Integer>> deleteHomeWorks(String nonceStr, String signature, List<Integer> ids) {
        return api.deleteHomeWork(nonceStr, signature, ids);
    }

    public Observable<HttpResult<String>> generateWxPayOrder(String nonceStr, String signature, Map<String, RequestBody> parts) {
        return api.generateWxPayOrder(nonceStr, signature, parts);
    }

    /**
     * The attachment pattern of addNotice again, ending at the addHomeWork endpoint. The caller's
     * body map gains the file parts.
     */
    public Observable<HttpResult<Integer>> addHomeWork(ArrayList<String> paths, Map<String, RequestBody> body) {
        if (paths.size() > 0) {
            return Observable.from(paths).flatMap(new Func1<String, Observable<ArrayList<String>>>() {
                ArrayList<String> paths = new ArrayList<>();

                @Override
                public Observable<ArrayList<String>> call(String path) {
                    try {
                        paths.add(FileUtils.processFile(path));
                    } catch (IOException e) {
                        // A processing failure on any path ends the stream with that IOException,
                        // and no homework request is sent.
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
        // With no paths, the request is signed now and sent as given.
        StringBuffer params = ParamBuilder.newSignBuffer();
        return api.addHomeWork(params.toString(), DigestUtils.digest(ParamBuilder.buildSignString(params).toString()), body);
    }

    /**
     * Stores the class list under the fixed id 3, which getLocalClasses reads. saveCircleClasses
     * writes the same type under id 4, so the two lists sit in separate rows.
     */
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
                // Looks up the row that saveClasses writes under id 3 and emits it as found.
                subscriber.onNext((ClasListsEntity) DatabaseManager.getInstance().getQueryById(3, ClasListsEntity.class));
                subscriber.onCompleted();
            }
        });
    }

    public Observable<NoticeTypeListsEntity> getLocalNoticeType() {
        return Observable.create(new Observable.OnSubscribe<NoticeTypeListsEntity>() {
            @Override
            public void call(Subscriber<? super NoticeTypeListsEntity> subscriber) {
                // Reads back the id 1 row that saveDegrees writes.
                subscriber.onNext((NoticeTypeListsEntity) DatabaseManager.getInstance().getQueryById(1, NoticeTypeListsEntity.class));
                subscriber.onCompleted();
            }
        });
    }

    public Observable<HttpResult<List<TchGroupListEntity>>> getTchGroups(int schoolId, int userId, String nonceStr, String signature) {
        return api.getTeacherAndGroupsList(schoolId, userId, nonceStr, signature);
    }

    public Observable<HttpResult<List<AddressListGroupEntity>>> getTeacherAddressBook(int userId, String nonceStr, String signature) {
        return api.getTeacherAddressBook(userId, nonceStr, signature);
    }

    public Observable<HttpResult<Integer>> deleteNotices(String nonceStr, String signature, List<Integer> ids) {
        return api.deleteNotice(nonceStr, signature, ids);
    }

    public Observable<HttpResult<Integer>> getZTreeNodeCount(String nonceStr, String signature, Map<String, RequestBody> map) {
        // The query values travel as a map of multipart parts instead of separate arguments.
        return api.getZTreeNodeCount(nonceStr, signature, map);
    }

    /**
     * addNotice's attachment flow once more, sent to the addNoticeV8 endpoint, with the same
     * empty-list shortcut below.
     */
    public Observable<HttpResult<Integer>> addNoticeV8(ArrayList<String> paths, Map<String, RequestBody> body) {
        if (paths.size() > 0) {
            return Observable.from(paths).flatMap(new Func1<String, Observable<ArrayList<String>>>() {
                ArrayList<String> paths = new ArrayList<>();

                @Override
                public Observable<ArrayList<String>> call(String path) {
                    try {
                        paths.add(FileUtils.processFile(path));
                    } catch (IOException e) {
                        // An IOException stops the stream here before any request is built.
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

    /**
     * Same as saveClasses, but under id 4, so it does not replace the id 3 row.
     */
    public Observable<Long> saveCircleClasses(final List<TchClasEntity> list) {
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

    public Observable<HttpResult<Integer>> updateContactsShow(int userId, int contactsShow, String nonceStr, String signature) {
        // contactsShow goes to the server as a plain int beside userId.
        return api.updateContactsShow(userId, contactsShow, nonceStr, signature);
    }

    public Observable<HttpResult<List<AddressListGroupEntity>>> getParentsAddressBook(int classId, String nonceStr, String signature) {
        return api.getParentsAddressBook(classId, nonceStr, signature);
    }

    public Observable<HttpResult<Integer>> deleteUnsentNotices(String nonceStr, String signature, List<Integer> ids) {
        return api.delUnsentNotice(nonceStr, signature, ids);
    }

    /**
     * addNotice's attachment flow sent to addWeChatNotice. The caller's map is mutated the same
     * way, and IOExceptions end the stream through onError.
     */
    public Observable<HttpResult<Integer>> addWeChatNotice(ArrayList<String> paths, Map<String, RequestBody> body) {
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
        // With no attachments, the nonce and signature are made at call time.
        return api.addWeChatNotice(params.toString(), DigestUtils.digest(ParamBuilder.buildSignString(params).toString()), body);
    }

    public Observable<HttpResult<List<AttendanceListsEntity>>> getAttendanceLists(int classId, String nonceStr, String signature) {
        // Takes only classId and calls the attendance details endpoint, unlike the RFID-based
        // attendance queries above.
        return api.getAttendanceDetails(classId, nonceStr, signature);
    }

    public Observable<HttpResult<Integer>> deleteCircles(String nonceStr, String signature, List<Integer> ids) {
        return api.deleteCircle(nonceStr, signature, ids);
    }

    public Observable<HttpResult<List<StuListsEntity>>> getStudents(int classId, String nonceStr, String signature) {
        return api.getStudentListByClassId(classId, nonceStr, signature);
    }

    public Observable<HttpResult<Integer>> deletePhotoAlbums(String nonceStr, String signature, List<Integer> ids) {
        return api.deletePhotoAlbum(nonceStr, signature, ids);
    }

    public Observable<HttpResult<List<ScoreDetailsListsEntity>>> getScoreDetails(int subjectId, String nonceStr, String signature) {
        return api.getScoreInfoBySubjectId(subjectId, nonceStr, signature);
    }

    public Observable<HttpResult<Integer>> deletePhotos(String nonceStr, String signature, List<Integer> ids) {
        return api.deletePhoto(nonceStr, signature, ids);
    }

    public Observable<HttpResult<TeacherAllParamsEntity>> getTeacherParams(int teacherId, String nonceStr, String signature) {
        return api.getTeacherAllParams(teacherId, nonceStr, signature);
    }

    public Observable<HttpResult<List<StuGroupListEntity>>> getTeacherClassAndGroupsList(int tUserId, String nonceStr, String signature) {
        // Needs only the teacher user id, whereas getStuGroups also takes a schoolId; both yield
        // StuGroupListEntity lists.
        return api.getTeacherClassAndGroupsList(tUserId, nonceStr, signature);
    }

    public Observable<HttpResult<List<TchGroupListEntity>>> getTeachersAndGroupsList(int tUserId, String nonceStr, String signature) {
        // Teacher-side counterpart of getTchGroups, keyed by the teacher user id alone.
        return api.getTeachersAndGroupsList(tUserId, nonceStr, signature);
    }

    public Observable<HttpResult<List<AlbumsItemListsEntity>>> getAlbumItems(int aid, String nonceStr, String signature) {
        return api.getAlbumPhotoList(aid, nonceStr, signature);
    }

    public Observable<HttpResult<String>> getSystemMessage(int msgId, String nonceStr, String signature) {
        // Fetches one system message by id, delivered as a String in the HttpResult.
        return api.getSystemMessageById(msgId, nonceStr, signature);
    }
}
