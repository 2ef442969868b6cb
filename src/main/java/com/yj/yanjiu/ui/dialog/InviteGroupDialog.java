/*
 * Lists groups in a centered, full-width dialog that reuses the friend-invite layouts, and returns
 * the tapped group to a listener. setData stores the list and show pushes it into the adapter. A
 * row tap forwards that row's entry and dismisses; the close control only dismisses. No empty view
 * is set here, so an empty list leaves the list area blank.
 */
package com.yj.yanjiu.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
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
import com.yj.yanjiu.entity.GroupCreateEntity;
import com.yj.yanjiu.ui.adapter.MyGroupAdapter;

import java.util.List;

public class InviteGroupDialog extends Dialog implements OnItemClickListener {

    @BindView(R.id.recycle)
    RecyclerView recycle;

    MyGroupAdapter adapter;
    private Context context;
    private String content;
    private boolean del = false;
    private List<GroupCreateEntity.ListBean> list;
    OnResultListener listener;

    public void setListener(OnResultListener listener) {
        this.listener = listener;
    }

    public InviteGroupDialog(Context context) {
        super(context, R.style.Diglogtransparent);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This layout is shared with the friend dialog, so it must hold the recycle and close ids
        // bound here.
        setContentView(R.layout.dialog_invitefriend);
        ButterKnife.bind(this);
        recycle.setLayoutManager(new LinearLayoutManager(context));
        adapter = new MyGroupAdapter(R.layout.item_invitefriend, null);
        recycle.setAdapter(adapter);
        adapter.setOnItemClickListener(this);

    }


    @OnClick(R.id.close)
    public void onClick() {
        dismiss();
    }

    /**
     * Only stored; the adapter sees it at the next show.
     */
    public void setData(List<GroupCreateEntity.ListBean> list) {
        this.list = list;
    }

    @Override
    public void show() {
        // onCreate runs during the first super.show, so the adapter exists only from this point.
        super.show();
        adapter.setNewInstance(list);
        context.getResources().getDisplayMetrics(); // 获取屏幕解析度
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(layoutParams);
    }


    public interface OnResultListener {
        void result(GroupCreateEntity.ListBean listBean);
    }

    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        // The position indexes the adapter's current data, which is the list stored by setData.
        listener.result(this.adapter.getData().get(position));
        dismiss();
    }
}
