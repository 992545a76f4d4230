/*
 * Wires TrendDetailActivity to its layout. The constructor looks up 62 views by resource id
 * through the ButterKnife Finder and writes each one into a field of the activity. It then
 * attaches debounced click listeners to 14 of those views, all forwarding to the activity's
 * onViewClicked(View). The listener views are also kept in this object's own fields, because
 * unbind() nulls the activity's fields first and still needs those handles to detach the
 * listeners. The activity must already hold its inflated layout when this is built, and unbind()
 * must follow the last use of any bound view.
 */
package app.core.common.ui.trend.binding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import com.gongwen.marqueen.SimpleMarqueeView;
import com.melvovia.siyue.R;
import com.melvovia.siyue.ui.trend.activity.TrendDetailActivity;
import com.melvovia.siyue.ui.trend.widget.audio_play_view.AudioPlayerView;
import com.melvovia.siyue.ui.trend.widget.float_view.view.AudioTopView;
import com.melvovia.siyue.widget.PhotoWithPendantView;
import com.melvovia.siyue.widget.ait.AitTextView;

/**
 * Binds the views and click handlers of TrendDetailActivity; unbind() clears them and may run only once.
 */
public class TrendActivityUnbinder<T extends TrendDetailActivity> implements Unbinder {
  /**
   * Holds the activity from construction until unbind(), which sets it back to null; that null is
   * the only state the guard in unbind() checks.
   */
  public T target;

  /**
   * One handle per click source, kept apart from the activity's fields so that unbind() can still
   * reach each view after nulling those fields. These fourteen fields must stay in step with the
   * fourteen listener blocks in the constructor and the fourteen pairs in unbind().
   */
  private View viewIvDoMore;
  private View viewIvReturn;
  private View viewIvTrendVoiceText;
  private View viewLayoutDiscuss;
  private View viewLayoutGift;
  private View viewLayoutLike;
  private View viewLayoutListen;
  private View viewLayoutShare;
  private View viewTrendDetailIvPhoto;
  private View viewTrendDetailTvFollow;
  private View viewTrendDetailTvNickname;
  private View viewTrendDetailTvTime;
  private View viewTrendTvSend;
  private View viewTvDiscuss;

