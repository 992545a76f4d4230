/*
 * Robolectric tests that drive the app's chat, recent-conversation list, call history, system
 * notices and group-message screens through the views a user touches, and check the results both
 * on screen and in the backend store held by AppRun.BACKEND. Each test first calls login() to
 * register and sign in its own account, then adds other people with person() and puts records
 * straight into the store. Incoming IM traffic is injected with NimCore.get().receive, and screens
 * an activity launches are read from AppRun.started and then built with Robolectric.buildActivity.
 * Asynchronous results are awaited with AppRun.waitFor, and the rows a list shows are read as
 * plain strings through texts().
 */
package com.melvovia.siyue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Rule;
import org.junit.rules.TestRule;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import backend.Store;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.melvovia.siyue.app.MsApplication;
import com.melvovia.siyue.module.bean.SendGroupIMBean;
import com.melvovia.siyue.module.db.UserBean;
import com.melvovia.siyue.ui.main.activity.CustomerInfoActivity;
import com.melvovia.siyue.ui.main.activity.MainActivity;
import com.melvovia.siyue.ui.main.fragment.MainMessageFragment;
import com.melvovia.siyue.ui.main.fragment.MessageLogFragment;
import com.melvovia.siyue.ui.mine.activity.DelCallActivity;
import com.melvovia.siyue.ui.mine.activity.GroupIMActivity;
import com.melvovia.siyue.ui.mine.activity.GroupIMAddActivity;
import com.melvovia.siyue.ui.mine.activity.GroupIMRecordActivity;
import com.melvovia.siyue.ui.mine.activity.MarkNameActivity;
import com.melvovia.siyue.ui.mine.activity.SelSendGroupIMActivity;
import com.melvovia.siyue.ui.mine.fragment.MineFragment;
import com.melvovia.siyue.ui.msg.activity.NIMConversationActivity;
import com.melvovia.siyue.ui.msg.activity.NIMSystemNoticeActivity;
import com.melvovia.siyue.ui.msg.fragment.MainMsgFragment;
import com.melvovia.siyue.ui.msg.nim.msg.CallAttachment;
import com.melvovia.siyue.ui.msg.nim.msg.DynamicAttachment;
import com.melvovia.siyue.ui.msg.nim.msg.GiftAttachment;
import com.melvovia.siyue.ui.msg.nim.msg.IMTipsAttachment;
import com.melvovia.siyue.ui.msg.nim.msg.StickerAttachment;
import com.melvovia.siyue.ui.msg.nim.msg.SystemLogAttachment;
import com.melvovia.siyue.ui.msg.nim.msg.LiveAttachment;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nimlib.sdk.NimCore;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

@RunWith(RobolectricTestRunner.class)
public class ImTest {
    /**
     * Rule from AppRun.settle(), applied around every test in this class.
     */
    @Rule
    public final TestRule settle = AppRun.settle();

    /**
     * Counter shared by all tests in the run; person() appends it to a fixed prefix, so each
     * registration gets a distinct phone number.
     */
    private static int next = 100;

    @Before
    public void fresh() {
        // AppRun.reopenTaps is called before every test here, and again inside tests just before a
        // button is tapped a second time.
        AppRun.reopenTaps();
        // A fresh process: no IM login is left from an earlier test's account.
        NimUIKit.logout();
    }

