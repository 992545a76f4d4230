/*
 * Shows the cropped authentication photo, lets the user retake and recrop it, and uploads it. The
 * starting path arrives as the "img_path" argument. lazyLoad, onRestoreState and each successful
 * crop all overwrite the imagePath field, and uploadImage sends whichever path was stored last.
 * Only an upload that returns an image URL, no QR code and check status 1 opens EditInfoActivity;
 * every other outcome shows a toast and stays on this page.
 */
package com.melvovia.siyue.ui.mine.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.melvovia.siyue.R;
import com.melvovia.siyue.module.db.IMImageInfoBean;
import com.melvovia.siyue.ui.base.SimpleFragment;
import com.melvovia.siyue.ui.mine.activity.AuthActivity;
import com.melvovia.siyue.ui.mine.activity.EditInfoActivity;
import com.melvovia.siyue.ui.video.activity.BeautyAuthActivity;
import com.yalantis.ucrop.UCrop;

import app.data.remote.RemoteRepository;
import app.share.DialogUtils;
import app.share.LogUtils;
import app.base.secure.ToastUtils;
import app.ui.image.ImageLoader;
import app.share.upload.ImageUploader;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

/**
 * 功能描述：认证上传页面
 **/
public class AuthUploadFragment extends SimpleFragment {
    /** 裁剪缩略图 */
    private static final int REQUEST_CROP = 14;

    @BindView(R.id.iv_sample)
    public ImageView mIvSample;

    @BindView(R.id.tv_right)
    public TextView mTvRight;

    @BindView(R.id.tv_title)
    public TextView mTvTitle;

    @BindView(R.id.iv_self)
    public ImageView mIvSelf;

    /** 拍照时传递的图片路径 */
    private String imagePath;
    private String pendingPath;

    /**
     * Kept in a field so both the success and error callbacks of the upload can dismiss it.
     */
    private Dialog loadingDialog;

    /**
     * Filled by createComponent().inject(this) in initWidget.
     */
    @Inject
    public RemoteRepository presenter;

    public static AuthUploadFragment newInstance(String path) {
        AuthUploadFragment authUploadFragment = new AuthUploadFragment();
        Bundle bundle = new Bundle();
        // "img_path" is the same key that lazyLoad and onRestoreState read.
        bundle.putString("img_path", path);
        authUploadFragment.setArguments(bundle);
        return authUploadFragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_auth_upload;
    }

    @Override
    public void initWidget() {
        createComponent().inject(this);
    }

    @Override
    public void lazyLoad() {
        // Assumes the fragment was built through newInstance. Without arguments, getArguments
        // returns null and this throws.
        imagePath = getArguments().getString("img_path");
        mTvRight.setText(R.string.tx_re_capture);
        mTvRight.setVisibility(View.VISIBLE);
        mTvTitle.setText(R.string.tx_upload_auth);
        // Glide loads the local file path straight into the self preview.
        Glide.with(context).load(imagePath).into(mIvSelf);
        LogUtils.debug("mImagePath====" + imagePath);
    }

    @Override
    public boolean onBackPressed() {
        return super.onBackPressed();
    }

