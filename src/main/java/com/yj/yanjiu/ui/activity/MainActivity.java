package com.yj.yanjiu.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.OnClick;

import com.kongzue.baseframework.interfaces.DarkStatusBarTheme;
import com.kongzue.baseframework.interfaces.Layout;
import com.kongzue.baseframework.interfaces.NavigationBarBackgroundColor;
import com.kongzue.baseframework.util.JumpParameter;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.qcloud.tuikit.tuiconversation.ui.view.ConversationLayout;
import com.yj.yanjiu.R;
import com.yj.yanjiu.bean.MainActEvent;
import com.yj.yanjiu.bean.NimClearEvent;
import com.yj.yanjiu.network.HttpUrls;
import com.yj.yanjiu.network.JddResponse;
import com.yj.yanjiu.network.JsonCallback;
import com.yj.yanjiu.ui.BActivity;
import com.yj.yanjiu.ui.adapter.MyPagerAdapter;
import com.yj.yanjiu.ui.fragment.Mian1Fragment;
import com.yj.yanjiu.ui.fragment.Mian2Fragment;
import com.yj.yanjiu.ui.fragment.Mian3Fragment;
import com.yj.yanjiu.ui.fragment.Mian5Fragment;
import com.yj.yanjiu.ui.fragment.MsgFragment;
import com.yj.yanjiu.ui.im.TUIUtils;
import com.yj.yanjiu.util.SpUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * App shell: a bottom bar over five tabs (任务, 兵团, 泡泡, 消息, 我的) in a ViewPager2. It logs the
 * IM in after a login and shows the unread system-message count on the message tab.
 */
@Layout(R.layout.activity_main)
@DarkStatusBarTheme(true)
@NavigationBarBackgroundColor(r = 0, g = 0, b = 0)
public class MainActivity extends BActivity {

    @BindView(R.id.conversation_layout)
    ConversationLayout mConversationLayout;
    @BindView(R.id.conversation_unread)
    TextView conversationUnread;
    @BindView(R.id.conversation_unread2)
    TextView conversationUnread2;
    @BindView(R.id.viewPager)
    ViewPager2 viewPager;
    @BindView(R.id.naviBg)
    AppCompatImageView naviBg;
    @BindView(R.id.bubbleIcon)
    AppCompatImageView bubbleIcon;
    @BindView(R.id.home)
    LinearLayout home;
    @BindView(R.id.group)
    LinearLayout group;
    @BindView(R.id.bubble)
    LinearLayout bubble;
    @BindView(R.id.message)
    LinearLayout message;
    @BindView(R.id.my)
    LinearLayout my;
    @BindView(R.id.constraintLayout)
    ConstraintLayout constraintLayout;
    @BindView(R.id.relaLine)
    RelativeLayout relaLine;

    private List<Fragment> mFragments = new ArrayList<>();

    @Override
    public void initView() {
        // Sticky, so a MainActEvent posted before this activity existed is delivered here.
        EventBus.getDefault().register(this);
    }

    @Override
    public void initData(JumpParameter paramer) {
        mFragments.add(new Mian1Fragment());
        mFragments.add(new Mian2Fragment());
        mFragments.add(new Mian3Fragment());
        mFragments.add(new MsgFragment());
        mFragments.add(new Mian5Fragment());
        viewPager.setAdapter(new MyPagerAdapter(me, mFragments));
    }

    @Override
    public void setEvent() {
        // Only the bottom bar changes the page, and all five tabs stay alive.
        viewPager.setUserInputEnabled(false);
        viewPager.setOffscreenPageLimit(4);
        select(0);
        // A logged-in start has already logged the IM in on the splash screen, so the
        // conversation lists can start.
        if (getLoginIndex()) {
            EventBus.getDefault().postSticky(new NimClearEvent(true));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (getLoginIndex()) {
            getUnread();
        } else {
            conversationUnread.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.bubbleIcon, R.id.home, R.id.group, R.id.bubble, R.id.message, R.id.my})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.home:
                select(0);
                break;
            case R.id.group:
                select(1);
                break;
            case R.id.bubbleIcon:
            case R.id.bubble:
                select(2);
                break;
            case R.id.message:
                select(3);
                break;
            case R.id.my:
                select(4);
                break;
        }
    }

    private void select(int position) {
        viewPager.setCurrentItem(position, false);
        home.setAlpha(position == 0 ? 1f : 0.5f);
        group.setAlpha(position == 1 ? 1f : 0.5f);
        bubble.setAlpha(position == 2 ? 1f : 0.5f);
        message.setAlpha(position == 3 ? 1f : 0.5f);
        my.setAlpha(position == 4 ? 1f : 0.5f);
    }

    /**
     * Count of unread system messages; 0 hides the badge.
     */
    private void getUnread() {
        OkGo.<JddResponse<Integer>>post(HttpUrls.NOREAD)
                .params("userId", SpUtils.getUid(me))
                .execute(new JsonCallback<JddResponse<Integer>>(me) {
                    @Override
                    public void onSuccess(Response<JddResponse<Integer>> response) {
                        if (response.body().success && response.body().data != null && response.body().data > 0) {
                            conversationUnread.setText(response.body().data + "");
                            conversationUnread.setVisibility(View.VISIBLE);
                        } else {
                            conversationUnread.setVisibility(View.GONE);
                        }
                    }
                });
    }

    /**
     * Posted by the login screens. The IM is logged in with a fresh usersig, then the
     * conversation lists are told to start.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onLogin(MainActEvent event) {
        EventBus.getDefault().removeStickyEvent(event);
        OkGo.<JddResponse<String>>post(HttpUrls.USERSIG)
                .execute(new JsonCallback<JddResponse<String>>(me) {
                    @Override
                    public void onSuccess(Response<JddResponse<String>> response) {
                        if (response.body().success) {
                            SpUtils.setSign(me, response.body().data);
                            TUIUtils.login(SpUtils.getUid(me) + "", response.body().data, new V2TIMCallback() {
                                @Override
                                public void onSuccess() {
                                    EventBus.getDefault().postSticky(new NimClearEvent(true));
                                }

                                @Override
                                public void onError(int errorCode, String errorInfo) {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            toastCenter("聊天登录失败");
                                        }
                                    });
                                }
                            });
                        } else {
                            toastCenter(response.body().message);
                        }
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
