package com.yj.yanjiu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.kongzue.baseframework.util.JumpParameter;
import com.yj.yanjiu.ui.activity.HeBoxActivity;
import com.yj.yanjiu.ui.activity.MainActivity;
import com.yj.yanjiu.ui.activity.ProfileActivity;
import com.yj.yanjiu.ui.dialog.InviteGroupDialog;
import com.yj.yanjiu.util.SpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import stubserver.Model;
import stubserver.State;

/** Issue 5: the Me tab and what it opens (jobs 12 to 18). */
@RunWith(RobolectricTestRunner.class)
public class MeTest {

    /** Job 12: the Me tab shows the counters the server computes and the friend-request dot. */
    @Test
    public void meTabShowsCountersAndRequestDot() {
        Model.User other = Backend.signIn("申请人");
        Model.User me = Backend.signIn("我的页");
        State state = Backend.server().state();
        synchronized (state) {
            me.points = 30;
            addBox(state, me.id, "我的匣子");
            addFriendship(state, other.id, me.id, "PENDING");
        }
        MainActivity main = openMeTab();
        View read = main.findViewById(R.id.read);
        Backend.await(() -> "我的页".equals(text(main, R.id.userName)) && read.getVisibility() == View.VISIBLE);
        assertEquals("30", text(main, R.id.coin));
        assertEquals("1", text(main, R.id.focus));
        assertEquals("0", text(main, R.id.friend));
        assertEquals("0", text(main, R.id.recently));
    }

    /**
     * Job 13: another user's profile (opened with the id, as the rank list and friend lists do):
     * ask to be friends, chat, their boxes, invite them to my group.
     */
    @Test
    public void anotherUsersProfile() {
        Model.User other = Backend.signIn("对方");
        Backend.signIn("看主页的人");
        State state = Backend.server().state();
        Model.Corps corps;
        synchronized (state) {
            addBox(state, other.id, "对方的匣子");
            corps = addCorps(state, SpUtils.getUid(RuntimeEnvironment.getApplication()), "我的兵团");
        }
        ProfileActivity profile = openProfile(other.id).get();
        Backend.await(() -> "对方".equals(text(profile, R.id.userName)));
        assertEquals("添加好友", text(profile, R.id.addFriend));

        profile.findViewById(R.id.addFriend).performClick();
        Backend.await(() -> shows(profile, "申请成功"));
        synchronized (state) {
            assertEquals("PENDING", state.friendRecord(other.id, SpUtils.getUid(profile)).status);
        }

        profile.findViewById(R.id.userMessage).performClick();
        assertTrue(ShadowLog.getLogsForTag("TUICore").stream()
                .anyMatch(l -> l.msg.contains("TUIC2CChatActivity") && l.msg.contains("chatId=" + other.id)));

        profile.findViewById(R.id.userBox).performClick();
        HeBoxActivity boxes = Backend.follow(profile);
        Backend.await(() -> shows(boxes, "对方的匣子"));
        assertTrue(shows(boxes, "对方的宝盒"));

        profile.findViewById(R.id.userInvite).performClick();
        Backend.await(() -> ShadowDialog.getLatestDialog() instanceof InviteGroupDialog);
        Dialog invite = ShadowDialog.getLatestDialog();
        RecyclerView groups = invite.findViewById(R.id.recycle);
        Backend.await(() -> groups.findViewHolderForAdapterPosition(0) != null);
        groups.findViewHolderForAdapterPosition(0).itemView.performClick();
        Backend.await(() -> shows(profile, "邀请成功"));
        synchronized (state) {
            assertTrue(state.corpsMembers.stream()
                    .anyMatch(m -> m.corpsId == corps.id && m.memberId == other.id && "invited".equals(m.status)));
        }
    }

    /** Friends on the profile: a second request is refused; once friends, remove; then ask again. */
    @Test
    public void friendAddedRemovedAndAskedAgain() {
        Model.User other = Backend.signIn("好友甲");
        Model.User me = Backend.signIn("好友乙");
        State state = Backend.server().state();
        ActivityController<ProfileActivity> controller = openProfile(other.id);
        ProfileActivity profile = controller.get();
        Backend.await(() -> "好友甲".equals(text(profile, R.id.userName)));
        profile.findViewById(R.id.addFriend).performClick();
        Backend.await(() -> shows(profile, "申请成功"));
        profile.findViewById(R.id.addFriend).performClick();
        Backend.await(() -> "已发送过好友申请，请等待对方同意".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));

        synchronized (state) {
            state.friendRecord(me.id, other.id).status = "NORMAL";
        }
        controller.pause().resume();
        Backend.await(() -> "取消好友".equals(text(profile, R.id.addFriend)));
        profile.findViewById(R.id.addFriend).performClick();
        View ok = profile.getWindow().getDecorView().findViewById(com.kongzue.dialogx.R.id.btn_selectPositive);
        ok.performClick();
        Backend.await(() -> shows(profile, "删除成功"));
        synchronized (state) {
            assertTrue(state.friendRecord(me.id, other.id) == null);
        }
        assertEquals("添加好友", text(profile, R.id.addFriend));

        profile.findViewById(R.id.addFriend).performClick();
        Backend.await(() -> {
            synchronized (state) {
                return state.friendRecord(me.id, other.id) != null;
            }
        });
        synchronized (state) {
            assertEquals("PENDING", state.friendRecord(me.id, other.id).status);
        }
    }

    // ---- helpers ----

    private static ActivityController<ProfileActivity> openProfile(int userId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProfileActivity.class)
                .putExtra("com.kongzue.baseframework.JumpParameter", new JumpParameter().put("id", userId));
        return Robolectric.buildActivity(ProfileActivity.class, intent).setup();
    }

    /** Whether the activity's window shows the text (DialogX dialogs are drawn into it). */
    private static boolean shows(Activity activity, String text) {
        return Backend.texts(activity.getWindow().getDecorView()).contains(text);
    }

    private static Model.Corps addCorps(State state, int userId, String name) {
        Model.Corps c = new Model.Corps();
        c.id = state.nextId("corps");
        c.name = name;
        c.taskId = 1;
        c.createdBy = userId;
        c.createScale = 50;
        c.crackScale = 30;
        c.commonScale = 20;
        c.createdTime = State.now();
        c.updatedTime = c.createdTime;
        state.corps.add(c);
        Model.CorpsMember m = new Model.CorpsMember();
        m.id = state.nextId("corpsMember");
        m.corpsId = c.id;
        m.memberId = userId;
        m.status = "creater";
        m.createdTime = c.createdTime;
        m.updatedTime = c.createdTime;
        state.corpsMembers.add(m);
        return c;
    }

    private static MainActivity openMeTab() {
        SpUtils.setFirst(RuntimeEnvironment.getApplication(), false);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.my).performClick();
        return main;
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static Model.Box addBox(State state, int userId, String name) {
        Model.Box b = new Model.Box();
        b.id = state.nextId("box");
        b.userId = userId;
        b.relationTaskId = 1;
        b.boxType = "理论宝盒";
        b.boxName = name;
        b.status = "ONLINE";
        b.createdTime = State.now();
        b.updatedTime = b.createdTime;
        state.boxes.add(b);
        return b;
    }

    private static void addFriendship(State state, int from, int to, String status) {
        Model.Friend f = new Model.Friend();
        f.id = state.nextId("friend");
        f.userId = from;
        f.friendId = to;
        f.status = status;
        f.createdTime = State.now();
        state.friends.add(f);
    }
}
