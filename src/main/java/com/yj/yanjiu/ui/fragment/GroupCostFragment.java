/*
 * Shows a paged list of mission entries from the MYCOMMISSION endpoint, and a tap opens the
 * mission detail screen. initView wires the refresh layout and the adapter, and setEvent loads
 * page 1. Refresh resets the page counter and clears the rows, and load-more requests the next
 * page. Both go through getData, which appends the rows it receives and moves page forward only
 * when the server reports more.
 */
package com.yj.yanjiu.ui.fragment;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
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
import com.yj.yanjiu.ui.adapter.RecommendMissionAdapter;

@Layout(R.layout.fragment_recommend_mine)
public class GroupCostFragment extends BFragment implements OnRefreshLoadMoreListener, OnItemClickListener {
    @BindView(R.id.smartRefresh)
    SmartRefreshLayout smartRefresh;
    @BindView(R.id.recycle)
    RecyclerView recycle;

    private RecommendMissionAdapter adapter;
    private int page = 1;

    @Override
    public void initView() {
        smartRefresh.setOnRefreshLoadMoreListener(this);
        adapter = new RecommendMissionAdapter(R.layout.recycler_recommend_item, null);
        recycle.setLayoutManager(new LinearLayoutManager(me));
        recycle.setAdapter(adapter);

        adapter.setOnItemClickListener(this);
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
        // page has to go back to 1 and the rows have to be cleared before the fetch, because
        // getData appends instead of replacing.
        page = 1;
        adapter.getData().clear();
        adapter.notifyDataSetChanged();
        getData();
    }

    private void getData() {
        OkGo.<JddResponse<RecommendMissionEntity>>post(HttpUrls.MYCOMMISSION)
                .params("page", page)
                .params("size", size)
                .execute(new JsonCallback<JddResponse<RecommendMissionEntity>>(me) {
                    @Override
                    public void onSuccess(Response<JddResponse<RecommendMissionEntity>> response) {
                        // Runs on every response that reaches onSuccess, so the refresh indicator
                        // stops even when the body reports a failure.
                        smartRefresh.finishRefresh();
                        if (response.body().success) {
                            // For example, a first page with more to come sets page to 2 for the
                            // next load-more. The last page leaves page unchanged and marks the
                            // layout as having no more data.
                            if (response.body().data.isHasNextPage()) {
                                page++;
                                smartRefresh.finishLoadMore();
                                adapter.addData(response.body().data.getList());
                            } else {
                                smartRefresh.finishLoadMoreWithNoMoreData();
                                adapter.addData(response.body().data.getList());
                            }
                        } else {
                            // Marks only the load-more as failed; the rows already shown stay in
                            // place.
                            smartRefresh.finishLoadMore(false);
                            // The fixed permission text from the server is replaced by a re-login
                            // prompt, and any other message is shown as it is.
                            if ("用户没有权限".equals(response.body().message)) {
                                toastCenter("登录身份已过期，请重新登录。");
                            } else {
                                toastCenter(response.body().message);
                            }
                        }
                        // Applied after each successful response, so an empty list shows the empty
                        // view.
                        adapter.setEmptyView(getEmptyView());
                    }
                });
    }

    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        // Opens the detail screen with the row's task id, not its own id.
        jump(MissionDetailActivity.class, new JumpParameter().put("id", this.adapter.getData().get(position).getTaskId()));
    }
}
