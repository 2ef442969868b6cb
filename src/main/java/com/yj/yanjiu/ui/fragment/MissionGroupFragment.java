/*
 * Shows the groups attached to one task in a list and lets the user open a group or start creating
 * one. The task id travels in the fragment arguments, and SetHashcode adds the task hash and name
 * both to fields and to the arguments, so they survive initView reloading the fields. When
 * getLoginIndex() is true, setEvent fetches the group list, fills the adapter and the title, then
 * makes a second request that flags the groups whose join type is "hire". The close button hands
 * control to whichever closeDeawerListener was registered.
 */
package com.yj.yanjiu.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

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
import com.yj.yanjiu.R;
import com.yj.yanjiu.entity.MissionGroupEntity;
import com.yj.yanjiu.network.HttpUrls;
import com.yj.yanjiu.network.JddResponse;
import com.yj.yanjiu.network.JsonCallback;
import com.yj.yanjiu.ui.BFragment;
import com.yj.yanjiu.ui.activity.GroupCreateActivity;
import com.yj.yanjiu.ui.activity.GroupDetailActivity;
import com.yj.yanjiu.ui.adapter.MissionGroupAdapter;
import com.yj.yanjiu.ui.view.MoneyTextView;

import java.util.List;
import java.util.Map;

@Layout(R.layout.fragment_mission_group)
public class MissionGroupFragment extends BFragment implements OnItemClickListener {

    @BindView(R.id.close)
    ImageView close;
    @BindView(R.id.refreshLayout)
    RecyclerView refreshLayout;
    @BindView(R.id.groupTitle)
    MoneyTextView groupTitle;
    @BindView(R.id.divier)
    View divier;
    @BindView(R.id.groupCreate)
    Button groupCreate;
    @BindView(R.id.createLayout)
    FrameLayout createLayout;

    /**
     * Created in initView and filled by the responses of getGroup and getGroupType.
     */
    MissionGroupAdapter adapter;
    /**
     * Set through setCloseListner and called by the close button with no null check, so it must be
     * set before that button can be clicked.
     */
    closeDeawerListener listener;

    /**
     * Task hash, name and id are forwarded to GroupCreateActivity when the create button is
     * pressed.
     */
    private String taskHashCode;
    private String name;
    private int id;


    /**
     * Only "id" goes into the arguments here; SetHashcode adds the task hash and name. initView and
     * getGroup read them back from there.
     */
    public static MissionGroupFragment newInstance(int id) {
        MissionGroupFragment fragment = new MissionGroupFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("id", id);
        fragment.setArguments(bundle);
        return fragment;
    }


    /**
     * Keeping the values in the arguments matters because initView reassigns the fields from the
     * arguments. This needs the bundle created in newInstance to exist.
     */
    public void SetHashcode(String hashCode, String name) {
        this.taskHashCode = hashCode;
        this.name = name;
        getArguments().putString("taskHashCode", hashCode);
        getArguments().putString("name", name);
    }

    @Override
    public void initView() {
        id = getArguments().getInt("id");
        taskHashCode = getArguments().getString("taskHashCode");
        name = getArguments().getString("name");
        // Starts with no items; getGroup fills it once the response arrives.
        adapter = new MissionGroupAdapter(R.layout.recycler_group_item, null);
        refreshLayout.setLayoutManager(new LinearLayoutManager(me));
        refreshLayout.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
    }

    @Override
    public void initData() {

    }

    @Override
    public void setEvent() {
        // Unless getLoginIndex() is true, no group request is made and the list stays empty.
        if (getLoginIndex()) {
            getGroup();
        }
    }

    private void getGroup() {
        // Posts the task id from the arguments. On success the list replaces the adapter contents
        // and the title resource is formatted with the item count, e.g. 3 groups gives 3. A "user
        // has no permission" message becomes a login-expired prompt, and any other failure shows
        // the server message. The empty view is set in every case.
        OkGo.<JddResponse<List<MissionGroupEntity>>>post(HttpUrls.MISSIONFOCUSDETAILGROUP)
                .params("taskId", getArguments().getInt("id"))
                .execute(new JsonCallback<JddResponse<List<MissionGroupEntity>>>(me) {

                    @Override
                    public void onSuccess(Response<JddResponse<List<MissionGroupEntity>>> response) {
                        if (response.body().success) {
                            adapter.setNewInstance(response.body().data);
                            groupTitle.setText(getString(R.string.mission_group_title, response.body().data.size()));
                            // The type lookup runs only when there is at least one group.
                            if (response.body().data.size() > 0) {
                                getGroupType(response.body().data);
                            }
                        }else if ("用户没有权限".equals(response.body().message)) {
                            toastCenter("登录身份已过期，请重新登录。");
                        }else {
                            toastCenter(response.body().message);
                        }
                        adapter.setEmptyView(getEmptyView());
                    }
                });
    }

    /**
     * 判断加入圈子类型
     */
    private void getGroupType(final List<MissionGroupEntity> listData) {
        // Each id is followed by an underscore, e.g. ids 4 and 9 give "4_9_" as the ids parameter.
        String ids = "";
        for (MissionGroupEntity missionGroupEntity : listData) {
            ids += missionGroupEntity.getId() + "_";
        }
        OkGo.<JddResponse<Map<String, String>>>post(HttpUrls.MISSIONFOCUSDETAILGROUPTYPE)
                .params("ids", ids)
                .execute(new JsonCallback<JddResponse<Map<String, String>>>(me) {

                    @Override
                    public void onSuccess(Response<JddResponse<Map<String, String>>> response) {
                        if (response.body().success) {
                            // The response maps each id, as a string, to its join type. Only
                            // "hire" sets the flag, and other values leave it unchanged. Index i
                            // addresses both listData and adapter.getData() because getGroup just
                            // gave the adapter this same list.
                            for (int i = 0; i < listData.size(); i++) {
                                String joinType = response.body().data.get(listData.get(i).getId() + "");
                                if (joinType.equals("hire")) {
                                    adapter.getData().get(i).setHire(true);
                                }
                            }
                            // A single full refresh after all flags are set redraws the hire
                            // markers.
                            adapter.notifyDataSetChanged();
                        }else if ("用户没有权限".equals(response.body().message)) {
                            toastCenter("登录身份已过期，请重新登录。");
                        }else {
                            toastCenter(response.body().message);
                        }
                    }
                });
    }

    public void setCloseListner(closeDeawerListener listner) {
        this.listener = listner;
    }

    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        // Reads the tapped group from this fragment's adapter field, not the adapter parameter,
        // and passes its id to the detail screen.
        jump(GroupDetailActivity.class, new JumpParameter().put("id", this.adapter.getData().get(position).getId()));
    }

    @OnClick({R.id.close, R.id.groupCreate})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.close:
                listener.close();
                break;
            case R.id.groupCreate:
                // Passes the task hash, task id and name that were set by SetHashcode and
                // initView.
                jump(GroupCreateActivity.class, new JumpParameter().put("taskHashCode", taskHashCode).put("id", id).put("name", name));
                break;
        }
    }


    /**
     * Implemented by the host and invoked when the close button is clicked.
     */
    public interface closeDeawerListener {
        void close();
    }
}
