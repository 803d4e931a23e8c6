// Stand-in for the app's server, which can't be had here: answers each endpoint that APIURL names from seed.json and the request.
package stubserver;

import android.icu.util.ChineseCalendar;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.YearMonth;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.imageio.ImageIO;

/**
 * The app's server on loopback: users, coupons, popups, courses, comments, daily paintings, museums,
 * exhibitions and cities from seed.json; comments and coupons added at run time stay in memory.
 * Every answer is {"errorCode": "1" (ok) or another code, "errorMsg", "result"}. Images (img/NAME.png)
 * are solid placeholders; media addresses answer 404. One thread handles all requests in turn.
 */
public class StubServer {

    private static final String DES_KEY = "smy#2019";
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd");
    private static final DateTimeFormatter MONTH = DateTimeFormatter.ofPattern("yyyy-MM");

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().serializeNulls().create();
    private final JsonObject seed;
    private final HttpServer http;
    private final String base;
    /** Each comment: uid, obj, score, content, reply, time (ms). */
    private final List<Map<String, Object>> comments = new ArrayList<>();
    private final Map<Integer, List<Map<String, Object>>> coupons = new HashMap<>();
    private final ExecutorService executor = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "stub-server");
        t.setDaemon(true);
        return t;
    });

    private StubServer() throws IOException {
        try (InputStream in = StubServer.class.getResourceAsStream("/stubserver/seed.json")) {
            seed = gson.fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), JsonObject.class);
        }
        long now = System.currentTimeMillis();
        for (JsonElement e : seed.getAsJsonArray("comments")) {
            JsonObject c = e.getAsJsonObject();
            comments.add(m("uid", c.get("uid").getAsInt(), "obj", s(c, "obj"), "score", s(c, "score"),
                    "content", s(c, "content"), "reply", s(c, "reply"), "time", now - c.get("min").getAsLong() * 60000));
        }
        for (JsonObject u : list("users")) {
            List<Map<String, Object>> own = new ArrayList<>();
            for (JsonElement c : u.getAsJsonArray("coupons")) {
                own.add(coupon(c.getAsJsonObject()));
            }
            coupons.put(u.get("uid").getAsInt(), own);
        }
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.setExecutor(executor);
        http.createContext("/", this::handle);
        base = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    /** Binds 127.0.0.1 on a free port and starts serving. */
    public static StubServer start() {
        try {
            StubServer server = new StubServer();
            server.http.start();
            return server;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public String baseUrl() {
        return base;
    }

    public void stop() {
        http.stop(0);
        executor.shutdown();
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().substring(1);
            Map<String, String> p = params(ex);
            if (path.startsWith("img/") && path.endsWith(".png")) {
                send(ex, 200, "image/png", png(path.substring(4, path.length() - 4), num(p.get("w"), 120), num(p.get("h"), 90)));
                return;
            }
            JsonObject pages = seed.getAsJsonObject("pages");
            String name = path.startsWith("page/") && path.endsWith(".html") ? path.substring(5, path.length() - 5) : "";
            if (pages.has(name)) {
                List<String> page = strings(pages.getAsJsonArray(name));
                String html = "<html><head><meta charset=\"utf-8\"><title>" + page.get(0) + "</title></head><body><h3>"
                        + page.get(0) + "</h3>" + page.get(1) + "</body></html>";
                send(ex, 200, "text/html; charset=UTF-8", html.getBytes(StandardCharsets.UTF_8));
                return;
            }
            Map<String, Object> answer = answer(path, p, user(p.get("access_token")));
            if (answer == null) {
                send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            } else {
                send(ex, 200, "application/json; charset=UTF-8", gson.toJson(answer).getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private Map<String, Object> answer(String path, Map<String, String> p, JsonObject user) {
        switch (path) {
            case "user/login": return login(p);
            case "coupon/list": return user == null ? err("401", "请先登录") : ok(m("coupon", coupons.get(uid(user))));
            case "coupon/give": return giveCoupon(user);
            case "activity/main": return mainActivity();
            case "activity/login": return loginActivity(user);
            case "activity/red_packet": return redPacket(user);
            case "tuan/detail": return tuanDetail(p);
            case "course/detail": return courseDetail(p);
            case "course/chapter": return chapterDetail(p);
            case "course/home": return courseHome();
            case "course/order": return courseOrders(p, user);
            case "course/list": return courseList(p);
            case "course/comment/add": return addComment(p, user);
            case "course/comment/list": return ok(m("comment", m("result", page(commentsOn(p.get("id"), "courses"), p))));
            case "tuan/comment/list": return ok(m("comment", m("result", page(commentsOn(p.get("id"), "tuans"), p))));
            case "fm/comment/list": return myComments(p, user);
            case "feedback/survey": return survey(user);
            case "painting/month": return paintingsOfMonth(p);
            case "painting/date": return paintingsOfDay(p);
            case "museum/index": return museumIndex(p);
            case "museum/list": return ok(museumLists(p));
            case "exhibition/list": return exhibitions(p);
            case "city/info": return cityInfo(p);
            default: return null;
        }
    }

    // ---- users, coupons, popups, survey

    private Map<String, Object> login(Map<String, String> p) {
        for (JsonObject u : list("users")) {
            if (s(u, "account").equals(p.get("account")) && s(u, "password").equals(p.get("password"))) {
                return ok(m("uid", s(u, "uid"), "account", s(u, "account"), "nickName", s(u, "nickName"),
                        "login_token", UUID.randomUUID().toString().replace("-", "")));
            }
        }
        return err("402", "账号或密码错误");
    }

    /** The user of an access token (DES/ECB/PKCS5, Base64, over the JsonBean's JSON), or null. */
    private JsonObject user(String token) {
        if (token == null || token.isEmpty()) {
            return null;
        }
        try {
            Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, SecretKeyFactory.getInstance("DES")
                    .generateSecret(new DESKeySpec(DES_KEY.getBytes(StandardCharsets.UTF_8))));
            byte[] plain = cipher.doFinal(Base64.getDecoder().decode(token.replace(' ', '+')));
            return find("users", "uid", gson.fromJson(new String(plain, StandardCharsets.UTF_8), JsonObject.class).get("uid").getAsString());
        } catch (Exception e) {
            return null;
        }
    }

    private Map<String, Object> coupon(JsonObject c) {
        return m("id", s(c, "id"), "title", s(c, "title"), "amount", s(c, "amount"),
                "expire_date", LocalDate.now().plusDays(c.get("expire_days").getAsInt()).format(DAY));
    }

    private Map<String, Object> giveCoupon(JsonObject user) {
        if (user == null) {
            return err("401", "请先登录");
        }
        JsonObject gift = seed.getAsJsonObject("gift_coupon");
        List<Map<String, Object>> own = coupons.get(uid(user));
        for (Map<String, Object> c : own) {
            if (c.get("id").equals(s(gift, "id"))) {
                return err("502", "您已领取过该优惠券");
            }
        }
        own.add(coupon(gift));
        return ok(null, "领取成功");
    }

    private Map<String, Object> mainActivity() {
        JsonObject a = seed.getAsJsonObject("main_activity");
        if (a == null || a.get("from").getAsInt() > 0 || a.get("to").getAsInt() < 0) {
            return ok(null);
        }
        return ok(m("activity_img_url", img(s(a, "img"), 300, 400), "interval", a.get("interval").getAsInt()));
    }

    private Map<String, Object> loginActivity(JsonObject user) {
        if (user == null) {
            return err("401", "请先登录");
        }
        JsonObject a = seed.getAsJsonObject("login_activity");
        boolean forUser = strings(a.getAsJsonArray("uids")).contains(s(user, "uid"));
        return ok(forUser ? m("activity_image_url", img(s(a, "img"), 300, 400)) : null);
    }

    private Map<String, Object> redPacket(JsonObject user) {
        if (user == null) {
            return err("401", "请先登录");
        }
        JsonObject packet = find("red_packets", "uid", s(user, "uid"));
        return ok(packet == null ? null : m("title", s(packet, "title"), "code", s(packet, "code")));
    }

    /** 509: a reply the user has not read; 508: not signed in, or feedback still waiting; else 1. */
    private Map<String, Object> survey(JsonObject user) {
        if (user == null) {
            return err("508", "请先登录");
        }
        for (JsonElement e : user.getAsJsonArray("feedback")) {
            JsonObject f = e.getAsJsonObject();
            if (!s(f, "reply").isEmpty() && !f.get("read").getAsBoolean()) {
                return err("509", "您有新的反馈回复");
            }
        }
        for (JsonElement e : user.getAsJsonArray("feedback")) {
            if (s(e.getAsJsonObject(), "reply").isEmpty()) {
                return err("508", "您的反馈正在处理中，请耐心等待");
            }
        }
        return ok(null);
    }

    // ---- courses, group tours, orders, comments

    private Map<String, Object> tuanDetail(Map<String, String> p) {
        JsonObject t = find("tuans", "id", p.get("id"));
        if (t == null) {
            return err("404", "团队不存在");
        }
        List<String> batches = strings(t.getAsJsonArray("batches"));
        String batch = p.get("batch_no") == null ? batches.get(0) : p.get("batch_no");
        if (!batches.contains(batch)) {
            return err("404", "该批次不存在");
        }
        return ok(m("id", s(t, "id"), "batch_no", batch, "title", s(t, "title"), "brief", s(t, "brief"),
                "price", s(t, "price"), "cover_img", img("tuan_" + s(t, "id"), 160, 90)));
    }

    private Map<String, Object> courseItem(JsonObject c) {
        return m("id", s(c, "id"), "title", s(c, "title"), "cover_img", img("course_" + s(c, "id"), 160, 90),
                "cate_id", s(c, "cate_id"), "price", s(c, "price"));
    }

    private Map<String, Object> courseDetail(Map<String, String> p) {
        JsonObject c = find("courses", "id", p.get("id"));
        if (c == null) {
            return err("404", "课程不存在");
        }
        Map<String, Object> detail = courseItem(c);
        JsonObject album = find("albums", "id", s(c, "album_id"));
        detail.put("brief", s(c, "brief"));
        detail.put("album_id", s(c, "album_id"));
        detail.put("chapter", album == null ? new ArrayList<>() : chapters(album));
        return ok(detail);
    }

    private List<Map<String, Object>> chapters(JsonObject album) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (JsonElement e : album.getAsJsonArray("chapters")) {
            JsonObject c = e.getAsJsonObject();
            boolean video = c.get("video").getAsBoolean();
            out.add(m("id", s(c, "id"), "audio_id", s(c, "audio_id"), "title", s(c, "title"), "brief", enc(s(c, "brief")),
                    "is_trial", c.get("trial").getAsBoolean() ? "1" : "0", "media_type", video ? "video" : "audio",
                    "media_url", base + "media/chapter_" + s(c, "id") + (video ? ".mp4" : ".mp3"),
                    "duration", s(c, "duration"), "clicks", s(c, "clicks"), "audio_size", s(c, "size"),
                    "imgs", Collections.singletonList(m("img_url", img("chapter_" + s(c, "id"), 160, 90)))));
        }
        return out;
    }

    /** The album by album_id, else the album holding the chapter whose audio_id (or id) is id. */
    private Map<String, Object> chapterDetail(Map<String, String> p) {
        JsonObject album = find("albums", "id", p.get("album_id"));
        String id = p.get("id");
        for (JsonObject a : list("albums")) {
            for (JsonElement e : a.getAsJsonArray("chapters")) {
                JsonObject c = e.getAsJsonObject();
                if (album == null && id != null && (id.equals(s(c, "audio_id")) || id.equals(s(c, "id")))) {
                    album = a;
                }
            }
        }
        if (album == null) {
            return err("404", "专辑不存在");
        }
        Map<String, Object> info = m("title", s(album, "title"),
                "imgs", Collections.singletonList(m("img_url", img("album_" + s(album, "id"), 120, 120))));
        return ok(m("detail", m("result", m("title", s(album, "title"), "brief", enc(s(album, "brief")),
                "album_info", Collections.singletonList(info), "chapter", chapters(album)))));
    }

    private Map<String, Object> courseHome() {
        List<Map<String, Object>> courses = new ArrayList<>();
        for (JsonObject c : list("courses")) {
            courses.add(courseItem(c));
        }
        return ok(m("cate", seed.getAsJsonArray("course_cates"), "course", courses));
    }

    private Map<String, Object> courseList(Map<String, String> p) {
        String cate = p.get("cate_id");
        List<Map<String, Object>> out = new ArrayList<>();
        for (JsonObject c : list("courses")) {
            if (cate == null || cate.isEmpty() || cate.equals("0") || cate.equals(s(c, "cate_id"))) {
                out.add(courseItem(c));
            }
        }
        return ok(page(out, p));
    }

    private Map<String, Object> courseOrders(Map<String, String> p, JsonObject user) {
        if (user == null) {
            return err("401", "请先登录");
        }
        String status = p.get("pay_status");
        List<Map<String, Object>> out = new ArrayList<>();
        for (JsonObject o : list("orders")) {
            if (s(o, "uid").equals(s(user, "uid")) && (status == null || status.isEmpty() || status.equals(s(o, "pay_status")))) {
                Map<String, Object> item = courseItem(find("courses", "id", s(o, "course_id")));
                item.put("id", s(o, "id"));
                item.put("course_id", s(o, "course_id"));
                item.put("pay_status", s(o, "pay_status"));
                out.add(item);
            }
        }
        return ok(page(out, p));
    }

    private Map<String, Object> addComment(Map<String, String> p, JsonObject user) {
        if (user == null) {
            return err("401", "请先登录");
        }
        String content = p.get("content") == null ? "" : p.get("content").trim();
        if (content.isEmpty()) {
            return err("400", "评论内容不能为空");
        }
        if (title(p.get("id")) == null) {
            return err("404", "课程不存在");
        }
        comments.add(m("uid", uid(user), "obj", p.get("id"), "score", p.get("score") == null ? "" : p.get("score"),
                "content", content, "reply", "", "time", System.currentTimeMillis()));
        return ok(null, "评论成功");
    }

    /** Comments on a course or a tour (kind = "courses" or "tuans"), newest first. */
    private List<Map<String, Object>> commentsOn(String id, String kind) {
        List<Map<String, Object>> out = new ArrayList<>();
        if (find(kind, "id", id) != null) {
            for (Map<String, Object> c : newestFirst()) {
                if (c.get("obj").equals(id)) {
                    out.add(commentBean(c));
                }
            }
        }
        return out;
    }

    private Map<String, Object> myComments(Map<String, String> p, JsonObject user) {
        List<Map<String, Object>> out = new ArrayList<>();
        if (user == null) {
            return err("401", "请先登录");
        }
        String obj = p.get("obj_id");
        for (Map<String, Object> c : newestFirst()) {
            if (c.get("uid").equals(uid(user)) && (obj == null || obj.isEmpty() || obj.equals(c.get("obj")))) {
                out.add(commentBean(c));
            }
        }
        return ok(page(out, p));
    }

    private List<Map<String, Object>> newestFirst() {
        List<Map<String, Object>> sorted = new ArrayList<>(comments);
        sorted.sort((a, b) -> Long.compare((Long) b.get("time"), (Long) a.get("time")));
        return sorted;
    }

    private Map<String, Object> commentBean(Map<String, Object> c) {
        JsonObject u = find("users", "uid", String.valueOf(c.get("uid")));
        boolean replied = !((String) c.get("reply")).isEmpty();
        String time = LocalDateTime.ofInstant(new Date((Long) c.get("time")).toInstant(), ZoneId.systemDefault())
                .format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm"));
        return m("headimg", img("avatar_" + s(u, "uid"), 80, 80), "nickname", s(u, "nickName"), "mdate", time,
                "content", c.get("content"), "score", c.get("score"), "reply_content", c.get("reply"),
                "reply_user", replied ? s(u, "nickName") : "", "reply_user_id", replied ? s(u, "uid") : "",
                "obj_id", c.get("obj"), "obj_title", title((String) c.get("obj")));
    }

    /** The title of a course or a group tour, or null. */
    private String title(String id) {
        JsonObject o = find("courses", "id", id);
        o = o == null ? find("tuans", "id", id) : o;
        return o == null ? null : s(o, "title");
    }

    // ---- daily paintings: painting "ago" days before today, one a day, none after today

    private List<JsonObject> paintings() {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject b : list("paintings")) {
            if (b.get("ago").getAsInt() >= 0) {
                out.add(b);
            }
        }
        out.sort((a, b) -> a.get("ago").getAsInt() - b.get("ago").getAsInt());
        return out;
    }

    private static LocalDate dayOf(JsonObject b) {
        return LocalDate.now().minusDays(b.get("ago").getAsInt());
    }

    /** BaoBean of paintings.get(i) (newest first), with its neighbours as pre_day and next_day. */
    private Map<String, Object> baoBean(List<JsonObject> paintings, int i) {
        JsonObject b = paintings.get(i);
        LocalDate d = dayOf(b);
        String k = s(b, "k");
        int w = b.get("w").getAsInt();
        int h = b.get("h").getAsInt();
        List<Map<String, Object>> tags = new ArrayList<>();
        for (String tag : strings(b.getAsJsonArray("tags"))) {
            tags.add(m("name", tag));
        }
        List<Map<String, Object>> imgs = new ArrayList<>();
        for (int n = 1; n <= b.get("imgs").getAsInt(); n++) {
            imgs.add(m("thumb_img", img(k + "_" + n, w / 8, h / 8), "img_url", img(k + "_" + n, w / 3, h / 3)));
        }
        ChineseCalendar lunar = new ChineseCalendar(Date.from(d.atStartOfDay(ZoneId.systemDefault()).toInstant()));
        Map<String, Object> date = m("current_day", d.format(DAY),
                "pre_day", i + 1 < paintings.size() ? dayOf(paintings.get(i + 1)).format(DAY) : "",
                "next_day", i > 0 ? dayOf(paintings.get(i - 1)).format(DAY) : "",
                "lunar", lunarText(lunar), "day", String.format("%02d", d.getDayOfMonth()),
                "solar", d.format(DateTimeFormatter.ofPattern("yyyy.MM")), "week", "星期" + "一二三四五六日".charAt(d.getDayOfWeek().getValue() - 1));
        return m("title", s(b, "zh"), "zh_name", s(b, "zh"), "en_name", s(b, "en"), "author", s(b, "author"), "museum", s(b, "museum"),
                "content", enc(s(b, "intro")), "cover_img", img(k, w / 4, h / 4), "cover_img_width", "" + w, "cover_img_height", "" + h,
                "small_img", img(k, w / 8, h / 8), "middling_img", img(k, w / 4, h / 4), "img_width", "" + w, "img_height", "" + h,
                "audio_url", s(b, "audio").isEmpty() ? "" : base + "media/" + k + ".mp3", "audio_time", s(b, "audio"),
                "country_name", s(b, "country"), "faction", s(b, "faction"), "material", s(b, "material"),
                "date", date, "tag", tags, "imgs", imgs);
    }

    private static String lunarText(ChineseCalendar c) {
        int day = c.get(ChineseCalendar.DAY_OF_MONTH);
        String digits = "一二三四五六七八九十";
        String dayText = day == 10 ? "初十" : day == 20 ? "二十" : day == 30 ? "三十"
                : "初十廿".charAt(day / 10) + "" + digits.charAt(day % 10 - 1);
        return (c.get(ChineseCalendar.IS_LEAP_MONTH) == 1 ? "闰" : "")
                + "正二三四五六七八九十冬腊".charAt(c.get(ChineseCalendar.MONTH)) + "月" + dayText;
    }

    /** The paintings of month date (yyyy-MM), newest first, and the nearest earlier month that has any. */
    private Map<String, Object> paintingsOfMonth(Map<String, String> p) {
        YearMonth month;
        try {
            month = YearMonth.parse(p.get("date"), MONTH);
        } catch (RuntimeException e) {
            return err("400", "日期格式错误");
        }
        List<JsonObject> all = paintings();
        List<Map<String, Object>> beans = new ArrayList<>();
        String next = "";
        for (int i = 0; i < all.size(); i++) {
            YearMonth of = YearMonth.from(dayOf(all.get(i)));
            if (of.equals(month)) {
                beans.add(baoBean(all, i));
            } else if (of.isBefore(month) && next.isEmpty()) {
                next = of.format(MONTH);
            }
        }
        List<Object> data = new ArrayList<>();
        if (!beans.isEmpty()) {
            data.add(m("date", month.format(DateTimeFormatter.ofPattern("yyyy年MM月")), "date_list", beans));
        }
        return ok(m("date", next, "data", data));
    }

    /** The painting of day date and up to six more in the direction of type (pre: older, next: newer). */
    private Map<String, Object> paintingsOfDay(Map<String, String> p) {
        List<JsonObject> all = paintings();
        List<Map<String, Object>> beans = new ArrayList<>();
        for (int i = 0; i < all.size(); i++) {
            if (dayOf(all.get(i)).format(DAY).equals(p.get("date"))) {
                boolean older = !"next".equals(p.get("type"));
                for (int j = i; j >= 0 && j < all.size() && beans.size() < 7; j += older ? 1 : -1) {
                    beans.add(baoBean(all, j));
                }
            }
        }
        return ok(m("data", beans));
    }

    // ---- museums, exhibitions, cities

    /** Whether a city lies in the area: type_id 0 = zone (2 国内, 3 国外/港澳台, else all), 3 = province, 4 = city. */
    private static boolean inArea(JsonObject city, String areaId, String typeId) {
        switch (typeId == null || typeId.isEmpty() ? "0" : typeId) {
            case "0": return !"2".equals(areaId) && !"3".equals(areaId) || s(city, "zone").equals(areaId);
            case "3": return s(city, "province").equals(areaId);
            case "4": return s(city, "id").equals(areaId);
            default: return false;
        }
    }

    private String areaName(String areaId, String typeId) {
        switch (typeId == null || typeId.isEmpty() ? "0" : typeId) {
            case "0": return "2".equals(areaId) ? "国内" : "3".equals(areaId) ? "国外/港澳台" : "全球";
            case "3": return seed.getAsJsonObject("provinces").has(areaId) ? seed.getAsJsonObject("provinces").get(areaId).getAsString() : "";
            case "4": return find("cities", "id", areaId) == null ? "" : s(find("cities", "id", areaId), "name");
            default: return "";
        }
    }

    private Map<String, Object> museumIndex(Map<String, String> p) {
        List<Map<String, Object>> cates = new ArrayList<>();
        cates.add(m("id", 0, "name", "全部", "onSelect", false));
        for (JsonObject c : list("museum_cates")) {
            cates.add(m("id", c.get("id").getAsInt(), "name", s(c, "name"), "onSelect", false));
        }
        Map<String, Object> result = museumLists(p);
        result.put("area", m("result", m("area_name", areaName("1", "0"))));
        result.put("museum_cate", m("result", m("items", cates)));
        return ok(result);
    }

    /** Museums of the area and category (cate_id 0 = all): one page, and the three nearest on page 1. */
    private Map<String, Object> museumLists(Map<String, String> p) {
        double lat = dbl(p.get("lat"));
        double lng = dbl(p.get("lng"));
        boolean located = lat != 0 || lng != 0;
        String cate = p.get("cate_id") == null || p.get("cate_id").isEmpty() ? "0" : p.get("cate_id");
        List<Map<String, Object>> found = new ArrayList<>();
        for (JsonObject museum : list("museums")) {
            if (inArea(find("cities", "id", s(museum, "city")), p.get("area_id"), p.get("type_id"))
                    && (cate.equals("0") || cate.equals(s(museum, "cate")))) {
                double km = located ? Math.round(distance(lat, lng, museum.get("lat").getAsDouble(), museum.get("lng").getAsDouble()) * 10) / 10.0 : 0;
                found.add(m("id", s(museum, "id"), "name", s(museum, "name"), "main_pic", img("museum_" + s(museum, "id"), 160, 120),
                        "address", s(museum, "address"), "distance", km, "type", s(find("museum_cates", "id", s(museum, "cate")), "name")));
            }
        }
        List<Map<String, Object>> nearest = new ArrayList<>();
        if (located && num(p.get("page"), 1) == 1) {
            nearest.addAll(found);
            nearest.sort((a, b) -> Double.compare((Double) a.get("distance"), (Double) b.get("distance")));
            nearest = new ArrayList<>(nearest.subList(0, Math.min(3, nearest.size())));
        }
        return m("museum_list_by_distance", m("result", m("items", nearest)),
                "museum_list_by_global_promote", m("result", page(found, p)));
    }

    private static double distance(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    /** Exhibitions of the area and type (ttype 0 = all), one page, with the type bar and the area's name. */
    private Map<String, Object> exhibitions(Map<String, String> p) {
        String ttype = p.get("ttype") == null || p.get("ttype").isEmpty() ? "0" : p.get("ttype");
        List<Map<String, Object>> found = new ArrayList<>();
        for (JsonObject x : list("exhibitions")) {
            JsonObject museum = find("museums", "id", s(x, "museum"));
            if (inArea(find("cities", "id", s(museum, "city")), p.get("area_id"), p.get("type_id"))
                    && (ttype.equals("0") || ttype.equals(s(x, "ttype")))) {
                found.add(m("id", s(x, "id"), "name", s(x, "name"), "main_pic", img("zhanlan_" + s(x, "id"), 160, 120),
                        "exhibition_address", s(museum, "name"), "tag", s(find("exhibition_types", "ttype", s(x, "ttype")), "title"),
                        "start_time", LocalDate.now().plusDays(x.get("start").getAsInt()).format(DAY),
                        "end_time", LocalDate.now().plusDays(x.get("end").getAsInt()).format(DAY)));
            }
        }
        List<Map<String, Object>> types = new ArrayList<>();
        types.add(m("title", "全部", "ttype", 0, "select", false));
        for (JsonObject t : list("exhibition_types")) {
            types.add(m("title", s(t, "title"), "ttype", t.get("ttype").getAsInt(), "select", false));
        }
        return ok(m("zhanlan_list_type", m("result", page(found, p)), "zhanlan_type", m("result", m("items", types)),
                "area", m("result", m("area_name", areaName(p.get("area_id"), p.get("type_id"))))));
    }

    /** The city named city_name (a trailing 市 is ignored). */
    private Map<String, Object> cityInfo(Map<String, String> p) {
        String name = p.get("city_name") == null ? "" : p.get("city_name").trim();
        JsonObject city = find("cities", "name", name.endsWith("市") ? name.substring(0, name.length() - 1) : name);
        return city == null ? err("404", "未找到该城市") : ok(m("id", s(city, "id"), "name", s(city, "name")));
    }

    // ---- helpers

    /** One page of items: page and page_size from the request (page_size 10 when missing). */
    private static Map<String, Object> page(List<?> all, Map<String, String> p) {
        int page = num(p.get("page"), 1);
        int size = num(p.get("page_size"), 10) > 0 ? num(p.get("page_size"), 10) : 10;
        int from = (page - 1) * size;
        List<?> items = page < 1 || from >= all.size() ? new ArrayList<>() : all.subList(from, Math.min(all.size(), from + size));
        return m("items", new ArrayList<>(items), "pagination",
                m("page", page, "page_size", size, "total", all.size(), "total_pages", (all.size() + size - 1) / size));
    }

    private String img(String name, int w, int h) {
        return base + "img/" + name + ".png?w=" + w + "&h=" + h;
    }

    /** A solid placeholder PNG, its colour from the name, at most 480 px a side. */
    private static byte[] png(String name, int w, int h) throws IOException {
        BufferedImage image = new BufferedImage(Math.max(1, Math.min(w, 480)), Math.max(1, Math.min(h, 480)), BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB((name.hashCode() & 0xffff) / 65536f, 0.45f, 0.85f);
        for (int y = 0; y < image.getHeight(); y++) {
            for (int x = 0; x < image.getWidth(); x++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private static String enc(String html) {
        try {
            return URLEncoder.encode(html, "UTF-8");
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Query string and form body together. */
    private static Map<String, String> params(HttpExchange ex) throws IOException {
        Map<String, String> p = new HashMap<>();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        try (InputStream in = ex.getRequestBody()) {
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) {
                body.write(buf, 0, n);
            }
        }
        String query = ex.getRequestURI().getRawQuery();
        for (String pair : ((query == null ? "" : query) + "&" + body.toString("UTF-8")).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                p.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return p;
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private List<JsonObject> list(String key) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : seed.getAsJsonArray(key)) {
            out.add(e.getAsJsonObject());
        }
        return out;
    }

    /** The first item of seed list key whose field equals value, or null. */
    private JsonObject find(String key, String field, String value) {
        for (JsonObject o : list(key)) {
            if (value != null && value.equals(s(o, field))) {
                return o;
            }
        }
        return null;
    }

    private static String s(JsonObject o, String key) {
        return o == null || !o.has(key) || o.get(key).isJsonNull() ? "" : o.get(key).getAsString();
    }

    private static List<String> strings(com.google.gson.JsonArray array) {
        List<String> out = new ArrayList<>();
        for (JsonElement e : array) {
            out.add(e.getAsString());
        }
        return out;
    }

    private static int uid(JsonObject user) {
        return user.get("uid").getAsInt();
    }

    private static int num(String text, int fallback) {
        try {
            return text == null ? fallback : Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static double dbl(String text) {
        try {
            return text == null ? 0 : Double.parseDouble(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static Map<String, Object> m(Object... kv) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            map.put((String) kv[i], kv[i + 1]);
        }
        return map;
    }

    private static Map<String, Object> ok(Object result) {
        return ok(result, "ok");
    }

    private static Map<String, Object> ok(Object result, String msg) {
        return m("errorCode", "1", "errorMsg", msg, "result", result);
    }

    private static Map<String, Object> err(String code, String msg) {
        return m("errorCode", code, "errorMsg", msg, "result", null);
    }
}
