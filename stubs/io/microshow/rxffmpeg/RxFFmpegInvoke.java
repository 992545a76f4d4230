// Stand-in for RxFFmpeg (io.microshow.rxffmpeg, not served; its codec is native).
// A command copies its input (-i) to its output (the last argument), in the background.
package io.microshow.rxffmpeg;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class RxFFmpegInvoke {
    private static final RxFFmpegInvoke INSTANCE = new RxFFmpegInvoke();
    private boolean debug;

    public static RxFFmpegInvoke getInstance() {
        return INSTANCE;
    }

    public RxFFmpegInvoke setDebug(boolean debug) {
        this.debug = debug;
        return this;
    }

    /** Emits the progress in percent, then completes; fails when the input can't be read. */
    public Flowable<Integer> runCommandRxJava(String[] command) {
        return Flowable.fromCallable(() -> {
            String input = null;
            for (int i = 0; i + 1 < command.length; i++) {
                if ("-i".equals(command[i])) input = command[i + 1];
            }
            if (input == null) throw new IOException("no input");
            File out = new File(command[command.length - 1]);
            try (InputStream in = new FileInputStream(input); OutputStream os = new FileOutputStream(out)) {
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) > 0; ) os.write(buf, 0, n);
            }
            return 100;
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
