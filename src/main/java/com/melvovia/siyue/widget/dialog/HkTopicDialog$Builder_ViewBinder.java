/*
 * Passes a HkTopicDialog.Builder and its view source to the binding class below, which does the
 * lookup and wiring.
 */
package com.melvovia.siyue.widget.dialog;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class HkTopicDialog$Builder_ViewBinder implements ViewBinder<HkTopicDialog.Builder> {
  @Override
  public Unbinder bind(Finder finder, HkTopicDialog.Builder target, Object source) {
    return new HkTopicDialog$Builder_ViewBinding<>(target, finder, source);
  }
}
