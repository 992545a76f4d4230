/*
 * Runs video and voice call flows end to end under Robolectric, against the local backend in
 * AppRun.BACKEND and the NimCore message layer. Each test registers a caller through login and a
 * callee through callee, then places a call from her profile or receives her invite. It drives the
 * call screen with taps, then checks the backend Store records, the outgoing messages gathered in
 * sent, toasts and the screens started. setUp must run before any helper: it starts the SDKs and
 * the RTC engine, grants camera and microphone, and registers the outbox observer. tearDown closes
 * every screen opened through open and removes that observer.
 */
package com.melvovia.siyue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Rule;
import org.junit.rules.TestRule;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import backend.Store;

import com.melvovia.siyue.app.MsApplication;
import com.melvovia.siyue.module.db.UserBean;
import com.melvovia.siyue.ui.main.activity.CustomerInfoActivity;
import com.melvovia.siyue.ui.msg.nim.msg.CallAttachment;
import com.melvovia.siyue.ui.msg.nim.msg.LiveAttachment;
import com.melvovia.siyue.ui.video.activity.CallLiveActivity;
import com.melvovia.siyue.ui.trend.activity.AudioRecordActivity;
import com.melvovia.siyue.ui.video.activity.EvaluateActivity;
import com.melvovia.siyue.ui.video.activity.ComplainActivity;
import com.melvovia.siyue.ui.video.activity.BeautyAuthActivity;
import com.melvovia.siyue.ui.order.activity.RechargeActivity;
import com.melvovia.siyue.service.MessageManger;
import com.melvovia.siyue.service.VideoShotServer;
import com.netease.nimlib.sdk.NimCore;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

@RunWith(RobolectricTestRunner.class)
public class CallTest {
    @Rule
    public final TestRule settle = AppRun.settle();

    /**
     * Shared by login and callee, and static so it keeps counting across the test instances JUnit
     * makes. Every registered phone number in a run is therefore different.
     */
    private static int next = 1;
    /** Messages this device sent (the other device's inbox). */
    private final List<IMMessage> sent = new ArrayList<>();
    /**
     * Added with observeMsgStatus in setUp and removed in tearDown, so sent only fills while a
     * test runs. It is an instance field, so each test starts with an empty list.
     */
    private final Observer<IMMessage> outbox = sent::add;
    /** The call screens a test opened: closed after it, so that no call of one test runs on into the next. */
    private static final List<ActivityController<CallLiveActivity>> screens = new ArrayList<>();

    @Before
    public void setUp() {
        AppRun.pointAtBackend(true);
        // The SDKs start after the consent, as for a user who agreed (LoginActivity does the same). Each test is a
        // new process here: no call under way, and the process's one engine made for this test's application (as
        // the app makes it again after each call).
        MsApplication.getInstance().initAppSdks();
        // Cleared so no user id from an earlier test carries over; login() sets the current user
        // again.
        MsApplication.userId = null;
        MsApplication.getInstance().initRtcEngine(true);
        // Granted so the video button passes its permission check;
        // anInterruptedPermissionRequestAnswersTheVideoButton denies them again inside its own
        // test.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        NimCore.get().observeMsgStatus(outbox, true);
        // The ring tones are short sounds the media host can play.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
    }

