/*
 * Wraps each screen's layout in a shared frame that is built on first use. A vertical root holds
 * the subclass's top bar above a body, where the page content sits under a centred spinner.
 * setContentView inflates into the inner content frame rather than replacing the window content.
 * onPostCreate makes sure the frame exists for screens that never set a layout. Subclasses supply
 * getTopBar and reLoad, and the toast and network helpers forward to utility classes.
 */
package com.welvevia.inpark_merchant.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.welvevia.inpark_merchant.inparkutils.InparkUtils;
import com.welvevia.inpark_merchant.inparkutils.ToastUtils;

/**
 * 页面基类：标题栏（getTopBar，null 为无标题栏）放在页面内容上方，
 * setViewType(4) 显示内容，setViewType(1) 显示加载中。
 */
public abstract class BaseActivity extends AppCompatActivity {

    private FrameLayout contentLayout;
    private ProgressBar loadingView;

    protected abstract View getTopBar();

    protected abstract void reLoad();

    @Override
    public void setContentView(int layoutResID) {
        // getContentLayout builds the frame on its first call, before this layout is inflated.
        // getTopBar therefore runs at that point and cannot rely on views from this layout.
        getLayoutInflater().inflate(layoutResID, getContentLayout(), true);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        // 没有调用 setContentView 的页面也要显示标题栏
        getContentLayout();
        super.onPostCreate(savedInstanceState);
    }

    /**
     * 第一次使用时搭建页面：竖直排列的标题栏和内容区，内容区上盖一个加载中的进度条。
     */
    private FrameLayout getContentLayout() {
        // Only the first call builds the tree. Later calls return the same frame, so getTopBar is
        // asked once per activity.
        if (contentLayout == null) {
            LinearLayout root = new LinearLayout(this);
            root.setOrientation(LinearLayout.VERTICAL);
            View topBar = getTopBar();
            if (topBar != null) {
                root.addView(topBar, new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            FrameLayout body = new FrameLayout(this);
            contentLayout = new FrameLayout(this);
            body.addView(contentLayout, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            loadingView = new ProgressBar(this);
            loadingView.setVisibility(View.GONE);
            body.addView(loadingView, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            // Height 0 with weight 1 lets the body fill all the space left under the top bar.
            root.addView(body, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
            // The whole tree becomes the window content here, and this is the only place the real
            // content view is set.
            super.setContentView(root);
        }
        return contentLayout;
    }

    /**
     * 4：显示页面内容；1：显示加载中。
     */
    public void setViewType(int type) {
        getContentLayout();
        // Any value other than 1 shows the content, so 4 and 0 behave alike. The frame is built
        // first so that both views exist before their visibility is set.
        contentLayout.setVisibility(type == 1 ? View.GONE : View.VISIBLE);
        loadingView.setVisibility(type == 1 ? View.VISIBLE : View.GONE);
    }

    public void showToast(String msg) {
        ToastUtils.show(this, msg);
    }

    public boolean isNetworkAvailable(Context context) {
        return InparkUtils.isNetworkAvailable(context);
    }

    /**
     * 子类（SendFeedbackActivity）覆盖它。
     */
    public boolean isShouldHideInput(View v, MotionEvent event) {
        // Returns false for every view and event in this base class.
        return false;
    }
}
