/*
 * Shows a list fetched by POST in pages of ten for the signed-in user's shop id with status "2",
 * with pull-down refresh and pull-up load-more in a SmartRefreshLayout. onViewCreated wires the
 * listeners and loads page 1. After that, onRefresh and onLoadMore call initData, whose callbacks
 * fill dataList, pass it to AllAdapter through initAdapter, show or hide the empty view and end
 * the pull through overRefresh. onStateChanged only changes header and footer labels and
 * animations. Views exist between ButterKnife.bind in onCreateView and unbind in onDestroyView, so
 * every network callback first checks getView.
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

public class OverFragment extends Fragment implements OnMultiPurposeListener {

    /**
     * Holds every row received since the last refresh, in order, and the same list object is
     * handed to the adapter. After a refresh and one load-more, both returning full pages, it
     * holds 20 rows.
     */
    List<UseGrant.DataBean.ListBean> dataList = new ArrayList<>();
    @BindView(R.id.addparkList)
    RecyclerView addparkList;
    @BindView(R.id.head_iv)
    PullToMoreAnimation headIv;
    @BindView(R.id.head_tv)
    TextView headTv;
    @BindView(R.id.refresh_fl)
    FrameLayout refreshFl;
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
     * 1-based number of the last page received. Refresh resets it to 1; load-more asks for the page
     * after it, and it is raised only when that page arrives.
     */
    int index = 1;
    /** Runs the footer's delayed text; emptied when a load finishes and when the view goes. */
    Handler handler = new Handler();
    /**
     * Null until the first successful load and again after onDestroyView, which makes initAdapter
     * build a fresh adapter for a new view.
     */
    AllAdapter adapter;
    MyApplication myApplication;
    Unbinder unbinder;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_all, container,false);
        // The @BindView fields are null before this call and after unbind.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        myApplication = MyApplication.getInstance();
        initRefresh();
        // The first load asks for page 1 with ten rows and replaces whatever dataList holds.
        initData(1,10,true);
    }

    private void initRefresh() {
        refreshFl.setBackgroundResource(R.color.app_ec);
        footerFl.setBackgroundResource(R.color.app_ec);
        // Routes refresh, load-more and every state change of the layout to this fragment.
        parklotRefresh.setOnMultiPurposeListener(this);
        addparkList.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Pull-down is switched off on every scroll and switched back on only when the
                // list cannot scroll further up, so a refresh starts only from the top.
                parklotRefresh.setEnableRefresh(false);
                if (!addparkList.canScrollVertically(-1)){
                    parklotRefresh.setEnableRefresh(true);
                }
                // The cast relies on the LinearLayoutManager set in setRecyAdapter.
                LinearLayoutManager lm = (LinearLayoutManager)recyclerView.getLayoutManager();
                int totalItemCount = recyclerView.getAdapter().getItemCount();
                int lastVisibleItemPosition = lm.findLastVisibleItemPosition();
                int visibleItemCount = recyclerView.getChildCount();
                // Load-more is enabled once the last item is visible: with 10 rows, last visible
                // position 9 equals 10 - 1. On an empty list both sides are -1, and the
                // child-count check keeps that case from enabling it.
                if ((lastVisibleItemPosition == (totalItemCount -1))  && visibleItemCount > 0){
                    parklotRefresh.setEnableLoadMore(true);
                }
            }
        });

    }
    /**
     * index is the 1-based page to ask for and counts is the page size. isClean decides whether
     * the reply replaces dataList (refresh) or is appended to it (load-more). All values are sent
     * as strings.
     */
    private void initData(int index, int counts, final boolean isClean) {
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("shopId", myApplication.getUserInfo().getUserId());
        paramMap.put("status", "2");
        paramMap.put("index", index+"");
        paramMap.put("count", counts+"");
        // Request id 0 is passed as what, and the callbacks below ignore it.
        NetWorkStringRequest.getRequestInstance().AddNetWorkStringRequest(getActivity(),0, "https://servi.parking.example/app/api/shop/shopCoupon/getSentHistoryWithPage", paramMap, RequestMethod.POST, new NetWorkStringRequest.OnNetWorkResponse() {
            @Override
            public void onSuccess(int what, Response<String> response) {
                // A reply that comes after onDestroyView finds the views unbound.
                if (getView() == null) {
                    return;
                }
                Gson gson = new Gson();
                JSONObject jsonResult = null;
                try {
                    // A body that does not parse leaves jsonResult null, which takes the failure
                    // branch below with no toast.
                    jsonResult = new JSONObject(response.get());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Only a body that parses as JSON with "code" equal to "00000" is mapped to
                // UseGrant. Anything else ends the pull, shows the empty view when no rows are
                // held and toasts the "info" field when the JSON parsed.
                if (jsonResult!=null && jsonResult.optString("code").equals("00000")) {
                    // The body is parsed twice: JSONObject only to read the code, and Gson to map
                    // the whole reply.
                    UseGrant useGrant = gson.fromJson(response.get(), UseGrant.class);
                    if (useGrant != null) {
                        // The page counter moves to the page just received, so after page 3
                        // arrives the next load-more asks for page 4.
                        OverFragment.this.index = index;
                        if (isClean)
                            dataList.clear();
                        // An empty page adds nothing. If rows are already held a toast is shown,
                        // while after a refresh that cleared the list the empty view below appears
                        // instead.
                        if (useGrant.getData().getList()!=null&&useGrant.getData().getList().size()>0) {
                            dataList.addAll(useGrant.getData().getList());
                        }else if (dataList.size()>0){
                            ToastUtils.show(getActivity(), "没有数据啦");
                        }
                        // Runs even when nothing was added, so a refresh that returns no rows also
                        // clears the displayed list.
                        initAdapter(dataList);
                        if (dataList.size() > 0) {
                            emptyLl.setVisibility(View.GONE);
                        } else {
                            emptyLl.setVisibility(View.VISIBLE);
                        }
                    }
                    // Ends the pull even when Gson returns null.
                    overRefresh();
                } else {
                    emptyLl.setVisibility(dataList.size() > 0 ? View.GONE : View.VISIBLE);
                    overRefresh();
                    if (jsonResult != null) {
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
                emptyLl.setVisibility(dataList.size() > 0 ? View.GONE : View.VISIBLE);
                overRefresh();
            }
        });
    }

    private void overRefresh() {
        // A running refresh is finished even when the scroll listener has since switched pull-down
        // off; load-more is finished while it is enabled.
        parklotRefresh.finishRefresh();
        if (parklotRefresh.isEnableLoadMore()) {
            parklotRefresh.finishLoadMore();
        }
    }
    /**
     * The adapter and layout manager are created once for each view. Later loads hand the same
     * dataList to updateDatas.
     */
    private void initAdapter(List<UseGrant.DataBean.ListBean> dataList) {
        if (adapter == null) {
            adapter = new AllAdapter(dataList, getActivity());
            setRecyAdapter(adapter);
        } else {
            adapter.updateDatas(dataList);
        }
    }

    private void setRecyAdapter(AllAdapter adapter) {
        // A new LayoutManager is set each time an adapter is created, which is once per view.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        addparkList.setLayoutManager(layoutManager);
        addparkList.setAdapter(adapter);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound view fields. A second unbind throws IllegalStateException. The next list
        // gets a new adapter.
        handler.removeCallbacksAndMessages(null);
        // Without this, initAdapter on a new view would call updateDatas on the adapter attached
        // to the destroyed RecyclerView, and the new list would never get an adapter.
        adapter = null;
        unbinder.unbind();
    }

    /**
     * The header and footer movement callbacks are required by OnMultiPurposeListener but do
     * nothing; labels change only in onStateChanged.
     */
    @Override
    public void onHeaderMoving(RefreshHeader header, boolean isDragging, float percent, int offset, int headerHeight, int extendHeight) {

    }

    @Override
    public void onHeaderReleased(RefreshHeader header, int headerHeight, int extendHeight) {

    }

    @Override
    public void onHeaderStartAnimator(RefreshHeader header, int headerHeight, int extendHeight) {

    }

    @Override
    public void onHeaderFinish(RefreshHeader header, boolean success) {

    }

    @Override
    public void onFooterMoving(RefreshFooter footer, boolean isDragging, float percent, int offset, int footerHeight, int extendHeight) {

    }

    @Override
    public void onFooterReleased(RefreshFooter footer, int footerHeight, int extendHeight) {

    }

    @Override
    public void onFooterStartAnimator(RefreshFooter footer, int footerHeight, int extendHeight) {

    }

    @Override
    public void onFooterFinish(RefreshFooter footer, boolean success) {

    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Asks for the page after the last one received, so a failed load-more asks for the same
        // page again.
        initData(index + 1, 10, false);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Resetting before the request means that even if the refresh fails, the next load-more
        // asks for page 2.
        index = 1;
        initData(1, 10, true);
    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
        // Each pull state sets a fixed label: header states drive headTv and headIv, and footer
        // states drive footerTv and footerIv.
        switch (newState) {
            case PullDownToRefresh:
                headTv.setText("下拉刷新");
                break;
            case ReleaseToRefresh:
                headTv.setText("释放刷新");
                break;
            // Both states start the header animation, which only RefreshFinish stops.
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
            case LoadReleased:
            case Loading:
                // The footer label shows the release text first and switches to the loading text
                // after 1000 ms, unless the load has finished or the view has gone. This happens
                // only while load-more is enabled.
                if (refreshLayout.isEnableLoadMore()) {
                    footerTv.setText("释放加载");
                    // The runnable reads footerTv and footerIv when it runs, so it must be removed
                    // before unbind nulls those fields.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            footerTv.setText("加载中...");
                            footerIv.startAnimation();
                        }
                    }, 1000);
                }
                break;
            case LoadFinish:
                // Drops the pending delayed label so it cannot overwrite the finished label after
                // the load ends.
                handler.removeCallbacksAndMessages(null);
                footerTv.setText("加载成功");
                footerIv.stopAnimation();
                break;
            default:
                break;
        }
    }
}
