/*
 * Shows one mission's details, using the mission id taken from the jump parameters. getData posts
 * that id. When getLoginIndex is true, getData2 then fetches the follow state and copies it onto
 * the first response's entity before setData fills the views and getBoxList loads the boxes;
 * otherwise setData runs directly. The entity field is filled only by setData, and the click
 * handler refuses every action while it is null. Following and unfollowing flip the entity's flag
 * after the server agrees, and recommending loads friends into InviteFriendDialog, whose selection
 * posts a recommendation for this mission.
 */
package com.yj.yanjiu.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.kongzue.baseframework.interfaces.DarkStatusBarTheme;
import com.kongzue.baseframework.interfaces.Layout;
import com.kongzue.baseframework.interfaces.NavigationBarBackgroundColor;
import com.kongzue.baseframework.util.JumpParameter;
import com.kongzue.dialogx.dialogs.TipDialog;
import com.kongzue.dialogx.dialogs.WaitDialog;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.yj.yanjiu.R;
import com.yj.yanjiu.entity.FriendEntity;
import com.yj.yanjiu.entity.MissionBoxEntity;
import com.yj.yanjiu.entity.MissionDetailEntity;
import com.yj.yanjiu.network.HttpUrls;
import com.yj.yanjiu.network.JddResponse;
import com.yj.yanjiu.network.JsonCallback;
import com.yj.yanjiu.ui.BActivity;
import com.yj.yanjiu.ui.adapter.MissionBoxAdapter;
import com.yj.yanjiu.ui.dialog.InviteFriendDialog;
import com.yj.yanjiu.ui.fragment.MissionGroupFragment;
import com.yj.yanjiu.ui.recycleutils.DividerItemDecoration;
import com.yj.yanjiu.ui.view.MoneyTextView;
import com.yj.yanjiu.util.StringUtils;

/**
 * The base framework reads these annotations to inflate activity_mission_detail and to set a dark
 * status bar theme and a black navigation bar.
 */
@DarkStatusBarTheme(true)
@Layout(R.layout.activity_mission_detail)
@NavigationBarBackgroundColor(r = 0, g = 0, b = 0)
public class MissionDetailActivity extends BActivity implements OnItemClickListener {

