package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.time.format.ResolverStyle;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import static backend.Backend.byId;
import static backend.Backend.expired;
import static backend.Backend.say;
import static backend.Backend.str;

/**
 * Paths of the services screens: service menu, service packages and their enquiry,
 * booking a service appointment (with or without pick-up), tracking, insurance renewal.
 *
 * An appointment record, one JsonObject in b.records(customerId, "appointments"), written by
 * book_an_appointment and read by the appointment paths (history, list, cancel, reschedule):
 *   id                    int, b.nextId(); the app sends it back as appointment_id
 *   brand_id              "1" | "2" | "3", the brand the booking was made for (main_brand_id)
 *   service_needed_id     int, id of the service (catalogue "services_needed")
 *   service_needed        {"en","ar"}, the service's name (Backend.text(.., q) picks one)
 *   location_id           int, id of the service centre (catalogue "showrooms")
 *   location              {"en","ar"}, the service centre's name
 *   appointment_date      "yyyy-MM-dd"
 *   appointment_time      "HH:mm" (24-hour)
 *   model_name            text, as the customer gave it
 *   chassis_number        text, as the customer gave it
 *   registration_number   text, of the customer's car with that chassis number, else ""
 *   category_number       int, of that car, else 0
 *   customer_first_name, mobile_number, email   text, as sent
 *   car_required          "1" a rental car is wanted, "0" not
 *   pickup_required       "1" booked through the pick-up screen, "0" not
 *   status                text, one of (in order):
 *                           "Job Card Opened"  (a new booking starts here)
 *                           "Verified By Technical Advisor"
 *                           "Work In Progress"
 *                           "Any Add On Needed"
 *                           "Ready For Delivery"
 *                           "Cancelled"  (set by cancel_an_appointment; tracking leaves it out)
 *                         The five stage texts are what TrackServiceActivity matches (lower-cased).
 *   created_at            "yyyy-MM-dd HH:mm"
 *
 * Catalogue, each keyed by brand id "1" | "2" | "3":
 *   service_menu      [{id, label {en,ar}, description {en,ar}}]
 *   service_packages  [{id, label {en,ar}, description {en,ar}}]
 *   services_needed   [{id, label {en,ar}, created_at}]
 * The service centres are the "showrooms" of the brand with "service_centre": true.
 * Other records kept here: "package_enquiries" and "insurance" (see their handlers).
 */
final class ServicesRoutes {

    /** The five stages of a service, in order (TrackServiceActivity matches them lower-cased). */
    static final String[] STAGES = {"Job Card Opened", "Verified By Technical Advisor", "Work In Progress",
            "Any Add On Needed", "Ready For Delivery"};
    static final String CANCELLED = "Cancelled";

    private static final DateTimeFormatter DAY_IN = DateTimeFormatter.ofPattern("uuuu-M-d").withResolverStyle(ResolverStyle.STRICT);
    private static final DateTimeFormatter TIME_IN = DateTimeFormatter.ofPattern("H:mm").withResolverStyle(ResolverStyle.STRICT);
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd");
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("HH:mm");
    private static final DateTimeFormatter STAMP = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");

    private ServicesRoutes() {
    }

    static void register(Backend b) {
        b.route("services/service_menu", q -> menu(b, q, "service_menu", "services_menu"));
        b.route("services/service_packages", q -> menu(b, q, "service_packages", "service_packages"));
        b.route("service_package_enquiry", q -> packageEnquiry(b, q));
        b.route("book_an_appointment/service_list", q -> servicesNeeded(b, q));
        b.route("book_an_appointment/location_list", q -> serviceCentres(b, q));
        b.route("book_an_appointment", q -> book(b, q));
        b.route("services/track_service_list", q -> track(b, q));
        b.route("insurance/request", q -> insurance(b, q));
    }

