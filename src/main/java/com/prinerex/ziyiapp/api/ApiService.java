/*
 * Declares the REST endpoints the app calls, as a Retrofit interface in which each method maps to
 * one server path relative to the client's base URL. Every endpoint other than download sends
 * nonceStr and signature as query parameters. Each of them returns an rx Observable of HttpResult
 * wrapping a typed payload: a list, an entity, a String or an Integer. Inputs come in three
 * shapes: plain @Query values, a serialized @Body object or list of IDs, or multipart forms built
 * from a map of RequestBody parts. Only download returns a raw Call<ResponseBody>, aimed at a full
 * URL, and DownloadClient enqueues that call.
 */
package com.prinerex.ziyiapp.api;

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
import com.prinerex.ziyiapp.bean.json.Degreelist;
import com.prinerex.ziyiapp.bean.json.HeadInfoEntity;
import com.prinerex.ziyiapp.bean.json.HttpResult;
import com.prinerex.ziyiapp.bean.json.NoticeListsEntity;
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
import com.prinerex.ziyiapp.bean.json.TchGroupListEntity;
import com.prinerex.ziyiapp.bean.json.TeachObjectInfoEntity;
import com.prinerex.ziyiapp.bean.json.TeachScoreLsitsEntity;
import com.prinerex.ziyiapp.bean.json.TeacherAllParamsEntity;
import com.prinerex.ziyiapp.bean.json.TimerNoticeListsEntity;
import com.prinerex.ziyiapp.bean.json.UserEntity;
import com.prinerex.ziyiapp.bean.json.VersionInfoEntity;
import com.prinerex.ziyiapp.bean.json.WorkListsEntity;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Query;
import retrofit2.http.Url;

import rx.Observable;

/**
 * Some paths serve more than one method. Account/GetBindObjInfo is read as StuObjectInfoEntity by
 * getStudentBindObjInfo and as TeachObjectInfoEntity by getTeacherBindObjInfo.
 * PersonalCenter/GetSystemMessages takes usrId, skip and take for a page, or msgId alone for a
 * String result. The delete methods all post a List<Integer> body of IDs and get back
 * HttpResult<Integer>. Paged reads use either skip and take, or pullType, pullNodeID and a page
 * size. The Query name pullNodeID differs in case from the Java parameter pullNodeId, and the
 * server sees only the annotation name.
 */
public interface ApiService {
    /*
     *-----------------用户登录---------------
     */
    //检查登录
    @POST("Account/CheckLogin")
    Observable<HttpResult<List<UserEntity>>> checkLogin(@Query("nonceStr") String nonceStr,
                                                    @Query("signature") String signature, @Body LoginBody body);

    //检查版本信息
    @GET("Account/GetVersionInfo")
    Observable<HttpResult<VersionInfoEntity>> getVersionInfo(@Query("clientType") String clientType,
                                                                            @Query("nonceStr") String nonceStr,
                                                                            @Query("signature") String signature);

    //根据usrId获取绑定对象信息(学生)
    @GET("Account/GetBindObjInfo")
    Observable<HttpResult<StuObjectInfoEntity>> getStudentBindObjInfo(@Query("objType") int objType,
                                                                         @Query("objId") int objId,
                                                                         @Query("nonceStr") String nonceStr,
                                                                         @Query("signature") String signature);

    //根据usrId获取绑定对象信息(老师)
    @GET("Account/GetBindObjInfo")
    Observable<HttpResult<TeachObjectInfoEntity>> getTeacherBindObjInfo(@Query("objType") int objType,
                                                                       @Query("objId") int objId,
                                                                       @Query("nonceStr") String nonceStr,
                                                                       @Query("signature") String signature);

    //获取验证码
    @GET("Account/GetSMSValidateCode")
    Observable<HttpResult<String>> getSmsValidateCode(@Query("phone") String phone,
                                                           @Query("nonceStr") String nonceStr,
                                                           @Query("signature") String signature);

    //找回密码
    @POST("Account/BackPass")
    Observable<HttpResult<String>> backPass(@Query("vCode") String vCode,
                                                        @Query("nonceStr") String nonceStr,
                                                        @Query("signature") String signature, @Body FindPwdBody body);

