package app.shared.core.ui.trend.widget.floatview;

/**
 * The host of the floating window, which shows or hides it.
 */
public interface FloatVisibility {
    void show();

    void hide();
}
