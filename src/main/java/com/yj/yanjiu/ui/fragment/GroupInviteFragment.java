/*
 * Lists the group invitations the user has received, page by page from the HEINVITEME endpoint,
 * and lets the user accept or reject each one in place. initView builds the adapter, setEvent
 * requests the first page, and refresh and load-more both go through getData, which appends
 * results and advances page only when another page exists. Tapping a row opens the invited group's
 * detail screen. The agree and reject child buttons post a status change through apply, which on
 * success updates only that row's local status instead of reloading the list.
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
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.yj.yanjiu.R;
import com.yj.yanjiu.entity.GroupInviteEntity;
import com.yj.yanjiu.network.HttpUrls;
import com.yj.yanjiu.network.JddResponse;
import com.yj.yanjiu.network.JsonCallback;
import com.yj.yanjiu.ui.BFragment;
import com.yj.yanjiu.ui.activity.GroupDetailActivity;
import com.yj.yanjiu.ui.adapter.GroupInviteAdapter;

@Layout(R.layout.fragment_group_invite)
public class GroupInviteFragment extends BFragment implements OnRefreshLoadMoreListener, OnItemClickListener, OnItemChildClickListener {


    @BindView(R.id.smartRefresh)
    SmartRefreshLayout smartRefresh;
    @BindView(R.id.recycle)
    RecyclerView recycle;
    private GroupInviteAdapter adapter;
    /**
     * Next page to request; only onRefresh sets it back to 1.
     */
    private int page = 1;

    @Override
    public void initView() {
        smartRefresh.setOnRefreshLoadMoreListener(this);
        // The adapter starts empty; rows arrive only through addData in getData.
        adapter = new GroupInviteAdapter(R.layout.recycler_group_invite, null);
        recycle.setLayoutManager(new LinearLayoutManager(me));
        recycle.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        adapter.setOnItemChildClickListener(this);
    }

    @Override
    public void setEvent() {
        // The first load uses page's initial value of 1.
        getData();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        getData();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Resetting page and clearing the list together keep page numbers matched to the rows
        // shown; the notify call is needed because the list is cleared directly.
        page = 1;
        adapter.getData().clear();
        adapter.notifyDataSetChanged();
        getData();
    }

    private void getData() {
        OkGo.<JddResponse<GroupInviteEntity>>post(HttpUrls.HEINVITEME)
                .params("page", page)
                .params("size", size)
                .execute(new JsonCallback<JddResponse<GroupInviteEntity>>(me) {
                    @Override
                    public void onSuccess(Response<JddResponse<GroupInviteEntity>> response) {
                        // Ends the refresh indicator on every successful HTTP response, whatever
                        // the body reports.
                        smartRefresh.finishRefresh();
                        if (response.body().success) {
                            // Example: if page 1 reports a next page, page becomes 2 before the
                            // items are added; on the last page, page stays and the footer shows
                            // no more data.
                            if (response.body().data.isHasNextPage()) {
                                page++;
                                smartRefresh.finishLoadMore();
                                adapter.addData(response.body().data.getList());
                            } else {
                                smartRefresh.finishLoadMoreWithNoMoreData();
                                adapter.addData(response.body().data.getList());
                            }
                        } else {
                            // the server answers "no permission" when the login has expired
                            if ("用户没有权限".equals(response.body().message)) {
                                toastCenter("登录身份已过期，请重新登录。");
                            } else {
                                toastCenter(response.body().message);
                            }                        }
                        // Set after each response so an empty result shows the placeholder view.
                        adapter.setEmptyView(getEmptyView());
                    }
                });

    }

    @Override
    public void initData() {

    }

    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        // Uses the id of the invite's group (getCorps), not an id of the invite itself; position
        // indexes this fragment's own adapter data.
        jump(GroupDetailActivity.class,
                new JumpParameter().put("id", this.adapter.getData().get(position).getCorps().getId()));
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Only the agree and reject buttons are handled; other child clicks do nothing.
        switch (view.getId()) {
            case R.id.agree:
                // The status string is sent to the server and, on success, also stored on the row.
                apply(position, "joined");
                break;
            case R.id.reject:
                apply(position, "refuse_invite");
                break;
        }
    }

    private void apply(int position, String status) {
        // The id sent belongs to the membership record (getCorpsMemberMap) of the clicked row, and
        // the same position is used again in the callback to find the row to update.
        OkGo.<JddResponse>post(HttpUrls.GROUPINVITESTATUS)
                .params("id", adapter.getData().get(position).getCorpsMemberMap().getId())
                .params("status", status)
                .execute(new JsonCallback<JddResponse>(me) {
                    @Override
                    public void onSuccess(Response<JddResponse> response) {
                        if (response.body().success) {
                            // Storing the new status locally lets the row redraw in its new state
                            // without another request; notifyDataSetChanged redraws every row, not
                            // just this one.
                            adapter.getData().get(position).getCorpsMemberMap().setStatus(status);
                            adapter.notifyDataSetChanged();
                        } else {
                            if ("用户没有权限".equals(response.body().message)) {
                                toastCenter("登录身份已过期，请重新登录。");
                            } else {
                                toastCenter(response.body().message);
                            }                        }
                    }
                });

    }
}
