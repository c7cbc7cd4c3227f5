/*
 * Shows the logged-in merchant's usable balance and a paged list of balance stream records inside
 * a pull-to-refresh layout. onCreate binds views, and initView sets up the list and then starts
 * two requests. The balance request is answered by the shared onNetWorkResponse callback under
 * what 0. The stream request goes through getList, whose own callback fills mData, which is the
 * list the adapter reads, and shows or hides the empty view. The activity is also the
 * SmartRefreshLayout listener: pull-down reloads page 1, pull-up asks for the next page, and
 * onStateChanged drives the header and footer labels and animations. A scroll listener allows
 * refresh only at the top of the list and turns on load-more once the last row is visible.
 */
package com.welvevia.inpark_merchant.ui.wallet;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import com.welvevia.inpark_merchant.adapter.BalanceDetailAdapter;
import com.welvevia.inpark_merchant.base.BaseActivity;
import com.welvevia.inpark_merchant.bean.BalanceBean;
import com.welvevia.inpark_merchant.bean.Stream;
import com.welvevia.inpark_merchant.httprequest.NetWorkStringRequest;
import com.welvevia.inpark_merchant.inparkutils.ToastUtils;
import com.welvevia.inpark_merchant.interfaces.OnRecyclerViewItemListener;
import com.welvevia.inpark_merchant.interfaces.TitleBarCallBack;
import com.welvevia.inpark_merchant.widget.customview.BaseTitleView;
import com.welvevia.inpark_merchant.widget.customview.PullToMoreAnimation;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.Response;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MyWalletActivity extends BaseActivity implements OnMultiPurposeListener{

    @BindView(R.id.wallte_ll)
    RelativeLayout wallteLl;
    @BindView(R.id.activity_my_wallet)
    LinearLayout activityMyWallet;
    @BindView(R.id.wallte_money)
    TextView wallteMoney;
    @BindView(R.id.hint)
    TextView hint;
    @BindView(R.id.head_iv)
    PullToMoreAnimation headIv;
    @BindView(R.id.head_tv)
    TextView headTv;
    @BindView(R.id.refresh_fl)
    FrameLayout refreshFl;
    @BindView(R.id.addparkList)
    RecyclerView addparkList;
    @BindView(R.id.empty_iv)
    ImageView emptyIv;
    @BindView(R.id.empty_tv)
    TextView emptyTv;
    @BindView(R.id.empty_ll)
    LinearLayout emptyLl;
    /**
     * Supplies the logged-in user whose id is sent as shopId; it is assigned in onCreate before
     * initView starts any request.
     */
    private MyApplication myApplication;
    @BindView(R.id.footer_iv)
    PullToMoreAnimation footerIv;
    @BindView(R.id.footer_tv)
    TextView footerTv;
    @BindView(R.id.footer_fl)
    FrameLayout footerFl;
    @BindView(R.id.parklot_refresh)
    SmartRefreshLayout parklotRefresh;
    /**
     * Used by the balance callback; getList builds a fresh Gson for each stream response instead.
     */
    Gson gson = new Gson();
    /**
     * Page number of the last stream page received, starting at 1. onRefresh resets it to 1;
     * onLoadMore asks for the page after it, and it moves on only when that page arrives.
     */
    private int index = 1;
    /** Posts the footer's delayed loading text; cleared when the load finishes. */
    private Handler footerHandler = new Handler();
    /**
     * Page size read only by askHttpdetail; every getList call passes 10 directly.
     */
    private int count = 10;
    private BalanceDetailAdapter mAdapter;
    /**
     * The same list instance is handed to the adapter in initAdapter, so getList changes it in
     * place and then notifies; assigning a new list here later would leave the adapter showing the
     * old one.
     */
    private List<Stream.DataBean.ListBean> mData = new ArrayList<>();
    /**
     * Keeps at least one integer digit and exactly two decimals: 5 becomes "5.00", 0.5 becomes
     * "0.50" and 1234.567 becomes "1234.57".
     */
    DecimalFormat df = new DecimalFormat("######0.00");
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before ButterKnife.bind, because bind looks up every
        // annotated field in it.
        setContentView(R.layout.activity_my_wallet);
        ButterKnife.bind(this);
        myApplication = MyApplication.getInstance();
        initView();
    }

    private void initView() {
        setViewType(4);
        // The adapter and listeners are set up before any request, because getList's callback
        // calls mAdapter.notifyDataSetChanged.
        initAdapter();
        askHttp();
        getList(1,10,true);
    }


    /**
     * The index parameter shadows the field; the field is updated only when the response carries
     * the success code.
     */
    private void getList(final int index, int count,final boolean isRefresh) {
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("shopId", myApplication.getUserInfo().getUserId());
        paramMap.put("index", index+"");
        paramMap.put("count", count+"");
        NetWorkStringRequest.getRequestInstance().AddNetWorkStringRequest(this, 0, "https://api.merchant.example/app/api/shop/account/getStreamHistoryWithPage", paramMap, RequestMethod.POST, new NetWorkStringRequest.OnNetWorkResponse() {
            @Override
            public void onSuccess(int what, Response<String> response) {
                JSONObject json;
                try {
                    // A body that is not JSON leaves json null, which falls into the else branch:
                    // the empty view is shown and no toast appears.
                    json = new JSONObject(response.get());
                } catch (JSONException e) {
                    e.printStackTrace();
                    json = null;
                }
                if (json != null && json.optString("code").equals("00000")) {
                    Stream stream= new Gson().fromJson(response.get(), Stream.class);
                    // Page 2 received after page 1 sets the field to 2, so the next onLoadMore
                    // asks for page 3.
                    MyWalletActivity.this.index = index;
                    emptyLl.setVisibility(View.GONE);
                    if (stream.getData()!=null) {
                        // Refresh clears before appending, so page 1 replaces old rows, while
                        // load-more appends: with 10 rows shown, a 10-row page gives 20, but a
                        // refresh returning 3 rows leaves 3.
                        if (isRefresh){
                            mData.clear();
                        }
                            if (stream.getData().getList()!=null&&stream.getData().getList().size()>0) {
                                mData.addAll(stream.getData().getList());
                            }else {
                                // An empty page with rows already listed only toasts that there is
                                // no more data; with nothing listed it shows the empty view.
                                if (mData.size()>0){
                                    ToastUtils.show(MyWalletActivity.this,"没有数据啦");
                                }else {
                                    emptyLl.setVisibility(View.VISIBLE);
                                }
                            }

                        mAdapter.notifyDataSetChanged();
                    }
                        // overRefresh runs in every branch and in both failure callbacks, so the
                        // header or footer indicator is always finished after a response.
                        overRefresh();
                } else {
                    // The empty view is shown even if earlier pages are still in mData; the rows
                    // themselves are left untouched.
                    emptyLl.setVisibility(View.VISIBLE);
                    if (json != null) {
                        ToastUtils.show(MyWalletActivity.this, json.optString("info"));
                    }
                    overRefresh();
                }
            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                emptyLl.setVisibility(View.VISIBLE);
                overRefresh();
            }

            @Override
            public void onResponseCodeError(int responseCode, int what, Response<String> response) {
                emptyLl.setVisibility(View.VISIBLE);
                overRefresh();
            }
        });
    }
    /**
     * Only the modes currently enabled are finished, since the scroll listener switches refresh on
     * and off while the user scrolls.
     */
    private void overRefresh(){
        if (parklotRefresh.isEnableRefresh()){
            parklotRefresh.finishRefresh();
        }
        if (parklotRefresh.isEnableLoadMore()){
            parklotRefresh.finishLoadMore();
        }
    }

    private void initAdapter() {
        // A LinearLayoutManager is required here because onScrolled casts the list's layout
        // manager to that class.
        addparkList.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new BalanceDetailAdapter(this,mData);
        mAdapter.setOnRecyclerViewItemListener(new OnRecyclerViewItemListener() {
            @Override
            public void onItemClickListener(int index, View view) {
            }

            @Override
            public void onItemLongClickListener(int index, View view) {
            }
            });


        addparkList.setAdapter(mAdapter);
        // Registers this activity for onRefresh, onLoadMore and onStateChanged from the refresh
        // layout.
        parklotRefresh.setOnMultiPurposeListener(this);
        addparkList.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Refresh is switched off on every scroll and back on only when the list cannot
                // scroll further up, so a downward pull in the middle of the list scrolls instead
                // of refreshing.
                parklotRefresh.setEnableRefresh(false);
                //RV内容到达顶部y轴需要－1判断
                if (!addparkList.canScrollVertically(-1)) {
                    parklotRefresh.setEnableRefresh(true);
                }

                LinearLayoutManager lm = (LinearLayoutManager)recyclerView.getLayoutManager();
                int totalItemCount = recyclerView.getAdapter().getItemCount();
                int lastVisibleItemPosition = lm.findLastVisibleItemPosition();
                int visibleItemCount = recyclerView.getChildCount();
                // With 20 rows and the last visible position 19, load-more is enabled. With an
                // empty adapter, both sides are -1, and the child count of 0 is what stops the
                // match.
                if(lastVisibleItemPosition == (totalItemCount - 1) && visibleItemCount>0){
                    // 滚动到最后一项时启用上拉加载
                    parklotRefresh.setEnableLoadMore(true);
                }
            }
        });

    }

    private void askHttpdetail() {
        if (myApplication.getUserInfo() != null) {
            Map<String, String> paramMap = new HashMap<>();
            paramMap.put("shopId", myApplication.getUserInfo().getUserId());
            paramMap.put("index", String.valueOf(index));
            paramMap.put("count", String.valueOf(count));
            NetWorkStringRequest.getRequestInstance().AddNetWorkStringRequest(this, 1, "https://api.merchant.example/app/api/shop/account/getStreamHistoryWithPage", paramMap, RequestMethod.GET, onNetWorkResponse);
        }
    }

    @Override
    protected View getTopBar() {
        // Builds the title bar with the wallet title and a back arrow whose callback finishes the
        // activity.
        return new BaseTitleView.Builder(this)
                .setCenterString("钱包")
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
     * Does nothing when no user info is present; what 0 routes the reply to the balance case of
     * onNetWorkResponse.
     */
    public void askHttp() {

        if (myApplication.getUserInfo() != null) {

            Map<String, String> map = new HashMap<>();
            map.put("shopId", myApplication.getUserInfo().getUserId());
            NetWorkStringRequest.getRequestInstance().AddNetWorkStringRequest(this, 0, "https://api.merchant.example/app/api/shop/account/getUsableBalance", map, RequestMethod.GET, onNetWorkResponse);
        }
    }


    /**
     * A single callback shared by the requests sent with it, which tells replies apart by the what
     * value.
     */
    NetWorkStringRequest.OnNetWorkResponse onNetWorkResponse = new NetWorkStringRequest.OnNetWorkResponse() {
        @Override
        public void onSuccess(int what, Response<String> response) {
            JSONObject json = null;
            try {
                json = new JSONObject(response.get());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // A body that is not JSON is dropped without any message.
            if (json == null) return;
            switch (what) {
                case 0:
                    try {
                        if(json!=null&&json.getString("code").equals("00000")){
                            BalanceBean userBalanceBean = gson.fromJson(response.get(),BalanceBean.class);
                            if(userBalanceBean.getData()!=null){
                                // The balance is converted with String.valueOf and parsed back to
                                // a double before df formats it, so a value of 12.5 shows as
                                // "12.50".
                                wallteMoney.setText(df.format(Double.parseDouble(String.valueOf(userBalanceBean.getData().getUsableBalance()))));
                            }
                        }else{
                          // A non-success code shows the server's info text as a toast.
                          showToast(json.getString("info"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    break;

            }
        }

        @Override
        public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
            // Failed requests on this callback only toast; the balance text keeps its previous
            // value.
            showToast("网络错误");
        }

        @Override
        public void onResponseCodeError(int responseCode, int what, Response<String> response) {
            showToast("服务器异常");
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only an OK result for request code 1001 reloads the balance; the stream list is not
        // reloaded.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1001:
                    askHttp();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * The header and footer callbacks below are required by OnMultiPurposeListener and are left
     * empty; only onStateChanged reacts to the refresh states.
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

    /**
     * 加载更多事件
     */
    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Asks for the page after the last one received, so a failed load-more asks for it again.
        getList(index+1,10,false);

    }

    /**
     * 下拉刷新事件
     */
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // The field is reset before the request, so even a failed refresh makes the next load-more
        // ask for page 2.
        index=1;
        getList(1,10,true);
    }

    /**
     * 状态切换
     */
    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
        // Maps each refresh state to label text and starts or stops the PullToMoreAnimation views;
        // states not listed leave the views unchanged.
        switch (newState){
            case None:
                break;
            case PullDownToRefresh:
                headTv.setText("下拉刷新");
                break;
            case PullUpToLoad:
                footerTv.setText("上拉加载");
                break;
            case ReleaseToRefresh:
                headTv.setText("释放刷新");
                break;
            // Both states show the refreshing text and start the header animation, which
            // RefreshFinish stops.
            case Refreshing:case RefreshReleased:
                headTv.setText("刷新中");
                headIv.startAnimation();
                break;
            case RefreshFinish:
                headTv.setText("刷新成功");
                headIv.stopAnimation();
                break;
            case LoadReleased:case Loading:
                // The footer is only updated while load-more is enabled. After 1000 ms the label
                // switches to the loading text and the animation starts, unless the load has
                // finished by then.
                if(refreshLayout.isEnableLoadMore()){
                    footerTv.setText("释放加载");
                    footerHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            footerTv.setText("加载中...");
                            footerIv.startAnimation();
                        }
                    },1000);

                }
                break;
            case LoadFinish:
                // Passing null removes every pending runnable on footerHandler, so a delayed
                // loading text queued in Loading cannot overwrite the finished label.
                footerHandler.removeCallbacksAndMessages(null);
                footerTv.setText("加载成功");
                footerIv.stopAnimation();
                break;
        }
    }
}
