/*
 * Lists bubbles from the MYCREATEDBUBBLE endpoint, paged, with view, edit, delete and
 * failure-reason actions on each row. Loading follows one pattern: setEvent, load-more, refresh
 * and a sticky BubbleRefreshEvent all call getData. getData appends the returned rows and advances
 * `page` while the server reports more pages. A delete asks for confirmation first. It removes the
 * row only after the server reports success. The failure reason opens in one shared dialog.
 */
package com.yj.yanjiu.ui.fragment;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.kongzue.baseframework.interfaces.Layout;
import com.kongzue.baseframework.util.JumpParameter;
import com.kongzue.dialogx.dialogs.MessageDialog;
import com.kongzue.dialogx.interfaces.OnDialogButtonClickListener;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.yj.yanjiu.R;
import com.yj.yanjiu.bean.BubbleRefreshEvent;
import com.yj.yanjiu.entity.MyBubbleEntity;
import com.yj.yanjiu.network.HttpUrls;
import com.yj.yanjiu.network.JddResponse;
import com.yj.yanjiu.network.JsonCallback;
import com.yj.yanjiu.ui.BFragment;
import com.yj.yanjiu.ui.activity.BubbleDetailActivity;
import com.yj.yanjiu.ui.activity.ModifyBubble2Activity;
import com.yj.yanjiu.ui.adapter.MyBubbleAdapter;
import com.yj.yanjiu.ui.dialog.BubbleReasonDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Layout(R.layout.fragment_mybubble)
public class BubbleRequestFragment extends BFragment implements OnRefreshLoadMoreListener, OnItemChildClickListener {

    @BindView(R.id.recycle)
    RecyclerView recycle;
    @BindView(R.id.smartRefresh)
    SmartRefreshLayout smartRefresh;
    /**
     * Created in initData after EventBus registration, so it is null when a sticky event is
     * delivered during register().
     */
    private MyBubbleAdapter adapter;
    /**
     * The next page to request; it starts at 1, is reset to 1 by refresh and by the event, and is
     * advanced only in the success callback.
     */
    private int page = 1;
    /**
     * Built once in initData and reused for every row's reason; each click loads that row's text
     * before showing it.
     */
    BubbleReasonDialog dialog;

    @Override
    public void initView() {
        smartRefresh.setOnRefreshLoadMoreListener(this);
    }

    @Override
    public void initData() {
        // Paired with unregister in onDestroy. onGetStickyEvent is sticky, so a BubbleRefreshEvent
        // posted before this call is delivered on registration, before the adapter exists;
        // setEvent loads the first page then.
        EventBus.getDefault().register(this);
        adapter = new MyBubbleAdapter(R.layout.item_mybubble, null);
        recycle.setLayoutManager(new LinearLayoutManager(me));
        recycle.setAdapter(adapter);

        dialog = new BubbleReasonDialog(me);
        adapter.setOnItemChildClickListener(this::onItemChildClick);
    }

    @Override
    public void setEvent() {
        getData();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        getData();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Clears the rows and resets the counter before fetching, so page 1 replaces the old list
        // instead of following it.
        adapter.getData().clear();
        page = 1;
        adapter.notifyDataSetChanged();
        getData();
    }

    private void getData() {
        OkGo.<JddResponse<MyBubbleEntity>>post(HttpUrls.MYCREATEDBUBBLE)
                .params("page", page)
                .params("size", size)
                .execute(new JsonCallback<JddResponse<MyBubbleEntity>>(me) {
                    @Override
                    public void onSuccess(Response<JddResponse<MyBubbleEntity>> response) {
                        // Called on every successful HTTP response, so the refresh header stops
                        // whether or not the body reports success.
                        smartRefresh.finishRefresh();
                        if (response.body().success) {
                            // A next page advances the counter and keeps load-more on; the last
                            // page switches the footer to no more data. The rows are appended in
                            // both cases.
                            if (response.body().data.isHasNextPage()) {
                                page++;
                                smartRefresh.finishLoadMore();
                                adapter.addData(response.body().data.getList());
                            } else {
                                smartRefresh.finishLoadMoreWithNoMoreData();
                                adapter.addData(response.body().data.getList());
                            }
                        } else {
                            // Marks the load-more as failed without changing `page`, so the next
                            // attempt asks for the same page again.
                            smartRefresh.finishLoadMore(false);
                            // One exact server message becomes a fixed re-login prompt; any other
                            // message is shown as received.
                            if ("用户没有权限".equals(response.body().message)) {
                                toastCenter("登录身份已过期，请重新登录。");
                            } else {
                                toastCenter(response.body().message);
                            }
                        }
                        // Applied after each response so an empty list shows the empty view.
                        adapter.setEmptyView(getEmptyView());
                    }
                });
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {
            case R.id.view:
                // The detail screen gets both the id and the whole row object.
                jump(BubbleDetailActivity.class, new JumpParameter().put("id",this.adapter.getData().get(position).getId())
                        .put("data",this.adapter.getData().get(position)));
                break;
            case R.id.edit:
                jump(ModifyBubble2Activity.class,new JumpParameter().put("data",this.adapter.getData().get(position)));
                break;
            case R.id.delete:
                // The delete request is sent only from the dialog's OK button; cancelling sends
                // nothing.
                MessageDialog.show("提示", "确认删除泡泡吗", "确认", "取消").setOkButtonClickListener(new OnDialogButtonClickListener<MessageDialog>() {
                    @Override
                    public boolean onClick(MessageDialog baseDialog, View v) {
                        delete(position);
                        return false;
                    }
                });
                break;
            case R.id.reason:
                // Fills the shared dialog with this row's failure reason before showing it.
                dialog.setData(this.adapter.getData().get(position).getFailureReason());
                dialog.show();
                break;
        }
    }

    /**
     * The row at position is taken when the delete is confirmed; on success that row is removed,
     * wherever it sits when the response arrives.
     */
    private void delete(int position) {
        MyBubbleEntity.ListBean bubble = adapter.getData().get(position);
        OkGo.<JddResponse>post(HttpUrls.DELETEBUBBLE)
                .params("id", bubble.getId())
                .execute(new JsonCallback<JddResponse>(me) {
                    @Override
                    public void onSuccess(Response<JddResponse> response) {
                        if (response.body().success) {
                            // Removes by object rather than by index, so rows added or removed
                            // since the click do not change which row goes.
                            adapter.remove(bubble);
                        } else {
                            if ("用户没有权限".equals(response.body().message)) {
                                toastCenter("登录身份已过期，请重新登录。");
                            } else {
                                toastCenter(response.body().message);
                            }
                        }
                    }
                });
    }

    /**
     * EventBus接收消息
     *
     * @param message
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onGetStickyEvent(BubbleRefreshEvent message) {
        // Returns when the event is delivered during register(), before the adapter exists;
        // setEvent loads the first page in that case.
        if (adapter == null) return;
        adapter.getData().clear();
        adapter.notifyDataSetChanged();
        page = 1;
        getData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the register call in initData, so events stop reaching this fragment once it is
        // destroyed.
        EventBus.getDefault().unregister(this);
    }
}
