/*
 * Binds HkWallActivity. The constructor resolves nineteen required views into the activity's
 * fields, then attaches a debounced listener to nine clickable views, and each listener forwards
 * the tapped view to the single onViewClicked(View) handler. Those nine views are also kept in
 * private fields, because unbind() uses them to remove the listeners after it nulls the activity's
 * fields. unbind() ends by clearing target, so a second call throws IllegalStateException before
 * any view is touched.
 */
package app.core.common.ui.main.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import com.gongwen.marqueen.SimpleMarqueeView;
import com.melvovia.siyue.R;
import com.melvovia.siyue.ui.main.activity.HkWallActivity;
import master.flame.danmaku.ui.widget.DanmakuView;

/**
 * Binds the views and click handlers of HkWallActivity; unbind() clears them and may run only once.
 */
public class HkWallActivityBinder<T extends HkWallActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind(). The listeners do not read it; they use the
   * constructor's final parameter.
   */
  public T target;

  /**
   * One field per clickable view. Each must still be non-null when unbind() runs, since unbind()
   * calls setOnClickListener on it without a check.
   */
  private View viewIvSendDamu;
  private View viewIvHkWallAll;
  private View viewIvHistory;
  private View viewIvReturn;
  private View viewIvIWantWall;
  private View viewIvLetItWall;
  private View viewIvTogetherWall;
  private View viewIvRank;
  private View viewIvMusic;

  /**
   * Field lookups run first, so a missing or mistyped view throws before any listener is attached.
   * The views assigned up to that point stay in the activity's fields.
   */
  public HkWallActivityBinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.mIvIWantWall = finder.findRequiredViewAsType(source, R.id.iv_i_want_wall, "field 'mIvIWantWall'", ImageView.class);
    target.mIvLetItWall = finder.findRequiredViewAsType(source, R.id.iv_let_it_wall, "field 'mIvLetItWall'", ImageView.class);
    target.mIvTogetherWall = finder.findRequiredViewAsType(source, R.id.iv_together_wall, "field 'mIvTogetherWall'", ImageView.class);
    target.mIvReturn = finder.findRequiredViewAsType(source, R.id.iv_return, "field 'mIvReturn'", ImageView.class);
    target.mIvHeaderBg = finder.findRequiredViewAsType(source, R.id.iv_header_bg, "field 'mIvHeaderBg'", ImageView.class);
    target.mTvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvCurrentNum = finder.findRequiredViewAsType(source, R.id.tv_current_num, "field 'mTvCurrentNum'", TextView.class);
    target.mLayoutBottom = finder.findRequiredViewAsType(source, R.id.layout_bottom, "field 'mLayoutBottom'", LinearLayout.class);
    // mRlLayout is requested as a FrameLayout; the finder checks the view's class and throws if
    // the layout declares another type under rl_layout.
    target.mRlLayout = finder.findRequiredViewAsType(source, R.id.rl_layout, "field 'mRlLayout'", FrameLayout.class);
    // Several fields do not echo their ids: mDanmakuView comes from bili_danmu, mHkWallRecycler
    // from hk_item_recycler, mFrameLayout from layout_container, mFrameRcvContainer from
    // fl_rec_container and mSimpleMarqueeView from wall_simplemarqueeview. Renaming one of these
    // ids in the layout means editing the matching line here.
    target.mDanmakuView = finder.findRequiredViewAsType(source, R.id.bili_danmu, "field 'mDanmakuView'", DanmakuView.class);
    target.mIvHistory = finder.findRequiredViewAsType(source, R.id.iv_history, "field 'mIvHistory'", ImageView.class);
    target.mSwLayout = finder.findRequiredViewAsType(source, R.id.sw_layout, "field 'mSwLayout'", SwipeRefreshLayout.class);
    target.mHkWallRecycler = finder.findRequiredViewAsType(source, R.id.hk_item_recycler, "field 'mHkWallRecycler'", RecyclerView.class);
    target.mRecyclerHistory = finder.findRequiredViewAsType(source, R.id.recycler_history, "field 'mRecyclerHistory'", RecyclerView.class);
    target.mLayoutHistory = finder.findRequiredViewAsType(source, R.id.layout_history, "field 'mLayoutHistory'", FrameLayout.class);
    target.mFrameLayout = finder.findRequiredViewAsType(source, R.id.layout_container, "field 'mFrameLayout'", FrameLayout.class);
    target.mFrameRcvContainer = finder.findRequiredViewAsType(source, R.id.fl_rec_container, "field 'mFrameRcvContainer'", FrameLayout.class);
    target.mEdtInput = finder.findRequiredViewAsType(source, R.id.edt_input, "field 'mEdtInput'", EditText.class);
    target.mSimpleMarqueeView = finder.findRequiredViewAsType(source, R.id.wall_simplemarqueeview, "field 'mSimpleMarqueeView'", SimpleMarqueeView.class);
    // iv_send_damu and iv_hk_wall_all get a listener but no field, so the activity reaches them
    // only through the view passed to onViewClicked.
    view = finder.findRequiredView(source, R.id.iv_send_damu, "method 'onViewClicked'");
    viewIvSendDamu = view;
    // ButterKnife's DebouncingOnClickListener ignores a tap on any debounced view that arrives
    // before the re-enable posted by the previous tap has run. As a result, a rapid double tap
    // calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_hk_wall_all, "method 'onViewClicked'");
    viewIvHkWallAll = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // iv_history is both a field, mIvHistory, and a click source; both lookups use the same id.
    view = finder.findRequiredView(source, R.id.iv_history, "method 'onViewClicked'");
    viewIvHistory = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // iv_return is likewise bound twice, as mIvReturn above and as a click source here.
    view = finder.findRequiredView(source, R.id.iv_return, "method 'onViewClicked'");
    viewIvReturn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The three wall icons, bound as fields above, also become click sources here. Because all
    // nine listeners call the same handler, its branching on the passed view decides what each tap
    // does.
    view = finder.findRequiredView(source, R.id.iv_i_want_wall, "method 'onViewClicked'");
    viewIvIWantWall = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_let_it_wall, "method 'onViewClicked'");
    viewIvLetItWall = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_together_wall, "method 'onViewClicked'");
    viewIvTogetherWall = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // iv_rank and iv_music, like iv_send_damu, are bound for clicks only.
    view = finder.findRequiredView(source, R.id.iv_rank, "method 'onViewClicked'");
    viewIvRank = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_music, "method 'onViewClicked'");
    viewIvMusic = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // The local copy keeps the check and the clearing on one reference; this exception is the only
    // guard against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Drops the activity's references to its views; activity code that runs after unbind() will
    // find these fields null.
    target.mIvIWantWall = null;
    target.mIvLetItWall = null;
    target.mIvTogetherWall = null;
    target.mIvReturn = null;
    target.mIvHeaderBg = null;
    target.mTvTitle = null;
    target.mTvCurrentNum = null;
    target.mLayoutBottom = null;
    target.mRlLayout = null;
    target.mDanmakuView = null;
    target.mIvHistory = null;
    target.mSwLayout = null;
    target.mHkWallRecycler = null;
    target.mRecyclerHistory = null;
    target.mLayoutHistory = null;
    target.mFrameLayout = null;
    target.mFrameRcvContainer = null;
    target.mEdtInput = null;
    target.mSimpleMarqueeView = null;
    // Each listener holds the activity through the captured constructor parameter, so removing it
    // is what breaks that link; the view field is then cleared too.
    viewIvSendDamu.setOnClickListener(null);
    viewIvSendDamu = null;
    viewIvHkWallAll.setOnClickListener(null);
    viewIvHkWallAll = null;
    viewIvHistory.setOnClickListener(null);
    viewIvHistory = null;
    viewIvReturn.setOnClickListener(null);
    viewIvReturn = null;
    viewIvIWantWall.setOnClickListener(null);
    viewIvIWantWall = null;
    viewIvLetItWall.setOnClickListener(null);
    viewIvLetItWall = null;
    viewIvTogetherWall.setOnClickListener(null);
    viewIvTogetherWall = null;
    viewIvRank.setOnClickListener(null);
    viewIvRank = null;
    viewIvMusic.setOnClickListener(null);
    viewIvMusic = null;

    // Cleared last; its null value is what makes the next unbind() throw.
    this.target = null;
  }
}
