/*
 * Hosts a tabbed, swipeable list of transaction records in one of two fixed modes: general orders
 * or notes. initData reads the intent and picks the title set for the mode. It turns an incoming
 * type id into a page position, then wires the pager, the tab strip and the page-change listener
 * through setupNavigation. Half a second later it jumps to the chosen page. Pages are created once
 * per position and cached in fragments. The page listener and the adapter read that same cache,
 * and the mode decides which fragment class each position holds.
 */
package com.melvovia.siyue.ui.order.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import butterknife.BindView;
import butterknife.OnClick;

import com.melvovia.siyue.R;
import com.melvovia.siyue.ui.base.SimpleActivity;
import com.melvovia.siyue.ui.base.SimpleFragment;
import com.melvovia.siyue.ui.order.fragment.OrderFragment;
import com.melvovia.siyue.ui.order.fragment.OrderTapeFragment;
import com.melvovia.siyue.widget.LazyViewPager;
import com.melvovia.siyue.widget.magicindicator.FragmentContainerHelper;
import com.melvovia.siyue.widget.magicindicator.MagicIndicator;
import com.melvovia.siyue.widget.magicindicator.buildins.UIUtil;
import com.melvovia.siyue.widget.magicindicator.buildins.commonnavigator.CommonNavigator;
import com.melvovia.siyue.widget.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import com.melvovia.siyue.widget.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import com.melvovia.siyue.widget.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import com.melvovia.siyue.widget.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import com.melvovia.siyue.widget.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import app.ui.order.host.CurrentIndexProvider;
import app.share.DensityUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

public class OrderDetailActivity extends SimpleActivity implements CurrentIndexProvider {
    @BindView(R.id.order_viewpager)
    public LazyViewPager mOrderViewpager;
    @BindView(R.id.comment_tab)
    public MagicIndicator mCommentTab;
    @BindView(R.id.iv_return)
    public ImageView mIvReturn;
    @BindView(R.id.tv_title)
    public TextView mTvTitle;
    @BindView(R.id.tv_right)
    public TextView mTvRight;
    @BindView(R.id.iv_title_right)
    public ImageView mIvTitleRight;
    public static final String JUMP_TYPE_DEFAULT = "1";
    public static final String JUMP_TYPE_NOTE = "2";
    /**
     * This is a page position, not a type id. It stays 0 (the "全部" page) when no index is given or
     * the index cannot be parsed.
     */
    private int selectedIndex;
    private ArrayList<String> titles;
    private CommonNavigator navigator;
    /**
     * Fixed once in initData. The adapter and the page listener both branch on it, so they must
     * agree on the fragment type for every position.
     */
    private boolean notesMode;
    /**
     * Cache keyed by page position. A fragment created for position n is reused for every later
     * request for that position.
     */
    public SparseArray<SimpleFragment> fragments = new SparseArray<>();

    // 订单明细的类型 id 及对应标题
    public static Integer[] orderTypeIds = new Integer[]{0, 1, 20, 2, 3, 4, 5, 6, 8, 11, 14, 15, 19, 21};
    /**
     * This array runs parallel to orderTypeIds: the title at position i belongs to the type id at
     * the same position. The ids are not in ascending order (20 is third), so the two arrays must
     * be edited together.
     */
    public static String[] orderTypeNames = new String[]{"全部", "视频", "语音", "礼物", "充值", "提现", "私信", "推荐提成", "语音动态", "隐藏足迹", "VIP", "音乐墙", "购买广告", "宠物"};


    // 小纸条明细的类型 id 及对应标题
    public static Integer[] noteTypeIds = new Integer[]{0, 1, 2, 3, 4};
    /**
     * This array runs parallel to noteTypeIds in the same way.
     */
    public static String[] noteTypeNames = new String[]{"全部", "私信", "群发", "小纸条兑换", "系统赠送"};

