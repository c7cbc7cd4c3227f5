/*
 * Shows a paged list of history rows for the signed-in shop, with pull-down refresh and pull-up
 * load-more. onCreateView binds the views; onViewCreated wires the refresh layout and scroll
 * listener and asks for page 1. onRefresh and onLoadMore both go through initData, which posts the
 * query; its callbacks update the shared dataList, the adapter, the empty view and the page
 * counter, then end the pull through overRefresh. onStateChanged sets the header and footer text
 * and animations as the refresh layout moves between states. The handler carries a delayed footer
 * update and is emptied when a load finishes and when the view is destroyed.
 */
package com.welvevia.inpark_merchant.ui;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnMultiPurposeListener;
import com.welvevia.inpark_merchant.MyApplication;
import com.welvevia.inpark_merchant.R;
import com.welvevia.inpark_merchant.adapter.AllAdapter;
import com.welvevia.inpark_merchant.bean.UseGrant;
import com.welvevia.inpark_merchant.httprequest.NetWorkStringRequest;
import com.welvevia.inpark_merchant.inparkutils.ToastUtils;
import com.welvevia.inpark_merchant.widget.customview.PullToMoreAnimation;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registered with the refresh layout as its multi-purpose listener, so refresh, load-more and
 * state changes all come back here.
 */
public class NoUseFragment extends Fragment implements OnMultiPurposeListener {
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
    @BindView(R.id.footer_iv)
    PullToMoreAnimation footerIv;
    @BindView(R.id.footer_tv)
    TextView footerTv;
    @BindView(R.id.footer_fl)
    FrameLayout footerFl;
    @BindView(R.id.parklot_refresh)
    SmartRefreshLayout parklotRefresh;
    /**
     * Set in onCreateView and used once in onDestroyView.
     */
    Unbinder unbinder;
    /**
     * Must be set before the first initData, which reads the user id from it.
     */
    MyApplication myApplication;
    public NoUseFragment() {
        // Required empty public constructor
    }


