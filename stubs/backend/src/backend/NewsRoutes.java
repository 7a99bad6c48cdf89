package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import static backend.Backend.say;

/**
 * Paths of the appointments, notifications and news screens: the customer's past and
 * upcoming appointments (the records that book_an_appointment writes, see ServicesRoutes), their
 * cancelling and rescheduling, the customer's notifications, and the brand's news and promotions
 * (catalogue "news_promotions": brand id -> [{id, kind "news"|"promotion", title, text, image}]).
 */
final class NewsRoutes {

    static final String CANCELLED = "Cancelled";

    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd");
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("HH:mm");

    private NewsRoutes() {
    }

    static void register(Backend b) {
        // Past or closed: cancelled, or its day is gone. Latest first.
        b.route("book_an_appointment/history", q -> appointments(b, q, false));
        // Upcoming: not cancelled and from today on. Soonest first.
        b.route("book_an_appointment/list", q -> appointments(b, q, true));

        b.route("cancel_an_appointment", q -> {
            JsonObject customer = b.customerOf(q);
            if (customer == null) return Backend.fail(say(q, "Please login again", "يرجى تسجيل الدخول مرة أخرى"));
            String cid = customer.get("customer_id").getAsString();
            JsonObject a = appointment(b, cid, q.get("appointment_id"));
            if (a == null) return Backend.fail(say(q, "Appointment not found", "الموعد غير موجود"));
            if (CANCELLED.equals(a.get("status").getAsString())) {
                return Backend.fail(say(q, "This appointment is already cancelled", "تم إلغاء هذا الموعد مسبقاً"));
            }
            a.addProperty("status", CANCELLED);
            String service = Backend.text(a.get("service_needed"), q);
            b.notify(cid, say(q, "Appointment cancelled", "تم إلغاء الموعد"),
                    say(q, "Your " + service + " appointment on " + a.get("appointment_date").getAsString() + " has been cancelled.",
                            "تم إلغاء موعد " + service + " بتاريخ " + a.get("appointment_date").getAsString() + "."),
                    "appointment");
            return answer(say(q, "Your appointment has been cancelled", "تم إلغاء موعدك"));
        });

        b.route("reschedule_appointment", q -> {
            JsonObject customer = b.customerOf(q);
            if (customer == null) return Backend.fail(say(q, "Please login again", "يرجى تسجيل الدخول مرة أخرى"));
            String cid = customer.get("customer_id").getAsString();
            JsonObject a = appointment(b, cid, q.get("appointment_id"));
            if (a == null) return Backend.fail(say(q, "Appointment not found", "الموعد غير موجود"));
            if (CANCELLED.equals(a.get("status").getAsString())) {
                return Backend.fail(say(q, "A cancelled appointment can't be rescheduled", "لا يمكن إعادة جدولة موعد ملغى"));
            }
            // The app sends the day unpadded (2024-5-7) and the time in 24-hour form (9:05).
            LocalDate day;
            LocalTime time;
            try {
                day = LocalDate.parse(q.get("appointment_date").trim(), DateTimeFormatter.ofPattern("y-M-d"));
                time = LocalTime.parse(q.get("appointment_time").trim(), DateTimeFormatter.ofPattern("H:mm"));
            } catch (DateTimeParseException e) {
                return Backend.fail(say(q, "Please select the date and time", "يرجى اختيار التاريخ والوقت"));
            }
            if (!day.isAfter(LocalDate.now())) {
                return Backend.fail(say(q, "Please choose a date from tomorrow on", "يرجى اختيار تاريخ ابتداءً من الغد"));
            }
            a.addProperty("appointment_date", day.format(DAY));
            a.addProperty("appointment_time", time.format(TIME));
            String service = Backend.text(a.get("service_needed"), q);
            b.notify(cid, say(q, "Appointment rescheduled", "تمت إعادة جدولة الموعد"),
                    say(q, "Your " + service + " appointment is now on " + day.format(DAY) + " at " + time.format(TIME) + ".",
                            "موعد " + service + " أصبح بتاريخ " + day.format(DAY) + " الساعة " + time.format(TIME) + "."),
                    "appointment");
            return answer(say(q, "Your appointment has been rescheduled", "تمت إعادة جدولة موعدك"));
        });

        // The customer's notifications, latest first.
        b.route("customer/notifications", q -> {
            JsonObject customer = b.customerOf(q);
            if (customer == null) return Backend.fail(say(q, "Please login again", "يرجى تسجيل الدخول مرة أخرى"));
            JsonArray stored = b.records(customer.get("customer_id").getAsString(), "notifications");
            JsonArray list = new JsonArray();
            for (int i = stored.size() - 1; i >= 0; i--) {
                JsonObject n = stored.get(i).getAsJsonObject();
                JsonObject row = new JsonObject();
                row.addProperty("id", n.get("id").getAsInt());
                row.addProperty("notify_image", n.get("image").getAsString());
                row.addProperty("title", n.get("title").getAsString());
                row.addProperty("description", n.get("description").getAsString());
                row.addProperty("is_read", n.get("is_read").getAsString());
                row.addProperty("created_at", n.get("created_at").getAsString());
                list.add(row);
            }
            JsonObject o = Backend.ok("");
            o.add("notifications_list", list);
            return o;
        });

        b.route("customer/notifications/markasread", q -> {
            JsonObject customer = b.customerOf(q);
            if (customer == null) return Backend.fail(say(q, "Please login again", "يرجى تسجيل الدخول مرة أخرى"));
            for (JsonElement n : b.records(customer.get("customer_id").getAsString(), "notifications")) {
                n.getAsJsonObject().addProperty("is_read", "1");
            }
            return Backend.ok("");
        });

        // The brand's news (promo_type 1) or promotions (2), in the language asked for.
        b.route("news_promo", q -> {
            String type = q.get("promo_type").trim();
            String kind = "1".equals(type) ? "news" : "2".equals(type) ? "promotion" : null;
            if (kind == null) return Backend.fail(say(q, "Unknown type", "نوع غير معروف"));
            JsonArray list = new JsonArray();
            JsonElement brand = b.catalogue.getAsJsonObject("news_promotions").get(q.brand());
            if (brand != null) {
                for (JsonElement e : brand.getAsJsonArray()) {
                    JsonObject item = e.getAsJsonObject();
                    if (!kind.equals(item.get("kind").getAsString())) continue;
                    JsonObject row = new JsonObject();
                    row.addProperty("news_promotions_id", item.get("id").getAsInt());
                    row.addProperty("image_url", b.image(item.get("image").getAsString()));
                    row.addProperty("title", Backend.text(item.get("title"), q));
                    row.addProperty("description", Backend.text(item.get("text"), q));
                    list.add(row);
                }
            }
            JsonObject o = Backend.ok("");
            o.add("news_promotions", list);
            return o;
        });
    }

