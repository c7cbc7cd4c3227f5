/*
 * Tests the version screen. It covers the available version and the user-agreement link, then the
 * update dialog and a download that reports progress in a notification. It also covers the feature
 * guide, and the screen when the version is current or the agreement is missing. The download is
 * held on a TestScheduler until the dialog tap has returned. The main looper is then stepped one
 * task at a time so that each state of notification 1234 is sampled. The saved file must match the
 * served file in size, and no install screen may start.
 */
package com.welvevia.inpark_merchant.ui.setting;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.google.gson.JsonObject;
import com.welvevia.inpark_merchant.R;
import com.welvevia.inpark_merchant.ui.GuideActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNotificationManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import rx.plugins.RxJavaHooks;
import rx.schedulers.TestScheduler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class VersionActivityTest extends SettingsTestBase {

    @Test
    public void newVersionDownloadsWithProgressButTheUnsignedFileIsRefused() throws Exception {
        MySettingActivity settings = openSettings().get();
        tap(settings, "版本信息");
        VersionActivity version = next(settings, VersionActivity.class);
        // The version reply arrives later, so the text is polled until the row shows 1.1.0.
        waitFor(() -> text(version).contains("版本更新\n1.1.0"));
        // The link may not start anything on the first tap, so it is tapped again until some
        // activity has been started.
        waitFor(() -> {
            tap(version, "用户协议");
            return shadowOf(version).peekNextStartedActivity() != null;
        });
        assertEquals("http://service.example/h5/agreement/user.html", shadowOf(version).getNextStartedActivity().getStringExtra("url"));

        tap(version, "版本更新");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(text(dialog).contains("发现新版本,建议您立即更新"));
        // The download waits until the tap has settled: on a free thread the small file could be done
        // while the tap idles the main looper, before the loop below sees any state.
        TestScheduler io = new TestScheduler();
        // Schedulers.io() is looked up while the download observable is built during the tap, so
        // the work stays bound to the test scheduler even after the hook is reset.
        RxJavaHooks.setOnIOScheduler(scheduler -> io);
        tap(dialog.getWindow().getDecorView(), "立即更新");
        RxJavaHooks.reset();
        // Runs the held work on this thread; with the BGAUpgradeUtil shown here, each progress
        // event and the finished file are posted to the main looper for the loop below.
        io.triggerActions();
        // The main looper is run one task at a time so that each state of the notification is seen.
        ShadowNotificationManager notifications = shadowOf((NotificationManager) version.getSystemService(Context.NOTIFICATION_SERVICE));
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        List<String> progress = new ArrayList<>();
        long end = System.currentTimeMillis() + 10000;
        // The loop ends when the notification is gone or after 10 s. Each pass records the
        // notification's text before stepping, so both the first and the last states are captured.
        while (notifications.size() > 0 && System.currentTimeMillis() < end) {
            Notification shown = notifications.getNotification(1234);
            // The notification's custom view is inflated against the activity so that its text can
            // be read.
            progress.add(text(shown.contentView.apply(version, null)).trim());
            if (looper.isIdle()) {
                Thread.sleep(20);
            } else {
                looper.runOneTask();
            }
        }
        // Only the ends are fixed: the first sample must be 0% and the last 100%, whatever came
        // between them.
        assertEquals("已下载0%", progress.get(0));
        assertEquals("已下载100%", progress.get(progress.size() - 1));
        File apk = new File(version.getExternalFilesDir("apk"), "1.1.0.apk");
        assertEquals(new File("stubs/shopserver/app-1.1.0.apk").length(), apk.length());
        // installApk starts its activity through the application, so nothing started there shows
        // that no install was tried.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        tap(version, "功能介绍");
        Intent intro = shadowOf(version).peekNextStartedActivity();
        // The intro row passes 1 under weclome_type.
        assertEquals(1, intro.getIntExtra("weclome_type", -1));
        GuideActivity guide = next(version, GuideActivity.class);
        ((ViewPager) guide.findViewById(R.id.guide_vp)).setCurrentItem(2);
        tap(guide, "退出");
        assertTrue(guide.isFinishing());
        assertNull(shadowOf(guide).getNextStartedActivity());

        // With the installed version current, the new-version row goes away.
        ((JsonObject) server("version")).addProperty("versionNo", "1");
        tap(settings, "版本信息");
        VersionActivity current = next(settings, VersionActivity.class);
        waitFor(() -> current.findViewById(R.id.version_fl).getVisibility() == View.GONE);
    }

    @Test
    public void aReplyWithoutTheUserAgreementHidesItsLink() {
        // An agreement reply whose data is empty must hide the link row. The screen is built
        // directly, without logging in.
        answer("login/getAgreement", 200, "{\"code\":\"00000\",\"info\":\"\",\"data\":{}}");
        VersionActivity version = Robolectric.buildActivity(VersionActivity.class).setup().get();
        waitFor(() -> version.findViewById(R.id.tev_yonghu).getVisibility() == View.GONE);
    }
}
