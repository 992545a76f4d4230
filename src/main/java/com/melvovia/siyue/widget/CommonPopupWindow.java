package com.melvovia.siyue.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

/**
 * A popup of a layout resource, placed beside an anchor by a LayoutGravity. Subclasses find their
 * views in initView and wire them in initEvent.
 */
public abstract class CommonPopupWindow {
    private final View contentView;
    private final PopupWindow popupWindow;

    public CommonPopupWindow(Context context, int layoutRes, int width, int height) {
        contentView = LayoutInflater.from(context).inflate(layoutRes, null, false);
        popupWindow = new PopupWindow(contentView, width, height, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setOutsideTouchable(true);
        initView();
        initEvent();
    }

    public abstract void initView();

    public abstract void initEvent();

    public View getContentView() {
        return contentView;
    }

    public PopupWindow getPopupWindow() {
        return popupWindow;
    }

    /** Shows the popup where gravity puts it against the anchor, moved by xOff, yOff. */
    public void showBashOfAnchor(View anchor, LayoutGravity gravity, int xOff, int yOff) {
        contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int width = popupWindow.getWidth() > 0 ? popupWindow.getWidth() : contentView.getMeasuredWidth();
        int height = popupWindow.getHeight() > 0 ? popupWindow.getHeight() : contentView.getMeasuredHeight();
        int[] offset = gravity.getOffset(anchor, width, height);
        popupWindow.showAsDropDown(anchor, offset[0] + xOff, offset[1] + yOff);
    }

    /**
     * Where the popup goes against the anchor: a horizontal flag (ALIGN_* keeps an edge in line
     * with the anchor's, TO_* puts the popup beside it) and a vertical one, combined with '|'.
     */
    public static class LayoutGravity {
        public static final int ALIGN_LEFT = 0x1;
        public static final int ALIGN_RIGHT = 0x2;
        public static final int TO_LEFT = 0x4;
        public static final int TO_RIGHT = 0x8;
        public static final int CENTER_HORI = 0x10;
        public static final int ALIGN_ABOVE = 0x20;
        public static final int ALIGN_BOTTOM = 0x40;
        public static final int TO_ABOVE = 0x80;
        public static final int TO_BOTTOM = 0x100;
        public static final int CENTER_VERT = 0x200;

        private final int layoutGravity;

        public LayoutGravity(int gravity) {
            layoutGravity = gravity;
        }

        /** x, y of the popup relative to the anchor's bottom-left corner. */
        int[] getOffset(View anchor, int width, int height) {
            int x = 0;
            int y = 0;
            if ((layoutGravity & ALIGN_RIGHT) != 0) {
                x = anchor.getWidth() - width;
            } else if ((layoutGravity & TO_LEFT) != 0) {
                x = -width;
            } else if ((layoutGravity & TO_RIGHT) != 0) {
                x = anchor.getWidth();
            } else if ((layoutGravity & CENTER_HORI) != 0) {
                x = (anchor.getWidth() - width) / 2;
            }
            if ((layoutGravity & ALIGN_ABOVE) != 0) {
                y = -anchor.getHeight();
            } else if ((layoutGravity & ALIGN_BOTTOM) != 0) {
                y = -height;
            } else if ((layoutGravity & TO_ABOVE) != 0) {
                y = -anchor.getHeight() - height;
            } else if ((layoutGravity & CENTER_VERT) != 0) {
                y = -(anchor.getHeight() + height) / 2;
            }
            return new int[]{x, y};
        }
    }
}
