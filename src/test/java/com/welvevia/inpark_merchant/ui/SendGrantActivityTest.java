/*
 * Drives the coupon-sending screen end to end against the test base's logged-in app and stubbed
 * server. open() taps 发放 on the home list and waits for three coupon cards, and each test then
 * works one card's send dialog or the list's paging. The first test sends two coupons and follows
 * them into the history screen, using UseGrantActivityTest.loaded to know when its tabs are ready.
 * The second checks how the quantity field clamps between 1 and the card's unsent count. The third
 * grows the server's data so the list needs two pages, then makes loads fail to check that
 * gestures end and no page is lost.
 */
package com.welvevia.inpark_merchant.ui;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.welvevia.inpark_merchant.AppTestBase;
import com.welvevia.inpark_merchant.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SendGrantActivityTest extends AppTestBase {

    @Test
    public void sendTwoCouponsToAPhone() {
        MainActivity main = logIn();
        TextView unsent = main.findViewById(R.id.home_surplusNum);
        // Blocks until the home screen shows its count of 15, so the send screen opens on the
        // seeded state.
        waitFor(() -> unsent.getText().toString().equals("15"));
        SendGrantActivity send = open(main);
        RecyclerView list = send.findViewById(R.id.addparkList);
        assertTrue(text(list.getChildAt(0)).contains("2小时免费停车券\n限星河广场停车场使用\n领取后7天内有效\n10\n张\n发送"));
        tap(list.getChildAt(0), "发送");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(text(dialog).contains("2小时免费停车券(免费)\n"));
        View sheet = dialog.getWindow().getDecorView();
        EditText phone = dialog.findViewById(R.id.senddialog_phoneEt);
        // One plus takes the quantity from 1 to 2, which is why the card's count later drops from
        // 10 to 8.
        tap(sheet, "+");

        // A wrong number stays in the dialog: nothing is sent.
        phone.setText("1381234567");
        tap(sheet, "确定");
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());

        phone.setText("13812345678");
        tap(sheet, "确定");
        // The status HUD is found in the send screen's decor view, not in the dialog's.
        TextView hud = send.getWindow().getDecorView().findViewById(R.id.sv_status);
        // The HUD text is checked only after the card shows the lowered count, so the send's reply
        // has been handled by then.
        waitFor(() -> text(list.getChildAt(0)).contains("\n8\n张\n发送"));
        assertEquals("发放成功", hud.getText().toString());

        // The history counts the two coupons.
        tap(main.findViewById(R.id.main_recycler_view), "已发放");
        UseGrantActivity history = next(main, UseGrantActivity.class);
        waitFor(() -> UseGrantActivityTest.loaded(history));
        // The two coupons just sent are included in these counts: the seeded history alone has 13
        // in 全部 and 6 in 未使用, so 13 + 2 = 15 and 6 + 2 = 8.
        assertTrue(text(history).startsWith("已发放停车券\n全部(15)\n未使用(8)\n"));
        RecyclerView sent = history.findViewById(R.id.addparkList);
        // The newest row is the send just made, carrying the phone number typed above.
        assertTrue(text(sent).startsWith("2小时免费停车券\n未使用\n13812345678\n"));
    }

    @Test
    public void quantityStaysBetweenOneAndTheUnsentCount() {
        SendGrantActivity send = open(logIn());
        RecyclerView list = send.findViewById(R.id.addparkList);
        // The second card is the 10元 voucher with 5 unsent, and that 5 is the upper bound for the
        // quantity.
        tap(list.getChildAt(1), "发送");
        Dialog dialog = ShadowDialog.getLatestDialog();
        View sheet = dialog.getWindow().getDecorView();
        EditText number = dialog.findViewById(R.id.senddialog_numEt);
        assertTrue(text(dialog).contains("10元停车代金券(10元)\n"));
        assertTrue(text(dialog).contains("(最多发放5张)"));

        // At 1, minus does not go lower.
        tap(sheet, "-");
        assertEquals("1", number.getText().toString());
        // Five taps from 1 would reach 6, but the field stops at 5 and the last tap shows the
        // limit toast.
        for (int i = 0; i < 5; i++) {
            tap(sheet, "+");
        }
        assertEquals("5", number.getText().toString());
        assertEquals("最多只能发放5张", ShadowToast.getTextOfLatestToast());
        // Typed values are clamped too: anything above 5 falls back to 5 and 0 rises to 1, each
        // with its own toast.
        number.setText("9");
        assertEquals("5", number.getText().toString());
        assertEquals("不能超出发放优惠券的数量", ShadowToast.getTextOfLatestToast());
        number.setText("0");
        assertEquals("1", number.getText().toString());
        assertEquals("请输入正确的数量", ShadowToast.getTextOfLatestToast());
        // Eleven digits are beyond the range of an int, and the field still ends at 5.
        number.setText("99999999999");
        assertEquals("5", number.getText().toString());

        // Sending all five leaves none: the card then offers to buy more.
        number.setText("5");
        ((EditText) dialog.findViewById(R.id.senddialog_phoneEt)).setText("13912345678");
        tap(sheet, "确定");
        waitFor(() -> text(list.getChildAt(1)).contains("\n0\n张\n购买"));
        tap(list.getChildAt(1), "购买");
        // With none left the card's button reads 购买, and tapping it starts PayGrantActivity.
        assertEquals(PayGrantActivity.class.getName(), shadowOf(send).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void failedLoadsEndTheirGestureAndNoPageIsSkipped() {
        MainActivity main = logIn();
        // Nine more kinds of coupon, one of each held: a page of ten rows and a page of two.
        @SuppressWarnings("unchecked")
        List<Object> models = (List<Object>) server("models");
        @SuppressWarnings("unchecked")
        Map<Integer, Integer> unsent = (Map<Integer, Integer>) server("shop", "unsent");
        // Ids 4 to 12 add nine models to the three seeded ones: 3 + 9 = 12 rows, ten on the first
        // page and two on the second.
        for (int id = 4; id <= 12; id++) {
            // Each new model is parsed into the class of the first seeded entry, so the server
            // holds them as the same type.
            models.add(new Gson().fromJson("{\"id\":" + id + ",\"couponName\":\"券" + id + "\"}", models.get(0).getClass()));
            unsent.put(id, 1);
        }
        // open() is not used here because it waits for exactly three rows, and this list now has
        // ten.
        tap(main.findViewById(R.id.main_recycler_view), "发放");
        SendGrantActivity send = next(main, SendGrantActivity.class);
        RecyclerView list = send.findViewById(R.id.addparkList);
        View refresh = send.findViewById(R.id.parklot_refresh);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 10);

        // The connection drops on the second page; pulled up again, that page comes.
        answer("shopCoupon/getList", 200, null);
        // The long pull up scrolls to the end of the first page; the short one after it starts the
        // load.
        pull(refresh, -2000);
        pull(refresh, -400);
        waitFor(() -> text(send).contains("加载失败..."));
        serverAnswersAgain();
        // Only the second page is asked for again, so the count goes from 10 to 12 with no rows
        // repeated.
        pull(refresh, -400);
        waitFor(() -> list.getAdapter().getItemCount() == 12);

        // A send reloads the first page; the next pull up brings the second again.
        tap(list.getChildAt(0), "发送");
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.senddialog_phoneEt)).setText("13812345678");
        tap(dialog.getWindow().getDecorView(), "确定");
        waitFor(() -> list.getAdapter().getItemCount() == 10);
        pull(refresh, -2000);
        pull(refresh, -400);
        waitFor(() -> list.getAdapter().getItemCount() == 12);

        // A refresh answered by an error page ends its spinner.
        answer("shopCoupon/getList", 200, "<html>502 Bad Gateway</html>");
        // Positive pulls go down from the top and refresh; the 502 page is not JSON, yet the
        // header must still reach 刷新成功.
        pull(refresh, 3000);
        pull(refresh, 400);
        waitFor(() -> "刷新成功".contentEquals(((TextView) send.findViewById(R.id.head_tv)).getText()));
    }

    /**
     * Depends on the seeded data: it waits for exactly three child rows.
     */
    private static SendGrantActivity open(MainActivity main) {
        tap(main.findViewById(R.id.main_recycler_view), "发放");
        SendGrantActivity send = next(main, SendGrantActivity.class);
        RecyclerView list = send.findViewById(R.id.addparkList);
        waitFor(() -> list.getChildCount() == 3);
        return send;
    }
}
