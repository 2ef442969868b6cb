/*
 * Hosts the instant-messaging conversation list, either group chats or one-to-one chats. The list
 * is built with the Tencent TUI conversation kit, and an EventBus sticky NimClearEvent drives it.
 * A login event builds the presenter, the item clicks, the empty-view counts and the scroll-to-top
 * hook. A logout event tears the kit down and empties the list. onResume swaps between the
 * conversation list and a login page according to getLoginIndex. A tapped conversation is passed
 * as a Bundle to the kit's group or one-to-one chat activity.
 */
package com.yj.yanjiu.ui.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.kongzue.baseframework.interfaces.Layout;
import com.tencent.qcloud.tuicore.TUICore;
import com.tencent.qcloud.tuicore.component.TitleBarLayout;
import com.tencent.qcloud.tuikit.tuiconversation.TUIConversationService;
import com.tencent.qcloud.tuikit.tuiconversation.bean.ConversationInfo;
import com.tencent.qcloud.tuikit.tuiconversation.presenter.ConversationPresenter;
import com.tencent.qcloud.tuikit.tuiconversation.setting.ConversationLayoutSetting;
import com.tencent.qcloud.tuikit.tuiconversation.ui.view.ConversationLayout;
import com.tencent.qcloud.tuikit.tuiconversation.ui.view.ConversationListAdapter;
import com.tencent.qcloud.tuikit.tuiconversation.ui.view.ConversationListLayout;
import com.yj.yanjiu.R;
import com.yj.yanjiu.bean.NimClearEvent;
import com.yj.yanjiu.ui.BFragment;
import com.yj.yanjiu.ui.activity.LoginActivity;
import com.yj.yanjiu.ui.im.TUIUtils;
import com.yj.yanjiu.util.SpUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Layout(R.layout.fragment_nim_instant)
public class NimInstantFragment extends BFragment {


    @BindView(R.id.conversation_layout)
    ConversationLayout mConversationLayout;
    @BindView(R.id.userBg)
    ImageView userBg;
    @BindView(R.id.fail_tv)
    TextView failTv;
    @BindView(R.id.loginTip)
    TextView loginTip;
    @BindView(R.id.login)
    Button login;
    @BindView(R.id.loginPage)
    LinearLayout loginPage;
    @BindView(R.id.empty_view)
    LinearLayout emptyView;

    // true：群聊列表，false：单聊列表
    private boolean isGroup;
    /**
     * Created anew by each initNim call, so every login event replaces the presenter bound to the
     * layout.
     */
    private ConversationPresenter presenter;

    @Override
    public void initView() {
        // Registering here with a sticky subscriber means an already posted NimClearEvent is
        // delivered right away. The title bar lookup below still runs after that delivery.
        // onDestroy undoes the registration.
        EventBus.getDefault().register(this);
        TitleBarLayout titleBarLayout = mConversationLayout.findViewById(R.id.conversation_title);
        titleBarLayout.setVisibility(View.GONE);

    }

    @Override
    public void initData() {

    }

