/*
 * Binds SearchMusicPrintActivity's search box, cancel text, tip texts and tip container to its
 * fields, and makes the cancel text call target.onViewClicked() through a debouncing listener.
 * Cancel is the only clickable view, so cancelView is the only view reference kept for unbind.
 * unbind nulls the five fields, removes that listener and releases target.
 */
package app.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.melvovia.siyue.R;
import com.melvovia.siyue.ui.main.activity.SearchMusicPrintActivity;

public class SearchMusicPrintActivity_ViewBinding<T extends SearchMusicPrintActivity> implements Unbinder {
  public T target;

  private View cancelView;

  public SearchMusicPrintActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.mEdtSearch = finder.findRequiredViewAsType(source, R.id.edt_search, "field 'mEdtSearch'", EditText.class);
    // If tv_cancel is missing or is not a TextView, construction throws before any listener is
    // set, and the earlier mEdtSearch assignment stays in place.
    view = finder.findRequiredView(source, R.id.tv_cancel, "field 'mTvCancel' and method 'onViewClicked'");
    target.mTvCancel = finder.castView(view, R.id.tv_cancel, "field 'mTvCancel'", TextView.class);
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.mTvSearchTips = finder.findRequiredViewAsType(source, R.id.tv_search_tips, "field 'mTvSearchTips'", TextView.class);
    target.mTvDianBo = finder.findRequiredViewAsType(source, R.id.tv_dian_bo, "field 'mTvDianBo'", TextView.class);
    target.mLlSearchTip = finder.findRequiredViewAsType(source, R.id.ll_search_tip, "field 'mLlSearchTip'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws instead of touching cancelView, which
    // is null by then.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mEdtSearch = null;
    target.mTvCancel = null;
    target.mTvSearchTips = null;
    target.mTvDianBo = null;
    target.mLlSearchTip = null;

    cancelView.setOnClickListener(null);
    cancelView = null;

    this.target = null;
  }
}