    //发送短信通知 --------------------------------------------------------------------------------------------------
    @Multipart
    @POST("TStudent/AddMultiNotice")
    Observable<HttpResult<Integer>> addMultiNotice(@Query("nonceStr") String nonceStr,
                                                         @Query("signature") String signature,
                                                         @PartMap Map<String, RequestBody> map);

    //根据机构ID获取该机构下的班级和群组列表(学生)
    @GET("NoticeRole/GetClassAndGroupsList")
    Observable<HttpResult<List<StuGroupListEntity>>> getClassAndGroupsList(@Query("schoolId") int schoolId,
                                                                          @Query("userId") int userId,
                                                                          @Query("nonceStr") String nonceStr,
                                                                          @Query("signature") String signature);

    //根据机构ID获取该机构下的老师和群组列表(老师)
    @GET("NoticeRole/GetTeacherAndGroupsList")
    Observable<HttpResult<List<TchGroupListEntity>>> getTeacherAndGroupsList(@Query("schoolId") int schoolId,
                                                                            @Query("userId") int userId,
                                                                            @Query("nonceStr") String nonceStr,
                                                                            @Query("signature") String signature);

    // 获取紧急程度
    @GET("NoticeRole/GetNoticeRoleUrgencyDegree")
    Observable<HttpResult<List<Degreelist>>> getNoticeRoleUrgencyDegree(@Query("nonceStr") String nonceStr,
                                                                        @Query("signature") String signature);

    /*
     *-----------------作业通知---------------
     */
    //获取作业列表
    @GET("Student/GetHomeWorkPageList")
    Observable<HttpResult<List<WorkListsEntity>>> getWorks(@Query("claId") int claId,
                                                              @Query("date") String date,
                                                              @Query("nonceStr") String nonceStr,
                                                              @Query("signature") String signature);

    // 老师获取我的作业列表v1
    @POST("THomeWork/GetTHomeWorkPageListv1")
    Observable<HttpResult<List<WorkListsEntity>>> getTHomeWorkPageList(@Query("nonceStr") String nonceStr,
                                                                      @Query("signature") String signature,
                                                                      @Body StuWorkBody body);

    //老师接口发布作业  -----------------------------------------------------------------------------------------
    @Multipart
    @POST("THomeWork/AddHomeWork")
    Observable<HttpResult<Integer>> addHomeWork(@Query("nonceStr") String nonceStr,
                                                     @Query("signature") String signature,
                                                     @PartMap Map<String, RequestBody> map);

    //老师接口删除作业
    @POST("THomeWork/DeleteHomeWork")
    Observable<HttpResult<Integer>> deleteHomeWork(@Query("nonceStr") String nonceStr,
                                                         @Query("signature") String signature,
                                                         @Body List<Integer> value);
    /*
     *-----------------班级圈接口---------------
     */
    //获取班级圈列表视图
    @GET("ClassCircle/GetCircleListViewv1")
    Observable<HttpResult<List<CirlrcleListsEntity>>> getCircleListView(@Query("usrId") int usrId,
                                                                           @Query("objType") int objType,
                                                                           @Query("objId") int objId,
                                                                           @Query("pullType") int pullType,
                                                                           @Query("pullNodeID") int pullNodeId,
                                                                           @Query("pageSize") int pageSize,
                                                                           @Query("nonceStr") String nonceStr,
                                                                           @Query("signature") String signature);

    //插入班级圈
    @POST("ClassCircle/InsertCircle")
    Observable<HttpResult<Integer>> insertCircle(@Query("nonceStr") String nonceStr,
                                                                        @Query("signature") String signature,
                                                                         @Body IssueCilrcleBody body);

    //删除班级圈
    @POST("ClassCircle/DeleteCircle")
    Observable<HttpResult<Integer>> deleteCircle(@Query("nonceStr") String nonceStr,
                                                         @Query("signature") String signature,
                                                         @Body List<Integer> value);

    //上传图片
    @Multipart
    @POST("Upload/Index")
    Observable<HttpResult<List<CirclePhotoListsEntity>>> uploadIndex(@Query("nonceStr") String nonceStr,
                                                                 @Query("signature") String signature,
                                                                @PartMap Map<String, RequestBody> parts);


