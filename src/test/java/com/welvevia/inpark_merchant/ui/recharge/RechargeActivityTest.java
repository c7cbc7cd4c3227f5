/*
 * Walks the recharge screen opened from home. The agreement link must open WebActivity with its
 * address in the url extra. With 100 chosen, WeChat pay produces no toast and Alipay ends in 充值失败.
 * The wallet opened afterwards still shows 500.00 with a ticket purchase as its latest entry, so
 * the failed recharge booked nothing.
 */
package com.welvevia.inpark_merchant.ui.recharge;

import com.welvevia.inpark_merchant.AppTestBase;
import com.welvevia.inpark_merchant.ui.MainActivity;
import com.welvevia.inpark_merchant.ui.setting.WebActivity;
import com.welvevia.inpark_merchant.ui.wallet.MyWalletActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class RechargeActivityTest extends AppTestBase {

    @Test
    public void rechargeByAlipayFailsAndBooksNothing() {
        MainActivity main = logIn();
        tap(main, "充值");
        RechargeActivity recharge = next(main, RechargeActivity.class);
        waitFor(() -> text(recharge).contains("充值即表示同意\n《充值协议》"));
        assertTrue(text(recharge).contains("50\n100\n200\n500\n"));
        tap(recharge, "《充值协议》");
        WebActivity web = next(recharge, WebActivity.class);
        assertEquals("http://service.example/h5/agreement/pay.html", web.getIntent().getStringExtra("url"));
        assertTrue(text(web).contains("充值协议"));

        tap(recharge, "100");
        // The WeChat way is not wired: with it chosen, paying does nothing.
        tap(recharge, "微信支付");
        tap(recharge, "确定支付100元");
        // A second of advanced time gives any reaction to the tap the chance to show a toast
        // before the null check.
        advance(1000);
        assertNull(ShadowToast.getTextOfLatestToast());
        tap(recharge, "支付宝支付");
        tap(recharge, "确定支付100元");
        waitFor(() -> "充值失败".equals(ShadowToast.getTextOfLatestToast()));
        // Closing the recharge screen leaves the home screen for the 钱包 tap.
        recharge.finish();

        tap(main, "钱包");
        MyWalletActivity wallet = next(main, MyWalletActivity.class);
        waitFor(() -> text(wallet).contains("500.00\n账户明细\n下拉刷新\n购买停车券\n2025-06-01 09:30:00\n"));
    }
}
