/*
 * Shows two pages, "任务" and "宝盒", with a CommonTabLayout above a ViewPager2 that holds
 * MissionRecentlyFragment and BoxRecentlyFragment. Swiping is off, so only tab taps change the
 * page. A tap moves the pager to the same index, and the pager's page callback moves the tab
 * indicator back, keeping both in step. Tabs and fragments are matched only by position.
 */
package com.yj.yanjiu.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.OnClick;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.kongzue.baseframework.interfaces.DarkStatusBarTheme;
import com.kongzue.baseframework.interfaces.Layout;
import com.kongzue.baseframework.interfaces.NavigationBarBackgroundColor;
import com.kongzue.baseframework.util.JumpParameter;
import com.yj.yanjiu.R;
import com.yj.yanjiu.entity.TabEntity;
import com.yj.yanjiu.ui.BActivity;
import com.yj.yanjiu.ui.adapter.MyPagerAdapter;
import com.yj.yanjiu.ui.fragment.BoxRecentlyFragment;
import com.yj.yanjiu.ui.fragment.MissionRecentlyFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * The Layout annotation supplies the content view, so every BindView id below must exist in
 * activity_recently.
 */
@DarkStatusBarTheme(true)
@Layout(R.layout.activity_recently)
@NavigationBarBackgroundColor(r = 0, g = 0, b = 0)
public class RecentlyActivity extends BActivity implements OnTabSelectListener {

    @BindView(R.id.userBg)
    ImageView userBg;
    @BindView(R.id.loginTip)
    TextView loginTip;
    @BindView(R.id.login)
    Button login;
    @BindView(R.id.tablayout)
    CommonTabLayout tablayout;
    @BindView(R.id.viewpager2)
    ViewPager2 viewpager2;

    /**
     * Tab titles by position. Index i must match the fragment at index i in mFragments, because a
     * tab position is used directly as the pager index.
     */
    private String[] mTitles = {"任务", "宝盒"};
    private List<Fragment> mFragments = new ArrayList<>();
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();

    @Override
    public void initView() {
        setStatus(me, R.color.white);
        initToolBar(R.string.recently_title);
    }

    @Override
    public void initData(JumpParameter paramer) {
        mFragments.add(new MissionRecentlyFragment());
        mFragments.add(new BoxRecentlyFragment());
        // The adapter receives the list after both fragments are added, so it starts with the two
        // pages in title order.
        viewpager2.setAdapter(new MyPagerAdapter(me, mFragments));
    }

    @Override
    public void setEvent() {
        // Turning off user swiping means pages change only through setCurrentItem calls from tab
        // selection.
        viewpager2.setUserInputEnabled(false);
        // Opens on the first page with no scroll animation, matching setCurrentTab(0) below.
        viewpager2.setCurrentItem(0, false);

        for (int i = 0; i < mTitles.length; i++) {
            mTabEntities.add(new TabEntity(mTitles[i]));
        }
        // The listener is attached before setTabData, so tab taps are handled as soon as the tabs
        // exist.
        tablayout.setOnTabSelectListener(this);
        tablayout.setTabData(mTabEntities);
        tablayout.setCurrentTab(0);

        // Whenever the page changes, this callback sets the tab to the same position, so the
        // indicator follows the pager.
        viewpager2.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                tablayout.setCurrentTab(position);
            }
        });
    }

    @OnClick({R.id.login})
    public void onClick(View v) {
        v.getId();
    }

    @Override
    public void onTabSelect(int position) {
        // Passing false jumps straight to the page with no scroll animation.
        viewpager2.setCurrentItem(position, false);
    }

    @Override
    public void onTabReselect(int position) {

    }

}
