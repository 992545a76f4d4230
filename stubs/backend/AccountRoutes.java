/*
 * The backend stand-in's account paths (see BackendServer): start-up links and the launcher ad,
 * SMS codes, register, login by password, by SMS code or by a QQ/WeChat account (bound to a phone
 * on first use), the last login type of a device, the profile completed after the first login,
 * password reset, and a banned account's appeal.
 */
package backend;

import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

final class AccountRoutes {
    private AccountRoutes() {
    }

    static void register(BackendServer server) {
        Store store = server.store;
        // Device id -> last login type (0 phone, 1 QQ, 2 WeChat) and account; customerIds whose
        // ban was appealed. QQ/WeChat accounts are bound in Person.bound (boundTo).
        Map<String, Map<String, Object>> lastLogins = new HashMap<>();
        Set<String> appeals = new HashSet<>();
        server.route("app/v2/initLink", call -> {
            Map<String, Object> links = new LinkedHashMap<>();
            links.put("userAgreementUrl", server.url() + "page/agreement");
            links.put("privacyClauseUrl", server.url() + "page/privacy");
            return links;
        });
        server.route("launchPage/getPage", call -> {
            if (store.launcherAd == null) {
                return null;
            }
            JsonObject ad = store.launcherAd.deepCopy();
            ad.addProperty("redirectUrl", server.url() + "page/ad/" + ad.get("id").getAsString());
            return ad;
        });
        BackendServer.Route sendCode = call -> {
            String mobile = call.get("mobile", "");
            if (!mobile.matches("1\\d{10}")) {
                throw new BackendServer.ApiError(10003, "手机号格式错误");
            }
            store.sendCode(mobile);
            return new LinkedHashMap<>();
        };
        server.route("system/sendSmsCode", sendCode);
        server.route("system/sendSmsVoiceCode", sendCode);
        server.route("customer/register", call -> {
            String mobile = call.get("mobile", "");
            store.checkCode(mobile, call.get("code"));
            if (store.byMobile(mobile) != null) {
                throw new BackendServer.ApiError(10004, "该手机号已注册");
            }
            return session(store, store.register(mobile, call.get("password")));
        });
        server.route("customer/login", call -> {
            Store.Person p = store.byMobile(call.get("account"));
            if (p == null || p.password == null || !p.password.equalsIgnoreCase(call.get("password", ""))) {
                throw new BackendServer.ApiError(10005, "账号或密码错误");
            }
            checkNotBanned(p, false);
            lastLogins.put(device(call), lastLogin(p, 0));
            return session(store, p);
        });
        server.route("customer/login/type", call -> {
            // A device nobody logged in on yet: a record of no known type (LastLoginBean's -1).
            Map<String, Object> none = new LinkedHashMap<>();
            none.put("loginType", -1);
            return lastLogins.getOrDefault(device(call), none);
        });
        server.route("customer/v2/third/login", call -> {
            int type = call.getInt("loginType", 0);
            Store.Person p = boundTo(store, THIRD[type % THIRD.length], call.get("account", ""));
            Map<String, Object> login = new LinkedHashMap<>();
            login.put("isBandPhone", p != null);
            if (p != null) {
                checkNotBanned(p, true);
                login.put("result", session(store, p));
                lastLogins.put(device(call), lastLogin(p, type));
            }
            return login;
        });
        server.route("customer/v2/bindMobileOrRegister", call -> {
            String mobile = call.get("bandMobile", "");
            store.checkCode(mobile, call.get("verificationCode"));
            Store.Person p = store.byMobile(mobile);
            if (p == null) {
                p = store.register(mobile, call.get("password"));
                p.nickName = call.get("otherName", p.nickName);
            }
            int type = call.getInt("loginType", 0);
            p.bound.put(THIRD[type % THIRD.length], new String[]{call.get("account", ""), call.get("otherName", "")});
            lastLogins.put(device(call), lastLogin(p, type));
            return session(store, p);
        });
        server.route("customer/updateInfo", call -> {
            Store.Person p = call.me();
            if (!p.customerId.equals(call.get("customerId"))) {
                throw new BackendServer.ApiError(10040, "请先登录");
            }
            String value = call.get("upValue", "");
            switch (call.get("upKey", "")) {
                case "sex":
                    p.sex = "1".equals(value) ? 1 : 2;
                    p.improved = true;
                    break;
                case "nickName":
                    p.nickName = value;
                    break;
                case "share":
                    if (!store.people.containsKey(value) || value.equals(p.customerId)) {
                        throw new BackendServer.ApiError(10006, "邀请码不存在");
                    }
                    p.invitedBy = value;
                    break;
                default:
                    throw new BackendServer.ApiError(10007, "不支持的资料项");
            }
            return new LinkedHashMap<>();
        });
        server.route("app/complaint", call -> {
            Store.Person p = store.person(call.get("customerId"));
            if (!p.banned) {
                throw new BackendServer.ApiError(10031, "该账号未被封禁");
            }
            call.message = appeals.add(p.customerId) ? "申诉已提交，请耐心等待审核" : "申诉已提交过，请勿重复提交";
            return null;
        });
        server.route("customer/loginOrRegister/verificationCode", call -> {
            String mobile = call.get("mobile", "");
            store.checkCode(mobile, call.get("verificationCode"));
            Store.Person p = store.byMobile(mobile);
            Map<String, Object> login = new LinkedHashMap<>();
            login.put("isBandPhone", true);
            login.put("result", session(store, p != null ? p : store.register(mobile, null)));
            return login;
        });
        server.route("customer/resetPassword", call -> {
            String mobile = call.get("mobile", "");
            store.checkCode(mobile, call.get("code"));
            Store.Person p = store.byMobile(mobile);
            if (p == null) {
                throw new BackendServer.ApiError(10001, "用户不存在");
            }
            p.password = call.get("newPassword");
            return session(store, p);
        });
    }

