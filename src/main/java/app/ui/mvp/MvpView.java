/*
 * Minimal view contract a presenter can call to toggle a loading state and show a message.
 */
package app.ui.mvp;

public interface MvpView {
    void showLoading(boolean show);
    void showMessage(String msg);
}
