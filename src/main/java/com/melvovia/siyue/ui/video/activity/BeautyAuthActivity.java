/*
 * Camera screen that sends the front-camera preview through a FaceUnity beauty renderer on a
 * GLSurfaceView and lets the user capture one processed frame as an authentication photo. initData
 * finishes the screen on any LiveInEvent and requests camera and audio permission. It also wires
 * Camera1Renderer with this activity as the status listener. Capture uses two flags: the preview
 * button sets a request, and the next onDrawFrame on the GL thread reads the beauty texture into a
 * bitmap. The listener saves that bitmap and shows the photo with OK/Cancel on the UI thread. OK
 * returns the saved path as the result, and Cancel clears it.
 */
package com.melvovia.siyue.ui.video.activity;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.melvovia.siyue.R;
import com.melvovia.siyue.app.MsApplication;
import com.melvovia.siyue.module.event.LiveInEvent;
import com.melvovia.siyue.ui.base.SimpleActivity;
import com.faceunity.nama.FURenderer;
import com.faceunity.nama.gles.core.GlUtil;
import com.faceunity.nama.renderer.BaseCameraRenderer;
import com.faceunity.nama.renderer.Camera1Renderer;
import com.faceunity.nama.renderer.OnRendererStatusListener;
import com.faceunity.nama.utils.BitmapUtil;
import com.faceunity.nama.utils.CameraUtils;
import com.faceunity.nama.utils.MiscUtil;

import app.data.remote.observer.HttpObserver;
import app.share.DialogUtils;
import app.share.FileUtils;
import app.ui.image.ImageLoader;
import app.share.rx.RxBus;
import app.share.rx.RxSchedulers;
import app.share.LogUtils;

import app.permission.request.PermissionRequester;

import io.reactivex.functions.Consumer;

import java.util.Arrays;

public class BeautyAuthActivity extends SimpleActivity implements OnRendererStatusListener {
    @BindView(R.id.btn_cancel)
    public Button mBtnCancel;
    @BindView(R.id.btn_ok)
    public Button mBtnOk;
    @BindView(R.id.btn_pre_view)
    public Button mBtnPreView;
    @BindView(R.id.iv_pre_view)
    public ImageView mIvPreView;
    /**
     * The camera switch flips this value with 1 - cameraId. That relies on the platform constants
     * for back (0) and front (1).
     */
    private int cameraId = Camera.CameraInfo.CAMERA_FACING_FRONT;


    private FURenderer renderer;

    /**
     * This is the face count the landmark arrays were sized for. It is compared on each update so
     * the arrays are reallocated only when the count changes.
     */
    private int faceCount;
    private float[][] landmarksData;

    private Camera1Renderer cameraRenderer;
    private GLSurfaceView glSurfaceView;

    private int cameraOrientation;
    private long lastCameraSwitchTime;
    private String authPath;
    /**
     * This is true from the capture request until the bitmap listener finishes, so extra taps in
     * between are ignored.
     */
    private boolean capturing;
    /**
     * Set on the UI thread and consumed by the next drawn frame on the GL thread, so each request
     * yields a single read.
     */
    private boolean captureRequested;

    /**
     * This does nothing unless landmark drawing is enabled. It copies each tracked face's
     * landmarks into a per-face row and hands the whole array to the camera renderer.
     */
    private void updateLandmarks() {
        if (!BaseCameraRenderer.ENABLE_DRAW_LANDMARKS) {
            return;
        }
        int faces = renderer.getTrackedFaceCount();
        if (faces > 0) {
            if (faceCount != faces) {
                // 第二维度存储有效的几维数组点
                landmarksData = 128 == getFaceModelType() ? new float[faces][478] : new float[faces][150];
                faceCount = faces;
            }
            for (int i = 0; i < faces; i++) {
                renderer.getLandmarksData(i, landmarksData[i]);
            }
            cameraRenderer.setLandmarksDataArray(landmarksData);
        } else {
            // When faces drop to zero, the old rows are zeroed and pushed once so stale points are
            // cleared. faceCount then becomes 0, so later frames with no faces skip this step.
            if (faceCount != faces && landmarksData != null) {
                for (float[] data : landmarksData) {
                    Arrays.fill(data, 0.0F);
                }
                cameraRenderer.setLandmarksDataArray(landmarksData);
            }
            faceCount = faces;
        }
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_beauty_auth;
    }

