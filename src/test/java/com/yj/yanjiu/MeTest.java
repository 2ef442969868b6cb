/*
 * Robolectric tests that drive the Me tab of MainActivity and the screens it opens against a stub
 * server, whose State the tests seed beforehand and inspect afterwards. Each test signs users in
 * through Backend, adds records to State inside synchronized(state), builds activities with
 * Robolectric and taps their views. It then uses Backend.await to wait for asynchronous answers
 * before asserting on view texts, recorded intents, toasts and State. The private helpers find
 * views by text or by type, turn the last recorded intent into a running activity, and walk the
 * photo album and wheel pickers. Two tests also tap or refresh while still holding the State lock,
 * to act before a request has been answered.
 */
package com.yj.yanjiu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.contrarywind.view.WheelView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.huantansheng.easyphotos.ui.EasyPhotosActivity;
import com.kongzue.baseframework.util.JumpParameter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.wrapper.RefreshFooterWrapper;
import com.yj.yanjiu.entity.RankEntity;
import com.yj.yanjiu.ui.activity.AboutActivity;
import com.yj.yanjiu.ui.activity.AddLabelActivity;
import com.yj.yanjiu.ui.activity.BoxDetailActivity;
import com.yj.yanjiu.ui.activity.BubbleRequestActivity;
import com.yj.yanjiu.ui.activity.FeedbackActivity;
import com.yj.yanjiu.ui.activity.HeBoxActivity;
import com.yj.yanjiu.ui.activity.HelpActivity;
import com.yj.yanjiu.ui.activity.LoginActivity;
import com.yj.yanjiu.ui.activity.MainActivity;
import com.yj.yanjiu.ui.activity.MessageActivity;
import com.yj.yanjiu.ui.activity.MissionDetailActivity;
import com.yj.yanjiu.ui.activity.PrivateActivity;
import com.yj.yanjiu.ui.activity.ProfileActivity;
import com.yj.yanjiu.ui.activity.RankActivity;
import com.yj.yanjiu.ui.activity.RecentlyActivity;
import com.yj.yanjiu.ui.activity.RecommendMineActivity;
import com.yj.yanjiu.ui.activity.RecommendTaActivity;
import com.yj.yanjiu.ui.activity.SettingActivity;
import com.yj.yanjiu.ui.activity.UpdateUserinfoActivity;
import com.yj.yanjiu.ui.adapter.HeBoxAdapter;
import com.yj.yanjiu.ui.adapter.RankAdapter;
import com.yj.yanjiu.ui.dialog.InviteGroupDialog;
import com.yj.yanjiu.ui.fragment.BoxRecentlyFragment;
import com.yj.yanjiu.ui.fragment.MissionRecentlyFragment;
import com.yj.yanjiu.ui.fragment.RecommendMineBFragment;
import com.yj.yanjiu.ui.fragment.RecommendMineMFragment;
import com.yj.yanjiu.ui.fragment.RecommendTaBFragment;
import com.yj.yanjiu.ui.fragment.RecommendTaMFragment;
import com.yj.yanjiu.util.SpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import stubserver.Model;
import stubserver.State;

/** The Me tab and what it opens. */
@RunWith(RobolectricTestRunner.class)
public class MeTest {

    /** The Me tab shows the counters the server computes and the friend-request dot. */
    @Test
    public void meTabShowsCountersAndRequestDot() {
        // Three users are signed in in this order, and the Me tab below shows the last one's name,
        // so the order decides whose page is opened.
        Model.User asking = Backend.signIn("申请人");
        Model.User friend = Backend.signIn("老朋友");
        Model.User me = Backend.signIn("我的页");
        State state = Backend.server().state();
        // All State changes happen under the State monitor because the stub server reads the same
        // object while answering the app.
        synchronized (state) {
            // Seeds the coin counter that is later expected to read "30".
            me.points = 30;
            addBox(state, me.id, "我的匣子");
            // One NORMAL record toward me is expected as friend count 1, while the PENDING record
            // from the asker is not counted and only lights the request dot.
            addFriendship(state, friend.id, me.id, "NORMAL");
            addFriendship(state, asking.id, me.id, "PENDING");
        }
        MainActivity main = openMeTab();
        View read = main.findViewById(R.id.read);
        // Both conditions are awaited because the user name and the dot come from asynchronous
        // answers; once they show, the counter fields below are read without further waiting.
        Backend.await(() -> "我的页".equals(text(main, R.id.userName)) && read.getVisibility() == View.VISIBLE);
        assertEquals("30", text(main, R.id.coin));
        assertEquals("1", text(main, R.id.focus));
        assertEquals("1", text(main, R.id.friend));
        // No detail screen was opened by this user, so the recently-viewed counter stays at zero.
        assertEquals("0", text(main, R.id.recently));

        click(main, R.id.rTaLayout);
        // Robolectric only records the intent here, and getNextStartedActivity takes it off the
        // recorded queue, so each intent can be read once.
        Intent requests = shadowOf(main).getNextStartedActivity();
        assertEquals(BubbleRequestActivity.class.getName(), requests.getComponent().getClassName());
        // The request screen is opened on page index 1, passed inside the JumpParameter extra
        // rather than as a plain intent extra.
        assertEquals(1, jumpParameter(requests).getInt("page"));
    }

