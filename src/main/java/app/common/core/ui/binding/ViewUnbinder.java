/*
 * Binds the views of PkShowAniView, a custom view rather than an activity, so source is the view
 * itself. The constructor fills twenty-two fields by id, covering challenge text, the PK bar, left
 * and right photos, nicknames, status icons and the containers around them, then attaches
 * debounced click listeners to the confirm and cancel texts. Both clicks go to the same
 * onViewClicked(View), which must tell them apart by the view it receives. unbind nulls all
 * twenty-two fields, detaches both listeners and then the target, so calling it twice throws.
 */
package app.common.core.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import com.melvovia.siyue.R;
import com.melvovia.siyue.ui.ranking.PkBarView;
import com.melvovia.siyue.ui.ranking.PkShowAniView;
import com.melvovia.siyue.widget.RoundAngleFrameLayout;

/**
 * Binds the views and click handlers of PkShowAniView; unbind() clears them and may run only once.
 */
public class ViewUnbinder<T extends PkShowAniView> implements Unbinder {
  /**
   * Stays non-null until unbind; that null marks the bindings as cleared.
   */
  public T target;

  /**
   * The two clickable texts are not fields of the target, so these are the only references unbind
   * has to reach their listeners.
   */
  private View viewTvConfirm;
  private View viewTvCancel;

  /**
   * Must run after the view's children exist: every lookup is required and throws
   * IllegalStateException naming the field when an id is absent.
   */
  public ViewUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.mLayoutNickname = finder.findRequiredViewAsType(source, R.id.layout_nickname, "field 'mLayoutNickname'", LinearLayout.class);
    target.mTvNicknameChallenge = finder.findRequiredViewAsType(source, R.id.tv_nickname_challenge, "field 'mTvNicknameChallenge'", TextView.class);
    // The id spelled tv_challeng is the one the layout must declare; renaming either side alone
    // breaks this lookup at runtime.
    target.mTvChallenge = finder.findRequiredViewAsType(source, R.id.tv_challeng, "field 'mTvChallenge'", TextView.class);
    target.mIvChallenge = finder.findRequiredViewAsType(source, R.id.iv_challenge, "field 'mIvChallenge'", ImageView.class);
    target.mPkBar = finder.findRequiredViewAsType(source, R.id.pk_bar, "field 'mPkBar'", PkBarView.class);
    target.mIvPhotoLeft = finder.findRequiredViewAsType(source, R.id.iv_photo_left, "field 'mIvPhotoLeft'", ImageView.class);
    target.mIvPhotoRight = finder.findRequiredViewAsType(source, R.id.iv_photo_right, "field 'mIvPhotoRight'", ImageView.class);
    target.mLayoutContainer = finder.findRequiredViewAsType(source, R.id.layout_container, "field 'mLayoutContainer'", FrameLayout.class);
    // mRlRound comes from layout_container_round, a different view from mLayoutContainer on the
    // line above.
    target.mRlRound = finder.findRequiredViewAsType(source, R.id.layout_container_round, "field 'mRlRound'", RelativeLayout.class);
    target.mIvPkVs = finder.findRequiredViewAsType(source, R.id.iv_pk_vs, "field 'mIvPkVs'", ImageView.class);
    target.mLayoutNicknameLeft = finder.findRequiredViewAsType(source, R.id.layout_nickname_left, "field 'mLayoutNicknameLeft'", LinearLayout.class);
    target.mLayoutNicknameRight = finder.findRequiredViewAsType(source, R.id.layout_nickname_right, "field 'mLayoutNicknameRight'", LinearLayout.class);
    target.mLayoutStatus = finder.findRequiredViewAsType(source, R.id.layout_status, "field 'mLayoutStatus'", FrameLayout.class);
    target.mTvPkInfo = finder.findRequiredViewAsType(source, R.id.tv_pk_info, "field 'mTvPkInfo'", TextView.class);
    // The two photo containers are typed as RoundAngleFrameLayout, so the layout must use that
    // class there or the cast in findRequiredViewAsType fails.
    target.mLayoutLeftIvContainer = finder.findRequiredViewAsType(source, R.id.layout_left_iv_container, "field 'mLayoutLeftIvContainer'", RoundAngleFrameLayout.class);
    target.mLayoutRightIvContainer = finder.findRequiredViewAsType(source, R.id.layout_right_iv_container, "field 'mLayoutRightIvContainer'", RoundAngleFrameLayout.class);
    target.mIvLeftFirst = finder.findRequiredViewAsType(source, R.id.iv_left_first, "field 'mIvLeftFirst'", ImageView.class);
    target.mIvRightFirst = finder.findRequiredViewAsType(source, R.id.iv_right_first, "field 'mIvRightFirst'", ImageView.class);
    target.mTvNickNameLeft = finder.findRequiredViewAsType(source, R.id.tv_nick_name_left, "field 'mTvNickNameLeft'", TextView.class);
    target.mTvNickNameRight = finder.findRequiredViewAsType(source, R.id.tv_nick_name_right, "field 'mTvNickNameRight'", TextView.class);
    target.mIvLeftStatus = finder.findRequiredViewAsType(source, R.id.iv_left_status, "field 'mIvLeftStatus'", ImageView.class);
    target.mIvRightStatus = finder.findRequiredViewAsType(source, R.id.iv_right_status, "field 'mIvRightStatus'", ImageView.class);
    // tv_confirm and tv_cancel are looked up only for clicks; the view keeps no field for either.
    view = finder.findRequiredView(source, R.id.tv_confirm, "method 'onViewClicked'");
    viewTvConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The same handler serves cancel below; it receives the clicked view and can branch on its
        // id.
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_cancel, "method 'onViewClicked'");
    viewTvCancel = view;
    // A separate debouncing listener, yet the debounce is shared, so a cancel tap right after a
    // confirm tap can be dropped.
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
    // Reached on a second unbind, because target is nulled as the last step.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clears the view's own references to its children in the same order they were bound, so a
    // field added to the constructor needs a matching line here.
    target.mLayoutNickname = null;
    target.mTvNicknameChallenge = null;
    target.mTvChallenge = null;
    target.mIvChallenge = null;
    target.mPkBar = null;
    target.mIvPhotoLeft = null;
    target.mIvPhotoRight = null;
    target.mLayoutContainer = null;
    target.mRlRound = null;
    target.mIvPkVs = null;
    target.mLayoutNicknameLeft = null;
    target.mLayoutNicknameRight = null;
    target.mLayoutStatus = null;
    target.mTvPkInfo = null;
    target.mLayoutLeftIvContainer = null;
    target.mLayoutRightIvContainer = null;
    target.mIvLeftFirst = null;
    target.mIvRightFirst = null;
    target.mTvNickNameLeft = null;
    target.mTvNickNameRight = null;
    target.mIvLeftStatus = null;
    target.mIvRightStatus = null;
    // Listeners are removed before dropping the views, so the clickable texts stop calling into
    // the target once unbound.
    viewTvConfirm.setOnClickListener(null);
    viewTvConfirm = null;
    viewTvCancel.setOnClickListener(null);
    viewTvCancel = null;

    // Nulled last; until then a second unbind is still accepted.
    this.target = null;
  }
}
