/*
 * Butterknife view binder for the classroom page, handing the whole binding to
 * ClassRoomActivityBinder and returning that object as the Unbinder.
 */
package com.melvovia.siyue.ui.msg.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import app.msg.binding.ClassRoomActivityBinder;

public final class HKClassRoomActivity_ViewBinder implements ViewBinder<HKClassRoomActivity> {
    @Override
    public Unbinder bind(Finder finder, HKClassRoomActivity binding, Object source) {
        return new ClassRoomActivityBinder<>(binding,finder,source);
    }
}
