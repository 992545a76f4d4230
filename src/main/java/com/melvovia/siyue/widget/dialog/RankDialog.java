/*
 * Shows a full-width bottom dialog for choosing a ranking period among all, month, week and day,
 * with a title and a close image. Builder stores the title, a close listener, one listener shared
 * by the four options and the view id of the option to toggle at start. create sizes the window
 * and inflates the layout, and initView binds the views and applies these values. None of the
 * shown code dismisses the dialog on a tap; the supplied listeners handle that.
 */
package com.melvovia.siyue.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melvovia.siyue.R;
import com.melvovia.siyue.widget.flowlayout.TextViewCheckable;

public class RankDialog extends Dialog {

    public RankDialog(Context context) {
        super(context);
    }

    public RankDialog(Context context, int resId) {
        super(context, resId);
    }


    public static class Builder {
        @BindView(R.id.tv_rank_all)
        public TextViewCheckable mTvRankAll;
        @BindView(R.id.tv_rank_month)
        public TextViewCheckable mTvRankMonth;
        @BindView(R.id.tv_rank_week)
        public TextViewCheckable mTvRankWeek;
        @BindView(R.id.tv_rank_day)
        public TextViewCheckable mTvRankDay;
        @BindView(R.id.rank_iv_close)
        public ImageView mIvClose;
        @BindView(R.id.tv_title)
        public TextView mTvTitle;
        private String mTitle;
        private View.OnClickListener mBtnListener;
        private View.OnClickListener mTvListener;
        private Context context;
        /**
         * A view id, not an index. It is looked up in the inflated root and must name one of the
         * TextViewCheckable options, such as R.id.tv_rank_week, set before create.
         */
        private int mCurrentId;

        public Builder(Context context) {
            this.context = context;
        }

        private void initView( View root) {
            // Binding must come first because every following line uses the bound fields.
            ButterKnife.bind(this, root);
            mIvClose.setOnClickListener(mBtnListener);
            ((TextViewCheckable) root.findViewById(mCurrentId)).toggle();
            mTvTitle.setText(mTitle);
            // All four options share one listener, which has to tell them apart by the clicked
            // view's id.
            mTvRankAll.setOnClickListener(mTvListener);
            mTvRankDay.setOnClickListener(mTvListener);
            mTvRankMonth.setOnClickListener(mTvListener);
            mTvRankWeek.setOnClickListener(mTvListener);
        }


        public RankDialog create() {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // A local variable only: the builder keeps no reference to the dialog, so only the
            // caller holding the returned object can dismiss it.
            final RankDialog dialog = new RankDialog(context, R.style.dialog_bottom_full);
            Window window = dialog.getWindow();
            window.getDecorView().setPadding(0, 0, 0, 0);
            window.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
            View root = inflater.inflate(R.layout.dialog_rank, null);
            initView(root);
            dialog.setCancelable(true);
            dialog.setContentView(root);
            return dialog;
        }


        public Builder setButton(View.OnClickListener btnListener) {
            mBtnListener = btnListener;
            return this;
        }


        /**
         * Takes the view id of the option to toggle when the dialog is built. It has no effect on
         * dialogs that already exist.
         */
        public Builder setCurrentId(int current) {
            mCurrentId = current;
            return this;
        }

        public Builder setClickListener(View.OnClickListener listener) {
            mTvListener = listener;
            return this;
        }

        public Builder setTitle(String title) {
            mTitle = title;
            return this;
        }

        public RankDialog show() {
            RankDialog dialog = create();
            dialog.show();
            return dialog;
        }

    }

}
