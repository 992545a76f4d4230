/*
 * Drives the app's wallet screens end to end under Robolectric against the in-process backend that
 * AppRun.BACKEND exposes, reading and changing that backend's Store directly to set up balances,
 * notes, gifts and promotion days. Each test signs in an account, opens the main screen's mine tab
 * and reaches further screens by taking the Intent the current screen started (follow) and
 * building that activity with it. Helpers find list rows and views by text, lay lists out so their
 * holders exist, and click with the main looper idled afterwards. Assertions check the screen
 * text, toasts and dialogs, and then check the Store's coin, note and gain counts.
 */
package com.melvovia.siyue;

import static com.melvovia.siyue.AppRun.send;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.Rule;
import org.junit.rules.TestRule;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import android.Manifest;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;

import org.robolectric.RuntimeEnvironment;

import backend.Store;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.melvovia.siyue.app.MsApplication;
import com.melvovia.siyue.module.db.UserBean;
import com.melvovia.siyue.ui.main.activity.MainActivity;
import com.melvovia.siyue.ui.mine.activity.AddressActivity;
import com.melvovia.siyue.ui.mine.activity.ChooseDynamicActivity;
import com.melvovia.siyue.ui.mine.activity.ChooseServerActivity;
import com.melvovia.siyue.ui.mine.activity.DynamicPromotionHistoryActivity;
import com.melvovia.siyue.ui.mine.activity.DynamicPromotionPayActivity;
import com.melvovia.siyue.ui.mine.activity.EditOrAddAddressActivity;
import com.melvovia.siyue.ui.mine.activity.NoteExchangeHistoryActivity;
import com.melvovia.siyue.ui.mine.activity.NotesToCoinsActivity;
import com.melvovia.siyue.ui.mine.activity.ProductOrderActivity;
import com.melvovia.siyue.ui.mine.activity.VipActivity;
import com.melvovia.siyue.ui.mine.fragment.MineFragment;
import com.melvovia.siyue.ui.order.activity.CashAlipayAccountActivity;
import com.melvovia.siyue.ui.order.activity.CashAlipayActivity;
import com.melvovia.siyue.ui.order.activity.CashBankCardActivity;
import com.melvovia.siyue.ui.order.activity.CashSuccessActivity;
import com.melvovia.siyue.ui.order.activity.OrderDetailActivity;
import com.melvovia.siyue.ui.order.activity.RechargeActivity;
import com.melvovia.siyue.ui.trend.activity.AudioDynamicActivity;
import com.melvovia.siyue.ui.trend.activity.ChooseAdLocationActivity;
import com.melvovia.siyue.ui.trend.activity.TopicDetailActivity;
import com.melvovia.siyue.ui.trend.fragment.TrendIndexFragment;
import com.melvovia.siyue.widget.dialog.ChooseVipDialog;
import com.melvovia.siyue.widget.dialog.CompletePhoneDialog;

/** The wallet jobs: VIP, recharge, cash-out, bills, notes exchange, addresses and promotions. */
@RunWith(RobolectricTestRunner.class)
public class WalletTest {
    /**
     * AppRun's settle rule is applied around each test.
     */
    @Rule
    public final TestRule settle = AppRun.settle();

    /**
     * Counter shared by every test in the run, since it is static and not reset; signIn and other
     * both bump it, so each registered account gets a different mobile number within its base.
     */
    private static int mobiles;
    /**
     * The account that is signed in now; signIn replaces it, so a test that signs in again acts as
     * the second account.
     */
    private Store.Person me;
    /**
     * The latest MainActivity built by openMine or by a test; promoteIcon and follow(main, ...)
     * read this one.
     */
    private MainActivity main;
    /**
     * The mine tab of the latest openMine; helpers such as tapBox read its lists.
     */
    private MineFragment mine;

    /**
     * Each test starts signed in as a fresh account numbered from the base 13700170000.
     */
    @Before
    public void logIn() {
        AppRun.pointAtBackend(true);
        signIn(13700170000L);
    }

    /** Signs in a new account numbered after base. */
    private void signIn(long base) {
        // Registers through the Store, not through the app, so no sign-in screen runs; the mobile
        // is base plus the bumped counter, for example 13700170001 for the first call in the run.
        me = AppRun.BACKEND.store.register(String.valueOf(base + (++mobiles)), "pw");
        me.sex = 2;
        UserBean user = new UserBean();
        user.customerId = me.customerId;
        // The token comes from the Store's login, so the app's requests carry a session the
        // backend knows for this person.
        user.token = AppRun.BACKEND.store.login(me);
        MsApplication.setCurrentUser(user);
        // A fresh process: no profile is known until the app loads it (a test before may have left one).
        MsApplication.customerInfo = new com.melvovia.siyue.module.bean.CustomerInfoBean();
    }

