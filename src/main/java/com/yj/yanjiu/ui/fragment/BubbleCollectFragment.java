/*
 * Lists the user's collected bubbles page by page, with pull-to-refresh and load-more, and opens
 * BubbleDetailActivity with the id of the tapped entry. The refresh listener, layout manager,
 * adapter and item click are all wired in initView, which leaves initData empty, and the first
 * fetch starts in setEvent. getData requests the current page and appends the results. A refresh
 * clears the list and restarts at page 1.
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
public class BubbleCollectFragment extends BFragment implements OnRefreshLoadMoreListener, OnItemClickListener {
    @BindView(R.id.smartRefresh)
    SmartRefreshLayout smartRefresh;
    @BindView(R.id.recycle)
    RecyclerView recycle;
    /**
     * The next page to request, starting at 1; it only grows when the server says more pages
     * exist.
     */
    private int page = 1;
    private BubbleCollectAdapter adapter;

    @Override
    public void initView() {
        smartRefresh.setOnRefreshLoadMoreListener(this);
        adapter = new BubbleCollectAdapter(R.layout.item_mycollectbubble, null);
        recycle.setLayoutManager(new LinearLayoutManager(me));
        recycle.setAdapter(adapter);
        // The method reference routes item clicks to this fragment's onItemClick, the same method
        // that implements OnItemClickListener.
        adapter.setOnItemClickListener(this::onItemClick);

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
        // The old rows are removed and the view notified before fetching, so page-1 results are
        // not appended after stale data.
        adapter.getData().clear();
        page = 1;
        adapter.notifyDataSetChanged();
        getData();
    }

    private void getData() {
        OkGo.<JddResponse<BubbleCollectEntity>>post(HttpUrls.BUBBLECOLLECTLIST)
                .params("page", page)
                .params("size", size)
                .execute(new JsonCallback<JddResponse<BubbleCollectEntity>>(me) {
                    @Override
                    public void onSuccess(Response<JddResponse<BubbleCollectEntity>> response) {
                        // Ends the pull-to-refresh animation on every response that reaches
                        // onSuccess, before any branching.
                        smartRefresh.finishRefresh();
                        if (response.body().success) {
                            // Worked case: page 1 with hasNextPage true makes page 2, and
                            // finishLoadMore lets the footer load again; page 2 with hasNextPage
                            // false leaves page at 2 and the footer shows no more data.
                            if (response.body().data.isHasNextPage()) {
                                page++;
                                smartRefresh.finishLoadMore();
                                adapter.addData(response.body().data.getList());
                            } else {
                                smartRefresh.finishLoadMoreWithNoMoreData();
                                adapter.addData(response.body().data.getList());
                            }
                        } else if ("用户没有权限".equals(response.body().message)) {
                            toastCenter( "登录身份已过期，请重新登录。");
                        } else {
                            toastCenter( response.body().message);
                        }
                        // Applied after every response; it only appears while the adapter's list
                        // is empty.
                        adapter.setEmptyView(getEmptyView());
                    }
                });
    }

    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        // Uses the typed field rather than the wildcard parameter so getId on BubbleCollectEntity
        // is available; position indexes the adapter's list in display order.
        jump(BubbleDetailActivity.class, new JumpParameter().put("id", this.adapter.getData().get(position).getId()));

    }
}
