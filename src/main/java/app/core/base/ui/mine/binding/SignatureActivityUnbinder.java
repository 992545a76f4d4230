/*
 * Wires SignatureActivity to its layout. The constructor looks up eleven required views and stores
 * them in the activity's fields. It then attaches debounced click listeners to three views and
 * keeps those views in private fields. unbind() nulls the fields, removes the three listeners
 * through the kept views, and finally clears target, so it must follow construction and a second
 * call throws IllegalStateException.
 */
package app.core.base.ui.mine.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import com.melvovia.siyue.R;
import com.melvovia.siyue.ui.mine.activity.SignatureActivity;

/**
 * Binds the views and click handlers of SignatureActivity; unbind() clears them and may run only once.
 */
public class SignatureActivityUnbinder<T extends SignatureActivity> implements Unbinder {
  /**
   * Set in the constructor and nulled at the end of unbind(); a null here is how unbind() tells
   * that it already ran.
   */
  public T target;

  /**
   * Kept so unbind() can remove the listener set on it; unbind() calls setOnClickListener on it
   * without a null check.
   */
  private View viewIvReturn;
  private View viewTvRight;
  private View viewTvRelocation;

  /**
   * The finder searches source for each id and throws if an id is missing or the view has another
   * type. Fields assigned before that point stay set on the activity.
   */
  public SignatureActivityUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.mIvReturn = finder.findRequiredViewAsType(source, R.id.iv_return, "field 'mIvReturn'", ImageView.class);
    target.mIvTitle = finder.findRequiredViewAsType(source, R.id.iv_title, "field 'mIvTitle'", ImageView.class);
    target.mTvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvRelocation = finder.findRequiredViewAsType(source, R.id.tv_relocation, "field 'mTvRelocation'", TextView.class);
    target.mIvTitleRight = finder.findRequiredViewAsType(source, R.id.iv_title_right, "field 'mIvTitleRight'", ImageView.class);
    target.mRlLayout = finder.findRequiredViewAsType(source, R.id.rl_layout, "field 'mRlLayout'", RelativeLayout.class);
    target.mEdtContent = finder.findRequiredViewAsType(source, R.id.edt_content, "field 'mEdtContent'", EditText.class);
    target.mEdtTvSum = finder.findRequiredViewAsType(source, R.id.edt_tv_sum, "field 'mEdtTvSum'", TextView.class);
    target.mTvRight = finder.findRequiredViewAsType(source, R.id.tv_right, "field 'mTvRight'", TextView.class);
    target.mTvCurrentCity = finder.findRequiredViewAsType(source, R.id.tv_current_city, "field 'mTvCurrentCity'", TextView.class);
    target.mTvSignatureTips = finder.findRequiredViewAsType(source, R.id.tv_signature_tips, "field 'mTvSignatureTips'", TextView.class);
    // iv_return was already fetched for mIvReturn and is fetched again here for the click. The
    // description string only appears in the finder's error message.
    view = finder.findRequiredView(source, R.id.iv_return, "method 'onClick'");
    viewIvReturn = view;
    // The listener calls the final constructor parameter, not this.target. It would keep reaching
    // the activity after unbind() unless unbind() removes it.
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
        // tv_right calls the no-argument onClick(), while iv_return calls onClick(View), so the
        // activity must provide both overloads.
        target.onClick();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_relocation, "method 'onViewClicked'");
    viewTvRelocation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The relocation tap goes to a separate no-argument handler, onViewClicked(), so the
        // tapped view is not passed on.
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Reading into a local lets the check and the clearing use one reference; a repeated call
    // fails here before any view is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIvReturn = null;
    target.mIvTitle = null;
    target.mTvTitle = null;
    target.mTvRelocation = null;
    target.mIvTitleRight = null;
    target.mRlLayout = null;
    target.mEdtContent = null;
    target.mEdtTvSum = null;
    target.mTvRight = null;
    target.mTvCurrentCity = null;
    target.mTvSignatureTips = null;
    // Each listener holds the activity through its captured target, so removing it breaks that
    // link; the view field is then dropped as well.
    viewIvReturn.setOnClickListener(null);
    viewIvReturn = null;
    viewTvRight.setOnClickListener(null);
    viewTvRight = null;
    viewTvRelocation.setOnClickListener(null);
    viewTvRelocation = null;

    // Cleared last; this null is what makes the next unbind() throw.
    this.target = null;
  }
}
