package com.melvovia.siyue.ui.msg.fragment;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melvovia.siyue.R;
import com.melvovia.siyue.ui.base.SimpleFragment;
import com.melvovia.siyue.ui.main.activity.GiftShopActivity;
import com.melvovia.siyue.ui.msg.nim.msg.CallAttachment;
import com.melvovia.siyue.ui.msg.nim.msg.LiveAttachment;
import com.melvovia.siyue.ui.msg.nim.msg.StickerAttachment;
import com.melvovia.siyue.ui.msg.nim.msg.SystemLogAttachment;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.uikit.common.ui.recyclerview.holder.BaseViewHolder;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import app.base.secure.ToastUtils;
import app.share.PhotoPicker;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import msg.holder.StickerViewHolder;
import msg.holder.TextMsgViewHolder;

/**
 * The chat of NIMConversationActivity with the peer in the "account" argument: the local
 * history, new messages as they arrive, a text input and a photo button. The activity can lock the input, set a
 * freeze time before which nothing is sent, a chat state sent along with each message, and the
 * guardian icon that opens the gift shop for the peer.
 */
public class NIMMessageFragment extends SimpleFragment {
    private static final int HISTORY_SIZE = 100;
    private static final int REQUEST_PICK_IMAGE = 61;

    private final List<IMMessage> messages = new ArrayList<>();
    private MsgListAdapter adapter;
    private RecyclerView listView;
    private String account;
    private SessionTypeEnum sessionType;
    private long freezeTime;
    private String chatState;
    private boolean inputDisabled;
    private int guardianIcon;

    private final Observer<List<IMMessage>> incomingObserver = new Observer<List<IMMessage>>() {
        @Override
        public void onEvent(List<IMMessage> incoming) {
            for (IMMessage message : incoming) {
                MsgAttachment attachment = message.getAttachment();
                // Call signalling and log requests are handled (and deleted) by MessageManger.
                boolean signalling = attachment instanceof CallAttachment || attachment instanceof LiveAttachment
                        || attachment instanceof SystemLogAttachment;
                if (!signalling && message.getSessionId().equals(account)) {
                    addMessage(message);
                }
            }
        }
    };

