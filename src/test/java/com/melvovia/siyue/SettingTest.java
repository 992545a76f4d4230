/*
 * Drives the app's settings, mine-tab, account, teen-mode, sharing and notice screens end to end
 * under Robolectric, against a backend whose store the tests read and change directly through
 * AppRun.BACKEND. Most tests register a fresh account and build MainActivity through mine() or
 * settings(). From there, open() and next() click a view and set up whichever activity its intent
 * started, so screens are chained one after another. Dialogs are accepted with confirm(), and
 * asynchronous results are awaited through AppRun.waitFor and waitToast. The fields me and main
 * hold the current test's account and main screen. enableClicks runs before every test to reopen
 * taps and reset application statics that earlier logins leave set.
 */
package com.melvovia.siyue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Rule;
import org.junit.rules.TestRule;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import app.share.FileUtils;
import backend.Store;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.melvovia.siyue.app.MsApplication;
import com.melvovia.siyue.module.db.UserBean;
import com.melvovia.siyue.service.KeepService;
import com.melvovia.siyue.ui.main.activity.MainActivity;
import com.melvovia.siyue.ui.mine.activity.FeedbackActivity;
import com.melvovia.siyue.module.bean.MineItemBean;
import com.melvovia.siyue.ui.mine.fragment.MineFragment;
import com.melvovia.siyue.ui.setting.activity.AccountSafeActivity;
import com.melvovia.siyue.ui.setting.activity.CancelDeregisterActivity;
import com.melvovia.siyue.ui.setting.activity.ChatFeeSettingActivity;
import com.melvovia.siyue.ui.setting.activity.LogoutActivity;
import com.melvovia.siyue.ui.setting.activity.NoticeSettingActivity;
import com.melvovia.siyue.ui.setting.activity.OneKeyStealthActivity;
import com.melvovia.siyue.ui.setting.activity.SecrecySettingActivity;
import com.melvovia.siyue.ui.setting.activity.SettingActivity;
import com.melvovia.siyue.ui.common.WebViewActivity;
import com.melvovia.siyue.ui.mine.activity.UnbindActivity;
import com.melvovia.siyue.ui.mine.activity.HuakaiPosterActivity;
import com.melvovia.siyue.ui.mine.activity.HuakaiQuoActivity;
import com.melvovia.siyue.ui.share.activity.ShareForMoneyActivity;
import com.melvovia.siyue.ui.share.fragment.ShareFragment;
import com.melvovia.siyue.module.bean.LoginPhoneBean;
import com.melvovia.siyue.ui.mine.activity.HomeBindPhoneActivity;
import com.melvovia.siyue.ui.mine.activity.LoginActivity;
import com.melvovia.siyue.ui.mine.activity.LoginBindPhoneActivity;
import com.melvovia.siyue.ui.video.activity.CallLiveActivity;
import com.melvovia.siyue.ui.main.activity.CustomerInfoActivity;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import com.melvovia.siyue.ui.ranking.fragment.RankFragment;
import com.melvovia.siyue.ui.ranking.fragment.RankIndexFragment;
import com.melvovia.siyue.ui.setting.activity.AboutActivity;
import com.melvovia.siyue.ui.setting.activity.AccountSecurityActivity;
import com.melvovia.siyue.ui.setting.activity.BindPhoneNumActivity;
import com.melvovia.siyue.ui.setting.activity.ChangePhoneActivity;
import com.melvovia.siyue.ui.setting.activity.CloseTeenSecretActivity;
import com.melvovia.siyue.ui.setting.activity.ForgetPwdCloseTeenActivity;
import com.melvovia.siyue.ui.setting.activity.SettingEnsureTeenSecretActivity;
import com.melvovia.siyue.ui.setting.activity.SettingTeenSecretActivity;
import com.melvovia.siyue.ui.setting.activity.TeenProtectActivity;
import com.melvovia.siyue.ui.setting.activity.VerificationPhoneActivity;
import com.melvovia.siyue.widget.dialog.TeenProtectDialog;
import com.sobot.chat.SobotApi;
import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.NimCore;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.ms.baselibrary.widget.switchbtn.SwitchButton;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

@RunWith(RobolectricTestRunner.class)
public class SettingTest {
    @Rule
    public final TestRule settle = AppRun.settle();

    /**
     * Static because JUnit makes a new instance for each test. It keeps every registered phone
     * number distinct across the class: the first call registers "13812345000", the second
     * "13812345001", and so on.
     */
    private static int accounts;
    /**
     * The account the current test acts as. Tests change its fields (mobile, improved, teenMode,
     * certification) directly, so the backend reports those changes to the app.
     */
    private Store.Person me;
    /**
     * The MainActivity built by mine() or by a test. open() and next() use it as the origin of the
     * intents they look for.
     */
    private MainActivity main;

    /**
     * ButterKnife drops a click until the main looper runs what the last click posted; a test that
     * ended without running it would leave every bound click of the next test dropped.
     */
    @Before
    public void enableClicks() throws Exception {
        AppRun.reopenTaps();
        // A login of an earlier test leaves the call's phone-binding prompt armed (a static of the app).
        MsApplication.sdkInited = false;
        // A later test waits for this to become non-null after a login, so a value left over from
        // an earlier test would satisfy that wait too early.
        MsApplication.homePhoneBindBean = null;
    }

