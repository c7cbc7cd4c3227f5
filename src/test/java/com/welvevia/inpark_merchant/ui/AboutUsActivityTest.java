/*
 * Drives the contact screen opened from settings and checks that tapping the service number asks
 * for CALL_PHONE before anything else. A denied answer ends in a toast and no call. A granted
 * answer shows a dialog whose 立即拨打 button starts an ACTION_CALL intent for that number.
 */
package com.welvevia.inpark_merchant.ui;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.welvevia.inpark_merchant.MyApplication;
import com.welvevia.inpark_merchant.ui.setting.MySettingActivity;
import com.welvevia.inpark_merchant.ui.setting.SettingsTestBase;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AboutUsActivityTest extends SettingsTestBase {

    @Test
    public void servicePhoneCallsOnlyOnceThePermissionIsGranted() {
        MySettingActivity settings = openSettings().get();
        // The phone number arrives asynchronously, so the about screen's text is checked only once
        // MyApplication holds it.
        waitFor(() -> MyApplication.getInstance().getPhone() != null);
        tap(settings, "联系我们");
        AboutUsActivity about = next(settings, AboutUsActivity.class);
        assertTrue(text(about).contains("客服电话\n400-800-1234"));

        tap(about, "400-800-1234");
        ShadowActivity.PermissionsRequest asked = shadowOf(about).getLastRequestedPermission();
        assertEquals(Manifest.permission.CALL_PHONE, asked.requestedPermissions[0]);
        // Robolectric does not answer permission requests by itself, so the result is fed straight
        // to the activity, echoing the recorded request's code and permissions.
        about.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("拨打电话的权限被拒绝.无法拨打电话!", ShadowToast.getTextOfLatestToast());

        tap(about, "400-800-1234");
        asked = shadowOf(about).getLastRequestedPermission();
        // The permission is granted in the shadow application and in the result array, so a later
        // permission check and the callback agree.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        about.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "立即拨打");
        Intent call = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:400-800-1234", call.getDataString());
    }
}
