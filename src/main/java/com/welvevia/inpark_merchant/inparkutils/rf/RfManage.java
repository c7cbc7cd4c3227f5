/*
 * Builds Retrofit service proxies for a given base URL. createService is static and makes a fresh
 * OkHttp client and Retrofit on every call, so services created separately share no client.
 * getInstance hands out a lazily created singleton that createService does not need.
 */
package com.welvevia.inpark_merchant.inparkutils.rf;

import com.welvevia.inpark_merchant.inparkutils.loginter.LogInterRupt;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RfManage {

    /**
     * 注意：Retrofit2 中，网络访问的 .baseUrl(url) 必须可用 ，以 "/"  结尾，否则会被抛出异常
     */

    public static final int DEFAULT_TIMEOUT = 5;

    //获取单例
    private static volatile RfManage mInstance;

    /**
     * Double-checked locking: volatile makes a fully built instance visible to other threads, and
     * the second null check stops two threads that passed the first check from both creating one.
     */
    public static RfManage getInstance() {
        if (mInstance == null) {
            synchronized (RfManage.class) {
                if (mInstance == null) {
                    mInstance = new RfManage();
                }
            }
        }
        return mInstance;
    }

     public static <T> T createService(String BASE_URL,Class<T> serviceClazz) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        //设置超时时间
        builder.connectTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS);

        // Added as an application interceptor, so it sees each call once, before redirects and
        // retries.
        builder.interceptors().add(new LogInterRupt());

        // Gson maps response bodies to objects, and the RxJava adapter lets service methods return
        // Observables. The client has a 5-second connect timeout, while read and write timeouts
        // keep OkHttp's defaults.
        Retrofit retrofit = new Retrofit.Builder().client(builder.build())
                .baseUrl(BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
        return retrofit.create(serviceClazz);
    }
}
