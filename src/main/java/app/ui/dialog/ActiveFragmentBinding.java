/*
 * Binds four views of an ActiveFragment's layout into its fields and wires the back-to-top row's
 * click to the fragment's onViewClicked. unbind clears all of it again. Each lookup is required,
 * so the constructor throws if the source layout lacks any of the ids. unbind may run once only,
 * because a second call finds the fragment field null and throws.
 */
package app.ui.dialog;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.melvovia.siyue.R;
import com.melvovia.siyue.ui.main.fragment.ActiveFragment;
import com.melvovia.siyue.widget.LoadingStatusLayout;

public class ActiveFragmentBinding<T extends ActiveFragment> implements Unbinder {
    public T fragment;
    /**
     * Kept so unbind can still detach the click listener after the fragment's own field has been
     * nulled.
     */
    private View topView;

    public ActiveFragmentBinding(final T fragment, Finder finder, Object source) {
        this.fragment = fragment;
        View view = finder.findRequiredView(source, R.id.rl_to_top, "field 'mRelTop' and method 'onViewClicked'");
        fragment.mRelTop = finder.castView(view, R.id.rl_to_top, "field 'mRelTop'", RelativeLayout.class);
        topView = view;
        // The debouncing listener ignores further clicks until the current one has been handled,
        // so a double tap does not run onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                fragment.onViewClicked();
            }
        });
        fragment.mRcView = finder.findRequiredViewAsType(source, R.id.rc_view, "field 'mRcView'", RecyclerView.class);
        fragment.mSwipeRefreshLayout = finder.findRequiredViewAsType(source, R.id.swp_view, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
        fragment.mLoadingStatusLayout = finder.findRequiredViewAsType(source, R.id.loading_layout, "field 'mLoadingStatusLayout'", LoadingStatusLayout.class);
    }

    @Override
    public void unbind() {
        // A null fragment marks a binding that has already been cleared.
        if (fragment == null) throw new IllegalStateException("Bindings already cleared.");
        fragment.mRelTop = null;
        fragment.mRcView = null;
        fragment.mSwipeRefreshLayout = null;
        fragment.mLoadingStatusLayout = null;

        // Removing the listener drops the view's reference to the anonymous class and, through it,
        // to the fragment.
        topView.setOnClickListener(null);
        topView = null;
        fragment = null;
    }
}