    /** The binding type of each third-party loginType (1 QQ, 2 WeChat, 3 Weibo), as the settings name it. */
    static final String[] THIRD = {"", "qq", "weixin", "weibo"};

    /** Who has the QQ/WeChat/Weibo account openId of type bound (at a sign-in or in the settings), or null. */
    static Store.Person boundTo(Store store, String type, String openId) {
        for (Store.Person p : store.people.values()) {
            String[] b = p.bound.get(type);
            if (b != null && b[0].equals(openId)) {
                return p;
            }
        }
        return null;
    }

    /** A banned account gets no token: code 10030 names it (in "result" for a QQ/WeChat login) for its appeal. */
    private static void checkNotBanned(Store.Person p, boolean third) {
        if (p.banned) {
            Map<String, Object> who = new LinkedHashMap<>();
            who.put("customerId", p.customerId);
            Map<String, Object> data = who;
            if (third) {
                data = new LinkedHashMap<>();
                data.put("isBandPhone", true);
                data.put("result", who);
            }
            throw new BackendServer.ApiError(10030, "该账号已被封禁", data);
        }
    }

    /** The device a request comes from, as the app names it in its headers. */
    private static String device(BackendServer.Call call) {
        return String.valueOf(call.headers.getFirst("x-device-app-id"));
    }

    /** LastLoginBean's fields: who last logged in on a device, and how. */
    private static Map<String, Object> lastLogin(Store.Person p, int loginType) {
        Map<String, Object> last = new LinkedHashMap<>();
        last.put("customerId", Integer.parseInt(p.customerId));
        last.put("loginType", loginType);
        last.put("createTime", System.currentTimeMillis());
        return last;
    }

    /** The login answer (LoginPhoneResultBean, RegisterPostBean, ChangePwdBean): isImprove 0 = profile complete. */
    static Map<String, Object> session(Store store, Store.Person p) {
        Map<String, Object> s = new LinkedHashMap<>();
        s.put("customerId", p.customerId);
        s.put("token", store.login(p));
        s.put("isImprove", p.improved ? "0" : "1");
        s.put("hktc", "1");
        return s;
    }
}
