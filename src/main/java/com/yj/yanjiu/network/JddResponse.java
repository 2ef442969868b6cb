package com.yj.yanjiu.network;

/**
 * The server's answer: success tells whether the call worked, message explains a failure and data
 * holds the result.
 */
public class JddResponse<T> {
    public boolean success;
    public String message;
    public T data;
}
