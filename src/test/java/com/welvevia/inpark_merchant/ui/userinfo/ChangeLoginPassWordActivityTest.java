/*
 * Tests changing the login password from settings. A mismatched confirmation is refused by a toast
 * at once, and a wrong old password is reported by the server. A correct change finishes the
 * screen, and the new password then logs in. The second test makes the update endpoint return HTML
 * and expects 服务器异常. The fill helper types the three password fields, and logInWith reports the
 * login screen's answer.
 */
package com.welvevia.inpark_merchant.ui.userinfo;

import com.welvevia.inpark_merchant.R;
import com.welvevia.inpark_merchant.ui.LoginActivity;
import com.welvevia.inpark_merchant.ui.setting.MySettingActivity;
import com.welvevia.inpark_merchant.ui.setting.SettingsTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class ChangeLoginPassWordActivityTest extends SettingsTestBase {

    @Test
    public void changeThenTheNewPasswordLogsIn() {
        MySettingActivity settings = openSettings().get();
        tap(settings, "修改登录密码");
        ChangeLoginPassWordActivity change = next(settings, ChangeLoginPassWordActivity.class);
        // The confirmation differs from the new password by one character, so the toast is checked
        // at once without waiting.
        fill(change, "123456", "abc111", "abc112");
        tap(change, "确定");
        assertEquals("两次输入的新密码不一致,请重新输入", ShadowToast.getTextOfLatestToast());
        // The old password 654321 is wrong, since 123456 succeeds below, so the server's 原密码错误 is
        // waited for.
        fill(change, "654321", "abc111", "abc111");
        tap(change, "确定");
        waitShown(change, "原密码错误");
        fill(change, "123456", "abc111", "abc111");
        tap(change, "确定");
        waitShown(change, "修改成功");
        // The screen is expected to close by itself half a second after success.
        advance(500);
        assertTrue(change.isFinishing());

        // A login with the new password shows that the change reached the server.
        assertEquals("登录成功", logInWith("abc111"));
    }

    @Test
    public void aReplyThatIsNotJsonShowsAServerError() {
        answer("account/updatePassword", 200, "<html>Bad Gateway</html>");
        MySettingActivity settings = openSettings().get();
        tap(settings, "修改登录密码");
        ChangeLoginPassWordActivity change = next(settings, ChangeLoginPassWordActivity.class);
        fill(change, "123456", "abc111", "abc111");
        tap(change, "确定");
        waitShown(change, "服务器异常");
    }

    private static void fill(ChangeLoginPassWordActivity change, String old, String fresh, String again) {
        type(change, R.id.login_password_old, old);
        type(change, R.id.login_password_new, fresh);
        type(change, R.id.login_password_verify, again);
    }

    /** What the login screen answers to shop01 with this password. */
    private static String logInWith(String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.edt_zhanghao, "shop01");
        type(login, R.id.edt_mima, password);
        // Clearing the toasts first keeps an older toast from being taken as the login's answer.
        ShadowToast.reset();
        tap(login, "登录");
        // Login answers either with 登录成功 in its layout or with a toast, so both are waited for.
        // The layout text wins when both are present.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null || text(login).contains("登录成功"));
        return text(login).contains("登录成功") ? "登录成功" : ShadowToast.getTextOfLatestToast();
    }
}
