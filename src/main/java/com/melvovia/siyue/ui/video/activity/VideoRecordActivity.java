/*
 * Runs a camera screen that shows a beautified preview and records it, with audio, to an MP4 file.
 * Camera1Renderer sends its GL callbacks to this class. Each onDrawFrame passes the camera frame
 * through the beauty renderer and hands the resulting texture to onFrameAvailable, which feeds the
 * video encoder once one is ready and updates progress on the UI thread. A tap on the start button
 * runs a three-step countdown, and then startRecording builds the muxer and encoders.
 * encoderListener publishes the video encoder from the GL thread; when that encoder stops, it
 * opens the preview screen and closes this one. Beauty settings are loaded as JSON from userInfo
 * in initData and written back in onDestroy.
 */
package com.melvovia.siyue.ui.video.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.opengl.EGL14;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.os.Handler;
import android.os.PowerManager;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.melvovia.siyue.R;
import com.melvovia.siyue.app.MsApplication;
import com.melvovia.siyue.module.event.LiveInEvent;
import com.melvovia.siyue.ui.base.SimpleActivity;
import com.melvovia.siyue.ui.mine.activity.VideoPreviewActivity;
import com.melvovia.siyue.widget.CameraFocus;
import com.faceunity.nama.FURenderer;
import com.faceunity.nama.encoder.MediaAudioEncoder;
import com.faceunity.nama.encoder.MediaEncoder;
import com.faceunity.nama.encoder.MediaMuxerWrapper;
import com.faceunity.nama.encoder.MediaVideoEncoder;
import com.faceunity.nama.entity.BeautyParams;
import com.faceunity.nama.gles.core.GlUtil;
import com.faceunity.nama.renderer.Camera1Renderer;
import com.faceunity.nama.renderer.OnRendererStatusListener;
import com.faceunity.nama.ui.BeautyControlView;
import com.faceunity.nama.ui.BeautyParameterModel;
import com.faceunity.nama.ui.FaceUnityView;
import com.faceunity.nama.utils.CameraUtils;
import com.faceunity.nama.utils.Constant;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import app.data.remote.observer.HttpObserver;
import app.share.FileUtils;
import app.base.secure.ToastUtils;
import app.share.rx.RxBus;
import app.share.rx.RxSchedulers;

import java.io.File;
import java.io.IOException;
import java.util.Date;

/**
 * 视频录制
 */
public class VideoRecordActivity extends SimpleActivity implements SensorEventListener, OnRendererStatusListener {
    @BindView(R.id.faceunity_control)
    public FaceUnityView mBeautyControlView;
    @BindView(R.id.fl_empty)
    public FrameLayout mFlEmpty;
    @BindView(R.id.photograph_focus)
    public CameraFocus mCameraFocus;
    @BindView(R.id.fu_base_gl_surface)
    public GLSurfaceView mGlSurfaceView;
    @BindView(R.id.iv_bt_switch_cam)
    public ImageView mCameraChange;
    @BindView(R.id.pg_bar)
    public ProgressBar mProgressBar;
    @BindView(R.id.tx_time_begin)
    public TextView mTvtime;
    @BindView(R.id.iv_start)
    public ImageView mIvStart;
    @BindView(R.id.tv_tips)
    public TextView mTvTips;

    private FURenderer secondaryRenderer;
    /**
     * Non-null only between startRecording and stopRecording; stopRecording nulls it, so a second
     * call does nothing.
     */
    private MediaMuxerWrapper muxerWrapper;
    /**
     * Target MP4, named in startRecording and read again to open the preview screen after the
     * video encoder stops.
     */
    private File outputFile;
    /**
     * Set on the GL thread by encoderListener.onPrepared and cleared by onStopped; while it is
     * null, onFrameAvailable drops frames without encoding them.
     */
    private MediaVideoEncoder videoEncoder;
    /**
     * Timestamp of the first frame handed to the encoder, in the units onDrawFrame passes on; zero
     * means no frame has been encoded yet.
     */
    private long startTime;
    public Handler handler = new Handler();
    /**
     * Collapses the focus indicator to a zero-size layout, which hides it; onTouchEvent schedules
     * this after each tap.
     */
    private final Runnable hideFocusRunnable = new Runnable() {
        @Override
        public void run() {
            mCameraFocus.layout(0, 0, 0, 0);
        }
    };

