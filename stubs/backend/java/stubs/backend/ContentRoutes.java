// Stand-in for the app's backend (see Backend): reference lists (countries, service types and
// services, icons, permissions, FAQs, help videos, SMS templates, home page messages,
// notifications) and the marketing routes (creatives, tags, frames, videos, shares and share
// counts, Facebook page of the brand, promotional SMS). Premium creatives are the creatives that
// carry tags (GET /tags); frames and videos have tables of their own. Test code only; it never ships in the app.
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;

import static stubs.backend.ApiRoutes.status;
import static stubs.backend.Store.num;
import static stubs.backend.Store.obj;
import static stubs.backend.Store.str;

final class ContentRoutes {

    private ContentRoutes() {
    }

    static void register(Router r, Store s) {
        // ------------------------------------------------------------ reference lists
        r.get("/countries", q -> list(s, "countries", q, "industrytype"));
        r.get("/faqs", q -> list(s, "faqs", q, "industrytype", "country"));
        r.get("/help-videos", q -> list(s, "help-videos", q, "industrytype", "country"));
        r.get("/modulepermissions", q -> list(s, "modulepermissions", q, "industrytype"));
        r.get("/smstemplates", q -> list(s, "smstemplates", q, "servicetype"));
        r.get("/servicetypes", q -> {
            JsonArray out = new JsonArray();
            for (JsonObject t : s.where("servicetypes", "industrytype", q.q("industrytype"), "country", q.q("country"))) {
                JsonObject v = ApiRoutes.serviceType(s, t);
                v.addProperty("image_thumbnail", s.fileUrl(num(t, "image_id")));
                out.add(v);
            }
            return out;
        });
        r.get("/services", q -> {
            JsonArray out = new JsonArray();
            for (JsonObject sv : s.where("services", "industrytype", q.q("industrytype"), "country", q.q("country"), "servicetype", q.q("servicetype"))) {
                out.add(ApiRoutes.service(s, sv));
            }
            return out;
        });
        r.get("/serviceicons", q -> {
            JsonArray out = new JsonArray();
            for (JsonObject i : s.table("serviceicons")) out.add(obj("id", num(i, "id"), "image_id", num(i, "image_id"), "image", s.fileUrl(num(i, "image_id"))));
            return out;
        });
        r.get("/homepagemessages", q -> {
            JsonObject found = null;
            for (JsonObject m : s.table("homepagemessages")) {
                boolean forStore = !m.has("stores") || m.getAsJsonArray("stores").size() == 0 || Store.same(m.get("stores"), q.q("stores"));
                if (forStore && m.get("active").getAsBoolean()) found = m;
            }
            return obj("status", found != null, "data", found == null ? null : obj("title", str(found, "title"), "message", str(found, "message")));
        });
        r.get("/pushnotifications", q -> {
            List<JsonObject> rows = s.where("pushnotifications", "store", q.q("stores"));
            rows.sort(Comparator.comparing((JsonObject n) -> num(n, "id")).reversed());
            return Store.array(rows);
        });

        // ------------------------------------------------------------ creatives
        r.get("/creatives", q -> creatives(s, q, false));
        r.get("/creatives/autoPostCreatives", q -> creatives(s, q, true));
        r.get("/tags", q -> {
            JsonArray out = new JsonArray();
            for (JsonObject c : s.where("creatives", "packages", q.q("package"))) {
                if (c.getAsJsonArray("tags").size() > 0) out.add(premium(s, c, q.q("brand")));
            }
            return out;
        });
        r.get("/tags/{id}", q -> premium(s, s.require("creatives", q.id()), q.q("brand")));
        r.get("/frames", q -> {
            JsonArray out = new JsonArray();
            for (JsonObject f : s.where("frames", "packages", q.q("package"))) out.add(media(s, f, q.q("brand")));
            return out;
        });
        r.get("/frames/{id}", q -> media(s, s.require("frames", q.id()), null));
        r.get("/videos", q -> {
            JsonArray out = new JsonArray();
            for (JsonObject v : s.where("videos", "packages", q.q("package"))) out.add(media(s, v, q.q("brand")));
            return out;
        });
        r.post("/sharedcreatives", q -> {
            JsonObject b = q.json();
            if (s.find("creatives", num(b, "creative")) == null) throw Router.badRequest("Unknown creative " + str(b, "creative"));
            return s.insert("sharedcreatives", obj("brand", num(b, "brand"), "creative", num(b, "creative"), "store_id", num(b, "store_id")));
        });
        r.get("/sharedcreatives", q -> {
            List<JsonObject> rows = s.where("sharedcreatives", "brand", q.q("brand"));
            rows.sort(Comparator.comparing((JsonObject n) -> num(n, "id")).reversed());
            int start = q.q("_start") == null ? 0 : Integer.parseInt(q.q("_start"));
            int limit = q.q("_limit") == null ? rows.size() : Integer.parseInt(q.q("_limit"));
            JsonArray data = new JsonArray();
            for (int i = start; i < rows.size() && (limit < 0 || i < start + limit); i++) {
                JsonObject row = rows.get(i).deepCopy();
                row.add("creative", creative(s, s.find("creatives", num(row, "creative"))));
                row.addProperty("engagements", s.where("sharedcreativeengagements", "sharedcreative", num(row, "id")).size());
                data.add(row);
            }
            return obj("status", true, "count", rows.size(), "data", data);
        });
        r.post("/sharedcreativeengagements", q -> s.insert("sharedcreativeengagements", q.json().deepCopy()));

        // ------------------------------------------------------------ share counts against the package's limits
        r.get("/socialmediasharelogs", q -> permission(s, Long.parseLong(q.q("store")), q.q("type")));
        r.post("/socialmediasharelogs/updatecount", q -> {
            JsonObject b = q.json();
            long store = num(b, "store") != 0 ? num(b, "store") : num(b, "store_id");
            s.require("stores", store);
            String type = null;
            long by = 0;
            // The body names the kind by a key ("video_count": 1) or by a value ("type": "video").
            for (Map.Entry<String, JsonElement> e : b.entrySet()) {
                if (e.getKey().toLowerCase().startsWith("store") || !e.getValue().isJsonPrimitive()) continue;
                boolean number = e.getValue().getAsJsonPrimitive().isNumber();
                String k = (e.getKey() + " " + (number ? "" : e.getValue().getAsString())).toLowerCase();
                type = k.contains("video") ? "video" : k.contains("frame") ? "frame" : k.contains("creative") ? "creative" : type;
                if (number) by = e.getValue().getAsLong();
            }
            if (type == null) throw Router.badRequest("No count given");
            JsonObject log = shareLog(s, store);
            log.addProperty(type + "_day_count", num(log, type + "_day_count") + by);
            log.addProperty(type + "_month_count", num(log, type + "_month_count") + by);
            Store.merge(log, new JsonObject());
            return permission(s, store, type);
        });
        r.post("/socialmediasharelogs/resetcount", q -> {
            long store = num(q.json(), "store");
            s.require("stores", store);
            JsonObject log = shareLog(s, store);
            for (String t : new String[]{"creative", "frame", "video"}) {
                log.addProperty(t + "_day_count", 0);
                log.addProperty(t + "_month_count", 0);
            }
            Store.merge(log, obj("month", month(new Date())));
            return permission(s, store, null);
        });

        // ------------------------------------------------------------ the brand's Facebook page
        r.post("/brands/saveFbData", q -> {
            JsonObject b = q.json();
            long id = num(b, "brand") != 0 ? num(b, "brand") : num(b, "brand_id") != 0 ? num(b, "brand_id") : num(b, "id");
            JsonObject brand = s.require("brands", id);
            JsonObject changes = b.deepCopy();
            for (String k : new String[]{"brand", "brand_id", "id"}) changes.remove(k);
            Store.merge(brand, changes);
            return status(true, "Facebook page saved", "data", ApiRoutes.brandView(s, brand));
        });

        // ------------------------------------------------------------ promotional SMS
        r.get("/storesmsdetails", q -> {
            JsonObject row = s.first("storesmsdetails", "store", q.q("store"));
            if (row == null) throw Router.notFound();
            JsonObject out = row.deepCopy();
            out.add("store", s.find("stores", num(row, "store")));
            return out;
        });
        r.get("/smstemplateshistories", q -> {
            List<JsonObject> rows = s.where("smstemplateshistories", "store_id", q.q("store_id"));
            rows.sort(Comparator.comparing((JsonObject n) -> num(n, "id")).reversed());
            return Store.array(rows);
        });
        r.post("/smstemplates/sendBulkSMS", q -> {
            JsonObject b = q.json();
            String message = str(b, "message");
            if (message == null || message.trim().isEmpty()) return status(false, "Message can not be empty");
            List<String> numbers = new ArrayList<>();
            for (String n : String.valueOf(str(b, "mobile")).split(",")) if (!n.trim().isEmpty() && !n.trim().equals("null")) numbers.add(n.trim());
            if (numbers.isEmpty()) return status(false, "Add atleast one contact");
            JsonObject credits = s.first("storesmsdetails", "store", str(b, "store_id"));
            if (credits == null) return status(false, "SMS credits not found for this salon");
            long perMessage = Math.max(1, (message.length() + 159) / 160), needed = perMessage * numbers.size();
            if (num(credits, "sms_available") < needed) return status(false, "Insufficient SMS credits");
            Store.merge(credits, obj("sms_available", num(credits, "sms_available") - needed, "sms_sent", num(credits, "sms_sent") + needed));
            s.insert("smstemplateshistories", obj("mobile", String.join(",", numbers), "store_id", num(b, "store_id"),
                    "smstemplate_id", num(b, "smstemplate_id"), "sms_credits_amount", needed, "templates_details", message,
                    "sms_number_count", numbers.size()));
            // No SMS goes to any phone: each number and the text are only printed to standard
            // output. The credits and the history still change, and the answer still says the
            // messages will be delivered.
            for (String n : numbers) System.out.println("SMS to " + n + ": " + message);
            return status(true, "Messages will be delivered shortly");
        });
    }

