// Stands in for FloatWindow (com.yhao.floatwindow): a floating window made by FloatWindow.
package com.yhao.floatwindow;

import android.view.View;

public abstract class IFloatWindow {
    public abstract void show();

    public abstract void hide();

    public abstract boolean isShowing();

    public abstract View getView();

    abstract void dismiss();
}
