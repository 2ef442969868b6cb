/*
 * Robolectric tests drive the app's task screens, building MainActivity or a task screen, clicking
 * through its views and comparing what lists and labels show with the stubserver State. Tests set
 * up and check data by reading or changing that State directly inside synchronized(state) blocks,
 * the same lock the follow helpers take. Screens fill in later than the click that opens them, so
 * most checks go through Backend.await rather than asserting at once. The helpers at the end find
 * a fragment only once its view exists, read task names from the RecommendAdapter data, and scroll
 * a row into place before clicking it.
 */
package com.yj.yanjiu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.kongzue.baseframework.util.JumpParameter;
import com.kongzue.dialogx.dialogs.WaitDialog;
import com.yj.yanjiu.entity.MissionEntity;
import com.yj.yanjiu.ui.activity.BoxCreateActivity;
import com.yj.yanjiu.ui.activity.GroupCreateActivity;
import com.yj.yanjiu.ui.activity.LoginActivity;
import com.yj.yanjiu.ui.activity.MainActivity;
import com.yj.yanjiu.ui.activity.MissioAdvinceActivity;
import com.yj.yanjiu.ui.activity.MissionDetailActivity;
import com.yj.yanjiu.ui.activity.MissionSearchActivity;
import com.yj.yanjiu.ui.activity.MyMissionActivity;
import com.yj.yanjiu.ui.activity.WebviewActivity;
import com.yj.yanjiu.ui.adapter.RecommendAdapter;
import com.yj.yanjiu.ui.dialog.InviteFriendDialog;
import com.yj.yanjiu.ui.fragment.FollowFragment;
import com.yj.yanjiu.ui.fragment.Mian1Fragment;
import com.yj.yanjiu.ui.fragment.Mian5Fragment;
import com.yj.yanjiu.ui.fragment.MissionGroupFragment;
import com.yj.yanjiu.ui.fragment.MyMissionFocusFragment;
import com.yj.yanjiu.ui.fragment.MyMissionJoinFragment;
import com.yj.yanjiu.ui.fragment.MyMissionLikeFragment;
import com.yj.yanjiu.ui.fragment.RecommendFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubserver.Model;
import stubserver.State;

/** The tasks tab, task search, task detail, my tasks. */
@RunWith(RobolectricTestRunner.class)
public class TaskTest {

