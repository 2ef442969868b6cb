/*
 * Shows a paged list of groups from the MYCREATEGROUP endpoint. A tap on a row opens the group
 * detail screen, and a tap on its status view asks for confirmation before dissolving that group.
 * Loading follows the usual cycle: setEvent fetches page 1, refresh resets page and clears the
 * rows, and load-more asks for the next page. A confirmed dissolve posts the group's id. On
 * success it starts an automatic refresh, which runs onRefresh and rebuilds the list from page 1
 * rather than removing the row locally.
 */
package com.yj.yanjiu.ui.fragment;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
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
import com.yj.yanjiu.entity.GroupCreateEntity;
import com.yj.yanjiu.network.HttpUrls;
import com.yj.yanjiu.network.JddResponse;
import com.yj.yanjiu.network.JsonCallback;
import com.yj.yanjiu.ui.BFragment;
import com.yj.yanjiu.ui.activity.GroupDetailActivity;
import com.yj.yanjiu.ui.adapter.GroupCreateAdapter;

@Layout(R.layout.fragment_list)
public class GroupCreatedFragment extends BFragment implements OnRefreshLoadMoreListener, OnItemClickListener, OnItemChildClickListener {
    @BindView(R.id.smartRefresh)
    SmartRefreshLayout smartRefresh;
    @BindView(R.id.recycle)
    RecyclerView recycle;

    private int page = 1;
    private GroupCreateAdapter adapter;

    @Override
    public void initView() {
        smartRefresh.setOnRefreshLoadMoreListener(this);
        adapter = new GroupCreateAdapter(R.layout.recycler_group_created_list, null);
        recycle.setLayoutManager(new LinearLayoutManager(me));
        recycle.setAdapter(adapter);

        adapter.setOnItemClickListener(this);
        adapter.setOnItemChildClickListener(this);
    }

    @Override
    public void initData() {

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
        // Resetting page and clearing the rows first makes the reload, including the one that
        // follows a dissolve, replace the list.
        page = 1;
        adapter.getData().clear();
        adapter.notifyDataSetChanged();
        getData();
    }

    private void getData() {
        OkGo.<JddResponse<GroupCreateEntity>>post(HttpUrls.MYCREATEGROUP)
                .params("page", page)
                .params("size", size)
                .execute(new JsonCallback<JddResponse<GroupCreateEntity>>(me) {
                    @Override
                    public void onSuccess(Response<JddResponse<GroupCreateEntity>> response) {
                        // Stops the pull-down indicator on every response that reaches onSuccess,
                        // whether or not the body reports success.
                        smartRefresh.finishRefresh();
                        if (response.body().success) {
                            // page moves forward only when the server says another page exists.
                            // For example, after page 2 with hasNextPage false, page stays at 2
                            // and load-more is marked as finished.
                            if (response.body().data.isHasNextPage()) {
                                page++;
                                smartRefresh.finishLoadMore();
                                adapter.addData(response.body().data.getList());
                            } else {
                                smartRefresh.finishLoadMoreWithNoMoreData();
                                adapter.addData(response.body().data.getList());
                            }
                        } else {
                            // Marks the load-more attempt as failed without touching the rows
                            // already shown.
                            smartRefresh.finishLoadMore(false);
                            if ("用户没有权限".equals(response.body().message)) {
                                toastCenter("登录身份已过期，请重新登录。");
                            }else{
                                toastCenter(response.body().message);
                            }
                        }
                        // Set after each successful response, so an empty result shows the empty
                        // view.
                        adapter.setEmptyView(getEmptyView());
                    }
                });
    }

    /**
     * The group id is read from position when the request is built, so it matches the row that was
     * confirmed in the dialog.
     */
    private void logout(int position) {
        OkGo.<JddResponse<GroupCreateEntity>>post(HttpUrls.GROUPLOGOUT)
                .params("corpsId", adapter.getData().get(position).getId())
                .execute(new JsonCallback<JddResponse<GroupCreateEntity>>(me) {
                    @Override
                    public void onSuccess(Response<JddResponse<GroupCreateEntity>> response) {
                        // Ends any running refresh animation before a possible new refresh is
                        // started below.
                        smartRefresh.finishRefresh();
                        if (response.body().success) {
                            toastCenter("注销成功");
                            // Starts the layout's refresh, which calls onRefresh, so the dissolved
                            // group disappears after page 1 is fetched again.
                            smartRefresh.autoRefresh();
                        } else {
                            // The fixed permission text from the server becomes a re-login prompt;
                            // any other failure message is shown as it is.
                            if ("用户没有权限".equals(response.body().message)) {
                                toastCenter("登录身份已过期，请重新登录。");
                            }else{
                                toastCenter(response.body().message);
                            }
                        }
                    }
                });
    }

    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        // Reads the row through the typed adapter field, since the callback's adapter parameter is
        // wildcard-typed.
        jump(GroupDetailActivity.class, new JumpParameter().put("id", this.adapter.getData().get(position).getId()));
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Only the status child opens the confirmation; nothing is sent until the user presses the
        // confirm button.
        if (view.getId() == R.id.status) {
            MessageDialog.show("提示", "确认注销兵团吗", "确认", "取消")
                    .setOkButtonClickListener(new OnDialogButtonClickListener<MessageDialog>() {
                        @Override
                        public boolean onClick(MessageDialog baseDialog, View v) {
                            logout(position);
                            // Returning false lets DialogX close the dialog as usual after the
                            // request is sent.
                            return false;
                        }
                    });
        }
    }
}
