/*
 * Shows a two-page screen whose tab bar and ViewPager2 stay on the same index. initView fills the
 * pager with two fragments, initData reads the starting page from the launch parameters, and
 * setEvent builds the tabs, selects that page in both widgets and links them. A tab tap moves the
 * pager through onTabSelect, and a page change moves the tab through the registered callback.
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
import com.yj.yanjiu.ui.fragment.RecommendTaBFragment;
import com.yj.yanjiu.ui.fragment.RecommendTaMFragment;

import java.util.ArrayList;
import java.util.List;

@DarkStatusBarTheme(true)
@Layout(R.layout.activity_recommend)
@NavigationBarBackgroundColor(r = 0, g = 0, b = 0)
public class RecommendTaActivity extends BActivity implements OnTabSelectListener {

    @BindView(R.id.tablayout)
    CommonTabLayout tablayout;
    @BindView(R.id.viewpager2)
    ViewPager2 viewpager2;

    /**
     * Index i here names the tab for mFragments.get(i), so both lists must keep the same length
     * and order.
     */
    private String[] mTitles = {"任务", "宝盒"};
    private List<Fragment> mFragments = new ArrayList<>();
    // 标签栏数据
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    /**
     * Starting index from the launch parameter "page": 0 opens the first fragment and tab, 1 the
     * second.
     */
    private int page;

    @Override
    public void initView() {
        initToolBar(R.string.recommend_ta);
        mFragments.add(new RecommendTaMFragment());
        mFragments.add(new RecommendTaBFragment());
        viewpager2.setAdapter(new MyPagerAdapter(me, mFragments));
    }

    @Override
    public void initData(JumpParameter paramer) {
        page = paramer.getInt("page");
    }

    @Override
    public void setEvent() {
        // Swiping is turned off, so tab taps are the only way the page changes.
        viewpager2.setUserInputEnabled(false);
        viewpager2.setCurrentItem(page,false);
        // 设置标签栏数据
        for (int i = 0; i < mTitles.length; i++) {
            mTabEntities.add(new TabEntity(mTitles[i]));
        }
        tablayout.setOnTabSelectListener(this);
        tablayout.setTabData(mTabEntities);
        tablayout.setCurrentTab(page);
        // Keeps the tab bar in step when the page changes by other means; after a tab tap it only
        // reselects the tab already shown.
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
        viewpager2.setCurrentItem(position,false);
    }


    @Override
    public void onTabReselect(int position) {

    }
}