    /**
     * Reads isGroup from the arguments that newInstance set, leaving it false if there are none,
     * and then wires the presenter to the layout. It must run after the views are bound, because
     * it uses mConversationLayout, emptyView and failTv.
     */
    public void initNim() {
        if (getArguments() != null) {
            isGroup = getArguments().getBoolean("isGroup");
        }
        presenter = new ConversationPresenter(isGroup);
        mConversationLayout.setPresenter(presenter);
        presenter.setConversationListener();
        mConversationLayout.initDefault();
        ConversationLayoutSetting.customizeConversation(mConversationLayout);
        // 设置会话UI item点击事件
        mConversationLayout.getConversationList().setOnItemClickListener(new ConversationListLayout.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, ConversationInfo conversationInfo) {
                startChatActivity(conversationInfo);
            }
        });


        // The presenter reports group and one-to-one counts separately. Only the count matching
        // this fragment's isGroup toggles the empty view, so a group list with 0 chats shows it
        // even when one-to-one chats exist.
        presenter.setTotalMsg(new ConversationPresenter.TotalMsg() {
            @Override
            public void groupCount(int count) {
                if (isGroup) {
                    if (count == 0) {
                        emptyView.setVisibility(View.VISIBLE);
                    } else {
                        emptyView.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void personCount(int count) {
                if (!isGroup) {
                    if (count == 0) {
                        emptyView.setVisibility(View.VISIBLE);
                    } else {
                        emptyView.setVisibility(View.GONE);
                    }
                }
            }
        });

        // When the presenter signals an update, the list is scrolled back to its first row.
        presenter.setUpDateListener(new ConversationPresenter.upDate() {
            @Override
            public void goTop() {
                mConversationLayout.getConversationList().scrollToPosition(0);
            }
        });


        failTv.setText("暂无消息");

    }




    @Override
    public void onResume() {
        super.onResume();
        // Login state is checked on every resume, so returning from LoginActivity swaps the login
        // page for the conversation list without recreating the fragment.
        if (getLoginIndex()) {
            loginPage.setVisibility(View.GONE);
            mConversationLayout.setVisibility(View.VISIBLE);
        } else {
            loginPage.setVisibility(View.VISIBLE);
            mConversationLayout.setVisibility(View.GONE);
        }
    }


    @Override
    public void setEvent() {

    }





    /**
     * The flag travels in the fragment's arguments Bundle, which the framework restores on
     * recreation, and initNim reads it back from there.
     */
    public static NimInstantFragment newInstance(boolean isGroup) {
        NimInstantFragment myFragment = new NimInstantFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isGroup", isGroup);
        myFragment.setArguments(bundle);
        return myFragment;
    }



    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void resetView(NimClearEvent nimClearEvent) {
        if (nimClearEvent.isLogin()) {
            initNim();
            Log.e("NimClearEvent", "initNim");
        }else {
            TUIUtils.unInit();
            TUIConversationService.getInstance().removeAllConversationEventListener();
            ConversationListAdapter adapter = mConversationLayout.getConversationList().getAdapter();
            if (adapter != null) {
                adapter.getmDataSource().clear();
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Packs the conversation id, title, the stored real name, the pinned flag and any draft into
     * the Bundle. Group-only fields such as faceUrl and groupType are added for groups, and
     * TUICore then opens the matching chat activity by name.
     */
    private void startChatActivity(ConversationInfo conversationInfo) {
        Bundle bundle = new Bundle();
        // chatType：2 群聊，1 单聊
        bundle.putInt("chatType", conversationInfo.isGroup() ? 2 : 1);
        bundle.putString("chatId", conversationInfo.getId());
        bundle.putString("chatName", conversationInfo.getTitle());
        bundle.putString("myName", SpUtils.getRelaName(me));

        // Draft text and time are added only when a draft exists, so the chat screen receives no
        // draft keys otherwise.
        if (conversationInfo.getDraft() != null) {
            bundle.putString("draftText", conversationInfo.getDraft().getDraftText());
            bundle.putLong("draftTime", conversationInfo.getDraft().getDraftTime());
        }
        bundle.putBoolean("isTopChat", conversationInfo.isTop());
        if (conversationInfo.isGroup()) {
            bundle.putString("faceUrl", conversationInfo.getIconPath());
            bundle.putString("groupType", conversationInfo.getGroupType());
        }
        if (conversationInfo.isGroup()) {
            TUICore.startActivity("TUIGroupChatActivity", bundle);
        } else {
            TUICore.startActivity("TUIC2CChatActivity", bundle);
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initView so the destroyed fragment stops receiving
        // NimClearEvent.
        EventBus.getDefault().unregister(this);
    }


    @OnClick(R.id.login)
    public void onClick() {
        jump(LoginActivity.class);
    }
}
