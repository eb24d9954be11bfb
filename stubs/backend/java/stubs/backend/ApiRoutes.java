// Stand-in for the app's backend (see Backend): the account and salon routes of ApiHelper — OTP
// login, registration, profile, stores and settings, staff, customers, feedback and loyalty,
// bookings, categories and services, uploads. Test code only; it never ships in the app.
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.MessageDigest;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import static stubs.backend.Store.array;
import static stubs.backend.Store.num;
import static stubs.backend.Store.obj;
import static stubs.backend.Store.str;

final class ApiRoutes {

    private ApiRoutes() {
    }

    static void register(Router r, Store s) {
        // ------------------------------------------------------------ login and registration
        r.post("/userauthentication/sendOTP", q -> {
            String number = str(q.json(), "number");
            if (number == null || number.trim().isEmpty()) return status(false, "Please enter a valid mobile number");
            s.sendOtp(number.trim());
            return status(true, "OTP sent successfully");
        });
        r.post("/userauthentication/verifyOTP", q -> {
            JsonObject b = q.json();
            String number = String.valueOf(str(b, "number")).trim();
            String otp = s.otps.get(number);
            if (otp == null || !otp.equals(str(b, "otp"))) return status(false, "Invalid OTP");
            s.otps.remove(number);
            JsonObject user = s.first("users", "contact_number", number);
            JsonObject out = status(true, "OTP verified");
            out.addProperty("is_newuser", user == null);
            if (user != null) {
                login(s, user, str(b, "platform"), str(b, "device_token"));
                JsonObject store = primaryStore(s, user);
                out.addProperty("is_address_filled", store != null && str(store, "address") != null && !str(store, "address").isEmpty());
                out.add("userInfo", userInfo(s, user));
            }
            return out;
        });
        r.post("/userauthentication/sendEmailOTP", q -> {
            String email = str(q.json(), "email");
            if (email == null || email.trim().isEmpty()) return status(false, "Please enter a valid email");
            email = email.trim();
            String otp = s.sendOtp(email);
            JsonObject user = s.first("users", "email", email);
            JsonObject out = status(true, "OTP sent to " + email);
            out.addProperty("otp", otp);
            out.addProperty("is_newuser", user == null);
            if (user != null) {
                login(s, user, "android", null);
                out.add("userInfo", userInfo(s, user));
            }
            return out;
        });
        r.post("/userauthentication/register", q -> register(s, q.json()));
        r.put("/userauthentication/updateProfile/{id}", q -> {
            JsonObject b = q.json(), store = s.require("stores", q.id());
            JsonObject user = s.find("users", num(b, "user_id"));
            JsonObject brand = s.find("brands", num(b, "brand_id") != 0 ? num(b, "brand_id") : num(store, "brand"));
            if (user != null) {
                Store.merge(user, obj("name", str(b, "name"), "email", str(b, "email"), "contact_number",
                        str(b, "number") != null ? str(b, "number") : str(user, "contact_number")));
            }
            Store.merge(store, obj("title", str(b, "store_title"), "description", str(b, "description"),
                    "appointment_visit_type", str(b, "appointment_type"), "address", str(b, "address"), "city", str(b, "city"),
                    "state", str(b, "state"), "country", str(b, "country"), "latitude", dbl(str(b, "latitude")),
                    "longitude", dbl(str(b, "longitude"))));
            if (str(b, "store_type") != null && !str(b, "store_type").isEmpty()) store.addProperty("servicetype", num(b, "store_type"));
            if (str(b, "services") != null) store.addProperty("services", str(b, "services"));
            JsonObject settings = settings(s, q.id());
            if (str(b, "appointment_type") != null) settings.addProperty("appointment_visit_type", str(b, "appointment_type"));
            if (brand != null && num(b, "image_id") != 0) brand.addProperty("logo", num(b, "image_id"));
            return status(true, "Profile updated successfully");
        });
        r.get("/getToken", q -> {
            JsonObject user = q.bearer() == null ? null : s.first("users", "token", q.bearer());
            if (user == null) throw new Router.Fail(401, Router.error(401, "Unauthorized", "Invalid token."));
            String identity = q.q("identity") != null ? q.q("identity") : str(user, "id");
            return obj("identity", identity, "token", s.chatToken(identity));
        });

        // ------------------------------------------------------------ stores and settings
        r.get("/stores/{id}", q -> {
            JsonObject store = s.require("stores", q.id()).deepCopy();
            store.add("servicetype", serviceType(s, s.find("servicetypes", num(store, "servicetype"))));
            return store;
        });
        r.get("/appconfigrationsettings", q -> {
            JsonObject config = config(s, q.q("country"));
            JsonObject user = q.q("user") == null ? null : s.find("users", Long.parseLong(q.q("user")));
            config.addProperty("token", user == null ? "" : login(s, user, null, null));
            JsonObject store = user == null ? null : primaryStore(s, user);
            if (store != null) {
                config.add("store_setting", settings(s, num(store, "id")));
                config.add("loyalty_points", loyalty(s, num(store, "id")));
            }
            return config;
        });
        r.get("/appconfiguartion", q -> {
            JsonObject user = q.q("user_id") == null ? null : s.find("users", Long.parseLong(q.q("user_id")));
            JsonObject store = user == null ? null : primaryStore(s, user);
            return config(s, store == null ? null : str(store, "country_id"));
        });
        r.post("/storesettings/setting_update", q -> {
            JsonObject b = q.json(), settings = settings(s, s.require("stores", num(b, "store_id")).get("id").getAsLong());
            boolean on = "On".equalsIgnoreCase(str(b, "store_status"));
            Store.merge(settings, obj("store_status", on ? "On" : "Off", "message", str(b, "message") == null ? "" : str(b, "message")));
            return status(true, on ? "Your salon is open for online appointments" : "Your salon is closed for online appointments");
        });
        r.get("/store-settings", q -> settings(s, s.require("stores", Long.parseLong(q.q("store_id"))).get("id").getAsLong()));
        r.post("/storesettings/display_setting_update", q -> {
            JsonObject b = q.json(), store = s.require("stores", num(b, "store_id"));
            Store.merge(settings(s, num(store, "id")), obj("display_service_price", str(b, "display_service_price"),
                    "display_booking_artist", str(b, "display_booking_artist")));
            Store.merge(store, obj("display_title", str(b, "display_title"), "display_contact_number", str(b, "display_contact_number")));
            return status(true, "Display settings updated");
        });
        r.post("/contactusqueries", q -> {
            JsonObject row = s.insert("contactusqueries", q.json().deepCopy());
            JsonObject out = status(true, "Admin will connect you soon");
            out.addProperty("id", num(row, "id"));
            return out;
        });
        r.post("/onesignalinfos", q -> upsert(s, "onesignalinfos", q.json(), "user_id"));
        r.post("/storeappversions", q -> upsert(s, "storeappversions", q.json(), "store_id"));
        r.post("/upload", q -> {
            JsonArray out = new JsonArray();
            for (Backend.Part p : q.parts) out.add(upload(s, p));
            if (out.size() == 0) throw Router.badRequest("Files are empty");
            return out;
        });
        r.get("/uploads/{name}", q -> {
            String name = q.pathVars.get("name");
            byte[] bytes = s.files.get(name);
            if (bytes == null && name.startsWith("seed-") && name.endsWith(".png")) bytes = s.placeholderImage(name);
            if (bytes == null) throw Router.notFound();
            String type = name.endsWith(".png") ? "image/png" : name.endsWith(".mp4") ? "video/mp4" : "image/jpeg";
            return new Backend.Reply(200, type, bytes);
        });

        // ------------------------------------------------------------ staff
        r.get("/staff/staffList", q -> {
            JsonArray out = new JsonArray();
            for (JsonObject u : s.where("users", "stores", q.q("store"))) out.add(staff(s, u));
            return out;
        });
        r.get("/staff/staffDetail/{id}", q -> staff(s, s.require("users", q.id())));
        r.post("/staff/addStaff", q -> {
            JsonObject b = q.json();
            String number = str(b, "number");
            if (number == null || number.trim().isEmpty()) return status(false, "Please enter a valid mobile number");
            if (s.first("users", "contact_number", number.trim()) != null) return status(false, "A user with this number already exists");
            JsonObject store = s.require("stores", num(b, "store_id"));
            s.insert("users", obj("username", number.trim(), "name", str(b, "name"), "email", null, "contact_number", number.trim(),
                    "role_type", "staff", "role_id", 2, "brand", num(store, "brand"), "stores", ids(String.valueOf(num(store, "id"))),
                    "modulepermissions", ids(str(b, "modulepermissions")), "services", ids(str(b, "services")),
                    "image", num(b, "image_id") == 0 ? null : num(b, "image_id"), "token", null, "confirmed", true, "blocked", false));
            return status(true, "Staff added successfully");
        });
        r.put("/staff/updateStaff/{id}", q -> {
            JsonObject b = q.json(), user = s.require("users", q.id());
            Store.merge(user, obj("name", str(b, "name")));
            if (num(b, "image_id") != 0) user.addProperty("image", num(b, "image_id"));
            if (b.has("modulepermissions") && !"store_owner".equals(str(user, "role_type"))) {
                user.add("modulepermissions", ids(str(b, "modulepermissions")));
            }
            if (b.has("services")) user.add("services", ids(str(b, "services")));
            return status(true, "Staff updated successfully");
        });

        // ------------------------------------------------------------ customers, feedback, loyalty
        r.get("/customers", q -> array(sorted(s.where("customers", "brand", q.q("brand")))));
        r.get("/customers/count", q -> String.valueOf(s.where("customers", "brand", q.q("brand")).size()));
        r.get("/customers/{id}", q -> s.require("customers", q.id()));
        r.post("/customers", q -> {
            JsonObject b = q.json();
            String number = str(b, "contact_number");
            if (number == null || number.trim().isEmpty()) throw Router.badRequest("contact_number is required");
            JsonObject c = s.first("customers", "brand", num(b, "brand"), "contact_number", number.trim());
            String message = "Customer already exists";
            if (c == null) {
                c = s.insert("customers", obj("name", str(b, "name"), "contact_number", number.trim(), "email", str(b, "email"),
                        "brand", num(b, "brand"), "stores", new JsonArray(), "image", null, "address", null, "date_of_birth", null,
                        "marriage_anniversary", null, "points_earned", 0, "status", true));
                message = "Customer added successfully";
            }
            if (num(b, "store") != 0 && !Store.same(c.get("stores"), String.valueOf(num(b, "store")))) {
                c.getAsJsonArray("stores").add(num(b, "store"));
            }
            JsonObject out = c.deepCopy();
            out.addProperty("message", message);
            out.add("brand", brandView(s, s.find("brands", num(c, "brand"))));
            JsonArray stores = new JsonArray();
            for (JsonElement id : c.getAsJsonArray("stores")) stores.add(storesItem(s, s.find("stores", id.getAsLong())));
            out.add("stores", stores);
            out.add("bookings", idList(s.where("bookings", "customer", num(c, "id"))));
            out.add("feedbacks", idList(s.where("feedbacks", "customer", num(c, "id"))));
            return out;
        });
        r.get("/feedbacks", q -> {
            JsonArray out = new JsonArray();
            for (JsonObject f : s.where("feedbacks", "customer", q.q("customer"))) out.add(feedback(s, f));
            return out;
        });
        r.get("/feedbacks/count", q -> String.valueOf(s.where("feedbacks", "customer", q.q("customer"), "store", q.q("store")).size()));
        r.get("/feedbacks/{id}", q -> feedback(s, s.require("feedbacks", q.id())));
        r.post("/feedbacks", q -> {
            JsonObject b = q.json(), customer = s.require("customers", num(q.json(), "customer"));
            JsonObject f = s.insert("feedbacks", obj("store", num(b, "store"), "user", num(b, "user"), "customer", num(b, "customer"),
                    "storeservices", ids(join(b.get("storeservices"))), "staff_id", num(b, "staff_id"), "amount_paid", num(b, "amount_paid"),
                    "discount", num(b, "discount"), "points_earned", num(b, "points_earned"), "points_redeem", num(b, "points_redeem"),
                    "type", "visit", "feedback_request_date", Store.now(), "feedback_filled_date", null, "rating", 0,
                    "salon_ambience", 0, "service_quality", 0, "price", 0, "description", null));
            customer.addProperty("points_earned", Math.max(0, num(customer, "points_earned") - num(b, "points_redeem") + num(b, "points_earned")));
            Store.merge(customer, new JsonObject());
            return feedback(s, f);
        });
        r.get("/storeloyaltypointssettings", q -> loyalty(s, Long.parseLong(q.q("store_id"))));
        r.put("/storeloyaltypointssettings/{id}", q -> {
            JsonObject row = s.require("storeloyaltypointssettings", q.id()), b = q.json();
            Store.merge(row, obj("point_award", str(b, "point_award") != null ? str(b, "point_award") : str(row, "point_award"),
                    "point_redeem", str(b, "point_redeem") != null ? str(b, "point_redeem") : str(row, "point_redeem"),
                    "status", b.has("status") ? b.get("status").getAsBoolean() : row.get("status").getAsBoolean()));
            return row;
        });
        r.post("/customersloyaltypoints/get_points_by_amount", q -> pointsByAmount(s, q.json()));

        // ------------------------------------------------------------ bookings
        r.get("/bookings/allBookings", q -> bookings(s, q.q("store"), null, false));
        r.get("/bookings/pastBooking", q -> bookings(s, q.q("store"), new Date(), false));
        r.get("/bookings/count", q -> String.valueOf(s.where("bookings", "store", q.q("store")).size()));
        r.get("/bookings", q -> {
            if (q.q("id") != null) {
                JsonObject b = s.first("bookings", "store", q.q("store"), "id", q.q("id"));
                if (b == null) throw Router.notFound();
                return booking(s, b);
            }
            Date from = q.q("date") == null ? new Date() : local(q.q("date") + " " + (q.q("time") == null ? "00:00:00" : q.q("time")).replace("%3A", ":"));
            return bookings(s, q.q("store"), from, true);
        });
        r.put("/bookings/changeBookingStatus/{id}", q -> {
            JsonObject b = s.require("bookings", q.id());
            String status = String.valueOf(str(q.json(), "status")).toLowerCase(Locale.US);
            if (!status.equals("accepted") && !status.equals("rejected")) throw Router.badRequest("Unknown status " + status);
            Store.merge(b, obj("status", status, "booking_action_date", Store.now()));
            return obj("message", "Booking " + status);
        });
        r.put("/bookings/changeServiceUser/{id}", q -> {
            JsonObject bs = s.require("bookingservices", q.id());
            JsonObject user = s.find("users", num(q.json(), "user"));
            JsonObject booking = s.find("bookings", num(bs, "booking"));
            if (user == null || !Store.same(user.get("stores"), String.valueOf(num(booking, "store")))) {
                return status(false, "Artist not found in this salon");
            }
            Store.merge(bs, obj("user", num(user, "id")));
            return status(true, "Artist updated successfully");
        });

        // ------------------------------------------------------------ categories and services
        r.get("/storecategories", q -> {
            JsonArray out = new JsonArray();
            for (JsonObject c : s.where("storecategories", "store", q.q("store"))) out.add(category(s, c));
            return out;
        });
        r.get("/storecategories/{id}", q -> category(s, s.require("storecategories", q.id())));
        r.post("/storecategories", q -> {
            JsonObject b = q.json();
            String title = str(b, "title");
            if (title == null || title.trim().isEmpty()) return status(false, "Type category name");
            if (s.first("storecategories", "store", num(b, "store"), "title", title.trim()) != null) return status(false, "Category already exists");
            JsonObject c = s.insert("storecategories", obj("title", title.trim(), "description", str(b, "description"),
                    "image_id", num(b, "image_id"), "store", num(b, "store"), "status", true, "category", null));
            JsonObject out = status(true, "Category added successfully");
            out.add("data", category(s, c));
            return out;
        });
        r.put("/storecategories/{id}", q -> {
            JsonObject c = s.require("storecategories", q.id()), b = q.json();
            Store.merge(c, obj("title", str(b, "title"), "description", str(b, "description"), "image_id", num(b, "image_id")));
            return status(true, "Category updated successfully");
        });
        r.post("/storecategories/changestatus", q -> changeStatus(s, "storecategories", q.json().getAsJsonArray("categories")));
        r.post("/storeservices/changestatus", q -> changeStatus(s, "storeservices", q.json().getAsJsonArray("services")));
        r.get("/storeservices", q -> {
            JsonArray out = new JsonArray();
            for (JsonObject sv : s.where("storeservices", "store", q.q("store"))) out.add(service(s, sv));
            return out;
        });
        r.get("/storeservices/{id}", q -> {
            JsonObject sv = s.require("storeservices", q.id()), out = service(s, sv);
            JsonArray staff = new JsonArray();
            List<String> userIds = new ArrayList<>();
            for (JsonObject u : s.where("users", "services", num(sv, "id"))) {
                staff.add(staff(s, u));
                userIds.add(str(u, "id"));
            }
            out.add("stafflist", staff);
            out.addProperty("store", num(sv, "store"));
            out.addProperty("userIds", String.join(",", userIds));
            return out;
        });
        r.post("/storeservices", q -> {
            JsonObject b = q.json();
            if (s.find("storecategories", num(b, "storecategory")) == null) return status(false, "Select a category");
            JsonObject sv = s.insert("storeservices", serviceRow(b, num(b, "store")));
            assignStaff(s, sv, str(b, "userIds"));
            return status(true, "Service added successfully");
        });
        r.put("/storeservices/{id}", q -> {
            JsonObject sv = s.require("storeservices", q.id()), b = q.json(), row = given(serviceRow(b, num(sv, "store")), b);
            for (String k : new String[]{"status", "store", "category", "sub_category", "sub_category_name"}) row.remove(k);
            Store.merge(sv, row);
            if (b.has("userIds")) assignStaff(s, sv, str(b, "userIds"));
            return status(true, "Service updated successfully");
        });
        r.post("/store-services/addStoreServices", q -> {
            JsonObject b = q.json();
            JsonObject sv = s.insert("storeservices", serviceRow(b, num(b, "store") != 0 ? num(b, "store") : num(b, "store_id")));
            return status(true, "Service added successfully", "data", service(s, sv));
        });
        r.post("/store-services/editStoreServices", q -> {
            JsonObject b = q.json();
            JsonObject sv = s.require("storeservices", num(b, "id") != 0 ? num(b, "id") : num(b, "service_id"));
            Store.merge(sv, given(serviceRow(b, num(sv, "store")), b));
            return status(true, "Service updated successfully", "data", service(s, sv));
        });
        r.post("/stores/saveStoreServices", q -> {
            JsonObject b = q.json(), store = s.require("stores", num(b, "store_id"));
            JsonArray list = b.has("services_list") && b.get("services_list").isJsonArray() ? b.getAsJsonArray("services_list") : new JsonArray();
            for (JsonElement e : list) {
                JsonObject dto = e.getAsJsonObject(), base = s.find("services", num(dto, "service_id"));
                JsonObject sv = s.first("storeservices", "store", num(store, "id"), "service", num(dto, "service_id"));
                JsonObject values = obj("title", str(dto, "service_name"), "price", num(dto, "price"), "repeat_after_days", num(dto, "repeat_days"));
                if (num(dto, "image_id") != 0) values.addProperty("image_id", num(dto, "image_id"));
                if (sv != null) {
                    Store.merge(sv, values);
                } else if (base != null) {
                    sv = createStoreService(s, num(store, "id"), base);
                    Store.merge(sv, values);
                }
            }
            if (str(b, "services") != null) {
                List<Long> keep = new ArrayList<>();
                for (JsonElement id : ids(str(b, "services"))) keep.add(id.getAsLong());
                for (JsonObject sv : s.where("storeservices", "store", num(store, "id"))) {
                    if (sv.has("service") && !sv.get("service").isJsonNull()) sv.addProperty("status", keep.contains(num(sv, "service")));
                }
            }
            return status(true, "Services saved successfully");
        });
    }

