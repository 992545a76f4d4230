// Stand-in for the Agora RTC SDK (full-sdk 3.4.0 is served, but its engine is native and needs Agora's
// servers): calls answer with the IRtcEngineEventHandler callbacks the code waits for.
package io.agora.rtc.video;

import android.view.View;

public class VideoCanvas {
    public static final int RENDER_MODE_HIDDEN = 1;
    public static final int RENDER_MODE_FIT = 2;
    public View view;
    public int renderMode;
    public int uid;

    public VideoCanvas(View view, int renderMode, int uid) {
        this.view = view;
        this.renderMode = renderMode;
        this.uid = uid;
    }
}
