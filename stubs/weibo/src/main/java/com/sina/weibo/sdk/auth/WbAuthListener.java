/*
 * Stand-in for the Weibo SDK's WbAuthListener: minimal replacement of the members this app calls;
 * not the original library.
 */
package com.sina.weibo.sdk.auth;

import com.sina.weibo.sdk.common.UiError;

public interface WbAuthListener {
    void onComplete(Oauth2AccessToken token);

    void onError(UiError error);

    void onCancel();
}
