/*
 * Each request runs through one synchronized handler. Query parameters and the form body are
 * merged into one map, a sign that is present is checked on non-partner paths, and answer
 * dispatches on the path to in-memory users, orders, archives, gifts and redeem lists. Every reply
 * is a JSON object with code and msg and is sent as HTTP 200, errors included. A test seeds data
 * or changes state through the public synchronized setters.
 */
package com.lt.sdk.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * STAND-IN for the game server behind GlobalData.baseUrl: a plain HTTP server on this machine's
 * loopback that answers the SDK's endpoints from what each request carries. Orders stay unpaid
 * and purchases unverified unless a test's own call marks them paid or verified. Run it alone
 * with: GameServer [port] [appKey].
 */
public class GameServer {

    private static final int STATUS_PAID = 3;

    private final String appKey;
    private final HttpServer server;
    private final AtomicLong orderSeq = new AtomicLong(100000);
    private final Map<String, JSONObject> users = new HashMap<>();
    private final Map<String, JSONObject> orders = new LinkedHashMap<>();
    private final Map<String, String> archives = new HashMap<>();
    private final Map<String, JSONObject> gifts = new HashMap<>();
    private final Map<String, JSONArray> redeems = new HashMap<>();
    private final Set<String> verifiedPurchases = new HashSet<>();
    private JSONObject adConfig = sample("{\"adSwitch\":{\"status\":true,\"banner\":true,\"nativeBanner\":true,\"screen\":true,"
            + "\"nativeScreen\":true,\"video\":true,\"videoScreen\":true,\"nativeBigImg\":true,\"floatIcon\":true},"
            + "\"banner\":{\"status\":true,\"refreshIntervalSeconds\":20,\"maxCloseQuantity\":3,\"priorityType\":\"NATIVE\"},"
            + "\"inters\":{\"status\":true,\"beginQty\":0,\"intervalQty\":0,\"intervalSeconds\":30},"
            + "\"intersMultiple\":{\"status\":true,\"screenRate\":100,\"delayStatus\":false},"
            + "\"inout\":{\"status\":true,\"beginQuantity\":0,\"intervalQuantity\":0,\"intervalSeconds\":0,\"nativeScreenRate\":100},"
            + "\"virtual\":{\"virtualKeySwitch\":true,\"virtualProbability\":100,\"popupType\":\"VIDEO\"},"
            + "\"jump\":{\"status\":true,\"jumpSeconds\":5},\"special\":{\"adAttribution\":true}}");
    private JSONObject adParams = sample("{\"adSwitch\":{\"status\":true,\"banner\":true,\"screen\":true,\"video\":true},"
            + "\"aas\":[],\"banner\":{\"status\":true,\"refreshIntervalSeconds\":30},\"ic\":{\"s\":false},"
            + "\"intersMultiple\":{\"status\":true,\"screenRate\":100},"
            + "\"sc\":[{\"t\":\"banner\",\"s\":true,\"bs\":10}],"
            + "\"th\":[{\"t\":\"inters\",\"s\":true,\"bq\":2,\"iq\":1,\"tmq\":3}],\"floating\":{\"switchStatus\":\"OFF\"}}");
    private JSONObject privacyConfig = sample("{\"switchStatus\":\"ON\",\"content\":\"privacy\","
            + "\"privacyPolicyUrl\":\"http://localhost/privacy\",\"userAgreementUrl\":\"http://localhost/agreement\"}");

    public GameServer(int port, String appKey) throws IOException {
        this.appKey = appKey;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
    }

    public static void main(String[] args) throws IOException {
        GameServer server = new GameServer(args.length > 0 ? Integer.parseInt(args[0]) : 18080,
                args.length > 1 ? args[1] : "demo_app_key");
        server.start();
        System.out.println("game server stand-in on " + server.getBaseUrl());
    }

