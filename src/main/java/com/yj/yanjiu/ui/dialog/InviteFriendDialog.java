/*
 * Shows a centered, full-width list of friends and reports the tapped friend to a caller-supplied
 * listener. The caller stores the list with setData and the listener with setListener, then calls
 * show, which hands the stored list to the adapter. A tap on a row passes that row's entry to the
 * listener and dismisses the dialog. The close control dismisses without any callback.
 */
package com.yj.yanjiu.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.yj.yanjiu.R;
import com.yj.yanjiu.entity.FriendEntity;
import com.yj.yanjiu.ui.adapter.FriendAdapter;

import java.util.List;

public class InviteFriendDialog extends Dialog implements OnItemClickListener {

    @BindView(R.id.recycle)
    RecyclerView recycle;

    FriendAdapter adapter;
    private Context context;
    private String content;
    private boolean del = false;
    private List<FriendEntity.ListBean> list;
    OnResultListener listener;

    public void setListener(OnResultListener listener) {
        this.listener = listener;
    }

    public InviteFriendDialog(Context context) {
        super(context, R.style.Diglogtransparent);
        this.context = context;
    }


    /**
     * Inflated anew with no parent on each call, so every show attaches a fresh placeholder, which
     * the adapter displays when it has no rows.
     */
    public View getEmptyView() {
        return LayoutInflater.from(context).inflate(R.layout.refresh_emptyfriend, null, false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_invitefriend);
        ButterKnife.bind(this);
        recycle.setLayoutManager(new LinearLayoutManager(context));
        // The adapter starts with no data; rows arrive only in show.
        adapter = new FriendAdapter(R.layout.item_invitefriend, null);
        recycle.setAdapter(adapter);
        adapter.setOnItemClickListener(this);

    }


    @OnClick(R.id.close)
    public void onClick() {
        dismiss();
    }

    /**
     * Only keeps the reference, which reaches the adapter at the next show, so call this before
     * show.
     */
    public void setData(List<FriendEntity.ListBean> list) {
        this.list = list;
    }

    @Override
    public void show() {
        // On its first call Dialog.show runs onCreate, which creates the adapter, so the adapter
        // calls below must come after this line.
        super.show();
        adapter.setNewInstance(list);
        adapter.setEmptyView(getEmptyView());
        context.getResources().getDisplayMetrics(); // 获取屏幕解析度
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(layoutParams);
    }


    public interface OnResultListener {
        void result(FriendEntity.ListBean listBean);
    }

    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        // Reads from the adapter field's data rather than the parameter, so position 0 yields the
        // first entry of the list given to setData.
        listener.result(this.adapter.getData().get(position));
        dismiss();
    }
}
