/*
 * Shows a paged friend list with pull-to-refresh and load-more, and opens a profile screen when a
 * row is tapped. setEvent loads the first page, load-more requests the current page, and refresh
 * clears the rows and resets to page 1 before it fetches. Each response appends its list and
 * advances the page only when the server reports a next page. The empty view is set after every
 * response, and a failed response shows the server message, or a login-again prompt in place of
 * the permission-denied message.
 */
package com.yj.yanjiu.ui.fragment;

import android.view.View;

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
import com.yj.yanjiu.entity.AddFriendEntity;
import com.yj.yanjiu.network.HttpUrls;
import com.yj.yanjiu.network.JddResponse;
import com.yj.yanjiu.network.JsonCallback;
import com.yj.yanjiu.ui.BFragment;
import com.yj.yanjiu.ui.activity.ProfileActivity;
import com.yj.yanjiu.ui.adapter.FriendAddedAdapter;

@Layout(R.layout.fragment_list)
public class FriendAddedFragment extends BFragment implements OnRefreshLoadMoreListener, OnItemClickListener, OnItemChildClickListener {
    @BindView(R.id.smartRefresh)
    SmartRefreshLayout smartRefresh;
    @BindView(R.id.recycle)
    RecyclerView recycle;
    private FriendAddedAdapter adapter;
    /**
     * Next page to request. It starts at 1, refresh resets it to 1, and it is incremented only
     * after a successful response that has a next page.
     */
    private int page = 1;
    private boolean isMyFriend = true;

    @Override
    public void initView() {
        smartRefresh.setOnRefreshLoadMoreListener(this);

        // The adapter starts with no data and receives the isMyFriend field once at construction.
        // Rows arrive only through addData in getData.
        adapter = new FriendAddedAdapter(R.layout.recycler_friend_added, null, isMyFriend);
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
        // The first page is loaded once the view and adapter are set up in initView.
        getData();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        getData();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Clearing the rows before resetting page keeps the refreshed list from being appended
        // after stale rows.
        adapter.getData().clear();
        page = 1;
        adapter.notifyDataSetChanged();
        getData();
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

    }

    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        // Reads the user id through the fragment's adapter field and passes it to the profile
        // screen as "id".
        jump(ProfileActivity.class, new JumpParameter().put("id", this.adapter.getData().get(position).getId()));
    }

    private void getData() {
        OkGo.<JddResponse<AddFriendEntity>>post(HttpUrls.FRIEND)
                .params("page", page)
                .params("size", size)
                .params("isMyFriend", true)
                .execute(new JsonCallback<JddResponse<AddFriendEntity>>(me) {
                    @Override
                    public void onSuccess(Response<JddResponse<AddFriendEntity>> response) {
                        // The refresh is finished on every successful callback, whether a refresh
                        // or a load-more started it.
                        smartRefresh.finishRefresh();
                        if (response.body().success) {
                            // For example, a page-2 response with a next page sets page to 3. The
                            // last page leaves page as it is and switches the footer to its
                            // no-more-data state.
                            if (response.body().data.isHasNextPage()) {
                                page++;
                                smartRefresh.finishLoadMore();
                                adapter.addData(response.body().data.getList());
                            } else {
                                smartRefresh.finishLoadMoreWithNoMoreData();
                                adapter.addData(response.body().data.getList());
                            }
                        } else {
                            // On failure the load-more is marked as failed, so its footer does not
                            // keep spinning.
                            smartRefresh.finishLoadMore(false);
                            if ("用户没有权限".equals(response.body().message)) {
                                toastCenter("登录身份已过期，请重新登录。");
                            } else {
                                toastCenter(response.body().message);
                            }
                        }
                        // The empty view is set after every response, so an empty list shows it.
                        adapter.setEmptyView(getEmptyView());
                    }
                });
    }
}
