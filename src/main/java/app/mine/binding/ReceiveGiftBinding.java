/*
 * Binds the received-gift list screen with ButterKnife. The constructor stores the return icon,
 * the title, the right-side text and icon, the gift RecyclerView and the loading status layout in
 * the activity. Only the return icon gets a debounced listener, which calls onViewClicked. unbind
 * may run only once; it nulls those six fields and removes that one listener through the privately
 * kept returnView.
 */
package app.mine.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.melvovia.siyue.R;
import com.melvovia.siyue.ui.mine.activity.ReceiveGiftActivity;
import com.melvovia.siyue.widget.LoadingStatusLayout;

public class ReceiveGiftBinding<T extends ReceiveGiftActivity> implements Unbinder {
  public T target;

  private View returnView;

  public ReceiveGiftBinding(final T target, Finder finder, Object source) {
    View view;
    this.target = target;

    // The return icon is needed both as a field and as a click target, so it is looked up once and
    // the same View is cast to ImageView.
    view = finder.findRequiredView(source, R.id.iv_return, "field 'mIvReturn' and method 'onViewClicked'");
    target.mIvReturn = finder.castView(view, R.id.iv_return, "field 'mIvReturn'", ImageView.class);
    returnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.mTvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvRight = finder.findRequiredViewAsType(source, R.id.tv_right, "field 'mTvRight'", TextView.class);
    target.mIvTitleRight = finder.findRequiredViewAsType(source, R.id.iv_title_right, "field 'mIvTitleRight'", ImageView.class);
    target.mReceiveGiftRecycler = finder.findRequiredViewAsType(source, R.id.receive_gift_recycler, "field 'mReceiveGiftRecycler'", RecyclerView.class);
    // The loading status layout is a project widget; the Finder's typed lookup throws if the view
    // under this id is of another class.
    target.mLoadingStatusLayout = finder.findRequiredViewAsType(source, R.id.loading_layout, "field 'mLoadingStatusLayout'", LoadingStatusLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A repeated unbind hits this check because the first call sets target to null at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIvReturn = null;
    target.mTvTitle = null;
    target.mTvRight = null;
    target.mIvTitleRight = null;
    target.mReceiveGiftRecycler = null;
    target.mLoadingStatusLayout = null;

    returnView.setOnClickListener(null);
    returnView = null;

    this.target = null;
  }
}
