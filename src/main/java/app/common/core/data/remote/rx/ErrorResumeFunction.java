package app.common.core.data.remote.rx;

import com.melvovia.siyue.module.http.exception.ApiException;

import io.reactivex.Flowable;
import io.reactivex.functions.Function;

/**
 * For onErrorResumeNext: ends the stream with the error turned into an ApiException (a
 * ServerException keeps its code, message and data).
 */
public class ErrorResumeFunction<T> implements Function<Throwable, Flowable<T>> {
    @Override
    public Flowable<T> apply(Throwable throwable) {
        return Flowable.error(ApiException.from(throwable));
    }
}
