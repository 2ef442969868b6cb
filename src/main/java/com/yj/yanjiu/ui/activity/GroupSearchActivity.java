/*
 * Searches groups by keyword and lists the results. The adapter is set up in initView. Tapping the
 * search text runs getData, which checks the keyword, hides the keyboard, posts keyword, page and
 * size, and replaces the list with the returned results. Tapping an item opens GroupDetailActivity
 * with that entry's corps id.
 */
package com.yj.yanjiu.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.android.material.appbar.AppBarLayout;
import com.kongzue.baseframework.interfaces.DarkStatusBarTheme;
import com.kongzue.baseframework.interfaces.Layout;
import com.kongzue.baseframework.interfaces.NavigationBarBackgroundColor;
import com.kongzue.baseframework.util.JumpParameter;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.yj.yanjiu.R;
import com.yj.yanjiu.entity.GroupSearchEntity;
import com.yj.yanjiu.network.HttpUrls;
import com.yj.yanjiu.network.JddResponse;
import com.yj.yanjiu.network.JsonCallback;
import com.yj.yanjiu.ui.BActivity;
import com.yj.yanjiu.ui.adapter.GroupSearchAdapter;

@Layout(R.layout.activity_group_search)
@DarkStatusBarTheme(true)
@NavigationBarBackgroundColor(r = 0, g = 0, b = 0)
public class GroupSearchActivity extends BActivity implements OnItemClickListener {

  @BindView(R.id.back)
  ImageView back;
  @BindView(R.id.searchEt)
  EditText searchEt;
  @BindView(R.id.groupSearch)
  TextView groupSearch;
  @BindView(R.id.icon_layout)
  ConstraintLayout iconLayout;
  @BindView(R.id.searchLayout)
  LinearLayout searchLayout;
  @BindView(R.id.toolbar)
  Toolbar toolbar;
  @BindView(R.id.recycle)
  RecyclerView recycle;
  @BindView(R.id.appbar)
  AppBarLayout appbar;

  /**
   * Created with null data in initView. getData replaces its contents on each successful search.
   */
  private GroupSearchAdapter adapter;

  /**
   * Starts at 1 and is not changed anywhere here, so every search asks for the same page.
   */
  private int page = 1;

  @Override
  public void initView() {
    setStatus(me, R.color.colorPrimary);

    adapter = new GroupSearchAdapter(R.layout.recycler_group_list, null);
    recycle.setLayoutManager(new LinearLayoutManager(me));
    recycle.setAdapter(adapter);
    // The activity handles item taps itself through onItemClick below.
    adapter.setOnItemClickListener(this);
  }

  @Override
  public void initData(JumpParameter paramer) {

  }

  @Override
  public void setEvent() {

  }

  /**
   * 查询兵团
   */
  private void getData() {
    // Trimmed before the emptiness check, so the keyword is sent without surrounding spaces.
    String keyword = searchEt.getText().toString().trim();
    // When the check fails, the method toasts and returns before hiding the keyboard or sending
    // any request.
    if (isNull(keyword)) {
      toastS(getString(R.string.group_search_error));
      return;
    }

    hideIME(searchEt);

    OkGo.<JddResponse<GroupSearchEntity>>post(HttpUrls.GROUPSEARCH)
        .params("keyword", keyword)
        .params("page", page)
        .params("size", size)
        .execute(new JsonCallback<JddResponse<GroupSearchEntity>>(me) {
          @Override
          public void onSuccess(Response<JddResponse<GroupSearchEntity>> response) {
            // On success, setNewInstance replaces the whole list, so a new search never appends to
            // the old results. A null data field leaves the list unchanged.
            if (response.body().success) {
              if (response.body().data != null) {
                adapter.setNewInstance(response.body().data.getResult());
              }
            } else {
              // This exact server message is shown as an expired-login notice. Any other failure
              // message is shown as-is.
              if ("用户没有权限".equals(response.body().message)) {
                toastCenter("登录身份已过期，请重新登录。");
              } else {
                toastCenter(response.body().message);
              }
            }
            // Set after every reply, success or not, so an empty list shows the placeholder view.
            adapter.setEmptyView(getEmptyView());
          }
        });
  }

  @OnClick({R.id.back, R.id.groupSearch})
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.back:
        finish();
        break;
      case R.id.groupSearch:
        getData();
        break;
    }
  }

  @Override
  public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
    // Uses the typed field, not the wildcard parameter of the same name, to read the corps id of
    // the tapped row.
    jump(GroupDetailActivity.class, new JumpParameter().put("id", this.adapter.getData().get(position).getCorps().getId()));
  }
}
