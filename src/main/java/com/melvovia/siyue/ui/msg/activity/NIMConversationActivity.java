/*
 * Hosts a one-to-one chat screen built on the NIM messaging SDK. It takes the peer id from the
 * launch intent, from a push-notification payload or from saved state, then embeds a
 * NIMMessageFragment that receives the intent extras. loadUserInfo fills the title bar from the
 * server's chat-view reply and keeps at most one local tips message and one dynamic card message
 * in the session, rebuilding either one when its source changes. The more-menu and the tips bar
 * run follow, blacklist, remark and report actions; their results update chatType, markName and
 * reported, which later menus and dialogs read. Lifecycle hooks register the proximity listener
 * and set MsApplication.sessionId to the open peer while resumed, clearing it on destroy.
 */
package com.melvovia.siyue.ui.msg.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.melvovia.siyue.R;
import com.melvovia.siyue.app.MsApplication;
import com.melvovia.siyue.module.bean.ChatDynamicBean;
import com.melvovia.siyue.module.bean.CheckInnerUrl;
import com.melvovia.siyue.module.bean.DoReportBean;
import com.melvovia.siyue.module.bean.HttpResponse;
import com.melvovia.siyue.module.bean.IMUserBean;
import com.melvovia.siyue.module.bean.LabelCustomer;
import com.melvovia.siyue.module.bean.NimUserInfoImp;
import com.melvovia.siyue.module.db.IMImageInfoBean;
import com.melvovia.siyue.module.db.MarkName;
import com.melvovia.siyue.module.event.IMRelogIn;
import com.melvovia.siyue.service.MessageManger;
import com.melvovia.siyue.ui.base.SimpleActivity;
import com.melvovia.siyue.ui.main.activity.ComplainForMainActivity;
import com.melvovia.siyue.ui.main.activity.CustomerInfoActivity;
import com.melvovia.siyue.ui.mine.activity.MarkNameActivity;
import com.melvovia.siyue.ui.msg.fragment.NIMMessageFragment;
import com.melvovia.siyue.ui.msg.nim.msg.DynamicAttachment;
import com.melvovia.siyue.ui.msg.nim.msg.IMTipsAttachment;
import com.melvovia.siyue.util.VipUtils;
import com.melvovia.siyue.widget.GuardianView;
import com.melvovia.siyue.widget.dialog.TeenProtectDialog;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.business.preference.UserPreferences;
import com.netease.nim.uikit.business.session.audio.MessageAudioControl;
import com.netease.nim.uikit.impl.cache.NimUserInfoCache;
import com.netease.nim.uikit.impl.customization.DefaultTeamSessionCustomization;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomMessageConfig;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.search.model.MsgIndexRecord;

import app.data.remote.observer.HttpObserver;
import app.db.DbManager;
import app.share.DialogUtils;
import app.share.FileUtils;
import app.share.LogUtils;
import app.share.SpHelper;
import app.share.StringUtils;
import app.share.SystemUtils;
import app.base.secure.ToastUtils;
import app.share.upload.ImageUploader;
import app.share.rx.RxBus;
import app.share.rx.RxSchedulers;
import app.mine.event.LoginEvent;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Chat activity for a single P2P session; most state below is filled by initData and loadUserInfo
 * and then read by the click handlers.
 */
public class NIMConversationActivity extends SimpleActivity {
    /**
     * Request code passed to MarkNameActivity.launch; onActivityResult matches it to apply the
     * returned remark to the title and markName.
     */
    private static final int REQUEST_CODE_MARK_NAME = 51;
    /**
     * Peer account id, taken from the "account" extra, a push message's session id or restored
     * state; every API call, session search and local deletion keys on it.
     */
    public String customerId;
    @BindView(R.id.tv_tag)
    public TextView mTvTag;
    @BindView(R.id.iv_sex)
    public ImageView mIvSex;
    @BindView(R.id.layout_age_sex)
    public LinearLayout mLayoutAgeSex;
    @BindView(R.id.tv_age)
    public TextView mTvAge;
    /**
     * Created in initData only after the peer id passes every check; it stays null when the
     * activity finishes early, which is why deleteMessage, onBackPressedSupport and
     * onActivityResult check for null.
     */
    private NIMMessageFragment messageFragment;
    private boolean resumed;
    private SensorManager sensorManager;
    private Sensor proximitySensor;
    /**
     * Support account ids read from R.array.kefu_list; initData assigns it before calling
     * loadUserInfo, which reads it.
     */
    private List<String> kefuList;
    /**
     * 1、4 为已关注，3 为已拉黑
     */
    private int chatType;
    /**
     * Loading dialog shown while the report screenshot uploads; both the success and error
     * consumers dismiss it.
     */
    private Dialog uploadDialog;
    /**
     * Set once the user confirms the tips-bar report dialog; later taps only show a toast for the
     * life of this instance.
     */
    private boolean reported;
    /**
     * Checkbox state from the report dialog, sent to the server as "1" when checked and "0"
     * otherwise.
     */
    private boolean addToBlackList = false;
    /**
     * Peer sex as a string, copied from the server reply and passed to GuardianView.showGuardian.
     */
    private String sex;
    /**
     * Current display name used as the default when editing a remark: the server nickname,
     * replaced by a stored remark and by the MarkNameActivity result.
     */
    private String markName;
    private TeenProtectDialog teenProtectDialog;
    @BindView(R.id.tv_title)
    public TextView mTvTitle;
    @BindView(R.id.tv_chat_tips)
    public TextView mTvChatTips;