    /** Logged out, the Me tab shows placeholders and its entries lead to the login screen. */
    @Test
    public void loggedOutMeTabAsksToLogIn() {
        Backend.server();
        // The login flag is cleared after the server is reached, so MainActivity builds the tab in
        // its logged-out state.
        SpUtils.setLogin(RuntimeEnvironment.getApplication(), false);
        MainActivity main = openMeTab();
        assertEquals("请登录/注册", text(main, R.id.userName));
        assertEquals("--", text(main, R.id.coin));
        assertEquals(View.GONE, main.findViewById(R.id.read).getVisibility());
        // With no login, the rank entry starts LoginActivity instead of RankActivity.
        click(main, R.id.oRankLayout);
        assertEquals(LoginActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Another user's profile (opened with the id, as the rank list and friend lists do):
     * chat, invite them to my group, their boxes. Adding and removing the friend: next test.
     */
    @Test
    public void anotherUsersProfile() {
        Model.User other = Backend.signIn("对方");
        Model.User me = Backend.signIn("看主页的人");
        State state = Backend.server().state();
        Model.Corps corps;
        synchronized (state) {
            addBox(state, other.id, "对方的匣子");
            corps = addCorps(state, me.id, "我的兵团");
        }
        // Opening with another user's id makes the edit button hidden, which the next assertion
        // relies on to tell a foreign profile from one's own.
        ProfileActivity profile = openProfile(other.id).get();
        Backend.await(() -> "对方".equals(text(profile, R.id.userName)));
        assertEquals(View.GONE, profile.findViewById(R.id.update).getVisibility());

        click(profile, R.id.userMessage);
        // The chat handoff is checked through log lines tagged TUICore that name the one-to-one
        // chat activity and carry chatId set to the other user's id; no chat activity intent is
        // asserted.
        assertTrue(ShadowLog.getLogsForTag("TUICore").stream()
                .anyMatch(l -> l.msg.contains("TUIC2CChatActivity") && l.msg.contains("chatId=" + other.id)));

        click(profile, R.id.userInvite);
        // The invite dialog appears only after the group list has loaded, so the test waits for it
        // to become the latest dialog.
        Backend.await(() -> ShadowDialog.getLatestDialog() instanceof InviteGroupDialog);
        RecyclerView groups = ShadowDialog.getLatestDialog().findViewById(R.id.recycle);
        // Rows are bound only after the list answer arrives and a layout pass runs, so the first
        // holder is awaited before row(groups, 0) is read.
        Backend.await(() -> groups.findViewHolderForAdapterPosition(0) != null);
        assertTrue(Backend.texts(row(groups, 0)).contains("我的兵团"));
        // Tapping the group row sends the invitation; success is checked both by the toast text
        // and by a CorpsMember record with status "invited" for the other user.
        Backend.click(row(groups, 0));
        Backend.await(() -> shows(profile, "邀请成功"));
        synchronized (state) {
            assertTrue(state.corpsMembers.stream()
                    .anyMatch(m -> m.corpsId == corps.id && m.memberId == other.id && "invited".equals(m.status)));
        }

        click(profile, R.id.userBox);
        HeBoxActivity boxes = Backend.follow(profile);
        Backend.await(() -> shows(boxes, "对方的匣子"));
        // The title combines the other user's nickname with the box suffix, so it is checked next
        // to the box name.
        assertTrue(shows(boxes, "对方的宝盒"));
        // pulled to refresh: a row still on screen until the answer comes opens nothing
        RecyclerView list = boxes.findViewById(R.id.recycle);
        // The row view is captured before refreshing so that, once the list is cleared, it is a
        // stale view still attached to the screen.
        View stale = row(list, 0);
        // Refreshing while holding the lock leaves the adapter empty until the lock is released,
        // so the click on the stale row lands while there is no data behind it.
        synchronized (state) {
            ((SmartRefreshLayout) boxes.findViewById(R.id.smartRefresh)).autoRefresh();
            Backend.await(() -> ((HeBoxAdapter) list.getAdapter()).getData().isEmpty());
            Backend.click(stale);
        }
        // No intent was recorded, so the stale row opened nothing; after the lock is released the
        // list fills again.
        assertEquals(null, shadowOf(boxes).getNextStartedActivity());
        Backend.await(() -> shows(boxes, "对方的匣子"));
    }

    /**
     * Friends: ask from the profile (asking twice is refused); once friends, remove after
     * the confirmation; the button then asks again instead of removing again.
     */
    @Test
    public void friendAddedRemovedAndAskedAgain() {
        Model.User other = Backend.signIn("好友甲");
        Model.User me = Backend.signIn("好友乙");
        State state = Backend.server().state();
        ActivityController<ProfileActivity> controller;
        // The three taps happen inside the lock, before the profile answer can be applied.
        synchronized (state) {
            // tapped before the profile has come back: the buttons wait for it
            controller = openProfile(other.id);
            click(controller.get(), R.id.addFriend);
            click(controller.get(), R.id.userBox);
            click(controller.get(), R.id.userMessage);
        }
        ProfileActivity profile = controller.get();
        // None of the early taps started another screen; the message tap records no intent either.
        assertEquals(null, shadowOf(profile).getNextStartedActivity());
        Backend.await(() -> "好友甲".equals(text(profile, R.id.userName)));
        // The first tap sends a request; the second is refused with a toast because a request is
        // already pending.
        click(profile, R.id.addFriend);
        Backend.await(() -> shows(profile, "申请成功"));
        click(profile, R.id.addFriend);
        Backend.await(() -> "已发送过好友申请，请等待对方同意".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));

        synchronized (state) {
            // The record is flipped to NORMAL directly in State, standing in for the other user's
            // acceptance, and pause/resume makes the profile reload so the button turns into
            // "remove friend".
            state.friendRecord(me.id, other.id).status = "NORMAL";
        }
        controller.pause().resume();
        Backend.await(() -> "取消好友".equals(text(profile, R.id.addFriend)));
        click(profile, R.id.addFriend);
        // The confirmation is a DialogX dialog drawn into the activity's own window, so its
        // positive button is found through the decor view by the library's resource id.
        View ok = profile.getWindow().getDecorView().findViewById(com.kongzue.dialogx.R.id.btn_selectPositive);
        Backend.click(ok);
        Backend.await(() -> shows(profile, "删除成功"));
        synchronized (state) {
            // Confirming deletes the friend record in State instead of changing its status.
            assertTrue(state.friendRecord(me.id, other.id) == null);
        }
        // The button text is reset right after the delete succeeds, without a reload.
        assertEquals("添加好友", text(profile, R.id.addFriend));

        // The third tap sends a new request; the record is created by the server asynchronously,
        // so it is polled under the lock and then expected to be PENDING.
        click(profile, R.id.addFriend);
        Backend.await(() -> {
            synchronized (state) {
                return state.friendRecord(me.id, other.id) != null;
            }
        });
        synchronized (state) {
            assertEquals("PENDING", state.friendRecord(me.id, other.id).status);
        }
    }

    /**
     * Me tab -> own profile -> edit: avatar from the album uploaded, the fields, grade,
     * education, the city picker, then the interest tags and save; the profile shows it on return.
     */
    @Test
    public void editOwnProfile() throws IOException {
        Model.User me = Backend.signIn("编辑前");
        State state = Backend.server().state();
        MainActivity main = openMeTab();
        click(main, R.id.profile);
        // The controller is kept so the profile can be paused and resumed later to reload after
        // the edit.
        ActivityController<ProfileActivity> profileController = followController(main);
        ProfileActivity profile = profileController.get();
        Backend.await(() -> "编辑前".equals(text(profile, R.id.userName)));
        // On one's own profile the add-friend button is hidden and the edit button is shown.
        assertEquals(View.GONE, profile.findViewById(R.id.addFriend).getVisibility());

        click(profile, R.id.update);
        ActivityController<UpdateUserinfoActivity> editor = followController(profile);
        UpdateUserinfoActivity edit = editor.get();
        Backend.await(() -> "编辑前".equals(text(edit, R.id.nameEt)));
        // The file count is taken first so that the avatar upload can be detected as growth in
        // State.files.
        int files;
        synchronized (state) {
            files = state.files.size();
        }
        pickPhoto(editor, R.id.avatar);
        Backend.await(() -> {
            synchronized (state) {
                return state.files.size() > files;
            }
        });
        ((EditText) edit.findViewById(R.id.nameEt)).setText("编辑后");
        click(edit, R.id.radioWoman);
        ((EditText) edit.findViewById(R.id.schoolEt)).setText("研鸠大学");
        ((EditText) edit.findViewById(R.id.majorEt)).setText("材料学");
        ((EditText) edit.findViewById(R.id.signEt)).setText("天天向上");
        // Wheel row 2 gives the grade text asserted below and is saved as grade 2; education row 1
        // is saved as "BACHELOR".
        click(edit, R.id.gradeEt);
        pickInWheel(ShadowDialog.getLatestDialog(), 2);
        click(edit, R.id.educationEt);
        pickInWheel(ShadowDialog.getLatestDialog(), 1);
        assertEquals("二年级", text(edit, R.id.gradeEt));
        assertEquals("本科", text(edit, R.id.educationEt));
        // The city picker is confirmed without choosing anything, so its preselected value is
        // taken; the test only requires it to be non-blank and stored unchanged on the server.
        click(edit, R.id.addressEt);
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        String city = text(edit, R.id.addressEt);
        assertTrue(city.trim().length() > 0);

        // The editor does not save by itself; the fields are sent only when the label screen
        // saves, as the nickname test further down also checks.
        click(edit, R.id.next);
        AddLabelActivity labels = Backend.follow(edit);
        ((EditText) labels.findViewById(R.id.labelEt)).setText("材料");
        click(labels, R.id.add);
        assertTrue(shows(labels, "材料"));
        click(labels, R.id.save);
        Backend.await(() -> shows(labels, "保存成功"));
        synchronized (state) {
            assertEquals("编辑后", me.nickname);
            assertEquals("FEMALE", me.gender);
            assertEquals("研鸠大学", me.schoolName);
            assertEquals("材料学", me.majorName);
            assertEquals(2, me.grade);
            assertEquals("BACHELOR", me.education);
            assertEquals(city, me.location);
            assertEquals("天天向上", me.signature);
            assertEquals(Arrays.asList("材料"), me.tags);
            // The stored avatar is an absolute URL under the stub's base URL that ends with the
            // key of an uploaded file.
            assertTrue(me.profilePicture.startsWith(Backend.server().baseUrl()));
            assertTrue(state.files.keySet().stream().anyMatch(me.profilePicture::endsWith));
        }

        // Pause and resume make the profile fetch the user again, so the new name, tag and school
        // appear without reopening it.
        profileController.pause().resume();
        Backend.await(() -> "编辑后".equals(text(profile, R.id.userName)));
        assertTrue(shows(profile, "材料"));
        assertTrue(shows(profile, "研鸠大学"));
    }

    /** The edit screens refuse a profile without a nickname, and a save without tags. */
    @Test
    public void profileNeedsNicknameAndTags() {
        Model.User me = Backend.signIn("必填项");
        State state = Backend.server().state();
        // School, location and avatar are filled in beforehand so that the refusals below come
        // from the nickname and the tags.
        synchronized (state) {
            me.schoolName = "研鸠大学";
            me.location = "北京市 北京市 东城区";
            me.profilePicture = Backend.server().baseUrl() + "avatar.png";
        }
        // The editor is built directly without a profile screen in front of it; it loads the
        // signed-in user on its own.
        UpdateUserinfoActivity edit = Robolectric.buildActivity(UpdateUserinfoActivity.class).setup().get();
        Backend.await(() -> "必填项".equals(text(edit, R.id.nameEt)));
        ((EditText) edit.findViewById(R.id.nameEt)).setText("");
        click(edit, R.id.next);
        assertEquals("请输入昵称", ShadowToast.getTextOfLatestToast());
        // A refused step records no started activity.
        assertTrue(shadowOf(edit).getNextStartedActivity() == null);

        ((EditText) edit.findViewById(R.id.nameEt)).setText("改了名");
        click(edit, R.id.next);
        AddLabelActivity labels = Backend.follow(edit);
        // Saving without adding a label is refused, and the unchanged nickname in State shows that
        // nothing from the editor was sent.
        click(labels, R.id.save);
        assertEquals("请添加标签", ShadowToast.getTextOfLatestToast());
        synchronized (state) {
            assertEquals("必填项", me.nickname);
        }
    }

    /**
     * Me tab -> settings: the notification switch shows the system state and leads to the
     * system page; the privacy switches show granted permissions and ask for missing ones; clear
     * cache after the confirmation.
     */
    @Test
    public void settingsSwitchesAndCache() throws IOException {
        Backend.signIn("设置者");
        Application app = RuntimeEnvironment.getApplication();
        // The app keeps the switch states in this preferences file, which the test reads to see
        // what each screen recorded.
        SharedPreferences prefs = app.getSharedPreferences("yanjiu", Context.MODE_PRIVATE);
        MainActivity main = openMeTab();
        click(main, R.id.setting);
        SettingActivity settings = Backend.follow(main);

        click(settings, R.id.messageLayout);
        ActivityController<MessageActivity> notify = followController(settings);
        // Robolectric reports notifications as enabled by default, so merely opening the screen
        // stores true.
        assertTrue(prefs.getBoolean("setting_system_notify", false));
        click(notify.get(), R.id.messageButton);
        Intent system = shadowOf(notify.get()).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, system.getAction());
        assertEquals("package:com.yj.yanjiu", system.getDataString());
        // Notifications are turned off in the shadow, and pause/resume makes the screen read the
        // system state again and store false.
        shadowOf(app.getSystemService(NotificationManager.class)).setNotificationsEnabled(false);
        notify.pause().resume();
        assertTrue(!prefs.getBoolean("setting_system_notify", true));

        // With camera and storage already granted, those switches send the user to the system
        // settings instead of asking for permission.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.MANAGE_EXTERNAL_STORAGE);
        click(settings, R.id.privateLayout);
        PrivateActivity privacy = Backend.follow(settings);
        click(privacy, R.id.cameraButton);
        assertEquals(Settings.ACTION_SETTINGS, shadowOf(privacy).getNextStartedActivity().getAction());
        click(privacy, R.id.albumButton);
        assertEquals(Settings.ACTION_SETTINGS, shadowOf(privacy).getNextStartedActivity().getAction());
        // Location is not granted, so its switch asks for ACCESS_FINE_LOCATION alone.
        click(privacy, R.id.positionButton);
        ShadowActivity.PermissionsRequest asked = shadowOf(privacy).getLastRequestedPermission();
        assertEquals(Arrays.asList(Manifest.permission.ACCESS_FINE_LOCATION), Arrays.asList(asked.requestedPermissions));
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // Robolectric records permission requests but does not answer them, so the grant is
        // delivered by hand and the main looper is idled to run what the callback posts.
        privacy.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(prefs.getBoolean("setting_location", false));

        // A file is placed in the cache directory so that clearing the cache can be checked by its
        // absence.
        File cached = new File(app.getCacheDir(), "image.cache");
        assertTrue(cached.createNewFile());
        click(settings, R.id.cacheLayout);
        // Cache clearing waits for a confirmation dialog; only its confirm button triggers the
        // delete and the toast.
        Backend.click(ShadowDialog.getLatestDialog().findViewById(R.id.confirm));
        assertEquals("清除成功", ShadowToast.getTextOfLatestToast());
        assertTrue(!cached.exists());
    }

