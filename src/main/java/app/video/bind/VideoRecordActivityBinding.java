/*
 * Connects a VideoRecordActivity's recording screen to its fields: the GL surface, start button,
 * tips text, empty frame, face-effect control, focus indicator, camera switch, elapsed-time text
 * and progress bar. Only the start button and the camera switch are clickable. Both call the same
 * onClick(View), so the activity distinguishes them by the view passed in. unbind nulls the nine
 * fields and both listeners, and works only once.
 */
package app.video.bind;

import android.opengl.GLSurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.melvovia.siyue.R;
import com.melvovia.siyue.ui.video.activity.VideoRecordActivity;
import com.melvovia.siyue.widget.CameraFocus;
import com.faceunity.nama.ui.FaceUnityView;

public class VideoRecordActivityBinding<T extends VideoRecordActivity> implements Unbinder {
  public T target;

  /**
   * unbind nulls target's fields before it detaches the listeners, so it needs these private
   * copies to reach the views.
   */
  private View ivStartView;

  private View switchCameraView;

  public VideoRecordActivityBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.mGlSurfaceView = finder.findRequiredViewAsType(source, R.id.fu_base_gl_surface, "field 'mGlSurfaceView'", GLSurfaceView.class);
    view = finder.findRequiredView(source, R.id.iv_start, "field 'mIvStart' and method 'onClick'");
    target.mIvStart = finder.castView(view, R.id.iv_start, "field 'mIvStart'", ImageView.class);
    ivStartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTvTips = finder.findRequiredViewAsType(source, R.id.tv_tips, "field 'mTvTips'", TextView.class);
    target.mFlEmpty = finder.findRequiredViewAsType(source, R.id.fl_empty, "field 'mFlEmpty'", FrameLayout.class);
    target.mBeautyControlView = finder.findRequiredViewAsType(source, R.id.faceunity_control, "field 'mBeautyControlView'", FaceUnityView.class);
    target.mCameraFocus = finder.findRequiredViewAsType(source, R.id.photograph_focus, "field 'mCameraFocus'", CameraFocus.class);
    // The camera switch uses the same find-then-cast pattern as the start button, sharing one View
    // lookup for its field and its handler.
    view = finder.findRequiredView(source, R.id.iv_bt_switch_cam, "field 'mCameraChange' and method 'onClick'");
    target.mCameraChange = finder.castView(view, R.id.iv_bt_switch_cam, "field 'mCameraChange'", ImageView.class);
    switchCameraView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTvtime = finder.findRequiredViewAsType(source, R.id.tx_time_begin, "field 'mTvtime'", TextView.class);
    target.mProgressBar = finder.findRequiredViewAsType(source, R.id.pg_bar, "field 'mProgressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target doubles as the bound flag: null means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mGlSurfaceView = null;
    target.mIvStart = null;
    target.mTvTips = null;
    target.mFlEmpty = null;
    target.mBeautyControlView = null;
    target.mCameraFocus = null;
    target.mCameraChange = null;
    target.mTvtime = null;
    target.mProgressBar = null;

    ivStartView.setOnClickListener(null);
    ivStartView = null;
    switchCameraView.setOnClickListener(null);
    switchCameraView = null;

    // Nulling target last marks the binding as cleared, so any later unbind call hits the check
    // above.
    this.target = null;
  }
}