    // ================================================================ rules

    /** A new salon: its owner, brand, primary store with settings, loyalty, SMS credits, basic package and services. */
    static JsonObject register(Store s, JsonObject b) {
        String number = str(b, "number"), email = str(b, "email");
        if ((number == null || number.isEmpty()) && (email == null || email.isEmpty())) return status(false, "Mobile number or email is required");
        if (number != null && !number.isEmpty() && s.first("users", "contact_number", number) != null) return status(false, "This mobile number is already registered");
        if (email != null && !email.isEmpty() && s.first("users", "email", email) != null) return status(false, "This email is already registered");
        JsonArray services = b.has("services") && b.get("services").isJsonArray() ? b.getAsJsonArray("services") : new JsonArray();
        if (services.size() == 0) return status(false, "Select services");
        String title = str(b, "store_title");
        String slug = String.valueOf(title).toLowerCase(Locale.US).replaceAll("[^a-z0-9]+", "-").replaceAll("^-|-$", "");
        JsonObject brand = s.insert("brands", obj("title", title, "logo", num(b, "image_id") == 0 ? null : num(b, "image_id"),
                "facebook_page", null, "facebook_page_id", null, "facebook_page_name", null, "facebook_page_token", null));
        brand.addProperty("website", slug + "-" + num(brand, "id") + ".salons.backend.example");
        brand.addProperty("web_short_url", "salons.backend.example/s/" + num(brand, "id"));
        JsonObject countryRow = s.find("countries", num(b, "country_id"));
        JsonObject store = s.insert("stores", obj("title", title, "brand", num(brand, "id"), "description", str(b, "description"),
                "servicetype", num(b, "store_type"), "appointment_visit_type", str(b, "appointment_visit_type"),
                "address", str(b, "address"), "city", str(b, "city"), "state", str(b, "state"), "postal", str(b, "postal"),
                "country", str(b, "country"), "country_id", num(b, "country_id"), "currency", str(b, "currency"),
                "industrytype", num(b, "industry_type"), "latitude", dbl(str(b, "latitude")), "longitude", dbl(str(b, "longitude")),
                "email", email, "contact_number", number, "display_title", title, "display_contact_number", number,
                "is_primary", true, "status", true));
        long storeId = num(store, "id");
        List<Long> permissions = new ArrayList<>();
        for (JsonObject p : s.table("modulepermissions")) permissions.add(num(p, "id"));
        JsonObject user = s.insert("users", obj("username", number != null && !number.isEmpty() ? number : email, "name", str(b, "name"),
                "email", email, "contact_number", number, "role_type", "store_owner", "role_id", 1, "brand", num(brand, "id"),
                "stores", Store.json(java.util.Collections.singletonList(storeId)), "modulepermissions", Store.json(permissions),
                "services", new JsonArray(), "image", null, "utm", b.get("utm"), "token", null, "confirmed", true, "blocked", false));
        brand.addProperty("user", num(user, "id"));
        settings(s, storeId).addProperty("appointment_visit_type", str(b, "appointment_visit_type"));
        loyalty(s, storeId);
        JsonObject config = config(s, String.valueOf(num(b, "country_id")));
        long credits = num(config, "free_sms_credits");
        s.insert("storesmsdetails", obj("store", storeId, "sms_credits", credits, "sms_sent", 0, "sms_available", credits));
        JsonObject basic = s.first("subscriptionpackages", "package_type", "basic", "country", countryRow == null ? 1 : num(countryRow, "id"));
        s.insert("storesubscriptions", obj("store", storeId, "subscriptionpackage", basic == null ? null : num(basic, "id"),
                "package_type", "basic", "start_date", day(new Date()), "end_date", null, "due_date", null, "grace_periods", null,
                "payment_status", "free", "status", true));
        List<Long> serviceIds = new ArrayList<>();
        for (JsonElement e : services) {
            JsonObject given = e.getAsJsonObject(), base = s.find("services", num(given, "id"));
            JsonObject sv = createStoreService(s, storeId, base != null ? base : given);
            JsonObject values = given(serviceRow(given, storeId), given);
            values.remove("storecategory");
            values.remove("status");
            if (base != null) values.addProperty("category", num(base, "category"));
            Store.merge(sv, values);
            serviceIds.add(num(sv, "id"));
        }
        user.add("services", Store.json(serviceIds));
        login(s, user, "android", null);
        JsonObject out = status(true, "Registered successfully");
        out.add("userInfo", userInfo(s, user));
        return out;
    }

