/*
 * Shows a two-column, paged list of bubbles and loads it page by page. getLoginIndex() picks one
 * of two endpoints. The first page is loaded by setEvent, by pull-to-refresh and by each sticky
 * BubbleEvent; each of these resets `page` to 1 and clears the rows before fetching. Load-more
 * fetches the current `page`, which only the response callback advances. Tapping a row opens its
 * detail screen by id. Child views remove a row or toggle its expanded state locally, with no
 * request.
 */
package com.yj.yanjiu.ui.fragment;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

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
import com.yj.yanjiu.bean.BubbleEvent;
import com.yj.yanjiu.entity.BubbleEntity;
import com.yj.yanjiu.network.HttpUrls;
import com.yj.yanjiu.network.JddResponse;
import com.yj.yanjiu.network.JsonCallback;
import com.yj.yanjiu.ui.BFragment;
import com.yj.yanjiu.ui.activity.BubbleDetailActivity;
import com.yj.yanjiu.ui.activity.LoginActivity;
import com.yj.yanjiu.ui.adapter.BubbleAdapter;
import com.yj.yanjiu.ui.recycleutils.NewGridLayoutManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Layout(R.layout.fragment_bubblelist)
public class BubbleFragment extends BFragment
        implements OnRefreshLoadMoreListener, OnItemClickListener, OnItemChildClickListener {

    @BindView(R.id.recycle)
    RecyclerView recycle;
    @BindView(R.id.smartRefresh)
    SmartRefreshLayout smartRefresh;
    /**
     * Created in initData, not initView, so it can still be null when the sticky event arrives;
     * resetView checks for that.
     */
    BubbleAdapter adapter;
    /**
     * The next page number to request. It goes up only when a response reports a further page.
     * After pages 1 and 2 both report hasNextPage, it is 3.
     */
    private int page = 1;
    private boolean isLogin = false;

    @Override
    public void initView() {
        smartRefresh.setOnRefreshLoadMoreListener(this);
    }

    @Override
    public void initData() {
        // Paired with unregister in onDestroy. resetView is sticky, so a BubbleEvent posted before
        // this call is still delivered on registration, before the adapter exists; setEvent loads
        // the first page then.
        EventBus.getDefault().register(this);
        adapter = new BubbleAdapter(R.layout.item_bubble, null, me);
        NewGridLayoutManager manager = new NewGridLayoutManager(2, LinearLayoutManager.VERTICAL);
        recycle.setLayoutManager(manager);
        recycle.setAdapter(adapter);

        adapter.setOnItemClickListener(this);
        adapter.setOnItemChildClickListener(this);
    }

    @Override
    public void setEvent() {
        // The adapter list is cleared before the first fetch, so page 1 is appended to an empty
        // list.
        page = 1;
        adapter.getData().clear();
        getData();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        getData();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // The old rows are cleared and redrawn before the request, so stale items vanish while
        // page 1 loads.
        adapter.getData().clear();
        adapter.notifyDataSetChanged();
        page = 1;
        getData();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void resetView(BubbleEvent messageEvent) {
        // Returns when the event is delivered during register(), before initData has built the
        // adapter.
        if (adapter == null) return;
        adapter.getData().clear();
        adapter.notifyDataSetChanged();
        page = 1;
        getData();
    }

    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        // Returns when the list is empty, so get(position) is never called on empty data.
        if (this.adapter.getData() == null || this.adapter.getData().size() == 0) return;
        jump(BubbleDetailActivity.class, new JumpParameter().put("id", this.adapter.getData().get(position).getId()));
    }

    private void getData() {
        // Both requests send the same page and size fields; only the endpoint differs with login
        // state.
        OkGo.<JddResponse<BubbleEntity>>post(getLoginIndex() ? HttpUrls.MAINBUBBLE :
                        HttpUrls.MAINBUBBLENOLOGIN)
                .params("page", page)
                .params("size", size)
                .execute(new JsonCallback<JddResponse<BubbleEntity>>(me) {
                    @Override
                    public void onSuccess(Response<JddResponse<BubbleEntity>> response) {
                        // Runs on every successful HTTP response, including one whose body reports
                        // failure, so the refresh header always stops.
                        smartRefresh.finishRefresh();
                        if (response.body().success) {
                            // When there is a next page, the counter advances and load-more stays
                            // enabled. Otherwise the footer switches to no-more-data. The rows are
                            // appended in both branches.
                            if (response.body().data.isHasNextPage()) {
                                page++;
                                smartRefresh.finishLoadMore();
                                adapter.addData(response.body().data.getList());
                            } else {
                                smartRefresh.finishLoadMoreWithNoMoreData();
                                adapter.addData(response.body().data.getList());
                            }
                        } else {
                            // Marks the load-more as failed. `page` is unchanged, so the next
                            // load-more asks for the same page again.
                            smartRefresh.finishLoadMore(false);
                            // One exact server message is replaced by a fixed re-login prompt; any
                            // other message is shown as sent.
                            if ("用户没有权限".equals(response.body().message)) {
                                toastCenter("登录身份已过期，请重新登录。");
                            } else {
                                toastCenter(response.body().message);
                            }
                        }
                        // Set after every response, so the empty view shows whenever the list ends
                        // up with no rows.
                        adapter.setEmptyView(getEmptyView());
                    }
                });
    }

    @OnClick({R.id.btn_login})
    public void onClick() {
        jump(LoginActivity.class);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the register call in initData; without it EventBus would keep delivering events
        // to a destroyed fragment.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        if (this.adapter.getData() == null || this.adapter.getData().size() == 0) return;
        switch (view.getId()) {
            case R.id.buganxingqu:
                this.adapter.removeAt(position);
                break;
            case R.id.more:
                this.adapter.getData().get(position).setShow(true);
                this.adapter.notifyItemChanged(position);
                break;
            case R.id.moreLine:
                this.adapter.getData().get(position).setShow(false);
                this.adapter.notifyItemChanged(position);
                break;
        }
    }

}
