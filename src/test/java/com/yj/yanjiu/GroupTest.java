/*
 * Drives the group (corps) screens under Robolectric against the stub server: the group tab's
 * lists, creating a group for a task, a group's detail and discussion, the user's groups, and the
 * server's rules. Tests seed groups and member rows straight into State through corps and member,
 * make users current with Backend.signIn or signInAs, tap through Backend.click and wait for
 * screen texts or State values. No method here resets the server between tests, and many group
 * names include a user id, which keeps text searches apart from other groups. The post helper
 * sends requests to the server over HTTP with a newly issued token, without the app.
 */
package com.yj.yanjiu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonParser;
import com.huantansheng.easyphotos.EasyPhotos;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.kongzue.baseframework.util.JumpParameter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.wrapper.RefreshFooterWrapper;
import com.yj.yanjiu.ui.activity.GroupCreateActivity;
import com.yj.yanjiu.ui.activity.GroupCreateResultActivity;
import com.yj.yanjiu.ui.activity.GroupDetailActivity;
import com.yj.yanjiu.ui.activity.GroupSearchActivity;
import com.yj.yanjiu.ui.activity.LoginActivity;
import com.yj.yanjiu.ui.activity.MainActivity;
import com.yj.yanjiu.ui.activity.MissionDetailActivity;
import com.yj.yanjiu.ui.activity.MyGroupActivity;
import com.yj.yanjiu.ui.activity.ProfileActivity;
import com.yj.yanjiu.ui.dialog.InviteFriendDialog;
import com.yj.yanjiu.ui.fragment.GroupApplyFragment;
import com.yj.yanjiu.ui.fragment.GroupCreatedFragment;
import com.yj.yanjiu.ui.fragment.GroupInviteFragment;
import com.yj.yanjiu.ui.fragment.GroupJoinedFragment;
import com.yj.yanjiu.ui.fragment.Mian2Fragment;
import com.yj.yanjiu.ui.fragment.Mian5Fragment;
import com.yj.yanjiu.ui.fragment.MissionGroupFragment;
import com.yj.yanjiu.util.SpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;

import stubserver.Model;
import stubserver.State;

/** The groups tab, creating a group, a group's detail and discussion, my groups. */
@RunWith(RobolectricTestRunner.class)
public class GroupTest {

    /** Discover lists others' groups, joined lists mine and leaves one, search finds one. */
    @Test
    public void groupsTabDiscoverJoinedLeaveSearch() {
        // Both groups belong to the owner; the later user is the device's user and has joined only
        // the second.
        Model.User owner = Backend.signIn("团长甲");
        Model.Corps open = corps(owner, "探索兵团" + owner.id, 2);
        Model.Corps mine = corps(owner, "已入兵团" + owner.id, 3);
        Model.User me = Backend.signIn("队员乙");
        Model.CorpsMember record = member(mine, me, "joined", 0);

        // Discover must list the open group and leave out the one the user has already joined.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Backend.click(main.findViewById(R.id.group));
        View root = main.getWindow().getDecorView();
        Backend.await(() -> Backend.texts(root).contains(open.name));
        assertFalse(Backend.texts(root).contains(mine.name));

        clickText(root, "我加入的");
        Backend.await(() -> Backend.texts(root).contains(mine.name));
        View row = rowWith(root, mine.name);
        // The join2 button of a joined row leaves the group after a confirm dialog.
        Backend.click(row.findViewById(R.id.join2));
        Backend.await(() -> findText(root, "确认") != null);
        Backend.click(findText(root, "确认"));
        // Leaving sets the member row to exit on the server and takes the group out of the joined
        // list.
        Backend.await(() -> "exit".equals(status(record)) && !Backend.texts(root).contains(mine.name));

        // Search is reached from Mian2Fragment's search bar and searches the open group's full
        // name.
        Backend.click(fragment(main, Mian2Fragment.class).getView().findViewById(R.id.searchLayout));
        GroupSearchActivity search = Backend.follow(main);
        ((EditText) search.findViewById(R.id.searchEt)).setText("探索兵团" + owner.id);
        Backend.click(search.findViewById(R.id.groupSearch));
        View searchRoot = search.getWindow().getDecorView();
        Backend.await(() -> Backend.texts(searchRoot).contains(open.name));
    }

