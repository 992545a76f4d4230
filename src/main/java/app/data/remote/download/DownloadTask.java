/*
 * Runs one download as an Rx chain. The request and callback.save run on the io scheduler, so
 * writing the file never blocks the main thread, and the result or error is delivered to the
 * callback on the main thread.
 */
package app.data.remote.download;

import java.io.File;

import app.data.remote.http.HttpApi;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import okhttp3.ResponseBody;

/** Downloads one URL into the callback's file, off the main thread. */
public class DownloadTask {

    public void download(HttpApi api, String url, final FileDownloadCallback<ResponseBody> callback) {
        // Runs on the caller's thread before the request is made.
        callback.onStart();
        api.fetchFileBody(url)
                .subscribeOn(Schedulers.io())
                .map(new Function<ResponseBody, File>() {
                    @Override
                    public File apply(ResponseBody body) throws Exception {
                        // Runs on the io thread, before any bytes are written.
                        callback.onResponse(body);
                        // An IOException from save skips onSuccess and goes to the error consumer
                        // below.
                        return callback.save(body);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<File>() {
                    @Override
                    public void accept(File file) {
                        callback.onSuccess();
                        callback.onComplete();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // Failures of both the request and save end here, with onFail running
                        // before onError.
                        callback.onFail(throwable);
                        callback.onError(throwable);
                    }
                });
    }
}
