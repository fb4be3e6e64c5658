/*
 * Backend stand-in (BackendServer) routes for the app server's accounts: verification codes, sign-up
 * and login, settings and bindings, account cancellation, babies and growth evaluation, messages,
 * feedback, push registration, follows, file config and STS credentials for OSS uploads.
 */
package stubserver;

import static stubserver.BackendServer.*;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.stream.Collectors;

final class Accounts {
    private Accounts() { }

    static void routes(BackendServer s) {
        s.on("GET", "common/getVerifyCode", r -> {
            String mobile = r.qs("mobile");
            if (mobile == null || !mobile.matches("1\\d{10}")) throw fail(20003, "请输入正确的手机号");
            String code = String.format("%06d", RND.nextInt(1000000));
            s.codes.put(mobile, code);
            System.out.println("[backend stand-in] verification code for " + mobile + ": " + code);
            return null;
        });
        s.on("POST", "common/verifyCode", r -> { checkCode(s, r.need("mobile"), r.bs("verifyCode"), false); return null; });
        s.on("POST", "user/register", r -> {
            String mobile = r.need("mobile");
            if (s.find("users", "mobile", mobile) != null) throw fail(20003, "该手机号已注册");
            String password = r.need("password");
            checkCode(s, mobile, r.bs("verifyCode"), true);
            String uid = "u" + s.newId();
            s.t("users").add(obj("userId", uid, "mobile", mobile, "password", password, "nickName", "海洋用户" + mobile.substring(7),
                    "avatarUrl", s.baseUrl() + "files/avatar-" + uid + ".png", "sex", 0, "registerType", 3, "createTime", now(),
                    "isNewUser", 1, "isJoinNewUserAct", 2, "channel", r.bs("channel")));
            return null;
        });
        s.on("POST", "user/login", r -> {
            JsonObject u = s.find("users", "mobile", r.need("mobile"));
            if (u == null) throw fail(10002);
            if (i(u, "cancelled") == 1) throw fail(10004);
            if (!r.need("password").equals(s(u, "password"))) throw fail(10001);
            return login(s, r, u);
        });
        s.on("POST", "user/thirdLogin", r -> {
            String openId = r.need("openId");
            int type = r.bi("type");
            if (type != 1 && type != 2) throw fail(20003);
            JsonObject bind = s.where("binds", b -> i(b, "type") == type && s(b, "openId").equals(openId)).stream().findFirst().orElse(null);
            JsonObject u;
            if (bind == null) {
                String uid = "u" + s.newId(), name = type == 1 ? "QQ用户" : "微信用户";
                u = obj("userId", uid, "mobile", "", "nickName", name, "avatarUrl", s.baseUrl() + "files/avatar-" + uid + ".png", "sex", 0,
                        "registerType", type, "createTime", now(), "isNewUser", 1, "isJoinNewUserAct", 2, "channel", r.bs("channel"));
                s.t("users").add(u);
                s.t("binds").add(obj("userId", uid, "type", type, "openId", openId, "name", name));
            } else u = s.user(s(bind, "userId"));
            if (i(u, "cancelled") == 1) throw fail(10004);
            return login(s, r, u);
        });
        s.on("POST", "user/logout", r -> { r.uid(); s.tokens.remove(r.token()); return null; });
        s.on("POST", "user/registration/save", r -> {
            s.t("registrations").add(obj("userId", r.guest(), "registrationId", r.need("registrationId"), "time", now()));
            return null;
        });
        s.on("POST", "home/edit", r -> {
            JsonObject u = s.user(r.uid());
            for (String f : new String[]{"nickName", "avatarUrl"}) {
                String v = r.bs(f);
                if (v != null && !v.trim().isEmpty()) put(u, f, v.trim());
            }
            return null;
        });
        s.on("POST", "personal/follow", r -> {
            String uid = r.uid(), to = r.bs("toUserId");
            if (to == null || to.equals(uid)) throw fail(20003);
            s.user(to);
            int type = r.bi("type");
            if (type == 1 && s.followed(uid, to) == 2) {
                s.t("follows").add(obj("fromUserId", uid, "toUserId", to, "time", now()));
                JsonObject me = s.user(uid);
                s.message(to, uid, 2, 1, obj("fromUserId", uid, "fromUserName", s(me, "nickName"),
                        "formAvatarUrl", s(me, "avatarUrl"), "babyAge", s.babyAge(uid), "followTime", now()));
            } else if (type == 2) {
                s.t("follows").removeIf(f -> s(f, "fromUserId").equals(uid) && s(f, "toUserId").equals(to));
            } else if (type != 1) throw fail(20003);
            return null;
        });

        // ------------------------------------------------------------ settings
        s.on("GET", "setting/aboutUs", r -> copy(s.docs.get("aboutUs"), "serviceProtocol", s.baseUrl() + "page/agreement"));
        s.on("GET", "setting/privacy", r -> s.docs.get("privacy"));
        s.on("GET", "setting/latestVersion", r -> {
            String channel = r.qs("channel");
            return s.where("appVersions", v -> (i(v, "type") == r.qi("type") || i(v, "type") == 0)
                    && (!v.has("channel") || s(v, "channel").equals(channel)))
                    .stream().max(by("versionNum")).orElseThrow(() -> fail(40001));
        });
        s.on("GET", "setting/latestDevice", r -> {
            String uid = r.uid();
            List<JsonObject> l = s.where("devices", d -> s(d, "userId").equals(uid));
            if (l.isEmpty()) throw fail(40001);
            return l.get(l.size() - 1);
        });
        s.on("GET", "setting/accountBind", r -> {
            JsonObject u = s.user(r.uid());
            String m = s(u, "mobile");
            List<JsonObject> l = new ArrayList<>();
            boolean phone = m != null && !m.isEmpty();
            // list types as the app reads them: 1 phone (the full number), 2 QQ, 3 WeChat
            l.add(obj("type", 1, "isBound", phone ? 1 : 2, "name", phone ? m : ""));
            for (int type : new int[]{1, 2}) {
                JsonObject b = bind(s, s(u, "userId"), type);
                l.add(obj("type", type + 1, "isBound", b == null ? 2 : 1, "name", b == null ? "" : s(b, "name")));
            }
            return list(l);
        });
        s.on("PUT", "setting/unbind/{}", r -> {
            String uid = r.uid();
            int type = r.vi(0) - 1; // the list type: 2 QQ, 3 WeChat -> bind type 1, 2; 1 the phone
            JsonObject b = type == 1 || type == 2 ? bind(s, uid, type) : null;
            if (type == 0) throw fail(20003, "手机号不能解绑");
            if (b == null) throw fail(40001);
            s.t("binds").remove(b);
            return null;
        });
        s.on("POST", "setting/thirdBind", r -> {
            String uid = r.uid(), openId = r.need("openId");
            int type = r.bi("bindType");
            if (type != 1 && type != 2) throw fail(20003);
            if (s.where("binds", b -> i(b, "type") == type && s(b, "openId").equals(openId)
                    && !s(b, "userId").equals(uid)).size() > 0) throw fail(20003, "该账号已绑定其他用户");
            s.t("binds").removeIf(b -> i(b, "type") == type && s(b, "userId").equals(uid));
            s.t("binds").add(obj("userId", uid, "type", type, "openId", openId, "name", r.bs("nickName")));
            return null;
        });
        s.on("POST", "setting/mobileBind", r -> {
            JsonObject u = s.user(r.uid());
            String mobile = r.need("mobile");
            JsonObject other = s.find("users", "mobile", mobile);
            if (other != null && other != u) throw fail(20003, "该手机号已被绑定");
            checkCode(s, mobile, r.bs("verifyCode"), true);
            put(u, "mobile", mobile);
            if (r.bs("password") != null && !r.bs("password").isEmpty()) put(u, "password", r.bs("password"));
            return null;
        });
        s.on("POST", "setting/modifyPwd", r -> {
            String mobile = r.need("mobile");
            JsonObject u = s.find("users", "mobile", mobile);
            if (u == null) throw fail(10002);
            String pwd = r.need("newPassword");
            checkCode(s, mobile, r.bs("verifyCode"), true);
            put(u, "password", pwd, "pwdChangedAt", System.currentTimeMillis());
            return null;
        });
        s.on("GET", "account/cancel/check", r -> obj("status", cancelStatus(s.user(r.uid()))));
        s.on("POST", "account/cancel/apply", r -> {
            String uid = r.uid();
            JsonObject u = s.user(uid);
            if (cancelStatus(u) != 0) throw fail(20003, "暂不能注销");
            put(u, "cancelled", 1, "cancelApplyTime", now());
            s.tokens.values().removeIf(uid::equals);
            return null;
        });
        s.on("POST", "home/feedback", r -> {
            s.t("feedback").add(copy(r.body, "content", r.need("content"), "userId", r.guest(), "time", now()));
            return null;
        });

        // ------------------------------------------------------------ babies and evaluation
        s.on("GET", "baby/query", r -> {
            String uid = r.uid();
            return list(s.where("babies", b -> s(b, "userId").equals(uid)).stream().map(b -> baby(s, b)).collect(Collectors.toList()));
        });
        s.on("POST", "baby/add", r -> {
            String uid = r.uid();
            String name = r.need("babyName"), birth = r.need("birthDate");
            months(birth);
            JsonObject b = obj("babyId", "b" + s.newId(), "userId", uid, "babyName", name, "birthDate", birth, "gender", r.bi("gender"),
                    "avatarUrl", r.bs("avatarUrl"), "sort", s.where("babies", x -> s(x, "userId").equals(uid)).size() + 1);
            s.t("babies").add(b);
            JsonObject u = s.user(uid);
            if (s.find("babies", "babyId", s(u, "currentBabyId")) == null) put(u, "currentBabyId", s(b, "babyId"));
            return baby(s, b);
        });
        s.on("POST", "baby/modify", r -> {
            JsonObject b = ownBaby(s, r.uid(), r.need("babyId"));
            if (r.bs("birthDate") != null) months(r.bs("birthDate"));
            for (String f : new String[]{"babyName", "birthDate", "avatarUrl"}) if (r.bs(f) != null && !r.bs(f).isEmpty()) put(b, f, r.bs(f));
            if (r.body.has("gender")) put(b, "gender", r.bi("gender"));
            return null;
        });
        s.on("POST", "baby/delete", r -> {
            String uid = r.uid();
            List<String> ids = r.bstrs("babyIds");
            if (ids.isEmpty()) throw fail(20001);
            for (String id : ids) s.t("babies").remove(ownBaby(s, uid, id));
            JsonObject u = s.user(uid);
            if (ids.contains(s(u, "currentBabyId"))) {
                JsonObject next = s.where("babies", b -> s(b, "userId").equals(uid)).stream().findFirst().orElse(null);
                put(u, "currentBabyId", next == null ? null : s(next, "babyId"));
            }
            return null;
        });
        s.on("PUT", "baby/switch/{}", r -> {
            String uid = r.uid();
            put(s.user(uid), "currentBabyId", s(ownBaby(s, uid, r.vars[0]), "babyId"));
            return null;
        });
        s.on("GET", "evaluate/attend", r -> list(sorted(s.where("evaluateTopics", x -> i(x, "itemId") == r.qi("itemId") && i(x, "status") == 1), by("sort"))));
        s.on("POST", "evaluate/add", r -> {
            JsonObject b = ownBaby(s, r.uid(), r.need("babyId"));
            JsonArray answers;
            try {
                answers = new JsonParser().parse(r.need("evalResult")).getAsJsonArray();
            } catch (RuntimeException e) {
                throw fail(20002);
            }
            s.t("evaluations").add(obj("id", s.newId(), "babyId", s(b, "babyId"), "itemId", r.bi("itemId"),
                    "evaluateType", r.bi("evaluateType"), "answers", answers, "time", now()));
            return null;
        });
        s.on("GET", "evaluate/baby", r -> {
            String uid = r.uid();
            return list(s.where("babies", b -> s(b, "userId").equals(uid)).stream().map(b -> {
                JsonObject v = baby(s, b), rep = report(s, b);
                return obj("babyId", s(v, "babyId"), "userId", uid, "gender", i(v, "gender"), "avatarUrl", s(v, "avatarUrl"),
                        "babyName", s(v, "babyName"), "babyAge", i(v, "babyAge"), "isEvaluated", i(v, "isEvaluated"),
                        "potentials", rep == null ? null : s(rep, "priorityPotential"));
            }).collect(Collectors.toList()));
        });
        s.on("GET", "evaluate/report", r -> {
            JsonObject rep = report(s, ownBaby(s, r.uid(), r.qs("babyId")));
            if (rep == null) throw fail(40001);
            return rep;
        });

        // ------------------------------------------------------------ messages
        s.on("GET", "home/message", r -> page(r, messages(s, r.uid(), r.qi("msgType"))));
        s.on("GET", "home/message/types", r -> {
            String uid = r.uid();
            return list(s.t("msgTypes").stream().map(t -> {
                List<JsonObject> l = messages(s, uid, i(t, "msgType"));
                JsonObject first = l.isEmpty() ? null : l.get(0);
                return obj("msgType", i(t, "msgType"), "msgTypeName", s(t, "msgTypeName"), "pushId", i(first, "id"),
                        "pushType", i(first, "pushType"), "firstContent", s(first, "pushContent"),
                        "firstMsgCreateTime", s(first, "pushTime"));
            }).collect(Collectors.toList()));
        });

        // ------------------------------------------------------------ files
        s.on("GET", "file/config", r -> fileConfig(s));
        s.on("GET", "file/sts", r -> {
            r.uid();
            // The credentials are random hex made here, not keys issued by Alibaba Cloud STS, so
            // the OSS service itself would not accept them. Only the security token is kept, with
            // its expiry one hour ahead, in stsTokens. The AccessKeyId and secret are not stored
            // anywhere.
            String token = hex(32);
            long exp = System.currentTimeMillis() + 3600_000L;
            s.stsTokens.put(token, exp);
            SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
            f.setTimeZone(TimeZone.getTimeZone("UTC"));
            return obj("StatusCode", 200, "AccessKeyId", "STS." + hex(10), "AccessKeySecret", hex(20), "SecurityToken", token, "Expiration", f.format(new Date(exp)));
        });
    }

