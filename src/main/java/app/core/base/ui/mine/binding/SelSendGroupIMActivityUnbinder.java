/*
 * Connects SelSendGroupIMActivity's layout to its fields. The constructor stores the title, the
 * list, the HintSideBar and the send button on the target, and routes clicks on the return and
 * send buttons to target.onClick(View). unbind() undoes both steps and may run only once.
 */
package app.core.base.ui.mine.binding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import com.melvovia.siyue.R;
import com.melvovia.siyue.ui.mine.activity.SelSendGroupIMActivity;
import com.melvovia.siyue.widget.hintsidebar.HintSideBar;

/**
 * Binds the views and click handlers of SelSendGroupIMActivity; unbind() clears them and may run only once.
 */
public class SelSendGroupIMActivityUnbinder<T extends SelSendGroupIMActivity> implements Unbinder {
  public T target;

  private View viewIvReturn;
  private View viewBtnSend;

  public SelSendGroupIMActivityUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.mTvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mRcvList = finder.findRequiredViewAsType(source, R.id.rcv_list, "field 'mRcvList'", RecyclerView.class);
    // This lookup throws unless the layout's R.id.hintSideBar view is a HintSideBar.
    target.mHintSideBar = finder.findRequiredViewAsType(source, R.id.hintSideBar, "field 'mHintSideBar'", HintSideBar.class);
    target.mBtnSend = finder.findRequiredViewAsType(source, R.id.btn_send, "field 'mBtnSend'", Button.class);
    view = finder.findRequiredView(source, R.id.iv_return, "method 'onClick'");
    viewIvReturn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // btn_send is both the mBtnSend field and a click source. Since it shares onClick with the
    // return button, onClick has to tell them apart by the view's id.
    view = finder.findRequiredView(source, R.id.btn_send, "method 'onClick'");
    viewBtnSend = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvTitle = null;
    target.mRcvList = null;
    target.mHintSideBar = null;
    target.mBtnSend = null;
    viewIvReturn.setOnClickListener(null);
    viewIvReturn = null;
    // The send button's listener is detached before the reference is dropped; otherwise the button
    // would keep the listener and the target it captures.
    viewBtnSend.setOnClickListener(null);
    viewBtnSend = null;

    this.target = null;
  }
}
