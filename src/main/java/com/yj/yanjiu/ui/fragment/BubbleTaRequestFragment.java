/*
 * Shows a paged list of request rows from the BUBBLETAREQUEST endpoint. Each row can open a
 * profile by its user id, or be answered with agree or reject. Load-more fetches the current
 * `page`; refresh and the first load start from page 1. apply() sends the answer and, on success,
 * stores a new state code on the row. Agree stores "1"; reject sends "0" and stores "-1".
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
import com.yj.yanjiu.entity.BubbleTARequestEntity;
import com.yj.yanjiu.network.HttpUrls;
import com.yj.yanjiu.network.JddResponse;
import com.yj.yanjiu.network.JsonCallback;
import com.yj.yanjiu.ui.BFragment;
import com.yj.yanjiu.ui.activity.ProfileActivity;
import com.yj.yanjiu.ui.adapter.BubbleRequestAdapter;

@Layout(R.layout.fragment_bubble_request)
public class BubbleTaRequestFragment extends BFragment implements OnRefreshLoadMoreListener, OnItemChildClickListener {

    /**
     * Built in initView, so it is ready before setEvent starts the first fetch.
     */
    private BubbleRequestAdapter adapter;
    /**
     * The next page number to fetch. It is advanced only when a response reports more pages and
     * reset to 1 on refresh.
     */
    private int page = 1;
    @BindView(R.id.recycle)
    RecyclerView recycle;
    @BindView(R.id.smartRefresh)
    SmartRefreshLayout smartRefresh;

    @Override
    public void initView() {
        smartRefresh.setOnRefreshLoadMoreListener(this);
        adapter = new BubbleRequestAdapter(R.layout.recycler_group_apply, null);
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
        // Clears the rows and resets the counter before fetching, so page 1 replaces the list
        // rather than following it.
        adapter.getData().clear();
        page = 1;
        adapter.notifyDataSetChanged();
        getData();
    }

    private void getData() {
        OkGo.<JddResponse<BubbleTARequestEntity>>post(HttpUrls.BUBBLETAREQUEST)
                .params("page", page)
                .params("size", size)
                .execute(new JsonCallback<JddResponse<BubbleTARequestEntity>>(me) {
                    @Override
                    public void onSuccess(Response<JddResponse<BubbleTARequestEntity>> response) {
                        // Runs for every successful HTTP response, so the refresh header stops
                        // even when the body reports failure.
                        smartRefresh.finishRefresh();
                        if (response.body().success) {
                            // A next page advances the counter and keeps load-more on; the last
                            // page switches the footer to no more data. Rows are appended either
                            // way.
                            if (response.body().data.isHasNextPage()) {
                                page++;
                                smartRefresh.finishLoadMore();
                                adapter.addData(response.body().data.getList());
                            } else {
                                smartRefresh.finishLoadMoreWithNoMoreData();
                                adapter.addData(response.body().data.getList());
                            }
                            // Redraws the whole list after a successful page, on top of the
                            // adapter's own insert notification.
                            adapter.notifyDataSetChanged();
                        } else {
                            // One exact server message becomes a fixed re-login prompt; any other
                            // message is shown as sent.
                            if ("用户没有权限".equals(response.body().message)) {
                                toastCenter("登录身份已过期，请重新登录。");
                            } else {
                                toastCenter(response.body().message);
                            }
                        }
                        adapter.setEmptyView(getEmptyView());
                    }
                });
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // username opens the profile of the row's user id. agree and reject pass "1" and "0" to
        // apply.
        switch (view.getId()) {
            case R.id.username:
                //跳转个人信息
                jump(ProfileActivity.class, new JumpParameter().put("id", this.adapter.getData().get(position).getUserId()));
                break;
            case R.id.agree:
                apply(position, "1");
                break;
            case R.id.reject:
                apply(position, "0");
                break;
        }
    }

    /**
     * `position` is fixed at click time; the success callback updates whichever row holds that
     * index when the response arrives.
     */
    private void apply(int position, final String status) {
        OkGo.<JddResponse>post(HttpUrls.BUBBLEREQUEST)
                .params("id", adapter.getData().get(position).getId())
                .params("agree", status)
                .execute(new JsonCallback<JddResponse>(me) {
                    @Override
                    public void onSuccess(Response<JddResponse> response) {
                        if (response.body().success) {
                            String stateCode = status;
                            // Reject is sent as "0" but stored as "-1". Agree keeps "1" both as
                            // sent and as stored.
                            if ("0".equals(stateCode)){
                                stateCode="-1";
                            }
                            adapter.getData().get(position).setStateCode(stateCode);
                            adapter.notifyDataSetChanged();
                        } else {
                            // One exact server message becomes a fixed re-login prompt; any other
                            // message is shown unchanged, and the row keeps its old state.
                            if ("用户没有权限".equals(response.body().message)) {
                                toastCenter("登录身份已过期，请重新登录。");
                            } else {
                                toastCenter(response.body().message);
                            }
                        }
                    }
                });
    }

}
