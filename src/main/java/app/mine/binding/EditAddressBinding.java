/*
 * Wires the edit-or-add address screen to its layout with ButterKnife. The constructor looks up
 * each required view in source through the Finder, stores it in the activity's fields, and
 * attaches debounced click listeners to the address row, the return icon and the save button,
 * which forward to the activity's handlers. The three clickable views are also kept in private
 * fields so that unbind can detach their listeners. unbind may run only once; it nulls every view
 * field on the activity, then drops its own reference to the target.
 */
package app.mine.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.melvovia.siyue.R;
import com.melvovia.siyue.ui.mine.activity.EditOrAddAddressActivity;
import com.melvovia.siyue.widget.EditTextWithDel;

public class EditAddressBinding<T extends EditOrAddAddressActivity> implements Unbinder {
  /**
   * Set in the constructor and nulled at the end of unbind; a null value marks the binding as
   * already released.
   */
  public T target;

  private View layoutAddressView;

  private View returnView;

  private View saveView;

  public EditAddressBinding(final T target, Finder finder, Object source) {
    View view;
    this.target = target;

    target.mTvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mRlLayout = finder.findRequiredViewAsType(source, R.id.rl_layout, "field 'mRlLayout'", RelativeLayout.class);
    target.mTvName = finder.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mEdtName = finder.findRequiredViewAsType(source, R.id.edt_name, "field 'mEdtName'", EditTextWithDel.class);
    target.mTvPhone = finder.findRequiredViewAsType(source, R.id.tv_phone, "field 'mTvPhone'", TextView.class);
    target.mEdtPhone = finder.findRequiredViewAsType(source, R.id.edt_phone, "field 'mEdtPhone'", EditTextWithDel.class);
    target.mTvAddress = finder.findRequiredViewAsType(source, R.id.tv_address, "field 'mTvAddress'", TextView.class);
    target.mIvArrow = finder.findRequiredViewAsType(source, R.id.iv_arrow, "field 'mIvArrow'", ImageView.class);
    target.mTvAddressContent = finder.findRequiredViewAsType(source, R.id.tv_address_content, "field 'mTvAddressContent'", TextView.class);
    // The address row is both a field and a click target, so it is found once as a plain View and
    // then cast to RelativeLayout. A missing id or a different view type makes the Finder throw,
    // with the quoted description in the message.
    view = finder.findRequiredView(source, R.id.layout_address, "field 'mLayoutAddress' and method 'onMLayoutAddressClicked'");
    target.mLayoutAddress = finder.castView(view, R.id.layout_address, "field 'mLayoutAddress'", RelativeLayout.class);
    layoutAddressView = view;
    // The debouncing listener drops a click that arrives before the main thread re-enables
    // clicking after the previous one, so a quick double tap runs onMLayoutAddressClicked only
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMLayoutAddressClicked();
      }
    });
    target.mTvAddressDetail = finder.findRequiredViewAsType(source, R.id.tv_address_detail, "field 'mTvAddressDetail'", TextView.class);
    target.mEdtAddressDetail = finder.findRequiredViewAsType(source, R.id.edt_address_detail, "field 'mEdtAddressDetail'", EditTextWithDel.class);
    target.mLayoutAddressDetail = finder.findRequiredViewAsType(source, R.id.layout_address_detail, "field 'mLayoutAddressDetail'", RelativeLayout.class);
    // The return icon and the save button have no field on the activity, so they stay plain Views
    // held only for unbind.
    view = finder.findRequiredView(source, R.id.iv_return, "method 'onMIvReturnClicked'");
    returnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMIvReturnClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_save, "method 'onSaveClicked'");
    saveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSaveClicked();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second call finds target already null and fails here, before it can touch listener handles
    // that were nulled the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvTitle = null;
    target.mRlLayout = null;
    target.mTvName = null;
    target.mEdtName = null;
    target.mTvPhone = null;
    target.mEdtPhone = null;
    target.mTvAddress = null;
    target.mIvArrow = null;
    target.mTvAddressContent = null;
    target.mLayoutAddress = null;
    target.mTvAddressDetail = null;
    target.mEdtAddressDetail = null;
    target.mLayoutAddressDetail = null;

    // Each anonymous listener captures target, so clearing it removes the path from these views
    // back to the activity.
    layoutAddressView.setOnClickListener(null);
    layoutAddressView = null;
    returnView.setOnClickListener(null);
    returnView = null;
    saveView.setOnClickListener(null);
    saveView = null;

    this.target = null;
  }
}
