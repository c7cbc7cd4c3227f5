// Stand-in for the BGAUpdate library, RxJava 1 version (cn.bingoogolapple.update): only the members this app calls.
package cn.bingoogolapple.update;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import rx.Observable;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;

/**
 * Downloads the APK with okhttp3 on a background thread into the app's files. The file, the
 * completion or the error, and every progress event are delivered on the main thread.
 */
public class BGAUpgradeUtil {
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final PublishSubject<BGADownloadProgressEvent> PROGRESS = PublishSubject.create();
    private static final Executor MAIN = new Executor() {
        @Override
        public void execute(Runnable command) {
            new Handler(Looper.getMainLooper()).post(command);
        }
    };

    public static Observable<BGADownloadProgressEvent> getDownloadProgressEventObservable() {
        return PROGRESS;
    }

    public static Observable<File> downloadApkFile(final String url, final String version) {
        return Observable.fromCallable(new Callable<File>() {
            @Override
            public File call() throws IOException {
                return download(url, version);
            }
        }).subscribeOn(Schedulers.io()).observeOn(Schedulers.from(MAIN));
    }

    /**
     * Removes the APK files of earlier downloads.
     */
    public static void deleteOldApk() {
        File[] files = apkDir().listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.getName().endsWith(".apk")) {
                    file.delete();
                }
            }
        }
    }

    public static void installApk(File apkFile) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        app().startActivity(intent);
    }

    private static File download(String url, String version) throws IOException {
        File file = new File(apkDir(), version + ".apk");
        Response response = CLIENT.newCall(new Request.Builder().url(url).build()).execute();
        try {
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code());
            }
            long total = response.body().contentLength();
            InputStream in = response.body().byteStream();
            OutputStream out = new FileOutputStream(file);
            try {
                byte[] buffer = new byte[8192];
                long progress = 0;
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    progress += n;
                    final BGADownloadProgressEvent event = new BGADownloadProgressEvent(progress, total > 0 ? total : progress);
                    MAIN.execute(new Runnable() {
                        @Override
                        public void run() {
                            PROGRESS.onNext(event);
                        }
                    });
                }
            } finally {
                out.close();
            }
        } finally {
            response.close();
        }
        return file;
    }

    private static File apkDir() {
        File dir = app().getExternalFilesDir("apk");
        if (dir == null) {
            dir = new File(app().getFilesDir(), "apk");
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * The application, as the framework holds it.
     */
    private static Context app() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
