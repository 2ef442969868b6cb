/*
 * Searches bubbles by keyword and shows the results in a two-column staggered grid. Results can
 * arrive pre-filled through the "data" jump parameter. Each press of the search button posts the
 * keyword with page and size, and replaces the grid contents with the returned list. Tapping a
 * card opens the bubble detail screen by id, while child buttons on a card toggle its extra panel
 * or remove it from the list.
 */
package com.yj.yanjiu.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.android.material.appbar.AppBarLayout;
import com.kongzue.baseframework.interfaces.DarkStatusBarTheme;
import com.kongzue.baseframework.interfaces.Layout;
import com.kongzue.baseframework.interfaces.NavigationBarBackgroundColor;
import com.kongzue.baseframework.util.JumpParameter;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.yj.yanjiu.R;
import com.yj.yanjiu.entity.BubbleEntity;
import com.yj.yanjiu.network.HttpUrls;
import com.yj.yanjiu.network.JddResponse;
import com.yj.yanjiu.network.JsonCallback;
import com.yj.yanjiu.ui.BActivity;
import com.yj.yanjiu.ui.adapter.BubbleAdapter;

import java.util.ArrayList;
import java.util.List;

@DarkStatusBarTheme(true)
@Layout(R.layout.activity_bubble_search)
@NavigationBarBackgroundColor(r = 0, g = 0, b = 0)
public class BubbleSearchActivity extends BActivity implements OnItemClickListener, OnItemChildClickListener {

    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.searchEt)
    EditText searchEt;
    @BindView(R.id.missionSearch)
    TextView missionSearch;
    @BindView(R.id.key)
    TextView key;
    @BindView(R.id.recycle)
    RecyclerView recycle;
    @BindView(R.id.icon_layout)
    ConstraintLayout iconLayout;
    @BindView(R.id.searchLayout)
    LinearLayout searchLayout;
    @BindView(R.id.appbar)
    AppBarLayout appbar;
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    BubbleAdapter adapter;
    /**
     * Starts at 1 and is sent as the page number with each search.
     */
    private int page = 1;
    private List<BubbleEntity.ListBean> list = new ArrayList<>();

    @Override
    public void initView() {
        setStatus(me, R.color.colorPrimary);
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recycle.setLayoutManager(staggeredGridLayoutManager);
        // The adapter starts with no data; initData or a search response fills it.
        adapter = new BubbleAdapter(R.layout.item_bubble, null, me);
        recycle.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        adapter.setOnItemChildClickListener(this);
    }

    @Override
    public void initData(JumpParameter paramer) {
        // The passed list, if any, becomes the adapter's data directly; when absent, the grid
        // stays empty and no empty view is shown until a search returns.
        list = (List<BubbleEntity.ListBean>) paramer.get("data");
        if (list != null) {
            adapter.setNewInstance(list);
        }
    }

    private void getData() {
        String keyword = searchEt.getText().toString().trim();
        // A keyword that is empty after trimming shows an error toast and sends no request.
        if (isNull(keyword)) {
            toastS(getString(R.string.group_search_error));
            return;
        }
        // The keyboard is hidden before the request so the results are not covered.
        hideIME(searchEt);
        OkGo.<JddResponse<BubbleEntity>>post(HttpUrls.BUBBLESEARCH)
                .params("page", page)
                .params("size", size)
                .params("keyword", keyword)
                .execute(new JsonCallback<JddResponse<BubbleEntity>>(me) {
                    @Override
                    public void onSuccess(Response<JddResponse<BubbleEntity>> response) {
                        if (response.body().success) {
                            // A successful response replaces the current results rather than
                            // adding to them.
                            adapter.setNewInstance(response.body().data.getList());
                        } else {
                            // One specific server message is mapped to a re-login notice; any
                            // other failure message is shown as is.
                            if ("用户没有权限".equals(response.body().message)) {
                                toastCenter("登录身份已过期，请重新登录。");
                            } else {
                                toastCenter(response.body().message);
                            }
                        }
                        // The empty view is set after every response, success or not, so it
                        // appears whenever the adapter ends up with no items.
                        adapter.setEmptyView(getEmptyView());
                    }
                });
    }


    @Override
    public void setEvent() {

    }

    @OnClick({R.id.back, R.id.missionSearch})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.missionSearch:
                getData();
                break;
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        // Taps on an empty list are ignored, which keeps the position lookup in range.
        if (this.adapter.getData() == null || this.adapter.getData().size() == 0) {
            return;
        }
        jump(BubbleDetailActivity.class, new JumpParameter().put("id", this.adapter.getData().get(position).getId()));
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        if (this.adapter.getData() == null || this.adapter.getData().size() == 0) {
            return;
        }
        // more and moreLine turn the item's show flag on and off, and notifyItemChanged redraws
        // only that card; buganxingqu removes the card and its data at that position.
        switch (view.getId()) {
            case R.id.more:
                this.adapter.getData().get(position).setShow(true);
                this.adapter.notifyItemChanged(position);
                break;
            case R.id.moreLine:
                this.adapter.getData().get(position).setShow(false);
                this.adapter.notifyItemChanged(position);
                break;
            case R.id.buganxingqu:
                this.adapter.removeAt(position);
                break;
        }
    }

}
