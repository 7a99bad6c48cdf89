package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

/**
 * Stand-in for the app's server (the dealer portal API under /newsite/api/), which can't be had
 * here. It runs on loopback, keeps its state in memory and its catalogue in catalogue.json beside
 * it, and serves the plain placeholder images and files that its answers name. Each group of
 * paths is registered by one *Routes class.
 */
public final class Backend {

    public static final String API = "/newsite/api/";

    public final JsonObject catalogue;
    /** customer_id -> customer record. */
    public final Map<String, JsonObject> customers = new HashMap<>();
    /** session_id -> customer_id. */
    private final Map<String, String> sessions = new HashMap<>();
    /** customer_id -> kind -> records. */
    private final Map<String, Map<String, JsonArray>> records = new HashMap<>();
    private final Map<String, Route> routes = new HashMap<>();
    private final HttpServer server;
    private final ExecutorService executor = Executors.newFixedThreadPool(4);
    private int lastId = 1000;

    private Backend(int port, File data) throws IOException {
        catalogue = new JsonParser().parse(new String(Files.readAllBytes(data.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
        StartRoutes.register(this);
        CustomerRoutes.register(this);
        ServicesRoutes.register(this);
        CarRoutes.register(this);
        QuoteRoutes.register(this);
        DealerRoutes.register(this);
        NewsRoutes.register(this);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::serve);
        server.setExecutor(executor);
        server.start();
    }

    /** Starts the stand-in on loopback (port 0: a free one) with the data file named by the property backend.data. */
    public static Backend start(int port) throws IOException {
        return new Backend(port, new File(System.getProperty("backend.data", "stubs/backend/catalogue.json")));
    }

    public static void main(String[] args) throws IOException {
        Backend b = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Backend stand-in at " + b.url());
    }

    /** The API base URL, for APIClient (system property api.url). */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + API;
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    /** Answers the path with the route; gives back the route it replaces. */
    public Route route(String path, Route route) {
        return routes.put(path, route);
    }

    // ---- state ----

    public synchronized int nextId() {
        return ++lastId;
    }

    public synchronized String newSession(String customerId) {
        String session = UUID.randomUUID().toString();
        sessions.put(session, customerId);
        return session;
    }

    /** The customer whose customer_id and session_id the request carries, else null. */
    public synchronized JsonObject customerOf(Request q) {
        String id = q.get("customer_id");
        return id.equals(sessions.get(q.get("session_id"))) ? customers.get(id) : null;
    }

    public synchronized JsonArray records(String customerId, String kind) {
        return records.computeIfAbsent(customerId, k -> new HashMap<>()).computeIfAbsent(kind, k -> new JsonArray());
    }

    /** Adds an unread notification for the customer. */
    public synchronized void notify(String customerId, String title, String description, String image) {
        JsonObject n = new JsonObject();
        n.addProperty("id", nextId());
        n.addProperty("title", title);
        n.addProperty("description", description);
        n.addProperty("image", image(image));
        n.addProperty("is_read", "0");
        n.addProperty("created_at", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date()));
        records(customerId, "notifications").add(n);
    }

    public String image(String name) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/images/" + name + ".png";
    }

