/*
 * Wires DynamicPromotionActivity's views into its fields and routes three clicks to separate
 * no-argument methods. The constructor stores six views found in source on the target. Through
 * debouncing listeners it sends iv_title_back to onMIvReturnClicked, tv_right to onRightClicked
 * and btn_next to onNextClicked. unbind() nulls the fields, detaches the three listeners through
 * the private view fields and clears target, which makes any later unbind() throw.
 */
package app.mine.binding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import com.melvovia.siyue.R;
import com.melvovia.siyue.ui.mine.activity.DynamicPromotionActivity;
import com.melvovia.siyue.ui.trend.widget.float_view.view.AudioTopView;

/**
 * Binds the views and click handlers of DynamicPromotionActivity; unbind() clears them and may run only once.
 */
public class DynamicPromotionActivityUnbinder<T extends DynamicPromotionActivity> implements Unbinder {
  public T target;

  /**
   * The back click comes from iv_title_back, while the view stored on the target is tv_back. This
   * field is therefore the only reference to the clickable back view.
   */
  private View viewIvTitleBack;
  private View viewTvRight;
  private View viewBtnNext;

  public DynamicPromotionActivityUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.mTvBack = finder.findRequiredViewAsType(source, R.id.tv_back, "field 'mTvBack'", TextView.class);
    target.mTvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvRight = finder.findRequiredViewAsType(source, R.id.tv_right, "field 'mTvRight'", TextView.class);
    target.mRecyclerPromotion = finder.findRequiredViewAsType(source, R.id.recycler_promotion, "field 'mRecyclerPromotion'", RecyclerView.class);
    target.mTopAudioView = finder.findRequiredViewAsType(source, R.id.top_audio_view, "field 'mTopAudioView'", AudioTopView.class);
    target.mBtnNext = finder.findRequiredViewAsType(source, R.id.btn_next, "field 'mBtnNext'", Button.class);
    // Each click gets its own method here, so no handler receives the view. The quoted description
    // is what the exception names if the id is missing.
    view = finder.findRequiredView(source, R.id.iv_title_back, "method 'onMIvReturnClicked'");
    viewIvTitleBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMIvReturnClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_right, "method 'onRightClicked'");
    viewTvRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRightClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_next, "method 'onNextClicked'");
    viewBtnNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNextClicked();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Nulling the fields below drops only the activity's references and the listeners. The views
    // stay in the layout.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvBack = null;
    target.mTvTitle = null;
    target.mTvRight = null;
    target.mRecyclerPromotion = null;
    target.mTopAudioView = null;
    target.mBtnNext = null;
    viewIvTitleBack.setOnClickListener(null);
    viewIvTitleBack = null;
    viewTvRight.setOnClickListener(null);
    viewTvRight = null;
    viewBtnNext.setOnClickListener(null);
    viewBtnNext = null;

    this.target = null;
  }
}
