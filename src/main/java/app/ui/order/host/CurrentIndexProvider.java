package app.ui.order.host;

/**
 * A screen with tabs that tells its pages which tab is shown.
 */
public interface CurrentIndexProvider {
    int getCurrentIndex();
}