    // ---- services/service_menu and services/service_packages: {customer_id, session_id,
    // main_brand_id, language_id} -> {status, display_message, services_menu | service_packages:
    // [{id, label, description}]} (the brand's rows in the request's language; guests too) ----

    private static JsonObject menu(Backend b, Request q, String key, String answerKey) {
        JsonArray rows = new JsonArray();
        for (JsonElement e : brandList(b, key, q.brand())) {
            JsonObject item = e.getAsJsonObject();
            JsonObject row = new JsonObject();
            row.addProperty("id", item.get("id").getAsInt());
            row.addProperty("label", Backend.text(item.get("label"), q));
            row.addProperty("description", Backend.text(item.get("description"), q));
            rows.add(row);
        }
        JsonObject answer = Backend.ok("");
        answer.add(answerKey, rows);
        return answer;
    }

    // ---- service_package_enquiry: {customer_id, session_id, main_brand_id, language_id,
    // customer_vehicle_id, service_package_id} -> {status, display_message}. Recorded in
    // "package_enquiries": {id, brand_id, service_package_id, service_package {en,ar},
    // customer_vehicle_id, registration_number, status "Received", created_at}. ----

    private static JsonObject packageEnquiry(Backend b, Request q) {
        JsonObject customer = b.customerOf(q);
        if (customer == null) {
            return expired(q);
        }
        JsonObject pack = byId(brandList(b, "service_packages", q.brand()), q.get("service_package_id"));
        if (pack == null) {
            return Backend.fail(say(q, "Please select a service package", "يرجى اختيار باقة خدمة"));
        }
        // The app sends the customer's primary car; without one the enquiry is for the first car.
        JsonObject car = null;
        JsonArray cars = customer.has("cars") ? customer.getAsJsonArray("cars") : new JsonArray();
        String vehicleId = q.get("customer_vehicle_id").trim();
        for (JsonElement e : cars) {
            if (vehicleId.isEmpty() || str(e.getAsJsonObject(), "customer_vehicles_id").equals(vehicleId)) {
                car = e.getAsJsonObject();
                break;
            }
        }
        if (car == null && !vehicleId.isEmpty()) {
            return Backend.fail(say(q, "This car is not in your profile", "السيارة غير موجودة في ملفك الشخصي"));
        }
        String customerId = str(customer, "customer_id");
        JsonObject r = new JsonObject();
        r.addProperty("id", b.nextId());
        r.addProperty("brand_id", q.brand());
        r.addProperty("service_package_id", pack.get("id").getAsInt());
        r.add("service_package", pack.get("label"));
        r.addProperty("customer_vehicle_id", car == null ? "" : str(car, "customer_vehicles_id"));
        r.addProperty("registration_number", car == null ? "" : str(car, "user_profile_car_reg_no"));
        r.addProperty("status", "Received");
        r.addProperty("created_at", LocalDateTime.now().format(STAMP));
        b.records(customerId, "package_enquiries").add(r);

        String name = Backend.text(pack.get("label"), q);
        String plate = car == null ? "" : str(car, "user_profile_car_reg_no");
        String message = say(q,
                "Thank you for your interest in the " + name + (plate.isEmpty() ? "" : " for your car " + plate)
                        + ". Our service advisor will contact you with a quote.",
                "شكرًا لاهتمامك بـ" + name + (plate.isEmpty() ? "" : " لسيارتك " + plate)
                        + ". سيتواصل معك مستشار الخدمة لدينا بعرض السعر.");
        b.notify(customerId, say(q, "Service package enquiry received", "تم استلام استفسار باقة الخدمة"), message, "service_package");
        return Backend.ok(message);
    }

    // ---- book_an_appointment/service_list: {customer_id, session_id, main_brand_id,
    // language_id} -> {status, service_list: [{service_id, service_label, created_at}]} ----

