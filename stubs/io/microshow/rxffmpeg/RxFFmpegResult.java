// Stand-in for RxFFmpeg (io.microshow.rxffmpeg, not served; its codec is native).
package io.microshow.rxffmpeg;

import io.reactivex.subscribers.DisposableSubscriber;

/** A command's result: progress in percent, then onFinish, or onError with the message. */
public abstract class RxFFmpegResult extends DisposableSubscriber<Integer> {
    public abstract void onFinish();

    public void onProgress(int progress) {
    }

    public void onError(String message) {
    }

    @Override
    public void onNext(Integer progress) {
        onProgress(progress);
    }

    @Override
    public void onError(Throwable t) {
        onError(String.valueOf(t.getMessage()));
    }

    @Override
    public void onComplete() {
        onFinish();
    }
}
