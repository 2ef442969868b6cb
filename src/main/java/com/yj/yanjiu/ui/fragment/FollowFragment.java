/*
 * Shows a paged list of followed missions, but only to a logged-in user; otherwise it shows a
 * login prompt and turns off both pull gestures. getLoginIndex is checked in onResume, onRefresh
 * and onLoadMore, so coming back from the login screen reloads page 1 without any further step.
 * Each fetch appends its page, advances the page counter only while more pages exist, and sets a
 * home-style empty view after every response. Tapping a row opens the mission detail screen with
 * that row's id.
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
import com.yj.yanjiu.entity.MissionEntity;
import com.yj.yanjiu.network.HttpUrls;
import com.yj.yanjiu.network.JddResponse;
import com.yj.yanjiu.network.JsonCallback;
import com.yj.yanjiu.ui.BFragment;
import com.yj.yanjiu.ui.activity.LoginActivity;
import com.yj.yanjiu.ui.activity.MissionDetailActivity;
import com.yj.yanjiu.ui.adapter.RecommendAdapter;

@Layout(R.layout.fragment_follow)
public class FollowFragment extends BFragment implements OnRefreshLoadMoreListener, OnItemClickListener {
    @BindView(R.id.smartRefresh)
    SmartRefreshLayout smartRefresh;
    @BindView(R.id.recycle)
    RecyclerView recycle;
    @BindView(R.id.loginTip)
    TextView loginTip;
    @BindView(R.id.login)
    Button login;
    @BindView(R.id.userBg)
    ImageView userBg;
    @BindView(R.id.loginPage)
    LinearLayout loginPage;
    private RecommendAdapter adapter;
    /**
     * Next page to request. It is reset to 1 on refresh and on each logged-in resume, and it
     * advances only when a response reports a next page.
     */
    private int page = 1;

    @Override
    public void initView() {
        // The adapter is built in initView so that it already exists when onResume first clears
        // and fills it.
        adapter = new RecommendAdapter(R.layout.item_recommend, null);
        recycle.setLayoutManager(new LinearLayoutManager(me));
        recycle.setAdapter(adapter);
        smartRefresh.setOnRefreshLoadMoreListener(this);
        adapter.setOnItemClickListener(this);
    }

    @Override
    public void initData() {

    }

    /**
     * No fetch happens here. onResume performs the first load, so the load also runs each time the
     * screen is shown again.
     */
    @Override
    public void setEvent() {

    }

    private void getData() {
        OkGo.<JddResponse<MissionEntity>>post(HttpUrls.MISSIONFOCUS)
                .params("page", page)
                .params("size", size)
                .execute(new JsonCallback<JddResponse<MissionEntity>>(me) {
                    @Override
                    public void onSuccess(Response<JddResponse<MissionEntity>> response) {
                        // The refresh is finished on every successful callback, whichever gesture
                        // started the request.
                        smartRefresh.finishRefresh();
                        if (response.body().success) {
                            // For example, a page-1 response with a next page sets page to 2 for
                            // the following load-more. The last page leaves page unchanged and
                            // disables further loading.
                            if (response.body().data.isHasNextPage()) {
                                page++;
                                smartRefresh.finishLoadMore();
                                adapter.addData(response.body().data.getList());
                            } else {
                                smartRefresh.finishLoadMoreWithNoMoreData();
                                adapter.addData(response.body().data.getList());
                            }
                        } else {
                            // On a failed response the load-more is marked as failed, so the
                            // footer does not stay in its loading state.
                            smartRefresh.finishLoadMore(false);
                            if ("用户没有权限".equals(response.body().message)) {
                                toastCenter("登录身份已过期，请重新登录。");
                            } else {
                                toastCenter(response.body().message);
                            }
                        }
                        adapter.setEmptyView(getHomeEmptyView());
                    }
                });
    }

    @OnClick(R.id.login)
    public void onClick() {
        // After login, onResume rechecks the login state, reveals the list and loads it.
        jump(LoginActivity.class);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // When logged out, the load-more animation is closed without sending a request.
        if(getLoginIndex()){
            getData();
        }else{
            smartRefresh.finishLoadMore();
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        if(getLoginIndex()){
            adapter.getData().clear();
            page = 1;
            adapter.notifyDataSetChanged();
            getData();
        }else{
            // When logged out, the refresh is closed at once without changing the list.
            smartRefresh.finishRefresh();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Switches between the list and the login page and sets both gestures to match. When
        // logged in, the list is cleared and reloaded from page 1 on every resume, so leaving and
        // returning always fetches the data again.
        if(getLoginIndex()){
            loginPage.setVisibility(View.GONE);
            recycle.setVisibility(View.VISIBLE);
            smartRefresh.setEnableRefresh(true);
            smartRefresh.setEnableLoadMore(true);
            adapter.getData().clear();
            page = 1;
            adapter.notifyDataSetChanged();
            getData();
        }else{
            loginPage.setVisibility(View.VISIBLE);
            recycle.setVisibility(View.GONE);
            smartRefresh.setEnableRefresh(false);
            smartRefresh.setEnableLoadMore(false);
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        // Reads the mission id through the fragment's adapter field and passes it to the detail
        // screen as "id".
        jump(MissionDetailActivity.class, new JumpParameter().put("id", this.adapter.getData().get(position).getId()));
    }
}
