/*
 * Shows one system message passed in by the caller: its title, content and send time. Tapping the
 * date view opens the page the message refers to. The page is chosen first by the numeric message
 * type, then, for some types, by a keyword in the title, and some targets also get a tab index
 * under "page".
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
import com.yj.yanjiu.entity.MsgEntitiy;
import com.yj.yanjiu.ui.BActivity;

@DarkStatusBarTheme(true)
@Layout(R.layout.activity_msgdetail)
@NavigationBarBackgroundColor(r = 0, g = 0, b = 0)
public class MsgDetailActivity extends BActivity {
    @BindView(R.id.titles)
    TextView titles;
    @BindView(R.id.content)
    TextView content;
    @BindView(R.id.date)
    TextView date;

    /**
     * Set once in initData and read by onClick to pick the target page.
     */
    MsgEntitiy.ListBean bean;
    @Override
    public void initView() {

    }

    @Override
    public void initData(JumpParameter parameter) {
        // The caller must put a MsgEntitiy.ListBean under "data"; the view texts are filled
        // straight from it.
        bean = (MsgEntitiy.ListBean) parameter.get("data");
        initToolBar("系统消息");
        titles.setText(bean.getMsgTitle());
        content.setText(bean.getMsgContent());
        date.setText(bean.getSendTime());
    }

    @Override
    public void setEvent() {

    }

    // opens the page the message refers to, chosen by message type and title
    @OnClick(R.id.date)
    public void onClick() {
        // Types not listed here, such as 9 to 14, leave the tap with no effect.
        switch (bean.getMsgType()) {
            case 1:
                jump(HelpActivity.class);
                break;
            case 2:
                // For types 2 and 3, a title with the recommend keyword opens the recommend screen
                // on tab 1 or tab 0; otherwise the type's own screen opens.
                if (bean.getMsgTitle().contains("推荐")) {
                    jump(RecommendTaActivity.class, new JumpParameter().put("page", 1));
                } else {
                    jump(MyBoxActivity.class);
                }
                break;
            case 3:
                if (bean.getMsgTitle().contains("推荐")) {
                    jump(RecommendTaActivity.class, new JumpParameter().put("page", 0));
                } else {
                    jump(MyMissionActivity.class);
                }
                break;
            case 4:
            // Types 4 and 5 share one target, MyBoxActivity on tab 2.
            case 5:
                jump(MyBoxActivity.class, new JumpParameter().put("page", 2));
                break;
            case 6:

                // The apply keyword is checked before the invite keyword, so a title containing
                // both opens tab 1; a title with neither opens tab 0.
                if (bean.getMsgTitle().contains("申请")) {
                    jump(MyGroupActivity.class, new JumpParameter().put("page", 1));
                } else if (bean.getMsgTitle().contains("邀请")) {
                    jump(MyGroupActivity.class, new JumpParameter().put("page", 2));
                } else {
                    jump(MyGroupActivity.class, new JumpParameter().put("page", 0));
                }

                break;
            case 7:
                jump(ProfileActivity.class);
                break;
            case 8:
                // Titles with the apply keyword open BubbleRequestActivity on tab 3; all others
                // open it on tab 0.
                if (bean.getMsgTitle().contains("申请")) {
                    jump(BubbleRequestActivity.class, new JumpParameter().put("page", 3));
                } else {
                    jump(BubbleRequestActivity.class, new JumpParameter().put("page", 0));
                }
                break;
            case 15:
                jump(MyFirendActivity.class, new JumpParameter().put("page", 1));
                break;
        }

    }
}
