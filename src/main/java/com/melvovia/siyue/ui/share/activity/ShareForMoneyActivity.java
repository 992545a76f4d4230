/*
 * Shows the customer's invite summary above three tabs: a title list drives a pager of
 * ShareFragment pages and a CommonNavigator tab strip. requestData fetches the summary once and
 * writes the reward and invited count. Fragments are created on first use and cached by position,
 * so the pager adapter and the page-change listener always share the same instance. An optional
 * "index" extra picks the starting tab: the indicator is set at once and the pager follows 500 ms
 * later. A page change moves the indicator, calls lazyLoad on that page and shows the search icon
 * only on the third tab. The toolbar buttons open the rules screen, share, a help bubble, copy the
 * invite code, or open a search dialog.
 */
package com.melvovia.siyue.ui.share.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.Gravity;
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
import com.melvovia.siyue.app.MsApplication;
import com.melvovia.siyue.ui.base.SimpleActivity;
import com.melvovia.siyue.ui.base.SimpleFragment;
import com.melvovia.siyue.ui.share.fragment.ShareFragment;
import com.melvovia.siyue.ui.share.module.ShareBean;
import com.melvovia.siyue.widget.LazyViewPager;
import com.melvovia.siyue.widget.dialog.ShareSearchDialog;
import com.melvovia.siyue.widget.magicindicator.FragmentContainerHelper;
import com.melvovia.siyue.widget.magicindicator.MagicIndicator;
import com.melvovia.siyue.widget.magicindicator.buildins.UIUtil;
import com.melvovia.siyue.widget.magicindicator.buildins.commonnavigator.CommonNavigator;
import com.melvovia.siyue.widget.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import com.melvovia.siyue.widget.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import com.melvovia.siyue.widget.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import com.melvovia.siyue.widget.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import com.melvovia.siyue.widget.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;
import com.melvovia.siyue.widget.pop.BubblePopup;

import app.data.remote.observer.HttpObserver;
import app.share.AppUtils;
import app.share.DensityUtils;
import app.share.DialogUtils;
import app.share.LogUtils;
import app.share.ShareUtils;
import app.base.secure.ToastUtils;
import app.ui.image.ImageLoader;
import app.ui.image.ImageUrlHelper;
import app.share.rx.RxSchedulers;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

/**
 * 分享赚钱
 * <p>
 * 『佣金总览―――――简介和按钮
 * <p>
 * 『Tab―――――推荐人数排行榜、我推荐的人、奖励排行榜。
 */
public class ShareForMoneyActivity extends SimpleActivity {

    public static final String TAG34 = "ShareForMoneyActivity";
    /**
     * Cache keyed by page position and filled only by getOrCreateFragment; because it is public,
     * anything it holds must be a ShareFragment for the cast in the page listener to succeed.
     */
    public SparseArray<SimpleFragment> fragments = new SparseArray<>();
    /**
     * Starts at 0 and changes only when the "index" extra is a number below the tab count.
     */
    private int selectedIndex;
    /**
     * Must be filled before initTabsAndPager runs, because both adapters and the offscreen limit
     * read its size, which is 3.
     */
    private ArrayList<String> titles;
    @BindView(R.id.iv_return)
    public ImageView mIvReturn;
    @BindView(R.id.tv_right)
    public TextView mTvRight;
    @BindView(R.id.share_tv_bal)
    public TextView mShareTvBal;
    @BindView(R.id.share_tv_person)
    public TextView mShareTvPerson;
    @BindView(R.id.share_tv_invite)
    public ImageView mShareTvInvite;
    @BindView(R.id.share_viewpager)
    public LazyViewPager mShareViewpager;
    @BindView(R.id.share_comment_tab)
    public MagicIndicator mShareCommentTab;
    private CommonNavigator navigator;
    @BindView(R.id.share_iv_photo)
    public ImageView mShareIvPhoto;
    @BindView(R.id.iv_search_share)
    public ImageView mIvSearch;

