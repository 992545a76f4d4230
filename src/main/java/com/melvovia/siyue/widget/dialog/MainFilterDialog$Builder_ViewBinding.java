/*
 * Connects a MainFilterDialog.Builder to the views of its dialog layout through ButterKnife's
 * Finder. The constructor looks up each required view by id and stores it in the Builder's public
 * fields. It gives each of ten clickable views a DebouncingOnClickListener that forwards to the
 * Builder's onViewClicked. Those clickable views are also kept in private fields so that unbind
 * can detach their listeners later. unbind clears the Builder's fields and this object's own
 * references, and any second call to it throws.
 */
package com.melvovia.siyue.widget.dialog;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.melvovia.siyue.R;

public class MainFilterDialog$Builder_ViewBinding<T extends MainFilterDialog.Builder>
        implements Unbinder {
    /**
     * Builder being bound; unbind sets it to null, which is how a repeated unbind is detected.
     */
    public T target;

    /**
     * Kept only so that unbind can remove this view's click listener; every private view field
     * below follows the same pattern.
     */
    private View viewNational;

    private View viewLocation;

    private View viewChooseCity;

    private View viewBoy;

    private View viewGirl;

    private View viewSexAll;

    private View viewFollowAll;

    private View viewFollowMine;

    private View viewCancel;

    private View viewEnsure;

    /**
     * findRequiredView throws when an id is absent from source, and the text argument names the
     * field and method in that error. A missing id therefore stops binding partway, leaving the
     * fields bound before it set.
     */
    public MainFilterDialog$Builder_ViewBinding(final T target, Finder finder, Object source) {
        this.target = target;

        View view;
        // The same View instance is cast into the Builder field and also receives the listener, so
        // the field and the clicked widget are one object.
        view = finder.findRequiredView(source, R.id.btn_national, "field 'mBtnNational' and method 'onViewClicked'");
        target.mBtnNational = finder.castView(view, R.id.btn_national, "field 'mBtnNational'", RadioButton.class);
        viewNational = view;
        // A debounced listener ignores further clicks until its re-enable step has been posted
        // back to the main thread, so a fast double tap reaches onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.btn_location, "field 'mBtnLocation' and method 'onViewClicked'");
        target.mBtnLocation = finder.castView(view, R.id.btn_location, "field 'mBtnLocation'", RadioButton.class);
        viewLocation = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.btn_choose_city, "field 'mBtnChooseCity' and method 'onViewClicked'");
        target.mBtnChooseCity = finder.castView(view, R.id.btn_choose_city, "field 'mBtnChooseCity'", RadioButton.class);
        viewChooseCity = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.btn_boy, "field 'mBtnBoy' and method 'onViewClicked'");
        target.mBtnBoy = finder.castView(view, R.id.btn_boy, "field 'mBtnBoy'", RadioButton.class);
        viewBoy = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.btn_girl, "field 'mBtnGirl' and method 'onViewClicked'");
        target.mBtnGirl = finder.castView(view, R.id.btn_girl, "field 'mBtnGirl'", RadioButton.class);
        viewGirl = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.btn_sex_all, "field 'mBtnSexAll' and method 'onViewClicked'");
        target.mBtnSexAll = finder.castView(view, R.id.btn_sex_all, "field 'mBtnSexAll'", RadioButton.class);
        viewSexAll = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Radio groups and the follow layout are bound as fields only; they have no click handler,
        // so no reference is kept for unbind.
        target.mRgCity = finder.findRequiredViewAsType(source, R.id.rg_city, "field 'mRgCity'", RadioGroup.class);
        target.mRgSex = finder.findRequiredViewAsType(source, R.id.rg_sex, "field 'mRgSex'", RadioGroup.class);
        view = finder.findRequiredView(source, R.id.btn_follow_all, "field 'mBtnFollowAll' and method 'onViewClicked'");
        target.mBtnFollowAll = finder.castView(view, R.id.btn_follow_all, "field 'mBtnFollowAll'", RadioButton.class);
        viewFollowAll = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.btn_follow_mine, "field 'mBtnFollowMine' and method 'onViewClicked'");
        target.mBtnFollowMine = finder.castView(view, R.id.btn_follow_mine, "field 'mBtnFollowMine'", RadioButton.class);
        viewFollowMine = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mRgFollow = finder.findRequiredViewAsType(source, R.id.rg_follow, "field 'mRgFollow'", RadioGroup.class);
        target.mLayoutFollow = finder.findRequiredViewAsType(source, R.id.layout_follow, "field 'mLayoutFollow'", LinearLayout.class);
        // Cancel and ensure have no Builder field and are found only for their click handlers.
        // Both route to the same onViewClicked, where the view id decides the action.
        view = finder.findRequiredView(source, R.id.tv_cancel, "method 'onViewClicked'");
        viewCancel = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_ensure, "method 'onViewClicked'");
        viewEnsure = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    /**
     * Nulls the Builder's view fields first, then removes each click listener and drops the
     * private view references.
     */
    @Override
    public void unbind() {
        T target = this.target;
        // A second call finds target already null and throws instead of touching the cleared
        // fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mBtnNational = null;
        target.mBtnLocation = null;
        target.mBtnChooseCity = null;
        target.mBtnBoy = null;
        target.mBtnGirl = null;
        target.mBtnSexAll = null;
        target.mRgCity = null;
        target.mRgSex = null;
        target.mBtnFollowAll = null;
        target.mBtnFollowMine = null;
        target.mRgFollow = null;
        target.mLayoutFollow = null;

        // Each listener captures the Builder; removing it stops a later click from calling
        // onViewClicked on a Builder whose view fields are now null.
        viewNational.setOnClickListener(null);
        viewNational = null;
        viewLocation.setOnClickListener(null);
        viewLocation = null;
        viewChooseCity.setOnClickListener(null);
        viewChooseCity = null;
        viewBoy.setOnClickListener(null);
        viewBoy = null;
        viewGirl.setOnClickListener(null);
        viewGirl = null;
        viewSexAll.setOnClickListener(null);
        viewSexAll = null;
        viewFollowAll.setOnClickListener(null);
        viewFollowAll = null;
        viewFollowMine.setOnClickListener(null);
        viewFollowMine = null;
        viewCancel.setOnClickListener(null);
        viewCancel = null;
        viewEnsure.setOnClickListener(null);
        viewEnsure = null;

        // Cleared last, so the null check above guards every later call.
        this.target = null;
    }
}
