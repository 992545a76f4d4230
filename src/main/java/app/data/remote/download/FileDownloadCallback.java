package app.data.remote.download;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.ResponseBody;

/**
 * Receives a download and writes it to dir/fileName (appending to what is there when append is
 * set). onStart runs when the download starts; onResponse and onProgress on the download thread;
 * the end on the main thread: onSuccess and onComplete, or onFail and onError.
 */
public abstract class FileDownloadCallback<T> {
    private final String dir;
    private final String fileName;
    private final boolean append;

    public FileDownloadCallback(String dir, String fileName, boolean append) {
        this.dir = dir;
        this.fileName = fileName;
        this.append = append;
    }

    public void onStart() {
    }

    public void onResponse(T body) {
    }

    public void onProgress(long current, long total) {
    }

    public void onSuccess() {
    }

    public void onComplete() {
    }

    public void onFail(Throwable throwable) {
    }

    public void onError(Throwable throwable) {
    }

    /** Writes the body to the file, reporting progress; returns the file. */
    File save(ResponseBody body) throws IOException {
        File folder = new File(dir);
        if (!folder.exists()) {
            folder.mkdirs();
        }
        File file = new File(folder, fileName);
        long total = body.contentLength();
        long current = 0;
        byte[] buf = new byte[8192];
        try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file, append)) {
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
                current += n;
                onProgress(current, total);
            }
        }
        return file;
    }
}
