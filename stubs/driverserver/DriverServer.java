// Replacement for the driver app's own server (the addresses in UrlUtils), not the vendor's code: written from what the app sends and reads.
package driverserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;

import driverserver.Data.Circuit;
import driverserver.Data.Comment;
import driverserver.Data.Driver;
import driverserver.Data.Message;
import driverserver.Data.Order;

/**
 * Replacement for the driver app's own server (UrlUtils.Url_util), not the vendor's code. It answers
 * the endpoints the app calls (PhoneServiceV1_9/AppDriver/&lt;Name&gt; and SDPay/PayRequesForApp, form
 * or query parameters) from the state in {@link #data}, loaded from data.json, and serves files/&lt;name&gt;.
 * Envelopes as the callers read them: "state" 200 (JSONUtil.isSuccess) for SendCode, ValidCode and
 * UserLogin; "status" 200 (JSONUtil.isStatus) for the rest; "msg" says why a request was refused.
 *
 * 订单状态 (MyTripAdapter's labels, ArriveLocFragment's slide bar, MyTripFragmentList and
 * MessageFragmentList clicks):
 * <pre>
 *   0   抢单        open, no driver              GrabOrder       → 50 (the driver joins Grabbers)
 *   50  等待乘客回应 grabbed, the passenger chooses GrabOrder (another driver) stays 50;
 *                                                 the passenger's choice (State 100, Driverid) is the passenger side's
 *   100 马上去接乘客 the passenger took Driverid     ReachPlace      → 101
 *   101 司机到达地点                               ReachPlace again stays 101 (the app re-sends it for an order reopened at 101)
 *                                                 PassengerCar    → 200
 *   200 已经接到乘客                               PassengersOff   → 300
 *   300 乘客下车                                   PayRequesForApp type 2 (cash) → 500, type 1 (transfer) → 400
 *   400 发起支付     waiting for the passenger's payment (its arrival is the passenger side's);
 *                                                 PayRequesForApp type 2 (settled as cash) → 500
 *   500 订单结束     settled: PayPrice, PayType, PayTime; the wallet lists it
 *   -1  取消订单
 * </pre>
 * Every step but GrabOrder needs the order's own driver (driverid) and the state before it.
 */
public class DriverServer {

    static final String API = "/PhoneServiceV1_9/AppDriver/";
    static final String PAY = "/SDPay/PayRequesForApp";
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    public final Data data;
    /** phone → the code SendCode "sent" (the SMS gateway's part: it is printed). */
    public final Map<String, String> sentCodes = new HashMap<>();
    /** token → driver ID, one per login. */
    public final Map<String, String> tokens = new HashMap<>();
    /** files/&lt;name&gt; → content: those of the data and the uploaded pictures. */
    public final Map<String, byte[]> files = new HashMap<>();

    private final HttpServer http;
    private final Gson gson = new Gson();
    private final SecureRandom random = new SecureRandom();

