/*
 * Shows the user's messages in a paged list and marks a message read on the server before opening
 * it. When getLoginIndex() is false, the list is swapped for a login prompt. Loading goes through
 * getData, which appends pages and advances page while more remain. Refresh, allRead and a login
 * BubbleEvent all clear the list and restart at page 1. The fragment subscribes to sticky
 * BubbleEvents from initView until onDestroy, so a login event posted before the fragment existed
 * still triggers a load.
 */
package com.yj.yanjiu.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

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
import com.yj.yanjiu.bean.BubbleEvent;
import com.yj.yanjiu.entity.MsgEntitiy;
import com.yj.yanjiu.network.HttpUrls;
import com.yj.yanjiu.network.JddResponse;
import com.yj.yanjiu.network.JsonCallback;
import com.yj.yanjiu.ui.BFragment;
import com.yj.yanjiu.ui.activity.LoginActivity;
import com.yj.yanjiu.ui.activity.MsgDetailActivity;
import com.yj.yanjiu.ui.adapter.MsgAdapter;
import com.yj.yanjiu.util.SpUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Layout(R.layout.fragment_bubblelist)
public class MsgFragment extends BFragment implements OnRefreshLoadMoreListener, OnItemClickListener {

    @BindView(R.id.recycle)
    RecyclerView recycle;
    @BindView(R.id.smartRefresh)
    SmartRefreshLayout smartRefresh;
    /**
     * The next page to request, starting at 1. It advances only when a response reports another
     * page.
     */
    private int page = 1;
    private MsgAdapter adapter;

    @Override
    public void initView() {
        smartRefresh.setOnRefreshLoadMoreListener(this);
        // The adapter must exist before the register call below, because EventBus can deliver a
        // stored sticky BubbleEvent to resetView during registration, and resetView uses the
        // adapter.
        adapter = new MsgAdapter(R.layout.item_msg, null);
        recycle.setLayoutManager(new LinearLayoutManager(me));
        recycle.setAdapter(adapter);
        adapter.setOnItemClickListener(this::onItemClick);
        EventBus.getDefault().register(this);
    }

    @Override
    public void initData() {

    }

    @Override
    public void setEvent() {
        // Logged-out users get no request here. resetView starts the first load after a login,
        // and also here when the login's sticky event was delivered on registration in initView.
        if (getLoginIndex() && EventBus.getDefault().getStickyEvent(BubbleEvent.class) == null) {
            getData();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the login prompt and the refresh gestures follow the current
        // login state, e.g. after returning from LoginActivity.
        if (getLoginIndex()) {
            loginPage.setVisibility(View.GONE);
            recycle.setVisibility(View.VISIBLE);
            smartRefresh.setEnableRefresh(true);
            smartRefresh.setEnableLoadMore(true);
        } else {
            loginPage.setVisibility(View.VISIBLE);
            recycle.setVisibility(View.GONE);
            smartRefresh.setEnableRefresh(false);
            smartRefresh.setEnableLoadMore(false);
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void resetView(BubbleEvent event) {
        // Only login events reload the list; other events leave it as it is.
        if (event.isLogin()) {
            adapter.getData().clear();
            adapter.notifyDataSetChanged();
            page = 1;
            getData();
        }
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        getData();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        adapter.getData().clear();
        page = 1;
        adapter.notifyDataSetChanged();
        getData();
    }

    /**
     * Does nothing before initView has created the adapter. Otherwise it reloads the list from
     * page 1.
     */
    public void allRead() {
        if (adapter != null) {
            adapter.getData().clear();
            adapter.notifyDataSetChanged();
            page = 1;
            getData();
        }
    }

    private void getData() {
        // Requests page and size with flag 1 and the stored user id. Failures show no message
        // here. They only end load-more as unsuccessful and leave page unchanged for a retry. The
        // empty view is set after every response.
        OkGo.<JddResponse<MsgEntitiy>>post(HttpUrls.MESSAGELIST)
                .params("page", page)
                .params("size", size)
                .params("flag", 1)
                .params("userId", SpUtils.getUid(me))
                .execute(new JsonCallback<JddResponse<MsgEntitiy>>(me) {

                    @Override
                    public void onSuccess(Response<JddResponse<MsgEntitiy>> response) {
                        smartRefresh.finishRefresh();
                        if (response.body().success) {
                            // With a next page, page goes from, say, 1 to 2. On the last page,
                            // load-more switches to the no-more-data state.
                            if (response.body().data.isHasNextPage()) {
                                page++;
                                smartRefresh.finishLoadMore();
                                adapter.addData(response.body().data.getList());
                            } else {
                                smartRefresh.finishLoadMoreWithNoMoreData();
                                adapter.addData(response.body().data.getList());
                            }
                        } else {
                            smartRefresh.finishLoadMore(false);
                        }
                        adapter.setEmptyView(getEmptyView());
                    }
                });
    }


    @BindView(R.id.userBg)
    ImageView userBg;
    @BindView(R.id.loginTip)
    TextView loginTip;
    @BindView(R.id.login)
    Button login;
    @BindView(R.id.loginPage)
    LinearLayout loginPage;

    @OnClick(R.id.login)
    public void onClick() {
        jump(LoginActivity.class);
    }

    private void read(final int position) {
        // The item is captured before the request, so the callback updates that same object.
        MsgEntitiy.ListBean msg = adapter.getData().get(position);
        OkGo.<JddResponse<MsgEntitiy>>post(HttpUrls.MESSAGEREAD)
                .params("id", msg.getId())
                .execute(new JsonCallback<JddResponse<MsgEntitiy>>(me) {

                    @Override
                    public void onSuccess(Response<JddResponse<MsgEntitiy>> response) {
                        if (response.body().success) {
                            // Status 1 is set locally only after the server accepts the read. The
                            // list is then redrawn and the detail screen receives the message
                            // object.
                            msg.setStatus(1);
                            adapter.notifyDataSetChanged();
                            jump(MsgDetailActivity.class, new JumpParameter().put("data", msg));
                        }
                    }
                });
    }

    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        read(position);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the register in initView; without it, EventBus would keep a reference to this
        // destroyed fragment.
        EventBus.getDefault().unregister(this);
    }
}
