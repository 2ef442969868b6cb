/*
 * Shows the groups the user has joined, shows a login prompt in place of the list when the user is
 * not logged in, and lets the user leave a group after confirming. Login state drives the screen:
 * onResume swaps between the login page and the list, and it enables refresh and load-more only
 * when the user is logged in. It also fetches data when the adapter is empty. onRefresh and
 * onLoadMore check login again and only close their indicators when the user is logged out.
 * getData pulls pages from GROUPJOINLIST and advances page only when another page exists. Leaving
 * a group posts the group id and, on success, removes that row locally.
 */
package com.yj.yanjiu.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.kongzue.baseframework.interfaces.Layout;
import com.kongzue.baseframework.util.JumpParameter;
import com.kongzue.dialogx.dialogs.MessageDialog;
import com.kongzue.dialogx.dialogs.TipDialog;
import com.kongzue.dialogx.dialogs.WaitDialog;
import com.kongzue.dialogx.interfaces.OnDialogButtonClickListener;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.yj.yanjiu.R;
import com.yj.yanjiu.entity.GroupEntity;
import com.yj.yanjiu.network.HttpUrls;
import com.yj.yanjiu.network.JddResponse;
import com.yj.yanjiu.network.JsonCallback;
import com.yj.yanjiu.ui.BFragment;
import com.yj.yanjiu.ui.activity.GroupDetailActivity;
import com.yj.yanjiu.ui.activity.LoginActivity;
import com.yj.yanjiu.ui.adapter.GroupAdapter;

@Layout(R.layout.fragment_follow)
public class GroupJoinedFragment extends BFragment implements OnRefreshLoadMoreListener, OnItemClickListener, OnItemChildClickListener {


    @BindView(R.id.smartRefresh)
    SmartRefreshLayout smartRefresh;
    @BindView(R.id.recycle)
    RecyclerView recycle;
    private GroupAdapter adapter;
    /**
     * Next page to request; it moves forward only after a successful response that has a next
     * page.
     */
    private int page = 1;
    @BindView(R.id.userBg)
    ImageView userBg;
    @BindView(R.id.loginTip)
    TextView loginTip;
    @BindView(R.id.login)
    Button login;
    @BindView(R.id.loginPage)
    LinearLayout loginPage;

    @Override
    public void initView() {
        smartRefresh.setOnRefreshLoadMoreListener(this);
    }

    @Override
    public void initData() {
        // onResume reads adapter.getData(), so the adapter built here must already exist by the
        // first onResume.
        adapter = new GroupAdapter(R.layout.recycler_group_list, null, 2);
        recycle.setLayoutManager(new LinearLayoutManager(me));
        recycle.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        adapter.setOnItemChildClickListener(this);
    }

    @Override
    public void setEvent() {
        // The list is loaded in onResume, once logged in.
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // When the user is logged out, the footer is closed at once so it does not keep spinning.
        if (getLoginIndex()) {
            getData();
        } else {
            smartRefresh.finishLoadMore();
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        if (getLoginIndex()) {
            // The list is cleared and page reset together, so the next request starts again from
            // page 1.
            adapter.getData().clear();
            page = 1;
            adapter.notifyDataSetChanged();
            getData();
        } else {
            // When the user is logged out, the pull indicator is closed without a request.
            smartRefresh.finishRefresh();
        }
    }

    private void getData() {
        OkGo.<JddResponse<GroupEntity>>post(HttpUrls.GROUPJOINLIST)
                .params("page", page)
                .params("size", size)
                .execute(new JsonCallback<JddResponse<GroupEntity>>(me) {
                    @Override
                    public void onSuccess(Response<JddResponse<GroupEntity>> response) {
                        // The refresh indicator is ended for any successful HTTP response, even
                        // one whose body reports failure.
                        smartRefresh.finishRefresh();
                        if (response.body().success) {
                            // Example: if page 1 reports a next page, page becomes 2; on the last
                            // page it stays, and the footer switches to no-more-data.
                            if (response.body().data.isHasNextPage()) {
                                page++;
                                smartRefresh.finishLoadMore();
                                adapter.addData(response.body().data.getList());
                            } else {
                                smartRefresh.finishLoadMoreWithNoMoreData();
                                adapter.addData(response.body().data.getList());
                            }
                        } else {
                            // Marks the load-more as failed; page is unchanged, so a retry asks
                            // for the same page.
                            smartRefresh.finishLoadMore(false);
                            // the server answers "no permission" when the login has expired
                            if ("用户没有权限".equals(response.body().message)) {
                                toastCenter("登录身份已过期，请重新登录。");
                            } else {
                                toastCenter(response.body().message);
                            }
                        }
                        // Set after every response, so an empty result shows the placeholder view.
                        adapter.setEmptyView(getEmptyView());
                    }
                });

    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs each time the fragment comes back into view, so logging in on another screen and
        // returning here shows the list.
        if (getLoginIndex()) {
            loginPage.setVisibility(View.GONE);
            recycle.setVisibility(View.VISIBLE);
            smartRefresh.setEnableRefresh(true);
            smartRefresh.setEnableLoadMore(true);
            // Fetching only when the list is empty keeps each resume from appending the same page
            // again.
            if (adapter.getData().isEmpty()) {
                getData();
            }
        } else {
            loginPage.setVisibility(View.VISIBLE);
            recycle.setVisibility(View.GONE);
            // With both gestures disabled, pull-to-refresh and load-more cannot fire while the
            // login page is showing.
            smartRefresh.setEnableRefresh(false);
            smartRefresh.setEnableLoadMore(false);
        }
    }

    @OnClick(R.id.login)
    public void onClick() {
        // Opens the login screen; onResume shows the list after the user comes back logged in.
        jump(LoginActivity.class);
    }

    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        // position indexes this fragment's own adapter, not the callback parameter of the same
        // name.
        jump(GroupDetailActivity.class,
                new JumpParameter().put("id", this.adapter.getData().get(position).getId()));
    }

    /**
     * Sends the group's id as corpsId; on success, removeAt drops only that row and shifts the
     * rows after it up by one.
     */
    private void delGroup(int position) {
        OkGo.<JddResponse>post(HttpUrls.MISSIONFOCUSDETAILGROUPDETAILDEL)
                .params("corpsId", adapter.getData().get(position).getId())
                .execute(new JsonCallback<JddResponse>(me) {
                    @Override
                    public void onSuccess(Response<JddResponse> response) {
                        if (response.body().success) {
                            adapter.removeAt(position);
                            // Shows a success tip once the row has been removed.
                            TipDialog.show("退出成功", WaitDialog.TYPE.SUCCESS);
                        } else {
                            if ("用户没有权限".equals(response.body().message)) {
                                toastCenter("登录身份已过期，请重新登录。");
                            } else {
                                // Any other failure shows the server's own message.
                                toastCenter(response.body().message);
                            }
                        }
                    }
                });

    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {
            case R.id.join2:
                // The user must confirm in the dialog before leaving; the position captured at
                // click time is the row removed when OK is pressed.
                MessageDialog.show("提示", "确认退出兵团吗", "确认", "取消")
                        .setOkButtonClickListener(new OnDialogButtonClickListener<MessageDialog>() {
                            @Override
                            public boolean onClick(MessageDialog baseDialog, View v) {
                                delGroup(position);
                                // Returning false lets the dialog close after OK.
                                return false;
                            }
                        });
                break;
        }
    }
}
