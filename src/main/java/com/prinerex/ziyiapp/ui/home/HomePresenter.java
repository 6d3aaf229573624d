/*
 * Feeds the home screen in two ways. It builds the role-specific grid of menu entries from
 * parallel title, icon and open-flag arrays. It also issues the ApiClient requests for user info,
 * groups, teacher params, user lists, degrees and version data. Each request registers an
 * HttpSubscriber with mRxManager, through add, or through addNative for the HttpResult-wrapped
 * group calls and saveUsers, and reports to mView. The menu arrays are instance state read on
 * every build, and the open-flag arrays are public so callers can change them beforehand.
 */
package com.prinerex.ziyiapp.ui.home;

import com.prinerex.ziyiapp.R;
import com.prinerex.ziyiapp.api.ApiClient;
import com.prinerex.ziyiapp.bean.HomeItemEntity;
import com.prinerex.ziyiapp.bean.body.LoginBody;
import com.prinerex.ziyiapp.bean.json.Degreelist;
import com.prinerex.ziyiapp.bean.json.HttpResult;
import com.prinerex.ziyiapp.bean.json.StuGroupListEntity;
import com.prinerex.ziyiapp.bean.json.StuObjectInfoEntity;
import com.prinerex.ziyiapp.bean.json.TchGroupListEntity;
import com.prinerex.ziyiapp.bean.json.TeachObjectInfoEntity;
import com.prinerex.ziyiapp.bean.json.TeacherAllParamsEntity;
import com.prinerex.ziyiapp.bean.json.UserEntity;
import com.prinerex.ziyiapp.bean.json.VersionInfoEntity;
import com.prinerex.ziyiapp.http.HttpSubscriber;
import com.prinerex.ziyiapp.utils.ResUtils;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;

public class HomePresenter extends HomeContract.Presenter {


    /**
     * Student menu, indexed in step with studentOpen and studentIcons. buildStudentMenu walks
     * studentTitles.length (13), so the other two arrays need at least as many entries, and a new
     * module must be inserted at the same index in all three.
     */
    private String[] studentTitles = {"作业查询", "成绩查询", "考勤查询", "校园通知", "晨星定位", "电子围栏",
            "我的订单", "服务缴费", "班级相册", "通讯录", "智慧课堂", "晨星商城", "校园短讯"};
    /**
     * Public so a caller can toggle modules before buildStudentMenu runs. Indices 11 and 12 start
     * false, so the last two student entries are built with open set to false.
     */
    public Boolean[] studentOpen = {true, true, true, true, true, true, true, true, true, true, true, false, false};
    private int[] studentIcons = {R.mipmap.icon_job_query, R.mipmap.icon_score_query, R.mipmap.icon_work_query,
            R.mipmap.icon_stu_notice, R.mipmap.icon_ziyi_gps, R.mipmap.icon_track, R.mipmap.icon_my_orders
            , R.mipmap.icon_living_payment, R.mipmap.icon_clas_photo, R.mipmap.icon_contacts, R.mipmap.icon_youjiaoyun, R.mipmap.icon_shopping,
            R.mipmap.icon_campus_sms
    };

    /**
     * Teacher menu of 10 entries, kept index-aligned with teacherOpen and teacherIcons in the same
     * way as the student arrays.
     */
    private String[] teacherTitles = {"我的学生", "学生作业", "学生成绩", "学生考勤", "校园通知", "校园短讯",
            "通讯录", "班级相册", "智慧课堂", "晨星商城"};
    /**
     * Indices 5 and 9 start false. For example, buildTeacherMenu makes its sixth item from
     * teacherTitles[5] and teacherIcons[5] (icon_campus_sms), with open false.
     */
    public Boolean[] teacherOpen = {true, true, true, true, true, false, true, true, true, false};
    private int[] teacherIcons = {
            R.mipmap.iocn_my_stu, R.mipmap.icon_job_query, R.mipmap.icon_score_query, R.mipmap.icon_work_query, R.mipmap
            .icon_stu_notice, R.mipmap.icon_campus_sms, R.mipmap.icon_contacts, R.mipmap.icon_clas_photo, R.mipmap.icon_youjiaoyun,
            R.mipmap.icon_shopping};

    //只有校园通知模块
    public Boolean[] singleOpen = {true};
    /**
     * One-entry variant. singleOpen, singleTitles and singleIcons must stay the same length,
     * because buildSingleMenu indexes all three by the title count.
     */
    private String[] singleTitles = {"校园通知"};
    private int[] singleIcons = {R.mipmap.icon_stu_notice};

    //只有校园通知和通讯录模块
    public Boolean[] pairOpen = {true, true};
    /**
     * Two-entry variant read by buildPairMenu, aligned index by index with pairOpen and pairIcons.
     */
    private String[] pairTitles = {"校园通知", "通讯录"};
    private int[] pairIcons = {R.mipmap.icon_stu_notice, R.mipmap.icon_contacts};

