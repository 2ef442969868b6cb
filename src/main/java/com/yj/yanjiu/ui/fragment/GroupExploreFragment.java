/*
 * Shows a paged list of groups from the GROUPLIST endpoint inside a pull-to-refresh layout, and
 * opens a group's detail screen when a row is tapped. The page counter is shared state: setEvent
 * and onRefresh reset it to 1 and clear the adapter, and onLoadMore requests whatever page it
 * currently holds. The callback in getData appends each response's items and advances page only
 * when the server reports another page. setEvent relies on the adapter that initData creates.
 */
package com.yj.yanjiu.ui.fragment;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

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
import com.yj.yanjiu.entity.GroupEntity;
import com.yj.yanjiu.network.HttpUrls;
import com.yj.yanjiu.network.JddResponse;
import com.yj.yanjiu.network.JsonCallback;
import com.yj.yanjiu.ui.BFragment;
import com.yj.yanjiu.ui.activity.GroupDetailActivity;
import com.yj.yanjiu.ui.activity.LoginActivity;
import com.yj.yanjiu.ui.adapter.GroupAdapter;

@Layout(R.layout.fragment_follow)
public class GroupExploreFragment extends BFragment implements OnRefreshLoadMoreListener, OnItemClickListener {


    @BindView(R.id.smartRefresh)
    SmartRefreshLayout smartRefresh;
    @BindView(R.id.recycle)
    RecyclerView recycle;
    private GroupAdapter adapter;
    /**
     * Next page to request, starting at 1; it moves forward only after a successful response that
     * has a next page, so a failed load asks for the same page again.
     */
    private int page = 1;

    @Override
    public void initView() {
        smartRefresh.setOnRefreshLoadMoreListener(this);
    }

    @Override
    public void initData() {
        smartRefresh.setOnRefreshLoadMoreListener(this);
        // The adapter starts with no list; every row arrives later through addData in getData.
        adapter = new GroupAdapter(R.layout.recycler_group_list, null, 1);
        recycle.setLayoutManager(new LinearLayoutManager(me));
        recycle.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
    }

    @Override
    public void setEvent() {
        // Clearing the data and resetting page together keep the page numbers in step with what
        // the list holds; notifyDataSetChanged is needed because the backing list is cleared
        // directly rather than through the adapter.
        adapter.getData().clear();
        page = 1;
        adapter.notifyDataSetChanged();
        getData();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Asks for the current page; the callback decides whether page advances.
        getData();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        adapter.getData().clear();
        page = 1;
        adapter.notifyDataSetChanged();
        getData();
    }

    private void getData() {
        OkGo.<JddResponse<GroupEntity>>post(HttpUrls.GROUPLIST)
                .params("page", page)
                .params("size", size)
                .execute(new JsonCallback<JddResponse<GroupEntity>>(me) {
                    @Override
                    public void onSuccess(Response<JddResponse<GroupEntity>> response) {
                        // Refresh is ended on every successful HTTP response, even when the body
                        // reports failure, so the pull indicator stops either way.
                        smartRefresh.finishRefresh();
                        if (response.body().success) {
                            // Example: after page 1 comes back with a next page, page becomes 2
                            // and the next load-more asks for page 2; on the last page, page stays
                            // put and the footer switches to its no-more-data state.
                            if (response.body().data.isHasNextPage()) {
                                page++;
                                smartRefresh.finishLoadMore();
                                adapter.addData(response.body().data.getList());
                            } else {
                                smartRefresh.finishLoadMoreWithNoMoreData();
                                adapter.addData(response.body().data.getList());
                            }
                        } else {
                            // Marks the load-more as failed, and page is left unchanged so the
                            // next attempt repeats it.
                            smartRefresh.finishLoadMore(false);
                            // the server answers "no permission" when the login has expired
                            if ("用户没有权限".equals(response.body().message)) {
                                toastCenter("登录身份已过期，请重新登录。");
                            } else {
                                toastCenter(response.body().message);
                            }
                        }
                        // Set after each response, so an empty list shows the placeholder view
                        // instead of a blank area.
                        adapter.setEmptyView(getEmptyView());
                    }
                });

    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Position indexes this.adapter's data, not the callback parameter.
        jump(GroupDetailActivity.class,
                new JumpParameter().put("id", this.adapter.getData().get(position).getId()));
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * The layout's login button opens the login screen.
     */
    @OnClick(R.id.login)
    public void onClick() {
        jump(LoginActivity.class);
    }
}
