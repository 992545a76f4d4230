/*
 * Shows a bottom sheet that lists strings, highlights one position as the current choice and has
 * an action button below. Builder collects the data, highlighted position, button text and
 * listeners. create makes the window full width at the bottom and inflates the layout, then
 * initView builds the list adapter and wires up the button. Picking an item calls the check
 * listener and then dismisses the dialog. The button calls its own listener, or dismisses the
 * dialog when no listener is set.
 */
package com.melvovia.siyue.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melvovia.siyue.R;

import app.share.StringUtils;

import java.util.List;

public class RadioDialog extends Dialog {

    public RadioDialog(Context context) {
        super(context);
    }

    public RadioDialog(Context context, int resId) {
        super(context, resId);
    }

    public static class Builder {

        private DialogInterface.OnClickListener mBtnListener;
        private BaseQuickAdapter.OnItemClickListener onCheckListener;
        private String mBtnText;
        private Context context;
        private List<String> mData;
        /**
         * Index of the highlighted row. It defaults to 0, so the first row is red unless
         * setPosition says otherwise. A value outside the list, such as -1, highlights nothing.
         */
        private int mPosition;

        public Builder(Context context) {
            this.context = context;
        }

        private void initView(final RadioDialog dialog, View root) {
            RecyclerView rv = root.findViewById(R.id.dialog_radio_rv);
            Button btn = root.findViewById(R.id.dialog_radio_btn);
            // Only text that StringUtils.isNotEmpty accepts replaces the button's label from the
            // layout.
            if (StringUtils.isNotEmpty(mBtnText)) {
                btn.setText(mBtnText);
            }
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // When a listener is set, the button does not dismiss. The listener receives
                    // the dialog and must close it if that is wanted.
                    if (mBtnListener != null) {
                        mBtnListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                    } else {
                        dialog.dismiss();
                    }
                }
            });

            rv.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
            BaseQuickAdapter<String, BaseViewHolder> adapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_dialog_radio, mData) {
                // A snapshot of the normal text colors, used to restore rows that are not
                // highlighted.
                private ColorStateList mDefaultColors;
                @Override
                public void convert(BaseViewHolder helper, String item) {
                    helper.setText(R.id.dialog_radio_tv, item);
                    int adapterPosition = helper.getAdapterPosition();
                    TextView tv = helper.getView(R.id.dialog_radio_tv);
                    // The first bound row still has the colors from its layout, before any red is
                    // applied, so that snapshot becomes the default for every row.
                    if (mDefaultColors == null) {
                        mDefaultColors = tv.getTextColors();
                    }
                    // The else branch is needed because views are recycled. A view that once
                    // showed the highlighted row would otherwise stay red.
                    if (mPosition == adapterPosition) {
                        helper.setTextColor(R.id.dialog_radio_tv, mContext.getResources().getColor(R.color.main_red));
                    } else {
                        tv.setTextColor(mDefaultColors);
                    }
                    // Divider visibility is reset on every bind for the same recycling reason.
                    // Only the last row hides it.
                    helper.setVisible(R.id.dialog_radio_divider, true);
                    // The background depends on position. With three items, row 0 gets the top
                    // background, row 2 gets the bottom one and hides its divider, and row 1 gets
                    // the middle one. A one-item list matches the first branch, so it gets the top
                    // background and keeps its divider.
                    if (adapterPosition == 0) {
                        helper.setBackgroundRes(R.id.dialog_radio_tv, R.drawable.bg_dialog_radio_top);
                    } else if (adapterPosition == mData.size() - 1) {
                        helper.setBackgroundRes(R.id.dialog_radio_tv, R.drawable.bg_dialog_radio_bottom);
                        helper.setVisible(R.id.dialog_radio_divider, false);
                    } else {
                        helper.setBackgroundRes(R.id.dialog_radio_tv, R.drawable.bg_dialog_radio_mid);
                    }
                }
            };
            // Without a check listener, tapping an item does nothing and the dialog stays open.
            if (onCheckListener != null) {
                adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        // The caller's listener runs before dismiss, so it handles the tapped
                        // position while the dialog is still showing.
                        onCheckListener.onItemClick(adapter, view, position);
                        dialog.dismiss();
                    }
                });
            }
            rv.setAdapter(adapter);
        }


        public RadioDialog create() {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Built with the bottom style. The window settings below make it span the full width
            // and sit at the bottom edge.
            final RadioDialog dialog = new RadioDialog(context, R.style.dialog_bottom_full);
            Window window = dialog.getWindow();
            // Zeroing the decor padding lets the MATCH_PARENT width reach the screen edges instead
            // of leaving the decor's padding around the content.
            window.getDecorView().setPadding(0, 0, 0, 0);
            window.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
            View root = inflater.inflate(R.layout.dialog_radio, null);
            initView(dialog, root);
            dialog.setCancelable(true);
            dialog.setContentView(root);
            return dialog;
        }


        public Builder setButton(String text, DialogInterface.OnClickListener btnListener) {
            mBtnText = text;
            mBtnListener = btnListener;
            return this;
        }

        /**
         * Unlike the chained setters, this returns void. It must be called before create, since
         * the adapter is built from whichever list is held at that point.
         */
        public void setData(List<String> data) {
            mData = data;
        }

        /**
         * Also returns void. It must be called before create, because the item click hook is only
         * installed when a listener is present then.
         */
        public void setOnCheckListener(BaseQuickAdapter.OnItemClickListener listener) {
            onCheckListener = listener;
        }

        public Builder setPosition(int position) {
            mPosition = position;
            return this;
        }

        public RadioDialog show() {
            RadioDialog dialog = create();
            dialog.show();
            return dialog;
        }

    }

}
