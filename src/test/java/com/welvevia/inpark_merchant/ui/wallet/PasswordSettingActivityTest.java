/*
 * Tests setting a payment password from the settings row and the label change that follows. It
 * also tests an HTML reply, which must show a server error. The settings controller is paused
 * while the set screen is in front and resumed after that screen finishes. Resuming asks again for
 * the pay-password flag, so the label then reads 重置支付密码.
 */
package com.welvevia.inpark_merchant.ui.wallet;

import android.widget.TextView;

import com.welvevia.inpark_merchant.R;
import com.welvevia.inpark_merchant.ui.setting.MySettingActivity;
import com.welvevia.inpark_merchant.ui.setting.SettingsTestBase;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class PasswordSettingActivityTest extends SettingsTestBase {

    @Test
    public void setPaymentPasswordThenTheRowOffersReset() {
        ActivityController<MySettingActivity> controller = openSettings();
        MySettingActivity settings = controller.get();
        tap(settings, "设置支付密码");
        PasswordSettingActivity set = next(settings, PasswordSettingActivity.class);
        // The pause puts the settings screen behind, so the later resume runs its flag request
        // again.
        controller.pause();
        type(set, R.id.et_password_new, "112233");
        type(set, R.id.et_password_verify, "112234");
        tap(set, "确定");
        assertEquals("新密码和确认密码不一致,请重新检查", ShadowToast.getTextOfLatestToast());
        // The mismatch is refused before the submit progress text appears.
        assertFalse(text(set).contains("正在提交..."));
        type(set, R.id.et_password_verify, "112233");
        tap(set, "确定");
        waitShown(set, "设置成功");
        advance(1000);
        assertTrue(set.isFinishing());
        controller.resume();
        assertEquals("重置支付密码", label(settings));
    }

    @Test
    public void aReplyThatIsNotJsonShowsAServerError() {
        MySettingActivity settings = openSettings().get();
        tap(settings, "设置支付密码");
        PasswordSettingActivity set = next(settings, PasswordSettingActivity.class);
        // Set after the screen opens. The set request then gets HTML and must end with the 服务器异常
        // toast, with no progress text left.
        answer("account/setPaymentPassword", 200, "<html>Bad Gateway</html>");
        type(set, R.id.et_password_new, "112233");
        type(set, R.id.et_password_verify, "112233");
        tap(set, "确定");
        waitFor(() -> "服务器异常".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(text(set).contains("正在提交..."));
    }

    private static String label(MySettingActivity settings) {
        return ((TextView) settings.findViewById(R.id.tv_setting_paypass)).getText().toString();
    }
}
