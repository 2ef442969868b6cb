/*
 * Shows three group lists (created by me, applications to join, and invitations) in a ViewPager2
 * linked to a CommonTabLayout. Here the fragments and adapter are built in initView, and all pager
 * and tab wiring happens in initData, so initData depends on initView having set the adapter
 * first. setEvent is left empty. Tab taps change pages through onTabSelect, and a page callback
 * moves the tab highlight back.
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
import com.yj.yanjiu.ui.fragment.GroupApplyFragment;
import com.yj.yanjiu.ui.fragment.GroupCreatedFragment;
import com.yj.yanjiu.ui.fragment.GroupInviteFragment;

import java.util.ArrayList;
import java.util.List;

@Layout(R.layout.activity_group_my)
@DarkStatusBarTheme(true)
@NavigationBarBackgroundColor(r = 0, g = 0, b = 0)
public class MyGroupActivity extends BActivity implements OnTabSelectListener {
    @BindView(R.id.viewpager2)                 ViewPager2 viewpager2;
    @BindView(R.id.tablayout)                 CommonTabLayout tablayout;

    /**
     * The titles follow the fragment order: GroupCreatedFragment, then GroupApplyFragment, then
     * GroupInviteFragment.
     */
    private String[] mTitles = {"我创建的", "TA申请加入", "TA邀请我"};

    private List<Fragment> mFragments = new ArrayList<>();
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();

    /**
     * The starting index from the jump parameters, applied to both the pager and the tab layout.
     */
    private int page;

    @Override
    public void initView() {
        initToolBar(R.string.group_my_title);

        mFragments.add(new GroupCreatedFragment());
        mFragments.add(new GroupApplyFragment());
        mFragments.add(new GroupInviteFragment());

        viewpager2.setAdapter(new MyPagerAdapter(me, mFragments));
    }

    @Override
    public void initData(JumpParameter paramer) {
         page = paramer.getInt("page");

        // Swiping is disabled, so the user reaches other pages only through the tabs.
        viewpager2.setUserInputEnabled(false);
        viewpager2.setCurrentItem(page,false);

        for (int i = 0; i < mTitles.length; i++) {
            mTabEntities.add(new TabEntity(mTitles[i]));
        }
        tablayout.setOnTabSelectListener(this);
        tablayout.setTabData(mTabEntities);
        // The highlight is set after setTabData, once the tabs exist, so it can point at the same
        // index as the pager.
        tablayout.setCurrentTab(page);

        // Mirrors every pager selection onto the tab strip.
        viewpager2.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                tablayout.setCurrentTab(position);
            }
        });
    }

    @Override
    public void setEvent() {

    }
    @Override
    public void onTabSelect(int position) {
        // Jumps directly to the page without a scroll animation.
        viewpager2.setCurrentItem(position,false);
    }

    @Override
    public void onTabReselect(int position) {

    }
}
