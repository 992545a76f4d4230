// Stand-in for RxFFmpeg (io.microshow.rxffmpeg, not served; its codec is native).
// The repo's own video/player/PlayerKt.java makes one; ExoPlayer's default buffering is kept.
package io.microshow.rxffmpeg.video.player;

import com.google.android.exoplayer2.DefaultLoadControl;

public class MyLoadControl extends DefaultLoadControl {
}
