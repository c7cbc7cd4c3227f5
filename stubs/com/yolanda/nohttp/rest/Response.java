// Stand-in for the NoHttp 1.0.x library (com.yolanda.nohttp): only the members this app calls.
package com.yolanda.nohttp.rest;

public class Response<T> {
    private final T result;
    private final int responseCode;
    private final long networkMillis;

    Response(T result, int responseCode, long networkMillis) {
        this.result = result;
        this.responseCode = responseCode;
        this.networkMillis = networkMillis;
    }

    /**
     * For a string request: the body text of the response.
     */
    public T get() {
        return result;
    }

    public int responseCode() {
        return responseCode;
    }

    public long getNetworkMillis() {
        return networkMillis;
    }
}
