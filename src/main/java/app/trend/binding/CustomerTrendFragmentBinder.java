/*
 * Wires a CustomerTrendFragment to its layout in the Butter Knife style. The constructor looks up
 * four required views by id in source and stores them in the fragment's fields. It also attaches
 * debounced click listeners to two of them, and unbind undoes all of it. The constructor must run
 * before the fragment uses those fields, and unbind may be called only once.
 */
package app.trend.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.melvovia.siyue.R;
import com.melvovia.siyue.ui.trend.fragment.CustomerTrendFragment;
import com.melvovia.siyue.ui.trend.widget.float_view.view.AudioTopView;

public class CustomerTrendFragmentBinder<T extends CustomerTrendFragment> implements Unbinder {
  public T target;

  /**
   * Kept apart from the fragment's field because unbind nulls the fragment's fields before it
   * detaches listeners, so it needs its own reference.
   */
  private View viewBtnNewMsg;

  private View viewIvReleaseDynamic;

  public CustomerTrendFragmentBinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.mCustomTrendRecycler = finder.findRequiredViewAsType(source, R.id.custom_trend_recycler, "field 'mCustomTrendRecycler'", RecyclerView.class);
    // The description string only feeds the exception Finder raises when the id is missing. The
    // view is found once and then cast because it serves both as a field and as a click source.
    view = finder.findRequiredView(source, R.id.btn_new_msg, "field 'mBtnNewMsg' and method 'onBtnNewClicked'");
    target.mBtnNewMsg = finder.castView(view, R.id.btn_new_msg, "field 'mBtnNewMsg'", TextView.class);
    viewBtnNewMsg = view;
    // The anonymous listener captures target, so while it is attached the view keeps the fragment
    // reachable; unbind removes it for that reason.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBtnNewClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.iv_release_dynamic, "field 'mIvRelDynamic' and method 'onIvReleaseClicked'");
    target.mIvRelDynamic = finder.castView(view, R.id.iv_release_dynamic, "field 'mIvRelDynamic'", ImageView.class);
    viewIvReleaseDynamic = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onIvReleaseClicked();
      }
    });
    target.mTopAudioView = finder.findRequiredViewAsType(source, R.id.top_audio_view, "field 'mTopAudioView'", AudioTopView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second call fails here because target is set to null only at the very end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mCustomTrendRecycler = null;
    target.mBtnNewMsg = null;
    target.mIvRelDynamic = null;
    target.mTopAudioView = null;

    viewBtnNewMsg.setOnClickListener(null);
    viewBtnNewMsg = null;
    viewIvReleaseDynamic.setOnClickListener(null);
    viewIvReleaseDynamic = null;

    this.target = null;
  }
}
