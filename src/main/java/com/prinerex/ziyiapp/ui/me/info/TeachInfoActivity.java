package com.prinerex.ziyiapp.ui.me.info;

import com.prinerex.ziyiapp.AppSession;

/**
 * 个人资料（教职工）
 */
public class TeachInfoActivity extends StuInfoActivity {

    @Override
    protected String getName() {
        return AppSession.UserManager == null ? "" : AppSession.UserManager.getUserName();
    }

    @Override
    protected String getHeadPhoto() {
        return AppSession.UserManager == null ? null : AppSession.UserManager.getHeadPhoto();
    }
}
