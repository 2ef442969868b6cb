/*
 * Loads the profile for the stored user id into an edit form, lets the user change it through
 * radio groups, picker dialogs and an avatar photo flow, then checks the input and hands the
 * values to AddLabelActivity instead of sending them here. initData builds the grade, education
 * and date pickers; setEvent wires the radio listeners and then calls getData, whose success
 * callback fills the form through setData and keeps the interest tag list. Picker and radio
 * callbacks write straight into fields such as grade, education, gender and source, while
 * checkData reads the text views only at submit time, and update packs both into one map. The
 * avatar path runs checkPhoto, then onActivityResult with request code 101, then dealPhoto, then
 * upload, which sets profilePicture.
 */
package com.yj.yanjiu.ui.activity;

import android.content.Intent;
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

import com.alibaba.sdk.android.oss.OSSClient;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.bumptech.glide.Glide;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.huantansheng.easyphotos.EasyPhotos;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.kongzue.baseframework.interfaces.DarkStatusBarTheme;
import com.kongzue.baseframework.interfaces.Layout;
import com.kongzue.baseframework.interfaces.NavigationBarBackgroundColor;
import com.kongzue.baseframework.util.JumpParameter;
import com.kongzue.dialogx.dialogs.BottomDialog;
import com.kongzue.dialogx.dialogs.BottomMenu;
import com.kongzue.dialogx.dialogs.TipDialog;
import com.kongzue.dialogx.dialogs.WaitDialog;
import com.kongzue.dialogx.interfaces.OnBindView;
import com.kongzue.dialogx.interfaces.OnMenuItemClickListener;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.yj.yanjiu.R;
import com.yj.yanjiu.entity.OssEntity;
import com.yj.yanjiu.entity.UserInfoEntity;
import com.yj.yanjiu.network.HttpUrls;
import com.yj.yanjiu.network.JddResponse;
import com.yj.yanjiu.network.JsonCallback;
import com.yj.yanjiu.ui.BActivity;
import com.yj.yanjiu.ui.dialog.SelectDateDialog;
import com.yj.yanjiu.ui.view.CircleImageView;
import com.yj.yanjiu.util.BitmapUtils;
import com.yj.yanjiu.util.GlideEngine;
import com.yj.yanjiu.util.OssUtils;
import com.yj.yanjiu.util.SpUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The layout, a black navigation bar (all three channels 0) and a dark status bar theme are
 * declared for the base framework rather than set in code.
 */
@Layout(R.layout.activity_update_userinfo)
@NavigationBarBackgroundColor(b = 0, g = 0, r = 0)
@DarkStatusBarTheme(true)
public class UpdateUserinfoActivity extends BActivity {


