// Part of the server replacement for the app's backend, used by runs and tests (see Server).
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * Account area: SMS and mail codes, register, log in (phone and password, third-party sign-in), passwords,
 * phone and mail changes, profile, identity verification, account cancellation, rank list, IM usersig,
 * feedback.
 */
public class AccountApi {

    private static final Pattern PHONE = Pattern.compile("1\\d{10}");
    private static final Pattern MAIL = Pattern.compile("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");
    private static final String[] THIRD_TYPES = {"1", "2", "3"};
    private static final int NEW_USER_REWARD = 100;

    static void register(Router r) {
        r.register("app/sms/sendwithoutvaptcha", AccountApi::sendSms);
        r.register("app/sms/validate", AccountApi::validateSms);
        r.register("app/mail/send", AccountApi::sendMail);
        r.register("app/mail/sendwithoutvaptcha", AccountApi::sendMail);
        r.register("app/mail/validate", AccountApi::validateMail);
        r.register("app/user/register", AccountApi::registerUser);
        r.register("app/user/loginUser", AccountApi::login);
        r.register("app/user/appthirdjudge", AccountApi::thirdJudge);
        r.register("app/user/appthirdregister", AccountApi::thirdRegister);
        r.register("app/user/getzhifubaocode", AccountApi::alipayOpenid);
        r.register("app/user/mon", AccountApi::newUserReward);
        r.register("app/user/updatePasswordPhone", AccountApi::resetPassword);
        r.register("app/user/updatePasswordOld", AccountApi::changePassword);
        r.register("app/user/revisePhone", AccountApi::revisePhone);
        r.register("app/user/reviseEmail", AccountApi::reviseEmail);
        r.register("app/user/detail", AccountApi::detail);
        r.register("app/user/editProfile", AccountApi::editProfile);
        r.register("app/user/commitUserAuthInfo", AccountApi::commitAuth);
        r.register("app/user/destroy", AccountApi::destroy);
        r.register("app/user/rankList", AccountApi::rankList);
        r.register("app/im/usersig/get", AccountApi::usersig);
        r.register("app/feedback/add", AccountApi::feedback);
    }

    private static String phone(Req req, String name) {
        String phone = req.required(name, "请输入手机号");
        if (!PHONE.matcher(phone).matches()) {
            throw new Fail("手机号格式不正确");
        }
        return phone;
    }

    private static String mail(Req req, String name) {
        String mail = req.required(name, "请输入邮箱");
        if (!MAIL.matcher(mail).matches()) {
            throw new Fail("邮箱格式不正确");
        }
        return mail;
    }

    /** params phone, token (captcha pass), device, scenes (REGIST / PASS_MODIFY / INFO_CHANGE) */
    static Object sendSms(Req req) {
        String phone = phone(req, "phone");
        String scene = req.required("scenes", "缺少参数：scenes");
        if ("PASS_MODIFY".equals(scene) && req.state.userByPhone(phone) == null) {
            throw new Fail("该手机号未注册");
        }
        req.state.newCode(State.smsKey(scene, phone), phone, "SMS " + scene);
        return Router.ok(null, "验证码已发送");
    }

    /** params phone, scenes, code, device */
    static Object validateSms(Req req) {
        String phone = phone(req, "phone");
        String scene = req.required("scenes", "缺少参数：scenes");
        req.state.useCode(State.smsKey(scene, phone), req.text("code"));
        return Router.ok(null, "验证成功");
    }

    /** params mail, token, device */
    static Object sendMail(Req req) {
        String mail = mail(req, "mail");
        req.state.newCode(State.mailKey(mail), mail, "mail");
        return Router.ok(null, "验证码已发送至邮箱");
    }

    /** params mail, code, device */
    static Object validateMail(Req req) {
        String mail = mail(req, "mail");
        req.state.useCode(State.mailKey(mail), req.text("code"));
        return Router.ok(null, "验证成功");
    }