    /**
     * Rows from every page received so far; the same list object is handed to the adapter on each
     * update.
     */
    List<UseGrant.DataBean.ListBean> dataList = new ArrayList<>();
/**
 * Built on the first successful reply after a view is created, and nulled with the view.
 */
AllAdapter adapter;
    /**
     * The page last received, 1-based. onRefresh resets it to 1; onLoadMore asks for the page after
     * it, and it is raised only when that page arrives.
     */
    int index=1;
    /** Runs the footer's delayed text; emptied when a load finishes and when the view goes. */
    Handler handler = new Handler();
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_all,container,false);
        // Binding must come before initRefresh, which touches the bound views.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        myApplication = MyApplication.getInstance();

        initRefresh();
        // First load: page 1, ten rows, as a refresh, so it replaces any rows held.
        initData(1,10,true);

    }

    private void initRefresh() {
        refreshFl.setBackgroundResource(R.color.app_ec);
        footerFl.setBackgroundResource(R.color.app_ec);

        //加载更多和刷新监听事件
        parklotRefresh.setOnMultiPurposeListener(this);


        //加载更多
        addparkList.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                //滚动监听
                parklotRefresh.setEnableRefresh(false);
                // Pull-down is switched off on every scroll and back on only when the list cannot
                // move further up, so a pull in mid-list scrolls instead of refreshing.
                if (!addparkList.canScrollVertically(-1)) {
                    parklotRefresh.setEnableRefresh(true);

                }


                // The manager is the LinearLayoutManager installed in setRecyAdapter.
                LinearLayoutManager lm = (LinearLayoutManager) recyclerView.getLayoutManager();
                int totalItemCount = recyclerView.getAdapter().getItemCount();
                int lastVisibleItemPosition = lm.findLastVisibleItemPosition();
                int visibleItemCount = recyclerView.getChildCount();
                // With ten rows, the last visible position 9 equals 10 - 1, so load-more is
                // enabled; nothing here switches it off again.
                if (lastVisibleItemPosition == totalItemCount - 1 && visibleItemCount > 0) {
                    parklotRefresh.setEnableLoadMore(true);
                }
            }
        });

    }

    /**
     * page is 1-based; isRefresh replaces the rows held, otherwise the page's rows are appended.
     */
    private void initData(final int page, int pageSize, final boolean isRefresh) {
        Map<String, String> paramMap = new HashMap<String, String>();
        // The logged-in user's id is sent as the shop id.
        paramMap.put("shopId", myApplication.getUserInfo().getUserId());
        paramMap.put("status", "1");
        paramMap.put("index", page + "");
        paramMap.put("count", pageSize + "");
        NetWorkStringRequest.getRequestInstance().AddNetWorkStringRequest(getActivity(), 0,
                "https://api.merchant.example/app/api/shop/shopCoupon/getSentHistoryWithPage", paramMap, RequestMethod.POST, new NetWorkStringRequest.OnNetWorkResponse() {
                    @Override
                    public void onSuccess(int what, Response<String> response) {
                        // A reply that comes after onDestroyView finds the views unbound.
                        if (getView() == null) {
                            return;
                        }
                        Gson gson = new Gson();
                        JSONObject jsonResult = null;
                        try {
                            // If parsing fails, jsonResult stays null. That leads to the else
                            // branch, which ends the pull and shows the empty view (when no rows
                            // are held) without a toast.
                            jsonResult = new JSONObject(response.get());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Success means the reply's "code" is "00000"; optString yields an empty
                        // string for a missing key, so such a reply takes the else branch.
                        if (jsonResult != null && jsonResult.optString("code").equals("00000")) {
                            // The same body is parsed a second time, now into the typed result.
                            UseGrant useGrant = gson.fromJson(response.get(), UseGrant.class);
                            if (useGrant != null) {
                                // The counter moves only on a successful, parsed reply, so a
                                // failed page keeps the earlier value.
                                index = page;
                                // Old rows are cleared only once the refresh reply arrives, so
                                // they stay on screen while it is pending.
                                if(isRefresh){
                                    dataList.clear();
                                }
                                // An empty page adds nothing; the toast appears only when earlier
                                // rows exist, otherwise the empty view shows below.
                                if(useGrant.getData().getList()!=null&&useGrant.getData().getList().size()>0){
                                    dataList.addAll(useGrant.getData().getList());
                                }else if(dataList.size()>0){
                                    ToastUtils.show(getActivity(),"没有数据啦");
                                }
                                // The first reply builds the adapter; later ones pass the same
                                // list to updateDatas.
                                initAdapter(dataList);
                                if(dataList.size()>0){
                                    emptyLl.setVisibility(View.GONE);
                                }else {
                                    emptyLl.setVisibility(View.VISIBLE);
                                }

                            }
                            // Reached whether or not the typed result parsed, so the pull ends in
                            // both cases.
                            overRefresh();
                        } else {
                            // Rows already loaded stay visible on an error reply; the empty view
                            // appears only when none are held.
                            emptyLl.setVisibility(dataList.size() > 0 ? View.GONE : View.VISIBLE);
                            overRefresh();
                            if (jsonResult != null) {
                                // The server's "info" text is shown to the user.
                                ToastUtils.show(getActivity(), jsonResult.optString("info"));
                            }
                        }
                    }

                    @Override
                    public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                        if (getView() == null) {
                            return;
                        }
                        emptyLl.setVisibility(dataList.size() > 0 ? View.GONE : View.VISIBLE);
                        overRefresh();
                    }

                    @Override
                    public void onResponseCodeError(int responseCode, int what, Response<String> response) {
                        if (getView() == null) {
                            return;
                        }
                        // Same handling as a failed request: keep rows held, end the pull.
                        emptyLl.setVisibility(dataList.size() > 0 ? View.GONE : View.VISIBLE);
                        overRefresh();



                    }
                });
    }

    /**
     * A running refresh is finished even when the scroll listener has since switched pull-down off;
     * load-more is finished while it is enabled.
     */
    private void overRefresh() {
        parklotRefresh.finishRefresh();
        if (parklotRefresh.isEnableLoadMore()) {
            parklotRefresh.finishLoadMore();
        }
    }

    private void initAdapter(List<UseGrant.DataBean.ListBean> dataList) {
        // Null on the first reply and again after the view was recreated.
        if(adapter==null){
            adapter= new AllAdapter(dataList,getActivity());
            setRecyAdapter(adapter);
        }else {
            adapter.updateDatas(dataList);
        }



    }



    private void setRecyAdapter(AllAdapter adapter) {
        // A fresh manager comes with each new adapter, so a recreated RecyclerView gets both.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        addparkList.setLayoutManager(layoutManager);
        addparkList.setAdapter(adapter);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears every bound view field. A second unbind on the same binder throws. The next list
        // gets a new adapter.
        handler.removeCallbacksAndMessages(null);
        adapter = null;
        // Runs after the handler is emptied, so no pending footer update can reach the fields this
        // clears.
        unbinder.unbind();
    }


    /**
     * Header and footer motion callbacks are left empty; all label changes happen in
     * onStateChanged.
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
        // Asks for the page after the last one received, so after page 1 the next load asks for
        // page 2, and a failed load asks for the same page again.
        initData(index+1,10,false);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // The counter drops at once, before the reply; with pages 1–3 held, a load-more started
        // before that reply asks for page 2.
        index=1;
        initData(1,10,true);
    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
        // States not listed below hit default and change nothing.
        switch (newState) {
            default:
                break;
            case PullDownToRefresh:
                headTv.setText("下拉刷新");
                break;
            case Refreshing:
            // Both states show the refreshing text and start the header animation, which
            // RefreshFinish stops.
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
                // The footer shows "释放加载" first, then switches to "加载中..." with the animation
                // after 1000 ms, unless the load finishes or the view goes first. The handler posts
                // to the looper of the thread that made the fragment.
                if(refreshLayout.isEnableLoadMore()){
                    footerTv.setText("释放加载");
                    // The runnable writes to the footer fields, so it must be removed before they
                    // are cleared.
                    handler.postDelayed(new Runnable(){
                        @Override
                        public void run() {
                            footerTv.setText("加载中...");
                            footerIv.startAnimation();
                        }
                    }, 1000);

                }
                break;
            case LoadFinish:
                // Cancels a pending switch so it cannot overwrite the finish text: a load that
                // ends 400 ms after starting never shows "加载中...".
                handler.removeCallbacksAndMessages(null);
                footerTv.setText("加载成功");
                footerIv.stopAnimation();
                break;
        }
    }
}
