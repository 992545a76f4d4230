/*
 * Builds the tab strip for a ViewPager: one white title per string, with a short rounded white
 * line under the current tab. Tapping a title moves the pager to that title's index; the pager's
 * page changes are not watched here. A null titles list gives zero tabs, so no title view is
 * requested for it.
 */
package banner;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import androidx.viewpager.widget.ViewPager;

import com.melvovia.siyue.R;
import com.melvovia.siyue.widget.convenientbanner.ScaleTransitionPagerTitleView;
import com.melvovia.siyue.widget.magicindicator.buildins.UIUtil;
import com.melvovia.siyue.widget.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import com.melvovia.siyue.widget.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import com.melvovia.siyue.widget.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import com.melvovia.siyue.widget.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

import java.util.List;

public class TabNavigatorAdapter extends CommonNavigatorAdapter {

    private final List<String> titles;
    private final ViewPager viewPager;

    public TabNavigatorAdapter(List<String> titles, ViewPager pager) {
        this.titles = titles;
        this.viewPager = pager;
    }

    @Override
    public int getCount() {
        // A null list counts as zero tabs instead of throwing.
        return titles == null ? 0 : titles.size();
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        LinePagerIndicator indicator = new LinePagerIndicator(context);
        indicator.setMode(2);
        // Sizes are given in dp and converted to pixels, so the 10dp-wide, 3dp-high line keeps its
        // size on every screen density.
        indicator.setLineHeight(UIUtil.dip2px(context, 3.0));
        indicator.setLineWidth(UIUtil.dip2px(context, 10.0));
        indicator.setRoundRadius(UIUtil.dip2px(context, 3.0));
        // The two ends of the line get separate interpolators while it moves between tabs.
        indicator.setStartInterpolator(new AccelerateInterpolator());
        indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
        indicator.setColors(Color.WHITE);
        return indicator;
    }

    @Override
    public IPagerTitleView getTitleView(Context context, final int index) {
        ScaleTransitionPagerTitleView pagerTitleView = new ScaleTransitionPagerTitleView(context);
        pagerTitleView.setText(titles.get(index));
        pagerTitleView.setTextSize(20);
        pagerTitleView.setPadding(3);
        // The normal and selected colours are both white, so the bold selected style, not the
        // colour, marks the current tab.
        pagerTitleView.setNormalColor(context.getResources().getColor(R.color.white));
        pagerTitleView.setSelectTypeBold(true);
        pagerTitleView.setSelectedColor(context.getResources().getColor(R.color.white));
        pagerTitleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each listener keeps its own index, so each title jumps to its own page.
                viewPager.setCurrentItem(index);
            }
        });
        return pagerTitleView;
    }
}
