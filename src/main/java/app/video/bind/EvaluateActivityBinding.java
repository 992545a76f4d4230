/*
 * Attaches an EvaluateActivity's rating screen views to its fields: title, star hint, avatar,
 * pendant, nickname, call time and total, bill link, reward and end info, rating bar and submit
 * text. Three views (the submit text, the return icon and the right-hand text) send taps to the
 * one onViewClicked(View). That method must tell them apart by the view it receives. unbind clears
 * all twelve fields and the three listeners, then marks the binding spent by nulling target.
 */
package app.video.bind;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.melvovia.siyue.R;
import com.melvovia.siyue.ui.video.activity.EvaluateActivity;
import com.melvovia.siyue.widget.RatingBar;

public class EvaluateActivityBinding<T extends EvaluateActivity> implements Unbinder {
  public T target;

  /**
   * These three references exist only for unbind; two of the views, the return icon and the right
   * text, have no activity field at all.
   */
  private View tvSubmitView;

  private View ivReturnView;

  private View tvRightView;

  public EvaluateActivityBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.mTvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvStarTips = finder.findRequiredViewAsType(source, R.id.tv_star_tip, "field 'mTvStarTips'", TextView.class);
    target.mIvHead = finder.findRequiredViewAsType(source, R.id.iv_head, "field 'mIvHead'", ImageView.class);
    target.mTvNickName = finder.findRequiredViewAsType(source, R.id.tv_nick_name, "field 'mTvNickName'", TextView.class);
    target.mTvCallTime = finder.findRequiredViewAsType(source, R.id.tv_call_time, "field 'mTvCallTime'", TextView.class);
    target.mTvCallTotal = finder.findRequiredViewAsType(source, R.id.tv_call_total, "field 'mTvCallTotal'", TextView.class);
    target.mTvToBill = finder.findRequiredViewAsType(source, R.id.tv_to_bill, "field 'mTvToBill'", TextView.class);
    // The submit text is both a field and a click source, so it is found once and then cast to
    // TextView.
    view = finder.findRequiredView(source, R.id.tv_submit, "field 'mTvSubmit' and method 'onViewClicked'");
    target.mTvSubmit = finder.castView(view, R.id.tv_submit, "field 'mTvSubmit'", TextView.class);
    tvSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvRewardInfo = finder.findRequiredViewAsType(source, R.id.tv_reward_info, "field 'mTvRewardInfo'", TextView.class);
    target.headPendant = finder.findRequiredViewAsType(source, R.id.iv_vip_pendant, "field 'headPendant'", ImageView.class);
    target.mTvEndInfo = finder.findRequiredViewAsType(source, R.id.tv_end_info, "field 'mTvEndInfo'", TextView.class);
    // RatingBar here is the app's own widget class, not the Android one, so the layout element
    // must be of that type for the cast to pass.
    target.mRatBar = finder.findRequiredViewAsType(source, R.id.rat_bar, "field 'mRatBar'", RatingBar.class);
    view = finder.findRequiredView(source, R.id.iv_return, "method 'onViewClicked'");
    ivReturnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_right, "method 'onViewClicked'");
    tvRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws, because the first call nulled target and the stored views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvTitle = null;
    target.mTvStarTips = null;
    target.mIvHead = null;
    target.mTvNickName = null;
    target.mTvCallTime = null;
    target.mTvCallTotal = null;
    target.mTvToBill = null;
    target.mTvSubmit = null;
    target.mTvRewardInfo = null;
    target.headPendant = null;
    target.mTvEndInfo = null;
    target.mRatBar = null;

    // Each anonymous listener captures target, so clearing the listeners breaks the link from the
    // views back to the activity.
    tvSubmitView.setOnClickListener(null);
    tvSubmitView = null;
    ivReturnView.setOnClickListener(null);
    ivReturnView = null;
    tvRightView.setOnClickListener(null);
    tvRightView = null;

    this.target = null;
  }
}
