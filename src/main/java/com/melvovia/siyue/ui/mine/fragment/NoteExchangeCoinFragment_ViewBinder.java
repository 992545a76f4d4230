/*
 * Binds NoteExchangeCoinFragment's views through ButterKnife: bind passes the fragment, finder and
 * source to a NoteExchangeCoinFragmentUnbinder and returns it as the Unbinder.
 */
package com.melvovia.siyue.ui.mine.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import app.core.base.view.binder.fragment.NoteExchangeCoinFragmentUnbinder;

public final class NoteExchangeCoinFragment_ViewBinder implements ViewBinder<NoteExchangeCoinFragment> {
  @Override
  public Unbinder bind(Finder finder, NoteExchangeCoinFragment target, Object source) {
    return new NoteExchangeCoinFragmentUnbinder<>(target, finder, source);
  }
}
