/*
 * Shows a settings screen. On create it binds views, asks the server whether a payment password
 * exists and whether a newer app version is published, and updates the payment-password label and
 * a red dot from the answers. Clicks on eight rows go through one onClick switch on view id, which
 * opens web pages or other screens. The payment-password row picks the set or change screen from
 * the flag cached on the application's user info. Logout asks for confirmation in a dialog, then
 * after two timed steps clears the user info and stored ids, opens login, and finishes both this
 * activity and MainActivity's static instance. onResume repeats the payment-password query.
 */
package com.welvevia.inpark_merchant.ui.setting;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.welvevia.inpark_merchant.MyApplication;
import com.welvevia.inpark_merchant.R;
import com.welvevia.inpark_merchant.base.BaseActivity;
import com.welvevia.inpark_merchant.bean.VersionBean;
import com.welvevia.inpark_merchant.httprequest.NetWorkStringRequest;
import com.welvevia.inpark_merchant.interfaces.TitleBarCallBack;
import com.welvevia.inpark_merchant.ui.AboutUsActivity;
import com.welvevia.inpark_merchant.ui.LoginActivity;
import com.welvevia.inpark_merchant.ui.MainActivity;
import com.welvevia.inpark_merchant.ui.userinfo.ChangeLoginPassWordActivity;
import com.welvevia.inpark_merchant.ui.wallet.PasswordChangeActivity;
import com.welvevia.inpark_merchant.ui.wallet.PasswordSettingActivity;
import com.welvevia.inpark_merchant.widget.customview.BaseTitleView;
import com.welvevia.inpark_merchant.widget.customview.dialog.CSDDialogwithBtn;
import com.welvevia.inpark_merchant.widget.customview.dialog.SVProgressHUD;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.Response;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设置界面
 */
public class MySettingActivity extends BaseActivity {

