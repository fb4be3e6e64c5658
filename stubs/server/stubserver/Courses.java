/*
 * Backend stand-in (BackendServer) routes for the app server's courses: lists and search, detail with
 * the caller's flags, chapters (trial or locked), learning and progress, favourites, comments and
 * praise, orders (always created unpaid), coupons, activities and carousels.
 */
package stubserver;

import static stubserver.BackendServer.*;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Collectors;

/**
 * Registers route handlers on a BackendServer that read and write its in-memory JSON tables
 * (courses, chapters, learning, progress, orders, couponHistory, coupons, activities, carousels).
 * Course results pass through course(), which adds counts and the caller's 1/2 flags from those
 * tables. Chapters pass through chapter(), which blanks audioUrl for locked ones. pay/order stores
 * orders with payStatus 0, and nothing in this class raises it, so purchased() and the paid-order
 * lists only see orders that already had a positive payStatus in the table. Coupon status and
 * validity are worked out from the clock on each call.
 */
final class Courses {
    private Courses() { }

    static void routes(BackendServer s) {
        for (JsonObject h : s.t("couponHistory")) if (!h.has("receiveTime")) put(h, "receiveTime", now());
        s.on("GET", "discover/handPicked", r -> page(r, courses(s, r, c -> i(c, "isPicked") == 1, by("sort"))));
        s.on("GET", "discover/hotCourse", r -> page(r, courses(s, r, c -> true, Comparator.comparingDouble((JsonObject c) -> hot(s, c)).reversed())));
        s.on("GET", "academy/query", r -> page(r, courses(s, r, c -> academy(r, c), by("sort"))));
        s.on("GET", "academy/search", r -> page(r, courses(s, r, c -> academy(r, c) && has(s(c, "courseName"), r.qs("name")), by("sort"))));
        s.on("GET", "academy/queryByCtg", r -> page(r, courses(s, r, c -> (r.qi("categoryId") <= 0 || i(c, "categoryId") == r.qi("categoryId"))
                && (r.qo("age") == null || ages(c, r.qi("age"))) && (r.qo("isFree") == null || i(c, "isFree") == r.qi("isFree")), by("sort"))));
        s.on("GET", "academy/queryByAge", r -> page(r, courses(s, r, c -> ages(c, r.qi("age")), by("sort"))));
        s.on("GET", "discover/searchCourse", r -> page(r, courses(s, r, c -> has(s(c, "courseName"), r.qs("content")), by("sort"))));
        s.on("GET", "discover/vipCourse", r -> page(r, courses(s, r, c -> i(c, "isVip") == 1 && has(s(c, "courseName"), r.qs("courseName"))
                && (r.qo("academyType") == null || i(c, "academyType") == r.qi("academyType")), by("sort"))));
        s.on("GET", "discover/customized", r -> {
            JsonObject b = s.find("babies", "babyId", r.qs("babyId"));
            String uid = r.guest();
            int years = b == null || uid == null || !uid.equals(s(b, "userId")) ? -1 : months(s(b, "birthDate")) / 12;
            return page(r, courses(s, r, c -> years < 0 || ages(c, years), by("sort")));
        });
        s.on("GET", "course/recommend", r -> {
            JsonObject c0 = s.need("courses", "id", r.qi("courseId"));
            return list(courses(s, r, c -> i(c, "id") != i(c0, "id") && (i(c, "categoryId") == i(c0, "categoryId")
                    || i(c, "academyType") == i(c0, "academyType")), desc("browseNum")));
        });
        s.on("GET", "course/queryById", r -> course(s, s.need("courses", "id", r.qi("courseId")), r.guest()));
        s.on("GET", "course/chooseGood", r -> courses(s, r, c -> i(c, "isPicked") == 1, desc("browseNum")).stream().findFirst().orElseThrow(() -> fail(40001)));
        s.on("POST", "course/joinLearning/{}", r -> {
            String uid = r.uid();
            JsonObject c = s.need("courses", "id", r.vi(0));
            if (i(c, "isFree") != 1 && !purchased(s, uid, i(c, "id"))) throw fail(20003, "请先购买课程");
            if (joined(s, uid, i(c, "id")) == null) s.t("learning").add(obj("id", s.newId(), "userId", uid, "courseId", i(c, "id"), "createTime", now()));
            return null;
        });
        s.on("GET", "course/queryChapter", r -> {
            JsonObject c = s.need("courses", "id", r.qi("courseId"));
            String uid = r.guest();
            return page(r, chapters(s, i(c, "id")).stream().map(ch -> chapter(s, ch, uid)).collect(Collectors.toList()));
        });
        s.on("POST", "course/chapter/progress", r -> {
            String uid = r.uid();
            JsonObject ch = s.need("chapters", "id", r.bi("chapterId"));
            if (i(chapter(s, ch, uid), "browseType") != 1) throw fail(20003, "请先购买课程");
            JsonObject p = progress(s, uid, i(ch, "id"));
            if (p == null) s.t("progress").add(p = obj("userId", uid, "chapterId", i(ch, "id"), "courseId", i(ch, "courseId")));
            put(p, "playLen", r.bi("playLen"), "totalLen", r.bi("totalLen") > 0 ? r.bi("totalLen") : i(ch, "lengthTime"), "time", now());
            return null;
        });
        s.on("POST", "course/enjoy", r -> {
            s.setEnjoy("course", r.uid(), i(s.need("courses", "id", r.bi("courseId")), "id"), r.bi("enjoyType"));
            return null;
        });
        s.on("GET", "home/courseEnjoy", r -> page(r, s.enjoysOf("course", r.uid()).stream().map(e -> {
            JsonObject c = s.need("courses", "id", i(e, "targetId"));
            return obj("id", i(e, "id"), "courseId", i(c, "id"), "courseName", s(c, "courseName"), "courseDescribe", s(c, "courseDescribe"),
                    "courseLabel", s(c, "courseLabel"), "courseCoverUrl", s(c, "courseCoverUrl"), "coursePrice", d(c, "coursePrice"),
                    "vipPrice", d(c, "vipPrice"), "promotionPrice", d(c, "promotionPrice"), "isFree", i(c, "isFree"), "status", i(c, "status"));
        }).collect(Collectors.toList())));
        s.on("POST", "home/cancelCourseEnjoy", r -> { s.dropEnjoys("course", r.uid(), r.bints("courseIds")); return null; });
        s.on("GET", "home/courseLearning", r -> {
            String uid = r.uid();
            List<JsonObject> rows = s.where("learning", l -> s(l, "userId").equals(uid));
            for (JsonObject o : s.where("orders", o -> s(o, "userId").equals(uid) && i(o, "payStatus") > 0))
                if (joined(s, uid, i(o, "courseId")) == null) rows.add(obj("id", i(o, "id"), "userId", uid, "courseId", i(o, "courseId"), "createTime", s(o, "payTime")));
            rows = sorted(rows, (a, b) -> s(b, "createTime").compareTo(s(a, "createTime")));
            return page(r, rows.stream().map(l -> {
                List<JsonObject> chs = chapters(s, i(l, "courseId"));
                List<JsonObject> vos = chs.stream().map(ch -> {
                    JsonObject p = progress(s, uid, i(ch, "id"));
                    return obj("id", i(ch, "id"), "chapterTitle", s(ch, "chapterTitle"), "progress", ratio(p), "time", p == null ? null : s(p, "time"));
                }).collect(Collectors.toList());
                JsonObject last = vos.stream().filter(v -> v.has("time")).max(Comparator.comparing((JsonObject v) -> s(v, "time"))).orElse(null);
                return copy(l, "createTime", null, "course", course(s, s.need("courses", "id", i(l, "courseId")), uid), "chapters", arr(vos), "lastChapter", last);
            }).collect(Collectors.toList()));
        });

        // ------------------------------------------------------------ comments
        s.on("GET", "course/queryComment", r -> {
            s.need("courses", "id", r.qi("courseId"));
            String uid = r.guest();
            return page(r, s.topComments("course", String.valueOf(r.qi("courseId"))).stream().map(c -> s.threadView(c, uid)).collect(Collectors.toList()));
        });
        s.on("GET", "course/queryByCommentId", r -> s.threadView(s.commentOf("course", r.qi("commentId")), r.guest()));
        s.on("POST", "course/comment", r -> {
            String uid = r.uid();
            int parent = r.bi("parentCommentId");
            JsonObject course = parent == 0 ? s.need("courses", "id", r.bi("courseId")) : null;
            JsonObject c = s.comment("course", String.valueOf(r.bi("courseId")), uid, parent, r.bs("content"), r.bs("picSet"), null);
            if (course == null) {
                JsonObject me = s.user(uid), cr = s.need("courses", "id", Integer.parseInt(s(c, "target")));
                s.message(s(c, "replyUserId"), uid, 2, 2, obj("replyUserId", uid, "replyUserName", s(me, "nickName"), "avatarUrl", s(me, "avatarUrl"),
                        "babyAge", s.babyAge(uid), "courseId", i(cr, "id"), "replyContent", s(c, "content"), "courseCoverUrl", s(cr, "courseCoverUrl"),
                        "replyDate", s(c, "time")));
            }
            return null;
        });
        s.on("POST", "course/praiseComment", r -> { s.praise(s.commentOf("course", r.bi("commentId")), r.uid(), r.bi("praiseType")); return null; });

        // ------------------------------------------------------------ orders and coupons
        s.on("POST", "pay/order", r -> {
            String uid = r.uid();
            if (r.bi("goodsType") != 1) throw fail(30001);
            JsonObject c = s.need("courses", "id", r.bi("goodsId"));
            if (i(c, "isFree") == 1 || purchased(s, uid, i(c, "id"))) throw fail(30001);
            int payType = r.bi("payType");
            if (payType != 1 && payType != 2) throw fail(30002);
            BigDecimal total = BigDecimal.valueOf(d(c, "coursePrice")).setScale(2, RoundingMode.HALF_UP), pay = total;
            JsonObject held = null;
            if (r.bi("couponHistoryId") != 0) {
                held = s.find("couponHistory", "id", r.bi("couponHistoryId"));
                if (held == null || !s(held, "userId").equals(uid) || status(s, held) != 0 || !usable(s, held, c)) throw fail(20003, "优惠券不可用");
                JsonObject cp = s.need("coupons", "id", i(held, "couponId"));
                pay = i(cp, "type") == 1 ? total.subtract(BigDecimal.valueOf(d(cp, "amount"))) : total.multiply(BigDecimal.valueOf(d(cp, "discount")));
                pay = pay.max(new BigDecimal("0.01")).setScale(2, RoundingMode.HALF_UP);
            }
            String sn = new java.text.SimpleDateFormat("yyyyMMddHHmmss").format(new java.util.Date()) + String.format("%06d", s.newId() % 1000000);
            s.t("orders").add(obj("id", s.newId(), "orderSn", sn, "userId", uid, "courseId", i(c, "id"), "goodsType", 1, "payType", payType,
                    "payStatus", 0, "payTime", "", "totalAmount", total, "couponAmount", total.subtract(pay), "payAmount", pay,
                    "couponHistoryId", held == null ? null : i(held, "id"), "channel", r.bs("channel"), "createTime", now()));
            JsonObject vo = obj("payType", payType, "amount", pay.toPlainString(), "orderSn", sn);
            // The payment fields are built locally rather than fetched from Alipay or WeChat Pay.
            // Each sign is a bare MD5 of the request string; the WeChat one is also uppercased and
            // has no merchant key appended. Real Alipay app payments are signed with the
            // merchant's RSA key, and WeChat APP-pay signs append the merchant API key before
            // hashing. The prepayId is "wx" plus the order number, not a value returned by
            // WeChat's order API.
            if (payType == 1) {
                String content = "app_id=2021000000000000&method=alipay.trade.app.pay&charset=utf-8&biz_content={\"out_trade_no\":\"" + sn
                        + "\",\"total_amount\":\"" + pay.toPlainString() + "\",\"subject\":\"" + s(c, "courseName") + "\"}&timestamp=" + now();
                return put(vo, "aliBody", content + "&sign=" + md5(content.getBytes(java.nio.charset.StandardCharsets.UTF_8)));
            }
            String nonce = hex(16), ts = String.valueOf(System.currentTimeMillis() / 1000), prepay = "wx" + sn;
            String sign = md5(("appid=wx0000000000000000&noncestr=" + nonce + "&package=Sign=WXPay&partnerid=1900000000&prepayid=" + prepay
                    + "&timestamp=" + ts).getBytes(java.nio.charset.StandardCharsets.UTF_8)).toUpperCase();
            return put(vo, "appId", "wx0000000000000000", "partnerId", "1900000000", "prepayId", prepay, "nonceStr", nonce, "timeStamp", ts, "sign", sign);
        });
        s.on("GET", "home/courseOrder", r -> {
            String uid = r.uid();
            List<JsonObject> l = s.where("orders", o -> s(o, "userId").equals(uid) && i(o, "payStatus") > 0);  // the app lists them as paid
            Collections.reverse(l);
            return page(r, l.stream().map(o -> copy(o, "course", course(s, s.need("courses", "id", i(o, "courseId")), uid))).collect(Collectors.toList()));
        });
        s.on("GET", "home/purchased", r -> {
            String uid = r.uid();
            return page(r, s.where("orders", o -> s(o, "userId").equals(uid) && i(o, "payStatus") > 0).stream()
                    .map(o -> copy(course(s, s.need("courses", "id", i(o, "courseId")), uid), "courseId", i(o, "courseId"), "orderSn", s(o, "orderSn"),
                            "purchaseTime", s(o, "payTime"))).collect(Collectors.toList()));
        });
        s.on("GET", "coupon/detail", r -> {
            String uid = r.uid();
            return list(held(s, uid).stream().filter(h -> status(s, h) == r.qi("useStatus")).map(h -> couponView(s, h)).collect(Collectors.toList()));
        });
        s.on("GET", "coupon/ofCourse", r -> {
            String uid = r.uid();
            JsonObject c = s.need("courses", "id", r.qi("courseId"));
            return list(held(s, uid).stream().filter(h -> status(s, h) == 0 && usable(s, h, c) == (r.qi("type") == 1))
                    .map(h -> couponView(s, h)).collect(Collectors.toList()));
        });
        s.on("POST", "coupon/receive", r -> {
            String uid = r.uid();
            JsonObject a = r.bi("activityId") != 0 ? s.need("activities", "id", r.bi("activityId")) : newUserActivity(s);
            if (i(a, "status") != 1) throw fail(20003, "活动已结束");
            if (s.where("couponHistory", h -> s(h, "userId").equals(uid) && i(h, "activityId") == i(a, "id")).size() > 0)
                throw fail(20003, "您已领取过该礼包");
            List<String> names = new ArrayList<>();
            for (JsonObject cp : s.coupons(a)) {
                s.t("couponHistory").add(obj("id", s.newId(), "userId", uid, "couponId", i(cp, "id"), "useStatus", 0, "receiveTime", now(), "activityId", i(a, "id")));
                names.add(s(cp, "name"));
            }
            put(s.user(uid), "isJoinNewUserAct", 1);
            s.message(uid, null, 3, 5, obj("msgTitle", "礼券到账", "msgContent", "您获得了" + String.join("、", names)));
            return null;
        });
        s.on("GET", "activity/detail", r -> activity(s, s.need("activities", "id", r.qi("activityId"))));
        s.on("GET", "activity/toNewUser", r -> activity(s, newUserActivity(s)));
        s.on("GET", "carousel/queryByAreaId", r -> list(sorted(s.where("carousels", c -> i(c, "throwAreaId") == r.qi("areaId") && i(c, "status") == 1
                && (s(c, "activeFrom") == null || now().compareTo(s(c, "activeFrom")) >= 0)
                && (s(c, "activeTo") == null || now().compareTo(s(c, "activeTo")) <= 0)), by("sort"))
                .stream().map(c -> copy(c, "isCollege", r.qi("areaId") == 2)).collect(Collectors.toList())));
    }

