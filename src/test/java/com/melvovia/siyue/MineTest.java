/*
 * Walks the mine tab and the screens it leads to (profile editing, follows, fans, visitors,
 * blacklist, remarks, wishes, identity checks, beauty settings, media pickers) under Robolectric,
 * checking both the screens and the Person records in the backend store. Before each test logIn
 * registers a fresh account under a random mobile and makes it the current user; tests then seed
 * other accounts and relations straight into the store and open screens from there. Robolectric
 * does not launch activities on its own, so follow builds the activity a screen last asked for,
 * and results are handed back with receiveResult. click and layout make views act as after a real
 * tap and layout pass, rows, child and pin find list rows by data position past any header, and
 * AppRun.waitFor polls for answers that come back asynchronously.
 */
package com.melvovia.siyue;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Rule;
import org.junit.rules.TestRule;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.Store;

import com.melvovia.siyue.app.MsApplication;
import com.melvovia.siyue.module.db.UserBean;
import com.melvovia.siyue.ui.main.activity.MainActivity;
import com.melvovia.siyue.module.bean.AccessListBean;
import com.melvovia.siyue.module.bean.HomeListBean;
import com.melvovia.siyue.module.bean.MarkInfoBean;
import com.melvovia.siyue.module.bean.NewFansListBean;
import com.melvovia.siyue.module.bean.VisitedBean;
import com.melvovia.siyue.ui.mine.activity.AccessListActivity;
import com.melvovia.siyue.ui.mine.activity.AlbumActivity;
import com.melvovia.siyue.ui.mine.activity.AuthPhoneActivity;
import com.melvovia.siyue.ui.mine.activity.VideoPlayerActivity;
import com.melvovia.siyue.ui.mine.activity.VideoPreviewActivity;
import com.melvovia.siyue.ui.video.activity.EditVideoActivity;
import com.melvovia.siyue.ui.video.activity.VideoRecordActivity;
import com.melvovia.siyue.ui.mine.activity.BecomeGoddessActivity;
import com.melvovia.siyue.ui.mine.activity.UpdateToGoddessActivity;
import com.melvovia.siyue.ui.mine.activity.PhotoActivity;
import com.melvovia.siyue.ui.mine.activity.GuardianActivity;
import com.melvovia.siyue.ui.mine.activity.ReceiveGiftActivity;
import com.melvovia.siyue.ui.mine.module.ReceiveGiftBeanWrap;
import com.melvovia.siyue.module.bean.WatchListBean;
import com.melvovia.siyue.ui.mine.activity.VerifiedActivity;
import com.melvovia.siyue.ui.video.activity.BeautySettingActivity;
import com.melvovia.siyue.ui.mine.activity.ApplyGirlGodActivity;
import com.melvovia.siyue.ui.mine.activity.WishListActivity;
import com.melvovia.siyue.ui.mine.activity.WishRankActivity;
import com.melvovia.siyue.ui.main.activity.ApplyTagActivity;
import com.melvovia.siyue.ui.main.activity.CustomerInfoActivity;
import com.melvovia.siyue.module.bean.WishGiftBean;
import com.melvovia.siyue.ui.mine.activity.AuthActivity;
import com.melvovia.siyue.ui.mine.fragment.AuthUploadFragment;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;
import com.melvovia.siyue.ui.mine.activity.ImageSelectActivity;
import app.base.secure.Md5Utils;
import com.melvovia.siyue.ui.mine.activity.SignatureActivity;
import com.melvovia.siyue.ui.mine.activity.TagActivity;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.melvovia.siyue.ui.mine.activity.EditInfoActivity;
import com.melvovia.siyue.ui.mine.activity.FanListActivity;
import com.melvovia.siyue.ui.mine.activity.FollowListActivity;
import com.melvovia.siyue.ui.mine.activity.MarkNameActivity;
import com.melvovia.siyue.ui.mine.activity.NewFansActivity;
import com.melvovia.siyue.ui.mine.activity.WhoVisitedMeActivity;
import com.melvovia.siyue.ui.setting.activity.BlacklistActivity;
import com.melvovia.siyue.ui.setting.activity.MarkListActivity;
import com.melvovia.siyue.ui.setting.activity.SettingActivity;

import androidx.recyclerview.widget.RecyclerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.melvovia.siyue.ui.mine.activity.NickNameActivity;
import com.melvovia.siyue.ui.mine.fragment.MineFragment;

import app.base.ui.dialog.CustomDialog2;

@RunWith(RobolectricTestRunner.class)
public class MineTest {
    @Rule
    public final TestRule settle = AppRun.settle();

    /**
     * The logged-in account in the backend store; tests change its fields directly and assert on
     * them later. footprintsShowWhomIVisitedAndFollowFromThere reassigns it to another account so
     * openMine's wait compares against that id.
     */
    private Store.Person me;
    /**
     * Set by openMine; pause().resume() through it makes the mine tab load the profile again.
     */
    private org.robolectric.android.controller.ActivityController<MainActivity> mainCtl;
    private MainActivity main;
    private MineFragment mine;

    @Before
    public void logIn() throws Exception {
        // ButterKnife's click debounce is a static flag re-armed by a main-looper post; a test that
        // ends right after a click leaves it off, as Robolectric drops that post between tests.
        AppRun.reopenTaps();
        AppRun.pointAtBackend(true);
        // The suffix runs from 10000000 to 99999998, so the mobile always has 11 digits; with
        // Math.random() at 0.5 the suffix is 10000000 + 44999999 = 54999999, giving 13954999999.
        me = AppRun.BACKEND.store.register("139" + (10000000 + (int) (Math.random() * 89999999)), "pw");
        // Sex 2 is the value under which the grid shows the goddess tile (type 14);
        // aMansGridTilesOpenTheirOwnScreensOnceTheGoddessTileIsGone sets 1 to remove it.
        me.sex = 2;
        UserBean user = new UserBean();
        user.customerId = me.customerId;
        user.token = AppRun.BACKEND.store.login(me);
        MsApplication.setCurrentUser(user);
    }

    private Store.Person other(String name) {
        // Same random scheme as logIn but prefixed 138, so another account does not take the
        // logged-in account's number.
        Store.Person p = AppRun.BACKEND.store.register("138" + (10000000 + (int) (Math.random() * 89999999)), "pw");
        p.nickName = name;
        return p;
    }

    /** The profile page of customerId, opened from outside the chat (isFromIm false). */
    private static CustomerInfoActivity profile(String customerId) {
        return Robolectric.buildActivity(CustomerInfoActivity.class, new Intent(RuntimeEnvironment.getApplication(), CustomerInfoActivity.class)
                .putExtra("customerId", customerId).putExtra("isFromIm", false)).setup().get();
    }

    /**
     * Static, so it keeps counting across tests while the class stays loaded; the first call to
     * named registers 13700204001, because the increment comes before the addition.
     */
    private static int numbered;

    /** Another account, numbered 13700204xxx. */
    private Store.Person named(String name) {
        Store.Person p = AppRun.BACKEND.store.register(String.valueOf(13700204000L + ++numbered), "pw");
        p.nickName = name;
        return p;
    }

