/*
 * Backend stand-in (BackendServer) routes for the app server's listening side: song categories,
 * albums, themes and songs with favourites, play history and counts; materials (radio, listening
 * books, story albums, parenting 60-second videos, silk-bag articles) with their parts, favourites,
 * play history, comments and praise; the user's own sound recordings.
 */
package stubserver;

import static stubserver.BackendServer.*;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.LinkedHashMap;
import java.util.function.Predicate;
import java.util.stream.Collectors;

final class Media {
    private Media() { }

    static void routes(BackendServer s) {
        // ------------------------------------------------------------ songs and albums
        s.on("GET", "song/category/{}", r -> list(s.where("songCategories", c -> i(c, "type") == r.vi(0))));
        s.on("GET", "song/list/{}", r -> list(songs(s, s.need("songAlbums", "id", r.vi(0)))));
        s.on("GET", "song/album/{}", r -> album(s, s.need("songAlbums", "id", r.vi(0))));
        s.on("GET", "song/album/list", r -> page(r, albums(s, a -> (r.qo("songCategoryId") == null || i(a, "songCategoryId") == r.qi("songCategoryId"))
                && (r.qo("language") == null || i(a, "language") == r.qi("language")) && (r.qo("ageRange") == null || i(a, "ageRange") == r.qi("ageRange")),
                r.qi("sort") == 2 ? desc("id") : desc("totalPlayNum"))));
        s.on("GET", "song/album/list/{}", r -> page(r, albums(s, a -> i(a, "themeId") == r.vi(0), desc("totalPlayNum"))));
        s.on("GET", "song/album/listWithGroup", r -> {
            Map<Integer, List<JsonObject>> groups = new LinkedHashMap<>();
            for (JsonObject a : albums(s, a -> (r.qi("songCategoryId") <= 0 || i(a, "songCategoryId") == r.qi("songCategoryId"))
                    && (r.qo("language") == null || i(a, "language") == r.qi("language"))
                    && (r.qo("ageRange") == null || i(a, "ageRange") == r.qi("ageRange")), by("id")))
                groups.computeIfAbsent(i(a, "themeId"), k -> new java.util.ArrayList<>()).add(a);
            return list(groups.entrySet().stream().map(g -> obj("themeId", g.getKey(), "themeName", s(s.find("songThemes", "id", g.getKey()), "name"),
                    "totalNum", g.getValue().size(), "songAlbumList", arr(g.getValue()))).collect(Collectors.toList()));
        });
        s.on("GET", "song/album/item/{}", r -> album(s, s.need("songAlbums", "id", i(s.need("songs", "id", r.vi(0)), "songAlbumId"))));
        s.on("GET", "song/album/alsoListen/{}", r -> {
            JsonObject a0 = s.need("songAlbums", "id", r.vi(0));
            return list(albums(s, a -> i(a, "id") != i(a0, "id") && i(a, "songType") == i(a0, "songType"), desc("totalPlayNum")));
        });
        s.on("GET", "song/search", r -> page(r, s.where("songs", sg -> i(album(s, sg), "songType") == r.qi("songType") && has(s(sg, "name"), r.qs("content")))
                .stream().map(sg -> song(s, sg, r.guest())).collect(Collectors.toList())));
        s.on("POST", "song/enjoy", r -> { s.setEnjoy("song", r.uid(), i(s.need("songs", "id", r.bi("songId")), "id"), r.bi("type")); return null; });
        s.on("GET", "song/isEnjoy/{}", r -> obj("isUserEnjoyed", s.liked("song", r.guest(), i(s.need("songs", "id", r.vi(0)), "id"))));
        s.on("GET", "song/enjoy/list", r -> {
            String uid = r.uid();
            return page(r, s.enjoysOf("song", uid).stream().map(e -> s.need("songs", "id", i(e, "targetId")))
                    .filter(sg -> i(album(s, sg), "songType") == r.qi("songType"))
                    .map(sg -> copy(song(s, sg, uid), "enjoyId", i(s.enjoy("song", uid, i(sg, "id")), "id"))).collect(Collectors.toList()));
        });
        s.on("POST", "song/enjoy/delete", r -> { s.dropEnjoys("song", r.uid(), r.bints("enjoyIds")); return null; });
        s.on("POST", "song/incrPlayNum/{}", r -> { JsonObject sg = s.need("songs", "id", r.vi(0)); put(sg, "playNum", i(sg, "playNum") + 1); return null; });
        s.on("POST", "song/incrDownloadNum/{}", r -> { JsonObject sg = s.need("songs", "id", r.vi(0)); put(sg, "downloadNum", i(sg, "downloadNum") + 1); return null; });
        s.on("POST", "song/playlist/add", r -> {
            JsonObject sg = s.need("songs", "id", r.bi("songId"));
            String uid = r.guest();
            if (uid != null) history(s, "songPlays", uid, "songId", i(sg, "id"), 0, r.bi("playLen"), r.bi("totalLen") > 0 ? r.bi("totalLen") : i(sg, "lengthTime"));
            return null;
        });
        s.on("GET", "song/playlist", r -> {
            String uid = r.uid();
            return page(r, recent(s, "songPlays", uid).stream().filter(p -> i(album(s, s.need("songs", "id", i(p, "songId"))), "songType") == r.qi("songType"))
                    .map(p -> copy(song(s, s.need("songs", "id", i(p, "songId")), uid), "id", i(p, "id"), "songId", i(p, "songId"),
                            "progress", d(p, "progress"), "playTime", s(p, "playTime"))).collect(Collectors.toList()));
        });
        s.on("POST", "song/playlist/delete", r -> { drop(s, "songPlays", r.uid(), r.bints("playListIds")); return null; });

        // ------------------------------------------------------------ materials
        s.on("GET", "discover/queryByCtg", r -> page(r, mats(s, r, p -> i(p, "categoryId") == r.qi("categoryId")
                && (r.qi("type") <= 0 || i(p, "browseType") == r.qi("type")))));
        s.on("GET", "discover/searchMat", r -> page(r, mats(s, r, p -> i(p, "categoryId") == r.qi("categoryId") && has(s(p, "name"), r.qs("content")))));
        s.on("GET", "discover/radioBook", r -> page(r, mats(s, r, p -> i(p, "categoryId") == r.qi("categoryId"))));
        s.on("GET", "discover/childCare", r -> page(r, mats(s, r, p -> i(p, "categoryId") == 6)));
        s.on("GET", "discover/silkBag", r -> page(r, mats(s, r, p -> i(p, "categoryId") == 4)));
        s.on("GET", "mat/recommendedRead", r -> list(sorted(mats(s, r, p -> i(p, "categoryId") == 4), desc("playBrowseNum"))));
        s.on("GET", "mat/topArticle", r -> sorted(mats(s, r, p -> i(p, "categoryId") == 4 && (!p.has("districtId") || i(p, "districtId") == r.qi("districtId"))),
                desc("playBrowseNum")).stream().findFirst().orElseThrow(() -> fail(40001)));
        s.on("GET", "discover/storyAlbum", r -> page(r, mats(s, r, p -> i(p, "categoryId") == 2 && i(p, "browseType") == r.qi("type"))));
        s.on("GET", "discover/songMat", r -> page(r, s.where("subMaterials", m -> i(parent(s, m), "categoryId") == r.qi("categoryId")
                && i(m, "browseType") == r.qi("type")).stream().map(m -> sub(s, m, r.guest())).collect(Collectors.toList())));
        s.on("GET", "mat/queryById", r -> mat(s, s.need("materials", "id", r.qi("id")), r.guest()));
        s.on("GET", "mat/radioListenBook", r -> mat(s, s.need("materials", "id", r.qi("materialId")), r.guest()));
        s.on("GET", "mat/audioSubSet", r -> list(subs(s, r.qi("parentId"), r.guest())));
        s.on("GET", "mat/songOfAlbum", r -> list(subs(s, r.qi("parentId"), r.guest())));
        s.on("GET", "mat/songOrStory", r -> {
            JsonObject m = r.qi("subFlag") == 1 ? s.need("subMaterials", "materialId", r.qi("materialId"))
                    : s.where("subMaterials", x -> i(x, "parentId") == r.qi("materialId")).stream().findFirst().orElseThrow(() -> fail(40001));
            return sub(s, m, r.guest());
        });
        s.on("POST", "mat/browseCount", r -> {
            JsonObject m = item(s, r.bi("materialId"), r.bi("subFlag"));
            String f = m.has("parentId") ? "playNum" : "playBrowseNum";
            put(m, f, i(m, f) + 1);
            return null;
        });
        s.on("POST", "mat/incrDownloadNum", r -> { JsonObject m = item(s, r.bi("materialId"), r.bi("subFlag")); put(m, "downloadNum", i(m, "downloadNum") + 1); return null; });
        s.on("POST", "mat/editEnjoy", r -> { s.setEnjoy("mat", r.uid(), id(item(s, r.bi("materialId"), r.bi("subFlag"))), r.bi("enjoyType")); return null; });
        s.on("POST", "home/cancelMatEnjoy", r -> { s.dropEnjoys("mat", r.uid(), r.bints("meIds")); return null; });
        s.on("GET", "home/radioBookEnjoy", r -> page(r, likedMats(s, r.uid(), r.qi("categoryId"))));
        s.on("GET", "home/childCareEnjoy", r -> page(r, likedMats(s, r.uid(), 6)));
        s.on("GET", "home/silkBagEnjoy", r -> page(r, likedMats(s, r.uid(), 4)));
        s.on("POST", "mat/addPlayList", r -> {
            JsonObject m = item(s, r.bi("materialId"), r.bi("subFlag"));
            String uid = r.guest();
            if (uid != null) put(history(s, "matPlays", uid, "materialId", id(m), r.bi("subFlag"), r.bi("playLen"), r.bi("totalLen") > 0 ? r.bi("totalLen") : i(m, "lengthTime")),
                    "parentId", m.has("parentId") ? i(m, "parentId") : id(m), "categoryId", i(m.has("parentId") ? parent(s, m) : m, "categoryId"));
            return null;
        });
        s.on("GET", "home/queryPlayList", r -> page(r, recent(s, "matPlays", r.uid()).stream().filter(p -> i(p, "categoryId") == r.qi("categoryId")).map(p -> {
            JsonObject m = item(s, i(p, "materialId"), i(p, "subFlag"));
            return copy(p, "title", m.has("title") ? s(m, "title") : s(m, "name"), "coverPicUrl", s(m, "coverPicUrl"));
        }).collect(Collectors.toList())));
        s.on("POST", "home/deletePlayList", r -> { drop(s, "matPlays", r.uid(), r.bints("playListIds")); return null; });

        // ------------------------------------------------------------ material comments
        s.on("GET", "mat/queryMatComment", r -> {
            String uid = r.guest();
            return page(r, s.topComments("mat", thread(s, r.qi("matId"), r.qi("subFlag"))).stream().map(c -> s.threadView(c, uid)).collect(Collectors.toList()));
        });
        s.on("GET", "mat/queryByCommentId", r -> s.threadView(s.commentOf("mat", r.qi("commentId")), r.guest()));
        s.on("POST", "mat/addMatComment", r -> {
            String uid = r.uid();
            int parentId = r.bi("parentCommentId");
            // a reply joins its parent's thread, whatever material the app names
            JsonObject c = s.comment("mat", parentId == 0 ? thread(s, r.bi("materialId"), r.bi("subFlag")) : null, uid, parentId, r.bs("content"), r.bs("picSet"), null);
            if (parentId != 0) {
                String[] t = s(c, "target").split(":");
                JsonObject me = s.user(uid), m = item(s, Integer.parseInt(t[0]), Integer.parseInt(t[1]));
                JsonObject p = m.has("parentId") ? parent(s, m) : m;
                s.message(s(c, "replyUserId"), uid, 2, 3, obj("replyUserId", uid, "replyUserName", s(me, "nickName"), "avatarUrl", s(me, "avatarUrl"),
                        "babyAge", s.babyAge(uid), "materialId", id(m), "parentId", parentId, "categoryId", i(p, "categoryId"), "subFlag", Integer.parseInt(t[1]),
                        "materialCoverUrl", s(m, "coverPicUrl"), "replyDate", s(c, "time"), "replyContent", s(c, "content")));
            }
            return null;
        });
        s.on("POST", "mat/praiseMatComment", r -> { s.praise(s.commentOf("mat", r.bi("commentId")), r.uid(), r.bi("praiseType")); return null; });

        // ------------------------------------------------------------ own recordings
        s.on("POST", "mat/soundRecord", r -> {
            String uid = r.uid();
            s.t("sounds").add(obj("id", s.newId(), "userId", uid, "title", r.bs("name"), "audioUrl", r.need("audioUrl"), "coverPicUrl", r.bs("coverPicUrl"),
                    "lengthTime", r.bi("lengthTime"), "songId", r.bi("songId"), "soundType", r.bi("soundType"), "soundTime", now()));
            return null;
        });
        s.on("GET", "home/querySound", r -> {
            String uid = r.uid();
            List<JsonObject> l = s.where("sounds", x -> s(x, "userId").equals(uid) && i(x, "soundType") == r.qi("categoryId"));
            Collections.reverse(l);
            return page(r, l);
        });
        s.on("POST", "home/deleteSound", r -> { deleteSounds(s, r.uid(), r.bints("courseIds")); return null; });
        s.on("POST", "home/deleteSound/{}", r -> { deleteSounds(s, r.uid(), Collections.singletonList(r.vi(0))); return null; });
    }

