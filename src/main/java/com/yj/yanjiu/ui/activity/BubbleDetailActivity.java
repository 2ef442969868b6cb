/*
 * Shows one bubble's detail screen and lets the user act on it: collect it, forward it, report it,
 * apply to join it, open its group chat, and, for the owner, invite or remove members. The bubble
 * id comes from the launch parameters. setEvent posts it to one of two detail endpoints, and
 * setData copies the response into the views and into the shared field entiy. The click handlers,
 * the popup menu and the dialogs all read entiy. Every network call reloads the detail or patches
 * entiy and the related views itself. The WebView renders the bubble's HTML, and its fullscreen
 * video view is added straight to the window manager.
 */
package com.yj.yanjiu.ui.activity;

import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.example.zhouwei.library.CustomPopWindow;
import com.google.android.flexbox.AlignItems;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.kongzue.baseframework.interfaces.DarkStatusBarTheme;
import com.kongzue.baseframework.interfaces.Layout;
import com.kongzue.baseframework.interfaces.NavigationBarBackgroundColor;
import com.kongzue.baseframework.util.JumpParameter;
import com.kongzue.dialogx.dialogs.TipDialog;
import com.kongzue.dialogx.dialogs.WaitDialog;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.tencent.qcloud.tuikit.tuicontact.util.ContactUtils;
import com.yj.yanjiu.R;
import com.yj.yanjiu.entity.BubbleDetailEntiy;
import com.yj.yanjiu.entity.FriendEntity;
import com.yj.yanjiu.entity.ParseEntity;
import com.yj.yanjiu.network.HttpUrls;
import com.yj.yanjiu.network.JddResponse;
import com.yj.yanjiu.network.JsonCallback;
import com.yj.yanjiu.ui.BActivity;
import com.yj.yanjiu.ui.adapter.BubbleLabelAdapter;
import com.yj.yanjiu.ui.adapter.BubbleMemberAdapter;
import com.yj.yanjiu.ui.dialog.BubbleRemoveDialog;
import com.yj.yanjiu.ui.dialog.BubbleReportDialog;
import com.yj.yanjiu.ui.dialog.InviteFriendDialog;
import com.yj.yanjiu.ui.dialog.SendObjectShareDialog;
import com.yj.yanjiu.ui.view.CircleProgress;
import com.yj.yanjiu.ui.view.MoneyTextView;
import com.yj.yanjiu.util.BitmapUtils;
import com.yj.yanjiu.util.SpUtils;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * entiy stays null until the first detail response arrives, so the handlers that read it either
 * check for null or can only be reached from views that data has filled.
 */
