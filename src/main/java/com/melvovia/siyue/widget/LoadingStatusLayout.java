/*
 * Frame layout that adds its own status panel with a spinner, an image and a message, and switches
 * between that panel and its other children. startLoading and setLoadingFailed show the panel and
 * hide the content. setSuccess hides the panel and shows the content, or hides the whole layout if
 * there is no content. A tap on the panel after a failure goes back to loading and calls the
 * listener's reLoad.
 */
package com.melvovia.siyue.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Shows a list's load state in place of its content: a spinner while loading, an image and
 * message when loading failed or found nothing (a tap asks the listener to reload), and the
 * content once setSuccess is called. Without content children the layout hides itself on success.
 */
public class LoadingStatusLayout extends FrameLayout {
    private final LinearLayout mStatusView;
    private final ProgressBar mProgressBar;
    private final ImageView mIvFailed;
    private final TextView mTvFailed;
    private OnFailedClickListener mListener;
    /**
     * True only between setLoadingFailed and the next startLoading or setSuccess, so taps during
     * loading or after success are ignored.
     */
    private boolean mFailed;

    public interface OnFailedClickListener {
        void reLoad();
    }

    public LoadingStatusLayout(Context context) {
        this(context, null);
    }

    public LoadingStatusLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mStatusView = new LinearLayout(context);
        mStatusView.setOrientation(LinearLayout.VERTICAL);
        mStatusView.setGravity(Gravity.CENTER);
        mProgressBar = new ProgressBar(context);
        mIvFailed = new ImageView(context);
        mTvFailed = new TextView(context);
        mTvFailed.setGravity(Gravity.CENTER);
        mStatusView.addView(mProgressBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mStatusView.addView(mIvFailed, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mStatusView.addView(mTvFailed, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mStatusView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mFailed && mListener != null) {
                    // Loading is shown before reLoad runs, so the spinner appears even if the
                    // listener reports a result right away.
                    startLoading();
                    mListener.reLoad();
                }
            }
        });
        // The panel is added before any inflated children.
        addView(mStatusView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The layout starts in the loading state.
        startLoading();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Inflated children were added after the panel; this puts the panel on top so it draws
        // over them, and the content is hidden while loading.
        bringChildToFront(mStatusView);
        showContent(false);
    }

    public void setOnFiledListener(OnFailedClickListener listener) {
        mListener = listener;
    }

    public void startLoading() {
        mFailed = false;
        showStatus();
        mProgressBar.setVisibility(VISIBLE);
        mIvFailed.setVisibility(GONE);
        mTvFailed.setVisibility(GONE);
    }

    public void setLoadingFailed(String message) {
        setLoadingFailed(message, 0);
    }

    public void setLoadingFailed(String message, int imageRes) {
        mFailed = true;
        showStatus();
        mProgressBar.setVisibility(GONE);
        mTvFailed.setText(message);
        mTvFailed.setVisibility(VISIBLE);
        // An image resource of 0, the value the one-argument overload passes, hides the image so
        // only the message shows.
        if (imageRes != 0) {
            mIvFailed.setImageResource(imageRes);
            mIvFailed.setVisibility(VISIBLE);
        } else {
            mIvFailed.setVisibility(GONE);
        }
    }

    public void setSuccess() {
        mFailed = false;
        mStatusView.setVisibility(GONE);
        // More than one child means there is content besides the panel.
        if (getChildCount() > 1) {
            showContent(true);
        } else {
            setVisibility(GONE);
        }
    }

    private void showStatus() {
        // The whole layout is made visible again in case an earlier setSuccess with no content hid
        // it.
        setVisibility(VISIBLE);
        mStatusView.setVisibility(VISIBLE);
        showContent(false);
    }

    private void showContent(boolean show) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Every child except the panel counts as content.
            if (child != mStatusView) {
                child.setVisibility(show ? VISIBLE : GONE);
            }
        }
    }
}
