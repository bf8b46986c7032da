// Stand-in for the app's freight server: a small loopback HTTP server whose state comes
// from stubs/server/seed.json and is changed by the requests it receives (tests and local runs only).
package com.jalrolin.server;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.util.*;
import java.util.concurrent.Executors;
import java.util.function.BiFunction;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

public class FreightServer {
    private static final Path DIR = Paths.get("stubs/server");
    private static final int[] ID_WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final String TEXT = "text/plain; charset=UTF-8";
    private static FreightServer instance;

    private final Map<String, BiFunction<JSONObject, Map<String, String>, JSONObject>> driverRoutes = new HashMap<>();
    private final Map<String, byte[]> uploads = new HashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private JSONObject state;
    private int fileCounter;

    public static synchronized FreightServer start(int port) {
        if (instance == null) {
            try {
                instance = new FreightServer(port);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return instance;
    }

    public static void main(String[] args) throws InterruptedException {
        start(Integer.parseInt(args[0]));
        System.out.println("Freight stand-in listening on 127.0.0.1:" + args[0]);
        Thread.currentThread().join();
    }

    private FreightServer(int port) throws IOException {
        reset();
        routes();
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        http.setExecutor(Executors.newFixedThreadPool(4));
        http.start();
    }

    public synchronized void reset() {
        try {
            state = JSON.parseObject(new String(Files.readAllBytes(DIR.resolve("seed.json")), UTF_8), Feature.OrderedField);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        uploads.clear();
        smsCodes.clear();
        fileCounter = 0;
    }

    public synchronized JSONObject driver(String token) {
        return find("drivers", "token", token);
    }

    public synchronized JSONObject order(String demindId) {
        return find("orders", "demindId", demindId);
    }

    public synchronized String smsCode(String mobile) {
        return smsCodes.get(mobile);
    }

    public synchronized byte[] file(String id) {
        return uploads.get(id);
    }

    // ---- app endpoints that need a logged-in driver (form field "token") ----

    private void routes() {
        driverRoutes.put("/member/demind/getWaitTakeList.html", (d, f) -> ok("查询成功", page(orderViews(d, null), f)));
        driverRoutes.put("/member/demind/getWaitTakeDetail.html", (d, f) -> {
            JSONObject o = order(f.get("demindId"));
            return o == null ? fail("运单不存在") : ok("查询成功", orderView(o, d, true));
        });
        driverRoutes.put("/member/demindVehicle/addcar.html", (d, f) -> {
            JSONObject o = order(f.get("demindId"));
            if (o == null) {
                return fail("运单不存在");
            }
            String now = carState(d, o.getString("demindId"));
            if (!"A".equals(now) && !"D".equals(now)) {
                return fail("当前状态不能添加认证");
            }
            d.getJSONObject("carStates").put(o.getString("demindId"), "A".equals(now) ? "B" : "G");
            return ok("添加成功", orderView(o, d, false));
        });
        driverRoutes.put("/member/baseinfo/querauthenticatingstate.html", (d, f) -> {
            JSONObject o = order(f.get("demindId"));
            return o == null ? fail("运单不存在") : ok("查询成功", obj("contactName", d.get("contactName"),
                    "idCard", d.get("idCard"), "mobile", d.get("mobile"), "partyId", o.get("partyId"),
                    "authenticationStatus", authOf(d, o.getString("partyId"))));
        });
        driverRoutes.put("/member/baseinfo/authenticatingstate.html",
                (d, f) -> ok("查询成功", obj("authenticationStatus", authOf(d, f.get("partyId")))));
        driverRoutes.put("/member/baseinfo/updateidCard.html", (d, f) -> {
            if (blank(f.get("idCard")) || blank(f.get("contactName"))) {
                return fail("姓名和身份证号不能为空");
            }
            d.put("idCard", f.get("idCard").trim());
            d.put("contactName", f.get("contactName").trim());
            return ok("修改成功", null);
        });
        driverRoutes.put("/member/baseinfo/getRealnameState.html", (d, f) -> ok("查询成功", obj("token", d.get("token"),
                "mobile", d.get("mobile"), "contactName", d.get("contactName"), "idCard", d.get("idCard"),
                "certState", d.get("certState"))));
        driverRoutes.put("/member/baseinfo/submitRealname.html", (d, f) -> {
            if (blank(f.get("plateNumber"))) {
                return fail("车牌号不能为空");
            }
            String[][] files = {{"vehiclelicenceFile", "行驶证"}, {"driverlicenseFile", "驾驶证"}, {"vehiclephotoFile", "车辆照片"}};
            for (String[] file : files) {
                if (!uploads.containsKey(String.valueOf(f.get(file[0])))) {
                    return fail("请上传" + file[1] + "照片（" + file[0] + "）");
                }
            }
            d.put("realname", copy(f, "token"));
            d.put("certState", "A");
            return ok("提交成功，请等待审核", null);
        });
        driverRoutes.put("/member/demindVehicle/getDemindList.html", (d, f) -> {
            JSONArray list = new JSONArray();
            orderViews(d, f.get("certName")).stream().filter(o -> !"C".equals(o.getString("carState"))).forEach(list::add);
            return ok("查询成功", list);
        });
        driverRoutes.put("/member/bankcard/list.html", (d, f) -> d.get("bankCards") == null ? fail("银行卡信息获取失败")
                : ok("查询成功", page(d.getJSONArray("bankCards"), f)));
        driverRoutes.put("/member/demind/getCarrierList.html", (d, f) -> {
            JSONObject o = order(f.get("demindId"));
            return o == null ? fail("运单不存在") : o.get("managers") == null ? fail("经理人信息获取失败")
                    : ok("获取经理人", page(o.getJSONArray("managers"), f));
        });
        driverRoutes.put("/member/receipt/detail.html", (d, f) -> {
            JSONObject r = find("receipts", "id", f.get("id"));
            if (r == null || !d.getString("token").equals(r.getString("token"))) {
                return fail("票据不存在");
            }
            return ok("查询成功", copy(r, "token"));
        });
    }

    // ---- app endpoints without login ----

    private JSONObject sendSms(Map<String, String> f) {
        String mobile = f.get("mobile");
        if (!"B".equals(f.get("type"))) {
            return fail("不支持的验证码类型");
        }
        if (blank(mobile) || find("drivers", "mobile", mobile) == null) {
            return fail("该手机号未注册");
        }
        String code = String.format("%06d", random.nextInt(1_000_000));
        smsCodes.put(mobile, code);
        System.out.println("SMS code for " + mobile + ": " + code);
        return ok("验证码已发送", null);
    }

    private JSONObject checkSms(Map<String, String> f) {
        String kept = smsCodes.get(f.get("mobile"));
        if (kept == null || !kept.equals(f.get("code"))) {
            return fail("验证码错误");
        }
        smsCodes.remove(f.get("mobile"));
        return ok("验证成功", obj("token", UUID.randomUUID().toString()));
    }

    /** Answers an app endpoint, or null when the path is unknown. file = {name bytes, content} or nulls. */
    private synchronized JSONObject api(String path, Map<String, String> f, byte[][] file) {
        if ("/sms/send.html".equals(path) || "/member/retrieve/check.html".equals(path)) {
            return "/sms/send.html".equals(path) ? sendSms(f) : checkSms(f);
        }
        boolean upload = "/upload/file.html".equals(path);
        if (!upload && !driverRoutes.containsKey(path)) {
            return null;
        }
        JSONObject d = driver(f.get("token"));
        if (d == null) {
            return fail("请先登录");
        }
        if (!upload) {
            return driverRoutes.get(path).apply(d, f);
        }
        if (file[1] == null) {
            return fail("请选择文件");
        }
        String name = new String(file[0], UTF_8);
        String id = "F" + (++fileCounter) + (name.lastIndexOf('.') >= 0 ? name.substring(name.lastIndexOf('.')) : "");
        uploads.put(id, file[1]);
        return ok("上传成功", id);
    }

    // ---- authorisation page (opened in a WebView) and its consent form; null for an unknown mobile ----

    private synchronized String authHtml(boolean consent, Map<String, String> q) {
        JSONObject d = find("drivers", "mobile", q.get("mobile"));
        String partyId = q.getOrDefault("partyId", "");
        if (d == null) {
            return null;
        } else if (consent) {
            boolean good = !blank(q.get("name")) && validIdCard(q.get("idCard"));
            d.getJSONObject("auth").put(partyId, good ? "1" : "0");
            return html("授权结果", good ? "<h3>授权成功</h3>" : "<h3>授权失败：身份信息有误</h3>");
        }
        if (!blank(partyId) && !"1".equals(authOf(d, partyId))) {
            d.getJSONObject("auth").put(partyId, "2");
        }
        JSONObject firm = find("firms", "partyId", partyId);
        StringBuilder hidden = new StringBuilder();
        for (String k : new String[] {"name", "idCard", "mobile", "partyId"}) {
            hidden.append("<input type=\"hidden\" name=\"").append(k).append("\" value=\"")
                    .append(esc(q.getOrDefault(k, ""))).append("\">");
        }
        return html("授权确认", "<p>姓名：" + esc(q.getOrDefault("name", "")) + "</p><p>身份证号："
                + esc(q.getOrDefault("idCard", "")) + "</p><p>授权企业：" + esc(firm == null ? partyId : firm.getString("certName"))
                + "</p><form method=\"post\" action=\"/auth/consent\">" + hidden + "<button type=\"submit\">同意授权</button></form>");
    }

    /** GB 11643: 17 digits, then the check digit (or X) computed from the weighted sum mod 11. */
    static boolean validIdCard(String id) {
        if (id == null || !id.matches("\\d{17}[0-9X]")) {
            return false;
        }
        int sum = IntStream.range(0, 17).map(i -> (id.charAt(i) - '0') * ID_WEIGHTS[i]).sum();
        return id.charAt(17) == "10X98765432".charAt(sum % 11);
    }

    // ---- HTTP plumbing ----

    private void handle(HttpExchange ex) throws IOException {
        String method = ex.getRequestMethod();
        String path = ex.getRequestURI().getPath();
        System.out.println(method + " " + path);
        try {
            byte[] body = ex.getRequestBody().readAllBytes();
            Map<String, String> form = parseForm(ex.getRequestURI().getRawQuery());
            String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            Matcher boundary = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(type);
            byte[][] file = new byte[2][];
            if ("POST".equals(method) && type.toLowerCase().startsWith("multipart/form-data") && boundary.find()) {
                parseMultipart(body, boundary.group(1), form, file);
            } else if ("POST".equals(method)) {
                form.putAll(parseForm(new String(body, UTF_8)));
            }
            if ("GET".equals(method) && path.matches("/(files|app)/[^/\\\\]+")) {
                String name = path.substring(path.indexOf('/', 1) + 1);
                byte[] bytes = name.startsWith(".") ? null : readFile(name);
                String lower = name.toLowerCase();
                String ct = lower.endsWith(".png") ? "image/png" : lower.matches(".*\\.jpe?g") ? "image/jpeg" : "application/octet-stream";
                send(ex, bytes == null ? 404 : 200, bytes == null ? TEXT : ct, bytes == null ? "Not Found".getBytes(UTF_8) : bytes);
            } else if ("GET".equals(method) && "/auth.html".equals(path) || "POST".equals(method) && "/auth/consent".equals(path)) {
                String page = authHtml("/auth/consent".equals(path), form);
                String html = page != null ? page : html("未找到", "<h3>未找到司机</h3>");
                send(ex, page != null ? 200 : 404, "text/html; charset=UTF-8", html.getBytes(UTF_8));
            } else {
                JSONObject answer = "POST".equals(method) ? api(path, form, file) : null;
                send(ex, answer != null ? 200 : 404, answer != null ? "application/json; charset=UTF-8" : TEXT,
                        (answer != null ? JSON.toJSONString(answer, SerializerFeature.WriteMapNullValue) : "Not Found").getBytes(UTF_8));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, TEXT, String.valueOf(e).getBytes(UTF_8));
        } finally {
            ex.close();
        }
    }

    private synchronized byte[] readFile(String name) throws IOException {
        Path p = DIR.resolve("files").resolve(name);
        return uploads.containsKey(name) ? uploads.get(name) : Files.isRegularFile(p) ? Files.readAllBytes(p) : null;
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            ex.getResponseBody().write(bytes);
        }
    }

    private static Map<String, String> parseForm(String text) {
        Map<String, String> map = new LinkedHashMap<>();
        for (String pair : text == null || text.isEmpty() ? new String[0] : text.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), UTF_8);
            if (!key.isEmpty()) {
                map.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), UTF_8));
            }
        }
        return map;
    }

    /** Splits the raw bytes at the boundary; plain fields go to form, the first file part to file[0] (name), file[1] (bytes). */
    private static void parseMultipart(byte[] body, String boundary, Map<String, String> form, byte[][] file) {
        byte[] delimiter = ("\r\n--" + boundary).getBytes(ISO_8859_1);
        byte[] headerEnd = "\r\n\r\n".getBytes(ISO_8859_1);
        int pos = indexOf(body, Arrays.copyOfRange(delimiter, 2, delimiter.length), 0);
        while (pos >= 0) {
            int start = pos + delimiter.length - 2;
            if (start + 1 >= body.length || body[start] == '-' && body[start + 1] == '-') {
                return;
            }
            int next = indexOf(body, delimiter, start + 2);
            int headEnd = indexOf(body, headerEnd, start);
            if (next < 0 || headEnd < 0 || headEnd > next) {
                return;
            }
            String headers = new String(body, start + 2, Math.max(0, headEnd - start - 2), UTF_8);
            byte[] content = Arrays.copyOfRange(body, headEnd + 4, next);
            Matcher name = Pattern.compile("(?i)(?:^|[;\\s])name=\"([^\"]*)\"").matcher(headers);
            Matcher fileName = Pattern.compile("(?i)filename=\"([^\"]*)\"").matcher(headers);
            boolean isFile = fileName.find();
            if (isFile && file[1] == null) {
                file[0] = fileName.group(1).getBytes(UTF_8);
                file[1] = content;
            } else if (!isFile && name.find()) {
                form.put(name.group(1), new String(content, UTF_8));
            }
            pos = next + 2;
        }
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        for (int i = from; i <= data.length - pattern.length; i++) {
            if (Arrays.equals(data, i, i + pattern.length, pattern, 0, pattern.length)) {
                return i;
            }
        }
        return -1;
    }

    // ---- state helpers ----

    private JSONObject find(String list, String key, String value) {
        return state.getJSONArray(list).stream().map(o -> (JSONObject) o)
                .filter(o -> value != null && value.equals(o.getString(key))).findFirst().orElse(null);
    }

    private static String carState(JSONObject d, String demindId) {
        return d.getJSONObject("carStates").getOrDefault(demindId, "A").toString();
    }

    private static String authOf(JSONObject d, String partyId) {
        Object s = partyId == null ? null : d.getJSONObject("auth").get(partyId);
        return s == null ? "0" : s.toString();
    }

    private static JSONObject orderView(JSONObject order, JSONObject d, boolean withManagers) {
        JSONObject v = copy(order, withManagers ? "" : "managers");
        v.put("carState", carState(d, order.getString("demindId")));
        return v;
    }

    /** Every order (without managers, with this driver's carState) whose firm name contains certName when given. */
    private List<JSONObject> orderViews(JSONObject d, String certName) {
        return state.getJSONArray("orders").stream().map(o -> (JSONObject) o)
                .filter(o -> blank(certName) || o.getString("certName").contains(certName.trim()))
                .map(o -> orderView(o, d, false)).collect(Collectors.toList());
    }

    private static JSONObject page(List<?> all, Map<String, String> f) {
        int page = Math.max(1, toInt(f.get("page"), 1));
        int rows = Math.max(1, toInt(f.get("rows"), 10));
        int from = (int) Math.min(all.size(), (long) (page - 1) * rows);
        return obj("total", all.size(), "rows", new JSONArray(new ArrayList<>(all.subList(from, Math.min(all.size(), from + rows)))));
    }

    /** A shallow copy of o without the key drop. */
    private static JSONObject copy(Map<String, ?> o, String drop) {
        JSONObject v = new JSONObject(new LinkedHashMap<>(o));
        v.remove(drop);
        return v;
    }

    private static int toInt(String s, int dflt) {
        return s != null && s.trim().matches("\\d{1,9}") ? Integer.parseInt(s.trim()) : dflt;
    }

    private static boolean blank(String s) {
        return s == null || s.trim().isEmpty();
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static String html(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"UTF-8\"><title>" + title + "</title></head><body>" + body + "</body></html>";
    }

    private static JSONObject ok(String msg, Object data) {
        return obj("code", "1", "msg", msg, "data", data);
    }

    private static JSONObject fail(String msg) {
        return obj("code", "0", "msg", msg, "data", null);
    }

    private static JSONObject obj(Object... keysAndValues) {
        JSONObject o = new JSONObject(true);
        for (int i = 0; i < keysAndValues.length; i += 2) {
            o.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return o;
    }
}
