/*
 * Shows a centred, full-width report dialog with four reasons that exclude one another and a
 * free-text box, then reports the chosen reason to an OnReportListener. Each row tap checks only
 * its own box, highlights only its own row and records a preset reason and a type number from 1 to
 * 4. Row 3 clears the preset so that submit sends the typed text instead. Submit calls the
 * listener set through setListener and then dismisses; the window slides in with an animation
 * style set in show.
 */
package com.yj.yanjiu.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.yj.yanjiu.R;

public class BubbleReportDialog extends Dialog {
    @BindView(R.id.checkbox1)
    CheckBox checkbox1;
    @BindView(R.id.checkbox2)
    CheckBox checkbox2;
    @BindView(R.id.checkbox3)
    CheckBox checkbox3;
    @BindView(R.id.checkbox4)
    CheckBox checkbox4;
    @BindView(R.id.contentEt)
    EditText contentEt;

    @BindView(R.id.checkLine1)
    RelativeLayout checkLine1;
    @BindView(R.id.checkLine2)
    RelativeLayout checkLine2;
    @BindView(R.id.checkLine3)
    RelativeLayout checkLine3;
    @BindView(R.id.checkLine4)
    RelativeLayout checkLine4;

    @BindView(R.id.submit)
    Button submit;

    /**
     * Starts at 0 and becomes the tapped row's number; at submit only 3 makes the edit box text
     * the reason.
     */
    private int type = 0;
    /**
     * Starts as row 1's preset, so submitting before any row is tapped reports that text.
     */
    private String content = "内容违法违规/涉政";
    private Context context;

    OnReportListener listener;

    public BubbleReportDialog(@NonNull Context context) {
        super(context, R.style.Diglogtransparent);
        this.context = context;
    }

    public void setListener(OnReportListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_bubblereport);
        // Runs on the first show; the bound views are only valid after setContentView and this
        // bind.
        ButterKnife.bind(this);
    }

    @Override
    public void show() {
        // Window attributes are changed only after super.show(), which creates the dialog content
        // on its first call.
        super.show();
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        context.getResources().getDisplayMetrics();
        attributes.gravity = Gravity.CENTER;
        // Full width, content height, centred. Decor padding is zeroed so the width is not inset.
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        // The slide animation style is set on the window before the attributes are written back.
        getWindow().setWindowAnimations(R.style.picker_view_slide_anim);
        // The edited attributes reach the window only through setAttributes.
        getWindow().setAttributes(attributes);
    }


    @OnClick({R.id.close, R.id.checkLine1, R.id.checkLine2, R.id.checkLine3, R.id.checkLine4, R.id.submit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.close:
                dismiss();
                break;
            case R.id.checkLine1:
                // In every row case all four boxes and all four row backgrounds are set, so
                // exactly one box stays checked and one row highlighted whichever row was selected
                // before.
                checkbox1.setChecked(true);
                checkbox2.setChecked(false);
                checkbox3.setChecked(false);
                checkbox4.setChecked(false);
                content = "内容违法违规/涉政";
                type = 1;

                checkLine1.setBackgroundColor(context.getResources().getColor(R.color.jubao));
                checkLine2.setBackgroundColor(context.getResources().getColor(R.color.white));
                checkLine3.setBackgroundColor(context.getResources().getColor(R.color.white));
                checkLine4.setBackgroundColor(context.getResources().getColor(R.color.white));
                break;
            case R.id.checkLine2:
                checkbox1.setChecked(false);
                checkbox2.setChecked(true);
                checkbox3.setChecked(false);
                checkbox4.setChecked(false);
                content = "涉嫌抄袭/侵权";
                type = 2;

                checkLine1.setBackgroundColor(context.getResources().getColor(R.color.white));
                checkLine2.setBackgroundColor(context.getResources().getColor(R.color.jubao));
                checkLine3.setBackgroundColor(context.getResources().getColor(R.color.white));
                checkLine4.setBackgroundColor(context.getResources().getColor(R.color.white));
                break;
            case R.id.checkLine3:
                checkbox1.setChecked(false);
                checkbox2.setChecked(false);
                checkbox3.setChecked(true);
                checkbox4.setChecked(false);
                // Row 3 has no preset; its reason is read from the edit box at submit.
                content = "";
                type = 3;

                checkLine1.setBackgroundColor(context.getResources().getColor(R.color.white));
                checkLine2.setBackgroundColor(context.getResources().getColor(R.color.white));
                checkLine3.setBackgroundColor(context.getResources().getColor(R.color.jubao));
                checkLine4.setBackgroundColor(context.getResources().getColor(R.color.white));
                break;
            case R.id.checkLine4:
                checkbox1.setChecked(false);
                checkbox2.setChecked(false);
                checkbox3.setChecked(false);
                checkbox4.setChecked(true);
                // Row 4 gives type 4, which at submit acts like rows 1 and 2: the preset is sent
                // and the edit box is ignored.
                content = "垃圾广告";
                type=4;

                checkLine1.setBackgroundColor(context.getResources().getColor(R.color.white));
                checkLine2.setBackgroundColor(context.getResources().getColor(R.color.white));
                checkLine3.setBackgroundColor(context.getResources().getColor(R.color.white));
                checkLine4.setBackgroundColor(context.getResources().getColor(R.color.jubao));
                break;
            case R.id.submit:
                // For example, row 3 with "stolen image" typed sends "stolen image", row 4 with
                // the same text typed sends row 4's preset, and row 3 with an empty box sends an
                // empty string.
                String typedText = contentEt.getText().toString();
                if(type==3){
                    content=typedText;
                }
                listener.report(content);
                // Dismissal comes after the listener call, so the callback runs while the dialog
                // is still showing.
                dismiss();
                break;
        }
    }


    /**
     * Receives the chosen reason once per submit.
     */
    public interface OnReportListener {

        void report(String reason);
    }
}
