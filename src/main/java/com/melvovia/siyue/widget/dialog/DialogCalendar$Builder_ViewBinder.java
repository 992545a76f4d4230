/*
 * Supplies the binding for the calendar dialog's Builder by constructing the object that wires its
 * views and click handling.
 */
package com.melvovia.siyue.widget.dialog;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class DialogCalendar$Builder_ViewBinder implements ViewBinder<DialogCalendar.Builder> {
  @Override
  public Unbinder bind(Finder finder, DialogCalendar.Builder target, Object source) {
    return new DialogCalendar$Builder_ViewBinding<>(target, finder, source);
  }
}