    private DriverServer(Data data, int port) throws IOException {
        this.data = data;
        for (Map.Entry<String, String> f : data.files.entrySet()) files.put(f.getKey(), f.getKey().endsWith(".png") ? picture(f.getValue()) : f.getValue().getBytes(StandardCharsets.UTF_8));
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    /** port 0 = any free port; dataPath null = the data.json next to this class on the class path. */
    public static DriverServer start(int port, String dataPath) {
        try (Reader in = dataPath == null
                ? new InputStreamReader(DriverServer.class.getResourceAsStream("data.json"), StandardCharsets.UTF_8)
                : Files.newBufferedReader(Paths.get(dataPath), StandardCharsets.UTF_8)) {
            return new DriverServer(new Gson().fromJson(in, Data.class), port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    /** args: port (8080), data file (stubs/driverserver/data.json). */
    public static void main(String[] args) {
        DriverServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080,
                args.length > 1 ? args[1] : "stubs/driverserver/data.json");
        System.out.println("DriverServer " + s.baseUrl() + " (app: -Ddriver.server=" + s.baseUrl() + ")");
        for (Driver d : s.data.drivers) System.out.println("  driver " + d.ID + " phone " + d.Phone + " code " + d.ValidCode + " Steps " + d.Steps);
    }

    private synchronized void handle(HttpExchange ex) throws IOException {
        int code = 200;
        String type = "application/json; charset=utf-8";
        byte[] out;
        try {
            String path = ex.getRequestURI().getPath();
            byte[] body = ex.getRequestBody().readAllBytes();
            if (path.startsWith("/files/")) {
                out = files.get(path.substring(7));
                type = contentType(path);
                if (out == null) {
                    code = 404;
                    out = new byte[0];
                }
            } else {
                Map<String, String> p = new HashMap<>();
                form(ex.getRequestURI().getRawQuery(), p);
                String sent = ex.getRequestHeaders().getFirst("Content-Type");
                byte[] file = null;
                String[] fileName = {"picture.jpg"};
                if (sent != null && sent.startsWith("multipart/form-data")) {
                    file = multipart(sent, body, p, fileName);
                } else if (sent == null || sent.startsWith("application/x-www-form-urlencoded")) {
                    form(new String(body, StandardCharsets.UTF_8), p);
                } else {
                    file = body;
                }
                JsonObject r = path.equals(PAY) ? pay(p)
                        : path.startsWith(API) ? call(path.substring(API.length()), p, file, fileName[0]) : null;
                if (r == null) {
                    code = 404;
                    r = status(404, "没有这个接口");
                }
                out = r.toString().getBytes(StandardCharsets.UTF_8);
            }
        } catch (RuntimeException e) {
            code = 500;
            out = status(500, "服务器错误: " + e).toString().getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, out.length == 0 ? -1 : out.length);
        try (OutputStream o = ex.getResponseBody()) {
            o.write(out);
        }
    }

    private JsonObject call(String name, Map<String, String> p, byte[] file, String fileName) {
        String me = p.get("driverid");
        switch (name) {
            case "SendCode": {
                String phone = p.get("phone");
                if (phone == null || !phone.matches("1\\d{10}")) return state(400, "手机号格式错误");
                String code = String.format("%04d", random.nextInt(10000));
                sentCodes.put(phone, code);
                Driver d = driverByPhone(phone);
                if (d != null) d.SendTime = now();
                System.out.println("[SMS] " + phone + " 验证码 " + code);
                return state(200, "验证码已发送");
            }
            case "ValidCode":
            case "UserLogin": {
                // UserLogin (the splash's login again) also takes the code of the last login.
                String phone = p.get("phone"), code = p.get("code");
                Driver d = driverByPhone(phone);
                boolean ok = code != null && (code.equals(sentCodes.get(phone))
                        || name.equals("UserLogin") && d != null && code.equals(d.ValidCode));
                if (!ok) return state(400, name.equals("UserLogin") ? "登录已失效，请重新登录" : "验证码错误");
                sentCodes.remove(phone);
                if (d == null) {
                    d = new Driver();
                    d.ID = String.valueOf(data.drivers.stream().mapToInt(x -> Integer.parseInt(x.ID)).max().orElse(0) + 1);
                    d.Phone = phone;
                    d.CreateTime = now();
                    data.drivers.add(d);
                }
                d.ValidCode = code;
                d.LastVisit = now();
                String token = UUID.randomUUID().toString().replace("-", "");
                tokens.put(token, d.ID);
                JsonObject r = state(200, "登录成功");
                r.add("data", gson.toJsonTree(d));
                r.addProperty("token", token);
                return r;
            }
            case "AuthenticationPersonal":
            case "SeaveDriverCode":
            case "AuthenticationCarOnwer":
            case "SelectCarType":
                return verify(name, p);
            case "SeaveImageForAndroid": {
                if (file == null || file.length == 0) return status(400, "没有收到图片");
                int dot = fileName.lastIndexOf('.');
                String key = "upload/" + (files.size() + 1) + "-" + System.currentTimeMillis() + (dot < 0 ? ".jpg" : fileName.substring(dot));
                files.put(key, file);
                JsonObject r = status(200, "上传成功");
                r.addProperty("Url", baseUrl() + "files/" + key);
                return r;
            }
            case "AppUpdate": {
                JsonObject r = new JsonObject();
                if (newer(data.version.VersionNumber, p.get("edition"))) {
                    JsonObject list = gson.toJsonTree(data.version).getAsJsonObject();
                    list.addProperty("Info_Path", url(data.version.Info_Path));
                    r.addProperty("style", 2);
                    r.add("list", list);
                } else {
                    r.addProperty("style", 0);
                }
                return r;
            }
            case "GetAllOrderOrType": {
                int type = number(p.get("type"), 0);
                List<Order> l = new ArrayList<>();
                for (Order o : data.orders) {
                    boolean mine = o.Driverid != null && o.Driverid.equals(me);
                    boolean waiting = o.State == 0 || o.State == 50 && o.Grabbers.contains(me);
                    if (type == 1 ? mine && o.State >= 100 && o.State <= 400
                            : type == 2 ? waiting
                            : type == 3 ? mine && o.State >= 500
                            : mine || waiting) {
                        l.add(o);
                    }
                }
                return paged(l, p, o -> orderJson(o));
            }
            case "GrabOrder": {
                Order o = order(p.get("orderid"));
                if (o == null || driver(me) == null) return status(404, o == null ? "订单不存在" : "司机不存在");
                if (o.State != 0 && o.State != 50) return status(409, "订单已被抢");
                if (o.Grabbers.contains(me)) return status(409, "正在等待乘客回应...");
                o.Grabbers.add(me);
                o.State = 50;
                return status(200, "已发送签单请求");
            }
            case "ReachPlace":
            case "PassengerCar":
            case "PassengersOff": {
                Order o = order(p.get("orderid"));
                int from = name.equals("ReachPlace") ? 100 : name.equals("PassengerCar") ? 101 : 200;
                String refused = refuse(o, me, from, name.equals("ReachPlace") ? 101 : from);
                if (refused != null) return status(409, refused);
                if (name.equals("PassengersOff")) {
                    double miles;
                    try {
                        miles = Double.parseDouble(p.get("miles"));
                    } catch (RuntimeException e) {
                        return status(400, "里程错误");
                    }
                    o.Miles = miles;
                    o.EndGPS = p.get("endgps");
                } else if (name.equals("PassengerCar")) {
                    o.UpGPS = p.get("gps");
                }
                o.State = from == 100 ? 101 : from == 101 ? 200 : 300;
                return status(200, "成功");
            }
            case "Messagecentre": {
                if (number(p.get("status"), 1) == 2) return paged(data.notices, p, n -> gson.toJsonTree(n));
                List<Message> l = new ArrayList<>();
                for (Message m : data.messages) if (m.DriverId != null && m.DriverId.equals(me) && order(m.N_OrderID) != null) l.add(0, m);
                return paged(l, p, m -> {
                    Order o = order(m.N_OrderID);
                    JsonObject j = gson.toJsonTree(m).getAsJsonObject();
                    j.addProperty("N_State", o.State);
                    j.addProperty("N_Remark", orderJson(o).toString());
                    j.addProperty("IsExists", o.Grabbers.contains(me));
                    return j;
                });
            }
            case "GetCommonCircuitList": {
                JsonArray a = new JsonArray();
                for (Circuit c : data.circuits) if (c.C_DriverAppId.equals(me)) a.add(gson.toJsonTree(c));
                JsonObject r = status(200, null);
                r.add("data", a);
                return r;
            }
            case "AddCommonCircuit":
            case "UpdateCommonCircuit":
            case "DelCommonCircuit":
                return circuit(name, p);
            case "GetIndex": {
                JsonObject r = status(200, null);
                r.addProperty("count", String.valueOf(own(me).size()));
                r.addProperty("money", takings(me).toPlainString());
                r.addProperty("deal", String.valueOf(dealRate(me)));
                return r;
            }
            case "MyHome": {
                Driver d = driver(me);
                if (d == null) return status(404, "司机不存在");
                int sum = 0, n = 0, trips = 0;
                for (Order o : own(me)) {
                    trips += o.State >= 100 && o.State <= 400 ? 1 : 0;
                    for (Comment c : data.comments) {
                        if (c.OrderId.equals(o.Id)) {
                            sum += c.score;
                            n++;
                        }
                    }
                }
                JsonObject r = status(200, null);
                r.addProperty("score", n == 0 ? "0" : String.format(Locale.ROOT, "%.1f", (double) sum / n));
                r.addProperty("service", String.valueOf(sum));
                r.addProperty("receiving", String.valueOf(dealRate(me)));
                r.add("model", gson.toJsonTree(d.Car));
                r.addProperty("myTrips", String.valueOf(trips));
                return r;
            }
            case "GetMyBurse":
            case "GetMoneyForandroid": {
                List<JsonObject> records = new ArrayList<>();
                List<Order> settled = settled(me);
                settled.sort(Comparator.comparing((Order o) -> String.valueOf(o.PayTime)).reversed());
                for (Order o : settled) {
                    JsonObject j = new JsonObject();
                    j.addProperty("Orderid", o.Id);
                    j.addProperty("CreateTime", o.PayTime);
                    j.addProperty("Price", o.PayPrice);
                    j.addProperty("PayType", o.PayType);
                    j.addProperty("IsPay", o.IsPay);
                    records.add(j);
                }
                JsonObject r = status(200, null);
                if (name.equals("GetMyBurse")) {
                    r.addProperty("summoney", takings(me).toPlainString());
                    r.add("list", paged(records, p, j -> j));
                } else {
                    r.addProperty("money", takings(me).toPlainString());
                    r.addProperty("count", String.valueOf(records.size()));
                }
                return r;
            }
            case "GetMyCar": {
                Driver d = driver(me);
                if (d == null || d.Car == null) return status(404, "还没有车辆信息");
                JsonObject r = gson.toJsonTree(d.Car).getAsJsonObject();
                r.addProperty("status", 200);
                return r;
            }
            case "GetOrderComment": {
                JsonArray a = new JsonArray();
                for (Comment c : data.comments) {
                    if (c.OrderId.equals(p.get("orderid"))) {
                        JsonObject j = gson.toJsonTree(c).getAsJsonObject();
                        for (String k : new String[]{"imgpathA", "imgpathB", "imgpathC"}) if (j.has(k)) j.addProperty(k, url(j.get(k).getAsString()));
                        a.add(j);
                    }
                }
                JsonObject r = status(200, null);
                r.add("model", a);
                return r;
            }
            default:
                return null;
        }
    }

    /** The four verification steps, for the driver the token names; each moves Steps on to its own number. */
    private JsonObject verify(String name, Map<String, String> p) {
        Driver d = driver(tokens.get(p.remove("token")));
        if (d == null) return status(401, "请重新登录");
        int step;
        if (name.equals("AuthenticationPersonal")) {
            if (empty(p.get("name")) || empty(p.get("IDcard"))) return status(400, "请填写姓名和身份证号");
            d.Name = p.get("name");
            step = 1;
        } else if (name.equals("SeaveDriverCode")) {
            if (empty(p.get("driverCode"))) return status(400, "请填写驾驶证号");
            step = 2;
        } else {
            if (d.Car == null) {
                d.Car = new Data.Car();
                d.Car.CarInfoId = String.valueOf(1000 + Integer.parseInt(d.ID));
                d.Car.AddTime = now();
            }
            if (name.equals("AuthenticationCarOnwer")) {
                // 行驶证: the plate and the owner's name (XingCheZhengActivity).
                if (empty(p.get("carNum")) || empty(p.get("name"))) return status(400, "请填写车牌号和车主姓名");
                d.Car.CarNum = p.get("carNum");
                d.Car.Name = p.get("name");
                step = 3;
            } else {
                int type = number(p.get("carType"), 0);
                if (type < 1 || type > 3 || number(p.get("nature"), 0) == 0) return status(400, "请选择车辆类型和性质");
                d.Car.Model = new String[]{"五座", "七座", "大巴"}[type - 1];
                step = 4;
            }
        }
        d.Papers.put(name, p);
        d.Steps = Math.max(d.Steps, step);
        return status(200, "提交成功");
    }

    /** Saved routes of the driver that driverid (or else the token) names. */
    private JsonObject circuit(String name, Map<String, String> p) {
        String me = p.containsKey("driverid") ? p.get("driverid") : tokens.get(p.get("token"));
        if (driver(me) == null) return status(401, "请重新登录");
        Circuit c = null;
        if (!name.equals("AddCommonCircuit")) {
            for (Circuit x : data.circuits) if (String.valueOf(x.C_ID).equals(p.get("id"))) c = x;
            if (c == null || !c.C_DriverAppId.equals(me)) return status(404, "没有这条路线");
            if (name.equals("DelCommonCircuit")) {
                data.circuits.remove(c);
                return status(200, "删除成功");
            }
        }
        String[] keys = {"C_StartAdd", "C_EndAdd", "C_StartTime", "C_EndTime"};
        for (String k : keys) if (empty(p.get(k))) return status(400, "请填写起点、终点和时间");
        try {
            LocalDateTime.parse(p.get("C_StartTime"), TIME);
            LocalDateTime.parse(p.get("C_EndTime"), TIME);
        } catch (RuntimeException e) {
            return status(400, "时间格式应为 yyyy-MM-dd HH:mm:ss");
        }
        if (c == null) {
            c = new Circuit();
            c.C_ID = data.circuits.stream().mapToLong(x -> x.C_ID).max().orElse(0) + 1;
            c.C_DriverAppId = me;
            c.C_AddTime = now();
            c.C_IsEnable = "true";
            data.circuits.add(c);
        }
        c.C_StartAdd = p.get("C_StartAdd");
        c.C_EndAdd = p.get("C_EndAdd");
        c.C_StartTime = p.get("C_StartTime");
        c.C_EndTime = p.get("C_EndTime");
        JsonObject r = status(200, "保存成功");
        r.addProperty("C_ID", c.C_ID);
        return r;
    }

    /** 收款: type 2 (cash) settles the order, type 1 (transfer) leaves it waiting for the passenger's payment. */
    private JsonObject pay(Map<String, String> p) {
        Order o = order(p.get("orderid"));
        String refused = refuse(o, p.get("driverid"), 300, 400);
        if (refused != null) return status(409, refused);
        int type = number(p.get("type"), 0);
        BigDecimal price;
        try {
            price = new BigDecimal(p.get("payPrice"));
        } catch (RuntimeException e) {
            return status(400, "金额错误");
        }
        if (price.signum() < 0 || type != 1 && type != 2) return status(400, price.signum() < 0 ? "金额错误" : "收款方式错误");
        o.PayPrice = price.toPlainString();
        o.PayType = type;
        if (type == 1) {
            o.State = 400;
            return status(200, "已通知乘客付款");
        }
        o.State = 500;
        o.PayTime = now();
        return status(200, "收款成功");
    }

    private String refuse(Order o, String me, int... from) {
        if (o == null) return "订单不存在";
        if (o.Driverid == null || !o.Driverid.equals(me)) return "这个不是您的订单";
        for (int s : from) if (o.State == s) return null;
        return "订单当前状态(" + o.State + ")不能进行这一步";
    }

    private JsonObject orderJson(Order o) {
        JsonObject j = gson.toJsonTree(o).getAsJsonObject();
        if (o.UserExtend_HearPhotoPath != null) j.addProperty("UserExtend_HearPhotoPath", url(o.UserExtend_HearPhotoPath));
        return j;
    }

    /** DataSource: page pageindex (from 1) of pagesize items; RowCount: all of them. */
    private <T> JsonObject paged(List<T> all, Map<String, String> p, Function<T, JsonElement> f) {
        int size = Math.max(1, number(p.get("pagesize"), 10));
        int from = (Math.max(1, number(p.get("pageindex"), 1)) - 1) * size;
        JsonArray a = new JsonArray();
        for (int i = from; i < Math.min(all.size(), from + size); i++) a.add(f.apply(all.get(i)));
        JsonObject r = status(200, null);
        r.addProperty("RowCount", all.size());
        r.add("DataSource", a);
        return r;
    }

    private List<Order> own(String me) {
        return data.orders.stream().filter(o -> o.Driverid != null && o.Driverid.equals(me)).collect(Collectors.toList());
    }

    private List<Order> settled(String me) {
        return own(me).stream().filter(o -> o.State >= 500).collect(Collectors.toList());
    }

    /** What the driver's settled orders brought in (the wallet's balance). */
    private BigDecimal takings(String me) {
        BigDecimal sum = BigDecimal.ZERO;
        for (Order o : settled(me)) sum = sum.add(o.PayPrice == null ? BigDecimal.ZERO : new BigDecimal(o.PayPrice));
        return sum.setScale(2, RoundingMode.HALF_UP);
    }

    /** Settled orders among those the driver took, in percent. */
    private int dealRate(String me) {
        int n = own(me).size();
        return n == 0 ? 0 : Math.round(settled(me).size() * 100f / n);
    }

    private Order order(String id) {
        return data.orders.stream().filter(o -> o.Id.equals(id)).findFirst().orElse(null);
    }

    private Driver driver(String id) {
        return data.drivers.stream().filter(d -> d.ID.equals(id)).findFirst().orElse(null);
    }

    private Driver driverByPhone(String phone) {
        return data.drivers.stream().filter(d -> d.Phone.equals(phone)).findFirst().orElse(null);
    }

    /** A path of the data (files/…) as a URL of this server. */
    private String url(String path) {
        return path.startsWith("http") ? path : baseUrl() + path;
    }

    private static JsonObject status(int code, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("status", code);
        if (msg != null) o.addProperty("msg", msg);
        return o;
    }

    private static JsonObject state(int code, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("state", code);
        o.addProperty("msg", msg);
        return o;
    }

    /** Is version a (1.2.0) newer than b? */
    static boolean newer(String a, String b) {
        String[] x = a.split("\\D+"), y = (b == null ? "0" : b).split("\\D+");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int c = Integer.compare(i < x.length ? number(x[i], 0) : 0, i < y.length ? number(y[i], 0) : 0);
            if (c != 0) return c > 0;
        }
        return false;
    }

    private static int number(String s, int dflt) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return dflt;
        }
    }

