/*
 * Runs the screen for creating a group tied to a task, whose id, hash code and title arrive
 * through initData. The user enters a group name, three commission percentages (creator, breaker,
 * everyone else), an optional set of invited friends and a logo image. Text watchers on the three
 * percentage fields keep their running total from going above 100. Focus-loss listeners warn when
 * the total is not exactly 100. Choosing a photo compresses it and uploads it, which fills
 * groupImg. The create button then validates everything through checkText, posts the form, and on
 * success opens the result screen and closes this one.
 */
package com.yj.yanjiu.ui.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.sdk.android.oss.OSSClient;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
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
import com.yj.yanjiu.entity.CreateBoxResultEntity;
import com.yj.yanjiu.entity.FriendEntity;
import com.yj.yanjiu.entity.OssEntity;
import com.yj.yanjiu.network.HttpUrls;
import com.yj.yanjiu.network.JddResponse;
import com.yj.yanjiu.network.JsonCallback;
import com.yj.yanjiu.ui.BActivity;
import com.yj.yanjiu.ui.adapter.GroupAddFriendAdapter;
import com.yj.yanjiu.ui.dialog.Agree1Dialog;
import com.yj.yanjiu.ui.dialog.Agree2Dialog;
import com.yj.yanjiu.ui.dialog.InviteFriendDialog;
import com.yj.yanjiu.util.BitmapUtils;
import com.yj.yanjiu.util.GlideEngine;
import com.yj.yanjiu.util.OssUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@DarkStatusBarTheme(true)
@Layout(R.layout.activity_group_create2)
@NavigationBarBackgroundColor(r = 0, b = 0, g = 0)
public class GroupCreateActivity extends BActivity implements OnItemChildClickListener {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.titlemore)
    ImageView titlemore;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.nameEt)
    EditText nameEt;
    @BindView(R.id.mission)
    TextView mission;
    @BindView(R.id.invite)
    TextView invite;
    @BindView(R.id.radioNone)
    ImageView radioNone;
    @BindView(R.id.radioFriend)
    ImageView radioFriend;
    @BindView(R.id.rate)
    TextView rate;
    @BindView(R.id.creator)
    TextView creator;
    @BindView(R.id.creatorRate)
    EditText creatorRate;
    @BindView(R.id.breaker)
    TextView breaker;
    @BindView(R.id.breakerRate)
    EditText breakerRate;
    @BindView(R.id.avg)
    TextView avg;
    @BindView(R.id.avgRate)
    EditText avgRate;
    @BindView(R.id.cover)
    TextView cover;
    @BindView(R.id.uploadHint)
    TextView uploadHint;
    @BindView(R.id.coverImg)
    ImageView coverImg;
    @BindView(R.id.check)
    CheckBox check;
    @BindView(R.id.agree1)
    TextView agree1;
    @BindView(R.id.agree2)
    TextView agree2;
    @BindView(R.id.create)
    Button create;
    @BindView(R.id.inviteNoneLayout)
    LinearLayout inviteNoneLayout;
    @BindView(R.id.inviteFriendLayout)
    LinearLayout inviteFriendLayout;
    @BindView(R.id.memberList)
    RecyclerView memberList;
    @BindView(R.id.member)
    TextView member;
    @BindView(R.id.uploadLayout)
    FrameLayout uploadLayout;
    @BindView(R.id.inviteGroup)
    LinearLayout inviteGroup;
    @BindView(R.id.missionTitle)
    TextView missionTitle;
    @BindView(R.id.protocolLayout)
    LinearLayout protocolLayout;

    /**
     * Logo address built from the uploaded file name in upload; it stays null until an upload
     * succeeds, and checkText refuses to create the group while it is null.
     */
    private String groupImg;
    /**
     * Task id read in initData; it is sent as taskId and passed on to the result screen.
     */
    private int id;
    private String taskId;
    private String taskHashCode;

    private GroupAddFriendAdapter addFriendAdapter;
    InviteFriendDialog inviteFriendDialog;
    Agree1Dialog dialog1;
    /**
     * These three strings hold the raw text of the percentage fields, captured by checkTotal and
     * checkText; the create request sends these strings, not the parsed int shares.
     */
    private String createScale;
    private String commonScale;
    private String crackScale;
    private String userIds;
    private String nameStr;
    /**
     * Last parsed value of each percentage field, used by the watchers to cap the other two
     * fields; an emptied field counts as 0.
     */
    private int creatorShare = 0;
    private int breakerShare = 0;
    private int avgShare = 0;

    @Override
    public void initView() {
        initToolBar("创建兵团");
        // The adapter starts with no rows; rows are added only through the invite dialog's result
        // listener.
        addFriendAdapter = new GroupAddFriendAdapter(R.layout.item_addfriend, null);
        memberList.setLayoutManager(new LinearLayoutManager(me));
        memberList.setAdapter(addFriendAdapter);
        addFriendAdapter.setOnItemChildClickListener(this);
        // The footer holds the add-friend button, so it stays below however many invited rows
        // exist.
        addFriendAdapter.setFooterView(getFootview());
        inviteFriendDialog = new InviteFriendDialog(me);
        dialog1 = new Agree1Dialog(me);
        dialog2 = new Agree2Dialog(me);


        inviteFriendDialog.setListener(new InviteFriendDialog.OnResultListener() {
            @Override
            public void result(FriendEntity.ListBean listBean) {
                // Friends are matched by id, so picking someone already in the list shows an error
                // tip and leaves the list unchanged.
                for (FriendEntity.ListBean item : addFriendAdapter.getData()) {
                    if (item.getId() == listBean.getId()) {
                        TipDialog.show("已添加", WaitDialog.TYPE.ERROR);
                        return;
                    }
                }
                addFriendAdapter.addData(listBean);
            }
        });

        // Each field runs checkTotal when it loses focus; the clearFocus calls in onClick trigger
        // this before each action.
        creatorRate.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (!hasFocus) {
                    checkTotal();
                }
            }
        });

        breakerRate.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (!hasFocus) {
                    checkTotal();
                }
            }
        });

        avgRate.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (!hasFocus) {
                    checkTotal();
                }
            }
        });

        creatorRate.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Non-empty text is parsed and capped; empty text takes the else branch below.
                if (!isNull(charSequence.toString())) {
                    // The watcher removes itself while the capped value is written back, so
                    // setText does not call onTextChanged again recursively; it is added back
                    // afterwards.
                    creatorRate.removeTextChangedListener(this);
                    creatorShare = toInt(charSequence.toString());
                    // Caps this share at whatever the other two leave free. With breaker 30 and
                    // average 50, typing 40 here becomes 20. Empty text counts as 0 in the other
                    // two fields' caps.
                    if (creatorShare > 100 - breakerShare - avgShare) {
                        creatorShare = 100 - breakerShare - avgShare;
                        creatorRate.setText("" + creatorShare);
                        // Moves the cursor to the end of the rewritten number so typing continues
                        // after it.
                        creatorRate.setSelection(creatorRate.getText().toString().length());
                        toastCenter("创建者、破解任务者、其他人均分三个角色的百分比总和不能超过或小于100%");
                    }
                    creatorRate.addTextChangedListener(this);
                } else {
                    // Resetting to 0 gives the other two fields the whole remainder again.
                    creatorShare = 0;
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        breakerRate.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                if (!isNull(charSequence.toString())) {
                    breakerRate.removeTextChangedListener(this);
                    breakerShare = toInt(charSequence.toString());
                    // Same cap as for the creator field: with creator 60 and average 10, typing 50
                    // here becomes 30. The cap only limits the total from above, so the three
                    // fields can still sum to less than 100.
                    if (breakerShare > 100 - creatorShare - avgShare) {
                        breakerShare = 100 - creatorShare - avgShare;
                        breakerRate.setText("" + breakerShare);
                        breakerRate.setSelection(breakerRate.getText().toString().length());
                        toastCenter("创建者、破解任务者、其他人均分三个角色的百分比总和不能超过或小于100%");
                    }
                    breakerRate.addTextChangedListener(this);
                } else {
                    breakerShare = 0;
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        avgRate.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                if (!isNull(charSequence.toString())) {
                    avgRate.removeTextChangedListener(this);
                    avgShare = toInt(charSequence.toString());
                    // With creator 50 and breaker 30, typing 25 is kept, while typing 40 is
                    // rewritten to 20.
                    if (avgShare > 100 - creatorShare - breakerShare) {
                        avgShare = 100 - creatorShare - breakerShare;
                        avgRate.setText("" + avgShare);
                        avgRate.setSelection(avgRate.getText().toString().length());
                        toastCenter("创建者、破解任务者、其他人均分三个角色的百分比总和不能超过或小于100%");
                    }
                    avgRate.addTextChangedListener(this);
                } else {
                    avgShare = 0;
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    /**
     * Returns silently until all three fields have text, then resyncs the three shares from the
     * text. It only warns: with 50, 30 and 10 the sum is 90 and the toast appears, but nothing is
     * blocked. The blocking check is in checkText.
     */
    private void checkTotal() {
        createScale = creatorRate.getText().toString();
        crackScale = breakerRate.getText().toString();
        commonScale = avgRate.getText().toString();
        if (isNull(createScale)) {
            return;
        }
        if (isNull(crackScale)) {
            return;
        }
        if (isNull(commonScale)) {
            return;
        }
        creatorShare = toInt(createScale);
        breakerShare = toInt(crackScale);
        avgShare = toInt(commonScale);
        if (toInt(createScale) + toInt(crackScale) + toInt(commonScale) != 100) {
            toastCenter("创建者、破解任务者、其他人均分三个角色的百分比总和不能超过或小于100%");
        }
    }

    /**
     * The "name" parameter is shown as the task title, not used as the group name.
     */
    @Override
    public void initData(JumpParameter paramer) {
        id = paramer.getInt("id");
        taskHashCode = paramer.getString("taskHashCode");
        missionTitle.setText(paramer.getString("name"));
    }

    @Override
    public void setEvent() {

    }

    /**
     * Inflates the footer; tapping its addfriend view loads the friend list and then opens the
     * invite dialog.
     */
    private View getFootview() {
        View view = LayoutInflater.from(me).inflate(R.layout.head_addfriend, null, false);
        TextView addFriend = view.findViewById(R.id.addfriend);
        addFriend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getFriend();
            }
        });
        return view;
    }

    /**
     * Requests page 1 of the friend list, using the size value inherited from the base activity.
     * On success it fills and shows the invite dialog. The server message "用户没有权限" is replaced
     * with a re-login prompt, and any other failure message is shown as received.
     */
    private void getFriend() {
        OkGo.<JddResponse<FriendEntity>>post(HttpUrls.FRIEND)
                .params("page", 1)
                .params("size", size)
                .execute(new JsonCallback<JddResponse<FriendEntity>>(me) {
                    @Override
                    public void onSuccess(Response<JddResponse<FriendEntity>> response) {
                        if (response.body().success) {
                            inviteFriendDialog.setData(response.body().data.getList());
                            inviteFriendDialog.show();
                        } else {
                            if ("用户没有权限".equals(response.body().message)) {
                                toastCenter("登录身份已过期，请重新登录。");
                            } else {
                                toastCenter(response.body().message);
                            }
                        }
                    }
                });
    }

    Agree2Dialog dialog2;

    /**
     * Most branches clear focus from the three percentage fields first, so their focus listeners
     * run checkTotal before the action itself.
     */
    @OnClick({R.id.create, R.id.inviteNoneLayout, R.id.inviteFriendLayout, R.id.agree1, R.id.agree2, R.id.uploadLayout})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.create:
                creatorRate.clearFocus();
                breakerRate.clearFocus();
                avgRate.clearFocus();
                createGroup();
                break;
            case R.id.uploadLayout:
                creatorRate.clearFocus();
                breakerRate.clearFocus();
                avgRate.clearFocus();
                checkPhoto();
                break;
            // The "invite nobody" option hides the list and drops every friend already added, so a
            // later createGroup sends an empty userIds value.
            case R.id.inviteNoneLayout:
                member.setVisibility(View.GONE);
                memberList.setVisibility(View.GONE);
                radioNone.setImageResource(R.drawable.ic_radio_checked);
                radioFriend.setImageResource(R.drawable.ic_radio_unchecked);
                addFriendAdapter.getData().clear();
                addFriendAdapter.notifyDataSetChanged();
                creatorRate.clearFocus();
                breakerRate.clearFocus();
                avgRate.clearFocus();
                break;
            // The "invite friends" option only shows the list and toggles the radio images;
            // friends are added through the footer button.
            case R.id.inviteFriendLayout:
                member.setVisibility(View.VISIBLE);
                memberList.setVisibility(View.VISIBLE);
                radioNone.setImageResource(R.drawable.ic_radio_unchecked);
                radioFriend.setImageResource(R.drawable.ic_radio_checked);
                creatorRate.clearFocus();
                breakerRate.clearFocus();
                avgRate.clearFocus();
                break;
            // Opens the privacy page in WebviewActivity; the agree1 branch shows the first
            // agreement dialog instead.
            case R.id.agree2:
                Intent intent = new Intent(this, WebviewActivity.class);
                intent.putExtra("url", "https://www.app.example/site/privacy/index.html");
                startActivity(intent);
                break;
            case R.id.agree1:
                creatorRate.clearFocus();
                breakerRate.clearFocus();
                avgRate.clearFocus();
                dialog1.show();
                break;
        }
    }

    /**
     * Does nothing unless checkText passes. checkText also fills nameStr and the three scale
     * strings that the map below reads, so it must run first.
     */
    private void createGroup() {
        if (!checkText()) {
            return;
        }
        // Each id is followed by an underscore: ids 3 and 7 give "3_7_", and an empty list gives
        // an empty string.
        String userIdCache = "";
        if (addFriendAdapter.getData().size() != 0) {
            for (int i = 0; i < addFriendAdapter.getData().size(); i++) {
                userIdCache += addFriendAdapter.getData().get(i).getId() + "_";
            }
        }

        HashMap<String, String> map = new HashMap<>();
        map.put("commonScale", "" + commonScale);
        map.put("crackScale", crackScale);
        map.put("createScale", createScale);
        map.put("logo", groupImg);
        map.put("name", nameStr);
        map.put("taskHashCode", taskHashCode);
        // The task id goes out as text; the taskId field is not used here.
        map.put("taskId", id + "");
        map.put("userIds", userIdCache);

        OkGo.<JddResponse<CreateBoxResultEntity>>post(HttpUrls.CREATEGROUP)
                .params(map)
                .execute(new JsonCallback<JddResponse<CreateBoxResultEntity>>(me) {
                    @Override
                    public void onSuccess(Response<JddResponse<CreateBoxResultEntity>> response) {
                        if (response.body().success) {
                            // finish() runs after the jump, so pressing back on the result screen
                            // does not return to this form.
                            jump(GroupCreateResultActivity.class, new JumpParameter().put("id", id).put("name", nameStr));
                            finish();
                        } else {
                            toastS(response.body().message);
                        }
                    }
                });
    }

    /**
     * Checks run in this order and stop at the first failure, which shows its toast and returns
     * false: name, the three percentages, their sum, then the logo. A missing logo is therefore
     * reported only after all the text passes. The sum must equal exactly 100, so 50, 30 and 20
     * pass while 50, 30 and 10 fail.
     */
    private boolean checkText() {
        nameStr = nameEt.getText().toString();
        createScale = creatorRate.getText().toString();
        crackScale = breakerRate.getText().toString();
        commonScale = avgRate.getText().toString();
        if (isNull(nameStr)) {
            toastCenter("请输入兵团名称，不超过8个中文字符");
            return false;
        }
        if (isNull(createScale)) {
            toastCenter("请输入创建者分佣比例");
            return false;
        }
        if (isNull(crackScale)) {
            toastCenter("请输入破解者分佣比例");
            return false;
        }
        if (isNull(commonScale)) {
            toastCenter("请输入其他人分佣比例");
            return false;
        }
        if (todouble(createScale) + todouble(crackScale) + todouble(commonScale) != 100) {
            toastCenter("创建者、破解任务者、其他人均分三个角色的百分比总和不能超过或小于100%");
            return false;
        }
        if (isNull(groupImg)) {
            toastCenter("请输入兵团logo");
            return false;
        }
        return true;
    }

    //上传图片
    private void checkPhoto() {
        // Requests the storage permission before opening the album. The album starts with request
        // code 101, which onActivityResult matches.
        XXPermissions.with(this)
                .permission("android.permission.MANAGE_EXTERNAL_STORAGE")
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        // The album opens only when every requested permission was granted.
                        if (all) {
                            EasyPhotos.createAlbum(me, false, false,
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
                        // A permanent denial sends the user to the permission settings page,
                        // because the request dialog will not appear again.
                        if (never) {
                            toast("被永久拒绝授权，请手动授予相册权限");
                            XXPermissions.startPermissionActivity(GroupCreateActivity.this, permissions);
                        } else {
                            toast("获取权限失败");
                        }
                    }
                });

    }

    /**
     * Handles only successful results with request code 101. Only the first selected photo is
     * used, and it is compressed and then uploaded.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (RESULT_OK == resultCode) {
            if (requestCode == 101) {
                ArrayList<Photo> resultPhotos = data.getParcelableArrayListExtra("keyOfEasyPhotosResult");
                data.getBooleanExtra("keyOfEasyPhotosResultSelectedOriginal", false);
                dealPhoto(new File(resultPhotos.get(0).path));
            }

        }

    }


    /**
     * Compression reports through a callback, and upload runs only when the compressed file is
     * delivered.
     */
    private void dealPhoto(File filePath) {
        BitmapUtils.getCompressionFile(me, filePath, new BitmapUtils.OnCompressionListener() {
            @Override
            public void getFile(File file) {
                upload(file);
            }
        });
    }

    /**
     * Fetches OSS credentials on every upload and builds a client from them. It then puts the file
     * and sets groupImg from the file's name, so the logo address depends only on that name. A
     * failed credential request leaves groupImg at its previous value.
     */
    private void upload(File file) {
        OkGo.<JddResponse<OssEntity>>post(HttpUrls.OSSTOKEN)
                .execute(new JsonCallback<JddResponse<OssEntity>>(me) {
                    @Override
                    public void onSuccess(Response<JddResponse<OssEntity>> response) {
                        if (response.body().success) {
                            OssEntity entity = response.body().data;
                            OSSClient ossClient = OssUtils.initOss(GroupCreateActivity.this, entity);
                            OssUtils.putImageFile(file, ossClient);
                            groupImg = OssUtils.getImagePath(file.getName());
                            coverImg.setVisibility(View.VISIBLE);
                            // Shows the logo preview by loading the new address with Glide.
                            Glide.with(me).load(groupImg).into(coverImg);
                        } else {
                            TipDialog.show("上传失败", WaitDialog.TYPE.ERROR);
                        }
                    }
                });
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Only the row's delete view removes it; other child clicks are ignored.
        if (view.getId() == R.id.delete) {
            addFriendAdapter.removeAt(position);
        }
    }
}
