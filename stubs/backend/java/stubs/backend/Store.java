// Stand-in for the app's backend and the Facebook Graph API (see Backend): the in-memory data both
// work on. Rows are JSON objects in named tables; reference data a real backend holds in its
// database comes from stubs/backend/seed.json. Test code only; public methods are for tests.
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.TimeZone;

/**
 * All access goes through this object's lock: the server runs each request holding it, and the
 * public methods take it too.
 */
public final class Store {

    private final File seedFile;
    private final Map<String, List<JsonObject>> tables = new LinkedHashMap<>();
    private final Map<String, Long> lastIds = new HashMap<>();
    final Map<String, String> otps = new HashMap<>();
    final Map<String, byte[]> files = new HashMap<>();
    final Random random = new SecureRandom();
    JsonObject seed;

    Store(File seedFile) {
        this.seedFile = seedFile;
        reset();
    }

    /** Back to the seed: every table holds only its reference rows again. */
    public synchronized void reset() {
        tables.clear();
        lastIds.clear();
        otps.clear();
        files.clear();
        graphIds = 100000000000000L;
        try {
            seed = JsonParser.parseString(new String(Files.readAllBytes(seedFile.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException("seed not readable: " + seedFile, e);
        }
        for (Map.Entry<String, JsonElement> e : seed.entrySet()) {
            if (!e.getValue().isJsonArray()) continue;
            for (JsonElement row : e.getValue().getAsJsonArray()) insert(e.getKey(), row.getAsJsonObject().deepCopy());
        }
    }

    // ---------------------------------------------------------------- tables

    List<JsonObject> table(String name) {
        return tables.computeIfAbsent(name, k -> new ArrayList<>());
    }

    /** Stores a copy-free row: gives it an id (unless it has one), created_at and updated_at. */
    JsonObject insert(String table, JsonObject row) {
        long id;
        if (row.has("id") && row.get("id").isJsonPrimitive() && row.get("id").getAsJsonPrimitive().isNumber()) {
            id = row.get("id").getAsLong();
        } else {
            id = lastIds.getOrDefault(table, 0L) + 1;
            row.addProperty("id", id);
        }
        lastIds.put(table, Math.max(id, lastIds.getOrDefault(table, 0L)));
        String now = now();
        if (!row.has("created_at")) row.addProperty("created_at", now);
        row.addProperty("updated_at", now);
        table(table).add(row);
        return row;
    }

    JsonObject find(String table, long id) {
        for (JsonObject r : table(table)) if (r.get("id").getAsLong() == id) return r;
        return null;
    }

    JsonObject require(String table, long id) {
        JsonObject r = find(table, id);
        if (r == null) throw Router.notFound();
        return r;
    }

    /** Rows whose key equals value (compared as text; a row's array value matches if it holds it). */
    List<JsonObject> where(String table, Object... keyValues) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject r : table(table)) if (matches(r, keyValues)) out.add(r);
        return out;
    }

    JsonObject first(String table, Object... keyValues) {
        for (JsonObject r : table(table)) if (matches(r, keyValues)) return r;
        return null;
    }

    static boolean matches(JsonObject r, Object... keyValues) {
        for (int i = 0; i < keyValues.length; i += 2) {
            Object v = keyValues[i + 1];
            if (v == null) continue;
            JsonElement e = r.get((String) keyValues[i]);
            if (!same(e, String.valueOf(v))) return false;
        }
        return true;
    }

    static boolean same(JsonElement e, String v) {
        if (e == null || e.isJsonNull()) return false;
        if (e.isJsonArray()) {
            for (JsonElement x : e.getAsJsonArray()) if (same(x, v)) return true;
            return false;
        }
        if (e.isJsonObject()) return e.getAsJsonObject().has("id") && same(e.getAsJsonObject().get("id"), v);
        return e.getAsString().equalsIgnoreCase(v) || numEq(e.getAsString(), v);
    }

    private static boolean numEq(String a, String b) {
        try {
            return Double.parseDouble(a) == Double.parseDouble(b);
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /** Copies the given non-null values onto the row (a null leaves the value) and stamps updated_at. */
    static JsonObject merge(JsonObject row, JsonObject changes) {
        for (Map.Entry<String, JsonElement> e : changes.entrySet()) {
            if (!e.getKey().equals("id") && !e.getValue().isJsonNull()) row.add(e.getKey(), e.getValue().deepCopy());
        }
        row.addProperty("updated_at", now());
        return row;
    }

    boolean delete(String table, long id) {
        return table(table).removeIf(r -> r.get("id").getAsLong() == id);
    }

    // ---------------------------------------------------------------- helpers

    static String now() {
        return iso(new Date());
    }

    static String iso(Date d) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        return f.format(d);
    }

    String token() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 32; i++) sb.append(Integer.toHexString(random.nextInt(16)));
        return sb.toString();
    }

