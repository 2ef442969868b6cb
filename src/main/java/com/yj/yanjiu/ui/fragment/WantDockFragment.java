/*
 * Shows a paged list of the current user's docking requests and lets the user act on each row.
 * `getData` posts the user id and page number and appends each returned page to the adapter, while
 * the refresh layout drives paging. A row button click stores the row index in `position`.
 * Depending on the row status, it either sends a reminder at once or sets `type` and opens a
 * shared confirm dialog. The dialog's button then calls `integration` or `appeal`, and both read
 * the row at the stored `position`.
 */
package com.yj.yanjiu.ui.fragment;

import android.view.View;

import androidx.annotation.NonNull;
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
import com.lzy.okgo.request.PostRequest;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.yj.yanjiu.R;
import com.yj.yanjiu.entity.MyBoxHireEntity;
import com.yj.yanjiu.entity.WantDockingEntity;
import com.yj.yanjiu.network.HttpUrls;
import com.yj.yanjiu.network.JddResponse;
import com.yj.yanjiu.network.JsonCallback;
import com.yj.yanjiu.ui.BFragment;
import com.yj.yanjiu.ui.activity.BoxDetailActivity;
import com.yj.yanjiu.ui.adapter.DockingAdapter;
import com.yj.yanjiu.ui.dialog.CommonDialog;
import com.yj.yanjiu.util.SpUtils;

/**
 * Serves as both the pull-to-refresh/load-more listener and the row child-click listener, so the
 * callbacks below are wired to `this`.
 */
@Layout(R.layout.fragment_wantdock)
public class WantDockFragment extends BFragment implements OnRefreshLoadMoreListener, OnItemChildClickListener {

    @BindView(R.id.smartRefresh)
    SmartRefreshLayout smartRefresh;
    @BindView(R.id.recycle)
    RecyclerView recycle;
    private DockingAdapter adapter;
    /**
     * Next page to request: starts at 1, resets to 1 on refresh and advances only when the server
     * reports another page.
     */
    private int page = 1;
    /**
     * Index of the row most recently clicked; the request methods and the dialog callback read it
     * later, so it must be set before any of them run.
     */
    private int position;
    CommonDialog dialog;
    // 1 = confirm docking, 2 = confirm appeal
    private int type;

    @Override
    public void initView() {
        smartRefresh.setOnRefreshLoadMoreListener(this);
    }

    @Override
    public void initData() {
        // The adapter starts with no rows; each `getData` response appends rows to it.
        adapter = new DockingAdapter(R.layout.item_docking, null, 1);
        recycle.setLayoutManager(new LinearLayoutManager(me));
        recycle.setAdapter(adapter);
        adapter.setOnItemChildClickListener(this);
        dialog = new CommonDialog(me);
        // One dialog instance is reused for both confirmations; its button branches on `type` as
        // it stands when pressed, so `type` must be set before `show()`.
        dialog.setListener(new CommonDialog.OnbtnclickListener() {
            @Override
            public void btn() {
                if(type == 1){
                    integration();
                }else {
                    appeal();
                }
            }
        });
    }

    @Override
    public void setEvent() {
        // Loads the first page when the fragment's events are set up.
        getData();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        getData();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Clears the rows and resets the page before fetching, so page 1 replaces the list instead
        // of being appended to stale rows.
        adapter.getData().clear();
        page = 1;
        adapter.notifyDataSetChanged();
        getData();
    }

