/*
 * Shows a merchant's home screen: a profile header, six coupon counters and a grid of six shortcut
 * tiles, each of which opens another screen. onCreate binds the views, opens a Realm instance,
 * builds the grid and header, loads the counters with a POST request, attaches pull-to-refresh and
 * schedules push setup on delayed handlers. initTotalNum reloads the counters on every onResume
 * and on each pull-to-refresh. Every outcome of that request ends the refresh animation through
 * overRefresh. onDestroy releases the Realm instance and the push broadcast receiver.
 */
package com.welvevia.inpark_merchant.ui;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.welvevia.inpark_merchant.MyApplication;
import com.welvevia.inpark_merchant.R;
import com.welvevia.inpark_merchant.adapter.MainRecyclerAdapter;
import com.welvevia.inpark_merchant.appconfig.Constants;
import com.welvevia.inpark_merchant.bean.HomeBean;
import com.welvevia.inpark_merchant.bean.MainTitleBean;
import com.welvevia.inpark_merchant.bean.OrderMsgBean;
import com.welvevia.inpark_merchant.httprequest.NetWorkStringRequest;
import com.welvevia.inpark_merchant.inparkutils.ImageLoader;
import com.welvevia.inpark_merchant.inparkutils.InparkUtils;
import com.welvevia.inpark_merchant.inparkutils.StatusBarUtil;
import com.welvevia.inpark_merchant.inparkutils.ToastUtils;
import com.welvevia.inpark_merchant.interfaces.OnRecyclerViewItemListener;
import com.welvevia.inpark_merchant.receiver.Push;
import com.welvevia.inpark_merchant.ui.recharge.RechargeActivity;
import com.welvevia.inpark_merchant.ui.setting.MySettingActivity;
import com.welvevia.inpark_merchant.ui.userinfo.EditDataActivity;
import com.welvevia.inpark_merchant.ui.wallet.MyWalletActivity;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.Response;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends AppCompatActivity implements OnRefreshListener {
    private MyApplication myApplication;
    private MainRecyclerAdapter mainRecyclerAdapter;
    /**
     * Shared by the adapter and the click handler. The handler reads the name at the clicked
     * position, so it relies on the adapter showing tiles in this list's order.
     */
    private List<MainTitleBean> titleEntries;
    /**
     * Created in initPush during onCreate. Its pushDataReceiver is registered one second later and
     * unregistered in onDestroy.
     */
    private Push push;
    private RealmResults<OrderMsgBean> messages;
    /**
     * Opened in onCreate and closed in onDestroy; each getDefaultInstance call needs a matching
     * close.
     */
    Realm realm;
    @BindView(R.id.merchant_head)
    ImageView merchant_head;

    @BindView(R.id.merchant_name)
    TextView merchant_name;
    @BindView(R.id.main_recycler_view)
    RecyclerView main_recycler_view;

    /**
     * A static handle, set to the instance in onCreate.
     */
    public static MainActivity activity;
    @BindView(R.id.home_top)
    FrameLayout homeTop;
    @BindView(R.id.home_cd)
    CardView homeCd;
    /**
     * Of the twelve TextViews from here on, initTotalNum writes only the six Num views. The Type
     * views are bound but never set in this class.
     */
    @BindView(R.id.home_totalNum)
    TextView homeTotalNum;
    @BindView(R.id.home_totalType)
    TextView homeTotalType;
    @BindView(R.id.home_surplusNum)
    TextView homeSurplusNum;
    @BindView(R.id.home_surplusType)
    TextView homeSurplusType;
    @BindView(R.id.home_grantNum)
    TextView homeGrantNum;
    @BindView(R.id.home_grantType)
    TextView homeGrantType;
    @BindView(R.id.home_useNum)
    TextView homeUseNum;
    @BindView(R.id.home_useType)
    TextView homeUseType;
    @BindView(R.id.home_nouseNum)
    TextView homeNouseNum;
    @BindView(R.id.home_nouseType)
    TextView homeNouseType;
    @BindView(R.id.home_overNum)
    TextView homeOverNum;
    @BindView(R.id.home_overType)
    TextView homeOverType;
    @BindView(R.id.home_rf)
    SmartRefreshLayout homeRf;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Must follow setContentView, because the views are looked up in the layout that call
        // inflated. Every method below relies on these bound fields.
        ButterKnife.bind(this);
        // initView and initTotalNum both read user info from myApplication, so it has to be
        // assigned before they run.
        myApplication = MyApplication.getInstance();
        realm = Realm.getDefaultInstance();
        activity = this;
        initView();
        initTotalNum();
        initListener();
        initPush();
    }

    private void initListener() {
        StatusBarUtil.setStatusBarColor(this, R.color.app_base_color);
        // After this, a pull gesture on homeRf calls onRefresh, which reloads the counters.
        homeRf.setOnRefreshListener(this);

    }


    /**
     * Posts the shop id and writes the six counts into their views. When offline, a toast is
     * shown, the refresh ends and no request is sent.
     */
    private void initTotalNum() {
        //检查网络状况
        if (!InparkUtils.isNetworkAvailable(this)) {
            ToastUtils.show(this, "请检查网络");
            overRefresh();
        } else {
            Map<String, String> paramMap = new HashMap<>();
            // The shop id sent is the stored user's id from MyApplication.
            paramMap.put("shopId", myApplication.getUserInfo().getUserId());
            NetWorkStringRequest.getRequestInstance().AddNetWorkStringRequest(this, 0, "https://api.parking.example/app/api/shop/shopCoupon/getCouponSummary", paramMap, RequestMethod.POST, new NetWorkStringRequest.OnNetWorkResponse() {
                @Override
                public void onSuccess(int what, Response<String> response) {
                    Gson gson = new Gson();
                    JSONObject jsonResult = null;
                    // Runs before any parsing, so the refresh indicator stops even if the body is
                    // not JSON or the code check rejects it.
                    overRefresh();
                    try {
                        // A body that is not valid JSON leaves jsonResult null. The stack trace is
                        // printed and the counters keep their previous text.
                        jsonResult = new JSONObject(response.get());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (jsonResult != null) {
                        // The body is parsed twice: first as a JSONObject to check the code field,
                        // then by Gson into HomeBean only when the code matches the literal. A
                        // missing code field falls to the else branch.
                        if (jsonResult.optString("code").equals("00000")) {
                            HomeBean homeBean = gson.fromJson(response.get(), HomeBean.class);
                            if (homeBean != null) {
                                // Data maps to views as follows: total, unsent, sent, used, unused
                                // and expired go to the total, surplus, grant, use, nouse and over
                                // views in that order.
                                homeTotalNum.setText(homeBean.getData().getTotal() + "");
                                homeSurplusNum.setText(homeBean.getData().getUnsent() + "");
                                homeGrantNum.setText(homeBean.getData().getSent() + "");
                                homeUseNum.setText(homeBean.getData().getUsed() + "");
                                homeNouseNum.setText(homeBean.getData().getUnused() + "");
                                homeOverNum.setText(homeBean.getData().getExpired() + "");
                            }
                        } else {
                            // Any other code shows the server's info text as a toast.
                            ToastUtils.show(MainActivity.this, jsonResult.optString("info"));
                        }
                    }
                }

                @Override
                public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                    // A network failure or an HTTP status error only ends the refresh. No message
                    // is shown and the counters are unchanged.
                    overRefresh();
                }

                @Override
                public void onResponseCodeError(int responseCode, int what, Response<String> response) {
                    overRefresh();
                }
            });
        }
    }


    /**
     * 注册推送消息广播接收器
     */
    public void registerPush() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Constants.PUSH_MESSAGE_ACTION);
        // Only called from initPush's delayed task, which runs after push has been assigned.
        registerReceiver(push.pushDataReceiver, filter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // push is assigned in onCreate, so this check matters only if onCreate never reached
        // initPush.
        if (push != null) {
            unregisterReceiver(push.pushDataReceiver);
        }
        // Closes the instance opened in onCreate; Realm objects obtained from it must not be used
        // after this.
        realm.close();
    }

    /**
     * 关闭刷新
     */
    public void overRefresh() {
        // finishRefresh is skipped while refresh is disabled on homeRf.
        if (homeRf.isEnableRefresh()) {
            homeRf.finishRefresh();
        }
    }

    private void initPush() {
        push = new Push(MainActivity.this);
        // Both tasks run on a Handler created on the UI thread. The message fetch and receiver
        // registration run after 1000 ms and the push service registration after 1500 ms, so the
        // receiver is in place half a second before registerPushService.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                push.getMessageInfo();
                registerPush();
            }
        }, 1000);
        new Handler().postDelayed(new Runnable() {
            public void run() {
                push.registerPushService();
            }
        }, 1500);
    }

    private void initView() {
        titleEntries = new ArrayList<>();
        titleEntries.add(new MainTitleBean("发放", R.drawable.home_grant));
        titleEntries.add(new MainTitleBean("已发放", R.drawable.home_ugrant));
        titleEntries.add(new MainTitleBean("购买", R.drawable.home_purachse));
        titleEntries.add(new MainTitleBean("钱包", R.drawable.home_wallte));
        titleEntries.add(new MainTitleBean("充值", R.drawable.home_recharge));
        titleEntries.add(new MainTitleBean("设置", R.drawable.home_setting));
        // With a span count of 4, the six tiles fill one row of four and a second row of two.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4);
        main_recycler_view.setLayoutManager(gridLayoutManager);
        mainRecyclerAdapter = new MainRecyclerAdapter(this, titleEntries);
        main_recycler_view.setAdapter(mainRecyclerAdapter);
        // The header shows the circular icon and the name only when user info exists; otherwise
        // the layout's defaults remain.
        if (myApplication.getUserInfo() != null) {
            ImageLoader.withCircle(this, myApplication.getUserInfo().getIcon(), merchant_head);
            merchant_name.setText(myApplication.getUserInfo().getName());
        }
        // Dispatch goes by tile name, not by position, so reordering titleEntries changes the grid
        // but not which screen each tile opens. A name that matches no branch does nothing.
        mainRecyclerAdapter.setOnRecyclerViewItemListener(new OnRecyclerViewItemListener() {
            @Override
            public void onItemClickListener(int position, View parent) {
                Intent intent = new Intent();
                if ("发放".equals(titleEntries.get(position).getName())) {
                    intent.setClass(MainActivity.this, SendGrantActivity.class);
                    startActivity(intent);
                } else if ("已发放".equals(titleEntries.get(position).getName())) {
                    intent.setClass(MainActivity.this, UseGrantActivity.class);
                    startActivity(intent);
                } else if ("设置".equals(titleEntries.get(position).getName())) {
                    intent.setClass(MainActivity.this, MySettingActivity.class);
                    startActivity(intent);
                } else if ("购买".equals(titleEntries.get(position).getName())) {
                    intent.setClass(MainActivity.this, PayGrantActivity.class);
                    startActivity(intent);
                } else if ("充值".equals(titleEntries.get(position).getName())) {
                    intent.setClass(MainActivity.this, RechargeActivity.class);
                    startActivity(intent);
                } else if ("钱包".equals(titleEntries.get(position).getName())) {
                    intent.setClass(MainActivity.this, MyWalletActivity.class);
                    startActivity(intent);
                }
            }

            @Override
            public void onItemLongClickListener(int position, View parent) {

            }
        });


        merchant_head.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, EditDataActivity.class);
                // Request code 100 ties this launch to the check in onActivityResult.
                startActivityForResult(intent, 100);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK from the edit screen refreshes the header. The icon and name are read
        // again from MyApplication, not from the returned intent.
        if (requestCode == 100 && resultCode == RESULT_OK) {
            if (myApplication.getUserInfo() != null) {
                ImageLoader.withCircle(this, myApplication.getUserInfo().getIcon(), merchant_head);
                merchant_name.setText(myApplication.getUserInfo().getName());
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // On first start this also runs right after onCreate, so the counters are requested twice
        // then. Later calls refresh them each time the screen returns to the foreground.
        initTotalNum();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshlayout) {
        // The refresh animation started by the gesture is ended by overRefresh in whichever
        // callback the request reaches, or at once when offline.
        initTotalNum();
    }
}
