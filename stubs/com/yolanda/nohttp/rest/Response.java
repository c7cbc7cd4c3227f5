// Stand-in for the NoHttp 1.0.x library (com.yolanda.nohttp): only the members this app calls.
package com.yolanda.nohttp.rest;

public class Response<T> {
    private final T result;
    private final int responseCode;

    Response(T result, int responseCode) {
        this.result = result;
        this.responseCode = responseCode;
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
}