    //只有五个模块
    public Boolean[] fiveOpen = {true, true, true, true, true};
    /**
     * Five-entry variant for buildFiveMenu, whose items all start open through fiveOpen.
     */
    private String[] fiveTitles = {"我的学生", "学生考勤", "校园通知", "通讯录", "班级相册"};
    private int[] fiveIcons = {
            R.mipmap.iocn_my_stu, R.mipmap.icon_work_query, R.mipmap.icon_stu_notice, R.mipmap
            .icon_contacts, R.mipmap.icon_clas_photo};


    @Override
    public void onStart() {

    }

    /**
     * Hides the loading state before pushing the menu, because this menu comes from in-memory
     * arrays with no request to wait for.
     */
    public void loadStudentMenu() {
        mView.hideLoading();
        mView.showMenu(buildStudentMenu());
    }

    /**
     * Makes one HomeItemEntity per title, copying title, icon and open flag from the same index.
     * The list is new on each call, so changing studentOpen afterwards does not alter lists
     * already returned.
     */
    public ArrayList<HomeItemEntity> buildStudentMenu() {
        ArrayList<HomeItemEntity> lists = new ArrayList<>();
        for (int i = 0; i < studentTitles.length; i++) {
            HomeItemEntity entity = new HomeItemEntity();
            entity.setText(studentTitles[i]);
            entity.setImg(studentIcons[i]);
            entity.setOpen(studentOpen[i]);
            lists.add(entity);
        }

        return lists;
    }

    /**
     * Shows loading, fetches student info for the given object type and id, and hides loading on
     * both the success and the failure path. A null entity is shown as the empty state instead of
     * info.
     */
    public void loadStudentInfo(int objType, int objId, String nonce, String sign) {
        mView.showLoading();

        mRxManager.add(ApiClient.getInstance().getStuObjectInfo(objType, objId, nonce, sign), new
                HttpSubscriber<StuObjectInfoEntity>(mContext, "正在加载用户信息...", true) {
                    @Override
                    public void onError(int code, String errorMsg) {
                        mView.hideLoading();
                        mView.showError(0, errorMsg);
                    }

                    @Override
                    public void onSuccess(StuObjectInfoEntity entity) {
                        mView.hideLoading();
                        if (entity != null) {
                            mView.showStudentInfo(entity);
                        } else {
                            mView.hideLoading();
                            mView.showEmpty();
                        }

                    }
                });
    }

    /**
     * Shows no loading state itself but hides it on failure. Failures reach showError with code 0
     * and the server message, and successes go to showStudentGroups unfiltered.
     */
    public void loadStudentGroups(int tUserId, String nonce, String sign) {

        mRxManager.add(ApiClient.getInstance().getTeacherClassAndGroupsList(tUserId, nonce, sign), new HttpSubscriber<List<StuGroupListEntity>>(mContext, false) {
            @Override
            public void onError(int code, String errorMsg) {
                mView.hideLoading();
                mView.showError(0, errorMsg);
            }

            @Override
            public void onSuccess(List<StuGroupListEntity> lists) {
                mView.showStudentGroups(lists);
            }
        });
    }

    /**
     * The response arrives wrapped in HttpResult through addNative, so success is decided here. A
     * resultState of 0 passes the return value to showTeacherGroups, and any other state shows the
     * error_fail string. Transport errors show error_network and discard errorMsg.
     */
    public void loadTeacherGroups(int tUserId, String nonce, String sign) {
        mRxManager.addNative(ApiClient.getInstance().getTeachersAndGroupsList(tUserId, nonce, sign), new
                HttpSubscriber<HttpResult<List<TchGroupListEntity>>>(mContext, false) {
                    @Override
                    public void onError(int code, String errorMsg) {
                        mView.hideLoading();
                        mView.showError(0, ResUtils.getString(R.string.error_network));
                    }

                    @Override
                    public void onSuccess(HttpResult<List<TchGroupListEntity>> listHttpResult) {
                        if (listHttpResult.getResultState() == 0) {
                            mView.showTeacherGroups(listHttpResult.getReturnValue());

                        } else {
                            mView.showError(0, ResUtils.getString(R.string.error_fail));
                        }

                    }
                });
    }

    /**
     * Same per-index construction as buildStudentMenu, over the ten teacher arrays.
     */
    public ArrayList<HomeItemEntity> buildTeacherMenu() {
        ArrayList<HomeItemEntity> lists = new ArrayList<>();
        for (int i = 0; i < teacherTitles.length; i++) {
            HomeItemEntity entity = new HomeItemEntity();
            entity.setText(teacherTitles[i]);
            entity.setImg(teacherIcons[i]);
            entity.setOpen(teacherOpen[i]);
            lists.add(entity);
        }

        return lists;
    }

