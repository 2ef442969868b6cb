/*
 * Advanced mission search screen. It first shows a mission list handed in by the caller, then lets
 * the user filter by keyword and two fee ranges in a side drawer. initView sets up the list
 * adapter, initData fills it from the jump parameter, and search posts the filter fields and
 * replaces the list with the response. Tapping a row opens the detail screen for that mission's
 * id.
 */
package com.yj.yanjiu.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.kongzue.baseframework.interfaces.DarkStatusBarTheme;
import com.kongzue.baseframework.interfaces.Layout;
import com.kongzue.baseframework.interfaces.NavigationBarBackgroundColor;
import com.kongzue.baseframework.util.JumpParameter;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.yj.yanjiu.R;
import com.yj.yanjiu.entity.MissionEntity;
import com.yj.yanjiu.network.HttpUrls;
import com.yj.yanjiu.network.JddResponse;
import com.yj.yanjiu.network.JsonCallback;
import com.yj.yanjiu.ui.BActivity;
import com.yj.yanjiu.ui.adapter.RecommendAdapter;

/**
* description ：高级搜索
*/
@DarkStatusBarTheme(true)
@NavigationBarBackgroundColor(b = 0, g = 0, r = 0)
@Layout(R.layout.activity_missionadvince)
public class MissioAdvinceActivity extends BActivity implements OnItemClickListener {

    @BindView(R.id.statusBg)
    View statusBg;
    @BindView(R.id.icon_layout)
    ConstraintLayout iconLayout;
    @BindView(R.id.appbar)
    AppBarLayout appbar;
    @BindView(R.id.recycle)
    RecyclerView recycle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.missionSearch)
    TextView missionSearch;
    @BindView(R.id.nameEt)
    EditText nameEt;
    @BindView(R.id.bidlowEt)
    EditText bidlowEt;
    @BindView(R.id.bidhighEt)
    EditText bidhighEt;
    @BindView(R.id.budgetlowEt)
    EditText budgetlowEt;
    @BindView(R.id.budgethighEt)
    EditText budgethighEt;
    @BindView(R.id.search)
    Button search;
    @BindView(R.id.close)
    ImageView close;
    @BindView(R.id.searchLine)
    LinearLayout searchLine;
    @BindView(R.id.drawerLayout)
    DrawerLayout drawerLayout;
    @BindView(R.id.searchLayout)
    LinearLayout searchLayout;

    /**
     * Backs the recycle list. initData and each successful search replace its contents as a whole.
     */
    private RecommendAdapter adapter;
    private int page = 1;
    MissionEntity entity;

    @Override
    public void initView() {
        setStatus(me, R.color.colorPrimary);
        // Created with no data; the first list arrives in initData.
        adapter = new RecommendAdapter(R.layout.item_recommend, null);
        recycle.setLayoutManager(new LinearLayoutManager(me));
        recycle.setAdapter(adapter);
        adapter.setEmptyView(getEmptyView());
        adapter.setOnItemClickListener(this);

    }

    @Override
    public void initData(JumpParameter paramer) {
        // The caller must put a MissionEntity under the key data. If that value is missing, entity
        // is null and getList throws here.
        entity = (MissionEntity) paramer.get("data");
        adapter.setNewInstance(entity.getList());
    }

    @Override
    public void setEvent() {

    }

    @OnClick({R.id.back, R.id.missionSearch, R.id.close, R.id.search})
    public void onClick(View view) {
        // missionSearch opens the filter drawer. search closes the drawer before sending the
        // request, so the list is visible when the results arrive.
        switch (view.getId()) {
            case R.id.back:
                finish();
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
        // Field text is sent as typed, including empty strings. No numeric check or low/high
        // ordering is done here.
        String name = nameEt.getText().toString();
        String budget_min = bidlowEt.getText().toString();
        String budget_max = bidhighEt.getText().toString();
        String cost_min = budgetlowEt.getText().toString();
        String cost_max = budgethighEt.getText().toString();

        // bidlowEt and bidhighEt fill the hireFee bounds, and budgetlowEt and budgethighEt fill
        // the totalFee bounds. For example, entering 100 and 500 in the bid fields sends
        // hireFeeLow=100 and hireFeeHigh=500. page is always 1 here, so only the first page of
        // matches is shown.
        OkGo.<JddResponse<MissionEntity>>post(HttpUrls.RECOMMENDSEARCH)
                .params("page", 1)
                .params("size", size)
                .params("keywords", name)
                .params("hireFeeHigh", budget_max)
                .params("hireFeeLow", budget_min)
                .params("totalFeeHigh", cost_max)
                .params("totalFeeLow", cost_min)
                .execute(new JsonCallback<JddResponse<MissionEntity>>(me) {
                    @Override
                    public void onSuccess(Response<JddResponse<MissionEntity>> response) {
                        // On success the list is swapped for the new results. The specific
                        // permission-denied message gets a fixed re-login toast instead, and any
                        // other failure shows the server's own message.
                        if (response.body().success) {
                            adapter.setNewInstance(response.body().data.getList());
                        } else if ("用户没有权限".equals(response.body().message)) {
                            toastCenter("登录身份已过期，请重新登录。");
                        } else {
                            toastCenter(response.body().message);
                        }
                    }
                });

    }

    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        // this.adapter is needed because the parameter named adapter hides the field. The clicked
        // row's mission id is passed to the detail screen under the key id.
        jump(MissionDetailActivity.class, new JumpParameter()
                .put("id", this.adapter.getData().get(position).getId()));
    }
}
