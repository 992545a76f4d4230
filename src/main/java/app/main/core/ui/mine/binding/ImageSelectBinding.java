/*
 * Connects ImageSelectActivity's back, title, select and right-hand controls, plus its image and
 * folder lists, to the layout. Clicks on four of those controls go to one onClick handler, which
 * tells them apart by the view passed in. The constructor does every lookup up front. unbind()
 * clears the six fields and the four listeners in one pass and can be used only once.
 */
package app.main.core.ui.mine.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import com.melvovia.siyue.R;
import com.melvovia.siyue.ui.mine.activity.ImageSelectActivity;

/**
 * Binds the views and click handlers of ImageSelectActivity; unbind() clears them and may run only once.
 */
public class ImageSelectBinding<T extends ImageSelectActivity> implements Unbinder {
  public T target;

  /**
   * One reference per clickable view, so each listener can be removed in unbind() even though the
   * same views are also stored on the target.
   */
  private View viewTvBack;
  private View viewTvTitle;
  private View viewTvRight;
  private View viewIvSelect;

  public ImageSelectBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.mTvBack = finder.findRequiredViewAsType(source, R.id.tv_back, "field 'mTvBack'", TextView.class);
    target.mTvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mIvSelect = finder.findRequiredViewAsType(source, R.id.iv_select, "field 'mIvSelect'", ImageView.class);
    target.mTvRight = finder.findRequiredViewAsType(source, R.id.tv_right, "field 'mTvRight'", TextView.class);
    target.mRvImg = finder.findRequiredViewAsType(source, R.id.rv_img, "field 'mRvImg'", RecyclerView.class);
    target.mRvFolder = finder.findRequiredViewAsType(source, R.id.rv_folder, "field 'mRvFolder'", RecyclerView.class);
    // Each of the four clickable views is looked up a second time under its own description
    // string, which Butter Knife uses only in the error message when the id is missing.
    view = finder.findRequiredView(source, R.id.tv_back, "method 'onClick'");
    viewTvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All four listeners forward to the same target.onClick. Adding a clickable view therefore
        // means one more lookup, one more listener field and a matching removal in unbind().
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title, "method 'onClick'");
    viewTvTitle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_right, "method 'onClick'");
    viewTvRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_select, "method 'onClick'");
    viewIvSelect = view;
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

    // Every view stored in the constructor must be handled here, both the target fields and the
    // four listener views.
    target.mTvBack = null;
    target.mTvTitle = null;
    target.mIvSelect = null;
    target.mTvRight = null;
    target.mRvImg = null;
    target.mRvFolder = null;
    viewTvBack.setOnClickListener(null);
    viewTvBack = null;
    viewTvTitle.setOnClickListener(null);
    viewTvTitle = null;
    viewTvRight.setOnClickListener(null);
    viewTvRight = null;
    viewIvSelect.setOnClickListener(null);
    viewIvSelect = null;

    this.target = null;
  }
}
