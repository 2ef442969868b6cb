/*
 * Shows a bottom sheet with six grids of selectable bubble titles, each grid tied to one theme
 * label, and reports the chosen titles with that label to a listener. onCreate builds one adapter
 * per grid from the shared bean and installs a tap handler per grid. Each handler toggles an item,
 * locks the other five grids while its own grid has any selection, and rebuilds result and theme.
 * show() restores a choice passed in through setHasData and then places the window. The confirm
 * button hands result and theme to the listener given to setListener.
 */
package com.yj.yanjiu.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.yj.yanjiu.R;
import com.yj.yanjiu.bean.BubbleSelectBean;
import com.yj.yanjiu.ui.adapter.BubbleSelectAdapter;

public class EditBubbleDialog extends Dialog {

    /**
     * Receives the outcome on confirm: data holds the chosen titles, each followed by one space,
     * and thmem holds the label of the grid they came from. Both are null if nothing was tapped
     * and no earlier data was set.
     */
    public interface ResultListener {
        void result(String data, String thmem);
    }

    /**
     * Kept so onCreate can build the grid layout managers and show() can read resources.
     */
    private Context context;
    @BindView(R.id.close)
    ImageView close;

    @BindView(R.id.recycle1)
    RecyclerView recycle1;
    @BindView(R.id.recycle2)
    RecyclerView recycle2;
    @BindView(R.id.recycle3)
    RecyclerView recycle3;
    @BindView(R.id.recycle4)
    RecyclerView recycle4;
    @BindView(R.id.recycle5)
    RecyclerView recycle5;
    @BindView(R.id.recycle6)
    RecyclerView recycle6;
    /**
     * One adapter per grid. Each has a click flag, which the tap handlers and show() set so that
     * at most one grid takes taps while a selection exists.
     */
    BubbleSelectAdapter adapter1;
    BubbleSelectAdapter adapter2;
    BubbleSelectAdapter adapter3;
    BubbleSelectAdapter adapter4;
    BubbleSelectAdapter adapter5;
    BubbleSelectAdapter adapter6;

    /**
     * Supplies the six title lists, one per grid, through getData1 to getData6.
     */
    BubbleSelectBean bean = new BubbleSelectBean();
    /**
     * Label of the grid last tapped or restored; sent as the second argument on confirm.
     */
    private String theme;
    /**
     * Selected titles of that grid in list order, each followed by a space. For example, selecting
     * titles A and B gives "A B ". Rebuilt from scratch on every tap.
     */
    private String result;
    private ResultListener listener;
    /**
     * Earlier theme and titles handed in by setHasData and read only by show(); an empty or null
     * themeKey means there is nothing to restore.
     */
    private String themeKey;
    private String resultText;

