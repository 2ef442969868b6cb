package com.yj.yanjiu.util;

import net.arvin.socialhelper.SocialHelper;

/**
 * Holds the app's one SocialHelper (WeChat sign-in).
 */
public class SocialUtil {
    public static final SocialUtil INSTANCE = new SocialUtil();

    public final SocialHelper socialHelper = new SocialHelper();

    private SocialUtil() {
    }
}
