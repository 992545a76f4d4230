/*
 * Attaches AudioRecordActivity to its recording layout. The constructor first casts nineteen
 * required views into the activity's fields, then registers ten debounced click listeners, each
 * forwarding the clicked view to onViewClicked(View). unbind() reverses both in the same order.
 * Nine of the clicked ids are also stored as fields, so each of those views is reached twice,
 * while tv_cancel is the only clicked view with no field. The activity's fields and handler are
 * written from another package and so must be public.
 */
package app.lib.core.ui.trend.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import com.melvovia.siyue.R;
import com.melvovia.siyue.ui.trend.activity.AudioRecordActivity;
import com.melvovia.siyue.widget.RippleDiffuse;

/**
 * Binds the views and click handlers of AudioRecordActivity; unbind() clears them and may run only once.
 */
public class AudioRecordActivityUnbinder<T extends AudioRecordActivity> implements Unbinder {
  /**
   * Set once in the constructor and cleared last in unbind(); a null value is what marks the
   * bindings as released.
   */
  public T target;

  /**
   * These ten hold the clicked views so unbind() can detach their listeners without reading the
   * activity fields, which it has already nulled by then.
   */
  private View viewTvRecWeb;
  private View viewTvRecTip;
  /**
   * tv_cancel is reachable only through this field.
   */
  private View viewTvCancel;
  private View viewRpControl;
  private View viewTvRestart;
  private View viewIvRestart;
  private View viewIvComplete;
  private View viewTvComplete;
  private View viewRlBgContainer;
  private View viewIvBgAudioControl;

