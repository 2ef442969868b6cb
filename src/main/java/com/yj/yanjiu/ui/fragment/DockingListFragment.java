/*
 * Shows the current user's docking records in a paged pull-to-refresh list, and lets the user file
 * an appeal or open a box's detail screen from a row. Each fetch posts the user id and the current
 * page, appends the returned rows, and advances the page only while the server reports a next
 * page. A refresh empties the adapter and starts again at page 1. A child click saves the row
 * index in a shared field, and the confirmation dialog's button reads that field later to build
 * the appeal request, so the index must be set before the dialog is shown.
 */
package com.yj.yanjiu.ui.fragment;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.kongzue.baseframework.interfaces.Layout;
import com.kongzue.baseframework.util.JumpParameter;
import com.kongzue.dialogx.dialogs.TipDialog;
import com.kongzue.dialogx.dialogs.WaitDialog;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.yj.yanjiu.R;
import com.yj.yanjiu.entity.DockingListEntity;
import com.yj.yanjiu.entity.MyBoxHireEntity;
import com.yj.yanjiu.network.HttpUrls;
import com.yj.yanjiu.network.JddResponse;
import com.yj.yanjiu.network.JsonCallback;
import com.yj.yanjiu.ui.BFragment;
import com.yj.yanjiu.ui.activity.BoxDetailActivity;
import com.yj.yanjiu.ui.adapter.DockingFinishAdapter;
import com.yj.yanjiu.ui.dialog.CommonDialog;
import com.yj.yanjiu.util.SpUtils;

@Layout(R.layout.fragment_wantdock)
public class DockingListFragment extends BFragment implements OnRefreshLoadMoreListener, OnItemChildClickListener {
    @BindView(R.id.smartRefresh)
    SmartRefreshLayout smartRefresh;
    @BindView(R.id.recycle)
    RecyclerView recycle;
    private DockingFinishAdapter adapter;
    /**
     * Next page to request. It starts at 1, refresh resets it to 1, and it is incremented only
     * after a successful response that reports a next page.
     */
    private int page = 1;
    CommonDialog dialog;
    /**
     * Index of the most recently clicked row. appeal() reads it when the dialog button is pressed,
     * so it always refers to the last row whose docking or name child was clicked.
     */
    private int position;

    @Override
    public void initView() {
        smartRefresh.setOnRefreshLoadMoreListener(this);
    }

    @Override
    public void initData() {
        // The adapter starts with no data, and rows enter it only through addData in getData's
        // callback.
        adapter = new DockingFinishAdapter(R.layout.item_docking, null, 2);
        recycle.setLayoutManager(new LinearLayoutManager(me));
        recycle.setAdapter(adapter);
        adapter.setOnItemChildClickListener(this);

        // One dialog instance is reused for every appeal. Its button calls appeal(), which takes
        // the row from the stored position rather than from the dialog itself.
        dialog = new CommonDialog(me);
        dialog.setListener(new CommonDialog.OnbtnclickListener() {
            @Override
            public void btn() {
                appeal();
            }
        });
    }

    @Override
    public void setEvent() {
        // The first page is loaded here, after initData has created the adapter that the response
        // is appended to.
        getData();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        getData();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Old rows are cleared and page is reset so the next response rebuilds the list from the
        // start. For example, after pages 1 to 3 have loaded, a refresh requests page 1 again
        // instead of page 4.
        adapter.getData().clear();
        page = 1;
        adapter.notifyDataSetChanged();
        getData();
    }

    /**
     * Posts the hire id of the row at the stored position. On success it shows a success tip. On
     * failure it shows the server message, except that the permission-denied message is swapped
     * for a prompt to log in again.
     */
    private void appeal(){
        OkGo.<JddResponse<MyBoxHireEntity>>post(HttpUrls.APPEAL)
                .params("hireId", adapter.getData().get(position).getId())
                .execute(new JsonCallback<JddResponse<MyBoxHireEntity>>(me) {
                    @Override
                    public void onSuccess(Response<JddResponse<MyBoxHireEntity>> response) {
                        if (response.body().success) {
                            TipDialog.show("申诉成功", WaitDialog.TYPE.SUCCESS);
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

    private void getData() {
        OkGo.<JddResponse<DockingListEntity>>post(HttpUrls.DOKINGINGLIST)
                .params("userId", SpUtils.getUid(me))
                .params("page", page)
                .params("size", size)
                .execute(new JsonCallback<JddResponse<DockingListEntity>>(me) {
                    @Override
                    public void onSuccess(Response<JddResponse<DockingListEntity>> response) {
                        // The refresh is finished on every successful callback, whether the
                        // request came from a refresh or from load more.
                        smartRefresh.finishRefresh();
                        if (response.body().success) {
                            // page advances only when more data exists. For example, a page-2
                            // response with a next page makes the next load ask for page 3. The
                            // last page leaves page unchanged and switches the footer to its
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
                            if ("用户没有权限".equals(response.body().message)) {
                                toastCenter("登录身份已过期，请重新登录。");
                            } else {
                                toastCenter(response.body().message);
                            }
                        }
                        // The empty view is set after every response, so it appears whenever the
                        // list is still empty.
                        adapter.setEmptyView(getEmptyView());
                    }
                });
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // The position is stored before the switch so that appeal() can still find the row once
        // the dialog is confirmed.
        this.position = position;
        switch (view.getId()) {
            case R.id.docking:
                // The note is HTML with a coloured prefix, and it warns that the commission will
                // be reduced if the appeal fails.
                dialog.setTitle("您确定要提出申诉吗？", "<p><span style='color:#FD5E07'>注：</span>一但申诉不成功，您最后得到佣金<br>将会减少</p>");
                dialog.show();
                break;
            case R.id.name:
                // Reads the box id through the fragment's adapter field, not the callback
                // parameter, and passes it to the detail screen as "id".
                jump(BoxDetailActivity.class, new JumpParameter().put("id", this.adapter.getData().get(position).getBoxId()));
                break;
        }
    }
}
