/*
 * Builds a bubble post from a name field plus a rich-text body, into which the user inserts one
 * image or video at a time from the album. A picked file is uploaded in two steps: an OSS token
 * request, then a worker thread that puts the file, stores its URL in a field and posts a string
 * type code to the handler. The handler then changes the editor on the thread that created it. A
 * video takes a second round, in which one of its frames is saved, compressed and uploaded as the
 * cover before the video is inserted. Next passes the name and the editor's HTML on to
 * EditBubble2NextActivity.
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

@Layout(R.layout.activity_edit_bubble2)
@DarkStatusBarTheme(true)
@NavigationBarBackgroundColor(r = 0, g = 0, b = 0)

public class EditBubble2Activity extends BActivity {


    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.next)
    TextView next;
    @BindView(R.id.nameEt)
    EditText nameEt;
    @BindView(R.id.editor)
    RichEditor editor;
    @BindView(R.id.showTv)
    TextView showTv;
    /**
     * URL of the last uploaded image or video. It is written on the upload thread and read by the
     * handler when it inserts the media.
     */
    String cover;
    /**
     * URL of the uploaded video cover image, kept apart from cover so that the video's URL
     * survives the cover upload.
     */
    private String imgCover;
    /**
     * Local path of the picked video, read by the 102 branch to take a frame from the file.
     */
    private String imgCoverPath;

    /**
     * Dispatches on the type code carried in msg.obj. For a video the codes chain: 102 arrives
     * after the video upload, and a frame is turned into a file and sent through dealPhoto2. Its
     * upload2 then posts 250, which inserts the video with its cover. Any other code, in this
     * class only 101 from dealPhoto, inserts cover as a full-width image.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String type = msg.obj.toString();
            if ("102".equals(type)) {
                // The frame is read from the local file in imgCoverPath, not from the uploaded
                // copy.
                Bitmap bitmap = getVideoThumb(imgCoverPath);
                File file = bitmap == null ? null : shareBitmap(bitmap);
                // Without a frame or its file, the video goes in without a cover.
                if (file == null) {
                    editor.insertVideo(cover, "");
                } else {
                    dealPhoto2(file);
                }
            } else {
                if ("250".equals(type)) {
                    // Here cover still holds the video URL from the 102 upload, and imgCover holds
                    // the cover image URL from upload2.
                    editor.insertVideo(cover, imgCover);
                } else {
                    editor.insertImage(cover, "", "100%");
                }
            }

        }
    };

    @Override
    public void initView() {

    }

    @Override
    public void setEvent() {
        editor.setEditorFontSize(12);
        editor.setPadding(10, 17, 10, 17);
        editor.setEditorBackgroundColor(getColorS(R.color.common_input_bg));
        editor.setPlaceholder("请输入该泡泡正文（可使用下方按钮控件插入图片、视频等）");
    }

    @Override
    public void initData(JumpParameter paramer) {

    }

    /**
     * Fetches an OSS token, then does the put on a new thread so the file transfer stays off the
     * callback thread. The object URL is built from the file name and stored in cover, and the
     * editor is only touched through the handler. A failed token reply shows an error dialog and
     * sends no message, so nothing is inserted.
     */
    private void upload(String type, File file) {
        Log.e("111", "upload: " + file.length());


        OkGo.<JddResponse<OssEntity>>post(HttpUrls.OSSTOKEN)
                .execute(new JsonCallback<JddResponse<OssEntity>>(me) {
                    @Override
                    public void onSuccess(Response<JddResponse<OssEntity>> response) {
                        new Thread(new Runnable() {

                            @Override
                            public void run() {

                                if (response.body().success) {
                                    OssEntity entity = response.body().data;
                                    OSSClient oss = OssUtils.initOss(EditBubble2Activity.this, entity);
                                    OssUtils.putImageFile(file, oss);
                                    cover = OssUtils.getImagePath(file.getName());
                                    Message msg = new Message();
                                    msg.obj = type; // 要发送的信息
                                    handler.sendMessage(msg);
                                } else {

                                    TipDialog.show("上传失败", WaitDialog.TYPE.ERROR);
                                }
                            }
                        }).start();
                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void getClipboardData() {
        getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
                Log.i("PasteTag", textPaste());
                copy(delHTMLTag(textPaste()));
            }
        });
    }

    /**
     * Same token-then-put sequence as upload, but the result goes into imgCover, so the video URL
     * already in cover is kept for the 250 insert.
     */
    private void upload2(String type, File file) {


        OkGo.<JddResponse<OssEntity>>post(HttpUrls.OSSTOKEN)
                .execute(new JsonCallback<JddResponse<OssEntity>>(me) {
                    @Override
                    public void onSuccess(Response<JddResponse<OssEntity>> response) {
                        new Thread(new Runnable() {

                            @Override
                            public void run() {

                                if (response.body().success) {
                                    OssEntity entity = response.body().data;
                                    OSSClient oss = OssUtils.initOss(EditBubble2Activity.this, entity);
                                    OssUtils.putImageFile(file, oss);
                                    imgCover = OssUtils.getImagePath(file.getName());
                                    Message msg = new Message();
                                    msg.obj = type; // 要发送的信息
                                    handler.sendMessage(msg);
                                } else {

                                    TipDialog.show("上传失败", WaitDialog.TYPE.ERROR);
                                }
                            }
                        }).start();
                    }
                });
    }

    /**
     * Compresses the picked image through BitmapUtils before uploading it under code 101.
     */
    private void dealPhoto(File file) {
        BitmapUtils.getCompressionFile(me, file, new BitmapUtils.OnCompressionListener() {
            @Override
            public void getFile(File file) {
                upload("101", file);
            }
        });
    }

    /**
     * Compresses the saved video frame and uploads it as the cover under code 250.
     */
    private void dealPhoto2(File file) {
        BitmapUtils.getCompressionFile(me, file, new BitmapUtils.OnCompressionListener() {
            @Override
            public void getFile(File file) {
                upload2("250", file);
            }
        });
    }

    /**
     * Request codes match those passed to the album in checkPhoto: 101 for an image, 102 for a
     * video. A cancelled pick returns without reading data, and only the first selected item is
     * used.
     */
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
                // after the call starts, and the 102 message that reads it comes only after the
                // token request and the upload thread finish.
                upload("102", new File(resultPhotos.get(0).path));
                imgCoverPath = resultPhotos.get(0).path;

            }
        }
    }

    @OnClick({R.id.back, R.id.next, R.id.img, R.id.video, R.id.showTv})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.img:
                checkPhoto(1);
                break;
            case R.id.video:
                checkPhoto(2);
                break;
            case R.id.showTv:
                // The preview receives the body with its HTML tags stripped.
                jump(RichTextActivity.class, new JumpParameter().put("data", delHTMLTag(editor.getHtml())));
                break;
            case R.id.next:
                String name = nameEt.getText().toString();
                if (isNull(name)) {
                    toastCenter("请输入泡泡名字");
                } else {
                    // The raw editor HTML is passed on with the name, and this screen is finished
                    // so it leaves the back stack.
                    jump(EditBubble2NextActivity.class, new JumpParameter()
                            .put("name", name).put("content", editor.getHtml()));
                    finish();
                }
                break;
        }
    }

    /**
     * Focuses the editor, then asks for MANAGE_EXTERNAL_STORAGE. The album opens only if every
     * requested permission is granted. Type 2 opens a video-only album limited to one item, which
     * returns under 102. Any other type opens the image album, which returns under 101.
     */
    private void checkPhoto(int type) {
        editor.focusEditor();
        XXPermissions.with(this)
                .permission(Permission.MANAGE_EXTERNAL_STORAGE)
                .request(new OnPermissionCallback() {

                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        if (all) {
                            if (type == 2) {
                                EasyPhotos.createAlbum(me, true, true, GlideEngine.getInstance())
                                        .setFileProviderAuthority("com.yj.yanjiu.fileprovider")
                                        .setCount(1)
                                        .filter("video")
                                        .start(102);
                            } else {
                                EasyPhotos.createAlbum(me, false, false, GlideEngine.getInstance())
                                        .setPuzzleMenu(false)
                                        .setCleanMenu(false)
                                        .start(101);
                            }
                        } else {
                            toast("获取部分权限成功，但部分权限未正常授予");
                        }
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        // never is true when the permission was permanently denied. The user is
                        // then sent to the app's permission settings page.
                        if (never) {
                            toast("被永久拒绝授权，请手动授予相册权限");
                            // 如果是被永久拒绝就跳转到应用权限系统设置页面
                            XXPermissions.startPermissionActivity(EditBubble2Activity.this, permissions);
                        } else {
                            toast("获取权限失败");
                        }
                    }
                });
    }


    /**
     * Always writes to the same cover.jpg, replacing the previous thumbnail. If writing fails, the
     * error is printed and null is returned.
     */
    public File shareBitmap(Bitmap bitmap) {
        /**
         * 缓存图片路径
         */
        File dir = new File(Environment.getExternalStorageDirectory(), "Boohee");
        // mkdir creates only this last folder, and its result is ignored. If the folder is still
        // missing, opening the stream throws and null is returned.
        if (!dir.exists()) {
            dir.mkdir();
        }
        File coverFile = new File(dir, "cover.jpg");
        try (FileOutputStream fileOutputStream = new FileOutputStream(coverFile)) {
            // JPEG at quality 100. A false result returns null, which the 102 branch treats as no
            // cover, and try-with-resources closes the stream on each return.
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream)) {
                return null;
            }
            fileOutputStream.flush();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return coverFile;
    }

    public Bitmap getVideoThumb(String path) {
        // getFrameAtTime without a time picks a representative frame and may return null, which
        // leads the handler to insert the video without a cover.
        MediaMetadataRetriever media = new MediaMetadataRetriever();
        media.setDataSource(path);
        Bitmap bitmap = media.getFrameAtTime();
        try {
            // An IOException from release is only printed, and the frame already taken is still
            // returned.
            media.release();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

}