    static long num(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        if (e == null || e.isJsonNull()) return 0;
        if (e.isJsonObject()) return num(e.getAsJsonObject(), "id");
        String s = e.getAsString().trim();
        if (s.isEmpty()) return 0;
        try {
            return Long.parseLong(s);
        } catch (NumberFormatException ex) {
            return (long) Double.parseDouble(s);
        }
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static JsonArray array(List<JsonObject> rows) {
        JsonArray a = new JsonArray();
        for (JsonObject r : rows) a.add(r);
        return a;
    }

    static JsonObject obj(Object... keyValues) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < keyValues.length; i += 2) o.add((String) keyValues[i], json(keyValues[i + 1]));
        return o;
    }

    static JsonElement json(Object v) {
        if (v == null) return JsonNull.INSTANCE;
        if (v instanceof JsonElement) return (JsonElement) v;
        if (v instanceof Number) return new JsonPrimitive((Number) v);
        if (v instanceof Boolean) return new JsonPrimitive((Boolean) v);
        if (v instanceof List) {
            JsonArray a = new JsonArray();
            for (Object x : (List<?>) v) a.add(json(x));
            return a;
        }
        return new JsonPrimitive(String.valueOf(v));
    }

    /** Keeps an uploaded file; returns the URL this server serves it at. */
    String saveFile(String filename, byte[] bytes) {
        String name = filename == null ? "" : filename;
        String ext = name.lastIndexOf('.') >= 0 ? name.substring(name.lastIndexOf('.')) : ".jpg";
        String hash = token();
        files.put(hash + ext, bytes);
        return "https://" + Backend.API_HOST + "/uploads/" + hash + ext;
    }

    /** A new random 4-digit OTP for a number or email; printed, which is its delivery here. */
    String sendOtp(String to) {
        String otp = String.valueOf(1000 + random.nextInt(9000));
        otps.put(to, otp);
        System.out.println("OTP for " + to + ": " + otp);
        return otp;
    }

    /**
     * A chat access token for an identity, shaped as the chat service's tokens are: a JWT whose
     * payload holds {"grants": {"identity": ...}}, signed with this server's key.
     */
    public String chatToken(String identity) throws Exception {
        java.util.Base64.Encoder b64 = java.util.Base64.getUrlEncoder().withoutPadding();
        long now = System.currentTimeMillis() / 1000;
        String header = b64.encodeToString("{\"typ\":\"JWT\",\"alg\":\"HS256\",\"cty\":\"twilio-fpa;v=1\"}".getBytes(StandardCharsets.UTF_8));
        JsonObject payload = obj("jti", "SKstandin-" + now, "iss", "SKstandin", "sub", "ACstandin", "iat", now, "exp", now + 3600,
                "grants", obj("identity", identity, "chat", obj("service_sid", "ISstandin")));
        String body = b64.encodeToString(payload.toString().getBytes(StandardCharsets.UTF_8));
        javax.crypto.Mac mac = javax.crypto.Mac.getInstance("HmacSHA256");
        mac.init(new javax.crypto.spec.SecretKeySpec(chatKey, "HmacSHA256"));
        return header + "." + body + "." + b64.encodeToString(mac.doFinal((header + "." + body).getBytes(StandardCharsets.UTF_8)));
    }

    /** The identity a chat access token of this server names, or null if not signed here or expired. */
    String chatIdentity(String token) throws Exception {
        String[] parts = token == null ? new String[0] : token.split("\\.");
        if (parts.length != 3) return null;
        javax.crypto.Mac mac = javax.crypto.Mac.getInstance("HmacSHA256");
        mac.init(new javax.crypto.spec.SecretKeySpec(chatKey, "HmacSHA256"));
        String signature = java.util.Base64.getUrlEncoder().withoutPadding().encodeToString(mac.doFinal((parts[0] + "." + parts[1]).getBytes(StandardCharsets.UTF_8)));
        if (!MessageDigest.isEqual(signature.getBytes(StandardCharsets.UTF_8), parts[2].getBytes(StandardCharsets.UTF_8))) return null;
        JsonObject payload = JsonParser.parseString(new String(java.util.Base64.getUrlDecoder().decode(parts[1]), StandardCharsets.UTF_8)).getAsJsonObject();
        if (num(payload, "exp") < System.currentTimeMillis() / 1000) return null;
        return str(payload.getAsJsonObject("grants"), "identity");
    }

    private final byte[] chatKey = new byte[32];

    {
        random.nextBytes(chatKey);
    }

    /** URL of an uploaded file (upload_file row id), or null. */
    String fileUrl(long uploadId) {
        JsonObject f = uploadId == 0 ? null : find("upload_file", uploadId);
        return f == null ? null : str(f, "url");
    }

    /** The upload_file record itself, or null. */
    JsonObject fileRecord(long uploadId) {
        return uploadId == 0 ? null : find("upload_file", uploadId);
    }

    /** The picture of a seed record (seed-*.png): a plain square in a colour taken from its name. */
    byte[] placeholderImage(String name) throws IOException {
        java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(96, 96, java.awt.image.BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = img.createGraphics();
        g.setColor(new java.awt.Color(0x808080 | (name.hashCode() & 0x7f7f7f)));
        g.fillRect(0, 0, 96, 96);
        g.dispose();
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        javax.imageio.ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    private long graphIds = 100000000000000L;

    /** A Graph object id (numeric text). */
    String graphId() {
        return String.valueOf(++graphIds);
    }

    // ---------------------------------------------------------------- for tests

    /** A Facebook user as the Graph stand-in knows it, reached with the given user access token. */
    public synchronized void addFacebookUser(String accessToken, String userId, String name, String email) {
        String[] names = name.split(" ", 2);
        insert("fb_users", obj("token", accessToken, "user_id", userId, "name", name, "first_name", names[0],
                "last_name", names.length > 1 ? names[1] : "", "email", email));
    }

    /** A page the Facebook user manages (listed by me/accounts), with its page access token. */
    public synchronized void addFacebookPage(String userId, String pageId, String name, String pageAccessToken) {
        insert("fb_pages", obj("user_id", userId, "page_id", pageId, "name", name, "access_token", pageAccessToken, "category", "Beauty Salon"));
    }

    /** The posts the Graph stand-in holds for a page (published and scheduled). */
    public synchronized List<JsonObject> facebookPosts(String pageId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject r : where("fb_posts", "page_id", pageId)) out.add(r.deepCopy());
        return out;
    }

    /** Copies of a table's rows (e.g. "customers", "bookings", "fb_posts"). */
    public synchronized List<JsonObject> rows(String table) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject r : table(table)) out.add(r.deepCopy());
        return out;
    }

    /** Changes a stored row as an admin would (e.g. the configured app version); returns a copy. */
    public synchronized JsonObject update(String table, long id, JsonObject values) {
        JsonObject row = find(table, id);
        merge(row, values);
        return row.deepCopy();
    }

    /** Adds a row as the backend would store it (an id is given unless set); returns a copy. */
    public synchronized JsonObject add(String table, JsonObject row) {
        return insert(table, row.deepCopy()).deepCopy();
    }

    /**
     * Marks an order paid at the payment gateway (a Razorpay order id or a Stripe payment request
     * id), as the gateway's confirmation would; the next verify call then activates the package.
     * Only tests do this. Returns false when no such order exists.
     */
    public synchronized boolean markPaid(String orderOrPaymentRequestId) {
        JsonObject tx = first("transactionhistories", "razorpay_order_id", orderOrPaymentRequestId);
        if (tx == null) tx = first("transactionhistories", "payment_request_id", orderOrPaymentRequestId);
        if (tx == null) return false;
        tx.addProperty("gateway_paid", true);
        return true;
    }

    /**
     * A booking as a customer makes it on the salon's booking page (the app itself only reads and
     * updates bookings): pending, for the given local time "yyyy-MM-dd HH:mm:ss", for the store's
     * services given, with a notification for the store. Returns a copy of the booking row.
     */
    public synchronized JsonObject addBooking(long storeId, long customerId, String localDateTime, long... storeServiceIds) {
        require("stores", storeId);
        JsonObject customer = require("customers", customerId);
        long amount = 0;
        for (long id : storeServiceIds) amount += num(require("storeservices", id), "price");
        JsonObject booking = insert("bookings", obj("store", storeId, "customer", customerId, "title", "Booking",
                "booking_date", iso(ApiRoutes.local(localDateTime)), "status", "pending", "description", "",
                "address", str(customer, "address"), "appointment_visit_type", "salon", "amount_paid", amount,
                "booking_action_date", null, "reply_comment", null));
        for (long id : storeServiceIds) insert("bookingservices", obj("booking", num(booking, "id"), "storeservice", id, "user", null));
        insert("pushnotifications", obj("store", storeId, "action", "Booking", "action_id", num(booking, "id"),
                "message", "New booking from " + str(customer, "name")));
        return booking.deepCopy();
    }

    /**
     * Registers a salon exactly as POST /userauthentication/register does (body keys of the app's
     * Registration.Request) and returns that route's answer; its "userInfo" is what a login leaves
     * in the app's preferences (token, user, brand and store ids).
     */
    public synchronized JsonObject registerSalon(JsonObject registrationRequest) {
        return ApiRoutes.register(this, registrationRequest.deepCopy()).deepCopy();
    }

    /** The OTP last sent to a mobile number or email, or null. */
    public synchronized String lastOtp(String numberOrEmail) {
        return otps.get(numberOrEmail);
    }
}
