package com.yj.yanjiu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;

import com.yj.yanjiu.ui.activity.LoginActivity;
import com.yj.yanjiu.ui.activity.RegisterActivity;
import com.yj.yanjiu.ui.activity.RegisterSuccessActivity;
import com.yj.yanjiu.ui.view.VaptchaWebView;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.Model;
import stubserver.State;

/** Jobs 3 to 11: register, log in and out, third-party sign-in, passwords, phone, email, identity, cancellation. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    private static int phones;

    @Before
    public void sdk() {
        Backend.server();
        // as SplashActivity does once the privacy terms are accepted
        ((App) RuntimeEnvironment.getApplication()).initSdk();
    }

    @After
    public void clearSticky() {
        EventBus.getDefault().removeAllStickyEvents();
    }

    /** Job 3: register with phone, captcha, SMS code, email and password; the new-user reward through Alipay. */
    @Test
    public void register() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.registerTv).performClick();
        RegisterActivity form = Backend.follow(login);
        String phone = phone();
        type(form, R.id.phoneEt, phone);
        String code = smsCode(form, phone);
        type(form, R.id.codeEt, code);
        type(form, R.id.emailEt, phone + "@mail.example");
        type(form, R.id.passwordEt, "abc123");
        type(form, R.id.confirmEt, "abc123");
        ((CheckBox) form.findViewById(R.id.agreeCheck)).setChecked(true);
        form.findViewById(R.id.register).performClick();
        Backend.await(() -> shadowOf(form).peekNextStartedActivity() != null);
        RegisterSuccessActivity done = Backend.follow(form);
        State state = Backend.server().state();
        synchronized (state) {
            Model.User u = state.userByPhone(phone);
            assertEquals(phone + "@mail.example", u.email);
            assertEquals("abc123", u.password);
        }
        System.setProperty("yanjiu.alipay.authcode", "reward-" + phone);
        Backend.await(() -> done.getWindow().getDecorView().findViewById(R.id.buttton) != null);
        System.out.println("TEXTS " + Backend.texts(done.getWindow().getDecorView()));
        done.getWindow().getDecorView().findViewById(R.id.buttton).performClick();
        Backend.await(() -> Backend.texts(done.getWindow().getDecorView()).contains("领取成功"));
        synchronized (state) {
            assertTrue(state.rewardClaims.contains("alipay-reward-" + phone));
        }
    }

    // ---- helpers ----

    /** A phone number no other user has. */
    private static String phone() {
        return "137" + String.format("%08d", 4_000_000 + ++phones);
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Presses the send-code button, answers the captcha page as it would, and returns the code sent. */
    private static String smsCode(Activity activity, String address) {
        activity.findViewById(R.id.codeButton).performClick();
        passCaptcha(activity);
        Backend.await(() -> Backend.server().lastCode(address) != null);
        return Backend.server().lastCode(address);
    }

    /** What assets/test.html does when the check is passed: the bridge reports a pass token. */
    private static void passCaptcha(Activity activity) {
        WebView web = activity.findViewById(R.id.vaptchaWebview);
        assertEquals(View.VISIBLE, web.getVisibility());
        assertEquals("file:///android_asset/test.html", shadowOf(web).getLastLoadedUrl());
        ((VaptchaWebView.VaptchaBridge) shadowOf(web).getJavascriptInterface("VaptchaBridge")).onPass("pass-token");
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }
}
