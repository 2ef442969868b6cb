/*
 * Presents a bottom sheet of comment actions and forwards the chosen one to an OnCommentListener.
 * The caller sets the listener before showing, and onCreate binds the four views on the first
 * show. onClick maps each view id to one listener method, and show pins the full-width window to
 * the bottom with a slide animation.
 */
package com.yj.yanjiu.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.yj.yanjiu.R;

/**
 * Bottom menu for a comment: btn1 reply, btn2 report, btn3 copy. Each runs the listener, then
 * dismisses; cancel only dismisses.
 */
public class CommentBottomDialog extends Dialog {

    @BindView(R.id.btn1)
    TextView btn1;
    @BindView(R.id.btn2)
    TextView btn2;
    @BindView(R.id.btn3)
    TextView btn3;
    @BindView(R.id.cancel)
    TextView cancel;
    private Context context;

    public interface OnCommentListener {
        void btn1();

        void btn2();

        void btn3();
    }

    /**
     * Required before btn1, btn2 or btn3 is tapped, since those cases call it without a null
     * check; cancel never uses it.
     */
    OnCommentListener listener;

    public CommentBottomDialog(Context context) {
        super(context, R.style.Diglogtransparent);
        this.context = context;
    }

    public void setListener(OnCommentListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_commentbottom);
        ButterKnife.bind(this);
    }

    @OnClick({R.id.btn1, R.id.btn2, R.id.btn3, R.id.cancel})
    public void onClick(View view) {
        switch (view.getId()) {
            // Each action calls its listener method first and dismisses afterwards, so the dialog
            // closes even if the listener opens something else.
            case R.id.btn1:
                listener.btn1();
                dismiss();
                break;
            case R.id.btn2:
                listener.btn2();
                dismiss();
                break;
            case R.id.btn3:
                listener.btn3();
                dismiss();
                break;
            case R.id.cancel:
                dismiss();
                break;
        }
    }

    @Override
    public void show() {
        super.show();
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        // The picker_view_slide_anim style gives the window its enter and exit animation, matching
        // the bottom gravity.
        getWindow().setWindowAnimations(R.style.picker_view_slide_anim);
        getWindow().setAttributes(params);
    }
}
