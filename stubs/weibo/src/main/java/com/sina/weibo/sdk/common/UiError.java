/*
 * Stand-in for the Weibo SDK's UiError: minimal replacement of the members this app calls; not
 * the original library.
 */
package com.sina.weibo.sdk.common;

public class UiError {

    public final int errorCode;
    public final String errorMessage;

    public UiError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }
}
