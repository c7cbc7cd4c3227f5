/*
 * Sets up process-wide services once at start, then holds the logged-in session in memory.
 * onCreate stores the single instance, starts NoHttp, and gives Realm a default configuration with
 * a schema version and a migration. Any screen can then read or replace the session fields through
 * getInstance() and the getters and setters. Nothing here is persisted, so these values last only
 * as long as the process.
 */
package com.welvevia.inpark_merchant;

import android.app.Application;

import com.welvevia.inpark_merchant.bean.UserInfo;
import com.welvevia.inpark_merchant.common.push.MyRealmMigration;
import com.yolanda.nohttp.NoHttp;

import io.realm.Realm;
import io.realm.RealmConfiguration;

/**
 * 应用入口：初始化网络和本地库，并在内存中保存登录的店铺信息。
 */
public class MyApplication extends Application {

    /**
     * Set in onCreate, so getInstance returns null if it is called before the Application has been
     * created.
     */
    private static MyApplication instance;
    public static int flag;

    private UserInfo userInfo;
    private String phone;
    private String token;
    private boolean onPay;
    private boolean weixinPay;
    private String retCode;

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        NoHttp.initialize(this);
        // Realm.init has to run before setDefaultConfiguration. Schema version 1 together with the
        // migration tells Realm how to open a database stored under an older schema.
        Realm.init(this);
        Realm.setDefaultConfiguration(new RealmConfiguration.Builder()
                .schemaVersion(1)
                .migration(new MyRealmMigration())
                .build());
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public boolean isOnPay() {
        return onPay;
    }

    public void setOnPay(boolean onPay) {
        this.onPay = onPay;
    }

    public boolean isWeixinPay() {
        return weixinPay;
    }

    public void setWeixinPay(boolean weixinPay) {
        this.weixinPay = weixinPay;
    }

    public String getRetCode() {
        return retCode;
    }
}
