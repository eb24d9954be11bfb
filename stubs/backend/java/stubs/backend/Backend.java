// Stand-in for the app's backend (https://api.backend.example/), for the Facebook Graph API
// (graph.facebook.com, graph-video.facebook.com) and for Twilio's chat service (chat.twilio.com,
// see ChatRoutes), which can't be reached here: an HTTPS server on
// 127.0.0.1:443 that the test JVM reaches through stubs/hosts and the stand-in certificate in
// stubs/cert. Test code only; it never ships in the app. Requests are routed by Host header.
package stubs.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.GZIPInputStream;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * One server per JVM. {@link #start()} and {@link #stop()} are idempotent; {@link #store()} is the
 * in-memory data the server works on (tests read it and use its test methods). Files are looked up
 * under the directory of the system property {@code stubs.dir}, else {@code stubs/} under the
 * working directory (the project root under Maven).
 */
public final class Backend {

    public static final String API_HOST = "api.backend.example";
    public static final String GRAPH_HOST = "graph.facebook.com";
    public static final String GRAPH_VIDEO_HOST = "graph-video.facebook.com";
    public static final String CHAT_HOST = "chat.twilio.com";
    static final String PASSWORD = "standin";
    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    private static HttpsServer server;
    private static ExecutorService executor;
    private static Store store;
    private static Router api, graph, chat;

    private Backend() {
    }

    public static synchronized void start() {
        if (server != null) return;
        try {
            AndroidHttps.install();
            if (store == null) store = new Store(new File(stubsDir(), "backend/seed.json"));
            api = new Router();
            ApiRoutes.register(api, store);
            ContentRoutes.register(api, store);
            BillingRoutes.register(api, store);
            graph = new Router();
            GraphRoutes.register(graph, store);
            chat = new Router();
            ChatRoutes.register(chat, store);
            HttpsServer s = HttpsServer.create(new InetSocketAddress(System.getProperty("stubs.address", "127.0.0.1"), 443), 0);
            s.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
            s.createContext("/", Backend::handle);
            executor = Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "stand-in-backend");
                t.setDaemon(true);
                return t;
            });
            s.setExecutor(executor);
            s.start();
            server = s;
        } catch (Exception e) {
            throw new IllegalStateException("backend stand-in could not start", e);
        }
    }

    public static synchronized void stop() {
        if (server == null) return;
        server.stop(0);
        executor.shutdownNow();
        server = null;
    }

    public static synchronized boolean isRunning() {
        return server != null;
    }

    /** The data the server works on; made (with its seed) on first use. */
    public static synchronized Store store() {
        if (store == null) store = new Store(new File(stubsDir(), "backend/seed.json"));
        return store;
    }

    /** Drops everything the server has stored and starts again from the seed (between tests). */
    public static synchronized void reset() {
        store().reset();
    }

    /** Standalone run: {@code java -cp ... stubs.backend.Backend} serves until killed. */
    public static void main(String[] args) throws InterruptedException {
        start();
        System.out.println("backend stand-in on https://127.0.0.1:443 (" + API_HOST + ", " + GRAPH_HOST + ", " + GRAPH_VIDEO_HOST + ", " + CHAT_HOST + ")");
        Thread.currentThread().join();
    }

    static File stubsDir() {
        String dir = System.getProperty("stubs.dir");
        return dir != null ? new File(dir) : new File(System.getProperty("user.dir"), "stubs");
    }

    private static SSLContext sslContext() throws Exception {
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(new File(stubsDir(), "cert/backend.p12"))) {
            ks.load(in, PASSWORD.toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, PASSWORD.toCharArray());
        SSLContext ctx = SSLContext.getInstance("TLS");
        ctx.init(kmf.getKeyManagers(), null, null);
        return ctx;
    }

    private static void handle(HttpExchange ex) throws IOException {
        Reply reply;
        try {
            String host = String.valueOf(ex.getRequestHeaders().getFirst("Host")).replaceFirst(":\\d+$", "");
            Req req = Req.read(ex);
            synchronized (store) {
                // Both Facebook hosts share one route table here, so a path registered for
                // graph.facebook.com also answers on graph-video.facebook.com, which Facebook runs
                // as a separate host; any other Host value, or none at all (String.valueOf turns a
                // missing header into "null"), falls through to the app backend's routes.
                reply = host.equals(GRAPH_HOST) || host.equals(GRAPH_VIDEO_HOST) ? graph.dispatch(req)
                        : host.equals(CHAT_HOST) ? chat.dispatch(req) : api.dispatch(req);
            }
        } catch (Exception e) {
            e.printStackTrace();
            reply = Reply.json(500, Router.error(500, "Internal Server Error", String.valueOf(e)));
        }
        ex.getResponseHeaders().set("Content-Type", reply.contentType);
        byte[] body = reply.body;
        ex.sendResponseHeaders(reply.status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    /** One uploaded part of a multipart body. */
    public static final class Part {
        public final String name, filename, contentType;
        public final byte[] bytes;

        Part(String name, String filename, String contentType, byte[] bytes) {
            this.name = name;
            this.filename = filename;
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    /** A request as the handlers see it: query, form fields and parts, JSON body, path values. */
    static final class Req {
        String method, path;
        final Map<String, String> query = new LinkedHashMap<>();
        final Map<String, String> form = new LinkedHashMap<>();
        final List<Part> parts = new ArrayList<>();
        final Map<String, String> pathVars = new LinkedHashMap<>();
        JsonElement body;
        String authorization;

        static Req read(HttpExchange ex) throws IOException {
            Req r = new Req();
            r.method = ex.getRequestMethod().toUpperCase();
            r.path = ex.getRequestURI().getRawPath();
            r.authorization = ex.getRequestHeaders().getFirst("Authorization");
            parseUrlEncoded(ex.getRequestURI().getRawQuery(), r.query);
            byte[] raw = readAll(ex.getRequestBody());
            if (raw.length > 0 && "gzip".equalsIgnoreCase(ex.getRequestHeaders().getFirst("Content-Encoding"))) {
                raw = readAll(new GZIPInputStream(new ByteArrayInputStream(raw)));
            }
            String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            if (raw.length > 0) {
                if (type.startsWith("multipart/")) {
                    parseMultipart(raw, type, r);
                } else if (type.startsWith("application/x-www-form-urlencoded")) {
                    parseUrlEncoded(new String(raw, StandardCharsets.UTF_8), r.form);
                } else {
                    r.body = JsonParser.parseString(new String(raw, StandardCharsets.UTF_8));
                }
            }
            return r;
        }

        /** Body as an object (an empty one when none came). */
        JsonObject json() {
            return body != null && body.isJsonObject() ? body.getAsJsonObject() : new JsonObject();
        }

        String q(String key) {
            return query.get(key);
        }

        /** Query value, else form value. */
        String param(String key) {
            String v = query.get(key);
            return v != null ? v : form.get(key);
        }

        long id() {
            return Long.parseLong(pathVars.get("id"));
        }

        Part part() {
            return parts.isEmpty() ? null : parts.get(0);
        }

        String bearer() {
            return authorization != null && authorization.startsWith("Bearer ") ? authorization.substring(7).trim() : null;
        }
    }

    /** Status, content type and bytes of an answer. */
    static final class Reply {
        final int status;
        final String contentType;
        final byte[] body;

        Reply(int status, String contentType, byte[] body) {
            this.status = status;
            this.contentType = contentType;
            this.body = body;
        }

        static Reply json(int status, JsonElement e) {
            return new Reply(status, "application/json; charset=utf-8", GSON.toJson(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    static void parseUrlEncoded(String s, Map<String, String> into) {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(decode(k), decode(v));
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static void parseMultipart(byte[] raw, String type, Req r) {
        String boundary = type.replaceFirst(".*boundary=\"?([^\";]+)\"?.*", "$1");
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(raw, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < raw.length && raw[start] == '-' && raw[start + 1] == '-') break;
            start += 2; // CRLF after the boundary
            int next = indexOf(raw, delim, start);
            if (next < 0) break;
            int headerEnd = indexOf(raw, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            String headers = new String(raw, start, headerEnd - start, StandardCharsets.UTF_8);
            int bodyStart = headerEnd + 4, bodyEnd = next - 2; // CRLF before the boundary
            byte[] bytes = new byte[Math.max(0, bodyEnd - bodyStart)];
            System.arraycopy(raw, bodyStart, bytes, 0, bytes.length);
            String name = null, filename = null, ctype = null;
            for (String h : headers.split("\r\n")) {
                String lower = h.toLowerCase();
                if (lower.startsWith("content-disposition:")) {
                    name = attr(h, "name");
                    filename = attr(h, "filename");
                } else if (lower.startsWith("content-type:")) {
                    ctype = h.substring(h.indexOf(':') + 1).trim();
                }
            }
            if (filename != null || (ctype != null && !ctype.startsWith("text/plain"))) {
                r.parts.add(new Part(name, filename, ctype, bytes));
            } else if (name != null) {
                r.form.put(name, new String(bytes, StandardCharsets.UTF_8));
            }
            pos = next;
        }
    }

    private static String attr(String header, String key) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(header);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] data, byte[] pat, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pat.length; i++) {
            for (int j = 0; j < pat.length; j++) if (data[i + j] != pat[j]) continue outer;
            return i;
        }
        return -1;
    }
}
