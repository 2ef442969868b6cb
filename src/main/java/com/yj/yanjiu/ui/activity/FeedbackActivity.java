/*
 * Collects a user's feedback and posts it to the feedback endpoint: one of three categories, a
 * free-text description and optionally one photo. initView preselects the first category, and taps
 * routed through onClick change the category, start the photo flow or submit. The photo flow runs
 * in order: permission request, bottom menu, camera or album screen launched with request code
 * 101, onActivityResult, compression in dealPhoto, then upload. upload fetches OSS credentials,
 * pushes the file and stores its URL in images. submit reads images, genre and the trimmed text as
 * they stand when it runs, so a photo is included only if its upload callback has already
 * finished.
 */
package com.yj.yanjiu.ui.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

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

/**
 * The layout, black navigation bar and dark status bar come from these baseframework annotations
 * rather than code, and ButterKnife binds the views into the fields below.
 */
@Layout(R.layout.activity_feedback)
@NavigationBarBackgroundColor(r = 0, g = 0, b = 0)
@DarkStatusBarTheme(true) public class FeedbackActivity extends BActivity {
    @BindView(R.id.back)  ImageView back;//1标题信息
    @BindView(R.id.title)  TextView title;//2
    @BindView(R.id.titlemore)  ImageView titlemore;//3
    @BindView(R.id.toolbar)  Toolbar toolbar;//4
    @BindView(R.id.question) TextView question;//5反馈类型
    @BindView(R.id.type1) TextView type1;//6
    @BindView(R.id.type2) TextView type2;//7
    @BindView(R.id.type3) TextView type3;//8
    @BindView(R.id.inputEt) EditText inputEt;//9问题描述类型
    @BindView(R.id.cover) ImageView cover;//10相册
    @BindView(R.id.uploadLayout) FrameLayout uploadLayout;//11
    @BindView(R.id.uploadHint) TextView uploadHint;//12
    @BindView(R.id.submit) Button submit;//13
    @BindView(R.id.feedbackLayout) ConstraintLayout feedbackLayout;//14
    /**
     * Null until an upload succeeds; each later successful upload replaces it, so only the most
     * recent photo's URL is sent.
     */
    private String images;//上传的图片链接
    /**
     * Set only by select; initView calls select(1), so it already holds the first label before any
     * submit.
     */
    private String genre;//反馈类型
    /**
     * Captured from inputEt when submit runs and not read anywhere else.
     */
    private String content;//反馈内容

    @Override public void initData(JumpParameter paramer) {
    }

    @Override public void setEvent() {
    }

    @Override public void initView() {
        initToolBar("反馈与改进");
        // Gives genre a value from the start, so submitting without touching the type buttons
        // still sends a category.
        select(1);
    }