    private static boolean academy(Req r, JsonObject c) {
        int t = r.qi("academyType");
        return t != 1 && t != 2 || i(c, "academyType") == t;
    }

    private static boolean ages(JsonObject c, int years) { return i(c, "ageBegin") <= years && years <= i(c, "ageEnd"); }

    private static double hot(BackendServer s, JsonObject c) {
        return d(c, "browseNum") + d(c, "virtualSaleNum") + s.enjoyCount("course", i(c, "id")) + s.where("learning", l -> i(l, "courseId") == i(c, "id")).size();
    }

    private static List<JsonElement> courses(BackendServer s, Req r, Predicate<JsonObject> p, Comparator<JsonObject> order) {
        String uid = r.guest();
        return sorted(s.where("courses", c -> i(c, "status") == 1 && p.test(c)), order).stream().map(c -> course(s, c, uid)).collect(Collectors.toList());
    }

    /** A course with the counts and the caller's flags (1 yes, 2 no) computed from the state. */
    static JsonObject course(BackendServer s, JsonObject c, String uid) {
        int id = i(c, "id");
        int paid = s.where("orders", o -> i(o, "courseId") == id && i(o, "payStatus") > 0).size();
        return copy(c, "courseIntroduce", s.baseUrl() + "page/course/" + id, "isPurchased", uid != null && purchased(s, uid, id) ? 1 : 2, "isJoinLearning", uid != null && joined(s, uid, id) != null ? 1 : 2,
                "isEnjoyed", s.liked("course", uid, id), "collectNum", s.enjoyCount("course", id), "enjoyNum", s.enjoyCount("course", id),
                "joinLearningNum", s.where("learning", l -> i(l, "courseId") == id).size(), "actualSaleNum", paid,
                "uploadedChapterNum", chapters(s, id).size(), "totalChapterNum", Math.max(i(c, "totalChapterNum"), chapters(s, id).size()));
    }

