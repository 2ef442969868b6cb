/*
 * Stand-in for SocialHelper's SocialLoginCallback: minimal replacement of the members this app
 * calls; not the original library.
 */
package net.arvin.socialhelper.callback;

import net.arvin.socialhelper.entities.ThirdInfoEntity;

public interface SocialLoginCallback {
    void loginSuccess(ThirdInfoEntity thirdInfoEntity);

    void socialError(String errorMsg);
}