    private static JsonObject login(BackendServer s, Req r, JsonObject u) {
        String token = hex(16), uid = s(u, "userId");
        s.tokens.put(token, uid);
        s.t("devices").add(obj("id", s.newId(), "userId", uid, "deviceId", r.bs("deviceId"), "deviceName", r.bs("deviceName"),
                "loginAddress", r.bs("loginAddress"), "loginTime", now()));
        JsonObject b = s.find("babies", "babyId", s(u, "currentBabyId"));
        return obj("userId", uid, "mobile", s(u, "mobile"), "registerType", i(u, "registerType"), "nickName", s(u, "nickName"),
                "avatarUrl", s(u, "avatarUrl"), "sex", i(u, "sex"), "token", token, "currentBaby", b == null ? null : baby(s, b),
                "fileConfig", fileConfig(s), "h5ShareUrl", s.baseUrl() + "page/share/" + uid, "isNewUser", i(u, "isNewUser"),
                "isJoinNewUserAct", i(u, "isJoinNewUserAct"), "createTime", s(u, "createTime"));
    }

    /** OSS as the app's OSSFileService reaches it: an IP endpoint makes the SDK use path style /<bucket>/<key>. */
    private static JsonObject fileConfig(BackendServer s) {
        String host = s.baseUrl().substring(0, s.baseUrl().length() - 1);
        return obj("bucketName", BUCKET, "endPoint", host, "domainName", host + "/" + BUCKET);
    }

