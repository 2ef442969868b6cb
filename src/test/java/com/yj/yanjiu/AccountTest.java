/*
 * Drives the account screens under Robolectric against the test server from Backend, checking what
 * the app shows and stores locally and what the server's State records. Each test builds a screen,
 * types into its fields, clicks, waits with Backend.await for the asynchronous reply and moves on
 * with Backend.follow. State is touched only inside synchronized(state), because the server
 * answers on its own threads. Captchas are passed by calling the page's bridge directly, codes are
 * read back from the server, and third-party identities come from system properties that are
 * cleared after every test.
 */
package com.yj.yanjiu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.huantansheng.easyphotos.ui.EasyPhotosActivity;
import com.yj.yanjiu.ui.activity.AccountSafeActivity;
import com.yj.yanjiu.ui.activity.AuthenticationActivity;
import com.yj.yanjiu.ui.activity.AuthenticationEditActivity;
import com.yj.yanjiu.ui.activity.AuthenticationEmailActivity;
import com.yj.yanjiu.ui.activity.AuthenticationPhoneActivity;
import com.yj.yanjiu.ui.activity.AuthenticationSuccessActivity;
import com.yj.yanjiu.ui.activity.BindThirdLoginActivity;
import com.yj.yanjiu.ui.activity.CancellationActivity;
import com.yj.yanjiu.ui.activity.ChangePwdActivity;
import com.yj.yanjiu.ui.activity.EmailChangeActivity;
import com.yj.yanjiu.ui.activity.EmailChangeNextActivity;
import com.yj.yanjiu.ui.activity.EmailChangeSuccessActivity;
import com.yj.yanjiu.ui.activity.ForgetActivity;
import com.yj.yanjiu.ui.activity.LoginActivity;
import com.yj.yanjiu.ui.activity.MainActivity;
import com.yj.yanjiu.ui.activity.PhoneChangeActivity;
import com.yj.yanjiu.ui.activity.PhoneChangeNextActivity;
import com.yj.yanjiu.ui.activity.PhoneChangeSuccessActivity;
import com.yj.yanjiu.ui.activity.ProfileActivity;
import com.yj.yanjiu.ui.activity.RegisterActivity;
import com.yj.yanjiu.ui.activity.RegisterSuccessActivity;
import com.yj.yanjiu.ui.activity.SettingActivity;
import com.yj.yanjiu.ui.dialog.AuthenticationDialog;
import com.yj.yanjiu.ui.dialog.AuthenticationReasonDialog;
import com.yj.yanjiu.ui.view.VaptchaWebView;
import com.yj.yanjiu.util.SpUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import stubserver.Model;
import stubserver.State;

