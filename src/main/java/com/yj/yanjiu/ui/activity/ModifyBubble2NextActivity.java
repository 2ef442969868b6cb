/*
 * Lets the user edit an existing bubble: it loads the bubble's current topic, cover image and send
 * conditions from the server, lets them be changed through two dialogs and an image picker, and
 * posts the result back. initData supplies the id, content and name. getData fetches the stored
 * bubble into entity and seeds the shared string fields. The dialog listeners and upload then
 * overwrite those fields, and createBuble checks them and sends them as two JSON form parameters.
 * createBuble will not run until getData has stored entity, because the user id, times, state code
 * and condition id are copied only from it.
 */
package com.yj.yanjiu.ui.activity;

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
import com.kongzue.baseframework.util.AppManager;
import com.kongzue.baseframework.util.JumpParameter;
import com.kongzue.dialogx.dialogs.TipDialog;
import com.kongzue.dialogx.dialogs.WaitDialog;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.yj.yanjiu.R;
import com.yj.yanjiu.bean.BubbleModify;
import com.yj.yanjiu.bean.BubbleRefreshEvent;
import com.yj.yanjiu.bean.BubbleUpdate;
import com.yj.yanjiu.bean.ModifyBubbleBean;
import com.yj.yanjiu.entity.MyBubbleEntity;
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

import org.greenrobot.eventbus.EventBus;

@Layout(R.layout.activity_edit_bubble2next)
@NavigationBarBackgroundColor(r = 0, g = 0, b = 0)
@DarkStatusBarTheme(true)
public class ModifyBubble2NextActivity extends BActivity {
    /**
     * Bubble handed over by the launching screen; only its id is read from it.
     */
    private MyBubbleEntity.ListBean bean;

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
     * Id sent with both the detail request and the modify request; stays 0 when no data bean is
     * passed in.
     */
    private int id;
    /**
     * Cover image URL, taken from the loaded bubble and replaced after each successful token
     * request in upload; checkData rejects the submit while isNull reports it empty.
     */
    private String cover = "";
    /**
     * Body text from the launching screen; createBuble passes it through delHTMLTag and sends the
     * result as the bubble's context.
     */
    private String content = "";
    private String education = "";
    private String gender = "";
    private String grade = "";
    private String majorName = "";
    private String sendEqualOwner = "";
    private String source = "";
    private String subjectClass = "";
    private String subjects = "";
    private String location = "";
    private String schoolNames = "";
    private String name = "";

    /**
     * Each of the four bound views either opens its editor (topic dialog, audience dialog, photo
     * picker) or submits the form.
     */
    @OnClick({R.id.typeEt, R.id.userEt, R.id.uploadLayout, R.id.create})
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
     * Topic picker; its result fills subjects and subjectClass, and getData preloads it with the
     * stored values.
     */
    EditBubbleDialog dialog;

    SendObjectShareDialog sendObjectDialog;

    /**
     * Server copy of the bubble and its send condition; null until getData succeeds, which
     * createBuble checks.
     */
    ModifyBubbleBean entity;

    @Override
    public void initView() {
        initToolBar("修改泡泡");
        create.setText("修改泡泡");
        // Both dialogs must exist before getData's callback runs, since that callback calls
        // setHasData on each of them.
        dialog = new EditBubbleDialog(me);
        dialog.setListener(new EditBubbleDialog.ResultListener() {
            @Override
            public void result(String prama, String themeParams) {
                if (isNull(prama)) {
                    toastCenter("请选择主题");
                    return;
                }
                subjectClass = themeParams;
                // Drops the last character of the dialog's result before storing and showing it,
                // e.g. a 6-character string keeps its first 5.
                subjects = prama.substring(0, prama.length() - 1);
                typeEt.setText(subjects);
            }
        });

        sendObjectDialog = new SendObjectShareDialog(me);
        sendObjectDialog.getCityData(options1Items, options2Items, options3Items);
        sendObjectDialog.setListener(new SendObjectShareDialog.OnbtnClickListener() {
            @Override
            public void result(String sNameT, String eductionT, String genderT, String locationT, String sourceT, String gradeT, String majorT) {
                // These are the fields createBuble sends in the condition.
                schoolNames = sNameT;
                education = eductionT;
                gender = genderT;
                location = locationT;
                source = sourceT;
                grade = gradeT;
                majorName = majorT;
            }

            @Override
            public void resultText(String users) {
                userEt.setText(users);
            }
        });
    }

