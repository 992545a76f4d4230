/*
 * Builds the app's two HTTP stacks. The @AppQualifier chain runs provideClientBuilder,
 * provideOkHttpClient, provideRetrofit and provideService, ending in ApiService with logging,
 * custom headers, host rewrite, SSL and timeouts. The @PlainQualifier chain runs
 * providePlainClientBuilder, providePlainOkHttpClient and providePlainRetrofit, ending in HttpApi
 * with only ErrorInterceptor. Both Retrofits use the one shared Retrofit.Builder and
 * MsApplication.hostUrl. The header interceptor reads MsApplication fields on every request, so
 * changes reach later requests without rebuilding the client.
 */
package app.di.module;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import app.data.remote.ApiService;
import app.data.remote.SslUtils;
import app.data.remote.http.ErrorInterceptor;
import app.data.remote.http.HttpApi;
import app.di.qualifier.AppQualifier;
import app.di.qualifier.PlainQualifier;

import com.melvovia.siyue.app.MsApplication;

import app.share.LogUtils;
import app.share.Logger;
import app.share.SystemUtils;

import java.io.IOException;
import java.net.Proxy;
import java.util.concurrent.TimeUnit;

import javax.inject.Singleton;

import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import dagger.Module;
import dagger.Provides;

@Module
public class NetworkModule {

    /**
     * Filled lazily by the header interceptor on its first request and reused afterwards; it is
     * only assigned while still null, so it is never refreshed.
     */
    private String userAgent;

    public static final String TAG = "retrofit";
    private boolean initialized;

    /**
     * Sets base URL, client, an RxJava2 call adapter so service methods can return Rx types, and a
     * Gson converter for bodies on the given builder, then builds. Retrofit rejects a null url,
     * and a url that is malformed or lacks a trailing "/" with IllegalArgumentException.
     */
    private Retrofit createRetrofit(Retrofit.Builder builder, OkHttpClient client, String url) {
        LogUtils.log(TAG, "url = " + url);
        return builder
                .baseUrl(url)
                .client(client)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }


