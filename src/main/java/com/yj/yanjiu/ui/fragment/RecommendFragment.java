/*
 * Shows the home screen's paged recommended-mission list, fetched from HttpUrls.RECOMMENDLIST.
 * Tapping a row opens MissionDetailActivity with that mission's id. setEvent and load-more both
 * call getData with the current page. Pull-to-refresh clears the rows and resets the page to 1
 * first. Each successful response appends its rows and updates the refresh layout's state.
 */
package com.yj.yanjiu.ui.fragment;

import android.view.View;

import androidx.annotation.NonNull;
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
import com.yj.yanjiu.entity.MissionEntity;
import com.yj.yanjiu.network.HttpUrls;
import com.yj.yanjiu.network.JddResponse;
import com.yj.yanjiu.network.JsonCallback;
import com.yj.yanjiu.ui.BFragment;
import com.yj.yanjiu.ui.activity.MissionDetailActivity;
import com.yj.yanjiu.ui.adapter.RecommendAdapter;

@Layout(R.layout.fragment_recommend)
public class RecommendFragment extends BFragment implements OnRefreshLoadMoreListener, OnItemClickListener {
    @BindView(R.id.recycle)
    RecyclerView recycle;
    @BindView(R.id.smartRefresh)
    SmartRefreshLayout smartRefresh;

    private RecommendAdapter adapter;
    /**
     * Next page to request; it advances only after a response that reports another page, so a
     * failed or last-page response repeats the same page on the next load-more.
     */
    private int page = 1;
    private boolean isFirst = true;

    @Override
    public void initView() {
        // The adapter, its layout manager and the listeners are all set up in initView, so they
        // exist before setEvent starts the first request.
        adapter = new RecommendAdapter(R.layout.item_recommend, null);
        recycle.setLayoutManager(new LinearLayoutManager(me));
        recycle.setAdapter(adapter);
        smartRefresh.setOnRefreshLoadMoreListener(this);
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
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        getData();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Clearing and notifying before the request keeps refreshed rows from stacking after the
        // old ones, since getData only ever appends.
        adapter.getData().clear();
        page = 1;
        adapter.notifyDataSetChanged();
        getData();
    }


    @Override
    public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        // Uses the field adapter's data, which getData fills, to look up the mission id at the
        // tapped position.
        jump(MissionDetailActivity.class, new JumpParameter().put("id", this.adapter.getData().get(position).getId()));
    }

    private void getData() {
        // Posts page and the inherited size. The callback ends the refresh animation, appends the
        // returned list and sets the load-more state from isHasNextPage.
        OkGo.<JddResponse<MissionEntity>>post(HttpUrls.RECOMMENDLIST)
                .params("page", page)
                .params("size", size)
                .execute(new JsonCallback<JddResponse<MissionEntity>>(me) {
                    @Override
                    public void onSuccess(Response<JddResponse<MissionEntity>> response) {
                        smartRefresh.finishRefresh();
                        if (response.body().success) {
                            // For example, a response for page 1 with a next page moves page to 2
                            // and leaves load-more active. A response without one disables
                            // load-more until the next refresh re-enables loading.
                            if (response.body().data.isHasNextPage()) {
                                page++;
                                smartRefresh.finishLoadMore();
                                adapter.addData(response.body().data.getList());
                            } else {
                                smartRefresh.finishLoadMoreWithNoMoreData();
                                adapter.addData(response.body().data.getList());
                            }
                        } else {
                            // Marks the pending load-more as failed so its animation ends; the
                            // server's no-permission message becomes an expired-login prompt, and
                            // other messages are shown unchanged.
                            smartRefresh.finishLoadMore(false);
                            if ("用户没有权限".equals(response.body().message)) {
                                toastCenter("登录身份已过期，请重新登录。");
                            } else {
                                toastCenter(response.body().message);
                            }
                        }
                        // Uses the home-screen empty view, which the adapter shows only while its
                        // list is empty.
                        adapter.setEmptyView(getHomeEmptyView());
                    }
                });
    }

}
