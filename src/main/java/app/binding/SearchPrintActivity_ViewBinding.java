/*
 * Binds SearchPrintActivity's search EditText, cancel text, tip texts, tip container and history
 * RecyclerView to its fields. The cancel text calls target.onViewClicked() through a debouncing
 * click listener. The binding has the same shape as the music search binding, plus mRcvList.
 * unbind nulls all six fields, removes the cancel listener and then releases target, so it may run
 * once per binding.
 */
package app.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.melvovia.siyue.R;
import com.melvovia.siyue.ui.main.activity.SearchPrintActivity;

public class SearchPrintActivity_ViewBinding<T extends SearchPrintActivity> implements Unbinder {
  public T target;

  private View cancelView;

  public SearchPrintActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.mEdtSearch = finder.findRequiredViewAsType(source, R.id.edt_search, "field 'mEdtSearch'", EditText.class);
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
    // mRcvList is bound to the rcv_list_history id, so the layout must contain that RecyclerView
    // or construction throws.
    target.mRcvList = finder.findRequiredViewAsType(source, R.id.rcv_list_history, "field 'mRcvList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mEdtSearch = null;
    target.mTvCancel = null;
    target.mTvSearchTips = null;
    target.mTvDianBo = null;
    target.mLlSearchTip = null;
    target.mRcvList = null;

    // The anonymous listener captures target, so leaving it on the view would keep the activity
    // reachable through that view after unbind.
    cancelView.setOnClickListener(null);
    cancelView = null;

    this.target = null;
  }
}
