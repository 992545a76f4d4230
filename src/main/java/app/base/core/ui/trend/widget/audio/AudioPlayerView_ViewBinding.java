/*
 * Connects an AudioPlayerView to its child views. The constructor assigns eight view fields and
 * attaches debounced listeners to three of those views: play, delete and change cover. Each
 * listener calls its own no-argument handler on the target. unbind nulls the fields, detaches the
 * listeners and then drops target.
 */
package app.base.core.ui.trend.widget.audio;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import com.melvovia.siyue.R;
import com.melvovia.siyue.ui.trend.widget.audio_play_view.AudioPlayerView;
import com.melvovia.siyue.ui.trend.widget.audio_play_view.VisualizerView;

/**
 * Binds the views and click handlers of AudioPlayerView; unbind() clears them and may run only once.
 */
public class AudioPlayerView_ViewBinding<T extends AudioPlayerView> implements Unbinder {
  /**
   * Null after unbind; that null is what the guard in unbind checks.
   */
  public T target;

  private View viewIvPlay;
  private View viewIvDelete;
  private View viewChangeCover;

  /**
   * finder searches source for each id. A missing view, or one of another class, throws
   * IllegalStateException with the quoted description.
   */
  public AudioPlayerView_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.mLayoutAudio = finder.findRequiredViewAsType(source, R.id.layout_audio, "field 'mLayoutAudio'", RelativeLayout.class);
    target.mIvPhoto = finder.findRequiredViewAsType(source, R.id.iv_photo, "field 'mIvPhoto'", ImageView.class);
    target.mTvTime = finder.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    // visual_view must be a VisualizerView, not a plain View, or the type check fails.
    target.mVisualView = finder.findRequiredViewAsType(source, R.id.visual_view, "field 'mVisualView'", VisualizerView.class);
    target.mIvPlay = finder.findRequiredViewAsType(source, R.id.iv_play, "field 'mIvPlay'", ImageView.class);
    target.mIvBac = finder.findRequiredViewAsType(source, R.id.iv_bac, "field 'mIvBac'", ImageView.class);
    target.mIvDelete = finder.findRequiredViewAsType(source, R.id.iv_delete, "field 'mIvDelete'", ImageView.class);
    target.mChangeCover = finder.findRequiredViewAsType(source, R.id.change_cover, "field 'mChangeCover'", TextView.class);
    // iv_play, iv_delete and change_cover are fetched twice, once as typed fields and once for
    // listeners, and both lookups refer to the same view.
    view = finder.findRequiredView(source, R.id.iv_play, "method 'onViewClicked'");
    viewIvPlay = view;
    // The debouncing listener drops a click that arrives before clicks are re-enabled after the
    // previous debounced click, so two very quick taps on play can call onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.iv_delete, "method 'onMIvDeleteClicked'");
    viewIvDelete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMIvDeleteClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.change_cover, "method 'onMChangeCoverClicked'");
    viewChangeCover = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMChangeCoverClicked();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Throws on a second call, before the null private view fields could cause a
    // NullPointerException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mLayoutAudio = null;
    target.mIvPhoto = null;
    target.mTvTime = null;
    target.mVisualView = null;
    target.mIvPlay = null;
    target.mIvBac = null;
    target.mIvDelete = null;
    target.mChangeCover = null;
    // Clearing each listener releases the reference to target that it captured.
    viewIvPlay.setOnClickListener(null);
    viewIvPlay = null;
    viewIvDelete.setOnClickListener(null);
    viewIvDelete = null;
    viewChangeCover.setOnClickListener(null);
    viewChangeCover = null;

    this.target = null;
  }
}