    /** Checks the last code made for the mobile; spend marks it used, so it works once. */
    private static void checkCode(BackendServer s, String mobile, String code, boolean spend) {
        String made = s.codes.get(mobile);
        if (made == null || !made.equals(code) || s.where("spentCodes", c -> s(c, "code").equals(made)
                && s(c, "mobile").equals(mobile)).size() > 0) throw fail(20003, "验证码错误");
        if (spend) s.t("spentCodes").add(obj("mobile", mobile, "code", made));
    }

    private static JsonObject bind(BackendServer s, String uid, int type) {
        return s.where("binds", b -> i(b, "type") == type && s(b, "userId").equals(uid)).stream().findFirst().orElse(null);
    }

    /** 0 may cancel; 1 password changed within 30 days; 2 account disabled; 3 both; 4 already applied. */
    private static int cancelStatus(JsonObject u) {
        if (u.has("cancelApplyTime")) return 4;
        boolean pwd = System.currentTimeMillis() - d(u, "pwdChangedAt") < 30L * 24 * 3600_000L;
        boolean off = i(u, "disabled") == 1;
        return pwd && off ? 3 : pwd ? 1 : off ? 2 : 0;
    }

    private static JsonObject ownBaby(BackendServer s, String uid, String babyId) {
        JsonObject b = s.find("babies", "babyId", babyId);
        if (b == null || !s(b, "userId").equals(uid)) throw fail(40001);
        return b;
    }

