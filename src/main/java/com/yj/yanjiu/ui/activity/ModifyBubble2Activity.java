/*
 * Lets the user edit an existing bubble's name and rich-text body, then passes both on to the next
 * screen. Picked media goes from the picker result, through optional compression, to an OSS upload
 * on a worker thread, and then to a tag message for the handler, which inserts the uploaded
 * address into the editor. Videos take a second round: after the video upload, a frame is saved as
 * a JPEG, compressed and uploaded. The video is then inserted with that thumbnail, or without one
 * if no frame could be saved. The fields cover, imgCover and imgCoverPath carry state between
 * these steps, so the handler relies on them being set before its message arrives.
 */
package com.yj.yanjiu.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.sdk.android.oss.OSSClient;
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
import com.yj.yanjiu.entity.MyBubbleEntity;
import com.yj.yanjiu.entity.OssEntity;
import com.yj.yanjiu.network.HttpUrls;
import com.yj.yanjiu.network.JddResponse;
import com.yj.yanjiu.network.JsonCallback;
import com.yj.yanjiu.ui.BActivity;
import com.yj.yanjiu.util.BitmapUtils;
import com.yj.yanjiu.util.GlideEngine;
import com.yj.yanjiu.util.OssUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.richeditor.RichEditor;

/**
 * The annotations set the screen layout and bar styling; clicks on the bound views are routed
 * through onClick.
 */
