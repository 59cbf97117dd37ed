/*
 * Stand-in for the app's backend server, which cannot be had here. A small HTTP server (JDK
 * com.sun.net.httpserver + Gson) on the loopback address: every path of net/Service.java, the web
 * pages, the image upload and the media files under AppConfig.SERVER_URL / SERVER_PIC (one base).
 * It keeps users, codes, tokens, profiles, enrolments, records and programmes in memory for a run
 * and serves its catalogue from the data files beside it. API paths always answer HTTP 200 with
 * JSON holding status and msg. The SMS it cannot send is printed here and kept for lastCode().
 *
 * Standalone: java ... com.veldatro.recova.stubserver.StubServer PORT  (0 = a free port)
 */
package com.veldatro.recova.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Map.Entry;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class StubServer {

    /** The salt literal of RegesterPresenter.checkCodeAvailable (compared ignoring case). */
    static final String REGISTER_CODE_SALT = "REGISTER_CODE_SALT_PLACEHOLDER";
    /** The salt literal of RetrievePasswordPresenter (compared case-sensitively; lower-case hex). */
    static final String RESET_CODE_SALT = "<CODE_HASH_SALT>";
    /** NetCode.LOGIN_INVALID: the token is unknown or expired. */
    static final String LOGIN_INVALID = "login_invalid";

    private interface Api {
        JsonObject answer(Request r) throws IOException;
    }

    /** One request: its path, the query and form parameters (first value wins), headers and body. */
    private static class Request {
        String method;
        String path;
        final Map<String, String> params = new HashMap<>();
        com.sun.net.httpserver.Headers headers;
        String contentType = "";
        byte[] body;
        /** The base URL the client used, e.g. "http://127.0.0.1:8080/". */
        String base;

        String param(String name) {
            return params.get(name);
        }

        int intParam(String name, int def) {
            try {
                return Integer.parseInt(params.get(name).trim());
            } catch (RuntimeException e) {
                return def;
            }
        }
    }

    private final Catalogue catalogue;
    private final Plans plans;
    private final Map<String, Api> apis = new HashMap<>();
    private final Map<Integer, User> users = new LinkedHashMap<>();
    private final Map<String, String> registerCodes = new HashMap<>();
    private final Map<String, String> resetCodes = new HashMap<>();
    private final Map<String, String> lastCodes = new HashMap<>();
    private final Map<String, byte[]> uploads = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private int nextUserId = 1;
    private int nextProgrammeId = 1;
    private HttpServer server;
    private ExecutorService executor;
    private int port;

    public StubServer() throws IOException {
        catalogue = new Catalogue(Catalogue.read("catalogue.json").getAsJsonObject());
        plans = new Plans(catalogue);
        routes();
        seedUsers();
    }

    /** Starts on 127.0.0.1:{@code port} (0 = a free port) and returns the port. */
    public synchronized int start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.createContext("/", this::handle);
        server.start();
        this.port = server.getAddress().getPort();
        return this.port;
    }

    public int getPort() {
        return port;
    }

    /** The base URL for AppConfig.SERVER_URL and SERVER_PIC, ending with "/". */
    public String getUrl() {
        return "http://127.0.0.1:" + port + "/";
    }

    public synchronized void stop() {
        if (server != null) {
            server.stop(0);
            executor.shutdownNow();
            server = null;
        }
    }

    /** The last SMS code "sent" to this phone (sign-up or password reset), or null. */
    public synchronized String lastCode(String telphone) {
        return lastCodes.get(telphone);
    }

    public static void main(String[] args) throws Exception {
        StubServer s = new StubServer();
        s.start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("StubServer listening on " + s.getUrl());
        Thread.currentThread().join();
    }

    // ---------------------------------------------------------------- HTTP

    private void handle(HttpExchange ex) throws IOException {
        try {
            Request r = parse(ex);
            Api api = apis.get(r.path);
            if (api != null) {
                JsonObject o;
                try {
                    synchronized (this) {
                        o = api.answer(r);
                    }
                } catch (RuntimeException e) {
                    e.printStackTrace();
                    o = answer(-1, "服务器错误");
                }
                send(ex, "application/json; charset=utf-8", Catalogue.GSON.toJson(o).getBytes(StandardCharsets.UTF_8));
            } else if (r.path.equals("web/program/detail")) {
                String page;
                synchronized (this) {
                    page = plans.programmePage(user(r), "1".equals(r.param("newProgram")));
                }
                send(ex, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
            } else {
                serveFile(ex, r.path);
            }
        } finally {
            ex.close();
        }
    }

    private Request parse(HttpExchange ex) throws IOException {
        Request r = new Request();
        r.method = ex.getRequestMethod();
        r.path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
        r.headers = ex.getRequestHeaders();
        parseForm(ex.getRequestURI().getRawQuery(), r.params);
        try (InputStream in = ex.getRequestBody()) {
            r.body = in.readAllBytes();
        }
        String type = r.headers.getFirst("Content-Type");
        r.contentType = type == null ? "" : type;
        if (r.contentType.startsWith("application/x-www-form-urlencoded")) {
            parseForm(new String(r.body, StandardCharsets.UTF_8), r.params);
        }
        String host = r.headers.getFirst("Host");
        r.base = "http://" + (host != null ? host : "127.0.0.1:" + port) + "/";
        return r;
    }

    private static void parseForm(String s, Map<String, String> into) {
        if (s == null || s.isEmpty()) {
            return;
        }
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            into.putIfAbsent(k, v);
        }
    }

    private static void send(HttpExchange ex, String type, byte[] data) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        if ("HEAD".equals(ex.getRequestMethod())) {
            ex.getResponseHeaders().set("Content-Length", String.valueOf(data.length));
            ex.sendResponseHeaders(200, -1);
            return;
        }
        ex.sendResponseHeaders(200, data.length == 0 ? -1 : data.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(data);
        }
    }

    /** Media, static pages (path or path + ".html" under data/) and uploaded images. */
    private void serveFile(HttpExchange ex, String path) throws IOException {
        byte[] data;
        synchronized (this) {
            data = uploads.get(path);
        }
        String name = path.substring(path.lastIndexOf('/') + 1);
        if (data == null && !path.contains("..") && !name.isEmpty()) {
            if (!name.contains(".")) {
                path = path + ".html";
            }
            InputStream in = Catalogue.open(path);
            if (in != null) {
                try (InputStream i = in) {
                    data = i.readAllBytes();
                }
            }
        }
        if (data == null) {
            byte[] json = Catalogue.GSON.toJson(answer(-1, "文件不存在")).getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            ex.sendResponseHeaders(404, json.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(json);
            }
            return;
        }
        send(ex, contentType(path), data);
    }

    private static String contentType(String path) {
        String ext = path.substring(path.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
        switch (ext) {
            case "png":
                return "image/png";
            case "jpg":
            case "jpeg":
                return "image/jpeg";
            case "gif":
                return "image/gif";
            case "wav":
                return "audio/wav";
            case "mp3":
                return "audio/mpeg";
            case "avi":
                return "video/x-msvideo";
            case "mp4":
                return "video/mp4";
            case "html":
                return "text/html; charset=utf-8";
            default:
                return "application/octet-stream";
        }
    }

    // ---------------------------------------------------------------- helpers

    private static JsonObject answer(int status, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("status", status);
        o.addProperty("msg", msg);
        return o;
    }

    static String sha1(String s) {
        try {
            byte[] d = MessageDigest.getInstance("SHA-1").digest(s.getBytes(StandardCharsets.UTF_8));
            StringBuilder b = new StringBuilder();
            for (byte x : d) {
                b.append(String.format("%02x", x));
            }
            return b.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static boolean empty(String s) {
        return s == null || s.trim().isEmpty();
    }

    /**
     * The wall clock as the app reads it (new Date()). Not System.currentTimeMillis(): under
     * Robolectric a call to it from a class in the sandbox returns the fake uptime clock.
     */
    private static long now() {
        return new Date().getTime();
    }

    private static LocalDate today() {
        return Instant.ofEpochMilli(now()).atZone(ZoneId.systemDefault()).toLocalDate();
    }

    private static String time(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(millis));
    }

    /** The logged-in user named by login_user_id and login_token, or null. */
    private User user(Request r) {
        User u = users.get(r.intParam("login_user_id", -1));
        String token = r.param("login_token");
        return u != null && token != null && u.tokens.contains(token) ? u : null;
    }

    private User userByPhone(String telphone) {
        for (User u : users.values()) {
            if (telphone.equals(u.telphone)) {
                return u;
            }
        }
        return null;
    }

    private User newUser() {
        User u = new User(nextUserId++, now());
        users.put(u.id, u);
        return u;
    }

    /** A new session token; the answer's msg is "userId,token". */
    private String login(User u) {
        String token = UUID.randomUUID().toString().replace("-", "");
        u.tokens.add(token);
        return u.id + "," + token;
    }

    private String sendCode(String telphone, String what) {
        String code = String.format("%06d", random.nextInt(1000000));
        lastCodes.put(telphone, code);
        System.out.println("[短信] " + telphone + " " + what + "验证码：" + code);
        return code;
    }

    private interface UserApi {
        JsonObject answer(Request r, User u) throws IOException;
    }

    /** An API that needs a logged-in user. */
    private Api authed(UserApi api) {
        return r -> {
            User u = user(r);
            return u == null ? answer(-1, LOGIN_INVALID) : api.answer(r, u);
        };
    }

    // ---------------------------------------------------------------- routes

    private void routes() {
        apis.put("account/getToken", this::getToken);
        apis.put("account/register", this::register);
        apis.put("account/login", this::login);
        apis.put("account/qqLogin", r -> fastLogin(r, "qq"));
        apis.put("account/wxLogin", r -> fastLogin(r, "wx"));
        apis.put("account/weiboLogin", r -> fastLogin(r, "weibo"));
        apis.put("account/getResetPwdToken", this::getResetPwdToken);
        apis.put("account/resetPassword", this::resetPassword);
        apis.put("user/index", authed((r, u) -> plans.home(u, today(), r.base)));
        apis.put("user/indexDetailedPlan", authed((r, u) -> plans.detail(u, today(), r.base)));
        apis.put("user/userInfo", authed(this::userInfo));
        apis.put("user/editInfo", authed(this::editInfo));
        apis.put("user/setUserFavouriteSport", authed(this::setFavouriteSport));
        apis.put("program/generatingProgram", authed(this::generateProgramme));
        apis.put("training/myTrainingRecord", authed(this::trainingRecords));
        apis.put("training/uploadTrainingRecord", authed(this::uploadTrainingRecord));
        apis.put("injury/getInjuryPositionMenu", this::positionMenu);
        apis.put("injury/getFirstGuideMenu", r -> datas(catalogue.guides()));
        apis.put("injury/getSecondGuideMenu", r -> datas(catalogue.sports()));
        apis.put("injury/getInjuryInfoMenu1Page", this::infoMenu1);
        apis.put("injury/getInjuryInfoMenu2Page", this::infoMenu2);
        apis.put("course/courseTypeList", this::courseTypes);
        apis.put("course/courseList", this::courseList);
        apis.put("course/getCourseInfo", this::courseInfo);
        apis.put("course/participateTraining", authed(this::participate));
        apis.put("course/exitCourse", authed(this::exitCourse));
        apis.put("apis/utils/uploadImage", this::uploadImage);
    }

    /** Users of data/users.json (the app's debug log-ins), with their programmes. */
    private void seedUsers() throws IOException {
        for (JsonElement e : Catalogue.read("users.json").getAsJsonArray()) {
            JsonObject src = e.getAsJsonObject();
            User u = newUser();
            u.telphone = Catalogue.str(src, "telphone");
            u.userPass = Catalogue.str(src, "userPass");
            u.name = Catalogue.str(src, "username");
            u.gender = src.get("usergender").getAsInt();
            u.birthday = Catalogue.str(src, "userbirthday");
            if (src.has("programme")) {
                JsonObject p = src.getAsJsonObject("programme");
                Map<String, Integer> answers = new LinkedHashMap<>();
                for (Entry<String, JsonElement> a : p.getAsJsonObject("answers").entrySet()) {
                    answers.put(a.getKey(), a.getValue().getAsInt());
                }
                makeProgramme(u, p.get("parentPositionId").getAsInt(), p.get("positionId").getAsInt(), answers);
            }
        }
    }

    // ---------------------------------------------------------------- account

    private JsonObject getToken(Request r) {
        String phone = r.param("telphone");
        if (empty(phone)) {
            return answer(-1, "请输入手机号");
        }
        if (userByPhone(phone) != null) {
            return answer(-1, "该手机号已注册");
        }
        String code = sendCode(phone, "注册");
        registerCodes.put(phone, code);
        return answer(1, sha1(code + phone + REGISTER_CODE_SALT));
    }

    private JsonObject register(Request r) {
        String phone = r.param("telphone");
        String code = r.param("code");
        String pass = r.param("userPass");
        if (empty(phone) || empty(code) || empty(pass)) {
            return answer(-5, "注册信息不完整");
        }
        if (userByPhone(phone) != null) {
            return answer(-2, "该手机号已注册");
        }
        if (!code.equals(registerCodes.get(phone))) {
            return answer(-1, "验证码错误");
        }
        if (!sha1(code + phone + REGISTER_CODE_SALT).equalsIgnoreCase(r.param("token"))) {
            return answer(-3, "验证信息已失效，请重新获取验证码");
        }
        String name = r.param("userName");
        for (User other : users.values()) {
            if (!empty(name) && name.equals(other.name)) {
                return answer(-4, "该昵称已被使用");
            }
        }
        registerCodes.remove(phone);
        User u = newUser();
        u.telphone = phone;
        u.userPass = pass;
        u.name = name == null ? "" : name;
        u.gender = r.intParam("userGender", -1);
        u.birthday = r.param("userBirthday") == null ? "" : r.param("userBirthday");
        String image = r.param("userImage");
        if (!empty(image)) {
            // 头像地址以 Base64 (带换行) 上传
            u.image = new String(Base64.getMimeDecoder().decode(image), StandardCharsets.UTF_8).trim();
        }
        return answer(1, login(u));
    }

    private JsonObject login(Request r) {
        String phone = r.param("telphone");
        User u = empty(phone) ? null : userByPhone(phone);
        if (u == null) {
            return answer(-1, "该手机号尚未注册");
        }
        if (!u.userPass.equalsIgnoreCase(r.param("userPass") == null ? "" : r.param("userPass"))) {
            return answer(-1, "密码错误");
        }
        return answer(1, login(u));
    }

    /** Third-party log-in: status 2 for a known user, 1 for a new one; msg "userId,token". */
    private JsonObject fastLogin(Request r, String platform) {
        String uid = empty(r.param("uid")) ? r.param("openid") : r.param("uid");
        if (empty(uid)) {
            return answer(-1, "登录信息不完整");
        }
        String key = platform + ":" + uid;
        for (User u : users.values()) {
            if (key.equals(u.platformKey)) {
                return answer(2, login(u));
            }
        }
        User u = newUser();
        u.platformKey = key;
        u.name = r.param("name") == null ? "" : r.param("name");
        u.image = r.param("iconurl") == null ? "" : r.param("iconurl");
        String gender = r.param("gender");
        u.gender = "男".equals(gender) || "1".equals(gender) ? 1 : "女".equals(gender) || "0".equals(gender) ? 0 : -1;
        return answer(1, login(u));
    }

    private JsonObject getResetPwdToken(Request r) {
        String phone = r.param("telphone");
        if (empty(phone) || userByPhone(phone) == null) {
            return answer(-1, "该手机号尚未注册");
        }
        String code = sendCode(phone, "找回密码");
        resetCodes.put(phone, code);
        return answer(1, sha1(code + phone + RESET_CODE_SALT));
    }

    private JsonObject resetPassword(Request r) {
        String phone = r.param("telphone");
        String code = r.param("code");
        User u = empty(phone) ? null : userByPhone(phone);
        if (u == null) {
            return answer(-1, "该手机号尚未注册");
        }
        if (code == null || !code.equals(resetCodes.get(phone))
                || !sha1(code + phone + RESET_CODE_SALT).equals(r.param("token"))) {
            return answer(-1, "验证码错误");
        }
        if (empty(r.param("newUserPass"))) {
            return answer(-1, "请输入新密码");
        }
        resetCodes.remove(phone);
        u.userPass = r.param("newUserPass");
        return answer(1, "密码修改成功");
    }

    // ---------------------------------------------------------------- user

    private JsonObject userInfo(Request r, User u) {
        JsonObject d = new JsonObject();
        float seconds = 0;
        for (User.Record rec : u.records) {
            seconds += rec.seconds;
        }
        d.addProperty("favouriteSportId", u.favouriteSportId);
        d.addProperty("usersid", u.id);
        d.addProperty("username", u.name);
        d.addProperty("usergender", u.gender);
        d.addProperty("telphone", u.telphone);
        d.addProperty("userbirthday", u.birthday);
        d.addProperty("userimage", u.image);
        d.addProperty("usercreatetime", time(u.createTime, "yyyy-MM-dd HH:mm:ss"));
        d.addProperty("userstate", 1);
        d.addProperty("trainingtimelen", seconds / 60f);
        User.Programme p = u.programme;
        d.addProperty("currentinjuryinfoid", p == null ? 0 : p.id);
        d.addProperty("positionid", p == null ? 0 : p.positionId);
        d.addProperty("programid", p == null ? 0 : p.id);
        d.addProperty("programcreatetime", p == null ? "" : time(p.createTime, "yyyy-MM-dd HH:mm:ss"));
        JsonObject o = answer(1, "");
        o.add("data", d);
        return o;
    }

    /** Fields that are absent keep their old values. */
    private JsonObject editInfo(Request r, User u) {
        if (r.param("userName") != null) {
            u.name = r.param("userName");
        }
        if (r.param("userImage") != null) {
            u.image = r.param("userImage");
        }
        if (r.param("userGender") != null) {
            u.gender = r.intParam("userGender", u.gender);
        }
        if (r.param("userBirthday") != null) {
            u.birthday = r.param("userBirthday");
        }
        return answer(1, "保存成功");
    }

    private JsonObject setFavouriteSport(Request r, User u) {
        int id = r.intParam("favouriteSportId", -1);
        if (!catalogue.hasSport(id)) {
            return answer(0, "请选择运动项目");
        }
        u.favouriteSportId = id;
        return answer(1, "设置成功");
    }

    /**
     * The body maps each answered menu id to the chosen option id; the headers name the body part
     * (parentPositionId) and the position (positionId).
     */
    private JsonObject generateProgramme(Request r, User u) {
        int parentId;
        int positionId;
        try {
            parentId = Integer.parseInt(r.headers.getFirst("parentPositionId").trim());
            positionId = Integer.parseInt(r.headers.getFirst("positionId").trim());
        } catch (RuntimeException e) {
            return answer(-1, "伤痛部位信息有误");
        }
        if (catalogue.parentOf(positionId) != parentId || catalogue.programmeRule(parentId) == null) {
            return answer(-1, "伤痛部位信息有误");
        }
        Map<String, Integer> answers = new LinkedHashMap<>();
        try {
            JsonObject body = Catalogue.GSON.fromJson(new String(r.body, StandardCharsets.UTF_8), JsonObject.class);
            for (Entry<String, JsonElement> e : body.entrySet()) {
                answers.put(e.getKey(), e.getValue().getAsInt());
            }
        } catch (RuntimeException e) {
            return answer(-1, "伤痛信息有误");
        }
        if (answers.isEmpty()) {
            return answer(-1, "请完成伤痛信息");
        }
        makeProgramme(u, parentId, positionId, answers);
        return answer(1, "康复方案已生成");
    }

    /** A new programme replaces the old one; the user joins its trainable courses. */
    private void makeProgramme(User u, int parentId, int positionId, Map<String, Integer> answers) {
        User.Programme p = new User.Programme();
        p.id = nextProgrammeId++;
        p.parentPositionId = parentId;
        p.positionId = positionId;
        p.answers = answers;
        p.acute = catalogue.isAcute(answers.values());
        p.createTime = now();
        p.start = today();
        p.rule = catalogue.programmeRule(parentId);
        u.programme = p;
        if (p.acute) {
            for (JsonElement e : p.rule.getAsJsonArray("recommend")) {
                u.enrolled.add(e.getAsInt());
            }
        } else {
            for (JsonElement e : p.rule.getAsJsonArray("plan")) {
                int courseId = e.getAsJsonObject().get("courseid").getAsInt();
                if (catalogue.course(courseId).get("traintype").getAsInt() <= 1) {
                    u.enrolled.add(courseId);
                }
            }
        }
    }

    // ---------------------------------------------------------------- training

    /** Newest first; status 0 when the user has no record at all. */
    private JsonObject trainingRecords(Request r, User u) {
        int start = Math.max(0, r.intParam("start", 0));
        int count = Math.max(0, r.intParam("count", 10));
        List<User.Record> list = new ArrayList<>(u.records);
        java.util.Collections.reverse(list);
        JsonArray datas = new JsonArray();
        for (int i = start; i < list.size() && i < start + count; i++) {
            User.Record rec = list.get(i);
            JsonObject d = new JsonObject();
            d.addProperty("completiontime", time(rec.time, "yyyy-MM-dd HH:mm"));
            d.addProperty("courseName", rec.courseName);
            d.addProperty("timeLen", rec.seconds);
            datas.add(d);
        }
        JsonObject o = list.isEmpty() ? answer(0, "暂无训练记录") : answer(1, "");
        o.addProperty("start", start);
        o.addProperty("count", datas.size());
        o.addProperty("total", list.size());
        o.add("datas", datas);
        return o;
    }

    private JsonObject uploadTrainingRecord(Request r, User u) {
        JsonObject course = catalogue.course(r.intParam("courseId", -1));
        if (course == null) {
            return answer(-1, "课程不存在");
        }
        User.Record rec = new User.Record();
        rec.courseId = course.get("courseid").getAsInt();
        rec.trainType = r.intParam("trainType", course.get("traintype").getAsInt());
        rec.courseName = Catalogue.str(course, "coursename");
        rec.seconds = course.get("timelen").getAsFloat();
        rec.time = now();
        rec.date = today();
        u.records.add(rec);
        return answer(1, "");
    }

    // ---------------------------------------------------------------- injury

    private static JsonObject datas(JsonArray list) {
        JsonObject o = answer(1, "");
        o.add("datas", list);
        return o;
    }

    private JsonObject positionMenu(Request r) {
        JsonObject o = answer(1, "");
        o.addProperty("videoUrl", catalogue.positionVideo());
        o.add("positionMenu", catalogue.positionMenu());
        return o;
    }

    /** Page 1: the self-test steps of a position with istestpage 1, else the info questions. */
    private JsonObject infoMenu1(Request r) {
        int positionId = r.intParam("positionId", 0);
        if (catalogue.parentOf(positionId) == 0) {
            return menuPage(answer(-1, "伤痛部位不存在"), new JsonArray());
        }
        if (catalogue.isTestPosition(positionId)) {
            return menuPage(answer(1, ""), catalogue.testSteps(positionId));
        }
        JsonObject o = menuPage(answer(1, ""), catalogue.questions(positionId, 1));
        o.addProperty("videoUrl", catalogue.infoVideo());
        return o;
    }

    /** Page 2: the info questions after the self-test (AMenuId = the last test answer). */
    private JsonObject infoMenu2(Request r) {
        int positionId = r.intParam("positionId", 0);
        if (catalogue.parentOf(positionId) == 0) {
            return menuPage(answer(-1, "伤痛部位不存在"), new JsonArray());
        }
        JsonObject o = menuPage(answer(1, ""), catalogue.questions(positionId, 2));
        o.addProperty("videoUrl", catalogue.infoVideo());
        return o;
    }

    private static JsonObject menuPage(JsonObject o, JsonArray datas) {
        o.addProperty("count", datas.size());
        o.addProperty("start", 0);
        o.addProperty("total", datas.size());
        o.add("datas", datas);
        return o;
    }

    // ---------------------------------------------------------------- courses

    private JsonObject courseTypes(Request r) {
        JsonArray list = new JsonArray();
        for (JsonElement e : catalogue.courseTypes()) {
            JsonObject t = Catalogue.copy(e.getAsJsonObject());
            t.addProperty("pic", r.base + Catalogue.str(t, "pic"));
            list.add(t);
        }
        return datas(list);
    }

    /** A page of one type's courses; an empty page (no more courses) has status 0. */
    private JsonObject courseList(Request r) {
        User u = user(r);
        List<JsonObject> all = catalogue.coursesOfType(r.intParam("courseTypeId", -1));
        int start = Math.max(0, r.intParam("start", 0));
        int count = Math.max(0, r.intParam("count", 10));
        JsonArray datas = new JsonArray();
        for (int i = start; i < all.size() && i < start + count; i++) {
            JsonObject c = all.get(i);
            JsonObject d = new JsonObject();
            for (String key : new String[]{"smallpic", "courseid", "coursename", "pic", "videourl", "traintype",
                    "des", "attentions", "gesturewords", "gesturepic", "coursetypeid"}) {
                d.add(key, c.get(key));
            }
            // 列表按分钟显示课程时长（详情页按秒）
            d.addProperty("timelen", (float) Math.ceil(c.get("timelen").getAsFloat() / 60f));
            d.addProperty("completedTotleTrainCount", u == null ? 0 : Plans.totalCount(u, c.get("courseid").getAsInt()));
            datas.add(d);
        }
        JsonObject o = datas.size() == 0 ? answer(0, "没有更多课程了") : answer(1, "");
        o.addProperty("count", datas.size());
        o.addProperty("start", start);
        o.addProperty("total", all.size());
        o.add("datas", datas);
        return o;
    }

    private JsonObject courseInfo(Request r) {
        JsonObject course = catalogue.course(r.intParam("courseId", -1));
        if (course == null) {
            return answer(-1, "课程不存在");
        }
        User u = user(r);
        JsonObject d = Catalogue.copy(course);
        d.remove("smallpic");
        d.remove("gesturewords");
        d.remove("gesturepic");
        int id = course.get("courseid").getAsInt();
        d.addProperty("isSelected", u != null && u.enrolled.contains(id) ? 1 : 0);
        d.addProperty("completedTotleTrainCount", u == null ? 0 : Plans.totalCount(u, id));
        JsonObject o = answer(1, "");
        o.add("data", d);
        return o;
    }

    private JsonObject participate(Request r, User u) {
        int id = r.intParam("courseId", -1);
        if (catalogue.course(id) == null) {
            return answer(-1, "课程不存在");
        }
        if (!u.enrolled.add(id)) {
            return answer(-1, "您已参加该课程");
        }
        return answer(1, "参加成功");
    }

    private JsonObject exitCourse(Request r, User u) {
        if (!u.enrolled.remove(r.intParam("courseId", -1))) {
            return answer(-1, "您还没有参加该课程");
        }
        return answer(1, "已退出课程");
    }

    // ---------------------------------------------------------------- upload

    /**
     * The image comes as a multipart part or as the raw body; it is kept for this run and served
     * at the URL the answer's "data" names.
     */
    private JsonObject uploadImage(Request r) {
        byte[] image = r.body;
        String suffix = r.param("suffix");
        if (r.contentType.startsWith("multipart/")) {
            String boundary = "--" + r.contentType.replaceFirst(".*boundary=\"?([^\";]+)\"?.*", "$1");
            String raw = new String(r.body, StandardCharsets.ISO_8859_1);
            int partStart = raw.indexOf(boundary);
            int headEnd = partStart < 0 ? -1 : raw.indexOf("\r\n\r\n", partStart);
            int partEnd = headEnd < 0 ? -1 : raw.indexOf("\r\n" + boundary, headEnd);
            if (partEnd < 0) {
                image = new byte[0];
            } else {
                String head = raw.substring(partStart, headEnd);
                int f = head.indexOf("filename=\"");
                if (suffix == null && f >= 0) {
                    String file = head.substring(f + 10, head.indexOf('"', f + 10));
                    if (file.contains(".")) {
                        suffix = file.substring(file.lastIndexOf('.') + 1);
                    }
                }
                image = raw.substring(headEnd + 4, partEnd).getBytes(StandardCharsets.ISO_8859_1);
            }
        }
        if (image.length == 0) {
            JsonObject o = answer(-1, "图片为空");
            o.addProperty("data", "");
            return o;
        }
        String path = "upload/" + (uploads.size() + 1) + "." + (empty(suffix) ? "jpg" : suffix);
        uploads.put(path, image);
        JsonObject o = answer(1, "");
        o.addProperty("data", r.base + path);
        return o;
    }
}
