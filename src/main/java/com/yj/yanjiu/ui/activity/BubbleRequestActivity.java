/*
 * Shows the user's bubbles in four tabs backed by four fragments in a ViewPager2, opening on the
 * index passed in as "page". Tabs and pages are kept in step both ways: picking a tab moves the
 * pager, and a page change updates the tab. Swiping is turned off, so the tab bar is the only way
 * to switch pages.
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
import com.yj.yanjiu.ui.fragment.BubbleCollectFragment;
import com.yj.yanjiu.ui.fragment.BubbleJoinFragment;
import com.yj.yanjiu.ui.fragment.BubbleRequestFragment;
import com.yj.yanjiu.ui.fragment.BubbleTaRequestFragment;

import java.util.ArrayList;
import java.util.List;

@DarkStatusBarTheme(true)
@Layout(R.layout.activity_box_request)
@NavigationBarBackgroundColor(r = 0, g = 0, b = 0)
public class BubbleRequestActivity extends BActivity implements OnTabSelectListener {

    @BindView(R.id.tablayout)
    CommonTabLayout tablayout;
    @BindView(R.id.viewpager2)
    ViewPager2 viewpager2;

    /**
     * Titles and the fragments added in initData share indices 0 to 3, so a title and its page
     * must be added or removed together.
     */
    private String[] mTitles = {"我发送的", "我加入的", "我收藏的", "TA申请的"};
    private List<Fragment> mFragments = new ArrayList<>();
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();

    private int page;

    @Override
    public void initView() {
        initToolBar("我的泡泡");
    }

    @Override
    public void initData(JumpParameter paramer) {
        // The incoming index is used unchanged for both the pager and the tab bar, so it should
        // fall within 0 to 3.
        page = paramer.getInt("page");
        mFragments.add(new BubbleRequestFragment());
        mFragments.add(new BubbleJoinFragment());
        mFragments.add(new BubbleCollectFragment());
        mFragments.add(new BubbleTaRequestFragment());

        viewpager2.setAdapter(new MyPagerAdapter(me, mFragments));
    }

    @Override
    public void setEvent() {
        viewpager2.setUserInputEnabled(false);
        // With smooth scroll off, the pager goes straight to the page without animating; the
        // adapter set in initData must already be in place.
        viewpager2.setCurrentItem(page, false);
        for (int i = 0; i < mTitles.length; i++) {
            mTabEntities.add(new TabEntity(mTitles[i]));
        }
        tablayout.setOnTabSelectListener(this);
        // Tab data is set before setCurrentTab, which selects among the tabs set here.
        tablayout.setTabData(mTabEntities);
        tablayout.setCurrentTab(page);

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
        // setCurrentItem fires onPageSelected, which sets the same tab again, so both sides end up
        // on one index.
        viewpager2.setCurrentItem(position, false);
    }

    @Override
    public void onTabReselect(int position) {

    }


}
