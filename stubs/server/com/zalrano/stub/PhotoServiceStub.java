/*
 * Stand-in for the photo service's API server and media hosts, which can't be had here. It keeps
 * its own state, loaded from seed.json beside it: users and their accounts, photos, ads and the
 * square's items, with sessions, goods and plays changing as the app calls it. It speaks the
 * app's protocol: a POST whose form body is json=<{cmd, data, headers, sid}>, answered with
 * {"rsp":1,"data":{...}} or {"rsp":0,"msg":"...","code":N}. Every other URL its data names is
 * served as bytes it generates: a PNG of one colour taken from the URL, a short WAV tone, video
 * bytes. The app reaches it through Java's proxy setting (http.proxyHost and http.proxyPort),
 * so the app's URLs stay as written.
 *
 * Alone: java ... com.zalrano.stub.PhotoServiceStub <port>
 */
package com.zalrano.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PhotoServiceStub {

    static final String IMG = "http://img.photoservice.example";
    static final String MEDIA = "http://media.photoservice.example";
    private static final Pattern MEDIA_PATH = Pattern.compile("/(photo|thumb|user|adv|audio|video)/(\\w+)\\.(png|wav|mp4)");

    private final HttpServer server;
    private final Map<String, JSONObject> users = new HashMap<>();
    /** Photo ids, newest (highest) first. */
    private final List<String> photoIds = new ArrayList<>();
    private final Map<String, JSONObject> photos = new HashMap<>();
    private final List<JSONObject> ads = new ArrayList<>();
    private final List<JSONObject> square = new ArrayList<>();
    private final Map<String, String> sessions = new HashMap<>();
    private final Map<String, Set<String>> goods = new HashMap<>();

    public PhotoServiceStub(int port) throws IOException, JSONException {
        JSONObject seed = new JSONObject(new String(PhotoServiceStub.class.getResourceAsStream("seed.json").readAllBytes(),
                StandardCharsets.UTF_8));
        JSONArray array = seed.getJSONArray("users");
        for (int i = 0; i < array.length(); i++) {
            users.put(array.getJSONObject(i).getString("id"), array.getJSONObject(i));
        }
        array = seed.getJSONArray("photos");
        for (int i = 0; i < array.length(); i++) {
            JSONObject photo = array.getJSONObject(i);
            photos.put(photo.getString("id"), photo);
            photoIds.add(photo.getString("id"));
            goods.put(photo.getString("id"), new HashSet<String>());
        }
        photoIds.sort((a, b) -> Integer.parseInt(b) - Integer.parseInt(a));
        array = seed.getJSONArray("ads");
        for (int i = 0; i < array.length(); i++) {
            ads.add(array.getJSONObject(i));
        }
        array = seed.getJSONArray("square");
        for (int i = 0; i < array.length(); i++) {
            square.add(array.getJSONObject(i));
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
    }

    /** Starts on a free port and points Java's HTTP proxy setting at it. */
    public static PhotoServiceStub start() throws IOException, JSONException {
        PhotoServiceStub stub = new PhotoServiceStub(0);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(stub.port()));
        return stub;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws Exception {
        PhotoServiceStub stub = new PhotoServiceStub(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("photo service stand-in on 127.0.0.1:" + stub.port());
    }

    private void handle(HttpExchange exchange) throws IOException {
        byte[] body = exchange.getRequestBody().readAllBytes();
        String path = exchange.getRequestURI().getPath();
        int code = 200;
        byte[] answer;
        String type;
        try {
            if (path.equals("/app/index.php")) {
                String form = new String(body, StandardCharsets.UTF_8);
                String json = URLDecoder.decode(form.substring(form.indexOf('=') + 1), "UTF-8");
                answer = api(new JSONObject(json)).toString().getBytes(StandardCharsets.UTF_8);
                type = "application/json; charset=utf-8";
            } else {
                Matcher m = MEDIA_PATH.matcher(path);
                boolean known = m.matches();
                answer = known ? media(m.group(1), m.group(2), exchange.getRequestURI().toString()) : null;
                type = known ? (m.group(3).equals("png") ? "image/png" : m.group(3).equals("wav") ? "audio/wav" : "video/mp4") : "text/plain";
                if (answer == null) {
                    code = 404;
                    answer = "not found".getBytes(StandardCharsets.UTF_8);
                }
            }
        } catch (JSONException | RuntimeException e) {
            code = 400;
            answer = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
            type = "text/plain";
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.getResponseHeaders().set("Connection", "close");
        exchange.sendResponseHeaders(code, answer.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(answer);
        }
    }

    synchronized JSONObject api(JSONObject request) throws JSONException {
        String cmd = request.getString("cmd");
        JSONObject data = request.optJSONObject("data");
        if (data == null) {
            data = new JSONObject();
        }
        if (cmd.equals("security_login")) {
            String type = data.optString("ntype", "zalrano");
            for (JSONObject user : users.values()) {
                JSONArray accounts = user.getJSONArray("accounts");
                for (int i = 0; i < accounts.length(); i++) {
                    JSONObject account = accounts.getJSONObject(i);
                    if (account.getString("type").equals(type) && account.getString("name").equals(data.optString("username"))
                            && account.getString("password").equals(data.optString("password"))) {
                        return ok(session(user));
                    }
                }
            }
            return fail(40001, "Wrong username or password");
        }
        if (cmd.equals("security_ssologin")) {
            for (JSONObject user : users.values()) {
                if (data.optString("type").equals("sina2") && user.optString("sina_uid").equals(data.optString("uid"))
                        && !data.optString("access_token").isEmpty()) {
                    return ok(session(user));
                }
            }
            return fail(40002, "This Sina account is not bound to a user");
        }
        String uid = sessions.get(request.optString("sid"));
        if (uid == null) {
            return fail(40100, "Please log in again");
        }
        JSONObject me = users.get(uid);
        switch (cmd) {
        case "place_customizedsquare": {
            JSONArray list = new JSONArray();
            for (JSONObject item : square) {
                JSONArray places = new JSONArray();
                List<String> ids = match(item.getString("type"), item.getString("value"), me.getDouble("latitude"),
                        me.getDouble("longitude"), 5000);
                for (int i = 0; i < ids.size() && i < 3; i++) {
                    places.put(new JSONObject().put("thumbnail_url", IMG + "/thumb/" + ids.get(i) + ".png"));
                }
                list.put(new JSONObject().put("type", item.getString("type")).put("title", item.getString("title"))
                        .put("value", item.getString("value")).put("category", item.getString("category"))
                        .put("placelist", places));
            }
            return ok(new JSONObject().put("list", list));
        }
        case "v2_place_customizedsquaredetail":
            return ok(page(match(data.optString("type"), data.optString("sub_type"), data.optDouble("latitude", 0),
                    data.optDouble("longitude", 0), Double.parseDouble(data.optString("distance", "0"))), data, uid));
        case "v2_user_photos": {
            List<String> ids = new ArrayList<>();
            for (String id : photoIds) {
                if (photos.get(id).getString("owner").equals(data.optString("user_id"))) {
                    ids.add(id);
                }
            }
            return ok(new JSONObject().put("photos", page(ids, data, uid)));
        }
        case "v2_event_list": {
            Set<String> followed = new HashSet<>(ids(me.getJSONArray("follows")));
            String anchor = data.optString("event_id");
            List<String> ids = new ArrayList<>();
            for (String id : photoIds) {
                if (followed.contains(photos.get(id).getString("owner"))
                        && (anchor.isEmpty() || Integer.parseInt(id) <= Integer.parseInt(anchor))) {
                    ids.add(id);
                }
            }
            // The first page fixes the newest photo as the event, so later pages page the same list.
            return ok(page(ids, data, uid).put("event_id", anchor.isEmpty() ? (ids.isEmpty() ? "" : ids.get(0)) : anchor));
        }
        case "v2_adv_list": {
            int offset = data.optInt("offset"), num = data.optInt("num");
            JSONArray list = new JSONArray();
            for (int i = offset; i < ads.size() && i < offset + num; i++) {
                list.put(adItem(i, uid));
            }
            return ok(new JSONObject().put("total", ads.size()).put("has_next", offset + num < ads.size()).put("list", list));
        }
        case "v2_adv_detail":
            for (int i = 0; i < ads.size(); i++) {
                if (ads.get(i).getString("adv_id").equals(data.optString("adv_id"))) {
                    JSONObject detail = adItem(i, uid);
                    detail.remove("firAndSecList");
                    JSONObject paged = page(ids(ads.get(i).getJSONArray("photos")), data, uid);
                    for (String key : new String[] { "list", "total", "since_id", "havenextpage" }) {
                        detail.put(key, paged.get(key));
                    }
                    return ok(new JSONObject().put("advdetail", detail.put("update_time", detail.getString("create_time"))));
                }
            }
            return fail(40401, "No such ad");
        case "place_addgood": {
            JSONObject photo = photos.get(data.optString("placeid"));
            if (photo == null) {
                return fail(40402, "No such photo");
            }
            Set<String> by = goods.get(photo.getString("id"));
            if (by.contains(uid) && data.optInt("canreduce") == 1) {
                by.remove(uid);
            } else {
                by.add(uid);
            }
            return ok(new JSONObject().put("state", 1).put("totno", goodCount(photo)).put("comment_good", false));
        }
        case "v2_place_play": {
            JSONObject photo = photos.get(data.optString("place_id"));
            if (photo == null) {
                return fail(40402, "No such photo");
            }
            photo.put("play_count", photo.getInt("play_count") + 1);
            return ok(new JSONObject());
        }
        default:
            return fail(40400, "Unknown command " + cmd);
        }
    }

    private JSONObject session(JSONObject user) throws JSONException {
        String sid = UUID.randomUUID().toString();
        sessions.put(sid, user.getString("id"));
        JSONArray connects = new JSONArray().put(new JSONObject().put("en", "sina").put("zh", "新浪微博")
                .put("is_connected", user.has("sina_uid") ? "1" : "0"));
        return new JSONObject().put("sid", sid).put("USER_ID", user.getString("id"))
                .put("DISPLAY_NAME", user.getString("display_name")).put("STATUS", "1")
                .put("THUMBNAIL_URL", IMG + "/user/" + user.getString("id") + ".png")
                .put("LATITUDE", String.valueOf(user.getDouble("latitude")))
                .put("LONGITUDE", String.valueOf(user.getDouble("longitude"))).put("FROM_ZALRANO", "true")
                .put("messagecount", "0").put("connect_list", connects)
                .put("quick_list", new JSONObject().put("tag_list", new JSONArray())).put("description", new JSONArray());
    }

    /** The photo ids, newest first, that a square item of this type and value shows. */
    private List<String> match(String type, String value, double latitude, double longitude, double distance)
            throws JSONException {
        List<String> ids = new ArrayList<>();
        for (String id : photoIds) {
            JSONObject photo = photos.get(id);
            boolean in;
            switch (type) {
            case "tag":
                in = ids(photo.getJSONArray("tags")).contains(value);
                break;
            case "nearbyplace":
                in = metres(latitude, longitude, photo.getDouble("latitude"), photo.getDouble("longitude")) <= distance;
                break;
            case "hotest":
                in = goodCount(photo) >= 5;
                break;
            default:
                in = true;
            }
            if (in) {
                ids.add(id);
            }
        }
        return ids;
    }

    private static double metres(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1), dLon = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2))
                * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    /** The num photos after since_id (from the start when it is empty), with the list's total. */
    private JSONObject page(List<String> ids, JSONObject data, String viewer) throws JSONException {
        int from = data.optString("since_id").isEmpty() ? 0 : ids.indexOf(data.optString("since_id")) + 1;
        int to = Math.min(ids.size(), from + data.optInt("num"));
        JSONArray list = new JSONArray();
        for (int i = from; i < to; i++) {
            list.put(photo(photos.get(ids.get(i)), viewer));
        }
        return new JSONObject().put("list", list).put("total", ids.size()).put("havenextpage", to < ids.size())
                .put("since_id", to > from ? ids.get(to - 1) : data.optString("since_id"));
    }

    private JSONObject photo(JSONObject photo, String viewer) throws JSONException {
        String id = photo.getString("id");
        JSONObject owner = users.get(photo.getString("owner"));
        JSONObject json = new JSONObject().put("id", id).put("title", photo.getString("title"))
                .put("good_count", goodCount(photo)).put("is_good", goods.get(id).contains(viewer))
                .put("play_count", photo.getInt("play_count")).put("create_time", photo.getString("created"))
                .put("latitude", photo.getDouble("latitude")).put("longitude", photo.getDouble("longitude"))
                .put("thumbnail_url", IMG + "/thumb/" + id + ".png").put("s_thumbnail_url", IMG + "/thumb/" + id + ".png")
                .put("url", IMG + "/photo/" + id + ".png").put("tag_new", String.join(",", ids(photo.getJSONArray("tags"))))
                .put("User", new JSONObject().put("id", owner.getString("id")).put("display_name", owner.getString("display_name"))
                        .put("thumbnail_url", IMG + "/user/" + owner.getString("id") + ".png"))
                .put("Comments", new JSONObject().put("total", 0).put("list", new JSONArray()));
        if (photo.has("audio_length")) {
            json.put("audio", MEDIA + "/audio/" + id + ".wav").put("audio_length", String.valueOf(photo.getInt("audio_length")));
        }
        if (photo.has("video_length")) {
            json.put("video", MEDIA + "/video/" + id + ".mp4").put("video_length", String.valueOf(photo.getInt("video_length")));
        }
        return json;
    }

    private int goodCount(JSONObject photo) throws JSONException {
        return photo.getInt("good_count") + goods.get(photo.getString("id")).size();
    }

    private JSONObject adItem(int index, String viewer) throws JSONException {
        JSONObject ad = ads.get(index);
        List<String> ids = ids(ad.getJSONArray("photos"));
        JSONArray first = new JSONArray();
        for (int i = 0; i < ids.size() && i < 2; i++) {
            first.put(photo(photos.get(ids.get(i)), viewer));
        }
        return new JSONObject().put("id", String.valueOf(index + 1)).put("adv_id", ad.getString("adv_id"))
                .put("adv_name", ad.getString("adv_name")).put("photo_url", IMG + "/adv/" + ad.getString("adv_id") + ".png")
                .put("sorting", String.valueOf(index + 1)).put("create_time", "2013-05-01 00:00:00")
                .put("firAndSecList", new JSONObject().put("list", first).put("total", ids.size()).toString());
    }

    private static List<String> ids(JSONArray array) throws JSONException {
        List<String> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            list.add(array.getString(i));
        }
        return list;
    }

    /** The bytes of a URL that the data names, or null. */
    private synchronized byte[] media(String kind, String id, String url) throws JSONException {
        JSONObject photo = photos.get(id);
        switch (kind) {
        case "photo":
        case "thumb":
            return photo == null ? null : png(url);
        case "user":
            return users.containsKey(id) ? png(url) : null;
        case "adv":
            for (JSONObject ad : ads) {
                if (ad.getString("adv_id").equals(id)) {
                    return png(url);
                }
            }
            return null;
        case "audio":
            return photo != null && photo.has("audio_length") ? wav() : null;
        default:
            return photo != null && photo.has("video_length") ? video(id) : null;
        }
    }

    /** A 96 x 64 PNG of one colour taken from the URL. */
    static byte[] png(String url) {
        int rgb = url.hashCode() & 0xffffff;
        int w = 96, h = 64;
        byte[] raw = new byte[h * (1 + w * 3)];
        for (int y = 0, p = 0; y < h; y++) {
            raw[p++] = 0;
            for (int x = 0; x < w; x++) {
                raw[p++] = (byte) (rgb >> 16);
                raw[p++] = (byte) (rgb >> 8);
                raw[p++] = (byte) rgb;
            }
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw);
        deflater.finish();
        ByteArrayOutputStream idat = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        while (!deflater.finished()) {
            idat.write(buffer, 0, deflater.deflate(buffer));
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[] { (byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n' }, 0, 8);
        chunk(out, "IHDR", new byte[] { 0, 0, 0, (byte) w, 0, 0, 0, (byte) h, 8, 2, 0, 0, 0 });
        chunk(out, "IDAT", idat.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        writeInt(out, data.length);
        out.write(t, 0, 4);
        out.write(data, 0, data.length);
        writeInt(out, (int) crc.getValue());
    }

    private static void writeInt(ByteArrayOutputStream out, int v) {
        out.write(v >>> 24);
        out.write(v >>> 16);
        out.write(v >>> 8);
        out.write(v);
    }

    /** One second of a 440 Hz tone: 8 kHz, 8 bit, mono. */
    static byte[] wav() {
        int rate = 8000;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write('R'); out.write('I'); out.write('F'); out.write('F');
        writeIntLe(out, 36 + rate);
        for (char c : "WAVEfmt ".toCharArray()) {
            out.write(c);
        }
        writeIntLe(out, 16);
        writeIntLe(out, 1 | 1 << 16);
        writeIntLe(out, rate);
        writeIntLe(out, rate);
        writeIntLe(out, 1 | 8 << 16);
        for (char c : "data".toCharArray()) {
            out.write(c);
        }
        writeIntLe(out, rate);
        for (int i = 0; i < rate; i++) {
            out.write(128 + (int) (100 * Math.sin(2 * Math.PI * 440 * i / rate)));
        }
        return out.toByteArray();
    }

    private static void writeIntLe(ByteArrayOutputStream out, int v) {
        out.write(v);
        out.write(v >>> 8);
        out.write(v >>> 16);
        out.write(v >>> 24);
    }

    /** 4 KB of bytes made from the id. */
    static byte[] video(String id) {
        byte[] bytes = new byte[4096];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) (id.hashCode() + i * 31);
        }
        return bytes;
    }

    private static JSONObject ok(JSONObject data) throws JSONException {
        return new JSONObject().put("rsp", 1).put("data", data);
    }

    private static JSONObject fail(int code, String message) throws JSONException {
        return new JSONObject().put("rsp", 0).put("msg", message).put("code", code);
    }
}
