/*
 * Full-screen image viewer that pages through a list of image URLs. Callers pack a ShowConfig into
 * the intent as JSON. getLayoutId parses it into fields, then initData builds the pager and shows
 * either a row of dot indicators or a right-hand complete button. initListener keeps the lit dot
 * in step with the selected page. PhotoPagerAdapter inflates one zoomable PhotoView page per URL,
 * each with an optional save button, and tapping a photo closes the screen.
 */
package com.melvovia.siyue.ui.mine.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.melvovia.siyue.R;
import com.melvovia.siyue.ui.base.SimpleActivity;
import com.melvovia.siyue.widget.ViewPagerFixed;
import com.github.chrisbanes.photoview.OnPhotoTapListener;
import com.github.chrisbanes.photoview.PhotoView;
import com.ms.baselibrary.widget.banner.DotIndicatorView;
import com.sobot.chat.widget.photoview.PhotoViewAttacher;

import app.share.BitmapUtils;
import app.share.DensityUtils;
import app.share.LogUtils;
import app.ui.image.ImageLoader;
import app.ui.image.ImageUrlHelper;

import java.util.List;

/**
 * 大图浏览页
 */
public class PhotoActivity extends SimpleActivity implements PhotoViewAttacher.OnViewTapListener {
    public static final String TAG = "PhotoActivity";
    public static final boolean FLAG_ON = true;
    public static final boolean FLAG_OFF = false;
    @BindView(R.id.iv_return)
    public ImageView mIvReturn;
    @BindView(R.id.tv_title)
    public TextView mTvTitle;
    @BindView(R.id.tv_right)
    public TextView mTvRight;
    @BindView(R.id.rl_layout)
    public RelativeLayout mRlLayout;
    @BindView(R.id.viewPager)
    public ViewPagerFixed mViewPager;
    @BindView(R.id.banner_bottom_view)
    public RelativeLayout mBannerBottomView;
    @BindView(R.id.dot_container)
    public LinearLayout mDotContainer;
    /**
     * Image URLs from the config; their count sets both the page count and the dot count.
     */
    private List<String> urls;
    private PhotoPagerAdapter adapter;
    private ColorDrawable selectedDot;
    private ColorDrawable unselectedDot;
    /**
     * Page shown first; initDots also lights this dot.
     */
    private int startPosition;
    /**
     * Index of the dot that is currently lit, which onPageSelected needs in order to turn it off
     * before lighting the new one.
     */
    private int currentPosition;
    /**
     * Chooses between dot indicators and the complete button, and also decides whether URLs go
     * through ImageUrlHelper before loading.
     */
    private Boolean completeMode;
    private boolean showBottom = true;
    private boolean showSave;
    private String title;

    /**
     * 展示大图
     */
    public static void start(Activity context, ShowConfig showConfig) {
        Intent intent = new Intent(context, PhotoActivity.class);
        intent.putExtra("config", JSON.toJSONString(showConfig));
        context.startActivity(intent);
        context.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    /**
     * Same as start, but the caller receives the result set by the complete button under reqCode.
     */
    public static void startForResult(Activity act, ShowConfig showConfig, int reqCode) {
        Intent intent = new Intent(act, PhotoActivity.class);
        intent.putExtra("config", JSON.toJSONString(showConfig));
        act.startActivityForResult(intent, reqCode);
        act.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @Override
    public int getLayoutId() {
        // Parses the config into the fields that initData and the adapter read; an empty extra
        // leaves the field defaults in place.
        String config = getIntent().getStringExtra("config");
        if (!TextUtils.isEmpty(config)) {
            ShowConfig showConfig = JSON.parseObject(config, ShowConfig.class);
            this.startPosition = showConfig.startPosition;
            this.completeMode = showConfig.complete;
            this.showBottom = showConfig.showBottom;
            this.showSave = showConfig.showSave;
            // A blank or missing title falls back to the look_big_pic string.
            this.title = TextUtils.isEmpty(showConfig.title) ? getString(R.string.look_big_pic) : showConfig.title;
            this.urls = showConfig.urls;
        }
        DensityUtils.initWindow(this);
        return R.layout.fragment_photo_view;
    }

    @Override
    public void initData() {
        mRlLayout.setBackgroundColor(getResources().getColor(R.color.main_translate_black_85));
        mTvTitle.setText(title);
        mTvTitle.setTextColor(getResources().getColor(R.color.white));
        LogUtils.log(TAG, "mUrls = " + urls);
        adapter = new PhotoPagerAdapter();
        mViewPager.setAdapter(adapter);
        // The adapter must be set before this call, or there are no pages to select.
        mViewPager.setCurrentItem(startPosition);
        // Dots are only built outside complete mode: main_red marks the lit dot and opaque white
        // the rest.
        if (!this.completeMode) {
            selectedDot = new ColorDrawable(getResources().getColor(R.color.main_red));
            unselectedDot = new ColorDrawable(0xffffffff);
            initDots();
        } else {
            mTvRight.setVisibility(View.VISIBLE);
            mTvRight.setText(getString(R.string.complete));
            mTvRight.setTextColor(getResources().getColor(R.color.white));
        }
        // With showBottom false the rl_layout bar is removed from layout entirely (GONE), not just
        // hidden.
        mRlLayout.setVisibility(showBottom ? View.VISIBLE : View.GONE);
    }

    @Override
    public void initListener() {
        if (!completeMode) {
            // 设置底部小点切换
            mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int position) {
                    // 设置之前的小点为非点亮状态
                    ((DotIndicatorView) mDotContainer.getChildAt(currentPosition)).setDrawable(unselectedDot);
                    // Wraps the page index into the dot range; with 3 URLs, page 2 gives dot 2.
                    currentPosition = position % adapter.getCount();
                    LogUtils.log(TAG, "mCurrentPosition now = " + currentPosition);
                    // 设置新的点亮图片
                    ((DotIndicatorView) mDotContainer.getChildAt(currentPosition)).setDrawable(selectedDot);
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });
        }
    }

