/*
 * The backend stand-in's paths for paid 1:1 video calls (see BackendServer): a call is asked for (getChannelKey,
 * after the balance check), started when both are in the channel, billed a minute ahead from the caller's heart
 * coins by each heartbeat, ended, billed, rated or complained about (each call leaves its Store.CallRecord, which
 * the IM area lists); gifts, wishes and topics during a call, the call sounds' tracks, and the notice board of gifts.
 */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

final class CallRoutes {
    /** The server's call settings (VideoInitBean): heartbeat every 5 s, no screenshot checks. */
    static final int HEARTBEAT_SECONDS = 5;
    /** Refusal codes the call screen knows: not enough coins for the call, the session is over. */
    static final int NO_COINS = 20001;
    static final int SESSION_OVER = 5001;
    static final int COINS_RUN_OUT = 6002;

    private CallRoutes() {
    }

    static void register(BackendServer server) {
        Store store = server.store;
        String[] topics = {"最近看过最好看的电影是哪部？", "周末最喜欢做什么？", "如果能去任何地方旅行，你想去哪？", "你的家乡有什么好吃的？"};
        /* Video gifts during calls, newest last: the notice board shows the newest. */
        List<Store.GiftTrade> callGifts = new ArrayList<>();

        /* Ask for a call: the caller must be able to pay the first minute at the callee's price. */
        server.route("video/v2/getChannelKey", call -> {
            Store.Person me = call.me();
            Store.Person target = store.person(call.get("answerCustomerId"));
            if (target == me) {
                throw new BackendServer.ApiError(10021, "不能对自己操作");
            }
            if (target.blacklist.contains(me.customerId)) {
                throw new BackendServer.ApiError(10022, "对方已将你拉黑");
            }
            int fee = fee(target);
            if (me.heartCoins < fee) {
                throw new BackendServer.ApiError(NO_COINS, "心币余额不足，请先充值");
            }
            Store.VideoSession s = new Store.VideoSession();
            s.sessionNo = String.valueOf(900001 + store.videoSessions.size());
            s.sessionToken = UUID.randomUUID().toString().replace("-", "");
            s.channel = "call" + s.sessionNo;
            s.channelKey = UUID.randomUUID().toString().replace("-", "");
            s.askId = me.customerId;
            s.answerId = target.customerId;
            s.fee = fee;
            s.record = new Store.CallRecord(me.customerId, target.customerId);
            s.record.sessionNo = s.sessionNo;
            store.videoSessions.add(s);
            store.callRecords.add(s.record);
            Map<String, Object> result = new LinkedHashMap<>();
            result.put("videoSessionHistory", history(s));
            return result;
        });
        server.route("video/v2/init", call -> {
            Map<String, Object> init = new LinkedHashMap<>();
            init.put("heartbeatVideo", HEARTBEAT_SECONDS);
            init.put("topicShowSecond", 0);
            init.put("topicShowSecondPeriod", 30);
            init.put("contentNoticeMsg", "请文明通话，禁止涉黄涉政内容");
            init.put("contentNoticeMsgShowSecond", 10);
            init.put("contentNoticeMsgShowSecondPeriod", 8);
            return init;
        });
        server.route("video/topic/list/random", call -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (int i = 0; i < topics.length; i++) {
                list.add(Map.of("topicId", i + 1, "topicContent", topics[i]));
            }
            java.util.Collections.shuffle(list);
            Map<String, Object> result = new LinkedHashMap<>();
            result.put("videoTopicLists", list);
            result.put("videoTopicRecommend", list.get(0));
            return result;
        });
        /* The topic chosen in my running call. */
        server.route("video/topic/choose", call -> {
            int id = call.getInt("topicId", 0);
            if (id < 1 || id > topics.length) {
                throw new BackendServer.ApiError(10040, "话题不存在");
            }
            running(store, call.me().customerId).topicId = String.valueOf(id);
            return null;
        });
        server.route("app/getCustomerInfoBasicsVO", call -> {
            Store.Person me = call.me();
            Store.Person p = store.person(call.get("targetCustomerId"));
            Map<String, Object> dto = new LinkedHashMap<>();
            dto.put("customerId", p.customerId);
            dto.put("nickName", p.nickName);
            dto.put("sex", String.valueOf(p.sex));
            dto.put("photo", p.photo);
            dto.put("vipStatus", WalletRoutes.vipStatus(p));
            dto.put("vipGrade", WalletRoutes.vipGrade(p));
            dto.put("videoCollectFees", p.videoCollectFees);
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("customerInfoViewDto", dto);
            info.put("relation", me.follows.contains(p.customerId) ? "1" : "0");
            return info;
        });

