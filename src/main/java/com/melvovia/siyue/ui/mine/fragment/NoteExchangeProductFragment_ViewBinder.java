/*
 * Binds NoteExchangeProductFragment's views through ButterKnife: bind passes the fragment, finder
 * and source to a NoteExchangeProductFragmentUnbinder, which it returns as the Unbinder.
 */
package com.melvovia.siyue.ui.mine.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import app.core.base.view.binder.fragment.NoteExchangeProductFragmentUnbinder;

public final class NoteExchangeProductFragment_ViewBinder implements ViewBinder<NoteExchangeProductFragment> {
  @Override
  public Unbinder bind(Finder finder, NoteExchangeProductFragment target, Object source) {
    return new NoteExchangeProductFragmentUnbinder<>(target, finder, source);
  }
}
