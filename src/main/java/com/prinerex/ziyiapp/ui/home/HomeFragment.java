/*
 * Drives the home screen: it picks the active account from the locally stored users, loads that
 * account's student or teacher profile over signed requests, and fills a three-column grid of
 * feature tiles whose clicks open activities according to the user type. It follows an MVP split:
 * request methods here build the signed parameters, the presenter does the loading, and the
 * presenter calls back through the show methods, which in turn start the next request or build the
 * menu. Teacher data arrives in a chain (profile, then parameters or degrees, then student groups,
 * then teacher groups) that ends in one of the presenter's menu loaders. Shared state lives in
 * static fields of AppSession (current user, cached student or teacher info, group and degree
 * lists), so a cached profile lets a refresh skip the network. A pending action taken from a push
 * message is run once the profile is known and is then reset to -1.
 */
package com.prinerex.ziyiapp.ui.home;

import android.Manifest;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.jpush.android.api.TagAliasCallback;

import com.prinerex.ziyiapp.App;
import com.prinerex.ziyiapp.AppSession;
import com.prinerex.ziyiapp.R;
import com.prinerex.ziyiapp.adapter.HomeItemAdapter;
import com.prinerex.ziyiapp.base.BaseActivity;
import com.prinerex.ziyiapp.base.BaseFragment;
import com.prinerex.ziyiapp.base.DatabaseManager;
import com.prinerex.ziyiapp.base.ProgressActivity;
import com.prinerex.ziyiapp.base.RxBus;
import com.prinerex.ziyiapp.base.help.dialog.BottomDialog;
import com.prinerex.ziyiapp.base.help.dialog.DialogInterface;
import com.prinerex.ziyiapp.base.help.dialog.NormalAlertDialog;
import com.prinerex.ziyiapp.base.help.dialog.NormalSelectionDialog;
import com.prinerex.ziyiapp.bean.HomeItemEntity;
import com.prinerex.ziyiapp.bean.body.LoginBody;
import com.prinerex.ziyiapp.bean.json.Degreelist;
import com.prinerex.ziyiapp.bean.json.StuGroupListEntity;
import com.prinerex.ziyiapp.bean.json.StuObjectInfoEntity;
import com.prinerex.ziyiapp.bean.json.TchGroupListEntity;
import com.prinerex.ziyiapp.bean.json.TeachObjectInfoEntity;
import com.prinerex.ziyiapp.bean.json.TeacherAllParamsEntity;
import com.prinerex.ziyiapp.bean.json.UserEntity;
import com.prinerex.ziyiapp.bean.json.VersionInfoEntity;
import com.prinerex.ziyiapp.event.HeadPhotoEvent;
import com.prinerex.ziyiapp.utils.DigestUtils;
import com.prinerex.ziyiapp.utils.ImageLoader;
import com.prinerex.ziyiapp.utils.JPushHelper;
import com.prinerex.ziyiapp.utils.ParamBuilder;
import com.prinerex.ziyiapp.utils.PrefUtils;
import com.prinerex.ziyiapp.utils.ResUtils;
import com.prinerex.ziyiapp.utils.ToastUtils;
import com.prinerex.ziyiapp.utils.UpdateManager;
import com.prinerex.ziyiapp.utils.UserTypeUtil;
import com.prinerex.ziyiapp.ui.SettingActivity;
import com.prinerex.ziyiapp.ui.main.MainActivity;
import com.prinerex.ziyiapp.ui.myalbums.albums.AlbumsActivity;
import com.prinerex.ziyiapp.ui.stu.attendance.AttandanceActivity;
import com.prinerex.ziyiapp.ui.stu.notice.NoticeActivity;
import com.prinerex.ziyiapp.ui.stu.order.myorderlists.MyOrderActivity;
import com.prinerex.ziyiapp.ui.stu.score.ScoreActivity;
import com.prinerex.ziyiapp.ui.stu.servicepayment.payment.PayMentActivity;
import com.prinerex.ziyiapp.ui.stu.track.TrackActivity;
import com.prinerex.ziyiapp.ui.stu.work.WorkActivity;
import com.prinerex.ziyiapp.ui.stu.youjiaoyun.YouJiaoYunActivity;
import com.prinerex.ziyiapp.ui.teach.addresslist.ParentAddressListActivity;
import com.prinerex.ziyiapp.ui.teach.addresslist.TeachAddressListActivity;
import com.prinerex.ziyiapp.ui.teach.mystu.stulists.MyStuActivity;
import com.prinerex.ziyiapp.ui.teach.stuattandance.StuAttandanceClaActivity;
import com.prinerex.ziyiapp.ui.teach.stuattandance.stuattandance.StuAttandanceActivity;
import com.prinerex.ziyiapp.ui.teach.stuscore.stuscorelists.StuScoreActivity;
import com.prinerex.ziyiapp.ui.teach.stuwork.stuworklists.StuWorkActivity;
import com.prinerex.ziyiapp.ui.teach.teachnotice.teachnoticelists.TeachNoticeActivity;
import com.prinerex.ziyiapp.ui.user.login.LoginActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import rx.Observable;

/**
 * Home tab fragment: the view half of HomeContract, driving HomePresenter and reading and writing
 * AppSession state as profiles load.
 */
public class HomeFragment extends BaseFragment<HomePresenter> implements HomeContract.HomeView {

    @Bind(R.id.home_user_schoolname_tv)
    TextView mTvSchoolname;
    @Bind(R.id.home_user_photo_iv)
    ImageView mIvHead;
    @Bind(R.id.home_user_manage_tv)
    TextView mTvUserType;
    @Bind(R.id.home_user_name_tv)
    TextView mTvUsername;
    @Bind(R.id.rl_workbench)
    RecyclerView mRecyclerView;
    @Bind(R.id.home_progress)
    ProgressActivity progress;

    /**
     * Built over the same items list that showMenu and showEmpty refill, so setNewData is always
     * passed that one list.
     */
    HomeItemAdapter workbenchAdapter;
    /**
     * Backing list for the tile grid; its order fixes the meaning of each click position handled
     * in initView.
     */
    private ArrayList<HomeItemEntity> items = new ArrayList<>();
    /**
     * Users read from the local database in initView. showUsers and showReloginUsers do not update
     * this field, so the fallback picker in showUserListError lists the accounts loaded at start.
     */
    private List<UserEntity> userList;
    /**
     * Active account for this fragment, kept equal to AppSession.currentUser wherever either is
     * assigned here.
     */
    private UserEntity currentUser;
    /**
     * Action code carried in by a push message; -1 means none. It is consumed and reset by
     * refreshStudent, refreshTeacher, showStudentInfo or showTeacherInfo once the matching profile
     * is on hand.
     */
    private int pendingAction = -1;
    /**
     * Last tile position tapped by a type 5 user, so showStudentDetail can resume that tile after
     * the profile is reloaded.
     */
    private int clickedPosition;
    /**
     * Built lazily by showFeatureUnavailable and then reused.
     */
    private NormalAlertDialog noFunctionDialog;

    @Override
    public int getLayoutId() {
        return R.layout.fra_home;
    }

