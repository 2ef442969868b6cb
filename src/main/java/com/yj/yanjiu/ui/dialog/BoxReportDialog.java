/*
 * Shows a centred, full-width report dialog with three reasons that exclude one another and a
 * free-text box, then hands the chosen reason to an OnReportListener. Tapping a row checks its
 * box, clears the others, highlights that row and records a reason string and a type number.
 * Submit passes that string, or the typed text when type is 3, to the listener and closes the
 * dialog. Submit calls the stored listener directly, so setListener has to be called before the
 * user can submit.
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

public class BoxReportDialog extends Dialog {
    @BindView(R.id.checkbox1)
    CheckBox checkbox1;
    @BindView(R.id.checkbox2)
    CheckBox checkbox2;
    @BindView(R.id.checkbox3)
    CheckBox checkbox3;
    @BindView(R.id.contentEt)
    EditText contentEt;


    @BindView(R.id.checkLine1)
    RelativeLayout checkLine1;
    @BindView(R.id.checkLine2)
    RelativeLayout checkLine2;
    @BindView(R.id.checkLine3)
    RelativeLayout checkLine3;

    @BindView(R.id.submit)
    Button submit;

    /**
     * Starts at 0 until a row is tapped, then follows the row number 1 to 3; at submit only the
     * value 3 changes what is sent.
     */
    private int type = 0;
    /**
     * Starts as the first row's preset reason, so submitting without tapping any row reports that
     * text.
     */
    private String content = "涉嫌造谣";
    private Context context;

    OnReportListener listener;

    public BoxReportDialog(@NonNull Context context) {
        super(context, R.style.Diglogtransparent);
        this.context = context;
    }

    public void setListener(OnReportListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_boxreport);
        // Binding has to follow setContentView so the annotated ids resolve in the inflated
        // layout; Dialog runs onCreate on the first show, so the bound views are null before then.
        ButterKnife.bind(this);
    }

    @Override
    public void show() {
        // The first super.show() runs onCreate and creates the window, so the window attributes
        // are edited only afterwards.
        super.show();
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        context.getResources().getDisplayMetrics();
        attributes.gravity = Gravity.CENTER;
        // The dialog is full width, as tall as its content, and centred.
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // Clearing the decor view padding lets MATCH_PARENT reach the screen edges instead of
        // being inset.
        getWindow().getDecorView().setPadding(0, 0, 0, 0);

        // The edited attributes take effect on the window only once they are passed back through
        // setAttributes.
        getWindow().setAttributes(attributes);
    }


    @OnClick({R.id.close, R.id.checkLine1,R.id.checkLine2,R.id.checkLine3, R.id.submit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.close:
                dismiss();
                break;
            case R.id.checkLine1:
                // Each row case makes the three boxes behave as a single choice: its own box is
                // checked and the other two are cleared, and only its row gets the highlight
                // colour.
                checkbox1.setChecked(true);
                checkbox2.setChecked(false);
                checkbox3.setChecked(false);
                content = "涉嫌造谣";
                type = 1;

                checkLine1.setBackgroundColor(context.getResources().getColor(R.color.jubao));
                checkLine2.setBackgroundColor(context.getResources().getColor(R.color.white));
                checkLine3.setBackgroundColor(context.getResources().getColor(R.color.white));
                break;
            case R.id.checkLine2:
                checkbox1.setChecked(false);
                checkbox2.setChecked(true);
                checkbox3.setChecked(false);
                content = "涉嫌侮辱/诽谤";
                type = 2;

                checkLine1.setBackgroundColor(context.getResources().getColor(R.color.white));
                checkLine2.setBackgroundColor(context.getResources().getColor(R.color.jubao));
                checkLine3.setBackgroundColor(context.getResources().getColor(R.color.white));
                break;
            case R.id.checkLine3:
                checkbox1.setChecked(false);
                checkbox2.setChecked(false);
                checkbox3.setChecked(true);
                // Row 3 clears the preset text because its reason comes from the edit box when
                // submit is pressed.
                content = "";
                type = 3;

                checkLine1.setBackgroundColor(context.getResources().getColor(R.color.white));
                checkLine2.setBackgroundColor(context.getResources().getColor(R.color.white));
                checkLine3.setBackgroundColor(context.getResources().getColor(R.color.jubao));
                break;
            case R.id.submit:
                // The edit text is read on every submit but used only when type is 3. For example,
                // row 3 with "fake news" typed sends "fake news", row 1 with the same text typed
                // still sends row 1's preset, and row 3 with an empty box sends an empty string.
                String typedText = contentEt.getText().toString();
                if (type == 3) {
                    content = typedText;
                }
                listener.report(content);
                dismiss();
                break;
        }
    }


    /**
     * Receives one reason string per submit; the dialog dismisses itself right after the call
     * returns.
     */
    public interface OnReportListener {

        void report(String reason);
    }
}
