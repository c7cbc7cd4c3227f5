/*
 * Shows a pageable list of coupon models for the logged-in shop and lets the shop buy them.
 * onCreate binds the views, asks whether a payment password is set, loads page 1 and wires the
 * scroll and refresh listeners. Pull-down reloads page 1, pull-up asks for page index+1, and
 * onStateChanged keeps the header and footer text and animations in step. A pay tap fetches the
 * usable balance and opens PayGrantDialog, whose submit stores payBean, payType and couponNum.
 * Types 3 and 4 then pass through check() and the password dialog before getOrder, other types
 * call getOrder at once, and AliPayCommon results come back through mHandler.
 */
package com.welvevia.inpark_merchant.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnMultiPurposeListener;
import com.welvevia.inpark_merchant.MyApplication;
import com.welvevia.inpark_merchant.R;
import com.welvevia.inpark_merchant.adapter.SendGrantAdapter;
import com.welvevia.inpark_merchant.appconfig.Constants;
import com.welvevia.inpark_merchant.base.BaseActivity;
import com.welvevia.inpark_merchant.bean.BalanceBean;
import com.welvevia.inpark_merchant.bean.SendCouponBean;
import com.welvevia.inpark_merchant.bean.alpay;
import com.welvevia.inpark_merchant.httprequest.NetWorkStringRequest;
import com.welvevia.inpark_merchant.inparkutils.ToastUtils;
import com.welvevia.inpark_merchant.interfaces.TitleBarCallBack;
import com.welvevia.inpark_merchant.pay.AliPayCommon;
import com.welvevia.inpark_merchant.pay.PayResult;
import com.welvevia.inpark_merchant.ui.wallet.PasswordSettingActivity;
import com.welvevia.inpark_merchant.widget.customview.BaseTitleView;
import com.welvevia.inpark_merchant.widget.customview.PullToMoreAnimation;
import com.welvevia.inpark_merchant.widget.customview.dialog.CSDDialogwithBtn;
import com.welvevia.inpark_merchant.widget.customview.dialog.PassWordDialog;
import com.welvevia.inpark_merchant.widget.customview.dialog.PayGrantDialog;
import com.welvevia.inpark_merchant.widget.customview.dialog.SVProgressHUD;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the refresh layout's listener, the adapter's coupon listener and the password dialog's
 * submit listener, so all three feed back into this one object.
 */
