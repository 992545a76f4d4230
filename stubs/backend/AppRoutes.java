/*
 * The backend stand-in's start-up paths (see BackendServer): the newest version, the init and chat
 * configuration, the gift catalogue and counts, background music, and the caller's profile, VIP and
 * teen-mode state.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class AppRoutes {
    private AppRoutes() {
    }

    static void register(BackendServer server) {
        Store store = server.store;
        server.route("app/v2/upgrade", call -> {
            JsonObject app = store.app.deepCopy();
            app.addProperty("apkUrl", server.url() + app.get("apkUrl").getAsString());
            return app;
        });
        // The domain settings file the start reads: the API's prefix is this server's own address.
        server.route("system/domain.json", call -> {
            JsonObject domain = new JsonObject();
            domain.addProperty("shellHttpApiPrefix", server.url().substring(0, server.url().length() - 1));
            return domain.toString().getBytes(java.nio.charset.StandardCharsets.UTF_8);
        });
        server.route("chat/config", call -> store.chat);
        server.route("app/v4/init", call -> {
            Map<String, Object> init = new LinkedHashMap<>();
            init.put("userAgreementUrl", server.url() + "page/agreement");
            init.put("privacyClauseUrl", server.url() + "page/privacy");
            init.put("checkLocationTime", 60);
            return init;
        });
        server.route("app/getGifts", call -> store.gifts);
        server.route("gift/list/gift/number", call -> {
            JsonObject list = new JsonObject();
            list.add("giftNumberList", store.giftNumbers);
            JsonObject config = new JsonObject();
            config.add("giftNumberConfig", list);
            return config;
        });
        server.route("dynamic/background", call -> {
            JsonArray list = new JsonArray();
            for (JsonElement m : store.music) {
                if (m.getAsJsonObject().get("musicType").getAsString().equals(call.get("musicType", ""))) {
                    list.add(m);
                }
            }
            JsonObject music = new JsonObject();
            music.add("backgroundMusicList", list);
            return music;
        });
        // The classroom's lessons, a page at a time; each lesson's page is under the backend's host.
        server.route("spread/list/classroom", call -> {
            int size = Math.max(1, call.getInt("pageSize", 20));
            int from = (Math.max(1, call.getInt("pageNum", 1)) - 1) * size;
            List<JsonObject> lessons = new ArrayList<>();
            for (int i = from; i < Math.min(from + size, store.classroom.size()); i++) {
                JsonObject lesson = store.classroom.get(i).getAsJsonObject().deepCopy();
                lesson.addProperty("contentDetailUrl", server.url() + lesson.get("contentDetailUrl").getAsString());
                lessons.add(lesson);
            }
            Map<String, Object> rooms = new LinkedHashMap<>();
            rooms.put("spreadClassroomItemList", lessons);
            return rooms;
        });
        server.route("customer/anchor/realVerifiedValid", call -> {
            call.me();
            return new LinkedHashMap<>();
        });
        server.route("juvenile/status", call -> {
            Map<String, Object> teen = new LinkedHashMap<>();
            teen.put("status", call.me().teenMode);
            return teen;
        });
        server.route("vip/my", call -> {
            Store.Person me = call.me();
            Map<String, Object> vip = new LinkedHashMap<>();
            vip.put("vipStatus", WalletRoutes.vipStatus(me));
            vip.put("vipGrade", WalletRoutes.vipGrade(me));
            vip.put("nickName", me.nickName);
            vip.put("photo", me.photo);
            return vip;
        });
        server.route("customer/v3/findCustomerInfo", call -> {
            Store.Person p = store.person(call.get("customerId", call.me().customerId));
            Map<String, Object> result = new LinkedHashMap<>();
            result.put("customerInfo", customerInfo(store, p));
            result.put("sex", String.valueOf(p.sex));
            Map<String, Object> account = new LinkedHashMap<>();
            account.put("rechargeBal", p.heartCoins);
            account.put("gainsBal", WalletRoutes.gains(store, p));
            account.put("notes", p.notes);
            result.put("account", account);
            Map<String, Object> help = new LinkedHashMap<>();
            for (String page : new String[]{"userGuideUrl", "userGuideBoyUrl", "userGuideGirlUrl", "commonProblemUrl", "platFromRuleUrl"}) {
                help.put(page, server.url() + "page/help/" + page);
            }
            result.put("customerCenterHtmlPropertiesItem", help);
            result.put("editNickName", true);
            result.put("vipStatus", WalletRoutes.vipStatus(p));
            result.put("vipGrade", WalletRoutes.vipGrade(p));
            return result;
        });
    }

    /** A person as CustomerInfoBean: the profile, and the follow counts computed from the relations. */
    static Map<String, Object> customerInfo(Store store, Store.Person p) {
        int fans = 0;
        for (Store.Person other : store.people.values()) {
            if (other.follows.contains(p.customerId)) {
                fans++;
            }
        }
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("customerId", p.customerId);
        info.put("nickName", p.nickName);
        info.put("sex", String.valueOf(p.sex));
        info.put("photo", p.photo);
        info.put("birthday", p.birthday);
        info.put("city", p.city);
        info.put("job", p.job);
        info.put("signature", p.signature);
        info.put("attentionCnt", String.valueOf(p.follows.size()));
        info.put("fansCnt", String.valueOf(fans));
        info.put("todayAccess", String.valueOf(p.visitors.size()));
        info.put("privateStatus", p.hidden.contains("giftsSent") ? 1 : 2);
        info.put("giftPrivateStatus", p.hidden.contains("giftRank") ? 1 : 2);
        info.put("wealthPrivateStatus", p.hidden.contains("wealthRank") ? 1 : 2);
        info.put("watchPrivateStatus", p.hidden.contains("guardRank") ? 1 : 2);
        info.put("consumptionPrivateStatus", p.hidden.contains("consumptionRank") ? 1 : 2);
        info.put("nickNameNew", p.nickName);
        info.put("photoNew", p.photo);
        info.put("album", p.album.isEmpty() ? null : String.join(",", p.album));
        info.put("albumNew", p.album.isEmpty() ? null : String.join(",", p.album));
        info.put("chatTheme", p.chatTheme);
        info.put("certification", p.certification);
        info.put("videoCollectFees", p.videoCollectFees);
        info.put("videoOnOff", p.videoOnOff);
        info.put("messageOnOff", p.messageOnOff);
        info.put("vipStatus", WalletRoutes.vipStatus(p));
        info.put("vipGrade", WalletRoutes.vipGrade(p));
        return info;
    }
}
