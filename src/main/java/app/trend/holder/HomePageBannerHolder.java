/*
 * Supplies the page view for a banner carousel. createView builds one stretched ImageView and
 * keeps it, and UpdateUI later loads an image into that same view, so createView must run before
 * UpdateUI. Most entries simply load imgUrl. One fixed title marks an entry whose param holds
 * JSON, and from that JSON a guide image matching the device brand is picked.
 */
package app.trend.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.melvovia.siyue.module.bean.CommonBannerBean;
import com.melvovia.siyue.module.bean.HomePageBannerListBean;
import com.melvovia.siyue.widget.convenientbanner.holder.Holder;

import app.share.SystemUtils;
import app.ui.image.ImageLoader;

import java.util.List;

public class HomePageBannerHolder implements Holder<HomePageBannerListBean> {
    /**
     * Set only by createView; each holder instance owns exactly one view.
     */
    private ImageView bannerImage;

    @Override
    public void UpdateUI(Context context, int position, HomePageBannerListBean data) {
        if ("安卓手机指南".equals(data.title)) {
            // param is parsed as a JSON array with fastjson and only its first element is used. If
            // parsing yields null or an empty list, no image is loaded for this page.
            List<CommonBannerBean> bannerBeans = JSON.parseArray(data.param, CommonBannerBean.class);
            if (bannerBeans != null && bannerBeans.size() > 0) {
                CommonBannerBean banner = bannerBeans.get(0);
                String imageUrl;
                // The brand is trimmed and lowercased so the case labels match however the device
                // reports it. Two labels share one field, and any other brand falls back to
                // imgUrl.
                String brand = SystemUtils.getBrand().trim().toLowerCase();
                // Pick the guide banner matching the device brand
                switch (brand) {
                    case "huawei":
                    case "honor":
                        imageUrl = banner.customerCenterHtmlPropertiesItem.huaweiGuideBanner;
                        break;
                    case "vivo":
                        imageUrl = banner.customerCenterHtmlPropertiesItem.vivoGuideBanner;
                        break;
                    case "oppo":
                        imageUrl = banner.customerCenterHtmlPropertiesItem.oppoGuideBanner;
                        break;
                    case "meizu":
                        imageUrl = banner.customerCenterHtmlPropertiesItem.meizuGuideBanner;
                        break;
                    case "xiaomi":
                        imageUrl = banner.customerCenterHtmlPropertiesItem.xiaomiGuideBanner;
                        break;
                    default:
                        imageUrl = data.imgUrl;
                        break;
                }
                ImageLoader.loadSafe(context, imageUrl, bannerImage);
            }
        } else {
            ImageLoader.loadSafe(context, data.imgUrl, bannerImage);
        }
    }

    @Override
    public View createView(Context context) {
        // 你可以通过layout文件来创建，也可以像我一样用代码创建一个ImageView
        bannerImage = new ImageView(context);
        // FIT_XY stretches the image to fill the view, ignoring its aspect ratio.
        bannerImage.setScaleType(ImageView.ScaleType.FIT_XY);
        return bannerImage;
    }
}
