// Stand-in for the NetEase NIM SDK's client core (not served with the used classes; its cloud can't
// be reached here). Everything is kept in memory: login state, the messages of each session and the
// recent-contact list. Sent messages succeed at once; a run hands in an incoming message with
// receive(). Observers are called on the main thread. The cloud's user profiles are what each client
// set for its own account, over what the app's server registered each account with (setAccounts).
package com.netease.nimlib.sdk;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.misc.MiscService;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomMessageConfig;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.search.model.MsgIndexRecord;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.constant.GenderEnum;
import com.netease.nimlib.sdk.uinfo.constant.UserInfoFieldEnum;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Function;

/**
 * One in-memory singleton serves every service interface that NIMClient.getService hands out,
 * where the real SDK works through a server connection and a local message store. Nothing here
 * survives the process. Each future is already settled when it is returned, so callbacks run
 * inside setCallback.
 */
public class NimCore implements MsgService, MsgServiceObserve, AuthServiceObserver, FriendService, UserService, MiscService {
    private static final NimCore INSTANCE = new NimCore();

    StatusCode status = StatusCode.UNLOGIN;
    private String account;
    private String chattingAccount = MSG_CHATTING_ACCOUNT_NONE;
    private final List<IMMessage> messages = new ArrayList<>();
    private final Map<String, Recent> recents = new LinkedHashMap<>();
    private final Set<String> mutedAccounts = new HashSet<>();
    private final Map<String, Map<UserInfoFieldEnum, Object>> userInfos = new HashMap<>();
    private Function<String, Map<UserInfoFieldEnum, Object>> accounts;
    private final List<Observer<StatusCode>> statusObservers = new CopyOnWriteArrayList<>();
    private final List<Observer<List<IMMessage>>> receiveObservers = new CopyOnWriteArrayList<>();
    private final List<Observer<IMMessage>> msgStatusObservers = new CopyOnWriteArrayList<>();
    private final List<Observer<List<RecentContact>>> recentObservers = new CopyOnWriteArrayList<>();

    public static NimCore get() {
        return INSTANCE;
    }

    public String account() {
        return account;
    }

    /** The app's server: the profile it registered an account with (name, avatar, ...), or null for none. */
    public void setAccounts(Function<String, Map<UserInfoFieldEnum, Object>> accounts) {
        this.accounts = accounts;
    }

    /** The cloud's profile of an account, or null when it knows none. */
    public NimUserInfo userInfo(String account) {
        Map<UserInfoFieldEnum, Object> fields = new EnumMap<>(UserInfoFieldEnum.class);
        // Fields this client saved through updateUserInfo are laid over the registered ones key by
        // key. For example, a registered Name and AVATAR plus a saved AVATAR give the registered
        // Name with the saved AVATAR. The real SDK returns the one profile its server holds.
        Map<UserInfoFieldEnum, Object> registered = account == null || accounts == null ? null : accounts.apply(account);
        if (registered != null) fields.putAll(registered);
        synchronized (this) {
            if (userInfos.containsKey(account)) fields.putAll(userInfos.get(account));
        }
        return fields.isEmpty() ? null : new User(account, fields);
    }

    /** A run's way in: an incoming message (see message()) reaches the receive and recent-contact observers. */
    public void receive(IMMessage message) {
        onMain(() -> {
            store(message, true);
            notifyAll(receiveObservers, Collections.singletonList(message));
        });
    }

    /** The login of the cloud: any non-empty account is taken, the token can't be checked here. */
    public void login(LoginInfo info, RequestCallback<LoginInfo> callback) {
        if (info == null || TextUtils.isEmpty(info.getAccount())) {
            if (callback != null) callback.onFailed(404);
            return;
        }
        account = info.getAccount();
        setStatus(StatusCode.LOGINED);
        if (callback != null) callback.onSuccess(info);
    }

    public void logout() {
        account = null;
        status = StatusCode.UNLOGIN;
    }

    void setStatus(StatusCode code) {
        status = code;
        onMain(() -> notifyAll(statusObservers, code));
    }

    public static IMMessage message(String from, String sessionId, SessionTypeEnum type, MsgTypeEnum msgType, String content, MsgAttachment attachment) {
        Msg m = new Msg();
        m.uuid = UUID.randomUUID().toString();
        m.from = from;
        m.sessionId = sessionId;
        m.sessionType = type;
        m.msgType = msgType;
        m.content = content;
        m.attachment = attachment;
        m.time = System.currentTimeMillis();
        return m;
    }

    private synchronized void store(IMMessage message, boolean incoming) {
        if (!messages.contains(message)) messages.add(message);
        String key = message.getSessionType() + "/" + message.getSessionId();
        Recent r = recents.remove(key);
        if (r == null) r = new Recent();
        recents.put(key, r);
        r.message = message;
        CustomMessageConfig config = message.getConfig();
        boolean chatting = MSG_CHATTING_ACCOUNT_ALL.equals(chattingAccount) || message.getSessionId().equals(chattingAccount);
        if (incoming && !chatting && (config == null || config.enableUnreadCount)) r.unread++;
        notifyAll(recentObservers, Collections.singletonList(r));
    }