    public String file(String name) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/files/" + name + ".pdf";
    }

    // ---- answers ----

    public static JsonObject ok(String message) {
        JsonObject o = new JsonObject();
        o.addProperty("status", "1");
        o.addProperty("display_message", message);
        return o;
    }

    public static JsonObject fail(String message) {
        JsonObject o = new JsonObject();
        o.addProperty("status", "0");
        o.addProperty("display_message", message);
        return o;
    }

    /** The request's language's text of {"en":..,"ar":..}, or a plain text as it is. */
    public static String text(JsonElement e, Request q) {
        if (e == null || e.isJsonNull()) return "";
        if (e.isJsonObject()) {
            JsonElement t = e.getAsJsonObject().get(q.lang());
            return t == null ? "" : t.getAsString();
        }
        return e.getAsString();
    }

    /** The text in the request's language. */
    public static String say(Request q, String en, String ar) {
        return "ar".equals(q.lang()) ? ar : en;
    }

    public static JsonObject expired(Request q) {
        return fail(say(q, "Your session has expired. Please login again", "انتهت الجلسة. يرجى تسجيل الدخول مرة أخرى"));
    }

    public static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
    }

    /** The member as text, "" when missing or null. */
    public static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    /** The entry of the array whose "id" is the given text, else null. */
    public static JsonObject byId(JsonArray list, String id) {
        if (list == null || id == null || id.trim().isEmpty()) return null;
        for (JsonElement e : list) {
            if (str(e.getAsJsonObject(), "id").equals(id.trim())) return e.getAsJsonObject();
        }
        return null;
    }

    public static boolean contains(JsonArray list, String value) {
        for (JsonElement e : list) {
            if (e.getAsString().equals(value)) return true;
        }
        return false;
    }

    // ---- HTTP ----

    private void serve(HttpExchange x) throws IOException {
        try {
            String path = x.getRequestURI().getPath();
            if (path.startsWith("/images/")) {
                send(x, 200, "image/png", png(path.substring(8)));
                return;
            }
            if (path.startsWith("/files/")) {
                send(x, 200, "application/pdf", pdf(path.substring(7)));
                return;
            }
            Route route = path.startsWith(API) ? routes.get(path.substring(API.length())) : null;
            if (route == null) {
                send(x, 404, "application/json", fail("Unknown path " + path).toString().getBytes(StandardCharsets.UTF_8));
                return;
            }
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            x.getRequestBody().transferTo(body);
            Request q = new Request(path, x.getRequestURI().getRawQuery(), x.getRequestHeaders().getFirst("Content-Type"), body.toByteArray());
            JsonObject answer;
            synchronized (this) {
                answer = route.handle(q);
            }
            send(x, 200, "application/json; charset=utf-8", new Gson().toJson(answer).getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
            send(x, 500, "application/json", fail(String.valueOf(e)).toString().getBytes(StandardCharsets.UTF_8));
        } finally {
            x.close();
        }
    }

    private static void send(HttpExchange x, int code, String type, byte[] bytes) throws IOException {
        x.getResponseHeaders().set("Content-Type", type);
        x.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = x.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** A plain 320x200 PNG of one colour, chosen by the image's name. */
    static byte[] png(String name) throws IOException {
        int w = 320, h = 200, rgb = name.hashCode();
        byte[] row = new byte[1 + w * 3];
        for (int i = 0; i < w; i++) {
            row[1 + i * 3] = (byte) (0x60 + ((rgb >> 16) & 0x7f));
            row[2 + i * 3] = (byte) (0x60 + ((rgb >> 8) & 0x7f));
            row[3 + i * 3] = (byte) (0x60 + (rgb & 0x7f));
        }
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < h; y++) raw.write(row);
        Deflater deflater = new Deflater();
        deflater.setInput(raw.toByteArray());
        deflater.finish();
        ByteArrayOutputStream z = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        while (!deflater.finished()) z.write(buf, 0, deflater.deflate(buf));
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        png.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(png, "IHDR", new byte[]{0, 0, (byte) (w >> 8), (byte) w, 0, 0, (byte) (h >> 8), (byte) h, 8, 2, 0, 0, 0});
        chunk(png, "IDAT", z.toByteArray());
        chunk(png, "IEND", new byte[0]);
        return png.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        byte[] t = type.getBytes(StandardCharsets.ISO_8859_1);
        out.write(new byte[]{(byte) (data.length >> 24), (byte) (data.length >> 16), (byte) (data.length >> 8), (byte) data.length});
        out.write(t);
        out.write(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        long c = crc.getValue();
        out.write(new byte[]{(byte) (c >> 24), (byte) (c >> 16), (byte) (c >> 8), (byte) c});
    }

    /** A one-page PDF that names the file. */
    static byte[] pdf(String name) {
        String text = name.replaceAll("[^A-Za-z0-9_ .-]", "");
        String stream = "BT /F1 18 Tf 72 720 Td (" + text + ") Tj ET";
        String[] objects = {
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 612 792] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
                "<< /Length " + stream.length() + " >>\nstream\n" + stream + "\nendstream",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        int[] offsets = new int[objects.length];
        for (int i = 0; i < objects.length; i++) {
            offsets[i] = pdf.length();
            pdf.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int xref = pdf.length();
        pdf.append("xref\n0 ").append(objects.length + 1).append("\n0000000000 65535 f \n");
        for (int o : offsets) pdf.append(String.format("%010d 00000 n \n", o));
        pdf.append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
        return pdf.toString().getBytes(StandardCharsets.ISO_8859_1);
    }
}
