/*
 * Robolectric tests that drive the box screens against the stub server that Backend starts, and
 * also check the server's records. Each test signs in through Backend first, then seeds or
 * inspects the shared State while holding its lock. It opens screens with open, meTab and enter,
 * and follows the activities they start. Backend.await covers the answers that arrive from
 * OkHttp's thread. Some checks go straight to the server through post, acting as a given user, so
 * rules the UI never reaches are still exercised.
 */
package com.yj.yanjiu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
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

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.huantansheng.easyphotos.EasyPhotos;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.kongzue.baseframework.util.JumpParameter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.wrapper.RefreshFooterWrapper;
import com.yj.yanjiu.bean.BoxBean;
import com.yj.yanjiu.db.DbController;
import com.yj.yanjiu.ui.activity.BoxCreateActivity;
import com.yj.yanjiu.ui.activity.BoxCreateResultActivity;
import com.yj.yanjiu.ui.activity.BoxDetailActivity;
import com.yj.yanjiu.ui.activity.BoxModifyActivity;
import com.yj.yanjiu.ui.activity.MainActivity;
import com.yj.yanjiu.ui.activity.MissionDetailActivity;
import com.yj.yanjiu.ui.activity.MyBoxActivity;
import com.yj.yanjiu.ui.activity.MyDockingActivity;
import com.yj.yanjiu.ui.activity.ProfileActivity;
import com.yj.yanjiu.ui.dialog.BoxReportDialog;
import com.yj.yanjiu.ui.dialog.BubbleReasonDialog;
import com.yj.yanjiu.ui.dialog.CommonDialog;
import com.yj.yanjiu.ui.dialog.HashDialog;
import com.yj.yanjiu.ui.dialog.InviteFriendDialog;
import com.yj.yanjiu.ui.dialog.TelDialog;
import com.yj.yanjiu.util.SpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.imageio.ImageIO;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import stubserver.Model;
import stubserver.State;

/** Boxes: create, detail, edit, my boxes with hire offers, docking. */
@RunWith(RobolectricTestRunner.class)
public class BoxTest {

    /**
     * From a task, make a box with an image; the draft is kept and found again; submitting
     * sends it for review, the result screen leads to my boxes, and once online the task lists it.
     */
    @Test
    public void createBoxForTaskWithImageAndDraft() throws Exception {
        // Signing in before the first screen also runs Backend's per-Application setup, and it
        // stores the token that the screen's requests send.
        Model.User me = Backend.signIn("制作者");
        // The await depends on the stub's task 6 showing this title; the box made below is linked
        // to that task id.
        MissionDetailActivity task = open(MissionDetailActivity.class, new JumpParameter().put("id", 6));
        Backend.await(() -> Backend.texts(root(task)).contains("城市屋顶光伏布局优化"));
        Backend.click(task.findViewById(R.id.boxCreate));
        BoxCreateActivity create = Backend.follow(task);
        // fill sets all five fields, but there is no image yet, so only the draft button is used
        // first.
        fill(create, "屋顶光伏排布算法");
        Backend.click(create.findViewById(R.id.uploadLayout));
        // Clicking uploadLayout starts the album for a result; pickImage answers it and returns
        // the key the upload was stored under.
        String image = pickImage(create);
        Backend.click(create.findViewById(R.id.submit2));
        // The draft from submit2 is keyed by the task id as a string, so "6" finds it.
        assertEquals("屋顶光伏排布算法", DbController.getInstance(create).searchByWhere("6").getName());

        // A fresh create screen for the same task and box type proves the draft is found again,
        // because the name field comes back filled.
        BoxCreateActivity again = open(BoxCreateActivity.class, new JumpParameter().put("missionId", 6).put("box", "理论宝盒"));
        assertEquals("屋顶光伏排布算法", ((EditText) again.findViewById(R.id.nameEt)).getText().toString());
        Backend.click(again.findViewById(R.id.submit));
        // awaitStarted only peeks at the started intent, so the Backend.follow below can still
        // take it.
        awaitStarted(again, BoxCreateResultActivity.class);
        // A successful submit removes the task's draft.
        assertNull(DbController.getInstance(again).searchByWhere("6"));
        State state = Backend.server().state();
        Model.Box box;
        synchronized (state) {
            // newest returns the user's last box in list order, which is the one just submitted.
            box = newest(state, me.id);
            assertEquals("CREATE", box.status);
            assertEquals(6, box.relationTaskId);
            // The stored file key from pickImage is checked as a suffix of boxImage rather than
            // for equality.
            assertTrue(box.boxImage.endsWith(image));
        }
        BoxCreateResultActivity result = Backend.follow(again);
        Backend.click(result.findViewById(R.id.boxDetail));
        MyBoxActivity mine = Backend.follow(result);
        Backend.await(() -> Backend.texts(root(mine)).contains("屋顶光伏排布算法"));
        // row narrows the texts to the list item of this box, so the status label is read from
        // that row and not from another one.
        assertTrue(Backend.texts(row(root(mine), "屋顶光伏排布算法")).contains("审核中"));

        synchronized (state) {
            // Approving the box under the lock lets the task's list show it; a new task screen is
            // opened below because the first one loaded before the approval.
            state.reviewBox(box.id, true, null);
        }
        MissionDetailActivity listed = open(MissionDetailActivity.class, new JumpParameter().put("id", 6));
        Backend.await(() -> Backend.texts(root(listed)).contains("屋顶光伏排布算法"));
    }

