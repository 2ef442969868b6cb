/*
 * Composes a new box tied either to a parent box or to a task, then saves it as a local draft or
 * submits it to the server. initData reads the ids, fills and locks the parent's values for any
 * type other than 理论宝盒, and restores a draft stored under the shared id key. The cover image goes
 * from a permission check to the album, through compression and an OSS upload that sets boxImage.
 * checkBox then gates the ADDBOX post, whose success deletes the draft. The fields boxName, desc,
 * param, costDesc, hire and boxImage are shared by validation, submission and draft saving.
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
import com.yj.yanjiu.db.DbController;
import com.yj.yanjiu.entity.CreateBoxResultEntity;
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

@Layout(R.layout.activity_box_create)
@DarkStatusBarTheme(true)
@NavigationBarBackgroundColor(r= 0, g = 0,b = 0)
public class BoxCreateActivity extends BActivity {

    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.nameEt)
    EditText nameEt;
    @BindView(R.id.submit)
    Button submit;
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
    @BindView(R.id.cover)
    ImageView cover;
    @BindView(R.id.uploadLayout)
    FrameLayout uploadLayout;

    private String coin, relaCoin;
    private DbController mDbController;
    /**
     * boxId and missionId come from the launch parameters; id is whichever is used as the draft
     * key, preferring missionId when it is nonzero.
     */
    private int boxId, missionId, id;
    /**
     * Snapshot of the form, refreshed from the EditTexts by checkBox and insertDb; boxImage is
     * instead set only by the upload callback or a restored draft.
     */
    private String boxName, desc, param, costDesc, hire, boxImage;
    private String boxType;
    //1 关联宝盒 0 关联任务
    private int createType;
    /**
     * Parent values copied into the locked hire, cost and param fields.
     */
    private String parentHire, parentCost, parentParam;

    @Override
    public void initView() {
        mDbController = DbController.getInstance(this);
    }

    @Override
    public void initData(JumpParameter paramer) {
        boxId = paramer.getInt("boxId");
        missionId = paramer.getInt("missionId");

        boxType = paramer.getString("box");
        // Any type other than 理论宝盒, a null boxType included, copies the parent's hire, cost and
        // param text into their fields and disables them so they cannot be edited.
        if(!"理论宝盒".equals(boxType)){
            parentHire = paramer.getString("parentHire");
            parentCost = paramer.getString("parentCost");
            parentParam = paramer.getString("parentParam");
            hireEt.setText(parentHire);
            hireEt.setEnabled(false);
            costEt.setText(parentCost);
            costEt.setEnabled(false);
            paramEt.setText(parentParam);
            paramEt.setEnabled(false);
        }
        initToolBar("我要制作宝盒(" + boxType + ")");

        // With neither id there is nothing to relate the box to, so the screen shows a failure
        // toast and closes before reading the draft store.
        if(boxId == 0 && missionId == 0){
            toastS(R.string.box_create_fail);
            finish();
            return;
        }
        // A task id wins: boxId 7 with missionId 3 gives createType 0 and draft key "3", while
        // boxId 7 with missionId 0 gives createType 1 and key "7".
        if(missionId != 0){
            createType = 0;
        }else{
            createType = 1;
        }
        //本地草稿以任务或宝盒id为标识
        id = missionId == 0 ? boxId : missionId;
        BoxBean box = mDbController.searchByWhere(id + "");
        // Draft values are applied after the parent prefill, so a saved draft overrides the
        // parent's param, cost and hire text, though those fields stay disabled; the cover preview
        // appears only when the stored path passes isNull.
        if(box != null){
            nameEt.setText(box.getName());
            descEt.setText(box.getContent());
            paramEt.setText(box.getParams());
            costEt.setText(box.getCost());
            boxImage = box.getCover();
            if (!isNull(boxImage)) {
                cover.setVisibility(View.VISIBLE);
                Glide.with(me).load(boxImage).into(cover);
            }
            hireEt.setText(box.getPrice());
            nameEt.setText(box.getName());
        }

    }


    @Override
    public void setEvent() {

    }

    /**
     * Posts only after checkBox passes and sends exactly one relation key. On success it opens the
     * result screen and closes this one, after removing the draft. On failure it shows the server
     * message and keeps the input and the draft.
     */
    private void creatwBox() {
        if (checkBox()) {
            Map<String, String> map = new HashMap<>();
            if(createType == 1){
                map.put("relationBoxId", boxId + "");
            }else{
                map.put("relationTaskId", missionId + "");
            }
            map.put("boxName", boxName);
            map.put("description", desc);
            map.put("indexParam", param);
            map.put("totalCost", costDesc);
            map.put("hireCost", hire);
            // boxImage is the path set by upload or restored from a draft; checkBox has already
            // refused to continue when isNull reports it missing.
            map.put("boxImage", boxImage);
            OkGo.<JddResponse<CreateBoxResultEntity>>post(HttpUrls.ADDBOX)
                    .params(map)
                    .execute(new JsonCallback<JddResponse<CreateBoxResultEntity>>(me) {
                        @Override
                        public void onSuccess(Response<JddResponse<CreateBoxResultEntity>> response) {
                            if (response.body().success) {
                                mDbController.delete(id + "");
                                jump(BoxCreateResultActivity.class);
                                finish();
                            } else {
                                toastS(response.body().message);
                            }
                        }
                    });
        }
    }

    /**
     * Copies every form field into the shared snapshot before testing, so creatwBox posts exactly
     * what was checked. Tests run in form order and stop at the first failure with its own toast;
     * the name must be 1 to 40 characters long, so a 41-character name fails at the first test.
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
        } else if (isNull(desc)) {
            toastS("请输入宝盒内容详细文字描述");
            return false;
        } else if (isNull(param)) {
            toastS("请输入宝盒指标参数文字描述");
            return false;
        } else if (isNull(costDesc)) {
            toastS("请输入宝盒综合成本文字描述");
            return false;
        } else if (isNull(hire)) {
            toastS("请输入您的雇佣报价金额");
            return false;
        } else if (isNull(boxImage)) {
            toastS("请上传宝盒图片");
            return false;
        } else {
            return true;
        }
    }

    /**
     * Requests MANAGE_EXTERNAL_STORAGE before opening the album. Only a full grant opens the
     * picker with request code 101, which onActivityResult matches; a partial grant or a denial
     * just shows a toast.
     */
    private void checkPhoto() {
        XXPermissions.with(this)
                .permission("android.permission.MANAGE_EXTERNAL_STORAGE")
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
                            XXPermissions.startPermissionActivity(BoxCreateActivity.this, permissions);
                        } else {
                            toast("获取权限失败");
                        }
                    }
                });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //获取选择的图片对象----相册
        if (RESULT_OK == resultCode && 101 == requestCode) {
            ArrayList<Photo> resultPhotos = data.getParcelableArrayListExtra("keyOfEasyPhotosResult");
            boolean isOriginal = data.getBooleanExtra("keyOfEasyPhotosResultSelectedOriginal", false);
            dealPhoto(new File(resultPhotos.get(0).path));
        }
    }

    /**
     * Compression runs first, and the compressed file handed to the listener, not the original, is
     * what upload receives.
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
     * Fetches OSS credentials from the OSSTOKEN endpoint, then builds a client and puts the file.
     * boxImage becomes the path derived from the file name, which is what checkBox requires and
     * creatwBox sends. On a failed token response boxImage keeps its previous value and an error
     * tip appears.
     */
    private void upload(File file) {
        OkGo.<JddResponse<OssEntity>>post(HttpUrls.OSSTOKEN)
                .execute(new JsonCallback<JddResponse<OssEntity>>(me) {
                    @Override
                    public void onSuccess(Response<JddResponse<OssEntity>> response) {
                        if (response.body().success) {
                            OssEntity ossEntity = response.body().data;
                            OSSClient oss = OssUtils.initOss(BoxCreateActivity.this, ossEntity);
                            OssUtils.putImageFile(file, oss);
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
     * All three buttons share this handler. submit tries to create the box, and the local draft for
     * id is removed once the server accepts it. submit2 only saves a draft.
     */
    @OnClick({R.id.uploadLayout, R.id.submit, R.id.submit2})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.uploadLayout:
                checkPhoto();
                break;
            case R.id.submit:
                creatwBox();
                break;
            case R.id.submit2:
                insertDb();
                break;
        }


    }

    /**
     * Saves whatever the form holds without running checkBox, so empty fields and a missing image
     * are stored as they are. The record carries id as its key text, the same key initData
     * searches and a successful submit deletes.
     */
    private void insertDb() {
        boxName = nameEt.getText().toString();
        desc = descEt.getText().toString();
        param = paramEt.getText().toString();
        costDesc = costEt.getText().toString();
        hire = hireEt.getText().toString();
        coin = coinEt.getText().toString();

        BoxBean boxBean = new BoxBean(0L, id + "", boxName, desc, param, costDesc, hire + "", boxImage);
        mDbController.insertOrReplace(boxBean);
        toastCenter("保存成功");

    }
}
