/*
 * Shows the self-authentication sample screen and starts the capture flow. The capture button
 * accepts one press per 3 seconds, asks for camera permission, and then opens BeautyAuthActivity
 * with request 11. The returned photo is cropped with UCrop to a square of at most 1280 pixels,
 * and the cropped path is passed to a new AuthUploadFragment. The crop is launched from the host
 * cast to AuthActivity, so this fragment must be hosted by that activity.
 */
package com.melvovia.siyue.ui.mine.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.OnClick;

import com.melvovia.siyue.R;
import com.melvovia.siyue.ui.base.SimpleFragment;
import com.melvovia.siyue.ui.mine.activity.AuthActivity;
import com.melvovia.siyue.ui.video.activity.BeautyAuthActivity;
import app.permission.RxPermissions;
import com.yalantis.ucrop.UCrop;

import app.share.LogUtils;
import app.share.SystemUtils;
import app.base.secure.ToastUtils;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.Date;

/**
 * 功能描述：认证示例页面
 **/
public class AuthSampleFragment extends SimpleFragment {
    @BindView(R.id.tv_title)
    public TextView mTvTitle;

    /**
     * Holds the elapsedRealtime of the last accepted capture press. It starts at 0, so the first
     * press passes once the device has been up more than 3 seconds.
     */
    private long lastClickTime;

    /** 拍照时传递的图片路径 */
    private String imagePath;

    public static AuthSampleFragment newInstance() {
        return new AuthSampleFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragement_auth_sample;
    }

    @Override
    public void initWidget() {

    }

    @Override
    public void lazyLoad() {
        mTvTitle.setText(R.string.tx_self_auth);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Request 11 is the capture started by startBeautyAuthActivity or openCamera.
            case 11://拍照获取图片
                if (data != null && resultCode == Activity.RESULT_OK) {
                    // This local shadows the imagePath field. The "authPath" extra is expected to
                    // hold the full path of the captured image.
                    String imagePath = data.getStringExtra("authPath");
                    if (!TextUtils.isEmpty(imagePath)) {
                        cropImage(imagePath);
                    }
                } else {
                    // When there is no data, this falls back to the imagePath field, a bare file
                    // name set by openCamera, and resolves it inside SystemUtils.getImageDir. It
                    // needs both RESULT_OK and a non-empty name.
                    if (resultCode == Activity.RESULT_OK && !TextUtils.isEmpty(imagePath)) {
                        cropImage(new File(SystemUtils.getImageDir(activity), imagePath).getAbsolutePath());
                    }
                }
                break;
            case UCrop.REQUEST_CROP://处理照片
                if (resultCode == Activity.RESULT_OK) {
                    handleCropResult(data);
                } else if (resultCode == UCrop.RESULT_ERROR) {
                    // UCrop.getError reads the error from data, so data must be non-null on this
                    // path.
                    ToastUtils.show(UCrop.getError(data).getMessage());
                }
                break;
            case UCrop.RESULT_ERROR://裁剪出现异常
                ToastUtils.show(UCrop.getError(data).getMessage());
                break;
            default:
                break;
        }
    }

    private void cropImage(String path) {
        Uri mSourceUri = Uri.fromFile(new File(path));
        // The current millisecond time is prefixed to the file name, so each crop writes a new
        // file in the cache directory instead of overwriting the last one.
        Uri destinationUri = Uri.fromFile(new File(activity.getCacheDir(), new Date().getTime() + "SampleCropImage.jpeg"));
        UCrop.Options options = new UCrop.Options();
        options.setToolbarColor(this.getResources().getColor(R.color.main_red));
        options.setHideBottomControls(true);
        // An aspect ratio of 16:16 is a 1:1 square, and the result is scaled down to fit within
        // 1280 by 1280 pixels. The cast throws ClassCastException if the context is not an
        // AuthActivity.
        UCrop.of(mSourceUri, destinationUri)
                .withAspectRatio(16, 16)
                .withOptions(options)
                .withMaxResultSize(1280, 1280)
                .start((AuthActivity)context, UCrop.REQUEST_CROP);
    }


    /**
     * 第二步处理剪切的图片
     */
    @SuppressWarnings("ConstantConditions")
    private void handleCropResult(Intent result) {
        // This assumes the crop result carries an output URI, and the nullness warning is
        // suppressed. A result without one throws here.
        String path = UCrop.getOutput(result).getPath();
        LogUtils.debug("path====="+ path);
        AuthUploadFragment authUploadFragment = AuthUploadFragment.newInstance(path);
        // Pushes the upload page, which receives the cropped path as its "img_path" argument.
        start(authUploadFragment);
    }

    @OnClick({R.id.iv_return,R.id.iv_capture_auth})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_return:
                getActivity().finish();
                break;
            case R.id.iv_capture_auth:
                long currentTimeMillis = SystemClock.elapsedRealtime();
                // For example, with the last press at 10000 ms, a press at 12500 ms differs by
                // 2500 and is ignored. A press at 13001 ms is accepted and becomes the new stamp.
                if (currentTimeMillis - lastClickTime > 3000) {
                    lastClickTime = currentTimeMillis;
                    checkCameraPermission();
                }
                break;
        }
    }

    /** 询问相机权限 */
    private void checkCameraPermission() {
        // The permission subscription goes through addDisposable so it is tied to the fragment's
        // disposables.
        addDisposable(new RxPermissions(activity)
                .request(Manifest.permission.CAMERA)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) {
                        // True only when the camera permission is granted. A denial shows the
                        // "open camera failed" toast.
                        if (aBoolean) {
                            startBeautyAuthActivity();
                        } else {
                            ToastUtils.show(getString(R.string.tx_open_camera_fail));
                        }
                    }
                })
        );
    }

    private void startBeautyAuthActivity() {
        Intent intent = new Intent(context, BeautyAuthActivity.class);
        // Request code 11 is the one onActivityResult handles as a capture.
        startActivityForResult(intent, 11);
    }

    private void openCamera() {
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Only the bare file name is kept in the field, and onActivityResult rebuilds the full
        // path from the same image directory.
        imagePath = System.currentTimeMillis() + ".jpg";
        File file = new File(SystemUtils.getImageDir(activity), imagePath);
        //兼容7.0
        Uri imageUri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            imageUri = FileProvider.getUriForFile(context, "com.melvovia.siyue.FileProvider", file);
        } else {
            imageUri = Uri.fromFile(file);
        }
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        cameraIntent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
        // These extras ask the camera app to open the front lens. Camera apps are free to ignore
        // them.
        cameraIntent.putExtra("android.intent.extras.CAMERA_FACING", 1);
        cameraIntent.putExtra("android.intent.extras.LENS_FACING_FRONT", 1);
        cameraIntent.putExtra("android.intent.extra.USE_FRONT_CAMERA", true);
        startActivityForResult(cameraIntent, 11);
    }
}
