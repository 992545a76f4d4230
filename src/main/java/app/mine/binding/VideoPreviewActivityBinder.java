/*
 * Binds the ExoPlayer PlayerView of a video preview screen into the activity and sends clicks from
 * the close and next icons to the same onClick(View), which tells them apart by the view passed
 * in. unbind() clears the player field, detaches both listeners and drops the target.
 */
package app.mine.binding;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.melvovia.siyue.R;
import com.melvovia.siyue.ui.mine.activity.VideoPreviewActivity;
import com.google.android.exoplayer2.ui.PlayerView;

public class VideoPreviewActivityBinder<T extends VideoPreviewActivity> implements Unbinder {
    public T target;

    private View view1;
    private View view2;

    public VideoPreviewActivityBinder(final T target, Finder finder, Object source) {
        this.target = target;

        // The view must be an ExoPlayer PlayerView, or the cast fails during binding.
        target.mPlayerView = finder.findRequiredViewAsType(source, R.id.player_view_exo, "field 'mPlayerView'", PlayerView.class);
        view1 = finder.findRequiredView(source, R.id.iv_close, "method 'onClick'");
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view2 = finder.findRequiredView(source, R.id.iv_next, "method 'onClick'");
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }


    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.mPlayerView = null;

        // Removing the listeners ends the icons' hold on the captured activity.
        view1.setOnClickListener(null);
        view1 = null;
        view2.setOnClickListener(null);
        view2 = null;

        this.target = null;
    }
}
