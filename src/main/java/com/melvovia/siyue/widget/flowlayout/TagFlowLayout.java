/*
 * Builds one checkable wrapper per adapter item and keeps the checked positions in mSelectedView,
 * mirrored into the adapter's checked set so they survive a rebuild. setAdapter registers a
 * rebuild callback and rebuilds at once. A rebuild drops all views, wraps each item's view,
 * rechecks the positions the adapter holds and sends a tap on each wrapper to doSelect. doSelect
 * applies the selection limit, redraws the checked states and reports a copy of the set to the
 * listener.
 */
package com.melvovia.siyue.widget.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.FrameLayout;

import java.util.HashSet;
import java.util.Set;

/**
 * A FlowLayout of the adapter's tags that the user checks by tapping. At most maxSelectCount tags
 * are checked (with 1 a tap moves the check; 0 or less means no limit); each change is reported
 * with the checked positions.
 */
public class TagFlowLayout extends FlowLayout {
    private TagAdapter<?> mTagAdapter;
    /**
     * Starts at -1, meaning no limit, until setMaxSelectCount is called.
     */
    private int mSelectedMax = -1;
    private final Set<Integer> mSelectedView = new HashSet<>();
    private OnSelectListener mOnSelectListener;

    public interface OnSelectListener {
        void onSelected(Set<Integer> selectPosSet);
    }

    public TagFlowLayout(Context context) {
        this(context, null);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        mOnSelectListener = onSelectListener;
    }

    public void setAdapter(TagAdapter<?> adapter) {
        mTagAdapter = adapter;
        adapter.setOnDataChangedListener(new Runnable() {
            @Override
            public void run() {
                // Only the current adapter rebuilds the layout; a callback left on an adapter that
                // was replaced does nothing.
                if (mTagAdapter == adapter) {
                    changeAdapter();
                }
            }
        });
        changeAdapter();
    }

    public void setMaxSelectCount(int count) {
        // Lowering the limit below the number of checked tags unchecks all of them without a
        // report to the listener; a count of 0 or less only lifts the limit.
        if (mSelectedView.size() > count && count > 0) {
            mSelectedView.clear();
            refreshChecked();
        }
        mSelectedMax = count;
    }

    public Set<Integer> getSelectedList() {
        return new HashSet<>(mSelectedView);
    }

    /** Unchecks every tag and reports the empty selection. */
    public void removeSelect() {
        if (mSelectedView.isEmpty()) {
            return;
        }
        mSelectedView.clear();
        refreshChecked();
        if (mOnSelectListener != null) {
            mOnSelectListener.onSelected(new HashSet<Integer>());
        }
    }

    private void changeAdapter() {
        removeAllViews();
        // Cleared first and then refilled from the adapter's checked set, so positions past the
        // new item count drop out.
        mSelectedView.clear();
        for (int i = 0; i < mTagAdapter.getCount(); i++) {
            View tagView = tagView(this, mTagAdapter, i);
            TagView wrapper = new TagView(getContext());
            // The item view takes its pressed and checked look from the wrapper, which holds the
            // checked state.
            tagView.setDuplicateParentStateEnabled(true);
            ViewGroup.LayoutParams childLp = tagView.getLayoutParams();
            // The item view's margins move to the wrapper, because FlowLayout spaces its own
            // children by their margins; an item view without margins gets 5dp on each side, e.g.
            // 10 px at density 2.
            if (childLp instanceof MarginLayoutParams) {
                MarginLayoutParams m = (MarginLayoutParams) childLp;
                MarginLayoutParams lp = new MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                lp.setMargins(m.leftMargin, m.topMargin, m.rightMargin, m.bottomMargin);
                wrapper.setLayoutParams(lp);
            } else {
                int margin = (int) (5 * getResources().getDisplayMetrics().density);
                MarginLayoutParams lp = new MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                lp.setMargins(margin, margin, margin, margin);
                wrapper.setLayoutParams(lp);
            }
            wrapper.addView(tagView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            addView(wrapper);
            if (mTagAdapter.getPreCheckedList().contains(i)) {
                mSelectedView.add(i);
            }
            // Each wrapper reports its own index, fixed when it is built.
            final int position = i;
            wrapper.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    doSelect(position);
                }
            });
        }
        refreshChecked();
    }

    /**
     * Helper with its own type variable, so getItem's result can be passed back to getView of the
     * same wildcard adapter.
     */
    private static <T> View tagView(FlowLayout parent, TagAdapter<T> adapter, int position) {
        return adapter.getView(parent, position, adapter.getItem(position));
    }

    /**
     * A tap unchecks a checked tag. With a limit of 1 it moves the single check, e.g. {2} tapped
     * at 4 gives {4}. When a higher limit is full, the tap is ignored and nothing is reported;
     * otherwise the tag is added.
     */
    private void doSelect(int position) {
        if (mSelectedView.contains(position)) {
            mSelectedView.remove(position);
        } else if (mSelectedMax == 1 && mSelectedView.size() == 1) {
            mSelectedView.clear();
            mSelectedView.add(position);
        } else if (mSelectedMax > 0 && mSelectedView.size() >= mSelectedMax) {
            return;
        } else {
            mSelectedView.add(position);
        }
        refreshChecked();
        if (mOnSelectListener != null) {
            mOnSelectListener.onSelected(new HashSet<>(mSelectedView));
        }
    }

    /** Shows the checked tags and keeps the adapter's checked list the same, so a data change keeps them. */
    private void refreshChecked() {
        if (mTagAdapter != null && mTagAdapter.getPreCheckedList() != mSelectedView) {
            mTagAdapter.getPreCheckedList().clear();
            mTagAdapter.getPreCheckedList().addAll(mSelectedView);
        }
        for (int i = 0; i < getChildCount(); i++) {
            ((TagView) getChildAt(i)).setChecked(mSelectedView.contains(i));
        }
    }

    /** Holds one tag and gives its view the checked state. */
    private static class TagView extends FrameLayout implements Checkable {
        private static final int[] CHECK_STATE = new int[]{android.R.attr.state_checked};
        private boolean mChecked;

        TagView(Context context) {
            super(context);
        }

        @Override
        protected int[] onCreateDrawableState(int extraSpace) {
            // The extra slot holds state_checked when it is merged in.
            int[] states = super.onCreateDrawableState(extraSpace + 1);
            if (mChecked) {
                mergeDrawableStates(states, CHECK_STATE);
            }
            return states;
        }

        @Override
        public void setChecked(boolean checked) {
            if (mChecked != checked) {
                mChecked = checked;
                // Selected is set too, so selectors keyed on state_selected also follow the check.
                setSelected(checked);
                refreshDrawableState();
            }
        }

        @Override
        public boolean isChecked() {
            return mChecked;
        }

        @Override
        public void toggle() {
            setChecked(!mChecked);
        }
    }
}
