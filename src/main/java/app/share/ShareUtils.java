/*
 * Builds a share dialog for a SkinActivity and turns a tap on one of its items into a share
 * through the UMeng social SDK, a clipboard copy, a saved QR code image or a poster screen. A
 * constructor fixes what is shared, either a web link with an optional thumbnail or a local image
 * file, and builds the item list and its adapter. One of the show methods, or loadShareUrl after a
 * server request, then opens the dialog and may record a fallback link, a caller position and a
 * callback. Each tap runs prepareShare, which builds the media object from the stored fields and
 * hands the tapped index to handleShareAction or shareImage. SDK results come back through
 * shareListener, which reports them to the callback with the stored position and closes the
 * dialog.
 */
package app.share;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.melvovia.siyue.R;
import com.melvovia.siyue.ui.base.SkinActivity;
import com.melvovia.siyue.ui.share.activity.PosterActivity;
import com.melvovia.siyue.ui.share.adapter.ShareAdapter;
import com.melvovia.siyue.ui.share.module.ShareListBean;
import com.melvovia.siyue.ui.share.module.ShareUrlData;
import com.melvovia.siyue.widget.dialog.ShareDialog;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import app.base.secure.ToastUtils;
import app.data.remote.observer.HttpObserver;
import app.share.rx.RxSchedulers;

import java.io.File;
import java.util.ArrayList;

/**
 * @描述 分享工具类
 */
public class ShareUtils {

    public static final String TAG = "ShareUtils";

    /**
     * Item indexes in the order initItems builds the list, compared with the tapped adapter
     * position. The four platform items always sit at 0 to 3. The copy link item is at 4 only when
     * there is no image file, so with an image file the QR code item takes index 4 instead of 5.
     * No list item is ever built for POSTER.
     */
    public static final int WECHAT = 0;
    public static final int QQ = 1;
    public static final int WECHAT_CIRCLE = 2;
    public static final int QZONE = 3;
    public static final int COPY_LINK = 4;
    public static final int SAVE_QR_CODE = 5;
    public static final int POSTER = 6;

    /**
     * Every constructor casts to SkinActivity, so a plain Activity fails there with
     * ClassCastException; loadShareUrl needs its addDisposable and apiService.
     */
    private SkinActivity activity;
    private ShareAdapter shareAdapter;
    private UMWeb webMedia;
    private ShareDialog shareDialog;
    private ArrayList<ShareListBean> shareItems;
    /**
     * Link given at construction. When it is empty, prepareShare borrows dataUrl into it for one
     * tap and then clears it.
     */
    private String url;
    /**
     * Fallback link set by showShareDialog, showShareDialogWithCallback or the loadShareUrl
     * response. It is also the extra sent to PosterActivity.
     */
    private String dataUrl;
    private String thumbUrl;
    private String title;
    private String description;
    /**
     * Read only by showShareDialogAt and loadShareUrl, so setEnabled must be called before those
     * to take effect.
     */
    private boolean enabled = false;
    private UMImage imageMedia;
    private File imageFile;

    /**
     * Caller-supplied value echoed back to every ShareCallback method. It is not the tapped item's
     * index.
     */
    private int position;
    /**
     * Stays null unless showShareDialogWithCallback or showShareDialogAt sets it, and it is kept
     * across later show calls on the same instance.
     */
    private ShareCallback callback;
    /**
     * Only the image-file constructor and the seven-argument constructor can turn this off.
     */
    private boolean showQrCode = true;

    public ShareUtils setEnabled(boolean enabled) {
        this.enabled = enabled;
        return this;
    }

    /**
     * Only onStart leaves the dialog open; result, error and cancel close it. Copy link, QR code
     * and poster items never pass through this listener, so the callback hears nothing for them.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
            LogUtils.d(TAG, "分享开始");
            if (callback != null) {
                callback.onStart2(position);
            }
        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            LogUtils.d(TAG, "分享成功");
            ToastUtils.show("分享成功");
            if (callback != null) {
                callback.onResult(position);
            }
            DialogUtils.dismiss(shareDialog);
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            LogUtils.d(TAG, "分享失败");
            ToastUtils.show("分享失败");
            if (callback != null) {
                callback.onError2(position);
            }
            DialogUtils.dismiss(shareDialog);
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            LogUtils.d(TAG, "取消分享");
            if (callback != null) {
                callback.onCancel(position);
            }
            DialogUtils.dismiss(shareDialog);
            ToastUtils.show("取消分享");
        }
    };


    private boolean localOnly = false;

    /**
     * Every constructor stores its fields before calling initItems, because initItems reads
     * imageFile and showQrCode to decide which items to list.
     */
    public ShareUtils(Activity activity, String url, boolean localOnly) {
        this.activity = (SkinActivity) activity;
        this.url = url;
        this.localOnly = localOnly;
        initItems();
    }

