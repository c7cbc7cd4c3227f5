/*
 * Shows a paged coupon list for the logged-in shop and sends a chosen coupon to a phone number.
 * onCreate binds the views, wires the refresh layout and scroll listeners, and loads page 1.
 * getCouponList posts the shop id with index and count, then either replaces or extends dataList,
 * pushes it to the adapter and ends the running gesture. A coupon tap in the adapter opens
 * SendGrantDialog, and its submit posts the send request; on code "00000" the list reloads from
 * page 1. The index field is shared by load-more, refresh and send, and onStateChanged drives the
 * header and footer texts and animations.
 */
package com.welvevia.inpark_merchant.ui;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.welvevia.inpark_merchant.base.BaseActivity;
import com.welvevia.inpark_merchant.bean.SendCouponBean;
import com.welvevia.inpark_merchant.httprequest.NetWorkStringRequest;
import com.welvevia.inpark_merchant.inparkutils.ToastUtils;
import com.welvevia.inpark_merchant.interfaces.TitleBarCallBack;
import com.welvevia.inpark_merchant.widget.customview.BaseTitleView;
import com.welvevia.inpark_merchant.widget.customview.PullToMoreAnimation;
import com.welvevia.inpark_merchant.widget.customview.dialog.SVProgressHUD;
import com.welvevia.inpark_merchant.widget.customview.dialog.SendGrantDialog;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own listener for three sources: the refresh layout's gesture events, the
 * adapter's per-item actions and the dialog's submit.
 */
