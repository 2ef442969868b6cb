/*
 * Stand-in for SocialHelper's ThirdInfoEntity: minimal replacement of the members this app calls;
 * not the original library. The signed-in account's openid.
 */
package net.arvin.socialhelper.entities;

public class ThirdInfoEntity {

    private final String openId;

    public ThirdInfoEntity(String openId) {
        this.openId = openId;
    }

    public String getOpenId() {
        return openId;
    }
}
