/*
 * Connects the video-log activity to its layout. Eleven views go into the target's fields, and
 * four clickable views (return, send, audio and clear) forward debounced clicks to the target's
 * single onViewClicked. Private fields keep those four views so that unbind can remove their
 * listeners. unbind reverses every assignment and then drops the target, so the activity must not
 * read these fields afterwards.
 */
package app.msg.binding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.melvovia.siyue.R;
import com.melvovia.siyue.ui.msg.activity.VideoLogActivity;

public class VideoLogActivityBinder<T extends VideoLogActivity> implements Unbinder {
  /**
   * Non-null between construction and unbind; unbind treats null as its "already cleared" marker.
   */
  public T target;

  private View ivReturnView;
  private View btnSendView;
  private View btnAudioView;
  private View btnClearView;

  /**
   * target is final because the anonymous listeners below capture it directly instead of reading
   * this.target.
   */
  public VideoLogActivityBinder(final T target, Finder finder, Object source) {
    this.target = target;

    // Each view is checked against the class given; a missing id or a view of another type makes
    // the lookup fail and the constructor throw.
    target.mTvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mEditTargetId = finder.findRequiredViewAsType(source, R.id.edit_target_id, "field 'mEditTargetId'", EditText.class);
    target.mEditTargetId2 = finder.findRequiredViewAsType(source, R.id.edit_target_id2, "field 'mEditTargetId2'", EditText.class);
    target.mEditLogDay = finder.findRequiredViewAsType(source, R.id.edit_log_day, "field 'mEditLogDay'", EditText.class);
    target.mLlLogContainer = finder.findRequiredViewAsType(source, R.id.ll_log_container, "field 'mLlLogContainer'", LinearLayout.class);
    target.mEditTargetApk = finder.findRequiredViewAsType(source, R.id.edit_target_apk, "field 'mEditTargetApk'", EditText.class);
    target.mEditUpdateInfo = finder.findRequiredViewAsType(source, R.id.edit_update_info, "field 'mEditUpdateInfo'", EditText.class);
    target.mEditUrl = finder.findRequiredViewAsType(source, R.id.edit_url, "field 'mEditUrl'", EditText.class);
    target.mEditCode = finder.findRequiredViewAsType(source, R.id.edit_update_code, "field 'mEditCode'", EditText.class);
    target.mLlApkContainer = finder.findRequiredViewAsType(source, R.id.ll_apk_container, "field 'mLlApkContainer'", LinearLayout.class);
    target.mCkBoxApk = finder.findRequiredViewAsType(source, R.id.ck_box_apk, "field 'mCkBoxApk'", CheckBox.class);

    // The description string appears only in the error raised when the id is missing from source.
    View view = finder.findRequiredView(source, R.id.iv_return, "method 'onViewClicked'");
    ivReturnView = view;
    // All four listeners call the same onViewClicked, so the handler can tell the buttons apart
    // only by the View passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });

    view = finder.findRequiredView(source, R.id.btn_send, "method 'onViewClicked'");
    btnSendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });

    view = finder.findRequiredView(source, R.id.btn_audio, "method 'onViewClicked'");
    btnAudioView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });

    view = finder.findRequiredView(source, R.id.btn_clear, "method 'onViewClicked'");
    btnClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Throws if unbind runs twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvTitle = null;
    target.mEditTargetId = null;
    target.mEditTargetId2 = null;
    target.mEditLogDay = null;
    target.mLlLogContainer = null;
    target.mEditTargetApk = null;
    target.mEditUpdateInfo = null;
    target.mEditUrl = null;
    target.mEditCode = null;
    target.mLlApkContainer = null;
    target.mCkBoxApk = null;

    // Each listener is detached before its reference is cleared; the order across the four views
    // does not matter.
    ivReturnView.setOnClickListener(null);
    ivReturnView = null;

    btnSendView.setOnClickListener(null);
    btnSendView = null;

    btnAudioView.setOnClickListener(null);
    btnAudioView = null;

    btnClearView.setOnClickListener(null);
    btnClearView = null;

    this.target = null;
  }
}
