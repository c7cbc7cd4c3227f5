/*
 * Changes the shop's payment password. The activity enables submit only once the three inputs are
 * valid, posts the request, and shows the outcome in a progress HUD. Three TextWatchers keep the
 * fill flags current and switch the button's clickability and background. onClick checks that the
 * new and confirmation entries match, then opens the HUD and calls askHttp. askHttp posts the old
 * password and the confirmed new one, and onNetWorkResponse settles the HUD. On success the
 * activity returns RESULT_OK and finishes. The flags, the button and the HUD are shared between
 * the watchers, the click handler and the response callback.
 */
package com.welvevia.inpark_merchant.ui.wallet;

import android.os.Bundle;
import android.os.Handler;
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
import com.welvevia.inpark_merchant.widget.customview.dialog.SVProgressHUD;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.Response;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PasswordChangeActivity extends BaseActivity {

    private MyApplication myApplication;
    /**
     * A single HUD is reused for progress, success and error, so each path calls
     * dismissImmediately before showing its own status.
     */
    private SVProgressHUD mSVProgressHUD;

    @BindView(R.id.et_password_old)
    EditText etPasswordOld;
    @BindView(R.id.et_password_new)
    EditText etPasswordNew;
    @BindView(R.id.et_password_verify)
    EditText etPasswordVerify;
    @BindView(R.id.tv_password_change)
    TextView tvPasswordChange;

    /**
     * isOldPasswordFilled tracks the old password field, isNewPasswordFilled the new field and
     * isVerifyPasswordFilled the confirmation field. All three must be true to enable submit.
     */
    private boolean isOldPasswordFilled = false;
    private boolean isNewPasswordFilled = false;
    private boolean isVerifyPasswordFilled = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_password_change);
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
        return new BaseTitleView.Builder(this)
                .setCenterString("重置支付密码")
                .setLeftImgRes(R.drawable.left_back)
                .setCallBack(new TitleBarCallBack() {
                    @Override
                    public void onFinishClickListener() {
                        finish();
                    }
                })
                .build()
                .getTitleView();
    }

    @Override
    protected void reLoad() {

    }

    private void initData() {

        // This must run after ButterKnife.bind, which set a click listener and so made the button
        // clickable. Without it, an empty form could be submitted.
        tvPasswordChange.setClickable(false);

        /* 设置 输入框 监听 */
        etPasswordOld.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The old password only needs to be non-empty, while the new and confirmation
                // entries need exactly six characters.
                if (TextUtils.isEmpty(s.toString())) {
                    isOldPasswordFilled = false;
                } else {
                    isOldPasswordFilled = true;
                }
                // Each watcher rechecks all three flags, so the button state is right whichever
                // field changed last.
                if (isOldPasswordFilled == true && isNewPasswordFilled == true && isVerifyPasswordFilled == true) {
                    tvPasswordChange.setClickable(true);
                    tvPasswordChange.setBackground(getResources().getDrawable(R.drawable.login_bg));
                } else {
                    tvPasswordChange.setClickable(false);
                    tvPasswordChange.setBackground(getResources().getDrawable(R.drawable.login_unbg));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        etPasswordNew.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only a length of exactly 6 counts as filled. Typing a seventh character, or
                // deleting to 5, disables submit again.
                if (s.toString().length() == 6) {
                    isNewPasswordFilled = true;
                } else {
                    isNewPasswordFilled = false;
                }
                if (isOldPasswordFilled == true && isNewPasswordFilled == true && isVerifyPasswordFilled == true) {
                    tvPasswordChange.setClickable(true);
                    tvPasswordChange.setBackground(getResources().getDrawable(R.drawable.login_bg));
                } else {
                    tvPasswordChange.setClickable(false);
                    tvPasswordChange.setBackground(getResources().getDrawable(R.drawable.login_unbg));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        etPasswordVerify.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The length check alone lets "123456" and "654321" both pass here, so a mismatch
                // is caught later in onClick.
                if (s.toString().length() == 6) {
                    isVerifyPasswordFilled = true;
                } else {
                    isVerifyPasswordFilled = false;
                }
                if (isOldPasswordFilled == true && isNewPasswordFilled == true && isVerifyPasswordFilled == true) {
                    tvPasswordChange.setClickable(true);
                    tvPasswordChange.setBackground(getResources().getDrawable(R.drawable.login_bg));
                } else {
                    tvPasswordChange.setClickable(false);
                    tvPasswordChange.setBackground(getResources().getDrawable(R.drawable.login_unbg));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }
    /**
     * Every response path ends the HUD opened by onClick. Success shows a message and finishes the
     * screen, and each failure path shows an error and keeps the screen open.
     */
    NetWorkStringRequest.OnNetWorkResponse onNetWorkResponse = new NetWorkStringRequest.OnNetWorkResponse() {
        @Override
        public void onSuccess(int what, Response<String> response) {
            // If the body is not JSON, jsonResult stays null and the "服务器异常" error is shown.
            JSONObject jsonResult = null;
            try {
                jsonResult = new JSONObject(response.get());
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // The what value is the one askHttp passes, 0, so only that request is handled.
            switch (what) {
                case 0:     // 重置支付密码
                    try {
                        // A "code" of "00000" takes the success path. Any other code shows the
                        // server's "info" text as the error.
                        if (jsonResult != null && jsonResult.getString("code").equals("00000")) {
                            // After 500 ms the success message replaces the progress HUD. One
                            // second later the activity sets RESULT_OK and finishes, so the user
                            // sees the message before the screen closes.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    /* 修改成功 */
                                    mSVProgressHUD.dismissImmediately();
                                    mSVProgressHUD.showSuccessWithStatus("修改成功", SVProgressHUD.SVProgressHUDMaskType.Black);

                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            // The calling menu receives RESULT_OK through
                                            // onActivityResult.
                                            setResult(RESULT_OK);
                                            finish();
                                        }
                                    }, 1000);
                                }
                            }, 500);
                        } else {
                            mSVProgressHUD.dismissImmediately();
                            mSVProgressHUD.showErrorWithStatus(jsonResult != null ? jsonResult.getString("info") : "服务器异常", SVProgressHUD.SVProgressHUDMaskType.Black);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }

        @Override
        public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
            // Covers transport failures, where no response body was read.
            mSVProgressHUD.dismissImmediately();
            mSVProgressHUD.showErrorWithStatus("网络错误", SVProgressHUD.SVProgressHUDMaskType.Black);
        }

        @Override
        public void onResponseCodeError(int responseCode, int what, Response<String> response) {
            // Covers responses rejected by their HTTP status, where the JSON body is never parsed.
            mSVProgressHUD.dismissImmediately();
            mSVProgressHUD.showErrorWithStatus("服务器异常", SVProgressHUD.SVProgressHUDMaskType.Black);
        }
    };

    /**
     * Returns without sending when no user is loaded or the network is down, and then closes the
     * progress HUD that onClick opened.
     */
    public void askHttp() {

        if (myApplication.getUserInfo() == null) {
            mSVProgressHUD.dismissImmediately();
            return;
        }

        if (!isNetworkAvailable(this)) {
            ToastUtils.show(getApplication(), "请检查网络连接");
            mSVProgressHUD.dismissImmediately();
            return;
        }

        Map<String, String> paramMap = new HashMap<String, String>();
        // The user's id is sent as the shop id.
        paramMap.put("shopId", myApplication.getUserInfo().getUserId());  // 店铺ID
        paramMap.put("password", etPasswordOld.getText().toString());  // 原密码
        // The confirmation field is sent as the new password. onClick has already checked that it
        // equals the new-password field.
        paramMap.put("newPaymentPassword", etPasswordVerify.getText().toString());
        NetWorkStringRequest.getRequestInstance().AddNetWorkStringRequest(this, 0, "https://api.merchant.example/app/api/shop/account/resetPaymentPassword", paramMap, RequestMethod.POST, onNetWorkResponse);
    }

    @OnClick(R.id.tv_password_change)
    public void onClick() {

        // The HUD is not shown on a mismatch, so this path needs no dismiss.
        if (!etPasswordNew.getText().toString().equals(etPasswordVerify.getText().toString())) {
            showToast("新密码和确认密码不一致,请重新检查");
        } else {
            // The progress HUD shows before the request. Each response path, and each way
            // askHttp returns without sending, dismisses it.
            mSVProgressHUD.showWithStatus("正在提交...");
            askHttp();
        }
    }
}
