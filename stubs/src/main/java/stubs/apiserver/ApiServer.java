/*
 * Replacement for the company's HTTP API server, which cannot be had.
 *
 * The Android call-centre SIP phone app (cn.evdelin.main.net.HomeApi, HttpConstant, and
 * cn.evdelin.service.log.upload.retrofit.HomeApi2/HttpConstant2) talks to this server. It serves the same
 * paths, envelope {code, msg, data} (code "0" = success) and beans, backed by a small JSON data file
 * (classpath apiserver/data.json unless --data is given). State changes (tokens, verification codes, new
 * passwords, uploaded logs) live in memory or in the upload folder for as long as the server runs.
 * Plain JDK com.sun.net.httpserver plus Gson; binds to 127.0.0.1 only.
 */
package stubs.apiserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HexFormat;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Stand-in for the company's HTTP API server; see the file comment. */
public final class ApiServer {
    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private static final Gson HTML_GSON = new Gson(); // escapes < > & ' = so JSON is safe inside <script>
    private static final int MAX_UPLOAD = 64 * 1024 * 1024;
    private static final String[] SETTINGS = {"sipIP", "sipPort", "htmlUrl", "callFrequencyHint", "htmlTitle",
        "codec", "openStun", "openIce", "stunIp", "connectionType"};
    private static final String[] AGENT_FIELDS = {"agentName", "agentNumber", "area", "city", "ctime", "groupId",
        "id", "paramsData", "phone", "province", "sipId", "sipPassword", "status", "type", "videoSipAcc", "videoSipPwd"};

    private static final String DOWNLOAD = "file/download/"; // path prefix of GET file/download/{occCallId}

    private record Session(String token, String agentId, long expireTime) { }

    private record Code(String code, int bizType, long issuedAt, boolean used) { }

    /** One endpoint; path is the request path (for the file/download/ prefix, with the occCallId). */
    private interface Handler {
        void handle(HttpExchange ex, String path, Map<String, String> q) throws IOException;
    }

    /** A failed request: HTTP status plus the envelope's code and message (status 200 = business error). */
    private static final class Fail extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int status;
        final String code;

