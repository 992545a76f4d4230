/*
 * Connects a PkGradeFragment to its layout. Eight view fields on the target are assigned. Then the
 * day, week and month radio buttons each get a debounced listener that calls onViewClicked with
 * the tapped button. unbind clears the fields, then the listeners, then target.
 */
package app.base.core.ui.view.binder;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import com.melvovia.siyue.R;
import com.melvovia.siyue.ui.ranking.fragment.PkGradeFragment;

/**
 * Binds the views and click handlers of PkGradeFragment; unbind() clears them and may run only once.
 */
public class GradeFragmentBinder<T extends PkGradeFragment> implements Unbinder {
  public T target;

  /**
   * Hold the three buttons apart from the target's mRankRb fields, which unbind nulls first, so
   * the listeners can still be detached afterwards.
   */
  private View viewRankRbDay;
  private View viewRankRbWeek;
  private View viewRankRbMonth;

  /**
   * A lookup that fails throws IllegalStateException naming the quoted field or method. Earlier
   * fields stay set and no listeners are attached.
   */
  public GradeFragmentBinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.mSwLayout = finder.findRequiredViewAsType(source, R.id.sw_layout, "field 'mSwLayout'", SwipeRefreshLayout.class);
    // Here mRecyclerPk comes from pk_rank_recycler, whereas the field of the same name in
    // FragmentBinder uses recycler_pk.
    target.mRecyclerPk = finder.findRequiredViewAsType(source, R.id.pk_rank_recycler, "field 'mRecyclerPk'", RecyclerView.class);
    target.mRankRg = finder.findRequiredViewAsType(source, R.id.rank_rg, "field 'mRankRg'", RadioGroup.class);
    target.mRankMyRank = finder.findRequiredViewAsType(source, R.id.rank_my_rank, "field 'mRankMyRank'", TextView.class);
    target.mRankMyGrade = finder.findRequiredViewAsType(source, R.id.rank_my_grade, "field 'mRankMyGrade'", TextView.class);
    target.mRankRbDay = finder.findRequiredViewAsType(source, R.id.rank_rb_day, "field 'mRankRbDay'", RadioButton.class);
    target.mRankRbWeek = finder.findRequiredViewAsType(source, R.id.rank_rb_week, "field 'mRankRbWeek'", RadioButton.class);
    target.mRankRbMonth = finder.findRequiredViewAsType(source, R.id.rank_rb_month, "field 'mRankRbMonth'", RadioButton.class);
    // Same view as mRankRbDay; it is looked up again only to keep it for unbind and to attach the
    // listener.
    view = finder.findRequiredView(source, R.id.rank_rb_day, "method 'onViewClicked'");
    viewRankRbDay = view;
    // p0 is the clicked button, which onViewClicked can use to tell the three buttons apart.
    // Debouncing drops a click that follows another debounced click before clicks are re-enabled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rank_rb_week, "method 'onViewClicked'");
    viewRankRbWeek = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rank_rb_month, "method 'onViewClicked'");
    viewRankRbMonth = view;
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
    // A second unbind throws here, before reaching the already-null view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mSwLayout = null;
    target.mRecyclerPk = null;
    target.mRankRg = null;
    target.mRankMyRank = null;
    target.mRankMyGrade = null;
    target.mRankRbDay = null;
    target.mRankRbWeek = null;
    target.mRankRbMonth = null;
    viewRankRbDay.setOnClickListener(null);
    viewRankRbDay = null;
    viewRankRbWeek.setOnClickListener(null);
    viewRankRbWeek = null;
    viewRankRbMonth.setOnClickListener(null);
    viewRankRbMonth = null;

    this.target = null;
  }
}
