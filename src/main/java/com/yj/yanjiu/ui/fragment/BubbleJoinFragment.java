/*
 * Shows a single-column, paged list fetched from the BUBBLEJOIN endpoint; tapping a row opens the
 * bubble detail screen by its id. setEvent fetches the current `page`. Pull-to-refresh clears the
 * rows and restarts from page 1. Load-more fetches the next page. The response callback appends
 * rows and advances `page` only while the server reports more pages.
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
import com.yj.yanjiu.entity.BubbleCollectEntity;
import com.yj.yanjiu.network.HttpUrls;
import com.yj.yanjiu.network.JddResponse;
import com.yj.yanjiu.network.JsonCallback;
import com.yj.yanjiu.ui.BFragment;
import com.yj.yanjiu.ui.activity.BubbleDetailActivity;
import com.yj.yanjiu.ui.adapter.BubbleCollectAdapter;

@Layout(R.layout.fragment_list)
public class BubbleJoinFragment extends BFragment implements OnRefreshLoadMoreListener, OnItemClickListener {


    @BindView(R.id.recycle)
    RecyclerView recycle;
    @BindView(R.id.smartRefresh)
    SmartRefreshLayout smartRefresh;
    private BubbleCollectAdapter adapter;
    private int page = 1;

    @Override
    public void initView() {
        smartRefresh.setOnRefreshLoadMoreListener(this);

        // Built in initView, so it already exists when setEvent triggers the first fetch.
        adapter = new BubbleCollectAdapter(R.layout.item_mycollectbubble, null);
        recycle.setLayoutManager(new LinearLayoutManager(me));
        recycle.setAdapter(adapter);

        adapter.setOnItemClickListener(this::onItemClick);
    }

    @Override
    public void initData() {

    }

    @Override
    public void setEvent() {
        // No reset here; `page` starts at 1, so the first call loads page 1.
        getData();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        getData();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Clears and resets the counter before fetching, so refreshed page-1 rows are not appended
        // after old ones.
        adapter.getData().clear();
        page = 1;
        adapter.notifyDataSetChanged();
        getData();
    }

    private void getData() {
        OkGo.<JddResponse<BubbleCollectEntity>>post(HttpUrls.BUBBLEJOIN)
                .params("page", page)
                .params("size", size)
                .execute(new JsonCallback<JddResponse<BubbleCollectEntity>>(me) {
                    @Override
                    public void onSuccess(Response<JddResponse<BubbleCollectEntity>> response) {
                        // Runs for any successful HTTP response, so the refresh header stops even
                        // when the body reports an error.
                        smartRefresh.finishRefresh();
                        if (response.body().success) {
                            // With a next page, `page` advances and load-more stays on; on the
                            // last page the footer shows no more data. Rows are added either way.
                            if (response.body().data.isHasNextPage()) {
                                page++;
                                smartRefresh.finishLoadMore();
                                adapter.addData(response.body().data.getList());
                            } else {
                                smartRefresh.finishLoadMoreWithNoMoreData();
                                adapter.addData(response.body().data.getList());
                            }
                        } else {
                            // One exact server message becomes a fixed re-login prompt; any other
                            // message is shown unchanged.
                            if ("用户没有权限".equals(response.body().message)) {
                                toastCenter("登录身份已过期，请重新登录。");
                            } else {
                                toastCenter(response.body().message);
                            }
                        }
                        // Reapplied after each response so the empty view appears when no rows
                        // were loaded.
                        adapter.setEmptyView(getEmptyView());
                    }
                });
    }

    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        // Reads the row from the fragment's own adapter field, not from the listener's adapter
        // parameter.
        jump(BubbleDetailActivity.class, new JumpParameter().put("id", this.adapter.getData().get(position).getId()));
    }
}
