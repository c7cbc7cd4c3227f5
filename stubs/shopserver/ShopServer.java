// Stand-in for the shop's backend server, which cannot be had: a small working replacement with real
// state in memory, loaded from seed.json beside this file. It answers the API on 127.0.0.1:443
// (HTTPS) and 127.0.0.1:80 (HTTP) for any host and prefix, and serves over HTTP the files beside the
// seed (/files/...) and the uploaded shop icons (/img_upload/...).
package shopserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.tencent.android.tpush.XGPushManager;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class ShopServer implements HttpHandler {

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final char[] KEY_PASSWORD = "shopserver".toCharArray();

    private static boolean listening;
    private static File files;
    private static State state;

    /** Everything the server knows: the seed's content plus what the requests add. */
    static class State {
        Shop shop;
        List<Model> models;
        List<Sent> sent;
        List<Stream> history;
        List<Message> messages;
        JsonObject agreements;
        String servicePhone;
        JsonObject version;
        List<Order> orders;
        transient Map<String, byte[]> uploads = new HashMap<>();
        transient Map<String, String> onceTokens = new HashMap<>();
        transient List<String> pendingOrders = new ArrayList<>();
        transient List<Map<String, Object>> feedbacks = new ArrayList<>();
        transient Set<String> fetchedMessages = new HashSet<>();
    }

    static class Shop {
        long id;
        String username;
        String password;
        String name;
        String icon;
        String payPassword;
        String tokenId;
        BigDecimal balance;
        Map<Integer, Integer> unsent;
    }

    static class Model {
        int id;
        String couponName;
        String lotName;
        String couponType;
        String worth;
        String effectiveTime;
        String price;
    }

    static class Sent {
        String couponName;
        String mobile;
        String createTime;
        String status;

        Sent(String couponName, String mobile, String createTime, String status) {
            this.couponName = couponName;
            this.mobile = mobile;
            this.createTime = createTime;
            this.status = status;
        }
    }

    static class Stream {
        BigDecimal amount;
        String ioType;
        String type;
        String payDate;

        Stream(BigDecimal amount, String ioType, String type, String payDate) {
            this.amount = amount;
            this.ioType = ioType;
            this.type = type;
            this.payDate = payDate;
        }
    }

    static class Message {
        String messageId;
        String title;
        String content;
        String updateTime;
    }

    static class Order {
        String lotOrderId;
        String lotName;
        String spaceNo;
        String startTime;
        String parkingTime;
        BigDecimal couponAmount;
        String grantTime;
    }

    /** A refused request: answered with code 10001 and this message as info. */
    static class Refused extends RuntimeException {
        Refused(String info) {
            super(info);
        }
    }

    /** Loads fresh state from the seed; the first time, also starts listening on 443 and 80. */
    public static synchronized void start() {
        try {
            File seed = new File(System.getProperty("shopserver.seed", "stubs/shopserver/seed.json"));
            try (Reader in = new InputStreamReader(new FileInputStream(seed), StandardCharsets.UTF_8)) {
                state = GSON.fromJson(in, State.class);
            }
            files = seed.getParentFile();
            if (!listening) {
                listen();
                listening = true;
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public static void main(String[] args) throws InterruptedException {
        start();
        System.out.println("ShopServer: listening on 127.0.0.1:443 (HTTPS) and 127.0.0.1:80 (HTTP)");
        Thread.currentThread().join();
    }

    private static void listen() throws Exception {
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(System.getProperty("shopserver.keystore", "target/server.p12"))) {
            keys.load(in, KEY_PASSWORD);
        }
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance("SunX509", "SunJSSE");
        keyManagers.init(keys, KEY_PASSWORD);
        SSLContext tls = SSLContext.getInstance("TLS", "SunJSSE");
        tls.init(keyManagers.getKeyManagers(), null, null);

        ShopServer handler = new ShopServer();
        HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(tls));
        https.createContext("/", handler);
        https.start();
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
        http.createContext("/", handler);
        http.start();
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] body = readAll(exchange.getRequestBody());
        int api = path.indexOf("/api/");
        if (api < 0) {
            byte[] file = file(path);
            if (file == null) {
                send(exchange, 404, "Not Found".getBytes(StandardCharsets.UTF_8), "text/plain");
            } else {
                String type = URLConnection.guessContentTypeFromName(path);
                send(exchange, 200, file, type != null ? type : "application/octet-stream");
            }
            return;
        }
        String route = path.substring(api + "/api/".length());
        if (route.startsWith("shop/")) {
            route = route.substring("shop/".length());
        }
        Map<String, String> p = new HashMap<>();
        form(exchange.getRequestURI().getRawQuery(), p);
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        byte[] upload = null;
        if (type != null && type.startsWith("multipart/form-data")) {
            upload = filePart(body, type);
        } else {
            form(new String(body, StandardCharsets.UTF_8), p);
        }
        Map<String, Object> reply = reply(route, p, upload);
        if (reply == null) {
            send(exchange, 404, "Not Found".getBytes(StandardCharsets.UTF_8), "text/plain");
        } else {
            send(exchange, 200, GSON.toJson(reply).getBytes(StandardCharsets.UTF_8), "application/json;charset=UTF-8");
        }
    }

    private static synchronized Map<String, Object> reply(String route, Map<String, String> p, byte[] upload) {
        try {
            switch (route) {
                case "login/login":
                    return login(p);
                case "login/authLogin":
                    return ok(profile(shop(p)));
                case "login/getAgreement":
                    return ok(state.agreements);
                case "sysInfo/getCst":
                    return ok(map("mobile", state.servicePhone));
                case "shopCoupon/getCouponSummary":
                    return couponSummary(shop(p));
                case "shopCoupon/getSentHistoryWithPage":
                    return sentHistory(shop(p), p);
                case "shopCoupon/getList":
                    return couponList(shop(p), p);
                case "shopCoupon/send":
                    return sendCoupon(shop(p), p);
                case "shopCoupon/getModelList":
                    return modelList(shop(p), p);
                case "shopCoupon/buyCouponInfo":
                    return buyCoupon(shop(p), p);
                case "account/hasPaymentPassword":
                    return ok(map("paymentPasswordSet", shop(p).payPassword != null));
                case "account/getUsableBalance":
                    return ok(map("usableBalance", shop(p).balance));
                case "account/getStreamHistoryWithPage":
                    shop(p);
                    return ok(map("list", page(state.history, p)));
                case "account/reCharge":
                    return reCharge(shop(p), p);
                case "account/setPaymentPassword":
                    shop(p).payPassword = sixDigits(p.get("paymentPassword"));
                    return ok(map());
                case "account/resetPaymentPassword":
                    return resetPaymentPassword(shop(p), p);
                case "account/updatePassword":
                    return updatePassword(shop(p), p);
                case "account/updateShopName":
                    return updateShopName(shop(p), p);
                case "account/updateShopIcon":
                    return updateShopIcon(shop(p), upload);
                case "sys/getSystemUpdate":
                    return ok(state.version);
                case "sys/createOnceToken":
                    return createOnceToken(shop(p));
                case "sys/updateUserToken":
                    shop(p).tokenId = p.get("tokenId");
                    return ok(map());
                case "user/getMsg":
                    shop(p);
                    return messages(p);
                case "shop/account/verfiyPayPw":
                    checkPayPassword(shop(p), p.get("payPassword"));
                    return ok(map());
                case "shop/account/getAccountInfo":
                    return ok(map("userBalance", shop(p).balance.toPlainString()));
                case "shop/order/saveCoupon":
                    return saveCoupon(shop(p), p);
                case "shopfeedback/save":
                    return saveFeedback(shop(p), p);
                default:
                    return null;
            }
        } catch (Refused e) {
            return map("code", "10001", "info", e.getMessage());
        } catch (RuntimeException e) {
            return map("code", "10001", "info", "参数错误");
        }
    }

    private static Map<String, Object> login(Map<String, String> p) {
        Shop shop = state.shop;
        if (!shop.username.equals(p.get("username")) || !shop.password.equals(p.get("password"))) {
            throw new Refused("账号或密码错误");
        }
        return ok(profile(shop));
    }

    private static Map<String, Object> profile(Shop shop) {
        return map("id", shop.id, "name", shop.name, "icon", shop.icon,
                "loginIdentifier", UUID.randomUUID().toString().replace("-", ""),
                "havePayPwd", shop.payPassword != null);
    }

    private static Map<String, Object> couponSummary(Shop shop) {
        int unsent = 0;
        for (int count : shop.unsent.values()) {
            unsent += count;
        }
        int[] byStatus = countByStatus();
        int sent = state.sent.size();
        return ok(map("total", unsent + sent, "unsent", unsent, "sent", sent,
                "used", byStatus[1], "unused", byStatus[0], "expired", byStatus[2]));
    }

    private static Map<String, Object> sentHistory(Shop shop, Map<String, String> p) {
        String status = p.get("status");
        List<Sent> rows = new ArrayList<>();
        for (Sent sent : state.sent) {
            if (status == null || status.isEmpty() || status.equals(sent.status)) {
                rows.add(sent);
            }
        }
        int[] byStatus = countByStatus();
        return ok(map("list", page(rows, p), "couponCount", map("total", state.sent.size(),
                "unuse", byStatus[0], "used", byStatus[1], "expire", byStatus[2])));
    }

    private static Map<String, Object> couponList(Shop shop, Map<String, String> p) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map.Entry<Integer, Integer> held : shop.unsent.entrySet()) {
            Map<String, Object> item = item(model(held.getKey()));
            item.put("count", held.getValue());
            rows.add(item);
        }
        return ok(map("list", page(rows, p)));
    }

    private static Map<String, Object> sendCoupon(Shop shop, Map<String, String> p) {
        Model model = model(Integer.parseInt(p.get("modelId")));
        int number = Integer.parseInt(p.get("number"));
        int unsent = shop.unsent.containsKey(model.id) ? shop.unsent.get(model.id) : 0;
        if (number < 1 || number > unsent) {
            throw new Refused("发放数量须在1到剩余张数之间");
        }
        String mobile = p.get("mobile");
        if (!Pattern.matches("^1[3-9]\\d{9}$", mobile)) {
            throw new Refused("手机号码格式不正确");
        }
        shop.unsent.put(model.id, unsent - number);
        String now = now();
        for (int i = 0; i < number; i++) {
            state.sent.add(0, new Sent(model.couponName, mobile, now, "0"));
        }
        return ok(map());
    }

    private static Map<String, Object> modelList(Shop shop, Map<String, String> p) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Model model : state.models) {
            rows.add(item(model));
        }
        return ok(map("list", page(rows, p)));
    }

    private static Map<String, Object> buyCoupon(Shop shop, Map<String, String> p) {
        Model model = model(Integer.parseInt(p.get("modelId")));
        int count = Integer.parseInt(p.get("count"));
        if (count < 1) {
            throw new Refused("购买数量不正确");
        }
        BigDecimal amount = new BigDecimal(model.price).multiply(BigDecimal.valueOf(count));
        String payType = p.get("payType");
        if ("3".equals(payType) || "4".equals(payType)) {
            checkPayPassword(shop, p.get("payPwd"));
        }
        if ("1".equals(payType) || "4".equals(payType)) {
            return ok(map("data", pendingOrder(shop, amount, "购买停车券")));
        }
        if (!"3".equals(payType)) {
            throw new Refused("不支持的支付方式");
        }
        if (shop.balance.compareTo(amount) < 0) {
            throw new Refused("余额不足");
        }
        shop.balance = shop.balance.subtract(amount);
        shop.unsent.put(model.id, (shop.unsent.containsKey(model.id) ? shop.unsent.get(model.id) : 0) + count);
        state.history.add(0, new Stream(amount, "2", "购买停车券", now()));
        addMessage(shop, "购买成功", "您已成功购买" + model.couponName + count + "张，共计" + amount.toPlainString() + "元。");
        return ok(map());
    }

    private static Map<String, Object> reCharge(Shop shop, Map<String, String> p) {
        BigDecimal amount = new BigDecimal(p.get("payAmount"));
        if (amount.signum() <= 0) {
            throw new Refused("充值金额不正确");
        }
        return ok(map("data", pendingOrder(shop, amount, "充值")));
    }

    private static Map<String, Object> resetPaymentPassword(Shop shop, Map<String, String> p) {
        if (shop.payPassword == null || !shop.payPassword.equals(p.get("password"))) {
            throw new Refused("原支付密码错误");
        }
        shop.payPassword = sixDigits(p.get("newPaymentPassword"));
        return ok(map());
    }

    private static Map<String, Object> updatePassword(Shop shop, Map<String, String> p) {
        if (!shop.password.equals(p.get("oldPassword"))) {
            throw new Refused("原密码错误");
        }
        String password = p.get("newPassword");
        if (password == null || password.isEmpty()) {
            throw new Refused("新密码不能为空");
        }
        shop.password = password;
        return ok(map());
    }

    private static Map<String, Object> updateShopName(Shop shop, Map<String, String> p) {
        String name = p.get("shopName");
        if (name == null || name.trim().isEmpty()) {
            throw new Refused("店铺名称不能为空");
        }
        shop.name = name;
        return ok(map());
    }

    private static Map<String, Object> updateShopIcon(Shop shop, byte[] upload) {
        if (upload == null) {
            throw new Refused("请选择图片");
        }
        String path = "/img_upload/" + shop.id + "_" + (state.uploads.size() + 1);
        state.uploads.put(path, upload);
        shop.icon = "http://service.example" + path;
        return ok(map("icon", shop.icon));
    }

    private static Map<String, Object> createOnceToken(Shop shop) {
        String token = UUID.randomUUID().toString().replace("-", "");
        state.onceTokens.put(token, String.valueOf(shop.id));
        Map<String, Object> reply = ok(map("onceToken", token));
        reply.put("onceToken", token);
        return reply;
    }

    /** The shop's messages that it has not fetched yet, paged; each is handed out once. */
    private static Map<String, Object> messages(Map<String, String> p) {
        List<Message> rows = new ArrayList<>();
        for (Message message : state.messages) {
            if (!state.fetchedMessages.contains(message.messageId)) {
                rows.add(message);
            }
        }
        rows = page(rows, p);
        for (Message message : rows) {
            state.fetchedMessages.add(message.messageId);
        }
        return ok(rows);
    }

    /** Records a message for the shop and pushes its content to the token the shop uploaded, if any. */
    private static void addMessage(Shop shop, String title, String content) {
        Message message = new Message();
        message.messageId = String.format("m%03d", state.messages.size() + 1);
        message.title = title;
        message.content = content;
        message.updateTime = now();
        state.messages.add(0, message);
        if (shop.tokenId != null) {
            XGPushManager.pushTextMessage(shop.tokenId, content);
        }
    }

    private static Map<String, Object> saveCoupon(Shop shop, Map<String, String> p) {
        if (!String.valueOf(shop.id).equals(state.onceTokens.remove(p.get("onceToken")))) {
            throw new Refused("请求已失效，请重试");
        }
        Order order = null;
        for (Order o : state.orders) {
            if (o.lotOrderId.equals(p.get("lotOrderId"))) {
                order = o;
            }
        }
        if (order == null) {
            throw new Refused("订单不存在");
        }
        if (order.couponAmount != null) {
            throw new Refused("该订单已发放过优惠");
        }
        BigDecimal amount = new BigDecimal(p.get("couponAmount"));
        if (amount.signum() <= 0) {
            throw new Refused("发放金额不正确");
        }
        if (amount.compareTo(shop.balance) > 0) {
            throw new Refused("余额不足");
        }
        shop.balance = shop.balance.subtract(amount);
        order.couponAmount = amount;
        order.grantTime = now();
        state.history.add(0, new Stream(amount, "2", "赠送特权卡", order.grantTime));
        return ok(map(), "发放成功");
    }

    private static Map<String, Object> saveFeedback(Shop shop, Map<String, String> p) {
        String content = p.get("content");
        if (content == null || content.trim().isEmpty()) {
            throw new Refused("反馈内容不能为空");
        }
        state.feedbacks.add(map("shopId", shop.id, "content", content, "time", now()));
        return ok(map());
    }

    /** The shop named by shopId (or userId); refused when there is none. */
    private static Shop shop(Map<String, String> p) {
        String id = p.containsKey("shopId") ? p.get("shopId") : p.get("userId");
        if (!String.valueOf(state.shop.id).equals(id)) {
            throw new Refused("商户不存在");
        }
        return state.shop;
    }

    private static Model model(int id) {
        for (Model model : state.models) {
            if (model.id == id) {
                return model;
            }
        }
        throw new Refused("停车券不存在");
    }

    private static Map<String, Object> item(Model model) {
        return map("id", model.id, "modelId", model.id, "couponName", model.couponName, "lotName", model.lotName,
                "couponType", model.couponType, "worth", model.worth, "effectiveTime", model.effectiveTime,
                "price", model.price);
    }

    /** Counts of the sent coupons by status: "0" unused, "1" used, "2" expired. */
    private static int[] countByStatus() {
        int[] counts = new int[3];
        for (Sent sent : state.sent) {
            counts[Integer.parseInt(sent.status)]++;
        }
        return counts;
    }

    private static void checkPayPassword(Shop shop, String password) {
        if (shop.payPassword == null) {
            throw new Refused("请先设置支付密码");
        }
        if (!shop.payPassword.equals(password)) {
            throw new Refused("支付密码错误");
        }
    }

    private static String sixDigits(String password) {
        if (password == null || !password.matches("\\d{6}")) {
            throw new Refused("支付密码须为6位数字");
        }
        return password;
    }

    /** Records an unpaid order (it stays unpaid: no payment is ever confirmed) and returns its order string. */
    private static String pendingOrder(Shop shop, BigDecimal amount, String subject) {
        String order = "out_trade_no=" + shop.id + "-" + (state.pendingOrders.size() + 1)
                + "&total_amount=" + amount.toPlainString() + "&subject=" + subject;
        state.pendingOrders.add(order);
        return order;
    }

    /** Rows [(index-1)*count, index*count) of the list; index is 1-based. */
    private static <T> List<T> page(List<T> rows, Map<String, String> p) {
        int index = Integer.parseInt(p.containsKey("index") ? p.get("index") : "1");
        int count = Integer.parseInt(p.containsKey("count") ? p.get("count") : "10");
        int from = Math.min((index - 1) * count, rows.size());
        return new ArrayList<>(rows.subList(from, Math.min(from + count, rows.size())));
    }

    private static Map<String, Object> ok(Object data) {
        return ok(data, "成功");
    }

    private static Map<String, Object> ok(Object data, String info) {
        return map("code", "00000", "info", info, "data", data);
    }

    private static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private static synchronized byte[] file(String path) throws IOException {
        if (path.startsWith("/img_upload/")) {
            return state.uploads.get(path);
        }
        File file = new File(files, path.substring(path.lastIndexOf('/') + 1));
        return path.startsWith("/files/") && file.isFile() ? Files.readAllBytes(file.toPath()) : null;
    }

    private static void form(String text, Map<String, String> p) throws IOException {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            p.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    /** The bytes of the multipart part named "file", or null. */
    private static byte[] filePart(byte[] body, String type) {
        String boundary = "--" + type.substring(type.indexOf("boundary=") + "boundary=".length());
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split(Pattern.quote(boundary))) {
            int head = part.indexOf("\r\n\r\n");
            if (head > 0 && part.substring(0, head).contains(" name=\"file\"")) {
                return part.substring(head + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1);
            }
        }
        return null;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, int status, byte[] body, String type) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }
}
