/*
 * Shows a paged list of the user's boxes and lets each row be opened, edited, deleted or asked for
 * its failure reason. getData posts the current page and appends the returned rows, advancing page
 * only while the server reports a next page. Load-more fetches the next page. Pull-to-refresh and
 * a BoxRefreshEvent both clear the rows and reset page to 1 before fetching again. The adapter and
 * dialog built in initData are shared by every callback that follows.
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
import com.yj.yanjiu.bean.BoxRefreshEvent;
import com.yj.yanjiu.entity.MyBoxMakeEntity;
import com.yj.yanjiu.network.HttpUrls;
import com.yj.yanjiu.network.JddResponse;
import com.yj.yanjiu.network.JsonCallback;
import com.yj.yanjiu.ui.BFragment;
import com.yj.yanjiu.ui.activity.BoxDetailActivity;
import com.yj.yanjiu.ui.activity.BoxModifyActivity;
import com.yj.yanjiu.ui.adapter.MyBoxMakeAdapter;
import com.yj.yanjiu.ui.dialog.BubbleReasonDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The boxes the user made, each with view, edit, delete and failure-reason actions. The list
 * reloads from page 1 on each BoxRefreshEvent (posted after an edit is saved).
 */
@Layout(R.layout.fragment_list)
public class MyBoxMakeFragment extends BFragment implements OnRefreshLoadMoreListener, OnItemChildClickListener {

    @BindView(R.id.recycle)
    RecyclerView recycle;
    @BindView(R.id.smartRefresh)
    SmartRefreshLayout smartRefresh;
    private MyBoxMakeAdapter adapter;
    /**
     * Next page to request, counting from 1. It is incremented only after a page that reports a
     * next page, and is reset to 1 by onRefresh and by onGetStickyEvent.
     */
    private int page = 1;
    BubbleReasonDialog dialog;

    @Override
    public void initView() {
        // The fragment is both listeners, so a pull calls onRefresh and reaching the list's end
        // calls onLoadMore.
        smartRefresh.setOnRefreshLoadMoreListener(this);
    }

    @Override
    public void initData() {
        adapter = new MyBoxMakeAdapter(R.layout.item_myboxmake, null);
        recycle.setLayoutManager(new LinearLayoutManager(me));
        recycle.setAdapter(adapter);
        // One reason dialog is reused for every row; setData is called before each show.
        dialog = new BubbleReasonDialog(me);
        adapter.setOnItemChildClickListener(this);
        // Registration comes last because a BoxRefreshEvent already held as sticky may be
        // delivered here, and its handler needs the adapter set up above.
        EventBus.getDefault().register(this);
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
        // The old rows are cleared and page is reset before the request, so the fresh first page
        // replaces them rather than being appended after them.
        adapter.getData().clear();
        page = 1;
        adapter.notifyDataSetChanged();
        getData();
    }

    private void getData() {
        OkGo.<JddResponse<MyBoxMakeEntity>>post(HttpUrls.MYBOXMAKE)
                .params("page", page)
                .params("size", size)
                .execute(new JsonCallback<JddResponse<MyBoxMakeEntity>>(me) {
                    @Override
                    public void onSuccess(Response<JddResponse<MyBoxMakeEntity>> response) {
                        // The refresh spinner is stopped on every response, whether the server
                        // reports success or failure.
                        smartRefresh.finishRefresh();
                        if (response.body().success) {
                            if (response.body().data.isHasNextPage()) {
                                // Example: a first page with hasNextPage true sets page to 2, so
                                // the next load-more asks for page 2. On the last page, page is
                                // left as it is and finishLoadMoreWithNoMoreData stops further
                                // load-more calls.
                                page++;
                                smartRefresh.finishLoadMore();
                                adapter.addData(response.body().data.getList());
                            } else {
                                smartRefresh.finishLoadMoreWithNoMoreData();
                                adapter.addData(response.body().data.getList());
                            }
                        } else {
                            // A no-permission message becomes a session-expired prompt, and any
                            // other failure shows the server's message unchanged. The rows and
                            // page stay as they were.
                            if ("用户没有权限".equals(response.body().message)) {
                                toastCenter("登录身份已过期，请重新登录。");
                            } else {
                                toastCenter(response.body().message);
                            }
                        }
                        // The empty view is set after every response, so it shows whenever the
                        // list ends up with no rows.
                        adapter.setEmptyView(getEmptyView());
                    }
                });
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {
            case R.id.view:
                // The detail screen needs only the row's id, while the edit screen below gets the
                // whole row.
                jump(BoxDetailActivity.class, new JumpParameter().put("id", this.adapter.getData().get(position).getId()));
                break;
            case R.id.edit:
                // BoxModifyActivity fills its form from the whole row and saves under its id.
                jump(BoxModifyActivity.class, new JumpParameter().put("data", this.adapter.getData().get(position)));
                break;
            case R.id.delete:
                // Nothing is sent to the server until the user confirms. The position passed on is
                // the one from the tap.
                MessageDialog.show("提示", "确认删除宝盒吗", "确认", "取消").setOkButtonClickListener(new OnDialogButtonClickListener<MessageDialog>() {
                    @Override
                    public boolean onClick(MessageDialog baseDialog, View v) {
                        delete(position);
                        return false;
                    }
                });
                break;
            case R.id.reason:
                dialog.setData(this.adapter.getData().get(position).getFailureReason());
                dialog.show();
                break;
        }
    }

    /**
     * Deletes on the server by the row's id. The row is removed locally only when the server
     * reports success, so a failed delete leaves the list unchanged. The same position is used
     * again inside the callback to pick the row to remove.
     */
    private void delete(int position) {
        OkGo.<JddResponse>post(HttpUrls.DELETEBOX)
                .params("id", adapter.getData().get(position).getId())
                .execute(new JsonCallback<JddResponse>(me) {
                    @Override
                    public void onSuccess(Response<JddResponse> response) {
                        if (response.body().success) {
                            adapter.removeAt(position);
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
     * The event is sticky, so it is removed once handled; otherwise every later registration
     * would reload again.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onGetStickyEvent(BoxRefreshEvent event) {
        EventBus.getDefault().removeStickyEvent(event);
        // This is the same reset as onRefresh: clear the rows, restart at page 1, notify the
        // adapter, then fetch.
        adapter.getData().clear();
        page = 1;
        adapter.notifyDataSetChanged();
        getData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This pairs with the register call in initData, so events stop reaching the fragment once
        // it is destroyed.
        EventBus.getDefault().unregister(this);
    }
}
