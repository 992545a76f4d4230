/*
 * The backend stand-in's paths for settings, privacy, teen mode, feedback, invitations (see BackendServer).
 */
package backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class SettingRoutes {
    private SettingRoutes() {
    }

    /** One account's settings kept by this area. */
    static final class Settings {
        /** Tape-chat fee switch: 1 on, 2 off. */
        int tapechat = 2;
        boolean deregistering;
        final List<String> feedback = new ArrayList<>();
    }

    static void register(BackendServer server) {
        Store store = server.store;
        Map<String, Settings> all = new LinkedHashMap<>();
        java.util.function.Function<Store.Person, Settings> of = p -> all.computeIfAbsent(p.customerId, k -> new Settings());

        server.route("customer/im/settings", call -> {
            Map<String, Object> im = new LinkedHashMap<>();
            im.put("tapechatSwitchStatus", of.apply(call.me()).tapechat);
            return im;
        });
        server.route("customer/im/settings/update", call -> {
            int status = call.getInt("tapechatSwitchStatus", 0);
            if (status != 1 && status != 2) {
                throw new BackendServer.ApiError(10006, "参数错误");
            }
            of.apply(call.me()).tapechat = status;
            return new LinkedHashMap<>();
        });

        // Privacy: privateStatus 1 = kept off (switch on), 2 = shown; the rankings' own switches are in GiftRoutes.
        server.route("customer/privateInfo", call -> toggle(call.me(), "giftsSent"));
        server.route("customer/getWatchSetting", call -> status(call.me(), "guardian"));
        server.route("customer/setWatchSetting", call -> toggle(call.me(), "guardian"));
        server.route("customer/v2/customerSetting", call -> {
            Store.Person me = call.me();
            String type = call.get("type", "");
            String onoff = call.get("onoff", "");
            if ("invisible".equals(type)) {
                if ("1".equals(onoff)) {
                    me.hidden.add(type);
                } else {
                    me.hidden.remove(type);
                }
            } else if ("video".equals(type) || "message".equals(type)) {
                // The mine tab's video-online and paid-message switches, shown in the profile.
                if ("video".equals(type)) me.videoOnOff = "1".equals(onoff) ? "1" : "0";
                else me.messageOnOff = "1".equals(onoff) ? "1" : "0";
            } else {
                throw new BackendServer.ApiError(10006, "参数错误");
            }
            return new LinkedHashMap<>();
        });

        // Account security: bound phone and third-party accounts.
        server.route("customer/checkPassword", call -> {
            Store.Person me = call.me();
            if (me.password == null || !me.password.equalsIgnoreCase(call.get("password", ""))) {
                throw new BackendServer.ApiError(10007, "密码错误");
            }
            return new LinkedHashMap<>();
        });
        server.route("customer/mobileBinding", call -> {
            Store.Person me = call.me();
            String mobile = call.get("mobile", "");
            store.checkCode(mobile, call.get("code"));
            Store.Person owner = store.byMobile(mobile);
            if (owner != null && owner != me) {
                throw new BackendServer.ApiError(10008, "该手机号已被绑定");
            }
            me.mobile = mobile;
            if (!call.get("password", "").isEmpty()) {
                me.password = call.get("password");
            }
            return new LinkedHashMap<>();
        });
        server.route("customer/check/checkPhone", call -> {
            String phone = call.get("phone", "");
            if (!phone.equals(call.me().mobile)) {
                throw new BackendServer.ApiError(10009, "手机号与绑定的不一致");
            }
            store.checkCode(phone, call.get("smsCode"));
            call.me().phoneChecked = true;
            return new LinkedHashMap<>();
        });
        // The mine tab's banner asks an anchor (who earns and cashes out) to verify the bound phone
        // until it is verified; a banner that is not a web link names the screen it opens.
        BackendServer.Route findInfo = server.route("customer/v3/findCustomerInfo");
        server.route("customer/v3/findCustomerInfo", call -> {
            @SuppressWarnings("unchecked")
            Map<String, Object> result = (Map<String, Object>) findInfo.handle(call);
            Store.Person p = store.person(call.get("customerId", call.me().customerId));
            if (p == call.me() && "1".equals(p.certification) && p.mobile != null && !p.phoneChecked) {
                Map<String, Object> banner = new LinkedHashMap<>();
                banner.put("type", "2");
                banner.put("title", "验证手机号");
                banner.put("action", "com.melvovia.siyue.ui.mine.activity.AuthPhoneActivity");
                banner.put("imgUrl", server.url() + Store.BANNER_PHONE);
                result.put("banner", new ArrayList<>(List.of(banner)));
            }
            return result;
        });
        // The prompt shown in the first call after a login: a phone to bind (none bound), or the
        // verified phone of an account that has no password yet (bind it now, or bind another).
        server.route("homePage/phoneBindingRemind", call -> {
            Store.Person me = call.me();
            if (me.mobile != null && me.password != null && !me.password.isEmpty()) {
                return null;
            }
            Map<String, Object> remind = new LinkedHashMap<>();
            remind.put("verifiedPhone", me.mobile != null);
            remind.put("phoneBindingMode", 0);
            remind.put("checkPhone", me.mobile);
            remind.put("popupText", me.mobile == null ? "为了您的账号安全，请绑定手机号"
                    : "您的手机号" + me.mobile + "还未设置登录密码，请立即绑定");
            return remind;
        });
        server.route("customer/getAccountBindingInfo", call -> {
            Store.Person me = call.me();
            List<Map<String, Object>> list = new ArrayList<>();
            list.add(binding("mobile", me.mobile != null, me.mobile, me.mobile));
            for (String type : new String[]{"weixin", "qq", "weibo"}) {
                String[] b = me.bound.get(type);
                list.add(binding(type, b != null, b == null ? null : b[0], b == null ? "" : b[1]));
            }
            return list;
        });
        server.route("customer/accountBinding", call -> {
            Store.Person me = call.me();
            String type = call.get("bindingKey", "");
            String openId = call.get("value", "");
            if (openId.isEmpty()) {
                throw new BackendServer.ApiError(10006, "参数错误");
            }
            Store.Person owner = AccountRoutes.boundTo(store, type, openId);
            if (owner != null && owner != me) {
                throw new BackendServer.ApiError(10010, "该账号已绑定其他用户");
            }
            me.bound.put(type, new String[]{openId, call.get("otherName", "")});
            return new LinkedHashMap<>();
        });
        BackendServer.Route unbindCode = call -> {
            Store.Person me = call.me();
            if (me.mobile == null) {
                throw new BackendServer.ApiError(10011, "请先绑定手机号");
            }
            store.sendCode(me.mobile);
            return new LinkedHashMap<>();
        };
        server.route("system/sendSmsCodeForUnbinding", unbindCode);
        server.route("system/sendVoiceCodeForUnbinding", unbindCode);
        server.route("customer/accountUnbinding", call -> {
            Store.Person me = call.me();
            store.checkCode(me.mobile, call.get("smsCode"));
            if (me.bound.remove(call.get("unbindingKey", "")) == null) {
                throw new BackendServer.ApiError(10012, "未绑定该账号");
            }
            return new LinkedHashMap<>();
        });

        // Deregistration and giving up anchor status.
        server.route("customer/riskControl/deregisterStatus", call -> {
            boolean applied = of.apply(call.me()).deregistering;
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("haveAppliedReregistered", applied);
            info.put("showMsg", applied ? "您已申请注销账号，可在此取消" : "");
            return info;
        });
        server.route("customer/riskControl/applyDeregister", call -> {
            of.apply(call.me()).deregistering = true;
            return new LinkedHashMap<>();
        });
        server.route("customer/riskControl/cancelDeregister", call -> {
            Settings s = of.apply(call.me());
            if (!s.deregistering) {
                throw new BackendServer.ApiError(10013, "没有待注销的申请");
            }
            s.deregistering = false;
            return new LinkedHashMap<>();
        });

        server.route("customer/cancelAnchor", call -> {
            Store.Person me = call.me();
            if (!"1".equals(me.certification)) {
                throw new BackendServer.ApiError(10017, "您还不是聊主");
            }
            me.certification = "";
            call.message = "已取消聊主身份";
            return new LinkedHashMap<>();
        });

        // Teen mode: a 4-digit password turns it on and off; a code sent to the bound phone also turns it off.
        server.route("juvenile/turnOn", call -> {
            Store.Person me = call.me();
            String password = call.get("password", "");
            if (!password.matches("\\d{4}")) {
                throw new BackendServer.ApiError(10014, "请输入4位数字密码");
            }
            me.teenMode = 1;
            me.teenPassword = password;
            return new LinkedHashMap<>();
        });
        server.route("juvenile/turnOff", call -> {
            Store.Person me = call.me();
            if (me.teenMode != 1 || !call.get("password", "").equals(me.teenPassword)) {
                throw new BackendServer.ApiError(10015, "密码错误");
            }
            me.teenMode = 0;
            return new LinkedHashMap<>();
        });
        BackendServer.Route teenCode = call -> {
            if (!call.get("mobile", "").equals(call.me().mobile)) {
                throw new BackendServer.ApiError(10009, "手机号与绑定的不一致");
            }
            store.sendCode(call.me().mobile);
            return new LinkedHashMap<>();
        };
        server.route("juvenile/sendSmsCode", teenCode);
        server.route("juvenile/sendVoiceCode", teenCode);
        server.route("juvenile/forgetPassword", call -> {
            Store.Person me = call.me();
            if (!call.get("mobile", "").equals(me.mobile)) {
                throw new BackendServer.ApiError(10009, "手机号与绑定的不一致");
            }
            store.checkCode(me.mobile, call.get("smsCode"));
            me.teenMode = 0;
            return new LinkedHashMap<>();
        });

        server.route("customer/feedback", call -> {
            String content = call.get("content", "").trim();
            if (content.length() < 10) {
                throw new BackendServer.ApiError(10016, "反馈内容不能少于10个字");
            }
            of.apply(call.me()).feedback.add(content);
            return new LinkedHashMap<>();
        });

        // Invitations: who signed up with whose invite code (Person.invitedBy).
        server.route("app/getShareCode", call -> {
            Map<String, Object> share = new LinkedHashMap<>();
            share.put("url", server.url() + "page/share?code=" + call.me().customerId);
            share.put("text", call.me().nickName + "邀请你来思月");
            return share;
        });
        server.route("app/getMyInvitedData", call -> {
            Store.Person me = call.me();
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("photo", me.photo);
            data.put("reward", "0");
            data.put("number", String.valueOf(invited(store, me).size()));
            return data;
        });
        server.route("app/getMyInvitedList", call -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Store.Person p : invited(store, call.me())) {
                Map<String, Object> person = new LinkedHashMap<>();
                person.put("customerId", p.customerId);
                person.put("photo", p.photo);
                person.put("nickName", p.nickName);
                person.put("no", p.customerId);
                list.add(person);
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("number", String.valueOf(list.size()));
            data.put("myInvitedList", list);
            return data;
        });
        server.route("app/getLatestReward", call -> {
            List<String> latest = new ArrayList<>();
            for (Store.Person p : store.people.values()) {
                if (p.invitedBy != null && store.people.containsKey(p.invitedBy)) {
                    latest.add(0, store.people.get(p.invitedBy).nickName + " 邀请了 " + p.nickName);
                }
            }
            return latest;
        });

        // Invitation rankings: people invited in the period (day, week, month, all), most first. No
        // invite earns money here, so the reward rankings are empty.
        long day = 24L * 3600 * 1000;
        String[] periods = {"Day", "Week", "Month", "All"};
        long[] spans = {day, 7 * day, 30 * day, Long.MAX_VALUE};
        for (int i = 0; i < periods.length; i++) {
            long span = spans[i];
            server.route("ranking/getShare" + periods[i] + "NumberList", call -> {
                Store.Person me = call.me();
                long since = span == Long.MAX_VALUE ? Long.MIN_VALUE : System.currentTimeMillis() - span;
                Map<String, Integer> counts = new LinkedHashMap<>();
                for (Store.Person p : store.people.values()) {
                    if (p.invitedBy != null && store.people.containsKey(p.invitedBy) && p.registeredAt >= since) {
                        counts.merge(p.invitedBy, 1, Integer::sum);
                    }
                }
                List<Map.Entry<String, Integer>> order = new ArrayList<>(counts.entrySet());
                order.sort((a, b) -> b.getValue() - a.getValue());
                List<Map<String, Object>> list = new ArrayList<>();
                String mine = "未上榜";
                for (Map.Entry<String, Integer> e : order) {
                    Map<String, Object> row = new LinkedHashMap<>();
                    row.put("customerId", e.getKey());
                    row.put("photo", store.people.get(e.getKey()).photo);
                    row.put("shareNumber", String.valueOf(e.getValue()));
                    list.add(row);
                    if (e.getKey().equals(me.customerId)) {
                        mine = String.valueOf(list.size());
                    }
                }
                Map<String, Object> rank = new LinkedHashMap<>();
                rank.put("myRanking", mine);
                rank.put("shareNumberRankingItemList", list);
                return rank;
            });
            server.route("ranking/getShare" + periods[i] + "RewardList", call -> {
                call.me();
                Map<String, Object> rank = new LinkedHashMap<>();
                rank.put("myRanking", "未上榜");
                rank.put("shareRewardRankingItemList", new ArrayList<>());
                return rank;
            });
        }

        // Promo posters and quotes: the caller's share link goes with them; each person's shares of a quote are counted (shareCount).
        server.route("spread/poster/v2/list", call -> {
            List<Map<String, Object>> images = new ArrayList<>();
            for (int i = 1; i <= 3; i++) {
                Map<String, Object> image = new LinkedHashMap<>();
                image.put("posterImageUrl", server.url() + "oss/poster.png");
                images.add(image);
            }
            Map<String, Object> posters = new LinkedHashMap<>();
            posters.put("posterImageItemList", images);
            posters.put("shareUrl", server.url() + "page/share?code=" + call.me().customerId);
            return posters;
        });
        String[] quotes = {"遇见你，是最美的意外", "愿有人陪你颠沛流离", "温柔半两，从容一生", "心有山海，静而不争"};
        Map<String, Integer> quoteShares = new LinkedHashMap<>();
        server.route("spread/quotes/list", call -> {
            Store.Person me = call.me();
            int size = Math.max(1, call.getInt("pageSize", 10));
            int from = (Math.max(1, call.getInt("pageNum", 1)) - 1) * size;
            List<Map<String, Object>> items = new ArrayList<>();
            for (int i = from; i < Math.min(quotes.length, from + size); i++) {
                Map<String, Object> quote = new LinkedHashMap<>();
                quote.put("id", i + 1);
                quote.put("quotesContent", quotes[i]);
                quote.put("quotesImageUrlOne", server.url() + "oss/quote.png");
                quote.put("quotesImageUrlTwo", server.url() + "oss/quote.png");
                quote.put("shareCount", quoteShares.getOrDefault(me.customerId + "/" + (i + 1), 0));
                items.add(quote);
            }
            Map<String, Object> page = new LinkedHashMap<>();
            page.put("quotesItemList", items);
            page.put("hkNickName", me.nickName);
            page.put("hkPhoto", me.photo);
            page.put("shareUrl", server.url() + "page/share?code=" + me.customerId);
            return page;
        });
        server.route("spread/quotes/share/success", call -> {
            quoteShares.merge(call.me().customerId + "/" + call.getInt("spreadQuotesId", 0), 1, Integer::sum);
            return new LinkedHashMap<>();
        });
    }

    /** The people who signed up with p's invite code, in sign-up order. */
    private static List<Store.Person> invited(Store store, Store.Person p) {
        List<Store.Person> list = new ArrayList<>();
        for (Store.Person other : store.people.values()) {
            if (p.customerId.equals(other.invitedBy)) {
                list.add(other);
            }
        }
        return list;
    }

    private static Map<String, Object> status(Store.Person p, String what) {
        Map<String, Object> s = new LinkedHashMap<>();
        s.put("privateStatus", p.hidden.contains(what) ? 1 : 2);
        return s;
    }

    private static Map<String, Object> toggle(Store.Person p, String what) {
        if (!p.hidden.remove(what)) {
            p.hidden.add(what);
        }
        return status(p, what);
    }

    private static Map<String, Object> binding(String type, boolean bound, String id, String name) {
        Map<String, Object> b = new LinkedHashMap<>();
        b.put("accountType", type);
        b.put("isBinding", bound ? "1" : "0");
        b.put("otherId", id);
        b.put("otherName", name);
        return b;
    }
}
