package com.welvevia.inpark_merchant.ui;

import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.welvevia.inpark_merchant.AppTestBase;
import com.welvevia.inpark_merchant.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import shopserver.ShopServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class UseGrantActivityTest extends AppTestBase {

    @Test
    public void tabsShowCountsAndRowsAndLoadMore() {
        MainActivity main = logIn();
        tap(main.findViewById(R.id.main_recycler_view), "已发放");
        UseGrantActivity history = next(main, UseGrantActivity.class);
        waitFor(() -> loaded(history));
        advance(100);
        assertEquals("全部(13)\n未使用(6)\n已使用(4)\n已过期(3)\n", text(history.findViewById(R.id.temporary_tab)));

        // Each tab lists its own status, newest first: all 13 (a page of 10), 6 unused, 4 used, 3 expired.
        int[] rows = {10, 6, 4, 3};
        String[] first = {"2小时免费停车券\n未使用\n13800138001", "2小时免费停车券\n未使用\n13800138001",
                "2小时免费停车券\n已使用\n13700137003", "2小时免费停车券\n已过期\n13500135006"};
        for (int i = 0; i < 4; i++) {
            String shown = text(list(history, i));
            assertEquals(rows[i], list(history, i).getAdapter().getItemCount());
            assertTrue(shown, shown.startsWith(first[i]));
        }
        tap(history, "已使用(4)");
        assertEquals(2, ((ViewPager) history.findViewById(R.id.temporary_vp)).getCurrentItem());

        // 全部: scroll to the end of the first page, pull up for the next page, then scroll on to its last row.
        View all = page(history, 0).findViewById(R.id.parklot_refresh);
        pull(all, -2000);
        pull(all, -600);
        waitFor(() -> list(history, 0).getAdapter().getItemCount() == 13);
        pull(all, -2000);
        assertTrue(text(list(history, 0)).contains("13100131013"));
        assertNull(ShadowToast.getTextOfLatestToast());

        // Back at the top, pulling down reloads the first page alone.
        pull(all, 3000);
        pull(all, 400);
        waitFor(() -> list(history, 0).getAdapter().getItemCount() == 10);
    }

    @Test
    public void failedPullsEndAndALostPageComesOnTheNextPull() {
        UseGrantActivity history = open().get();
        // A refusal, an HTTP error and a dropped connection each end a pull-down on every tab.
        int[] statuses = {200, 500, 200};
        String[] bodies = {"{\"code\":\"10001\",\"info\":\"系统繁忙\"}", "", null};
        for (int k = 0; k < 3; k++) {
            answer(HISTORY, statuses[k], bodies[k]);
            for (int i = 0; i < 4; i++) {
                TextView head = page(history, i).findViewById(R.id.head_tv);
                pull(page(history, i).findViewById(R.id.parklot_refresh), 400);
                waitFor(() -> head.getText().toString().equals("刷新成功"));
            }
            serverAnswersAgain();
        }

        // 全部: the second page, lost to a dropped connection, comes with the next pull up.
        View all = page(history, 0).findViewById(R.id.parklot_refresh);
        TextView foot = all.findViewById(R.id.footer_tv);
        pull(all, -2000);
        answer(HISTORY, 200, null);
        pull(all, -600);
        waitFor(() -> foot.getText().toString().equals("加载成功"));
        serverAnswersAgain();
        pull(all, -600);
        waitFor(() -> list(history, 0).getAdapter().getItemCount() == 13);
    }

    @Test
    public void pullsEndAfterAScrollOrAQuickPage() {
        UseGrantActivity history = open().get();
        View all = page(history, 0).findViewById(R.id.parklot_refresh);
        TextView head = all.findViewById(R.id.head_tv);
        TextView foot = all.findViewById(R.id.footer_tv);
        // Scrolling the list down while a refresh waits for its reply still ends the refresh. The
        // server answers only when the test lets go of it: its replies are synchronized on its class.
        synchronized (ShopServer.class) {
            pull(all, 400);
            pull(all, -600);
        }
        waitFor(() -> head.getText().toString().equals("刷新成功"));

        // A page that comes within the second the footer waits keeps the done text.
        pull(all, -2000);
        flick(all);
        waitFor(() -> list(history, 0).getAdapter().getItemCount() == 13);
        advance(1000);
        assertEquals("加载成功", foot.getText().toString());
    }

    @Test
    public void leavingWhileLoadsWaitCrashesNothing() throws Exception {
        ActivityController<UseGrantActivity> controller = open();
        UseGrantActivity history = controller.get();
        // Each tab, scrolled to its end, loads more; the screen goes while the server holds the
        // replies and before the footers' delayed text is due. Then both come.
        for (int i = 0; i < 4; i++) {
            pull(page(history, i).findViewById(R.id.parklot_refresh), -2000);
        }
        synchronized (ShopServer.class) {
            for (int i = 0; i < 4; i++) {
                flick(page(history, i).findViewById(R.id.parklot_refresh));
            }
            controller.pause().stop().destroy();
        }
        advance(1000);
        waitForReplies();
    }

    private static final String HISTORY = "shopCoupon/getSentHistoryWithPage";

    /** Logs in and opens the history screen with all four tabs loaded. */
    private static ActivityController<UseGrantActivity> open() {
        logIn();
        ActivityController<UseGrantActivity> controller = Robolectric.buildActivity(UseGrantActivity.class).setup();
        waitFor(() -> loaded(controller.get()));
        return controller;
    }

    /** A finger pulls up by 600 pixels and lifts at once: nothing that the lift starts has run yet. */
    private static void flick(View view) {
        long t = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        float y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, x, y - 600, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y - 600, 0));
    }

    /** Whether all four tabs have shown their first page. */
    static boolean loaded(UseGrantActivity history) {
        for (int i = 0; i < 4; i++) {
            if (list(history, i) == null || list(history, i).getAdapter() == null) {
                return false;
            }
        }
        return true;
    }

    private static View page(UseGrantActivity history, int position) {
        ViewPager pager = history.findViewById(R.id.temporary_vp);
        return pager.getAdapter() == null ? null : ((Fragment) pager.getAdapter().instantiateItem(pager, position)).getView();
    }

    private static RecyclerView list(UseGrantActivity history, int position) {
        View page = page(history, position);
        return page == null ? null : (RecyclerView) page.findViewById(R.id.addparkList);
    }
}
