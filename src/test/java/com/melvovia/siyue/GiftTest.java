package com.melvovia.siyue;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import app.share.rx.RxBus;
import backend.Store;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.melvovia.siyue.app.MsApplication;
import com.melvovia.siyue.module.bean.HkMusicPlayBean;
import com.melvovia.siyue.module.bean.HkWallItemBean;
import com.melvovia.siyue.module.bean.RewardBean;
import com.melvovia.siyue.module.db.UserBean;
import com.melvovia.siyue.module.event.HKWallPlayUrlEvent;
import com.melvovia.siyue.service.HkWallService;
import com.melvovia.siyue.ui.main.activity.ChooseTagActivity;
import com.melvovia.siyue.ui.main.activity.GiftShopActivity;
import com.melvovia.siyue.ui.main.activity.HkWallActivity;
import com.melvovia.siyue.ui.main.activity.MainActivity;
import com.melvovia.siyue.ui.main.activity.PendantShopActivity;
import com.melvovia.siyue.ui.main.activity.SearchMusicPrintActivity;
import com.melvovia.siyue.ui.main.activity.SearchMusicResultActivity;
import com.melvovia.siyue.ui.mine.activity.VipActivity;
import com.melvovia.siyue.ui.ranking.activity.PkMarketActivity;
import com.melvovia.siyue.ui.ranking.fragment.PkFragment;
import com.melvovia.siyue.ui.ranking.fragment.RankFragment;
import com.melvovia.siyue.ui.ranking.fragment.RankIndexFragment;
import com.melvovia.siyue.ui.reward.activity.PublishRewardActivity;
import com.melvovia.siyue.ui.reward.activity.RewardhallActivity;
import com.melvovia.siyue.ui.setting.activity.SecrecySettingActivity;
@RunWith(RobolectricTestRunner.class)
public class GiftTest {
    /** A new account, logged in on the backend and in the app. */
    private static Store.Person login(String mobile, int sex) {
        AppRun.pointAtBackend(true);
        Store.Person person = AppRun.BACKEND.store.register(mobile, "pw");
        person.sex = sex;
        UserBean user = new UserBean();
        user.customerId = person.customerId;
        user.token = AppRun.BACKEND.store.login(person);
        MsApplication.setCurrentUser(user);
        MsApplication.customerInfo.sex = String.valueOf(sex);
        MsApplication.customerInfo.giftPrivateStatus = 2;
        return person;
    }

    /** Another user's device calling the backend: POST path (with its query) under as's token. */
    private static String api(Store.Person as, String path) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(AppRun.BACKEND.url() + path).openConnection();
        c.setRequestMethod("POST");
        c.setRequestProperty("x-access-token", as.token);
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** The first user on the wall, or null while the wall is empty. */
    private static HkWallItemBean wallTop(HkWallActivity wall) {
        List<?> data = ((BaseQuickAdapter) wall.mHkWallRecycler.getAdapter()).getData();
        return data.isEmpty() ? null : (HkWallItemBean) data.get(0);
    }

    /** The app's refusal of a paid step without heart coins (the backend's message, with the recharge prompt), or null. */
    private static AlertDialog refusal() {
        AlertDialog latest = ShadowAlertDialog.getLatestAlertDialog();
        return latest != null && "心币余额不足，请先充值".equals(String.valueOf(shadowOf(latest).getMessage())) ? latest : null;
    }