    /*
     *-----------------相册接口---------------
     */
    //创建相册
    @POST("ClassAlbum/NewClassPhotoAlbum")
    Observable<HttpResult<Integer>> newClassPhotoAlbum(@Query("userId") int userId,
                                                                        @Query("nonceStr") String nonceStr,
                                                                        @Query("signature") String signature,
                                                                        @Body CreateAlbumBody body);

    //修改相册
    @POST("ClassAlbum/UpdateClassPhotoAlbum")
    Observable<HttpResult<Integer>> updateClassPhotoAlbum(@Query("nonceStr") String nonceStr,
                                                                             @Query("signature") String signature,
                                                                             @Body CreateAlbumBody body);

    //删除相册
    @POST("ClassAlbum/DeletePhotoAlbum")
    Observable<HttpResult<Integer>> deletePhotoAlbum(@Query("nonceStr") String nonceStr,
                                                             @Query("signature") String signature,
                                                             @Body List<Integer> value);

    //删除相册中的图片
    @POST("ClassAlbum/DeletePhoto")
    Observable<HttpResult<Integer>> deletePhoto(@Query("nonceStr") String nonceStr,
                                                        @Query("signature") String signature,
                                                        @Body List<Integer> value);

    //获取班级相册列表(多班级)
    @GET("ClassAlbum/GetClassAlbumList")
    Observable<HttpResult<List<AlbumsListsEntity>>> getClassAlbumList(@Query("claIds") String claIds,
                                                                         @Query("nonceStr") String nonceStr,
                                                                         @Query("signature") String signature);

    //获取相册图片列表
    @GET("ClassAlbum/GetAlbumPhotoList")
    Observable<HttpResult<List<AlbumsItemListsEntity>>> getAlbumPhotoList(@Query("aId") int aid,
                                                                             @Query("nonceStr") String nonceStr,
                                                                             @Query("signature") String signature);
    /*
     *-----------------个人中心---------------
     */

    //修改头像  -----------------------------------------------------------------------------------------
    @Multipart
    @POST("PersonalCenter/EditHeadPhoto")
    Observable<HttpResult<HeadInfoEntity>> editHeadPhoto(@Query("usrId") int usrId,
                                                  @Query("nonceStr") String nonceStr,
                                                  @Query("signature") String signature,
                                                  @Part MultipartBody.Part part);

    //获取我的积分页面列表
    @GET("PersonalCenter/GetPointsPageList")
    Observable<HttpResult<List<PointsListsEntity>>> getPointsPageList(@Query("userId") int userId,
                                                                         @Query("type") int type,
                                                                         @Query("skip") int skip,
                                                                         @Query("take") int take,
                                                                         @Query("nonceStr") String nonceStr,
                                                                         @Query("signature") String signature);

    // 获取我的订单
    @GET("PersonalCenter/MyOrder")
    Observable<HttpResult<List<OrderListsEntity>>> getMyOrder(@Query("userId") int userId,
                                                                 @Query("nonceStr") String nonceStr,
                                                                 @Query("signature") String signature);

    // 获取系统消息
    @GET("PersonalCenter/GetSystemMessages")
    Observable<HttpResult<List<SysMsgListsEntity>>> getSystemMessages(@Query("usrId") int usrId,
                                                                     @Query("skip") int skip,
                                                                     @Query("take") int take,
                                                                     @Query("nonceStr") String nonceStr,
                                                                     @Query("signature") String signature);

    // 根据消息ID获取系统消息
    @GET("PersonalCenter/GetSystemMessages")
    Observable<HttpResult<String>> getSystemMessageById(@Query("msgId") int msgId,
                                                                           @Query("nonceStr") String nonceStr,
                                                                           @Query("signature") String signature);

    // 获取服务产品
    @GET("ServiceProduct/GetServiceProductV2")
    Observable<HttpResult<List<SerivceTypeListsEntity>>> getServiceProduct(@Query("userId") int userId,
                                                                            @Query("nonceStr") String nonceStr,
                                                                            @Query("signature") String signature);

    //修改密码
    @POST("PersonalCenter/ModifyPassword")
    Observable<HttpResult<String>> modifyPassword(@Query("nonceStr") String nonceStr,
                                                              @Query("signature") String signature, @Body ModifyPwdBody body);

