/*
 * The backend stand-in's paths for follows, blacklists, remarks, reports, visitors, home lists, people to follow, search and profiles of people (see BackendServer).
 */
package backend;

import java.time.LocalDate;
import java.time.Period;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class PeopleRoutes {
    private PeopleRoutes() {
    }

    static void register(BackendServer server) {
        Store store = server.store;
        // Who pinned themselves to the top of the active list, latest first.
        List<String> pinned = new ArrayList<>();
        // Reports made: reporter, target, reason, content.
        List<Map<String, Object>> reports = new ArrayList<>();
        for (String type : new String[]{"recommend", "active", "new", "follow"}) {
            server.route("homePage/v5/getHome/" + type, call -> home(store, call, type, pinned));
        }
        server.route("app/setTop", call -> {
            String me = call.me().customerId;
            if (!pinned.remove(me)) {
                pinned.add(0, me);
            }
            call.message = pinned.contains(me) ? "置顶成功" : "已取消置顶";
            return new LinkedHashMap<>();
        });
        server.route("homePage/customerHomePermissionDto/v2", call -> {
            Map<String, Object> permission = new LinkedHashMap<>();
            permission.put("ableToStick", "1".equals(call.me().certification));
            return permission;
        });
        server.route("customer/addFollow", call -> {
            relate(store, call).follows.add(call.get("targetCustomerId"));
            return null;
        });
        server.route("customer/cancelFollow", call -> {
            relate(store, call).follows.remove(call.get("targetCustomerId"));
            return null;
        });
        server.route("customer/addBlackList", call -> {
            Store.Person me = relate(store, call);
            me.blacklist.add(call.get("targetCustomerId"));
            me.follows.remove(call.get("targetCustomerId"));
            return null;
        });
        server.route("customer/cancelBlackList", call -> {
            relate(store, call).blacklist.remove(call.get("targetCustomerId"));
            return null;
        });
        server.route("remark/saveCustomerRemark", call -> {
            String target = store.person(call.get("markCustomerId")).customerId;
            Map<String, Object> mark = new LinkedHashMap<>();
            mark.put("remark", call.get("remark", ""));
            // A person keeps at most 100 remarks: a new one beyond that is refused with the flag.
            if (call.me().remarks.size() >= 100 && !call.me().remarks.containsKey(target)) {
                mark.put("upperLimitFlag", 1);
                return mark;
            }
            if (call.get("remark", "").isEmpty()) {
                call.me().remarks.remove(target);
            } else {
                call.me().remarks.put(target, call.get("remark"));
                call.me().remarkedAt.put(target, System.currentTimeMillis());
            }
            return mark;
        });
        server.route("app/v7/other/getCustomerHome", call -> profile(store, call.me(), store.person(call.get("targetCustomerId"))));
        server.route("app/getOtherShareCode", call -> {
            Map<String, Object> share = new LinkedHashMap<>();
            share.put("url", server.url() + "page/share?customerId=" + store.person(call.get("customerId")).customerId + "&from=" + call.me().customerId);
            return share;
        });
        server.route("gift/list/receive", call -> giftList(store, store.person(call.get("customerId")).customerId, false));
        server.route("gift/list/send", call -> giftList(store, store.person(call.get("customerId")).customerId, true));
        // The banners of the lists and pages: a native screen by class name, with its extras.
        List<Map<String, Object>> banners = new ArrayList<>();
        Map<String, Object> banner = new LinkedHashMap<>();
        banner.put("redirectType", 3);
        banner.put("redirectUrl", "com.melvovia.siyue.ui.main.activity.MainListActivity");
        banner.put("title", "新晋主播");
        banner.put("param", "[{\"key\":\"type\",\"value\":\"1\"},{\"key\":\"title\",\"value\":\"新晋主播\"}]");
        banner.put("imgUrl", server.url() + Store.BANNER);
        banners.add(banner);
        for (String place : new String[]{"homePage", "receiveGift", "sendGift", "fans", "visit", "access"}) {
            server.route("banner/" + place, call -> Map.of("list", banners));
        }
        // The trend tab's row of entries: the themed list, the music wall, the audio trends, the reward hall (as in
        // TrendFragment.bannerJson), people to follow, the list of users by sex, and a web page.
        List<Map<String, Object>> entries = new ArrayList<>(banners);
        entries.add(Map.of("redirectType", 3, "redirectUrl", "com.melvovia.siyue.ui.main.activity.HkWallActivity", "title", "音乐墙"));
        entries.add(Map.of("redirectType", 3, "redirectUrl", "com.melvovia.siyue.ui.trend.activity.AudioDynamicActivity", "title", "思月语音"));
        entries.add(Map.of("redirectType", 3, "redirectUrl", "com.melvovia.siyue.ui.reward.activity.RewardhallActivity", "title", "悬赏大厅"));
        entries.add(Map.of("redirectType", 3, "redirectUrl", "com.melvovia.siyue.ui.main.activity.RecRandomActivity", "title", "推荐关注"));
        entries.add(Map.of("redirectType", 3, "redirectUrl", "com.melvovia.siyue.ui.main.activity.CustomerListActivity", "title", "找朋友"));
        Map<String, Object> web = new LinkedHashMap<>(Map.of("redirectType", 2, "title", "活动"));
        entries.add(web);
        server.route("banner/v4/home/recommend", call -> {
            web.put("redirectUrl", server.url() + "page/event");
            return Map.of("list", entries);
        });
        // People to follow: those not followed yet, newest first; areaType 1 those of my city, any other everyone.
        server.route("app/getRandomCustomer/v3", call -> {
            Store.Person me = call.me();
            List<Store.Person> list = new ArrayList<>();
            for (Store.Person p : store.people.values()) {
                if (visible(me, p) && !me.follows.contains(p.customerId)
                        && (call.getInt("areaType", 1) != 1 || me.city != null && inCity(p, me.city))) {
                    list.add(p);
                }
            }
            list.sort(Comparator.comparingInt(p -> -Integer.parseInt(p.customerId)));
            return page(me, list, call.getInt("page", 1), call.getInt("pageSize", 12), List.of());
        });
        server.route("customer/addBatchFollow", call -> {
            Store.Person me = call.me();
            for (String id : call.get("targetCustomerIds", "").split(",")) {
                if (!id.isBlank() && store.person(id.trim()) != me) {
                    me.follows.add(store.person(id.trim()).customerId);
                }
            }
            return null;
        });
        server.route("homePage/anchorSpecial", call -> {
            Store.Person me = call.me();
            List<Store.Person> list = new ArrayList<>();
            for (Store.Person p : store.people.values()) {
                if (visible(me, p) && "1".equals(p.certification)) {
                    list.add(p);
                }
            }
            // Type 1 is the newest anchors, any other the most followed.
            list.sort(call.getInt("anchorSpecialType", 1) == 1 ? Comparator.comparingInt(p -> -Integer.parseInt(p.customerId))
                    : Comparator.comparingInt(p -> -fans(store, p)));
            return page(me, list, call.getInt("page", 1), call.getInt("pageSize", 20), List.of());
        });
        server.route("customer/v2/searchFriendsByKeywords", call -> {
            String words = call.get("keywords", "").trim();
            if (words.isEmpty()) {
                throw new BackendServer.ApiError(10023, "请输入搜索内容");
            }
            return found(store, call, p -> p.customerId.equals(words) || p.nickName != null && p.nickName.contains(words));
        });
        server.route("customer/searchFriendsBySelect", call -> found(store, call,
                p -> sexMatches(call.get("sex"), p) && (call.get("city", "").isEmpty() || inCity(p, call.get("city")))));
        server.route("homePage/v2/sameCity/customer", call -> {
            Store.Person me = call.me();
            String city = call.get("city", me.city == null ? "" : me.city);
            // A whole province (全省) comes with an empty city; with neither, my own city.
            String province = call.get("city", "").isEmpty() ? call.get("province", "") : "";
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Store.Person p : store.people.values()) {
                if (visible(me, p) && (province.isEmpty() ? inCity(p, city) : inProvince(p, province)) && sexMatches(call.get("sex"), p)) {
                    Map<String, Object> row = row(me, p);
                    row.put("sex", String.valueOf(p.sex));
                    row.put("age", String.valueOf(listedAge(p.birthday)));
                    row.put("city", p.city);
                    rows.add(row);
                }
            }
            int size = Math.max(1, call.getInt("pageSize", 20));
            int from = Math.min(rows.size(), (Math.max(1, call.getInt("page", 1)) - 1) * size);
            Map<String, Object> same = new LinkedHashMap<>();
            same.put("customerSameCityVOList", rows.subList(from, Math.min(rows.size(), from + size)));
            same.put("customerPromoteList", List.of());
            return same;
        });
        server.route("homePage/pageview/add", call -> new LinkedHashMap<>());
        server.route("customer/accusationConfig", call -> {
            Map<String, Object> config = new LinkedHashMap<>();
            config.put("accusationTypeText", List.of("色情低俗", "骚扰谩骂", "诈骗", "广告", "其他"));
            return config;
        });
        server.route("customer/v2/doAccusation", call -> {
            Store.Person me = call.me();
            Store.Person target = store.person(call.get("targetId"));
            if (call.get("accusationType", "").isEmpty()) {
                throw new BackendServer.ApiError(10020, "请选择举报原因");
            }
            Map<String, Object> report = new LinkedHashMap<>();
            report.put("from", me.customerId);
            report.put("target", target.customerId);
            report.put("accusationType", call.get("accusationType"));
            report.put("content", call.get("content", ""));
            reports.add(report);
            if ("1".equals(call.get("addToBlack"))) {
                me.blacklist.add(target.customerId);
                me.follows.remove(target.customerId);
            }
            return null;
        });
    }

    /** The caller; the target the request names must exist and be someone else. */
    private static Store.Person relate(Store store, BackendServer.Call call) {
        Store.Person me = call.me();
        Store.Person target = store.person(call.get("targetCustomerId"));
        if (target == me) {
            throw new BackendServer.ApiError(10021, "不能对自己操作");
        }
        return me;
    }

    /** Neither has blocked the other. */
    static boolean visible(Store.Person me, Store.Person p) {
        return p != me && !me.blacklist.contains(p.customerId) && !p.blacklist.contains(me.customerId)
                && !p.hidden.contains("invisible");
    }

    static int age(String birthday) {
        try {
            return Period.between(LocalDate.parse(birthday), LocalDate.now()).getYears();
        } catch (RuntimeException e) {
            return -1;
        }
    }

    /** The age a person's row shows: 18 at least, also for no birthday. */
    static int listedAge(String birthday) {
        return Math.max(age(birthday), 18);
    }

    /** Whether p lives in city; either may be a bare city or the profile editor's "province city" (浙江 杭州), with or without 市 (a location fix's 宁波市). */
    static boolean inCity(Store.Person p, String city) {
        return p.city != null && bare(p.city.substring(p.city.lastIndexOf(' ') + 1)).equals(bare(city.substring(city.lastIndexOf(' ') + 1)));
    }

    /** Whether p lives in province (a whole province picked): the seeds name it, the editor's "province city" starts with it; 省 is left out (浙江省). */
    static boolean inProvince(Store.Person p, String province) {
        return bare(province).equals(bare(p.province)) || p.city != null && p.city.startsWith(bare(province) + " ");
    }

    /** A place name without its trailing 市 or 省. */
    static String bare(String place) {
        return place == null ? null : place.replaceFirst("[市省]$", "");
    }

    /** Sex as the lists' filters send it: "1" male, "0" female, anything else both. */
    static boolean sexMatches(String sex, Store.Person p) {
        return "1".equals(sex) ? p.sex == 1 : "0".equals(sex) ? p.sex == 2 : true;
    }

    /** One page of a home list (HomeListBean), filtered by the request and ordered by the list's kind. */
    private static Object home(Store store, BackendServer.Call call, String type, List<String> pinned) {
        Store.Person me = call.me();
        String city = call.get("city", "");
        String province = call.get("province", "");
        String country = call.get("country", "中国");
        int minAge = call.getInt("startAge", 18);
        int maxAge = call.getInt("endAge", 200);
        List<Store.Person> list = new ArrayList<>();
        for (Store.Person p : store.people.values()) {
            int age = age(p.birthday);
            double fee = Double.parseDouble(p.videoCollectFees);
            if (visible(me, p) && fee >= call.getInt("startVideoCollectFees", 0) && fee <= call.getInt("endVideoCollectFees", Integer.MAX_VALUE) && sexMatches(call.get("sex"), p) && (age < 0 || age >= minAge && age <= maxAge)
                    && (city.isEmpty() ? province.isEmpty() || inProvince(p, province) : inCity(p, city)) && "中国".equals(country)
                    && (!type.equals("follow") || me.follows.contains(p.customerId))) {
                list.add(p);
            }
        }
        if (type.equals("recommend")) {
            list.sort(Comparator.comparingInt(p -> -fans(store, p)));
        } else if (type.equals("new")) {
            list.sort(Comparator.comparingInt(p -> -Integer.parseInt(p.customerId)));
        } else if (type.equals("active")) {
            // Pinned people first (latest pin first), then those online, then the rest; newest first within each.
            list.sort(Comparator.<Store.Person>comparingInt(p -> pinned.contains(p.customerId) ? pinned.indexOf(p.customerId) : pinned.size())
                    .thenComparing(p -> p.token == null).thenComparingInt(p -> -Integer.parseInt(p.customerId)));
        }
        if (type.equals("active") && pinned.contains(me.customerId)) {
            list.add(0, me);
        }
        Map<String, Object> home = page(me, list, call.getInt("page", 1), call.getInt("pageSize", 18), pinned);
        home.put("mustCityQueryStatus", city.isEmpty() || !list.isEmpty() ? 1 : 2);
        home.put("countryQueryType", "海外".equals(country) ? 3 : "港澳台".equals(city) ? 2 : 1);
        return home;
    }

    /** One page of people as HomeListBean; lastPageType 2 while more pages follow, else 1. */
    private static Map<String, Object> page(Store.Person me, List<Store.Person> list, int page, int size, List<String> pinned) {
        page = Math.max(1, page);
        size = Math.max(1, size);
        List<Map<String, Object>> rows = new ArrayList<>();
        for (int i = (page - 1) * size; i < Math.min(list.size(), page * size); i++) {
            Store.Person p = list.get(i);
            Map<String, Object> row = row(me, p);
            row.put("topStatus", pinned.contains(p.customerId) ? 1 : 0);
            row.put("relation", me.follows.contains(p.customerId) ? 1 : 0);
            row.put("follow", me.follows.contains(p.customerId));
            row.put("onLine", p.token != null ? "1" : "0");
            row.put("answerRate", "0");
            rows.add(row);
        }
        Map<String, Object> home = new LinkedHashMap<>();
        home.put("homeDataDtos", rows);
        home.put("lastPageType", page * size < list.size() ? 2 : 1);
        return home;
    }

    /** SearchFriendBean's data: one page of the people visible to the caller that match. */
    private static List<Map<String, Object>> found(Store store, BackendServer.Call call, java.util.function.Predicate<Store.Person> match) {
        Store.Person me = call.me();
        List<Map<String, Object>> rows = new ArrayList<>();
        // Newest first.
        List<Store.Person> people = new ArrayList<>(store.people.values());
        people.sort(Comparator.comparingInt(p -> -Integer.parseInt(p.customerId)));
        for (Store.Person p : people) {
            if (visible(me, p) && match.test(p)) {
                Map<String, Object> row = row(me, p);
                row.put("customerId", Integer.parseInt(p.customerId));
                row.put("age", String.valueOf(listedAge(p.birthday)));
                row.put("currentCity", p.city);
                row.put("activeTime", p.activeAt);
                rows.add(row);
            }
        }
        int size = Math.max(1, call.getInt("pageSize", 18));
        int from = Math.min(rows.size(), (Math.max(1, call.getInt("page", 1)) - 1) * size);
        return new ArrayList<>(rows.subList(from, Math.min(rows.size(), from + size)));
    }

    /** A person's card: the common fields of the list beans. */
    static Map<String, Object> row(Store.Person me, Store.Person p) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("customerId", p.customerId);
        row.put("nickName", p.nickName);
        row.put("photo", p.photo);
        row.put("birthday", p.birthday);
        row.put("sex", p.sex);
        row.put("signature", p.signature);
        return row;
    }

    static int fans(Store store, Store.Person p) {
        int fans = 0;
        for (Store.Person other : store.people.values()) {
            if (other.follows.contains(p.customerId)) {
                fans++;
            }
        }
        return fans;
    }

    /** A profile as CustomerHomeBean; opening another's profile records a visit. */
    private static Object profile(Store store, Store.Person me, Store.Person p) {
        if (p.blacklist.contains(me.customerId)) {
            throw new BackendServer.ApiError(10022, "对方已将你拉黑");
        }
        if (p != me) {
            p.visitors.remove(me.customerId);
            p.visitors.add(0, me.customerId);
            p.visitedAt.put(me.customerId, System.currentTimeMillis());
        }
        Map<String, Object> base = new LinkedHashMap<>();
        base.put("sex", String.valueOf(p.sex));
        base.put("nickName", p.nickName);
        base.put("photo", p.photo);
        base.put("remark", me.remarks.get(p.customerId));
        base.put("birthday", p.birthday);
        base.put("job", p.job);
        base.put("rateOfCall", "0");
        base.put("online", p.token != null ? "1" : "0");
        base.put("videoOnOff", p.videoOnOff);
        base.put("callBusy", "0");
        base.put("videoCollectFees", p.videoCollectFees);
        base.put("album", String.join(",", p.album));
        base.put("chatTheme", p.chatTheme);
        Map<String, Object> ext = new LinkedHashMap<>();
        ext.put("signature", p.signature);
        ext.put("currentCity", p.city);
        ext.put("privateStatus", p.hidden.contains("giftsSent") ? 1 : 2);
        Map<String, Object> home = new LinkedHashMap<>();
        home.put("relation", me.blacklist.contains(p.customerId) ? "3" : me.follows.contains(p.customerId) ? "1" : "0");
        home.put("baseInfo", base);
        home.put("customerExtInfoDto", ext);
        home.put("vipStatus", WalletRoutes.vipStatus(p));
        home.put("anchorBaseInfoDto", new LinkedHashMap<>());
        if (p.labelName != null) {
            home.put("labelCustomerResDto", Map.of("labelName", p.labelName, "labelStatus", p.labelStatus));
            home.put("labelApplyVideoUrl", p.labelApplyVideoUrl);
            // The tag video's cover is its first frame, served from the same address.
            home.put("labelApplyVideoCoverUrl", p.labelApplyVideoUrl);
        }
        home.put("fansNumber", String.valueOf(fans(store, p)));
        home.put("watchInfo", Map.of("amount", MineRoutes.guardians(store, p, me).size()));
        home.put("receiveGiftInfo", gifts(store, p.customerId, false));
        home.put("sendGiftInfo", gifts(store, p.customerId, true));
        List<String> visits = new ArrayList<>();
        for (String id : p.visitors) {
            visits.add(store.person(id).photo);
        }
        home.put("visitList", visits);
        home.put("ableToClickVisitListByOther", true);
        return home;
    }

    /** GiftInfo: how many gifts p received (or sent) and their images. */
    private static Map<String, Object> gifts(Store store, String id, boolean sent) {
        int amount = 0;
        Set<String> images = new LinkedHashSet<>();
        for (Store.GiftTrade t : store.giftTrades) {
            if (id.equals(sent ? t.fromId : t.toId)) {
                amount++;
                images.add(giftImage(store, t.giftId));
            }
        }
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("amount", amount);
        info.put("imageList", new ArrayList<>(images));
        return info;
    }

    /** CustomerGiftBean rows: each gift p received (or sent), with how many, most first. */
    private static List<Map<String, Object>> giftList(Store store, String id, boolean sent) {
        Map<String, Integer> counts = new LinkedHashMap<>();
        for (Store.GiftTrade t : store.giftTrades) {
            if (id.equals(sent ? t.fromId : t.toId)) {
                counts.merge(t.giftId, 1, Integer::sum);
            }
        }
        List<Map<String, Object>> rows = new ArrayList<>();
        for (var g : store.gifts) {
            String giftId = g.getAsJsonObject().get("giftId").getAsString();
            if (counts.containsKey(giftId)) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("imgUrl", giftImage(store, giftId));
                row.put("giftName", g.getAsJsonObject().get("giftName").getAsString());
                row.put("giftCount", String.valueOf(counts.get(giftId)));
                rows.add(row);
            }
        }
        rows.sort(Comparator.comparingInt(r -> -Integer.parseInt((String) r.get("giftCount"))));
        return rows;
    }

    static String giftImage(Store store, String giftId) {
        for (var g : store.gifts) {
            if (giftId.equals(g.getAsJsonObject().get("giftId").getAsString())) {
                var img = g.getAsJsonObject().get("giftUrl");
                return img == null ? "" : img.getAsString();
            }
        }
        return "";
    }
}
