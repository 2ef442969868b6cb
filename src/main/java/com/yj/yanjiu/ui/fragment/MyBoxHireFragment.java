/*
 * Lists the user's box hire offers page by page from the BOXHIRE endpoint and lets the user answer
 * one. Pull-to-refresh goes through reload, while load-more and the first load go straight to
 * getData; both append each page to the adapter and advance page only while the server reports
 * more pages. A child tap on refuse, offer or accept is first checked with isMyTurn. hire then
 * posts the answer and, on success, reload rebuilds the list from page 1. page and the adapter's
 * list are shared by all of these paths.
 */
package com.yj.yanjiu.ui.fragment;

import android.text.InputType;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.kongzue.baseframework.interfaces.Layout;
import com.kongzue.dialogx.dialogs.InputDialog;
import com.kongzue.dialogx.dialogs.TipDialog;
import com.kongzue.dialogx.dialogs.WaitDialog;
import com.kongzue.dialogx.interfaces.OnInputDialogButtonClickListener;
import com.kongzue.dialogx.util.InputInfo;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.yj.yanjiu.R;
import com.yj.yanjiu.entity.MyBoxHireEntity;
import com.yj.yanjiu.network.HttpUrls;
import com.yj.yanjiu.network.JddResponse;
import com.yj.yanjiu.network.JsonCallback;
import com.yj.yanjiu.ui.BFragment;
import com.yj.yanjiu.ui.adapter.MyBoxHireAdapter;

import java.util.HashMap;
import java.util.Map;

/**
 * Company hire offers on the user's boxes. While a company's bid is the latest one, the user can
 * refuse it, answer with a price of their own, or accept it.
 */
@Layout(R.layout.fragment_list)
public class MyBoxHireFragment extends BFragment implements OnRefreshLoadMoreListener, OnItemChildClickListener {

    @BindView(R.id.recycle)
    RecyclerView recycle;
    @BindView(R.id.smartRefresh)
    SmartRefreshLayout smartRefresh;
    private MyBoxHireAdapter adapter;
    /**
     * Next page to request, starting at 1; getData sends it and raises it only after a page with
     * more to follow.
     */
    private int page = 1;

    @Override
    public void initView() {
        smartRefresh.setOnRefreshLoadMoreListener(this);
    }

    @Override
    public void initData() {
        // The adapter starts with no list; BaseQuickAdapter replaces null with an empty list of
        // its own, which reload later clears in place.
        adapter = new MyBoxHireAdapter(R.layout.item_myboxhire, null);
        recycle.setLayoutManager(new LinearLayoutManager(me));
        recycle.setAdapter(adapter);
        adapter.setOnItemChildClickListener(this);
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
        reload();
    }

    private void reload() {
        // Rows are cleared and the list redrawn before the request, so the new page 1 is appended
        // to an empty list rather than after the old rows.
        adapter.getData().clear();
        page = 1;
        adapter.notifyDataSetChanged();
        getData();
    }

    private void getData() {
        // The page size is the inherited size field; each call asks for the page held in page at
        // the moment of sending.
        OkGo.<JddResponse<MyBoxHireEntity>>post(HttpUrls.BOXHIRE)
                .params("page", page)
                .params("size", size)
                .execute(new JsonCallback<JddResponse<MyBoxHireEntity>>(me) {
                    @Override
                    public void onSuccess(Response<JddResponse<MyBoxHireEntity>> response) {
                        // finishRefresh runs on every successful response, including load-more
                        // ones, so a pending pull-to-refresh stops once its response arrives.
                        smartRefresh.finishRefresh();
                        if (response.body().success) {
                            // Example: page 1 with more to follow sets page to 2 and keeps
                            // load-more enabled. A later page with no next one leaves page
                            // unchanged and marks the footer as having no more data.
                            if (response.body().data.isHasNextPage()) {
                                page++;
                                smartRefresh.finishLoadMore();
                                adapter.addData(response.body().data.getList());
                            } else {
                                smartRefresh.finishLoadMoreWithNoMoreData();
                                adapter.addData(response.body().data.getList());
                            }
                        } else {
                            // A permission error is shown as a login-expired hint; other failures
                            // show the server message, and nothing is added to the list.
                            if ("用户没有权限".equals(response.body().message)) {
                                toastCenter("登录身份已过期，请重新登录。");
                            } else {
                                toastCenter(response.body().message);
                            }
                        }
                        // Set after every successful response; BaseQuickAdapter shows the empty
                        // view only while the list has no rows.
                        adapter.setEmptyView(getEmptyView());
                    }
                });
    }

