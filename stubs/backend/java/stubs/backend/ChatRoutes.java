// Stand-in for Twilio's chat service (chat.twilio.com, see Backend), which can't be reached here:
// the channels, members and messages the app's chat client (stubs/main/java/com/twilio/chat) reads
// and writes, kept in this server's store. Every call carries the access token the app's backend
// issued (GET /getToken) as "Authorization: Bearer"; its signature names the caller's identity.
// Test code only; it never ships in the app.
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;

import static stubs.backend.Store.obj;
import static stubs.backend.Store.str;

final class ChatRoutes {

    private static final String CHANNELS = "/v2/Services/{service}/Channels";

    private ChatRoutes() {
    }

    static void register(Router r, Store s) {
        r.get(CHANNELS + "/{channel}", q -> {
            identity(s, q);
            return channel(s, q);
        });
        r.post(CHANNELS, q -> {
            String me = identity(s, q), service = q.pathVars.get("service"), name = q.param("UniqueName");
            if (name != null && s.first("chat_channels", "service", service, "unique_name", name) != null) {
                throw fail(409, "Channel with provided unique name already exists");
            }
            JsonObject c = s.insert("chat_channels", obj("service", service, "unique_name", name,
                    "type", "private".equalsIgnoreCase(q.param("Type")) ? "private" : "public", "created_by", me, "members", new JsonArray()));
            c.addProperty("sid", "CH" + c.get("id").getAsLong());
            return c;
        });
        r.post(CHANNELS + "/{channel}/Members", q -> {
            String me = identity(s, q);
            JsonObject c = channel(s, q);
            if (Store.same(c.get("members"), me)) throw fail(409, "Member already exists");
            if ("private".equals(str(c, "type")) && !me.equals(str(c, "created_by"))) throw fail(403, "User unauthorized to join channel");
            c.getAsJsonArray("members").add(me);
            Store.merge(c, new JsonObject());
            return obj("channel_sid", c.get("sid"), "identity", me);
        });
        r.get(CHANNELS + "/{channel}/Messages", q -> {
            JsonObject c = member(s, q);
            List<JsonObject> rows = s.where("chat_messages", "channel_sid", str(c, "sid"));
            // After: only the messages with a greater id, for a client asking for new ones.
            if (q.q("After") != null) rows.removeIf(m -> m.get("id").getAsLong() <= Long.parseLong(q.q("After")));
            int count = q.q("PageSize") == null ? rows.size() : Integer.parseInt(q.q("PageSize"));
            JsonArray out = new JsonArray();
            for (JsonObject m : rows.subList(Math.max(0, rows.size() - Math.max(0, count)), rows.size())) out.add(m);
            return obj("messages", out);
        });
        r.post(CHANNELS + "/{channel}/Messages", q -> {
            JsonObject c = member(s, q);
            return s.insert("chat_messages", obj("channel_sid", str(c, "sid"), "author", identity(s, q), "body", q.param("Body")));
        });
    }

    /** The channel named in the path by unique name or sid; 404 when missing. */
    private static JsonObject channel(Store s, Backend.Req q) {
        String service = q.pathVars.get("service"), channel = q.pathVars.get("channel");
        JsonObject c = s.first("chat_channels", "service", service, "unique_name", channel);
        if (c == null) c = s.first("chat_channels", "service", service, "sid", channel);
        if (c == null) throw fail(404, "Channel not found");
        return c;
    }

    private static JsonObject member(Store s, Backend.Req q) throws Exception {
        String me = identity(s, q);
        JsonObject c = channel(s, q);
        if (!Store.same(c.get("members"), me)) throw fail(403, "User not member of channel");
        return c;
    }

    private static String identity(Store s, Backend.Req q) throws Exception {
        String identity = s.chatIdentity(q.bearer());
        if (identity == null) throw fail(401, "Invalid access token");
        return identity;
    }

    private static Router.Fail fail(int status, String message) {
        return new Router.Fail(status, Router.error(status, status == 404 ? "Not Found" : "Chat error", message));
    }
}
