/*
 * Edits the user's interest tags. initData takes a parameter map and a tag list from the caller
 * and shows each tag as a label; add appends the typed text as a new tag; deleting a label removes
 * that tag; save sends the whole list as JSON under "tag" along with the received parameters.
 * Labels are always redrawn from interestTagListBeans, with each label's id set to its list index,
 * which is what lets a delete remove a tag by id. After a successful save a success dialog appears
 * and the screen closes one second later.
 */
package com.yj.yanjiu.ui.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.kongzue.baseframework.interfaces.DarkStatusBarTheme;
import com.kongzue.baseframework.interfaces.Layout;
import com.kongzue.baseframework.interfaces.NavigationBarBackgroundColor;
import com.kongzue.baseframework.util.JumpParameter;
import com.kongzue.dialogx.dialogs.TipDialog;
import com.kongzue.dialogx.dialogs.WaitDialog;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.yj.yanjiu.R;
import com.yj.yanjiu.entity.CreateBoxResultEntity;
import com.yj.yanjiu.entity.UserInfoEntity;
import com.yj.yanjiu.network.HttpUrls;
import com.yj.yanjiu.network.JddResponse;
import com.yj.yanjiu.network.JsonCallback;
import com.yj.yanjiu.ui.BActivity;
import com.yj.yanjiu.ui.view.LabelGroup;
import com.yj.yanjiu.util.GsonUtil;
import com.yj.yanjiu.util.SpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Layout(R.layout.activity_add_label)
@NavigationBarBackgroundColor(b = 0, g = 0, r = 0)
@DarkStatusBarTheme(true)
public class AddLabelActivity extends BActivity {


    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.labelGroup)
    LabelGroup labelGroup;
    @BindView(R.id.labelEt)
    EditText labelEt;
    @BindView(R.id.add)
    Button add;
    @BindView(R.id.save)
    Button save;
    private List<String> list = new ArrayList<>();
    /**
     * Holds the parameters handed over by the caller. initData replaces it, and the update request
     * sends it with the tag entry added.
     */
    Map<String, String> map = new HashMap<>();
    private List<UserInfoEntity.InterestTagListBean> interestTagListBeans = new ArrayList<>();
    /**
     * Closes the activity when the delayed message arrives, so the success dialog stays visible
     * for a moment first.
     */
    private Handler myHandler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            finish();
        }
    };
    @Override
    public void initView() {
        initToolBar("编辑兴趣标签");
        labelGroup.setOnLabelListener(new LabelGroup.OnLabelListener() {
            @Override
            public void onLabelClick(String text, int id) {

            }

            @Override
            public void onLabelDelete(String label, int id) {
                // id is the label's list index from the last redraw, and addLabel then redraws so
                // the remaining ids match the shorter list. For example, [a,b,c] with b (id 1)
                // deleted becomes [a,c], relabelled 0 and 1. Any text still in the input is added
                // as a tag during this redraw.
                interestTagListBeans.remove(id);
                addLabel();
            }
        });
    }

    @Override
    public void initData(JumpParameter paramer) {
        // These casts are unchecked: the caller must pass a Map<String,String> under "map" and a
        // tag-bean list under "list".
        map = (Map<String, String>) paramer.get("map");
        interestTagListBeans = (List<UserInfoEntity.InterestTagListBean>) paramer.get("list");
        for (int i =0; i < interestTagListBeans.size(); i ++) {
            labelGroup.addLabel(interestTagListBeans.get(i).getTitle(), i);
        }
    }

    @Override
    public void setEvent() {

    }

    @OnClick({R.id.add, R.id.save})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.add:
                addLabel();
                break;
            case R.id.save:
                update();
                break;
        }
    }

    private void addLabel() {
        String label = labelEt.getText().toString();
        // Empty text skips the append but the labels are still rebuilt; a delete relies on this to
        // refresh the view.
        if (!isNull(label)) {
            UserInfoEntity.InterestTagListBean interestTagListBean = new UserInfoEntity.InterestTagListBean();
            // A new tag carries only the creator uid and its title.
            interestTagListBean.setCreatedBy(SpUtils.getUid(me));
            interestTagListBean.setTitle(label);
            interestTagListBeans.add(interestTagListBean);
            labelEt.setText("");
        }
        // Clearing and re-adding keeps every label id equal to its list position.
        labelGroup.clearTags();
        for (int i = 0; i < interestTagListBeans.size(); i ++) {
            labelGroup.addLabel(interestTagListBeans.get(i).getTitle(), i);
        }
    }

    private void update() {
        if (interestTagListBeans.size() == 0 || interestTagListBeans == null) {
            toastCenter("请添加标签");
            return;
        }
        // On each save the full current list, deletions included, replaces the "tag" entry of the
        // received map.
        map.put("tag", GsonUtil.toJson(interestTagListBeans));
        OkGo.<JddResponse<CreateBoxResultEntity>>post(HttpUrls.UPDATEUSERINFO)
                .params(map)
                .execute(new JsonCallback<JddResponse<CreateBoxResultEntity>>(me) {
                    @Override
                    public void onSuccess(Response<JddResponse<CreateBoxResultEntity>> response) {
                        if (response.body().success) {
                            TipDialog.show("保存成功", WaitDialog.TYPE.SUCCESS);
                            // The 1000 ms delay lets the success dialog show before the handler
                            // finishes the activity.
                            myHandler.sendEmptyMessageDelayed(0,1000);
                        } else {
                            toastS(response.body().message);
                        }
                    }
                });
    }
}