    public void loadTeacherMenu() {
        mView.hideLoading();
        mView.showMenu(buildTeacherMenu());
    }

    /**
     * Same request and null handling as loadStudentInfo, but built with the two-argument
     * HttpSubscriber, and the result goes to showStudentDetail.
     */
    public void loadStudentDetail(int objType, int objId, String nonce, String sign) {
        mView.showLoading();
        mRxManager.add(ApiClient.getInstance().getStuObjectInfo(objType, objId, nonce, sign), new
                HttpSubscriber<StuObjectInfoEntity>(mContext, false) {
                    @Override
                    public void onError(int code, String errorMsg) {
                        mView.hideLoading();
                        mView.showError(0, errorMsg);
                    }

                    @Override
                    public void onSuccess(StuObjectInfoEntity entity) {
                        mView.hideLoading();
                        if (entity != null) {
                            mView.showStudentDetail(entity);
                        } else {
                            mView.hideLoading();
                            mView.showEmpty();
                        }

                    }
                });
    }


    public ArrayList<HomeItemEntity> buildPairMenu() {
        ArrayList<HomeItemEntity> lists = new ArrayList<>();
        for (int i = 0; i < pairTitles.length; i++) {
            HomeItemEntity entity = new HomeItemEntity();
            entity.setText(pairTitles[i]);
            entity.setImg(pairIcons[i]);
            entity.setOpen(pairOpen[i]);
            lists.add(entity);
        }

        return lists;
    }

    /**
     * loadPairMenu, loadSingleMenu and loadFiveMenu each hide loading and push their freshly built
     * list to showMenu, as the student and teacher loaders do.
     */
    public void loadPairMenu() {
        mView.hideLoading();
        mView.showMenu(buildPairMenu());
    }

    /**
     * Fetches teacher object info. A non-null entity goes to showTeacherInfo and a null one to the
     * empty state, while failures hide loading and go to showError with code 0.
     */
    public void loadTeacherDetail(int objType, int objId, String nonce, String sign) {
        mView.showLoading();
        mRxManager.add(ApiClient.getInstance().getTeachObjectInfo(objType, objId, nonce, sign), new
                HttpSubscriber<TeachObjectInfoEntity>(mContext, false) {
                    @Override
                    public void onError(int code, String errorMsg) {
                        mView.hideLoading();
                        mView.showError(0, errorMsg);
                    }

                    @Override
                    public void onSuccess(TeachObjectInfoEntity entity) {
                        if (entity != null) {
                            mView.showTeacherInfo(entity);
                        } else {
                            mView.hideLoading();
                            mView.showEmpty();
                        }

                    }
                });
    }

    /**
     * Passes the fetched teacher params to showTeacherParams as received. Failures hide loading
     * and show the message with code 0.
     */
    public void loadTeacherParams(int teacherId, String nonce, String sign) {
        mRxManager.add(ApiClient.getInstance().getTeacherParams(teacherId, nonce, sign), new
                HttpSubscriber<TeacherAllParamsEntity>(mContext, false) {
                    @Override
                    public void onError(int code, String errorMsg) {
                        mView.hideLoading();
                        mView.showError(0, errorMsg);
                    }

                    @Override
                    public void onSuccess(TeacherAllParamsEntity entity) {
                        mView.showTeacherParams(entity);
                    }
                });
    }

    /**
     * Sends the login body to get the user list for switching accounts. loadUsers makes the same
     * login call but reports to showReloginUsers and showUserListError, so the two differ only in
     * which view callbacks get the outcome. Here the server code is passed through to
     * showUserError.
     */
    public void loadUsersToSwitch(String nonce, String sign, LoginBody body) {
        mRxManager.add(ApiClient.getInstance().login(nonce, sign, body), new HttpSubscriber<List<UserEntity>>
                (mContext, "获得用户列表....", true) {
            @Override
            public void onError(int code, String errorMsg) {
                mView.showUserError(code, errorMsg);
            }

            @Override
            public void onSuccess(List<UserEntity> lists) {
                mView.showUsers(lists);
            }
        });
    }

    public ArrayList<HomeItemEntity> buildSingleMenu() {
        ArrayList<HomeItemEntity> lists = new ArrayList<>();
        for (int i = 0; i < singleTitles.length; i++) {
            HomeItemEntity entity = new HomeItemEntity();
            entity.setText(singleTitles[i]);
            entity.setImg(singleIcons[i]);
            entity.setOpen(singleOpen[i]);
            lists.add(entity);
        }

        return lists;
    }

