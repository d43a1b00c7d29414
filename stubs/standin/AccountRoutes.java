/*
 * Stand-in for the maker's sign-in server (the app's AccountService and SocialService paths).
 * Accounts registered through the app live in memory only. A login gives an access token that
 * lasts TOKEN_DAYS; accountOf(token) gives its account, which the billing routes read through
 * StandInServer.Request.userId(). Nothing is ever paid here, so a user comes back without an
 * expiredTime (the paid-until time the app reads as purchased) and the app shows it as not purchased.
 */
package standin;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

class AccountRoutes {
    static final long TOKEN_DAYS = 7;
    private static final String[] DEVICE_FIELDS = {"deviceId", "phoneModel", "manufacturer", "osName", "osVersion",
            "platform", "appVersionName", "appVersionCode"};

    static class Account {
        String account;
        String password;
        String nickname;
        final Map<String, Map<String, Object>> devices = new LinkedHashMap<>();
        final Map<String, Map<String, Object>> social = new LinkedHashMap<>();
    }

    static class Session {
        String account;
        String deviceId;
        long expiresAt;
    }

    static final Map<String, Account> ACCOUNTS = new ConcurrentHashMap<>();
    static final Map<String, Session> SESSIONS = new ConcurrentHashMap<>();

    static void register(StandInServer s) {
        s.route("account/register", AccountRoutes::registerAccount);
        s.route("account/login", AccountRoutes::login);
        s.route("account/wxlogin", r -> StandInServer.fail(403, "微信授权无效"));
        s.route("account/forget", r -> ACCOUNTS.containsKey(String.valueOf(r.param("account")))
                ? StandInServer.reply(200, "重置密码申请已提交，请留意通知", null)
                : StandInServer.fail(404, "账号不存在"));
        s.route("account/info", r -> signedIn(r, (a, t) -> StandInServer.ok(user(a, t))));
        s.route("account/nickname", r -> signedIn(r, (a, t) -> {
            String nickname = r.param("nickname");
            if (nickname == null || nickname.trim().isEmpty()) {
                return StandInServer.fail(400, "昵称不能为空");
            }
            a.nickname = nickname.trim();
            return StandInServer.ok(user(a, t));
        }));
        s.route("account/password", r -> signedIn(r, (a, t) -> {
            if (!a.password.equals(r.param("oldPassword"))) {
                return StandInServer.fail(403, "原密码错误");
            }
            if (r.param("newPassword") == null || r.param("newPassword").length() < 6) {
                return StandInServer.fail(400, "新密码至少6位");
            }
            a.password = r.param("newPassword");
            return StandInServer.ok("ok");
        }));
        s.route("account/delete", r -> signedIn(r, (a, t) -> {
            if (!a.password.equals(r.param("password"))) {
                return StandInServer.fail(403, "密码错误");
            }
            ACCOUNTS.remove(a.account);
            endSessions(a.account, null);
            return StandInServer.ok("ok");
        }));
        s.route("account/logout", r -> {
            String token = r.token();
            if (token != null) {
                SESSIONS.remove(token);
            }
            return StandInServer.ok("ok");
        });
        s.route("device/list", r -> signedIn(r, (a, t) -> {
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("deviceList", new ArrayList<>(a.devices.values()));
            return StandInServer.ok(data);
        }));
        s.route("device/kickout", r -> signedIn(r, (a, t) -> {
            String deviceId = r.param("deviceId");
            if (deviceId == null || !a.devices.containsKey(deviceId)) {
                return StandInServer.fail(404, "设备不存在");
            }
            if (deviceId.equals(SESSIONS.get(t).deviceId)) {
                return StandInServer.fail(400, "不能移除当前设备");
            }
            a.devices.remove(deviceId);
            endSessions(a.account, deviceId);
            return StandInServer.ok("ok");
        }));
        s.route("social/list", r -> signedIn(r, (a, t) -> {
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("accounts", new ArrayList<>(a.social.values()));
            return StandInServer.ok(data);
        }));
        s.route("social/bind", r -> signedIn(r, (a, t) -> {
            String openId = r.param("openId");
            if (openId == null || openId.isEmpty()) {
                return StandInServer.fail(400, "缺少授权信息");
            }
            Map<String, Object> bound = new LinkedHashMap<>();
            bound.put("accountId", a.social.size() + 1);
            bound.put("platform", "wechat");
            bound.put("openId", openId);
            bound.put("nickname", "微信用户");
            a.social.put("wechat", bound);
            return StandInServer.ok(bound);
        }));
    }