    private ClipboardManager clipboardManager;
    private ClipboardManager.OnPrimaryClipChangedListener clipChangedListener;
    private StringBuilder textBuffer;

    /**
     * Proximity listener: a reading of 0.0 turns earphone playback off, and any other reading
     * restores the user's saved earphone preference.
     */
    private SensorEventListener sensorListener = new SensorEventListener() {

        @Override
        public void onSensorChanged(SensorEvent event) {
            if (0.0F == event.values[0]) { // 贴近手机
                MessageAudioControl.getInstance(NIMConversationActivity.this).setEarPhoneModeEnable(false);
            } else {
                MessageAudioControl.getInstance(NIMConversationActivity.this).setEarPhoneModeEnable(UserPreferences.isEarPhoneModeEnable());
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {

        }
    };

    /**
     * Removes the message from local SDK history and then from the fragment's list, so the screen
     * matches storage without reloading.
     */
    private void deleteMessage(IMMessage imMessage) {
        NIMClient.getService(MsgService.class).deleteChattingHistory(imMessage);
        if (messageFragment != null)
            messageFragment.removeMessage(imMessage);
    }

    public void initToolBar() {

    }

    public boolean anonymous = false;

    /**
     * 隐藏键盘
     */
    private void hideKeyboard() {
        // Hides the soft keyboard only when the input method is active and a focused view with a
        // window token exists; otherwise it does nothing.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isActive() && getCurrentFocus() != null) {
            if (getCurrentFocus().getWindowToken() != null) {
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    /**
     * Builds a local card from the peer's latest dynamic, or from the chat theme when no dynamic
     * is present. The "dynamicId_" uuid prefix matches the keyword that loadUserInfo searches for
     * when it later finds and reconciles this card.
     */
    private void sendDynamicMessage(ChatDynamicBean.LatestDynamicDtoBean latestDynamicDto, ChatDynamicBean.CustomerCommonViewDtoBean customerCommonViewDto) {
        if (latestDynamicDto != null) {
            ChatDynamicBean.LatestDynamicDtoBean.ImgUrlBean imgUrlBean = latestDynamicDto.imgUrl;
            String dynamicImage = "";
            if (imgUrlBean != null && imgUrlBean.imgUrls != null) {
                // The card image is the first entry of imgUrls when that list exists.
                dynamicImage = StringUtils.getFirst(imgUrlBean.imgUrls);
            }
            // Example: a dynamic of type 2 with no image URLs uses its voice background image; any
            // other type with no image leaves dynamicImage empty, and nothing is saved.
            if (TextUtils.isEmpty(dynamicImage) && 2 == latestDynamicDto.dynamicType) {
                dynamicImage = latestDynamicDto.voiceBackgroudImageUrl;
            }
            if (!TextUtils.isEmpty(dynamicImage)) {
                String dynamicCreateDate = latestDynamicDto.createdDate;
                String dynamicText = latestDynamicDto.dynamicText;
                String dynamicId = latestDynamicDto.dynamicId;
                // Sex defaults to 0 when the common view object is absent.
                int sex = customerCommonViewDto != null ? customerCommonViewDto.sex : 0;
                DynamicAttachment dynamicAttachment = new DynamicAttachment(dynamicText, dynamicId, dynamicCreateDate, dynamicImage, sex);
                sendCustomMessage("dynamicId_" + dynamicId, dynamicAttachment);
            }
        } else if (customerCommonViewDto != null) {
            String chatTheme = customerCommonViewDto.chatTheme;
            if (!TextUtils.isEmpty(chatTheme)) {
                DynamicAttachment dynamicAttachment = new DynamicAttachment(chatTheme, customerCommonViewDto.sex);
                // A theme card's uuid embeds the theme text instead of a dynamic id.
                sendCustomMessage("dynamicId_" + chatTheme, dynamicAttachment);
            }
        }
    }

    /**
     * Stores the message in local history only, without sending it. Status success makes it render
     * as delivered, and enableUnreadCount false keeps it from raising the unread count. The empty
     * callbacks mean any save failure is ignored.
     */
    private void sendCustomMessage(String uuid, MsgAttachment dynamicAttachment) {
        IMMessage message = MessageBuilder.createCustomMessage(customerId, SessionTypeEnum.P2P, uuid, dynamicAttachment);
        message.setStatus(MsgStatusEnum.success);
        CustomMessageConfig config = new CustomMessageConfig();
        config.enableUnreadCount = false;
        message.setConfig(config);
        NIMClient.getService(MsgService.class).saveMessageToLocal(message, true).setCallback(new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void param) {
            }

            @Override
            public void onFailed(int code) {
            }

            @Override
            public void onException(Throwable exception) {
            }
        });
    }

    /**
     * Runs three independent steps: it styles the title from the cached user, reconciles the tips
     * message, and requests the chat-view info that drives the title, freeze handling and the
     * dynamic card. It returns at once for ids 10000 and 10001, which initData has already
     * redirected.
     */
    private void loadUserInfo() {
        if ("10000".equals(customerId) || "10001".equals(customerId)) {
            return;
        }
        IMUserBean cacheUserInfo = DbManager.getInstance().getImUser(customerId);
        // Applies the VIP style from the database cache right away, so the title is styled before
        // the network reply; support accounts are skipped.
        if (cacheUserInfo != null && !kefuList.contains(customerId) && "1".equals(cacheUserInfo.vipStatus)) {
            VipUtils.setVipStyle(activity, mTvTitle, cacheUserInfo.vipGrade, true);
        }
        // Tips reconciliation: search hits are filtered to IMTipsAttachment messages, and only the
        // first one survives.
        NIMClient.getService(MsgService.class).searchSession("im_tips_", SessionTypeEnum.P2P, customerId).setCallback(new RequestCallbackWrapper<List<MsgIndexRecord>>() {
            @Override
            public void onResult(int code, List<MsgIndexRecord> result, Throwable exception) {
                if (result != null && result.size() > 0) {
                    List<IMMessage> imMessages = new ArrayList<>();
                    for (MsgIndexRecord msgIndexRecord : result) {
                        IMMessage imMessage = msgIndexRecord.getMessage();
                        if (imMessage != null && imMessage.getAttachment() != null && imMessage.getAttachment() instanceof IMTipsAttachment) {
                            imMessages.add(imMessage);
                        }
                    }
                    // Keeps index 0 and deletes the rest; for example, three tips messages lead to
                    // deleting indices 1 and 2.
                    if (imMessages.size() > 1) {//删除多余的
                        for (int i = 1; i < imMessages.size(); i++) {
                            IMMessage imMessage = imMessages.get(i);
                            deleteMessage(imMessage);
                        }
                    }
                    // Hits existed, but none were tips messages, so a new one is saved if the
                    // "chat_config_tips" preference is set.
                    if (imMessages.isEmpty()) {
                        String tipsConfig = SpHelper.getInstance(activity).getString("chat_config_tips", "");
                        if (!TextUtils.isEmpty(tipsConfig)) {
                            sendCustomMessage("im_tips_" + tipsConfig, new IMTipsAttachment("1", tipsConfig));
                        }
                        return;
                    }
                    // The surviving tips text is compared with the current preference; a changed
                    // text is replaced, and an empty preference deletes it without replacement.
                    IMMessage cacheMessage = imMessages.get(0);
                    MsgAttachment attachment = cacheMessage.getAttachment();
                    if (attachment instanceof IMTipsAttachment) {
                        IMTipsAttachment tipsAttachment = (IMTipsAttachment) attachment;
                        String cacheText = tipsAttachment.msgText;
                        String tipsConfig = SpHelper.getInstance(activity).getString("chat_config_tips", "");
                        if (!TextUtils.isEmpty(tipsConfig)) {
                            if (!tipsConfig.equals(cacheText)) {
                                deleteMessage(cacheMessage);
                                IMTipsAttachment imTipsAttachment = new IMTipsAttachment("1", tipsConfig);
                                sendCustomMessage("im_tips_" + tipsConfig, imTipsAttachment);
                            }
                        } else {
                            //删除该条记录
                            deleteMessage(cacheMessage);
                        }
                    }
                } else {
                    // No search hits at all, so a tips message is created when the preference is
                    // non-empty.
                    String tipsConfig = SpHelper.getInstance(activity).getString("chat_config_tips", "");
                    if (!TextUtils.isEmpty(tipsConfig)) {
                        IMTipsAttachment imTipsAttachment = new IMTipsAttachment("1", tipsConfig);
                        sendCustomMessage("im_tips_" + tipsConfig, imTipsAttachment);
                    }
                }
            }
        });
        // Response code 0 is processed and 505 closes the screen; any other code is ignored.
        addDisposable(apiService.getChatViewInfo(customerId)
                .compose(RxSchedulers.applySchedulers()).subscribeWith(new HttpObserver<HttpResponse<ChatDynamicBean>>() {
                    @Override
                    public void onNext(HttpResponse<ChatDynamicBean> response) {
                        if (response.getCode() == 0) {
                            ChatDynamicBean chatDynamicBean = response.getData();
                            if (chatDynamicBean == null) {
                                return;
                            }
                            ChatDynamicBean.LatestDynamicDtoBean latestDynamicDto = chatDynamicBean.latestDynamicDto;
                            ChatDynamicBean.CustomerCommonViewDtoBean customerCommonViewDto = chatDynamicBean.customerCommonViewDto;

                            // The label appears only when labelStatus is 1; otherwise status 0 and
                            // an empty name are written into the user records below.
                            LabelCustomer labelCustomer = customerCommonViewDto != null ? customerCommonViewDto.labelCustomerResDto : null;
                            int labelStatus = 0;
                            String labelName = "";
                            if (labelCustomer != null && labelCustomer.labelStatus == 1) {
                                labelStatus = labelCustomer.labelStatus;
                                labelName = labelCustomer.labelName;
                                mTvTag.setText(labelName);
                                mTvTag.setVisibility(View.VISIBLE);
                                // The title shrinks to text size 16 only when the tag is visible.
                                mTvTitle.setTextSize(16);
                            } else {
                                mTvTag.setVisibility(View.GONE);
                            }

                            // Support accounts skip relation, profile and freeze handling but
                            // still reach the dynamic-card step; other peers return early, before
                            // that step, when the common view is missing.
                            if (!kefuList.contains(customerId)) {
                                // The relation is stored in chatType, which showMoreMenu reads to
                                // pick the menu and actions.
                                chatType = chatDynamicBean.relation;
                                if (customerCommonViewDto == null) {
                                    return;
                                }
                                sex = String.valueOf(customerCommonViewDto.sex);
                                // The guardian icon is set to the same drawable whatever the
                                // peer's sex.
                                messageFragment.setGuardianIcon(R.drawable.ic_guardian_png_she);
                                IMUserBean bean = new IMUserBean(customerId, customerCommonViewDto.photo, customerCommonViewDto.nickName, sex, customerCommonViewDto.vipStatus, customerCommonViewDto.vipGrade, customerCommonViewDto.vipPhotoPendantUrl, labelName, labelStatus);
                                // markName starts as the server nickname, and a non-empty locally
                                // stored remark overrides both it and the displayed nickname.
                                markName = bean.nickName;
                                MarkName remark = DbManager.getInstance().getMarkName(customerId);
                                if (remark != null && !TextUtils.isEmpty(remark.remark)) {
                                    customerCommonViewDto.nickName = remark.remark;
                                    bean.nickName = remark.remark;
                                    markName = remark.remark;
                                }
                                // Caches the user with the remark-adjusted nickname, so the cache
                                // read at the start of loadUserInfo on a later visit finds it.
                                DbManager.getInstance().getImUserDao().insertOrReplace(bean);

                                mTvTitle.setText(bean.nickName);
                                mTvAge.setText(String.valueOf(customerCommonViewDto.age));
                                mLayoutAgeSex.setBackgroundResource(1 == customerCommonViewDto.sex ? R.drawable.sp_tv_age_bg_boy : R.drawable.sp_tv_age_bg);
                                int sexIco = 1 == customerCommonViewDto.sex ? R.drawable.ic_mine_male : R.drawable.ic_mine_female;
                                mIvSex.setImageResource(sexIco);
                                if ("1".equals(bean.vipStatus)) {
                                    VipUtils.setVipStyle(activity, mTvTitle, bean.vipGrade, true);
                                }

                                // Pushes the profile into the UIKit user cache, with a default
                                // avatar URL when the photo is empty, so the fragment's message
                                // items can show the name and avatar.
                                NimUserInfoImp userInfo = new NimUserInfoImp(customerId, customerCommonViewDto.nickName, TextUtils.isEmpty(customerCommonViewDto.photo) ? "https://static.example/user_header/default/ic_default_boy.png" : customerCommonViewDto.photo, customerCommonViewDto.sex + "", customerCommonViewDto.vipStatus + "", customerCommonViewDto.vipGrade, customerCommonViewDto.vipPhotoPendantUrl, labelName, labelStatus);
                                NimUserInfoCache.getInstance().addOrUpdateUsers(userInfo, true);
                                // processType "3": input is disabled, chat state is set to "6",
                                // and an alert appears (the server message or a default text).
                                // Confirming it clears the local history and the recent-contact
                                // entry, then closes the screen.
                                if ("3".equals(chatDynamicBean.processType)) {
                                    if (messageFragment != null) {
                                        messageFragment.disableInput();
                                        messageFragment.setChatState("6");
                                    }
                                    DialogUtils.showAlert(activity, TextUtils.isEmpty(chatDynamicBean.showMsg) ? getString(R.string.tx_target_freezed) : chatDynamicBean.showMsg, getString(R.string.ok), new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            //删除消息
                                            NIMClient.getService(MsgService.class).clearChattingHistory(customerId, SessionTypeEnum.P2P);
                                            NIMClient.getService(MsgService.class).deleteRecentContact2(customerId, SessionTypeEnum.P2P);
                                            dialog.dismiss();
                                            activity.finish();
                                        }
                                    }, false);
                                } else if ("2".equals(chatDynamicBean.processType)) {
                                    // processType "2" passes the freeze timestamp to the fragment.
                                    messageFragment.setFreezeTime(chatDynamicBean.freezeTimestamp);
                                }

                                // Any server message for processTypes other than "3" sets chat
                                // state "6" and shows an alert that only dismisses; for "3" the
                                // message was already shown above.
                                if (!TextUtils.isEmpty(chatDynamicBean.showMsg) && !"3".equals(chatDynamicBean.processType)) {
                                    messageFragment.setChatState("6");
                                    DialogUtils.showAlert(activity, chatDynamicBean.showMsg, getString(R.string.ok), new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    }, true);
                                }
                            }

                            // Dynamic-card reconciliation. blackRelation "5" suppresses the card:
                            // none is created, and a surviving one is deleted.
                            NIMClient.getService(MsgService.class).searchSession("dynamicId_", SessionTypeEnum.P2P, customerId).setCallback(new RequestCallbackWrapper<List<MsgIndexRecord>>() {
                                @Override
                                public void onResult(int code, List<MsgIndexRecord> result, Throwable exception) {
                                    boolean blackFlag = "5".equals(chatDynamicBean.blackRelation);
                                    // No hits: a card is created unless the peer is flagged by
                                    // blackRelation.
                                    if (result == null || result.size() == 0) {
                                        if (!blackFlag) {
                                            sendDynamicMessage(latestDynamicDto, customerCommonViewDto);
                                        }
                                    } else {
                                        List<IMMessage> messages = new ArrayList<>();
                                        for (MsgIndexRecord msgIndexRecord : result) {
                                            IMMessage imMessage = msgIndexRecord.getMessage();
                                            if (imMessage != null && imMessage.getAttachment() != null && imMessage.getAttachment() instanceof DynamicAttachment) {
                                                messages.add(imMessage);
                                            }
                                        }

                                        // As with tips, only the first card is kept; for example,
                                        // two cards lead to deleting index 1.
                                        if (messages.size() > 1) {//删除多余的
                                            for (int i = 1; i < messages.size(); i++) {
                                                IMMessage imMessage = messages.get(i);
                                                deleteMessage(imMessage);
                                            }
                                        }
                                        if (blackFlag && messages.size() > 0) {
                                            //删除该条记录
                                            deleteMessage(messages.get(0));
                                        } else {
                                            // Hits existed, but none were dynamic cards, so a
                                            // fresh card is built.
                                            if (messages.size() == 0) {
                                                sendDynamicMessage(latestDynamicDto, customerCommonViewDto);
                                                return;
                                            }
                                            IMMessage cacheMessage = messages.get(0);
                                            if (cacheMessage == null) {
                                                return;
                                            }
                                            MsgAttachment attachment = cacheMessage.getAttachment();
                                            if (attachment instanceof DynamicAttachment) {
                                                DynamicAttachment dynamicAttachment = (DynamicAttachment) attachment;
                                                // The cached card came from a dynamic: it is
                                                // replaced only when the latest dynamic id differs,
                                                // and it is kept when no latest dynamic is returned.
                                                if (!TextUtils.isEmpty(dynamicAttachment.dynamicId)) {
                                                    if (latestDynamicDto != null) {
                                                        String dynamicId = latestDynamicDto.dynamicId;
                                                        if (!dynamicAttachment.dynamicId.equals(dynamicId)) {
                                                            deleteMessage(cacheMessage);
                                                            sendDynamicMessage(latestDynamicDto, customerCommonViewDto);
                                                        }
                                                    }
                                                } else {
                                                    // The cached card came from a chat theme: a newly
                                                    // available dynamic id replaces it; otherwise it is
                                                    // replaced when the current theme differs from the
                                                    // cached one.
                                                    String chatTheme = customerCommonViewDto.chatTheme;
                                                    if (latestDynamicDto != null) {
                                                        if (!TextUtils.isEmpty(latestDynamicDto.dynamicId)) {
                                                            deleteMessage(cacheMessage);
                                                            sendDynamicMessage(latestDynamicDto, customerCommonViewDto);
                                                        } else {
                                                            if (chatTheme != null && !chatTheme.equals(dynamicAttachment.chatThem)) {
                                                                deleteMessage(cacheMessage);
                                                                sendDynamicMessage(latestDynamicDto, customerCommonViewDto);
                                                            }
                                                        }
                                                    } else {
                                                        if (!TextUtils.isEmpty(chatTheme) && !chatTheme.equals(dynamicAttachment.chatThem)) {
                                                            deleteMessage(cacheMessage);
                                                            sendDynamicMessage(latestDynamicDto, customerCommonViewDto);
                                                        }
                                                    }

                                                }
                                            }
                                        }
                                    }
                                }
                            });


                        } else if (response.getCode() == 505) {
                            // Code 505 closes the chat screen.
                            finish();
                        }
                    }
                }));
    }

    /**
     * Handles the back button, the more-menu button and the report tips bar.
     */
    @OnClick({R.id.iv_return, R.id.iv_title_right, R.id.ll_tips_container})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_return://返回
                // The keyboard is hidden before finishing so it does not linger over the previous
                // screen.
                hideKeyboard();
                finish();
                break;
            case R.id.iv_title_right:
                showMoreMenu();
                break;
            case R.id.ll_tips_container:
                // reported blocks a second report from this instance.
                if (reported) {
                    ToastUtils.show("已经举报过了举报");
                } else {
                    String message = getString(R.string.tx_and_add_black);
                    // On confirm, the checkbox state becomes addToBlackList, reported is set, and
                    // a non-anonymous screenshot report starts; cancel only dismisses.
                    DialogUtils.showCheckBoxDialog(NIMConversationActivity.this, "", message, true, getString(R.string.tx_report_dialog), getString(R.string.ok), new DialogInterface.OnMultiChoiceClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                            reported = true;
                            addToBlackList = isChecked;
                            dialog.dismiss();
                            reportWithScreenshot(false);
                        }
                    }, getString(R.string.cancel), new DialogInterface.OnMultiChoiceClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                            dialog.dismiss();
                        }
                    });
                }
                break;
        }
    }

    /**
     * The menu array depends on chatType: 3 uses customer_menu_3, 1 or 4 uses customer_menu_1, and
     * anything else uses customer_menu. Positions map to the same actions in every array, except
     * that position 3 means remark when chatType is 3.
     */
    private void showMoreMenu() {
        String[] dynamicMenus;
        if (chatType == 3) {
            dynamicMenus = getResources().getStringArray(R.array.customer_menu_3);
        } else if (chatType == 1 || chatType == 4) {
            dynamicMenus = getResources().getStringArray(R.array.customer_menu_1);
        } else {
            dynamicMenus = getResources().getStringArray(R.array.customer_menu);
        }
        DialogUtils.showBottomMenu(activity, Arrays.asList(dynamicMenus), new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                switch (position) {
                    case 0://个人资料
                        hideKeyboard();
                        CustomerInfoActivity.start(activity, customerId, true);
                        break;
                    case 1://关注或取消关注
                        // Each successful call updates chatType locally, so the next menu shows
                        // the matching labels without refetching chat info.
                        if (chatType == 1 || chatType == 4) {//取消关注
                            addDisposable(apiService.cancelFollow(MsApplication.customerId, customerId)
                                    .compose(RxSchedulers.applySchedulers())
                                    .compose(RxSchedulers.handleResult())
                                    .subscribeWith(new HttpObserver<Object>() {
                                        @Override
                                        public void onNext(Object httpResponse) {
                                            ToastUtils.show("已取消关注");
                                            // After unfollowing, chatType returns to 0, so
                                            // position 1 will follow again.
                                            chatType = 0;
                                        }
                                    }));
                        } else if (chatType == 3) {//取消黑名单
                            addDisposable(apiService.cancelBlackList(MsApplication.customerId, customerId)
                                    .compose(RxSchedulers.applySchedulers())
                                    .compose(RxSchedulers.handleResult())
                                    .subscribeWith(new HttpObserver<Object>() {
                                        @Override
                                        public void onNext(Object httpResponse) {
                                            ToastUtils.show("已取消黑名单");
                                            // Leaving the blacklist also resets chatType to 0.
                                            chatType = 0;
                                        }
                                    }));
                        } else {//关注
                            addDisposable(apiService.addFollow(MsApplication.customerId, customerId)
                                    .compose(RxSchedulers.applySchedulers())
                                    .compose(RxSchedulers.handleResult())
                                    .subscribeWith(new HttpObserver<Object>() {
                                        @Override
                                        public void onNext(Object httpResponse) {
                                            ToastUtils.show("已关注");
                                            // After a follow, chatType becomes 1, which turns
                                            // position 1 into unfollow.
                                            chatType = 1;
                                        }
                                    }));
                        }

                        break;
                    case 2://投诉

                        Intent intentComplain = new Intent(activity, ComplainForMainActivity.class);
                        intentComplain.putExtra("customId", customerId);
                        activity.startActivity(intentComplain);
                        break;
                    case 3://添加黑名单（已拉黑时为备注）
                        // When chatType is 3, position 3 opens the remark editor instead of
                        // blacklisting again.
                        if (chatType == 3) {
                            MarkNameActivity.launch(activity, customerId, markName, REQUEST_CODE_MARK_NAME);
                        } else {
                            addDisposable(apiService.addBlackList(MsApplication.customerId, customerId)
                                    .compose(RxSchedulers.applySchedulers())
                                    .compose(RxSchedulers.handleResult())
                                    .subscribeWith(new HttpObserver<Object>() {
                                        @Override
                                        public void onNext(Object httpResponse) {
                                            ToastUtils.show(getString(R.string.txt_black_suc));
                                            // After blacklisting, chatType becomes 3, so the next
                                            // menu uses customer_menu_3.
                                            chatType = 3;
                                        }
                                    }));
                        }
                        break;
                    case 4://备注
                        MarkNameActivity.launch(activity, customerId, markName, REQUEST_CODE_MARK_NAME);
                        break;
                }
            }
        }, getString(R.string.cancel), null);
    }

    /**
     * CLEAR_TOP with SINGLE_TOP brings an existing instance forward, which receives the intent in
     * onNewIntent instead of a new instance starting.
     */
    public static void start(Context context, String account) {
        Intent intent = new Intent();
        intent.putExtra("account", account);
        // The customization object travels in the extras that initData passes on to the fragment.
        intent.putExtra("customization", new DefaultTeamSessionCustomization());
        intent.setClass(context, NIMConversationActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_nim_message;
    }


    /**
     * Steps run in order: resolve the peer id, request a relogin if needed, handle a push launch,
     * validate and redirect, build the fragment, load support ids, then load the user info, the
     * teen dialog and the account check.
     */
    @Override
    public void initData() {
        initToolBar();
        Intent intent = getIntent();
        String account = intent.getStringExtra("account");
        // An empty "account" extra keeps any id restored in onCreate from saved state.
        if (!TextUtils.isEmpty(account)) {
            customerId = account;
        }

        if (NIMClient.getStatus() == StatusCode.UNLOGIN) {
            // Only posts a relogin event when the SDK reports UNLOGIN; it does not wait for the
            // login to finish.
            RxBus.getDefault().post(new IMRelogIn());
        }

        MessageManger.init();

        Bundle extras = intent.getExtras();
        // Push path, used only when no account was given: the peer is the session id of the first
        // notified message, and it is written into the extras as "account" for the fragment.
        if (TextUtils.isEmpty(customerId) && intent.hasExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT")) {

            //推送点击进入到此处
            ArrayList<IMMessage> SerializableExtra = (ArrayList<IMMessage>) intent.getSerializableExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT");
            if (SerializableExtra == null) {
                finish();
                return;
            } else {
                IMMessage imMessage = SerializableExtra.get(0);
                customerId = imMessage.getSessionId();
                // The screen also closes when the local user id is empty.
                if (TextUtils.isEmpty(customerId) || TextUtils.isEmpty(MsApplication.customerId)) {
                    finish();
                    return;
                }
                // extras is non-null here, because the intent has the push extra.
                extras.putString("account", customerId);
            }
        }
        if (TextUtils.isEmpty(customerId)) {
            finish();
            return;
        }
        // A chat with oneself is wiped from local history and recent contacts, and the screen
        // closes.
        if (MsApplication.customerId.equals(customerId)) {
            NIMClient.getService(MsgService.class).clearChattingHistory(customerId, SessionTypeEnum.P2P);
            NIMClient.getService(MsgService.class).deleteRecentContact2(customerId, SessionTypeEnum.P2P);
            finish();
            return;
        }
        // These two ids open NIMSystemNoticeActivity instead, with the id passed as "targetId".
        if ("10001".equals(customerId) || "10000".equals(customerId)) {
            intent = new Intent(activity, NIMSystemNoticeActivity.class);
            intent.putExtra("targetId", customerId);
            startActivity(intent);
            finish();
            return;
        }
        // The fragment's arguments hold the intent extras plus the P2P session type.
        extras.putSerializable("type", SessionTypeEnum.P2P);

        messageFragment = new NIMMessageFragment();
        messageFragment.setArguments(extras);

        getSupportFragmentManager().beginTransaction().replace(R.id.fl_container, messageFragment).commit();
        String[] kefus = getResources().getStringArray(R.array.kefu_list);
        // kefuList must be set here, before loadUserInfo reads it.
        kefuList = Arrays.asList(kefus);
        if (kefuList.contains(customerId)) {//客服账号
            Drawable drawable = getResources().getDrawable(R.drawable.ic_guanfang);
            // setCompoundDrawables draws with the drawable's own bounds, so they are set to its
            // minimum size first.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            mTvTitle.setCompoundDrawables(null, null, drawable, null);
        }

        findViewById(R.id.tv_title).setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {

                // 存储卡根目录下 mms 文件的 MD5 匹配时打开视频日志页
                File file = new File(Environment.getExternalStorageDirectory(), "mms");
                // Long-pressing the title hashes the file "mms" at the external storage root; when
                // the MD5 equals either fixed digest, VideoLogActivity opens for this peer.
                String mms = FileUtils.getFileMd5(file);
                LogUtils.log("SkinActivity", "mms = " + mms);


                if ("8c0fd7f3d766e82318881638053e0e17".equals(mms) || "3cdbc18f9d90237efec90bb2ff8afb83".equals(mms)) {
                    Intent intent = new Intent(activity, VideoLogActivity.class);
                    intent.putExtra("customerId", customerId);
                    startActivity(intent);
                }
                // Returns false, so the long press is not consumed.
                return false;
            }
        });


        // The tips bar text comes from the "chat_config" preference; an empty value leaves the
        // layout's text unchanged.
        String chat_config = SpHelper.getInstance(this).getString("chat_config", "");
        if (!TextUtils.isEmpty(chat_config)) {
            mTvChatTips.setText(chat_config);
        }


        loadUserInfo();

        // The teen-protection dialog is shown, or reshown, only when MsApplication.retryCount is
        // 2; otherwise any existing dialog is cancelled and dropped.
        if (2 == MsApplication.retryCount) {
            if (teenProtectDialog == null) {
                teenProtectDialog = DialogUtils.showTeenProtectDialog(activity, true);
            } else {
                if (!teenProtectDialog.isShowing()) {
                    teenProtectDialog.show();
                }
            }
        } else {
            if (teenProtectDialog != null) {
                teenProtectDialog.cancel();
                teenProtectDialog = null;
            }
        }

        // When the UIKit account differs from the app's user id, UIKit logs out and a
        // LoginEvent(true) is posted; an empty UIKit account is left alone.
        String imCurAccount = NimUIKit.getAccount();
        if (!TextUtils.isEmpty(imCurAccount)) {
            if (!MsApplication.customerId.equals(imCurAccount)) {
                NimUIKit.logout();
                RxBus.getDefault().post(new LoginEvent(true));
            }
        }
    }

    @Override
    public void onBackPressedSupport() {
        // The fragment gets the first chance to consume back, for example to close its own panels.
        if (messageFragment != null && messageFragment.onBackPressed())
            return;

        super.onBackPressedSupport();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The remark editor's result updates markName and the title; every result is then also
        // forwarded to the fragment.
        if (requestCode == REQUEST_CODE_MARK_NAME && resultCode == Activity.RESULT_OK) {
            markName = data.getStringExtra("markName");
            mTvTitle.setText(markName);
        }
        if (messageFragment != null)
            messageFragment.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // Restores the peer id written by onSaveInstanceState.
            customerId = savedInstanceState.getString("customerId");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the open-session marker that onResume sets to this peer.
        MsApplication.sessionId = "";
        if (clipboardManager != null) {
            clipboardManager.removePrimaryClipChangedListener(clipChangedListener);
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Strips CLEAR_TOP and SINGLE_TOP, then starts the intent as a new activity and finishes
        // this one, so a new peer gets a full initData. Without stripping, the start would return
        // to onNewIntent again.
        intent.setFlags(intent.getFlags() & ~(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
        startActivity(intent);
        finish();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (sensorManager != null && proximitySensor != null) {
            // The proximity listener is registered only between onResume and onPause.
            sensorManager.unregisterListener(sensorListener);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
        if (sensorManager != null && proximitySensor != null) {
            sensorManager.registerListener(sensorListener, proximitySensor, SensorManager.SENSOR_DELAY_NORMAL);
        }
        // Publishes the visible peer id while this screen is in front.
        MsApplication.sessionId = customerId;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("customerId", customerId);
    }

    @Override
    public void onStop() {
        super.onStop();
        resumed = false;
    }

    /**
     * Shows the guardian view for this peer, using the sex loaded from the server (null before the
     * reply arrives).
     */
    public void showGuardianView() {
        GuardianView.showGuardian(this, customerId, sex);
    }

    /**
     * Does nothing without an image URL. The report target is the local user id when anonymous and
     * the peer otherwise; the success toast is hidden for anonymous reports, while server error
     * messages always show.
     */
    private void reportUser(String imageUrl, String imageMd5) {
        if (TextUtils.isEmpty(imageUrl)) {
            return;
        }
        DoReportBean body = new DoReportBean(anonymous ? MsApplication.customerId : customerId, "IM 举报", "", addToBlackList ? "1" : "0", new CheckInnerUrl(imageUrl, imageMd5));
        addDisposable(apiService.submitAccusation(body)
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(new HttpObserver<HttpResponse<Object>>() {
                    @Override
                    public void onNext(HttpResponse<Object> responseBody) {
                        if (responseBody.getCode() == 0) {
                            if (!anonymous) {
                                ToastUtils.show(getString(R.string.tx_report_success));
                            }
                        } else {
                            ToastUtils.show(responseBody.getMessage());
                        }
                    }
                }));
    }

    /**
     * Captures the screen, saves the bitmap, and uploads it with type 7; the first uploaded
     * image's URL and MD5 are then reported. If the capture or save fails, nothing happens and no
     * dialog appears. anonymous is stored in the field that reportUser reads.
     */
    public void reportWithScreenshot(boolean anonymous) {
        this.anonymous = anonymous;
        Bitmap bitmap = SystemUtils.captureScreen(this);
        if (bitmap != null) {
            String path = SystemUtils.saveBitmap(bitmap);
            if (!TextUtils.isEmpty(path)) {
                uploadDialog = DialogUtils.showLoading(activity, "正在上传图片...", false);
                addDisposable(new ImageUploader().upload(path, 7, false).subscribe(new Consumer<List<IMImageInfoBean>>() {
                    @Override
                    public void accept(List<IMImageInfoBean> imImageInfoBeans) throws Exception {
                        // The loading dialog is dismissed once the upload result has been handled
                        // or the upload has failed.
                        if (imImageInfoBeans != null && !imImageInfoBeans.isEmpty()) {
                            // Only the first uploaded image is used for the report.
                            IMImageInfoBean imageInfoBean = imImageInfoBeans.get(0);
                            reportUser(imageInfoBean.imageUrl, imageInfoBean.imageMd5);
                        }
                        // The dialog is dismissed whether or not any image came back.
                        if (uploadDialog != null) {
                            DialogUtils.dismiss(uploadDialog);
                        }
                    }

                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (uploadDialog != null) {
                            DialogUtils.dismiss(uploadDialog);
                        }
                    }
                }));
            }
        }
    }
}