        Fail(int status, String code, String msg) {
            super(msg, null, false, false);
            this.status = status;
            this.code = code;
        }
    }

    private final HttpServer http;
    private final ExecutorService pool;
    private final Path uploadDir;
    private final Path dataDir; // folder of an external data file; null when loaded from the classpath
    private final JsonObject data;
    private final JsonObject settings;
    private final List<JsonObject> agents;
    private final List<JsonObject> departments;
    private final List<JsonObject> groups;
    private final List<JsonObject> records;
    private final String h5Template;
    private final Map<String, Session> sessions = new ConcurrentHashMap<>();
    private final Map<String, Code> codes = new HashMap<>();          // phone -> last code issued (guarded by this)
    private final Map<String, List<Long>> codesSent = new HashMap<>(); // phone -> send times (guarded by this)
    private final SecureRandom random = new SecureRandom();
    private final List<String> served = new CopyOnWriteArrayList<>(); // "GET /path?query", in order

    /** The endpoints by "METHOD path", for dispatch and for telling 405 from 404; "file/download/" is a prefix. */
    private final Map<String, Handler> routes = Map.ofEntries(
        Map.entry("POST app/user/login", (ex, path, q) -> login(ex)),
        Map.entry("POST auth", (ex, path, q) -> authLogin(ex)),
        Map.entry("POST app/verify-code/send", (ex, path, q) -> sendCode(ex)),
        Map.entry("PUT app/user/profile", (ex, path, q) -> profile(ex)),
        Map.entry("GET department/queryUserDeptList", (ex, path, q) -> deptList(ex, q)),
        Map.entry("GET agent/queryAgentList", (ex, path, q) -> agentList(ex, q)),
        Map.entry("GET agent/page", (ex, path, q) -> agentPage(ex, q)),
        Map.entry("GET app/outbound-log/page", (ex, path, q) -> recordPage(ex, q, 0)),
        Map.entry("GET app/inbound/page", (ex, path, q) -> recordPage(ex, q, 1)),
        Map.entry("GET app/api/called/count-call-number", (ex, path, q) -> countCalls(ex, q)),
        Map.entry("GET app/api/version/checkVersion", (ex, path, q) -> checkVersion(ex, q)),
        Map.entry("GET app/api/auth/check", (ex, path, q) -> {
            caller(ex, q);
            reply(ex, 200, "0", "ok", null);
        }),
        Map.entry("POST app/api/log/upload", (ex, path, q) -> upload(ex)),
        Map.entry("GET ip", (ex, path, q) -> send(ex, 200, "text/plain; charset=utf-8",
                ex.getRemoteAddress().getAddress().getHostAddress().getBytes(StandardCharsets.UTF_8))),
        Map.entry("GET app-h5", (ex, path, q) -> h5(ex, q)),
        Map.entry("GET app-h5/", (ex, path, q) -> h5(ex, q)),
        Map.entry("GET app-h5/index.html", (ex, path, q) -> h5(ex, q)),
        Map.entry("GET " + DOWNLOAD, (ex, path, q) ->
                download(ex, q, URLDecoder.decode(path.substring(DOWNLOAD.length()), StandardCharsets.UTF_8))));

    private ApiServer(int port, Path dataPath, Path storeDir) throws IOException {
        try (Reader in = dataPath != null ? Files.newBufferedReader(dataPath, StandardCharsets.UTF_8)
                : new InputStreamReader(resource("data.json"), StandardCharsets.UTF_8)) {
            data = JsonParser.parseReader(in).getAsJsonObject();
        }
        dataDir = dataPath == null ? null : dataPath.toAbsolutePath().getParent();
        settings = section("settings");
        agents = objects("agents");
        departments = objects("departments");
        groups = objects("groups");
        records = objects("records");
        try (InputStream in = resource("h5.html")) {
            h5Template = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        uploadDir = Files.createDirectories(storeDir != null ? storeDir : Files.createTempDirectory("apiserver-uploads"));
        pool = Executors.newFixedThreadPool(8, r -> {
            Thread t = new Thread(r, "apiserver");
            t.setDaemon(true);
            return t;
        });
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        http.setExecutor(pool);
    }

    // ------------------------------------------------------------------ public API

    /** Starts a server on 127.0.0.1:port (0 = any free port); null data = bundled data, null store = temp folder. */
    public static ApiServer start(int port, Path dataPath, Path storeDir) throws IOException {
        ApiServer server = new ApiServer(port, dataPath, storeDir);
        server.http.start();
        return server;
    }

    /** "http://127.0.0.1:PORT/", the base URL the app's HttpConstant expects (with trailing slash). */
    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    /** The folder where POST app/api/log/upload stores received files. */
    public Path uploadDir() {
        return uploadDir;
    }

    /** The requests served so far, each as "METHOD /path?query" (the query decoded). */
    public List<String> requests() {
        return List.copyOf(served);
    }

    /** The last verification code issued for a phone number; null if none. */
    public synchronized String lastCode(String phone) {
        Code c = codes.get(phone);
        return c == null ? null : c.code();
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    public static void main(String[] args) throws IOException {
        int port = 8090;
        Path dataPath = null;
        Path store = null;
        for (int i = 0; i < args.length; i++) {
            String opt = args[i];
            if (opt.equals("-h") || opt.equals("--help") || i + 1 >= args.length) {
                System.err.println("usage: java stubs.apiserver.ApiServer [--port N (8090)] [--data data.json] [--store dir]");
                System.exit(opt.startsWith("-h") || opt.equals("--help") ? 0 : 2);
            }
            switch (opt) {
                case "--port" -> port = Integer.parseInt(args[++i]);
                case "--data" -> dataPath = Path.of(args[++i]);
                case "--store" -> store = Path.of(args[++i]);
                default -> {
                    System.err.println("unknown option " + opt);
                    System.exit(2);
                }
            }
        }
        ApiServer server = start(port, dataPath, store);
        Runtime.getRuntime().addShutdownHook(new Thread(server::stop));
        log("serving " + server.baseUrl() + " (data: " + (dataPath != null ? dataPath : "classpath apiserver/data.json")
                + ", uploads: " + server.uploadDir() + ")");
    }

    // ------------------------------------------------------------------ dispatch

    private void handle(HttpExchange ex) {
        String method = ex.getRequestMethod();
        String path = ex.getRequestURI().getRawPath().replaceAll("/{2,}", "/").replaceFirst("^/", "");
        Map<String, String> q = query(ex.getRequestURI().getRawQuery());
        ex.setAttribute("code", null); // the JDK's exchange attributes outlive the request
        String raw = ex.getRequestURI().getQuery();
        served.add(method + " /" + path + (raw == null ? "" : "?" + raw));
        try {
            route(ex, method, path, q);
        } catch (Fail f) {
            reply(ex, f.status, f.code, f.getMessage(), null);
        } catch (JsonParseException | IllegalStateException | IllegalArgumentException | UnsupportedOperationException e) {
            reply(ex, 400, "400", "请求格式错误: " + e.getMessage(), null);
        } catch (Exception e) {
            e.printStackTrace();
            reply(ex, 500, "500", "服务器内部错误", null);
        } finally {
            ex.close();
            Object code = ex.getAttribute("code");
            log(method + " /" + path + " -> " + ex.getResponseCode() + (code == null || "0".equals(code) ? "" : " code " + code));
        }
    }

    private void route(HttpExchange ex, String m, String path, Map<String, String> q) throws IOException {
        String route = path.startsWith(DOWNLOAD) ? DOWNLOAD : path;
        Handler handler = routes.get(m + " " + route);
        if (handler != null) {
            handler.handle(ex, path, q);
            return;
        }
        boolean known = routes.keySet().stream().anyMatch(r -> r.endsWith(" " + route));
        throw known ? new Fail(405, "405", "不支持的请求方法 " + m) : new Fail(404, "404", "接口不存在: /" + path);
    }

    // ------------------------------------------------------------------ login, codes, password

    /** POST app/user/login, LoginRequest: bizType 1 = account + Base64 password, 2 = phone + SMS code. */
    private void login(HttpExchange ex) throws IOException {
        JsonObject req = body(ex);
        int bizType = num(req, "bizType", 1);
        String area = str(req, "area");
        JsonObject agent;
        if (bizType == 1) {
            agent = agentByNumber(trim(str(req, "username")));
            String password = decodeBase64(str(req, "password"));
            if (agent == null || password == null || !password.equals(password(agent)) || !areaOk(agent, area, true)) {
                throw biz("1", "账号或密码错误");
            }
        } else if (bizType == 2) {
            String phone = trim(str(req, "phone"));
            agent = agentByPhone(phone);
            if (agent == null || !areaOk(agent, area, false)) {
                throw biz("1", "手机号未注册");
            }
            useCode(phone, 1, str(req, "verifyCode"));
        } else {
            throw biz("1", "不支持的登录方式 bizType=" + bizType);
        }
        if (num(agent, "status", 1) != 1) {
            throw biz("1", "账号已停用");
        }
        reply(ex, 200, "0", "登录成功", loginBean(agent, newSession(agent)));
    }

    /** POST auth, AuthRequest {agentNumber, password (plain or Base64), shortName = area}; nothing in the app calls it. */
    private void authLogin(HttpExchange ex) throws IOException {
        JsonObject req = body(ex);
        String number = trim(str(req, "agentNumber"));
        String pwd = str(req, "password");
        JsonObject agent = agentByNumber(number);
        if (agent == null || pwd == null || !areaOk(agent, str(req, "shortName"), false)
                || !(pwd.equals(password(agent)) || password(agent).equals(decodeBase64(pwd)))) {
            throw biz("1", "账号或密码错误");
        }
        Session s = newSession(agent);
        JsonObject bean = new JsonObject();
        bean.addProperty("sipIP", str(setting(agent, "sipIP")));
        bean.addProperty("sipPort", setting(agent, "sipPort").getAsLong());
        bean.addProperty("sipId", str(agent, "sipId"));
        bean.addProperty("expireTime", s.expireTime());
        bean.addProperty("agentNumber", number.matches("\\d{1,18}") ? Long.parseLong(number) : 0L);
        bean.addProperty("agentName", str(agent, "agentName"));
        bean.addProperty("sipPassword", str(agent, "sipPassword"));
        bean.addProperty("token", s.token());
        reply(ex, 200, "0", "登录成功", bean);
    }

    /** POST app/verify-code/send, SendCodeRequest: by username (code goes to the bound phone) or by phone. */
    private void sendCode(HttpExchange ex) throws IOException {
        JsonObject req = body(ex);
        int bizType = num(req, "bizType", 1);
        if (bizType != 1 && bizType != 4) {
            throw biz("1", "不支持的验证码类型 bizType=" + bizType);
        }
        String username = trim(str(req, "username"));
        String phone = trim(str(req, "phone"));
        JsonObject agent = username != null && !username.isEmpty() ? agentByNumber(username) : agentByPhone(phone);
        if (agent == null) {
            throw biz("1", username != null && !username.isEmpty() ? "账号不存在" : "手机号未注册");
        }
        if (!areaOk(agent, str(req, "area"), false)) {
            throw biz("1", "区域不正确");
        }
        String target = str(agent, "phone");
        String code = issueCode(target, bizType);
        // No SMS is sent here. The code reaches no phone; it is only printed by this log line and
        // returned by lastCode. The real server delivers it by SMS to the agent's bound phone.
        log("verification code for phone " + target + " (username " + str(agent, "agentNumber") + ", bizType "
                + bizType + "): " + code);
        reply(ex, 200, "0", "验证码已发送", new JsonPrimitive(target));
    }

    /** PUT app/user/profile, ProfileRequest: checks the password-reset code (bizType 4) and sets the new password. */
    private void profile(HttpExchange ex) throws IOException {
        JsonObject req = body(ex);
        String phone = trim(str(req, "phone"));
        JsonObject agent = agentByPhone(phone);
        if (agent == null || !areaOk(agent, str(req, "area"), false)) {
            throw biz("1", "手机号未注册");
        }
        String password = decodeBase64(str(req, "password"));
        if (password == null || password.length() < 6 || password.length() > 20) {
            throw biz("1", "密码需为6-20位");
        }
        useCode(phone, 4, str(req, "verifyCode"));
        synchronized (this) {
            agent.addProperty("password", password);
        }
        sessions.values().removeIf(s -> s.agentId().equals(str(agent, "id"))); // old logins end with the old password
        log("password changed for " + str(agent, "agentNumber"));
        reply(ex, 200, "0", "修改成功", null);
    }

    private synchronized String issueCode(String phone, int bizType) {
        JsonObject cfg = section("verifyCode");
        long now = System.currentTimeMillis();
        Code last = codes.get(phone);
        long interval = num(cfg, "intervalSeconds", 60) * 1000L;
        if (last != null && now - last.issuedAt() < interval) {
            throw biz("1008001", "验证码发送过于频繁,请" + ((interval - (now - last.issuedAt()) + 999) / 1000) + "秒后再试");
        }
        List<Long> sent = codesSent.computeIfAbsent(phone, k -> new ArrayList<>());
        LocalDate today = LocalDate.now();
        sent.removeIf(t -> !LocalDate.ofInstant(Instant.ofEpochMilli(t), ZoneId.systemDefault()).equals(today));
        if (sent.size() >= num(cfg, "maxPerDay", 10)) {
            throw biz("1008001", "今日验证码发送次数已达上限");
        }
        String code = String.format("%06d", random.nextInt(1_000_000));
        codes.put(phone, new Code(code, bizType, now, false));
        sent.add(now);
        return code;
    }

    /** Consumes the code issued for phone with that bizType, or throws 1008002. */
    private synchronized void useCode(String phone, int bizType, String given) {
        Code c = codes.get(phone);
        JsonObject cfg = section("verifyCode");
        if (c == null || c.used() || c.bizType() != bizType || given == null || !c.code().equals(given.trim())) {
            throw biz("1008002", "验证码错误");
        }
        if (System.currentTimeMillis() - c.issuedAt() > num(cfg, "ttlSeconds", 300) * 1000L) {
            throw biz("1008002", "验证码已过期");
        }
        codes.put(phone, new Code(c.code(), c.bizType(), c.issuedAt(), true));
    }

    private Session newSession(JsonObject agent) {
        long now = System.currentTimeMillis();
        sessions.values().removeIf(s -> s.expireTime() < now);
        byte[] bytes = new byte[16];
        random.nextBytes(bytes);
        Session s = new Session(HexFormat.of().formatHex(bytes), str(agent, "id"),
                now + num(data, "tokenLifetimeSeconds", 43_200) * 1000L);
        sessions.put(s.token(), s);
        return s;
    }

    /** The agent of the token in ?token= or the raw Authorization header; HTTP 403 if missing, unknown or expired. */
    private JsonObject caller(HttpExchange ex, Map<String, String> q) {
        String token = q.containsKey("token") ? q.get("token") : ex.getRequestHeaders().getFirst("Authorization");
        token = token == null ? "" : token.replaceFirst("(?i)^Bearer\\s+", "").trim();
        Session s = sessions.get(token);
        if (s != null && s.expireTime() < System.currentTimeMillis()) {
            sessions.remove(token);
            s = null;
        }
        JsonObject agent = s == null ? null : agentById(s.agentId());
        if (agent == null) {
            throw new Fail(403, "403", "token无效或已过期,请重新登录");
        }
        return agent;
    }

    private JsonObject loginBean(JsonObject agent, Session s) {
        JsonObject bean = new JsonObject();
        bean.addProperty("token", s.token());
        bean.addProperty("expireTime", s.expireTime());
        copy(agent, bean, AGENT_FIELDS);
        bean.addProperty("groupName", groupName(agent));
        for (String f : SETTINGS) {
            bean.add(f, setting(agent, f));
        }
        bean.addProperty("sipPort", str(setting(agent, "sipPort"))); // LoginBean.sipPort is a String
        return bean;
    }

    /** An agent's own value for a setting, else the data's "settings" default. */
    private JsonElement setting(JsonObject agent, String key) {
        JsonElement v = agent.has(key) ? agent.get(key) : settings.get(key);
        return v == null ? JsonNull.INSTANCE : v;
    }

    private synchronized String password(JsonObject agent) {
        return String.valueOf(str(agent, "password"));
    }

    private static boolean areaOk(JsonObject agent, String area, boolean required) {
        if (area == null || area.isBlank()) {
            return !required;
        }
        return area.trim().equalsIgnoreCase(String.valueOf(str(agent, "area")));
    }

    // ------------------------------------------------------------------ organisation and agents

    /** GET department/queryUserDeptList: departments and groups of the caller's company (area), with agent counts. */
    private void deptList(HttpExchange ex, Map<String, String> q) throws IOException {
        String area = str(caller(ex, q), "area");
        Map<String, Integer> count = new HashMap<>();
        for (JsonObject a : agents) {
            if (!area.equals(str(a, "area"))) {
                continue;
            }
            JsonObject g = byId(groups, str(a, "groupId"));
            if (g == null) {
                continue;
            }
            count.merge("G" + str(g, "id"), 1, Integer::sum);
            for (JsonObject d = byId(departments, str(g, "deptId")); d != null; d = byId(departments, str(d, "parentId"))) {
                count.merge("D" + str(d, "id"), 1, Integer::sum);
            }
        }
        JsonArray deptList = new JsonArray();
        List<String> deptIds = new ArrayList<>();
        for (JsonObject d : departments) {
            if (d.has("area") && !area.equals(str(d, "area"))) {
                continue;
            }
            deptIds.add(str(d, "id"));
            JsonObject o = new JsonObject();
            o.addProperty("id", str(d, "id"));
            o.addProperty("name", str(d, "name"));
            o.addProperty("parentId", str(d, "parentId"));
            o.addProperty("agentNum", count.getOrDefault("D" + str(d, "id"), 0));
            deptList.add(o);
        }
        JsonArray groupList = new JsonArray();
        for (JsonObject g : groups) {
            String deptId = str(g, "deptId");
            if (deptId != null ? !deptIds.contains(deptId) : g.has("area") && !area.equals(str(g, "area"))) {
                continue;
            }
            JsonObject o = new JsonObject();
            o.addProperty("id", str(g, "id"));
            o.addProperty("name", str(g, "name"));
            o.addProperty("deptId", deptId);
            o.addProperty("agentNum", count.getOrDefault("G" + str(g, "id"), 0));
            groupList.add(o);
        }
        JsonObject out = new JsonObject();
        out.add("deptList", deptList);
        out.add("groupList", groupList);
        reply(ex, 200, "0", "ok", out);
    }

    /** GET agent/queryAgentList: AddressBean{agentName, groupId, id, phone} for the caller's company. */
    private void agentList(HttpExchange ex, Map<String, String> q) throws IOException {
        String area = str(caller(ex, q), "area");
        JsonArray out = new JsonArray();
        for (JsonObject a : agents) {
            if (area.equals(str(a, "area"))) {
                JsonObject o = new JsonObject();
                copy(a, o, "agentName", "groupId", "id", "phone");
                out.add(o);
            }
        }
        reply(ex, 200, "0", "ok", out);
    }

    /** GET agent/page: keyword / agentNumber / groupId / status filters, paged PhoneAddress (no SIP passwords). */
    private void agentPage(HttpExchange ex, Map<String, String> q) throws IOException {
        String area = str(caller(ex, q), "area");
        String keyword = blankToNull(q.get("keyword"));
        String number = blankToNull(q.get("agentNumber"));
        String groupId = blankToNull(q.get("groupId"));
        String status = blankToNull(q.get("status"));
        List<JsonObject> hits = new ArrayList<>();
        for (JsonObject a : agents) {
            if (!area.equals(str(a, "area"))
                    || number != null && !number.equals(str(a, "agentNumber"))
                    || groupId != null && !groupId.equals(str(a, "groupId"))
                    || status != null && !status.equals(String.valueOf(num(a, "status", 1)))
                    || keyword != null && !contains(keyword, str(a, "agentName"), str(a, "agentNumber"), str(a, "phone"))) {
                continue;
            }
            JsonObject o = new JsonObject();
            copy(a, o, AGENT_FIELDS);
            o.add("sipPassword", JsonNull.INSTANCE); // replaces the value in place, so the field order stays
            o.addProperty("groupName", groupName(a));
            hits.add(o);
        }
        hits.sort(Comparator.comparing(o -> String.valueOf(str(o, "agentNumber"))));
        reply(ex, 200, "0", "ok", page(hits, q));
    }

    // ------------------------------------------------------------------ call records

    /** GET app/outbound-log/page (outCall 0) and app/inbound/page (outCall 1): the caller's records, newest first. */
    private void recordPage(HttpExchange ex, Map<String, String> q, int outCall) throws IOException {
        String agentId = str(caller(ex, q), "id");
        String keyword = blankToNull(q.get("keyword"));
        String status = blankToNull(q.get("status"));
        long end = longParam(q, "callEndTime", 0);
        List<JsonObject> hits = new ArrayList<>();
        for (JsonObject r : records) {
            if (!agentId.equals(str(r, "agentId")) || num(r, "outCall", 0) != outCall) {
                continue;
            }
            JsonObject o = recordOut(r);
            if (status != null && !status.equals(String.valueOf(num(o, "status", 0)))
                    || end > 0 && o.get("callTime").getAsLong() > end
                    || keyword != null && !contains(keyword, str(o, "called"), str(o, "caller"), str(o, "nickname"))) {
                continue;
            }
            hits.add(o);
        }
        hits.sort(Comparator.comparingLong((JsonObject o) -> o.get("callTime").getAsLong()).reversed());
        reply(ex, 200, "0", "ok", page(hits, q));
    }

    /** A record as PhoneRecord JSON: without agentId, nickname filled from the agents when the data has none. */
    private JsonObject recordOut(JsonObject r) {
        JsonObject o = r.deepCopy();
        o.remove("agentId");
        if (str(o, "nickname") == null) {
            String other = num(o, "outCall", 0) == 1 ? str(o, "caller") : str(o, "called");
            JsonObject colleague = agentByPhone(other);
            o.addProperty("nickname", colleague == null ? null : str(colleague, "agentName"));
        }
        return o;
    }

    /** GET app/api/called/count-call-number?called=: outbound calls to that number in the data vs. the threshold. */
    private void countCalls(HttpExchange ex, Map<String, String> q) throws IOException {
        caller(ex, q);
        String called = digits(q.get("called"));
        if (called.isEmpty()) {
            throw biz("1", "被叫号码为空");
        }
        int count = 0;
        for (JsonObject r : records) {
            if (num(r, "outCall", 0) == 0 && called.equals(digits(str(r, "called")))) {
                count++;
            }
        }
        JsonObject cfg = section("callCount");
        int threshold = num(cfg, "threshold", 3);
        boolean hint = threshold > 0 && count >= threshold;
        JsonObject out = new JsonObject();
        out.addProperty("hint", hint ? 1 : 0);
        out.addProperty("content", hint ? String.valueOf(str(cfg, "content")).replace("{called}", called)
                .replace("{count}", String.valueOf(count)) : "");
        out.addProperty("showButton", num(cfg, "showButton", 1));
        out.addProperty("count", count);
        reply(ex, 200, "0", "ok", out);
    }

    /** GET file/download/{occCallId}?token=: the recording (WAV) of one of the caller's calls; Range supported. */
    private void download(HttpExchange ex, Map<String, String> q, String occCallId) throws IOException {
        String agentId = str(caller(ex, q), "id");
        JsonObject record = findIn(records, r -> occCallId.equals(str(r, "occCallId")) && agentId.equals(str(r, "agentId")));
        JsonObject files = section("recordings");
        byte[] wav = record == null || !files.has(occCallId) ? null : load(files.get(occCallId).getAsString());
        if (wav == null) {
            throw new Fail(404, "404", "录音不存在: " + occCallId);
        }
        int start = 0;
        int end = wav.length - 1;
        int status = 200;
        Matcher m = Pattern.compile("bytes=(\\d*)-(\\d*)").matcher(String.valueOf(ex.getRequestHeaders().getFirst("Range")));
        if (m.matches() && !(m.group(1).isEmpty() && m.group(2).isEmpty())) {
            if (m.group(1).isEmpty()) {
                start = Math.max(0, wav.length - Integer.parseInt(m.group(2)));
            } else {
                start = Integer.parseInt(m.group(1));
                end = m.group(2).isEmpty() ? end : Math.min(end, Integer.parseInt(m.group(2)));
            }
            if (start > end) {
                ex.getResponseHeaders().set("Content-Range", "bytes */" + wav.length);
                throw new Fail(416, "416", "Range无效");
            }
            status = 206;
            ex.getResponseHeaders().set("Content-Range", "bytes " + start + "-" + end + "/" + wav.length);
        }
        ex.getResponseHeaders().set("Accept-Ranges", "bytes");
        ex.getResponseHeaders().set("Content-Disposition", "inline; filename=\"" + occCallId.replaceAll("[^\\w.-]", "_") + ".wav\"");
        byte[] body = status == 200 ? wav : Arrays.copyOfRange(wav, start, end + 1);
        send(ex, status, "audio/wav", body);
    }

    // ------------------------------------------------------------------ version, log upload, H5 page

    /** GET app/api/version/checkVersion?sysType=&version=&channel=: UpdateAppData if newer, else data null. */
    private void checkVersion(HttpExchange ex, Map<String, String> q) throws IOException {
        JsonObject v = section("version");
        String sysType = blankToNull(q.get("sysType"));
        String client = q.get("version");
        boolean sameSys = sysType == null || str(v, "sysType") == null || sysType.equalsIgnoreCase(str(v, "sysType"));
        if (!sameSys || str(v, "newVersion") == null || compareVersions(client, str(v, "newVersion")) >= 0) {
            reply(ex, 200, "0", "已是最新版本", null);
            return;
        }
        boolean force = v.has("forceUpgrade") && v.get("forceUpgrade").getAsBoolean()
                || str(v, "minVersion") != null && compareVersions(client, str(v, "minVersion")) < 0;
        JsonObject out = new JsonObject();
        out.addProperty("forceUpgrade", force);
        out.addProperty("newVersion", str(v, "newVersion"));
        out.addProperty("remarks", str(v, "remarks"));
        out.addProperty("upgradeAddress", str(v, "upgradeAddress"));
        reply(ex, 200, "0", "有新版本", out);
    }

    /** POST app/api/log/upload: multipart/form-data with a part "file"; stores the bytes as received. */
    private void upload(HttpExchange ex) throws IOException {
        String boundary = Multipart.boundary(ex.getRequestHeaders().getFirst("Content-Type"));
        if (boundary == null) {
            throw new Fail(400, "400", "需要 multipart/form-data 请求");
        }
        List<Multipart.Part> parts = Multipart.parse(readBody(ex, MAX_UPLOAD), boundary);
        Multipart.Part file = parts.stream().filter(p -> "file".equals(p.name())).findFirst()
                .orElseGet(() -> parts.stream().filter(p -> p.filename() != null).findFirst().orElse(null));
        if (file == null) {
            throw biz("1", "缺少文件 file");
        }
        String name = file.filename() == null ? "" : file.filename().replaceAll(".*[/\\\\]", "").replaceAll("[^\\w.-]", "_");
        name = name.isEmpty() || name.startsWith(".") ? "upload" + name : name;
        Path target = uploadDir.resolve(name);
        synchronized (this) {
            for (int i = 1; Files.exists(target); i++) {
                int dot = name.lastIndexOf('.');
                target = uploadDir.resolve(dot > 0 ? name.substring(0, dot) + "-" + i + name.substring(dot) : name + "-" + i);
            }
            Files.write(target, file.content());
        }
        log("log upload stored " + target + " (" + file.content().length + " bytes)");
        reply(ex, 200, "0", "上传成功", null);
    }

    /** GET app-h5/?token=: task list page; the same page shows the agreements for #/privacyAgreement(2). */
    private void h5(HttpExchange ex, Map<String, String> q) throws IOException {
        JsonObject page = new JsonObject();
        JsonArray tasks = new JsonArray();
        JsonObject me = null;
        if (q.containsKey("token")) {
            me = caller(ex, q);
            for (JsonObject t : objects("tasks")) {
                if (!t.has("area") || String.valueOf(str(me, "area")).equals(str(t, "area"))) {
                    JsonObject o = t.deepCopy();
                    o.remove("area");
                    tasks.add(o);
                }
            }
        }
        page.addProperty("loggedIn", me != null);
        page.addProperty("agentName", me == null ? null : str(me, "agentName"));
        page.addProperty("title", me == null ? null : str(setting(me, "htmlTitle")));
        page.add("tasks", tasks);
        ex.getResponseHeaders().set("Cache-Control", "no-store");
        send(ex, 200, "text/html; charset=utf-8", h5Template.replace("__PAGE__", HTML_GSON.toJson(page)).getBytes(StandardCharsets.UTF_8));
    }

    // ------------------------------------------------------------------ helpers

    private static Fail biz(String code, String msg) {
        return new Fail(200, code, msg);
    }

    private static void reply(HttpExchange ex, int status, String code, String msg, JsonElement data) {
        ex.setAttribute("code", code);
        JsonObject env = new JsonObject();
        env.addProperty("code", code);
        env.addProperty("msg", msg);
        env.add("data", data == null ? JsonNull.INSTANCE : data);
        try {
            send(ex, status, "application/json; charset=utf-8", GSON.toJson(env).getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            log("could not answer: " + e);
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        }
    }

    private static JsonObject body(HttpExchange ex) throws IOException {
        String text = new String(readBody(ex, 1024 * 1024), StandardCharsets.UTF_8);
        JsonElement e = JsonParser.parseString(text.isBlank() ? "{}" : text);
        if (!e.isJsonObject()) {
            throw new IllegalArgumentException("JSON object expected");
        }
        return e.getAsJsonObject();
    }

    private static byte[] readBody(HttpExchange ex, int max) throws IOException {
        try (InputStream in = ex.getRequestBody()) {
            byte[] body = in.readNBytes(max + 1);
            if (body.length > max) {
                throw new Fail(413, "413", "请求体过大");
            }
            return body;
        }
    }

    /** Form-decodes a raw query string; the first value of each name wins. */
    private static Map<String, String> query(String raw) {
        Map<String, String> m = new HashMap<>();
        for (String p : raw == null ? new String[0] : raw.split("&")) {
            int i = p.indexOf('=');
            if (!p.isEmpty()) {
                m.putIfAbsent(URLDecoder.decode(i < 0 ? p : p.substring(0, i), StandardCharsets.UTF_8),
                        i < 0 ? "" : URLDecoder.decode(p.substring(i + 1), StandardCharsets.UTF_8));
            }
        }
        return m;
    }

    /** {current, pages, total, size, records} for 1-based pageNo (values below 1 mean 1) and pageSize (default 50). */
    private static JsonObject page(List<JsonObject> all, Map<String, String> q) {
        int size = intParam(q, "pageSize", 50);
        size = size <= 0 ? 50 : size;
        int no = Math.max(1, intParam(q, "pageNo", 1));
        JsonArray recs = new JsonArray();
        long from = (long) (no - 1) * size;
        for (long i = from; i < Math.min(all.size(), from + size); i++) {
            recs.add(all.get((int) i));
        }
        JsonObject p = new JsonObject();
        p.addProperty("current", no);
        p.addProperty("pages", (all.size() + size - 1) / size);
        p.addProperty("total", all.size());
        p.addProperty("size", size);
        p.add("records", recs);
        return p;
    }

    private static int intParam(Map<String, String> q, String key, int def) {
        String v = blankToNull(q.get(key));
        return v == null ? def : Integer.parseInt(v.trim());
    }

    private static long longParam(Map<String, String> q, String key, long def) {
        String v = blankToNull(q.get(key));
        return v == null ? def : Long.parseLong(v.trim());
    }

    /** Base64 as the app sends it (sun.misc-style encoder, possibly with MIME line breaks); null if undecodable. */
    static String decodeBase64(String s) {
        if (s == null) {
            return null;
        }
        try {
            return new String(Base64.getMimeDecoder().decode(s.replaceAll("\\s", "")), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    /** Compares dotted numeric versions, ignoring any suffix such as a channel name ("1.0.72vivo" = 1.0.72). */
    static int compareVersions(String a, String b) {
        long[] x = versionParts(a);
        long[] y = versionParts(b);
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int c = Long.compare(i < x.length ? x[i] : 0, i < y.length ? y[i] : 0);
            if (c != 0) {
                return c;
            }
        }
        return 0;
    }

    private static long[] versionParts(String v) {
        Matcher m = Pattern.compile("(\\d{1,9}(?:\\.\\d{1,9})*)").matcher(v == null ? "" : v);
        return m.find() ? Arrays.stream(m.group(1).split("\\.")).mapToLong(Long::parseLong).toArray() : new long[] {0};
    }

    private byte[] load(String file) throws IOException {
        if (dataDir != null && Files.isRegularFile(dataDir.resolve(file))) {
            return Files.readAllBytes(dataDir.resolve(file));
        }
        try (InputStream in = ApiServer.class.getResourceAsStream("/apiserver/" + file)) {
            return in == null ? null : in.readAllBytes();
        }
    }

    private static InputStream resource(String name) throws IOException {
        InputStream in = ApiServer.class.getResourceAsStream("/apiserver/" + name);
        if (in == null) {
            throw new IOException("classpath resource apiserver/" + name + " missing");
        }
        return in;
    }

    private List<JsonObject> objects(String key) {
        List<JsonObject> out = new ArrayList<>();
        if (data.has(key)) {
            data.getAsJsonArray(key).forEach(e -> out.add(e.getAsJsonObject()));
        }
        return out;
    }

    /** The data's top-level object key, or an empty object. */
    private JsonObject section(String key) {
        return data.has(key) ? data.getAsJsonObject(key) : new JsonObject();
    }

    private JsonObject agentByNumber(String agentNumber) {
        return agentNumber == null ? null : findIn(agents, a -> agentNumber.equals(str(a, "agentNumber")));
    }

    private JsonObject agentByPhone(String phone) {
        return phone == null ? null : findIn(agents, a -> phone.equals(str(a, "phone")));
    }

    private String groupName(JsonObject agent) {
        JsonObject group = byId(groups, str(agent, "groupId"));
        return group == null ? null : str(group, "name");
    }

    /** Copies the fields from one object to another, JSON null where from lacks one. */
    private static void copy(JsonObject from, JsonObject to, String... fields) {
        for (String f : fields) {
            to.add(f, from.has(f) ? from.get(f) : JsonNull.INSTANCE);
        }
    }

    private JsonObject agentById(String id) {
        return byId(agents, id);
    }

    private static JsonObject byId(List<JsonObject> list, String id) {
        return id == null ? null : findIn(list, o -> id.equals(str(o, "id")));
    }

    private static JsonObject findIn(List<JsonObject> list, Predicate<JsonObject> p) {
        return list.stream().filter(p).findFirst().orElse(null);
    }

    private static String str(JsonObject o, String key) {
        return o == null ? null : str(o.get(key));
    }

    private static String str(JsonElement e) {
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static int num(JsonObject o, String key, int def) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() || str(e).isBlank() ? def : e.getAsInt();
    }

    private static boolean contains(String keyword, String... fields) {
        String k = keyword.trim().toLowerCase(Locale.ROOT);
        for (String f : fields) {
            if (f != null && f.toLowerCase(Locale.ROOT).contains(k)) {
                return true;
            }
        }
        return false;
    }

    private static String digits(String s) {
        return s == null ? "" : s.replaceAll("\\D", "");
    }

    private static String trim(String s) {
        return s == null ? null : s.trim();
    }

    private static String blankToNull(String s) {
        return s == null || s.isBlank() ? null : s;
    }

    private static void log(String line) {
        System.out.println("[ApiServer] " + line);
    }
}