    /** The customer's upcoming (not cancelled, today on) or past/closed appointments. */
    private static JsonObject appointments(Backend b, Request q, boolean upcoming) {
        JsonObject customer = b.customerOf(q);
        if (customer == null) return Backend.fail(say(q, "Please login again", "يرجى تسجيل الدخول مرة أخرى"));
        String today = LocalDate.now().format(DAY);
        List<JsonObject> chosen = new ArrayList<>();
        for (JsonElement e : b.records(customer.get("customer_id").getAsString(), "appointments")) {
            JsonObject a = e.getAsJsonObject();
            boolean open = !CANCELLED.equals(a.get("status").getAsString())
                    && a.get("appointment_date").getAsString().compareTo(today) >= 0;
            if (open == upcoming) chosen.add(a);
        }
        Comparator<JsonObject> byWhen = Comparator.comparing(
                a -> a.get("appointment_date").getAsString() + " " + a.get("appointment_time").getAsString());
        chosen.sort(upcoming ? byWhen : byWhen.reversed());
        JsonArray list = new JsonArray();
        for (JsonObject a : chosen) {
            JsonObject row = new JsonObject();
            row.addProperty("id", a.get("id").getAsInt());
            row.addProperty("service_needed_title", Backend.text(a.get("service_needed"), q));
            row.addProperty("appointment_date", a.get("appointment_date").getAsString());
            row.addProperty("appointment_time", a.get("appointment_time").getAsString());
            row.addProperty("status", a.get("status").getAsString());
            row.addProperty("registration_number", a.has("registration_number") ? a.get("registration_number").getAsString() : "");
            row.addProperty("category_number", a.has("category_number") ? a.get("category_number").getAsInt() : 0);
            list.add(row);
        }
        JsonObject o = Backend.ok("");
        o.add("booked_appointment_list", list);
        return o;
    }

    /** The customer's appointment with that id, else null. */
    private static JsonObject appointment(Backend b, String customerId, String id) {
        for (JsonElement e : b.records(customerId, "appointments")) {
            JsonObject a = e.getAsJsonObject();
            if (a.get("id").getAsString().equals(id.trim())) return a;
        }
        return null;
    }

    /** Success for cancel and reschedule: the app shows response_message. */
    private static JsonObject answer(String message) {
        JsonObject o = Backend.ok(message);
        o.addProperty("response_message", message);
        return o;
    }
}