    static JsonObject baby(BackendServer s, JsonObject b) {
        String id = s(b, "babyId");
        boolean current = id.equals(s(s.find("users", "userId", s(b, "userId")), "currentBabyId"));
        return copy(b, "babyAge", months(s(b, "birthDate")), "selected", current ? 1 : 2, "status", 1,
                "isEvaluated", s.find("evaluations", "babyId", id) != null ? 1 : 2);
    }

    /** The latest evaluation of a baby scored per category: each category's points as a share (0-100) of its most. */
    private static JsonObject report(BackendServer s, JsonObject b) {
        String id = s(b, "babyId");
        List<JsonObject> l = s.where("evaluations", e -> s(e, "babyId").equals(id));
        if (l.isEmpty()) return null;
        JsonObject e = l.get(l.size() - 1);
        Map<Integer, double[]> sum = new LinkedHashMap<>();
        Map<Integer, String> names = new LinkedHashMap<>();
        for (JsonObject t : s.where("evaluateTopics", t -> i(t, "itemId") == i(e, "itemId"))) {
            double most = 0;
            for (JsonElement o : new JsonParser().parse(s(t, "optionArray")).getAsJsonArray())
                most = Math.max(most, o.getAsJsonObject().get("score").getAsDouble());
            sum.computeIfAbsent(i(t, "categoryId"), k -> new double[2])[1] += most;
            names.put(i(t, "categoryId"), s(t, "categoryName"));
        }
        for (JsonElement a : e.getAsJsonArray("answers")) {
            JsonObject o = a.getAsJsonObject();
            double[] v = sum.computeIfAbsent(i(o, "categoryId"), k -> new double[2]);
            v[0] += d(o, "score");
            names.putIfAbsent(i(o, "categoryId"), s(o, "categoryName"));
        }
        JsonArray result = new JsonArray(), top = new JsonArray();
        int best = -1;
        for (Map.Entry<Integer, double[]> c : sum.entrySet()) {
            int score = c.getValue()[1] == 0 ? 0 : (int) Math.round(Math.min(1, c.getValue()[0] / c.getValue()[1]) * 100);
            result.add(obj("categoryId", c.getKey(), "categoryName", names.get(c.getKey()), "score", score));
            best = Math.max(best, score);
        }
        for (JsonElement x : result) if (i(x.getAsJsonObject(), "score") == best && best > 0) top.add(x.getAsJsonObject().get("categoryName"));
        return obj("id", i(e, "id"), "evaluateType", i(e, "evaluateType"), "babyId", id, "babyName", s(b, "babyName"),
                "avatarUrl", s(b, "avatarUrl"), "evalResult", GSON.toJson(result), "priorityPotential", GSON.toJson(top));
    }

    /** A user's messages of msgType, newest first; msgType 1 holds the running activities, shown to everyone. */
    private static List<JsonObject> messages(BackendServer s, String uid, int msgType) {
        List<JsonObject> l = new ArrayList<>();
        if (msgType == 1) for (JsonObject a : s.where("activities", a -> i(a, "status") == 1)) {
            JsonObject detail = obj("id", i(a, "id"), "name", s(a, "name"), "note", s(a, "note"), "pic", s(a, "pic"),
                    "url", s.baseUrl() + "page/activity/" + i(a, "id"), "status", i(a, "status"));
            l.add(obj("id", i(a, "id"), "msgType", 1, "pushType", 99, "pushTime", s(a, "createTime"), "pushContent", GSON.toJson(obj(
                    "msgTitle", s(a, "name"), "msgContent", s(a, "note"), "materialName", s(a, "name"),
                    "detail", GSON.toJson(detail)))));
        }
        l.addAll(s.where("messages", m -> s(m, "userId").equals(uid) && i(m, "msgType") == msgType));
        return sorted(l, (a, b) -> s(b, "pushTime").compareTo(s(a, "pushTime")));
    }
}