    /**
     * Front camera orientation, read in initData before createFURenderer, which uses it as the
     * input image orientation.
     */
    private int cameraOrientation;

    private SensorManager sensorManager;
    private Sensor accelerometer; // 加速度传感器
    private Camera1Renderer cameraRenderer; // 图像采集

    private FURenderer faceUnityRenderer; // 人脸跟踪
    /**
     * Monitor held by onFrameAvailable while it reads videoEncoder and startTime.
     */
    private final Object lock = new Object();
    /**
     * Milliseconds recorded so far, updated on the UI thread from frame timestamps; compared with
     * minRecordDuration on a stop tap and passed to the preview screen.
     */
    private long recordedTime;
    /**
     * SystemClock.elapsedRealtime of the last accepted start tap; taps within 1000 ms of it are
     * ignored.
     */
    private long lastClickTime;

    private PowerManager.WakeLock wakeLock;
    private float[][] transformMatrices;
    /**
     * Becomes true when the countdown ends and recording starts; from then on the start button
     * acts as a stop button.
     */
    private boolean isLimitReached;
    private int frameCount;
    public byte[] frameBuffer;
    /**
     * Cap of 30000 ms; onFrameAvailable stops recording on its own once this is reached.
     */
    private final int maxRecordDuration = 30 * 1000;
    /**
     * A stop tap before 15000 ms only shows a toast.
     */
    private final int minRecordDuration = 15 * 1000;
    private boolean isReady = true;
    /**
     * Countdown step still to display; it is non-zero while the countdown animation runs, which
     * blocks new start taps.
     */
    public int countdown = 0;
    /**
     * Camera id given to the beauty renderer; toggled between 1 and 0 on each camera switch.
     */
    private int cameraFacing = 1;

    /**
     * After 1500 ms, re-sends the current camera facing and its orientation to the beauty renderer
     * and re-applies the makeup position and level selected in the control panel.
     */
    @Override
    public void onSurfaceCreated() {
        faceUnityRenderer.onSurfaceCreated();
        mBeautyControlView.postDelayed(new Runnable() {
            @Override
            public void run() {
                faceUnityRenderer.onCameraChanged(cameraFacing, CameraUtils.getCameraOrientation(cameraFacing));
                mBeautyControlView.setMakeUpParams(mBeautyControlView.beautyControlView.mCurrentMakeUpPos, mBeautyControlView.beautyControlView.mCurrentMakeUpLevel);
            }
        }, 1500);
    }

    @Override
    public void onSurfaceChanged(int viewWidth, int viewHeight) {
    }

    /**
     * Each camera frame goes to the beauty renderer with both the byte buffer and the texture. The
     * returned texture is what the screen shows and what the encoder receives, with an identity
     * MVP matrix and the timestamp divided by Constant.NANO_IN_ONE_MILLI_SECOND to match the
     * millisecond limits.
     */
    @Override
    public int onDrawFrame(byte[] bytes, int texId, int w, int h, float[] mvpMatrix, float[] texMatrix, long timeStamp) {
        int fuTexId = faceUnityRenderer.onDrawFrameDualInput(bytes, texId, w, h);
        onFrameAvailable(fuTexId, GlUtil.IDENTITY_MATRIX, texMatrix, timeStamp / Constant.NANO_IN_ONE_MILLI_SECOND);
        return fuTexId;
    }

    @Override
    public void onSurfaceDestroy() {
        faceUnityRenderer.onSurfaceDestroyed();
    }

    @Override
    public void onCameraChanged(int cameraId, int cameraOrientation) {
    }