    private static JsonObject servicesNeeded(Backend b, Request q) {
        JsonArray rows = new JsonArray();
        for (JsonElement e : brandList(b, "services_needed", q.brand())) {
            JsonObject item = e.getAsJsonObject();
            JsonObject row = new JsonObject();
            row.addProperty("service_id", item.get("id").getAsInt());
            row.addProperty("service_label", Backend.text(item.get("label"), q));
            row.addProperty("created_at", str(item, "created_at"));
            rows.add(row);
        }
        JsonObject answer = Backend.ok("");
        answer.add("service_list", rows);
        return answer;
    }

    // ---- book_an_appointment/location_list: {customer_id, session_id, main_brand_id,
    // language_id} -> {status, locations_list: [{location_id, location_label, latitude,
    // longitude}]}: the brand's service centres ----

    private static JsonObject serviceCentres(Backend b, Request q) {
        JsonArray rows = new JsonArray();
        for (JsonObject centre : serviceCentres(b, q.brand())) {
            JsonObject row = new JsonObject();
            row.addProperty("location_id", centre.get("id").getAsInt());
            row.addProperty("location_label", Backend.text(centre.get("name"), q));
            row.addProperty("latitude", str(centre, "latitude"));
            row.addProperty("longitude", str(centre, "longitude"));
            rows.add(row);
        }
        JsonObject answer = Backend.ok("");
        answer.add("locations_list", rows);
        return answer;
    }

    // ---- book_an_appointment: {customer_id, session_id, main_brand_id, language_id, car_model,
    // chassis_number, location_id, customer_first_name, mobile_number, email, appointment_date,
    // appointment_time, service_needed_id, car_required, pickup_required} -> {status,
    // display_message}; records the appointment (see the top of this file) ----

    private static JsonObject book(Backend b, Request q) {
        JsonObject customer = b.customerOf(q);
        if (customer == null) {
            return expired(q);
        }
        String model = q.get("car_model").trim();
        String chassis = q.get("chassis_number").trim();
        if (model.isEmpty()) {
            return Backend.fail(say(q, "Please Select Your Car", "الرجاء اختيار سيارتك"));
        }
        if (chassis.isEmpty()) {
            return Backend.fail(say(q, "Enter Chassis No", "أدخل رقم الشاسيه"));
        }
        JsonObject service = byId(brandList(b, "services_needed", q.brand()), q.get("service_needed_id"));
        if (service == null) {
            return Backend.fail(say(q, "Please Select Service Needed", "الرجاء اختيار الخدمة المطلوبة"));
        }
        JsonObject centre = null;
        for (JsonObject c : serviceCentres(b, q.brand())) {
            if (c.get("id").getAsString().equals(q.get("location_id").trim())) {
                centre = c;
            }
        }
        if (centre == null) {
            return Backend.fail(say(q, "Please Select Service Centre", "الرجاء اختيار مركز الخدمة"));
        }
        LocalDate day;
        LocalTime time;
        try {
            day = LocalDate.parse(q.get("appointment_date").trim(), DAY_IN);
        } catch (DateTimeParseException e) {
            return Backend.fail(say(q, "Select Date", "حدد تاريخ"));
        }
        if (day.isBefore(LocalDate.now())) {
            return Backend.fail(say(q, "Select Date", "حدد تاريخ"));
        }
        try {
            time = LocalTime.parse(q.get("appointment_time").trim(), TIME_IN);
        } catch (DateTimeParseException e) {
            return Backend.fail(say(q, "Select Time", "حدد الوقت"));
        }
        if (LocalDateTime.of(day, time).isBefore(LocalDateTime.now().withSecond(0).withNano(0))) {
            return Backend.fail(say(q, "Please select a time from now on", "يرجى اختيار وقت لاحق"));
        }
        String name = q.get("customer_first_name").trim();
        String email = q.get("email").trim();
        String mobile = q.get("mobile_number").trim();
        if (name.isEmpty()) {
            return Backend.fail(say(q, "Enter Name", "أدخل الاسم"));
        }
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            return Backend.fail(say(q, "Enter Valid Email id", "أدخل معرف بريد إلكتروني صالح"));
        }
        if (mobile.isEmpty()) {
            return Backend.fail(say(q, "Enter Mobile No", "أدخل رقم الهاتف المتحرك"));
        }
        String customerId = str(customer, "customer_id");
        String dayText = day.format(DAY);
        String timeText = time.format(TIME);
        JsonArray appointments = b.records(customerId, "appointments");
        for (JsonElement e : appointments) {
            JsonObject a = e.getAsJsonObject();
            if (!CANCELLED.equals(str(a, "status")) && str(a, "chassis_number").equalsIgnoreCase(chassis)
                    && str(a, "appointment_date").equals(dayText)) {
                return Backend.fail(say(q, "This car already has an appointment on " + dayText,
                        "لهذه السيارة موعد بالفعل بتاريخ " + dayText));
            }
        }
        // The customer's own car with that chassis number gives the plate and its category number.
        JsonObject car = null;
        if (customer.has("cars")) {
            for (JsonElement e : customer.getAsJsonArray("cars")) {
                if (str(e.getAsJsonObject(), "user_profile_chassis_label").equalsIgnoreCase(chassis)) {
                    car = e.getAsJsonObject();
                }
            }
        }
        boolean pickup = "1".equals(q.get("pickup_required").trim());

