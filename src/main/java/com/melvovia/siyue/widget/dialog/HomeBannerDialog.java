/*
 * Shows a non-cancelable dialog holding an image carousel. The caller must pass the images through
 * initBanner and a close listener through setPositiveButton before create or show, because getView
 * reads the list and the close icon calls the listener. Tapping an image whose click type matches
 * opens its jumpUrl in WebViewActivity; with a single image that tap also dismisses the dialog.
 * Each page is drawn by LocalImageHolderView, which creates an ImageView and loads the page's
 * imageUrl into it.
 */
package com.melvovia.siyue.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.melvovia.siyue.R;
import com.melvovia.siyue.module.bean.InitBean;
import com.melvovia.siyue.ui.common.WebViewActivity;
import com.melvovia.siyue.widget.ScaleTransformer;
import com.melvovia.siyue.widget.convenientbanner.ConvenientBanner;
import com.melvovia.siyue.widget.convenientbanner.holder.CBViewHolderCreator;
import com.melvovia.siyue.widget.convenientbanner.holder.Holder;
import com.melvovia.siyue.widget.convenientbanner.listener.OnItemClickListener;

import app.ui.image.ImageLoader;
import app.share.LogUtils;

import java.util.List;

/**
 * des:显示轮播图的弹窗
 */

public class HomeBannerDialog extends Dialog {

    public HomeBannerDialog(@NonNull Context context) {
        super(context);
    }

    public HomeBannerDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    public static class Builder {

        public static final String TAG = "Builder";
        private Context context;
        /**
         * false means back presses and outside touches leave the dialog open, so it closes only
         * when code dismisses it, such as the caller's positive listener or a single-image link
         * tap.
         */
        private boolean cancelable = false;
        /**
         * Called with the dialog and BUTTON_POSITIVE when the close icon is tapped; the click
         * handler does not dismiss the dialog itself, so the listener has to.
         */
        private DialogInterface.OnClickListener positiveListener;
        /**
         * Must be non-null before create, because getView calls size on it.
         */
        private List<InitBean.HomePopUpConfigBean.PopUpImagesBean> showList;

        public Builder(Context context) {
            this.context = context;
        }

        private HomeBannerDialog mDialog;
        private ConvenientBanner mBanner;

        private View getView(int layoutId) {
            View view = View.inflate(context, layoutId, null);

            // 关闭dialog
            view.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    positiveListener.onClick(mDialog, DialogInterface.BUTTON_POSITIVE);
                }
            });


            // 初始化轮播图
            mBanner = view.findViewById(R.id.main_home_banner);
            // The holder creator makes a fresh LocalImageHolderView for each page, and showList
            // supplies the data each holder receives.
            mBanner.setPages(
                    new CBViewHolderCreator<LocalImageHolderView>() {
                        @Override
                        public LocalImageHolderView createHolder() {
                            return new LocalImageHolderView();
                        }
                    }, showList)
                    .setOnItemClickListener(new OnItemClickListener() {
                        @Override
                        public void onItemClick(int position) {
                            // position indexes showList directly.
                            InitBean.HomePopUpConfigBean.PopUpImagesBean bean = showList.get(position);
                            // Only a click type of 2 reacts; any other value ignores the tap.
                            if (bean.imageClickEventType == 2) {
                                LogUtils.log(TAG, "link = " + bean.jumpUrl);
                                Intent intent = new Intent(context, WebViewActivity.class);
                                intent.putExtra("url", bean.jumpUrl);
                                context.startActivity(intent);
                                // With one image the dialog closes after opening the link; with
                                // several it stays open.
                                if (showList.size() == 1) {
                                    mDialog.dismiss();
                                }
                            }
                        }
                    });
            // Example: a list of 3 starts auto-turning with dot indicators and the scale
            // transform, while a list of 1 stays a static page with none of these.
            if (showList.size() > 1) {
                mBanner.startTurning(4000)
                        .setPageIndicator(new int[]{R.drawable.sp_dot_normal,
                                R.drawable.sp_dot_selected})
                        .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL)
                        .setPageTransformer(new ScaleTransformer());
            }

            return view;
        }

        public HomeBannerDialog create() {
            // Each call builds a new dialog and inflates a new layout, replacing mDialog and
            // mBanner.
            mDialog = new HomeBannerDialog(context, R.style.dialog_bottom_full);
            View layout = getView(R.layout.dialog_home_banner);
            mDialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            mDialog.setCancelable(cancelable);
            mDialog.setContentView(layout);
            return mDialog;
        }

        public HomeBannerDialog show() {
            HomeBannerDialog dialog = create();
            dialog.show();
            return dialog;
        }

        public Builder setPositiveButton(DialogInterface.OnClickListener positiveListener) {
            this.positiveListener = positiveListener;
            return this;
        }

        /**
         * Only stores the list; pages are built from it when create runs.
         */
        public Builder initBanner(List<InitBean.HomePopUpConfigBean.PopUpImagesBean> data) {
            this.showList = data;
            return this;
        }

        /**
         * Inner class, so each holder belongs to a Builder; createView must run before UpdateUI,
         * which loads into the ImageView that createView stored.
         */
        public class LocalImageHolderView implements Holder<InitBean.HomePopUpConfigBean.PopUpImagesBean> {
            private ImageView imageView;

            @Override
            public View createView(Context context) {
                //你可以通过layout文件来创建，也可以像我一样用代码创建一个ImageView
                imageView = new ImageView(context);
                // FIT_XY stretches the image to fill the view regardless of its aspect ratio.
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                return imageView;
            }

            @Override
            public void UpdateUI(Context context, int position, InitBean.HomePopUpConfigBean.PopUpImagesBean data) {
                // Loads the page's imageUrl into the view made by createView.
                ImageLoader.loadSafe(context, data.imageUrl, imageView);
            }
        }
    }
}
