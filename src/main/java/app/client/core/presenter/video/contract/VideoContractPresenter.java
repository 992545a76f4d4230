/*
 * Presenter side of the video-call screen contract, attached to a VideoContractView through
 * MvpPresenter. It declares the call actions the screen can ask for (starting and stopping a
 * channel, switching camera, muting), loading of topics, setup data and a customer's info, and
 * reporting a call's status.
 */
package app.client.core.presenter.video.contract;

import app.ui.mvp.MvpPresenter;

/**
 * VideoContract's presenter side, attached to a VideoContractView.
 */
public interface VideoContractPresenter extends MvpPresenter<VideoContractView> {
    void reportVideoStatus(String otherUserId, int reportResult, int status, int errorCode);

    void loadTopicList();

    void loadVideoInit();

    void startChannel(String channelId, String sendCustomerId, String receivedCustomerId,
                      String callerId, String sessionId, String mediaServerId);

    void loadCustomerInfo(String customerId);

    void stopChannel();

    void switchCamera();

    void setMute(boolean mute);
}
