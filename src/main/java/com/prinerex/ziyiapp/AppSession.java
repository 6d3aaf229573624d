/*
 * Holds the logged-in session as static fields shared by the whole process, together with the
 * string keys used for local storage. Screens read and write these fields directly, and clear()
 * resets only the per-identity data. The push registration id, the version info, the flags,
 * wxAppId and the key constants are left untouched by clear().
 */
package com.prinerex.ziyiapp;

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

/**
 * 登录后的会话数据和本地存储的键
 */
public class AppSession {
    /** 是否已登录 */
    public static final String LOGIN_KEY = "loginKey";
    /**
     * These are plain string constants, like LOGIN_KEY, so renaming a value loses anything already
     * saved under the old one.
     */
    public static final String PHONE_KEY = "phoneKey";
    public static final String PASSWORD_KEY = "passwordKey";
    public static final String GESTURE_PWD = "GESTURE_PWD";
    /** 上次选择的身份（UserName） */
    public static final String lastUserKey = "lastUserKey";

    /** 极光推送的注册ID */
    public static String REGISTRATION_ID = "";
    /** 服务器上的最新版本 */
    public static VersionInfoEntity versionInfo;
    /** 账号已解绑（推送通知） */
    public static boolean accountChanged = false;
    /** 应用在前台（选图片时置为 false） */
    public static boolean isForeground = false;
    /** 本次启动已通过手势解锁 */
    public static boolean gestureVerified = false;

    /** 当前身份（绑定关系） */
    public static UserEntity currentUser;
    /** 家长身份的学生信息 */
    public static StuObjectInfoEntity stuInfo;
    /** 老师身份的信息 */
    public static TeachObjectInfoEntity teachInfo;
    /** 班级和分组 */
    public static List<StuGroupListEntity> groupList = new ArrayList<>();
    /** 老师和分组 */
    public static List<TchGroupListEntity> teachGroupList = new ArrayList<>();
    /** 通知类型 */
    public static List<Degreelist> degreeList = new ArrayList<>();
    /** 老师的科目 */
    public static List<TeacherAllParamsEntity.Subjectlist> subjectList = new ArrayList<>();
    /** 微信支付的 appid（下单时由服务器给出） */
    public static String wxAppId;

    /**
     * The two group lists are replaced with new lists, while degreeList and subjectList are
     * emptied in place. Any code still holding the old group lists therefore keeps their contents,
     * but anyone holding degreeList or subjectList sees them become empty.
     */
    public static void clear() {
        currentUser = null;
        stuInfo = null;
        teachInfo = null;
        groupList = new ArrayList<>();
        teachGroupList = new ArrayList<>();
        degreeList.clear();
        subjectList.clear();
    }
}
