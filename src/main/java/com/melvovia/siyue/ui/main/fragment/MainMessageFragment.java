/*
 * Builds a two-tab message screen in which a LazyViewPager holds MainMsgFragment at index 0 and
 * MessageLogFragment at index 1, and a MagicIndicator title bar follows it. lazyLoad creates the
 * pages, adapter, navigator and page listener in one pass, and every other method relies on what
 * it builds. Selecting tab 1 reloads the call log. A CallLogEvent posted on RxBus jumps to that
 * tab after a short delay. onHiddenChanged reapplies the status bar and refresh steps each time
 * the screen is shown again.
 */
package com.melvovia.siyue.ui.main.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.OnClick;

import com.melvovia.siyue.R;
import com.melvovia.siyue.app.MsApplication;
import com.melvovia.siyue.module.bean.CallLogEvent;
import com.melvovia.siyue.ui.base.SimpleFragment;
import com.melvovia.siyue.ui.main.activity.SearchPrintActivity;
import com.melvovia.siyue.ui.main.adapter.RecommendPagerAdapter;
import com.melvovia.siyue.ui.msg.fragment.MainMsgFragment;
import com.melvovia.siyue.widget.LazyViewPager;
import com.melvovia.siyue.widget.convenientbanner.ScaleTransitionPagerTitleView;
import com.melvovia.siyue.widget.magicindicator.MagicIndicator;
import com.melvovia.siyue.widget.magicindicator.buildins.UIUtil;
import com.melvovia.siyue.widget.magicindicator.buildins.commonnavigator.CommonNavigator;
import com.melvovia.siyue.widget.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import com.melvovia.siyue.widget.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import com.melvovia.siyue.widget.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import com.melvovia.siyue.widget.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import com.sobot.chat.api.ZhiChiApi;
import com.sobot.chat.core.channel.SobotMsgManager;

