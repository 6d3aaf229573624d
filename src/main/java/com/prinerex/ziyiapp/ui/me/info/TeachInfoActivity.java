/*
 * Reuses the student profile screen for staff by supplying the name and head photo from the
 * session's staff info, or an empty name and a null photo when that info is absent.
 */
package com.prinerex.ziyiapp.ui.me.info;

import com.prinerex.ziyiapp.AppSession;

/**
 * 个人资料（教职工）
 */
public class TeachInfoActivity extends StuInfoActivity {

    @Override
    protected String getName() {
        return AppSession.teachInfo == null ? "" : AppSession.teachInfo.getUserName();
    }

    @Override
    protected String getHeadPhoto() {
        return AppSession.teachInfo == null ? null : AppSession.teachInfo.getHeadPhoto();
    }
}
