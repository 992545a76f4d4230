/*
 * Binds a nickname-editing screen into a MarkNameActivity: return, title, the right-hand save
 * text, a tips label and an input with a delete control. Return clicks go to onClick(View), while
 * the save text is routed to the no-argument onClick(). unbind() clears the five fields, removes
 * both listeners and drops the target, and it throws if it has already run.
 */
package app.mine.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.melvovia.siyue.R;
import com.melvovia.siyue.ui.mine.activity.MarkNameActivity;
import com.melvovia.siyue.widget.EditTextWithDel;

public class MarkNameActivityBinder<T extends MarkNameActivity> implements Unbinder {
    public T target;

    private View view1;
    private View view2;

    public MarkNameActivityBinder(final T target, Finder finder, Object source) {
        this.target = target;

        // Return is both a field and a click source, so the same view is cast and given a
        // listener.
        view1 = finder.findRequiredView(source, R.id.iv_return, "field 'mIvReturn' and method 'onClick'");
        target.mIvReturn = finder.castView(view1, R.id.iv_return, "field 'mIvReturn'", ImageView.class);
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mTvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        // The description string appears only in the error raised when tv_right is missing; it
        // does not decide which handler runs.
        view2 = finder.findRequiredView(source, R.id.tv_right, "field 'mTvRight', method 'onClick', and method 'onClick'");
        target.mTvRight = finder.castView(view2, R.id.tv_right, "field 'mTvRight'", TextView.class);
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Save goes to the no-argument onClick, the handler that does the job; onClick(View)'s
                // case for this button only calls the empty save().
                target.onClick();
            }
        });
        target.mTvNickNameTips = finder.findRequiredViewAsType(source, R.id.tv_name_tips, "field 'mTvNickNameTips'", TextView.class);
        // The cast is to EditTextWithDel, so the layout must use that widget for nick_name_edt.
        target.mNickNameEdt = finder.findRequiredViewAsType(source, R.id.nick_name_edt, "field 'mNickNameEdt'", EditTextWithDel.class);
    }


    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.mIvReturn = null;
        target.mTvTitle = null;
        target.mTvRight = null;
        target.mTvNickNameTips = null;
        target.mNickNameEdt = null;

        // Detaching the listeners drops the views' references to the captured activity.
        view1.setOnClickListener(null);
        view1 = null;
        view2.setOnClickListener(null);
        view2 = null;

        this.target = null;
    }
}