    /** The mine tab of the main screen, once its profile answer is shown. */
    private MineFragment openMine() {
        // setup() creates, starts and resumes a new MainActivity each call, so every openMine
        // shows the backend's current state rather than a screen left from earlier in the test.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.mTvTabMine.performClick();
        // Idling runs the fragment transaction and the work posted by the tab click before the
        // fragments are searched.
        shadowOf(Looper.getMainLooper()).idle();
        // If several MineFragment instances are present, the last one in the manager's list is
        // kept.
        for (androidx.fragment.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MineFragment) mine = (MineFragment) f;
        }
        // Waiting for this account's customer id means the profile answer for me has been shown,
        // not an empty or earlier one.
        AppRun.waitFor(() -> mine.mTvMineCustomid != null && me.customerId.equals(mine.mTvMineCustomid.getText().toString()));
        return mine;
    }

    /**
     * Taps the box entry of the given item type; the type must be among mine.boxItems, since
     * otherwise no holder is found at position -1.
     */
    private void tapBox(int type) {
        // at ends as the last matching index, because each match overwrites it.
        int at = -1;
        for (int i = 0; i < mine.boxItems.size(); i++) {
            if (mine.boxItems.get(i).getItemType() == type) at = i;
        }
        // The list is laid out first so findViewHolderForAdapterPosition has a bound holder to
        // return.
        layout(mine.mRecyclerBox);
        click(mine.mRecyclerBox.findViewHolderForAdapterPosition(at).itemView);
    }

    /** The screen that from started last, created and resumed. */
    private static <T extends Activity> ActivityController<T> follow(Activity from, Class<T> type) {
        // One-slot array so the lambda can store the Intent it finds while still capturing an
        // effectively final variable.
        Intent[] intent = new Intent[1];
        AppRun.waitFor(() -> (intent[0] = AppRun.started(from)) != null);
        // Fails the test when the screen started is not the one expected, rather than building the
        // wrong activity.
        assertEquals(type.getName(), intent[0].getComponent().getClassName());
        // The new screen is built from the very Intent the old one started, so its extras reach
        // the activity as on a device.
        return Robolectric.buildActivity(type, intent[0]).setup();
    }

    /** Back to a screen from one it started: it stops and starts again. */
    private static <T extends Activity> T back(ActivityController<T> screen) {
        // Robolectric's restart() runs the restart and start steps, so a screen that reloads its
        // data when it comes back into view does so here.
        return screen.pause().stop().restart().resume().get();
    }

    private static void click(View v) {
        // reopenTaps runs before every click.
        AppRun.reopenTaps();
        v.performClick();
        // Idling the main looper lets handlers, dialogs and toasts queued by the click appear
        // before the next assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void click(Activity a, int id) {
        click(a.findViewById(id));
    }

    private static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void layout(View v) {
        // An exact 1080×1920 measure gives RecyclerViews a real size, so they create and bind
        // holders for their visible rows.
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 1080, 1920);
    }

    /** The first list below v whose adapter holds at least n rows, laid out, or null. */
    private static RecyclerView list(View v, int n) {
        // Matches on the adapter's item count and, for a BaseQuickAdapter, on its data list too,
        // so rows the adapter counts that its data does not back do not satisfy n; a list with n =
        // 1 needs at least one data row.
        if (v instanceof RecyclerView && ((RecyclerView) v).getAdapter() != null
                && ((RecyclerView) v).getAdapter().getItemCount() >= n
                && (!(((RecyclerView) v).getAdapter() instanceof BaseQuickAdapter)
                || ((BaseQuickAdapter<?, ?>) ((RecyclerView) v).getAdapter()).getData().size() >= n)) {
            return (RecyclerView) v;
        }
        // Depth-first in child order, so the first qualifying list met wins even if another one
        // further on also qualifies.
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                RecyclerView r = list(((ViewGroup) v).getChildAt(i), n);
                if (r != null) return r;
            }
        }
        return null;
    }

    private static RecyclerView rows(View root, int n) {
        // Holds the list found inside the wait's lambda.
        RecyclerView[] found = new RecyclerView[1];
        AppRun.waitFor(() -> (found[0] = list(root, n)) != null);
        // Laid out once found so callers can ask for holders right away; a list that later gets
        // new rows needs another layout, as the address edit test does inside its wait.
        layout(found[0]);
        return found[0];
    }

    /** The view with this text below v, or null. */
    private static View withText(View v, String text) {
        // Matches any TextView whose text contains the given text, buttons included, so a short
        // text may match a longer label; the search is depth-first and the first hit wins.
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = withText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static void confirm() {
        // Clicks the positive button of the newest dialog, which must have a view with id
        // dialog_positive.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positive));
    }

    /** The app's refusal of a paid step: the server's message with the way to the recharge screen. */
    private static AlertDialog payRefusal() {
        AlertDialog latest = ShadowAlertDialog.getLatestAlertDialog();
        // Returns null unless the newest alert is showing and its message equals the refusal text
        // exactly, so it can be polled in waitFor until the refusal arrives.
        return latest != null && latest.isShowing() && "心币余额不足，请先充值".equals(String.valueOf(shadowOf(latest).getMessage())) ? latest : null;
    }


    /** The gains the backend counts as withdrawable (yuan). */
    private double gains() throws Exception {
        // Read through the same backend call the app would use, so the amount is what the server
        // reports, not what a screen shows.
        return send(me, "wallet/getCapitalAccount", "{}").getAsJsonObject().get("gains").getAsDouble();
    }

    private void giftFrom(Store.Person from, Store.Person to, int price) {
        Store.GiftTrade t = new Store.GiftTrade();
        // nanoTime keeps the trade ids of gifts added in one test distinct.
        t.tradeId = "t" + System.nanoTime();
        t.fromId = from.customerId;
        t.toId = to.customerId;
        t.giftId = "1";
        t.price = price;
        // The trade goes straight into the Store's list; no app screen or request is involved, and
        // a gift price of 500 later reads as 50.00 withdrawable.
        AppRun.BACKEND.store.giftTrades.add(t);
    }

    private Store.Person other(String name) {
        // A different base than signIn's keeps these accounts apart from the signed-in ones while
        // the shared counter keeps them apart from each other.
        Store.Person p = AppRun.BACKEND.store.register(String.valueOf(13700170500L + (++mobiles)), "pw");
        p.nickName = name;
        return p;
    }

    // ---- 36: VIP ----

    @Test
    public void vipIsRefusedWithoutCoinsThenBoughtAndShownOnTheDashboard() {
        // The new account holds no coins, so the first purchase must be refused.
        openMine();
        // The box entry with item type 18 leads to VipActivity, as follow asserts.
        tapBox(18);
        VipActivity vip = follow(main, VipActivity.class).get();
        // The buy button's label arrives with the screen's data; clicking before it shows could
        // act on an empty screen.
        AppRun.waitFor(() -> vip.mTvTobeVip.getText().length() > 0);
        click(vip.mTvTobeVip);
        AppRun.waitFor(() -> ShadowDialog.getLatestDialog() instanceof ChooseVipDialog);
        // Waits for at least three products in the dialog's list before reading its first row.
        RecyclerView products = rows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), 3);
        assertEquals("开通月度", ((TextView) products.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.vip_name)).getText().toString());
        click(products.findViewHolderForAdapterPosition(0).itemView);
        confirm();
        // The refusal comes back as an alert whose positive button offers the way to recharge.
        AppRun.waitFor(() -> payRefusal() != null);
        assertEquals("去充值", payRefusal().getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        payRefusal().dismiss();

        // Credits 1000 coins; the same product row is clicked again, since the dialog was not
        // closed.
        AppRun.BACKEND.credit(me.customerId, 1000);
        click(products.findViewHolderForAdapterPosition(0).itemView);
        confirm();
        AppRun.waitFor(() -> ShadowToast.showedToast("购买成功"));
        // 1000 − 700 shows the monthly VIP cost 300 coins.
        assertEquals(700, me.heartCoins);

        openMine();
        // A fresh main screen is needed to see the new level; the VIP level is read from the
        // name's content description.
        AppRun.waitFor(() -> "VIP1".equals(String.valueOf(mine.mTvMineName.getContentDescription())));
        assertTrue(mine.mTvRechargeBal.getText().toString().startsWith("700"));
    }

    // ---- 37: recharge ----

    @Test
    public void rechargeOrderIsMadeButTheUnpaidPaymentLeavesTheBalance() {
        openMine();
        // Opens the recharge screen from the mine tab's button.
        click(mine.mTvRechargeBtn);
        RechargeActivity recharge = follow(main, RechargeActivity.class).get();
        RecyclerView goods = rows(recharge.getWindow().getDecorView(), 3);
        // The first recharge product shows the bonus notes that come with it.
        assertEquals(" + 6小纸条", ((TextView) goods.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_tv_note)).getText().toString());
        click(goods.findViewHolderForAdapterPosition(0).itemView);
        // Payment cannot complete here, so the app shows its failure toast with the error code and
        // no coins are added.
        AppRun.waitFor(() -> ShadowToast.showedToast("支付失败,错误码为:4000"));
        assertEquals(0, me.heartCoins);
    }

    // ---- 38, 39: bind the Alipay account, then withdraw (gated by the real-name status) ----

    @Test
    public void alipayAccountIsBoundAndGainsAreWithdrawnOnceRealNameIsVerified() throws Exception {
        // A 500 gift makes 50.00 withdrawable.
        giftFrom(other("送花人"), me, 500);
        // Marked as checked so that, unlike in withdrawalWaitsForThePhoneCheckedInTheAppsDialog,
        // the withdrawal is not first held by the phone check dialog.
        me.phoneChecked = true;
        openMine();
        click(mine.mTvExchargeRmb);
        ActivityController<CashAlipayActivity> cashScreen = follow(main, CashAlipayActivity.class);
        CashAlipayActivity cash = cashScreen.get();
        AppRun.waitFor(() -> "50.00".equals(text(cash, R.id.tv_cash_available)));
        // With no account bound, the screen offers to add one.
        assertEquals(View.VISIBLE, cash.mLayoutAddAccount.getVisibility());

        click(cash.mLayoutAddAccount);
        CashAlipayAccountActivity bind = follow(cash, CashAlipayAccountActivity.class).get();
        type(bind, R.id.edt_alipay_name, "张三");
        type(bind, R.id.edt_alipay_account, "zhangsan@example.com");
        click(bind, R.id.btn_complete);
        AppRun.waitFor(() -> ShadowToast.showedToast("绑定账户成功!") && bind.isFinishing());

        // Returning restarts the cash screen so it loads and shows the newly bound account.
        back(cashScreen);
        AppRun.waitFor(() -> text(cash, R.id.tv_alipay_account).contains("zhangsan@example.com"));
        type(cash, R.id.cash_edt, "20");
        click(cash, R.id.btn_apply_cash);
        // With the real-name status not yet verified, the app shows the real-name dialog and sends
        // nothing.
        AppRun.waitFor(() -> withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "请先完成实名认证后再提现") != null);
        // Gains stay at 50 because no withdrawal was made.
        assertEquals(50.0, gains(), 0.001);

        // Status 2 and a real name let the next attempt through.
        me.realNameStatus = 2;
        me.realName = "张三";
        click(cash, R.id.btn_apply_cash);
        follow(cash, CashSuccessActivity.class);
        // 50 − 20 = 30 is left withdrawable.
        assertEquals(30.0, gains(), 0.001);
    }

    @Test
    public void aLoneDecimalPointAsAmountAsksForTheAmount() throws Exception {
        giftFrom(other("送花人"), me, 500);
        openMine();
        click(mine.mTvExchargeRmb);
        CashAlipayActivity cash = follow(main, CashAlipayActivity.class).get();
        AppRun.waitFor(() -> "50.00".equals(text(cash, R.id.tv_cash_available)));
        // A bare decimal point is treated as no amount at all.
        type(cash, R.id.cash_edt, ".");
        click(cash, R.id.btn_apply_cash);
        // Checked without waiting: the toast is shown during the click, before any request.
        assertTrue(ShadowToast.showedToast("请填写提现金额"));
        assertEquals(50.0, gains(), 0.001);
    }

    // ---- CashBankCardActivity: the bank-card cash-out, behind the Alipay screen's (hidden) right button ----

    @Test
    public void bankCardCashOutWithdrawsToTheBoundCard() throws Exception {
        // A 300 gift makes 30 withdrawable; verified real name and checked phone let the
        // withdrawal through at once.
        giftFrom(other("送花人"), me, 300);
        me.realNameStatus = 2;
        me.realName = "张三";
        me.phoneChecked = true;
        // Binds the bank card through the backend call, not the screen.
        send(me, "wallet/setCapitalAccount", "{\"bankCode\":\"ICBC\",\"accountName\":\"张三\",\"accountNo\":\"6222000011112222\"}");
        openMine();
        click(mine.mTvExchargeRmb);
        CashAlipayActivity cash = follow(main, CashAlipayActivity.class).get();
        // performClick works on the right button even when it is hidden.
        click(cash.mTvRight);
        CashBankCardActivity card = follow(cash, CashBankCardActivity.class).get();
        AppRun.waitFor(() -> text(card, R.id.tv_alipay_account).contains("6222000011112222"));
        type(card, R.id.cash_edt, "12.50");
        click(card, R.id.btn_apply_cash);
        follow(card, CashSuccessActivity.class);
        // 30 − 12.50 = 17.5 is left.
        assertEquals(17.5, gains(), 0.001);
        // The bills show the amount withdrawn as it is, in its row and in its detail.
        openMine();
        click(mine.mRlBillDetail);
        OrderDetailActivity bills = follow(main, OrderDetailActivity.class).get();
        View row = rows(bills.getWindow().getDecorView(), 1).findViewHolderForAdapterPosition(0).itemView;
        // The amount 12.50 shows as -12.5, negative because it left the wallet and without
        // trailing zeros.
        assertEquals("-12.5", ((TextView) row.findViewById(R.id.item_oder_price)).getText().toString());
        click(row);
        AppRun.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tv_order_coin) != null);
        // The detail dialog shows the same -12.5 with the coin unit appended.
        assertEquals("-12.5心币", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_order_coin)).getText().toString());
    }

    // ---- 38: the phone check the backend asks for before a withdrawal ----

    @Test
    public void withdrawalWaitsForThePhoneCheckedInTheAppsDialog() throws Exception {
        // A second account, so this test's phone has never been checked.
        signIn(13700171000L);
        giftFrom(other("送花人"), me, 300);
        me.realNameStatus = 2;
        me.realName = "张三";
        // Binds an account, here with bankCode "1", so the cash screen can show it.
        send(me, "wallet/setCapitalAccount", "{\"bankCode\":\"1\",\"accountName\":\"张三\",\"accountNo\":\"zs@example.com\"}");
        openMine();
        click(mine.mTvExchargeRmb);
        CashAlipayActivity cash = follow(main, CashAlipayActivity.class).get();
        AppRun.waitFor(() -> text(cash, R.id.tv_alipay_account).contains("zs@example.com"));
        type(cash, R.id.cash_edt, "10");
        click(cash, R.id.btn_apply_cash);
        // Checked right after the click: the app opens the phone check dialog instead of sending
        // the withdrawal.
        assertTrue(ShadowDialog.getLatestDialog() instanceof CompletePhoneDialog);
        Dialog check = ShadowDialog.getLatestDialog();
        ((TextView) check.findViewById(R.id.edt_phone_num)).setText(me.mobile);
        click(check.findViewById(R.id.btn_get_code));
        // The code is read from the backend only after it has one for this mobile, so the field is
        // never set to null.
        AppRun.waitFor(() -> AppRun.BACKEND.smsCode(me.mobile) != null);
        ((TextView) check.findViewById(R.id.edt_code_num)).setText(AppRun.BACKEND.smsCode(me.mobile));
        // Still 30 while the dialog is open, so nothing has been withdrawn yet.
        assertEquals(30.0, gains(), 0.001);
        // Confirming the check lets the withdrawal proceed to the success screen.
        click(check.findViewById(R.id.dialog_positive));
        follow(cash, CashSuccessActivity.class);
        assertTrue(me.phoneChecked);
        // 30 − 10 = 20, and the backend now records the phone as checked.
        assertEquals(20.0, gains(), 0.001);
    }

    // ---- 40: bills and their details ----

    @Test
    public void billsListTheGiftsSentWithTheirDetail() {
        // Here me sends the 30 gift, so the bill is an outgoing one naming the recipient.
        giftFrom(me, other("小雨"), 30);
        openMine();
        click(mine.mRlBillDetail);
        OrderDetailActivity bills = follow(main, OrderDetailActivity.class).get();
        RecyclerView list = rows(bills.getWindow().getDecorView(), 1);
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        // The row title includes the recipient's nickname set by other.
        assertEquals("送礼物给小雨", ((TextView) row.findViewById(R.id.item_order_name)).getText().toString());
        click(row);
        // Tapping the row opens a detail dialog that mentions the gift.
        AppRun.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "礼物") != null);
    }

    // ---- 41, 44: notes to coins, and the exchange history ----

    private NotesToCoinsActivity openNotes() {
        // Builds a new main screen, then waits until the notes screen shows the Store's current
        // note count, so me.notes must be set before calling.
        openMine();
        click(mine.getView().findViewById(R.id.rl_paper_container));
        NotesToCoinsActivity notes = follow(main, NotesToCoinsActivity.class).get();
        AppRun.waitFor(() -> text(notes, R.id.tv_note_cnt).equals(String.valueOf(me.notes)));
        return notes;
    }

    @Test
    public void notesAreExchangedForCoinsAndShownInTheHistory() {
        // 2000 notes and no certification: the first tap must be refused for the certification,
        // not the count.
        me.notes = 2000;
        NotesToCoinsActivity notes = openNotes();
        click(notes, R.id.fl_exchange_3k);
        assertTrue(ShadowToast.showedToast("不是聊主，不能兑换哦"));
        // Certification "1" passes that check, but 2000 is still below the 3000 the option needs.
        me.certification = "1";
        notes = openNotes();
        click(notes, R.id.fl_exchange_3k);
        assertTrue(ShadowToast.showedToast("可兑换小纸条不足3000"));

        // 5000 notes pass both checks; the exchange asks for confirmation first.
        me.notes = 5000;
        notes = openNotes();
        click(notes, R.id.fl_exchange_3k);
        confirm();
        AppRun.waitFor(() -> ShadowToast.showedToast("提交成功,请耐心等待审核"));
        // 5000 − 3000 = 2000 notes left, and 3000 coins gained.
        assertEquals(2000, me.notes);
        assertEquals(3000, me.heartCoins);

        notes = openNotes();
        // openNotes rebuilt the mine tab, which now shows the 2000 left.
        assertEquals("2000", mine.mTvPaperName.getText().toString());
        click(notes, R.id.tv_right);
        NoteExchangeHistoryActivity history = follow(notes, NoteExchangeHistoryActivity.class).get();
        // The exchange history lists the 3000-for-3000 entry.
        AppRun.waitFor(() -> withText(history.getWindow().getDecorView(), "3000小纸条兑换3000心币") != null);
    }

    @Test
    public void notesTheServerCountsAreExchangeable() {
        me.certification = "1";
        // The mine tab first shows 2000.
        me.notes = 2000;
        openMine();
        AppRun.waitFor(() -> "2000".equals(mine.mTvPaperName.getText().toString()));
        // Notes received while the mine tab is showing.
        me.notes = 5000;
        click(mine.getView().findViewById(R.id.rl_paper_container));
        NotesToCoinsActivity notes = follow(main, NotesToCoinsActivity.class).get();
        // The notes screen shows the server's 5000, not the 2000 the tab showed, and the exchange
        // below works from that count.
        AppRun.waitFor(() -> text(notes, R.id.tv_note_cnt).equals("5000"));
        click(notes, R.id.fl_exchange_3k);
        confirm();
        AppRun.waitFor(() -> ShadowToast.showedToast("提交成功,请耐心等待审核"));
        // 5000 − 3000 = 2000.
        assertEquals(2000, me.notes);
    }

    // ---- 43: shipping addresses ----

    @Test
    public void addressSavedIsListedAndEdited() {
        // The address list is reached from the notes screen.
        NotesToCoinsActivity notes = openNotes();
        click(notes, R.id.tv_address);
        ActivityController<AddressActivity> list = follow(notes, AddressActivity.class);
        click(list.get(), R.id.tv_right);
        EditOrAddAddressActivity edit = follow(list.get(), EditOrAddAddressActivity.class).get();
        type(edit, R.id.edt_name, "李四");
        type(edit, R.id.edt_phone, "13700170999");
        type(edit, R.id.edt_address_detail, "科技园1号");
        // Saving without a region is refused even though name, phone and detail are filled.
        click(edit, R.id.btn_save);
        assertTrue(ShadowToast.showedToast("收货地址不能为空!"));
        // Opens the region picker, an alert whose custom view holds the province wheel as the
        // first child of its first child.
        click(edit, R.id.layout_address);
        // The province wheel turned to 江苏 brings its first city and county.
        NumberPicker province = (NumberPicker) ((ViewGroup) ((ViewGroup) ShadowAlertDialog.getLatestAlertDialog().findViewById(android.R.id.custom)).getChildAt(0)).getChildAt(0);
        int jiangsu = java.util.Arrays.asList(province.getDisplayedValues()).indexOf("江苏");
        // NumberPicker.setValue does not notify its listener, so the listener is called next by
        // hand to make the city and county wheels follow.
        province.setValue(jiangsu);
        shadowOf(province).getOnValueChangeListener().onValueChange(province, 0, jiangsu);
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE));
        click(edit, R.id.btn_save);
        AppRun.waitFor(() -> ShadowToast.showedToast("添加地址成功!"));

        // Returning restarts the list so it reloads with the saved address.
        AddressActivity addresses = back(list);
        RecyclerView rows = rows(addresses.getWindow().getDecorView(), 1);
        assertEquals("收件人: 李四", ((TextView) rows.findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.tv_person_name)).getText().toString());
        // The shown address joins province, city, county and detail with no separators.
        assertEquals("江苏南京玄武区科技园1号", ((TextView) rows.findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.tv_address)).getText().toString());

        click(rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_edit));
        EditOrAddAddressActivity change = follow(addresses, EditOrAddAddressActivity.class).get();
        // The edit screen opens filled with the saved detail.
        assertEquals("科技园1号", text(change, R.id.edt_address_detail));
        type(change, R.id.edt_address_detail, "科技园2号");
        click(change, R.id.btn_save);
        AppRun.waitFor(() -> ShadowToast.showedToast("修改地址成功!"));
        // The list is restarted again to show the change.
        RecyclerView edited = rows(back(list).getWindow().getDecorView(), 1);
        // Laid out on every poll because the reloaded rows can arrive after the first layout; a
        // count of one shows the edit replaced the address rather than adding a second.
        AppRun.waitFor(() -> {
            layout(edited);
            return edited.getAdapter().getItemCount() == 1 && ((TextView) edited.findViewHolderForAdapterPosition(0).itemView
                    .findViewById(R.id.tv_address)).getText().toString().endsWith("科技园2号");
        });
    }

    // ---- 42, 44: a product for notes, sent to a chosen address, then in the product history ----

    @Test
    public void productIsExchangedForNotesAndShownInTheHistory() throws Exception {
        // Certification "1" and 4000 notes allow the product exchange below.
        me.certification = "1";
        me.notes = 4000;
        // Stores an address through the backend so the chooser has a row to pick.
        send(me, "customer/address/add", "{\"receiveName\":\"李四\",\"mobile\":\"13700170998\",\"province\":\"广东\","
                + "\"city\":\"深圳\",\"county\":\"南山区\",\"detail\":\"科技园1号\"}");
        NotesToCoinsActivity notes = openNotes();
        // Waits for at least three products on the notes screen.
        RecyclerView products = rows(notes.mRecyclerProduct, 3);
        assertEquals("标签:家居", ((TextView) products.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_product_sign)).getText().toString());
        click(products.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_exchange_product));
        ProductOrderActivity order = follow(notes, ProductOrderActivity.class).get();
        click(order.mBtnEnsureExchange);
        // Exchanging with no address chosen is refused before any request.
        assertTrue(ShadowToast.showedToast("请先选择收货地址!"));
        click(order.mIvAddAddress);
        // The add-address tap starts AddressActivity for a result; the test builds that screen
        // from the same Intent.
        Intent ask = AppRun.started(order);
        AddressActivity choose = Robolectric.buildActivity(AddressActivity.class, ask).setup().get();
        // Clicking the saved address sets the chooser's result.
        click(rows(choose.getWindow().getDecorView(), 1).findViewHolderForAdapterPosition(0).itemView);
        // Robolectric does not return results between separately built activities, so the
        // chooser's result is handed to the order screen by hand.
        shadowOf(order).receiveResult(ask, shadowOf(choose).getResultCode(), shadowOf(choose).getResultIntent());
        assertEquals("收件人: 李四", order.mTvPersonName.getText().toString());
        click(order.mBtnEnsureExchange);
        AppRun.waitFor(() -> ShadowDialog.getLatestDialog() != null
                && withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "兑换成功，请耐心等待发货") != null);
        // 4000 − 3000 = 1000 notes left.
        assertEquals(1000, me.notes);

        notes = openNotes();
        click(notes, R.id.tv_right);
        NoteExchangeHistoryActivity history = follow(notes, NoteExchangeHistoryActivity.class).get();
        // The product history is the pager's second page.
        history.mTrendViewpager.setCurrentItem(1);
        AppRun.waitFor(() -> withText(history.getWindow().getDecorView(), "定制抱枕") != null);
    }

    // ---- 45, 46: promote a post, then its history and swapping the post ----

    private ChooseAdLocationActivity ad;

    private ChooseAdLocationActivity openAd() {
        openMine();
        // The box entry with item type 21 leads to ChooseAdLocationActivity.
        tapBox(21);
        ad = follow(main, ChooseAdLocationActivity.class).get();
        // Waits until the post placements have been loaded into three options.
        AppRun.waitFor(() -> ad.mDynamicFlowLayout.getChildCount() == 3);
        return ad;
    }

    @Test
    public void postPromotionIsRefusedWithoutCoinsThenBoughtAndListedInTheHistory() throws Exception {
        // One post of this account is saved through the backend so the chooser lists it.
        send(me, "dynamic/v8/save", "{\"dynamicType\":1,\"dynamicText\":\"推广我的花\",\"address\":{\"province\":\"广东省\",\"city\":\"深圳\"}}");
        openAd();
        click(ad.mDynamicFlowLayout.getChildAt(0));
        click(ad, R.id.btn_next);
        ChooseDynamicActivity choose = follow(ad, ChooseDynamicActivity.class).get();
        // Waits for at least one post before ticking the first one's checkbox.
        RecyclerView posts = rows(choose.mChooseRecycler, 1);
        click(posts.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.checkbox));
        click(choose.mBtn);
        ChooseServerActivity server = follow(choose, ChooseServerActivity.class).get();
        click(server.mTvSelect);
        AppRun.waitFor(() -> ShadowDialog.getLatestDialog() instanceof com.melvovia.siyue.widget.dialog.DialogCalendar);
        Dialog calendar = ShadowDialog.getLatestDialog();
        // Picks the first day cell that contains the available-day label.
        click(withText(calendar.getWindow().getDecorView(), "可售"));
        click(calendar.findViewById(R.id.dialog_positive));
        click(server.mBtnNext);
        DynamicPromotionPayActivity pay = follow(server, DynamicPromotionPayActivity.class).get();
        // The promotion costs 50 coins, and the account has none yet.
        assertEquals("50.0心币", pay.mTvProPrice.getText().toString());
        click(pay.mBtnEnsure);
        confirm();
        AppRun.waitFor(() -> payRefusal() != null);
        payRefusal().dismiss();

        // 80 − 50 = 30 coins left after paying.
        AppRun.BACKEND.credit(me.customerId, 80);
        click(pay.mBtnEnsure);
        confirm();
        AppRun.waitFor(() -> ShadowToast.showedToast("支付成功"));
        assertEquals(30, me.heartCoins);

        // The history is opened from the ad screen that openAd built, which stays alive.
        click(ad.mTvRight);
        DynamicPromotionHistoryActivity history = follow(ad, DynamicPromotionHistoryActivity.class).get();
        // The paid promotion is listed as about to run, with its post's text.
        AppRun.waitFor(() -> withText(history.getWindow().getDecorView(), "即将投放") != null
                && withText(history.getWindow().getDecorView(), "推广我的花") != null);
    }

    @Test
    public void promotedPostIsSwappedFromTheHistory() throws Exception {
        send(me, "dynamic/v8/save", "{\"dynamicType\":1,\"dynamicText\":\"第一条\"}");
        // The only post of this account is first in its own list; its id is used to buy a
        // promotion directly.
        int first = send(me, "dynamic/v6/list/own", "{}").getAsJsonObject().getAsJsonArray("dynamics")
                .get(0).getAsJsonObject().get("dynamicId").getAsInt();
        // Exactly the 50-coin price of product 1, for a day two days ahead.
        AppRun.BACKEND.credit(me.customerId, 50);
        send(me, "promote/buy/dynamic", "{\"dynamicId\":" + first + ",\"productId\":1,\"dateList\":[\""
                + java.time.LocalDate.now().plusDays(2) + "\"]}");
        // A second post to swap in.
        send(me, "dynamic/v8/save", "{\"dynamicType\":1,\"dynamicText\":\"换成这条\"}");

        openAd();
        click(ad.mTvRight);
        DynamicPromotionHistoryActivity history = follow(ad, DynamicPromotionHistoryActivity.class).get();
        AppRun.waitFor(() -> withText(history.getWindow().getDecorView(), "第一条") != null);
        java.time.LocalDate day = java.time.LocalDate.now().plusDays(2);
        // The history shows the date as year-month-day without zero padding, since the month and
        // day are plain ints.
        assertTrue(withText(history.getWindow().getDecorView(), day.getYear() + "-" + day.getMonthValue() + "-" + day.getDayOfMonth()) != null);
        RecyclerView rows = rows(history.getWindow().getDecorView(), 1);
        click(rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_change_promote));
        // The change button starts the post chooser for a result, built here from that Intent.
        Intent ask = AppRun.started(history);
        ChooseDynamicActivity choose = Robolectric.buildActivity(ChooseDynamicActivity.class, ask).setup().get();
        // Waits for both posts; the first row is the new post, as the final wait on its text
        // shows.
        RecyclerView posts = rows(choose.mChooseRecycler, 2);
        click(posts.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.checkbox));
        click(choose.mBtn);
        confirm();
        AppRun.waitFor(choose::isFinishing);
        // Hands the chooser's result back to the history screen by hand, as with the address
        // chooser.
        shadowOf(history).receiveResult(ask, shadowOf(choose).getResultCode(), shadowOf(choose).getResultIntent());
        // The swapped-in text shows and the old post's text is gone.
        AppRun.waitFor(() -> withText(history.getWindow().getDecorView(), "换成这条") != null
                && withText(history.getWindow().getDecorView(), "第一条") == null);
    }

    @Test
    public void selfPromotionInMyCityIsBoughtWithCoins() throws Exception {
        // Gives the location client a fixed Shenzhen fix and grants location permissions so the ad
        // screen can offer the same-city option.
        AMapLocationClient.location = new AMapLocation(22.5, 114.1, "中国", "广东省", "深圳市");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        // Exactly the city promotion's price, as the zero balance after paying shows.
        AppRun.BACKEND.credit(me.customerId, 40);
        try {
            openAd();
            AppRun.waitFor(() -> withText(ad.mPersonFlowLayout, "同城推荐(深圳市)") != null);
        } finally {
            // The fixed location is cleared even when the wait fails, so later tests get none.
            AMapLocationClient.location = null;
        }
        // The second option of the person placements is chosen; the pay screen then confirms it is
        // the city one.
        click(ad.mPersonFlowLayout.getChildAt(1));
        click(ad, R.id.btn_next);
        ChooseServerActivity server = follow(ad, ChooseServerActivity.class).get();
        click(server.mTvSelect);
        AppRun.waitFor(() -> ShadowDialog.getLatestDialog() instanceof com.melvovia.siyue.widget.dialog.DialogCalendar);
        Dialog calendar = ShadowDialog.getLatestDialog();
        click(withText(calendar.getWindow().getDecorView(), "可售"));
        click(calendar.findViewById(R.id.dialog_positive));
        click(server.mBtnNext);
        DynamicPromotionPayActivity pay = follow(server, DynamicPromotionPayActivity.class).get();
        assertEquals("同城推荐(深圳市)", pay.mTvProPosition.getText().toString());
        click(pay.mBtnEnsure);
        confirm();
        AppRun.waitFor(() -> ShadowToast.showedToast("支付成功"));
        assertEquals(0, me.heartCoins);
        // The backend's promotion history of plate type "2" records the city from the location.
        assertEquals("深圳市", send(me, "promote/history", "{\"promotePlateType\":\"2\"}").getAsJsonObject()
                .getAsJsonArray("dataList").get(0).getAsJsonObject().get("promoteCity").getAsString());
    }

    // ---- 45 (trend 21): a post promoted for the day is marked in the trend feed ----

    /** The promote icon of the trend feed's row that shows text, once shown, or null. */
    private View promoteIcon(String text) {
        // Searches every fragment of the main screen and its child fragments for the trend feed.
        for (androidx.fragment.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            // Only added fragments are asked for their child manager, since an unattached fragment
            // throws on that call.
            for (androidx.fragment.app.Fragment child : f.isAdded() ? f.getChildFragmentManager().getFragments()
                    : new java.util.ArrayList<androidx.fragment.app.Fragment>()) {
                View icon = child instanceof TrendIndexFragment ? promoteIcon(((TrendIndexFragment) child).mRecyclerTrend, text) : null;
                if (icon != null) {
                    return icon;
                }
            }
        }
        return null;
    }

    /** The promote icon of the row of list that shows text, once shown, or null. */
    private static View promoteIcon(RecyclerView list, String text) {
        // The bounds are read on each pass, so a list that is null or has no adapter yields null
        // at once.
        for (int i = 0; list != null && list.getAdapter() != null && i < list.getAdapter().getItemCount(); i++) {
            // Scrolling to each row and laying out makes its holder exist even when it is off
            // screen.
            list.scrollToPosition(i);
            layout(list);
            RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(i);
            View icon = row == null ? null : row.itemView.findViewById(R.id.iv_dynamic_promote);
            // The icon must be visible and in the row that contains the text, so another row's
            // icon does not count.
            if (icon != null && icon.getVisibility() == View.VISIBLE && withText(row.itemView, text) != null) {
                return icon;
            }
        }
        return null;
    }

    /** The system binds PlayerService (the trend lists' player) as on a device: the service's own binder. */
    private static void bindPlayer() {
        // Registers the service's own binder with the shadow application, so the app's bindService
        // for this Intent connects to a real PlayerService set up by Robolectric.
        Intent player = new Intent(RuntimeEnvironment.getApplication(), com.melvovia.siyue.service.PlayerService.class);
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(player,
                player.getComponent(), Robolectric.setupService(com.melvovia.siyue.service.PlayerService.class).onBind(player));
    }

    @Test
    public void postPromotedForTheDayIsMarkedInTheFeedAndItsIconOpensTheAdScreen() throws Exception {
        // A fresh account whose only post is the one promoted.
        signIn(13700171000L);
        send(me, "dynamic/v8/save", "{\"dynamicType\":1,\"dynamicText\":\"明天推广的动态\"}");
        int post = send(me, "dynamic/v6/list/own", "{}").getAsJsonObject().getAsJsonArray("dynamics")
                .get(0).getAsJsonObject().get("dynamicId").getAsInt();
        AppRun.BACKEND.credit(me.customerId, 50);
        // The 50 coins pay product 1 for the next day, leaving 0.
        send(me, "promote/buy/dynamic", "{\"dynamicId\":" + post + ",\"productId\":1,\"dateList\":[\""
                + java.time.LocalDate.now().plusDays(1) + "\"]}");
        assertEquals(0, me.heartCoins);
        View[] icon = new View[1];
        bindPlayer();
        // The backend's day moves forward by one, so tomorrow's promotion is running now; it is
        // reset in finally so later tests see the normal day.
        AppRun.BACKEND.store.daysAhead = 1; // the next day comes: the promotion runs
        try {
            main = Robolectric.buildActivity(MainActivity.class).setup().get();
            click(main.mTvTabTrend);
            // The icon is kept for a click once the feed shows the post with its mark.
            AppRun.waitFor(() -> (icon[0] = promoteIcon("明天推广的动态")) != null);
        } finally {
            AppRun.BACKEND.store.daysAhead = 0;
        }
        click(icon[0]);
        // The promote icon leads to the ad location screen.
        follow(main, ChooseAdLocationActivity.class);
    }

    @Test
    public void voicePostPromotedOnTheVoiceListAndOnItsTopicIsMarkedOnBoth() throws Exception {
        signIn(13700172000L);
        // A voice post in topic 3, with a voice link and length.
        send(me, "dynamic/v8/save", "{\"dynamicType\":2,\"topicId\":3,\"dynamicText\":\"推广我的歌\","
                + "\"voiceUrl\":\"http://127.0.0.1/b.mp3\",\"voiceTime\":35}");
        int post = send(me, "dynamic/v6/list/own", "{}").getAsJsonObject().getAsJsonArray("dynamics")
                .get(0).getAsJsonObject().get("dynamicId").getAsInt();
        AppRun.BACKEND.credit(me.customerId, 60);
        // Buys products 2 and 3 for the next day; together they take all 60 coins.
        for (int product : new int[]{2, 3}) { // 思月语音推荐, 话题推荐
            send(me, "promote/buy/dynamic", "{\"dynamicId\":" + post + ",\"productId\":" + product + ",\"dateList\":[\""
                    + java.time.LocalDate.now().plusDays(1) + "\"]}");
        }
        assertEquals(0, me.heartCoins);
        android.app.Application app = RuntimeEnvironment.getApplication();
        bindPlayer();
        AppRun.BACKEND.store.daysAhead = 1; // the next day comes: the promotions run
        try {
            AudioDynamicActivity voice = Robolectric.buildActivity(AudioDynamicActivity.class,
                    new Intent(app, AudioDynamicActivity.class)).setup().get();
            // The voice list marks the promoted post.
            AppRun.waitFor(() -> promoteIcon(voice.mAudioRecycler, "推广我的歌") != null);
            TopicDetailActivity topic = Robolectric.buildActivity(TopicDetailActivity.class,
                    new Intent(app, TopicDetailActivity.class).putExtra("topicID", 3)).setup().get();
            AppRun.waitFor(() -> promoteIcon(topic.mTopicDetailRecycler, "推广我的歌") != null);
        } finally {
            AppRun.BACKEND.store.daysAhead = 0;
        }
    }

    @Test
    public void theRechargePageShowsTheDialogItsScriptAsksFor() throws Exception {
        com.melvovia.siyue.ui.order.activity.RechargeH5Activity page =
                Robolectric.buildActivity(com.melvovia.siyue.ui.order.activity.RechargeH5Activity.class).setup().get();
        // Waits until the page's container holds the web view.
        AppRun.waitFor(() -> page.mLlLayout.getChildCount() > 0);
        android.webkit.WebView web = (android.webkit.WebView) ((ViewGroup) page.mLlLayout.getChildAt(0)).getChildAt(0);
        // Gets the object the page script sees under the name android.
        com.melvovia.siyue.ui.order.activity.RechargeH5Activity.JsBridge bridge =
                (com.melvovia.siyue.ui.order.activity.RechargeH5Activity.JsBridge) shadowOf(web).getJavascriptInterface("android");
        // Page script calls in on a thread of the web view's, not on the main thread.
        Thread script = new Thread(() -> bridge.callAndroidShowDialog("提示", "支付处理中", "好的"));
        // join makes sure the call has returned before the wait for the dialog starts.
        script.start();
        script.join();
        AppRun.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
    }
}
