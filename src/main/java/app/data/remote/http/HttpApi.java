package app.data.remote.http;

import com.melvovia.siyue.module.bean.CheckQiNiuBean;

import io.reactivex.Flowable;

import okhttp3.ResponseBody;

import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * Retrofit service of the plain chain (NetworkModule, @PlainQualifier): files, downloads and raw
 * URLs, sent without the app's x- headers.
 */
public interface HttpApi {
    /** Fetches any absolute URL (config JSON, song pages, downloads) as a raw body. */
    @Streaming
    @GET
    Flowable<ResponseBody> fetchFileBody(@Url String fileUrl);

    @Streaming
    @GET("file/download")
    Flowable<ResponseBody> fetchFile(@Query("fileId") String fileId);

    /** Status of a Qiniu persistent operation (transcoding of an upload). */
    @GET("https://api.qiniu.com/status/get/prefop")
    Flowable<CheckQiNiuBean> checkQiniu(@Query("id") String uuid);
}
