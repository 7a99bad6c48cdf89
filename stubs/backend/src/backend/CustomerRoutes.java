package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.Iterator;

import static backend.Backend.expired;
import static backend.Backend.now;
import static backend.Backend.str;

/**
 * Paths of sign-up, login with OTP, the profile and the customer's cars:
 * customer/register, customer/login/otp, customer/login, customer/profile, customer/profile/edit,
 * car/addcar, car/editcar, customer/removecar and car/getmodel_listsignup.
 *
 * A customer record (b.customers, customer_id -> record):
 *   customer_id    int
 *   name           text, the user name as registered or last edited
 *   email          text
 *   mobile         text, the number as the app sends it: country code and number joined
 *                  ("+971501234567"); login looks the customer up by it
 *   country_code   the leading calling code of mobile when it is a Gulf one ("+971"), else ""
 *   main_brand_id  "1" | "2" | "3", the brand of the car given at sign-up
 *   image          URL of the profile picture, "" when none was uploaded
 *   latitude, longitude, device_id, device_type, device_token, language_id   as sent at sign-up
 *   otp            the last OTP sent for login, "" once used
 *   created_at     "yyyy-MM-dd HH:mm"
 *   cars           JsonArray of cars, each with the JSON names of the app's CarDetails:
 *     customer_vehicles_id int, customer_id int, brand_id int, model_id int, version_id int
 *     (left out when no version was given, as at sign-up), user_profile_car_reg_no (plate),
 *     user_profile_car_brand_label, user_profile_car_model_label, user_profile_car_version_label
 *     (names; customer/profile gives them in the request's language), user_profile_chassis_label,
 *     user_profile_mileage_label, user_profile_insurance_label, user_profile_service_due_label
 *     (text as sent; dates "y-M-d" as the app writes them), category (AUH, DXB, ...),
 *     category_number int, image (URL: the uploaded picture, else the model's), created_at.
 */
final class CustomerRoutes {

    private static final SecureRandom RANDOM = new SecureRandom();
    private static final String[] BRANDS_EN = {"Nissan", "Renault", "Infiniti"};
    private static final String[] BRANDS_AR = {"نيسان", "رينو", "إنفينيتي"};
    private static final String[] GULF_CODES = {"+971", "+966", "+965", "+974", "+973", "+968"};

    private CustomerRoutes() {
    }

    static void register(Backend b) {
        b.route("customer/register", q -> register(b, q));
        b.route("customer/login/otp", q -> loginOtp(b, q));
        b.route("customer/login", q -> login(b, q));
        b.route("customer/profile", q -> profile(b, q));
        b.route("customer/profile/edit", q -> editProfile(b, q));
        b.route("car/addcar", q -> saveCar(b, q, false));
        b.route("car/editcar", q -> saveCar(b, q, true));
        b.route("customer/removecar", q -> removeCar(b, q));
        b.route("car/getmodel_listsignup", q -> signupModels(b, q));
    }

    // ---- customer/register (multipart): {username, mobile_number, email, car_registration_number,
    // reg_chasis_number, reg_brand_id, reg_model_id, latitude, longitude, device_id, device_type,
    // device_token, category_number, category_dropdown, language_id} + file part image ->
    // {status "1", display_message} or {status "0", display_message, error_message: {field: [text]}}
    // with the fields RegistrationError reads ----

