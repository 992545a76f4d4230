// Stand-in for the Agora RTC SDK (full-sdk 3.4.0 is served, but its engine is native and needs Agora's
// servers): calls answer with the IRtcEngineEventHandler callbacks the code waits for.
package io.agora.rtc;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceView;

import io.agora.rtc.mediaio.IVideoSource;
import io.agora.rtc.video.VideoCanvas;
import io.agora.rtc.video.VideoEncoderConfiguration;

/** Callbacks come on the main thread, after the call that causes them. */
public class RtcEngine {
    private static RtcEngine instance;
    private final IRtcEngineEventHandler handler;
    private final Handler main = new Handler(Looper.getMainLooper());
    private String channel;
    private int uid;
    private boolean localVideoMuted, localAudioMuted, mixing;
    private VideoEncoderConfiguration encoderConfiguration;
    private IVideoSource videoSource;
    private VideoCanvas remoteCanvas;

    private RtcEngine(IRtcEngineEventHandler handler) {
        this.handler = handler;
    }

    public static synchronized RtcEngine create(Context context, String appId, IRtcEngineEventHandler handler) {
        if (instance == null) instance = new RtcEngine(handler);
        return instance;
    }

    /**
     * Only drops the singleton; the SDK's destroy also releases the engine's resources.
     */
    public static synchronized void destroy() {
        instance = null;
    }

    public static SurfaceView CreateRendererView(Context context) {
        return new SurfaceView(context);
    }

    public int joinChannel(String token, String channelName, String optionalInfo, int optionalUid) {
        if (channel != null) return -17;
        channel = channelName;
        uid = optionalUid != 0 ? optionalUid : (int) (System.nanoTime() & 0x7fffffff);
        int joinedUid = uid;
        main.post(() -> handler.onJoinChannelSuccess(channelName, joinedUid, 0));
        return 0;
    }

    public int leaveChannel() {
        if (channel == null) return 0;
        channel = null;
        main.post(() -> handler.onLeaveChannel(new IRtcEngineEventHandler.RtcStats()));
        return 0;
    }

    /** A run's way in: the peer joins, mutes its video or leaves the channel. */
    public void peerJoined(int peerUid) {
        // peerJoined, peerMutedVideo and peerLeft are not SDK methods; in the SDK these callbacks
        // come from a remote user's actions.
        main.post(() -> handler.onUserJoined(peerUid, 0));
    }

    public void peerMutedVideo(int peerUid, boolean muted) {
        main.post(() -> handler.onUserMuteVideo(peerUid, muted));
    }

    public void peerLeft(int peerUid) {
        main.post(() -> handler.onUserOffline(peerUid, 0));
    }

    public int enableVideo() {
        return 0;
    }

    public int setLogFile(String filePath) {
        return 0;
    }

    public int setChannelProfile(int profile) {
        return 0;
    }

    public int setClientRole(int role) {
        return 0;
    }

    public int setParameters(String parameters) {
        return 0;
    }

    public int setVideoEncoderConfiguration(VideoEncoderConfiguration config) {
        encoderConfiguration = config;
        return 0;
    }

    public boolean setVideoSource(IVideoSource source) {
        // Only stored: the SDK calls the source's onInitialize and onStart to get frames, which
        // this stub never does.
        videoSource = source;
        return true;
    }

    public int setupRemoteVideo(VideoCanvas canvas) {
        // Only stored: the SDK draws the remote user's video into canvas.view, while here nothing
        // is drawn.
        remoteCanvas = canvas;
        return 0;
    }

    public int startPreview() {
        return 0;
    }

    public int stopPreview() {
        return 0;
    }

    public int muteLocalVideoStream(boolean muted) {
        localVideoMuted = muted;
        return 0;
    }

    public int muteLocalAudioStream(boolean muted) {
        localAudioMuted = muted;
        return 0;
    }

    public int startAudioMixing(String filePath, boolean loopback, boolean replace, int cycle) {
        mixing = true;
        return 0;
    }

    public int pauseAudioMixing() {
        mixing = false;
        return 0;
    }

    public int resumeAudioMixing() {
        mixing = true;
        return 0;
    }

    public int stopAudioMixing() {
        mixing = false;
        return 0;
    }

    public int adjustAudioMixingVolume(int volume) {
        return 0;
    }

    public IAudioEffectManager getAudioEffectManager() {
        return new IAudioEffectManager() {
            @Override
            public int playEffect(int soundId, String filePath, int loopCount, double pitch, double pan, double gain, boolean publish) {
                return 0;
            }

            @Override
            public int stopAllEffects() {
                return 0;
            }
        };
    }
}
