/*
 * Lets the user request account deletion: the submit button opens a confirmation dialog, and
 * confirming posts a request to the deletion endpoint. On success a toast is shown and the screen
 * closes. On failure the server message is shown, with one specific permission message replaced by
 * a re-login notice.
 */
package com.yj.yanjiu.ui.activity;

import butterknife.OnClick;

import com.kongzue.baseframework.interfaces.DarkStatusBarTheme;
import com.kongzue.baseframework.interfaces.Layout;
import com.kongzue.baseframework.interfaces.NavigationBarBackgroundColor;
import com.kongzue.baseframework.util.JumpParameter;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.yj.yanjiu.R;
import com.yj.yanjiu.entity.UserInfoEntity;
import com.yj.yanjiu.network.HttpUrls;
import com.yj.yanjiu.network.JddResponse;
import com.yj.yanjiu.network.JsonCallback;
import com.yj.yanjiu.ui.BActivity;
import com.yj.yanjiu.ui.dialog.CommonDialog;

@DarkStatusBarTheme(true)
@Layout(R.layout.activity_cancellation)
@NavigationBarBackgroundColor(r = 0, g = 0, b = 0)
public class CancellationActivity extends BActivity {

    CommonDialog dialog;

    @Override
    public void initView() {
        initToolBar("注销账号");
        // The dialog is built once here and reused for every submit press; its confirm button is
        // the only path to getData.
        dialog = new CommonDialog(me);
        dialog.setTitle("确定注销账号吗？", "经后台审核后会清空您的所有数据");
        dialog.setListener(new CommonDialog.OnbtnclickListener() {
            @Override
            public void btn() {
                getData();
            }
        });
    }

    @Override
    public void initData(JumpParameter paramer) {

    }

    @Override
    public void setEvent() {

    }

    @OnClick(R.id.submit)
    public void onClick() {
        dialog.show();
    }

    private void getData() {
        // The post carries no parameters of its own.
        OkGo.<JddResponse<UserInfoEntity>>post(HttpUrls.DESTORY).execute(new JsonCallback<JddResponse<UserInfoEntity>>(me) {
            @Override
            public void onSuccess(Response<JddResponse<UserInfoEntity>> response) {
                if (response.body().success) {
                    toastCenter("申请成功");
                    // The screen closes only on success, so after a failure it stays open and the
                    // user can try again.
                    finish();
                } else {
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
