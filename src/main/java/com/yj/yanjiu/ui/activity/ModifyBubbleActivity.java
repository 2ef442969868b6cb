/*
 * Lets the user edit an existing bubble: it loads the bubble and its send condition by id, fills
 * the form, lets the user change the theme, audience and cover, and then posts both objects back.
 * getData copies every loaded value into plain string fields. The theme dialog, the audience
 * dialog, the cover upload and checkData overwrite those fields. createBuble reads them to build
 * the update. The cover path runs in order: permission request, album pick with request code 101,
 * onActivityResult, compression, then an object-storage upload that sets cover. An update is only
 * possible after getData has set entity.
 */
package com.yj.yanjiu.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.sdk.android.oss.OSSClient;
import com.bumptech.glide.Glide;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.huantansheng.easyphotos.EasyPhotos;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.kongzue.baseframework.interfaces.DarkStatusBarTheme;
import com.kongzue.baseframework.interfaces.Layout;
import com.kongzue.baseframework.interfaces.NavigationBarBackgroundColor;
import com.kongzue.baseframework.util.JumpParameter;
import com.kongzue.dialogx.dialogs.TipDialog;
import com.kongzue.dialogx.dialogs.WaitDialog;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.yj.yanjiu.R;
import com.yj.yanjiu.bean.BubbleModify;
import com.yj.yanjiu.bean.BubbleUpdate;
import com.yj.yanjiu.bean.ModifyBubbleBean;
import com.yj.yanjiu.entity.OssEntity;
import com.yj.yanjiu.network.HttpUrls;
import com.yj.yanjiu.network.JddResponse;
import com.yj.yanjiu.network.JsonCallback;
import com.yj.yanjiu.ui.BActivity;
import com.yj.yanjiu.ui.dialog.EditBubbleDialog;
import com.yj.yanjiu.ui.dialog.SendObjectShareDialog;
import com.yj.yanjiu.util.BitmapUtils;
import com.yj.yanjiu.util.GlideEngine;
import com.yj.yanjiu.util.GsonUtil;
import com.yj.yanjiu.util.OssUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@DarkStatusBarTheme(true)
@Layout(R.layout.activity_edit_bubble)
@NavigationBarBackgroundColor(r = 0, g = 0, b = 0)
public class ModifyBubbleActivity extends BActivity {

    @BindView(R.id.nameEt)
    EditText nameEt;
    @BindView(R.id.contentEt)
    EditText contentEt;
    @BindView(R.id.typeEt)
    TextView typeEt;
    @BindView(R.id.userEt)
    TextView userEt;
    @BindView(R.id.coverImg)
    ImageView coverImg;
    @BindView(R.id.uploadLayout)
    FrameLayout uploadLayout;
    @BindView(R.id.uploadHint)
    TextView uploadHint;
    @BindView(R.id.create)
    Button create;

    @Override
    public void initView() {
        initToolBar("修改泡泡");
        dialog = new EditBubbleDialog(me);
        dialog.setListener(new EditBubbleDialog.ResultListener() {
            @Override
            public void result(String text, String val) {
                if (isNull(text)) {
                    toastCenter("请选择主题");
                    return;
                }
                // subjectClass is also set by getData, so if the user never confirms this dialog
                // the update sends the loaded one.
                subjectClass = val;
                // Drops the last character of the dialog text, so a 5-character text keeps its
                // first 4 and a 1-character text becomes empty; typeEt shows this trimmed value.
                subjects = text.substring(0, text.length() - 1);
                typeEt.setText(subjects);
            }
        });

        sendObjectDialog = new SendObjectShareDialog(me);
        // The three options lists are handed to the audience dialog before it is shown, so its
        // pickers have data when userEt is tapped.
        sendObjectDialog.getCityData(options1Items, options2Items, options3Items);
        sendObjectDialog.setListener(new SendObjectShareDialog.OnbtnClickListener() {
            @Override
            public void result(String schoolNames, String education, String gender, String location, String source, String grade, String majorName) {
                // Only the fields change here; the visible summary comes separately through
                // resultText.
                ModifyBubbleActivity.this.schoolNames = schoolNames;
                ModifyBubbleActivity.this.education = education;
                ModifyBubbleActivity.this.gender = gender;
                ModifyBubbleActivity.this.location = location;
                ModifyBubbleActivity.this.source = source;
                ModifyBubbleActivity.this.grade = grade;
                ModifyBubbleActivity.this.majorName = majorName;
            }

            @Override
            public void resultText(String users) {
                userEt.setText(users);
            }
        });
    }

