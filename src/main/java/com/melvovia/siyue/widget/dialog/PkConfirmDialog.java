/*
 * Shows a confirmation dialog with a message, tips, a close control and negative and positive
 * buttons. Callers configure Builder through chained setters, then call create or show. create
 * inflates the layout, applies the cancelable flag, binds views and fills in the texts. All three
 * controls report taps to onViewClicked. It dismisses on close but only forwards positive and
 * negative taps to their listeners, leaving dismissal to them.
 */
package com.melvovia.siyue.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melvovia.siyue.R;

public class PkConfirmDialog extends Dialog {

    public PkConfirmDialog(Context context) {
        super(context);
    }

    public PkConfirmDialog(Context context, int resId) {
        super(context, resId);
    }

    public static class Builder {
        @BindView(R.id.dialog_title)
        public TextView mDialogTitle;
        @BindView(R.id.tv_close)
        public TextView mTvClose;
        @BindView(R.id.dialog_message)
        public TextView mDialogMessage;
        @BindView(R.id.dialog_tips)
        public TextView mDialogTips;
        private boolean checked;
        /**
         * Defaults to true. setCancelable changes it, but only for dialogs created afterwards.
         */
        private boolean cancelable = true;
        private Context context;
        private PkConfirmDialog mDialog;
        private CharSequence message;
        private DialogInterface.OnClickListener mPosListener, mNegListener;
        private String tips;

        public Builder( Context context) {
            this.context = context;
        }

        /**
         * ButterKnife.bind must precede the setText calls, because the text fields stay null until
         * they are bound.
         */
        private void initView(LayoutInflater inflater, PkConfirmDialog dialog) {
            View view = inflater.inflate(R.layout.dialog_pk_custom, null);
            dialog.addContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            dialog.setCancelable(cancelable);
            dialog.setContentView(view);

            ButterKnife.bind(this, view);

            // Tips and message are read only here, so values set after create never appear. A null
            // value shows empty text.
            mDialogTips.setText(tips);
            mDialogMessage.setText(message);
        }

        /**
         * Each call builds a new dialog and rebinds the builder's fields to its views.
         * onViewClicked then acts on the latest dialog only.
         */
        public PkConfirmDialog create() {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            mDialog = new PkConfirmDialog(context, R.style.Dialog);
            initView(inflater, mDialog);
            return mDialog;
        }

        @OnClick({R.id.tv_close, R.id.dialog_negative, R.id.dialog_positive})
        public void onViewClicked(View view) {
            // Only the three ids in the OnClick annotation are routed here, so no default branch
            // is needed.
            switch (view.getId()) {
                case R.id.tv_close:
                    mDialog.dismiss();
                    break;
                case R.id.dialog_positive:
                    // The listener receives the dialog and BUTTON_POSITIVE. If no listener is set,
                    // the tap does nothing and does not close the dialog.
                    if (mPosListener != null) mPosListener.onClick(mDialog, DialogInterface.BUTTON_POSITIVE);
                    break;
                case R.id.dialog_negative:
                    // As with the positive button, a null listener makes the tap do nothing, and
                    // dismissing is up to the listener.
                    if (mNegListener != null) mNegListener.onClick(mDialog, DialogInterface.BUTTON_NEGATIVE);
                    break;
            }
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setContent(String message) {
            this.message = message;
            return this;
        }

        public Builder setNegListener(DialogInterface.OnClickListener listener) {
            mNegListener = listener;
            return this;
        }

        public Builder setPosListener(DialogInterface.OnClickListener listener) {
            mPosListener = listener;
            return this;
        }

        public Builder setTips(String tips) {
            this.tips = tips;
            return this;
        }

        public PkConfirmDialog show() {
            PkConfirmDialog dialog = create();
            dialog.show();
            return dialog;
        }
    }
}
