/*
 * Shows the signed-in user's account page: counters, avatar, a profile-completion prompt, a badge
 * for pending friend requests, and shortcuts to other screens. Each onResume either fetches user
 * info or resets the page to placeholders, depending on getLoginIndex(). The user-info callback
 * fills the views and then calls getFriend, so the badge request always follows the user-info
 * response. All taps go through one login-gated onClick that opens activities, often passing a
 * "page" index. An app-bar offset listener fades a compact thumbnail in and out, with showThumb
 * keeping it from re-animating on every scroll frame.
 */
package com.yj.yanjiu.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.kongzue.baseframework.interfaces.Layout;
import com.kongzue.baseframework.util.JumpParameter;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.yj.yanjiu.R;
import com.yj.yanjiu.entity.AddFriendEntity;
import com.yj.yanjiu.entity.UserInfoEntity;
import com.yj.yanjiu.network.HttpUrls;
import com.yj.yanjiu.network.JddResponse;
import com.yj.yanjiu.network.JsonCallback;
import com.yj.yanjiu.ui.BFragment;
import com.yj.yanjiu.ui.activity.BubbleRequestActivity;
import com.yj.yanjiu.ui.activity.MyBoxActivity;
import com.yj.yanjiu.ui.activity.MyDockingActivity;
import com.yj.yanjiu.ui.activity.MyFirendActivity;
import com.yj.yanjiu.ui.activity.MyGroupActivity;
import com.yj.yanjiu.ui.activity.MyMissionActivity;
import com.yj.yanjiu.ui.activity.ProfileActivity;
import com.yj.yanjiu.ui.activity.RankActivity;
import com.yj.yanjiu.ui.activity.RecentlyActivity;
import com.yj.yanjiu.ui.activity.RecommendMineActivity;
import com.yj.yanjiu.ui.activity.RecommendTaActivity;
import com.yj.yanjiu.ui.activity.SettingActivity;
import com.yj.yanjiu.ui.activity.UpdateUserinfoActivity;
import com.yj.yanjiu.ui.dialog.TelDialog;
import com.yj.yanjiu.ui.dialog.UpdataUserInfoDialog;
import com.yj.yanjiu.ui.view.CircleImageView;
import com.yj.yanjiu.util.SpUtils;

@Layout(R.layout.fragment_account)
public class Mian5Fragment extends BFragment {
    String s;

