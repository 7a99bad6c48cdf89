package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

import static backend.Backend.now;
import static backend.Backend.say;

/**
 * Paths of the start, onboarding and home screens: the translation labels, the home
 * page's version list, the brand's onboarding screens and their likes, availing an offer, and the
 * emergency call and call-back requests.
 *
 * Catalogue keys read: "labels" (SECTION -> key -> {"en","ar"}), "onboarding" (brand id ->
 * [{id, image, description {"en","ar"}}]; the ids are kept apart from the news_promotions ids,
 * because availing an offer sends either as news_promo_id), "emergency_numbers" (brand id ->
 * number), "app_version" ({"ios", "android"}), and "news_promotions" for the offers
 * availed from the news.
 *
 * Records kept for the customer: "onboarding_likes" {onboarding_screen_id, created_at},
 * "availed_offers" {news_promo_id, title, created_at}, "emergency_calls" {brand_id, date, time,
 * latitude, longitude, number, created_at}, "callback_requests" {brand_id, date, time, mobile,
 * created_at}; availing an offer and a call-back request each add a notification.
 */
final class StartRoutes {

    private StartRoutes() {
    }

    static void register(Backend b) {
        b.route("getTranslations", q -> translations(b));
        b.route("customer/homepage", q -> homepage(b, q));
        b.route("onboarding_screens", q -> onboardingScreens(b, q));
        b.route("onboarding_screens/like", q -> like(b, q));
        b.route("news_promo/avail_offer", q -> availOffer(b, q));
        b.route("customer/emergencycall", q -> emergencyCall(b, q));
        b.route("customer/callbackrequest", q -> callBackRequest(b, q));
    }

    /** {} -> translations_list [{"en": {SECTION: {key: text}}, "ar": {...}}]: every label in both languages. */
    static JsonObject translations(Backend b) {
        JsonObject en = new JsonObject();
        JsonObject ar = new JsonObject();
        for (Map.Entry<String, JsonElement> section : b.catalogue.getAsJsonObject("labels").entrySet()) {
            JsonObject enSection = new JsonObject();
            JsonObject arSection = new JsonObject();
            for (Map.Entry<String, JsonElement> label : section.getValue().getAsJsonObject().entrySet()) {
                JsonObject text = label.getValue().getAsJsonObject();
                enSection.addProperty(label.getKey(), text.get("en").getAsString());
                arSection.addProperty(label.getKey(), text.get("ar").getAsString());
            }
            en.add(section.getKey(), enSection);
            ar.add(section.getKey(), arSection);
        }
        JsonObject labels = new JsonObject();
        labels.add("en", en);
        labels.add("ar", ar);
        JsonArray list = new JsonArray();
        list.add(labels);
        JsonObject answer = new JsonObject();
        answer.add("translations_list", list);
        return answer;
    }

    /**
     * {customer_id, session_id, main_brand_id, language_id} -> app_version, read by index:
     * [0] {app_version, os_type "ios"}, [1] {app_version, os_type "android"} (the app compares its
     * own version with this one), [2] {primary_customer_vehicle_id} (the customer's first car, 0
     * for none), [3] {notification_count} (unread). A guest (no customer_id) gets 0 and 0.
     */
    static JsonObject homepage(Backend b, Request q) {
        int vehicleId = 0;
        int unread = 0;
        if (!q.get("customer_id").trim().isEmpty()) {
            JsonObject customer = b.customerOf(q);
            if (customer == null) return Backend.fail(say(q, "Please login again", "يرجى تسجيل الدخول مرة أخرى"));
            JsonArray cars = customer.has("cars") ? customer.getAsJsonArray("cars") : new JsonArray();
            if (cars.size() > 0) vehicleId = vehicleId(cars.get(0).getAsJsonObject());
            for (JsonElement n : b.records(customer.get("customer_id").getAsString(), "notifications")) {
                if ("0".equals(n.getAsJsonObject().get("is_read").getAsString())) unread++;
            }
        }
        JsonObject versions = b.catalogue.getAsJsonObject("app_version");
        JsonArray list = new JsonArray();
        for (String os : new String[]{"ios", "android"}) {
            JsonObject o = new JsonObject();
            o.addProperty("app_version", versions.get(os).getAsString());
            o.addProperty("os_type", os);
            list.add(o);
        }
        JsonObject vehicle = new JsonObject();
        vehicle.addProperty("primary_customer_vehicle_id", vehicleId);
        list.add(vehicle);
        JsonObject count = new JsonObject();
        count.addProperty("notification_count", unread);
        list.add(count);
        JsonObject answer = Backend.ok("");
        answer.add("app_version", list);
        return answer;
    }

