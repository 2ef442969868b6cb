package com.yj.yanjiu;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.net.URI;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import butterknife.internal.DebouncingOnClickListener;

import com.tencent.qcloud.tuikit.tuiconversation.TUIConversationService;
import com.yj.yanjiu.util.SpUtils;

import stubserver.Model;
import stubserver.Server;
import stubserver.State;

/**
 * Test support: the server replacement on this machine (at the address the build gives in
 * yanjiu.baseurl), waiting for answers that OkHttp's thread posts to the main looper, and following
 * the activities that the app starts.
 */
public final class Backend {
    private static Server server;
    private static int phones;
    private static Application started;

    private Backend() {
    }

    public static synchronized Server server() {
        if (server == null) {
            server = Server.start(URI.create(System.getProperty("yanjiu.baseurl")).getPort());
        }
        if (started != RuntimeEnvironment.getApplication()) {
            started = RuntimeEnvironment.getApplication();
            appStarted();
        }
        return server;
    }

    /**
     * Once per test (Robolectric gives each test a new Application; every test calls server() or
     * signIn() before its first screen): the app as the splash leaves it, with the SDKs started
     * (DialogX bound to this Application's activities). And what earlier tests of the JVM left in
     * statics is undone: ButterKnife's click gate, shut by a click whose re-enabling message never
     * ran, EventBus's default instance with the subscribers and sticky events of old activities, and
     * the IM conversations that the TUIKit stand-in kept.
     */
    private static void appStarted() {
        try {
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
            Field bus = EventBus.class.getDeclaredField("defaultInstance");
            bus.setAccessible(true);
            bus.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        TUIConversationService.getInstance().getConversations().clear();
        ((App) started).initSdk();
    }

    /**
     * A new user with a password, signed in as LoginActivity leaves the app after a login: token,
     * uid, phone and the login flag in SpUtils.
     */
    public static Model.User signIn(String nickname) {
        State state = server().state();
        Model.User user;
        String token;
        synchronized (state) {
            user = state.newUser("139" + String.format("%08d", ++phones));
            user.nickname = nickname;
            user.password = "pass1234";
            token = state.issueToken(user.id).token;
        }
        Context app = RuntimeEnvironment.getApplication();
        SpUtils.setToken(app, token);
        SpUtils.setUid(app, user.id);
        SpUtils.setMoblie(app, user.phone);
        SpUtils.setLogin(app, true);
        return user;
    }

    /**
     * Runs the main looper, moving its clock on by 50 ms a round so that delayed messages come due,
     * until the condition holds; fails after 10 s of real time.
     */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Clicks a view and runs the main looper: ButterKnife's click debouncing re-enables clicks
     * through a posted runnable, and a click whose runnable never runs blocks every later click in
     * the JVM.
     */
    public static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts the activity that the given one asked for last, and returns it once resumed. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T follow(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) {
            throw new AssertionError(from.getClass().getSimpleName() + " started no activity");
        }
        try {
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The texts of the visible TextViews under a view, in layout order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
