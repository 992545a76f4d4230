/*
 * ButterKnife view binder that hands the binding for VideoRecordActivity to a
 * VideoRecordActivityBinding built from the target, finder and source.
 */
package com.melvovia.siyue.ui.video.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import app.video.bind.VideoRecordActivityBinding;

public final class VideoRecordActivity_ViewBinder
        implements ViewBinder<VideoRecordActivity> {
    @Override
    public Unbinder bind(Finder finder, VideoRecordActivity target,
                         Object source) {
        return new VideoRecordActivityBinding<>(target, finder, source);
    }
}
