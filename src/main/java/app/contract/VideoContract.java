/*
 * Pairs a view and a presenter for a video call room. The presenter starts a channel, stops it,
 * switches the camera and mutes, and it loads topics, init data and customer info. The view
 * receives channel keys, room status, gifts, notices and wish gifts, and it reports whether its
 * camera is on.
 */
package app.contract;

import com.melvovia.siyue.module.bean.ChannelKeyBean;
import com.melvovia.siyue.module.bean.CustomerBaseInfo;
import com.melvovia.siyue.module.bean.GiftBean;
import com.melvovia.siyue.module.bean.GiftChatBean;
import com.melvovia.siyue.module.bean.NoticeBoardBean;
import com.melvovia.siyue.module.bean.VideoInitBean;
import com.melvovia.siyue.module.bean.VideoTopicListBean;
import com.melvovia.siyue.module.bean.WishGiftBean;

import app.ui.mvp.MvpPresenter;
import app.ui.mvp.MvpView;

public interface VideoContract {
  public static interface View2 extends MvpView {

    void onRtcKeyLoaded(ChannelKeyBean channelKeyBean);

    void onChannelKeyLoaded(ChannelKeyBean channelKeyBean);

    void showRoomStatus(int template, String msg);

    void showVideoInit(VideoInitBean videoInitBean);

    void showGiftEffect(GiftBean giftBean, String nickName, GiftChatBean giftChatBean);

    void showTopicList(VideoTopicListBean listBean);

    void showNotice(NoticeBoardBean noticeBoardBean);

    void showGiftChat(GiftChatBean giftChatBean);

    void showWishGift(String description, WishGiftBean wishGiftBean);

    void showCustomerInfo(CustomerBaseInfo customerBaseInfo);

    void onVideoStarted();

    boolean isCameraOn();

    void showGiftMessage(String nickName, String imageUrl);

    void setMicEnabled(boolean isEnable);

    void onChannelLeft();

    void showLoading();

    void hideLoading();
  }

  public static interface Presenter extends MvpPresenter<View2> {
    /**
     * Besides the status text, takes a type, a count of failures so far and a call status code.
     */
    void reportVideoStatus(String str, final int type, int failCount, int callStatus);

    void loadTopicList();

    void loadVideoInit();

    /**
     * RTC and RTM each get their own uid and token, so startChannel takes both pairs along with
     * the channel name and a separate session token.
     */
    void startChannel(String token, String rtcChannel, String rtcUid, String rtcToken
        , String rtmUid, String rtmToken);

    void loadCustomerInfo(String customerId);

    void stopChannel();

    void switchCamera();

    void setMute(boolean isMute);
  }
}
