package com.yj.yanjiu.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.OnClick;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.kongzue.baseframework.interfaces.Layout;
import com.kongzue.baseframework.util.JumpParameter;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.yj.yanjiu.R;
import com.yj.yanjiu.entity.MissionEntity;
import com.yj.yanjiu.entity.TabEntity;
import com.yj.yanjiu.network.HttpUrls;
import com.yj.yanjiu.network.JddResponse;
import com.yj.yanjiu.network.JsonCallback;
import com.yj.yanjiu.ui.BFragment;
import com.yj.yanjiu.ui.activity.MissioAdvinceActivity;
import com.yj.yanjiu.ui.activity.MissionSearchActivity;
import com.yj.yanjiu.ui.adapter.MyPagerAdapter;

import java.util.ArrayList;
import java.util.List;

@Layout(value = R.layout.fragment_mission)
public class Mian1Fragment extends BFragment implements OnTabSelectListener {
    @BindView(R.id.statusBg)
    View statusBg;
    @BindView(R.id.searchLayout)
    LinearLayout searchLayout;
    @BindView(R.id.missionSearch)
    TextView missionSearch;
    @BindView(R.id.icon_layout)
    ConstraintLayout iconLayout;
    @BindView(R.id.viewpager2)
    ViewPager2 viewPager;
    @BindView(R.id.close)
    ImageView close;
    @BindView(R.id.nameEt)
    EditText nameEt;
    @BindView(R.id.budgetlowEt)
    EditText budgetlowEt;
    @BindView(R.id.budgethighEt)
    EditText budgethighEt;
    @BindView(R.id.bidlowEt)
    EditText bidlowEt;
    @BindView(R.id.bidhighEt)
    EditText bidhighEt;
    @BindView(R.id.search)
    Button search;
    @BindView(R.id.drawerLayout)
    DrawerLayout drawerLayout;
    @BindView(R.id.searchLine)
    LinearLayout searchLine;
    @BindView(R.id.tablayout)
    CommonTabLayout tablayout;

    private List<Fragment> mFragments = new ArrayList<>();
    private String[] mTitles = {"关注", "推荐"};
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    private boolean isFirst = true;

    @Override
    public void initView() {
        mFragments.add(new FollowFragment());
        mFragments.add(new RecommendFragment());
        viewPager.setAdapter(new MyPagerAdapter(me, mFragments));
        viewPager.setUserInputEnabled(false);
        viewPager.setCurrentItem(1, false);

        if (isFirst){
            for (int i = 0; i < mTitles.length; i++) {
                mTabEntities.add(new TabEntity(mTitles[i]));
            }
            isFirst = false;
        }
        tablayout.setOnTabSelectListener(this);
        tablayout.setTabData(mTabEntities);
        tablayout.setCurrentTab(1);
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

    @OnClick({R.id.searchLayout, R.id.missionSearch, R.id.close, R.id.search})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.searchLayout:
                jump(MissionSearchActivity.class);
                break;
            case R.id.missionSearch:
                drawerLayout.openDrawer(searchLine);
                break;
            case R.id.close:
                drawerLayout.closeDrawer(searchLine);
                break;
            case R.id.search:
                drawerLayout.closeDrawer(searchLine);
                search();
                break;
        }
    }

    private void search() {
        String nameKey = nameEt.getText().toString();
        String bidlowKey = bidlowEt.getText().toString();
        String bidhighKey = bidhighEt.getText().toString();
        String budgetlowKey = budgetlowEt.getText().toString();
        String budgethighKey = budgethighEt.getText().toString();

        OkGo.<JddResponse<MissionEntity>>post(HttpUrls.RECOMMENDSEARCH)
                .params("page", 1)
                .params("size", size)
                .params("keywords", nameKey)
                .params("hireFeeHigh", bidhighKey)
                .params("hireFeeLow", bidlowKey)
                .params("totalFeeHigh", budgethighKey)
                .params("totalFeeLow", budgetlowKey)
                .execute(new JsonCallback<JddResponse<MissionEntity>>(me) {
                    @Override
                    public void onSuccess(Response<JddResponse<MissionEntity>> response) {
                        if (response.body().success) {
                            jump(MissioAdvinceActivity.class, new JumpParameter().put("data", response.body().data));
                        } else if ("用户没有权限".equals(response.body().message)) {
                            toastCenter("登录身份已过期，请重新登录。");
                        } else {
                            toastCenter(response.body().message);
                        }
                    }
                });
    }

    @Override
    public void onTabSelect(int position) {
        viewPager.setCurrentItem(position, false);
    }

    @Override
    public void onTabReselect(int position) {

    }
}
