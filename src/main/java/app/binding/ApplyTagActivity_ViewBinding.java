/*
 * Wires an ApplyTagActivity's views to its fields and click handler through ButterKnife. The
 * constructor looks up each view in source by resource id, stores it on the target and attaches a
 * debouncing click listener, and unbind reverses all of this. Four clickable views all route to
 * target.onViewClicked(v), which gets the clicked View so it can tell them apart by id. The
 * binding keeps its own references to those four views so unbind can remove their listeners.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.melvovia.siyue.R;
import com.melvovia.siyue.ui.main.activity.ApplyTagActivity;

public class ApplyTagActivity_ViewBinding<T extends ApplyTagActivity> implements Unbinder {
  /**
   * Holds the bound activity until unbind and is null afterwards, which is how a repeated unbind
   * is detected.
   */
  public T target;

  private View rightView;

  private View startRecordView;

  private View returnView;

  private View applyTagView;

  public ApplyTagActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.mTvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    // findRequiredView throws when source has no view with this id. castView then checks that the
    // view is a TextView, and the same View is kept in rightView for unbind.
    view = finder.findRequiredView(source, R.id.tv_right, "field 'mTvRight' and method 'onViewClicked'");
    target.mTvRight = finder.castView(view, R.id.tv_right, "field 'mTvRight'", TextView.class);
    rightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_start_record, "field 'mIvStartRecord' and method 'onViewClicked'");
    target.mIvStartRecord = finder.castView(view, R.id.iv_start_record, "field 'mIvStartRecord'", ImageView.class);
    startRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The return and apply views are only clicked, never stored on the target, so they need no
    // cast.
    view = finder.findRequiredView(source, R.id.iv_return, "method 'onViewClicked'");
    returnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.apply_tag, "method 'onViewClicked'");
    applyTagView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    // Target fields are cleared before listeners are removed, and this.target is nulled last so
    // that a second call fails at the guard.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvTitle = null;
    target.mTvRight = null;
    target.mIvStartRecord = null;

    rightView.setOnClickListener(null);
    rightView = null;
    startRecordView.setOnClickListener(null);
    startRecordView = null;
    returnView.setOnClickListener(null);
    returnView = null;
    applyTagView.setOnClickListener(null);
    applyTagView = null;

    this.target = null;
  }
}