    @Override
    public void initData(JumpParameter paramer) {
        // The data extra may be absent; then id is not set and keeps its default.
        bean = (MyBubbleEntity.ListBean) paramer.get("data");
        if (bean != null) {
            id = bean.getId();
        }
        content = paramer.getString("content");
        name = paramer.getString("name");
    }

    @Override
    public void setEvent() {
        getData();
    }

    private void getData() {
        // Loads the stored bubble by id, preloads both dialogs and the cover image, and copies
        // every editable value into the fields so that choices the user leaves alone are resent
        // unchanged.
        OkGo.<JddResponse<ModifyBubbleBean>>post(HttpUrls.UPDATEBUBBLEDETAIL).params("id", id).execute(new JsonCallback<JddResponse<ModifyBubbleBean>>(me) {
            @Override
            public void onSuccess(Response<JddResponse<ModifyBubbleBean>> response) {
                if (response.body().success) {
                    entity = response.body().data;
                    dialog.setHasData(entity.getBubble().getSubjectClass(), entity.getBubble().getSubjects());
                    typeEt.setText(entity.getBubble().getSubjects());
                    Glide.with(me)
                            .load(entity.getBubble().getImgUrl())
                            .into(coverImg);
                    sendObjectDialog.setHasData(entity);

                    // These assignments make the loaded values the starting point that the dialog
                    // listeners and upload later overwrite.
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

                    // Builds the audience summary by joining each non-empty condition with a
                    // single backslash, then removing the trailing one: schoolNames "A" and
                    // location "B" give "A\B\", shown as "A\B".
                    StringBuilder sb = new StringBuilder("");
                    if (!isNull(schoolNames)) {
                        sb.append(schoolNames + "\\");
                    }
                    if (!isNull(education)) {
                        sb.append(getText(education) + "\\");
                    }
                    if (!isNull(gender)) {
                        sb.append(getText(gender) + "\\");
                    }
                    if (!isNull(location)) {
                        sb.append(location + "\\");
                    }
                    if (!isNull(source)) {
                        sb.append(getText(source) + "\\");
                    }
                    if (!isNull(grade)) {
                        // grade must hold an integer string here, because Integer.parseInt throws
                        // NumberFormatException on anything else.
                        sb.append(getGradeText(Integer.parseInt(grade)) + "\\");
                    }
                    if (!isNull(majorName)) {
                        sb.append(majorName + "\\");
                    }
                    // The trim runs only when something was appended, so an empty builder never
                    // reaches substring with a length of -1.
                    if (!isNull(sb.toString())) {
                        userEt.setText(sb.substring(0, sb.length()-1));
                    }
                } else {
                    // This one server message is replaced with a prompt to log in again; any other
                    // failure message is shown as is.
                    if ("用户没有权限".equals(response.body().message)) {
                        toastCenter("登录身份已过期，请重新登录。");
                    } else {
                        toastCenter(response.body().message);
                    }
                }
            }
        });
    }

    private void checkPhoto() {
        // The album opens only when every requested permission is granted, and its request code
        // 101 is the one onActivityResult matches.
        XXPermissions.with(this)
                .permission("android.permission.MANAGE_EXTERNAL_STORAGE")
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        if (all) {
                            EasyPhotos.createAlbum(me,false, false, GlideEngine.getInstance())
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
                            XXPermissions.startPermissionActivity(ModifyBubble2NextActivity.this, permissions);
                        } else {
                            toast("获取权限失败");
                        }

                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker does nothing.
        if (RESULT_OK == resultCode) {
            if (requestCode == 101) {
                // Only the first selected photo is used.
                ArrayList<Photo> resultPhotos = data.getParcelableArrayListExtra("keyOfEasyPhotosResult");
                boolean selectedOriginal = data.getBooleanExtra("keyOfEasyPhotosResultSelectedOriginal", false);
                File file = new File(resultPhotos.get(0).path);
                dealPhoto(file);
            }
        }
    }

    private void dealPhoto(File file) {
        // The photo is compressed first and the compressed file, delivered through the callback,
        // is what gets uploaded.
        BitmapUtils.getCompressionFile(me, file, new BitmapUtils.OnCompressionListener() {
            @Override
            public void getFile(File file) {
                upload(file);
            }
        });
    }

