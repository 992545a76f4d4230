/*
 * Builds a share sheet anchored to the bottom of the screen at full width, with a four-column grid
 * of share targets from a supplied adapter, a close icon, and a fixed tip line. Builder stores the
 * context, close listener and adapter. create sizes the window, inflates the layout, binds the
 * views and applies those settings, so setters must be called before create or show. The adapter
 * is attached as given, so its item views and click handling come from the caller.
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

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.melvovia.siyue.R;

/**
 * 分享对话框
 */
public class ShareDialog extends Dialog {

    public ShareDialog(Context context) {
        super(context);
    }

    public ShareDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public static class Builder {

        private Context mContext;
        /**
         * Attached to the close icon in initView; a null value leaves the icon with no click
         * handler.
         */
        private View.OnClickListener mBtnListener;
        private boolean mIsNeedTv;

        @BindView(R.id.rank_iv_close)
        public ImageView mIvClose;

        @BindView(R.id.share_recycler)
        public RecyclerView mShareRecycler;

        @BindView(R.id.tv_share_tv)
        public TextView mShareTv;
        /**
         * Set through setAdapter and passed unchanged to the grid; a null adapter leaves the grid
         * empty.
         */
        private BaseQuickAdapter mAdapter;

        public Builder(Context context) {
            this.mContext = context;
        }

        /**
         * 设置关闭按钮的点击监听
         */
        public Builder setButton(View.OnClickListener listener) {
            this.mBtnListener = listener;
            return this;
        }

        public Builder setAdapter(BaseQuickAdapter adapter) {
            this.mAdapter = adapter;
            return this;
        }

        public ShareDialog create() {
            // 获取LayoutInflater
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // 创建底部全宽样式的Dialog
            ShareDialog mDialog = new ShareDialog(mContext, R.style.dialog_bottom_full);
            // 获取Dialog所在的窗体
            Window dialogWindow = mDialog.getWindow();
            // Clearing the decor view's padding removes the window's default inset, so together
            // with the MATCH_PARENT width below the sheet reaches both screen edges.
            dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
            // 设置Dialog从窗体底部弹出
            dialogWindow.setGravity(Gravity.BOTTOM);
            // 获得窗体的属性
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            // A MATCH_PARENT width with a WRAP_CONTENT height makes the sheet as wide as the
            // screen and only as tall as its content.
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            // 将属性设置给窗体
            dialogWindow.setAttributes(lp);
            // 将自定义布局加入到Dialog
            View dialogView = inflater.inflate(R.layout.dialog_share, null);
            mDialog.addContentView(dialogView, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // initView reads the listener and adapter once, so both must be set before create
            // runs.
            initView(dialogView);
            mDialog.setCancelable(true);
            mDialog.setContentView(dialogView);
            return mDialog;
        }

        private void initView(View dialogView) {
            ButterKnife.bind(this, dialogView);
            mIvClose.setOnClickListener(mBtnListener);
            // A span count of 4 lays items out in rows of four; eight share targets fill two rows.
            mShareRecycler.setLayoutManager(new GridLayoutManager(mContext, 4));
            mShareRecycler.setAdapter(mAdapter);
            mShareTv.setText(mIsNeedTv ? "放心分享吧！安卓手机/苹果手机都可以下载哦~" : "放心分享吧！安卓手机/苹果手机都可以下载哦~");
        }

        /**
         * Calls create and then shows the result, returning the dialog so the caller can dismiss
         * it.
         */
        public ShareDialog show() {
            ShareDialog mDialog = create();
            mDialog.show();
            return mDialog;
        }

        /**
         * Stores mIsNeedTv, which only initView reads when it sets the share text.
         */
        public Builder needTv(boolean b) {
            this.mIsNeedTv = b;
            return this;
        }
    }
}
