/*
 * Butter Knife view binder for SignatureActivity; bind returns a SignatureActivityUnbinder made
 * from the target, finder and source.
 */
package com.melvovia.siyue.ui.mine.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import app.core.base.ui.mine.binding.SignatureActivityUnbinder;

public final class SignatureActivity_ViewBinder implements ViewBinder<SignatureActivity> {
  @Override
  public Unbinder bind(Finder finder, SignatureActivity target, Object source) {
    return new SignatureActivityUnbinder<>(target, finder, source);
  }
}
