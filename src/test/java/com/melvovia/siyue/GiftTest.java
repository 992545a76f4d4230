/*
 * Robolectric tests of the paid and social features (gifts, rankings, the wall, PK challenges,
 * rewards, pendants, songs, classroom and tag application), run against the in-process
 * AppRun.BACKEND, whose Store the tests seed and read directly. Each test logs in a new account
 * with login, drives the app by building activities and clicking views, and uses api for another
 * user's calls to the backend. It then polls with AppRun.waitFor until the UI reflects the
 * backend, and asserts on UI text and on Store fields such as heartCoins, giftTrades and pks. A
 * paid step is usually tried first with no coins, where refusal() must find the
 * insufficient-balance dialog. Then exactly the price is credited and the retry must bring the
 * balance to 0. The backend is shared between tests, so each test uses its own mobile numbers, and
 * tests that reshape Store.pks put it back.
 */
package com.melvovia.siyue;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

import org.junit.Rule;
import org.junit.rules.TestRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import androidx.recyclerview.widget.RecyclerView;

import app.db.DbManager;
import app.share.rx.RxBus;
import backend.Store;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.melvovia.siyue.app.MsApplication;
import com.melvovia.siyue.module.bean.HkMusicPlayBean;
import com.melvovia.siyue.module.bean.HkWallItemBean;
import com.melvovia.siyue.module.bean.HomeListBean;
import com.melvovia.siyue.module.bean.RewardBean;
import com.melvovia.siyue.module.db.UserBean;
import com.melvovia.siyue.module.event.HKWallPlayUrlEvent;
import com.melvovia.siyue.service.HkWallService;
import com.melvovia.siyue.ui.main.activity.ApplyTagActivity;
import com.melvovia.siyue.ui.main.activity.ChooseTagActivity;
import com.melvovia.siyue.ui.mine.activity.VideoPreviewActivity;
import com.melvovia.siyue.ui.video.activity.EditVideoActivity;
import com.melvovia.siyue.ui.video.activity.VideoRecordActivity;
import com.melvovia.siyue.ui.main.activity.CustomerInfoActivity;
import com.melvovia.siyue.ui.main.activity.GiftShopActivity;
import com.melvovia.siyue.ui.main.activity.HkWallActivity;
import com.melvovia.siyue.ui.main.activity.MainActivity;
import com.melvovia.siyue.ui.main.fragment.ActiveFragment;
import com.melvovia.siyue.ui.main.fragment.MainFragment;
import com.melvovia.siyue.ui.main.fragment.MainMessageFragment;
import com.melvovia.siyue.ui.msg.activity.HKClassRoomActivity;
import com.melvovia.siyue.ui.main.activity.PendantMoreActivity;
import com.melvovia.siyue.ui.main.activity.PendantShopActivity;
import com.melvovia.siyue.ui.main.activity.SearchMusicPrintActivity;
import com.melvovia.siyue.ui.main.activity.SearchMusicResultActivity;
import com.melvovia.siyue.ui.mine.activity.VipActivity;
import com.melvovia.siyue.ui.msg.activity.NIMConversationActivity;
import com.melvovia.siyue.ui.msg.nim.msg.GiftAttachment;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.melvovia.siyue.ui.ranking.activity.PkMarketActivity;
import com.melvovia.siyue.ui.ranking.fragment.PkFragment;
import com.melvovia.siyue.ui.ranking.fragment.RankFragment;
import com.melvovia.siyue.ui.ranking.fragment.RankIndexFragment;
import com.melvovia.siyue.ui.reward.activity.PublishRewardActivity;
import com.melvovia.siyue.ui.reward.activity.RewardhallActivity;
import com.melvovia.siyue.ui.setting.activity.SecrecySettingActivity;
@RunWith(RobolectricTestRunner.class)
public class GiftTest {
    @Rule
    public final TestRule settle = AppRun.settle();

    /** A new account, logged in on the backend and in the app. */
    private static Store.Person login(String mobile, int sex) {
        AppRun.pointAtBackend(true);
        Store.Person person = AppRun.BACKEND.store.register(mobile, "pw");
        // The sex is set on the backend's record as well as in customerInfo below, so backend
        // answers and local state agree.
        person.sex = sex;
        UserBean user = new UserBean();
        user.customerId = person.customerId;
        // The app's current user carries the very token the store issued for this person, so the
        // app's calls act as this account.
        user.token = AppRun.BACKEND.store.login(person);
        MsApplication.setCurrentUser(user);
        MsApplication.customerInfo.sex = String.valueOf(sex);
        // Starts at 2; the hiding test waits for the app to turn this into 1 after the switch is
        // pressed.
        MsApplication.customerInfo.giftPrivateStatus = 2;
        return person;
    }

