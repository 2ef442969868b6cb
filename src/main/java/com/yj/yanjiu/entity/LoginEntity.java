/*
 * The login result: a nested token record that carries the token string, the numeric user id and
 * the phone. Only getters exist, so these values are set reflectively and no method here changes
 * them afterwards.
 */
package com.yj.yanjiu.entity;

import java.io.Serializable;

public class LoginEntity implements Serializable {

    private TokenInfoBean tokenInfo;

    public TokenInfoBean getTokenInfo() {
        return tokenInfo;
    }

    public static class TokenInfoBean implements Serializable {

        private String token;
        private int userId;
        /** the account's phone */
        private String phone;

        public String getToken() {
            return token;
        }

        public int getUserId() {
            return userId;
        }

        public String getPhone() {
            return phone;
        }
    }
}
