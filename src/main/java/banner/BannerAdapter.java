/*
 * Supplies one banner image view per entry to a BannerView, loading each image from its URL. It
 * reuses a passed-in item view and inflates a new one only when none is given. setBanners swaps
 * the list and tells the banner to refresh; assigning the public field does not trigger that
 * refresh.
 */
package banner;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.melvovia.siyue.R;
import com.melvovia.siyue.module.bean.BannerListBean;
import com.ms.baselibrary.widget.banner.BannerView;

import app.base.ui.scroll.ViewProvider;
import app.ui.image.ImageLoader;

import java.util.List;

public class BannerAdapter extends ViewProvider {

    public Context context;
    public List<BannerListBean.BannerBean> banners;
    private BannerView bannerView;

    public BannerAdapter(final Context context, List<BannerListBean.BannerBean> banners, BannerView bannerView) {
        this.context = context;
        this.banners = banners;
        this.bannerView = bannerView;
    }

    @Override
    public int getCount() {
        return banners.size();
    }

    @Override
    public View getView(int position, View contentView) {

        if (contentView == null) {
            contentView = View.inflate(context, R.layout.item_banner_innerview, null);
        }

        ImageView imageView = contentView.findViewById(R.id.iv_inner_view);
        // Loads the image for this position into the view's image, whether the view was reused or
        // newly inflated.
        ImageLoader.loadSafe(context, banners.get(position).imgUrl, imageView);
        return contentView;
    }

    public void setBanners(List<BannerListBean.BannerBean> banners) {
        this.banners = banners;
        bannerView.notifyDataChanged();
    }
}
