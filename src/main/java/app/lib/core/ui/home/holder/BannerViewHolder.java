/*
 * Draws one banner page. createView makes a single ImageView and keeps it, and UpdateUI loads the
 * page's imgUrl into that same view, so createView must run first on each holder.
 */
package app.lib.core.ui.home.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.melvovia.siyue.module.bean.HomePageBannerListBean;
import com.melvovia.siyue.widget.convenientbanner.holder.Holder;

import app.ui.image.ImageLoader;

/**
 * One page of the home list's banner: the banner image, filling the page.
 */
public class BannerViewHolder implements Holder<HomePageBannerListBean> {
    private ImageView imageView;

    @Override
    public View createView(Context context) {
        imageView = new ImageView(context);
        // FIT_XY stretches the image to the page's size, ignoring its aspect ratio.
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        return imageView;
    }

    @Override
    public void UpdateUI(Context context, int position, HomePageBannerListBean data) {
        ImageLoader.loadSafe(context, data.imgUrl, imageView);
    }
}
