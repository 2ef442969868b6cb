/*
 * Drives the friend, message and IM chat screens under Robolectric against a stub server whose
 * State each test reads and edits directly. freshProcess runs before each test. Each test then
 * seeds users, friendships, messages or bubbles into State under its lock, builds activities, taps
 * views, waits with Backend.await for the asynchronous answers, and checks both the screen and
 * State. Helpers find a fragment once it is resumed and a RecyclerView row by its text. signInAs
 * makes a user the device's user by writing an issued token into SpUtils, so it must run before
 * the activity that should load that user's data is built.
 */
package com.yj.yanjiu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.flyco.tablayout.CommonTabLayout;
import com.kongzue.baseframework.util.JumpParameter;
import com.tencent.qcloud.tuikit.tuiconversation.ui.view.ConversationLayout;
import com.yj.yanjiu.ui.activity.BubbleDetailActivity;
import com.yj.yanjiu.ui.activity.LoginActivity;
import com.yj.yanjiu.ui.activity.MainActivity;
import com.yj.yanjiu.ui.activity.MsgDetailActivity;
import com.yj.yanjiu.ui.activity.MyFirendActivity;
import com.yj.yanjiu.ui.activity.ProfileActivity;
import com.yj.yanjiu.ui.activity.SplashActivity;
import com.yj.yanjiu.ui.fragment.FriendAddedFragment;
import com.yj.yanjiu.ui.fragment.FriendRequestFragment;
import com.yj.yanjiu.ui.fragment.Mian3Fragment;
import com.yj.yanjiu.ui.fragment.Mian5Fragment;
import com.yj.yanjiu.ui.fragment.MsgFragment;
import com.yj.yanjiu.ui.fragment.NimInstantFragment;
import com.yj.yanjiu.util.SpUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.IntSupplier;

import stubserver.Model;
import stubserver.State;

/** Friends and friend requests, system messages, IM conversation list. */
@RunWith(RobolectricTestRunner.class)
public class FriendMsgTest {

    /**
     * Intent extra key under which open passes a JumpParameter; GroupTest uses the same literal
     * when it opens screens and reads started intents.
     */
    private static final String PARAMETER = "com.kongzue.baseframework.JumpParameter";

    /** Each test starts like a new process (Backend.server() resets what other tests left), consent given. */
    @Before
    public void freshProcess() {
        // Must run before any activity is built, since each test builds its screens after this
        // method returns.
        SpUtils.setFirst(RuntimeEnvironment.getApplication(), false);
        Backend.server();
    }

    /**
     * One user asks another to be friends from the profile; the other sees the red dots,
     * accepts in 未通过的好友, and both then have the friendship and the asker is told.
     */
    @Test
    public void friendRequestAcceptedWithRedDot() {
        Model.User bob = Backend.signIn("好友乙");
        // ann is signed in after bob, so ann is the device's user: the friend record awaited below
        // runs from ann to bob.
        Model.User ann = Backend.signIn("好友甲");
        ProfileActivity profile = open(ProfileActivity.class, new JumpParameter().put("id", bob.id));
        // The add button is tapped only once bob's profile has loaded his nickname.
        Backend.await(() -> Backend.texts(root(profile)).contains("好友乙"));
        profile.findViewById(R.id.addFriend).performClick();
        // State is read and written only inside synchronized (state) in these tests, here and in
        // every later access.
        State state = Backend.server().state();
        // The first tap only sends the request; the server must have stored the ann-to-bob record
        // before the second tap, which is then expected to be refused with the "already sent"
        // toast.
        Backend.await(() -> {
            synchronized (state) {
                return state.friendRecord(ann.id, bob.id) != null;
            }
        });
        profile.findViewById(R.id.addFriend).performClick();
        Backend.await(() -> "已发送过好友申请，请等待对方同意".equals(ShadowToast.getTextOfLatestToast()));

        // The stored token and uid change to bob before MainActivity is built, so the screens
        // built from here on load bob's data.
        signInAs(bob);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.my).performClick();
        // The Me tab's red dot must show the pending request before the friends screen is opened.
        View meDot = fragment(main, Mian5Fragment.class).getView().findViewById(R.id.read);
        Backend.await(() -> meDot.getVisibility() == View.VISIBLE);
        main.findViewById(R.id.friendLayout).performClick();
        MyFirendActivity friends = Backend.follow(main);
        View dot = friends.findViewById(R.id.read);
        // Tab 1 of the friends screen holds FriendRequestFragment, whose list is searched next.
        clickTab(friends.findViewById(R.id.tablayout), 1);
        RecyclerView requests = list(fragment(friends, FriendRequestFragment.class));
        // The row and the red dot are awaited together, because both depend on the request list
        // having loaded.
        Backend.await(() -> row(requests, "好友甲") != null && dot.getVisibility() == View.VISIBLE);
        row(requests, "好友甲").findViewById(R.id.request).performClick();
        // The accepted row leaves the list; with no request left, the dot must then be hidden.
        Backend.await(() -> row(requests, "好友甲") == null);
        assertEquals(View.GONE, dot.getVisibility());
        // The friendship and the asker's notice are both checked on the server; msg throws if ann
        // has no message with that title.
        synchronized (state) {
            assertTrue(state.areFriends(ann.id, bob.id));
            assertEquals(State.MSG_FRIEND, msg(state, ann.id, "好友申请已通过").msgType);
        }

