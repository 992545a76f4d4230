/*
 * Builds a general message dialog with an optional title, tips line, checkbox and up to two
 * buttons. The Builder setters store labels and listeners, and create shows only the parts that
 * were set. The checkbox state lives in the Builder's checked field, which the checkbox updates
 * and which is passed to the multi-choice listeners when a button is tapped. Button taps do not
 * dismiss the dialog themselves. show skips creation when the context is a SkinActivity that is
 * destroyed or finishing.
 */
package com.melvovia.siyue.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.melvovia.siyue.R;
import com.melvovia.siyue.ui.base.SkinActivity;

import app.share.StringUtils;

public class CustomDialog extends Dialog {
    public CustomDialog(Context context) {
        super(context);
    }

    public CustomDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * Helper class for creating a custom dialog
     */
    public static class Builder {
        /**
         * Any Context is accepted; only a SkinActivity gets the lifecycle check in show.
         */
        private Context context;
        private CharSequence message;
        /**
         * 对话框提示信息
         */
        private String mTips;
        /**
         * 对话框标题
         */
        private String mTitle;
        private String positive;
        private String negative;
        private DialogInterface.OnClickListener positiveListener;
        private DialogInterface.OnClickListener negativeListener;

        /**
         * Multi-choice listeners receive the checkbox state as their third argument. The plain and
         * multi-choice overloads set separate fields, so one button can hold both kinds of
         * listener, and both fire on a tap, plain first.
         */
        private DialogInterface.OnMultiChoiceClickListener positiveChoiceClickListener;
        private DialogInterface.OnMultiChoiceClickListener negativeChoiceClickListener;
        /**
         * Defaults to true, so back presses and outside taps close the dialog unless
         * setCancelable(false) is called.
         */
        private boolean cancelable = true;
        private String checkTips;
        /**
         * Before create, this is the checkbox's starting state; afterwards the checkbox listener
         * keeps it in step with the box.
         */
        private boolean checked;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * Set the Dialog message from resource
         */
        public Builder setMessage(int message) {
            // The resource is resolved at once with getText, which keeps any styled spans.
            this.message = context.getText(message);
            return this;
        }

        /**
         * Set the Dialog message
         */
        public Builder setMessage(CharSequence message) {
            this.message = message;
            return this;
        }

        public Builder setTitle(String title) {
            mTitle = title;
            return this;
        }

        public Builder setPositiveButton(String positive, DialogInterface.OnClickListener positiveListener) {
            this.positive = positive;
            this.positiveListener = positiveListener;
            return this;
        }

        public Builder setPositiveButton(String positive, DialogInterface.OnMultiChoiceClickListener positiveListener) {
            this.positive = positive;
            this.positiveChoiceClickListener = positiveListener;
            return this;
        }

        public Builder setPositiveButton(int positive, DialogInterface.OnClickListener positiveListener) {
            // The resource text is looked up now and stored as a String label.
            this.positive = (String) context.getText(positive);
            this.positiveListener = positiveListener;
            return this;
        }

        public Builder setNegativeButton(String negative, DialogInterface.OnClickListener negativeListener) {
            this.negative = negative;
            this.negativeListener = negativeListener;
            return this;
        }

        public Builder setNegativeButton(String negative, DialogInterface.OnMultiChoiceClickListener negativeListener) {
            this.negative = negative;
            this.negativeChoiceClickListener = negativeListener;
            return this;
        }

        public Builder setNegativeButton(int negative, DialogInterface.OnClickListener negativeListener) {
            this.negative = (String) context.getText(negative);
            this.negativeListener = negativeListener;
            return this;
        }

        public Builder setCancelable(boolean flag) {
            this.cancelable = flag;
            return this;
        }

        /**
         * An empty or null tips string keeps the checkbox hidden, whatever checked is set to.
         */
        public Builder setCheckBox(boolean checked, String tips) {
            this.checked = checked;
            this.checkTips = tips;
            return this;
        }

        /**
         * Tips text goes to a separate line below the message; it is not the checkbox label.
         */
        public Builder setTips(String tips) {
            mTips = tips;
            return this;
        }