    private static JSONObject sample(String json) {
        try {
            return new JSONObject(json);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    public String getBaseUrl() {
        return "http://localhost:" + server.getAddress().getPort();
    }

    /** For a test's own call: the order is paid. */
    public synchronized void markPaid(String orderId) throws Exception {
        orders.get(orderId).put("status", STATUS_PAID);
    }

    /** For a test's own call: the partner's purchase data is verified. */
    public synchronized void markPurchaseVerified(String purchaseData) {
        verifiedPurchases.add(purchaseData);
    }

    public synchronized void setAdConfig(JSONObject config) {
        adConfig = config;
    }

    public synchronized void setAdParams(JSONObject params) {
        adParams = params;
    }

    public synchronized void addGift(String cdKey, JSONObject gift) {
        gifts.put(cdKey, gift);
    }

    public synchronized void addRedeem(String uid, JSONObject item) {
        redeems.computeIfAbsent(uid, k -> new JSONArray()).put(item);
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        JSONObject reply;
        try {
            String body = read(exchange.getRequestBody());
            Map<String, String> params = form(exchange.getRequestURI().getRawQuery());
            String path = exchange.getRequestURI().getPath();
            // The archive upload body is the archive JSON itself, so it is kept out of the
            // parameter map; form would give nothing for it anyway, since it returns an empty map
            // for text starting with "{".
            if (!path.equals("/inner/user/archive/upload")) {
                params.putAll(form(body));
            }
            if (params.containsKey("sign") && !path.startsWith("/partner/") && !signOk(params)) {
                reply = error(5, "sign error");
            } else {
                reply = answer(path, params, body);
            }
        } catch (Exception e) {
            reply = error(500, "" + e);
        }
        byte[] out = reply.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json;charset=utf-8");
        exchange.sendResponseHeaders(200, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    private JSONObject answer(String path, Map<String, String> p, String body) throws Exception {
        switch (path) {
            case "/inner/user/login": {
                JSONObject ext = p.get("extension").startsWith("{") ? new JSONObject(p.get("extension")) : new JSONObject();
                String sdkUserId = ext.optString("sid", ext.optString("deviceID", p.get("deviceID")));
                if (sdkUserId.isEmpty()) {
                    return error(4, "no user in login request");
                }
                // The hash is widened to long before Math.abs, so it cannot stay negative, and the
                // +1 keeps the id at least 1. For example, a hashCode of -5 gives userID 6. The
                // same appID and sdk user always give the same userID, so logging in again
                // replaces the stored user.
                long userId = Math.abs((long) (p.get("appID") + ":" + sdkUserId).hashCode()) + 1;
                JSONObject user = new JSONObject().put("userID", userId).put("sdkUserID", sdkUserId)
                        .put("token", md5(userId + ":" + ext.optString("token", sdkUserId) + ":" + appKey))
                        .put("payState", hasPaid("" + userId));
                users.put("" + userId, user);
                return ok(user);
            }
            case "/inner/order/create": {
                if (!users.containsKey(p.get("uid"))) {
                    return error(4, "user not login");
                }
                String orderId = "" + orderSeq.incrementAndGet();
                JSONObject order = new JSONObject().put("orderID", orderId).put("uid", p.get("uid"))
                        .put("productID", p.get("productID")).put("extension", p.getOrDefault("extra", ""))
                        .put("price", p.get("price")).put("status", 0).put("consumed", false);
                orders.put(orderId, order);
                return ok(order);
            }
            case "/inner/order/query": {
                JSONObject order = orders.get(p.get("orderID"));
                return order == null ? error(4, "no such order") : ok(new JSONObject().put("status", order.getInt("status")));
            }
            case "/inner/order/not_consume_list": {
                JSONArray lost = new JSONArray();
                for (JSONObject order : orders.values()) {
                    if (order.getString("uid").equals(p.get("uid")) && order.getInt("status") == STATUS_PAID && !order.getBoolean("consumed")) {
                        lost.put(new JSONObject().put("payResult", 0).put("orderId", order.getString("orderID"))
                                .put("productId", order.getString("productID")));
                    }
                }
                return ok(lost);
            }
            case "/inner/order/consume": {
                JSONObject order = orders.get(p.get("orderID"));
                if (order == null || order.getInt("status") != STATUS_PAID) {
                    return error(4, "order not paid");
                }
                order.put("consumed", true);
                return ok(new JSONObject());
            }
            case "/inner/ad/config":
                return ok(adConfig);
            case "/inner/ad/params":
                return ok(adParams);
            case "/inner/privacy_policy_popup/config":
                return ok(privacyConfig);
            case "/inner/user/archive/upload": {
                if (!users.containsKey(p.get("uid"))) {
                    return error(4, "user not login");
                }
                JSONObject archive = new JSONObject(body);
                archives.put(p.get("uid") + "/" + p.get("playerId"), archive.toString());
                return ok(new JSONObject());
            }
            case "/inner/user/archive/fetch": {
                String archive = archives.get(p.get("uid") + "/" + p.get("playerId"));
                return archive == null ? error(4, "no archive") : ok(new JSONObject(archive));
            }
            case "/inner/user/online/get_gift_cdkey": {
                JSONObject gift = gifts.get(p.get("cdKey"));
                if (gift == null || !users.containsKey(p.get("uid"))) {
                    return error(4, "invalid cdKey");
                }
                JSONObject used = gift.optJSONObject("usedBy");
                if (used != null && used.has(p.get("uid"))) {
                    return error(4, "cdKey already used");
                }
                gift.put("usedBy", (used == null ? new JSONObject() : used).put(p.get("uid"), true));
                return ok(new JSONObject().put("cdKey", p.get("cdKey")).put("items", gift.get("items")));
            }
            case "/inner/user/redeem/list": {
                // The list is removed when it is returned, so a second call for the same uid gets
                // an empty array until addRedeem adds to it again.
                JSONArray list = redeems.remove(p.get("uid"));
                return ok(list == null ? new JSONArray() : list);
            }
            case "/partner/pay/huawei/callback": {
                String expected = md5("appID=" + p.get("appID") + "&purchaseData=" + p.get("purchaseData")
                        + "&purchaseSign=" + p.get("purchaseSign") + appKey);
                if (!expected.equals(p.get("sign"))) {
                    return error(5, "sign error");
                }
                return verifiedPurchases.contains(p.get("purchaseData"))
                        ? ok(new JSONObject().put("purchaseData", p.get("purchaseData"))) : error(6, "purchase not verified");
            }
            default:
                return error(404, "no such path " + path);
        }
    }

    private boolean hasPaid(String uid) throws Exception {
        for (JSONObject order : orders.values()) {
            if (order.getString("uid").equals(uid) && order.getInt("status") == STATUS_PAID) {
                return true;
            }
        }
        return false;
    }

    /**
     * The TreeMap sorts the keys and leaves out sign. For example, {b=2, a=1, sign=s} gives
     * "a=1&b=2", and its MD5 hex with appKey appended must equal s. The values are the URL-decoded
     * ones.
     */
    private boolean signOk(Map<String, String> params) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : new TreeMap<>(params).entrySet()) {
            if (!e.getKey().equals("sign")) {
                sb.append(sb.length() == 0 ? "" : "&").append(e.getKey()).append("=").append(e.getValue());
            }
        }
        return md5(sb + appKey).equals(params.get("sign"));
    }

    private static JSONObject ok(Object data) throws Exception {
        return new JSONObject().put("code", 0).put("msg", "ok").put("data", data);
    }

    private static JSONObject error(int code, String msg) {
        try {
            return new JSONObject().put("code", code).put("msg", msg);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toString("UTF-8");
    }

    private static Map<String, String> form(String text) throws IOException {
        Map<String, String> map = new HashMap<>();
        if (text == null || text.isEmpty() || text.startsWith("{")) {
            return map;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                map.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return map;
    }

    private static String md5(String src) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(src.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