    /** Another user's device calling the backend: POST path (with its query) under as's token. */
    private static String api(Store.Person as, String path) throws IOException {
        // The path is appended straight to url(), so callers pass it without a leading slash, for
        // example "wall/v2/pay/mySelf".
        HttpURLConnection c = (HttpURLConnection) new URL(AppRun.BACKEND.url() + path).openConnection();
        c.setRequestMethod("POST");
        // Sends the token in the same header for every call, which lets a test act as a second
        // logged-in user beside the app's own.
        c.setRequestProperty("x-access-token", as.token);
        // getInputStream throws an IOException on an error status, so a refused call fails the
        // calling test instead of returning a body.
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** The first user on the wall, or null while the wall is empty. */
    private static HkWallItemBean wallTop(HkWallActivity wall) {
        // Reads the adapter's data list rather than laid-out rows, so the result does not depend
        // on the RecyclerView having been measured.
        List<?> data = ((BaseQuickAdapter) wall.mHkWallRecycler.getAdapter()).getData();
        return data.isEmpty() ? null : (HkWallItemBean) data.get(0);
    }

    /** The app's refusal of a paid step without heart coins (the backend's message, with the recharge prompt), or null. */
    static AlertDialog refusal() {
        AlertDialog latest = ShadowAlertDialog.getLatestAlertDialog();
        // Only the latest alert dialog is checked. Any other message, including a null one (turned
        // into "null" by String.valueOf), gives null, so waitFor keeps polling until this exact
        // refusal appears.
        return latest != null && "心币余额不足，请先充值".equals(String.valueOf(shadowOf(latest).getMessage())) ? latest : null;
    }

    private static void confirm() {
        // Needs a dialog with a dialog_positive view to be the latest one; with none, this throws
        // a NullPointerException.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positive).performClick();
    }

    /**
     * Writes a trade straight into the store, so no coins move. Callers change giftId or time on
     * the returned object afterwards, and the default giftId is "1".
     */
    private static Store.GiftTrade trade(String from, String to, int price) {
        Store.GiftTrade t = new Store.GiftTrade();
        t.fromId = from;
        t.toId = to;
        t.giftId = "1";
        t.price = price;
        AppRun.BACKEND.store.giftTrades.add(t);
        return t;
    }

    private static RankFragment openRankTab() {
        // Builds a new MainActivity on each call, so every caller gets its own rank tab that loads
        // from the backend again.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.mTvTabRank.performClick();
        // A RankFragment without a view is not ready yet, so the wait also needs getView() to be
        // non-null before its fields are used.
        AppRun.waitFor(() -> main.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof RankFragment && f.getView() != null));
        return (RankFragment) main.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof RankFragment).findFirst().get();
    }

    @Test
    public void aGiftWithoutHeartCoinsIsRefusedAndWithThemMovesCoins() {
        Store.Person me = login("13912341401", 1);
        String target = AppRun.BACKEND.store.register("13700195001", "pw").customerId;
        Intent open = new Intent(MsApplication.getInstance(), CustomerInfoActivity.class).putExtra("customerId", target);
        CustomerInfoActivity profile = Robolectric.buildActivity(CustomerInfoActivity.class, open).setup().get();
        // The profile is treated as loaded once the nickname is non-empty; pressing send-gift
        // earlier could start the shop without the target.
        AppRun.waitFor(() -> profile.mTvNickName.getText().length() > 0);
        profile.findViewById(R.id.ll_send_gift).performClick();
        Intent fromProfile = AppRun.started(profile);
        assertEquals(target, fromProfile.getStringExtra("targetId"));
        GiftShopActivity shop = Robolectric.buildActivity(GiftShopActivity.class, fromProfile).setup().get();
        // The first gift is clicked below, so the list needs at least one bound row.
        AppRun.waitFor(() -> shop.mRcvGiftList.getChildCount() > 0);

        shop.mRcvGiftList.getChildAt(0).performClick();
        // Clicking a gift opens a dialog whose btn_send_gift makes the paid call.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_send_gift).performClick();
        AppRun.waitFor(() -> refusal() != null);
        // The refusal dialog's positive button must carry the recharge label, not a plain OK.
        assertEquals("去充值", refusal().getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        // The count before the paid retry is the index the new trade will take in giftTrades.
        int trades = AppRun.BACKEND.store.giftTrades.size();

        AppRun.BACKEND.credit(me.customerId, 25);
        shop.mRcvGiftList.getChildAt(0).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_send_gift).performClick();
        AppRun.waitFor(() -> ShadowToast.showedToast(shop.getString(R.string.txt_send_succ)));
        // 25 credited minus 15 left shows that the first gift costs 10, the same price the tests
        // below credit for it.
        assertEquals(15, me.heartCoins);
        // Checks the trade at the index saved before the retry, so trades left by other tests do
        // not matter.
        assertEquals(target, AppRun.BACKEND.store.giftTrades.get(trades).toId);
    }

    @Test
    public void aGiftWhoseChatMessageCannotGoOutSaysSo() {
        Store.Person me = login("13912341451", 1);
        String target = AppRun.BACKEND.store.register("13700195051", "pw").customerId;
        // Sending a gift while logged out of the IM SDK makes the backend charge succeed while the
        // chat message cannot be sent.
        NimUIKit.logout();
        Intent open = new Intent(MsApplication.getInstance(), GiftShopActivity.class).putExtra("targetId", target);
        GiftShopActivity shop = Robolectric.buildActivity(GiftShopActivity.class, open).setup().get();
        AppRun.waitFor(() -> shop.mRcvGiftList.getChildCount() > 0);
        AppRun.BACKEND.credit(me.customerId, 10);
        shop.mRcvGiftList.getChildAt(0).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_send_gift).performClick();
        // The balance reaching 0 from 10 shows the trade went through even though the chat message
        // did not.
        AppRun.waitFor(() -> me.heartCoins == 0);
        AppRun.waitFor(() -> ShadowToast.showedToast("礼物消息发送失败，请在聊天中重发"));
    }

    /** The gift message in the IM conversation with peer, or null. */
    private static IMMessage giftMessage(String peer) {
        IMMessage[] found = new IMMessage[1];
        // Asks for the P2P conversation's messages with the arguments 0 and 10, and the callback
        // writes its pick into the one-element array.
        NIMClient.getService(MsgService.class).queryMessageList(peer, SessionTypeEnum.P2P, 0, 10).setCallback(new RequestCallbackWrapper<List<IMMessage>>() {
            @Override
            public void onResult(int code, List<IMMessage> result, Throwable exception) {
                for (IMMessage m : result) {
                    // Keeps the last message in the result whose attachment is a GiftAttachment,
                    // or keeps what was already found.
                    found[0] = m.getAttachment() instanceof GiftAttachment ? m : found[0];
                }
            }
        });
        // The array is read just after setCallback. If the callback has not run yet this returns
        // null, and the waitFor around it asks again.
        return found[0];
    }

    @Test
    public void aGiftFromTheChatReachesTheConversationAsAGiftMessage() {
        Store.Person me = login("13700190001", 1);
        Store.Person peer = AppRun.BACKEND.store.register("13700190002", "pw");
        // The peer gets a backend token too, so the backend knows the receiving side of the trade.
        AppRun.BACKEND.store.login(peer);
        // MainActivity has to do the IM login itself; the wait below passes once the IM account is
        // this test's customer id.
        NimUIKit.logout();
        Robolectric.buildActivity(MainActivity.class).setup();
        AppRun.waitFor(() -> me.customerId.equals(NimUIKit.getAccount()));
        Intent open = new Intent(MsApplication.getInstance(), NIMConversationActivity.class).putExtra("account", peer.customerId);
        NIMConversationActivity chat = Robolectric.buildActivity(NIMConversationActivity.class, open).setup().get();
        AppRun.waitFor(() -> chat.findViewById(R.id.iv_guardian) != null);
        chat.findViewById(R.id.iv_guardian).performClick();
        // The shop is built from the intent the chat started, so the target comes from the
        // conversation and not from an extra set here.
        GiftShopActivity shop = Robolectric.buildActivity(GiftShopActivity.class, AppRun.started(chat)).setup().get();
        AppRun.waitFor(() -> shop.mRcvGiftList.getChildCount() > 0);
        // 10 coins is the first gift's price, so the balance should end at 0.
        AppRun.BACKEND.credit(me.customerId, 10);
        shop.mRcvGiftList.getChildAt(0).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_send_gift).performClick();
        IMMessage[] gift = new IMMessage[1];
        AppRun.waitFor(() -> (gift[0] = giftMessage(peer.customerId)) != null);
        Store.GiftTrade trade = AppRun.BACKEND.store.giftTrades.stream().filter(t -> me.customerId.equals(t.fromId)).findFirst().get();
        // The tradeId remote extension ties the IM message to the backend trade, which shows the
        // gift went through the backend before the chat.
        assertEquals(trade.tradeId, gift[0].getRemoteExtension().get("tradeId"));
        assertEquals(peer.customerId, trade.toId);
        assertEquals(0, me.heartCoins);
        // Leaves the IM SDK logged out so later tests start from the same state.
        NimUIKit.logout();
    }

    @Test
    public void aGuardianCharmBoughtOnHerProfileMakesMeHerGuardian() {
        Store.Person me = login("13700190901", 1);
        Store.Person her = AppRun.BACKEND.store.register("13700190902", "pw");
        her.nickName = "被守护的她";
        Robolectric.buildActivity(MainActivity.class).setup();
        // The guardian charm is gift "38"; the profile's guardian button uses the local gift
        // table, so the test waits until DbManager holds that gift after MainActivity starts.
        AppRun.waitFor(() -> DbManager.getInstance().getGiftById("38") != null);
        Intent open = new Intent(MsApplication.getInstance(), CustomerInfoActivity.class).putExtra("customerId", her.customerId);
        CustomerInfoActivity profile = Robolectric.buildActivity(CustomerInfoActivity.class, open).setup().get();
        // Matching the nickname set above shows the profile loaded this person rather than stale
        // data.
        AppRun.waitFor(() -> her.nickName.equals(profile.mTvNickName.getText().toString()));
        profile.mIvGuardian.performClick();
        confirm();
        AppRun.waitFor(() -> refusal() != null);
        // 99 coins is the charm's price: the balance ends at 0 and the new trade is for gift 38.
        AppRun.BACKEND.credit(me.customerId, 99);
        profile.mIvGuardian.performClick();
        confirm();
        AppRun.waitFor(() -> ShadowToast.showedToast(profile.getString(R.string.txt_send_succ)));
        // The newest trade is taken as this purchase, since it is appended last.
        Store.GiftTrade trade = AppRun.BACKEND.store.giftTrades.get(AppRun.BACKEND.store.giftTrades.size() - 1);
        assertEquals("38", trade.giftId);
        assertEquals(her.customerId, trade.toId);
        assertEquals(0, me.heartCoins);
    }

    @Test
    public void theGiftRankingListsWhoReceivedMostFirst() {
        Store.Person me = login("13912341402", 1);
        // Receivers get 5000 and 5200, so the receiver of 5200 must be first and the receiver of
        // 5000 second on the gift ranking.
        trade(me.customerId, "100002", 5000);
        trade(me.customerId, "100001", 5200);
        RankFragment rank = openRankTab();
        // Page 1 is the gift ranking, and the fragment is found by its "type" argument being 1.
        rank.mRankVpContainer.setCurrentItem(1);
        RankIndexFragment gifts = (RankIndexFragment) rank.getChildFragmentManager().getFragments().stream()
                .filter(f -> f.getArguments().getInt("type") == 1).findFirst().get();
        // Waits on the second place name and then checks first place, so the list has loaded
        // before the order is asserted.
        AppRun.waitFor(() -> "阿树".equals(gifts.mTvTop2Name.getText().toString()));
        assertEquals("晚风", gifts.mTvTop1Name.getText().toString());
    }

    @Test
    public void theOtherRankingTabsAndPeriodsShowWhatIReceivedAndSpent() throws IOException {
        Store.Person me = login("13700194001", 1);
        AppRun.BACKEND.credit(me.customerId, 10);
        // A 10-coin gift sent through the backend makes the spending tab (type 0) show 10.
        api(me, "chat/v2/sendGift?targetId=100001&giftId=1");
        // Two charms (gift 38, 99 each) received: tab 2 counts them as 2, tab 3 sums them as 198.
        trade("100001", me.customerId, 99).giftId = "38";
        trade("100001", me.customerId, 99).giftId = "38";
        // The start of this month minus one hour falls in last month, so these 300 coins show only
        // after the period switch below.
        trade("100001", me.customerId, 300).time = java.time.LocalDate.now().withDayOfMonth(1)
                .atStartOfDay(java.time.ZoneId.systemDefault()).minusHours(1).toInstant().toEpochMilli();
        RankFragment rank = openRankTab();
        // Sorting by the "type" argument makes tabs[i] the page of type i, which matches the
        // setCurrentItem indexes used below.
        RankIndexFragment[] tabs = rank.getChildFragmentManager().getFragments().stream().filter(f -> f instanceof RankIndexFragment).sorted(java.util.Comparator.comparingInt(
                f -> f.getArguments().getInt("type"))).toArray(RankIndexFragment[]::new);
        AppRun.waitFor(() -> "10".equals(tabs[0].mRankMyCoin.getText().toString()));
        rank.mRankVpContainer.setCurrentItem(2);
        AppRun.waitFor(() -> "2个".equals(tabs[2].mRankMyCoin.getText().toString()));
        rank.mRankVpContainer.setCurrentItem(3);
        AppRun.waitFor(() -> "198".equals(tabs[3].mRankMyCoin.getText().toString()));
        // The period button on tab 3 is the one whose label the last assertion checks; pressing it
        // moves from this month's 198 to last month's 300.
        tabs[3].mRankRbWeek.performClick();
        AppRun.waitFor(() -> "300".equals(tabs[3].mRankMyCoin.getText().toString()));
        assertEquals("上月榜", tabs[3].mRankRbWeek.getText().toString());
    }

    @Test
    public void hidingMyselfFromTheGiftRankingIsKeptByTheBackend() {
        Store.Person me = login("13912341403", 2);
        RankFragment rank = openRankTab();
        // Tapping the rank container sends the user to the privacy settings, which the next intent
        // must name.
        rank.mFlRankContainer.performClick();
        Intent next = shadowOf(rank.getActivity()).getNextStartedActivity();
        assertEquals(SecrecySettingActivity.class.getName(), next.getComponent().getClassName());
        SecrecySettingActivity settings = Robolectric.buildActivity(SecrecySettingActivity.class, next).setup().get();
        settings.mSbtnRankGift.performClick();
        // Waits for the app's own copy to change from 2, set in login, to 1; then the backend's
        // hidden set must hold "giftRank" as well.
        AppRun.waitFor(() -> MsApplication.customerInfo.giftPrivateStatus == 1);
        assertEquals(true, settings.mSbtnRankGift.isChecked());
        assertEquals(true, me.hidden.contains("giftRank"));
    }

    @Test
    public void theWallShowsWhoIsOnItItsHistoryAndItsRanking() throws IOException {
        login("13912341404", 1);
        Store.Person other = AppRun.BACKEND.store.register("13912341405", "pw");
        other.nickName = "墙上的人";
        AppRun.BACKEND.store.login(other);
        // 120 coins covers exactly six 20-coin wall payments, the same price the self-wall test
        // credits.
        AppRun.BACKEND.credit(other.customerId, 120);
        for (int i = 0; i < 6; i++) {
            api(other, "wall/v2/pay/mySelf");
        }
        HkWallActivity wall = Robolectric.buildActivity(HkWallActivity.class).setup().get();
        AppRun.waitFor(() -> wallTop(wall) != null && "墙上的人".equals(wallTop(wall).nickName));
        wall.mIvHistory.performClick();
        AppRun.waitFor(() -> ((BaseQuickAdapter) wall.mRecyclerHistory.getAdapter()).getData().size() > 0);
        // The history list's newest entry must be the person who just paid, by customer id.
        assertEquals(other.customerId, ((HkWallItemBean) ((BaseQuickAdapter) wall.mRecyclerHistory.getAdapter()).getData().get(0)).customerId);
        wall.findViewById(R.id.iv_rank).performClick();
        // The ranking opens in a dialog, and its wall_recycler holds the ranking rows.
        RecyclerView ranks = ShadowDialog.getLatestDialog().findViewById(R.id.wall_recycler);
        AppRun.waitFor(() -> other.customerId.equals(((com.melvovia.siyue.module.bean.HkWallRankBean.WallRankListBean)
                ((BaseQuickAdapter) ranks.getAdapter()).getData().get(0)).customerId));
    }

    @Test
    public void puttingMyselfOnTheWallNeedsHeartCoins() {
        Store.Person me = login("13912341406", 1);
        me.nickName = "我自己";
        HkWallActivity wall = Robolectric.buildActivity(HkWallActivity.class).setup().get();
        // Five entries mark the wall's first load as finished before the wall button is pressed.
        AppRun.waitFor(() -> ((BaseQuickAdapter) wall.mHkWallRecycler.getAdapter()).getData().size() == 5);
        wall.findViewById(R.id.iv_i_want_wall).performClick();
        confirm();
        AppRun.waitFor(() -> refusal() != null);

        // 20 coins is the self-wall price, so the balance ends at 0.
        AppRun.BACKEND.credit(me.customerId, 20);
        wall.findViewById(R.id.iv_i_want_wall).performClick();
        confirm();
        AppRun.waitFor(() -> ShadowToast.showedToast("上墙成功"));
        assertEquals("我自己", wallTop(wall).nickName);
        assertEquals(0, me.heartCoins);
    }

    @Test
    public void theWallGoesOnShowingWhoComesAfterIPutMyselfOnIt() throws IOException {
        Store.Person me = login("13912341452", 1);
        me.nickName = "先上墙的我";
        Store.Person other = AppRun.BACKEND.store.register("13912341453", "pw");
        other.nickName = "后上墙的人";
        AppRun.BACKEND.store.login(other);
        AppRun.BACKEND.credit(other.customerId, 20);
        AppRun.BACKEND.credit(me.customerId, 20);
        HkWallActivity wall = Robolectric.buildActivity(HkWallActivity.class).setup().get();
        AppRun.waitFor(() -> ((BaseQuickAdapter) wall.mHkWallRecycler.getAdapter()).getData().size() == 5);
        wall.findViewById(R.id.iv_i_want_wall).performClick();
        confirm();
        // The test waits for my entry on top before the other user pays, so the second change is
        // seen on a wall already open.
        AppRun.waitFor(() -> "先上墙的我".equals(wallTop(wall).nickName));
        api(other, "wall/v2/pay/mySelf");
        // The activity is not rebuilt, so this passes only if the open wall picks up the other
        // user's newer entry by itself.
        AppRun.waitFor(() -> "后上墙的人".equals(wallTop(wall).nickName));
    }

    /** The card of the person named on the home screen's active list, laid out to be pressed. */
    private static View activeCard(String name) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Takes the first fragment of MainActivity as the MainFragment and waits until it holds
        // four child pages, one of them ActiveFragment.
        AppRun.waitFor(() -> main.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof MainFragment)
                && ((MainFragment) main.getSupportFragmentManager().getFragments().get(0)).getChildFragmentManager().getFragments().size() == 4);
        ActiveFragment active = (ActiveFragment) ((MainFragment) main.getSupportFragmentManager().getFragments().get(0))
                .getChildFragmentManager().getFragments().stream().filter(f -> f instanceof ActiveFragment).findFirst().get();
        RecyclerView list = active.mRcView;
        int[] at = new int[1];
        // Scans the adapter's data for the name and counts the adapter position as the header
        // count plus the item's index, for example one header and the third item gives position 3.
        AppRun.waitFor(() -> {
            List<?> people = ((BaseQuickAdapter) list.getAdapter()).getData();
            at[0] = ((BaseQuickAdapter) list.getAdapter()).getHeaderLayoutCount();
            for (Object p : people) {
                if (name.equals(((HomeListBean.HomeDataDtosBean) p).nickName)) {
                    return true;
                }
                at[0]++;
            }
            return false;
        });
        // Measuring and laying out the list at 1080 by 90000 binds rows far down, so
        // findViewHolderForAdapterPosition finds the card instead of returning null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(90000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 90000);
        return list.findViewHolderForAdapterPosition(at[0]).itemView;
    }

    @Test
    public void aHomeCardPutsHerOnTheWallForHeartCoins() {
        Store.Person me = login("13700190003", 1);
        // The fields set on both accounts are what the test supplies before activeCard must find
        // her card on my active list.
        me.city = "杭州";
        Store.Person she = AppRun.BACKEND.store.register("13700190004", "pw");
        AppRun.BACKEND.store.login(she);
        she.nickName = "卡片上的她";
        she.sex = 2;
        she.birthday = "2000-01-01";
        she.city = "杭州";
        she.improved = true;
        // 30 coins is the price of putting her on the wall, so the balance ends at 0.
        AppRun.BACKEND.credit(me.customerId, 30);
        View card = activeCard("卡片上的她");
        // The long click shows the card's actions, among them iv_let_it_wall.
        card.performLongClick();
        card.findViewById(R.id.iv_let_it_wall).performClick();
        AppRun.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positive) != null);
        confirm();
        AppRun.waitFor(() -> me.heartCoins == 0);
        HkWallActivity wall = Robolectric.buildActivity(HkWallActivity.class).setup().get();
        AppRun.waitFor(() -> wallTop(wall) != null && she.customerId.equals(wallTop(wall).customerId));
    }

    /** Taps the wall icon of the only person in the wall's chooser and confirms the price. */
    private static void chooseForWall(RecyclerView chooser) {
        // Needs exactly one row, so the person chosen is not in doubt.
        AppRun.waitFor(() -> chooser.getChildCount() == 1);
        chooser.getChildAt(0).findViewById(R.id.iv_type_wall).performClick();
        // Waits until the price confirmation is the latest dialog, so confirm() does not press a
        // button on the chooser.
        AppRun.waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positive) != null);
        confirm();
    }

    @Test
    public void onTheWallTogetherWithSomeoneIFollowThenPuttingHerOnItAlone() {
        Store.Person me = login("13700190009", 1);
        Store.Person she = AppRun.BACKEND.store.register("13700190010", "pw");
        she.nickName = "一起上墙的她";
        me.follows.add(she.customerId);
        HkWallActivity wall = Robolectric.buildActivity(HkWallActivity.class).setup().get();
        AppRun.waitFor(() -> wallTop(wall) != null);
        wall.findViewById(R.id.iv_together_wall).performClick();
        // The chooser dialog's list is kept and used again for the paid retry.
        RecyclerView follows = ShadowDialog.getLatestDialog().findViewById(R.id.wall_recycler);
        chooseForWall(follows);
        AppRun.waitFor(() -> refusal() != null);
        // 50 coins for going on the wall together plus 30 for putting her on alone, which leaves 0
        // after both.
        AppRun.BACKEND.credit(me.customerId, 50 + 30);
        chooseForWall(follows);
        // A joint entry keeps me as customerId and her as targetCustomerId; the solo entry later
        // has her as customerId.
        AppRun.waitFor(() -> wallTop(wall) != null && she.customerId.equals(wallTop(wall).targetCustomerId));
        assertEquals(me.customerId, wallTop(wall).customerId);
        wall.findViewById(R.id.iv_let_it_wall).performClick();
        chooseForWall(ShadowDialog.getLatestDialog().findViewById(R.id.wall_recycler));
        AppRun.waitFor(() -> she.customerId.equals(wallTop(wall).customerId));
        assertEquals(0, me.heartCoins);
    }

    @Test
    public void aBulletCommentIsCheckedAndReachesOthers() throws IOException {
        login("13912341407", 1);
        Store.Person other = AppRun.BACKEND.store.register("13912341408", "pw");
        AppRun.BACKEND.store.login(other);
        api(other, "wall/list/text/barrage");
        HkWallActivity wall = Robolectric.buildActivity(HkWallActivity.class).setup().get();
        // The text holds a mobile number, which the backend has to mask before others read it.
        wall.mEdtInput.setText("加我 13912345678");
        wall.findViewById(R.id.iv_send_damu).performClick();
        String[] seen = new String[1];
        AppRun.waitFor(() -> {
            try {
                // Reads the list as the other user would, keeping the last body so the raw number
                // can be checked to be absent.
                return (seen[0] = api(other, "wall/list/text/barrage")).contains("加我 ***");
            } catch (IOException e) {
                // waitFor's lambda cannot throw a checked exception, so a failed call ends the
                // test as an AssertionError.
                throw new AssertionError(e);
            }
        });
        assertEquals(false, seen[0].contains("13912345678"));
    }

    private static PkFragment pkPage(PkMarketActivity market, int type) {
        // Chooses the page by its "type" argument rather than by position, so a reordering of
        // pages does not change which fragment is used.
        return (PkFragment) market.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof PkFragment && f.getArguments().getInt("type") == type).findFirst().get();
    }

    @Test
    public void aChallengeAcceptedRunsAsAPk() throws IOException {
        Store.Person me = login("13912341409", 1);
        Store.Person other = AppRun.BACKEND.store.register("13912341410", "pw");
        other.nickName = "挑战者";
        AppRun.BACKEND.store.login(other);
        // The challenge costs the challenger 10 coins, which the 0 balance asserted later shows.
        AppRun.BACKEND.credit(other.customerId, 10);
        api(other, "challenge/v2/doChallenge?beChallengeCustomerId=" + me.customerId);
        RankFragment rank = openRankTab();
        AppRun.waitFor(() -> "挑战者".equals(rank.mPkItemView.mTvNickNameLeft.getText().toString()));
        AppRun.waitFor(() -> "挑战者向你发起了PK挑战".equals(rank.mTvPkNotice.getText().toString()));
        rank.mTvPkNotice.performClick();
        Intent[] next = new Intent[1];
        AppRun.waitFor(() -> (next[0] = shadowOf(rank.getActivity()).getNextStartedActivity()) != null);
        PkMarketActivity market = Robolectric.buildActivity(PkMarketActivity.class, next[0]).setup().get();
        // Entering from the notice must open the market on its waiting page, whose index equals
        // TYPE_WAIT.
        assertEquals(PkFragment.TYPE_WAIT, market.mVpContainer.getCurrentItem());
        PkFragment waiting = pkPage(market, PkFragment.TYPE_WAIT);
        AppRun.waitFor(() -> waiting.mRecyclerPk.getChildCount() == 1);
        assertEquals("挑战者", ((TextView) waiting.mRecyclerPk.getChildAt(0).findViewById(R.id.tv_nick_name_left)).getText().toString());
        waiting.mRecyclerPk.getChildAt(0).findViewById(R.id.iv_accept).performClick();
        confirm();
        // Accepting must move the market to the running page, index TYPE_PKING.
        AppRun.waitFor(() -> market.mVpContainer.getCurrentItem() == PkFragment.TYPE_PKING);
        PkFragment running = pkPage(market, PkFragment.TYPE_PKING);
        AppRun.waitFor(() -> running.mRecyclerPk.getChildCount() > 0);
        assertEquals(0, other.heartCoins);
        // The running PK counts down, a change to its row each second, and the row stays shown.
        java.util.function.Supplier<String> time = () -> ((TextView) running.mRecyclerPk.getChildAt(0).findViewById(R.id.tv_time)).getText().toString();
        String first = time.get();
        // The row's time text has to change from the first reading, which shows the countdown is
        // running.
        AppRun.waitFor(() -> !first.equals(time.get()));
        // After the ticks there is still one row, fully opaque and shown, so redraws did not hide
        // or duplicate it.
        AppRun.waitFor(() -> running.mRecyclerPk.getChildCount() == 1 && running.mRecyclerPk.getChildAt(0).getAlpha() == 1f
                && running.mRecyclerPk.getChildAt(0).isShown());
    }

    @Test
    public void theRankTabsPkShowGivesAnAcceptedChallengeItsCoinBarAfterANewChallenge() throws IOException {
        Store.Person me = login("13700190012", 1);
        Store.Person first = AppRun.BACKEND.store.register("13700192002", "pw");
        Store.Person second = AppRun.BACKEND.store.register("13700192003", "pw");
        for (Store.Person p : List.of(first, second)) {
            AppRun.BACKEND.store.login(p);
            AppRun.BACKEND.credit(p.customerId, 10);
        }
        /* The show lists only this test's challenges: first's, accepted, then second's, new. */
        List<Map<String, Object>> pks = AppRun.BACKEND.store.pks;
        // Snapshots the shared list, and the finally block puts it back even if an assertion
        // fails.
        List<Map<String, Object>> before = new java.util.ArrayList<>(pks);
        pks.clear();
        try {
            api(first, "challenge/v2/doChallenge?beChallengeCustomerId=" + me.customerId);
            api(me, "challenge/accept");
            api(second, "challenge/v2/doChallenge?beChallengeCustomerId=" + me.customerId);
            // The rank tab is opened only after the three calls, so its PK show starts from the
            // two challenges this test made.
            RankFragment rank = openRankTab();
            /* The newer challenge plays first, without the bar; the accepted one follows with its bar. */
            AppRun.waitFor(() -> rank.mPkItemView.mTvPkInfo.getText().toString().contains("接受"));
            // The bar is checked once the accepted challenge's info text is shown, which the wait
            // above needs.
            assertEquals(View.VISIBLE, rank.mPkItemView.mPkBar.getVisibility());
        } finally {
            pks.clear();
            pks.addAll(before);
        }
    }

    @Test
    public void thePkMarketShowsMyGradeAndItsRules() throws IOException {
        Store.Person me = login("13700190008", 1);
        Store.Person other = AppRun.BACKEND.store.register("13700192001", "pw");
        AppRun.BACKEND.store.login(other);
        // 20 coins pays for two 10-coin challenges, so the challenger ends at 0.
        AppRun.BACKEND.credit(other.customerId, 20);
        /* A PK I accepted that ended a minute ago: gifts I received during it make me its winner. */
        api(other, "challenge/v2/doChallenge?beChallengeCustomerId=" + me.customerId);
        api(me, "challenge/accept");
        Map<String, Object> ended = AppRun.BACKEND.store.pks.get(AppRun.BACKEND.store.pks.size() - 1);
        long now = System.currentTimeMillis();
        // Moves the accepted PK into the past, started six minutes ago and ended one minute ago,
        // so it counts as finished.
        ended.put("start", now - 6 * 60_000L);
        ended.put("end", now - 60_000L);
        // A 50-coin gift three minutes ago falls inside that window, giving me the win: rank 1,
        // one win and no losses.
        trade(other.customerId, me.customerId, 50).time = now - 3 * 60_000L;
        api(other, "challenge/v2/doChallenge?beChallengeCustomerId=" + me.customerId);
        RankFragment rank = openRankTab();
        rank.getView().findViewById(R.id.btn_pk).performClick();
        PkMarketActivity market = Robolectric.buildActivity(PkMarketActivity.class, AppRun.started(rank.getActivity())).setup().get();
        /* The second challenge, rejected: it ends so, and the challenger's coins stay spent. */
        market.mVpContainer.setCurrentItem(PkFragment.TYPE_WAIT);
        PkFragment waiting = pkPage(market, PkFragment.TYPE_WAIT);
        AppRun.waitFor(() -> waiting.mRecyclerPk.getChildCount() == 1);
        waiting.mRecyclerPk.getChildAt(0).findViewById(R.id.iv_accept).performClick();
        // The negative button of the accept dialog rejects the second challenge.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_negative).performClick();
        Map<String, Object> rejected = AppRun.BACKEND.store.pks.get(AppRun.BACKEND.store.pks.size() - 1);
        // Status 2 is what this rejection sets on the backend's record, and the challenger's 10
        // coins are not returned.
        AppRun.waitFor(() -> Integer.valueOf(2).equals(rejected.get("challengeStatus")));
        assertEquals(0, other.heartCoins);
        // Page 2 of the market is the grade page.
        market.mVpContainer.setCurrentItem(2);
        com.melvovia.siyue.ui.ranking.fragment.PkGradeFragment grade = (com.melvovia.siyue.ui.ranking.fragment.PkGradeFragment) market
                .getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof com.melvovia.siyue.ui.ranking.fragment.PkGradeFragment).findFirst().get();
        AppRun.waitFor(() -> "我的排名：1".equals(grade.mRankMyRank.getText().toString()));
        assertEquals("1胜0负", grade.mRankMyGrade.getText().toString());
        /* Off the shared backend again: the rank tab's PK show (other tests) ends on the oldest challenge listed. */
        AppRun.BACKEND.store.pks.removeAll(List.of(ended, rejected));
        market.findViewById(R.id.tv_right).performClick();
        Intent[] rules = new Intent[1];
        AppRun.waitFor(() -> (rules[0] = AppRun.started(market)) != null);
        // The rules link opens in-app with the backend's page URL in the "url" extra.
        assertEquals(AppRun.BACKEND.url() + "page/pk-rules", rules[0].getStringExtra("url"));
    }

    @Test
    public void theRewardHallListsTheOffersInForce() throws IOException {
        login("13912341411", 1);
        Store.Person other = AppRun.BACKEND.store.register("13912341412", "pw");
        other.nickName = "悬赏人";
        // Certification "1" is given to both accounts that publish rewards in these tests.
        other.certification = "1";
        AppRun.BACKEND.store.login(other);
        // rewardMoney=20 is shown as 0.2, a division by 100.
        api(other, "reward/addReward?rewardMoney=20");
        RewardhallActivity hall = Robolectric.buildActivity(RewardhallActivity.class).setup().get();
        AppRun.waitFor(() -> hall.mRcvRewardHall.getChildCount() > 0);
        List<RewardBean> offers = ((BaseQuickAdapter) hall.mRcvRewardHall.getAdapter()).getData();
        assertEquals(true, offers.stream().anyMatch(r -> "悬赏人".equals(r.customerInfoDto.nickName) && r.rewardMoney == 0.2));
        // Laying the list out binds the offer's row, so its share button can be pressed.
        hall.mRcvRewardHall.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(90000, View.MeasureSpec.EXACTLY));
        hall.mRcvRewardHall.layout(0, 0, 1080, 90000);
        // The offer's index in the data plus the header count gives its adapter position.
        int row = offers.indexOf(offers.stream().filter(r -> "悬赏人".equals(r.customerInfoDto.nickName)).findFirst().get());
        hall.mRcvRewardHall.findViewHolderForAdapterPosition(row + ((BaseQuickAdapter) hall.mRcvRewardHall.getAdapter()).getHeaderLayoutCount())
                .itemView.findViewById(R.id.tv_share_reward).performClick();
        AppRun.waitFor(() -> ShadowDialog.getLatestDialog() instanceof com.melvovia.siyue.widget.dialog.ShareDialog);
        RecyclerView targets = ShadowDialog.getLatestDialog().findViewById(R.id.share_recycler);
        // The share dialog's list also needs a layout before its rows exist.
        targets.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        targets.layout(0, 0, 1080, 5000);
        // Share target 4 copies the reward page link, so the clipboard must hold url() plus
        // page/reward/ and the offerer's id.
        targets.findViewHolderForAdapterPosition(4).itemView.performClick();
        android.content.ClipboardManager clip = (android.content.ClipboardManager) hall.getSystemService(android.content.Context.CLIPBOARD_SERVICE);
        assertEquals(AppRun.BACKEND.url() + "page/reward/" + other.customerId, clip.getText().toString());
        hall.findViewById(R.id.tv_right).performClick();
        Intent[] rules = new Intent[1];
        AppRun.waitFor(() -> (rules[0] = AppRun.started(hall)) != null);
        assertEquals(AppRun.BACKEND.url() + "page/reward-income", rules[0].getStringExtra("url"));
    }

    /** Types percent into the change-price dialog and confirms it. */
    private static void enterPercent(String percent) {
        // Needs the change-price dialog to be the latest dialog, with edt_price and tv_ok in it.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.edt_price)).setText(percent);
        dialog.findViewById(R.id.tv_ok).performClick();
    }

    @Test
    public void publishingThenChangingMyRewardShowsTheChangeWaiting() {
        Store.Person me = login("13912341413", 2);
        me.certification = "1";
        RewardhallActivity hall = Robolectric.buildActivity(RewardhallActivity.class).setup().get();
        hall.findViewById(R.id.iv_pub_reward).performClick();
        PublishRewardActivity publish = Robolectric.buildActivity(PublishRewardActivity.class, AppRun.started(hall)).setup().get();
        AppRun.waitFor(() -> publish.mRlPubContainer.getVisibility() == android.view.View.VISIBLE);
        publish.mRlPubContainer.performClick();
        enterPercent("25");
        // The first percentage becomes the current reward.
        AppRun.waitFor(() -> "25%".equals(publish.mTvCurrentReward.getText().toString()));
        publish.mTvEdtReward.performClick();
        enterPercent("30");
        AppRun.waitFor(() -> "30%".equals(publish.mTvWillReward.getText().toString()));
        // A second change does not replace the current value: 30% waits as the next reward while
        // 25% stays current and the status shows it pending.
        assertEquals("25%", publish.mTvCurrentReward.getText().toString());
        assertEquals("待生效悬赏", publish.mTvNewStatus.getText().toString());
    }

    @Test
    public void deletingMyRewardInForceEndsItLater() {
        Store.Person me = login("13700190007", 2);
        me.certification = "1";
        PublishRewardActivity publish = Robolectric.buildActivity(PublishRewardActivity.class).setup().get();
        AppRun.waitFor(() -> publish.mRlPubContainer.getVisibility() == android.view.View.VISIBLE);
        publish.mRlPubContainer.performClick();
        enterPercent("20");
        AppRun.waitFor(() -> "20%".equals(publish.mTvCurrentReward.getText().toString()));
        publish.mTvDelReward.performClick();
        confirm();
        // Deleting a reward in force is only requested for next month, and after the request the
        // delete button is hidden.
        AppRun.waitFor(() -> "已申请删除下月悬赏".equals(publish.mTvNewStatus.getText().toString()));
        assertEquals(android.view.View.GONE, publish.mTvDelReward.getVisibility());
    }

    @Test
    public void aPendantNeedsVipSoANonVipIsSentToVip() {
        login("13912341414", 1);
        org.robolectric.shadows.ShadowBitmapFactory.setAllowInvalidImageData(false); // what is no image shows nothing
        PendantShopActivity shop = Robolectric.buildActivity(PendantShopActivity.class).setup().get();
        // The fine section must list its two pendants before the first one is used.
        AppRun.waitFor(() -> shop.mRecyclerFine.getChildCount() == 2);
        // Each pendant shows its image (over the photo), which the backend serves.
        android.widget.ImageView pendant = (android.widget.ImageView) ((android.view.ViewGroup) shop.mRecyclerFine.getChildAt(0).findViewById(R.id.pendant_view)).getChildAt(1);
        // With invalid image data refused, this wait passes only once the backend's pendant bytes
        // decode to a real image.
        AppRun.waitForImage(pendant);
        shop.mRecyclerFine.getChildAt(0).performClick();
        AppRun.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.dialog_negative) != null);
        // A non-member's click offers membership, and the negative button leads to VipActivity.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_negative).performClick();
        assertEquals(VipActivity.class.getName(), shadowOf(shop).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aVipBuysAPaidPendantWithHeartCoinsAndWearsIt() {
        Store.Person me = login("13700190006", 1);
        // Membership is billing too: the run's own call makes this account a member for a day.
        me.vipGrade = 1;
        // Membership runs one day from now, so the account counts as a member for the whole test.
        me.vipUntil = System.currentTimeMillis() + 24 * 3600_000L;
        PendantShopActivity shop = Robolectric.buildActivity(PendantShopActivity.class).setup().get();
        AppRun.waitFor(() -> shop.mRecyclerFine.getChildCount() == 2);
        shop.mRecyclerFine.getChildAt(0).performClick();
        AppRun.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tv_set) != null);
        Dialog pendant = ShadowDialog.getLatestDialog();
        pendant.findViewById(R.id.tv_set).performClick();
        confirm();
        AppRun.waitFor(() -> refusal() != null);
        // 20 coins is the pendant's price, so the balance ends at 0.
        AppRun.BACKEND.credit(me.customerId, 20);
        pendant.findViewById(R.id.tv_set).performClick();
        confirm();
        AppRun.waitFor(() -> ShadowToast.showedToast("头像挂件设置成功"));
        assertEquals(0, me.heartCoins);
    }

    @Test
    public void theMoreEntryOfASectionListsAllItsPendants() {
        login("13700190011", 1);
        PendantShopActivity shop = Robolectric.buildActivity(PendantShopActivity.class).setup().get();
        // The activity section's adapter holds six items, and position 5 is pressed.
        AppRun.waitFor(() -> shop.mRecyclerAct.getAdapter() != null && shop.mRecyclerAct.getAdapter().getItemCount() == 6);
        shop.mRecyclerAct.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        shop.mRecyclerAct.layout(0, 0, 1080, 2000);
        // The list is laid out first so position 5 has a view holder to click.
        shop.mRecyclerAct.findViewHolderForAdapterPosition(5).itemView.performClick();
        Intent next = AppRun.started(shop);
        assertEquals(PendantMoreActivity.class.getName(), next.getComponent().getClassName());
        PendantMoreActivity more = Robolectric.buildActivity(PendantMoreActivity.class, next).setup().get();
        // The more page must list all six of the section's pendants, and its sixth is checked by
        // name.
        AppRun.waitFor(() -> ((BaseQuickAdapter) more.mRecyclerMore.getAdapter()).getData().size() == 6);
        assertEquals("彩虹", ((com.melvovia.siyue.module.bean.ChoiceListBean) ((BaseQuickAdapter) more.mRecyclerMore.getAdapter()).getData().get(5)).pendantNickname);
    }

    @Test
    public void aSongFoundAndRequestedThenToppedPlaysFirst() throws IOException {
        Store.Person me = login("13912341415", 1);
        Store.Person other = AppRun.BACKEND.store.register("13912341416", "pw");
        AppRun.BACKEND.store.login(other);
        // The other user requests a song first, so mine joins the play list after it.
        api(other, "song/save?hash=a4");
        Intent fromDialog = new Intent(MsApplication.getInstance(), SearchMusicPrintActivity.class).putExtra("searchMusic", true);
        SearchMusicPrintActivity search = Robolectric.buildActivity(SearchMusicPrintActivity.class, fromDialog).setup().get();
        // The search field is given focus before its text is set, and the tip below it starts the
        // search.
        shadowOf(search).setCurrentFocus(search.mEdtSearch);
        search.mEdtSearch.setText("周杰伦");
        search.mLlSearchTip.performClick();
        Intent[] next = new Intent[1];
        AppRun.waitFor(() -> (next[0] = shadowOf(search).getNextStartedActivity()) != null);
        SearchMusicResultActivity result = Robolectric.buildActivity(SearchMusicResultActivity.class, next[0]).setup().get();
        // Two results must be in the data and at least one row bound before the first row's
        // request button is pressed.
        AppRun.waitFor(() -> ((BaseQuickAdapter) result.mSearchListRecycler.getAdapter()).getData().size() == 2 && result.mSearchListRecycler.getChildCount() > 0);
        result.mSearchListRecycler.getChildAt(0).findViewById(R.id.tv_song_status).performClick();
        AppRun.waitFor(() -> ShadowToast.showedToast("点播成功"));

        HkWallActivity wall = Robolectric.buildActivity(HkWallActivity.class).setup().get();
        wall.findViewById(R.id.iv_music).performClick();
        Dialog music = ShadowDialog.getLatestDialog();
        androidx.recyclerview.widget.RecyclerView songs = music.findViewById(R.id.rcv_list);
        // The wall's music dialog must show my requested song on top, by customer id.
        AppRun.waitFor(() -> songs.getChildCount() > 0 && me.customerId.equals(((HkMusicPlayBean) ((BaseQuickAdapter) songs.getAdapter()).getData().get(0)).customerId));
        assertEquals("晴天", ((HkMusicPlayBean) ((BaseQuickAdapter) songs.getAdapter()).getData().get(0)).songName);
        // The backend's play list still has the other user's song before mine, by position in the
        // raw response text.
        assertEquals(true, api(me, "song/play/list").indexOf("后来") < api(me, "song/play/list").indexOf("晴天"));
        songs.getChildAt(0).findViewById(R.id.tv_song_status).performClick();
        confirm();
        AppRun.waitFor(() -> refusal() != null);
        // 20 coins is the price of topping a song, so the balance ends at 0.
        AppRun.BACKEND.credit(me.customerId, 20);
        songs.getChildAt(0).findViewById(R.id.tv_song_status).performClick();
        confirm();
        AppRun.waitFor(() -> ShadowToast.showedToast("置顶成功"));
        // After topping, my song comes before the other user's in the backend list.
        assertEquals(true, api(me, "song/play/list").indexOf("晴天") < api(me, "song/play/list").indexOf("后来"));
        assertEquals(0, me.heartCoins);
    }

    @Test
    public void theWallsMusicPlaysInTheBackgroundAndTheFloatingWindow() throws IOException {
        login("13912341417", 1);
        Store.Person other = AppRun.BACKEND.store.register("13912341418", "pw");
        AppRun.BACKEND.store.login(other);
        api(other, "song/save?hash=a3");
        // Every media source reports a duration of 301000 ms and no preparation delay, so playback
        // can start.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(301000, 0));
        HKWallPlayUrlEvent[] playing = new HKWallPlayUrlEvent[1];
        // Keeps only type 1 events from the bus, which carry the URL being played.
        RxBus.getDefault().toFlowable(HKWallPlayUrlEvent.class).subscribe(e -> playing[0] = e.type == 1 ? e : playing[0]);
        HkWallActivity wall = Robolectric.buildActivity(HkWallActivity.class).setup().get();
        wall.findViewById(R.id.iv_music).performClick();
        Intent[] service = new Intent[1];
        AppRun.waitFor(() -> (service[0] = shadowOf(MsApplication.getInstance()).getNextStartedService()) != null);
        assertEquals(HkWallService.class.getName(), service[0].getComponent().getClassName());
        // Robolectric does not run the started service by itself, so the test builds HkWallService
        // from the captured intent and starts it with start id 1.
        org.robolectric.android.controller.ServiceController<HkWallService> player = Robolectric.buildService(HkWallService.class, service[0]).create().startCommand(0, 1);
        AppRun.waitFor(() -> playing[0] != null);
        assertEquals(true, playing[0].musicUrl.startsWith(AppRun.BACKEND.url() + "music/info?hash="));

        // Leaving the wall with the overlay allowed turns the song into the floating window.
        org.robolectric.shadows.ShadowSettings.setCanDrawOverlays(true);
        // Back with overlays allowed makes the wall start the service again with a toggle request.
        wall.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
        Intent toggle;
        // Drains started services until one's "type" extra, read with default 1, equals
        // TYPE_TOGGLE.
        do {
            toggle = shadowOf(MsApplication.getInstance()).getNextStartedService();
        } while (toggle.getIntExtra("type", 1) != HkWallService.TYPE_TOGGLE);
        // The toggle intent is delivered to the same service instance with start id 2.
        player.withIntent(toggle).startCommand(0, 2);
        com.yhao.floatwindow.IFloatWindow window = com.yhao.floatwindow.FloatWindow.get(HkWallService.WINDOW_TAG);
        assertEquals(true, window.isShowing());
        // The floating window has to name the first song of the backend's play list, read from the
        // other user's call.
        String first = com.google.gson.JsonParser.parseString(api(other, "song/play/list")).getAsJsonObject().getAsJsonObject("data")
                .getAsJsonArray("songPlayItemList").get(0).getAsJsonObject().get("songName").getAsString();
        assertEquals(first, ((TextView) window.getView().findViewById(R.id.tv_song_name)).getText().toString());
    }

    @Test
    public void theClassroomRowOfTheMessageTabOpensTheClassroomList() {
        login("13700190005", 1);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tv_tab_msg).performClick();
        View[] row = new View[1];
        // The classroom row must exist and the message fragment must hold its two child pages
        // before the row is pressed.
        AppRun.waitFor(() -> (row[0] = main.findViewById(R.id.rl_classroom)) != null && main.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof MainMessageFragment && f.getChildFragmentManager().getFragments().size() == 2));
        row[0].performClick();
        Intent next = AppRun.started(main);
        assertEquals(HKClassRoomActivity.class.getName(), next.getComponent().getClassName());
        HKClassRoomActivity classroom = Robolectric.buildActivity(HKClassRoomActivity.class, next).setup().get();
        // The classroom list has two lessons, and the first one opens with its title and page URL.
        AppRun.waitFor(() -> classroom.mRecyclerView.getChildCount() == 2);
        classroom.mRecyclerView.getChildAt(0).performClick();
        Intent lesson = AppRun.started(classroom);
        assertEquals("新人第一课", lesson.getStringExtra("title"));
        assertEquals(AppRun.BACKEND.url() + "page/classroom/1", lesson.getStringExtra("url"));
    }

    @Test
    public void aTalentTagApplicationWithItsVideoWaitsForReview() throws IOException {
        Store.Person me = login("13912341419", 2);
        // Camera and audio are granted so the recorder can start without a permission prompt.
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA, android.Manifest.permission.RECORD_AUDIO);
        ApplyTagActivity apply = Robolectric.buildActivity(ApplyTagActivity.class).setup().get();
        apply.findViewById(R.id.apply_tag).performClick();
        Intent[] next = new Intent[1];
        AppRun.waitFor(() -> (next[0] = AppRun.started(apply)) != null);
        // The recorder is started and closed right away; the existing comment below gives the
        // reason.
        Robolectric.buildActivity(VideoRecordActivity.class, next[0]).setup().pause().stop().destroy();
        /* The FaceUnity stand-in's frames run in real time (15 s at least): the recorder's hand-over to its preview is made here. */
        java.io.File video = java.io.File.createTempFile("tag", ".mp4");
        // A three-byte file is enough, since the media metadata below gives the duration,
        // registered for the file's path.
        java.nio.file.Files.write(video.toPath(), new byte[]{4, 5, 6});
        org.robolectric.shadows.ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(video.getPath()), android.media.MediaMetadataRetriever.METADATA_KEY_DURATION, "20000");
        // The preview gets the same 20000 ms duration as the metadata.
        VideoPreviewActivity.start(apply, video.getPath(), 20000);
        VideoPreviewActivity preview = Robolectric.buildActivity(VideoPreviewActivity.class, AppRun.started(apply)).setup().get();
        preview.findViewById(R.id.iv_next).performClick();
        EditVideoActivity edit = Robolectric.buildActivity(EditVideoActivity.class, AppRun.started(preview)).setup().get();
        edit.findViewById(R.id.btn_set_pub).performClick();
        AppRun.waitFor(() -> (next[0] = AppRun.started(edit)) != null);
        ChooseTagActivity choose = Robolectric.buildActivity(ChooseTagActivity.class, next[0]).setup().get();
        // The tag chooser shows five tags, and the second one is chosen.
        AppRun.waitFor(() -> choose.mFlowLayout.getChildCount() == 5);
        choose.mFlowLayout.getChildAt(1).performClick();
        choose.findViewById(R.id.btn_submit).performClick();
        // Label status 4 and the chosen label name on the backend's record show that the
        // application is waiting for review.
        AppRun.waitFor(() -> me.labelStatus == 4);
        assertEquals("跳舞", me.labelName);
    }
}
