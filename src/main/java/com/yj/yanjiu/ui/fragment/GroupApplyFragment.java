/*
 * Lists join applications page by page and lets the user reject or approve each one, or open the
 * applicant's profile. Loading follows a fixed cycle: setEvent fetches the first page, refresh
 * resets page and clears the rows, and load-more fetches the next page with the shared counter.
 * Approve and reject post a status string for the row's id. On success they write that status into
 * the same row in place instead of removing it, then redraw the list.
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
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.yj.yanjiu.R;
import com.yj.yanjiu.entity.GroupApplyEntity;
import com.yj.yanjiu.network.HttpUrls;
import com.yj.yanjiu.network.JddResponse;
import com.yj.yanjiu.network.JsonCallback;
import com.yj.yanjiu.ui.BFragment;
import com.yj.yanjiu.ui.activity.ProfileActivity;
import com.yj.yanjiu.ui.adapter.GroupApplyAdapter;

@Layout(R.layout.fragment_group_apply)
public class GroupApplyFragment extends BFragment implements OnRefreshLoadMoreListener, OnItemChildClickListener {
    @BindView(R.id.smartRefresh)
    SmartRefreshLayout smartRefresh;
    @BindView(R.id.recycle)
    RecyclerView recycle;

    private int page = 1;
    private GroupApplyAdapter adapter;

    @Override
    public void initView() {
        smartRefresh.setOnRefreshLoadMoreListener(this);
        adapter = new GroupApplyAdapter(R.layout.recycler_group_apply, null);
        recycle.setLayoutManager(new LinearLayoutManager(me));
        recycle.setAdapter(adapter);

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
        // Resetting page and clearing the rows first makes the reload replace the list, since
        // getData appends what it receives.
        page=1;
        adapter.getData().clear();
        adapter.notifyDataSetChanged();
        getData();
    }

    private void getData() {
        OkGo.<JddResponse<GroupApplyEntity>>post(HttpUrls.HEREQUESTJOIN)
                .params("page", page)
                .params("size", size)
                .execute(new JsonCallback<JddResponse<GroupApplyEntity>>(me) {
                    @Override
                    public void onSuccess(Response<JddResponse<GroupApplyEntity>> response) {
                        // Stops the pull-down indicator on every response that reaches onSuccess,
                        // including failures reported in the body.
                        smartRefresh.finishRefresh();
                        if (response.body().success) {
                            // page moves forward only when another page exists. For example, after
                            // page 3 reports no next page, page stays at 3 and load-more is marked
                            // as finished.
                            if (response.body().data.isHasNextPage()) {
                                page++;
                                smartRefresh.finishLoadMore();
                                adapter.addData(response.body().data.getList());
                            } else {
                                smartRefresh.finishLoadMoreWithNoMoreData();
                                adapter.addData(response.body().data.getList());
                            }
                        } else {
                            // A body that matches the fixed permission text gets a re-login
                            // prompt; otherwise the server's message is shown.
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

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Only the reject, agree and username children are handled; any other child id does
        // nothing.
        switch (view.getId()) {
            case R.id.reject:
                // The same string is sent to the server and, on success, stored on the row.
                apply(position,"refuse_apply");
                break;
            case R.id.agree:
                apply(position,"joined");
                break;
            case R.id.username:
                // Opens the profile by the row's member id, not by the row's own id, which apply
                // sends instead.
                jump(ProfileActivity.class, new JumpParameter().put("id",this.adapter.getData().get(position).getMember_id()));
                break;
        }
    }

    /**
     * The row id is read from position when the request is built. The callback writes the new
     * status into whatever row sits at that position when the response arrives.
     */
    private void apply(int position,String status) {
        OkGo.<JddResponse>post(HttpUrls.GROUPAPPLYSTATUS)
                .params("id", adapter.getData().get(position).getId())
                .params("status", status)
                .execute(new JsonCallback<JddResponse>(me) {
                    @Override
                    public void onSuccess(Response<JddResponse> response) {
                        if (response.body().success) {
                            // The row stays in the list with its new status, and the whole list is
                            // redrawn so its view can change.
                            adapter.getData().get(position).setStatus(status);
                            adapter.notifyDataSetChanged();
                        } else {
                            if ("用户没有权限".equals(response.body().message)) {
                                toastCenter("登录身份已过期，请重新登录。");
                            }else{
                                toastCenter(response.body().message);
                            }
                        }
                    }
                });
    }
}
