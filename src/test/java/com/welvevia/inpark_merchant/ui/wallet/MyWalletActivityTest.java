package com.welvevia.inpark_merchant.ui.wallet;

import android.app.Activity;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.welvevia.inpark_merchant.AppTestBase;
import com.welvevia.inpark_merchant.R;
import com.welvevia.inpark_merchant.ui.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class MyWalletActivityTest extends AppTestBase {

    /** Drags a finger from the middle of the view by dy pixels (negative: up) and lifts it. */
    static void swipe(Activity activity, View view, int dy) {
        advance(100); // the screen has drawn what came before
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        View root = activity.getWindow().getDecorView();
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            root.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y + dy * i / 10f, 0));
        }
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, x, y + dy, 0));
        advance(0);
    }

    @Test
    public void walletShowsBalanceAndHistoryPageByPage() {
        MainActivity main = logIn();
        tap(main, "钱包");
        MyWalletActivity wallet = next(main, MyWalletActivity.class);
        RecyclerView list = wallet.findViewById(R.id.addparkList);
        waitFor(() -> text(wallet).contains("500.00") && list.getAdapter().getItemCount() == 10);
        assertTrue(text(wallet).contains("下拉刷新\n购买停车券\n2025-06-01 09:30:00\n-40.00\n充值\n2025-05-30 15:10:00\n+200.00"));

        // At the end of the first page, a pull up loads the second: the 11th and 12th entries.
        swipe(wallet, list, -2000);
        swipe(wallet, list, -400);
        waitFor(() -> list.getAdapter().getItemCount() == 12);
        swipe(wallet, list, -2000);
        assertTrue(text(wallet).contains("购买停车券\n2025-05-08 13:15:00\n-40.00\n充值\n2025-05-05 10:00:00\n+250.00"));
        swipe(wallet, list, -400);
        waitFor(() -> "没有数据啦".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(12, list.getAdapter().getItemCount());

        // Back at the top, a pull down reloads the first page alone.
        swipe(wallet, list, 3000);
        swipe(wallet, list, 400);
        waitFor(() -> list.getAdapter().getItemCount() == 10);
        assertTrue(text(wallet).contains("刷新成功\n购买停车券\n2025-06-01 09:30:00\n-40.00"));
    }
}