    private static void confirm() {
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positive).performClick();
    }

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
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.mTvTabRank.performClick();
        AppRun.waitFor(() -> main.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof RankFragment && f.getView() != null));
        return (RankFragment) main.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof RankFragment).findFirst().get();
    }

    @Test
    public void aGiftWithoutHeartCoinsIsRefusedAndWithThemMovesCoins() {
        Store.Person me = login("13912341401", 1);
        String target = "100001";
        Intent fromProfile = new Intent(MsApplication.getInstance(), GiftShopActivity.class).putExtra("targetId", target).putExtra("sex", "2");
        GiftShopActivity shop = Robolectric.buildActivity(GiftShopActivity.class, fromProfile).setup().get();
        AppRun.waitFor(() -> shop.mRcvGiftList.getChildCount() == 3);

        shop.mRcvGiftList.getChildAt(0).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_send_gift).performClick();
        AppRun.waitFor(() -> refusal() != null);
        assertEquals("去充值", refusal().getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        int trades = AppRun.BACKEND.store.giftTrades.size();

        AppRun.BACKEND.credit(me.customerId, 25);
        shop.mRcvGiftList.getChildAt(0).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_send_gift).performClick();
        AppRun.waitFor(() -> ShadowToast.showedToast(shop.getString(R.string.txt_send_succ)));
        assertEquals(15, me.heartCoins);
        assertEquals(target, AppRun.BACKEND.store.giftTrades.get(trades).toId);
    }

    @Test
    public void theGiftRankingListsWhoReceivedMostFirst() {
        Store.Person me = login("13912341402", 1);
        trade(me.customerId, "100002", 5000);
        trade(me.customerId, "100001", 5200);
        RankFragment rank = openRankTab();
        rank.mRankVpContainer.setCurrentItem(1);
        RankIndexFragment gifts = (RankIndexFragment) rank.getChildFragmentManager().getFragments().stream()
                .filter(f -> f.getArguments().getInt("type") == 1).findFirst().get();
        AppRun.waitFor(() -> "阿树".equals(gifts.mTvTop2Name.getText().toString()));
        assertEquals("晚风", gifts.mTvTop1Name.getText().toString());
    }

    @Test
    public void hidingMyselfFromTheGiftRankingIsKeptByTheBackend() {
        Store.Person me = login("13912341403", 2);
        RankFragment rank = openRankTab();
        rank.mFlRankContainer.performClick();
        Intent next = shadowOf(rank.getActivity()).getNextStartedActivity();
        assertEquals(SecrecySettingActivity.class.getName(), next.getComponent().getClassName());
        SecrecySettingActivity settings = Robolectric.buildActivity(SecrecySettingActivity.class, next).setup().get();
        settings.mSbtnRankGift.performClick();
        AppRun.waitFor(() -> MsApplication.customerInfo.giftPrivateStatus == 1);
        assertEquals(true, settings.mSbtnRankGift.isChecked());
        assertEquals(true, me.hidden.contains("giftRank"));
    }

    @Test
    public void theWallShowsWhoIsOnItAndItsHistory() throws IOException {
        login("13912341404", 1);
        Store.Person other = AppRun.BACKEND.store.register("13912341405", "pw");
        other.nickName = "墙上的人";
        AppRun.BACKEND.store.login(other);
        AppRun.BACKEND.credit(other.customerId, 120);
        for (int i = 0; i < 6; i++) {
            api(other, "wall/v2/pay/mySelf");
        }
        HkWallActivity wall = Robolectric.buildActivity(HkWallActivity.class).setup().get();
        AppRun.waitFor(() -> wallTop(wall) != null && "墙上的人".equals(wallTop(wall).nickName));
        wall.mIvHistory.performClick();
        AppRun.waitFor(() -> ((BaseQuickAdapter) wall.mRecyclerHistory.getAdapter()).getData().size() > 0);
        assertEquals(other.customerId, ((HkWallItemBean) ((BaseQuickAdapter) wall.mRecyclerHistory.getAdapter()).getData().get(0)).customerId);
    }

    @Test
    public void puttingMyselfOnTheWallNeedsHeartCoins() {
        Store.Person me = login("13912341406", 1);
        me.nickName = "我自己";
        HkWallActivity wall = Robolectric.buildActivity(HkWallActivity.class).setup().get();
        AppRun.waitFor(() -> ((BaseQuickAdapter) wall.mHkWallRecycler.getAdapter()).getData().size() == 5);
        wall.findViewById(R.id.iv_i_want_wall).performClick();
        confirm();
        AppRun.waitFor(() -> refusal() != null);

        AppRun.BACKEND.credit(me.customerId, 20);
        wall.findViewById(R.id.iv_i_want_wall).performClick();
        confirm();
        AppRun.waitFor(() -> ShadowToast.showedToast("上墙成功"));
        assertEquals("我自己", wallTop(wall).nickName);
        assertEquals(0, me.heartCoins);
    }

    @Test
    public void aBulletCommentIsCheckedAndReachesOthers() throws IOException {
        login("13912341407", 1);
        Store.Person other = AppRun.BACKEND.store.register("13912341408", "pw");
        AppRun.BACKEND.store.login(other);
        api(other, "wall/list/text/barrage");
        HkWallActivity wall = Robolectric.buildActivity(HkWallActivity.class).setup().get();
        wall.mEdtInput.setText("加我 13912345678");
        wall.findViewById(R.id.iv_send_damu).performClick();
        String[] seen = new String[1];
        AppRun.waitFor(() -> {
            try {
                return (seen[0] = api(other, "wall/list/text/barrage")).contains("加我 ***");
            } catch (IOException e) {
                throw new AssertionError(e);
            }
        });
        assertEquals(false, seen[0].contains("13912345678"));
    }

    @Test
    public void aChallengeAcceptedRunsAsAPk() throws IOException {
        Store.Person me = login("13912341409", 1);
        Store.Person other = AppRun.BACKEND.store.register("13912341410", "pw");
        other.nickName = "挑战者";
        AppRun.BACKEND.store.login(other);
        AppRun.BACKEND.credit(other.customerId, 10);
        api(other, "challenge/v2/doChallenge?beChallengeCustomerId=" + me.customerId);
        RankFragment rank = openRankTab();
        rank.getView().findViewById(R.id.btn_pk).performClick();
        Intent next = shadowOf(rank.getActivity()).getNextStartedActivity();
        PkMarketActivity market = Robolectric.buildActivity(PkMarketActivity.class, next).setup().get();
        market.mVpContainer.setCurrentItem(PkFragment.TYPE_WAIT);
        PkFragment waiting = (PkFragment) market.getSupportFragmentManager().getFragments().get(PkFragment.TYPE_WAIT);
        AppRun.waitFor(() -> waiting.mRecyclerPk.getChildCount() == 1);
        assertEquals("挑战者", ((TextView) waiting.mRecyclerPk.getChildAt(0).findViewById(R.id.tv_nick_name_left)).getText().toString());
        waiting.mRecyclerPk.getChildAt(0).findViewById(R.id.iv_accept).performClick();
        confirm();
        AppRun.waitFor(() -> market.mVpContainer.getCurrentItem() == PkFragment.TYPE_PKING);
        PkFragment running = (PkFragment) market.getSupportFragmentManager().getFragments().get(PkFragment.TYPE_PKING);
        AppRun.waitFor(() -> running.mRecyclerPk.getChildCount() > 0);
        assertEquals(0, other.heartCoins);
    }

    @Test
    public void theRewardHallListsTheOffersInForce() throws IOException {
        login("13912341411", 1);
        Store.Person other = AppRun.BACKEND.store.register("13912341412", "pw");
        other.nickName = "悬赏人";
        other.certification = "1";
        AppRun.BACKEND.store.login(other);
        api(other, "reward/addReward?rewardMoney=20");
        RewardhallActivity hall = Robolectric.buildActivity(RewardhallActivity.class).setup().get();
        AppRun.waitFor(() -> hall.mRcvRewardHall.getChildCount() > 0);
        List<RewardBean> offers = ((BaseQuickAdapter) hall.mRcvRewardHall.getAdapter()).getData();
        assertEquals(true, offers.stream().anyMatch(r -> "悬赏人".equals(r.customerInfoDto.nickName) && r.rewardMoney == 0.2));
    }

    /** Types percent into the change-price dialog and confirms it. */
    private static void enterPercent(String percent) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.edt_price)).setText(percent);
        dialog.findViewById(R.id.tv_ok).performClick();
    }

    @Test
    public void publishingThenChangingMyRewardShowsTheChangeWaiting() {
        Store.Person me = login("13912341413", 2);
        me.certification = "1";
        PublishRewardActivity publish = Robolectric.buildActivity(PublishRewardActivity.class).setup().get();
        AppRun.waitFor(() -> publish.mRlPubContainer.getVisibility() == android.view.View.VISIBLE);
        publish.mRlPubContainer.performClick();
        enterPercent("25");
        AppRun.waitFor(() -> "25%".equals(publish.mTvCurrentReward.getText().toString()));
        publish.mTvEdtReward.performClick();
        enterPercent("30");
        AppRun.waitFor(() -> "30%".equals(publish.mTvWillReward.getText().toString()));
        assertEquals("25%", publish.mTvCurrentReward.getText().toString());
    }

    @Test
    public void aPendantNeedsVipSoANonVipIsSentToVip() {
        login("13912341414", 1);
        PendantShopActivity shop = Robolectric.buildActivity(PendantShopActivity.class).setup().get();
        AppRun.waitFor(() -> shop.mRecyclerFine.getChildCount() == 2);
        shop.mRecyclerFine.getChildAt(0).performClick();
        AppRun.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.dialog_negative) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_negative).performClick();
        assertEquals(VipActivity.class.getName(), shadowOf(shop).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aSongFoundAndRequestedThenToppedPlaysFirst() throws IOException {
        Store.Person me = login("13912341415", 1);
        AppRun.BACKEND.credit(me.customerId, 20);
        Store.Person other = AppRun.BACKEND.store.register("13912341416", "pw");
        AppRun.BACKEND.store.login(other);
        api(other, "song/save?hash=a4");
        Intent fromDialog = new Intent(MsApplication.getInstance(), SearchMusicPrintActivity.class).putExtra("searchMusic", true);
        SearchMusicPrintActivity search = Robolectric.buildActivity(SearchMusicPrintActivity.class, fromDialog).setup().get();
        shadowOf(search).setCurrentFocus(search.mEdtSearch);
        search.mEdtSearch.setText("周杰伦");
        search.mLlSearchTip.performClick();
        Intent[] next = new Intent[1];
        AppRun.waitFor(() -> (next[0] = shadowOf(search).getNextStartedActivity()) != null);
        SearchMusicResultActivity result = Robolectric.buildActivity(SearchMusicResultActivity.class, next[0]).setup().get();
        AppRun.waitFor(() -> ((BaseQuickAdapter) result.mSearchListRecycler.getAdapter()).getData().size() == 2 && result.mSearchListRecycler.getChildCount() > 0);
        result.mSearchListRecycler.getChildAt(0).findViewById(R.id.tv_song_status).performClick();
        AppRun.waitFor(() -> ShadowToast.showedToast("点播成功"));

        HkWallActivity wall = Robolectric.buildActivity(HkWallActivity.class).setup().get();
        wall.findViewById(R.id.iv_music).performClick();
        Dialog music = ShadowDialog.getLatestDialog();
        androidx.recyclerview.widget.RecyclerView songs = music.findViewById(R.id.rcv_list);
        AppRun.waitFor(() -> songs.getChildCount() > 0 && me.customerId.equals(((HkMusicPlayBean) ((BaseQuickAdapter) songs.getAdapter()).getData().get(0)).customerId));
        assertEquals("晴天", ((HkMusicPlayBean) ((BaseQuickAdapter) songs.getAdapter()).getData().get(0)).songName);
        assertEquals(true, api(me, "song/play/list").indexOf("后来") < api(me, "song/play/list").indexOf("晴天"));
        songs.getChildAt(0).findViewById(R.id.tv_song_status).performClick();
        confirm();
        AppRun.waitFor(() -> ShadowToast.showedToast("置顶成功"));
        assertEquals(true, api(me, "song/play/list").indexOf("晴天") < api(me, "song/play/list").indexOf("后来"));
        assertEquals(0, me.heartCoins);
    }

    @Test
    public void theWallsMusicPlaysInTheBackgroundService() throws IOException {
        login("13912341417", 1);
        Store.Person other = AppRun.BACKEND.store.register("13912341418", "pw");
        AppRun.BACKEND.store.login(other);
        api(other, "song/save?hash=a3");
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(301000, 0));
        HKWallPlayUrlEvent[] playing = new HKWallPlayUrlEvent[1];
        RxBus.getDefault().toFlowable(HKWallPlayUrlEvent.class).subscribe(e -> playing[0] = e.type == 1 ? e : playing[0]);
        HkWallActivity wall = Robolectric.buildActivity(HkWallActivity.class).setup().get();
        wall.findViewById(R.id.iv_music).performClick();
        Intent[] service = new Intent[1];
        AppRun.waitFor(() -> (service[0] = shadowOf(MsApplication.getInstance()).getNextStartedService()) != null);
        assertEquals(HkWallService.class.getName(), service[0].getComponent().getClassName());
        Robolectric.buildService(HkWallService.class, service[0]).create().startCommand(0, 1);
        AppRun.waitFor(() -> playing[0] != null);
        assertEquals(true, playing[0].musicUrl.startsWith(AppRun.BACKEND.url() + "music/info?hash="));
    }

    @Test
    public void aTalentTagApplicationWithItsVideoWaitsForReview() throws IOException {
        Store.Person me = login("13912341419", 2);
        java.io.File cover = java.io.File.createTempFile("cover", ".jpg");
        java.io.File video = java.io.File.createTempFile("tag", ".mp4");
        java.nio.file.Files.write(cover.toPath(), new byte[]{1, 2, 3});
        java.nio.file.Files.write(video.toPath(), new byte[]{4, 5, 6});
        Intent fromEdit = new Intent(MsApplication.getInstance(), ChooseTagActivity.class)
                .putExtra("imageThumb", cover.getPath()).putExtra("videoPath", video.getPath()).putExtra("duration", 8000L);
        ChooseTagActivity choose = Robolectric.buildActivity(ChooseTagActivity.class, fromEdit).setup().get();
        AppRun.waitFor(() -> choose.mFlowLayout.getChildCount() == 5);
        choose.mFlowLayout.getChildAt(1).performClick();
        choose.findViewById(R.id.btn_submit).performClick();
        AppRun.waitFor(() -> me.labelStatus == 4);
        assertEquals("跳舞", me.labelName);
    }
}
