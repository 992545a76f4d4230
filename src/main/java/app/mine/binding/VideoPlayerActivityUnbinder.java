/*
 * Looks up the player's views in source, stores eight of them in the target's fields and routes
 * clicks on four views to the target's single onViewClicked, passing the clicked view. The
 * constructor does all the work at once and fails if the layout lacks a required id. unbind()
 * reverses it and then nulls target, and that null is the flag that makes a second call throw. Two
 * ids, btn_set_pub and iv_video_status, are looked up twice, once for the field and once for the
 * listener.
 */
package app.mine.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import com.google.android.exoplayer2.ui.PlayerView;
import com.melvovia.siyue.R;
import com.melvovia.siyue.ui.mine.activity.VideoPlayerActivity;

/**
 * Binds the views and click handlers of VideoPlayerActivity; unbind() clears them and may run only once.
 */
public class VideoPlayerActivityUnbinder<T extends VideoPlayerActivity> implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind(); null means the bindings are gone.
   */
  public T target;

  /**
   * The clicked views are kept here only so unbind() can remove their listeners; iv_return has no
   * field in the target, so this is the only reference to it.
   */
  private View viewBtnSetPub;
  private View viewIvReturn;
  private View viewIvSetVoice;
  private View viewIvVideoStatus;

  public VideoPlayerActivityUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.mPlayerView = finder.findRequiredViewAsType(source, R.id.player_view_exo, "field 'mPlayerView'", PlayerView.class);
    target.mIvCloseVoice = finder.findRequiredViewAsType(source, R.id.iv_set_voice, "field 'mIvCloseVoice'", ImageView.class);
    target.mLlTimeContainer = finder.findRequiredViewAsType(source, R.id.ll_time_container, "field 'mLlTimeContainer'", LinearLayout.class);
    target.mTvCurrentTime = finder.findRequiredViewAsType(source, R.id.tv_current_time, "field 'mTvCurrentTime'", TextView.class);
    target.mTvColTime = finder.findRequiredViewAsType(source, R.id.tv_col_time, "field 'mTvColTime'", TextView.class);
    target.mSkBar = finder.findRequiredViewAsType(source, R.id.sk_bar, "field 'mSkBar'", SeekBar.class);
    target.mBtnSetPub = finder.findRequiredViewAsType(source, R.id.btn_set_pub, "field 'mBtnSetPub'", Button.class);
    target.mIvVideoStatus = finder.findRequiredViewAsType(source, R.id.iv_video_status, "field 'mIvVideoStatus'", ImageView.class);
    view = finder.findRequiredView(source, R.id.btn_set_pub, "method 'onViewClicked'");
    viewBtnSetPub = view;
    // Each listener captures target, so until unbind() removes it the view keeps the activity
    // reachable; the debouncing base filters out rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_return, "method 'onViewClicked'");
    viewIvReturn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // iv_set_voice is the same view stored above as mIvCloseVoice; it gets a listener as well.
    view = finder.findRequiredView(source, R.id.iv_set_voice, "method 'onViewClicked'");
    viewIvSetVoice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_video_status, "method 'onViewClicked'");
    viewIvVideoStatus = view;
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
    // A second unbind() ends here, before any view is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mPlayerView = null;
    target.mIvCloseVoice = null;
    target.mLlTimeContainer = null;
    target.mTvCurrentTime = null;
    target.mTvColTime = null;
    target.mSkBar = null;
    target.mBtnSetPub = null;
    target.mIvVideoStatus = null;
    // Listeners are removed as well as fields nulled, because each one holds target.
    viewBtnSetPub.setOnClickListener(null);
    viewBtnSetPub = null;
    viewIvReturn.setOnClickListener(null);
    viewIvReturn = null;
    viewIvSetVoice.setOnClickListener(null);
    viewIvSetVoice = null;
    viewIvVideoStatus.setOnClickListener(null);
    viewIvVideoStatus = null;

    this.target = null;
  }
}
