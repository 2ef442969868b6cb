/*
 * Pairs a two-page ViewPager2 with a CommonTabLayout and opens on the "page" index from the jump
 * parameters. initData builds the fragment list and adapter, and setEvent then wires the pager and
 * the tabs, so setEvent needs initData to have run first. Tab taps change the page through
 * onTabSelect. A page callback moves the tab highlight to match.
 */
package com.yj.yanjiu.ui.activity;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;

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
import com.yj.yanjiu.ui.fragment.DockingListFragment;
import com.yj.yanjiu.ui.fragment.WantDockFragment;

import java.util.ArrayList;
import java.util.List;

@Layout(R.layout.activity_docking_mine)
@DarkStatusBarTheme(true)
@NavigationBarBackgroundColor(r = 0, g = 0, b = 0)
public class MyDockingActivity extends BActivity implements OnTabSelectListener {
    @BindView(R.id.viewpager2)                 ViewPager2 viewpager2;
    @BindView(R.id.tablayout)                 CommonTabLayout tablayout;

    /**
     * The order must match mFragments: index 0 is WantDockFragment and index 1 is
     * DockingListFragment.
     */
    private String[] mTitles = {"我要对接", "对接记录"};

    private List<Fragment> mFragments = new ArrayList<>();
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();

    /**
     * The starting page index from the jump parameters, used for the pager's first position.
     */
    private int page;

    @Override
    public void initView() {
        initToolBar("我的对接");
        setStatus(me, R.color.white);
    }

    @Override
    public void initData(JumpParameter paramer) {
         page = paramer.getInt("page");

        mFragments.add(new WantDockFragment());
        mFragments.add(new DockingListFragment());

        viewpager2.setAdapter(new MyPagerAdapter(me, mFragments));
    }

    @Override
    public void setEvent() {
        // Swiping is disabled, so the tabs alone drive page changes.
        viewpager2.setUserInputEnabled(false);
        // Keeps the tab highlight on the pager's selected page whenever the selection changes.
        viewpager2.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                tablayout.setCurrentTab(position);
            }
        });

        viewpager2.setCurrentItem(page,false);

        for (int i = 0; i < mTitles.length; i++) {
            mTabEntities.add(new TabEntity(mTitles[i]));
        }
        // The listener is set before the tab data, so onTabSelect is in place by the time the tabs
        // exist.
        tablayout.setOnTabSelectListener(this);
        tablayout.setTabData(mTabEntities);
    }

    @Override
    public void onTabSelect(int position) {
        // Switches without animation, so the pages in between are not scrolled past.
        viewpager2.setCurrentItem(position,false);
    }

    @Override
    public void onTabReselect(int position) {

    }
}
