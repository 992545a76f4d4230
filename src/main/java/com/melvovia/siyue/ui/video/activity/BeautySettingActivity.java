/*
 * Camera frames come from Camera1Renderer, which calls back into this listener, and pass through
 * FURenderer, whose result texture is returned for drawing. The control view drives the same
 * FURenderer through setModuleManager. On start the saved JSON restores the controls, and on
 * destroy the current filter and makeup picks are written over the library's local params and
 * saved. cameraFacing is shared between the switch button and the renderer's orientation setup.
 */
package com.melvovia.siyue.ui.video.activity;

import android.hardware.Camera;
import android.opengl.GLSurfaceView;
import android.text.TextUtils;
import android.view.View;

import com.faceunity.nama.FURenderer;
import com.faceunity.nama.entity.BeautyParams;
import com.faceunity.nama.gles.core.GlUtil;
import com.faceunity.nama.renderer.Camera1Renderer;
import com.faceunity.nama.renderer.OnRendererStatusListener;
import com.faceunity.nama.ui.BeautyControlView;
import com.faceunity.nama.ui.BeautyParameterModel;
import com.faceunity.nama.ui.FaceUnityView;
import com.faceunity.nama.utils.CameraUtils;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.melvovia.siyue.R;
import com.melvovia.siyue.app.MsApplication;
import com.melvovia.siyue.ui.base.SimpleActivity;

/**
 * Beauty settings for video calls: a front-camera preview through the beauty renderer with the
 * beauty controls under it. The choice is kept in "beauty_config", which the call and recording
 * screens read.
 */
public class BeautySettingActivity extends SimpleActivity implements OnRendererStatusListener {
    private FaceUnityView mBeautyControlView;
    private Camera1Renderer cameraRenderer;
    private FURenderer faceUnityRenderer;
    /**
     * Starts on the front camera and is flipped between the two facing values on each switch.
     */
    private int cameraFacing = Camera.CameraInfo.CAMERA_FACING_FRONT;

    @Override
    public int getLayoutId() {
        return R.layout.activity_beauty_setting;
    }

    @Override
    public void initData() {
        mBeautyControlView = findViewById(R.id.faceunity_control);
        // An empty value means nothing has been saved yet, so the controls keep their defaults.
        String localParams = MsApplication.getPreferences().getString("beauty_config", "");
        if (!TextUtils.isEmpty(localParams)) {
            try {
                BeautyParams params = new Gson().fromJson(localParams, BeautyParams.class);
                if (params != null) {
                    mBeautyControlView.beautyControlView.setLocalParam(params);
                    mBeautyControlView.setMakeUpParams(params.makeupPosition, params.makeupLevel);
                }
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
        }
        GLSurfaceView glSurfaceView = findViewById(R.id.fu_base_gl_surface);
        // GLSurfaceView needs the version before setRenderer; it comes from what the device
        // supports.
        glSurfaceView.setEGLContextClientVersion(GlUtil.getSupportGlVersion(this));
        cameraRenderer = new Camera1Renderer(this, glSurfaceView, this);
        // Tracks at most one face and is given the camera's orientation for the current facing.
        faceUnityRenderer = new FURenderer.Builder(this)
                .setMaxFaces(1)
                .setInputImageOrientation(CameraUtils.getCameraOrientation(cameraFacing))
                .setInputTextureType(1)
                .build();
        glSurfaceView.setRenderer(cameraRenderer);
        // GLSurfaceView allows this only after setRenderer; frames are drawn only when a render is
        // requested, not continuously.
        glSurfaceView.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
        mBeautyControlView.setModuleManager(faceUnityRenderer);
        findViewById(R.id.iv_return).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.iv_bt_switch_cam).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cameraRenderer.switchCamera();
                // Flips between CAMERA_FACING_BACK (0) and CAMERA_FACING_FRONT (1); FURenderer is
                // then given the new facing and its orientation.
                cameraFacing = 1 - cameraFacing;
                faceUnityRenderer.onCameraChanged(cameraFacing, CameraUtils.getCameraOrientation(cameraFacing));
            }
        });
    }

    @Override
    public void onSurfaceCreated() {
        faceUnityRenderer.onSurfaceCreated();
    }

    @Override
    public void onSurfaceChanged(int viewWidth, int viewHeight) {
    }

    @Override
    public int onDrawFrame(byte[] nv21, int texId, int width, int height, float[] mvpMatrix, float[] texMatrix, long timeStamp) {
        // Returns the texture id FURenderer produces from the camera's NV21 bytes and texture.
        return faceUnityRenderer.onDrawFrameDualInput(nv21, texId, width, height);
    }

    @Override
    public void onSurfaceDestroy() {
        // Paired with onSurfaceCreated, so the renderer's setup follows the surface's life.
        faceUnityRenderer.onSurfaceDestroyed();
    }

    @Override
    public void onCameraChanged(int cameraFacing, int cameraOrientation) {
    }

    @Override
    public void onResume() {
        super.onResume();
        // Forwarded so the camera renderer resumes and pauses with the screen.
        cameraRenderer.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        cameraRenderer.onPause();
    }

    @Override
    public void onDestroy() {
        BeautyControlView controls = mBeautyControlView.beautyControlView;
        // Starts from the library's current local params and overwrites only the filter and makeup
        // fields with the control view's picks before saving them as JSON.
        BeautyParams config = BeautyParameterModel.getLocalParams();
        config.setFilter(controls.mFilterPositionSelect, controls.getCurrentFilterLevel(),
                mBeautyControlView.getSelMakeUpPos(), mBeautyControlView.getMakeLevel());
        MsApplication.getPreferences().putString("beauty_config", new Gson().toJson(config));
        // Saving comes before super.onDestroy, while the control view can still be read.
        super.onDestroy();
    }
}
