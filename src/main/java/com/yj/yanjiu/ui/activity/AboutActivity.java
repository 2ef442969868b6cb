/*
 * Shows the about screen and routes each tappable row. The intro and law rows open WebviewActivity
 * with a page address in the "url" extra, the help row jumps to HelpActivity, and the comment row
 * asks the system to open this app's page in an installed app market.
 */
package com.yj.yanjiu.ui.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.kongzue.baseframework.interfaces.DarkStatusBarTheme;
import com.kongzue.baseframework.interfaces.Layout;
import com.kongzue.baseframework.interfaces.NavigationBarBackgroundColor;
import com.kongzue.baseframework.util.JumpParameter;
import com.yj.yanjiu.R;
import com.yj.yanjiu.ui.BActivity;

@Layout(R.layout.activity_about)
@NavigationBarBackgroundColor(b = 0, g = 0, r = 0)
@DarkStatusBarTheme(true)
public class AboutActivity extends BActivity {

    @BindView(R.id.version)
    TextView version;

    @Override
    public void initView() {
        initToolBar(R.string.setting_about_title);
    }

    @Override
    public void initData(JumpParameter paramer) {

    }

    @Override
    public void setEvent() {

    }

    @OnClick({R.id.introLayout, R.id.helpLayout, R.id.lawLayout, R.id.commentLayout})
    public void onClick(View view) {
        // The intent is built on every click, but only the intro and law branches start it; the
        // help and comment branches navigate in their own way.
        Intent intent = new Intent(this, WebviewActivity.class);
        switch (view.getId()) {
            case R.id.introLayout:
                intent.putExtra("url", "https://www.app-site.example/app/aboutus.html");
                startActivity(intent);
                break;
            case R.id.helpLayout:
                jump(HelpActivity.class);
                break;
            case R.id.lawLayout:
                intent.putExtra("url", "https://www.app-site.example/app/privacy/index.html");
                startActivity(intent);
                break;
            case R.id.commentLayout:
                gotoRate();
                break;
        }
    }

    private void gotoRate() {
        // The market URI carries getPackageName(), so the store shows the listing for whatever
        // package name this build is installed under.
        Uri uri = Uri.parse("market://details?id=" + getPackageName());
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // When no installed app handles the market scheme, startActivity throws
        // ActivityNotFoundException, and a toast is shown instead of the app crashing.
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            //打开应用商店失败 可能是没有手机没有安装应用市场
            toast("尚未安装应用市场，无法评分");
        }
    }
}