    public EditBubbleDialog(Context context) {
        // Uses the transparent dialog style. The view tree is built later in onCreate, which
        // Dialog runs the first time show() is called.
        super(context, R.style.Diglogtransparent);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_editbubble);
        // Binding must follow setContentView so that the grids and close button exist; the adapter
        // setup below needs the bound grids.
        ButterKnife.bind(this);
        // Adapters are created once per dialog instance, so the selection state kept on the list
        // items survives dismiss and a later show().
        adapter1 = new BubbleSelectAdapter(R.layout.item_bubbleselect, bean.getData1());
        adapter2 = new BubbleSelectAdapter(R.layout.item_bubbleselect, bean.getData2());
        adapter3 = new BubbleSelectAdapter(R.layout.item_bubbleselect, bean.getData3());
        adapter4 = new BubbleSelectAdapter(R.layout.item_bubbleselect, bean.getData4());
        adapter5 = new BubbleSelectAdapter(R.layout.item_bubbleselect, bean.getData5());
        adapter6 = new BubbleSelectAdapter(R.layout.item_bubbleselect, bean.getData6());
        // Each grid lays out five bubbles per row.
        recycle1.setLayoutManager(new GridLayoutManager(context, 5));
        recycle2.setLayoutManager(new GridLayoutManager(context, 5));
        recycle3.setLayoutManager(new GridLayoutManager(context, 5));
        recycle4.setLayoutManager(new GridLayoutManager(context, 5));
        recycle5.setLayoutManager(new GridLayoutManager(context, 5));
        recycle6.setLayoutManager(new GridLayoutManager(context, 5));
        recycle1.setAdapter(adapter1);
        recycle2.setAdapter(adapter2);
        recycle3.setAdapter(adapter3);
        recycle4.setAdapter(adapter4);
        recycle5.setAdapter(adapter5);
        recycle6.setAdapter(adapter6);
        // The six handlers differ only in which adapter they act on, which grids they lock and
        // which theme label they record.
        adapter1.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Ignores taps while another grid holds a selection and has locked this one.
                if (!adapter1.click) {
                    return;
                }
                // Flips the tapped item's selection.
                if (adapter1.getData().get(position).isSelect()) {
                    adapter1.getData().get(position).setSelect(false);
                } else {
                    adapter1.getData().get(position).setSelect(true);
                }
                // Scans this grid. The first selected item locks the other five grids and ends the
                // scan; if no item is selected, every pass leaves them clickable. For example,
                // items [off, on, off] first set them clickable, then lock them at the second
                // item, so they end locked.
                for (BubbleSelectBean bean : adapter1.getData()) {
                    if (!bean.isSelect()) {
                        adapter2.setClick(true);
                        adapter3.setClick(true);
                        adapter4.setClick(true);
                        adapter5.setClick(true);
                        adapter6.setClick(true);
                    } else {
                        adapter2.setClick(false);
                        adapter3.setClick(false);
                        adapter4.setClick(false);
                        adapter5.setClick(false);
                        adapter6.setClick(false);
                        break;
                    }
                }
                // Rebuilds result from this grid's selected titles in list order, each with a
                // trailing space.
                result = "";
                for (BubbleSelectBean bean : adapter1.getData()) {
                    if (bean.isSelect()) {
                        result += bean.getTitle() + " ";
                    }
                }
                // The theme is set to this grid's label even when the tap cleared the last
                // selection, in which case result is empty.
                theme = "研鸠集结";
                // Refreshes the grid so the toggled item redraws.
                adapter1.notifyDataSetChanged();
            }
        });

        // Same flow as the first grid, but it locks grids 1 and 3 to 6 and records its own label.
        adapter2.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                if (!adapter2.click) {
                    return;
                }
                if (adapter2.getData().get(position).isSelect()) {
                    adapter2.getData().get(position).setSelect(false);
                } else {
                    adapter2.getData().get(position).setSelect(true);
                }
                for (BubbleSelectBean bean : adapter2.getData()) {
                    if (!bean.isSelect()) {
                        adapter1.setClick(true);
                        adapter3.setClick(true);
                        adapter4.setClick(true);
                        adapter5.setClick(true);
                        adapter6.setClick(true);
                    } else {
                        adapter1.setClick(false);
                        adapter3.setClick(false);
                        adapter4.setClick(false);
                        adapter5.setClick(false);
                        adapter6.setClick(false);
                        break;
                    }
                }
                result = "";
                for (BubbleSelectBean bean : adapter2.getData()) {
                    if (bean.isSelect()) {
                        result += bean.getTitle() + " ";
                    }
                }
                theme = "交友互识";
                adapter2.notifyDataSetChanged();
            }
        });
        // Same flow; locks grids 1, 2 and 4 to 6.
        adapter3.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                if (!adapter3.click) {
                    return;
                }
                if (adapter3.getData().get(position).isSelect()) {
                    adapter3.getData().get(position).setSelect(false);
                } else {
                    adapter3.getData().get(position).setSelect(true);
                }
                for (BubbleSelectBean bean : adapter3.getData()) {
                    if (!bean.isSelect()) {
                        adapter2.setClick(true);
                        adapter1.setClick(true);
                        adapter4.setClick(true);
                        adapter5.setClick(true);
                        adapter6.setClick(true);
                    } else {
                        adapter2.setClick(false);
                        adapter1.setClick(false);
                        adapter4.setClick(false);
                        adapter5.setClick(false);
                        adapter6.setClick(false);
                        break;
                    }
                }
                result = "";
                for (BubbleSelectBean bean : adapter3.getData()) {
                    if (bean.isSelect()) {
                        result += bean.getTitle() + " ";
                    }
                }
                theme = "学习提问";
                adapter3.notifyDataSetChanged();
            }
        });
        // Same flow; locks grids 1 to 3, 5 and 6.
        adapter4.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                if (!adapter4.click) {
                    return;
                }
                if (adapter4.getData().get(position).isSelect()) {
                    adapter4.getData().get(position).setSelect(false);
                } else {
                    adapter4.getData().get(position).setSelect(true);
                }
                for (BubbleSelectBean bean : adapter4.getData()) {
                    if (!bean.isSelect()) {
                        adapter2.setClick(true);
                        adapter3.setClick(true);
                        adapter1.setClick(true);
                        adapter5.setClick(true);
                        adapter6.setClick(true);
                    } else {
                        adapter2.setClick(false);
                        adapter3.setClick(false);
                        adapter1.setClick(false);
                        adapter5.setClick(false);
                        adapter6.setClick(false);
                        break;
                    }
                }
                result = "";
                for (BubbleSelectBean bean : adapter4.getData()) {
                    if (bean.isSelect()) {
                        result += bean.getTitle() + " ";
                    }
                }
                theme = "工作创业";
                adapter4.notifyDataSetChanged();
            }
        });
        // Same flow; locks grids 1 to 4 and 6.
        adapter5.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                if (!adapter5.click) {
                    return;
                }
                if (adapter5.getData().get(position).isSelect()) {
                    adapter5.getData().get(position).setSelect(false);
                } else {
                    adapter5.getData().get(position).setSelect(true);
                }
                for (BubbleSelectBean bean : adapter5.getData()) {
                    if (!bean.isSelect()) {
                        adapter2.setClick(true);
                        adapter3.setClick(true);
                        adapter4.setClick(true);
                        adapter1.setClick(true);
                        adapter6.setClick(true);
                    } else {
                        adapter2.setClick(false);
                        adapter3.setClick(false);
                        adapter4.setClick(false);
                        adapter1.setClick(false);
                        adapter6.setClick(false);
                        break;
                    }
                }
                result = "";
                for (BubbleSelectBean bean : adapter5.getData()) {
                    if (bean.isSelect()) {
                        result += bean.getTitle() + " ";
                    }
                }
                theme = "考试考级";
                adapter5.notifyDataSetChanged();
            }
        });
        // Same flow; locks grids 1 to 5.
        adapter6.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                if (!adapter6.click) {
                    return;
                }
                if (adapter6.getData().get(position).isSelect()) {
                    adapter6.getData().get(position).setSelect(false);
                } else {
                    adapter6.getData().get(position).setSelect(true);
                }
                for (BubbleSelectBean bean : adapter6.getData()) {
                    if (!bean.isSelect()) {
                        adapter2.setClick(true);
                        adapter3.setClick(true);
                        adapter4.setClick(true);
                        adapter5.setClick(true);
                        adapter1.setClick(true);
                    } else {
                        adapter2.setClick(false);
                        adapter3.setClick(false);
                        adapter4.setClick(false);
                        adapter5.setClick(false);
                        adapter1.setClick(false);
                        break;
                    }
                }
                result = "";
                for (BubbleSelectBean bean : adapter6.getData()) {
                    if (bean.isSelect()) {
                        result += bean.getTitle() + " ";
                    }
                }
                theme = "吃喝玩乐";
                adapter6.notifyDataSetChanged();
            }
        });

    }

    /**
     * Restores a preset choice if setHasData gave a theme, then docks the window at the bottom of
     * the screen.
     */
    @Override
    public void show() {
        // Must run first: on the first show, Dialog calls onCreate here, so without this call the
        // adapters below would not exist yet.
        super.show();
        if (!TextUtils.isEmpty(themeKey)) {        //传递过来的数据
            // Titles are split on single spaces. String.split drops trailing empty parts, so "A B
            // " gives [A, B].
            String[] titles=resultText.split(" ");
            theme = themeKey;
            // One space is appended, so "A B" becomes "A B ", the same form the tap handlers
            // build.
            result =resultText + " ";
            // Only the grid whose label equals the theme is made clickable and the rest are
            // locked, as if its items had been tapped. A theme that matches no label changes no
            // grid but still sets theme and result.
            switch (theme) {
                case "研鸠集结":
                    adapter1.setClick(true);
                    adapter2.setClick(false);
                    adapter3.setClick(false);
                    adapter4.setClick(false);
                    adapter5.setClick(false);
                    adapter6.setClick(false);
                    // Marks each item whose title equals a passed title. Unmatched titles are
                    // ignored, and no item is deselected here.
                    for (int i=0;i<titles.length;i++){
                        for (int m = 0; m < adapter1.getData().size(); m++) {
                            if (titles[i].equals(adapter1.getData().get(m).getTitle())){
                                adapter1.getData().get(m).setSelect(true);
                            }
                        }
                    }
                    adapter1.notifyDataSetChanged();
                    break;
                // Same restore, applied to the second grid.
                case "交友互识":
                    adapter1.setClick(false);
                    adapter2.setClick(true);
                    adapter3.setClick(false);
                    adapter4.setClick(false);
                    adapter5.setClick(false);
                    adapter6.setClick(false);
                    for (int i=0;i<titles.length;i++){
                        for (int m = 0; m < adapter2.getData().size(); m++) {
                            if (titles[i].equals(adapter2.getData().get(m).getTitle())){
                                adapter2.getData().get(m).setSelect(true);
                            }
                        }
                    }
                    adapter2.notifyDataSetChanged();
                    break;
                // Same restore, applied to the third grid.
                case "学习提问":
                    adapter1.setClick(false);
                    adapter2.setClick(false);
                    adapter3.setClick(true);
                    adapter4.setClick(false);
                    adapter5.setClick(false);
                    adapter6.setClick(false);
                    for (int i=0;i<titles.length;i++){
                        for (int m = 0; m < adapter3.getData().size(); m++) {
                            if (titles[i].equals(adapter3.getData().get(m).getTitle())){
                                adapter3.getData().get(m).setSelect(true);
                            }
                        }
                    }
                    adapter3.notifyDataSetChanged();
                    break;
                // Same restore, applied to the fourth grid.
                case "工作创业":
                    adapter1.setClick(false);
                    adapter2.setClick(false);
                    adapter3.setClick(false);
                    adapter4.setClick(true);
                    adapter5.setClick(false);
                    adapter6.setClick(false);
                    for (int i=0;i<titles.length;i++){
                        for (int m = 0; m < adapter4.getData().size(); m++) {
                            if (titles[i].equals(adapter4.getData().get(m).getTitle())){
                                adapter4.getData().get(m).setSelect(true);
                            }
                        }
                    }
                    adapter4.notifyDataSetChanged();
                    break;
                // Same restore, applied to the fifth grid.
                case "考试考级":
                    adapter1.setClick(false);
                    adapter2.setClick(false);
                    adapter3.setClick(false);
                    adapter4.setClick(false);
                    adapter5.setClick(true);
                    adapter6.setClick(false);
                    for (int i=0;i<titles.length;i++){
                        for (int m = 0; m < adapter5.getData().size(); m++) {
                            if (titles[i].equals(adapter5.getData().get(m).getTitle())){
                                adapter5.getData().get(m).setSelect(true);
                            }
                        }
                    }
                    adapter5.notifyDataSetChanged();
                    break;
                // Same restore, applied to the sixth grid.
                case "吃喝玩乐":
                    adapter1.setClick(false);
                    adapter2.setClick(false);
                    adapter3.setClick(false);
                    adapter4.setClick(false);
                    adapter5.setClick(false);
                    adapter6.setClick(true);
                    for (int i=0;i<titles.length;i++){
                        for (int m = 0; m < adapter6.getData().size(); m++) {
                            if (titles[i].equals(adapter6.getData().get(m).getTitle())){
                                adapter6.getData().get(m).setSelect(true);
                            }
                        }
                    }
                    adapter6.notifyDataSetChanged();
                    break;

            }
        }

        // Stretches the window across the full screen width at the bottom, with height fitted to
        // its content.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        context.getResources().getDisplayMetrics();
        params.gravity = Gravity.BOTTOM;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // Clearing the decor padding lets the content reach the screen edges.
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(params);
        // Applies a slide animation for entering and leaving.
        getWindow().setWindowAnimations(R.style.picker_view_slide_anim);
    }

    /**
     * ButterKnife routes both buttons here through the binding class.
     */
    @OnClick({R.id.close, R.id.confirm})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.close:
                dismiss();
                break;
            case R.id.confirm:
                // setListener must have been called before confirm is tapped. The listener
                // receives the current result and theme, which stay null if no tap or preset set
                // them.
                listener.result(result, theme);
                dismiss();
                break;
        }
    }

    public void setListener(ResultListener listener) {
        this.listener = listener;
    }

    /**
     * Takes effect only if called before show(). theme should equal one of the six grid labels,
     * and result should hold titles separated by single spaces. result must not be null when theme
     * is non-empty, because show() splits it.
     */
    public void setHasData(String theme, String result) {
        this.themeKey = theme;
        this.resultText = result;
    }
}
