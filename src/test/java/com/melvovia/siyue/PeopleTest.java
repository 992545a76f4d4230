/*
 * Robolectric tests that drive the app's people screens against the in-process backend reached
 * through AppRun.BACKEND, whose Store holds the people, follows, blacklists, remarks, visits and
 * gift trades that the tests seed and then check. Each test first calls login() to make and sign
 * in a fresh account, then calls person() to add the people it needs. It builds activities with
 * Robolectric, presses their views and waits with AppRun.waitFor until the screen or the store
 * shows the result. The helpers find tab fragments in fragment managers and lay out RecyclerViews
 * at fixed sizes so that view holders exist. They also read adapter data as nicknames. The static
 * phone counter and the static MsApplication user and profile are shared from test to test; the
 * rule and the @Before and @After methods keep the click debouncer and main looper in step between
 * tests.
 */
package com.melvovia.siyue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import org.junit.Rule;
import org.junit.rules.TestRule;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import backend.Store;

import com.melvovia.siyue.ui.reward.activity.RewardhallActivity;
import com.melvovia.siyue.ui.trend.activity.AudioDynamicActivity;
import com.melvovia.siyue.ui.main.activity.HkWallActivity;
import com.melvovia.siyue.app.MsApplication;
import com.melvovia.siyue.module.bean.HomeListBean;
import com.melvovia.siyue.module.db.UserBean;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.melvovia.siyue.ui.main.activity.ComplainForMainActivity;
import com.melvovia.siyue.module.bean.CustomerGiftBean;
import com.melvovia.siyue.ui.main.activity.CustomerInfoActivity;
import com.melvovia.siyue.ui.main.activity.GiftOrSendReceiveActivity;
import com.melvovia.siyue.ui.mine.activity.WhoVisitedMeActivity;
import com.melvovia.siyue.ui.main.activity.MainActivity;
import com.melvovia.siyue.ui.main.activity.MainListActivity;
import com.melvovia.siyue.ui.main.activity.SearchPrintActivity;
import com.melvovia.siyue.ui.main.activity.SearchResultActivity;
import com.melvovia.siyue.ui.main.bean.SearchFriendBean;
import com.melvovia.siyue.ui.main.fragment.ActiveFragment;
import com.melvovia.siyue.ui.main.fragment.CustomerInfoFragment;
import com.melvovia.siyue.ui.main.fragment.FollowFragment;
import com.melvovia.siyue.ui.main.fragment.MainFragment;
import com.melvovia.siyue.ui.main.fragment.NewFragment;
import com.melvovia.siyue.ui.main.fragment.RecFragment;
import com.melvovia.siyue.ui.mine.activity.MarkNameActivity;
import com.melvovia.siyue.widget.dialog.ShareDialog;
import com.melvovia.siyue.module.bean.HomeRecBannerBean;
import com.melvovia.siyue.module.bean.SameCityBean;
import com.melvovia.siyue.ui.main.activity.CustomerListActivity;
import com.melvovia.siyue.ui.main.activity.RecRandomActivity;
import com.melvovia.siyue.ui.main.adapter.HomeRecBannerAdapter;
import com.melvovia.siyue.ui.main.fragment.MainSameCityFragment;
import com.melvovia.siyue.ui.msg.activity.NIMConversationActivity;
import com.melvovia.siyue.ui.trend.fragment.TrendFragment;

@RunWith(RobolectricTestRunner.class)
public class PeopleTest {
    /**
     * Rule built by AppRun.settle() and applied around every test of this class.
     */
    @Rule
    public final TestRule settle = AppRun.settle();

    /**
     * Only ever incremented, by person(), so each account made in the run gets its own phone
     * number; %03d pads it, so 7 gives 13700180007, and from 1000 on the number grows a digit.
     */
    private static int next = 0;

    /** Lets the click debouncer's re-enable, posted by the last click, run before the next test. */
    @After
    public void idle() {
        // Runs the tasks queued on the main looper now, so nothing posted by this test is left
        // pending when the next one starts.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    /** A click whose re-enable was lost with an earlier test's looper would swallow this test's clicks. */
    @Before
    public void enableClicks() throws Exception {
        AppRun.reopenTaps();
    }

    /** A person made for the run, online: female, 26, in the given city. */
    private static Store.Person person(String nickName, String city) {
        // The token returned by this login is dropped; login() below logs its own account in again
        // to keep one.
        Store.Person p = AppRun.BACKEND.store.register(String.format("13700180%03d", next++), "pw");
        AppRun.BACKEND.store.login(p);
        // The Store object is changed directly, so the app sees these values on its next request,
        // and callers may still override them, as login() does with sex and several tests do with
        // city or certification.
        p.nickName = nickName;
        p.sex = 2;
        p.birthday = "2000-01-01";
        p.city = city;
        p.improved = true;
        return p;
    }

    /** Logs a new account in, as the returning user whose session MainActivity finds. */
    private static Store.Person login() {
        AppRun.pointAtBackend(true);
        // The nickname reads next before person() increments it, so with next at 5 the account is
        // named 我5 and gets the phone number ending 005.
        Store.Person me = person("我" + next, "杭州");
        // Overrides the 2 that person() sets, so the logged-in account differs in sex from the
        // people the tests seed by default.
        me.sex = 1;
        UserBean user = new UserBean();
        user.customerId = me.customerId;
        // A second login of the same person, made to obtain a token for the UserBean that the app
        // reads as its session.
        user.token = AppRun.BACKEND.store.login(me);
        MsApplication.setCurrentUser(user);
        // A fresh process: no profile is known until the app loads it (a test before may have left one).
        MsApplication.customerInfo = new com.melvovia.siyue.module.bean.CustomerInfoBean();
        return me;
    }

    /** The trend tab of a new main screen, with its row of entries loaded. */
    private static TrendFragment trend() {
        // On a device the system creates PlayerService and hands its binder to the tab's bindService;
        // Robolectric hands a null binder unless told the service's own.
        android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
        Intent player = new Intent(app, com.melvovia.siyue.service.PlayerService.class);
        Shadows.shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(player, player.getComponent(),
                Robolectric.setupService(com.melvovia.siyue.service.PlayerService.class).onBind(player));
        // setup() takes the activity through create, start, resume and visible, so its fragments
        // are attached before the tab is tapped.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.mTvTabTrend.performClick();
        // A one-element array because the lambda below can only capture effectively final locals;
        // the loop keeps the last TrendFragment it sees.
        TrendFragment[] trend = new TrendFragment[1];
        AppRun.waitFor(() -> {
            for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                trend[0] = f instanceof TrendFragment ? (TrendFragment) f : trend[0];
            }
            // The wait ends only once the fragment, its RecyclerView and the HomeRecBannerAdapter
            // all exist, which is the point at which entries can be looked up by title.
            return trend[0] != null && trend[0].mRecyclerView != null && trend[0].mRecyclerView.getAdapter() instanceof HomeRecBannerAdapter;
        });
        return trend[0];
    }