    @OnClick({R.id.iv_return, R.id.tv_right, R.id.iv_upload_auth, R.id.btn_re_capture})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_upload_auth:
                uploadImage();
                break;
            case R.id.iv_return:
                pop();
                break;
            // The title bar's right text and the retake button both restart the capture.
            case R.id.tv_right://重新拍摄
            case R.id.btn_re_capture:
                startBeautyAuth();
                break;
        }
    }

    private void startBeautyAuth() {
        Intent intent = new Intent(context, BeautyAuthActivity.class);
        // Request code 11 leads to a crop in onActivityResult.
        startActivityForResult(intent, 11);
    }

    @Override
    public void onRestoreState(Bundle savedState) {
        super.onRestoreState(savedState);
        // Reads the saved "img_path" key and falls back to "" when it is absent.
        imagePath = savedState.getString("img_path", "");
    }

    /**
     * Request 11 crops a fresh capture from BeautyAuthActivity. REQUEST_CROP (14) receives the
     * cropped file, or the crop error that is toasted. All branches assume data is non-null.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 11 && resultCode == Activity.RESULT_OK) {
            //拍照
            String imagePath = data.getStringExtra("authPath");
            if (!TextUtils.isEmpty(imagePath)) {
                cropImage(imagePath);
            }
        } else if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CROP) {
            handleCropResult(data);
        } else if (resultCode == UCrop.RESULT_ERROR && requestCode == REQUEST_CROP) {
            ToastUtils.show(UCrop.getError(data).getMessage());
        }
    }

    private void cropImage(String path) {
        // Works like the crop in the sample page, but finishes under the local REQUEST_CROP code
        // 14 so onActivityResult can tell crop results from captures.
        Uri mSourceUri = Uri.fromFile(new File(path));
        Uri destinationUri = Uri.fromFile(new File(activity.getCacheDir(), new Date().getTime() + "SampleCropImage.jpeg"));
        UCrop.Options options = new UCrop.Options();
        options.setToolbarColor(this.getResources().getColor(R.color.main_red));
        options.setHideBottomControls(true);
        UCrop.of(mSourceUri, destinationUri)
                .withAspectRatio(16, 16)
                .withOptions(options)
                .withMaxResultSize(1280, 1280)
                .start((AuthActivity)context, REQUEST_CROP);
    }


    private void handleCropResult(Intent result) {
        // Replaces imagePath, so the next upload sends the newest crop instead of the original
        // argument.
        imagePath = UCrop.getOutput(result).getPath();
        ImageLoader.loadSafe(context, imagePath, mIvSelf);
        LogUtils.debug("path=====" + imagePath);
    }

    /** 上传认证图片 */
    private void uploadImage() {
        // The loading dialog is shown before the upload starts and is dismissed first thing in
        // either callback.
        loadingDialog = DialogUtils.showLoadingDialog(context, "正在上传图片...", false);
        ImageUploader imageUploader = new ImageUploader();
        // The upload runs on the io scheduler and its result is delivered on the main thread, so
        // the toasts and startActivity in the callbacks run there.
        addDisposable(imageUploader.upload(imagePath, 0, true)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<IMImageInfoBean>>() {
                    @Override
                    public void accept(List<IMImageInfoBean> imageInfoBeans) throws Exception {
                        DialogUtils.dismissDialog(loadingDialog);
                        // Only the first returned entry is examined. A null or empty list counts
                        // as an upload failure.
                        if (imageInfoBeans != null && imageInfoBeans.size() > 0) {
                            IMImageInfoBean imageBean = imageInfoBeans.get(0);
                            // The checks run in order: QR code, missing URL, isCheck of -100, then
                            // any isCheck other than 1. For example, a URL with isCheck 0 gets the
                            // violation toast, while isCheck -100 gets the failure toast.
                            if (!TextUtils.isEmpty(imageBean.qrCode)) {
                                ToastUtils.show("图片包含二维码，请重新上传！");
                                return;
                            }
                            if (TextUtils.isEmpty(imageBean.imageUrl)) {
                                ToastUtils.show("上传失败，请重新上传！");
                                return;
                            }
                            if (imageBean.isCheck == -100) {
                                ToastUtils.show("上传失败，请重新上传！");
                                return;
                            }
                            if (imageBean.isCheck != 1) {
                                ToastUtils.show("上传图片违规，请重新上传！");
                                return;
                            }

                            // The upload counts as accepted only here. The URL, the MD5 and type 2
                            // are passed on to EditInfoActivity.
                            Intent intent = new Intent(context, EditInfoActivity.class);
                            intent.putExtra("imageUrl", imageBean.imageUrl);
                            intent.putExtra("imageMD5", imageBean.imageMd5);
                            intent.putExtra("type", 2);
                            startActivity(intent);
                        } else {
                            ToastUtils.show("上传失败，请重新上传！");
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        DialogUtils.dismissDialog(loadingDialog);
                        // Any upload error closes the dialog and shows the throwable's message.
                        ToastUtils.show(throwable.getMessage());
                    }
                })
        );
    }
}
