/*
 * Shows the login screen and runs its flows. onCreate binds the views, then starts two POST
 * requests: one stores a customer-service phone number in MyApplication, and the other fills
 * urlBean and sets the agreement row. Text watchers enable the login button only while both input
 * fields are non-empty. A layout listener hides tv while the keyboard appears to cover more than a
 * third of the root height. A successful login saves the shop id and login identifier to
 * preferences and to MyApplication, then opens MainActivity. The forgot-password view leads
 * through a CALL_PHONE permission check to a dialog that dials the stored number.
 */
package com.welvevia.inpark_merchant.ui;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.welvevia.inpark_merchant.MyApplication;
import com.welvevia.inpark_merchant.R;
import com.welvevia.inpark_merchant.base.BaseActivity;
import com.welvevia.inpark_merchant.bean.CustomerPhone;
import com.welvevia.inpark_merchant.bean.ShopInfo;
import com.welvevia.inpark_merchant.bean.UrlBean;
import com.welvevia.inpark_merchant.bean.UserInfo;
import com.welvevia.inpark_merchant.httprequest.NetWorkStringRequest;
import com.welvevia.inpark_merchant.inparkutils.InparkUtils;
import com.welvevia.inpark_merchant.inparkutils.ToastUtils;
import com.welvevia.inpark_merchant.ui.setting.WebActivity;
import com.welvevia.inpark_merchant.widget.customview.dialog.CSDDialogwithBtn;
import com.welvevia.inpark_merchant.widget.customview.dialog.SVProgressHUD;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.Response;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends BaseActivity {

    @BindView(R.id.tev_xieyi)
    TextView tev_xieyi;
    @BindView(R.id.tv_tiaokuan)
    TextView tvTiaokuan;

    @BindView(R.id.edt_zhanghao)
    EditText edt_zhanghao;//帐号
    @BindView(R.id.edt_mima)
    EditText edt_mima;//密码
    /**
     * The field login_bt is bound to the id tev_sure.
     */
    @BindView(R.id.tev_sure)
    Button login_bt;
    @BindView(R.id.tv)
    TextView tv;
    @BindView(R.id.view_mima)
    View viewMima;
    @BindView(R.id.rel_mima)
    RelativeLayout relMima;
    @BindView(R.id.activity_login)
    LinearLayout activityLogin;
    @BindView(R.id.login_ll)
    LinearLayout loginLl;

    /**
     * The application instance holds the customer-service phone number and the logged-in UserInfo,
     * and other screens read them from there.
     */
    private MyApplication myApplication;

    /**
     * onRequestPermissionsResult matches this request code to decide that a permission result
     * belongs to the phone call.
     */
    private static final int RC_CALL_PHONE = 273;

    private SVProgressHUD mSVProgressHUD;

    /**
     * urlBean stays null until the agreement request returns code "00000". The agreement click
     * cases check it before reading any links.
     */
    private UrlBean urlBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Binding must come after setContentView so that the ids resolve, and before the init
        // calls below, which use the bound fields.
        ButterKnife.bind(this);
        mSVProgressHUD = new SVProgressHUD(this);
        myApplication = MyApplication.getInstance();
        // Both requests are asynchronous. Until they answer, the phone number in MyApplication and
        // urlBean keep whatever they held before.
        getPhone();
        setViewType(4);
        initView();
        initListener();
        getUrl();
    }

    private void getUrl() {
        Map<String, String> paramMap = new HashMap<>();
        // The request uses what 0 and an empty parameter map.
        NetWorkStringRequest.getRequestInstance().AddNetWorkStringRequest(LoginActivity.this,
                0, "https://api.merchant-app.example/api/shop/login/getAgreement", paramMap, RequestMethod.POST,
                new NetWorkStringRequest.OnNetWorkResponse() {
                    @Override
                    public void onSuccess(int what, Response<String> response) {
                        Gson gson = new Gson();
                        JSONObject jsonResult = null;
                        try {
                            // A body that is not JSON leaves jsonResult null, which sends control
                            // to the else branch below and hides the row.
                            jsonResult = new JSONObject(response.get());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // optString returns "" for a missing key, so only an exact "00000" code
                        // counts as success.
                        if (jsonResult != null && jsonResult.optString("code").equals("00000")) {
                            // The same body is parsed a second time, now by Gson into the typed
                            // bean that onClick reads later.
                            urlBean = gson.fromJson(response.get(), UrlBean.class);
                            UrlBean.AgreementBean inpark = urlBean.getData().getInparkAgreement();
                            UrlBean.AgreementBean privacy = urlBean.getData().getPrivacyAgreement();
                            // The agreement row is hidden only when each entry is missing or has
                            // isShow exactly "N"; any other value, null included, keeps it visible.
                            // A missing entry keeps its link's text, and the click handlers ignore it.
                            if ((inpark == null || "N".equals(inpark.getIsShow())) && (privacy == null || "N".equals(privacy.getIsShow()))) {
                                loginLl.setVisibility(View.GONE);
                            } else {
                                loginLl.setVisibility(View.VISIBLE);
                            }
                            if (inpark != null) {
                                tev_xieyi.setText(inpark.getName());
                            }
                            if (privacy != null) {
                                tvTiaokuan.setText(privacy.getName());
                            }
                        } else {
                            // A parse failure or any other code hides the agreement row.
                            loginLl.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                        // A network failure or an error HTTP code hides the row in the same way as
                        // a non-success body does.
                        loginLl.setVisibility(View.GONE);
                    }

                    @Override
                    public void onResponseCodeError(int responseCode, int what, Response<String> response) {
                        loginLl.setVisibility(View.GONE);
                    }
                });
    }

    private void getPhone() {
        Map<String, String> paramMap=new HashMap<>();
        NetWorkStringRequest.getRequestInstance().AddNetWorkStringRequest(LoginActivity.this,
                0, "https://api.merchant-app.example/api/shop/sysInfo/getCst", paramMap, RequestMethod.POST,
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
                        // The phone number is stored only on code "00000"; otherwise MyApplication
                        // keeps its previous value.
                        if (jsonResult != null && jsonResult.optString("code").equals("00000")) {
                            CustomerPhone customerPhone = gson.fromJson(response.get(), CustomerPhone.class);
                            if (customerPhone != null) {
                                // Storing the number in the application lets callPhone read it
                                // later, whichever path reaches it.
                                myApplication.setPhone(customerPhone.getData().getMobile());
                            }
                        }
                    }

                    // A failed request changes nothing, so the phone number from before is used if
                    // the user later asks to call.
                    @Override
                    public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {

                    }

                    @Override
                    public void onResponseCodeError(int responseCode, int what, Response<String> response) {

                    }
                });
    }

    private void initListener() {
        // The listener runs on every layout pass of the root layout, and that includes the pass
        // that follows the soft keyboard opening or closing.
        activityLogin.getViewTreeObserver().

                addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                                              @Override
                                              public void onGlobalLayout() {
                                                  final Rect r = new Rect();
                                                  //获取窗口可见区域
                                                  LoginActivity.this.getWindow().
                                                          getDecorView().getWindowVisibleDisplayFrame(r);
                                                  final int screenHeight = LoginActivity.this.getWindow().getDecorView().getRootView().getHeight();
                                                  // This is the root height not covered by the visible
                                                  // frame. For example, with a root of 1920 and a
                                                  // visible bottom of 1100, the difference is 820,
                                                  // which is more than 640, so the keyboard counts as
                                                  // showing. A bar of 126 stays under the third and
                                                  // counts as no keyboard.
                                                  final int heightDifference = screenHeight - r.bottom;
                                                  final boolean isKeyboardShowing = heightDifference > screenHeight / 3;
                                                  if (isKeyboardShowing) {
                                                      tv.setVisibility(View.GONE);

                                                  } else {
                                                      tv.setVisibility(View.VISIBLE);

                                                  }
                                              }
                                          }

                );
    }

    @Override
    protected View getTopBar() {
        return null;
    }

    @Override
    protected void reLoad() {

    }

    @OnClick({R.id.tev_xieyi, R.id.tv_tiaokuan, R.id.login_forgetpass})
    public void onClick(View view) {
        // The intent is built on every click but is started only in the two agreement cases.
        Intent intent = new Intent(this, WebActivity.class);
        switch (view.getId()) {
            // The forgot-password click starts the call-support flow instead of opening a web
            // page.
            case R.id.login_forgetpass:
                check();
                break;
            case R.id.tev_xieyi:
                // Nothing happens before the agreement data arrives, or when the server omitted
                // this entry.
                if (urlBean != null && urlBean.getData().getInparkAgreement() != null) {
                    // WebActivity receives the agreement's url and its name as the title.
                    intent.putExtra("url", urlBean.getData().getInparkAgreement().getUrl());
                    intent.putExtra("title", urlBean.getData().getInparkAgreement().getName());
                    startActivity(intent);
                }
                break;
            case R.id.tv_tiaokuan:
                if (urlBean != null && urlBean.getData().getPrivacyAgreement() != null) {
                    intent.putExtra("url", urlBean.getData().getPrivacyAgreement().getUrl());
                    intent.putExtra("title", urlBean.getData().getPrivacyAgreement().getName());
                    startActivity(intent);
                }
                break;
        }
    }

    private void check() {
        // check goes straight to the dialog only when CALL_PHONE is already granted. Otherwise
        // obtainPermissions chooses between requesting the permission and opening the dialog
        // directly.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            obtainPermissions();
        } else {
            callPhone(myApplication.getPhone());
        }
    }

    /**
     * 拨打电话
     */
    private void callPhone(final String phoneNum) {
        // The dialog has an empty title, a message that includes phoneNum, and cancel and call
        // buttons.
        final CSDDialogwithBtn csdDialogwithBt = new CSDDialogwithBtn(this, "", "请联系客服" + phoneNum, "取消", "呼叫", true, true);
        csdDialogwithBt.setCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                csdDialogwithBt.dismiss();
            }
        });
        csdDialogwithBt.setOkListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent callIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phoneNum));
                // The permission is checked again at tap time because it may have changed while
                // the dialog was open. If it is missing, the dialog stays up while the permission
                // is requested.
                if (ActivityCompat.checkSelfPermission(LoginActivity.this, android.Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    obtainPermissions();
                } else {
                    // The dialog is dismissed only after the call intent has started.
                    startActivity(callIntent);
                    csdDialogwithBt.dismiss();
                }
            }
        });
        csdDialogwithBt.show();
    }

    private void obtainPermissions() {
        // Up to API 22 there is no runtime permission request, so the dialog is shown without
        // asking. From API 23 on, the result returns through onRequestPermissionsResult.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1) {
            callPhone(myApplication.getPhone());
        } else {
            ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.CALL_PHONE}, RC_CALL_PHONE);
        }
    }

    private void initView() {
        edt_zhanghao.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // s is the new text of edt_zhanghao, and the other field is read directly. The
                // watcher on edt_mima mirrors this rule, so the button state is correct whichever
                // field changed last.
                if (!TextUtils.isEmpty(s) && !TextUtils.isEmpty(edt_mima.getText().toString())) {
                    login_bt.setEnabled(true);
                    // The background is swapped together with the enabled state, so the button
                    // looks enabled only when it can be pressed.
                    login_bt.setBackgroundResource(R.drawable.login_bg);
                } else {
                    login_bt.setEnabled(false);
                    login_bt.setBackgroundResource(R.drawable.login_unbg);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        edt_mima.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!TextUtils.isEmpty(s) && !TextUtils.isEmpty(edt_zhanghao.getText().toString())) {
                    login_bt.setEnabled(true);
                    login_bt.setBackgroundResource(R.drawable.login_bg);
                } else {
                    login_bt.setEnabled(false);
                    login_bt.setBackgroundResource(R.drawable.login_unbg);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        login_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both values are trimmed before they are sent as username and password.
                startLogin(edt_zhanghao.getText().toString().trim(), edt_mima.getText().toString().trim());
            }
        });
    }

    private void startLogin(String mobile, String password) {
        // The progress HUD is shown before the network check, so each branch below must dismiss
        // it.
        mSVProgressHUD.showWithStatus("登录中...");
        // When no network is available, no request is sent and only a toast is shown.
        if (!InparkUtils.isNetworkAvailable(LoginActivity.this)) {
            ToastUtils.show(LoginActivity.this, "请检查网络");
            mSVProgressHUD.dismissImmediately();
        } else {
            Map<String, String> paramMap=new HashMap<>();
            paramMap.put("username", mobile);
            paramMap.put("password", password);
            NetWorkStringRequest.getRequestInstance().AddNetWorkStringRequest(LoginActivity.this,
                    0, "https://api.merchant-app.example/api/shop/login/login", paramMap, RequestMethod.POST,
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
                            // A success needs both a JSON body and code "00000". Anything else
                            // goes to the else branch, which shows the server's message.
                            if (jsonResult != null && jsonResult.optString("code").equals("00000")) {
                                ShopInfo shopInfo = gson.fromJson(response.get(), ShopInfo.class);
                                if (shopInfo != null) {
                                    mSVProgressHUD.dismissImmediately();
                                    mSVProgressHUD.showSuccessWithStatus("登录成功", SVProgressHUD.SVProgressHUDMaskType.Black);
                                    // The "record" preferences keep user_id and login_Id as
                                    // strings. Concatenating with "" turns each value into text,
                                    // whatever its type.
                                    SharedPreferences.Editor editor = getSharedPreferences("record", MODE_PRIVATE).edit();
                                    editor.putString("user_id", shopInfo.getData().getId() + "");
                                    editor.putString("login_Id", shopInfo.getData().getLoginIdentifier() + "");
                                    // apply commits the change in memory at once and writes it to
                                    // disk in the background.
                                    editor.apply();

                                    // The same id and login identifier are also placed in a
                                    // UserInfo held by the application, together with the icon,
                                    // the name and the pay-password flag.
                                    UserInfo userInfo = new UserInfo();
                                    userInfo.setUserId(shopInfo.getData().getId() + "");
                                    userInfo.setIcon(shopInfo.getData().getIcon());
                                    userInfo.setName(shopInfo.getData().getName());
                                    userInfo.setHavePayPwd(shopInfo.getData().isHavePayPwd());
                                    userInfo.setLoginIdentifier(shopInfo.getData().getLoginIdentifier());
                                    myApplication.setUserInfo(userInfo);

                                    // The 800 ms delay leaves the success HUD on screen before
                                    // MainActivity starts. finish then removes the login screen
                                    // from the back stack.
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            startActivity(new Intent(LoginActivity.this, MainActivity.class));
                                            finish();
                                        }
                                    }, 800);
                                }
                            } else {
                                mSVProgressHUD.dismissImmediately();
                                // The server's info text is shown when the body parsed. If parsing
                                // failed, a generic failure message is shown instead.
                                ToastUtils.show(LoginActivity.this, jsonResult != null ? jsonResult.optString("info") : "登录失败");
                            }
                        }

                        @Override
                        public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                            // Transport failures and error HTTP codes both replace the progress
                            // HUD with the same failure HUD.
                            mSVProgressHUD.dismissImmediately();
                            mSVProgressHUD.showErrorWithStatus("登录失败");
                        }

                        @Override
                        public void onResponseCodeError(int responseCode, int what, Response<String> response) {
                            mSVProgressHUD.dismissImmediately();
                            mSVProgressHUD.showErrorWithStatus("登录失败");
                        }
                    });
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case RC_CALL_PHONE:
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Once the permission is granted, the flow continues straight to the dialog
                    // with the stored phone number.
                    callPhone(myApplication.getPhone());
                } else {
                    // Permission Denied
                    ToastUtils.show(LoginActivity.this, "拨打电话的权限被拒绝.无法拨打电话!");
                }
                break;
            default:
                break;
        }
    }

}
