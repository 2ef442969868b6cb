/*
 * Edits an existing box: it fills a form from a MyBoxMakeEntity.ListBean passed in, lets the user
 * replace the cover image, then either posts the edited fields to the update endpoint or saves
 * them to the local database. A new cover goes through a chain of steps: checkPhoto requests the
 * permission and opens the album with code 101, onActivityResult takes the chosen file, dealPhoto
 * compresses it, and upload gets an OSS token, stores the file and sets boxImage. The text fields
 * are shared, and both checkBox and insertDb reload them from the EditTexts before they are used.
 */
package com.yj.yanjiu.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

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
import com.yj.yanjiu.bean.BoxBean;
import com.yj.yanjiu.bean.BoxRefreshEvent;
import com.yj.yanjiu.db.DbController;
import com.yj.yanjiu.entity.CreateBoxResultEntity;
import com.yj.yanjiu.entity.MyBoxMakeEntity;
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
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

@NavigationBarBackgroundColor(r = 0, g = 0, b = 0)
@DarkStatusBarTheme(true)
@Layout(R.layout.activity_box_create)
public class BoxModifyActivity extends BActivity {
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.nameEt)
    EditText nameEt;
    @BindView(R.id.descEt)
    EditText descEt;
    @BindView(R.id.paramEt)
    EditText paramEt;
    @BindView(R.id.costEt)
    EditText costEt;
    @BindView(R.id.hireEt)
    EditText hireEt;
    @BindView(R.id.coinEt)
    EditText coinEt;
    @BindView(R.id.uploadLayout)
    FrameLayout uploadLayout;
    @BindView(R.id.cover)
    ImageView cover;
    @BindView(R.id.submit)
    Button submit;
    /**
     * Scratch copies of the form's values; boxImage alone is set outside the form, by initData or
     * by upload.
     */
    private String boxName, desc, param, costDesc, hire, coin, relaCoin, boxImage;
    private int createType;
    private DbController mDbController;

    @Override
    public void initView() {
        initToolBar("修改宝盒");
        mDbController = DbController.getInstance(this);
    }

    /**
     * Set in initData and read again by creatwBox and insertDb, so both of those need initData to
     * have received a "data" parameter.
     */
    MyBoxMakeEntity.ListBean bean;

    @Override
    public void initData(JumpParameter paramer) {
        // A missing "data" parameter leaves bean null, and the next line then throws.
        bean = (MyBoxMakeEntity.ListBean) paramer.get("data");
        nameEt.setText(bean.getBoxName());
        descEt.setText(bean.getDescription());
        paramEt.setText(bean.getIndexParam());
        costEt.setText(bean.getTotalCost());
        hireEt.setText(bean.getHireCost() + "");
        // Setting boxImage from the existing record lets checkBox pass when the user keeps the old
        // cover without uploading a new one.
        if (!isNull(bean.getBoxImage())) {
            boxImage=bean.getBoxImage();
            Glide.with(me).load(bean.getBoxImage()).into(cover);
            cover.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Sends an update only after checkBox has passed and filled the shared fields from the form.
     */
    private void creatwBox() {
        if (!checkBox()) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        // The record's id tells the update endpoint which box to change.
        params.put("id", bean.getId()+"");
        params.put("boxName", boxName);
        params.put("description", desc);
        params.put("indexParam", param);
        params.put("totalCost", costDesc);
        params.put("hireCost", hire);
        params.put("boxImage", boxImage);
        OkGo.<JddResponse<CreateBoxResultEntity>>post(HttpUrls.BOXUPDATE)//
                .params(params)//
                .execute(new JsonCallback<JddResponse<CreateBoxResultEntity>>(me) {
                    @Override
                    public void onSuccess(Response<JddResponse<CreateBoxResultEntity>> response) {
                        if (response.body().success) {
                            // Posted as sticky, so a subscriber that registers after this activity
                            // finishes still gets the refresh event.
                            EventBus.getDefault().postSticky(new BoxRefreshEvent());
                            BoxModifyActivity.this.finish();
                        } else {
                            // On failure the screen stays open and shows the server's message.
                            BoxModifyActivity.this.toastS(response.body().message);
                        }
                    }
                });
    }

    /**
     * Copies the form into the shared fields, then checks them in order and stops at the first
     * failure with a single toast; for example, a 41-character name is rejected before the other
     * fields are looked at.
     */
    private boolean checkBox() {
        boxName = nameEt.getText().toString();
        desc = descEt.getText().toString();
        param = paramEt.getText().toString();
        costDesc = costEt.getText().toString();
        hire = hireEt.getText().toString();
        coin = coinEt.getText().toString();
        if (isNull(boxName) || boxName.length() < 1 || boxName.length() > 40) {
            toastS("请输入正确的宝盒名称");
            return false;
        }
        if (isNull(desc)) {
            toastS("请输入宝盒内容详细文字描述");
            return false;
        }
        if (isNull(param)) {
            toastS("请输入宝盒指标参数文字描述");
            return false;
        }
        if (isNull(costDesc)) {
            toastS("请输入宝盒综合成本文字描述");
            return false;
        }
        if (isNull(hire)) {
            toastS("请输入您的雇佣报价金额");
            return false;
        }
        // The cover is required: it must come from the existing record or from a finished upload.
        if (isNull(boxImage)) {
            toastS("请上传宝盒图片");
            return false;
        }
        return true;
    }

    private void checkPhoto() {
        // The album opens only after the storage permission request returns.
        XXPermissions.with(this).permission("android.permission.MANAGE_EXTERNAL_STORAGE").request(new OnPermissionCallback() {
            @Override
            public void onGranted(List<String> permissions, boolean all) {
                // If only some of the permissions are granted, the album is not opened.
                if (all) {
                    EasyPhotos.createAlbum(me, false, false, GlideEngine.getInstance())
                            .setPuzzleMenu(false)//拼图功能
                            .setCleanMenu(false)
                            .start(101);
                } else {
                    toast("获取部分权限成功，但部分权限未正常授予");
                }
            }

            @Override
            public void onDenied(List<String> permissions, boolean never) {
                // After a permanent denial, the user is sent to the permission settings screen.
                if (never) {
                    toast("被永久拒绝授权，请手动授予相册权限");
                    XXPermissions.startPermissionActivity(BoxModifyActivity.this, permissions);
                } else {
                    toast("获取权限失败");
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 101 matches the code passed to start in checkPhoto.
        if (RESULT_OK == resultCode && requestCode == 101) {//返回的照片
            ArrayList<Photo> resultPhotos = data.getParcelableArrayListExtra("keyOfEasyPhotosResult");
            data.getBooleanExtra("keyOfEasyPhotosResultSelectedOriginal", false);
            // Only the first photo returned is used.
            dealPhoto(new File(resultPhotos.get(0).path));
        }
    }

    private void dealPhoto(File file) {
        // Compression reports its result through the listener, so the upload starts only once the
        // compressed file is ready.
        BitmapUtils.getCompressionFile(me, file, new BitmapUtils.OnCompressionListener() {
            @Override
            public void getFile(File file) {
                //获取阿里云token
                upload(file);
            }
        });
    }

    private void upload(File file) {
        // A fresh OSS token is fetched for each upload, before the OSS client is built.
        OkGo.<JddResponse<OssEntity>>post(HttpUrls.OSSTOKEN).execute(new JsonCallback<JddResponse<OssEntity>>(me) {
            @Override
            public void onSuccess(Response<JddResponse<OssEntity>> response) {
                if (response.body().success) {
                    OssEntity token = response.body().data;
                    OSSClient oss = OssUtils.initOss(BoxModifyActivity.this, token);
                    OssUtils.putImageFile(file, oss);
                    // The cover URL is built from the compressed file's name, and the preview then
                    // loads from that URL.
                    boxImage = OssUtils.getImagePath(file.getName());
                    cover.setVisibility(View.VISIBLE);
                    Glide.with(me).load(boxImage).into(cover);
                } else {
                    TipDialog.show("上传失败", WaitDialog.TYPE.ERROR);
                }
            }
        });
    }

    @Override
    public void setEvent() {

    }

    /**
     * One handler serves all three ids, which are told apart by the clicked view's id.
     */
    @OnClick({R.id.uploadLayout, R.id.submit, R.id.submit2})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.uploadLayout:
                checkPhoto();
                break;
            case R.id.submit:
                creatwBox();
                break;
            // submit2 saves to the local database and does not call the server.
            case R.id.submit2:
                insertDb();
                break;
        }
    }

    /**
     * Unlike creatwBox, reads the form directly and does not run checkBox, so the values are
     * stored exactly as entered.
     */
    private void insertDb() {
        boxName = nameEt.getText().toString();
        desc = descEt.getText().toString();
        param = paramEt.getText().toString();
        costDesc = costEt.getText().toString();
        hire = hireEt.getText().toString();
        coin = coinEt.getText().toString();
        // The server record's id is passed as a string, together with the current form values and
        // boxImage.
        BoxBean boxBean = new BoxBean(0L, bean.getId() + "", boxName, desc, param, costDesc, hire + "", boxImage);
        mDbController.insertOrReplace(boxBean);
        toastCenter("保存成功");
    }
}
