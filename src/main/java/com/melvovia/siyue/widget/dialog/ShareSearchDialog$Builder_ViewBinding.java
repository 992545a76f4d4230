/*
 * Binds a ShareSearchDialog.Builder to its layout. The search field, result-row parts and tip text
 * go into builder fields, and clicks on the result row, search button and close icon all go to the
 * builder's onClick. The result row is both stored and clickable, while the search and close views
 * are kept only so their listeners can be removed. unbind reverses all of this and throws if it is
 * called twice.
 */
package com.melvovia.siyue.widget.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.melvovia.siyue.R;

public class ShareSearchDialog$Builder_ViewBinding<T extends ShareSearchDialog.Builder>
    implements Unbinder {
    public T target;

    /**
     * These views have listeners attached, so they are held here for unbind to clear.
     */
    private View viewRlSearchResult;
    private View viewTvSearch;
    private View viewIvClose;

    public ShareSearchDialog$Builder_ViewBinding(final T target, Finder finder, Object source) {
        this.target = target;

        View view;
        // Each lookup requires the id to exist in the source, so a missing view fails during
        // construction rather than at first use.
        target.mEdtSearch = finder.findRequiredViewAsType(source, R.id.edt_search, "field 'mEdtSearch'", EditText.class);
        target.mIvHead = finder.findRequiredViewAsType(source, R.id.iv_head, "field 'mIvHead'", ImageView.class);
        target.mTvName = finder.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
        target.mIvIsmale = finder.findRequiredViewAsType(source, R.id.iv_ismale, "field 'mIvIsmale'", ImageView.class);
        view = finder.findRequiredView(source, R.id.rl_search_result, "field 'mRlSearchResult' and method 'onClick'");
        target.mRlSearchResult = finder.castView(view, R.id.rl_search_result, "field 'mRlSearchResult'", RelativeLayout.class);
        viewRlSearchResult = view;
        // The debouncing listener ignores a second click that arrives before the first has been
        // handled, so a quick double tap on a view runs onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mTvTips = finder.findRequiredViewAsType(source, R.id.tv_tips, "field 'mTvTips'", TextView.class);
        // The search button and close icon are bound only for their clicks and have no builder
        // field.
        view = finder.findRequiredView(source, R.id.tv_search, "method 'onClick'");
        viewTvSearch = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_close, "method 'onClick'");
        viewIvClose = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override public void unbind() {
        T target = this.target;
        // A null target means unbind has already run, so a repeat call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.mEdtSearch = null;
        target.mIvHead = null;
        target.mTvName = null;
        target.mIvIsmale = null;
        target.mRlSearchResult = null;
        target.mTvTips = null;

        // Removing each listener drops the view's reference to the anonymous class that holds the
        // builder.
        viewRlSearchResult.setOnClickListener(null);
        viewRlSearchResult = null;
        viewTvSearch.setOnClickListener(null);
        viewTvSearch = null;
        viewIvClose.setOnClickListener(null);
        viewIvClose = null;

        this.target = null;
    }
}
