/*
 * Serves the dealer screens' requests from the backend's in-memory catalogue: register binds each
 * path to a handler, and the listing handlers filter catalogue arrays by brand, city or model and
 * return localised fields. The test drive, accessory and corporate handlers check their inputs in
 * a fixed order and return the first failure as a bilingual message. When the checks pass, they
 * append a record to the customer's list, and the test drive and accessory handlers also send a
 * notification. A corporate enquiry from someone who is not logged in is stored under "guest" and
 * sends no notification.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import static backend.Backend.contains;
import static backend.Backend.now;
import static backend.Backend.say;

/**
 * Paths of the dealer screens: cities and showrooms (test drive and quote pickers), the
 * brand's centres (locations), booking a test drive, accessories and their enquiry, corporate
 * solutions and their enquiry.
 *
 * Catalogue keys read: "cities", "showrooms" (each with brand_id, city_id, name, address, postcode,
 * latitude, longitude, services, sales = shown in the showroom pickers, service_centre), "models",
 * "accessories" (model_id, optional version_ids, title, description, image, price),
 * "corporate_solutions" (brand id -> [{title, description, brochure}]).
 *
 * Records kept for the customer: "test_drives", "accessory_enquiries", "corporate_enquiries", each
 * with a notification.
 */
final class DealerRoutes {

    private DealerRoutes() {
    }

    static void register(Backend b) {
        b.route("city/citylist", q -> cityList(b, q));
        b.route("city/showroomlist", q -> showroomList(b, q));
        b.route("city/allshowroomlist", q -> allShowroomList(b, q));
        b.route("car/savetestdrive", q -> saveTestDrive(b, q));
        b.route("car/accessories", q -> accessories(b, q));
        b.route("car/accessories/enquiry", q -> accessoryEnquiry(b, q));
        b.route("corporate_solutions", q -> corporateSolutions(b, q));
        b.route("corporate_enquiry", q -> corporateEnquiry(b, q));
    }

    // ---- cities and showrooms ----

    /** {language_id} -> city_list [{id, city}]. */
    static JsonObject cityList(Backend b, Request q) {
        JsonArray list = new JsonArray();
        for (JsonElement e : array(b, "cities")) {
            JsonObject c = e.getAsJsonObject();
            JsonObject o = new JsonObject();
            o.addProperty("id", c.get("id").getAsInt());
            o.addProperty("city", Backend.text(c.get("name"), q));
            list.add(o);
        }
        JsonObject answer = Backend.ok("");
        answer.add("city_list", list);
        return answer;
    }

    /** {language_id, main_brand_id, city_id} -> showroom_list [{id, name}]: the brand's showrooms in that city. */
    static JsonObject showroomList(Backend b, Request q) {
        if (byId(b, "cities", q.get("city_id")) == null) {
            return Backend.fail(say(q, "Select City", "اختر مدينة"));
        }
        JsonArray list = new JsonArray();
        for (JsonElement e : array(b, "showrooms")) {
            JsonObject s = e.getAsJsonObject();
            if (s.get("brand_id").getAsString().equals(q.brand()) && s.get("city_id").getAsString().equals(q.get("city_id").trim())
                    && s.get("sales").getAsBoolean()) {
                JsonObject o = new JsonObject();
                o.addProperty("id", s.get("id").getAsInt());
                o.addProperty("name", Backend.text(s.get("name"), q));
                list.add(o);
            }
        }
        JsonObject answer = Backend.ok("");
        answer.add("showroom_list", list);
        return answer;
    }

