/*
 * Collects the data for personal verification: a real name, an ID number and an uploaded proof
 * image. Tapping the image area asks for storage and camera permissions, then offers camera, album
 * or cancel. Both photo sources return to onActivityResult with request code 101, and the first
 * photo is compressed and uploaded with an OSS token fetched from the server. The uploaded image
 * path is kept in boxImage and previewed. Submit sends all three values only when isNull rejects
 * none of them, then moves to AuthenticationSuccessActivity on success.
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
import com.yj.yanjiu.network.HttpUrls;
import com.yj.yanjiu.network.JddResponse;
import com.yj.yanjiu.network.JsonCallback;
import com.yj.yanjiu.ui.BActivity;
import com.yj.yanjiu.util.BitmapUtils;
import com.yj.yanjiu.util.GlideEngine;
import com.yj.yanjiu.util.OssUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@DarkStatusBarTheme(true)
@Layout(R.layout.activity_authentication_edit)
@NavigationBarBackgroundColor(b = 0, g = 0, r = 0)
public class AuthenticationEditActivity extends BActivity {

    @BindView(R.id.nameEt)
    EditText nameEt;
    @BindView(R.id.codeEt)
    EditText codeEt;
    @BindView(R.id.cover)
    ImageView cover;
    @BindView(R.id.uploadLayout)
    FrameLayout uploadLayout;
    @BindView(R.id.submit)
    Button submit;


    @Override
    public void initView() {
        initToolBar("个人认证");
    }

    @Override
    public void initData(JumpParameter paramer) {

    }

    @Override
    public void setEvent() {

    }

    /**
     * The upload area and the preview image start the same photo flow.
     */
    @OnClick({R.id.cover, R.id.submit, R.id.uploadLayout})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.uploadLayout:
            case R.id.cover:
                checkPhoto();
                break;
            case R.id.submit:
                setData();
                break;
        }
    }

    /**
     * Photo choice is offered only when every requested permission is granted; a partial grant
     * shows a message and stops there.
     */
    private void checkPhoto() {
        XXPermissions.with(this)
                .permission("android.permission.MANAGE_EXTERNAL_STORAGE")
                .permission("android.permission.CAMERA")
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        if (all) {
                            // The menu gets no text items; its content comes from the custom
                            // layout, whose three views are wired in onBind.
                            BottomMenu.show(new String[0], new OnMenuItemClickListener() {
                                @Override
                                public boolean onClick(Object dialog, CharSequence text, int index) {
                                    return true;
                                }
                            }).setCustomView(new OnBindView<BottomDialog>(R.layout.dialog_bottommenu) {
                                @Override
                                public void onBind(BottomDialog dialog, View v) {
                                    TextView text1 = v.findViewById(R.id.text1);
                                    TextView text2 = v.findViewById(R.id.text2);
                                    TextView text3 = v.findViewById(R.id.text3);
                                    text1.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            // Camera and album both use request code 101, so
                                            // onActivityResult handles either source the same way.
                                            EasyPhotos.createCamera(me, true)
                                                    .setFileProviderAuthority("com.yj.yanjiu.fileprovider")
                                                    .start(101);
                                            dialog.dismiss();

                                        }
                                    });
                                    text2.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            EasyPhotos.createAlbum(me, false, false, GlideEngine.getInstance())
                                                    .setPuzzleMenu(false)
                                                    .setCleanMenu(false)
                                                    .start(101);
                                            dialog.dismiss();

                                        }
                                    });
                                    text3.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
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
                        if (never) {
                            toast("被永久拒绝授权，请手动授予相册权限");
                            // 如果是被永久拒绝就跳转到应用权限系统设置页面
                            XXPermissions.startPermissionActivity(AuthenticationEditActivity.this, permissions);
                        } else {
                            toast("获取权限失败");
                        }
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the first returned photo is used. The "original" flag is read but its value is not
        // kept.
        if (RESULT_OK == resultCode && requestCode == 101) {
            ArrayList<Photo> resultPhotos = data.getParcelableArrayListExtra("keyOfEasyPhotosResult");
            data.getBooleanExtra("keyOfEasyPhotosResultSelectedOriginal", false);
            dealPhoto(new File(resultPhotos.get(0).path));
        }
    }

    /**
     * Compression runs before upload; upload receives the file handed to the compression listener.
     */
    private void dealPhoto(File photo) {
        BitmapUtils.getCompressionFile(me, photo, new BitmapUtils.OnCompressionListener() {
            @Override
            public void getFile(File file) {
                upload(file);
            }
        });
    }

    /**
     * Set only in the successful upload callback; setData refuses to submit while isNull rejects
     * it.
     */
    private String boxImage;

    private void upload(File file) {
        // Each upload first asks the server for an OSS token and builds a new client from it.
        OkGo.<JddResponse<OssEntity>>post(HttpUrls.OSSTOKEN)
                .execute(new JsonCallback<JddResponse<OssEntity>>(me) {
                    @Override
                    public void onSuccess(Response<JddResponse<OssEntity>> response) {
                        if (response.body().success) {
                            OssEntity token = response.body().data;
                            OSSClient ossClient = OssUtils.initOss(AuthenticationEditActivity.this, token);
                            OssUtils.putImageFile(file, ossClient);
                            // The stored path is built from the compressed file's name, so each
                            // later upload replaces the earlier value and its preview.
                            boxImage = OssUtils.getImagePath(file.getName());
                            cover.setVisibility(View.VISIBLE);
                            Glide.with(me).load(boxImage).into(cover);
                        } else {
                            TipDialog.show("上传失败", WaitDialog.TYPE.ERROR);
                        }
                    }
                });
    }

    /**
     * Trimmed copies of the two text fields, refreshed on every submit attempt.
     */
    private String name, card;

    private void setData() {
        name = nameEt.getText().toString().trim();
        card = codeEt.getText().toString().trim();
        // Checks run in the order name, ID number, image and stop at the first value isNull
        // rejects, so each tap shows at most one message.
        if (isNull(name)) {
            toastCenter("请输入真实姓名");
            return;
        }
        if (isNull(card)) {
            toastCenter("请输入身份证号码");
            return;
        }
        if (isNull(boxImage)) {
            toastCenter("请上传学历图片");
            return;
        }
        OkGo.<JddResponse>post(HttpUrls.AUTHUSERINFO)
                .params("realName", name)
                .params("certReport", boxImage)
                .params("idNo", card)
                .execute(new JsonCallback<JddResponse>(me) {
                    @Override
                    public void onSuccess(Response<JddResponse> response) {
                        // On failure the server's message is shown, and the entered data stays in
                        // place for another attempt.
                        if (response.body().success) {
                            jump(AuthenticationSuccessActivity.class);
                            finish();
                        } else {
                            toastCenter(response.body().message);
                        }
                    }
                });
    }
}
