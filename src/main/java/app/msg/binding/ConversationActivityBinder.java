/*
 * Binds the conversation activity's header views to its fields and routes clicks on the return
 * button, title-right icon and tips container to the target's onViewClicked. That one handler can
 * tell the three apart only by the View it receives. The clickable views are kept in private
 * fields so that unbind can detach their listeners before releasing everything.
 */
package app.msg.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.melvovia.siyue.R;
import com.melvovia.siyue.ui.msg.activity.NIMConversationActivity;

public class ConversationActivityBinder<T extends NIMConversationActivity> implements Unbinder {
  public T target;

  /**
   * Held only so that unbind can clear the listeners, since the target has no fields for these
   * views.
   */
  private View ivReturnView;
  private View rlTitleRightView;
  private View llTipsContainerView;

  /**
   * findRequiredView and findRequiredViewAsType fail when an id is absent from source, so the
   * layout must contain every id used here.
   */
  public ConversationActivityBinder(final T target, Finder finder, Object source) {
    this.target = target;

    target.mTvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvChatTips = finder.findRequiredViewAsType(source, R.id.tv_chat_tips, "field 'mTvChatTips'", TextView.class);
    target.mTvTag = finder.findRequiredViewAsType(source, R.id.tv_tag, "field 'mTvTag'", TextView.class);
    target.mLayoutAgeSex = finder.findRequiredViewAsType(source, R.id.layout_age_sex, "field 'mLayoutAgeSex'", LinearLayout.class);
    target.mIvSex = finder.findRequiredViewAsType(source, R.id.iv_sex, "field 'mIvSex'", ImageView.class);
    target.mTvAge = finder.findRequiredViewAsType(source, R.id.tv_age, "field 'mTvAge'", TextView.class);

    View view = finder.findRequiredView(source, R.id.iv_return, "method 'onViewClicked'");
    ivReturnView = view;
    // DebouncingOnClickListener drops a click that arrives before an earlier one has finished
    // being handled, so a fast double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });

    view = finder.findRequiredView(source, R.id.iv_title_right, "method 'onViewClicked'");
    rlTitleRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });

    view = finder.findRequiredView(source, R.id.ll_tips_container, "method 'onViewClicked'");
    llTipsContainerView = view;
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
    // Throws on a second call, since target is cleared at the end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvTitle = null;
    target.mTvChatTips = null;
    target.mTvTag = null;
    target.mLayoutAgeSex = null;
    target.mIvSex = null;
    target.mTvAge = null;

    // Each listener is removed before its reference is dropped, so the view no longer holds the
    // anonymous listener that captures target.
    ivReturnView.setOnClickListener(null);
    ivReturnView = null;

    rlTitleRightView.setOnClickListener(null);
    rlTitleRightView = null;

    llTipsContainerView.setOnClickListener(null);
    llTipsContainerView = null;

    this.target = null;
  }
}
