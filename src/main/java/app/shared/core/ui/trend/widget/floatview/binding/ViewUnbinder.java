/*
 * Wires an AudioTopView to its views: the constructor copies four views found by id in source into
 * the target's fields and gives four views a click handler that forwards each tap to
 * target.onViewClicked. The clickable views are also held here, because unbind() must detach their
 * listeners after nulling the target's fields; it then drops target, so any later call throws.
 */
package app.shared.core.ui.trend.widget.floatview.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import com.melvovia.siyue.R;
import com.melvovia.siyue.ui.trend.widget.float_view.view.AudioTopView;

/**
 * Binds the views and click handlers of AudioTopView; unbind() clears them and may run only once.
 */
public class ViewUnbinder<T extends AudioTopView> implements Unbinder {
  /**
   * Non-null only between construction and unbind(); unbind() treats null as already cleared.
   */
  public T target;

  /**
   * Held only so unbind() can remove the listener; tv_music_name and iv_delete get a handler but
   * no target field.
   */
  private View viewIvPausePlay;
  private View viewTvMusicName;
  private View viewIvPhoto;
  private View viewIvDelete;

  public ViewUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws, naming the quoted field, if source lacks this id.
    target.mIvPhoto = finder.findRequiredViewAsType(source, R.id.iv_photo, "field 'mIvPhoto'", ImageView.class);
    target.mIvPausePlay = finder.findRequiredViewAsType(source, R.id.iv_pause_play, "field 'mIvPausePlay'", ImageView.class);
    target.mSeekbarAudio = finder.findRequiredViewAsType(source, R.id.seekbar_audio, "field 'mSeekbarAudio'", SeekBar.class);
    target.mTvTimeAudio = finder.findRequiredViewAsType(source, R.id.tv_time_audio, "field 'mTvTimeAudio'", TextView.class);
    view = finder.findRequiredView(source, R.id.iv_pause_play, "method 'onViewClicked'");
    viewIvPausePlay = view;
    // A debouncing listener drops a tap that comes before the main thread has re-enabled clicks
    // after the last one, so a fast double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_music_name, "method 'onViewClicked'");
    viewTvMusicName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_photo, "method 'onViewClicked'");
    viewIvPhoto = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_delete, "method 'onViewClicked'");
    viewIvDelete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIvPhoto = null;
    target.mIvPausePlay = null;
    target.mSeekbarAudio = null;
    target.mTvTimeAudio = null;
    viewIvPausePlay.setOnClickListener(null);
    viewIvPausePlay = null;
    viewTvMusicName.setOnClickListener(null);
    viewTvMusicName = null;
    viewIvPhoto.setOnClickListener(null);
    viewIvPhoto = null;
    viewIvDelete.setOnClickListener(null);
    viewIvDelete = null;

    this.target = null;
  }
}
