package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Base64;
import java.util.Locale;

import static backend.Backend.byId;
import static backend.Backend.expired;
import static backend.Backend.now;
import static backend.Backend.str;

/**
 * Paths of the quote, trade-in and search screens: car/saveaquote,
 * car/savetradeinfamilycar (multipart, with the pictures) and search.
 *
 * A quote record, one JsonObject in b.records(customerId, "quotes"):
 *   id, brand_id, model_id, model_name, version_id, version_name, car_owned_type ("0" new,
 *   "1" pre-owned), city_id, city, showroom_id, showroom, no_of_years, status "Requested",
 *   created_at "yyyy-MM-dd HH:mm". Names are in the request's language.
 * A trade-in record, one JsonObject in b.records(customerId, "trade_ins"):
 *   id, brand_id, model_id, model_name (the model of interest), car_owned_type, self_car ("0" the
 *   customer's own car, "1" a family member's car), customer_name, customer_mobile_number,
 *   customer_email, picture_count, pictures [{filename, size, data (Base64 of the bytes)}],
 *   status "Submitted", created_at.
 */
final class QuoteRoutes {

    private QuoteRoutes() {
    }

    static void register(Backend b) {
        b.route("car/saveaquote", q -> saveQuote(b, q));
        b.route("car/savetradeinfamilycar", q -> saveTradeIn(b, q));
        b.route("search", q -> search(b, q));
    }

    // ---- car/saveaquote: {customer_id, session_id, main_brand_id, model_id, version_id, city_id,
    // showroom_id, car_owned_type, language_id, no_of_years} -> {status, display_message} ----

    private static JsonObject saveQuote(Backend b, Request q) {
        boolean ar = q.lang().equals("ar");
        JsonObject customer = b.customerOf(q);
        if (customer == null) {
            return expired(q);
        }
        JsonObject city = byId(b.catalogue.getAsJsonArray("cities"), q.get("city_id"));
        if (city == null) {
            return Backend.fail(ar ? "اختر المدينة" : "Select City");
        }
        JsonObject showroom = byId(b.catalogue.getAsJsonArray("showrooms"), q.get("showroom_id"));
        if (showroom == null || !str(showroom, "city_id").equals(str(city, "id"))) {
            return Backend.fail(ar ? "اختر صالة العرض" : "Select Showroom");
        }
        // The model is left out when the quote starts from corporate solutions.
        JsonObject model = byId(b.catalogue.getAsJsonArray("models"), q.get("model_id"));
        JsonObject version = model == null ? null : byId(model.getAsJsonArray("versions"), q.get("version_id"));

        JsonObject quote = new JsonObject();
        quote.addProperty("id", b.nextId());
        quote.addProperty("brand_id", q.brand());
        quote.addProperty("model_id", model == null ? "" : str(model, "id"));
        quote.addProperty("model_name", model == null ? "" : Backend.text(model.get("name"), q));
        quote.addProperty("version_id", version == null ? "" : str(version, "id"));
        quote.addProperty("version_name", version == null ? "" : Backend.text(version.get("name"), q));
        quote.addProperty("car_owned_type", q.get("car_owned_type"));
        quote.addProperty("city_id", str(city, "id"));
        quote.addProperty("city", Backend.text(city.get("name"), q));
        quote.addProperty("showroom_id", str(showroom, "id"));
        quote.addProperty("showroom", Backend.text(showroom.get("name"), q));
        quote.addProperty("no_of_years", q.get("no_of_years"));
        quote.addProperty("status", "Requested");
        quote.addProperty("created_at", now());
        String customerId = str(customer, "customer_id");
        b.records(customerId, "quotes").add(quote);

        String what = version != null ? Backend.text(version.get("name"), q)
                : model != null ? Backend.text(model.get("name"), q) : (ar ? "سيارة" : "a car");
        String showroomName = Backend.text(showroom.get("name"), q);
        b.notify(customerId,
                ar ? "تم استلام طلب عرض السعر" : "Quote request received",
                ar ? "طلبك لعرض سعر " + what + " وصل إلى " + showroomName + ". سيتصل بك مستشار المبيعات قريباً."
                        : "Your request for a quote for " + what + " has reached " + showroomName + ". A sales advisor will contact you soon.",
                imageOf(model, version, "quote"));
        return Backend.ok(ar ? "شكراً لك. سيتصل بك مستشار المبيعات لدينا بعرض السعر." : "Thank you. Our Sales Advisor will contact you with your quote.");
    }

    // ---- car/savetradeinfamilycar: multipart {customer_id, session_id, main_brand_id, model_id,
    // car_owned_type, customer_name, customer_mobile_number, customer_email, language_id,
    // self_car} + files trade_in_image -> {status, display_message} ----

