/*
 * Drives the app's trend screens end to end under Robolectric against the test backend, whose
 * store the tests also read and change directly. Most tests sign in a fresh account with signIn,
 * let other accounts post or act through the backend API with post and send, then build real
 * activities and assert on the text their views show or on what the backend now holds. The
 * navigation helpers (trendTab, feed, openDetail, choosePostType) lead to the screens. The list
 * helpers (rows, texts, row, firstList) lay lists out and flatten them to searchable text, and
 * click and confirm tap views and run the main looper. Microphone and Speaker pace audio in real
 * time, and mp3Millis measures uploaded recordings so their stored lengths can be checked. signIn
 * has to run before any activity is built, since it sets the current user and binds the player
 * service.
 */
package com.melvovia.siyue;

import static com.melvovia.siyue.AppRun.send;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Rule;
import org.junit.rules.TestRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import io.reactivex.Flowable;

import android.graphics.Bitmap;

import app.data.remote.observer.HttpObserver;
import app.share.FileUtils;
import app.share.rx.RxSchedulers;
import backend.Store;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.luck.picture.lib.PictureSelector;
import com.umeng.socialize.ShareAction;
import com.luck.picture.lib.entity.LocalMedia;

import com.melvovia.siyue.app.MsApplication;
import com.melvovia.siyue.module.bean.HttpResponse;
import com.melvovia.siyue.module.bean.NoticeGift;
import com.melvovia.siyue.module.db.UserBean;
import com.melvovia.siyue.service.PlayerService;
import com.melvovia.siyue.ui.main.activity.GiftShopActivity;
import com.melvovia.siyue.ui.main.activity.MainActivity;
import com.melvovia.siyue.ui.trend.activity.AudioDynamicActivity;
import com.melvovia.siyue.ui.trend.activity.AudioRecordActivity;
import com.melvovia.siyue.ui.trend.activity.AudioSelectActivity;
import com.melvovia.siyue.ui.trend.activity.HotTrendActivity;
import com.melvovia.siyue.ui.trend.activity.KeyWordListActivity;
import com.melvovia.siyue.ui.trend.activity.MoreTopicActivity;
import com.melvovia.siyue.ui.trend.activity.PublishAudioActivity;
import com.melvovia.siyue.ui.trend.activity.ReleaseTopicTrendActivity;
import com.melvovia.siyue.ui.trend.activity.ReleaseTrendActivity;
import com.melvovia.siyue.ui.trend.activity.TopicDetailActivity;
import com.melvovia.siyue.ui.trend.activity.TrendDetailActivity;
import com.melvovia.siyue.ui.trend.activity.TrendMsgListActivity;
import com.melvovia.siyue.ui.main.activity.CustomerInfoActivity;
import com.melvovia.siyue.ui.trend.fragment.CustomerTrendFragment;
import com.melvovia.siyue.ui.trend.fragment.TrendFragment;
import com.melvovia.siyue.ui.trend.fragment.TrendIndexFragment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Each test builds real activities on the JVM, and waits with AppRun.waitFor or bounded polling
 * loops because backend replies arrive on other threads.
 */
@RunWith(RobolectricTestRunner.class)
public class TrendTest {
    /**
     * The rule AppRun.settle() supplies wraps every test of this class.
     */
    @Rule
    public final TestRule settle = AppRun.settle();

    /**
     * A shared counter added to a fixed base, so every account made in one run, by any test, gets
     * its own phone number.
     */
    private static final AtomicInteger MOBILE = new AtomicInteger();

    /**
     * ButterKnife takes one click until the main looper runs the click's re-enable; a test that
     * ended before that (here or in another class) left clicks off, so they are turned on again.
     */
    @org.junit.Before
    public void clicksOn() throws Exception {
        AppRun.reopenTaps();
    }

