/*
 * The backend stand-in's paths for trends, their comments, likes, listens and topics (see BackendServer).
 * Trends, comments, notifications and topics live in this area's own lists; people, follows,
 * blacklists, remarks and heart coins are Store's. Listening to someone else's audio trend costs
 * LISTEN_PRICE heart coins, refused without them.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

final class TrendRoutes {
    static final int LISTEN_PRICE = 1;
    private static final int PAGE = 18;

    private TrendRoutes() {
    }

    static class Trend {
        int id;
        String customerId;
        int type;
        String text;
        List<String> imgs = new ArrayList<>();
        String province;
        String city;
        String keyWord;
        int topicId;
        int keyWordId;
        String topicTitle;
        String voiceUrl;
        String voiceBg;
        int voiceTime;
        List<String> aits = new ArrayList<>();
        Date created = new Date();
        Map<String, Mark> likes = new LinkedHashMap<>();
        Map<String, Mark> listens = new LinkedHashMap<>();
        List<Review> reviews = new ArrayList<>();
        long views;
        long shares;
    }

    /** A like or a listen: its id, given when it is made (the lists page by it), and when (ms). */
    static class Mark {
        final int id;
        final long time = System.currentTimeMillis();

        Mark(int id) {
            this.id = id;
        }
    }

    static class Review {
        int id;
        String customerId;
        Review reply;
        int type;
        String text;
        String voiceUrl;
        int voiceTime;
        Date created = new Date();
        Set<String> likes = new LinkedHashSet<>();
    }

    static class News {
        int id;
        int dynamicId;
        String from;
        String to;
        int type;
        String content;
        long time = System.currentTimeMillis();
        boolean read;
    }

    static class Topic {
        int id;
        String title;
        String slogan;
        String about;

        Topic(int id, String title, String slogan, String about) {
            this.id = id;
            this.title = title;
            this.slogan = slogan;
            this.about = about;
        }
    }

    static void register(BackendServer server) {
        Store store = server.store;
        List<Trend> trends = new ArrayList<>();
        List<News> news = new ArrayList<>();
        List<Topic> topics = new ArrayList<>();
        topics.add(new Topic(1, "晒晒今天", "分享此刻的心情", "拍下今天最想留住的一幕"));
        topics.add(new Topic(2, "周末去哪儿", "好地方一起发现", "说说你的周末去处"));
        topics.add(new Topic(3, "我的歌声", "唱给你听", "用声音记录生活"));
        List<String> keyWords = new ArrayList<>();
        int[] ids = {1, 1, 1, 1}; // trends, reviews, news, likes and listens

        BackendServer.Route feed = call -> {
            Store.Person me = call.me();
            String province = call.get("province", "");
            String city = call.get("city", "");
            // The filter sends sex 1 for men, 0 for women, nothing for all (Person.sex: 1 male, 2 female).
            String sex = call.get("sex", "");
            boolean followOnly = call.get("_follow") != null;
            return page(store, me, trends, call.getInt("beginId", 0), t -> {
                Store.Person author = store.people.get(t.customerId);
                return (city.isEmpty() || city.equals(t.city)) && (province.isEmpty() || !city.isEmpty() || province.equals(t.province))
                        && (sex.isEmpty() || author.sex == (sex.equals("1") ? 1 : 2)) && (!followOnly || me.follows.contains(t.customerId));
            });
        };
        server.route("dynamic/v7/list", feed);
        server.route("dynamic/v7/list/like", call -> {
            call.params.put("_follow", "1");
            return feed.handle(call);
        });
        server.route("dynamic/v6/list/own", call -> {
            String id = call.get("customerId", call.me().customerId);
            return page(store, call.me(), trends, call.getInt("beginId", 0), t -> t.customerId.equals(id));
        });
        server.route("dynamic/v2/voice/list", call -> page(store, call.me(), trends, call.getInt("beginId", 0), t -> t.type == 2));
        server.route("dynamic/topic/dynamic/list", call -> {
            int topicId = call.getInt("topicId", -1);
            return page(store, call.me(), trends, call.getInt("beginId", 0), t -> t.topicId == topicId);
        });
        server.route("dynamic/keyword/list/all", call -> {
            int k = call.getInt("keyWordId", 0) - 1;
            String kw = k >= 0 && k < keyWords.size() ? keyWords.get(k) : null;
            return page(store, call.me(), trends, call.getInt("beginId", 0), t -> kw != null && kw.equals(t.keyWord));
        });
        server.route("dynamic/hot/list", call -> hot(trends, t -> true));
        server.route("dynamic/hot/voice/list", call -> hot(trends, t -> t.type == 2));
        server.route("dynamic/hot/topic/list", call -> {
            int topicId = call.getInt("topicId", -1);
            return hot(trends, t -> t.topicId == topicId);
        });
        server.route("dynamic/hot/keyword/list", call -> {
            int k = call.getInt("keyWordId", 0) - 1;
            String kw = k >= 0 && k < keyWords.size() ? keyWords.get(k) : null;
            return hot(trends, t -> kw != null && kw.equals(t.keyWord));
        });
        server.route("dynamic/pageview/add", call -> {
            for (String id : call.get("dynamicIds", "").split(",")) {
                for (Trend t : trends) {
                    if (String.valueOf(t.id).equals(id.trim())) {
                        t.views++;
                    }
                }
            }
            return new LinkedHashMap<>();
        });

        // Topics and the banners that lead to them.
        BackendServer.Route topicCards = call -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Topic topic : topics) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("topicId", topic.id);
                m.put("id", topic.id);
                m.put("title", topic.title);
                m.put("slogan", topic.slogan);
                m.put("imgUrl", server.url() + "oss/topic-" + topic.id + ".png");
                list.add(m);
            }
            Map<String, Object> result = new LinkedHashMap<>();
            result.put("list", list);
            return result;
        };
        server.route("dynamic/topic/home/recommend", topicCards);
        server.route("dynamic/v2/topic/dynamic/recommend", topicCards);
        // All topics: those with trends first (most first) as recommended, then the rest.
        server.route("dynamic/topic/list", call -> {
            @SuppressWarnings("unchecked")
            List<Map<String, Object>> all = (List<Map<String, Object>>) ((Map<String, Object>) topicCards.handle(call)).get("list");
            Map<Object, Integer> counts = new LinkedHashMap<>();
            for (Trend t : trends) {
                counts.merge(t.topicId, 1, Integer::sum);
            }
            List<Map<String, Object>> recommended = new ArrayList<>();
            List<Map<String, Object>> rest = new ArrayList<>();
            for (Map<String, Object> topic : all) {
                (counts.containsKey(topic.get("id")) ? recommended : rest).add(topic);
            }
            recommended.sort((a, b) -> counts.get(b.get("id")) - counts.get(a.get("id")));
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("recommendTopicList", recommended);
            m.put("topicList", rest);
            return m;
        });
        BackendServer.Route topicBanners = call -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Topic topic : topics) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("redirectType", 3);
                m.put("redirectUrl", "com.melvovia.siyue.ui.trend.activity.TopicDetailActivity");
                m.put("param", "[{\"key\":\"topicID\",\"value\":\"" + topic.id + "\"}]");
                m.put("title", topic.title);
                m.put("description", topic.slogan);
                m.put("imgUrl", server.url() + "oss/topic-" + topic.id + ".png");
                list.add(m);
            }
            Map<String, Object> result = new LinkedHashMap<>();
            result.put("list", list);
            return result;
        };
        server.route("banner/dynamic", topicBanners);
        server.route("banner/topic", topicBanners);
        server.route("banner/topicDetail", topicBanners);
        server.route("banner/topicVoice", topicBanners);
        server.route("dynamic/topic/detail", call -> {
            int id = call.getInt("id", -1);
            for (Topic topic : topics) {
                if (topic.id == id) {
                    Set<String> joined = new LinkedHashSet<>();
                    long count = 0;
                    long views = 0;
                    for (Trend t : trends) {
                        if (t.topicId == id) {
                            count++;
                            views += t.views;
                            joined.add(t.customerId);
                        }
                    }
                    Map<String, Object> m = new LinkedHashMap<>();
                    m.put("title", topic.title);
                    m.put("about", topic.about);
                    m.put("imgUrl", server.url() + "oss/topic-" + topic.id + ".png");
                    m.put("contentNum", String.valueOf(count));
                    m.put("joinNum", String.valueOf(joined.size()));
                    m.put("pageViewNum", String.valueOf(views));
                    return m;
                }
            }
            throw new BackendServer.ApiError(10060, "话题不存在");
        });

        // One trend and its tabs.
        server.route("dynamic/v3/detail", call -> {
            Store.Person me = call.me();
            Trend t = find(trends, call.getInt("dynamicId", 0));
            Map<String, Object> m = trend(store, me, t);
            m.put("dynamicReviews", reviews(store, me, t, 1, 20));
            m.put("dynamicLikeItems", likes(store, t, 0, 20));
            m.put("dynamicVoiceListenList", listens(store, t, 0, 20));
            m.put("dynamicGifts", gifts(store, t, 0, 20));
            m.put("listenVoiceCount", String.valueOf(t.listens.size()));
            return m;
        });
        server.route("dynamic/v3/review/list", call -> {
            Trend t = find(trends, call.getInt("dynamicId", 0));
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("dynamicReviewDtos", reviews(store, call.me(), t, call.getInt("pageNum", 1), call.getInt("pageSize", 20)));
            return m;
        });
        server.route("dynamic/like/list", call -> {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("dynamicLikeItemList", likes(store, find(trends, call.getInt("dynamicId", 0)), call.getInt("beginId", 0), call.getInt("pageSize", 20)));
            return m;
        });
        server.route("dynamic/voiceListen/list", call -> {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("dynamicVoiceListenList", listens(store, find(trends, call.getInt("dynamicId", 0)), call.getInt("beginId", 0), call.getInt("pageSize", 20)));
            return m;
        });
        server.route("dynamic/gift/list", call -> {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("dynamicGiftResList", gifts(store, find(trends, call.getInt("dynamicId", 0)), call.getInt("beginId", 0), call.getInt("pageSize", 20)));
            return m;
        });
        // The notice board and the gift rocket show the newest comment and gift: none until one is made.
        server.route("dynamic/notice-borad", call -> {
            News last = null;
            for (News n : news) {
                if (n.type == 1) {
                    last = n;
                }
            }
            if (last == null) {
                return null;
            }
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("data", last.content);
            m.put("fromCustomerId", last.from);
            m.put("fromCustomerNickname", store.person(last.from).nickName);
            m.put("toCustomerId", last.to);
            m.put("toCustomerNickname", store.person(last.to).nickName);
            m.put("dynamicId", last.dynamicId);
            return m;
        });
        // The gift rocket: the newest gift sent to a trend, none until one is sent.
        server.route("dynamic/notice-gift", call -> {
            Store.GiftTrade last = null;
            for (Store.GiftTrade g : store.giftTrades) {
                if (g.dynamicId != 0 && g.toId != null && g.tradeId != null) {
                    last = g;
                }
            }
            if (last == null) {
                return null;
            }
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("giftTradeId", Integer.parseInt(last.tradeId));
            m.put("dynamicId", last.dynamicId);
            m.put("fromCustomerId", last.fromId);
            m.put("fromCustomerNickname", store.person(last.fromId).nickName);
            m.put("toCustomerId", last.toId);
            m.put("toCustomerNickname", store.person(last.toId).nickName);
            for (JsonElement gift : store.gifts) {
                if (gift.getAsJsonObject().get("giftId").getAsString().equals(last.giftId)) {
                    m.put("giftName", gift.getAsJsonObject().get("giftName").getAsString());
                    m.put("giftImage", gift.getAsJsonObject().has("giftUrl") ? gift.getAsJsonObject().get("giftUrl").getAsString() : null);
                }
            }
            m.put("showTime", 3000);
            return m;
        });

        // What I do to a trend.
        server.route("dynamic/like", call -> {
            Store.Person me = call.me();
            Trend t = find(trends, call.getInt("dynamicId", 0));
            if (t.likes.remove(me.customerId) == null) {
                t.likes.put(me.customerId, new Mark(ids[3]++));
                notify(news, ids, t, me.customerId, t.customerId, 2, "");
            }
            List<Map<String, Object>> who = new ArrayList<>();
            for (String id : t.likes.keySet()) {
                Map<String, Object> p = new LinkedHashMap<>();
                p.put("customerId", Integer.parseInt(id));
                p.put("nickName", store.person(id).nickName);
                who.add(p);
            }
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("likeCountCount", t.likes.size());
            m.put("customerInfoDtoLike", who);
            return m;
        });
        server.route("dynamic/v3/review/save", call -> {
            Store.Person me = call.me();
            Trend t = find(trends, call.getInt("dynamicId", 0));
            Review r = new Review();
            r.type = call.getInt("reviewType", 1);
            r.text = call.get("reviewText", "").trim();
            r.voiceUrl = call.get("reviewVoiceUrl");
            r.voiceTime = call.getInt("reviewVoiceTime", 0);
            if (r.type == 1 && r.text.isEmpty() || r.type == 2 && r.voiceUrl == null) {
                throw new BackendServer.ApiError(10031, "评论内容不能为空");
            }
            if (r.text.length() > 140) {
                throw new BackendServer.ApiError(10031, "评论不能超过140字");
            }
            int replyId = call.getInt("replyReviewId", 0);
            for (Review other : t.reviews) {
                if (other.id == replyId) {
                    r.reply = other;
                }
            }
            r.id = ids[1]++;
            r.customerId = me.customerId;
            t.reviews.add(r);
            String to = r.reply != null ? r.reply.customerId : t.customerId;
            notify(news, ids, t, me.customerId, to, r.type == 2 ? 4 : 1, r.text);
            return new LinkedHashMap<>();
        });
        server.route("dynamic/review/like", call -> {
            Store.Person me = call.me();
            Trend t = find(trends, call.getInt("dynamicId", 0));
            Review r = review(t, call.getInt("reviewId", 0));
            if (!r.likes.remove(me.customerId)) {
                r.likes.add(me.customerId);
                notify(news, ids, t, me.customerId, r.customerId, 5, "");
            }
            return new LinkedHashMap<>();
        });
        server.route("dynamic/review/delete", call -> {
            Store.Person me = call.me();
            int id = call.getInt("reviewId", 0);
            for (Trend t : trends) {
                for (Review r : t.reviews) {
                    if (r.id == id) {
                        if (!r.customerId.equals(me.customerId) && !t.customerId.equals(me.customerId)) {
                            throw new BackendServer.ApiError(10033, "只能删除自己的评论");
                        }
                        t.reviews.remove(r);
                        return new LinkedHashMap<>();
                    }
                }
            }
            throw new BackendServer.ApiError(10034, "评论不存在");
        });
        server.route("dynamic/delete", call -> {
            Store.Person me = call.me();
            Trend t = find(trends, call.getInt("dynamicId", 0));
            if (!t.customerId.equals(me.customerId)) {
                throw new BackendServer.ApiError(10035, "只能删除自己的动态");
            }
            trends.remove(t);
            return new LinkedHashMap<>();
        });
        server.route("dynamic/share", call -> {
            Trend t = find(trends, call.getInt("dynamicId", 0));
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("url", server.url() + "page/dynamic/" + t.id);
            return m;
        });
        server.route("dynamic/share/success", call -> {
            call.me();
            find(trends, call.getInt("dynamicId", 0)).shares++;
            return new LinkedHashMap<>();
        });
        // Pay to listen: my own and already paid trends play; others cost LISTEN_PRICE heart coins.
        server.route("dynamic/voice/listen/history", call -> {
            Store.Person me = call.me();
            Trend t = find(trends, call.getInt("dynamicId", 0));
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("result", t.customerId.equals(me.customerId) || t.listens.containsKey(me.customerId) ? 1 : 2);
            return m;
        });
        server.route("dynamic/voice/listen", call -> {
            Store.Person me = call.me();
            Trend t = find(trends, call.getInt("dynamicId", 0));
            if (!t.customerId.equals(me.customerId) && !t.listens.containsKey(me.customerId)) {
                if (me.heartCoins < LISTEN_PRICE) {
                    throw new BackendServer.ApiError(10032, "心动币不足，请先充值");
                }
                me.heartCoins -= LISTEN_PRICE;
                store.person(t.customerId).heartCoins += LISTEN_PRICE;
                t.listens.put(me.customerId, new Mark(ids[3]++));
            }
            return new LinkedHashMap<>();
        });

        // Notifications about my trends.
        server.route("dynamic/news/number", call -> {
            Store.Person me = call.me();
            int count = 0;
            for (News n : news) {
                if (n.to.equals(me.customerId) && !n.read) {
                    count++;
                }
            }
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("newsNumber", count);
            return m;
        });
        server.route("dynamic/news/list", call -> {
            Store.Person me = call.me();
            int beginId = call.getInt("beginId", 0);
            int size = call.getInt("pageSize", 20);
            List<Map<String, Object>> list = new ArrayList<>();
            for (int i = news.size() - 1; i >= 0 && list.size() < size; i--) {
                News n = news.get(i);
                if (!n.to.equals(me.customerId) || beginId > 0 && n.id >= beginId) {
                    continue;
                }
                n.read = true;
                Store.Person from = store.person(n.from);
                Trend t = find(trends, n.dynamicId);
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("id", n.id);
                m.put("dynamicId", n.dynamicId);
                m.put("dynamicType", t.type);
                m.put("dynamicImage", t.imgs.isEmpty() ? null : t.imgs.get(0));
                m.put("voiceBackgroudImageUrl", t.voiceBg);
                m.put("customerId", from.customerId);
                m.put("nickName", from.nickName);
                m.put("photo", from.photo);
                Map<String, Object> vip = new LinkedHashMap<>();
                vip.put("vipStatus", "0");
                m.put("vipCustomerResDto", vip);
                m.put("dynamicOperateType", n.type);
                m.put("reviewContent", n.content);
                m.put("reviewTime", String.valueOf(n.time));
                list.add(m);
            }
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("dynamicNewsList", list);
            return m;
        });

        // Publishing.
        server.route("dynamic/v2/saveable", call -> {
            call.me();
            int type = call.getInt("dynamicType", 0);
            if (type < 1 || type > 3) {
                throw new BackendServer.ApiError(10036, "动态类型错误");
            }
            return new LinkedHashMap<>();
        });
        server.route("dynamic/tips", call -> {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("imageTextTips", "文字和至少一张照片，禁止发布违规内容");
            m.put("voiceTips", "录制30秒到3分钟的声音");
            m.put("topicTips", "围绕话题发布内容");
            return m;
        });
        server.route("dynamic/prepare", call -> {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("dynamicAudioGuideUrl", server.url() + "page/audio-guide");
            return m;
        });
        BackendServer.Route hotKeyWords = call -> {
            Map<String, Integer> counts = new LinkedHashMap<>();
            for (Trend t : trends) {
                if (t.keyWord != null && !t.keyWord.isEmpty()) {
                    counts.merge(t.keyWord, 1, Integer::sum);
                }
            }
            List<Map<String, Object>> list = new ArrayList<>();
            counts.entrySet().stream().sorted((a, b) -> b.getValue() - a.getValue()).limit(10).forEach(e -> {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("keyWord", e.getKey());
                list.add(m);
            });
            return list;
        };
        server.route("dynamic/keyWord/text/hot/list", hotKeyWords);
        server.route("dynamic/keyWord/voice/hot/list", hotKeyWords);
        server.route("dynamic/v8/save", call -> {
            Store.Person me = call.me();
            JsonObject body = call.body;
            Trend t = new Trend();
            t.customerId = me.customerId;
            t.type = call.getInt("dynamicType", 1);
            t.text = call.get("dynamicText", "").trim();
            t.topicId = call.getInt("topicId", 0);
            for (Topic topic : topics) {
                if (topic.id == t.topicId) {
                    t.topicTitle = topic.title;
                }
            }
            t.keyWord = call.get("keyWord");
            t.voiceUrl = call.get("voiceUrl");
            t.voiceBg = call.get("voiceBackgroudImageUrl");
            t.voiceTime = call.getInt("voiceTime", 0);
            JsonElement imgs = body == null || !body.has("imgUrl") ? null : body.getAsJsonObject("imgUrl").get("imgUrls");
            if (imgs != null && imgs.isJsonArray()) {
                for (JsonElement img : imgs.getAsJsonArray()) {
                    t.imgs.add(img.getAsJsonObject().get("url").getAsString());
                }
            }
            if (body != null && body.has("address") && body.get("address").isJsonObject()) {
                JsonObject address = body.getAsJsonObject("address");
                t.province = address.has("province") ? address.get("province").getAsString() : null;
                t.city = address.has("city") ? address.get("city").getAsString() : null;
            }
            if (t.type == 2 ? t.voiceUrl == null : t.text.isEmpty() && t.imgs.isEmpty()) {
                throw new BackendServer.ApiError(10037, "发布内容不能为空");
            }
            if (t.keyWord != null && !t.keyWord.isEmpty() && !keyWords.contains(t.keyWord)) {
                keyWords.add(t.keyWord);
            }
            t.keyWordId = t.keyWord == null ? 0 : keyWords.indexOf(t.keyWord) + 1;
            t.id = ids[0]++;
            trends.add(t);
            JsonElement ait = body == null || !body.has("dynamicNoticeCustomerIdReq") ? null
                    : body.getAsJsonObject("dynamicNoticeCustomerIdReq").get("customerIds");
            if (ait != null && ait.isJsonArray()) {
                for (JsonElement id : (JsonArray) ait) {
                    if (store.people.containsKey(id.getAsString())) {
                        t.aits.add(id.getAsString());
                        notify(news, ids, t, me.customerId, id.getAsString(), 6, "");
                    }
                }
            }
            call.message = "发布成功";
            return "发布成功";
        });

        // A profile (PeopleRoutes) carries the first page of its owner's trends.
        BackendServer.Route home = server.route("app/v7/other/getCustomerHome");
        if (home != null) {
            server.route("app/v7/other/getCustomerHome", call -> {
                @SuppressWarnings("unchecked")
                Map<String, Object> m = (Map<String, Object>) home.handle(call);
                String id = call.get("targetCustomerId", "");
                m.put("dynamicListDto", page(store, call.me(), trends, 0, t -> t.customerId.equals(id)));
                return m;
            });
        }
    }

    static Trend find(List<Trend> trends, int id) {
        for (Trend t : trends) {
            if (t.id == id) {
                return t;
            }
        }
        throw new BackendServer.ApiError(10038, "动态不存在或已删除");
    }

    static Review review(Trend t, int id) {
        for (Review r : t.reviews) {
            if (r.id == id) {
                return r;
            }
        }
        throw new BackendServer.ApiError(10034, "评论不存在");
    }

    static void notify(List<News> news, int[] ids, Trend t, String from, String to, int type, String content) {
        if (from.equals(to)) {
            return;
        }
        News n = new News();
        n.id = ids[2]++;
        n.dynamicId = t.id;
        n.from = from;
        n.to = to;
        n.type = type;
        n.content = content;
        news.add(n);
    }

    /** Newest first, PAGE at a time below beginId; blocked authors and authors who blocked me are left out. */
    static Map<String, Object> page(Store store, Store.Person me, List<Trend> trends, int beginId, Predicate<Trend> keep) {
        List<Map<String, Object>> list = new ArrayList<>();
        int total = 0;
        for (int i = trends.size() - 1; i >= 0; i--) {
            Trend t = trends.get(i);
            Store.Person author = store.people.get(t.customerId);
            if (author == null || me.blacklist.contains(t.customerId) || author.blacklist.contains(me.customerId) || !keep.test(t)) {
                continue;
            }
            total++;
            if ((beginId == 0 || t.id < beginId) && list.size() <= PAGE) {
                list.add(trend(store, me, t));
            }
        }
        boolean more = list.size() > PAGE;
        if (more) {
            list.remove(PAGE);
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("dynamics", list);
        m.put("lastPageType", more ? (beginId == 0 ? 0 : 2) : 1);
        m.put("totalSize", total);
        return m;
    }

    static Map<String, Object> hot(List<Trend> trends, Predicate<Trend> keep) {
        List<Trend> hot = new ArrayList<>();
        for (Trend t : trends) {
            if (keep.test(t)) {
                hot.add(t);
            }
        }
        hot.sort((a, b) -> Long.compare(score(b), score(a)));
        List<Map<String, Object>> list = new ArrayList<>();
        for (Trend t : hot.subList(0, Math.min(10, hot.size()))) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("dynamicId", t.id);
            m.put("dynamicType", t.type);
            m.put("photo", t.type == 2 ? t.voiceBg : t.imgs.isEmpty() ? null : t.imgs.get(0));
            list.add(m);
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("dynamicHotList", list);
        return m;
    }

    static long score(Trend t) {
        return t.likes.size() * 3L + t.reviews.size() * 5L + t.listens.size() * 2L + t.views;
    }

    /** A trend as DynamicsEntity / TrendDetailData. */
    static Map<String, Object> trend(Store store, Store.Person me, Trend t) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("dynamicId", t.id);
        m.put("customerInfoDto", person(store, me, store.person(t.customerId)));
        m.put("dynamicType", t.type);
        m.put("itemType", t.type == 2 ? 2 : 1);
        m.put("dynamicText", t.text);
        Map<String, Object> imgs = new LinkedHashMap<>();
        imgs.put("imgUrls", t.imgs);
        m.put("imgUrl", imgs);
        List<Map<String, Object>> aits = new ArrayList<>();
        for (String id : t.aits) {
            aits.add(person(store, me, store.person(id)));
        }
        m.put("customerInfoDOList", aits);
        m.put("keyWord", t.keyWord);
        m.put("keyWordId", t.keyWordId);
        m.put("topicId", t.topicId);
        m.put("topicTitle", t.topicTitle);
        m.put("voiceUrl", t.voiceUrl);
        m.put("voiceBackgroudImageUrl", t.voiceBg);
        m.put("voiceTime", String.valueOf(t.voiceTime));
        m.put("listenVoiceCount", t.listens.size());
        Map<String, Object> address = new LinkedHashMap<>();
        // An unknown place is "" (a post without a location), as the lists read the address's fields.
        address.put("province", t.province == null ? "" : t.province);
        address.put("city", t.city == null ? "" : t.city);
        m.put("address", address);
        m.put("createdDate", String.valueOf(t.created.getTime()));
        m.put("reviewCount", t.reviews.size());
        m.put("likeCount", t.likes.size());
        m.put("shareCount", t.shares);
        m.put("pageViewCount", t.views);
        m.put("giftCount", store.giftTrades.stream().filter(g -> g.dynamicId == t.id).count());
        m.put("likeMySelf", t.likes.containsKey(me.customerId));
        m.put("followMySelf", me.follows.contains(t.customerId));
        List<Map<String, Object>> latest = new ArrayList<>();
        for (int i = Math.max(0, t.reviews.size() - 2); i < t.reviews.size(); i++) {
            Review r = t.reviews.get(i);
            Map<String, Object> rm = new LinkedHashMap<>();
            rm.put("customerInfo", person(store, me, store.person(r.customerId)));
            if (r.reply != null) {
                rm.put("interactiveCustomerInfo", person(store, me, store.person(r.reply.customerId)));
            }
            rm.put("reviewText", r.text);
            rm.put("reviewType", r.type);
            rm.put("reviewVoiceTime", String.valueOf(r.voiceTime));
            rm.put("dynamicId", t.id);
            latest.add(rm);
        }
        m.put("dynamicReviews", latest);
        return m;
    }

    /** A person as TrendCustomerInfoBean, with my remark for them. */
    static Map<String, Object> person(Store store, Store.Person me, Store.Person p) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("customerId", Integer.parseInt(p.customerId));
        m.put("nickName", p.nickName);
        m.put("remark", me.remarks.get(p.customerId));
        m.put("sex", p.sex);
        m.put("photo", p.photo);
        m.put("currentCity", p.city);
        m.put("signature", p.signature);
        m.put("vipStatus", "0");
        m.put("age", PeopleRoutes.listedAge(p.birthday));
        return m;
    }

    static List<Map<String, Object>> reviews(Store store, Store.Person me, Trend t, int pageNum, int pageSize) {
        List<Map<String, Object>> list = new ArrayList<>();
        int from = Math.max(0, pageNum - 1) * pageSize;
        for (int i = t.reviews.size() - 1 - from; i >= 0 && list.size() < pageSize; i--) {
            Review r = t.reviews.get(i);
            Store.Person p = store.person(r.customerId);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("reviewId", r.id);
            m.put("dynamicId", t.id);
            m.put("myReviewLikeStatus", r.likes.contains(me.customerId));
            m.put("reviewLikeNumber", r.likes.size());
            m.put("customerInfo", person(store, me, p));
            if (r.reply != null) {
                Map<String, Object> to = new LinkedHashMap<>();
                to.put("customerId", Integer.parseInt(r.reply.customerId));
                to.put("nickName", store.person(r.reply.customerId).nickName);
                m.put("interactiveCustomerInfo", to);
            }
            m.put("reviewType", r.type);
            m.put("reviewText", r.text);
            m.put("reviewVoiceUrl", r.voiceUrl);
            m.put("reviewVoiceTime", String.valueOf(r.voiceTime));
            m.put("createdDate", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(r.created));
            list.add(m);
        }
        return list;
    }

    static List<Map<String, Object>> likes(Store store, Trend t, int beginId, int pageSize) {
        return marks(store, t.likes, "customerInfoDtoLike", "dynamicLikeId", "createdDate", beginId, pageSize);
    }

    /** The gifts sent to t (Store.giftTrades with its dynamicId, written by the gift routes), newest first, a page of them after the cursor beginId (0: from the newest). */
    static List<Map<String, Object>> gifts(Store store, Trend t, int beginId, int pageSize) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Store.GiftTrade g : store.giftTrades) {
            if (g.dynamicId == t.id && (beginId <= 0 || Integer.parseInt(g.tradeId) < beginId)) {
                Store.Person from = store.person(g.fromId);
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("customerInfo", person(store, from, from));
                m.put("dynamicGiftId", Integer.parseInt(g.tradeId));
                for (JsonElement gift : store.gifts) {
                    if (gift.getAsJsonObject().get("giftId").getAsString().equals(g.giftId)) {
                        m.put("giftItem", gift);
                    }
                }
                m.put("createdDate", String.valueOf(g.time));
                list.add(0, m);
            }
        }
        return newest(list, pageSize);
    }

    static List<Map<String, Object>> listens(Store store, Trend t, int beginId, int pageSize) {
        return marks(store, t.listens, "customerInfo", "dynamicVoiceListId", "listenTime", beginId, pageSize);
    }

    /** Likes or listens (who, and the Mark), newest first, a page of them after the cursor beginId (0: from the newest), under the list's own keys. */
    static List<Map<String, Object>> marks(Store store, Map<String, Mark> marks, String personKey, String idKey, String timeKey, int beginId, int pageSize) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map.Entry<String, Mark> mark : marks.entrySet()) {
            if (beginId <= 0 || mark.getValue().id < beginId) {
                Store.Person p = store.person(mark.getKey());
                Map<String, Object> m = new LinkedHashMap<>();
                m.put(personKey, person(store, p, p));
                m.put(idKey, mark.getValue().id);
                m.put(timeKey, String.valueOf(mark.getValue().time));
                list.add(0, m);
            }
        }
        return newest(list, pageSize);
    }

    /** The first pageSize rows of a newest-first list: one page after the app's cursor (beginId, the last id it holds). */
    static List<Map<String, Object>> newest(List<Map<String, Object>> list, int pageSize) {
        return new ArrayList<>(list.subList(0, Math.min(list.size(), Math.max(1, pageSize))));
    }
}
