package stubs.server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stands in for the launcher's management server (http://open.launcher.example), which commands
 * the TVs and can't be had here. It listens on 127.0.0.1 only and answers for that host alone
 * (as the HTTP proxy of the run: -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=18080); a request
 * for any other host gets an error reply, nothing is forwarded.
 * <p>
 * Content comes from {@code data/<endpoint>.json} (read on every request, so edits show at once);
 * images and APKs from {@code files/}, served as http://open.launcher.example/files/NAME. In the
 * data a {@code ${md5:NAME}} token becomes the MD5 of files/NAME.
 * <p>
 * Sign-in and licence stay refused: checklogin answers 400 for an unknown phone and 300 (locked,
 * texts from data/checklogin.json) for a registered one; addcode (activation code) always refuses.
 * A checklogin with a blank mobile answers for the phone last registered from the same mac (the
 * app keeps the phone only after a 200, so its lock screen asks with a blank one).
 * register keeps 11-digit phones (with the mac they came from) in memory and, if the system
 * property stubs.server.phones names a file, in that file ("phone mac" lines).
 * <p>
 * Run: {@code java -cp <test classpath> stubs.server.StandInServer [port [dir]]}, port 18080 and
 * dir stubs/server by default.
 */
public class StandInServer {

    public static final String HOST = "open.launcher.example";
    public static final int DEFAULT_PORT = 18080;

    private static final Map<String, String> DATA_FILES = new HashMap<>();

    static {
        DATA_FILES.put("/api/open/appcode", "appcode.json");
        DATA_FILES.put("/api/open/wallpaper", "wallpaper.json");
        DATA_FILES.put("/api/open/upgrade", "upgrade.json");
        DATA_FILES.put("/api/open/broadcast", "broadcast.json");
        DATA_FILES.put("/api/open/initapplist", "initapplist.json");
        DATA_FILES.put("/api/open/serviceandprivacy", "serviceandprivacy.json");
        DATA_FILES.put("/api/open/weather", "weather.json");
        DATA_FILES.put("/api/open/firstmain", "firstmain.json");
        DATA_FILES.put("/api/open/notice", "notice.json");
        DATA_FILES.put("/api/open/screen", "screen.json");
        DATA_FILES.put("/api/hotelqyui/getnotice", "getnotice.json");
        DATA_FILES.put("/api/chonget/getconfig", "getconfig.json");
    }