    /**
     * Returns a BODY-level logging interceptor whose logger forwards only body lines to Logger.e,
     * and only while MsApplication.userId is non-empty.
     */
    @NonNull
    private HttpLoggingInterceptor createLoggingInterceptor() {
        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
            @Override
            public void log(String message) {
                // Dropping empty messages first also keeps substring(0, 1) below from throwing on
                // an empty string.
                if (TextUtils.isEmpty(message)) {
                    return;
                }
                if (TextUtils.isEmpty(MsApplication.userId)) {
                    return;
                }
                // Only body lines (JSON or XML) are logged
                String substring = message.substring(0, 1);
                // For example, a line starting with "{" goes to Logger.e under tag "http", while a
                // line such as "--> GET" or a header line is skipped.
                if (("{".equals(substring) || "[".equals(substring) || "<".equals(substring)) && !TextUtils.isEmpty(MsApplication.userId)) {
                    Logger.e("http", message);
                }
            }
        });

        httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        return httpLoggingInterceptor;
    }


    @AppQualifier
    @Provides
    @Singleton
    public OkHttpClient provideOkHttpClient(@AppQualifier OkHttpClient.Builder builder) {
        builder.addInterceptor(createLoggingInterceptor());
        builder.proxy(Proxy.NO_PROXY);
        builder.sslSocketFactory(SslUtils.createSocketFactory(), SslUtils.trustManager());
        initialized = false;
        // Because it is added after the logging interceptor, the logger sees each request before
        // these headers and the host rewrite are applied.
        builder.addInterceptor(createHeaderInterceptor());
        builder.connectTimeout(10, TimeUnit.SECONDS);
        builder.readTimeout(20, TimeUnit.SECONDS);
        builder.writeTimeout(20, TimeUnit.SECONDS);
        builder.retryOnConnectionFailure(true);

        return builder.build();
    }


    /**
     * Stamps every app-client request with identity and device headers, reading MsApplication at
     * request time, then optionally redirects the request to an alternate host.
     */
    @NonNull
    private Interceptor createHeaderInterceptor() {
        return new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request original = chain.request();

                if (userAgent == null) {
                    userAgent = SystemUtils.getUserAgent();
                }

                // An empty token or customer id falls back to "", device id to
                // SystemUtils.getOrCreateAppId() and channel to "default", so those headers are
                // always sent. x-device-id and x-network are unguarded and must be non-null,
                // because OkHttp's addHeader throws NullPointerException on a null value.
                // User-Agent is removed before being added so only this value remains.
                Request request = original.newBuilder()
                        .addHeader("x-access-token", TextUtils.isEmpty(MsApplication.token) ? "" : MsApplication.token)
                        .addHeader("x-access-id", TextUtils.isEmpty(MsApplication.customerId) ? "" : MsApplication.customerId)
                        .addHeader("x-device-id", MsApplication.userAgent)
                        .addHeader("x-version-code", "" + 27)

                        .addHeader("x-ua", "android")
                        .addHeader("x-package", "com.example.app")
                        .addHeader("x-device-app-id", TextUtils.isEmpty(MsApplication.deviceId) ? SystemUtils.getOrCreateAppId() : MsApplication.deviceId)
                        .addHeader("x-channel", TextUtils.isEmpty(MsApplication.marketChannel) ? "default" : MsApplication.marketChannel)
                        .addHeader("x-network", MsApplication.networkType)

                        .removeHeader("User-Agent")
                        .addHeader("User-Agent", userAgent)
                        .build();

                // Send the request to the alternate host when one is set
                if(!TextUtils.isEmpty(MsApplication.lastKeyword)){
                    // String.replace swaps every occurrence of hostUrl in the full URL text, so
                    // with hostUrl H and lastKeyword K the URL H + "user/list" becomes K +
                    // "user/list". A URL not containing H is unchanged, and a null hostUrl throws
                    // NullPointerException here.
                    String replace = request.url().url().toString().replace(MsApplication.hostUrl,MsApplication.lastKeyword);
                    // OkHttp requests are immutable, so a new one is built; url(String) throws
                    // IllegalArgumentException if the rewritten text is not a valid HTTP or HTTPS
                    // URL.
                    request = request.newBuilder()
                            .url(replace)
                            .build();
                }
                return chain.proceed(request);
            }
        };
    }


    // Not used by any provider
    @NonNull
    private Interceptor createCacheInterceptor() {
        return new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Response response = chain.proceed(chain.request().newBuilder()
                        .cacheControl(CacheControl.FORCE_NETWORK)
                        .build());
                if (SystemUtils.isNetworkConnected()) {
                    int maxAge = 0;
                    response = response.newBuilder()
                            .header("Cache-Control", "public, max-age=" + maxAge)
                            .removeHeader("Pragma")
                            .removeHeader("User-Agent")
                            .addHeader("User-Agent", SystemUtils.getUserAgent())
                            .build();
                } else {
                    int maxStale = 1;
                    response = response.newBuilder()
                            .header("Cache-Control", "public, only-if-cached, max-stale=" + maxStale)
                            .removeHeader("Pragma")
                            .build();
                }
                return response;
            }
        };
    }


    @AppQualifier
    @Provides
    @Singleton
    public OkHttpClient.Builder provideClientBuilder() {
        return new OkHttpClient.Builder();
    }

    /**
     * One builder per component, handed to both provideRetrofit and providePlainRetrofit, which
     * each configure and build it.
     */
    @Singleton
    @Provides
    public Retrofit.Builder provideRetrofitBuilder() {
        return new Retrofit.Builder();
    }


    /**
     * hostUrl is read once, when this singleton is first created; later changes to it do not move
     * the base URL.
     */
    @AppQualifier
    @Singleton
    @Provides
    public Retrofit provideRetrofit(Retrofit.Builder builder, @AppQualifier OkHttpClient okClient) {
        return createRetrofit(builder, okClient, MsApplication.hostUrl);
    }

    @Singleton
    @Provides
    public ApiService provideService(@AppQualifier Retrofit retrofit) {
        return retrofit.create(ApiService.class);
    }


    /**
     * Same base URL and shared builder as provideRetrofit, but with the plain client, so its
     * requests get none of the app client's headers, logging, rewrite or custom timeouts.
     */
    @PlainQualifier
    @Provides
    @Singleton
    public Retrofit providePlainRetrofit(Retrofit.Builder builder, @PlainQualifier OkHttpClient okClient) {
        return createRetrofit(builder, okClient, MsApplication.hostUrl);
    }

    @Provides
    @Singleton
    public HttpApi provideApiService(@PlainQualifier Retrofit retrofit) {
        return retrofit.create(HttpApi.class);
    }


    @PlainQualifier
    @Provides
    @Singleton
    public OkHttpClient.Builder providePlainClientBuilder() {
        return new OkHttpClient.Builder();
    }

    /**
     * Adds only ErrorInterceptor; proxy, SSL settings and timeouts stay at OkHttp defaults.
     */
    @PlainQualifier
    @Singleton
    @Provides
    public OkHttpClient providePlainOkHttpClient(@PlainQualifier OkHttpClient.Builder builder) {
        builder.addInterceptor(new ErrorInterceptor());
        return builder.build();
    }
}