    /**
     * As the next box of a box: box detail's "make the next box" passes the parent's values,
     * and the new box is an 实验宝盒 linked to it.
     */
    @Test
    public void createNextBoxFromBoxDetail() throws Exception {
        Model.User owner = Backend.signIn("上级作者");
        State state = Backend.server().state();
        Model.Box parent;
        synchronized (state) {
            // The parent is put straight into State as online and gets addBox's hire cost of
            // 30000, which the create form inherits.
            parent = addBox(state, owner.id, 1, 0, "理论宝盒", "降解膜理论模型", "ONLINE");
        }
        // The second signIn replaces the SpUtils login, so the detail and create screens act as
        // the lower-level author.
        Model.User me = Backend.signIn("下级作者");
        BoxDetailActivity detail = open(BoxDetailActivity.class, new JumpParameter().put("id", parent.id));
        // boxCode ("BXT" plus the id) appearing shows that the detail has loaded.
        Backend.await(() -> Backend.texts(root(detail)).contains(parent.boxCode));
        Backend.click(detail.findViewById(R.id.boxCreate));
        BoxCreateActivity create = Backend.follow(detail);
        EditText hire = create.findViewById(R.id.hireEt);
        // The parent's hire cost of 30000 comes back as the text "30000.0", and the field is
        // locked against edits.
        assertEquals("30000.0", hire.getText().toString());
        assertFalse(hire.isEnabled());
        ((EditText) create.findViewById(R.id.nameEt)).setText("降解膜实验记录");
        ((EditText) create.findViewById(R.id.descEt)).setText("三组配方的土埋实验");
        Backend.click(create.findViewById(R.id.uploadLayout));
        // The stored key is not needed here; the image only lets submit pass the image check.
        pickImage(create);
        Backend.click(create.findViewById(R.id.submit));
        awaitStarted(create, BoxCreateResultActivity.class);
        synchronized (state) {
            Model.Box box = newest(state, me.id);
            assertEquals("实验宝盒", box.boxType);
            assertEquals(parent.id, box.relationBoxId);
            // The new box takes its indexParam from the parent, which addBox set to "指标" plus the
            // parent's id.
            assertEquals(parent.indexParam, box.indexParam);
        }
    }