    //开启关闭手机通讯录选项
    @POST("PersonalCenter/UpdateContactsShow")
    Observable<HttpResult<Integer>> updateContactsShow(@Query("userId") int userId,
                                                                     @Query("contactsShow") int contactsShow,
                                                                     @Query("nonceStr") String nonceStr,
                                                                     @Query("signature") String signature);

    /*
     *---------- 支付---------------
     */
    //支付宝--获取APPid
    @GET("Pay/GetAlipayAppId")
    Observable<HttpResult<AliPayInfoEntity>> getAlipayAppId(@Query("userId") int userId,
                                                                @Query("nonceStr") String nonceStr,
                                                                @Query("signature") String signature);

    //微信--生成微信订单
    @Multipart
    @POST("WxPay/GenerateWxPayOrderV2")
    Observable<HttpResult<String>> generateWxPayOrder(@Query("nonceStr") String nonceStr,
                                                 @Query("signature") String signature,
                                                 @PartMap Map<String, RequestBody> parts);

    //支付宝--支付宝订单
    @Multipart
    @POST("Alipay/CheckAlipayOrderV2")
    Observable<HttpResult<String>> checkAlipayOrder(@Query("nonceStr") String nonceStr,
                                               @Query("signature") String signature,
                                               @PartMap Map<String, RequestBody> parts);

    //银联--生成银联订单
    @Multipart
    @POST("Unionpay/GenerateUnionpayTnV2")
    Observable<HttpResult<String>> generateUnionpayTn(@Query("nonceStr") String nonceStr,
                                                 @Query("signature") String signature,
                                                 @PartMap Map<String, RequestBody> parts);
    /*
     *-----学生圈---教师信息维护接口------------
     */

    //获取学生列表
    @POST("TStudent/GetTStudentList")
    Observable<HttpResult<List<StuListsEntity>>> getTStudentList(@Query("nonceStr") String nonceStr,
                                                                @Query("signature") String signature,
                                                                @Body TeachStuBody body);

    /*
     * ---考试成绩---------
     */

    //添加考试信息
    @POST("TScore/AddScore")
    Observable<HttpResult<Integer>> addScore(@Query("nonceStr") String nonceStr,
                                                        @Query("signature") String signature,
                                                        @Body AddStuScoreBody body);

    //删除考试信息
    @POST("TScore/DeleteSubjectTest")
    Observable<HttpResult<Integer>> deleteSubjectTest(@Query("nonceStr") String nonceStr,
                                                         @Query("signature") String signature,
                                                         @Body List<Integer> value);

    //根据班级ID获取学生列表
    @GET("TScore/GetStudentListByClassId")
    Observable<HttpResult<List<StuListsEntity>>> getStudentListByClassId(@Query("classId") int classId,
                                                                            @Query("nonceStr") String nonceStr,
                                                                            @Query("signature") String signature);

    //获取小孩考试信息列表v1
    @GET("Student/GetScorePageListv1")
    Observable<HttpResult<List<ScoreListsEntity>>> getStudentScorePageList(@Query("stuId") int stuId,
                                                                          @Query("pullType") int pullType,
                                                                          @Query("pullNodeID") int pullNodeId,
                                                                          @Query("take") int take,
                                                                          @Query("nonceStr") String nonceStr,
                                                                          @Query("signature") String signature);

    //老师获取考试详情信息列表
    @POST("TScore/GetTScorePageListv1")
    Observable<HttpResult<List<TeachScoreLsitsEntity>>> getTScorePageList(@Query("nonceStr") String nonceStr,
                                                                         @Query("signature") String signature,
                                                                         @Body StuScoreBody body);

    //家长获取考试详情信息列表
    @GET("TScore/GetScoreInfoBySubjectId")
    Observable<HttpResult<List<ScoreDetailsListsEntity>>> getScoreInfoBySubjectId(@Query("subjectId") int subjectId,
                                                                        @Query("nonceStr") String nonceStr,
                                                                        @Query("signature") String signature);
    /*
     * ------考勤----------
     */
    // 小孩获取考勤信息
    @GET("Student/GetAttendanceInfo")
    Observable<HttpResult<List<AttendanceInfoEntity>>> getStudentAttendanceInfo(@Query("schId") int schId,
                                                                               @Query("rfidCard") String rfidCard,
                                                                               @Query("startDate") String startDate,
                                                                               @Query("dateDiff") int dateDiff,
                                                                               @Query("nonceStr") String nonceStr,
                                                                               @Query("signature") String signature);

