/*
 * Request body that carries a phone number and a new password for password recovery, set only
 * through its two setters.
 */
package com.prinerex.ziyiapp.bean.body;

//找回密码body

/**
 * {"MobilePhone":"13800000000",
 * "NewPwd":"新密码"}
 */
public class FindPwdBody {
    private String MobilePhone;
    private String NewPwd;

    public void setMobilePhone(String mobilePhone) {
        MobilePhone = mobilePhone;
    }

    public void setNewPwd(String newPwd) {
        NewPwd = newPwd;
    }
}
