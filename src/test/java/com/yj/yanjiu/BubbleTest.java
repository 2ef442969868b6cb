/*
 * Drives the app's bubble screens end to end under Robolectric and checks the results in the
 * server model held by `Backend.server().state()`. Each test signs users in, opens real
 * activities, taps views and fills fields, and follows each newly started screen. It waits for
 * asynchronous list, dialog and toast updates, then asserts on the shared `State` objects under
 * its lock. The `post`, `review`, `apply` and `signInAs` helpers build the preconditions most
 * tests share. `tap`, `find`, `row`, `shown` and `fragment` locate and click views by their
 * visible text or type.
 */
package com.yj.yanjiu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.kongzue.baseframework.util.JumpParameter;
import com.kongzue.dialogx.dialogs.WaitDialog;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.yj.yanjiu.entity.MyBubbleEntity;
import com.yj.yanjiu.ui.activity.AdvancedSearchActivity;
import com.yj.yanjiu.ui.activity.BubbleDetailActivity;
import com.yj.yanjiu.ui.activity.BubbleRequestActivity;
import com.yj.yanjiu.ui.activity.BubbleSearchActivity;
import com.yj.yanjiu.ui.activity.EditBubble2Activity;
import com.yj.yanjiu.ui.activity.EditBubble2NextActivity;
import com.yj.yanjiu.ui.activity.LoginActivity;
import com.yj.yanjiu.ui.activity.MainActivity;
import com.yj.yanjiu.ui.activity.ModifyBubble2Activity;
import com.yj.yanjiu.ui.activity.ModifyBubble2NextActivity;
import com.yj.yanjiu.ui.activity.RichTextActivity;
import com.yj.yanjiu.ui.dialog.BubbleReasonDialog;
import com.yj.yanjiu.ui.dialog.BubbleRemoveDialog;
import com.yj.yanjiu.ui.dialog.BubbleReportDialog;
import com.yj.yanjiu.ui.dialog.EditBubbleDialog;
import com.yj.yanjiu.ui.dialog.InviteFriendDialog;
import com.yj.yanjiu.ui.dialog.SelectDateDialog;
import com.yj.yanjiu.ui.dialog.SendObjectShareDialog;
import com.yj.yanjiu.ui.fragment.BubbleFragment;
import com.yj.yanjiu.ui.fragment.BubbleJoinFragment;
import com.yj.yanjiu.ui.fragment.BubbleCollectFragment;
import com.yj.yanjiu.ui.fragment.BubbleRequestFragment;
import com.yj.yanjiu.ui.fragment.BubbleTaRequestFragment;
import com.yj.yanjiu.ui.fragment.Mian3Fragment;
import com.yj.yanjiu.ui.fragment.Mian5Fragment;
import com.yj.yanjiu.util.SpUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Consumer;

import jp.wasabeef.richeditor.RichEditor;
import stubserver.Model;
import stubserver.State;

/**
 * Bubbles: the feed, posting, the detail page, editing, searching and "my bubbles",
 * each from the main screen through the app's own screens against the server replacement.
 */
@RunWith(RobolectricTestRunner.class)
public class BubbleTest {

    /**
     * Shared server model, read and written by every test. Each access to its collections or model
     * fields here sits inside `synchronized (state)`, so it never overlaps other holders of that
     * lock.
     */
    private final State state = Backend.server().state();
    /**
     * Per-instance suffix appended to every name, so rows and bubbles from earlier tests on the
     * same shared state are never matched. `nanoTime` modulo 100,000,000 in base 36 has at most
     * six characters. For example, a remainder of 1295 gives "zz".
     */
    private final String tag = Long.toString(System.nanoTime() % 100_000_000L, 36);

    /**
     * JUnit runs this before each test, so every activity that opens the album finds the three
     * storage permissions already granted to the application.
     */
    @Before
    public void storageAllowed() {
        // The user has granted the album's storage access before.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                "android.permission.MANAGE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.WRITE_EXTERNAL_STORAGE");
    }

    /** The feed logged out, hiding a card, then logged in (from the feed) with the audience applied. */
    @Test
    public void feedLoggedOutThenLoggedInAndHide() {
        // Signs in the user who posts both bubbles. The viewer is created later and only logs in
        // from the feed.
        Backend.signIn("泡主" + tag);
        // A null audience action leaves the audience dialog unopened, so this bubble has no
        // audience condition.
        Model.Bubble open = post(editor(), "开放" + tag, R.id.recycle2, null);
        Model.Bubble girls = post(editor(), "女生" + tag, R.id.recycle2, d -> d.findViewById(R.id.radio33).performClick());
        // Only reviewed-and-passed bubbles are expected in other users' feeds, so both are passed
        // before the feed opens.
        review(open, true, null);
        review(girls, true, null);
        // Marks the app as logged out, so the `MainActivity` built below shows the feed logged
        // out.
        SpUtils.setLogin(RuntimeEnvironment.getApplication(), false);
        Model.User viewer;
        // The viewer is written straight into the model with a known password and a male gender.
        // Later he logs in through the real login screen, and the women-only audience must exclude
        // him.
        synchronized (state) {
            viewer = state.newUser(phone());
            viewer.nickname = "看客" + tag;
            viewer.password = "pass1234";
            viewer.gender = "MALE";
        }

        // `setup()` takes the activity through create, start and resume, so its views and
        // fragments exist before the taps.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tap(main.findViewById(R.id.bubble));
        RecyclerView feed = fragment(main, BubbleFragment.class).getView().findViewById(R.id.recycle);
        Backend.await(() -> row(feed, "女生" + tag) != null && row(feed, "开放" + tag) != null);
        // Hides only the "open" card. The next two lines check that it goes while the women-only
        // card stays.
        tap(row(feed, "开放" + tag).findViewById(R.id.buganxingqu));
        Backend.await(() -> row(feed, "开放" + tag) == null);
        assertNotNull(row(feed, "女生" + tag));

        // The "+" while logged out leads to the login screen instead of the editor, which `follow`
        // picks up as the next started activity.
        tap(fragment(main, Mian3Fragment.class).getView().findViewById(R.id.add));
        LoginActivity login = Backend.follow(main);
        ((EditText) login.findViewById(R.id.phoneEt)).setText(viewer.phone);
        ((EditText) login.findViewById(R.id.passwordEt)).setText("pass1234");
        tap(login.findViewById(R.id.login));
        // The login screen finishing marks a completed login. Only after it does the feed reload
        // below.
        Backend.await(login::isFinishing);
        // The feed reloads for the logged-in viewer: the hidden card is back (hiding is local), and a
        // man is not in the women-only audience.
        Backend.await(() -> row(feed, "开放" + tag) != null && row(feed, "女生" + tag) == null);
    }