    /**
     * Label of the payment-password row. initData switches it between the set and reset wording.
     */
    @BindView(R.id.tv_setting_paypass)
    TextView tvSettingPaypass;
    /**
     * Progress indicator driven by the logout steps and by onNetWorkResponse.
     */
    private SVProgressHUD mSVProgressHUD;
    /**
     * The "record" preferences, whose user_id and login entries are blanked on logout.
     */
    private SharedPreferences recordPreferences;
    private MyApplication myApplication;
    /**
     * Red dot on the versions row. It is shown only when the server's version number is higher
     * than the installed versionCode.
     */
    @BindView(R.id.setting_redpoint)
    TextView settingRedpoint;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_setting);
        // Binding must happen before initData, because initData writes tvSettingPaypass right away
        // and the field would still be null otherwise.
        ButterKnife.bind(this);
        recordPreferences = getSharedPreferences("record", Context.MODE_PRIVATE);
        myApplication = MyApplication.getInstance();
        mSVProgressHUD = new SVProgressHUD(this);
        initData();
        initView();
        // Runs only from onCreate, not onResume, so the red dot reflects the check made when the
        // screen opened.
        getVersionToNet();
    }

    /**
     * Runs from onCreate and again from onResume, so a first open sends this request twice. The
     * label below is set right after the request is queued, so it reads the flag held before this
     * response arrives. The response updates that cached flag and the label with it.
     */
    private void initData() {
        Map<String, String> paramMap = new HashMap<>();
        // Assumes a logged-in user: getUserInfo() is dereferenced with no null check, unlike the
        // paypass click branch.
        paramMap.put("shopId", myApplication.getUserInfo().getUserId());
        NetWorkStringRequest.getRequestInstance().AddNetWorkStringRequest(this, 0, "https://merchant.example/api/shop/account/hasPaymentPassword", paramMap, RequestMethod.POST, new NetWorkStringRequest.OnNetWorkResponse() {
            @Override
            public void onSuccess(int what, Response<String> response) throws JSONException {
                try {
                    JSONObject jsonResult = new JSONObject(response.get());
                    // Only code "00000" updates the flag and label; any other code, a missing "data"
                    // object or a non-boolean field leaves the previous value.
                    if (jsonResult != null && jsonResult.optString("code").equals("00000")) {
                        boolean isPass = jsonResult.getJSONObject("data").getBoolean("paymentPasswordSet");
                        MyApplication.getInstance().getUserInfo().setHavePayPwd(isPass);
                        tvSettingPaypass.setText(isPass ? "重置支付密码" : "设置支付密码");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {

            }

            @Override
            public void onResponseCodeError(int responseCode, int what, Response<String> response) {

            }
        });

        if (!myApplication.getUserInfo().isHavePayPwd()){
            tvSettingPaypass.setText("设置支付密码");
        }else {
            tvSettingPaypass.setText("重置支付密码");
        }
    }

    private void initView() {
        setViewType(4);
    }

    @Override
    protected View getTopBar() {
        // Title bar with a back image on the left. Its callback finishes this activity, returning
        // to the previous screen.
        return new BaseTitleView.Builder(MySettingActivity.this)
                .setCenterString("设置")
                .setLeftImgRes(R.drawable.left_back)
                .setCallBack(new TitleBarCallBack() {
                    @Override
                    public void onFinishClickListener() {
                        finish();
                    }
                }).build().getTitleView();
    }

    @Override
    protected void reLoad() {
    }

    private void getVersionToNet() {
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("versionType", "1");
        NetWorkStringRequest.getRequestInstance().AddNetWorkStringRequest(MySettingActivity.this, 0, "https://merchant.example/api/shop/sys/getSystemUpdate", paramMap, RequestMethod.POST, new NetWorkStringRequest.OnNetWorkResponse() {
            @Override
            public void onSuccess(int what, Response<String> response) {
                Gson gson = new Gson();
                JSONObject jsonResult = null;
                try {
                    // A body that is not valid JSON leaves jsonResult null, which falls through to
                    // the final else and hides the dot.
                    jsonResult = new JSONObject(response.get());
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                if (jsonResult != null && jsonResult.optString("code").equals("00000")) {
                    // The same response string is parsed a second time, now into VersionBean, to
                    // read data.versionNo.
                    VersionBean versionBean = gson.fromJson(response.get(), VersionBean.class);
                    if (versionBean.getData() != null && !TextUtils.isEmpty(versionBean.getData().getVersionNo())) {
                        // The comparison is integer against integer. For example, installed 12 and
                        // server "13" gives 12 < 13, so the dot shows; server "12" hides it. If
                        // the package lookup failed, the installed value is 0, so any positive
                        // server version shows the dot.
                        if (getAppVersionInt() < Integer.parseInt(versionBean.getData().getVersionNo())) {
                            settingRedpoint.setVisibility(View.VISIBLE);
                        } else {
                            settingRedpoint.setVisibility(View.GONE);
                        }
                    } else {
                        settingRedpoint.setVisibility(View.GONE);
                    }
                } else {
                    settingRedpoint.setVisibility(View.GONE);
                }
            }

            // Network failures and error codes leave the dot as it was.
            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {

            }

            @Override
            public void onResponseCodeError(int responseCode, int what, Response<String> response) {

            }
        });
    }

    /**
     * Reads versionCode for this app's package name and returns 0 if the lookup throws.
     */
    private int getAppVersionInt() {
        //版本号比较
        int versionCode = 0;
        try {
            PackageInfo packageInfo = getPackageManager().getPackageInfo(
                    "com.welvevia.inpark_merchant", 0);
            versionCode = packageInfo.versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    @OnClick({R.id.ll_setting_problem, R.id.ll_setting_logout, R.id.ll_setting_opinion
            , R.id.ll_setting_contact_us, R.id.ll_setting_versions, R.id.ll_setting_fingerpost
            , R.id.ll_setting_loginpass, R.id.ll_setting_paypass})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_setting_problem:
                //常见问题
                Intent problemIntent = new Intent(this, WebActivity.class);
                Bundle bundle = new Bundle();
                // The problem and guide rows both open WebActivity with url, title and an empty
                // back_content extra. They differ only in page and title.
                bundle.putSerializable("url", "http://merchant.example/client/parkQuestion.html");
                bundle.putSerializable("title", "常见问题");
                bundle.putSerializable("back_content", "");
                problemIntent.putExtras(bundle);
                startActivity(problemIntent);
                break;
            case R.id.ll_setting_fingerpost:
                //用户指南
                Intent guideIntent = new Intent(this, WebActivity.class);
                Bundle guideBundle = new Bundle();
                guideBundle.putSerializable("url", "http://merchant.example/client/guide.html");
                guideBundle.putSerializable("title", "用户指南");
                guideBundle.putSerializable("back_content", "");
                guideIntent.putExtras(guideBundle);
                startActivity(guideIntent);
                break;
            case R.id.ll_setting_loginpass:
                startActivity(new Intent(this, ChangeLoginPassWordActivity.class));
                break;

            case R.id.ll_setting_paypass:
                // The setting screen opens only when user info exists and reports no payment
                // password. A null user info falls through to the change screen.
                if (myApplication.getUserInfo() != null && !myApplication.getUserInfo().isHavePayPwd()) {
                    startActivity(new Intent(this,PasswordSettingActivity.class));//设置密码
                } else {
                    startActivity(new Intent(this, PasswordChangeActivity.class));//重置密码
                }
                break;
            case R.id.ll_setting_versions:
                startActivity(new Intent(this, VersionActivity.class));
                break;
            case R.id.ll_setting_contact_us:
                startActivity(new Intent(this, AboutUsActivity.class));
                break;
            case R.id.ll_setting_opinion://意见反馈
                startActivity(new Intent(this, SendFeedbackActivity.class));
                break;
            case R.id.ll_setting_logout:
                // Confirmation dialog built with title, message, then the cancel and confirm
                // button texts. Neither button does anything until the listeners below are
                // attached.
                final CSDDialogwithBtn dialogwithBtn = new CSDDialogwithBtn(this, "提示", "确定退出登录吗?", "取消", "确定", true, true);
                dialogwithBtn.setOkListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialogwithBtn.dismiss();
                        // This branch sends no request. After 10 ms the success message shows, and
                        // 800 ms later the session is cleared, so the whole logout is local
                        // timing.
                        mSVProgressHUD.showWithStatus("正在注销...");
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mSVProgressHUD.showSuccessWithStatus("注销成功", SVProgressHUD.SVProgressHUDMaskType.Black);
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        mSVProgressHUD.dismissImmediately();
                                        // Clearing the user info before leaving means later
                                        // getUserInfo() callers see null until the next login.
                                        myApplication.setUserInfo(null);
                                        SharedPreferences.Editor editor_record = recordPreferences.edit();
                                        editor_record.putString("user_id", "");
                                        editor_record.putString("login_id", "");
                                        editor_record.apply();
                                        Intent i = new Intent(MySettingActivity.this, LoginActivity.class);
                                        // FLAG_ACTIVITY_CLEAR_TOP removes activities above an
                                        // existing LoginActivity in the task instead of stacking a
                                        // new one on them.
                                        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                        startActivity(i);
                                        // MainActivity exposes a static activity reference.
                                        // Finishing it along with this screen leaves login as the
                                        // visible screen.
                                        MainActivity.activity.finish();
                                        finish();
                                    }
                                }, 800);
                            }
                        }, 10);

                    }
                });

                dialogwithBtn.setCancelListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialogwithBtn.dismiss();
                    }
                });
                dialogwithBtn.show();
                break;
        }
    }

    /**
     * Posts userId and loginIdentifier to the logout endpoint, but only when user info exists. The
     * result goes to onNetWorkResponse with what 0.
     */
    private void askLogOut() {
        if (myApplication.getUserInfo() != null) {
            Map<String, String> paramMap = new HashMap<>();
            paramMap.put("userId", MyApplication.getInstance().getUserInfo().getUserId());
            paramMap.put("loginIdentifier", MyApplication.getInstance().getUserInfo().getLoginIdentifier());
            NetWorkStringRequest.getRequestInstance().AddNetWorkStringRequest(MySettingActivity.this, 0, "https://merchant.example/api/shop/user/logout", paramMap, RequestMethod.POST, onNetWorkResponse);
        }
    }

    /**
     * Handles the logout response. Only what 0 acts, running the same 10 ms and 800 ms sequence as
     * the dialog branch, though it blanks user_id and login_identifier.
     */
    NetWorkStringRequest.OnNetWorkResponse onNetWorkResponse = new NetWorkStringRequest.OnNetWorkResponse() {
        @Override
        public void onSuccess(int what, Response<String> response) {
            switch (what) {
                case 0:
                    mSVProgressHUD.dismissImmediately();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {

                            mSVProgressHUD.showSuccessWithStatus("注销成功", SVProgressHUD.SVProgressHUDMaskType.Black);
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    mSVProgressHUD.dismissImmediately();
                                    myApplication.setUserInfo(null);

                                    SharedPreferences.Editor editor_record = recordPreferences.edit();
                                    editor_record.putString("user_id", "");
                                    editor_record.putString("login_identifier", "");
                                    editor_record.apply();
                                    Intent i = new Intent(MySettingActivity.this, LoginActivity.class);
                                    i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    startActivity(i);
                                    MainActivity.activity.finish();
                                    finish();
                                }
                            }, 800);
                        }
                    }, 10);
                    break;

                default:
                    break;
            }
        }

        @Override
        public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
            // On failure the progress indicator is replaced by an error message, and the user info
            // and preferences stay untouched, so the user remains logged in.
            mSVProgressHUD.dismissImmediately();
            mSVProgressHUD.showErrorWithStatus("网络错误", SVProgressHUD.SVProgressHUDMaskType.Black);
        }

        @Override
        public void onResponseCodeError(int responseCode, int what, Response<String> response) {
            mSVProgressHUD.dismissImmediately();
            mSVProgressHUD.showErrorWithStatus("服务器异常", SVProgressHUD.SVProgressHUDMaskType.Black);
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // Re-fetches the flag each time the screen returns to the foreground, so the label can
        // change after the password screens close.
        initData();
    }
}