    @Override
    public void initData(JumpParameter parameter) {
        // The caller must pass the bubble id under "id"; it keys the detail request and becomes
        // both the bubble id and the condition's bubbleId in the update.
        id = parameter.getInt("id");
    }

    @Override
    public void setEvent() {
        getData();
    }

    private int id;

    /**
     * Stays null until getData succeeds; createBuble refuses to send while it is null because the
     * update takes the user id, timestamps, state code, condition id and sendEqualOwner from it.
     */
    ModifyBubbleBean entity;

    private void getData() {
        // Fills the form from the server and mirrors each value into the working string fields, so
        // an update sent without opening either dialog resends the loaded theme and audience
        // unchanged.
        OkGo.<JddResponse<ModifyBubbleBean>>post(HttpUrls.UPDATEBUBBLEDETAIL)
                .params("id", id)
                .execute(new JsonCallback<JddResponse<ModifyBubbleBean>>(me) {
            @Override
            public void onSuccess(Response<JddResponse<ModifyBubbleBean>> response) {
                if (response.body().success) {
                    entity = response.body().data;
                    nameEt.setText(entity.getBubble().getName());
                    contentEt.setText(entity.getBubble().getContext());
                    typeEt.setText(entity.getBubble().getSubjects());
                    Glide.with(me).load(entity.getBubble().getImgUrl()).into(coverImg);
                    name = entity.getBubble().getName();
                    context = entity.getBubble().getContext();
                    subjects = entity.getBubble().getSubjects();
                    subjectClass = entity.getBubble().getSubjectClass();
                    cover = entity.getBubble().getImgUrl();
                    schoolNames = entity.getBubbleSendCondition().getSchoolNames();
                    education = entity.getBubbleSendCondition().getEducation();
                    gender = entity.getBubbleSendCondition().getGender();
                    location = entity.getBubbleSendCondition().getLocation();
                    source = entity.getBubbleSendCondition().getSource();
                    grade = entity.getBubbleSendCondition().getGrade();
                    majorName = entity.getBubbleSendCondition().getMajorName();
                } else {
                    // When the server message equals this exact no-permission text, the user sees
                    // a re-login prompt instead of the raw message.
                    if ("用户没有权限".equals(response.body().message)) {
                        toastCenter("登录身份已过期，请重新登录。");
                    } else
                        toastCenter(response.body().message);

                }
            }

        });
    }