    private static JsonObject register(Backend b, Request q) {
        boolean ar = q.lang().equals("ar");
        String username = q.get("username").trim();
        String mobile = q.get("mobile_number").trim();
        String email = q.get("email").trim();
        String plate = q.get("car_registration_number").trim();
        String chassis = q.get("reg_chasis_number").trim();
        String categoryNumber = q.get("category_number").trim();

        JsonObject errors = new JsonObject();
        if (username.isEmpty()) {
            error(errors, "username", ar ? "الاسم مطلوب" : "The username field is required.");
        }
        if (mobile.isEmpty()) {
            error(errors, "mobile_number", ar ? "رقم الهاتف المتحرك مطلوب" : "The mobile number field is required.");
        } else if (byMobile(b, mobile, null) != null) {
            error(errors, "mobile_number", ar ? "رقم الهاتف المتحرك مسجل بالفعل" : "The mobile number has already been taken.");
        }
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            error(errors, "email", ar ? "أدخل بريد إلكتروني صالح" : "The email must be a valid email address.");
        } else if (byEmail(b, email, null) != null) {
            error(errors, "email", ar ? "البريد الإلكتروني مسجل بالفعل" : "The email has already been taken.");
        }
        if (plate.isEmpty()) {
            error(errors, "car_registration_number", ar ? "رقم تسجيل السيارة مطلوب" : "The car registration number field is required.");
        }
        if (chassis.isEmpty()) {
            error(errors, "reg_chasis_number", ar ? "رقم الهيكل مطلوب" : "The chassis number field is required.");
        } else if (carByChassis(b, chassis, null) != null) {
            error(errors, "reg_chasis_number", ar ? "رقم الهيكل مسجل بالفعل" : "The chassis number has already been taken.");
        }
        if (!categoryNumber.matches("\\d{1,3}")) {
            error(errors, "category_number", ar ? "أدخل رقم فئة صالح" : "The category number must be a number.");
        }
        JsonObject model = model(b, q.get("reg_brand_id"), q.get("reg_model_id"));
        if (errors.size() > 0 || model == null) {
            JsonObject answer = Backend.fail(errors.size() > 0 ? firstError(errors)
                    : (ar ? "حدد الطراز" : "Select Model"));
            answer.add("error_message", errors);
            return answer;
        }

        int id = b.nextId();
        String customerId = String.valueOf(id);
        JsonObject customer = new JsonObject();
        customer.addProperty("customer_id", id);
        customer.addProperty("name", username);
        customer.addProperty("email", email);
        customer.addProperty("mobile", mobile);
        customer.addProperty("country_code", countryCode(mobile));
        customer.addProperty("main_brand_id", str(model, "brand_id"));
        customer.addProperty("image", hasImage(q) ? b.image("customer_" + id + "_" + b.nextId()) : "");
        customer.addProperty("latitude", q.get("latitude"));
        customer.addProperty("longitude", q.get("longitude"));
        customer.addProperty("device_id", q.get("device_id"));
        customer.addProperty("device_type", q.get("device_type"));
        customer.addProperty("device_token", q.get("device_token"));
        customer.addProperty("language_id", q.get("language_id"));
        customer.addProperty("otp", "");
        customer.addProperty("created_at", now());

