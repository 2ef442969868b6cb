/*
 * Collects advanced search filters (source, gender and education from three radio groups, a
 * location from a three-level picker, and school and major text) and posts them in one request.
 * initView ties each radio group to its own field. The address field opens the picker, which
 * writes location. The next button reads the two text fields and calls search. On a successful
 * response, the returned list goes to BubbleSearchActivity under the key "data". A filter the user
 * never touches is still null when the request is built.
 */
package com.yj.yanjiu.ui.activity;

import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.kongzue.baseframework.interfaces.DarkStatusBarTheme;
import com.kongzue.baseframework.interfaces.Layout;
import com.kongzue.baseframework.interfaces.NavigationBarBackgroundColor;
import com.kongzue.baseframework.util.JumpParameter;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.yj.yanjiu.R;
import com.yj.yanjiu.entity.BubbleEntity;
import com.yj.yanjiu.network.HttpUrls;
import com.yj.yanjiu.network.JddResponse;
import com.yj.yanjiu.network.JsonCallback;
import com.yj.yanjiu.ui.BActivity;

@DarkStatusBarTheme(true)
@Layout(R.layout.activity_advanced_search)
@NavigationBarBackgroundColor(b = 0, g = 0, r = 0)
public class AdvancedSearchActivity extends BActivity {


    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.titlemore)
    ImageView titlemore;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.radio1)
    RadioButton radio1;
    @BindView(R.id.radio2)
    RadioButton radio2;
    @BindView(R.id.radio3)
    RadioButton radio3;
    @BindView(R.id.group)
    RadioGroup group;
    @BindView(R.id.addressEt)
    TextView addressEt;
    @BindView(R.id.schoolEt)
    EditText schoolEt;
    @BindView(R.id.next)
    Button next;
    @BindView(R.id.groupSex)
    RadioGroup groupSex;
    @BindView(R.id.radio11)
    RadioButton radio11;
    @BindView(R.id.radio22)
    RadioButton radio22;
    @BindView(R.id.radio33)
    RadioButton radio33;
    @BindView(R.id.radio444)
    RadioButton radio444;
    @BindView(R.id.radio111)
    RadioButton radio111;
    @BindView(R.id.radio222)
    RadioButton radio222;
    @BindView(R.id.radio333)
    RadioButton radio333;
    @BindView(R.id.groupSchool)
    RadioGroup groupSchool;
    @BindView(R.id.majorEt)
    EditText majorEt;


    /**
     * Filter values written only by the radio group listeners set up in initView; each stays null
     * until its group sees a check change.
     */
    private String source;
    private String gender;
    private String education;

    /**
     * Read from the text fields at the moment search runs, not while the user types.
     */
    private String majorName;
    private String schoolNames;

    @Override
    public void initView() {
        initToolBar("高级搜索");
        // Each listener overwrites its field on every change, so the last button checked in a
        // group wins; the three groups write to separate fields.
        groupSchool.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                education = getText(radioGroup);
            }
        });
        groupSex.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                gender = getText(radioGroup);
            }
        });
        group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                source = getText(radioGroup);
            }
        });
    }

    @OnClick({R.id.addressEt, R.id.next})
    public void onClick(View view) {
        // Both branches first hide the soft keyboard through schoolEt, before the picker opens or
        // the request is sent.
        switch (view.getId()) {
            case R.id.addressEt:
                hideIME(schoolEt);
                showPickerView();

                break;
            case R.id.next:
                hideIME(schoolEt);
                search();
                break;
        }
    }

    @Override
    public void initData(JumpParameter paramer) {

    }

    @Override
    public void setEvent() {

    }

    /**
     * Always asks for page 1, with the page size taken from the inherited size value; location is
     * whatever the last confirmed picker choice produced.
     */
    private void search() {
        majorName = majorEt.getText().toString();
        schoolNames = schoolEt.getText().toString();
        OkGo.<JddResponse<BubbleEntity>>post(HttpUrls.BUBBLEADVENCEDSEARCH)
                .params("education",education)
                .params("gender",gender)
                .params("majorName",majorName)
                .params("source",source)
                .params("location",location)
                .params("schoolNames",schoolNames)
                .params("page",1)
                .params("size",size)
                .execute(new JsonCallback<JddResponse<BubbleEntity>>(me) {
                    @Override
                    public void onSuccess(Response<JddResponse<BubbleEntity>> response) {
                        // Only a true success flag leads anywhere; a failed body causes no
                        // navigation and no message here.
                        if (response.body().success){
                            jump(BubbleSearchActivity.class, new JumpParameter().put("data",response.body().data.getList()));
                        }
                    }
                });
    }

    /**
     * Space-joined picker result sent as the location parameter; stays null if the picker was
     * never confirmed.
     */
    private String location;

    private void showPickerView() {

        OptionsPickerView pvOptions = new OptionsPickerBuilder(me, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // 返回的分别是三个级别的选中位置
                String code = "";
                String code2 = "";
                String code3 = "";
                // Each level is read only when its list has entries; otherwise that part stays an
                // empty string.
                if (options1Items.size()>0){
                    code = options1Items.get(options1).getPickerViewText();
                }

                if (options2Items.size()>0){
                    if (options2Items.get(options1).size()>0){
                        code2 = options2Items.get(options1).get(option2).getLabel();
                    }
                }
                // The third level is read only when the third-level lists at both the chosen first
                // and second positions are non-empty.
                if (options2Items.size()>0){
                    if (options3Items.get(options1).size()>0&&options3Items.get(options1).get(option2).size()>0){
                        code3 = options3Items.get(options1).get(option2).get(options3).getLabel();
                    }
                }

                // The request value joins levels with single spaces while the label uses three:
                // parts A, B and C give location "A B C" and display "A   B   C"; a missing third
                // level still leaves its separator, as in "A B ".
                location = code+" "+code2+" "+code3;
                code = code+"   "+code2+"   "+code3;
                addressEt.setText(code);
            }
        }).setTitleText("城市选择")
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK) //设置选中项文字颜色
                .setContentTextSize(20)
                .build();

        // The three lists are passed as linked levels, so the indices delivered to onOptionsSelect
        // follow the same nesting used above to read them.
        pvOptions.setPicker(options1Items, options2Items, options3Items);
        pvOptions.show();
    }
}