    /**
     * {session_id, main_brand_id, language_id} -> locations_list [{name, address, available_services,
     * pincode, latitude, longitude}]: all the brand's showrooms and service centres.
     */
    static JsonObject allShowroomList(Backend b, Request q) {
        JsonArray list = new JsonArray();
        for (JsonElement e : array(b, "showrooms")) {
            JsonObject s = e.getAsJsonObject();
            if (s.get("brand_id").getAsString().equals(q.brand())) {
                JsonObject o = new JsonObject();
                o.addProperty("name", Backend.text(s.get("name"), q));
                o.addProperty("address", Backend.text(s.get("address"), q));
                o.addProperty("available_services", Backend.text(s.get("services"), q));
                o.addProperty("pincode", s.get("postcode").getAsString());
                o.addProperty("latitude", s.get("latitude").getAsString());
                o.addProperty("longitude", s.get("longitude").getAsString());
                list.add(o);
            }
        }
        JsonObject answer = Backend.ok("");
        answer.add("locations_list", list);
        return answer;
    }

    // ---- test drive ----

    /**
     * {customer_id, session_id, main_brand_id, model_id ("" when none was chosen), city_id,
     * version_id, showroom_id, date (yyyy-M-d), time (HH:mm), car_owned_type, language_id} ->
     * status and display_message; the booking is kept in the customer's "test_drives".
     */
    static JsonObject saveTestDrive(Backend b, Request q) {
        JsonObject customer = b.customerOf(q);
        if (customer == null) {
            return Backend.fail(say(q, "Please get Login First", "الرجاء تسجيل الدخول أولاً"));
        }
        JsonObject model = null;
        JsonObject version = null;
        if (!blank(q.get("model_id"))) {
            model = byId(b, "models", q.get("model_id"));
            if (model == null || !model.get("brand_id").getAsString().equals(q.brand())) {
                return Backend.fail(say(q, "Select Model", "حدد الطراز"));
            }
            if (!blank(q.get("version_id"))) {
                version = Backend.byId(model.getAsJsonArray("versions"), q.get("version_id"));
                if (version == null) {
                    return Backend.fail(say(q, "Select Version", "حدد النسخة"));
                }
            }
        }
        JsonObject city = byId(b, "cities", q.get("city_id"));
        if (city == null) {
            return Backend.fail(say(q, "Select City", "اختر مدينة"));
        }
        JsonObject showroom = byId(b, "showrooms", q.get("showroom_id"));
        if (showroom == null || !showroom.get("brand_id").getAsString().equals(q.brand())
                || !showroom.get("city_id").getAsString().equals(city.get("id").getAsString())) {
            return Backend.fail(say(q, "Select Showroom", "حدد صالة العرض"));
        }
        Date date = parse("yyyy-M-d", q.get("date"));
        if (date == null || date.before(today())) {
            return Backend.fail(say(q, "Select Date", "حدد تاريخ"));
        }
        Date time = parse("H:mm", q.get("time"));
        if (time == null) {
            return Backend.fail(say(q, "Select Time", "حدد الوقت"));
        }
        String day = new SimpleDateFormat("yyyy-MM-dd").format(date);
        String hour = new SimpleDateFormat("HH:mm").format(time);

        String customerId = customer.get("customer_id").getAsString();
        JsonObject r = new JsonObject();
        r.addProperty("id", b.nextId());
        r.addProperty("brand_id", q.brand());
        r.addProperty("model_id", model == null ? "" : model.get("id").getAsString());
        r.add("model_name", model == null ? new JsonObject() : model.get("name"));
        r.addProperty("version_id", version == null ? "" : version.get("id").getAsString());
        r.add("version_name", version == null ? new JsonObject() : version.get("name"));
        r.addProperty("city_id", city.get("id").getAsInt());
        r.add("city", city.get("name"));
        r.addProperty("showroom_id", showroom.get("id").getAsInt());
        r.add("showroom", showroom.get("name"));
        r.addProperty("date", day);
        r.addProperty("time", hour);
        r.addProperty("car_owned_type", q.get("car_owned_type"));
        r.addProperty("status", "Booked");
        r.addProperty("created_at", now());
        b.records(customerId, "test_drives").add(r);

        String car = version != null ? Backend.text(version.get("name"), q) : model != null ? Backend.text(model.get("name"), q) : "";
        String place = Backend.text(showroom.get("name"), q);
        String message = "ar".equals(q.lang())
                ? "تم حجز تجربة القيادة" + (car.isEmpty() ? "" : " لسيارة " + car) + " في " + place + " بتاريخ " + day + " الساعة " + hour + "."
                : "Your test drive" + (car.isEmpty() ? "" : " of the " + car) + " is booked at " + place + " on " + day + " at " + hour + ".";
        b.notify(customerId, say(q, "Test drive booked", "تم حجز تجربة القيادة"), message,
                version != null ? version.get("image").getAsString() : model != null ? model.get("image").getAsString() : "test_drive");
        return Backend.ok(message);
    }