    public void loadSingleMenu() {
        mView.hideLoading();
        mView.showMenu(buildSingleMenu());
    }

    /**
     * Same HttpResult handling as loadTeacherGroups, but the list is requested by school and user
     * id through getTchGroups.
     */
    public void loadSchoolTeacherGroups(int schoolId, int userId, String nonce, String sign) {
        mRxManager.addNative(ApiClient.getInstance().getTchGroups(schoolId, userId, nonce, sign), new
                HttpSubscriber<HttpResult<List<TchGroupListEntity>>>(mContext, false) {
                    @Override
                    public void onError(int code, String errorMsg) {
                        mView.hideLoading();
                        mView.showError(0, ResUtils.getString(R.string.error_network));
                    }

                    @Override
                    public void onSuccess(HttpResult<List<TchGroupListEntity>> listHttpResult) {
                        if (listHttpResult.getResultState() == 0) {
                            mView.showTeacherGroups(listHttpResult.getReturnValue());

                        } else {
                            mView.showError(0, ResUtils.getString(R.string.error_fail));
                        }

                    }
                });
    }

    public ArrayList<HomeItemEntity> buildFiveMenu() {
        ArrayList<HomeItemEntity> lists = new ArrayList<>();
        for (int i = 0; i < fiveTitles.length; i++) {
            HomeItemEntity entity = new HomeItemEntity();
            entity.setText(fiveTitles[i]);
            entity.setImg(fiveIcons[i]);
            entity.setOpen(fiveOpen[i]);
            lists.add(entity);
        }

        return lists;
    }

    public void loadFiveMenu() {
        mView.hideLoading();
        mView.showMenu(buildFiveMenu());
    }

    /**
     * School-scoped counterpart of loadStudentGroups, with the same error and success routing,
     * including the code 0 passed to showError.
     */
    public void loadSchoolStudentGroups(int schoolId, int userId, String nonce, String sign) {
        mRxManager.add(ApiClient.getInstance().getStuGroups(schoolId, userId, nonce, sign), new HttpSubscriber<List<StuGroupListEntity>>(mContext, false) {
            @Override
            public void onError(int errorcode, String errorMsg) {
                mView.hideLoading();
                mView.showError(0, errorMsg);
            }

            @Override
            public void onSuccess(List<StuGroupListEntity> lists) {
                mView.showStudentGroups(lists);
            }
        });
    }

    /**
     * Hands any observable and subscriber to mRxManager.addSubscription, so a subclass can
     * register streams outside the HttpSubscriber pattern used by the loaders.
     */
    protected void bindEvents(Observable observable, Subscriber subscriber) {
        mRxManager.addSubscription(observable, subscriber);
    }

    /**
     * Stores the given users through ApiClient and reports the returned count. Failures are
     * dropped with no view callback.
     */
    public void saveUsers(List<UserEntity> lists) {
        mRxManager.addNative(ApiClient.getInstance().saveUsers(lists), new HttpSubscriber<Long>(mContext, false) {
            @Override
            public void onError(int code, String errorMsg) {

            }

            @Override
            public void onSuccess(Long count) {
                mView.showSavedUserCount(count);
            }
        });
    }

    public void loadUsers(String nonce, String sign, LoginBody body) {
        mRxManager.add(ApiClient.getInstance().login(nonce, sign, body), new HttpSubscriber<List<UserEntity>>
                (mContext, "获得用户列表....", true) {
            @Override
            public void onError(int code, String errorMsg) {
                mView.showUserListError(code, errorMsg);
            }

            @Override
            public void onSuccess(List<UserEntity> lists) {
                mView.showReloginUsers(lists);
            }
        });
    }

    /**
     * Degree list loader. Failures hide loading and show the message with code 0, and successes go
     * to showDegrees unchanged.
     */
    public void loadDegrees(String nonce, String sign) {
        mRxManager.add(ApiClient.getInstance().getDegrees(nonce, sign), new HttpSubscriber<List<Degreelist>>(mContext, false) {
            @Override
            public void onError(int code, String errorMsg) {
                mView.hideLoading();
                mView.showError(0, errorMsg);
            }

            @Override
            public void onSuccess(List<Degreelist> lists) {
                mView.showDegrees(lists);
            }
        });
    }

    /**
     * Looks up version info for the given client type. Success goes to showVersion, and failures
     * produce no view callback.
     */
    public void loadVersion(String clientType, String nonce, String sign) {
        mRxManager.add(ApiClient.getInstance().getVersionInfo(clientType, nonce, sign), new HttpSubscriber<VersionInfoEntity>(mContext, false) {


            @Override
            public void onError(int code, String errorMsg) {

            }

            @Override
            public void onSuccess(VersionInfoEntity entity) {
                mView.showVersion(entity);
            }
        });
    }
}
