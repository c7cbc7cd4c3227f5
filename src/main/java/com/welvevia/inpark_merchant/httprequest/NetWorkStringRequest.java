/*
 * Wraps one shared NoHttp request queue behind a singleton created on first use. A caller passes a
 * what id, URL, method, parameter map and listener. Each parameter is added to a string request,
 * the request joins the queue, and the queue's callbacks are routed to three listener methods by
 * outcome. The what id comes back unchanged in every callback, so one listener can tell its
 * requests apart.
 */
package com.welvevia.inpark_merchant.httprequest;

import android.content.Context;
import android.util.Log;

import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.OnResponseListener;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.RequestQueue;
import com.yolanda.nohttp.rest.Response;

import org.json.JSONException;

import java.util.Map;

/**
 * 字符串请求：参数逐个加入请求后排队，结果在主线程回调。
 * HTTP 2xx 回调 onSuccess，其他状态码回调 onResponseCodeError，网络错误回调 onFailed。
 */
public class NetWorkStringRequest {

    private static NetWorkStringRequest instance;
    /**
     * Created along with the single instance, so every request shares this one queue.
     */
    private RequestQueue requestQueue = NoHttp.newRequestQueue();

    /**
     * synchronized so that two threads calling at the same moment still create only one instance.
     */
    public static synchronized NetWorkStringRequest getRequestInstance() {
        if (instance == null) {
            instance = new NetWorkStringRequest();
        }
        return instance;
    }

    public void AddNetWorkStringRequest(Context ctx, int what, String url, Map<String, String> params,
                                        RequestMethod method, final OnNetWorkResponse l) {
        Request<String> request = NoHttp.createStringRequest(url, method);
        // params must not be null because it is iterated directly. An empty map sends the request
        // with no parameters.
        for (Map.Entry<String, String> entry : params.entrySet()) {
            request.add(entry.getKey(), entry.getValue());
        }
        requestQueue.add(what, request, new OnResponseListener<String>() {
            @Override
            public void onStart(int what) {
            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                int code = response.responseCode();
                // A reply with code 404, for example, arrives in onSucceed but is routed to
                // onResponseCodeError, so listeners see only 2xx bodies in onSuccess.
                if (code >= 200 && code < 300) {
                    try {
                        l.onSuccess(what, response);
                    } catch (JSONException e) {
                        Log.e("NetWorkStringRequest", "JSON解析错误", e);
                    }
                } else {
                    l.onResponseCodeError(code, what, response);
                }
            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                // Transport failures pass straight through with all their arguments, including the
                // responseCode NoHttp reports.
                l.onFailed(what, url, tag, exception, responseCode, networkMillis);
            }

            @Override
            public void onFinish(int what) {
            }
        });
    }

    public interface OnNetWorkResponse {
        void onSuccess(int what, Response<String> response) throws JSONException;

        void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis);

        void onResponseCodeError(int responseCode, int what, Response<String> response);
    }
}
