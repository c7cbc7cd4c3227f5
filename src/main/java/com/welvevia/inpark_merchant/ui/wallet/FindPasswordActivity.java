/*
 * Runs a forgot-password screen where the user enters a phone number and a four-digit code, and
 * the screen can request that code, verify it and then move on to password setting. Two request
 * helpers send network calls tagged 0 (send code) and 1 (verify), and one shared response object
 * branches on that tag to show toasts or progress states. Two text watchers share flags that
 * restyle the confirm button once both inputs reach their required lengths. A separate path
 * handles calling support: clicks ask for the phone permission when needed, and a confirmation
 * dialog places the call to the number held by the application object.
 */
package com.welvevia.inpark_merchant.ui.wallet;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welvevia.inpark_merchant.MyApplication;
import com.welvevia.inpark_merchant.R;
import com.welvevia.inpark_merchant.base.BaseActivity;
import com.welvevia.inpark_merchant.httprequest.NetWorkStringRequest;
import com.welvevia.inpark_merchant.inparkutils.InparkUtils;
import com.welvevia.inpark_merchant.inparkutils.MyCountDownTimer;
import com.welvevia.inpark_merchant.inparkutils.ToastUtils;
import com.welvevia.inpark_merchant.interfaces.TitleBarCallBack;
import com.welvevia.inpark_merchant.interfaces.TitleRightrCallBack;
import com.welvevia.inpark_merchant.widget.customview.BaseTitleView;
import com.welvevia.inpark_merchant.widget.customview.dialog.CSDDialogwithBtn;
import com.welvevia.inpark_merchant.widget.customview.dialog.SVProgressHUD;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.Response;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class FindPasswordActivity extends BaseActivity {

    @BindView(R.id.et_edit_phone)
    EditText etEditPhone;
    @BindView(R.id.et_edit_qrcode)
    EditText etEditQrcode;
    @BindView(R.id.tv_get_qrcode)
    TextView tvGetQrcode;
    @BindView(R.id.tv_password_change)
    TextView tvPasswordChange;
    @BindView(R.id.call_custom)
    TextView call_custom;
    //用于存储个人信息的对象
    private MyApplication myApplication;
    //进度条
    private SVProgressHUD mSVProgressHUD;
    /**
     * Set by the phone watcher; true only while the phone field holds exactly 11 characters.
     */
    private boolean isPhoneChange = false;
    /**
     * Set by the code watcher; true only while the code field holds exactly 4 characters. Both
     * watchers read both flags.
     */
    private boolean isCodeChange = false;


    //倒计时计时器
    private TimeCount1 time1;
    /**
     * Request code sent with the CALL_PHONE permission request and matched in
     * onRequestPermissionsResult to route the answer.
     */
    private final int RC_CALL_PHONE = 273;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_password);
        // Binding has to follow setContentView because the views are looked up in the inflated
        // layout; initView uses call_custom, which would still be null without it.
        ButterKnife.bind(this);
        myApplication = MyApplication.getInstance();
        initView();
    }

    private void initView() {
        setViewType(4);
        mSVProgressHUD = new SVProgressHUD(this);
        call_custom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This click always takes the permission path, unlike the title bar button, which
                // checks first; on API 23 and above the answer arrives in
                // onRequestPermissionsResult.
                obtainPermissions();
            }
        });
        SpannableString spannableString = new SpannableString(getResources().getString(R.string.call_custom));
        // Colors and underlines from character 5 to the end, so the first five characters keep
        // their default style; a string shorter than five characters would make setSpan throw.
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.app_base_color)), 5, spannableString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new UnderlineSpan(), 5, spannableString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        call_custom.setText(spannableString);
    }

    private void initData() {
        //给输入框添加监听事件
        etEditPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {//ed输入框文字被改变之前执行

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {//ed输入框文字发生变化执行
                // Counts characters, not digits. Example: after ten characters the flag stays
                // false, the eleventh makes it true, and deleting one resets it.
                if (s.toString().length() == 11) {
                    isPhoneChange = true;
                } else {
                    isPhoneChange = false;
                }

                // The button looks enabled only when both flags hold; each watcher repeats this
                // check because either field can be the one that completes the pair.
                if (isPhoneChange && isCodeChange) {
                    tvPasswordChange.setBackground(getResources().getDrawable(R.drawable.login_code_bg_confirm));
                } else {
                    tvPasswordChange.setBackground(getResources().getDrawable(R.drawable.login_enable_shape));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {//ed输入框文字发生完成之后执行
            }
        });
        etEditQrcode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {//ed输入框文字被改变之前执行

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {//ed输入框文字发生变化执行
                // Example: typing "12" and then "123" keeps the flag false; "1234" sets it, and a
                // fifth character clears it again.
                if (s.toString().length() == 4) {
                    isCodeChange = true;
                } else {
                    isCodeChange = false;
                }

                if (isPhoneChange && isCodeChange) {
                    tvPasswordChange.setBackground(getResources().getDrawable(R.drawable.login_code_bg_confirm));
                } else {
                    tvPasswordChange.setBackground(getResources().getDrawable(R.drawable.login_enable_shape));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {//ed输入框文字发生完成之后执行
            }
        });
    }

    @Override
    protected View getTopBar() {
        return new BaseTitleView.Builder(this)
                .setCenterString("忘记密码")
                .setRightString("联系客服")
                .setLeftImgRes(R.drawable.back_chevron)
                .setCallBack(new TitleBarCallBack() {
                    @Override
                    public void onFinishClickListener() {
                        finish();
                    }

                })
                .setTitleRightrCallBack(new TitleRightrCallBack() {
                    @Override
                    public void onRightClickListener() {
                        // Checks the permission first, so when it is already granted the
                        // confirmation dialog opens without a new request.
                        if (ContextCompat.checkSelfPermission(FindPasswordActivity.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                            //没有权限
                            obtainPermissions();
                        } else {                            //有权限 拨打电话
                            callPhone(myApplication.getPhone());
                        }
                    }
                })
                .build().getTitleView();

    }


    /**
     * 网络请求回调
     */
    NetWorkStringRequest.OnNetWorkResponse onNetWorkResponse = new NetWorkStringRequest.OnNetWorkResponse() {
        @Override
        public void onSuccess(int what, Response<String> response) {
            // Stays null when the body is not valid JSON. The success branches test for that, and
            // the error branches then show "服务器异常".
            JSONObject jsonResult = null;
            try {
                // The body is parsed once here and the result is shared by both request branches
                // below.
                jsonResult = new JSONObject(response.get());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The request tag chooses the branch: 0 is the send-code request and 1 is the verify
            // request; any other tag is ignored.
            switch (what) {
                case 0:
                    try {
                        // A code of "00000" marks success; any other code falls to the error
                        // branch.
                        if (jsonResult != null && jsonResult.getString("code").equals("00000")) {
                            showToast("验证码已发送");

                        } else {
                            mSVProgressHUD.dismissImmediately();
                            showToast(jsonResult != null ? jsonResult.getString("info") : "服务器异常");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case 1:
                    try {
                        if (jsonResult != null && jsonResult.getString("code").equals("00000")) {
                            // Success runs in two delayed steps: after 500 ms the progress is
                            // replaced by a success mark, and 1000 ms after that the password
                            // setting screen opens, so the user sees about 1.5 s of feedback
                            // before leaving.
                            new Handler().postDelayed(new Runnable() {
                                public void run() {
                                    mSVProgressHUD.dismissImmediately();
                                    mSVProgressHUD.showSuccessWithStatus("效验成功", SVProgressHUD.SVProgressHUDMaskType.Black);

                                    //1000毫秒后跳转页面
                                    new Handler().postDelayed(new Runnable() {
                                        public void run() {
                                            Intent intent = new Intent(getApplication(), PasswordSettingActivity.class);
                                            startActivity(intent);

                                            // Finishing removes this screen, so going back from
                                            // password setting does not return here.
                                            FindPasswordActivity.this.finish();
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
            // Transport failures and HTTP error codes both clear any progress first and then show
            // a fixed error message, whichever request tag they came from.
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
    protected void reLoad() {
    }


    class TimeCount1 extends MyCountDownTimer {
        public TimeCount1(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {//计时完毕时触发
            tvGetQrcode.setText("重新发送");
            tvGetQrcode.setClickable(true);
            tvGetQrcode.setBackgroundColor(getResources().getColor(R.color.app_base_color));
        }

        @Override
        public void onTick(long millisUntilFinished) {//计时过程显示
            // Clickability is reset on every tick, which keeps the button disabled for the whole
            // countdown.
            tvGetQrcode.setClickable(false);
            // Integer division truncates: with 59999 ms left the label shows 59.
            tvGetQrcode.setText(millisUntilFinished / 1000 + "秒后重发");
        }
    }


    /**
     * 请求验证码
     */

    private void askHttpSendCode() {
        // Without a connection the user is told to check the network and nothing is sent.
        if (!isNetworkAvailable(this)) {
            ToastUtils.show(getApplication(), "请检查网络连接");
            return;
        }
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("mobile", etEditPhone.getText().toString());
        paramMap.put("type", "1");
        // Tag 0 routes the reply to the send-code branch of onNetWorkResponse; the phone text is
        // sent by POST exactly as entered.
        NetWorkStringRequest.getRequestInstance().AddNetWorkStringRequest(
                FindPasswordActivity.this,
                0,
                "https://parking-service.example/api/shop/sys/mobileCode",
                paramMap,
                RequestMethod.POST,
                onNetWorkResponse);
    }

    /**
     * 校验验证码
     */
    public void askHttp() {
        // Nothing is sent when no user info is stored, and no message is shown in that case.
        if (myApplication.getUserInfo() != null) {
            Map<String, String> paramMap = new HashMap<>();
            paramMap.put("userId", myApplication.getUserInfo().getUserId());
            paramMap.put("loginIdentifier", myApplication.getUserInfo().getLoginIdentifier());
            paramMap.put("mobile", etEditPhone.getText().toString());
            paramMap.put("code", etEditQrcode.getText().toString());
            paramMap.put("type", "1");
            // Tag 1 routes the reply to the verify branch, whose success path opens the password
            // setting screen.
            NetWorkStringRequest.getRequestInstance().AddNetWorkStringRequest(
                    FindPasswordActivity.this,
                    1,
                    "https://parking-service.example/api/shop/sys/verifyCode",
                    paramMap,
                    RequestMethod.GET,
                    onNetWorkResponse);

        }
    }

    /**
     * 判断是否为空
     */
    private boolean judgeInput() {
        // The checks run in order and only the first failure is reported. Example: an empty phone
        // with a three-character code shows only the empty-phone message, while a valid phone with
        // "123" reaches the length check.
        if (TextUtils.isEmpty(etEditPhone.getText().toString())) {
            showToast("手机号不能为空");
        } else if (TextUtils.isEmpty(etEditQrcode.getText().toString())) {
            showToast("验证码不能为空");
        } else if (!InparkUtils.isMobileNO(etEditPhone.getText().toString())) {
            showToast("手机号码格式不正确");
        } else if (etEditQrcode.getText().toString().length() != 4) {
            showToast("验证码长度必须为4位数字");
        } else {

            return true;
        }
        return false;
    }


    private void obtainPermissions() {
        // API 22 and below grant CALL_PHONE at install time, so the dialog is shown directly;
        // newer versions request it at runtime and continue in onRequestPermissionsResult.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1) {
            //6.0以下不用动态获取权限
            callPhone(myApplication.getPhone());
        } else {
            ActivityCompat.requestPermissions(FindPasswordActivity.this, new String[]{Manifest.permission.CALL_PHONE}, RC_CALL_PHONE);
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case RC_CALL_PHONE:
                // grantResults is empty when the request is interrupted, so both the length and
                // the first entry are checked before calling.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    callPhone(myApplication.getPhone());
                } else {
                    ToastUtils.show(this, "拨打电话的权限被拒绝.无法拨打电话!");
                }
                break;

        }

    }

    /**
     * 拨打电话
     */
    private void callPhone(final String phoneNum) {
        // The dialog text embeds the number; the cancel button only dismisses, and the confirm
        // button places the call.
        final CSDDialogwithBtn dialog = new CSDDialogwithBtn(this, "拨打电话", "确定要拨打电话" + phoneNum + "吗？",
                "下次再说", "立即拨打", true, true);
        dialog.setCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setOkListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent callIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phoneNum));
                // Rechecked at click time because the permission may no longer be granted when the
                // button is pressed; in that case the request starts over instead of placing the
                // call.
                if (ActivityCompat.checkSelfPermission(FindPasswordActivity.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    //没有权限
                    obtainPermissions();
                } else {                            //有权限 拨打电话
                    startActivity(callIntent);
                }

            }
        });
        dialog.show();
    }
}