    /** {customer_id, session_id, promo_type, brand_id, language_id} -> onboarding_screen [{onboarding_screen_id, image_url, description}]. */
    static JsonObject onboardingScreens(Backend b, Request q) {
        JsonArray list = new JsonArray();
        JsonElement screens = b.catalogue.getAsJsonObject("onboarding").get(q.brand());
        if (screens != null) {
            for (JsonElement e : screens.getAsJsonArray()) {
                JsonObject s = e.getAsJsonObject();
                JsonObject o = new JsonObject();
                o.addProperty("onboarding_screen_id", s.get("id").getAsInt());
                o.addProperty("image_url", b.image(s.get("image").getAsString()));
                o.addProperty("description", Backend.text(s.get("description"), q));
                list.add(o);
            }
        }
        JsonObject answer = Backend.ok("");
        answer.add("onboarding_screen", list);
        return answer;
    }

    /** {customer_id, session_id, promo_type, onboarding_screen_id, language_id}: one like per customer and screen. */
    static JsonObject like(Backend b, Request q) {
        JsonObject customer = b.customerOf(q);
        if (customer == null) return Backend.fail(say(q, "Please login to like this", "يرجى تسجيل الدخول للإعجاب بهذا"));
        String screenId = q.get("onboarding_screen_id").trim();
        if (onboardingScreen(b, screenId) == null) return Backend.fail(say(q, "This offer is no longer available", "هذا العرض لم يعد متاحًا"));
        JsonArray likes = b.records(customer.get("customer_id").getAsString(), "onboarding_likes");
        for (JsonElement e : likes) {
            if (screenId.equals(e.getAsJsonObject().get("onboarding_screen_id").getAsString())) {
                return Backend.ok(say(q, "You already like this", "لقد أعجبك هذا من قبل"));
            }
        }
        JsonObject like = new JsonObject();
        like.addProperty("onboarding_screen_id", Integer.parseInt(screenId));
        like.addProperty("created_at", now());
        likes.add(like);
        return Backend.ok(say(q, "Thank you for your like", "شكرًا لإعجابك"));
    }

    /**
     * {customer_id, session_id, news_promo_id, language_id}: the offer of a news item or promotion
     * (news_promotions) or of an onboarding screen (the onboarding screen sends its own id), kept
     * once per customer, with a notification.
     */
    static JsonObject availOffer(Backend b, Request q) {
        JsonObject customer = b.customerOf(q);
        if (customer == null) return Backend.fail(say(q, "Please login to avail this offer", "يرجى تسجيل الدخول للاستفادة من هذا العرض"));
        String id = q.get("news_promo_id").trim();
        String title = null;
        String image = null;
        JsonObject screen = onboardingScreen(b, id);
        if (screen != null) {
            title = Backend.text(screen.get("description"), q);
            image = screen.get("image").getAsString();
        } else if (b.catalogue.has("news_promotions")) {
            for (Map.Entry<String, JsonElement> brand : b.catalogue.getAsJsonObject("news_promotions").entrySet()) {
                for (JsonElement e : brand.getValue().getAsJsonArray()) {
                    JsonObject item = e.getAsJsonObject();
                    if (item.get("id").getAsString().equals(id)) {
                        title = Backend.text(item.get("title"), q);
                        image = item.get("image").getAsString();
                    }
                }
            }
        }
        if (title == null) return Backend.fail(say(q, "This offer is no longer available", "هذا العرض لم يعد متاحًا"));
        String cid = customer.get("customer_id").getAsString();
        JsonArray availed = b.records(cid, "availed_offers");
        for (JsonElement e : availed) {
            if (id.equals(e.getAsJsonObject().get("news_promo_id").getAsString())) {
                return Backend.ok(say(q, "You have already availed this offer. We will contact you shortly.",
                        "لقد طلبت هذا العرض من قبل. سنتواصل معك قريبًا."));
            }
        }
        JsonObject offer = new JsonObject();
        offer.addProperty("news_promo_id", Integer.parseInt(id));
        offer.addProperty("title", title);
        offer.addProperty("created_at", now());
        availed.add(offer);
        b.notify(cid, say(q, "Offer request received", "تم استلام طلب العرض"), title, image);
        return Backend.ok(say(q, "Thank you, your offer request has been received. We will contact you shortly.",
                "شكرًا لك، تم استلام طلب العرض. سنتواصل معك قريبًا."));
    }