        /* Both are in the channel: the call starts and its first minute is paid. */
        server.route("video/startSession", call -> {
            Store.VideoSession s = session(store, call);
            if (s.startedAt == 0) {
                if (s.endedAt != 0) {
                    throw new BackendServer.ApiError(SESSION_OVER, "通话已结束");
                }
                s.startedAt = System.currentTimeMillis();
                s.record.status = "over";
            }
            return bill(store, s, false);
        });
        /* The heartbeat: pays the minutes begun; when the caller can't, the call ends. */
        server.route("video/updateSession", call -> bill(store, session(store, call), false));
        server.route("video/overSession", call -> bill(store, session(store, call), true));
        /* The bill of a call (a party that asks has left it, so a running call ends here). */
        server.route("video/getSession", call -> {
            Store.VideoSession s = session(store, call);
            Map<String, Object> bill = s.startedAt != 0 && s.endedAt == 0 ? bill(store, s, true) : sessionBean(store, s);
            bill.put("walletBill", Map.of("coin", String.valueOf(s.charged)));
            return bill;
        });
        /* Before the call is answered: the caller cancels it or the callee refuses it. */
        server.route("video/cancelSession", call -> {
            Store.VideoSession s = session(store, call);
            if (s.startedAt == 0 && s.endedAt == 0) {
                s.record.status = "reject".equals(call.get("cancelType")) ? "reject" : "cancel";
                s.endedAt = System.currentTimeMillis();
            }
            return null;
        });
        server.route("video/evaluate", call -> {
            Store.VideoSession s = session(store, call);
            int score = call.getInt("score", 0);
            if (s.startedAt == 0 || score < 1 || score > 5) {
                throw new BackendServer.ApiError(10041, "无法评价该通话");
            }
            s.score = String.valueOf(score);
            s.evaluate = call.get("evaluate", "");
            return null;
        });
        server.route("video/complain", call -> {
            Store.VideoSession s = session(store, call);
            if (call.get("complain", "").isEmpty()) {
                throw new BackendServer.ApiError(10020, "请选择投诉原因");
            }
            s.complain = call.get("complain");
            return null;
        });
        /* A gift to the other party of my running call, paid from my heart coins (content: how many). */
        server.route("video/v4/sendGift", call -> {
            Store.Person me = call.me();
            Store.VideoSession s = running(store, me.customerId);
            String to = me.customerId.equals(s.askId) ? s.answerId : s.askId;
            if (!to.equals(call.get("targetId", to))) {
                throw new BackendServer.ApiError(10042, "对方不在通话中");
            }
            int number = Math.max(1, call.getInt("content", 1));
            return gift(store, callGifts, me, to, call.get("giftId"), number);
        });
        /* Realise the wish of the other party of the call: the gift must be the one wished for. */
        server.route("wish/sendGift", call -> {
            Store.Person me = call.me();
            Store.VideoSession s = running(store, me.customerId);
            String to = call.get("gainCustomerId", "");
            if (!s.sessionNo.equals(call.get("sessionNo")) || !to.equals(me.customerId.equals(s.askId) ? s.answerId : s.askId)) {
                throw new BackendServer.ApiError(10042, "对方不在通话中");
            }
            JsonElement wish = wish(server, store.person(to));
            if (wish == null || !wish.getAsJsonObject().get("giftId").getAsString().equals(call.get("giftId"))) {
                throw new BackendServer.ApiError(10043, "对方没有这个心愿");
            }
            return gift(store, callGifts, me, to, call.get("giftId"), Math.max(1, call.getInt("giftNumber", 1)));
        });
        /* One's wish (WishGiftBean), as the mine area keeps it; no wishGiftId when none is set. */
        server.route("wish/detail", call -> {
            call.me();
            Store.Person p = store.person(call.get("beCustomerId"));
            JsonElement gift = wish(server, p);
            Map<String, Object> bean = new LinkedHashMap<>();
            if (gift != null) {
                JsonObject g = gift.getAsJsonObject();
                bean.put("wishGiftId", g.get("giftId").getAsString());
                bean.put("giftDto", g);
                bean.put("wishTell", p.nickName + "的心愿");
            }
            return bean;
        });
        /* A track of the seed's music list (its musicUrl under the host), as the recorder and the call screen download it:
         * the audio the stand-in holds, music.mp3 (a quiet one-second tone), for every track; the music wall's songs
         * (music/file/, GiftRoutes' playUrl) play it too. */
        byte[] tone = store.objects.get(Store.MUSIC);
        server.route("music/", call -> {
            if (call.path.startsWith("music/file/")) {
                return tone;
            }
            for (JsonElement m : store.music) {
                if (m.getAsJsonObject().get("musicUrl").getAsString().equals(call.path)) {
                    return tone;
                }
            }
            throw new BackendServer.ApiError(404, "no such path: " + call.path);
        });
        /* The newest gift sent in a call, for everyone in a call to see. */
        server.route("video/noticeBoard", call -> {
            call.me();
            if (callGifts.isEmpty()) {
                return null;
            }
            Store.GiftTrade t = callGifts.get(callGifts.size() - 1);
            JsonObject g = GiftRoutes.gift(store, t.giftId);
            Store.Person to = store.person(t.toId);
            Map<String, Object> notice = new LinkedHashMap<>();
            notice.put("tradeId", t.tradeId);
            notice.put("showTime", 5);
            notice.put("giftImage", PeopleRoutes.giftImage(store, t.giftId));
            notice.put("gainCustomerId", to.customerId);
            notice.put("gainCustomerNickname", to.nickName);
            notice.put("message", "收到了 " + store.person(t.fromId).nickName + " 送的" + g.get("giftName").getAsString());
            return notice;
        });
    }

    static int fee(Store.Person p) {
        try {
            return (int) Double.parseDouble(p.videoCollectFees);
        } catch (RuntimeException e) {
            return 0;
        }
    }

    /** The call the request names, by its number and token; only its two parties may ask. */
    static Store.VideoSession session(Store store, BackendServer.Call call) {
        Store.Person me = call.me();
        for (Store.VideoSession s : store.videoSessions) {
            if (s.sessionNo.equals(call.get("sessionNo"))) {
                if (!s.sessionToken.equals(call.get("sessionToken"))
                        || !(me.customerId.equals(s.askId) || me.customerId.equals(s.answerId))) {
                    throw new BackendServer.ApiError(10044, "通话信息有误");
                }
                return s;
            }
        }
        throw new BackendServer.ApiError(SESSION_OVER, "通话不存在");
    }

    /** The call id is in now (started, not ended). */
    static Store.VideoSession running(Store store, String id) {
        for (int i = store.videoSessions.size() - 1; i >= 0; i--) {
            Store.VideoSession s = store.videoSessions.get(i);
            if ((id.equals(s.askId) || id.equals(s.answerId)) && s.startedAt != 0 && s.endedAt == 0) {
                return s;
            }
        }
        throw new BackendServer.ApiError(SESSION_OVER, "不在通话中");
    }

    static long duration(Store.VideoSession s) {
        if (s.startedAt == 0) {
            return 0;
        }
        return ((s.endedAt == 0 ? System.currentTimeMillis() : s.endedAt) - s.startedAt) / 1000;
    }

    /**
     * Pays the minutes begun so far (end: and ends the call). When the caller can't pay a minute begun, the call
     * ends at the minutes paid and the refusal says why.
     */
    static Map<String, Object> bill(Store store, Store.VideoSession s, boolean end) {
        if (s.startedAt == 0 || (s.endedAt != 0 && !end)) {
            throw new BackendServer.ApiError(SESSION_OVER, "通话已结束");
        }
        if (s.endedAt == 0) {
            Store.Person ask = store.person(s.askId);
            long minutes = duration(s) / 60 + 1;
            int due = (int) (minutes * s.fee) - s.charged;
            if (due > ask.heartCoins) {
                s.endedAt = s.startedAt + (s.fee == 0 ? 0 : s.charged / s.fee * 60_000L);
                s.record.duration = (int) duration(s);
                throw new BackendServer.ApiError(COINS_RUN_OUT, "心币不足，视频已结束");
            }
            ask.heartCoins -= due;
            s.charged += due;
            if (end) {
                s.endedAt = System.currentTimeMillis();
            }
            s.record.duration = (int) duration(s);
        }
        return sessionBean(store, s);
    }

    /** ChannelKeyBean: the caller's coins for this call (paid and left), the price, how long they last. */
    static Map<String, Object> sessionBean(Store store, Store.VideoSession s) {
        int total = store.person(s.askId).heartCoins + s.charged;
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("askTotalBal", String.valueOf(total));
        bean.put("answerVideoCollectFees", String.valueOf(s.fee));
        bean.put("maxSeconds", s.fee == 0 ? 24 * 3600L : total / s.fee * 60L);
        bean.put("videoSessionHistory", history(s));
        return bean;
    }

    static Map<String, Object> history(Store.VideoSession s) {
        Map<String, Object> h = new LinkedHashMap<>();
        h.put("agoraChannelKey", s.channelKey);
        h.put("agoraChannel", s.channel);
        h.put("sessionNo", s.sessionNo);
        h.put("sessionToken", s.sessionToken);
        h.put("callDuration", String.valueOf(duration(s)));
        return h;
    }

    /** from pays number of giftId to to; the trade is recorded and answered as GiftChatBean. */
    static Map<String, Object> gift(Store store, List<Store.GiftTrade> callGifts, Store.Person from, String to, String giftId, int number) {
        JsonObject g = GiftRoutes.gift(store, giftId);
        int price = g.get("giftPrice").getAsInt() * number;
        if (from.heartCoins < price) {
            throw new BackendServer.ApiError(NO_COINS, "心币余额不足，请先充值");
        }
        from.heartCoins -= price;
        Store.GiftTrade trade = new Store.GiftTrade();
        trade.tradeId = String.valueOf(store.giftTrades.size() + 1);
        trade.fromId = from.customerId;
        trade.toId = to;
        trade.giftId = g.get("giftId").getAsString();
        trade.price = price;
        store.giftTrades.add(trade);
        callGifts.add(trade);
        Map<String, Object> giftTrade = new LinkedHashMap<>();
        giftTrade.put("amt", price + ".00");
        giftTrade.put("giftPrice", g.get("giftPrice").getAsInt() + ".00");
        giftTrade.put("tradeId", trade.tradeId);
        giftTrade.put("serveFee", "0.00");
        giftTrade.put("giftNumber", number);
        return Map.of("giftTrade", giftTrade);
    }

    /** p's wish gift (GiftBean's fields) as the mine area's wish list tells p, or null. */
    static JsonElement wish(BackendServer server, Store.Person p) {
        BackendServer.Route list = server.route("wish/list");
        if (list == null) {
            return null;
        }
        BackendServer.Call asked = new BackendServer.Call();
        asked.caller = p;
        @SuppressWarnings("unchecked")
        Map<String, Object> mine = (Map<String, Object>) list.handle(asked);
        Object id = mine.get("myWishGiftId");
        if (id == null) {
            return null;
        }
        for (JsonElement g : server.store.gifts) {
            if (g.getAsJsonObject().get("giftId").getAsString().equals(id)) {
                return g;
            }
        }
        return null;
    }
}
