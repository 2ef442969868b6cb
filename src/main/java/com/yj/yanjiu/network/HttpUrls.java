package com.yj.yanjiu.network;

/**
 * 常用链接
 */

public class HttpUrls {

    /**
     * Every endpoint below is BASEURL followed by a path without a leading slash, so the trailing
     * slash here is required. For example, REGISTER becomes BASEURL followed by
     * "app/user/register". BASEURL is read once, when this class is loaded, from the JVM system
     * property "yanjiu.baseurl" (default "https://api.studybox.example/"), so it and the paths built
     * on it are not compile-time constants: set the property before the first request to point the
     * app at another server.
     */
    public static final String BASEURL = System.getProperty("yanjiu.baseurl", "https://api.studybox.example/");

    /**
     * A separate web host kept apart from BASEURL. None of the endpoint paths in this class are
     * built on it.
     */
    public static final String BASEURLS = "https://www.studybox-web.example/";

    //注册
    public static final String REGISTER = BASEURL + "app/user/register";
    //注册绑定第三方
    public static final String REGISTERBINDTHIRD = BASEURL + "app/user/appthirdregister";

    // 登录
    public static final String LOGIN = BASEURL + "app/user/loginUser";

    // 验证码
    public static final String SENDCODE = BASEURL + "app/sms/sendwithoutvaptcha";
    // 验证码（验证码库失败备用接口）
    public static final String SENDCODENOVAP = BASEURL + "app/sms/sendwithoutvaptcha";

    // 邮箱验证码
    public static final String SENDEMAIL = BASEURL + "app/mail/send";
    // 邮箱验证码（验证码库失败备用接口）
    public static final String SENDEMAILNOVAP = BASEURL + "app/mail/sendwithoutvaptcha";

    // 第三方登录判断接口
    public static final String LOGINOTHIER = BASEURL + "app/user/appthirdjudge";
    //获取支付宝签名验证
    public static final String LOGINOTHIERZFB = BASEURL + "app/user/getzhifubaocode";
    // 获取新人
    public static final String GETNEWUSER = BASEURL + "app/user/mon";

    // 推荐页面
    public static final String RECOMMENDLIST = BASEURL + "app/task/home";

    // 排行榜
    public static final String RANK = BASEURL + "app/user/rankList";

    // 推荐搜索
    public static final String RECOMMENDSEARCH = BASEURL + "app/task/list";

    // 推荐搜索热词
    public static final String RECOMMENDSEARCHHOTKEY = BASEURL + "app/basic-search-keywords/list";

    // 申请匣子列表
    public static final String BOXHIRE = BASEURL + "app/box/hire/list";
    // 匣子详情列表页
    public static final String BOXDETAILLIST = BASEURL + "app/box/list-by-box";
    // 匣子详情
    public static final String BOXDETAIL = BASEURL + "app/box/detail";
    //拒绝
    public static final String REFUSEHIRE = BASEURL + "app/box/hire/refusePrice";
    //答应
    public static final String HIGHHIRE = BASEURL + "app/box/hire/callPrice";
    //复核拒绝
    public static final String APPEAL = BASEURL + "app/box/hire/appeal";
    //认领积分
    public static final String APPCETHIRE = BASEURL + "app/box/hire/receivePrice";

    // 上传匣子
    public static final String ADDBOX = BASEURL + "app/box/add";

    //我的匣子列表
    public static final String MYBOXMAKE = BASEURL + "app/box/list";
    //我的匣子关注列表
    public static final String MYBOXFOLLOW = BASEURL + "app/box-follow/list";
    //他人的匣子列表
    public static final String HEBOX = BASEURL + "app/box/list-others";
    //个人中心-找式界-积分兑换
    public static final String DOKINGINGLIST = BASEURL + "app/box/hire/integrationList";
    //个人中心-找式界-积分兑换
    public static final String DOCKLIST = BASEURL + "app/box/hire/integrationList";