    private static <T> void notifyAll(List<Observer<T>> observers, T event) {
        for (Observer<T> o : observers) o.onEvent(event);
    }

    private static <T> void observe(List<Observer<T>> observers, Observer<T> observer, boolean register) {
        if (register) {
            if (!observers.contains(observer)) observers.add(observer);
        } else {
            observers.remove(observer);
        }
    }

    private static void onMain(Runnable r) {
        if (Looper.myLooper() == Looper.getMainLooper()) r.run();
        else new Handler(Looper.getMainLooper()).post(r);
    }

    @Override
    public InvocationFuture<Void> sendMessage(IMMessage message, boolean resend) {
        // The real SDK reports a send's outcome only after the server answers. Here a logged-in
        // send is marked success, stored as the newest recent contact and reported to status
        // observers before this returns. A logged-out send fails with code 1000.
        if (account == null) {
            message.setStatus(MsgStatusEnum.fail);
            return Done.failed(1000);
        }
        ((Msg) message).from = account;
        message.setStatus(MsgStatusEnum.success);
        store(message, false);
        notifyAll(msgStatusObservers, message);
        return Done.ok(null);
    }

    @Override
    public InvocationFuture<Void> saveMessageToLocal(IMMessage message, boolean notify) {
        store(message, false);
        if (notify) notifyAll(receiveObservers, Collections.singletonList(message));
        return Done.ok(null);
    }

    @Override
    public void updateIMMessageStatus(IMMessage message) {
        notifyAll(msgStatusObservers, message);
    }

    @Override
    public synchronized void deleteChattingHistory(IMMessage message) {
        messages.remove(message);
    }

    @Override
    public synchronized void clearChattingHistory(String account, SessionTypeEnum sessionType) {
        List<IMMessage> keep = new ArrayList<>();
        for (IMMessage m : messages) {
            if (!(m.getSessionId().equals(account) && m.getSessionType() == sessionType)) keep.add(m);
        }
        messages.retainAll(keep);
    }

    @Override
    public synchronized void clearMsgDatabase(boolean clearRecent) {
        messages.clear();
        if (clearRecent) recents.clear();
    }

    @Override
    public synchronized void deleteRecentContact2(String account, SessionTypeEnum sessionType) {
        recents.remove(sessionType + "/" + account);
    }

    @Override
    public synchronized void setChattingAccount(String account, SessionTypeEnum sessionType) {
        chattingAccount = account;
        Recent r = recents.get(sessionType + "/" + account);
        if (r != null) r.unread = 0;
    }

    @Override
    public synchronized InvocationFuture<List<MsgIndexRecord>> searchSession(String keyword, SessionTypeEnum sessionType, String sessionId) {
        List<MsgIndexRecord> found = new ArrayList<>();
        for (int i = messages.size() - 1; i >= 0; i--) {
            IMMessage m = messages.get(i);
            if (m.getSessionType() == sessionType && m.getSessionId().equals(sessionId)
                    && m.getContent() != null && m.getContent().contains(keyword)) {
                found.add(new MsgIndexRecord(m, keyword));
            }
        }
        return Done.ok(found);
    }

    @Override
    public synchronized InvocationFuture<List<IMMessage>> queryMessageList(String account, SessionTypeEnum sessionType, long offset, int limit) {
        List<IMMessage> session = new ArrayList<>();
        for (IMMessage m : messages) {
            if (m.getSessionType() == sessionType && m.getSessionId().equals(account)) session.add(m);
        }
        int end = (int) Math.max(0, session.size() - offset);
        return Done.ok(new ArrayList<>(session.subList(Math.max(0, end - limit), end)));
    }

    @Override
    public synchronized InvocationFuture<List<RecentContact>> queryRecentContacts() {
        List<RecentContact> list = new ArrayList<>(recents.values());
        Collections.reverse(list);
        return Done.ok(list);
    }

    @Override
    public void observeReceiveMessage(Observer<List<IMMessage>> observer, boolean register) {
        observe(receiveObservers, observer, register);
    }

    @Override
    public void observeMsgStatus(Observer<IMMessage> observer, boolean register) {
        observe(msgStatusObservers, observer, register);
    }

    @Override
    public void observeRecentContact(Observer<List<RecentContact>> observer, boolean register) {
        observe(recentObservers, observer, register);
    }

    @Override
    public void observeOnlineStatus(Observer<StatusCode> observer, boolean register) {
        observe(statusObservers, observer, register);
    }

    @Override
    public boolean isNeedMessageNotify(String account) {
        return !mutedAccounts.contains(account);
    }

    @Override
    public InvocationFuture<Void> setMessageNotify(String account, boolean notify) {
        if (notify) mutedAccounts.remove(account);
        else mutedAccounts.add(account);
        return Done.ok(null);
    }

    @Override
    public synchronized InvocationFuture<Void> updateUserInfo(Map<UserInfoFieldEnum, Object> fields) {
        if (account == null) return Done.failed(1000);
        userInfos.computeIfAbsent(account, k -> new HashMap<>()).putAll(fields);
        return Done.ok(null);
    }