    @Override
    public void initData() {
        addDisposable(RxBus.getDefault().toObservable(LiveInEvent.class).compose(RxSchedulers.applySchedulers()).subscribeWith(new HttpObserver<LiveInEvent>() {
            @Override
            public void onNext(LiveInEvent event) {
                finish();
            }


        }));
        // If permission is denied, a dialog offers to open this app's settings page. The preview
        // below is set up either way.
        addDisposable(new PermissionRequester(this).request(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean granted) {
                if (granted) {
                    LogUtils.log("  granted  " + granted);
                } else {
                    DialogUtils.showConfirmDialog(activity, "权限获取失败,请开手机权限!", "去开启", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent();
                            //下面这种方案是直接跳转到当前应用的设置界面。
                            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            Uri uri = Uri.fromParts("package", MsApplication.getInstance().getPackageName(), null);
                            intent.setData(uri);
                            startActivity(intent);
                            dialog.dismiss();
                        }
                    });
                }

            }
        }));
        // renderer
        glSurfaceView = findViewById(R.id.fu_base_gl_surface);
        // GLSurfaceView requires the EGL client version to be set before setRenderer.
        glSurfaceView.setEGLContextClientVersion(GlUtil.getSupportGlVersion(this));
        cameraRenderer = new Camera1Renderer(this, glSurfaceView, this);
        // This must run before createRenderer, which reads cameraOrientation into its builder.
        cameraOrientation = CameraUtils.getCameraOrientation(Camera.CameraInfo.CAMERA_FACING_FRONT);
        // setup effect renderer
        renderer = createRenderer();
        glSurfaceView.setRenderer(cameraRenderer);
        glSurfaceView.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
    }

    public int getFaceModelType() {
        return 32;
    }

    /**
     * Builds an effect renderer that tracks at most one face and uses the front camera's
     * orientation and texture input type 1.
     */
    public FURenderer createRenderer() {
        return new FURenderer.Builder(this)
                .setMaxFaces(1)
                .setInputImageOrientation(cameraOrientation)
                .setInputTextureType(1) // 输入端纹理格式，支持 2D／OES 相机输入
                .build();
    }

    @OnClick({R.id.tv_back, R.id.btn_cancel, R.id.btn_ok,  R.id.btn_pre_view,  R.id.iv_bt_switch_cam})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_back:
                finish();
                break;

            case R.id.iv_bt_switch_cam:
                // 3 秒内不重复切换摄像头
                long currentTime = SystemClock.elapsedRealtime();
                if (currentTime - lastCameraSwitchTime > 3000) {
                    lastCameraSwitchTime = currentTime;
                    cameraRenderer.switchCamera();
                    cameraId = 1 - cameraId;
                    renderer.onCameraChanged(cameraId, CameraUtils.getCameraOrientation(cameraId));
                }
                break;
            case R.id.btn_pre_view:
                requestCapture();

                break;

            case R.id.btn_ok:
                //见证信息结果返回
                Intent intent = new Intent();
                intent.putExtra("authPath", authPath);
                setResult(-1, intent);
                finish();


                break;
            case R.id.btn_cancel:
                // Resets to the pre-capture state: the path is cleared, the OK/Cancel buttons and
                // the photo are hidden, and the preview button shows again.
                authPath = "";
                mBtnOk.setVisibility(View.GONE);
                mBtnCancel.setVisibility(View.GONE);
                mBtnPreView.setVisibility(View.VISIBLE);
                mIvPreView.setVisibility(View.GONE);
                break;
        }
    }

    public void requestCapture() {
        if (capturing) {
            return;
        }
        captureRequested = true;
        capturing = true;
    }

    /**
     * Runs on the GL thread for every frame. The request flag is cleared before reading, so one
     * request triggers exactly one read.
     */
    public void captureFrame(int currentTexId, float[] mvpMatrix, float[] texMatrix, int previewWidth, int previewHeight) {
        if (!captureRequested) {
            return;
        }
        captureRequested = false;
        BitmapUtil.glReadBitmap(currentTexId, texMatrix, mvpMatrix, previewWidth, previewHeight, readBitmapListener,false);
    }

    public BitmapUtil.OnReadBitmapListener readBitmapListener = new BitmapUtil.OnReadBitmapListener() {
        @Override
        public void onReadBitmapListener(Bitmap bitmap) {
            // If saving fails, the path is null and the UI is left as it was. capturing is still
            // reset below, so the user can try again.
            String filePath = MiscUtil.saveBitmap(bitmap, FileUtils.getPhotoDir(), MiscUtil.getCurrentPhotoName());
            String s = "onReadBitmapListener: " + filePath;

            if (filePath != null) {
                // Views and authPath are changed on the UI thread, because this listener is driven
                // from the GL read.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        authPath = filePath;
                        mIvPreView.setVisibility(View.VISIBLE);
                        mBtnOk.setVisibility(View.VISIBLE);
                        mBtnCancel.setVisibility(View.VISIBLE);
                        mBtnPreView.setVisibility(View.GONE);
                        ImageLoader.loadSafe(activity, authPath, mIvPreView);
                    }
                });

            }
            capturing = false;

        }
    };


    @Override
    public void onSurfaceCreated() {
        renderer.onSurfaceCreated();
        LogUtils.log("========onResume==onSurfaceCreated===");
    }

    @Override
    public void onSurfaceChanged(int width, int height) {

    }

    /**
     * Releases the effect renderer's GL resources along with the surface. onSurfaceCreated sets
     * them up again.
     */
    @Override
    public void onSurfaceDestroy() {
        renderer.onSurfaceDestroyed();
    }

    @Override
    public void onCameraChanged(int cameraId, int cameraOrientation) {
    }

    @Override
    public int onDrawFrame(byte[] img, int textureId, int frameWidth, int frameHeight, float[] mvpMatrix, float[] texMatrix, long timeStamp) {
        // The beauty-processed texture id is what gets captured and returned for display, not the
        // raw camera texture.
        int fuTexId = renderer.onDrawFrameDualInput(img, textureId, frameWidth, frameHeight);
        captureFrame(fuTexId, GlUtil.IDENTITY_MATRIX, texMatrix, frameHeight, frameWidth);
        return fuTexId;
    }

    /**
     * Camera and GL preview follow the activity lifecycle through the camera renderer.
     */
    @Override
    public void onPause() {
        super.onPause();
        cameraRenderer.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtils.log("========onResume=====");
        cameraRenderer.onResume();
    }


}
