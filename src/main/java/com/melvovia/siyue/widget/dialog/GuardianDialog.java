/*
 * Builds a confirmation dialog for buying one guardian item at a given price, with an optional
 * image, an optional title and up to two buttons. The Builder stores the settings. create inflates
 * the layout and writes a styled purchase sentence in which the price and the count are colored
 * red. It then shows or hides the title line, the image and the buttons depending on which values
 * were set. Button listeners receive the dialog and the matching DialogInterface button constant,
 * so callers decide whether to dismiss.
 */
package com.melvovia.siyue.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvovia.siyue.R;
import com.melvovia.siyue.util.SpanUtils;

import app.share.StringUtils;
import app.ui.image.ImageLoader;

public class GuardianDialog extends Dialog {
    public GuardianDialog(Context context) {
        super(context);
    }

    public GuardianDialog(Context context, int theme) {
        super(context, theme);
    }

    public static class Builder {
        private Context context;
        private String message;
        private String positive, negative;
        private DialogInterface.OnClickListener positiveListener, negativeListener;
        /**
         * Defaults to true, so the dialog stays cancellable unless setCancelable(false) is called.
         */
        private boolean cancelable = true;
        private String mUrl;
        private String mTitle;
        private String mPrice;
        private String mSex;
        private SpannableStringBuilder stringBuilder;

        public Builder setUrl(String url)
        {
            this.mUrl = url;
            return this;
        }

        public Builder setTitle(String title)
        {
            this.mTitle = title;
            return this;
        }

        /**
         * setPrice and setSex return nothing, so they are called as separate statements rather
         * than chained with the other setters.
         */
        public void setPrice(String price)
        {
            this.mPrice = price;
        }

        public void setSex(String sex)
        {
            this.mSex = sex;
        }

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setMessage(int message) {
            this.message = (String) context.getText(message);
            return this;
        }

        public Builder setPositiveButton(int positive, DialogInterface.OnClickListener listener) {
            this.positive = (String) context.getText(positive);
            this.positiveListener = listener;
            return this;
        }

        public Builder setPositiveButton(String positive, DialogInterface.OnClickListener listener) {
            this.positive = positive;
            this.positiveListener = listener;
            return this;
        }

        public Builder setNegativeButton(int negative, DialogInterface.OnClickListener listener) {
            this.negative = (String) context.getText(negative);
            this.negativeListener = listener;
            return this;
        }

        public Builder setNegativeButton(String negative, DialogInterface.OnClickListener listener) {
            this.negative = negative;
            this.negativeListener = listener;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public GuardianDialog create() {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final GuardianDialog dialog = new GuardianDialog(context, R.style.Dialog);
            View layout = inflater.inflate(R.layout.dialog_guardian, null);
            dialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            TextView dialog_content = layout.findViewById(R.id.dialog_message);

            String resultSex = null;
            // Only the string "1" selects the masculine pronoun; null or any other value falls
            // through to the feminine one.
            if ("1".equals(mSex))
            {
                resultSex = "他";
            }else {
                resultSex = "她";
            }
            // Each append is paired with the setForegroundColor call that follows it: the price
            // and the count use main_red, while the connecting text and the pronoun use
            // main_text_black.
            stringBuilder = new SpanUtils()
                    .append("是否愿意消费")
                    .setForegroundColor(context.getResources().getColor(R.color.main_text_black))
                    .append(mPrice)
                    .setForegroundColor(context.getResources().getColor(R.color.main_red))
                    .append("心币,购买")
                    .setForegroundColor(context.getResources().getColor(R.color.main_text_black))
                    .append("1")
                    .setForegroundColor(context.getResources().getColor(R.color.main_red))
                    .append("个守护符守护")
                    .setForegroundColor(context.getResources().getColor(R.color.main_text_black))
                    .append(resultSex)
                    .setForegroundColor(context.getResources().getColor(R.color.main_text_black))
                    .create();

            dialog_content.setText(stringBuilder);

            ImageView iv_guardian = layout.findViewById(R.id.iv_guardian);
            // The image is loaded only for a non-empty URL, with ic_load_none passed as the
            // drawable to use if loading fails; otherwise the image view is left as the layout
            // defines it.
            if (!TextUtils.isEmpty(mUrl))
            {
                ImageLoader.loadWithError(context,mUrl,R.drawable.ic_load_none,iv_guardian);
            }

            // The title text and the separator line under it appear only when a non-empty title
            // was given.
            if (StringUtils.isNotEmpty(mTitle)) {
                ((TextView) layout.findViewById(R.id.dialog_title)).setText(mTitle);
                layout.findViewById(R.id.title_line).setVisibility(View.VISIBLE);
            }
            dialog.setCancelable(cancelable);
            // The button row becomes visible only if at least one label exists. A missing label
            // hides its button, and the divider shows only when both labels are present.
            if (positive != null || negative != null) {
                layout.findViewById(R.id.dialog_llyt_btn).setVisibility(View.VISIBLE);
                if (positive != null) {
                    Button button=(Button) layout.findViewById(R.id.dialog_positive);
                    button.setText(positive);
                    // A button with a label but no listener gets no click handler here, so tapping
                    // it neither calls back nor dismisses.
                    if (positiveListener != null) {
                        button.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The listener gets the same dialog instance that create returns,
                                // because the final local is captured.
                                positiveListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                            }
                        });
                    }
                } else {
                    layout.findViewById(R.id.dialog_positive).setVisibility(View.GONE);
                }
                if (negative != null) {
                    Button button=(Button) layout.findViewById(R.id.dialog_negative);
                    button.setText(negative);
                    if (negativeListener != null) {
                        button.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                negativeListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                            }
                        });
                    }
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

        /**
         * Each call creates a new dialog, so repeated show calls open separate dialogs.
         */
        public GuardianDialog show() {
            GuardianDialog dialog = create();
            dialog.show();
            return dialog;
        }
    }
}
