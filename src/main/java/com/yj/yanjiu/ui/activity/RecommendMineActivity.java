/*
 * Shows two pages, "任务" and "宝盒", using a CommonTabLayout and a ViewPager2 holding
 * RecommendMineMFragment and RecommendMineBFragment. Swiping is off, so tab taps drive the pager.
 * A page callback sets the tab back to the current page. Tab positions map to fragments only by
 * index, so titles and fragments must stay in the same order.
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
import com.yj.yanjiu.ui.fragment.RecommendMineBFragment;
import com.yj.yanjiu.ui.fragment.RecommendMineMFragment;

import java.util.ArrayList;
import java.util.List;

@DarkStatusBarTheme(true)
@Layout(R.layout.activity_recommend)
@NavigationBarBackgroundColor(r = 0, g = 0, b = 0)
public class RecommendMineActivity extends BActivity implements OnTabSelectListener {

    @BindView(R.id.tablayout)
    CommonTabLayout tablayout;
    @BindView(R.id.viewpager2)
    ViewPager2 viewpager2;

    /**
     * Position 0 is RecommendMineMFragment and position 1 is RecommendMineBFragment. Reordering
     * one list without the other pairs each title with the wrong page.
     */
    private String[] mTitles = {"任务", "宝盒"};
    private List<Fragment> mFragments = new ArrayList<>();
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();

    @Override
    public void initView() {
        initToolBar(R.string.recommend_mine);
        // Fragments are added here before the adapter is built, so the pager starts with both
        // pages.
        mFragments.add(new RecommendMineMFragment());
        mFragments.add(new RecommendMineBFragment());
        viewpager2.setAdapter(new MyPagerAdapter(me, mFragments));
    }

    @Override
    public void initData(JumpParameter paramer) {
    }

    @Override
    public void setEvent() {
        // With user input off, the pager moves only through onTabSelect.
        viewpager2.setUserInputEnabled(false);
        for (int i = 0; i < mTitles.length; i++) {
            mTabEntities.add(new TabEntity(mTitles[i]));
        }

        tablayout.setOnTabSelectListener(this);
        // No initial tab or page is set here. Both rely on their defaults for the first position.
        tablayout.setTabData(mTabEntities);

        // Keeps the tab indicator on the page the pager is showing after each page change.
        viewpager2.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                tablayout.setCurrentTab(position);
            }
        });
    }

    @Override
    public void onTabSelect(int position) {
        // Tab position is used as the pager index, with no scroll animation.
        viewpager2.setCurrentItem(position, false);
    }

    @Override
    public void onTabReselect(int position) {

    }

}