    private static void deleteSounds(BackendServer s, String uid, List<Integer> ids) {
        List<JsonObject> l = s.where("sounds", x -> s(x, "userId").equals(uid) && ids.contains(i(x, "id")));
        if (l.isEmpty()) throw fail(40001);
        s.t("sounds").removeAll(l);
    }

    /** An album with its song count, total plays and theme name (OceanSongAlbumVo); a song gives its album. */
    private static JsonObject album(BackendServer s, JsonObject a) {
        if (a.has("songAlbumId")) a = s.need("songAlbums", "id", i(a, "songAlbumId"));
        int id = i(a, "id");
        List<JsonObject> sgs = s.where("songs", sg -> i(sg, "songAlbumId") == id);
        return copy(a, "songNum", sgs.size(), "totalPlayNum", sgs.stream().mapToInt(sg -> i(sg, "playNum")).sum(),
                "themeName", s(s.find("songThemes", "id", i(a, "themeId")), "name"));
    }

    private static List<JsonObject> albums(BackendServer s, Predicate<JsonObject> p, java.util.Comparator<JsonObject> order) {
        return sorted(s.t("songAlbums").stream().map(a -> album(s, a)).filter(p).collect(Collectors.toList()), order);
    }

    private static List<JsonObject> songs(BackendServer s, JsonObject a) {
        return s.where("songs", sg -> i(sg, "songAlbumId") == i(a, "id") && i(sg, "showStatus") == 1).stream().map(sg -> song(s, sg, null)).collect(Collectors.toList());
    }

