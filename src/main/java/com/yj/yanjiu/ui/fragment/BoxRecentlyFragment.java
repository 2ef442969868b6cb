/*
 * Shows a paged list of recent boxes fetched from the server, with pull-to-refresh and load-more,
 * and opens BoxDetailActivity for a tapped item. page holds the next page to request. getData
 * posts it with size, appends the returned list to the adapter and advances page only when the
 * server reports another page. A refresh empties the list, resets page to 1 and fetches again. The
 * adapter is created in initData and the first fetch starts in setEvent; the response callback
 * needs both adapter and smartRefresh to be set by then.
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
import com.yj.yanjiu.entity.BoxRecentlyEntity;
import com.yj.yanjiu.network.HttpUrls;
import com.yj.yanjiu.network.JddResponse;
import com.yj.yanjiu.network.JsonCallback;
import com.yj.yanjiu.ui.BFragment;
import com.yj.yanjiu.ui.activity.BoxDetailActivity;
import com.yj.yanjiu.ui.adapter.BoxRecentlyAdapter;

@Layout(R.layout.fragment_recommend)
public class BoxRecentlyFragment extends BFragment implements OnRefreshLoadMoreListener, OnItemClickListener {
    @BindView(R.id.smartRefresh)
    SmartRefreshLayout smartRefresh;
    @BindView(R.id.recycle)
    RecyclerView recycle;
    /**
     * One-based: after page 1 returns hasNextPage true, page becomes 2 and the next load-more asks
     * for page 2.
     */
    private int page = 1;
    BoxRecentlyAdapter adapter;

    @Override
    public void initView() {
        smartRefresh.setOnRefreshLoadMoreListener(this);
    }

    @Override
    public void initData() {
        adapter = new BoxRecentlyAdapter(R.layout.recycler_box_recently_item, null);
        recycle.setLayoutManager(new LinearLayoutManager(me));
        recycle.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
    }


    @Override
    public void setEvent() {
        getData();
    }

    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        // The parameter adapter is wildcard-typed, so the field is used to get a typed entity and
        // its boxId; position indexes the adapter's list directly and is passed on as id.
        jump(BoxDetailActivity.class, new JumpParameter().put("id", this.adapter.getData().get(position).getBoxId()));

    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        getData();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Clearing the list and notifying first keeps old rows from staying on screen next to the
        // page-1 results that getData appends.
        adapter.getData().clear();
        page = 1;
        adapter.notifyDataSetChanged();
        getData();
    }

    private void getData() {
        OkGo.<JddResponse<BoxRecentlyEntity>>post(HttpUrls.BOXREPORTYBOX)
                .params("page", page)
                .params("size", size)
                .execute(new JsonCallback<JddResponse<BoxRecentlyEntity>>(me) {
                    @Override
                    public void onSuccess(Response<JddResponse<BoxRecentlyEntity>> response) {
                        // The refresh spinner is stopped first, so it ends on every response that
                        // reaches onSuccess, whatever branch follows.
                        smartRefresh.finishRefresh();
                        if (response.body().success) {
                            if (response.body().data.isHasNextPage()) {
                                page++;
                                smartRefresh.finishLoadMore();
                                adapter.addData(response.body().data.getList());
                            } else {
                                // On the last page, page is left unchanged and the footer switches
                                // to its no-more-data state, which stops further load-more
                                // requests.
                                smartRefresh.finishLoadMoreWithNoMoreData();
                                adapter.addData(response.body().data.getList());
                            }
                        } else if ("用户没有权限".equals(response.body().message)) {
                            toastCenter( "登录身份已过期，请重新登录。");
                        } else {
                            toastCenter( response.body().message);
                        }
                        // The adapter shows the empty view only while its list is empty, so
                        // setting it after each response has no visible effect once rows exist.
                        adapter.setEmptyView(getEmptyView());
                    }
                });
    }
}
