package app.share.rx;

import com.melvovia.siyue.module.bean.HttpResponse;
import com.melvovia.siyue.module.http.exception.ApiException;

import app.data.remote.observer.HttpObserver;

import io.reactivex.Flowable;
import io.reactivex.FlowableSubscriber;
import io.reactivex.FlowableTransformer;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import org.reactivestreams.Publisher;
import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

/**
 * Transformers for the API and bus streams, used with compose(). The callers know them under
 * many names; each name is one of four jobs:
 * <ul>
 * <li>work on io, results on the main thread (applySchedulers and the like);</li>
 * <li>work on io only (onIo, io, ...), the main thread comes later in the chain;</li>
 * <li>unwrap the HttpResponse envelope into its data, or fail with an ApiException
 * (handleResult and the like);</li>
 * <li>the main-thread half that follows an io one and unwraps too (main, applyMain, ...).</li>
 * </ul>
 */
public class RxSchedulers {

    /** subscribeOn io and/or observeOn main, on a Flowable or an Observable. */
    public static final class Switch<T> implements FlowableTransformer<T, T>, ObservableTransformer<T, T> {
        private final boolean onIo;
        private final boolean toMain;

        Switch(boolean onIo, boolean toMain) {
            this.onIo = onIo;
            this.toMain = toMain;
        }

        @Override
        public Publisher<T> apply(Flowable<T> upstream) {
            Flowable<T> f = onIo ? upstream.subscribeOn(Schedulers.io()) : upstream;
            return toMain ? f.observeOn(AndroidSchedulers.mainThread()) : f;
        }

        @Override
        public ObservableSource<T> apply(Observable<T> upstream) {
            Observable<T> o = onIo ? upstream.subscribeOn(Schedulers.io()) : upstream;
            return toMain ? o.observeOn(AndroidSchedulers.mainThread()) : o;
        }
    }

    // ---- work on io, results on the main thread ----

    public static <T> Switch<T> applySchedulers() {
        return new Switch<>(true, true);
    }

    public static <T> Switch<T> ioToMain() { return applySchedulers(); }
    public static <T> Switch<T> ioMain() { return applySchedulers(); }
    public static <T> Switch<T> applyIoMain() { return applySchedulers(); }
    public static <T> Switch<T> rxSchedulerHelper() { return applySchedulers(); }
    public static <T> Switch<T> applyIoMainPage() { return applySchedulers(); }
    public static <T> Switch<T> schedulers() { return applySchedulers(); }
    public static <T> Switch<T> applyHttpSchedulers() { return applySchedulers(); }
    public static <T> Switch<T> io_main() { return applySchedulers(); }
    public static <T> Switch<T> requestSchedulers() { return applySchedulers(); }
    public static <T> Switch<T> applyIoDefault() { return applySchedulers(); }
    public static <T> Switch<T> ioMainTransformer() { return applySchedulers(); }
    public static <T> Switch<T> ioMainTransformerWithLoading() { return applySchedulers(); }
    public static <T> Switch<T> toMain() { return applySchedulers(); }
    public static <T> Switch<T> ioSchedulers() { return applySchedulers(); }

    /** The envelope on io and the main thread, left wrapped (callers may name the payload type). */
    public static <T> Switch<HttpResponse<T>> applyDefaultSchedulers() { return applySchedulers(); }

    // ---- work on io only ----

    public static <T> Switch<T> onIo() {
        return new Switch<>(true, false);
    }

    public static <T> Switch<T> applyIo() { return onIo(); }
    public static <T> Switch<T> ioThread() { return onIo(); }
    public static <T> Switch<T> ioScheduler() { return onIo(); }
    public static <T> Switch<T> ioTransformer() { return onIo(); }
    public static <T> Switch<T> subscribeOnIo() { return onIo(); }
    public static <T> Switch<T> applyIoScheduler() { return onIo(); }

    /** The envelope on io, left wrapped (callers may name the payload type). */
    public static <T> Switch<HttpResponse<T>> io() { return onIo(); }

    // ---- unwrap the envelope ----

