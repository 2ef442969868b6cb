/*
 * Shows the not-verified prompt on the dialog_authentication layout and reports a confirm tap
 * through OnbtnclickListener. onCreate binds the views during the first show. show then writes
 * both texts and centres the full-width window, and repeats this on every show.
 */
package com.yj.yanjiu.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.yj.yanjiu.R;

/**
 * Centered prompt telling the user the account is not verified yet. confirm runs the listener,
 * then dismisses.
 */
public class AuthenticationDialog extends Dialog {

    @BindView(R.id.contentTv)
    TextView contentTv;
    @BindView(R.id.confirm)
    Button confirm;
    Context context;

    public interface OnbtnclickListener {
        void btn();
    }

    /**
     * Needed only for confirm: cancel dismisses without touching it, but confirm calls it without
     * a null check.
     */
    private OnbtnclickListener listener;

    public AuthenticationDialog(Context context) {
        super(context, R.style.FullHeightDialog);
        this.context = context;
    }

    public void setListener(OnbtnclickListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_authentication);
        ButterKnife.bind(this);
    }

    @Override
    public void show() {
        // Views are bound in onCreate, which the first super.show() runs.
        super.show();
        // The texts are written here rather than in onCreate, but because they are constants each
        // show produces the same content.
        contentTv.setText("您还未进行个人认证。\n认证后可使用更多功能。");
        confirm.setText("立即认证");
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.gravity = Gravity.CENTER;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(params);
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
    }

    @OnClick({R.id.cancel, R.id.confirm})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cancel:
                dismiss();
                break;
            case R.id.confirm:
                // The listener runs first, then the dialog closes whatever the listener did.
                listener.btn();
                dismiss();
                break;
        }
    }
}
