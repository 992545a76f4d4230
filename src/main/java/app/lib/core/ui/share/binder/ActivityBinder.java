/*
 * Binds PosterActivity's views and click handling. The constructor looks up each view under source
 * and stores it in the activity's fields, then attaches debounced click listeners to the close and
 * download views, both calling onViewClicked; unbind reverses all of this. The binder keeps the
 * two clickable views so it can detach their listeners later, and target also marks whether the
 * binding is still live.
 */
package app.lib.core.ui.share.binder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import com.melvovia.siyue.R;
import com.melvovia.siyue.ui.share.activity.PosterActivity;

/**
 * Binds the views and click handlers of PosterActivity; unbind() clears them and may run only once.
 */
public class ActivityBinder<T extends PosterActivity> implements Unbinder {
  /**
   * Set to null by unbind; a null value means the bindings were cleared.
   */
  public T target;

  /**
   * Held only so that unbind can remove the listener.
   */
  private View viewPosterIvClose;
  private View viewPosterIvDown;

  public ActivityBinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing under source, naming the field in its message.
    target.mPosterContainer = finder.findRequiredViewAsType(source, R.id.poster_container, "field 'mPosterContainer'", RelativeLayout.class);
    target.mPosterIvClose = finder.findRequiredViewAsType(source, R.id.poster_iv_close, "field 'mPosterIvClose'", ImageView.class);
    target.mLlPoster = finder.findRequiredViewAsType(source, R.id.ll_poster, "field 'mLlPoster'", LinearLayout.class);
    target.mPosterIvText = finder.findRequiredViewAsType(source, R.id.poster_iv_text, "field 'mPosterIvText'", ImageView.class);
    target.mPosterIvPhoto = finder.findRequiredViewAsType(source, R.id.poster_iv_photo, "field 'mPosterIvPhoto'", ImageView.class);
    target.mPosterTvName = finder.findRequiredViewAsType(source, R.id.poster_tv_name, "field 'mPosterTvName'", TextView.class);
    target.mPosterTvSex = finder.findRequiredViewAsType(source, R.id.poster_tv_sex, "field 'mPosterTvSex'", TextView.class);
    target.mPosterTvAge = finder.findRequiredViewAsType(source, R.id.poster_tv_age, "field 'mPosterTvAge'", TextView.class);
    target.mPosterTvJob = finder.findRequiredViewAsType(source, R.id.poster_tv_job, "field 'mPosterTvJob'", TextView.class);
    target.mPosterTvSign = finder.findRequiredViewAsType(source, R.id.poster_tv_sign, "field 'mPosterTvSign'", TextView.class);
    target.mPosterIvQrCode = finder.findRequiredViewAsType(source, R.id.poster_iv_qr_code, "field 'mPosterIvQrCode'", ImageView.class);
    target.mPosterShareCode = finder.findRequiredViewAsType(source, R.id.poster_share_code, "field 'mPosterShareCode'", TextView.class);
    target.mPosterIvDown = finder.findRequiredViewAsType(source, R.id.poster_iv_down, "field 'mPosterIvDown'", ImageView.class);
    // This is the view already stored as mPosterIvClose, looked up again untyped to take the
    // listener.
    view = finder.findRequiredView(source, R.id.poster_iv_close, "method 'onViewClicked'");
    viewPosterIvClose = view;
    // The debouncing listener ignores a click that arrives right after another, so a double tap
    // calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Both listeners pass the clicked view, so onViewClicked must tell close from download by
        // its id.
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.poster_iv_down, "method 'onViewClicked'");
    viewPosterIvDown = view;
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
    // A second unbind throws rather than clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mPosterContainer = null;
    target.mPosterIvClose = null;
    target.mLlPoster = null;
    target.mPosterIvText = null;
    target.mPosterIvPhoto = null;
    target.mPosterTvName = null;
    target.mPosterTvSex = null;
    target.mPosterTvAge = null;
    target.mPosterTvJob = null;
    target.mPosterTvSign = null;
    target.mPosterIvQrCode = null;
    target.mPosterShareCode = null;
    target.mPosterIvDown = null;
    // Removing the listeners drops their reference to target, which could otherwise stay reachable
    // through the views.
    viewPosterIvClose.setOnClickListener(null);
    viewPosterIvClose = null;
    viewPosterIvDown.setOnClickListener(null);
    viewPosterIvDown = null;

    // Cleared last, so the check above fails on any later call.
    this.target = null;
  }
}
