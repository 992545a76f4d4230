package app.data.remote.http;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Interceptor of the plain chain: an HTTP error status becomes an IOException naming the code and
 * URL, so a download never writes an error page to disk.
 */
public class ErrorInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());
        if (!response.isSuccessful()) {
            response.close();
            throw new IOException("HTTP " + response.code() + " " + chain.request().url());
        }
        return response;
    }
}