        signInAs(ann);
        // Opened with an empty JumpParameter, the screen is expected to bring up
        // FriendAddedFragment resumed, where bob's row must show its added marker.
        MyFirendActivity annFriends = open(MyFirendActivity.class, new JumpParameter());
        RecyclerView added = list(fragment(annFriends, FriendAddedFragment.class));
        Backend.await(() -> row(added, "好友乙") != null);
        assertEquals(View.VISIBLE, row(added, "好友乙").findViewById(R.id.added).getVisibility());
    }

    /**
     * From a logged-out start: the message tab asks to log in; after the login the list
     * loads (MsgFragment now registers its login handler), the tab badge counts the unread ones,
     * and opening one marks it read on the server, shows it, and lowers the badge.
     */
    @Test
    public void messagesLoadAfterLoginAndOpeningMarksRead() {
        // The account exists on the server, but the device holds no login or token.
        Model.User user = loggedOut("消息用户");
        State state = Backend.server().state();
        synchronized (state) {
            // The two reviews are expected to leave two unread messages, 认证未通过 and 认证通过, which is
            // why the badge must read 2 below.
            state.reviewAuth(user.id, false, "证件照片不清晰");
            state.reviewAuth(user.id, true, null);
        }
        // The controller is kept so that main can be paused, stopped and restarted around the
        // screens opened on top of it.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        main.findViewById(R.id.message).performClick();
        Fragment messages = fragment(main, MsgFragment.class);
        // While logged out, the message tab shows its login page instead of the list.
        assertEquals(View.VISIBLE, messages.getView().findViewById(R.id.loginPage).getVisibility());
        messages.getView().findViewById(R.id.login).performClick();
        // The tap on login opened LoginActivity; logIn follows it, signs in and brings main back
        // to resumed.
        logIn(controller, user);

        RecyclerView list = list(messages);
        // The unread badge sits in main's relaLine, not in the fragment.
        TextView badge = main.findViewById(R.id.relaLine).findViewById(R.id.conversation_unread);
        Backend.await(() -> row(list, "认证通过") != null && row(list, "认证未通过") != null);
        Backend.await(() -> "2".equals(badge.getText().toString()) && badge.getVisibility() == View.VISIBLE);
        // Before it is opened, the row shows its unread dot.
        assertEquals(View.VISIBLE, row(list, "认证通过").findViewById(R.id.read).getVisibility());

        row(list, "认证通过").performClick();
        Backend.await(() -> shadowOf(main).peekNextStartedActivity() != null);
        // Main is put into the background while the detail is on top; restarting and resuming it
        // later is when the badge is expected to fall from 2 to 1.
        controller.pause().stop();
        MsgDetailActivity detail = Backend.follow(main);
        assertTrue(Backend.texts(root(detail)).contains("你的身份认证已通过审核。"));
        synchronized (state) {
            // Only the opened message changes on the server: status 1 for the read one, 0 for the
            // other.
            assertEquals(1, msg(state, user.id, "认证通过").status);
            assertEquals(0, msg(state, user.id, "认证未通过").status);
        }
        detail.finish();
        controller.restart().resume();
        Backend.await(() -> "1".equals(badge.getText().toString()));
        // The reopened list must drop the unread dot of the message just read.
        assertEquals(View.GONE, row(list, "认证通过").findViewById(R.id.read).getVisibility());
    }

    /** A message's detail jumps by its type (15 friend requests, 7 verification). */
    @Test
    public void messageTypeOpensItsScreen() {
        Model.User asker = Backend.signIn("申请者丙");
        Model.User user = Backend.signIn("收信人丁");
        State state = Backend.server().state();
        synchronized (state) {
            // A PENDING request from the asker, its MSG_FRIEND notice and an approved verification
            // are seeded directly, so the list holds one message of each type.
            Model.Friend f = new Model.Friend();
            f.id = state.nextId("friend");
            f.userId = asker.id;
            f.friendId = user.id;
            f.status = "PENDING";
            f.createdTime = State.now();
            state.friends.add(f);
            state.addMsg(user.id, State.MSG_FRIEND, "好友申请", "申请者丙 请求添加你为好友。");
            state.reviewAuth(user.id, true, null);
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.message).performClick();
        RecyclerView list = list(fragment(main, MsgFragment.class));
        Backend.await(() -> row(list, "好友申请") != null && row(list, "认证通过") != null);

        // Both messages are opened from the same main and list, one after the other.
        MsgDetailActivity detail = openMessage(main, list, "好友申请");
        // The date view of the detail carries the jump that depends on the message's type.
        detail.findViewById(R.id.date).performClick();
        MyFirendActivity friends = Backend.follow(detail);
        // A friend-request message opens the friends screen on page 1, the request tab.
        assertEquals(1, ((ViewPager2) friends.findViewById(R.id.viewpager2)).getCurrentItem());
        RecyclerView requests = list(fragment(friends, FriendRequestFragment.class));
        Backend.await(() -> row(requests, "申请者丙") != null);

        detail = openMessage(main, list, "认证通过");
        detail.findViewById(R.id.date).performClick();
        // A verification message opens the user's own profile, which must show their nickname.
        ProfileActivity profile = Backend.follow(detail);
        Backend.await(() -> Backend.texts(root(profile)).contains("收信人丁"));
    }

    /**
     * Error paths of the friend screens: with the login expired the request tab shows the re-login
     * prompt (FriendRequestFragment no longer reads the missing data first); accepting a request
     * that is gone meanwhile is refused and the row stays.
     */
    @Test
    public void friendScreensRefuseExpiredLoginAndGoneRequest() {
        Model.User asker = Backend.signIn("撤回者戊");
        Model.User user = Backend.signIn("过期者己");
        State state = Backend.server().state();
        // The record is built outside the lock so the test keeps a reference and can remove it
        // later.
        Model.Friend f = new Model.Friend();
        synchronized (state) {
            f.id = state.nextId("friend");
            f.userId = asker.id;
            f.friendId = user.id;
            f.status = "PENDING";
            f.createdTime = State.now();
            state.friends.add(f);
        }
        // The page parameter 1 opens the friends screen directly on the request tab.
        MyFirendActivity friends = open(MyFirendActivity.class, new JumpParameter().put("page", 1));
        RecyclerView requests = list(fragment(friends, FriendRequestFragment.class));
        Backend.await(() -> row(requests, "撤回者戊") != null);
        synchronized (state) {
            // The row stays on screen while the request behind it no longer exists on the server.
            state.friends.remove(f);
        }
        row(requests, "撤回者戊").findViewById(R.id.request).performClick();
        // Accepting the removed request is refused with a toast, and the row is not taken out.
        Backend.await(() -> "好友申请不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(row(requests, "撤回者戊") != null);

        synchronized (state) {
            // The user's tokens are dropped on the server while the device still stores one, so
            // the next requests are sent with an expired login.
            state.dropTokens(user.id);
        }
        // Toasts are reset so that the count of at least two below covers only the new screen; the
        // latest of them must be the re-login prompt.
        ShadowToast.reset();
        MyFirendActivity expired = open(MyFirendActivity.class, new JumpParameter().put("page", 1));
        Backend.await(() -> ShadowToast.shownToastCount() >= 2);
        assertEquals("登录身份已过期，请重新登录。", ShadowToast.getTextOfLatestToast());
        // Without data the new screen's red dot stays hidden.
        assertEquals(View.GONE, expired.findViewById(R.id.read).getVisibility());
    }

    /**
     * Two requests accepted one right after the other, the second before the first answer
     * is shown: each answer takes its own row.
     */
    @Test
    public void twoRequestsAcceptedQuickly() throws InterruptedException {
        Model.User user = Backend.signIn("快收者");
        State state = Backend.server().state();
        List<Model.User> askers = new ArrayList<>();
        for (String name : Arrays.asList("快甲", "快乙")) {
            Model.User asker = Backend.signIn(name);
            synchronized (state) {
                // Each asker gets a PENDING request to the user through MeTest's helper, inside
                // the lock.
                MeTest.addFriendship(state, asker.id, user.id, "PENDING");
            }
            askers.add(asker);
        }
        // The askers were signed in after the user, so the device is switched back to the user
        // before the screen is built.
        signInAs(user);
        MyFirendActivity friends = open(MyFirendActivity.class, new JumpParameter().put("page", 1));
        RecyclerView requests = list(fragment(friends, FriendRequestFragment.class));
        Backend.await(() -> row(requests, "快甲") != null && row(requests, "快乙") != null);
        // Counts how many askers the server already lists as friends; it goes from 0 to 2 as the
        // taps are taken.
        IntSupplier accepted = () -> {
            synchronized (state) {
                return (int) askers.stream().filter(a -> state.areFriends(a.id, user.id)).count();
            }
        };
        for (int i = 0; i < 2; i++) {
            // Child i is still the i-th request because the first answer is not shown yet: i = 0
            // taps 快甲's row, waits for a count of 1, then i = 1 taps the second row and waits for
            // 2.
            requests.getChildAt(i).findViewById(R.id.request).performClick();
            // The next tap comes once the server has taken this one, before its answer is shown.
            for (int t = 0; t < 500 && accepted.getAsInt() <= i; t++) {
                Thread.sleep(10);
            }
        }
        // Both rows must leave the list, so neither answer overwrote the other's row.
        Backend.await(() -> row(requests, "快甲") == null && row(requests, "快乙") == null);
    }

    /**
     * A login while messages are shown reloads them; a row tapped before the reload
     * answers (the server holds it) opens nothing, and the list then shows the messages again,
     * as does, once, a main screen made after the login.
     */
    @Test
    public void messageTappedWhileLoginReloads() throws InterruptedException {
        Model.User user = Backend.signIn("重登者");
        State state = Backend.server().state();
        synchronized (state) {
            state.reviewAuth(user.id, true, null);
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.message).performClick();
        RecyclerView list = list(fragment(main, MsgFragment.class));
        Backend.await(() -> row(list, "认证通过") != null);
        // The row is kept as a view reference from before the login, so it can be tapped while the
        // reload runs.
        View shown = row(list, "认证通过");
        // A separate LoginActivity is built on top of the same process; its login is expected to
        // make the shown message list reload.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.phoneEt)).setText(user.phone);
        ((EditText) login.findViewById(R.id.passwordEt)).setText("pass1234");
        // A login issues a new token, so the token count growing past its value before the tap
        // shows the server has taken the login.
        IntSupplier tokens = () -> {
            synchronized (state) {
                return state.tokens.size();
            }
        };
        int before = tokens.getAsInt();
        login.findViewById(R.id.login).performClick();
        for (int t = 0; t < 500 && tokens.getAsInt() == before; t++) {
            Thread.sleep(10);
        }
        // The login is taken; the server holds the reload it starts while the shown row is tapped.
        synchronized (state) {
            Backend.await(login::isFinishing);
            shown.performClick();
        }
        Backend.await(() -> row(list, "认证通过") != null);
        // The tap on the row from before the reload must start no activity.
        assertTrue(shadowOf(main).peekNextStartedActivity() == null);
        // The main screen made anew after the login (its event is sticky) lists the message once.
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        again.findViewById(R.id.message).performClick();
        RecyclerView listed = list(fragment(again, MsgFragment.class));
        Backend.await(() -> row(listed, "认证通过") != null);
        // The half-second pause and the await on a condition that is already true give a second
        // load time to arrive, so a count of exactly 1 rules out a double listing.
        Thread.sleep(500);
        Backend.await(() -> true);
        assertEquals(1, listed.getAdapter().getItemCount());
    }

    /**
     * Logged out, the 群聊 tab of 泡泡 asks to log in; after the login MainActivity logs IM
     * in and posts NimClearEvent(true), which starts the conversation list: no chat has been
     * opened, so the empty state shows.
     */
    @Test
    public void groupChatListStartsAfterImLogin() {
        Model.User user = loggedOut("群聊用户");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        main.findViewById(R.id.bubble).performClick();
        // Tab 1 of Mian3Fragment's tab layout is 群聊, which NimInstantFragment fills.
        clickTab(fragment(main, Mian3Fragment.class).getView().findViewById(R.id.tablayout), 1);
        View chats = fragment(main, NimInstantFragment.class).getView();
        // Before the login, only the login page shows and the empty state stays hidden.
        assertEquals(View.VISIBLE, chats.findViewById(R.id.loginPage).getVisibility());
        assertEquals(View.GONE, chats.findViewById(R.id.empty_view).getVisibility());
        chats.findViewById(R.id.login).performClick();
        logIn(controller, user);

        // The empty state is awaited because the conversation list starts only after the IM login.
        Backend.await(() -> chats.findViewById(R.id.empty_view).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, chats.findViewById(R.id.loginPage).getVisibility());
        assertEquals(View.VISIBLE, chats.findViewById(R.id.conversation_layout).getVisibility());
        assertEquals("暂无消息", ((TextView) chats.findViewById(R.id.fail_tv)).getText().toString());
        // The IM login is checked through an INFO log line of tag TUILogin carrying the user's id.
        assertTrue(logged("TUILogin", "login " + user.id));
    }

    /**
     * A member enters the chats of two bubbles from their detail screens; both are then
     * conversations of 泡泡 -> 群聊, and tapping one asks TUIKit for that bubble's group chat.
     */
    @Test
    public void enteredBubbleChatsAreListed() {
        Model.User owner = Backend.signIn("泡主");
        Model.User member = Backend.signIn("泡友");
        // The member was signed in last, so the member is the device's user for both bubbles.
        Model.Bubble reading = bubble(owner, member, "读书泡泡");
        Model.Bubble running = bubble(owner, member, "跑步泡泡");
        for (Model.Bubble b : Arrays.asList(reading, running)) {
            BubbleDetailActivity detail = Robolectric.buildActivity(BubbleDetailActivity.class,
                    new Intent().putExtra("id", b.id)).setup().get();
            TextView submit = detail.findViewById(R.id.submit);
            // 进入群聊 is awaited so the tap happens only after the detail has loaded the member's
            // status.
            Backend.await(() -> "进入群聊".equals(submit.getText().toString()));
            Backend.click(submit);
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.bubble).performClick();
        clickTab(fragment(main, Mian3Fragment.class).getView().findViewById(R.id.tablayout), 1);
        View chats = fragment(main, NimInstantFragment.class).getView();
        // The rows are searched in the conversation list held by ConversationLayout, not in an
        // R.id.recycle list.
        RecyclerView list = ((ConversationLayout) chats.findViewById(R.id.conversation_layout)).getConversationList();
        Backend.await(() -> row(list, "读书泡泡") != null && row(list, "跑步泡泡") != null);
        assertEquals(View.GONE, chats.findViewById(R.id.empty_view).getVisibility());
        row(list, "读书泡泡").performClick();
        List<ShadowLog.LogItem> asked = ShadowLog.getLogsForTag("TUICore");
        // Only the last TUICore log line counts: the tap on the reading bubble's row must be the
        // latest request.
        String last = asked.get(asked.size() - 1).msg;
        assertTrue(last.startsWith("startActivity TUIGroupChatActivity "));
        // The log line is split on spaces, so chatId must appear as a whole word: chatId= followed
        // by the bubble's id.
        assertTrue(Arrays.asList(last.split(" ")).contains("chatId=" + reading.id));
    }

    /** A tapped chat push starts the app on the splash, which asks TUIKit for that chat. */
    @Test
    public void pushOpensItsChatFromSplash() {
        Backend.signIn("推送用户");
        // The push extras carry the chat as JSON in ext; its sender and nickname are expected as
        // chatId and chatName in the TUICore log lines below.
        Intent push = new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class)
                .putExtra("ext", "{\"chatType\":2,\"sender\":\"88\",\"nickname\":\"周末读书会\"}");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, push).setup().get();
        Backend.await(splash::isFinishing);
        assertTrue(logged("TUICore", "startActivity TUIGroupChatActivity"));
        assertTrue(logged("TUICore", "chatId=88"));
        assertTrue(logged("TUICore", "chatName=周末读书会"));
        // The splash starts no activity of its own, because the chat is requested through TUICore.
        assertTrue(shadowOf(splash).peekNextStartedActivity() == null);
    }

    // ---- helpers ----

    private static <T extends Activity> T open(Class<T> type, JumpParameter parameter) {
        // setup() takes the activity through create, start and resume, so the caller gets a
        // resumed screen.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type).putExtra(PARAMETER, parameter);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** A user with a phone and password who is not signed in on this device. */
    private static Model.User loggedOut(String nickname) {
        // Signs the user in, then clears the device's login flag and token, so the server account
        // stays valid for a later login.
        Model.User user = Backend.signIn(nickname);
        SpUtils.setLogin(RuntimeEnvironment.getApplication(), false);
        SpUtils.setToken(RuntimeEnvironment.getApplication(), "");
        return user;
    }

    /** Follows the login screen that the main screen opened, logs in, and returns to the main screen. */
    private static void logIn(ActivityController<MainActivity> controller, Model.User user) {
        // Main is paused and stopped first, as it would be with the login screen on top.
        controller.pause().stop();
        LoginActivity login = Backend.follow(controller.get());
        ((EditText) login.findViewById(R.id.phoneEt)).setText(user.phone);
        ((EditText) login.findViewById(R.id.passwordEt)).setText("pass1234");
        login.findViewById(R.id.login).performClick();
        // Main is restarted only after the login screen finishes.
        Backend.await(login::isFinishing);
        controller.restart().resume();
    }

    /**
     * Issues a new server token for the user and stores it with the uid and the login flag; unlike
     * GroupTest's version, the phone is not stored.
     */
    private static void signInAs(Model.User user) {
        State state = Backend.server().state();
        String token;
        synchronized (state) {
            token = state.issueToken(user.id).token;
        }
        SpUtils.setToken(RuntimeEnvironment.getApplication(), token);
        SpUtils.setUid(RuntimeEnvironment.getApplication(), user.id);
        SpUtils.setLogin(RuntimeEnvironment.getApplication(), true);
    }

    /**
     * Waits until main has recorded a started activity, then follows that activity.
     */
    private static MsgDetailActivity openMessage(MainActivity main, RecyclerView list, String title) {
        row(list, title).performClick();
        Backend.await(() -> shadowOf(main).peekNextStartedActivity() != null);
        return Backend.follow(main);
    }

    /**
     * The decor view covers the whole window, so text searches also reach views outside the
     * content frame.
     */
    private static View root(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    /** The activity's fragment of that class, once its pager has made it and it is resumed. */
    private static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        // A fragment made by a pager may appear late, so it is awaited until it exists and is
        // resumed.
        Backend.await(() -> find(activity, type) != null && find(activity, type).isResumed());
        return find(activity, type);
    }

    /**
     * Only the activity's top-level fragments are searched, not their child fragments; the first
     * instance of the class wins, and the result is null if none matches.
     */
    private static <T extends Fragment> T find(FragmentActivity activity, Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        return null;
    }

    /**
     * Every list screen used here keeps its list under the id recycle.
     */
    private static RecyclerView list(Fragment fragment) {
        return fragment.getView().findViewById(R.id.recycle);
    }

    /** The shown row whose texts include text, or null. */
    private static View row(RecyclerView list, String text) {
        // Only the children that are laid out are searched, so a row scrolled out of view is not
        // found.
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            // Children with NO_POSITION, such as rows still animating out after a removal, are
            // skipped, so a row being removed counts as gone.
            if (list.getChildAdapterPosition(child) != RecyclerView.NO_POSITION
                    && Backend.texts(child).contains(text)) {
                return child;
            }
        }
        return null;
    }

    /**
     * The first child of CommonTabLayout holds the tab views, which are indexed by position.
     */
    private static void clickTab(CommonTabLayout tabs, int position) {
        ((ViewGroup) tabs.getChildAt(0)).getChildAt(position).performClick();
    }

    /** A bubble that passed review, of the owner, with the member joined. */
    private static Model.Bubble bubble(Model.User owner, Model.User member, String name) {
        // The bubble is added straight into State inside its lock, with the member already in its
        // member list.
        State state = Backend.server().state();
        Model.Bubble b = new Model.Bubble();
        synchronized (state) {
            b.id = state.nextId("bubble");
            b.userId = owner.id;
            b.name = name;
            b.subjects = "阅读";
            b.subjectClass = "学习提问";
            b.stateCode = 1;
            b.members.add(member.id);
            b.createdTime = State.now();
            state.bubbles.add(b);
        }
        return b;
    }

    /**
     * Returns the first message of that user with that title; a missing one fails the test through
     * an AssertionError.
     */
    private static Model.Msg msg(State state, int userId, String title) {
        for (Model.Msg m : state.msgs) {
            if (m.userId == userId && title.equals(m.msgTitle)) {
                return m;
            }
        }
        throw new AssertionError("no message " + title);
    }

    /**
     * Only INFO entries of that tag count, and the text may be any part of the message.
     */
    private static boolean logged(String tag, String text) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.type == Log.INFO && item.msg.contains(text)) {
                return true;
            }
        }
        return false;
    }
}
