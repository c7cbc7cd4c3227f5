// Stand-in for the NoHttp 1.0.x library (com.yolanda.nohttp): only the members this app calls.
package com.yolanda.nohttp.rest;

import com.yolanda.nohttp.RequestMethod;

import java.util.LinkedHashMap;
import java.util.Map;

public class Request<T> {
    private final String url;
    private final RequestMethod method;
    final Map<String, String> params = new LinkedHashMap<>();
    volatile boolean canceled;

    public Request(String url, RequestMethod method) {
        this.url = url;
        this.method = method;
    }

    /**
     * A null value is left out of the request.
     */
    public void add(String key, String value) {
        if (value != null) {
            params.put(key, value);
        }
    }

    /**
     * A cancelled request delivers no more callbacks.
     */
    public void cancel() {
        canceled = true;
    }

    public String url() {
        return url;
    }

    public RequestMethod getRequestMethod() {
        return method;
    }
}