    private static JsonObject saveTradeIn(Backend b, Request q) {
        boolean ar = q.lang().equals("ar");
        JsonObject customer = b.customerOf(q);
        if (customer == null) {
            return expired(q);
        }
        JsonObject model = byId(b.catalogue.getAsJsonArray("models"), q.get("model_id"));
        if (model == null) {
            return Backend.fail(ar ? "اختر الطراز الذي يهمك" : "Select Model of Interest");
        }
        JsonArray pictures = new JsonArray();
        for (Request.Part part : q.files) {
            if (!part.name.equals("trade_in_image") || part.bytes.length == 0) continue;
            JsonObject picture = new JsonObject();
            picture.addProperty("filename", part.filename);
            picture.addProperty("size", part.bytes.length);
            picture.addProperty("data", Base64.getEncoder().encodeToString(part.bytes));
            pictures.add(picture);
        }
        if (pictures.size() == 0) {
            return Backend.fail(ar ? "حمّل الصور" : "Upload Pictures");
        }
        if (q.get("customer_name").trim().isEmpty()) {
            return Backend.fail(ar ? "أدخل الاسم" : "Enter Name");
        }
        if (!q.get("customer_email").trim().matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            return Backend.fail(ar ? "أدخل بريداً إلكترونياً صحيحاً" : "Enter Valid Email id");
        }
        if (q.get("customer_mobile_number").trim().isEmpty()) {
            return Backend.fail(ar ? "أدخل رقم الهاتف" : "Enter Phone No");
        }

        JsonObject tradeIn = new JsonObject();
        tradeIn.addProperty("id", b.nextId());
        tradeIn.addProperty("brand_id", q.brand());
        tradeIn.addProperty("model_id", str(model, "id"));
        tradeIn.addProperty("model_name", Backend.text(model.get("name"), q));
        tradeIn.addProperty("car_owned_type", q.get("car_owned_type"));
        tradeIn.addProperty("self_car", q.get("self_car"));
        tradeIn.addProperty("customer_name", q.get("customer_name").trim());
        tradeIn.addProperty("customer_mobile_number", q.get("customer_mobile_number").trim());
        tradeIn.addProperty("customer_email", q.get("customer_email").trim());
        tradeIn.addProperty("picture_count", pictures.size());
        tradeIn.add("pictures", pictures);
        tradeIn.addProperty("status", "Submitted");
        tradeIn.addProperty("created_at", now());
        String customerId = str(customer, "customer_id");
        b.records(customerId, "trade_ins").add(tradeIn);

        String modelName = Backend.text(model.get("name"), q);
        b.notify(customerId,
                ar ? "تم استلام طلب الاستبدال" : "Trade-in request received",
                ar ? "وصل طلب استبدال سيارتك مقابل " + modelName + " مع " + pictures.size() + " صور. سيتصل بك مستشار المبيعات قريباً."
                        : "Your trade-in request towards the " + modelName + " arrived with " + pictures.size() + " picture(s). A sales advisor will contact you soon.",
                imageOf(model, null, "trade_in"));
        return Backend.ok(ar ? "شكراً لك على المعلومات. سيتصل بك مستشار المبيعات لدينا."
                : "Thank you for the information. Our Sales Advisor will contact you.");
    }

    // ---- search: {customer_id, session_id, language_id, query[, main_brand_id]} ->
    // {status, display_message: [{model_id, model_name, version_id, version_name, type,
    // image_url}]} ----

    private static JsonObject search(Backend b, Request q) {
        String text = q.get("query").trim().toLowerCase(Locale.ROOT);
        // The app names no brand in its search; one is honoured when sent.
        String brand = q.get("main_brand_id").trim().isEmpty() ? q.get("brand_id").trim() : q.get("main_brand_id").trim();
        boolean ar = q.lang().equals("ar");
        JsonArray results = new JsonArray();
        for (JsonElement m : b.catalogue.getAsJsonArray("models")) {
            JsonObject model = m.getAsJsonObject();
            if (!brand.isEmpty() && !brand.equals(str(model, "brand_id"))) continue;
            String modelName = Backend.text(model.get("name"), q);
            boolean preOwned = str(model, "car_owned_type").equals("1");
            for (JsonElement v : model.getAsJsonArray("versions")) {
                JsonObject version = v.getAsJsonObject();
                String versionName = Backend.text(version.get("name"), q);
                if (!modelName.toLowerCase(Locale.ROOT).contains(text) && !versionName.toLowerCase(Locale.ROOT).contains(text)) {
                    continue;
                }
                JsonObject result = new JsonObject();
                result.addProperty("model_id", model.get("id").getAsInt());
                result.addProperty("model_name", modelName);
                result.addProperty("version_id", version.get("id").getAsInt());
                result.addProperty("version_name", versionName);
                result.addProperty("type", preOwned ? (ar ? "سيارة مستعملة" : "Pre-Owned Car") : (ar ? "سيارة جديدة" : "New Car"));
                result.addProperty("image_url", b.image(imageOf(model, version, "car")));
                results.add(result);
            }
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("status", "1");
        answer.add("display_message", results);
        return answer;
    }

    // ---- helpers ----

    /** The image name of the version, else of the model, else the fallback. */
    private static String imageOf(JsonObject model, JsonObject version, String fallback) {
        if (version != null && !str(version, "image").isEmpty()) return str(version, "image");
        if (model != null && !str(model, "image").isEmpty()) return str(model, "image");
        return fallback;
    }
}
