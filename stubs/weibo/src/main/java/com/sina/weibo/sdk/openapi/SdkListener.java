/*
 * Stand-in for the Weibo SDK's SdkListener: minimal replacement of the members this app calls;
 * not the original library.
 */
package com.sina.weibo.sdk.openapi;

public interface SdkListener {
    void onInitSuccess();

    void onInitFailure(Exception e);
}
