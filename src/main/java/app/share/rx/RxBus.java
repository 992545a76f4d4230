package app.share.rx;

import com.melvovia.siyue.module.bean.HttpResponse;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.Flowable;
import io.reactivex.FlowableTransformer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.processors.FlowableProcessor;
import io.reactivex.processors.PublishProcessor;

/**
 * The app's event bus: post() hands an event to every current subscriber of its class.
 */
public class RxBus {
    private static final RxBus INSTANCE = new RxBus();

    private final FlowableProcessor<Object> bus = PublishProcessor.create().toSerialized();
    /** Subscriptions kept for an owner until unregister(owner). */
    private final Map<Object, CompositeDisposable> owned = new HashMap<>();

    public static RxBus getDefault() {
        return INSTANCE;
    }

    public static RxBus getInstance() {
        return INSTANCE;
    }

    public static RxBus get() {
        return INSTANCE;
    }

    public void post(Object event) {
        bus.onNext(event);
    }

    /** The events of this class posted from now on; slow subscribers get them buffered. */
    public <T> Flowable<T> toFlowable(Class<T> eventType) {
        return bus.ofType(eventType).onBackpressureBuffer();
    }

    public <T> Flowable<T> toObservable(Class<T> eventType) {
        return toFlowable(eventType);
    }

    public <T> Flowable<T> observe(Class<T> eventType) {
        return toFlowable(eventType);
    }

    public <T> Disposable subscribe(Class<T> eventType, Consumer<T> onEvent) {
        return toFlowable(eventType).subscribe(onEvent);
    }

    public <T> Disposable subscribe(Class<T> eventType, Consumer<T> onEvent, Consumer<Throwable> onError) {
        return toFlowable(eventType).subscribe(onEvent, onError);
    }

    /** Keeps the subscription until unregister(owner) disposes it. */
    public synchronized void bindLifecycle(Object owner, Disposable disposable) {
        CompositeDisposable set = owned.get(owner);
        if (set == null) {
            set = new CompositeDisposable();
            owned.put(owner, set);
        }
        set.add(disposable);
    }

    public synchronized void unregister(Object owner) {
        CompositeDisposable set = owned.remove(owner);
        if (set != null) {
            set.dispose();
        }
    }

    /** Same as RxSchedulers.applySchedulers, for callers that reach it through the bus. */
    public static <T> RxSchedulers.Switch<T> applySchedulers() { return RxSchedulers.applySchedulers(); }

    /** Same as RxSchedulers.handleResult. */
    public static <T> FlowableTransformer<HttpResponse<T>, T> handleResult() { return RxSchedulers.handleResult(); }
}
