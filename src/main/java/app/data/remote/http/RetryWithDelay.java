/*
 * Turns the error stream that retryWhen hands over into a retry schedule. Each error maps either
 * to a one-shot timer, whose emission makes retryWhen resubscribe, or to an error that ends the
 * stream.
 */
package app.data.remote.http;

import org.reactivestreams.Publisher;

import java.util.concurrent.TimeUnit;

import io.reactivex.Flowable;
import io.reactivex.functions.Function;

/**
 * For retryWhen: resubscribes up to maxRetries times, delayMillis after each failure; the next
 * failure goes on to the subscriber.
 */
public class RetryWithDelay implements Function<Flowable<? extends Throwable>, Publisher<?>> {
    private final int maxRetries;
    private final int delayMillis;
    /**
     * Counts every failure this instance has seen.
     */
    private int retries;

    public RetryWithDelay(int maxRetries, int delayMillis) {
        this.maxRetries = maxRetries;
        this.delayMillis = delayMillis;
    }

    @Override
    public Publisher<?> apply(Flowable<? extends Throwable> errors) {
        return errors.flatMap(new Function<Throwable, Publisher<?>>() {
            @Override
            public Publisher<?> apply(Throwable error) {
                // With maxRetries 2, failures 1 and 2 each wait delayMillis, and failure 3 is
                // passed on.
                if (++retries <= maxRetries) {
                    return Flowable.timer(delayMillis, TimeUnit.MILLISECONDS);
                }
                return Flowable.error(error);
            }
        });
    }
}
