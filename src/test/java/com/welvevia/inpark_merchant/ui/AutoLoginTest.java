/*
 * Checks what SplashActivity does on a start after the first one, when the preferences say the
 * agreement was accepted and the guide seen. A stored shop id either logs in by itself and leads
 * to MainActivity, or, when the server does not know it, is blanked and leads to LoginActivity.
 */
package com.welvevia.inpark_merchant.ui;

import android.content.Context;
import android.content.SharedPreferences;

import com.welvevia.inpark_merchant.AppTestBase;
import com.welvevia.inpark_merchant.MyApplication;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class AutoLoginTest extends AppTestBase {

    private SharedPreferences record;

    /** As the first start leaves them: the agreement accepted and the guide seen. */
    @Before
    public void pastFirstStart() {
        Context app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("app", Context.MODE_PRIVATE).edit().putBoolean("isApp", true).commit();
        record = app.getSharedPreferences("record", Context.MODE_PRIVATE);
        record.edit().putBoolean("isFirstOpen", false).commit();
    }

    @Test
    public void nextStartLogsInByItselfAndOpensHome() {
        logIn();
        // Clearing the in-memory user makes the splash log in again from the stored record instead
        // of reusing the session.
        MyApplication.getInstance().setUserInfo(null);

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        waitFor(() -> MyApplication.getInstance().getUserInfo() != null);
        assertTrue(MyApplication.getInstance().getUserInfo().getLoginIdentifier().length() > 0);
        // The splash hands on later than the login reply arrives, so 4000 ms of clock are advanced
        // before the next activity is looked for.
        advance(4000);
        MainActivity main = next(splash, MainActivity.class);
        assertTrue(text(main).contains("星河便利店"));
    }

    @Test
    public void unknownStoredShopIsClearedAndLeadsToLogin() {
        record.edit().putString("user_id", "9999").commit();

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The id is cleared to an empty string, not removed: a removed key would make getString
        // return null and this check throw.
        waitFor(() -> record.getString("user_id", null).isEmpty());
        advance(4000);
        next(splash, LoginActivity.class);
        assertNull(MyApplication.getInstance().getUserInfo());
        assertEquals("", record.getString("user_id", null));
    }
}