    /**
     * From a task's groups drawer, a group with a share split, an invited friend and a logo;
     * the result screen leads to my groups.
     */
    @Test
    public void createGroupForTask() throws Exception {
        Model.User friend = Backend.signIn("好友丙");
        Model.User me = Backend.signIn("建团者丁");
        // A NORMAL friendship from me to friend is what makes the friend available in the invite
        // dialog.
        befriend(me, friend);
        // The storage permissions are granted up front so that choosing a logo is not stopped by a
        // permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                "android.permission.MANAGE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.WRITE_EXTERNAL_STORAGE");

        // Task 4 is opened, and its title is awaited before the groups drawer is used.
        MissionDetailActivity task = open(MissionDetailActivity.class, new JumpParameter().put("id", 4));
        Backend.await(() -> Backend.texts(task.getWindow().getDecorView()).contains("实验室废液安全回收装置"));
        Backend.click(task.findViewById(R.id.groupList));
        Backend.click(fragment(task, MissionGroupFragment.class).getView().findViewById(R.id.groupCreate));
        GroupCreateActivity create = Backend.follow(task);
        // The create screen carries the title of the task it was opened from.
        assertEquals("实验室废液安全回收装置", ((TextView) create.findViewById(R.id.missionTitle)).getText().toString());

        String name = "新兵团" + me.id;
        ((EditText) create.findViewById(R.id.nameEt)).setText(name);
        ((EditText) create.findViewById(R.id.creatorRate)).setText("50");
        ((EditText) create.findViewById(R.id.breakerRate)).setText("30");
        ((EditText) create.findViewById(R.id.avgRate)).setText("20");
        Backend.click(create.findViewById(R.id.inviteFriendLayout));
        Backend.click(create.findViewById(R.id.addfriend));
        // The dialog is awaited until it is an InviteFriendDialog and lists the friend's nickname.
        Backend.await(() -> ShadowDialog.getLatestDialog() instanceof InviteFriendDialog
                && findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), friend.nickname) != null);
        Backend.click(rowWith(ShadowDialog.getLatestDialog().getWindow().getDecorView(), friend.nickname));
        // Picking the friend adds them to the create screen's member list before anything is sent.
        assertTrue(Backend.texts(create.findViewById(R.id.memberList)).contains(friend.nickname));

        Backend.click(create.findViewById(R.id.uploadLayout));
        pickImage(create);
        Backend.click(create.findViewById(R.id.create));
        // The album intent was consumed in pickImage, so the next started activity here is the
        // result screen.
        Backend.await(() -> shadowOf(create).peekNextStartedActivity() != null);
        GroupCreateResultActivity result = Backend.follow(create);
        assertTrue(((TextView) result.findViewById(R.id.subtitle)).getText().toString().contains(name));

        State state = Backend.server().state();
        Model.Corps c;
        synchronized (state) {
            c = state.corps.stream().filter(x -> name.equals(x.name)).findFirst().get();
            assertEquals(me.id, c.createdBy);
            assertEquals(4, c.taskId);
            // The screen's shares map in order: creatorRate to createScale, breakerRate to
            // crackScale and avgRate to commonScale.
            assertEquals("50/30/20", c.createScale + "/" + c.crackScale + "/" + c.commonScale);
            assertTrue(state.corpsMembers.stream().anyMatch(m -> m.corpsId == c.id && m.memberId == friend.id
                    && "invited".equals(m.status) && m.invitedBy == me.id));
        }
        Backend.await(() -> {
            synchronized (state) {
                // The key starts at baseUrl's last character: if baseUrl ends in '/', a logo of
                // baseUrl + 'x.png' is looked up as '/x.png'; the upload is awaited, not asserted.
                return state.files.containsKey(c.logo.substring(state.baseUrl.length() - 1));
            }
        });
        // boxDetail leads from the result screen to MyGroupActivity, where the created tab must
        // list the new group.
        Backend.click(result.findViewById(R.id.boxDetail));
        MyGroupActivity my = Backend.follow(result);
        Backend.await(() -> Backend.texts(fragment(my, GroupCreatedFragment.class).getView()).contains(name));

        // the invited friend finds it under "TA邀请我" (where the group message leads) and agrees
        signInAs(friend);
        // Page 2 opens the TA邀请我 tab, whose agree turns the invitation into a joined member row.
        MyGroupActivity invited = open(MyGroupActivity.class, new JumpParameter().put("page", 2));
        View list = fragment(invited, GroupInviteFragment.class).getView();
        Backend.await(() -> Backend.texts(list).contains(name));
        Backend.click(rowWith(list, name).findViewById(R.id.agree));
        Backend.await(() -> Backend.texts(list).contains("已同意"));
        synchronized (state) {
            assertTrue(state.corpsMembers.stream().anyMatch(m -> m.corpsId == c.id && m.memberId == friend.id
                    && "joined".equals(m.status)));
        }
    }

    /**
     * A visitor applies from the discover list; a member comments, replies through the
     * comment's menu, likes and unlikes, reports and copies the comment, and opens the task and
     * the creator's profile.
     */
    @Test
    public void groupDetailApplyAndDiscussion() {
        Model.User owner = Backend.signIn("团长庚");
        Model.Corps g = corps(owner, "讨论兵团" + owner.id, 6);
        Model.User member = Backend.signIn("成员辛");
        member(g, member, "joined", 0);
        // The applicant is signed in last, so the applicant is the device's user on the discover
        // tab.
        Model.User me = Backend.signIn("申请者壬");

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Backend.click(main.findViewById(R.id.group));
        View tab = main.getWindow().getDecorView();
        Backend.await(() -> Backend.texts(tab).contains(g.name));
        Backend.click(rowWith(tab, g.name));
        GroupDetailActivity detail = Backend.follow(main);
        TextView submit = detail.findViewById(R.id.submit);
        Backend.await(() -> Backend.texts(detail.getWindow().getDecorView()).contains(owner.nickname));
        // A visitor who is neither member nor applicant sees 申请加入 on the submit button.
        assertEquals("申请加入", submit.getText().toString());
        Backend.click(submit);
        // After applying, the button reads 已申请 and the server holds an applying row.
        Backend.await(() -> "已申请".contentEquals(submit.getText()));
        assertEquals("申请成功", ShadowToast.getTextOfLatestToast());
        State state = Backend.server().state();
        synchronized (state) {
            assertTrue(state.corpsMembers.stream().anyMatch(m -> m.corpsId == g.id && m.memberId == me.id
                    && "applying".equals(m.status)));
        }

        // The device switches to the member before the detail is opened, so the comment bar, which
        // is awaited next, shows.
        signInAs(member);
        GroupDetailActivity d = open(GroupDetailActivity.class, new JumpParameter().put("id", g.id));
        View root = d.getWindow().getDecorView();
        Backend.await(() -> d.findViewById(R.id.commentLine).getVisibility() == View.VISIBLE);
        EditText input = d.findViewById(R.id.commentEt);
        input.setText("先做文献调研");
        Backend.click(d.findViewById(R.id.buttonComment));
        Backend.await(() -> Backend.texts(root).contains("先做文献调研"));

        Backend.click(rowWith(root, "先做文献调研").findViewById(R.id.more));
        // btn1 of the comment menu is reply: it sets replyName to the comment author, who here is
        // the member.
        Backend.click(ShadowDialog.getLatestDialog().findViewById(R.id.btn1));
        assertEquals(member.nickname, ((TextView) d.findViewById(R.id.replyName)).getText().toString());
        input.setText("同意，我来整理");
        Backend.click(d.findViewById(R.id.buttonComment));
        Backend.await(() -> Backend.texts(root).contains("同意，我来整理"));
        Model.Comment top;
        synchronized (state) {
            top = state.comments.stream().filter(c -> "先做文献调研".equals(c.content)).findFirst().get();
            // A reply to a top-level comment keeps that comment's id as both parentId and rootId.
            assertTrue(state.comments.stream().anyMatch(c -> "同意，我来整理".equals(c.content)
                    && c.parentId == top.id && c.rootId == top.id && c.createdBy == member.id));
        }

        Backend.click(rowWith(root, "先做文献调研").findViewById(R.id.praise));
        Backend.await(() -> "1".contentEquals(((TextView) rowWith(root, "先做文献调研").findViewById(R.id.praise)).getText()));
        synchronized (state) {
            // Likes are stored as a list of user ids, each after a comma: one like by the member
            // reads ",id"; unliking through praiseimg leaves "" and a count of 0.
            assertEquals("," + member.id, top.praise);
        }
        Backend.click(rowWith(root, "先做文献调研").findViewById(R.id.praiseimg));
        Backend.await(() -> "0".contentEquals(((TextView) rowWith(root, "先做文献调研").findViewById(R.id.praise)).getText()));
        synchronized (state) {
            assertEquals("", top.praise);
        }

        Backend.click(rowWith(root, "先做文献调研").findViewById(R.id.more));
        // btn2 opens the report dialog; checkLine1 is expected to send the reason 涉嫌造谣 against
        // this comment.
        Backend.click(ShadowDialog.getLatestDialog().findViewById(R.id.btn2));
        Dialog report = ShadowDialog.getLatestDialog();
        Backend.click(report.findViewById(R.id.checkLine1));
        Backend.click(report.findViewById(R.id.submit));
        Backend.await(() -> {
            synchronized (state) {
                return state.reports.stream().anyMatch(r -> "comment".equals(r.kind) && r.targetId == top.id
                        && r.userId == member.id && "涉嫌造谣".equals(r.content));
            }
        });

        Backend.click(rowWith(root, "先做文献调研").findViewById(R.id.more));
        // btn3 copies the comment's text to the clipboard and confirms with a toast.
        Backend.click(ShadowDialog.getLatestDialog().findViewById(R.id.btn3));
        ClipboardManager clipboard = (ClipboardManager) d.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("先做文献调研", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());

        Backend.click(d.findViewById(R.id.taskLayout));
        // jumped takes each started intent in turn: first task 6's screen, then the owner's
        // profile from the member list.
        assertEquals(6, jumped(d, MissionDetailActivity.class).getInt("id"));
        Backend.click(rowWith(d.findViewById(R.id.memberList), owner.nickname));
        assertEquals(owner.id, jumped(d, ProfileActivity.class).getInt("id"));
    }

    /**
     * A group whose task is gone shows its detail with counts of 0, and its task row opens
     * nothing; "申请加入" tapped before the detail has loaded sends nothing.
     */
    @Test
    public void groupDetailWithoutTask() {
        Model.User owner = Backend.signIn("无任务团长");
        Model.Corps g = corps(owner, "无任务兵团" + owner.id, 6);
        GroupDetailActivity d;
        // The task is cleared, the screen built and submit tapped all inside the lock; this is how
        // the tap lands before the detail has loaded, so the tap must send nothing.
        synchronized (Backend.server().state()) {
            g.taskId = 0;
            d = open(GroupDetailActivity.class, new JumpParameter().put("id", g.id));
            Backend.click(d.findViewById(R.id.submit));
        }
        View root = d.getWindow().getDecorView();
        Backend.await(() -> Backend.texts(root).contains(g.name));
        // With no task, the detail still loads and shows 0 for both task counts.
        assertTrue(Backend.texts(root).containsAll(Arrays.asList("0个宝盒", "0家企业参与拼团")));
        Backend.click(d.findViewById(R.id.taskLayout));
        // Without a task, the task row starts nothing.
        assertEquals(null, shadowOf(d).getNextStartedActivity());
    }

    /**
     * From the Me tab, my groups: dissolve one I created, agree to one application and
     * reject another, reject an invitation.
     */
    @Test
    public void myGroupsDissolveApplicationsInvitations() {
        Model.User applicant = Backend.signIn("申请者癸");
        Model.User other = Backend.signIn("申请者子");
        Model.User inviter = Backend.signIn("邀请者丑");
        // The device's user owns kept and gone, has two applications on kept, and is invited to
        // another user's group.
        Model.User me = Backend.signIn("团长寅");
        Model.Corps kept = corps(me, "保留兵团" + me.id, 1);
        Model.Corps gone = corps(me, "注销兵团" + me.id, 2);
        Model.CorpsMember agreed = member(kept, applicant, "applying", 0);
        Model.CorpsMember refused = member(kept, other, "applying", 0);
        Model.Corps theirs = corps(inviter, "邀请兵团" + me.id, 3);
        Model.CorpsMember invitation = member(theirs, me, "invited", inviter.id);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Backend.click(main.findViewById(R.id.my));
        Backend.click(fragment(main, Mian5Fragment.class).getView().findViewById(R.id.oGroupLayout));
        MyGroupActivity my = Backend.follow(main);
        View root = my.getWindow().getDecorView();
        View created = fragment(my, GroupCreatedFragment.class).getView();
        Backend.await(() -> Backend.texts(created).containsAll(Arrays.asList(kept.name, gone.name)));
        // The status button on a created group dissolves it after a confirm dialog.
        Backend.click(rowWith(created, gone.name).findViewById(R.id.status));
        Backend.await(() -> findText(root, "确认") != null);
        Backend.click(findText(root, "确认"));
        Backend.await(() -> !Backend.texts(created).contains(gone.name) && Backend.texts(created).contains(kept.name));
        State state = Backend.server().state();
        synchronized (state) {
            // Dissolving sets the group's status to logout, and it leaves the created list while
            // kept stays.
            assertEquals("logout", gone.status);
        }

        clickText(root, "TA申请加入");
        View applications = fragment(my, GroupApplyFragment.class).getView();
        Backend.await(() -> Backend.texts(applications).contains(other.nickname));
        // Both taps are made before waiting; each row then shows its own answer, 已同意 and 已拒绝.
        Backend.click(rowWith(applications, applicant.nickname).findViewById(R.id.agree));
        Backend.click(rowWith(applications, other.nickname).findViewById(R.id.reject));
        Backend.await(() -> Backend.texts(applications).containsAll(Arrays.asList("已同意", "已拒绝")));
        assertEquals("joined", status(agreed));
        // A refused application is stored as refuse_apply, a refused invitation as refuse_invite.
        assertEquals("refuse_apply", status(refused));

        clickText(root, "TA邀请我");
        View invitations = fragment(my, GroupInviteFragment.class).getView();
        Backend.await(() -> Backend.texts(invitations).contains(theirs.name));
        Backend.click(rowWith(invitations, theirs.name).findViewById(R.id.reject));
        Backend.await(() -> Backend.texts(invitations).contains("已拒绝"));
        assertEquals("refuse_invite", status(invitation));
    }

    /**
     * Logged out, "我加入的" shows the login page and no error; after logging in from it the list
     * shows my groups.
     */
    @Test
    public void joinedTabWaitsForLogin() {
        Model.User owner = Backend.signIn("团长卯");
        Model.Corps g = corps(owner, "登录后兵团" + owner.id, 5);
        Model.User me = Backend.signIn("新人辰");
        member(g, me, "joined", 0);
        // The device is logged out while the membership stays on the server.
        SpUtils.setLogin(RuntimeEnvironment.getApplication(), false);
        SpUtils.setToken(RuntimeEnvironment.getApplication(), "");

        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        Backend.click(main.findViewById(R.id.group));
        View root = main.getWindow().getDecorView();
        // Discover loads even while logged out.
        Backend.await(() -> Backend.texts(root).contains(g.name));
        clickText(root, "我加入的");
        View joined = fragment(main, GroupJoinedFragment.class).getView();
        assertEquals(View.VISIBLE, joined.findViewById(R.id.loginPage).getVisibility());
        // A full second of wall time passes, so a failing joined-list load would have shown its
        // expired-login toast before the check.
        long end = System.currentTimeMillis() + 1000;
        Backend.await(() -> System.currentTimeMillis() > end);
        assertFalse(ShadowToast.showedToast("登录身份已过期，请重新登录。"));

        Backend.click(joined.findViewById(R.id.login));
        LoginActivity login = Backend.follow(main);
        ((EditText) login.findViewById(R.id.phoneEt)).setText(me.phone);
        ((EditText) login.findViewById(R.id.passwordEt)).setText("pass1234");
        Backend.click(login.findViewById(R.id.login));
        Backend.await(login::isFinishing);
        // A pause and resume, not a stop, is what the joined list is expected to refresh on after
        // the login.
        controller.pause().resume();
        Backend.await(() -> Backend.texts(joined).contains(g.name));
        assertEquals(View.GONE, joined.findViewById(R.id.loginPage).getVisibility());
    }

    /** An expired login: a load-more that the server refuses under "我加入的" ends. */
    @Test
    public void joinedTabEndsRefusedLoadMore() {
        Backend.signIn("过期团员");
        // The stored token was never issued, so the server refuses the joined list.
        SpUtils.setToken(RuntimeEnvironment.getApplication(), "expired");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Backend.click(main.findViewById(R.id.group));
        clickText(main.getWindow().getDecorView(), "我加入的");
        View joined = fragment(main, GroupJoinedFragment.class).getView();
        RecyclerView list = joined.findViewById(R.id.recycle);
        // The first refused load ends with the adapter's empty view.
        Backend.await(() -> ((BaseQuickAdapter<?, ?>) list.getAdapter()).hasEmptyView());
        SmartRefreshLayout refresh = joined.findViewById(R.id.smartRefresh);
        int toasts = ShadowToast.shownToastCount();
        // The layout gets a plain footer before autoLoadMore is called.
        refresh.setRefreshFooter(new RefreshFooterWrapper(new View(main)));
        refresh.autoLoadMore();
        // A new toast together with the None state shows that the refused load-more ended instead
        // of staying in its loading state.
        Backend.await(() -> ShadowToast.shownToastCount() > toasts && refresh.getState() == RefreshState.None);
    }

    /** Shares that do not total 100 are refused by the create screen; nothing reaches the server. */
    @Test
    public void sharesMustTotal100() {
        Backend.signIn("建团者巳");
        // The create screen is opened directly with task parameters, without a task screen.
        GroupCreateActivity create = open(GroupCreateActivity.class,
                new JumpParameter().put("taskHashCode", "5c7e9a1c3e5a7c9e1a3c5e7a9c1e3a5c").put("id", 5)
                        .put("name", "老年人跌倒检测算法"));
        // The nanoTime suffix, from 0 to 99999, gives this run's group its own name for the check
        // below.
        String name = "比例兵团" + System.nanoTime() % 100000;
        ((EditText) create.findViewById(R.id.nameEt)).setText(name);
        ((EditText) create.findViewById(R.id.creatorRate)).setText("50");
        ((EditText) create.findViewById(R.id.breakerRate)).setText("30");
        ((EditText) create.findViewById(R.id.avgRate)).setText("10");
        Backend.click(create.findViewById(R.id.create));
        assertEquals("创建者、破解任务者、其他人均分三个角色的百分比总和不能超过或小于100%", ShadowToast.getTextOfLatestToast());
        // The refused screen stays open, and no group of that name exists on the server.
        assertFalse(create.isFinishing());
        State state = Backend.server().state();
        synchronized (state) {
            assertTrue(state.corps.stream().noneMatch(c -> name.equals(c.name)));
        }
    }

    /**
     * The server's rules under these screens: only the creator answers an application, once; only
     * the creator dissolves; only members comment; a request waiting cannot be made twice.
     */
    @Test
    public void serverRefusesWrongOwnerAndRepeats() throws Exception {
        Model.User owner = Backend.signIn("团长午");
        Model.Corps g = corps(owner, "规则兵团" + owner.id, 1);
        Model.User stranger = Backend.signIn("路人未");
        Model.CorpsMember application = member(g, stranger, "applying", 0);

        // The stranger already has an applying row, so a second join is refused.
        assertEquals("已申请，请等待审核", post(stranger, "app/corps/join", "corpsId=" + g.id));
        // Only the creator may answer an application, dissolve a group, and the stranger is not
        // yet a member who may comment.
        assertEquals("无权处理该申请", post(stranger, "app/corps/member/map/update/apply",
                "id=" + application.id + "&status=joined"));
        assertEquals("只有创建者可以注销兵团", post(stranger, "app/corps/logout", "corpsId=" + g.id));
        assertEquals("加入兵团后才能评论", post(stranger, "app/comment/add",
                "content=hi&corpsId=" + g.id + "&parentId=0&rootId=0"));
        assertEquals("已同意", post(owner, "app/corps/member/map/update/apply", "id=" + application.id + "&status=joined"));
        // After the owner's answer, a second answer is refused and the row stays joined.
        assertEquals("该申请已处理", post(owner, "app/corps/member/map/update/apply",
                "id=" + application.id + "&status=refuse_apply"));
        assertEquals("joined", status(application));
    }

    // ---- helpers ----

    /** A group made on the server for a task, as its creator would have made it. */
    private static Model.Corps corps(Model.User owner, String name, int taskId) {
        // Builds the group inside the lock with the 50/30/20 split and the task's hash code, then
        // adds the creator's own member row.
        State state = Backend.server().state();
        synchronized (state) {
            Model.Corps c = new Model.Corps();
            c.id = state.nextId("corps");
            c.name = name;
            c.logo = state.baseUrl + "logo.png";
            c.taskId = taskId;
            c.taskHashCode = state.task(taskId).hashCode;
            c.createdBy = owner.id;
            c.createScale = 50;
            c.crackScale = 30;
            c.commonScale = 20;
            c.createdTime = State.now();
            c.updatedTime = c.createdTime;
            state.corps.add(c);
            // member locks the same State again, which Java's reentrant monitors allow within this
            // block.
            member(c, owner, "creater", 0);
            return c;
        }
    }

    /**
     * invitedBy is 0 when nobody invited the member; the member row is added to State inside its
     * lock.
     */
    private static Model.CorpsMember member(Model.Corps c, Model.User u, String status, int invitedBy) {
        State state = Backend.server().state();
        synchronized (state) {
            Model.CorpsMember m = new Model.CorpsMember();
            m.id = state.nextId("corpsMember");
            m.corpsId = c.id;
            m.memberId = u.id;
            m.status = status;
            m.invitedBy = invitedBy;
            m.createdTime = State.now();
            m.updatedTime = m.createdTime;
            state.corpsMembers.add(m);
            return m;
        }
    }

    /**
     * Only one record, from a to b, with status NORMAL is added.
     */
    private static void befriend(Model.User a, Model.User b) {
        State state = Backend.server().state();
        synchronized (state) {
            Model.Friend f = new Model.Friend();
            f.id = state.nextId("friend");
            f.userId = a.id;
            f.friendId = b.id;
            f.status = "NORMAL";
            f.createdTime = State.now();
            state.friends.add(f);
        }
    }

    /** Answers the album that the activity just opened with a small PNG; waits until the logo shows. */
    private static void pickImage(Activity activity) throws Exception {
        // An album opened for a result is awaited before it is answered.
        Backend.await(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        Intent album = shadowOf(activity).getNextStartedActivityForResult().intent;
        // The album intent is also recorded as a plain started activity; taking it out keeps later
        // peekNextStartedActivity checks from seeing it.
        shadowOf(activity).getNextStartedActivity();
        File file = new File(activity.getCacheDir(), "logo" + System.nanoTime() + ".png");
        // An 8 by 8 RGB PNG is written with ImageIO into the activity's cache directory under a
        // name made unique by nanoTime.
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", file);
        ArrayList<Photo> photos = new ArrayList<>();
        photos.add(new Photo(file.getPath()));
        // The result is delivered as RESULT_OK with the file under EasyPhotos' result key, as the
        // album would return it.
        shadowOf(activity).receiveResult(album, Activity.RESULT_OK,
                new Intent().putParcelableArrayListExtra(EasyPhotos.RESULT_PHOTOS, photos));
        View cover = activity.findViewById(R.id.coverImg);
        Backend.await(() -> cover.getVisibility() == View.VISIBLE);
    }

    /** Signs in as an existing user, as LoginActivity leaves the app after a login. */
    private static void signInAs(Model.User user) {
        // Issues a new token and stores token, uid, phone and the login flag, the values the app
        // reads after a login.
        State state = Backend.server().state();
        String token;
        synchronized (state) {
            token = state.issueToken(user.id).token;
        }
        Context app = RuntimeEnvironment.getApplication();
        SpUtils.setToken(app, token);
        SpUtils.setUid(app, user.id);
        SpUtils.setMoblie(app, user.phone);
        SpUtils.setLogin(app, true);
    }

    /** A request of another user's app to the server: the answer's message. */
    private static String post(Model.User user, String path, String form) throws Exception {
        // Each call issues a new token for the user and sends it in the token header with a form
        // body.
        State state = Backend.server().state();
        String token;
        synchronized (state) {
            token = state.issueToken(user.id).token;
        }
        HttpURLConnection http = (HttpURLConnection) new URL(Backend.server().baseUrl() + path).openConnection();
        http.setRequestMethod("POST");
        http.setRequestProperty("token", token);
        http.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        http.setDoOutput(true);
        http.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
        // getInputStream throws for an HTTP error status, so a refusal checked by a caller must
        // come back as JSON whose message field is read here.
        try (InputStreamReader in = new InputStreamReader(http.getInputStream(), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(in).getAsJsonObject().get("message").getAsString();
        }
    }

    private static String status(Model.CorpsMember m) {
        State state = Backend.server().state();
        synchronized (state) {
            // The status is read under the lock, since the server changes these rows while tests
            // wait.
            return m.status;
        }
    }

    private static <T extends Activity> T open(Class<T> type, JumpParameter parameter) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type)
                .putExtra("com.kongzue.baseframework.JumpParameter", parameter);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The shown fragment of this class in an activity (or in one of its fragments). */
    private static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        // Searches the fragment tree breadth-first: each fragment's children are appended to the
        // list while it is walked by index; unlike FriendMsgTest, it does not wait and throws if
        // none is found.
        List<Fragment> all = new ArrayList<>(activity.getSupportFragmentManager().getFragments());
        for (int i = 0; i < all.size(); i++) {
            if (type.isInstance(all.get(i))) {
                return type.cast(all.get(i));
            }
            all.addAll(all.get(i).getChildFragmentManager().getFragments());
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** The parameters of the activity this one started last, which must be of the given class. */
    private static JumpParameter jumped(Activity from, Class<? extends Activity> type) {
        // Takes the next started intent, checks its target class, and returns its JumpParameter
        // extra.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return (JumpParameter) intent.getSerializableExtra("com.kongzue.baseframework.JumpParameter");
    }

    /** The first visible view whose text is exactly this, or null. */
    private static TextView findText(View view, String text) {
        // A view that is not VISIBLE ends the search of its whole subtree, so hidden dialogs and
        // tabs are skipped.
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        // The match is exact on the whole text, and the search is depth-first in child order.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }


    /** Clicks the view that shows this text, or the nearest of its parents that takes clicks. */
    private static void clickText(View root, String text) {
        View view = findText(root, text);
        // Climbs from the text to the nearest ancestor with a click listener; without one, the
        // climb ends at the top view.
        while (view != null && !view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        assertTrue("no view shows " + text, view != null);
        Backend.click(view);
    }

    /** The list row (a direct child of a RecyclerView) that shows this text. */
    private static View rowWith(View root, String text) {
        View view = findText(root, text);
        // Climbs from the text until its parent is a RecyclerView, so the row's own buttons can be
        // found inside the returned view.
        while (view != null && !(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        assertTrue("no row shows " + text, view != null);
        return view;
    }
}
