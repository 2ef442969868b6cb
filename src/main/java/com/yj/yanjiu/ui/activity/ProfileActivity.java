/*
 * Shows a user's profile page, either the signed-in user's own or someone else's, and lets the
 * viewer edit, chat, open the user's box, invite the user to a group, or add or remove them as a
 * friend. initData picks the mode from the "id" jump parameter and builds the dialogs. Each
 * onResume calls getData, whose success path runs setData to fill the views and store the loaded
 * entity. Click handlers and the network callbacks share userId and entity, and any action that
 * reads entity waits until the first load has filled it.
 */
package com.yj.yanjiu.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.android.material.appbar.AppBarLayout;
import com.kongzue.baseframework.interfaces.DarkStatusBarTheme;
import com.kongzue.baseframework.interfaces.Layout;
import com.kongzue.baseframework.interfaces.NavigationBarBackgroundColor;
import com.kongzue.baseframework.util.JumpParameter;
import com.kongzue.dialogx.dialogs.MessageDialog;
import com.kongzue.dialogx.dialogs.TipDialog;
import com.kongzue.dialogx.dialogs.WaitDialog;
import com.kongzue.dialogx.interfaces.OnDialogButtonClickListener;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.tencent.qcloud.tuicore.TUICore;
import com.yj.yanjiu.R;
import com.yj.yanjiu.entity.GroupCreateEntity;
import com.yj.yanjiu.entity.UserInfoEntity;
import com.yj.yanjiu.network.HttpUrls;
import com.yj.yanjiu.network.JddResponse;
import com.yj.yanjiu.network.JsonCallback;
import com.yj.yanjiu.ui.BActivity;
import com.yj.yanjiu.ui.dialog.AuthenticationDialog;
import com.yj.yanjiu.ui.dialog.AuthenticationReasonDialog;
import com.yj.yanjiu.ui.dialog.InviteGroupDialog;
import com.yj.yanjiu.ui.dialog.UpdataUserInfoDialog;
import com.yj.yanjiu.ui.view.CircleImageView;
import com.yj.yanjiu.ui.view.LabelGroup;
import com.yj.yanjiu.util.SpUtils;

import java.util.List;

/**
 * The annotations give the layout resource, dark status bar icons and a black navigation bar to
 * the base framework.
 */
@Layout(R.layout.activity_profile)
@DarkStatusBarTheme(true)
@NavigationBarBackgroundColor(r = 0, g = 0, b = 0)
public class ProfileActivity extends BActivity {