    private static final Pattern MD5_TOKEN = Pattern.compile("\\$\\{md5:([^}]+)\\}");
    private static final String[] WEEK = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};

    private final int port;
    private final File dataDir;
    private final File filesDir;
    private final Set<String> phones = new LinkedHashSet<>();
    private final Map<String, String> phoneByMac = new HashMap<>();
    private HttpServer server;

    /**
     * @param dir the folder that holds data/ and files/
     */
    public StandInServer(int port, File dir) {
        this.port = port;
        this.dataDir = new File(dir, "data");
        this.filesDir = new File(dir, "files");
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        File dir = args.length > 1 ? new File(args[1]) : new File("stubs/server");
        new StandInServer(port, dir).start();
        System.out.println("management-server stand-in for " + HOST + " on 127.0.0.1:" + port);
    }

    public synchronized void start() throws IOException {
        File store = phoneFile();
        if (store != null && store.isFile()) {
            for (String line : Files.readAllLines(store.toPath(), StandardCharsets.UTF_8)) {
                String[] entry = line.trim().split("\\s+");
                if (!entry[0].isEmpty()) {
                    phones.add(entry[0]);
                    if (entry.length > 1) {
                        phoneByMac.put(entry[1], entry[0]);
                    }
                }
            }
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    public int getPort() {
        return port;
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            URI uri = exchange.getRequestURI();
            if (!servedHost(uri, exchange.getRequestHeaders().getFirst("Host"))) {
                send(exchange, 403, "text/plain; charset=utf-8",
                        ("this stand-in answers only for " + HOST).getBytes(StandardCharsets.UTF_8));
                return;
            }
            String path = uri.getPath() == null ? "" : uri.getPath();
            Map<String, String> query = query(uri.getRawQuery());
            if (path.startsWith("/files/")) {
                serveFile(exchange, path.substring("/files/".length()));
            } else if (path.equals("/api/open/checklogin")) {
                sendJson(exchange, checkLogin(query.get("mobile"), query.get("mac")));
            } else if (path.equals("/api/open/register")) {
                sendJson(exchange, register(query.get("mobile"), query.get("mac")));
            } else if (path.equals("/api/open/addcode")) {
                JsonObject reply = new JsonObject();
                reply.addProperty("code", 400);
                reply.addProperty("data", "激活码无效");
                sendJson(exchange, reply.toString());
            } else if (path.equals("/api/open/gettime")) {
                sendJson(exchange, time());
            } else if (DATA_FILES.containsKey(path)) {
                sendJson(exchange, data(DATA_FILES.get(path)));
            } else {
                send(exchange, 404, "text/plain; charset=utf-8", "404".getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            send(exchange, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            exchange.close();
        }
    }

    /**
     * Proxy requests carry the absolute URI; direct ones only the Host header.
     */
    private static boolean servedHost(URI uri, String hostHeader) {
        if (uri.getHost() != null) {
            return HOST.equalsIgnoreCase(uri.getHost()) && (uri.getPort() == -1 || uri.getPort() == 80)
                    && "http".equalsIgnoreCase(uri.getScheme());
        }
        if (hostHeader == null) {
            return false;
        }
        String host = hostHeader.trim();
        if (host.endsWith(":80")) {
            host = host.substring(0, host.length() - 3);
        }
        return HOST.equalsIgnoreCase(host);
    }

    private String checkLogin(String mobile, String mac) throws IOException {
        JsonObject file = JsonParser.parseString(data("checklogin.json")).getAsJsonObject();
        JsonObject reply = new JsonObject();
        boolean known;
        synchronized (phones) {
            if ((mobile == null || mobile.trim().isEmpty()) && phoneByMac.containsKey(mac)) {
                mobile = phoneByMac.get(mac);
            }
            known = mobile != null && phones.contains(mobile.trim());
        }
        // Never 200: a registered phone is locked, an unknown one must register.
        reply.addProperty("code", known ? 300 : 400);
        reply.add("servercode", file.get("servercode"));
        if (known) {
            JsonObject data = file.has("data") ? file.getAsJsonObject("data").deepCopy() : new JsonObject();
            data.addProperty("mobile", mobile.trim());
            data.addProperty("mac", mac);
            reply.add("data", data);
        }
        return reply.toString();
    }

    private String register(String mobile, String mac) throws IOException {
        JsonObject reply = new JsonObject();
        String phone = mobile == null ? "" : mobile.trim();
        if (phone.isEmpty() || "null".equals(phone)) {
            reply.addProperty("code", 400);
            reply.addProperty("data", "请输入手机号");
        } else if (!phone.matches("\\d{11}")) {
            reply.addProperty("code", 400);
            reply.addProperty("data", "手机号格式不正确");
        } else {
            boolean added;
            boolean moved;
            synchronized (phones) {
                added = phones.add(phone);
                moved = mac != null && !phone.equals(phoneByMac.put(mac, phone));
            }
            File store = phoneFile();
            if ((added || moved) && store != null) {
                Files.write(store.toPath(), (phone + (mac == null ? "" : " " + mac) + "\n").getBytes(StandardCharsets.UTF_8),
                        StandardOpenOption.CREATE, StandardOpenOption.APPEND);
            }
            reply.addProperty("code", 200);
            reply.addProperty("data", added ? "注册成功" : "该手机号已注册");
        }
        return reply.toString();
    }

    /**
     * time HH:mm, month "MM月dd日", week "星期X", day dd, from this machine's clock.
     */
    private static String time() {
        Date now = new Date();
        JsonObject data = new JsonObject();
        data.addProperty("time", new SimpleDateFormat("HH:mm", Locale.CHINA).format(now));
        data.addProperty("month", new SimpleDateFormat("MM月dd日", Locale.CHINA).format(now));
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(now);
        data.addProperty("week", WEEK[calendar.get(Calendar.DAY_OF_WEEK) - 1]);
        data.addProperty("day", new SimpleDateFormat("dd", Locale.CHINA).format(now));
        JsonObject reply = new JsonObject();
        reply.addProperty("code", 200);
        reply.add("data", data);
        return reply.toString();
    }

    private String data(String name) throws IOException {
        String text = new String(Files.readAllBytes(new File(dataDir, name).toPath()), StandardCharsets.UTF_8);
        Matcher matcher = MD5_TOKEN.matcher(text);
        StringBuffer out = new StringBuffer();
        while (matcher.find()) {
            matcher.appendReplacement(out, md5(servedFile(matcher.group(1))));
        }
        matcher.appendTail(out);
        return out.toString();
    }

    private File servedFile(String name) {
        if (name.isEmpty() || name.contains("/") || name.contains("\\") || name.startsWith(".")) {
            return null;
        }
        File file = new File(filesDir, name);
        return file.isFile() ? file : null;
    }

    private void serveFile(HttpExchange exchange, String name) throws IOException {
        File file = servedFile(name);
        if (file == null) {
            send(exchange, 404, "text/plain; charset=utf-8", "404".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String type = name.endsWith(".png") ? "image/png"
                : name.endsWith(".jpg") || name.endsWith(".jpeg") ? "image/jpeg"
                : name.endsWith(".apk") ? "application/vnd.android.package-archive"
                : "application/octet-stream";
        send(exchange, 200, type, Files.readAllBytes(file.toPath()));
    }

    private static String md5(File file) {
        if (file == null) {
            return "";
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(Files.readAllBytes(file.toPath()));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            return "";
        }
    }

    private static File phoneFile() {
        String path = System.getProperty("stubs.server.phones");
        return path == null || path.trim().isEmpty() ? null : new File(path.trim());
    }

    private static Map<String, String> query(String rawQuery) {
        Map<String, String> params = new HashMap<>();
        if (rawQuery == null) {
            return params;
        }
        for (String pair : rawQuery.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            try {
                params.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
            } catch (IllegalArgumentException | UnsupportedEncodingException e) {
                params.put(key, value);
            }
        }
        return params;
    }

    private static void sendJson(HttpExchange exchange, String json) throws IOException {
        send(exchange, 200, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