        JsonObject car = new JsonObject();
        car.addProperty("customer_vehicles_id", b.nextId());
        car.addProperty("customer_id", id);
        car.addProperty("created_at", now());
        fillCar(b, q, car, model, null, plate, chassis, "", "", "", q.get("category_dropdown").trim(), Integer.parseInt(categoryNumber));
        JsonArray cars = new JsonArray();
        cars.add(car);
        customer.add("cars", cars);
        b.customers.put(customerId, customer);
        return Backend.ok(ar ? "تم التسجيل بنجاح" : "Registered successfully");
    }

    // ---- customer/login/otp: {mobile_number} -> {status "1", display_message, otp int} (a fresh
    // 4-digit code for that number) or {status "0", display_message} for an unknown number ----

    private static JsonObject loginOtp(Backend b, Request q) {
        JsonObject customer = byMobile(b, q.get("mobile_number").trim(), null);
        if (customer == null) {
            return Backend.fail("This mobile number is not registered. Please sign up first.");
        }
        // 1000..9999: the app reads the code as a number, so it must not start with 0.
        int otp = 1000 + RANDOM.nextInt(9000);
        customer.addProperty("otp", String.valueOf(otp));
        JsonObject answer = Backend.ok("An OTP has been sent to your mobile number.");
        answer.addProperty("otp", otp);
        return answer;
    }

    // ---- customer/login: {mobile_number, otp, device_token} -> {status "1", display_message,
    // customer_id int, session_id} or {status "0", display_message} ----

    private static JsonObject login(Backend b, Request q) {
        JsonObject customer = byMobile(b, q.get("mobile_number").trim(), null);
        if (customer == null) {
            return Backend.fail("This mobile number is not registered. Please sign up first.");
        }
        String otp = str(customer, "otp");
        if (otp.isEmpty() || !otp.equals(q.get("otp").trim())) {
            return Backend.fail("Invalid OTP. Please enter the code sent to your mobile number.");
        }
        customer.addProperty("otp", "");
        if (!q.get("device_token").isEmpty()) {
            customer.addProperty("device_token", q.get("device_token"));
        }
        String customerId = str(customer, "customer_id");
        JsonObject answer = Backend.ok("Logged in successfully");
        answer.addProperty("customer_id", customer.get("customer_id").getAsInt());
        answer.addProperty("session_id", b.newSession(customerId));
        return answer;
    }

    // ---- customer/profile: {customer_id, session_id, language_id} -> {status, display_message,
    // customer_profile {username, mobile_number, email, image}, cars [CarDetails]} ----

    private static JsonObject profile(Backend b, Request q) {
        JsonObject customer = b.customerOf(q);
        if (customer == null) {
            return expired(q);
        }
        JsonObject profile = new JsonObject();
        profile.addProperty("username", str(customer, "name"));
        profile.addProperty("mobile_number", str(customer, "mobile"));
        profile.addProperty("email", str(customer, "email"));
        profile.addProperty("image", str(customer, "image"));
        // The stored cars, with their brand, model and version names in the request's language.
        JsonArray cars = new JsonArray();
        for (JsonElement e : customer.getAsJsonArray("cars")) {
            JsonObject car = e.getAsJsonObject().deepCopy();
            JsonObject model = model(b, str(car, "brand_id"), str(car, "model_id"));
            if (model != null) {
                car.addProperty("user_profile_car_brand_label", brandName(str(car, "brand_id"), q));
                car.addProperty("user_profile_car_model_label", Backend.text(model.get("name"), q));
                JsonObject version = version(model, str(car, "version_id"));
                if (version != null) {
                    car.addProperty("user_profile_car_version_label", Backend.text(version.get("name"), q));
                }
            }
            cars.add(car);
        }
        JsonObject answer = Backend.ok("");
        answer.add("customer_profile", profile);
        answer.add("cars", cars);
        return answer;
    }

    // ---- customer/profile/edit (multipart): {customer_id, session_id, language_id, username,
    // email, mobile} + file part image -> {status, display_message} ----

    private static JsonObject editProfile(Backend b, Request q) {
        boolean ar = q.lang().equals("ar");
        JsonObject customer = b.customerOf(q);
        if (customer == null) {
            return expired(q);
        }
        String username = q.get("username").trim();
        String email = q.get("email").trim();
        String mobile = q.get("mobile").trim();
        if (username.isEmpty()) {
            return Backend.fail(ar ? "الرجاء إدخال الاسم" : "Please Enter Name");
        }
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            return Backend.fail(ar ? "أدخل بريد إلكتروني صالح" : "Enter Valid Email");
        }
        if (mobile.isEmpty()) {
            return Backend.fail(ar ? "أدخل رقم الهاتف المتحرك" : "Enter Mobile Number");
        }
        if (byMobile(b, mobile, customer) != null) {
            return Backend.fail(ar ? "رقم الهاتف المتحرك مسجل بالفعل" : "The mobile number has already been taken.");
        }
        if (byEmail(b, email, customer) != null) {
            return Backend.fail(ar ? "البريد الإلكتروني مسجل بالفعل" : "The email has already been taken.");
        }
        customer.addProperty("name", username);
        customer.addProperty("email", email);
        customer.addProperty("mobile", mobile);
        customer.addProperty("country_code", countryCode(mobile));
        if (hasImage(q)) {
            customer.addProperty("image", b.image("customer_" + str(customer, "customer_id") + "_" + b.nextId()));
        }
        return Backend.ok(ar ? "تم تحديث الملف الشخصي بنجاح" : "Profile updated successfully");
    }

    // ---- car/addcar and car/editcar (multipart): {customer_id, session_id, language_id,
    // car_registration_number, reg_brand_id, reg_model_id, version_id, reg_chasis_number,
    // mileage_kms, insurance_date, service_due_date, category_number, category_dropdown,
    // customer_vehicles_id (edit)} + file part image -> {status, display_message} ----

    private static JsonObject saveCar(Backend b, Request q, boolean edit) {
        boolean ar = q.lang().equals("ar");
        JsonObject customer = b.customerOf(q);
        if (customer == null) {
            return expired(q);
        }
        JsonObject car = null;
        if (edit) {
            car = carOf(customer, q.get("customer_vehicles_id"));
            if (car == null) {
                return Backend.fail(ar ? "السيارة غير موجودة" : "This car is not in your profile");
            }
        }
        JsonObject model = model(b, q.get("reg_brand_id"), q.get("reg_model_id"));
        if (model == null) {
            return Backend.fail(ar ? "حدد الطراز" : "Select Model");
        }
        JsonObject version = version(model, q.get("version_id"));
        if (version == null) {
            return Backend.fail(ar ? "حدد الإصدار" : "Select Version");
        }
        String plate = q.get("car_registration_number").trim();
        String category = q.get("category_dropdown").trim();
        String categoryNumber = q.get("category_number").trim();
        if (plate.isEmpty() || category.isEmpty() || !categoryNumber.matches("\\d{1,3}")) {
            return Backend.fail(ar ? "أدخل رقم تسجيل السيارة" : "Enter Car Registration Number");
        }
        String chassis = q.get("reg_chasis_number").trim();
        if (chassis.isEmpty()) {
            return Backend.fail(ar ? "أدخل رقم الهيكل / رقم VIN" : "Enter Chassis No / VIN No");
        }
        if (carByChassis(b, chassis, car) != null) {
            return Backend.fail(ar ? "رقم الهيكل مسجل بالفعل" : "The chassis number has already been taken.");
        }
        String mileage = q.get("mileage_kms").trim();
        String insurance = q.get("insurance_date").trim();
        String serviceDue = q.get("service_due_date").trim();
        if (mileage.isEmpty() || insurance.isEmpty() || serviceDue.isEmpty()) {
            return Backend.fail(ar ? "أكمل تفاصيل السيارة" : "Enter the mileage, insurance date and service due date");
        }
        if (!edit) {
            car = new JsonObject();
            car.addProperty("customer_vehicles_id", b.nextId());
            car.addProperty("customer_id", customer.get("customer_id").getAsInt());
            car.addProperty("created_at", now());
            customer.getAsJsonArray("cars").add(car);
        }
        fillCar(b, q, car, model, version, plate, chassis, mileage, insurance, serviceDue, category, Integer.parseInt(categoryNumber));
        if (edit) {
            return Backend.ok(ar ? "تم تحديث تفاصيل السيارة بنجاح" : "Car details updated successfully");
        }
        return Backend.ok(ar ? "تمت إضافة السيارة بنجاح" : "Car added successfully");
    }

    // ---- customer/removecar: {customer_id, session_id, language_id, customer_vehicles_id} ->
    // {status, display_message} ----

    private static JsonObject removeCar(Backend b, Request q) {
        boolean ar = q.lang().equals("ar");
        JsonObject customer = b.customerOf(q);
        if (customer == null) {
            return expired(q);
        }
        Iterator<JsonElement> cars = customer.getAsJsonArray("cars").iterator();
        while (cars.hasNext()) {
            if (str(cars.next().getAsJsonObject(), "customer_vehicles_id").equals(q.get("customer_vehicles_id").trim())) {
                cars.remove();
                return Backend.ok(ar ? "تمت إزالة السيارة بنجاح" : "Car removed successfully");
            }
        }
        return Backend.fail(ar ? "السيارة غير موجودة" : "This car is not in your profile");
    }

    // ---- car/getmodel_listsignup: {customer_id, language_id, main_brand_id} -> {status,
    // model_list [{label, model_id}]}: the brand's models, new and pre-owned, once per name ----

    private static JsonObject signupModels(Backend b, Request q) {
        JsonArray list = new JsonArray();
        java.util.Set<String> labels = new java.util.HashSet<>();
        for (JsonElement e : b.catalogue.getAsJsonArray("models")) {
            JsonObject m = e.getAsJsonObject();
            if (!str(m, "brand_id").equals(q.brand())) continue;
            String label = Backend.text(m.get("name"), q);
            if (!labels.add(label)) continue;
            JsonObject row = new JsonObject();
            row.addProperty("label", label);
            row.addProperty("model_id", m.get("id").getAsInt());
            list.add(row);
        }
        JsonObject answer = Backend.ok("");
        answer.add("model_list", list);
        return answer;
    }

    // ---- helpers ----

    /** Writes the car's fields with the JSON names CarDetails reads. */
    private static void fillCar(Backend b, Request q, JsonObject car, JsonObject model, JsonObject version,
                                String plate, String chassis, String mileage, String insurance, String serviceDue,
                                String category, int categoryNumber) {
        String brandId = str(model, "brand_id");
        car.addProperty("brand_id", Integer.parseInt(brandId));
        car.addProperty("model_id", model.get("id").getAsInt());
        car.addProperty("user_profile_car_reg_no", plate);
        car.addProperty("user_profile_car_brand_label", brandName(brandId, q));
        car.addProperty("user_profile_car_model_label", Backend.text(model.get("name"), q));
        if (version != null) {
            car.addProperty("version_id", version.get("id").getAsInt());
            car.addProperty("user_profile_car_version_label", Backend.text(version.get("name"), q));
        } else {
            car.remove("version_id");
            car.addProperty("user_profile_car_version_label", "");
        }
        car.addProperty("user_profile_chassis_label", chassis);
        car.addProperty("user_profile_mileage_label", mileage);
        car.addProperty("user_profile_insurance_label", insurance);
        car.addProperty("user_profile_service_due_label", serviceDue);
        car.addProperty("category", category);
        car.addProperty("category_number", categoryNumber);
        if (hasImage(q)) {
            car.addProperty("image", b.image("car_" + str(car, "customer_vehicles_id") + "_" + b.nextId()));
        } else if (!str(car, "image").contains("/images/car_" + str(car, "customer_vehicles_id") + "_")) {
            // No picture of its own (yet): the model's picture.
            car.addProperty("image", b.image(str(model, "image")));
        }
    }

    private static boolean hasImage(Request q) {
        for (Request.Part p : q.files) {
            if (p.name.equals("image") && p.bytes.length > 0) return true;
        }
        return false;
    }

    /** The catalogue model with that id, when it belongs to that brand; else null. */
    private static JsonObject model(Backend b, String brandId, String modelId) {
        for (JsonElement e : b.catalogue.getAsJsonArray("models")) {
            JsonObject m = e.getAsJsonObject();
            if (str(m, "id").equals(modelId.trim()) && str(m, "brand_id").equals(brandId.trim())) return m;
        }
        return null;
    }

    private static JsonObject version(JsonObject model, String versionId) {
        for (JsonElement e : model.getAsJsonArray("versions")) {
            JsonObject v = e.getAsJsonObject();
            if (str(v, "id").equals(versionId.trim())) return v;
        }
        return null;
    }

    private static String brandName(String brandId, Request q) {
        int i = "2".equals(brandId) ? 1 : "3".equals(brandId) ? 2 : 0;
        return q.lang().equals("ar") ? BRANDS_AR[i] : BRANDS_EN[i];
    }

    /** The customer, other than except, registered with that mobile number; else null. */
    private static JsonObject byMobile(Backend b, String mobile, JsonObject except) {
        if (mobile.isEmpty()) return null;
        for (JsonObject c : b.customers.values()) {
            if (c != except && str(c, "mobile").equals(mobile)) return c;
        }
        return null;
    }

    private static JsonObject byEmail(Backend b, String email, JsonObject except) {
        for (JsonObject c : b.customers.values()) {
            if (c != except && str(c, "email").equalsIgnoreCase(email)) return c;
        }
        return null;
    }

    /** Any customer's car, other than except, with that chassis number; else null. */
    private static JsonObject carByChassis(Backend b, String chassis, JsonObject except) {
        for (JsonObject c : b.customers.values()) {
            for (JsonElement e : c.getAsJsonArray("cars")) {
                JsonObject car = e.getAsJsonObject();
                if (car != except && str(car, "user_profile_chassis_label").equalsIgnoreCase(chassis)) return car;
            }
        }
        return null;
    }

    private static JsonObject carOf(JsonObject customer, String customerVehiclesId) {
        for (JsonElement e : customer.getAsJsonArray("cars")) {
            JsonObject car = e.getAsJsonObject();
            if (str(car, "customer_vehicles_id").equals(customerVehiclesId.trim())) return car;
        }
        return null;
    }

    private static String countryCode(String mobile) {
        for (String code : GULF_CODES) {
            if (mobile.startsWith(code)) return code;
        }
        return "";
    }

    private static void error(JsonObject errors, String field, String message) {
        JsonArray list = new JsonArray();
        list.add(message);
        errors.add(field, list);
    }

    /** The first message, in the order the sign-up screen shows them. */
    private static String firstError(JsonObject errors) {
        for (String field : new String[]{"mobile_number", "email", "car_registration_number", "reg_chasis_number", "category_number", "username"}) {
            if (errors.has(field)) return errors.getAsJsonArray(field).get(0).getAsString();
        }
        return "";
    }
}
