/*
 * Shows up to three NumberPickers in an AlertDialog, fed from a tree of LinkageItem entries. The
 * first wheel lists firsts, the second lists the children of the chosen first, and the third lists
 * the children of the chosen second. The three indexes give the start position; setSelectedItem
 * sets them by name, and OK stores them again so the next show starts there. A change in a wheel
 * refills each wheel after it from index 0.
 */
package com.melvovia.siyue.widget.framework.picker;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.melvovia.siyue.widget.framework.entity.LinkageItem;

import java.util.ArrayList;
import java.util.List;

/**
 * A dialog with two or three linked wheels: each wheel lists the entries under the entry chosen in
 * the wheel before it. OK reports the chosen entries (the third is null with two wheels).
 */
public class LinkagePicker<F extends LinkageItem, S extends LinkageItem, T extends LinkageItem> {
    private final Activity activity;
    private final List<F> firsts;
    private final boolean showThird;
    /**
     * These are indexes into firsts, into the chosen first's children, and into the chosen
     * second's children.
     */
    private int firstIndex;
    private int secondIndex;
    private int thirdIndex;
    private OnPickListener<F, S, T> listener;

    public interface OnPickListener<F, S, T> {
        void onPicked(F first, S second, T third);
    }

    public LinkagePicker(Activity activity, List<F> firsts, boolean showThird) {
        this.activity = activity;
        this.firsts = firsts;
        this.showThird = showThird;
    }

    /** Starts the wheels on the entries with these names, where found. */
    public void setSelectedItem(String firstName, String secondName, String thirdName) {
        // A name that is not found gives -1, which becomes 0, the first entry.
        firstIndex = Math.max(0, indexOf(firsts, firstName));
        List<? extends LinkageItem> seconds = children(firsts, firstIndex);
        secondIndex = Math.max(0, indexOf(seconds, secondName));
        thirdIndex = Math.max(0, indexOf(children(seconds, secondIndex), thirdName));
    }

    public void setOnPickListener(OnPickListener<F, S, T> listener) {
        this.listener = listener;
    }

    public void show() {
        // With no firsts, no dialog is shown.
        if (firsts == null || firsts.isEmpty()) {
            return;
        }
        final NumberPicker firstWheel = new NumberPicker(activity);
        final NumberPicker secondWheel = new NumberPicker(activity);
        // The third wheel is built and kept in step even when hidden, so the value read from it on
        // OK is 0 or an index into its list.
        final NumberPicker thirdWheel = new NumberPicker(activity);
        fill(firstWheel, firsts, firstIndex);
        fill(secondWheel, children(firsts, firstWheel.getValue()), secondIndex);
        // Each wheel is filled from the value actually set on the wheel before it, which fill has
        // clamped, rather than from the stored index.
        fill(thirdWheel, children(children(firsts, firstWheel.getValue()), secondWheel.getValue()), thirdIndex);
        firstWheel.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // A new first entry resets the second wheel to its first entry and fills the third
                // wheel from that entry's children.
                fill(secondWheel, children(firsts, newVal), 0);
                fill(thirdWheel, children(children(firsts, newVal), 0), 0);
            }
        });
        secondWheel.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                fill(thirdWheel, children(children(firsts, firstWheel.getValue()), newVal), 0);
            }
        });
        LinearLayout row = new LinearLayout(activity);
        row.setOrientation(LinearLayout.HORIZONTAL);
        row.addView(firstWheel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        row.addView(secondWheel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        if (showThird) {
            row.addView(thirdWheel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        }
        new AlertDialog.Builder(activity)
                .setView(row)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    @SuppressWarnings("unchecked")
                    public void onClick(DialogInterface dialog, int which) {
                        firstIndex = firstWheel.getValue();
                        secondIndex = secondWheel.getValue();
                        thirdIndex = thirdWheel.getValue();
                        F first = firsts.get(firstIndex);
                        List<? extends LinkageItem> seconds = first.getChildren();
                        // An empty child list shows as a single blank entry, which gives null
                        // here; the casts rely on each level's children being of the next type
                        // parameter.
                        S second = seconds.isEmpty() ? null : (S) seconds.get(secondIndex);
                        T third = null;
                        if (showThird && second != null && !second.getChildren().isEmpty()) {
                            third = (T) second.getChildren().get(thirdIndex);
                        }
                        if (listener != null) {
                            listener.onPicked(first, second, third);
                        }
                    }
                })
                .show();
    }

    private static List<? extends LinkageItem> children(List<? extends LinkageItem> items, int index) {
        // A null list or an out-of-range index gives a new empty list instead of an exception.
        if (items == null || index < 0 || index >= items.size()) {
            return new ArrayList<LinkageItem>();
        }
        return items.get(index).getChildren();
    }

    private static int indexOf(List<? extends LinkageItem> items, String name) {
        // An exact name match returns at once; otherwise the first name that starts with name is
        // kept. Example: with names "Ab" then "A", name "A" gives 1 and name "Ax" gives -1; a null
        // name gives -1 because the loop never runs.
        int prefix = -1;
        for (int i = 0; name != null && i < items.size(); i++) {
            String itemName = items.get(i).getName();
            if (itemName != null && itemName.equals(name)) {
                return i;
            }
            if (prefix < 0 && itemName != null && itemName.startsWith(name)) {
                prefix = i;
            }
        }
        return prefix;
    }

    private static void fill(NumberPicker wheel, List<? extends LinkageItem> items, int value) {
        // At least one slot, so an empty list still shows one blank entry at index 0.
        String[] names = new String[Math.max(items.size(), 1)];
        names[0] = "";
        for (int i = 0; i < items.size(); i++) {
            names[i] = items.get(i).getName();
        }
        // The old names are dropped before the range changes, so the range and the names array
        // match when the new names are set.
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(names.length - 1);
        wheel.setDisplayedValues(names);
        wheel.setWrapSelectorWheel(false);
        wheel.setValue(Math.max(0, Math.min(value, names.length - 1)));
    }
}
