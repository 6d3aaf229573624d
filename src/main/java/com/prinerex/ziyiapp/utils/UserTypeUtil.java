/*
 * Returns the bind type of AppSession.currentUser, which must be set before this is called.
 */
package com.prinerex.ziyiapp.utils;

import com.prinerex.ziyiapp.AppSession;

/**
 * 当前身份的类型（绑定类型 AppBindType）
 */
public class UserTypeUtil {
    public static int getUserType() {
        return AppSession.currentUser.getAppBindType();
    }
}