    /** params phone, email, password, verifyCode, device */
    static Object registerUser(Req req) {
        String phone = phone(req, "phone");
        String email = mail(req, "email");
        String password = req.required("password", "请输入密码");
        String code = req.required("verifyCode", "请输入验证码");
        State s = req.state;
        if (s.userByPhone(phone) != null) {
            throw new Fail("该手机号已注册");
        }
        if (s.userByEmail(email) != null) {
            throw new Fail("该邮箱已被使用");
        }
        s.useCode(State.smsKey("REGIST", phone), code);
        Model.User u = s.newUser(phone);
        u.email = email;
        u.password = password;
        s.addMsg(u.id, State.MSG_REGISTER, "注册成功", "欢迎加入研鸠！完善个人资料后即可参与任务、制作宝盒、加入兵团。");
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("id", u.id);
        data.put("phone", u.phone);
        return Router.ok(data, "注册成功");
    }

    /** params userName (the phone), password */
    static Object login(Req req) {
        String name = req.text("userName");
        String password = req.text("password");
        if (name == null || password == null) {
            throw new Fail("请输入账号和密码");
        }
        Model.User u = req.state.userByPhone(name);
        if (u == null) {
            throw new Fail("账号不存在");
        }
        if (u.password == null || !u.password.equals(password)) {
            throw new Fail("密码错误");
        }
        return Router.ok(req.state.loginShape(u), "登录成功");
    }

    private static String thirdType(Req req) {
        String type = req.required("type", "缺少参数：type");
        for (String t : THIRD_TYPES) {
            if (t.equals(type)) {
                return type;
            }
        }
        throw new Fail("不支持的登录方式");
    }

    /** params openid, type (1 WeChat, 2 Weibo, 3 Alipay); data null = the account is not bound yet */
    static Object thirdJudge(Req req) {
        String openid = req.required("openid", "授权失败，请重试");
        String type = thirdType(req);
        Model.User u = req.state.userByThirdId(type, openid);
        if (u == null) {
            return Router.ok(null, "请绑定手机号");
        }
        return Router.ok(req.state.loginShape(u), "登录成功");
    }

    /** params phone, type, openid, verifyCode, device: binds the sign-in to the phone's account (new or existing) */
    static Object thirdRegister(Req req) {
        String phone = phone(req, "phone");
        String type = thirdType(req);
        String openid = req.required("openid", "授权失败，请重试");
        String code = req.required("verifyCode", "请输入验证码");
        State s = req.state;
        if (s.userByThirdId(type, openid) != null) {
            throw new Fail("该账号已绑定手机号，请直接登录");
        }
        Model.User u = s.userByPhone(phone);
        if (u != null && u.thirdIds.get(type) != null) {
            throw new Fail("该手机号已绑定其他账号");
        }
        s.useCode(State.smsKey("REGIST", phone), code);
        if (u == null) {
            u = s.newUser(phone);
            s.addMsg(u.id, State.MSG_REGISTER, "注册成功", "欢迎加入研鸠！完善个人资料后即可参与任务、制作宝盒、加入兵团。");
        }
        u.thirdIds.put(type, openid);
        return Router.ok(s.loginShape(u), "绑定成功");
    }

    /** The Alipay openid of an authorisation code (the sign-in stand-in hands out one code per account). */
    private static String alipayOpenid(String authCode) {
        // Alipay itself maps an auth code to the user's id through a call to its token service.
        // Here the openid comes from the code text alone, so any code is accepted and the same
        // code always gives the same openid.
        return "alipay-" + authCode;
    }

    /** param uid = Alipay auth code; data = the openid */
    static Object alipayOpenid(Req req) {
        String authCode = req.required("uid", "授权失败，请重试");
        return Router.ok(alipayOpenid(authCode), "授权成功");
    }

    /** param uid = Alipay auth code: the new-user reward, once per Alipay account */
    static Object newUserReward(Req req) {
        String authCode = req.required("uid", "授权失败，未能领取");
        String openid = alipayOpenid(authCode);
        State s = req.state;
        if (s.rewardClaims.contains(openid)) {
            throw new Fail("该支付宝账号已领取过新人奖励");
        }
        Model.User u = req.viewer();
        s.rewardClaims.add(openid);
        if (u != null) {
            u.points += NEW_USER_REWARD;
        }
        return Router.ok(null, "领取成功");
    }

    /** params phone, device, password, verifyCode (forgot password) */
    static Object resetPassword(Req req) {
        String phone = phone(req, "phone");
        String password = req.required("password", "请输入新密码");
        String code = req.required("verifyCode", "请输入验证码");
        State s = req.state;
        Model.User u = s.userByPhone(phone);
        if (u == null) {
            throw new Fail("该手机号未注册");
        }
        s.useCode(State.smsKey("PASS_MODIFY", phone), code);
        u.password = password;
        s.dropTokens(u.id);
        return Router.ok("修改成功", "修改成功");
    }