    /**
     * With an image file, url stays null, so prepareShare takes its image branch and initItems
     * leaves out the copy link item.
     */
    public ShareUtils(Activity activity, File imageFile, String title, String description, boolean showQrCode) {
        this.activity = (SkinActivity) activity;
        this.imageFile = imageFile;
        this.title = title;
        this.showQrCode = showQrCode;
        this.description = description;
        initItems();
    }

    public ShareUtils(Activity activity, String url, String title, String description, boolean localOnly) {
        this.activity = (SkinActivity) activity;
        this.url = url;
        this.title = title;
        this.description = description;
        this.localOnly = localOnly;
        initItems();
    }

    public ShareUtils(Activity activity, String url, String thumbUrl, String title, String description, boolean localOnly) {
        this.activity = (SkinActivity) activity;
        this.url = url;
        this.thumbUrl = thumbUrl;
        this.title = title;
        this.description = description;
        this.localOnly = localOnly;
        initItems();
    }

    public ShareUtils(Activity activity, String url, String thumbUrl, String title, String description, boolean localOnly, boolean showQrCode) {
        this.activity = (SkinActivity) activity;
        this.url = url;
        this.thumbUrl = thumbUrl;
        this.title = title;
        this.description = description;
        this.localOnly = localOnly;
        this.showQrCode = showQrCode;
        initItems();
    }

    private String getResString(int id) {
        return activity.getString(id);
    }

