/*
 * Holds the login request sent to the server: phone number, password, device registration id and
 * login type, each with a plain getter and setter.
 */
package com.prinerex.ziyiapp.bean.body;

//登陆body
public class LoginBody {

    /**
     * "MobilePhone":"13800000000",
     * "Password":"YOUR_PASSWORD",
     * "RegistrationId ":"设备号",
     * "LoginType":"2"
     *
     *
     */

    private String MobilePhone;
    private String Password;
    /**
     * Carries the device registration id given in the sample request.
     */
    private String RegistrationId;
    /**
     * An int, while the sample sends it as the string "2".
     */
    private int LoginType;

    public int getLoginType() {
        return LoginType;
    }

    public String getMobilePhone() {
        return MobilePhone;
    }

    public String getPassword() {
        return Password;
    }

    public String getRegistrationId() {
        return RegistrationId;
    }

    public void setLoginType(int loginType) {
        LoginType = loginType;
    }

    public void setMobilePhone(String mobilePhone) {
        MobilePhone = mobilePhone;
    }

    public void setPassword(String password) {
        Password = password;
    }

    public void setRegistrationId(String registrationId) {
        RegistrationId = registrationId;
    }
}
