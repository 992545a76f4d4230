/*
 * Wires PublishAudioActivity to its layout. The constructor binds ten views into fields of the
 * activity, then gives five views debounced listeners that forward the clicked view to
 * onViewClicked(View). Those five views are also held in private fields, so unbind() can detach
 * the listeners after nulling the activity's fields. The layout must be in place before
 * construction, and unbind() may run once.
 */
package app.core.lib.ui.binder.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import com.melvovia.siyue.R;
import com.melvovia.siyue.ui.trend.activity.PublishAudioActivity;
import com.melvovia.siyue.ui.trend.widget.audio_play_view.AudioPlayerView;
import com.melvovia.siyue.widget.ait.AitEditTextView;
import com.melvovia.siyue.widget.flowlayout.TagFlowLayout;

/**
 * Binds the views and click handlers of PublishAudioActivity; unbind() clears them and may run only once.
 */
public class ActivityBinder<T extends PublishAudioActivity> implements Unbinder {
  /**
   * Non-null from construction to unbind(); the unbind() guard relies on its null.
   */
  public T target;

  private View viewIvReturn;
  private View viewTvAitTa;
  private View viewTvKeyWord;
  private View viewTvRelocation;
  private View viewBtnSubmit;

  /**
   * A missing id or a view of the wrong class makes the Finder throw IllegalStateException
   * carrying the quoted string. Fields set before that lookup remain on the activity, and no
   * listener is attached.
   */
  public ActivityBinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.mApView = finder.findRequiredViewAsType(source, R.id.ap_view, "field 'mApView'", AudioPlayerView.class);
    target.mEdtContent = finder.findRequiredViewAsType(source, R.id.edt_input, "field 'mEdtContent'", AitEditTextView.class);
    target.mTvInputLimit = finder.findRequiredViewAsType(source, R.id.tv_input_limit, "field 'mTvInputLimit'", TextView.class);
    target.mFlowLayout = finder.findRequiredViewAsType(source, R.id.flowLayout, "field 'mFlowLayout'", TagFlowLayout.class);
    // btn_submit is bound here as a field and again below as a click target, and tv_relocation is
    // handled the same way. The other three click targets (iv_return, tv_ait_ta, tv_key_word) have
    // no activity field at all, so their private handles are the only references this object
    // holds.
    target.mBtnSubmit = finder.findRequiredViewAsType(source, R.id.btn_submit, "field 'mBtnSubmit'", Button.class);
    target.mTvCurrentCity = finder.findRequiredViewAsType(source, R.id.tv_current_city, "field 'mTvCurrentCity'", TextView.class);
    target.mTvRelocation = finder.findRequiredViewAsType(source, R.id.tv_relocation, "field 'mTvRelocation'", TextView.class);
    target.mTvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mLayoutRecommend = finder.findRequiredViewAsType(source, R.id.layout_recommend, "field 'mLayoutRecommend'", LinearLayout.class);
    target.mRecyclerTips = finder.findRequiredViewAsType(source, R.id.recycler_tips, "field 'mRecyclerTips'", RecyclerView.class);
    view = finder.findRequiredView(source, R.id.iv_return, "method 'onViewClicked'");
    viewIvReturn = view;
    // Debounced by ButterKnife's flag, which is shared across all such listeners: one click is
    // accepted per main-thread turn.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All five listeners pass the clicked view to this one method, and that view is how the
        // handler tells them apart.
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_ait_ta, "method 'onViewClicked'");
    viewTvAitTa = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_key_word, "method 'onViewClicked'");
    viewTvKeyWord = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_relocation, "method 'onViewClicked'");
    viewTvRelocation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_submit, "method 'onViewClicked'");
    viewBtnSubmit = view;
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
    // A second call throws here, before any of the handles, which are already null, is used.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mApView = null;
    target.mEdtContent = null;
    target.mTvInputLimit = null;
    target.mFlowLayout = null;
    target.mBtnSubmit = null;
    target.mTvCurrentCity = null;
    target.mTvRelocation = null;
    target.mTvTitle = null;
    target.mLayoutRecommend = null;
    target.mRecyclerTips = null;
    // The listeners are removed through the private handles because the activity's fields were
    // nulled just above and three of the click views were never in them.
    viewIvReturn.setOnClickListener(null);
    viewIvReturn = null;
    viewTvAitTa.setOnClickListener(null);
    viewTvAitTa = null;
    viewTvKeyWord.setOnClickListener(null);
    viewTvKeyWord = null;
    viewTvRelocation.setOnClickListener(null);
    viewTvRelocation = null;
    viewBtnSubmit.setOnClickListener(null);
    viewBtnSubmit = null;

    this.target = null;
  }
}