    static boolean purchased(BackendServer s, String uid, int courseId) {
        return s.where("orders", o -> s(o, "userId").equals(uid) && i(o, "courseId") == courseId && i(o, "payStatus") > 0).size() > 0;
    }

    private static JsonObject joined(BackendServer s, String uid, int courseId) {
        return s.where("learning", l -> s(l, "userId").equals(uid) && i(l, "courseId") == courseId).stream().findFirst().orElse(null);
    }

    private static List<JsonObject> chapters(BackendServer s, int courseId) {
        return sorted(s.where("chapters", ch -> i(ch, "courseId") == courseId), by("sort"));
    }

    private static JsonObject progress(BackendServer s, String uid, int chapterId) {
        return uid == null ? null : s.where("progress", p -> s(p, "userId").equals(uid) && i(p, "chapterId") == chapterId).stream().findFirst().orElse(null);
    }

    private static double ratio(JsonObject p) {
        return p == null || d(p, "totalLen") <= 0 ? 0 : Math.min(1, d(p, "playLen") / d(p, "totalLen"));
    }

    /** A chapter for the caller: open (browseType 1) in a free or bought course and as the trial first chapter, else locked (2) with no media URL. */
    private static JsonObject chapter(BackendServer s, JsonObject ch, String uid) {
        JsonObject c = s.need("courses", "id", i(ch, "courseId"));
        boolean open = i(c, "isFree") == 1 || chapters(s, i(c, "id")).indexOf(ch) == 0 || (uid != null && purchased(s, uid, i(c, "id")));
        return copy(ch, "browseType", open ? 1 : 2, "audioUrl", open ? s(ch, "audioUrl") : "", "progress", ratio(progress(s, uid, i(ch, "id"))));
    }

