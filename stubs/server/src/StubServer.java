// Stand-in for the app's real server, which can't be had here. It answers every path of the API
// (see API.md) from the starting content in data.json; all state lives in memory for the run.

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.*;
import java.net.*;
import java.nio.file.*;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.format.DateTimeParseException;
import java.util.*;
import java.util.function.*;
import java.util.regex.*;

import static java.nio.charset.StandardCharsets.UTF_8;

public final class StubServer {
    private static final Pattern MOBILE = Pattern.compile("1\\d{10}");
    private static final Pattern USERNAME = Pattern.compile("(?=.*\\D)[\\w\\p{IsHan}]{2,20}");
    private static final Pattern EMAIL = Pattern.compile("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");
    private static final Pattern SIX_DIGITS = Pattern.compile("\\d{6}");
    private static final Pattern DATE = Pattern.compile("\\d{4}-\\d{2}-\\d{2}");
    private static final Pattern FILE =
            Pattern.compile("(thumb|img|cate|content|video)/(\\d{1,9})(?:/(\\d{1,9}))?\\.(png|html|mp4)");
    private static final Comparator<Item> NEWEST =
            Comparator.comparing((Item i) -> i.createTime).thenComparingInt(i -> i.id).reversed();
    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping()
            .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).create();

    // Starting content from data.json (Gson maps its snake_case keys onto these camelCase fields).
    static final class Data {
        List<Province> provinces;
        List<Category> categorys;
        List<Item> items;
        List<String> hotwords;
        List<Message> messages;
    }

    static final class Province { int id; String name; List<City> citys; }

    static final class City { int id; String name; }

    static final class Category { int id; String name; }

    static final class Picture { String des; }

    static final class Message { int id; String title, content, createTime, isRead; }

    static final class Item {
        int id, type, numClick, numLike, numFav;
        String title, text, createTime;
        List<String> tags = List.of();
        List<Integer> cates = List.of();
        List<Picture> images = List.of();
    }

    static final class User {
        String username, mobile, pass, email, realname, birthday = "";
        int gender = 1, prov, city;
        final LinkedHashSet<Integer> favs = new LinkedHashSet<>(); // item ids, oldest first
    }

    /** A request's fields (query and form body together) and this server's base url as the client sees it. */
    record Req(Map<String, String> fields, String base) {
        String str(String name) {
            return fields.getOrDefault(name, "");
        }

        int num(String name, int fallback) {
            try {
                return Integer.parseInt(str(name).trim());
            } catch (NumberFormatException e) {
                return fallback;
            }
        }

        String session() {
            return str("sessionid");
        }
    }

    /** A refused call: err_no and err_msg of the answer. */
    static final class Refusal extends RuntimeException {
        final int code;

        Refusal(int code, String message) {
            super(message, null, false, false);
            this.code = code;
        }
    }

    private final Random random = new SecureRandom();
    private final Map<String, Function<Req, Object>> calls = new HashMap<>();
    private final int port;
    private final Data data;
    private final Map<Integer, Item> itemsById = new HashMap<>();

    // State of the run. The server handles one exchange at a time, so none of this needs locks.
    private final Map<String, String> captchas = new HashMap<>();  // sessionid -> digits shown
    private final Map<String, String> smsCodes = new HashMap<>();  // mobile -> code "sent"
    private final Map<String, User> users = new LinkedHashMap<>(); // username -> user
    private final Map<String, User> sessions = new HashMap<>();    // sessionid -> signed-in user
    private final Map<String, String> devices = new HashMap<>();   // sessionid -> deviceid
    private final Map<String, LinkedHashSet<Integer>> views = new HashMap<>(); // deviceid -> item ids, oldest first
    private String lastDevice;                                      // device of the latest client/run

    StubServer(int port, Data data) {
        this.port = port;
        this.data = data;
        data.items.forEach(i -> itemsById.put(i.id, i));
        data.messages.sort(Comparator.comparing((Message m) -> m.createTime).reversed());
        calls.put("client/run", this::clientRun);
        calls.put("data/area", this::area);
        calls.put("data/verify", this::verify);
        calls.put("account/register", this::register);
        calls.put("account/login", this::login);
        calls.put("account/detail", this::accountDetail);
        calls.put("account/modify", this::modify);
        calls.put("page/index", r -> listOf(items(i -> true, r.num("type", 0), NEWEST), r));
        calls.put("page/hot", r -> listOf(items(i -> true, 0,
                Comparator.comparingInt((Item i) -> -i.numClick).thenComparing(NEWEST)), r));
        calls.put("archive/lists", this::archiveLists);
        calls.put("archive/categorys", this::categorys);
        calls.put("archive/detail", this::archiveDetail);
        calls.put("like/add", this::like);
        calls.put("fav/add", this::favAdd);
        calls.put("fav/lists", this::favLists);
        calls.put("fav/remove", this::favRemove);
        calls.put("push/lists", r -> obj("list", page(data.messages, r)));
        calls.put("user_log/archive", this::viewed);
        calls.put("search", this::search);
        calls.put("search/hotwords", r -> page(data.hotwords, r));
    }

    public static void main(String[] args) throws IOException {
        System.setProperty("java.awt.headless", "true");
        int port = 18090;
        for (int i = 0; i < args.length; i++) {
            port = Integer.parseInt(args[i].equals("--port") && i + 1 < args.length ? args[++i] : args[i]);
        }
        Data data = GSON.fromJson(Files.readString(Path.of("data.json"), UTF_8), Data.class);
        HttpServer server;
        try {
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        } catch (BindException e) {
            System.err.println("stand-in server: port " + port + " is in use (" + e.getMessage() + ")");
            System.exit(1);
            return;
        }
        server.createContext("/", new StubServer(port, data)::handle);
        server.start();
        System.out.println("stand-in server listening on http://127.0.0.1:" + port + "/");
    }

    // ---- HTTP ----

    private void handle(HttpExchange ex) {
        try {
            String path = ex.getRequestURI().getPath().replaceAll("^/+|/+$", "");
            String host = ex.getRequestHeaders().getFirst("Host");
            Req r = new Req(fields(ex), "http://" + (host == null || host.isBlank() ? "127.0.0.1:" + port : host));
            var call = calls.get(path);
            if (path.equals("data/captcha")) {
                String digits = String.format("%04d", random.nextInt(10000));
                captchas.put(r.session(), digits);
                send(ex, 200, "image/png", Png.captcha(digits, random));
            } else if (call != null) {
                Map<String, Object> answer;
                try {
                    answer = obj("err_no", 0, "err_msg", "success", "results", call.apply(r));
                } catch (Refusal refusal) {
                    answer = obj("err_no", refusal.code, "err_msg", refusal.getMessage(), "results", null);
                }
                System.out.println(ex.getRequestMethod() + " /" + path + " -> " + answer.get("err_no"));
                sendJson(ex, 200, answer);
            } else if (!serveFile(ex, path, r.base())) {
                sendJson(ex, 404, obj("err_no", 404, "err_msg", "no such path", "results", null));
            }
        } catch (Exception e) {
            e.printStackTrace();
            try {
                sendJson(ex, 500, obj("err_no", 500, "err_msg", "server error", "results", null));
            } catch (IOException | RuntimeException ignored) {
                // the answer was already started; nothing more to do
            }
        } finally {
            ex.close();
        }
    }

    /** Fields of the query string and of a form body (any method), decoded as UTF-8. */
    private static Map<String, String> fields(HttpExchange ex) throws IOException {
        String query = ex.getRequestURI().getRawQuery();
        String body = new String(ex.getRequestBody().readAllBytes(), UTF_8);
        Map<String, String> fields = new HashMap<>();
        for (String pair : ((query == null ? "" : query) + "&" + body).split("&")) {
            if (!pair.isEmpty()) {
                String[] kv = pair.split("=", 2);
                fields.put(URLDecoder.decode(kv[0], UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], UTF_8) : "");
            }
        }
        return fields;
    }

    /** Answers the urls this server hands out: thumbs, images, category thumbs, content pages, videos. */
    private boolean serveFile(HttpExchange ex, String path, String base) throws IOException {
        Matcher m = FILE.matcher(path);
        if (!m.matches()) {
            return false;
        }
        int id = Integer.parseInt(m.group(2));
        int n = m.group(3) == null ? 0 : Integer.parseInt(m.group(3));
        String kind = m.group(1) + (n > 0 ? "/n." : ".") + m.group(4);
        Item item = itemsById.get(id);
        if (kind.equals("cate.png") && findCategory(id) != null) {
            send(ex, 200, "image/png", Png.placeholder(200, 200, hue(id, 0.5f), String.valueOf(id)));
        } else if (item == null) {
            return false;
        } else if (kind.equals("thumb.png")) {
            send(ex, 200, "image/png", Png.placeholder(320, 200, hue(id, 0), String.valueOf(id)));
        } else if (kind.equals("img/n.png") && n <= item.images.size()) {
            send(ex, 200, "image/png", Png.placeholder(640, 400, hue(id, 0), id + "-" + n));
        } else if (kind.equals("content.html")) {
            send(ex, 200, "text/html; charset=utf-8", html(item, base).getBytes(UTF_8));
        } else if (kind.equals("video.mp4")) {
            send(ex, 404, "text/plain; charset=utf-8", "no video in the stand-in server\n".getBytes(UTF_8));
        } else {
            return false;
        }
        return true;
    }

    private static float hue(int id, float offset) {
        return (id * 0.618034f + offset) % 1f;
    }

    private static String html(Item item, String base) {
        return """
                <!DOCTYPE html>
                <html><head><meta charset="utf-8"><meta name="viewport" content="width=device-width, initial-scale=1">
                <title>%1$s</title></head>
                <body>
                <h1>%1$s</h1>
                <p><small>%2$s · %3$s</small></p>
                <img src="%4$s/thumb/%5$d.png" alt="" style="max-width:100%%">
                <p>%6$s</p>
                </body></html>
                """.formatted(escape(item.title), item.createTime, escape(String.join(" ", item.tags)), escape(base), item.id,
                escape(item.text).replace("\n", "</p>\n<p>"));
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static void sendJson(HttpExchange ex, int status, Object answer) throws IOException {
        send(ex, status, "application/json; charset=utf-8", GSON.toJson(answer).getBytes(UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    // ---- calls ----

    private Object clientRun(Req r) {
        String device = r.str("deviceid").trim();
        check(!device.isEmpty(), 4000, "deviceid为空");
        devices.put(r.session(), device);
        lastDevice = device;
        return obj();
    }

    private Object area(Req r) {
        int father = r.num("father_id", 0);
        if (father == 0) {
            return data.provinces;
        }
        return data.provinces.stream().filter(p -> p.id == father).flatMap(p -> p.citys.stream())
                .map(c -> obj("id", c.id, "name", c.name, "citys", List.of())).toList();
    }

    private Object verify(Req r) {
        String mobile = r.str("mobile").trim();
        check(MOBILE.matcher(mobile).matches(), 3002, "手机格式错误");
        check(r.str("captcha").trim().equals(captchas.get(r.session())), 3010, "图形验证码错误");
        String code = String.format("%06d", random.nextInt(1_000_000));
        smsCodes.put(mobile, code);
        System.out.println("SMS " + mobile + " " + code);
        return obj();
    }

    private Object register(Req r) {
        User user = new User();
        user.username = r.str("username").trim();
        user.mobile = r.str("mobile").trim();
        user.email = r.str("email").trim();
        user.pass = r.str("pass");
        String verify = r.str("verify").trim();
        check(USERNAME.matcher(user.username).matches(), 3001, "用户名为空或格式错误");
        check(MOBILE.matcher(user.mobile).matches(), 3002, "手机格式错误");
        check(user.email.isEmpty() || EMAIL.matcher(user.email).matches(), 3003, "邮箱格式错误");
        check(user.pass.length() >= 6, 3004, "密码不能少于6位");
        check(user.pass.equals(r.str("repass")), 3005, "两次输入的密码不一致");
        check(SIX_DIGITS.matcher(verify).matches(), 3006, "手机号验证码应为6位");
        check(!users.containsKey(user.username), 3007, "用户名已经存在");
        check(users.values().stream().noneMatch(u -> u.mobile.equals(user.mobile)), 3008, "手机号码已经存在");
        check(verify.equals(smsCodes.get(user.mobile)), 3010, "校验码校验失败");
        smsCodes.remove(user.mobile);
        // The optional details are kept when valid, as account/modify would take them.
        user.realname = r.str("realname").trim();
        user.gender = r.num("gender", 1) == 2 ? 2 : 1;
        if (isDate(r.str("birthday").trim())) {
            user.birthday = r.str("birthday").trim();
        }
        if (findCity(r.num("prov", 0), r.num("city", 0)) != null) {
            user.prov = r.num("prov", 0);
            user.city = r.num("city", 0);
        }
        users.put(user.username, user);
        return obj("sessionid", signIn(user, r));
    }

    private Object login(Req r) {
        String account = r.str("account").trim();
        String pass = r.str("pass");
        User user = users.values().stream()
                .filter(u -> (u.username.equals(account) || u.mobile.equals(account)) && u.pass.equals(pass))
                .findFirst().orElseThrow(() -> new Refusal(4002, "账号或密码错误"));
        return obj("sessionid", signIn(user, r));
    }

    /** Starts a session for the user; it keeps the device of the session that signed in. */
    private String signIn(User user, Req r) {
        String id = UUID.randomUUID().toString().replace("-", "");
        sessions.put(id, user);
        if (devices.containsKey(r.session())) {
            devices.put(id, devices.get(r.session()));
        }
        return id;
    }

    private User user(Req r) {
        check(sessions.containsKey(r.session()), 4001, "请先登录");
        return sessions.get(r.session());
    }

    private Object accountDetail(Req r) {
        User u = user(r);
        String provName = data.provinces.stream().filter(p -> p.id == u.prov).map(p -> p.name).findFirst().orElse("");
        City city = findCity(u.prov, u.city);
        return obj("realname", u.realname, "gender", u.gender, "birthday", u.birthday, "mobile", u.mobile,
                "email", u.email, "prov", u.prov, "city", u.city,
                "prov_name", provName, "city_name", city == null ? "" : city.name);
    }

    private Object modify(Req r) {
        User user = user(r);
        int gender = r.num("gender", 0);
        String birthday = r.str("birthday").trim();
        int prov = r.num("prov", 0);
        int city = r.num("city", 0);
        String email = r.str("email").trim();
        check(gender == 1 || gender == 2, 4000, "性别应为1（男）或2（女）");
        check(isDate(birthday), 4000, "生日格式应为yyyy-MM-dd");
        check(findCity(prov, city) != null, 4000, "所选城市不属于该省份");
        check(email.isEmpty() || EMAIL.matcher(email).matches(), 3003, "邮箱格式错误");
        user.realname = r.str("realname").trim();
        user.email = email;
        user.gender = gender;
        user.birthday = birthday;
        user.prov = prov;
        user.city = city;
        return obj();
    }

    private Object archiveLists(Req r) {
        int cate = r.num("cate_id", 0);
        String tag = r.str("tag").trim();
        return listOf(items(i -> (cate == 0 || i.cates.contains(cate)) && (tag.isEmpty() || i.tags.contains(tag)),
                0, NEWEST), r);
    }

    private Object search(Req r) {
        String keyword = r.str("keyword").trim().toLowerCase(Locale.ROOT);
        Predicate<String> match = s -> s.toLowerCase(Locale.ROOT).contains(keyword);
        return listOf(items(i -> match.test(i.title) || i.tags.stream().anyMatch(match), r.num("type", 0), NEWEST), r);
    }

    private Object categorys(Req r) {
        int type = r.num("type", 0);
        return data.categorys.stream()
                .filter(c -> type == 0 || data.items.stream().anyMatch(i -> i.type == type && i.cates.contains(c.id)))
                .map(c -> obj("id", c.id, "name", c.name, "thumb", r.base() + "/cate/" + c.id + ".png")).toList();
    }

    private Object archiveDetail(Req r) {
        Item item = item(r.num("id", 0));
        item.numClick++;
        String device = devices.getOrDefault(r.session(), lastDevice);
        if (device != null) {
            LinkedHashSet<Integer> seen = views.computeIfAbsent(device, d -> new LinkedHashSet<>());
            seen.remove(item.id);
            seen.add(item.id);
        }
        Map<String, Object> detail = summary(item, r.base());
        detail.put("content", r.base() + "/content/" + item.id + ".html");
        if (item.type == 3) {
            detail.put("video", r.base() + "/video/" + item.id + ".mp4");
        }
        detail.put("categorys", item.cates.stream().map(this::findCategory).filter(Objects::nonNull)
                .map(c -> obj("id", c.id, "name", c.name)).toList());
        List<Object> images = new ArrayList<>();
        for (int n = 1; n <= item.images.size(); n++) {
            images.add(obj("img", r.base() + "/img/" + item.id + "/" + n + ".png",
                    "des", item.images.get(n - 1).des, "curr", n, "total", item.images.size()));
        }
        detail.put("images", images);
        return detail;
    }

    private Object like(Req r) {
        Item item = item(r.num("aid", 0));
        return obj("num_like", ++item.numLike);
    }

    private Object favAdd(Req r) {
        User user = user(r);
        Item item = item(r.num("aid", 0));
        if (user.favs.add(item.id)) {
            item.numFav++;
        }
        return obj();
    }

    private Object favLists(Req r) {
        User user = user(r);
        int size = r.num("size", 10);
        List<Integer> ids = new ArrayList<>(user.favs);
        Collections.reverse(ids);
        return obj("list", ids.stream().limit(size > 0 ? size : 10).map(id -> summary(item(id), r.base())).toList());
    }

    private Object favRemove(Req r) {
        User user = user(r);
        Item item = item(r.num("aid", r.num("id", 0)));
        if (user.favs.remove(item.id)) {
            item.numFav = Math.max(0, item.numFav - 1);
        }
        return obj();
    }

    private Object viewed(Req r) {
        String device = r.str("deviceid").trim();
        if (device.isEmpty()) {
            device = devices.getOrDefault(r.session(), lastDevice);
        }
        List<Item> list = new ArrayList<>();
        for (int id : views.getOrDefault(device, new LinkedHashSet<>())) {
            list.add(0, item(id));
        }
        return listOf(list, r);
    }

    // ---- helpers ----

    /** The items of a type (0: every type) that pass the filter, in the given order. */
    private List<Item> items(Predicate<Item> filter, int type, Comparator<Item> order) {
        return data.items.stream().filter(i -> (type == 0 || i.type == type) && filter.test(i)).sorted(order).toList();
    }

    /** A list answer: one page of the items plus the total count. */
    private static Map<String, Object> listOf(List<Item> all, Req r) {
        return obj("list", page(all, r).stream().map(i -> summary(i, r.base())).toList(),
                "pager", obj("total", all.size()));
    }

    /** The page asked for (page counts from 1; size defaults to 10, at most 100). */
    private static <T> List<T> page(List<T> all, Req r) {
        int size = r.num("size", 10);
        size = size <= 0 ? 10 : Math.min(size, 100);
        long from = (long) (Math.max(1, r.num("page", 1)) - 1) * size;
        return from >= all.size() ? List.of() : all.subList((int) from, (int) Math.min(all.size(), from + size));
    }

    private static Map<String, Object> summary(Item i, String base) {
        return obj("id", i.id, "type", i.type, "title", i.title, "thumb", base + "/thumb/" + i.id + ".png",
                "num_click", i.numClick, "num_like", i.numLike, "num_fav", i.numFav,
                "tags", i.tags, "create_time", i.createTime);
    }

    private Item item(int id) {
        check(itemsById.get(id) != null, 4004, "内容不存在");
        return itemsById.get(id);
    }

    private Category findCategory(int id) {
        return data.categorys.stream().filter(c -> c.id == id).findFirst().orElse(null);
    }

    private City findCity(int prov, int city) {
        return data.provinces.stream().filter(p -> p.id == prov).flatMap(p -> p.citys.stream())
                .filter(c -> c.id == city).findFirst().orElse(null);
    }

    private static boolean isDate(String s) {
        try {
            return DATE.matcher(s).matches() && LocalDate.parse(s) != null;
        } catch (DateTimeParseException e) {
            return false;
        }
    }

    /** Refuses the call with err_no code and err_msg message unless ok. */
    private static void check(boolean ok, int code, String message) {
        if (!ok) {
            throw new Refusal(code, message);
        }
    }

    /** An ordered JSON object from alternating keys and values. */
    private static Map<String, Object> obj(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int k = 0; k < keysAndValues.length; k += 2) {
            map.put((String) keysAndValues[k], keysAndValues[k + 1]);
        }
        return map;
    }
}