    /**
     * One handler for all five tappable views, dispatched on view id; the binding class attaches
     * it through a debouncing listener, so rapid repeat taps are dropped.
     */
    @OnClick({R.id.type1, R.id.type2, R.id.type3, R.id.uploadLayout, R.id.submit})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.type1:
                select(1);
                break;
            case R.id.type2:
                select(2);
                break;
            case R.id.type3:
                select(3);
                break;
            case R.id.uploadLayout:
                checkPhoto();
                break;
            case R.id.submit:
                submit();
                break;
        }
    }

    /**
     * Acts like a radio group: clearing all three first means at most one type view shows as
     * selected. A value outside 1 to 3 leaves all of them unselected and genre unchanged.
     */
    private void select(int shelect) {
        type1.setSelected(false);
        type2.setSelected(false);
        type3.setSelected(false);
        switch (shelect) {
            case 1:
                type1.setSelected(true);
                genre = "功能异常";
                break;
            case 2:
                type2.setSelected(true);
                genre = "改进建议";
                break;
            case 3:
                type3.setSelected(true);
                genre = "其他反馈";
                break;
        }
    }

    /**
     * Text is trimmed before the isNull check, so input made only of spaces reaches that check as
     * an empty string and no request is sent.
     */
    private void submit() {
        content = inputEt.getText().toString().trim();
        if (isNull(content)) {
            toastCenter(getString(R.string.feedback_tip));
            return;
        }
        // Sends the three values as form parameters; images holds whatever the last finished
        // upload stored, or null if no upload has finished.
        OkGo.<JddResponse>post(HttpUrls.FEEDBACK).params("content", content)
                .params("genre", genre)
                .params("images", images)
                .execute(new JsonCallback<JddResponse>(me) {
                    @Override
                    public void onSuccess(Response<JddResponse> response) {
                        if (response.body().success) {
                            TipDialog.show("反馈成功", WaitDialog.TYPE.SUCCESS);
                            // Message 0 goes to handler, which closes the screen after one second
                            // so the success tip stays visible until then.
                            handler.sendEmptyMessageDelayed(0, 1000);
                        } else if ("用户没有权限".equals(response.body().message)) {
                            toastCenter("登录身份已过期，请重新登录。");
                        } else {
                            toastCenter(response.body().message);
                        }
                    }
                });

    }

    /**
     * Created without a Looper argument during field initialisation, so it handles messages on the
     * thread that built the activity; handleMessage ignores the message content and just finishes
     * the activity.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            finish();
        }
    };

    /**
     * Both permissions must be granted for the menu to appear; a partial grant only shows a toast.
     */
    private void checkPhoto() {
        XXPermissions.with(this)
                .permission("android.permission.MANAGE_EXTERNAL_STORAGE")
                .permission("android.permission.CAMERA")
                .request(new OnPermissionCallback() {

                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        if (all) {
                            // Passes an empty item array and replaces the content with a custom
                            // layout, so the three text views' own listeners handle the choice
                            // instead of this callback.
                            BottomMenu.show(new String[]{}, new OnMenuItemClickListener() {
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
                                            // Request code 101 is used here and in the album
                                            // branch, and it is the code onActivityResult checks,
                                            // so both paths end in dealPhoto.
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
                                                    .setPuzzleMenu(false).setCleanMenu(false).start(101);
                                            dialog.dismiss();
                                        }
                                    });
                                    text3.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            // The third entry only closes the menu without opening
                                            // any picker.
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
                        // When the user chose never to be asked again, a normal request cannot
                        // succeed, so the system permission settings screen is opened instead.
                        if (never) {
                            toast("被永久拒绝授权，请手动授予相册权限");
                            // 如果是被永久拒绝就跳转到应用权限系统设置页面
                            XXPermissions.startPermissionActivity(FeedbackActivity.this, permissions);
                        } else {
                            toast("获取权限失败");
                        }
                    }
                });
    }

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results and other request codes are ignored; only the first returned photo is
        // processed.
        if (RESULT_OK == resultCode && requestCode == 101) {
            //获取处理结果 原图，回执的是相机拍摄原图或者 相册原图选择
            ArrayList<Photo> resultPhotos = data.getParcelableArrayListExtra("keyOfEasyPhotosResult");
            data.getBooleanExtra("keyOfEasyPhotosResultSelectedOriginal", false);
            dealPhoto(new File(resultPhotos.get(0).path));
        }
    }

    /**
     * BitmapUtils compresses the photo and passes the resulting file to upload through the
     * listener.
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
     * Fetches temporary OSS credentials first; the client built from them uploads the file, then
     * images is set from the file name and shown in cover. A failed credential request shows an
     * error tip and leaves images as it was.
     */
    private void upload(File file) {
        OkGo.<JddResponse<OssEntity>>post(HttpUrls.OSSTOKEN).execute(new JsonCallback<JddResponse<OssEntity>>(me) {
            @Override
            public void onSuccess(Response<JddResponse<OssEntity>> response) {
                if (response.body().success) {
                    OssEntity entity = response.body().data;
                    OSSClient oss = OssUtils.initOss(FeedbackActivity.this, entity);
                    OssUtils.putImageFile(file, oss);
                    images = OssUtils.getImagePath(file.getName());
                    cover.setVisibility(View.VISIBLE);
                    Glide.with(me).load(images).into(cover);
                } else {
                    TipDialog.show("上传失败", WaitDialog.TYPE.ERROR);
                }
            }
        });
    }

}
