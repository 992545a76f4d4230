/*
 * Fans out one long-lived RTC event handler to any number of call screens. eventHandler is the
 * single object handed to the engine, and each of its callbacks loops over the listener list,
 * turning engine events into CallEventListener calls. Screens join with addListener and leave with
 * removeListener.
 */
package modules.app.base.ui.call.engine;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import io.agora.rtc.IRtcEngineEventHandler;

/**
 * Holds the RTC engine's event handler for the life of the app and forwards each event to the
 * call screens that listen.
 */
public class GuideManager {
    /**
     * Copy-on-write, so a callback can iterate while a screen adds or removes itself. Each loop
     * sees a snapshot and never throws ConcurrentModificationException.
     */
    private final List<CallEventListener> listeners = new CopyOnWriteArrayList<>();

    public final IRtcEngineEventHandler eventHandler = new IRtcEngineEventHandler() {
        @Override
        public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
            // The local user's successful join is reported to listeners as onRemoteJoined.
            for (CallEventListener l : listeners) l.onRemoteJoined(channel, uid, elapsed);
        }

        @Override
        public void onLeaveChannel(RtcStats stats) {
            for (CallEventListener l : listeners) l.onCallFinished();
        }

        @Override
        public void onUserJoined(int uid, int elapsed) {
            for (CallEventListener l : listeners) l.onRemoteUserJoined(uid, elapsed);
        }

        @Override
        public void onUserOffline(int uid, int reason) {
            for (CallEventListener l : listeners) l.onRemoteUserLeft(uid, reason);
        }

        @Override
        public void onUserMuteVideo(int uid, boolean muted) {
            // The engine reports a mute, but listeners expect availability, so the flag is
            // inverted: muted true arrives as available false.
            for (CallEventListener l : listeners) l.onCameraVisibilityChanged(uid, !muted);
        }

        @Override
        public void onError(int err) {
            for (CallEventListener l : listeners) l.onAgoraError(err);
        }
    };

    public void addListener(CallEventListener listener) {
        // Null and duplicate registrations are ignored, so a screen that registers twice still
        // gets each event once.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(CallEventListener listener) {
        listeners.remove(listener);
    }
}