    /** params currentUserId, newPassword, oldPassword; ends every login of the user */
    static Object changePassword(Req req) {
        Model.User u = req.user();
        if (req.intParam("currentUserId", u.id) != u.id) {
            throw new Fail("无权操作");
        }
        String oldPassword = req.required("oldPassword", "请输入原密码");
        String newPassword = req.required("newPassword", "请输入新密码");
        if (u.password == null || !u.password.equals(oldPassword)) {
            throw new Fail("原密码错误");
        }
        u.password = newPassword;
        req.state.dropTokens(u.id);
        return Router.ok(null, "密码修改成功，请重新登录");
    }

    /** params newPhone, device, code (sent to the new phone, scene INFO_CHANGE) */
    static Object revisePhone(Req req) {
        Model.User u = req.user();
        String phone = phone(req, "newPhone");
        String code = req.required("code", "请输入验证码");
        State s = req.state;
        Model.User other = s.userByPhone(phone);
        if (other != null && other.id != u.id) {
            throw new Fail("该手机号已被使用");
        }
        s.useCode(State.smsKey("INFO_CHANGE", phone), code);
        u.phone = phone;
        return Router.ok(null, "手机号修改成功");
    }

    /** GET params emailAddr, code, device */
    static Object reviseEmail(Req req) {
        Model.User u = req.user();
        String mail = mail(req, "emailAddr");
        String code = req.required("code", "请输入验证码");
        State s = req.state;
        Model.User other = s.userByEmail(mail);
        if (other != null && other.id != u.id) {
            throw new Fail("该邮箱已被使用");
        }
        s.useCode(State.mailKey(mail), code);
        u.email = mail;
        return Router.ok(null, "邮箱修改成功");
    }

    /** param id (0 or missing = the logged-in user): UserInfoEntity */
    static Object detail(Req req) {
        Model.User viewer = req.viewer();
        int id = req.intParam("id", 0);
        if (id == 0) {
            id = req.user().id;
        }
        Model.User u = req.state.user(id);
        if (u == null) {
            throw new Fail("用户不存在");
        }
        return userInfo(req.state, u, viewer);
    }

    static Map<String, Object> userInfo(State s, Model.User u, Model.User viewer) {
        boolean own = viewer != null && viewer.id == u.id;
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", u.id);
        m.put("nickname", u.nickname);
        m.put("profilePicture", u.profilePicture);
        m.put("location", u.location);
        m.put("signature", u.signature);
        m.put("points", u.points);
        m.put("level", u.level);
        m.put("gender", u.gender);
        m.put("authStatus", u.authStatus);
        m.put("unauthorizedReason", u.unauthorizedReason);
        m.put("education", u.education);
        m.put("schoolName", u.schoolName);
        m.put("birthDate", u.birthDate);
        m.put("source", u.source);
        m.put("majorName", u.majorName);
        m.put("grade", u.grade);
        List<Object> tags = new ArrayList<>();
        for (String title : u.tags) {
            Map<String, Object> tag = new LinkedHashMap<>();
            tag.put("title", title);
            tag.put("createdBy", u.id);
            tags.add(tag);
        }
        m.put("interestTagList", tags);
        m.put("email", own ? u.email : null);
        m.put("isFriend", viewer != null && !own && s.areFriends(viewer.id, u.id));
        m.put("boxCount", s.boxCountOf(u.id));
        m.put("numOfFriends", s.friendsOf(u.id).size());
        m.put("numOfViews", s.viewCountOf(u.id));
        return m;
    }