import app.data.remote.observer.HttpObserver;
import app.share.LogUtils;
import app.share.SystemUtils;
import app.share.rx.RxBus;
import app.util.statusbar.StatusBarUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class MainMessageFragment extends SimpleFragment {

    public static final String TAG = "MainMessageFragment";

    @BindView(R.id.sw_main_top)
    public MagicIndicator mMagicIndicator;
    @BindView(R.id.message_viewpager)
    public LazyViewPager mMessageViewpager;
    @BindView(R.id.iv_add)
    public ImageView mIvAdd;
    /**
     * Loaded from R.array.messageTitle, and its order must match fragments, because the listener
     * treats position 1 as messageLogFragment.
     */
    private String[] titles;
    /**
     * Filled by lazyLoad in the order MainMsgFragment then MessageLogFragment, and passed to
     * RecommendPagerAdapter together with titles.
     */
    private List<Fragment> fragments = new ArrayList<>();

    private MessageLogFragment messageLogFragment;
    private MainMsgFragment mainMsgFragment;
    @BindView(R.id.ll_layout)
    public LinearLayout mLlLayout;

    private ZhiChiApi zhiChiApi;

    public MainMessageFragment() {

    }

    /**
     * Runs the notification check only when customer info is loaded and its certification field is
     * exactly "1", so a null value or any other value skips the check.
     */
    private void checkCertification() {
        if (MsApplication.customerInfo != null && ("1").equals(MsApplication.customerInfo.certification)) {
            SystemUtils.checkNotificationEnabled(context, false);
        }
    }

    /**
     * The status bar changes run only on API levels above KITKAT (19). mLlLayout is passed so the
     * translucent bar offset is applied to that layout.
     */
    private void setStatusBar() {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
            StatusBarUtils.setTranslucentForView(activity, 0, mLlLayout);
            SystemUtils.setLightStatusBar(activity.getWindow(), true);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_main_message;
    }

    @Override
    public void lazyLoad() {
        zhiChiApi = SobotMsgManager.getInstance(context).getZhiChiApi();
        mainMsgFragment = new MainMsgFragment();
        messageLogFragment = new MessageLogFragment();
        fragments.add(mainMsgFragment);
        fragments.add(messageLogFragment);
        // Titles are read after both pages are added, and the navigator's getCount returns
        // titles.length, so the array length should equal fragments.size().
        titles = context.getResources().getStringArray(R.array.messageTitle);

        RecommendPagerAdapter mAdapter = new RecommendPagerAdapter(getChildFragmentManager(), titles, fragments);
        mMessageViewpager.setAdapter(mAdapter);
        // The limit equals the tab count, which is 2 for two titles, so both pages stay attached
        // and are not recreated when the user switches tabs.
        mMessageViewpager.setOffscreenPageLimit(titles.length);

        CommonNavigator commonNavigator = new CommonNavigator(context);
        commonNavigator.setScrollPivotX(0.65f);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {

            @Override
            public int getCount() {
                return titles.length;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // In MODE_EXACTLY the line keeps the fixed 10dp width set below instead of
                // spanning the title. The accelerate/decelerate pair then controls how its ends
                // move during a swipe.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineHeight(UIUtil.dip2px(context, 3));
                indicator.setLineWidth(UIUtil.dip2px(context, 10));
                indicator.setRoundRadius(UIUtil.dip2px(context, 3));
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                indicator.setColors(getResources().getColor(R.color.main_text_black));
                return indicator;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ScaleTransitionPagerTitleView colorTransitionPagerTitleView = new ScaleTransitionPagerTitleView(context);
                colorTransitionPagerTitleView.setText(titles[index]);
                colorTransitionPagerTitleView.setTextSize(20);
                colorTransitionPagerTitleView.setPadding(3);
                // The normal and selected colours are the same, so colour does not mark the
                // selected tab.
                colorTransitionPagerTitleView.setNormalColor(getResources().getColor(R.color.main_text_black));
                colorTransitionPagerTitleView.setSelectTypeBold(true);
                colorTransitionPagerTitleView.setSelectedColor(getResources().getColor(R.color.main_text_black));
                colorTransitionPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mMessageViewpager.setCurrentItem(index);
                    }
                });
                return colorTransitionPagerTitleView;
            }
        });
        mMagicIndicator.setNavigator(commonNavigator);
        // The three page callbacks are forwarded to mMagicIndicator so the title bar tracks swipes
        // as well as taps.
        mMessageViewpager.setOnPageChangeListener(new LazyViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
                mMagicIndicator.onPageScrollStateChanged(state);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                mMagicIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);

            }

            @Override
            public void onPageSelected(int position) {
                mMagicIndicator.onPageSelected(position);
                LogUtils.log(TAG, "position = " + position);
                // The first log page is requested each time tab 1 is selected, not only the first
                // time.
                if (position == 1) {
                    messageLogFragment.loadFirstPage();
                }
            }
        });
        setStatusBar();

        // Switch to the call log tab shortly after a call log event
        addDisposable(RxBus.getDefault().toObservable(CallLogEvent.class).subscribeWith(new HttpObserver<CallLogEvent>() {
            @Override
            public void onNext(CallLogEvent callLogEvent) {
                // Observable.just(1).delay waits 800 ms off the main thread and then delivers on
                // the main thread, where setCurrentItem can touch the pager. The inner
                // subscription is also registered with addDisposable.
                addDisposable(Observable
                        .just(1)
                        .delay(800, TimeUnit.MILLISECONDS)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<Integer>() {
                            @Override
                            public void accept(Integer integer) throws Exception {
                                mMessageViewpager.setCurrentItem(1);
                            }
                        }));
            }
        }));
        try {
            // Hides the add button when the customer's sex field is "1". If reading customer info
            // throws, the exception is printed, the button stays visible and lazyLoad still
            // finishes.
            if (("1").equals(MsApplication.customerInfo.sex)) {
                mIvAdd.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Forwards the value to MainMsgFragment.setClroomUnreadCount. It does nothing before lazyLoad
     * has created mainMsgFragment.
     */
    public void scrollMsgTo(int position) {
        if (mainMsgFragment != null) {
            mainMsgFragment.setClroomUnreadCount(position);
        }
    }

    /**
     * Forwards the value to MainMsgFragment.setKefuUnreadCount. It is a no-op until lazyLoad has
     * run.
     */
    public void refreshMsgList(int position) {
        if (mainMsgFragment != null) {
            mainMsgFragment.setKefuUnreadCount(position);

        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        LogUtils.log(TAG, "hidden = " + hidden);
        // Work runs only when the fragment becomes visible; hiding it just logs the change.
        if (!hidden) {
            setStatusBar();
            checkCertification();
            if (mainMsgFragment != null) {
                mainMsgFragment.toShow();
            }
        }
    }

    @OnClick(R.id.iv_add)
    public void onViewClicked() {
        // Starts SearchPrintActivity from the host activity when the add icon is tapped.
        getActivity().startActivity(new Intent(getActivity(), SearchPrintActivity.class));
    }
}
