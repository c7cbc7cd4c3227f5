package com.welvevia.inpark_merchant;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.view.ViewPager;
import android.widget.EditText;
import android.widget.Toast;

import com.google.gson.Gson;
import com.welvevia.inpark_merchant.ui.GuideActivity;
import com.welvevia.inpark_merchant.ui.LoginActivity;
import com.welvevia.inpark_merchant.ui.SplashActivity;
import com.welvevia.inpark_merchant.widget.customview.dialog.InpakraggrementDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command of the README (not part of the test suite): starts the app at its launcher,
 * SplashActivity, with the server stand-in running, and prints each screen it reaches with its
 * visible text. It does what a user does on the way: agrees to the agreement, leafs to the last
 * guide page and taps its button, and logs in when -Dlogin=username:password is given. The app's
 * preferences are kept in target/app-data between starts, as an installed app keeps them.
 */
public class StartApp extends AppTestBase {
    private static final File SAVED = new File("target/app-data");
    private static final String[] PREFERENCES = {"app", "record"};

    private final Gson gson = new Gson();
    private Dialog seenDialog;
    private Toast seenToast;

    @Test
    public void start() throws Exception {
        restorePreferences();
        Activity screen = Robolectric.buildActivity(SplashActivity.class).setup().get();
        while (screen != null) {
            Activity next = run(screen, 4000);
            System.out.println("=== " + screen.getClass().getSimpleName() + " ===\n" + text(screen));
            if (next == null && act(screen)) {
                next = run(screen, 5000);
            }
            screen = next;
        }
        savePreferences();
    }

    /** Lets the app run for a while; returns the screen it hands on to, if it does. */
    private Activity run(Activity screen, long millis) throws Exception {
        for (long t = 0; t < millis; t += 100) {
            advance(100);
            Thread.sleep(20);
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog != seenDialog && dialog.isShowing()) {
                seenDialog = dialog;
                System.out.println("--- 对话框 ---\n" + text(dialog));
                if (dialog instanceof InpakraggrementDialog) {
                    tap(dialog.getWindow().getDecorView(), "同意");
                }
            }
            Toast toast = ShadowToast.getLatestToast();
            if (toast != null && toast != seenToast) {
                seenToast = toast;
                System.out.println("--- 提示: " + ShadowToast.getTextOfLatestToast());
            }
            Intent intent = shadowOf(screen).getNextStartedActivity();
            if (intent != null) {
                Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
                return Robolectric.buildActivity(type, intent).setup().get();
            }
        }
        return null;
    }

    /** The user's move on a screen that waits for one; false when the run ends here. */
    private boolean act(Activity screen) {
        if (screen instanceof GuideActivity) {
            ViewPager pages = screen.findViewById(R.id.guide_vp);
            pages.setCurrentItem(pages.getAdapter().getCount() - 1);
            System.out.println("(翻到第 " + pages.getAdapter().getCount() + " 页)\n" + text(screen));
            screen.findViewById(R.id.btn_konew).performClick();
            return true;
        }
        String login = System.getProperty("login");
        if (screen instanceof LoginActivity && login != null && login.contains(":")) {
            ((EditText) screen.findViewById(R.id.edt_zhanghao)).setText(login.substring(0, login.indexOf(':')));
            ((EditText) screen.findViewById(R.id.edt_mima)).setText(login.substring(login.indexOf(':') + 1));
            screen.findViewById(R.id.tev_sure).performClick();
            return true;
        }
        return false;
    }

    @SuppressWarnings("unchecked")
    private void restorePreferences() throws IOException {
        for (String name : PREFERENCES) {
            File file = new File(SAVED, name + ".json");
            if (!file.exists()) {
                continue;
            }
            Map<String, Object> values = gson.fromJson(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8), Map.class);
            SharedPreferences.Editor editor = RuntimeEnvironment.getApplication().getSharedPreferences(name, 0).edit();
            for (Map.Entry<String, Object> e : values.entrySet()) {
                if (e.getValue() instanceof Boolean) {
                    editor.putBoolean(e.getKey(), (Boolean) e.getValue());
                } else {
                    editor.putString(e.getKey(), String.valueOf(e.getValue()));
                }
            }
            editor.commit();
        }
    }

    private void savePreferences() throws IOException {
        SAVED.mkdirs();
        for (String name : PREFERENCES) {
            Map<String, ?> values = RuntimeEnvironment.getApplication().getSharedPreferences(name, 0).getAll();
            Files.write(new File(SAVED, name + ".json").toPath(), gson.toJson(values).getBytes(StandardCharsets.UTF_8));
        }
    }
}
