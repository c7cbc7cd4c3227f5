package com.welvevia.inpark_merchant.ui.message;

import android.view.View;
import android.widget.ListView;

import com.welvevia.inpark_merchant.AppTestBase;
import com.welvevia.inpark_merchant.R;
import com.welvevia.inpark_merchant.bean.OrderMsgBean;
import com.welvevia.inpark_merchant.pulltorefresh.PullToRefreshLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import io.realm.Realm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class MessageActivityTest extends AppTestBase {

    @Test
    public void syncedMessagesListNewestFirstOpenMarkAllReadAndKeepMarksAtNextSync() throws Exception {
        logIn();
        // Opened before the sync has run: nothing yet.
        MessageActivity messages = Robolectric.buildActivity(MessageActivity.class).setup().get();
        PullToRefreshLayout refresh = messages.findViewById(R.id.refresh_view);
        ListView list = (ListView) refresh.getPullableView();
        assertEquals(0, list.getCount());

        // The home screen's sync fills the store a second after opening.
        advance(1000);
        waitFor(() -> Realm.getDefaultInstance().where(OrderMsgBean.class).findAll().size() == 3);

        // Pulling the list down reloads it from the store, newest first, all unread.
        pull(refresh, 300);
        String shown = text(messages);
        assertTrue(shown, shown.indexOf("购买成功") < shown.indexOf("充值成功")
                && shown.indexOf("充值成功") < shown.indexOf("系统通知"));
        assertEquals("[0, 0, 0]", marks(list));

        tap(messages, "购买成功");
        MessageDetailsActivity details = next(messages, MessageDetailsActivity.class);
        assertTrue(text(details).contains("购买成功\n2025-06-01 09:31:00\n您已成功购买2小时免费停车券8张，共计40.00元。"));
        assertEquals("[1, 0, 0]", marks(list));
        assertEquals("[1, 0, 0]", stored());

        tap(messages, "全部已读");
        assertEquals("[1, 1, 1]", marks(list));
        assertEquals("[1, 1, 1]", stored());

        // A later sync, when the home screen starts again, keeps the marks.
        logIn();
        advance(1000);
        waitForReplies();
        assertEquals("[1, 1, 1]", stored());
    }

    @Test
    public void withNoShopMarkAllReadDoesNotCrashAndLeavingClosesTheStore() {
        ActivityController<MessageActivity> controller = Robolectric.buildActivity(MessageActivity.class).setup();
        tap(controller.get(), "全部已读");
        // The screen's instance, taken and given back.
        Realm realm = Realm.getDefaultInstance();
        realm.close();
        controller.pause().stop().destroy();
        assertTrue(realm.isClosed());
    }

    /** Each row's read state as the screen shows it: 0 while the unread marker shows. */
    private static String marks(ListView list) {
        StringBuilder sb = new StringBuilder("[");
        for (int i = 0; i < list.getChildCount(); i++) {
            View marker = list.getChildAt(i).findViewById(R.id.iv_inform_message);
            sb.append(i > 0 ? ", " : "").append(marker.getVisibility() == View.VISIBLE ? 0 : 1);
        }
        return sb.append("]").toString();
    }

    /** The stored read states, newest first. */
    private static String stored() {
        StringBuilder sb = new StringBuilder("[");
        for (String id : new String[]{"m003", "m002", "m001"}) {
            sb.append(sb.length() > 1 ? ", " : "").append(Realm.getDefaultInstance().where(OrderMsgBean.class)
                    .equalTo("messageId", id).findAll().get(0).getIsRead());
        }
        return sb.append("]").toString();
    }
}
