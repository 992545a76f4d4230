// Stand-in for the Agora RTC SDK (full-sdk 3.4.0 is served, but its engine is native and needs Agora's
// servers): calls answer with the IRtcEngineEventHandler callbacks the code waits for.
package io.agora.rtc;

public interface IAudioEffectManager {
    int playEffect(int soundId, String filePath, int loopCount, double pitch, double pan, double gain, boolean publish);

    int stopAllEffects();
}
