/*
 * Shows three mission lists in a ViewPager2 with a CommonTabLayout above it, and opens on the
 * index passed as "page". initData creates the fragments and sets the adapter, and setEvent then
 * positions the pager and builds the tabs, so setEvent relies on initData running first. Tab taps
 * go through onTabSelect to the pager. A page-change callback sends the selected position back to
 * the tabs so their highlight matches. Swiping is off, so only the tabs move between pages.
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
import com.yj.yanjiu.ui.fragment.MyMissionFocusFragment;
import com.yj.yanjiu.ui.fragment.MyMissionJoinFragment;
import com.yj.yanjiu.ui.fragment.MyMissionLikeFragment;

import java.util.ArrayList;
import java.util.List;

@Layout(R.layout.activity_mission_mine)
@DarkStatusBarTheme(true)
@NavigationBarBackgroundColor(r = 0, g = 0, b = 0)
public class MyMissionActivity extends BActivity implements OnTabSelectListener {
    @BindView(R.id.viewpager2)                 ViewPager2 viewpager2;
    @BindView(R.id.tablayout)                 CommonTabLayout tablayout;

    /**
     * These map by index onto mFragments (join, focus, like), so their order and count must match
     * the list built in initData.
     */
    private String[] mTitles = {"我参与的", "我关注的", "我可能喜欢的"};

    private List<Fragment> mFragments = new ArrayList<>();
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();

    /**
     * The starting tab index from the jump parameters, shared by the pager and the tab layout.
     */
    private int page;

    @Override
    public void initView() {
        initToolBar(R.string.mission_mine_title);
        setStatus(me, R.color.white);
    }

    @Override
    public void initData(JumpParameter paramer) {
         page = paramer.getInt("page");

        mFragments.add(new MyMissionJoinFragment());
        mFragments.add(new MyMissionFocusFragment());
        mFragments.add(new MyMissionLikeFragment());

        viewpager2.setAdapter(new MyPagerAdapter(me, mFragments));
    }

    @Override
    public void setEvent() {
        // Disabling user input removes swiping, so tab taps are the user's only way to change
        // page.
        viewpager2.setUserInputEnabled(false);
        viewpager2.setCurrentItem(page,false);

        for (int i = 0; i < mTitles.length; i++) {
            mTabEntities.add(new TabEntity(mTitles[i]));
        }
        tablayout.setOnTabSelectListener(this);
        tablayout.setTabData(mTabEntities);
        // This is called after setTabData so the highlight lands on an existing tab.
        tablayout.setCurrentTab(page);

        viewpager2.setCurrentItem(page, false);

        // Updates the tab highlight whenever the pager's selected page changes.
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
        // The false argument switches pages without an animated scroll.
        viewpager2.setCurrentItem(position,false);
    }

    @Override
    public void onTabReselect(int position) {

    }
}
