// Stand-in for the app's backend and the Facebook Graph API (see Backend): the route table that
// maps method + path (with {name} segments) to a handler. Test code only.
package stubs.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

final class Router {

    /** A handler answers with a JsonElement, a Reply, or a String sent as JSON text (counts). */
    interface Handler {
        Object handle(Backend.Req req) throws Exception;
    }

    /** Thrown by handlers to answer with an error status. */
    static final class Fail extends RuntimeException {
        final int status;
        final JsonElement body;

        Fail(int status, JsonElement body) {
            super(String.valueOf(body));
            this.status = status;
            this.body = body;
        }
    }

    private static final class Route {
        final String method;
        final String[] segments;
        final Handler handler;

        Route(String method, String pattern, Handler handler) {
            this.method = method;
            this.segments = split(pattern);
            this.handler = handler;
        }
    }

    private final List<Route> routes = new ArrayList<>();
    Handler fallback = req -> {
        throw notFound();
    };

    Router get(String path, Handler h) {
        routes.add(new Route("GET", path, h));
        return this;
    }

    Router post(String path, Handler h) {
        routes.add(new Route("POST", path, h));
        return this;
    }

    Router put(String path, Handler h) {
        routes.add(new Route("PUT", path, h));
        return this;
    }

    Backend.Reply dispatch(Backend.Req req) {
        String[] segs = split(req.path);
        Route best = null;
        int bestLiterals = -1;
        for (Route r : routes) {
            if (!r.method.equals(req.method) || r.segments.length != segs.length) continue;
            int literals = 0;
            boolean ok = true;
            for (int i = 0; i < segs.length && ok; i++) {
                if (r.segments[i].startsWith("{")) continue;
                ok = r.segments[i].equals(segs[i]);
                literals++;
            }
            if (ok && literals > bestLiterals) {
                best = r;
                bestLiterals = literals;
            }
        }
        try {
            Handler h = fallback;
            if (best != null) {
                for (int i = 0; i < segs.length; i++) {
                    if (best.segments[i].startsWith("{")) {
                        req.pathVars.put(best.segments[i].replaceAll("[{}]", ""), segs[i]);
                    }
                }
                h = best.handler;
            }
            return toReply(h.handle(req));
        } catch (Fail f) {
            return Backend.Reply.json(f.status, f.body);
        } catch (NumberFormatException e) {
            return Backend.Reply.json(400, error(400, "Bad Request", String.valueOf(e.getMessage())));
        } catch (Exception e) {
            e.printStackTrace();
            return Backend.Reply.json(500, error(500, "Internal Server Error", String.valueOf(e)));
        }
    }

    private static Backend.Reply toReply(Object o) {
        if (o instanceof Backend.Reply) return (Backend.Reply) o;
        if (o instanceof JsonElement) return Backend.Reply.json(200, (JsonElement) o);
        return new Backend.Reply(200, "application/json; charset=utf-8", String.valueOf(o).getBytes(StandardCharsets.UTF_8));
    }

    static String[] split(String path) {
        String p = path.replaceAll("^/+|/+$", "");
        return p.isEmpty() ? new String[0] : p.split("/+");
    }

    /** The error body the backend answers with. */
    static JsonObject error(int status, String error, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("statusCode", status);
        o.addProperty("error", error);
        o.addProperty("message", message);
        return o;
    }

    static Fail notFound() {
        return new Fail(404, error(404, "Not Found", "Not Found"));
    }

    static Fail badRequest(String message) {
        return new Fail(400, error(400, "Bad Request", message));
    }
}