    /** The tasks tab lists the recommended tasks, and under 关注 the tasks I follow; a row opens the task. */
    @Test
    public void tasksTabShowsRecommendedAndFollowed() {
        Model.User me = Backend.signIn("任务关注者");
        // Task 6 is the one the 关注 list below expects to show, 城市屋顶光伏布局优化.
        follow(me, 6);
        // The expected list is built from the server's own tasks in their stored order, so the
        // check below covers both which tasks are flagged appRecommend and their order.
        List<String> recommended = new ArrayList<>();
        State state = Backend.server().state();
        // The State is read under its own monitor, the lock every block in this class takes before
        // touching its lists.
        synchronized (state) {
            for (Model.Task t : state.tasks) {
                if (t.appRecommend) {
                    recommended.add(t.taskName);
                }
            }
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Mian1Fragment tab = child(main.getSupportFragmentManager(), Mian1Fragment.class);
        RecyclerView recommendList = list(child(main.getSupportFragmentManager(), RecommendFragment.class));
        // List.equals compares order as well, so a list with the right names in another order
        // keeps waiting.
        Backend.await(() -> names(recommendList).equals(recommended));

        // Child 0 of the tab strip is 关注; child 1 is the recommended tab, which the logged-out
        // test switches back to.
        Backend.click(tabs(tab.getView()).getChildAt(0));
        RecyclerView followList = list(child(main.getSupportFragmentManager(), FollowFragment.class));
        Backend.await(() -> names(followList).equals(Arrays.asList("城市屋顶光伏布局优化")));
        clickRow(followList, 0);
        MissionDetailActivity detail = Backend.follow(main);
        Backend.await(() -> "城市屋顶光伏布局优化".equals(text(detail, R.id.titleTv)));
        // The button reads 取消关注 because the user followed task 6 above.
        assertEquals("取消关注", text(detail, R.id.boxFocus));
    }

    /** The search screen offers the hot keywords; a tapped keyword lists its tasks, a word with no match none. */
    @Test
    public void searchByHotKeywordAndNoMatch() {
        // The result is unused; only the call matters here.
        Backend.server();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Mian1Fragment tab = child(main.getSupportFragmentManager(), Mian1Fragment.class);
        Backend.click(tab.getView().findViewById(R.id.searchLayout));
        MissionSearchActivity search = Backend.follow(main);
        ViewGroup tags = search.findViewById(R.id.tagGroup);
        Backend.await(() -> tags.getChildCount() > 0);
        State state = Backend.server().state();
        synchronized (state) {
            // The tags must match the server's keywords one for one and in order.
            assertEquals(state.keywords, Backend.texts(tags));
        }

        // The tag is found by its text, so a change in keyword order does not change which tag is
        // clicked.
        Backend.click(tags.getChildAt(Backend.texts(tags).indexOf("光伏")));
        RecyclerView results = search.findViewById(R.id.recycle);
        Backend.await(() -> names(results).equals(Arrays.asList("城市屋顶光伏布局优化")));
        // Tapping a tag also writes it into the search field.
        assertEquals("光伏", text(search, R.id.searchEt));

        ((EditText) search.findViewById(R.id.searchEt)).setText("量子引力");
        Backend.click(search.findViewById(R.id.missionSearch));
        // names() reads the adapter data while texts() reads the visible views, so this checks
        // both that no task is held and that the empty-state text 暂无数据 is shown.
        Backend.await(() -> names(results).isEmpty() && Backend.texts(results).contains("暂无数据"));

        ((EditText) search.findViewById(R.id.searchEt)).setText("  ");
        // A field of only spaces counts as empty.
        Backend.click(search.findViewById(R.id.missionSearch));
        // Read without waiting: the toast must already be shown when the click returns.
        assertEquals("请输入搜索关键词", ShadowToast.getTextOfLatestToast());
    }

    /** The drawer's advanced search filters by fee ranges; the result screen refines by name and opens a task. */
    @Test
    public void advancedSearchByNameAndFees() {
        Backend.server();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View tab = child(main.getSupportFragmentManager(), Mian1Fragment.class).getView();
        // Opens the tab's advanced-search drawer that holds the fee fields.
        Backend.click(tab.findViewById(R.id.missionSearch));
        ((EditText) tab.findViewById(R.id.bidlowEt)).setText("20000");
        ((EditText) tab.findViewById(R.id.bidhighEt)).setText("50000");
        ((EditText) tab.findViewById(R.id.budgethighEt)).setText("450000");
        Backend.click(tab.findViewById(R.id.search));
        // The result screen starts some time after the click, so this waits for it.
        // peekNextStartedActivity leaves the intent in place for Backend.follow to take.
        Backend.await(() -> shadowOf(main).peekNextStartedActivity() != null);
        MissioAdvinceActivity results = Backend.follow(main);
        RecyclerView list = results.findViewById(R.id.recycle);
        // Asserted without waiting: the result list must hold its rows as soon as the screen is
        // available.
        assertEquals(Arrays.asList("农田土壤湿度低功耗监测", "实验室废液安全回收装置", "老年人跌倒检测算法"), names(list));

        // Opens the result screen's own refine drawer, where the name filter is typed.
        Backend.click(results.findViewById(R.id.missionSearch));
        ((EditText) results.findViewById(R.id.nameEt)).setText("跌倒");
        Backend.click(results.findViewById(R.id.search));
        Backend.await(() -> names(list).equals(Arrays.asList("老年人跌倒检测算法")));
        clickRow(list, 0);
        MissionDetailActivity detail = Backend.follow(results);
        Backend.await(() -> "老年人跌倒检测算法".equals(text(detail, R.id.titleTv)));
    }

    /**
     * A task from the tab shows its detail and boxes and is recorded as viewed; follow then unfollow reach
     * the server; the groups drawer lists the task's groups and offers to create one; the fee help opens a page.
     */
    @Test
    public void taskDetailFollowUnfollowBoxesAndGroups() {
        Model.User me = Backend.signIn("任务详情者");
        // The user id suffix keeps this corps name apart from those added by other runs against
        // the same State.
        String corpsName = "详情兵团" + me.id;
        State state = Backend.server().state();
        synchronized (state) {
            // A corps tied to task 2 is added straight into the State so that the groups drawer
            // has a known entry to list.
            Model.Corps c = new Model.Corps();
            c.id = state.nextId("corps");
            c.name = corpsName;
            c.taskId = 2;
            c.createdBy = 1;
            c.createdTime = State.now();
            state.corps.add(c);
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // 农田土壤湿度低功耗监测 is task 2, as the id passed to group creation below shows.
        MissionDetailActivity detail = openRecommended(main, "农田土壤湿度低功耗监测");
        assertEquals("RW20230002", text(detail, R.id.numberTv));
        RecyclerView boxes = detail.findViewById(R.id.boxList);
        Backend.await(() -> Backend.texts(boxes).contains("太阳能辅助土壤湿度节点"));
        synchronized (state) {
            // Opening the detail must have left a view record of kind task for this user and task
            // 2.
            assertTrue(state.views.stream().anyMatch(v -> v.userId == me.id && "task".equals(v.kind) && v.targetId == 2));
        }

        TextView focus = detail.findViewById(R.id.boxFocus);
        assertEquals("关注此任务", focus.getText().toString());
        Backend.click(focus);
        // After each click the button text and the server State are both checked, so a label that
        // changes without the request reaching the server fails.
        Backend.await(() -> "取消关注".contentEquals(focus.getText()));
        assertTrue(follows(me, 2));
        Backend.click(focus);
        Backend.await(() -> "关注此任务".contentEquals(focus.getText()));
        assertFalse(follows(me, 2));

        Backend.click(detail.findViewById(R.id.groupList));
        // The drawer fragment is looked up by its container id R.id.missionGroup rather than by
        // type.
        View drawer = ((MissionGroupFragment) detail.getSupportFragmentManager().findFragmentById(R.id.missionGroup)).getView();
        assertTrue(Backend.texts(drawer.findViewById(R.id.refreshLayout)).contains(corpsName));
        synchronized (state) {
            // The expected count is computed from the State under the lock, so it includes the
            // corps added above and any others tied to task 2.
            assertEquals("相关兵团（" + state.taskCorpsCount(2) + "）", text(drawer, R.id.groupTitle));
        }
        Backend.click(drawer.findViewById(R.id.groupCreate));
        // getNextStartedActivity removes the intent it returns, so each later call sees the next
        // started screen.
        Intent create = shadowOf(detail).getNextStartedActivity();
        assertEquals(GroupCreateActivity.class.getName(), create.getComponent().getClassName());
        // The extra key is repeated here because BaseActivity keeps its constant private.
        JumpParameter p = (JumpParameter) create.getSerializableExtra("com.kongzue.baseframework.JumpParameter");
        assertEquals("2b4d6f8a0c2e4a6c8e0a2c4e6a8c0e2a", p.getString("taskHashCode"));
        assertEquals("农田土壤湿度低功耗监测", p.getString("name"));
        assertEquals(2, p.getInt("id"));

        Backend.click(detail.findViewById(R.id.boxCreate));
        Intent make = shadowOf(detail).getNextStartedActivity();
        assertEquals(BoxCreateActivity.class.getName(), make.getComponent().getClassName());
        assertEquals(2, ((JumpParameter) make.getSerializableExtra("com.kongzue.baseframework.JumpParameter")).getInt("missionId"));

        // The fee help opens WebviewActivity; its URL is not checked.
        Backend.click(detail.findViewById(R.id.price));
        assertEquals(WebviewActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
    }

    /** The task's detail arrives before the screen builds its groups drawer: group creation still gets the task. */
    @Test
    public void groupDrawerBuiltAfterDetailKeepsTask() {
        Backend.signIn("慢开详情者");
        // Only create() runs at first: the activity exists but is not started, so the detail can
        // arrive before the groups drawer is built.
        ActivityController<MissionDetailActivity> screen = Robolectric.buildActivity(MissionDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MissionDetailActivity.class)
                        .putExtra("com.kongzue.baseframework.JumpParameter", new JumpParameter().put("id", 2))).create();
        MissionDetailActivity detail = screen.get();
        Backend.await(() -> "农田土壤湿度低功耗监测".equals(text(detail, R.id.titleTv)));
        // The remaining lifecycle steps build the drawer after the title is already shown; group
        // creation must still carry the task's hash code and name.
        screen.start().postCreate(null).resume().visible();
        View drawer = ((MissionGroupFragment) detail.getSupportFragmentManager().findFragmentById(R.id.missionGroup)).getView();
        Backend.click(drawer.findViewById(R.id.groupCreate));
        JumpParameter p = (JumpParameter) shadowOf(detail).getNextStartedActivity().getSerializableExtra("com.kongzue.baseframework.JumpParameter");
        assertEquals("2b4d6f8a0c2e4a6c8e0a2c4e6a8c0e2a", p.getString("taskHashCode"));
        assertEquals("农田土壤湿度低功耗监测", p.getString("name"));
    }

    /** Recommend picks a friend from the invite list; the friend gets the task and a message; a repeat is refused. */
    @Test
    public void recommendTaskToFriend() {
        // Two users sign in; the screens act for me, as the checks on createdBy below show.
        Model.User friend = Backend.signIn("被推荐的好友");
        Model.User me = Backend.signIn("推荐任务者");
        State state = Backend.server().state();
        synchronized (state) {
            // A NORMAL friendship from me to the friend is added directly, so the invite list has
            // exactly one entry.
            Model.Friend f = new Model.Friend();
            f.id = state.nextId("friend");
            f.userId = me.id;
            f.friendId = friend.id;
            f.status = "NORMAL";
            f.createdTime = State.now();
            state.friends.add(f);
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        MissionDetailActivity detail = openRecommended(main, "校园二手教材流转平台");
        // Round 0 must succeed; round 1 repeats the same recommendation and must be refused.
        for (int round = 0; round < 2; round++) {
            Backend.click(detail.findViewById(R.id.boxRecommend));
            Backend.await(() -> ShadowDialog.getLatestDialog() instanceof InviteFriendDialog
                    && ShadowDialog.getLatestDialog().isShowing());
            Dialog dialog = ShadowDialog.getLatestDialog();
            RecyclerView friends = dialog.findViewById(R.id.recycle);
            Backend.await(() -> Backend.texts(friends).equals(Arrays.asList(friend.nickname)));
            clickRow(friends, 0);
            // Picking a friend closes the invite dialog at once, before the server answers.
            assertFalse(dialog.isShowing());
            String expected = round == 0 ? "推荐成功" : "你已向TA推荐过该任务";
            // DialogX keeps its tip dialog in statics that outlive a test's activities: read the tip it shows.
            Backend.await(() -> expected.contentEquals(String.valueOf(WaitDialog.getMessage())));
        }
        synchronized (state) {
            // Exactly one recommendation row after two tries: the refused repeat adds none. Task 3
            // is 校园二手教材流转平台.
            assertEquals(1, state.recommends.stream().filter(r -> r.createdBy == me.id && r.targetUserId == friend.id
                    && "task".equals(r.kind) && r.targetId == 3).count());
            // The friend must also have a message of type MSG_TASK.
            assertTrue(state.msgs.stream().anyMatch(m -> m.userId == friend.id && m.msgType == State.MSG_TASK));
        }
    }

    /** From 我的, my tasks shows the tasks I made boxes for, those I follow, and the others as may-like. */
    @Test
    public void myTasksJoinedFollowedMayLike() {
        Model.User me = Backend.signIn("我的任务者");
        follow(me, 6);
        State state = Backend.server().state();
        synchronized (state) {
            // An ONLINE box for task 4 makes that task appear under joined tasks.
            Model.Box b = new Model.Box();
            b.id = state.nextId("box");
            b.userId = me.id;
            b.relationTaskId = 4;
            b.boxType = "理论宝盒";
            b.boxName = "废液回收方案";
            b.status = "ONLINE";
            b.createdTime = State.now();
            state.boxes.add(b);
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Switches MainActivity to the 我的 tab before its fragment is looked up.
        Backend.click(main.findViewById(R.id.my));
        // mInLayout opens the my-tasks screen.
        Backend.click(child(main.getSupportFragmentManager(), Mian5Fragment.class).getView().findViewById(R.id.mInLayout));
        MyMissionActivity mine = Backend.follow(main);
        RecyclerView joined = list(child(mine.getSupportFragmentManager(), MyMissionJoinFragment.class));
        Backend.await(() -> names(joined).equals(Arrays.asList("实验室废液安全回收装置")));

        // The tab strip sits in the screen's decor view rather than in a fragment; child 1 is the
        // followed tab and child 2 the may-like tab.
        Backend.click(tabs(mine.getWindow().getDecorView()).getChildAt(1));
        RecyclerView followed = list(child(mine.getSupportFragmentManager(), MyMissionFocusFragment.class));
        Backend.await(() -> names(followed).equals(Arrays.asList("城市屋顶光伏布局优化")));

        Backend.click(tabs(mine.getWindow().getDecorView()).getChildAt(2));
        RecyclerView like = list(child(mine.getSupportFragmentManager(), MyMissionLikeFragment.class));
        // The may-like list holds the remaining tasks, neither joined nor followed, in this fixed
        // order.
        Backend.await(() -> names(like).equals(Arrays.asList(
                "低成本可降解包装材料", "农田土壤湿度低功耗监测", "校园二手教材流转平台", "老年人跌倒检测算法")));
        clickRow(like, 0);
        MissionDetailActivity detail = Backend.follow(mine);
        Backend.await(() -> "低成本可降解包装材料".equals(text(detail, R.id.titleTv)));
    }

    /**
     * Rules: logged out, 关注 asks to log in, a task shows without its boxes, following sends to log in and back
     * still leaves; an unfollow the server no longer holds is refused and the button stays; fees that are not
     * numbers are refused.
     */
    @Test
    public void loggedOutAndRefusedRequests() {
        Backend.server();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View tab = child(main.getSupportFragmentManager(), Mian1Fragment.class).getView();
        // Child 0 is the 关注 tab, which logged out shows its login page instead of a list.
        Backend.click(tabs(tab).getChildAt(0));
        View followPage = child(main.getSupportFragmentManager(), FollowFragment.class).getView();
        assertEquals(View.VISIBLE, followPage.findViewById(R.id.loginPage).getVisibility());
        // Switches back to the recommended tab before openRecommended looks up its list.
        Backend.click(tabs(tab).getChildAt(1));
        MissionDetailActivity visitor = openRecommended(main, "低成本可降解包装材料");
        // Logged out, the box adapter holds no items.
        assertEquals(0, ((RecyclerView) visitor.findViewById(R.id.boxList)).getAdapter().getItemCount());
        Backend.click(visitor.findViewById(R.id.boxFocus));
        assertEquals(LoginActivity.class.getName(), shadowOf(visitor).getNextStartedActivity().getComponent().getClassName());
        Backend.click(visitor.findViewById(R.id.back));
        assertTrue(visitor.isFinishing());
        // Leaving after the login redirect starts no further screen.
        assertNull(shadowOf(visitor).getNextStartedActivity());

        Model.User me = Backend.signIn("过期关注者");
        // The follow row is kept so that it can be removed behind the app's back below.
        Model.Follow f = follow(me, 5);
        MissionDetailActivity detail = openRecommended(main, "老年人跌倒检测算法");
        assertEquals("取消关注", text(detail, R.id.boxFocus));
        State state = Backend.server().state();
        synchronized (state) {
            // The app still shows the task as followed while the server no longer holds the
            // follow.
            state.follows.remove(f);
        }
        Backend.click(detail.findViewById(R.id.boxFocus));
        Backend.await(() -> "尚未关注该任务".equals(ShadowToast.getTextOfLatestToast()));
        // After the refused unfollow the button keeps its 取消关注 text.
        assertEquals("取消关注", text(detail, R.id.boxFocus));

        ((EditText) tab.findViewById(R.id.budgetlowEt)).setText("一万");
        Backend.click(tab.findViewById(R.id.search));
        Backend.await(() -> "请输入正确的金额".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    // ---- helpers ----

    /** Opens a task from the tab's recommended list, and waits until its detail is shown. */
    private static MissionDetailActivity openRecommended(MainActivity main, String name) {
        RecyclerView list = list(child(main.getSupportFragmentManager(), RecommendFragment.class));
        Backend.await(() -> names(list).contains(name));
        // The row is chosen by name, so the test does not depend on the list's order.
        clickRow(list, names(list).indexOf(name));
        MissionDetailActivity detail = Backend.follow(main);
        Backend.await(() -> name.equals(text(detail, R.id.titleTv)));
        return detail;
    }

    /**
     * Adds a task follow straight into the State, bypassing the app, and returns the row so that a
     * caller can remove it later.
     */
    private static Model.Follow follow(Model.User user, int taskId) {
        State state = Backend.server().state();
        synchronized (state) {
            Model.Follow f = new Model.Follow();
            f.id = state.nextId("follow");
            f.userId = user.id;
            f.kind = "task";
            f.targetId = taskId;
            f.time = State.now();
            state.follows.add(f);
            return f;
        }
    }

    /**
     * True when any task follow by this user for this task id is in the State.
     */
    private static boolean follows(Model.User user, int taskId) {
        State state = Backend.server().state();
        synchronized (state) {
            return state.follows.stream().anyMatch(f -> f.userId == user.id && "task".equals(f.kind) && f.targetId == taskId);
        }
    }

    /** The fragment of a type under a manager, once it has its view (pagers create theirs on layout). */
    private static <T extends Fragment> T child(FragmentManager manager, Class<T> type) {
        // find runs on each poll because a pager adds its fragments and their views only after
        // layout.
        Backend.await(() -> find(manager, type) != null && find(manager, type).getView() != null);
        return find(manager, type);
    }

    /**
     * Returns the first added fragment of the type in this manager, or null when there is none;
     * fragments nested in a child manager are not searched.
     */
    private static <T extends Fragment> T find(FragmentManager manager, Class<T> type) {
        for (Fragment f : manager.getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        return null;
    }


    /**
     * Assumes the fragment already has a view, which child() waits for.
     */
    private static RecyclerView list(Fragment fragment) {
        return fragment.getView().findViewById(R.id.recycle);
    }

    /** The task names a task list holds. */
    private static List<String> names(RecyclerView list) {
        // Names come from the adapter data rather than the laid-out rows, so rows off screen count
        // too. Every task list passed here must use RecommendAdapter, or the cast fails.
        List<String> names = new ArrayList<>();
        for (MissionEntity.ListBean item : ((RecommendAdapter) list.getAdapter()).getData()) {
            names.add(item.getTaskName());
        }
        return names;
    }

    private static void clickRow(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition gives null until the row is laid out, so the row is
        // scrolled into place and the test waits for its holder.
        list.scrollToPosition(position);
        Backend.await(() -> list.findViewHolderForAdapterPosition(position) != null);
        Backend.click(list.findViewHolderForAdapterPosition(position).itemView);
    }

    /** The tab views of the CommonTabLayout under a view. */
    private static ViewGroup tabs(View root) {
        // The tab views are the children of the first child of R.id.tablayout.
        return (ViewGroup) ((ViewGroup) root.findViewById(R.id.tablayout)).getChildAt(0);
    }

    /**
     * Searches the whole window through its decor view.
     */
    private static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    private static String text(View root, int id) {
        // Fails with a ClassCastException when the view is not a TextView, and with a
        // NullPointerException when the id is not found.
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
