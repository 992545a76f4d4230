/*
 * Shows a cancelable dialog that holds a vertical list, fed by an adapter the caller supplies, and
 * a close control. Callers set the adapter on Builder, then call create or show. create inflates
 * the layout, binds views through ButterKnife, attaches the adapter and keeps the dialog so that a
 * close tap can dismiss it.
 */
package com.melvovia.siyue.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melvovia.siyue.R;

public class PendantXufeiDialog extends Dialog {
    public PendantXufeiDialog(Context context) {
        super(context);
    }

    public PendantXufeiDialog(Context context, int resId) {
        super(context, resId);
    }

    public static class Builder {
        @BindView(R.id.pendant_recycler)
        public RecyclerView mPendantRecycler;

        private RecyclerView.Adapter mAdapter;
        private Context mContext;
        private PendantXufeiDialog mDialog;

        public Builder(Context context) {
            mContext = context;

        }

        /**
         * ButterKnife.bind must come first because mPendantRecycler is null until it fills it in.
         * The adapter is whatever setAdapter stored beforehand.
         */
        private void initView(View view) {
            ButterKnife.bind(this, view);

            mPendantRecycler.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
            mPendantRecycler.setAdapter(mAdapter);
        }

        public PendantXufeiDialog create() {
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Kept in a field so onViewClicked can dismiss the dialog that create built most
            // recently.
            mDialog = new PendantXufeiDialog(mContext, R.style.Dialog);
            View view = inflater.inflate(R.layout.dialog_pendant_xufei, null);
            mDialog.addContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            initView(view);

            mDialog.setCancelable(true);
            mDialog.setContentView(view);
            return mDialog;
        }

        @OnClick(R.id.tv_close)
        public void onViewClicked() {
            // Relies on create having run, since mDialog is only assigned there.
            mDialog.dismiss();
        }

        /**
         * Must be called before create or show, because initView reads mAdapter only once, while
         * the dialog is built.
         */
        public Builder setAdapter(RecyclerView.Adapter adapter) {
            mAdapter = adapter;
            return this;
        }

        public PendantXufeiDialog show() {
            PendantXufeiDialog dialog = create();
            dialog.show();
            return dialog;
        }
    }
}