    /** A store service made from a base service, in the store's category for the base category (made when missing). */
    static JsonObject createStoreService(Store s, long storeId, JsonObject base) {
        JsonObject baseCategory = s.find("servicecategories", num(base, "category"));
        JsonObject category = s.first("storecategories", "store", storeId, "category", num(base, "category"));
        if (category == null) {
            category = s.insert("storecategories", obj("title", baseCategory == null ? "Services" : str(baseCategory, "title"),
                    "description", baseCategory == null ? "" : str(baseCategory, "description"),
                    "image_id", baseCategory == null ? 0 : num(baseCategory, "image_id"), "store", storeId,
                    "category", num(base, "category"), "status", true));
        }
        JsonObject row = serviceRow(base, storeId);
        row.addProperty("storecategory", num(category, "id"));
        row.addProperty("service", num(base, "id"));
        return s.insert("storeservices", row);
    }

    /** The stored fields of a store service, from a ServicesModel-shaped body. */
    static JsonObject serviceRow(JsonObject b, long storeId) {
        return obj("title", str(b, "title"), "description", str(b, "description"), "price", num(b, "price"),
                "repeat_after_days", b.has("repeat_after_days") ? num(b, "repeat_after_days") : num(b, "tat"),
                "category", num(b, "category"), "storecategory", num(b, "storecategory"), "sub_category", num(b, "sub_category"),
                "sub_category_name", str(b, "sub_category_name"), "image_id", num(b, "image_id"),
                "duration", num(b, "duration"), "appointment_visit_type", str(b, "appointment_visit_type"),
                "store", storeId, "status", true);
    }

