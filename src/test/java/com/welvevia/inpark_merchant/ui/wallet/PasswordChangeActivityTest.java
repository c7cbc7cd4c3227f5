/*
 * Tests resetting the payment password from settings, with a password posted for shop 1001 before
 * the settings screen opens. A mismatch is refused at once, and a tap with no network is refused
 * before any progress shows. A wrong old password is reported by the server, and the right one
 * finishes the screen. The active network is removed on the connectivity shadow and then put back
 * around one tap.
 */
package com.welvevia.inpark_merchant.ui.wallet;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.welvevia.inpark_merchant.R;
import com.welvevia.inpark_merchant.ui.setting.MySettingActivity;
import com.welvevia.inpark_merchant.ui.setting.SettingsTestBase;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PasswordChangeActivityTest extends SettingsTestBase {

    @Test
    public void resetPaymentPassword() {
        // Posted before the settings screen opens, so its row reads 重置支付密码.
        post("account/setPaymentPassword", "shopId=1001&paymentPassword=112233");
        MySettingActivity settings = openSettings().get();
        tap(settings, "重置支付密码");
        PasswordChangeActivity change = next(settings, PasswordChangeActivity.class);
        fill(change, "112233", "223344", "223345");
        tap(change, "确定");
        assertEquals("新密码和确认密码不一致,请重新检查", ShadowToast.getTextOfLatestToast());
        fill(change, "999999", "223344", "223344");
        ConnectivityManager network = (ConnectivityManager) change.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = network.getActiveNetworkInfo();
        // The original network info was kept so that it can be restored after the offline tap.
        shadowOf(network).setActiveNetworkInfo(null);
        tap(change, "确定");
        assertEquals("请检查网络连接", ShadowToast.getTextOfLatestToast());
        assertFalse(text(change).contains("正在提交..."));
        shadowOf(network).setActiveNetworkInfo(online);
        tap(change, "确定");
        // 999999 is not the posted password, so the server's refusal is waited for.
        waitShown(change, "原支付密码错误");
        fill(change, "112233", "223344", "223344");
        tap(change, "确定");
        waitShown(change, "修改成功");
        // The screen is expected to finish about a second after success.
        advance(1000);
        assertTrue(change.isFinishing());
    }

    private static void fill(PasswordChangeActivity change, String old, String fresh, String again) {
        type(change, R.id.et_password_old, old);
        type(change, R.id.et_password_new, fresh);
        type(change, R.id.et_password_verify, again);
    }
}
