/*
 * Routes each request by its path, with the leading slash cut, to a handler that builds a JSON
 * envelope. Routed requests run under a lock on the server object, so the report counter and the
 * stored lists change one request at a time. Paths under files/ skip the token check and the lock
 * and return raw bytes.
 */
package standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the app's server (can't be had here): a small HTTP server on 127.0.0.1 (port from
 * the system property bt100w.port, 18080 by default) serving the paths of SERVER.md and the
 * account SDK's "lms/..." paths. Users, tokens, reports, feedback, bound devices and uploaded files
 * live in memory; the fixed data (statements, app version, vehicle and battery library, firmware)
 * comes from standin/data. Every reply is HTTP 200 with a JSON envelope {code, msg, data}; 2000 is
 * OK, and a request without a valid token gets {"code":401}.
 */
public class ReplacementServer {
    public static final int OK = 2000;
    private static ReplacementServer running;

    private final HttpServer server;
    private final JSONObject library = load("library.json");
    private final JSONObject fixed = load("fixed.json");
    final Map<String, JSONObject> users = new ConcurrentHashMap<>();
    final Map<String, String> tokens = new ConcurrentHashMap<>();
    final Map<String, List<JSONObject>> reports = new ConcurrentHashMap<>();
    final Map<String, JSONObject> devices = new ConcurrentHashMap<>();
    final List<JSONObject> feedback = new ArrayList<>();
    final Map<String, byte[]> files = new ConcurrentHashMap<>();
    private long nextReportId = 1;
    private String firmwareSku = "BT100W_001";
    private boolean firmwareDamaged;

