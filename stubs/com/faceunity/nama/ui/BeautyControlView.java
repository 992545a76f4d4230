// Stand-in for the FaceUnity beauty module (com.faceunity.nama, not served; its renderer is native): frames
// pass through unchanged. The panel is plain: a filter choice and the filter and makeup levels, each a
// labelled bar that sets the field the screens save.
package com.faceunity.nama.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.faceunity.nama.entity.BeautyParams;

public class BeautyControlView extends FrameLayout {
    private static final int FILTER_COUNT = 6;
    public int mFilterPositionSelect;
    public int mCurrentMakeUpPos;
    public float mCurrentMakeUpLevel = 0.7f;
    private float filterLevel = 0.4f;
    private final LinearLayout rows;
    private final SeekBar filterChoice;
    private final SeekBar filterBar;
    private final SeekBar makeUpBar;

    public BeautyControlView(Context context) {
        this(context, null);
    }

    public BeautyControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        rows = new LinearLayout(context);
        rows.setOrientation(LinearLayout.VERTICAL);
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        rows.setPadding(padding, padding / 2, padding, padding / 2);
        addView(rows);
        filterChoice = row("滤镜", FILTER_COUNT - 1, mFilterPositionSelect);
        filterBar = row("滤镜强度", 100, Math.round(filterLevel * 100));
        makeUpBar = row("美妆强度", 100, Math.round(mCurrentMakeUpLevel * 100));
    }

    /** A label with the value, then the bar that changes it. */
    private SeekBar row(final String name, int max, int value) {
        final TextView label = new TextView(getContext());
        label.setTextColor(0xFF333333);
        label.setText(name + "：" + value);
        rows.addView(label);
        SeekBar bar = new SeekBar(getContext());
        bar.setContentDescription(name);
        bar.setMax(max);
        bar.setProgress(value);
        bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                label.setText(name + "：" + progress);
                if (seekBar == filterChoice) {
                    mFilterPositionSelect = progress;
                } else if (seekBar == filterBar) {
                    filterLevel = progress / 100f;
                } else {
                    mCurrentMakeUpLevel = progress / 100f;
                    if (getParent() instanceof FaceUnityView) {
                        ((FaceUnityView) getParent()).setMakeUpParams(mCurrentMakeUpPos, mCurrentMakeUpLevel);
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        rows.addView(bar, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return bar;
    }

    public float getCurrentFilterLevel() {
        return filterLevel;
    }

    public void setLocalParam(BeautyParams params) {
        mFilterPositionSelect = params.filterPosition;
        filterLevel = params.filterLevel;
        mCurrentMakeUpPos = params.makeupPosition;
        mCurrentMakeUpLevel = params.makeupLevel;
        filterChoice.setProgress(mFilterPositionSelect);
        filterBar.setProgress(Math.round(filterLevel * 100));
        makeUpBar.setProgress(Math.round(mCurrentMakeUpLevel * 100));
    }

    public void hideBottomLayoutAnimator() {
        setVisibility(GONE);
    }
}
