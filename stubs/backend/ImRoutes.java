/*
 * The backend stand-in's paths for IM (see BackendServer): the IM token of the NIM login, the chat
 * screen's view of the partner, the call history (Store.callRecords) and its deletion, and the
 * group messages of the mine area (content review, send to all fans or, for VIPs, to chosen fans,
 * and the send records). It also tells the NIM cloud stand-in (NimCore) the profile each account has here.
 */
package backend;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import com.google.gson.JsonElement;
import com.netease.nimlib.sdk.NimCore;
import com.netease.nimlib.sdk.uinfo.constant.UserInfoFieldEnum;

final class ImRoutes {
    private static final int CALL_PAGE = 10;
    private static final int GROUP_PAGE = 10;
    private static final int GROUP_TEXT_MAX = 120;

    private ImRoutes() {
    }

    /** A group message written by owner; it can be sent once it passed the content review. */
    static class GroupIm {
        long id;
        String owner;
        String text;
        /** 1 under review, 0 passed. */
        int checkStatus;
    }

    /** One group send: the message's text and how many fans it went to. */
    static class GroupSend {
        long id;
        String owner;
        String text;
        int targets;
        long time = System.currentTimeMillis();
    }

    static void register(BackendServer server) {
        Store store = server.store;
        Map<String, String> imTokens = new HashMap<>();
        List<GroupIm> groupIms = new ArrayList<>();
        List<GroupSend> groupSends = new ArrayList<>();
        long[] nextId = {1};

        // The NIM cloud knows each account (a customerId) by the name and photo this server holds, as
        // the app's server keeps them there through NIM's server API.
        NimCore.get().setAccounts(account -> {
            synchronized (store) {
                Store.Person p = store.people.get(account);
                if (p == null) {
                    // The notices' accounts (MessageManger) bear the name the notice screen titles them with.
                    return "10000".equals(account) || "10001".equals(account)
                            ? new EnumMap<>(Map.of(UserInfoFieldEnum.Name, (Object) "系统消息")) : null;
                }
                Map<UserInfoFieldEnum, Object> profile = new EnumMap<>(UserInfoFieldEnum.class);
                profile.put(UserInfoFieldEnum.Name, p.nickName);
                if (p.photo != null) {
                    profile.put(UserInfoFieldEnum.AVATAR, p.photo);
                }
                return profile;
            }
        });

        /* The NIM login's token: one per account, kept until the account logs in to the app again. */
        server.route("netEase/getToken", call -> {
            Store.Person me = call.me();
            String token = imTokens.computeIfAbsent(me.customerId + "/" + me.token, k -> UUID.randomUUID().toString().replace("-", ""));
            return Map.of("token", token);
        });

        server.route("chat/v6/chatViewInfo", call -> {
            Store.Person me = call.me();
            Store.Person p = store.person(call.get("customerId"));
            Map<String, Object> view = new LinkedHashMap<>();
            view.put("relation", me.blacklist.contains(p.customerId) ? 3 : me.follows.contains(p.customerId) ? 1 : 0);
            view.put("blackRelation", p.blacklist.contains(me.customerId) ? "5" : "0");
            if (p.banned) {
                view.put("processType", "3");
                view.put("showMsg", "对方账号已被冻结");
            }
            Map<String, Object> person = new LinkedHashMap<>();
            person.put("sex", p.sex);
            person.put("chatTheme", p.chatTheme);
            person.put("photo", p.photo);
            person.put("nickName", me.remarks.getOrDefault(p.customerId, p.nickName));
            person.put("vipStatus", WalletRoutes.vipStatus(p));
            person.put("vipGrade", WalletRoutes.vipGrade(p));
            person.put("age", String.valueOf(PeopleRoutes.listedAge(p.birthday)));
            Map<String, Object> label = new LinkedHashMap<>();
            label.put("labelStatus", p.labelStatus);
            label.put("labelName", p.labelName);
            person.put("labelCustomerResDto", label);
            view.put("customerCommonViewDto", person);
            view.put("latestDynamicDto", latestTrend(server, me, p));
            return view;
        });

        /* The caller's calls, newest first, a page after the record beginId ("0": the first page). */
        server.route("app/v3/getCallRecords", call -> {
            Store.Person me = call.me();
            long beginId = call.getInt("beginId", 0);
            List<Map<String, Object>> rows = new ArrayList<>();
            boolean more = false;
            for (int i = store.callRecords.size() - 1; i >= 0; i--) {
                Store.CallRecord r = store.callRecords.get(i);
                if (!mine(r, me) || (beginId > 0 && r.id >= beginId)) {
                    continue;
                }
                if (rows.size() == CALL_PAGE) {
                    more = true;
                    break;
                }
                rows.add(callRow(store, me, r));
            }
            Map<String, Object> page = new LinkedHashMap<>();
            page.put("videoCallRecordList", rows);
            page.put("lastPageType", more ? 2 : 1);
            return page;
        });
        /* Deletes the caller's records of the given rooms (comma-separated sessionNos) from the caller's history. */
        server.route("customer/v2/deleteCallRecords", call -> {
            Store.Person me = call.me();
            Set<String> rooms = new LinkedHashSet<>(Arrays.asList(call.get("sessionNos", "").split(",")));
            rooms.remove("");
            if (rooms.isEmpty()) {
                throw new BackendServer.ApiError(10004, "请选择要删除的记录");
            }
            for (Store.CallRecord r : store.callRecords) {
                if (mine(r, me) && rooms.contains(r.sessionNo)) {
                    r.deletedBy.add(me.customerId);
                }
            }
            return null;
        });
        server.route("customer/v2/deleteAllCallRecords", call -> {
            Store.Person me = call.me();
            for (Store.CallRecord r : store.callRecords) {
                if (mine(r, me)) {
                    r.deletedBy.add(me.customerId);
                }
            }
            return null;
        });

        server.route("groupIm/home", call -> {
            call.me();
            Map<String, Object> tips = new LinkedHashMap<>();
            tips.put("bottomCopyWriting", "群发内容需审核通过后才能发送");
            tips.put("sendAllTips", "确定将这条私信发送给你的全部粉丝吗？");
            tips.put("sendAppointTips", "确定将这条私信发送给选中的粉丝吗？");
            tips.put("contentCopyWriting", "写下想对粉丝说的话（不超过" + GROUP_TEXT_MAX + "字）");
            return tips;
        });
        /* The caller's group messages, newest first, a page after the message beginId. */
        server.route("groupIm/canGroupImContentList", call -> {
            Store.Person me = call.me();
            long beginId = call.getInt("beginId", 0);
            List<Map<String, Object>> list = new ArrayList<>();
            int total = 0;
            for (int i = groupIms.size() - 1; i >= 0; i--) {
                GroupIm g = groupIms.get(i);
                if (!g.owner.equals(me.customerId)) {
                    continue;
                }
                total++;
                if ((beginId == 0 || g.id < beginId) && list.size() < GROUP_PAGE) {
                    Map<String, Object> m = new LinkedHashMap<>();
                    m.put("id", String.valueOf(g.id));
                    m.put("checkStatus", g.checkStatus);
                    m.put("contentText", g.text);
                    list.add(m);
                }
            }
            Map<String, Object> result = new LinkedHashMap<>();
            result.put("historyList", list);
            result.put("totalCount", total);
            return result;
        });
        /* The content review: text up to 120 characters with no contact numbers (digit runs) passes at once. */
        server.route("groupIm/contentReview", call -> {
            Store.Person me = call.me();
            String text = call.get("contentText", "").trim();
            if (text.isEmpty()) {
                throw new BackendServer.ApiError(10004, "请输入群发内容");
            }
            if (text.length() > GROUP_TEXT_MAX) {
                throw new BackendServer.ApiError(10004, "群发内容不能超过" + GROUP_TEXT_MAX + "字");
            }
            if (text.matches("(?s).*\\d{5,}.*")) {
                throw new BackendServer.ApiError(10005, "内容含有联系方式，审核未通过");
            }
            GroupIm g = new GroupIm();
            g.id = nextId[0]++;
            g.owner = me.customerId;
            g.text = text;
            g.checkStatus = 0;
            groupIms.add(g);
            return null;
        });
        server.route("groupIm/delete", call -> {
            GroupIm g = groupIm(groupIms, call.me(), call.get("id"));
            groupIms.remove(g);
            return null;
        });
        /* Sends a passed message to all the caller's fans. */
        server.route("groupIm/v2/send", call -> {
            Store.Person me = call.me();
            GroupIm g = sendable(groupIm(groupIms, me, call.get("id")));
            return send(groupSends, nextId, me, g, MineRoutes.fans(store, me).size());
        });
        /* Sends a passed message to chosen fans: a VIP service (vip/my). */
        server.route("groupIm/send/appoint", call -> {
            Store.Person me = call.me();
            Object vip = server.route("vip/my").handle(call);
            if (!(vip instanceof Map) || !"1".equals(String.valueOf(((Map<?, ?>) vip).get("vipStatus")))) {
                throw new BackendServer.ApiError(10050, "此功能仅对会员开放");
            }
            GroupIm g = sendable(groupIm(groupIms, me, call.get("sendId")));
            Set<String> chosen = new LinkedHashSet<>();
            if (call.body != null && call.body.has("customerIds") && call.body.get("customerIds").isJsonArray()) {
                for (JsonElement e : call.body.getAsJsonArray("customerIds")) {
                    chosen.add(e.getAsString());
                }
            }
            int targets = 0;
            for (Store.Person fan : MineRoutes.fans(store, me)) {
                if (chosen.contains(fan.customerId)) {
                    targets++;
                }
            }
            return send(groupSends, nextId, me, g, targets);
        });
        server.route("groupIm/recordList", call -> {
            Store.Person me = call.me();
            long beginId = call.getInt("beginId", 0);
            List<Map<String, Object>> list = new ArrayList<>();
            for (int i = groupSends.size() - 1; i >= 0 && list.size() < GROUP_PAGE; i--) {
                GroupSend s = groupSends.get(i);
                if (s.owner.equals(me.customerId) && (beginId == 0 || s.id < beginId)) {
                    Map<String, Object> m = new LinkedHashMap<>();
                    m.put("id", String.valueOf(s.id));
                    m.put("sendTargetNum", String.valueOf(s.targets));
                    m.put("contentText", s.text);
                    m.put("sendTime", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(s.time)));
                    list.add(m);
                }
            }
            return Map.of("recordList", list);
        });
    }

    private static boolean mine(Store.CallRecord r, Store.Person me) {
        return (me.customerId.equals(r.callerId) || me.customerId.equals(r.calleeId)) && !r.deletedBy.contains(me.customerId);
    }

    /** A record as MessageLogBean.DataBean, seen by me: type "1" incoming, "2" outgoing; the partner in customerCommonViewDto. */
    private static Map<String, Object> callRow(Store store, Store.Person me, Store.CallRecord r) {
        boolean incoming = me.customerId.equals(r.calleeId);
        Store.Person other = store.people.get(incoming ? r.callerId : r.calleeId);
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("type", incoming ? "1" : "2");
        row.put("id", String.valueOf(r.id));
        row.put("status", r.status);
        row.put("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(r.time)));
        row.put("callDuration", String.valueOf(r.duration));
        row.put("sessionNo", r.sessionNo);
        if (other != null) {
            Map<String, Object> dto = new LinkedHashMap<>();
            dto.put("customerId", other.customerId);
            dto.put("age", PeopleRoutes.listedAge(other.birthday));
            dto.put("sex", String.valueOf(other.sex));
            dto.put("nickName", other.nickName);
            dto.put("photo", other.photo);
            dto.put("vipStatus", WalletRoutes.vipStatus(other));
            row.put("customerCommonViewDto", dto);
        }
        return row;
    }

    /** The newest trend of p that me may see (LatestDynamicDtoBean's fields), or null. */
    private static Object latestTrend(BackendServer server, Store.Person me, Store.Person p) {
        BackendServer.Route own = server.route("dynamic/v6/list/own");
        if (own == null) {
            return null;
        }
        BackendServer.Call call = new BackendServer.Call();
        call.caller = me;
        call.params.put("customerId", p.customerId);
        Object page = own.handle(call);
        if (page instanceof Map && ((Map<?, ?>) page).get("dynamics") instanceof List) {
            List<?> list = (List<?>) ((Map<?, ?>) page).get("dynamics");
            return list.isEmpty() ? null : list.get(0);
        }
        return null;
    }

    private static GroupIm groupIm(List<GroupIm> groupIms, Store.Person me, String id) {
        for (GroupIm g : groupIms) {
            if (String.valueOf(g.id).equals(id) && g.owner.equals(me.customerId)) {
                return g;
            }
        }
        throw new BackendServer.ApiError(10001, "群发内容不存在");
    }

    private static GroupIm sendable(GroupIm g) {
        if (g.checkStatus != 0) {
            throw new BackendServer.ApiError(10005, "内容审核中");
        }
        return g;
    }

    private static Object send(List<GroupSend> sends, long[] nextId, Store.Person me, GroupIm g, int targets) {
        if (targets == 0) {
            throw new BackendServer.ApiError(10006, "没有可发送的粉丝");
        }
        GroupSend s = new GroupSend();
        s.id = nextId[0]++;
        s.owner = me.customerId;
        s.text = g.text;
        s.targets = targets;
        sends.add(s);
        return null;
    }
}
