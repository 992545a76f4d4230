/*
 * Binds twelve views of the account security screen into the target's fields, among them the
 * mobile number and the WeChat, QQ and Weibo name and bind labels. Only clicks on iv_return are
 * sent to the target's onViewClicked. unbind() nulls all twelve fields, detaches that one listener
 * and nulls target, after which a further call throws.
 */
package app.setting.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import com.melvovia.siyue.R;
import com.melvovia.siyue.ui.setting.activity.AccountSecurityActivity;

/**
 * Binds the views and click handlers of AccountSecurityActivity; unbind() clears them and may run only once.
 */
public class ActivityUnbinder<T extends AccountSecurityActivity> implements Unbinder {
  /**
   * Null only after unbind(); that is the state the repeat-call check reads.
   */
  public T target;

  /**
   * The one clickable view, kept so unbind() can detach its listener.
   */
  private View viewIvReturn;

  public ActivityUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // Each lookup fails if the layout lacks the id or the view is of another class, so a missing
    // view stops binding here rather than leaving a null field.
    target.mIvReturn = finder.findRequiredViewAsType(source, R.id.iv_return, "field 'mIvReturn'", ImageView.class);
    target.mTvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvMobile = finder.findRequiredViewAsType(source, R.id.tv_mobile, "field 'mTvMobile'", TextView.class);
    target.mTvPhoneBind = finder.findRequiredViewAsType(source, R.id.tv_phone_bind, "field 'mTvPhoneBind'", TextView.class);
    target.mTvWechatName = finder.findRequiredViewAsType(source, R.id.tv_wechat_name, "field 'mTvWechatName'", TextView.class);
    target.mTvBindWechat = finder.findRequiredViewAsType(source, R.id.tv_bind_wechat, "field 'mTvBindWechat'", TextView.class);
    target.mTvQqName = finder.findRequiredViewAsType(source, R.id.tv_qq_name, "field 'mTvQqName'", TextView.class);
    target.mTvBindQq = finder.findRequiredViewAsType(source, R.id.tv_bind_qq, "field 'mTvBindQq'", TextView.class);
    target.mTvWeiboName = finder.findRequiredViewAsType(source, R.id.tv_weibo_name, "field 'mTvWeiboName'", TextView.class);
    target.mTvBindWeibo = finder.findRequiredViewAsType(source, R.id.tv_bind_weibo, "field 'mTvBindWeibo'", TextView.class);
    target.mTvRight = finder.findRequiredViewAsType(source, R.id.tv_right, "field 'mTvRight'", TextView.class);
    target.mIvTitleRight = finder.findRequiredViewAsType(source, R.id.iv_title_right, "field 'mIvTitleRight'", ImageView.class);
    // iv_return is found a second time for the listener; it is the same view as mIvReturn.
    view = finder.findRequiredView(source, R.id.iv_return, "method 'onViewClicked'");
    viewIvReturn = view;
    // The listener captures target and passes the clicked view; the debouncing base filters out
    // rapid repeat clicks.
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIvReturn = null;
    target.mTvTitle = null;
    target.mTvMobile = null;
    target.mTvPhoneBind = null;
    target.mTvWechatName = null;
    target.mTvBindWechat = null;
    target.mTvQqName = null;
    target.mTvBindQq = null;
    target.mTvWeiboName = null;
    target.mTvBindWeibo = null;
    target.mTvRight = null;
    target.mIvTitleRight = null;
    // Detached through the kept reference because mIvReturn was nulled just above.
    viewIvReturn.setOnClickListener(null);
    viewIvReturn = null;

    this.target = null;
  }
}
