/*
 * Shows a bottom-anchored dialog where the user picks sending conditions: school, major,
 * education, gender, source, location and grade. onCreate binds the views and wires the three
 * radio groups so each check stores both an English code and the button's shown label. It also
 * routes the grade choice through a SelectDateDialog. show() prefills from a ModifyBubbleBean
 * given to setHasData, and the address field opens a three-level city picker fed by getCityData.
 * Pressing next passes the codes to the listener's result and a backslash-joined summary of the
 * labels to resultText, then dismisses.
 */
package com.yj.yanjiu.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.yj.yanjiu.R;
import com.yj.yanjiu.bean.ModifyBubbleBean;
import com.yj.yanjiu.bean.Province;

import java.util.ArrayList;
import java.util.List;

public class SendObjectShareDialog extends Dialog {
    @BindView(R.id.close)
    ImageView close;
    @BindView(R.id.clear)
    TextView clear;
    @BindView(R.id.schoolEt)
    EditText schoolEt;
    @BindView(R.id.radio1)
    RadioButton radio1;
    @BindView(R.id.radio2)
    RadioButton radio2;
    @BindView(R.id.radio3)
    RadioButton radio3;
    @BindView(R.id.groupSchool)
    RadioGroup groupSchool;
    @BindView(R.id.radio11)
    RadioButton radio11;
    @BindView(R.id.radio22)
    RadioButton radio22;
    @BindView(R.id.radio33)
    RadioButton radio33;
    @BindView(R.id.groupSex)
    RadioGroup groupSex;
    @BindView(R.id.addressEt)
    TextView addressEt;
    @BindView(R.id.radio111)
    RadioButton radio111;
    @BindView(R.id.radio222)
    RadioButton radio222;
    @BindView(R.id.radio333)
    RadioButton radio333;
    @BindView(R.id.radio444)
    RadioButton radio444;
    @BindView(R.id.group)
    RadioGroup group;
    /**
     * Kept for building the SelectDateDialog and the city picker, both of which need a Context.
     */
    Context context;
    OnbtnClickListener listener;
    @BindView(R.id.majorEt)
    EditText majorEt;
    @BindView(R.id.gradeEt)
    TextView gradeEt;
    @BindView(R.id.next)
    Button next;

    private String school;
    /**
     * educationText, sexText and sourceText hold the checked buttons' visible labels, used only
     * for the summary; the matching codes live in education, gender and source.
     */
    private String educationText;
    private String sexText;
    private String source;
    private String sourceText;


    /**
     * Overwritten from addressEt in setData, so what is reported is the field's text, including an
     * empty value after clear.
     */
    private String location;

    /**
     * 英文
     */
    private String education;
    private String gender;
    /**
     * Holds the code from SelectDateDialog or from the prefilled bean, while gradeEt shows the
     * matching label.
     */
    private String grade;
    private String majorName;


    /**
     * Three index-aligned levels: options2Items.get(i) lists the children of options1Items.get(i),
     * and options3Items.get(i).get(j) the children of that child. They stay empty until
     * getCityData replaces them.
     */
    private List<Province> options1Items = new ArrayList<>();
    private ArrayList<ArrayList<Province.ChildrenBeanX>> options2Items = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<Province.ChildrenBeanX.ChildrenBean>>> options3Items = new ArrayList<>();

    public SendObjectShareDialog(Context context) {
        super(context, R.style.Diglogtransparent);
        this.context=context;

    }

