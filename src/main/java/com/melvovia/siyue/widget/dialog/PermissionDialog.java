/*
 * Shows a non-cancelable permission dialog whose open button reports taps to a caller-supplied
 * listener as BUTTON_POSITIVE. Builder holds that listener and the dialog it creates. create
 * inflates the layout, hooks up the button and applies the cancelable flag, and show wraps create.
 * The button does not dismiss the dialog itself; the listener decides.
 */
package com.melvovia.siyue.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;

import com.melvovia.siyue.R;

public class PermissionDialog extends Dialog {

    public PermissionDialog(Context context) {
        super(context);
    }

    public PermissionDialog(Context context, int resId) {
        super(context, resId);
    }

    public static class Builder {
        private Context context;
        private DialogInterface.OnClickListener positiveListener;
        /**
         * No setter changes this, so every dialog from this builder ignores back presses and
         * outside touches.
         */
        private boolean cancelable = false;
        private PermissionDialog mDialog;

        public Builder(Context context) {
            this.context = context;
        }

        private View getView(int layoutResID) {
            View view = View.inflate(context, layoutResID, null);
            // The listener is read when the button is tapped, not here, so setPositiveButton may
            // be called after create as long as it runs before the user taps.
            view.findViewById(R.id.btn_open).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    positiveListener.onClick(mDialog, DialogInterface.BUTTON_POSITIVE);
                }
            });
            return view;
        }

        public PermissionDialog create() {
            // Stored so the click handler can pass this dialog as the DialogInterface argument.
            mDialog = new PermissionDialog(context, R.style.Dialog);
            View layout = getView(R.layout.dialog_permission);
            mDialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            mDialog.setCancelable(cancelable);
            mDialog.setContentView(layout);
            return mDialog;
        }

        public Builder setPositiveButton(DialogInterface.OnClickListener listener) {
            this.positiveListener = listener;
            return this;
        }

        public PermissionDialog show() {
            PermissionDialog dialog = create();
            dialog.show();
            return dialog;
        }

    }
}
