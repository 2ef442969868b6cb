/*
 * Shows the details of one box, loaded by the integer id passed in the jump parameters, and lets
 * the user follow or unfollow it, report it, recommend it to a friend, or start a new box derived
 * from it. initView builds the child-box list and the dialogs, initData reads the id, and setEvent
 * starts getData. On success, getData fills the views through setData and then loads the child
 * boxes through getDataList. The entity field holds the last loaded detail: click handlers and the
 * follow requests read and update it, so most actions do nothing useful until it is set.
 */
package com.yj.yanjiu.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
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
import com.yj.yanjiu.entity.BoxDetailEntity;
import com.yj.yanjiu.entity.FriendEntity;
import com.yj.yanjiu.entity.MissionBoxEntity;
import com.yj.yanjiu.entity.MissionDetailEntity;
import com.yj.yanjiu.network.HttpUrls;
import com.yj.yanjiu.network.JddResponse;
import com.yj.yanjiu.network.JsonCallback;
import com.yj.yanjiu.ui.BActivity;
import com.yj.yanjiu.ui.adapter.MissionBoxAdapter;
import com.yj.yanjiu.ui.dialog.BoxReportDialog;
import com.yj.yanjiu.ui.dialog.HashDialog;
import com.yj.yanjiu.ui.dialog.InviteFriendDialog;
import com.yj.yanjiu.ui.recycleutils.DividerItemDecoration;
import com.yj.yanjiu.ui.view.MoneyTextView;
import com.yj.yanjiu.util.StringUtils;

/**
 * The layout comes from the annotation rather than a setContentView call, with dark status bar
 * icons and a black navigation bar.
 */
