package com.yj.yanjiu.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.OnClick;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.google.android.material.appbar.AppBarLayout;
import com.kongzue.baseframework.interfaces.Layout;
import com.yj.yanjiu.R;
import com.yj.yanjiu.bean.MessageGCount;
import com.yj.yanjiu.entity.TabEntity;
import com.yj.yanjiu.ui.BFragment;
import com.yj.yanjiu.ui.activity.AdvancedSearchActivity;
import com.yj.yanjiu.ui.activity.BubbleSearchActivity;
import com.yj.yanjiu.ui.activity.EditBubble2Activity;
import com.yj.yanjiu.ui.adapter.MyPagerAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Layout(value = R.layout.fragment_bubble)
public class Mian3Fragment extends BFragment implements OnTabSelectListener {
    @BindView(R.id.statusBg)
    View statusBg;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.searchLayout)
    LinearLayout searchLayout;
    @BindView(R.id.viewpager2)
    ViewPager2 viewPager;
    @BindView(R.id.groupSearch)
    TextView groupSearch;
    @BindView(R.id.add)
    ImageView add;
    @BindView(R.id.icon_layout)
    ConstraintLayout iconLayout;
    @BindView(R.id.tablayout)
    CommonTabLayout tablayout;
    @BindView(R.id.userBg)
    ImageView userBg;
    @BindView(R.id.loginTip)
    TextView loginTip;
    @BindView(R.id.login)
    Button login;
    @BindView(R.id.conversation_unread)
    TextView conversationUnread;
    private boolean isFirst = true;
    private String[] mTitles = {"泡泡", "群聊"};

    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    private List<Fragment> mFragments = new ArrayList<>();
    @BindView(R.id.appbar)
    AppBarLayout appbar;

    @Override
    public void initView() {
        EventBus.getDefault().register(this);
        tablayout.setOnTabSelectListener(this);
        mFragments.add(new BubbleFragment());
        mFragments.add(NimInstantFragment.newInstance(true));
        viewPager.setAdapter(new MyPagerAdapter(me, mFragments));
        viewPager.setCurrentItem(0, false);
        viewPager.setUserInputEnabled(false);

        if (isFirst) {
            for (int i = 0; i < mTitles.length; i++) {
                mTabEntities.add(new TabEntity(mTitles[i]));
            }
            isFirst = false;
        }
        tablayout.setTabData(mTabEntities);
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onGetStickyEvent(MessageGCount message) {
        if (message.getMsgType() == 2) {
            if (message.getCount() == 0) {
                conversationUnread.setVisibility(View.GONE);
            } else {
                conversationUnread.setVisibility(View.VISIBLE);
                conversationUnread.setText("" + message.getCount());
            }
        } else {
            conversationUnread.setVisibility(View.GONE);
        }

    }

    @Override
    public void initData() {
    }

    @Override
    public void setEvent() {
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                tablayout.setCurrentTab(position);
            }
        });
    }

    @Override
    public void onTabSelect(int position) {
        viewPager.setCurrentItem(position, false);
    }

    @OnClick({R.id.groupSearch, R.id.searchLayout, R.id.add, R.id.login})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.add:
                if (getLogin()) {
                    jump(EditBubble2Activity.class);
                }
                break;
            case R.id.groupSearch:
                jump(AdvancedSearchActivity.class);
                break;
            case R.id.searchLayout:
                jump(BubbleSearchActivity.class);
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onTabReselect(int position) {

    }

    public void setUnread(int num) {
        if (conversationUnread != null) {
            if (num == 0) {
                conversationUnread.setVisibility(View.GONE);
            } else {
                conversationUnread.setVisibility(View.VISIBLE);
                conversationUnread.setText("" + num);
            }
        }
    }
}
