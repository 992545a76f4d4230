/*
 * Shows a non-cancelable dialog with one rounded tips image. The caller sets the image URL with
 * initBanner and a listener with setPositiveButton, then calls create or show. Tapping the image
 * calls the listener with the dialog and BUTTON_POSITIVE.
 */
package com.melvovia.siyue.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.melvovia.siyue.R;
import com.melvovia.siyue.widget.convenientbanner.ConvenientBanner;

import app.ui.image.ImageLoader;

/**
 * des:显示提示图片的弹窗
 */

public class LiveTipsDialog extends Dialog {

    public LiveTipsDialog(@NonNull Context context) {
        super(context);
    }

    public LiveTipsDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    public static class Builder {

        public static final String TAG = "Builder";
        private Context context;

        /**
         * Back presses and outside touches do not close the dialog, so closing depends on code
         * such as the positive listener.
         */
        private boolean cancelable = false;
        private DialogInterface.OnClickListener positiveListener;

        public Builder(Context context) {
            this.context = context;
        }

        private LiveTipsDialog mDialog;
        private ConvenientBanner mBanner;


        /**
         * Image URL read by getView, so it must be set before create.
         */
        private String imageUrl;

        private View getView(int layoutId) {
            View view = View.inflate(context, layoutId, null);

            // 初始化图片
            ImageView tipsImage = view.findViewById(R.id.iv_tips_image);
            ImageLoader.loadRounded(context, imageUrl, 20, tipsImage);
            // The whole image acts as the positive button; if no listener was set, a tap fails
            // with a NullPointerException.
            tipsImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    positiveListener.onClick(mDialog, DialogInterface.BUTTON_POSITIVE);
                }
            });

            return view;
        }

        /**
         * Each call makes a new dialog and view and replaces mDialog, which the tap listener
         * passes on.
         */
        public LiveTipsDialog create() {
            mDialog = new LiveTipsDialog(context, R.style.dialog_bottom_full);
            View layout = getView(R.layout.dialog_live_tips);
            mDialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            mDialog.setCancelable(cancelable);
            mDialog.setContentView(layout);
            return mDialog;
        }

        public LiveTipsDialog show() {
            LiveTipsDialog dialog = create();
            dialog.show();
            return dialog;
        }

        public Builder setPositiveButton(DialogInterface.OnClickListener positiveListener) {
            this.positiveListener = positiveListener;
            return this;
        }

        /**
         * Takes one image URL and only stores it for getView.
         */
        public Builder initBanner(String data) {
            this.imageUrl = data;
            return this;
        }

    }
}