public class SendGrantActivity extends BaseActivity implements OnMultiPurposeListener, SendGrantAdapter.sendCouponListener,SendGrantDialog.submitListener {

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
     * Created on the first successful list response and reused after that; see initAdapter.
     */
    SendGrantAdapter adapter;
    /**
     * The same list object is handed to the adapter. It is cleared on refresh and appended on
     * load-more, so it holds every page fetched since the last refresh.
     */
    List<SendCouponBean.DataBean.ListBean> dataList = new ArrayList<>();
    MyApplication myApplication;
    /**
     * Overlay used by the send flow and by the list's failure callbacks, which dismiss it before
     * showing a status.
     */
    private SVProgressHUD mSVProgressHUD;
    /**
     * Page counter that starts at 1 and is sent as "index", with "count" set to pageSize. A
     * load-more asks for the next page and moves it on only when that page arrives. Two load-mores
     * after a refresh send index=3, count=10. onRefresh and a successful send set it back to 1.
     */
    int index = 1;
    /**
     * Sent as "count" on every list request.
     */
    int pageSize = 10;
    /** Posts the footer's delayed loading text; cleared when the load finishes. */
    private Handler footerHandler = new Handler();
    /**
     * Kept so that submit can dismiss the dialog that called it. It is replaced on each coupon
     * tap.
     */
    private SendGrantDialog sendGrantDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sendgrant);
        // Binding has to come before initListener, which touches refreshFl, footerFl,
        // parklotRefresh and addparkList.
        ButterKnife.bind(this);

        // Must be set before initData, because getCouponList reads the user id through it.
        myApplication = MyApplication.getInstance();
        mSVProgressHUD = new SVProgressHUD(this);
        initListener();

        initData();
    }

    private void initListener() {
        refreshFl.setBackgroundResource(R.color.app_ec);
        footerFl.setBackgroundResource(R.color.app_ec);
        // One registration covers onRefresh, onLoadMore and the onStateChanged text updates.
        parklotRefresh.setOnMultiPurposeListener(this);
        // 解决SmartRefresh下拉刷新和RecyclerView滑动冲突：仅在列表滚动到顶部时允许下拉刷新
        addparkList.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Refresh is switched off on every scroll event and back on only when
                // canScrollVertically(-1) is false, meaning the list can't move further up.
                // Scrolling down from the top keeps it off until the user returns to the top.
                parklotRefresh.setEnableRefresh(false);
                if (!addparkList.canScrollVertically(-1)) {
                    parklotRefresh.setEnableRefresh(true);
                }
                // The cast relies on the LinearLayoutManager that setRecyAdapter installs.
                LinearLayoutManager lm = (LinearLayoutManager) recyclerView.getLayoutManager();
                int totalItemCount = recyclerView.getAdapter().getItemCount();
                int lastVisibleItemPosition = lm.findLastVisibleItemPosition();  // 最后一个可见的item position
                int visibleItemCount = recyclerView.getChildCount();  // 当前显示的item数量
                // Load-more is enabled once the last row is on screen. With 10 items, for example,
                // the check passes when position 9 is visible. This listener never turns it off
                // again.
                if (lastVisibleItemPosition == totalItemCount - 1) {
                    // With no rows, totalItemCount - 1 is -1 and findLastVisibleItemPosition
                    // returns RecyclerView.NO_POSITION, which is also -1, so the positions match.
                    // This check keeps load-more off in that case.
                    if (visibleItemCount > 0) {
                        parklotRefresh.setEnableLoadMore(true);
                    }
                }
            }
        });
    }


    private void initData() {
        setViewType(4);
        // The first load goes through the refresh path, so dataList starts empty and the index
        // field stays at 1.
        getCouponList(1, pageSize, true);

    }

    /**
     * When isRefresh is true the list is replaced, as on a refresh. When it is false the page is
     * appended, as on a load-more.
     */
    private void getCouponList(int index, int pageSize, boolean isRefresh) {
        // Four form fields are posted. shopGroup is fixed, and index and count come from the
        // arguments, so a first load posts index=1 and count=10.
        Map<String, String> paramMap = new HashMap<String, String>();
        paramMap.put("shopId", myApplication.getUserInfo().getUserId());
        paramMap.put("shopGroup", "0");
        paramMap.put("index", index + "");
        paramMap.put("count", pageSize + "");

        // 0 is the request id that the callbacks receive as what; this callback doesn't read it.
        NetWorkStringRequest.getRequestInstance().AddNetWorkStringRequest(this, 0,
                "https://api.parking-service.example/service/api/shop/shopCoupon/getList", paramMap, RequestMethod.POST, new NetWorkStringRequest.OnNetWorkResponse() {
                    @Override
                    public void onSuccess(int what, Response<String> response) {
                        Gson gson = new Gson();
                        JSONObject jsonResult = null;
                        try {
                            jsonResult = new JSONObject(response.get());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Only a body whose "code" is "00000" is parsed into beans. Unparsable
                        // JSON leaves jsonResult null and goes to the else branch, which shows the
                        // empty view with no toast and ends the gesture too.
                        if (jsonResult != null && jsonResult.optString("code").equals("00000")) {
                            // The body is parsed twice: first as a JSONObject to read code, then
                            // by Gson into the bean.
                            SendCouponBean sendCouponBean = gson.fromJson(response.get(), SendCouponBean.class);
                            if (sendCouponBean != null) {
                                // A refresh clears dataList first, so the new page replaces the
                                // old rows. A load-more instead stores the page it asked for in
                                // the field; the parameter named index shadows that field, hence
                                // the qualified name.
                                if (isRefresh) {
                                    dataList.clear();
                                } else {
                                    SendGrantActivity.this.index = index;
                                }
                                // An empty page leaves dataList as it is. The toast appears only
                                // when earlier rows exist, so an empty first load shows the empty
                                // view with no toast.
                                if (sendCouponBean.getData().getList() != null && sendCouponBean.getData().getList().size() > 0) {
                                    dataList.addAll(sendCouponBean.getData().getList());
                                } else {
                                    if (dataList.size() > 0) {
                                        ToastUtils.show(SendGrantActivity.this, "没有数据啦");
                                    }
                                }
                                // Runs even when nothing was added, so the adapter gets the list
                                // in both cases.
                                initAdapter(dataList);
                                if (dataList.size() > 0) {
                                    emptyLl.setVisibility(View.GONE);
                                } else {
                                    emptyLl.setVisibility(View.VISIBLE);
                                }
                            }
                            // Each callback path ends with overRefresh, so the active gesture is
                            // closed whatever the outcome.
                            overRefresh();
                        } else {
                            emptyLl.setVisibility(View.VISIBLE);
                            if (jsonResult != null) {
                                // The toast text is the body's info field, shown only when the
                                // body parsed as JSON.
                                ToastUtils.show(SendGrantActivity.this, jsonResult.optString("info"));
                            }
                            overRefresh();
                        }
                    }

                    @Override
                    public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                        mSVProgressHUD.dismissImmediately();
                        // The empty view depends only on the rows already held. A failed load-more
                        // over 20 rows keeps the list showing, while a failed first load shows the
                        // empty view.
                        emptyLl.setVisibility(dataList.isEmpty() ? View.VISIBLE : View.GONE);
                        mSVProgressHUD.showErrorWithStatus("加载失败...");
                        overRefresh();
                    }

                    @Override
                    public void onResponseCodeError(int responseCode, int what, Response<String> response) {
                        mSVProgressHUD.dismissImmediately();
                        emptyLl.setVisibility(dataList.isEmpty() ? View.VISIBLE : View.GONE);
                        mSVProgressHUD.showErrorWithStatus("加载失败...");
                        overRefresh();
                    }
                });
    }

    /**
     * The first call creates the adapter and attaches it with a layout manager. Later calls pass
     * the list to updateDatas. The send listener is set again on every call.
     */
    private void initAdapter(List<SendCouponBean.DataBean.ListBean> couponList) {
        if (adapter == null) {
            adapter = new SendGrantAdapter(couponList, 1, this);
            setRecyAdapter(adapter);
        } else {
            adapter.updateDatas(couponList);
        }
        adapter.setSendCouponListener(this);
    }

    private void setRecyAdapter(SendGrantAdapter adapter) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        addparkList.setLayoutManager(layoutManager);
        addparkList.setAdapter(adapter);
    }

    @Override
    protected View getTopBar() {
        // Builds the title bar for BaseActivity, with a back icon whose callback finishes the
        // activity.
        return new BaseTitleView.Builder(this).setCenterString("发放停车券").setLeftImgRes(R.drawable.left_back).setCallBack(new TitleBarCallBack() {
            @Override
            public void onFinishClickListener() {
                finish();
            }
        }).build().getTitleView();
    }

    /**
     * Does nothing. Reloading happens through onRefresh and after a successful send.
     */
    @Override
    protected void reLoad() {

    }

    /**
     * Ends whichever gesture may be running. Each finish call is guarded by whether that gesture
     * is currently enabled on the layout.
     */
    private void overRefresh() {
        if (parklotRefresh.isEnableRefresh()) {
            parklotRefresh.finishRefresh();
        }
        if (parklotRefresh.isEnableLoadMore()) {
            parklotRefresh.finishLoadMore();
        }
    }

    /**
     * This and the other empty header and footer callbacks are required by OnMultiPurposeListener.
     * All visible feedback is handled in onStateChanged.
     */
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
        // index moves on when the page arrives, so a page that fails is asked for again.
        getCouponList(index + 1, pageSize, false);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Resetting index before the request means the next load-more asks for page 2.
        index = 1;
        getCouponList(1, pageSize, true);
    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
        // Maps each layout state to header or footer text. The header animation runs from
        // Refreshing or RefreshReleased until RefreshFinish.
        switch (newState) {
            case PullDownToRefresh:
                headTv.setText("下拉刷新");
                break;
            case ReleaseToRefresh:
                headTv.setText("释放刷新");
                break;
            case Refreshing:
            case RefreshReleased:
                headTv.setText("刷新中");
                headIv.startAnimation();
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
                // The footer first shows "释放加载", then switches to "加载中..." 1000 ms later and
                // starts its animation, unless the load has finished by then. The Handler posts to
                // the main looper.
                if (refreshLayout.isEnableLoadMore()) {
                    footerTv.setText("释放加载");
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
                // Passing null removes every pending post on this Handler. A load that finishes
                // within 1000 ms therefore never switches the text to loading afterwards.
                footerHandler.removeCallbacksAndMessages(null);
                footerTv.setText("加载成功");
                footerIv.stopAnimation();
                break;
            default:
                break;
        }
    }

    @Override
    public void sendCoupon(SendCouponBean.DataBean.ListBean data) {
        // A new dialog is built for each tap and holds the tapped coupon; this activity receives
        // its submit.
        sendGrantDialog = new SendGrantDialog(this,data);
        sendGrantDialog.submitListener(this);
        sendGrantDialog.show();
    }

    /**
     * Left empty; this adapter action has no effect on this screen.
     */
    @Override
    public void payCoupon(SendCouponBean.DataBean.ListBean data) {

    }

    @Override
    public void submit(SendCouponBean.DataBean.ListBean data,String phone, String num) {
        // The dialog closes and the progress overlay shows before the request. phone and num are
        // posted exactly as the dialog passed them.
        sendGrantDialog.dismiss();
        mSVProgressHUD.showWithStatus("发放中...");
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("shopId", MyApplication.getInstance().getUserInfo().getUserId() + "");
        paramMap.put("modelId", data.getModelId() + "");
        paramMap.put("number", num);
        paramMap.put("mobile", phone);
        NetWorkStringRequest.getRequestInstance().AddNetWorkStringRequest(this, 0,
                "https://api.parking-service.example/service/api/shop/shopCoupon/send", paramMap, RequestMethod.POST, new NetWorkStringRequest.OnNetWorkResponse() {
                    @Override
                    public void onSuccess(int what, Response<String> response) {
                        JSONObject jsonResult = null;
                        try {
                            jsonResult = new JSONObject(response.get());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Only request id 0, the id passed above, is handled.
                        switch (what) {
                            case 0:
                                try {
                                    // getString, unlike the optString used by the list request,
                                    // throws JSONException when code is absent; that exception
                                    // goes to the catch below.
                                    if (jsonResult != null && jsonResult.getString("code").equals("00000")) {
                                        mSVProgressHUD.dismissImmediately();
                                        mSVProgressHUD.showSuccessWithStatus("发放成功", SVProgressHUD.SVProgressHUDMaskType.Black);
                                        mSVProgressHUD.showSuccessWithStatus("发放成功");
                                        // After a successful send, the list reloads from page 1 as
                                        // a refresh, which updates the coupon rows.
                                        index = 1;
                                        getCouponList(1, pageSize, true);
                                    } else {
                                        // Any other code only closes the overlay, with no message.
                                        mSVProgressHUD.dismissImmediately();
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                                break;
                        }
                    }

                    @Override
                    public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                        // Network failures and HTTP-code errors both end with an error status and
                        // leave the list untouched.
                        mSVProgressHUD.dismissImmediately();
                        mSVProgressHUD.showErrorWithStatus("网络错误");
                    }

                    @Override
                    public void onResponseCodeError(int responseCode, int what, Response<String> response) {
                        mSVProgressHUD.dismissImmediately();
                        mSVProgressHUD.showErrorWithStatus("网络错误");
                    }
                });
    }
}
