// Stand-in for the Facebook Graph API (graph.facebook.com, graph-video.facebook.com), which can't
// be reached here: serves only the calls the app makes (me, me/accounts, page photo and video
// posts published or scheduled, scheduled_posts, publish now, reschedule, delete, batches) and
// keeps the posts it receives in the store's "fb_posts" table. Test code only.
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class GraphRoutes {

    private GraphRoutes() {
    }

    static void register(Router r, Store s) {
        r.fallback = req -> {
            Map<String, String> params = new LinkedHashMap<>(req.form);
            params.putAll(req.query);
            String[] segs = Router.split(req.path);
            if (segs.length == 0 && params.containsKey("batch")) return batch(s, params, req.parts);
            return one(s, req.method, segs, params, req.parts);
        };
    }

    /** One Graph call; errors come back as Graph error bodies with status 400. */
    private static Backend.Reply one(Store s, String method, String[] segs, Map<String, String> p, List<Backend.Part> parts) {
        try {
            return Backend.Reply.json(200, call(s, method, segs, p, parts));
        } catch (Router.Fail f) {
            return Backend.Reply.json(f.status, f.body);
        }
    }

    private static JsonElement call(Store s, String method, String[] segsIn, Map<String, String> p, List<Backend.Part> parts) {
        List<String> segs = new ArrayList<>(Arrays.asList(segsIn));
        if (!segs.isEmpty() && segs.get(0).matches("v\\d+\\.\\d+")) segs.remove(0);
        if ("delete".equalsIgnoreCase(p.get("method"))) method = "DELETE";
        String token = p.get("access_token");
        if (segs.isEmpty()) throw unknownPath("/");
        String node = segs.get(0), edge = segs.size() > 1 ? segs.get(1) : null;
        if (segs.size() > 2) throw unknownPath(String.join("/", segs));
        JsonObject user = token == null ? null : s.first("fb_users", "token", token);
        if ("me".equals(node)) {
            if (user == null) throw invalidToken();
            node = Store.str(user, "user_id");
        }
        if (edge == null) return object(s, method, node, user, token, p);
        if (method.equals("GET") && edge.equals("accounts")) {
            if (user == null || !node.equals(Store.str(user, "user_id"))) throw invalidToken();
            JsonArray data = new JsonArray();
            List<String> fields = fields(p, "access_token,category,name,tasks");
            for (JsonObject page : s.where("fb_pages", "user_id", node)) {
                // Every page is given the same five tasks, and all of the user's pages come back
                // in one answer. The Graph API instead reports the tasks the user actually holds
                // on each page and splits long lists into pages under a limit parameter, which
                // this stub ignores.
                JsonObject all = Store.obj("access_token", Store.str(page, "access_token"), "category", Store.str(page, "category"),
                        "name", Store.str(page, "name"), "id", Store.str(page, "page_id"), "tasks", Arrays.asList("ANALYZE", "ADVERTISE", "MODERATE", "CREATE_CONTENT", "MANAGE"));
                JsonObject item = new JsonObject();
                for (String f : fields) if (all.has(f)) item.add(f, all.get(f));
                data.add(item);
            }
            return Store.obj("data", data, "paging", paging(data));
        }
        JsonObject page = s.first("fb_pages", "page_id", node);
        if (page == null) throw unsupported(method, node);
        if (!Store.str(page, "access_token").equals(token)) {
            if (user == null && (token == null || s.first("fb_pages", "access_token", token) == null)) throw invalidToken();
            throw new Router.Fail(400, graphError("(#200) The user hasn't authorized the application to perform this action", "OAuthException", 200));
        }
        if (method.equals("GET") && edge.equals("scheduled_posts")) {
            JsonArray data = new JsonArray();
            List<String> fields = fields(p, "id,message,scheduled_publish_time");
            for (JsonObject post : s.where("fb_posts", "page_id", node, "published", false)) {
                if (post.has("scheduled_publish_time") && !post.get("scheduled_publish_time").isJsonNull()) data.add(view(post, fields));
            }
            return Store.obj("data", data, "paging", paging(data));
        }
        if (method.equals("POST") && (edge.equals("photos") || edge.equals("videos"))) {
            return publish(s, node, edge, p, parts);
        }
        throw unknownPath(String.join("/", segs));
    }

    /** GET, POST (update: publish now, reschedule, message) or DELETE on one post or on a user. */
    private static JsonElement object(Store s, String method, String id, JsonObject user, String token, Map<String, String> p) {
        if (user != null && id.equals(Store.str(user, "user_id")) && method.equals("GET")) {
            JsonObject me = new JsonObject();
            for (String f : fields(p, "id,name")) {
                String key = f.equals("id") ? "user_id" : f;
                if (user.has(key)) me.add(f, user.get(key));
            }
            return me;
        }
        JsonObject post = s.first("fb_posts", "post_id", id);
        if (post == null) post = s.first("fb_posts", "object_id", id);
        if (post == null) throw unsupported(method, id);
        JsonObject page = s.first("fb_pages", "page_id", Store.str(post, "page_id"));
        if (!Store.str(page, "access_token").equals(token)) {
            if (user == null && (token == null || s.first("fb_pages", "access_token", token) == null)) throw invalidToken();
            throw new Router.Fail(400, graphError("(#200) The user hasn't authorized the application to perform this action", "OAuthException", 200));
        }
        switch (method) {
            case "GET":
                return view(post, fields(p, "id,created_time,message"));
            case "DELETE":
                s.table("fb_posts").remove(post);
                return Store.obj("success", true);
            default:
                if (p.containsKey("message")) post.addProperty("message", p.get("message"));
                if ("true".equals(p.get("is_published"))) {
                    post.addProperty("published", true);
                    post.add("scheduled_publish_time", null);
                    post.addProperty("created_time", Store.now());
                } else if (p.containsKey("scheduled_publish_time")) {
                    if (post.get("published").getAsBoolean()) {
                        throw new Router.Fail(400, graphError("(#100) A published post can't be scheduled", "OAuthException", 100));
                    }
                    post.addProperty("scheduled_publish_time", futureTime(p.get("scheduled_publish_time")));
                }
                Store.merge(post, new JsonObject());
                return Store.obj("success", true);
        }
    }

    /** A page photo or video: published now, or kept unpublished (scheduled when a time is given). */
    private static JsonElement publish(Store s, String pageId, String edge, Map<String, String> p, List<Backend.Part> parts) {
        boolean published = !"false".equals(p.get("published"));
        String when = p.get("scheduled_publish_time");
        if (published && when != null && !when.equals("0")) {
            throw new Router.Fail(400, graphError("(#100) Published posts cannot be scheduled", "OAuthException", 100));
        }
        String picture = edge.equals("photos") ? p.get("url") : p.get("file_url");
        // The first uploaded part is used whatever its form field name, whereas the Graph API
        // reads an uploaded photo or video from the part named source.
        Backend.Part part = parts.isEmpty() ? null : parts.get(0);
        if (part != null) picture = s.saveFile(part.filename, part.bytes);
        if (picture == null || picture.isEmpty()) {
            throw new Router.Fail(400, graphError("(#324) Requires upload file", "OAuthException", 324));
        }
        String objectId = s.graphId(), postId = pageId + "_" + s.graphId();
        JsonObject post = Store.obj("page_id", pageId, "post_id", postId, "object_id", objectId,
                "type", edge.equals("photos") ? "photo" : "video", "published", published,
                "scheduled_publish_time", published || when == null ? null : futureTime(when),
                "message", edge.equals("photos") ? (p.containsKey("message") ? p.get("message") : p.get("caption")) : p.get("description"),
                "title", p.get("title"), "picture", picture, "created_time", Store.now());
        s.insert("fb_posts", post);
        return edge.equals("photos") ? Store.obj("id", objectId, "post_id", postId) : Store.obj("id", objectId);
    }

    /** A scheduled publish time (Unix seconds), which has to lie ahead. */
    private static long futureTime(String seconds) {
        long t = Long.parseLong(seconds);
        // This stub accepts any time after the current moment, while the Graph API rejects a
        // scheduled publish time less than ten minutes ahead.
        if (t * 1000 <= System.currentTimeMillis()) {
            throw new Router.Fail(400, graphError("(#100) The specified scheduled publish time is invalid.", "OAuthException", 100));
        }
        return t;
    }

    /** A batch: each entry runs as its own call; answers come back in order. */
    private static JsonElement batch(Store s, Map<String, String> top, List<Backend.Part> parts) {
        JsonArray out = new JsonArray();
        for (JsonElement e : JsonParser.parseString(top.get("batch")).getAsJsonArray()) {
            JsonObject entry = e.getAsJsonObject();
            String rel = Store.str(entry, "relative_url");
            Map<String, String> p = new LinkedHashMap<>();
            if (top.containsKey("access_token")) p.put("access_token", top.get("access_token"));
            int q = rel.indexOf('?');
            if (q >= 0) Backend.parseUrlEncoded(rel.substring(q + 1), p);
            if (entry.has("body")) Backend.parseUrlEncoded(Store.str(entry, "body"), p);
            List<Backend.Part> attached = new ArrayList<>();
            if (entry.has("attached_files")) {
                for (String name : Store.str(entry, "attached_files").split(",")) {
                    for (Backend.Part part : parts) if (name.equals(part.name)) attached.add(part);
                }
            }
            String method = Store.str(entry, "method") == null ? "GET" : Store.str(entry, "method").toUpperCase();
            // Each entry runs on its own in this stub. The Graph API honours name and depends_on
            // fields and resolves {result=...} references to an earlier entry's answer; none of
            // these are read here.
            Backend.Reply reply = one(s, method, Router.split(q >= 0 ? rel.substring(0, q) : rel), p, attached);
            // The headers list is left empty here, whereas the Graph API fills it with each
            // entry's response headers.
            out.add(Store.obj("code", reply.status, "headers", new JsonArray(),
                    "body", new String(reply.body, java.nio.charset.StandardCharsets.UTF_8)));
        }
        return out;
    }

    private static JsonObject view(JsonObject post, List<String> fields) {
        JsonObject o = new JsonObject();
        for (String f : fields) {
            JsonElement v = f.equals("id") ? post.get("post_id") : post.get(f);
            if (v != null && !v.isJsonNull()) o.add(f, v);
        }
        return o;
    }

    private static List<String> fields(Map<String, String> p, String defaults) {
        List<String> out = new ArrayList<>();
        out.add("id");
        String given = p.get("fields");
        for (String f : (given == null ? defaults : given).split(",")) {
            f = f.trim();
            if (!f.isEmpty() && !f.contains("=") && !out.contains(f)) out.add(f);
        }
        return out;
    }

    /** Cursors name the first and last item given, as the Graph API's do (base64 of their ids). */
    private static JsonObject paging(JsonArray data) {
        java.util.Base64.Encoder b64 = java.util.Base64.getEncoder();
        String first = data.size() == 0 ? "" : Store.str(data.get(0).getAsJsonObject(), "id");
        String last = data.size() == 0 ? "" : Store.str(data.get(data.size() - 1).getAsJsonObject(), "id");
        return Store.obj("cursors", Store.obj("before", b64.encodeToString(first.getBytes()), "after", b64.encodeToString(last.getBytes())));
    }

    static JsonObject graphError(String message, String type, int code) {
        // The fbtrace_id is the same fixed text for every error in this stub, while the Graph API
        // gives each failing request its own trace id.
        return Store.obj("error", Store.obj("message", message, "type", type, "code", code, "fbtrace_id", "AStandIn"));
    }

    private static Router.Fail invalidToken() {
        return new Router.Fail(400, graphError("Invalid OAuth access token.", "OAuthException", 190));
    }

    private static Router.Fail unknownPath(String path) {
        return new Router.Fail(400, graphError("Unknown path components: /" + path, "OAuthException", 2500));
    }

    private static Router.Fail unsupported(String method, String id) {
        return new Router.Fail(400, graphError("Unsupported " + method.toLowerCase() + " request. Object with ID '" + id
                + "' does not exist, cannot be loaded due to missing permissions, or does not support this operation.", "GraphMethodException", 100));
    }
}