    @Override
    public void initData() {

        mTvTitle.setText(getString(R.string.order_detail));

        titles = new ArrayList<>();

        Intent intent = getIntent();
        String index = intent.getStringExtra("index");
        String jumpType = intent.getStringExtra("jumpType");


        boolean fromNotes = intent.getBooleanExtra("isNotes", false);

        // Notes mode is entered either through the isNotes flag set by start() or through a
        // jumpType of "2".
        notesMode = fromNotes || JUMP_TYPE_NOTE.equals(jumpType); //是否小纸条模式

        if (notesMode)
            titles = new ArrayList<>(Arrays.asList(noteTypeNames));
        else
            titles = new ArrayList<>(Arrays.asList(orderTypeNames));

        if (!TextUtils.isEmpty(index))
            try {
                selectedIndex = Integer.parseInt(index);
                //传入的index是类型 id,需要换算成对应的页面索引
                if (JUMP_TYPE_NOTE.equals(jumpType)) { // 是小纸条跳转过来的
                    // Turns the type id into a page position. For example, index "20" in order
                    // mode gives orderTypeIds.indexOf(20) = 2, the "语音" page. An id missing from
                    // the table makes indexOf return -1.
                    selectedIndex = Arrays.asList(noteTypeIds).indexOf(selectedIndex);
                } else {
                    selectedIndex = Arrays.asList(orderTypeIds).indexOf(selectedIndex);
                }
            } catch (NumberFormatException e) {
                // If parseInt fails, the line above never assigns, so selectedIndex keeps its
                // default of 0.
                e.printStackTrace();
            }

        setupNavigation();

        // Selects the initial page after a 500 ms delay and delivers the call on the main thread.
        // The subscription is registered through addDisposable.
        addDisposable(Observable.just(1).delay(500, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer integer) throws Exception {
                        mOrderViewpager.setCurrentItem(selectedIndex);

                    }
                }));

    }

    private void setupNavigation() {
        // The limit equals the number of titles, so the pager is asked to keep every page around
        // once it has been created.
        mOrderViewpager.setOffscreenPageLimit(titles.size());

        mOrderViewpager.setAdapter(new OrderPagerAdapter(getSupportFragmentManager()));


        navigator = new CommonNavigator(this);
        navigator.setSkimOver(true);
        navigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles.size();
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineWidth(UIUtil.dip2px(context, 30));
                indicator.setLineHeight(DensityUtils.dp2px(2.0f));
                indicator.setColors(getResources().getColor(R.color.main_red));
                return indicator;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView view = new SimplePagerTitleView(context);
                view.setNormalColor(getResources().getColor(R.color.main_text_black));
                view.setSelectedColor(getResources().getColor(R.color.main_red));
                view.setText(titles.get(index));
                view.setTextSize(14);
                // Each tab click moves the pager to that tab's position. The page-change listener
                // then updates the indicator.
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mOrderViewpager.setCurrentItem(index);
                    }
                });

                return view;
            }
        });
        mCommentTab.setNavigator(navigator);

        LinearLayout titleContainer = navigator.getTitleContainer(); // must after setNavigator
        titleContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        // A divider drawable with the default color and an intrinsic width of 8 dp puts a fixed
        // gap between adjacent titles.
        titleContainer.setDividerDrawable(new ColorDrawable() {
            @Override
            public int getIntrinsicWidth() {
                return UIUtil.dip2px(activity, 8);
            }
        });

        // The helper drives the indicator's animated switch when handlePageSelected is called,
        // here with a 300 ms overshoot.
        final FragmentContainerHelper helper = new FragmentContainerHelper(mCommentTab);
        helper.setInterpolator(new OvershootInterpolator(2.0f));
        helper.setDuration(300);

        mOrderViewpager.setOnPageChangeListener(new LazyViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                helper.handlePageSelected(position);
                // The cast depends on the mode. getTapeFragment or getOrderFragment returns the
                // cached fragment the adapter already created for this position, or creates and
                // caches one.
                if (notesMode)
                    ((OrderTapeFragment) getTapeFragment(position)).lazyLoad5();
                else
                    ((OrderFragment) getOrderFragment(position)).lazyLoad4();

            }
        });
    }

    /**
     * Opens the screen with no index or jumpType, so it starts on page 0. The flag alone decides
     * between notes mode and order mode.
     */
    public static void start(Context context, boolean isNotes) {
        Intent starter = new Intent(context, OrderDetailActivity.class);
        starter.putExtra("isNotes", isNotes);
        context.startActivity(starter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_order_detail;
    }


    @OnClick(R.id.iv_return)
    public void onViewClicked() {
        finish();
    }

    /**
     * Every page comes from the shared position cache, so the adapter and onPageSelected work with
     * the same fragment instances.
     */
    public class OrderPagerAdapter extends FragmentPagerAdapter {

        public OrderPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public SimpleFragment getItem(int position) {
            SimpleFragment fragment = null;
            if (notesMode)
                fragment = getTapeFragment(position);
            else
                fragment = getOrderFragment(position);
            return fragment;
        }


        @Override
        public int getCount() {
            return titles.size();
        }
    }

    /**
     * Exposes the pager's current page to callers that use this activity as a
     * CurrentIndexProvider.
     */
    @Override
    public int getCurrentIndex() {
        return mOrderViewpager.getCurrentItem();
    }

    /**
     * Creates an OrderTapeFragment for the position on first use and stores it in fragments. Later
     * calls return the stored instance.
     */
    private SimpleFragment getTapeFragment(int position) {
        SimpleFragment fragment = fragments.get(position);
        if (fragment != null) {
            return fragment;
        }
        fragment = OrderTapeFragment.newInstance(position);
        fragments.put(position, fragment);
        return fragment;
    }

    /**
     * Works like getTapeFragment but creates an OrderFragment. It shares the same cache, which
     * holds only one kind of fragment because the mode never changes.
     */
    private SimpleFragment getOrderFragment(int position) {
        SimpleFragment fragment = fragments.get(position);
        if (fragment != null) {
            return fragment;
        }
        fragment = OrderFragment.newInstance(position);
        fragments.put(position, fragment);
        return fragment;
    }
}
