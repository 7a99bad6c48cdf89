package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import static backend.Backend.byId;
import static backend.Backend.contains;
import static backend.Backend.say;

/**
 * Paths of the car catalogue screens: the brand's models (new cars, pre-owned cars and
 * the model pickers), a model's versions, and a version's details.
 *
 * Catalogue keys read: "models" and "accessories" (model_id,
 * optional version_ids, title, description, image).
 *
 * "models": [{id, brand_id "1"|"2"|"3", name {en, ar}, image, car_owned_type, brochure,
 * interiors [image], exteriors [image], specifications [{category {en, ar}, text {en, ar}}],
 * versions [{id, name {en, ar}, price, image, finance, insurance, equipment [{en, ar}],
 * images [{image, hex}], and optionally interiors, exteriors, specifications of its own}]}.
 * Ids of models and of versions are unique across the catalogue. car_owned_type holds what the
 * app's new and pre-owned cars screens send: "0" new, "1" pre-owned. The trade-in screen asks for
 * pre-owned models with "2", which is read as pre-owned too; no car_owned_type means all models.
 */
final class CarRoutes {

    private CarRoutes() {
    }

    static void register(Backend b) {
        b.route("car/getmodel_list", q -> modelList(b, q));
        b.route("car/version_list", q -> versionList(b, q));
        b.route("car/getversiondetails", q -> versionDetails(b, q));
    }

    /**
     * {customer_id, session_id, main_brand_id, language_id, car_owned_type (optional)} ->
     * model_list [{model_id, label, image_url}]: the brand's models of that kind, possibly none.
     */
    static JsonObject modelList(Backend b, Request q) {
        String owned = q.get("car_owned_type").trim();
        String wanted = owned.isEmpty() ? "" : "0".equals(owned) ? "0" : "1";
        JsonArray list = new JsonArray();
        for (JsonElement e : models(b)) {
            JsonObject model = e.getAsJsonObject();
            if (!q.brand().equals(model.get("brand_id").getAsString())) continue;
            if (!wanted.isEmpty() && !wanted.equals(model.get("car_owned_type").getAsString())) continue;
            JsonObject row = new JsonObject();
            row.addProperty("model_id", model.get("id").getAsInt());
            row.addProperty("label", Backend.text(model.get("name"), q));
            row.addProperty("image_url", b.image(model.get("image").getAsString()));
            list.add(row);
        }
        JsonObject answer = Backend.ok("");
        answer.add("model_list", list);
        return answer;
    }

    /**
     * {customer_id, session_id, language_id, model_id} -> version_list [{version_id, model_id,
     * label, model_name, starting_price, image_url}]: the model's versions.
     */
    static JsonObject versionList(Backend b, Request q) {
        JsonObject model = byId(models(b), q.get("model_id"));
        if (model == null) {
            return Backend.fail(say(q, "Select Model", "حدد الطراز"));
        }
        JsonArray list = new JsonArray();
        for (JsonElement e : model.getAsJsonArray("versions")) {
            JsonObject version = e.getAsJsonObject();
            JsonObject row = new JsonObject();
            row.addProperty("version_id", version.get("id").getAsInt());
            row.addProperty("model_id", model.get("id").getAsInt());
            row.addProperty("label", Backend.text(version.get("name"), q));
            row.addProperty("model_name", Backend.text(model.get("name"), q));
            row.addProperty("starting_price", version.get("price").getAsString());
            row.addProperty("image_url", b.image(version.get("image").getAsString()));
            list.add(row);
        }
        JsonObject answer = Backend.ok("");
        answer.add("version_list", list);
        return answer;
    }