    /**
     * Settings -> feedback: an empty text is refused; type, text and an uploaded
     * screenshot are sent. Settings -> about opens the introduction page and the help centre.
     */
    @Test
    public void feedbackWithScreenshotAndAbout() throws IOException {
        Model.User me = Backend.signIn("反馈者");
        State state = Backend.server().state();
        MainActivity main = openMeTab();
        click(main, R.id.setting);
        SettingActivity settings = Backend.follow(main);
        click(settings, R.id.feedbackLayout);
        ActivityController<FeedbackActivity> feedbackScreen = followController(settings);
        FeedbackActivity feedback = feedbackScreen.get();
        // The second feedback type is chosen; it is later expected as the genre text stored by the
        // server.
        click(feedback, R.id.type2);
        ((EditText) feedback.findViewById(R.id.inputEt)).setText("   ");
        click(feedback, R.id.submit);
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());

        // The cover view turns visible once the picked screenshot has been uploaded, which is the
        // signal to continue.
        pickPhoto(feedbackScreen, R.id.uploadLayout);
        View cover = feedback.findViewById(R.id.cover);
        Backend.await(() -> cover.getVisibility() == View.VISIBLE);
        ((EditText) feedback.findViewById(R.id.inputEt)).setText("列表加载有点慢");
        click(feedback, R.id.submit);
        Backend.await(() -> shows(feedback, "反馈成功"));
        synchronized (state) {
            List<Model.Feedback> mine = state.feedbacks.stream().filter(f -> f.userId == me.id).collect(Collectors.toList());
            assertEquals(1, mine.size());
            assertEquals("改进建议", mine.get(0).genre);
            assertEquals("列表加载有点慢", mine.get(0).content);
            // The feedback's images field ends with the key of a file the stub stored.
            assertTrue(state.files.keySet().stream().anyMatch(mine.get(0).images::endsWith));
        }
        // After a successful submit the feedback screen finishes itself.
        Backend.await(feedback::isFinishing);