    /**
     * params nickname, birthDate, education, gender, grade, location, majorName, schoolName, signature, source,
     * profilePicture, tag (JSON list of {title, createdBy}); a parameter not sent stays as it was
     */
    static Object editProfile(Req req) {
        Model.User u = req.user();
        if (req.has("nickname")) {
            u.nickname = req.required("nickname", "请输入昵称");
        }
        if (req.has("birthDate")) {
            u.birthDate = req.text("birthDate");
        }
        if (req.has("education")) {
            u.education = req.text("education");
        }
        if (req.has("gender")) {
            u.gender = req.text("gender");
        }
        if (req.has("grade")) {
            u.grade = req.intParam("grade", 0);
        }
        if (req.has("location")) {
            u.location = req.text("location");
        }
        if (req.has("majorName")) {
            u.majorName = req.text("majorName");
        }
        if (req.has("schoolName")) {
            u.schoolName = req.text("schoolName");
        }
        if (req.has("signature")) {
            u.signature = req.text("signature");
        }
        if (req.has("source")) {
            u.source = req.text("source");
        }
        if (req.has("profilePicture")) {
            u.profilePicture = req.text("profilePicture");
        }
        if (req.text("tag") != null) {
            u.tags = tagTitles(req.text("tag"));
        }
        return Router.ok(null, "保存成功");
    }

    private static List<String> tagTitles(String json) {
        List<String> titles = new ArrayList<>();
        try {
            JsonArray array = new Gson().fromJson(json, JsonArray.class);
            for (JsonElement e : array) {
                JsonElement title = e.isJsonObject() ? ((JsonObject) e).get("title") : null;
                if (title != null && !title.isJsonNull() && !title.getAsString().trim().isEmpty()
                        && !titles.contains(title.getAsString().trim())) {
                    titles.add(title.getAsString().trim());
                }
            }
        } catch (JsonParseException | IllegalStateException | ClassCastException e) {
            throw new Fail("标签格式不正确");
        }
        return titles;
    }

    /** params realName, idNo, certReport (uploaded certificate URL): leaves the status pending review */
    static Object commitAuth(Req req) {
        Model.User u = req.user();
        String realName = req.required("realName", "请输入真实姓名");
        String idNo = req.required("idNo", "请输入证件号码");
        String cert = req.required("certReport", "请上传学历证明");
        if ("AUTHORIZED".equals(u.authStatus)) {
            throw new Fail("你已完成认证");
        }
        if ("AUTHORIZING".equals(u.authStatus)) {
            throw new Fail("认证审核中，请勿重复提交");
        }
        u.realName = realName;
        u.idNo = idNo;
        u.certReport = cert;
        u.authStatus = "AUTHORIZING";
        u.unauthorizedReason = null;
        return Router.ok(null, "提交成功，请等待审核");
    }

    /** cancels the logged-in account; its logins end */
    static Object destroy(Req req) {
        Model.User u = req.user();
        u.destroyed = true;
        req.state.dropTokens(u.id);
        return Router.ok(null, "申请成功");
    }

    /** params page, size, source ("box_count"): users by the boxes they made */
    static Object rankList(Req req) {
        String source = req.text("source");
        if (source != null && !"box_count".equals(source)) {
            throw new Fail("不支持的排行类型");
        }
        State s = req.state;
        List<Model.User> list = new ArrayList<>();
        for (Model.User u : s.users) {
            if (!u.destroyed) {
                list.add(u);
            }
        }
        list.sort(Comparator.comparingInt((Model.User u) -> -s.boxCountOf(u.id)).thenComparingInt(u -> u.id));
        return req.paged(list, u -> {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", u.id);
            m.put("nickname", u.nickname);
            m.put("profilePicture", u.profilePicture);
            m.put("boxCount", s.boxCountOf(u.id));
            return m;
        });
    }

    /** data = the IM user signature of the logged-in user (IM user id = the user id) */
    static Object usersig(Req req) {
        Model.User u = req.user();
        String sig = Base64.getEncoder().withoutPadding()
                .encodeToString(("yanjiu-im:" + u.id + ":" + System.currentTimeMillis()).getBytes(StandardCharsets.UTF_8));
        return Router.ok(sig, "获取成功");
    }

    /** params content, genre (功能异常 / 改进建议 / 其他反馈), images (uploaded screenshot URL, optional) */
    static Object feedback(Req req) {
        Model.User u = req.user();
        String content = req.required("content", "请输入反馈内容");
        Model.Feedback f = new Model.Feedback();
        f.id = req.state.nextId("feedback");
        f.userId = u.id;
        f.content = content;
        f.genre = req.text("genre");
        f.images = req.text("images");
        f.time = State.now();
        req.state.feedbacks.add(f);
        return Router.ok(null, "反馈成功");
    }
}
