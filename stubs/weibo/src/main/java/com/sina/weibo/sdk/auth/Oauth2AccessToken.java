package com.sina.weibo.sdk.auth;

/**
 * Stand-in for the Weibo SDK's Oauth2AccessToken: minimal replacement of the members this app
 * calls; not the original library.
 */
public class Oauth2AccessToken {

    private final String uid;

    public Oauth2AccessToken(String uid) {
        this.uid = uid;
    }

    public String getUid() {
        return uid;
    }
}
