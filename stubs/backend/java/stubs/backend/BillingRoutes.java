// Stand-in for the app's backend (see Backend): packages, the store's subscription, coupons,
// orders and payment verification. Billing stand-in: verification answers unpaid unless a test
// has marked the order paid with Store.markPaid. Test code only; it never ships in the app.
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static stubs.backend.ApiRoutes.status;
import static stubs.backend.Store.num;
import static stubs.backend.Store.obj;
import static stubs.backend.Store.str;

final class BillingRoutes {

    private BillingRoutes() {
    }

    static void register(Router r, Store s) {
        r.get("/subscriptionpackages", q -> {
            JsonArray out = new JsonArray();
            for (JsonObject p : s.where("subscriptionpackages", "country", q.q("country"), "servicetypes", q.q("servicetype"))) {
                out.add(packageView(s, p));
            }
            return out;
        });
        r.get("/storesubscriptions", q -> {
            JsonObject sub = subscription(s, Long.parseLong(q.q("store")));
            if (sub == null) return obj("status", false, "message", "No subscription found", "data", null);
            JsonObject data = sub.deepCopy();
            data.add("subscriptionpackage", packageView(s, s.find("subscriptionpackages", num(sub, "subscriptionpackage"))));
            String end = str(sub, "end_date");
            data.addProperty("expiry_days_left", end == null ? -1 : TimeUnit.MILLISECONDS.toDays(ApiRoutes.iso(end).getTime() - startOfToday().getTime()));
            JsonObject store = s.find("stores", Long.parseLong(q.q("store")));
            data.addProperty("package_reminder_values", num(ApiRoutes.config(s, q.q("country") != null ? q.q("country") : str(store, "country_id")), "package_reminder_values"));
            return obj("status", true, "data", data);
        });
        r.get("/discountcoupons/findByCouponCode", q -> {
            JsonObject coupon = s.first("discountcoupons", "coupon_code", q.q("coupon_code"));
            JsonObject pack = q.q("package_id") == null ? null : s.find("subscriptionpackages", Long.parseLong(q.q("package_id")));
            boolean valid = coupon != null && pack != null && coupon.get("active").getAsBoolean()
                    && Store.same(coupon.get("packages"), str(pack, "id"))
                    && (str(coupon, "valid_till") == null || !ApiRoutes.local(str(coupon, "valid_till")).before(startOfToday()));
            if (!valid) return obj("status", false, "message", "Coupon is not valid.", "discount_amount", 0);
            long price = num(pack, "price"), value = num(coupon, "discount_value");
            long amount = "percent".equals(str(coupon, "discount_type")) ? price * value / 100 : Math.min(price, value);
            return obj("status", true, "message", "Coupon applied", "discount_amount", amount);
        });
        r.post("/transactionhistories", q -> {
            JsonObject tx = order(s, q.json(), "razorpay");
            // The order id is made here from Store.token with the order_ prefix. Razorpay holds no
            // such order, whereas a real order id is issued by Razorpay when an order is created
            // there.
            tx.addProperty("razorpay_order_id", "order_" + s.token().substring(0, 14));
            return status(true, "Order created", "razorpay_order_id", str(tx, "razorpay_order_id"));
        });
        r.post("/transactionhistories/stripepaymentintent", q -> {
            JsonObject tx = order(s, q.json(), "stripe");
            String intent = "pi_" + s.token().substring(0, 24);
            tx.addProperty("payment_request_id", "pr_" + s.token().substring(0, 14));
            // The secret has the pi_…_secret_… shape of a Stripe PaymentIntent client secret but
            // is made here from Store.token. Stripe knows no such intent, whereas a real client
            // secret comes from Stripe when the intent is created.
            tx.addProperty("client_secret", intent + "_secret_" + s.token().substring(0, 24));
            return status(true, "Payment intent created", "client_secret", str(tx, "client_secret"), "payment_request_id", str(tx, "payment_request_id"));
        });
        r.get("/transactionhistories", q -> {
            List<JsonObject> rows = s.where("transactionhistories", "store", q.q("store"));
            rows.sort(Comparator.comparing((JsonObject n) -> num(n, "id")).reversed());
            JsonArray out = new JsonArray();
            for (JsonObject tx : rows) {
                JsonObject v = tx.deepCopy();
                v.add("subscriptionpackage", packageView(s, s.find("subscriptionpackages", num(tx, "subscriptionpackage"))));
                out.add(v);
            }
            return out;
        });
        r.post("/transactionhistories/verifyPayment", q -> {
            JsonObject b = q.json(), tx = s.first("transactionhistories", "razorpay_order_id", str(b, "razorpay_order_id"));
            if (tx == null) return status(false, "Order not found");
            Store.merge(tx, obj("razorpay_payment_id", str(b, "razorpay_payment_id"), "razorpay_signature", str(b, "razorpay_signature")));
            return verify(s, tx);
        });
        r.post("/transactionhistories/verifystripepayment", q -> {
            JsonObject b = q.json(), tx = s.first("transactionhistories", "payment_request_id", str(b, "payment_request_id"));
            if (tx == null) return status(false, "Payment request not found");
            Store.merge(tx, obj("client_status", str(b, "status")));
            return verify(s, tx);
        });
    }

