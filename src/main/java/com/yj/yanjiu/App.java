package com.yj.yanjiu;

import android.app.Application;

import cn.jpush.android.api.JPushInterface;

import com.kongzue.dialogx.DialogX;
import com.tencent.qcloud.tuicore.TUILogin;

/**
 * The application. The SDKs are started by initSdk, which SplashActivity calls once the user has
 * accepted the privacy terms.
 */
public class App extends Application {
    private static App application;

    @Override
    public void onCreate() {
        super.onCreate();
        application = this;
    }

    public static App getApplication() {
        return application;
    }

    public void initSdk() {
        DialogX.init(this);
        JPushInterface.init(this);
        TUILogin.init(this, 0, null, null);
    }
}