    private static JsonObject song(BackendServer s, JsonObject sg, String uid) {
        return copy(sg, "songType", i(album(s, sg), "songType"), "isUserEnjoyed", s.liked("song", uid, i(sg, "id")));
    }

    private static int id(JsonObject m) { return m.has("parentId") ? i(m, "materialId") : i(m, "id"); }

    private static JsonObject parent(BackendServer s, JsonObject sub) { return s.need("materials", "id", i(sub, "parentId")); }

    /** A material by id: a part (subFlag 1) or a parent (0); a part id with subFlag 0 is still found. */
    private static JsonObject item(BackendServer s, int id, int subFlag) {
        JsonObject sub = s.find("subMaterials", "materialId", id), parent = s.find("materials", "id", id);
        JsonObject m = subFlag == 1 && sub != null || parent == null ? sub : parent;
        if (m == null) throw fail(40001);
        return m;
    }

    /**
     * The comment thread of a material: "id:1" for a part, "id:0" for a parent, as the counts read it
     * (the app sends subFlag 1 or 2 for either: 2 from a part's comments, 1 or 2 from a station or book).
     */
    private static String thread(BackendServer s, int id, int subFlag) {
        JsonObject m = item(s, id, subFlag);
        return id(m) + ":" + (m.has("parentId") ? 1 : 0);
    }

