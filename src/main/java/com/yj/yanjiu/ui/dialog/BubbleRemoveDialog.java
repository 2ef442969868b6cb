/*
 * Lists members in a centred, full-width dialog and reports which one the user picked for removal.
 * The caller stores the list with setData and a callback with setListener before showing the
 * dialog. show hands the list to the adapter built in onCreate. A tap on an item's remove view
 * sends that member and its index to the callback and closes the dialog.
 */
package com.yj.yanjiu.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.yj.yanjiu.R;
import com.yj.yanjiu.entity.BubbleDetailEntiy;
import com.yj.yanjiu.ui.adapter.BubbleRemoveAdapter;

import java.util.List;

public class BubbleRemoveDialog extends Dialog implements OnItemChildClickListener {
    /**
     * The close view dismisses without calling the listener.
     */
    @OnClick(R.id.close)
    public void onClick() {
        dismiss();
    }

    @BindView(R.id.recycle)
    RecyclerView recycle;
    OnResultListener listener;
    BubbleRemoveAdapter adapter;
    /**
     * Held until show runs; a later setData call changes the visible rows only on the next show.
     */
    private List<BubbleDetailEntiy.MembersBean> list;
    private Context context;
    private boolean del;
    private String content;

    @Override
    public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
        // Clicks on any child view other than the one with the remove id are ignored.
        if (view.getId() == R.id.remove) {
            // The member is read from the adapter's own data at the tapped position, which is the
            // list given to it in show. For example, tapping remove in the third row passes
            // element 2 and pos 2.
            listener.result(this.adapter.getData().get(position), position);
            dismiss();
        }
    }

    public void setListener(OnResultListener listener) {
        this.listener = listener;
    }

    public BubbleRemoveDialog(@NonNull Context context) {
        super(context, R.style.Diglogtransparent);
        this.context = context;
    }

    public void setDel(boolean del) {
        this.del = del;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_invitefriend);
        ButterKnife.bind(this);
        recycle.setLayoutManager(new LinearLayoutManager(context));
        // The adapter starts with no data; the rows arrive in show.
        adapter = new BubbleRemoveAdapter(R.layout.item_bubbleremove, null);
        recycle.setAdapter(adapter);
        adapter.setOnItemChildClickListener(this);
    }

    public void setData(List<BubbleDetailEntiy.MembersBean> list) {

        this.list = list;
    }

    @Override
    public void show() {
        super.show();
        // This has to follow super.show(): the first show runs onCreate, which creates the
        // adapter, so an earlier call would reach a null adapter. Each show reloads whatever list
        // setData last stored.
        adapter.setNewInstance(list);
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        context.getResources().getDisplayMetrics();
        attributes.gravity = Gravity.CENTER;
        // Full width, content height.
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(attributes);
    }

    public interface OnResultListener {
        void result(BubbleDetailEntiy.MembersBean bean, int pos);
    }
}