    /**
     * A pending order for a package, as POST /transactionhistories and the Stripe intent make it.
     * The app sends the gateway's amount in the currency's smallest unit; the history keeps it in
     * the currency, as the payment history screen shows it.
     */
    private static JsonObject order(Store s, JsonObject b, String gateway) {
        JsonObject store = s.require("stores", num(b, "store_id"));
        JsonObject pack = s.find("subscriptionpackages", num(b, "package_id"));
        if (pack == null) throw Router.badRequest("Unknown package " + str(b, "package_id"));
        return s.insert("transactionhistories", obj("store", num(store, "id"), "user", num(b, "user_id"),
                "subscriptionpackage", num(pack, "id"), "subscription_id", num(b, "subscription_id"), "gateway", gateway,
                "checkout_amount", num(b, "checkout_amount"), "discount", num(b, "discount"), "coupon_code", str(b, "coupon_code"),
                "currency", str(b, "currency"), "total_amount", num(b, "total_amount") / 100, "package_start_date", str(b, "package_start_date"),
                "package_expiry_date", str(b, "package_expiry_date"), "status", "due", "gateway_paid", false,
                "payment_response", null));
    }

    /** Unpaid unless a test marked the order paid; a paid order moves the store onto its package. */
    private static JsonObject verify(Store s, JsonObject tx) {
        if ("completed".equals(str(tx, "status"))) return status(true, "Payment already verified");
        if (!tx.get("gateway_paid").getAsBoolean()) {
            Store.merge(tx, obj("status", "failed".equals(str(tx, "client_status")) ? "failed" : "due"));
            return status(false, "Payment not received yet");
        }
        JsonObject pack = s.require("subscriptionpackages", num(tx, "subscriptionpackage"));
        String start = str(tx, "package_start_date") == null ? ApiRoutes.day(new Date()) : str(tx, "package_start_date");
        String end = str(tx, "package_expiry_date");
        if (end == null) {
            Calendar c = Calendar.getInstance();
            c.setTime(ApiRoutes.local(start));
            c.add(Calendar.DAY_OF_MONTH, (int) num(pack, "duration"));
            end = ApiRoutes.day(c.getTime());
        }
        Store.merge(tx, obj("status", "completed", "payment_response", obj("method", "card", "gateway", str(tx, "gateway"))));
        JsonObject sub = subscription(s, num(tx, "store"));
        JsonObject values = obj("store", num(tx, "store"), "subscriptionpackage", num(pack, "id"), "package_type", str(pack, "package_type"),
                "start_date", start, "end_date", end, "due_date", end, "payment_status", "paid", "status", true);
        if (sub == null) s.insert("storesubscriptions", values);
        else Store.merge(sub, values);
        s.insert("pushnotifications", obj("store", num(tx, "store"), "action", "membership", "action_id", num(tx, "id"),
                "message", "Your " + str(pack, "name") + " pack is active till " + end));
        return status(true, "Payment successful");
    }

    /** The store's subscription; a paid one past its end date falls back to the country's basic package. */
    static JsonObject subscription(Store s, long storeId) {
        JsonObject sub = s.first("storesubscriptions", "store", storeId);
        if (sub != null && str(sub, "end_date") != null && ApiRoutes.iso(str(sub, "end_date")).before(startOfToday())) {
            JsonObject store = s.find("stores", storeId);
            JsonObject basic = s.first("subscriptionpackages", "package_type", "basic", "country", store == null ? null : str(store, "country_id"));
            Store.merge(sub, obj("subscriptionpackage", basic == null ? null : num(basic, "id"), "package_type", "basic",
                    "start_date", ApiRoutes.day(new Date()), "payment_status", "free"));
            sub.add("end_date", null);
            sub.add("due_date", null);
        }
        return sub;
    }

    /** The package the store is on now (or an empty record). */
    static JsonObject currentPackage(Store s, long storeId) {
        JsonObject sub = subscription(s, storeId);
        JsonObject pack = sub == null ? null : s.find("subscriptionpackages", num(sub, "subscriptionpackage"));
        return pack == null ? new JsonObject() : pack;
    }

    static JsonObject packageView(Store s, JsonObject p) {
        if (p == null) return null;
        JsonObject v = p.deepCopy();
        JsonArray features = new JsonArray();
        int i = 0;
        for (JsonElement f : p.has("features") ? p.getAsJsonArray("features") : new JsonArray()) {
            features.add(obj("id", ++i, "feature_name", f.getAsString()));
        }
        v.add("package_features", features);
        v.remove("features");
        return v;
    }

    private static Date startOfToday() {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTime();
    }
}