    // ================================================================ rules

    /** Rows of a reference table matching the query values given for the named keys. */
    private static JsonArray list(Store s, String table, Backend.Req q, String... keys) {
        Object[] kv = new Object[keys.length * 2];
        for (int i = 0; i < keys.length; i++) {
            kv[2 * i] = keys[i];
            kv[2 * i + 1] = q.q(keys[i]);
        }
        JsonArray out = new JsonArray();
        for (JsonObject row : s.where(table, kv)) {
            JsonObject v = row.deepCopy();
            if (row.has("image_id")) v.addProperty("image", s.fileUrl(num(row, "image_id")));
            out.add(v);
        }
        return out;
    }

    /** Creatives open to the package, newest first; for auto-post, only those the brand hasn't shared. */
    private static JsonArray creatives(Store s, Backend.Req q, boolean notShared) {
        List<JsonObject> rows = s.where("creatives", "packages", q.q("package"));
        rows.sort(Comparator.comparing((JsonObject n) -> num(n, "id")).reversed());
        int limit = q.q("_limit") == null ? rows.size() : Integer.parseInt(q.q("_limit"));
        JsonArray out = new JsonArray();
        for (JsonObject c : rows) {
            if (limit >= 0 && out.size() >= limit) break;
            if (notShared && s.first("sharedcreatives", "brand", q.q("brand"), "creative", num(c, "id")) != null) continue;
            JsonObject v = creative(s, c);
            v.addProperty("is_shared", q.q("brand") != null && s.first("sharedcreatives", "brand", q.q("brand"), "creative", num(c, "id")) != null);
            out.add(v);
        }
        return out;
    }

