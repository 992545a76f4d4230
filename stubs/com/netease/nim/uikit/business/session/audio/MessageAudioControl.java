// Stand-in for the NetEase NIM UIKit (not served by any registry): the members the app calls.
package com.netease.nim.uikit.business.session.audio;

import android.content.Context;
import android.media.AudioManager;

public class MessageAudioControl {
    private static MessageAudioControl instance;
    private final AudioManager audioManager;
    private boolean earPhoneMode;

    private MessageAudioControl(Context context) {
        audioManager = (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
    }

    public static synchronized MessageAudioControl getInstance(Context context) {
        if (instance == null) instance = new MessageAudioControl(context);
        return instance;
    }

    /** Voice messages play through the earpiece instead of the speaker. */
    public void setEarPhoneModeEnable(boolean on) {
        earPhoneMode = on;
        if (audioManager != null) audioManager.setSpeakerphoneOn(!on);
    }

    public boolean isEarPhoneModeEnable() {
        return earPhoneMode;
    }
}
