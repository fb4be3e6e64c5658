/*
 * Backend stand-in (BackendServer) routes for the app server's reading side: safety knowledge with
 * its category tree, topics, parenting articles and classifies, favourites, the generic comment
 * threads (knowledge, articles, topics) with praise, and the hot search words.
 */
package stubserver;

import static stubserver.BackendServer.*;

import com.google.gson.JsonObject;

import java.util.List;
import java.util.stream.Collectors;

final class Reading {
    /** sourceType of generic comments made on a topic (the app's Constance.SOURCETTPE_TOPIC). */
    static final int TOPIC_SOURCE = 4;

    private Reading() { }

    static void routes(BackendServer s) {
        // ------------------------------------------------------------ knowledge
        s.on("GET", "knowledge/category", r -> list(s.where("knowledgeCategories", c -> i(c, "parentId") == 0).stream()
                .map(c -> copy(c, "children", arr(s.where("knowledgeCategories", x -> i(x, "parentId") == i(c, "id"))))).collect(Collectors.toList())));
        s.on("GET", "knowledge/double", r -> list(sorted(knowledge(s, r, k -> true), desc("hits")).subList(0, Math.min(2, s.t("knowledge").size()))));
        s.on("GET", "knowledge/list", r -> page(r, knowledge(s, r, k -> i(k, "categoryId") == r.qi("categoryId")
                || (r.qi("isParent") == 1 && i(s.find("knowledgeCategories", "id", i(k, "categoryId")), "parentId") == r.qi("categoryId")))));
        s.on("GET", "knowledge/search", r -> page(r, knowledge(s, r, k -> has(s(k, "name") + " " + s(k, "note"), r.qs("keyword")))));
        s.on("GET", "knowledge/item/{}", r -> {
            JsonObject k = s.need("knowledge", "id", r.vi(0));
            put(k, "hits", i(k, "hits") + 1);
            return copy(knowledge(s, k, r.guest()), "graphic", s.baseUrl() + "page/knowledge/" + i(k, "id"));
        });
        s.on("POST", "knowledge/enjoy", r -> { s.setEnjoy("knowledge", r.uid(), i(s.need("knowledge", "id", r.bi("knowledgeId")), "id"), r.bi("type")); return null; });
        s.on("GET", "knowledge/enjoy/list", r -> {
            String uid = r.uid();
            return page(r, s.enjoysOf("knowledge", uid).stream().map(e -> knowledge(s, s.need("knowledge", "id", i(e, "targetId")), uid)).collect(Collectors.toList()));
        });
        s.on("POST", "knowledge/enjoy/delete", r -> { s.dropEnjoys("knowledge", r.uid(), r.bints("knowledgeIds")); return null; });
        s.on("GET", "hotWord/quickCheck", r -> list(s.t("knowledgeHotWords").stream().map(w -> s(w, "word")).collect(Collectors.toList())));
        s.on("GET", "discover/hotWord", r -> list(s.t("hotWords").stream().map(w -> s(w, "word")).collect(Collectors.toList())));

        // ------------------------------------------------------------ topics
        s.on("GET", "topic/list", r -> page(r, s.t("topics").stream().map(t -> topic(s, t)).collect(Collectors.toList())));
        s.on("GET", "topic/search", r -> page(r, s.where("topics", t -> has(s(t, "name") + " " + s(t, "description"), r.qs("keyword")))
                .stream().map(t -> topic(s, t)).collect(Collectors.toList())));
        s.on("GET", "topic/recommend/{}", r -> {
            JsonObject t = s.need("topics", "id", r.vi(0));
            int type = i(t, "recommendSourceType");
            JsonObject x = type == 1 ? s.need("courses", "id", i(t, "recommendId")) : s.need("knowledge", "id", i(t, "recommendId"));
            return obj("id", i(x, "id"), "sourceType", type, "name", type == 1 ? s(x, "courseName") : s(x, "name"),
                    "pic", type == 1 ? s(x, "courseCoverUrl") : s(x, "pic"));
        });

        // ------------------------------------------------------------ parenting articles
        s.on("GET", "parenting/classify/first/{}", r -> list(s.where("classifies", c -> i(c, "parentId") == 0 && i(c, "classifyType") == r.vi(0))));
        s.on("GET", "parenting/classify/listWithChild", r -> list(s.where("classifies", c -> i(c, "parentId") == r.qi("parentClassifyId")
                && i(c, "classifyType") == r.qi("classifyType")).stream().map(c -> copy(c, "childClassifyList",
                arr(s.where("classifies", x -> i(x, "parentId") == i(c, "classifyId"))))).collect(Collectors.toList())));
        s.on("GET", "parenting/article/list", r -> page(r, articles(s, a -> (i(a, "classifyId") == r.qi("classifyId")
                || i(s.find("classifies", "classifyId", i(a, "classifyId")), "parentId") == r.qi("classifyId"))
                && inRegion(s(a, "region"), r.qs("region")))));
        s.on("GET", "parenting/article/search", r -> page(r, articles(s, a -> has(s(a, "title"), r.qs("title"))
                && (r.qi("classifyType") == 0 || i(s.find("classifies", "classifyId", i(a, "classifyId")), "classifyType") == r.qi("classifyType")))));
        s.on("GET", "parenting/article/detail/{}", r -> {
            JsonObject a = s.need("articles", "id", r.vi(0));
            put(a, "browseNum", i(a, "browseNum") + 1);
            String uid = r.guest();
            int parent = i(s.find("classifies", "classifyId", i(a, "classifyId")), "parentId");
            List<JsonObject> rec = sorted(s.where("articles", x -> i(x, "id") != i(a, "id") && (i(x, "classifyId") == i(a, "classifyId")
                    || i(s.find("classifies", "classifyId", i(x, "classifyId")), "parentId") == parent)), desc("browseNum"));
            return copy(article(s, a), "isUserEnjoyed", s.liked("article", uid, i(a, "id")),
                    "recommendList", arr(rec.subList(0, Math.min(3, rec.size())).stream().map(x -> article(s, x)).collect(Collectors.toList())));
        });
        s.on("POST", "parenting/article/enjoy", r -> { s.setEnjoy("article", r.uid(), i(s.need("articles", "id", r.bi("articleId")), "id"), r.bi("type")); return null; });
        s.on("GET", "home/articleEnjoy", r -> page(r, s.enjoysOf("article", r.uid()).stream().map(e -> {
            JsonObject a = article(s, s.need("articles", "id", i(e, "targetId")));
            return copy(a, "id", i(e, "id"), "articleId", i(a, "id"), "status", 1);
        }).collect(Collectors.toList())));
        s.on("POST", "home/cancelArticleEnjoy", r -> { s.dropEnjoys("article", r.uid(), r.bints("ids")); return null; });

        // ------------------------------------------------------------ generic comments
        s.on("GET", "comment/list", r -> {
            String uid = r.guest();
            return page(r, s.topComments("generic", r.qi("sourceId") + ":" + r.qi("sourceType")).stream().map(c -> info(s, c, uid)).collect(Collectors.toList()));
        });
        s.on("GET", "comment/children", r -> info(s, s.commentOf("generic", r.qi("parentId")), r.guest()));
        s.on("POST", "comment/create", r -> {
            String uid = r.uid();
            JsonObject c = s.comment("generic", r.bi("sourceId") + ":" + r.bi("sourceType"), uid, r.bi("parentId"), r.bs("content"), r.bs("pics"), r.bs("toUserId"));
            if (r.bi("parentId") != 0) {
                JsonObject me = s.user(uid);
                s.message(s(c, "replyUserId"), uid, 2, 3, obj("replyUserId", uid, "replyUserName", s(me, "nickName"), "avatarUrl", s(me, "avatarUrl"),
                        "babyAge", s.babyAge(uid), "materialId", r.bi("sourceId"), "parentId", r.bi("parentId"), "replyDate", s(c, "time"),
                        "replyContent", s(c, "content")));
            }
            return null;
        });
        s.on("POST", "comment/praise", r -> { s.praise(s.commentOf("generic", r.bi("commentId")), r.uid(), r.bi("type")); return null; });
    }

