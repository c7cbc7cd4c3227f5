// Stand-in for the NoHttp 1.0.x library (com.yolanda.nohttp): only the members this app calls.
package com.yolanda.nohttp.rest;

import android.os.Handler;
import android.os.Looper;

import com.yolanda.nohttp.RequestMethod;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

/**
 * Hands each request to okhttp3 and delivers onStart, then onSucceed (any HTTP status that got a
 * response) or onFailed (transport error, responseCode -1), then onFinish, all on the main thread.
 */
public class RequestQueue {
    private static OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(10, TimeUnit.SECONDS)
            .writeTimeout(10, TimeUnit.SECONDS)
            .build();

    public <T> void add(final int what, final Request<T> request, final OnResponseListener<T> listener) {
        final Handler main = new Handler(Looper.getMainLooper());
        final long start = System.currentTimeMillis();
        main.post(new Runnable() {
            @Override
            public void run() {
                if (!request.canceled) {
                    listener.onStart(what);
                }
            }
        });
        okhttp3.Request.Builder builder = new okhttp3.Request.Builder();
        if (request.getRequestMethod() == RequestMethod.GET) {
            HttpUrl.Builder url = HttpUrl.parse(request.url()).newBuilder();
            for (Map.Entry<String, String> e : request.params.entrySet()) {
                url.addQueryParameter(e.getKey(), e.getValue());
            }
            builder.url(url.build());
        } else {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, String> e : request.params.entrySet()) {
                form.add(e.getKey(), e.getValue());
            }
            builder.url(request.url()).post(form.build());
        }
        CLIENT.newCall(builder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                fail(e);
            }

            @SuppressWarnings("unchecked")
            @Override
            public void onResponse(Call call, okhttp3.Response response) {
                try {
                    String body = response.body().string();
                    // The body text is cast to T, so only String requests work, where the library
                    // has each request parse its own response.
                    final Response<T> result = new Response<>((T) body, response.code());
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            if (!request.canceled) {
                                listener.onSucceed(what, result);
                                listener.onFinish(what);
                            }
                        }
                    });
                } catch (IOException e) {
                    fail(e);
                } finally {
                    response.close();
                }
            }

            private void fail(final Exception e) {
                final long millis = System.currentTimeMillis() - start;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!request.canceled) {
                            listener.onFailed(what, request.url(), null, e, -1, millis);
                            listener.onFinish(what);
                        }
                    }
                });
            }
        });
    }
}