    /** Long-presses data row pos of the list rows() found last and taps the popup's action, which reads label. */
    private static void pin(BaseQuickAdapter<?, ?> rows, int pos, String label) {
        // The list is laid out first so the row's view holder exists. Data positions are shifted
        // past the header: with one banner header, data row 1 is adapter position 2. The popup's
        // first child is the single action, and checking its label tells a pin from an unpin
        // before it is tapped.
        layout(shown);
        shown.findViewHolderForAdapterPosition(rows.getHeaderLayoutCount() + pos).itemView.performLongClick();
        TextView action = (TextView) ((ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()).getChildAt(0);
        assertEquals(label, action.getText().toString());
        click(action);
    }

    /** The mine tab of the main screen, after its profile answer has arrived. */
    private MineFragment openMine() {
        mainCtl = Robolectric.buildActivity(MainActivity.class).setup();
        main = mainCtl.get();
        // Idling lets the tab switch's posted work and fragment transaction run, so the
        // MineFragment exists before find looks for it.
        main.mTvTabMine.performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        mine = find();
        // The view can still be null while the fragment binds, hence the null check before its
        // text is compared with the account id.
        AppRun.waitFor(() -> mine.mTvMineCustomid != null && me.customerId.equals(mine.mTvMineCustomid.getText().toString()));
        // The tab loads the profile more than once on opening (lazyLoad, onResume); a later copy
        // would undo a switch tapped before it lands.
        AppRun.untilQuiet();
        return mine;
    }

    private MineFragment find() {
        // The first MineFragment among the activity's fragments is returned; none at all fails the
        // test at once.
        for (androidx.fragment.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MineFragment) return (MineFragment) f;
        }
        throw new AssertionError("no mine tab");
    }

    /** Taps the mine tab's box item of this type. */
    private void tapBox(int type) {
        // If several items share the type, the last one is tapped; when none does, at stays -1 and
        // no view holder is found for it.
        int at = -1;
        for (int i = 0; i < mine.boxItems.size(); i++) {
            if (mine.boxItems.get(i).getItemType() == type) at = i;
        }
        // Laid out before the lookup, as the box grid has no view holders until a layout pass has
        // run.
        layout(mine.mRecyclerBox);
        click(mine.mRecyclerBox.findViewHolderForAdapterPosition(at).itemView);
    }

    /** The text of the dialog shown last (the app's CustomDialog). */
    private static String dialogText() {
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        // An empty string comes back when there is no dialog or it has no dialog_message view, so
        // this can be polled inside waitFor without throwing.
        TextView message = dialog == null ? null : dialog.findViewById(R.id.dialog_message);
        return message == null ? "" : message.getText().toString();
    }

    /** The profile editor, opened from the mine tab's edit button. */
    private EditInfoActivity openEdit() {
        click(openMine().mTvEdit);
        return follow(main, EditInfoActivity.class);
    }

    /** Starts the activity that from asked for last, and returns it once created. */
    private static <T extends Activity> T follow(Activity from, Class<T> type) {
        // A one-element array lets the lambda, which may capture only effectively final locals,
        // hand the found intent out.
        Intent[] intent = new Intent[1];
        AppRun.waitFor(() -> (intent[0] = AppRun.started(from)) != null);
        // The component check makes a wrong screen fail here, naming the class, rather than later
        // in a cast.
        assertEquals(type.getName(), intent[0].getComponent().getClassName());
        return Robolectric.buildActivity(type, intent[0]).setup().get();
    }

    /** A user's tap: clicks, then lets the main looper run (ButterKnife's debounce re-arms there). */
    private static void click(View v) {
        v.performClick();
        // Idling after each tap runs what the click posted, including the re-arm of ButterKnife's
        // debounce, so the next tap is not swallowed.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** The screen's list, laid out so its rows exist, once it holds n rows. */
    private static BaseQuickAdapter<?, ?> rows(Activity a, int n) {
        RecyclerView[] found = new RecyclerView[1];
        // Polls until the decor view holds a list with a BaseQuickAdapter and its data size is
        // exactly n; a list with more or fewer rows keeps the wait going.
        AppRun.waitFor(() -> (found[0] = list(a.getWindow().getDecorView())) != null
                && ((BaseQuickAdapter<?, ?>) found[0].getAdapter()).getData().size() == n);
        // Kept in shown so pin and child can find the same list without being passed it.
        shown = found[0];
        layout(shown);
        return (BaseQuickAdapter<?, ?>) shown.getAdapter();
    }

    /** The list rows() found last. */
    private static RecyclerView shown;

    /** A view in data row pos of the list rows() found last (below any banner header). */
    private static View child(BaseQuickAdapter<?, ?> rows, int pos, int id) {
        View[] v = new View[1];
        // Laid out again inside the wait, as rows that arrive after the last layout have no views
        // until another pass; getViewByPosition gives null until the row is bound.
        AppRun.waitFor(() -> {
            layout(shown);
            return (v[0] = rows.getViewByPosition(rows.getHeaderLayoutCount() + pos, id)) != null;
        });
        return v[0];
    }

    private static void layout(View v) {
        // Robolectric runs no real layout, so the view is measured and placed at an exact 1080 by
        // 1920 size, which gives a RecyclerView room to create holders for its first rows.
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 1080, 1920);
    }