    /**
     * close dismisses without reporting anything; only next calls the listener.
     */
    @OnClick({R.id.close, R.id.gradeEt, R.id.next, R.id.addressEt,R.id.clear})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.close:
                dismiss();
                break;
            case R.id.gradeEt:
                // selectDateDialog is created in onCreate, which has always run by the time any of
                // these views can be clicked.
                selectDateDialog.show();
                break;
            case R.id.next:
                setData();
                break;
            case R.id.addressEt:
                showPickerView();
                break;
            case R.id.clear:
              // Only the field is emptied; setData rereads location from it, so the cleared
              // address is reported as an empty string.
              addressEt.setText("");
                break;
        }
    }

    /**
     * Stores the given lists themselves, which are read when the address picker opens, so call
     * this before the user taps the address field.
     */
    public void getCityData(List<Province> options1Items, ArrayList<ArrayList<Province.ChildrenBeanX>> options2Items, ArrayList<ArrayList<ArrayList<Province.ChildrenBeanX.ChildrenBean>>> options3Items) {
        this.options1Items = options1Items;
        this.options2Items = options2Items;
        this.options3Items = options3Items;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_sendobjectshare);
        ButterKnife.bind(this);
        setCanceledOnTouchOutside(false);
        selectDateDialog = new SelectDateDialog(context, 2);
        selectDateDialog.setListener(new SelectDateDialog.PriorityListener() {
            @Override
            public void refreshPriorityUI(String label, String code) {
                gradeEt.setText(label);
                // The label goes to gradeEt for display and the summary; the code is what result
                // receives.
                grade=code;
            }
        });
        // Each group listener stores the code from getText and the checked button's label. show()
        // calls setChecked during its prefill, which fires these listeners, so prefilled choices
        // get codes and labels too.
        groupSchool.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                education=getText(radioGroup);
                RadioButton checkedRadioButton = findViewById(radioGroup.getCheckedRadioButtonId());
                educationText=checkedRadioButton.getText().toString();
            }
        });
        groupSex.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                gender=getText(radioGroup);
                RadioButton checkedRadioButton = findViewById(radioGroup.getCheckedRadioButtonId());
                sexText=checkedRadioButton.getText().toString();
            }
        });
        group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                source=getText(radioGroup);
                RadioButton checkedRadioButton = findViewById(radioGroup.getCheckedRadioButtonId());
                sourceText=checkedRadioButton.getText().toString();
            }
        });
    }

    SelectDateDialog selectDateDialog;
    ModifyBubbleBean bubbleBean;
    /**
     * Reads the text fields, reports the codes, then the summary, then dismisses. Example: school
     * "A", an education button labelled 本科 checked, nothing else chosen. result gets ("A",
     * "BACHELOR", null, "", null, null, ""), and the builder yields "A\本科\", trimmed to "A\本科".
     */
    private void setData() {
       school = schoolEt.getText().toString();
       majorName = majorEt.getText().toString();
       location=addressEt.getText().toString();
        // listener is used without a null check, so setListener must have been called before next
        // is pressed.
        listener.result(school,education,gender,location,source,grade,majorName);
        //展示给用户看的内容
        String content = "";
        StringBuilder stringBuilder=new StringBuilder(content);
        if (!TextUtils.isEmpty(school)){
            stringBuilder.append(school+"\\");
        }
        // Each part is tested on its code but appends its label. A label that getText does not map
        // leaves an empty code, so that part is skipped. UNKNOWN is non-empty, so its label still
        // appears.
        if(!TextUtils.isEmpty(education)){
            stringBuilder.append(educationText+"\\");
        }
        if(!TextUtils.isEmpty(gender)){
            stringBuilder.append(sexText+"\\");
        }
        if(!TextUtils.isEmpty(location)){
            stringBuilder.append(location+"\\");
        }
        if(!TextUtils.isEmpty(source)){
            stringBuilder.append(sourceText+"\\");
        }
        if(!TextUtils.isEmpty(majorName)){
            stringBuilder.append(majorName+"\\");
        }
        // Grade is tested and appended from gradeEt's shown text, not from the grade code.
        if(!TextUtils.isEmpty(gradeEt.getText().toString())){
            stringBuilder.append(gradeEt.getText().toString()+"\\");
        }
        content=stringBuilder.toString();
        // Nothing chosen gives the fallback 全部; otherwise the last character, the trailing
        // backslash, is cut off.
        if(TextUtils.isEmpty(content)){
            content="全部";
        }else {
            content=content.substring(0,content.length()-1);
        }
        listener.resultText(content);
        dismiss();
    }

    @Override
    public void show() {

        // super.show() comes first because the first show runs onCreate, which binds the views and
        // radio listeners that the prefill below needs.
        super.show();
        if(bubbleBean!=null){
            if (bubbleBean.getBubbleSendCondition().getEducation()!=null){
                // A known code checks its button, any other non-null value checks the group's
                // first button, and a null code leaves the group unchanged.
                switch (bubbleBean.getBubbleSendCondition().getEducation()){
                    case "BACHELOR":
                        radio2.setChecked(true);
                        break;
                    case "POSTGRADUATE":
                        radio3.setChecked(true);
                        break;
                        default:
                            radio1.setChecked(true);
                            break;
                }
            }
            if(bubbleBean.getBubbleSendCondition().getGender()!=null){
                switch (bubbleBean.getBubbleSendCondition().getGender()){
                    case "MALE":
                        radio22.setChecked(true);
                        break;
                    case "FEMALE":
                        radio33.setChecked(true);
                        break;
                        default:
                            radio11.setChecked(true);

                            break;
                }
            }
            if(bubbleBean.getBubbleSendCondition().getSource()!=null){
                switch (bubbleBean.getBubbleSendCondition().getSource()){
                    case "STUDYING":
                        radio222.setChecked(true);
                        break;
                    case "GRADUATED":
                        radio444.setChecked(true);

                        break;
                    case "GRADUATING":
                        radio333.setChecked(true);
                        break;
                        default:
                            radio111.setChecked(true);
                            break;
                }
            }
            addressEt.setText(bubbleBean.getBubbleSendCondition().getLocation());
            schoolEt.setText(bubbleBean.getBubbleSendCondition().getSchoolNames());
            majorEt.setText(bubbleBean.getBubbleSendCondition().getMajorName());
            if (bubbleBean.getBubbleSendCondition().getGrade()!=null) {
                // The stored grade must parse as an int, or parseInt throws NumberFormatException.
                // For example "3" shows 三年级 while grade keeps "3", and an index outside 0 to 5
                // shows an empty label.
                gradeEt.setText(getGradeText(Integer.parseInt(bubbleBean.getBubbleSendCondition().getGrade())));
                grade = bubbleBean.getBubbleSendCondition().getGrade();
            }
        }
        // Pins the window to the bottom at full width and content height, with no decor padding so
        // it reaches both screen edges.
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.gravity = Gravity.BOTTOM;
        attributes.width = ViewGroup.LayoutParams.MATCH_PARENT;
        attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(attributes);
        getWindow().setWindowAnimations(R.style.picker_view_slide_anim);

    }

    public void setListener(OnbtnClickListener listener) {
        this.listener = listener;
    }

    public interface OnbtnClickListener {
        void result(String school, String education, String gender, String location, String source, String grade, String major);
        void resultText(String content);


    }

    /**
     * Maps the checked button's label to the code passed to result. One switch serves all three
     * groups, and any other label yields an empty string.
     */
    private String getText(RadioGroup radioGroup) {
        RadioButton checkedRadioButton = findViewById(radioGroup.getCheckedRadioButtonId());
        String text = checkedRadioButton.getText().toString();
        switch (text){
            case "本科":
                return "BACHELOR";

            case "研究生":
                return "POSTGRADUATE";

            case "保密":
                return "UNKNOWN";
                case "男":
                return "MALE";

                case "女":
                return "FEMALE";

                case "在读":
                return "STUDYING";

                case "应届":
                return "GRADUATING";

                case "往届":
                return "GRADUATED";


        }
        return "";
    }

    /**
     * Builds a new picker on each tap; its selection callback writes the joined address into both
     * location and addressEt.
     */
    private void showPickerView() {
        OptionsPickerView pvOptions = new OptionsPickerBuilder(context, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {

                String addressOne = "";
                String addressTwo = "";
                String addressThree = "";

                // An empty level contributes an empty string, but both spaces are still added, so
                // province X with city Y and no districts gives "X Y ".
                if (options1Items.size() > 0) {
                    Province one = options1Items.get(options1);
                    addressOne = one.getPickerViewText();

                }
                if (options2Items.size() > 0 &&
                        options2Items.get(options1).size() > 0) {
                    Province.ChildrenBeanX two = options2Items.get(options1).get(options2);
                    addressTwo = two.getLabel();
                }
                if (options2Items.size() > 0
                        && options3Items.get(options1).size() > 0
                        && options3Items.get(options1).get(options2).size() > 0) {
                    Province.ChildrenBeanX.ChildrenBean three = options3Items.get(options1).get(options2).get(options3);
                    addressThree = three.getLabel();
                }
                location=addressOne+" "+addressTwo+" "+addressThree;
                addressEt.setText(addressOne + " " + addressTwo + " " + addressThree);

            }
        })
                .setTitleText("城市选择")
                .setDividerColor(Color.BLACK)//隔层颜色
                .setTextColorCenter(Color.BLACK) //设置选中项文字颜色
                .setContentTextSize(20)
                .isDialog(true)//是否显示为对话框样式
                .build();
        // The picker shows as its own dialog, so its container and window are both set to full
        // width at the bottom to match this dialog.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
        layoutParams.leftMargin = 0;
        layoutParams.rightMargin = 0;
        pvOptions.getDialogContainerLayout().setLayoutParams(layoutParams);
        Dialog mDialog = pvOptions.getDialog();

        mDialog.getWindow().setGravity(Gravity.BOTTOM);
        mDialog.getWindow().setLayout(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        mDialog.getWindow().setWindowAnimations(com.bigkoo.pickerview.R.style.picker_view_slide_anim);/*设置dialog的位置和大小*/

        // setPicker relies on the three lists being index-aligned as described at options1Items.
        pvOptions.setPicker(options1Items, options2Items, options3Items);
        pvOptions.show();

    }

    /**
     * Call before show(); the prefill repeats on every show while a bean is set.
     */
    public void setHasData(ModifyBubbleBean bubbleBean) {
        this.bubbleBean=bubbleBean;
    }
    /**
     * Returns the label for a grade index from 0 to 5, or an empty string for any other value.
     */
    public String getGradeText(int index){
        switch (index){
            case 0:
                return "已毕业";
            case 1:
                return "一年级";

            case 2:
                return "二年级";

            case 3:
                return "三年级";

            case 4:
                return "四年级";

            case 5:
                return "五年级";


        }
        return "";
    }
}
