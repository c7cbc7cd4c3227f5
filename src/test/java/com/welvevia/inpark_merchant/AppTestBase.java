package com.welvevia.inpark_merchant;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.welvevia.inpark_merchant.ui.LoginActivity;
import com.welvevia.inpark_merchant.ui.MainActivity;
import com.welvevia.inpark_merchant.ui.wallet.PasswordSettingActivity;
import com.yolanda.nohttp.rest.RequestQueue;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import okhttp3.Dispatcher;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.ResponseBody;
import shopserver.ShopServer;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs each test against a freshly seeded server stand-in and gives the tests the few moves a
 * user makes: wait for the network, let time pass, follow the screen the app opens, read and tap
 * what is on screen. The screen is phone-sized: on Robolectric's default 320x470dp one, with its
 * fixed 41px text lines, the home grid's second row (充值, 设置) falls below the screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public abstract class AppTestBase {

    @Before
    public void seedServer() {
        ShopServer.start();
    }

    /**
     * Waits until the app's requests in flight are answered and their replies handled, so that none
     * reaches the next test, whose app may have no shop logged in.
     */
    @After
    public void settle() {
        waitForReplies();
        serverAnswersAgain();
    }

    /** Waits until every request in flight is answered and its reply handled. */
    protected static void waitForReplies() {
        try {
            Dispatcher calls = ((OkHttpClient) client().get(null)).dispatcher();
            waitFor(() -> calls.runningCallsCount() == 0);
            shadowOf(Looper.getMainLooper()).idle();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static OkHttpClient serverClient;

    private static Field client() throws ReflectiveOperationException {
        Field client = RequestQueue.class.getDeclaredField("CLIENT");
        client.setAccessible(true);
        return client;
    }

    /**
     * Until the test ends, a request whose path ends with the route gets this HTTP status and body
     * instead of the server's reply; with a null body it fails as a dropped connection does.
     */
    protected static void answer(String route, int status, String body) {
        try {
            OkHttpClient current = (OkHttpClient) client().get(null);
            if (serverClient == null) {
                serverClient = current;
            }
            client().set(null, current.newBuilder().addInterceptor(chain -> {
                okhttp3.Request request = chain.request();
                if (!request.url().encodedPath().endsWith(route)) {
                    return chain.proceed(request);
                }
                if (body == null) {
                    throw new IOException("connection reset");
                }
                return new okhttp3.Response.Builder().request(request).protocol(Protocol.HTTP_1_1).code(status)
                        .message("").body(ResponseBody.create(MediaType.parse("text/html"), body)).build();
            }).build());
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Undoes {@link #answer}: every request gets the server's reply again. */
    protected static void serverAnswersAgain() {
        try {
            if (serverClient != null) {
                client().set(null, serverClient);
                serverClient = null;
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** A request to the server from another of its clients (the shop's other phone, say); returns the reply. */
    protected static String post(String route, String form) {
        try {
            HttpURLConnection http = (HttpURLConnection) new URL("http://service.example/api/shop/" + route).openConnection();
            http.setDoOutput(true);
            http.getOutputStream().write(form.getBytes("UTF-8"));
            return new Scanner(http.getInputStream(), "UTF-8").useDelimiter("\\A").next();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** Follows fields of the server stand-in's state, e.g. server("shop", "tokenId"). */
    protected static Object server(String... path) {
        try {
            Field field = ShopServer.class.getDeclaredField("state");
            field.setAccessible(true);
            Object value = field.get(null);
            for (String name : path) {
                field = value.getClass().getDeclaredField(name);
                field.setAccessible(true);
                value = field.get(value);
            }
            return value;
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Runs the main looper until the condition holds; network replies arrive in real time. */
    protected static void waitFor(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 10000;
        try {
            while (System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                if (condition.call()) {
                    return;
                }
                Thread.sleep(20);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        fail("condition not met within 10 s");
    }

    /** Lets the app's clock run on, firing its delayed tasks and timers. */
    protected static void advance(long millis) {
        ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS);
    }

    /** Starts the screen that {@code from} asked for, as the system would. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T next(Activity from, Class<T> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen started from " + from.getClass().getSimpleName(), intent);
        if (!expected.getName().equals(intent.getComponent().getClassName())) {
            fail("expected " + expected.getSimpleName() + " but got " + intent.getComponent().getClassName());
        }
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    /** Logs in as the seeded shop through the login screen and opens the home screen it leads to. */
    protected static MainActivity logIn() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.edt_zhanghao)).setText("shop01");
        ((EditText) login.findViewById(R.id.edt_mima)).setText("123456");
        // Screens started earlier (a logout's login screen, say) are not where this login leads.
        shadowOf(login).clearNextStartedActivities();
        tap(login, "登录");
        waitFor(() -> {
            advance(100);
            return shadowOf(login).peekNextStartedActivity() != null;
        });
        return next(login, MainActivity.class);
    }

    /** A finger drags over the view by dy pixels (negative: upwards) and lifts; a second passes. */
    protected static void pull(View view, int dy) {
        long t = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        float y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 4; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 100, MotionEvent.ACTION_MOVE, x, y + dy * i / 4f, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_UP, x, y + dy, 0));
        advance(1000);
    }

    /** On the payment-password setting screen that {@code from} opened, sets 123456 and hands the result back. */
    protected static void setPaymentPassword(Activity from) {
        PasswordSettingActivity setting = next(from, PasswordSettingActivity.class);
        ((EditText) setting.findViewById(R.id.et_password_new)).setText("123456");
        ((EditText) setting.findViewById(R.id.et_password_verify)).setText("123456");
        tap(setting, "确定");
        waitFor(() -> {
            advance(500);
            return setting.isFinishing();
        });
        shadowOf(from).receiveResult(setting.getIntent(), shadowOf(setting).getResultCode(), null);
    }

    /** The visible text under a view, one piece per line. */
    protected static String text(View view) {
        StringBuilder sb = new StringBuilder();
        collect(view, sb);
        return sb.toString();
    }

    private static void collect(View view, StringBuilder sb) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence t = ((TextView) view).getText();
            if (t.length() > 0) {
                sb.append(t).append('\n');
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), sb);
            }
        }
    }

    protected static String text(Activity activity) {
        return text(activity.getWindow().getDecorView());
    }

    protected static String text(Dialog dialog) {
        return text(dialog.getWindow().getDecorView());
    }

    /** Taps the visible view showing exactly this text, or the clickable row holding it. */
    protected static void tap(View root, String label) {
        View view = find(root, label);
        assertNotNull("nothing shows " + label, view);
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void tap(Activity activity, String label) {
        tap(activity.getWindow().getDecorView(), label);
    }

    private static View find(View view, String label) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && label.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), label);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
