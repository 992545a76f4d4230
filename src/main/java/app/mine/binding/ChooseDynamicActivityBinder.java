/*
 * Wires ChooseDynamicActivity's views into its fields and routes two clicks to it. The constructor
 * stores five views found in source, among them a RecyclerView, a SwipeRefreshLayout and an
 * AudioTopView. It then makes btn_next call onBtnClicked and iv_return call onViewClicked, and
 * neither call receives the view. unbind() nulls the fields, detaches both listeners and clears
 * target.
 */
package app.mine.binding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import com.melvovia.siyue.R;
import com.melvovia.siyue.ui.mine.activity.ChooseDynamicActivity;
import com.melvovia.siyue.ui.trend.widget.float_view.view.AudioTopView;

/**
 * Binds the views and click handlers of ChooseDynamicActivity; unbind() clears them and may run only once.
 */
public class ChooseDynamicActivityBinder<T extends ChooseDynamicActivity> implements Unbinder {
  public T target;

  private View viewBtnNext;
  private View viewIvReturn;

  public ChooseDynamicActivityBinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.mTvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mChooseRecycler = finder.findRequiredViewAsType(source, R.id.choose_recycler, "field 'mChooseRecycler'", RecyclerView.class);
    // btn_next is looked up twice: here as the mBtn field, and again below to attach its listener.
    target.mBtn = finder.findRequiredViewAsType(source, R.id.btn_next, "field 'mBtn'", Button.class);
    target.mTopAudioView = finder.findRequiredViewAsType(source, R.id.top_audio_view, "field 'mTopAudioView'", AudioTopView.class);
    target.mSwLayout = finder.findRequiredViewAsType(source, R.id.sw_layout, "field 'mSwLayout'", SwipeRefreshLayout.class);
    view = finder.findRequiredView(source, R.id.btn_next, "method 'onBtnClicked'");
    viewBtnNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Captures the constructor's final target, so the call keeps reaching the activity until
        // unbind() removes this listener.
        target.onBtnClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.iv_return, "method 'onViewClicked'");
    viewIvReturn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is nulled last, so a repeated unbind() fails here instead of touching the views
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvTitle = null;
    target.mChooseRecycler = null;
    target.mBtn = null;
    target.mTopAudioView = null;
    target.mSwLayout = null;
    viewBtnNext.setOnClickListener(null);
    viewBtnNext = null;
    viewIvReturn.setOnClickListener(null);
    viewIvReturn = null;

    this.target = null;
  }
}