    private static List<JsonObject> held(BackendServer s, String uid) {
        List<JsonObject> l = s.where("couponHistory", h -> s(h, "userId").equals(uid));
        Collections.reverse(l);
        return l;
    }

    /** Dates a held coupon is valid: timeType 1 the coupon's range, 2 so many days from receipt. */
    private static long[] span(BackendServer s, JsonObject h) {
        JsonObject cp = s.need("coupons", "id", i(h, "couponId"));
        if (i(cp, "timeType") == 1) return new long[]{parse(s(cp, "startTime")), parse(s(cp, "endTime"))};
        long from = parse(s(h, "receiveTime"));
        return new long[]{from, from + i(cp, "days") * 86_400_000L};
    }

    /** 0 unused, 1 used, 2 expired. */
    private static int status(BackendServer s, JsonObject h) {
        if (i(h, "useStatus") == 1) return 1;
        return System.currentTimeMillis() > span(s, h)[1] ? 2 : 0;
    }

    private static boolean usable(BackendServer s, JsonObject h, JsonObject course) {
        JsonObject cp = s.need("coupons", "id", i(h, "couponId"));
        boolean fits = i(cp, "useType") == 0 || (cp.has("courseIds") && cp.getAsJsonArray("courseIds").toString().matches(".*\\b" + i(course, "id") + "\\b.*"));
        return fits && d(course, "coursePrice") >= d(cp, "minPoint") && System.currentTimeMillis() >= span(s, h)[0];
    }