    private BubblePopup popup;
    @BindView(R.id.tv_custom_id)
    public TextView mTvCustom;
    private ShareSearchDialog searchDialog;


    @Override
    public int getLayoutId() {
        // The status bar flag is set inside getLayoutId, so it takes effect whenever the base
        // class asks for the layout.
        setStatusBarEnabled(false);
        return R.layout.activity_share_for_money;
    }

    @Override
    public void initData() {
        mTvRight.setVisibility(View.VISIBLE);
        mTvRight.setText(getString(R.string.share_rule));

        titles = new ArrayList<>();
        titles.add("心币奖励排行");
        titles.add("推荐人数排行");
        titles.add("我推荐的人");
        // Requires MsApplication.customerInfo to be non-null; a null value throws a
        // NullPointerException here.
        String photo = MsApplication.customerInfo.photo;
        LogUtils.log(TAG34, "photo = " + photo);
        ImageLoader.loadCircle(activity, ImageUrlHelper.toUrl200(photo), mShareIvPhoto);

        // Called after titles is filled and before the index handling, which relies on the pager
        // and indicator already existing.
        initTabsAndPager();

        //佣金总览
        requestData();

        //判断是否具有跳转指向的页面
        String index = getIntent().getStringExtra("index");

        // Examples: "2" selects the third tab, "5" is not below 3 and falls back to 0, and "abc"
        // throws NumberFormatException so selectedIndex keeps 0.
        if (!TextUtils.isEmpty(index)) {
            try {
                selectedIndex = Integer.parseInt(index);
                if (selectedIndex >= titles.size()) {
                    selectedIndex = 0;
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }

        // The pager switch is emitted after 500 ms and delivered on the main thread, where
        // setCurrentItem may touch views, and the subscription goes to addDisposable.
        Disposable disposable = Observable.just(1)
                .delay(500, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer integer) throws Exception {
                        mShareViewpager.setCurrentItem(selectedIndex);
                    }
                });

        addDisposable(disposable);

        mTvCustom.setText("我的邀请码: " + MsApplication.customerId);
        // The tab strip is updated at once, so its highlight shows the chosen tab before the
        // delayed pager switch takes place.
        mShareCommentTab.onPageSelected(selectedIndex);
    }


    @Override
    public void initListener() {
        super.initListener();
    }

    /**
     * Returns 0 when the pager view has not been bound yet, and otherwise returns the pager's
     * current page.
     */
    public int getCurrentIndex(){

        if (mShareViewpager == null) {
            return 0;
        }
        int currentIndex = mShareViewpager.getCurrentItem();

        return currentIndex;
    }

