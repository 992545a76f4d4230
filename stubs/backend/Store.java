/*
 * The backend stand-in's in-memory state (see BackendServer): accounts and tokens, SMS codes,
 * profiles and the relations between people. A few people come from seed.json beside it, so that
 * lists are not empty on the first start, and the placeholder images beside it (each banner's, each
 * topic's, the pendants', posters', quotes' and exchange products', each with its word) and the music
 * tracks' audio, music.mp3, are in its object storage.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class Store {

    /** One account and its profile. */
    public static class Person {
        public String customerId;
        public String mobile;
        /** MD5 of the password, as the app sends it. */
        public String password;
        public String nickName;
        /** 1 male, 2 female. */
        public int sex;
        public String photo;
        public String birthday;
        public String city;
        /** The seeds' province; a profile saved by the editor names it in city ("province city"). */
        public String province;
        public String signature;
        public String job;
        /** Anchor certification: "" none, "0" under review, "1" certified, "2" refused. Video price and the video and paid-message switches ("1" on). */
        public String certification = "";
        public String videoCollectFees = "50";
        public String videoOnOff = "0";
        public String messageOnOff = "0";
        public String chatTheme;
        /** Album photo URLs, in order. */
        public transient List<String> album = new ArrayList<>();
        /** Talent label application: status 0 none, 1 passed, 4 under review (label/info). */
        public int labelStatus;
        public String labelName;
        public String labelApplyVideoUrl;
        /** Real-name verification sent for review (realVerified/normalCertify): 0 none, 1 under review. */
        public int realNameStatus;
        public String realName;
        public String idCard;
        public boolean improved;
        /** Teen mode: 1 on. */
        public int teenMode;
        public transient String teenPassword;
        /** The bound phone was verified with a code (customer/check/checkPhone). */
        public boolean phoneChecked;
        /** The customerId whose invite code this person gave at sign-up, or null. */
        public String invitedBy;
        /** When the account was made (ms). */
        public long registeredAt = System.currentTimeMillis();
        /** When the account last logged in or made a request (ms). */
        public long activeAt = registeredAt;
        public int heartCoins;
        /** Wallet (WalletRoutes): the VIP grade bought and when (ms) it runs out, the notes (小纸条) held, the gains (yuan) withdrawn. */
        public int vipGrade;
        public long vipUntil;
        public int notes;
        public double withdrawn;
        /** A banned account is refused at login (code 10030) until its ban is lifted. */
        public boolean banned;
        /** Privacy: what this person keeps off public lists ("giftsSent", "giftRank", "wealthRank", "consumptionRank", "guardRank", "guardian", "invisible"). */
        public transient Set<String> hidden = new LinkedHashSet<>();
        /** QQ/WeChat/Weibo accounts bound, at a sign-in or in the settings: type ("qq", "weixin", "weibo") to {openId, name}. */
        public transient Map<String, String[]> bound = new LinkedHashMap<>();
        public transient String token;
        public transient Relations follows = new Relations();
        public transient Relations blacklist = new Relations();
        public transient Map<String, String> remarks = new LinkedHashMap<>();
        /** When each remark was last saved (ms). */
        public transient Map<String, Long> remarkedAt = new HashMap<>();
        public transient List<String> visitors = new ArrayList<>();
        /** When each visitor last opened this profile (ms). */
        public transient Map<String, Long> visitedAt = new HashMap<>();
    }

    /** The customerIds a person follows (or blocks), each with the time (ms) it was added. */
    public static class Relations extends LinkedHashSet<String> {
        private final Map<String, Long> since = new HashMap<>();

        @Override
        public boolean add(String customerId) {
            if (!super.add(customerId)) {
                return false;
            }
            since.put(customerId, System.currentTimeMillis());
            return true;
        }

        @Override
        public boolean remove(Object customerId) {
            since.remove(customerId);
            return super.remove(customerId);
        }

        /** When customerId was added (ms). */
        public long since(String customerId) {
            return since.getOrDefault(customerId, 0L);
        }
    }

    /** One gift sent (heart coins moved from fromId to toId); dynamicId is set for a post's gift. */
    public static class GiftTrade {
        public String tradeId;
        public String fromId;
        public String toId;
        public String giftId;
        public int price;
        public long dynamicId;
        public long time = System.currentTimeMillis();
    }

    /**
     * One 1:1 call between callerId and calleeId: status "start" (not answered), "cancel", "reject"
     * or "over" (answered; duration in seconds). Each side's call history lists it until that side
     * deletes it (deletedBy). Calls made by the video-call paths are added to callRecords.
     */
    public static class CallRecord {
        private static long nextId = 1;
        public final long id;
        public String callerId;
        public String calleeId;
        public boolean video = true;
        public String status = "start";
        public int duration;
        public String sessionNo;
        public long time = System.currentTimeMillis();
        public final Set<String> deletedBy = new LinkedHashSet<>();

        public CallRecord(String callerId, String calleeId) {
            synchronized (CallRecord.class) {
                id = nextId++;
            }
            this.callerId = callerId;
            this.calleeId = calleeId;
            sessionNo = "room" + id;
        }
    }

    /**
     * One paid video call (CallRoutes): asked by askId of answerId at fee heart coins a minute; talking while
     * started and not ended. Its call record (callRecords) says how it went.
     */
    public static class VideoSession {
        public String sessionNo;
        public String sessionToken;
        public String channel;
        public String channelKey;
        public String askId;
        public String answerId;
        public int fee;
        public CallRecord record;
        public long createTime = System.currentTimeMillis();
        public long startedAt;
        public long endedAt;
        /** Heart coins the caller paid for the minutes begun. */
        public int charged;
        public String topicId;
        public String score;
        public String evaluate;
        public String complain;
    }

    /** What seed.json holds. */
    static class Seed {
        List<Person> people;
        JsonObject launcherAd;
        JsonArray gifts;
        JsonArray giftNumbers;
        JsonArray music;
        JsonObject app;
        JsonObject chat;
        JsonArray classroom;
    }

    public final Map<String, Person> people = new LinkedHashMap<>();
    /** The launcher ad shown on the splash screen (LauncherAdBean's fields), or null for none. */
    public JsonObject launcherAd;
    /** The gift catalogue (GiftBean's fields), the gift counts offered, the background music. */
    public JsonArray gifts;
    public JsonArray giftNumbers;
    public JsonArray music;
    /** The newest published version (UpdateBean's fields) and the chat screen's notices. */
    public JsonObject app;
    public JsonObject chat;
    /** The classroom's lessons (ClassRoomInfoBean's fields), oldest first. */
    public JsonArray classroom;
    public final Map<String, String> smsCodes = new LinkedHashMap<>();
    /** The object storage (MineRoutes' "oss/"): each path PUT to and the bytes put there. */
    public final Map<String, byte[]> objects = new LinkedHashMap<>();
    /** Where the list banners' image (新晋主播) and the mine tab banner's (验证手机号) are stored. */
    public static final String BANNER = "oss/banner.png";
    public static final String BANNER_PHONE = "oss/banner-phone.png";
    /** The audio every music track downloads as (CallRoutes' "music/"): a quiet one-second tone. */
    public static final String MUSIC = "oss/music.mp3";
    /** Every gift sent, oldest first: gift lists and rankings are computed from it. */
    public final List<GiftTrade> giftTrades = new ArrayList<>();
    /** Every PK challenge, oldest first (GiftRoutes' PK paths keep them: challengeStatus, start, end, winner). */
    public final List<Map<String, Object>> pks = new ArrayList<>();
    /** Every video call asked for, oldest first: call records and bills are computed from it. */
    public final List<VideoSession> videoSessions = new ArrayList<>();
    /** Every 1:1 call, oldest first: each person's call history is computed from it. */
    public final List<CallRecord> callRecords = new ArrayList<>();
    /** Days the backend's calendar for promotions runs ahead of the real one: a run moves it to see a later day come. */
    public int daysAhead;
    private final SecureRandom random = new SecureRandom();
    private int nextId = 100001;

    Store() {
        try (Reader in = new InputStreamReader(Store.class.getResourceAsStream("seed.json"), StandardCharsets.UTF_8)) {
            Seed seed = new Gson().fromJson(in, Seed.class);
            for (Person p : seed.people) {
                add(p);
            }
            launcherAd = seed.launcherAd;
            gifts = seed.gifts;
            giftNumbers = seed.giftNumbers;
            music = seed.music;
            app = seed.app;
            chat = seed.chat;
            classroom = seed.classroom;
            for (String file : new String[]{"banner.png", "banner-phone.png", "topic-1.png", "topic-2.png", "topic-3.png", "pendant.png",
                    "poster.png", "quote.png", "product.png", "music.mp3"}) {
                objects.put("oss/" + file, Store.class.getResourceAsStream(file).readAllBytes());
            }
        } catch (Exception e) {
            throw new IllegalStateException("seed.json, placeholder images, music.mp3", e);
        }
    }

    private Person add(Person p) {
        p.customerId = String.valueOf(nextId++);
        p.follows = new Relations();
        p.blacklist = new Relations();
        p.remarks = new LinkedHashMap<>();
        p.remarkedAt = new HashMap<>();
        p.visitors = new ArrayList<>();
        p.visitedAt = new HashMap<>();
        p.album = new ArrayList<>();
        people.put(p.customerId, p);
        return p;
    }

    public Person person(String customerId) {
        Person p = people.get(customerId);
        if (p == null) {
            throw new BackendServer.ApiError(10001, "用户不存在");
        }
        return p;
    }

    public Person byMobile(String mobile) {
        for (Person p : people.values()) {
            if (mobile != null && mobile.equals(p.mobile)) {
                return p;
            }
        }
        return null;
    }

    public Person byToken(String token) {
        if (token == null || token.isEmpty()) {
            return null;
        }
        for (Person p : people.values()) {
            if (token.equals(p.token)) {
                p.activeAt = System.currentTimeMillis();
                return p;
            }
        }
        return null;
    }

    public Person register(String mobile, String password) {
        Person p = new Person();
        p.mobile = mobile;
        p.password = password;
        p.nickName = "用户" + mobile.substring(Math.max(0, mobile.length() - 4));
        return add(p);
    }

    /** A new token for p; the old one stops working. */
    public String login(Person p) {
        p.token = UUID.randomUUID().toString().replace("-", "");
        p.activeAt = System.currentTimeMillis();
        return p.token;
    }

    /** The SMS gateway: a fresh six-digit code for mobile, kept until it is used. */
    public String sendCode(String mobile) {
        String code = String.valueOf(100000 + random.nextInt(900000));
        smsCodes.put(mobile, code);
        return code;
    }

    /** Checks and uses up the code sent to mobile. */
    public void checkCode(String mobile, String code) {
        if (code == null || !code.equals(smsCodes.get(mobile))) {
            throw new BackendServer.ApiError(10002, "验证码错误");
        }
        smsCodes.remove(mobile);
    }
}
