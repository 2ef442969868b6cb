package com.yj.yanjiu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.kongzue.baseframework.util.JumpParameter;
import com.yj.yanjiu.ui.activity.GroupSearchActivity;
import com.yj.yanjiu.ui.activity.MainActivity;
import com.yj.yanjiu.ui.fragment.Mian2Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.Model;
import stubserver.State;

/** Jobs 34-37: the groups tab, creating a group, a group's detail and discussion, my groups. */
@RunWith(RobolectricTestRunner.class)
public class GroupTest {

    /** Job 34: discover lists others' groups, joined lists mine and leaves one, search finds one. */
    @Test
    public void groupsTabDiscoverJoinedLeaveSearch() {
        Model.User owner = Backend.signIn("团长甲");
        Model.Corps open = corps(owner, "探索兵团" + owner.id, 2);
        Model.Corps mine = corps(owner, "已入兵团" + owner.id, 3);
        Model.User me = Backend.signIn("队员乙");
        Model.CorpsMember record = member(mine, me, "joined", 0);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.group).performClick();
        View root = main.getWindow().getDecorView();
        Backend.await(() -> Backend.texts(root).contains(open.name));
        assertFalse(Backend.texts(root).contains(mine.name));

        clickText(root, "我加入的");
        Backend.await(() -> Backend.texts(root).contains(mine.name));
        View row = rowWith(root, mine.name);
        row.findViewById(R.id.join2).performClick();
        Backend.await(() -> findText(root, "确认") != null);
        findText(root, "确认").performClick();
        Backend.await(() -> "exit".equals(status(record)) && !Backend.texts(root).contains(mine.name));

        fragment(main, Mian2Fragment.class).getView().findViewById(R.id.searchLayout).performClick();
        GroupSearchActivity search = Backend.follow(main);
        ((EditText) search.findViewById(R.id.searchEt)).setText("探索兵团" + owner.id);
        search.findViewById(R.id.groupSearch).performClick();
        View searchRoot = search.getWindow().getDecorView();
        Backend.await(() -> Backend.texts(searchRoot).contains(open.name));
    }

    // ---- helpers ----

    /** A group made on the server for a task, as its creator would have made it. */
    private static Model.Corps corps(Model.User owner, String name, int taskId) {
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
            member(c, owner, "creater", 0);
            return c;
        }
    }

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

    private static String status(Model.CorpsMember m) {
        State state = Backend.server().state();
        synchronized (state) {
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
        java.util.List<Fragment> all = new java.util.ArrayList<>(activity.getSupportFragmentManager().getFragments());
        for (int i = 0; i < all.size(); i++) {
            if (type.isInstance(all.get(i))) {
                return type.cast(all.get(i));
            }
            all.addAll(all.get(i).getChildFragmentManager().getFragments());
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** The first visible view whose text is exactly this, or null. */
    private static TextView findText(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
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
        while (view != null && !view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        assertTrue("no view shows " + text, view != null);
        view.performClick();
    }

    /** The list row (a direct child of a RecyclerView) that shows this text. */
    private static View rowWith(View root, String text) {
        View view = findText(root, text);
        while (view != null && !(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        assertTrue("no row shows " + text, view != null);
        return view;
    }
}
