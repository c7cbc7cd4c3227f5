/*
 * Shows a recharge screen where a merchant picks one of four fixed amounts and a payment method,
 * then pays through Alipay. onCreate binds the views, builds the amount grid and wires the
 * listeners, creates the WeChat API handle, builds an AESControl on a separate thread, and asks
 * the server whether to show the payment agreement. The pay button posts the amount to the
 * recharge endpoint, and a successful reply hands the returned order string to the Alipay helper,
 * whose result comes back through mHandler. The ifChargeSuccess flag, set there or in onRestart
 * from the application's WeChat fields, decides whether leaving by back or the title bar returns
 * RESULT_OK.
 */
package com.welvevia.inpark_merchant.ui.recharge;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.welvevia.inpark_merchant.MyApplication;
import com.welvevia.inpark_merchant.R;
import com.welvevia.inpark_merchant.adapter.RechargeAdapter;
import com.welvevia.inpark_merchant.appconfig.Constants;
import com.welvevia.inpark_merchant.base.BaseActivity;
import com.welvevia.inpark_merchant.bean.BalanceBean;
import com.welvevia.inpark_merchant.bean.ChooseMoneyBean;
import com.welvevia.inpark_merchant.bean.UrlBean;
import com.welvevia.inpark_merchant.bean.WxPay;
import com.welvevia.inpark_merchant.httprequest.NetWorkStringRequest;
import com.welvevia.inpark_merchant.inparkutils.AESControl;
import com.welvevia.inpark_merchant.inparkutils.InparkUtils;
import com.welvevia.inpark_merchant.inparkutils.ToastUtils;
import com.welvevia.inpark_merchant.interfaces.OnRecyclerViewItemListener;
import com.welvevia.inpark_merchant.interfaces.TitleBarCallBack;
import com.welvevia.inpark_merchant.pay.AliPayCommon;
import com.welvevia.inpark_merchant.pay.PayResult;
import com.welvevia.inpark_merchant.ui.setting.WebActivity;
import com.welvevia.inpark_merchant.widget.customview.BaseTitleView;
import com.welvevia.inpark_merchant.widget.customview.dialog.SVProgressHUD;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 充值界面
 */

public class RechargeActivity extends BaseActivity {

    @BindView(R.id.recharge_rv)
    RecyclerView recharge_rv;                //充值金额
    @BindView(R.id.recharge_ll)
    LinearLayout rechargeLl;                //充值的协议父试图
    @BindView(R.id.recharge)
    Button recharge;                        //充值
    @BindView(R.id.pay_alipay_rl)
    LinearLayout pay_alipay_rl;             //支付宝
    @BindView(R.id.pay_weixin_rl)
    LinearLayout pay_weixin_rl;             //微信
    @BindView(R.id.pay_alipay_ck)
    CheckBox pay_alipay_ck;                 //支付宝勾选框
    @BindView(R.id.pay_weixin_ck)
    CheckBox pay_weixin_ck;                 //微信勾选框
    @BindView(R.id.recharge_agreement)
    TextView recharge_agreement;            //协议
    private SVProgressHUD mSvProgressHUD;
    private RechargeAdapter mAdapter;
    private ArrayList<ChooseMoneyBean> moneyBeanList;        //充值金额的数组
    /**
     * Starts at "50" to match the first amount, which initView marks as chosen. The grid click
     * listener keeps the two in step.
     */
    private String chooseMoney = "50";                        //选中的充值的金额
    private IWXAPI api;
    private AESControl aes;
    private BalanceBean balanceBean;
    /**
     * Set by the Alipay handler and by onRestart. Read by onBackPressed and the title bar's back
     * button to return RESULT_OK.
     */
    private boolean ifChargeSuccess;        //是否充值成功
    private MyApplication myApplication;

    //定义的页面需要用到的网址链接
    UrlBean urlBean;

