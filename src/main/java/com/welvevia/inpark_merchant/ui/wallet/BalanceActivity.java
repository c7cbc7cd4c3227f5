/*
 * Builds the title bar for a balance screen: a centered "余额" label and a back chevron whose
 * callback finishes the activity.
 */
package com.welvevia.inpark_merchant.ui.wallet;

import android.view.View;

import com.welvevia.inpark_merchant.R;
import com.welvevia.inpark_merchant.base.BaseActivity;
import com.welvevia.inpark_merchant.interfaces.TitleBarCallBack;
import com.welvevia.inpark_merchant.widget.customview.BaseTitleView;

public class BalanceActivity extends BaseActivity {
    @Override
    protected void reLoad() {
    }

    /**
     * 设置头部标题
     */
    @Override
    protected View getTopBar() {
        return new BaseTitleView.Builder(this)
                .setCenterString("余额")
                .setLeftImgRes(R.drawable.back_chevron)
                .setCallBack(new TitleBarCallBack() {
                    @Override
                    public void onFinishClickListener() {
                        // Finishing is the only action this title bar triggers; it closes the
                        // screen and returns to the one below it on the back stack.
                        finish();
                    }

                })
                .build().getTitleView();

    }
}