    @BindView(R.id.drawerLayout)
    DrawerLayout drawerLayout;

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.back)
    ImageView back;

    @BindView(R.id.background)
    ImageView background;

    @BindView(R.id.titleTv)
    TextView titleTv;

    @BindView(R.id.numberTv)
    TextView numberTv;

    /**
     * Stays null until a detail response reaches setData; the follow and unfollow callbacks then
     * change its isFollow flag in place.
     */
    private MissionDetailEntity entity;

    @BindView(R.id.dateTv)
    TextView dateTv;
    @BindView(R.id.priceTv)
    MoneyTextView priceTv;
    @BindView(R.id.hireTv)
    MoneyTextView hireTv;

    @BindView(R.id.boxTv)
    MoneyTextView boxTv;
    @BindView(R.id.companyTv)
    MoneyTextView companyTv;
    @BindView(R.id.descTv)
    TextView descTv;
    @BindView(R.id.paramTv)
    TextView paramTv;
    @BindView(R.id.costTv)
    TextView costTv;

    @BindView(R.id.boxList)
    RecyclerView boxList;
    /**
     * Built in setEvent with no data, so the list starts empty; getBoxList replaces its contents.
     */
    MissionBoxAdapter boxAdapter;

    @BindView(R.id.price)
    TextView price;
    @BindView(R.id.hire)
    TextView hire;
    @BindView(R.id.number)
    TextView number;
    @BindView(R.id.date)
    TextView date;

    @BindView(R.id.boxTitle)
    TextView boxTitle;
    @BindView(R.id.boxTitleLayout)
    FrameLayout boxTitleLayout;

    @BindView(R.id.descLayout)
    LinearLayout descLayout;
    @BindView(R.id.paramLayout)
    LinearLayout paramLayout;
    @BindView(R.id.costLayout)
    LinearLayout costLayout;

    @BindView(R.id.missionGroup)
    FrameLayout missionGroup;

    @BindView(R.id.boxFocus)
    Button boxFocus;
    @BindView(R.id.boxCreate)
    Button boxCreate;
    @BindView(R.id.boxRecommend)
    Button boxRecommend;

    @BindView(R.id.groupList)
    TextView groupList;

    /**
     * Created in initData with the mission id; setData passes it the mission's hash code and name,
     * so initData must run before any detail response arrives.
     */
    MissionGroupFragment missionGroupFragment;

    /**
     * Mission id read from the "id" jump parameter; it is sent as id, relationTaskId, taskId or
     * missionId depending on the request.
     */
    private int id;

    /**
     * Built in initView; getFriend fills it with the first page of friends and shows it, and a
     * picked friend leads to recommedMission.
     */
    InviteFriendDialog inviteFriendDialog;

    @Override
    public void initView() {
        inviteFriendDialog = new InviteFriendDialog(me);
        // The chosen friend's numeric id is turned into a string, for example 42 becomes "42", and
        // posted as targetUserId.
        inviteFriendDialog.setListener(new InviteFriendDialog.OnResultListener() {
            @Override
            public void result(FriendEntity.ListBean entity) {
                recommedMission("" + entity.getId());
            }
        });
    }

    @Override
    public void initData(JumpParameter parameter) {
        id = parameter.getInt("id");
        missionGroupFragment = MissionGroupFragment.newInstance(id);
        initToolBar(R.string.mission_detail_title);
        // Puts the group fragment into the missionGroup drawer container, replacing anything
        // already there, with a fade transition.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.missionGroup, missionGroupFragment);
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        transaction.commit();
        getData();
        // Lets the fragment ask for the drawers to close, which also closes the drawer that holds
        // it.
        missionGroupFragment.setCloseListner(new MissionGroupFragment.closeDeawerListener() {
            @Override
            public void close() {
                drawerLayout.closeDrawers();
            }
        });
    }

    @Override
    public void setEvent() {
        // Passing null data leaves the list empty until getBoxList supplies items.
        boxAdapter = new MissionBoxAdapter(R.layout.recycler_box_item, null);
        boxList.addItemDecoration(new DividerItemDecoration(this, false));
        boxList.setLayoutManager(new LinearLayoutManager(me));
        boxList.setAdapter(boxAdapter);
        // Row taps go to this activity's onItemClick, which opens the tapped box.
        boxAdapter.setOnItemClickListener(this);
    }

    /**
     * One handler serves all seven bound views; both checks come before the switch, so back also
     * does nothing when getLogin is false or the details have not loaded yet.
     */
    @OnClick({R.id.hire, R.id.price, R.id.back, R.id.boxCreate, R.id.boxFocus, R.id.boxRecommend, R.id.groupList})
    public void onClick(View view) {
        if (!getLogin()) {
            return;
        }
        if (entity == null) {
            toastCenter("任务异常");
            return;
        }
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.boxCreate:
                // Opens box creation for this mission and passes the fixed box label "理论宝盒".
                jump(BoxCreateActivity.class, new JumpParameter().put("missionId", id).put("box", "理论宝盒"));
                break;
            case R.id.boxFocus:
                // Chooses by the current follow state; the flag itself changes only after the
                // server reports success.
                if (entity.isIsFollow()) {
                    delfocus();
                } else {
                    addfous();
                }
                break;
            case R.id.boxRecommend:
                getFriend();
                break;

            case R.id.groupList:
                drawerLayout.openDrawer(missionGroup);

                break;
            case R.id.price:
            // Both fee labels open the same help page inside WebviewActivity.
            case R.id.hire:
                Intent intent = new Intent(this, WebviewActivity.class);
                intent.putExtra("url", "https://www.service.example/help/commonproblem.html");
                startActivity(intent);
                break;
        }
    }

    private void getData() {
        // On a failed response with the message "用户没有权限", the screen closes and a toast asks the
        // user to log in again; any other failure message is shown as is.
        OkGo.<JddResponse<MissionDetailEntity>>post(HttpUrls.MISSIONFOCUSDETAIL).params("id", id).execute(new JsonCallback<JddResponse<MissionDetailEntity>>(me) {
            @Override
            public void onSuccess(Response<JddResponse<MissionDetailEntity>> response) {
                if (response.body().success) {
                    // When getLoginIndex is true, a second request supplies the follow state and
                    // the boxes are loaded afterwards; otherwise setData runs directly and
                    // getBoxList is never called.
                    if (getLoginIndex()) {
                        getData2(response.body().data);
                    } else {
                        setData(response.body().data);
                    }
                } else {
                    if ("用户没有权限".equals(response.body().message)) {
                        finish();
                        toastCenter("登录身份已过期，请重新登录。");
                    } else {
                        toastCenter(response.body().message);
                    }
                }
            }
        });
    }

    private void getData2(MissionDetailEntity data) {
        OkGo.<JddResponse<MissionDetailEntity>>post(HttpUrls.MISSIONFOCUSDETAIL2).params("id", id).execute(new JsonCallback<JddResponse<MissionDetailEntity>>(me) {
            @Override
            public void onSuccess(Response<JddResponse<MissionDetailEntity>> response) {
                if (response.body().success) {
                    // Only isFollow comes from this second response; every other shown field comes
                    // from the data passed in from getData.
                    data.setIsFollow(response.body().data.isIsFollow());
                    setData(data);
                    // Requested only after setData, so the boxes load once the details are on
                    // screen.
                    getBoxList();
                } else {
                    if ("用户没有权限".equals(response.body().message)) {
                        finish();
                        toastCenter("登录身份已过期，请重新登录。");
                    } else {
                        toastCenter(response.body().message);
                    }
                }
            }
        });
    }

    private void getBoxList() {
        OkGo.<JddResponse<MissionBoxEntity>>post(HttpUrls.MISSIONFOCUSDETAILBOXLIST).params("relationTaskId", id).execute(new JsonCallback<JddResponse<MissionBoxEntity>>(me) {
            @Override
            public void onSuccess(Response<JddResponse<MissionBoxEntity>> response) {
                if (response.body().success) {
                    // setNewInstance swaps in the new list; the box header is hidden when the list
                    // is null or empty, for example zero items gives GONE.
                    boxAdapter.setNewInstance(response.body().data.getList());
                    if (response.body().data.getList() == null || response.body().data.getList().size() == 0) {
                        boxTitleLayout.setVisibility(View.GONE);
                    } else {
                        boxTitleLayout.setVisibility(View.VISIBLE);
                    }
                } else {
                    // Unlike the detail requests, an expired login here only shows a toast and
                    // keeps the screen open.
                    if ("用户没有权限".equals(response.body().message)) {
                        toastCenter("登录身份已过期，请重新登录。");
                    } else {
                        toastCenter(response.body().message);
                    }
                }
            }
        });
    }

    private void setData(MissionDetailEntity data) {
        entity = data;
        // Hands the group fragment the mission's hash code and name; this needs
        // missionGroupFragment already created by initData.
        missionGroupFragment.SetHashcode(entity.getHashCode(), entity.getTaskName());
        Glide.with(me)
                .load(data.getTaskImage())
                .placeholder(R.drawable.background_default)
                .error(R.drawable.background_default)
                .into(background);
        titleTv.setText(data.getTaskName());
        numberTv.setText(data.getTaskCode());
        if (!isNull(data.getCreatedTime())) {
            // Keeps only the text before the first space, so a value holding a date and a time
            // shows just the date; with no space the whole value is kept.
            String time = data.getCreatedTime().split(" ")[0];
            dateTv.setText(time);
        }
        priceTv.setMoneyText(StringUtils.getPrice(data.getTotalFee()));
        hireTv.setMoneyText(StringUtils.getPrice(data.getHireFee()));

        // Appends a fixed suffix to each count, so 3 boxes becomes "3个宝盒" and 2 companies becomes
        // "2家企业参与拼团".
        boxTv.setMoneyText(data.getBoxCount() + "个宝盒");
        companyTv.setMoneyText(data.getGroupBuyCount() + "家企业参与拼团");

        descTv.setText(data.getDescription());
        paramTv.setText(data.getIndexParam());
        costTv.setText(data.getTotalCost());

        // A followed mission shows "取消关注" (unfollow) and the disabled-style background, but the
        // button stays clickable so the same tap unfollows.
        boxFocus.setText(data.isIsFollow() ? "取消关注" : "关注此任务");
        setButtonDisable(boxFocus, data.isIsFollow());
    }

    /**
     * Changes only the background, not the enabled state, and then rewrites boxFocus text from
     * entity whatever view was passed, so entity must already be set.
     */
    private void setButtonDisable(TextView textView, Boolean isDisable) {
        if (isDisable) {
            textView.setBackground(ContextCompat.getDrawable(this, R.drawable.common_button_disable));
        } else {
            textView.setBackground(ContextCompat.getDrawable(this, R.drawable.common_button_background));
        }
        boxFocus.setText(entity.isIsFollow() ? "取消关注" : "关注此任务");
    }

    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        // position indexes the adapter's current data, and that box's id is passed to
        // BoxDetailActivity.
        jump(BoxDetailActivity.class, new JumpParameter().put("id", boxAdapter.getData().get(position).getId()));
    }


    private void addfous() {
        OkGo.<JddResponse<MissionDetailEntity>>post(HttpUrls.FOCUSADD).params("taskId", id).execute(new JsonCallback<JddResponse<MissionDetailEntity>>(me) {
            @Override
            public void onSuccess(Response<JddResponse<MissionDetailEntity>> response) {
                if (response.body().success) {
                    // The flag flips only after the server confirms, then the button text and
                    // background are refreshed from it.
                    entity.setIsFollow(true);
                    setButtonDisable(boxFocus, entity.isIsFollow());
                    toastCenter("关注成功");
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

    private void delfocus() {
        OkGo.<JddResponse<MissionDetailEntity>>post(HttpUrls.FOCUSDELETE).params("taskId", id).execute(new JsonCallback<JddResponse<MissionDetailEntity>>(me) {
            @Override
            public void onSuccess(Response<JddResponse<MissionDetailEntity>> response) {
                if (response.body().success) {
                    // Mirrors addfous: clear the flag after success, then restyle the button back
                    // to "关注此任务".
                    entity.setIsFollow(false);
                    setButtonDisable(boxFocus, entity.isIsFollow());
                    toastCenter("取消关注");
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

    private void getFriend() {
        // Always asks for page 1 with the page size from the base class, so the dialog lists only
        // that first page of friends.
        OkGo.<JddResponse<FriendEntity>>post(HttpUrls.FRIEND).params("page", 1).params("size", size).execute(new JsonCallback<JddResponse<FriendEntity>>(me) {
            @Override
            public void onSuccess(Response<JddResponse<FriendEntity>> response) {
                if (response.body().success) {
                    inviteFriendDialog.setData(response.body().data.getList());
                    inviteFriendDialog.show();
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

    private void recommedMission(String friendId) {
        OkGo.<JddResponse<FriendEntity>>post(HttpUrls.MISSIONRECOMMED).params("taskId", id).params("targetUserId", friendId).execute(new JsonCallback<JddResponse<FriendEntity>>(me) {
            @Override
            public void onSuccess(Response<JddResponse<FriendEntity>> response) {
                if (response.body().success) {
                    // The result appears as a tip dialog, a success tip or the server's message as
                    // an error, rather than a toast.
                    TipDialog.show("推荐成功", WaitDialog.TYPE.SUCCESS);
                } else {
                    TipDialog.show(response.body().message, WaitDialog.TYPE.ERROR);
                }
            }
        });
    }

}
