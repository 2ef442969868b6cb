/*
 * Shows the result screen after a group is created. initData reads an id and a name from the jump
 * parameters, and setEvent puts the name into the subtitle text. Tapping the detail box opens
 * MyGroupActivity and closes this screen.
 */
package com.yj.yanjiu.ui.activity;

import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.kongzue.baseframework.interfaces.DarkStatusBarTheme;
import com.kongzue.baseframework.interfaces.Layout;
import com.kongzue.baseframework.interfaces.NavigationBarBackgroundColor;
import com.kongzue.baseframework.util.JumpParameter;
import com.yj.yanjiu.R;
import com.yj.yanjiu.ui.BActivity;

@Layout(R.layout.activity_group_create_success)
@DarkStatusBarTheme(true)
@NavigationBarBackgroundColor(r = 0, g = 0, b = 0)
public class GroupCreateResultActivity extends BActivity {

  @BindView(R.id.subtitle)
  TextView subtitle;
  private int id;
  private String name;

  @Override
  public void initView() {
    initToolBar("创建兵团");
  }

  @Override
  public void initData(JumpParameter paramer) {
    // The name read here is what setEvent concatenates into the subtitle, so it has to be read
    // before that call.
    id = paramer.getInt("id");
    name = paramer.getString("name");
  }

  @Override
  public void setEvent() {
    subtitle.setText("您的兵团名称为：" + name + "\n" + "    兵团名称一旦创建将不可修改。");
  }

  @OnClick(R.id.boxDetail)
  public void onClick() {
    jump(MyGroupActivity.class);
    // Finishing after the jump keeps this result screen out of the back stack.
    finish();
  }
}
