/*
 * Lists, page by page, the boxes the user has applied for, fetched from HttpUrls.MYAPPLYBOX into a
 * RecommendBoxAdapter. A row tap opens BoxDetailActivity with the row's task id. A tap on the
 * row's userLayout opens ProfileActivity with the target user's id. Paging follows the
 * refresh/load-more pattern: refresh resets the page to 1 and clears the rows, each success
 * appends rows, and the page advances only when another page exists.
 */
package com.yj.yanjiu.ui.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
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
import com.yj.yanjiu.entity.RecommendBoxEntity;
import com.yj.yanjiu.network.HttpUrls;
import com.yj.yanjiu.network.JddResponse;
import com.yj.yanjiu.network.JsonCallback;
import com.yj.yanjiu.ui.BFragment;
import com.yj.yanjiu.ui.activity.BoxDetailActivity;
import com.yj.yanjiu.ui.activity.ProfileActivity;
import com.yj.yanjiu.ui.adapter.RecommendBoxAdapter;

@Layout(R.layout.fragment_recommend_mine)
public class RecommendMineBFragment extends BFragment implements OnRefreshLoadMoreListener, OnItemClickListener, OnItemChildClickListener {
    @BindView(R.id.recycle)
    RecyclerView recycle;
    @BindView(R.id.smartRefresh)
    SmartRefreshLayout smartRefresh;
    private RecommendBoxAdapter adapter;
    /**
     * Page sent with the next request; reset by onRefresh and incremented only in the
     * has-next-page branch of the response.
     */
    private int page = 1;
    @BindView(R.id.tab1)
    TextView tab1;
    @BindView(R.id.tab2)
    TextView tab2;

    @Override
    public void initView() {
        // The first column header is relabelled for box names; tab2 keeps its layout text.
        tab1.setText("宝盒名称");
        smartRefresh.setOnRefreshLoadMoreListener(this);
        adapter = new RecommendBoxAdapter(R.layout.recycler_recommend_item, null);
        recycle.setLayoutManager(new LinearLayoutManager(me));
        recycle.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        // Child clicks are delivered only for views the adapter registers as clickable;
        // onItemChildClick handles userLayout.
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
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        getData();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Resetting the page and clearing the rows before getData makes the refresh response the
        // only content, because responses are appended.
        page = 1;
        adapter.getData().clear();
        adapter.notifyDataSetChanged();
        getData();
    }

    private void getData() {
        // Sends page and size and expects a paged RecommendBoxEntity result. Every success ends
        // the refresh animation, and the list is appended whether or not more pages follow.
        OkGo.<JddResponse<RecommendBoxEntity>>post(HttpUrls.MYAPPLYBOX)
                .params("page", page)
                .params("size", size)
                .execute(new JsonCallback<JddResponse<RecommendBoxEntity>>(me) {
                    @Override
                    public void onSuccess(Response<JddResponse<RecommendBoxEntity>> response) {
                        smartRefresh.finishRefresh();
                        if (response.body().success) {
                            // A next page advances the counter and keeps load-more open; otherwise
                            // load-more is switched to no-more-data until the next refresh.
                            if (response.body().data.isHasNextPage()) {
                                page++;
                                smartRefresh.finishLoadMore();
                                adapter.addData(response.body().data.getList());
                            } else {
                                smartRefresh.finishLoadMoreWithNoMoreData();
                                adapter.addData(response.body().data.getList());
                            }
                        } else {
                            // On a failed response the pending load-more is closed as unsuccessful
                            // and the page stays unchanged, so the next load-more retries it.
                            smartRefresh.finishLoadMore(false);
                            if ("用户没有权限".equals(response.body().message)) {
                                toastCenter("登录身份已过期，请重新登录。");
                            } else {
                                toastCenter(response.body().message);
                            }
                        }
                        // The empty view is reattached after each successful response and appears
                        // only while no rows are held.
                        adapter.setEmptyView(getEmptyView());
                    }
                });
    }


    @Override
    public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        // Opens the detail screen with the entity's task id taken from the field adapter at the
        // tapped position.
        jump(BoxDetailActivity.class, new JumpParameter().put("id", this.adapter.getData().get(position).getTaskId()));
    }

    @Override
    public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
        // Only userLayout is handled; taps on any other child view fall through and do nothing.
        switch (view.getId()) {
            case R.id.userLayout:
                jump(ProfileActivity.class, new JumpParameter().put("id", this.adapter.getData().get(position).getTargetUserId()));
                break;
        }
    }
}