@DarkStatusBarTheme(true)
@Layout(R.layout.activity_bubble_detail)
@NavigationBarBackgroundColor(r = 0, g = 0, b = 0)
public class BubbleDetailActivity extends BActivity implements OnItemChildClickListener {

    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.titlemore)
    ImageView titlemore;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.cover)
    ImageView cover;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.nickname)
    TextView nickname;
    @BindView(R.id.date)
    TextView date;
    @BindView(R.id.school)
    TextView school;
    @BindView(R.id.memberStr)
    TextView memberStr;
    @BindView(R.id.contentStr)
    TextView contentStr;
    @BindView(R.id.membermore)
    ImageView membermore;
    @BindView(R.id.content)
    WebView content;
    @BindView(R.id.recycleMember)
    RecyclerView recycleMember;
    @BindView(R.id.recycleLabel)
    RecyclerView recycleLabel;
    @BindView(R.id.dateStr)
    TextView dateStr;
    @BindView(R.id.submit)
    Button submit;
    @BindView(R.id.circle1)
    CircleProgress circle1;
    @BindView(R.id.circle2)
    CircleProgress circle2;
    @BindView(R.id.circle3)
    CircleProgress circle3;
    @BindView(R.id.circle4)
    CircleProgress circle4;
    @BindView(R.id.circle1Tv)
    TextView circle1Tv;
    @BindView(R.id.circle2Tv)
    TextView circle2Tv;
    @BindView(R.id.circle3Tv)
    TextView circle3Tv;
    @BindView(R.id.circle4Tv)
    TextView circle4Tv;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.memberTitle)
    MoneyTextView memberTitle;
    @BindView(R.id.progressLine)
    LinearLayout progressLine;
    @BindView(R.id.submitLine)
    LinearLayout submitLine;
    /**
     * Holds either the first three members (collapsed) or all of them (expanded), depending on
     * showBottom.
     */
    private BubbleMemberAdapter adapter;
    private BubbleLabelAdapter bubbleLabelAdapter;
    /**
     * Last detail loaded from the server; setButtonDisable and the collect calls also change its
     * stateCode and collect fields locally, without reloading.
     */
    BubbleDetailEntiy entiy;
    /**
     * True while the member list is expanded; membermore flips it and swaps the arrow icon to
     * match.
     */
    private boolean showBottom = false;
    /**
     * Items of the title-bar popup menu; setData and the collect calls rewrite the collect label
     * to match entiy.getCollect().
     */
    private TextView collect;
    private TextView zhuanfa;
    private TextView report;
    BubbleReportDialog dialog;
    CustomPopWindow popWindow;
    InviteFriendDialog inviteFriendDialog;
    BubbleRemoveDialog removeDialog;
    SendObjectShareDialog shareDialog;


    /**
     * Window manager the WebView's fullscreen video view is added to and removed from, outside the
     * activity's own layout.
     */
    private WindowManager windowManager;

    /**
     * Bubble id sent with every request; 0 means the launch parameters carried none, and initData
     * then tries the intent extras.
     */
    private int id;


    /**
     * Reapplies the immersive flags to a video that is still fullscreen when the activity comes
     * back to the foreground.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (fullScreenView != null)
            fullScreen(fullScreenView);
    }

    private void fullScreen(View view) {
        // Only API 19 exactly gets IMMERSIVE_STICKY; other levels get the same hide flags without
        // it, so a touch can bring the navigation bar back.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
            //注意该标志是 SDK 19 添加的
            view.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    //隐藏虚拟按键
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LOW_PROFILE
            );
        } else {
            view.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LOW_PROFILE);
        }
    }

    /**
     * Non-null only while a WebView video is shown fullscreen; onResume and onBackPressed both
     * decide what to do from it.
     */
    private View fullScreenView =null;
    /**
     * Callback handed over by onShowCustomView; telling it the view was hidden lets the WebView
     * return the video to the page.
     */
    private WebChromeClient.CustomViewCallback fullScreenCallback;

    /**
     * Back first leaves fullscreen video: the view is removed at once and the WebView is told, and
     * only when no video is fullscreen does back close the screen.
     */
    @Override
    public void onBackPressed() {
        if (this.fullScreenView != null) {
            this.windowManager.removeViewImmediate(this.fullScreenView);
            this.fullScreenView = null;
            this.fullScreenCallback.onCustomViewHidden();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void initView() {
        initToolBar("泡泡详情");
        titlemore.setVisibility(View.VISIBLE);
        // Hardware acceleration is switched on for the window because HTML5 video in a WebView
        // needs it to play.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);


        WebSettings webSetting = content.getSettings();
        // 允许使用js代码
        webSetting.setJavaScriptEnabled(true);
        // Single-column layout together with a wide viewport and overview mode makes the HTML fit
        // the screen width.
        webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSetting.setUseWideViewPort(true);
        // Embedded media starts only after a user gesture, not on page load.
        webSetting.setMediaPlaybackRequiresUserGesture(true);
        // Compatibility mode lets a secure page load some insecure sub-resources, such as images,
        // instead of blocking all of them.
        webSetting.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        webSetting.setAllowContentAccess(true);
        webSetting.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSetting.setDomStorageEnabled(true);
        webSetting.setAppCacheEnabled(true);
        webSetting.setLoadWithOverviewMode(true);
        webSetting.setDatabaseEnabled(true);
        webSetting.setLoadsImagesAutomatically(true);

        windowManager = getWindowManager();
        // The chrome client handles the HTML fullscreen request by lifting the video view into its
        // own window layer.
        content.setWebChromeClient(new WebChromeClient() {
            private View myView = null;

            @Override
            public void onShowCustomView(View view, CustomViewCallback callback) {
                //查找当前view的parent
                ViewGroup parent = (ViewGroup) view.getParent();
                //设置所添加view的背景颜色
                view.setBackgroundColor(me.getResources().getColor(R.color.black));
                myView = view;
                //添加要全屏播放的VideoView
                BubbleDetailActivity.this.windowManager.addView(view, new WindowManager.LayoutParams(
                        WindowManager.LayoutParams.TYPE_APPLICATION
                ));
                //设置是全屏显示
                fullScreen(view);
                // Stored so that onResume and onBackPressed can find the view, and so the callback
                // can later be told the view was hidden.
                fullScreenView = view;
                fullScreenCallback = callback;
            }

            //退出全屏，移除主布局内放大显示的视图，并将其设置为空
            @Override
            public void onHideCustomView() {
                // The null check avoids removing the view twice when back has already removed it
                // and cleared the field.
                if (fullScreenView != null) {
                    windowManager.removeViewImmediate(fullScreenView);
                    fullScreenView = null;
                }
            }
        });


    }

    @Override
    public void initData(JumpParameter paramer) {
        // The JumpParameter id takes precedence; an id of 0 falls back to the "id" extra on the
        // intent, which also defaults to 0.
        id = paramer.getInt("id");
        if (id == 0) {
            if (getIntent().getExtras() == null) {
                finish();
            }
            // If reading the extras throws, the user sees an error toast and the screen closes.
            try {
                id = getIntent().getExtras().getInt("id", 0);
            } catch (Exception e) {
                toastCenter("泡泡异常");
                finish();
            }
        }
        // Members are laid out in wrapping rows, so a row breaks wherever the avatars stop
        // fitting.
        adapter = new BubbleMemberAdapter(R.layout.recycler_bubble_member, null);
        FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(this);
        //设置主轴排列方式
        flexboxLayoutManager.setFlexWrap(FlexWrap.WRAP);
        flexboxLayoutManager.setFlexDirection(FlexDirection.ROW);
        flexboxLayoutManager.setAlignItems(AlignItems.STRETCH);

        recycleMember.setLayoutManager(flexboxLayoutManager);
        recycleMember.setAdapter(adapter);
        adapter.setOnItemChildClickListener(this);

        // Subject labels sit in a fixed five-column grid.
        bubbleLabelAdapter = new BubbleLabelAdapter(R.layout.item_bubblelabel, null);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(me, 5);
        recycleLabel.setLayoutManager(gridLayoutManager);
        recycleLabel.setAdapter(bubbleLabelAdapter);

        // Report text typed in the dialog goes to reportComment, which refuses empty input.
        dialog = new BubbleReportDialog(me);
        dialog.setListener(new BubbleReportDialog.OnReportListener() {
            @Override
            public void report(String context) {
                reportComment(context);
            }
        });
        // A friend picked in the invite dialog is sent to addMember; the dialog's list is filled
        // by getFriend.
        inviteFriendDialog = new InviteFriendDialog(me);
        inviteFriendDialog.setListener(new InviteFriendDialog.OnResultListener() {
            @Override
            public void result(FriendEntity.ListBean bean) {
                addMember(bean);
            }
        });
        removeDialog = new BubbleRemoveDialog(me);
        // Removal is refused on the client when the chosen member's id equals the logged-in user's
        // id; any other choice removes that member by position.
        removeDialog.setListener(new BubbleRemoveDialog.OnResultListener() {
            @Override
            public void result(BubbleDetailEntiy.MembersBean members, int position) {
                if (members.getId() == SpUtils.getUid(me)) {
                    TipDialog.show("不能移除自己", WaitDialog.TYPE.ERROR);
                } else {
                    removeMember(position);
                }
            }
        });

        // The share dialog gets the city option lists before it is used. Its result callback
        // stores the chosen audience filters in this activity's fields, and sendBuble then reads
        // them from there.
        shareDialog = new SendObjectShareDialog(me);
        shareDialog.getCityData(options1Items,options2Items,options3Items);
        shareDialog.setListener(new SendObjectShareDialog.OnbtnClickListener() {
            @Override
            public void result(String schoolNames, String education, String gender, String location, String source, String grade, String majorName) {
                BubbleDetailActivity.this.schoolNames = schoolNames;
                BubbleDetailActivity.this.education = education;
                BubbleDetailActivity.this.gender = gender;
                BubbleDetailActivity.this.location = location;
                BubbleDetailActivity.this.source = source;
                BubbleDetailActivity.this.grade = grade;
                BubbleDetailActivity.this.majorName = majorName;
                sendBuble();
            }

            @Override
            public void resultText(String str) {
            }
        });

        // The popup menu is inflated once and reused; each of its items checks login first and
        // closes the popup when it acts.
        View view = LayoutInflater.from(this).inflate(R.layout.popwindows_bubblemenu, null);
        popWindow = new CustomPopWindow.PopupWindowBuilder(this)
                .setView(view)
                .create();
        collect = view.findViewById(R.id.collect);
        zhuanfa = view.findViewById(R.id.zhuanfa);
        report = view.findViewById(R.id.report);
        zhuanfa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!getLogin())
                    return;
                shareDialog.show();
                popWindow.dissmiss();
            }
        });
        report.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!getLogin())
                    return;
                dialog.show();
                popWindow.dissmiss();
            }
        });
        collect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!getLogin())
                    return;
                // Collecting needs the loaded detail to know the current state: 0 means not
                // collected yet, so a click collects, and any other value uncollects.
                if (entiy == null) {
                    toastCenter("泡泡异常");
                    return;
                }
                if (entiy.getCollect() == 0) {
                    collect();
                } else {
                    uncollect();
                }
            }
        });

    }


    /**
     * Logged-in users and guests are served by different detail endpoints; removeMember and
     * addMember repeat this same choice when they reload.
     */
    @Override
    public void setEvent() {
        if (getLoginIndex()) {
            getData2();
        } else {
            getData();
        }
    }

    /**
     * A failed response whose message is "用户没有权限" is shown as an expired-login toast; any other
     * server message is shown as it is.
     */
    private void getData() {
        OkGo.<JddResponse<BubbleDetailEntiy>>post(HttpUrls.BUBBLEDETAIL)
                .params("id", id)
                .execute(new JsonCallback<JddResponse<BubbleDetailEntiy>>(me) {
            @Override
            public void onSuccess(Response<JddResponse<BubbleDetailEntiy>> response) {
                if (response.body().success) {
                    setData(response.body().data);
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

    /**
     * Same handling as getData, but for the endpoint used when getLoginIndex() is true.
     */
    private void getData2() {
        OkGo.<JddResponse<BubbleDetailEntiy>>post(HttpUrls.BUBBLEDETAIL2)
                .params("id", id)
                .execute(new JsonCallback<JddResponse<BubbleDetailEntiy>>(me) {
            @Override
            public void onSuccess(Response<JddResponse<BubbleDetailEntiy>> response) {
                if (response.body().success) {
                    setData(response.body().data);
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

    /**
     * entiy must be assigned first, because setButtonDisable writes into it and reads its member
     * list.
     */
    private void setData(BubbleDetailEntiy data) {
        entiy = data;
        if (data.getCollect() == 0) {
            collect.setText("收藏泡泡");
        } else {
            collect.setText("取消收藏");
        }


        setButtonDisable(submit, data.getStateCode());
        nickname.setText(data.getNickname());
        name.setText(data.getName());
        school.setText(data.getSchoolName());
        // While collapsed, at most three members are shown; subList gives a view backed by the
        // member list, not a copy.
        if (entiy.getMembers().size() > 3) {
            adapter.setNewInstance(entiy.getMembers().subList(0, 3));
        } else {
            adapter.setNewInstance(entiy.getMembers());
        }

        // Every occurrence of the text nofullscreen is removed from the content before getHtmlData
        // wraps it; the page is then loaded as UTF-8 HTML with a null base URL.
        content.loadDataWithBaseURL(null, getHtmlData(entiy.getContext().replaceAll("nofullscreen","")), "text/html", "UTF-8", null);

        // Subjects come as one string split on single spaces: "math physics" gives two labels,
        // while two spaces in a row would give an empty label between them.
        ArrayList<String> list = new ArrayList<>(Arrays.asList(data.getSubjects().split(" ")));
        bubbleLabelAdapter.setNewInstance(list);
        // The member count is passed into the bubble_detail_member string resource, with 0 used
        // when the list is null.
        memberTitle.setMoneyText(getString(R.string.bubble_detail_member, data.getMembers() != null ? data.getMembers().size() : 0));
        Glide.with(me)
                .load(data.getImgUrl())
                .centerCrop()
                .apply(new RequestOptions()
                        .transforms(new CenterCrop()
                                , new RoundedCorners(BitmapUtils.dip2px(me, 4))))
                .placeholder(R.drawable.box_default)
                .error(R.drawable.box_default).into(cover);

        // Only the first 11 characters of the creation time are shown.
        date.setText(data.getCreatedTime().substring(0, 11));

        // Each attribute is a ratio from 0 to 1, so the maximum is 1. The label is the ratio times
        // 100, rounded: 0.456 gives 46%.
        circle1.setMaxValue(1f);
        circle1.setValue((float) data.getGirlAttribute());
        circle1.setUnit((Math.round(data.getGirlAttribute() * 100)) + "%");
        circle1.setGradientColors(new int[]{getColorS(R.color.circle2)
                , getColorS(R.color.circle2)});

        circle2.setMaxValue(1f);
        circle2.setValue((float) data.getSchool985Or211Attribute());
        circle2.setUnit((Math.round(data.getSchool985Or211Attribute() * 100)) + "%");
        circle2.setGradientColors(new int[]{getColorS(R.color.circle1)
                , getColorS(R.color.circle1)});

        circle3.setMaxValue(1f);
        circle3.setValue((float) data.getAuthenticateAttribute());
        circle3.setUnit((Math.round(data.getAuthenticateAttribute() * 100)) + "%");
        circle3.setGradientColors(new int[]{getColorS(R.color.circle3)
                , getColorS(R.color.circle3)});

        circle4.setMaxValue(1f);
        circle4.setValue((float) data.getActiveAttribute());
        circle4.setUnit((Math.round(data.getActiveAttribute() * 100)) + "%");
        circle4.setGradientColors(new int[]{getColorS(R.color.circle4)
                , getColorS(R.color.circle4)});


    }


    /**
     * The title-bar menu opens even before data loads; the other two buttons need entiy and show
     * an error toast without it.
     */
    @OnClick({R.id.titlemore, R.id.membermore, R.id.submit})
    public void onClick(View v) {
        if (entiy == null && v.getId() != R.id.titlemore) {
            toastCenter("泡泡异常");
            return;
        }
        switch (v.getId()) {
            case R.id.titlemore:
                popWindow.showAsDropDown(titlemore, 0, 10);
                break;
            case R.id.membermore:
                // Collapsing goes back to the first three members, and expanding shows the full
                // list, with the arrow icon swapped each way.
                if (showBottom) {
                    showBottom = false;
                    if (entiy.getMembers().size() > 3) {
                        adapter.setNewInstance(entiy.getMembers().subList(0, 3));
                    } else {
                        adapter.setNewInstance(entiy.getMembers());
                    }
                    membermore.setImageResource(R.drawable.icon_bsj);
                } else {
                    showBottom = true;
                    adapter.setNewInstance(entiy.getMembers());
                    membermore.setImageResource(R.drawable.icon_tsj);
                }
                // Only an owner (owner == 1) gets the add and remove buttons in the member list,
                // and for them the collect menu item is hidden; this happens on the first expand
                // or collapse, not when data loads.
                if (entiy.getOwner() == 1) {
                    adapter.showButton(showBottom);
                    collect.setVisibility(View.GONE);
                }
                break;
            case R.id.submit:
                if (!getLogin())
                    return;
                // stateCode 1 opens the group chat, keyed by the bubble id as a string, and -1
                // applies to join. 0, pending review, does nothing, so the greyed button stays
                // inert.
                if (entiy.getStateCode() == 1) {
                    //跳转聊天
                    ContactUtils.startChatActivity(entiy.getId()+"", 2, entiy.getName(), "Public");
                } else if (entiy.getStateCode() == -1) {
                    //添加泡泡
                    addBubble();
                }

                break;
        }
    }

    /**
     * On success only the local flag and the label change; the detail is not reloaded.
     */
    private void collect() {
        OkGo.<JddResponse<BubbleDetailEntiy>>post(HttpUrls.BUBBLECOLLECT)
                .params("id", id)
                .execute(new JsonCallback<JddResponse<BubbleDetailEntiy>>(me) {
            @Override
            public void onSuccess(Response<JddResponse<BubbleDetailEntiy>> response) {
                if (response.body().success) {
                    popWindow.dissmiss();
                    //成功
                    entiy.setCollect(1);
                    collect.setText("取消收藏");
                    TipDialog.show("收藏成功", WaitDialog.TYPE.SUCCESS);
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

    /**
     * Mirror of collect: on success it clears the flag, restores the "收藏泡泡" label and closes the
     * popup.
     */
    private void uncollect() {
        OkGo.<JddResponse<BubbleDetailEntiy>>post(HttpUrls.BUBBLEUNCOLLECT)
                .params("id", id)
                .execute(new JsonCallback<JddResponse<BubbleDetailEntiy>>(me) {
            @Override
            public void onSuccess(Response<JddResponse<BubbleDetailEntiy>> response) {
                if (response.body().success) {
                    //成功
                    popWindow.dissmiss();
                    entiy.setCollect(0);
                    collect.setText("收藏泡泡");
                    TipDialog.show("取消收藏", WaitDialog.TYPE.SUCCESS);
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

    /**
     * A successful application moves the state to 0, so the button turns into the disabled-looking
     * "已申请" and further clicks do nothing.
     */
    private void addBubble() {
        OkGo.<JddResponse<BubbleDetailEntiy>>post(HttpUrls.ADDBUBBLE)
                .params("id", id)
                .execute(new JsonCallback<JddResponse<BubbleDetailEntiy>>(me) {
            @Override
            public void onSuccess(Response<JddResponse<BubbleDetailEntiy>> response) {
                if (response.body().success) {
                    //成功
                    TipDialog.show("申请成功", WaitDialog.TYPE.SUCCESS);
                    setButtonDisable(submit, 0);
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

    /**
     * Stores state into entiy as well as restyling the button, so later submit clicks follow the
     * new state. The states are -1 not joined, 0 pending, and 1 approved. Any other value leaves
     * the button untouched.
     */
    private void setButtonDisable(TextView submit, int state) {

        entiy.setStateCode(state);

        switch (state) {
            case -1:// 未加入
                submit.setVisibility(View.VISIBLE);
                submit.setBackground(ContextCompat.getDrawable(this, R.drawable.common_button_background));
                submit.setText("申请加入");
                break;

            case 0://待审核
                submit.setVisibility(View.VISIBLE);
                submit.setBackground(ContextCompat.getDrawable(this, R.drawable.common_button_disable));
                submit.setText("已申请");
                break;

            case 1: //审核通过
                // An approved bubble offers group chat only when it has more than one member;
                // otherwise the button and its container row are both hidden.
                if (entiy.getMembers().size() > 1) {
                    submit.setBackground(ContextCompat.getDrawable(this, R.drawable.common_button_background));
                    submit.setVisibility(View.VISIBLE);
                    submit.setText("进入群聊");
                } else {
                    submit.setBackground(ContextCompat.getDrawable(this, R.drawable.common_button_background));
                    submit.setVisibility(View.GONE);
                    submitLine.setVisibility(View.GONE);
                }

                break;
        }
    }

    /**
     * Empty or blank-checked input stops at a toast before any request is made; otherwise the
     * reason is posted together with the bubble id.
     */
    private void reportComment(String context) {
        if (isNull(context)) {
            toastCenter("请输入举报内容");
            return;
        }
        OkGo.<JddResponse<ParseEntity>>post(HttpUrls.BUBBLEREPORT)
                .params("complainReason", context)
                .params("id", id)
                .execute(new JsonCallback<JddResponse<ParseEntity>>(me) {
            @Override
            public void onSuccess(Response<JddResponse<ParseEntity>> response) {
                if (response.body().success) {
                    TipDialog.show("举报成功", WaitDialog.TYPE.SUCCESS);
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

    /**
     * Asks for the first page of friends only, with the page size taken from size, and opens the
     * invite dialog once the list has arrived.
     */
    private void getFriend() {
        OkGo.<JddResponse<FriendEntity>>post(HttpUrls.FRIEND)
                .params("page", 1)
                .params("size", size)
                .execute(new JsonCallback<JddResponse<FriendEntity>>(me) {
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

    /**
     * position indexes the full member list, because the remove dialog was given
     * entiy.getMembers(). On success the whole detail is reloaded, so the counts and lists update.
     */
    private void removeMember(int position) {
        OkGo.<JddResponse<FriendEntity>>post(HttpUrls.BUBBLEREMOVEMEMBER)
                .params("id", id)
                .params("userId", entiy.getMembers().get(position).getId())
                .execute(new JsonCallback<JddResponse<FriendEntity>>(me) {
            @Override
            public void onSuccess(Response<JddResponse<FriendEntity>> response) {
                if (response.body().success) {
                    if (getLoginIndex()) {
                        getData2();
                    } else {
                        getData();
                    }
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

    /**
     * Invites the chosen friend by user id, then reloads the detail so the new member appears.
     */
    private void addMember(FriendEntity.ListBean listBean) {
        OkGo.<JddResponse<FriendEntity>>post(HttpUrls.BUBBLEADDMEMBER)
                .params("id", id)
                .params("userId", listBean.getId())
                .execute(new JsonCallback<JddResponse<FriendEntity>>(me) {
            @Override
            public void onSuccess(Response<JddResponse<FriendEntity>> response) {
                if (response.body().success) {
                    TipDialog.show("邀请成功", WaitDialog.TYPE.SUCCESS);
                    if (getLoginIndex()) {
                        getData2();
                    } else {
                        getData();
                    }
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


    /**
     * Audience filters chosen in the share dialog; they stay as the last values chosen and are
     * sent by sendBuble.
     */
    private String grade;
    private String education;
    private String gender;
    private String subjectClass;
    private String location;
    private String schoolNames;
    private String sendEqualOwner;
    private String source;
    private String majorName;
    private String subjects;
    private String context;
    /**
     * Forwards the bubble to the audience described by the filter fields. A failure shows the
     * server message as an error tip, without the expired-login mapping used elsewhere.
     */
    private void sendBuble() {
        OkGo.<JddResponse<String>>post(HttpUrls.SENDBUBBLE)
                .params("id", id)
                .params("education", education)
                .params("gender", gender)
                .params("grade", grade)
                .params("majorName", majorName)
                .params("sendEqualOwner", sendEqualOwner)
                .params("source", source)
                .params("location", location)
                .params("schoolNames", schoolNames)
                .execute(new JsonCallback<JddResponse<String>>(me) {
            @Override
            public void onSuccess(Response<JddResponse<String>> response) {
                if (response.body().success) {
                    TipDialog.show("发送成功", WaitDialog.TYPE.SUCCESS);
                } else {
                    TipDialog.show(response.body().message, WaitDialog.TYPE.ERROR);
                }
            }
        });
    }



    /**
     * Every member-row action needs a login. Avatar and name open that member's profile using the
     * adapter's current data, so positions match what is on screen. delLine opens the remove
     * dialog over the full member list, and addLine fetches friends for the invite dialog.
     */
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        if (!getLogin())
            return;
        switch (view.getId()) {
            case R.id.avatar:
            case R.id.name:
                jump(ProfileActivity.class,new JumpParameter().put("id",this.adapter.getData().get(position).getId()));
                break;
            case R.id.delLine:
                removeDialog.setData(entiy.getMembers());
                removeDialog.show();
                break;
            case R.id.addLine:
                getFriend();
                break;
        }
    }
}
