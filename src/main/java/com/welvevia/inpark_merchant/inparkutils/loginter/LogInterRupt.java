package com.welvevia.inpark_merchant.inparkutils.loginter;

import com.welvevia.inpark_merchant.inparkutils.LogUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Logs each request's method and URL and the response code; the body is left unread.
 */
public class LogInterRupt implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        LogUtils.d(request.method() + " " + request.url());
        Response response = chain.proceed(request);
        LogUtils.d(response.code() + " " + request.url());
        return response;
    }
}