    @After
    public void idle() {
        // Runs whatever is still queued on the main looper, so posted work from one test does not
        // carry into the next.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    /** A person made for the run. */
    private static Store.Person person(String nickName) {
        // The phone number is the prefix plus the counter, then the counter is incremented: the
        // first call of a run registers 13700160100, the next 13700160101.
        Store.Person p = AppRun.BACKEND.store.register("13700160" + next++, "pw");
        // Logs the person in on the backend; the token returned here is not kept, only login()
        // keeps its own.
        AppRun.BACKEND.store.login(p);
        p.nickName = nickName;
        p.sex = 2;
        p.birthday = "2000-01-01";
        // The nickname, sex, birthday and improved flag are set on the store object after login,
        // so the profile the app later fetches already carries them.
        p.improved = true;
        return p;
    }

    /** A new account, logged in on the backend and in the app. */
    private static Store.Person login() {
        // The app is pointed at the test backend before any account exists, so every request the
        // test makes lands in AppRun.BACKEND.
        AppRun.pointAtBackend(true);
        Store.Person me = person("我" + next);
        // The own account gets sex 1 while person() gives everyone else 2, so the peers are of the
        // other sex.
        me.sex = 1;
        UserBean user = new UserBean();
        user.customerId = me.customerId;
        user.token = AppRun.BACKEND.store.login(me);
        // The app sees the user as logged in only through this UserBean, which carries the backend
        // id and the token that the backend login just issued.
        MsApplication.setCurrentUser(user);
        return me;
    }

    private static void layout(RecyclerView list) {
        // A fixed 1080 by 20000 pixel frame, measured exactly, is tall enough that every row of
        // the short lists in these tests is bound and attached; without it the RecyclerView has no
        // children to read or tap.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
    }

    /** The texts shown in the list's rows. */
    private static List<String> texts(RecyclerView list) {
        // The list is laid out first so that getChildCount reflects the rows currently in the
        // adapter.
        layout(list);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            collect(list.getChildAt(i), texts);
        }
        return texts;
    }

