/*
 * Fixed-text dialog on dialog_agree. onCreate, run on the first show, binds the views and writes
 * the hash title and explanation once, and each show centres the full-width window.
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
 * Explains the hash code shown on a box's detail page. confirm only closes it.
 */
public class HashDialog extends Dialog {

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.content)
    TextView content;
    private Context context;

    public HashDialog(Context context) {
        super(context, R.style.Diglogtransparent);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_agree);
        ButterKnife.bind(this);
        // Set here rather than in show because the text is constant, so writing it once at
        // creation is enough.
        title.setText("哈希值");
        content.setText("哈希值是宝盒的唯一编码。长按哈希值可以复制。");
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
        // Clearing the decor padding lets the MATCH_PARENT width reach both screen edges.
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(params);
    }
}