    /**
     * The envelope's data when its code is 0; any other code fails with an ApiException. An answer
     * without data still reaches onNext (a stream can't carry null, so it travels as EMPTY): as
     * null to an HttpObserver that names its payload type, whose code checks for null, and as a
     * plain Object to any other subscriber.
     */
    public static <T> FlowableTransformer<HttpResponse<T>, T> handleResult() {
        return new FlowableTransformer<HttpResponse<T>, T>() {
            @Override
            public Publisher<T> apply(Flowable<HttpResponse<T>> upstream) {
                final Flowable<Object> unwrapped = upstream.flatMap(new Function<HttpResponse<T>, Publisher<Object>>() {
                    @Override
                    public Publisher<Object> apply(HttpResponse<T> response) {
                        if (response.getCode() != 0) {
                            return Flowable.error(new ApiException(response.getCode(), response.getMessage(), response.getData()));
                        }
                        T data = response.getData();
                        return createData(data != null ? data : EMPTY);
                    }
                });
                return new Flowable<T>() {
                    @Override
                    protected void subscribeActual(final Subscriber<? super T> downstream) {
                        final Object empty = namesPayload(downstream) ? null : new Object();
                        unwrapped.subscribe(new FlowableSubscriber<Object>() {
                            @Override
                            public void onSubscribe(Subscription s) {
                                downstream.onSubscribe(s);
                            }

                            @SuppressWarnings("unchecked")
                            @Override
                            public void onNext(Object data) {
                                downstream.onNext((T) (data == EMPTY ? empty : data));
                            }

                            @Override
                            public void onError(Throwable e) {
                                downstream.onError(e);
                            }

                            @Override
                            public void onComplete() {
                                downstream.onComplete();
                            }
                        });
                    }
                };
            }
        };
    }

    private static final Object EMPTY = new Object();

    /** Whether subscriber is an HttpObserver whose type argument is a type other than Object. */
    private static boolean namesPayload(Subscriber<?> subscriber) {
        for (Class<?> c = subscriber.getClass(); c != null && c != HttpObserver.class; c = c.getSuperclass()) {
            Type parent = c.getGenericSuperclass();
            if (parent instanceof ParameterizedType && ((ParameterizedType) parent).getRawType() == HttpObserver.class) {
                Type payload = ((ParameterizedType) parent).getActualTypeArguments()[0];
                return payload instanceof ParameterizedType || payload instanceof Class && payload != Object.class;
            }
        }
        return false;
    }

    public static <T> FlowableTransformer<HttpResponse<T>, T> handleResponse() { return handleResult(); }
    public static <T> FlowableTransformer<HttpResponse<T>, T> applyHandleError() { return handleResult(); }
    public static <T> FlowableTransformer<HttpResponse<T>, T> applyResult() { return handleResult(); }
    public static <T> FlowableTransformer<HttpResponse<T>, T> applyErrorHandling() { return handleResult(); }
    public static <T> FlowableTransformer<HttpResponse<T>, T> applyLoadingSchedulers() { return handleResult(); }

    // ---- main thread, after an io one, unwrapping ----

    public static <T> FlowableTransformer<HttpResponse<T>, T> main() {
        return new FlowableTransformer<HttpResponse<T>, T>() {
            @Override
            public Publisher<T> apply(Flowable<HttpResponse<T>> upstream) {
                return upstream.observeOn(AndroidSchedulers.mainThread()).compose(RxSchedulers.<T>handleResult());
            }
        };
    }

    public static <T> FlowableTransformer<HttpResponse<T>, T> mainThread() { return main(); }
    public static <T> FlowableTransformer<HttpResponse<T>, T> mainScheduler() { return main(); }
    public static <T> FlowableTransformer<HttpResponse<T>, T> mainTransformer() { return main(); }
    public static <T> FlowableTransformer<HttpResponse<T>, T> applyMain() { return main(); }
    public static <T> FlowableTransformer<HttpResponse<T>, T> applyMainThread() { return main(); }
    public static <T> FlowableTransformer<HttpResponse<T>, T> mainIo() { return main(); }

    /** A one-item stream of data, for flatMap. */
    public static <T> Flowable<T> createData(T data) {
        return Flowable.just(data);
    }
}
