/*
 * Checks two launches of the splash screen. The first shows the agreement dialog, then a
 * three-page guide whose start button appears only on the last page, then login. The second
 * launch, after ShadowDialog.reset(), shows no dialog and goes straight to login, so the agreement
 * and the guide must be remembered between launches.
 */
package com.welvevia.inpark_merchant.ui;

import android.app.Dialog;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.welvevia.inpark_merchant.AppTestBase;
import com.welvevia.inpark_merchant.R;
import com.welvevia.inpark_merchant.widget.customview.dialog.InpakraggrementDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class SplashActivityTest extends AppTestBase {

    @Test
    public void firstStartShowsAgreementThenGuideThenLogin() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Dialog agreement = ShadowDialog.getLatestDialog();
        assertTrue(agreement instanceof InpakraggrementDialog && agreement.isShowing());
        tap(agreement.getWindow().getDecorView(), "同意");
        // A second of advanced time lets the splash's delayed step run before the next activity is
        // looked for.
        advance(1000);

        GuideActivity guide = next(splash, GuideActivity.class);
        ViewPager pages = guide.findViewById(R.id.guide_vp);
        View start = guide.findViewById(R.id.btn_konew);
        assertEquals(3, pages.getAdapter().getCount());
        assertEquals(View.GONE, start.getVisibility());
        pages.setCurrentItem(2);
        assertEquals(View.VISIBLE, start.getVisibility());
        start.performClick();
        next(guide, LoginActivity.class);

        // The next start remembers the agreement and the guide.
        ShadowDialog.reset();
        SplashActivity again = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertNull(ShadowDialog.getLatestDialog());
        advance(1000);
        next(again, LoginActivity.class);
    }
}
