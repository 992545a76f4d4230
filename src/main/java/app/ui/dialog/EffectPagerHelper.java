/*
 * Splits a list of sound effects into pages of ten and shows each page as a five-column grid
 * inside a ViewPager, with a row of dots that follows the selected page. createView must run
 * first: it stores the context and items that the pager adapter later reads through the static
 * accessors as it builds each page. A tap on a grid cell goes to the listener from setListener.
 * That listener is fetched when the tap happens, so it can be set before or after createView. The
 * dot row starts with the first dot highlighted.
 */
package app.ui.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melvovia.siyue.R;
import com.melvovia.siyue.module.db.MusicBean;
import com.melvovia.siyue.ui.main.adapter.AudioEffectAdapter;

import app.share.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class EffectPagerHelper {
    private List<MusicBean> items;
    private Context context;
    private int currentPage = 0;
    private LinearLayout indicatorLayout;
    private LayoutInflater inflater;
    private int pageSize;

    public interface OnMusicClickListener {
        void onMusicClick(MusicBean emoji, View view);//点击音效回调监听
    }

    private OnMusicClickListener listener;

    /**
     * 根据音效列表对象生成分页页面
     *
     * @param items   音效数据集合
     */
    private View createPagerView(Context context, List<MusicBean> items) {
        this.items = items;
        // Ten cells per page fill two rows of the five-column grid.
        pageSize = 10;
        int cellCount = items.size();
        // Rounds up: 23 items give 23/10 = 2, plus 1 for the remainder of 3, so 3 pages. An empty
        // list gives 0 pages and no dots.
        int pageCount = cellCount / pageSize + ((cellCount % pageSize != 0) ? 1 : 0);

        View emojiPagerLayout = LayoutInflater.from(context).inflate(R.layout.rc_fr_con_emoji, null);
        ViewPager viewPager = emojiPagerLayout.findViewById(R.id.rc_view_pager);

        indicatorLayout = emojiPagerLayout.findViewById(R.id.rc_indicator);
        inflater = LayoutInflater.from(context);
        // The page count is fixed here; the adapter does not recompute it if the list changes
        // later.
        EffectPagerAdapter gridPagerAdapter = new EffectPagerAdapter(pageCount);
        viewPager.setAdapter(gridPagerAdapter);

        // Moves the highlight from the stored page to the newly selected one, then stores the new
        // page for the next change.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                refreshIndicator(EffectPagerHelper.this, currentPage, i);
                currentPage = i;
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        // Keeps up to two pages on each side of the current one, so nearby grids are not rebuilt
        // when the user swipes back.
        viewPager.setOffscreenPageLimit(2);
        addDots(pageCount, indicatorLayout);
        viewPager.setCurrentItem(0);
        // An old page of -1 means there is no dot to clear, so only dot 0 turns red.
        highlightDots(-1, 0);
        return emojiPagerLayout;
    }

    /**
     * 高亮显示某个点
     */
    private void highlightDots(int oldPage, int newPage) {
        int count = indicatorLayout.getChildCount();
        // Does nothing when there are no dots or either index is past the last dot. A negative
        // index only skips that dot: with 3 dots, (-1, 0) reds dot 0 and touches no other.
        if (count > 0 && oldPage < count && newPage < count) {
            if (oldPage >= 0)
                ((ImageView) indicatorLayout.getChildAt(oldPage)).setImageResource(R.drawable.ic_white_round_dot);
            if (newPage >= 0)
                ((ImageView) indicatorLayout.getChildAt(newPage)).setImageResource(R.drawable.ic_red_round_dot);
        }
    }

    /**
     * 添加指示点
     */
    private void addDots(int numViews, LinearLayout container) {
        for (int i = 0; i < numViews; i++) {
            ImageView dot = (ImageView) inflater.inflate(R.layout.rc_ext_indicator, null);
            // Every dot starts white; highlightDots later turns one of them red.
            dot.setImageResource(R.drawable.ic_white_round_dot);
            container.addView(dot);
        }
    }

    public View createView(Context context, List<MusicBean> items) {
        this.context = context;
        return createPagerView(context, items);
    }

    /**
     * 音效页面Adapter
     */
    public class EffectPagerAdapter extends PagerAdapter {
        public static final String TAG = "GiftPagerAdapter";
        public int pageCount;

        public EffectPagerAdapter(int pageCount) {
            this.pageCount = pageCount;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            return pageCount;
        }

        @Override
        public Object instantiateItem(final ViewGroup container, final int position) {
            //声明一个recyclerview
            RecyclerView recyclerView = (RecyclerView) View.inflate(getContext(EffectPagerHelper.this), R.layout.rc_ext_gift_grid_view, null);
            LogUtils.print("=================position ");
            container.addView(recyclerView);
            recyclerView.setLayoutManager(new GridLayoutManager(getContext(EffectPagerHelper.this), 5));

            final List<MusicBean> bean = new ArrayList<MusicBean>();

            // Page 2 covers indices 20 to 29. With 23 items, endIndex is cut back to 23, so the
            // page shows 3 cells.
            int startIndex = position * pageSize;
            int endIndex = startIndex + pageSize;
            if (endIndex > getItems(EffectPagerHelper.this).size()) {
                endIndex = getItems(EffectPagerHelper.this).size();
            }
            for (int page = startIndex; page < endIndex; page++) {

                MusicBean item = (MusicBean) getItems(EffectPagerHelper.this).get(page);
                // Null entries are skipped, so a page can show fewer cells than its slice holds.
                if (item != null) {
                    bean.add(item);
                }
            }
            BaseQuickAdapter<MusicBean, BaseViewHolder> adapter = new AudioEffectAdapter(bean, container);
            recyclerView.setAdapter(adapter);

            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    if (getListener(EffectPagerHelper.this) != null) {
                        LogUtils.logWithTag(TAG, "ONCLICK");
                        // Takes the clicked cell from this page's own list, which has null entries
                        // dropped.
                        getListener(EffectPagerHelper.this).onMusicClick(bean.get(position), view);
                    }
                }
            });

            return recyclerView;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the ViewPager rebuild every page when the adapter is notified,
            // instead of keeping the old grids.
            return POSITION_NONE;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the RecyclerView itself as the page key, so comparing by
            // identity is enough.
            return view == object;
        }
    }

    public void setListener(OnMusicClickListener listener) {
        this.listener = listener;
    }

    public static int getCurrentPage(EffectPagerHelper dto) {

        return dto.currentPage;
    }

    public static int setCurrentPage(EffectPagerHelper dto, int page) {

        return dto.currentPage = page;
    }

    public static void refreshIndicator(EffectPagerHelper dto, int oldPage, int newPage) {
        dto.highlightDots(oldPage, newPage);
    }

    public static Context getContext(EffectPagerHelper dto) {

        return dto.context;
    }

    /**
     * Returns the list without its element type, so callers cast each element, as the adapter
     * does.
     */
    public static List getItems(EffectPagerHelper dto) {
        return dto.items;
    }

    public static EffectPagerHelper.OnMusicClickListener getListener(EffectPagerHelper dto) {
        return dto.listener;
    }

    public static int getPageSize(EffectPagerHelper dto) {
        return dto.pageSize;
    }
}
