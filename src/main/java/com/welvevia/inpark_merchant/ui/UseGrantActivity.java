/*
 * Shows a merchant's issued parking coupons as four tabs, each backed by a fragment in a
 * ViewPager. onCreate binds the views and sends an asynchronous POST for the first history page.
 * When the reply's code is "00000", its coupon counts are copied into total, nouse, use and over,
 * and initData builds the tab labels and the pager. Two listeners keep the tab strip and the pager
 * in step: selecting a tab moves the pager, and swiping the pager selects the tab. Any other code
 * with a parsable body shows that body's "info" text as a toast.
 */
package com.welvevia.inpark_merchant.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.google.gson.Gson;
import com.welvevia.inpark_merchant.MyApplication;
import com.welvevia.inpark_merchant.R;
import com.welvevia.inpark_merchant.adapter.ViewPagerAdapter;
import com.welvevia.inpark_merchant.base.BaseActivity;
import com.welvevia.inpark_merchant.bean.HomeBean;
import com.welvevia.inpark_merchant.bean.TabEntity;
import com.welvevia.inpark_merchant.bean.UseGrant;
import com.welvevia.inpark_merchant.httprequest.NetWorkStringRequest;
import com.welvevia.inpark_merchant.inparkutils.InparkUtils;
import com.welvevia.inpark_merchant.inparkutils.ToastUtils;
import com.welvevia.inpark_merchant.interfaces.TitleBarCallBack;
import com.welvevia.inpark_merchant.widget.customview.BaseTitleView;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class UseGrantActivity extends BaseActivity implements OnTabSelectListener, ViewPager.OnPageChangeListener{

    @BindView(R.id.temporary_tab)
    CommonTabLayout temporaryTab;
    @BindView(R.id.temporary_vp)
    ViewPager temporaryVp;
    /**
     * Tab entries for the tab strip, refilled on each initData call.
     */
    ArrayList<CustomTabEntity> data = new ArrayList<>();
    List<Fragment> fragmentList = new ArrayList<>();
    MyApplication myApplication;
    /**
     * These four counts stay 0 until a successful response writes them. initData then turns them
     * into the tab labels.
     */
    int total = 0;//总数
    int nouse = 0;//未使用
    int use = 0;//已使用
    int over = 0;//过期
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_usegrant);
        // myApplication must be set before getTotalNum, which reads the user id from it to fill
        // shopId.
        myApplication = MyApplication.getInstance();
        // Binding must come before initListener and initData, which use temporaryTab and
        // temporaryVp.
        ButterKnife.bind(this);
        // The request is asynchronous, so initListener runs first and the tabs stay empty until
        // the response arrives.
        getTotalNum();
        initListener();

    }



    /**
     * Checks connectivity first and shows a toast instead of sending when offline. Otherwise it
     * posts only shopId and reads the four counts from the summary response, whose getters differ
     * from those in getTotalNum.
     */
    private void initTotalNum(){
        if(!InparkUtils.isNetworkAvailable(UseGrantActivity.this)){
            ToastUtils.show(UseGrantActivity.this,"请检查网络");
        }else {
            Map<String, String> paramMap = new HashMap<>();
            paramMap.put("shopId",myApplication.getUserInfo().getUserId());
            NetWorkStringRequest.getRequestInstance().AddNetWorkStringRequest(UseGrantActivity.this, 0, "https://api.parking.example/service/api/shop/shopCoupon/getCouponSummary", paramMap, RequestMethod.POST, new NetWorkStringRequest.OnNetWorkResponse() {
                @Override
                public void onSuccess(int what, final Response<String> response) {
                    Gson gson = new Gson();
                    JSONObject jsonResult = null;
                    try {
                        // The body is parsed here only to read "code" and "info". On a
                        // JSONException jsonResult stays null, so neither branch below runs and
                        // nothing is shown.
                        jsonResult = new JSONObject(response.get());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if(jsonResult !=null && jsonResult.optString("code").equals("00000")){
                        // The same body is parsed a second time by Gson into the typed bean that
                        // carries the counts.
                        HomeBean homeBean = gson.fromJson(response.get(), HomeBean.class);
                        if(homeBean != null){
                            total = homeBean.getData().getTotal();
                            nouse = homeBean.getData().getUnused();
                            use = homeBean.getData().getUsed();
                            over = homeBean.getData().getExpired();
                            initData();
                        }
                    }else if(jsonResult != null){
                        ToastUtils.show(UseGrantActivity.this,jsonResult.optString("info"));
                    }
                }

                // The failure and response-code callbacks have empty bodies, so in those cases the
                // counts and tabs stay as they were.
                @Override
                public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {

                }

                @Override
                public void onResponseCodeError(int responseCode, int what, Response<String> response) {

                }
            });
        }
    }
    /**
     * Posts shopId, an empty state, index "1" and count "10", asking for the first page of ten.
     * Only the couponCount part of the reply is used here. The list itself is checked for null and
     * nothing more.
     */
    private void getTotalNum(){
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("shopId",myApplication.getUserInfo().getUserId());
        paramMap.put("state","");
        paramMap.put("index","1");
        paramMap.put("count","10");
        NetWorkStringRequest.getRequestInstance().AddNetWorkStringRequest(UseGrantActivity.this, 0, "https://api.parking.example/service/api/shop/shopCoupon/getSentHistoryWithPage", paramMap, RequestMethod.POST, new NetWorkStringRequest.OnNetWorkResponse() {
            @Override
            public void onSuccess(int what, final Response<String> response) {
                Gson gson = new Gson();
                JSONObject jsonResult = null;
                try {
                    jsonResult = new JSONObject(response.get());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if(jsonResult !=null && jsonResult.optString("code").equals("00000")){
                    UseGrant useGrant = gson.fromJson(response.get(), UseGrant.class);
                    // The counts are applied only when data.list is present. For example, a
                    // couponCount of total 12, unuse 5, used 4 and expire 3 yields the labels
                    // 全部(12), 未使用(5), 已使用(4) and 已过期(3).
                    if(useGrant.getData().getList() != null) {
                        total = useGrant.getData().getCouponCount().getTotal();
                        nouse = useGrant.getData().getCouponCount().getUnuse();
                        use = useGrant.getData().getCouponCount().getUsed();
                        over = useGrant.getData().getCouponCount().getExpire();
                        initData();
                    }
                }else if(jsonResult != null){
                    ToastUtils.show(UseGrantActivity.this,jsonResult.optString("info"));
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
    private void initListener(){
        temporaryTab.setOnTabSelectListener(this);
        temporaryVp.setOnPageChangeListener(this);
    }
    /**
     * Switches the base view state with setViewType(4), then builds the four labelled tabs and
     * their fragments. The labels are added in the same order as the pager pages, so a tab
     * position maps straight to a page index.
     */
    private void initData(){
        setViewType(4);
        data.clear();
        data.add(new TabEntity("全部"+"("+total+")"));
        data.add(new TabEntity("未使用"+"("+nouse+")"));
        data.add(new TabEntity("已使用"+"("+use+")"));
        data.add(new TabEntity("已过期"+"("+over+")"));
        fragmentList.add(new AllFragment());
        fragmentList.add(new UseFragment());
        fragmentList.add(new NoUseFragment());
        fragmentList.add(new OverFragment());
        ViewPagerAdapter pagerAdapter = new ViewPagerAdapter(getSupportFragmentManager(),
                fragmentList);
        // The adapter is set before the tab data. The pager then already has its pages when
        // setTabData runs.
        temporaryVp.setAdapter(pagerAdapter);
        temporaryTab.setTabData(data);
        temporaryVp.setCurrentItem(0);
        // With four tabs the limit is 3. All pages stay alive once created, so swiping between
        // tabs does not recreate fragments.
        temporaryVp.setOffscreenPageLimit(data.size()-1);

    }
    @Override
    protected View getTopBar() {
        // Builds the title bar with a centred title and a back image whose tap finishes this
        // activity.
        return new BaseTitleView.Builder(UseGrantActivity.this)
                .setCenterString("已发放停车券")
                .setLeftImgRes(R.drawable.left_back)
                .setCallBack(new TitleBarCallBack() {
                    @Override
                    public void onFinishClickListener() {
                        UseGrantActivity.this.finish();
                    }
                })
                .build().getTitleView();
    }

    @Override
    protected void reLoad() {

    }

    @Override
    public void onTabSelect(int position) {
        // Forwards a tab tap to the pager. The pager then calls onPageSelected, which sets the
        // same tab again.
        temporaryVp.setCurrentItem(position);
    }

    @Override
    public void onTabReselect(int position) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Mirrors a swipe onto the tab strip, so both widgets always show the same position.
        temporaryTab.setCurrentTab(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