    /**
     * Frames are ignored until encoderListener has published the video encoder. Example: first
     * encoded frame at 5000 and current frame at 17000 give recordedTime 12000, progress
     * 12000*100/30000 = 40, and a tip of (30000-12000)/1000 = 18 seconds left.
     */
    public void onFrameAvailable(int texId, float[] mvpMatrix, float[] texMatrix, final long timeStamp) {
        synchronized (lock) {
            if (videoEncoder == null) {
                return;
            }
            if (startTime == 0) {
                startTime = timeStamp;
            }
            videoEncoder.frameAvailableSoon(texId, texMatrix, mvpMatrix);
            if (startTime == 0) {
                startTime = timeStamp;
            }
            // Progress, tip and the stop check run on the UI thread because they touch views and
            // recordedTime, which onClick also reads.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    recordedTime = timeStamp - startTime;
                    int progress = (int) (recordedTime * 100 / maxRecordDuration);
                    mProgressBar.setProgress(progress);
                    mTvTips.setText(String.format(getString(R.string.tx_rec_left_time), String.valueOf((maxRecordDuration - recordedTime) / 1000)));
                    // Later frames may repeat this check, but stopRecording does nothing once
                    // muxerWrapper is null.
                    if (recordedTime >= maxRecordDuration) {
                        stopRecording();
                        return;
                    }
                }
            });
        }
    }

    @SuppressLint("InvalidWakeLockTag")
    @Override
    public void initData() {
        // Screen-on and show-when-locked flags are added only when the device manufacturer string
        // differs from MODEL.
        if (!MODEL.equals(Build.MANUFACTURER)) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }

        PowerManager powerManager = (PowerManager) getSystemService(POWER_SERVICE);
        if (powerManager != null) {
            // Acquired in onResume and released in onPause.
            wakeLock = powerManager.newWakeLock(PowerManager.FULL_WAKE_LOCK, "WakeLock");
        }
        // Restores settings written by saveBeautyConfig; an empty or unparseable value leaves the
        // panel at its defaults.
        String localParams = userInfo.getString("beauty_config", "");
        if (!TextUtils.isEmpty(localParams)) {
            try {
                com.faceunity.nama.entity.BeautyParams params = new Gson().fromJson(localParams, BeautyParams.class);
                if (params != null)
                    mBeautyControlView.beautyControlView.setLocalParam(params);
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
        }

        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);

        mGlSurfaceView = findViewById(R.id.fu_base_gl_surface);
        // 设置GLSurfaceView的版本
        mGlSurfaceView.setEGLContextClientVersion(GlUtil.getSupportGlVersion(this));
        // This activity is the renderer's status listener, so its GL callbacks arrive at
        // onSurfaceCreated, onDrawFrame and the other listener methods here.
        cameraRenderer = new Camera1Renderer(this, mGlSurfaceView, this);
        cameraOrientation = CameraUtils.getCameraOrientation(Camera.CameraInfo.CAMERA_FACING_FRONT);

        // Must come after the cameraOrientation assignment, since the builder reads that field.
        faceUnityRenderer = createFURenderer();
        mGlSurfaceView.setRenderer(cameraRenderer);
        // Frames are drawn only when a render is requested, not continuously.
        mGlSurfaceView.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
        // 绑定美颜控制面板
        mBeautyControlView.setModuleManager(faceUnityRenderer);

        // 收到 LiveInEvent 时关闭页面
        addDisposable(RxBus.getDefault().toObservable(LiveInEvent.class)
                .compose(RxSchedulers.ioToMain())
                .subscribeWith(new HttpObserver<LiveInEvent>() {
                    // Any LiveInEvent posted on RxBus closes this screen; the subscription is
                    // registered through addDisposable.
                    @Override
                    public void onNext(LiveInEvent value) {
                        finish();
                    }
                }));
    }

    /**
     * 以前置摄像头参数创建 FURenderer
     */
    public FURenderer createFURenderer() {
        // Tracks at most two faces.
        return new FURenderer.Builder(this)
                .setMaxFaces(2)
                .setInputImageOrientation(cameraOrientation)
                .setInputTextureType(1)
                .build();
    }

    /**
     * Compared with Build.MANUFACTURER in initData.
     */
    private final static String MODEL = "360";

    /**
     * Releases what onResume takes: the accelerometer listener, the camera renderer and the wake
     * lock.
     */
    @Override
    public void onPause() {
        super.onPause();
        sensorManager.unregisterListener(this);
        cameraRenderer.onPause();
        if (wakeLock != null) {
            wakeLock.release();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        cameraRenderer.onResume();
        sensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_NORMAL);
        if (wakeLock != null) {
            wakeLock.acquire();
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            float x = event.values[0];
            float y = event.values[1];
            float z = event.values[2];
            if (!(Math.abs(x) > 3)) {
                Math.abs(y);
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    /**
     * Start taps within 1000 ms of the last accepted one are ignored. The first accepted tap
     * starts a countdown. After recording has begun, a tap stops it only once recordedTime reaches
     * minRecordDuration.
     */
    @OnClick({R.id.iv_start, R.id.iv_bt_switch_cam})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_start: //录制
                long clickTime = SystemClock.elapsedRealtime();
                if (clickTime - lastClickTime > 1000) {
                    lastClickTime = clickTime;
                    if (isLimitReached) {
                        if (recordedTime < minRecordDuration) {
                            ToastUtils.show(R.string.tx_min_rec);
                        } else {
                            stopRecording();
                        }
                    } else {
                        if (countdown != 0)
                            return;
                        // Scales from 1x to 2x around the centre, one second per run, repeated
                        // twice for three runs in all. onAnimationStart shows 3, each repeat shows
                        // 2 and then 1, and onAnimationEnd starts recording.
                        Animation mAnimation = new ScaleAnimation(1f, 2f, 1f,
                                2f, Animation.RELATIVE_TO_SELF, 0.5f,
                                Animation.RELATIVE_TO_SELF, 0.5f);
                        mAnimation.setRepeatCount(2);
                        mAnimation.setDuration(1000);
                        countdown = 3;
                        mTvtime.setText("");
                        mTvtime.setVisibility(View.VISIBLE);
                        mTvtime.startAnimation(mAnimation);
                        mAnimation.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {
                                mTvtime.setText(countdown-- + "");

                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                countdown = 0;
                                // Set before startRecording so that the next tap is treated as a
                                // stop.
                                isLimitReached = true;
                                mTvtime.setText("");
                                mTvtime.setVisibility(View.GONE);
                                startRecording();
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {
                                mTvtime.setVisibility(View.VISIBLE);
                                mTvtime.setText(countdown-- + "");
                            }
                        });
                    }
                }
                break;
            case R.id.iv_bt_switch_cam: //摄像头切换
                cameraRenderer.switchCamera();
                // cameraFacing flips from 1 to 0 or from 0 to 1 before the orientation lookup, so
                // both arguments describe the new camera.
                faceUnityRenderer.onCameraChanged(cameraFacing = 1 - cameraFacing, CameraUtils.getCameraOrientation(cameraFacing));
                break;
        }
    }

    /**
     * A single-finger down that no child view consumed focuses the camera on that point, using the
     * x150 dimension as the area size. It shows the focus indicator, restarts its 1300 ms hide
     * timer and hides the beauty panel's bottom layout.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getPointerCount() == 1 && event.getAction() == MotionEvent.ACTION_DOWN) {
            int size = getResources().getDimensionPixelSize(R.dimen.x150);
            cameraRenderer.handleFocus(event.getRawX(), event.getRawY(), size);
            mCameraFocus.showCameraFocus(event.getRawX(), event.getRawY());
            handler.removeCallbacks(hideFocusRunnable);
            handler.postDelayed(hideFocusRunnable, 1300);
            mBeautyControlView.beautyControlView.hideBottomLayoutAnimator();
            return true;
        }
        return false;
    }

    /**
     * Starts from BeautyParameterModel's local params and overlays the panel's filter position and
     * level and its makeup position and level. It stores the result as JSON under the key initData
     * reads; nothing is written if the panel or its inner view is null.
     */
    private void saveBeautyConfig() {
        com.faceunity.nama.entity.BeautyParams beautyConfig = BeautyParameterModel.getLocalParams();
        if (mBeautyControlView != null) {
            BeautyControlView beautyControlView = mBeautyControlView.beautyControlView;
            if (beautyControlView != null) {
                beautyConfig.setFilter(beautyControlView.mFilterPositionSelect,
                        beautyControlView.getCurrentFilterLevel(),
                        mBeautyControlView.getSelMakeUpPos(),
                        mBeautyControlView.getMakeLevel());
                userInfo.putString("beauty_config", new Gson().toJson(beautyConfig));
            }
        }
    }

    /**
     * Saves beauty settings, stops any recording in progress and drops a pending focus-hide
     * callback.
     */
    @Override
    public void onDestroy() {
        saveBeautyConfig();
        super.onDestroy();
        stopRecording();
        handler.removeCallbacks(hideFocusRunnable);
    }

    /**
     * Creates a file named customer id, underscore, current epoch milliseconds and ".mp4" in the
     * video directory, then builds the muxer and both encoders and starts them. The encoder
     * objects are not kept here; the video encoder reaches this class through
     * encoderListener.onPrepared.
     */
    private void startRecording() {

        recordedTime = 0;
        try {
            String fileName = MsApplication.customerId + "_" + new Date().getTime() + ".mp4";
            outputFile = new File(FileUtils.getVideoDir(), fileName);

            muxerWrapper = new MediaMuxerWrapper(outputFile.getAbsolutePath());
            new MediaVideoEncoder(muxerWrapper, encoderListener, cameraRenderer.getCameraHeight(), cameraRenderer.getCameraWidth());
            new MediaAudioEncoder(muxerWrapper, encoderListener);
            muxerWrapper.prepare();
            muxerWrapper.startRecording();
        } catch (IOException e) {
        }
    }

    /**
     * Repeated calls do nothing, because muxerWrapper is nulled after the first call.
     */
    private void stopRecording() {
        if (muxerWrapper != null) {
            muxerWrapper.stopRecording();
            muxerWrapper = null;
        }
    }

    /**
     * 音视频录制事件监听器
     */
    private final MediaEncoder.MediaEncoderListener encoderListener = new MediaEncoder.MediaEncoderListener() {

        // Only the video encoder needs setup. Its EGL context must be the GL thread's current one,
        // so setting that context and publishing videoEncoder are both queued onto the GL thread;
        // after that, onFrameAvailable starts encoding.
        @Override
        public void onPrepared(MediaEncoder encoder) {
            if (encoder instanceof MediaVideoEncoder) {
                final MediaVideoEncoder mediaVideoEncoder = (MediaVideoEncoder) encoder;
                // 在GL线程中设置EGL上下文
                mGlSurfaceView.queueEvent(new Runnable() {
                    @Override
                    public void run() {
                        mediaVideoEncoder.setEglContext(EGL14.eglGetCurrentContext());
                        videoEncoder = mediaVideoEncoder;
                    }
                });
            }
        }

        // When the video encoder stops, frame feeding ends. After 1000 ms the preview screen opens
        // with the file path and the recorded milliseconds, and this screen finishes.
        @Override
        public void onStopped(MediaEncoder encoder) {
            if (encoder instanceof MediaVideoEncoder) {
                videoEncoder = null;
                // 延时1秒后跳转预览
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        VideoPreviewActivity.start(activity, outputFile.getAbsolutePath(), recordedTime);
                        finish();
                    }
                }, 1000);
            }
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_video_record;
    }

}
