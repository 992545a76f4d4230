/*
 * Shows a single NumberPicker of the given strings in an AlertDialog; on OK the listener gets the
 * wheel's value as an index into items, together with that string. Cancel reports nothing.
 */
package com.melvovia.siyue.widget.framework.picker;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.NumberPicker;

/**
 * A dialog with one wheel of options; OK reports the chosen index and text.
 */
public class OptionPicker {
    private final Activity activity;
    private final String[] items;
    private OnOptionPickListener listener;

    public interface OnOptionPickListener {
        void onOptionPicked(int index, String item);
    }

    public OptionPicker(Activity activity, String[] items) {
        this.activity = activity;
        this.items = items;
    }

    public void setOnOptionPickListener(OnOptionPickListener listener) {
        this.listener = listener;
    }

    public void show() {
        // With null or empty items no dialog is shown.
        if (items == null || items.length == 0) {
            return;
        }
        final NumberPicker wheel = new NumberPicker(activity);
        wheel.setMinValue(0);
        wheel.setMaxValue(items.length - 1);
        wheel.setDisplayedValues(items);
        // Wrapping is off, so the wheel stops at the first and last option.
        wheel.setWrapSelectorWheel(false);
        new AlertDialog.Builder(activity)
                .setView(wheel)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) {
                            // The range starts at 0, so the value indexes items directly; with no
                            // listener the wheel is not read.
                            int index = wheel.getValue();
                            listener.onOptionPicked(index, items[index]);
                        }
                    }
                })
                .show();
    }
}
