package com.welvevia.inpark_merchant.ui.setting;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.welvevia.inpark_merchant.AppTestBase;
import com.welvevia.inpark_merchant.ui.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static org.robolectric.Shadows.shadowOf;

/** The settings jobs start from the home grid's 设置 after logging in. */
public abstract class SettingsTestBase extends AppTestBase {

    /** Logs in, taps 设置 on the home grid and opens the settings screen, keeping its lifecycle in hand. */
    protected static ActivityController<MySettingActivity> openSettings() {
        MainActivity main = logIn();
        tap(main, "设置");
        Intent intent = shadowOf(main).getNextStartedActivity();
        ActivityController<MySettingActivity> settings = Robolectric.buildActivity(MySettingActivity.class, intent).setup();
        // The screen asks for the pay-password flag twice as it opens (create and resume); both answers come first.
        waitForReplies();
        return settings;
    }

    /** Lets the app's clock run on in small steps until the screen shows the text (a reply may come first). */
    protected static void waitShown(Activity activity, String shown) {
        waitFor(() -> {
            advance(20);
            return text(activity).contains(shown);
        });
    }

    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }
}
