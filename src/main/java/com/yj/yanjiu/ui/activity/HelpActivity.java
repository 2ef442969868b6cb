/*
 * Shows a help-centre screen with seven entries, and each entry opens WebviewActivity on its own
 * help page. The base activity's lifecycle calls initView, which sets the toolbar title; initData
 * and setEvent do nothing. Taps arrive at onClick through the companion binding class. onClick
 * picks the page by the tapped view's id and passes it to the web screen as the "url" extra.
 */
package com.yj.yanjiu.ui.activity;

import android.content.Intent;
import android.view.View;

import butterknife.OnClick;

import com.kongzue.baseframework.interfaces.DarkStatusBarTheme;
import com.kongzue.baseframework.interfaces.Layout;
import com.kongzue.baseframework.interfaces.NavigationBarBackgroundColor;
import com.kongzue.baseframework.util.JumpParameter;
import com.yj.yanjiu.R;
import com.yj.yanjiu.ui.BActivity;

@Layout(R.layout.activity_help)
@DarkStatusBarTheme(true)
@NavigationBarBackgroundColor(r = 0,g = 0,b =0)
public class HelpActivity extends BActivity {
    @Override
    public void initView() {
        initToolBar("帮助中心");
    }

    @Override
    public void initData(JumpParameter paramer) {

    }

    @Override
    public void setEvent() {

    }

    /**
     * The same seven ids are wired by the binding class, and each one has a case below. The Intent
     * is built once before the switch, and each case only adds its "url" extra and starts it. A
     * tapped id with no case would create an Intent but launch nothing.
     */
    @OnClick({R.id.bubble,R.id.group,R.id.help,R.id.hashcode,R.id.hire,R.id.other,R.id.user})
    public void onClick(View view){
        Intent intent=new Intent(HelpActivity.this,WebviewActivity.class);
        switch (view.getId()){
            case R.id.help: //常见问题
                intent.putExtra("url","https://www.help.example/pages/commonproblem.html");
                startActivity(intent);
                break;
            case R.id.hashcode:
                intent.putExtra("url","https://www.help.example/pages/hashcode.html");
                startActivity(intent);
                break;
            case R.id.bubble:  //冒泡问题
                intent.putExtra("url","https://www.help.example/pages/bubble.html");
                startActivity(intent);
                break;
            case R.id.group: //元群盒子
                intent.putExtra("url","https://www.help.example/pages/group.html");
                startActivity(intent);
                break;
            case R.id.hire:
                intent.putExtra("url","https://www.help.example/pages/hire.html");
                startActivity(intent);
                break;
            case R.id.other:
                intent.putExtra("url","https://www.help.example/pages/otherqusetion.html");
                startActivity(intent);
                break;
            case R.id.user:
                intent.putExtra("url","https://www.help.example/pages/user.html");
                startActivity(intent);
                break;
        }
    }
}
