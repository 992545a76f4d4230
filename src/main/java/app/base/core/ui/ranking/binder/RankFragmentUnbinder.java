/*
 * Connects a RankFragment to its views. The constructor fills six view fields on the target and
 * attaches three debounced click listeners, which call onPkClicked, onPkNoticeClicked and
 * onViewClicked with no arguments. unbind undoes this in the same order: it nulls the fields,
 * detaches the listeners and then drops target.
 */
package app.base.core.ui.ranking.binder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import com.melvovia.siyue.R;
import com.melvovia.siyue.ui.ranking.PkShowAniView;
import com.melvovia.siyue.ui.ranking.fragment.RankFragment;
import com.melvovia.siyue.widget.LazyViewPager;
import com.melvovia.siyue.widget.magicindicator.MagicIndicator;

/**
 * Binds the views and click handlers of RankFragment; unbind() clears them and may run only once.
 */
public class RankFragmentUnbinder<T extends RankFragment> implements Unbinder {
  public T target;

  /**
   * The three clicked views are kept here only so unbind can detach their listeners; btn_pk has no
   * target field.
   */
  private View viewBtnPk;
  private View viewTvPkNotice;
  private View viewLayoutRankContainer;

  /**
   * Every lookup is required. A missing id or a wrong view class throws IllegalStateException that
   * names the quoted field or method.
   */
  public RankFragmentUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.mMagicIndicator = finder.findRequiredViewAsType(source, R.id.sw_main_top, "field 'mMagicIndicator'", MagicIndicator.class);
    target.mRankVpContainer = finder.findRequiredViewAsType(source, R.id.rank_vp_container, "field 'mRankVpContainer'", LazyViewPager.class);
    target.mFlRankContainer = finder.findRequiredViewAsType(source, R.id.layout_rank_container, "field 'mFlRankContainer'", FrameLayout.class);
    target.mRlTitleContainer = finder.findRequiredViewAsType(source, R.id.rl_title_container, "field 'mRlTitleContainer'", RelativeLayout.class);
    target.mPkItemView = finder.findRequiredViewAsType(source, R.id.pk_view, "field 'mPkItemView'", PkShowAniView.class);
    target.mTvPkNotice = finder.findRequiredViewAsType(source, R.id.tv_pk_notice, "field 'mTvPkNotice'", TextView.class);
    view = finder.findRequiredView(source, R.id.btn_pk, "method 'onPkClicked'");
    viewBtnPk = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPkClicked();
      }
    });
    // tv_pk_notice is found a second time; the same view both fills mTvPkNotice and receives this
    // listener.
    view = finder.findRequiredView(source, R.id.tv_pk_notice, "method 'onPkNoticeClicked'");
    viewTvPkNotice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPkNoticeClicked();
      }
    });
    // layout_rank_container likewise doubles as mFlRankContainer, so clicks on that frame reach
    // onViewClicked.
    view = finder.findRequiredView(source, R.id.layout_rank_container, "method 'onViewClicked'");
    viewLayoutRankContainer = view;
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
    // Guards against a second unbind, whose private view fields would already be null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mMagicIndicator = null;
    target.mRankVpContainer = null;
    target.mFlRankContainer = null;
    target.mRlTitleContainer = null;
    target.mPkItemView = null;
    target.mTvPkNotice = null;
    // Detaching each listener drops the anonymous class and, with it, the reference to target that
    // it captured.
    viewBtnPk.setOnClickListener(null);
    viewBtnPk = null;
    viewTvPkNotice.setOnClickListener(null);
    viewTvPkNotice = null;
    viewLayoutRankContainer.setOnClickListener(null);
    viewLayoutRankContainer = null;

    this.target = null;
  }
}
