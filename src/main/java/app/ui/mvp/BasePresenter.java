/*
 * Base for presenters that hold an attached view and a lazily created CompositeDisposable of
 * RxJava subscriptions, including RxBus event subscriptions. attachView sets the view, and
 * detachView nulls it and disposes everything collected so far.
 */
package app.ui.mvp;

import app.share.rx.RxBus;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public class BasePresenter<T extends MvpView> implements MvpPresenter<T> {

    public T view;
    public CompositeDisposable disposables;

    @Override
    public void detachView() {
        view = null;
        clearDisposables();
    }

    /**
     * Subscribes action to events of type clazz on the default RxBus and records the subscription
     * so that detachView ends it.
     */
    public <U> void subscribeEvent(Class<U> clazz, Consumer<U> action) {
        if (disposables == null) {
            disposables = new CompositeDisposable();
        }
        disposables.add(RxBus.getDefault()
                .subscribe(clazz, action));
    }

    public void addDisposable(Disposable d) {
        if (disposables == null) {
            disposables = new CompositeDisposable();
        }
        disposables.add(d);
    }

    /**
     * CompositeDisposable.clear disposes its members but stays usable, so the presenter can keep
     * adding subscriptions after a detach.
     */
    public void clearDisposables() {
        if (disposables != null) {
            disposables.clear();
        }
    }

    @Override
    public void attachView(T view) {
        this.view = view;
    }
}