    /** The stand-in writes no SDK log, so there is nothing to zip. */
    @Override
    public InvocationFuture<String> zipLogs() {
        return Done.failed(404);
    }

    static class Done<T> implements InvocationFuture<T> {
        final T value;
        final int code;

        Done(T value, int code) {
            this.value = value;
            this.code = code;
        }

        static <T> Done<T> ok(T value) {
            return new Done<>(value, 200);
        }

        static <T> Done<T> failed(int code) {
            return new Done<>(null, code);
        }

        @Override
        public void setCallback(RequestCallback<T> callback) {
            if (callback == null) return;
            if (code == 200) callback.onSuccess(value);
            else callback.onFailed(code);
        }
    }

    static class Msg implements IMMessage {
        String uuid, from, sessionId, content;
        SessionTypeEnum sessionType;
        MsgTypeEnum msgType;
        MsgStatusEnum status = MsgStatusEnum.sending;
        MsgAttachment attachment;
        long time;
        Map<String, Object> remoteExtension, localExtension, pushPayload;
        CustomMessageConfig config;

        @Override public String getUuid() { return uuid; }
        @Override public String getSessionId() { return sessionId; }
        @Override public SessionTypeEnum getSessionType() { return sessionType; }
        @Override public String getFromAccount() { return from; }
        @Override public MsgTypeEnum getMsgType() { return msgType; }
        @Override public MsgDirectionEnum getDirect() {
            // Direction is worked out on each call from the account logged in now, rather than
            // kept with the message as in the real SDK. After another account logs in, the same
            // stored messages switch between In and Out.
            return from != null && from.equals(INSTANCE.account) ? MsgDirectionEnum.Out : MsgDirectionEnum.In;
        }
        @Override public String getContent() { return content; }
        @Override public void setContent(String content) { this.content = content; }
        @Override public long getTime() { return time; }
        @Override public MsgStatusEnum getStatus() { return status; }
        @Override public void setStatus(MsgStatusEnum status) { this.status = status; }
        @Override public MsgAttachment getAttachment() { return attachment; }
        @Override public void setAttachment(MsgAttachment attachment) { this.attachment = attachment; }
        @Override public Map<String, Object> getRemoteExtension() { return remoteExtension; }
        @Override public void setRemoteExtension(Map<String, Object> e) { remoteExtension = e; }
        @Override public Map<String, Object> getLocalExtension() { return localExtension; }
        @Override public void setLocalExtension(Map<String, Object> e) { localExtension = e; }
        @Override public void setPushPayload(Map<String, Object> p) { pushPayload = p; }
        @Override public CustomMessageConfig getConfig() { return config; }
        @Override public void setConfig(CustomMessageConfig config) { this.config = config; }
    }

    static class User implements NimUserInfo {
        final String account;
        final Map<UserInfoFieldEnum, Object> fields;

        User(String account, Map<UserInfoFieldEnum, Object> fields) {
            this.account = account;
            this.fields = fields;
        }

        private String text(UserInfoFieldEnum field) {
            Object value = fields.get(field);
            return value == null ? null : String.valueOf(value);
        }

        @Override public String getAccount() { return account; }
        @Override public String getName() { return text(UserInfoFieldEnum.Name); }
        @Override public String getAvatar() { return text(UserInfoFieldEnum.AVATAR); }
        @Override public String getSignature() { return text(UserInfoFieldEnum.SIGNATURE); }
        @Override public GenderEnum getGenderEnum() {
            Object gender = fields.get(UserInfoFieldEnum.GENDER);
            return gender instanceof GenderEnum ? (GenderEnum) gender : GenderEnum.UNKNOWN;
        }
        @Override public String getEmail() { return text(UserInfoFieldEnum.EMAIL); }
        @Override public String getBirthday() { return text(UserInfoFieldEnum.BIRTHDAY); }
        @Override public String getMobile() { return text(UserInfoFieldEnum.MOBILE); }
        @Override public String getExtension() { return text(UserInfoFieldEnum.EXTEND); }
        /**
         * Always null here, even when EXTEND holds text; the real SDK gives the extension parsed
         * as a JSON map.
         */
        @Override public Map<String, Object> getExtensionMap() { return null; }
    }

    static class Recent implements RecentContact {
        IMMessage message;
        int unread;
        Map<String, Object> extension;

        @Override public String getContactId() { return message.getSessionId(); }
        @Override public SessionTypeEnum getSessionType() { return message.getSessionType(); }
        @Override public String getFromAccount() { return message.getFromAccount(); }
        @Override public String getRecentMessageId() { return message.getUuid(); }
        @Override public String getContent() { return message.getContent(); }
        @Override public MsgTypeEnum getMsgType() { return message.getMsgType(); }
        @Override public MsgStatusEnum getMsgStatus() { return message.getStatus(); }
        @Override public MsgAttachment getAttachment() { return message.getAttachment(); }
        @Override public int getUnreadCount() { return unread; }
        @Override public long getTime() { return message.getTime(); }
        @Override public Map<String, Object> getExtension() { return extension; }
        @Override public void setExtension(Map<String, Object> extension) { this.extension = extension; }
    }
}
