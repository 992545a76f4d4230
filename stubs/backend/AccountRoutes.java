/*
 * The backend stand-in's account paths (see BackendServer): start-up links and the launcher ad,
 * SMS codes, register, login by password or by SMS code, and password reset.
 */
package backend;

import java.util.LinkedHashMap;
import java.util.Map;

final class AccountRoutes {
    private AccountRoutes() {
    }

    static void register(BackendServer server) {
        Store store = server.store;
        server.route("app/v2/initLink", call -> {
            Map<String, Object> links = new LinkedHashMap<>();
            links.put("userAgreementUrl", server.url() + "page/agreement");
            links.put("privacyClauseUrl", server.url() + "page/privacy");
            return links;
        });
        server.route("launchPage/getPage", call -> store.launcherAd);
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
            return session(store, p);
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