    private void getData(){
        OkGo.<JddResponse<WantDockingEntity>>post(HttpUrls.WANTDOCKING)
                .params("userId", SpUtils.getUid(me))
                .params("page", page)
                .params("size", size)
                .execute(new JsonCallback<JddResponse<WantDockingEntity>>(me) {
                    @Override
                    public void onSuccess(Response<JddResponse<WantDockingEntity>> response) {
                        // Runs on every successful response, even one from load-more, so a pending
                        // pull-to-refresh indicator is always stopped.
                        smartRefresh.finishRefresh();
                        if (response.body().success) {
                            // With page = 1 and `hasNextPage` true, rows are added and page
                            // becomes 2 for the next load-more. If it is false, page stays
                            // unchanged and load-more is marked as exhausted.
                            if (response.body().data.isHasNextPage()) {
                                page++;
                                smartRefresh.finishLoadMore();
                                adapter.addData(response.body().data.getList());
                            } else {
                                smartRefresh.finishLoadMoreWithNoMoreData();
                                adapter.addData(response.body().data.getList());
                            }
                        } else {
                            // Ends the load-more indicator as failed; the page number is left
                            // unchanged, so the next load-more retries the same page.
                            smartRefresh.finishLoadMore(false);
                            // A fixed server message for missing permission is replaced by a
                            // prompt to log in again; any other message is shown as is.
                            if ("用户没有权限".equals(response.body().message)) {
                                toastCenter("登录身份已过期，请重新登录。");
                            } else {
                                toastCenter(response.body().message);
                            }
                        }
                        // The empty view is reset after every response; it appears only when the
                        // adapter has no rows.
                        adapter.setEmptyView(getEmptyView());
                    }
                });
    }

    private void integration(){
        // Confirms docking for the stored row, sending its id as `hireId`. On success the row's
        // status is set to `INTEGRATION` locally, so the next tap on its docking button sends a
        // reminder and does not reopen this dialog.
        OkGo.<JddResponse<MyBoxHireEntity>>post(HttpUrls.INTEGRATION)
                .params("hireId", adapter.getData().get(position).getId())
                .execute(new JsonCallback<JddResponse<MyBoxHireEntity>>(me) {
                    @Override
                    public void onSuccess(Response<JddResponse<MyBoxHireEntity>> response) {
                        if (response.body().success) {
                            TipDialog.show("对接成功", WaitDialog.TYPE.SUCCESS);
                            adapter.getData().get(position).setStatus("INTEGRATION");
                            adapter.notifyDataSetChanged();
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

    private void appeal(){
        // Files an appeal for the stored row; unlike `integration`, the row's status is not
        // changed on success.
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
                            } else
                                toastCenter(response.body().message);
                        }
                    }
                });
    }

    private void reminder(){
        // Sends a reminder for the stored row, with its id as `taskId`, the current user as
        // `createdBy`, and the fixed category `BOX`.
        OkGo.<JddResponse<MyBoxHireEntity>>post(HttpUrls.REMINDER)
                .params("taskId", adapter.getData().get(position).getId())
                .params("createdBy", SpUtils.getUid(me))
                .params("category", "BOX")
                .execute(new JsonCallback<JddResponse<MyBoxHireEntity>>(me) {
                    @Override
                    public void onSuccess(Response<JddResponse<MyBoxHireEntity>> response) {
                        if (response.body().success) {
                            toastCenter("催单成功");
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

    @Override
    public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
        // Stored before the switch because the confirm dialog calls back later and reads this
        // field, not the parameter.
        this.position = position;
        switch (view.getId()){
            case R.id.name:
                // Tapping the name always opens the box detail page for the row's box id.
                jump(BoxDetailActivity.class, new JumpParameter().put("id", this.adapter.getData().get(position).getBoxId()));
                break;
            case R.id.detail:
                // The detail button opens the box detail page only when the row status is
                // `PASSED`; for any other status the tap does nothing.
                if("PASSED".equals(this.adapter.getData().get(position).getStatus())){
                    jump(BoxDetailActivity.class, new JumpParameter().put("id", this.adapter.getData().get(position).getBoxId()));
                }
                break;
            case R.id.docking:
                // The docking button picks an action by status: `INTEGRATION` sends a reminder
                // with no dialog, `UNPASSED` asks to confirm an appeal, and any other status, null
                // included, asks to confirm docking.
                if("INTEGRATION".equals(this.adapter.getData().get(position).getStatus())){
                    reminder();
                }else if("UNPASSED".equals(this.adapter.getData().get(position).getStatus())){
                    type = 2;
                    dialog.setTitle("您确定要提出申诉吗？","<p><span style='color:#FD5E07'>注：</span>一但申诉不成功，您最后得到佣金<br>将会减少</p>");
                    dialog.show();
                }else {
                    type = 1;
                    dialog.setTitle("","<p>您只有<span style='color:#FD5E07'>1</span>次对接机会！<br>您确定要对接吗？</p>");
                    dialog.show();
                }
                break;
        }
    }
}
