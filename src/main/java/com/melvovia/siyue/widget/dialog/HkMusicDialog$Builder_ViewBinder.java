/*
 * Passes a Builder and its view source to the binding class below, which does all the view lookup
 * and click wiring.
 */
package com.melvovia.siyue.widget.dialog;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class HkMusicDialog$Builder_ViewBinder implements ViewBinder<HkMusicDialog.Builder> {
  @Override
  public Unbinder bind(Finder finder, HkMusicDialog.Builder target, Object source) {
    return new HkMusicDialog$Builder_ViewBinding<>(target, finder, source);
  }
}
