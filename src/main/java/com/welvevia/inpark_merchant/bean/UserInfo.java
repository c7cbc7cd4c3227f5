package com.welvevia.inpark_merchant.bean;

/**
 * The logged-in shop, kept in MyApplication for the session. havePayPwd is the one
 * payment-password state; passwordStatus is the same state as "1" (set) or "0" (not set).
 */
public class UserInfo {

    private String userId;
    private String name;
    private String icon;
    private String loginIdentifier;
    private boolean havePayPwd;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getLoginIdentifier() {
        return loginIdentifier;
    }

    public void setLoginIdentifier(String loginIdentifier) {
        this.loginIdentifier = loginIdentifier;
    }

    public boolean isHavePayPwd() {
        return havePayPwd;
    }

    public void setHavePayPwd(boolean havePayPwd) {
        this.havePayPwd = havePayPwd;
    }

    public String getPasswordStatus() {
        return havePayPwd ? "1" : "0";
    }

    public void setPasswordStatus(String passwordStatus) {
        this.havePayPwd = "1".equals(passwordStatus);
    }
}
