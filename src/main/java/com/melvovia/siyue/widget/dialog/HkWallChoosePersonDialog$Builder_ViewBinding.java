/*
 * Looks up the dialog layout's two radio buttons, radio group, recycler and close button for a
 * Builder and stores them in its public fields. It also sends clicks on the radio buttons and the
 * close button to the Builder's onViewClicked through debouncing listeners. The constructor does
 * all of this lookup and wiring at once. unbind() reverses it by nulling the fields and detaching
 * the listeners, and it may run only once per binding.
 */
package com.melvovia.siyue.widget.dialog;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.melvovia.siyue.R;

public class HkWallChoosePersonDialog$Builder_ViewBinding<T extends HkWallChoosePersonDialog.Builder> implements Unbinder {
  public T target;

  /**
   * These three view fields exist only so unbind() can detach the click listeners; the radio group
   * and the recycler get no listener, so they need no such field.
   */
  private View view2131297730;

  private View view2131297729;

  private View view2131297057;

  public HkWallChoosePersonDialog$Builder_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    view = finder.findRequiredView(source, R.id.rank_rb_follow, "field 'mRankRbFollow' and method 'onViewClicked'");
    target.mRankRbFollow = finder.castView(view, R.id.rank_rb_follow, "field 'mRankRbFollow'", RadioButton.class);
    view2131297730 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rank_rb_fans, "field 'mRankRbFans' and method 'onViewClicked'");
    target.mRankRbFans = finder.castView(view, R.id.rank_rb_fans, "field 'mRankRbFans'", RadioButton.class);
    view2131297729 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mRankRg = finder.findRequiredViewAsType(source, R.id.rank_rg, "field 'mRankRg'", RadioGroup.class);
    target.mWallRecycler = finder.findRequiredViewAsType(source, R.id.wall_recycler, "field 'mWallRecycler'", RecyclerView.class);
    // The close button is looked up only for its click, so no field on the target receives it.
    view = finder.findRequiredView(source, R.id.iv_close, "method 'onViewClicked'");
    view2131297057 = view;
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
    // A second unbind() finds target already null and fails here, before it touches any views that
    // were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRankRbFollow = null;
    target.mRankRbFans = null;
    target.mRankRg = null;
    target.mWallRecycler = null;

    view2131297730.setOnClickListener(null);
    view2131297730 = null;
    view2131297729.setOnClickListener(null);
    view2131297729 = null;
    view2131297057.setOnClickListener(null);
    view2131297057 = null;

    this.target = null;
  }
}