    /** Only the row's keys the body carries (repeat_after_days also as "tat"). */
    private static JsonObject given(JsonObject row, JsonObject body) {
        for (String k : new ArrayList<>(row.keySet())) {
            if (!body.has(k) && !(k.equals("repeat_after_days") && body.has("tat"))) row.remove(k);
        }
        return row;
    }

    private static void assignStaff(Store s, JsonObject service, String userIds) {
        JsonArray wanted = ids(userIds);
        for (JsonObject u : s.where("users", "stores", num(service, "store"))) {
            JsonArray services = u.has("services") && u.get("services").isJsonArray() ? u.getAsJsonArray("services") : new JsonArray();
            boolean has = Store.same(services, str(service, "id")), want = Store.same(wanted, str(u, "id"));
            if (want && !has) services.add(num(service, "id"));
            if (!want && has) services.remove(new com.google.gson.JsonPrimitive(num(service, "id")));
            u.add("services", services);
        }
    }

    private static JsonObject changeStatus(Store s, String table, JsonArray items) {
        if (items == null) throw Router.badRequest("Nothing to change");
        for (JsonElement e : items) {
            JsonObject item = e.getAsJsonObject(), row = s.find(table, num(item, "id"));
            if (row != null && item.has("status")) Store.merge(row, obj("status", item.get("status").getAsBoolean()));
        }
        return status(true, "Status updated successfully");
    }