    @OnClick({R.id.iv_return, R.id.bt_invite, R.id.iv_help, R.id.tv_copy, R.id.tv_right, R.id.iv_search_share})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_right:
                //跳转到奖励规则页面
                Intent intent = new Intent(activity, RecommendActivity.class);
                intent.putExtra("title","奖励规则");
                launchActivity(intent);
                break;
            case R.id.iv_return:
                finish();
                break;
            case R.id.bt_invite:
                new ShareUtils(activity, null, true)
                        .setEnabled(true)
                        .loadShareUrl();
                break;
            case R.id.iv_help:
                // A new popup is built on every tap and replaces the previous reference, placed
                // above the help icon and centred on it.
                popup = new BubblePopup(activity);
                popup.setAllowInterceptTouchEvent(true)
                        .setAllowDismissWhenTouchOutside(true)
                        .setBackgroundColor(getResources().getColor(R.color.transparent))
                        .setPopupGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL)
                        .linkTo(view);
                popup.showPopupWindow(view);

                break;
            case R.id.tv_copy:
                // The invite code is copied under the clip label "share_code".
                AppUtils.getInstance().copyToClipboard("share_code", MsApplication.customerId);
                ToastUtils.show("您的邀请码已复制至剪切板！");
                break;
            case R.id.iv_search_share:
                // The first tap only calls DialogUtils.createSearchDialog, and later taps reuse
                // the stored dialog and call show().
                if (searchDialog == null) {
                    searchDialog = DialogUtils.createSearchDialog(this);
                } else {
                    searchDialog.show();
                }

                break;
        }
    }

    /**
     * Serves pages from the shared fragment cache, and the page count follows the titles list.
     */
    public class ShareFragmentAdapter extends FragmentPagerAdapter {

        public ShareFragmentAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public SimpleFragment getItem(int position) {
            return getOrCreateFragment(position);
        }

        @Override
        public int getCount() {
            return titles.size();
        }
    }

    private void initTabsAndPager() {
        mShareViewpager.setAdapter(new ShareFragmentAdapter(getSupportFragmentManager()));
        // The offscreen limit equals the tab count, so all three pages are kept alive once
        // created.
        mShareViewpager.setOffscreenPageLimit(titles.size());

        navigator = new CommonNavigator(this);
        navigator.setAdjustMode(true);
        navigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles.size();
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(1);
                // The indicator line is 2 dp tall and drawn in the main red color.
                indicator.setLineHeight(DensityUtils.dp2px(2));
                indicator.setColors(getResources().getColor(R.color.main_red));
                return indicator;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView title = new SimplePagerTitleView(context);
                title.setNormalColor(getResources().getColor(R.color.main_text_black));
                title.setSelectedColor(getResources().getColor(R.color.main_red));
                title.setText(titles.get(index));
                title.setTextSize(14);
                // A tab tap only changes the pager page, and the page-change listener below then
                // updates the indicator and loads the page.
                title.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mShareViewpager.setCurrentItem(index);
                    }
                });
                return title;
            }
        });

        mShareCommentTab.setNavigator(navigator);

        LinearLayout titleContainer = navigator.getTitleContainer();
        titleContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        // A ColorDrawable with no color set is transparent, and overriding its intrinsic width to
        // 8 dp makes the middle dividers act as 8 dp gaps between titles only.
        titleContainer.setDividerDrawable(new ColorDrawable() {
            @Override
            public int getIntrinsicWidth() {
                return UIUtil.dip2px(activity, 8);
            }
        });

        // The helper animates the tab indicator with an overshoot tension of 2.0 and a duration of
        // 300.
        final FragmentContainerHelper helper = new FragmentContainerHelper(mShareCommentTab);
        helper.setInterpolator(new OvershootInterpolator(2.0f));
        helper.setDuration(300);

        mShareViewpager.setOnPageChangeListener(new LazyViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                helper.handlePageSelected(position);
                // lazyLoad is called on every selection, including when the user returns to a page
                // already visited.
                ShareFragment shareFragment = (ShareFragment) getOrCreateFragment(position);
                shareFragment.lazyLoad();
                //第三个tab 选中时显示搜索
                mIvSearch.setVisibility(position == 2 ? View.VISIBLE : View.GONE);

            }
        });
    }

    /**
     * For example, the first call for position 1 creates ShareFragment.newInstance(1) and stores
     * it, and every later call for 1 returns that same object.
     */
    private SimpleFragment getOrCreateFragment(int position) {
        SimpleFragment fragment = fragments.get(position);

        if (fragment != null) {
            return fragment;
        }
        fragment = ShareFragment.newInstance(position);
        fragments.put(position, fragment);

        return fragment;
    }

    private void showShareInfo(ShareBean shareBean) {
        // The two summary values from the response are written straight into the balance and
        // invited-count views.
        mShareTvBal.setText(shareBean.reward);
        mShareTvPerson.setText(shareBean.number);
    }

    /**
     * 请求网络
     */
    private void requestData() {

        // Runs once from initData, so the summary is not refreshed while the screen stays open.
        Disposable disposable = apiService.getMyInvitedData()
                .compose(RxSchedulers.ioTransformer())
                .compose(RxSchedulers.mainTransformer())
                .subscribeWith(new HttpObserver<ShareBean>() {
                    @Override
                    public void onNext(ShareBean shareBean) {
                        showShareInfo(shareBean);
                    }
                });

        addDisposable(disposable);
    }

}