    private ReplacementServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts the server once per process and answers it. */
    public static synchronized ReplacementServer ensureStarted() {
        if (running == null) {
            try {
                running = new ReplacementServer(Integer.parseInt(System.getProperty("bt100w.port", "18080")));
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return running;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public List<JSONObject> feedback() {
        return feedback;
    }

    public Map<String, byte[]> files() {
        return files;
    }

    /** The reports stored for a user, newest first. */
    public List<JSONObject> reportsOf(String userId) {
        return reports.getOrDefault(userId, new ArrayList<>());
    }

    /** The SKU written into the firmware packages it hands out. */
    public void setFirmwareSku(String sku) {
        firmwareSku = sku;
    }

    /** Whether the packages it hands out are damaged on the way (a byte changed after the MD5). */
    public void setFirmwareDamaged(boolean damaged) {
        firmwareDamaged = damaged;
    }

    /** Clears what users have stored (for a fresh run). */
    public synchronized void clear() {
        users.clear();
        tokens.clear();
        reports.clear();
        devices.clear();
        feedback.clear();
        files.clear();
        firmwareSku = "BT100W_001";
        firmwareDamaged = false;
    }

    private static JSONObject load(String name) {
        try (InputStream in = ReplacementServer.class.getResourceAsStream("/standin/data/" + name)) {
            return JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath().substring(1);
            Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
            byte[] raw = exchange.getRequestBody().readAllBytes();
            JSONObject body = raw.length == 0 ? new JSONObject() : JSON.parseObject(new String(raw, StandardCharsets.UTF_8));
            if (path.startsWith("files/")) {
                sendBytes(exchange, fileBytes(path.substring(6)));
                return;
            }
            // A missing token header becomes the text "null", which no token handed out by login
            // matches, so such a request reaches only the four open paths and every other path
            // answers 401.
            String user = tokens.get(String.valueOf(exchange.getRequestHeaders().getFirst("token")));
            Object reply;
            synchronized (this) {
                reply = route(path, query, body, user);
            }
            sendBytes(exchange, JSON.toJSONString(reply).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            // Any runtime failure, such as an unknown statement type or a missing body field,
            // still answers HTTP 200, with code 500 and the exception text.
            sendBytes(exchange, JSON.toJSONString(envelope(500, e.toString(), null)).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void sendBytes(HttpExchange exchange, byte[] data) throws IOException {
        exchange.sendResponseHeaders(200, data.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(data);
        }
    }

    private static Map<String, String> parseQuery(String raw) {
        Map<String, String> query = new HashMap<>();
        if (raw == null) return query;
        for (String pair : raw.split("&")) {
            String[] kv = pair.split("=", 2);
            try {
                query.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return query;
    }

    static JSONObject envelope(int code, String msg, Object data) {
        JSONObject reply = new JSONObject(new LinkedHashMap<>());
        reply.put("code", code);
        reply.put("msg", msg);
        if (data != null) reply.put("data", data);
        return reply;
    }

    private static JSONObject ok(Object data) {
        return envelope(OK, "success", data);
    }

    private static final JSONObject UNAUTHORIZED = envelope(401, "token invalid", null);

    private Object route(String path, Map<String, String> query, JSONObject body, String user) {
        switch (path) {
            case "lms/login":
                return login(body);
            case "lms/statement":
                return ok(new JSONObject(Map.of("htmlContent", fixed.getJSONObject("statements").getString(query.get("type")))));
            case "lms/appVersion":
                return ok(fixed.getJSONObject("appVersion"));
            case "api/v1/user/baseinfo/app/getAppLatestVersion":
                return ok(fixed.getJSONObject("appLatestVersion"));
            default:
                break;
        }
        if (user == null) {
            return UNAUTHORIZED;
        }
        switch (path) {
            case "lms/userInfo":
                return ok(users.get(user));
            case "api/v1/baseinfo/outCarApi/findCarType":
                return ok(types(query.get("languageId")));
            case "api/v1/baseinfo/outCarApi/findCarBrand":
                return ok(select("brands", query, "carType"));
            case "api/v1/baseinfo/outCarApi/findCarModel":
                return ok(select("models", query, "carType", "brandId"));
            case "api/v1/baseinfo/outCarApi/findCarYeas":
                return ok(select("years", query, "carType", "brandId", "modelId"));
            case "api/client/getLastestVCIVerson":
                return ota(body);
            case "lms/devices":
                return devicesOf(user);
            case "lms/bindDevice":
                return bind(user, body);
            case "lms/unbindDevice":
                return devices.remove(body.getString("sn")) != null ? ok(null) : envelope(15108, "not bound", null);
            case "lms/uploadLog":
                String secret = UUID.randomUUID().toString();
                files.put(secret, Base64.getDecoder().decode(body.getString("content")));
                return ok(new JSONObject(Map.of("fileSecret", secret)));
            case "api/v1/user/feedBack/askQuestion":
                body.put("user", user);
                feedback.add(body);
                return ok(null);
            case "api/v1/outProduce/testReport/addTestReport":
                return addReport(user, body);
            case "api/v1/outProduce/testReport/getTestReport":
                return reportPage(user, body);
            case "api/v1/outProduce/testReport/delTestReport":
                JSONArray ids = body.getJSONArray("testReportIds");
                reportsOf(user).removeIf(r -> ids.contains(r.getString("testReportId")));
                return ok(null);
            case "api/v1/baseinfo/outCar/carListGroupBy":
                return ok(vehicles(body));
            case "api/v1/baseinfo/outCar/batteryInfo":
                return batteryInfo(body.getString("bciNo"));
            case "api/v1/user/validateCode/get":
                return ok(new JSONObject(Map.of("uuid", UUID.randomUUID().toString(),
                        "imageBase64", Base64.getEncoder().encodeToString(fileBytes("code.png")))));
            case "api/v1/user/userDeviceApi/bind":
                JSONObject device = devices.get(String.valueOf(body.getString("sn")));
                return device != null && user.equals(device.getString("user")) ? envelope(15109, "bound", null)
                        : envelope(15108, "not bound", null);
            case "api/v1/user/deviceSoftOut/page":
                return softPage();
            case "api/v1/user/deviceSoftOut/detail":
                JSONObject explain = new JSONObject(Map.of("valueType", 3, "textDescription",
                        fixed.getJSONObject("firmware").getString("notes")));
                return ok(new JSONObject(Map.of("otherExplain", List.of(explain))));
            case "api/v1/user/deviceSoftOut/getFileUrl":
                return ok(new JSONObject(Map.of("url", baseUrl() + "files/" + fixed.getJSONObject("firmware").getString("file")
                        + "?businessId=" + body.getString("businessId") + "&sn=" + body.getString("sn") + "&sign=1")));
            default:
                return envelope(404, "no such path: " + path, null);
        }
    }

    private JSONObject login(JSONObject body) {
        String account = body.getString("account");
        if (account == null || account.isEmpty() || body.getString("password") == null || body.getString("password").isEmpty()) {
            return envelope(216, "account or password empty", null);
        }
        JSONObject user = users.values().stream().filter(u -> account.equals(u.getString("loginName"))).findFirst().orElse(null);
        if (user == null) {
            user = new JSONObject(new LinkedHashMap<>());
            // Logging in with an unknown account creates it, and ids count up from 1001 by the
            // number of users: with two users already stored, the next new account gets 1003.
            user.put("dorritroId", String.valueOf(1000 + users.size() + 1));
            user.put("userName", account.contains("@") ? account.substring(0, account.indexOf('@')) : account);
            user.put("loginName", account);
            user.put("url", baseUrl() + "files/avatar.png");
            users.put(user.getString("dorritroId"), user);
        }
        String token = UUID.randomUUID().toString();
        tokens.put(token, user.getString("dorritroId"));
        return ok(new JSONObject(Map.of("token", token, "user", user)));
    }

    private JSONArray select(String table, Map<String, String> query, String... keys) {
        JSONArray rows = new JSONArray();
        for (Object row : library.getJSONArray(table)) {
            JSONObject item = (JSONObject) row;
            boolean match = true;
            // Every key must equal its query value, so a key absent from the query compares with
            // null and yields no rows.
            for (String key : keys) match &= item.getString(key).equals(query.get(key));
            if (match) rows.add(item);
        }
        return rows;
    }

    /** The vehicle types, named in the asked language where the library has that name. */
    private JSONArray types(String languageId) {
        JSONArray rows = new JSONArray();
        for (Object row : library.getJSONArray("types")) {
            JSONObject type = new JSONObject(new LinkedHashMap<>((JSONObject) row));
            JSONObject names = (JSONObject) type.remove("names");
            if (names != null && names.containsKey(languageId)) type.put("carCategoryName", names.getString(languageId));
            rows.add(type);
        }
        return rows;
    }

    private JSONArray vehicles(JSONObject body) {
        JSONArray rows = new JSONArray();
        for (Object row : library.getJSONArray("vehicles")) {
            JSONObject v = (JSONObject) row;
            if (v.getString("carType").equals(body.getString("carCategoryDetailId"))
                    && v.getString("brandId").equals(body.getString("carBrandDetailId"))
                    && v.getString("modelId").equals(body.getString("carModelDetailId"))
                    && v.getString("carYear").equals(body.getString("carYear"))) {
                rows.add(v);
            }
        }
        return rows;
    }

    private JSONObject batteryInfo(String bciNo) {
        JSONObject battery = library.getJSONObject("batteries").getJSONObject(bciNo);
        if (battery == null) return ok(null);
        JSONObject info = new JSONObject(new LinkedHashMap<>(battery));
        JSONArray pictures = new JSONArray();
        for (Object name : battery.getJSONArray("pictures")) {
            pictures.add(new JSONObject(Map.of("fileUrl", baseUrl() + "files/" + name)));
        }
        info.remove("pictures");
        info.put("fileData", pictures);
        return ok(info);
    }

    private JSONObject devicesOf(String user) {
        JSONArray records = new JSONArray();
        for (JSONObject device : devices.values()) {
            if (user.equals(device.getString("user"))) records.add(device);
        }
        return ok(new JSONObject(Map.of("records", records)));
    }

    private JSONObject bind(String user, JSONObject body) {
        String sn = body.getString("sn");
        if (sn == null || sn.isEmpty() || body.getString("randomMsg") == null || body.getString("randomMsg").isEmpty()) {
            return envelope(15100, "missing sn or random code", null);
        }
        JSONObject device = new JSONObject(new LinkedHashMap<>());
        device.put("sn", sn);
        device.put("sku", "BT100W_001");
        device.put("productModel", "BT100W");
        device.put("bindingTime", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date()));
        device.put("user", user);
        devices.put(sn, device);
        return ok(null);
    }

    private JSONObject addReport(String user, JSONObject body) {
        List<JSONObject> list = reports.computeIfAbsent(user, k -> new ArrayList<>());
        String info = body.getString("testInfo");
        // the same test (its type and its time) is stored once
        String key = testKey(info);
        for (JSONObject report : list) {
            if (testKey(report.getString("testInfo")).equals(key)) {
                return envelope(106415, "report already stored", null);
            }
        }
        JSONObject report = new JSONObject(new LinkedHashMap<>());
        report.put("testReportId", String.valueOf(nextReportId++));
        report.put("testInfo", info);
        report.put("testTime", body.getString("testTime"));
        report.put("sn", body.getString("sn"));
        // newest first, by the time of the test
        int at = 0;
        while (at < list.size() && list.get(at).getString("testTime").compareTo(report.getString("testTime")) > 0) at++;
        list.add(at, report);
        return ok(report.getString("testReportId"));
    }

    private static String testKey(String testInfo) {
        JSONObject test = JSON.parseObject(testInfo);
        return test.getString("type") + "/" + test.getString("create_time") + "/" + test.getString("deviceSN");
    }

    private JSONObject reportPage(String user, JSONObject body) {
        List<JSONObject> list = reportsOf(user);
        // Page numbers start at 1, and a size or page below 1 becomes 1. With 5 reports, size 2
        // and current 3, from is 4 and to is 5, so one record comes back; a page past the end
        // gives none.
        int size = Math.max(1, body.getIntValue("size"));
        int current = Math.max(1, body.getIntValue("current"));
        int from = Math.min(list.size(), (current - 1) * size);
        int to = Math.min(list.size(), from + size);
        JSONObject page = new JSONObject(new LinkedHashMap<>());
        page.put("records", new ArrayList<>(list.subList(from, to)));
        page.put("total", list.size());
        page.put("current", current);
        page.put("size", size);
        return ok(page);
    }

    private JSONObject softPage() {
        JSONObject firmware = fixed.getJSONObject("firmware");
        JSONObject record = new JSONObject(new LinkedHashMap<>());
        record.put("maxVersion", firmware.getString("maxVersion"));
        record.put("maxVersionSoftId", firmware.getString("maxVersionSoftId"));
        record.put("maxUpdateVersionSoftId", firmware.getString("maxUpdateVersionSoftId"));
        return ok(new JSONObject(Map.of("records", List.of(record))));
    }

    private JSONObject ota(JSONObject body) {
        JSONObject reply = new JSONObject(new LinkedHashMap<>());
        // This path answers with code "0" as text rather than the 2000 envelope. It drops
        // reportedVersion, which is used only to build the package.
        reply.put("code", "0");
        reply.put("msg", "success");
        JSONObject ota = new JSONObject(new LinkedHashMap<>(fixed.getJSONObject("ota")));
        ota.remove("reportedVersion");
        reply.put("data", ota);
        return reply;
    }

    /** Files the server hands out: uploads, pictures (a small solid image), firmware packages. */
    private byte[] fileBytes(String name) {
        // Uploaded files come first. Any .zip other than the listed firmware file yields the OTA
        // package, whose header carries versionNum and whose payload opens with reportedVersion.
        if (files.containsKey(name)) return files.get(name);
        if (name.endsWith(".zip")) {
            JSONObject firmware = fixed.getJSONObject("firmware");
            return name.equals(firmware.getString("file"))
                    ? Firmware.zip(firmware.getString("maxVersion").substring(1), firmware.getString("maxVersion").substring(1), firmwareSku, firmwareDamaged)
                    : Firmware.zip(String.valueOf(fixed.getJSONObject("ota").getDouble("versionNum")),
                    fixed.getJSONObject("ota").getString("reportedVersion"), firmwareSku, firmwareDamaged);
        }
        return Firmware.png(name.hashCode());
    }
}
