/*
 * The backend stand-in's paths for gifts and heart-coin balances, the music wall, rankings and PK, rewards, wishes and guardians (see BackendServer).
 */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class GiftRoutes {
    /** The guardian gift: the guard ranking counts these. */
    static final String GUARDIAN_GIFT = "38";
    /** The rankings one may hide from (Person.hidden), by the type the app sends. */
    static final String[] RANKS = {"", "consumptionRank", "giftRank", "guardRank", "wealthRank"};

    private GiftRoutes() {
    }

    /** Heart coins spent: who, how many, when (the consumption ranking is computed from these). */
    static final class Spend {
        final String who;
        final int coins;
        final long time = System.currentTimeMillis();

        Spend(String who, int coins) {
            this.who = who;
            this.coins = coins;
        }
    }

    static void register(BackendServer server) {
        Store store = server.store;
        List<Spend> spends = new ArrayList<>();

        registerWall(server, spends);
        registerPk(server, spends);
        registerRewards(server);
        registerPendants(server, spends);
        registerLabels(server);

        server.route("chat/v2/sendGift", call -> {
            Store.GiftTrade trade = send(store, spends, call, store.person(call.get("targetId")).customerId);
            int price = trade.price;
            Map<String, Object> giftTrade = new LinkedHashMap<>();
            giftTrade.put("amt", price + ".00");
            giftTrade.put("giftPrice", price + ".00");
            giftTrade.put("tradeId", trade.tradeId);
            giftTrade.put("serveFee", "0.00");
            giftTrade.put("giftNumber", 1);
            Map<String, Object> result = new LinkedHashMap<>();
            result.put("giftTrade", giftTrade);
            return result;
        });

        /* A gift to a post goes to its author (as the trend routes' detail names them); they read the trade by its dynamicId. */
        server.route("dynamic/v3/gift/save", call -> {
            Map<?, ?> author = (Map<?, ?>) ((Map<?, ?>) server.route("dynamic/v3/detail").handle(call)).get("customerInfoDto");
            send(store, spends, call, String.valueOf(author.get("customerId"))).dynamicId = Long.parseLong(call.get("dynamicId", "0"));
            return null;
        });

        /* Rankings: rankingDateType 1 day, 2 week, 3 month (the wealth board: 1 this month, 2 last month). */
        addRanking(server, "ranking/page/getConsumptionRankingList", "consumptionRank", (call, from, to) -> {
            Map<String, Double> scores = new HashMap<>();
            for (Spend s : spends) {
                if (s.time >= from && s.time < to) {
                    scores.merge(s.who, (double) s.coins, Double::sum);
                }
            }
            return scores;
        });
        addRanking(server, "ranking/page/getGiftRankingList", "giftRank", (call, from, to) ->
                received(store, from, to, false));
        addRanking(server, "ranking/page/getWatchRankingList", "guardRank", (call, from, to) ->
                received(store, from, to, true));
        addRanking(server, "ranking/page/getWealthRankingList", "wealthRank", (call, from, to) -> {
            Calendar month = Calendar.getInstance();
            month.setTimeInMillis(startOf(3));
            if ("2".equals(call.get("rankingDateType"))) {
                long end = month.getTimeInMillis();
                month.add(Calendar.MONTH, -1);
                return received(store, month.getTimeInMillis(), end, false);
            }
            return received(store, month.getTimeInMillis(), Long.MAX_VALUE, false);
        });
        server.route("ranking/page/rankingByCustomerIdList", call -> {
            List<Map<String, Object>> list = new ArrayList<>();
            if (call.body != null && call.body.has("customerIds")) {
                for (JsonElement id : call.body.getAsJsonArray("customerIds")) {
                    Store.Person p = store.people.get(id.getAsString());
                    if (p != null) {
                        // A ranking row's birthday carries the age: the ranking list reads it as a number.
                        Map<String, Object> info = AppRoutes.customerInfo(store, p);
                        info.put("birthday", String.valueOf(PeopleRoutes.listedAge(p.birthday)));
                        list.add(info);
                    }
                }
            }
            Map<String, Object> result = new LinkedHashMap<>();
            result.put("rankingListDtos", list);
            return result;
        });
        /* Hide myself from a ranking (type 1 consumption, 2 gift, 3 guard, 4 wealth) or show me again: privateStatus 1 hidden, 2 shown. */
        server.route("customer/consumptionPrivateInfo", call -> {
            Set<String> mine = call.me().hidden;
            String board = RANKS[call.getInt("type", 0) % RANKS.length];
            if (!mine.remove(board)) {
                mine.add(board);
            }
            Map<String, Object> result = new LinkedHashMap<>();
            result.put("privateStatus", mine.contains(board) ? 1 : 2);
            return result;
        });
    }

    /** The music wall: who is on it (newest last), bullet comments, prices in heart coins. */
    static void registerWall(BackendServer server, List<Spend> spends) {
        Store store = server.store;
        List<Map<String, Object>> wall = new ArrayList<>();
        List<Map<String, Object>> barrages = new ArrayList<>();
        Map<String, Long> lastPoll = new HashMap<>();
        int self = 20;
        int help = 30;
        int with = 50;
        /* Songs asked for on the wall: the music host (not rebuilt, served here too under music/) finds them. */
        String[][] songs = {{"a1", "小幸运", "田馥甄", "265"}, {"a2", "晴天", "周杰伦", "269"}, {"a3", "平凡之路", "朴树", "301"},
                {"a4", "后来", "刘若英", "341"}, {"a5", "稻香", "周杰伦", "223"}};
        List<Map<String, Object>> playList = new ArrayList<>();
        Map<String, Object> songNotice = new HashMap<>();
        int top = 20;
        Base64.Encoder b64 = Base64.getEncoder();
        server.route("song/config", call -> Map.of("searchListUrl", b64.encodeToString((server.url() + "music/search?keyword="
                + URLEncoder.encode(call.get("keyword", ""), StandardCharsets.UTF_8)).getBytes(StandardCharsets.UTF_8))));
        server.route("music/search", call -> {
            List<Map<String, Object>> found = new ArrayList<>();
            for (String[] song : songs) {
                if (song[1].contains(call.get("keyword", "")) || song[2].contains(call.get("keyword", ""))) {
                    found.add(Map.of("hash", song[0], "songName", song[1], "singerName", song[2], "durationSecond", Integer.parseInt(song[3])));
                }
            }
            return found;
        });
        /* The host's answer, as the app hands it back (Base64): one Base64 JSON HkMusicInfo per song. */
        server.route("song/search/list", call -> {
            JsonObject body = JsonParser.parseString(new String(Base64.getDecoder().decode(call.get("data", "")), StandardCharsets.UTF_8)).getAsJsonObject();
            List<String> list = new ArrayList<>();
            if (body.has("data") && body.get("data").isJsonArray()) {
                for (JsonElement song : body.getAsJsonArray("data")) {
                    list.add(b64.encodeToString(song.toString().getBytes(StandardCharsets.UTF_8)));
                }
            }
            return Map.of("songSearchListItemList", list);
        });
        server.route("song/info/url", call -> Map.of("infoUrl", b64.encodeToString((server.url() + "music/info?hash="
                + URLEncoder.encode(call.get("hash", ""), StandardCharsets.UTF_8)).getBytes(StandardCharsets.UTF_8))));
        server.route("music/info", call -> {
            for (String[] song : songs) {
                if (song[0].equals(call.get("hash"))) {
                    return Map.of("hash", song[0], "playUrl", server.url() + "music/file/" + song[0] + ".mp3");
                }
            }
            throw new BackendServer.ApiError(404, "歌曲不存在");
        });
        server.route("song/info", call -> {
            JsonObject body = JsonParser.parseString(new String(Base64.getDecoder().decode(call.get("url", "")), StandardCharsets.UTF_8)).getAsJsonObject();
            if (!body.has("data") || !body.get("data").isJsonObject()) {
                throw new BackendServer.ApiError(10014, "歌曲暂时不能点播");
            }
            return Map.of("playUrl", b64.encodeToString(body.getAsJsonObject("data").get("playUrl").getAsString().getBytes(StandardCharsets.UTF_8)));
        });
        server.route("song/save", call -> {
            Store.Person me = call.me();
            String[] song = null;
            for (String[] s : songs) {
                song = s[0].equals(call.get("hash")) ? s : song;
            }
            if (song == null) {
                throw new BackendServer.ApiError(10014, "歌曲暂时不能点播");
            }
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("id", String.valueOf(playList.size() + 1));
            item.put("customerId", me.customerId);
            item.put("nickname", me.nickName);
            item.put("photo", me.photo);
            item.put("songName", song[1]);
            item.put("durationSecond", Integer.parseInt(song[3]));
            item.put("songInfoUrl", b64.encodeToString((server.url() + "music/info?hash=" + song[0]).getBytes(StandardCharsets.UTF_8)));
            item.put("itemType", 1);
            item.put("topTime", List.of("9999"));
            playList.add(item);
            songNotice.putAll(Map.of("customerId", me.customerId, "nickName", me.nickName, "songOperateType", 1, "songName", song[1]));
            return null;
        });
        /* Topped songs first (the last topped leading), then in the order asked for; topTime "9999" marks one not topped. */
        server.route("song/play/list", call -> {
            call.me();
            List<Map<String, Object>> list = new ArrayList<>(playList);
            list.sort((a, b) -> Long.compare((long) b.getOrDefault("toppedAt", 0L), (long) a.getOrDefault("toppedAt", 0L)));
            List<Map<String, Object>> shown = new ArrayList<>();
            for (Map<String, Object> item : list) {
                Map<String, Object> copy = new LinkedHashMap<>(item);
                copy.remove("toppedAt");
                shown.add(copy);
            }
            Map<String, Object> result = new LinkedHashMap<>();
            result.put("songPlayItemList", shown);
            result.put("topPayTips", "你将消耗" + top + "心币置顶");
            return result;
        });
        server.route("song/v2/top", call -> {
            Store.Person me = call.me();
            for (Map<String, Object> item : playList) {
                if (item.get("id").equals(call.get("id")) && me.customerId.equals(item.get("customerId"))) {
                    pay(me, top, spends);
                    item.put("toppedAt", System.currentTimeMillis());
                    item.put("topTime", List.of(new java.text.SimpleDateFormat("HH:mm").format(System.currentTimeMillis())));
                    songNotice.putAll(Map.of("customerId", me.customerId, "nickName", me.nickName, "songOperateType", 2, "songName", item.get("songName")));
                    return null;
                }
            }
            throw new BackendServer.ApiError(10015, "只能置顶自己点的歌");
        });
        server.route("wall/index", call -> {
            call.me();
            List<Map<String, Object>> current = new ArrayList<>();
            for (int i = wall.size() - 1; i >= 0 && current.size() < 5; i--) {
                current.add(wall.get(i));
            }
            int online = 0;
            for (Store.Person p : store.people.values()) {
                online += p.token == null ? 0 : 1;
            }
            Map<String, Object> index = new LinkedHashMap<>();
            index.put("wallCurrentList", current);
            index.put("refreshTime", 4);
            index.put("onlineNum", String.valueOf(online));
            index.put("mySelfPrice", String.valueOf(self));
            index.put("helpPrice", String.valueOf(help));
            index.put("withPrice", String.valueOf(with));
            index.put("songNotifyItem", songNotice.isEmpty() ? null : songNotice);
            return index;
        });
        server.route("wall/price", call -> Map.of("helpPrice", String.valueOf(help)));
        server.route("wall/more", call -> {
            int before = call.getInt("beginId", 0);
            List<Map<String, Object>> more = new ArrayList<>();
            for (int i = wall.size() - 1; i >= 0 && more.size() < 20; i--) {
                if (before == 0 || (int) wall.get(i).get("wallId") < before) {
                    more.add(wall.get(i));
                }
            }
            return more;
        });
        server.route("wall/v2/pay/mySelf", call -> onWall(wall, spends, call.me(), call.me(), null, 1, self));
        server.route("wall/v2/pay/help", call ->
                onWall(wall, spends, call.me(), store.person(call.get("targetCustomerId")), null, 2, help));
        server.route("wall/v2/pay/with", call ->
                onWall(wall, spends, call.me(), call.me(), store.person(call.get("targetCustomerId")), 3, with));
        for (int period = 1; period <= 3; period++) {
            int days = period;
            server.route("wall/rank/" + new String[]{"", "day", "week", "month"}[period], call -> {
                long from = startOf(days);
                Map<String, Long> counts = new HashMap<>();
                for (Map<String, Object> item : wall) {
                    if ((long) item.get("time") >= from) {
                        counts.merge((String) item.get("customerId"), 1L, Long::sum);
                    }
                }
                List<Map<String, Object>> rank = new ArrayList<>();
                counts.entrySet().stream().sorted((a, b) -> Long.compare(b.getValue(), a.getValue())).forEach(e -> {
                    Map<String, Object> row = wallItem(store.person(e.getKey()), "");
                    row.put("wallNum", e.getValue());
                    rank.add(row);
                });
                return Map.of("wallRankList", rank);
            });
        }
        /* The text check: a bullet comment must not be empty; digit runs (phone numbers, contact ids) are masked. */
        server.route("contentSecurity/text/wall/barrage", call -> {
            String text = call.get("content", "").trim();
            if (text.isEmpty()) {
                throw new BackendServer.ApiError(10004, "内容不能为空");
            }
            return Map.of("filterContent", text.replaceAll("\\d{5,}", "***"));
        });
        server.route("wall/v2/text/barrage/save", call -> {
            Store.Person me = call.me();
            Map<String, Object> barrage = new LinkedHashMap<>();
            barrage.put("barrageContent", call.get("content"));
            barrage.put("customerId", me.customerId);
            barrage.put("createTime", System.currentTimeMillis());
            barrage.put("photo", me.photo);
            barrages.add(barrage);
            return null;
        });
        /* The bullet comments sent since the caller's last poll (the last 20 on the first). */
        server.route("wall/list/text/barrage", call -> {
            Long since = lastPoll.put(call.me().customerId, System.currentTimeMillis());
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> b : barrages.subList(Math.max(0, since == null ? barrages.size() - 20 : 0), barrages.size())) {
                if (since == null || (long) b.get("createTime") >= since) {
                    list.add(b);
                }
            }
            Map<String, Object> result = new LinkedHashMap<>();
            result.put("requestIntervalTime", 5);
            result.put("showBarrageDuration", 5);
            result.put("wallBarrageDOList", list);
            return result;
        });
    }

    /** PK: a challenge waits for its answer (0), runs (1) until its end, is rejected (2) or ends (3); gifts received meanwhile decide it. */
    static void registerPk(BackendServer server, List<Spend> spends) {
        Store store = server.store;
        List<Map<String, Object>> pks = store.pks;
        int price = 10;
        long matchMs = 5 * 60_000L;
        server.route("app/getCurrentTime", call -> Map.of("currentTimeStamp", System.currentTimeMillis()));
        server.route("challenge/v2/doChallenge", call -> {
            Store.Person me = call.me();
            Store.Person target = store.person(call.get("beChallengeCustomerId"));
            if (target == me || findChallenge(store, pks, target.customerId, 0) != null) {
                throw new BackendServer.ApiError(10005, "暂时不能向Ta发起挑战");
            }
            pay(me, price, spends);
            Map<String, Object> c = new LinkedHashMap<>();
            c.put("challengeId", String.valueOf(pks.size() + 1));
            c.put("challengeCustomerId", me.customerId);
            c.put("beChallengeCustomerId", target.customerId);
            c.put("challengeStatus", 0);
            pks.add(c);
            return new LinkedHashMap<>();
        });
        server.route("challenge/challenge/list", call -> pkList(store, pks, call.me().customerId, 0));
        server.route("challenge/match/list", call -> pkList(store, pks, null, 1));
        server.route("challenge/accept", call -> {
            Map<String, Object> c = answer(store, pks, call.me(), 1);
            c.put("start", System.currentTimeMillis());
            c.put("end", System.currentTimeMillis() + matchMs);
            return new LinkedHashMap<>();
        });
        server.route("challenge/reject", call -> {
            answer(store, pks, call.me(), 2);
            return new LinkedHashMap<>();
        });
        for (String period : new String[]{"day", "week", "month"}) {
            int days = "day".equals(period) ? 1 : "week".equals(period) ? 2 : 3;
            server.route("challenge/rank/" + period, call -> {
                Store.Person me = call.me();
                Map<String, int[]> wins = new LinkedHashMap<>();
                for (Map<String, Object> c : pks) {
                    if ((int) settle(store, c).get("challengeStatus") == 3 && (long) c.get("end") >= startOf(days)) {
                        wins.computeIfAbsent((String) c.get("winCustomerId"), k -> new int[2])[0]++;
                        wins.computeIfAbsent((String) c.get("lostCustomerId"), k -> new int[2])[1]++;
                    }
                }
                List<Map<String, Object>> rank = new ArrayList<>();
                Map<String, Object> result = new LinkedHashMap<>();
                int[] mine = wins.getOrDefault(me.customerId, new int[2]);
                result.put("mySelfRank", "未上榜");
                wins.entrySet().stream().sorted((a, b) -> b.getValue()[0] - a.getValue()[0]).forEach(e -> {
                    Store.Person p = store.person(e.getKey());
                    Map<String, Object> row = new LinkedHashMap<>();
                    row.put("customerId", p.customerId);
                    row.put("nickName", p.nickName);
                    row.put("sex", p.sex);
                    row.put("photo", p.photo);
                    row.put("winNum", String.valueOf(e.getValue()[0]));
                    row.put("loseNum", String.valueOf(e.getValue()[1]));
                    row.put("winRatio", e.getValue()[0] * 100 / (e.getValue()[0] + e.getValue()[1]) + "%");
                    rank.add(row);
                    if (p == me) {
                        result.put("mySelfRank", String.valueOf(rank.size()));
                    }
                });
                result.put("challengeRankList", rank);
                result.put("mySelfWinNum", String.valueOf(mine[0]));
                result.put("mySelfLoseNum", String.valueOf(mine[1]));
                return result;
            });
        }
        server.route("challenge/index", call -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (int i = pks.size() - 1; i >= 0 && list.size() < 10; i--) {
                Map<String, Object> c = settle(store, pks.get(i));
                int status = (int) c.get("challengeStatus");
                if (status != 2) {
                    /* The show's statuses (PkShowAniView): 1 challenged, 2 accepted and running, 3 ended. */
                    Map<String, Object> item = pkItem(store, c);
                    item.put("challengeStatus", status == 0 ? 1 : status == 1 ? 2 : 3);
                    list.add(item);
                }
            }
            Map<String, Object> index = new LinkedHashMap<>();
            index.put("challengeIndexList", list);
            index.put("challengePrice", String.valueOf(price));
            index.put("showTime1", 2.5);
            index.put("showTime2", 2.5);
            index.put("pkPlayRulerUrl", server.url() + "page/pk-rules");
            return index;
        });
        /* The notice board: a challenge waiting for my answer (status 1, the waiting tab), until cleared. */
        Map<String, String> cleared = new HashMap<>();
        server.route("challenge/noticeBoard", call -> {
            Map<String, Object> c = findChallenge(store, pks, call.me().customerId, 0);
            Map<String, Object> board = new LinkedHashMap<>();
            if (c != null && !c.get("challengeId").equals(cleared.get(call.me().customerId))) {
                board.put("challengeStatus", 1);
                board.put("message", store.person((String) c.get("challengeCustomerId")).nickName + "向你发起了PK挑战");
            }
            return Map.of("challengeNoticeBoard", board);
        });
        server.route("challenge/clearNoticeBoard", call -> {
            Map<String, Object> c = findChallenge(store, pks, call.me().customerId, 0);
            if (c != null) {
                cleared.put(call.me().customerId, (String) c.get("challengeId"));
            }
            return null;
        });
    }

    /** The oldest challenge to challengedId (or, with it null, anyone's) in status, after settling those that ended. */
    static Map<String, Object> findChallenge(Store store, List<Map<String, Object>> pks, String challengedId, int status) {
        for (Map<String, Object> c : pks) {
            settle(store, c);
            if ((int) c.get("challengeStatus") == status && (challengedId == null || challengedId.equals(c.get("beChallengeCustomerId")))) {
                return c;
            }
        }
        return null;
    }

    static Map<String, Object> answer(Store store, List<Map<String, Object>> pks, Store.Person me, int status) {
        Map<String, Object> c = findChallenge(store, pks, me.customerId, 0);
        if (c == null) {
            throw new BackendServer.ApiError(10006, "没有等待你应战的挑战");
        }
        c.put("challengeStatus", status);
        return c;
    }

    /** A running match past its end is decided by the heart coins each side received meanwhile. */
    static Map<String, Object> settle(Store store, Map<String, Object> c) {
        if ((int) c.get("challengeStatus") == 1 && System.currentTimeMillis() >= (long) c.get("end")) {
            Map<String, Double> coins = received(store, (long) c.get("start"), (long) c.get("end"), false);
            String a = (String) c.get("challengeCustomerId");
            String b = (String) c.get("beChallengeCustomerId");
            boolean aWins = coins.getOrDefault(a, 0d) > coins.getOrDefault(b, 0d);
            c.put("challengeStatus", 3);
            c.put("winCustomerId", aWins ? a : b);
            c.put("lostCustomerId", aWins ? b : a);
        }
        return c;
    }

    static Map<String, Object> pkList(Store store, List<Map<String, Object>> pks, String challengedId, int status) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> c : pks) {
            settle(store, c);
            if ((int) c.get("challengeStatus") == status && (challengedId == null || challengedId.equals(c.get("beChallengeCustomerId")))) {
                list.add(pkItem(store, c));
            }
        }
        return Map.of("challengeList", list);
    }

    /** A challenge as PkItem's (and the index's) fields, with the coins received so far while it runs. */
    static Map<String, Object> pkItem(Store store, Map<String, Object> c) {
        Store.Person a = store.person((String) c.get("challengeCustomerId"));
        Store.Person b = store.person((String) c.get("beChallengeCustomerId"));
        long now = System.currentTimeMillis();
        Map<String, Double> coins = c.containsKey("start") ? received(store, (long) c.get("start"), now, false) : Map.of();
        Map<String, Object> item = new LinkedHashMap<>(c);
        item.remove("start");
        item.remove("end");
        item.put("challengeNickName", a.nickName);
        item.put("challengeSex", a.sex);
        item.put("challengePhoto", a.photo);
        item.put("beChallengeCustomerNickName", b.nickName);
        item.put("beChallengeNickName", b.nickName);
        item.put("beChallengeSex", b.sex);
        item.put("beChallengePhoto", b.photo);
        item.put("challengeCoin", coins.getOrDefault(a.customerId, 0d));
        item.put("beChallengeCoin", coins.getOrDefault(b.customerId, 0d));
        if (c.containsKey("end")) {
            item.put("matchExpireTimeStamp", c.get("end"));
            item.put("currentTime", (long) c.get("end") - now);
        }
        return item;
    }

    /**
     * The reward hall: a certified person offers a share (10%-50%) of what she earns to whoever brings her callers.
     * A new offer is in force at once (status 1); a change waits until the next day (status 0, once a month);
     * a deletion asked for (status 2) ends the offer with the month.
     */
    static void registerRewards(BackendServer server) {
        Store store = server.store;
        Map<String, Map<String, Object>> rewards = new LinkedHashMap<>();
        String rule = "悬赏佣金最低10%，最高50%，每个月只允许修改1次";
        server.route("reward/config", call -> Map.of("rewardIncomeCalcUrl", server.url() + "page/reward-income"));
        server.route("banner/reward", call -> Map.of("list", List.of()));
        server.route("app/getRewardShareCode", call -> Map.of("url", server.url() + "page/reward/" + call.get("rewardCustomerId")));
        server.route("reward/listReward", call -> {
            List<Map<String, Object>> all = new ArrayList<>();
            for (String id : rewards.keySet()) {
                Map<String, Object> r = reward(store, rewards, id);
                if (r != null) {
                    all.add(r);
                }
            }
            int size = Math.max(1, call.getInt("pageSize", 20));
            int from = Math.min(all.size(), (Math.max(1, call.getInt("pageNum", 1)) - 1) * size);
            Map<String, Object> page = new LinkedHashMap<>();
            page.put("rewardItemDtoList", all.subList(from, Math.min(all.size(), from + size)));
            page.put("lastPageType", from + size >= all.size() ? 1 : 0);
            return page;
        });
        server.route("reward/getRewardDetails", call -> {
            Map<String, Object> mine = reward(store, rewards, call.me().customerId);
            Map<String, Object> details = mine == null ? new LinkedHashMap<>() : mine;
            details.put("rewardRule", rule);
            details.put("rewardRuleUrl", server.url() + "page/reward-rules");
            details.put("updateFulfillText", "悬赏生效后才能修改");
            details.put("updatePopupText", "本月修改次数已用完");
            details.put("delFulfillText", "悬赏生效后才能删除");
            details.put("delPopupText", "删除后悬赏在本月底结束，确定删除吗？");
            return details;
        });
        server.route("reward/addReward", call -> {
            Store.Person me = call.me();
            if (!"1".equals(me.certification)) {
                throw new BackendServer.ApiError(10007, "认证后才能发布悬赏");
            }
            if (reward(store, rewards, me.customerId) != null) {
                throw new BackendServer.ApiError(10008, "本月已发布悬赏");
            }
            Map<String, Object> r = new LinkedHashMap<>();
            r.put("rewardMoney", percent(call));
            r.put("rewardStatus", 1);
            r.put("updateSurplusNum", 1);
            rewards.put(me.customerId, r);
            return null;
        });
        server.route("reward/updateReward", call -> {
            Map<String, Object> r = reward(store, rewards, call.me().customerId);
            if (r == null || (int) r.get("rewardStatus") != 1 || (int) r.get("updateSurplusNum") == 0) {
                throw new BackendServer.ApiError(10009, "暂时不能修改悬赏");
            }
            r = rewards.get(call.me().customerId);
            r.put("beEffectiveRewardMoney", percent(call));
            r.put("effectiveAt", startOf(1) + 24 * 3600_000L);
            r.put("rewardStatus", 0);
            r.put("updateSurplusNum", 0);
            return null;
        });
        server.route("reward/delReward", call -> {
            Map<String, Object> r = reward(store, rewards, call.me().customerId);
            if (r == null || (int) r.get("rewardStatus") != 1) {
                throw new BackendServer.ApiError(10010, "暂时不能删除悬赏");
            }
            Calendar next = Calendar.getInstance();
            next.setTimeInMillis(startOf(3));
            next.add(Calendar.MONTH, 1);
            r = rewards.get(call.me().customerId);
            r.put("rewardStatus", 2);
            r.put("effectiveAt", next.getTimeInMillis());
            return null;
        });
    }

    static double percent(BackendServer.Call call) {
        int percent = call.getInt("rewardMoney", 0);
        if (percent < 10 || percent > 50) {
            throw new BackendServer.ApiError(10011, "请输入10%--50%悬赏佣金");
        }
        return percent / 100d;
    }

    /** id's offer as RewardBean's fields, after what was due has happened; null when there is none. */
    static Map<String, Object> reward(Store store, Map<String, Map<String, Object>> rewards, String id) {
        Map<String, Object> r = rewards.get(id);
        long now = System.currentTimeMillis();
        if (r != null && r.containsKey("effectiveAt") && now >= (long) r.get("effectiveAt")) {
            if ((int) r.remove("rewardStatus") == 2) {
                rewards.remove(id);
                return null;
            }
            r.put("rewardMoney", r.remove("beEffectiveRewardMoney"));
            r.put("rewardStatus", 1);
            r.remove("effectiveAt");
        }
        if (r == null) {
            return null;
        }
        Store.Person p = store.person(id);
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("customerId", p.customerId);
        info.put("nickName", p.nickName);
        info.put("sex", p.sex == 1 ? "1" : "0");
        info.put("photo", p.photo);
        info.put("age", p.birthday == null ? "" : String.valueOf(java.time.Period.between(LocalDate.parse(p.birthday.substring(0, 10)), LocalDate.now()).getYears()));
        info.put("currentCity", p.city);
        info.put("signature", p.signature);
        info.put("videoCollectFees", p.videoCollectFees);
        Map<String, Object> bean = new LinkedHashMap<>(r);
        bean.remove("effectiveAt");
        bean.put("customerInfoDto", info);
        bean.put("onlineStatus", p.token == null ? 2 : 1);
        bean.put("monthVideoNumber", "0");
        bean.put("takeEffectCountDown", r.containsKey("effectiveAt") ? (int) (((long) r.get("effectiveAt") - now) / 1000) : 0);
        return bean;
    }

    /**
     * Avatar pendants: a catalogue in three sections (the "more" page's pendantType: 1 choice, 2 new, 3 activity), free to
     * VIPs (chargeType 1) or bought with heart coins for a month (chargeType 2); each person's pendants (status 1 worn,
     * 2 owned) and expiry.
     */
    static void registerPendants(BackendServer server, List<Spend> spends) {
        Store store = server.store;
        String[][] catalogue = {{"3", "月光", "1", "0"}, {"3", "星河", "2", "30"}, {"1", "花环", "2", "20"},
                {"1", "猫耳", "1", "0"}, {"2", "皇冠", "2", "60"}, {"2", "云朵", "2", "10"}, {"3", "烟花", "1", "0"},
                {"3", "灯笼", "2", "15"}, {"3", "雪花", "1", "0"}, {"3", "彩虹", "2", "25"}};
        Map<String, Map<Integer, Long>> owned = new HashMap<>();
        Map<String, Integer> worn = new HashMap<>();
        long month = 30 * 24 * 3600_000L;
        BackendServer.Route index = call -> {
            Store.Person me = call.me();
            Map<Integer, Long> mine = owned.getOrDefault(me.customerId, Map.of());
            Map<String, List<Map<String, Object>>> sections = new LinkedHashMap<>();
            List<Map<String, Object>> expiring = new ArrayList<>();
            for (int i = 0; i < catalogue.length; i++) {
                int id = i + 1;
                Map<String, Object> p = new LinkedHashMap<>();
                p.put("id", id);
                p.put("pendantNickname", catalogue[i][1]);
                p.put("chargeType", Integer.parseInt(catalogue[i][2]));
                p.put("price", catalogue[i][3]);
                p.put("photoUrl", me.photo);
                p.put("photoPendantUrl", server.url() + "oss/pendant.png");
                Long until = mine.get(id);
                boolean has = until != null && until > System.currentTimeMillis();
                p.put("pendantStatus", !has ? 0 : worn.getOrDefault(me.customerId, 0) == id ? 1 : 2);
                if (has && until < Long.MAX_VALUE) {
                    p.put("expirationTime", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(until));
                    if (until - System.currentTimeMillis() < 3 * 24 * 3600_000L) {
                        expiring.add(p);
                    }
                }
                sections.computeIfAbsent(catalogue[i][0], k -> new ArrayList<>()).add(p);
            }
            String type = call.get("pendantType");
            Map<String, Object> result = new LinkedHashMap<>();
            result.put("vipPhotoPendantIndexText", "VIP会员可免费佩戴会员挂件");
            if (type != null) {
                List<Map<String, Object>> all = sections.getOrDefault(type, List.of());
                int size = Math.max(1, call.getInt("pageSize", 20));
                int from = Math.max(0, call.getInt("page", 1) - 1) * size;
                result.put("dataList", new ArrayList<>(all.subList(Math.min(from, all.size()), Math.min(from + size, all.size()))));
            } else {
                result.put("activityList", sections.get("3"));
                result.put("choiceList", sections.get("1"));
                result.put("newList", sections.get("2"));
                result.put("comingExpiredList", expiring);
            }
            return result;
        };
        server.route("vip/photo/pendant/index", index);
        server.route("vip/photo/pendant/more/list", index);
        /* Buy (or renew) a paid pendant for a month, and wear it. */
        server.route("vip/photo/pendant/buy", call -> {
            Store.Person me = call.me();
            int id = call.getInt("photoPendantId", 0);
            if (id < 1 || id > catalogue.length || !"2".equals(catalogue[id - 1][2])) {
                throw new BackendServer.ApiError(10012, "该挂件不能购买");
            }
            pay(me, Integer.parseInt(catalogue[id - 1][3]), spends);
            Map<Integer, Long> mine = owned.computeIfAbsent(me.customerId, k -> new HashMap<>());
            mine.put(id, Math.max(System.currentTimeMillis(), mine.getOrDefault(id, 0L)) + month);
            worn.put(me.customerId, id);
            return new LinkedHashMap<>();
        });
        /* Wear a pendant I own or a VIP one (or take the worn one off). */
        server.route("vip/photo/pendant/update", call -> {
            Store.Person me = call.me();
            int id = call.getInt("photoPendantId", 0);
            Map<Integer, Long> mine = owned.computeIfAbsent(me.customerId, k -> new HashMap<>());
            if (id >= 1 && id <= catalogue.length && "1".equals(catalogue[id - 1][2])) {
                mine.put(id, Long.MAX_VALUE);
            }
            if (mine.getOrDefault(id, 0L) <= System.currentTimeMillis()) {
                throw new BackendServer.ApiError(10013, "请先购买该挂件");
            }
            worn.put(me.customerId, worn.getOrDefault(me.customerId, 0) == id ? 0 : id);
            return new LinkedHashMap<>();
        });
    }

    /** Talent tags: the tags one may apply for, and an application (with its video) that waits for review (labelStatus 4). */
    static void registerLabels(BackendServer server) {
        String[] labels = {"唱歌", "跳舞", "乐器", "脱口秀", "健身"};
        server.route("label/list/all", call -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (int i = 0; i < labels.length; i++) {
                list.add(Map.of("id", i + 1, "labelName", labels[i]));
            }
            return Map.of("labelItemList", list);
        });
        server.route("label/customer/apply/save", call -> {
            Store.Person me = call.me();
            int id = call.getInt("labelId", 0);
            if (id < 1 || id > labels.length || call.get("labelApplyVideoUrl", "").isEmpty()) {
                throw new BackendServer.ApiError(10016, "请选择标签并上传视频");
            }
            me.labelStatus = 4;
            me.labelName = labels[id - 1];
            me.labelApplyVideoUrl = call.get("labelApplyVideoUrl");
            return new LinkedHashMap<>();
        });
    }

    /** payer pays price to put who (with partner, for type 3) on the wall; the new item is the answer. */
    static Map<String, Object> onWall(List<Map<String, Object>> wall, List<Spend> spends, Store.Person payer,
                                      Store.Person who, Store.Person partner, int type, int price) {
        pay(payer, price, spends);
        Map<String, Object> item = wallItem(who, "");
        if (partner != null) {
            item.putAll(wallItem(partner, "target"));
        }
        item.put("wallId", wall.size() + 1);
        item.put("wallType", type);
        item.put("time", System.currentTimeMillis());
        wall.add(item);
        return Map.of("wallCurrent", item);
    }

    /** A person as HkWallItemBean's fields, each name after prefix ("" or "target"). */
    static Map<String, Object> wallItem(Store.Person p, String prefix) {
        Map<String, Object> item = new LinkedHashMap<>();
        item.put(prefix.isEmpty() ? "customerId" : "targetCustomerId", p.customerId);
        item.put(prefix.isEmpty() ? "nickName" : "targetNickName", p.nickName);
        item.put(prefix.isEmpty() ? "sexType" : "targetSexType", p.sex);
        item.put(prefix.isEmpty() ? "birthday" : "targetBirthday", p.birthday);
        item.put(prefix.isEmpty() ? "photo" : "targetPhoto", p.photo);
        item.put(prefix.isEmpty() ? "signature" : "targetSignature", p.signature);
        item.put(prefix.isEmpty() ? "vipCustomer" : "targetVipCustomer", Map.of("vipStatus", WalletRoutes.vipStatus(p), "vipGrade", WalletRoutes.vipGrade(p)));
        return item;
    }

    /** The caller pays for the gift giftId to toId: the trade is recorded and returned. */
    static Store.GiftTrade send(Store store, List<Spend> spends, BackendServer.Call call, String toId) {
        Store.Person me = call.me();
        JsonObject gift = gift(store, call.get("giftId"));
        int price = gift.get("giftPrice").getAsInt();
        pay(me, price, spends);
        Store.GiftTrade trade = new Store.GiftTrade();
        trade.tradeId = String.valueOf(store.giftTrades.size() + 1);
        trade.fromId = me.customerId;
        trade.toId = toId;
        trade.giftId = gift.get("giftId").getAsString();
        trade.price = price;
        store.giftTrades.add(trade);
        return trade;
    }

    /** Takes price heart coins from me, or refuses when the balance is short. */
    static void pay(Store.Person me, int price, List<Spend> spends) {
        if (me.heartCoins < price) {
            throw new BackendServer.ApiError(20001, "心币余额不足，请先充值");
        }
        me.heartCoins -= price;
        spends.add(new Spend(me.customerId, price));
    }

    static JsonObject gift(Store store, String giftId) {
        for (JsonElement g : store.gifts) {
            if (g.getAsJsonObject().get("giftId").getAsString().equals(giftId)) {
                return g.getAsJsonObject();
            }
        }
        throw new BackendServer.ApiError(10003, "礼物不存在");
    }

    /** The value (or, with guards, the count of guardian gifts) each person received in [from, to). */
    static Map<String, Double> received(Store store, long from, long to, boolean guards) {
        Map<String, Double> scores = new HashMap<>();
        for (Store.GiftTrade t : store.giftTrades) {
            if (t.toId != null && t.time >= from && t.time < to && (!guards || GUARDIAN_GIFT.equals(t.giftId))) {
                scores.merge(t.toId, guards ? 1d : t.price, Double::sum);
            }
        }
        return scores;
    }

    interface Scores {
        Map<String, Double> compute(BackendServer.Call call, long from, long to);
    }

    /** Start of the current day (1), week (2) or month (3); 0 for all time. */
    static long startOf(int period) {
        LocalDate today = LocalDate.now();
        LocalDate start = period == 1 ? today
                : period == 2 ? today.minusDays(today.getDayOfWeek().getValue() - 1)
                : period == 3 ? today.withDayOfMonth(1) : null;
        return start == null ? 0 : start.atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }

    /** A ranking (RankNumBean): people by score, highest first, less those who hide from it; and my place. */
    static void addRanking(BackendServer server, String path, String rank, Scores scores) {
        Store store = server.store;
        server.route(path, call -> {
            Store.Person me = call.me();
            Map<String, Double> board = scores.compute(call, startOf(call.getInt("rankingDateType", 0)), Long.MAX_VALUE);
            board.keySet().removeIf(id -> !store.people.containsKey(id) || store.people.get(id).hidden.contains(rank));
            List<Map.Entry<String, Double>> sorted = new ArrayList<>(board.entrySet());
            sorted.sort((a, b) -> Double.compare(b.getValue(), a.getValue()));
            List<Map<String, Object>> list = new ArrayList<>();
            Map<String, Object> result = new LinkedHashMap<>();
            result.put("myRanking", 0);
            result.put("myCoin", board.getOrDefault(me.customerId, 0d));
            for (Map.Entry<String, Double> e : sorted) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("customerId", e.getKey());
                row.put("ranking", list.size() + 1);
                row.put("score", String.valueOf(e.getValue().intValue()));
                list.add(row);
                if (e.getKey().equals(me.customerId)) {
                    result.put("myRanking", list.size());
                }
            }
            result.put("rankIngCustomerIdAndScoreList", list);
            return result;
        });
    }
}
