package app.common.core.ui.trend.audio.voice;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;

/**
 * Plays one voice clip at a time (voice reviews), with MediaPlayer. Starting a clip stops the
 * one playing.
 */
public class VoicePlayerManager {
    private static final VoicePlayerManager INSTANCE = new VoicePlayerManager();
    private MediaPlayer player;
    private Uri playingUri;
    private VoicePlayListener listener;

    public static VoicePlayerManager getInstance() {
        return INSTANCE;
    }

    public void setListener(VoicePlayListener listener) {
        this.listener = listener;
    }

    /** True while a clip is loading or playing. */
    public boolean isPlaying() {
        return player != null;
    }

    /** The clip loading or playing, or null. */
    public Uri getPlayingUri() {
        return playingUri;
    }

    /**
     * False while the phone is in a call (voice or VoIP), which holds the audio; the voice
     * features must not start then.
     */
    public boolean tryAcquire(Context context) {
        AudioManager audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        int mode = audio == null ? AudioManager.MODE_NORMAL : audio.getMode();
        return mode != AudioManager.MODE_IN_CALL && mode != AudioManager.MODE_IN_COMMUNICATION;
    }

    /** Plays uri, stopping the clip playing; the listener hears of its start and end. */
    public void play(Context context, final Uri uri, VoicePlayListener listener) {
        stop();
        this.listener = listener;
        final MediaPlayer mediaPlayer = new MediaPlayer();
        player = mediaPlayer;
        playingUri = uri;
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.start();
            }
        });
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (release(mediaPlayer) && VoicePlayerManager.this.listener != null) {
                    VoicePlayerManager.this.listener.onAudioPlayFinish(uri);
                }
            }
        });
        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                if (release(mediaPlayer) && VoicePlayerManager.this.listener != null) {
                    VoicePlayerManager.this.listener.onAudioPlayEnd(uri);
                }
                return true;
            }
        });
        if (listener != null) {
            listener.onAudioStop(uri);
        }
        try {
            mediaPlayer.setDataSource(context.getApplicationContext(), uri);
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            if (release(mediaPlayer) && listener != null) {
                listener.onAudioPlayEnd(uri);
            }
        }
    }

    /** Stops the clip playing, if any; the listener hears that it ended. */
    public void stop() {
        Uri uri = playingUri;
        if (player != null && release(player) && listener != null) {
            listener.onAudioPlayEnd(uri);
        }
    }

    public void stopPlay() {
        stop();
    }

    /** Frees mediaPlayer if it is still the current one; false when it was already replaced. */
    private boolean release(MediaPlayer mediaPlayer) {
        if (player != mediaPlayer) {
            return false;
        }
        player = null;
        playingUri = null;
        mediaPlayer.release();
        return true;
    }
}