    private static boolean empty(String s) {
        return s == null || s.trim().isEmpty();
    }

    private static String now() {
        return LocalDateTime.now().format(TIME);
    }

    /** a=1&b=2 into p; a key sent twice keeps the last value. */
    private static void form(String s, Map<String, String> p) {
        if (s == null || s.isEmpty()) return;
        for (String kv : s.split("&")) {
            int eq = kv.indexOf('=');
            if (eq > 0) {
                p.put(URLDecoder.decode(kv.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(kv.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
    }

    /** multipart/form-data: text parts into p; returns the first file part (its name in fileName[0]). */
    private static byte[] multipart(String type, byte[] b, Map<String, String> p, String[] fileName) {
        Matcher bm = Pattern.compile("boundary=\"?([^\";]+)").matcher(type);
        if (!bm.find()) return null;
        byte[] delim = ("--" + bm.group(1)).getBytes(StandardCharsets.ISO_8859_1);
        byte[] file = null;
        int at = indexOf(b, delim, 0);
        while (at >= 0) {
            int next = indexOf(b, delim, at + delim.length);
            int head = indexOf(b, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), at);
            if (next < 0 || head < 0 || head > next) break;
            String h = new String(b, at, head - at, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(b, head + 4, next - 2);
            Matcher fn = Pattern.compile("filename=\"([^\"]*)\"").matcher(h);
            Matcher n = Pattern.compile("[; ]name=\"([^\"]*)\"").matcher(h);
            if (fn.find()) {
                if (file == null) {
                    file = content;
                    fileName[0] = fn.group(1);
                }
            } else if (n.find()) {
                p.put(n.group(1), new String(content, StandardCharsets.UTF_8));
            }
            at = next;
        }
        return file;
    }

    private static int indexOf(byte[] b, byte[] x, int from) {
        outer:
        for (int i = from; i <= b.length - x.length; i++) {
            for (int j = 0; j < x.length; j++) if (b[i + j] != x[j]) continue outer;
            return i;
        }
        return -1;
    }

    private static String contentType(String path) {
        String p = path.toLowerCase(Locale.ROOT);
        return p.endsWith(".png") ? "image/png" : p.endsWith(".jpg") || p.endsWith(".jpeg") ? "image/jpeg"
                : p.endsWith(".apk") ? "application/vnd.android.package-archive" : "application/octet-stream";
    }

    /** A 96×96 picture of one colour (#RRGGBB), as PNG. */
    private static byte[] picture(String colour) {
        BufferedImage img = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
        img.setRGB(0, 0, 96, 96, Collections.nCopies(96 * 96, Color.decode(colour).getRGB()).stream().mapToInt(i -> i).toArray(), 0, 96);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }
}