    /**
     * One handler serves all four bound views and branches on the clicked view's id.
     */
    @OnClick({R.id.typeEt, R.id.uploadLayout, R.id.create, R.id.userEt})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.typeEt:
                dialog.show();
                break;
            case R.id.userEt:
                sendObjectDialog.show();
                break;
            case R.id.uploadLayout:
                checkPhoto();
                break;
            case R.id.create:
                createBuble();
                break;
        }
    }

    /**
     * The working copy of the editable values, starting as empty strings; createBuble reads them
     * all.
     */
    private String cover = "", context = "", education = "", gender = "", grade = "", majorName = "", sendEqualOwner = "", source = "", subjectClass = "", subjects = "", location = "", schoolNames = "", name = "";

    private void checkPhoto() {
        // The album opens only when every requested permission is granted; a partial grant shows a
        // toast and opens nothing.
        XXPermissions.with(this)
                .permission(Permission.MANAGE_EXTERNAL_STORAGE)
                .request(new OnPermissionCallback() {

                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        if (all) {
                            EasyPhotos.createAlbum(me, false, false, GlideEngine.getInstance())
                                    .setPuzzleMenu(false)
                                    .setCleanMenu(false)
                                    .start(101);
                        } else {
                            toast("获取部分权限成功，但部分权限未正常授予");
                        }
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        if (never) {
                            toast("被永久拒绝授权，请手动授予相册权限");
                            // 如果是被永久拒绝就跳转到应用权限系统设置页面
                            XXPermissions.startPermissionActivity(ModifyBubbleActivity.this, permissions);
                        } else {
                            toast("获取权限失败");
                        }
                    }
                });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed pick returns early and leaves the current cover as it is.
        if (RESULT_OK != resultCode) {
            return;
        }
        switch (requestCode) {
            case 101:
                ArrayList<Photo> resultPhotos = data.getParcelableArrayListExtra("keyOfEasyPhotosResult");
                data.getBooleanExtra("keyOfEasyPhotosResultSelectedOriginal", false);
                // Only the first selected photo is used as the cover.
                dealPhoto(new File(resultPhotos.get(0).path));
                break;
            default:
                break;
        }
    }

    private void dealPhoto(File photoPath) {
        // The upload starts from the compression callback, so the compressed file is the one that
        // gets sent.
        BitmapUtils.getCompressionFile(me, photoPath, new BitmapUtils.OnCompressionListener() {
            @Override
            public void getFile(File file) {
                upload(file);
            }
        });
    }

    private void upload(File file) {
        // A fresh storage token is fetched on every upload, and the client is built from it before
        // the file is put.
        OkGo.<JddResponse<OssEntity>>post(HttpUrls.OSSTOKEN).execute(new JsonCallback<JddResponse<OssEntity>>(me) {
            @Override
            public void onSuccess(Response<JddResponse<OssEntity>> response) {
                if (response.body().success) {
                    OssEntity mOssEntity = response.body().data;
                    OSSClient mOssClient = OssUtils.initOss(ModifyBubbleActivity.this, mOssEntity);
                    OssUtils.putImageFile(file, mOssClient);
                    // The cover URL comes from the compressed file's name, and it is stored and
                    // shown right after putImageFile returns. If the token request fails, cover
                    // keeps its earlier value.
                    cover = OssUtils.getImagePath(file.getName());
                    coverImg.setVisibility(View.VISIBLE);
                    Glide.with(me).load(cover).into(coverImg);
                } else {
                    TipDialog.show("上传失败", WaitDialog.TYPE.ERROR);
                }
            }

        });


    }

    EditBubbleDialog dialog;
    SendObjectShareDialog sendObjectDialog;

    /**
     * The form is validated first and entity is checked second. It then builds a BubbleUpdate from
     * the edited fields plus identity fields copied from the loaded bubble, builds a BubbleModify
     * from the audience fields, and posts both.
     */
    private void createBuble() {
        if (!checkData()) {
            return;
        }
        if (entity == null) {
            toastCenter("泡泡异常");
            return;
        }
        //实体对象
        BubbleUpdate bubble = new BubbleUpdate();
        bubble.setId(id);
        bubble.setName(name);
        // User id, timestamps and state code are copied from the loaded bubble, so the server gets
        // them back unchanged.
        bubble.setUserId(entity.getBubble().getUserId());
        bubble.setCreatedTime(entity.getBubble().getCreatedTime());
        bubble.setUpdatedTime(entity.getBubble().getUpdatedTime());
        bubble.setSubjects(subjects);
        bubble.setSubjectClass(subjectClass);
        bubble.setStateCode(entity.getBubble().getStateCode());
        bubble.setContext(context);
        bubble.setImgUrl(cover);
        BubbleModify bubbleCondition = new BubbleModify();
        bubbleCondition.setId(entity.getBubbleSendCondition().getId());
        bubbleCondition.setBubbleId(id);
        bubbleCondition.setSchoolNames(schoolNames);
        bubbleCondition.setEducation(education);
        // Unlike the bubble's timestamps, the condition's created and updated times come from
        // getDateStr(0L), not from the loaded condition.
        bubbleCondition.setCreatedTime(getDateStr(0L));
        bubbleCondition.setUpdatedTime(getDateStr(0L));
        bubbleCondition.setGender(gender);
        bubbleCondition.setGrade(grade);
        bubbleCondition.setMajorName(majorName);
        bubbleCondition.setLocation(location);
        bubbleCondition.setSource(source);
        bubbleCondition.setSendEqualOwner(entity.getBubbleSendCondition().getSendEqualOwner());
        // Both objects go as JSON strings inside the form parameters "bubble" and "condition", not
        // as a JSON request body.
        String bubbleStr = GsonUtil.toJson(bubble);
        String conditionStr = GsonUtil.toJson(bubbleCondition);
        OkGo.<JddResponse<String>>post(HttpUrls.MODIFYBUBBLE)
                .params("bubble", bubbleStr)
                .params("condition", conditionStr)
                .execute(new JsonCallback<JddResponse<String>>(me) {
            @Override
            public void onSuccess(Response<JddResponse<String>> response) {

                if (response.body().success) {
                    TipDialog.show("修改成功", WaitDialog.TYPE.SUCCESS);
                    // The screen closes only on success; on failure the server message is shown
                    // and the edits stay so the user can resend.
                    finish();
                } else {
                    TipDialog.show(response.body().message, WaitDialog.TYPE.ERROR);
                }
            }

        });
    }

    /**
     * Copies both text boxes into name and context before any check, so those fields change even
     * when validation fails. Subjects is checked from the field, not from typeEt, and the cover is
     * not required.
     */
    private boolean checkData() {
        name = nameEt.getText().toString();
        context = contentEt.getText().toString();
        if (isNull(name)) {
            toastCenter("请填写泡泡名称");
            return false;
        }
        if (isNull(subjects)) {
            toastCenter("请选择主题");
            return false;
        }

        return true;
    }
}
