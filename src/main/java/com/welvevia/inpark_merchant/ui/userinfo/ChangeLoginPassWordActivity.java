/*
 * Lets a logged-in shop user change the login password or call customer service. Three text
 * watchers share fill flags and enable the change button only when the old, new and confirm fields
 * all hold text. A click checks that new and confirm match, posts the shop id and passwords, and
 * onNetWorkResponse reports the result in the progress HUD, closing the screen on success. The
 * forget link passes a CALL_PHONE permission check, a runtime request answered in
 * onRequestPermissionsResult, and a dialog that places the call.
 */
package com.welvevia.inpark_merchant.ui.userinfo;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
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
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welvevia.inpark_merchant.MyApplication;
import com.welvevia.inpark_merchant.R;
import com.welvevia.inpark_merchant.base.BaseActivity;
import com.welvevia.inpark_merchant.httprequest.NetWorkStringRequest;
import com.welvevia.inpark_merchant.inparkutils.ToastUtils;
import com.welvevia.inpark_merchant.interfaces.TitleBarCallBack;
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
 * function ：修改登陆密码
 */
public class ChangeLoginPassWordActivity extends BaseActivity {

    /**
     * These fields are filled by ButterKnife.bind in onCreate and are null before it runs.
     */
    @BindView(R.id.login_password_old)
    EditText etPasswordOld;
    @BindView(R.id.login_password_new)
    EditText etPasswordNew;
    @BindView(R.id.login_password_verify)
    EditText etPasswordVerify;
    @BindView(R.id.login_password_change)
    TextView tvPasswordChange;
    private MyApplication myApplication;
    private SVProgressHUD mSVProgressHUD;
    /**
     * Request code passed to requestPermissions and matched again in onRequestPermissionsResult.
     */
    private final int RC_CALL_PHONE = 273;
    //旧密码是否已输入
    private boolean isOldPasswordFilled = false;
    //新密码是否已输入
    private boolean isNewPasswordFilled = false;
    //确认密码是否已输入
    private boolean isVerifyPasswordFilled = false;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_login_pass_word);
        // Binding must come before initData, which reads the bound views and attaches watchers to
        // them.
        ButterKnife.bind(this);
        myApplication = MyApplication.getInstance();
        mSVProgressHUD = new SVProgressHUD(this);
        initView();
        initData();
    }

    private void initView() {
        setViewType(4);
    }

    @Override
    protected View getTopBar() {
        // The title bar's back image only finishes the activity, leaving no result set.
        return new BaseTitleView.Builder(this).setCenterString("修改登录密码")
                .setLeftImgRes(R.drawable.left_back)
                .setCallBack(new TitleBarCallBack() {
                    @Override
                    public void onFinishClickListener() {
                        finish();
                    }
                }).build().getTitleView();
    }


    private void initData() {
        // Binding gave this view a click listener, which makes a view clickable, so clicking is
        // switched off here until all three fields hold text.
        tvPasswordChange.setClickable(false);
        etPasswordOld.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Each watcher updates only its own flag and then checks all three; with old and
                // new filled but confirm cleared the result is false, so the button turns
                // unclickable with login_unbg, and typing one confirm character turns it back to
                // login_bg.
                if (!TextUtils.isEmpty(charSequence.toString())) {
                    isOldPasswordFilled = true;
                } else {
                    isOldPasswordFilled = false;
                }
                if (isOldPasswordFilled && isNewPasswordFilled && isVerifyPasswordFilled) {
                    tvPasswordChange.setClickable(true);
                    tvPasswordChange.setBackgroundResource(R.drawable.login_bg);
                } else {
                    tvPasswordChange.setClickable(false);
                    tvPasswordChange.setBackgroundResource(R.drawable.login_unbg);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        etPasswordNew.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (!TextUtils.isEmpty(charSequence.toString())) {
                    isNewPasswordFilled = true;
                } else {
                    isNewPasswordFilled = false;
                }
                if (isOldPasswordFilled && isNewPasswordFilled && isVerifyPasswordFilled) {
                    tvPasswordChange.setClickable(true);
                    tvPasswordChange.setBackgroundResource(R.drawable.login_bg);
                } else {
                    tvPasswordChange.setClickable(false);
                    tvPasswordChange.setBackgroundResource(R.drawable.login_unbg);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        etPasswordVerify.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (!TextUtils.isEmpty(charSequence.toString())) {
                    isVerifyPasswordFilled = true;
                } else {
                    isVerifyPasswordFilled = false;
                }
                if (isOldPasswordFilled && isNewPasswordFilled && isVerifyPasswordFilled) {
                    tvPasswordChange.setClickable(true);
                    tvPasswordChange.setBackgroundResource(R.drawable.login_bg);
                } else {
                    tvPasswordChange.setClickable(false);
                    tvPasswordChange.setBackgroundResource(R.drawable.login_unbg);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

    }

    @Override
    protected void reLoad() {

    }


    public void askHttp() {
        // With no user info the method returns without a request or any message.
        if (myApplication.getUserInfo() != null) {
            // An offline tap shows a toast and sends nothing.
            if (!isNetworkAvailable(this)) {
                ToastUtils.show(getApplication(), "请检查网络连接");
            } else {
                Map<String, String> paramMap = new HashMap<>();
                paramMap.put("shopId", myApplication.getUserInfo().getUserId());
                paramMap.put("oldPassword", etPasswordOld.getText().toString());
                // The confirm field supplies the new password; onViewClicked calls this only after
                // it equals the new field, so both hold the same text.
                paramMap.put("newPassword", etPasswordVerify.getText().toString());
                // Request id 0 is the what value that onSuccess handles in its first case.
                NetWorkStringRequest.getRequestInstance()
                        .AddNetWorkStringRequest(this, 0, "https://service.example/api/shop/account/updatePassword",
                                paramMap, RequestMethod.POST,
                                onNetWorkResponse);
            }
        }
    }

    NetWorkStringRequest.OnNetWorkResponse onNetWorkResponse = new NetWorkStringRequest.OnNetWorkResponse() {

        @Override
        public void onSuccess(int what, Response<String> response) {
            // A body that is not valid JSON is logged and leaves jsonResult null; the error
            // branches then show "服务器异常".
            JSONObject jsonResult = null;
            try {
                jsonResult = new JSONObject(response.get());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            switch (what) {
                case 0:
                    try {
                        // getString throws if code is missing; the catch below only logs, leaving
                        // the HUD as it was.
                        if (jsonResult != null && jsonResult.getString("code").equals("00000")) {
                            mSVProgressHUD.dismissImmediately();
                            mSVProgressHUD.showSuccessWithStatus("修改成功",
                                    SVProgressHUD.SVProgressHUDMaskType.Black);
                            // Result and finish wait 500 ms, so the success message is on screen
                            // before the activity closes with RESULT_OK.
                            new Handler().postDelayed(new Runnable() {
                                public void run() {
                                    setResult(Activity.RESULT_OK);
                                    finish();
                                }
                            }, 500);
                        } else {
                            mSVProgressHUD.dismissImmediately();
                            mSVProgressHUD.showErrorWithStatus(jsonResult != null ? jsonResult.getString("info") : "服务器异常",
                                    SVProgressHUD.SVProgressHUDMaskType.Black);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case 1:
                    // optString returns an empty string for a missing field instead of throwing,
                    // so this case needs no try block; a success code does nothing here.
                    if (jsonResult != null && jsonResult.optString("code").equals("00000")) {

                    } else {
                        mSVProgressHUD.dismissImmediately();
                        mSVProgressHUD.showErrorWithStatus(jsonResult != null ? jsonResult.optString("info") : "服务器异常",
                                SVProgressHUD.SVProgressHUDMaskType.Black);
                    }
                    break;
            }

        }

        // Transport failures and bad HTTP status codes each get a fixed message, not anything from
        // the response.
        @Override
        public void onFailed(int what, String url, Object tag, Exception exception, int responseCode,
                             long networkMillis) {
            mSVProgressHUD.dismissImmediately();
            mSVProgressHUD.showErrorWithStatus("网络错误",
                    SVProgressHUD.SVProgressHUDMaskType.Black);
        }

        @Override
        public void onResponseCodeError(int responseCode, int what, Response<String> response) {
            mSVProgressHUD.dismissImmediately();
            mSVProgressHUD.showErrorWithStatus("服务器异常",
                    SVProgressHUD.SVProgressHUDMaskType.Black);
        }
    };

    @OnClick({R.id.loginpass_forget, R.id.login_password_change})
    public void onViewClicked(View view) {
        // Both bound views share this handler, and the view id picks the branch.
        switch (view.getId()) {
            case R.id.loginpass_forget:
                check();
                break;
            case R.id.login_password_change:
                // Strings are compared exactly, so a trailing space in one field counts as a
                // mismatch and no request is sent.
                if (etPasswordNew.getText().toString().equals(etPasswordVerify.getText().toString())) {
                    askHttp();
                } else {
                    showToast("两次输入的新密码不一致,请重新输入");
                }
                break;
        }
    }

    private void check() {
        // With the permission already granted the dialog opens at once; otherwise
        // obtainPermissions decides whether to ask.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            obtainPermissions();
        } else {
            callPhone(myApplication.getPhone());
        }
    }

    private void obtainPermissions() {
        // Up to API 22 permissions are granted at install time, so the dialog opens without a
        // runtime request.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1) {
            callPhone(myApplication.getPhone());
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, RC_CALL_PHONE);
        }

    }

    private void callPhone(final String phoneNum) {
        // Empty title, a message with the service number, then cancel and call buttons; the two
        // boolean flags are passed as given.
        final CSDDialogwithBtn csdDialogwithBt = new CSDDialogwithBtn(this, "",
                "请联系客服" + phoneNum, "取消", "呼叫", true, true);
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
                // The permission is checked again at call time because it can be revoked while the
                // dialog is open; if it is missing, the dialog stays open and a new request is
                // made.
                if (ActivityCompat.checkSelfPermission(ChangeLoginPassWordActivity.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    obtainPermissions();
                } else {
                    startActivity(callIntent);
                    csdDialogwithBt.dismiss();
                }
            }
        });
        csdDialogwithBt.show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case RC_CALL_PHONE:
                // An empty grantResults array, which occurs when the request is interrupted, is
                // treated as a denial.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    callPhone(myApplication.getPhone());
                } else {
                    ToastUtils.show(this, "拨打电话的权限被拒绝.无法拨打电话!");
                }
                break;
        }
    }
}