/** Register, log in and out, third-party sign-in, passwords, phone, email, identity, cancellation. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    /**
     * Counter behind phone(); it is static, so numbers stay distinct across all tests of one run.
     */
    private static int phones;

    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * Shared with the server's threads; every access below holds its lock.
     */
    private final State state = Backend.server().state();

    /**
     * Clears the third-party identity properties, so a test that sets none gets a failed or absent
     * authorisation, as registerRefusals relies on.
     */
    @After
    public void dropSignInStandIns() {
        System.clearProperty("yanjiu.wx.openid");
        System.clearProperty("yanjiu.weibo.uid");
        System.clearProperty("yanjiu.alipay.authcode");
    }

    /** Phone, captcha, SMS code, email, password, agreement; then the new-user reward through Alipay. */
    @Test
    public void register() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.registerTv);
        RegisterActivity form = Backend.follow(login);
        String phone = phone();
        type(form, R.id.phoneEt, phone);
        // smsCode runs while the phone field already holds the number, because the send-code
        // button reads it; fillRegister then types the same phone again along with the code.
        fillRegister(form, phone, smsCode(form, phone), phone + "@mail.example", "abc123", "abc123");
        ((CheckBox) form.findViewById(R.id.agreeCheck)).setChecked(true);
        click(form, R.id.register);
        // Registration starts the success screen only after the server replies, so the test waits
        // for a started intent before following it.
        Backend.await(() -> shadowOf(form).peekNextStartedActivity() != null);
        RegisterSuccessActivity done = Backend.follow(form);
        synchronized (state) {
            Model.User u = state.userByPhone(phone);
            assertEquals(phone + "@mail.example", u.email);
            assertEquals("abc123", u.password);
        }

        View screen = done.getWindow().getDecorView();
        assertTrue(Backend.texts(screen).contains("恭喜您注册成功，领取您的新人红包"));
        // The next authorisation returns this auth code; the assertion below expects the server to
        // record the claim as "alipay-" plus that code.
        System.setProperty("yanjiu.alipay.authcode", "reward-" + phone);
        click(screen, R.id.buttton);
        Backend.await(() -> Backend.texts(screen).contains("领取成功"));
        synchronized (state) {
            assertTrue(state.rewardClaims.contains("alipay-reward-" + phone));
        }
    }

    /** The Me tab asks a logged-out user to log in; phone and password log in (and IM); Settings logs out. */
    @Test
    public void loginThenLogout() {
        Model.User u = account("abc123");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // While logged out, opening the Me tab and then its settings entry leads to the login
        // screen rather than to Settings.
        click(main, R.id.my);
        click(main, R.id.setting);
        LoginActivity login = Backend.follow(main);
        type(login, R.id.phoneEt, u.phone);
        type(login, R.id.passwordEt, "abc123");
        click(login, R.id.login);
        // A successful login closes the login screen, which marks the end of the server round
        // trip.
        Backend.await(login::isFinishing);
        assertLoggedIn(u);
        // The IM login is asynchronous and shows only in the TUILogin log, as "login " followed by
        // the user id.
        Backend.await(() -> ShadowLog.getLogsForTag("TUILogin").stream().anyMatch(l -> l.msg.equals("login " + u.id)));

        click(main, R.id.setting);
        SettingActivity setting = Backend.follow(main);
        click(setting, R.id.logout);
        // Logout finishes Settings at once and clears the login flag, the token, the push alias
        // and the IM session.
        assertTrue(setting.isFinishing());
        assertFalse(SpUtils.getLogin(app));
        assertEquals("", SpUtils.getToken(app));
        assertNull(app.getSharedPreferences("jpush_stand_in", Context.MODE_PRIVATE).getString("alias", null));
        assertTrue(ShadowLog.getLogsForTag("TUILogin").stream().anyMatch(l -> l.msg.startsWith("logout")));
    }

    /** A first WeChat sign-in binds a phone (new account); the next one logs straight in. */
    @Test
    public void weChatBindsPhoneThenLogsIn() {
        String phone = phone();
        // The sign-in will report this openid; it is new, so the server has no account for it yet.
        System.setProperty("yanjiu.wx.openid", "wx-" + phone);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.weixinLogin);
        Backend.await(() -> shadowOf(login).peekNextStartedActivity() != null);
        BindThirdLoginActivity bind = Backend.follow(login);
        type(bind, R.id.phoneEt, phone);
        type(bind, R.id.codeEt, smsCode(bind, phone));
        click(bind, R.id.register);
        // The agreement check is local, so no request is sent until the box is ticked.
        assertEquals("请阅读并同意协议", ShadowToast.getTextOfLatestToast());
        ((CheckBox) bind.findViewById(R.id.agreeCheck)).setChecked(true);
        click(bind, R.id.register);
        Backend.await(bind::isFinishing);
        // Binding closes both the bind screen and the login screen beneath it.
        assertTrue(login.isFinishing());
        Model.User u;
        synchronized (state) {
            u = state.userByPhone(phone);
            // Third-party ids are stored under a platform key; "1" holds the wx openid.
            assertEquals("wx-" + phone, u.thirdIds.get("1"));
        }
        assertLoggedIn(u);

        // Only the local login flag and phone are reset, so the second sign-in must succeed from
        // the bound openid alone.
        SpUtils.setLogin(app, false);
        SpUtils.setMoblie(app, "");
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(again, R.id.weixinLogin);
        Backend.await(again::isFinishing);
        // No bind screen appears this time, because the bound openid logs straight in.
        assertNull(shadowOf(again).peekNextStartedActivity());
        assertLoggedIn(u);
    }

    /** A bound Weibo account logs in; an Alipay auth code becomes an openid bound to an existing account. */
    @Test
    public void weiboLogsInAlipayBindsExistingAccount() {
        Model.User weibo = account("abc123");
        synchronized (state) {
            // Pre-binds key "2" on the server, so the login that follows finds an existing
            // account.
            weibo.thirdIds.put("2", "wb-" + weibo.phone);
        }
        System.setProperty("yanjiu.weibo.uid", "wb-" + weibo.phone);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.weoboLogin);
        Backend.await(login::isFinishing);
        assertLoggedIn(weibo);

        Model.User u = account("abc123");
        SpUtils.setLogin(app, false);
        // The auth code is new, so the login lands on the bind screen; binding an already
        // registered phone attaches the id to that account instead of creating a new one.
        System.setProperty("yanjiu.alipay.authcode", "auth-" + u.phone);
        LoginActivity login2 = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login2, R.id.zhifubaoLogin);
        Backend.await(() -> shadowOf(login2).peekNextStartedActivity() != null);
        BindThirdLoginActivity bind = Backend.follow(login2);
        type(bind, R.id.phoneEt, u.phone);
        type(bind, R.id.codeEt, smsCode(bind, u.phone));
        ((CheckBox) bind.findViewById(R.id.agreeCheck)).setChecked(true);
        click(bind, R.id.register);
        Backend.await(bind::isFinishing);
        synchronized (state) {
            // The server stores the openid as "alipay-" plus the auth code, under key "3".
            assertEquals("alipay-auth-" + u.phone, u.thirdIds.get("3"));
        }
        assertLoggedIn(u);
    }

    /** Forgot password: phone, captcha, SMS code, new password. */
    @Test
    public void forgotPassword() {
        Model.User u = account("old123");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.forgetTv);
        ForgetActivity forget = Backend.follow(login);
        type(forget, R.id.phoneEt, u.phone);
        type(forget, R.id.codeEt, smsCode(forget, u.phone));
        type(forget, R.id.passwordEt, "new456");
        type(forget, R.id.confirmEt, "new456");
        click(forget, R.id.forget);
        Backend.await(() -> Backend.texts(forget.getWindow().getDecorView()).contains("修改成功"));
        Backend.await(forget::isFinishing);
        synchronized (state) {
            assertEquals("new456", u.password);
        }
    }

    /** Change the password with the old one; the app is then logged out and the settings closed. */
    @Test
    public void changePassword() {
        // Accounts from Backend.signIn have the password pass1234, which this test and
        // passwordRefusals rely on.
        Model.User u = Backend.signIn("改密码");
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        AccountSafeActivity safe = accountSafe(setting);
        click(safe, R.id.passwordLayout);
        ChangePwdActivity change = Backend.follow(safe);
        type(change, R.id.oldPwdEt, "pass1234");
        type(change, R.id.newPwdEt, "new789");
        type(change, R.id.newPwd2Et, "new789");
        click(change, R.id.ok);
        Backend.await(change::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        // A successful change finishes the change screen, account safety and Settings together,
        // and logs the app out.
        assertTrue(setting.isFinishing() && safe.isFinishing());
        assertFalse(SpUtils.getLogin(app));
        synchronized (state) {
            assertEquals("new789", u.password);
            // Every token of the user is gone on the server, not just the one the app held.
            assertTrue(state.tokens.values().stream().noneMatch(t -> t.userId == u.id));
        }
    }

    /** Verify the current phone by SMS, then the new phone. */
    @Test
    public void changePhone() {
        Model.User u = Backend.signIn("换手机");
        AccountSafeActivity safe = accountSafe(Robolectric.buildActivity(SettingActivity.class).setup().get());
        click(safe, R.id.phoneLayout);
        PhoneChangeActivity verify = Backend.follow(safe);
        assertEquals(u.phone, ((TextView) verify.findViewById(R.id.phone)).getText().toString());
        type(verify, R.id.codeEt, smsCode(verify, u.phone));
        click(verify, R.id.next);
        Backend.await(() -> shadowOf(verify).peekNextStartedActivity() != null);
        PhoneChangeNextActivity next = Backend.follow(verify);
        String phone = phone();
        type(next, R.id.phoneEt, phone);
        type(next, R.id.codeEt, smsCode(next, phone));
        click(next, R.id.submit);
        Backend.await(() -> shadowOf(next).peekNextStartedActivity() != null);
        assertTrue(Backend.follow(next) instanceof PhoneChangeSuccessActivity);
        // The app updates the stored phone itself after the change.
        assertEquals(phone, SpUtils.getMobile(app));
        synchronized (state) {
            assertEquals(phone, u.phone);
        }
    }

    /** Set a first email, then change it after verifying the current one. */
    @Test
    public void setThenChangeEmail() {
        Model.User u = Backend.signIn("换邮箱");
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        AccountSafeActivity safe = accountSafe(setting);
        // With no email yet, the entry goes straight to entering a new address; the verify screen
        // appears only once an email exists.
        click(safe, R.id.emailLayout);
        EmailChangeNextActivity first = Backend.follow(safe);
        String mail = "first" + u.id + "@mail.example";
        newEmail(first, mail);
        synchronized (state) {
            assertEquals(mail, u.email);
        }

        // Settings is still open, so account safety is reopened from it to load the email that is
        // now set.
        safe = accountSafe(setting);
        click(safe, R.id.emailLayout);
        EmailChangeActivity verify = Backend.follow(safe);
        // The verify screen shows the current email only after loading the profile, so the test
        // waits for it before requesting a code.
        Backend.await(() -> mail.equals(((TextView) verify.findViewById(R.id.email)).getText().toString()));
        type(verify, R.id.codeEt, smsCode(verify, mail));
        click(verify, R.id.next);
        Backend.await(() -> shadowOf(verify).peekNextStartedActivity() != null);
        EmailChangeNextActivity next = Backend.follow(verify);
        newEmail(next, "second" + u.id + "@mail.example");
        synchronized (state) {
            assertEquals("second" + u.id + "@mail.example", u.email);
        }
    }

    /** With the profile not loaded (login expired), neither sending nor checking a mail code crashes. */
    @Test
    public void emailChangeWithoutProfile() {
        Model.User u = Backend.signIn("过期邮箱");
        synchronized (state) {
            // Dropping the tokens makes the profile request fail with the expired-login toast,
            // which leaves the screen without a current email.
            state.dropTokens(u.id);
        }
        EmailChangeActivity verify = Robolectric.buildActivity(EmailChangeActivity.class).setup().get();
        Backend.await(() -> "登录身份已过期，请重新登录。".equals(ShadowToast.getTextOfLatestToast()));
        type(verify, R.id.codeEt, "123456");
        click(verify, R.id.next);
        // Neither Next nor the send-code button may go further: the captcha page stays hidden and
        // the missing-email toast appears instead.
        click(verify, R.id.codeButton);
        assertEquals(View.GONE, verify.findViewById(R.id.vaptchaWebview).getVisibility());
        assertEquals("未获取到当前邮箱", ShadowToast.getTextOfLatestToast());
        // Reset so that the await below sees the second screen's toast and not the first one's.
        ShadowToast.reset();
        AuthenticationEmailActivity byMail = Robolectric.buildActivity(AuthenticationEmailActivity.class).setup().get();
        Backend.await(() -> "登录身份已过期，请重新登录。".equals(ShadowToast.getTextOfLatestToast()));
        type(byMail, R.id.codeEt, "123456");
        click(byMail, R.id.next);
        assertEquals("未获取到当前邮箱", ShadowToast.getTextOfLatestToast());
    }

    /** Verify by phone code, then name, ID number and certificate photo; the status is then pending. */
    @Test
    public void identityVerification() throws IOException {
        Model.User u = Backend.signIn("认证");
        AccountSafeActivity safe = accountSafe(Robolectric.buildActivity(SettingActivity.class).setup().get());
        assertEquals("未认证", ((TextView) safe.findViewById(R.id.authTv)).getText().toString());
        click(safe, R.id.authLayout);
        AuthenticationActivity choose = Backend.follow(safe);
        click(choose, R.id.phonesubmit);
        AuthenticationPhoneActivity byPhone = Backend.follow(choose);
        type(byPhone, R.id.codeEt, smsCode(byPhone, u.phone));
        click(byPhone, R.id.next);
        Backend.await(() -> shadowOf(byPhone).peekNextStartedActivity() != null);
        AuthenticationEditActivity edit = Backend.follow(byPhone);
        type(edit, R.id.nameEt, "张三");
        type(edit, R.id.codeEt, "110101199001011234");
        click(edit, R.id.submit);
        // Submitting without a certificate photo is refused locally.
        assertEquals("请上传学历图片", ShadowToast.getTextOfLatestToast());

        pickPhoto(edit);
        View cover = edit.findViewById(R.id.cover);
        // The cover view becomes visible once the chosen picture is shown on the screen.
        Backend.await(() -> cover.getVisibility() == View.VISIBLE);
        click(edit, R.id.submit);
        Backend.await(() -> shadowOf(edit).peekNextStartedActivity() != null);
        assertTrue(Backend.follow(edit) instanceof AuthenticationSuccessActivity);
        synchronized (state) {
            assertEquals("AUTHORIZING", u.authStatus);
            assertEquals("张三", u.realName);
            assertEquals("110101199001011234", u.idNo);
            // The certificate address points at the test server, so the upload goes there.
            assertTrue(u.certReport.startsWith(Backend.server().baseUrl()));
        }
        // The part of the address after the server's base URL, with a leading slash, is the key
        // the uploaded file is expected under in state.files; the upload may finish after the
        // success screen, hence the wait.
        String path = "/" + u.certReport.substring(Backend.server().baseUrl().length());
        Backend.await(() -> {
            synchronized (state) {
                return state.files.containsKey(path);
            }
        });
    }

    /**
     * The status dialogs on the own profile: not verified prompts to verify; a pending request
     * prompts nothing; a refusal shows its reason and leads to verifying again, here by email.
     */
    @Test
    public void identityStatusDialogs() {
        Model.User u = Backend.signIn("认证状态");
        synchronized (state) {
            // Gives the account an email, so that the refusal path can later verify by mail.
            u.email = "auth" + u.id + "@mail.example";
        }
        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        // An unverified account gets the prompt dialog once the profile has loaded; its confirm
        // button leads to choosing a verification method.
        Backend.await(() -> shown(AuthenticationDialog.class) != null);
        Backend.click(shown(AuthenticationDialog.class).findViewById(R.id.confirm));
        assertTrue(Backend.follow(profile) instanceof AuthenticationActivity);

        synchronized (state) {
            u.authStatus = "AUTHORIZING";
        }
        // Forgets earlier dialogs, so shown() finds only those opened by the next profile screen.
        ShadowDialog.reset();
        ProfileActivity pending = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        // A pending request shows "已认证" and opens neither dialog.
        Backend.await(() -> "已认证".equals(((TextView) pending.findViewById(R.id.authentication)).getText().toString()));
        assertNull(shown(AuthenticationDialog.class));
        assertNull(shown(AuthenticationReasonDialog.class));

        synchronized (state) {
            // Refuses the request with a reason, which the dialog shows after a fixed prefix, on
            // its own line.
            state.reviewAuth(u.id, false, "证件照片不清晰");
        }
        ProfileActivity refused = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        Backend.await(() -> shown(AuthenticationReasonDialog.class) != null);
        Dialog reason = shown(AuthenticationReasonDialog.class);
        assertEquals("您的认证未通过。\n原因：证件照片不清晰", ((TextView) reason.findViewById(R.id.contentTv)).getText().toString());
        click(reason, R.id.confirm);
        AuthenticationActivity choose = Backend.follow(refused);
        click(choose, R.id.emailsubmit);
        AuthenticationEmailActivity byMail = Backend.follow(choose);
        Backend.await(() -> u.email.equals(((TextView) byMail.findViewById(R.id.email)).getText().toString()));
        type(byMail, R.id.codeEt, smsCode(byMail, u.email));
        click(byMail, R.id.next);
        Backend.await(() -> shadowOf(byMail).peekNextStartedActivity() != null);
        assertTrue(Backend.follow(byMail) instanceof AuthenticationEditActivity);
    }

    /** Cancel the account after confirming; its login ends and it can no longer log in. */
    @Test
    public void cancelAccount() {
        Model.User u = Backend.signIn("注销");
        AccountSafeActivity safe = accountSafe(Robolectric.buildActivity(SettingActivity.class).setup().get());
        click(safe, R.id.cancellationLayout);
        CancellationActivity cancel = Backend.follow(safe);
        click(cancel, R.id.submit);
        // Submitting opens a confirm dialog, and the account is cancelled only after its confirm
        // button is pressed.
        Backend.click(ShadowDialog.getLatestDialog().findViewById(R.id.confirm));
        Backend.await(cancel::isFinishing);
        assertEquals("申请成功", ShadowToast.getTextOfLatestToast());
        synchronized (state) {
            // The server removes the user, so logging in with that phone and the old password is
            // refused.
            assertNull(state.user(u.id));
        }
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.phoneEt, u.phone);
        type(login, R.id.passwordEt, "pass1234");
        click(login, R.id.login);
        Backend.await(() -> "账号不存在".equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * Register's checks: empty field, weak and unequal passwords, the agreement; the server refuses a wrong code
     * and a taken phone; the new-user reward needs an Alipay authorisation and is once per Alipay account.
     */
    @Test
    public void registerRefusals() {
        RegisterActivity form = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        String phone = phone();
        // Client checks run in order: phone, then password strength, then equality, then the
        // agreement; each is triggered with the earlier ones already satisfied.
        click(form, R.id.register);
        assertEquals("手机号输入有误", ShadowToast.getTextOfLatestToast());
        type(form, R.id.phoneEt, phone);
        String code = smsCode(form, phone);
        // "abcdef" contains letters only, just one kind of character, so the strength check
        // refuses it.
        fillRegister(form, phone, code, phone + "@mail.example", "abcdef", "abcdef");
        click(form, R.id.register);
        assertEquals("密码须含数字、字母和符号任二种", ShadowToast.getTextOfLatestToast());
        // Confirm is typed before the password to leave the two unequal: abc123 against abc124.
        type(form, R.id.confirmEt, "abc124");
        type(form, R.id.passwordEt, "abc123");
        click(form, R.id.register);
        assertEquals("两次密码输入不一致", ShadowToast.getTextOfLatestToast());
        type(form, R.id.confirmEt, "abc123");
        click(form, R.id.register);
        assertEquals("请阅读并同意协议", ShadowToast.getTextOfLatestToast());

        ((CheckBox) form.findViewById(R.id.agreeCheck)).setChecked(true);
        // Any code other than the one sent; if the sent code happens to be 000000, 111111 is used
        // instead.
        type(form, R.id.codeEt, code.equals("000000") ? "111111" : "000000");
        click(form, R.id.register);
        Backend.await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));

        // Registering an existing account's phone is refused as taken, even though the typed code
        // is the one sent for the form's own phone.
        Model.User taken = account("abc123");
        type(form, R.id.phoneEt, taken.phone);
        type(form, R.id.codeEt, code);
        click(form, R.id.register);
        Backend.await(() -> "该手机号已注册".equals(ShadowToast.getTextOfLatestToast()));
        synchronized (state) {
            assertNull(state.userByPhone(phone));
            // Marks an auth code as having already claimed the reward, in the "alipay-" plus code
            // form seen in register.
            state.rewardClaims.add("alipay-claimed-" + phone);
        }

        // an authorisation that fails (no Alipay account) brings no code, so nothing is sent
        RegisterSuccessActivity failed = Robolectric.buildActivity(RegisterSuccessActivity.class).setup().get();
        // No auth code property is set here, so the authorisation fails locally and nothing
        // reaches the server.
        click(failed.getWindow().getDecorView(), R.id.buttton);
        assertEquals("支付宝授权失败", ShadowToast.getTextOfLatestToast());
        // This code maps to the claim recorded above, so the server refuses a second reward.
        System.setProperty("yanjiu.alipay.authcode", "claimed-" + phone);
        RegisterSuccessActivity done = Robolectric.buildActivity(RegisterSuccessActivity.class).setup().get();
        click(done.getWindow().getDecorView(), R.id.buttton);
        Backend.await(() -> "该支付宝账号已领取过新人奖励".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Passwords: a wrong password and empty fields are refused at login; a wrong old password at change; an unknown phone gets no reset code. */
    @Test
    public void passwordRefusals() {
        Model.User u = account("abc123");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.phoneEt, u.phone);
        // The password field is empty, which is refused before any request is made.
        click(login, R.id.login);
        assertEquals("账号密码输入有误", ShadowToast.getTextOfLatestToast());
        type(login, R.id.passwordEt, "abc124");
        click(login, R.id.login);
        Backend.await(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A refused login leaves the local login flag unset.
        assertFalse(SpUtils.getLogin(app));

        Model.User me = Backend.signIn("旧密码错");
        ChangePwdActivity change = Robolectric.buildActivity(ChangePwdActivity.class).setup().get();
        type(change, R.id.oldPwdEt, "wrong1");
        type(change, R.id.newPwdEt, "new789");
        // Unequal new passwords are caught locally, before the server checks the old password.
        type(change, R.id.newPwd2Et, "new780");
        click(change, R.id.ok);
        assertEquals("您两次新密码输入不一致", ShadowToast.getTextOfLatestToast());
        type(change, R.id.newPwd2Et, "new789");
        click(change, R.id.ok);
        Backend.await(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A wrong old password keeps both the session and the stored password.
        assertTrue(SpUtils.getLogin(app));
        synchronized (state) {
            assertEquals("pass1234", me.password);
        }

        ForgetActivity forget = Robolectric.buildActivity(ForgetActivity.class).setup().get();
        String unknown = phone();
        type(forget, R.id.phoneEt, unknown);
        click(forget, R.id.codeButton);
        // The captcha is passed by hand here rather than through smsCode, which would wait for a
        // code that never comes.
        passCaptcha(forget);
        Backend.await(() -> "该手机号未注册".equals(ShadowToast.getTextOfLatestToast()));
        // No code was ever issued for the unknown phone.
        assertNull(Backend.server().lastCode(unknown));
    }

    /** Phone and binding rules: a wrong SMS code keeps the phone; a phone taken by another account is refused; a phone bound to another WeChat cannot bind a second. */
    @Test
    public void phoneAndBindingRefusals() {
        Model.User u = Backend.signIn("验证码错");
        PhoneChangeActivity verify = Robolectric.buildActivity(PhoneChangeActivity.class).setup().get();
        String code = smsCode(verify, u.phone);
        // Any code other than the one sent, chosen the same way as in registerRefusals.
        type(verify, R.id.codeEt, code.equals("000000") ? "111111" : "000000");
        click(verify, R.id.next);
        Backend.await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A wrong code keeps the user on the verify screen.
        assertNull(shadowOf(verify).peekNextStartedActivity());

        Model.User other = account("abc123");
        PhoneChangeNextActivity next = Robolectric.buildActivity(PhoneChangeNextActivity.class).setup().get();
        type(next, R.id.phoneEt, other.phone);
        type(next, R.id.codeEt, smsCode(next, other.phone));
        click(next, R.id.submit);
        // The new phone already belongs to another account.
        Backend.await(() -> "该手机号已被使用".equals(ShadowToast.getTextOfLatestToast()));
        synchronized (state) {
            // Binds a wx openid to the other account, so that a different openid cannot bind its
            // phone.
            other.thirdIds.put("1", "wx-" + other.phone);
        }

        System.setProperty("yanjiu.wx.openid", "wx-new-" + other.phone);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.weixinLogin);
        Backend.await(() -> shadowOf(login).peekNextStartedActivity() != null);
        BindThirdLoginActivity bind = Backend.follow(login);
        type(bind, R.id.phoneEt, other.phone);
        type(bind, R.id.codeEt, smsCode(bind, other.phone));
        ((CheckBox) bind.findViewById(R.id.agreeCheck)).setChecked(true);
        click(bind, R.id.register);
        // The bind is refused, and afterwards neither account's phone nor binding has changed.
        Backend.await(() -> "该手机号已绑定其他账号".equals(ShadowToast.getTextOfLatestToast()));
        synchronized (state) {
            assertEquals(u.phone, state.user(u.id).phone);
            assertEquals("wx-" + other.phone, other.thirdIds.get("1"));
        }
    }

    // ---- helpers ----

    /** A phone number no other user has. */
    private static String phone() {
        // Numbers grow from 13704000001: the first call sets phones to 1, and 4_000_001 is padded
        // to eight digits as 04000001 and prefixed with 137.
        return "137" + String.format("%08d", 4_000_000 + ++phones);
    }

    /** A logged-out account with a password, as if registered before. */
    private Model.User account(String password) {
        // Created directly in the server state with no token, so the app holds no session for it.
        synchronized (state) {
            Model.User u = state.newUser(phone());
            u.password = password;
            return u;
        }
    }

    /**
     * Checks the local flag, uid, phone and push alias, and that the stored token belongs to this
     * user on the server.
     */
    private void assertLoggedIn(Model.User u) {
        assertTrue(SpUtils.getLogin(app));
        assertEquals(u.id, SpUtils.getUid(app));
        assertEquals(u.phone, SpUtils.getMobile(app));
        assertEquals(u.id + "", app.getSharedPreferences("jpush_stand_in", Context.MODE_PRIVATE).getString("alias", null));
        synchronized (state) {
            assertEquals(u.id, state.tokenUser(SpUtils.getToken(app)).id);
        }
    }

    /** Settings -> 账户与安全, once it has loaded the user's detail. */
    private static AccountSafeActivity accountSafe(SettingActivity setting) {
        click(setting, R.id.safeLayout);
        AccountSafeActivity safe = Backend.follow(setting);
        TextView auth = safe.findViewById(R.id.authTv);
        // The auth label ends in 认证 in both its 未认证 and 已认证 forms, so this waits only for the
        // detail to arrive.
        Backend.await(() -> auth.getText().toString().endsWith("认证"));
        return safe;
    }

    /**
     * The click overloads differ only in where the view is looked up: in an activity, a view tree
     * or a dialog.
     */
    private static void click(Activity activity, int id) {
        Backend.click(activity.findViewById(id));
    }

    private static void click(View root, int id) {
        Backend.click(root.findViewById(id));
    }

    private static void click(Dialog dialog, int id) {
        Backend.click(dialog.findViewById(id));
    }

    /**
     * Sets the text directly, with no key events.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** The register form in the order a user fills it. */
    private static void fillRegister(RegisterActivity form, String phone, String code, String mail, String pwd, String pwd2) {
        type(form, R.id.phoneEt, phone);
        type(form, R.id.codeEt, code);
        type(form, R.id.emailEt, mail);
        type(form, R.id.passwordEt, pwd);
        type(form, R.id.confirmEt, pwd2);
    }

    /** EmailChangeNextActivity: the new address, its code, submit; ends on the success screen. */
    private static void newEmail(EmailChangeNextActivity screen, String mail) {
        type(screen, R.id.emailEt, mail);
        type(screen, R.id.codeEt, smsCode(screen, mail));
        click(screen, R.id.submit);
        Backend.await(() -> shadowOf(screen).peekNextStartedActivity() != null);
        assertTrue(Backend.follow(screen) instanceof EmailChangeSuccessActivity);
    }

    /** Presses the send-code button, answers the captcha page as it would, and returns the code sent to address. */
    private static String smsCode(Activity activity, String address) {
        // The previous code is kept, so the wait ends only when a newly sent code differs from it
        // and an older code is never returned.
        String before = Backend.server().lastCode(address);
        click(activity, R.id.codeButton);
        passCaptcha(activity);
        Backend.await(() -> Backend.server().lastCode(address) != null && !Backend.server().lastCode(address).equals(before));
        return Backend.server().lastCode(address);
    }

    /** What assets/test.html does when the check is passed: the bridge reports a pass token. */
    private static void passCaptcha(Activity activity) {
        WebView web = activity.findViewById(R.id.vaptchaWebview);
        assertEquals(View.VISIBLE, web.getVisibility());
        // The captcha page must be visible and loaded from the asset before the pass is reported.
        assertEquals("file:///android_asset/test.html", shadowOf(web).getLastLoadedUrl());
        ((VaptchaWebView.VaptchaBridge) shadowOf(web).getJavascriptInterface("VaptchaBridge")).onPass("pass-token");
        // The bridge is called on the test thread; idling the main looper runs the UI work it
        // posts, after which the page is hidden.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, web.getVisibility());
    }

    /** Grants the storage and camera permissions, picks a picture from the album and returns it to the screen. */
    private void pickPhoto(AuthenticationEditActivity edit) throws IOException {
        // Grants what the picker asks for, so no permission request interrupts it.
        shadowOf((Application) app).grantPermissions("android.permission.MANAGE_EXTERNAL_STORAGE",
                "android.permission.CAMERA");
        // A 40 by 30 blue PNG in the app's pictures folder gives the album a picture to list.
        File picture = new File(app.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "cert.png");
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        click(edit, R.id.uploadLayout);
        View screen = edit.getWindow().getDecorView();
        // The upload choices appear asynchronously; text2 is the one that opens the album.
        Backend.await(() -> screen.findViewById(R.id.text2) != null);
        click(screen, R.id.text2);
        // Taking the intent removes it from the queue; the same intent is used to build the picker
        // and to deliver its result.
        Intent album = shadowOf(edit).getNextStartedActivity();
        EasyPhotosActivity picker = Robolectric.buildActivity(EasyPhotosActivity.class, album).setup().get();
        // Clicking item 0 of the first list picks the picture and finishes the picker.
        findList(picker.getWindow().getDecorView()).performItemClick(null, 0, 0);
        assertTrue(picker.isFinishing());
        // Hands the picker's result code and data back to the edit screen, as a return from the
        // picker would.
        shadowOf(edit).receiveResult(album, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    private static ListView findList(View view) {
        // Searches the view tree depth first and returns the first ListView found, or null when
        // there is none.
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = findList(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The showing dialog of this class, or null. */
    @SuppressWarnings("unchecked")
    private static <T extends Dialog> T shown(Class<T> type) {
        // Only dialogs still showing count, so a dismissed one is not returned.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (type.isInstance(d) && d.isShowing()) {
                return (T) d;
            }
        }
        return null;
    }
}