@Layout(R.layout.activity_box_detail)
@DarkStatusBarTheme(true)
@NavigationBarBackgroundColor(r = 0, g = 0, b = 0)
public class BoxDetailActivity extends BActivity implements OnItemClickListener {
    
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.boxCreate)
    TextView boxCreate;
    @BindView(R.id.boxTitle)
    TextView boxTitle;
    @BindView(R.id.boxList)
    RecyclerView boxList;
    @BindView(R.id.scoll)
    NestedScrollView scoll;
    @BindView(R.id.background)
    ImageView background;
    @BindView(R.id.boxFocus)
    TextView boxFocus;
    @BindView(R.id.boxRecommend)
    TextView boxRecommend;
    @BindView(R.id.boxReport)
    TextView boxReport;
    @BindView(R.id.tagTv)
    TextView tagTv;
    @BindView(R.id.titleTv)
    TextView titleTv;
    @BindView(R.id.numberTv)
    TextView numberTv;
    @BindView(R.id.dateTv)
    TextView dateTv;
    @BindView(R.id.connectTv)
    MoneyTextView connectTv;
    @BindView(R.id.missionNumber)
    TextView missionNumber;
    @BindView(R.id.missionTv)
    TextView missionTv;
    @BindView(R.id.showTv)
    MoneyTextView showTv;
    @BindView(R.id.userFocus)
    TextView userFocus;
    @BindView(R.id.userAdd)
    TextView userAdd;
    @BindView(R.id.hireTv)
    TextView hireTv;
    @BindView(R.id.descTv)
    TextView descTv;
    @BindView(R.id.userLayout)
    ConstraintLayout userLayout;
    @BindView(R.id.avatar)
    ImageView avatar;
    @BindView(R.id.username)
    TextView username;
    @BindView(R.id.subname)
    TextView subname;
    @BindView(R.id.school)
    TextView school;
    @BindView(R.id.hash)
    TextView hash;
    @BindView(R.id.hashTv)
    TextView hashTv;
    @BindView(R.id.boxParamTv)
    TextView boxParamTv;
    @BindView(R.id.boxCostTv)
    TextView boxCostTv;
    @BindView(R.id.missionParamTv)
    TextView missionParamTv;
    @BindView(R.id.missionCostTv)
    TextView missionCostTv;
    @BindView(R.id.hire)
    TextView hire;
    @BindView(R.id.boxTitleLayout)
    FrameLayout boxTitleLayout;
    @BindView(R.id.number)
    TextView number;
    @BindView(R.id.missionParamLayout)
    LinearLayout missionParamLayout;
    @BindView(R.id.missionCostLayout)
    LinearLayout missionCostLayout;
    @BindView(R.id.boxParamLayout)
    LinearLayout boxParamLayout;
    @BindView(R.id.boxCostLayout)
    LinearLayout boxCostLayout;
    @BindView(R.id.descLayout)
    LinearLayout descLayout;
    @BindView(R.id.date)
    TextView date;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.boxPay)
    TextView boxPay;
    @BindView(R.id.boxFree)
    TextView boxFree;
    
    /**
     * Box id taken from the jump parameters; it is sent as "id" or "boxId" in every request here,
     * and 0 means no id was passed.
     */
    private int id;
    MissionBoxAdapter boxAdapter;
    /**
     * Stays null until getData succeeds, and onClick and the hash long press check for that.
     */
    BoxDetailEntity entity;
    BoxReportDialog boxReportDialog;
    InviteFriendDialog inviteFriendDialog;
    /**
     * Shown when hashTv is tapped; a long press on the same view copies the text instead.
     */
    HashDialog dialog;
    
    @Override
    public void initView() {
        dialog = new HashDialog(me);
        // Starts with no data; getDataList fills it once the detail has loaded.
        boxAdapter = new MissionBoxAdapter(R.layout.recycler_box_item, null);
        boxList.addItemDecoration(new DividerItemDecoration(this, false));
        boxList.setLayoutManager(new LinearLayoutManager(me));
        boxList.setAdapter(boxAdapter);
        boxAdapter.setOnItemClickListener(this);
        initToolBar(R.string.box_detail_title);
        boxReportDialog = new BoxReportDialog(me);
        // The reason chosen in the report dialog goes straight to reportBox, which posts it with
        // the current box id.
        boxReportDialog.setListener(new BoxReportDialog.OnReportListener() {
            @Override
            public void report(String reason) {
                reportBox(reason);
            }
        });
        inviteFriendDialog = new InviteFriendDialog(me);
        // The chosen friend's numeric id is turned into a string and sent as targetUserId by
        // recommedBox.
        inviteFriendDialog.setListener(new InviteFriendDialog.OnResultListener() {
            @Override
            public void result(FriendEntity.ListBean item) {
                recommedBox("" + item.getId());
            }
        });
        hashTv.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Before the detail loads, or when the box has no action, the long press does
                // nothing.
                if (entity == null || entity.getAction() == null) {
                    return false;
                }
                copy(entity.getAction().getActionData());
                toastCenter("复制成功");
                // Returning false leaves the long press unconsumed.
                return false;
            }
        });
    }
    
    @Override
    public void initData(JumpParameter parameter) {
        id = parameter.getInt("id");
        // An id of 0 is treated as missing, so the screen shows a notice and closes.
        if (id == 0){
            toastS(R.string.box_detail_blank);
            finish();
        }
    }
    
    @Override
    public void setEvent() {
        // Starts the load chain: the detail first, then the child list from inside its success
        // callback.
        getData();
    }
    
    @OnClick({R.id.hashTv, R.id.boxCreate, R.id.boxFocus, R.id.boxRecommend, R.id.boxReport, R.id.userLayout, R.id.missionTv})
    public void onClick(View view) {
        // All of these buttons depend on the loaded detail, so before getData succeeds each tap
        // only shows a toast.
        if (entity == null) {
            toastCenter("宝盒异常");
            return;
        }
        switch (view.getId()) {
            case R.id.hashTv:
                dialog.show();
                break;
            case R.id.boxCreate:
                // The new box gets the next type in the chain. For example, if this box is "理论宝盒",
                // BoxCreateActivity receives box "实验宝盒" and boxId set to this id. It also receives
                // this box's hire cost, total cost and index parameter as parent values, each
                // converted to a string.
                String type = entity.getBoxType();
                JumpParameter jumpParameter = new JumpParameter()
                        .put("parentHire", "" + entity.getHireCost())
                        .put("parentCost", "" + entity.getTotalCost());
                jumpParameter.put("parentParam", "" + entity.getIndexParam());
                jumpParameter.put("boxId", id);
                jumpParameter.put("box", getBoxTypes(type));
                jump(BoxCreateActivity.class, jumpParameter);
                break;
            case R.id.boxFocus:
                // The follow flag on the entity decides which request runs, and each request flips
                // that flag when it succeeds, so taps alternate between follow and unfollow.
                if (entity.isIsFollow()) {
                    delfocus();
                } else {
                    addfous();
                }
                break;
            case R.id.boxReport:
                boxReportDialog.show();
                break;
            case R.id.boxRecommend:
                // The friend list is fetched first and the picker opens afterwards; the
                // recommendation itself is sent from the dialog's result callback.
                getFriend();
                break;
            case R.id.userLayout:
                jump(ProfileActivity.class, new JumpParameter().put("id", entity.getUserInfo().getId()));
                break;
            case R.id.missionTv:
                // A "理论宝盒" links to its related task; every other type links to its related box,
                // opened in a new instance of this screen.
                if ("理论宝盒".equals(entity.getBoxType())) {
                    jump(MissionDetailActivity.class, new JumpParameter().put("id", entity.getRelationTaskId()));
                } else {
                    jump(BoxDetailActivity.class, new JumpParameter().put("id", entity.getRelationBoxId()));
                }
                break;
        }
    }
    
    /**
     * 根据当前宝盒类型，得到要创建的下一个宝盒的类型
     */
    private String getBoxTypes(String type) {
        // "检测宝盒" and any type not listed map to the empty string. For example, "实验宝盒" becomes
        // "检测宝盒".
        switch (type){
            case "理论宝盒":
                type="实验宝盒";
                break;
            case "实验宝盒":
                type="检测宝盒";
                break;
            default:
                type="";
                break;
        }
        return type;
    }
    
    private void getData() {
        OkGo.<JddResponse<BoxDetailEntity>>post(HttpUrls.BOXDETAIL)
                .params("id", id)
                .execute(new JsonCallback<JddResponse<BoxDetailEntity>>(me) {
                    @Override
                    public void onSuccess(Response<JddResponse<BoxDetailEntity>> response) {
                        // The child list is requested only after the detail succeeds, so entity is
                        // already set when its rows can be tapped.
                        if (response.body().success) {
                            setData(response.body().data);
                            getDataList();
                        } else if ("用户没有权限".equals(response.body().message)) {
                            toastCenter("登录身份已过期，请重新登录。");
                        } else {
                            toastCenter(response.body().message);
                        }
                    }
                });
    }
    
    private void getDataList() {
        OkGo.<JddResponse<MissionBoxEntity>>post(HttpUrls.BOXDETAILLIST)
                .params("id", id)
                .execute(new JsonCallback<JddResponse<MissionBoxEntity>>(me) {
                    @Override
                    public void onSuccess(Response<JddResponse<MissionBoxEntity>> response) {
                        if (response.body().success) {
                            // An empty list hides both the section header and the list, so no
                            // empty section is shown.
                            if (response.body().data.getList().size() > 0) {
                                boxTitleLayout.setVisibility(View.VISIBLE);
                                boxList.setVisibility(View.VISIBLE);
                                // Replaces the adapter's data with the returned list.
                                boxAdapter.setNewInstance(response.body().data.getList());
                            } else {
                                boxTitleLayout.setVisibility(View.GONE);
                                boxList.setVisibility(View.GONE);
                            }
                        } else if ("用户没有权限".equals(response.body().message)) {
                            toastCenter("登录身份已过期，请重新登录。");
                        } else {
                            toastCenter(response.body().message);
                        }
                    }
                });
    }
    
    private void setData(BoxDetailEntity data) {
        // Stored first because setButtonDisable further down reads the follow flag from the
        // entity.
        this.entity = data;
        Glide.with(me).load(data.getBoxImage())
                .placeholder(R.drawable.background_default)
                .error(R.drawable.background_default)
                .into(background);
        // "检测宝盒" has no next type in the chain, so the create button is hidden for it.
        if ("检测宝盒".equals(data.getBoxType())) {
            boxCreate.setVisibility(View.GONE);
        }
        // Each type gets its own tag background; any other type falls back to the default label
        // background.
        if ("检测宝盒".equals(data.getBoxType())) {
            tagTv.setBackgroundResource(R.drawable.box_labeljiance_bg);
        } else if ("实验宝盒".equals(data.getBoxType())) {
            tagTv.setBackgroundResource(R.drawable.box_labelshiyan_bg);
        } else {
            tagTv.setBackgroundResource(R.drawable.box_label_bg);
        }
        tagTv.setText(data.getBoxType());
        titleTv.setText(getString(R.string.box_detail_label_prefix) + data.getBoxName());
        numberTv.setText(data.getBoxCode());
        dateTv.setText(data.getCreatedTime());
        // The docking count is formatted into a string resource and shown through MoneyTextView.
        connectTv.setMoneyText(getString(R.string.box_detail_connect, data.getSuccessDockingTimes()));
        // Theory boxes show their task code. Other types show the related box's code, and if there
        // is no related box the field keeps its layout text.
        if ("理论宝盒".equals(data.getBoxType())) {
            missionNumber.setText(R.string.box_mission_number);
            missionTv.setText(data.getTaskCode());
        } else {
            missionNumber.setText(R.string.box_mission_number2);
            if (data.getRelationBox() != null)
                missionTv.setText(data.getRelationBox().getBoxCode());
        }
        // The button background follows the follow flag, and its label follows entity.
        setButtonDisable(boxFocus, data.isIsFollow());
        showTv.setMoneyText(getString(R.string.box_detail_show, data.getViewCount()));
        if (data.getAction() != null) {
            hashTv.setText(data.getAction().getActionData());
        } else {
            hashTv.setText("");
        }
        // The creator section appears only when user info is present; the hire cost is shown
        // inside it.
        if (data.getUserInfo() != null) {
            userLayout.setVisibility(View.VISIBLE);
            Glide.with(me).load(data.getUserInfo().getProfilePicture())
                    .placeholder(R.drawable.ic_navi_user)
                    .error(R.drawable.ic_navi_user)
                    .into(avatar);
            username.setText(data.getUserInfo().getNickname());
            subname.setText(data.getUserInfo().getLevel());
            school.setText(data.getUserInfo().getSchoolName());
            hireTv.setText(StringUtils.getPriceNoMillon(data.getHireCost()));
        } else {
            userLayout.setVisibility(View.GONE);
        }
        boxParamTv.setText(data.getIndexParam());
        boxCostTv.setText(data.getTotalCost());
        missionParamTv.setText(data.getTaskIndexParam());
        missionCostTv.setText(data.getTaskTotalCost());
        descTv.setText(data.getDescription());
        
        // The header names the type of the child boxes listed below. For example, a "理论宝盒" shows
        // "实验宝盒".
        boxTitle.setText(getString(R.string.box_subtitle, getBoxType(data.getBoxType())));
    }
    
    /**
     * Unlike getBoxTypes, an unmatched type is returned unchanged, so "检测宝盒" stays "检测宝盒" here
     * instead of becoming empty.
     */
    private String getBoxType(String boxType) {
        switch (boxType) {
            case "理论宝盒":
                boxType = "实验宝盒";
                break;
            case "实验宝盒":
                boxType = "检测宝盒";
                break;
        }
        return boxType;
    }
    
    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> baseQuickAdapter, View view, int position) {
        // Tapping a child box opens another instance of this screen for that box's id.
        jump(BoxDetailActivity.class, new JumpParameter().put("id", boxAdapter.getData().get(position).getId()));
    }
    
    private void addfous() {
        OkGo.<JddResponse<MissionDetailEntity>>post(HttpUrls.BOXADD)
                .params("boxId", id)
                .execute(new JsonCallback<JddResponse<MissionDetailEntity>>(me) {
                    @Override
                    public void onSuccess(Response<JddResponse<MissionDetailEntity>> response) {
                        if (response.body().success) {
                            // The entity is updated before setButtonDisable because that method
                            // takes its label from the entity's follow flag.
                            entity.setIsFollow(true);
                            setButtonDisable(boxFocus, true);
                            toastCenter("关注成功");
                        } else if ("用户没有权限".equals(response.body().message)) {
                            toastCenter("登录身份已过期，请重新登录。");
                        } else {
                            toastCenter(response.body().message);
                        }
                    }
                });
    }
    
    private void delfocus() {
        OkGo.<JddResponse<MissionDetailEntity>>post(HttpUrls.BOXDELETE)
                .params("boxId", id)
                .execute(new JsonCallback<JddResponse<MissionDetailEntity>>(me) {
                    @Override
                    public void onSuccess(Response<JddResponse<MissionDetailEntity>> response) {
                        if (response.body().success) {
                            // Same order as in addfous: clear the flag first so the label switches
                            // back to the follow text.
                            entity.setIsFollow(false);
                            setButtonDisable(boxFocus, false);
                            toastCenter("取消关注");
                        } else if ("用户没有权限".equals(response.body().message)) {
                            toastCenter("登录身份已过期，请重新登录。");
                        } else {
                            toastCenter(response.body().message);
                        }
                    }
                });
    }
    
    private void reportBox(String content) {
        OkGo.<JddResponse<MissionDetailEntity>>post(HttpUrls.BOXREPORT)
                .params("boxId", id)
                .params("content", content)
                .execute(new JsonCallback<JddResponse<MissionDetailEntity>>(me) {
                    @Override
                    public void onSuccess(Response<JddResponse<MissionDetailEntity>> response) {
                        if (response.body().success) {
                            // A success is shown as a tip dialog, while failures use toasts.
                            TipDialog.show("举报成功", WaitDialog.TYPE.SUCCESS);
                        } else if ("用户没有权限".equals(response.body().message)) {
                            toastCenter("登录身份已过期，请重新登录。");
                        } else {
                            toastCenter(response.body().message);
                        }
                    }
                });
    }
    
    private void setButtonDisable(TextView button, Boolean disable) {
        // The disable argument only picks the background; the label on the next lines comes from
        // entity instead.
        if (disable) {
            button.setBackground(ContextCompat.getDrawable(this, R.drawable.common_button_disable));
        } else {
            button.setBackground(ContextCompat.getDrawable(this, R.drawable.common_button_background));
        }
        // Always writes to boxFocus whatever button is passed. Because it reads entity, it needs a
        // loaded entity whose flag has already been updated.
        boxFocus.setText(entity.isIsFollow() ? "取消关注" : "关注此宝盒");
    }
    
    private void getFriend() {
        // Requests only the first page of friends, and that page is what the picker dialog lists.
        OkGo.<JddResponse<FriendEntity>>post(HttpUrls.FRIEND)
                .params("page", 1)
                .params("size", size)
                .execute(new JsonCallback<JddResponse<FriendEntity>>(me) {
                    @Override
                    public void onSuccess(Response<JddResponse<FriendEntity>> response) {
                        if (response.body().success) {
                            // The dialog is filled before it is shown, so it never opens with
                            // stale or empty data from an earlier request.
                            inviteFriendDialog.setData(response.body().data.getList());
                            inviteFriendDialog.show();
                        } else if ("用户没有权限".equals(response.body().message)) {
                            toastCenter("登录身份已过期，请重新登录。");
                        } else {
                            toastCenter(response.body().message);
                        }
                    }
                });
    }
    
    private void recommedBox(String uid) {
        OkGo.<JddResponse<FriendEntity>>post(HttpUrls.BOXRECOMMED)
                .params("boxId", id)
                .params("targetUserId", uid)
                .execute(new JsonCallback<JddResponse<FriendEntity>>(me) {
                    @Override
                    public void onSuccess(Response<JddResponse<FriendEntity>> response) {
                        // Unlike the other requests, every failure, including the permission
                        // message, is shown as an error tip dialog with the server message.
                        if (response.body().success) {
                            TipDialog.show("推荐成功", WaitDialog.TYPE.SUCCESS);
                        } else {
                            TipDialog.show(response.body().message, WaitDialog.TYPE.ERROR);
                        }
                    }
                });
    }
    
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // When a navigation bar is present, the scroll view's bottom margin is set to its height
        // so the content can scroll above it. The margin is assigned rather than added, so
        // repeated focus changes leave it the same.
        if (isNavigationBarExist(me)) {
            // The cast relies on the scroll view's parent being a CoordinatorLayout in the layout
            // file.
            CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) scoll.getLayoutParams();
            layoutParams.bottomMargin = getNavigationBarHeight();
            scoll.setLayoutParams(layoutParams);
        }
    }
}
