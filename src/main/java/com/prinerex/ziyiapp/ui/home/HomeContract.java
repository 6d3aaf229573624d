/*
 * Defines the callbacks HomePresenter invokes on the home screen: menu display, loading and empty
 * states, student and teacher info and groups, user lists for switching or re-login, degrees and
 * version info. The abstract Presenter only fixes the view type to HomeView.
 */
package com.prinerex.ziyiapp.ui.home;

import com.prinerex.ziyiapp.base.BasePresenter;
import com.prinerex.ziyiapp.base.BaseView;
import com.prinerex.ziyiapp.bean.HomeItemEntity;
import com.prinerex.ziyiapp.bean.json.Degreelist;
import com.prinerex.ziyiapp.bean.json.StuGroupListEntity;
import com.prinerex.ziyiapp.bean.json.StuObjectInfoEntity;
import com.prinerex.ziyiapp.bean.json.TchGroupListEntity;
import com.prinerex.ziyiapp.bean.json.TeachObjectInfoEntity;
import com.prinerex.ziyiapp.bean.json.TeacherAllParamsEntity;
import com.prinerex.ziyiapp.bean.json.UserEntity;
import com.prinerex.ziyiapp.bean.json.VersionInfoEntity;

import java.util.ArrayList;
import java.util.List;

public interface HomeContract {
    interface HomeView extends BaseView {
        void showMenu(ArrayList<HomeItemEntity> lists);

        /**
         * HomePresenter always passes 0 as errorCode here, so a view cannot use it to tell
         * failures apart.
         */
        void showError(int errorCode, String errorMsg);

        void showEmpty();

        void showLoading();

        void hideLoading();

        void showStudentInfo(StuObjectInfoEntity entity);

        void showSavedUserCount(long count);

        void showTeacherInfo(TeachObjectInfoEntity entity);

        void showStudentGroups(List<StuGroupListEntity> lists);

        void showTeacherGroups(List<TchGroupListEntity> lists);

        void showStudentDetail(StuObjectInfoEntity entity);

        void showTeacherParams(TeacherAllParamsEntity entity);

        void showUsers(List<UserEntity> lists);

        /**
         * Error path of loadUsersToSwitch, which receives the server code unchanged. Its success
         * counterpart is showUsers.
         */
        void showUserError(int code, String errorMsg);

        /**
         * Error path of loadUsers, whose success counterpart is showReloginUsers. It comes from
         * the same login request that feeds showUserError, only through a different presenter
         * method.
         */
        void showUserListError(int code, String errorMsg);

        void showReloginUsers(List<UserEntity> lists);

        void showDegrees(List<Degreelist> lists);

        void showVersion(VersionInfoEntity entity);
    }

    abstract class Presenter extends BasePresenter<HomeView> {
    }
}