        /**
         * Create the custom dialog
         */
        public CustomDialog create() {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final CustomDialog dialog = new CustomDialog(context, R.style.Dialog);
            View layout = inflater.inflate(R.layout.dialog_custom, null);
            dialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            final TextView dialogMessage = ((TextView) layout.findViewById(R.id.dialog_message));
            dialogMessage.setMovementMethod(LinkMovementMethod.getInstance());
            dialogMessage.setHighlightColor(ContextCompat.getColor(context, android.R.color.transparent));
            // A null message leaves the message view empty.
            dialogMessage.setText(message);
            TextView tips = layout.findViewById(R.id.dialog_tips);
            // The title and its dividing line are set only for a non-empty title; otherwise the
            // layout's own defaults stay.
            if (StringUtils.isNotEmpty(mTitle)) {
                TextView title = layout.findViewById(R.id.dialog_title);
                title.setText(mTitle);
                layout.findViewById(R.id.title_line).setVisibility(View.VISIBLE);
            }
            if (!TextUtils.isEmpty(checkTips)) {
                CheckBox checkBox = layout.findViewById(R.id.dialog_cbx);
                checkBox.setText(checkTips);
                checkBox.setVisibility(View.VISIBLE);
                checkBox.setChecked(checked);
                // Writes each change back to checked, so the button listeners see the state at tap
                // time. For example, after setCheckBox(false, "…") and one tap on the box, a
                // button's multi-choice listener receives true.
                checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        checked = isChecked;
                    }
                });
            }
            // Tips are shown only when non-empty; otherwise the view is removed from the layout
            // with GONE.
            if (!TextUtils.isEmpty(mTips)) {
                tips.setVisibility(View.VISIBLE);
                tips.setText(mTips);
            } else {
                tips.setVisibility(View.GONE);
            }
            dialog.setCancelable(cancelable);
            // The button bar appears only if at least one label is set. A button whose label was
            // never set is hidden, and the divider between the buttons appears only when both are
            // shown.
            if (positive != null || negative != null) {
                layout.findViewById(R.id.dialog_llyt_btn).setVisibility(View.VISIBLE);
                if (positive != null) {
                    Button positiveButton = layout.findViewById(R.id.dialog_positive);
                    positiveButton.setText(positive);
                    // Neither button dismisses the dialog; a listener has to call dismiss on the
                    // dialog it receives.
                    positiveButton.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            if (positiveListener != null) {
                                // BUTTON_POSITIVE is passed as which, so one listener can serve
                                // both buttons and tell them apart.
                                positiveListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                            }
                            if (positiveChoiceClickListener != null) {
                                positiveChoiceClickListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE, checked);
                            }
                        }
                    });
                } else {
                    layout.findViewById(R.id.dialog_positive).setVisibility(View.GONE);
                }
                if (negative != null) {
                    Button negativeButton = layout.findViewById(R.id.dialog_negative);
                    negativeButton.setText(negative);
                    negativeButton.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            if (negativeListener != null) {
                                // BUTTON_NEGATIVE is passed as which, matching what the
                                // framework's own dialogs report.
                                negativeListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                            }
                            if (negativeChoiceClickListener != null) {
                                negativeChoiceClickListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE, checked);
                            }
                        }
                    });
                } else {
                    layout.findViewById(R.id.dialog_negative).setVisibility(View.GONE);
                }
                if (positive != null && negative != null) {
                    layout.findViewById(R.id.dialog_divider).setVisibility(View.VISIBLE);
                }
            }
            dialog.setContentView(layout);
            return dialog;
        }

        public CustomDialog show() {
            if (context == null) {
                return null;
            }
            // Only a SkinActivity is checked for being destroyed or finishing; other contexts go
            // straight to create.
            if (context instanceof SkinActivity && (((SkinActivity) context).isDestroyed() || ((SkinActivity) context).isFinishing())) {
                return null;
            }
            CustomDialog dialog = create();
            dialog.show();
            return dialog;
        }
    }
}
