/*
 * Connects ComplainForMainActivity's complaint form to its fields: the title and right texts, the
 * content EditText with its counter TextView, a tag flow layout, the submit Button, a RecyclerView
 * and a SwitchButton. Three views get debouncing click listeners. The right text and the return
 * icon call target.onViewClicked(v) with the clicked view, while submit calls the no-argument
 * target.onViewClicked(), so the activity needs both overloads. unbind clears every field, removes
 * those listeners and releases target, after which a second unbind throws.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.melvovia.siyue.R;
import com.melvovia.siyue.ui.main.activity.ComplainForMainActivity;
import com.melvovia.siyue.widget.flowlayout.TagFlowLayout;
import com.ms.baselibrary.widget.switchbtn.SwitchButton;

public class ComplainForMainActivity_ViewBinding<T extends ComplainForMainActivity> implements Unbinder {
  public T target;

  private View rightView;

  private View submitView;

  private View returnView;

  public ComplainForMainActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.mTvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    // The description names both the field and the handler so that a missing view reports which
    // binding needed it. The View found here is reused for the cast, for the saved listener
    // reference and for setOnClickListener.
    view = finder.findRequiredView(source, R.id.tv_right, "field 'mTvRight' and method 'onViewClicked'");
    target.mTvRight = finder.castView(view, R.id.tv_right, "field 'mTvRight'", TextView.class);
    rightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mEdtContent = finder.findRequiredViewAsType(source, R.id.edt_content, "field 'mEdtContent'", EditText.class);
    target.mEdtTvSum = finder.findRequiredViewAsType(source, R.id.edt_tv_sum, "field 'mEdtTvSum'", TextView.class);
    target.mFlowLayout = finder.findRequiredViewAsType(source, R.id.flowLayout, "field 'mFlowLayout'", TagFlowLayout.class);
    view = finder.findRequiredView(source, R.id.btn_submit, "field 'mBtnSubmit' and method 'onViewClicked'");
    target.mBtnSubmit = finder.castView(view, R.id.btn_submit, "field 'mBtnSubmit'", Button.class);
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Unlike the other two listeners in this class, this one calls the overload without
        // arguments, so submit handling cannot inspect which view fired.
        target.onViewClicked();
      }
    });
    target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.complain_recycler, "field 'mRecyclerView'", RecyclerView.class);
    // mSbtnAddBlack is a SwitchButton from the base library, and only the field is bound here,
    // with no click listener attached.
    target.mSbtnAddBlack = finder.findRequiredViewAsType(source, R.id.sbtn_add_black, "field 'mSbtnAddBlack'", SwitchButton.class);
    view = finder.findRequiredView(source, R.id.iv_return, "method 'onViewClicked'");
    returnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvTitle = null;
    target.mTvRight = null;
    target.mEdtContent = null;
    target.mEdtTvSum = null;
    target.mFlowLayout = null;
    target.mBtnSubmit = null;
    target.mRecyclerView = null;
    target.mSbtnAddBlack = null;

    rightView.setOnClickListener(null);
    rightView = null;
    submitView.setOnClickListener(null);
    submitView = null;
    returnView.setOnClickListener(null);
    returnView = null;

    this.target = null;
  }
}
