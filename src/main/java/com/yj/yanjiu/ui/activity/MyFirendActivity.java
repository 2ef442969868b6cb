/*
 * Shows a friends screen with two tabs, added friends and pending requests, held in a ViewPager2
 * and a CommonTabLayout that follow each other. A badge view, read, is shown or hidden depending
 * on whether requests are waiting. The badge is set from two places: a count reported back through
 * the FriendRequestFragment listener, and a single POST to HttpUrls.FRIEND made at the end of
 * initData. Whichever of the two answers last decides the badge state.
 */
package com.yj.yanjiu.ui.activity;

import android.view.View;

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
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.yj.yanjiu.R;
import com.yj.yanjiu.entity.AddFriendEntity;
import com.yj.yanjiu.entity.TabEntity;
import com.yj.yanjiu.network.HttpUrls;
import com.yj.yanjiu.network.JddResponse;
import com.yj.yanjiu.network.JsonCallback;
import com.yj.yanjiu.ui.BActivity;
import com.yj.yanjiu.ui.adapter.MyPagerAdapter;
import com.yj.yanjiu.ui.fragment.FriendAddedFragment;
import com.yj.yanjiu.ui.fragment.FriendRequestFragment;

import java.util.ArrayList;
import java.util.List;

@Layout(R.layout.activity_user_friend)
@DarkStatusBarTheme(true)
@NavigationBarBackgroundColor(r = 0, g = 0, b = 0)
public class MyFirendActivity extends BActivity implements OnTabSelectListener {
    @BindView(R.id.viewpager2)                 ViewPager2 viewpager2;
    @BindView(R.id.tablayout)                 CommonTabLayout tablayout;
    @BindView(R.id.read)                 View read;
    /**
     * This is kept as a field as well as in mFragments, because initData registers its count
     * listener on the same instance the pager shows.
     */
    FriendRequestFragment fragment = new FriendRequestFragment();

    /**
     * Index 0 labels FriendAddedFragment and index 1 labels the request fragment, matching the
     * order of mFragments.
     */
    private String[] mTitles = {"已加的好友", "未通过的好友"};

    private List<Fragment> mFragments = new ArrayList<>();
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();

    private int page;

    @Override
    public void initView() {
        initToolBar("我的好友");
        setStatus(me, R.color.white);
    }

    @Override
    public void initData(JumpParameter paramer) {
        page = paramer.getInt("page");

        mFragments.add(new FriendAddedFragment());
        mFragments.add(fragment);

        viewpager2.setAdapter(new MyPagerAdapter(me, mFragments));

        // The fragment reports a count through nums. Zero hides the badge, and any other value,
        // negatives included, shows it.
        fragment.setLister(new FriendRequestFragment.requestLister() {
            @Override
            public void nums(int num) {
                if(num==0){
                    read.setVisibility(View.GONE);
                }else {
                    read.setVisibility(View.VISIBLE);
                }
            }
        });
        // This is called after the listener is set, so both badge sources are active from the
        // start.
        getFriend();
    }

    @Override
    public void setEvent() {
        // Swiping is disabled, so page changes come only from tab taps.
        viewpager2.setUserInputEnabled(false);
        viewpager2.setCurrentItem(page, false);
        for (int i = 0; i < mTitles.length; i++) {
            mTabEntities.add(new TabEntity(mTitles[i]));
        }
        tablayout.setOnTabSelectListener(this);
        tablayout.setTabData(mTabEntities);
        tablayout.setCurrentTab(page);
        // Keeps the tab highlight on the pager's selected page.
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
        viewpager2.setCurrentItem(position, false);
    }

    @Override
    public void onTabReselect(int position) {

    }

    /**
     * Requests page 1 of entries with isMyFriend false and uses only the total: a total above 0
     * shows the badge, and 0 or less hides it. The size parameter is taken from the field as it
     * stands.
     */
    private void getFriend() {
        OkGo.<JddResponse<AddFriendEntity>>post(HttpUrls.FRIEND)
                .params("page", 1)
                .params("size", size)
                .params("isMyFriend", false)
                .execute(new JsonCallback<JddResponse<AddFriendEntity>>(me) {
                    @Override
                    public void onSuccess(Response<JddResponse<AddFriendEntity>> response) {
                        if (response.body().success) {
                            if (response.body().data.getTotal() > 0) {
                                read.setVisibility(View.VISIBLE);
                            } else {
                                read.setVisibility(View.GONE);
                            }
                        } else {
                            // One server message is replaced by a centred toast asking the user to
                            // log in again. Any other failure message is shown as it is.
                            if ("用户没有权限".equals(response.body().message)) {
                                toastCenter("登录身份已过期，请重新登录。");
                            } else {
                                toastCenter(response.body().message);
                            }
                        }
                    }
                });
    }
}