    /**
     * A parent material with the caller's like and the counts, under the names each list reads (OceanMaterialParent,
     * RadioListenBook, ChildCareEnjoy, StoryAlbum, SilkBag).
     */
    static JsonObject mat(BackendServer s, JsonObject p, String uid) {
        int id = i(p, "id");
        JsonObject e = s.enjoy("mat", uid, id);
        return copy(p, "materialId", id, "albumName", s(p, "name"), "title", s(p, "name"), "isUserEnjoyed", e != null ? 1 : 2,
                "enjoyId", e == null ? null : i(e, "id"), "enjoyNum", i(p, "enjoyNum") + s.enjoyCount("mat", id), "browseNum", i(p, "playBrowseNum"),
                "subNum", s.where("subMaterials", m -> i(m, "parentId") == id).size(), "subFlag", 0, "status", 1,
                "commentNum", s.topComments("mat", id + ":0").size(), "bookDetail", s.baseUrl() + "page/book/" + id);
    }

    private static List<JsonObject> mats(BackendServer s, Req r, Predicate<JsonObject> p) {
        String uid = r.guest();
        return s.where("materials", p).stream().map(m -> mat(s, m, uid)).collect(Collectors.toList());
    }

    /** A part of a material as the players read it (AudioSubSet, SongMaterial, OceanSong); a locked part (browseType 2) gives no media URL. */
    private static JsonObject sub(BackendServer s, JsonObject m, String uid) {
        int id = i(m, "materialId");
        boolean open = i(m, "browseType") == 1;
        return copy(m, "id", id, "name", s(m, "title"), "pic", s(m, "coverPicUrl"), "audioUrl", open ? s(m, "audioUrl") : "", "subFlag", 1,
                "categoryId", i(parent(s, m), "categoryId"), "songType", i(parent(s, m), "categoryId"), "showStatus", 1,
                "isUserEnjoyed", s.liked("mat", uid, id), "commentNum", s.topComments("mat", id + ":1").size());
    }