    // 根据月份和卡号获取考勤信息
    @GET("TAttendance/GetAttendanceInfo")
    Observable<HttpResult<List<AttendanceInfoEntity>>> getAttendanceInfo(@Query("dateDiff") int dateDiff,
                                                                        @Query("startDate") String startDate,
                                                                        @Query("rfidCard") String rfidCard,
                                                                        @Query("stuId") int stuId,
                                                                        @Query("nonceStr") String nonceStr,
                                                                        @Query("signature") String signature);

    // 老师获取考勤明细(班级)
    @GET("TAttendance/AttendanceDetails")
    Observable<HttpResult<List<AttendanceListsEntity>>> getAttendanceDetails(@Query("classId") int classId,
                                                                            @Query("nonceStr") String nonceStr,
                                                                            @Query("signature") String signature);

    /*
     * -----------未发送的消息列表------------
     */
    //获取全部未发送的消息列表
    @POST("TNotice/GetUnsentNoticePageList")
    Observable<HttpResult<List<TimerNoticeListsEntity>>> getUnsentNoticePageList(@Query("nonceStr") String nonceStr,
                                                                        @Query("signature") String signature,
                                                                         @Body NotifyBody body);
    //删除未发送的消息列表
    @POST("TNotice/DelUnsentNotice")
    Observable<HttpResult<Integer>> delUnsentNotice(@Query("nonceStr") String nonceStr,
                                                         @Query("signature") String signature,
                                                         @Body List<Integer> value);

    /*
     * ---通知信息---------
     */

    //老师发布通知信息  --------------------------------------------------------------------------------------------
    @Multipart
    @POST("TNotice/AddNotice")
    Observable<HttpResult<Integer>> addNotice(@Query("nonceStr") String nonceStr,
                                                     @Query("signature") String signature,
                                                     @PartMap Map<String, RequestBody> map);

    //老师定时发布通知信息  -------------------------------------------------------------------------------------------------
    @Multipart
    @POST("TNotice/AddNoticev8")
    Observable<HttpResult<Integer>> addNoticeV8(@Query("nonceStr") String nonceStr,
                                                     @Query("signature") String signature,
                                                     @PartMap Map<String, RequestBody> map);

    //删除通知信息
    @POST("TNotice/DeleteNotice")
    Observable<HttpResult<Integer>> deleteNotice(@Query("nonceStr") String nonceStr,
                                                         @Query("signature") String signature,
                                                         @Body List<Integer> value);

    // 获取通知信息
    @GET("Student/GetNoticePageListv1")
    Observable<HttpResult<List<NoticeListsEntity>>> getNoticePageList(@Query("usrId") int usrId,
                                                                     @Query("stuId") int stuId,
                                                                     @Query("schId") int schId,
                                                                     @Query("pullType") int pullType,
                                                                     @Query("pullNodeID") int pullNodeId,
                                                                     @Query("take") int take,
                                                                     @Query("nonceStr") String nonceStr,
                                                                     @Query("signature") String signature);

    //老师获取通知信息
    @POST("TNotice/GetTNoticePageListv1")
    Observable<HttpResult<List<NoticeListsEntity>>> getTNoticePageList(@Query("nonceStr") String nonceStr,
                                                                      @Query("signature") String signature,
                                                                      @Body NotifyBody body);

    // 个人中心获取通知
    @GET("TNotice/GetPersonalNoticePageListv1")
    Observable<HttpResult<List<NoticeListsEntity>>> getPersonalNoticePageList(@Query("stuId") int stuId,
                                                                             @Query("usrId") int usrId,
                                                                             @Query("pullType") int pullType,
                                                                             @Query("pullNodeID") int pullNodeId,
                                                                             @Query("pageSize") int pageSize,
                                                                             @Query("nonceStr") String nonceStr,
                                                                             @Query("signature") String signature);