    static JsonObject creative(Store s, JsonObject c) {
        if (c == null) return null;
        JsonObject v = c.deepCopy();
        v.addProperty("image_url", s.fileUrl(num(c, "image_id")));
        return v;
    }

    /** A premium creative (one with tags) with its tag titles, marked shared for the brand. */
    private static JsonObject premium(Store s, JsonObject c, String brand) {
        JsonObject v = creative(s, c);
        JsonArray titles = new JsonArray();
        for (JsonElement id : c.getAsJsonArray("tags")) {
            JsonObject t = s.find("tags", id.getAsLong());
            if (t != null) titles.add(str(t, "title"));
        }
        v.add("tag_titles", titles);
        v.addProperty("is_shared", brand != null && s.first("sharedcreatives", "brand", brand, "creative", num(c, "id")) != null);
        return v;
    }

    /** A frame or video with its file's address. */
    private static JsonObject media(Store s, JsonObject m, String brand) {
        JsonObject v = m.deepCopy();
        v.addProperty("image_url", s.fileUrl(num(m, "image_id")));
        if (m.has("video_id")) v.addProperty("video_url", s.fileUrl(num(m, "video_id")));
        return v;
    }

    /** The store's share counters; day counters start again on a new day, month ones on a new month. */
    private static JsonObject shareLog(Store s, long store) {
        JsonObject log = s.first("socialmediasharelogs", "store", store);
        if (log == null) log = s.insert("socialmediasharelogs", obj("store", store, "day", ApiRoutes.day(new Date()), "month", month(new Date())));
        if (!ApiRoutes.day(new Date()).equals(str(log, "day"))) {
            for (String t : new String[]{"creative", "frame", "video"}) log.addProperty(t + "_day_count", 0);
            log.addProperty("day", ApiRoutes.day(new Date()));
        }
        if (!month(new Date()).equals(str(log, "month"))) {
            for (String t : new String[]{"creative", "frame", "video"}) log.addProperty(t + "_month_count", 0);
            log.addProperty("month", month(new Date()));
        }
        for (String t : new String[]{"creative", "frame", "video"}) {
            if (!log.has(t + "_day_count")) log.addProperty(t + "_day_count", 0);
            if (!log.has(t + "_month_count")) log.addProperty(t + "_month_count", 0);
        }
        return log;
    }