    private void initItems() {
        shareItems = new ArrayList<>();
        shareItems.add(new ShareListBean(R.drawable.ic_share_wechat, getResString(R.string.wechat)));
        shareItems.add(new ShareListBean(R.drawable.ic_share_qq, getResString(R.string.QQ)));
        shareItems.add(new ShareListBean(R.drawable.ic_share_wechat_circle, getResString(R.string.wechat_circle)));
        shareItems.add(new ShareListBean(R.drawable.ic_share_qqzone, getResString(R.string.QQ_zone)));
        if (imageFile == null) {
            shareItems.add(new ShareListBean(R.drawable.ic_share_link, getResString(R.string.copy_link)));
        }
        if (showQrCode) {
            shareItems.add(new ShareListBean(R.drawable.ic_share_qr_code, getResString(R.string.scan_code)));
        }
        shareAdapter = new ShareAdapter(activity, R.layout.item_share, shareItems);
        // The listener passes the tapped index rather than the stored caller position, and the
        // switch statements compare that index with the constants above.
        shareAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                prepareShare(position);

            }
        });

    }

    public interface ShareCallback {
        void onStart2(int position);

        void onResult(int position);

        void onError2(int position);

        void onCancel(int position);
    }


    /**
     * Uses the plain dialog, unlike showShareDialogAt and loadShareUrl, so enabled has no effect
     * here.
     */
    public void showShareDialogWithCallback(String dataUrl, int position, ShareCallback callback) {
        this.dataUrl = dataUrl;


        shareDialog = DialogUtils.showShareDialog(activity, shareAdapter, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DialogUtils.dismiss(shareDialog);
            }
        });
        this.position = position;
        this.callback = callback;

    }

    /**
     * Leaves dataUrl as it was, so an instance without a link reuses whatever an earlier call
     * stored.
     */
    public void showShareDialogAt(int position,ShareCallback callback) {

        shareDialog = DialogUtils.showShareDialogWithOption(activity, shareAdapter, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DialogUtils.dismiss(shareDialog);
            }
        },enabled);

        this.callback = callback;
        this.position = position;

    }

    /**
     * Leaves callback and position as an earlier call set them.
     */
    public void showShareDialog(String dataUrl) {
        this.dataUrl = dataUrl;

        shareDialog = DialogUtils.showShareDialog(activity, shareAdapter, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DialogUtils.dismiss(shareDialog);
            }
        });

    }

    /**
     * The dialog opens only from onNext, so no dialog appears unless the share code request
     * delivers a value. The returned url replaces dataUrl, and the subscription is registered with
     * the activity through addDisposable.
     */
    public void loadShareUrl() {
        activity.addDisposable(activity.apiService.getShareCode()
                .compose(RxSchedulers.applySchedulers())
                .compose(RxSchedulers.handleResult())
                .subscribeWith(new HttpObserver<ShareUrlData>(activity) {
                    @Override
                    public void onNext(ShareUrlData shareUrlData) {
                        dataUrl = shareUrlData.url;
                        shareDialog = DialogUtils.showShareDialogWithOption(activity, shareAdapter, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                DialogUtils.dismiss(shareDialog);
                            }
                        },enabled);

                    }
                }));

    }

    /**
     * Branch order matters: a non-empty url wins even if imageFile is set, and the image branch
     * runs only when url is empty.
     */
    private void prepareShare(int item) {
        if (!TextUtils.isEmpty(url)) {
            webMedia = new UMWeb(url);
            webMedia.setTitle(title);
            if (TextUtils.isEmpty(thumbUrl)) {
                //分享图标设置
                UMImage image = new UMImage(activity, R.drawable.ic_share_logo);
                webMedia.setThumb(image);
            } else {
                webMedia.setThumb(new UMImage(activity, thumbUrl));
            }

            webMedia.setDescription(description);
            handleShareAction(item);
        } else if (TextUtils.isEmpty(url) && imageFile == null) {
            // Example: url null and dataUrl "L". url becomes "L" so copy link and the QR code see
            // it, the share runs, then url returns to null. Without the reset, the next tap would
            // take the first branch and use the title and description fields instead of the fixed
            // texts.
            url = dataUrl;
            webMedia = new UMWeb(url);
            webMedia.setTitle("认识附近的她/他");
            //分享图标设置
            UMImage image = new UMImage(activity, R.drawable.ic_share_logo);
            webMedia.setThumb(image);
            webMedia.setDescription("我就在你附近，我们视频认识一下呗！");

            handleShareAction(item);
            url = null;
        } else if (imageFile != null) {
            // Rebuilt on every tap from the current title and description, with the logo as
            // thumbnail and the SDK's SCALE compression style.
            imageMedia = new UMImage(activity, imageFile);
            imageMedia.setTitle(title);
            imageMedia.setDescription(description);
            UMImage image = new UMImage(activity, R.drawable.logo);
            imageMedia.setThumb(image);
            imageMedia.compressStyle = UMImage.CompressStyle.SCALE;
            shareImage(item);
        }

    }




    /**
     * Handles only the four platform indexes. Any other tapped index, such as the QR code item at
     * 4, does nothing but close the dialog.
     */
    private void shareImage(int item) {
        LogUtils.d(TAG, "url = " + url);
        ShareAction shareAction = new ShareAction(activity)
                .setCallback(shareListener);
        switch (item) {
            case WECHAT:
                shareAction.setPlatform(SHARE_MEDIA.WEIXIN);
                shareAction.withMedia(imageMedia).share();
                break;
            case QQ:
                shareAction.setPlatform(SHARE_MEDIA.QQ);
                shareAction.withMedia(imageMedia).share();
                break;
            case QZONE:
                shareAction.setPlatform(SHARE_MEDIA.QZONE);
                shareAction.withMedia(imageMedia).share();
                break;
            case WECHAT_CIRCLE:
                shareAction.setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE);
                shareAction.withMedia(imageMedia).share();
                break;
            default:
                break;
        }

        // Runs for every index, so the dialog closes even when no share was started.
        DialogUtils.dismiss(shareDialog);

    }

    private void handleShareAction(int item) {
        LogUtils.d(TAG, "url = " + url);
        ShareAction shareAction = new ShareAction(activity)
                .setCallback(shareListener);
        switch (item) {
            case WECHAT:
                shareAction.setPlatform(SHARE_MEDIA.WEIXIN);
                shareAction.withMedia(webMedia).share();
                break;
            case QQ:
                shareAction.setPlatform(SHARE_MEDIA.QQ);
                shareAction.withMedia(webMedia).share();
                break;
            case QZONE:
                shareAction.setPlatform(SHARE_MEDIA.QZONE);
                shareAction.withMedia(webMedia).share();
                break;
            case WECHAT_CIRCLE:
                shareAction.setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE);
                shareAction.withMedia(webMedia).share();
                break;
            // Copies url, which in prepareShare's fallback branch still holds the borrowed
            // dataUrl, because the reset runs only after this method returns.
            case COPY_LINK:
                ClipboardManager cmb = (ClipboardManager) activity
                        .getSystemService(Context.CLIPBOARD_SERVICE);
                cmb.setText(url);
                ToastUtils.show("链接已复制到剪切板!");
                break;
            case SAVE_QR_CODE:
                // Encodes url with the logo bitmap, so like copy link it uses the borrowed dataUrl
                // when no link was given at construction.
                Bitmap base = BitmapUtils.drawableToBitmap(activity.getResources().getDrawable(R.drawable.logo));
                Bitmap qrCode = QrCodeUtils.createQrCode(url, 500, base);
                BitmapUtils.saveBitmap(activity, qrCode);

                break;
            case POSTER:
                // Passes dataUrl, not url, so the poster ignores a link given at construction.
                Intent intent = new Intent(activity, PosterActivity.class);
                intent.putExtra("url", dataUrl);
                activity.startActivity(intent);
                activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                break;
            default:
                break;
        }
        DialogUtils.dismiss(shareDialog);

    }
}
