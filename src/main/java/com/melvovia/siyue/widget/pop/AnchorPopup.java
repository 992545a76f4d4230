package com.melvovia.siyue.widget.pop;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

/**
 * A popup placed against an anchor view, set up with chained calls and shown with
 * showPopupWindow(anchor). Gravity is where the popup sits against the anchor: TOP above it,
 * BOTTOM below, CENTER over it, and horizontally CENTER_HORIZONTAL, LEFT or RIGHT.
 */
public abstract class AnchorPopup {
    protected final Context context;
    private final PopupWindow popupWindow;
    private final FrameLayout container;
    private int gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
    private int offsetY;
    private View linkedView;

    protected AnchorPopup(Context context) {
        this.context = context;
        container = new FrameLayout(context);
        popupWindow = new PopupWindow(container, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
    }

    protected void setContentView(View content) {
        container.removeAllViews();
        container.addView(content);
    }

    public AnchorPopup setAllowInterceptTouchEvent(boolean allow) {
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(allow);
        return this;
    }

    public AnchorPopup setAllowDismissWhenTouchOutside(boolean allow) {
        popupWindow.setOutsideTouchable(allow);
        return this;
    }

    /** Colour of the popup's own background. */
    public AnchorPopup setBackgroundColor(int color) {
        container.setBackgroundColor(color);
        return this;
    }

    public AnchorPopup setPopupGravity(int gravity) {
        this.gravity = gravity;
        return this;
    }

    public AnchorPopup setOffsetY(int offsetY) {
        this.offsetY = offsetY;
        return this;
    }

    /** The view the popup is placed against when shown without an anchor of its own. */
    public AnchorPopup linkTo(View view) {
        linkedView = view;
        return this;
    }

    public void showPopupWindow(View anchor) {
        View target = anchor != null ? anchor : linkedView;
        if (target == null) {
            return;
        }
        container.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int w = container.getMeasuredWidth();
        int h = container.getMeasuredHeight();
        int x;
        int horizontal = gravity & Gravity.HORIZONTAL_GRAVITY_MASK;
        if (horizontal == Gravity.LEFT) {
            x = 0;
        } else if (horizontal == Gravity.RIGHT) {
            x = target.getWidth() - w;
        } else {
            x = (target.getWidth() - w) / 2;
        }
        int y;
        int vertical = gravity & Gravity.VERTICAL_GRAVITY_MASK;
        if (vertical == Gravity.TOP) {
            y = -target.getHeight() - h;
        } else if (vertical == Gravity.BOTTOM) {
            y = 0;
        } else {
            y = -(target.getHeight() + h) / 2;
        }
        popupWindow.showAsDropDown(target, x, y + offsetY);
    }

    public void dismiss() {
        popupWindow.dismiss();
    }
}