    /** The account signed in with this token, or null when the token is unknown or expired. */
    static String accountOf(String token) {
        Session session = token == null ? null : SESSIONS.get(token);
        if (session != null && session.expiresAt < System.currentTimeMillis()) {
            SESSIONS.remove(token);
            session = null;
        }
        return session == null ? null : session.account;
    }

    private interface SignedIn {
        Map<String, Object> handle(Account account, String token) throws Exception;
    }

    /** Runs the route for the token's account; 401 when the sign-in is no longer valid. */
    private static Map<String, Object> signedIn(StandInServer.Request r, SignedIn route) throws Exception {
        String name = accountOf(r.token());
        Account account = name == null ? null : ACCOUNTS.get(name);
        if (account == null) {
            return StandInServer.fail(401, "登录已过期，请重新登录");
        }
        synchronized (account) {
            return route.handle(account, r.token());
        }
    }

    private static Map<String, Object> registerAccount(StandInServer.Request r) {
        String name = r.param("account");
        String password = r.param("password");
        if (name == null || name.trim().isEmpty() || password == null || password.length() < 6) {
            return StandInServer.fail(400, "账号或密码不符合要求");
        }
        Account a = new Account();
        a.account = name.trim();
        a.password = password;
        a.nickname = a.account;
        if (ACCOUNTS.putIfAbsent(a.account, a) != null) {
            return StandInServer.fail(409, "账号已存在");
        }
        return StandInServer.reply(200, "注册成功", null);
    }

    private static Map<String, Object> login(StandInServer.Request r) {
        Account a = ACCOUNTS.get(String.valueOf(r.param("account")));
        if (a == null || !a.password.equals(r.param("password"))) {
            return StandInServer.fail(403, "账号或密码错误");
        }
        Session session = new Session();
        session.account = a.account;
        session.deviceId = r.param("deviceId") != null ? r.param("deviceId") : UUID.randomUUID().toString();
        session.expiresAt = System.currentTimeMillis() + TOKEN_DAYS * 24 * 3600 * 1000;
        String token = UUID.randomUUID().toString().replace("-", "");
        SESSIONS.put(token, session);
        Map<String, Object> device = new LinkedHashMap<>();
        for (String field : DEVICE_FIELDS) {
            device.put(field, r.param(field));
        }
        device.put("deviceId", session.deviceId);
        device.put("userId", a.account);
        device.put("serverTime", iso(new Date()));
        synchronized (a) {
            a.devices.put(session.deviceId, device);
        }
        return StandInServer.reply(200, "登录成功", user(a, token));
    }

    /** Ends the account's sign-ins: all of them, or those of one device. */
    private static void endSessions(String account, String deviceId) {
        SESSIONS.values().removeIf(v -> v.account.equals(account) && (deviceId == null || deviceId.equals(v.deviceId)));
    }

    private static Map<String, Object> user(Account a, String token) {
        Map<String, Object> u = new LinkedHashMap<>();
        u.put("account", a.account);
        u.put("nickname", a.nickname);
        u.put("accessToken", token);
        u.put("refreshToken", UUID.randomUUID().toString().replace("-", ""));
        u.put("passwordStatus", 0);
        return u;
    }

    static String iso(Date date) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        return f.format(date);
    }
}