    /**
     * Points for an amount from the store's loyalty settings: point_award points per unit of
     * currency paid (rounded down); each point redeems point_redeem of the currency. Redeeming uses
     * as many of the customer's points as the amount allows; points are then earned on what is paid.
     */
    private static JsonObject pointsByAmount(Store s, JsonObject b) {
        long storeId = num(b, "store"), amount = num(b, "amount");
        JsonObject settings = loyalty(s, storeId), customer = s.require("customers", num(b, "customer"));
        if (!settings.get("status").getAsBoolean()) return status(false, "Loyalty points are off for this salon");
        double award = dbl(str(settings, "point_award")), redeemValue = dbl(str(settings, "point_redeem"));
        long old = num(customer, "points_earned"), redeemed = 0, discount = 0;
        boolean redeem = b.has("isRedeem") && b.get("isRedeem").getAsBoolean();
        if (redeem && redeemValue > 0) {
            redeemed = Math.min(old, (long) Math.floor(amount / redeemValue));
            discount = Math.min(amount, (long) Math.floor(redeemed * redeemValue));
        }
        long net = amount - discount, earned = (long) Math.floor(net * award);
        JsonObject out = status(true, "Points calculated");
        out.addProperty("amount", String.valueOf(amount));
        out.addProperty("net_amount", net);
        out.addProperty("points_earned", earned);
        out.addProperty("points_redeem", redeemed);
        out.addProperty("customer_old_total_points_earned", old);
        out.addProperty("customer_new_total_points_earned", old - redeemed + earned);
        JsonArray list = new JsonArray();
        list.add(settings);
        out.add("storeLoyaltyeSttingsData", list);
        return out;
    }

