/*
 * Shows a paged list of boxes for one user, with pull-to-refresh and load-more. initData reads the
 * user id and name and sets the title. setEvent loads the first page, and each load-more requests
 * the current page. page only advances when the server reports another page. A refresh resets page
 * to 1 and clears the list before loading again. Tapping a row opens BoxDetailActivity with that
 * box's id.
 */
package com.yj.yanjiu.ui.activity;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.kongzue.baseframework.interfaces.DarkStatusBarTheme;
import com.kongzue.baseframework.interfaces.Layout;
import com.kongzue.baseframework.interfaces.NavigationBarBackgroundColor;
import com.kongzue.baseframework.util.JumpParameter;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.yj.yanjiu.R;
import com.yj.yanjiu.entity.HeBoxEntity;
import com.yj.yanjiu.network.HttpUrls;
import com.yj.yanjiu.network.JddResponse;
import com.yj.yanjiu.network.JsonCallback;
import com.yj.yanjiu.ui.BActivity;
import com.yj.yanjiu.ui.adapter.HeBoxAdapter;

@Layout(R.layout.activity_he_box)
@DarkStatusBarTheme(true)
@NavigationBarBackgroundColor(r = 0, g = 0, b = 0)
public class HeBoxActivity extends BActivity implements OnRefreshLoadMoreListener,
    OnItemClickListener {

  @BindView(R.id.recycle)
  RecyclerView recycle;
  @BindView(R.id.smartRefresh)
  SmartRefreshLayout smartRefresh;

  /**
   * The user id from the jump parameters. getData sends it as userId, so it must be set before the
   * first load.
   */
  private int id;
  private String name;
  private HeBoxAdapter adapter;
  /**
   * The next page to request. It starts at 1 and is incremented only after a successful reply that
   * reports another page.
   */
  private int page = 1;

  @Override
  public void initView() {
    adapter = new HeBoxAdapter(R.layout.item_hebox, null);
    recycle.setLayoutManager(new LinearLayoutManager(me));
    recycle.setAdapter(adapter);
    adapter.setOnItemClickListener(this);

    // One listener handles both pull-to-refresh and load-more, and both of them end up in getData.
    smartRefresh.setOnRefreshLoadMoreListener(this);
  }

  @Override
  public void initData(JumpParameter paramer) {
    id = paramer.getInt("id");
    name = paramer.getString("name");
    initToolBar(name + "的宝盒");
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
    // Resetting the page and emptying the list first keeps refreshed rows from being appended
    // after the old ones.
    page = 1;
    adapter.getData().clear();
    adapter.notifyDataSetChanged();
    getData();
  }

  @Override
  public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
    jump(BoxDetailActivity.class, new JumpParameter().put("id", this.adapter.getData().get(position).getId()));
  }

  /**
   * 获取宝盒列表
   */
  private void getData() {
    OkGo.<JddResponse<HeBoxEntity>>post(HttpUrls.HEBOX)
        .params("page", page)
        .params("size", size)
        .params("userId", id)
        .execute(new JsonCallback<JddResponse<HeBoxEntity>>(me) {
          @Override
          public void onSuccess(Response<JddResponse<HeBoxEntity>> response) {
            // The refresh indicator is ended on every reply, including failures. A failed
            // load-more is ended as failed below.
            smartRefresh.finishRefresh();
            if (response.body().success) {
              // For example, if page is 1 and hasNextPage is true, page becomes 2 and the next
              // load-more asks for page 2. If hasNextPage is false, page stays the same and the
              // footer switches to no more data.
              if (response.body().data.isHasNextPage()) {
                page++;
                smartRefresh.finishLoadMore();
                // Both branches append with addData. The list is only emptied by onRefresh.
                adapter.addData(response.body().data.getList());
              } else {
                smartRefresh.finishLoadMoreWithNoMoreData();
                adapter.addData(response.body().data.getList());
              }
            } else {
              // Marks the load-more as failed. page is left unchanged, so the next attempt asks
              // for the same page again.
              smartRefresh.finishLoadMore(false);
              if ("用户没有权限".equals(response.body().message)) {
                toastCenter("登录身份已过期，请重新登录。");
              } else {
                toastCenter(response.body().message);
              }
            }
            // Set after every reply, so a user with no boxes sees the placeholder instead of a
            // blank list.
            adapter.setEmptyView(getEmptyView());
          }
        });
  }
}