        click(settings, R.id.aboutLayout);
        AboutActivity about = Backend.follow(settings);
        click(about, R.id.introLayout);
        // The introduction page is opened by passing a url extra that points to the about-us page.
        assertTrue(shadowOf(about).getNextStartedActivity().getStringExtra("url").endsWith("/app/aboutus.html"));
        click(about, R.id.helpLayout);
        assertEquals(HelpActivity.class.getName(), shadowOf(about).getNextStartedActivity().getComponent().getClassName());
    }

    /** Me tab -> rank: users ordered by the boxes they made; a row opens that profile. */
    @Test
    public void rankByBoxesOpensProfile() {
        Model.User maker = Backend.signIn("榜上有名");
        State state = Backend.server().state();
        synchronized (state) {
            // Four boxes give this user a known count, shown on the row as the box count text.
            for (int i = 0; i < 4; i++) {
                addBox(state, maker.id, "排行匣子" + i);
            }
        }
        MainActivity main = openMeTab();
        click(main, R.id.oRankLayout);
        RankActivity rank = Backend.follow(main);
        RecyclerView list = rank.findViewById(R.id.recycle);
        // The test waits for more than two rows so that both names compared below are present.
        Backend.await(() -> ((RankAdapter) list.getAdapter()).getData().size() > 2);
        List<String> names = ((RankAdapter) list.getAdapter()).getData().stream()
                .map(RankEntity.ListBean::getNickname).collect(Collectors.toList());
        int row = names.indexOf("榜上有名");
        assertTrue(row >= 0 && row < names.indexOf("研鸠学者"));
        View item = row(list, row);
        List<String> shown = Backend.texts(item);
        // The rank cell shows the one-based position, for example index 0 shows "1", followed by
        // the nickname and the box count.
        assertEquals(Arrays.asList(String.valueOf(row + 1), "榜上有名", "4个宝盒"), shown);
        Backend.click(item);
        Intent open = shadowOf(rank).getNextStartedActivity();
        assertEquals(ProfileActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(maker.id, jumpParameter(open).getInt("id"));
    }

    /**
     * After opening a task and a box, the Me tab counts two views and "recently viewed"
     * lists them under its two tabs; a row opens the detail again.
     */
    @Test
    public void recentlyViewedTaskAndBox() {
        Model.User me = Backend.signIn("浏览者");
        State state = Backend.server().state();
        // Detail screens are built with a JumpParameter id (task 2, box 4); opening them makes the
        // server count views for the signed-in user, awaited below as two.
        MissionDetailActivity task = Robolectric.buildActivity(MissionDetailActivity.class, jump(MissionDetailActivity.class, 2)).setup().get();
        Backend.await(() -> shows(task, "农田土壤湿度低功耗监测"));
        Robolectric.buildActivity(BoxDetailActivity.class, jump(BoxDetailActivity.class, 4)).setup();
        Backend.await(() -> {
            synchronized (state) {
                return state.viewCountOf(me.id) == 2;
            }
        });

        MainActivity main = openMeTab();
        Backend.await(() -> "2".equals(text(main, R.id.recently)));
        click(main, R.id.recentlyLayout);
        RecentlyActivity recently = Backend.follow(main);
        RecyclerView tasks = list(recently, MissionRecentlyFragment.class);
        // The count and the bound holder are both awaited because the list loads asynchronously.
        Backend.await(() -> tasks.getAdapter().getItemCount() == 1 && tasks.findViewHolderForAdapterPosition(0) != null);
        assertTrue(Backend.texts(row(tasks, 0)).contains("农田土壤湿度低功耗监测"));
        Backend.click(row(tasks, 0));
        assertEquals(2, jumpParameter(shadowOf(recently).getNextStartedActivity()).getInt("id"));

        // The box tab's fragment is created only when that tab is selected, so its list is awaited
        // until it is non-null.
        clickTab(recently.findViewById(R.id.tablayout), "宝盒");
        Backend.await(() -> list(recently, BoxRecentlyFragment.class) != null);
        RecyclerView boxes = list(recently, BoxRecentlyFragment.class);
        Backend.await(() -> boxes.getAdapter().getItemCount() == 1 && boxes.findViewHolderForAdapterPosition(0) != null);
        assertTrue(Backend.texts(row(boxes, 0)).contains("腕带加速度跌倒识别模型"));
        Backend.click(row(boxes, 0));
        Intent open = shadowOf(recently).getNextStartedActivity();
        assertEquals(BoxDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(4, jumpParameter(open).getInt("id"));
    }

    /**
     * What I recommended (a task to a friend) and what was recommended to me (a box), each
     * listed with the other user; rows open the task's friend and the box.
     */
    @Test
    public void recommendedByMeAndToMe() {
        Model.User friend = Backend.signIn("推荐好友");
        Model.User me = Backend.signIn("推荐者");
        State state = Backend.server().state();
        synchronized (state) {
            // The friendship runs from me to the friend; one task is recommended by me and one box
            // is recommended to me.
            addFriendship(state, me.id, friend.id, "NORMAL");
            addRecommend(state, "task", 3, me.id, friend.id);
            addRecommend(state, "box", 4, friend.id, me.id);
        }
        MainActivity main = openMeTab();
        click(main, R.id.reMyLayout);
        RecommendMineActivity mine = Backend.follow(main);
        RecyclerView tasks = list(mine, RecommendMineMFragment.class);
        Backend.await(() -> tasks.getAdapter().getItemCount() == 1 && tasks.findViewHolderForAdapterPosition(0) != null);
        assertTrue(Backend.texts(row(tasks, 0)).containsAll(Arrays.asList("校园二手教材流转平台", "推荐好友")));
        // Inside a row, the user area opens that user's profile, so its id is the friend's rather
        // than the task's.
        Backend.click(row(tasks, 0).findViewById(R.id.userLayout));
        assertEquals(friend.id, jumpParameter(shadowOf(mine).getNextStartedActivity()).getInt("id"));

        click(main, R.id.reTaLayout);
        RecommendTaActivity toMe = Backend.follow(main);
        clickTab(toMe.findViewById(R.id.tablayout), "宝盒");
        Backend.await(() -> list(toMe, RecommendTaBFragment.class) != null);
        RecyclerView boxes = list(toMe, RecommendTaBFragment.class);
        Backend.await(() -> boxes.getAdapter().getItemCount() == 1 && boxes.findViewHolderForAdapterPosition(0) != null);
        assertTrue(Backend.texts(row(boxes, 0)).containsAll(Arrays.asList("腕带加速度跌倒识别模型", "推荐好友")));
        Backend.click(row(boxes, 0));
        Intent open = shadowOf(toMe).getNextStartedActivity();
        assertEquals(BoxDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(4, jumpParameter(open).getInt("id"));
    }

    /** An expired login: in each of the four recommendation lists a load-more that the server refuses ends. */
    @Test
    public void recommendListsEndRefusedLoadMore() {
        Backend.signIn("过期推荐者");
        // An expired token makes the server refuse every request from the four lists.
        SpUtils.setToken(RuntimeEnvironment.getApplication(), "expired");
        List<Class<? extends Fragment>> lists = Arrays.asList(RecommendMineMFragment.class, RecommendMineBFragment.class,
                RecommendTaMFragment.class, RecommendTaBFragment.class);
        // Indices 0 and 1 use the mine screen and 2 and 3 the received screen; odd indices switch
        // to the box tab, for example i=3 gives RecommendTaActivity and RecommendTaBFragment.
        for (int i = 0; i < 4; i++) {
            Class<? extends FragmentActivity> host = i < 2 ? RecommendMineActivity.class : RecommendTaActivity.class;
            FragmentActivity screen = Robolectric.buildActivity(host).setup().get();
            if (i % 2 == 1) {
                clickTab(screen.findViewById(R.id.tablayout), "宝盒");
            }
            Class<? extends Fragment> type = lists.get(i);
            // The empty view marks that the refused first load has ended, so load-more can be
            // started from a settled list.
            Backend.await(() -> list(screen, type) != null && ((BaseQuickAdapter<?, ?>) list(screen, type).getAdapter()).hasEmptyView());
            SmartRefreshLayout refresh = (SmartRefreshLayout) list(screen, type).getParent();
            int toasts = ShadowToast.shownToastCount();
            // A bare footer is installed so that autoLoadMore has a footer to run; the wait below
            // requires a new toast and the layout back in RefreshState.None.
            refresh.setRefreshFooter(new RefreshFooterWrapper(new View(screen)));
            refresh.autoLoadMore();
            Backend.await(() -> ShadowToast.shownToastCount() > toasts && refresh.getState() == RefreshState.None);
        }
    }

    // ---- helpers ----

    private static Intent jump(Class<? extends Activity> screen, int id) {
        // Screens of this framework read their arguments from a serialized JumpParameter under
        // this extra key, so the id travels inside it.
        return new Intent(RuntimeEnvironment.getApplication(), screen)
                .putExtra("com.kongzue.baseframework.JumpParameter", new JumpParameter().put("id", id));
    }

    private static JumpParameter jumpParameter(Intent intent) {
        return (JumpParameter) intent.getSerializableExtra("com.kongzue.baseframework.JumpParameter");
    }

    /** The list of the given fragment in an activity's pager, or null while it is not created. */
    private static RecyclerView list(FragmentActivity activity, Class<? extends Fragment> type) {
        // The first created fragment of the type whose view exists supplies its list; a fragment
        // not yet laid out is skipped, giving null.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.getView() != null) {
                return f.getView().findViewById(R.id.recycle);
            }
        }
        return null;
    }

    /** The row view at a position, scrolled into view. */
    private static View row(RecyclerView list, int position) {
        // Scrolling and then idling the main looper lets the list lay out the row, so that a
        // holder exists for the position.
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Taps the tab with this title in a tab bar. */
    private static void clickTab(View tabs, String title) {
        // The text view itself usually has no click listener, so the loop climbs to the first
        // ancestor that has one and taps it.
        View view = findText(tabs, title);
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        Backend.click(view);
    }

    private static View findText(View root, String text) {
        // A depth-first search that returns the first view whose full text equals the given
        // string; contentEquals also compares styled text.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = findText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Ids come from State's counter for the "recommend" kind; kind and targetId name the
     * recommended task or box, and createdBy/targetUserId give its direction.
     */
    private static void addRecommend(State state, String kind, int targetId, int from, int to) {
        Model.Recommend r = new Model.Recommend();
        r.id = state.nextId("recommend");
        r.kind = kind;
        r.targetId = targetId;
        r.createdBy = from;
        r.targetUserId = to;
        r.time = State.now();
        state.recommends.add(r);
    }

    /** Starts the activity that the given one asked for last, keeping its controller. */
    @SuppressWarnings("unchecked")
    private static <T extends Activity> ActivityController<T> followController(Activity from) {
        // The intent recorded last is started as a real activity, so its controller can pause and
        // resume it later.
        Intent intent = shadowOf(from).getNextStartedActivity();
        try {
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(type, intent).setup();
        } catch (ClassNotFoundException e) {
            // A class name that cannot be loaded fails the test as an assertion error instead of a
            // checked exception.
            throw new AssertionError(e);
        }
    }

    /**
     * Grants the storage and camera permissions, taps the upload view, picks "album" in the menu
     * and a picture there; the screen pauses while the album is open, gets its result and resumes.
     */
    private static void pickPhoto(ActivityController<? extends Activity> screen, int uploadView) throws IOException {
        Application app = RuntimeEnvironment.getApplication();
        // Both permissions are granted first so that the upload menu can reach the album.
        shadowOf(app).grantPermissions("android.permission.MANAGE_EXTERNAL_STORAGE", "android.permission.CAMERA");
        // A 40 by 30 green PNG is written to the app's external pictures folder so the album has a
        // picture to list.
        File picture = new File(app.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "me.png");
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.GREEN);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Activity activity = screen.get();
        click(activity, uploadView);
        View decor = activity.getWindow().getDecorView();
        // The action menu is drawn into the activity's window after the tap, so its album entry is
        // awaited before it is tapped.
        Backend.await(() -> decor.findViewById(R.id.text2) != null);
        Backend.click(decor.findViewById(R.id.text2));
        Intent album = shadowOf(activity).getNextStartedActivity();
        // The screen is paused before the picker starts, following the lifecycle of opening
        // another activity.
        screen.pause();
        ActivityController<EasyPhotosActivity> picker = Robolectric.buildActivity(EasyPhotosActivity.class, album).setup();
        // The first item of the picker's list is chosen as the picture.
        find(picker.get().getWindow().getDecorView(), ListView.class).performItemClick(null, 0, 0);
        // The picker is finished and destroyed before its result is read from its shadow and
        // handed back to the screen, which then resumes.
        picker.pause().stop().destroy();
        shadowOf(activity).receiveResult(album, shadowOf(picker.get()).getResultCode(), shadowOf(picker.get()).getResultIntent());
        screen.resume();
    }

    /** Taps a row of the wheel in a picker dialog, then its confirm button. */
    private static void pickInWheel(Dialog dialog, int row) {
        // The first WheelView in the dialog gets the row index, then btn2 confirms the choice.
        find(dialog.getWindow().getDecorView(), WheelView.class).performItemClick(null, row, 0);
        Backend.click(dialog.findViewById(R.id.btn2));
    }

    private static void clickText(View root, String text) {
        Backend.click(findText(root, text));
    }

    private static <T extends View> T find(View root, Class<T> type) {
        // A depth-first search that returns the first view of the type, starting with the root
        // itself, or null.
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void click(Activity activity, int id) {
        Backend.click(activity.findViewById(id));
    }

    private static ActivityController<ProfileActivity> openProfile(int userId) {
        // The profile is built with the user id in its JumpParameter, as the rank and friend lists
        // pass it.
        return Robolectric.buildActivity(ProfileActivity.class, jump(ProfileActivity.class, userId)).setup();
    }

    /** Whether the activity's window shows the text (DialogX dialogs are drawn into it). */
    private static boolean shows(Activity activity, String text) {
        // Texts are gathered from the whole decor view, so toasts drawn by DialogX and dialog
        // texts count as shown.
        return Backend.texts(activity.getWindow().getDecorView()).contains(text);
    }

    /**
     * A corps tied to task 1 with shares 50, 30 and 20, together 100; the creator is also added as
     * a member with status "creater".
     */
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
        // The first-run flag is cleared so MainActivity opens straight to its tabs, then the my
        // tab is tapped.
        SpUtils.setFirst(RuntimeEnvironment.getApplication(), false);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.my);
        return main;
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * The box is ONLINE and tied to task 1, with creation and update times equal.
     */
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

    /**
     * The record goes from the first user to the second; the tests use direction and status
     * (NORMAL or PENDING) to set who asked whom.
     */
    static void addFriendship(State state, int from, int to, String status) {
        Model.Friend f = new Model.Friend();
        f.id = state.nextId("friend");
        f.userId = from;
        f.friendId = to;
        f.status = status;
        f.createdTime = State.now();
        state.friends.add(f);
    }
}
