/*
 * Shows a horizontally paged carousel of posters fetched from the server, with a blurred copy of
 * the current poster as the backdrop, a dot indicator and a share button. initData sizes the list
 * to the screen and requests the poster list. setupPosterList then wires up the layout manager,
 * adapter, snap helper, indicator and a one-time guide. Scroll callbacks add to scrollOffset and
 * record the last visible item, and when scrolling settles updateBlurBackground turns the offset
 * into currentPosition. sharePoster renders the item at currentPosition to a file, so it relies on
 * setupPosterList having run first.
 */
package com.melvovia.siyue.ui.mine.activity;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.hubert.guide.NewbieGuide;
import com.app.hubert.guide.core.Controller;
import com.app.hubert.guide.model.GuidePage;
import com.app.hubert.guide.model.HighLight;
import com.app.hubert.guide.model.HighlightOptions;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.melvovia.siyue.R;
import com.melvovia.siyue.module.bean.HkPosterBean;
import com.melvovia.siyue.ui.base.SimpleActivity;
import com.melvovia.siyue.ui.mine.adapter.HkPosterAdapter;
import com.melvovia.siyue.widget.magicindicator.MagicIndicator;
import com.melvovia.siyue.widget.magicindicator.buildins.circlenavigator.CircleNavigator;

import app.data.remote.observer.HttpObserver;
import app.share.DensityUtils;
import app.main.core.ui.mine.widget.ImageViewUtils;
import app.main.core.ui.mine.widget.PosterSnapHelper;
import app.share.BitmapUtils;
import app.share.DialogUtils;
import app.share.LogUtils;
import app.share.ShareUtils;
import app.share.SystemUtils;
import app.ui.image.ImageLoader;
import app.share.rx.RxSchedulers;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.List;
import java.util.concurrent.TimeUnit;

import jp.wasabeef.glide.transformations.BlurTransformation;

public class HuakaiPosterActivity extends SimpleActivity {
    public static final String TAG12 = "HuakaiPosterActivity";
    /**
     * Poster entries from the latest response, indexed by currentPosition when the backdrop is
     * reloaded.
     */
    private List<HkPosterBean.PosterImageItemListBean> posterList;
    /**
     * Filled by recordLastVisible during scrolling and used only to find an item view whose width
     * stands for one page.
     */
    private int lastVisiblePosition;
    private PosterSnapHelper snapHelper;
    private HkPosterAdapter posterAdapter;
    /**
     * Running sum of horizontal scroll deltas in pixels since the list was set up; scrolling back
     * subtracts, so it tracks the absolute offset from the first poster.
     */
    private int scrollOffset;
    @BindView(R.id.iv_bac)
    public ImageView mIvBac;
    @BindView(R.id.tv_title)
    public TextView mTvTitle;
    @BindView(R.id.poster_recycler)
    public RecyclerView mRecyclerView;
    @BindView(R.id.btn_hk_poster)
    public Button mBtnSharePost;
    private int currentPosition;
    private LinearLayoutManager layoutManager;
    private MagicIndicator magicIndicator;
    /**
     * Page whose blurred backdrop was last requested; it starts at -1 so the first settle after
     * setup always loads one.
     */
    private int lastPosition = -1;
    private int posterCount;
    private Dialog loadingDialog4;
    /**
     * Handle to the guide shown by the delayed task; its click listener removes the guide before
     * forwarding the click.
     */
    private Controller guideController;

    @Override
    public int getLayoutId() {
        return R.layout.activity_hukai_poster;
    }

    @Override
    public void initData() {
        double height;
        double with;
        int screenHeight = SystemUtils.getScreenHeight();
        with = SystemUtils.getScreenWidth();
        int dp640 = DensityUtils.dp2px(activity, 640);
        LogUtils.d(TAG12, "UIUtils.dp2Px(640) = " + dp640);
        // The list width is the screen width, narrowed by 10 dp when the screen height equals 640
        // dp and by 30 dp when it is shorter; taller screens keep the full width.
        if (screenHeight == dp640) {
            with = with - DensityUtils.dp2px(activity, 10);
        } else if (screenHeight < dp640) {
            with = with - DensityUtils.dp2px(activity, 30);
        }
        // Height follows a 9:16 portrait ratio of the width minus a 65 dp margin; for example a
        // width narrowed to 1050 px with a 195 px margin gives (1050 - 195) / 9 * 16 = 1520.
        height = ((with - DensityUtils.dp2px(activity, 65)) / 9) * 16;
        LogUtils.d(TAG12, "height = " + height + ",screenHeight = " + screenHeight);
        LogUtils.d(TAG12, "with = " + with);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mRecyclerView.getLayoutParams();
        params.height = (int) height;
        // Both width and height are replaced, and the list is centred horizontally in its
        // RelativeLayout parent.
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        params.width = (int) with;
        mRecyclerView.setLayoutParams(params);
        mTvTitle.setText(R.string.poster);
        // The response arrives on the main thread; only onNext is overridden, so other callbacks
        // are left to HttpObserver.
        addDisposable(apiService.getPosterList().compose(RxSchedulers.ioMain()).compose(RxSchedulers.handleResult()).subscribeWith(new HttpObserver<HkPosterBean>() {
            @Override
            public void onNext(HkPosterBean hkPosterBean) {
                setupPosterList(hkPosterBean);
            }
        }));
    }