public class PayGrantActivity extends BaseActivity implements OnMultiPurposeListener,SendGrantAdapter.sendCouponListener,PassWordDialog.submitListener{
    @BindView(R.id.empty_iv)
    ImageView emptyIv;
    @BindView(R.id.empty_tv)
    TextView emptyTv;
    @BindView(R.id.empty_ll)
    LinearLayout emptyLl;
    @BindView(R.id.head_iv)
    PullToMoreAnimation headIv;
    @BindView(R.id.head_tv)
    TextView headTv;
    @BindView(R.id.refresh_fl)
    FrameLayout refreshFl;
    @BindView(R.id.addparkList)
    RecyclerView addparkList;
    @BindView(R.id.footer_iv)
    PullToMoreAnimation footerIv;
    @BindView(R.id.footer_tv)
    TextView footerTv;
    @BindView(R.id.footer_fl)
    FrameLayout footerFl;
    @BindView(R.id.parklot_refresh)
    SmartRefreshLayout parklotRefresh;
    /**
     * The one list shared with the adapter through initAdapter. A refresh clears it and a
     * load-more appends to it, and emptyLl is shown or hidden from its size.
     */
    List<SendCouponBean.DataBean.ListBean> dataList = new ArrayList<>();
    SendGrantAdapter adapter;
    /**
     * This is the 1-based page number of the last loaded page. Refresh resets it to 1 and
     * load-more moves it on when the next page arrives.
     */
    int index =1;
    /** Posts the footer's delayed loading text; cleared when the load finishes. */
    private Handler footerHandler = new Handler();
    /**
     * The coupon model picked in the buy dialog, kept so submit(pass) can place the order after
     * the password is typed.
     */
    SendCouponBean.DataBean.ListBean payBean;
    /**
     * The last usable balance fetched. It is reset to 0 when the balance request fails or returns
     * a non-success code.
     */
    double balance = 0;
    /**
     * Kept so a later pay tap or a finished purchase can dismiss the buy dialog that is open.
     */
    PayGrantDialog payGrantDialog;
    /**
     * Created anew on each check() that reaches the password branch. getOrder dismisses it on a
     * success code.
     */
    private PassWordDialog passWordDialog;
    /**
     * Shown while getOrder runs and dismissed on every response.
     */
    private SVProgressHUD mSVProgressHUD;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sendgrant);
        // Binding must come before getPass, initData and initListener, since they touch the bound
        // views.
        ButterKnife.bind(this);
        mSVProgressHUD = new SVProgressHUD(this);
        // Runs asynchronously and only updates the flag in user info. If check() runs before the
        // reply arrives, it reads whatever flag user info already held.
        getPass();
        initData();
        initListener();
    }

    private void initListener() {
        refreshFl.setBackgroundResource(R.color.app_ec);
        footerFl.setBackgroundResource(R.color.app_ec);
        // This activity receives onRefresh, onLoadMore and onStateChanged from the layout.
        parklotRefresh.setOnMultiPurposeListener(this);
        //列表滑到顶部时才允许下拉刷新
        addparkList.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Refresh is switched off on every scroll event and back on only when the list
                // cannot scroll further up, so pull-down works just at the top.
                parklotRefresh.setEnableRefresh(false);
                if (!addparkList.canScrollVertically(-1)) {
                    parklotRefresh.setEnableRefresh(true);//设置是否启用下拉刷新功能
                }
                // The cast holds because setRecyAdapter installs a LinearLayoutManager.
                LinearLayoutManager lm = (LinearLayoutManager) recyclerView.getLayoutManager();
                int totalItemCount = recyclerView.getAdapter().getItemCount();
                int lastVisibleItemPosition = lm.findLastVisibleItemPosition();
                int visibleItemCount = recyclerView.getChildCount();
                // Load-more is switched on once the last item is visible. For example, with 10
                // items the last visible position must be 9. Nothing here switches it off again.
                if(lastVisibleItemPosition== totalItemCount-1&&visibleItemCount>0){
                    parklotRefresh.setEnableLoadMore(true);//设置是否启用上拉加载功能
                }
            }
        });
    }


    private void initData() {
        setViewType(4);
        // The first load asks for page 1 with 10 items as a refresh, so the list is replaced
        // rather than appended to.
        getCouponList(1,10,true);
    }
    /**
     * Requests one page of coupon models. index is the 1-based page, count is the page size, and
     * isRefresh true replaces the list instead of appending.
     */
    private void getCouponList(int index, int count, boolean isRefresh) {
        // The shop id comes from the logged-in user, and index and count are sent as decimal
        // strings.
        Map<String,String>paramMap = new HashMap<>();
        paramMap.put("shopId", MyApplication.getInstance().getUserInfo().getUserId());
        paramMap.put("index",index+"");
        paramMap.put("count",count+"");
        NetWorkStringRequest.getRequestInstance().AddNetWorkStringRequest(this, 0, "https://api.parking.example/service/api/shop/shopCoupon/getModelList", paramMap, RequestMethod.POST, new NetWorkStringRequest.OnNetWorkResponse() {
            @Override
            public void onSuccess(int what, Response<String> response) {
                Gson gson = new Gson();
                JSONObject jsonResult = null;
                try {
                    jsonResult = new JSONObject(response.get());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Only code "00000" counts as success. If the body is not JSON, jsonResult stays
                // null and the else branch shows the empty view without a toast. Either way the
                // gesture is ended.
                if (jsonResult != null && jsonResult.optString("code").equals("00000")) {
                    // The whole body is parsed again with Gson into the typed bean once the code
                    // check has passed.
                    SendCouponBean sendCouponBean = gson.fromJson(response.get(), SendCouponBean.class);
                    if (sendCouponBean!=null){
                        // A refresh empties the list before adding. A load-more records its page
                        // in the field only after a success code, so a failed load-more leaves
                        // index as it was and the next pull asks for the same page again.
                        if (isRefresh){
                            dataList.clear();
                        }else {
                            PayGrantActivity.this.index = index;
                        }
                        // An empty page adds nothing. The toast appears only when items are
                        // already shown, so an empty first page shows just the empty view.
                        if (sendCouponBean.getData().getList()!=null&&sendCouponBean.getData().getList().size()>0){
                            dataList.addAll(sendCouponBean.getData().getList());
                        }else {
                            if (dataList.size()>0){
                                ToastUtils.show(PayGrantActivity.this,"没有数据啦");
                            }
                        }
                        // The same dataList object is passed every time, whether the adapter is
                        // new or updated.
                        initAdapter(dataList);
                        if (dataList.size()>0) {
                            emptyLl.setVisibility(View.GONE);
                        }else {
                            emptyLl.setVisibility(View.VISIBLE);
                        }
                    }
                    // Ending the gesture here stops the header or footer animation even when the
                    // bean is null.
                    overRefresh();
                } else {
                    emptyLl.setVisibility(View.VISIBLE);
                    if (jsonResult != null) {
                        ToastUtils.show(PayGrantActivity.this,jsonResult.optString("info"));
                    }
                    overRefresh();
                }
            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                // A failed request keeps the items already loaded and shows the empty view only if
                // there are none.
                emptyLl.setVisibility(dataList.isEmpty() ? View.VISIBLE : View.GONE);
                overRefresh();
            }

            @Override
            public void onResponseCodeError(int responseCode, int what, Response<String> response) {
                // Handled the same way as onFailed, so a bad status code also ends the gesture.
                emptyLl.setVisibility(dataList.isEmpty() ? View.VISIBLE : View.GONE);
                overRefresh();
            }
        });
    }
    /**
     * Finishes whichever gestures are enabled. It is called on every outcome of getCouponList, so
     * the header or footer never stays spinning.
     */
    private void overRefresh() {
        if (parklotRefresh.isEnableRefresh()) {
            parklotRefresh.finishRefresh();
        }
        if (parklotRefresh.isEnableLoadMore()) {
            parklotRefresh.finishLoadMore();
        }
    }

    private void initAdapter(List<SendCouponBean.DataBean.ListBean> dataList) {
        // The first call creates the adapter and attaches it with a layout manager. Later calls
        // hand the list to updateDatas and keep the same adapter.
        if (adapter==null){
            adapter = new SendGrantAdapter(dataList,2,this);
            setRecyAdapter(adapter);
        }else {
            adapter.updateDatas(dataList);
        }
        // Registers this activity for sendCoupon and payCoupon on every call.
        adapter.setSendCouponListener(this);
    }
    private void setRecyAdapter(SendGrantAdapter adapter) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        addparkList.setLayoutManager(layoutManager);
        addparkList.setAdapter(adapter);
    }
    @Override
    protected View getTopBar() {
        // The title bar shows a centred title and a back arrow whose callback finishes the
        // activity.
        return new BaseTitleView.Builder(this)
                .setCenterString("购买停车券")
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

    /**
     * Asks the server whether the shop has a payment password and stores the boolean in user info.
     * Failures, bad status codes and non-success codes leave the stored flag as it was.
     */
    private void getPass() {
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("shopId", MyApplication.getInstance().getUserInfo().getUserId());
        NetWorkStringRequest.getRequestInstance().AddNetWorkStringRequest(this, 0, "https://api.parking.example/service/api/shop/account/hasPaymentPassword", paramMap, RequestMethod.POST, new NetWorkStringRequest.OnNetWorkResponse() {
            @Override
            public void onSuccess(int what, Response<String> response) throws JSONException {
                try {
                    JSONObject jsonResult = new JSONObject(response.get());
                    if (jsonResult != null && jsonResult.optString("code").equals("00000")) {
                        // getJSONObject and getBoolean throw if data or the key is missing, and
                        // the catch below swallows that without changing the flag.
                        boolean havePayPwd = jsonResult.getJSONObject("data").getBoolean("paymentPasswordSet");
                        MyApplication.getInstance().getUserInfo().setHavePayPwd(havePayPwd);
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
    }

    @Override
    public void onHeaderMoving(RefreshHeader header, boolean isDragging, float percent, int offset, int headerHeight, int maxDragHeight) {

    }

    @Override
    public void onHeaderReleased(RefreshHeader header, int headerHeight, int maxDragHeight) {

    }

    @Override
    public void onHeaderStartAnimator(RefreshHeader header, int headerHeight, int maxDragHeight) {

    }

    @Override
    public void onHeaderFinish(RefreshHeader header, boolean success) {

    }

    @Override
    public void onFooterMoving(RefreshFooter footer, boolean isDragging, float percent, int offset, int footerHeight, int maxDragHeight) {

    }

    @Override
    public void onFooterReleased(RefreshFooter footer, int footerHeight, int maxDragHeight) {

    }

    @Override
    public void onFooterStartAnimator(RefreshFooter footer, int footerHeight, int maxDragHeight) {

    }

    @Override
    public void onFooterFinish(RefreshFooter footer, boolean success) {

    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // The next page is asked for, and index moves on when it arrives. For example, with index
        // at 2 this asks for page 3, items 21 to 30 at 10 per page.
        getCouponList(index+1,10,false);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // index is reset before the request, so the next load-more counts from page 1 again even
        // if this refresh fails.
        index = 1;
        getCouponList(index,10,true);
    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
        // Header states drive headTv and headIv, and footer states drive footerTv and footerIv.
        // Other states leave the views unchanged.
        switch (newState){
            case PullDownToRefresh:
                headTv.setText("下拉刷新");
                break;
            // Refreshing and RefreshReleased share the same text and start the header animation,
            // which RefreshFinish stops.
            case Refreshing:
                case RefreshReleased:
                headTv.setText("刷新中");
                headIv.startAnimation();
                break;
            case ReleaseToRefresh:
                headTv.setText("释放刷新");
                break;
            case RefreshFinish:
                headTv.setText("刷新成功");
                headIv.stopAnimation();
                break;
            case PullUpToLoad:
                footerTv.setText("上拉加载");
                break;
            case Loading:
            case LoadReleased:
                if (refreshLayout.isEnableLoadMore()) {
                    footerTv.setText("释放加载");
                    // Shows the release text first. After 1000 ms it switches to the loading text
                    // and starts the footer animation, unless the load has finished by then. This
                    // happens only while load-more is enabled.
                    footerHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            footerTv.setText("加载中...");
                            footerIv.startAnimation();
                        }
                    }, 1000);
                }
                break;
            case LoadFinish:
                // Dropping every pending message on footerHandler is what keeps the delayed
                // loading text from overwriting the finished text or restarting the animation.
                footerHandler.removeCallbacksAndMessages(null);
                footerTv.setText("加载成功");
                footerIv.stopAnimation();
                break;
        }
    }

    @Override
    public void sendCoupon(SendCouponBean.DataBean.ListBean data) {

    }
    @Override
    public void payCoupon(SendCouponBean.DataBean.ListBean data) {
        // The buy dialog is not opened directly, because it needs the current balance first.
        getAccount(data);
    }

    /**
     * The balance is fetched again on every pay tap. The buy dialog opens only after a success
     * response; failures only reset balance to 0 and show nothing.
     */
    private void getAccount(SendCouponBean.DataBean.ListBean data) {
        // Only the shop id is sent, and the request uses GET, unlike the coupon list.
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("shopId", MyApplication.getInstance().getUserInfo().getUserId());
        NetWorkStringRequest.getRequestInstance().AddNetWorkStringRequest(this, 0, "https://api.parking.example/service/api/shop/account/getUsableBalance", paramMap, RequestMethod.GET, new NetWorkStringRequest.OnNetWorkResponse() {
            @Override
            public void onSuccess(int what, Response<String> response) {
                try {
                    JSONObject jsonResult = new JSONObject(response.get());
                    // getString throws if code is absent. The catch below then leaves balance
                    // unchanged and opens no dialog.
                    if (jsonResult != null && jsonResult.getString("code").equals("00000")) {
                        BalanceBean userBalanceBean = new Gson().fromJson(response.get(),BalanceBean.class);
                        // A success response without data opens the dialog with a balance of 0.
                        if (userBalanceBean.getData()==null){
                            balance = 0;
                        }else {
                            balance = userBalanceBean.getData().getUsableBalance();
                        }
                        // Any dialog still open from an earlier tap is dismissed, so only one buy
                        // dialog is shown.
                        if (payGrantDialog!=null){
                            payGrantDialog.dismiss();
                        }
                        // The dialog gets the tapped model and the fetched balance.
                        payGrantDialog = new PayGrantDialog(PayGrantActivity.this, data,balance);
                        payGrantDialog.show();
                        payGrantDialog.submitListener(new PayGrantDialog.submitListener() {
                            @Override
                            public void submit(SendCouponBean.DataBean.ListBean data,int payType,String num) {
                                // These three fields are what submit(pass) reads later, so they
                                // must be set before the password dialog can submit.
                                payBean = data;
                                PayGrantActivity.this.payType = payType;
                                couponNum = num;
                                // payType is compared as text. Types 3 and 4 take the password
                                // path through check(), and any other type orders at once with an
                                // empty password.
                                if ("3".equals(payType + "")){
                                    check();
                                } else if ("4".equals(payType+"")){
                                    check();
                                }else {
                                    getOrder(MyApplication.getInstance().getUserInfo().getUserId(),data.getId()+"",payType+"",num,"");
                                }
                            }
                        });
                    } else {
                        balance = 0;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                balance = 0;
            }

            @Override
            public void onResponseCodeError(int responseCode, int what, Response<String> response) {
                balance = 0;
            }
        });
    }
    /**
     * If user info says no payment password is set, a dialog offers to open
     * PasswordSettingActivity. Otherwise it opens PassWordDialog with this activity as listener,
     * so submit(pass) continues the order. When user info is null the password dialog opens.
     */
    private void check(){
        if (MyApplication.getInstance().getUserInfo() != null
                && !MyApplication.getInstance().getUserInfo().isHavePayPwd()) {
            final CSDDialogwithBtn csdDialogwithBtn = new CSDDialogwithBtn(this, "", "您还未设置支付密码", "取消", "去设置");
            csdDialogwithBtn.setCancelListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    csdDialogwithBtn.dismiss();
                }
            });
            // Going to settings dismisses the prompt and starts the settings screen. The purchase
            // is not resumed afterwards, so the user must tap pay again.
            csdDialogwithBtn.setOkListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    csdDialogwithBtn.dismiss();
                    Intent intent = new Intent(PayGrantActivity.this, PasswordSettingActivity.class);
                    startActivity(intent);
                }
            });
            csdDialogwithBtn.show();
        } else {
            passWordDialog = new PassWordDialog(this);
            passWordDialog.submitListener(this);
            passWordDialog.show();
        }
    }
    /**
     * Places the order with the chosen model, type and count. The result either ends the purchase
     * with a toast or hands a returned string to payByAl. The HUD is shown before the request and
     * dismissed in every callback.
     */
    private void getOrder(String shopId,String modelId,final String payType,String count,String pass){
        mSVProgressHUD.showWithStatus("正在下单中...");
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("shopId", shopId);
        paramMap.put("modelId", modelId);
        paramMap.put("count", count);
        paramMap.put("payType", payType);
        paramMap.put("fromType", "1");
        paramMap.put("partnerId","20190626");
        // payPwd is added only for types 3, 4 and 5. Other types send no payPwd key at all, not an
        // empty one.
        if ("3".equals(payType)){
            paramMap.put("payPwd",pass);
        } else if ("4".equals(payType)){
            paramMap.put("payPwd",pass);
        }else if ("5".equals(payType)){
            paramMap.put("payPwd",pass);
        }
        NetWorkStringRequest.getRequestInstance().AddNetWorkStringRequest(this, 1, "https://api.parking.example/service/api/shop/shopCoupon/buyCouponInfo", paramMap, RequestMethod.POST, new NetWorkStringRequest.OnNetWorkResponse() {
            @Override
            public void onSuccess(int what, Response<String> response) {
                mSVProgressHUD.dismissImmediately();
                try {
                    JSONObject jsonResult = new JSONObject(response.get());
                    if (jsonResult != null && jsonResult.getString("code").equals("00000")) {
                        // On a success code the password dialog is dismissed whatever the type.
                        if (passWordDialog!=null){
                            passWordDialog.dismiss();
                        }
                        // Type 1 passes the nested data string to payByAl and leaves the buy
                        // dialog open until mHandler sees success. Type 3 dismisses it and toasts
                        // success at once. Type 4 dismisses it and then calls payByAl.
                        if ("1".equals(payType)){
                            payByAl(jsonResult.getJSONObject("data").getString("data"));
                        }else if ("3".equals(payType)){
                            if (payGrantDialog!=null){
                                payGrantDialog.dismiss();
                            }
                            ToastUtils.show(PayGrantActivity.this,"购买成功");
                        }else if ("4".equals(payType)){
                            if (payGrantDialog!=null){
                                payGrantDialog.dismiss();
                            }
                            payByAl(jsonResult.getJSONObject("data").getString("data"));
                        }
                    } else {
                        mSVProgressHUD.dismissImmediately();
                        // On a non-success code the server's info text is toasted and the dialogs
                        // stay open for another try.
                        ToastUtils.show(PayGrantActivity.this,jsonResult.getString("info"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                mSVProgressHUD.dismissImmediately();
                // A network or status failure replaces the progress HUD with an error HUD.
                mSVProgressHUD.showErrorWithStatus("网络错误");
            }

            @Override
            public void onResponseCodeError(int responseCode, int what, Response<String> response) {
                mSVProgressHUD.dismissImmediately();
                mSVProgressHUD.showErrorWithStatus("网络错误");
            }
        });
    }
    /**
     * 根据选择那个支付方式
     * @param streamId  流水号
     * @param type      支付方式
     * @param pass   支付密码
     */
    private void pay(String streamId,final String type, String pass){
        // The shop id is taken from user info here rather than passed in, unlike getOrder.
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("shopId",  MyApplication.getInstance().getUserInfo().getUserId());
        paramMap.put("streamId", streamId);
        paramMap.put("payType", type);
        paramMap.put("payPwd", pass);
        NetWorkStringRequest.getRequestInstance().AddNetWorkStringRequest(this, 1, "https://api.parking.example/service/api/shop/shop/coupon/pay", paramMap, RequestMethod.GET, new NetWorkStringRequest.OnNetWorkResponse() {
            @Override
            public void onSuccess(int what, Response<String> response) {
                try {
                    JSONObject jsonResult = new JSONObject(response.get());
                    if (jsonResult != null && jsonResult.getString("code").equals("00000")) {
                        mSVProgressHUD.dismissImmediately();
                        // Types 2 and 5 hand payInfo to payByAl. Type 3 treats a payInfo of
                        // "success" as a finished purchase and otherwise toasts the info text.
                        if ("2".equals(type)){
                            String aesData = new Gson().fromJson(response.get(), alpay.class).getData().getPayInfo();
                            payByAl(aesData);
                        } else if ("5".equals(type)){
                            String aesData = new Gson().fromJson(response.get(), alpay.class).getData().getPayInfo();
                            payByAl(aesData);
                        } else if ("3".equals(type)){
                            String aesData = new Gson().fromJson(response.get(), alpay.class).getData().getPayInfo();
                            if ("success".equals(aesData)){
                                if (payGrantDialog!=null){
                                    payGrantDialog.dismiss();
                                }
                                ToastUtils.show(PayGrantActivity.this,"购买成功");
                            }else {
                                ToastUtils.show(PayGrantActivity.this,jsonResult.getString("info"));
                            }
                        }
                    } else {
                        mSVProgressHUD.dismissImmediately();
                        ToastUtils.show(PayGrantActivity.this,jsonResult.getString("info"));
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
    }
    private void payByAl(final String aesData) {
        // mHandler is given to AliPayCommon, so the result comes back as a message that
        // handleMessage reads.
        AliPayCommon aliPay = new AliPayCommon(this, mHandler);
        aliPay.pay(aesData);
    }
    /**
     * Created when the activity is constructed, so it handles messages on the thread that built
     * the activity.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case Constants.SDK_PAY_FLAG: {
                    // msg.obj is cast to a string map, and PayResult reads resultStatus from it.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultStatus = payResult.getResultStatus();

                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        ToastUtils.show(PayGrantActivity.this, "购买成功");
                        if (payGrantDialog!=null){
                            payGrantDialog.dismiss();
                        }
                    } else if (!TextUtils.equals(resultStatus, "8000")) {
                        // 8000 时不提示，其他值提示购买失败
                        ToastUtils.show(PayGrantActivity.this, "购买失败");
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };
    /**
     * couponNum and payType are set together with payBean in the buy dialog's submit
     * callback.
     */
    String couponNum;
    /**
     * Held as an int and turned into text each time it is passed to getOrder.
     */
    int payType;
    @Override
    protected void onResume() {
        super.onResume();
    }
    /**
     * Reuses the selection saved from the buy dialog with the typed password, so the order carries
     * the same model, type and count the user chose.
     */
    @Override
    public void submit(String pass) {
        // Precondition: the buy dialog's submit must have run first. Otherwise payBean is null
        // and this throws.
        getOrder(MyApplication.getInstance().getUserInfo().getUserId(),payBean.getId()+"",payType+"",couponNum,pass);
    }
}
