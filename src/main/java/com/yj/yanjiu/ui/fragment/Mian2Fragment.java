package com.yj.yanjiu.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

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
import com.yj.yanjiu.entity.TabEntity;
import com.yj.yanjiu.ui.BFragment;
import com.yj.yanjiu.ui.activity.GroupSearchActivity;
import com.yj.yanjiu.ui.adapter.MyPagerAdapter;

import java.util.ArrayList;
import java.util.List;

@Layout(value = R.layout.fragment_group)
public class Mian2Fragment extends BFragment implements OnTabSelectListener {

    @BindView(R.id.statusBg)
    View statusBg;
    @BindView(R.id.searchLayout)
    LinearLayout searchLayout;
    @BindView(R.id.groupSearch)
    TextView groupSearch;
    @BindView(R.id.icon_layout)
    ConstraintLayout iconLayout;
    @BindView(R.id.appbar)
    AppBarLayout appbar;
    @BindView(R.id.viewpager2)
    ViewPager2 viewPager;
    @BindView(R.id.userBg)
    ImageView userBg;
    @BindView(R.id.loginTip)
    TextView loginTip;
    @BindView(R.id.login)
    Button login;

    private boolean isFirst = true;
    private String[] mTitles = {"发现兵团", "我加入的"};

    private List<Fragment> mFragments = new ArrayList<>();
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    @BindView(R.id.tablayout)
    CommonTabLayout tablayout;

    @Override
    public void initView() {
        mFragments.add(new GroupExploreFragment());
        mFragments.add(new GroupJoinedFragment());
    }

    @Override
    public void initData() {

    }

    @Override
    public void setEvent() {
        //禁止左右滑动
        viewPager.setUserInputEnabled(false);
        if (isFirst) {
            for (int i = 0; i < mTitles.length; i++) {
                mTabEntities.add(new TabEntity(mTitles[i]));
            }
            viewPager.setCurrentItem(0, false);
            isFirst = false;
        }
        tablayout.setTabData(mTabEntities);
        viewPager.setAdapter(new MyPagerAdapter(me, mFragments));
        tablayout.setOnTabSelectListener(this);
        tablayout.setCurrentTab(0);
    }

    @Override
    public void onTabSelect(int position) {
        viewPager.setCurrentItem(position, false);
    }

    @Override
    public void onTabReselect(int position) {

    }

    @OnClick(R.id.searchLayout)
    public void onClick() {
        jump(GroupSearchActivity.class);
    }
}
