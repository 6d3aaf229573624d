/*
 * Request body for changing a password, carrying the phone number with the old and new passwords;
 * each field has a setter and none has a getter.
 */
package com.prinerex.ziyiapp.bean.body;

//修改密码body

/**
 * {"MobilePhone":"13800000000",
 * "OldPwd":"旧密码",
 * "NewPwd":"新密码"}
 */
public class ModifyPwdBody {
    private String MobilePhone;
    private String OldPwd;
    private String NewPwd;

    public void setMobilePhone(String mobilePhone) {
        MobilePhone = mobilePhone;
    }

    public void setNewPwd(String newPwd) {
        NewPwd = newPwd;
    }

    public void setOldPwd(String oldPwd) {
        OldPwd = oldPwd;
    }
}
