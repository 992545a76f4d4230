/*
 * Binds an EditVideoActivity's layout to its fields: a publish button, a title, a thumbnail
 * player, eleven preview images numbered 0 to 10 with their container, a left mask, the main
 * player view and its frame, and one more preview image. The constructor resolves every id through
 * the Finder, which fails if an id is absent or of the wrong type. It also attaches debounced
 * click handlers to the publish button and the return icon. unbind reverses this, clearing each
 * field and both listeners, and refuses a second call.
 */
package app.video.bind;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.melvovia.siyue.R;
import com.melvovia.siyue.ui.video.activity.EditVideoActivity;
import com.google.android.exoplayer2.ui.PlayerView;

import io.microshow.rxffmpeg.video.ThumbExoPlayerView;

public class EditVideoActivityBinding<T extends EditVideoActivity> implements Unbinder {
  public T target;

  /**
   * Kept so unbind can detach the publish listener; the same button is also exposed to the
   * activity as target.mButton.
   */
  private View btnSetPubView;

  private View ivReturnView;

  public EditVideoActivityBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // The description names both the field and the handler, so a failed lookup reports every
    // binding that depends on this id.
    view = finder.findRequiredView(source, R.id.btn_set_pub, "field 'mButton' and method 'onClick'");
    target.mButton = finder.castView(view, R.id.btn_set_pub, "field 'mButton'", Button.class);
    btnSetPubView = view;
    // Clicks call onClick with no argument, so the tapped view is not passed on;
    // DebouncingOnClickListener drops repeat taps that arrive in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
    target.mTextTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'mTextTitle'", TextView.class);
    target.mThumbExoPlayerView = finder.findRequiredViewAsType(source, R.id.thumb_player, "field 'mThumbExoPlayerView'", ThumbExoPlayerView.class);
    target.mIvPreView0 = finder.findRequiredViewAsType(source, R.id.iv_pre_view0, "field 'mIvPreView0'", ImageView.class);
    target.mIvPreView1 = finder.findRequiredViewAsType(source, R.id.iv_pre_view1, "field 'mIvPreView1'", ImageView.class);
    target.mIvPreView2 = finder.findRequiredViewAsType(source, R.id.iv_pre_view2, "field 'mIvPreView2'", ImageView.class);
    target.mIvPreView3 = finder.findRequiredViewAsType(source, R.id.iv_pre_view3, "field 'mIvPreView3'", ImageView.class);
    target.mIvPreView4 = finder.findRequiredViewAsType(source, R.id.iv_pre_view4, "field 'mIvPreView4'", ImageView.class);
    target.mIvPreView5 = finder.findRequiredViewAsType(source, R.id.iv_pre_view5, "field 'mIvPreView5'", ImageView.class);
    target.mIvPreView6 = finder.findRequiredViewAsType(source, R.id.iv_pre_view6, "field 'mIvPreView6'", ImageView.class);
    target.mIvPreView7 = finder.findRequiredViewAsType(source, R.id.iv_pre_view7, "field 'mIvPreView7'", ImageView.class);
    target.mIvPreView8 = finder.findRequiredViewAsType(source, R.id.iv_pre_view8, "field 'mIvPreView8'", ImageView.class);
    target.mIvPreView9 = finder.findRequiredViewAsType(source, R.id.iv_pre_view9, "field 'mIvPreView9'", ImageView.class);
    target.mIvPreView10 = finder.findRequiredViewAsType(source, R.id.iv_pre_view10, "field 'mIvPreView10'", ImageView.class);
    target.mLlImgContainer = finder.findRequiredViewAsType(source, R.id.ll_img_container, "field 'mLlImgContainer'", LinearLayout.class);
    // No type is given here, so mIvLeftMask receives the view as a plain View rather than a cast
    // subtype.
    target.mIvLeftMask = finder.findRequiredView(source, R.id.iv_left_mask, "field 'mIvLeftMask'");
    target.mPlayerView = finder.findRequiredViewAsType(source, R.id.player_view_exo, "field 'mPlayerView'", PlayerView.class);
    target.mLlContainer = finder.findRequiredViewAsType(source, R.id.ll_container, "field 'mLlContainer'", FrameLayout.class);
    target.mIvPreView = finder.findRequiredViewAsType(source, R.id.iv_pre_view, "field 'mIvPreView'", ImageView.class);
    // The return icon has no field in the activity; only its listener is bound, and the view is
    // tracked in ivReturnView so it can be removed later.
    view = finder.findRequiredView(source, R.id.iv_return, "method 'onClickFinish'");
    ivReturnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickFinish();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a second call fails instead of silently touching
    // cleared state.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mButton = null;
    target.mTextTitle = null;
    target.mThumbExoPlayerView = null;
    target.mIvPreView0 = null;
    target.mIvPreView1 = null;
    target.mIvPreView2 = null;
    target.mIvPreView3 = null;
    target.mIvPreView4 = null;
    target.mIvPreView5 = null;
    target.mIvPreView6 = null;
    target.mIvPreView7 = null;
    target.mIvPreView8 = null;
    target.mIvPreView9 = null;
    target.mIvPreView10 = null;
    target.mLlImgContainer = null;
    target.mIvLeftMask = null;
    target.mPlayerView = null;
    target.mLlContainer = null;
    target.mIvPreView = null;

    // Listeners are removed before the references are dropped, so the views no longer hold
    // handlers that reach the activity.
    btnSetPubView.setOnClickListener(null);
    btnSetPubView = null;
    ivReturnView.setOnClickListener(null);
    ivReturnView = null;

    this.target = null;
  }
}