    @BindView(R.id.bottomLayout)
    ConstraintLayout bottomLayout;
    @BindView(R.id.coverThumb)
    ImageView coverThumb;
    @BindView(R.id.titleThumb)
    TextView titleThumb;
    @BindView(R.id.thumbLayout)
    CardView thumbLayout;
    @BindView(R.id.setting)
    ImageView setting;
    @BindView(R.id.read)
    View read;
    @BindView(R.id.bg)
    View bg;
    @BindView(R.id.avatar)
    CircleImageView avatar;
    @BindView(R.id.userName)
    TextView userName;
    @BindView(R.id.profile)
    TextView profile;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.userSign)
    TextView userSign;
    @BindView(R.id.coin)
    TextView coin;
    @BindView(R.id.focus)
    TextView focus;
    @BindView(R.id.friend)
    TextView friend;
    @BindView(R.id.recently)
    TextView recently;
    @BindView(R.id.mFocusLayout)
    LinearLayout mFocusLayout;
    @BindView(R.id.mLikeLayout)
    LinearLayout mLikeLayout;
    @BindView(R.id.mInLayout)
    LinearLayout mInLayout;
    @BindView(R.id.gFocusLayout)
    LinearLayout gFocusLayout;
    @BindView(R.id.gMadeLayout)
    LinearLayout gMadeLayout;
    @BindView(R.id.gCompanyLayout)
    LinearLayout gCompanyLayout;
    @BindView(R.id.coinLayout)
    LinearLayout coinLayout;
    @BindView(R.id.focusLayout)
    LinearLayout focusLayout;
    @BindView(R.id.friendLayout)
    LinearLayout friendLayout;
    @BindView(R.id.recentlyLayout)
    LinearLayout recentlyLayout;
    @BindView(R.id.requestLayout)
    ConstraintLayout requestLayout;
    @BindView(R.id.recomLayout)
    ConstraintLayout recomLayout;
    @BindView(R.id.rMyLayout)
    LinearLayout rMyLayout;
    @BindView(R.id.rTaLayout)
    LinearLayout rTaLayout;
    @BindView(R.id.reMyLayout)
    LinearLayout reMyLayout;
    @BindView(R.id.reTaLayout)
    LinearLayout reTaLayout;
    @BindView(R.id.oCsLayout)
    LinearLayout oCsLayout;
    @BindView(R.id.oGroupLayout)
    LinearLayout oGroupLayout;
    @BindView(R.id.oInterfaceLayout)
    LinearLayout oInterfaceLayout;
    @BindView(R.id.oRankLayout)
    LinearLayout oRankLayout;
    @BindView(R.id.topLayout)
    ConstraintLayout topLayout;
    @BindView(R.id.requestTitle)
    TextView requestTitle;
    @BindView(R.id.recomTitle)
    TextView recomTitle;
    @BindView(R.id.otherTitle)
    TextView otherTitle;
    @BindView(R.id.groupTitle)
    TextView groupTitle;
    @BindView(R.id.missionTitle)
    TextView missionTitle;
    @BindView(R.id.appBar)
    AppBarLayout appBar;
    @BindView(R.id.ctl)
    CollapsingToolbarLayout ctl;
    @BindView(R.id.accountLayout)
    ConstraintLayout accountLayout;
    @BindView(R.id.userLayout)
    LinearLayout userLayout;

    /**
     * Starts false, so the first time the bar collapses past 0.8 the thumbnail fades in, and the
     * fade-out runs only after that.
     */
    private boolean showThumb = false;
    /**
     * Both dialogs are built once in initView and reused. This one is shown from getData's
     * callback, and telDialog from the oCsLayout tap.
     */
    UpdataUserInfoDialog updataUserInfoDialog;
    TelDialog telDialog;
    /**
     * Creates the dialogs that onClick and getData use later, and attaches the app-bar listener
     * that drives thumbAnimation.
     */
    @Override
    public void initView() {
        updataUserInfoDialog = new UpdataUserInfoDialog(me);
        // The dialog's button opens UpdateUserinfoActivity, where the missing profile fields can
        // be filled in.
        updataUserInfoDialog.setListener(new UpdataUserInfoDialog.OnbtnclickListener() {
            @Override
            public void btn() {
                jump(UpdateUserinfoActivity.class);
            }
        });
        telDialog = new TelDialog(me);
        // Fade the compact thumbnail in once the app bar is mostly collapsed
        appBar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // fraction is how far the app bar has collapsed: the offset runs from 0 down to
                // -getTotalScrollRange(). For a range of 500 and an offset of -450, fraction is 0.9
                // and the thumbnail shows. If the range is 0, the float division gives NaN or
                // infinity rather than throwing. NaN fails both comparisons, so nothing changes.
                double fraction = Math.abs(verticalOffset * 1f / (appBarLayout.getTotalScrollRange() * 1f));
                // The threshold is the same in both branches, so fraction at exactly 0.8 counts as
                // expanded and hides the thumbnail.
                if (fraction > 0.8) {
                    // showThumb records the state last animated. Without this check every scroll
                    // frame past 0.8 would restart the fade. The animation runs only when fraction
                    // crosses the threshold.
                    if (!showThumb) {
                        showThumb = true;
                        thumbAnimation(showThumb);
                    }
                } else if (fraction <= 0.8) {
                    if (showThumb) {
                        showThumb = false;
                        thumbAnimation(showThumb);
                    }
                }
            }
        });
    }

    @Override
    public void initData() {

    }

    @Override
    public void setEvent() {

    }

    /**
     * Runs on every resume, so the counters refresh after returning from any screen opened by
     * onClick. The logged-out branch overwrites values that a previous logged-in visit left on
     * screen and hides the request badge. It never calls getFriend.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (getLoginIndex()) {
            getData();
        } else {
            avatar.setImageResource(R.drawable.icon_user_man);
            coin.setText("--");
            focus.setText("--");
            friend.setText("--");
            recently.setText("--");
            // Placeholder text meaning "please log in / register".
            userName.setText("请登录/注册");
            read.setVisibility(View.GONE);
        }
    }

    /**
     * One handler serves every listed id. When getLogin() is false it returns before the switch.
     * Ids with no case below, such as avatar, userLayout, recomLayout and requestLayout, do
     * nothing past that login check.
     */
    @OnClick({R.id.mFocusLayout, R.id.mLikeLayout, R.id.mInLayout, R.id.setting, R.id.avatar, R.id.gFocusLayout,
            R.id.gMadeLayout, R.id.gCompanyLayout, R.id.friendLayout, R.id.recentlyLayout, R.id.rMyLayout,
            R.id.rTaLayout, R.id.reMyLayout, R.id.reTaLayout, R.id.oCsLayout, R.id.oRankLayout, R.id.oGroupLayout,
            R.id.oInterfaceLayout, R.id.coinLayout, R.id.focusLayout, R.id.profile,
            R.id.userLayout, R.id.recomLayout, R.id.requestLayout})
    public void onClick(View v) {
        if (!getLogin()) {
            return;
        }
        switch (v.getId()) {
            case R.id.mFocusLayout:
                // MyMissionActivity tabs are chosen by index: mInLayout opens 0, mFocusLayout 1
                // and mLikeLayout 2.
                jump(MyMissionActivity.class, new JumpParameter().put("page", 1));
                break;

            case R.id.mLikeLayout:
                jump(MyMissionActivity.class, new JumpParameter().put("page", 2));
                break;

            case R.id.mInLayout:
                jump(MyMissionActivity.class, new JumpParameter().put("page", 0));
                break;

            case R.id.setting:
                jump(SettingActivity.class);
                break;

            case R.id.gFocusLayout:
                // MyBoxActivity uses the same scheme: gMadeLayout opens 0, gFocusLayout 1 and
                // gCompanyLayout 2.
                jump(MyBoxActivity.class, new JumpParameter().put("page", 1));
                break;

            case R.id.gMadeLayout:
                jump(MyBoxActivity.class, new JumpParameter().put("page", 0));
                break;

            case R.id.gCompanyLayout:
                jump(MyBoxActivity.class, new JumpParameter().put("page", 2));
                break;

            case R.id.friendLayout:
                jump(MyFirendActivity.class);
                break;

            case R.id.recentlyLayout:
                jump(RecentlyActivity.class);
                break;

            case R.id.rMyLayout:
                // Index 0 opens the user's own bubble requests, 1 the other tab of
                // BubbleRequestActivity.
                jump(BubbleRequestActivity.class, new JumpParameter().put("page", 0));
                break;

            case R.id.rTaLayout:
                jump(BubbleRequestActivity.class, new JumpParameter().put("page", 1));
                break;

            case R.id.reMyLayout:
                jump(RecommendMineActivity.class);
                break;

            case R.id.reTaLayout:
                jump(RecommendTaActivity.class);
                break;

            case R.id.oCsLayout:
                telDialog.show();
                break;

            case R.id.oRankLayout:
                jump(RankActivity.class);
                break;

            case R.id.oGroupLayout:
                jump(MyGroupActivity.class);
                break;

            case R.id.oInterfaceLayout:
                jump(MyDockingActivity.class);
                break;

            case R.id.coinLayout:
                jump(ProfileActivity.class);
                break;

            case R.id.focusLayout:
                // The focus counter opens the same page as gMadeLayout, MyBoxActivity page 0.
                jump(MyBoxActivity.class,new JumpParameter().put("page",0));
                break;

            case R.id.profile:
                // The profile text and coinLayout both lead to ProfileActivity.
                jump(ProfileActivity.class);
                break;
        }
    }

    /**
     * Fades the card and its title together to fully shown (1) or hidden (0). Calling
     * animate().alpha again on a view replaces its running alpha animation, so a quick reversal
     * fades from the current alpha rather than jumping.
     */
    private void thumbAnimation(boolean show) {
        if (show) {
            thumbLayout.animate().alpha(1).start();
            titleThumb.animate().alpha(1).start();
        } else {
            thumbLayout.animate().alpha(0).start();
            titleThumb.animate().alpha(0).start();
        }

    }

    /**
     * Requests page 1 of non-friend entries (isMyFriend false) with the inherited size. It uses
     * only the reported total: any total above 0 shows the read badge, otherwise the badge is
     * hidden.
     */
    private void getFriend() {
        OkGo.<JddResponse<AddFriendEntity>>post(HttpUrls.FRIEND)
                .params("page", 1)
                .params("size", size)
                .params("isMyFriend", false)
                .execute(new JsonCallback<JddResponse<AddFriendEntity>>(me) {
                    @Override
                    public void onSuccess(Response<JddResponse<AddFriendEntity>> response) {
                        if (response.body().success) {
                            if (response.body().data.getTotal()>0){
                                read.setVisibility(View.VISIBLE);
                            }else{
                                read.setVisibility(View.GONE);
                            }
                        } else {
                            // Turns the server's "user has no permission" message into a toast
                            // asking the user to log in again, because the session has expired.
                            // Any other failure message is shown as received.
                            if ("用户没有权限".equals(response.body().message)) {
                                toastCenter("登录身份已过期，请重新登录。");
                            } else {
                                toastCenter(response.body().message);
                            }
                        }
                    }
                });
    }

    /**
     * Posts the uid stored by SpUtils to the user-info endpoint. On success it fills the four
     * counters and the name, stores the nickname, checks for a complete profile and loads the
     * avatar. Both outcomes then chain into getFriend.
     */
    private void getData() {
        OkGo.<JddResponse<UserInfoEntity>>post(HttpUrls.USERINFO)
                .params("id", SpUtils.getUid(me))
                .execute(new JsonCallback<JddResponse<UserInfoEntity>>(me) {
                    @Override
                    public void onSuccess(Response<JddResponse<UserInfoEntity>> response) {
                        if (response.body().success) {
                            UserInfoEntity userInfoEntity = response.body().data;
                            // Concatenating with "" turns each value into a String. This selects
                            // the CharSequence overload of setText, which matters if a getter
                            // returns an int, because setText(int) would treat the number as a
                            // resource id.
                            coin.setText("" + response.body().data.getPoints());
                            focus.setText("" + response.body().data.getBoxCount());
                            friend.setText("" + response.body().data.getNumOfFriends());
                            recently.setText("" + response.body().data.getNumOfViews());
                            userName.setText(response.body().data.getNickname());
                            // Stores the nickname through SpUtils.setRelaName so it persists
                            // beyond this fragment.
                            SpUtils.setRelaName(me, userInfoEntity.getNickname());
                            // The dialog appears if any of these four fields fails the inherited
                            // isNull check. getData runs on each resume, so the prompt returns on
                            // every visit until all four are filled.
                            if (isNull(userInfoEntity.getEducation())
                                    || isNull(userInfoEntity.getSchoolName())
                                    || isNull(userInfoEntity.getLocation())
                                    || isNull(userInfoEntity.getProfilePicture())
                            ) {
                                updataUserInfoDialog.show();
                            }
                            // Replaces the icon_user_man placeholder set by the logged-out branch
                            // with the server's picture.
                            Glide.with(me).load(response.body().data.getProfilePicture()).into(avatar);
                        } else {
                            if ("用户没有权限".equals(response.body().message)) {
                                toastCenter("登录身份已过期，请重新登录。");
                            } else {
                                toastCenter(response.body().message);
                            }
                        }
                        // Sits outside the success check, so the badge request is sent even when
                        // user info fails. Placing it here makes it wait for the first response
                        // instead of racing it.
                        getFriend();
                    }
                });
    }
}
