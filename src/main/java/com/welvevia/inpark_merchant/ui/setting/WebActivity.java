/*
 * Shows one web page in a WebView, with the title bar text taken from the launching intent and the
 * back arrow closing the screen.
 */
package com.welvevia.inpark_merchant.ui.setting;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.welvevia.inpark_merchant.R;
import com.welvevia.inpark_merchant.base.BaseActivity;
import com.welvevia.inpark_merchant.interfaces.TitleBarCallBack;
import com.welvevia.inpark_merchant.widget.customview.BaseTitleView;

/**
 * 网页：标题取 extra "title"，加载 extra "url"。
 */
public class WebActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        setViewType(4);
        WebView webView = (WebView) findViewById(R.id.web_view);
        // The URL is read from the intent only here, when the screen is created. Nothing on this
        // screen loads it again later.
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    protected View getTopBar() {
        return new BaseTitleView.Builder(this)
                .setCenterString(getIntent().getStringExtra("title"))
                .setLeftImgRes(R.drawable.left_back)
                .setCallBack(new TitleBarCallBack() {
                    @Override
                    public void onFinishClickListener() {
                        finish();
                    }
                })
                .build().getTitleView();
    }

    /**
     * The body is empty, so the base class's reload hook does nothing on this screen.
     */
    @Override
    protected void reLoad() {
    }
}
