/*
 * Runs the launch screen. On first run it waits for the user to accept an agreement dialog. It
 * then starts an auto-login request, a customer-phone request and, half a second later, a
 * 3.5-second countdown. The login reply fills the shared user info, sets loginResult and raises
 * okCount, and the countdown moves on early once okCount reaches totalOkCount, or otherwise at its
 * end. goNext picks the next screen from the stored first-open flag and loginResult, then finishes
 * this one; it relies on autoLogin having loaded recordpreferences first.
 */
package com.welvevia.inpark_merchant.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.google.gson.Gson;
import com.welvevia.inpark_merchant.MyApplication;
import com.welvevia.inpark_merchant.R;
import com.welvevia.inpark_merchant.base.BaseActivity;
import com.welvevia.inpark_merchant.bean.CustomerPhone;
import com.welvevia.inpark_merchant.bean.ShopInfo;
import com.welvevia.inpark_merchant.bean.UserInfo;
import com.welvevia.inpark_merchant.httprequest.NetWorkStringRequest;
import com.welvevia.inpark_merchant.inparkutils.MyCountDownTimer;
import com.welvevia.inpark_merchant.widget.customview.dialog.InpakraggrementDialog;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.Response;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description
 * <p>
 * Moudle      app启动界面
 * </p>
 */
public class SplashActivity extends BaseActivity {
    /**
     * Count of successful replies so far; only the login reply increments it, and TimeCount
     * compares it with totalOkCount to leave early.
     */
    private int okCount = 0;
    /**
     * Number of successful replies needed before the countdown may end early; 1 matches the single
     * login reply that increments okCount.
     */
    private int totalOkCount = 1;
    private Request<String> request;
    private TimeCount time;
    private SharedPreferences recordpreferences;
    private MyApplication myApplication;
    /**
     * Set only by a successful login reply; when goNext runs after the first launch it opens
     * MainActivity if true and LoginActivity otherwise.
     */
    private boolean loginResult = false;

    Gson gson = new Gson();


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // The no-title feature and full-screen flags are set before super.onCreate and
        // setContentView, because window features must be requested before any content is added.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        setViewType(4);