    private static List<JsonObject> subs(BackendServer s, int parentId, String uid) {
        s.need("materials", "id", parentId);
        return s.where("subMaterials", m -> i(m, "parentId") == parentId).stream().map(m -> sub(s, m, uid)).collect(Collectors.toList());
    }

    private static List<JsonElement> likedMats(BackendServer s, String uid, int categoryId) {
        return s.enjoysOf("mat", uid).stream().map(e -> s.find("materials", "id", i(e, "targetId")))
                .filter(p -> p != null && i(p, "categoryId") == categoryId).map(p -> mat(s, p, uid)).collect(Collectors.toList());
    }

    /** Records how far the user played an item (kept once per item, moved to the front). */
    private static JsonObject history(BackendServer s, String table, String uid, String field, int id, int subFlag, int playLen, int totalLen) {
        s.t(table).removeIf(p -> s(p, "userId").equals(uid) && i(p, field) == id && i(p, "subFlag") == subFlag);
        JsonObject row = obj("id", s.newId(), "userId", uid, field, id, "subFlag", subFlag, "playLen", playLen, "totalLen", totalLen,
                "progress", totalLen > 0 ? Math.min(1.0, (double) playLen / totalLen) : 0.0, "playTime", now());
        s.t(table).add(row);
        return row;
    }

    private static List<JsonObject> recent(BackendServer s, String table, String uid) {
        List<JsonObject> l = s.where(table, p -> s(p, "userId").equals(uid));
        Collections.reverse(l);
        return l;
    }

    private static void drop(BackendServer s, String table, String uid, List<Integer> ids) {
        if (ids.isEmpty()) throw fail(20001);
        s.t(table).removeIf(p -> s(p, "userId").equals(uid) && ids.contains(i(p, "id")));
    }
}
