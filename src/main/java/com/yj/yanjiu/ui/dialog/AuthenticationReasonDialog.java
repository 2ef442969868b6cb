/*
 * Shares dialog_authentication with the not-verified prompt but fills it with the refusal reason
 * and a verify-again label. Callers set the reason with setData and the listener with setListener,
 * then call show. onCreate binds the views on the first show and show writes the texts after that,
 * so a setData before a later show is picked up.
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
 * Centered prompt with the reason a verification was refused. confirm runs the listener (verify
 * again), then dismisses.
 */
public class AuthenticationReasonDialog extends Dialog {

    @BindView(R.id.contentTv)
    TextView contentTv;
    @BindView(R.id.confirm)
    Button confirm;
    /**
     * Kept until show(), because setData may be called before the views are bound.
     */
    private String reason;
    Context context;

    public interface OnbtnclickListener {
        void btn();
    }

    private OnbtnclickListener listener;

    public AuthenticationReasonDialog(Context context) {
        super(context, R.style.FullHeightDialog);
        this.context = context;
    }

    public void setListener(OnbtnclickListener listener) {
        this.listener = listener;
    }

    /**
     * Stores the reason without touching the views, so it is valid before or after the first show.
     */
    public void setData(String reason) {
        this.reason = reason;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_authentication);
        ButterKnife.bind(this);
    }

    @Override
    public void show() {
        super.show();
        // The reason is appended as is: if setData was never called it is null and the line ends
        // with the word null.
        contentTv.setText("您的认证未通过。\n原因：" + reason);
        confirm.setText("重新认证");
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
            // cancel only closes the dialog; confirm needs a listener, which runs before the
            // dismiss.
            case R.id.confirm:
                listener.btn();
                dismiss();
                break;
        }
    }
}