  /**
   * The source is searched for every id; a missing id or a view of the wrong class makes the
   * Finder throw IllegalStateException, naming the quoted field or method string. Assignments made
   * before the failing lookup stay on the activity, and no listeners are attached in that case,
   * because every listener block comes after the field lookups.
   */
  public TrendActivityUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    // Reused for each click source in turn; only the matching private field keeps the reference
    // beyond its block.
    View view;
    // The quoted string serves only as the description in the Finder's error message, while the
    // class argument is the type the found view is cast to and checked against.
    target.mLayoutNicknameAndAge = finder.findRequiredViewAsType(source, R.id.layout_nickname_and_age, "field 'mLayoutNicknameAndAge'", LinearLayout.class);
    target.mTopAudioView = finder.findRequiredViewAsType(source, R.id.top_audio_view, "field 'mTopAudioView'", AudioTopView.class);
    target.mLayoutContainer = finder.findRequiredViewAsType(source, R.id.layout_container, "field 'mLayoutContainer'", LinearLayout.class);
    target.mIvReturn = finder.findRequiredViewAsType(source, R.id.iv_return, "field 'mIvReturn'", ImageView.class);
    target.mTvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mIvShare = finder.findRequiredViewAsType(source, R.id.iv_share, "field 'mIvShare'", ImageView.class);
    target.mIvDoMore = finder.findRequiredViewAsType(source, R.id.iv_do_more, "field 'mIvDoMore'", ImageView.class);
    // This photo view is looked up again below as a click source, so it appears both as an
    // activity field and as viewTrendDetailIvPhoto.
    target.mTrendDetailIvPhoto = finder.findRequiredViewAsType(source, R.id.trend_detail_iv_photo, "field 'mTrendDetailIvPhoto'", PhotoWithPendantView.class);
    target.mTrendDetailTvNickname = finder.findRequiredViewAsType(source, R.id.trend_detail_tv_nickname, "field 'mTrendDetailTvNickname'", TextView.class);
    target.mIvSex = finder.findRequiredViewAsType(source, R.id.iv_sex, "field 'mIvSex'", ImageView.class);
    target.mTvAge = finder.findRequiredViewAsType(source, R.id.tv_age, "field 'mTvAge'", TextView.class);
    target.mLayoutAgeSex = finder.findRequiredViewAsType(source, R.id.layout_age_sex, "field 'mLayoutAgeSex'", LinearLayout.class);
    target.mTvTag = finder.findRequiredViewAsType(source, R.id.tv_tag, "field 'mTvTag'", TextView.class);
    target.mTrendDetailTvFollow = finder.findRequiredViewAsType(source, R.id.trend_detail_tv_follow, "field 'mTrendDetailTvFollow'", TextView.class);
    target.mIvShenhe = finder.findRequiredViewAsType(source, R.id.iv_shenhe, "field 'mIvShenhe'", ImageView.class);
    target.mTrendDetailTvTime = finder.findRequiredViewAsType(source, R.id.trend_detail_tv_time, "field 'mTrendDetailTvTime'", TextView.class);
    target.mTrendDetailTvCity = finder.findRequiredViewAsType(source, R.id.trend_detail_tv_city, "field 'mTrendDetailTvCity'", TextView.class);
    target.mLayoutRocket = finder.findRequiredViewAsType(source, R.id.layout_rocket, "field 'mLayoutRocket'", RelativeLayout.class);
    target.mTvGiftContent = finder.findRequiredViewAsType(source, R.id.tv_gift_content, "field 'mTvGiftContent'", TextView.class);
    target.mTrendDetailTvContent = finder.findRequiredViewAsType(source, R.id.trend_detail_tv_content, "field 'mTrendDetailTvContent'", AitTextView.class);
    target.mLayoutLike = finder.findRequiredViewAsType(source, R.id.layout_like, "field 'mLayoutLike'", FrameLayout.class);
    target.mLayoutListen = finder.findRequiredViewAsType(source, R.id.layout_listen, "field 'mLayoutListen'", FrameLayout.class);
    target.mTrendDetailRecyclerPic = finder.findRequiredViewAsType(source, R.id.trend_detail_recycler_pic, "field 'mTrendDetailRecyclerPic'", RecyclerView.class);
    target.mIvRound1 = finder.findRequiredViewAsType(source, R.id.iv_round1, "field 'mIvRound1'", ImageView.class);
    target.mIvRound2 = finder.findRequiredViewAsType(source, R.id.iv_round2, "field 'mIvRound2'", ImageView.class);
    target.mIvRound3 = finder.findRequiredViewAsType(source, R.id.iv_round3, "field 'mIvRound3'", ImageView.class);
    target.mIvRound4 = finder.findRequiredViewAsType(source, R.id.iv_round4, "field 'mIvRound4'", ImageView.class);
    // The id spells the suffix "on_racket" while the field says OnRocket; this line alone joins
    // them, so renaming either side means changing this line too, and the same holds for
    // mIvGiftAnimOnRocket below.
    target.mIvRound4OnRocket = finder.findRequiredViewAsType(source, R.id.iv_round4_on_racket, "field 'mIvRound4OnRocket'", ImageView.class);
    target.mFlGift = finder.findRequiredViewAsType(source, R.id.fl_gift, "field 'mFlGift'", FrameLayout.class);
    target.mIvRocket = finder.findRequiredViewAsType(source, R.id.iv_rocket, "field 'mIvRocket'", ImageView.class);
    target.mIvGiftAnim = finder.findRequiredViewAsType(source, R.id.iv_gift_anim, "field 'mIvGiftAnim'", ImageView.class);
    target.mIvGiftAnimOnRocket = finder.findRequiredViewAsType(source, R.id.iv_gift_anim_on_racket, "field 'mIvGiftAnimOnRocket'", ImageView.class);
    target.mLayoutEdit = finder.findRequiredViewAsType(source, R.id.layout_edit, "field 'mLayoutEdit'", LinearLayout.class);
    target.mLayoutDiscuss = finder.findRequiredViewAsType(source, R.id.layout_discuss, "field 'mLayoutDiscuss'", FrameLayout.class);
    target.mLayoutGift = finder.findRequiredViewAsType(source, R.id.layout_gift, "field 'mLayoutGift'", FrameLayout.class);
    target.mLayoutShare = finder.findRequiredViewAsType(source, R.id.layout_share, "field 'mLayoutShare'", FrameLayout.class);
    target.mItemTrendWatchNum = finder.findRequiredViewAsType(source, R.id.item_trend_watch_num, "field 'mItemTrendWatchNum'", TextView.class);
    target.mItemTrendShareNum = finder.findRequiredViewAsType(source, R.id.item_trend_share_num, "field 'mItemTrendShareNum'", TextView.class);
    target.mIvLike = finder.findRequiredViewAsType(source, R.id.iv_like, "field 'mIvLike'", ImageView.class);
    target.mItemTrendLikeNum = finder.findRequiredViewAsType(source, R.id.item_trend_like_num, "field 'mItemTrendLikeNum'", TextView.class);
    target.mItemTrendDiscussNum = finder.findRequiredViewAsType(source, R.id.item_trend_discuss_num, "field 'mItemTrendDiscussNum'", TextView.class);
    target.mItemTrendGiftNum = finder.findRequiredViewAsType(source, R.id.item_trend_gift_num, "field 'mItemTrendGiftNum'", TextView.class);
    target.mIvDiscuss = finder.findRequiredViewAsType(source, R.id.iv_discuss, "field 'mIvDiscuss'", ImageView.class);
    target.mIvGift = finder.findRequiredViewAsType(source, R.id.iv_gift, "field 'mIvGift'", ImageView.class);
    target.mIvListen = finder.findRequiredViewAsType(source, R.id.iv_listen, "field 'mIvListen'", ImageView.class);
    target.mIvWatch = finder.findRequiredViewAsType(source, R.id.iv_watch, "field 'mIvWatch'", ImageView.class);
    target.mItemTrendListenNum = finder.findRequiredViewAsType(source, R.id.item_trend_listen_num, "field 'mItemTrendListenNum'", TextView.class);
    target.mAudioPlayerView = finder.findRequiredViewAsType(source, R.id.audio_view, "field 'mAudioPlayerView'", AudioPlayerView.class);
    target.mRlLayout = finder.findRequiredViewAsType(source, R.id.rl_layout, "field 'mRlLayout'", RelativeLayout.class);
    target.mLayoutContent = finder.findRequiredViewAsType(source, R.id.layout_content, "field 'mLayoutContent'", FrameLayout.class);
    // The field is named mIvVoiceText but the id is iv_trend_voice_text; the click handle further
    // down takes its name from the id, viewIvTrendVoiceText.
    target.mIvVoiceText = finder.findRequiredViewAsType(source, R.id.iv_trend_voice_text, "field 'mIvVoiceText'", ImageView.class);
    target.mTrendLine = finder.findRequiredViewAsType(source, R.id.trend_line, "field 'mTrendLine'", View.class);
    target.mTrendEdit = finder.findRequiredViewAsType(source, R.id.trend_edit, "field 'mTrendEdit'", EditText.class);
    target.mTvDiscuss = finder.findRequiredViewAsType(source, R.id.tv_discuss, "field 'mTvDiscuss'", TextView.class);
    target.mTrendTvSend = finder.findRequiredViewAsType(source, R.id.trend_tv_send, "field 'mTrendTvSend'", TextView.class);
    target.mTrendDetailRecycler = finder.findRequiredViewAsType(source, R.id.trend_detail_recycler, "field 'mTrendDetailRecycler'", RecyclerView.class);
    target.mIvDiscussArrow = finder.findRequiredViewAsType(source, R.id.iv_discuss_arrow, "field 'mIvDiscussArrow'", ImageView.class);
    target.mIvGiftArrow = finder.findRequiredViewAsType(source, R.id.iv_gift_arrow, "field 'mIvGiftArrow'", ImageView.class);
    target.mIvLikeArrow = finder.findRequiredViewAsType(source, R.id.iv_like_arrow, "field 'mIvLikeArrow'", ImageView.class);
    target.mIvListenArrow = finder.findRequiredViewAsType(source, R.id.iv_listen_arrow, "field 'mIvListenArrow'", ImageView.class);
    target.mBtnVoiceInput = finder.findRequiredViewAsType(source, R.id.btn_audio_input_toggle, "field 'mBtnVoiceInput'", Button.class);
    target.mSimpleMarqueeView = finder.findRequiredViewAsType(source, R.id.trend_simpleMarqueeView, "field 'mSimpleMarqueeView'", SimpleMarqueeView.class);
    // Each click target is also bound to an activity field above. A lookup by the same id returns
    // the same view instance, so the listener lands on the very view the activity holds in
    // mIvDoMore.
    view = finder.findRequiredView(source, R.id.iv_do_more, "method 'onViewClicked'");
    viewIvDoMore = view;
    // ButterKnife's DebouncingOnClickListener keeps one enabled flag shared by every such
    // listener. After a click it drops further clicks on any bound view until the flag is
    // re-enabled by a post to the main thread, so a fast double tap reaches onViewClicked only
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every one of the fourteen listeners calls this same method, and only the view passed
        // here tells the handler which source fired.
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_return, "method 'onViewClicked'");
    viewIvReturn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_trend_voice_text, "method 'onViewClicked'");
    viewIvTrendVoiceText = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The listener sits on the whole layout_discuss frame, not on iv_discuss or
    // item_trend_discuss_num, which get no listener here. The gift, like, listen and share frames
    // below follow the same pattern.
    view = finder.findRequiredView(source, R.id.layout_discuss, "method 'onViewClicked'");
    viewLayoutDiscuss = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_gift, "method 'onViewClicked'");
    viewLayoutGift = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_like, "method 'onViewClicked'");
    viewLayoutLike = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_listen, "method 'onViewClicked'");
    viewLayoutListen = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_share, "method 'onViewClicked'");
    viewLayoutShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The photo, nickname and time views below are separate click targets, so a tap on each one
    // reaches onViewClicked with a different view.
    view = finder.findRequiredView(source, R.id.trend_detail_iv_photo, "method 'onViewClicked'");
    viewTrendDetailIvPhoto = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.trend_detail_tv_follow, "method 'onViewClicked'");
    viewTrendDetailTvFollow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.trend_detail_tv_nickname, "method 'onViewClicked'");
    viewTrendDetailTvNickname = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.trend_detail_tv_time, "method 'onViewClicked'");
    viewTrendDetailTvTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // trend_tv_send and tv_discuss, the last two targets, are both also bound as activity fields
    // (mTrendTvSend, mTvDiscuss), so the activity can change them while their listeners stay
    // attached.
    view = finder.findRequiredView(source, R.id.trend_tv_send, "method 'onViewClicked'");
    viewTrendTvSend = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_discuss, "method 'onViewClicked'");
    viewTvDiscuss = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * The order is fixed: the guard first, then the activity's fields, then the listeners, and
   * finally the target reference. A second call finds target null and throws instead of reaching
   * the listener handles, which by then are null.
   */
  @Override
  public void unbind() {
    // Reads the field into a local so the rest of the method works on one value.
    T target = this.target;
    // Nothing after this line runs once bindings are cleared, so each private handle is
    // dereferenced at most once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // After these 62 assignments, any code in the activity that touches one of these fields gets
    // null, so unbind() belongs after the last use of the views.
    target.mLayoutNicknameAndAge = null;
    target.mTopAudioView = null;
    target.mLayoutContainer = null;
    target.mIvReturn = null;
    target.mTvTitle = null;
    target.mIvShare = null;
    target.mIvDoMore = null;
    target.mTrendDetailIvPhoto = null;
    target.mTrendDetailTvNickname = null;
    target.mIvSex = null;
    target.mTvAge = null;
    target.mLayoutAgeSex = null;
    target.mTvTag = null;
    target.mTrendDetailTvFollow = null;
    target.mIvShenhe = null;
    target.mTrendDetailTvTime = null;
    target.mTrendDetailTvCity = null;
    target.mLayoutRocket = null;
    target.mTvGiftContent = null;
    target.mTrendDetailTvContent = null;
    target.mLayoutLike = null;
    target.mLayoutListen = null;
    target.mTrendDetailRecyclerPic = null;
    target.mIvRound1 = null;
    target.mIvRound2 = null;
    target.mIvRound3 = null;
    target.mIvRound4 = null;
    target.mIvRound4OnRocket = null;
    target.mFlGift = null;
    target.mIvRocket = null;
    target.mIvGiftAnim = null;
    target.mIvGiftAnimOnRocket = null;
    target.mLayoutEdit = null;
    target.mLayoutDiscuss = null;
    target.mLayoutGift = null;
    target.mLayoutShare = null;
    target.mItemTrendWatchNum = null;
    target.mItemTrendShareNum = null;
    target.mIvLike = null;
    target.mItemTrendLikeNum = null;
    target.mItemTrendDiscussNum = null;
    target.mItemTrendGiftNum = null;
    target.mIvDiscuss = null;
    target.mIvGift = null;
    target.mIvListen = null;
    target.mIvWatch = null;
    target.mItemTrendListenNum = null;
    target.mAudioPlayerView = null;
    target.mRlLayout = null;
    target.mLayoutContent = null;
    target.mIvVoiceText = null;
    target.mTrendLine = null;
    target.mTrendEdit = null;
    target.mTvDiscuss = null;
    target.mTrendTvSend = null;
    target.mTrendDetailRecycler = null;
    target.mIvDiscussArrow = null;
    target.mIvGiftArrow = null;
    target.mIvLikeArrow = null;
    target.mIvListenArrow = null;
    target.mBtnVoiceInput = null;
    target.mSimpleMarqueeView = null;
    // Each anonymous listener captured the target. Removing the listener from the view, then
    // dropping the handle, leaves no path from the view hierarchy back to the activity through
    // this object.
    viewIvDoMore.setOnClickListener(null);
    viewIvDoMore = null;
    viewIvReturn.setOnClickListener(null);
    viewIvReturn = null;
    viewIvTrendVoiceText.setOnClickListener(null);
    viewIvTrendVoiceText = null;
    viewLayoutDiscuss.setOnClickListener(null);
    viewLayoutDiscuss = null;
    viewLayoutGift.setOnClickListener(null);
    viewLayoutGift = null;
    viewLayoutLike.setOnClickListener(null);
    viewLayoutLike = null;
    viewLayoutListen.setOnClickListener(null);
    viewLayoutListen = null;
    viewLayoutShare.setOnClickListener(null);
    viewLayoutShare = null;
    viewTrendDetailIvPhoto.setOnClickListener(null);
    viewTrendDetailIvPhoto = null;
    viewTrendDetailTvFollow.setOnClickListener(null);
    viewTrendDetailTvFollow = null;
    viewTrendDetailTvNickname.setOnClickListener(null);
    viewTrendDetailTvNickname = null;
    viewTrendDetailTvTime.setOnClickListener(null);
    viewTrendDetailTvTime = null;
    viewTrendTvSend.setOnClickListener(null);
    viewTrendTvSend = null;
    viewTvDiscuss.setOnClickListener(null);
    viewTvDiscuss = null;

    // Set last, so the guard above reports a repeat call only after every field and listener has
    // been cleared.
    this.target = null;
  }
}
