/*
 * Shows a paged list of coupon-sending records for the current shop, requested with status 0 and
 * 10 rows per page. Pull-to-refresh reloads page 1 and replaces the list, while load-more asks for
 * the page after index and appends it. Each reply goes through initData's callbacks, which update
 * dataList, the adapter and the empty view, then end the refresh or load-more animation through
 * overRefresh. onStateChanged drives the header and footer text and animations, and its delayed
 * footer update goes through handler so that LoadFinish and onDestroyView can cancel it.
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
 * Description     优惠券发放记录列表
 */
public class UseFragment extends Fragment implements OnMultiPurposeListener {
    Unbinder unbinder;
    @BindView(R.id.addparkList)
    RecyclerView addparkList;

    AllAdapter adapter;
    /**
     * One list shared by every request; a refresh clears it, each page is appended, and the
     * adapter receives this same list.
     */
    List<UseGrant.DataBean.ListBean> dataList = new ArrayList<>();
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
     * Last page number that loaded successfully; load-more requests index + 1.
     */
    int index = 1;
    MyApplication myApplication;
    /**
     * Holds only the delayed footer update posted from onStateChanged, so clearing all of its
     * callbacks touches nothing else.
     */
    Handler handler = new Handler();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_all, container, false);
        // The unbinder is kept for onDestroyView, after which every bound field is null again.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        myApplication = MyApplication.getInstance();
        initRefresh();

        // Loads the first page when the view is created; true makes the reply replace dataList.
        initData(1, 10, true);
    }


    private void initRefresh() {

        refreshFl.setBackgroundResource(R.color.app_ec);
        footerFl.setBackgroundResource(R.color.app_ec);

        //刷新监听事件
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
                // scroll further up, so a pull starts a refresh only from the top.
                parklotRefresh.setEnableRefresh(false);

                //是否开启下拉刷新
                if (!addparkList.canScrollVertically(-1)) {
                    parklotRefresh.setEnableRefresh(true);
                }
                LinearLayoutManager lm = (LinearLayoutManager) recyclerView.getLayoutManager();
                int totalItemCount = recyclerView.getAdapter().getItemCount();// 数据集总数
                int lastVisibleItemPosition = lm.findLastVisibleItemPosition(); // 获取显示的最后一项索引
                int visibleItemCount = recyclerView.getChildCount();
                // Load-more is enabled once the last item is visible; nothing in this listener
                // turns it off again.
                if (lastVisibleItemPosition == totalItemCount - 1 && visibleItemCount > 0) {
                    parklotRefresh.setEnableLoadMore(true);
                }
            }
        });
    }

    /**
     * index is the page number and count the page size, and isRefresh chooses between replacing
     * and appending. The shop id comes from the application's user info, so a user must already be
     * set.
     */
    private void initData(int index, int count, final boolean isRefresh) {
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("shopId", myApplication.getUserInfo().getUserId());
        paramMap.put("status", "0");
        paramMap.put("index", "" + index);
        paramMap.put("count", "" + count);
        NetWorkStringRequest.getRequestInstance().AddNetWorkStringRequest(getActivity(),
                0, "https://service.example/inpark/api/shop/shopCoupon/getSentHistoryWithPage", paramMap, RequestMethod.POST,
                new NetWorkStringRequest.OnNetWorkResponse() {
                    @Override
                    public void onSuccess(int what, Response<String> response) {
                        // A reply that comes after onDestroyView finds the views unbound.
                        if (getView() == null) {
                            return;
                        }
                        Gson gson = new Gson();
                        JSONObject jsonResult = null;
                        try {
                            jsonResult = new JSONObject(response.get());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if (jsonResult != null && jsonResult.optString("code").equals("00000")) {
                            UseGrant useGrant = gson.fromJson(response.get(), UseGrant.class);
                            if (useGrant != null) {
                                // The page counter moves only on a good reply, so a failed
                                // load-more asks for the same page again; for example, with index
                                // 2 load-more asks for 3, and on an error index stays 2.
                                UseFragment.this.index = index;
                                if (isRefresh) {
                                    dataList.clear();
                                }
                                // An empty page while rows are already shown means the end was
                                // reached and shows a toast; an empty first page shows the empty
                                // view instead.
                                if (useGrant.getData().getList() != null && useGrant.getData().getList().size() > 0) {
                                    dataList.addAll(useGrant.getData().getList());
                                } else {
                                    if (dataList.size() > 0) {
                                        ToastUtils.show(getActivity(), "没有数据啦");
                                    }
                                }

                                initAdapter(dataList);
                                if (dataList.size() > 0) {
                                    emptyLl.setVisibility(View.GONE);
                                } else {
                                    emptyLl.setVisibility(View.VISIBLE);
                                }
                            }
                            // Runs even when the body parses to null, so the animation still stops
                            // for a "00000" code.
                            overRefresh();
                        } else {
                            // Other codes keep the current rows, show the server's info text as a
                            // toast when the JSON parsed, and stop the animation.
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
                        // Network and response-code failures keep the existing rows, update only
                        // the empty view and stop the animation.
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
        parklotRefresh.finishRefresh();
        if (parklotRefresh.isEnableLoadMore()) {
            parklotRefresh.finishLoadMore();
        }

    }

    //初始化adapter
    private void initAdapter(List<UseGrant.DataBean.ListBean> dataList) {

        // The adapter is created once per view, and later replies hand it the list through
        // updateDatas; onDestroyView nulls it, so a new view gets a new adapter and layout
        // manager.
        if (adapter == null) {
            adapter = new AllAdapter(dataList, getActivity());
            setRecyAdapter(adapter);
        } else {
            adapter.updateDatas(dataList);
        }


    }

    private void setRecyAdapter(AllAdapter adapter) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        addparkList.setLayoutManager(layoutManager);
        addparkList.setAdapter(adapter);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops a pending footer update that would otherwise touch unbound views; the adapter is
        // dropped so initAdapter rebuilds it for the next view.
        handler.removeCallbacksAndMessages(null);
        adapter = null;
        unbinder.unbind();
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
        // Requests the page after the last one loaded; false makes the reply append to dataList.
        initData(index + 1, 10, false);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Page 1 with isRefresh true clears dataList when the reply succeeds.
        index = 1;
        initData(1, 10, true);
    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
        switch (newState) {
            case None:
                break;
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
                // Only while load-more is enabled, the footer shows the release text first and
                // switches to the loading text and animation after 1000 ms.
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
            case LoadFinish:
                // Cancels that pending update, so it cannot overwrite the finished text when
                // loading ends within a second.
                handler.removeCallbacksAndMessages(null);
                footerTv.setText("加载成功");
                footerIv.stopAnimation();
                break;
            case ReleaseToLoad:
                break;

        }
    }
}
