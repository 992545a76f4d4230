/*
 * Satisfies ButterKnife's ViewBinder contract for RankDialog.Builder by passing the finder, target
 * and source into a new binding object.
 */
package com.melvovia.siyue.widget.dialog;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class RankDialog$Builder_ViewBinder implements ViewBinder<RankDialog.Builder> {
  @Override
  public Unbinder bind(Finder finder, RankDialog.Builder target, Object source) {
    return new RankDialog$Builder_ViewBinding<>(target, finder, source);
  }
}
