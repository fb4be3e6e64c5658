/*
 * One request to the backend stand-in (BackendServer): query, JSON body, path variables and the
 * caller found from the raw token in the Authorization header.
 */
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class Req {
    final Map<String, String> q;
    final JsonObject body;
    final String[] vars;
    private final BackendServer s;
    private final String token;

    Req(BackendServer s, Map<String, String> q, JsonObject body, String[] vars, String token) {
        this.s = s;
        this.q = q;
        this.body = body;
        this.vars = vars;
        this.token = token;
    }

    /** The caller's userId, or null for a guest (or an unknown token). */
    String guest() {
        String u = token == null ? null : s.tokens.get(token);
        JsonObject user = u == null ? null : s.find("users", "userId", u);
        return user == null || BackendServer.i(user, "cancelled") == 1 ? null : u;
    }

    /** The caller's userId; without a valid token the answer is HTTP 401 with code 10003. */
    String uid() {
        String u = guest();
        if (u == null) throw new BackendServer.Api(401, 10003, "登陆失效，请重新登陆");
        return u;
    }

    String token() { return token; }

    int qi(String k) {
        String v = q.get(k);
        return v == null || v.isEmpty() ? 0 : Integer.parseInt(v);
    }

    Integer qo(String k) {
        String v = q.get(k);
        return v == null || v.isEmpty() ? null : Integer.valueOf(v);
    }

    String qs(String k) { return q.get(k); }

    int bi(String k) { return BackendServer.i(body, k); }

    String bs(String k) { return BackendServer.s(body, k); }

    /** A required body string; missing or empty answers 20001. */
    String need(String k) {
        String v = bs(k);
        if (v == null || v.trim().isEmpty()) throw BackendServer.fail(20001);
        return v.trim();
    }

    List<Integer> bints(String k) {
        List<Integer> l = new ArrayList<>();
        if (body.has(k) && body.get(k).isJsonArray()) for (JsonElement e : body.getAsJsonArray(k)) l.add(e.getAsInt());
        return l;
    }

    List<String> bstrs(String k) {
        List<String> l = new ArrayList<>();
        if (body.has(k) && body.get(k).isJsonArray()) for (JsonElement e : body.getAsJsonArray(k)) l.add(e.getAsString());
        return l;
    }

    int vi(int k) { return Integer.parseInt(vars[k]); }
}
