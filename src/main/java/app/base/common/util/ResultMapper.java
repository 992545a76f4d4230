package app.base.common.util;

import com.melvovia.siyue.module.bean.HttpResponse;
import com.melvovia.siyue.module.http.exception.ApiException;

import io.reactivex.functions.Function;

/**
 * For map(): the envelope's data when its code is 0, else an ApiException with its code,
 * message and data.
 */
public class ResultMapper {
    public static <T> Function<HttpResponse<T>, T> unwrap() {
        return new Function<HttpResponse<T>, T>() {
            @Override
            public T apply(HttpResponse<T> response) throws ApiException {
                if (response.getCode() != 0) {
                    throw new ApiException(response.getCode(), response.getMessage(), response.getData());
                }
                return response.getData();
            }
        };
    }
}
