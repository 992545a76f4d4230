/*
 * Supplies banner carousel pages for topic list entries. createView makes one stretched ImageView
 * and keeps it, and UpdateUI loads the entry's imgUrl into it, so createView must run first;
 * position is ignored.
 */
package app.trend.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.melvovia.siyue.module.bean.TopicListBannerBean;
import com.melvovia.siyue.widget.convenientbanner.holder.Holder;

import app.ui.image.ImageLoader;

public class TopicListBannerHolder implements Holder<TopicListBannerBean.ListBean> {
    private ImageView bannerImage;

    @Override
    public void UpdateUI(Context context, int position, TopicListBannerBean.ListBean data) {
        ImageLoader.loadSafe(context, data.imgUrl, bannerImage);
    }

    @Override
    public View createView(Context context) {
        // 你可以通过layout文件来创建，也可以像我一样用代码创建一个ImageView
        bannerImage = new ImageView(context);
        bannerImage.setScaleType(ImageView.ScaleType.FIT_XY);
        return bannerImage;
    }
}
