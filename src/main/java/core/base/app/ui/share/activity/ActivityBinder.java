/*
 * Wires ShareForMoneyActivity's view fields and click handlers from a Finder over source, then
 * undoes both in unbind. The constructor fills the target's fields by id. For six clickable views
 * it attaches debouncing listeners that all forward the clicked view to target.onViewClicked, and
 * keeps each such view in a field. unbind nulls the target's fields, detaches the listeners and
 * clears target last, so a second call throws.
 */
package core.base.app.ui.share.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import com.melvovia.siyue.R;
import com.melvovia.siyue.ui.share.activity.ShareForMoneyActivity;
import com.melvovia.siyue.widget.LazyViewPager;
import com.melvovia.siyue.widget.magicindicator.MagicIndicator;

/**
 * Binds the views and click handlers of ShareForMoneyActivity; unbind() clears them and may run only once.
 */
public class ActivityBinder<T extends ShareForMoneyActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses it as the already-cleared flag.
   */
  public T target;

  /**
   * Clickable views held only so unbind can remove their listeners.
   */
  private View viewIvReturn;
  private View viewBtInvite;
  private View viewIvHelp;
  private View viewTvCopy;
  private View viewTvRight;
  private View viewIvSearchShare;

  public ActivityBinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // Each lookup is required: the Finder fails when the id is missing or the view has another
    // type, so the layout must contain all of these ids.
    target.mIvReturn = finder.findRequiredViewAsType(source, R.id.iv_return, "field 'mIvReturn'", ImageView.class);
    target.mTvRight = finder.findRequiredViewAsType(source, R.id.tv_right, "field 'mTvRight'", TextView.class);
    target.mShareTvBal = finder.findRequiredViewAsType(source, R.id.share_tv_bal, "field 'mShareTvBal'", TextView.class);
    target.mShareTvPerson = finder.findRequiredViewAsType(source, R.id.share_tv_person, "field 'mShareTvPerson'", TextView.class);
    target.mShareTvInvite = finder.findRequiredViewAsType(source, R.id.share_tv_invite, "field 'mShareTvInvite'", ImageView.class);
    target.mShareViewpager = finder.findRequiredViewAsType(source, R.id.share_viewpager, "field 'mShareViewpager'", LazyViewPager.class);
    target.mShareCommentTab = finder.findRequiredViewAsType(source, R.id.share_comment_tab, "field 'mShareCommentTab'", MagicIndicator.class);
    target.mShareIvPhoto = finder.findRequiredViewAsType(source, R.id.share_iv_photo, "field 'mShareIvPhoto'", ImageView.class);
    target.mIvSearch = finder.findRequiredViewAsType(source, R.id.iv_search_share, "field 'mIvSearch'", ImageView.class);
    target.mTvCustom = finder.findRequiredViewAsType(source, R.id.tv_custom_id, "field 'mTvCustom'", TextView.class);
    // Click views are looked up again by id even when also bound to a field above, as iv_return,
    // tv_right and iv_search_share are.
    view = finder.findRequiredView(source, R.id.iv_return, "method 'onViewClicked'");
    viewIvReturn = view;
    // The debouncing listener drops a click that follows another too closely, so a fast double tap
    // runs onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The handler receives the view, so onViewClicked must tell the six buttons apart by their
        // ids.
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bt_invite, "method 'onViewClicked'");
    viewBtInvite = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_help, "method 'onViewClicked'");
    viewIvHelp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_copy, "method 'onViewClicked'");
    viewTvCopy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_right, "method 'onViewClicked'");
    viewTvRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_search_share, "method 'onViewClicked'");
    viewIvSearchShare = view;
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
    // Guards against a second unbind, since target is cleared at the end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIvReturn = null;
    target.mTvRight = null;
    target.mShareTvBal = null;
    target.mShareTvPerson = null;
    target.mShareTvInvite = null;
    target.mShareViewpager = null;
    target.mShareCommentTab = null;
    target.mShareIvPhoto = null;
    target.mIvSearch = null;
    target.mTvCustom = null;
    // Listeners are removed before the field is dropped, so the views no longer call into the
    // target.
    viewIvReturn.setOnClickListener(null);
    viewIvReturn = null;
    viewBtInvite.setOnClickListener(null);
    viewBtInvite = null;
    viewIvHelp.setOnClickListener(null);
    viewIvHelp = null;
    viewTvCopy.setOnClickListener(null);
    viewTvCopy = null;
    viewTvRight.setOnClickListener(null);
    viewTvRight = null;
    viewIvSearchShare.setOnClickListener(null);
    viewIvSearchShare = null;

    // Marks the binder as cleared; any later unbind throws.
    this.target = null;
  }
}
