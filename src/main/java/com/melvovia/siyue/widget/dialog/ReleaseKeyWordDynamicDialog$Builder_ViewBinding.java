/*
 * Finds the three dynamic-type image views and the container in the source view, stores the images
 * in the builder's fields, and sends clicks on all four views to the builder's onViewClicked. The
 * constructor does all the wiring, and unbind undoes it. unbind clears the builder fields and
 * listeners and can succeed only once, because it throws after target has been set to null.
 */
package com.melvovia.siyue.widget.dialog;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.melvovia.siyue.R;

public class ReleaseKeyWordDynamicDialog$Builder_ViewBinding<T extends ReleaseKeyWordDynamicDialog.Builder>
    implements Unbinder {
    public T target;

    /**
     * Each clickable view is kept here so unbind can remove its listener; the container has no
     * builder field, so this is the only place it is held.
     */
    private View viewIvNormalDynamic;
    private View viewIvAudioDynamic;
    private View viewIvTopicDynamic;
    private View viewLayoutContainer;

    public ReleaseKeyWordDynamicDialog$Builder_ViewBinding(final T target, Finder finder, Object source) {
        this.target = target;

        View view;
        // findRequiredView fails when the id is missing from the source, so the layout must
        // contain all four ids; the message names the field and method for that failure.
        view = finder.findRequiredView(source, R.id.iv_normal_dynamic, "field 'mIvNormalDynamic' and method 'onViewClicked'");
        target.mIvNormalDynamic = finder.castView(view, R.id.iv_normal_dynamic, "field 'mIvNormalDynamic'", ImageView.class);
        viewIvNormalDynamic = view;
        // DebouncingOnClickListener ignores a second click that arrives before the first has been
        // handled, so a quick double tap does not start two checks.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_audio_dynamic, "field 'mIvAudioDynamic' and method 'onViewClicked'");
        target.mIvAudioDynamic = finder.castView(view, R.id.iv_audio_dynamic, "field 'mIvAudioDynamic'", ImageView.class);
        viewIvAudioDynamic = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_topic_dynamic, "field 'mIvTopicDynamic' and method 'onViewClicked'");
        target.mIvTopicDynamic = finder.castView(view, R.id.iv_topic_dynamic, "field 'mIvTopicDynamic'", ImageView.class);
        viewIvTopicDynamic = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The container is bound only for its click, so no builder field receives it.
        view = finder.findRequiredView(source, R.id.layout_container, "method 'onViewClicked'");
        viewLayoutContainer = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override public void unbind() {
        T target = this.target;
        // A null target means unbind has already run; a second call throws instead of touching
        // view fields that are already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.mIvNormalDynamic = null;
        target.mIvAudioDynamic = null;
        target.mIvTopicDynamic = null;

        // Removing the listeners means the views no longer hold the anonymous classes that
        // reference the builder.
        viewIvNormalDynamic.setOnClickListener(null);
        viewIvNormalDynamic = null;
        viewIvAudioDynamic.setOnClickListener(null);
        viewIvAudioDynamic = null;
        viewIvTopicDynamic.setOnClickListener(null);
        viewIvTopicDynamic = null;
        viewLayoutContainer.setOnClickListener(null);
        viewLayoutContainer = null;

        this.target = null;
    }
}