    private static void collect(View v, List<String> into) {
        // Visible TextViews add their text and stop the descent; EditTexts are TextViews too, so
        // typed input counts as shown text.
        if (v instanceof TextView && v.getVisibility() == View.VISIBLE) {
            into.add(((TextView) v).getText().toString());
        } else if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                collect(((android.view.ViewGroup) v).getChildAt(i), into);
            }
        }
    }

    /** The chat with peer, opened from peer's profile as the user opens it. */
    private static ActivityController<NIMConversationActivity> chat(Store.Person peer) {
        Intent profile = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), CustomerInfoActivity.class).putExtra("customerId", peer.customerId);
        CustomerInfoActivity info = Robolectric.buildActivity(CustomerInfoActivity.class, profile).setup().get();
        // The profile loads asynchronously, and the chat button is only tapped once the nickname
        // has arrived from the backend.
        AppRun.waitFor(() -> info.mTvNickName.getText().toString().equals(peer.nickName));
        info.findViewById(R.id.ll_chat_im).performClick();
        // The chat is not started directly: the intent the profile screen fired is taken from
        // AppRun.started, so the extras are those the app itself builds.
        Intent intent = AppRun.started(info);
        assertEquals(NIMConversationActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<NIMConversationActivity> controller = Robolectric.buildActivity(NIMConversationActivity.class, intent).setup();
        NIMConversationActivity chat = controller.get();
        // The chat is ready once its title shows the peer's nickname.
        AppRun.waitFor(() -> chat.mTvTitle.getText().toString().equals(peer.nickName));
        return controller;
    }

    /** Picks the item at position in the chat's more menu. */
    private static void menu(NIMConversationActivity chat, int position) {
        // Pending main-thread work runs first, so the title's click listener and the menu's
        // current items are in place.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        chat.findViewById(R.id.iv_title_right).performClick();
        RecyclerView items = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_radio_rv);
        // The dialog's list must be laid out before findViewHolderForAdapterPosition can return a
        // holder for the position.
        layout(items);
        items.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /** A call between caller and callee, as the video-call paths record it. */
    private static Store.CallRecord call(Store.Person caller, Store.Person callee, String status, int seconds) {
        // The record goes straight into the backend store, with caller and callee ids and the
        // given status and duration in seconds, without any call being made in the app.
        Store.CallRecord r = new Store.CallRecord(caller.customerId, callee.customerId);
        r.status = status;
        r.duration = seconds;
        AppRun.BACKEND.store.callRecords.add(r);
        return r;
    }

    /** The call history page of the message tab. */
    private static MessageLogFragment callHistory(MainActivity main) {
        messageTab(main);
        MainMessageFragment tab = tab(main);
        // The call history is the second page (index 1) of the message tab's view pager, and the
        // fragment is looked up among the tab's child fragments.
        tab.mMessageViewpager.setCurrentItem(1);
        for (Fragment f : tab.getChildFragmentManager().getFragments()) {
            if (f instanceof MessageLogFragment) {
                return (MessageLogFragment) f;
            }
        }
        throw new AssertionError("no call history tab");
    }

    /** Taps the recent-conversation row at position, as a finger does. */
    private static void tapRow(RecyclerView list, int position) {
        layout(list);
        // getChildAt counts from the first row on screen; after the fresh layout with no
        // scrolling, child index and adapter position are the same.
        View row = list.getChildAt(position);
        // The touch lands 10 pixels inside the row's top-left corner. A down event followed by an
        // up event 50 ms later goes through the list's touch handling, where performClick on the
        // row would bypass any item-touch listener.
        float x = row.getLeft() + 10, y = row.getTop() + 10;
        long now = android.os.SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** The mine tab's group-message screen (box item 8). */
    private static GroupIMActivity groupMessages() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.mTvTabMine.performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        MineFragment mine = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MineFragment) mine = (MineFragment) f;
        }
        // A copy of mine that is effectively final, so the lambda below can read it.
        MineFragment m = mine;
        AppRun.waitFor(() -> m.mRecyclerBox != null && m.mRecyclerBox.getAdapter() != null);
        int at = -1;
        for (int i = 0; i < m.boxItems.size(); i++) {
            // Box items of type 8 are the group-message entry; if several match, the last one
            // wins, and if none does, at stays -1 and no view holder is found.
            if (m.boxItems.get(i).getItemType() == 8) at = i;
        }
        layout(m.mRecyclerBox);
        m.mRecyclerBox.findViewHolderForAdapterPosition(at).itemView.performClick();
        // The group-message screen is built from the intent MainActivity fired, after checking it
        // names GroupIMActivity.
        Intent intent = AppRun.started(main);
        assertEquals(GroupIMActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(GroupIMActivity.class, intent).setup().get();
    }

    /** Writes a group message in the add screen the group-message screen opened, and submits it. */
    private static GroupIMAddActivity write(GroupIMActivity group, String text) {
        // The add screen's intent comes from the group screen, which launches it once the
        // empty-list dialog is confirmed.
        Intent intent = AppRun.started(group);
        assertEquals(GroupIMAddActivity.class.getName(), intent.getComponent().getClassName());
        GroupIMAddActivity add = Robolectric.buildActivity(GroupIMAddActivity.class, intent).setup().get();
        add.mEdtInput.setText(text);
        // The add screen is returned without waiting, so each caller waits for its own outcome:
        // finishing on success, or a refusal toast.
        add.findViewById(R.id.btn_submit).performClick();
        return add;
    }

    private static String dialogText() {
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        // A missing dialog and a dialog without a message view both become an empty string, so
        // callers can compare with equals while polling.
        TextView message = dialog == null ? null : dialog.findViewById(R.id.dialog_message);
        return message == null ? "" : message.getText().toString();
    }

    private static RecyclerView messages(NIMConversationActivity chat) {
        return chat.findViewById(R.id.rcv_message_list);
    }

    private static MainMsgFragment messageTab(MainActivity main) {
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.tv_tab_msg).performClick();
        // The tab counts as ready only once its child fragment manager holds exactly two
        // fragments, the conversation list and the call history.
        AppRun.waitFor(() -> tab(main) != null && tab(main).getChildFragmentManager().getFragments().size() == 2);
        for (Fragment f : tab(main).getChildFragmentManager().getFragments()) {
            if (f instanceof MainMsgFragment) {
                return (MainMsgFragment) f;
            }
        }
        throw new AssertionError("no conversations tab");
    }

    private static MainMessageFragment tab(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MainMessageFragment) {
                return (MainMessageFragment) f;
            }
        }
        // Null while the message tab has never been opened; messageTab polls on this.
        return null;
    }

    @Test
    public void textSentShowsInTheChatAndTheRecentList() {
        Store.Person me = login();
        Store.Person peer = person("聊天的人");
        // The main screen logs in to IM after the app's login, with the backend's IM token.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // MainActivity performs the IM login after the app login; waitFor returns once the IM
        // account equals the backend customer id.
        AppRun.waitFor(() -> me.customerId.equals(NimUIKit.getAccount()));
        ActivityController<NIMConversationActivity> controller = chat(peer);
        NIMConversationActivity chat = controller.get();
        ((EditText) chat.findViewById(R.id.edt_message)).setText("你好，在吗");
        chat.findViewById(R.id.btn_send_msg).performClick();
        AppRun.waitFor(() -> texts(messages(chat)).contains("你好，在吗"));
        chat.findViewById(R.id.iv_return).performClick();
        // The chat is closed and destroyed before the recent list is read, so the list reflects a
        // finished conversation, not an open one.
        controller.pause().stop().destroy();

        MainMsgFragment conversations = messageTab(main);
        RecyclerView recent = conversations.getView().findViewById(R.id.rcv_recent);
        AppRun.waitFor(() -> texts(recent).contains("你好，在吗"));
        // The recent row names the peer by the nickname the backend holds.
        assertTrue(texts(recent).contains(peer.nickName));

        // A message from someone whose profile was never opened shows under the name the backend holds.
        Store.Person stranger = person("没看过资料的人");
        // The stranger's message is injected as a P2P text message whose sender and session are
        // the stranger's id, with no attachment.
        IMMessage incoming = NimCore.message(stranger.customerId, stranger.customerId, SessionTypeEnum.P2P, MsgTypeEnum.text, "在的，你好", null);
        NimCore.get().receive(incoming);
        AppRun.waitFor(() -> texts(recent).contains("在的，你好"));
        assertTrue(texts(recent).contains("没看过资料的人"));
        // Row 0 is the stranger's conversation, which the test expects to be listed first; one
        // unread message shows as "1".
        TextView unread = recent.getChildAt(0).findViewById(R.id.unread_number_tip);
        assertEquals("1", unread.getText().toString());
    }

    @Test
    public void lostImLoginIsRenewedWhenAChatFindsIt() throws InterruptedException {
        Store.Person me = login();
        Robolectric.buildActivity(MainActivity.class).setup();
        AppRun.waitFor(() -> me.customerId.equals(NimUIKit.getAccount()));
        NimUIKit.logout();
        // Past the 3 seconds within which the IM login is not asked for again.
        Thread.sleep(3100);
        // Opening any chat is what notices the missing IM login; the wait below passes only if the
        // chat logged in again as the same account.
        chat(person("重新登录后聊天"));
        AppRun.waitFor(() -> me.customerId.equals(NimUIKit.getAccount()));
    }

    @Test
    public void chatShowsPhotosGiftsAndThePartnersTheme() throws Exception {
        login();
        Store.Person peer = person("送礼物的人");
        peer.chatTheme = "想找人一起唱歌";
        NIMConversationActivity chat = chat(peer).get();
        // With no post of the partner's, the partner's chat theme is the card of the chat.
        AppRun.waitFor(() -> texts(messages(chat)).contains("想找人一起唱歌"));

        chat.findViewById(R.id.iv_send_image).performClick();
        // A temporary file holding four bytes, so the picked media has a path on disk.
        File photo = File.createTempFile("chat", ".png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        }
        LocalMedia media = new LocalMedia();
        media.setPath(photo.getPath());
        List<LocalMedia> picked = new ArrayList<>();
        picked.add(media);
        // The picker's result is delivered to the chat as the answer to the picker intent the chat
        // started, with RESULT_OK and the one LocalMedia packed by PictureSelector.
        Shadows.shadowOf(chat).receiveResult(AppRun.started(chat), android.app.Activity.RESULT_OK, PictureSelector.putIntentResult(picked));
        // A sent image shows in the list as the placeholder text "[图片]".
        AppRun.waitFor(() -> texts(messages(chat)).contains("[图片]"));

        NimCore.get().receive(NimCore.message(peer.customerId, peer.customerId, SessionTypeEnum.P2P, MsgTypeEnum.custom, "[礼物]",
                new GiftAttachment("玫瑰", "1", "10", "1", null, "")));
        // Live-room signalling is no chat line.
        NimCore.get().receive(NimCore.message(peer.customerId, peer.customerId, SessionTypeEnum.P2P, MsgTypeEnum.custom, "连麦中",
                new LiveAttachment("1", "连麦中")));
        // The gift shows as "[礼物]" plus the gift name. Both messages were injected before this
        // wait, so once the gift line is there, the live message would also be shown if it
        // produced a line.
        AppRun.waitFor(() -> texts(messages(chat)).contains("[礼物] 玫瑰"));
        assertFalse(texts(messages(chat)).contains("连麦中"));
    }

    @Test
    public void chatShowsTipsPostCardsAndStickersButNoCallOrLogSignals() {
        login();
        Store.Person peer = person("发各种消息的人");
        NIMConversationActivity chat = chat(peer).get();
        String from = peer.customerId;
        // Five custom messages of different attachment types arrive in turn. Only the tips, post
        // and sticker ones are expected to produce visible rows; the call and log ones carry texts
        // that must stay hidden.
        NimCore.get().receive(NimCore.message(from, from, SessionTypeEnum.P2P, MsgTypeEnum.custom, "通话信令",
                new CallAttachment("ch", from, "key", "", "call-1", 2, 0, 1, 1)));
        NimCore.get().receive(NimCore.message(from, from, SessionTypeEnum.P2P, MsgTypeEnum.custom, "[动态]",
                new DynamicAttachment("周末一起去爬山吧", "1", "2026-12-15", "", 2)));
        NimCore.get().receive(NimCore.message(from, from, SessionTypeEnum.P2P, MsgTypeEnum.custom, "[提示]",
                new IMTipsAttachment("1", "对方已关注你")));
        NimCore.get().receive(NimCore.message(from, from, SessionTypeEnum.P2P, MsgTypeEnum.custom, "[贴图]",
                new StickerAttachment("ajmd", "ajmd001")));
        NimCore.get().receive(NimCore.message(from, from, SessionTypeEnum.P2P, MsgTypeEnum.custom, "日志信令",
                new SystemLogAttachment("3", "上传日志")));
        // The tips line is the one awaited; the other checks read the same laid-out list right
        // after.
        AppRun.waitFor(() -> texts(messages(chat)).contains("对方已关注你"));
        assertTrue(texts(messages(chat)).contains("周末一起去爬山吧"));
        assertFalse(texts(messages(chat)).contains("通话信令"));
        assertFalse(texts(messages(chat)).contains("日志信令"));
        assertTrue(messages(chat).findViewById(R.id.message_item_sticker_image).isShown());
        // A tips line is nobody's message: centred, apart from both sides.
        RecyclerView list = messages(chat);
        View tip = null;
        for (int i = 0; i < list.getChildCount(); i++) {
            // For each row, the bubble that holds the tips text is the parent of its text view;
            // the last matching row wins, and the tip stays null if none matches.
            TextView line = list.getChildAt(i).findViewById(R.id.tv_message_text);
            tip = line != null && line.getText().toString().equals("对方已关注你") ? (View) line.getParent() : tip;
        }
        // Centred means the gap on the left equals the gap on the right, within 1 pixel for
        // rounding.
        assertEquals(tip.getLeft(), list.getWidth() - tip.getRight(), 1);
    }

    @Test
    public void followBlockAndRemarkFromTheChat() {
        Store.Person me = login();
        Store.Person peer = person("菜单里的人");
        NIMConversationActivity chat = chat(peer).get();
        // Menu position 1 follows the peer; the backend's follow list is then checked along with
        // the toast.
        menu(chat, 1);
        AppRun.waitFor(() -> "已关注".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(me.follows.contains(peer.customerId));
        // Position 3 blocks the peer, confirmed by the blacklist string resource in a toast and by
        // the backend blacklist.
        menu(chat, 3);
        AppRun.waitFor(() -> getString(R.string.txt_black_suc).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(me.blacklist.contains(peer.customerId));
        // Once blocked, the menu's last item is the remark.
        menu(chat, 3);
        // The remark screen receives the peer's id as targetId.
        Intent mark = AppRun.started(chat);
        assertEquals(MarkNameActivity.class.getName(), mark.getComponent().getClassName());
        assertEquals(peer.customerId, mark.getStringExtra("targetId"));
    }

    @Test
    public void chatReportedWithAScreenshotAlsoBlocks() {
        Store.Person me = login();
        Store.Person peer = person("被举报的人");
        NIMConversationActivity chat = chat(peer).get();
        // The tips bar leads to a confirmation dialog; confirming it reports the chat, and the
        // backend blacklist and the success toast are both expected afterwards.
        chat.findViewById(R.id.ll_tips_container).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positive).performClick();
        AppRun.waitFor(() -> me.blacklist.contains(peer.customerId));
        AppRun.waitFor(() -> chat.getString(R.string.tx_report_success).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void callHistoryComesFromTheBackend() {
        Store.Person me = login();
        Store.Person caller = person("打来的人");
        Store.Person callee = person("拒接的人");
        // A callee with no birthday, which the history must show without the text "-1".
        callee.birthday = null;
        // An incoming call of 65 seconds, expected as 00:01:05 (0 hours, 1 minute, 5 seconds).
        call(caller, me, "over", 65);
        call(me, callee, "reject", 0);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        MessageLogFragment history = callHistory(main);
        // The recycler field is set only once the fragment's view exists, hence the null check
        // inside the wait.
        AppRun.waitFor(() -> history.mReceiveGiftRecycler != null && texts(history.mReceiveGiftRecycler).contains("打来的人"));
        List<String> shown = texts(history.mReceiveGiftRecycler);
        assertTrue(shown.contains("00:01:05"));
        assertFalse(shown.contains("-1"));
        // The list sits inside its status layout, which shows it once the records are in.
        assertTrue(history.mReceiveGiftRecycler.isShown());
        // The newest call comes first.
        assertTrue(shown.indexOf("拒接的人") >= 0 && shown.indexOf("拒接的人") < shown.indexOf("打来的人"));
    }

    @Test
    public void callRecordsDeletedChosenThenAll() {
        Store.Person me = login();
        Store.Person a = person("删掉的通话");
        Store.Person b = person("留下的通话");
        Store.CallRecord gone = call(a, me, "cancel", 0);
        Store.CallRecord kept = call(me, b, "over", 30);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        MessageLogFragment history = callHistory(main);
        AppRun.waitFor(() -> history.mReceiveGiftRecycler != null && texts(history.mReceiveGiftRecycler).contains("删掉的通话"));
        // A long press on a history row opens the delete screen from MainActivity.
        history.mReceiveGiftRecycler.getChildAt(0).performLongClick();
        Intent intent = AppRun.started(main);
        assertEquals(DelCallActivity.class.getName(), intent.getComponent().getClassName());
        DelCallActivity del = Robolectric.buildActivity(DelCallActivity.class, intent).setup().get();
        AppRun.waitFor(() -> texts(del.mReceiveGiftRecycler).contains("删掉的通话"));
        RecyclerView rows = del.mReceiveGiftRecycler;
        // Whichever of the two rows reads "删掉的通话" is tapped: index 0 if its text comes before the
        // other name, else 1.
        rows.getChildAt(texts(rows).indexOf("删掉的通话") < texts(rows).indexOf("留下的通话") ? 0 : 1).performClick();
        del.mTvRight.performClick();
        // The backend marks a record as deleted for this account in its deletedBy set, not by
        // removing it, so the kept record can be checked the same way.
        AppRun.waitFor(() -> gone.deletedBy.contains(me.customerId));
        AppRun.waitFor(() -> !texts(del.mReceiveGiftRecycler).contains("删掉的通话"));
        assertFalse(kept.deletedBy.contains(me.customerId));
        // The deletion reaches the message tab's history too.
        AppRun.waitFor(() -> !texts(history.mReceiveGiftRecycler).contains("删掉的通话"));

        // With nothing chosen, the button clears the whole history.
        AppRun.reopenTaps();
        // A second tap with nothing chosen clears every record for this account, after which the
        // delete screen closes.
        del.mTvRight.performClick();
        AppRun.waitFor(() -> kept.deletedBy.contains(me.customerId));
        AppRun.waitFor(del::isFinishing);
    }

    /** A notice from the system account 10000 reading content, with the extension fields given; the host's media player gets the sound the app rings with. */
    private static void systemNotice(MainActivity main, String content, Map<String, Object> ext) {
        // The app rings with its raw off_state sound. ShadowMediaPlayer needs media info
        // registered for that data source, so here it gets a 1000 ms duration and no preparation
        // delay.
        android.net.Uri sound = android.net.Uri.parse("android.resource://" + main.getPackageName() + "/" + R.raw.off_state);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(main, sound), new ShadowMediaPlayer.MediaInfo(1000, 0));
        // Content and type "0" are always written; a date of the current time is added only when
        // the caller left the date key out, so a key put with a null value stays null.
        ext.put("content", content);
        ext.put("type", "0");
        if (!ext.containsKey("date")) ext.put("date", String.valueOf(System.currentTimeMillis()));
        // The notice is sent as a text message from, and in the session of, account 10000.
        IMMessage notice = NimCore.message("10000", "10000", SessionTypeEnum.P2P, MsgTypeEnum.text, content, null);
        notice.setRemoteExtension(ext);
        NimCore.get().receive(notice);
    }

    @Test
    public void systemNoticeOpensFromTheRecentList() {
        login();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Map<String, Object> ext = new HashMap<>();
        ext.put("isAlert", "0");
        ext.put("title", "到账通知");
        systemNotice(main, "你的花瓣已到账", ext);
        NIMSystemNoticeActivity screen = noticesFromTheRecentList(main, "你的花瓣已到账");
        // The list is expected to show the content with 花瓣 replaced by 心币, and the title line next
        // to it.
        AppRun.waitFor(() -> texts(screen.mRecyclerView).contains("你的心币已到账"));
        assertTrue(texts(screen.mRecyclerView).contains("到账通知"));
    }

    /** The system notices' screen, opened as a user does: the 系统消息 row of the recent list, then its chat. */
    private static NIMSystemNoticeActivity noticesFromTheRecentList(MainActivity main, String content) {
        // The recent list is waited on until the notice content shows, then the 系统消息 row at the
        // top is tapped.
        RecyclerView recent = messageTab(main).getView().findViewById(R.id.rcv_recent);
        AppRun.waitFor(() -> texts(recent).contains(content));
        assertTrue(texts(recent).contains("系统消息"));
        tapRow(recent, 0);
        Intent intent = AppRun.started(main);
        // The conversation screen opened by the tap itself launches the notices screen, whose
        // intent is taken from AppRun.started(chat).
        NIMConversationActivity chat = Robolectric.buildActivity(NIMConversationActivity.class, intent).setup().get();
        Intent notices = AppRun.started(chat);
        assertEquals(NIMSystemNoticeActivity.class.getName(), notices.getComponent().getClassName());
        return Robolectric.buildActivity(NIMSystemNoticeActivity.class, notices).setup().get();
    }

    @Test
    public void aSystemNoticeWithoutTitleOrDateShowsItsContent() {
        login();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Map<String, Object> ext = new HashMap<>();
        ext.put("isAlert", "0");
        // An explicit null date, kept by systemNotice because the key is present; together with
        // the missing title, no "null" text may show.
        ext.put("date", null);
        systemNotice(main, "你的花瓣已到账", ext);
        NIMSystemNoticeActivity screen = noticesFromTheRecentList(main, "你的花瓣已到账");
        AppRun.waitFor(() -> texts(screen.mRecyclerView).contains("你的心币已到账"));
        assertFalse(texts(screen.mRecyclerView).contains("null"));
    }

    @Test
    public void anAlertNoticePopsUpAndItsConfirmOpensTheNamedScreen() {
        login();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Map<String, Object> ext = new HashMap<>();
        // With isAlert "1", the notice is expected to pop up a dialog showing the title and the
        // content, with no tap needed.
        ext.put("isAlert", "1");
        ext.put("title", "新的关注");
        // The class name and parameter map name the screen that confirming opens; the parameters
        // become string extras of its intent.
        ext.put("androidClassName", CustomerInfoActivity.class.getName());
        ext.put("androidParams", Map.of("customerId", "100001"));
        systemNotice(main, "小雨关注了你", ext);
        List<String> shown = new ArrayList<>();
        // The latest dialog's whole decor view is searched each round, since the dialog's layout
        // ids for title and content are not used here.
        AppRun.waitFor(() -> {
            shown.clear();
            if (ShadowDialog.getLatestDialog() != null) {
                collect(ShadowDialog.getLatestDialog().getWindow().getDecorView(), shown);
            }
            return shown.contains("小雨关注了你");
        });
        assertTrue(shown.contains("新的关注"));
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positive).performClick();
        Intent opened = AppRun.started(main);
        assertEquals(CustomerInfoActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("100001", opened.getStringExtra("customerId"));
    }

    @Test
    public void groupMessageReviewedAndSentToAllFans() {
        Store.Person me = login();
        // Two fans are made by adding the user's id to each of their follow lists.
        person("粉丝甲").follows.add(me.customerId);
        person("粉丝乙").follows.add(me.customerId);
        GroupIMActivity group = groupMessages();
        // No message yet: the screen offers to write one.
        AppRun.waitFor(() -> getString(R.string.tx_no_group_content).equals(dialogText()));
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positive).performClick();
        GroupIMAddActivity add = write(group, "周末一起听歌吗");
        AppRun.waitFor(add::isFinishing);
        // The add screen's RESULT_OK is handed back to the group screen, as when the add screen
        // finishes, so the group list reloads.
        Shadows.shadowOf(group).receiveResult(new Intent(group, GroupIMAddActivity.class), android.app.Activity.RESULT_OK, null);
        AppRun.waitFor(() -> texts(group.mRcvGroupIm).contains("周末一起听歌吗"));

        AppRun.reopenTaps();
        group.mRcvGroupIm.getChildAt(0).findViewById(R.id.tv_preview).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positive).performClick();
        // Confirming the preview's dialog submits the message for sending, shown by the submitted
        // toast.
        AppRun.waitFor(() -> getString(R.string.tx_has_submit_push).equals(ShadowToast.getTextOfLatestToast()));
        group.mTvRight.performClick();
        Intent intent = AppRun.started(group);
        GroupIMRecordActivity records = Robolectric.buildActivity(GroupIMRecordActivity.class, intent).setup().get();
        AppRun.waitFor(() -> texts(records.mRcvGroupIm).contains("周末一起听歌吗"));
        // A loose check that a "2", the number of fans, appears somewhere in the record rows.
        assertTrue(String.join("|", texts(records.mRcvGroupIm)).contains("2"));

        // Sending to chosen fans is for VIPs only.
        group.mRcvGroupIm.getChildAt(0).findViewById(R.id.tv_send_to_sel).performClick();
        AppRun.waitFor(() -> getString(R.string.tx_only_for_vip).equals(dialogText()));
        // The VIP dialog shows and no screen is launched, so AppRun.started reports null.
        assertTrue(AppRun.started(group) == null);
        // The backend holds the same gate when the choice screen is reached anyway.
        SendGroupIMBean item = (SendGroupIMBean) ((BaseQuickAdapter<?, ?>) group.mRcvGroupIm.getAdapter()).getData().get(0);
        // The choice screen is built by hand with the message's id, as if the client gate had been
        // passed.
        Intent chosen = new Intent(group, SelSendGroupIMActivity.class).putExtra("sendTips", "发给选中的粉丝").putExtra("sendId", item.id);
        SelSendGroupIMActivity sel = Robolectric.buildActivity(SelSendGroupIMActivity.class, chosen).setup().get();
        AppRun.waitFor(() -> texts(sel.mRcvList).contains("粉丝甲"));
        sel.mRcvList.getChildAt(0).performClick();
        sel.mBtnSend.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positive).performClick();
        AppRun.waitFor(() -> getString(R.string.tx_only_for_vip).equals(ShadowToast.getTextOfLatestToast()));
        // The refused send leaves the choice screen open.
        assertFalse(sel.isFinishing());
    }

    @Test
    public void groupMessageWithAContactNumberIsRefused() {
        login();
        GroupIMActivity group = groupMessages();
        AppRun.waitFor(() -> getString(R.string.tx_no_group_content).equals(dialogText()));
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positive).performClick();
        GroupIMAddActivity add = write(group, "加我 13800001111");
        // A phone number in the text is refused with this toast, and the add screen stays open.
        AppRun.waitFor(() -> "内容含有联系方式，审核未通过".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(add.isFinishing());
    }

    private static String getString(int id) {
        // Reads resources through the application, since the static helpers have no activity at
        // hand.
        return org.robolectric.RuntimeEnvironment.getApplication().getString(id);
    }
}
