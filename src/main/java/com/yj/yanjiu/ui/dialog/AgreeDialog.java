/*
 * Offers a two-button consent choice and hands the result to a caller-supplied OnbtnClickListener.
 * The caller must call setListener before any button is pressed, since onViewClicked calls the
 * listener without a null check. The listener runs before dismiss, so it sees the dialog still
 * showing.
 */
package com.yj.yanjiu.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager.LayoutParams;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.yj.yanjiu.R;

/**
 * Second request for consent after the privacy prompt was declined. btn1 reports false (leave the
 * app) and btn2 reports true (read the prompt again); both close the dialog.
 */
public class AgreeDialog extends Dialog {

    @BindView(R.id.btn1)
    TextView btn1;
    @BindView(R.id.btn2)
    TextView btn2;
    @BindView(R.id.content)
    TextView content;
    OnbtnClickListener listener;
    private Context context;

    public AgreeDialog(@NonNull Context context) {
        super(context, R.style.Diglogtransparent);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_privacy);
        ButterKnife.bind(this);
        // Tapping outside does not close the dialog, so the choice comes from the buttons.
        setCanceledOnTouchOutside(false);
        content.setText("您需要同意《研鸠隐私政策》和《研鸠用户协议》后才能使用本软件。若您不同意，将无法继续使用。");
        btn1.setText("不同意并退出");
        btn2.setText("查看协议");
    }

    @OnClick({R.id.btn1, R.id.btn2})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // The boolean is the whole result: false for btn1, true for btn2.
            case R.id.btn1:
                listener.buttons(false);
                dismiss();
                break;
            case R.id.btn2:
                listener.buttons(true);
                dismiss();
                break;
        }
    }

    @Override
    public void show() {
        super.show();
        LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.width = LayoutParams.MATCH_PARENT;
        layoutParams.height = LayoutParams.WRAP_CONTENT;
        // With the decor padding cleared, the full-width, wrap-height window sits centred with no
        // side margins.
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(layoutParams);
    }

    public void setListener(OnbtnClickListener listener) {
        this.listener = listener;
    }

    /**
     * Implemented by the caller to receive the button result; isConfirm is true only for btn2.
     */
    public interface OnbtnClickListener {
        void buttons(boolean isConfirm);
    }
}
