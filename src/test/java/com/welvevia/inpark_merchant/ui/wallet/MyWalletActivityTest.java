/*
 * Tests the wallet screen opened from the home grid. It shows the balance and a first page of ten
 * history entries. Pulling up pages on to twelve entries and then gives an end-of-data toast, and
 * pulling down refreshes back to one page. Two more tests make the history endpoint refuse or drop
 * a page and check that the refresh layout comes back to rest. Here negative pull distances pull
 * up and positive ones pull down.
 */
package com.welvevia.inpark_merchant.ui.wallet;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.welvevia.inpark_merchant.AppTestBase;
import com.welvevia.inpark_merchant.R;
import com.welvevia.inpark_merchant.ui.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class MyWalletActivityTest extends AppTestBase {

    @Test
    public void walletShowsBalanceAndHistoryPageByPage() {
        MainActivity main = logIn();
        tap(main, "钱包");
        MyWalletActivity wallet = next(main, MyWalletActivity.class);
        RecyclerView list = wallet.findViewById(R.id.addparkList);
        View refresh = wallet.findViewById(R.id.parklot_refresh);
        // The balance and the full first page both come from replies, so they are polled together.
        waitFor(() -> text(wallet).contains("500.00") && list.getAdapter().getItemCount() == 10);
        assertTrue(text(wallet).contains("下拉刷新\n购买停车券\n2025-06-01 09:30:00\n-40.00\n充值\n2025-05-30 15:10:00\n+200.00"));

        // At the end of the first page, a pull up loads the second: the 11th and 12th entries.
        pull(refresh, -2000);
        // The two pulls bring a second page of two entries, so the list holds 10 + 2 = 12.
        pull(refresh, -400);
        waitFor(() -> list.getAdapter().getItemCount() == 12);
        pull(refresh, -2000);
        assertTrue(text(wallet).contains("购买停车券\n2025-05-08 13:15:00\n-40.00\n充值\n2025-05-05 10:00:00\n+250.00"));
        pull(refresh, -400);
        // A further pull up finds no more data: the toast shows and the count stays at 12.
        waitFor(() -> "没有数据啦".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(12, list.getAdapter().getItemCount());

        // Back at the top, a pull down reloads the first page alone.
        pull(refresh, 3000);
        pull(refresh, 400);
        // The refresh replaces the entries instead of adding to them, so the count falls from 12
        // to 10.
        waitFor(() -> list.getAdapter().getItemCount() == 10);
        assertTrue(text(wallet).contains("刷新成功\n购买停车券\n2025-06-01 09:30:00\n-40.00"));
    }

    @Test
    public void aRefusedPageEndsTheRefresh() {
        View refresh = openWallet().findViewById(R.id.parklot_refresh);
        // A reply with code 10001 has its info shown as a toast, and a scroll of 0 means the
        // pulled header was put back.
        answer("account/getStreamHistoryWithPage", 200, "{\"code\":\"10001\",\"info\":\"系统繁忙\"}");
        pull(refresh, 400);
        waitFor(() -> "系统繁忙".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, refresh.getScrollY());
    }

    @Test
    public void aDroppedPageEndsTheLoadMore() {
        MyWalletActivity wallet = openWallet();
        View refresh = wallet.findViewById(R.id.parklot_refresh);
        // With this answer the load-more must show the empty view and return the layout to a
        // scroll of 0.
        answer("account/getStreamHistoryWithPage", 200, null);
        pull(refresh, -2000);
        pull(refresh, -400);
        waitFor(() -> wallet.findViewById(R.id.empty_ll).getVisibility() == View.VISIBLE);
        assertEquals(0, refresh.getScrollY());
    }

    /** Opens the wallet with its first page shown. */
    private static MyWalletActivity openWallet() {
        MainActivity main = logIn();
        tap(main, "钱包");
        MyWalletActivity wallet = next(main, MyWalletActivity.class);
        RecyclerView list = wallet.findViewById(R.id.addparkList);
        waitFor(() -> list.getAdapter().getItemCount() == 10);
        return wallet;
    }
}