    private static JsonObject couponView(BackendServer s, JsonObject h) {
        long[] sp = span(s, h);
        JsonObject cp = s.need("coupons", "id", i(h, "couponId"));
        JsonObject v = copy(cp, "startTime", fmt(new java.util.Date(sp[0])), "endTime", fmt(new java.util.Date(sp[1])), "courseIds", null);
        if (i(cp, "timeType") == 1) put(v, "days", daysLeft(sp[1]));
        return obj("id", i(h, "id"), "useStatus", status(s, h), "receiveTime", s(h, "receiveTime"), "coupon", v);
    }

    /** Whole days from now until end. */
    private static int daysLeft(long end) {
        return (int) Math.max(0, (end - System.currentTimeMillis()) / 86_400_000L);
    }

    private static JsonObject newUserActivity(BackendServer s) {
        return s.where("activities", a -> i(a, "newUser") == 1 && i(a, "status") == 1).stream().findFirst().orElseThrow(() -> fail(40001));
    }

    private static JsonObject activity(BackendServer s, JsonObject a) {
        return obj("id", i(a, "id"), "name", s(a, "name"), "invitationUrl", s.baseUrl() + "page/activity/" + i(a, "id"),
                "recommendation", s(a, "recommendation"), "shareTitle", s(a, "shareTitle"), "status", i(a, "status"),
                "couponList", arr(s.coupons(a).stream().map(cp -> i(cp, "timeType") == 1
                        ? copy(cp, "courseIds", null, "days", daysLeft(parse(s(cp, "endTime")))) : copy(cp, "courseIds", null)).collect(Collectors.toList())));
    }
}
