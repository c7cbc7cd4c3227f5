/*
 * Exercises LoginActivity against the server's replies. It covers the login button's enabling by
 * both fields, a failed and then a successful login, the two agreement links loaded from
 * login/getAgreement, and the forgot-password call behind the CALL_PHONE permission. Each test
 * builds a fresh LoginActivity and uses waitFor for asynchronous replies, and advance where a
 * delayed step follows.
 */
package com.welvevia.inpark_merchant.ui;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import com.welvevia.inpark_merchant.AppTestBase;
import com.welvevia.inpark_merchant.MyApplication;
import com.welvevia.inpark_merchant.R;
import com.welvevia.inpark_merchant.ui.setting.WebActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoginActivityTest extends AppTestBase {

    @Test
    public void logInAfterAWrongPasswordOpensHome() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        View button = login.findViewById(R.id.tev_sure);
        EditText user = login.findViewById(R.id.edt_zhanghao);
        EditText password = login.findViewById(R.id.edt_mima);
        user.setText("shop01");
        // The button is enabled only while both account and password are non-empty; each edit
        // checks this again, as the next three assertions show.
        assertFalse(button.isEnabled());
        password.setText("654321");
        assertTrue(button.isEnabled());
        user.setText("");
        assertFalse(button.isEnabled());
        user.setText("shop01");

        tap(login, "登录");
        // A wrong password shows the server's message as a toast. After 800 ms no activity has
        // started and the screen stays open, so the retry reuses the same fields.
        waitFor(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        advance(800);
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(login.isFinishing());

        password.setText("123456");
        tap(login, "登录");
        waitFor(() -> MyApplication.getInstance().getUserInfo() != null);
        // As in the failed case, 800 ms of clock pass after the user info arrives before next()
        // looks for MainActivity.
        advance(800);
        assertTrue(text(next(login, MainActivity.class)).contains("星河便利店"));
        assertTrue(login.isFinishing());
    }

    @Test
    public void agreementLinksOpenWebPagesWithTheirTitles() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The link labels come from the agreement reply, so the test waits for their text before
        // tapping.
        waitFor(() -> text(login).contains("停车服务协议"));
        assertTrue(text(login).contains("隐私政策"));

        tap(login, "停车服务协议");
        WebActivity inpark = next(login, WebActivity.class);
        assertTrue(text(inpark).contains("停车服务协议"));
        // Each WebActivity shows the agreement name as its title and loads the url given for it in
        // the reply.
        assertEquals("http://service.example/h5/agreement/inpark.html",
                shadowOf(inpark.<WebView>findViewById(R.id.web_view)).getLastLoadedUrl());

        tap(login, "隐私政策");
        WebActivity privacy = next(login, WebActivity.class);
        assertTrue(text(privacy).contains("隐私政策"));
        assertEquals("http://service.example/h5/agreement/privacy.html",
                shadowOf(privacy.<WebView>findViewById(R.id.web_view)).getLastLoadedUrl());
    }

    @Test
    public void aReplyWithoutThePrivacyAgreementKeepsTheOtherLink() {
        // The reply is replaced with one holding only inparkAgreement; that link must still work,
        // and the started intent carries its name in the title extra.
        answer("login/getAgreement", 200, "{\"code\":\"00000\",\"info\":\"\",\"data\":{\"inparkAgreement\":"
                + "{\"name\":\"停车服务协议\",\"url\":\"http://service.example/h5/agreement/inpark.html\",\"isShow\":\"Y\"}}}");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        waitFor(() -> text(login).contains("停车服务协议"));
        tap(login, "停车服务协议");
        assertEquals("停车服务协议", shadowOf(login).getNextStartedActivity().getStringExtra("title"));
    }

    @Test
    public void forgotPasswordAsksToCallTheServicePhone() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The dialog text and the call both use the service phone, so the test waits until it is
        // loaded.
        waitFor(() -> "400-800-1234".equals(MyApplication.getInstance().getPhone()));

        tap(login, "忘记密码？");
        assertEquals(Manifest.permission.CALL_PHONE, shadowOf(login).getLastRequestedPermission().requestedPermissions[0]);
        int request = shadowOf(login).getLastRequestedPermission().requestCode;
        login.onRequestPermissionsResult(request, new String[]{Manifest.permission.CALL_PHONE}, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("拨打电话的权限被拒绝.无法拨打电话!", ShadowToast.getTextOfLatestToast());
        // After a denial no dialog has been shown at all.
        assertNull(ShadowDialog.getLatestDialog());

        tap(login, "忘记密码？");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        // The request code read from the first request is reused for the second answer, so the
        // test relies on the activity asking with the same code each time.
        login.onRequestPermissionsResult(request, new String[]{Manifest.permission.CALL_PHONE}, new int[]{PackageManager.PERMISSION_GRANTED});

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(text(dialog).contains("请联系客服400-800-1234"));
        tap(dialog.getWindow().getDecorView(), "呼叫");
        Intent call = shadowOf(login).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:400-800-1234", call.getDataString());
        // Tapping 呼叫 both starts the call and dismisses the dialog.
        assertFalse(dialog.isShowing());
    }
}
