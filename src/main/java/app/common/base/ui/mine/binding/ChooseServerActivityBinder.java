/*
 * Wires ChooseServerActivity to its layout: the constructor looks up six views by id into the
 * activity's fields, then attaches debounced click listeners to three views and keeps its own
 * references to them. unbind nulls the fields, detaches the listeners and finally drops the
 * target, so a second unbind throws. Every lookup is required, so construction fails if the layout
 * lacks any id.
 */
package app.common.base.ui.mine.binding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import com.melvovia.siyue.R;
import com.melvovia.siyue.ui.mine.activity.ChooseServerActivity;
import com.melvovia.siyue.ui.trend.widget.float_view.view.AudioTopView;

/**
 * Binds the views and click handlers of ChooseServerActivity; unbind() clears them and may run only once.
 */
public class ChooseServerActivityBinder<T extends ChooseServerActivity> implements Unbinder {
  /**
   * Set for the binder's whole life and nulled only by unbind; that null is how a repeated unbind
   * is caught.
   */
  public T target;

  /**
   * Kept apart from the activity's fields so unbind can still reach each clickable view after
   * those fields are cleared.
   */
  private View viewBtnNext;
  private View viewIvReturn;
  private View viewTvSelectDays;

  public ChooseServerActivityBinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.mTvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTopAudioView = finder.findRequiredViewAsType(source, R.id.top_audio_view, "field 'mTopAudioView'", AudioTopView.class);
    target.mTvSelect = finder.findRequiredViewAsType(source, R.id.tv_select_days, "field 'mTvSelect'", TextView.class);
    target.mBtnNext = finder.findRequiredViewAsType(source, R.id.btn_next, "field 'mBtnNext'", Button.class);
    target.mRecyclerDynamic = finder.findRequiredViewAsType(source, R.id.recycler_dynamic, "field 'mRecyclerDynamic'", RecyclerView.class);
    target.mCardView = finder.findRequiredViewAsType(source, R.id.layout_dynamic, "field 'mCardView'", CardView.class);
    // Same view as mBtnNext above, fetched again only to hook its click; tv_select_days below is
    // likewise both mTvSelect and a click target.
    view = finder.findRequiredView(source, R.id.btn_next, "method 'onMBtnNextClicked'");
    viewBtnNext = view;
    // Butter Knife's debouncing listener drops a click that arrives before the previous one has
    // been posted through, so a fast double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMBtnNextClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.iv_return, "method 'onMIvReturnClicked'");
    viewIvReturn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMIvReturnClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_select_days, "method 'onSelectClicked'");
    viewTvSelectDays = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSelectClicked();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvTitle = null;
    target.mTopAudioView = null;
    target.mTvSelect = null;
    target.mBtnNext = null;
    target.mRecyclerDynamic = null;
    target.mCardView = null;
    // Listeners are removed before the references go, so views that outlive the binder no longer
    // call into the activity.
    viewBtnNext.setOnClickListener(null);
    viewBtnNext = null;
    viewIvReturn.setOnClickListener(null);
    viewIvReturn = null;
    viewTvSelectDays.setOnClickListener(null);
    viewTvSelectDays = null;

    this.target = null;
  }
}
