package modules.app.base.ui.call.engine;

/**
 * What the call screen hears about a call, and what it answers. GuideManager forwards the RTC
 * engine's events (channel joined and left, remote user joined, left or camera toggled, errors).
 */
public interface CallEventListener {
    void onIncomingCall();

    void onOutgoingCall();

    /** The local user left the channel. */
    void onCallFinished();

    void onJoinChannel(String channelKey, String channelName);

    /** The local user joined channel as uid. */
    void onRemoteJoined(String channel, int uid, int elapsed);

    void onRemoteUserJoined(int uid, int elapsed);

    void onRemoteUserLeft(int uid, int reason);

    void onCameraVisibilityChanged(int uid, boolean available);

    void onAgoraError(int error);

    void hideBeautyPanel();

    /** The remote video's view changed size. */
    void onSizeChanged(int w, int h, int oldw, int oldh);
}
