/*
 * Contract for presenters: attachView gives a presenter a view to drive, and detachView releases
 * it.
 */
package app.ui.mvp;

public interface MvpPresenter<T extends MvpView> {
    void attachView(T view);

    void detachView();
}