    /**
     * 初始化小点
     */
    private void initDots() {
        // Seeding this here lets the first onPageSelected clear the correct dot.
        currentPosition = startPosition;
        // 1、初始化点
        for (int i = 0, count = adapter.getCount(); i < count; i++) {
            DotIndicatorView indicatorView = new DotIndicatorView(activity);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int) DensityUtils.dp2px(8f), (int) DensityUtils.dp2px(8f));
            params.leftMargin = (int) DensityUtils.dp2px(7f);
            indicatorView.setLayoutParams(params);
            if (i == currentPosition) {
                indicatorView.setDrawable(selectedDot);
            } else {
                indicatorView.setDrawable(unselectedDot);
            }
            mDotContainer.addView(indicatorView);
        }

    }

    @Override
    public void finish() {
        super.finish();
        // Closing uses the same fade as opening.
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @Override
    public void onViewTap(View view, float x, float y) {
    }

    @OnClick({R.id.iv_return, R.id.tv_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_return:
                finish();
                break;
            case R.id.tv_right:
                Intent intent = new Intent();
                // Result code -1 is RESULT_OK, and the extra "img" carries the first URL in the
                // list.
                intent.putExtra("img", urls.get(0));
                setResult(-1, intent);
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Builder for start and startForResult; fields are public so fastjson can serialise and parse
     * them, and each setter returns this for chaining.
     */
    public static class ShowConfig {
        public List<String> urls;
        public boolean complete;
        public int startPosition;
        public String title;
        public boolean showBottom = true;
        public boolean showSave;

        public ShowConfig setShowBottom(boolean showBottom) {
            this.showBottom = showBottom;
            return this;
        }

        public ShowConfig setUrls(List<String> urls) {
            this.urls = urls;
            return this;
        }

        public ShowConfig setComplete(boolean complete) {
            this.complete = complete;
            return this;
        }

        public ShowConfig setStartPosition(int startPosition) {
            this.startPosition = startPosition;
            return this;
        }

        public ShowConfig setTitle(String title) {
            this.title = title;
            return this;
        }
    }

    public class PhotoPagerAdapter extends PagerAdapter {
        private PhotoPagerAdapter() {
        }

        @Override
        public int getCount() {
            // One page per URL.
            return urls.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as the key, so comparing identities is
            // enough here.
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // A fresh page is inflated for each position; the save button turns the PhotoView's
            // current rendering into a bitmap and passes it to BitmapUtils.saveBitmap.
            View photoView = View.inflate(activity, R.layout.item_photo_view, null);
            final PhotoView photo = photoView.findViewById(R.id.photo);
            TextView tvSave = photoView.findViewById(R.id.tv_save);
            tvSave.setVisibility(showSave ? View.VISIBLE : View.GONE);
            tvSave.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bitmap bmp = BitmapUtils.viewToBitmap(photo);
                    BitmapUtils.saveBitmap(activity, bmp);
                }
            });
            // Outside complete mode the URL goes through ImageUrlHelper.orEmptyChecked; in
            // complete mode it is loaded as given.
            if (!completeMode) {
                ImageLoader.loadActivity(activity, ImageUrlHelper.orEmptyChecked(urls.get(position)), photo);
            } else {
                ImageLoader.loadActivity(activity, urls.get(position), photo);
            }
            // A tap on the photo closes the viewer.
            photo.setOnPhotoTapListener(new OnPhotoTapListener() {
                @Override
                public void onPhotoTap(ImageView view, float x, float y) {
                    finish();
                }
            });
            // The page must be added to the container before it is returned as the key.
            container.addView(photoView);
            LogUtils.log(TAG, "mCurrentPosition old = " + currentPosition);
            return photoView;
        }
    }
}
