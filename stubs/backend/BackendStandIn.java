// Stand-in for the SDK's game backend (its servers are not here): one small HTTP server on
// 127.0.0.1 that answers both addresses the SDK names, the sdk-api one (GET, under /sdk-api/) and
// the other backend (form POST, under /backend/). It speaks the SDK's own protocol and keeps
// accounts, third-party links, bindings, orders and events in memory.
package backend;

import cn.kkk.sdk.util.StrUtil;

import com.example.kssdkkit.Configs.UserData;
import com.example.kssdkkit.https_new.HttpUtils;
import com.example.kssdkkit.tools.Encryption;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class BackendStandIn {

    private static class Account {
        String userId;
        String name;
        String password;
        String sign;
        int orders;
    }

    private static class Order {
        String userId;
        String productId;
        boolean settled;
    }

    private static HttpServer server;
    private static int port;
    private static int nextUserId = 10001;
    private static int nextOrderId = 1;
    private static final Map<String, Account> accountsById = new HashMap<>();
    private static final Map<String, Account> accountsByName = new HashMap<>();
    private static final Map<String, Account> visitorByDevice = new HashMap<>();
    /** "facebook:<id>" or "google:<id>" to the account it belongs to. */
    private static final Map<String, Account> thirdPartyLinks = new HashMap<>();
    private static final Map<String, Order> orders = new HashMap<>();
    private static final List<String> journal = new ArrayList<>();

    /**
     * Starts the server, on a free port the first time and on the same port after a stop, so the
     * SDK's addresses stay valid. Returns the port.
     */
    public static synchronized int start() throws IOException {
        if (server == null) {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            port = server.getAddress().getPort();
            server.createContext("/sdk-api/", exchange -> handle(exchange, true));
            server.createContext("/backend/", exchange -> handle(exchange, false));
            server.start();
        }
        return port;
    }

    /**
     * Finishes the answers under way, then stops answering, as when the backend is down; start()
     * brings it back with its data.
     */
    public static synchronized void stop() {
        if (server != null) {
            server.stop(1);
            server = null;
        }
    }

    /** Forgets every account, link, order and request, as a new backend. */
    public static synchronized void reset() {
        accountsById.clear();
        accountsByName.clear();
        visitorByDevice.clear();
        thirdPartyLinks.clear();
        orders.clear();
        journal.clear();
        nextUserId = 10001;
        nextOrderId = 1;
    }

    public static String sdkApiUrl() {
        return "http://127.0.0.1:" + port + "/sdk-api/";
    }

    public static String backendUrl() {
        return "http://127.0.0.1:" + port + "/backend/";
    }

    /** One line per request answered: "ct/ac key=value ... -> code". */
    public static synchronized List<String> journal() {
        return new ArrayList<>(journal);
    }

    private static void handle(HttpExchange exchange, boolean sdkApi) throws IOException {
        String body;
        try {
            Map<String, String> query = parseForm(exchange.getRequestURI().getRawQuery());
            if (!sdkApi) {
                query.putAll(parseForm(HttpUtils.readAll(exchange.getRequestBody())));
            }
            String ts = query.get("ts");
            String key = sdkApi ? sdkApiKey(ts) : backendKey(ts);
            JSONObject params = new JSONObject(Encryption.decrypt(query.get("p"), key));
            synchronized (BackendStandIn.class) {
                body = sdkApi ? sdkApi(query.get("ct"), query.get("ac"), params)
                        : backend(query.get("ct"), query.get("ac"), params);
            }
        } catch (Exception e) {
            body = "{\"code\":400,\"msg\":\"bad request\"}";
        }
        byte[] bytes = body.getBytes("UTF-8");
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String sdkApi(String ct, String ac, JSONObject p) throws JSONException {
        if ("init".equals(ct)) {
            return sdkApiReply(ct, ac, 0, "", new JSONObject().put("privacy_url", "http://127.0.0.1:" + port + "/privacy"));
        }
        if ("user".equals(ct) && "get_visitor_user".equals(ac)) {
            Account visitor = visitorByDevice.get(p.optString("utma"));
            JSONObject data = new JSONObject().put("visitor", visitor == null ? 0 : 1);
            if (visitor != null) {
                data.put("user_name", visitor.name).put("passwd", visitor.password);
            }
            return sdkApiReply(ct, ac, 0, "", data);
        }
        if ("user".equals(ct) && ("register".equals(ac) || "login".equals(ac))) {
            String name = p.optString("account");
            String password = p.optString("password");
            Account account = accountsByName.get(name);
            if ("register".equals(ac)) {
                if (account != null || name.isEmpty() || password.isEmpty()) {
                    return sdkApiReply(ct, ac, 1, "账号已存在", null);
                }
                account = newAccount(name, password);
                if (p.optInt("visitor") == 1) {
                    visitorByDevice.put(p.optString("utma"), account);
                }
            } else if (account == null || !account.password.equals(password)) {
                return sdkApiReply(ct, ac, 1, "账号或密码错误", null);
            }
            account.sign = randomHex();
            return sdkApiReply(ct, ac, 0, "", new JSONObject().put("user_id", account.userId).put("sign", account.sign)
                    .put("timestamp", "" + System.currentTimeMillis() / 1000).put("name", account.name)
                    .put("password", account.password));
        }
        if ("notify".equals(ct) && "google".equals(ac)) {
            Order order = orders.get(p.optString("order_id"));
            if (order == null || !order.productId.equals(p.optString("product_id")) || p.optString("purchase_token").isEmpty()) {
                return plainReply(ct, ac, 2, "订单不存在");
            }
            if (order.settled) {
                return plainReply(ct, ac, 1, "订单已处理");
            }
            order.settled = true;
            return plainReply(ct, ac, 0, "支付成功");
        }
        return plainReply(ct, ac, 404, "unknown request");
    }

    private static String backend(String ct, String ac, JSONObject p) throws JSONException {
        if ("init".equals(ct)) {
            return backendReply(ct, ac, 0, "", new JSONObject().put("isGustDevice", "false")
                    .put("language", p.optString("language")).put("ks_app_id", p.optString("app_id")));
        }
        if ("user".equals(ct) && "login".equals(ac)) {
            JSONObject data = new JSONObject(p.optString("data", "{}"));
            Account account;
            if (data.has("third_channel")) {
                String link = data.optString("third_channel") + ":" + data.optString("userid");
                if (data.optString("userid").isEmpty() || data.optString("input_token").isEmpty()) {
                    return backendReply(ct, ac, 1001, "第三方授权无效", null);
                }
                account = thirdPartyLinks.get(link);
                if (account == null) {
                    account = newAccount(data.optString("third_channel") + "_" + data.optString("userid"), randomHex().substring(0, 12));
                    thirdPartyLinks.put(link, account);
                }
            } else {
                account = accountsById.get(data.optString("uid"));
                if (account == null || account.sign == null || !account.sign.equals(data.optString("sign"))) {
                    return backendReply(ct, ac, 1002, "签名错误", null);
                }
            }
            account.sign = randomHex();
            return backendReply(ct, ac, 0, "", new JSONObject().put("user_id", account.userId).put("kn_user_id", account.userId)
                    .put("user_name", account.name).put("password", account.password).put("new_sign", account.sign));
        }
        if ("user".equals(ct) && "select_bind_user_id".equals(ac)) {
            Account account = accountsById.get(p.optString("kn_user_id"));
            JSONObject state = new JSONObject().put("facebook", linked(account, "facebook")).put("google", linked(account, "google"));
            return backendReply(ct, ac, 0, "", new JSONObject().put("bind_state", state));
        }
        if ("user".equals(ct) && "bind_user_id".equals(ac)) {
            JSONObject data = new JSONObject(p.optString("data", "{}"));
            Account account = accountsById.get(p.optString("kn_user_id"));
            String link = data.optString("third_channel") + ":" + data.optString("userid");
            if (account == null) {
                return backendReply(ct, ac, 1003, "用户不存在", null);
            }
            Account owner = thirdPartyLinks.get(link);
            if (owner != null && owner != account) {
                return backendReply(ct, ac, 1186, "该第三方账号已绑定其他用户", null);
            }
            thirdPartyLinks.put(link, account);
            return backendReply(ct, ac, 0, "", new JSONObject());
        }
        if ("pay".equals(ct) && "make_order".equals(ac)) {
            Account account = accountsById.get(p.optString("user_id"));
            if (account == null) {
                return backendReply(ct, ac, 1003, "用户不存在", null);
            }
            Order order = new Order();
            order.userId = account.userId;
            order.productId = p.optString("cp_product_id");
            String orderId = "KS" + (nextOrderId++);
            orders.put(orderId, order);
            String firstPay = account.orders++ == 0 ? "1" : "0";
            journal.add("backend order " + orderId + " product=" + order.productId + " amount=" + p.optString("amount") + " first_pay=" + firstPay);
            return backendReply(ct, ac, 0, "", new JSONObject().put("order_id", orderId).put("first_pay", firstPay));
        }
        if ("coinDozer".equals(ct) && "adjustUpload".equals(ac)) {
            journal.add("backend event eventToken=" + p.optString("eventToken") + " eventData=" + p.optString("eventData"));
            return backendReply(ct, ac, 0, "", new JSONObject());
        }
        return backendReply(ct, ac, 404, "unknown request", null);
    }

    private static String linked(Account account, String channel) {
        for (Map.Entry<String, Account> entry : thirdPartyLinks.entrySet()) {
            if (entry.getValue() == account && account != null && entry.getKey().startsWith(channel + ":")) {
                return "1";
            }
        }
        return "0";
    }

    private static Account newAccount(String name, String password) {
        Account account = new Account();
        account.userId = "" + (nextUserId++);
        account.name = name;
        account.password = password;
        accountsById.put(account.userId, account);
        accountsByName.put(name, account);
        return account;
    }

    /** As ApiClient_base: the even characters of md5(ts) twice over. */
    private static String sdkApiKey(String ts) {
        String ms = UserData.Instance().md5string(ts);
        return StrUtil.getEvenStr(ms + ms);
    }

    /** As ApiClient: every third character of md5(ts) twice over, 16 of them. */
    private static String backendKey(String ts) {
        String ms = UserData.Instance().md5string(ts);
        String twice = ms + ms;
        StringBuilder key = new StringBuilder();
        for (int i = 0; i < twice.length() && key.length() < 16; i += 3) {
            key.append(twice.charAt(i));
        }
        return key.toString();
    }

    private static String sdkApiReply(String ct, String ac, int code, String msg, JSONObject data) throws JSONException {
        String ts = "" + System.currentTimeMillis() / 1000;
        return reply("sdk-api " + ct + (ac == null ? "" : "/" + ac), code, msg, data, ts, sdkApiKey(ts));
    }

    private static String backendReply(String ct, String ac, int code, String msg, JSONObject data) throws JSONException {
        String ts = randomHex();
        return reply("backend " + ct + "/" + ac, code, msg, data, ts, backendKey(ts));
    }

    private static String plainReply(String ct, String ac, int code, String msg) throws JSONException {
        journal.add("sdk-api " + ct + "/" + ac + " -> " + code + " " + msg);
        return new JSONObject().put("code", code).put("msg", msg).toString();
    }

    private static String reply(String request, int code, String msg, JSONObject data, String ts, String key) throws JSONException {
        journal.add(request + " -> " + code + (msg.isEmpty() ? "" : " " + msg));
        JSONObject json = new JSONObject().put("code", code).put("msg", msg);
        if (data != null) {
            json.put("data", new JSONObject().put("d", Encryption.encrypt(data.toString(), key)).put("ts", ts));
        } else {
            json.put("data", new JSONObject().put("message", msg));
        }
        return json.toString();
    }

    private static String randomHex() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    private static Map<String, String> parseForm(String form) throws IOException {
        Map<String, String> map = new HashMap<>();
        if (form != null && !form.isEmpty()) {
            for (String pair : form.split("&")) {
                int eq = pair.indexOf('=');
                String k = eq < 0 ? pair : pair.substring(0, eq);
                String v = eq < 0 ? "" : pair.substring(eq + 1);
                map.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
            }
        }
        return map;
    }
}
