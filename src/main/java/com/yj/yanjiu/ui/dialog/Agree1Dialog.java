/*
 * Builds a fixed-text dialog on the dialog_agree layout. onCreate, which runs on the first show,
 * binds the views and fills the title and body, and every show then stretches the window to full
 * width at the screen centre.
 */
package com.yj.yanjiu.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.yj.yanjiu.R;

/**
 * Shows the group-creation agreement. confirm only closes it.
 */
public class Agree1Dialog extends Dialog {

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.content)
    TextView content;
    private Context context;

    public Agree1Dialog(Context context) {
        super(context, R.style.Diglogtransparent);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_agree);
        // Binding must come before the setText calls, which write to the bound fields.
        ButterKnife.bind(this);
        title.setText("兵团创建协议");
        content.setText("1. 兵团由创建者为一个任务创建，成员共同完成该任务。\n"
                + "2. 佣金按创建时设定的比例分给三个角色：创建者、破解任务者、其他人均分，三者之和须为100%。");
    }

    @OnClick(R.id.confirm)
    public void onClick() {
        dismiss();
    }

    @Override
    public void show() {
        super.show();
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.gravity = Gravity.CENTER;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // Zeroing the decor view padding lets MATCH_PARENT reach the screen edges instead of
        // stopping at the window background's insets.
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(params);
    }
}