    /**
     * ButterKnife fills these fields from the views with matching ids in activity_profile.
     */
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.back2)
    ImageView back2;
    @BindView(R.id.avatar)
    CircleImageView avatar;
    @BindView(R.id.userName)
    TextView userName;
    @BindView(R.id.tab1)
    TextView tab1;
    @BindView(R.id.tab2)
    TextView tab2;
    @BindView(R.id.tab3)
    TextView tab3;
    @BindView(R.id.tab4)
    TextView tab4;
    @BindView(R.id.tab5)
    TextView tab5;
    @BindView(R.id.appBar)
    AppBarLayout appBar;
    @BindView(R.id.category)
    TextView category;
    @BindView(R.id.update)
    TextView update;
    @BindView(R.id.signContent)
    TextView signContent;
    @BindView(R.id.pointTv)
    TextView pointTv;
    @BindView(R.id.levelTv)
    TextView levelTv;
    @BindView(R.id.hobbyTitle)
    TextView hobbyTitle;
    @BindView(R.id.labelGroup)
    LabelGroup labelGroup;
    @BindView(R.id.detailTitle)
    TextView detailTitle;
    @BindView(R.id.detailGuide)
    Guideline detailGuide;
    @BindView(R.id.nickname)
    TextView nickname;
    @BindView(R.id.authentication)
    TextView authentication;
    @BindView(R.id.source)
    TextView source;
    @BindView(R.id.school)
    TextView school;
    @BindView(R.id.major)
    TextView major;
    @BindView(R.id.level)
    TextView level;
    @BindView(R.id.point)
    TextView point;
    @BindView(R.id.detailLayout)
    ConstraintLayout detailLayout;
    @BindView(R.id.growthTitle)
    TextView growthTitle;
    @BindView(R.id.growthGuide)
    Guideline growthGuide;
    @BindView(R.id.accountLayout)
    ConstraintLayout accountLayout;
    @BindView(R.id.authenticationimg)
    ImageView authenticationimg;
    @BindView(R.id.sex)
    TextView sex;
    @BindView(R.id.birth)
    TextView birth;
    @BindView(R.id.education)
    TextView education;
    @BindView(R.id.titleThumb)
    TextView titleThumb;
    @BindView(R.id.scrollView)
    NestedScrollView scrollView;
    @BindView(R.id.sign)
    TextView sign;
    @BindView(R.id.divider)
    View divider;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.growthLayout)
    ConstraintLayout growthLayout;
    @BindView(R.id.hobbyLayout)
    ConstraintLayout hobbyLayout;
    @BindView(R.id.topLayout)
    ConstraintLayout topLayout;
    @BindView(R.id.controlLayout)
    ConstraintLayout controlLayout;

    @BindView(R.id.update2)
    TextView update2;
    @BindView(R.id.userLayout)
    LinearLayout userLayout;
    @BindView(R.id.userInvite)
    Button userInvite;
    @BindView(R.id.userMessage)
    Button userMessage;
    @BindView(R.id.userBox)
    Button userBox;
    @BindView(R.id.tab6)
    TextView tab6;
    @BindView(R.id.tab7)
    TextView tab7;
    @BindView(R.id.authenticationLine)
    RelativeLayout authenticationLine;
    @BindView(R.id.addFriend)
    TextView addFriend;
    @BindView(R.id.bg)
    View bg;


    /**
     * After initData this always holds a real user id, the signed-in uid when viewing one's own
     * page, so later checks compare it directly with SpUtils.getUid.
     */
    private int userId;

    @Override
    public void initView() {
        setStatus(me, R.color.colorPrimary);
    }

    @Override
    public void initData(JumpParameter paramer) {
        // An id equal to the signed-in uid is reset to 0 so it falls into the same own-profile
        // branch as an id of 0. For example, if uid 42 opens id 42, userId becomes 0 and then 42
        // again, with the friend and control buttons hidden.
        userId = paramer.getInt("id");
        if (userId == SpUtils.getUid(me)) {
            userId = 0;
        }
        if (userId == 0) {
            userId = SpUtils.getUid(me);
            controlLayout.setVisibility(View.GONE);
            addFriend.setVisibility(View.GONE);
        } else {
            // On someone else's page both edit entries are hidden and the chat, box, invite and
            // friend controls are shown.
            update2.setVisibility(View.GONE);
            update.setVisibility(View.GONE);
            controlLayout.setVisibility(View.VISIBLE);
            addFriend.setVisibility(View.VISIBLE);
        }

        // These dialogs are shown from setData, so they must exist before the first profile
        // response arrives.
        authenticationDialog = new AuthenticationDialog(me);
        authenticationDialog.setListener(new AuthenticationDialog.OnbtnclickListener() {
            @Override
            public void btn() {
                jump(AuthenticationActivity.class);
            }
        });
        updataUserInfoDialog = new UpdataUserInfoDialog(me);
        updataUserInfoDialog.setListener(new UpdataUserInfoDialog.OnbtnclickListener() {
            @Override
            public void btn() {
                jump(UpdateUserinfoActivity.class);
            }
        });
        labelGroup.disableDelete();


        // The app bar appears only once the page has scrolled at least 10 pixels. A scrollY of 9
        // hides it and 10 shows it.
        scrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                if (scrollY >= 10) {
                    appBar.setVisibility(View.VISIBLE);
                } else {
                    appBar.setVisibility(View.GONE);
                }
            }
        });

        dialog = new InviteGroupDialog(me);


        // The group picked in the invite dialog is passed by id to inviteGroup, which invites the
        // profile's userId into it.
        dialog.setListener(new InviteGroupDialog.OnResultListener() {
            @Override
            public void result(GroupCreateEntity.ListBean group) {
                inviteGroup(group.getId());
            }
        });

        authenticationReasonDialog = new AuthenticationReasonDialog(me);
        authenticationReasonDialog.setListener(new AuthenticationReasonDialog.OnbtnclickListener() {
            @Override
            public void btn() {
                jump(AuthenticationActivity.class);

            }
        });
    }

    AuthenticationDialog authenticationDialog;
    AuthenticationReasonDialog authenticationReasonDialog;
    UpdataUserInfoDialog updataUserInfoDialog;

    /**
     * Fetches the profile for userId. On success setData fills the page; the message "用户没有权限" is
     * turned into a fixed login-expired toast, and any other failure shows the server message as
     * is.
     */
    private void getData() {
        PostRequest post = OkGo.post(HttpUrls.USERINFO);
        post.params("id", userId);
        post.execute(new JsonCallback<JddResponse<UserInfoEntity>>(me) {
            @Override
            public void onSuccess(final Response<JddResponse<UserInfoEntity>> response) {
                if (response.body().success) {
                    setData(response.body().data);
                } else if ("用户没有权限".equals(response.body().message)) {
                    toastCenter("登录身份已过期，请重新登录。");
                } else {
                    toastCenter(response.body().message);
                }
            }
        });
    }

    /**
     * Sends the chosen group as corpsId and the viewed user as userId, then shows a success tip or
     * the same error toasts as getData.
     */
    private void inviteGroup(int groupid) {
        PostRequest post = OkGo.post(HttpUrls.INVITEGROUP);
        post.params("corpsId", groupid);
        post.params("userId", userId);
        post.execute(new JsonCallback<JddResponse<UserInfoEntity>>(me) {
            @Override
            public void onSuccess(final Response<JddResponse<UserInfoEntity>> response) {
                if (response.body().success) {
                    TipDialog.show("邀请成功", WaitDialog.TYPE.SUCCESS);
                } else if ("用户没有权限".equals(response.body().message)) {
                    toastCenter("登录身份已过期，请重新登录。");
                } else {
                    toastCenter(response.body().message);
                }
            }
        });
    }

    /**
     * Stays null until the first successful getData, which is why several click cases skip their
     * action while it is null.
     */
    UserInfoEntity entity;

    /**
     * Each response replaces the stored entity and redraws every field, so calling this again on
     * resume shows fresh data.
     */
    private void setData(final UserInfoEntity entity) {
        this.entity = entity;
        Glide.with(me).load(entity.getProfilePicture()).placeholder(R.drawable.ic_navi_user).into(avatar);
        userName.setText(entity.getNickname());
        titleThumb.setText(entity.getNickname() + "的个人主页");
        category.setText(entity.getLocation());
        signContent.setText(entity.getSignature());
        // Concatenating with an empty string turns the points value into text before it is set.
        pointTv.setText("" + entity.getPoints());
        levelTv.setText(entity.getLevel());
        nickname.setText(entity.getNickname());
        // Only the exact strings MALE and FEMALE map to a gender label; any other value, including
        // null, shows 保密.
        if ("MALE".equals(entity.getGender())) {
            sex.setText("男");
        } else if ("FEMALE".equals(entity.getGender())) {
            sex.setText("女");
        } else {
            sex.setText("保密");
        }

        // Only the exact status UNAUTHORIZED counts as unverified; any other value shows the
        // verified badge.
        if ("UNAUTHORIZED".equals(entity.getAuthStatus())) {
            authentication.setText("未认证");
            authentication.setBackground(getDrawable(R.drawable.noauthenticationbg));
            authenticationimg.setVisibility(View.GONE);
            // The prompt shows only on one's own page. It is the plain dialog when no reason is
            // given, and the reason dialog when the server sent one. Since data reloads on every
            // resume, it shows again each time the page returns while still unverified.
            if (userId == SpUtils.getUid(me)) {
                if (isNull(entity.getUnauthorizedReason())) {
                    authenticationDialog.show();
                } else {
                    authenticationReasonDialog.setData(entity.getUnauthorizedReason());
                    authenticationReasonDialog.show();
                }
            }
        } else {
            authentication.setBackground(getDrawable(R.drawable.authenticationbg));
            authenticationimg.setVisibility(View.VISIBLE);
            authentication.setText("已认证");
        }


        // On one's own page, missing education, school, location or avatar brings up the prompt to
        // complete the profile, again on every load until all four are filled.
        if (userId == SpUtils.getUid(me)) {
            //用户信息是否完善
            if (isNull(entity.getEducation())
                    || isNull(entity.getSchoolName())
                    || isNull(entity.getLocation())
                    || isNull(entity.getProfilePicture())) {
                updataUserInfoDialog.show();
            }
        }

        // The friend button's text and style follow isIsFriend; delFriend repeats the not-friend
        // styling after a successful removal.
        if (entity.isIsFriend()) {
            addFriend.setText("取消好友");
            addFriend.setBackground(getDrawable(R.drawable.user_delfriend));
            addFriend.setTextColor(getColorS(R.color.disable_delfriend));
        } else {
            addFriend.setText("添加好友");
            addFriend.setTextColor(getColorS(R.color.colorPrimary));
            addFriend.setBackground(getDrawable(R.drawable.mission_button_background));
        }

        birth.setText(entity.getBirthDate());
        source.setText(getText(entity.getSource()));
        school.setText(entity.getSchoolName());
        // The major name is followed by a tab and two spaces only when present. For example, major
        // "Math" gives "Math\t  " plus the grade text, and an empty major leaves just the grade
        // text.
        String majorText = "";
        if (!isNull(entity.getMajorName())) {
            majorText = entity.getMajorName() + "\t  ";
        }
        major.setText(majorText + getGradeText(entity.getGrade()));

        // Education is trimmed before it is passed to getText; an empty value clears the field
        // instead.
        if (!isNull(entity.getEducation())) {
            education.setText(getText(entity.getEducation().trim()));
        } else {
            education.setText("");
        }

        List<UserInfoEntity.InterestTagListBean> interestTagList = entity.getInterestTagList();
        // Old tags are cleared first so that reloading on each resume does not add the same labels
        // twice.
        labelGroup.clearTags();
        for (UserInfoEntity.InterestTagListBean item : interestTagList) {
            labelGroup.addLabel(item.getTitle());
        }
    }

    /**
     * Reloading here means changes made in another screen, such as the profile editor, show up on
     * return.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getData();
    }

    @Override
    public void setEvent() {

    }


    @OnClick({R.id.update, R.id.back, R.id.back2, R.id.userMessage, R.id.userBox, R.id.userInvite, R.id.update2, R.id.addFriend, R.id.authenticationLine})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.update:
            case R.id.update2:
                jump(UpdateUserinfoActivity.class);
                break;
            case R.id.back:
            case R.id.back2:
                finish();
                break;
            // Chat and box both need the loaded entity's id and nickname, so they do nothing until
            // getData has succeeded.
            case R.id.userMessage:
                if (entity == null) {
                    break;
                }
                startChatActivity();
                break;
            case R.id.userBox:
                if (entity == null) {
                    break;
                }
                jump(HeBoxActivity.class,
                        new JumpParameter().put("id", entity.getId()).put("name", entity.getNickname()));
                break;
            // The invite does not need entity because it only uses userId, which initData has
            // already set.
            case R.id.userInvite://邀请加入小组
                getMyGroup();
                break;
            case R.id.addFriend:
                // Until the profile has loaded, whether they are friends is not known.
                if (entity == null) {
                    break;
                }
                if (entity.isIsFriend()) {//删除好友
                    // Removal asks for confirmation first; adding a friend sends the request at
                    // once.
                    MessageDialog.show("提示", "确认删除好友吗", "确认", "取消")
                            .setOkButtonClickListener(new OnDialogButtonClickListener<MessageDialog>() {
                                @Override
                                public boolean onClick(MessageDialog baseDialog, View v) {
                                    delFriend();
                                    return false;
                                }
                            })
                    ;
                } else {
                    addFriend();
                }
                break;
            case R.id.authenticationLine://用户认证
                // Only the signed-in user, on their own loaded and unverified profile, is sent to
                // verification from this row.
                if (SpUtils.getUid(me) == userId && entity != null && "UNAUTHORIZED".equals(entity.getAuthStatus())) {
                    jump(AuthenticationActivity.class);
                }
                break;
        }
    }

    /**
     * Built in initData; getMyGroup fills it with the groups that can be offered and shows it.
     */
    InviteGroupDialog dialog;


    /**
     * Sends a friend request for userId. A success only shows a tip and leaves entity and the
     * button as they are, so the button changes only after a later load.
     */
    private void addFriend() {
        PostRequest post = OkGo.post(HttpUrls.ADDFRIEND);
        post.params("userId", userId);
        post.execute(new JsonCallback<JddResponse<UserInfoEntity>>(me) {
            @Override
            public void onSuccess(final Response<JddResponse<UserInfoEntity>> response) {
                if (response.body().success) {
                    TipDialog.show("申请成功", WaitDialog.TYPE.SUCCESS);
                } else {
                    toastCenter(response.body().message);
                }
            }
        });
    }

    /**
     * Removes userId as a friend. On success the stored flag is cleared and the button is
     * restyled, so the next tap goes to addFriend without reloading.
     */
    private void delFriend() {
        PostRequest post = OkGo.post(HttpUrls.DELFRIEND);
        post.params("id", userId);
        post.execute(new JsonCallback<JddResponse<UserInfoEntity>>(me) {
            @Override
            public void onSuccess(final Response<JddResponse<UserInfoEntity>> response) {
                if (response.body().success) {
                    TipDialog.show("删除成功", WaitDialog.TYPE.SUCCESS);
                    entity.setIsIsFriend(false);
                    addFriend.setText("添加好友");
                    addFriend.setTextColor(getColorS(R.color.colorPrimary));
                    addFriend.setBackground(getDrawable(R.drawable.mission_button_background));
                } else if ("用户没有权限".equals(response.body().message)) {
                    toastCenter("登录身份已过期，请重新登录。");
                } else {
                    toastCenter(response.body().message);
                }
            }
        });
    }


    /**
     * 进入单聊界面
     */
    private void startChatActivity() {
        // chatType 1 with the user's id as a string for chatId opens a one-to-one chat titled with
        // the nickname. This is only reached after onClick has checked that entity is loaded.
        Bundle bundle = new Bundle();
        bundle.putInt("chatType", 1);
        //好友的chatId为好友的userId
        bundle.putString("chatId", "" + entity.getId());
        //设置聊天标题
        bundle.putString("chatName", entity.getNickname());

        TUICore.startActivity("TUIC2CChatActivity", bundle);
    }

    /**
     * Asks the server for the groups, with their invite status for memberId userId, then loads the
     * list into the invite dialog and shows it. Failures use the same toasts as getData.
     */
    private void getMyGroup() {
        PostRequest post = OkGo.post(HttpUrls.GROUPINVITESTATUSNEW);
        post.params("memberId", userId);
        post.execute(new JsonCallback<JddResponse<GroupCreateEntity>>(me) {
            @Override
            public void onSuccess(final Response<JddResponse<GroupCreateEntity>> response) {
                if (response.body().success) {

                    dialog.setData(response.body().data.getList());
                    dialog.show();

                } else if ("用户没有权限".equals(response.body().message)) {
                    toastCenter("登录身份已过期，请重新登录。");
                } else {
                    toastCenter(response.body().message);
                }
            }
        });
    }
}