    private static RecyclerView list(View v) {
        // RecyclerViews with another kind of adapter are passed over, since the helpers cast the
        // adapter to BaseQuickAdapter.
        if (v instanceof RecyclerView && ((RecyclerView) v).getAdapter() instanceof BaseQuickAdapter) return (RecyclerView) v;
        if (v instanceof ViewGroup) {
            // Depth first, in child order: the first matching list found is returned.
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                RecyclerView r = list(((ViewGroup) v).getChildAt(i));
                if (r != null) return r;
            }
        }
        return null;
    }

    private static String name(Object row) {
        // Each row type keeps its display name in its own field; a MarkInfoBean row gives its
        // remark, and any other type fails the final cast.
        return row instanceof HomeListBean.HomeDataDtosBean ? ((HomeListBean.HomeDataDtosBean) row).nickName
                : row instanceof VisitedBean.DataBean ? ((VisitedBean.DataBean) row).nickName
                : row instanceof AccessListBean.MyAccessListBean ? ((AccessListBean.MyAccessListBean) row).nickName
                : row instanceof NewFansListBean.MyNewFansItemListBean ? ((NewFansListBean.MyNewFansItemListBean) row).nickName
                : ((MarkInfoBean) row).remark;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void dashboardShowsMyProfileCountsAndNewFans() {
        me.nickName = "小雨";
        other("阿一").follows.add(me.customerId);
        me.follows.add(other("阿二").customerId);
        MineFragment mine = openMine();
        AppRun.waitFor(() -> "小雨".equals(mine.mTvMineName.getText().toString()));
        assertEquals("1", mine.mTvFansCnt.getText().toString());
        assertEquals("1", mine.mTvFocusCnt.getText().toString());
        AppRun.waitFor(() -> "1".equals(mine.mTvFollowNewNum.getText().toString()));
        assertEquals(View.VISIBLE, mine.mTvFollowNewNum.getVisibility());
    }

    @Test
    public void editedNicknameIsSavedAndShownOnTheDashboard() {
        me.nickName = "旧名";
        me.city = "浙江 杭州";
        MineFragment mine = openMine();
        click(mine.mTvEdit);
        EditInfoActivity edit = follow(main, EditInfoActivity.class);
        assertEquals("浙江 杭州", edit.mTvCity.getText().toString());
        click(edit.findViewById(R.id.info_tv_nickname));
        Intent ask = AppRun.started(edit);
        NickNameActivity nick = Robolectric.buildActivity(NickNameActivity.class, ask).setup().get();
        // Spaces alone count as an empty name and are refused with a toast.
        nick.mNickNameEdt.setText("  ");
        click(nick.mTvRight);
        assertEquals("昵称不能为空!", ShadowToast.getTextOfLatestToast());
        nick.mNickNameEdt.setText("新名字");
        click(nick.mTvRight);
        // Robolectric does not pass results between activities, so the name screen's result intent
        // is handed to the editor by hand, with the request intent it answers.
        shadowOf(edit).receiveResult(ask, Activity.RESULT_OK, shadowOf(nick).getResultIntent());
        click(edit.findViewById(R.id.btn_submit));
        AppRun.waitFor(() -> "新名字".equals(me.nickName));
        // The city is still the same after submitting, so saving the name does not clear the other
        // fields.
        assertEquals("浙江 杭州", me.city);
        // Pausing and resuming the main screen makes the mine tab load the profile again, which
        // shows the new name.
        mainCtl.pause().resume();
        AppRun.waitFor(() -> "新名字".equals(mine.mTvMineName.getText().toString()));
        // Box type 5 opens my own profile page, where the new name must appear too.
        tapBox(5);
        CustomerInfoActivity profile = follow(main, CustomerInfoActivity.class);
        AppRun.waitFor(() -> "新名字".equals(profile.mTvNickName.getText().toString()));
    }

    @Test
    public void callPriceOutOfRangeIsRefusedAndAValidOneIsSaved() {
        // Set before the tab loads, so the loaded profile carries certification 1 when the price
        // row is tapped.
        me.certification = "1";
        MineFragment mine = openMine();
        click(mine.mRlVideoOnline);
        CustomDialog2 dialog = (CustomDialog2) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findView(R.id.edt_price)).setText("30");
        click(dialog.findView(R.id.tv_ok));
        assertEquals(main.getString(R.string.tx_hb_input), ShadowToast.getTextOfLatestToast());
        ((EditText) dialog.findView(R.id.edt_price)).setText("80");
        click(dialog.findView(R.id.tv_ok));
        AppRun.waitFor(() -> mine.mTvPriceShow.getText().toString().startsWith("80"));
        assertEquals("80", me.videoCollectFees);
    }

    @Test
    public void videoOnlineAndPaidMessageSwitchesAreSaved() {
        MineFragment mine = openMine();
        click(mine.mScMineVideoStatus);
        // Both switches start off; each tap is saved to the backend as "1".
        AppRun.waitFor(() -> "1".equals(me.videoOnOff));
        click(mine.mSbtnPaper);
        AppRun.waitFor(() -> "收费".equals(mine.mTvPaperStatus.getText().toString()));
        assertEquals("1", me.messageOnOff);
    }

    @Test
    public void followsListShowsWhomIFollowPinsAndUnfollowRemovesThem() {
        Store.Person a = other("阿关");
        me.follows.add(a.customerId);
        // named gives the second account a known number and a name to pin by.
        me.follows.add(named("阿顶").customerId);
        click(openMine().getView().findViewById(R.id.rl_follow_container));
        FollowListActivity screen = follow(main, FollowListActivity.class);
        BaseQuickAdapter<?, ?> rows = rows(screen, 2);
        // The banner header arrives on its own; positions are used only after it is in, so pin and
        // child offset by one.
        AppRun.waitFor(() -> rows.getHeaderLayoutCount() == 1);
        assertEquals("阿关", name(rows.getItem(0)));
        // The row shows when the follow began, formatted to the minute from the store's since
        // time.
        assertEquals("关注时间:" + new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date(me.follows.since(a.customerId))),
                ((TextView) child(rows, 0, R.id.tv_access_time)).getText().toString());
        // Pinning data row 1 moves it to the top; unpinning it puts the first follow back on top,
        // and both rows stay throughout.
        pin(rows, 1, "置顶");
        AppRun.waitFor(() -> "阿顶".equals(name(rows.getItem(0))) && rows.getData().size() == 2);
        pin(rows, 0, "取消置顶");
        AppRun.waitFor(() -> "阿关".equals(name(rows.getItem(0))) && rows.getData().size() == 2);
        // Tapping follow on a followed row unfollows, which removes the row and the relation in
        // the store.
        click(child(rows, 0, R.id.item_tv_follow));
        AppRun.waitFor(() -> rows.getData().size() == 1);
        assertEquals(false, me.follows.contains(a.customerId));
    }

    @Test
    public void fansListShowsMyFanPinsAndFollowingBackMakesItMutual() {
        Store.Person a = other("阿粉");
        a.follows.add(me.customerId);
        // Both accounts follow me, so the fans list holds two rows.
        named("阿顶粉").follows.add(me.customerId);
        click(openMine().getView().findViewById(R.id.rl_fans_container));
        FanListActivity screen = follow(main, FanListActivity.class);
        BaseQuickAdapter<?, ?> rows = rows(screen, 2);
        AppRun.waitFor(() -> rows.getHeaderLayoutCount() == 1);
        assertEquals("阿粉", name(rows.getItem(0)));
        pin(rows, 1, "置顶");
        AppRun.waitFor(() -> "阿顶粉".equals(name(rows.getItem(0))));
        pin(rows, 0, "取消置顶");
        AppRun.waitFor(() -> "阿粉".equals(name(rows.getItem(0))));
        // Following a fan back adds the relation in the store, and the row's relation then reads
        // 1.
        click(child(rows, 0, R.id.item_tv_follow));
        AppRun.waitFor(() -> me.follows.contains(a.customerId));
        AppRun.waitFor(() -> ((HomeListBean.HomeDataDtosBean) rows.getItem(0)).relation == 1);
    }

    @Test
    public void newFansAreCountedAndListedOnce() {
        other("阿新").follows.add(me.customerId);
        click(openMine().getView().findViewById(R.id.rl_fans_container));
        FanListActivity fans = follow(main, FanListActivity.class);
        // The count line is the new_fans string formatted with 1.
        AppRun.waitFor(() -> fans.getString(R.string.new_fans, 1).equals(text(fans, R.id.tv_new_count)));
        click(fans.findViewById(R.id.tv_new_count));
        NewFansActivity screen = follow(fans, NewFansActivity.class);
        assertEquals("阿新", name(rows(screen, 1).getItem(0)));
        // Switching to home and back to mine reloads the counts; once the new fans were opened the
        // badge is gone.
        click(main.findViewById(R.id.tv_tab_home));
        click(main.findViewById(R.id.tv_tab_mine));
        AppRun.waitFor(() -> mine.mTvFollowNewNum.getVisibility() == View.GONE);
    }

    @Test
    public void whoVisitedMeShowsTheVisitorAndClearsTheBadge() {
        Store.Person a = other("阿访");
        me.nickName = "被访的我";
        // a opens my profile (as the home list's rows do), which the backend records as a visit.
        UserBean visitor = new UserBean();
        visitor.customerId = a.customerId;
        visitor.token = AppRun.BACKEND.store.login(a);
        MsApplication.setCurrentUser(visitor);
        CustomerInfoActivity profile = profile(me.customerId);
        AppRun.waitFor(() -> "被访的我".equals(profile.mTvNickName.getText().toString()));
        UserBean back = new UserBean();
        back.customerId = me.customerId;
        back.token = AppRun.BACKEND.store.login(me);
        MsApplication.setCurrentUser(back);
        MineFragment mine = openMine();
        // Index of the first box item of type 3, whose showNum is the unread visitor count.
        int at = mine.boxItems.indexOf(mine.boxItems.stream().filter(i -> i.getItemType() == 3).findFirst().get());
        AppRun.waitFor(() -> mine.boxItems.get(at).showNum == 1);
        layout(mine.mRecyclerBox);
        click(mine.mRecyclerBox.findViewHolderForAdapterPosition(at).itemView);
        WhoVisitedMeActivity screen = follow(main, WhoVisitedMeActivity.class);
        BaseQuickAdapter<?, ?> visits = rows(screen, 1);
        assertEquals("阿访", name(visits.getItem(0)));
        AppRun.waitFor(() -> visits.getHeaderLayoutCount() == 1);
        // The row shows when the visit was made.
        assertEquals(new java.text.SimpleDateFormat("MM/dd HH:mm").format(new java.util.Date(me.visitedAt.get(a.customerId))),
                ((TextView) child(visits, 0, R.id.tv_time)).getText().toString());
        // Reloading after the list was opened sets the visitor badge back to 0.
        mainCtl.pause().resume();
        AppRun.waitFor(() -> mine.boxItems.get(at).showNum == 0);
    }

    @Test
    public void hidingMyVisitFromTheirVisitorsCostsTenCoins() {
        Store.Person a = other("阿隐");
        // Opening a's profile records my visit among a's visitors, which is what the deletion
        // later removes.
        CustomerInfoActivity profile = profile(a.customerId);
        // The info tab is bound when selected, with the profile loaded by then.
        AppRun.waitFor(() -> "阿隐".equals(profile.mTvNickName.getText().toString()));
        // The info tab binds when selected, so it is selected explicitly before its fragment is
        // looked up.
        profile.mMessageViewpager.setCurrentItem(0);
        com.melvovia.siyue.ui.main.fragment.CustomerInfoFragment tab = (com.melvovia.siyue.ui.main.fragment.CustomerInfoFragment) profile
                .getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof com.melvovia.siyue.ui.main.fragment.CustomerInfoFragment).findFirst().get();
        // The visited strip is tapped only once it holds at least one visitor.
        AppRun.waitFor(() -> tab.mRvVisited.getAdapter() != null && tab.mRvVisited.getAdapter().getItemCount() > 0);
        click(tab.mFlVisited);
        BaseQuickAdapter<?, ?> rows = rows(follow(profile, WhoVisitedMeActivity.class), 1);
        AppRun.waitFor(() -> rows.getHeaderLayoutCount() == 1);
        // The account starts with no coins, so the first attempt ends in the not-enough-coins
        // alert and the visit stays recorded.
        click(child(rows, 0, R.id.tv_del));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positive));
        AppRun.waitFor(() -> org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog() != null && "心币余额不足，请先充值".equals(
                String.valueOf(shadowOf(org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
        org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog().dismiss();
        assertEquals(true, a.visitors.contains(me.customerId));
        // Crediting exactly 10 coins lets the second attempt go through: 10 - 10 leaves 0, as
        // asserted below.
        AppRun.BACKEND.credit(me.customerId, 10);
        click(child(rows, 0, R.id.tv_del));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positive));
        AppRun.waitFor(() -> !a.visitors.contains(me.customerId));
        assertEquals(0, me.heartCoins);
    }

    @Test
    public void footprintsShowWhomIVisitedAndFollowFromThere() {
        Store.Person a = other("阿足");
        // My visit to a, put straight into the store, is what lists a among my footprints.
        a.visitors.add(me.customerId);
        click(openMine().getView().findViewById(R.id.rl_foot_container));
        AccessListActivity screen = follow(main, AccessListActivity.class);
        BaseQuickAdapter<?, ?> rows = rows(screen, 1);
        AppRun.waitFor(() -> rows.getHeaderLayoutCount() == 1);
        assertEquals("阿足", name(rows.getItem(0)));
        click(child(rows, 0, R.id.item_tv_follow));
        AppRun.waitFor(() -> me.follows.contains(a.customerId));
        // The one followed sees the follow among their new fans and their fans.
        me.nickName = "阿我";
        UserBean them = new UserBean();
        them.customerId = a.customerId;
        them.token = AppRun.BACKEND.store.login(a);
        MsApplication.setCurrentUser(them);
        // From here on me is a, so openMine waits for a's customer id on the dashboard.
        me = a;
        MineFragment theirs = openMine();
        AppRun.waitFor(() -> "1".equals(theirs.mTvFollowNewNum.getText().toString()));
        click(theirs.getView().findViewById(R.id.rl_fans_container));
        assertEquals("阿我", name(rows(follow(main, FanListActivity.class), 1).getItem(0)));
    }

    @Test
    public void blacklistShowsTheBlockedAndRemovesThem() {
        Store.Person a = other("阿黑");
        me.blacklist.add(a.customerId);
        click(openMine().getView().findViewById(R.id.iv_mine_setting));
        SettingActivity settings = follow(main, SettingActivity.class);
        click(settings.findViewById(R.id.rl_black_list));
        BlacklistActivity screen = follow(settings, BlacklistActivity.class);
        BaseQuickAdapter<?, ?> rows = rows(screen, 1);
        // The list's banner comes as its header; rows are tapped once it is in.
        AppRun.waitFor(() -> rows.getHeaderLayoutCount() == 1);
        assertEquals("阿黑", name(rows.getItem(0)));
        // Removing the one row clears the list and the block in the store.
        click(child(rows, 0, R.id.item_remove_black));
        AppRun.waitFor(() -> rows.getData().isEmpty());
        assertEquals(false, me.blacklist.contains(a.customerId));
    }

    @Test
    public void remarkNameIsSavedListedAndRemoved() {
        Store.Person a = other("阿备");
        // An ISO birthday exactly 25 years before today makes the listed age 25.
        a.birthday = java.time.LocalDate.now().minusYears(25).toString();
        Intent ask = new Intent(RuntimeEnvironment.getApplication(), MarkNameActivity.class).putExtra("targetId", a.customerId);
        MarkNameActivity mark = Robolectric.buildActivity(MarkNameActivity.class, ask).setup().get();
        mark.mNickNameEdt.setText("老同学");
        click(mark.mTvRight);
        // The result is set after the backend answers, so the test waits for it before reading
        // markName.
        AppRun.waitFor(() -> shadowOf(mark).getResultIntent() != null);
        assertEquals("老同学", shadowOf(mark).getResultIntent().getStringExtra("markName"));
        assertEquals("老同学", me.remarks.get(a.customerId));
        click(openMine().getView().findViewById(R.id.iv_mine_setting));
        SettingActivity settings = follow(main, SettingActivity.class);
        click(settings.findViewById(R.id.rl_mark_list));
        MarkListActivity screen = follow(settings, MarkListActivity.class);
        BaseQuickAdapter<?, ?> rows = rows(screen, 1);
        assertEquals("老同学", name(rows.getItem(0)));
        // The remark list shows the age computed from a's birthday.
        assertEquals("25", ((TextView) child(rows, 0, R.id.tv_age)).getText().toString());
        click(child(rows, 0, R.id.item_remove_mark));
        AppRun.waitFor(() -> me.remarks.isEmpty());
    }

    @Test
    public void signatureIsSavedAndRelocationShowsTheCity() {
        // The location client reports this position for the relocate request; it is cleared after
        // use so later tests get none.
        AMapLocationClient.location = new AMapLocation(30.27, 120.15, "中国", "浙江省", "杭州市");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS);
        EditInfoActivity edit = openEdit();
        click(edit.findViewById(R.id.rl_signature));
        Intent ask = AppRun.started(edit);
        SignatureActivity sign = Robolectric.buildActivity(SignatureActivity.class, ask).setup().get();
        click(sign.mTvRelocation);
        // The city appears once the reported position comes back.
        AppRun.waitFor(() -> sign.mTvCurrentCity.getText().toString().contains("杭州市"));
        AMapLocationClient.location = null;
        click(sign.mTvRight);
        // An empty signature is refused with a toast before anything is saved.
        assertEquals("请输入个性签名!", ShadowToast.getTextOfLatestToast());
        sign.mEdtContent.setText("爱看电影");
        click(sign.mTvRight);
        // The city from relocation goes back with the signature in the result.
        assertEquals("杭州市", shadowOf(sign).getResultIntent().getStringExtra("city"));
        shadowOf(edit).receiveResult(ask, Activity.RESULT_OK, shadowOf(sign).getResultIntent());
        click(edit.findViewById(R.id.btn_submit));
        AppRun.waitFor(() -> "爱看电影".equals(me.signature));
    }

    @Test
    public void relocationWithoutAFixClosesTheLoadingDialog() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS);
        // With no position set, the relocate request gets none; the loading dialog must still
        // close.
        SignatureActivity sign = Robolectric.buildActivity(SignatureActivity.class).setup().get();
        click(sign.mTvRelocation);
        android.app.Dialog loading = ShadowDialog.getLatestDialog();
        // Captured before the wait so the same dialog is checked even if another is shown later.
        AppRun.waitFor(() -> !loading.isShowing());
    }

    @Test
    public void chosenChatTagsAreSaved() {
        EditInfoActivity edit = openEdit();
        click(edit.findViewById(R.id.rl_chat_ability));
        Intent ask = AppRun.started(edit);
        TagActivity tags = Robolectric.buildActivity(TagActivity.class, ask).setup().get();
        // Idling adds the tag views to the flow layout, so child 1 exists when tapped.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        click(tags.mFlowLayout.getChildAt(1));
        click(tags.mTvRight);
        shadowOf(edit).receiveResult(ask, Activity.RESULT_OK, shadowOf(tags).getResultIntent());
        click(edit.findViewById(R.id.btn_submit));
        // The saved theme is the second entry of the chat_ability array, matching the second tag
        // tapped.
        String second = edit.getResources().getStringArray(R.array.chat_ability)[1];
        AppRun.waitFor(() -> second.equals(me.chatTheme));
    }

    @Test
    public void albumPhotoIsUploadedAndSavedWithTheProfile() throws Exception {
        File photo = File.createTempFile("album", ".png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // An 8 by 8 PNG is enough for the picker and the upload to handle as a real image.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        EditInfoActivity edit = openEdit();
        layout(edit.mEditInfoRecycler);
        click(edit.mEditInfoRecycler.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_album_iv));
        Intent askAlbum = AppRun.started(edit);
        AlbumActivity album = Robolectric.buildActivity(AlbumActivity.class, askAlbum).setup().get();
        layout(album.mPicRecycler);
        Thread.sleep(900); // PictureSelector ignores a second open within 800 ms
        click(album.mPicRecycler.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_album_iv));
        Intent askPhoto = AppRun.started(album);
        LocalMedia picked = new LocalMedia();
        picked.setPath(photo.getPath());
        picked.setCut(true);
        picked.setCutPath(photo.getPath());
        // putIntentResult builds the intent the picker would return; the cut path is the file sent
        // up.
        shadowOf(album).receiveResult(askPhoto, Activity.RESULT_OK, PictureSelector.putIntentResult(new java.util.ArrayList<>(java.util.Collections.singletonList(picked))));
        click(album.mTvRight);
        shadowOf(edit).receiveResult(askAlbum, Activity.RESULT_OK, shadowOf(album).getResultIntent());
        click(edit.findViewById(R.id.btn_submit));
        AppRun.waitFor(() -> me.album.size() == 1);
        // The profile holds one album entry, the URL the upload returned under oss/.
        assertEquals(true, me.album.get(0).startsWith(AppRun.BACKEND.url() + "oss/"));
    }

    private static File image(String name, int color) throws Exception {
        File f = File.createTempFile(name, ".png");
        Bitmap b = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        b.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(f)) {
            // The name's bytes come before the PNG, so two images of the same colour still differ
            // in content and in their MD5.
            out.write(name.getBytes());
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f;
    }

    /** The capture (BeautyAuthActivity) then the crop (UCrop) the auth screen asks for, answered with photo. */
    private static void captureAndCrop(AuthActivity auth, File photo) throws Exception {
        // The capture request comes first; only after its result is handled does the screen ask
        // for the crop, hence the idle between the two.
        Intent capture = AppRun.started(auth);
        shadowOf(auth).receiveResult(capture, Activity.RESULT_OK, new Intent().putExtra("authPath", photo.getPath()));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Intent crop = AppRun.started(auth);
        shadowOf(auth).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, Uri.fromFile(photo)));
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void anchorPhotoReCroppedIsUploadedAndOpensTheAnchorProfile() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        click(openMine().mTvTobeLiaozhu);
        AuthActivity auth = follow(main, AuthActivity.class);
        // The main looper is moved on four seconds so work posted with a delay when the screen
        // opened has run before the capture tap.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(4));
        click(auth.findViewById(R.id.iv_capture_auth));
        captureAndCrop(auth, image("first", 1));
        AuthUploadFragment upload = null;
        for (androidx.fragment.app.Fragment f : auth.getSupportFragmentManager().getFragments()) {
            if (f instanceof AuthUploadFragment) upload = (AuthUploadFragment) f;
        }
        // This button asks to redo the photo, which starts a second capture and crop.
        click(upload.getView().findViewById(R.id.tv_right));
        File again = image("again", 2);
        captureAndCrop(auth, again);
        click(upload.getView().findViewById(R.id.iv_upload_auth));
        Intent[] next = new Intent[1];
        AppRun.waitFor(() -> (next[0] = AppRun.started(auth)) != null);
        assertEquals(EditInfoActivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals(2, next[0].getIntExtra("type", 0));
        // The MD5 sent on matches the second photo's bytes, so the redone photo is the one
        // uploaded.
        assertEquals(Md5Utils.md5(java.nio.file.Files.readAllBytes(again.toPath())), next[0].getStringExtra("imageMD5"));
        assertEquals(true, next[0].getStringExtra("imageUrl").startsWith(AppRun.BACKEND.url() + "oss/"));
    }

    @Test
    public void goddessApplicationIsEvaluatedSubmittedThenReportedPending() {
        me.certification = "1";
        openMine();
        tapBox(14);
        ApplyGirlGodActivity apply = follow(main, ApplyGirlGodActivity.class);
        // Two seconds of looper time let the application be evaluated and its result dialog show.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        assertEquals(apply.getString(R.string.apply_god_success), dialogText());
        click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_negative));
        AppRun.waitFor(apply::isFinishing);
        assertEquals("申请已提交，请等待审核", ShadowToast.getTextOfLatestToast());
        // A second tap on the same tile now gets the already-submitted dialog.
        tapBox(14);
        AppRun.waitFor(() -> "你已提交过申请".equals(dialogText()));
    }

    @Test
    public void aMansGridTilesOpenTheirOwnScreensOnceTheGoddessTileIsGone() {
        openMine();
        layout(mine.mRecyclerBox);
        // The profile reloaded on resume now says man: the grid, already drawn, loses 女神申请. The
        // unread counts asked after that answer redraw the grid anyway, so they are held until the tap.
        me.sex = 1;
        // The original handler is kept so it can be restored in finally.
        backend.BackendServer.Route counts = AppRun.BACKEND.route("customer/getNewMsgRemind");
        java.util.concurrent.CompletableFuture<Void> tapped = new java.util.concurrent.CompletableFuture<>();
        // The replacement blocks the backend's handler with join until the tap has happened, then
        // answers as the original would.
        AppRun.BACKEND.route("customer/getNewMsgRemind", call -> tapped.thenApply(x -> counts.handle(call)).join());
        try {
            mainCtl.pause().resume();
            AppRun.waitFor(() -> mine.boxItems.stream().noneMatch(i -> i.getItemType() == 14));
            layout(mine.mRecyclerBox);
            View ad = null;
            for (int i = 0; i < mine.mRecyclerBox.getChildCount(); i++) {
                View tile = mine.mRecyclerBox.getChildAt(i);
                // The tile named for ads is picked by its text, as its place moves once the
                // goddess tile is gone.
                ad = "广告推广".equals(((TextView) tile.findViewById(R.id.tv_name)).getText().toString()) ? tile : ad;
            }
            // Clicked without idling the looper, while the held counts answer cannot yet redraw
            // the grid.
            ad.performClick();
        } finally {
            // Completing releases any held call, and the original handler goes back even if the
            // test failed.
            tapped.complete(null);
            AppRun.BACKEND.route("customer/getNewMsgRemind", counts);
        }
        assertEquals(com.melvovia.siyue.ui.trend.activity.ChooseAdLocationActivity.class.getName(),
                AppRun.started(main).getComponent().getClassName());
    }

    @Test
    public void labelApplicationNeedsAnAnchorThenOpensTheForm() {
        openMine();
        tapBox(24);
        // Without certification the tile only shows the refusal dialog.
        AppRun.waitFor(() -> "只有聊主才能申请标签".equals(dialogText()));
        me.certification = "1";
        mainCtl.pause().resume();
        // The tap is retried only after the reloaded profile says certified, as the tile decides
        // from MsApplication.customerInfo.
        AppRun.waitFor(() -> "1".equals(MsApplication.customerInfo.certification));
        tapBox(24);
        Intent[] next = new Intent[1];
        AppRun.waitFor(() -> (next[0] = AppRun.started(main)) != null);
        assertEquals(ApplyTagActivity.class.getName(), next[0].getComponent().getClassName());
    }

    @Test
    public void wishGiftIsSetRankedByPeriodAndCancelled() {
        openMine();
        tapBox(20);
        WishListActivity wishes = follow(main, WishListActivity.class);
        // The wish list has one row for each gift in the store.
        BaseQuickAdapter<?, ?> rows = rows(wishes, AppRun.BACKEND.store.gifts.size());
        click(child(rows, 1, R.id.tv_set_wish));
        AppRun.waitFor(() -> "2".equals(((WishGiftBean) rows.getItem(0)).wishGiftId));
        Store.GiftTrade trade = new Store.GiftTrade();
        trade.fromId = other("送礼人").customerId;
        trade.toId = me.customerId;
        trade.giftId = "2";
        AppRun.BACKEND.store.giftTrades.add(trade);
        Store.GiftTrade older = new Store.GiftTrade();
        older.fromId = trade.fromId;
        older.toId = me.customerId;
        older.giftId = "2";
        // Ten days is 10 * 24 * 3600 * 1000 = 864,000,000 ms earlier: inside the month view,
        // outside the week view, so the counts read 1, 2 and 1 below.
        older.time -= 10L * 24 * 3600 * 1000;
        AppRun.BACKEND.store.giftTrades.add(older);
        click(wishes.findViewById(R.id.layout_rank));
        WishRankActivity rank = follow(wishes, WishRankActivity.class);
        AppRun.waitFor(() -> "1 次".equals(rank.mTvMyWishNum.getText().toString()));
        // My rank reads 1, formatted through tx_rank_x.
        assertEquals(rank.getString(R.string.tx_rank_x, "1"), rank.mTvMyRank.getText().toString());
        click(rank.findViewById(R.id.rank_rb_month));
        AppRun.waitFor(() -> "2 次".equals(rank.mTvMyWishNum.getText().toString()));
        click(rank.findViewById(R.id.rank_rb_week));
        AppRun.waitFor(() -> "1 次".equals(rank.mTvMyWishNum.getText().toString()));
        click(child(rows, 0, R.id.tv_set_wish));
        // Tapping the set button again cancels the wish, shown by the toast and the row's wish id
        // changing.
        AppRun.waitFor(() -> ShadowToast.showedToast("取消成功") && "1".equals(((WishGiftBean) rows.getItem(0)).wishGiftId));
    }

    @Test
    public void realNameIsSentForReviewWithBothIdCardPhotosUploaded() throws Exception {
        openMine();
        tapBox(15);
        VerifiedActivity verify = follow(main, VerifiedActivity.class);
        click(verify.findViewById(R.id.btn_submit));
        // Submitting with empty fields is refused before any upload.
        assertEquals("请填写完整的认证信息!", ShadowToast.getTextOfLatestToast());
        ((EditText) verify.findViewById(R.id.edt_real_name)).setText("王小明");
        ((EditText) verify.findViewById(R.id.edt_id_card)).setText("11010519900307123X");
        ((EditText) verify.findViewById(R.id.edt_id_card_expired)).setText("2035-01-01");
        java.util.List<byte[]> crops = new java.util.ArrayList<>();
        // Each side opens the picker, so the wait before the tap keeps the second open from being
        // ignored.
        for (int side : new int[]{R.id.iv_id_card_front, R.id.iv_id_card_back}) {
            Thread.sleep(900); // PictureSelector ignores a second open within 800 ms
            click(verify.findViewById(side));
            LocalMedia picked = new LocalMedia();
            // The side's resource id doubles as the colour, and its name goes into the file, so
            // every image here has different bytes.
            picked.setPath(image("whole" + side, side).getPath());
            picked.setCut(true);
            File crop = image("crop" + side, side);
            picked.setCutPath(crop.getPath());
            // The cropped bytes are kept, as those, not the whole images, must reach the backend.
            crops.add(java.nio.file.Files.readAllBytes(crop.toPath()));
            shadowOf(verify).receiveResult(AppRun.started(verify), Activity.RESULT_OK,
                    PictureSelector.putIntentResult(new java.util.ArrayList<>(java.util.Collections.singletonList(picked))));
        }
        click(verify.findViewById(R.id.btn_submit));
        AppRun.waitFor(verify::isFinishing);
        assertEquals(1, me.realNameStatus);
        assertEquals("王小明", me.realName);
        for (byte[] crop : crops) {
            // Each crop must be found byte for byte among the objects the backend stored.
            assertEquals(true, AppRun.BACKEND.store.objects.values().stream().anyMatch(o -> java.util.Arrays.equals(o, crop)));
        }
    }

    @Test
    public void beautySettingsAreKeptForTheNextTime() {
        openMine();
        tapBox(12);
        Intent ask = AppRun.started(main);
        // A first visit, nothing saved yet: leaving keeps the makeup the panel showed (70) for the next visit.
        MsApplication.getPreferences().putString("beauty_config", "");
        // A full lifecycle run with nothing saved writes the panel's shown values, so the next
        // visit reads makeup 70.
        Robolectric.buildActivity(BeautySettingActivity.class, ask).setup().pause().stop().destroy();
        assertEquals(70, bar(Robolectric.buildActivity(BeautySettingActivity.class, ask).setup().get(), "美妆强度").getProgress());
        com.faceunity.nama.entity.BeautyParams stored = new com.faceunity.nama.entity.BeautyParams();
        stored.setFilter(1, 0.4f, 2, 0.7f); // makeup 2 at the panel's own level: only the screen hands it on
        MsApplication.getPreferences().putString("beauty_config", new com.google.gson.Gson().toJson(stored));
        org.robolectric.android.controller.ActivityController<BeautySettingActivity> first =
                Robolectric.buildActivity(BeautySettingActivity.class, ask).setup();
        // Only the filter level is changed; the makeup from the stored config must pass through
        // untouched.
        bar(first.get(), "滤镜强度").setProgress(80);
        click(first.get().findViewById(R.id.iv_return));
        first.pause().stop().destroy();
        com.faceunity.nama.entity.BeautyParams saved = new com.google.gson.Gson().fromJson(
                MsApplication.getPreferences().getString("beauty_config", ""), com.faceunity.nama.entity.BeautyParams.class);
        // Makeup position 2 and level 0.7 survive the save unchanged.
        assertEquals(2, saved.makeupPosition);
        assertEquals(0.7f, saved.makeupLevel, 0);
        BeautySettingActivity again = Robolectric.buildActivity(BeautySettingActivity.class, ask).setup().get();
        assertEquals(80, bar(again, "滤镜强度").getProgress());
        // The new screen shows filter 1 at level 80, as saved on leaving.
        assertEquals(1, bar(again, "滤镜").getProgress());
    }

    /** The beauty panel's bar named name. */
    private static android.widget.SeekBar bar(Activity screen, String name) {
        java.util.ArrayList<View> found = new java.util.ArrayList<>();
        // Bars are found by content description within the beauty panel; the first match is
        // returned.
        screen.findViewById(R.id.faceunity_control).findViewsWithText(found, name, View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        return (android.widget.SeekBar) found.get(0);
    }

    private Store.GiftTrade gift(Store.Person from, String giftId, int price) {
        Store.GiftTrade t = new Store.GiftTrade();
        t.fromId = from.customerId;
        t.toId = me.customerId;
        t.giftId = giftId;
        // The trade's time is left at its default, which the gift list reads as when it was sent.
        t.price = price;
        AppRun.BACKEND.store.giftTrades.add(t);
        return t;
    }

    @Test
    public void giftsReceivedAreListedWithTheirSenders() {
        Store.GiftTrade sent = gift(other("送花人"), "1", 10);
        // Nothing in the app starts this screen: it is opened directly.
        ReceiveGiftActivity screen = Robolectric.buildActivity(ReceiveGiftActivity.class).setup().get();
        BaseQuickAdapter<?, ?> rows = rows(screen, 1);
        ReceiveGiftBeanWrap.ReceiveGiftBean row = (ReceiveGiftBeanWrap.ReceiveGiftBean) rows.getItem(0);
        assertEquals("送花人", row.payCustomerName);
        assertEquals("玫瑰", row.giftName);
        // The time is shown to the second from the trade's own time.
        assertEquals(new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date(sent.time)),
                ((TextView) child(rows, 0, R.id.item_gift_time)).getText().toString());
    }

    @Test
    public void myGuardiansAreRankedByGuardianCharmsSent() {
        Store.Person small = other("小守护");
        Store.Person big = other("大守护");
        // Only gift 38 counts here: the big account sends it twice and the small one once, so the
        // podium has the big account first with 2 and the small one second with 1; gifts 2 and 3
        // add nothing.
        gift(small, "38", 99);
        gift(small, "3", 520);
        for (int i = 0; i < 3; i++) gift(big, "2", 52);
        gift(big, "38", 99);
        gift(big, "38", 99);
        // Nothing in the app starts this screen: it is opened directly, for my own guardians.
        Intent mine = new Intent(RuntimeEnvironment.getApplication(), GuardianActivity.class)
                .putExtra("customerId", me.customerId).putExtra("title", "守护");
        GuardianActivity screen = Robolectric.buildActivity(GuardianActivity.class, mine).setup().get();
        WatchListBean.GuardianItem podium = (WatchListBean.GuardianItem) rows(screen, 1).getItem(0);
        assertEquals("大守护", podium.top1.customerCommonViewDto.nickName);
        assertEquals("2 个", ((TextView) child(rows(screen, 1), 0, R.id.tv_guardian_num1)).getText().toString());
        assertEquals(1, podium.top2.watchNum);
        // Opened with my own id, the title reads as my guardians, not the passed title.
        assertEquals("我的守护", screen.mTvTitle.getText().toString());
    }

    @Test
    public void theProfilesGuardianTabCountsItsGuardians() {
        gift(other("守护甲"), "38", 99);
        Store.Person twice = other("守护乙");
        // Two senders of gift 38, one of them twice, make the tab read 守护(2); the gift-3 sender
        // adds nothing.
        gift(twice, "38", 99);
        gift(twice, "38", 99);
        gift(other("送花人"), "3", 520);
        CustomerInfoActivity profile = profile(me.customerId);
        java.util.ArrayList<View> found = new java.util.ArrayList<>();
        AppRun.waitFor(() -> {
            // Searched again on each poll, as the tab titles are set when the profile answer
            // arrives.
            profile.mMagicIndicator.findViewsWithText(found, "守护(2)", View.FIND_VIEWS_WITH_TEXT);
            return !found.isEmpty();
        });
    }

    @Test
    public void myAvatarOpensFullScreen() {
        me.photo = AppRun.BACKEND.url() + "oss/1/avatar.png";
        MineFragment mine = openMine();
        click(mine.mIvMineHeader);
        PhotoActivity photo = follow(main, PhotoActivity.class);
        // A single avatar gives the viewer exactly one page.
        assertEquals(1, photo.mViewPager.getAdapter().getCount());
        assertEquals(photo.getString(R.string.look_big_pic), photo.mTvTitle.getText().toString());
    }

    @Test
    public void goddessChecklistAsksForTheMissingStepThenApplies() {
        // Every checklist item but the album is filled, so the first submit is refused asking for
        // a photo.
        me.photo = AppRun.BACKEND.url() + "oss/1/a.png";
        me.birthday = "1999-09-09";
        me.city = "杭州";
        me.job = "设计师";
        me.chatTheme = "唱歌";
        me.certification = "1";
        // Nothing in the app starts the goddess page: it is opened directly.
        BecomeGoddessActivity become = Robolectric.buildActivity(BecomeGoddessActivity.class).setup().get();
        click(become.mTvToGet);
        Intent ask = AppRun.started(become);
        UpdateToGoddessActivity check = Robolectric.buildActivity(UpdateToGoddessActivity.class, ask).setup().get();
        AppRun.waitFor(() -> MsApplication.customerInfo != null && "杭州".equals(MsApplication.customerInfo.city));
        click(check.findViewById(R.id.btn_submit));
        assertEquals(check.getString(R.string.tx_upload_pic), ShadowToast.getTextOfLatestToast());
        me.album.add(AppRun.BACKEND.url() + "oss/3/b.png");
        // A fresh screen loads the profile again, now with an album, and submitting then finishes
        // it.
        UpdateToGoddessActivity again = Robolectric.buildActivity(UpdateToGoddessActivity.class, ask).setup().get();
        AppRun.waitFor(() -> MsApplication.customerInfo.album != null);
        click(again.findViewById(R.id.btn_submit));
        AppRun.waitFor(again::isFinishing);
    }

    @Test
    public void labelVideoPlaysThenRecordingAndItsPreviewLeadToEditing() throws Exception {
        me.certification = "1";
        // With a label already applied for and its video URL set, the label tile opens the player
        // for that video instead of the form.
        me.labelStatus = 1;
        me.labelApplyVideoUrl = AppRun.BACKEND.url() + "oss/9/label.mp4";
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        openMine();
        AppRun.waitFor(() -> "1".equals(MsApplication.customerInfo.certification));
        tapBox(24);
        VideoPlayerActivity player = follow(main, VideoPlayerActivity.class);
        assertEquals(me.labelApplyVideoUrl, player.getIntent().getStringExtra("urlVideo"));
        click(player.mBtnSetPub);
        assertEquals(VideoRecordActivity.class.getName(), AppRun.started(player).getComponent().getClassName());
        // The recorder (camera) hands its file to the preview, as VideoRecordActivity does.
        File video = File.createTempFile("label", ".mp4");
        // Built with the recorded file's path, as the recorder hands it to the preview.
        VideoPreviewActivity preview = Robolectric.buildActivity(VideoPreviewActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), VideoPreviewActivity.class).putExtra("urlVideo", video.getPath())).setup().get();
        click(preview.findViewById(R.id.iv_next));
        Intent edit = AppRun.started(preview);
        assertEquals(EditVideoActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals(video.getPath(), edit.getStringExtra("videoPath"));
    }

    @Test
    public void theFirstTapOnTheVoiceIconMutesTheVideo() {
        VideoPlayerActivity player = Robolectric.buildActivity(VideoPlayerActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), VideoPlayerActivity.class)
                        .putExtra("urlVideo", AppRun.BACKEND.url() + "oss/9/label.mp4")).setup().get();
        click(player.mIvCloseVoice);
        // The first tap shows the muted icon; a second brings the open icon back.
        assertEquals(R.drawable.ic_close_voice, shadowOf(player.mIvCloseVoice.getDrawable()).getCreatedFromResId());
        click(player.mIvCloseVoice);
        assertEquals(R.drawable.ic_open_voice, shadowOf(player.mIvCloseVoice.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void anAnchorVerifiesTheBoundPhoneFromTheMineBanner() {
        me.certification = "1";
        MineFragment mine = openMine();
        // The banner shows for an account whose phone is not yet checked, and is tapped on its
        // first page.
        AppRun.waitFor(() -> mine.mMineFragmentBanner.getVisibility() == View.VISIBLE);
        layout(mine.mMineFragmentBanner);
        ViewGroup pager = (ViewGroup) ((ViewGroup) mine.mMineFragmentBanner.getChildAt(0)).getChildAt(0);
        click(pager.getChildAt(0));
        AuthPhoneActivity verify = follow(main, AuthPhoneActivity.class);
        verify.mEdtPhoneNum.setText(me.mobile);
        click(verify.mTvGetCode);
        AppRun.waitFor(() -> !verify.mTvGetCode.isEnabled());
        // A wrong code is refused with a toast; the code the backend sent to this mobile is then
        // accepted.
        verify.mEdtCodeNum.setText("000000");
        click(verify.findViewById(R.id.dialog_positive));
        AppRun.waitFor(() -> ShadowToast.showedToast("验证码错误"));
        verify.mEdtCodeNum.setText(AppRun.BACKEND.smsCode(me.mobile));
        click(verify.findViewById(R.id.dialog_positive));
        AppRun.waitFor(verify::isFinishing);
        assertEquals(true, me.phoneChecked);
        mainCtl.pause().resume();
        // After the check the reloaded profile hides the banner.
        AppRun.waitFor(() -> mine.mMineFragmentBanner.getVisibility() == View.GONE);
    }

    @Test
    public void avatarPickedAndCroppedIsUploadedAndShownOnTheDashboard() throws Exception {
        File photo = image("avatar", 3);
        EditInfoActivity edit = openEdit();
        Thread.sleep(900); // PictureSelector ignores a second open within 800 ms
        click(edit.findViewById(R.id.layout_choose_pic));
        Intent pick = AppRun.started(edit);
        // The gallery picker is asked for; its result is handed back by hand.
        assertEquals(com.luck.picture.lib.PictureSelectorActivity.class.getName(), pick.getComponent().getClassName());
        // The gallery hands back the photo as UCrop cropped it (UCrop crops in native code, not run here).
        LocalMedia picked = new LocalMedia();
        picked.setPath(photo.getPath());
        picked.setCut(true);
        picked.setCutPath(photo.getPath());
        shadowOf(edit).receiveResult(pick, Activity.RESULT_OK, PictureSelector.putIntentResult(new java.util.ArrayList<>(java.util.Collections.singletonList(picked))));
        click(edit.findViewById(R.id.btn_submit));
        AppRun.waitFor(() -> me.photo != null && me.photo.startsWith(AppRun.BACKEND.url() + "oss/"));
        mainCtl.pause().resume();
        // The dashboard's profile carries the uploaded URL before the header is tapped.
        AppRun.waitFor(() -> me.photo.equals(MsApplication.customerInfo.photo));
        click(mine.mIvMineHeader);
        PhotoActivity shown = follow(main, PhotoActivity.class);
        assertEquals(1, shown.mViewPager.getAdapter().getCount());
    }

    /** The device's gallery (MediaStore's image rows): the one photo put in it. */
    public static class Gallery extends android.content.ContentProvider {
        /**
         * Set by the test before the provider is created; query returns it as the only row.
         */
        static String photo;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public android.database.Cursor query(Uri uri, String[] columns, String selection, String[] args, String order) {
            // Every query, whatever its uri, selection or order, gets one row holding the photo
            // path in the DATA column.
            android.database.MatrixCursor rows = new android.database.MatrixCursor(new String[]{android.provider.MediaStore.Images.Media.DATA});
            rows.addRow(new Object[]{photo});
            return rows;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, android.content.ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, android.content.ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void imageSelectListsTheGalleryAndHandsBackThePickedPhotoCropped() throws Exception {
        Gallery.photo = image("gallery", 4).getPath();
        // Registered under the media authority, so MediaStore queries reach this provider.
        Robolectric.buildContentProvider(Gallery.class).create("media");
        // Marked mounted so the picker looks for images on external storage.
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Nothing in the app starts this picker: it is opened as its startForResult asks, one photo, cropped.
        Intent ask = new Intent(RuntimeEnvironment.getApplication(), ImageSelectActivity.class)
                .putExtra("isNeedCrop", true).putExtra("selectNum", 1);
        ImageSelectActivity select = Robolectric.buildActivity(ImageSelectActivity.class, ask).setup().get();
        BaseQuickAdapter<?, ?> grid = rows(select, 2);
        // Data row 1 is the photo taken from the gallery.
        click(child(grid, 1, R.id.iv_image));
        Intent crop = AppRun.started(select);
        assertEquals(UCropActivity.class.getName(), crop.getComponent().getClassName());
        // The crop is asked for on the gallery file itself.
        assertEquals(Uri.fromFile(new File(Gallery.photo)), crop.getParcelableExtra(UCrop.EXTRA_INPUT_URI));
        File cropped = image("cropped", 5);
        shadowOf(select).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, Uri.fromFile(cropped)));
        File handed = new File(shadowOf(select).getResultIntent().getStringExtra("path"));
        // The path handed back points at a file with the cropped image's exact bytes.
        org.junit.Assert.assertArrayEquals(java.nio.file.Files.readAllBytes(cropped.toPath()), java.nio.file.Files.readAllBytes(handed.toPath()));
    }
}
