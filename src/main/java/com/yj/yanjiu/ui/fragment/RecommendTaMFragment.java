/*
 * Shows a paginated, pull-to-refresh list of mission items loaded from the HEAPPLYREQUEST
 * endpoint. initView wires the list and refresh control, and setEvent issues the first request.
 * After that, refresh and load-more go through getData, whose callback appends the returned rows
 * and advances the shared page counter. Tapping a row opens mission details, and tapping its user
 * area opens the creator's profile.
 */
package com.yj.yanjiu.ui.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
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
import com.yj.yanjiu.entity.RecommendMissionEntity;
import com.yj.yanjiu.network.HttpUrls;
import com.yj.yanjiu.network.JddResponse;
import com.yj.yanjiu.network.JsonCallback;
import com.yj.yanjiu.ui.BFragment;
import com.yj.yanjiu.ui.activity.MissionDetailActivity;
import com.yj.yanjiu.ui.activity.ProfileActivity;
import com.yj.yanjiu.ui.adapter.RecommendMissionAdapter;

@Layout(R.layout.fragment_recommend_ta)
public class RecommendTaMFragment extends BFragment implements OnRefreshLoadMoreListener, OnItemClickListener, OnItemChildClickListener {

    @BindView(R.id.recycle)
    RecyclerView recycle;
    @BindView(R.id.smartRefresh)
    SmartRefreshLayout smartRefresh;

    @BindView(R.id.tab1)
    TextView tab1;
    @BindView(R.id.tab2)
    TextView tab2;

    private RecommendMissionAdapter adapter;
    /**
     * Page number for the next request. It starts at 1, increases only while the server reports a
     * next page, and returns to 1 on refresh.
     */
    private int page = 1;

    @Override
    public void initView() {
        tab1.setText("任务名称");
        smartRefresh.setOnRefreshLoadMoreListener(this);
        adapter = new RecommendMissionAdapter(R.layout.recycler_recommend_item, null);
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
        // Starts the first load; without it the list stays empty until the user refreshes.
        getData();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        getData();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // The reset and the clearing come before the request; otherwise the fresh page 1 would be
        // appended after the old rows.
        page = 1;
        adapter.getData().clear();
        adapter.notifyDataSetChanged();
        getData();
    }

    private void getData() {
        OkGo.<JddResponse<RecommendMissionEntity>>post(HttpUrls.HEAPPLYREQUEST)
                .params("page", page)
                .params("size", size)
                .execute(new JsonCallback<JddResponse<RecommendMissionEntity>>(me) {
                    @Override
                    public void onSuccess(Response<JddResponse<RecommendMissionEntity>> response) {
                        // Stops the refresh indicator on every response, successful or not.
                        smartRefresh.finishRefresh();
                        if (response.body().success) {
                            // Example: page 1 returns hasNextPage true, so page becomes 2. If page
                            // 2 returns false, page stays 2 and load-more shows that there is no
                            // more data.
                            if (response.body().data.isHasNextPage()) {
                                page++;
                                smartRefresh.finishLoadMore();
                                adapter.addData(response.body().data.getList());
                            } else {
                                smartRefresh.finishLoadMoreWithNoMoreData();
                                adapter.addData(response.body().data.getList());
                            }
                        } else {
                            // A failed load leaves page as it was, so the next load-more tries the
                            // same page.
                            smartRefresh.finishLoadMore(false);
                            // One fixed permission-denied message becomes a prompt to log in
                            // again; any other message is shown as received.
                            if ("用户没有权限".equals(response.body().message)) {
                                toastCenter("登录身份已过期，请重新登录。");
                            } else {
                                toastCenter(response.body().message);
                            }
                        }
                        // Set after every response so an empty list shows the base fragment's
                        // empty view.
                        adapter.setEmptyView(getEmptyView());
                    }
                });
    }

    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        // this.adapter gives typed RecommendMissionEntity items; the parameter named adapter is
        // untyped. position indexes the list filled by getData.
        jump(MissionDetailActivity.class, new JumpParameter().put("id", this.adapter.getData().get(position).getTaskId()));
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {
            // Only the user area inside a row is handled, and it opens the profile for
            // getCreatedBy.
            case R.id.userLayout:
                jump(ProfileActivity.class, new JumpParameter().put("id", this.adapter.getData().get(position).getCreatedBy()));
                break;
        }
    }
}
