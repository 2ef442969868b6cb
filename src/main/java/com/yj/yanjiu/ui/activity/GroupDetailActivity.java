/*
 * Shows a group's detail page as the header view of a RecyclerView. getGroup loads the group's
 * public data; when getLoginIndex() is true, getGroup2 then copies the membership status and
 * comments from a second endpoint into that entity. getHeadview builds a new header from the
 * result on every load, so pull-to-refresh and a posted comment both rebuild it. Tapping a
 * comment's or reply's more button fills the shared fields parentId, rootId, nick, position,
 * createdBy, commentId and copyText, which the bottom dialog's reply, report and copy actions and
 * the send button then read. setButtonDisable drives the join button from the status string and
 * also writes that status into the current entity.
 */
package com.yj.yanjiu.ui.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.android.flexbox.AlignItems;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.kongzue.baseframework.interfaces.DarkStatusBarTheme;
import com.kongzue.baseframework.interfaces.Layout;
import com.kongzue.baseframework.interfaces.NavigationBarBackgroundColor;
import com.kongzue.baseframework.util.JumpParameter;
import com.kongzue.dialogx.dialogs.TipDialog;
import com.kongzue.dialogx.dialogs.WaitDialog;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.yj.yanjiu.R;
import com.yj.yanjiu.entity.GroupDetailEntity;
import com.yj.yanjiu.entity.ParseEntity;
import com.yj.yanjiu.network.HttpUrls;
import com.yj.yanjiu.network.JddResponse;
import com.yj.yanjiu.network.JsonCallback;
import com.yj.yanjiu.ui.BActivity;
import com.yj.yanjiu.ui.adapter.GroupBoxAdapter;
import com.yj.yanjiu.ui.adapter.GroupCommentAdapter;
import com.yj.yanjiu.ui.adapter.GroupDetailAdapter;
import com.yj.yanjiu.ui.adapter.GroupMemberAdapter;
import com.yj.yanjiu.ui.dialog.CommentBottomDialog;
import com.yj.yanjiu.ui.dialog.CommentReportDialog;
import com.yj.yanjiu.ui.view.CircleImageView;
import com.yj.yanjiu.ui.view.CircleProgress;
import com.yj.yanjiu.ui.view.MoneyTextView;
import com.yj.yanjiu.util.BitmapUtils;

import java.util.Map;

/**
 * 群组详情
 */
@DarkStatusBarTheme(true)
@Layout(R.layout.activity_group_detail)
@NavigationBarBackgroundColor(r = 0, g = 0, b = 0)
public class GroupDetailActivity extends BActivity implements OnRefreshListener, OnItemChildClickListener, GroupCommentAdapter.OnItemGrandsonClickListener {

    /**
     * The RecyclerView called refreshLayout has no rows of its own: groupDetailAdapter is built
     * with a null list and only ever gets a header view, so the whole page is that header.
     */
    @BindView(R.id.refreshLayout)
    RecyclerView refreshLayout;