    /**
     * Each bound field is assigned by UpdateUserinfoActivity_ViewBinding, which fails if the id is
     * missing from the layout.
     */
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.nameEt)
    EditText nameEt;
    @BindView(R.id.radioMan)
    RadioButton radioMan;
    @BindView(R.id.radioWoman)
    RadioButton radioWoman;
    @BindView(R.id.radioX)
    RadioButton radioX;
    @BindView(R.id.groupSex)
    RadioGroup groupSex;
    @BindView(R.id.birthDay)
    TextView birthDay;
    @BindView(R.id.radioInSchool)
    RadioButton radioInSchool;
    @BindView(R.id.radioFin)
    RadioButton radioFin;
    @BindView(R.id.radioLast)
    RadioButton radioLast;
    @BindView(R.id.groupSchool)
    RadioGroup groupSchool;
    @BindView(R.id.schoolEt)
    EditText schoolEt;
    @BindView(R.id.majorEt)
    EditText majorEt;
    @BindView(R.id.gradeEt)
    TextView gradeEt;
    @BindView(R.id.educationEt)
    TextView educationEt;
    @BindView(R.id.addressEt)
    TextView addressEt;
    @BindView(R.id.signEt)
    EditText signEt;
    @BindView(R.id.avatar)
    CircleImageView avatar;
    @BindView(R.id.next)
    Button next;
    private String[] sexes = {"MALE", "FEMALE", "UNKNOWN"};
    /**
     * Built in initData; the two dialog listeners keep the value to send in grade or education and
     * show the label text in gradeEt or educationEt.
     */
    SelectDateDialog gradedialog;
    SelectDateDialog educationdialog;
    TimePickerView pvTime;
    /**
     * Defaults to "UNKNOWN" but setData replaces it with the server value, which may be null;
     * update only sends it when isNull is false.
     */
    private String education = "UNKNOWN";

    /**
     * showPickerView sets this without spaces, but checkData overwrites it with the address view's
     * text, so update sends the displayed form with spaces.
     */
    private String location;

    /**
     * Defaults that are used only if the radio listeners never fire; setData's setChecked calls
     * normally replace them.
     */
    private String gender = "MALE";
    private String source = "STUDYING";

    private String gradenums;

    /**
     * Holds the value sent to the server, which is separate from the label shown in gradeEt.
     */
    private String grade;
    private String birthDate;

    /**
     * These five fields are refreshed from the text views by checkData just before update reads
     * them.
     */
    private String nickname;
    private String majorName;
    private String schoolName;
    private String signature;
    /**
     * Set by setData from the server or by upload after a new photo; checkData refuses to continue
     * while it is empty.
     */
    private String profilePicture;
    /**
     * Replaced by the tag list from getData on success and forwarded unchanged to
     * AddLabelActivity.
     */
    private List<UserInfoEntity.InterestTagListBean> list = new ArrayList<>();

    @Override
    public void initView() {
        initToolBar("编辑资料");
    }

    @Override
    public void initData(JumpParameter paramer) {

        // The listener receives a display text and a separate value; only the value is sent in the
        // request.
        gradedialog = new SelectDateDialog(me, 2);
        gradedialog.setListener(new SelectDateDialog.PriorityListener() {
            @Override
            public void refreshPriorityUI(String text, String value) {
                grade = value;
                gradeEt.setText(text);
            }
        });

        educationdialog = new SelectDateDialog(me, 1);
        educationdialog.setListener(new SelectDateDialog.PriorityListener() {
            @Override
            public void refreshPriorityUI(String text, String value) {
                education = value;
                educationEt.setText(text);
            }
        });

        // 时间选择器
        pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // Only the view is updated here; checkData later reads birthDate back from this
                // text.
                birthDay.setText(getTime(date));
            }
        }).build();

    }

    /**
     * Formats with a new formatter each call in the default time zone, for example 5 March 2001
     * becomes "2001-03-05".
     */
    private String getTime(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }

    @Override
    public void setEvent() {
        // Both listeners are registered before getData runs, so the setChecked calls in setData
        // also update gender and source.
        groupSex.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Stores whatever the base class getText returns for the group, which is what
                // update sends as gender.
                gender = getText(group);
            }
        });

        groupSchool.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                source = getText(group);
            }
        });
        // Fetched last so that the views and listeners are ready when the response fills the form.
        getData();
    }

    @OnClick({R.id.avatar, R.id.gradeEt, R.id.educationEt, R.id.birthDay, R.id.addressEt, R.id.next})
    public void onClick(View view) {
        // Dispatches by view id; the binding class routes all six listed views here through a
        // debouncing listener.
        switch (view.getId()) {
            case R.id.avatar:
                checkPhoto();
                break;
            case R.id.gradeEt:
                gradedialog.show();
                break;
            case R.id.educationEt:
                educationdialog.show();
                break;
            case R.id.birthDay:
                // The keyboard is closed first so it does not stay open over the date picker.
                hideIME(nameEt);
                pvTime.show();
                break;
            case R.id.addressEt:
                showPickerView();
                break;
            case R.id.next:
                update();
                break;
        }
    }

    /**
     * Runs only when checkData passes; the map keys are the request field names, and the map and
     * tag list go to AddLabelActivity.
     */
    private void update() {
        if (checkData()) {
            Map<String, Object> map = new HashMap<>();
            map.put("nickname", nickname);
            map.put("birthDate", birthDate);
            // Education is trimmed and left out of the map entirely when isNull reports it empty.
            if (!isNull(education)) {
                map.put("education", education.trim());
            }
            map.put("gender", gender);
            map.put("grade", grade);
            map.put("location", location);
            map.put("majorName", majorName);
            map.put("schoolName", schoolName);
            map.put("signature", signature);
            map.put("source", source);
            map.put("profilePicture", profilePicture);

            jump(AddLabelActivity.class, new JumpParameter().put("map", map).put("list", list));
            // Finishing here means going back from AddLabelActivity does not return to this form.
            finish();
        }
    }

    /**
     * Posts the stored user id to the user info endpoint; JsonCallback parses the body into a
     * JddResponse wrapping UserInfoEntity.
     */
    private void getData() {
        OkGo.<JddResponse<UserInfoEntity>>post(HttpUrls.USERINFO)
                .params("id", SpUtils.getUid(me))
                .execute(new JsonCallback<JddResponse<UserInfoEntity>>(me) {

                    @Override
                    public void onSuccess(Response<JddResponse<UserInfoEntity>> response) {
                        if (response.body().success) {
                            // The form is filled before the tag list is kept, and both come from
                            // the same response data.
                            setData(response.body().data);
                            list = response.body().data.getInterestTagList();
                        } else {
                            // One specific server message is replaced by a prompt to log in again;
                            // any other failure message is shown as is.
                            if ("用户没有权限".equals(response.body().message)) {
                                toastCenter("登录身份已过期，请重新登录。");
                            } else {
                                toastCenter(response.body().message);
                            }
                        }
                    }
                });
    }

    /**
     * Maps server enum strings to radio buttons and labels. For example, gender "FEMALE" checks
     * radioWoman and any other value, null included, checks radioX; source "STUDYING" checks
     * radioFin, "GRADUATING" checks radioInSchool and anything else checks radioLast.
     */
    private void setData(UserInfoEntity userInfoEntity) {
        // The placeholder shows while the image loads or when no picture URL is set.
        Glide.with(me).load(userInfoEntity.getProfilePicture())
                .placeholder(R.drawable.ic_navi_user).into(avatar);
        nameEt.setText(userInfoEntity.getNickname());
        addressEt.setText(userInfoEntity.getLocation());
        signEt.setText(userInfoEntity.getSignature());
        if ("MALE".equals(userInfoEntity.getGender())) {
            radioMan.setChecked(true);
        } else if ("FEMALE".equals(userInfoEntity.getGender())) {
            radioWoman.setChecked(true);
        } else {
            radioX.setChecked(true);
        }
        if ("STUDYING".equals(userInfoEntity.getSource())) {
            radioFin.setChecked(true);
        } else if ("GRADUATING".equals(userInfoEntity.getSource())) {
            radioInSchool.setChecked(true);
        } else {
            radioLast.setChecked(true);
        }

        birthDay.setText(userInfoEntity.getBirthDate());
        schoolEt.setText(userInfoEntity.getSchoolName());
        majorEt.setText(userInfoEntity.getMajorName());
        // The raw server value is kept even when it matches none of the three known cases, in
        // which case the label is left empty.
        education = userInfoEntity.getEducation();
        if ("POSTGRADUATE".equals(userInfoEntity.getEducation())) {
            educationEt.setText("研究生");
        } else if ("BACHELOR".equals(userInfoEntity.getEducation())) {
            educationEt.setText("本科");
        } else if ("UNKNOWN".equals(userInfoEntity.getEducation())) {
            educationEt.setText("保密");
        } else {
            educationEt.setText("");
        }

        // grade is kept as a string for the request, while gradeEt shows the label that
        // getGradeText derives from the same number.
        grade = userInfoEntity.getGrade() + "";
        gradeEt.setText(getGradeText(userInfoEntity.getGrade()));
        // Keeping the existing URL lets checkData pass without uploading a new avatar.
        profilePicture = userInfoEntity.getProfilePicture();
    }

    /**
     * Copies the view texts into fields, then requires nickname, school, location and avatar in
     * that order; the first empty one shows a toast and returns false. Major, signature and birth
     * date may be empty.
     */
    private boolean checkData() {
        nickname = nameEt.getText().toString();
        birthDate = birthDay.getText().toString();
        nickname = nameEt.getText().toString();
        majorName = majorEt.getText().toString();
        location = addressEt.getText().toString();
        schoolName = schoolEt.getText().toString();
        signature = signEt.getText().toString();


        if (isNull(nickname)) {
            toastCenter("请输入昵称");
            return false;
        }

        if (isNull(schoolName)) {
            toastCenter("请输入学校");
            return false;
        }

        if (isNull(location)) {
            toastCenter("请输入所在地");
            return false;
        }

        if (isNull(profilePicture)) {
            toastCenter("请上传头像");
            return false;
        }
        return true;
    }


    /**
     * 检查存储与相机权限，通过后选择头像来源
     */
    private void checkPhoto() {
        // The menu opens only when both storage and camera permissions are granted together.
        XXPermissions.with(this)
                .permission("android.permission.MANAGE_EXTERNAL_STORAGE")
                .permission("android.permission.CAMERA")
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        if (all) {
                            // The menu gets no items of its own; the custom layout supplies three
                            // text rows for camera, album and cancel.
                            BottomMenu.show(new String[]{}, new OnMenuItemClickListener() {
                                        @Override
                                        public boolean onClick(Object menu, CharSequence text, int index) {
                                            return true;
                                        }
                                    })
                                    .setCustomView(new OnBindView<BottomDialog>(R.layout.dialog_bottommenu) {
                                        @Override
                                        public void onBind(BottomDialog dialog, View v) {
                                            TextView camera = v.findViewById(R.id.text1);
                                            TextView photoAlbum = v.findViewById(R.id.text2);
                                            TextView cancel = v.findViewById(R.id.text3);
                                            camera.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    // Camera and album both start with request code 101,
                                                    // so onActivityResult handles either result the same
                                                    // way.
                                                    EasyPhotos.createCamera(me, true)
                                                            .setFileProviderAuthority("com.yj.yanjiu.fileprovider")
                                                            .start(101);
                                                    dialog.dismiss();
                                                }
                                            });
                                            photoAlbum.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    EasyPhotos.createAlbum(me, false, false, GlideEngine.getInstance())
                                                            .setPuzzleMenu(false)
                                                            .setCleanMenu(false)
                                                            .start(101);
                                                    dialog.dismiss();
                                                }
                                            });
                                            cancel.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    dialog.dismiss();
                                                }
                                            });
                                        }
                                    });
                        } else {
                            toast("获取部分权限成功，但部分权限未正常授予");
                        }
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        // A permanent denial opens the system permission page, since asking again
                        // would not show a prompt.
                        if (never) {
                            toast("被永久拒绝授权，请手动授予相册权限");
                            XXPermissions.startPermissionActivity(UpdateUserinfoActivity.this, permissions);
                        } else {
                            toast("获取权限失败");
                        }
                    }
                });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result with request code 101 is handled; anything else is ignored.
        if (RESULT_OK == resultCode) {
            if (requestCode == 101) {
                ArrayList<Photo> resultPhotos = data.getParcelableArrayListExtra("keyOfEasyPhotosResult");
                data.getBooleanExtra("keyOfEasyPhotosResultSelectedOriginal", false);

                // Only the first returned photo is used as the avatar.
                dealPhoto(new File(resultPhotos.get(0).path));

            }
        }
    }

    /**
     * The file is compressed first, and the compressed file reaches upload through the callback.
     */
    private void dealPhoto(File file) {
        BitmapUtils.getCompressionFile(me, file, new BitmapUtils.OnCompressionListener() {
            @Override
            public void getFile(File file) {
                upload(file);
            }
        });
    }

    /**
     * 上传图片
     */
    private void upload(File file) {
        // Requests an OSS token first, builds a client from it, uploads the file, then sets
        // profilePicture to the image path built from the file name and shows it in the avatar.
        OkGo.<JddResponse<OssEntity>>post(HttpUrls.OSSTOKEN)
                .execute(new JsonCallback<JddResponse<OssEntity>>(me) {
                    @Override
                    public void onSuccess(Response<JddResponse<OssEntity>> response) {
                        if (response.body().success) {
                            OssEntity entity = response.body().data;
                            OSSClient oss = OssUtils.initOss(UpdateUserinfoActivity.this, entity);
                            OssUtils.putImageFile(file, oss);
                            profilePicture = OssUtils.getImagePath(file.getName());
                            Glide.with(me).load(profilePicture).into(avatar);
                        } else {
                            // On token failure profilePicture keeps its previous value.
                            TipDialog.show("上传失败", WaitDialog.TYPE.ERROR);
                        }
                    }
                });
    }

    /**
     * Shows a three-level province, city and district picker built from options1Items,
     * options2Items and options3Items.
     */
    private void showPickerView() {// 弹出选择器
        OptionsPickerView pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String province = "";
                String city = "";
                String district = "";
                // Each level is read only when its list is non-empty, so a province with no cities
                // gives empty city and district strings. For example, picks "A", "B", "C" give
                // location "ABC" and the text "A B C".
                if (options1Items.size() > 0) {
                    province = options1Items.get(options1).getPickerViewText();
                }
                if (options2Items.size() > 0
                        && options2Items.get(options1).size() > 0) {
                    city = options2Items.get(options1).get(option2).getLabel();
                }
                if (options2Items.size() > 0
                        && options3Items.get(options1).size() > 0
                        && options3Items.get(options1).get(option2).size() > 0) {
                    district = options3Items.get(options1).get(option2).get(options3).getLabel();
                }

                location = province + city + district;
                String content = province + " " + city + " " + district;

                addressEt.setText(content);
            }
        })

                .setTitleText("城市选择")
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK)//设置选中项文字颜色
                .setContentTextSize(20)
                .build();

        pvOptions.setPicker(options1Items, options2Items, options3Items);
        pvOptions.show();
    }
}
