/*
 * Lets a merchant set a payment password. Two text fields must each hold exactly 6 characters
 * before the submit view becomes clickable, and on tap their values must be equal before a
 * progress dialog opens and askHttp posts the password with the cached user id. The shared
 * onNetWorkResponse callback closes the dialog on network failure, error codes and malformed
 * replies. When the reply's code matches, it marks the cached user info as having a payment
 * password, then returns RESULT_OK and finishes. Both text watchers write shared fill flags, so
 * whichever field was edited last decides the submit state.
 */
package com.welvevia.inpark_merchant.ui.wallet;

import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.welvevia.inpark_merchant.MyApplication;
import com.welvevia.inpark_merchant.R;
import com.welvevia.inpark_merchant.base.BaseActivity;
import com.welvevia.inpark_merchant.httprequest.NetWorkStringRequest;
import com.welvevia.inpark_merchant.interfaces.TitleBarCallBack;
import com.welvevia.inpark_merchant.widget.customview.BaseTitleView;
import com.welvevia.inpark_merchant.widget.customview.dialog.SVProgressHUD;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.Response;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设置支付密码
 */

public class PasswordSettingActivity extends BaseActivity {

    @BindView(R.id.et_password_new)
    EditText etPasswordNew;
    @BindView(R.id.et_password_verify)
    EditText etPasswordVerify;
    @BindView(R.id.tv_password_change)
    TextView tvPasswordChange;
    Gson gson = new Gson();
    private MyApplication myApplication;
    /**
     * isNewPasswordFilled is true only while the new-password field holds exactly 6 characters,
     * and isVerifyPasswordFilled the same for the confirm field. The submit view is clickable only
     * while both are true.
     */
    private boolean isNewPasswordFilled = false;
    private boolean isVerifyPasswordFilled = false;
    private SVProgressHUD mSVProgressHUD;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_password_setting);
        ButterKnife.bind(this);
        // Kept in a field because askHttp and the success callback both read the cached user info
        // through it.
        myApplication = MyApplication.getInstance();
        initView();
        initData();
    }

    private void initView() {
        setViewType(4);
        // Created before any click can happen, since onClick and the response handlers all use it.
        mSVProgressHUD = new SVProgressHUD(this);
    }

    @Override
    protected View getTopBar() {
        // Tapping the title bar's left image or left text finishes the activity without calling
        // setResult, so the caller receives RESULT_CANCELED.
        return new BaseTitleView.Builder(this)
                .setCenterString("设置支付密码")
                .setLeftImgRes(R.drawable.left_back)
                .setCallBack(new TitleBarCallBack() {
                    @Override
                    public void onFinishClickListener() {
                        finish();
                    }
                })
                .build().getTitleView();
    }

    @Override
    protected void reLoad() {

    }
    private void initData(){
        // Must run after ButterKnife.bind: binding sets a click listener, and setting a click
        // listener makes a view clickable again.
        tvPasswordChange.setClickable(false);
        etPasswordNew.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Length is measured over the whole text, so the flag turns off again when the
                // text leaves 6 characters. For example, 6 characters gives true, and 5 or 7 gives
                // false.
                if (s.toString().length() == 6){
                    isNewPasswordFilled = true;
                }else {
                    isNewPasswordFilled = false;
                }
                // Both watchers repeat this check so that an edit to either field updates the
                // clickable state and the background together.
                if (isNewPasswordFilled && isVerifyPasswordFilled){
                    tvPasswordChange.setClickable(true);
                    tvPasswordChange.setBackground(getResources().getDrawable(R.drawable.login_bg));
                }else {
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
                // Same length rule as the new-password watcher, applied to the confirm field.
                if (s.toString().length() == 6){
                    isVerifyPasswordFilled = true;
                }else {
                    isVerifyPasswordFilled = false;
                }
                if (isNewPasswordFilled && isVerifyPasswordFilled){
                    tvPasswordChange.setClickable(true);
                    tvPasswordChange.setBackground(getResources().getDrawable(R.drawable.login_bg));
                }else {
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
     * Nothing is sent when no user info is cached, and the progress dialog that onClick opened is
     * closed. Request id 0 must match case 0 in onSuccess.
     * Only the confirm field is sent, since onClick has already checked that it equals the new
     * field.
     */
    public void askHttp(){
        if(myApplication.getUserInfo()!=null){
            Map<String, String> paramMap = new HashMap<String, String>();
            paramMap.put("shopId", myApplication.getUserInfo().getUserId());
            paramMap.put("paymentPassword", etPasswordVerify.getText().toString());
            NetWorkStringRequest.getRequestInstance().AddNetWorkStringRequest(this, 0, "https://servi.merchant.example/app/api/shop/account/setPaymentPassword", paramMap, RequestMethod.POST, onNetWorkResponse);
        }else {
            mSVProgressHUD.dismissImmediately();
        }
    }

    /**
     * Shared by every request this activity sends. Only requestId 0 has a case; a reply with
     * another id is parsed and then ignored.
     */
    NetWorkStringRequest.OnNetWorkResponse onNetWorkResponse = new NetWorkStringRequest.OnNetWorkResponse() {
        @Override
        public void onSuccess(int requestId, Response<String> response) {
            // If the body is not JSON, the error is logged, json stays null and "服务器异常" is
            // shown.
            JSONObject json = null;
            try {
                json = new JSONObject(response.get());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            switch (requestId){
                case 0:
                    try {
                        // json is checked first, so a body that is not JSON falls to the else
                        // branch. A missing code key throws JSONException, which the catch below
                        // handles.
                        if(json != null && json.getString("code").equals("00000")){
                            // Waits 500 ms before swapping the progress dialog for the success
                            // status, then a further 1000 ms before finishing. The success status
                            // is therefore visible for about 1 second, and the screen closes about
                            // 1.5 seconds after the reply.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    mSVProgressHUD.dismissImmediately();
                                    mSVProgressHUD.showSuccessWithStatus("设置成功", SVProgressHUD.SVProgressHUDMaskType.Black);
                                    //设置成功后返回上一页
                                    myApplication.getUserInfo().setPasswordStatus("1");
                                    myApplication.getUserInfo().setHavePayPwd(true);
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            // RESULT_OK is set only on this path, which lets the
                                            // calling screen tell a completed setting apart from a
                                            // back press.
                                            setResult(RESULT_OK);
                                            finish();
                                        }
                                    },1000);
                                }
                            },500);
                        }else {
                            mSVProgressHUD.dismissImmediately();
                            // A reply with a non-matching code shows its info text. If info is
                            // missing, getString throws and the catch below shows the generic
                            // message instead.
                            showToast(json != null ? json.getString("info") : "服务器异常");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        mSVProgressHUD.dismissImmediately();
                        showToast("服务器异常");
                    }
                    break;
            }
        }

        @Override
        public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
            showToast("网络错误");
            mSVProgressHUD.dismissImmediately();
        }

        @Override
        public void onResponseCodeError(int responseCode, int what, Response<String> response) {
            showToast("服务器异常");
            mSVProgressHUD.dismissImmediately();
        }
    };


    //提交
    @OnClick(R.id.tv_password_change)
    public void onClick() {
        // Only equality is checked here, because the view can only be clicked once both watchers
        // have seen exactly 6 characters.
        if(etPasswordNew.getText().toString().equals(etPasswordVerify.getText().toString())){
            // The dialog opened here is closed by askHttp when no user info is cached, and by the
            // response callback otherwise.
            mSVProgressHUD.showWithStatus("正在提交...");
            askHttp();
        }else {
            showToast("新密码和确认密码不一致,请重新检查");
        }
    }

}
