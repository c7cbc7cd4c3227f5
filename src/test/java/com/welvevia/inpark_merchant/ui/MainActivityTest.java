/*
 * Tests the home screen after logIn(). It covers the coupon counts and their pull-to-refresh, the
 * six grid entries, the push token and pushed order messages stored in Realm, and editing the
 * shop's name and icon. Changes posted with post() act as another device working on the same shop,
 * and server() reads the server's state back for comparison. Child screens are driven by taps and
 * waitFor. Their results are handed back to the home screen by hand with receiveResult.
 */
package com.welvevia.inpark_merchant.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvevia.inpark_merchant.AppTestBase;
import com.welvevia.inpark_merchant.MyApplication;
import com.welvevia.inpark_merchant.R;
import com.welvevia.inpark_merchant.bean.OrderMsgBean;
import com.welvevia.inpark_merchant.ui.message.MessageActivity;
import com.welvevia.inpark_merchant.ui.recharge.RechargeActivity;
import com.welvevia.inpark_merchant.ui.setting.MySettingActivity;
import com.welvevia.inpark_merchant.ui.userinfo.EditDataActivity;
import com.welvevia.inpark_merchant.ui.wallet.MyWalletActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;

import io.realm.Realm;
import io.realm.RealmResults;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainActivityTest extends AppTestBase {

    @Test
    public void homeShowsCountsRefreshesOnPullAndOpensSixScreens() throws Exception {
        MainActivity main = logIn();
        // The text follows the layout: the shop name, then each count before its label. The total
        // 28 is 15 unsent plus 13 sent, and the 13 sent split into 4 used, 6 unused and 3 expired.
        waitFor(() -> text(main).startsWith("星河便利店\n28\n总数\n15\n未发放\n13\n已发放\n4\n已使用\n6\n未使用\n3\n已过期\n"));

        // The screen asks for the counts twice as it opens (create and resume); both answers come first.
        waitForReplies();
        // Another clerk sends two coupons; the home screen shows it after a pull, once back online.
        post("shopCoupon/send", "shopId=1001&modelId=1&number=2&mobile=13800138000");
        ConnectivityManager network = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = network.getActiveNetworkInfo();
        // With no active network the pull is refused with a toast, and the counts keep their old
        // values.
        shadowOf(network).setActiveNetworkInfo(null);
        pull(main.findViewById(R.id.home_rf), 250);
        assertEquals("请检查网络", ShadowToast.getTextOfLatestToast());
        assertTrue(text(main).contains("\n15\n未发放\n"));
        shadowOf(network).setActiveNetworkInfo(online);
        pull(main.findViewById(R.id.home_rf), 250);
        // Back online, the pull fetches the new counts. Two coupons moved from unsent to sent (15
        // to 13, 13 to 15) and both count as unused (6 to 8), so the total stays 28 and 4 + 8 + 3
        // = 15.
        waitFor(() -> text(main).contains("28\n总数\n13\n未发放\n15\n已发放\n4\n已使用\n8\n未使用\n3\n已过期\n"));

        String[] labels = {"发放", "已发放", "购买", "钱包", "充值", "设置"};
        Class<?>[] screens = {SendGrantActivity.class, UseGrantActivity.class, PayGrantActivity.class,
                MyWalletActivity.class, RechargeActivity.class, MySettingActivity.class};
        View grid = main.findViewById(R.id.main_recycler_view);
        // Each label is tapped in turn and the started activity's class is compared.
        // getNextStartedActivity pops the intent, so each check sees only the latest tap.
        for (int i = 0; i < labels.length; i++) {
            tap(grid, labels[i]);
            assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void pushTokenReachesServerAndPushedMessagesAreStored() throws Exception {
        MainActivity main = logIn();
        advance(1000);
        // After a second of running, three messages are stored for shop 1001, all unread.
        waitFor(() -> Realm.getDefaultInstance().where(OrderMsgBean.class).findAll().size() == 3);
        RealmResults<OrderMsgBean> stored = Realm.getDefaultInstance().where(OrderMsgBean.class)
                .equalTo("receiveUserId", "1001").equalTo("isRead", "0").findAll();
        assertEquals(3, stored.size());
        assertEquals("系统通知", stored.get(2).getTitle());

        advance(1000);
        // The app keeps its push token in a private field, read here by reflection. The test waits
        // until it equals the tokenId the server holds for the shop, which shows the token reached
        // it.
        Field token = MyApplication.class.getDeclaredField("token");
        token.setAccessible(true);
        waitFor(() -> token.get(MyApplication.getInstance()) != null
                && token.get(MyApplication.getInstance()).equals(server("shop", "tokenId")));

        // A purchase by balance: its message is pushed to the running app and stored without a restart.
        post("account/setPaymentPassword", "shopId=1001&paymentPassword=246810");
        PayGrantActivity pay = PayGrantActivityTest.openPayGrant(main);
        tap(PayGrantActivityTest.buy(pay, 1).getWindow().getDecorView(), "确定支付");
        PayGrantActivityTest.enterPassword("246810");
        // The balance purchase makes the server push message m004, which the running app stores as
        // a fourth, unread record.
        waitFor(() -> Realm.getDefaultInstance().where(OrderMsgBean.class).findAll().size() == 4);
        OrderMsgBean pushed = Realm.getDefaultInstance().where(OrderMsgBean.class).equalTo("messageId", "m004").findAll().get(0);
        assertEquals("0", pushed.getIsRead());
        MessageActivity messages = Robolectric.buildActivity(MessageActivity.class).setup().get();
        // After a pull the message list shows the pushed message first, with the time from its
        // stored record, followed by the older purchase message.
        pull(messages.findViewById(R.id.refresh_view), 300);
        String shown = text(messages);
        assertTrue(shown, shown.contains("下拉刷新\n购买成功\n" + pushed.getCreateTime()
                + "\n您已成功购买10元停车代金券1张，共计8.00元。\n购买成功\n2025-06-01 09:31:00\n"));
    }

    @Test
    public void editedNameAndIconShowOnHomeAndComeBackAtNextLogin() throws Exception {
        MainActivity main = logIn();
        main.findViewById(R.id.merchant_head).performClick();
        // The intent is peeked, not popped, so next() can still take it and the edit result can
        // later go back to main under the same request.
        Intent editRequest = shadowOf(main).peekNextStartedActivity();
        EditDataActivity edit = next(main, EditDataActivity.class);
        assertTrue(text(edit).contains("星河便利店"));

        // An empty name: the server refuses it and its info shows.
        tap(edit, "保存");
        waitFor(() -> "店铺名称不能为空".equals(ShadowToast.getTextOfLatestToast()));
        // A refused save sets no result, so the result code stays RESULT_CANCELED.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(edit).getResultCode());

        ((EditText) edit.findViewById(R.id.edit_new_name)).setText("星河超市");
        tap(edit, "保存");
        waitFor(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));

        // A picture picked from the gallery.
        byte[] picture = Files.readAllBytes(Paths.get("stubs/shopserver/shop-icon.png"));
        Uri uri = Uri.parse("content://media/external/images/media/7");
        // The picked image's Uri is backed by the PNG's bytes through the shadow content resolver,
        // so the activity can read the picture when the pick result arrives.
        shadowOf(edit.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(picture));
        edit.findViewById(R.id.edit_icon).performClick();
        Intent pick = shadowOf(edit).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // No gallery runs: the result is delivered directly to the pick request with the
        // registered Uri, which starts the upload.
        shadowOf(edit).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));
        waitFor(() -> "头像修改成功".equals(ShadowToast.getTextOfLatestToast()));
        // The uploaded icon's address is read back from the server's shop record and must lie
        // under its upload path.
        String icon = (String) server("shop", "icon");
        assertTrue(icon.startsWith("http://service.example/img_upload/"));

        edit.finish();
        // The edit screen's result is delivered to main under the peeked request, which makes main
        // show the new name and icon.
        shadowOf(main).receiveResult(editRequest, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        ImageView head = main.findViewById(R.id.merchant_head);
        assertEquals("星河超市", ((TextView) main.findViewById(R.id.merchant_name)).getText().toString());
        assertEquals(icon, glideModel(head));
        // Glide loads asynchronously, so the drawable is a RoundedBitmapDrawable only once the
        // image has been loaded.
        waitFor(() -> head.getDrawable() instanceof RoundedBitmapDrawable);

        // A fresh login reads the name and icon back from the server, so the edit must have been
        // stored there and not only on screen.
        MainActivity again = logIn();
        assertEquals("星河超市", ((TextView) again.findViewById(R.id.merchant_name)).getText().toString());
        assertEquals(icon, MyApplication.getInstance().getUserInfo().getIcon());
    }

    /** The address the image view's current Glide request loads. */
    private static Object glideModel(ImageView view) throws Exception {
        // Glide keeps its request as the view's tag; the request's private model field holds what
        // it was asked to load, here the icon address.
        Object request = view.getTag();
        Field model = request.getClass().getDeclaredField("model");
        model.setAccessible(true);
        return model.get(request);
    }
}