  /**
   * Lookups run in order and throw ButterKnife's IllegalStateException, naming the quoted field or
   * method, when an id is missing or the view has the wrong type; a throw leaves earlier fields
   * assigned.
   */
  public AudioRecordActivityUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.mIvHeader = finder.findRequiredViewAsType(source, R.id.iv_header, "field 'mIvHeader'", ImageView.class);
    target.mIvBg = finder.findRequiredViewAsType(source, R.id.iv_bg, "field 'mIvBg'", ImageView.class);
    target.mSkBar = finder.findRequiredViewAsType(source, R.id.sk_bar, "field 'mSkBar'", SeekBar.class);
    target.mTvProgress = finder.findRequiredViewAsType(source, R.id.tv_progress, "field 'mTvProgress'", TextView.class);
    // rp_control is cast to RippleDiffuse for the field and bound again below as a plain View for
    // its click.
    target.mRpControl = finder.findRequiredViewAsType(source, R.id.rp_control, "field 'mRpControl'", RippleDiffuse.class);
    // Field names and ids differ here: iv_center_status feeds mIvRecordStatus and tv_center_status
    // feeds mTvStatus.
    target.mIvRecordStatus = finder.findRequiredViewAsType(source, R.id.iv_center_status, "field 'mIvRecordStatus'", ImageView.class);
    target.mTvStatus = finder.findRequiredViewAsType(source, R.id.tv_center_status, "field 'mTvStatus'", TextView.class);
    target.mIvRestart = finder.findRequiredViewAsType(source, R.id.iv_restart, "field 'mIvRestart'", ImageView.class);
    target.mTvRestart = finder.findRequiredViewAsType(source, R.id.tv_restart, "field 'mTvRestart'", TextView.class);
    target.mIvComplete = finder.findRequiredViewAsType(source, R.id.iv_complete, "field 'mIvComplete'", ImageView.class);
    target.mTvComplete = finder.findRequiredViewAsType(source, R.id.tv_complete, "field 'mTvComplete'", TextView.class);
    target.mTvRecTime = finder.findRequiredViewAsType(source, R.id.tv_rec_time, "field 'mTvRecTime'", TextView.class);
    target.mRlBgContainer = finder.findRequiredViewAsType(source, R.id.rl_bg_container, "field 'mRlBgContainer'", RelativeLayout.class);
    target.mTvBg = finder.findRequiredViewAsType(source, R.id.tv_bg, "field 'mTvBg'", TextView.class);
    target.mBgAudioName = finder.findRequiredViewAsType(source, R.id.bg_audio_name, "field 'mBgAudioName'", TextView.class);
    target.mIvBgAudioControl = finder.findRequiredViewAsType(source, R.id.iv_bg_audio_control, "field 'mIvBgAudioControl'", ImageView.class);
    target.mTvRecTip = finder.findRequiredViewAsType(source, R.id.tv_rec_tip, "field 'mTvRecTip'", TextView.class);
    target.mTvRecIngTip = finder.findRequiredViewAsType(source, R.id.tv_rec_ing_tip, "field 'mTvRecIngTip'", TextView.class);
    target.mTvRecWeb = finder.findRequiredViewAsType(source, R.id.tv_rec_web, "field 'mTvRecWeb'", TextView.class);
    // The local view variable is reused for each clickable id; the field assignment right after is
    // what keeps each one reachable for unbind().
    view = finder.findRequiredView(source, R.id.tv_rec_web, "method 'onViewClicked'");
    viewTvRecWeb = view;
    // The debouncing base class drops a click that comes before its posted re-enable runs, and
    // that flag is shared, so a quick tap on a second bound view can be dropped too.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All ten listeners call the same handler, so the activity must branch on the view it
        // receives.
        target.onViewClicked(p0);
      }
    });
    // tv_rec_tip is both a displayed field and a click source; this lookup returns the view
    // already stored in mTvRecTip.
    view = finder.findRequiredView(source, R.id.tv_rec_tip, "method 'onViewClicked'");
    viewTvRecTip = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_cancel, "method 'onViewClicked'");
    viewTvCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rp_control, "method 'onViewClicked'");
    viewRpControl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_restart, "method 'onViewClicked'");
    viewTvRestart = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_restart, "method 'onViewClicked'");
    viewIvRestart = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_complete, "method 'onViewClicked'");
    viewIvComplete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_complete, "method 'onViewClicked'");
    viewTvComplete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_bg_container, "method 'onViewClicked'");
    viewRlBgContainer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_bg_audio_control, "method 'onViewClicked'");
    viewIvBgAudioControl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // The field is copied to a local first so the null check and the clears below act on the same
    // instance.
    T target = this.target;
    // A second call throws because the first one ended by nulling target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIvHeader = null;
    target.mIvBg = null;
    target.mSkBar = null;
    target.mTvProgress = null;
    target.mRpControl = null;
    target.mIvRecordStatus = null;
    target.mTvStatus = null;
    target.mIvRestart = null;
    target.mTvRestart = null;
    target.mIvComplete = null;
    target.mTvComplete = null;
    target.mTvRecTime = null;
    target.mRlBgContainer = null;
    target.mTvBg = null;
    target.mBgAudioName = null;
    target.mIvBgAudioControl = null;
    target.mTvRecTip = null;
    target.mTvRecIngTip = null;
    target.mTvRecWeb = null;
    // Removing each listener drops the view's reference to the activity held by the anonymous
    // listener's captured target.
    viewTvRecWeb.setOnClickListener(null);
    viewTvRecWeb = null;
    viewTvRecTip.setOnClickListener(null);
    viewTvRecTip = null;
    viewTvCancel.setOnClickListener(null);
    viewTvCancel = null;
    viewRpControl.setOnClickListener(null);
    viewRpControl = null;
    viewTvRestart.setOnClickListener(null);
    viewTvRestart = null;
    viewIvRestart.setOnClickListener(null);
    viewIvRestart = null;
    viewIvComplete.setOnClickListener(null);
    viewIvComplete = null;
    viewTvComplete.setOnClickListener(null);
    viewTvComplete = null;
    viewRlBgContainer.setOnClickListener(null);
    viewRlBgContainer = null;
    viewIvBgAudioControl.setOnClickListener(null);
    viewIvBgAudioControl = null;

    this.target = null;
  }
}
