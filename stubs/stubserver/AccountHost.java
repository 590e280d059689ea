// Stand-in for the account server, v1 (inapp.service.example) and v2 (inapp.v3.zh.service.example):
// verification codes made per phone or email, users with passwords, tokens issued and checked, bind
// state, member status and paid orders (none: only the tests' PaidAccounts records a payment),
// products from account-products.json, orders, function uses bought by paid orders, unregister,
// QR login (its state streamed as server-sent events; a code expires after the system property
// "stubserver.qrExpiryMs", 60 s by default), the update check
// from account-update.json and the APK download. Parameters come as the SDK's EncryptHelper sends
// them: URL-safe Base64 of their JSON, in "enData" (v2) or "encData" (v1). v2 paths start with /api/.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public final class AccountHost implements StubServer.Host {

    static final class User {
        final String userNo;
        String mobile;
        String email;
        String password;
        String name;
        String avatar = "";
        String validTime;
        final Map<String, String> third = new LinkedHashMap<>();
        final Map<String, Integer> used = new LinkedHashMap<>();

        User(String userNo) {
            this.userNo = userNo;
        }
    }

    static final class Order {
        final String orderNo;
        final JsonObject product;
        final User user;
        boolean paid;
        String payTime;

        Order(String orderNo, JsonObject product, User user) {
            this.orderNo = orderNo;
            this.product = product;
            this.user = user;
        }
    }

    private static final Map<String, String> codes = new LinkedHashMap<>();
    static final Map<String, User> users = new LinkedHashMap<>();
    private static final Map<String, User> tokens = new LinkedHashMap<>();
    static final Map<String, Order> orders = new LinkedHashMap<>();
    private static final Map<String, Integer> qrCodes = new LinkedHashMap<>();
    private static final Map<String, User> qrUsers = new LinkedHashMap<>();
    private static final Map<String, Long> qrDeadlines = new LinkedHashMap<>();
    private static int lastUserNo = 100000;
    private final Random random = new Random();
    private final Gson gson = new Gson();

    /** The last code sent to this phone (or email), as the user would read it from the message. */
    public static synchronized String codeSentTo(String account) {
        return codes.get(account);
    }

    @Override
    public StubServer.Response handle(StubServer.Request request, String path) throws IOException {
        synchronized (AccountHost.class) {
            return serve(request, path);
        }
    }

    private StubServer.Response serve(StubServer.Request request, String path) throws IOException {
        boolean v2 = path.startsWith("/api/");
        JsonObject p = params(request, v2 ? "enData" : "encData");
        String token = v2 ? request.headers.get("token") : str(p, "token");
        User me = token == null ? null : tokens.get(token);
        String prefix = request.path.substring(0, request.path.length() - path.length());
        if (path.startsWith("/apk/")) return apk();
        if (path.equals("/api/passport/sse/qrLogin")) return qrEvents(str(p, "code"));
        JsonElement data;
        try {
            data = v2 ? v2(path, p, me) : v1(path, p, me, "http://" + request.headers.get("host") + prefix);
        } catch (Refused e) {
            return answer(v2 && e.code == 1001 ? 3 : e.code, e.getMessage(), null);
        }
        return data == NOT_FOUND ? null : answer(v2 ? 0 : 200, "ok", data);
    }

    private static final JsonElement NOT_FOUND = new JsonObject();

    private JsonElement v2(String path, JsonObject p, User me) throws Refused {
        switch (path) {
            case "/api/passport/sendCode": return sendCode(p);
            case "/api/passport/login": {
                String type = str(p, "type");
                User u = userFor(p);
                if (type.endsWith("_code")) checkCode(p);
                if (u == null) throw new Refused(2104, "account not registered");
                if (!type.endsWith("_code") && (u.password == null || !u.password.equals(str(p, "password")))) throw new Refused(2102, "wrong password");
                return login(u, false);
            }
            case "/api/passport/registerOrLogin":
            case "/api/passport/register": {
                String type = str(p, path.endsWith("register") ? "type" : "grantType");
                boolean register = path.endsWith("register");
                if (type.equals("mobile_quick")) throw new Refused(2105, "one-click token not accepted");
                boolean third = !type.endsWith("_code");
                if (third && str(p, "mobile") == null) throw new Refused(2201, "bind a phone first");
                checkCode(p);
                User u = userFor(p);
                if (u != null && register) throw new Refused(2103, "account already registered");
                boolean fresh = u == null;
                if (fresh) u = newUser(p);
                if (str(p, "password") != null) u.password = str(p, "password");
                if (third) u.third.put(type, str(p, "openId"));
                return login(u, fresh);
            }
            case "/api/passport/thirdLogin": {
                for (User u : users.values()) {
                    String id = u.third.get(str(p, "type"));
                    if (id != null && id.equals(str(p, "identifier"))) return login(u, false);
                }
                throw new Refused(2201, "bind a phone first");
            }
            case "/api/passport/qrCode": {
                String code = UUID.randomUUID().toString();
                qrCodes.put(code, 3205);
                qrDeadlines.put(code, System.currentTimeMillis() + Long.getLong("stubserver.qrExpiryMs", 60_000));
                JsonObject o = new JsonObject();
                o.addProperty("code", code);
                return o;
            }
            case "/api/passport/qrStatus": {
                int state = qrState(str(p, "code"));
                if (state == 3203) throw new Refused(3203, "QR code expired");
                qrCodes.put(str(p, "code"), state == 3205 ? 3204 : 0);
                qrUsers.put(str(p, "code"), user(me));
                AccountHost.class.notifyAll();
                return null;
            }
            case "/api/passport/qrCancel":
                qrCodes.put(str(p, "code"), 3203);
                AccountHost.class.notifyAll();
                return null;
            case "/api/user/resetPwd": {
                checkCode(p);
                User u = userFor(p);
                if (u == null) throw new Refused(2104, "account not registered");
                u.password = str(p, "password");
                return null;
            }
            case "/api/order/products": {
                JsonArray list = products(str(p, "productIds"));
                return list.size() == 0 ? null : list;
            }
        }
        User u = user(me);
        switch (path) {
            case "/api/user/modifyUserInfo":
                if (str(p, "userName") != null) u.name = str(p, "userName");
                if (str(p, "userAvatar") != null) u.avatar = str(p, "userAvatar");
                return null;
            case "/api/user/unBind": u.third.remove(str(p, "type")); return null;
            case "/api/user/bind":
                if (str(p, "type").equals("mobile_quick")) throw new Refused(2105, "one-click token not accepted");
                if (str(p, "type").endsWith("_code")) {
                    checkCode(p);
                    if (userFor(p) != null) throw new Refused(2103, "already bound to another account");
                    if (str(p, "mobile") != null) u.mobile = str(p, "mobile"); else u.email = str(p, "email");
                } else {
                    u.third.put(str(p, "type"), str(p, "openId"));
                }
                return null;
            case "/api/user/deregister":
                users.values().remove(u);
                tokens.values().removeIf(t -> t == u);
                return null;
            case "/api/user/authInfo": {
                JsonObject o = new JsonObject();
                o.addProperty("isBindMobile", u.mobile != null);
                o.addProperty("isBindHuawei", u.third.containsKey("huawei"));
                o.addProperty("isBindQQ", u.third.containsKey("qq"));
                o.addProperty("isBindWechat", u.third.containsKey("wechat"));
                o.addProperty("isBindXiaomi", u.third.containsKey("xiaomi"));
                o.addProperty("mobile", u.mobile);
                return o;
            }
            case "/api/user/userInfo": return userInfo(u);
            case "/api/user/userStatus": return memberStatus(u);
            case "/api/user/modifyLocalAccount":
                checkCode(p);
                if (userFor(p) != null) throw new Refused(2103, "already bound to another account");
                if (str(p, "mobile") != null) u.mobile = str(p, "mobile"); else u.email = str(p, "email");
                return null;
            case "/api/user/modifyPwd":
                if (u.password == null || !u.password.equals(str(p, "oldPassword"))) throw new Refused(2102, "wrong password");
                u.password = str(p, "newPassword");
                return null;
            case "/api/order/create": {
                JsonArray list = products(str(p, "pid"));
                if (list.size() == 0) throw new Refused(3001, "no such product");
                Order o = new Order("SO" + System.nanoTime(), list.get(0).getAsJsonObject(), u);
                orders.put(o.orderNo, o);
                JsonObject d = new JsonObject();
                d.addProperty("orderNo", o.orderNo);
                d.addProperty("outTradeNo", o.orderNo);
                d.addProperty("payInfo", "orderNo=" + o.orderNo + "&amount=" + o.product.get("price"));
                return d;
            }
            case "/api/order/payQuery": {
                Order o = orders.get(str(p, "orderNo"));
                if (o == null || o.user != u) throw new Refused(3002, "no such order");
                if (!o.paid) throw new Refused(3100, "order not paid");
                return null;
            }
            case "/api/order/records": {
                JsonArray list = new JsonArray();
                for (Order o : orders.values()) {
                    if (o.user != u || !o.paid) continue;
                    JsonObject r = new JsonObject();
                    r.addProperty("orderNo", o.orderNo);
                    r.addProperty("productId", o.product.get("pid").getAsString());
                    r.addProperty("payAmount", o.product.get("price").getAsDouble());
                    r.addProperty("payTime", o.payTime);
                    r.addProperty("validTime", u.validTime);
                    list.add(r);
                }
                return list;
            }
            case "/api/order/aliSubQuery": {
                JsonObject o = new JsonObject();
                o.addProperty("subStatus", "UNSIGN");
                return o;
            }
            case "/api/fun/get": {
                JsonObject o = new JsonObject();
                o.addProperty("residue", residue(u, str(p, "functionId")));
                return o;
            }
            case "/api/fun/consume":
                if (residue(u, str(p, "functionId")) <= 0) throw new Refused(3200, "no uses left");
                u.used.merge(str(p, "functionId"), 1, Integer::sum);
                return null;
        }
        return NOT_FOUND;
    }

    private JsonElement v1(String path, JsonObject p, User me, String base) throws Refused, IOException {
        switch (path) {
            case "/app/checkUpdate": {
                JsonObject o = JsonParser.parseString(resource("account-update.json")).getAsJsonObject();
                // The update check answers that an update exists on every call, whatever the
                // request carries, where a real update check depends on the installed version.
                o.addProperty("isUpdate", 1);
                o.addProperty("updateUrl", base + "/apk/teleprompter.aliyuncs.apk");
                return o;
            }
            case "/code/email":
            case "/code/mobile": return sendCode(p);
            case "/user/resetPsd": {
                p.add("mobile", p.get("account"));
                return v2("/api/user/resetPwd", p, me);
            }
        }
        User u = user(me);
        switch (path) {
            case "/user/bindThird": u.third.put(str(p, "authName"), str(p, "openid")); return null;
            case "/user/bindStatus": return v2("/api/user/authInfo", p, u);
            case "/user/info": return userInfo(u);
            case "/user/memState": return memberStatus(u);
            case "/user/logout": tokens.values().removeIf(t -> t == u); return null;
            case "/user/resetHeadImage": u.avatar = "avatar-" + u.userNo; return userInfo(u);
            case "/user/resetName": u.name = str(p, "account"); return userInfo(u);
            case "/user/updateBindPhone": {
                p.add("mobile", p.get("account"));
                return v2("/api/user/modifyLocalAccount", p, u);
            }
            case "/user/updatePsd": return v2("/api/user/modifyPwd", p, u);
        }
        return NOT_FOUND;
    }

    private JsonElement sendCode(JsonObject p) {
        String code = String.format(Locale.US, "%06d", random.nextInt(1_000_000));
        // No text message or email goes out here, unlike a real verification service: the
        // six-digit code is only stored against the phone or email.
        codes.put(account(p), code);
        return null;
    }

    private void checkCode(JsonObject p) throws Refused {
        String sent = codes.get(account(p));
        if (sent == null || !sent.equals(str(p, "code"))) throw new Refused(2101, "wrong verification code");
        codes.remove(account(p));
    }

    private static String account(JsonObject p) {
        return str(p, "mobile") != null ? str(p, "mobile") : str(p, "email");
    }

    private static User userFor(JsonObject p) {
        String account = account(p);
        for (User u : users.values()) if (account != null && (account.equals(u.mobile) || account.equals(u.email))) return u;
        return null;
    }

    private static User user(User me) throws Refused {
        if (me == null) throw new Refused(1001, "token invalid, log in again");
        return me;
    }

    private User newUser(JsonObject p) {
        User u = new User(String.valueOf(++lastUserNo));
        u.mobile = str(p, "mobile");
        u.email = str(p, "email");
        u.name = "user" + u.userNo;
        users.put(u.userNo, u);
        return u;
    }

    private JsonObject login(User u, boolean register) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, u);
        JsonObject o = new JsonObject();
        o.addProperty("token", token);
        o.addProperty("userNo", u.userNo);
        o.addProperty("userName", u.name);
        o.addProperty("userAvatar", u.avatar);
        o.addProperty("register", register);
        return o;
    }

    private static JsonObject userInfo(User u) {
        JsonObject o = new JsonObject();
        o.addProperty("userNo", u.userNo);
        o.addProperty("userName", u.name);
        o.addProperty("userAvatar", u.avatar);
        o.addProperty("mobile", u.mobile);
        return o;
    }

    private static JsonObject memberStatus(User u) {
        JsonObject o = new JsonObject();
        boolean member = u.validTime != null && (u.validTime.isEmpty() || u.validTime.compareTo(now(0)) > 0);
        o.addProperty("isMember", member);
        o.addProperty("validTime", u.validTime == null ? now(0) : u.validTime);
        o.addProperty("isPMember", false);
        return o;
    }

    /** The uses of a function that the user's paid orders of its products bought, less those taken. */
    private static int residue(User u, String functionId) {
        int bought = 0;
        for (Order o : orders.values()) {
            JsonElement f = o.product.get("functionId");
            if (o.user == u && o.paid && f != null && f.getAsString().equals(functionId)) bought += o.product.get("uses").getAsInt();
        }
        return bought - u.used.getOrDefault(functionId, 0);
    }

    /** The products by id, or without ids the listed ones: all but the function products, which are sold by id. */
    private JsonArray products(String ids) throws Refused {
        JsonArray all;
        try {
            all = JsonParser.parseString(resource("account-products.json")).getAsJsonArray();
        } catch (IOException e) {
            throw new Refused(500, e.toString());
        }
        JsonArray picked = new JsonArray();
        if (ids == null) {
            for (JsonElement e : all) if (!e.getAsJsonObject().has("functionId")) picked.add(e);
            return picked;
        }
        for (String id : ids.split(",")) {
            for (JsonElement e : all) if (e.getAsJsonObject().get("pid").getAsString().equals(id.trim())) picked.add(e);
        }
        return picked;
    }

    /** A code's state; one not logged in with by its deadline has expired. */
    private static int qrState(String code) {
        Integer state = qrCodes.get(code);
        if (state == null || state != 0 && System.currentTimeMillis() >= qrDeadlines.getOrDefault(code, 0L)) return 3203;
        return state;
    }

    /** The device's side of a QR login: each change of the code's state as an event, until logged in (0) or expired (3203). */
    private StubServer.Response qrEvents(String code) {
        return StubServer.Response.stream("text/event-stream", out -> {
            int sent = -1;
            while (sent != 0 && sent != 3203) {
                JsonObject event = new JsonObject();
                synchronized (AccountHost.class) {
                    while (qrState(code) == sent) {
                        try {
                            AccountHost.class.wait(Math.max(1, qrDeadlines.get(code) - System.currentTimeMillis()));
                        } catch (InterruptedException e) {
                            throw new InterruptedIOException();
                        }
                    }
                    sent = qrState(code);
                    event.addProperty("code", sent);
                    event.addProperty("msg", "");
                    if (sent == 0) event.add("data", login(qrUsers.get(code), false));
                }
                out.write(("data: " + Base64.getUrlEncoder().withoutPadding()
                        .encodeToString(event.toString().getBytes(StandardCharsets.UTF_8)) + "\n\n").getBytes(StandardCharsets.UTF_8));
                out.flush();
            }
        });
    }

    private static StubServer.Response apk() throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            // The download is a zip holding only a one-line manifest, not a signed, installable
            // APK.
            zip.putNextEntry(new ZipEntry("AndroidManifest.xml"));
            zip.write("<manifest package=\"com.velbera.teleprompter\"/>".getBytes(StandardCharsets.UTF_8));
        }
        return new StubServer.Response(200, "application/vnd.android.package-archive", out.toByteArray());
    }

    private StubServer.Response answer(int code, String msg, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        if (data != null) o.add("data", data);
        return StubServer.Response.json(gson.toJson(o));
    }

    /** The request's parameters: the decoded JSON of its enData/encData, from the body or the query. */
    private static JsonObject params(StubServer.Request request, String name) {
        String enc = request.query.get(name);
        if (enc == null && request.body.startsWith("{")) {
            JsonElement e = JsonParser.parseString(request.body).getAsJsonObject().get(name);
            enc = e == null ? null : e.getAsString();
        }
        if (enc == null) enc = request.form().get(name);
        if (enc == null) return new JsonObject();
        return JsonParser.parseString(new String(Base64.getUrlDecoder().decode(enc), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    private static String str(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    static String now(int days) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_YEAR, days);
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(c.getTime());
    }

    static String resource(String name) throws IOException {
        try (InputStream in = AccountHost.class.getResourceAsStream("/stubserver/" + name)) {
            return StubServer.read(in);
        }
    }

    private static final class Refused extends Exception {
        final int code;

        Refused(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }
}
