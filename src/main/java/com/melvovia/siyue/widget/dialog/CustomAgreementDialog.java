/*
 * Shows an agreement dialog that cannot be cancelled; its message can hold tappable links, and it
 * has agree and disagree buttons. The Builder collects the activity, the message and a listener.
 * create inflates the layout and wires each button to dismiss the dialog first and then notify the
 * listener. show returns null instead of a dialog when the activity is null, destroyed or
 * finishing.
 */
package com.melvovia.siyue.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.melvovia.siyue.R;

public class CustomAgreementDialog extends Dialog {
    public CustomAgreementDialog(Context context) {
        super(context);
    }

    public CustomAgreementDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * Helper class for creating a custom dialog
     */
    public static class Builder {
        /**
         * An Activity rather than a plain Context, so show can check isDestroyed and isFinishing.
         */
        private Activity context;
        private CharSequence message;

        private AgreementListener mListener;

        public Builder(Activity context) {
            this.context = context;
        }

        /**
         * Set the Dialog message
         */
        public Builder setMessage(CharSequence message) {
            this.message = message;
            return this;
        }

        public Builder setListener(AgreementListener listener) {
            mListener = listener;
            return this;
        }

        /**
         * Create the custom dialog
         */
        public CustomAgreementDialog create() {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            final CustomAgreementDialog dialog = new CustomAgreementDialog(context, R.style.Dialog);
            View layout = inflater.inflate(R.layout.dialog_custom_agreement, null);
            dialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // Back presses and outside taps are ignored, so the dialog closes only through its two
            // buttons.
            dialog.setCancelable(false);
            final TextView dialogMessage = ((TextView) layout.findViewById(R.id.dialog_message));
            Button negativeButton = layout.findViewById(R.id.dialog_negative);
            Button positiveButton = layout.findViewById(R.id.dialog_positive);

            // LinkMovementMethod makes clickable spans in the message respond to taps. The
            // transparent highlight hides the colour that would otherwise flash on a pressed link.
            dialogMessage.setMovementMethod(LinkMovementMethod.getInstance());
            dialogMessage.setHighlightColor(ContextCompat.getColor(context, android.R.color.transparent));
            // A null message leaves the text empty.
            dialogMessage.setText(message);

            negativeButton.setOnClickListener(v -> handleNotAgree(dialog, v));
            positiveButton.setOnClickListener(v -> handleAgree(dialog, v));
            dialog.setContentView(layout);
            return dialog;
        }

        /**
         * Dismisses first, then calls agree; with no listener set, the button just closes the
         * dialog.
         */
        private void handleAgree(CustomAgreementDialog dialog, View v) {
            dialog.dismiss();
            if (mListener != null) {
                mListener.agree();
            }
        }

        /**
         * Mirrors handleAgree but reports notAgree.
         */
        private void handleNotAgree(CustomAgreementDialog dialog, View v) {
            dialog.dismiss();
            if (mListener != null) {
                mListener.notAgree();
            }
        }

        /**
         * Showing a dialog on a destroyed or finishing activity can fail, so those cases return
         * null; callers must handle a null result.
         */
        public CustomAgreementDialog show() {
            if (context == null) {
                return null;
            }
            if (context.isDestroyed() || context.isFinishing()) {
                return null;
            }
            CustomAgreementDialog dialog = create();
            dialog.show();
            return dialog;
        }

        /**
         * Each button tap calls exactly one of these, after the dismiss.
         */
        public interface AgreementListener {
            void agree();

            void notAgree();
        }
    }
}
