/*
 * Lets the user search missions by keyword and open the detail screen for a chosen result. At
 * startup it fetches hot keywords from the server and adds each one as a tag. Tapping a tag fills
 * the search box and runs the search, and the missionSearch button runs it too. A search posts
 * page, size and keywords, and a successful reply replaces the list's contents.
 */
package com.yj.yanjiu.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.android.material.appbar.AppBarLayout;
import com.kongzue.baseframework.interfaces.DarkStatusBarTheme;
import com.kongzue.baseframework.interfaces.Layout;
import com.kongzue.baseframework.interfaces.NavigationBarBackgroundColor;
import com.kongzue.baseframework.util.JumpParameter;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.yj.yanjiu.R;
import com.yj.yanjiu.entity.HotKeyEntity;
import com.yj.yanjiu.entity.MissionEntity;
import com.yj.yanjiu.network.HttpUrls;
import com.yj.yanjiu.network.JddResponse;
import com.yj.yanjiu.network.JsonCallback;
import com.yj.yanjiu.ui.BActivity;
import com.yj.yanjiu.ui.adapter.RecommendAdapter;
import com.yj.yanjiu.ui.view.TagGroup;

@Layout(R.layout.activity_mission_search)
@NavigationBarBackgroundColor(r = 0,g = 0,b = 0)
@DarkStatusBarTheme(true)
public class MissionSearchActivity extends BActivity implements OnItemClickListener {

    @BindView(R.id.icon_layout)
    ConstraintLayout iconLayout;

    @BindView(R.id.appbar)
    AppBarLayout appbar;
    @BindView(R.id.hotHeader)
    LinearLayout hotHeader;
    @BindView(R.id.hotLine)
    LinearLayout hotLine;
    @BindView(R.id.divider)
    View divider;
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.searchEt)
    EditText searchEt;
    @BindView(R.id.missionSearch)
    TextView missionSearch;
    @BindView(R.id.searchLayout)
    LinearLayout searchLayout;

    @BindView(R.id.recycle)
    RecyclerView recycle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tagGroup)
    TagGroup tagGroup;

    /**
     * Created in initView with no data; each successful search replaces its whole list rather than
     * appending to it.
     */
    private RecommendAdapter adapter;
    /**
     * Nothing in this class changes page, so every search asks for page 1.
     */
    private int page = 1;
    /**
     * Holds the last trimmed text read by getData, and is set even when that text turns out to be
     * empty.
     */
    String keyword;

    @Override
    public void initData(JumpParameter paramer) {

    }

    @Override
    public void initView() {
        setStatus(me, R.color.colorPrimary);
        // The adapter is attached and given its item listener before any search can run, so
        // results show and respond to taps as soon as they arrive.
        adapter = new RecommendAdapter(R.layout.item_recommend, null);
        recycle.setLayoutManager(new LinearLayoutManager(me));

        recycle.setAdapter(adapter);
        adapter.setOnItemClickListener(this);

        tagGroup.setOnTagListener(new TagGroup.OnTagListener() {
            @Override
            public void onTagClick(String tag) {
                // The text is set first because getData reads the keyword back from searchEt
                // instead of taking the tag as an argument.
                searchEt.setText(tag);
                hideIME(searchEt);
                getData();
            }
        });
    }

    @Override
    public void setEvent() {
        // Hot keywords are requested once per setEvent call; the search list stays empty until the
        // user searches.
        getHotKey();
    }

    private void getData() {
        // Trimming means input made only of spaces counts as empty, shows group_search_error and
        // sends no request.
        keyword = searchEt.getText().toString().trim();
        if (isNull(keyword)) {
            toastS(getString(R.string.group_search_error));
            return;
        }
        hideIME(searchEt);
        OkGo.<JddResponse<MissionEntity>>post(HttpUrls.RECOMMENDSEARCH)
            .params("page", page)
            .params("size", size)
            .params("keywords", keyword)
            .execute(new JsonCallback<JddResponse<MissionEntity>>(me) {
                @Override
                public void onSuccess(Response<JddResponse<MissionEntity>> response) {
                    if (response.body().success) {
                        adapter.setNewInstance(response.body().data.getList());
                    } else {
                        // One specific server message is replaced by a fixed notice, and any other
                        // failure shows the server's own message.
                        if ("用户没有权限".equals(response.body().message)) {
                            toastCenter("登录身份已过期，请重新登录。");
                        } else {
                            toastCenter(response.body().message);
                        }
                    }
                    // The empty view is set after both success and failure, so it appears whenever
                    // the list ends up with no items.
                    adapter.setEmptyView(getEmptyViewTop());
                }
            });
    }

    private void getHotKey() {
        OkGo.<JddResponse<HotKeyEntity>>post(HttpUrls.RECOMMENDSEARCHHOTKEY)
            .execute(new JsonCallback<JddResponse<HotKeyEntity>>(me) {
                @Override
                public void onSuccess(Response<JddResponse<HotKeyEntity>> response) {
                    if (response.body().success) {
                        // Each returned keyword is appended as a tag to whatever tagGroup already
                        // holds; a failed reply adds nothing and shows no message.
                        for (int i = 0; i < response.body().data.getList().size(); i++) {
                            tagGroup.addTag(response.body().data.getList().get(i).getKeywords());
                        }
                    }
                }
            });
    }

    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        // The item is read from this.adapter. Its id is passed to the detail screen under "id".
        jump(MissionDetailActivity.class, new JumpParameter().put("id", this.adapter.getData().get(position).getId()));
    }

    @OnClick({R.id.back, R.id.missionSearch})
    public void onClick(View view) {
        // Both ids come from the @OnClick list; back closes the screen, and missionSearch runs the
        // same search a tag tap does.
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.missionSearch:
                getData();
                break;
        }
    }
}
