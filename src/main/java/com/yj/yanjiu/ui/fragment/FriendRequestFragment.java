/*
 * Shows a paged list of friend requests from the server and lets the user accept one or open the
 * sender's profile. initView wires the refresh layout and the adapter, and setEvent loads the
 * first page. onRefresh and onLoadMore both go through getData, which moves the shared page
 * counter forward only when the server reports another page. Each successful load and each
 * accepted request passes a count to the registered requestLister. Accepting a request removes its
 * row from the adapter and lowers total by one.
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
import com.yj.yanjiu.util.SpUtils;

@Layout(R.layout.fragment_list)
public class FriendRequestFragment extends BFragment implements OnRefreshLoadMoreListener, OnItemClickListener, OnItemChildClickListener {

    @BindView(R.id.smartRefresh)
    SmartRefreshLayout smartRefresh;
    @BindView(R.id.recycle)
    RecyclerView recycle;
    private FriendAddedAdapter adapter;
    private int page = 1;
    /**
     * Sent to the server as the isMyFriend parameter and handed to the adapter; nothing in this
     * class changes it, so both always receive false.
     */
    private boolean isMyFriend=false;
    /**
     * Pending requests on the server, from the last load; an accept lowers it by one.
     */
    private int total;
    requestLister lister;
    /**
     * Both getData and agreeFriend call the lister without a null check, so it must be set before
     * the first response arrives.
     */
    public void setLister(requestLister lister) {
        this.lister = lister;
    }

    /**
     * Receives the pending-request count after each load and each successful accept.
     */
    public interface requestLister {
        void nums(int nums);
    }

    @Override
    public void initView() {
        // This fragment handles both pull-to-refresh and load-more, and both end in getData.
        smartRefresh.setOnRefreshLoadMoreListener(this);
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
        getData();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        getData();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Clearing the rows and resetting page before the fetch makes page 1 replace the old list,
        // because getData only ever appends.
        adapter.getData().clear();
        page=1;
        adapter.notifyDataSetChanged();
        getData();
    }

    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        // Reads the row through the typed adapter field, since the callback's adapter parameter is
        // wildcard-typed; the profile is opened with that row's id.
        jump(ProfileActivity.class, new JumpParameter().put("id",this.adapter.getData().get(position).getId()));
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Only the child view with id request triggers an accept; clicks on any other child view
        // are ignored.
        if (view.getId() == R.id.request) {
            agreeFriend(position);
        }
    }

    private void getData() {
        OkGo.<JddResponse<AddFriendEntity>>post(HttpUrls.FRIEND)
                .params("page", page)
                .params("size", size)
                .params("isMyFriend", isMyFriend)
                .execute(new JsonCallback<JddResponse<AddFriendEntity>>(me) {
                    @Override
                    public void onSuccess(Response<JddResponse<AddFriendEntity>> response) {
                        // Called on every response that reaches onSuccess, whether or not the body
                        // reports success, so the pull-down indicator always stops.
                        smartRefresh.finishRefresh();
                        if (response.body().success) {
                            // On a load this reports the server total, and after an accept that total
                            // less one. For example, with a total of 25 and 10 rows loaded the badge
                            // shows 25, and accepting one then shows 24.
                            total = response.body().data.getTotal();
                            lister.nums(total);//请求的数量角标
                            // For example, if page 1 reports a next page, page becomes 2 and the
                            // next load-more asks for page 2. On the last page the counter stays
                            // the same and the layout is marked as having no more data.
                            if (response.body().data.isHasNextPage()) {
                                page++;
                                smartRefresh.finishLoadMore();
                                adapter.addData(response.body().data.getList());
                            } else {
                                smartRefresh.finishLoadMoreWithNoMoreData();
                                adapter.addData(response.body().data.getList());
                            }
                        } else {
                            // Marks the load-more attempt as failed; the refresh was already
                            // finished above.
                            smartRefresh.finishLoadMore(false);
                            // When the message equals the server's fixed permission text, a
                            // re-login prompt is shown; any other failure shows the server message
                            // as it is.
                            if ("用户没有权限".equals(response.body().message)) {
                                toastCenter("登录身份已过期，请重新登录。");
                            }else{
                                toastCenter(response.body().message);
                            }
                        }
                        // Runs after every successful response, so the empty view is in place
                        // whenever the list has no rows.
                        adapter.setEmptyView(getEmptyView());
                    }
                });
    }

    /**
     * Accepts the request at position by auditing it to NORMAL for the current user. On success
     * that row is removed, wherever it sits when the response arrives.
     */
    private void agreeFriend(int position) {
        // The row object is taken now, while position still matches the list, because the callback
        // removes it by object.
        AddFriendEntity.ListBean friend = adapter.getData().get(position);
        OkGo.<JddResponse<AddFriendEntity>>post(HttpUrls.AGREEFRIEND)
                .params("friendId", friend.getId())
                .params("myId", SpUtils.getUid(me))
                .params("status", "NORMAL")
                .execute(new JsonCallback<JddResponse<AddFriendEntity>>(me) {
                    @Override
                    public void onSuccess(Response<JddResponse<AddFriendEntity>> response) {
                        if (response.body().success) {
                            adapter.getData().remove(friend);
                            adapter.notifyDataSetChanged();
                            // The pre-decrement updates total before reporting it, so the field
                            // and the value sent to the lister stay equal.
                            lister.nums(--total);
                        } else {
                            if ("用户没有权限".equals(response.body().message)) {
                                toastCenter("登录身份已过期，请重新登录。");
                            }else{
                                toastCenter(response.body().message);
                            }
                        }
                    }
                });
    }
}