    GroupDetailAdapter groupDetailAdapter;
    @BindView(R.id.submit)
    Button submit;
    @BindView(R.id.replyNow)
    TextView replyNow;
    @BindView(R.id.commentLine)
    LinearLayout commentLine;
    @BindView(R.id.smartRefresh)
    SmartRefreshLayout smartRefresh;
    @BindView(R.id.buttonComment)
    Button buttonComment;
    /**
     * Created only inside getHeadview, and only for the statuses "joined" and "creater"; praise
     * and child-click callbacks come from this adapter's own listeners, so they run only after it
     * exists.
     */
    GroupCommentAdapter commentAdapter;
    @BindView(R.id.commentEt)
    EditText commentEt;
    @BindView(R.id.replyLine)
    RelativeLayout replyLine;
    @BindView(R.id.replyName)
    TextView replyName;
    @BindView(R.id.close)
    ImageView close;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.title)
    TextView title;
    CommentBottomDialog commentBottomDialog;
    CommentReportDialog commentReportDialog;
    /**
     * parentId and rootId stay 0 for a top-level comment. Selecting a comment sets both to its id,
     * selecting a reply sets them to the reply's id and its rootId, and the close button sets both
     * back to 0.
     */
    private int parentId = 0;
    private int rootId = 0;
    private String nick;
    private boolean showBottom = false;
    /**
     * Index of the top-level comment last touched, in commentAdapter's data; after a comment is
     * posted, the rebuilt header reopens the replies at this index.
     */
    private int position;
    private int commentId = 0;
    private int createdBy = 0;
    /**
     * Content of the comment or reply last selected, which the dialog's copy action puts on the
     * clipboard.
     */
    String copyText;
    TextView groupTag;
    /**
     * The group shown by the current header. It stays null until the first header is built, which
     * is why the submit handler checks it.
     */
    GroupDetailEntity entity;
    /**
     * Created once in setEvent and reused by every header rebuild; only its list is swapped
     * through setNewInstance.
     */
    GroupMemberAdapter adapter;
    private int id;
    /**
     * Created again on each header build with that entity's box list.
     */
    private GroupBoxAdapter groupBoxAdapter;

    @Override
    public void initView() {
        smartRefresh.setOnRefreshListener(this);
        initToolBar(R.string.group_detail_title);
    }

    @Override
    public void initData(JumpParameter paramer) {
        // The group id from the launch parameters. It is sent as "id" to both detail calls, as
        // "corpsId" to join, leave, comment and praise calls, and as "ids" to the tag lookup.
        id = paramer.getInt("id");
    }

    @Override
    public void setEvent() {
        // Both adapters start with no data. The member adapter gets its list in getHeadview, and
        // the detail adapter only ever holds the header.
        groupDetailAdapter = new GroupDetailAdapter(R.layout.recycler_group_member, null);
        adapter = new GroupMemberAdapter(R.layout.recycler_group_member, null);


        refreshLayout.setLayoutManager(new LinearLayoutManager(me));
        refreshLayout.setAdapter(groupDetailAdapter);

        // The report dialog hands its text to reportComment, which sends it for whichever comment
        // or reply was selected last.
        commentReportDialog = new CommentReportDialog(me);
        commentReportDialog.setListener(new CommentReportDialog.OnReportListener() {
            @Override
            public void report(String content) {
                reportComment(content);
            }
        });


        commentBottomDialog = new CommentBottomDialog(me);
        commentBottomDialog.setListener(new CommentBottomDialog.OnCommentListener() {
            // Reply action: it shows the reply bar with the selected author's nick and opens the
            // keyboard. parentId and rootId were already set when the item was selected, so the
            // next send posts a reply.
            @Override
            public void btn1() {
                replyLine.setVisibility(View.VISIBLE);
                replyName.setText(nick);
                showSoftInputFromWindow(commentEt);
            }

            // Report action: it opens the report dialog, whose text goes to reportComment through
            // the listener set above.
            @Override
            public void btn2() {
                commentReportDialog.show();
            }

            // Copy action: copyText holds the content of the comment or reply last selected.
            @Override
            public void btn3() {
                copy(copyText);
                toastCenter("复制成功");
            }
        });

        // The first load passes false, so no reply thread is forced open.
        getGroup(false);

    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Pull-to-refresh reloads with comment=false, so the rebuilt header keeps no expanded
        // thread.
        getGroup(false);
    }

    /**
     * The comment flag is passed through to getHeadview, which uses it to reopen the thread at
     * position. When logged out, the header is built from this response alone; when logged in,
     * getGroup2 runs first to add status and comments.
     */
    private void getGroup(boolean comment) {

        OkGo.<JddResponse<GroupDetailEntity>>post(HttpUrls.MISSIONFOCUSDETAILGROUPDETAIL)
                .params("id", id)
                .execute(new JsonCallback<JddResponse<GroupDetailEntity>>(me) {
                    @Override
                    public void onSuccess(Response<JddResponse<GroupDetailEntity>> response) {
                        // Stopping the refresh spinner before checking the body ends it whether or
                        // not the server reports success.
                        smartRefresh.finishRefresh();
                        if (response.body().success) {
                            if (getLoginIndex()) {
                                getGroup2(comment, response.body().data);
                            } else {
                                groupDetailAdapter.setHeaderView(getHeadview(response.body().data, comment));
                            }

                        } else {
                            // If the message equals the fixed permission-denied text, a
                            // session-expired toast is shown and the screen closes; any other
                            // failure only shows the server's message.
                            if ("用户没有权限".equals(response.body().message)) {
                                toastCenter("登录身份已过期，请重新登录。");
                                finish();
                            } else {
                                toastCenter(response.body().message);
                            }
                        }
                    }
                });

    }

    /**
     * Keeps the first response's entity and takes only userCorpsStatus and comments from this one.
     * For example, if the first call returns corps, task and members and this one returns status
     * "joined" and five comments, the header is built with all of that and shows the comment
     * section.
     */
    private void getGroup2(boolean comment, GroupDetailEntity entity) {

        OkGo.<JddResponse<GroupDetailEntity>>post(HttpUrls.MISSIONFOCUSDETAILGROUPDETAIL2)
                .params("id", id)
                .execute(new JsonCallback<JddResponse<GroupDetailEntity>>(me) {
                    @Override
                    public void onSuccess(Response<JddResponse<GroupDetailEntity>> response) {
                        smartRefresh.finishRefresh();
                        if (response.body().success) {
                            // Only these two fields are copied, so members, boxes, task and corps
                            // still come from the first call.
                            entity.setUserCorpsStatus(response.body().data.getUserCorpsStatus());
                            entity.setComments(response.body().data.getComments());
                            groupDetailAdapter.setHeaderView(getHeadview(entity, comment));
                        } else {
                            if ("用户没有权限".equals(response.body().message)) {
                                toastCenter("登录身份已过期，请重新登录。");
                                finish();
                            } else {
                                toastCenter(response.body().message);
                            }
                        }
                    }
                });
    }


    /**
     * 顶部布局
     */
    private View getHeadview(final GroupDetailEntity entity, boolean comment) {
        // This is stored before setButtonDisable runs, because that method writes the status into
        // this.entity; otherwise the status would go to the previous group object.
        this.entity = entity;
        setButtonDisable(submit, entity.getUserCorpsStatus());

        // Inflated with no parent and attachToRoot false, because the adapter attaches the view
        // when it sets it as its header.
        View headView = LayoutInflater.from(me).inflate(R.layout.recycler_group_detail_header, null, false);

        ImageView cover = headView.findViewById(R.id.cover);
        ConstraintLayout taskLayout = headView.findViewById(R.id.taskLayout);

        taskLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the group has no task, tapping the task card does nothing.
                if (entity.getTask() != null) {
                    jump(MissionDetailActivity.class, new JumpParameter().put("id", entity.getTask().getId()));
                }
            }
        });

        ConstraintLayout boxLayout = headView.findViewById(R.id.boxLayout);
        // The box section is hidden when the list is null or empty, but the box adapter below
        // still gets the same list.
        if (entity.getBoxList() == null || entity.getBoxList().size() == 0) {
            boxLayout.setVisibility(View.GONE);
        }
        TextView groupTitle = headView.findViewById(R.id.groupTitle);
        // Kept in a field because getGroupType's asynchronous callback shows this tag after the
        // header has been returned.
        groupTag = headView.findViewById(R.id.groupTag);

        TextView creatorName = headView.findViewById(R.id.creatorName);
        MoneyTextView memberTitle = headView.findViewById(R.id.memberTitle);
        TextView taskName = headView.findViewById(R.id.taskName);
        MoneyTextView taskBox = headView.findViewById(R.id.taskBox);
        MoneyTextView taskCompany = headView.findViewById(R.id.taskCompany);
        RecyclerView memberList = headView.findViewById(R.id.memberList);
        RecyclerView recycleComment = headView.findViewById(R.id.recycleComment);
        RecyclerView recycleBox = headView.findViewById(R.id.recycleBox);
        TextView commentTitle = headView.findViewById(R.id.commentTitle);
        ImageView taskCover = headView.findViewById(R.id.taskCover);
        CircleImageView creatorCover = headView.findViewById(R.id.creatorCover);

        CircleProgress circle1 = headView.findViewById(R.id.circle1);
        CircleProgress circle2 = headView.findViewById(R.id.circle2);
        CircleProgress circle3 = headView.findViewById(R.id.circle3);

        if (entity.getCorps() != null) {
            // Logo and task cover are center-cropped with 4 dp corners, converted to pixels for
            // this device, and box_default is shown while loading and on error. The creator avatar
            // only gets a placeholder.
            Glide.with(me).load(entity.getCorps().getLogo())
                    .centerCrop()
                    .apply(new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(BitmapUtils.dip2px(me, 4)))).
                    placeholder(R.drawable.box_default).
                    error(R.drawable.box_default).
                    into(cover);

            Glide.with(me).load(entity.getCreater().getProfilePicture()).placeholder(R.drawable.ic_navi_user).into(creatorCover);

            Glide.with(me).load(entity.getTask() != null ? entity.getTask().getTaskImage() : null)
                    .centerCrop()
                    .apply(new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(BitmapUtils.dip2px(me, 4)))).
                    placeholder(R.drawable.box_default).
                    error(R.drawable.box_default).
                    into(taskCover);

        }


        // The Flexbox manager lays member items out in a row that wraps to new lines when it runs
        // out of width.
        FlexboxLayoutManager manager = new FlexboxLayoutManager(this);
        manager.setFlexWrap(FlexWrap.WRAP);
        manager.setFlexDirection(FlexDirection.ROW);
        manager.setAlignItems(AlignItems.STRETCH);

        memberList.setLayoutManager(manager);
        memberList.setAdapter(adapter);

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // position indexes entity.getMembers() directly. This matches the adapter because
                // the adapter shows either the first entries of that same list or the whole list,
                // with the creator at index 0 in both cases.
                jump(ProfileActivity.class, new JumpParameter().put("id", entity.getMembers().get(position).getId()));
            }
        });


        recycleBox.setLayoutManager(new LinearLayoutManager(me));
        recycleBox.setAdapter(groupBoxAdapter = new GroupBoxAdapter(R.layout.item_groupbox, entity.getBoxList()));


        groupBoxAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // getLogin() gates opening a box's detail page.
                if (getLogin()) {
                    jump(BoxDetailActivity.class, new JumpParameter().put("id", groupBoxAdapter.getData().get(position).getId()));
                }
            }
        });


        //评论
        if ("joined".equals(entity.getUserCorpsStatus()) || "creater".equals(entity.getUserCorpsStatus())) {
            // Comments are shown only when the status is "joined" or "creater". Any other status
            // hides the comment title and the activity's comment bar.
            recycleComment.setLayoutManager(new LinearLayoutManager(me));
            recycleComment.setAdapter(commentAdapter = new GroupCommentAdapter(R.layout.item_comment, entity.getComments(), me));
            commentLine.setVisibility(View.VISIBLE);
            commentTitle.setVisibility(View.VISIBLE);
            commentAdapter.setOnItemChildClickListener(this);
            commentAdapter.setOnItemGrandsonClickListener(this);
            // After a comment is posted, the header is rebuilt from fresh data, so the show flag
            // of the thread at position has to be set again.
            if (comment) {
                commentAdapter.getData().get(position).getComment().setShow(true);
                commentAdapter.notifyDataSetChanged();
            }

            recycleComment.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                }
            });
        } else {
            commentTitle.setVisibility(View.GONE);
            commentLine.setVisibility(View.GONE);
        }

        // The creator is put at index 0 of members. That makes them the first avatar and part of
        // the count in memberTitle.
        if (entity.getCreater() != null) {
            GroupDetailEntity.MembersBean bean = new GroupDetailEntity.MembersBean();
            bean.setId(entity.getCreater().getId());
            bean.setNickname(entity.getCreater().getNickname());
            bean.setProfilePicture(entity.getCreater().getProfilePicture());
            entity.getMembers().add(0, bean);
        }

        // The collapsed view shows at most three entries as a subList view of members. With four
        // members plus the creator, that is the creator and the first two members.
        if (entity.getMembers().size() > 3) {
            adapter.setNewInstance(entity.getMembers().subList(0, 3));
        } else {
            adapter.setNewInstance(entity.getMembers());
        }

        ImageView memberArrow = headView.findViewById(R.id.memberArrow);
        // The arrow switches between the first three entries and the full list and swaps its icon.
        // showBottom records which state the list is in.
        memberArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (showBottom) {
                    showBottom = false;
                    if (entity.getMembers().size() > 3) {
                        adapter.setNewInstance(entity.getMembers().subList(0, 3));
                    } else {
                        adapter.setNewInstance(entity.getMembers());
                    }
                    memberArrow.setImageResource(R.drawable.icon_bsj);

                } else {
                    showBottom = true;
                    adapter.setNewInstance(entity.getMembers());
                    memberArrow.setImageResource(R.drawable.icon_tsj);
                }
            }
        });

        groupTitle.setText(entity.getCorps().getName());
        // The tag starts hidden; getGroupType shows it only when the lookup matches.
        groupTag.setVisibility(View.GONE);
        creatorName.setText(entity.getCreater().getNickname());
        taskName.setText(entity.getTask() != null ? entity.getTask().getTaskName() : "");
        // Without a task, both the box count and the group-buy count are formatted as 0.
        taskBox.setMoneyText(getString(R.string.group_detail_box_count, entity.getTask() != null ? entity.getTask().getBoxCount() : 0));

        taskCompany.setMoneyText(getString(R.string.group_detail_company_count, entity.getTask() != null ? entity.getTask().getGroupBuyCount() : 0));

        // This count already includes the creator added above. Four members plus the creator shows
        // 5.
        memberTitle.setMoneyText(getString(R.string.group_detail_member, entity.getMembers() != null ? entity.getMembers().size() : 0));


        // Each ring uses a 0–100 scale and shows the raw value followed by "%". A createScale of
        // 37 fills 37 of 100 and reads "37%". Giving both gradient stops the same color draws a
        // solid ring.
        circle1.setMaxValue(100);
        circle1.setValue(entity.getCorps().getCreateScale());
        circle1.setUnit(entity.getCorps().getCreateScale() + "%");
        circle1.setGradientColors(new int[]{getColorS(R.color.circle1), getColorS(R.color.circle1)});


        circle2.setMaxValue(100);
        circle2.setValue(entity.getCorps().getCrackScale());
        circle2.setUnit(entity.getCorps().getCrackScale() + "%");
        circle2.setGradientColors(new int[]{getColorS(R.color.circle2), getColorS(R.color.circle2)});


        circle3.setMaxValue(100);
        circle3.setValue(entity.getCorps().getCommonScale());
        circle3.setUnit(entity.getCorps().getCommonScale() + "%");
        circle3.setGradientColors(new int[]{getColorS(R.color.circle3), getColorS(R.color.circle3)});


        // Runs on every header build. Because groupTag now points to the new header's tag, the
        // response updates that tag.
        getGroupType();

        return headView;
    }

    /**
     * 申请
     */
    private void addGroup() {
        // Success sets the "applying" state, which also writes it into entity, so another tap on
        // submit sends nothing. On a permission failure this call only shows a toast and the
        // screen stays open.
        OkGo.<JddResponse>post(HttpUrls.MISSIONFOCUSDETAILGROUPDETAILADD)
                .params("corpsId", id)
                .execute(new JsonCallback<JddResponse>(me) {
                    @Override
                    public void onSuccess(Response<JddResponse> response) {
                        if (response.body().success) {
                            setButtonDisable(submit, "applying");
                            toastCenter("申请成功");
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

    /**
     * 退出
     */
    private void delGroup() {
        // Success puts the button back in its join state by setting the status to "initial" and
        // shows a success tip.
        OkGo.<JddResponse>post(HttpUrls.MISSIONFOCUSDETAILGROUPDETAILDEL)
                .params("corpsId", id)
                .execute(new JsonCallback<JddResponse>(me) {
                    @Override
                    public void onSuccess(Response<JddResponse> response) {
                        if (response.body().success) {
                            setButtonDisable(submit, "initial");
                            TipDialog.show("退出成功", WaitDialog.TYPE.SUCCESS);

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

    /**
     * 按成员状态设置按钮
     */
    private void setButtonDisable(TextView button, String status) {
        // The status is stored first, so the submit handler sees the new value. An unknown status
        // leaves the button exactly as it was, as does a missing (null) one.
        entity.setUserCorpsStatus(status);
        // A switch on a null String throws NullPointerException, so null is mapped to "" and
        // handled like any unknown status.
        switch (status == null ? "" : status) {
            // "applying": the button stays visible but gets the disabled background and the
            // applied label.
            case "applying":
                button.setVisibility(View.VISIBLE);
                button.setBackground(ContextCompat.getDrawable(GroupDetailActivity.this, R.drawable.common_button_disable));
                button.setText("已申请");
                break;
            // These four statuses all show the normal join button.
            case "invited":
            case "refuse_apply":
            case "initial":
            case "refuse_invite":
                button.setVisibility(View.VISIBLE);
                button.setBackground(ContextCompat.getDrawable(GroupDetailActivity.this, R.drawable.common_button_background));
                button.setText("申请加入");
                break;
            // Members and the creator cannot apply, so the button is hidden.
            case "joined":
            case "creater":
                button.setBackground(ContextCompat.getDrawable(GroupDetailActivity.this, R.drawable.common_button_background));

                button.setVisibility(View.GONE);


                break;
        }

    }

    //添加评论
    private void addComment(int parentid, int rootid, int position) {
        String content = commentEt.getText().toString();
        // Empty input shows a toast and returns before any request is made.
        if (isNull(content)) {
            toastCenter("请输入评论内容");
            return;
        }
        commentEt.setText("");
        // parentId and rootId of 0 post a top-level comment. Replying to a comment sends its id
        // for both, and replying to a reply sends the reply's id and that reply's rootId.
        OkGo.<JddResponse>post(HttpUrls.GROUPCOMMENT)
                .params("content", content)
                .params("corpsId", id)
                .params("parentId", parentid)
                .params("rootId", rootid)
                .execute(new JsonCallback<JddResponse>(me) {
                    @Override
                    public void onSuccess(Response<JddResponse> response) {
                        if (response.body().success) {
                            TipDialog.show("评论成功", WaitDialog.TYPE.SUCCESS);
                            hideIME(commentEt);
                            // The page reloads with comment=true, so the thread at position opens
                            // again in the rebuilt header.
                            getGroup(true);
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

    /**
     * 点赞
     */
    private void praise(int position, int rootid) {
        // parentId is always 0 here and id is the comment's id. The praise value the server
        // returns is written into the comment at position, and then the whole list is redrawn.
        OkGo.<JddResponse<ParseEntity>>post(HttpUrls.GROUPPRAISE)
                .params("corpsId", id)
                .params("parentId", 0)
                .params("id", rootid)
                .execute(new JsonCallback<JddResponse<ParseEntity>>(me) {
                    @Override
                    public void onSuccess(Response<JddResponse<ParseEntity>> response) {
                        if (response.body().success) {
                            commentAdapter.getData().get(position).getComment().setPraise(response.body().data.getPraise());
                            commentAdapter.notifyDataSetChanged();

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

    @Override
    public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
        // Stored on every child click, so a later reply or reload refers to this top-level
        // comment.
        this.position = position;
        switch (view.getId()) {
            // For a top-level comment, parentId, rootId and commentId all get the comment's own
            // id.
            case R.id.more:
                nick = commentAdapter.getData().get(position).getComment().getNike();
                parentId = commentAdapter.getData().get(position).getComment().getId();
                rootId = commentAdapter.getData().get(position).getComment().getId();
                createdBy = commentAdapter.getData().get(position).getComment().getCreatedBy();
                commentId = commentAdapter.getData().get(position).getComment().getId();
                copyText = commentAdapter.getData().get(position).getComment().getContent();
                commentBottomDialog.show();
                break;
            // Tapping the praise count or its icon does the same thing.
            case R.id.praise:
            case R.id.praiseimg:
                praise(position, commentAdapter.getData().get(position).getComment().getId());
                break;
        }
    }


    @Override
    public void more(int position, int childPosition) {
        // For a reply inside a thread, position stays the index of the top-level comment, parentId
        // is the reply's id and rootId comes from the reply itself.
        this.position = position;
        nick = commentAdapter.getData().get(position).getReplyList().get(childPosition).getNike();
        parentId = commentAdapter.getData().get(position).getReplyList().get(childPosition).getId();
        rootId = commentAdapter.getData().get(position).getReplyList().get(childPosition).getRootId();
        createdBy = commentAdapter.getData().get(position).getReplyList().get(childPosition).getCreatedBy();
        commentId = commentAdapter.getData().get(position).getReplyList().get(childPosition).getId();
        copyText = commentAdapter.getData().get(position).getReplyList().get(childPosition).getContent();
        commentBottomDialog.show();
    }


    @OnClick({R.id.buttonComment, R.id.close, R.id.submit})
    public void onClick(View v) {
        // All three buttons, including close, do nothing unless getLogin() is true.
        if (!getLogin()) return;
        switch (v.getId()) {
            case R.id.buttonComment:
                addComment(parentId, rootId, position);
                break;
            // Close sets the target back to a top-level comment; nick and the other selection
            // fields keep their values.
            case R.id.close:
                replyLine.setVisibility(View.GONE);
                parentId = 0;
                rootId = 0;
                break;
            case R.id.submit:
                // Until the detail has loaded, the status is not known and nothing is sent.
                if (entity != null && !"applying".equals(entity.getUserCorpsStatus())) {
                    addGroup();
                }
                break;
        }
    }

    /**
     * 举报
     */
    private void reportComment(String content) {

        // Empty report text is rejected before any request is made.
        if (isNull(content)) {
            toastCenter("请输入举报内容");
            return;
        }
        // createdBy and commentId come from the comment or reply selected last through
        // onItemChildClick or more.
        OkGo.<JddResponse<ParseEntity>>post(HttpUrls.GROUPCOMMENTREPORT)
                .params("createdBy", createdBy)
                .params("commentId", commentId)
                .params("content", content)
                .execute(new JsonCallback<JddResponse<ParseEntity>>(me) {
                    @Override
                    public void onSuccess(Response<JddResponse<ParseEntity>> response) {
                        if (response.body().success) {
                            TipDialog.show("举报成功", WaitDialog.TYPE.SUCCESS);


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


    /**
     * 标签
     */
    private void getGroupType() {

        // The response maps group ids, as strings, to tags, so id 12 is looked up under "12". The
        // tag is shown only when the value equals "hire", and nothing is changed on failure.
        OkGo.<JddResponse<Map<String, String>>>post(HttpUrls.MISSIONFOCUSDETAILGROUPTYPE).params("ids", id).execute(new JsonCallback<JddResponse<Map<String, String>>>(me) {
            @Override
            public void onSuccess(Response<JddResponse<Map<String, String>>> response) {
                if (response.body().success) {
                    if ("hire".equals(response.body().data.get(id + ""))) {
                        groupTag.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }


}
