/*
 * Binds the fragment's guard_recycler view to its mGuardRecycler field on construction and clears
 * that field on unbind; a second unbind throws IllegalStateException since target is nulled after
 * the first.
 */
package app.ui.dialog;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.melvovia.siyue.R;
import com.melvovia.siyue.ui.main.fragment.GuardianFragment;

public class GuardianFragmentBinder<T extends GuardianFragment> implements Unbinder {
    public T target;

  public GuardianFragmentBinder(T target, Finder finder, Object source) {
    this.target = target;

    target.mGuardRecycler = finder.findRequiredViewAsType(source, R.id.guard_recycler, "field 'mGuardRecycler'", RecyclerView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mGuardRecycler = null;

    this.target = null;
  }
}
