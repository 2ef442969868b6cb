/*
 * Stand-in for the Weibo SDK's Oauth2AccessToken: minimal replacement of the members this app
 * calls; not the original library.
 */
package com.sina.weibo.sdk.auth;

public class Oauth2AccessToken {

    private final String uid;

    public Oauth2AccessToken(String uid) {
        this.uid = uid;
    }

    public String getUid() {
        return uid;
    }
}
