/*
 * Implements Butter Knife's ViewBinder for TopicDetailHeaderHolder by returning a
 * TopicDetailHeaderHolderBinder built from the target, the finder and the source view.
 */
package com.melvovia.siyue.ui.trend.holder;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import app.trend.holder.TopicDetailHeaderHolderBinder;

// Generated code from Butter Knife. Do not modify!
public final class TopicDetailHeaderHolder_ViewBinder implements ViewBinder<TopicDetailHeaderHolder> {
  @Override
  public Unbinder bind(Finder finder, TopicDetailHeaderHolder target, Object source) {
    return new TopicDetailHeaderHolderBinder<>(target, finder, source);
  }
}
