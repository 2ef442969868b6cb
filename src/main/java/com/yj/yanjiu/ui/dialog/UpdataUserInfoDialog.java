/*
 * Centered, full-width prompt asking the user to complete their profile; confirm calls the
 * listener's btn() and closes the dialog, and cancel just closes it.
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

public class UpdataUserInfoDialog extends Dialog {

    @BindView(R.id.contentTv)
    TextView contentTv;
    @BindView(R.id.confirm)
    Button confirm;
    private String title, content;
    Context context;

    public interface OnbtnclickListener {
        void btn();
    }

    /**
     * Called without a null check when confirm is tapped, so setListener must be called before the
     * dialog is shown.
     */
    private OnbtnclickListener listener;

    public UpdataUserInfoDialog(Context context) {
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

    /**
     * The text is set after super.show() because Dialog.show() runs onCreate on the first show,
     * and only then are contentTv and confirm bound; setting it earlier would find them null. Both
     * the text and the window layout are reapplied on every show.
     */
    @Override
    public void show() {
        super.show();
        contentTv.setText("您的资料尚未完善。\n为更好操作，请完善您的资料。");
        confirm.setText("立即完善资料");
        WindowManager.LayoutParams params = getWindow().getAttributes();
        context.getResources().getDisplayMetrics();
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
                listener.btn();
                dismiss();
                break;
        }
    }
}
