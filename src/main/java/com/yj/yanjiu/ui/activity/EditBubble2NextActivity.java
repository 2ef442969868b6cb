/*
 * Second step of composing a bubble: it takes the text and name passed in at launch, lets the user
 * pick a theme, an audience and a cover image, and then posts everything to the bubble-creation
 * endpoint. Dialog callbacks and the upload callback write the shared fields, and checkData and
 * createBuble read them later. A theme and a cover must both be set before the create button sends
 * anything. Picking an image runs through checkPhoto, the album result in onActivityResult,
 * dealPhoto for compression and upload for the storage token and the OSS put.
 */
package com.yj.yanjiu.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.sdk.android.oss.OSSClient;
import com.bumptech.glide.Glide;
import com.hjq.permissions.OnPermissionCallback;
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
import com.yj.yanjiu.entity.OssEntity;
import com.yj.yanjiu.network.HttpUrls;
import com.yj.yanjiu.network.JddResponse;
import com.yj.yanjiu.network.JsonCallback;
import com.yj.yanjiu.ui.BActivity;
import com.yj.yanjiu.ui.dialog.EditBubbleDialog;
import com.yj.yanjiu.ui.dialog.SendObjectShareDialog;
import com.yj.yanjiu.util.BitmapUtils;
import com.yj.yanjiu.util.GlideEngine;
import com.yj.yanjiu.util.OssUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@Layout(R.layout.activity_edit_bubble2next)
@NavigationBarBackgroundColor(r = 0, g = 0, b = 0)
@DarkStatusBarTheme(true)
public class EditBubble2NextActivity extends BActivity {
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

    /**
     * Supplied by the launching screen under the key "name" and sent as the name parameter without
     * change.
     */
    private String name;
    /**
     * Image path built from the uploaded file's name. It stays null until an upload callback
     * succeeds, and checkData blocks creation while it is unset.
     */
    private String cover;
    /**
     * Theme text shown in typeEt, stored with its last character removed; checkData requires it.
     */
    private String subjects;
    private String sendEqualOwner;

    /**
     * Type value that the theme dialog reports together with the subject; it is sent as
     * subjectClass.
     */
    private String subjectClass;

    /**
     * Audience filters copied from the audience dialog's result callback. The clear button sets
     * each one to an empty string, and they are posted as they stand, so they are still null if
     * the dialog never reported.
     */
    private String schoolNames;
    private String education;
    private String gender;
    private String location;
    private String source;
    private String grade;
    private String majorName;
    /**
     * Raw text from the launching screen; createBuble passes it through delHTMLTag before sending
     * it as context.
     */
    private String content;

