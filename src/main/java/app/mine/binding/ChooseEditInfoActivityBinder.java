/*
 * Wires ChooseEditInfoActivity's views into its fields and routes four clicks to it. The
 * constructor stores the return image, the title and two radio buttons on the target. It then
 * gives both radio buttons, bt_next and iv_return debouncing listeners that all call onViewClicked
 * with the tapped view. unbind() nulls the fields, detaches every listener through the private
 * view fields and finally clears target.
 */
package app.mine.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import com.melvovia.siyue.R;
import com.melvovia.siyue.ui.mine.activity.ChooseEditInfoActivity;

/**
 * Binds the views and click handlers of ChooseEditInfoActivity; unbind() clears them and may run only once.
 */
public class ChooseEditInfoActivityBinder<T extends ChooseEditInfoActivity> implements Unbinder {
  public T target;

  private View viewRbEditNormal;
  private View viewRbEditDetail;
  private View viewBtNext;
  /**
   * iv_return is both a target field (mIvReturn) and a click source. This copy outlives the nulled
   * target field, so its listener can still be removed.
   */
  private View viewIvReturn;

  public ChooseEditInfoActivityBinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.mIvReturn = finder.findRequiredViewAsType(source, R.id.iv_return, "field 'mIvReturn'", ImageView.class);
    target.mTvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mRbEditNormal = finder.findRequiredViewAsType(source, R.id.rb_edit_normal, "field 'mRbEditNormal'", RadioButton.class);
    target.mRbEditDetail = finder.findRequiredViewAsType(source, R.id.rb_edit_detail, "field 'mRbEditDetail'", RadioButton.class);
    // CompoundButton.performClick toggles the check state before it calls the click listener, so
    // onViewClicked runs with this radio button already checked.
    view = finder.findRequiredView(source, R.id.rb_edit_normal, "method 'onViewClicked'");
    viewRbEditNormal = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rb_edit_detail, "method 'onViewClicked'");
    viewRbEditDetail = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // bt_next has no field on the target, so viewBtNext is the only handle unbind() has on it.
    view = finder.findRequiredView(source, R.id.bt_next, "method 'onViewClicked'");
    viewBtNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_return, "method 'onViewClicked'");
    viewIvReturn = view;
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
    target.mRbEditNormal = null;
    target.mRbEditDetail = null;
    viewRbEditNormal.setOnClickListener(null);
    viewRbEditNormal = null;
    viewRbEditDetail.setOnClickListener(null);
    viewRbEditDetail = null;
    viewBtNext.setOnClickListener(null);
    viewBtNext = null;
    viewIvReturn.setOnClickListener(null);
    viewIvReturn = null;

    this.target = null;
  }
}