    //学力值兑换记录
    public static final String INTEGRATION = BASEURL + "app/box/hire/integration";
    //我参与的兑换
    public static final String WANTDOCKING = BASEURL + "app/box/hire/getIntegrationHistoryList";
    //删除自己匣子
    public static final String DELETEBOX = BASEURL + "app/box/delete";
    //学力值兑换记录
    public static final String MYDOKING = BASEURL + "app/box/hire/integration";
    //更新匣子
    public static final String BOXUPDATE = BASEURL + "app/box/update";

    // 申请列表
    public static final String BOXREPORTYBOX = BASEURL + "app/box-view/list";

    // 我的申请列表
    public static final String MYREQUEST = BASEURL + "app/box-apply-for-view/list-my-request";

    // 我被申请的列表
    public static final String HEREQUEST = BASEURL + "app/box-apply-for-view/list-others-request";

    // 我的匣子申请
    public static final String BOXRECOMMED = BASEURL + "app/box-recommend/add";

    // 我的匣子被申请
    public static final String HEAPPLYBOX = BASEURL + "app/box-recommend/list-others";

    // 我的匣子申请列表
    public static final String MYAPPLYBOX = BASEURL + "app/box-recommend/list-me";

    // 任务详情中的任务推荐
    public static final String MISSIONRECOMMED = BASEURL + "app/task-recommend/add";

    // 我的任务被申请
    public static final String HEAPPLYREQUEST = BASEURL + "app/task-recommend/list-others";

    // 我的任务申请列表
    public static final String MYAPPLYREQUEST = BASEURL + "app/task-recommend/list-me";

    //匣子关注
    public static final String BOXADD = BASEURL + "app/box-follow/add";
    //匣子取消关注
    public static final String BOXDELETE = BASEURL + "app/box-follow/delete";

    // 举报匣子
    public static final String BOXREPORT = BASEURL + "app/box-tip-off/add";
    //任务关注
    public static final String FOCUSADD = BASEURL + "app/task-follow/add";
    //任务取消关注
    public static final String FOCUSDELETE = BASEURL + "app/task-follow/delete";
    //任务详情视图添加
    public static final String MISSIONFOCUSDETAIL = BASEURL + "app/task/detail";

