/*
 * Lets a merchant issue a money-off coupon for one scanned parking order, paid from the account
 * balance. onCreate takes the order from the launching Intent, shows its lot, space, start time
 * and duration, and fetches the balance. Tapping the pay button checks the amount, then offers a
 * recharge, asks for a payment password to be set, or prompts for that password. After the prompt,
 * a password check, a one-time token request and the coupon request run in that order, each
 * started from the previous reply. The shared onNetWorkResponse tells the balance, password and
 * coupon replies apart by request id 0, 1 or 2, while the token request has its own listener.
 */
package com.welvevia.inpark_merchant.ui.scan;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.welvevia.inpark_merchant.MyApplication;
import com.welvevia.inpark_merchant.R;
import com.welvevia.inpark_merchant.base.BaseActivity;
import com.welvevia.inpark_merchant.bean.ScanOrder;
import com.welvevia.inpark_merchant.bean.UserBalanceInfo;
import com.welvevia.inpark_merchant.httprequest.NetWorkStringRequest;
import com.welvevia.inpark_merchant.inparkutils.InparkUtils;
import com.welvevia.inpark_merchant.inparkutils.ToastUtils;
import com.welvevia.inpark_merchant.interfaces.TitleBarCallBack;
import com.welvevia.inpark_merchant.ui.recharge.RechargeActivity;
import com.welvevia.inpark_merchant.ui.wallet.PasswordSettingActivity;
import com.welvevia.inpark_merchant.widget.customview.BaseTitleView;
import com.welvevia.inpark_merchant.widget.customview.dialog.CSDDialogwithBtn;
import com.welvevia.inpark_merchant.widget.customview.dialog.InputDialogwithBtn;
import com.welvevia.inpark_merchant.widget.customview.dialog.SVProgressHUD;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.Response;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SendPrivilegeActivity extends BaseActivity {

    @BindView(R.id.privilege_money)
    EditText privilege_money;

    @BindView(R.id.pay_account_ck)
    CheckBox pay_account_ck;

    @BindView(R.id.pay_alipay_ck)
    CheckBox pay_alipay_ck;

    @BindView(R.id.pay_weixin_ck)
    CheckBox pay_weixin_ck;

    @BindView(R.id.pay_AccountInfo)
    TextView pay_AccountInfo;

    @BindView(R.id.pay_account_rl)
    RelativeLayout pay_account_rl;

    @BindView(R.id.pay_alipay_rl)
    RelativeLayout pay_alipay_rl;

    @BindView(R.id.pay_weixin_rl)
    RelativeLayout pay_weixin_rl;

    @BindView(R.id.pay_privilege_tt)
    Button pay_privilege_tt;


    @BindView(R.id.parking_space_name)//停车场名字
    TextView parking_space_name;

    @BindView(R.id.parking_car_number)//车位编号
            TextView parking_car_number;

    @BindView(R.id.parking_starttime)//车辆驶入时间
            TextView parking_starttime;

    @BindView(R.id.parking_time)//停车时长
            TextView parking_time;



    /**
     * Last balance read from the account reply; it stays 0 until that reply arrives, or when the
     * reply carries no balance, and the pay button's check reads it.
     */
    private double balance;
    private MyApplication myApplication;
    /**
     * Progress overlay shown from the password check until the coupon reply; each failing step of
     * that chain dismisses it.
     */
    private SVProgressHUD mSVProgressHUD;
    /**
     * Order passed in under the "scanOrder" extra; it may be null, and initView then leaves the
     * parking fields as the layout has them.
     */
    private ScanOrder.DataBean orderBean;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_privilege);
        setViewType(4);
        orderBean = (ScanOrder.DataBean) getIntent().getSerializableExtra("scanOrder");
        myApplication = MyApplication.getInstance();
        mSVProgressHUD=new SVProgressHUD(this);
        // Binding must come before initView, which sets text and listeners on these fields; before
        // this line they are all null.
        ButterKnife.bind(this);
        initView();
        // The first balance fetch; later ones come from onActivityResult.
        askHttp();
    }

    @Override
    protected View getTopBar() {
        // The back arrow in the title bar simply closes the screen.
        return new BaseTitleView.Builder(this)
                .setCenterString("发放优惠")
                .setLeftImgRes(R.drawable.back_chevron)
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


    private void initView() {
        if (null != orderBean) {
            // getParkingTime must hold a decimal number string, since Double.parseDouble throws on
            // null or non-numeric text.
            parking_time.setText(InparkUtils.minConvertDayHourMin(Double.parseDouble(orderBean.getParkingTime())));
            parking_car_number.setText(orderBean.getSpaceNo());
            parking_space_name.setText(orderBean.getLotName());
            parking_starttime.setText(orderBean.getStartTime());
        }
        privilege_money.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The label mirrors the raw text on every keystroke, unchecked; typing "15" gives
                // the label "确定支付15元", and an empty field leaves no amount between the two parts.
                pay_privilege_tt.setText("确定支付" + charSequence + "元");
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        pay_privilege_tt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // An amount that is not a number, such as a blank or a lone point, makes the click
                // do nothing.
                if (privilege_money.getText().toString().trim().matches("\\d+\\.?\\d*|\\.\\d+")) {
                    // With a balance of 50, an amount of 60 opens the recharge prompt while 50
                    // goes on to the password steps. A balance of 0 skips this comparison
                    // entirely, so any amount then goes on.
                    if ((balance != 0 && balance < Double.parseDouble(privilege_money.getText().toString().trim()))) {
                        final CSDDialogwithBtn csdDialogwithBtn = new CSDDialogwithBtn(SendPrivilegeActivity.this, "余额不足", "余额不足,是否现在去充值?", "不了", "是", true, true);
                        csdDialogwithBtn.setCancelListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                csdDialogwithBtn.dismiss();
                            }
                        });
                        csdDialogwithBtn.setOkListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent intent = new Intent(SendPrivilegeActivity.this, RechargeActivity.class);
                                // The recharge screen's result returns through onActivityResult,
                                // which fetches the balance again.
                                startActivityForResult(intent, 2001);
                            }
                        });
                        csdDialogwithBtn.show();
                    } else {
                        // Without user info the click ends here with nothing shown.
                        if (myApplication.getUserInfo() != null){
                            // A password status of "0" sends the user to set a payment password
                            // first; any other status, including null, goes straight to the
                            // password prompt.
                            if ("0".equals(myApplication.getUserInfo().getPasswordStatus())) {
                                final CSDDialogwithBtn csdDialogwithBtn = new CSDDialogwithBtn(SendPrivilegeActivity.this, "提示", "请先设置支付密码", "不了", "好的", true, true);
                                csdDialogwithBtn.setCancelListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        csdDialogwithBtn.dismiss();
                                    }
                                });
                                csdDialogwithBtn.setOkListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        csdDialogwithBtn.dismiss();
                                        Intent intent = new Intent(SendPrivilegeActivity.this, PasswordSettingActivity.class);
                                        // The new password status is not reread here;
                                        // onActivityResult only refetches the balance.
                                        startActivityForResult(intent, 2002);
                                    }
                                });
                                csdDialogwithBtn.show();
                            } else {
                                showDialog();
                            }
                        }
                    }

                }

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The recharge (2001) and password-setting (2002) screens both return here; the balance is
        // fetched again whatever the request and result codes, so a top-up counts in the next
        // click's check.
        askHttp();
    }

    private void showDialog() {
        // The prompt shows the trimmed amount with a currency sign; the entered password goes to
        // verifyPassword once input is complete.
        final InputDialogwithBtn inputDialog = new InputDialogwithBtn(this, "请输入支付密码", "￥" + privilege_money.getText().toString().trim(), true, false);
        inputDialog.show();
        final InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        inputDialog.setOnInputOverListener(new InputDialogwithBtn.OnInputOverListener() {
            @Override
            public void onInputOverlistener(String result) {
                // Dismissing first fires the dismiss listener below, which hides the soft
                // keyboard, before the password request starts.
                inputDialog.dismiss();
                verifyPassword(result);
            }
        });
        inputDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                // The button's window token is used because the keyboard was raised for the
                // dialog, which is gone by now.
                imm.hideSoftInputFromWindow(pay_privilege_tt.getWindowToken(), 0);
            }
        });
    }

    /**
     * Request id 1 starts the coupon chain. The HUD is shown before the user check so that it
     * stays up across the password, token and coupon requests, and this method dismisses it when
     * there is no user info.
     */
    private void verifyPassword(String payPassword) {
        mSVProgressHUD.showWithStatus("发放中...");
        if (myApplication.getUserInfo() == null){
            mSVProgressHUD.dismissImmediately();
            return;
        }
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("userId", myApplication.getUserInfo().getUserId());
        paramMap.put("loginIdentifier", myApplication.getUserInfo().getLoginIdentifier());
        paramMap.put("payPassword", payPassword);
        NetWorkStringRequest.
                getRequestInstance().
                AddNetWorkStringRequest(SendPrivilegeActivity.this, 1,
                        "https://merchant-api.example/service/api/shop/shop/account/verfiyPayPw",
                        paramMap, RequestMethod.POST,
                        onNetWorkResponse);

    }

    /**
     * Request id 0 fetches the account info, and case 0 of onNetWorkResponse turns it into balance
     * and the balance label. Nothing is sent without user info.
     */
    public void askHttp() {
        if (myApplication.getUserInfo() != null) {
            Map<String, String> paramMap = new HashMap<>();
            paramMap.put("userId", myApplication.getUserInfo().getUserId());
            paramMap.put("loginIdentifier", myApplication.getUserInfo().getLoginIdentifier());
            NetWorkStringRequest.
                    getRequestInstance().
                    AddNetWorkStringRequest(SendPrivilegeActivity.this, 0,
                            "https://merchant-api.example/service/api/shop/shop/account/getAccountInfo", paramMap,
                            RequestMethod.GET,
                            onNetWorkResponse);

        }
    }

    /**
     * Request id 2 is sent only from the token reply, with that token and the amount field's
     * trimmed text as it reads at sending time.
     */
    public void sendCoupon(String onceToken) {
        if (myApplication.getUserInfo() != null) {
            Map<String, String> paramMap = new HashMap<>();
            paramMap.put("userId", myApplication.getUserInfo().getUserId());
            paramMap.put("loginIdentifier", myApplication.getUserInfo().getLoginIdentifier());
            // Without a scanned order the id is sent empty, and the server's refusal is shown.
            paramMap.put("lotOrderId", orderBean == null ? "" : orderBean.getLotOrderId()+"");
            paramMap.put("onceToken",onceToken);
            paramMap.put("couponAmount", privilege_money.getText().toString().trim());
            NetWorkStringRequest.
                    getRequestInstance().
                    AddNetWorkStringRequest(SendPrivilegeActivity.this, 2, "https://merchant-api.example/service/api/shop/shop/order/saveCoupon", paramMap,
                            RequestMethod.POST,
                            onNetWorkResponse);

        }
    }
    /**
     * Shared reply handler for requests 0, 1 and 2. Network failures and bad response codes end in
     * the same dismiss and toast whichever request caused them.
     */
    NetWorkStringRequest.OnNetWorkResponse onNetWorkResponse=new NetWorkStringRequest.OnNetWorkResponse() {
        @Override
        public void onSuccess(int what, Response<String> response) {
            JSONObject jsonResult=null;
            Gson gson=new Gson();
            try {
               jsonResult =new JSONObject(response.get());
            } catch (JSONException e) {
                e.printStackTrace();
                // A body that is not JSON ends the step and dismisses the HUD, as the token
                // request does.
                mSVProgressHUD.dismissImmediately();
                return;
            }
            // Request id 3 never reaches this switch, because getOnceToken passes its own
            // listener.
            switch (what) {
                case 0://查询余额
                    try {
                        // getString throws when "code" is missing; the catch below then only logs,
                        // leaving balance and the label as they were.
                        if (jsonResult != null && jsonResult.getString("code").equals("00000")){
                            // The body is parsed a second time, this time by Gson into
                            // UserBalanceInfo, to read the nested balance.
                            UserBalanceInfo.DataBean userBalanceBean = gson.fromJson(response.get(), UserBalanceInfo.class).getData();
                            if (null != userBalanceBean) {
                                if (null != userBalanceBean.getUserBalance()) {
                                    // A balance string of "12.50" becomes 12.5, so the label shows
                                    // "余额支付(剩余12.5元)".
                                    balance = Double.parseDouble(userBalanceBean.getUserBalance());
                                } else {
                                    balance = 0;
                                }
                                pay_AccountInfo.setText("余额支付" + "(剩余" + balance + "元)");
                            }
                        }else {
                            showToast(jsonResult.getString("info"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
             break;
                case 1://验证密码
                    // optString yields "" for a missing code, which takes the else branch and
                    // dismisses the HUD.
                    if ("00000".equals(jsonResult.optString("code"))){
                        // The HUD is left showing; the token and coupon steps dismiss it.
                        getOnceToken();
                    }else {
                        mSVProgressHUD.dismissImmediately();
                        ToastUtils.show(SendPrivilegeActivity.this,jsonResult.optString("info"));
                    }
                  break;
                case 2://发放优惠券
                    // The plain progress HUD is removed before the success or error status
                    // replaces it.
                    mSVProgressHUD.dismissImmediately();
                    if ("00000".equals(jsonResult.optString("code"))){
                        mSVProgressHUD.showSuccessWithStatus(jsonResult.optString("info"));
                        // Disabling the button keeps a second coupon from being sent for the same
                        // order from this screen.
                        pay_privilege_tt.setEnabled(false);
                        pay_privilege_tt.setText("已发放");
                        final CSDDialogwithBtn  csdDialogwithBtn = new CSDDialogwithBtn(SendPrivilegeActivity.this,
                                "发放成功", jsonResult.optString("info"), "",
                                "确定", false,true,false,true);
                        csdDialogwithBtn.setOkListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                csdDialogwithBtn.dismiss();
                            }
                        });
                        // Closing the dialog in any way finishes the activity, so the screen ends
                        // after a successful coupon.
                        csdDialogwithBtn.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialogInterface) {
                                finish();
                            }
                        });
                        csdDialogwithBtn.show();
                    }else {
                        mSVProgressHUD.showErrorWithStatus(jsonResult.optString("info"));
                    }
                   break;
            }

        }

        @Override
        public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
            mSVProgressHUD.dismissImmediately();
            showToast("网络错误");
        }

        @Override
        public void onResponseCodeError(int responseCode, int what, Response<String> response) {
            mSVProgressHUD.dismissImmediately();
            showToast("服务器异常");
        }
    };
    /**
     * Requests a one-time token and passes it to sendCoupon. If there is no network, the chain
     * stops here and the HUD is dismissed.
     */
    private void getOnceToken() {
        if (!InparkUtils.isNetworkAvailable(this)) {
            ToastUtils.show(this,"请检查网络");
            mSVProgressHUD.dismissImmediately();
            return;
        }
        if (myApplication.getUserInfo() != null) {
            String url = "https://merchant-api.example/service/api/shop/sys/createOnceToken";
            Map<String, String> paramMap = new HashMap<>();
            paramMap.put("userId", myApplication.getUserInfo().getUserId());
            paramMap.put("loginIdentifier", myApplication.getUserInfo().getLoginIdentifier());
            // Request id 3 uses its own listener, so its reply goes straight to sendCoupon instead
            // of through the shared switch.
            NetWorkStringRequest.getRequestInstance().AddNetWorkStringRequest(SendPrivilegeActivity.this,
                    3, url,paramMap, RequestMethod.GET, new NetWorkStringRequest.OnNetWorkResponse() {
                    @Override
                    public void onSuccess(int what, Response<String> response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.get());
                            // getString throws when "code" is missing, and the catch dismisses the
                            // HUD; a missing "onceToken" is passed on as "".
                            if ("00000".equals(jsonObject.getString("code"))){
                                sendCoupon(jsonObject.optString("onceToken"));
                            }else {
                                mSVProgressHUD.dismissImmediately();
                              ToastUtils.show(SendPrivilegeActivity.this,jsonObject.optString("info"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            mSVProgressHUD.dismissImmediately();
                        }
                    }

                    @Override
                    public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                        mSVProgressHUD.dismissImmediately();
                    }

                    @Override
                    public void onResponseCodeError(int responseCode, int what, Response<String> response) {
                        mSVProgressHUD.dismissImmediately();
                    }
            });

        }
    }


}