    /**
     * Single handler for the five bound views, dispatched on view id.
     */
    @OnClick({R.id.typeEt, R.id.userEt, R.id.uploadLayout, R.id.create, R.id.clear})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.typeEt://主题
                dialog.show();
                break;
            case R.id.userEt://对象选择
                sendObjectDialog.show();
                break;
            case R.id.uploadLayout://上传图片
                checkPhoto();
                break;
            // Clear resets only the audience filters and their summary text; the chosen theme and
            // cover stay.
            case R.id.clear:
                schoolNames = "";
                education = "";
                gender = "";
                location = "";
                source = "";
                grade = "";
                majorName = "";
                userEt.setText("");
                break;
            case R.id.create://创建
                createBuble();
                break;
        }
    }

    /**
     * Both dialogs are created in initView, so onClick depends on initView having run before the
     * first tap.
     */
    EditBubbleDialog dialog;

    SendObjectShareDialog sendObjectDialog;

    @Override
    public void initView() {
        initToolBar("发泡泡");
        create.setSelected(true);

        dialog = new EditBubbleDialog(me);
        dialog.setListener(new EditBubbleDialog.ResultListener() {
            @Override
            public void result(String subject, String type) {
                // An empty subject leaves the earlier theme and class as they were, because the
                // return comes before any assignment.
                if (isNull(subject)) {
                    toastCenter("请选择主题");
                    return;
                }
                subjectClass = type;
                // drop the trailing separator
                subjects = subject.substring(0, subject.length() - 1);
                typeEt.setText(subjects);
            }
        });

        sendObjectDialog = new SendObjectShareDialog(me);
        // Passes the inherited options1Items, options2Items and options3Items lists to the
        // audience dialog before its listener is attached.
        sendObjectDialog.getCityData(options1Items, options2Items, options3Items);
        sendObjectDialog.setListener(new SendObjectShareDialog.OnbtnClickListener() {
            @Override
            public void result(String schoolNames, String education, String gender, String location, String source, String grade, String majorName) {
                EditBubble2NextActivity.this.schoolNames = schoolNames;
                EditBubble2NextActivity.this.education = education;
                EditBubble2NextActivity.this.gender = gender;
                EditBubble2NextActivity.this.location = location;
                EditBubble2NextActivity.this.source = source;
                EditBubble2NextActivity.this.grade = grade;
                EditBubble2NextActivity.this.majorName = majorName;
            }

            @Override
            public void resultText(String text) {
                userEt.setText(text);

            }
        });
    }

    @Override
    public void setEvent() {

    }

    @Override
    public void initData(JumpParameter parameter) {
        content = parameter.getString("content");
        name = parameter.getString("name");
    }


    /**
     * Requests MANAGE_EXTERNAL_STORAGE. When every requested permission is granted, it opens the
     * EasyPhotos album with request code 101, which onActivityResult matches to pick up the chosen
     * photo.
     */
    private void checkPhoto() {
        XXPermissions.with(this)
                .permission("android.permission.MANAGE_EXTERNAL_STORAGE")
                .request(new OnPermissionCallback() {

                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        if (all) {
                            EasyPhotos.createAlbum(me,
                                    false,
                                    false,
                                    GlideEngine.getInstance())
                                    .setPuzzleMenu(false)
                                    .setCleanMenu(false)
                                    .start(101);
                        } else {
                            toast("获取部分权限成功，但部分权限未正常授予");
                        }
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        // After a permanent denial the user is sent to the system permission page
                        // through XXPermissions rather than being asked again.
                        if (never) {
                            toast("被永久拒绝授权，请手动授予相册权限");
                            XXPermissions.startPermissionActivity(EditBubble2NextActivity.this, permissions);
                        } else {
                            toast("获取权限失败");
                        }
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (Activity.RESULT_OK == resultCode && requestCode == 101) {
            //返回对象集合：如果你需要了解图片的宽、高、大小、用户是否选中原图选项等信息，可以用这个
            ArrayList<Photo> resultPhotos = data.getParcelableArrayListExtra("keyOfEasyPhotosResult");
            //返回一个布尔值，用来判断用户是否在选择图片界面选中了原图选项
            data.getBooleanExtra("keyOfEasyPhotosResultSelectedOriginal", false);

            // Only the first selected photo is used; it is turned into a File from its path and
            // handed on for compression.
            dealPhoto(new File(resultPhotos.get(0).path));

        }
    }

    /**
     * Compresses the picked file with BitmapUtils and passes the compressed file, not the
     * original, to upload.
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
     * Fetches a storage token from OSSTOKEN, builds an OSS client from it and puts the file. It
     * then records cover and shows the image in coverImg from that path.
     */
    private void upload(File file) {
        OkGo.<JddResponse<OssEntity>>post(HttpUrls.OSSTOKEN)
                .execute(new JsonCallback<JddResponse<OssEntity>>(me) {
                    @Override
                    public void onSuccess(Response<JddResponse<OssEntity>> response) {
                        // If the token response fails, nothing is uploaded and cover keeps its
                        // earlier value.
                        if (response.body().success) {
                            OssEntity entity = response.body().data;
                            OSSClient client = OssUtils.initOss(EditBubble2NextActivity.this, entity);
                            OssUtils.putImageFile(file, client);
                            // cover is overwritten on each successful upload, so picking a second
                            // image replaces the first path that will be sent as imgUrl.
                            cover = OssUtils.getImagePath(file.getName());
                            coverImg.setVisibility(View.VISIBLE);
                            Glide.with(me).load(cover).into(coverImg);

                        } else {
                            TipDialog.show("上传失败", WaitDialog.TYPE.ERROR);
                        }
                    }
                });
    }

    /**
     * Validates first, then posts all collected fields as form parameters. On success it shows a
     * pending-review toast and closes the screen; otherwise it shows the server's message in an
     * error tip.
     */
    private void createBuble() {
        if (!checkData()) return;

        String text = delHTMLTag(content);

        OkGo.<JddResponse<String>>post(HttpUrls.CREATEBUBBLE)
                .params("context", text)
                .params("education", education)
                .params("gender", gender)
                .params("grade", grade)
                .params("imgUrl", cover)
                .params("majorName", majorName)
                .params("sendEqualOwner", sendEqualOwner)
                .params("source", source)
                .params("subjectClass", subjectClass)
                .params("subjects", subjects)
                .params("location", location)
                .params("schoolNames", schoolNames)
                .params("name", name)
                .execute(new JsonCallback<JddResponse<String>>(me) {
                    @Override
                    public void onSuccess(Response<JddResponse<String>> response) {
                        if (response.body().success) {
                            toastCenter("发送成功，等待审核通过");
                            finish();
                        } else {
                            TipDialog.show(response.body().message, WaitDialog.TYPE.ERROR);
                        }
                    }
                });
    }

    /**
     * Checks the theme first and then the cover, and stops with a toast at the first one missing;
     * the audience filters are optional.
     */
    private boolean checkData() {
        if (isNull(subjects)) {
            toastCenter("请选择主题");
            return false;
        }

        if (isNull(cover)) {
            toastCenter("请上传泡泡图片");
            return false;
        }

        return true;

    }
}