        // When started with the brought-to-front flag, the splash closes at once and none of the
        // startup steps run.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
        } else {

            myApplication = (MyApplication) getApplication();
            MyApplication.flag = 0;
            final SharedPreferences app = getSharedPreferences("app", MODE_PRIVATE);
            // isApp in the "app" preferences records that the agreement was accepted; until it is
            // true, nothing starts before the dialog's submit callback.
            boolean isApp = app.getBoolean("isApp", false);
            if (!isApp) {
                final InpakraggrementDialog agreementDialog = new InpakraggrementDialog(this);
                agreementDialog.setSubmitListener(new InpakraggrementDialog.onSubmitListener() {

                    @Override
                    public void setSubmit() {
                        agreementDialog.dismiss();
                        // Acceptance is stored before init so the dialog does not appear on later
                        // launches.
                        SharedPreferences.Editor edit = app.edit();
                        edit.putBoolean("isApp", true);
                        edit.apply();
                        init();

                    }
                });


                agreementDialog.show();
            } else {
                init();
            }


        }

    }

    /**
     * Order matters here, because autoLogin loads recordpreferences, which goNext reads. The
     * countdown starts 500 ms later, so when auto-login is skipped for lack of a user id, its
     * goNext at 1000 ms cancels a countdown that has run about 500 ms.
     */
    public void init() {
        autoLogin();
        getPhone();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // A screen destroyed meanwhile starts no timer: its onDestroy has run and cannot cancel one.
                if (isDestroyed()) {
                    return;
                }
                okCount = 0;
                // 3500 ms in total with 1000 ms ticks; TimeCount leaves early only on a tick with
                // under 3000 ms left, so at least 500 ms of the countdown always runs.
                time = new TimeCount(3500, 1000);
                time.start();


            }


        }, 500);
    }


    /**
     * @Description 获取顶部布局
     */
    @Override
    protected View getTopBar() {
        return null;
    }

    /**
     * @Description 重新加载
     */
    @Override
    protected void reLoad() {

    }

    /**
     * 获取客服电话
     */
    private void getPhone() {
        // The customer-phone request sends an empty parameter map.
        Map<String, String> paramMap = new HashMap<>();
        NetWorkStringRequest.getRequestInstance().AddNetWorkStringRequest(this,
                0, "https://service.example/inpark/api/shop/sysInfo/getCst", paramMap, RequestMethod.POST,
                new NetWorkStringRequest.OnNetWorkResponse() {
                    @Override
                    public void onSuccess(int what, Response<String> response) {
                        Gson gson = new Gson();
                        JSONObject jsonResult = null;
                        try {
                            jsonResult = new JSONObject(response.get());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Only a reply whose code field is "00000" is parsed; bad JSON, another
                        // code or a failure leaves the application phone unset, since the other
                        // two callbacks do nothing.
                        if (jsonResult != null && jsonResult.optString("code").equals("00000")) {
                            CustomerPhone customerPhone = gson.fromJson(response.get(), CustomerPhone.class);
                            if (customerPhone != null) {
                                myApplication.setPhone(customerPhone.getData().getMobile());
                            }
                        }
                    }

                    @Override
                    public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {

                    }

                    @Override
                    public void onResponseCodeError(int responseCode, int what, Response<String> response) {

                    }
                });

    }

    /**
     * 自动登录
     */
    public void autoLogin() {
        try {
            // user_id in the "record" preferences holds the shop id from an earlier login; an
            // empty value, or any exception here, skips the login request and calls goNext after
            // 1000 ms with loginResult still false.
            recordpreferences = getSharedPreferences("record", MODE_PRIVATE);
            String userID = recordpreferences.getString("user_id", "");
            if (TextUtils.isEmpty(userID)) {
                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        goNext();
                    }
                }, 1000);
            } else {
                doLogin(recordpreferences.getString("user_id", ""));
            }
        } catch (Exception e) {
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    goNext();
                }
            }, 1000);
        }
    }

    /**
     * Called from the countdown's end, from its early exit, or from autoLogin's delayed call;
     * cancelling the timer first stops a later tick or onFinish from calling it again.
     */
    public void goNext() {
        if (time != null) {
            time.cancel();
        }
        // autoLogin's delayed call may come after this screen is destroyed; it opens nothing then.
        if (isDestroyed()) {
            return;
        }
        //进入引导页|主页|登录页面
        //是否是第一次开启应用
        boolean isFirstOpen = recordpreferences.getBoolean("isFirstOpen", true);
        if (isFirstOpen) {
            //第一次进入应用
            SharedPreferences.Editor editor = recordpreferences.edit();
            editor.putBoolean("isFirstOpen", false);
            editor.apply();
            Intent intent = new Intent();
            intent.setClass(this, GuideActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();

        } else {
            //第二次登录
            if (loginResult) {
                Intent intent = new Intent();
                intent.setClass(this, MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            } else {
                Intent intent = new Intent();
                intent.setClass(this, LoginActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            }

        }

    }


    class TimeCount extends MyCountDownTimer {


        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {//计时完毕时触发
            goNext();
        }

        @Override
        public void onTick(long millisUntilFinished) {//请求全部完成后提前跳转

            // With 3500 ms in total, less than 3000 ms remaining means at least 500 ms have
            // passed; if the login reply has raised okCount to 1 by then, the timer stops and the
            // next screen opens without waiting for onFinish.
            if (millisUntilFinished < 3000 && okCount == totalOkCount) {
                time.cancel();
                goNext();
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Consumes the back key so the user cannot leave the splash; every other key returns false
        // without calling the superclass.
        return keyCode == KeyEvent.KEYCODE_BACK;
    }

    /**
     * Handles the auto-login reply sent by doLogin with request code 0.
     */
    NetWorkStringRequest.OnNetWorkResponse onNetWorkResponse = new NetWorkStringRequest.OnNetWorkResponse() {
        @Override
        public void onSuccess(int what, Response<String> response) {

            JSONObject jsonResult = null;
            try {
                jsonResult = new JSONObject(response.get());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            switch (what) {
                case 0:
                    try {

                        // getString throws when the code field is missing; the catch below then
                        // leaves loginResult false and the stored user_id untouched.
                        if (jsonResult != null && jsonResult.getString("code").equals("00000")) {

                            ShopInfo shopInfo = gson.fromJson(response.get(), ShopInfo.class);
                            if (shopInfo != null) {
                                SharedPreferences.Editor editor = recordpreferences.edit();
                                // login_id is saved to the record preferences, and a UserInfo
                                // copied from the shop data becomes the application-wide user;
                                // raising okCount then lets the countdown end early.
                                editor.putString("login_id", shopInfo.getData().getLoginIdentifier());
                                editor.apply();
                                UserInfo userInfo = new UserInfo();
                                userInfo.setUserId("" + shopInfo.getData().getId());
                                userInfo.setIcon(shopInfo.getData().getIcon());
                                userInfo.setName(shopInfo.getData().getName());
                                userInfo.setHavePayPwd(shopInfo.getData().isHavePayPwd());
                                userInfo.setLoginIdentifier(shopInfo.getData().getLoginIdentifier());
                                myApplication.setUserInfo(userInfo);
                                loginResult = true;
                                okCount += 1;
                            }
                        } else {
                            // Any other code clears the shared user and blanks the stored user_id,
                            // so the next launch skips auto-login.
                            myApplication.setUserInfo(null);
                            SharedPreferences.Editor editor = recordpreferences.edit();
                            editor.putString("user_id", "");
                            editor.apply();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    break;

            }
        }

        @Override
        public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {

        }

        @Override
        public void onResponseCodeError(int responseCode, int what, Response<String> response) {

        }
    };

    //登录请求
    private void doLogin(String id) {
        Map<String, String> paramMap = new HashMap<>();
        // shopId is the stored user_id; the reply goes to onNetWorkResponse with what 0.
        paramMap.put("shopId", id);
        NetWorkStringRequest.getRequestInstance().AddNetWorkStringRequest(this,
                0, "https://service.example/inpark/api/shop/login/authLogin", paramMap, RequestMethod.POST,
                onNetWorkResponse
        );
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown so it cannot call goNext after the screen is destroyed.
        if (time != null) {
            time.cancel();
        }
    }
}