    /**
     * {customer_id, session_id, main_brand_id, model_id, version_id, car_owned_type, language_id}
     * -> version_details {version_id, version_name, model_id, model_name, type, starting_price,
     * finance_amount, insurance_amount, finance_amount_visibility_app,
     * insurance_amount_visibility_app, youtube_url, images [{image_url, hex_code}], brochure
     * {brochure_url}, interiors [{image_url}], exteriors [{image_url}], specification
     * [{category_name, specification}], accessories [{accessories_title, accessories_image_url,
     * accessories_description}], equipments [{equipments}]}. Without a version id the model's
     * first version is described.
     */
    static JsonObject versionDetails(Backend b, Request q) {
        JsonObject model = null;
        JsonObject version = null;
        for (JsonElement e : models(b)) {
            JsonObject v = byId(e.getAsJsonObject().getAsJsonArray("versions"), q.get("version_id"));
            if (v != null) {
                model = e.getAsJsonObject();
                version = v;
                break;
            }
        }
        if (version == null) {
            model = byId(models(b), q.get("model_id"));
            if (model == null || model.getAsJsonArray("versions").size() == 0) {
                return Backend.fail(say(q, "Version not found", "الفئة غير موجودة"));
            }
            version = model.getAsJsonArray("versions").get(0).getAsJsonObject();
        }

        JsonObject d = new JsonObject();
        d.addProperty("version_id", version.get("id").getAsInt());
        d.addProperty("version_name", Backend.text(version.get("name"), q));
        d.addProperty("model_id", model.get("id").getAsInt());
        d.addProperty("model_name", Backend.text(model.get("name"), q));
        d.addProperty("type", model.get("car_owned_type").getAsString());
        d.addProperty("starting_price", version.get("price").getAsString());
        String finance = version.get("finance").getAsString();
        String insurance = version.get("insurance").getAsString();
        d.addProperty("finance_amount", finance);
        d.addProperty("insurance_amount", insurance);
        d.addProperty("finance_amount_visibility_app", "N/A".equals(finance) ? 0 : 1);
        d.addProperty("insurance_amount_visibility_app", "N/A".equals(insurance) ? 0 : 1);
        d.addProperty("youtube_url", "");

        JsonArray images = new JsonArray();
        for (JsonElement e : version.getAsJsonArray("images")) {
            JsonObject image = new JsonObject();
            image.addProperty("image_url", b.image(e.getAsJsonObject().get("image").getAsString()));
            image.addProperty("hex_code", e.getAsJsonObject().get("hex").getAsString());
            images.add(image);
        }
        d.add("images", images);

        JsonObject brochure = new JsonObject();
        brochure.addProperty("brochure_url", b.file(model.get("brochure").getAsString()));
        d.add("brochure", brochure);

        d.add("interiors", imageList(b, own(version, model, "interiors")));
        d.add("exteriors", imageList(b, own(version, model, "exteriors")));

        JsonArray specification = new JsonArray();
        addSpecifications(specification, model.getAsJsonArray("specifications"), q);
        if (version.has("specifications")) {
            addSpecifications(specification, version.getAsJsonArray("specifications"), q);
        }
        d.add("specification", specification);

        JsonArray accessories = new JsonArray();
        String versionId = version.get("id").getAsString();
        JsonArray all = b.catalogue.has("accessories") ? b.catalogue.getAsJsonArray("accessories") : new JsonArray();
        for (JsonElement e : all) {
            JsonObject a = e.getAsJsonObject();
            if (!a.get("model_id").getAsString().equals(model.get("id").getAsString())) continue;
            if (a.has("version_ids") && !contains(a.getAsJsonArray("version_ids"), versionId)) continue;
            JsonObject o = new JsonObject();
            o.addProperty("accessories_title", Backend.text(a.get("title"), q));
            o.addProperty("accessories_image_url", b.image(a.get("image").getAsString()));
            o.addProperty("accessories_description", Backend.text(a.get("description"), q));
            accessories.add(o);
        }
        d.add("accessories", accessories);

        JsonArray equipments = new JsonArray();
        for (JsonElement e : version.getAsJsonArray("equipment")) {
            JsonObject line = new JsonObject();
            line.addProperty("equipments", Backend.text(e, q));
            equipments.add(line);
        }
        d.add("equipments", equipments);

        JsonObject answer = Backend.ok("");
        answer.add("version_details", d);
        return answer;
    }

    // ---- helpers ----

    private static JsonArray models(Backend b) {
        return b.catalogue.has("models") ? b.catalogue.getAsJsonArray("models") : new JsonArray();
    }

    /** The version's own list under the key, else the model's. */
    private static JsonArray own(JsonObject version, JsonObject model, String key) {
        return version.has(key) ? version.getAsJsonArray(key) : model.getAsJsonArray(key);
    }

    private static JsonArray imageList(Backend b, JsonArray names) {
        JsonArray list = new JsonArray();
        for (JsonElement e : names) {
            JsonObject o = new JsonObject();
            o.addProperty("image_url", b.image(e.getAsString()));
            list.add(o);
        }
        return list;
    }

    private static void addSpecifications(JsonArray out, JsonArray specifications, Request q) {
        for (JsonElement e : specifications) {
            JsonObject s = e.getAsJsonObject();
            JsonObject o = new JsonObject();
            o.addProperty("category_name", Backend.text(s.get("category"), q));
            o.addProperty("specification", Backend.text(s.get("text"), q));
            out.add(o);
        }
    }
}