    /*
    *----------考试成绩查询 作业查询---------公共接口------------
    */
    /*
     *-----------获取推送信息详细-----------
     */
    //获取推送信息数量
    @GET("TNotice/GetPushMsgInfoCount")
    Observable<HttpResult<Integer>> getPushMsgInfoCount(@Query("Id") int id,
                                                                          @Query("Type") int type,
                                                                          @Query("UserId") int userId,
                                                                          @Query("UserType") int userType,
                                                                          @Query("nonceStr") String nonceStr,
                                                                          @Query("signature") String signature);
    //微校园 -- 作业 -- 推送信息
    @POST("THomeWork/GetTHomeWorkPushPageList")
    Observable<HttpResult<List<PushMsgHomeworkListEntity>>> getHomeWorkPushPageList(@Query("nonceStr") String nonceStr,
                                                                                   @Query("signature") String signature,
                                                                                   @Body NoticeNumberBody body);
    //微校园 -- 学校通知 -- 推送信息
    @POST("TNotice/GetSchoolNoticePushPageList")
    Observable<HttpResult<List<PushMsgHomeworkListEntity>>> getSchoolNoticePushPageList(@Query("nonceStr") String nonceStr,
                                                                                   @Query("signature") String signature,
                                                                                   @Body NoticeNumberBody body);

    /*
     *-----------微校园接口信息----------
     */

    // 传递缓存信息 --微校园
    @POST("Track/SetCache")
    Observable<HttpResult<String>> setCache(@Query("nonceStr") String nonceStr,
                                                          @Query("signature") String signature,
                                                          @Body TrackCaCheBody body);

    //获取微校园班级群组----老师
    @GET("Teacher/GetClassAndGroupsList")
    Observable<HttpResult<List<StuGroupListEntity>>> getTeacherClassAndGroupsList(@Query("tUserId") int tUserId,
                                                                                 @Query("nonceStr") String nonceStr,
                                                                                 @Query("signature") String signature);

    //获取微校园老师列表
    @GET("Teacher/GetTeachersAndGroupsList")
    Observable<HttpResult<List<TchGroupListEntity>>> getTeachersAndGroupsList(@Query("tUserId") int tUserId,
                                                                             @Query("nonceStr") String nonceStr,
                                                                             @Query("signature") String signature);

    //获取老师所有参数
    @GET("Teacher/GetTeacherAllParamsList")
    Observable<HttpResult<TeacherAllParamsEntity>> getTeacherAllParams(@Query("teacherId") int teacherId,
                                                                      @Query("nonceStr") String nonceStr,
                                                                      @Query("signature") String signature);

    // 获取通讯录(家长)
    @GET("Student/GetParentsAddressBook")
    Observable<HttpResult<List<AddressListGroupEntity>>> getParentsAddressBook(@Query("classId") int classId,
                                                                              @Query("nonceStr") String nonceStr,
                                                                              @Query("signature") String signature);
    // 获取通讯录(老师)
    @GET("Teacher/GetTeacherAddressBook")
    Observable<HttpResult<List<AddressListGroupEntity>>> getTeacherAddressBook(@Query("userId") int userId,
                                                                               @Query("nonceStr") String nonceStr,
                                                                               @Query("signature") String signature);
    /*
     *-----------推送通知--------------
     */

    //获取机构树/列表并应用权限 微校园
    @GET("WeChat/GetTreeNodeList")
    Observable<HttpResult<List<SchoolListsEntity>>> getTreeNodeList(@Query("nId") int nId,
                                                                   @Query("level") int level,
                                                                   @Query("customType") int customType,
                                                                   @Query("isChecked") boolean isChecked,
                                                                   @Query("nonceStr") String nonceStr,
                                                                   @Query("signature") String signature);

    //发布通知 微校园
    @Multipart
    @POST("WeChat/AddNotice")
    Observable<HttpResult<Integer>> addWeChatNotice(@Query("nonceStr") String nonceStr,
                                                             @Query("signature") String signature,
                                                             @PartMap Map<String, RequestBody> map);

    @Multipart
    @POST("WeChat/GetZTreeNodeCount")
    Observable<HttpResult<Integer>> getZTreeNodeCount(@Query("nonceStr") String nonceStr,
                                                                  @Query("signature") String signature,
                                                                  @PartMap Map<String, RequestBody> map);

    //文件下载
    @GET
    Call<ResponseBody> download(@Url() String fileUrl);
}