    private static List<JsonObject> knowledge(BackendServer s, Req r, java.util.function.Predicate<JsonObject> p) {
        String uid = r.guest();
        return s.where("knowledge", k -> i(k, "status") == 1 && p.test(k)).stream().map(k -> knowledge(s, k, uid)).collect(Collectors.toList());
    }

    private static JsonObject knowledge(BackendServer s, JsonObject k, String uid) {
        return copy(k, "isUserEnjoyed", s.liked("knowledge", uid, i(k, "id")), "enjoyNum", i(k, "enjoyNum") + s.enjoyCount("knowledge", i(k, "id")));
    }

    /** A topic with the avatars of the users who commented on it, newest first. */
    private static JsonObject topic(BackendServer s, JsonObject t) {
        List<String> avatars = s.topComments("generic", i(t, "id") + ":" + TOPIC_SOURCE).stream().map(c -> s(s.user(s(c, "userId")), "avatarUrl"))
                .distinct().limit(5).collect(Collectors.toList());
        return copy(t, "userAvatarList", arr(avatars));
    }

    private static List<JsonObject> articles(BackendServer s, java.util.function.Predicate<JsonObject> p) {
        return sorted(s.where("articles", p), desc("id")).stream().map(a -> article(s, a)).collect(Collectors.toList());
    }

