package com.welvevia.inpark_merchant.ui.setting;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.welvevia.inpark_merchant.AppTestBase;
import com.welvevia.inpark_merchant.ui.MainActivity;
import com.yolanda.nohttp.rest.RequestQueue;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;
import shopserver.ShopServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The settings jobs start from the home grid's 设置 after logging in; on a phone-sized screen the
 * grid's second row (充值, 设置) is on screen (the test default, 320x470dp, shows the first row only).
 */
@Config(qualifiers = "w360dp-h640dp")
public abstract class SettingsTestBase extends AppTestBase {

    /** Logs in, taps 设置 on the home grid and opens the settings screen, keeping its lifecycle in hand. */
    protected static ActivityController<MySettingActivity> openSettings() {
        MainActivity main = logIn();
        tap(main, "设置");
        Intent intent = shadowOf(main).getNextStartedActivity();
        return Robolectric.buildActivity(MySettingActivity.class, intent).setup();
    }

    /**
     * Waits until the app's requests in flight are answered and their replies handled, so that none
     * reaches a screen after the shop has logged out, or the next test.
     */
    @After
    public void settle() throws ReflectiveOperationException {
        Field client = RequestQueue.class.getDeclaredField("CLIENT");
        client.setAccessible(true);
        Dispatcher calls = ((OkHttpClient) client.get(null)).dispatcher();
        waitFor(() -> calls.runningCallsCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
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

    /** A request to the server's own interface, as another client of it would send it. */
    protected static void post(String route, String form) {
        try {
            HttpURLConnection http = (HttpURLConnection) new URL("http://service.example/api/shop/" + route).openConnection();
            http.setDoOutput(true);
            http.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
            assertEquals(200, http.getResponseCode());
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** A part of the server's state, read through its own classes. */
    protected static Object server(String name) {
        try {
            Field state = ShopServer.class.getDeclaredField("state");
            state.setAccessible(true);
            Field field = state.getType().getDeclaredField(name);
            field.setAccessible(true);
            return field.get(state.get(null));
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