    /**
     * Box detail shows the box; follow, report, recommend to a friend (the friend list
     * comes from its first page), the hash explained and copied; it opens its author, its parent
     * box and (for the parent) its task.
     */
    @Test
    public void boxDetailActions() {
        Model.User owner = Backend.signIn("详情作者");
        Model.User me = Backend.signIn("详情读者");
        State state = Backend.server().state();
        Model.Box parent;
        Model.Box box;
        synchronized (state) {
            parent = addBox(state, owner.id, 1, 0, "理论宝盒", "包装膜理论", "ONLINE");
            box = addBox(state, owner.id, 0, parent.id, "实验宝盒", "包装膜实验", "ONLINE");
            // The friend link runs from me to the owner, so the owner appears in my invite list.
            befriend(state, me.id, owner.id);
        }
        BoxDetailActivity detail = open(BoxDetailActivity.class, new JumpParameter().put("id", box.id));
        Backend.await(() -> Backend.texts(root(detail)).contains(box.boxCode));
        assertTrue(Backend.texts(root(detail)).contains(parent.boxCode));
        assertTrue(Backend.texts(root(detail)).contains("详情作者"));

        Backend.click(detail.findViewById(R.id.boxFocus));
        TextView focus = detail.findViewById(R.id.boxFocus);
        // The follow answer comes back on OkHttp's thread, so the button text is awaited instead
        // of asserted at once.
        Backend.await(() -> "取消关注".equals(focus.getText().toString()));

        Backend.click(detail.findViewById(R.id.boxReport));
        Dialog report = shown(BoxReportDialog.class);
        // checkLine1 picks the reason that the report check below expects as "涉嫌造谣".
        Backend.click(report.findViewById(R.id.checkLine1));
        Backend.click(report.findViewById(R.id.submit));

        Backend.click(detail.findViewById(R.id.boxRecommend));
        Dialog friends = shown(InviteFriendDialog.class);
        Backend.await(() -> ((RecyclerView) friends.findViewById(R.id.recycle)).getChildCount() > 0);
        // Clicking the friend's row in the dialog's own window sends the recommendation to the
        // owner.
        Backend.click(row(friends.getWindow().getDecorView(), "详情作者"));

        TextView hash = detail.findViewById(R.id.hashTv);
        Backend.click(hash);
        // The explanation dialog is closed before the long click that copies the hash.
        shown(HashDialog.class).dismiss();
        hash.performLongClick();
        ClipboardManager clipboard = (ClipboardManager) detail.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(hash.getText().toString(), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(64, hash.length());

        // The report and the recommendation are both awaited under the lock, because either
        // request may still be in flight.
        Backend.await(() -> {
            synchronized (state) {
                return state.reports.stream().anyMatch(r -> r.targetId == box.id && "涉嫌造谣".equals(r.content))
                        && state.recommends.stream().anyMatch(r -> r.targetId == box.id && r.targetUserId == owner.id);
            }
        });
        synchronized (state) {
            assertTrue(state.follows.stream().anyMatch(f -> f.userId == me.id && f.targetId == box.id && "box".equals(f.kind)));
        }

        Backend.click(detail.findViewById(R.id.userLayout));
        // parameter takes the started intent and checks that it is ProfileActivity with the
        // author's id.
        assertEquals(owner.id, parameter(detail, ProfileActivity.class).getInt("id"));
        Backend.click(detail.findViewById(R.id.missionTv));
        // missionTv on a child box opens its parent's detail; on the parent (task 1, no parent
        // box) it opens the task instead.
        BoxDetailActivity up = Backend.follow(detail);
        Backend.await(() -> Backend.texts(root(up)).contains(parent.boxCode));
        Backend.click(up.findViewById(R.id.missionTv));
        assertEquals(1, parameter(up, MissionDetailActivity.class).getInt("id"));
    }

    /**
     * The edit of a refused box opens the edit screen filled from it; its draft is kept;
     * saving sends it back for review and my boxes reload with the new name.
     */
    @Test
    public void editMyBoxWithDraft() {
        Model.User me = Backend.signIn("修改者");
        State state = Backend.server().state();
        Model.Box box;
        synchronized (state) {
            // The box is added and then refused with a reason, which puts it in the state that the
            // edit button acts on.
            box = addBox(state, me.id, 2, 0, "理论宝盒", "湿度节点初稿", "ONLINE");
            state.reviewBox(box.id, false, "图片不清晰");
        }
        MyBoxActivity mine = enter(meTab(), R.id.gMadeLayout);
        Backend.await(() -> Backend.texts(root(mine)).contains("湿度节点初稿"));
        Backend.click(row(root(mine), "湿度节点初稿").findViewById(R.id.edit));
        BoxModifyActivity modify = Backend.follow(mine);
        EditText name = modify.findViewById(R.id.nameEt);
        assertEquals("湿度节点初稿", name.getText().toString());
        name.setText("湿度节点二稿");
        Backend.click(modify.findViewById(R.id.submit2));
        // An edit draft is keyed by the box id, while a create draft is keyed by the task id.
        BoxBean draft = DbController.getInstance(modify).searchByWhere(box.id + "");
        assertEquals("湿度节点二稿", draft.getName());
        // The draft keeps the box's existing image as its cover.
        assertEquals(box.boxImage, draft.getCover());

        Backend.click(modify.findViewById(R.id.submit));
        // The edit screen finishes once the server accepts the change.
        Backend.await(modify::isFinishing);
        synchronized (state) {
            // box is the object held in state.boxes, so these checks read what the server wrote:
            // the new name, back in review, and the old reason cleared.
            assertEquals("湿度节点二稿", box.boxName);
            assertEquals("CREATE", box.status);
            assertNull(box.failureReason);
        }
        // After the edit screen closes, my boxes reloads and shows only the new name.
        Backend.await(() -> Backend.texts(root(mine)).contains("湿度节点二稿"));
        assertFalse(Backend.texts(root(mine)).contains("湿度节点初稿"));
    }

    /**
     * Made and followed: a refused box shows its reason, an online one opens its detail, a
     * box waiting for review is deleted after the confirmation; a followed box opens its detail.
     */
    @Test
    public void myBoxesMadeAndFollowed() {
        Model.User me = Backend.signIn("盒主");
        State state = Backend.server().state();
        Model.Box online;
        Model.Box waiting;
        Model.Box refused;
        Model.Box test;
        synchronized (state) {
            // This 检测宝盒 belongs to user 1, not to me, so it can only appear in the followed list.
            test = addBox(state, 1, 1, 0, "检测宝盒", "降解检测盒", "ONLINE");
            online = addBox(state, me.id, 1, 0, "理论宝盒", "已上线的盒子", "ONLINE");
            refused = addBox(state, me.id, 1, 0, "理论宝盒", "被拒绝的盒子", "ONLINE");
            state.reviewBox(refused.id, false, "描述与任务无关");
            waiting = addBox(state, me.id, 1, 0, "理论宝盒", "待审核的盒子", "CREATE");
        }
        // Boxes 1 and 3 come from the stub's own data; only the first follow's answer is checked.
        assertTrue(post(me, "app/box-follow/add", "boxId", "1").get("success").getAsBoolean());
        post(me, "app/box-follow/add", "boxId", "3");
        post(me, "app/box-follow/add", "boxId", test.id + "");

        MainActivity main = meTab();
        MyBoxActivity mine = enter(main, R.id.gMadeLayout);
        Backend.await(() -> Backend.texts(root(mine)).contains("待审核的盒子"));
        // rowTexts returns an empty list when no row shows the text, so this check cannot fail
        // just because the row has not appeared.
        assertFalse(rowTexts(root(mine), "已上线的盒子").contains("查看原因"));
        Backend.click(row(root(mine), "被拒绝的盒子").findViewById(R.id.reason));
        Dialog reason = shown(BubbleReasonDialog.class);
        assertTrue(Backend.texts(reason.getWindow().getDecorView()).contains("描述与任务无关"));
        reason.dismiss();
        Backend.click(row(root(mine), "已上线的盒子").findViewById(R.id.view));
        // The view button starts BoxDetailActivity with the online box's id.
        assertEquals(online.id, parameter(mine, BoxDetailActivity.class).getInt("id"));

        Backend.click(row(root(mine), "待审核的盒子").findViewById(R.id.delete));
        // clickText waits for the confirmation's "确认" to show before clicking it.
        clickText(root(mine), "确认");
        Backend.await(() -> !Backend.texts(root(mine)).contains("待审核的盒子"));
        synchronized (state) {
            // Deleting marks the box as deleted in State instead of removing it from the list.
            assertTrue(waiting.deleted);
            // The approval happens behind the screen's back, so only a refresh shows it.
            state.reviewBox(refused.id, true, null);
        }
        // Pulled down: the refused box, approved meanwhile, shows no reason button.
        ((SmartRefreshLayout) row(root(mine), "被拒绝的盒子").getParent().getParent()).autoRefresh();
        // row stops at the RecyclerView's child, so the grandparent of the row is the
        // SmartRefreshLayout whose autoRefresh reloads the list.
        Backend.await(() -> rowTexts(root(mine), "被拒绝的盒子").contains("审核成功"));
        assertFalse(Backend.texts(root(mine)).contains("查看原因"));

        // A second entry from the same MainActivity opens a new my-boxes screen, this time for
        // followed boxes.
        MyBoxActivity followed = enter(main, R.id.gFocusLayout);
        Backend.await(() -> Backend.texts(root(followed)).contains("淀粉基可降解包装膜配方"));
        Backend.click(row(root(followed), "淀粉基可降解包装膜配方"));
        // The followed row of box 1 opens its detail with id 1.
        assertEquals(1, parameter(followed, BoxDetailActivity.class).getInt("id"));
        // Unfollowed 检测宝盒 on top: the 实验宝盒 row that takes its place shows its 检测宝盒 count.
        post(me, "app/box-follow/delete", "boxId", test.id + "");
        ((SmartRefreshLayout) row(root(followed), "降解检测盒").getParent().getParent()).autoRefresh();
        Backend.await(() -> !Backend.texts(root(followed)).contains("降解检测盒")
                && Backend.texts(root(followed)).contains("淀粉基包装膜降解实验"));
        // box2Tv is the count view that the comment above describes, checked as visible on the row
        // that moved up.
        assertEquals(View.VISIBLE, row(root(followed), "淀粉基包装膜降解实验").findViewById(R.id.box2Tv).getVisibility());
    }

    /**
     * Hire offers: once my boxes are online the companies' offers come in; one is refused,
     * one accepted, and one answered with a counter-offer that the company then answers.
     */
    @Test
    public void hireOffersRefusedAcceptedAndCountered() {
        Model.User me = Backend.signIn("受雇者");
        State state = Backend.server().state();
        int refuse;
        int accept;
        int counter;
        synchronized (state) {
            // Each box passes review on its own task; onlineWithOffer returns the id of the offer
            // made on that box.
            refuse = onlineWithOffer(state, me.id, 1, "包装膜受雇盒");
            accept = onlineWithOffer(state, me.id, 2, "湿度节点受雇盒");
            counter = onlineWithOffer(state, me.id, 5, "跌倒检测受雇盒");
        }
        MainActivity main = meTab();
        MyBoxActivity mine = enter(main, R.id.gCompanyLayout);
        Backend.await(() -> Backend.texts(root(mine)).contains("跌倒检测受雇盒"));
        // The row shows the company's current bid for the first box.
        assertTrue(rowTexts(root(mine), "包装膜受雇盒").contains("当前企业叫价 5 万"));

        Backend.click(row(root(mine), "包装膜受雇盒").findViewById(R.id.refuse));
        Backend.await(() -> rowTexts(root(mine), "包装膜受雇盒").contains("您已拒绝雇佣"));
        Backend.click(row(root(mine), "湿度节点受雇盒").findViewById(R.id.accept));
        Backend.await(() -> rowTexts(root(mine), "湿度节点受雇盒").contains("对方未托管佣金"));
        Backend.click(row(root(mine), "跌倒检测受雇盒").findViewById(R.id.offer));
        // The counter-offer input is the first visible EditText found in the window.
        Backend.await(() -> find(root(mine), EditText.class) != null);
        find(root(mine), EditText.class).setText("6.5");
        clickText(root(mine), "确定");
        Backend.await(() -> rowTexts(root(mine), "跌倒检测受雇盒").contains("我已叫价 6.5 万"));
        synchronized (state) {
            assertEquals("REFUSED", state.hire(refuse).status);
            assertEquals("RECEIVED", state.hire(accept).status);
            // Accepting keeps the company's price of 3.0 and moves the hire to RECEIVED.
            assertEquals(3.0, state.hire(accept).price, 0);
            assertEquals("CALLING", state.hire(counter).status);
            // companyCall answers the owner's 6.5 with 5.5 and reports success.
            assertTrue(state.companyCall(counter, 5.5));
        }
        // A new screen loads the company's new bid; the old one would still show the earlier one.
        MyBoxActivity later = enter(main, R.id.gCompanyLayout);
        Backend.await(() -> Backend.texts(root(later)).contains("当前企业叫价 5.5 万"));
        // The company cancels after its bid: the buttons of that row grey out.
        synchronized (state) {
            // The status is set directly in State to stand for the company's cancel.
            state.hire(counter).status = "CANCELED";
        }
        ((SmartRefreshLayout) row(root(later), "跌倒检测受雇盒").getParent().getParent()).autoRefresh();
        Backend.await(() -> rowTexts(root(later), "跌倒检测受雇盒").contains("已取消雇佣"));
        // On a cancelled hire the accept button's text turns to the text999 color.
        assertEquals(later.getColor(R.color.text999),
                ((TextView) row(root(later), "跌倒检测受雇盒").findViewById(R.id.accept)).getCurrentTextColor());
    }

    /**
     * Under "我要对接" a paid hire is docked (one chance, confirmed), then urged; after the
     * company fails it, the docking record is appealed.
     */
    @Test
    public void dockUrgeAndAppeal() {
        Model.User me = Backend.signIn("对接者");
        State state = Backend.server().state();
        int hireId;
        String code;
        synchronized (state) {
            hireId = onlineWithOffer(state, me.id, 1, "对接用盒子");
            code = state.box(state.hire(hireId).boxId).boxCode;
        }
        // The owner accepts through HTTP first, before companyPay is called for the hire.
        assertTrue(post(me, "app/box/hire/receivePrice", "hireId", hireId + "").get("success").getAsBoolean());
        synchronized (state) {
            assertTrue(state.companyPay(hireId));
        }
        MainActivity main = meTab();
        // oInterfaceLayout in the Me tab opens the docking screen.
        MyDockingActivity docking = enter(main, R.id.oInterfaceLayout);
        Backend.await(() -> Backend.texts(root(docking)).contains(code));
        View dock = row(root(docking), code).findViewById(R.id.docking);
        assertEquals("我要对接", ((TextView) dock).getText().toString());
        Backend.click(dock);
        // Docking is confirmed in a CommonDialog, because it can be done only once.
        Backend.click(shown(CommonDialog.class).findViewById(R.id.confirm));
        // After docking, the same button turns into "催单".
        Backend.await(() -> "催单".equals(((TextView) row(root(docking), code).findViewById(R.id.docking)).getText().toString()));
        Backend.click(row(root(docking), code).findViewById(R.id.docking));
        Backend.await(() -> "催单成功".equals(ShadowToast.getTextOfLatestToast()));
        synchronized (state) {
            // The urge is recorded as the hire's last log entry.
            assertEquals("USER_URGE", State.lastLog(state.hire(hireId)).type);
            // verifyDocking with false fails the docking, which makes the record appealable.
            assertTrue(state.verifyDocking(hireId, false));
        }

        MyDockingActivity records = enter(main, R.id.oInterfaceLayout);
        // The tab layout's first child holds the tab views, so index 1 is the second tab, the
        // records.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) records.findViewById(R.id.tablayout)).getChildAt(0);
        Backend.click(tabs.getChildAt(1));
        Backend.await(() -> Backend.texts(root(records)).contains("验收未通过"));
        // On a failed record the same docking button starts the appeal, after a confirmation.
        Backend.click(row(root(records), "验收未通过").findViewById(R.id.docking));
        Backend.click(shown(CommonDialog.class).findViewById(R.id.confirm));
        Backend.await(() -> {
            synchronized (state) {
                return "APPEAL".equals(state.hire(hireId).status);
            }
        });
    }

    /** An expired login: a load-more that the server refuses under "我要对接" ends. */
    @Test
    public void wantDockEndsRefusedLoadMore() {
        Backend.signIn("过期对接者");
        // Replacing the token makes the server refuse every request from this screen.
        SpUtils.setToken(RuntimeEnvironment.getApplication(), "expired");
        MyDockingActivity docking = open(MyDockingActivity.class, new JumpParameter());
        // The first load's refusal shows exactly one toast.
        Backend.await(() -> ShadowToast.shownToastCount() == 1);
        SmartRefreshLayout refresh = docking.findViewById(R.id.smartRefresh);
        // The layout gets a footer built from a plain View wrapper before being asked to load
        // more.
        refresh.setRefreshFooter(new RefreshFooterWrapper(new View(docking)));
        refresh.autoLoadMore();
        // The refused load-more adds a toast, and the layout's state returning to None shows the
        // load has ended.
        Backend.await(() -> ShadowToast.shownToastCount() > 1 && refresh.getState() == RefreshState.None);
    }

    /** The customer-service entry of the Me tab opens TelDialog, which fills in the dialer. */
    @Test
    public void telDialogDials() {
        Backend.signIn("客服用户");
        MainActivity main = meTab();
        // oCsLayout is the customer-service entry in the Me tab.
        Backend.click(main.findViewById(R.id.oCsLayout));
        // btn3 in TelDialog starts the dialer with a number, but does not place the call.
        Backend.click(shown(TelDialog.class).findViewById(R.id.btn3));
        Intent dial = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The dialer intent carries the number as a tel: URI.
        assertEquals("tel:4000000000", dial.getDataString());
    }

    /** DbController keeps a box draft, finds it by its task or box id, and deletes it. */
    @Test
    public void draftKeptFoundAndDeleted() {
        DbController db = DbController.getInstance(RuntimeEnvironment.getApplication());
        // The draft key is the second argument, "9001"; the cover, the last argument, starts out
        // null.
        db.insertOrReplace(new BoxBean(0L, "9001", "草稿一", "内容", "参数", "成本", "100", null));
        assertEquals("草稿一", db.searchByWhere("9001").getName());
        assertNull(db.searchByWhere("9002"));
        // Inserting again under the same key replaces the draft, including its cover.
        db.insertOrReplace(new BoxBean(0L, "9001", "草稿二", "内容", "参数", "成本", "200", "/a.png"));
        assertEquals("草稿二", db.searchByWhere("9001").getName());
        assertEquals("/a.png", db.searchByWhere("9001").getCover());
        // update also finds the draft by its key.
        db.update(new BoxBean(0L, "9001", "草稿三", "内容", "参数", "成本", "300", "/b.png"));
        assertEquals("草稿三", db.searchByWhere("9001").getName());
        // delete takes the key string, and afterwards searchByWhere returns null.
        db.delete("9001");
        assertNull(db.searchByWhere("9001"));
    }

    /**
     * The box rules: the form is checked before sending, and a refused submit keeps the draft; only
     * the owner edits or deletes a box; an online box is not edited; a 检测宝盒 has no next box.
     */
    @Test
    public void boxRulesRefused() {
        Model.User me = Backend.signIn("规则盒主");
        Model.User other = Backend.signIn("旁人");
        State state = Backend.server().state();
        Model.Box online;
        Model.Box last;
        synchronized (state) {
            online = addBox(state, me.id, 1, 0, "理论宝盒", "规则盒子", "ONLINE");
            last = addBox(state, me.id, 0, online.id, "检测宝盒", "规则检测盒", "ONLINE");
        }
        BoxCreateActivity create = open(BoxCreateActivity.class, new JumpParameter().put("missionId", 1).put("box", "理论宝盒"));
        fill(create, "没有图片的盒子");
        // The draft is saved before the refused submit, so it still exists after the image check
        // fails.
        Backend.click(create.findViewById(R.id.submit2));
        Backend.click(create.findViewById(R.id.submit));
        assertEquals("请上传宝盒图片", ShadowToast.getTextOfLatestToast());
        // The draft key is the missionId "1" given to the screen.
        assertNotNull(DbController.getInstance(create).searchByWhere("1"));

        // A user who is not the owner is refused the delete; the online box stays, as checked
        // below.
        assertEquals("无权操作该宝盒", post(other, "app/box/delete", "id", online.id + "").get("message").getAsString());
        assertEquals("宝盒已上线，不能修改", post(me, "app/box/update", "id", online.id + "", "boxName", "改名").get("message").getAsString());
        // An add that names a 检测宝盒 as its parent is refused.
        JsonObject next = post(me, "app/box/add", "relationBoxId", last.id + "", "boxName", "再下一级");
        assertFalse(next.get("success").getAsBoolean());
        assertEquals("检测宝盒不能再制作下一级宝盒", next.get("message").getAsString());
        // Neither refused call changed the box in State.
        synchronized (state) {
            assertFalse(online.deleted);
            assertEquals("规则盒子", online.boxName);
        }
    }

    /**
     * The hire and docking rules: the owner answers only the company's bid, and only on his own
     * hires; docking needs a paid hire and happens once; only a failed docking is appealed; the
     * company's payment after a counter-offer takes the owner's price.
     */
    @Test
    public void hireRulesRefused() {
        Model.User me = Backend.signIn("规则受雇者");
        Model.User other = Backend.signIn("规则旁人");
        State state = Backend.server().state();
        int hireId;
        synchronized (state) {
            hireId = onlineWithOffer(state, me.id, 1, "规则受雇盒");
        }
        String id = hireId + "";
        // Answering another user's hire is refused.
        assertEquals("无权操作该雇佣记录", post(other, "app/box/hire/receivePrice", "hireId", id).get("message").getAsString());
        // Docking before the company has paid is refused.
        assertEquals("当前状态不可对接", post(me, "app/box/hire/integration", "hireId", id).get("message").getAsString());
        // The counter-offer of 8 moves the hire into waiting for the company.
        assertTrue(post(me, "app/box/hire/callPrice", "hireId", id, "price", "8").get("success").getAsBoolean());
        // Refusing while the owner's own bid is pending is refused.
        assertEquals("请等待企业回复叫价", post(me, "app/box/hire/refusePrice", "hireId", id).get("message").getAsString());
        // Appealing is refused before any docking has failed.
        assertEquals("当前状态不可申诉", post(me, "app/box/hire/appeal", "hireId", id).get("message").getAsString());
        synchronized (state) {
            assertTrue(state.companyPay(hireId));
            // The company's payment after the counter-offer takes the owner's 8.0.
            assertEquals(8.0, state.hire(hireId).price, 0);
        }
        // After payment the first docking succeeds.
        assertTrue(post(me, "app/box/hire/integration", "hireId", id).get("success").getAsBoolean());
        // A second docking is refused, because docking happens once.
        assertEquals("已对接，请等待对方验收", post(me, "app/box/hire/integration", "hireId", id).get("message").getAsString());
        // Appeal is refused after docking as long as the company has not failed it.
        assertEquals("当前状态不可申诉", post(me, "app/box/hire/appeal", "hireId", id).get("message").getAsString());
    }

    // ---- helpers ----


    /** Starts a screen with the parameters the app's jump would hand it. */
    private static <T extends Activity> T open(Class<T> type, JumpParameter parameter) {
        // The screen reads its JumpParameter from this extra, and parameter() reads the same key
        // back from started intents.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type)
                .putExtra("com.kongzue.baseframework.JumpParameter", parameter);
        // setup takes the activity through create, start and resume before it is returned.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Clears the first-run flag in SpUtils before MainActivity starts, then switches to the Me
     * tab.
     */
    private static MainActivity meTab() {
        SpUtils.setFirst(RuntimeEnvironment.getApplication(), false);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Backend.click(main.findViewById(R.id.my));
        return main;
    }

    /** The screen that an entry of the Me tab opens. */
    private static <T extends Activity> T enter(MainActivity main, int entry) {
        // The entry's click starts the screen, and follow builds and resumes it from that intent.
        Backend.click(main.findViewById(entry));
        return Backend.follow(main);
    }

    /** The dialog of this type that shows (the newest), once it does. */
    private static <T extends Dialog> T shown(Class<T> type) {
        // found is refilled on each round, so only dialogs that are showing in the last round
        // count.
        List<Dialog> found = new ArrayList<>();
        Backend.await(() -> {
            found.clear();
            ShadowDialog.getShownDialogs().stream().filter(d -> type.isInstance(d) && d.isShowing()).forEach(found::add);
            return !found.isEmpty();
        });
        // The last match is the newest of the dialogs that Robolectric recorded as shown.
        return type.cast(found.get(found.size() - 1));
    }

    /** The parameters of the screen the activity started last, checked to be of that type. */
    private static JumpParameter parameter(Activity from, Class<?> type) {
        // getNextStartedActivity takes the intent off the queue, so a second call sees the one
        // after it.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return (JumpParameter) intent.getSerializableExtra("com.kongzue.baseframework.JumpParameter");
    }

    private static void awaitStarted(Activity from, Class<?> type) {
        Backend.await(() -> {
            // peek leaves the intent on the queue for a later follow or parameter.
            Intent next = shadowOf(from).peekNextStartedActivity();
            return next != null && next.getComponent().getClassName().equals(type.getName());
        });
    }

    private static View root(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    /** The first shown view of the type under a view, or null. */
    private static <T extends View> T find(View view, Class<T> type) {
        // Depth-first in child order; a hidden view hides its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The shown TextView with this text under a view, or null. */
    private static TextView withText(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            // Children are searched last to first, so a view added later, such as an overlay over
            // the list, wins over an earlier one with the same text.
            for (int i = ((ViewGroup) view).getChildCount() - 1; i >= 0; i--) {
                TextView found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void clickText(View root, String text) {
        // withText runs again for the click, because the await only tells that a match exists.
        Backend.await(() -> withText(root, text) != null);
        Backend.click(withText(root, text));
    }

    /** The list row that shows this text. */
    private static View row(View root, String text) {
        View view = withText(root, text);
        assertNotNull("no row shows " + text, view);
        // Climbs until the parent is the RecyclerView, so the view returned is the whole list
        // item.
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** The texts of the list row that shows this text; none while no row shows it. */
    private static List<String> rowTexts(View root, String text) {
        // The guard stops row's assertion from failing while the list has not shown the text yet.
        return withText(root, text) == null ? new ArrayList<>() : Backend.texts(row(root, text));
    }

    /**
     * Fills every form field but the image; the hire field gets 50000.
     */
    private static void fill(Activity create, String name) {
        ((EditText) create.findViewById(R.id.nameEt)).setText(name);
        ((EditText) create.findViewById(R.id.descEt)).setText("按屋顶朝向与遮挡计算排布");
        ((EditText) create.findViewById(R.id.paramEt)).setText("年发电量提升18%");
        ((EditText) create.findViewById(R.id.costEt)).setText("每千瓦3600元");
        ((EditText) create.findViewById(R.id.hireEt)).setText("50000");
    }

    /**
     * Answers the album that the screen started with a small PNG, waits until the upload is stored,
     * and returns the stored path.
     */
    private static String pickImage(Activity activity) throws Exception {
        // The album is taken as the last activity the screen started for a result.
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertNotNull("the album was not started", started);
        // nanoTime keeps file names apart when several tests pick images.
        File file = new File(activity.getCacheDir(), "pick" + System.nanoTime() + ".png");
        // An 8 by 8 blank RGB image is enough for the upload.
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", file);
        ArrayList<Photo> photos = new ArrayList<>();
        photos.add(new Photo(file.getPath()));
        // The photos go back to the screen under EasyPhotos' result key, as the album would send
        // them.
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK,
                new Intent().putParcelableArrayListExtra(EasyPhotos.RESULT_PHOTOS, photos));
        State state = Backend.server().state();
        Set<String> before;
        synchronized (state) {
            // The stored keys are taken before the upload, so the new key is whatever appears
            // afterwards.
            before = new HashSet<>(state.files.keySet());
        }
        View cover = activity.findViewById(R.id.cover);
        // The cover shows once the picked image is handled; the upload's key is awaited after
        // that.
        Backend.await(() -> cover.getVisibility() == View.VISIBLE);
        String[] stored = new String[1];
        Backend.await(() -> {
            synchronized (state) {
                // The first key not seen before is the upload's; with one upload per wait, only
                // one can appear.
                stored[0] = state.files.keySet().stream().filter(k -> !before.contains(k)).findFirst().orElse(null);
                return stored[0] != null;
            }
        });
        return stored[0];
    }

    /**
     * Returns the last of the user's boxes in State's list order, or null if he has none.
     */
    private static Model.Box newest(State state, int userId) {
        Model.Box found = null;
        for (Model.Box b : state.boxes) {
            if (b.userId == userId) {
                found = b;
            }
        }
        return found;
    }

    private static Model.Box addBox(State state, int userId, int taskId, int parentId, String type, String name, String status) {
        Model.Box b = new Model.Box();
        // nextId hands out ids per kind, here "box".
        b.id = state.nextId("box");
        b.userId = userId;
        b.relationTaskId = taskId;
        b.relationBoxId = parentId;
        b.boxType = type;
        b.boxName = name;
        // Derived from the id, so box 12 gets code "BXT12" and index "指标12".
        b.boxCode = "BXT" + b.id;
        b.description = name + "的说明";
        b.indexParam = "指标" + b.id;
        b.totalCost = "成本" + b.id;
        // 30000 is the hire cost a next box inherits; the create form shows it as "30000.0".
        b.hireCost = 30000;
        b.boxImage = "/yanjiu/seed/box1.png";
        b.status = status;
        b.createdTime = State.now();
        b.updatedTime = b.createdTime;
        state.boxes.add(b);
        return b;
    }

    /** A box of mine for the task, passed by review, and the id of the offer it then gets. */
    private static int onlineWithOffer(State state, int userId, int taskId, String name) {
        // Made as CREATE, then approved through reviewBox, which the loop below expects to have
        // added an offer.
        Model.Box b = addBox(state, userId, taskId, 0, "理论宝盒", name, "CREATE");
        state.reviewBox(b.id, true, null);
        // Returns the first hire on this box; with none the test fails, naming the task.
        for (Model.Hire h : state.hires) {
            if (h.boxId == b.id) {
                return h.id;
            }
        }
        throw new AssertionError("no offer for task " + taskId);
    }

    private static void befriend(State state, int a, int b) {
        Model.Friend f = new Model.Friend();
        // The link runs one way only, from a to b.
        f.id = state.nextId("friend");
        f.userId = a;
        f.friendId = b;
        f.status = "NORMAL";
        f.createdTime = State.now();
        state.friends.add(f);
    }

    /** Posts a form as the user would (with a login token of his) and returns the answer. */
    private static JsonObject post(Model.User user, String path, String... params) {
        State state = Backend.server().state();
        String token;
        synchronized (state) {
            // A fresh token is issued for each call, so posting as any user works without the
            // app's stored login.
            token = state.issueToken(user.id).token;
        }
        FormBody.Builder form = new FormBody.Builder();
        // params alternate name and value, so ("hireId", "7", "price", "8") becomes two form
        // fields.
        for (int i = 0; i < params.length; i += 2) {
            form.add(params[i], params[i + 1]);
        }
        Request request = new Request.Builder().url(System.getProperty("yanjiu.baseurl") + path)
                .header("token", token).post(form.build()).build();
        // The response is closed by the try block, and its body is parsed as a JSON object.
        try (okhttp3.Response response = new OkHttpClient().newCall(request).execute()) {
            return JsonParser.parseString(response.body().string()).getAsJsonObject();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }
}