    // ================================================================ records the routes share

    static JsonObject status(boolean ok, String message, Object... more) {
        JsonObject o = obj("status", ok, "message", message);
        for (int i = 0; i < more.length; i += 2) o.add((String) more[i], Store.json(more[i + 1]));
        return o;
    }

    /** The user's session token (made on first login and kept on the user), with the device noted. */
    static String login(Store s, JsonObject user, String platform, String deviceToken) {
        String token = str(user, "token") != null ? str(user, "token") : s.token();
        user.addProperty("token", token);
        if (platform != null) user.addProperty("platform", platform);
        if (deviceToken != null) user.addProperty("device_token", deviceToken);
        Store.merge(user, new JsonObject());
        return token;
    }

    static JsonObject primaryStore(Store s, JsonObject user) {
        JsonObject first = null;
        for (JsonElement id : user.has("stores") ? user.getAsJsonArray("stores") : new JsonArray()) {
            JsonObject st = s.find("stores", id.getAsLong());
            if (st == null) continue;
            if (first == null) first = st;
            if (st.get("is_primary").getAsBoolean()) return st;
        }
        return first;
    }

    /** UserInfo as login and registration answer it. */
    static JsonObject userInfo(Store s, JsonObject user) {
        JsonObject store = primaryStore(s, user);
        JsonArray stores = new JsonArray();
        for (JsonElement id : user.getAsJsonArray("stores")) {
            JsonObject item = storesItem(s, s.find("stores", id.getAsLong()));
            if (!"store_owner".equals(str(user, "role_type"))) item.addProperty("is_primary", store != null && num(store, "id") == id.getAsLong());
            stores.add(item);
        }
        JsonArray permissions = new JsonArray();
        for (JsonElement id : user.getAsJsonArray("modulepermissions")) {
            JsonObject p = s.find("modulepermissions", id.getAsLong());
            if (p != null) permissions.add(obj("id", num(p, "id"), "title", str(p, "title")));
        }
        return obj("id", num(user, "id"), "username", str(user, "username"), "name", str(user, "name"), "email", str(user, "email"),
                "contact_number", str(user, "contact_number"), "role_type", str(user, "role_type"), "role_id", num(user, "role_id"),
                "token", str(user, "token"), "image_path", s.fileUrl(num(user, "image")),
                "store_setting", store == null ? null : settings(s, num(store, "id")),
                "brand", brandView(s, s.find("brands", num(user, "brand"))), "modulepermissions", permissions, "stores", stores);
    }