@Layout(R.layout.activity_edit_bubble2)
@DarkStatusBarTheme(true)
@NavigationBarBackgroundColor(r = 0, g = 0, b = 0)
public class ModifyBubble2Activity extends BActivity {
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.next)
    TextView next;
    @BindView(R.id.nameEt)
    EditText nameEt;
    @BindView(R.id.editor)
    RichEditor editor;
    @BindView(R.id.showTv)
    TextView showTv;
    /**
     * Address of the most recent upload made by upload; the handler inserts it as an image, or as
     * the video once its thumbnail step is done.
     */
    String cover;
    /**
     * imgCover holds the uploaded thumbnail address set by upload2; imgCoverPath is the local path
     * of the picked video, read when the "102" message arrives so a frame can be extracted.
     */
    private String imgCover,imgCoverPath;

    /**
     * Bubble passed in under "data". It may be null, in which case the fields start empty; either
     * way it is handed on unchanged to the next screen.
     */
    private MyBubbleEntity.ListBean bean;
    /**
     * Created with the constructing thread's looper, so editor updates run on that thread rather
     * than on the upload threads that send the messages.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The message object is the tag string given to upload or upload2, and it selects the
            // branch below.
            String data = msg.obj.toString();
            // A video upload has finished and its address is in cover. This step grabs a frame
            // from the local file in imgCoverPath, saves it as a JPEG and sends it up as the
            // thumbnail. Without a frame or its file, the video goes in without a cover.
            if ("102".equals(data)) {
                Bitmap bitmap = getVideoThumb(imgCoverPath);
                File file = bitmap == null ? null : shareBitmap(bitmap);
                if (file == null) {
                    editor.insertVideo(cover, "");
                } else {
                    dealPhoto2(file);
                }
            } else if ("250".equals(data)) {
                Log.e("111", "handleMessage: " + cover+imgCover);
                editor.insertVideo(cover, imgCover);
            } else {
                editor.insertImage(cover, "", "100%");
            }
        }
    };

    @Override
    public void initView() {

    }

    @Override
    public void initData(JumpParameter paramer) {
        title.setText("修改泡泡");
        bean = (MyBubbleEntity.ListBean) paramer.get("data");
        if (bean != null) {
            nameEt.setText(bean.getName());
            editor.setHtml(bean.getContext());
        }
    }

    @Override
    public void setEvent() {
        editor.setEditorFontSize(12);
        editor.setPadding(10, 17, 10, 17);
        editor.setEditorBackgroundColor(getColorS(R.color.common_input_bg));
        editor.setPlaceholder("请输入该泡泡正文（可使用下方按钮控件插入图片、视频等）");
    }

    /**
     * Fetches OSS credentials, puts the file on a new thread and stores its address in cover. The
     * tag is then posted to the handler. On failure no message is sent, so nothing is inserted.
     */
    private void upload(String tag, File file) {
        OkGo.<JddResponse<OssEntity>>post(HttpUrls.OSSTOKEN)
                .execute(new JsonCallback<JddResponse<OssEntity>>(me) {
                    @Override
                    public void onSuccess(Response<JddResponse<OssEntity>> response) {
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                if (response.body().success) {
                                    OssEntity ossEntity = response.body().data;
                                    OSSClient client = OssUtils.initOss(ModifyBubble2Activity.this, ossEntity);
                                    OssUtils.putImageFile(file, client);
                                    cover = OssUtils.getImagePath(file.getName());
                                    Message message = new Message();
                                    message.obj = tag;
                                    handler.sendMessage(message);
                                } else {
                                    TipDialog.show("上传失败", WaitDialog.TYPE.ERROR);
                                }
                            }
                        }).start();

                    }
                });
    }
    /**
     * Same flow as upload, but it stores the address in imgCover so the video's own address in
     * cover is kept for the "250" insert.
     */
    private void upload2(String tag, File file) {
        OkGo.<JddResponse<OssEntity>>post(HttpUrls.OSSTOKEN)
                .execute(new JsonCallback<JddResponse<OssEntity>>(me) {
                    @Override
                    public void onSuccess(Response<JddResponse<OssEntity>> response) {
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                if (response.body().success) {
                                    OssEntity ossEntity = response.body().data;
                                    OSSClient client = OssUtils.initOss(ModifyBubble2Activity.this, ossEntity);
                                    OssUtils.putImageFile(file, client);
                                    imgCover = OssUtils.getImagePath(file.getName());
                                    Message message = new Message();
                                    message.obj = tag;
                                    handler.sendMessage(message);
                                } else {
                                    TipDialog.show("上传失败", WaitDialog.TYPE.ERROR);
                                }
                            }
                        }).start();

                    }
                });
    }

    /**
     * Compresses a picked image before uploading it; the "101" tag makes the handler insert it as
     * an image.
     */
    private void dealPhoto(File localMedia) {
        BitmapUtils.getCompressionFile(me, localMedia, new BitmapUtils.OnCompressionListener() {
            @Override
            public void getFile(File file) {
                upload("101", file);
            }
        });
    }
    /**
     * Compresses the saved video frame and uploads it with tag "250", which makes the handler
     * insert the video with this thumbnail.
     */
    private void dealPhoto2(File localMedia) {
        BitmapUtils.getCompressionFile(me, localMedia, new BitmapUtils.OnCompressionListener() {
            @Override
            public void getFile(File file) {
                upload2("250", file);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (RESULT_OK == resultCode) {
            if (requestCode == 101) {
                ArrayList<Photo> resultPhotos = data.getParcelableArrayListExtra("keyOfEasyPhotosResult");
                data.getBooleanExtra("keyOfEasyPhotosResultSelectedOriginal", false);
                dealPhoto(new File(resultPhotos.get(0).path));
            } else if (requestCode == 102) {
                ArrayList<Photo> resultPhotos = data.getParcelableArrayListExtra("keyOfEasyPhotosResult");
                data.getBooleanExtra("keyOfEasyPhotosResultSelectedOriginal", false);
                // The video itself is uploaded without compression. imgCoverPath is set right
                // after the asynchronous token request is started, before the upload thread can
                // post "102" and the handler can read it.
                upload("102", new File(resultPhotos.get(0).path));
                imgCoverPath = resultPhotos.get(0).path;
            }
        }
    }

    @OnClick({R.id.back, R.id.img, R.id.showTv, R.id.next,R.id.video})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.img:
                checkPhoto(1);
                break;
            case R.id.video:
                checkPhoto(2);
                break;
            case R.id.next:
                // A blank name stops here with a toast. Otherwise the name, the editor's current
                // HTML and the original bubble go to the next step, and this screen closes so
                // going back does not return to it.
                String name = nameEt.getText().toString();
                if (isNull(name)) {
                    toastCenter("请输入泡泡名字");
                    return;
                }
                jump(ModifyBubble2NextActivity.class, new JumpParameter().put("name", name)
                        .put("content", editor.getHtml()).put("data", bean));
                finish();
                break;
            case R.id.showTv:
                // The preview receives the body after delHTMLTag has processed it, not the raw
                // editor markup.
                jump(RichTextActivity.class, new JumpParameter().put("data", delHTMLTag(editor.getHtml())));
                break;
        }
    }

    /**
     * Focuses the editor, then requests the storage permission. Type 2 opens a single-item video
     * picker for request 102; any other type opens the image picker for request 101.
     */
    private void checkPhoto(int type) {
        editor.focusEditor();
        XXPermissions.with(ModifyBubble2Activity.this)
                .permission("android.permission.MANAGE_EXTERNAL_STORAGE")
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        if (all) {
                            if (type==2){
                                EasyPhotos.createAlbum(me, true, true, GlideEngine.getInstance())
                                        .setFileProviderAuthority("com.yj.yanjiu.fileprovider")
                                        .setCount(1)
                                        .filter("video")
                                        .start(102);
                            }else {
                                EasyPhotos.createAlbum(me, false, false, GlideEngine.getInstance())
                                        .setPuzzleMenu(false)
                                        .setCleanMenu(false)
                                        .start(101);
                            }

                        } else {
                            // With only a partial grant no picker opens; the user just sees this
                            // toast.
                            toast("获取部分权限成功，但部分权限未正常授予");
                        }
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        if (never) {
                            toast("被永久拒绝授权，请手动授予相册权限");
                            // 如果是被永久拒绝就跳转到应用权限系统设置页面
                            XXPermissions.startPermissionActivity(ModifyBubble2Activity.this, permissions);
                        } else {
                            toast("获取权限失败");
                        }
                    }
                });
    }
    /**
     * 把位图保存为 JPEG 文件并返回该文件
     */
    public File shareBitmap(Bitmap bmp) {

        // Thumbnails go to a fixed folder on external storage, created if absent. The mkdir result
        // is not checked, so a failed create shows up as an IOException below and the method
        // returns null.
        File dir = new File(Environment.getExternalStorageDirectory(), "Boohee");

        if (!dir.exists()) {
            dir.mkdir();
        }
        // The same file name is used every time, so each new frame overwrites the previous one.
        File fileNew = new File(dir, "cover.jpg");
        try (FileOutputStream outputStream = new FileOutputStream(fileNew)) {
            // Quality 100 writes the frame at full JPEG quality; size reduction happens later, in
            // dealPhoto2.
            if (!bmp.compress(Bitmap.CompressFormat.JPEG, 100, outputStream)) {
                return null;
            }
            outputStream.flush();
        } catch (IOException e) {

            e.printStackTrace();
            return null;
        }
        // Only a fully written file is returned; a failed write returns null above.
        return fileNew;
    }
    /**
     * Reads a frame from the local video at path. getFrameAtTime with no time argument returns a
     * representative frame or null, and the handler treats null as no thumbnail. The retriever is
     * released once the frame is taken, and a release failure is only logged.
     */
    public Bitmap getVideoThumb(String path) {
        Log.e("1111", path);
        MediaMetadataRetriever media = new MediaMetadataRetriever();
        media.setDataSource(path);
        Bitmap bitmap = media.getFrameAtTime();
        try {
            media.release();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }
}
