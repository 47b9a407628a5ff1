/*
 * Runs an in-memory HTTP server on a free loopback port; handle strips "/game/api/" and any
 * trailing slash from the path, parses the body as JSON, and answer picks the action by path,
 * replying with status 200 and a code of "0" or "1". Register gives a new user name a userId of
 * the account count plus one; every other path needs an existing account under "userName".
 * sendCode and sendPassWordCode store a random six-digit code under "userName|email", which
 * checkCode and resetPassWord remove when checked but checkPassWordCode leaves in place.
 * userAuth/auth reads the birth date from characters 6 to 14 of idNum, so "110101200001011234"
 * gives 2000-01-01, and sets allow to 1 only from age 18.
 */
package accountserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.Period;
import java.time.format.DateTimeFormatter;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the game's account server, for the tests and the start example: in memory, on a
 * free loopback port, serving the paths that Constant names with replies of the form
 * {"code": "0" or "1", "msg": text, "data": {...}}. A code that it "emails" is printed and kept in
 * the mailbox, by user name and address.
 */
public class AccountServer {
    private static final String ROOT = "/game/api/";

    private static class Account {
        String userId;
        String passWord;
        String email = "";
        String name = "";
        String idCard = "";
        int certification = 1;
        int allow = 0;
        Map<String, JSONObject> zones = new LinkedHashMap<>();
    }

    private final HttpServer server;
    private final Map<String, Account> accounts = new HashMap<>();
    private final Map<String, String> mailbox = new ConcurrentHashMap<>();
    private final Random random = new Random();

    public AccountServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext(ROOT, this::handle);
        server.start();
    }

    /** The serverUrl to give Init. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** The last code mailed to this user at this address, or null. */
    public String mailedCode(String userName, String email) {
        return mailbox.get(userName + "|" + email);
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(ROOT.length()).replaceAll("/$", "");
        JSONObject reply;
        try {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            reply = answer(path, new JSONObject(body));
        } catch (JSONException e) {
            reply = refuse("请求格式错误");
        }
        byte[] bytes = reply.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private JSONObject answer(String path, JSONObject request) throws JSONException {
        String userName = request.optString("userName");
        String email = request.optString("email");
        Account account = accounts.get(userName);
        if (path.equals("user/register")) {
            if (account != null) {
                return refuse("账号已存在");
            }
            account = new Account();
            account.userId = String.valueOf(accounts.size() + 1);
            account.passWord = request.optString("passWord");
            accounts.put(userName, account);
            return ok(new JSONObject().put("userId", account.userId).put("certification", account.certification));
        }
        if (account == null) {
            return refuse("账号不存在");
        }
        switch (path) {
            case "user/login":
                if (!account.passWord.equals(request.optString("passWord"))) {
                    return refuse("密码错误");
                }
                return ok(new JSONObject().put("userId", account.userId).put("zones", new JSONArray(account.zones.values()))
                        .put("certification", account.certification).put("email", account.email)
                        .put("name", account.name).put("idCard", account.idCard).put("allow", account.allow));
            case "player/enterGame": {
                if (!account.userId.equals(request.optString("userId"))) {
                    return refuse("账号不符");
                }
                String zoneId = request.optString("zoneId");
                String playerId = account.userId + "_" + zoneId;
                account.zones.put(zoneId, new JSONObject().put("gameName", request.optString("gameName"))
                        .put("zoneId", zoneId).put("playerId", playerId));
                return ok(new JSONObject().put("token", UUID.randomUUID().toString()).put("playerId", playerId));
            }
            case "userAccount/update":
                if (!account.passWord.equals(request.optString("passWord"))) {
                    return refuse("原密码错误");
                }
                account.passWord = request.optString("newPassWord");
                return ok(new JSONObject());
            case "userAuth/auth": {
                String idNum = request.optString("idNum");
                LocalDate birth;
                try {
                    birth = LocalDate.parse(idNum.substring(6, 14), DateTimeFormatter.BASIC_ISO_DATE);
                } catch (RuntimeException e) {
                    return refuse("身份证号无效");
                }
                account.name = request.optString("name");
                account.idCard = idNum;
                account.certification = 0;
                account.allow = Period.between(birth, LocalDate.now()).getYears() >= 18 ? 1 : 0;
                return ok(new JSONObject().put("status", account.certification).put("allow", account.allow));
            }
            case "userAccount/sendCode":
                return mail(userName, email);
            case "userAccount/checkCode":
                if (!request.optString("code").equals(mailbox.remove(userName + "|" + email))) {
                    return refuse("验证码错误");
                }
                account.email = email;
                return ok(new JSONObject());
            case "userAccount/sendPassWordCode":
                if (!email.equals(account.email)) {
                    return refuse("邮箱与账号绑定的不符");
                }
                return mail(userName, email);
            case "userAccount/checkPassWordCode":
                if (!request.optString("code").equals(mailedCode(userName, email))) {
                    return refuse("验证码错误");
                }
                return ok(new JSONObject());
            case "userAccount/resetPassWord":
                if (!email.equals(account.email) || !request.optString("code").equals(mailbox.remove(userName + "|" + email))) {
                    return refuse("验证码错误");
                }
                account.passWord = request.optString("newPassWord");
                return ok(new JSONObject());
            default:
                return refuse("未知接口:" + path);
        }
    }

    private JSONObject mail(String userName, String email) throws JSONException {
        if (email.isEmpty()) {
            return refuse("邮箱为空");
        }
        String code = String.format("%06d", random.nextInt(1000000));
        mailbox.put(userName + "|" + email, code);
        System.out.println("[account server] mail to " + email + " for " + userName + ": code " + code);
        return ok(new JSONObject());
    }

    private static JSONObject ok(JSONObject data) throws JSONException {
        return new JSONObject().put("code", "0").put("msg", "").put("data", data);
    }

    private static JSONObject refuse(String msg) {
        try {
            return new JSONObject().put("code", "1").put("msg", msg);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
