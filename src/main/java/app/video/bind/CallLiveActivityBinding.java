/*
 * Looks up every view that CallLiveActivity uses in its layout, stores each in the activity's
 * matching field, and attaches a debouncing click listener to 21 of them that forwards every click
 * to the activity's single onClick(View) method. The constructor does all the binding in one pass
 * and throws an exception if a required view is absent or has the wrong class. The 21 clickable
 * views are also kept in private fields of this object, because unbind needs them to remove the
 * listeners after it has already nulled the activity's fields. A second call to unbind throws.
 */
package app.video.bind;

import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.melvovia.siyue.R;
import com.melvovia.siyue.ui.video.activity.CallLiveActivity;
import com.melvovia.siyue.widget.VerticalSeekBar;
import com.melvovia.siyue.widget.giftanimation.StrokeTextView;
import com.faceunity.nama.ui.FaceUnityView;

import yellow5a5.clearscreenhelper.View.FrameRootView;

/**
 * The type parameter lets the same binding serve a subclass of CallLiveActivity. Every member it
 * touches is assigned from this package, not the activity's, so those view fields and onClick must
 * stay accessible from outside the activity's package.
 */
public class CallLiveActivityBinding<T extends CallLiveActivity> implements Unbinder {
  /**
   * Set in the constructor and cleared as the last step of unbind. A null value is how unbind
   * detects that it has already run.
   */
  public T target;

  /**
   * This and the following 20 private fields hold the raw views that got click listeners. They are
   * kept apart from the activity's typed fields because unbind clears those first and still needs
   * a reference to detach each listener.
   */
  private View flSmallContainerView;

  private View tvFocusView;

  private View ivVideoReportView;

  private View ivVideoCloseView;

  private View tvRechargeView;

  private View ivBtImView;

  private View ivBtSwitchCamView;

  private View ivBtAudioView;

  private View ivBtVideoView;

  private View ivBtGiftView;

  private View ivBtEffectsView;

  private View ivBtAdEffectView;

  private View ivGuardianView;

  private View llWishContainerView;

  private View llTopicContainerView;

  private View ivBgMusicView;

  private View flBtyOutView;

  private View ivUserHeaderView;

  private View ivCallRefuseView;

  private View ivCallHandUpView;

  private View ivCallAcceptView;