    /**
     * The adapter delivers taps in every status. Only a CALLING offer whose newest log is the
     * company's bid (ENTER_CALL) is the user's turn, which is also when the buttons look clickable.
     */
    private boolean isMyTurn(MyBoxHireEntity.ListBean item) {
        // Not CALLING, or no logs at all, means no bid is waiting, so every button is ignored.
        if (!"CALLING".equals(item.getStatus()) || item.getBoxHireLogs() == null || item.getBoxHireLogs().isEmpty()) {
            return false;
        }
        // The last log is treated as the newest: a list ending in ENTER_CALL returns true, and any
        // other final type returns false.
        return "ENTER_CALL".equals(item.getBoxHireLogs().get(item.getBoxHireLogs().size() - 1).getType());
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        MyBoxHireEntity.ListBean item = this.adapter.getData().get(position);
        if (!isMyTurn(item)) {
            return;
        }
        switch (view.getId()) {
            case R.id.refuse:
                hire(HttpUrls.REFUSEHIRE, item.getId() + "", null, "已拒绝");
                break;
            case R.id.offer:
                // Prices are in units of 万, as the bids in the status line are.
                InputDialog.show("叫价", "请输入您的叫价（万）", "确定", "取消")
                        .setInputInfo(new InputInfo().setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL))
                        .setOkButton(new OnInputDialogButtonClickListener<InputDialog>() {
                            @Override
                            public boolean onClick(InputDialog baseDialog, View v, String inputStr) {
                                // When isNull rejects the input, nothing is sent and returning
                                // true keeps the input dialog open.
                                if (isNull(inputStr)) {
                                    toastCenter("请输入叫价");
                                    return true;
                                }
                                // The typed text goes to the server as is, without parsing;
                                // returning false then lets the input dialog close.
                                hire(HttpUrls.HIGHHIRE, item.getId() + "", inputStr, "叫价成功");
                                return false;
                            }
                        });
                break;
            case R.id.accept:
                hire(HttpUrls.APPCETHIRE, item.getId() + "", null, "已接受雇佣");
                break;
        }
    }

    /**
     * Sends one answer to the offer (refuse, counter price or accept) and reloads the list, so the
     * row shows the status the server now holds.
     */
    private void hire(String url, String hireId, String price, String tip) {
        Map<String, String> params = new HashMap<>();
        params.put("hireId", hireId);
        // Only the counter-price call carries price; for refuse and accept the key is absent
        // rather than empty.
        if (price != null) {
            params.put("price", price);
        }
        OkGo.<JddResponse>post(url)
                .params(params)
                .execute(new JsonCallback<JddResponse>(me) {
                    @Override
                    public void onSuccess(Response<JddResponse> response) {
                        if (response.body().success) {
                            TipDialog.show(tip, WaitDialog.TYPE.SUCCESS);
                            // Reloading from page 1 is how the answered row picks up its new
                            // status; on failure the list is left as it was.
                            reload();
                        } else {
                            if ("用户没有权限".equals(response.body().message)) {
                                toastCenter("登录身份已过期，请重新登录。");
                            } else {
                                toastCenter(response.body().message);
                            }
                        }
                    }
                });
    }
}