    private void upload(File file) {
        // Each upload first fetches an OSS token, builds a client from it, puts the file, then
        // points cover and the preview at the URL built from the file name.
        OkGo.<JddResponse<OssEntity>>post(HttpUrls.OSSTOKEN).execute(new JsonCallback<JddResponse<OssEntity>>(me) {
            @Override
            public void onSuccess(Response<JddResponse<OssEntity>> response) {
                if (response.body().success) {
                    OssEntity entity = response.body().data;
                    OSSClient oss = OssUtils.initOss(ModifyBubble2NextActivity.this, entity);
                    OssUtils.putImageFile(file, oss);
                    String imgUrl = OssUtils.getImagePath(file.getName());
                    ModifyBubble2NextActivity.this.cover = imgUrl;
                    coverImg.setVisibility(View.VISIBLE);
                    Glide.with(me)
                            .load(imgUrl)
                            .into(coverImg);
                } else {
                    TipDialog.show("上传失败", WaitDialog.TYPE.ERROR);
                }
            }
        });
    }

    private void createBuble() {
        if (!checkData()) return;
        // Without the loaded bubble the ids, user id, times and state code below cannot be filled,
        // so the submit stops here.
        if (this.entity == null) {
            toastCenter("泡泡异常");
            return;
        }
        String text = delHTMLTag(content);
        // This local BubbleUpdate shadows the field, which is why the loaded data is reached
        // through this.entity.
        BubbleUpdate entity = new BubbleUpdate();
        entity.setId(id);
        entity.setName(name);
        // Owner, timestamps and state code are copied from the loaded bubble; only topic, text,
        // name and cover come from this screen.
        entity.setUserId(this.entity.getBubble().getUserId());
        entity.setCreatedTime(this.entity.getBubble().getCreatedTime());
        entity.setUpdatedTime(this.entity.getBubble().getUpdatedTime());
        entity.setSubjects(subjects);
        entity.setSubjectClass(subjectClass);
        entity.setStateCode(this.entity.getBubble().getStateCode());
        entity.setContext(text);
        entity.setImgUrl(cover);

        BubbleModify bubbleCondition = new BubbleModify();
        // The condition keeps the loaded condition's own id and is tied to the bubble through
        // bubbleId.
        bubbleCondition.setId(this.entity.getBubbleSendCondition().getId());
        bubbleCondition.setBubbleId(id);
        bubbleCondition.setSchoolNames(schoolNames);
        bubbleCondition.setEducation(education);
        bubbleCondition.setCreatedTime(getDateStr(0L));
        bubbleCondition.setUpdatedTime(getDateStr(0L));
        bubbleCondition.setGender(gender);
        bubbleCondition.setGrade(grade);
        bubbleCondition.setMajorName(majorName);
        bubbleCondition.setLocation(location);
        bubbleCondition.setSource(source);
        bubbleCondition.setSendEqualOwner(this.entity.getBubbleSendCondition().getSendEqualOwner());

        // Both objects are serialized to JSON strings and sent as the form parameters bubble and
        // condition.
        String bubble = GsonUtil.toJson(entity);

        String condition = GsonUtil.toJson(bubbleCondition);

        PostRequest<JddResponse<String>> postRequest = OkGo.<JddResponse<String>>post(HttpUrls.MODIFYBUBBLE);

        postRequest.params("bubble", bubble);
        postRequest.params("condition", condition);

        postRequest.execute(new JsonCallback<JddResponse<String>>(me) {
            @Override
            public void onSuccess(Response<JddResponse<String>> response) {
                if (response.body().success) {
                    // On success the previous edit screen is closed as well, so finishing this one
                    // does not return to it.
                    AppManager.getInstance().killActivity(ModifyBubble2Activity.class);
                    // Posted sticky, so a subscriber that registers later still receives the
                    // refresh.
                    EventBus.getDefault().postSticky(new BubbleRefreshEvent());
                    toastCenter("修改成功，等待审核");
                    finish();
                } else {
                    TipDialog.show(response.body().message, WaitDialog.TYPE.ERROR);
                }
            }
        });
    }

    /**
     * Checks the topic before the cover; the first empty one shows its prompt and returns false,
     * so only one message appears per attempt.
     */
    private boolean checkData() {
        boolean isCheck = true;
        if (isNull(subjects)) {
            isCheck = false;
            toastCenter("请选择主题");
            return isCheck;
        }

        if (isNull(cover)) {
            isCheck = false;
            toastCenter("请上传泡泡图片");
            return isCheck;
        }
        return isCheck;
    }
}
