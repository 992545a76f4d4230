/*
 * Looks up the views of a profile-completion screen in a source view tree, stores them in the
 * target activity's fields, and sends clicks from the return and submit buttons to the activity's
 * onClick(View). The constructor does every lookup up front, so a missing or wrongly typed view
 * fails at bind time rather than on first use. unbind() reverses this by clearing the activity's
 * fields, detaching both listeners and dropping the target, and it may be called only once.
 */
package app.mine.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.melvovia.siyue.R;
import com.melvovia.siyue.ui.mine.activity.CompleteInfoActivity;

public class CompleteInfoActivityBinder<T extends CompleteInfoActivity> implements Unbinder {
    /**
     * Held so unbind() can clear the activity's fields; it is null after unbind, which also marks
     * the binder as spent.
     */
    public T target;

    /**
     * Kept only so unbind() can detach the listeners set on these views.
     */
    private View view1;
    private View view2;

    public CompleteInfoActivityBinder(final T target, Finder finder, Object source) {
        this.target = target;

        // The return view is found once and used for both the field and the click listener; the
        // description string appears only in the error raised when the id is missing.
        view1 = finder.findRequiredView(source, R.id.iv_return, "field 'mIvReturn' and method 'onClick'");
        target.mIvReturn = finder.castView(view1, R.id.iv_return, "field 'mIvReturn'", ImageView.class);
        // The listener captures target, so this view keeps the activity reachable until unbind()
        // removes the listener.
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mTvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.mIvBoyChoose = finder.findRequiredViewAsType(source, R.id.iv_boy_choose, "field 'mIvBoyChoose'", ImageView.class);
        target.mIvGirlChoose = finder.findRequiredViewAsType(source, R.id.iv_girl_choose, "field 'mIvGirlChoose'", ImageView.class);
        target.mRbBoy = finder.findRequiredViewAsType(source, R.id.rb_boy, "field 'mRbBoy'", RadioButton.class);
        target.mRbGirl = finder.findRequiredViewAsType(source, R.id.rb_girl, "field 'mRbGirl'", RadioButton.class);
        target.mLayoutInvite = finder.findRequiredViewAsType(source, R.id.layout_invite, "field 'mLayoutInvite'", LinearLayout.class);
        target.mEditText = finder.findRequiredViewAsType(source, R.id.edt_share_code, "field 'mEditText'", EditText.class);
        // Submit is bound for its click only, so only its View is kept and the activity gets no
        // field for it.
        view2 = finder.findRequiredView(source, R.id.btn_submit, "method 'onClick'");
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }


    @Override
    public void unbind() {
        T target = this.target;
        // A second call fails here instead of dereferencing views that were already nulled.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.mIvReturn = null;
        target.mTvTitle = null;
        target.mIvBoyChoose = null;
        target.mIvGirlChoose = null;
        target.mRbBoy = null;
        target.mRbGirl = null;
        target.mLayoutInvite = null;
        target.mEditText = null;

        // Removing the listeners ends the views' hold on the captured activity.
        view1.setOnClickListener(null);
        view1 = null;
        view2.setOnClickListener(null);
        view2 = null;

        this.target = null;
    }
}