    /**
     * {customer_id, session_id, main_brand_id, date, time, language_id, latitude, longitude} ->
     * emergency_call: the brand's emergency number. A guest gets the number too; a customer's call
     * is kept.
     */
    static JsonObject emergencyCall(Backend b, Request q) {
        JsonElement number = b.catalogue.getAsJsonObject("emergency_numbers").get(q.brand());
        if (number == null) return Backend.fail(say(q, "Unknown brand", "علامة تجارية غير معروفة"));
        JsonObject customer = b.customerOf(q);
        if (customer != null) {
            JsonObject call = new JsonObject();
            call.addProperty("brand_id", q.brand());
            call.addProperty("date", q.get("date"));
            call.addProperty("time", q.get("time"));
            call.addProperty("latitude", q.get("latitude"));
            call.addProperty("longitude", q.get("longitude"));
            call.addProperty("number", number.getAsString());
            call.addProperty("created_at", now());
            b.records(customer.get("customer_id").getAsString(), "emergency_calls").add(call);
        }
        JsonObject answer = Backend.ok(say(q, "Calling emergency assistance", "جارٍ الاتصال بالمساعدة الطارئة"));
        answer.addProperty("emergency_call", number.getAsString());
        return answer;
    }

    /** {customer_id, session_id, main_brand_id, date, time, language_id}: kept for the customer, with a notification. */
    static JsonObject callBackRequest(Backend b, Request q) {
        JsonObject customer = b.customerOf(q);
        if (customer == null) return Backend.fail(say(q, "Please login to request a call back", "يرجى تسجيل الدخول لطلب معاودة الاتصال"));
        if (!b.catalogue.getAsJsonObject("emergency_numbers").has(q.brand())) return Backend.fail(say(q, "Unknown brand", "علامة تجارية غير معروفة"));
        String cid = customer.get("customer_id").getAsString();
        JsonObject request = new JsonObject();
        request.addProperty("brand_id", q.brand());
        request.addProperty("date", q.get("date"));
        request.addProperty("time", q.get("time"));
        request.addProperty("mobile", customer.has("mobile") ? customer.get("mobile").getAsString() : "");
        request.addProperty("created_at", now());
        b.records(cid, "callback_requests").add(request);
        String message = say(q, "Thank you, your call back request has been received. We will call you shortly.",
                "شكرًا لك، تم استلام طلب معاودة الاتصال. سنتصل بك قريبًا.");
        b.notify(cid, say(q, "Call back request received", "تم استلام طلب معاودة الاتصال"), message, "callback");
        return Backend.ok(message);
    }

    /** The onboarding screen with that id, of any brand, else null. */
    private static JsonObject onboardingScreen(Backend b, String id) {
        for (Map.Entry<String, JsonElement> brand : b.catalogue.getAsJsonObject("onboarding").entrySet()) {
            for (JsonElement e : brand.getValue().getAsJsonArray()) {
                if (e.getAsJsonObject().get("id").getAsString().equals(id)) return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** The id of a car in the customer's record. */
    private static int vehicleId(JsonObject car) {
        return car.get("customer_vehicles_id").getAsInt();
    }
}
