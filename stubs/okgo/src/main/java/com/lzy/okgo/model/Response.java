/*
 * Stand-in for OkGo 3: minimal replacement of the members this app calls; not the original
 * library. Requests are handed to OkHttp.
 */
package com.lzy.okgo.model;

/**
 * The converted body of a finished request, or the exception that ended it.
 */
public class Response<T> {

    private T body;
    private Throwable exception;

    public static <T> Response<T> success(T body) {
        Response<T> response = new Response<>();
        response.body = body;
        return response;
    }

    public static <T> Response<T> error(Throwable exception) {
        Response<T> response = new Response<>();
        response.exception = exception;
        return response;
    }

    public T body() {
        return body;
    }

    public Throwable getException() {
        return exception;
    }
}
