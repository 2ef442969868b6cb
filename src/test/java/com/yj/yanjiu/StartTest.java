/*
 * Checks the start flow in five cases, each starting SplashActivity fresh under Robolectric. The
 * cases are consent then main screen, decline then exit, logged-in start with IM login, a failing
 * usersig request, and a privacy link. Each test sets up the stub server or the stored first-run
 * flag before building the activity, because splash reads them during setup. Dialogs are found
 * through ShadowDialog's latest dialog. Started activities are read from the splash shadow and
 * then followed.
 */
package com.yj.yanjiu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.yj.yanjiu.ui.activity.MainActivity;
import com.yj.yanjiu.ui.activity.SplashActivity;
import com.yj.yanjiu.ui.activity.WebviewActivity;
import com.yj.yanjiu.util.SpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

import stubserver.Model;
import stubserver.State;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /** A first run asks for consent, then shows the five tabs filled from the server. */
    @Test
    public void firstRunConsentThenMainScreen() {
        Backend.server();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Backend.click(ShadowDialog.getLatestDialog().findViewById(R.id.btn2));
        // The peeked intent stays null until splash starts its next activity, and follow needs
        // that intent to build the main screen.
        Backend.await(() -> shadowOf(splash).peekNextStartedActivity() != null);
        MainActivity main = Backend.follow(splash);
        // Accepting consent must clear the stored first-run flag, so the next start skips the
        // dialog.
        assertTrue(!SpUtils.getFirst(main));

        View root = main.getWindow().getDecorView();
        // The texts are read again after this wait, because a list taken earlier could predate the
        // server content arriving.
        Backend.await(() -> Backend.texts(root).contains("低成本可降解包装材料"));
        List<String> texts = Backend.texts(root);
        for (String tab : new String[]{"任务", "兵团", "泡泡", "消息", "我的"}) {
            assertTrue(tab, texts.contains(tab));
        }
    }

    /** Declining shows the second consent dialog; leaving from it closes the app. */
    @Test
    public void declineThenLeave() {
        Backend.server();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Dialog privacy = ShadowDialog.getLatestDialog();
        Backend.click(privacy.findViewById(R.id.btn1));
        // The latest dialog is compared by identity with the privacy dialog, which proves that a
        // second dialog opened rather than the first still showing.
        Dialog agree = ShadowDialog.getLatestDialog();
        assertTrue(agree != privacy && agree.isShowing());
        Backend.click(agree.findViewById(R.id.btn1));
        assertTrue(splash.isFinishing());
        // After declining, the first-run flag stays set, so the next start asks for consent again.
        assertTrue(SpUtils.getFirst(splash));
    }

    /** Logged in: the start fetches the usersig and logs IM in before the main screen. */
    @Test
    public void loggedInStartLogsImIn() {
        Model.User user = Backend.signIn("启动用户");
        // Clearing the first-run flag lets splash skip the consent dialog and go straight to the
        // logged-in path.
        SpUtils.setFirst(RuntimeEnvironment.getApplication(), false);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Backend.await(() -> shadowOf(splash).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(),
                shadowOf(splash).peekNextStartedActivity().getComponent().getClassName());
        // The IM login is proven by a log line under the tag TUILogin. For example, a user with id
        // 7 must produce the message "login 7".
        assertTrue(ShadowLog.getLogsForTag("TUILogin").stream().anyMatch(l -> l.msg.equals("login " + user.id)));
    }

    /** A logged-in start whose usersig request fails still goes on to the main screen. */
    @Test
    public void loggedInStartWithoutUsersig() {
        Backend.signIn("签名失败");
        SpUtils.setFirst(RuntimeEnvironment.getApplication(), false);
        // The server's state is shared with code that may run on other threads, so the list is
        // changed only while holding its lock.
        State state = Backend.server().state();
        synchronized (state) {
            state.users.add(0, null); // the server fails every request of a user
        }
        // The finally block removes the inserted entry again, so later tests see the user list as
        // it was.
        try {
            SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
            Backend.await(() -> shadowOf(splash).peekNextStartedActivity() != null);
            // Splash finishing after starting the next activity shows that the failed request did
            // not stop the start.
            assertTrue(splash.isFinishing());
        } finally {
            synchronized (state) {
                state.users.remove(0);
            }
        }
    }

    /** A link in the privacy text opens its page in WebviewActivity. */
    @Test
    public void privacyLinkOpensWebview() {
        Backend.server();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        TextView content = ShadowDialog.getLatestDialog().findViewById(R.id.content);
        ((Spanned) content.getText()).getSpans(0, content.length(), ClickableSpan.class)[0].onClick(content);
        Intent intent = shadowOf(splash).peekNextStartedActivity();
        String url = intent.getStringExtra("url");
        // The started intent carries the page address in its "url" extra.
        assertTrue(url.startsWith("http"));
        WebviewActivity page = Backend.follow(splash);
        WebView web = page.findViewById(R.id.web);
        // The web view must have loaded exactly the URL passed in the intent.
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
    }
}
