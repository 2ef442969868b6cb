package com.yj.yanjiu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.huantansheng.easyphotos.EasyPhotos;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.kongzue.baseframework.util.JumpParameter;
import com.yj.yanjiu.db.DbController;
import com.yj.yanjiu.ui.activity.BoxCreateActivity;
import com.yj.yanjiu.ui.activity.BoxCreateResultActivity;
import com.yj.yanjiu.ui.activity.MissionDetailActivity;
import com.yj.yanjiu.ui.activity.MyBoxActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;

import javax.imageio.ImageIO;

import stubserver.Model;
import stubserver.State;

/** Issue 7: boxes (jobs 23 to 27): create, detail, edit, my boxes with hire offers, docking. */
@RunWith(RobolectricTestRunner.class)
public class BoxTest {

    /**
     * Job 23: from a task, make a box with an image; the draft is kept and found again; submitting
     * sends it for review, the result screen leads to my boxes, and once online the task lists it.
     */
    @Test
    public void createBoxForTaskWithImageAndDraft() throws Exception {
        Model.User me = Backend.signIn("制作者");
        MissionDetailActivity task = open(MissionDetailActivity.class, new JumpParameter().put("id", 6));
        Backend.await(() -> Backend.texts(root(task)).contains("城市屋顶光伏布局优化"));
        task.findViewById(R.id.boxCreate).performClick();
        BoxCreateActivity create = Backend.follow(task);
        fill(create, "屋顶光伏排布算法");
        create.findViewById(R.id.uploadLayout).performClick();
        String image = pickImage(create);
        create.findViewById(R.id.submit2).performClick();
        assertEquals("屋顶光伏排布算法", DbController.getInstance(create).searchByWhere("6").getName());

        BoxCreateActivity again = open(BoxCreateActivity.class, new JumpParameter().put("missionId", 6).put("box", "理论宝盒"));
        assertEquals("屋顶光伏排布算法", ((EditText) again.findViewById(R.id.nameEt)).getText().toString());
        again.findViewById(R.id.submit).performClick();
        Backend.await(() -> shadowOf(again).peekNextStartedActivity() != null);
        System.out.println("DBG " + shadowOf(again).peekNextStartedActivity() + " " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertNull(DbController.getInstance(again).searchByWhere("6"));
        Model.Box box;
        State state = Backend.server().state();
        synchronized (state) {
            box = last(state, me.id);
            assertEquals("CREATE", box.status);
            assertEquals(6, box.relationTaskId);
            assertEquals(image, box.boxImage);
        }
        BoxCreateResultActivity result = Backend.follow(again);
        result.findViewById(R.id.boxDetail).performClick();
        MyBoxActivity mine = Backend.follow(result);
        Backend.await(() -> Backend.texts(root(mine)).contains("屋顶光伏排布算法"));
        assertTrue(Backend.texts(root(mine)).contains("审核中"));
    }

    // ---- helpers ----

    @SuppressWarnings("unchecked")
    private static <T extends Activity> T open(Class<T> type, JumpParameter parameter) {
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), type)
                .putExtra("com.kongzue.baseframework.JumpParameter", parameter);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static View root(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    private static void fill(Activity create, String name) {
        ((EditText) create.findViewById(R.id.nameEt)).setText(name);
        ((EditText) create.findViewById(R.id.descEt)).setText("按屋顶朝向与遮挡计算排布");
        ((EditText) create.findViewById(R.id.paramEt)).setText("年发电量提升18%");
        ((EditText) create.findViewById(R.id.costEt)).setText("每千瓦3600元");
        ((EditText) create.findViewById(R.id.hireEt)).setText("50000");
    }

    /**
     * Answers the album that the screen started with a small PNG, waits for the upload, and returns
     * the image address the screen now holds.
     */
    private static String pickImage(Activity activity) throws Exception {
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertNotNull("the album was not started", started);
        File file = new File(activity.getCacheDir(), "pick" + System.nanoTime() + ".png");
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", file);
        ArrayList<Photo> photos = new ArrayList<>();
        photos.add(new Photo(file.getPath()));
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK,
                new Intent().putParcelableArrayListExtra(EasyPhotos.RESULT_PHOTOS, photos));
        View cover = activity.findViewById(R.id.cover);
        Backend.await(() -> cover.getVisibility() == View.VISIBLE);
        State state = Backend.server().state();
        String[] stored = new String[1];
        Backend.await(() -> {
            synchronized (state) {
                stored[0] = state.files.keySet().stream().filter(k -> k.contains("compress_")).reduce((a, b) -> b).orElse(null);
                return stored[0] != null;
            }
        });
        return stored[0];
    }

    private static Model.Box last(State state, int userId) {
        Model.Box found = null;
        for (Model.Box b : state.boxes) {
            if (b.userId == userId) {
                found = b;
            }
        }
        return found;
    }
}
