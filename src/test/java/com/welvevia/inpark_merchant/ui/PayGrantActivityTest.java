/*
 * Tests buying coupons on PayGrantActivity. It covers the buy dialog's quantity and total, paying
 * from the balance behind the payment password, Alipay payments that fail, and paging of the model
 * list. The static helpers open the screen, open a card's buy dialog and type into the password
 * dialog. MainActivityTest uses them too, so they take the activity as an argument and find
 * dialogs through ShadowDialog. The balance, orders and models are changed with post() or server()
 * to act as another device on the same shop.
 */
package com.welvevia.inpark_merchant.ui;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.welvevia.inpark_merchant.AppTestBase;
import com.welvevia.inpark_merchant.R;
import com.welvevia.inpark_merchant.ui.wallet.MyWalletActivity;
import com.welvevia.inpark_merchant.ui.wallet.PasswordSettingActivity;
import com.welvevia.inpark_merchant.widget.customview.dialog.PassWordDialog;
import com.welvevia.inpark_merchant.widget.customview.dialog.PayGrantDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class PayGrantActivityTest extends AppTestBase {

    /** Opens 购买 from the home grid and waits for the three coupon models. */
    static PayGrantActivity openPayGrant(MainActivity main) {
        tap(main, "购买");
        PayGrantActivity pay = next(main, PayGrantActivity.class);
        // The list is ready once three cards are laid out, one for each model the server has.
        waitFor(() -> ((RecyclerView) pay.findViewById(R.id.addparkList)).getChildCount() == 3);
        return pay;
    }

    /** Taps 购买 on the card at this position and returns the buy dialog, opened with the fresh balance. */
    static Dialog buy(PayGrantActivity pay, int position) {
        // Resetting first makes sure the PayGrantDialog waited for is the one this tap opens, not
        // one from an earlier buy.
        ShadowDialog.reset();
        tap(((RecyclerView) pay.findViewById(R.id.addparkList)).getChildAt(position), "购买");
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof PayGrantDialog);
        return ShadowDialog.getLatestDialog();
    }

    static void enterPassword(String password) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The password dialog must already be open. Its digits go into the first child of pass_et,
        // and callers wait for the payment's toast right after setting them, with no further tap.
        assertTrue(dialog instanceof PassWordDialog && dialog.isShowing());
        ((EditText) ((ViewGroup) dialog.findViewById(R.id.pass_et)).getChildAt(0)).setText(password);
    }

    static void waitForToast(String toast) {
        waitFor(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void buyThreeByBalanceWithPaymentPassword() {
        MainActivity main = logIn();
        post("account/setPaymentPassword", "shopId=1001&paymentPassword=246810");
        PayGrantActivity pay = openPayGrant(main);
        assertTrue(text(pay).contains("2小时免费停车券\n限星河广场停车场使用\n领取后7天内有效\n5.00\n元/张\n购买"));
        Dialog buy = buy(pay, 0);
        // The dialog opens with the balance the server holds, 500.0.
        assertTrue(text(buy).contains("余额支付(剩余500.0元)"));
        tap(buy.getWindow().getDecorView(), "+");
        tap(buy.getWindow().getDecorView(), "+");
        // Each + raises the quantity by one, from 1 to 3, and 3 x 5.00 = 15.00.
        assertTrue(text(buy).contains("合计：\n15.00\n元"));
        tap(buy.getWindow().getDecorView(), "确定支付");
        enterPassword("246810");
        waitForToast("购买成功");
        assertFalse(buy.isShowing());
        pay.finish();

        tap(main, "钱包");
        MyWalletActivity wallet = next(main, MyWalletActivity.class);
        // The wallet shows 500 - 15 = 485.00, with the purchase as its newest entry.
        waitFor(() -> text(wallet).contains("485.00\n账户明细\n下拉刷新\n购买停车券\n"));
        assertTrue(text(wallet).contains("\n-15.00\n购买停车券\n2025-06-01 09:30:00\n-40.00"));
        wallet.finish();
        tap(main, "发放");
        SendGrantActivity send = next(main, SendGrantActivity.class);
        // The three coupons bought join the model's unsent count on the send screen, 10 + 3 = 13.
        waitFor(() -> text(send).contains("领取后7天内有效\n13\n张"));
    }

    @Test
    public void noPasswordIsOfferedSettingWrongPasswordAndLowBalanceAreRefused() {
        MainActivity main = logIn();
        PayGrantActivity pay = openPayGrant(main);
        // With no payment password set, paying offers to set one instead of opening the password
        // dialog.
        tap(buy(pay, 2).getWindow().getDecorView(), "确定支付");
        Dialog offer = ShadowDialog.getLatestDialog();
        assertTrue(text(offer).contains("您还未设置支付密码"));
        tap(offer.getWindow().getDecorView(), "去设置");
        next(pay, PasswordSettingActivity.class);
        pay.finish();

        post("account/setPaymentPassword", "shopId=1001&paymentPassword=246810");
        PayGrantActivity again = openPayGrant(main);
        Dialog buy = buy(again, 2);
        // Balance 500 covers 20.00, so the balance is the chosen way to pay.
        tap(buy.getWindow().getDecorView(), "确定支付");
        enterPassword("111111");
        waitForToast("支付密码错误");
        // Meanwhile the shop's other phone spends all but 10.00 of the balance.
        post("shopCoupon/buyCouponInfo", "shopId=1001&modelId=1&count=98&payType=3&payPwd=246810");
        enterPassword("246810");
        waitForToast("余额不足");
        // A refused payment keeps the buy dialog open, and a new dialog shows the lowered balance.
        assertTrue(buy.isShowing());
        assertTrue(text(buy(again, 2)).contains("余额支付(剩余10.0元)"));
    }

    @Test
    public void buyingByAlipayFailsAndBooksNothing() {
        MainActivity main = logIn();
        post("account/setPaymentPassword", "shopId=1001&paymentPassword=246810");
        PayGrantActivity pay = openPayGrant(main);
        View buy = buy(pay, 0).getWindow().getDecorView();
        tap(buy, "余额支付(剩余500.0元)");
        tap(buy, "确定支付");
        // With the balance deselected and no other payment way chosen, paying gives this toast.
        assertEquals("余额不足请选择支付方式", ShadowToast.getTextOfLatestToast());
        tap(buy, "支付宝支付");
        tap(buy, "确定支付");
        waitForToast("购买失败");

        // 101 x 5.00 is more than the balance: balance and Alipay together, after the password.
        ((EditText) buy.findViewById(R.id.paydialog_numEt)).setText("101");
        // 101 x 5.00 = 505.00 is more than the 500 balance, so paying asks for the password before
        // going on with balance and Alipay together.
        assertTrue(text(buy).contains("合计：\n505.00\n元"));
        ShadowToast.reset();
        tap(buy, "确定支付");
        enterPassword("111111");
        waitForToast("支付密码错误");
        // After the wrong password the server holds exactly one pending order.
        assertEquals(1, ((List<?>) server("pendingOrders")).size());
        enterPassword("246810");
        waitForToast("购买失败");
        assertFalse(buy.isShown());
        // The failed combined payment books nothing: a new dialog shows the full 500.0 balance,
        // and the send screen still shows 10 coupons for the model.
        assertTrue(text(buy(pay, 0)).contains("余额支付(剩余500.0元)"));
        pay.finish();
        tap(main, "发放");
        SendGrantActivity send = next(main, SendGrantActivity.class);
        waitFor(() -> text(send).contains("领取后7天内有效\n10\n张"));
    }

    @Test
    public void aClearedQuantityOrdersTheOneCouponTheTotalShows() {
        PayGrantActivity pay = openPayGrant(logIn());
        View buy = buy(pay, 0).getWindow().getDecorView();
        ((EditText) buy.findViewById(R.id.paydialog_numEt)).setText("");
        // An empty quantity field counts as one coupon, so the total reads 5.00 and the order that
        // is sent must match it.
        assertTrue(text(buy).contains("合计：\n5.00\n元"));
        tap(buy, "支付宝支付");
        tap(buy, "确定支付");
        waitForToast("购买失败");
        // The pending order records trade number 1001-1, the amount 5.00 and the subject of that
        // single coupon.
        assertEquals("[out_trade_no=1001-1&total_amount=5.00&subject=购买停车券]", server("pendingOrders").toString());
    }

    @Test
    public void aRefusedLoadMoreEndsAndIsAskedForAgain() {
        MainActivity main = logIn();
        // Nine more coupon models: a page of ten and a page of two.
        @SuppressWarnings("unchecked")
        List<Object> models = (List<Object>) server("models");
        // Ids 4 to 12 add nine models to the three, twelve in all, loaded as a page of ten and
        // then a page of two.
        for (int id = 4; id <= 12; id++) {
            models.add(new Gson().fromJson("{\"id\":" + id + ",\"couponName\":\"券" + id + "\",\"price\":\"1.00\"}", models.get(0).getClass()));
        }
        tap(main, "购买");
        PayGrantActivity pay = next(main, PayGrantActivity.class);
        RecyclerView list = pay.findViewById(R.id.addparkList);
        View refresh = pay.findViewById(R.id.parklot_refresh);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 10);

        // While a model is broken the server refuses the list: the load ends, and the next pull asks again.
        models.add(null);
        // Both pulls run while the model list holds a null, so the request for the next page is
        // refused.
        pull(refresh, -2000);
        pull(refresh, -400);
        // The footer returns to 加载成功 even though the load was refused, and the refusal shows as
        // the 参数错误 toast.
        waitFor(() -> "加载成功".contentEquals(((TextView) pay.findViewById(R.id.footer_tv)).getText()));
        assertEquals("参数错误", ShadowToast.getTextOfLatestToast());
        models.remove(null);
        pull(refresh, -400);
        // With the null removed, one more pull loads the page of two, bringing the list to twelve.
        waitFor(() -> list.getAdapter().getItemCount() == 12);
    }
}
