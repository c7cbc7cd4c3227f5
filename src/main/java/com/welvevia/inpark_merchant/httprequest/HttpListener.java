package com.welvevia.inpark_merchant.httprequest;

import com.yolanda.nohttp.rest.Response;

import org.json.JSONException;

/**
 * <p>标题：请求到响应的监听。</p>
 * <p>功能：handler处理，通常更新UI。</p>
 */
public interface HttpListener<T> {

    /**
     * 成功回调。
     *
     * @param what     用来区分请求，类似handler的what.这样可以用一个HttpListener来监听多个请求的成功与失败。
     * @param response 成功的数据。
     */
    void onSucceed(int what, Response<T> response) throws JSONException;

    /**
     * 请求失败，如网络错误或者是请求并没有执行。
     *
     * @param what         用来区分请求，类似handler的what.这样可以用一个HttpListener来监听多个请求的成功与失败。
     * @param url          发生错误的url.
     * @param tag          请求的标记。
     * @param exception    错误异常。
     * @param responseCode 服务器响应码。
     * @param networkMillis 请求花费的时间。
     */
    void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) throws JSONException;

}
