/*
 * Shows a paged ranking of users ordered by the "box_count" source, loaded from HttpUrls.RANK 200
 * rows per request into a RankAdapter inside a SmartRefreshLayout. setEvent loads the first page,
 * and load-more requests the page held in the page field. Pull-to-refresh resets to page 1 and
 * empties the list first. Each successful response appends its rows and decides whether more pages
 * may be loaded. Tapping a row opens ProfileActivity for that user.
 */
package com.yj.yanjiu.ui.activity;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.kongzue.baseframework.interfaces.DarkStatusBarTheme;
import com.kongzue.baseframework.interfaces.Layout;
import com.kongzue.baseframework.interfaces.NavigationBarBackgroundColor;
import com.kongzue.baseframework.util.JumpParameter;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.yj.yanjiu.R;
import com.yj.yanjiu.entity.RankEntity;
import com.yj.yanjiu.network.HttpUrls;
import com.yj.yanjiu.network.JddResponse;
import com.yj.yanjiu.network.JsonCallback;
import com.yj.yanjiu.ui.BActivity;
import com.yj.yanjiu.ui.adapter.RankAdapter;

/**
 * 用户盒子排行
 */
@DarkStatusBarTheme(true)
@NavigationBarBackgroundColor(r = 0, g = 0, b = 0)
@Layout(R.layout.activity_he_box)
public class RankActivity extends BActivity implements OnRefreshLoadMoreListener, OnItemClickListener {

    /**
     * The 1-based number of the next page to request. It advances only when a successful response
     * reports another page, so a failed load-more asks for the same page again.
     */
    private int page = 1;

    @BindView(R.id.recycle)
    RecyclerView recycle;
    @BindView(R.id.smartRefresh)
    SmartRefreshLayout smartRefresh;

    private RankAdapter adapter;
    private int id;

    @Override
    public void initView() {
        initToolBar("排行榜");
        adapter = new RankAdapter(R.layout.recycler_user_rank, null);
        recycle.setLayoutManager(new LinearLayoutManager(me));
        recycle.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        smartRefresh.setOnRefreshLoadMoreListener(this);
    }

    @Override
    public void initData(JumpParameter paramer) {
        id = paramer.getInt("id");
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
        // The counter is reset before clearing the rows, so the following request fetches page 1
        // into an empty list. The data list is cleared in place, and notifyDataSetChanged is then
        // needed for the RecyclerView to drop the old rows.
        page = 1;
        adapter.getData().clear();
        adapter.notifyDataSetChanged();
        getData();
    }

    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        // The typed field this.adapter is read instead of the wildcard parameter so that getData()
        // yields RankEntity items. position indexes straight into that list.
        jump(ProfileActivity.class, new JumpParameter().put("id", this.adapter.getData().get(position).getId()));
    }

    private void getData() {
        OkGo.<JddResponse<RankEntity>>post(HttpUrls.RANK)
                .params("page", page)
                .params("size", 200)
                .params("source", "box_count")
                .execute(new JsonCallback<JddResponse<RankEntity>>(me) {
                    @Override
                    public void onSuccess(Response<JddResponse<RankEntity>> response) {
                        // finishRefresh runs on every successful callback, whether a refresh or a
                        // load-more started the request.
                        smartRefresh.finishRefresh();
                        if (response.body().success) {
                            // Example: page 1 arrives with another page, so page becomes 2 and the
                            // footer can load again. When a response says no next page, page stays
                            // put and the footer shows no more data. Either way the rows are
                            // appended.
                            if (response.body().data.isHasNextPage()) {
                                page++;
                                smartRefresh.finishLoadMore();
                                adapter.addData(response.body().data.getList());
                            } else {
                                smartRefresh.finishLoadMoreWithNoMoreData();
                                adapter.addData(response.body().data.getList());
                            }
                        } else {
                            // On an unsuccessful body the load-more is marked failed and no rows
                            // are added. The one permission message is replaced by a prompt to
                            // sign in again; any other server message is shown as is.
                            smartRefresh.finishLoadMore(false);
                            if ("用户没有权限".equals(response.body().message)) {
                                toastCenter("登录身份已过期，请重新登录。");
                            } else {
                                toastCenter(response.body().message);
                            }
                        }
                        // Set after every successful callback, so the empty view appears whenever
                        // the list ends up with no rows.
                        adapter.setEmptyView(getEmptyView());
                    }
                });
    }
}