    /**
     * The guide's highlight click also reaches sharePoster through this switch, by way of
     * performClick on the share button.
     */
    @OnClick({R.id.iv_return, R.id.btn_hk_poster})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_return:
                finish();
                break;
            case R.id.btn_hk_poster:
                sharePoster();
                break;
        }
    }

    /**
     * Only a LinearLayoutManager is read; any other manager leaves the previous value in place.
     */
    private void recordLastVisible(RecyclerView recyclerView) {
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof LinearLayoutManager) {
            lastVisiblePosition = ((LinearLayoutManager) manager).findLastVisibleItemPosition();
        }
    }

    /**
     * Shows the first poster, unblurred, as the initial backdrop; an empty list leaves the
     * background unchanged.
     */
    private void loadBackground() {
        if (posterList.size() > 0) {
            ImageLoader.loadSafe(activity, posterList.get(0).posterImageUrl, mIvBac);
        }
    }

    /**
     * Runs when scrolling goes idle; a null view means the recorded item is not laid out, so
     * nothing is updated.
     */
    private void updateBlurBackground() {
        View view = layoutManager.findViewByPosition(lastVisiblePosition);
        if (view == null) {
            return;
        }
        // The item width stands for one page, and the 10 px added before integer division lets an
        // offset slightly short of a boundary round up: with width 900, offsets 1795 and 1800 both
        // give page 2, while 1789 gives 1.
        int with = view.getWidth();
        LogUtils.d(TAG12, "with = " + with + ",mDx = " + scrollOffset);
        // page index derived from the accumulated horizontal scroll distance
        currentPosition = (scrollOffset + 10) / with;
        // The indicator is moved on every settle, even when the page is unchanged.
        magicIndicator.onPageSelected(currentPosition);
        LogUtils.d(TAG12, "currentPosition =" + currentPosition + ",mLastPos = " + lastPosition);
        // Settling back on the same page skips a new image request.
        if (lastPosition == currentPosition) {
            return;
        }
        lastPosition = currentPosition;
        String imgUrl = posterList.get(currentPosition).posterImageUrl;
        RequestOptions options = new RequestOptions().transform(new BlurTransformation(25, 10));
        // No Glide request is started for a destroyed activity; otherwise the blurred bitmap is
        // set on the backdrop once it is ready.
        if (activity != null && !activity.isDestroyed()) {
            Glide.with(activity).asBitmap().load(imgUrl).apply(options).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                    ImageViewUtils.setImageBitmap(mIvBac, bitmap);
                }
            });
        }

    }

    /**
     * Called once the poster list arrives; it assigns posterList and layoutManager, which the
     * scroll callbacks and sharePoster read afterwards.
     */
    private void setupPosterList(HkPosterBean hkPosterBean) {
        posterList = hkPosterBean.posterImageItemList;
        posterCount = posterList.size();
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        posterAdapter = new HkPosterAdapter(activity, hkPosterBean);
        mRecyclerView.setAdapter(posterAdapter);
        snapHelper = new PosterSnapHelper();
        snapHelper.attachToRecyclerView(mRecyclerView);
        // onScrolled keeps scrollOffset and lastVisiblePosition current through drags and flings,
        // but the page is only resolved once the snap helper has let the list go idle.
        snapHelper.setOnPageScrollListener(new PosterSnapHelper.OnPageScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int x, int y) {
                scrollOffset += x;
                recordLastVisible(recyclerView);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    updateBlurBackground();
                }
            }
        });

        magicIndicator = findViewById(R.id.magic_indicator);
        CircleNavigator circleNavigator = new CircleNavigator(this);
        circleNavigator.setFollowTouch(false);
        // One dot per poster; the dots do not follow the finger and move only through
        // onPageSelected.
        circleNavigator.setCircleCount(posterCount);
        circleNavigator.setCircleColor(getResources().getColor(R.color.main_red));
        magicIndicator.setNavigator(circleNavigator);
        loadBackground();
        // After one second the share button is highlighted in a guide labelled for this screen,
        // with setShowCounts(1) limiting how often it appears.
        addDisposable(Observable.timer(1, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
            @Override
            public void accept(Long aLong) throws Exception {
                HighlightOptions guideComponent = new HighlightOptions.Builder().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Removing the guide first lets the forwarded click start sharing without
                        // the overlay on top.
                        guideController.remove();
                        mBtnSharePost.performClick();
                    }
                }).build();
                guideController = NewbieGuide.with(HuakaiPosterActivity.this).setLabel("huakaiposter").setShowCounts(1).addGuidePage(GuidePage.newInstance().addHighLight(mBtnSharePost, HighLight.Shape.ROUND_RECTANGLE, 20, 10, guideComponent).setLayoutRes(R.layout.guide_for_post_share)).show();
            }
        }));
    }

    /**
     * The current page's container is rendered to a file on the UI thread, where the view may be
     * drawn, and the share dialog is then shown. The loading dialog is dismissed whether or not a
     * file was produced.
     */
    public void sharePoster() {
        loadingDialog4 = DialogUtils.showLoadingDialog(activity, "", false);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                File file = null;
                try {
                    // The item view at currentPosition must be laid out; if it is not, or saving
                    // fails, the exception is caught and file stays null.
                    String path = BitmapUtils.saveViewToFile(layoutManager.findViewByPosition(currentPosition).findViewById(R.id.fl_container));
                    file = new File(path);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Copied into a final local so the inner Runnable can capture it.
                    final File result = file;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (result == null) {
                                LogUtils.d(TAG12, "下载失败");
                            } else {
                                LogUtils.d(TAG12, "下载成功 file = " + result.getAbsolutePath() + ",file.length = " + result.length());
                                ShareUtils shareUtils = new ShareUtils(activity, result, "标题", "描述", false);
                                // The share dialog is handed the saved image file.
                                shareUtils.setEnabled(true).showShareDialogAt(0, null);
                            }
                            DialogUtils.dismissDialog(loadingDialog4);
                        }
                    });
                }
            }
        });
    }
}