    static JsonObject brandView(Store s, JsonObject brand) {
        if (brand == null) return null;
        return obj("id", num(brand, "id"), "website", str(brand, "website"), "web_short_url", str(brand, "web_short_url"),
                "facebook_page", str(brand, "facebook_page"), "logo", s.fileUrl(num(brand, "logo")), "logo_id", num(brand, "logo"));
    }

    static JsonObject storesItem(Store s, JsonObject st) {
        JsonObject item = st.deepCopy();
        JsonObject type = s.find("servicetypes", num(st, "servicetype"));
        item.addProperty("service_type_name", type == null ? null : str(type, "title"));
        return item;
    }

    /** The store's settings record, made with the defaults a new store gets when missing. */
    static JsonObject settings(Store s, long storeId) {
        JsonObject row = s.first("storesettings", "store", storeId);
        if (row == null) {
            row = s.insert("storesettings", obj("store", storeId, "store_status", "On", "store_sms", "On", "message", "",
                    "appointment_visit_type", "both", "display_service_price", "On", "display_booking_artist", "On"));
        }
        return row;
    }

    /** The store's loyalty settings, made (off) when missing. */
    static JsonObject loyalty(Store s, long storeId) {
        JsonObject row = s.first("storeloyaltypointssettings", "store_id", storeId);
        if (row == null) row = s.insert("storeloyaltypointssettings", obj("store_id", storeId, "point_award", "1", "point_redeem", "1", "status", false));
        return row;
    }

    /** The app configuration for a country (the first one when the country has none). */
    static JsonObject config(Store s, String country) {
        JsonObject c = country == null ? null : s.first("appconfigrationsettings", "country", country);
        if (c == null) c = s.table("appconfigrationsettings").get(0);
        return c.deepCopy();
    }

    /** A service type with its base services (serviceTypeModel.ServiceType). */
    static JsonObject serviceType(Store s, JsonObject type) {
        if (type == null) return null;
        JsonObject out = type.deepCopy();
        JsonArray services = new JsonArray();
        for (JsonObject sv : s.where("services", "servicetype", num(type, "id"))) {
            services.add(obj("id", str(sv, "id"), "title", str(sv, "title"), "image", s.fileRecord(num(sv, "image_id")),
                    "price", str(sv, "price"), "repeat_days", str(sv, "repeat_after_days"), "checked", false));
        }
        out.add("services", services);
        return out;
    }

    /** A store service as ServicesModel. */
    static JsonObject service(Store s, JsonObject sv) {
        JsonObject out = sv.deepCopy();
        out.addProperty("tat", num(sv, "repeat_after_days"));
        String url = s.fileUrl(num(sv, "image_id"));
        out.addProperty("image", url);
        out.addProperty("image_thumbnail", url);
        return out;
    }

    static JsonObject category(Store s, JsonObject c) {
        JsonObject out = c.deepCopy();
        out.addProperty("image_thumbnail", s.fileUrl(num(c, "image_id")));
        List<JsonObject> services = s.where("storeservices", "storecategory", num(c, "id"));
        out.addProperty("service_count", services.size());
        JsonArray groups = new JsonArray();
        List<Long> subs = new ArrayList<>();
        for (JsonObject sv : services) if (!subs.contains(num(sv, "sub_category"))) subs.add(num(sv, "sub_category"));
        for (long sub : subs) {
            JsonArray list = new JsonArray();
            for (JsonObject sv : services) if (num(sv, "sub_category") == sub) list.add(service(s, sv));
            groups.add(obj("services", list));
        }
        out.add("sub_category", groups);
        return out;
    }

    static JsonObject staff(Store s, JsonObject u) {
        JsonArray permissions = new JsonArray(), services = new JsonArray();
        for (JsonElement id : u.getAsJsonArray("modulepermissions")) {
            JsonObject p = s.find("modulepermissions", id.getAsLong());
            if (p != null) permissions.add(obj("id", num(p, "id"), "title", str(p, "title")));
        }
        for (JsonElement id : u.getAsJsonArray("services")) {
            JsonObject sv = s.find("storeservices", id.getAsLong());
            if (sv != null) services.add(service(s, sv));
        }
        String image = s.fileUrl(num(u, "image"));
        return obj("id", num(u, "id"), "name", str(u, "name"), "contact_number", str(u, "contact_number"), "role_id", num(u, "role_id"),
                "role_type", str(u, "role_type"), "image", image, "image_id", num(u, "image"), "image_thumbnail", image,
                "modulepermissions", permissions, "services", services);
    }

    private static JsonObject feedback(Store s, JsonObject f) {
        JsonObject out = f.deepCopy();
        out.add("customer", s.find("customers", num(f, "customer")));
        out.add("store", s.find("stores", num(f, "store")));
        JsonArray services = new JsonArray();
        for (JsonElement id : f.getAsJsonArray("storeservices")) {
            JsonObject sv = s.find("storeservices", id.getAsLong());
            if (sv != null) services.add(service(s, sv));
        }
        out.add("storeservices", services);
        return out;
    }