    /** An article as the app gets it: its content is the address of its page (page/article/{id}). */
    private static JsonObject article(BackendServer s, JsonObject a) {
        return copy(a, "enjoyNum", i(a, "enjoyNum") + s.enjoyCount("article", i(a, "id")), "content", s.baseUrl() + "page/article/" + i(a, "id"));
    }

    /**
     * Region codes "province[,city[,area]]": an article without one is for everybody; otherwise it
     * shows when either code list starts the other (a city's article in its areas, a province's list
     * holding its cities' articles).
     */
    static boolean inRegion(String article, String asked) {
        if (article == null || asked == null || asked.isEmpty()) return true;
        return (asked + ",").startsWith(article + ",") || (article + ",").startsWith(asked + ",");
    }

    /** A generic comment (CommentInfo) with its replies as children. */
    private static JsonObject info(BackendServer s, JsonObject c, String viewer) {
        int id = i(c, "id");
        String[] t = s(c, "target").split(":");
        JsonObject from = s.user(s(c, "userId")), to = s(c, "replyUserId") == null ? null : s.find("users", "userId", s(c, "replyUserId"));
        JsonObject v = obj("id", id, "sourceId", Integer.parseInt(t[0]), "sourceType", Integer.parseInt(t[1]), "parentId", i(c, "parentId"),
                "fromUserId", s(from, "userId"), "fromUserName", s(from, "nickName"), "fromUserAvatar", s(from, "avatarUrl"),
                "toUserId", s(c, "replyUserId"), "toUserName", to == null ? null : s(to, "nickName"), "content", s(c, "content"), "pics", s(c, "pics"),
                "createTime", s(c, "time"), "praiseNum", s.praiseNum(id), "praised", s.praised(id, viewer), "isUserEnjoyed", s.praised(id, viewer),
                "enjoyNum", s.praiseNum(id), "followed", s.followed(viewer, s(from, "userId")), "babyAge", s.babyAge(s(from, "userId")));
        if (i(c, "rootId") == 0) put(v, "children", arr(s.replies(id).stream().map(x -> info(s, x, viewer)).collect(Collectors.toList())));
        return v;
    }
}