    /** Whether the store may share one more of the type under its package's limits, with the counts. */
    private static JsonObject permission(Store s, long store, String type) {
        JsonObject log = shareLog(s, store), pack = BillingRoutes.currentPackage(s, store);
        String t = type == null ? "creative" : type.toLowerCase().contains("video") ? "video" : type.toLowerCase().contains("frame") ? "frame" : "creative";
        long dayLimit = num(pack, t.equals("video") ? "daily_video_limit" : t.equals("frame") ? "daily_custom_creative_limit" : "daily_creative_limit");
        boolean basic = "basic".equalsIgnoreCase(str(pack, "package_type"));
        long monthLimit = t.equals("creative") && basic ? num(pack, "monthly_creative_limit") : -1;
        long day = num(log, t + "_day_count"), month = num(log, t + "_month_count");
        boolean ok = day < dayLimit && (monthLimit < 0 || month < monthLimit);
        JsonObject out = status(ok, ok ? "You can share" : "You have reached your sharing limit");
        out.add("data", obj("type", t, "daily_count", day, "monthly_count", month, "daily_limit", dayLimit, "monthly_limit", monthLimit));
        return out;
    }

    private static String month(Date d) {
        Calendar c = Calendar.getInstance();
        c.setTime(d);
        return c.get(Calendar.YEAR) + "-" + (c.get(Calendar.MONTH) + 1);
    }
}
