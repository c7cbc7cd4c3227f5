/*
 * Fetches a paged list from a web service for the current user's shop id and shows it in a
 * RecyclerView under a SmartRefreshLayout that supports pull-down refresh and load-more.
 * onViewCreated sets up the refresh handling and requests page 1. onRefresh asks for page 1 again
 * and replaces the rows, while onLoadMore asks for the next page and appends it. Every reply ends
 * the refresh or load spinner, updates the shared dataList and adapter, and shows or hides the
 * empty view. onStateChanged drives the header and footer texts and animations, and the bound view
 * fields are valid only between onCreateView and onDestroyView.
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
 * The fragment is its own multi-purpose listener. Only onRefresh, onLoadMore and onStateChanged
 * act; the other callbacks are empty.
 */
public class AllFragment extends Fragment implements OnMultiPurposeListener {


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
     * Null until the first parsed reply of each view, then reused.
     */
    AllAdapter adapter;
    MyApplication myApplication;
    Unbinder unbinder;
    /**
     * This list is handed to the adapter by reference. It survives view recreation, and only a
     * refresh-type load that parses successfully clears it.
     */
    List<UseGrant.DataBean.ListBean> dataList = new ArrayList<>();
    /**
     * The last page received, starting at 1. Refresh resets it to 1; a load-more asks for the next
     * page and raises it only when that page arrives. Example: after two pages have come in by
     * load-more it is 3, and the next request asks for page 4 with 10 rows.
     */
    int index = 1;
    /** Runs the footer's delayed text; emptied when a load finishes and when the view goes. */
    Handler handler = new Handler();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment's container attaches the returned view
        // itself.
        View view = inflater.inflate(R.layout.fragment_all, container, false);
        // Binding must happen here, before onViewCreated touches any field. The unbinder is kept
        // for onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must be set before initData, which reads the user id from it.
        myApplication = MyApplication.getInstance();
        initRefresh();
        // The first load is refresh-type, so it replaces whatever dataList still holds.
        initData(1, 10, true);

    }

    private void initRefresh() {
        refreshFl.setBackgroundResource(R.color.app_ec);
        footerFl.setBackgroundResource(R.color.app_ec);
        parklotRefresh.setOnMultiPurposeListener(this);
        addparkList.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Pull-down is switched off on every scroll and back on only when the list cannot
                // scroll further up. As a result, a pull starts a refresh only from the top.
                parklotRefresh.setEnableRefresh(false);
                if (!addparkList.canScrollVertically(-1)) {
                    //判断是否滑到顶部  可以下拉刷新
                    parklotRefresh.setEnableRefresh(true);
                }
                // The cast holds because setRecyAdapter installs a LinearLayoutManager.
                LinearLayoutManager lm = (LinearLayoutManager) recyclerView.getLayoutManager();
                int totalItemCount = recyclerView.getAdapter().getItemCount();
                int lastVisibleItemPosition = lm.findLastVisibleItemPosition();
                int visibleItemCount = recyclerView.getChildCount();
                // With 10 rows and the last visible position at 9 (10 − 1), load-more is enabled.
                // With 0 rows, the last visible position is −1 and also equals 0 − 1, so the child
                // count check is what prevents enabling. Nothing here turns load-more off again.
                if (lastVisibleItemPosition == totalItemCount - 1 && visibleItemCount > 0) {
                    //加载更多
                    parklotRefresh.setEnableLoadMore(true);
                }
            }
        });
    }

    /**
     * pageIndex and pageSize go to the server as-is. isUpdate chooses whether the rows replace
     * dataList (refresh) or are appended to it (load-more).
     */
    private void initData(int pageIndex, int pageSize, boolean isUpdate) {
        Map<String, String> paramMap = new HashMap<>();
        // A user must be stored in the application by this point, because its id becomes shopId.
        paramMap.put("shopId", myApplication.getUserInfo().getUserId());
        paramMap.put("status", "");
        // Both numbers are sent as decimal strings, for example "1" and "10".
        paramMap.put("index", pageIndex + "");
        paramMap.put("count", pageSize + "");
        NetWorkStringRequest.getRequestInstance().
                AddNetWorkStringRequest(getActivity(), 0, "https://service.example/app/api/shop/shopCoupon/getSentHistoryWithPage", paramMap, RequestMethod.POST, new NetWorkStringRequest.OnNetWorkResponse() {

                    @Override
                    public void onSuccess(int what, Response<String> response) {
                        // A reply that comes after onDestroyView finds the views unbound.
                        if (getView() == null) {
                            return;
                        }
                        Gson gson = new Gson();
                        JSONObject jsonResult = null;
                        // Spinners are stopped before parsing, so every reply that reaches this
                        // point ends them.
                        overRefresh();
                        try {
                            // A body that is not JSON leaves jsonResult null, which leads to the
                            // else branch without a toast.
                            jsonResult = new JSONObject(response.get());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Only a body whose "code" equals this string is parsed into data. Any
                        // other code, or an unparseable body, shows the empty view when no rows
                        // are held and, when JSON was read, toasts its "info" text.
                        if (jsonResult != null && jsonResult.optString("code").equals("00000")) {
                            // The same body is read twice: once as a JSONObject for the code, and
                            // once by Gson into the typed bean.
                            UseGrant useGrant = gson.fromJson(response.get(), UseGrant.class);
                            if (useGrant != null) {
                                // The page is recorded only once its data has arrived. For
                                // example, page 3 arriving by load-more sets index to 3.
                                index = pageIndex;
                                if (isUpdate) {
                                    dataList.clear();
                                }
                                if (useGrant.getData().getList() != null && useGrant.getData().getList().size() > 0) {
                                    dataList.addAll(useGrant.getData().getList());
                                } else {
                                    // An empty page toasts only when rows are already shown. After
                                    // a refresh the list was just cleared, so an empty result
                                    // shows the empty view with no toast.
                                    if (dataList.size() > 0) {
                                        ToastUtils.show(getActivity(), "没有数据啦");
                                    }
                                }
                                // The adapter is updated even when no rows were added, so it
                                // always reflects dataList.
                                initAdapter(dataList);
                                if (dataList.size() > 0) {
                                    emptyLl.setVisibility(View.GONE);
                                } else {
                                    emptyLl.setVisibility(View.VISIBLE);
                                }
                            }
                        } else {
                            emptyLl.setVisibility(dataList.size() > 0 ? View.GONE : View.VISIBLE);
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

    /**
     * Finishes a running refresh even when scrolling has since turned pull-down off, and a
     * load-more while it is enabled.
     */
    private void overRefresh() {
        parklotRefresh.finishRefresh();
        if (parklotRefresh.isEnableLoadMore()) {
            parklotRefresh.finishLoadMore();
        }

    }

    /**
     * The adapter is built once for each view and attached together with its layout manager.
     * Later calls hand over the same dataList reference.
     */
    private void initAdapter(List<UseGrant.DataBean.ListBean> dataList) {
        // Only the first call builds the adapter and attaches it; later calls just pass data to
        // it.
        if (adapter == null) {
            adapter = new AllAdapter(dataList, getActivity());
            setRecyAdapter(adapter);
        } else
            adapter.updateDatas(dataList);
    }

    private void setRecyAdapter(AllAdapter adapter) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        // The layout manager is set before the adapter, so the list can lay out as soon as it has
        // data.
        addparkList.setLayoutManager(layoutManager);
        addparkList.setAdapter(adapter);
    }


    @Override
    public void onDestroyView() {
        // Pending footer callbacks are removed before unbinding. Otherwise one could run against
        // the nulled footer fields.
        super.onDestroyView();
        // After this the bound view fields are null until onCreateView binds them again, and the
        // next list gets a new adapter.
        handler.removeCallbacksAndMessages(null);
        // Without this reset, the next reply would update an adapter belonging to the old
        // RecyclerView, and the new list would stay empty.
        adapter = null;
        unbinder.unbind();
    }

    /**
     * The header and footer motion callbacks from here down to onFooterFinish have no effect; only
     * state changes change the UI.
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
        // The page after the last one received, so a failed load-more asks for the same page again.
        initData(index + 1, 10, false);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Unlike load-more, a refresh resets the page at once instead of waiting for the reply.
        index = 1;
        initData(1, 10, true);

    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
        // There is no default case, so any state not listed leaves both texts unchanged.
        switch (newState) {
            case PullDownToRefresh://下拉刷新
                headTv.setText("下拉刷新");
                break;
            case Refreshing://刷新中
            // Both states show the same text. Each one starts the header animation that
            // RefreshFinish stops.
            case RefreshReleased://刷新中
                headTv.setText("刷新中");
                headIv.startAnimation();
                break;
            case ReleaseToRefresh://释放刷新
                headTv.setText("释放刷新");
                break;
            case RefreshFinish://刷新成功
                headTv.setText("刷新成功");
                headIv.stopAnimation();
                break;
            case PullUpToLoad://上拉加载
                footerTv.setText("上拉加载");
                break;
            case Loading://加载中
            case LoadReleased:
                // Shows the release text, then after 1000 ms, unless the load has finished or the
                // view has gone, switches to the loading text and starts the footer animation.
                // This happens only while load-more is enabled.
                if (refreshLayout.isEnableLoadMore()) {
                    footerTv.setText("释放加载");
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            footerTv.setText("加载中...");
                            footerIv.startAnimation();
                        }
                    }, 1000);
                }
                break;
            case LoadFinish://加载完成
                // Cancels a pending delayed switch from the Loading or LoadReleased case, so the
                // loading text cannot overwrite the finished text.
                handler.removeCallbacksAndMessages(null);
                footerTv.setText("加载成功");
                footerIv.stopAnimation();
                break;
        }
    }


}