    @After
    public void tearDown() {
        // Each controller goes through pause, stop and destroy so the screen's own teardown runs
        // and its call and timers stop before the next test.
        for (ActivityController<CallLiveActivity> screen : screens) {
            screen.pause().stop().destroy();
        }
        // The list is static and outlives this test instance, so it has to be emptied here.
        screens.clear();
        NimCore.get().observeMsgStatus(outbox, false);
        // Runs the tasks that the destroy calls and the unregistering posted to the main looper,
        // so none of them fires during the next test.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** An account made for the run, with the NIM login the app makes at start. */
    private static Store.Person login(int coins) {
        // With next at 1 this registers "13700150001" and moves next to 2; %02d pads to two
        // digits, so a counter of 100 or more would give a longer number.
        Store.Person me = AppRun.BACKEND.store.register("137001500" + String.format("%02d", next++), "pw");
        me.sex = 1;
        UserBean user = new UserBean();
        user.customerId = me.customerId;
        // The backend token is kept on the current user and also serves as the NIM login token at
        // the end.
        user.token = AppRun.BACKEND.store.login(me);
        MsApplication.setCurrentUser(user);
        // Sets the starting balance the tests check later: login(500) followed by one paid 50-coin
        // minute leaves 450.
        AppRun.BACKEND.credit(me.customerId, coins);
        NimCore.get().login(new LoginInfo(me.customerId, user.token), null);
        return me;
    }

    /** The other party: online, at fee heart coins a minute. */
    private static Store.Person callee(int fee) {
        // Uses a different prefix from login(), so a caller and a callee with the same counter
        // value still get different numbers.
        Store.Person her = AppRun.BACKEND.store.register("137001509" + String.format("%02d", next++), "pw");
        AppRun.BACKEND.store.login(her);
        // next was already incremented on the register line. With next at 2 she gets "13700150902"
        // and the nickname "接听的人3"; the nickname is what ringing() and callFromProfile() wait for
        // on screen.
        her.nickName = "接听的人" + next;
        her.sex = 2;
        // Stored as a string. callee(50) makes each minute cost 50 coins, which is the 50 that
        // EvaluateActivity shows as the call total.
        her.videoCollectFees = String.valueOf(fee);
        return her;
    }

    /** Opens her profile and taps the video button: the screen the app starts, or null. */
    private static Intent callFromProfile(Store.Person her) {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), CustomerInfoActivity.class);
        open.putExtra("customerId", her.customerId);
        open.putExtra("isFromIm", false);
        CustomerInfoActivity profile = Robolectric.buildActivity(CustomerInfoActivity.class, open).setup().get();
        // The tap has to wait until the profile has loaded her data, which shows once her nickname
        // is on screen.
        AppRun.waitFor(() -> profile.mTvNickName.getText().toString().equals(her.nickName));
        // The device has been up for more than the second the tap's debounce asks (the clock here starts at 0).
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        profile.findViewById(R.id.ll_chat_video).performClick();
        Intent[] started = new Intent[1];
        // Stops on either outcome: a started screen, or a dialog such as the backend's refusal.
        // The one-element array lets the lambda keep the intent it read, and the method returns
        // null when only a dialog appeared.
        AppRun.waitFor(() -> (started[0] = AppRun.started(profile)) != null || ShadowDialog.getLatestDialog() != null);
        return started[0];
    }

    /** The latest session between me and her on the backend. */
    private static Store.VideoSession session(Store.Person me, Store.Person her) {
        // Scans from the end so the newest session wins. The direction matters: askId must be the
        // first person, so incoming calls are looked up as session(her, me).
        for (int i = AppRun.BACKEND.store.videoSessions.size() - 1; i >= 0; i--) {
            Store.VideoSession s = AppRun.BACKEND.store.videoSessions.get(i);
            if (s.askId.equals(me.customerId) && s.answerId.equals(her.customerId)) {
                return s;
            }
        }
        // null when the backend made no session at all, which callWithoutHeartCoinsIsRefused
        // relies on.
        return null;
    }

    /**
     * Returns the newest message carrying a CallAttachment; chat and gift messages
     * (LiveAttachment) are skipped; null when none has been sent yet.
     */
    private CallAttachment lastSignal() {
        for (int i = sent.size() - 1; i >= 0; i--) {
            if (sent.get(i).getAttachment() instanceof CallAttachment) {
                return (CallAttachment) sent.get(i).getAttachment();
            }
        }
        return null;
    }

    /** Another party's device calling the backend: path (with its query) under as's token; the answer's text. */
    private static String api(Store.Person as, String path) throws IOException {
        // path is appended to the base URL as it stands, so callers pass it without a leading
        // slash, e.g. "video/overSession?...". HttpURLConnection's getInputStream throws an
        // IOException on an HTTP error status, which fails the test.
        HttpURLConnection c = (HttpURLConnection) new URL(AppRun.BACKEND.url() + path).openConnection();
        c.setRequestProperty("x-access-token", as.token);
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** The call screen of my call to her, placed from her profile and ringing. */
    private static CallLiveActivity ringing(Store.Person her) {
        Intent intent = callFromProfile(her);
        CallLiveActivity call = open(intent);
        AppRun.waitFor(() -> call.mTvName.getText().toString().equals(her.nickName));
        return call;
    }

    /** Opens the call screen the intent names. */
    private static CallLiveActivity open(Intent intent) {
        // setup() takes the screen through create, start and resume. The controller is kept in
        // screens so tearDown can close it even when the test fails.
        ActivityController<CallLiveActivity> screen = Robolectric.buildActivity(CallLiveActivity.class, intent).setup();
        screens.add(screen);
        return screen.get();
    }

    /** Her device answered: its "room assigned" signal reaches me, she joins the channel and the call counts. */
    private static void answered(CallLiveActivity call, Store.Person her, Store.VideoSession s) {
        // Her message uses her id as both sender and session. Its CallAttachment carries the
        // session's channel, key, token and number, plus the isInvite value 3 that her answer also
        // carries in incomingCallAnsweredStartsTheCall.
        NimCore.get().receive(NimCore.message(her.customerId, her.customerId, SessionTypeEnum.P2P, MsgTypeEnum.custom, "",
                new CallAttachment(s.channel, "", s.channelKey, s.sessionToken, s.sessionNo, 3, 1, 1, 1)));
        MsApplication.getInstance().getRtcEngine().peerJoined(Integer.parseInt(her.customerId + "88"));
        // Requires both the backend start of the session and a running timer: the prefix "00:0"
        // matches 00:00 through 00:09.
        AppRun.waitFor(() -> s.startedAt != 0 && call.mTvCallTime.getText().toString().startsWith("00:0"));
    }

    /** Taps view and lets the tap's re-arming run. */
    private static void tap(android.view.View view) {
        view.performClick();
        // idle() runs what the click posted to the main looper, including the re-arming, so a
        // following tap on the same view is not swallowed.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Confirms the dialog shown last. */
    private static void confirm() {
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positive));
    }

    /** The screen that activity started last, once it has. */
    private static Intent startedBy(android.app.Activity activity) {
        Intent[] started = new Intent[1];
        AppRun.waitFor(() -> (started[0] = AppRun.started(activity)) != null);
        return started[0];
    }

    @Test
    public void callFromProfileRingsTheOtherParty() {
        Store.Person me = login(200);
        Store.Person her = callee(50);
        CallLiveActivity call = ringing(her);
        Store.VideoSession s = session(me, her);
        // The invite goes out through the message layer after the screen opens, so it is awaited
        // rather than read at once.
        AppRun.waitFor(() -> lastSignal() != null);
        CallAttachment invite = lastSignal();
        // isInvite 0 marks the caller's invite; the invited() helper uses the same value for her
        // invite to me.
        assertEquals(0, invite.isInvite);
        assertEquals(s.sessionNo, invite.callId);
        assertEquals(s.channel, invite.channelName);
        assertEquals(s.channelKey, invite.channelKey);
        assertEquals(call.getString(R.string.tx_now_calling), call.mTvShowInfo.getText().toString());
    }

    @Test
    public void callWithoutHeartCoinsIsRefused() {
        // A zero balance makes the backend refuse the call, so callFromProfile returns null: a
        // dialog appeared instead of a call screen.
        Store.Person me = login(0);
        Store.Person her = callee(50);
        assertEquals(null, callFromProfile(her));
        // The backend's refusal, with the way to recharge.
        android.app.AlertDialog refusal = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("心币余额不足，请先充值", String.valueOf(shadowOf(refusal).getMessage()));
        // The refusal leaves no session record for the pair.
        assertEquals(null, session(me, her));
    }

    @Test
    public void anInterruptedPermissionRequestAnswersTheVideoButton() {
        login(200);
        Store.Person her = callee(50);
        // Denied so the tap has to ask for them, which goes through the RxPermissions fragment.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        CustomerInfoActivity profile = Robolectric.buildActivity(CustomerInfoActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                CustomerInfoActivity.class).putExtra("customerId", her.customerId).putExtra("isFromIm", false)).setup().get();
        AppRun.waitFor(() -> profile.mTvNickName.getText().toString().equals(her.nickName));
        profile.findViewById(R.id.ll_chat_video).performClick();
        // The system's answer when the permission dialog was interrupted: no permissions and no results.
        ((app.permission.PermissionsFragment) profile.getFragmentManager().findFragmentByTag("RxPermissions"))
                .onRequestPermissionsResult(42, new String[0], new int[0]);
        AppRun.waitFor(() -> "权限获取失败!".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void callControlsActAndHangingUpLeavesARecordAndTheRating() {
        Store.Person me = login(500);
        Store.Person her = callee(50);
        CallLiveActivity call = ringing(her);
        Store.VideoSession s = session(me, her);
        answered(call, her, s);
        tap(call.mIvBtAudio);
        assertTrue(call.mIvBtAudio.isSelected());
        assertEquals(call.getString(R.string.tx_close_voice), ShadowToast.getTextOfLatestToast());
        // The caller starts with the camera off: turning it on shows the beauty and switch buttons.
        tap(call.mIvBtVideo);
        assertEquals(android.view.View.VISIBLE, call.mIvBtSwitchCam.getVisibility());
        tap(call.mIvBtSwitchCam);
        tap(call.mIvBtEffects);
        assertEquals(android.view.View.VISIBLE, call.mFaceunityControl.getVisibility());
        tap(call.mFlBtyOut);
        assertEquals(android.view.View.GONE, call.mFaceunityControl.getVisibility());
        android.view.View small = call.mFlSmallContainer.getChildAt(0);
        // Tapping the small view swaps the local and remote views, so it then holds a different
        // child.
        tap(call.mFlSmallContainer);
        assertTrue(small != call.mFlSmallContainer.getChildAt(0));
        // Comparing strings works because the timer is zero-padded mm:ss, so "00:02" sorts after
        // "00:01" and "00:00". The call lasts at least two seconds, which the record duration
        // check at the end needs.
        AppRun.waitFor(() -> call.mTvCallTime.getText().toString().compareTo("00:02") >= 0);
        tap(call.mIvVideoClose);
        confirm();
        Intent rating = startedBy(call);
        assertEquals(EvaluateActivity.class.getName(), rating.getComponent().getClassName());
        EvaluateActivity evaluate = Robolectric.buildActivity(EvaluateActivity.class, rating).setup().get();
        // The total is one minute at her fee of 50 coins.
        AppRun.waitFor(() -> evaluate.mTvCallTotal.getText().toString().equals("50"));
        assertEquals("over", s.record.status);
        assertTrue(s.record.duration >= 2);
        // 500 to start minus the one 50-coin minute that was paid when the call began.
        assertEquals(450, me.heartCoins);
    }
    @Test
    public void lowBalanceWarnsAndOffersRecharge() {
        Store.Person me = login(50);
        Store.Person her = callee(50);
        CallLiveActivity call = ringing(her);
        Store.VideoSession s = session(me, her);
        answered(call, her, s);
        // The first minute is paid at the start: nothing is left for a second one.
        assertEquals(0, me.heartCoins);
        AppRun.waitFor(() -> call.mTvLeftMoney.getText().toString().equals("0 心币"));
        AppRun.waitFor(() -> ShadowDialog.getLatestDialog() != null && call.getString(R.string.tx_to_recharge_1_min)
                .equals(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_message)).getText().toString()));
        confirm();
        assertEquals(RechargeActivity.class.getName(), startedBy(call).getComponent().getClassName());
    }

    @Test
    public void heartbeatRefusedEndsTheCall() throws IOException {
        Store.Person me = login(500);
        Store.Person her = callee(50);
        CallLiveActivity call = ringing(her);
        Store.VideoSession s = session(me, her);
        answered(call, her, s);
        // Her side ends the session; my next heartbeat is refused and the call ends with the backend's reason.
        api(her, "video/overSession?askCustomerId=" + me.customerId + "&answerCustomerId=" + her.customerId
                + "&sessionNo=" + s.sessionNo + "&sessionToken=" + s.sessionToken);
        Intent rating = startedBy(call);
        assertEquals(EvaluateActivity.class.getName(), rating.getComponent().getClassName());
        // The rating screen gets the backend's reason as endInfo, and the toast puts "视频结束:" in
        // front of it.
        assertEquals("通话已结束", rating.getStringExtra("endInfo"));
        assertEquals("视频结束:通话已结束", ShadowToast.getTextOfLatestToast());
    }

    /** Her device asked the backend for a call to me and sent the invite: the screen the app opens for it. */
    private Intent invited(Store.Person me, Store.Person her) throws IOException {
        return invited(me, her, 1);
    }

    /** The same, for a video (isVideo 1) or a voice (0) call. */
    private Intent invited(Store.Person me, Store.Person her, int isVideo) throws IOException {
        // Her device asks for a channel with her as asker and empty sessionNo and sessionToken,
        // which makes the backend open a new session.
        api(her, "video/v2/getChannelKey?askCustomerId=" + her.customerId + "&answerCustomerId=" + me.customerId + "&sessionNo=&sessionToken=");
        Store.VideoSession s = session(her, me);
        // The IM manager the app starts with its IM login (made again: each test is a new process here).
        try {
            // Clears the static instance by reflection so getInstance() builds a fresh manager for
            // this test's NimCore. A missing field fails the test with IllegalStateException.
            java.lang.reflect.Field instance = MessageManger.class.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        MessageManger.getInstance();
        // Her invite names me as the receiver and has isInvite 0; isVideo goes in the eighth
        // argument, so the voice test passes 0 there.
        NimCore.get().receive(NimCore.message(her.customerId, her.customerId, SessionTypeEnum.P2P, MsgTypeEnum.custom, "",
                new CallAttachment(s.channel, me.customerId, s.channelKey, s.sessionToken, s.sessionNo, 0, 1, isVideo, 1)));
        Intent[] started = new Intent[1];
        // getNextStartedActivity consumes the recorded intent, so each intent is returned only
        // once.
        AppRun.waitFor(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return started[0];
    }

    @Test
    public void incomingCallAnsweredStartsTheCall() throws IOException {
        Store.Person me = login(0);
        Store.Person her = callee(50);
        // She is the caller here, so she pays: 200 credited minus her 50-coin first minute is the
        // 150 checked at the end.
        AppRun.BACKEND.credit(her.customerId, 200);
        Intent intent = invited(me, her);
        Store.VideoSession s = session(her, me);
        assertEquals(s.sessionNo, intent.getStringExtra("callId"));
        CallLiveActivity call = open(intent);
        assertEquals(call.getString(R.string.tx_who_video_income), call.mTvShowInfo.getText().toString());
        tap(call.mIvCallAccept);
        // Tapping accept sends a CallAttachment with isInvite 3 that carries the same session
        // number.
        AppRun.waitFor(() -> lastSignal() != null && lastSignal().isInvite == 3);
        assertEquals(s.sessionNo, lastSignal().callId);
        MsApplication.getInstance().getRtcEngine().peerJoined(Integer.parseInt(her.customerId + "55"));
        AppRun.waitFor(() -> s.startedAt != 0 && call.mTvCallTime.getText().toString().startsWith("00:0"));
        assertEquals(150, her.heartCoins);
    }

    @Test
    public void incomingVoiceCallIsShownAsOne() throws IOException {
        Store.Person me = login(0);
        Store.Person her = callee(50);
        AppRun.BACKEND.credit(her.customerId, 200);
        CallLiveActivity call = open(invited(me, her, 0));
        assertEquals(call.getString(R.string.tx_who_audio_income), call.mTvShowInfo.getText().toString());
    }

    @Test
    public void anIncomingCallRingsOnceTheVoiceRecorderIsClosed() throws IOException {
        Store.Person me = login(0);
        Store.Person her = callee(50);
        AppRun.BACKEND.credit(her.customerId, 200);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // The recorder screen is opened and fully closed before the invite arrives; the invite
        // must still open the call screen.
        Robolectric.buildActivity(AudioRecordActivity.class).setup().pause().stop().destroy();
        assertEquals(CallLiveActivity.class.getName(), invited(me, her).getComponent().getClassName());
    }

    @Test
    public void incomingCallRefused() throws IOException {
        Store.Person me = login(0);
        Store.Person her = callee(50);
        AppRun.BACKEND.credit(her.customerId, 200);
        CallLiveActivity call = open(invited(me, her));
        Store.VideoSession s = session(her, me);
        tap(call.mIvCallRefuse);
        // isInvite 2 is the refusal, and the screen finishes straight away.
        assertEquals(2, lastSignal().isInvite);
        assertTrue(call.isFinishing());
        AppRun.waitFor(() -> "reject".equals(s.record.status));
        // A refused call costs her nothing: her balance stays at the 200 credited.
        assertEquals(200, her.heartCoins);
    }

    @Test
    public void giftAndWishDuringACall() throws IOException {
        Store.Person me = login(500);
        Store.Person her = callee(50);
        // Sets her wish to gift id 2, which the wish box offers later.
        api(her, "wish/set?wishGiftId=2");
        CallLiveActivity call = ringing(her);
        Store.VideoSession s = session(me, her);
        answered(call, her, s);
        // The gift catalogue comes on the first tap, the panel on the next.
        tap(call.mIvBtGift);
        AppRun.waitFor(() -> !app.db.DbManager.getInstance().getGiftList().isEmpty());
        tap(call.mIvBtGift);
        android.widget.FrameLayout panel = ShadowDialog.getLatestDialog().findViewById(R.id.fl_gift_container);
        RecyclerView grid = (RecyclerView) ((android.view.ViewGroup) panel.getChildAt(0)).getChildAt(0);
        // Measure and layout give the RecyclerView a size so it creates view holders; without a
        // layout, findViewHolderForAdapterPosition returns null.
        grid.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(2000, android.view.View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 2000);
        // The backend takes the coins before it records the trade: wait for the trade.
        int traded = AppRun.BACKEND.store.giftTrades.size();
        tap(grid.findViewHolderForAdapterPosition(0).itemView);
        AppRun.waitFor(() -> AppRun.BACKEND.store.giftTrades.size() > traded);
        // 500 minus the 50-coin first minute minus 10 for gift 1 is 440.
        assertEquals(440, me.heartCoins);
        Store.GiftTrade gift = AppRun.BACKEND.store.giftTrades.get(AppRun.BACKEND.store.giftTrades.size() - 1);
        assertEquals(her.customerId, gift.toId);
        assertEquals("1", gift.giftId);
        // Her wish: realised from the wish box with its gift.
        AppRun.waitFor(() -> call.wishGift != null && !call.wishIsMine);
        tap(call.mLlWishContainer);
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_send_wish_gift));
        confirm();
        AppRun.waitFor(() -> call.getString(R.string.tx_wish_has_realize).equals(call.mTvWishTips.getText().toString()));
        // 440 minus 388 means the wished gift 2 cost 52 coins.
        assertEquals(388, me.heartCoins);
        assertEquals("2", AppRun.BACKEND.store.giftTrades.get(AppRun.BACKEND.store.giftTrades.size() - 1).giftId);
        // Her guardian: the charm of the catalogue, confirmed and paid, is a guard gift to her.
        int wished = AppRun.BACKEND.store.giftTrades.size();
        tap(call.mIvGuardian);
        confirm();
        AppRun.waitFor(() -> AppRun.BACKEND.store.giftTrades.size() > wished);
        // 388 minus 289 means the guard gift 38 cost 99 coins.
        assertEquals(289, me.heartCoins);
        Store.GiftTrade guard = AppRun.BACKEND.store.giftTrades.get(AppRun.BACKEND.store.giftTrades.size() - 1);
        assertEquals("38", guard.giftId);
        assertEquals(her.customerId, guard.toId);
    }

    @Test
    public void herGiftSentWithoutATradeAmountShowsWhatItIsWorthToMe() throws IOException {
        Store.Person me = login(500);
        Store.Person her = callee(50);
        CallLiveActivity call = ringing(her);
        answered(call, her, session(me, her));
        // Her device leaves out "amt" when its trade had none: the line shows 70% of the price.
        IMMessage gift = NimCore.message(her.customerId, her.customerId, SessionTypeEnum.P2P, MsgTypeEnum.custom, "",
                new LiveAttachment("2", ""));
        java.util.Map<String, Object> ext = new java.util.HashMap<>();
        ext.put("name", "玫瑰");
        ext.put("id", "1");
        ext.put("price", "10");
        ext.put("image", "");
        ext.put("num", "1");
        gift.setRemoteExtension(ext);
        NimCore.get().receive(gift);
        List<com.melvovia.siyue.module.bean.MsgLiveBean> lines = ((com.melvovia.siyue.ui.video.adapter.ChatIMAdapter) call.mRcvIm.getAdapter()).getData();
        AppRun.waitFor(() -> !lines.isEmpty() && lines.get(lines.size() - 1).msgShow.contains("玫瑰"));
        // Without "amt" the line shows 70% of the price: 70% of 10 is 7, hence "玫瑰，7心币".
        assertTrue(lines.get(lines.size() - 1).msgShow, lines.get(lines.size() - 1).msgShow.endsWith("玫瑰，7心币"));
        // Her gift's banner plays out before the call screen closes.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
    }

    @Test
    public void chatTopicAndMusicDuringACall() {
        Store.Person me = login(500);
        Store.Person her = callee(50);
        // The main screen loads the call's sound effects at start.
        Robolectric.buildActivity(com.melvovia.siyue.ui.main.activity.MainActivity.class).setup();
        // Getting music list "3" from DbManager shows the main screen has loaded the sound effects
        // the effect panel lists.
        AppRun.waitFor(() -> !app.db.DbManager.getInstance().getMusicList("3").isEmpty());
        CallLiveActivity call = ringing(her);
        Store.VideoSession s = session(me, her);
        answered(call, her, s);
        tap(call.mIvBtIm);
        android.app.Dialog panel = ShadowDialog.getLatestDialog();
        // The chat panel's content holds an input row: the EditText is its first child and the
        // send button its second.
        android.view.ViewGroup row = (android.view.ViewGroup) panel.getWindow().getDecorView().findViewById(android.R.id.content);
        android.view.ViewGroup inputRow = (android.view.ViewGroup) row.getChildAt(0);
        ((android.widget.EditText) inputRow.getChildAt(0)).setText("你好呀");
        tap(inputRow.getChildAt(1));
        // The newest message sent is the chat line; it goes to her session as a LiveAttachment
        // with the typed text.
        IMMessage chat = sent.get(sent.size() - 1);
        assertEquals(her.customerId, chat.getSessionId());
        assertEquals("你好呀", ((LiveAttachment) chat.getAttachment()).msgText);
        // A topic from the backend's list, chosen for this call.
        tap(call.mLlTopicContainer);
        com.melvovia.siyue.widget.flowlayout.TagFlowLayout tags = ShadowDialog.getLatestDialog().findViewById(R.id.flow_tag_layout);
        AppRun.waitFor(() -> tags.getChildCount() > 0);
        tap(tags.getChildAt(0));
        // The chosen topic reaches the backend as the session's topicId.
        AppRun.waitFor(() -> s.topicId != null);
        assertEquals(android.view.View.VISIBLE, call.mTvSelTopic.getVisibility());
        // Background music: the bundled track plays.
        tap(call.mIvBgMusic);
        assertEquals(android.view.View.VISIBLE, call.mVskBar.getVisibility());
        // The bundled track has to exist, with content, in the music directory for playback.
        assertTrue(new java.io.File(app.share.FileUtils.getMusicDir(), "sinian.mp3").length() > 0);
        // A voice effect: its track is fetched from the backend, then played into the call.
        tap(call.mIvBtAdEffect);
        android.view.ViewGroup pages = ShadowDialog.getLatestDialog().findViewById(R.id.rc_view_pager);
        AppRun.waitFor(() -> pages.getChildCount() > 0);
        RecyclerView effects = (RecyclerView) pages.getChildAt(0);
        effects.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(600, android.view.View.MeasureSpec.EXACTLY));
        effects.layout(0, 0, 1080, 600);
        tap(effects.findViewHolderForAdapterPosition(0).itemView);
        Intent[] download = new Intent[1];
        // Waits for the download service intent whose "url" extra is this effect's track; earlier
        // services are consumed on the way.
        AppRun.waitFor(() -> (download[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null
                && "music/night.mp3".equals(download[0].getStringExtra("url")));
        // Robolectric does not run started services by itself, so the service is built and given
        // one start command by hand.
        Robolectric.buildService(com.melvovia.siyue.service.PatchService.class, download[0]).create().startCommand(0, 1);
        // The file name is built from the URL by buildHashedFileName, so the test builds the same
        // name to find the file.
        java.io.File track = new java.io.File(app.share.FileUtils.getDownloadDir(), app.share.SystemUtils.buildHashedFileName("music/night.mp3"));
        AppRun.waitFor(() -> track.length() > 0);
        // Fetched once: the next tap plays it from the device.
        tap(effects.findViewHolderForAdapterPosition(0).itemView);
        // peek shows that no new service was started: the second tap finds the file on the device.
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService());
    }

    @Test
    public void followTheOtherPartyDuringACall() {
        Store.Person me = login(500);
        Store.Person her = callee(50);
        CallLiveActivity call = ringing(her);
        answered(call, her, session(me, her));
        tap(call.mTvFocus);
        AppRun.waitFor(() -> call.mTvFocusSuccess.getVisibility() == android.view.View.VISIBLE);
        // The backend records her in my follows, and the follow button is hidden once the success
        // label shows.
        assertTrue(me.follows.contains(her.customerId));
        assertEquals(android.view.View.GONE, call.mTvFocus.getVisibility());
    }

    @Test
    public void reportDuringACallWithAScreenshot() {
        Store.Person me = login(500);
        Store.Person her = callee(50);
        CallLiveActivity call = ringing(her);
        answered(call, her, session(me, her));
        tap(call.mIvVideoReport);
        confirm();
        // The screenshot goes to the upload service the screen starts.
        Intent[] service = new Intent[1];
        AppRun.waitFor(() -> (service[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null
                && VideoShotServer.class.getName().equals(service[0].getComponent().getClassName()));
        // Runs the screenshot upload service by hand so the report can complete and its success
        // toast appear.
        Robolectric.buildService(VideoShotServer.class, service[0]).create().startCommand(0, 1);
        AppRun.waitFor(() -> call.getString(R.string.tx_report_success).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void rateAndComplainAfterACall() throws IOException {
        Store.Person me = login(500);
        Store.Person her = callee(50);
        // A call that took place: asked, answered and ended.
        String query = "askCustomerId=" + me.customerId + "&answerCustomerId=" + her.customerId;
        api(me, "video/v2/getChannelKey?" + query);
        Store.VideoSession s = session(me, her);
        query += "&sessionNo=" + s.sessionNo + "&sessionToken=" + s.sessionToken;
        api(me, "video/startSession?" + query);
        Intent rating = new Intent(RuntimeEnvironment.getApplication(), EvaluateActivity.class);
        // isInCall false opens the rating screen as it opens after a call that has already ended;
        // type 3 is passed as it stands.
        rating.putExtra("isInCall", false);
        rating.putExtra("customerId", her.customerId);
        rating.putExtra("sessionNo", s.sessionNo);
        rating.putExtra("sessionToken", s.sessionToken);
        rating.putExtra("nickName", her.nickName);
        rating.putExtra("type", 3);
        EvaluateActivity evaluate = Robolectric.buildActivity(EvaluateActivity.class, rating).setup().get();
        AppRun.waitFor(() -> evaluate.mTvCallTotal.getText().toString().equals("50"));
        tap(evaluate.findViewById(R.id.tv_right));
        Intent complain = startedBy(evaluate);
        ComplainActivity form = Robolectric.buildActivity(ComplainActivity.class, complain).setup().get();
        AppRun.waitFor(() -> form.mRcvList.getAdapter().getItemCount() > 0);
        form.mRcvList.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(2000, android.view.View.MeasureSpec.EXACTLY));
        form.mRcvList.layout(0, 0, 1080, 2000);
        // Picks the second reason in the list, which the backend then stores as "骚扰谩骂".
        tap(form.mRcvList.findViewHolderForAdapterPosition(1).itemView);
        tap(form.mTvRight);
        AppRun.waitFor(() -> s.complain != null);
        assertEquals("骚扰谩骂", s.complain);
        tap(evaluate.mTvSubmit);
        // Submitting sends the rating; the session's score becomes "5".
        AppRun.waitFor(() -> "5".equals(s.score));
    }
    @Test
    public void beautifiedPhotoForAuthentication() {
        // No coins are needed to take the authentication photo.
        login(0);
        // As the authentication screen asks for it (AuthUploadFragment, request 11).
        ActivityController<BeautyAuthActivity> screen = Robolectric.buildActivity(BeautyAuthActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BeautyAuthActivity.class)).setup();
        BeautyAuthActivity camera = screen.get();
        tap(camera.mBtnPreView);
        AppRun.waitFor(() -> camera.mBtnOk.getVisibility() == android.view.View.VISIBLE);
        // The OK button is tapped only after the preview has made it visible.
        tap(camera.mBtnOk);
        assertTrue(camera.isFinishing());
        assertEquals(android.app.Activity.RESULT_OK, shadowOf(camera).getResultCode());
        // The photo's path comes back in the "authPath" extra of the result, and the file must
        // have content.
        java.io.File photo = new java.io.File(shadowOf(camera).getResultIntent().getStringExtra("authPath"));
        assertTrue(photo.length() > 0);
        // This screen was not opened through open(), so tearDown does not close it and the test
        // closes it here.
        screen.pause().stop().destroy();
    }
}