    /** Logs a new account in (password "abc12345") and opens the mine tab of MainActivity. */
    private MineFragment mine() {
        // Done before registering, so the store used below is the one the app's requests reach.
        AppRun.pointAtBackend(true);
        // The store keeps the MD5 of the password, which is why tests compare me.password against
        // Md5Utils.md5 of the text typed.
        me = AppRun.BACKEND.store.register("1381234" + (5000 + accounts++), app.base.secure.Md5Utils.md5("abc12345"));
        UserBean user = new UserBean();
        user.customerId = me.customerId;
        // The token comes from the backend's own login, so the app's requests are made as this
        // account.
        user.token = AppRun.BACKEND.store.login(me);
        MsApplication.setCurrentUser(user);
        // Built only after the current user is set, so the main screen starts already logged in.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.mTvTabMine.performClick();
        // The settings icon exists only once the mine fragment's view is inflated; until then the
        // container may not hold it.
        AppRun.waitFor(() -> main.findViewById(R.id.iv_mine_setting) != null);
        return (MineFragment) main.getSupportFragmentManager().findFragmentById(R.id.fl_main_container);
    }

    /**
     * Same setup as mine(), then a tap on the settings icon, returning the SettingActivity that
     * tap started.
     */
    private SettingActivity settings() {
        mine();
        return open(main, main.findViewById(R.id.iv_mine_setting));
    }

    /** Taps the mine tab's item of the given type and sets up the activity it starts. */
    private <T extends Activity> T mineItem(int type) {
        View item = mineItemOf(mine(), type);
        return open(main, item);
    }

    /**
     * Searches the promotion, box and school lists in that order and returns the row of the first
     * item with the given type. If no list has one, it throws an AssertionError.
     */
    private static View mineItemOf(MineFragment mine, int type) {
        for (RecyclerView list : new RecyclerView[]{mine.mRecyclerPromotion, mine.mRecyclerBox, mine.mRecyclerSchool}) {
            BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();
            for (int i = 0; i < adapter.getItemCount(); i++) {
                // Each adapter item is cast to MineItemBean, so every list here must hold only
                // that bean type.
                if (((MineItemBean) adapter.getItem(i)).getItemType() == type) {
                    // The lists share the page's height with the rows above them: give this one a screen to lay out.
                    list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
                    list.layout(0, 0, 1080, 1920);
                    // View holders exist only for rows the layout above has placed, which is why
                    // the list is measured first.
                    return list.findViewHolderForAdapterPosition(i).itemView;
                }
            }
        }
        throw new AssertionError("no item " + type);
    }

