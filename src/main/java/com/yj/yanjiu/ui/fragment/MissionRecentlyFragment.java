/*
 * Shows a paged list of recent missions with pull-to-refresh and load-more, and opens a mission's
 * detail screen on tap. initView hooks the refresh layout to this fragment, initData sets up the
 * adapter, and setEvent loads the first page. Every load goes through getData, which appends the
 * returned page to the adapter and advances page only while the server reports a further page.
 * Refresh clears the list and restarts at page 1.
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
import com.yj.yanjiu.entity.MissionRecentlyEntity;
import com.yj.yanjiu.network.HttpUrls;
import com.yj.yanjiu.network.JddResponse;
import com.yj.yanjiu.network.JsonCallback;
import com.yj.yanjiu.ui.BFragment;
import com.yj.yanjiu.ui.activity.MissionDetailActivity;
import com.yj.yanjiu.ui.adapter.MissionRecentlyAdapter;

@Layout(R.layout.fragment_list)
public class MissionRecentlyFragment extends BFragment implements OnRefreshLoadMoreListener, OnItemClickListener {

    @BindView(R.id.smartRefresh)
    SmartRefreshLayout smartRefresh;
    @BindView(R.id.recycle)
    RecyclerView recycle;

    /**
     * The 1-based number of the page to request next. It is bumped only after a response that has
     * a next page.
     */
    private int page = 1;
    MissionRecentlyAdapter adapter;

    @Override
    public void initView() {
        smartRefresh.setOnRefreshLoadMoreListener(this);
    }

    @Override
    public void initData() {
        adapter = new MissionRecentlyAdapter(R.layout.recycler_mission_recently_item, null);
        recycle.setLayoutManager(new LinearLayoutManager(me));
        recycle.setAdapter(adapter);
        adapter.setOnItemClickListener(this);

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
        // Clearing the items and resetting page before the request keeps the fresh first page from
        // being appended after stale rows.
        adapter.getData().clear();
        page = 1;
        adapter.notifyDataSetChanged();
        getData();
    }

    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        // Opens the detail screen with the row's task id, read from this fragment's adapter field.
        jump(MissionDetailActivity.class, new JumpParameter().put("id", this.adapter.getData().get(position).getTaskId()));
    }


    private void getData() {
        OkGo.<JddResponse<MissionRecentlyEntity>>post(HttpUrls.RECENTLYMISSION)
                .params("page", page)
                .params("size", size)
                .execute(new JsonCallback<JddResponse<MissionRecentlyEntity>>(me) {

                    @Override
                    public void onSuccess(Response<JddResponse<MissionRecentlyEntity>> response) {
                        // Called on every outcome, so a pull-to-refresh spinner always stops.
                        smartRefresh.finishRefresh();
                        if (response.body().success) {
                            // Example: page 1 comes back with a next page, so page becomes 2 and
                            // the next load-more asks for page 2. A last page leaves page
                            // unchanged and puts load-more into the no-more-data state.
                            if (response.body().data.isHasNextPage()) {
                                page++;
                                smartRefresh.finishLoadMore();
                                adapter.addData(response.body().data.getList());
                            } else {
                                smartRefresh.finishLoadMoreWithNoMoreData();
                                adapter.addData(response.body().data.getList());
                            }
                        }else if ("用户没有权限".equals(response.body().message)) {
                            // Failures end load-more as unsuccessful without changing page, so the
                            // same page is requested again next time.
                            smartRefresh.finishLoadMore(false);
                            toastCenter("登录身份已过期，请重新登录。");
                        }else {
                            smartRefresh.finishLoadMore(false);
                            toastCenter(response.body().message);
                        }
                        adapter.setEmptyView(getEmptyView());
                    }
                });
    }
}