  /**
   * Finder decides how a view id is resolved against source, so the same code can bind from an
   * activity or from a view root. Lookups run in this fixed order. If one throws, the fields and
   * listeners set before it stay in place and no binding object is returned, so there is nothing
   * to unbind.
   */
  public CallLiveActivityBinding(final T target, Finder finder, Object source) {
    this.target = target;

    // Reused for each clickable view. It keeps the untyped result of findRequiredView so the same
    // reference can be cast for the activity field and also stored for unbind.
    View view;
    // findRequiredViewAsType does the lookup and the cast together. It throws when the id is
    // missing or the view is not the given class, and the quoted text names the field in that
    // exception message.
    target.mFlLagerContainer = finder.findRequiredViewAsType(source, R.id.fl_lager_container, "field 'mFlLagerContainer'", FrameLayout.class);
    target.mLocalVideoView = finder.findRequiredViewAsType(source, R.id.local_video_view, "field 'mLocalVideoView'", TextureView.class);
    // The message names both the field and onClick, so a failure here points at the two bindings
    // that depend on this id.
    view = finder.findRequiredView(source, R.id.fl_small_container, "field 'mFlSmallContainer' and method 'onClick'");
    // castView is given the view already found, so the id is looked up only once. If the view is
    // not a FrameLayout, the exception names mFlSmallContainer.
    target.mFlSmallContainer = finder.castView(view, R.id.fl_small_container, "field 'mFlSmallContainer'", FrameLayout.class);
    // Saved before the listener is attached so that unbind can later detach it from this exact
    // view.
    flSmallContainerView = view;
    // The debouncing listener drops a click that arrives before the previous one has been handled,
    // so a quick double tap calls onClick once rather than twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every listener in this constructor calls the same onClick, so the activity has to tell
        // the buttons apart by the view it receives. The anonymous listener holds target and this
        // binding until unbind removes it.
        target.onClick(v);
      }
    });
    // Views bound without a listener, like this one, get no private copy, because unbind only
    // needs to clear their activity field.
    target.mTvFocusSuccess = finder.findRequiredViewAsType(source, R.id.tv_focus_success, "field 'mTvFocusSuccess'", TextView.class);
    target.mIvHead = finder.findRequiredViewAsType(source, R.id.iv_head, "field 'mIvHead'", ImageView.class);
    target.mIvVipPendant = finder.findRequiredViewAsType(source, R.id.iv_vip_pendant, "field 'mIvVipPendant'", ImageView.class);
    target.mTvNickName = finder.findRequiredViewAsType(source, R.id.tv_nick_name, "field 'mTvNickName'", TextView.class);
    target.mTvCallTime = finder.findRequiredViewAsType(source, R.id.tv_call_time, "field 'mTvCallTime'", TextView.class);
    target.mTvTag = finder.findRequiredViewAsType(source, R.id.tv_tag, "field 'mTvTag'", TextView.class);
    view = finder.findRequiredView(source, R.id.tv_focus, "field 'mTvFocus' and method 'onClick'");
    target.mTvFocus = finder.castView(view, R.id.tv_focus, "field 'mTvFocus'", TextView.class);
    tvFocusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The cast type, not the id prefix, decides what the layout must hold here: a LinearLayout or
    // a subclass of it.
    target.mRlHeadContainer = finder.findRequiredViewAsType(source, R.id.rl_head_container, "field 'mRlHeadContainer'", LinearLayout.class);
    view = finder.findRequiredView(source, R.id.iv_video_report, "field 'mIvVideoReport' and method 'onClick'");
    target.mIvVideoReport = finder.castView(view, R.id.iv_video_report, "field 'mIvVideoReport'", ImageView.class);
    ivVideoReportView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_video_close, "field 'mIvVideoClose' and method 'onClick'");
    target.mIvVideoClose = finder.castView(view, R.id.iv_video_close, "field 'mIvVideoClose'", ImageView.class);
    ivVideoCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mFlTopContainer = finder.findRequiredViewAsType(source, R.id.fl_top_container, "field 'mFlTopContainer'", FrameLayout.class);
    target.mTvLivePrice = finder.findRequiredViewAsType(source, R.id.tv_live_price, "field 'mTvLivePrice'", TextView.class);
    view = finder.findRequiredView(source, R.id.tv_recharge, "field 'mTvRecharge' and method 'onClick'");
    target.mTvRecharge = finder.castView(view, R.id.tv_recharge, "field 'mTvRecharge'", TextView.class);
    tvRechargeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTvLeftTip = finder.findRequiredViewAsType(source, R.id.tv_left_tip, "field 'mTvLeftTip'", TextView.class);
    target.mTvLeftMoney = finder.findRequiredViewAsType(source, R.id.tv_left_money, "field 'mTvLeftMoney'", TextView.class);
    target.mRlFeeContainer = finder.findRequiredViewAsType(source, R.id.rl_fee_container, "field 'mRlFeeContainer'", RelativeLayout.class);
    target.mTvPubNickName = finder.findRequiredViewAsType(source, R.id.tv_pub_nick_name, "field 'mTvPubNickName'", TextView.class);
    target.mTvPubNotice = finder.findRequiredViewAsType(source, R.id.tv_pub_notice, "field 'mTvPubNotice'", TextView.class);
    target.mIvPubGift = finder.findRequiredViewAsType(source, R.id.iv_pub_gift, "field 'mIvPubGift'", ImageView.class);
    target.mRlPubNoticeContainer = finder.findRequiredViewAsType(source, R.id.rl_pub_notice_container, "field 'mRlPubNoticeContainer'", LinearLayout.class);
    view = finder.findRequiredView(source, R.id.iv_bt_im, "field 'mIvBtIm' and method 'onClick'");
    target.mIvBtIm = finder.castView(view, R.id.iv_bt_im, "field 'mIvBtIm'", ImageView.class);
    ivBtImView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_bt_switch_cam, "field 'mIvBtSwitchCam' and method 'onClick'");
    // iv_bt_switch_cam is cast to TextView, as are the audio, video and effects buttons after it
    // and the three call buttons further down. Those layout elements must therefore be TextView or
    // a subclass, despite the iv prefix.
    target.mIvBtSwitchCam = finder.castView(view, R.id.iv_bt_switch_cam, "field 'mIvBtSwitchCam'", TextView.class);
    ivBtSwitchCamView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_bt_audio, "field 'mIvBtAudio' and method 'onClick'");
    target.mIvBtAudio = finder.castView(view, R.id.iv_bt_audio, "field 'mIvBtAudio'", TextView.class);
    ivBtAudioView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_bt_video, "field 'mIvBtVideo' and method 'onClick'");
    target.mIvBtVideo = finder.castView(view, R.id.iv_bt_video, "field 'mIvBtVideo'", TextView.class);
    ivBtVideoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_bt_gift, "field 'mIvBtGift' and method 'onClick'");
    target.mIvBtGift = finder.castView(view, R.id.iv_bt_gift, "field 'mIvBtGift'", ImageView.class);
    ivBtGiftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_bt_effects, "field 'mIvBtEffects' and method 'onClick'");
    target.mIvBtEffects = finder.castView(view, R.id.iv_bt_effects, "field 'mIvBtEffects'", TextView.class);
    ivBtEffectsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_bt_ad_effect, "field 'mIvBtAdEffect' and method 'onClick'");
    target.mIvBtAdEffect = finder.castView(view, R.id.iv_bt_ad_effect, "field 'mIvBtAdEffect'", ImageView.class);
    ivBtAdEffectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mRlBtContainer = finder.findRequiredViewAsType(source, R.id.rl_bt_container, "field 'mRlBtContainer'", RelativeLayout.class);
    // The list view is only looked up here. Nothing in this binding sets its adapter or layout
    // manager.
    target.mRcvIm = finder.findRequiredViewAsType(source, R.id.rcv_im, "field 'mRcvIm'", RecyclerView.class);
    target.mFlRcvContainer = finder.findRequiredViewAsType(source, R.id.fl_rcv_container, "field 'mFlRcvContainer'", FrameLayout.class);
    view = finder.findRequiredView(source, R.id.iv_guardian, "field 'mIvGuardian' and method 'onClick'");
    target.mIvGuardian = finder.castView(view, R.id.iv_guardian, "field 'mIvGuardian'", ImageView.class);
    ivGuardianView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTvGuardTips = finder.findRequiredViewAsType(source, R.id.tv_guard_tips, "field 'mTvGuardTips'", TextView.class);
    target.mLlGuardContainer = finder.findRequiredViewAsType(source, R.id.ll_guard_container, "field 'mLlGuardContainer'", LinearLayout.class);
    target.mIvTargetWish = finder.findRequiredViewAsType(source, R.id.iv_target_wish, "field 'mIvTargetWish'", ImageView.class);
    target.mTvWishTips = finder.findRequiredViewAsType(source, R.id.tv_wish_tips, "field 'mTvWishTips'", TextView.class);
    // A whole LinearLayout container is made clickable here, and so is the topic container below.
    // Its children mIvTargetWish and mTvWishTips get no listener in this binding, so taps on them
    // reach the container unless something else makes a child clickable.
    view = finder.findRequiredView(source, R.id.ll_wish_container, "field 'mLlWishContainer' and method 'onClick'");
    target.mLlWishContainer = finder.castView(view, R.id.ll_wish_container, "field 'mLlWishContainer'", LinearLayout.class);
    llWishContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTvTopicTips = finder.findRequiredViewAsType(source, R.id.tv_topic_tips, "field 'mTvTopicTips'", TextView.class);
    view = finder.findRequiredView(source, R.id.ll_topic_container, "field 'mLlTopicContainer' and method 'onClick'");
    target.mLlTopicContainer = finder.castView(view, R.id.ll_topic_container, "field 'mLlTopicContainer'", LinearLayout.class);
    llTopicContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTvSelTopic = finder.findRequiredViewAsType(source, R.id.tv_sel_topic, "field 'mTvSelTopic'", TextView.class);
    view = finder.findRequiredView(source, R.id.iv_bg_music, "field 'mIvBgMusic' and method 'onClick'");
    target.mIvBgMusic = finder.castView(view, R.id.iv_bg_music, "field 'mIvBgMusic'", ImageView.class);
    ivBgMusicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTvMusicStatus = finder.findRequiredViewAsType(source, R.id.tv_music_status, "field 'mTvMusicStatus'", TextView.class);
    target.mLlBgMusicContainer = finder.findRequiredViewAsType(source, R.id.ll_bg_music_container, "field 'mLlBgMusicContainer'", LinearLayout.class);
    // The cast uses the app's own VerticalSeekBar class, so the layout must declare that widget or
    // a subclass. A plain framework SeekBar in this slot would fail the cast.
    target.mVskBar = finder.findRequiredViewAsType(source, R.id.vsk_bar, "field 'mVskBar'", VerticalSeekBar.class);
    target.mIvAniBg = finder.findRequiredViewAsType(source, R.id.iv_ani_bg, "field 'mIvAniBg'", ImageView.class);
    target.mIvAniGift = finder.findRequiredViewAsType(source, R.id.iv_ani_gift, "field 'mIvAniGift'", ImageView.class);
    target.mIvGiftHeader = finder.findRequiredViewAsType(source, R.id.iv_gift_header, "field 'mIvGiftHeader'", ImageView.class);
    target.mTvGiftUserName = finder.findRequiredViewAsType(source, R.id.tv_gift_user_name, "field 'mTvGiftUserName'", TextView.class);
    target.mTvGiftInfo = finder.findRequiredViewAsType(source, R.id.tv_gift_info, "field 'mTvGiftInfo'", TextView.class);
    target.mAnimationGift = finder.findRequiredViewAsType(source, R.id.animation_gift, "field 'mAnimationGift'", ImageView.class);
    target.mAnimationPersonRl = finder.findRequiredViewAsType(source, R.id.animation_person_rl, "field 'mAnimationPersonRl'", RelativeLayout.class);
    // Like the seek bar, the gift count and the control panel two lines down are bound by custom
    // widget classes, so the layout must use exactly those types at these ids.
    target.mTvGiftNum = finder.findRequiredViewAsType(source, R.id.tv_gift_num, "field 'mTvGiftNum'", StrokeTextView.class);
    target.mAnimationLight = finder.findRequiredViewAsType(source, R.id.animation_light, "field 'mAnimationLight'", ImageView.class);
    target.mRlGiftContainer = finder.findRequiredViewAsType(source, R.id.rl_gift_container, "field 'mRlGiftContainer'", RelativeLayout.class);
    target.mFaceunityControl = finder.findRequiredViewAsType(source, R.id.faceunity_control, "field 'mFaceunityControl'", FaceUnityView.class);
    // Another container is clickable here. Any touch inside it that no child consumes is handled
    // by the container and reaches onClick.
    view = finder.findRequiredView(source, R.id.fl_bty_out, "field 'mFlBtyOut' and method 'onClick'");
    target.mFlBtyOut = finder.castView(view, R.id.fl_bty_out, "field 'mFlBtyOut'", FrameLayout.class);
    flBtyOutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTvPubUserTips = finder.findRequiredViewAsType(source, R.id.tv_pub_user_tips, "field 'mTvPubUserTips'", TextView.class);
    target.mRlInfoRoot = finder.findRequiredViewAsType(source, R.id.rl_info_root, "field 'mRlInfoRoot'", RelativeLayout.class);
    target.mIvBg = finder.findRequiredViewAsType(source, R.id.iv_bg, "field 'mIvBg'", ImageView.class);
    view = finder.findRequiredView(source, R.id.iv_user_header, "field 'mIvUserHeader' and method 'onClick'");
    target.mIvUserHeader = finder.castView(view, R.id.iv_user_header, "field 'mIvUserHeader'", ImageView.class);
    ivUserHeaderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTvName = finder.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvShowInfo = finder.findRequiredViewAsType(source, R.id.tv_show_info, "field 'mTvShowInfo'", TextView.class);
    target.mTvCallFee = finder.findRequiredViewAsType(source, R.id.tv_call_fee, "field 'mTvCallFee'", TextView.class);
    // The refuse, hang-up and accept controls share the single onClick with every other button.
    // Adding another call action therefore needs both a binding here and a matching id case in the
    // activity's handler.
    view = finder.findRequiredView(source, R.id.iv_call_refuse, "field 'mIvCallRefuse' and method 'onClick'");
    target.mIvCallRefuse = finder.castView(view, R.id.iv_call_refuse, "field 'mIvCallRefuse'", TextView.class);
    ivCallRefuseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_call_hand_up, "field 'mIvCallHandUp' and method 'onClick'");
    target.mIvCallHandUp = finder.castView(view, R.id.iv_call_hand_up, "field 'mIvCallHandUp'", TextView.class);
    ivCallHandUpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_call_accept, "field 'mIvCallAccept' and method 'onClick'");
    target.mIvCallAccept = finder.castView(view, R.id.iv_call_accept, "field 'mIvCallAccept'", TextView.class);
    ivCallAcceptView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mRlCallInfo = finder.findRequiredViewAsType(source, R.id.rl_call_info, "field 'mRlCallInfo'", RelativeLayout.class);
    // The outermost swipe container is bound last and uses a library root view class. The layout
    // element at this id must be that class, or the cast throws.
    target.mLlRootSwipeContainer = finder.findRequiredViewAsType(source, R.id.ll_root_swipe_container, "field 'mLlRootSwipeContainer'", FrameRootView.class);
  }

  @Override
  public void unbind() {
    // Copies the field to a local, so the null check and all the clearing work on one reference
    // even though this.target is reset at the end.
    T target = this.target;
    // A second call throws here, because the first call left target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Activity fields are cleared first. Any activity code that runs after unbind and reads them
    // gets null, so callers must stop touching these views once unbind has returned.
    target.mFlLagerContainer = null;
    target.mLocalVideoView = null;
    target.mFlSmallContainer = null;
    target.mTvFocusSuccess = null;
    target.mIvHead = null;
    target.mIvVipPendant = null;
    target.mTvNickName = null;
    target.mTvCallTime = null;
    target.mTvTag = null;
    target.mTvFocus = null;
    target.mRlHeadContainer = null;
    target.mIvVideoReport = null;
    target.mIvVideoClose = null;
    target.mFlTopContainer = null;
    target.mTvLivePrice = null;
    target.mTvRecharge = null;
    target.mTvLeftTip = null;
    target.mTvLeftMoney = null;
    target.mRlFeeContainer = null;
    target.mTvPubNickName = null;
    target.mTvPubNotice = null;
    target.mIvPubGift = null;
    target.mRlPubNoticeContainer = null;
    target.mIvBtIm = null;
    target.mIvBtSwitchCam = null;
    target.mIvBtAudio = null;
    target.mIvBtVideo = null;
    target.mIvBtGift = null;
    target.mIvBtEffects = null;
    target.mIvBtAdEffect = null;
    target.mRlBtContainer = null;
    target.mRcvIm = null;
    target.mFlRcvContainer = null;
    target.mIvGuardian = null;
    target.mTvGuardTips = null;
    target.mLlGuardContainer = null;
    target.mIvTargetWish = null;
    target.mTvWishTips = null;
    target.mLlWishContainer = null;
    target.mTvTopicTips = null;
    target.mLlTopicContainer = null;
    target.mTvSelTopic = null;
    target.mIvBgMusic = null;
    target.mTvMusicStatus = null;
    target.mLlBgMusicContainer = null;
    target.mVskBar = null;
    target.mIvAniBg = null;
    target.mIvAniGift = null;
    target.mIvGiftHeader = null;
    target.mTvGiftUserName = null;
    target.mTvGiftInfo = null;
    target.mAnimationGift = null;
    target.mAnimationPersonRl = null;
    target.mTvGiftNum = null;
    target.mAnimationLight = null;
    target.mRlGiftContainer = null;
    target.mFaceunityControl = null;
    target.mFlBtyOut = null;
    target.mTvPubUserTips = null;
    target.mRlInfoRoot = null;
    target.mIvBg = null;
    target.mIvUserHeader = null;
    target.mTvName = null;
    target.mTvShowInfo = null;
    target.mTvCallFee = null;
    target.mIvCallRefuse = null;
    target.mIvCallHandUp = null;
    target.mIvCallAccept = null;
    target.mRlCallInfo = null;
    // The fields are cleared in the same order the constructor binds them. A view added to or
    // removed from the constructor must be added to or removed from this list as well.
    target.mLlRootSwipeContainer = null;

    // Removing each listener drops the anonymous instance, which held the activity and this
    // binding, from its view. Doing this through the saved raw views is why these private fields
    // outlive the activity fields nulled above.
    flSmallContainerView.setOnClickListener(null);
    flSmallContainerView = null;
    tvFocusView.setOnClickListener(null);
    tvFocusView = null;
    ivVideoReportView.setOnClickListener(null);
    ivVideoReportView = null;
    ivVideoCloseView.setOnClickListener(null);
    ivVideoCloseView = null;
    tvRechargeView.setOnClickListener(null);
    tvRechargeView = null;
    ivBtImView.setOnClickListener(null);
    ivBtImView = null;
    ivBtSwitchCamView.setOnClickListener(null);
    ivBtSwitchCamView = null;
    ivBtAudioView.setOnClickListener(null);
    ivBtAudioView = null;
    ivBtVideoView.setOnClickListener(null);
    ivBtVideoView = null;
    ivBtGiftView.setOnClickListener(null);
    ivBtGiftView = null;
    ivBtEffectsView.setOnClickListener(null);
    ivBtEffectsView = null;
    ivBtAdEffectView.setOnClickListener(null);
    ivBtAdEffectView = null;
    ivGuardianView.setOnClickListener(null);
    ivGuardianView = null;
    llWishContainerView.setOnClickListener(null);
    llWishContainerView = null;
    llTopicContainerView.setOnClickListener(null);
    llTopicContainerView = null;
    ivBgMusicView.setOnClickListener(null);
    ivBgMusicView = null;
    flBtyOutView.setOnClickListener(null);
    flBtyOutView = null;
    ivUserHeaderView.setOnClickListener(null);
    ivUserHeaderView = null;
    ivCallRefuseView.setOnClickListener(null);
    ivCallRefuseView = null;
    ivCallHandUpView.setOnClickListener(null);
    ivCallHandUpView = null;
    ivCallAcceptView.setOnClickListener(null);
    ivCallAcceptView = null;

    // Set last, so target becomes null only after every field and listener has been released. It
    // then serves as the marker that makes a repeated unbind throw.
    this.target = null;
  }
}
