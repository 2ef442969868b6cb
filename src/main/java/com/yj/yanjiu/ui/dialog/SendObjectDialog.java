/*
 * Collects filter criteria for choosing recipients. It takes school, major and address as text;
 * education, gender and source from three radio groups; and a grade from a nested
 * SelectDateDialog. Each radio change turns the checked label into a code at once, and the grade
 * picker fills the grade field and its code. The next button reads the text fields and sends all
 * seven values to the listener before closing. Values the user never chose stay null.
 */
package com.yj.yanjiu.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.yj.yanjiu.R;

public class SendObjectDialog extends Dialog {

    @BindView(R.id.close)
    ImageView close;
    @BindView(R.id.addressEt)
    EditText addressEt;

    @BindView(R.id.radio1)
    RadioButton radio1;
    @BindView(R.id.radio2)
    RadioButton radio2;
    @BindView(R.id.radio3)
    RadioButton radio3;
    @BindView(R.id.group)
    RadioGroup group;
    @BindView(R.id.radio11)
    RadioButton radio11;
    @BindView(R.id.radio22)
    RadioButton radio22;
    @BindView(R.id.radio222)
    RadioButton radio222;
    @BindView(R.id.radio33)
    RadioButton radio33;
    @BindView(R.id.radio111)
    RadioButton radio111;
    @BindView(R.id.radio333)
    RadioButton radio333;

    @BindView(R.id.groupSchool)
    RadioGroup groupSchool;
    @BindView(R.id.groupSex)
    RadioGroup groupSex;
    @BindView(R.id.radio444)
    RadioButton radio444;
    Context context;
    /**
     * education, gender, source and grade stay null until their control changes; school, majorName
     * and location are read only in setData.
     */
    private String school, education, gender, location, source, grade, majorName;
    OnbtnClickListener listener;
    @BindView(R.id.schoolEt)
    EditText schoolEt;
    @BindView(R.id.majorEt)
    EditText majorEt;
    @BindView(R.id.gradeEt)
    TextView gradeEt;

    public SendObjectDialog(Context context) {
        super(context, R.style.Diglogtransparent);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_sendobject);
        ButterKnife.bind(this);
        // Outside taps do not close the form.
        setCanceledOnTouchOutside(false);
        // Type 3 gives graduate-year labels. The field shows the label while grade holds the index
        // string, for example "2" for 研三.
        selectDateDialog = new SelectDateDialog(context, 3);
        selectDateDialog.setListener(new SelectDateDialog.PriorityListener() {
            @Override
            public void refreshPriorityUI(String data, String data2) {
                gradeEt.setText(data);
                grade = data2;
            }
        });
        // All three groups share getText, which maps by label text, so one mapping serves every
        // group.
        groupSchool.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                education = getText(radioGroup);
            }
        });
        groupSex.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                gender = getText(radioGroup);
            }
        });
        group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                source = getText(radioGroup);
            }
        });


    }

    @OnClick({R.id.gradeEt, R.id.next, R.id.clear, R.id.close})
    public void onClick(View v) {
        switch (v.getId()) {
            // Only the address field is emptied; the other inputs keep their values.
            case R.id.clear:
                addressEt.setText("");
                break;
            case R.id.next:
                setData();
                break;
            case R.id.close:
                dismiss();
                break;
            case R.id.gradeEt:
                // The picker is created in onCreate, and this click can only occur after the
                // dialog has been shown.
                selectDateDialog.show();
                break;
        }
    }

    private void setData() {
        school = schoolEt.getText().toString();
        majorName = majorEt.getText().toString();
        location = addressEt.getText().toString();
        // location is passed in the listener's city position.
        listener.result(school, education, gender, location, source, grade,majorName);
        dismiss();
    }

    @Override
    public void show() {
        super.show();

        LayoutParams layoutParams = getWindow().getAttributes();

        layoutParams.gravity = Gravity.BOTTOM;

        layoutParams.width = LayoutParams.MATCH_PARENT;

        layoutParams.height = LayoutParams.WRAP_CONTENT;

        getWindow().getDecorView().setPadding(0, 0, 0, 0);

        getWindow().setAttributes(layoutParams);

    }

    public void setListener(OnbtnClickListener listener) {
        this.listener = listener;
    }


    public interface OnbtnClickListener {
        void result(String school, String education, String gender, String city, String source, String grade, String majorName);
    }

    /**
     * Finds the checked button in this dialog's content and maps its visible label to an
     * upper-case code, such as 男 to "MALE". A label not listed returns "".
     */
    private String getText(RadioGroup radioGroup) {
        String code = "";
        RadioButton checkedRadioButton = findViewById(radioGroup.getCheckedRadioButtonId());
        switch (checkedRadioButton.getText().toString()) {
            case "研究生":
                code = "POSTGRADUATE";
                break;
            case "本科":
                code = "BACHELOR";
                break;
            case "在读":
                code = "STUDYING";
                break;
            case "往届":
                code = "GRADUATED";
                break;
            case "应届":
                code = "GRADUATING";
                break;
            case "保密":
                code = "UNKNOWN";
                break;
            case "男":
                code = "MALE";
                break;
            case "女":
                code = "FEMALE";
                break;
        }
        return code;
    }

    @BindView(R.id.next)
    Button next;
    /**
     * Created once in onCreate and reused on each grade tap, so it keeps the last wheel position.
     */
    SelectDateDialog selectDateDialog;
}