    // ---- accessories ----

    /**
     * {customer_id, session_id, main_brand_id, language_id, model_id, version_id (optional)} ->
     * accessories_list [{id, accessories_title, accessories_description, image_url}]: the model's
     * accessories, and with a version only those that fit it.
     */
    static JsonObject accessories(Backend b, Request q) {
        JsonObject model = byId(b, "models", q.get("model_id"));
        if (model == null) {
            return Backend.fail(say(q, "Select Model", "حدد الطراز"));
        }
        String versionId = blank(q.get("version_id")) ? "" : q.get("version_id").trim();
        JsonArray list = new JsonArray();
        for (JsonElement e : array(b, "accessories")) {
            JsonObject a = e.getAsJsonObject();
            if (!a.get("model_id").getAsString().equals(model.get("id").getAsString())) continue;
            if (a.has("version_ids") && !contains(a.getAsJsonArray("version_ids"), versionId)) continue;
            JsonObject o = new JsonObject();
            o.addProperty("id", a.get("id").getAsInt());
            o.addProperty("accessories_title", Backend.text(a.get("title"), q));
            o.addProperty("accessories_description", Backend.text(a.get("description"), q) + "\n\n" + a.get("price").getAsString());
            o.addProperty("image_url", b.image(a.get("image").getAsString()));
            list.add(o);
        }
        JsonObject answer = Backend.ok("");
        answer.add("accessories_list", list);
        return answer;
    }

    /**
     * {customer_id, session_id, accessories_id, language_id} -> status and display_message (both
     * the enquiry and pay now use this path); kept in the customer's "accessory_enquiries".
     */
    static JsonObject accessoryEnquiry(Backend b, Request q) {
        JsonObject customer = b.customerOf(q);
        if (customer == null) {
            return Backend.fail(say(q, "Please get Login First", "الرجاء تسجيل الدخول أولاً"));
        }
        JsonObject accessory = byId(b, "accessories", q.get("accessories_id"));
        if (accessory == null) {
            return Backend.fail(say(q, "Select an accessory", "اختر ملحقاً"));
        }
        String customerId = customer.get("customer_id").getAsString();
        String title = Backend.text(accessory.get("title"), q);
        String price = accessory.get("price").getAsString();
        JsonObject r = new JsonObject();
        r.addProperty("id", b.nextId());
        r.addProperty("accessories_id", accessory.get("id").getAsInt());
        r.addProperty("model_id", accessory.get("model_id").getAsInt());
        r.add("title", accessory.get("title"));
        r.addProperty("price", price);
        r.addProperty("created_at", now());
        b.records(customerId, "accessory_enquiries").add(r);

        String message = "ar".equals(q.lang())
                ? "تم استلام طلبك لـ " + title + " (" + price + "). سيتصل بك فريق الملحقات قريباً لإتمامه."
                : "Your request for the " + title + " (" + price + ") has been received. Our accessories team will call you shortly to complete it.";
        b.notify(customerId, say(q, "Accessory request received", "تم استلام طلب الملحق"), message, accessory.get("image").getAsString());
        return Backend.ok(message);
    }

    // ---- corporate solutions ----

