/*
 * Inflates a banner layout once and, on each bind, fills its carousel from a list of banner
 * entries, hiding the whole layout when the list is null or empty. A tap on a page looks up the
 * entry at that position in the same list given to the carousel and acts on its redirectType: 2
 * opens the web view screen, and 3 loads a class named by redirectUrl and starts it as an
 * activity, with extras parsed from a JSON param array. Auto-rotation with dot indicators and a
 * scale transformer runs only when there are at least two pages.
 */
package app.home.banner;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.melvovia.siyue.R;
import com.melvovia.siyue.module.bean.HomePageBannerBean;
import com.melvovia.siyue.module.bean.HomePageBannerListBean;
import com.melvovia.siyue.module.bean.ParamBean;
import com.melvovia.siyue.ui.common.WebViewActivity;
import com.melvovia.siyue.widget.ScaleTransformer;
import com.melvovia.siyue.widget.convenientbanner.ConvenientBanner;
import com.melvovia.siyue.widget.convenientbanner.holder.CBViewHolderCreator;
import com.melvovia.siyue.widget.convenientbanner.listener.OnItemClickListener;

import app.share.StringUtils;
import app.trend.holder.HomePageBannerHolder;

import java.util.List;

public class HomeBannerHolder {

    public static final String TAG = "BannerHolder";

    private Context mContext;
    private View mRootView;
    /**
     * Carousel found inside mRootView; the same instance is reconfigured on every bind call.
     */
    private ConvenientBanner mBanner;

    public HomeBannerHolder (Context context) {
        mContext = context;
        // Inflated with no parent, so the caller has to attach getRootView() to its own view
        // hierarchy.
        mRootView = View.inflate(context, R.layout.layout_banner, null);
        mBanner = mRootView.findViewById(R.id.banner);
    }

    public ConvenientBanner getBanner() {
        return mBanner;
    }

    public View getRootView() {
        return mRootView;
    }
    
    /**
     * Each call replaces the pages and the click listener. With one page it calls stopTurning, but
     * a null or empty list only hides the root view and leaves rotation as it was.
     */
    public void bind(HomePageBannerBean bannerBean) {
        // 轮播消息条数
        if (bannerBean != null && bannerBean.list != null && bannerBean.list.size() > 0) {

            mRootView.setVisibility(View.VISIBLE);
            // Captured by the click listener below, which indexes this same list with the position
            // it receives.
            final List<HomePageBannerListBean> pages = bannerBean.list;
            // setPages and setOnItemClickListener chain and return the banner, which the code
            // below keeps configuring.
            ConvenientBanner banner = mBanner.setPages(new CBViewHolderCreator<HomePageBannerHolder>() {
                @Override
                public HomePageBannerHolder createHolder() { return new HomePageBannerHolder(); }
            }, pages).setOnItemClickListener(new OnItemClickListener() {

                @Override
                public void onItemClick(int position) {
                    // An out-of-range position throws here, since only the type 3 branch is
                    // wrapped in try.
                    HomePageBannerListBean pageBannerListBean = pages.get(position);
                    int redirectType = pageBannerListBean.redirectType;

                    // Any redirectType other than 2 or 3 is ignored, and the tap does nothing.
                    if (2 == redirectType) {
                        WebViewActivity.startDetailed(getContext(HomeBannerHolder.this), pageBannerListBean.redirectUrl, pageBannerListBean.title, pageBannerListBean.description, true, pageBannerListBean.imgUrl, true);
                    } else if (3 == redirectType) {
                        try {
                            // For type 3, redirectUrl holds a class name rather than a URL. A name
                            // that cannot be loaded throws and is caught below, so the tap has no
                            // visible effect.
                            Class clzz = StringUtils.loadClass(pageBannerListBean.redirectUrl);
                            Intent intent = new Intent(getContext(HomeBannerHolder.this), clzz);

                            if (!TextUtils.isEmpty(pageBannerListBean.param)) {
                                // param is a JSON array of key/value objects, and each element
                                // becomes one extra on the intent; for example, a two-element
                                // array adds two extras.
                                List<ParamBean> list = JSON.parseArray(pageBannerListBean.param, ParamBean.class);
                                if (list != null && list.size() > 0) {
                                    for (ParamBean bean: list) {
                                        intent.putExtra(bean.key, bean.value);
                                    }
                                }
                            }

                            getContext(HomeBannerHolder.this).startActivity(intent);
                        } catch(Throwable e) {
                            e.printStackTrace();
                        }
                    }
                }
            });

            // pages is non-empty here, so this branch means two or more pages: they turn every
            // 3000 ms with centred dot indicators.
            if (pages.size() != 1) {
                banner.setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL)
                        .setPageIndicator(new int[]{R.drawable.sp_dot_normal, R.drawable.sp_dot_selected})
                        .setPageTransformer(new ScaleTransformer()).startTurning(3000);
            } else {
                banner.stopTurning();
            }
        } else {
            mRootView.setVisibility(View.GONE);
        }
    }

    /**
     * Static accessor that the anonymous listener uses to reach the outer holder's context.
     */
    public static Context getContext(HomeBannerHolder holder) {
        return holder.mContext;
    }
}