    /** Post from the bubble tab: rich text with an image and a video, preview, subjects, audience, cover. */
    @Test
    public void postBubbleWithMediaPreviewAudienceAndCover() throws IOException {
        // Signs in the author whose id must appear as the bubble's `userId` at the end.
        Model.User me = Backend.signIn("发帖" + tag);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tap(main.findViewById(R.id.bubble));
        tap(fragment(main, Mian3Fragment.class).getView().findViewById(R.id.add));
        EditBubble2Activity edit = Backend.follow(main);
        ((EditText) edit.findViewById(R.id.nameEt)).setText("实验室" + tag);
        RichEditor editor = edit.findViewById(R.id.editor);
        // Calls the editor's JavaScript bridge as its page would on a change, so the editor's HTML
        // holds this paragraph without typing into a WebView.
        editor.new EditorBridge().onChange("<p>一起做实验" + tag + "</p>");

        // The image button opens the album. `pick` then answers that request with a real PNG file.
        tap(edit.findViewById(R.id.img));
        File image = image();
        pick(edit, image);
        // The inserted `img` tag points at the server's upload path under `baseUrl`, so it can
        // only appear after the upload has returned.
        Backend.await(() -> editor.getHtml().contains("<img src=\"" + state.baseUrl + "yanjiu/yanjiu/"));
        File video = new File(RuntimeEnvironment.getApplication().getCacheDir(), "clip" + tag + ".mp4");
        // A tiny file with an .mp4 name is enough. The cover comes from the frame registered for
        // its path on the next line.
        write(video, new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
        // Registers a 16x9 bitmap at time 1 for this path, so frame extraction succeeds and this
        // video gets a cover. The "blind" file below has no frame registered.
        ShadowMediaMetadataRetriever.addFrame(video.getPath(), 1, Bitmap.createBitmap(16, 9, Bitmap.Config.ARGB_8888));
        tap(edit.findViewById(R.id.video));
        pick(edit, video);
        // The `video` tag must carry the server URL ending in the file's own name, which ties the
        // tag to this upload.
        Backend.await(() -> editor.getHtml().contains("<video src=\"" + state.baseUrl + "yanjiu/yanjiu/" + video.getName()));
        // Waits for the server's file map to hold the video, which shows the upload itself reached
        // the server.
        Backend.await(() -> stored(video.getName()));
        // A video whose frame cannot be read goes in without a cover.
        File blind = new File(video.getParent(), "blind" + tag + ".mp4");
        // Same bytes as the first clip but a different path, so no frame is registered for it.
        write(blind, new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
        tap(edit.findViewById(R.id.video));
        pick(edit, blind);
        // An empty `poster` attribute right after the file name shows the video went in with no
        // cover.
        Backend.await(() -> editor.getHtml().contains(blind.getName() + "\" poster=\"\""));

        // Opens the preview screen from the editor. `follow(edit)` takes the activity the editor
        // started.
        tap(edit.findViewById(R.id.showTv));
        RichTextActivity preview = Backend.follow(edit);
        // The preview WebView must have been given HTML that contains the typed text.
        assertTrue(shadowOf((android.webkit.WebView) preview.findViewById(R.id.webview)).getLastLoadDataWithBaseURL().data
                .contains("一起做实验" + tag));

        // Moving on to step two must finish the first editor screen, which the next assertion
        // checks.
        tap(edit.findViewById(R.id.next));
        EditBubble2NextActivity next = Backend.follow(edit);
        // The name and HTML must already have been carried to step two, because the first screen
        // is gone.
        assertTrue(edit.isFinishing());
        tap(next.findViewById(R.id.typeEt));
        // `shown` returns the newest visible `EditBubbleDialog`, waiting for it if needed.
        Dialog subjects = shown(EditBubbleDialog.class);
        RecyclerView study = subjects.findViewById(R.id.recycle3);
        // Waits for the group to hold five laid-out rows before tapping by index, since
        // `getChildAt` only sees attached rows.
        Backend.await(() -> study.getChildCount() == 5);
        // Picks rows 0 and 3 of this group. The model must later name "学习提问" as the subject class.
        tap(study.getChildAt(0));
        tap(study.getChildAt(3));
        tap(subjects.findViewById(R.id.confirm));
        TextView type = next.findViewById(R.id.typeEt);
        // Confirming fills the subject field. Its exact text is compared with the server's
        // `subjects` at the end.
        assertFalse(type.getText().toString().isEmpty());

        tap(next.findViewById(R.id.userEt));
        Dialog audience = shown(SendObjectShareDialog.class);
        ((EditText) audience.findViewById(R.id.schoolEt)).setText("清华大学");
        // The three radio taps plus the school set education, gender and status. The assertions at
        // the end map them to BACHELOR, MALE and STUDYING.
        tap(audience.findViewById(R.id.radio2));
        tap(audience.findViewById(R.id.radio22));
        tap(audience.findViewById(R.id.radio222));
        tap(audience.findViewById(R.id.gradeEt));
        // Confirms the grade picker with its `btn2` button. The model's grade comes out as "0".
        tap(shown(SelectDateDialog.class).findViewById(R.id.btn2));
        tap(audience.findViewById(R.id.next));
        // The Java literal "\\" is one backslash, so the field reads school, education, gender,
        // status and grade joined by single backslashes.
        assertEquals("清华大学\\本科\\男\\在读\\已毕业", ((TextView) next.findViewById(R.id.userEt)).getText().toString());

        // The cover area opens the album again. The same PNG used in the text is picked as the
        // cover.
        tap(next.findViewById(R.id.uploadLayout));
        pick(next, image);
        // The cover preview becomes visible only once the picked image has been handled, so
        // "create" is not tapped too early.
        Backend.await(() -> next.findViewById(R.id.coverImg).getVisibility() == View.VISIBLE);
        tap(next.findViewById(R.id.create));
        // The step-two screen finishing marks a successful send. The toast text is checked next.
        Backend.await(next::isFinishing);
        assertEquals("发送成功，等待审核通过", ShadowToast.getTextOfLatestToast());

        // Looks up the stored bubble by its tagged name. `bubble` fails the test if none matches.
        Model.Bubble b = bubble("实验室" + tag);
        synchronized (state) {
            assertEquals(me.id, b.userId);
            // A state code of 0 is the "under review" state that every new post starts in.
            assertEquals(0, b.stateCode);
            assertEquals(type.getText().toString(), b.subjects);
            assertEquals("学习提问", b.subjectClass);
            assertTrue(b.context.contains("一起做实验" + tag));
            // The cover URL must point into the same upload path as the inline image.
            assertTrue(b.imgUrl.startsWith(state.baseUrl + "yanjiu/yanjiu/"));
            assertEquals("BACHELOR", b.condition.education);
            assertEquals("MALE", b.condition.gender);
            assertEquals("STUDYING", b.condition.source);
            assertEquals("0", b.condition.grade);
            assertEquals("清华大学", b.condition.schoolNames);
        }
        // Takes the part after the last slash of the cover URL as the file name and waits until
        // the server holds it.
        Backend.await(() -> stored(b.imgUrl.substring(b.imgUrl.lastIndexOf('/') + 1)));
    }

    /** A visitor: open from the feed, collect and uncollect, report, forward to an audience, apply. */
    @Test
    public void detailCollectReportForwardApply() {
        // The owner posts and gets the bubble passed. The visitor signs in afterwards.
        Backend.signIn("泡主" + tag);
        Model.Bubble b = post(editor(), "读书会" + tag, R.id.recycle2, null);
        review(b, true, null);
        Model.User reader;
        synchronized (state) {
            // The text is changed in the model after review, so the detail page shows the server's
            // current text. The "%" and "#" must survive loading into the WebView.
            b.context = "满分100% #" + tag;
            reader = state.newUser(phone());
            reader.nickname = "读者" + tag;
            // A female reader at a unique school is the single user the forward audience below
            // should reach.
            reader.gender = "FEMALE";
            reader.schoolName = "书院" + tag;
        }
        // From here the app acts as the visitor. The collect and apply checks expect `visitor.id`.
        Model.User visitor = Backend.signIn("访客" + tag);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tap(main.findViewById(R.id.bubble));
        RecyclerView feed = fragment(main, BubbleFragment.class).getView().findViewById(R.id.recycle);
        Backend.await(() -> row(feed, "读书会" + tag) != null);
        tap(row(feed, "读书会" + tag));
        // Tapping the row opens the detail page as a new activity started by `MainActivity`.
        BubbleDetailActivity detail = Backend.follow(main);
        TextView submit = detail.findViewById(R.id.submit);
        TextView name = detail.findViewById(R.id.name);
        // The title is filled by the detail response. Waiting on it means the button text below is
        // already the loaded one.
        Backend.await(() -> ("读书会" + tag).equals(name.getText().toString()));
        assertEquals("申请加入", submit.getText().toString());
        assertTrue(shadowOf((android.webkit.WebView) detail.findViewById(R.id.content)).getLastLoadDataWithBaseURL().data
                .contains("满分100% #" + tag));
        // A video played full screen, left with back; the WebView then ends its full screen too.
        WebChromeClient chrome = shadowOf((android.webkit.WebView) detail.findViewById(R.id.content)).getWebChromeClient();
        // A one-element array lets the lambda record that the full-screen callback ran.
        boolean[] ended = {false};
        // Starts a full-screen custom view whose callback flips the flag. Back must close that
        // view through the callback instead of finishing the activity.
        chrome.onShowCustomView(new View(detail), () -> ended[0] = true);
        detail.onBackPressed();
        assertTrue(ended[0]);
        // The WebView's own hide call then arrives. The activity must still be open afterwards.
        chrome.onHideCustomView();
        assertFalse(detail.isFinishing());

        tap(detail.findViewById(R.id.titlemore));
        // The "more" button shows a popup window. Its content view holds the collect, report and
        // forward entries used below.
        View menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        TextView collect = menu.findViewById(R.id.collect);
        tap(collect);
        // The label flips to "取消收藏" only after the server accepts, and then the visitor's id must
        // be in `collectors`.
        Backend.await(() -> "取消收藏".equals(collect.getText().toString()));
        synchronized (state) {
            assertTrue(b.collectors.contains(visitor.id));
        }
        // The same entry toggles back. After the label returns to "收藏泡泡", the id must be gone.
        tap(collect);
        Backend.await(() -> "收藏泡泡".equals(collect.getText().toString()));
        synchronized (state) {
            assertFalse(b.collectors.contains(visitor.id));
        }

        tap(menu.findViewById(R.id.report));
        Dialog report = shown(BubbleReportDialog.class);
        // Ticks the fourth reason line. The saved report's content must be "垃圾广告".
        tap(report.findViewById(R.id.checkLine4));
        tap(report.findViewById(R.id.submit));
        // `String.valueOf` turns a null message into "null" instead of throwing while the wait
        // polls.
        Backend.await(() -> "举报成功".equals(String.valueOf(WaitDialog.getMessage())));
        synchronized (state) {
            // The newest report is the last appended to `state.reports`.
            Model.Report last = state.reports.get(state.reports.size() - 1);
            assertEquals(b.id, last.targetId);
            assertEquals("垃圾广告", last.content);
        }

        tap(menu.findViewById(R.id.zhuanfa));
        Dialog share = shown(SendObjectShareDialog.class);
        ((EditText) share.findViewById(R.id.schoolEt)).setText("书院" + tag);
        tap(share.findViewById(R.id.radio33));
        tap(share.findViewById(R.id.next));
        Backend.await(() -> "发送成功".equals(String.valueOf(WaitDialog.getMessage())));
        synchronized (state) {
            // The newest message must be addressed to the reader and mention the bubble's name.
            Model.Msg msg = state.msgs.get(state.msgs.size() - 1);
            assertEquals(reader.id, msg.userId);
            assertTrue(msg.msgContent.contains("读书会" + tag));
        }

        tap(submit);
        // The button flips to "已申请" once the application is stored. The new `BubbleApply` is the
        // last in the list.
        Backend.await(() -> "已申请".equals(submit.getText().toString()));
        synchronized (state) {
            Model.BubbleApply a = state.bubbleApplies.get(state.bubbleApplies.size() - 1);
            assertEquals(b.id, a.bubbleId);
            assertEquals(visitor.id, a.userId);
            // An application's state code is the string "0", unlike the bubble's integer
            // `stateCode`.
            assertEquals("0", a.stateCode);
        }
    }

    /**
     * The owner: from my sent bubbles to the detail; add a friend as the fourth member (the
     * grid folds to three), enter the chat, remove him through the dialog that lists all four.
     */
    @Test
    public void ownerAddsMemberEntersChatAndRemovesHim() {
        // Four users are signed in one after another. The owner comes last, so the post below is
        // his.
        Model.User first = Backend.signIn("成员甲" + tag);
        Model.User second = Backend.signIn("成员乙" + tag);
        Model.User friend = Backend.signIn("好友" + tag);
        Model.User owner = Backend.signIn("群主" + tag);
        synchronized (state) {
            // A NORMAL friendship from the owner to the friend, so the invite dialog lists the
            // friend.
            Model.Friend f = new Model.Friend();
            f.id = state.nextId("friend");
            f.userId = owner.id;
            f.friendId = friend.id;
            f.status = "NORMAL";
            f.createdTime = State.now();
            state.friends.add(f);
        }
        Model.Bubble b = post(editor(), "球队" + tag, R.id.recycle6, null);
        review(b, true, null);
        synchronized (state) {
            // The two members are written into the model directly, and `b.members` is the list
            // compared at the end.
            b.members.addAll(Arrays.asList(first.id, second.id));
        }

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tap(main.findViewById(R.id.my));
        tap(fragment(main, Mian5Fragment.class).getView().findViewById(R.id.rMyLayout));
        BubbleRequestActivity mine = Backend.follow(main);
        RecyclerView sent = fragment(mine, BubbleRequestFragment.class).getView().findViewById(R.id.recycle);
        Backend.await(() -> row(sent, "球队" + tag) != null);
        tap(row(sent, "球队" + tag).findViewById(R.id.view));
        BubbleDetailActivity detail = Backend.follow(mine);
        RecyclerView members = detail.findViewById(R.id.recycleMember);
        // With two members added, the member grid shows three cells.
        Backend.await(() -> members.getChildCount() == 3);

        tap(detail.findViewById(R.id.membermore));
        // The member toggle reveals the add control in the third cell, which opens the friend
        // dialog.
        Backend.await(() -> members.getChildAt(2).findViewById(R.id.addLine).getVisibility() == View.VISIBLE);
        tap(members.getChildAt(2).findViewById(R.id.addLine));
        RecyclerView friends = shown(InviteFriendDialog.class).findViewById(R.id.recycle);
        Backend.await(() -> row(friends, "好友" + tag) != null);
        // Tapping the friend's row in the invite dialog adds him at once, with no confirm step.
        tap(row(friends, "好友" + tag));
        TextView count = detail.findViewById(R.id.memberTitle);
        // The title now counts four people, yet the grid keeps three cells, and its third cell
        // turns into the delete control.
        Backend.await(() -> count.getText().toString().contains("4人") && members.getChildCount() == 3 && members.getChildAt(2).findViewById(R.id.delLine).getVisibility() == View.VISIBLE);
        synchronized (state) {
            assertTrue(b.members.contains(friend.id));
        }
        TextView submit = detail.findViewById(R.id.submit);
        assertEquals("进入群聊", submit.getText().toString());
        // Entering the chat is checked through the last "TUICore" log line, which must carry
        // `chatId` equal to the bubble id.
        tap(submit);
        assertTrue(ShadowLog.getLogsForTag("TUICore").get(ShadowLog.getLogsForTag("TUICore").size() - 1).msg
                .contains("chatId=" + b.id));

        // The last grid cell's delete control opens the remove dialog, which lists all four
        // people.
        tap(members.getChildAt(members.getChildCount() - 1).findViewById(R.id.delLine));
        RecyclerView removable = shown(BubbleRemoveDialog.class).findViewById(R.id.recycle);
        Backend.await(() -> removable.getChildCount() == 4);
        // Trying to remove the owner only shows "不能移除自己". The dialog is no longer the one used
        // next, so it is reopened below.
        tap(row(removable, "群主" + tag).findViewById(R.id.remove));
        assertEquals("不能移除自己", String.valueOf(WaitDialog.getMessage()));
        tap(members.getChildAt(members.getChildCount() - 1).findViewById(R.id.delLine));
        RecyclerView removable2 = shown(BubbleRemoveDialog.class).findViewById(R.id.recycle);
        Backend.await(() -> removable2.getChildCount() == 4);
        // `removable2` comes from the newest showing remove dialog, since `showing` searches from
        // the latest dialog backwards.
        tap(row(removable2, "好友" + tag).findViewById(R.id.remove));
        Backend.await(() -> count.getText().toString().contains("3人"));
        synchronized (state) {
            // After removal the list equals the two original members, in their original order.
            assertEquals(Arrays.asList(first.id, second.id), b.members);
        }
    }

    /** Edit a bubble under review from "my bubbles" in two steps; the list shows the change. */
    @Test
    public void editMyBubbleInTwoSteps() throws IOException {
        Backend.signIn("编辑" + tag);
        // Posts under the third subject group with the `radio33` audience, and does not review it,
        // so it stays "审核中".
        Model.Bubble b = post(editor(), "旧名" + tag, R.id.recycle3, d -> d.findViewById(R.id.radio33).performClick());
        String subjects;
        synchronized (state) {
            // The subjects are read under the lock, so the prefilled step-two field can be
            // compared with them.
            subjects = b.subjects;
            // A grade of "3" written into the model must appear as "三年级" on step two and survive
            // the edit unchanged.
            b.condition.grade = "3";
        }

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tap(main.findViewById(R.id.my));
        tap(fragment(main, Mian5Fragment.class).getView().findViewById(R.id.rMyLayout));
        BubbleRequestActivity mine = Backend.follow(main);
        RecyclerView sent = fragment(mine, BubbleRequestFragment.class).getView().findViewById(R.id.recycle);
        Backend.await(() -> row(sent, "旧名" + tag) != null);
        assertEquals("审核中", ((TextView) row(sent, "旧名" + tag).findViewById(R.id.status)).getText().toString());
        tap(row(sent, "旧名" + tag).findViewById(R.id.edit));
        ModifyBubble2Activity modify = Backend.follow(mine);
        // The edit screen opens prefilled with the current name, which is replaced by the new one.
        EditText name = modify.findViewById(R.id.nameEt);
        assertEquals("旧名" + tag, name.getText().toString());
        name.setText("新名" + tag);
        File blind = new File(RuntimeEnvironment.getApplication().getCacheDir(), "blind" + tag + ".mp4");
        write(blind, new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
        tap(modify.findViewById(R.id.video));
        pick(modify, blind);
        // A video with no frame goes in with an empty poster, as on the posting screen.
        Backend.await(() -> ((RichEditor) modify.findViewById(R.id.editor)).getHtml().contains(blind.getName() + "\" poster=\"\""));
        tap(modify.findViewById(R.id.next));
        ModifyBubble2NextActivity step2 = Backend.follow(modify);
        // Step two is waited on until its subject field holds the bubble's stored subjects.
        Backend.await(() -> subjects.equals(((TextView) step2.findViewById(R.id.typeEt)).getText().toString()));
        assertEquals("女\\三年级", ((TextView) step2.findViewById(R.id.userEt)).getText().toString());
        // The audience dialog opens filled in and is confirmed as it is: the grade stays.
        tap(step2.findViewById(R.id.userEt));
        // Confirms the prefilled audience dialog without changes. Gender and grade must then come
        // back unchanged.
        tap(shown(SendObjectShareDialog.class).findViewById(R.id.next));
        tap(step2.findViewById(R.id.create));
        Backend.await(step2::isFinishing);
        assertEquals("修改成功，等待审核", ShadowToast.getTextOfLatestToast());
        synchronized (state) {
            assertEquals("新名" + tag, b.name);
            assertEquals("学习提问", b.subjectClass);
            assertEquals("FEMALE", b.condition.gender);
            assertEquals("3", b.condition.grade);
            // An edited bubble returns to state code 0, under review again.
            assertEquals(0, b.stateCode);
        }
        // The sent list reloads after the edit and shows the new name.
        Backend.await(() -> row(sent, "新名" + tag) != null);
    }

    /**
     * Around a login and an edit: the feed and my bubbles made after their sticky
     * events take them without failing; with the login expired once the edit is sent, the reload after the edit and a
     * pull of the feed are refused and take the rows away.
     */
    @Test
    public void bubbleListsAfterLoginAndExpiredLogin() {
        Model.User me = Backend.signIn("过期" + tag);
        Model.Bubble b = post(editor(), "过期泡" + tag, R.id.recycle2, null);
        review(b, true, null);
        // Logs in through the real login screen with the phone and the "pass1234" password the
        // test user is expected to have.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.phoneEt)).setText(me.phone);
        ((EditText) login.findViewById(R.id.passwordEt)).setText("pass1234");
        tap(login.findViewById(R.id.login));
        Backend.await(login::isFinishing);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tap(main.findViewById(R.id.bubble));
        // The feed's root view is kept, so later reads of its list and refresh layout go through
        // the same fragment.
        View feed = fragment(main, BubbleFragment.class).getView();
        tap(main.findViewById(R.id.my));
        tap(fragment(main, Mian5Fragment.class).getView().findViewById(R.id.rMyLayout));
        BubbleRequestActivity mine = Backend.follow(main);
        View sent = fragment(mine, BubbleRequestFragment.class).getView();
        // Both lists must show the bubble before the token goes bad.
        for (View list : Arrays.asList(feed, sent)) {
            Backend.await(() -> row(list.findViewById(R.id.recycle), "过期泡" + tag) != null);
        }
        tap(row(sent.findViewById(R.id.recycle), "过期泡" + tag).findViewById(R.id.edit));
        ModifyBubble2Activity modify = Backend.follow(mine);
        tap(modify.findViewById(R.id.next));
        ModifyBubble2NextActivity step2 = Backend.follow(modify);
        Backend.await(() -> ((TextView) step2.findViewById(R.id.typeEt)).length() > 0);
        tap(step2.findViewById(R.id.create));
        // The token is replaced right after "create" is tapped, so the reload that follows the
        // edit carries an expired token.
        SpUtils.setToken(RuntimeEnvironment.getApplication(), "expired");
        // The server's refusal shows the expiry toast, and the sent list drops its rows instead of
        // keeping stale ones.
        Backend.await(() -> "登录身份已过期，请重新登录。".equals(ShadowToast.getTextOfLatestToast())
                && row(sent.findViewById(R.id.recycle), "过期泡" + tag) == null);
        SmartRefreshLayout refresh = feed.findViewById(R.id.smartRefresh);
        // Clears recorded toasts, so the count below counts only the toast from this pull.
        ShadowToast.reset();
        // `autoRefresh` returns true only when the refresh actually starts.
        assertTrue(refresh.autoRefresh());
        // Exactly one toast, the refresh back to `RefreshState.None` and the row gone together
        // show the pull was refused and its end handled.
        Backend.await(() -> ShadowToast.shownToastCount() == 1 && refresh.getState() == RefreshState.None
                && row(feed.findViewById(R.id.recycle), "过期泡" + tag) == null);
        // My bubbles opened again: the edit's refresh event is sticky. No handler failed on one.
        tap(fragment(main, Mian5Fragment.class).getView().findViewById(R.id.rMyLayout));
        // Opening my bubbles again must build its fragment while the edit's sticky refresh event
        // is still posted.
        fragment(Backend.<BubbleRequestActivity>follow(main), BubbleRequestFragment.class);
        // Any EventBus handler failure would be logged at ERROR under the "EventBus" tag, so none
        // may be present.
        assertTrue(ShadowLog.getLogsForTag("EventBus").stream().noneMatch(l -> l.type == Log.ERROR));
    }

    /** Search by keyword, then advanced search by education, gender, status, city, school and major. */
    @Test
    public void searchByKeywordAndAdvanced() {
        Backend.signIn("搜索" + tag);
        // The audience action fills school and major and taps two radios, giving the record the
        // advanced search must match.
        Model.Bubble wanted = post(editor(), "化学小组" + tag, R.id.recycle3, d -> {
            ((EditText) d.findViewById(R.id.schoolEt)).setText("北京大学");
            ((EditText) d.findViewById(R.id.majorEt)).setText("化学");
            tap(d.findViewById(R.id.radio3));
            tap(d.findViewById(R.id.radio33));
        });
        // The men-only bubble must be left out of both search results.
        Model.Bubble men = post(editor(), "男生小组" + tag, R.id.recycle3, d -> d.findViewById(R.id.radio22).performClick());
        review(wanted, true, null);
        review(men, true, null);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tap(main.findViewById(R.id.bubble));
        Mian3Fragment tab = fragment(main, Mian3Fragment.class);
        tap(tab.getView().findViewById(R.id.searchLayout));
        BubbleSearchActivity search = Backend.follow(main);
        // Searching with an empty field only shows the prompt toast.
        tap(search.findViewById(R.id.missionSearch));
        assertEquals("请输入搜索关键词", ShadowToast.getTextOfLatestToast());
        ((EditText) search.findViewById(R.id.searchEt)).setText(" 化学小组" + tag + " ");
        tap(search.findViewById(R.id.missionSearch));
        RecyclerView found = search.findViewById(R.id.recycle);
        Backend.await(() -> row(found, "化学小组" + tag) != null);
        assertNull(row(found, "男生小组" + tag));

        tap(tab.getView().findViewById(R.id.groupSearch));
        AdvancedSearchActivity advanced = Backend.follow(main);
        tap(advanced.findViewById(R.id.radio3));
        tap(advanced.findViewById(R.id.radio33));
        tap(advanced.findViewById(R.id.radio222));
        tap(advanced.findViewById(R.id.addressEt));
        // Confirms the city picker by finding and clicking the "确定" text in the latest dialog's
        // window.
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        // The address field must hold a value after confirming.
        assertFalse(((TextView) advanced.findViewById(R.id.addressEt)).getText().toString().trim().isEmpty());
        ((EditText) advanced.findViewById(R.id.schoolEt)).setText("北京大学");
        ((EditText) advanced.findViewById(R.id.majorEt)).setText("化学");
        tap(advanced.findViewById(R.id.next));
        // Waits until the activity the advanced screen started is the search screen, so `follow`
        // takes the results page.
        Backend.await(() -> shadowOf(advanced).peekNextStartedActivity() != null && shadowOf(advanced)
                .peekNextStartedActivity().getComponent().getClassName().equals(BubbleSearchActivity.class.getName()));
        BubbleSearchActivity results = Backend.follow(advanced);
        RecyclerView list = results.findViewById(R.id.recycle);
        Backend.await(() -> row(list, "化学小组" + tag) != null);
        // Only the bubble whose audience matches all chosen filters may be listed.
        assertNull(row(list, "男生小组" + tag));
    }

    /**
     * My sent bubbles (passed and refused: reason, delete), requests to join mine (agree one,
     * reject one), then the joiner's joined and collected lists and the detail listing him.
     */
    @Test
    public void myBubblesSentRequestsJoinedCollected() {
        // Joiner and refused applicant exist first. The owner signs in last so the two posts are
        // his.
        Model.User joiner = Backend.signIn("加入" + tag);
        Model.User other = Backend.signIn("被拒" + tag);
        Model.User owner = Backend.signIn("我的" + tag);
        Model.Bubble passed = post(editor(), "通过" + tag, R.id.recycle4, null);
        Model.Bubble refused = post(editor(), "退回" + tag, R.id.recycle4, null);
        review(passed, true, null);
        // A failed review stores the reason, which the reason dialog later shows.
        review(refused, false, "封面不清晰");
        // The joiner collects and applies. The other user applies without collecting, so only the
        // joiner has a collected list.
        apply(joiner, passed, true);
        apply(other, passed, false);
        // Switches the app back to the owner, since `apply` left it signed in as the last
        // applicant.
        signInAs(owner);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tap(main.findViewById(R.id.my));
        tap(fragment(main, Mian5Fragment.class).getView().findViewById(R.id.rMyLayout));
        BubbleRequestActivity mine = Backend.follow(main);
        RecyclerView sent = fragment(mine, BubbleRequestFragment.class).getView().findViewById(R.id.recycle);
        Backend.await(() -> row(sent, "通过" + tag) != null && row(sent, "退回" + tag) != null);
        assertEquals("审核成功", ((TextView) row(sent, "通过" + tag).findViewById(R.id.status)).getText().toString());
        assertEquals("审核未通过", ((TextView) row(sent, "退回" + tag).findViewById(R.id.status)).getText().toString());
        tap(row(sent, "退回" + tag).findViewById(R.id.reason));
        assertEquals("封面不清晰", ((TextView) shown(BubbleReasonDialog.class).findViewById(R.id.content)).getText().toString());
        tap(row(sent, "退回" + tag).findViewById(R.id.delete));
        // The delete confirm is found by its "确认" text in the activity window, so the test waits
        // for it to be drawn.
        Backend.await(() -> find(mine.getWindow().getDecorView(), "确认") != null);
        click(mine.getWindow().getDecorView(), "确认");
        Backend.await(() -> row(sent, "退回" + tag) == null);
        synchronized (state) {
            // Deleting from the list sets the model's `deleted` flag.
            assertTrue(refused.deleted);
        }

        // Tab index 3 of this screen holds requests to join the owner's bubbles.
        tab(mine, 3);
        RecyclerView requests = fragment(mine, BubbleTaRequestFragment.class).getView().findViewById(R.id.recycle);
        Backend.await(() -> row(requests, "加入" + tag) != null && row(requests, "被拒" + tag) != null);
        tap(row(requests, "加入" + tag).findViewById(R.id.agree));
        tap(row(requests, "被拒" + tag).findViewById(R.id.reject));
        Backend.await(() -> "已通过".equals(((TextView) row(requests, "加入" + tag).findViewById(R.id.status)).getText().toString())
                && "已拒绝".equals(((TextView) row(requests, "被拒" + tag).findViewById(R.id.status)).getText().toString()));
        synchronized (state) {
            // Only the agreed applicant becomes a member. The rejected one is absent.
            assertEquals(Arrays.asList(joiner.id), passed.members);
        }

        signInAs(joiner);
        MainActivity main2 = Robolectric.buildActivity(MainActivity.class).setup().get();
        tap(main2.findViewById(R.id.my));
        // The joined entry opens the same activity type, showing the joined list first.
        tap(fragment(main2, Mian5Fragment.class).getView().findViewById(R.id.rTaLayout));
        BubbleRequestActivity joined = Backend.follow(main2);
        RecyclerView joinedList = fragment(joined, BubbleJoinFragment.class).getView().findViewById(R.id.recycle);
        Backend.await(() -> row(joinedList, "通过" + tag) != null);
        // Tab index 2 holds the joiner's collected bubbles, which contains this bubble because
        // `apply` collected it.
        tab(joined, 2);
        RecyclerView collected = fragment(joined, BubbleCollectFragment.class).getView().findViewById(R.id.recycle);
        Backend.await(() -> row(collected, "通过" + tag) != null);
        tap(row(collected, "通过" + tag));
        BubbleDetailActivity detail = Backend.follow(joined);
        RecyclerView members = detail.findViewById(R.id.recycleMember);
        // The member grid must list the joiner by nickname.
        Backend.await(() -> row(members, "加入" + tag) != null);
        // A member sees "进入群聊" on the button instead of the apply text.
        assertEquals("进入群聊", ((TextView) detail.findViewById(R.id.submit)).getText().toString());
    }

    /**
     * The rules the posting and editing rest on: an empty name, a missing subject or cover stop the
     * post; a bubble under review is not shown to others; another's bubble cannot be edited.
     */
    @Test
    public void postRulesReviewAndOwnerChecks() throws IOException {
        Backend.signIn("规则" + tag);
        EditBubble2Activity edit = editor();
        // With an empty name, "next" only shows the toast and starts no activity.
        tap(edit.findViewById(R.id.next));
        assertEquals("请输入泡泡名字", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(edit).peekNextStartedActivity());

        ((EditText) edit.findViewById(R.id.nameEt)).setText("未完成" + tag);
        tap(edit.findViewById(R.id.next));
        EditBubble2NextActivity next = Backend.follow(edit);
        // With no subject chosen, "create" is refused first.
        tap(next.findViewById(R.id.create));
        assertEquals("请选择主题", ShadowToast.getTextOfLatestToast());
        tap(next.findViewById(R.id.typeEt));
        Dialog subjects = shown(EditBubbleDialog.class);
        RecyclerView group = subjects.findViewById(R.id.recycle1);
        Backend.await(() -> group.getChildCount() == 5);
        // One row of the first subject group is enough to pass the subject check. The cover is
        // still missing.
        tap(group.getChildAt(1));
        tap(subjects.findViewById(R.id.confirm));
        tap(next.findViewById(R.id.create));
        // The missing cover is refused next. None of the failed attempts may have stored a bubble
        // with this name.
        assertEquals("请上传泡泡图片", ShadowToast.getTextOfLatestToast());
        synchronized (state) {
            for (Model.Bubble b : state.bubbles) {
                assertFalse(("未完成" + tag).equals(b.name));
            }
        }

        // Posted but never reviewed, so other users must not see its detail.
        Model.Bubble pending = post(editor(), "待审" + tag, R.id.recycle1, null);
        Backend.signIn("路人" + tag);
        // Opens the detail directly with the bubble id as the "id" extra, as a link from elsewhere
        // would.
        BubbleDetailActivity hidden = Robolectric.buildActivity(BubbleDetailActivity.class, new Intent().putExtra("id", pending.id)).setup().get();
        Backend.await(() -> "泡泡未通过审核".equals(ShadowToast.getTextOfLatestToast()));
        // With no detail loaded, the menu's collect, the member toggle and the button only say so.
        tap(hidden.findViewById(R.id.titlemore));
        tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.collect));
        tap(hidden.findViewById(R.id.membermore));
        tap(hidden.findViewById(R.id.submit));
        // With no detail loaded, each of the three actions ends in "泡泡异常". This is the latest
        // toast.
        assertEquals("泡泡异常", ShadowToast.getTextOfLatestToast());

        // The edit screen opened (as "my bubbles" opens it) on another user's bubble.
        MyBubbleEntity.ListBean others = new Gson().fromJson("{\"id\":" + pending.id + "}", MyBubbleEntity.ListBean.class);
        // The screen reads its arguments from the `JumpParameter` extra key, holding the item, a
        // new name and empty content.
        ModifyBubble2NextActivity grab = Robolectric.buildActivity(ModifyBubble2NextActivity.class, new Intent().putExtra(
                "com.kongzue.baseframework.JumpParameter", new JumpParameter().put("data", others)
                        .put("name", "抢改" + tag).put("content", ""))).setup().get();
        // Loading the detail for someone else's bubble is refused with "无权操作该泡泡".
        Backend.await(() -> "无权操作该泡泡".equals(ShadowToast.getTextOfLatestToast()));
        // Without the loaded detail, a subject and a cover still do not make an update.
        tap(grab.findViewById(R.id.typeEt));
        Dialog themes = shown(EditBubbleDialog.class);
        RecyclerView first = themes.findViewById(R.id.recycle1);
        Backend.await(() -> first.getChildCount() == 5);
        tap(first.getChildAt(0));
        tap(themes.findViewById(R.id.confirm));
        tap(grab.findViewById(R.id.uploadLayout));
        pick(grab, image());
        Backend.await(() -> grab.findViewById(R.id.coverImg).getVisibility() == View.VISIBLE);
        // Even with a subject and a cover, "create" is refused because no detail was loaded.
        tap(grab.findViewById(R.id.create));
        assertEquals("泡泡异常", ShadowToast.getTextOfLatestToast());
        synchronized (state) {
            // The other user's bubble keeps its name and stays under review.
            assertEquals("待审" + tag, pending.name);
            assertEquals(0, pending.stateCode);
        }
    }

    // ---- helpers ----

    /** EditBubble2Activity opened as the bubble tab's "+" opens it. */
    private EditBubble2Activity editor() {
        // A fresh posting screen on each call, already through `setup()`.
        return Robolectric.buildActivity(EditBubble2Activity.class).setup().get();
    }

    /**
     * Posts a bubble through the two posting screens as the signed-in user: name and text, the first
     * two subjects of a subject group, the audience set by the given dialog action (none if null), a
     * cover. Returns the new bubble, under review.
     */
    private Model.Bubble post(EditBubble2Activity edit, String name, int subjectGroup, Consumer<Dialog> audience) {
        ((EditText) edit.findViewById(R.id.nameEt)).setText(name);
        ((RichEditor) edit.findViewById(R.id.editor)).new EditorBridge().onChange("<p>" + name + "的介绍</p>");
        // "next" moves to step two. `follow(edit)` takes that new activity.
        tap(edit.findViewById(R.id.next));
        EditBubble2NextActivity next = Backend.follow(edit);
        tap(next.findViewById(R.id.typeEt));
        Dialog subjects = shown(EditBubbleDialog.class);
        RecyclerView group = subjects.findViewById(subjectGroup);
        // Five rows must be laid out before the indexes 0 and 1 are tapped.
        Backend.await(() -> group.getChildCount() == 5);
        tap(group.getChildAt(0));
        tap(group.getChildAt(1));
        tap(subjects.findViewById(R.id.confirm));
        // With a null action, the audience dialog is never opened and the post carries no audience
        // choice.
        if (audience != null) {
            tap(next.findViewById(R.id.userEt));
            Dialog dialog = shown(SendObjectShareDialog.class);
            audience.accept(dialog);
            tap(dialog.findViewById(R.id.next));
        }
        tap(next.findViewById(R.id.uploadLayout));
        // `post` declares no checked exception, so a failure writing the cover image becomes an
        // `AssertionError` that still fails the test.
        try {
            pick(next, image());
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        Backend.await(() -> next.findViewById(R.id.coverImg).getVisibility() == View.VISIBLE);
        tap(next.findViewById(R.id.create));
        // Step two finishing means the server accepted the post, so the lookup that follows finds
        // it.
        Backend.await(next::isFinishing);
        return bubble(name);
    }

    /**
     * Scans the model for the first bubble with exactly this name. The tag in every name keeps
     * that first match the intended one.
     */
    private Model.Bubble bubble(String name) {
        synchronized (state) {
            for (Model.Bubble b : state.bubbles) {
                if (name.equals(b.name)) {
                    return b;
                }
            }
        }
        // Reached only when no bubble has the name, which fails the test with the name in the
        // message.
        throw new AssertionError("no bubble " + name);
    }

    /** The admin side's review. */
    private void review(Model.Bubble b, boolean passed, String reason) {
        synchronized (state) {
            // Passes or fails the review in the model under the lock. The reason is the text the
            // owner later sees for a failed review.
            state.reviewBubble(b.id, passed, reason);
        }
    }

    /** As the given user: opens the bubble's detail, collects it (if asked) and applies to join. */
    private void apply(Model.User user, Model.Bubble b, boolean collect) {
        // The detail is opened as this user, so the collect and the application are recorded under
        // this user's id.
        signInAs(user);
        BubbleDetailActivity detail = Robolectric.buildActivity(BubbleDetailActivity.class,
                new Intent().putExtra("id", b.id)).setup().get();
        TextView submit = detail.findViewById(R.id.submit);
        // Waits for the title, so the later button change comes from the tap and not from the
        // first load.
        Backend.await(() -> b.name.equals(((TextView) detail.findViewById(R.id.name)).getText().toString()));
        if (collect) {
            tap(detail.findViewById(R.id.titlemore));
            // The collect entry is in the popup that "more" just opened, the latest popup of the
            // application.
            TextView c = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.collect);
            tap(c);
            Backend.await(() -> "取消收藏".equals(c.getText().toString()));
        }
        tap(submit);
        Backend.await(() -> "已申请".equals(submit.getText().toString()));
    }

    /** Switches the app to a user made earlier in this test, as a new login would. */
    private void signInAs(Model.User user) {
        String token;
        synchronized (state) {
            // Issues a new token for the user in the model. The app then stores it the way a login
            // would.
            token = state.issueToken(user.id).token;
        }
        Application app = RuntimeEnvironment.getApplication();
        SpUtils.setToken(app, token);
        SpUtils.setUid(app, user.id);
        SpUtils.setMoblie(app, user.phone);
        SpUtils.setLogin(app, true);
    }

    private static String phone() {
        // `floorMod` keeps the remainder non-negative, and `%08d` pads it to eight digits. A
        // remainder of 42 gives "13700000042".
        return "137" + String.format("%08d", Math.floorMod(System.nanoTime(), 100_000_000L));
    }

    /** A small image file, as the album would hand it over. */
    private File image() throws IOException {
        // `nanoTime` in the name gives each call its own file, even for several picks in one test.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "pick" + tag + System.nanoTime() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A 20x20 ARGB bitmap compressed as PNG at quality 100 gives a real image file.
            Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /**
     * Replaces any earlier contents of the file with exactly these bytes.
     */
    private static void write(File file, byte[] bytes) throws IOException {
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
        }
    }

    /** The album (EasyPhotos) that the activity just opened returns the given file. */
    private static void pick(Activity activity, File file) {
        // Waits for the album request, which the tapped control starts for a result.
        Backend.await(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        Intent album = shadowOf(activity).getNextStartedActivityForResult().intent;
        // The same launch is also queued as a plain started activity. Popping it keeps later
        // `follow` and `peekNextStartedActivity` calls on the next real screen.
        shadowOf(activity).getNextStartedActivity();
        ArrayList<Photo> photos = new ArrayList<>();
        photos.add(new Photo(file.getPath()));
        // Answers the album's own intent with `RESULT_OK` and a single `Photo` under the key the
        // album uses for its result.
        shadowOf(activity).receiveResult(album, Activity.RESULT_OK,
                new Intent().putParcelableArrayListExtra("keyOfEasyPhotosResult", photos));
    }

    /** Whether the server holds an uploaded file of this name. */
    private boolean stored(String fileName) {
        // Server file paths are matched by suffix after a slash, so "a.png" does not match a
        // stored "xa.png".
        synchronized (state) {
            for (String path : state.files.keySet()) {
                if (path.endsWith("/" + fileName)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The fragment of this type shown somewhere in the activity (nested ones too). */
    private static <F extends Fragment> F fragment(FragmentActivity activity, Class<F> type) {
        // Waits until such a fragment exists with its view created, then searches again to return
        // it.
        Backend.await(() -> find(activity.getSupportFragmentManager().getFragments(), type) != null);
        return find(activity.getSupportFragmentManager().getFragments(), type);
    }

    private static <F extends Fragment> F find(List<Fragment> fragments, Class<F> type) {
        for (Fragment f : fragments) {
            // A fragment counts only once its view exists, since callers call `getView()` on the
            // result straight away.
            if (type.isInstance(f) && f.getView() != null) {
                return type.cast(f);
            }
            // Searches child fragment managers depth first, so fragments nested inside tabs are
            // found as well.
            F inner = find(f.getChildFragmentManager().getFragments(), type);
            if (inner != null) {
                return inner;
            }
        }
        return null;
    }

    /** The dialog of this type that shows last (waits for it). */
    private static <D extends Dialog> D shown(Class<D> type) {
        Backend.await(() -> showing(type) != null);
        return showing(type);
    }

    private static <D extends Dialog> D showing(Class<D> type) {
        // The list is walked from its newest entry, so a dialog reopened many times gives its
        // latest showing instance.
        List<Dialog> all = ShadowDialog.getShownDialogs();
        for (int i = all.size() - 1; i >= 0; i--) {
            // Dismissed dialogs stay in the shown list, so `isShowing` skips them.
            if (type.isInstance(all.get(i)) && all.get(i).isShowing()) {
                return type.cast(all.get(i));
            }
        }
        return null;
    }

    /** Taps the tab at this index of a CommonTabLayout screen. */
    private static void tab(Activity activity, int index) {
        // The first child of the tab layout is the strip holding one view per tab, so the index
        // counts tabs from zero.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.tablayout)).getChildAt(0);
        tap(tabs.getChildAt(index));
    }

    /** The list row that shows this text, or null. */
    private static View row(RecyclerView list, String text) {
        // Only rows the `RecyclerView` has laid out are children, so a row scrolled out of view
        // returns null.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (find(list.getChildAt(i), text) != null) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /** The visible view under root whose text is exactly this, or null. */
    private static View find(View root, String text) {
        // A view that is not visible is skipped together with its whole subtree, so hidden text
        // never matches.
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        // The match is exact, so "通过" does not match "已通过".
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            // Children are searched depth first in order, and the first match is returned.
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = find(((ViewGroup) root).getChildAt(i), text);
                if (v != null) {
                    return v;
                }
            }
        }
        return null;
    }

    private static void click(View root, String text) {
        View v = find(root, text);
        // Fails with the missing text when nothing visible shows it, instead of a
        // `NullPointerException` on the tap.
        assertNotNull("no view shows " + text, v);
        tap(v);
    }

    /**
     * Clicks a view once the main looper has run what is due: ButterKnife's click listeners take one
     * click per looper turn.
     */
    private static void tap(View view) {
        // Runs every task due on the main looper first, so results posted by earlier taps and
        // responses have landed before this click.
        shadowOf(Looper.getMainLooper()).idle();
        view.performClick();
    }
}