        JsonObject a = new JsonObject();
        a.addProperty("id", b.nextId());
        a.addProperty("brand_id", q.brand());
        a.addProperty("service_needed_id", service.get("id").getAsInt());
        a.add("service_needed", service.get("label"));
        a.addProperty("location_id", centre.get("id").getAsInt());
        a.add("location", centre.get("name"));
        a.addProperty("appointment_date", dayText);
        a.addProperty("appointment_time", timeText);
        a.addProperty("model_name", model);
        a.addProperty("chassis_number", chassis);
        a.addProperty("registration_number", car == null ? "" : str(car, "user_profile_car_reg_no"));
        a.addProperty("category_number", car == null || str(car, "category_number").isEmpty() ? 0 : car.get("category_number").getAsInt());
        a.addProperty("customer_first_name", name);
        a.addProperty("mobile_number", mobile);
        a.addProperty("email", email);
        a.addProperty("car_required", "1".equals(q.get("car_required").trim()) ? "1" : "0");
        a.addProperty("pickup_required", pickup ? "1" : "0");
        a.addProperty("status", STAGES[0]);
        a.addProperty("created_at", LocalDateTime.now().format(STAMP));
        appointments.add(a);

        String serviceName = Backend.text(service.get("label"), q);
        String place = Backend.text(centre.get("name"), q);
        String message = say(q,
                "Your " + serviceName + " appointment for your " + model + " is booked at " + place + " on " + dayText
                        + " at " + timeText + (pickup ? ". We will pick up your car." : "."),
                "تم حجز موعد " + serviceName + " لسيارتك " + model + " في " + place + " بتاريخ " + dayText
                        + " الساعة " + timeText + (pickup ? ". سنقوم باستلام سيارتك." : "."));
        b.notify(customerId, say(q, "Service appointment booked", "تم حجز موعد الخدمة"), message, "service_appointment");
        return Backend.ok(message);
    }

    // ---- services/track_service_list: {customer_id, session_id, language_id} -> {status,
    // booked_appointment_list: [{appointment_date, model_name, chassis_number, status}]}: the
    // customer's appointments that are not cancelled, by date and time ----

    private static JsonObject track(Backend b, Request q) {
        JsonObject customer = b.customerOf(q);
        if (customer == null) {
            return expired(q);
        }
        List<JsonObject> open = new ArrayList<>();
        for (JsonElement e : b.records(str(customer, "customer_id"), "appointments")) {
            if (!CANCELLED.equals(str(e.getAsJsonObject(), "status"))) {
                open.add(e.getAsJsonObject());
            }
        }
        open.sort(Comparator.comparing(a -> str(a, "appointment_date") + " " + str(a, "appointment_time")));
        JsonArray rows = new JsonArray();
        for (JsonObject a : open) {
            JsonObject row = new JsonObject();
            row.addProperty("appointment_date", str(a, "appointment_date"));
            row.addProperty("model_name", str(a, "model_name"));
            row.addProperty("chassis_number", str(a, "chassis_number"));
            row.addProperty("status", str(a, "status"));
            rows.add(row);
        }
        JsonObject answer = Backend.ok("");
        answer.add("booked_appointment_list", rows);
        return answer;
    }

    // ---- insurance/request: {customer_id, session_id, language_id, customer_vehicle_id} ->
    // {status, display_message}, one request per car. Recorded in "insurance": {id,
    // customer_vehicle_id, registration_number, model_name, insurance_date (the car's insurance
    // label as stored), status "Received", created_at}. ----

    private static JsonObject insurance(Backend b, Request q) {
        JsonObject customer = b.customerOf(q);
        if (customer == null) {
            return expired(q);
        }
        JsonObject car = null;
        if (customer.has("cars")) {
            for (JsonElement e : customer.getAsJsonArray("cars")) {
                if (str(e.getAsJsonObject(), "customer_vehicles_id").equals(q.get("customer_vehicle_id").trim())) {
                    car = e.getAsJsonObject();
                }
            }
        }
        if (car == null) {
            return Backend.fail(say(q, "This car is not in your profile", "السيارة غير موجودة في ملفك الشخصي"));
        }
        String customerId = str(customer, "customer_id");
        String plate = str(car, "user_profile_car_reg_no");
        JsonObject r = new JsonObject();
        r.addProperty("id", b.nextId());
        r.addProperty("customer_vehicle_id", str(car, "customer_vehicles_id"));
        r.addProperty("registration_number", plate);
        r.addProperty("model_name", str(car, "user_profile_car_model_label"));
        r.addProperty("insurance_date", str(car, "user_profile_insurance_label"));
        r.addProperty("status", "Received");
        r.addProperty("created_at", LocalDateTime.now().format(STAMP));
        b.records(customerId, "insurance").add(r);

        b.notify(customerId, say(q, "Insurance renewal request received", "تم استلام طلب تجديد التأمين"),
                say(q, "We received your request to renew the insurance of your car " + plate + ". Our insurance team will contact you.",
                        "استلمنا طلبك لتجديد تأمين سيارتك " + plate + ". سيتواصل معك فريق التأمين لدينا."),
                "insurance");
        return Backend.ok(say(q, "Thank you, your insurance renewal request has been received. Our insurance team will contact you shortly.",
                "شكرًا لك، تم استلام طلب تجديد التأمين. سيتواصل معك فريق التأمين لدينا قريبًا."));
    }

    // ---- helpers ----

    /** The catalogue list under key for the brand ({"1": [..], ..}), empty when there is none. */
    private static JsonArray brandList(Backend b, String key, String brand) {
        JsonElement all = b.catalogue.get(key);
        if (all == null || !all.isJsonObject() || !all.getAsJsonObject().has(brand)) {
            return new JsonArray();
        }
        return all.getAsJsonObject().getAsJsonArray(brand);
    }

    /** The brand's service centres: its showrooms that service cars. */
    private static List<JsonObject> serviceCentres(Backend b, String brand) {
        List<JsonObject> centres = new ArrayList<>();
        JsonElement showrooms = b.catalogue.get("showrooms");
        if (showrooms != null && showrooms.isJsonArray()) {
            for (JsonElement e : showrooms.getAsJsonArray()) {
                JsonObject s = e.getAsJsonObject();
                if (str(s, "brand_id").equals(brand) && s.has("service_centre") && s.get("service_centre").getAsBoolean()) {
                    centres.add(s);
                }
            }
        }
        return centres;
    }
}
