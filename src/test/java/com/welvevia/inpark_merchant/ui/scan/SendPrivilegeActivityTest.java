/*
 * Tests the screen that pays a parking privilege from the wallet balance for a scanned order.
 * open() passes the seeded order as the scanOrder extra and waits for the balance line with 剩余.
 * The helpers set the payment password through the screen's own prompt, type digits into the
 * password dialog as key events, and read the balance from the wallet screen. The cases cover a
 * paid grant that lowers 500 to 480, refusals that leave 500, a lone decimal point, a missing
 * order, and non-JSON replies that must still clear the 发放中 HUD.
 */
package com.welvevia.inpark_merchant.ui.scan;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.welvevia.inpark_merchant.AppTestBase;
import com.welvevia.inpark_merchant.R;
import com.welvevia.inpark_merchant.bean.ScanOrder;
import com.welvevia.inpark_merchant.ui.MainActivity;
import com.welvevia.inpark_merchant.ui.recharge.RechargeActivity;
import com.welvevia.inpark_merchant.ui.wallet.MyWalletActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SendPrivilegeActivityTest extends AppTestBase {

    /** The seeded parking order, as the scanner hands it on. */
    private static final String ORDER = "{\"lotOrderId\":\"880001\",\"lotName\":\"星河广场停车场\",\"spaceNo\":\"B2-036\","
            + "\"startTime\":\"2025-06-01 08:30:00\",\"parkingTime\":\"135\"}";

    @Test
    public void grantWithinBalanceLowersTheBalance() {
        MainActivity main = logIn();
        SendPrivilegeActivity privilege = open();
        String shown = text(privilege);
        // The order's parkingTime of 135 is shown as 2小时15分, since 135 minutes is two hours and
        // fifteen.
        assertTrue(shown, shown.contains("星河广场停车场\n车位号\nB2-036\n入场时间\n2025-06-01 08:30:00\n停车时长\n2小时15分"));
        // 500.0 is the seeded balance.
        assertTrue(shown, shown.contains("余额支付(剩余500.0元)"));

        ((EditText) privilege.findViewById(R.id.privilege_money)).setText("20");
        // The amount is set first; the password is then set through the prompt that the pay button
        // raises while none exists.
        setPayPassword(privilege);
        tap(privilege, "确定支付20元");
        // 123456 matches the password that setPayPassword stores.
        typePassword("123456");
        // The button's text turns to 已发放 once the server accepts the grant.
        waitFor(() -> "已发放".contentEquals(((TextView) privilege.findViewById(R.id.pay_privilege_tt)).getText()));
        Dialog done = ShadowDialog.getLatestDialog();
        assertTrue(text(done), text(done).contains("发放成功"));
        tap(done.getWindow().getDecorView(), "确定");
        assertTrue(privilege.isFinishing());

        // 500 − 20 = 480, shown by the wallet with two decimals.
        assertEquals("480.00", walletBalance(main));
    }

    @Test
    public void overBalanceWrongPasswordAndNoPasswordBookNothing() {
        MainActivity main = logIn();
        SendPrivilegeActivity privilege = open();
        EditText amount = privilege.findViewById(R.id.privilege_money);

        // No payment password yet: the prompt, and 不了 leaves it at that.
        amount.setText("20");
        // No password exists yet in this test, so the tap raises the set-password prompt instead
        // of the password dialog.
        tap(privilege, "确定支付20元");
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(text(prompt).contains("请先设置支付密码"));
        tap(prompt.getWindow().getDecorView(), "不了");
        assertFalse(prompt.isShowing());
        // Declining starts no activity.
        assertEquals(null, shadowOf(privilege).getNextStartedActivity());

        // More than the balance: the offer to recharge.
        amount.setText("600");
        // No password is set yet, and 600 is over the 500 balance, so the recharge dialog appears
        // before any password is asked for.
        tap(privilege, "确定支付600元");
        Dialog recharge = ShadowDialog.getLatestDialog();
        assertTrue(text(recharge).contains("余额不足,是否现在去充值?"));
        tap(recharge.getWindow().getDecorView(), "是");
        // 是 opens RechargeActivity; the same dialog is then dismissed with 不了.
        next(privilege, RechargeActivity.class);
        tap(recharge.getWindow().getDecorView(), "不了");

        // A wrong payment password: the server's answer, and the button stays.
        amount.setText("20");
        setPayPassword(privilege);
        tap(privilege, "确定支付20元");
        // 654321 differs from the stored 123456, and the server's refusal comes back as a toast.
        typePassword("654321");
        waitFor(() -> "支付密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("确定支付20元", ((TextView) privilege.findViewById(R.id.pay_privilege_tt)).getText().toString());

        // Neither refusal touched the balance.
        assertEquals("500.00", walletBalance(main));
    }

    @Test
    public void aLonePointIsNoAmountAndWithoutAnOrderTheServerRefuses() {
        // The password is set on the server before login, so no prompt appears in this test.
        post("account/setPaymentPassword", "shopId=1001&paymentPassword=123456");
        logIn();
        // Built without an intent, so the screen has no scanned order.
        SendPrivilegeActivity privilege = Robolectric.buildActivity(SendPrivilegeActivity.class).setup().get();
        waitFor(() -> text(privilege).contains("剩余"));
        // A lone point is no amount: the tap does nothing.
        EditText amount = privilege.findViewById(R.id.privilege_money);
        amount.setText(".");
        // The button's label repeats the typed text, here 确定支付.元.
        tap(privilege, "确定支付.元");
        // No dialog of any kind appears.
        assertEquals(null, ShadowDialog.getLatestDialog());

        // Opened without a scanned order: the server refuses the grant and the button stays.
        amount.setText("20");
        tap(privilege, "确定支付20元");
        typePassword("123456");
        waitFor(() -> text(privilege).contains("订单不存在"));
        assertEquals("确定支付20元", ((TextView) privilege.findViewById(R.id.pay_privilege_tt)).getText().toString());
    }

    @Test
    public void repliesThatAreNotJsonEndTheStep() {
        post("account/setPaymentPassword", "shopId=1001&paymentPassword=123456");
        logIn();
        // Error pages for the balance and the password check: the HUD goes, the screen stays.
        answer("account/getAccountInfo", 200, "<html>502 Bad Gateway</html>");
        answer("account/verfiyPayPw", 200, "<html>502 Bad Gateway</html>");
        SendPrivilegeActivity privilege = Robolectric.buildActivity(SendPrivilegeActivity.class).setup().get();
        ((EditText) privilege.findViewById(R.id.privilege_money)).setText("20");
        tap(privilege, "确定支付20元");
        typePassword("123456");
        // The HUD shows right after the sixth digit; the test then waits for it to go away.
        assertTrue(text(privilege).contains("发放中..."));
        waitFor(() -> !text(privilege).contains("发放中..."));
    }

    private static SendPrivilegeActivity open() {
        ScanOrder.DataBean order = new Gson().fromJson(ORDER, ScanOrder.DataBean.class);
        Intent intent = new Intent().putExtra("scanOrder", order);
        SendPrivilegeActivity privilege = Robolectric.buildActivity(SendPrivilegeActivity.class, intent).setup().get();
        // Waiting for 剩余 means the balance request has been answered before a test taps anything.
        waitFor(() -> text(privilege).contains("剩余"));
        return privilege;
    }

    /** Follows the screen's set-password prompt to the setting screen and back with 123456. */
    private static void setPayPassword(SendPrivilegeActivity privilege) {
        // Whatever amount the pay button shows, its label is tapped to raise the set-password
        // prompt.
        String label = ((TextView) privilege.findViewById(R.id.pay_privilege_tt)).getText().toString();
        tap(privilege, label);
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "好的");
        // After the setting screen, the balance line is awaited again before the caller goes on.
        setPaymentPassword(privilege);
        waitFor(() -> text(privilege).contains("剩余"));
    }

    /** Types six digits into the payment-password dialog. */
    private static void typePassword(String digits) {
        View input = ShadowDialog.getLatestDialog().findViewById(R.id.with_draw_password);
        for (char c : digits.toCharArray()) {
            // KEYCODE_0 + (c − '0') turns each digit character into its key code, because the
            // digit key codes are consecutive: '5' gives KEYCODE_5.
            input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_0 + c - '0'));
        }
    }

    /** The balance the wallet shows, opened from the home screen's menu. */
    private static String walletBalance(MainActivity main) {
        tap(main, "钱包");
        Activity wallet = next(main, MyWalletActivity.class);
        TextView money = wallet.findViewById(R.id.wallte_money);
        // The layout shows 0.00 until the balance arrives.
        waitFor(() -> !"0.00".contentEquals(money.getText()));
        return money.getText().toString();
    }
}
