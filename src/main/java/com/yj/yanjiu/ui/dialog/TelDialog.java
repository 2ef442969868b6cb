/*
 * Bottom-anchored, full-width dialog that can open the phone dialer with a fixed number or be
 * cancelled. Views are bound when the dialog is first created, and each show() reapplies the
 * window placement and the slide animation.
 */
package com.yj.yanjiu.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.yj.yanjiu.R;

public class TelDialog extends Dialog {

    @BindView(R.id.btn1)
    TextView btn1;
    @BindView(R.id.btn3)
    TextView btn3;
    @BindView(R.id.cancel)
    TextView cancel;
    private String content;
    private Context context;

    public interface OnCommentListener {
        void btn1();

         void btn2();
          void btn3();
    }

    OnCommentListener listener;

    /**
     * The btn3 branch uses ACTION_DIAL, which opens the dialer with the number filled in but
     * places no call, so no call permission is needed; the dialog then closes. Cancel only closes
     * it.
     */
    @OnClick({R.id.btn1, R.id.btn3, R.id.cancel})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn1:
                break;
            case R.id.btn3:
                Uri data = Uri.parse("tel:4000000000");
                Intent intent = new Intent(Intent.ACTION_DIAL);
                intent.setData(data);
                context.startActivity(intent);
                dismiss();
                break;
            case R.id.cancel:
                dismiss();
                break;
        }

    }

    public void setListener(OnCommentListener listener) {
        this.listener = listener;
    }

    public TelDialog(Context context) {
        super(context,R.style.Diglogtransparent);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_tel);
        ButterKnife.bind(this);
    }


    /**
     * Placement is applied after super.show() on every show: the window sits at the bottom, spans
     * the full width and is as tall as its content, and the decor padding is removed so the
     * content reaches the screen edges.
     */
    @Override
    public void show() {
        super.show();
        WindowManager.LayoutParams params = getWindow().getAttributes();
        context.getResources().getDisplayMetrics();

        params.gravity = Gravity.BOTTOM;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setWindowAnimations(R.style.picker_view_slide_anim);
        getWindow().setAttributes(params);
    }
}
