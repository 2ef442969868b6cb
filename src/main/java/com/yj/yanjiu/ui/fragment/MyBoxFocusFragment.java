/*
 * Lists the boxes the user follows, page by page, with pull-to-refresh and load-more, and opens a
 * box's detail screen on tap. initView attaches the refresh listener, initData creates the
 * adapter, and setEvent requests the first page. getData appends each page and advances page while
 * the server reports more. Refresh empties the list and restarts at page 1.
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
import com.yj.yanjiu.entity.MyFocusBoxEntity;
import com.yj.yanjiu.network.HttpUrls;
import com.yj.yanjiu.network.JddResponse;
import com.yj.yanjiu.network.JsonCallback;
import com.yj.yanjiu.ui.BFragment;
import com.yj.yanjiu.ui.activity.BoxDetailActivity;
import com.yj.yanjiu.ui.adapter.MyBoxFocusAdapter;

@Layout(R.layout.fragment_list)
public class MyBoxFocusFragment extends BFragment implements OnRefreshLoadMoreListener, OnItemClickListener {

    @BindView(R.id.smartRefresh)
    SmartRefreshLayout smartRefresh;
    @BindView(R.id.recycle)
    RecyclerView recycle;

    /**
     * The page to request next, starting at 1. It is incremented only when the server reports a
     * further page.
     */
    private int page = 1;
    MyBoxFocusAdapter adapter;

    @Override
    public void initView() {
        smartRefresh.setOnRefreshLoadMoreListener(this);
    }

    @Override
    public void initData() {
        adapter = new MyBoxFocusAdapter(R.layout.recycler_box_recently_item, null);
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
        // List and page are reset before the request, so the first page replaces the old rows
        // rather than extending them.
        adapter.getData().clear();
        page = 1;
        adapter.notifyDataSetChanged();
        getData();
    }

    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        // Opens the detail screen with the box id of the tapped row, read from this fragment's
        // adapter field.
        jump(BoxDetailActivity.class, new JumpParameter().put("id", this.adapter.getData().get(position).getBoxId()));
    }


    private void getData() {
        OkGo.<JddResponse<MyFocusBoxEntity>>post(HttpUrls.MYBOXFOLLOW)
                .params("page", page)
                .params("size", size)
                .execute(new JsonCallback<JddResponse<MyFocusBoxEntity>>(me) {

                    @Override
                    public void onSuccess(Response<JddResponse<MyFocusBoxEntity>> response) {
                        // Stops a pull-to-refresh indicator whatever the outcome.
                        smartRefresh.finishRefresh();
                        if (response.body().success) {
                            // Example: page 1 with a next page makes page 2 for the following
                            // load-more. A last page keeps page and turns load-more into the
                            // no-more-data state.
                            if (response.body().data.isHasNextPage()) {
                                page++;
                                smartRefresh.finishLoadMore();
                                adapter.addData(response.body().data.getList());
                            } else {
                                smartRefresh.finishLoadMoreWithNoMoreData();
                                adapter.addData(response.body().data.getList());
                            }
                        }else if ("用户没有权限".equals(response.body().message)) {
                            toastCenter("登录身份已过期，请重新登录。");
                        }else {
                            toastCenter(response.body().message);
                        }
                        // Set after every response. The adapter shows this view only while it
                        // holds no items.
                        adapter.setEmptyView(getEmptyView());
                    }
                });
    }
}
