/*
 * The backend stand-in's paths for the caller's own profile edits, album, fans and follows lists, blacklist and remarks (see BackendServer).
 * Uploaded images go to its object storage: upload/sts/oss hands out the key, "oss/" takes the PUTs and answers a GET with what is stored.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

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

final class MineRoutes {
    private MineRoutes() {
    }

    static void register(BackendServer server) {
        Store store = server.store;
        // Area state: the objects stored, the fans and visits each person has seen, goddess applications, wishes.
        Map<String, byte[]> objects = store.objects;
        Map<String, Set<String>> seenFans = new HashMap<>();
        Map<String, Integer> seenVisits = new HashMap<>();
        Set<String> goddessApplied = new HashSet<>();
        Map<String, String> wishes = new HashMap<>();
        // Whom each person pinned on their follows ("Follow" + id) and fans ("Fans" + id) lists, latest first.
        Map<String, List<String>> tops = new HashMap<>();

        server.route("upload/sts/oss", call -> {
            call.me();
            Map<String, Object> sts = new LinkedHashMap<>();
            sts.put("accessKeyId", "local");
            sts.put("accessKeySecret", UUID.randomUUID().toString());
            sts.put("securityToken", UUID.randomUUID().toString());
            sts.put("bucket", "siyue");
            sts.put("httpUrlPre", server.url() + "oss");
            return sts;
        });
        // Objects are kept in memory under the request path, and any write is stored without
        // checking a signature or the STS token, where Alibaba Cloud OSS refuses writes not signed
        // with valid credentials unless the bucket allows public writes.
        server.route("oss/", call -> {
            // A request with an empty body is treated as a read here, so a zero-byte upload is
            // never stored and returns the stored object or a 404, unlike OSS, which stores empty
            // objects.
            if (call.raw == null || call.raw.length == 0) {
                if (!objects.containsKey(call.path)) {
                    throw new BackendServer.ApiError(404, "no such object");
                }
                return objects.get(call.path);
            }
            objects.put(call.path, call.raw);
            return null;
        });
        server.route("customer/updateCustomerInfo/getPromptCopyWriting", call -> {
            Map<String, Object> copy = new LinkedHashMap<>();
            copy.put("nicknameCopyWriting", "昵称最多10个字");
            copy.put("signatureCopyWriting", "写一句介绍自己的话");
            copy.put("nicknamePassCopyWriting", "昵称审核通过前不可再次修改");
            return copy;
        });
        BackendServer.Route update = call -> {
            Store.Person me = call.me();
            JsonObject base = obj(call.body, "baseInfo");
            JsonObject info = obj(call.body, "infoDto");
            String nickname = str(base, "nickname");
            if (nickname != null && nickname.trim().isEmpty()) {
                throw new BackendServer.ApiError(10010, "昵称不能为空");
            }
            if (nickname != null) me.nickName = nickname.trim();
            if (str(base, "signature") != null) me.signature = str(base, "signature");
            JsonObject avatar = obj(base, "avatarPhoto");
            if (str(avatar, "url") != null && !str(avatar, "url").isEmpty()) me.photo = str(avatar, "url");
            JsonObject album = obj(base, "album");
            if (album != null && album.get("urls") instanceof JsonArray) {
                me.album.clear();
                for (JsonElement e : album.getAsJsonArray("urls")) {
                    String url = str(e.getAsJsonObject(), "url");
                    if (url != null && url.startsWith("http")) me.album.add(url);
                }
            }
            if (str(info, "birthday") != null) me.birthday = str(info, "birthday");
            if (str(info, "job") != null) me.job = str(info, "job");
            if (str(info, "hometown") != null) me.city = str(info, "hometown");
            if (str(info, "chatTheme") != null) me.chatTheme = str(info, "chatTheme");
            if (call.body != null && call.body.has("authPhoto")) me.certification = "0";
            Map<String, Object> result = new LinkedHashMap<>();
            result.put("status", 1);
            result.put("msg", "0".equals(me.certification) ? "资料已提交，等待审核" : "资料修改成功");
            return result;
        };
        server.route("customer/v3/updateCustomerInfo", update);
        server.route("customer/v3/updateCustomerInfo/anchorInfo", update);
        server.route("customer/v3/updateCustomerInfo/anchorInfo/authentication", update);
        server.route("app/updateVideoFees", call -> {
            Store.Person me = call.me();
            int price = call.getInt("price", -1);
            if (price < 50 || price > 500) {
                throw new BackendServer.ApiError(10011, "价格须在50到500之间");
            }
            me.videoCollectFees = String.valueOf(price);
            Map<String, Object> fee = new LinkedHashMap<>();
            fee.put("price", me.videoCollectFees);
            return fee;
        });
        server.route("customer/getNewMsgRemind", call -> {
            Store.Person me = call.me();
            Map<String, Object> remind = new LinkedHashMap<>();
            remind.put("followNewNumberDto", count(newFans(store, me, seenFans).size()));
            Map<String, Object> visits = new LinkedHashMap<>();
            visits.put("newVisitCount", Math.max(0, me.visitors.size() - seenVisits.getOrDefault(me.customerId, 0)));
            remind.put("customerVisitCountInfoDto", visits);
            return remind;
        });
        server.route("customer/findNewFollowNumber", call -> count(newFans(store, call.me(), seenFans).size()));
        server.route("customer/my/fans/new/list", call -> {
            Store.Person me = call.me();
            List<Store.Person> fresh = newFans(store, me, seenFans);
            seenFans.computeIfAbsent(me.customerId, k -> new HashSet<>());
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Store.Person p : page(fresh, call.getInt("pageNum", 1), call.getInt("pageSize", 18))) {
                Map<String, Object> row = row(p);
                row.put("relation", me.follows.contains(p.customerId) ? 1 : 2);
                row.put("updateTime", time(p.follows.since(me.customerId)));
                rows.add(row);
                seenFans.get(me.customerId).add(p.customerId);
            }
            Map<String, Object> list = new LinkedHashMap<>();
            list.put("myNewFansItemList", rows);
            list.put("lastPageType", 1);
            return list;
        });
        server.route("customer/v4/findMyFans", call -> {
            Store.Person me = call.me();
            return homeList(me, fans(store, me), call, p -> me.follows.contains(p.customerId), tops.get("Fans" + me.customerId),
                    p -> p.follows.since(me.customerId));
        });
        server.route("customer/v4/findMyFollows", call -> {
            Store.Person me = call.me();
            return homeList(me, people(store, me.follows), call, p -> p.follows.contains(me.customerId), tops.get("Follow" + me.customerId),
                    p -> me.follows.since(p.customerId));
        });
        server.route("customer/v3/findMyBlackList", call -> {
            Store.Person me = call.me();
            return homeList(me, people(store, me.blacklist), call, p -> false, null, p -> me.blacklist.since(p.customerId));
        });
        for (String list : new String[]{"Follow", "Fans"}) {
            server.route("customer/save" + list + "ListTop", call -> {
                List<String> pinned = tops.computeIfAbsent(list + call.me().customerId, k -> new ArrayList<>());
                String id = store.person(call.get("beCustomerId")).customerId;
                pinned.remove(id);
                pinned.add(0, id);
                return null;
            });
            server.route("customer/delete" + list + "ListTop", call -> {
                tops.getOrDefault(list + call.me().customerId, new ArrayList<>()).remove(call.get("beCustomerId"));
                return null;
            });
        }
        server.route("app/getAccessToMyList/v2", call -> {
            Store.Person me = store.person(call.get("customerId", call.me().customerId));
            List<Store.Person> visitors = new ArrayList<>();
            for (String id : me.visitors) {
                Store.Person p = store.people.get(id);
                if (p != null && !visitors.contains(p)) visitors.add(p);
            }
            int page = call.getInt("page", 1);
            int size = call.getInt("pageSize", 18);
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Store.Person p : page(visitors, page, size)) {
                Map<String, Object> row = row(p);
                row.put("date", new SimpleDateFormat("yyyy/MM/dd HH:mm").format(new Date(me.visitedAt.getOrDefault(p.customerId, 0L))));
                rows.add(row);
            }
            Map<String, Object> list = new LinkedHashMap<>();
            list.put("data", rows);
            list.put("lastPageType", page * size >= visitors.size() ? 1 : 2);
            return list;
        });
        server.route("customer/customerVisitCountInfo/fresh", call -> {
            Store.Person me = call.me();
            seenVisits.put(me.customerId, me.visitors.size());
            return null;
        });
        // Hides my own visit from the visited person's list (visitCustomerId), for 10 heart coins.
        server.route("customer/delVisitorRecords", call -> {
            Store.Person me = call.me();
            Store.Person visited = store.person(call.get("visitCustomerId", ""));
            WalletRoutes.pay(me, 10);
            visited.visitors.removeIf(me.customerId::equals);
            seenVisits.put(visited.customerId, Math.min(seenVisits.getOrDefault(visited.customerId, 0), visited.visitors.size()));
            return null;
        });
        server.route("app/getMyAccessList", call -> {
            Store.Person me = call.me();
            List<Map<String, Object>> rows = new ArrayList<>();
            int begin = call.getInt("beginId", 0);
            int id = 0;
            for (Store.Person p : store.people.values()) {
                id++;
                if (p.visitors.contains(me.customerId) && (begin == 0 || id < begin)) {
                    Map<String, Object> row = row(p);
                    row.put("isFollow", me.follows.contains(p.customerId));
                    row.put("sexType", p.sex);
                    row.put("date", time(p.visitedAt.getOrDefault(me.customerId, 0L)));
                    row.put("accessId", id);
                    rows.add(0, row);
                }
            }
            Map<String, Object> list = new LinkedHashMap<>();
            list.put("myAccessList", rows);
            list.put("lastPageType", rows.isEmpty() ? 1 : 2);
            return list;
        });
        server.route("remark/getRemarkCustomerList", call -> {
            Store.Person me = call.me();
            List<String> ids = new ArrayList<>(me.remarks.keySet());
            List<Map<String, Object>> rows = new ArrayList<>();
            for (String id : page(ids, call.getInt("page", 1), call.getInt("pageSize", 20))) {
                Map<String, Object> row = row(store.person(id));
                row.put("remark", me.remarks.get(id));
                row.put("remarkTime", time(me.remarkedAt.getOrDefault(id, 0L)));
                rows.add(row);
            }
            Map<String, Object> list = new LinkedHashMap<>();
            list.put("customerRemarkVoBeanList", rows);
            return list;
        });
        server.route("remark/getAllRemarkByCustomerId", call -> {
            Store.Person me = call.me();
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map.Entry<String, String> e : me.remarks.entrySet()) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("customerId", e.getKey());
                row.put("remark", e.getValue());
                rows.add(row);
            }
            Map<String, Object> list = new LinkedHashMap<>();
            list.put("customerRemarkDOList", rows);
            return list;
        });
        server.route("remark/deleteCustomerRemark", call -> {
            call.me().remarks.remove(call.get("markCustomerId"));
            return null;
        });
        server.route("customer/applyGoddess", call -> {
            Store.Person me = call.me();
            Map<String, Object> status = new LinkedHashMap<>();
            status.put("applyStatus", goddessApplied.contains(me.customerId) ? 3 : "1".equals(me.certification) ? 1 : 2);
            return status;
        });
        server.route("customer/confirm/applyGoddess", call -> {
            Store.Person me = call.me();
            if (!"1".equals(me.certification)) {
                throw new BackendServer.ApiError(10013, "请先成为聊主后再申请女神！");
            }
            goddessApplied.add(me.customerId);
            call.message = "申请已提交，请等待审核";
            return null;
        });
        server.route("realVerified/home", call -> {
            Store.Person me = call.me();
            Map<String, Object> home = new LinkedHashMap<>();
            home.put("realName", me.realName);
            home.put("idCard", me.idCard);
            return home;
        });
        server.route("realVerified/normalCertify", call -> {
            Store.Person me = call.me();
            String idCard = call.get("idCard", "");
            if (call.get("realName", "").trim().isEmpty() || !idCard.matches("\\d{17}[\\dXx]")) {
                throw new BackendServer.ApiError(10015, "身份证信息有误");
            }
            for (String side : new String[]{"idCardPositiveUrl", "idCardNegativeUrl"}) {
                String url = call.get(side, "");
                if (!url.startsWith(server.url()) || !objects.containsKey(url.substring(server.url().length()))) {
                    throw new BackendServer.ApiError(10016, "请上传身份证正反面照片!");
                }
            }
            me.realName = call.get("realName").trim();
            me.idCard = idCard;
            me.realNameStatus = 1;
            return new LinkedHashMap<>();
        });
        server.route("video/getGiftTrade", call -> {
            Store.Person me = call.me();
            List<Store.GiftTrade> mine = new ArrayList<>();
            for (Store.GiftTrade t : store.giftTrades) {
                if (me.customerId.equals(t.toId)) mine.add(0, t);
            }
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Store.GiftTrade t : page(mine, call.getInt("page", 0) + 1, call.getInt("size", 20))) {
                Store.Person from = store.person(t.fromId);
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("payCustomerId", from.customerId);
                row.put("payCustomerName", from.nickName);
                row.put("payCustomerPhoto", from.photo);
                row.put("giftName", giftName(store, t.giftId));
                row.put("giftPrice", String.valueOf(t.price));
                row.put("createTime", String.valueOf(t.time));
                rows.add(row);
            }
            Map<String, Object> list = new LinkedHashMap<>();
            list.put("list", rows);
            return list;
        });
        // Guardians: who sent this person 守护符, by how many; a person may keep the list to themselves.
        server.route("ranking/getBeWatchList", call -> {
            Map<String, Integer> sent = guardians(store, store.person(call.get("customerId")), call.caller);
            List<String> ids = new ArrayList<>(sent.keySet());
            ids.sort((a, b) -> sent.get(b) - sent.get(a));
            List<Map<String, Object>> rows = new ArrayList<>();
            for (String id : page(ids, call.getInt("page", 0) + 1, Math.max(1, call.getInt("size", 10)))) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("customerCommonViewDto", row(store.person(id)));
                row.put("watchNum", sent.get(id));
                rows.add(row);
            }
            Map<String, Object> list = new LinkedHashMap<>();
            list.put("beWatchDtoList", rows);
            return list;
        });
        server.route("label/info", call -> {
            Store.Person me = call.me();
            Map<String, Object> label = new LinkedHashMap<>();
            label.put("labelStatus", me.labelStatus);
            label.put("labelName", me.labelName);
            label.put("labelApplyVideoUrl", me.labelApplyVideoUrl);
            return label;
        });
        // The goddess checklist (UpdateToGoddessActivity): profile, album, chat tags and certification done.
        server.route("app/applyForGod", call -> {
            Store.Person me = call.me();
            if (me.album.isEmpty() || me.chatTheme == null || me.chatTheme.isEmpty()
                    || !("0".equals(me.certification) || "1".equals(me.certification))) {
                throw new BackendServer.ApiError(10017, "请先完成女神升级条件");
            }
            goddessApplied.add(me.customerId);
            return null;
        });
        server.route("wish/list", call -> {
            Store.Person me = call.me();
            Map<String, Object> list = new LinkedHashMap<>();
            List<Map<String, Object>> gifts = new ArrayList<>();
            for (JsonElement g : store.gifts) {
                Map<String, Object> wish = new LinkedHashMap<>();
                wish.put("wishGiftId", g.getAsJsonObject().get("giftId").getAsString());
                wish.put("giftDto", g);
                gifts.add(wish);
            }
            list.put("wishGiftList", gifts);
            list.put("myWishGiftId", wishes.get(me.customerId));
            return list;
        });
        server.route("wish/set", call -> {
            String giftId = call.get("wishGiftId", "");
            boolean known = false;
            for (JsonElement g : store.gifts) {
                known |= giftId.equals(g.getAsJsonObject().get("giftId").getAsString());
            }
            if (!known) {
                throw new BackendServer.ApiError(10014, "礼物不存在");
            }
            wishes.put(call.me().customerId, giftId);
            return null;
        });
        server.route("wish/cancel", call -> {
            wishes.remove(call.me().customerId);
            return null;
        });
        // The day, week and month rankings count the gifts of the last 1, 7 and 30 days.
        String[] periods = {"day", "week", "month"};
        int[] days = {1, 7, 30};
        for (int i = 0; i < periods.length; i++) {
            long span = days[i] * 24L * 3600 * 1000;
            server.route("wish/ranking/" + periods[i], call -> {
                Store.Person me = call.me();
                // A wish is achieved by each gift received in the period that is the receiver's wish gift.
                Map<String, Integer> wishAchieved = new HashMap<>();
                for (Store.GiftTrade t : store.giftTrades) {
                    if (t.giftId != null && t.giftId.equals(wishes.get(t.toId)) && t.time >= System.currentTimeMillis() - span) {
                        wishAchieved.merge(t.toId, 1, Integer::sum);
                    }
                }
                List<String> ids = new ArrayList<>(wishAchieved.keySet());
                ids.sort((a, b) -> wishAchieved.get(b) - wishAchieved.get(a));
                List<Map<String, Object>> rows = new ArrayList<>();
                for (String id : ids) {
                    Map<String, Object> row = new LinkedHashMap<>();
                    row.put("customerCommonViewDto", row(store.person(id)));
                    row.put("wishAchieveNumber", String.valueOf(wishAchieved.get(id)));
                    rows.add(row);
                }
                Map<String, Object> rank = new LinkedHashMap<>();
                rank.put("wishRankingList", rows);
                rank.put("myRanking", ids.contains(me.customerId) ? String.valueOf(ids.indexOf(me.customerId) + 1) : "0");
                rank.put("myWishAchieveNumber", String.valueOf(wishAchieved.getOrDefault(me.customerId, 0)));
                return rank;
            });
        }
    }

    interface Test {
        boolean test(Store.Person p);
    }

    /** A person as a list row (HomeDataDtosBean, VisitedBean.DataBean, MarkInfoBean, ... share these names). */
    static Map<String, Object> row(Store.Person p) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("customerId", p.customerId);
        row.put("nickName", p.nickName);
        row.put("photo", p.photo);
        row.put("birthday", p.birthday);
        row.put("sex", p.sex);
        row.put("signature", p.signature);
        row.put("age", String.valueOf(PeopleRoutes.listedAge(p.birthday)));
        row.put("vipStatus", WalletRoutes.vipStatus(p));
        return row;
    }

    /**
     * A page of HomeListBean: relation 1 where mutual says the two follow each other, else 2; lastPageType 2 while more pages remain.
     * The pinned (latest pin first, topStatus 1) come before the rest; updateTime is when since says the row's relation began.
     */
    static Map<String, Object> homeList(Store.Person me, List<Store.Person> people, BackendServer.Call call, Test mutual, List<String> pinned,
            java.util.function.ToLongFunction<Store.Person> since) {
        int page = call.getInt("page", 1);
        int size = call.getInt("pageSize", 18);
        List<String> tops = pinned == null ? new ArrayList<>() : pinned;
        people = new ArrayList<>(people);
        people.sort(java.util.Comparator.comparingInt(p -> tops.contains(p.customerId) ? tops.indexOf(p.customerId) : tops.size()));
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Store.Person p : page(people, page, size)) {
            Map<String, Object> row = row(p);
            row.put("follow", me.follows.contains(p.customerId));
            row.put("relation", mutual.test(p) ? 1 : 2);
            row.put("topStatus", tops.contains(p.customerId) ? 1 : 0);
            row.put("updateTime", time(since.applyAsLong(p)));
            rows.add(row);
        }
        Map<String, Object> list = new LinkedHashMap<>();
        list.put("homeDataDtos", rows);
        list.put("lastPageType", page * size < people.size() ? 2 : 1);
        return list;
    }

    static <T> List<T> page(List<T> all, int page, int size) {
        int from = Math.max(0, (page - 1) * size);
        return from >= all.size() ? new ArrayList<>() : new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    static List<Store.Person> people(Store store, Iterable<String> ids) {
        List<Store.Person> list = new ArrayList<>();
        for (String id : ids) {
            Store.Person p = store.people.get(id);
            if (p != null) list.add(p);
        }
        return list;
    }

    static List<Store.Person> fans(Store store, Store.Person me) {
        List<Store.Person> list = new ArrayList<>();
        for (Store.Person p : store.people.values()) {
            if (p.follows.contains(me.customerId)) list.add(p);
        }
        return list;
    }

    static List<Store.Person> newFans(Store store, Store.Person me, Map<String, Set<String>> seen) {
        List<Store.Person> list = fans(store, me);
        list.removeIf(p -> seen.getOrDefault(me.customerId, new HashSet<>()).contains(p.customerId));
        return list;
    }

    static Map<String, Object> count(int n) {
        Map<String, Object> number = new LinkedHashMap<>();
        number.put("number", n);
        return number;
    }

    static JsonObject obj(JsonObject o, String name) {
        return o != null && o.get(name) instanceof JsonObject ? o.getAsJsonObject(name) : null;
    }

    static String str(JsonObject o, String name) {
        return o != null && o.has(name) && o.get(name).isJsonPrimitive() ? o.get(name).getAsString() : null;
    }

    static String giftName(Store store, String giftId) {
        for (JsonElement g : store.gifts) {
            if (g.getAsJsonObject().get("giftId").getAsString().equals(giftId)) return g.getAsJsonObject().get("giftName").getAsString();
        }
        return null;
    }

    /** A moment (ms) as the list rows show it. */
    static String time(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(millis));
    }

    /** Who sent person p a 守护符, by how many; empty to others when p keeps the list to themselves. */
    static Map<String, Integer> guardians(Store store, Store.Person p, Store.Person caller) {
        Map<String, Integer> sent = new LinkedHashMap<>();
        if (!p.hidden.contains("guardian") || p == caller) {
            for (Store.GiftTrade t : store.giftTrades) {
                if (p.customerId.equals(t.toId) && GiftRoutes.GUARDIAN_GIFT.equals(t.giftId)) sent.merge(t.fromId, 1, Integer::sum);
            }
        }
        return sent;
    }
}