    /**
     * 阿里支付的回调
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Only what SDK_PAY_FLAG is handled. The Alipay helper built in payByAl is handed this
            // Handler, and msg.obj is cast to Map<String, String> without a check.
            switch (msg.what) {
                case Constants.SDK_PAY_FLAG: {
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultStatus = payResult.getResultStatus();
                    // Status 9000 counts as success and closes the screen with RESULT_OK. 8000
                    // leaves the screen with no toast. Any other status, null included, shows the
                    // failure toast, since TextUtils.equals is null-safe.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        ToastUtils.show(RechargeActivity.this, "充值成功");
                        setResult(RESULT_OK);
                        finish();
                        // finish() returns before the activity is torn down, so the flag is still
                        // set for any back event that arrives in between.
                        ifChargeSuccess = true;
                    } else if (!TextUtils.equals(resultStatus, "8000")) {
                        ToastUtils.show(RechargeActivity.this, "充值失败");
                    }
                }
                break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge);
        ButterKnife.bind(this);
        mSvProgressHUD = new SVProgressHUD(this);
        myApplication = MyApplication.getInstance();
        setViewType(4);
        initView();
        api = WXAPIFactory.createWXAPI(this, null);
        // AESControl is built off the main thread, so aes stays null until that thread finishes.
        // startPay launches Alipay only after aes is set.
        new Thread(new Runnable() {
            @Override
            public void run() {
                aes = new AESControl();
            }
        }).start();

        //获取网址的链接
        getUrl();
    }

    //获取页面需要的连接
    private void getUrl() {
        //定义接口地址
        String url = "https://api.merchant.example/api/shop/login/getAgreement";
        // The agreement request sends no parameters. Its reply decides whether the agreement row
        // shows and what title it carries.
        Map<String, String> paramMap = new HashMap<>();
        NetWorkStringRequest.getRequestInstance().AddNetWorkStringRequest(this, 0, url, paramMap, RequestMethod.POST, new NetWorkStringRequest.OnNetWorkResponse() {
            @Override
            public void onSuccess(int what, Response<String> response) {

                Gson gson = new Gson();

                // A body that is not JSON leaves jsonObject null, and the agreement row is then
                // hidden below, just as for any code other than "00000".
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(response.get());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (jsonObject != null) {
                    if (jsonObject.optString("code").equals("00000")) {
                        // The reply is mapped onto UrlBean only after code "00000". The agreement
                        // link listener reads this field later, so until then, or after a failure,
                        // it stays null and taps on the link do nothing.
                        urlBean = gson.fromJson(response.get(), UrlBean.class);
                        /**
                         * isShow String Y,N (是否需要展示协议)
                         *
                         */
                        if ("N".equals(urlBean.getData().getPayAgreement().getIsShow())) {
                            rechargeLl.setVisibility(View.GONE);
                        } else {
                            // Any isShow other than "N", null included, shows the row, because
                            // equals is called on the literal.
                            rechargeLl.setVisibility(View.VISIBLE);
                        }
                        // The name is wrapped in 《》 title marks, so a name X is shown as 《X》.
                        recharge_agreement.setText("《" + urlBean.getData().getPayAgreement().getName() + "》");
                    } else {
                        rechargeLl.setVisibility(View.GONE);
                    }
                } else {
                    rechargeLl.setVisibility(View.GONE);
                }

            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                //出现错误的话 协议隐藏
                rechargeLl.setVisibility(View.GONE);
            }

            @Override
            public void onResponseCodeError(int responseCode, int what, Response<String> response) {
                //错误码错误 协议隐藏
                rechargeLl.setVisibility(View.GONE);
            }
        });
    }

    private void initView() {
        // Four fixed amounts, with "50" preselected to match the starting value of chooseMoney.
        // The two-column grid below lays them out as two rows of two.
        moneyBeanList = new ArrayList<>();
        moneyBeanList.add(new ChooseMoneyBean("50", true));
        moneyBeanList.add(new ChooseMoneyBean("100", false));
        moneyBeanList.add(new ChooseMoneyBean("200", false));
        moneyBeanList.add(new ChooseMoneyBean("500", false));

        recharge_rv.setLayoutManager(new GridLayoutManager(this, 2));

        mAdapter = new RechargeAdapter(this, moneyBeanList);

        mAdapter.setOnRecyclerViewItemListener(new OnRecyclerViewItemListener() {
            @Override
            public void onItemClickListener(int position, View itemView) {
                // Only one amount can be chosen: every bean is cleared, the tapped one is set, and
                // notifyDataSetChanged redraws all items. Tapping position 2, for example, makes
                // chooseMoney "200" and the button read 确定支付200元.
                for (ChooseMoneyBean bean : moneyBeanList) {
                    bean.setChoosed(false);
                }
                moneyBeanList.get(position).setChoosed(true);
                mAdapter.notifyDataSetChanged();
                chooseMoney = moneyBeanList.get(position).getMoney();
                recharge.setText("确定支付" + chooseMoney + "元");
                recharge.setBackgroundResource(R.drawable.login_bg);
            }

            @Override
            public void onItemLongClickListener(int position, View itemView) {

            }
        });
        recharge_rv.setAdapter(mAdapter);
        pay_alipay_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Either way the tap leaves Alipay checked and WeChat unchecked, so the two boxes
                // act as a single choice.
                if (pay_alipay_ck.isChecked()) {
                    pay_alipay_ck.setChecked(true);
                    pay_weixin_ck.setChecked(false);
                } else {
                    pay_alipay_ck.setChecked(true);
                    pay_weixin_ck.setChecked(false);
                }
            }
        });

        pay_weixin_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Either way the tap leaves WeChat checked and Alipay unchecked, which mirrors the
                // Alipay row.
                if (pay_weixin_ck.isChecked()) {
                    pay_weixin_ck.setChecked(true);
                    pay_alipay_ck.setChecked(false);
                } else {
                    pay_weixin_ck.setChecked(true);
                    pay_alipay_ck.setChecked(false);
                }
            }
        });

        recharge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(chooseMoney)) {
                    return;
                }
                // A payment starts only when Alipay is checked and WeChat is not, and it is always
                // sent as payType 1. With WeChat selected, a tap here starts nothing.
                if (pay_alipay_ck.isChecked()) {
                    if (!pay_weixin_ck.isChecked()) {
                        startPay(1);
                    }
                }
            }
        });


        recharge_agreement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The link opens WebActivity with the agreement's url and name only after the
                // agreement reply has been parsed. Before that, taps are ignored.
                if (urlBean != null && urlBean.getData().getPayAgreement() != null) {
                    Intent intent = new Intent(RechargeActivity.this, WebActivity.class);
                    intent.putExtra("url", urlBean.getData().getPayAgreement().getUrl());
                    intent.putExtra("title", urlBean.getData().getPayAgreement().getName());
                    startActivity(intent);
                }
            }
        });

        recharge.setBackgroundResource(R.drawable.login_bg);
        
    }

    @Override
    public void onBackPressed() {
        // Returns RESULT_OK when either payment path has recorded success, including a WeChat
        // success that left this screen open.
        if (ifChargeSuccess) {
            setResult(RESULT_OK);
        }
        super.onBackPressed();
    }

    private void getOnceToken(final int type) {
        mSvProgressHUD.showWithStatus("订单处理中...");
        if (!InparkUtils.isNetworkAvailable(this)) {
            ToastUtils.show(this, "请检查网络");
            mSvProgressHUD.dismissImmediately();
            return;
        }
        if (myApplication.getUserInfo() != null) {
            String url = "https://api.merchant.example/api/shop/sys/createOnceToken";
            Map<String, String> paramMap = new HashMap<>();
            paramMap.put("userId", myApplication.getUserInfo().getUserId());
            paramMap.put("loginIdentifier", myApplication.getUserInfo().getLoginIdentifier());
            NetWorkStringRequest.getRequestInstance().AddNetWorkStringRequest(RechargeActivity.this, 0, url, paramMap, RequestMethod.GET, new NetWorkStringRequest.OnNetWorkResponse() {
                @Override
                public void onSuccess(int what, Response<String> response) {
                    try {
                        JSONObject jsonObject = new JSONObject(response.get());
                        if (!"00000".equals(jsonObject.getString("code"))) {
                            mSvProgressHUD.dismissImmediately();
                            ToastUtils.show(RechargeActivity.this, jsonObject.optString("info"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                    mSvProgressHUD.dismissImmediately();
                }

                @Override
                public void onResponseCodeError(int responseCode, int what, Response<String> response) {
                    mSvProgressHUD.dismissImmediately();
                }
            });
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // The application object carries the WeChat result back to this screen. isOnPay and
        // isWeixinPay are cleared first, so a later restart does not act on the same result again.
        // Only retCode "0" shows a toast and sets ifChargeSuccess, and it does not close the
        // screen.
        if (myApplication.isOnPay()) {
            myApplication.setOnPay(false);
            if (myApplication.isWeixinPay()) {
                myApplication.setWeixinPay(false);
                if ("0".equals(myApplication.getRetCode())) {
                    ToastUtils.show(this, "支付成功");
                    ifChargeSuccess = true;
                } else if ("-1".equals(myApplication.getRetCode())) {
                } else if ("-2".equals(myApplication.getRetCode())) {
                }
            }
        }
    }

    private void startPay(final int payType) {
        // The spinner is shown before the network check, so the no-network branch has to dismiss
        // it before returning.
        mSvProgressHUD.showWithStatus("正在充值中...");
        if (!InparkUtils.isNetworkAvailable(RechargeActivity.this)) {
            ToastUtils.show(RechargeActivity.this, "请检查网络");
            mSvProgressHUD.dismissImmediately();
            return;
        }


        //定义接口的地址
        String url = "https://api.merchant.example/api/shop/account/reCharge";

        Map<String, String> paramMap = new HashMap<>();
        // The shop is identified by the logged-in user's ID, and payAmount is the chosen amount as
        // a string, for example "100".
        paramMap.put("shopId", myApplication.getUserInfo().getUserId());
        paramMap.put("payAmount", chooseMoney);
        paramMap.put("partnerId", "20190626");
        paramMap.put("fromType", "1");
        paramMap.put("payType", payType + "");

        NetWorkStringRequest.getRequestInstance().AddNetWorkStringRequest(RechargeActivity.this, 0, url, paramMap, RequestMethod.POST, new NetWorkStringRequest.OnNetWorkResponse() {
            @Override
            public void onSuccess(int what, Response<String> response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.get());
                    if ("00000".equals(jsonObject.getString("code"))) {
                        // Only payType 1 is handled. The order string sits at data.data in the
                        // reply and is passed unchanged to the Alipay helper.
                        switch (payType) {
                            case 1:
                                if (aes != null) {
                                    mSvProgressHUD.dismissImmediately();
                                    payByAl(jsonObject.getJSONObject("data").getString("data"));
                                }
                                break;
                            default:
                                break;
                        }
                    } else {
                        // A non-"00000" code shows the server's info text. getString throws when
                        // info is absent, and that case then falls to the catch below.
                        mSvProgressHUD.dismissImmediately();
                        ToastUtils.show(RechargeActivity.this, jsonObject.getString("info"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    mSvProgressHUD.dismissImmediately();
                }
            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                // Both error callbacks wait 300 ms, then replace the spinner with a black-masked
                // error overlay reading 支付失败.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mSvProgressHUD.dismissImmediately();
                        mSvProgressHUD.showErrorWithStatus("支付失败", SVProgressHUD.SVProgressHUDMaskType.Black);
                    }
                }, 300);
            }

            @Override
            public void onResponseCodeError(int responseCode, int what, Response<String> response) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mSvProgressHUD.dismissImmediately();
                        mSvProgressHUD.showErrorWithStatus("支付失败", SVProgressHUD.SVProgressHUDMaskType.Black);
                    }
                }, 300);
            }
        });

    }

    @Override
    protected View getTopBar() {
        // The back image in the title bar does the same as onBackPressed: it passes RESULT_OK on
        // when ifChargeSuccess is set, then finishes.
        return new BaseTitleView.Builder(this)
                .setCenterString("充值")
                .setLeftImgRes(R.drawable.left_back).setCallBack(new TitleBarCallBack() {

                    @Override
                    public void onFinishClickListener() {
                        if (ifChargeSuccess) {
                            setResult(RESULT_OK);
                        }
                        finish();
                    }

                }).build().getTitleView();
    }

    @Override
    protected void reLoad() {
    }

    private void payByAl(String payInfo) {
        // AliPayCommon is given mHandler, so the payment result arrives as an SDK_PAY_FLAG message
        // and is handled there.
        AliPayCommon aliPay = new AliPayCommon(this, mHandler);
        aliPay.pay(payInfo);
    }

    private void payWeixin(WxPay.DataBean.PayInfoBean payBean) {
        com.welvevia.inpark_merchant.pay.WxPay wxpay = new com.welvevia.inpark_merchant.pay.WxPay(api, this, payBean);
        wxpay.startPay();
    }
}
