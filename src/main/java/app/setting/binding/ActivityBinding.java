/*
 * Looks up nine views of the about screen into the target's fields and sends clicks on four of
 * them, iv_return, update_check, layout_give_praise and tv_copyright, to the target's one
 * onViewClicked with the clicked view. tv_protocol gets a field but no listener, and tv_copyright
 * gets a listener but no field. unbind() nulls the fields, detaches the four listeners and finally
 * nulls target, after which another call throws.
 */
package app.setting.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import com.melvovia.siyue.R;
import com.melvovia.siyue.ui.setting.activity.AboutActivity;

/**
 * Binds the views and click handlers of AboutActivity; unbind() clears them and may run only once.
 */
public class ActivityBinding<T extends AboutActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind(); its null state is what the second-call check reads.
   */
  public T target;

  /**
   * Kept only so unbind() can detach the listeners; viewTvCopyright is the sole reference to
   * tv_copyright.
   */
  private View viewIvReturn;
  private View viewUpdateCheck;
  private View viewLayoutGivePraise;
  private View viewTvCopyright;

  public ActivityBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails when source lacks the id or the view is not of the given class,
    // so a layout change surfaces here.
    target.mIvReturn = finder.findRequiredViewAsType(source, R.id.iv_return, "field 'mIvReturn'", ImageView.class);
    target.mTvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvRight = finder.findRequiredViewAsType(source, R.id.tv_right, "field 'mTvRight'", TextView.class);
    target.mIvTitleRight = finder.findRequiredViewAsType(source, R.id.iv_title_right, "field 'mIvTitleRight'", ImageView.class);
    target.mAboutRecycler = finder.findRequiredViewAsType(source, R.id.about_recycler, "field 'mAboutRecycler'", RecyclerView.class);
    target.mAboutTvVersion = finder.findRequiredViewAsType(source, R.id.about_tv_version, "field 'mAboutTvVersion'", TextView.class);
    target.mLayoutGivePraise = finder.findRequiredViewAsType(source, R.id.layout_give_praise, "field 'mLayoutGivePraise'", RelativeLayout.class);
    target.mUpdateCheck = finder.findRequiredViewAsType(source, R.id.update_check, "field 'mUpdateCheck'", RelativeLayout.class);
    target.mTvProtocol = finder.findRequiredViewAsType(source, R.id.tv_protocol, "field 'mTvProtocol'", TextView.class);
    view = finder.findRequiredView(source, R.id.iv_return, "method 'onViewClicked'");
    viewIvReturn = view;
    // The anonymous listener captures target, which is why unbind() must clear it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.update_check, "method 'onViewClicked'");
    viewUpdateCheck = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_give_praise, "method 'onViewClicked'");
    viewLayoutGivePraise = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tv_copyright is not among the fields, so it is found only here.
    view = finder.findRequiredView(source, R.id.tv_copyright, "method 'onViewClicked'");
    viewTvCopyright = view;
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
    // Reached on a second unbind(), before any field or view is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIvReturn = null;
    target.mTvTitle = null;
    target.mTvRight = null;
    target.mIvTitleRight = null;
    target.mAboutRecycler = null;
    target.mAboutTvVersion = null;
    target.mLayoutGivePraise = null;
    target.mUpdateCheck = null;
    target.mTvProtocol = null;
    // Detaching goes through the kept view references, not the target's fields, which are null by
    // now.
    viewIvReturn.setOnClickListener(null);
    viewIvReturn = null;
    viewUpdateCheck.setOnClickListener(null);
    viewUpdateCheck = null;
    viewLayoutGivePraise.setOnClickListener(null);
    viewLayoutGivePraise = null;
    viewTvCopyright.setOnClickListener(null);
    viewTvCopyright = null;

    this.target = null;
  }
}