    // 任务关注 - 最近任务
    public static final String RECENTLYMISSION = BASEURL + "app/task-view/list";
    // 任务 关注 带收集
    public static final String MISSIONFOCUSDETAIL2 = BASEURL + "app/task/followdetail";
    // 任务关注详情列表
    public static final String MISSIONFOCUS = BASEURL + "app/task/list-task-follow";
    // 任务关注详情列表 - 兴趣任务
    public static final String MYMISSIONLIKE = BASEURL + "app/task/list-task-interested";
    // 任务关注详情列表 - 参与的任务
    public static final String MYMISSIONJOIN = BASEURL + "app/task/list-task-joined";
    // 任务 关注 - 相关匣子
    public static final String MISSIONFOCUSDETAILBOXLIST = BASEURL + "app/box/list-by-task";
    // 任务关注 - 神马社团分类
    public static final String MISSIONFOCUSDETAILGROUPTYPE = BASEURL + "app/corps/genre/list";
    // 任务关注 - 创建群
    public static final String CREATEGROUP = BASEURL + "app/corps/add";
    // 任务关注 - 搜索群
    public static final String GROUPSEARCH = BASEURL + "app/corps/search";
    // 任务关注 - 关注群 - 详情列表
    public static final String MISSIONFOCUSDETAILGROUP = BASEURL + "app/corps/list/by/task";
    // 任务关注 - 关注群 - 详情
    public static final String MISSIONFOCUSDETAILGROUPDETAIL2 = BASEURL + "app/corps/applydetail";
    /**
     * Differs from MISSIONFOCUSDETAILGROUPDETAIL2 only by path, "corps/detail" here versus
     * "corps/applydetail" there. Callers choose between the two by constant, so renaming one does
     * not affect the other.
     */
    public static final String MISSIONFOCUSDETAILGROUPDETAIL = BASEURL + "app/corps/detail";
    // 任务关注 - 关注群 - 详情页中加入群
    public static final String MISSIONFOCUSDETAILGROUPDETAILADD = BASEURL + "app/corps/join";
    // 任务关注 - 关注群 - 详情页中退出群
    public static final String MISSIONFOCUSDETAILGROUPDETAILDEL = BASEURL + "app/corps/exit";
    // 任务关注 - 关注群 - 详情页中邀请群成员
    public static final String GROUPINVITESTATUS = BASEURL + "app/corps/member/map/update/invite";
    /**
     * Unlike GROUPINVITESTATUS, this path is not under "corps/member/map/update". It sits beside
     * INVITEGROUP's "corps/myInvited" with a "List" suffix.
     */
    public static final String GROUPINVITESTATUSNEW = BASEURL + "app/corps/myInvitedList";
    /**
     * Shares the "corps/member/map/update" prefix with GROUPINVITESTATUS, and the final segment
     * "apply" or "invite" chooses which membership record is updated.
     */
    public static final String GROUPAPPLYSTATUS = BASEURL + "app/corps/member/map/update/apply";
    // 任务关注 - 已加入的群
    public static final String GROUPJOINLIST = BASEURL + "app/corps/list/joined";
    // 任务关注 - 发现群
    public static final String GROUPLIST = BASEURL + "app/corps/list/discover";
    // 任务关注 - 关注群 - 详情页中邀请群成员
    public static final String INVITEGROUP = BASEURL + "app/corps/myInvited";
    // 任务关注 - 关注群 - 详情页中退出群
    public static final String GROUPLOGOUT = BASEURL + "app/corps/logout";
    // 任务关注 - 关注群 - 详情页中讨论点赞
    public static final String GROUPPRAISE = BASEURL + "app/comment/addAndCanclePraise";
    // 任务关注 - 关注群 - 详情页中讨论举报
    public static final String GROUPCOMMENTREPORT = BASEURL + "app/comment/addCommentReport";
    // 任务关注 - 关注群 - 详情页中发表讨论
    public static final String GROUPCOMMENT = BASEURL + "app/comment/add";
    // 任务关注 - 关注群 - 详情页中邀请我的
    public static final String HEINVITEME = BASEURL + "app/corps/list/invited";
    // 任务关注 - 关注群 - 详情页中申请入群的
    public static final String HEREQUESTJOIN = BASEURL + "app/corps/list/applying";
    // 任务关注 - 关注群 - 我的委托
    public static final String MYCOMMISSION = BASEURL + "app/corps/list/my/commissions";
    // 任务关注 - 关注群 - 我创建的
    public static final String MYCREATEGROUP = BASEURL + "app/corps/list/my";

    // 我的信息
    public static final String USERINFO = BASEURL + "app/user/detail";
    // 我中心
    public static final String USERINFOME = BASEURL + "app/user/currentUser";

    // 催促用户审核
    public static final String REMINDER = BASEURL + "app/msg/userVerifyUrge";

    // 可能认识的好友
    public static final String FRIEND = BASEURL + "app/friend/myFriends";
    // 申请加入好友
    public static final String ADDFRIEND = BASEURL + "app/friend/add";
    // 删除好友
    public static final String DELFRIEND = BASEURL + "app/friend/delete";
    // 好友列表
    public static final String FRIENDLIST = BASEURL + "app/friend/myFriends";

    // 同意或忽略加为好友的请求
    public static final String AGREEFRIEND = BASEURL + "app/friend/auditFriends";

    // 修改邮箱
    public static final String CHANGEEMAIL = BASEURL + "app/user/reviseEmail";
    // 头像修改
    public static final String UPDATEUSERINFO = BASEURL + "app/user/editProfile";
    // 手机进行修改
    public static final String CHANGEPHONE = BASEURL + "app/user/revisePhone";
    // 修改密码
    public static final String CHANGPWD = BASEURL + "app/user/updatePasswordOld";
    // 注销用户
    public static final String DESTORY = BASEURL + "app/user/destroy";

