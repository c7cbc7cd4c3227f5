/*
 * Walks the settings screen from login to logout. It checks the pay-password label and the
 * new-version dot, then taps each row, each time on the same settings instance, and checks the
 * screen that row opens. Logout comes last because it must finish both the settings screen and the
 * home screen and clear the held user. The preferences written afterwards set up a new start of
 * the app for the splash screen.
 */
package com.welvevia.inpark_merchant.ui.setting;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.welvevia.inpark_merchant.MyApplication;
import com.welvevia.inpark_merchant.R;
import com.welvevia.inpark_merchant.ui.AboutUsActivity;
import com.welvevia.inpark_merchant.ui.LoginActivity;
import com.welvevia.inpark_merchant.ui.MainActivity;
import com.welvevia.inpark_merchant.ui.SplashActivity;
import com.welvevia.inpark_merchant.ui.userinfo.ChangeLoginPassWordActivity;
import com.welvevia.inpark_merchant.ui.wallet.PasswordSettingActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class MySettingActivityTest extends SettingsTestBase {

    @Test
    public void settingsShowPayLabelAndNewVersionOpenEachRowAndLogOut() throws Exception {
        MySettingActivity settings = openSettings().get();
        // With no payment password set, the row reads 设置支付密码; PasswordSettingActivityTest shows
        // that it reads 重置支付密码 once one is set.
        assertEquals("设置支付密码", ((TextView) settings.findViewById(R.id.tv_setting_paypass)).getText().toString());
        View dot = settings.findViewById(R.id.setting_redpoint);
        // The dot is polled rather than asserted at once, since it may turn visible only after a
        // reply has come in.
        waitFor(() -> dot.getVisibility() == View.VISIBLE);

        // Each row holds the label to tap, the activity class that tap must start, and text that
        // screen must show. The first two rows both open WebActivity and are told apart only by
        // that text.
        Object[][] rows = {{"常见问题", WebActivity.class, "常见问题"}, {"使用指南", WebActivity.class, "用户指南"},
                {"修改登录密码", ChangeLoginPassWordActivity.class, "修改登录密码"},
                {"设置支付密码", PasswordSettingActivity.class, "设置支付密码"}, {"版本信息", VersionActivity.class, "版本介绍"},
                {"联系我们", AboutUsActivity.class, "客服电话"}, {"意见反馈", SendFeedbackActivity.class, "最多100字"}};
        for (Object[] row : rows) {
            tap(settings, (String) row[0]);
            @SuppressWarnings("unchecked")
            Activity opened = next(settings, (Class<? extends Activity>) row[1]);
            assertTrue(text(opened).contains((String) row[2]));
        }

        // Kept so that the check after logout can see that the home screen was finished as well.
        MainActivity main = MainActivity.activity;
        // The home screen's message sync, a second after it opened, is answered before the logout.
        advance(1000);
        waitForReplies();
        tap(settings, "退出登录");
        // The 确定 button belongs to the confirm dialog, not to the settings layout, so the dialog's
        // own view is searched.
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        // A short step lets the logout message show; the login screen is only expected after a
        // further 800 ms.
        advance(10);
        assertTrue(text(settings).contains("注销成功"));
        advance(800);
        next(settings, LoginActivity.class);
        assertTrue(settings.isFinishing() && main.isFinishing());
        // Logout must also clear the user held by the application.
        assertNull(MyApplication.getInstance().getUserInfo());

        // A new start of the app, past its first start, shows the login screen.
        settings.getSharedPreferences("app", Context.MODE_PRIVATE).edit().putBoolean("isApp", true).commit();
        settings.getSharedPreferences("record", Context.MODE_PRIVATE).edit().putBoolean("isFirstOpen", false).commit();
        // The splash screen is built fresh after logout. One second on, with no user held, it must
        // start the login screen.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        advance(1000);
        next(splash, LoginActivity.class);
    }
}
