/*
 * Binds a list of quote cards. Each card shows the sharer's nickname and avatar, the quote text
 * and release time, two images, and a QR code for shareUrl with the current customer's photo
 * embedded. setShareInfo supplies the nickname, avatar and URL shared by all rows. Each card lets
 * the user copy the quote text and share a rendered image of the card through ShareUtils. Once its
 * QR code has loaded, a card can also be opened as a rendered image in PhotoActivity. The adapter
 * is its own share callback, and a finished share reports the platform to the server through the
 * activity's API service.
 */
package com.melvovia.siyue.ui.mine.adapter;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melvovia.siyue.R;
import com.melvovia.siyue.app.MsApplication;
import com.melvovia.siyue.module.bean.HkQuoShareBean;
import com.melvovia.siyue.module.bean.HkQuotes;
import com.melvovia.siyue.ui.base.SkinActivity;
import com.melvovia.siyue.ui.mine.activity.PhotoActivity;

import app.data.remote.observer.HttpObserver;
import app.share.AppUtils;
import app.share.BitmapUtils;
import app.share.DensityUtils;
import app.share.LogUtils;
import app.share.QrCodeUtils;
import app.share.ShareUtils;
import app.share.SpHelper;
import app.base.secure.ToastUtils;
import app.ui.image.ImageLoader;
import app.share.rx.RxSchedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class HkQuoAdapter extends BaseQuickAdapter<HkQuotes
        .QuotesItemListBean, BaseViewHolder> implements ShareUtils.ShareCallback {

    /**
     * Provides the image-loading context, the UI thread, the API service and the addDisposable
     * collection used by onResult.
     */
    private SkinActivity activity;
    public String nickname;
    public String avatarUrl;
    public String shareUrl;

    public HkQuoAdapter(SkinActivity activity, @Nullable List<HkQuotes
            .QuotesItemListBean> data) {
        super(R.layout.item_hkquo, data);
        this.activity = activity;
    }

    @Override
    public void convert(BaseViewHolder holder, final HkQuotes
            .QuotesItemListBean item) {

        ImageView imgView1 = holder.getView(R.id.iv_img_1);
        ImageView imgView2 = holder.getView(R.id.iv_img_2);

        TextView shareView = holder.getView(R.id.item_quo_tv_share);
        TextView copyView = holder.getView(R.id.tv_copy);
        final ImageView qrCodeView = holder.getView(R.id.iv_qr_code);
        final ImageView photoView = holder.getView(R.id.item_quo_iv_photo);

        final View containerView = holder.getView(R.id.rl_container);

        holder.setText(R.id.item_quo_tv_nickname, nickname)
                .setText(R.id.item_quo_tv_content, item.quotesContent)
                .setText(R.id.item_quo_tv_time, item.releaseTime);

        ImageLoader.loadActivity(activity, item.quotesImageUrlOne, imgView1);
        ImageLoader.loadActivity(activity, item.quotesImageUrlTwo, imgView2);
        ImageLoader.loadActivity(activity, avatarUrl, photoView);

        final int size = (int) DensityUtils.dp2px(70.0F);

        // Without a customer object no QR code is drawn and isLoaded stays false, so tapping the
        // card to view it does nothing.
        if (MsApplication.customerInfo != null) {
            Glide.with(activity).asBitmap().load(MsApplication.customerInfo.photo)
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            Bitmap bm = QrCodeUtils.createQrCode(shareUrl, size, resource);
                            qrCodeView.setImageBitmap(bm);
                            item.isLoaded = true;
                        }
                    });
        }

        copyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the quote content is copied; the clip label is an empty string.
                AppUtils.getInstance().copyText("", item.quotesContent);
                ToastUtils.show("复制成功");
            }
        });

        shareView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The container is rendered to a file on the UI thread, where the view may be
                // drawn. The share dialog must be shown on the UI thread as well.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // file stays null when saveView throws, and the inner action then logs a
                        // failure instead of opening the share dialog.
                        File file = null;
                        try {
                            String path = BitmapUtils.saveView(containerView);
                            file = new File(path);
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            final File result = file;
                            // Activity.runOnUiThread runs at once when called on the UI thread, so
                            // this result handling runs straight after the save attempt.
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (result == null) {
                                        LogUtils.log(TAG, "下载失败");
                                    } else {
                                        LogUtils.log(TAG, "下载成功 file = ".concat(result.getAbsolutePath()));
                                        //分享
                                        ShareUtils as = new ShareUtils(activity, result, "标题", "描述", false)
                                                .setEnabled(true);
                                        // The quote id is passed with this adapter as callback, so
                                        // the share outcome arrives in onResult, onError2 or
                                        // onCancel.
                                        as.showShareDialogAt(item.id, HkQuoAdapter.this);
                                    }
                                }
                            });
                        }
                    }
                });
            }
        });
        containerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (item.isLoaded) {
                    // reuse the cached quote image, otherwise render the view to a file
                    SpHelper spHelper = SpHelper.getInstance(activity);
                    // The cache key joins "quo_", the customer id and both image URLs, so a card
                    // whose images change gets a new rendering instead of the old file.
                    String path = spHelper.getString("quo_" + MsApplication.customerId + item.quotesImageUrlOne + item.quotesImageUrlTwo, "");
                    if (TextUtils.isEmpty(path)) {
                        path = BitmapUtils.saveView(v);
                        spHelper.putString("quo_" + MsApplication.customerId + item.quotesImageUrlOne + item.quotesImageUrlTwo, path);
                    }
                    ArrayList<String> urls = new ArrayList<>();
                    urls.add(path);

                    PhotoActivity.ShowConfig showConfig = new PhotoActivity.ShowConfig();
                    showConfig.setUrls(urls)
                            .setComplete(true)
                            .setStartPosition(0)
                            .setShowBottom(false);
                    showConfig.showSave = true;
                    PhotoActivity.start(activity, showConfig);
                }
            }
        });
    }

    /**
     * Only stores the three values and does not notify the adapter, so rows that are already bound
     * show the old values until they are bound again.
     */
    public void setShareInfo(String nickname, String avatarUrl, String shareUrl) {
        this.nickname = nickname;
        this.avatarUrl = avatarUrl;
        this.shareUrl = shareUrl;
    }

    @Override
    public void onStart2(int shareMedia) {

    }

    /**
     * Sends the successful share platform to the server and ignores the response body. The
     * subscription is handed to the activity through addDisposable; start, error and cancel need
     * no handling.
     */
    @Override
    public void onResult(int shareMedia) {
        activity.addDisposable(activity.apiService.getQuotesShareSuccess(shareMedia)
                .compose(RxSchedulers.ioToMain())
                .compose(RxSchedulers.handleResult())
                .subscribeWith(new HttpObserver<HkQuoShareBean>() {
                    @Override
                    public void onNext(HkQuoShareBean hkQuoShareBean) {

                    }
                }));
    }

    @Override
    public void onError2(int shareMedia) {

    }

    @Override
    public void onCancel(int shareMedia) {

    }
}
