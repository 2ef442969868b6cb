/*
 * Reuses the dialog_agree layout to show a review-failure reason. setData stores the text and
 * onCreate binds the views during the first show. Each show writes the title and the stored
 * reason, then centres the full-width window.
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
 * Shows why a bubble failed review. confirm only closes it.
 */
public class BubbleReasonDialog extends Dialog {

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.content)
    TextView content;
    /**
     * Kept until show(), because setData is called before the first show binds the views.
     */
    private String reason;
    private Context context;

    public BubbleReasonDialog(Context context) {
        super(context, R.style.Diglogtransparent);
        this.context = context;
    }

    /**
     * Calling setData again before another show replaces the text that show will display.
     */
    public void setData(String reason) {
        this.reason = reason;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_agree);
        ButterKnife.bind(this);
    }

    @OnClick(R.id.confirm)
    public void onClick() {
        dismiss();
    }

    @Override
    public void show() {
        super.show();
        title.setText("未通过原因");
        // A null reason leaves the body blank, as TextView shows null text as empty.
        content.setText(reason);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.gravity = Gravity.CENTER;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        // setAttributes pushes the changed gravity and size to the window that is already showing.
        getWindow().setAttributes(params);
    }
}