    /** A new account, logged in as the app's current user. */
    private static Store.Person signIn(String nickName) {
        AppRun.pointAtBackend(true);
        org.robolectric.shadows.ShadowLog.stream = System.out;
        // The 137 base plus the counter gives the signed-in user a number that no other account
        // shares; post draws on a separate 136 base.
        Store.Person p = AppRun.BACKEND.store.register(String.valueOf(13700000000L + MOBILE.incrementAndGet()), "pw");
        p.nickName = nickName;
        UserBean user = new UserBean();
        user.customerId = p.customerId;
        user.token = AppRun.BACKEND.store.login(p);
        // The app now treats this account as logged in, using the token the backend's store issued
        // for it.
        MsApplication.setCurrentUser(user);
        // A fresh process: no profile is known until the app loads it (a test before may have left one).
        MsApplication.customerInfo = new com.melvovia.siyue.module.bean.CustomerInfoBean();
        // The system binds PlayerService as it would on a device: the service's own binder.
        android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
        // Robolectric's bindService only connects if a binder is registered for this exact intent,
        // so the binder of a service built with setupService is mapped to it.
        android.content.Intent intent = new android.content.Intent(app, PlayerService.class);
        org.robolectric.Shadows.shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent,
                intent.getComponent(), Robolectric.setupService(PlayerService.class).onBind(intent));
        return p;
    }

    /** Another person posts through the backend, as their own app would. */
    private static Store.Person post(String nickName, String path, String json) throws Exception {
        // Another account is registered and logged in on the backend only; the app's current user
        // is left as signIn set it.
        Store.Person p = AppRun.BACKEND.store.register(String.valueOf(13600000000L + MOBILE.incrementAndGet()), "pw");
        p.nickName = nickName;
        AppRun.BACKEND.store.login(p);
        send(p, path, json);
        return p;
    }


    /** The id of p's newest trend. */
    private static int newest(Store.Person p) throws Exception {
        // Relies on the backend's own-list answer putting the newest trend first; an empty
        // "dynamics" array makes get(0) throw.
        return send(p, "dynamic/v6/list/own", "{\"customerId\":" + p.customerId + "}").getAsJsonObject()
                .getAsJsonArray("dynamics").get(0).getAsJsonObject().get("dynamicId").getAsInt();
    }

    private static TrendFragment trendTab(MainActivity main) {
        // The trends tab attaches its fragments later, so the wait below holds until the main
        // container, the TrendFragment and its TrendIndexFragment child all exist.
        main.mTvTabTrend.performClick();
        AppRun.waitFor(() -> main.getSupportFragmentManager().findFragmentById(R.id.fl_main_container) != null
                && trendOf(main) != null && index(trendOf(main)) != null);
        return trendOf(main);
    }

    private static TrendFragment trendOf(MainActivity main) {
        // Returns the first TrendFragment the activity's fragment manager holds, or null while the
        // tab has not been shown yet.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof TrendFragment) {
                return (TrendFragment) f;
            }
        }
        return null;
    }

    private static TrendIndexFragment index(TrendFragment trend) {
        // The feed page is a child fragment of the trends tab, so it is found in the child
        // fragment manager rather than in the activity's.
        for (Fragment f : trend.getChildFragmentManager().getFragments()) {
            if (f instanceof TrendIndexFragment) {
                return (TrendIndexFragment) f;
            }
        }
        return null;
    }

    /** The texts a list shows, laid out on a phone-sized screen. */
    private static String rows(RecyclerView list) {
        // With no adapter or no items there is nothing to lay out, and the empty string lets
        // contains() checks simply fail and be retried.
        if (list.getAdapter() == null || list.getAdapter().getItemCount() == 0) {
            return "";
        }
        // A RecyclerView makes row views only during layout and only for rows that fit, so just
        // the rows inside the 1080 x 2400 area appear in the result.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 2400);
        return texts(list);
    }

    private static String texts(View v) {
        if (v instanceof TextView) {
            return ((TextView) v).getText().toString();
        }
        // Depth first, each child's text is followed by '|': a group holding the TextView "A" and
        // a group with the TextView "B" gives "A|B||", so a contains() check cannot match across
        // two separate views.
        StringBuilder sb = new StringBuilder();
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                sb.append(texts(g.getChildAt(i))).append('|');
            }
        }
        return sb.toString();
    }

    /** A tap, then the main looper runs (a ButterKnife click is taken once per frame). */
    private static void click(View view) {
        view.performClick();
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** Taps the positive button of the dialog shown last. */
    private static void confirm() {
        // Runs pending main-looper work first, because the dialog may only be shown by a posted
        // task; without a dialog getLatestDialog() is null and this call fails.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positive).performClick();
    }

    /** The feed on the trends tab, once it shows text. */
    private static RecyclerView feed(String text) {
        // Each call builds a new MainActivity, so the feed loads from the backend as it is now.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = index(trendTab(main)).mRecyclerTrend;
        AppRun.waitFor(() -> rows(list).contains(text));
        return list;
    }

    /** Taps the feed row showing text and opens the detail page it starts. */
    private static TrendDetailActivity openDetail(String text) {
        RecyclerView list = feed(text);
        // Taps child 0, the top laid-out row, so the trend with this text is expected to be the
        // newest one in the feed.
        list.getChildAt(0).performClick();
        android.content.Intent started = AppRun.started((android.app.Activity) list.getContext());
        // The detail page is built from the intent the row's tap started, carrying its extras, as
        // the system would start it.
        TrendDetailActivity detail = Robolectric.buildActivity(TrendDetailActivity.class, started).setup().get();
        AppRun.waitFor(() -> detail.mTrendDetailTvContent.getText().toString().contains(text));
        return detail;
    }

    /** The main screen's new-post button, then the post type of that button, once my profile is loaded. */
    private static MainActivity choosePostType(Store.Person me, int type) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TrendIndexFragment index = withMyProfile(main, me);
        // The release button opens a dialog of post types; type is the id of the view tapped in
        // that dialog.
        click(index.rootView.findViewById(R.id.iv_release_dynamic));
        click(org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(type));
        return main;
    }

    /** The trends page once the main screen has loaded my profile (it does so MsApplication.checkLocationTime seconds after start). */
    private static TrendIndexFragment withMyProfile(MainActivity main, Store.Person me) {
        TrendIndexFragment index = index(trendTab(main));
        // Moves Robolectric's main-looper clock forward by the delay after which the main screen
        // loads the profile, so the delayed load runs without a real wait.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(MsApplication.checkLocationTime));
        // Waits until the loaded profile is this person's, not an empty bean or one a previous
        // test left behind.
        AppRun.waitFor(() -> MsApplication.customerInfo != null && me.customerId.equals(String.valueOf(MsApplication.customerInfo.customerId)));
        return index;
    }

    @Test
    public void feedShowsTrendsHotListAndTopics() throws Exception {
        signIn("看客");
        post("小雨", "dynamic/v8/save", "{\"dynamicType\":1,\"dynamicText\":\"今天的晚霞\",\"imgUrl\":{\"imgUrls\":[{\"url\":\"http://127.0.0.1/p.jpg\"}]}}");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TrendFragment trend = trendTab(main);
        // Waits for exactly three hot topics on the tab's topic strip.
        AppRun.waitFor(() -> trend.mRecyclerHotTopic.getAdapter() != null && trend.mRecyclerHotTopic.getAdapter().getItemCount() == 3);
        RecyclerView list = index(trend).mRecyclerTrend;
        AppRun.waitFor(() -> rows(list).contains("今天的晚霞"));
        assertTrue(rows(list).contains("小雨"));
        // The hot list on the same tab is waited for only after the feed shows the new trend.
        AppRun.waitFor(() -> trend.mRecyclerHotTrend.getAdapter().getItemCount() > 0);
    }

    @Test
    public void detailShowsTheTrendAndItsComments() throws Exception {
        signIn("看客");
        post("小雨", "dynamic/v8/save", "{\"dynamicType\":1,\"dynamicText\":\"山顶日出\",\"address\":{\"province\":\"广东省\",\"city\":\"深圳\"}}");
        TrendDetailActivity detail = openDetail("山顶日出");
        assertEquals("小雨", detail.mTrendDetailTvNickname.getText().toString());
        assertEquals("深圳", detail.mTrendDetailTvCity.getText().toString());
        // With no comments yet, the detail page's comment count reads "0".
        assertEquals("0", detail.mItemTrendDiscussNum.getText().toString());
    }

    @Test
    public void likeOnTheLikeTabListsMe() throws Exception {
        signIn("点赞人");
        post("小雨", "dynamic/v8/save", "{\"dynamicType\":1,\"dynamicText\":\"新买的花\"}");
        TrendDetailActivity detail = openDetail("新买的花");
        // A like is sent first; tapping mIvDoMore then brings up the list in which the liker's
        // nickname should appear.
        click(detail.mLayoutLike);
        click(detail.mIvDoMore);
        AppRun.waitFor(() -> rows(detail.mTrendDetailRecycler).contains("点赞人"));
    }

    @Test
    public void commentShowsAndCanBeDeleted() throws Exception {
        signIn("评论人");
        post("小雨", "dynamic/v8/save", "{\"dynamicType\":1,\"dynamicText\":\"雨后彩虹\"}");
        TrendDetailActivity detail = openDetail("雨后彩虹");
        detail.mTrendEdit.setText("真好看");
        // The send tap is not followed by a looper run; the waitFor below gives the posting and
        // the reload time to finish.
        detail.mTrendTvSend.performClick();
        AppRun.waitFor(() -> rows(detail.mTrendDetailRecycler).contains("真好看"));
        // The new comment is the only one, so it is the top row, and its delete button asks for
        // confirmation before anything is removed.
        detail.mTrendDetailRecycler.getChildAt(0).findViewById(R.id.tv_delete).performClick();
        confirm();
        AppRun.waitFor(() -> !rows(detail.mTrendDetailRecycler).contains("真好看"));
    }

    @Test
    public void someonesCommentIsLikedAndRepliedTo() throws Exception {
        signIn("回复人");
        Store.Person author = post("小雨", "dynamic/v8/save", "{\"dynamicType\":1,\"dynamicText\":\"新开的店\"}");
        // The author's comment is written through the backend before the detail opens, so it is in
        // the first comment list the page loads.
        send(author, "dynamic/v3/review/save", "{\"dynamicId\":" + newest(author) + ",\"reviewType\":1,\"reviewText\":\"欢迎光临\"}");
        TrendDetailActivity detail = openDetail("新开的店");
        AppRun.waitFor(() -> rows(detail.mTrendDetailRecycler).contains("欢迎光临"));
        click(row(detail.mTrendDetailRecycler, "欢迎光临").findViewById(R.id.iv_zan_logo));
        String reviews = "{\"dynamicId\":" + detail.dynamicId + "}";
        // send throws checked exceptions, so the wait condition wraps them as unchecked; it polls
        // until the backend counts exactly one like on the comment.
        AppRun.waitFor(() -> {
            try {
                return send(author, "dynamic/v3/review/list", reviews).toString().contains("\"reviewLikeNumber\":1");
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
        click(row(detail.mTrendDetailRecycler, "欢迎光临").findViewById(R.id.tv_discuss));
        // Tapping reply on someone's comment puts the commenter's name into the input's hint, and
        // the next send goes as a reply to that comment.
        AppRun.waitFor(() -> "回复:小雨".equals(String.valueOf(detail.mTrendEdit.getHint())));
        detail.mTrendEdit.setText("一定来");
        click(detail.mTrendTvSend);
        // The reply row shows both names in a single TextView, so this one contains() check covers
        // it.
        AppRun.waitFor(() -> rows(detail.mTrendDetailRecycler).contains("回复人 回复 小雨"));
    }

    @Test
    public void aVoiceCommentIsRecordedUploadedAndListed() throws Exception {
        signIn("语音评论人");
        // Voice input needs the record permission; without it the app would not start recording.
        org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.RECORD_AUDIO);
        post("唱歌的", "dynamic/v8/save", "{\"dynamicType\":2,\"dynamicText\":\"听我唱\",\"voiceUrl\":\"http://127.0.0.1/c.mp3\",\"voiceTime\":33}");
        TrendDetailActivity detail = openDetail("听我唱");
        // From here on, AudioRecord reads come from this microphone, paced in real time.
        Microphone microphone = new Microphone();
        ShadowAudioRecord.setSource(microphone);
        click(detail.mIvVoiceText);
        // Holding the voice button down starts recording; the event uses downTime and eventTime 0
        // at point (5, 5).
        detail.mBtnVoiceInput.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 5, 5, 0));
        // 2 * RATE samples is 32000, two seconds of sound at 16 kHz, so the release below comes
        // after at least two seconds of recording.
        AppRun.waitFor(() -> microphone.samples >= 2 * Microphone.RATE);
        detail.mBtnVoiceInput.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 2000, android.view.MotionEvent.ACTION_UP, 5, 5, 0));
        String reviews = "{\"dynamicId\":" + detail.dynamicId + "}";
        AppRun.waitFor(() -> {
            try {
                // MsApplication.customerId finds the signed-in person in the store's people map,
                // and the loop polls until a comment of reviewType 2 is stored.
                return send(AppRun.BACKEND.store.people.get(MsApplication.customerId), "dynamic/v3/review/list", reviews).toString().contains("\"reviewType\":2");
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
        AppRun.waitFor(() -> rows(detail.mTrendDetailRecycler).contains("语音评论人"));
        com.google.gson.JsonObject review = send(AppRun.BACKEND.store.people.get(MsApplication.customerId), "dynamic/v3/review/list", reviews)
                .getAsJsonObject().getAsJsonArray("dynamicReviewDtos").get(0).getAsJsonObject();
        // The comment's stored seconds times 1000 must match the uploaded MP3's measured length
        // within one second; with two seconds recorded, reviewVoiceTime 2 expects 2000 ± 1000 ms.
        assertEquals(review.get("reviewVoiceTime").getAsInt() * 1000, uploadedMp3Millis(review.get("reviewVoiceUrl").getAsString()), 1000);
    }

    @Test
    public void newPostChoiceChecksPermissionAndOpensThePublishScreen() throws Exception {
        Store.Person me = signIn("发帖人");
        // The sex is set on the backend's record before the app loads the profile, so the loaded
        // profile carries it.
        me.sex = 1;
        MainActivity main = choosePostType(me, R.id.iv_normal_dynamic);
        AppRun.waitFor(() -> org.robolectric.Shadows.shadowOf(main).peekNextStartedActivity() != null);
        // For this user the normal post type goes straight on to the publish screen.
        assertEquals(ReleaseTrendActivity.class.getName(), AppRun.started(main).getComponent().getClassName());
    }

    @Test
    public void anUncertifiedWomanIsToldToCertifyBeforePosting() throws Exception {
        Store.Person me = signIn("没认证的她");
        // With sex 2 and no certification, choosing a post type gives a dialog instead of starting
        // an activity, which the next assertions check.
        me.sex = 2;
        MainActivity main = choosePostType(me, R.id.iv_normal_dynamic);
        assertTrue(texts(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("认证后才能发布动态"));
        assertEquals(null, org.robolectric.Shadows.shadowOf(main).peekNextStartedActivity());
    }

    @Test
    public void publishedTextAndPhotoTopsTheFeed() throws Exception {
        signIn("发图人");
        android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
        org.robolectric.Shadows.shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
        // The location client reports this fix while the publish screen starts; it is set back to
        // null right after, so later code in this test gets no fix.
        AMapLocationClient.location = new AMapLocation(22.5, 114.1, "中国", "广东省", "深圳市");
        // An 8 x 8 PNG written to a temp file serves as the picked photo.
        File photo = File.createTempFile("trend", ".png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ReleaseTrendActivity release = Robolectric.buildActivity(ReleaseTrendActivity.class,
                new android.content.Intent(app, ReleaseTrendActivity.class)).setup().get();
        AMapLocationClient.location = null;
        release.mEdtContent.setText("第一次发图");
        // Text alone is refused: the dialog asks for both text and a picture.
        click(release.mBtnRelease);
        assertTrue(texts(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("必须包含文字和图片"));
        // Lays out the picture grid so that its first cell, the one that opens the picker, exists
        // as a view.
        rows(release.mRecyclerPic);
        click(release.mRecyclerPic.getChildAt(0).findViewById(R.id.item_album_iv));
        LocalMedia picked = new LocalMedia();
        picked.setPath(photo.getPath());
        // Returns the picker's result to the activity as if the picker had closed with one chosen
        // photo, in the form PictureSelector builds for its result intent.
        org.robolectric.Shadows.shadowOf(release).receiveResult(AppRun.started(release), android.app.Activity.RESULT_OK,
                PictureSelector.putIntentResult(new java.util.ArrayList<>(java.util.Collections.singletonList(picked))));
        click(release.mBtnRelease);
        AppRun.waitFor(() -> texts(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("发布成功"));
        RecyclerView list = feed("第一次发图");
        String top = texts(list.getChildAt(0));
        assertTrue(top, top.contains("第一次发图") && top.contains("发图人"));
        // Tapping the row's photo view opens the author's profile, whose trends tab should list
        // the new trend.
        click(list.getChildAt(0).findViewById(R.id.item_trend_iv_photo));
        RecyclerView mine = trendsTab(Robolectric.buildActivity(CustomerInfoActivity.class, AppRun.started((android.app.Activity) list.getContext())).setup().get());
        AppRun.waitFor(() -> rows(mine).contains("第一次发图"));
    }

    @Test
    public void aMentionThatTakesTheTextPastTheLimitStaysWhole() throws Exception {
        signIn("点名的人");
        ReleaseTrendActivity release = Robolectric.buildActivity(ReleaseTrendActivity.class).setup().get();
        // Fills the box with 130 copies of one character; new char[130] holds 130 '\0' characters,
        // each of which replace() turns into it.
        release.mEdtContent.setText(new String(new char[130]).replace('\0', '字'));
        release.mEdtContent.setSelection(130);
        // The friend chosen in the @ list: a ten-character name counts for more than "@20001 ".
        app.share.rx.RxBus.getDefault().post(new com.melvovia.siyue.module.event.HkAitEvent(20001, "名字有十个字的朋友呀"));
        AppRun.waitFor(() -> release.mEdtContent.getText().toString().contains("@20001"));
        // getAitList holds exactly the mentioned id, once.
        assertEquals(java.util.Collections.singletonList(20001), release.mEdtContent.getAitList());
    }

    @Test
    public void aFeedRowLikesFollowsAndRefusesUnpaidListening() throws Exception {
        Store.Person me = signIn("刷动态的");
        Store.Person singer = post("街头歌手", "dynamic/v8/save", "{\"dynamicType\":2,\"dynamicText\":\"街头一曲\",\"voiceUrl\":\"http://127.0.0.1/d.mp3\",\"voiceTime\":30}");
        RecyclerView list = feed("街头一曲");
        View row = row(list, "街头一曲");
        // A like on the feed row raises its like count to "1" without reloading the feed.
        click(row.findViewById(R.id.layout_like));
        AppRun.waitFor(() -> "1".equals(((TextView) row.findViewById(R.id.item_trend_like_num)).getText().toString()));
        click(row.findViewById(R.id.item_trend_tv_follow));
        AppRun.waitFor(() -> me.follows.contains(singer.customerId));
        // Playing another person's paid audio asks for confirmation first; confirming with no
        // coins ends in the not-enough-coins dialog.
        click(row.findViewById(R.id.iv_play));
        AppRun.waitFor(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null
                && texts(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("确定收听这段声音吗"));
        confirm();
        AppRun.waitFor(() -> texts(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("心动币不足"));
        // Both accounts start at zero coins, so a sum of zero shows that no coins moved either
        // way.
        assertEquals(0, me.heartCoins + singer.heartCoins);
    }

    @Test
    public void theFloatingBarShowsOnTheFirstPlayAfterStart() throws Exception {
        Store.Person me = signIn("听歌的");
        MsApplication.resetPlayerService(null); // a fresh process: the trends tab binds the player
        org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.RECORD_AUDIO,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE);
        // ShadowMediaPlayer accepts a data source only when it has media info for it; every source
        // here gets a 30000 ms length.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(30000, 0));
        send(me, "dynamic/v8/save", "{\"dynamicType\":2,\"dynamicText\":\"我的歌\",\"voiceUrl\":\"http://127.0.0.1/m.mp3\",\"voiceTime\":30}");
        TrendFragment trend = trendTab(Robolectric.buildActivity(MainActivity.class).setup().get());
        RecyclerView list = index(trend).mRecyclerTrend;
        AppRun.waitFor(() -> rows(list).contains("我的歌"));
        // The trend is this user's own, so playing it asks for no payment.
        click(row(list, "我的歌").findViewById(R.id.iv_play));
        AppRun.waitFor(() -> trend.mTopAudioView.getVisibility() == View.VISIBLE);
    }

    @Test
    public void returnToTopHidesOnceTheFeedIsBackAtTheTop() throws Exception {
        Store.Person me = signIn("翻到底");
        // Thirty trends, so the feed is longer than the screen and can scroll.
        for (int i = 0; i < 30; i++) {
            send(me, "dynamic/v8/save", "{\"dynamicType\":1,\"dynamicText\":\"第" + i + "条\"}");
        }
        TrendIndexFragment index = index(trendTab(Robolectric.buildActivity(MainActivity.class).setup().get()));
        RecyclerView list = index.mRecyclerTrend;
        // At least 20 loaded rows are enough to scroll 2000 px.
        AppRun.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() >= 20);
        // The return-to-top button shows as a direct result of the scroll, which the assertion
        // checks with no wait.
        list.scrollBy(0, 2000);
        assertEquals(View.VISIBLE, index.mIvReturnTop.getVisibility());
        click(index.mIvReturnTop);
        AppRun.waitFor(() -> index.mIvReturnTop.getVisibility() == View.GONE);
        // Once the button hides, the list must be scrolled all the way back to offset 0.
        assertEquals(0, list.computeVerticalScrollOffset());
    }

    /** The trends tab of a profile. */
    private static RecyclerView trendsTab(CustomerInfoActivity info) {
        CustomerTrendFragment trends = null;
        for (Fragment f : info.getSupportFragmentManager().getFragments()) {
            // Keeps the last CustomerTrendFragment found; if there is none, trends stays null and
            // the next line throws.
            trends = f instanceof CustomerTrendFragment ? (CustomerTrendFragment) f : trends;
        }
        return trends.mCustomTrendRecycler;
    }

    @Test
    public void likesAndCommentsOnMyTrendShowInMyNotifications() throws Exception {
        Store.Person me = signIn("作者");
        send(me, "dynamic/v8/save", "{\"dynamicType\":1,\"dynamicText\":\"我的猫\"}");
        int id = newest(me);
        // The fan's like goes through post() itself, so its path is the like call rather than a
        // save.
        Store.Person fan = post("粉丝", "dynamic/like", "{\"dynamicId\":" + id + "}");
        send(fan, "dynamic/v3/review/save", "{\"dynamicId\":" + id + ",\"reviewType\":1,\"reviewText\":\"好可爱\"}");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TrendFragment trend = trendTab(main);
        // One like and one comment on my trend count as two new messages on the tab's button.
        AppRun.waitFor(() -> "2条新消息".equals(trend.mBtnNewMsg.getText().toString()));
        assertEquals(View.VISIBLE, trend.mBtnNewMsg.getVisibility());
        click(trend.mBtnNewMsg);
        TrendMsgListActivity msgs = Robolectric.buildActivity(TrendMsgListActivity.class, AppRun.started(main)).setup().get();
        RecyclerView list = msgs.findViewById(R.id.rcv_trend_msg);
        AppRun.waitFor(() -> rows(list).contains("好可爱"));
        // The message list shows the comment's text, the fan's name and the like marker.
        assertTrue(rows(list).contains("粉丝") && rows(list).contains("【赞】"));
    }

    @Test
    public void followTheAuthorFromTheDetail() throws Exception {
        Store.Person me = signIn("路人");
        Store.Person author = post("歌手", "dynamic/v8/save", "{\"dynamicType\":1,\"dynamicText\":\"新歌练习\"}");
        TrendDetailActivity detail = openDetail("新歌练习");
        assertEquals("关注", detail.mTrendDetailTvFollow.getText().toString());
        click(detail.mTrendDetailTvFollow);
        AppRun.waitFor(() -> "取消关注".equals(detail.mTrendDetailTvFollow.getText().toString()));
        assertTrue(me.follows.contains(author.customerId));
    }

    @Test
    public void aGiftToATrendGoesToItsAuthorAndShowsOnTheGiftTab() throws Exception {
        Store.Person me = signIn("送礼人");
        Store.Person author = post("收礼人", "dynamic/v8/save", "{\"dynamicType\":1,\"dynamicText\":\"生日快乐\"}");
        TrendDetailActivity detail = openDetail("生日快乐");
        // The gift option is chosen first; tapping mIvDoMore then opens the gift shop.
        click(detail.mLayoutGift);
        click(detail.mIvDoMore);
        GiftShopActivity shop = Robolectric.buildActivity(GiftShopActivity.class, AppRun.started(detail)).setup().get();
        AppRun.waitFor(() -> shop.mRcvGiftList.getChildCount() > 0);
        shop.mRcvGiftList.getChildAt(0).performClick();
        // The first send comes with no coins, so the backend refuses it and GiftTest.refusal()
        // reports that.
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.btn_send_gift).performClick();
        AppRun.waitFor(() -> GiftTest.refusal() != null);
        // Ten coins are credited before the second try; heartCoins back at 0 afterwards shows that
        // the first gift cost all ten.
        AppRun.BACKEND.credit(me.customerId, 10);
        shop.mRcvGiftList.getChildAt(0).performClick();
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.btn_send_gift).performClick();
        AppRun.waitFor(() -> rows(detail.mTrendDetailRecycler).contains("送礼人"));
        assertEquals(0, me.heartCoins);
        // The recipient then appears in the gift ranking the backend returns for rankingDateType
        // 1.
        assertTrue(send(me, "ranking/page/getGiftRankingList", "{\"rankingDateType\":1}").toString().contains("\"customerId\":\"" + author.customerId + "\""));
    }

    @Test
    public void theGiftRocketTellsOfTheNewestGiftToATrend() throws Exception {
        signIn("看火箭");
        Store.Person star = post("主播乙", "dynamic/v8/save", "{\"dynamicType\":1,\"dynamicText\":\"谢谢大家\"}");
        Store.Person fan = post("粉丝甲", "dynamic/v8/save", "{\"dynamicType\":1,\"dynamicText\":\"火箭来了\"}");
        // The fan needs coins for the gift below to be accepted.
        AppRun.BACKEND.credit(fan.customerId, 10);
        TrendDetailActivity detail = openDetail("火箭来了");
        // The detail page is open on the fan's own trend while the gift goes to the star's newest
        // trend, so the banner must report gifts to other trends as well.
        send(fan, "dynamic/v3/gift/save", "{\"giftId\":1,\"dynamicId\":" + newest(star) + "}");
        AppRun.waitFor(() -> "主播乙 收到 粉丝甲 赠送的玫瑰".equals(detail.mTvGiftContent.getText().toString()));
    }

    /** The polls' empty answer: none (null) to an observer of a bean, which checks for it; an Object to one of Object. */
    @Test
    public void anAnswerWithoutDataReachesEachObserverInItsType() {
        HttpResponse<NoticeGift> none = new HttpResponse<>();
        // "unset" tells an observer that was never called apart from one called with null.
        Object[] got = {"unset", "unset"};
        Flowable.just(none).compose(RxSchedulers.<NoticeGift>applyHandleError()).subscribeWith(new HttpObserver<NoticeGift>() {
            @Override
            public void onNext(NoticeGift gift) {
                got[0] = gift;
            }
        });
        Flowable.just(new HttpResponse<Object>()).compose(RxSchedulers.handleResult()).subscribeWith(new HttpObserver<Object>() {
            @Override
            public void onNext(Object answer) {
                got[1] = answer;
            }
        });
        assertNull(got[0]);
        // The Object observer must get a plain new Object, not null and not a subclass.
        assertTrue(got[1] != null && got[1].getClass() == Object.class);
    }

    @Test
    public void deleteMyTrendFromTheFeed() throws Exception {
        Store.Person me = signIn("删帖人");
        send(me, "dynamic/v8/save", "{\"dynamicType\":1,\"dynamicText\":\"发错了\"}");
        RecyclerView list = feed("发错了");
        // On my own trend the row's follow slot holds the delete label instead.
        TextView delete = list.getChildAt(0).findViewById(R.id.item_trend_tv_follow);
        assertEquals("删除", delete.getText().toString());
        click(delete);
        confirm();
        AppRun.waitFor(() -> !rows(list).contains("发错了"));
    }

    /** An anchor (who must share a location) located in Shenzhen deletes a trend while the feed is filtered nationwide: the feed reloads nationwide. */
    @Test
    public void anAnchorDeletesATrendUnderTheNationwideFilter() throws Exception {
        Store.Person me = signIn("全国看帖");
        // The certification value "1" makes this account an anchor, who has to share a location to
        // filter.
        me.certification = "1";
        org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
        post("小雨", "dynamic/v8/save", "{\"dynamicType\":1,\"dynamicText\":\"留着的帖子\"}");
        send(me, "dynamic/v8/save", "{\"dynamicType\":1,\"dynamicText\":\"要删的帖子\"}");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = withMyProfile(main, me).mRecyclerTrend;
        filterToWhereIAm(trendOf(main));
        // Lets pending requests settle, so the reply to the location filter cannot arrive after
        // the nationwide one and overwrite it.
        AppRun.untilQuiet();
        click(trendOf(main).rootView.findViewById(R.id.layout_filter));
        android.app.Dialog filter = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        click(filter.findViewById(R.id.btn_national));
        AppRun.untilQuiet();
        click(filter.findViewById(R.id.tv_ensure));
        AppRun.waitFor(() -> rows(list).contains("要删的帖子") && rows(list).contains("留着的帖子"));
        // Only my own trend has a delete button in its row; confirming removes it, and the feed
        // reloads nationwide with the other trend still there.
        click(row(list, "要删的帖子").findViewById(R.id.item_trend_tv_follow));
        confirm();
        AppRun.waitFor(() -> !rows(list).contains("要删的帖子") && rows(list).contains("留着的帖子"));
    }

    /** The feed's filter set to the place the location fix gives (Shenzhen), through the dialog's 定位 button. */
    private static void filterToWhereIAm(TrendFragment trend) {
        // The location client hands this fix to the dialog's location button.
        AMapLocationClient.location = new AMapLocation(22.5, 114.1, "中国", "广东省", "深圳市");
        click(trend.rootView.findViewById(R.id.layout_filter));
        android.app.Dialog region = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        click(region.findViewById(R.id.btn_location));
        // The button shows the city name once the fix has been read.
        AppRun.waitFor(() -> "深圳市".equals(((TextView) region.findViewById(R.id.btn_location)).getText().toString()));
        // The fix is cleared again before confirming, so only the dialog's chosen region filters
        // the feed.
        AMapLocationClient.location = null;
        AppRun.untilQuiet();
        click(region.findViewById(R.id.tv_ensure));
    }

    @Test
    public void theAuthorsProfileListsTheirTrends() throws Exception {
        signIn("访客");
        Store.Person author = post("画家", "dynamic/v8/save", "{\"dynamicType\":1,\"dynamicText\":\"第一幅画\"}");
        send(author, "dynamic/v8/save", "{\"dynamicType\":1,\"dynamicText\":\"第二幅画\"}");
        TrendDetailActivity detail = openDetail("第二幅画");
        click(detail.mTrendDetailTvNickname);
        RecyclerView list = trendsTab(Robolectric.buildActivity(CustomerInfoActivity.class, AppRun.started(detail)).setup().get());
        AppRun.waitFor(() -> rows(list).contains("第一幅画"));
        // The profile lists the newer trend above the older one.
        assertTrue(rows(list).indexOf("第二幅画") < rows(list).indexOf("第一幅画"));
    }

    private static RecyclerView firstList(View v) {
        if (v instanceof RecyclerView) {
            return (RecyclerView) v;
        }
        // Depth first, the first RecyclerView found is returned; a view that is neither a list nor
        // a group ends the loop at once and gives null.
        for (int i = 0; v instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) v).getChildCount(); i++) {
            RecyclerView found = firstList(((android.view.ViewGroup) v).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void aSharedTrendIsReportedAsShared() throws Exception {
        Store.Person me = signIn("分享人");
        post("小雨", "dynamic/v8/save", "{\"dynamicType\":1,\"dynamicText\":\"晒晒早餐\"}");
        TrendDetailActivity detail = openDetail("晒晒早餐");
        String ask = "{\"dynamicId\":" + detail.dynamicId + "}";
        // ShareAction.shared is set for this test only and reset in finally, so other tests start
        // with it false.
        ShareAction.shared = true;
        try {
            click(detail.mLayoutShare);
            AppRun.waitFor(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null
                    && org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.share_recycler) != null);
            RecyclerView channels = firstList(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView());
            // Lays out the dialog's channel list so that its first channel exists as a view to
            // tap.
            rows(channels);
            click(channels.getChildAt(0));
            AppRun.waitFor(() -> ShadowToast.showedToast("分享成功"));
            // The share report reaches the backend on its own schedule, so this polls at most 50
            // times, 100 ms apart, about five seconds.
            for (int i = 0; i < 50 && send(me, "dynamic/v3/detail", ask).getAsJsonObject().get("shareCount").getAsInt() == 0; i++) {
                Thread.sleep(100);
            }
            assertEquals(1, send(me, "dynamic/v3/detail", ask).getAsJsonObject().get("shareCount").getAsInt());
        } finally {
            ShareAction.shared = false;
        }
    }

    @Test
    public void shareOnAFeedRowOfATrendWithoutPhotosOpensTheShareDialog() throws Exception {
        signIn("转发人");
        post("小雨", "dynamic/v8/save", "{\"dynamicType\":1,\"dynamicText\":\"只有一句话\"}");
        RecyclerView list = feed("只有一句话");
        click(row(list, "只有一句话").findViewById(R.id.layout_share));
        AppRun.waitFor(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null
                && org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.share_recycler) != null);
    }

    @Test
    public void listeningToSomeoneElsesAudioIsPaidForOrRefused() throws Exception {
        Store.Person me = signIn("听众");
        Store.Person singer = post("唱歌的", "dynamic/v8/save", "{\"dynamicType\":2,\"dynamicText\":\"清唱一段\",\"voiceUrl\":\"http://127.0.0.1/a.mp3\",\"voiceTime\":40}");
        TrendDetailActivity detail = openDetail("清唱一段");
        // The first play attempt has no coins behind it and has to be refused.
        click(detail.mAudioPlayerView.findViewById(R.id.iv_play));
        AppRun.waitFor(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null
                && texts(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("确定收听这段声音吗"));
        confirm();
        AppRun.waitFor(() -> texts(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("心动币不足"));
        assertEquals(0, me.heartCoins + singer.heartCoins);

        // One coin is credited, which is what the second listen takes.
        AppRun.BACKEND.credit(me.customerId, 1);
        Thread.sleep(500); // the player takes one tap per half second of the clock
        click(detail.mAudioPlayerView.findViewById(R.id.iv_play));
        AppRun.waitFor(() -> texts(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("确定收听这段声音吗"));
        confirm();
        String ask = "{\"dynamicId\":" + detail.dynamicId + "}";
        // The coin count back at 0 shows the listen was paid, and the backend then counts one
        // listen.
        AppRun.waitFor(() -> me.heartCoins == 0);
        assertEquals("1", send(me, "dynamic/v3/detail", ask).getAsJsonObject().get("listenVoiceCount").getAsString());
    }

    /** The row of a laid-out list that shows text. */
    private static View row(RecyclerView list, String text) {
        // Lays the list out first, so rows that fit on screen have views to search.
        rows(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        // Fails the test at once, naming the missing text, instead of returning null.
        throw new AssertionError("no row " + text);
    }

    @Test
    public void topicsListAndATopicsPageWithItsTrends() throws Exception {
        signIn("话题迷");
        org.robolectric.shadows.ShadowBitmapFactory.setAllowInvalidImageData(false); // what is no image shows nothing
        post("旅行家", "dynamic/v8/save", "{\"dynamicType\":1,\"topicId\":2,\"dynamicText\":\"去海边\"}");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(trendTab(main).rootView.findViewById(R.id.tv_more_topic));
        MoreTopicActivity more = Robolectric.buildActivity(MoreTopicActivity.class, AppRun.started(main)).setup().get();
        AppRun.waitFor(() -> rows(more.mTopicListRecycler).contains("周末去哪儿"));
        // Each topic card shows its cover, which the backend serves.
        android.widget.ImageView cover = row(more.mTopicListRecycler, "周末去哪儿").findViewById(R.id.iv_topic_bac);
        AppRun.waitForImage(cover);
        // The next page the list asks for comes without a list, which ends the paging.
        backend.BackendServer.Route topicPage = AppRun.BACKEND.route("dynamic/topic/dynamic/list");
        java.util.concurrent.atomic.AtomicBoolean nextPage = new java.util.concurrent.atomic.AtomicBoolean();
        AppRun.BACKEND.route("dynamic/topic/dynamic/list", call -> {
            @SuppressWarnings("unchecked")
            java.util.Map<String, Object> page = (java.util.Map<String, Object>) topicPage.handle(call);
            // A beginId other than 0 marks a request for a later page; dropping "dynamics" from
            // that answer makes it a page without a list.
            if (call.getInt("beginId", 0) != 0) {
                page.remove("dynamics");
                nextPage.set(true);
            }
            return page;
        });
        try {
            click(row(more.mTopicListRecycler, "周末去哪儿"));
            TopicDetailActivity topic = Robolectric.buildActivity(TopicDetailActivity.class, AppRun.started(more)).setup().get();
            AppRun.waitFor(() -> rows(topic.mTopicDetailRecycler).contains("去海边"));
            assertTrue(rows(topic.mTopicDetailRecycler).contains("旅行家"));
            AppRun.waitFor(nextPage::get);
            AppRun.untilQuiet();
            // Once the list-less page has been handled and pending work has run, the adapter must
            // no longer be loading more.
            assertFalse(((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) topic.mTopicDetailRecycler.getAdapter()).isLoading());
        } finally {
            // Puts the original topic-list handler back even when an assertion fails.
            AppRun.BACKEND.route("dynamic/topic/dynamic/list", topicPage);
        }
    }

    @Test
    public void hotTrendsPageListsTheHotTrends() throws Exception {
        signIn("看热闹");
        post("小雨", "dynamic/v8/save", "{\"dynamicType\":1,\"dynamicText\":\"热门候选\"}");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(trendTab(main).rootView.findViewById(R.id.tv_more_hot));
        HotTrendActivity hot = Robolectric.buildActivity(HotTrendActivity.class, AppRun.started(main)).setup().get();
        RecyclerView list = hot.findViewById(R.id.recycler_hot_trend);
        AppRun.waitFor(() -> list.getAdapter().getItemCount() > 0);
        // Lays the hot list out so that its first row exists as a view to tap.
        rows(list);
        click(list.getChildAt(0));
        // Tapping a hot trend starts the detail screen.
        assertEquals(TrendDetailActivity.class.getName(), AppRun.started(hot).getComponent().getClassName());
    }

    @Test
    public void filterTheFeedToWomen() throws Exception {
        Store.Person me = signIn("筛选人");
        // The sex is set on the backend's person after the post, before the app asks for any
        // filtered page.
        post("深圳歌手", "dynamic/v8/save", "{\"dynamicType\":1,\"dynamicText\":\"深圳的帖子\",\"address\":{\"province\":\"广东省\",\"city\":\"深圳市\"}}").sex = 2;
        post("男歌手", "dynamic/v8/save", "{\"dynamicType\":1,\"dynamicText\":\"男生的帖子\"}").sex = 1;
        Store.Person she = post("女歌手", "dynamic/v8/save", "{\"dynamicType\":1,\"dynamicText\":\"女生的帖子\"}");
        she.sex = 2;
        RecyclerView list = feed("女生的帖子");
        assertTrue(rows(list).contains("男生的帖子"));
        TrendFragment trend = trendOf((MainActivity) list.getContext());
        click(trend.rootView.findViewById(R.id.layout_filter));
        android.app.Dialog filter = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        click(filter.findViewById(R.id.btn_national));
        // Nationwide plus the women choice, confirmed below, hides the man's trend and keeps the
        // woman's.
        click(filter.findViewById(R.id.btn_girl));
        // A page the list asked for under the last filter lands first, so it can't follow the new one.
        AppRun.untilQuiet();
        click(filter.findViewById(R.id.tv_ensure));
        AppRun.waitFor(() -> !rows(list).contains("男生的帖子"));
        assertTrue(rows(list).contains("女生的帖子"));
        org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
        // Filtering to Shenzhen leaves only the trend whose address is in Shenzhen.
        filterToWhereIAm(trend);
        AppRun.waitFor(() -> !rows(list).contains("女生的帖子"));
        assertTrue(rows(list).contains("深圳的帖子"));
        // Added straight to the backend's follow set, so the follow filter then returns only her
        // trend.
        me.follows.add(she.customerId);
        click(trend.rootView.findViewById(R.id.layout_filter));
        android.app.Dialog follow = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        click(follow.findViewById(R.id.btn_national));
        click(follow.findViewById(R.id.btn_follow_mine));
        AppRun.untilQuiet();
        click(follow.findViewById(R.id.tv_ensure));
        AppRun.waitFor(() -> !rows(list).contains("深圳的帖子"));
        assertTrue(rows(list).contains("女生的帖子"));
    }

    @Test
    public void aWomanWithoutLocationCannotPickARegionInTheFilter() throws Exception {
        signIn("没定位的她").sex = 0;
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The sex is also set on the app's loaded profile, which the filter dialog reads.
        MsApplication.customerInfo.sex = "0";
        click(trendTab(main).rootView.findViewById(R.id.layout_filter));
        android.app.Dialog filter = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        click(filter.findViewById(R.id.btn_national));
        click(filter.findViewById(R.id.tv_ensure));
        // The refused region is not confirmed, so the dialog stays.
        assertTrue(filter.isShowing());
    }

    /** A tap at the start of a trend row's text, where its topic, keyword or audio label stands. */
    private static void tapLabel(RecyclerView list, String text) {
        TextView content = row(list, text).findViewById(R.id.item_trend_tv_content);
        // DOWN then UP at (2, 2), near the text's start, is taken as a tap on the label there.
        for (int action : new int[]{android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_UP}) {
            content.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, action, 2, 2, 0));
        }
    }

    @Test
    public void tappingATopicLabelOpensTheTopic() throws Exception {
        signIn("点话题");
        post("旅行家", "dynamic/v8/save", "{\"dynamicType\":1,\"topicId\":1,\"dynamicText\":\"今天的云\"}");
        RecyclerView list = feed("今天的云");
        tapLabel(list, "今天的云");
        android.content.Intent started = AppRun.started((android.app.Activity) list.getContext());
        assertEquals(TopicDetailActivity.class.getName(), started.getComponent().getClassName());
        // The started topic page gets the topic's id in the "topicID" extra.
        assertEquals(1, started.getIntExtra("topicID", 0));
    }

    @Test
    public void tappingAnAtNameOpensThatProfile() throws Exception {
        Store.Person friend = signIn("被提到的");
        // A second signIn makes this the current user; the first account stays registered on the
        // backend for the mention.
        signIn("点名字");
        post("约饭的", "dynamic/v8/save", "{\"dynamicType\":1,\"dynamicText\":\"@" + friend.customerId + " 一起吃饭\","
                + "\"dynamicNoticeCustomerIdReq\":{\"customerIds\":[" + friend.customerId + "]}}");
        RecyclerView list = feed("一起吃饭");
        tapLabel(list, "一起吃饭");
        android.content.Intent started = AppRun.started((android.app.Activity) list.getContext());
        assertEquals(CustomerInfoActivity.class.getName(), started.getComponent().getClassName());
        // The profile page gets the mentioned account's id as a string extra.
        assertEquals(friend.customerId, started.getStringExtra("customerId"));
    }

    @Test
    public void aKeywordsTrendsFromItsLabel() throws Exception {
        signIn("点关键词");
        post("厨师", "dynamic/v8/save", "{\"dynamicType\":1,\"keyWord\":\"早餐\",\"dynamicText\":\"煎蛋\"}");
        RecyclerView list = feed("煎蛋");
        tapLabel(list, "煎蛋");
        KeyWordListActivity keyWord = Robolectric.buildActivity(KeyWordListActivity.class,
                AppRun.started((android.app.Activity) list.getContext())).setup().get();
        RecyclerView trends = keyWord.findViewById(R.id.keyword_recycler);
        AppRun.waitFor(() -> rows(trends).contains("厨师"));
    }

    @Test
    public void audioTrendsPageFromAnAudioLabel() throws Exception {
        signIn("点音频");
        post("唱歌的", "dynamic/v8/save", "{\"dynamicType\":2,\"dynamicText\":\"哼一段\",\"voiceUrl\":\"http://127.0.0.1/b.mp3\",\"voiceTime\":35}");
        RecyclerView list = feed("哼一段");
        tapLabel(list, "哼一段");
        AudioDynamicActivity audio = Robolectric.buildActivity(AudioDynamicActivity.class,
                AppRun.started((android.app.Activity) list.getContext())).setup().get();
        // The audio page's trends are in the first RecyclerView of its window.
        RecyclerView trends = firstList(audio.getWindow().getDecorView());
        AppRun.waitFor(() -> rows(trends).contains("哼一段"));
    }

    @Test
    public void theTopicPostTypeAsksForATopicThenOpensItsPublishScreen() throws Exception {
        Store.Person me = signIn("选话题");
        me.sex = 1;
        MainActivity main = choosePostType(me, R.id.iv_topic_dynamic);
        AppRun.waitFor(() -> org.robolectric.Shadows.shadowOf(main).peekNextStartedActivity() != null);
        com.melvovia.siyue.ui.trend.activity.ChooseTopicActivity choose = Robolectric.buildActivity(
                com.melvovia.siyue.ui.trend.activity.ChooseTopicActivity.class, AppRun.started(main)).setup().get();
        // Confirming with no topic chosen only shows a toast and starts nothing.
        click(choose.findViewById(R.id.btn_ensure));
        assertTrue(ShadowToast.showedToast("请先选择一个你感兴趣的话题"));
        // The topic choices fill the flow layout after loading; the test expects exactly three.
        AppRun.waitFor(() -> choose.mFlowLayout.getChildCount() == 3);
        click(choose.mFlowLayout.getChildAt(1));
        click(choose.findViewById(R.id.btn_ensure));
        android.content.Intent release = AppRun.started(choose);
        assertEquals(ReleaseTopicTrendActivity.class.getName(), release.getComponent().getClassName());
        // The chosen topic's title and a positive id travel on to the topic publish screen.
        assertTrue(texts(choose.mFlowLayout.getChildAt(1)).contains(release.getStringExtra("topicTitle")));
        assertTrue(release.getIntExtra("topicId", 0) > 0);
    }

    @Test
    public void publishATopicTrendFromTheTopicPage() throws Exception {
        Store.Person me = signIn("唱歌人");
        android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
        org.robolectric.Shadows.shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
        File photo = File.createTempFile("topic", ".png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        android.content.Intent open = new android.content.Intent(app, TopicDetailActivity.class).putExtra("topicID", 3);
        TopicDetailActivity topic = Robolectric.buildActivity(TopicDetailActivity.class, open).setup().get();
        // Opens the page of topic 3 directly and waits until its title has loaded.
        AppRun.waitFor(() -> topic.mTvTitle.getText().toString().contains("我的歌声"));
        click(topic.findViewById(R.id.iv_release));
        ReleaseTopicTrendActivity release = Robolectric.buildActivity(ReleaseTopicTrendActivity.class, AppRun.started(topic)).setup().get();
        release.mEdtContent.append("唱一首老歌");
        rows(release.mRecyclerPic);
        click(release.mRecyclerPic.getChildAt(0).findViewById(R.id.item_album_iv));
        LocalMedia picked = new LocalMedia();
        picked.setPath(photo.getPath());
        org.robolectric.Shadows.shadowOf(release).receiveResult(AppRun.started(release), android.app.Activity.RESULT_OK,
                PictureSelector.putIntentResult(new java.util.ArrayList<>(java.util.Collections.singletonList(picked))));
        click(release.findViewById(R.id.btn_release));
        String ask = "{\"topicId\":3}";
        // Polls up to 100 times, each time moving the main-looper clock 100 ms and sleeping 50 ms
        // of real time, so both delayed tasks and background uploads can progress.
        for (int i = 0; i < 100 && !send(me, "dynamic/topic/dynamic/list", ask).toString().contains("唱一首老歌"); i++) {
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            Thread.sleep(50);
        }
        assertTrue(send(me, "dynamic/topic/dynamic/list", ask).toString().contains("唱一首老歌"));
    }

    @Test
    public void theAudioPostTypeOpensTheRecorderWhichRefusesATooShortRecording() throws Exception {
        // openRecorder returns the controller, not only the activity, so the test can end the
        // recorder's lifecycle afterwards.
        org.robolectric.android.controller.ActivityController<AudioRecordActivity> recorder = openRecorder(signIn("录得太短"));
        AudioRecordActivity record = recorder.get();
        click(record.findViewById(R.id.rp_control));
        // About 300 ms of recording, far below the least the recorder accepts.
        Thread.sleep(300);
        click(record.findViewById(R.id.rp_control));
        click(record.findViewById(R.id.iv_complete));
        AppRun.waitFor(() -> ShadowToast.showedToast("录制时间太短"));
        // Takes the recorder through pause, stop and destroy before the test ends.
        recorder.pause().stop().destroy();
    }

    /**
     * Records 31 seconds (30 is the least the recorder takes) through the audio post type, over a
     * background track chosen from the backend's list, which plays its decoded samples. The
     * recorder publishes only when the MP3's length, which the media player reads from the file,
     * is within 5 seconds of the seconds it counted.
     */
    @Test
    @org.robolectric.annotation.Config(shadows = Speaker.class)
    public void publishARecordedAudioTrend() throws Exception {
        Store.Person me = signIn("录音人");
        org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
        ShadowAudioRecord.setSource(new Microphone());
        // Media info comes only for files in the record directory: their length is read by parsing
        // the MP3 itself, so a wrong file yields -1 ms.
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            for (File file : new File(FileUtils.getRecordDir()).listFiles()) {
                if (source.equals(DataSource.toDataSource(file.getPath()))) {
                    try {
                        return new ShadowMediaPlayer.MediaInfo((int) mp3Millis(java.nio.file.Files.readAllBytes(file.toPath())), 0);
                    } catch (java.io.IOException e) {
                        throw new java.io.UncheckedIOException(e);
                    }
                }
            }
            // Any other source gets no media info.
            return null;
        });
        org.robolectric.android.controller.ActivityController<AudioRecordActivity> recorder = openRecorder(me);
        AudioRecordActivity record = recorder.get();
        // Background music: the backend's tracks of type 1 are listed; the one chosen downloads as MP3 audio.
        click(record.findViewById(R.id.rl_bg_container));
        android.content.Intent ask = AppRun.started(record);
        AudioSelectActivity select = Robolectric.buildActivity(AudioSelectActivity.class, ask).setup().get();
        android.widget.ListView tracks = (android.widget.ListView) ((android.view.ViewGroup) select.findViewById(android.R.id.content)).getChildAt(0);
        // The backend lists two tracks of this type, in this order.
        AppRun.waitFor(() -> tracks.getCount() == 2);
        assertEquals("清风 细雨", tracks.getItemAtPosition(0) + " " + tracks.getItemAtPosition(1));
        // Picks position 1, the second track.
        tracks.performItemClick(null, 1, 1);
        AppRun.waitFor(() -> org.robolectric.Shadows.shadowOf(select).getResultIntent() != null);
        android.content.Intent chosen = org.robolectric.Shadows.shadowOf(select).getResultIntent();
        // A length above 0 means every frame of the downloaded file parsed as MPEG Layer III.
        assertTrue(mp3Millis(java.nio.file.Files.readAllBytes(new File(chosen.getStringExtra("musicPath")).toPath())) > 0);
        org.robolectric.Shadows.shadowOf(record).receiveResult(ask, android.app.Activity.RESULT_OK, chosen);
        assertEquals("细雨", record.mBgAudioName.getText().toString());
        // Choosing a track sets the background volume readout to 50 %.
        assertEquals("50 %", record.mTvProgress.getText().toString());
        // Played (the speaker gets the track's samples) and paused with its control: the play thread
        // then rests in its pause rather than starting the track over. Recording plays it again.
        Speaker.loudest = 0;
        click(record.findViewById(R.id.iv_bg_audio_control));
        AppRun.waitFor(() -> Speaker.loudest > 0);
        click(record.findViewById(R.id.iv_bg_audio_control));
        // Finds a thread that is asleep with its first non-Thread frame in an inner class of
        // AudioRecordActivity, that is, the play thread resting in its pause.
        AppRun.waitFor(() -> Thread.getAllStackTraces().values().stream().anyMatch(stack -> stack.length > 0
                && stack[0].getMethodName().startsWith("sleep") && java.util.Arrays.stream(stack).filter(frame -> !frame.getClassName()
                .equals("java.lang.Thread")).findFirst().get().getClassName().startsWith(AudioRecordActivity.class.getName() + "$")));
        click(record.findViewById(R.id.rp_control));
        // Records until the time readout starts with 0'31, moving the looper clock and sleeping as
        // above, but for at most 60 s of real time.
        for (long end = System.currentTimeMillis() + 60000; !record.mTvRecTime.getText().toString().startsWith("0'31") && System.currentTimeMillis() < end; ) {
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            Thread.sleep(50);
        }
        // The music is queued in the microphone's format and pace, so it doesn't pile up.
        assertTrue(String.valueOf(record.playChunks.size()), record.playChunks.size() < 10);
        click(record.findViewById(R.id.rp_control));
        click(record.findViewById(R.id.iv_complete));
        AppRun.waitFor(() -> org.robolectric.Shadows.shadowOf(record).peekNextStartedActivity() != null);
        PublishAudioActivity publish = Robolectric.buildActivity(PublishAudioActivity.class, AppRun.started(record)).setup().get();
        // The recorder is closed once publishing has taken its output.
        recorder.pause().stop().destroy();
        publish.mEdtContent.append("晚安曲");
        click(publish.findViewById(R.id.btn_submit));
        for (int i = 0; i < 100 && !send(me, "dynamic/v2/voice/list", "{}").toString().contains("晚安曲"); i++) {
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            Thread.sleep(50);
        }
        com.google.gson.JsonObject mine = send(me, "dynamic/v6/list/own", "{\"customerId\":" + me.customerId + "}").getAsJsonObject()
                .getAsJsonArray("dynamics").get(0).getAsJsonObject();
        assertEquals("晚安曲", mine.get("dynamicText").getAsString());
        // The trend's stored seconds times 1000 must match the uploaded MP3's measured length
        // within one second; 31 s expects 31000 ± 1000 ms.
        assertEquals(mine.get("voiceTime").getAsInt() * 1000, uploadedMp3Millis(mine.get("voiceUrl").getAsString()), 1000);
    }

    /** The recorder, opened by me as a man (who may post audio) through the audio post type, with its permissions. */
    private static org.robolectric.android.controller.ActivityController<AudioRecordActivity> openRecorder(Store.Person me) {
        // Sex 1, set before the profile loads, lets this account pick the audio post type.
        me.sex = 1;
        org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.RECORD_AUDIO,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE);
        MainActivity main = choosePostType(me, R.id.iv_audio_dynamic);
        AppRun.waitFor(() -> org.robolectric.Shadows.shadowOf(main).peekNextStartedActivity() != null);
        // setup() takes the recorder through create, start and resume and returns its controller.
        return Robolectric.buildActivity(AudioRecordActivity.class, AppRun.started(main)).setup();
    }

    /** The length (ms) of the MP3 file uploaded to url, the backend's object storage. */
    private static long uploadedMp3Millis(String url) {
        // Fails, naming the url, unless it points into the backend's object storage.
        assertTrue(url, url.startsWith(AppRun.BACKEND.url() + "oss/"));
        // The object key is the url without the backend's base, for example "oss/…", looked up in
        // the store's objects map.
        return mp3Millis(AppRun.BACKEND.store.objects.get(url.substring(AppRun.BACKEND.url().length())));
    }

    /**
     * The length (ms) of MPEG audio Layer III frames, each starting with the sync bits 0xFFE, that
     * fill mp3 from its start (after an ID3v2 tag, if any) to its end; -1 where a frame is missing.
     */
    private static long mp3Millis(byte[] mp3) {
        // Bit rates in kbps by header index: row 1 is for MPEG 1 and row 0 for MPEG 2 and 2.5;
        // index 0 and 15 give 0, which is refused below.
        int[][] kbps = {{0, 8, 16, 24, 32, 40, 48, 56, 64, 80, 96, 112, 128, 144, 160, 0}, {0, 32, 40, 48, 56, 64, 80, 96, 112, 128, 160, 192, 224, 256, 320, 0}};
        // An ID3v2 tag is skipped: 10 header bytes plus the size in bytes 6 to 9, each giving its
        // low seven bits.
        int at = mp3.length > 10 && mp3[0] == 'I' && mp3[1] == 'D' && mp3[2] == '3'
                ? 10 + ((mp3[6] & 0x7f) << 21 | (mp3[7] & 0x7f) << 14 | (mp3[8] & 0x7f) << 7 | mp3[9] & 0x7f) : 0;
        long micros = 0;
        while (at < mp3.length) {
            // 0xFFE, then the MPEG version (3: 1, 2: 2, 0: 2.5) and the layer (1: III)
            if (at + 4 > mp3.length || (mp3[at] & 0xff) != 0xff || (mp3[at + 1] & 0xe6) != 0xe2 || (mp3[at + 1] & 0x18) == 0x08) {
                return -1;
            }
            int version = (mp3[at + 1] & 0x18) >> 3;
            int bitRate = kbps[version == 3 ? 1 : 0][(mp3[at + 2] & 0xf0) >> 4] * 1000;
            // The base rate is halved for MPEG 2 and quartered for MPEG 2.5: 44100 becomes 22050
            // or 11025.
            int sampleRate = new int[]{44100, 48000, 32000, 0}[(mp3[at + 2] & 0x0c) >> 2] >> (version == 3 ? 0 : version == 2 ? 1 : 2);
            int samples = version == 3 ? 1152 : 576;
            if (bitRate == 0 || sampleRate == 0) {
                return -1;
            }
            // Frame bytes are samples / 8 * bitRate / sampleRate plus the padding bit: MPEG 1 at
            // 128 kbps and 44100 Hz gives 144 * 128000 / 44100 = 417, or 418 when padded.
            at += samples / 8 * bitRate / sampleRate + ((mp3[at + 2] & 0x02) >> 1);
            // Each frame adds samples * 1000000 / sampleRate microseconds: 1152 samples at 44100
            // Hz add 26122.
            micros += samples * 1000000L / sampleRate;
        }
        // Microseconds are summed first and divided only once at the end, so rounding is not
        // repeated for every frame.
        return micros / 1000;
    }

    /**
     * The speaker behind AudioTrack: it takes 16-bit samples no faster than they play, as a
     * device's does (Robolectric's own track takes them at once).
     */
    @org.robolectric.annotation.Implements(android.media.AudioTrack.class)
    public static class Speaker extends org.robolectric.shadows.ShadowAudioTrack {
        /** The loudest sample played. */
        static volatile int loudest;
        /**
         * Robolectric injects the AudioTrack this shadow stands behind, whose sample rate and
         * channel count set the pace.
         */
        @org.robolectric.annotation.RealObject
        private android.media.AudioTrack track;

        @org.robolectric.annotation.Implementation
        protected int native_write_short(short[] data, int offset, int size, int format, boolean isBlocking) {
            // Records the largest absolute sample value written, which the test checks to tell
            // that the track really played.
            for (int i = offset; i < offset + size; i++) {
                loudest = Math.max(loudest, Math.abs(data[i]));
            }
            try {
                // Sleeps as long as the samples take to play: 4410 shorts at 44100 Hz in stereo
                // take 4410 * 1000 / 88200 = 50 ms.
                Thread.sleep(size * 1000L / (track.getSampleRate() * track.getChannelCount()));
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            return size;
        }
    }

    /**
     * The microphone behind AudioRecord: a 440 Hz tone at 16 kHz that comes no faster than it is
     * spoken, so a read returns once its samples are due (Robolectric's own source answers at once).
     */
    private static final class Microphone implements ShadowAudioRecord.AudioRecordSource {
        /**
         * Samples per second of the tone; the voice-comment test measures recording time in
         * multiples of it.
         */
        static final int RATE = 16000;
        /**
         * Set at the first read; 0 means nothing has been read yet.
         */
        private long start;
        /**
         * Total samples handed out so far; volatile because the test thread polls it while the
         * recording thread adds to it.
         */
        volatile long samples;

        @Override
        public int readInShortArray(short[] data, int offset, int size, boolean isBlocking) {
            // Each sample is taken from the running total, so the sine carries on where the last
            // read stopped.
            for (int i = 0; i < size; i++) {
                data[offset + i] = tone(i);
            }
            return spoken(size);
        }

        @Override
        public int readInByteArray(byte[] data, int offset, int size, boolean isBlocking) {
            // 16-bit samples in the device's byte order, little-endian
            for (int i = 0; i + 1 < size; i += 2) {
                short sample = tone(i / 2);
                data[offset + i] = (byte) sample;
                data[offset + i + 1] = (byte) (sample >> 8);
            }
            // An odd size leaves its last byte unwritten and uncounted; 7 bytes give 3 samples and
            // the call returns 6.
            return spoken(size / 2) * 2;
        }

        private short tone(int i) {
            // An amplitude of 8000 stays well inside the 16-bit range.
            return (short) (8000 * Math.sin(2 * Math.PI * 440 * (samples + i) / RATE));
        }

        /** Counts the samples read and waits until they are due, counting from the first read. */
        private int spoken(int count) {
            // The clock starts at the first read, so the pacing runs from when recording begins
            // rather than from when the source was made.
            if (start == 0) {
                start = System.nanoTime();
            }
            samples += count;
            // The samples handed out so far fall due at start + samples / RATE seconds: after 1600
            // samples, 100 ms after the first read.
            long wait = start + samples * 1000000000L / RATE - System.nanoTime();
            try {
                // A read that comes early sleeps until its samples are due; one that comes late
                // returns at once.
                Thread.sleep(Math.max(0, wait / 1000000), (int) Math.max(0, wait % 1000000));
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            return count;
        }
    }
}
