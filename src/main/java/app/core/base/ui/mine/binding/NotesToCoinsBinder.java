/*
 * Connects NotesToCoinsActivity's layout to its fields and clicks. The constructor stores five
 * required views on the target, then puts a separate debounced listener on each of seven click
 * sources. These are the return button, the four fl_exchange views, the right-hand text and the
 * address text, and all of them call target.onViewClicked(View). unbind() nulls the five fields
 * and detaches all seven listeners through the views kept in this binding. Binding needs the
 * layout in place, and unbind() may run only once.
 */
package app.core.base.ui.mine.binding;

import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import com.melvovia.siyue.R;
import com.melvovia.siyue.ui.mine.activity.NotesToCoinsActivity;

/**
 * Binds the views and click handlers of NotesToCoinsActivity; unbind() clears them and may run only once.
 */
public class NotesToCoinsBinder<T extends NotesToCoinsActivity> implements Unbinder {
  public T target;

  /**
   * There is one field per click source. Each is set in the constructor and read in unbind(), so
   * adding a click source needs a matching field and a matching clearing step.
   */
  private View viewIvReturn;
  private View viewFlExchange3k;
  private View viewFlExchange5k;
  private View viewFlExchange8k;
  private View viewFlExchange10k;
  private View viewTvRight;
  private View viewTvAddress;

  public NotesToCoinsBinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // tv_right appears twice, as the mTvRight field and later as a click source. Both refer to the
    // same view.
    target.mTvRight = finder.findRequiredViewAsType(source, R.id.tv_right, "field 'mTvRight'", TextView.class);
    target.mTvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvNoteCnt = finder.findRequiredViewAsType(source, R.id.tv_note_cnt, "field 'mTvNoteCnt'", TextView.class);
    target.mTvExchangeNotice = finder.findRequiredViewAsType(source, R.id.tv_exchange_notice, "field 'mTvExchangeNotice'", TextView.class);
    target.mRecyclerProduct = finder.findRequiredViewAsType(source, R.id.recycler_note_product, "field 'mRecyclerProduct'", RecyclerView.class);
    view = finder.findRequiredView(source, R.id.iv_return, "method 'onViewClicked'");
    viewIvReturn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The four exchange views share onViewClicked with the other click sources, so the activity
    // distinguishes them by the id of p0.
    view = finder.findRequiredView(source, R.id.fl_exchange_3k, "method 'onViewClicked'");
    viewFlExchange3k = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.fl_exchange_5k, "method 'onViewClicked'");
    viewFlExchange5k = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.fl_exchange_8k, "method 'onViewClicked'");
    viewFlExchange8k = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.fl_exchange_10k, "method 'onViewClicked'");
    viewFlExchange10k = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_right, "method 'onViewClicked'");
    viewTvRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tv_address is only a click source; no field of the target holds it.
    view = finder.findRequiredView(source, R.id.tv_address, "method 'onViewClicked'");
    viewTvAddress = view;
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
    // A second unbind() throws here before touching any field, because target was nulled at the
    // end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvRight = null;
    target.mTvTitle = null;
    target.mTvNoteCnt = null;
    target.mTvExchangeNotice = null;
    target.mRecyclerProduct = null;
    // Each listener is removed so the views drop the anonymous classes that capture target.
    viewIvReturn.setOnClickListener(null);
    viewIvReturn = null;
    viewFlExchange3k.setOnClickListener(null);
    viewFlExchange3k = null;
    viewFlExchange5k.setOnClickListener(null);
    viewFlExchange5k = null;
    viewFlExchange8k.setOnClickListener(null);
    viewFlExchange8k = null;
    viewFlExchange10k.setOnClickListener(null);
    viewFlExchange10k = null;
    viewTvRight.setOnClickListener(null);
    viewTvRight = null;
    viewTvAddress.setOnClickListener(null);
    viewTvAddress = null;

    // Clearing target last marks the binding as spent for the check above.
    this.target = null;
  }
}