    /** Taps the trend tab's entry of this title; returns the intent it started. */
    private static Intent entry(TrendFragment trend, String title) {
        RecyclerView row = trend.mRecyclerView;
        // Measuring and laying out at 1080 by 400 makes the RecyclerView bind its rows; without a
        // layout pass findViewHolderForAdapterPosition returns null.
        row.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        row.layout(0, 0, 1080, 400);
        List<?> entries = ((BaseQuickAdapter<?, ?>) row.getAdapter()).getData();
        // Every entry whose title matches is pressed, not only the first one; if none matches,
        // nothing is pressed and the returned intent is whatever AppRun.started reports for that
        // activity.
        for (int i = 0; i < entries.size(); i++) {
            if (title.equals(((HomeRecBannerBean.HomeRecBannerListBean) entries.get(i)).title)) {
                row.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.iv_res).performClick();
            }
        }
        return AppRun.started(trend.getActivity());
    }

    private static MainFragment home() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Waits until the main screen has added at least one fragment, then treats the first as
        // the home fragment; any other first fragment fails the cast.
        AppRun.waitFor(() -> !main.getSupportFragmentManager().getFragments().isEmpty());
        return (MainFragment) main.getSupportFragmentManager().getFragments().get(0);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Fragment> T tab(MainFragment home, Class<T> type) {
        // The home fragment is expected to hold four tab fragments; waiting for all four means
        // every tab type can be found. Across the tests, the pager's positions 0, 2 and 3 are the
        // recommend, new and follow tabs.
        AppRun.waitFor(() -> home.getChildFragmentManager().getFragments().size() == 4);
        for (Fragment f : home.getChildFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return (T) f;
            }
        }
        // Reached only when none of the four tabs is of the requested type; the error carries the
        // class asked for.
        throw new AssertionError(type);
    }

    /**
     * Returns the nickname of each adapter item in adapter order, or an empty list while no
     * adapter is set. Items that are not people, such as the banner row in the recommend list,
     * come out as null, which is why callers filter or test for null. Every item is cast to
     * HomeDataDtosBean, so this also serves lists such as the blacklist.
     */
    private static List<String> names(RecyclerView list) {
        List<String> names = new ArrayList<>();
        if (list.getAdapter() != null) {
            for (Object o : ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData()) {
                names.add(((HomeListBean.HomeDataDtosBean) o).nickName);
            }
        }
        return names;
    }

    /** The card of the person named, laid out so that it can be pressed. */
    private static View card(RecyclerView list, String name) {
        // A 90000-pixel height lets every row of the list be laid out and bound at once, so a card
        // far down the list still has a view holder.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(90000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 90000);
        int header = ((BaseQuickAdapter<?, ?>) list.getAdapter()).getHeaderLayoutCount();
        // The adapter position is the name's index plus the header rows, so a name at index 2
        // behind one header is at position 3. The name must be in the list; otherwise indexOf
        // gives -1 and the wrong holder or none is returned.
        return list.findViewHolderForAdapterPosition(names(list).indexOf(name) + header).itemView;
    }

    /** Opens the profile of the person named from a card of the active list. */
    private static CustomerInfoActivity profile(String name) {
        ActiveFragment active = tab(home(), ActiveFragment.class);
        AppRun.waitFor(() -> names(active.mRcView).contains(name));
        card(active.mRcView, name).performClick();
        // The card's click is expected to start the profile screen; the intent it started is
        // checked and then used to build that screen.
        Intent intent = AppRun.started(active.getActivity());
        assertEquals(CustomerInfoActivity.class.getName(), intent.getComponent().getClassName());
        CustomerInfoActivity info = Robolectric.buildActivity(CustomerInfoActivity.class, intent).setup().get();
        // The profile loads asynchronously, so the helper returns only after the nickname from the
        // backend is on screen.
        AppRun.waitFor(() -> info.mTvNickName.getText().toString().equals(name));
        return info;
    }

    /** Picks the item at position in the list dialog shown last. */
    private static void pick(int position) {
        // The list dialog's items live in its dialog_radio_rv; menu positions used by the tests
        // are 0 for report, 1 for block or unblock, 2 for remark and 3 for share.
        pick(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_radio_rv), position);
    }

    private static void pick(RecyclerView items, int position) {
        // Lays the list out at 5000 pixels high so that the row at the requested position is bound
        // before it is clicked.
        items.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        items.layout(0, 0, 1080, 5000);
        items.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    @Test
    public void recommendListPagesAndRefreshes() {
        login();
        // 19 people are seeded, more than the first page holds, since the first load must settle
        // at 18 names for load-more to have one left to add.
        for (int i = 0; i < 19; i++) {
            person("推荐" + i, "上海");
        }
        MainFragment home = home();
        RecFragment rec = tab(home, RecFragment.class);
        home.mViewPagerContainer.setCurrentItem(0);
        RecyclerView list = rec.mRcView;
        // Null names belong to rows that are not people, so only real cards are counted.
        AppRun.waitFor(() -> names(list).stream().filter(n -> n != null).count() == 18);
        rec.onLoadMoreRequested();
        AppRun.waitFor(() -> names(list).stream().filter(n -> n != null).count() > 18);
        Store.Person late = person("刚来的", "上海");
        // Every stored person, the logged-in account included, follows the late arrival; after a
        // refresh she is expected at the head of the list.
        AppRun.BACKEND.store.people.values().forEach(p -> p.follows.add(late.customerId));
        rec.onRefresh();
        AppRun.waitFor(() -> names(list).contains("刚来的"));
        assertEquals("刚来的", names(list).get(0));
    }

    @Test
    public void activeListShowsPeopleOfTheBackend() {
        login();
        person("活跃的人", "杭州");
        ActiveFragment active = tab(home(), ActiveFragment.class);
        AppRun.waitFor(() -> names(active.mRcView).contains("活跃的人"));
    }

    @Test
    public void newListShowsTheNewestFirst() {
        login();
        // Registered after the logged-in account, so she is the newest person in the store and
        // must come first.
        person("新来的", "杭州");
        MainFragment home = home();
        NewFragment fresh = tab(home, NewFragment.class);
        home.mViewPagerContainer.setCurrentItem(2);
        AppRun.waitFor(() -> !names(fresh.mRcView).isEmpty());
        assertEquals("新来的", names(fresh.mRcView).get(0));
    }


    @Test
    public void filterForMenShowsMen() {
        login();
        Store.Person man = person("筛出的男士", "杭州");
        // Set after person() has made her female; the active list first loads without this man,
        // and the filter below must bring him in.
        man.sex = 1;
        MainFragment home = home();
        ActiveFragment active = tab(home, ActiveFragment.class);
        AppRun.waitFor(() -> !names(active.mRcView).isEmpty());
        assertFalse(names(active.mRcView).contains("筛出的男士"));
        // The filter's male option and its confirm button together make the active tab reload with
        // only men.
        home.getView().findViewById(R.id.iv_title_filter).performClick();
        Dialog filter = ShadowDialog.getLatestDialog();
        filter.findViewById(R.id.tv_sex_male).performClick();
        filter.findViewById(R.id.btn_ensure).performClick();
        AppRun.waitFor(() -> names(active.mRcView).contains("筛出的男士"));
        assertFalse(names(active.mRcView).contains("活跃的人"));
    }

    @Test
    public void followAndUnfollowFromAHomeCard() {
        Store.Person me = login();
        Store.Person she = person("卡片上的人", "杭州");
        person("没关注的", "杭州");
        MainFragment home = home();
        ActiveFragment active = tab(home, ActiveFragment.class);
        AppRun.waitFor(() -> names(active.mRcView).contains("卡片上的人"));
        // The long click is made before the like button is pressed, since the card's action
        // buttons are used only after it.
        card(active.mRcView, "卡片上的人").performLongClick();
        card(active.mRcView, "卡片上的人").findViewById(R.id.tv_like).performClick();
        // The card is fetched again on each try, because the list rebinds after the follow and an
        // older view may no longer be shown. The label is checked only when the long click is
        // handled, and 取消关注 shows that the follow has been made.
        AppRun.waitFor(() -> card(active.mRcView, "卡片上的人").performLongClick() && "取消关注".equals(
                ((TextView) card(active.mRcView, "卡片上的人").findViewById(R.id.tv_like)).getText().toString()));
        assertTrue(me.follows.contains(she.customerId));
        // The follow tab lists her, and her profile opened from it shows her followed.
        FollowFragment follow = tab(home, FollowFragment.class);
        // Position 3 of the pager is the follow tab; selecting it makes the tab load the people
        // the account follows.
        home.mViewPagerContainer.setCurrentItem(3);
        AppRun.waitFor(() -> names(follow.mRcView).contains("卡片上的人"));
        assertFalse(names(follow.mRcView).contains("没关注的"));
        card(follow.mRcView, "卡片上的人").performClick();
        CustomerInfoActivity info = Robolectric.buildActivity(CustomerInfoActivity.class, AppRun.started(follow.getActivity())).setup().get();
        AppRun.waitFor(() -> info.mTvFllow.getText().toString().equals(info.getString(R.string.tx_has_focus)));
        // Pressing the same button again on the active card unfollows, which the store must
        // reflect.
        card(active.mRcView, "卡片上的人").findViewById(R.id.tv_like).performClick();
        AppRun.waitFor(() -> !me.follows.contains(she.customerId));
    }

    @Test
    public void notLikingACardBlocksAndRemovesIt() {
        Store.Person me = login();
        Store.Person she = person("不喜欢的人", "杭州");
        ActiveFragment active = tab(home(), ActiveFragment.class);
        AppRun.waitFor(() -> names(active.mRcView).contains("不喜欢的人"));
        card(active.mRcView, "不喜欢的人").performLongClick();
        // The unlike button both blacklists the person in the store and drops the card from the
        // list.
        card(active.mRcView, "不喜欢的人").findViewById(R.id.tv_unlike).performClick();
        AppRun.waitFor(() -> !names(active.mRcView).contains("不喜欢的人"));
        assertTrue(me.blacklist.contains(she.customerId));
    }

    @Test
    public void aProfileShowsThePersonAndRecordsTheVisit() {
        Store.Person me = login();
        Store.Person she = person("主页的人", "杭州");
        she.signature = "爱看书";
        CustomerInfoActivity info = profile("主页的人");
        assertEquals("主页的人", info.mTvNickName.getText().toString());
        assertEquals("爱看书", info.mTvSignature.getText().toString());
        // Opening the profile records the logged-in account as the first entry of her visitors.
        assertEquals(me.customerId, she.visitors.get(0));
    }

    @Test
    public void followAndUnfollowFromTheProfile() {
        Store.Person me = login();
        Store.Person she = person("想关注的人", "杭州");
        CustomerInfoActivity info = profile("想关注的人");
        // The relation button toggles: the first press follows and shows tx_has_focus, the second
        // unfollows and shows tx_focus again.
        info.mLlRelationContainer.performClick();
        AppRun.waitFor(() -> info.mTvFllow.getText().toString().equals(info.getString(R.string.tx_has_focus)));
        assertTrue(me.follows.contains(she.customerId));
        info.mLlRelationContainer.performClick();
        AppRun.waitFor(() -> info.mTvFllow.getText().toString().equals(info.getString(R.string.tx_focus)));
        assertFalse(me.follows.contains(she.customerId));
    }

    @Test
    public void blockFromTheProfileClosesItAndUnblockFromTheBlacklist() {
        Store.Person me = login();
        Store.Person she = person("要拉黑的人", "杭州");
        CustomerInfoActivity info = profile("要拉黑的人");
        info.findViewById(R.id.iv_right_more).performClick();
        // Item 1 of the profile's menu blocks the person and closes the profile.
        pick(1);
        AppRun.waitFor(info::isFinishing);
        assertTrue(me.blacklist.contains(she.customerId));
        // Settings' blacklist opens her profile, which tells she is blocked; back on that notice, then 取消拉黑.
        com.melvovia.siyue.ui.setting.activity.BlacklistActivity blacklist = Robolectric.buildActivity(
                com.melvovia.siyue.ui.setting.activity.BlacklistActivity.class).setup().get();
        RecyclerView rows = blacklist.mBlacklistRecycler;
        AppRun.waitFor(() -> names(rows).contains("要拉黑的人"));
        // Blacklist rows sit behind the adapter's header rows, so the header count is added to her
        // index before the row is tapped.
        pick(rows, names(rows).indexOf("要拉黑的人") + ((BaseQuickAdapter<?, ?>) rows.getAdapter()).getHeaderLayoutCount());
        CustomerInfoActivity blocked = Robolectric.buildActivity(CustomerInfoActivity.class, AppRun.started(blacklist)).setup().get();
        AppRun.waitFor(() -> blocked.mLlRelationContainer.getVisibility() == View.GONE && ShadowDialog.getLatestDialog().isShowing());
        // Cancelling the notice dismisses it the way a back press would, leaving the blocked
        // profile open so its menu can be used.
        ShadowDialog.getLatestDialog().cancel();
        blocked.findViewById(R.id.iv_right_more).performClick();
        // On a blocked profile, item 1 of the same menu unblocks, and the store must drop her from
        // the blacklist.
        pick(1);
        AppRun.waitFor(() -> !me.blacklist.contains(she.customerId));
    }

    @Test
    public void aRemarkIsSavedAndShownOnTheProfile() {
        Store.Person me = login();
        Store.Person she = person("备注前的名字", "杭州");
        CustomerInfoActivity info = profile("备注前的名字");
        info.findViewById(R.id.iv_right_more).performClick();
        // Item 2 of the menu opens the remark screen.
        pick(2);
        Intent intent = AppRun.started(info);
        MarkNameActivity mark = Robolectric.buildActivity(MarkNameActivity.class, intent).setup().get();
        mark.mNickNameEdt.setText("老同学");
        mark.findViewById(R.id.tv_right).performClick();
        AppRun.waitFor(mark::isFinishing);
        assertEquals("老同学", me.remarks.get(she.customerId));
        // The two activities were built separately, so the remark screen's result is handed to the
        // profile by hand; the profile then shows the remark in place of the nickname.
        Shadows.shadowOf(info).receiveResult(intent, Activity.RESULT_OK, Shadows.shadowOf(mark).getResultIntent());
        assertEquals("老同学", info.mTvNickName.getText().toString());
    }

    @Test
    public void sharingAProfileCopiesItsLink() {
        login();
        Store.Person she = person("分享的人", "杭州");
        CustomerInfoActivity info = profile("分享的人");
        info.findViewById(R.id.iv_right_more).performClick();
        // Item 3 of the menu opens the share dialog, and item 4 of that dialog copies the
        // profile's link to the clipboard.
        pick(3);
        AppRun.waitFor(() -> ShadowDialog.getLatestDialog() instanceof ShareDialog);
        pick(ShadowDialog.getLatestDialog().findViewById(R.id.share_recycler), 4);
        ClipboardManager clip = (ClipboardManager) info.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied text must begin with the backend's share page for her customerId; anything
        // after that is not checked.
        assertTrue(clip.getText().toString().startsWith(AppRun.BACKEND.url() + "page/share?customerId=" + she.customerId));
    }

    @Test
    public void reportWithAReasonAndAPhotoBlocksThePerson() throws Exception {
        Store.Person me = login();
        Store.Person she = person("被举报的人", "杭州");
        CustomerInfoActivity info = profile("被举报的人");
        info.findViewById(R.id.iv_right_more).performClick();
        pick(0);
        ComplainForMainActivity report = Robolectric.buildActivity(ComplainForMainActivity.class, AppRun.started(info)).setup().get();
        AppRun.waitFor(() -> report.mFlowLayout.getChildCount() > 0);
        // Submitting before a report type is chosen must only show a toast.
        report.mBtnSubmit.performClick();
        assertEquals("请选择举报类型!", ShadowToast.getTextOfLatestToast());
        // Picks the second report type shown in the flow layout.
        report.mFlowLayout.getChildAt(1).performClick();
        pick(report.mRecyclerView, 0);
        // The first cell of the photo grid opens the photo picker when clicked.
        View add = report.mRecyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_album_iv);
        add.performClick();
        // A temporary file starting with the four-byte PNG signature stands as the picked photo.
        File photo = File.createTempFile("report", ".png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        }
        LocalMedia media = new LocalMedia();
        media.setPath(photo.getPath());
        List<LocalMedia> picked = new ArrayList<>();
        picked.add(media);
        // The picker's result is delivered by hand with the intent the report screen started, and
        // the looper is idled so the screen adds the photo before submitting.
        Shadows.shadowOf(report).receiveResult(AppRun.started(report), Activity.RESULT_OK, PictureSelector.putIntentResult(picked));
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        report.mBtnSubmit.performClick();
        // A report that is sent also puts the reported person on the account's blacklist.
        AppRun.waitFor(() -> me.blacklist.contains(she.customerId));
    }

    /** The profile's info tab, selected as a user does. */
    private static CustomerInfoFragment infoTab(CustomerInfoActivity info) {
        // The info tab is pager page 0; the first CustomerInfoFragment among the activity's
        // fragments is returned.
        info.mMessageViewpager.setCurrentItem(0);
        for (Fragment f : info.getSupportFragmentManager().getFragments()) {
            if (f instanceof CustomerInfoFragment) {
                return (CustomerInfoFragment) f;
            }
        }
        throw new AssertionError("no info tab");
    }

    @Test
    public void giftsReceivedAndSentAreListed() {
        Store.Person me = login();
        Store.Person she = person("收礼的人", "杭州");
        // Three gifts from the logged-in account to her: gift 1 twice and gift 2 once.
        for (String gift : new String[]{"1", "1", "2"}) {
            Store.GiftTrade t = new Store.GiftTrade();
            t.fromId = me.customerId;
            t.toId = she.customerId;
            t.giftId = gift;
            AppRun.BACKEND.store.giftTrades.add(t);
        }
        CustomerInfoActivity info = profile("收礼的人");
        infoTab(info).mFlGift.performClick();
        GiftOrSendReceiveActivity gifts = Robolectric.buildActivity(GiftOrSendReceiveActivity.class, AppRun.started(info)).setup().get();
        AppRun.waitFor(() -> gifts.mRcvGiftList.getAdapter() != null && !((BaseQuickAdapter<?, ?>) gifts.mRcvGiftList.getAdapter()).getData().isEmpty());
        CustomerGiftBean first = (CustomerGiftBean) ((BaseQuickAdapter<?, ?>) gifts.mRcvGiftList.getAdapter()).getData().get(0);
        // The received list groups gifts by kind, so the two trades of gift 1 come out as one row
        // named 玫瑰 with the count 2.
        assertEquals("玫瑰", first.giftName);
        assertEquals("2", first.giftCount);
        // What she sent: one gift 2, to me.
        Store.GiftTrade back = new Store.GiftTrade();
        back.fromId = she.customerId;
        back.toId = me.customerId;
        back.giftId = "2";
        AppRun.BACKEND.store.giftTrades.add(back);
        infoTab(info).mFlSendGift.performClick();
        GiftOrSendReceiveActivity sent = Robolectric.buildActivity(GiftOrSendReceiveActivity.class, AppRun.started(info)).setup().get();
        AppRun.waitFor(() -> sent.mRcvGiftList.getAdapter() != null && !((BaseQuickAdapter<?, ?>) sent.mRcvGiftList.getAdapter()).getData().isEmpty());
        // Only her one trade of gift 2 to the account counts, giving a single row with the count
        // 1.
        assertEquals(1, ((BaseQuickAdapter<?, ?>) sent.mRcvGiftList.getAdapter()).getData().size());
        assertEquals("1", ((CustomerGiftBean) ((BaseQuickAdapter<?, ?>) sent.mRcvGiftList.getAdapter()).getData().get(0)).giftCount);
    }

    @Test
    public void theProfileOpensWhoVisitedIt() {
        Store.Person me = login();
        person("被来访的人", "杭州");
        CustomerInfoActivity info = profile("被来访的人");
        CustomerInfoFragment tab = infoTab(info);
        // The profile visit made by profile() is what fills this list; its wait shows the visit
        // has been recorded.
        AppRun.waitFor(() -> tab.mRvVisited.getAdapter() != null && tab.mRvVisited.getAdapter().getItemCount() > 0);
        tab.mFlVisited.performClick();
        WhoVisitedMeActivity visitors = Robolectric.buildActivity(WhoVisitedMeActivity.class, AppRun.started(info)).setup().get();
        RecyclerView list = visitors.mReceiveGiftRecycler;
        AppRun.waitFor(() -> list.getAdapter() != null && !((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().isEmpty());
        Object first = ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().get(0);
        // The newest visitor is the logged-in account.
        assertEquals(me.nickName, ((com.melvovia.siyue.module.bean.VisitedBean.DataBean) first).nickName);
    }

    @Test
    public void searchByKeywordFromTheListHeader() {
        login();
        Store.Person she = person("会搜到的人", "杭州");
        person("别的人", "杭州");
        ActiveFragment active = tab(home(), ActiveFragment.class);
        AppRun.waitFor(() -> names(active.mRcView).contains("会搜到的人"));
        // Called only for its layout pass, so that the header at position 0, which holds the
        // search box, has a view holder.
        card(active.mRcView, "会搜到的人");
        active.mRcView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.layout_search).performClick();
        SearchPrintActivity print = Robolectric.buildActivity(SearchPrintActivity.class, AppRun.started(active.getActivity())).setup().get();
        // The search box is given focus, as when a user taps it, before the keyboard's search key
        // is sent.
        Shadows.shadowOf(print).setCurrentFocus(print.mEdtSearch);
        // An empty keyword: the keyboard's search key does nothing.
        print.mEdtSearch.setText("  ");
        print.mEdtSearch.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        // A keyword of blanks starts nothing, so no intent is recorded for the search screen.
        assertEquals(null, AppRun.started(print));

        print.mEdtSearch.setText("会搜到");

        print.findViewById(R.id.ll_search_tip).performClick();
        SearchResultActivity result = Robolectric.buildActivity(SearchResultActivity.class, AppRun.started(print)).setup().get();
        RecyclerView list = result.mSearchListRecycler;
        AppRun.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        List<?> found = ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData();
        // Only 会搜到的人 contains the keyword; 别的人 must not be found.
        assertEquals(1, found.size());
        // The search bean holds the id as an int while the store holds a string, hence the parse.
        assertEquals(Integer.parseInt(she.customerId), ((SearchFriendBean.DataEntity) found.get(0)).customerId);
        // Next time the search screen opens, the keyword is in its history and searches again.
        active.mRcView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.layout_search).performClick();
        SearchPrintActivity again = Robolectric.buildActivity(SearchPrintActivity.class, AppRun.started(active.getActivity())).setup().get();
        // Row 0 of the history is the keyword just searched; tapping it starts the search again
        // with that keyword.
        pick(again.mRcvList, 0);
        assertEquals("会搜到", AppRun.started(again).getStringExtra("keywords"));
    }

    @Test
    public void theRecommendBannerOpensTheListOfNewAnchors() {
        login();
        for (int i = 0; i < 5; i++) {
            person("横幅前" + i, "上海");
        }
        Store.Person anchor = person("新主播", "上海");
        // The value 1 in certification is what this test needs for the person to be listed as a
        // new anchor.
        anchor.certification = "1";
        MainFragment home = home();
        RecFragment rec = tab(home, RecFragment.class);
        home.mViewPagerContainer.setCurrentItem(0);
        // The list has loaded once it holds more than four items and the fifth is not a person,
        // that is, the banner row.
        AppRun.waitFor(() -> names(rec.mRcView).size() > 4 && names(rec.mRcView).get(4) == null);
        // Called only to lay the list out so that the banner row is bound.
        card(rec.mRcView, "横幅前0");
        // Adapter position 5 is where the test expects the banner row's view, which must hold the
        // trend_item_banner view.
        View banner = rec.mRcView.findViewHolderForAdapterPosition(5).itemView.findViewById(R.id.trend_item_banner);
        banner.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        banner.layout(0, 0, 1080, 400);
        View page = banner;
        // Descends through first children until a view with a click listener is found; that view
        // is the banner's current page.
        while (page instanceof android.view.ViewGroup && !page.hasOnClickListeners()) {
            page = ((android.view.ViewGroup) page).getChildAt(0);
        }
        // The banner shows its image, which the backend serves.
        android.widget.ImageView image = (android.widget.ImageView) page;
        AppRun.waitFor(() -> {
            // The pre-draw pass is sent on every try, since an image loader waiting for the view's
            // size would otherwise not start.
            banner.getViewTreeObserver().dispatchOnPreDraw();
            return image.getDrawable() != null;
        });
        page.performClick();
        Intent intent = AppRun.started(rec.getActivity());
        assertEquals(MainListActivity.class.getName(), intent.getComponent().getClassName());
        MainListActivity list = Robolectric.buildActivity(MainListActivity.class, intent).setup().get();
        AppRun.waitFor(() -> !names(list.mMainListRecycler).isEmpty());
        // The banner opens the list of new anchors, whose title and first entry come from the
        // certified person.
        assertEquals("新晋主播", list.mTvTitle.getText().toString());
        assertEquals("新主播", names(list.mMainListRecycler).get(0));
    }

    @Test
    public void theProfileBannerPlaysTheTagVideoAndShowsThePhotos() {
        login();
        Store.Person she = person("有视频的人", "杭州");
        she.photo = AppRun.BACKEND.url() + "oss/1/face.jpg";
        she.album.add(AppRun.BACKEND.url() + "oss/1/album.jpg");
        she.labelName = "唱歌";
        she.labelStatus = 1;
        she.labelApplyVideoUrl = AppRun.BACKEND.url() + "oss/1/tag.mp4";
        CustomerInfoActivity info = profile("有视频的人");
        info.mBanner.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY));
        info.mBanner.layout(0, 0, 1080, 1080);
        // The banner's first child holds the ViewPager of its pages; its children are pressed as
        // pages 0 and 1.
        androidx.viewpager.widget.ViewPager pages = (androidx.viewpager.widget.ViewPager) ((android.view.ViewGroup) info.mBanner.getChildAt(0)).getChildAt(0);
        pages.getChildAt(0).performClick();
        Intent video = AppRun.started(info);
        // Page 0 is the tag video, opened with its URL in the urlVideo extra.
        assertEquals(she.labelApplyVideoUrl, video.getStringExtra("urlVideo"));
        pages.getChildAt(1).performClick();
        Intent photos = AppRun.started(info);
        // Page 1 opens the photo viewer, whose config extra must name both the profile photo and
        // the album photo.
        assertTrue(photos.getStringExtra("config").contains("face.jpg"));
        assertTrue(photos.getStringExtra("config").contains("album.jpg"));
    }

    @Test
    public void aCertifiedUserPinsHerselfToTheTopOfTheActiveList() {
        Store.Person me = login();
        me.certification = "1";
        // The app reads certification from its cached profile, so the cache is replaced and marked
        // certified as well as the store.
        MsApplication.customerInfo = new com.melvovia.siyue.module.bean.CustomerInfoBean();
        MsApplication.customerInfo.certification = "1";
        ActiveFragment active = tab(home(), ActiveFragment.class);
        // The pin button shows only for a certified account.
        AppRun.waitFor(() -> active.mRelTop.getVisibility() == View.VISIBLE);
        active.mRelTop.performClick();
        // After pinning, the account's own card comes first in the active list.
        AppRun.waitFor(() -> !names(active.mRcView).isEmpty() && me.nickName.equals(names(active.mRcView).get(0)));
    }

    @Test
    public void aCityPickedForTheActiveTabFiltersIt() {
        login();
        person("北京的人", "北京");
        person("不在北京的人", "杭州");
        MainFragment home = home();
        ActiveFragment active = tab(home, ActiveFragment.class);
        // The list first holds people from every city, 杭州 included.
        AppRun.waitFor(() -> names(active.mRcView).contains("不在北京的人"));
        // The picker opens on 全国; its wheels turned to 北京 and, below 全省, the city 北京.
        pickRegion(home.mTvCity, "北京", "北京");
        AppRun.waitFor(() -> names(active.mRcView).contains("北京的人") && !names(active.mRcView).contains("不在北京的人"));
        assertEquals("北京", home.mTvCity.getText().toString());
        // 全国 brings the nationwide list back.
        pickRegion(home.mTvCity, "全国");
        AppRun.waitFor(() -> names(active.mRcView).contains("不在北京的人"));
        assertEquals("全国", home.mTvCity.getText().toString());
        // A whole province (全省) lists its people: here one whose profile names 浙江.
        person("浙江的人", "浙江 宁波");
        pickRegion(home.mTvCity, "浙江", "全省");
        // The province filter keeps 浙江的人 and leaves out the 北京 person listed earlier.
        AppRun.waitFor(() -> names(active.mRcView).contains("浙江的人") && !names(active.mRcView).contains("北京的人"));
        assertEquals("浙江", home.mTvCity.getText().toString());
    }

    /** Opens the city picker (opener: the home tab's city, the filter's 选择城市), turns its wheels to these names in order and confirms. */
    private static void pickRegion(View opener, String... names) {
        opener.performClick();
        for (int i = 0; i < names.length; i++) {
            // The picker's wheels are the children, in order, of the first child of the dialog's
            // custom view, so names[i] is set on wheel i.
            android.widget.NumberPicker wheel = (android.widget.NumberPicker) ((android.view.ViewGroup) ((android.view.ViewGroup)
                    ShadowDialog.getLatestDialog().findViewById(android.R.id.custom)).getChildAt(0)).getChildAt(i);
            // If a name is not among the wheel's values, indexOf gives -1.
            int at = java.util.Arrays.asList(wheel.getDisplayedValues()).indexOf(names[i]);
            wheel.setValue(at);
            // NumberPicker.setValue does not call the change listener, so it is called by hand;
            // the old value given is always 0.
            Shadows.shadowOf(wheel).getOnValueChangeListener().onValueChange(wheel, 0, at);
        }
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work the confirm button posts, so the city is applied before the helper
        // returns.
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void puttingSomeoneOnTheWallFromACardCostsHeartCoins() throws Exception {
        Store.Person me = login();
        Store.Person she = person("上墙的人", "杭州");
        ActiveFragment active = tab(home(), ActiveFragment.class);
        AppRun.waitFor(() -> names(active.mRcView).contains("上墙的人"));
        card(active.mRcView, "上墙的人").performLongClick();
        // The long click comes first, since the card's wall button is used only after it, as with
        // the like button.
        card(active.mRcView, "上墙的人").findViewById(R.id.iv_let_it_wall).performClick();
        AppRun.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positive) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positive).performClick();
        // A new account holds no heart coins, so the first attempt must end in the alert saying
        // the balance is too low.
        AppRun.waitFor(() -> "心币余额不足，请先充值".equals(String.valueOf(
                Shadows.shadowOf(org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
        // 30 coins are credited; the check below that 0 remain shows that the wall charge takes
        // all 30.
        AppRun.BACKEND.credit(me.customerId, 30);
        card(active.mRcView, "上墙的人").performLongClick();
        card(active.mRcView, "上墙的人").findViewById(R.id.iv_let_it_wall).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positive).performClick();
        AppRun.waitFor(() -> "上墙成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, me.heartCoins);
        // Reads the backend's wall list over HTTP with the account's token, so the check does not
        // depend on any screen.
        java.net.HttpURLConnection wall = (java.net.HttpURLConnection) new java.net.URL(AppRun.BACKEND.url() + "wall/index").openConnection();
        wall.setRequestProperty("x-access-token", me.token);
        assertTrue(new String(wall.getInputStream().readAllBytes(), java.nio.charset.StandardCharsets.UTF_8).contains("\"nickName\":\"上墙的人\""));
    }

    @Test
    public void theSameCityPageListsPeopleOfMyCity() {
        Store.Person me = login();
        me.city = "浙江 温州"; // as the profile editor saves it
        person("同城的人", "温州");
        // Also in 温州, but a man; he stays in the list until the filter by 女 below removes him.
        person("同城的他", "温州").sex = 1;
        person("外地的人", "上海");
        TrendFragment trend = trend();
        RecyclerView list = sameCityList(trend);
        AppRun.waitFor(() -> list.getAdapter() != null && ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() > 0);
        List<?> people = ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData();
        // Only the two 温州 people match; the 上海 person is left out.
        assertEquals(2, people.size());
        assertEquals("同城的人", ((SameCityBean.CustomerSameCityVOListBean) people.get(0)).nickName);
        // Tapping the first row opens that person's profile.
        pick(list, 0);
        Intent intent = AppRun.started(trend.getActivity());
        assertEquals(CustomerInfoActivity.class.getName(), intent.getComponent().getClassName());
        // The filter by 女 keeps her alone.
        AppRun.reopenTaps();
        trend.getView().findViewById(R.id.layout_filter).performClick();
        AppRun.reopenTaps();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_girl).performClick();
        AppRun.reopenTaps();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ensure).performClick();
        AppRun.waitFor(() -> ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() == 1
                && "同城的人".equals(((SameCityBean.CustomerSameCityVOListBean) ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().get(0)).nickName));
        // 浙江/全省 lists that province's people, not only those of my city.
        person("宁波的人", "浙江 宁波");
        AppRun.reopenTaps();
        trend.getView().findViewById(R.id.layout_filter).performClick();
        // Kept because pickRegion opens another dialog, after which the latest dialog is the city
        // picker, not the filter.
        android.app.Dialog filter = ShadowDialog.getLatestDialog();
        AppRun.reopenTaps();
        pickRegion(filter.findViewById(R.id.btn_choose_city), "浙江", "全省");
        AppRun.reopenTaps();
        filter.findViewById(R.id.tv_ensure).performClick();
        // The list may hold others from the province too; only 宁波的人 must be among them.
        AppRun.waitFor(() -> ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().stream()
                .anyMatch(o -> "宁波的人".equals(((SameCityBean.CustomerSameCityVOListBean) o).nickName)));
    }

    @Test
    public void theSameCityPageListsThePeopleOfTheLocatedCity() {
        Store.Person me = login();
        me.certification = "1";
        // login() has already replaced the cached profile, so only its certification is set here.
        MsApplication.customerInfo.certification = "1";
        person("宁波的人", "宁波");
        person("宁波的她", "浙江 宁波");
        person("杭州的她", "杭州");
        Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
        // A fix names the city and province as 宁波市 and 浙江省; the profiles say 宁波.
        com.amap.api.location.AMapLocationClient.location = new com.amap.api.location.AMapLocation(29.9, 121.5, "中国", "浙江省", "宁波市");
        TrendFragment trend = trend();
        RecyclerView list = sameCityList(trend);
        AppRun.waitFor(() -> list.getAdapter() != null && ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() == 2);
        // Cleared so that a later test gets no location fix.
        com.amap.api.location.AMapLocationClient.location = null;
        for (Object p : ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData()) {
            // Only the two 宁波 people are listed; 杭州的她 is left out.
            assertTrue(((SameCityBean.CustomerSameCityVOListBean) p).nickName.startsWith("宁波"));
        }
    }

    /** The same-city tab's list, that tab opened. */
    private static RecyclerView sameCityList(TrendFragment trend) {
        // Page 1 of the trend tab's pager is the same-city list.
        trend.mTrendViewpager.setCurrentItem(1);
        MainSameCityFragment same = null;
        for (Fragment f : trend.getChildFragmentManager().getFragments()) {
            same = f instanceof MainSameCityFragment ? (MainSameCityFragment) f : same;
        }
        // If no same-city fragment has been added yet, same stays null and this line throws.
        return same.mRecyclerSameCity;
    }

    @Test
    public void theTrendTabsEntriesOpenTheWallTheAudioTrendsAndTheRewardHall() {
        login();
        TrendFragment trend = trend();
        assertEquals(HkWallActivity.class.getName(), entry(trend, "音乐墙").getComponent().getClassName());
        assertEquals(AudioDynamicActivity.class.getName(), entry(trend, "思月语音").getComponent().getClassName());
        assertEquals(RewardhallActivity.class.getName(), entry(trend, "悬赏大厅").getComponent().getClassName());
        Intent web = entry(trend, "活动");
        assertEquals(com.melvovia.siyue.ui.common.WebViewActivity.class.getName(), web.getComponent().getClassName());
        // The 活动 entry opens the web screen on the backend's event page, passed in the url extra.
        assertEquals(AppRun.BACKEND.url() + "page/event", web.getStringExtra("url"));
    }

    @Test
    public void theFindFriendsEntryListsUsersBySexAndOpensAChat() {
        login();
        // The cached profile's sex is a string here, unlike the int in the store.
        MsApplication.customerInfo.sex = "1";
        Store.Person he = person("列表里的他", "杭州");
        he.sex = 1;
        Store.Person she = person("列表里的她", "杭州");
        Intent intent = entry(trend(), "找朋友");
        CustomerListActivity users = Robolectric.buildActivity(CustomerListActivity.class, intent).setup().get();
        RecyclerView list = users.mSearchListRecycler;
        AppRun.waitFor(() -> list.getAdapter() != null && ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() > 0);
        // The list opens on her, the woman.
        assertEquals("列表里的她", ((SearchFriendBean.DataEntity) ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().get(0)).nickName);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        // The row's time label must match what StringUtils.formatActiveTime gives for her active
        // time.
        assertEquals(app.share.StringUtils.formatActiveTime(she.activeAt),
                ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_time)).getText().toString());
        users.mTvRight.performClick();
        // Item 0 of the dialog opened by the right-hand title button switches the list to men, and
        // every row must then have sex 1.
        pick(0);
        AppRun.waitFor(() -> "列表里的他".equals(((SearchFriendBean.DataEntity) ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().get(0)).nickName));
        for (Object o : ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData()) {
            assertEquals(1, ((SearchFriendBean.DataEntity) o).sex);
        }
        pick(list, 0);
        Intent chat = AppRun.started(users);
        assertEquals(NIMConversationActivity.class.getName(), chat.getComponent().getClassName());
        // Tapping a man opens a chat with his customerId as the account.
        assertEquals(he.customerId, chat.getStringExtra("account"));
    }

    @Test
    public void recommendedPeopleAreFollowedAllAtOnceAndRefreshed() {
        Store.Person me = login();
        // The recommend screen uses the account's city, so the 镇江 person is not in the first list.
        me.city = "扬州";
        Store.Person a = person("推荐甲", "扬州");
        Store.Person b = person("推荐乙", "扬州");
        Store.Person c = person("推荐丙", "扬州");
        Store.Person far = person("别处的人", "镇江");
        Intent intent = entry(trend(), "推荐关注");
        RecRandomActivity rec = Robolectric.buildActivity(RecRandomActivity.class, intent).setup().get();
        RecyclerView list = rec.mRcvList;
        AppRun.waitFor(() -> names(list).size() == 3);
        // The newest comes first: 推荐丙 was registered last.
        assertEquals(List.of("推荐丙", "推荐乙", "推荐甲"), names(list));
        // Tapping row 1, 推荐乙, takes her out of the follow-all selection.
        pick(list, 1);
        rec.mTvFollowAll.performClick();
        AppRun.waitFor(() -> names(list).equals(List.of("推荐乙")));
        // Follow-all follows only the people still selected and leaves the rest listed, here 推荐乙
        // alone.
        assertTrue(me.follows.contains(a.customerId) && me.follows.contains(c.customerId) && !me.follows.contains(b.customerId));
        rec.mTvRefresh.performClick();
        // The refresh loads a new set, which can include people from other cities such as 镇江.
        AppRun.waitFor(() -> names(list).contains("别处的人"));
    }
}
