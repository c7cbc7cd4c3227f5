/*
 * Tests the payment-password management screen in both of its states. With no password, only
 * setting is offered, and the find-password row is refused with a toast. Once a password is set,
 * the change row and the find-password screen open. The find screen's service-line call asks for
 * CALL_PHONE. The test grants it and reports the grant back by hand before the call dialog
 * appears.
 */
package com.welvevia.inpark_merchant.ui.wallet;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.welvevia.inpark_merchant.AppTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PassswordManageActivityTest extends AppTestBase {

    @Test
    public void rowsOpenSettingChangeAndFindWithItsCallDialog() {
        logIn();
        PassswordManageActivity manage = Robolectric.buildActivity(PassswordManageActivity.class).setup().get();

        // No payment password yet: set it; finding one is refused.
        assertTrue(text(manage).contains("设置支付密码") && !text(manage).contains("修改支付密码"));
        tap(manage, "忘记支付密码");
        assertEquals("您还未设置密码", ShadowToast.getTextOfLatestToast());
        // Nothing is started, so the refusal stays on this screen.
        assertNull(shadowOf(manage).getNextStartedActivity());

        tap(manage, "设置支付密码");
        setPaymentPassword(manage);

        // Now set: change it, or find it through the service line.
        assertTrue(text(manage).contains("修改支付密码") && !text(manage).contains("设置支付密码"));
        tap(manage, "修改支付密码");
        next(manage, PasswordChangeActivity.class);
        // The same row that was refused before now opens the find screen.
        tap(manage, "忘记支付密码");
        FindPasswordActivity find = next(manage, FindPasswordActivity.class);

        tap(find, "联系客服");
        ShadowActivity.PermissionsRequest asked = shadowOf(find).getLastRequestedPermission();
        assertEquals(Manifest.permission.CALL_PHONE, asked.requestedPermissions[0]);
        // The request is only recorded, so the grant is made on the application and then reported
        // to the screen through its result callback with the recorded request code.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        find.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        Dialog call = ShadowDialog.getLatestDialog();
        assertTrue(text(call).contains("确定要拨打电话400-800-1234吗？"));
        // Confirming must start a direct call intent to the number the dialog showed.
        tap(call.getWindow().getDecorView(), "立即拨打");
        Intent dial = shadowOf(find).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, dial.getAction());
        assertEquals("tel:400-800-1234", dial.getDataString());
    }
}
