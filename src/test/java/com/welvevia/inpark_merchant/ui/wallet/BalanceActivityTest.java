/*
 * Checks that the balance screen, opened after login, shows only its 余额 title and finishes when
 * the left title-bar image is clicked.
 */
package com.welvevia.inpark_merchant.ui.wallet;

import com.welvevia.inpark_merchant.AppTestBase;
import com.welvevia.inpark_merchant.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class BalanceActivityTest extends AppTestBase {

    @Test
    public void opensWithItsTitleBarAndClosesOnBack() {
        logIn();
        BalanceActivity balance = Robolectric.buildActivity(BalanceActivity.class).setup().get();
        assertEquals("余额\n", text(balance));
        balance.findViewById(R.id.img_left1).performClick();
        assertTrue(balance.isFinishing());
    }
}