    /** A message of this chat sent from another screen (a gift from the gift shop) joins the list; one shown is redrawn with its new status. */
    private final Observer<IMMessage> statusObserver = new Observer<IMMessage>() {
        @Override
        public void onEvent(IMMessage message) {
            if (message.getSessionId().equals(account) && !(message.getAttachment() instanceof CallAttachment)
                    && !(message.getAttachment() instanceof LiveAttachment) && !(message.getAttachment() instanceof SystemLogAttachment)) {
                for (int i = 0; i < messages.size(); i++) {
                    if (messages.get(i).getUuid().equals(message.getUuid())) {
                        adapter.notifyItemChanged(i);
                        return;
                    }
                }
                addMessage(message);
            }
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.nim_message_fragment;
    }

    @Override
    public void lazyLoad() {
        account = getArguments().getString("account");
        sessionType = (SessionTypeEnum) getArguments().getSerializable("type");
        listView = (RecyclerView) findView(R.id.rcv_message_list);
        listView.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new MsgListAdapter(listView, messages);
        listView.setAdapter(adapter);
        findView(R.id.btn_send_msg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendText();
            }
        });
        findView(R.id.iv_send_image).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The activity hands the picked photos back through onActivityResult.
                PhotoPicker.pickPhotos(activity, REQUEST_PICK_IMAGE, 9);
            }
        });
        findView(R.id.iv_guardian).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(activity, GiftShopActivity.class).putExtra("targetId", account));
            }
        });
        applyInputState();
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(incomingObserver, true);
        NIMClient.getService(MsgServiceObserve.class).observeMsgStatus(statusObserver, true);
        NIMClient.getService(MsgService.class).queryMessageList(account, sessionType, 0, HISTORY_SIZE)
                .setCallback(new RequestCallbackWrapper<List<IMMessage>>() {
                    @Override
                    public void onResult(int code, List<IMMessage> result, Throwable exception) {
                        if (result != null) {
                            messages.addAll(0, result);
                            adapter.notifyDataSetChanged();
                            listView.scrollToPosition(messages.size() - 1);
                        }
                    }
                });
    }

    private void sendText() {
        EditText input = (EditText) findView(R.id.edt_message);
        String text = input.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            return;
        }
        if (System.currentTimeMillis() < freezeTime) {
            ToastUtils.show(R.string.tx_target_freezed);
            return;
        }
        IMMessage message = MessageBuilder.createTextMessage(account, sessionType, text);
        if (chatState != null) {
            message.setRemoteExtension(Collections.<String, Object>singletonMap("chatState", chatState));
        }
        input.setText("");
        addMessage(message);
        NIMClient.getService(MsgService.class).sendMessage(message, false);
    }

    /** The photos picked for this chat are sent as image messages. */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_PICK_IMAGE || resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        if (System.currentTimeMillis() < freezeTime) {
            ToastUtils.show(R.string.tx_target_freezed);
            return;
        }
        for (LocalMedia media : PictureSelector.obtainMultipleResult(data)) {
            File file = new File(media.getPath());
            IMMessage message = MessageBuilder.createImageMessage(account, sessionType, file, file.getName());
            if (chatState != null) {
                message.setRemoteExtension(Collections.<String, Object>singletonMap("chatState", chatState));
            }
            addMessage(message);
            NIMClient.getService(MsgService.class).sendMessage(message, false);
        }
    }

    private void addMessage(IMMessage message) {
        messages.add(message);
        adapter.notifyItemInserted(messages.size() - 1);
        listView.scrollToPosition(messages.size() - 1);
    }

    /** Takes the message out of the list (the activity has already deleted it from history). */
    public void removeMessage(IMMessage message) {
        for (int i = 0; i < messages.size(); i++) {
            if (messages.get(i).getUuid().equals(message.getUuid())) {
                messages.remove(i);
                if (adapter != null) adapter.notifyItemRemoved(i);
                return;
            }
        }
    }

    public void setGuardianIcon(int resId) {
        guardianIcon = resId;
        applyInputState();
    }

    public void disableInput() {
        inputDisabled = true;
        applyInputState();
    }

    public void setChatState(String chatState) {
        this.chatState = chatState;
    }

    /** Nothing is sent before this time (epoch milliseconds as text; anything else clears it). */
    public void setFreezeTime(String freezeTimestamp) {
        this.freezeTime = !TextUtils.isEmpty(freezeTimestamp) && TextUtils.isDigitsOnly(freezeTimestamp)
                ? Long.parseLong(freezeTimestamp) : 0;
    }

    /** No panel of its own to close, so back is left to the activity. */
    public boolean onBackPressed() {
        return false;
    }

    private void applyInputState() {
        if (rootView == null) {
            return;
        }
        findView(R.id.edt_message).setEnabled(!inputDisabled);
        findView(R.id.btn_send_msg).setEnabled(!inputDisabled);
        findView(R.id.iv_send_image).setEnabled(!inputDisabled);
        ImageView guardian = (ImageView) findView(R.id.iv_guardian);
        guardian.setVisibility(guardianIcon == 0 ? View.GONE : View.VISIBLE);
        if (guardianIcon != 0) guardian.setImageResource(guardianIcon);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (account != null) {
            NIMClient.getService(MsgService.class).setChattingAccount(account, sessionType);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        NIMClient.getService(MsgService.class).setChattingAccount(MsgService.MSG_CHATTING_ACCOUNT_NONE, SessionTypeEnum.None);
    }

    @Override
    public void onDestroyView() {
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(incomingObserver, false);
        NIMClient.getService(MsgServiceObserve.class).observeMsgStatus(statusObserver, false);
        super.onDestroyView();
    }

    /** Stickers get their own holder; everything else is a line of text. */
    public static class MsgListAdapter extends BaseMultiItemFetchLoadAdapter<IMMessage, BaseViewHolder> {
        public MsgListAdapter(RecyclerView recyclerView, List<IMMessage> data) {
            super(recyclerView, data);
            addItemType(0, R.layout.nim_message_item, TextMsgViewHolder.class);
            addItemType(1, R.layout.nim_message_item, StickerViewHolder.class);
        }

        @Override
        protected int getViewType(IMMessage item) {
            return item.getAttachment() instanceof StickerAttachment ? 1 : 0;
        }
    }
}