    // 提交意见
    public static final String FEEDBACK = BASEURL + "app/feedback/add";
    // 提交个人信息
    public static final String AUTHUSERINFO = BASEURL + "app/user/commitUserAuthInfo";

    //验证手机验证码
    public static final String VALIDATECODE = BASEURL + "app/sms/validate";
    //验证邮箱验证码
    public static final String VALIDEMAIL = BASEURL + "app/mail/validate";
    //忘记密码
    public static final String FORGET = BASEURL + "app/user/updatePasswordPhone";
    //九宫气泡
    public static final String MAINBUBBLE = BASEURL + "app/bubble/list";
    //未登录时的九宫气泡
    public static final String MAINBUBBLENOLOGIN = BASEURL + "app/bubble/listnologin";
    //新建气泡
    public static final String CREATEBUBBLE = BASEURL + "app/bubble/add";
    //创建气泡
    public static final String SENDBUBBLE = BASEURL + "app/bubble/sendBubble";
    //编辑气泡
    public static final String MODIFYBUBBLE = BASEURL + "app/bubble/update";
    //删除气泡
    public static final String DELETEBUBBLE = BASEURL + "app/bubble/delete";
    //已加入的气泡
    public static final String BUBBLEJOIN = BASEURL + "app/bubble/joinBubbleList";
    //添加成员到气泡
    public static final String BUBBLEADDMEMBER = BASEURL + "app/bubble/addMember";
    //踢人
    public static final String BUBBLEREMOVEMEMBER = BASEURL + "app/bubble/removeMember";
    //我创建的气泡
    public static final String MYCREATEDBUBBLE = BASEURL + "app/bubble/sendBubbleList";
    //申请加入气泡的列表
    public static final String BUBBLEREQUEST = BASEURL + "app/bubble/handleBubbleApply";
    //他人对我的气泡的申请
    public static final String BUBBLETAREQUEST = BASEURL + "app/bubble/otherApplyJoinBubbleList";
    //气泡详情
    public static final String BUBBLEDETAIL = BASEURL + "app/bubble/showDetail";
    //收藏气泡
    public static final String BUBBLECOLLECT = BASEURL + "app/bubble/collectBubble";
    //取消收藏气泡
    public static final String BUBBLEUNCOLLECT = BASEURL + "app/bubble/cancelCollectBubble";
    //气泡搜索
    public static final String BUBBLESEARCH = BASEURL + "app/bubble/keywordSearchList";
    //气泡收藏
    public static final String BUBBLECOLLECTLIST = BASEURL + "app/bubble/collectBubbleList";
    //气泡高级搜索
    public static final String BUBBLEADVENCEDSEARCH = BASEURL + "app/bubble/advancedSearchList";
    //气泡编辑
    public static final String UPDATEBUBBLEDETAIL = BASEURL + "app/bubble/detail";
    //气泡投诉
    public static final String BUBBLEREPORT = BASEURL + "app/bubble/complainBubble";
    //申请加入气泡
    public static final String ADDBUBBLE = BASEURL + "app/bubble/applyJoinBubble";
    //消息列表
    public static final String MESSAGELIST = BASEURL + "app/msg/list";
    //获取未读消息数量
    public static final String NOREAD = BASEURL + "app/msg/getCountNoReadMSg";
    //获取阿里云授权
    public static final String OSSTOKEN = BASEURL + "app/oss/authority/get";
    //获得腾讯IM sign签名
    public static final String USERSIG = BASEURL + "app/im/usersig/get";
    //消息已读
    public static final String MESSAGEREAD = BASEURL + "app/msg/changStatus";
    //气泡相关用户
    public static final String BUBBLEDETAIL2 = BASEURL + "app/bubble/stateshowDetail";


    // vaptch的验证码地址   通过js 来跳转
    public static final String VAPTVHA_URL = "https://v.vaptcha.com/app/android.html?vid=YOUR_VAPTCHA_VID&scene=0&offline_server=&lang=zh-CN";


}
