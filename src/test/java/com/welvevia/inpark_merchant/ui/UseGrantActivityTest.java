package com.welvevia.inpark_merchant.ui;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.welvevia.inpark_merchant.AppTestBase;
import com.welvevia.inpark_merchant.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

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