    /** Clicks view and sets up the activity it started. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T open(Activity from, View view) {
        // The click must start an activity from the given activity; otherwise next() keeps
        // waiting.
        view.performClick();
        return next(from);
    }

    /** Sets up the activity from started next, waiting for it to be started. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T next(Activity from) {
        // A one-slot array, because the lambda below can assign to an element but not to a local.
        Intent[] next = new Intent[1];
        AppRun.waitFor(() -> (next[0] = AppRun.started(from)) != null);
        try {
            // The activity class is taken from the started intent. The unchecked cast means a
            // caller expecting another type fails with ClassCastException at its assignment.
            Class<T> type = (Class<T>) Class.forName(next[0].getComponent().getClassName());
            // Built with the started intent itself, so its extras reach the new activity.
            return Robolectric.buildActivity(type, next[0]).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Taps the positive button of the confirm dialog shown last. */
    static void confirm() {
        // Assumes the latest dialog has a dialog_positive view; with no dialog, or a different
        // layout, this throws NullPointerException.
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.dialog_positive).performClick();
    }

    static void waitToast(String text) {
        // Passes as soon as a toast with exactly this text has been shown, not only the latest
        // one.
        AppRun.waitFor(() -> ShadowToast.showedToast(text));
    }

    /** v laid out on a 1080x1920 screen. */
    private static <V extends View> V laidOut(V v) {
        // Exact 1080x1920 specs give the view a full screen even when it is detached or squeezed,
        // so a RecyclerView lays out its children.
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 1080, 1920);
        return v;
    }

    /** Taps the first channel (WeChat) of the share dialog once it shows; the share stand-in answers as shared. */
    private static void shareOnWeChat() {
        // Waits for a dialog that contains the share list, since the latest dialog may still be
        // another one.
        AppRun.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.share_recycler) != null);
        // Set just around the tap so the share reports success. The finally block resets it even
        // when the tap throws, so later tests never inherit it.
        com.umeng.socialize.ShareAction.shared = true;
        try {
            ((RecyclerView) laidOut(ShadowDialog.getLatestDialog().findViewById(R.id.share_recycler))).getChildAt(0).performClick();
        } finally {
            com.umeng.socialize.ShareAction.shared = false;
        }
        waitToast("分享成功");
    }

    @Test
    public void clearingTheCacheDeletesItsFiles() throws Exception {
        SettingActivity settings = settings();
        // The file goes into the app's own cache path, the directory the clear-cache row is
        // expected to empty.
        File cached = new File(FileUtils.getCachePath(), "old.tmp");
        cached.getParentFile().mkdirs();
        // Returns true only if the file did not already exist, so the check below cannot pass
        // because of a stale file.
        assertTrue(cached.createNewFile());
        settings.findViewById(R.id.rl_clear_cache).performClick();
        confirm();
        // Checked with no wait, so the deletion must finish within the confirm click.
        assertFalse(cached.exists());
    }

    /** Runs what the main looper holds (ButterKnife takes the next tap only then). */
    private static void idle() {
        // Used between taps on the same screen, where the next ButterKnife click would otherwise
        // be dropped.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** The answer of an IM call (the NIM stand-in answers at once). */
    @SuppressWarnings("unchecked")
    private static <T> T answer(InvocationFuture<T> future) {
        Object[] got = new Object[1];
        future.setCallback(new RequestCallbackWrapper<T>() {
            @Override
            public void onResult(int code, T result, Throwable exception) {
                got[0] = result;
            }
        });
        // If the callback has not run by the time setCallback returns, this is null.
        return (T) got[0];
    }

    @Test
    public void settingsRowsClearCallsAndChatsAskForPermissionsAndResetTheApp() {
        SettingActivity settings = settings();
        // A call from "100001" to me. The clear row is expected to mark it as deleted for me
        // rather than remove it from the list.
        Store.CallRecord call = new Store.CallRecord("100001", me.customerId);
        AppRun.BACKEND.store.callRecords.add(call);
        settings.findViewById(R.id.rl_clear_call).performClick();
        confirm();
        AppRun.waitFor(() -> call.deletedBy.contains(me.customerId));

        // An incoming text from "100001" creates a recent contact, so the check that follows has
        // something to clear.
        NimCore.get().receive(NimCore.message("100001", "100001", SessionTypeEnum.P2P, MsgTypeEnum.text, "你好", null));
        assertFalse(answer(NimCore.get().queryRecentContacts()).isEmpty());
        idle();
        settings.findViewById(R.id.rl_clear_chated).performClick();
        confirm();
        assertTrue(answer(NimCore.get().queryRecentContacts()).isEmpty());
        assertTrue(answer(NimCore.get().queryMessageList("100001", SessionTypeEnum.P2P, 0, 10)).isEmpty());

        idle();
        settings.findViewById(R.id.rl_open_permission).performClick();
        Dialog explain = ShadowDialog.getLatestDialog();
        explain.findViewById(R.id.btn_open).performClick();
        assertFalse(explain.isShowing());
        Intent asked = AppRun.started(settings);
        // The permission intent must ask for seven permissions at once.
        assertEquals(7, asked.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES").length);

        idle();
        settings.findViewById(R.id.rl_reset_app).performClick();
        confirm();
        // Resetting empties the app token and the stored "url_formal" preference, then restarts at
        // WelcomeActivity and finishes settings.
        assertEquals("", MsApplication.token);
        assertEquals("", new app.share.SpHelper(settings).getString("url_formal", ""));
        assertEquals(com.melvovia.siyue.ui.main.activity.WelcomeActivity.class.getName(), AppRun.started(settings).getComponent().getClassName());
        assertTrue(settings.isFinishing());
    }

    private static ChatFeeSettingActivity chatFee(SettingActivity settings) {
        ChatFeeSettingActivity fee = open(settings, settings.findViewById(R.id.rl_chat_fee_setting));
        // The switch stays hidden until the screen has loaded its state, so it must not be read
        // before this.
        AppRun.waitFor(() -> fee.mSbtnMsgChatFee.getVisibility() == View.VISIBLE);
        return fee;
    }

    @Test
    public void chatFeeSwitchIsStoredByTheBackend() {
        SettingActivity settings = settings();
        ChatFeeSettingActivity fee = chatFee(settings);
        assertFalse(fee.mSbtnMsgChatFee.isChecked());
        fee.mSbtnMsgChatFee.performClick();
        // Each poll opens a new fee screen, so the checked state comes from the backend rather
        // than from the old view.
        AppRun.waitFor(() -> chatFee(settings).mSbtnMsgChatFee.isChecked());
    }

    @Test
    public void privacySwitchesAreKeptByTheBackend() {
        SettingActivity settings = settings();
        // The secrecy screen is opened only once the app holds this account's profile, so its
        // switches start from my settings.
        AppRun.waitFor(() -> MsApplication.customerInfo != null && me.customerId.equals(MsApplication.customerInfo.customerId));
        SecrecySettingActivity secrecy = open(settings, settings.findViewById(R.id.rl_secrecy_setting));
        assertFalse(secrecy.mSbtnRankGift.isChecked());
        secrecy.mSbtnRankGift.performClick();
        waitToast("隐藏礼物榜 已开启");
        assertTrue(me.hidden.contains("giftRank"));
        assertTrue(secrecy.mSbtnRankGift.isChecked());
        // Besides the backend flag, the app's cached profile is updated to 1 for the gift-rank
        // setting.
        assertEquals(1, MsApplication.customerInfo.giftPrivateStatus);
        // The other switches, each kept under its own name.
        SwitchButton[] others = {secrecy.mSbtnGiftSend, secrecy.mSbtnRich, secrecy.mSbtnXiaofei, secrecy.mSbtnShouhu,
                secrecy.mSbtnGuardian, secrecy.mSbtnOnkeyStealth};
        // Matched to the switches above by index, so the two arrays must keep the same order and
        // length.
        String[] kept = {"giftsSent", "wealthRank", "consumptionRank", "guardRank", "guardian", "invisible"};
        for (int i = 0; i < others.length; i++) {
            // Copied to a local so the lambda can capture it.
            String name = kept[i];
            others[i].performClick();
            AppRun.waitFor(() -> me.hidden.contains(name));
        }
        // The most gifted of all, yet off the gift ranking.
        me.nickName = "榜上隐身";
        for (String to : new String[]{me.customerId, "100002"}) {
            Store.GiftTrade t = new Store.GiftTrade();
            t.fromId = "100001";
            t.toId = to;
            t.giftId = "1";
            t.price = to.equals(me.customerId) ? 999999 : 10;
            AppRun.BACKEND.store.giftTrades.add(t);
        }
        main.mTvTabRank.performClick();
        AppRun.waitFor(() -> main.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof RankFragment && f.getView() != null));
        RankFragment rank = (RankFragment) main.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof RankFragment).findFirst().get();
        rank.mRankVpContainer.setCurrentItem(1);
        RankIndexFragment gifts = (RankIndexFragment) rank.getChildFragmentManager().getFragments().stream()
                .filter(f -> f.getArguments().getInt("type") == 1).findFirst().get();
        // The first-place name is blank until the ranking loads, so the check below waits for any
        // name.
        AppRun.waitFor(() -> gifts.mTvTop1Name.getText().length() > 0);
        // Someone else tops the list even though my total is the highest.
        assertFalse("榜上隐身".equals(gifts.mTvTop1Name.getText().toString()));
    }

    @Test
    public void oneKeyStealthMakesTheAccountInvisible() {
        SettingActivity settings = settings();
        OneKeyStealthActivity stealth = open(settings, settings.findViewById(R.id.rl_one_step_gone));
        stealth.mStealthSwitch.performClick();
        waitToast("隐身已开启");
        // The switch's effect is stored under the same "invisible" name used by the secrecy
        // screen's last switch.
        assertTrue(me.hidden.contains("invisible"));
    }

    @Test
    public void deregisteringCanBeCancelled() {
        SettingActivity settings = settings();
        AccountSafeActivity safe = open(settings, settings.findViewById(R.id.rl_account_safe));
        LogoutActivity logout = open(safe, safe.findViewById(R.id.rl_logout));
        logout.mBtnEnsureLogout.performClick();
        confirm();
        // Confirming the logout starts the cancel screen from the logout activity, which next()
        // picks up.
        CancelDeregisterActivity cancel = next(logout);
        AppRun.waitFor(() -> cancel.mTvMsg.getText().length() > 0);
        // The message is filled in asynchronously, hence the wait for non-empty text before this
        // exact comparison.
        assertEquals("您已申请注销账号，可在此取消", cancel.mTvMsg.getText().toString());
        cancel.findViewById(R.id.btn_cancel).performClick();
        confirm();
        waitToast("取消注销账号成功!");
    }

    @Test
    public void shortFeedbackShowsTheAppsMessageAndStartsNoUpload() {
        // Type 13 is the mine-tab item that opens FeedbackActivity.
        FeedbackActivity feedback = mineItem(13);
        // Three characters, below the ten the message asks for.
        feedback.mEdtInput.setText("太短了");
        feedback.findViewById(R.id.btn_submit).performClick();
        assertEquals("请至少输入10个字。", ShadowToast.getTextOfLatestToast());
        // The check fails before anything is sent, so the feedback screen starts no service.
        assertNull(org.robolectric.Shadows.shadowOf(feedback).getNextStartedService());
    }

    @Test
    public void wechatIsBoundAndThenUnboundWithACode() {
        SettingActivity settings = settings();
        AccountSecurityActivity security = open(settings, settings.findViewById(R.id.rl_account_bing));
        // The bound mobile is shown only after the profile loads; tapping earlier could act on an
        // empty screen.
        AppRun.waitFor(() -> me.mobile.equals(security.mTvMobile.getText().toString()));
        // The identity the WeChat authorization returns. Its uid is unique per account, so tests
        // never collide.
        UMShareAPI.identities.put(SHARE_MEDIA.WEIXIN, java.util.Map.of("uid", "wx-" + me.customerId, "name", "微信的我"));
        security.mTvBindWechat.performClick();
        waitToast("绑定/换绑成功");
        AppRun.waitFor(() -> "微信的我".equals(security.mTvWechatName.getText().toString()));
        // Once WeChat is bound, the same view opens the unbind screen instead of binding again.
        UnbindActivity unbind = open(security, security.mTvBindWechat);
        unbind.mTvGetCode.performClick();
        // The button is disabled while the countdown runs, which shows the code request was made.
        AppRun.waitFor(() -> !unbind.mTvGetCode.isEnabled());
        // The code the backend issued for this mobile, read back from it.
        unbind.mBindEdtCode.setText(AppRun.BACKEND.smsCode(me.mobile));
        unbind.findViewById(R.id.tv_unbind_phone).performClick();
        waitToast("解绑成功!");
    }

    @Test
    public void qqBoundInTheSettingsSignsIn() {
        SettingActivity settings = settings();
        me.improved = true;
        AccountSecurityActivity security = open(settings, settings.findViewById(R.id.rl_account_bing));
        AppRun.waitFor(() -> me.mobile.equals(security.mTvMobile.getText().toString()));
        // QQ names an account by its unionid (the uid differs from app to app).
        UMShareAPI.identities.put(SHARE_MEDIA.QQ, java.util.Map.of("uid", "qq-app-uid", "unionid", "qq-" + me.customerId,
                "access_token", "at", "name", "QQ的我"));
        security.mTvBindQq.performClick();
        waitToast("绑定/换绑成功");
        AppRun.waitFor(() -> "QQ的我".equals(security.mTvQqName.getText().toString()));
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        AppRun.waitFor(() -> login.mTvLoginProtocol.getText().length() > 0);
        login.findViewById(R.id.btn_login_qq).performClick();
        Intent[] landed = new Intent[1];
        AppRun.waitFor(() -> (landed[0] = AppRun.started(login)) != null);
        // Cleared before the assertions, so a failing assertion cannot leave the QQ identity in
        // place for later tests.
        UMShareAPI.identities.clear();
        assertEquals(MainActivity.class.getName(), landed[0].getComponent().getClassName());
        // Signing in with QQ alone lands on my account, proving the unionid was stored by the
        // bind.
        assertEquals(me.customerId, MsApplication.customerId);
    }

    @Test
    public void aPhoneIsBoundToAnAccountWithout() {
        SettingActivity settings = settings();
        // A mobile derived from the customer id, so it differs for each account.
        String mobile = "1370000" + me.customerId.substring(2);
        // With no mobile, the security screen offers binding a phone rather than changing it.
        me.mobile = null;
        AccountSecurityActivity security = open(settings, settings.findViewById(R.id.rl_account_bing));
        // The bind row gets its listener only after the profile loads.
        AppRun.waitFor(() -> security.mTvPhoneBind.hasOnClickListeners());
        BindPhoneNumActivity bind = open(security, security.mTvPhoneBind);
        bind.mBindEdtPhoneNum.setText(mobile);
        bind.mTvGetCode.performClick();
        // The send button's text ends with "S" while its countdown runs.
        AppRun.waitFor(() -> bind.mTvGetCode.getText().toString().endsWith("S"));
        bind.mBindEdtCode.setText(AppRun.BACKEND.smsCode(mobile));
        bind.mBindEdtSetPwd.setText("new12345");
        bind.mTvBingPhone.performClick();
        waitToast("绑定成功");
        assertEquals(mobile, me.mobile);
        // Binding a phone also sets the password, stored as its MD5.
        assertEquals(app.base.secure.Md5Utils.md5("new12345"), me.password);
    }

    @Test
    public void theBoundPhoneIsChangedAfterThePasswordCheck() {
        SettingActivity settings = settings();
        String mobile = "1390000" + me.customerId.substring(2);
        me.improved = true;
        AccountSecurityActivity security = open(settings, settings.findViewById(R.id.rl_account_bing));
        AppRun.waitFor(() -> me.mobile.equals(security.mTvMobile.getText().toString()));
        ChangePhoneActivity change = open(security, security.mTvPhoneBind);
        // The current password, checked before the new phone can be entered.
        change.mEdtPwd.setText("abc12345");
        VerificationPhoneActivity verify = open(change, change.mTvNext);
        verify.mEdtPhoneNum.setText(mobile);
        verify.mTvGetCode.performClick();
        AppRun.waitFor(() -> !verify.mTvGetCode.isEnabled());
        verify.mEdtCode.setText(AppRun.BACKEND.smsCode(mobile));
        verify.mTvBingPhone.performClick();
        waitToast("绑定成功");
        // The backend now finds this same account under the new mobile.
        assertEquals(me, AppRun.BACKEND.store.byMobile(mobile));
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        AppRun.waitFor(() -> login.mTvLoginProtocol.getText().length() > 0);
        // Signing in with the new mobile and the unchanged password must reach my account.
        login.mEdtPhoneNum.setText(mobile);
        login.mEdtPwd.setText("abc12345");
        login.mTvLoginPhone.performClick();
        Intent[] landed = new Intent[1];
        AppRun.waitFor(() -> (landed[0] = AppRun.started(login)) != null);
        assertEquals(MainActivity.class.getName(), landed[0].getComponent().getClassName());
        assertEquals(me.customerId, MsApplication.customerId);
    }

    @Test
    public void givingUpAnchorStatusEndsTheCertification() {
        SettingActivity settings = settings();
        // Certification "1" makes the account a certified anchor, which the cancel row then clears
        // to an empty string.
        me.certification = "1";
        AccountSafeActivity safe = open(settings, settings.findViewById(R.id.rl_account_safe));
        safe.findViewById(R.id.rl_cancel_liaozhu).performClick();
        confirm();
        AppRun.waitFor(() -> me.certification.isEmpty());
        waitToast("已取消聊主身份");
    }

    @Test
    public void teenModeTurnedOnShowsItsLimitsAtTheNextStart() {
        // Type 22 is the mine-tab item that opens TeenProtectActivity.
        TeenProtectActivity protect = mineItem(22);
        SettingTeenSecretActivity first = open(protect, protect.findViewById(R.id.btn_open));
        first.mVerificationCodeInput.setText("2468");
        SettingEnsureTeenSecretActivity again = open(first, first.mBtnNext);
        // The same four digits twice; the second screen checks them against the first.
        again.mVerificationCodeInput.setText("2468");
        again.mBtnNext.performClick();
        // Consumes the activity started after the password is confirmed, so its start is checked.
        next(again);
        assertEquals(1, me.teenMode);
        // The teen-mode dialog appears on its own once the mode is on.
        AppRun.waitFor(() -> ShadowDialog.getLatestDialog() instanceof TeenProtectDialog);
    }

    @Test
    public void teenModeTurnsOffOnlyWithItsPassword() {
        mine();
        // Set on the backend before a new MainActivity is built, so its start finds teen mode on.
        me.teenMode = 1;
        me.teenPassword = "1357";
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppRun.waitFor(() -> ShadowDialog.getLatestDialog() instanceof TeenProtectDialog);
        CloseTeenSecretActivity close = open(main, ShadowDialog.getLatestDialog().findViewById(R.id.tv_close_teen));
        // Four wrong digits are checked without any button tap and give the error toast.
        close.mVerificationCodeInput.setText("1111");
        waitToast("密码错误");
        close.mVerificationCodeInput.setText("1357");
        // The right password turns the mode off on the backend.
        AppRun.waitFor(() -> me.teenMode == 0);
    }

    @Test
    public void teenModeTurnsOffWithACodeToTheBoundPhoneWhenThePasswordIsForgotten() {
        mine();
        me.teenMode = 1;
        me.teenPassword = "1357";
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppRun.waitFor(() -> ShadowDialog.getLatestDialog() instanceof TeenProtectDialog);
        ForgetPwdCloseTeenActivity forgot = open(main, ShadowDialog.getLatestDialog().findViewById(R.id.tv_forget_pwd));
        // The account's own bound mobile; the code is sent to and checked against it.
        forgot.mEdtPhoneNum.setText(me.mobile);
        forgot.mTvGetCode.performClick();
        AppRun.waitFor(() -> forgot.mTvGetCode.getText().toString().endsWith("S"));
        forgot.mEdtCode.setText(AppRun.BACKEND.smsCode(me.mobile));
        forgot.mBtnNext.performClick();
        AppRun.waitFor(() -> me.teenMode == 0);
    }

    @Test
    public void aboutChecksTheVersionAgainstTheBackend() {
        SettingActivity settings = settings();
        AboutActivity about = open(settings, settings.findViewById(R.id.rl_about_hk));
        about.mUpdateCheck.performClick();
        // The backend reports no newer version, so the check ends with the up-to-date toast.
        waitToast(about.getString(R.string.Is_the_latest_version));
        // The legal links under it open the backend's pages.
        AppRun.waitFor(() -> about.mTvProtocol.getText() instanceof android.text.Spanned);
        android.text.Spanned links = (android.text.Spanned) about.mTvProtocol.getText();
        // The span at the first character is the agreement link, and the one at the last character
        // is the privacy link.
        links.getSpans(0, 1, android.text.style.ClickableSpan.class)[0].onClick(about.mTvProtocol);
        assertEquals(AppRun.BACKEND.url() + "page/agreement", AppRun.started(about).getStringExtra("url"));
        links.getSpans(links.length() - 1, links.length(), android.text.style.ClickableSpan.class)[0].onClick(about.mTvProtocol);
        assertEquals(AppRun.BACKEND.url() + "page/privacy", AppRun.started(about).getStringExtra("url"));
    }

    @Test
    public void feedbackIsSentAndThanked() {
        FeedbackActivity feedback = mineItem(13);
        feedback.mEdtInput.setText("希望能加一个夜间模式，谢谢开发者");
        feedback.findViewById(R.id.btn_submit).performClick();
        // A thank-you dialog shows after sending, which is how this test sees the submit succeed.
        AppRun.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void customerServiceChatIsStartedForMe() {
        // Type 19 is the customer-service item; the chat opened is expected to carry my customer
        // id as its partner id.
        mineItemOf(mine(), 19).performClick();
        assertEquals(me.customerId, SobotApi.lastChat.getPartnerid());
    }

    @Test
    public void helpPagesOpenTheLinksFromTheProfile() {
        MineFragment mine = mine();
        // The help link is read from my profile, so the app must have loaded it first.
        AppRun.waitFor(() -> MsApplication.customerInfo != null && me.customerId.equals(MsApplication.customerInfo.customerId));
        WebViewActivity faq = open(main, mineItemOf(mine, 10));
        assertEquals(AppRun.BACKEND.url() + "page/help/commonProblemUrl", faq.getIntent().getStringExtra("url"));
        // The page's bridge opens the app's screens for the app's own pages alone.
        android.webkit.WebView web = faq.agentWeb.getWebCreator().getWebView();
        WebViewActivity.WebJsBridge bridge = (WebViewActivity.WebJsBridge) org.robolectric.Shadows.shadowOf(web).getJavascriptInterface("android");
        // The JSON array of key/value pairs becomes extras on the started intent, here "from" =
        // "help".
        bridge.toActivity(SettingActivity.class.getName(), "[{\"key\":\"from\",\"value\":\"help\"}]");
        assertEquals("help", AppRun.started(faq).getStringExtra("from"));
        // After the page moves to another origin, the same bridge call must start nothing.
        web.loadUrl("https://elsewhere.example/page");
        bridge.toActivity(SettingActivity.class.getName(), "[]");
        assertNull(AppRun.started(faq));
    }

    @Test
    public void developerMenuStaysClosedWithoutItsFile() {
        mine();
        // A long press on the settings icon must neither start an activity nor show a dialog.
        main.findViewById(R.id.iv_mine_setting).performLongClick();
        assertNull(AppRun.started(main));
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void invitationsCountWhoSignedUpWithMyCode() {
        MineFragment mine = mine();
        // Registered with my code as inviter, so my invitation count becomes 1.
        Store.Person friend = AppRun.BACKEND.store.register("1360000" + me.customerId.substring(2), "x");
        friend.invitedBy = me.customerId;
        me.nickName = "邀请人";
        friend.nickName = "阿友";
        ShareForMoneyActivity share = open(main, mineItemOf(mine, 0));
        AppRun.waitFor(() -> "1".equals(share.mShareTvPerson.getText().toString()));
        // Page 1 holds the ShareFragment, whose rank must also read 1.
        share.mShareViewpager.setCurrentItem(1);
        AppRun.waitFor(() -> share.getSupportFragmentManager().getFragments().stream().anyMatch(f ->
                f instanceof ShareFragment && "1".equals(((ShareFragment) f).mShareTvRank.getText().toString())));
        share.findViewById(R.id.bt_invite).performClick();
        AppRun.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // Taps are reopened because the invite tap's dialog left the next bound click blocked.
        AppRun.reopenTaps();
        com.melvovia.siyue.ui.share.activity.RecommendActivity recommend = open(share, share.findViewById(R.id.tv_right));
        // Laid out on every poll, since the recommend list fills asynchronously and needs a layout
        // to create rows.
        AppRun.waitFor(() -> laidOut(recommend.mRecyclerRecommend).getChildCount() > 0 && "邀请人 邀请了 阿友".equals(((android.widget.TextView)
                recommend.mRecyclerRecommend.getChildAt(0).findViewById(R.id.item_tc_nickname)).getText().toString()));
    }

    @Test
    public void postersComeFromTheBackendAndOneIsShared() {
        org.robolectric.shadows.ShadowBitmapFactory.setAllowInvalidImageData(false); // what is no image shows nothing
        HuakaiPosterActivity posters = mineItem(17);
        // The backend serves three posters.
        AppRun.waitFor(() -> posters.mRecyclerView.getAdapter() != null && posters.mRecyclerView.getAdapter().getItemCount() == 3);
        // The poster behind the list is the image the backend serves.
        AppRun.waitForImage(posters.mIvBac);
        // The list is laid out before sharing so the selected poster has a view.
        laidOut(posters.mRecyclerView);
        posters.mBtnSharePost.performClick();
        shareOnWeChat();
    }

    @Test
    public void quotesComeFromTheBackendAndOneIsSharedAndCounted() {
        HuakaiQuoActivity quotes = mineItem(16);
        // The backend serves four quotes; the first one is shared below.
        AppRun.waitFor(() -> ((BaseQuickAdapter<?, ?>) quotes.mRecyclerQuo.getAdapter()).getData().size() == 4);
        laidOut(quotes.mRecyclerQuo).getChildAt(0).findViewById(R.id.item_quo_tv_share).performClick();
        shareOnWeChat();
        AppRun.waitFor(() -> {
            try {
                // Asks the backend as me for the quote list; the share must raise the first
                // quote's shareCount to 1. The checked exception is wrapped so the lambda can
                // throw it.
                return AppRun.send(me, "spread/quotes/list", "{}").getAsJsonObject().getAsJsonArray("quotesItemList")
                        .get(0).getAsJsonObject().get("shareCount").getAsInt() == 1;
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
    }

    @Test
    public void noticeSwitchesAreKeptAndTheRunningNoticeStartsItsService() {
        SettingActivity settings = settings();
        NoticeSettingActivity notice = open(settings, settings.findViewById(R.id.rl_notice_setting));
        // The running-notice switch starts checked, matching the preference default of true read
        // below.
        assertTrue(notice.mSbtnRunningNotice.isChecked());
        notice.mSbtnRunningNotice.performClick();
        assertFalse(MsApplication.getPreferences().getBoolean("hk_back_runinng_notice", true));
        // Turning the switch off still starts KeepService, presumably so it can react to the
        // change.
        assertEquals(KeepService.class.getName(),
                org.robolectric.Shadows.shadowOf(notice).getNextStartedService().getComponent().getClassName());
        // The IM's switches: ring and vibrate go to its status-bar config, the gift assistant (10001) is muted.
        notice.mSbtnMsgTip.performClick();
        notice.mSbtnVibNotice.performClick();
        notice.mSbtnBillNotice.performClick();
        // Both ring and vibrate must be off after the message-tip and vibrate switches are tapped.
        assertFalse(NIMClient.statusBarConfig.ring || NIMClient.statusBarConfig.vibrate);
        assertFalse(NIMClient.getService(FriendService.class).isNeedMessageNotify("10001"));
        // Reopened to show the switches read back their stored states, not just the old view's.
        NoticeSettingActivity again = open(settings, settings.findViewById(R.id.rl_notice_setting));
        assertFalse(again.mSbtnMsgTip.isChecked() || again.mSbtnVibNotice.isChecked() || again.mSbtnBillNotice.isChecked());
        NIMClient.getService(FriendService.class).setMessageNotify("10001", true); // the IM stand-in outlives the test
    }

    @Test
    public void theFirstCallAfterALoginAsksToBindThePhoneAndBindsIt() {
        AppRun.pointAtBackend(true);
        // Signed up with an SMS code (no password yet), and bound to WeChat at the first sign-in.
        me = AppRun.BACKEND.store.register("13700200601", null);
        me.improved = true;
        // A WeChat login (loginType 2) whose account matches the uid used for the second sign-in
        // below.
        LoginPhoneBean wechat = new LoginPhoneBean();
        wechat.account = "wx-13700200601";
        wechat.loginType = 2;
        wechat.data = new java.util.HashMap<>();
        // The bind screen gets the login bean through the "loginBean" extra, as after a first
        // third-party sign-in.
        LoginBindPhoneActivity first = Robolectric.buildActivity(LoginBindPhoneActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LoginBindPhoneActivity.class).putExtra("loginBean", wechat)).setup().get();
        first.mBindEdtPhoneNum.setText(me.mobile);
        first.mBindEdtSetPwd.setText("secret6");
        first.mTvGetCode.performClick();
        AppRun.waitFor(() -> first.mTvGetCode.getText().toString().endsWith("S"));
        first.mBindEdtCode.setText(AppRun.BACKEND.smsCode(me.mobile));
        first.mTvBingPhone.performClick();
        // Consumes the screen started after binding.
        next(first);
        // The next sign-in with WeChat, then a call (the intent the profile's video button makes).
        UMShareAPI.identities.put(SHARE_MEDIA.WEIXIN, java.util.Map.of("uid", wechat.account, "access_token", "at", "name", "微信的我"));
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        AppRun.waitFor(() -> login.mTvLoginProtocol.getText().length() > 0);
        login.findViewById(R.id.login_wechat).performClick();
        main = next(login);
        UMShareAPI.identities.clear();
        // The login arms the phone-binding prompt that the call below shows.
        AppRun.waitFor(() -> MsApplication.homePhoneBindBean != null);
        // Every media source reports a 3000 ms duration, so players started by the call screen can
        // prepare.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
        Store.Person her = AppRun.BACKEND.store.register("13700200602", "pw");
        AppRun.BACKEND.store.login(her);
        her.nickName = "被叫的人";
        // Credit so that my account can afford the call.
        AppRun.BACKEND.credit(me.customerId, 200);
        // Camera and microphone are granted up front, so the call does not stop at a permission
        // request.
        org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.CAMERA, android.Manifest.permission.RECORD_AUDIO);
        // The profile of the callee, opened as it would be from outside the IM.
        CustomerInfoActivity profile = Robolectric.buildActivity(CustomerInfoActivity.class, new Intent(main, CustomerInfoActivity.class)
                .putExtra("customerId", her.customerId).putExtra("isFromIm", false)).setup().get();
        AppRun.waitFor(() -> her.nickName.equals(profile.mTvNickName.getText().toString()));
        CallLiveActivity live = open(profile, profile.findViewById(R.id.ll_chat_video));
        AppRun.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        HomeBindPhoneActivity bind = open(live, ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positive));
        // The phone field shows the number with spaces, so they are removed before comparing.
        assertEquals(me.mobile, bind.mEdtPhoneNum.getText().toString().replaceAll(" ", ""));
        bind.mTvGetCode.performClick();
        AppRun.waitFor(() -> !bind.mTvGetCode.isEnabled());
        bind.mEdtCode.setText(AppRun.BACKEND.smsCode(me.mobile));
        bind.mEdtSetPwd.setText("secret7");
        bind.mEdtEnsurePwd.setText("secret7");
        bind.mTvSubmit.performClick();
        // Binding here sets a new password, seen on the backend as its MD5.
        AppRun.waitFor(() -> app.base.secure.Md5Utils.md5("secret7").equals(me.password));
        // The call's prompt closes (and clears the flag that shows it once a login).
        AppRun.waitFor(() -> !MsApplication.sdkInited);
        // Reset here as well as in enableClicks so the armed prompt does not outlive this test.
        MsApplication.homePhoneBindBean = null;
    }
}