    /** {customer_id, session_id, brand_id, language_id} -> corporate_solutions [{title, description, brochure_url}]. */
    static JsonObject corporateSolutions(Backend b, Request q) {
        JsonArray list = new JsonArray();
        JsonElement all = b.catalogue.has("corporate_solutions") ? b.catalogue.getAsJsonObject("corporate_solutions").get(q.brand()) : null;
        if (all != null) {
            for (JsonElement e : all.getAsJsonArray()) {
                JsonObject s = e.getAsJsonObject();
                JsonObject o = new JsonObject();
                o.addProperty("title", Backend.text(s.get("title"), q));
                o.addProperty("description", Backend.text(s.get("description"), q));
                o.addProperty("brochure_url", b.file(s.get("brochure").getAsString()));
                list.add(o);
            }
        }
        JsonObject answer = Backend.ok("");
        answer.add("corporate_solutions", list);
        return answer;
    }

    /**
     * {customer_id, session_id, main_brand_id, language_id, corporate_solutions_title, first_name,
     * last_name, email, mobile_number, leasing_options_required "1"|"0"} -> status and
     * display_message; kept in the "corporate_enquiries" of the customer (of "guest" when the
     * sender is not logged in, as the screen lets a guest send it).
     */
    static JsonObject corporateEnquiry(Backend b, Request q) {
        if (blank(q.get("corporate_solutions_title"))) {
            return Backend.fail(say(q, "Please enter title", "الرجاء إدخال العنوان"));
        }
        if (blank(q.get("first_name"))) {
            return Backend.fail(say(q, "Enter first name", "أدخل الاسم الأول"));
        }
        if (blank(q.get("last_name"))) {
            return Backend.fail(say(q, "Enter last name", "إدخال اسم آخر"));
        }
        if (!q.get("email").trim().matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            return Backend.fail(say(q, "Enter valid email", "أدخل بريدًا إلكترونيًا صالحًا"));
        }
        if (blank(q.get("mobile_number"))) {
            return Backend.fail(say(q, "Enter mobile no", "أدخل رقم الجوال"));
        }
        JsonObject customer = b.customerOf(q);
        String customerId = customer == null ? "guest" : customer.get("customer_id").getAsString();
        JsonObject r = new JsonObject();
        r.addProperty("id", b.nextId());
        r.addProperty("brand_id", q.brand());
        r.addProperty("title", q.get("corporate_solutions_title").trim());
        r.addProperty("first_name", q.get("first_name").trim());
        r.addProperty("last_name", q.get("last_name").trim());
        r.addProperty("email", q.get("email").trim());
        r.addProperty("mobile_number", q.get("mobile_number").trim());
        r.addProperty("leasing_options_required", "1".equals(q.get("leasing_options_required").trim()) ? "1" : "0");
        r.addProperty("created_at", now());
        b.records(customerId, "corporate_enquiries").add(r);

        String message = say(q, "Thank you. Our corporate team will contact you shortly.", "شكراً لك. سيتواصل معك فريق الشركات قريباً.");
        if (customer != null) {
            b.notify(customerId, say(q, "Corporate enquiry received", "تم استلام استفسار الشركات"), message, "corporate_solutions");
        }
        return Backend.ok(message);
    }

    // ---- helpers ----

    private static JsonArray array(Backend b, String key) {
        return b.catalogue.has(key) ? b.catalogue.getAsJsonArray(key) : new JsonArray();
    }

    private static JsonObject byId(Backend b, String key, String id) {
        return Backend.byId(array(b, key), id);
    }

    /** Empty, or the text "null" that the app sends for an id it doesn't have. */
    private static boolean blank(String s) {
        return s.trim().isEmpty() || "null".equals(s.trim());
    }

    private static Date parse(String pattern, String text) {
        SimpleDateFormat f = new SimpleDateFormat(pattern);
        f.setLenient(false);
        try {
            return f.parse(text.trim());
        } catch (ParseException e) {
            return null;
        }
    }

    private static Date today() {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTime();
    }
}