    /** Bookings of a store, by booking date; with a date, those from it on (upcoming) or before it (past). */
    private static JsonArray bookings(Store s, String store, Date at, boolean upcoming) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject b : s.where("bookings", "store", store)) {
            Date when = iso(str(b, "booking_date"));
            if (at == null || (upcoming ? !when.before(at) : when.before(at))) rows.add(b);
        }
        rows.sort(Comparator.comparing(b -> iso(str(b, "booking_date"))));
        if (at != null && !upcoming) java.util.Collections.reverse(rows);
        JsonArray out = new JsonArray();
        for (JsonObject b : rows) out.add(booking(s, b));
        return out;
    }

    static JsonObject booking(Store s, JsonObject b) {
        JsonObject out = b.deepCopy();
        JsonObject c = s.find("customers", num(b, "customer"));
        out.add("customer", c == null ? null : obj("id", num(c, "id"), "name", str(c, "name"), "contact_number", str(c, "contact_number"),
                "image_thumbnail", str(c, "image")));
        JsonArray services = new JsonArray();
        for (JsonObject bs : s.where("bookingservices", "booking", num(b, "id"))) {
            JsonObject sv = s.find("storeservices", num(bs, "storeservice"));
            JsonObject item = sv == null ? new JsonObject() : service(s, sv);
            JsonObject category = sv == null ? null : s.find("storecategories", num(sv, "storecategory"));
            JsonObject user = s.find("users", num(bs, "user"));
            item.addProperty("id", num(bs, "id"));
            item.addProperty("categorie_title", category == null ? null : str(category, "title"));
            item.add("user", user == null ? null : obj("id", num(user, "id"), "name", str(user, "name"), "image", s.fileUrl(num(user, "image"))));
            services.add(item);
        }
        out.add("bookingsservices", services);
        return out;
    }

    private static JsonObject upload(Store s, Backend.Part p) throws Exception {
        String url = s.saveFile(p.filename, p.bytes);
        String file = url.substring(url.lastIndexOf('/') + 1);
        String name = p.filename == null ? file : p.filename;
        StringBuilder sha = new StringBuilder();
        for (byte x : MessageDigest.getInstance("SHA-256").digest(p.bytes)) sha.append(String.format("%02x", x));
        return s.insert("upload_file", obj("name", name, "hash", file.replaceFirst("\\.[^.]*$", ""), "sha256", sha.toString(),
                "ext", file.contains(".") ? file.substring(file.lastIndexOf('.')) : "", "mime", p.contentType,
                "size", String.format(Locale.US, "%.2f", p.bytes.length / 1024.0), "url", url, "provider", "local",
                "provider_metadata", null, "related", new JsonArray()));
    }

    private static JsonObject upsert(Store s, String table, JsonObject b, String key) {
        JsonObject row = b.has(key) ? s.first(table, key, str(b, key)) : null;
        return row == null ? s.insert(table, b.deepCopy()) : Store.merge(row, b);
    }

    // ================================================================ small helpers

    /** "1,2, 3" (or a JSON array) as a JSON array of numbers. */
    static JsonArray ids(String csv) {
        JsonArray a = new JsonArray();
        if (csv == null) return a;
        for (String p : csv.replaceAll("[\\[\\]\"]", "").split(",")) {
            if (!p.trim().isEmpty()) a.add(Long.parseLong(p.trim()));
        }
        return a;
    }

    static String join(JsonElement e) {
        if (e == null || e.isJsonNull()) return null;
        if (!e.isJsonArray()) return e.getAsString();
        List<String> out = new ArrayList<>();
        for (JsonElement x : e.getAsJsonArray()) out.add(x.getAsString());
        return String.join(",", out);
    }

    private static JsonArray idList(List<JsonObject> rows) {
        JsonArray a = new JsonArray();
        for (JsonObject r : rows) a.add(str(r, "id"));
        return a;
    }

    private static List<JsonObject> sorted(List<JsonObject> rows) {
        rows.sort(Comparator.comparing(r -> String.valueOf(str(r, "name")).toLowerCase(Locale.US)));
        return rows;
    }

    static double dbl(String v) {
        try {
            return v == null || v.trim().isEmpty() ? 0 : Double.parseDouble(v.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** "yyyy-MM-dd" of a date (server's time zone), as date fields are stored. */
    static String day(Date d) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(d);
    }

    /** A local "yyyy-MM-dd HH:mm:ss" (or "yyyy-MM-dd"). */
    static Date local(String v) {
        for (String p : new String[]{"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd"}) {
            try {
                SimpleDateFormat f = new SimpleDateFormat(p, Locale.US);
                f.setLenient(false);
                return f.parse(v.trim());
            } catch (ParseException ignored) {
                // next form
            }
        }
        throw Router.badRequest("Unreadable date " + v);
    }

    /** A stored timestamp ("...Z") or date. */
    static Date iso(String v) {
        if (v == null) return new Date(0);
        try {
            SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
            f.setTimeZone(TimeZone.getTimeZone("UTC"));
            return f.parse(v);
        } catch (ParseException e) {
            return local(v);
        }
    }
}