    /**
     * Picks the active account and starts loading it. Order: an account-change flag wins; an empty
     * user list sends the user to login; a push user id selects that account and refreshes
     * directly; otherwise the last-used account is restored and a re-login runs first. The click
     * listener, avatar subscription and gesture guide are set up only when the account-change
     * dialog was not shown.
     */
    @Override
    public void initView() {
        userList = DatabaseManager.getInstance().getQueryAll(UserEntity.class);
        workbenchAdapter = new HomeItemAdapter(items);
        // Three columns, so tile position p sits at row p / 3, column p % 3 (position 7 is row 2,
        // column 1).
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 3);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(workbenchAdapter);
        //判断当前是否更换了账号,更换了显示退出到登陆页面
        if (AppSession.accountChanged) {
            // This path clears the session and skips the rest of initView, so no click listener or
            // avatar subscription is installed.
            showAccountChangedDialog();
        } else {
            // With no saved accounts there is nothing to show, so the login screen opens and this
            // activity finishes; the return stops the rest of setup.
            if (userList.size() <= 0) {
                start_Activity(LoginActivity.class);
                getActivity().finish();
                return;
            }
            //判断是否有消息携带过来（初始化消息）
            if (((MainActivity) getActivity()).getPushUserId() != null) {
                //判断消息携带过来的用户是否存在
                for (int i = 0; i < userList.size(); i++) {
                    // Matches the push message's user id against each saved account's user name;
                    // the first match wins.
                    if (userList.get(i).getUserName().equals(((MainActivity) getActivity()).getPushUserId())) {
                        // Drops a cached profile that belongs to someone else so the refresh below
                        // reloads it. Because of the else-if, teachInfo is examined only when
                        // stuInfo is null or already matches this user.
                        if (AppSession.stuInfo != null
                                && !AppSession.stuInfo.getStudentName().equals(userList.get(i).getUserName())) {
                            AppSession.stuInfo = null;
                        } else if (AppSession.teachInfo != null
                                && !AppSession.teachInfo.getUserName().equals(userList.get(i).getUserName())) {
                            AppSession.teachInfo = null;
                        }
                        AppSession.currentUser = userList.get(i);
                        currentUser = AppSession.currentUser;
                        // Only a push message for a saved account carries its message type
                        // forward; the fallback below resets it to -1.
                        pendingAction = ((MainActivity) getActivity()).getMessageType();
                        break;
                    }
                }
                //用户在当前用户组列表不存在，取当前用户或第一个
                if (currentUser == null) {
                    // No saved account matched the push user: keep the current session user if one
                    // exists, otherwise use the first saved account.
                    if (AppSession.currentUser == null) {
                        AppSession.currentUser = userList.get(0);
                    }
                    currentUser = AppSession.currentUser;
                    // The push action belonged to an account that is not stored, so it is
                    // discarded.
                    pendingAction = -1;
                }
                // Remembers this account so the next start without a push message restores it.
                PrefUtils.putString(getActivity(), AppSession.lastUserKey, currentUser.getUserName());
                // Bind type 5 takes the student path, every other type the teacher path. This
                // branch refreshes from cached session data with no re-login.
                if (currentUser.getAppBindType() == 5) {
                    refreshStudent(currentUser.getAppBindType(), currentUser.getBindObjId());
                } else {
                    refreshTeacher(currentUser.getAppBindType(), currentUser.getBindObjId());
                }
            } else {
                //获取最后一次登陆用户，再次获取
                String last_user_name = PrefUtils.getString(getActivity(), AppSession.lastUserKey);
                // Without a remembered name the first saved account is used; otherwise the named
                // account is searched for, with the first account as fallback. Cached student and
                // teacher info are then cleared and performReLogin runs, whose reply leads to the
                // refresh.
                if (last_user_name == null || last_user_name.equals("")) {
                    //没有上次登录的用户，取第一个
                    AppSession.currentUser = userList.get(0);
                    currentUser = AppSession.currentUser;
                } else {
                    //查找上次登录的用户
                    for (int i = 0; i < userList.size(); i++) {
                        if (userList.get(i).getUserName().equals(last_user_name)) {
                            AppSession.currentUser = userList.get(i);
                            currentUser = AppSession.currentUser;
                            break;
                        }
                    }
                    //用户在当前用户组列表不存在，取第一个
                    if (currentUser == null) {
                        AppSession.currentUser = userList.get(0);
                        currentUser = AppSession.currentUser;
                    }
                    //清除缓存的学生和老师信息
                    AppSession.stuInfo = null;
                    AppSession.teachInfo = null;
                }
                //重新登录
                performReLogin();
            }
            // One listener covers every user type: it reads the type at click time and maps the
            // tile position to an activity. Positions without a matching case do nothing.
            mRecyclerView.addOnItemTouchListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
                @Override
                public void onSimpleItemClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int position) {
                    // The user type comes from UserTypeUtil, not from currentUser, so the tile
                    // mapping follows whatever type that helper reports.
                    int userType = UserTypeUtil.getUserType();
                    switch (userType) {
                        case 5:
                            // Recorded before the null check so a tap during loading still sets
                            // the tile that showStudentDetail would resume.
                            clickedPosition = position;
                            // Taps are ignored until showStudentInfo or a cached profile has
                            // filled AppSession.stuInfo.
                            if (AppSession.stuInfo == null) {
                                //学生信息还在加载
                                break;
                            }
                            // Student tiles. An isPosition of 2 on most tiles reloads the profile
                            // through requestObjectData instead of opening the tile;
                            // showStudentDetail then opens it or shows the payment dialog.
                            // Example: tapping position 1 with isPosition 2 sets clickedPosition
                            // to 1 and reloads; if the reply has isPosition 0, ScoreActivity
                            // opens.
                            switch (position) {
                                case 0:
                                    //作业
                                    if (AppSession.stuInfo.getIsPosition() == 2) {
                                        // Reload with the current account's bind type and object
                                        // id; the reply arrives in showStudentDetail.
                                        requestObjectData(AppSession.currentUser.getAppBindType(), AppSession.currentUser.getBindObjId());
                                    } else {
                                        start_Activity(WorkActivity.class);
                                    }
                                    break;
                                case 1:
                                    //成绩
                                    if (AppSession.stuInfo.getIsPosition() == 2) {
                                        requestObjectData(AppSession.currentUser.getAppBindType(), AppSession.currentUser.getBindObjId());
                                    } else {
                                        start_Activity(ScoreActivity.class);
                                    }
                                    break;
                                case 2:
                                    //考勤
                                    if (AppSession.stuInfo.getIsPosition() == 2) {
                                        requestObjectData(AppSession.currentUser.getAppBindType(), AppSession.currentUser.getBindObjId());
                                    } else {
                                        // An isPosition of 1 blocks attendance with the
                                        // unavailable dialog; any other non-2 value opens it.
                                        if (AppSession.stuInfo.getIsPosition() == 1) {
                                            showFeatureUnavailable();
                                        } else {
                                            start_Activity(AttandanceActivity.class);
                                        }
                                    }
                                    break;
                                case 3:
                                    //通知
                                    if (AppSession.stuInfo.getIsPosition() == 2) {
                                        requestObjectData(AppSession.currentUser.getAppBindType(), AppSession.currentUser.getBindObjId());
                                    } else {
                                        start_Activity(NoticeActivity.class);
                                    }
                                    break;
                                case 4:
                                    //轨迹
                                    if (AppSession.stuInfo.getIsPosition() == 2) {
                                        requestObjectData(AppSession.currentUser.getAppBindType(), AppSession.currentUser.getBindObjId());
                                    } else {
                                        // Track and fence tiles open only when isPosition is 0 and
                                        // show the unavailable dialog for 1; both open
                                        // TrackActivity and differ only in the "Track" extra.
                                        if (AppSession.stuInfo.getIsPosition() == 0) {
                                            Bundle bundle = new Bundle();
                                            bundle.putString("Track", "运动轨迹");
                                            start_Activity(TrackActivity.class, bundle);
                                        } else if (AppSession.stuInfo.getIsPosition() == 1) {
                                            showFeatureUnavailable();
                                        }
                                    }
                                    break;
                                case 5:
                                    //电子围栏
                                    if (AppSession.stuInfo.getIsPosition() == 2) {
                                        requestObjectData(AppSession.currentUser.getAppBindType(), AppSession.currentUser.getBindObjId());
                                    } else {
                                        if (AppSession.stuInfo != null) {
                                            if (AppSession.stuInfo.getIsPosition() == 0) {
                                                Bundle bundle = new Bundle();
                                                bundle.putString("Track", "电子围栏");
                                                start_Activity(TrackActivity.class, bundle);
                                            } else if (AppSession.stuInfo.getIsPosition() == 1) {
                                                showFeatureUnavailable();
                                            }
                                        }
                                    }
                                    break;
                                // Orders and service payment open without the isPosition check, so
                                // they stay reachable whatever the profile state.
                                case 6:
                                    //我的订单
                                    start_Activity(MyOrderActivity.class);
                                    break;
                                case 7:
                                    //服务缴费
                                    start_Activity(PayMentActivity.class);
                                    break;
                                case 8:
                                    //我的相册
                                    if (AppSession.stuInfo.getIsPosition() == 2) {
                                        requestObjectData(AppSession.currentUser.getAppBindType(), AppSession.currentUser.getBindObjId());
                                    } else {
                                        start_Activity(AlbumsActivity.class);
                                    }
                                    break;
                                case 9:
                                    //通讯录
                                    if (AppSession.stuInfo.getIsPosition() == 2) {
                                        requestObjectData(AppSession.currentUser.getAppBindType(), AppSession.currentUser.getBindObjId());
                                    } else {
                                        start_Activity(ParentAddressListActivity.class);
                                    }
                                    break;
                                case 10:
                                    //柚教云
                                    if (AppSession.stuInfo.getIsYouJiaoYun() == 0) {
                                        // Offered only when isYouJiaoYun is 0; otherwise the tap
                                        // does nothing. The two labels are listed in the order of
                                        // the positions switched on below.
                                        List<String> data = new ArrayList<>();
                                        data.add("家长");
                                        data.add("学生");
                                        NormalSelectionDialog dialog = new NormalSelectionDialog.Builder(getActivity())
                                                .setItemHeight(45)
                                                .setItemTextColor(R.color.text_color_gruy)
                                                .setItemTextSize(14)
                                                .setItemWidth(0.9f)
                                                .setOnItemListener(new DialogInterface.OnItemClickListener<NormalSelectionDialog>() {
                                                    @Override
                                                    public void onItemClick(NormalSelectionDialog dialog, View button, int position) {
                                                        // Position 0 launches with USERTYPE 6 and position 1
                                                        // with USERTYPE 5; both pass the current user id and
                                                        // bound object id.
                                                        switch (position) {
                                                            case 0:
                                                                Bundle bundle_jiazhang = new Bundle();
                                                                bundle_jiazhang.putInt("USERTYPE", 6);
                                                                bundle_jiazhang.putInt("USERID", currentUser.getUserId());
                                                                bundle_jiazhang.putInt("OBJID", currentUser.getBindObjId());
                                                                start_Activity(YouJiaoYunActivity.class, bundle_jiazhang);
                                                                break;
                                                            case 1:
                                                                Bundle bundle_xuesheng = new Bundle();
                                                                bundle_xuesheng.putInt("USERTYPE", 5);
                                                                bundle_xuesheng.putInt("USERID", currentUser.getUserId());
                                                                bundle_xuesheng.putInt("OBJID", currentUser.getBindObjId());
                                                                start_Activity(YouJiaoYunActivity.class, bundle_xuesheng);
                                                                break;
                                                        }
                                                        // Dismissed after any choice, including a position
                                                        // with no case.
                                                        dialog.dismiss();
                                                    }
                                                }).setTouchOutside(true)
                                                .build();
                                        dialog.setData(data);
                                        dialog.show();
                                    }
                                    break;
                            }
                            break;
                        // Types 40 and 41 share the same two tiles: notices at 0 and the address
                        // list at 1.
                        case 40:
                            switch (position) {
                                case 0:
                                    //通知
                                    start_Activity(TeachNoticeActivity.class);
                                    break;
                                case 1:
                                    //通讯录
                                    start_Activity(TeachAddressListActivity.class);
                                    break;
                            }
                            break;
                        case 41:
                            switch (position) {
                                case 0:
                                    //通知
                                    start_Activity(TeachNoticeActivity.class);
                                    break;
                                case 1:
                                    //通讯录
                                    start_Activity(TeachAddressListActivity.class);
                                    break;
                            }
                            break;
                        // Type 42 has five tiles; position 1 opens the class-level attendance
                        // screen.
                        case 42:
                            switch (position) {
                                case 0:
                                    //我的学生
                                    start_Activity(MyStuActivity.class);
                                    break;
                                case 1:
                                    //考勤
                                    start_Activity(StuAttandanceClaActivity.class);
                                    break;
                                case 2:
                                    //通知
                                    start_Activity(TeachNoticeActivity.class);
                                    break;
                                case 3:
                                    //通讯录
                                    start_Activity(TeachAddressListActivity.class);
                                    break;
                                case 4:
                                    //我的相册
                                    start_Activity(AlbumsActivity.class);
                                    break;
                            }
                            break;
                        // Type 4 tiles run from 0 to 8 and follow the menu built by
                        // loadTeacherMenu.
                        case 4:
                            switch (position) {
                                case 0:
                                    //我的学生
                                    start_Activity(MyStuActivity.class);
                                    break;
                                case 1:
                                    //作业
                                    start_Activity(StuWorkActivity.class);
                                    break;
                                case 2:
                                    //成绩
                                    start_Activity(StuScoreActivity.class);
                                    break;
                                case 3:
                                    //考勤
                                    start_Activity(StuAttandanceClaActivity.class);
                                    break;
                                case 4:
                                    //通知
                                    start_Activity(TeachNoticeActivity.class);
                                    break;

                                case 6:
                                    //通讯录
                                    start_Activity(TeachAddressListActivity.class);
                                    break;
                                case 7:
                                    //我的相册
                                    start_Activity(AlbumsActivity.class);
                                    break;
                                // Needs a loaded teacher profile with isYouJiaoYun equal to 0;
                                // launches with USERTYPE 4 and the current user and object ids.
                                case 8:
                                    //柚教云
                                    if (AppSession.teachInfo != null && AppSession.teachInfo.getIsYouJiaoYun() == 0) {
                                        Bundle bundle = new Bundle();
                                        bundle.putInt("USERTYPE", 4);
                                        bundle.putInt("USERID", currentUser.getUserId());
                                        bundle.putInt("OBJID", currentUser.getBindObjId());
                                        start_Activity(YouJiaoYunActivity.class, bundle);
                                    }
                                    break;
                            }
                            break;
                        // Type 17 has only the notice tile.
                        case 17:
                            switch (position) {
                                case 0:
                                    //通知
                                    start_Activity(TeachNoticeActivity.class);
                                    break;
                                default:
                                    break;
                            }
                            break;
                        // Type 18 has the same two tiles as types 40 and 41.
                        case 18:
                            switch (position) {
                                case 0:
                                    //通知
                                    start_Activity(TeachNoticeActivity.class);
                                    break;
                                case 1:
                                    //通讯录
                                    start_Activity(TeachAddressListActivity.class);
                                    break;
                            }
                            break;
                    }
                }
            });
            // Runs only after an account has been picked; the guide dialog shows once per install
            // because of the stored flag.
            subscribeAvatarUpdates();
            showGesturePasswordGuide();
        }
    }

    /**
     * Shows the student header at once, then either renders from the cached AppSession.stuInfo or
     * requests the profile, whose reply goes to showStudentInfo. Callers clear stuInfo first when
     * they need fresh data.
     */
    private void refreshStudent(int appBindType, int bindObjId) {
        //1.显示当前用户信息先
        mTvUsername.setText(currentUser.getUserName());
        mTvUserType.setText(currentUser.getAppBindTypeName());
        // With a cached profile no request is made, and the menu and pending action are handled
        // here instead of in showStudentInfo.
        if (AppSession.stuInfo != null) {
            mTvSchoolname.setText(AppSession.stuInfo.getSchoolName());
            ImageLoader.display(mIvHead, AppSession.stuInfo.getHeadPhoto());
            // Index 10 is the tile position of the YouJiaoYun entry; the flag is set before
            // loadStudentMenu so the menu is built with it.
            if (AppSession.stuInfo.getIsYouJiaoYun() != 0) {
                mPresenter.studentOpen[10] = false;
            } else {
                mPresenter.studentOpen[10] = true;
            }
            mPresenter.loadStudentMenu();
            //判断是否有消息携带过来（初始化消息）
            if (-1 != pendingAction) {
                // An isPosition of 2 turns the pending action into a profile reload and drops it,
                // so the push target is not opened.
                if (AppSession.stuInfo.getIsPosition() == 2) {
                    requestObjectData(AppSession.currentUser.getAppBindType(), AppSession.currentUser.getBindObjId());
                    pendingAction = -1;
                } else {
                    // Push codes for students: 3 homework, 2 notices, 4 scores, 1 attendance, 8
                    // switches MainActivity to its circle tab. Any other code is simply reset.
                    if (pendingAction == 3) {
                        start_Activity(WorkActivity.class);
                    } else if (pendingAction == 2) {
                        start_Activity(NoticeActivity.class);
                    } else if (pendingAction == 4) {
                        start_Activity(ScoreActivity.class);
                    } else if (pendingAction == 1) {
                        start_Activity(AttandanceActivity.class);
                    } else if (pendingAction == 8) {
                        ((MainActivity) getActivity()).selectCircleTab();
                    }
                    pendingAction = -1;
                }
            }
        } else {
            //请求学生个人信息
            StringBuffer appParam = ParamBuilder.newSignBuffer();
            // Signed request: the body is "objType=<t>&objId=<id>&" followed by the sign string
            // built from appParam, and that whole text is digested. For type 5 and id 12 the
            // digested text begins "objType=5&objId=12&".
            StringBuffer params = new StringBuffer();
            params.append("objType=" + appBindType + "&");
            params.append("objId=" + bindObjId + "&");
            StringBuffer mkey = params.append(ParamBuilder.buildSignString(appParam));
            String result = DigestUtils.digest(mkey.toString());
            // appParam is sent alongside its digest, so the digested text and the sent parameters
            // come from the same buffer.
            mPresenter.loadStudentInfo(appBindType, bindObjId, appParam.toString(), result);
        }
    }

    /**
     * Teacher counterpart of refreshStudent: the header shows at once, then either the cached
     * AppSession.teachInfo picks the menu, or the profile is requested and showTeacherInfo
     * continues the load chain.
     */
    private void refreshTeacher(int objType, int objId) {
        //1.显示当前用户信息先
        mTvUsername.setText(currentUser.getUserName());
        mTvUserType.setText(currentUser.getAppBindTypeName());
        if (AppSession.teachInfo != null) {
            mTvSchoolname.setText(AppSession.teachInfo.getSchoolName());
            ImageLoader.display(mIvHead, AppSession.teachInfo.getHeadPhoto());
            // Menu choice follows UserTypeUtil's type: 4 gets the full teacher menu, 40, 41 and 18
            // the two-tile menu, 42 the five-tile menu, 17 the single-tile menu. Other types load
            // no menu here.
            int userType = UserTypeUtil.getUserType();
            switch (userType) {
                // Index 8 matches the YouJiaoYun tile position in the type 4 click mapping.
                case 4:
                    if (AppSession.teachInfo.getIsYouJiaoYun() != 0) {
                        mPresenter.teacherOpen[8] = false;
                    } else {
                        mPresenter.teacherOpen[8] = true;
                    }
                    mPresenter.loadTeacherMenu();
                    break;
                case 40:
                case 41:
                case 18:
                    mPresenter.loadPairMenu();
                    break;
                case 42:
                    mPresenter.loadFiveMenu();
                    break;
                case 17:
                    mPresenter.loadSingleMenu();
                    break;
            }
            //判断是否有消息携带过来（初始化消息）
            if (-1 != pendingAction) {
                // Teacher push codes: 3 student homework, 2 teacher notices, 4 student scores, 1
                // student attendance, 8 the circle tab. Unlike the student path, no expiry check
                // runs first.
                if (pendingAction == 3) {
                    start_Activity(StuWorkActivity.class);
                } else if (pendingAction == 2) {
                    start_Activity(TeachNoticeActivity.class);
                } else if (pendingAction == 4) {
                    start_Activity(StuScoreActivity.class);
                } else if (pendingAction == 1) {
                    start_Activity(StuAttandanceActivity.class);
                } else if (pendingAction == 8) {
                    ((MainActivity) getActivity()).selectCircleTab();
                }
                pendingAction = -1;
            }
        } else {
            //获取老师个人信息
            StringBuffer appParam = ParamBuilder.newSignBuffer();
            // Same signing scheme as the student request, with objType and objId in the digested
            // text.
            StringBuffer params = new StringBuffer();
            params.append("objType=" + objType + "&");
            params.append("objId=" + objId + "&");
            StringBuffer mkey = params.append(ParamBuilder.buildSignString(appParam));
            String result = DigestUtils.digest(mkey.toString());
            mPresenter.loadTeacherDetail(objType, objId, appParam.toString(), result);
        }
    }

    /**
     * Required by the view contract; the count is not used here.
     */
    @Override
    public void showSavedUserCount(long count) {

    }

    /**
     * Code 1 only toasts. Any other code also swaps the content for an error page whose button
     * reruns the refresh for the current account.
     */
    @Override
    public void showError(int what, String msg) {
        if (what == 1) {
            ToastUtils.show(getActivity(), msg);
        } else {
            ToastUtils.show(getActivity(), msg);
            progress.showError(ResUtils.getDrawable(R.mipmap.icon_nowifi), msg, ResUtils.getString(R.string.error_button), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (currentUser.getAppBindType() == 5) {
                        refreshStudent(currentUser.getAppBindType(), currentUser.getBindObjId());
                    } else {
                        refreshTeacher(currentUser.getAppBindType(), currentUser.getBindObjId());
                    }
                    // The content is shown again right after the retry request is issued, not
                    // after it succeeds.
                    progress.showContent();
                }
            });
        }
    }

    /**
     * Ignores the error details and carries on with the current account, just as a successful
     * re-login would.
     */
    @Override
    public void showUserError(int type, String msg) {
        PrefUtils.putString(getActivity(), AppSession.lastUserKey, currentUser.getUserName());
        if (currentUser.getAppBindType() == 5) {
            refreshStudent(currentUser.getAppBindType(), currentUser.getBindObjId());
        } else {
            refreshTeacher(currentUser.getAppBindType(), currentUser.getBindObjId());
        }
    }

    @Override
    public void hideLoading() {
        cancleLoadDialog();
    }

    /**
     * Reply to the student profile request. A null profile leaves stuInfo null, so student tile
     * taps stay ignored.
     */
    @Override
    public void showStudentInfo(StuObjectInfoEntity stuObj) {
        if (stuObj != null) {
            AppSession.stuInfo = stuObj;
            mTvSchoolname.setText(stuObj.getSchoolName());
            ImageLoader.display(mIvHead, AppSession.stuInfo.getHeadPhoto());
            if (AppSession.stuInfo.getIsYouJiaoYun() != 0) {
                mPresenter.studentOpen[10] = false;
            } else {
                mPresenter.studentOpen[10] = true;
            }
            mPresenter.loadStudentMenu();
            //判断是否有消息携带过来（初始化消息）
            if (-1 != pendingAction) {
                if (AppSession.stuInfo.getIsPosition() == 2) {
                    requestObjectData(AppSession.currentUser.getAppBindType(), AppSession.currentUser.getBindObjId());
                    pendingAction = -1;
                } else {
                    if (pendingAction == 3) {
                        start_Activity(WorkActivity.class);
                    } else if (pendingAction == 2) {
                        start_Activity(NoticeActivity.class);
                    } else if (pendingAction == 4) {
                        start_Activity(ScoreActivity.class);
                    } else if (pendingAction == 1) {
                        start_Activity(AttandanceActivity.class);
                    } else if (pendingAction == 8) {
                        ((MainActivity) getActivity()).selectCircleTab();
                    }
                    pendingAction = -1;
                }
            }
        }
    }

    /**
     * Reply to the teacher profile request: caches the profile, shows the header, starts the next
     * request in the chain and runs any pending push action.
     */
    @Override
    public void showTeacherInfo(TeachObjectInfoEntity teachObj) {
        AppSession.teachInfo = teachObj;
        // An empty class-id string is stored as null, so both cases leave the same value in the
        // session.
        if (AppSession.teachInfo.getTeachClassIdList() != null) {
            if (AppSession.teachInfo.getTeachClassIdList().equals("")) {
                AppSession.teachInfo.setTeachClassIdList(null);
            }
        }
        mTvSchoolname.setText(teachObj.getSchoolName());
        ImageLoader.display(mIvHead, AppSession.teachInfo.getHeadPhoto());
        // Bind types 17 and 18 go through showDegrees; the rest fetch the teacher parameters and
        // continue in showTeacherParams.
        if (currentUser.getAppBindType() == 18 || currentUser.getAppBindType() == 17) {
            requestDegrees();
        } else {
            requestTeacherParams();
        }
        //判断是否有消息携带过来（初始化消息）
        if (-1 != pendingAction) {
            // The pending action runs now, while the remaining chain requests are still
            // outstanding.
            if (pendingAction == 3) {
                start_Activity(StuWorkActivity.class);
            } else if (pendingAction == 2) {
                start_Activity(TeachNoticeActivity.class);
            } else if (pendingAction == 4) {
                start_Activity(StuScoreActivity.class);
            } else if (pendingAction == 1) {
                start_Activity(StuAttandanceActivity.class);
            } else if (pendingAction == 8) {
                ((MainActivity) getActivity()).selectCircleTab();
            }
            pendingAction = -1;
        }
    }

    /**
     * Replaces the session subject and degree lists in place (clear, then add), then asks for
     * student groups; bind type 18 uses the school-wide request.
     */
    @Override
    public void showTeacherParams(TeacherAllParamsEntity paramsObj) {
        AppSession.subjectList.clear();
        AppSession.degreeList.clear();
        AppSession.subjectList.addAll(paramsObj.getSubjectList());
        AppSession.degreeList.addAll(paramsObj.getDegreeList());
        if (currentUser.getAppBindType() == 18) {
            requestSchoolStudentGroups();
        } else {
            requestStudentGroups();
        }
    }

    /**
     * Tapping the user header row requests the account list through performLogin.
     */
    @OnClick({R.id.user_info_rl})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.user_info_rl:
                performLogin();
                break;
        }
    }

    /**
     * Requests the accounts tied to the current phone number and saved password, using the
     * presenter's switch request. It differs from performReLogin only in the presenter method
     * called.
     */
    private void performLogin() {
        if (progress != null) {
            progress.showContent();
        }
        // The phone comes from the session user when one is set, otherwise from the saved
        // preference.
        String mobilePhone = AppSession.currentUser != null ? AppSession.currentUser.getMobilePhone() : PrefUtils.getString(getActivity(), AppSession.PHONE_KEY);
        String pwd = PrefUtils.getString(getActivity(), AppSession.PASSWORD_KEY);
        LoginBody loginBody = new LoginBody();
        loginBody.setMobilePhone(mobilePhone);
        loginBody.setPassword(pwd);
        loginBody.setRegistrationId(AppSession.REGISTRATION_ID);
        loginBody.setLoginType(0);
        StringBuffer appParam = ParamBuilder.newSignBuffer();
        // No request fields go into the digest here; it covers only the sign string built from
        // appParam.
        String result = DigestUtils.digest(ParamBuilder.buildSignString(appParam).toString());
        mPresenter.loadUsersToSwitch(appParam.toString(), result, loginBody);
    }

    /**
     * Same login body and signing as performLogin, sent through loadUsers.
     */
    private void performReLogin() {
        if (progress != null) {
            progress.showContent();
        }
        String mobilePhone = AppSession.currentUser != null ? AppSession.currentUser.getMobilePhone() : PrefUtils.getString(getActivity(), AppSession.PHONE_KEY);
        String pwd = PrefUtils.getString(getActivity(), AppSession.PASSWORD_KEY);
        LoginBody loginBody = new LoginBody();
        loginBody.setMobilePhone(mobilePhone);
        loginBody.setPassword(pwd);
        loginBody.setRegistrationId(AppSession.REGISTRATION_ID);
        loginBody.setLoginType(0);
        StringBuffer appParam = ParamBuilder.newSignBuffer();
        String result = DigestUtils.digest(ParamBuilder.buildSignString(appParam).toString());
        mPresenter.loadUsers(appParam.toString(), result, loginBody);
    }

    /**
     * Re-login reply: stores the fetched accounts, refreshes the already chosen current account,
     * then asks for version info. The parameter shadows the userList field, which is left
     * unchanged.
     */
    @Override
    public void showReloginUsers(List<UserEntity> userList) {
        // A failed save is only printed, so the refresh still runs.
        try {
            mPresenter.saveUsers(userList);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // currentUser was chosen in initView before the re-login, so this persists that choice.
        PrefUtils.putString(getActivity(), AppSession.lastUserKey, currentUser.getUserName());
        if (currentUser.getAppBindType() == 5) {
            refreshStudent(currentUser.getAppBindType(), currentUser.getBindObjId());
        } else {
            refreshTeacher(currentUser.getAppBindType(), currentUser.getBindObjId());
        }
        requestVersionInfo();
    }

    /**
     * Stores the version info for later use, then asks for external storage read and write
     * permission before running the update check.
     */
    @Override
    public void showVersion(VersionInfoEntity versionInfo) {
        AppSession.versionInfo = versionInfo;
        performCodeWithPermission("软件更新需要您提供浏览存储的权限", new BaseActivity.PermissionCallback() {
            @Override
            public void hasPermission() {
                UpdateManager updateManager = new UpdateManager(getActivity());
                // Runs only with permission granted; a refusal does nothing.
                updateManager.checkUpdate(false);
            }

            @Override
            public void noPermission() {

            }
        }, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * Listens on RxBus for HeadPhotoEvent and redraws the avatar from the event's photo. observeOn
     * puts the redraw on the Android main thread.
     */
    private void subscribeAvatarUpdates() {
        Observable subs = RxBus.$().toObservable(HeadPhotoEvent.class)
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .doOnNext(new rx.functions.Action1<HeadPhotoEvent>() {
                    @Override
                    public void call(HeadPhotoEvent event) {
                        ImageLoader.display(mIvHead, event.headPhoto);
                    }
                });
        // The observable is handed to the presenter with RxBus's default subscriber; the image
        // update itself happens in doOnNext.
        mPresenter.bindEvents(subs, RxBus.defaultSubscriber());
    }

    /**
     * Needs AppSession.teachInfo to be set; it is called only from showTeacherInfo after the
     * profile is cached. The teacher id is both digested and passed to the presenter.
     */
    private void requestTeacherParams() {
        StringBuffer appParam = ParamBuilder.newSignBuffer();
        StringBuffer params = new StringBuffer();
        params.append("teacherId=" + AppSession.teachInfo.getId() + "&");
        StringBuffer mkey = params.append(ParamBuilder.buildSignString(appParam));
        String result = DigestUtils.digest(mkey.toString());
        mPresenter.loadTeacherParams(AppSession.teachInfo.getId(), appParam.toString(), result);
    }

    /**
     * Signs with tUserId, the teacher's user id; reply goes to showTeacherGroups.
     */
    private void requestTeacherGroups() {
        StringBuffer appParam = ParamBuilder.newSignBuffer();
        StringBuffer params = new StringBuffer();
        params.append("tUserId=" + AppSession.teachInfo.getUserId() + "&");
        StringBuffer mkey = params.append(ParamBuilder.buildSignString(appParam));
        String result = DigestUtils.digest(mkey.toString());
        mPresenter.loadTeacherGroups(AppSession.teachInfo.getUserId(), appParam.toString(), result);
    }

    /**
     * Same tUserId signing as requestTeacherGroups but loads student groups; reply goes to
     * showStudentGroups.
     */
    private void requestStudentGroups() {
        StringBuffer appParam = ParamBuilder.newSignBuffer();
        StringBuffer params = new StringBuffer();
        params.append("tUserId=" + AppSession.teachInfo.getUserId() + "&");
        StringBuffer mkey = params.append(ParamBuilder.buildSignString(appParam));
        String result = DigestUtils.digest(mkey.toString());
        mPresenter.loadStudentGroups(AppSession.teachInfo.getUserId(), appParam.toString(), result);
    }

    /**
     * Stores the groups, then fetches teacher groups; bind type 18 uses the school-wide request.
     */
    @Override
    public void showStudentGroups(List<StuGroupListEntity> clsList) {
        AppSession.groupList = clsList;
        if (currentUser.getAppBindType() == 18) {
            requestSchoolTeacherGroups();
        } else {
            requestTeacherGroups();
        }
    }

    /**
     * The digested text is just the sign string, since no request fields are appended.
     */
    private void requestDegrees() {
        StringBuffer appParam = ParamBuilder.newSignBuffer();
        StringBuffer params = new StringBuffer();
        StringBuffer mkey = params.append(ParamBuilder.buildSignString(appParam));
        String result = DigestUtils.digest(mkey.toString());
        mPresenter.loadDegrees(appParam.toString(), result);
    }

    /**
     * School-wide student groups: both schoolId and userId go into the digested text in that
     * order.
     */
    private void requestSchoolStudentGroups() {
        StringBuffer appParam = ParamBuilder.newSignBuffer();
        StringBuffer params = new StringBuffer();
        params.append("schoolId=" + AppSession.teachInfo.getSchoolId() + "&");
        params.append("userId=" + AppSession.teachInfo.getUserId() + "&");
        StringBuffer mkey = params.append(ParamBuilder.buildSignString(appParam));
        String result = DigestUtils.digest(mkey.toString());
        mPresenter.loadSchoolStudentGroups(AppSession.teachInfo.getSchoolId(), AppSession.teachInfo.getUserId(), appParam.toString(), result);
    }

    /**
     * School-wide teacher groups, signed the same way as requestSchoolStudentGroups.
     */
    private void requestSchoolTeacherGroups() {
        StringBuffer appParam = ParamBuilder.newSignBuffer();
        StringBuffer params = new StringBuffer();
        params.append("schoolId=" + AppSession.teachInfo.getSchoolId() + "&");
        params.append("userId=" + AppSession.teachInfo.getUserId() + "&");
        StringBuffer mkey = params.append(ParamBuilder.buildSignString(appParam));
        String result = DigestUtils.digest(mkey.toString());
        mPresenter.loadSchoolTeacherGroups(AppSession.teachInfo.getSchoolId(), AppSession.teachInfo.getUserId(), appParam.toString(), result);
    }

    /**
     * The client type is fixed to "android" and included in the digested text as clientType.
     */
    private void requestVersionInfo() {
        String type = "android";
        StringBuffer appParam = ParamBuilder.newSignBuffer();
        StringBuffer params = new StringBuffer();
        params.append("clientType=" + type + "&");
        StringBuffer mkey = params.append(ParamBuilder.buildSignString(appParam));
        String result = DigestUtils.digest(mkey.toString());
        mPresenter.loadVersion(type, appParam.toString(), result);
    }

    /**
     * Refills the grid in place from the presenter's list, so click positions match the new order.
     */
    @Override
    public void showMenu(ArrayList<HomeItemEntity> itemList) {
        items.clear();
        items.addAll(itemList);
        workbenchAdapter.setNewData(items);
    }

    /**
     * Stores the fetched accounts and offers them in a bottom picker. Picking one saves it as the
     * last user, clears the matching cached profile and refreshes.
     */
    @Override
    public void showUsers(List<UserEntity> userList) {
        try {
            mPresenter.saveUsers(userList);
        } catch (Exception e) {
            e.printStackTrace();
        }
        BottomDialog dialog = new BottomDialog(getActivity());
        dialog.setListData(userList);
        dialog.setOnItemListener(new BottomDialog.OnItemListener() {
            @Override
            public void onItemClick(UserEntity user, int position) {
                PrefUtils.putString(getActivity(), AppSession.lastUserKey, user.getUserName());
                if (user.getAppBindType() == 5) {
                    // Clearing the cached profile makes refreshStudent request it again instead of
                    // showing the previous account's data.
                    AppSession.stuInfo = null;
                    AppSession.currentUser = user;
                    currentUser = AppSession.currentUser;
                    refreshStudent(user.getAppBindType(), user.getBindObjId());
                } else {
                    AppSession.teachInfo = null;
                    AppSession.currentUser = user;
                    currentUser = AppSession.currentUser;
                    refreshTeacher(user.getAppBindType(), user.getBindObjId());
                }
            }
        });
        dialog.show();
    }

    /**
     * Error type 1 ends the session with a relogin dialog showing the server's remark; any other
     * type toasts and lets the user pick another saved account.
     */
    @Override
    public void showUserListError(int errType, String errRemark) {
        if (errType == 1) {
            AppSession.clear();
            PrefUtils.remove(getActivity(), AppSession.LOGIN_KEY);
            JPushHelper.setAlias(getActivity(), "", new TagAliasCallback() {
                @Override
                public void gotResult(int i, String s, Set<String> set) {

                }
            });
            // Clears the flag so the account-changed path in initView does not run on top of this
            // teardown.
            AppSession.accountChanged = false;
            NormalAlertDialog dialog = new NormalAlertDialog.Builder(getActivity())
                    .setBoolTitle(false)
                    .setContentText(errRemark)
                    .setSingleModel(true)//set alert dialog model:true --> single button;false -->double button
                    .setSingleText("重新登录")
                    .setHeight(0.23f) //屏幕高度*0.23
                    .setWidth(0.65f)  //屏幕宽度*0.65
                    .setSingleListener(new DialogInterface.OnSingleClickListener<NormalAlertDialog>() {
                        @Override
                        public void clickSingleButton(NormalAlertDialog dialog, View view) {
                            // Logs out through the App singleton before opening the login screen.
                            App.getInstance().logout();
                            start_Activity(LoginActivity.class);
                            dialog.dismiss();
                        }
                    }).setTouchOutside(false)
                    .build();
            dialog.show();
        } else {
            ToastUtils.show(getActivity(), "获得登录信息失败");
            // Fallback picker built from the userList field, the accounts read at startup, with
            // the same pick handling as showUsers.
            BottomDialog dialog = new BottomDialog(getActivity());
            dialog.setListData(userList);
            dialog.setOnItemListener(new BottomDialog.OnItemListener() {
                @Override
                public void onItemClick(UserEntity user, int position) {
                    PrefUtils.putString(getActivity(), AppSession.lastUserKey, user.getUserName());
                    if (user.getAppBindType() == 5) {
                        AppSession.stuInfo = null;
                        AppSession.currentUser = user;
                        currentUser = AppSession.currentUser;
                        refreshStudent(user.getAppBindType(), user.getBindObjId());
                    } else {
                        AppSession.teachInfo = null;
                        AppSession.currentUser = user;
                        currentUser = AppSession.currentUser;
                        refreshTeacher(user.getAppBindType(), user.getBindObjId());
                    }
                }
            });
            dialog.show();
        }
    }

    /**
     * Reply to requestObjectData: stores the new profile, then resumes clickedPosition when
     * isPosition is 0, or shows the payment dialog when it is 2. Other values do nothing.
     */
    @Override
    public void showStudentDetail(StuObjectInfoEntity stuObj) {
        AppSession.stuInfo = stuObj;
        if (AppSession.stuInfo != null) {
            // Tiles 0 to 9 map as in the click handler; position 10 is not resumed here.
            if (AppSession.stuInfo.getIsPosition() == 0) {
                switch (clickedPosition) {
                    case 0:
                        start_Activity(WorkActivity.class);
                        break;
                    case 1:
                        start_Activity(ScoreActivity.class);
                        break;
                    case 2:
                        if (AppSession.stuInfo != null && AppSession.stuInfo.getIsPosition() == 1) {
                            showFeatureUnavailable();
                        } else {
                            start_Activity(AttandanceActivity.class);
                        }
                        break;
                    case 3:
                        start_Activity(NoticeActivity.class);
                        break;
                    case 4:
                        if (AppSession.stuInfo != null) {
                            if (AppSession.stuInfo.getIsPosition() == 0) {
                                Bundle bundle = new Bundle();
                                bundle.putString("Track", "运动轨迹");
                                start_Activity(TrackActivity.class, bundle);
                            } else if (AppSession.stuInfo.getIsPosition() == 1) {
                                showFeatureUnavailable();
                            }
                        }
                        break;
                    case 5:
                        if (AppSession.stuInfo != null) {
                            if (AppSession.stuInfo.getIsPosition() == 0) {
                                Bundle bundle = new Bundle();
                                bundle.putString("Track", "电子围栏");
                                start_Activity(TrackActivity.class, bundle);
                            } else if (AppSession.stuInfo.getIsPosition() == 1) {
                                showFeatureUnavailable();
                            }
                        }
                        break;
                    case 6:
                        start_Activity(MyOrderActivity.class);
                        break;
                    case 7:
                        start_Activity(PayMentActivity.class);
                        break;
                    case 8:
                        start_Activity(AlbumsActivity.class);
                        break;
                    case 9:
                        start_Activity(ParentAddressListActivity.class);
                        break;
                }
            } else if (AppSession.stuInfo != null && AppSession.stuInfo.getIsPosition() == 2) {
                // Names the student in the message; the right button opens the payment screen, the
                // left only dismisses.
                NormalAlertDialog dialog = new NormalAlertDialog.Builder(getActivity())
                        .setContentText(AppSession.stuInfo.getStudentName() + "账号已过期，部分功能充值后才能继续使用\n")
                        .setRightText("去缴费")
                        .setHeight(0.23f) //屏幕高度*0.23
                        .setWidth(0.75f)  //屏幕宽度*0.75
                        .setOnclickListener(new DialogInterface.OnLeftAndRightClickListener<NormalAlertDialog>() {
                            @Override
                            public void clickLeftButton(NormalAlertDialog dialog, View button) {
                                dialog.dismiss();
                            }

                            @Override
                            public void clickRightButton(NormalAlertDialog dialog, View button) {
                                start_Activity(PayMentActivity.class);
                                dialog.dismiss();
                            }
                        }).setTouchOutside(true)
                        .build();
                dialog.show();
            }
        }
    }

    /**
     * Last step of the teacher load chain: stores the teacher groups and builds the menu from
     * UserTypeUtil's type. Types without their own case, type 4 among them, get the full teacher
     * menu with the YouJiaoYun flag set first.
     */
    @Override
    public void showTeacherGroups(List<TchGroupListEntity> teachClsList) {
        AppSession.teachGroupList = teachClsList;
        int userType = UserTypeUtil.getUserType();
        switch (userType) {
            case 18:
            case 40:
            case 41:
                mPresenter.loadPairMenu();
                break;
            case 42:
                mPresenter.loadFiveMenu();
                break;
            default:
                if (AppSession.teachInfo.getIsYouJiaoYun() != 0) {
                    mPresenter.teacherOpen[8] = false;
                } else {
                    mPresenter.teacherOpen[8] = true;
                }
                mPresenter.loadTeacherMenu();
                break;
        }
    }

    /**
     * Shows the gesture-password prompt once; the right button opens SettingActivity.
     */
    private void showGesturePasswordGuide() {
        if (!PrefUtils.getBoolean(getActivity(), "ISSHOWPATTERNDIALOG")) {
            NormalAlertDialog dialog = new NormalAlertDialog.Builder(getActivity())
                    .setBoolTitle(true)
                    .setTitleText("设置手势密码")
                    .setContentText(ResUtils.getString(R.string.gesture_password_guide_text))
                    .setLeftText("取消")
                    .setRightText("去设置")
                    .setHeight(0.23f) //屏幕高度*0.23
                    .setWidth(0.65f)  //屏幕宽度*0.65
                    .setOnclickListener(new DialogInterface.OnLeftAndRightClickListener<NormalAlertDialog>() {
                        @Override
                        public void clickLeftButton(NormalAlertDialog dialog, View button) {
                            dialog.dismiss();
                        }

                        @Override
                        public void clickRightButton(NormalAlertDialog dialog, View button) {
                            start_Activity(SettingActivity.class);
                            dialog.dismiss();
                        }
                    }).setTouchOutside(false)
                    .build();
            dialog.show();
            // Saved as soon as the dialog is shown, so it never reappears, whichever button is
            // pressed.
            PrefUtils.putBoolean(getActivity(), "ISSHOWPATTERNDIALOG", true);
        }
    }

    /**
     * One shared "not available" dialog, built on first use and shown again on later calls.
     */
    private void showFeatureUnavailable() {
        if (noFunctionDialog == null) {
            noFunctionDialog = new NormalAlertDialog.Builder(getActivity())
                    .setBoolTitle(true)
                    .setTitleText("温馨提示")
                    .setContentText("该功能不可用!")
                    .setSingleModel(true)//set alert dialog model:true --> single button;false -->double button
                    .setSingleText("确认")
                    .setHeight(0.23f) //屏幕高度*0.23
                    .setWidth(0.65f)  //屏幕宽度*0.65
                    .setSingleListener(new DialogInterface.OnSingleClickListener<NormalAlertDialog>() {
                        @Override
                        public void clickSingleButton(NormalAlertDialog dialog, View view) {
                            dialog.dismiss();
                        }
                    }).setTouchOutside(false)
                    .build();
        }
        noFunctionDialog.show();
    }

    /**
     * Reloads the student profile with the same objType and objId signing as refreshStudent, but
     * through loadStudentDetail, so the reply goes to showStudentDetail, which resumes the tapped
     * tile.
     */
    public void requestObjectData(int appBindType, int bindObjId) {
        //请求学生个人信息
        StringBuffer appParam = ParamBuilder.newSignBuffer();
        StringBuffer params = new StringBuffer();
        params.append("objType=" + appBindType + "&");
        params.append("objId=" + bindObjId + "&");
        StringBuffer mkey = params.append(ParamBuilder.buildSignString(appParam));
        String result = DigestUtils.digest(mkey.toString());
        mPresenter.loadStudentDetail(appBindType, bindObjId, appParam.toString(), result);
    }

    /**
     * Replaces the session degree list; bind type 17 ends the chain with the single-tile menu,
     * others go on to the school-wide student groups.
     */
    @Override
    public void showDegrees(List<Degreelist> degreeList) {
        AppSession.degreeList.clear();
        AppSession.degreeList.addAll(degreeList);
        if (currentUser.getAppBindType() == 17) {
            mPresenter.loadSingleMenu();
        } else {
            requestSchoolStudentGroups();
        }
    }

    /**
     * Clears the tiles and shows the empty page with the no-data image.
     */
    @Override
    public void showEmpty() {
        items.clear();
        workbenchAdapter.setNewData(items);
        progress.showEmpty(ResUtils.getDrawable(R.mipmap.icon_nodata), ResUtils.getString(R.string.load_empty));
    }

    /**
     * Loading dialog with a fixed message; hideLoading closes it.
     */
    @Override
    public void showLoading() {
        getLoadingDialog("正在加载用户信息....", false).show();
    }

    /**
     * Ends the session when the bound account has changed: clears AppSession and the saved login
     * key, calls setAlias with an empty alias and a no-op callback, then shows a dialog that
     * cannot be dismissed except by its button.
     */
    public void showAccountChangedDialog() {
        AppSession.clear();
        PrefUtils.remove(getActivity(), AppSession.LOGIN_KEY);
        JPushHelper.setAlias(getActivity(), "", new TagAliasCallback() {
            @Override
            public void gotResult(int i, String s, Set<String> set) {

            }
        });
        // Cleared here so the next initView does not show this dialog again.
        AppSession.accountChanged = false;
        NormalAlertDialog dialog = new NormalAlertDialog.Builder(getActivity())
                .setBoolTitle(true)
                .setTitleText("用户账号变更")
                .setContentText("该账号已经解绑将退出账号,请登录新的账号使用")
                .setSingleModel(true)//set alert dialog model:true --> single button;false -->double button
                .setSingleText("确认")
                .setHeight(0.33f) //屏幕高度*0.33
                .setWidth(0.85f)  //屏幕宽度*0.85
                .setSingleListener(new DialogInterface.OnSingleClickListener<NormalAlertDialog>() {
                    @Override
                    public void clickSingleButton(NormalAlertDialog dialog, View view) {
                        // Logs out through the App singleton, opens the login screen and then
                        // closes the dialog.
                        App.getInstance().logout();
                        start_Activity(LoginActivity.class);
                        dialog.dismiss();
                    }
                }).setTouchOutside(false)
                .setCancelable(false)
                .build();
        dialog.show();
    }

}
