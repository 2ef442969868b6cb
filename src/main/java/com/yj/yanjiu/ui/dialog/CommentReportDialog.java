/*
 * Shows a centred, full-width report dialog with three reasons that exclude one another and a
 * free-text box, and delivers the chosen reason to an OnReportListener. Each row tap checks its
 * own box, clears the other two, highlights only its own row and stores a preset reason. type is 3
 * only after row 3 is tapped and 1 otherwise, so submit sends the typed text only for row 3 and
 * the stored preset in every other case. The listener has to be set before submit is tapped,
 * because submit calls it directly.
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

public class CommentReportDialog extends Dialog {
    @BindView(R.id.checkbox1)
    CheckBox checkbox1;
    @BindView(R.id.checkbox2)
    CheckBox checkbox2;
    @BindView(R.id.checkbox3)
    CheckBox checkbox3;
    @BindView(R.id.contentEt)
    EditText contentEt;
    /**
     * Starts at 1, matching the default reason below; rows 1 and 2 also leave it at 1, so only row
     * 3 changes how submit behaves.
     */
    private int type = 1;
    /**
     * Row 1's preset, sent when the user submits without tapping a row.
     */
    private String content = "涉嫌造谣";
    private Context context;

    OnReportListener listener;

    public CommentReportDialog(@NonNull Context context) {
        super(context, R.style.Diglogtransparent);
        this.context = context;
    }

    public void setListener(OnReportListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_commentreport);
        // Binding follows setContentView so the annotated ids resolve; Dialog runs onCreate on the
        // first show.
        ButterKnife.bind(this);
    }



    @BindView(R.id.checkLine1)
    RelativeLayout checkLine1;
    @BindView(R.id.checkLine2)
    RelativeLayout checkLine2;
    @BindView(R.id.checkLine3)
    RelativeLayout checkLine3;

    @BindView(R.id.submit)
    Button submit;




    /**
     * Attributes are applied after super.show() so the decor view exists.
     */
    @Override
    public void show() {
        super.show();
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        context.getResources().getDisplayMetrics();
        attributes.gravity = Gravity.CENTER;
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // Zero decor padding lets the MATCH_PARENT width reach the screen edges.
        getWindow().getDecorView().setPadding(0, 0, 0, 0);

        // Writing the attributes back is what applies the centring and sizes to the window.
        getWindow().setAttributes(attributes);
    }


    @OnClick({R.id.close, R.id.checkLine1,R.id.checkLine2,R.id.checkLine3, R.id.submit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.close:
                dismiss();
                break;
            case R.id.checkLine1:
                // Row 1 assigns type both before and after updating the views; the value stays 1
                // either way.
                type = 1;
                checkbox1.setChecked(true);
                checkbox2.setChecked(false);
                checkbox3.setChecked(false);
                content = "涉嫌造谣";

                checkLine1.setBackgroundColor(context.getResources().getColor(R.color.jubao));
                checkLine2.setBackgroundColor(context.getResources().getColor(R.color.white));
                checkLine3.setBackgroundColor(context.getResources().getColor(R.color.white));
                type = 1;
                break;
            case R.id.checkLine2:
                checkbox1.setChecked(false);
                checkbox2.setChecked(true);
                checkbox3.setChecked(false);
                content = "涉嫌侮辱/诽谤";

                checkLine1.setBackgroundColor(context.getResources().getColor(R.color.white));
                checkLine2.setBackgroundColor(context.getResources().getColor(R.color.jubao));
                checkLine3.setBackgroundColor(context.getResources().getColor(R.color.white));
                type = 1;
                break;
            case R.id.checkLine3:
                checkbox1.setChecked(false);
                checkbox2.setChecked(false);
                checkbox3.setChecked(true);
                // Row 3 has no preset reason; the edit box supplies it at submit.
                content = "";

                checkLine1.setBackgroundColor(context.getResources().getColor(R.color.white));
                checkLine2.setBackgroundColor(context.getResources().getColor(R.color.white));
                checkLine3.setBackgroundColor(context.getResources().getColor(R.color.jubao));
                type = 3;
                break;
            case R.id.submit:
                // The edit box text counts only when type is 3. For example, row 3 with "abusive
                // reply" typed sends "abusive reply", while row 2 with the same text typed sends
                // row 2's preset.
                String typedText = contentEt.getText().toString();
                if (type == 3) {
                    content = typedText;
                }
                // The listener is called before dismiss, so the dialog is still showing while the
                // callback runs.
                listener.report(content);
                dismiss();
                break;
        }
    }


    /**
     * Called with the reason string once per submit, just before the dialog closes.
     */
    public interface OnReportListener {

        void report(String reason);
    }
}
