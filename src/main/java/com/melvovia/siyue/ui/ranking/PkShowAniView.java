/*
 * Plays a queue of PK challenge announcements as overlay animations, one at a time, and records in
 * SpHelper which challenge-and-status pairs have already been shown so later passes skip them.
 * setData stores the list and starts at its first entry. playChallenge picks an animation from
 * challengeStatus: 1 and 3 fade the panel in with showResultAnim and then bounce the status badge
 * in startStatusAnim, while 2 fades in the accept view from showAcceptAnim. Each chain ends in
 * playNext, which hides the view, marks the entry played and moves to the following list entry,
 * except that a status 3 entry is replayed until its bounce has started three times.
 * currentChallenge, playCount and the three AnimatorSet fields are the state these steps share,
 * and isAnimating and cancelAnims read or stop those sets.
 */
package com.melvovia.siyue.ui.ranking;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.BounceInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melvovia.siyue.R;
import com.melvovia.siyue.module.bean.ChallengeIndexBean;
import com.melvovia.siyue.module.bean.VipCustomer;
import com.melvovia.siyue.util.SpanUtils;
import com.melvovia.siyue.util.VipUtils;
import com.melvovia.siyue.widget.RoundAngleFrameLayout;

import app.share.LogUtils;
import app.share.SpHelper;
import app.ui.image.ImageLoader;
import app.ui.image.ImageUrlHelper;

import java.util.List;

public class PkShowAniView extends RelativeLayout {
  public static final String TAG = "PkShowAniView";
  @BindView(R.id.layout_nickname) public LinearLayout mLayoutNickname;
  @BindView(R.id.tv_nickname_challenge) public TextView mTvNicknameChallenge;
  @BindView(R.id.tv_challeng) public TextView mTvChallenge;
  @BindView(R.id.iv_challenge) public ImageView mIvChallenge;
  @BindView(R.id.pk_bar) public PkBarView mPkBar;

  @BindView(R.id.iv_photo_left) public ImageView mIvPhotoLeft;
  @BindView(R.id.iv_photo_right) public ImageView mIvPhotoRight;

  @BindView(R.id.layout_container) public FrameLayout mLayoutContainer;
  @BindView(R.id.layout_container_round) public RelativeLayout mRlRound;
  @BindView(R.id.iv_pk_vs) public ImageView mIvPkVs;
  @BindView(R.id.layout_nickname_left) public LinearLayout mLayoutNicknameLeft;
  @BindView(R.id.layout_nickname_right) public LinearLayout mLayoutNicknameRight;
  @BindView(R.id.layout_status) public FrameLayout mLayoutStatus;
  @BindView(R.id.tv_pk_info) public TextView mTvPkInfo;
  @BindView(R.id.layout_left_iv_container) public RoundAngleFrameLayout mLayoutLeftIvContainer;
  @BindView(R.id.layout_right_iv_container) public RoundAngleFrameLayout mLayoutRightIvContainer;
  @BindView(R.id.iv_left_first) public ImageView mIvLeftFirst;
  @BindView(R.id.iv_right_first) public ImageView mIvRightFirst;
  @BindView(R.id.tv_nick_name_left) public TextView mTvNickNameLeft;
  @BindView(R.id.tv_nick_name_right) public TextView mTvNickNameRight;

  @BindView(R.id.iv_left_status) public ImageView mIvLeftStatus;
  @BindView(R.id.iv_right_status) public ImageView mIvRightStatus;

  /**
   * Fade length in milliseconds for the intro and accept animations, 2500 until setData runs; it
   * is static, so a setData call on any instance changes it for every instance.
   */
  private static long challengeDuration = 2500;
  /**
   * Length in milliseconds of the status bounce, shared across instances the same way as
   * challengeDuration.
   */
  private static long statusDuration = 2500;


  /**
   * 当前显示的挑战信息
   */
  private ChallengeIndexBean.ChallengeIndexListBean currentChallenge;
  /**
   * 所有的挑战信息列表
   */
  private List<ChallengeIndexBean.ChallengeIndexListBean> challengeList;

  /**
   * Kept from the constructor for asset, resource, image-loading and SpHelper access.
   */
  private Context context;
  /**
   * Counts how many times a non-initiation status bounce has started for the current entry;
   * playNext replays a status 3 entry while this is below 3 and resets it to 0 whenever it moves
   * on.
   */
  private int playCount;
  /**
   * 发起/结束挑战的渐显动画
   */
  private AnimatorSet introAnimSet;
  /**
   * 状态显示
   */
  private AnimatorSet statusAnimSet;
  /**
   * 接受挑战动画
   */
  private AnimatorSet challengeAnimSet;

  /**
   * All three constructors end in initViews, so the layout is inflated and bound whichever one is
   * used.
   */
  public PkShowAniView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initViews(context);
  }

  public PkShowAniView(Context context, AttributeSet attrs) {
    super(context, attrs);
    initViews(context);
  }

  public PkShowAniView(Context context) {
    super(context);
    initViews(context);
  }

  /**
   * Inflates rank_pk_view with this view as parent and attaches it, then binds the annotated
   * fields to views inside it.
   */
  private void initViews(Context context) {
    this.context = context;
    LayoutInflater inflater = LayoutInflater.from(context);
    View inflate = inflater.inflate(R.layout.rank_pk_view, this, true);
    ButterKnife.bind(this, inflate);
    onViewsBound();
  }

  /**
   * Runs once right after binding and has an empty body.
   */
  private void onViewsBound() {
  }

  /**
   * 设置数据,并开始入场动画
   *
   * @param list 需要在直播间展示的 挑战信息列表
   * @param challengeDelay 渐显效果展示时长，单位s
   * @param statusDelay 挑战状态效果展示时长，单位s
   */
  public void setData(List<ChallengeIndexBean.ChallengeIndexListBean> list, double challengeDelay,
      double statusDelay) {
    // The list is held by reference; playNext and playChallenge look entries up in it with
    // indexOf, so a new list takes over a chain that is already running, and if the current entry
    // is absent from it, indexOf gives -1 and the chain resumes at entry 0.
    challengeList = list;

    // Loads the pk_font.ttf asset on every call and applies it to the two challenge text views.
    Typeface typeface = Typeface.createFromAsset(context.getAssets(), "pk_font.ttf");
    mTvNicknameChallenge.setTypeface(typeface);
    mTvChallenge.setTypeface(typeface);

    // Seconds become milliseconds, truncated by the cast: 1.5 gives 1500 and 0.0004 gives 0. The
    // values apply only to animator sets built after this point.
    challengeDuration = (long) (challengeDelay * 1000);
    statusDuration = (long) (statusDelay *1000);

    // An empty list starts nothing, and while a set is running the chain is not restarted.
    if (list.size() > 0) {
      ChallengeIndexBean.ChallengeIndexListBean challengeIndexListBean = list.get(0);

      //判断是否正在播放 过渡动画
      if (!isAnimating()) {
        // Starting at entry 0 does not mean entry 0 is shown: playChallenge skips it if its key is
        // already stored.
        playChallenge(challengeIndexListBean);
      }
    }
  }

  /**
   * 播放下一个state
   */
  private void playNext() {
    //隐藏PkShowView
    setVisibility(GONE);
    // Taken before currentChallenge changes; -1 when currentChallenge is not in the list, which
    // makes the next step start at entry 0.
    int indexOf = challengeList.indexOf(currentChallenge);

    if (currentChallenge.challengeStatus == 3) {

      //判断是不是播放了3次
      LogUtils.debug("PkShowAniView", "nextAni: 结束动画");
      LogUtils.debug("PkShowAniView", "mTemp = " + playCount);
      // Example: playCount is 1 after the first end bounce, so the same entry plays again; the
      // third bounce raises it to 3 and the else branch runs. The entry is not marked yet, so
      // playChallenge does not skip the replay.
      if (playCount < 3) {
        LogUtils.debug("PkShowAniView", "小于3次,继续播放");
        playChallenge(currentChallenge);
      }
      else {
        //播放完3次，markChallengePlayed
        playCount = 0;
        LogUtils.debug("PkShowAniView", "结束动画播完");
        // Marking comes before moving on, because the stored key is built from currentChallenge;
        // at the last entry nothing further starts and the view stays hidden.
        markChallengePlayed();
        if (indexOf < challengeList.size() - 1) {
          currentChallenge = challengeList.get(indexOf + 1);
          playChallenge(currentChallenge);
        }
      }
    }
    else {
      // Statuses other than 3 are shown once.
      playCount = 0;
      markChallengePlayed();
      if (indexOf < challengeList.size() - 1) {
        currentChallenge = challengeList.get(indexOf + 1);
        playChallenge(currentChallenge);
      }
    }
  }

  /**
   * 状态缩放动画，结束后播放下一个
   */
  private void startStatusAnim() {
    mLayoutStatus.setVisibility(VISIBLE);
    mIvChallenge.setVisibility(VISIBLE);

    // Scales the status frame from four times its size down to normal, bouncing at the end, over
    // statusDuration.
    statusAnimSet = new AnimatorSet();
    ObjectAnimator scaleXAnim =
        ObjectAnimator.ofFloat(mLayoutStatus, "scaleX", 4, 1);
    ObjectAnimator scaleYAnim =
        ObjectAnimator.ofFloat(mLayoutStatus, "scaleY", 4, 1);

    statusAnimSet.setDuration(statusDuration);
    statusAnimSet.setInterpolator(new BounceInterpolator());
    statusAnimSet.play(scaleXAnim).with(scaleYAnim);

    statusAnimSet.addListener(new Animator.AnimatorListener() {
      @Override public void onAnimationStart(Animator animation) {
        LogUtils.debug("PkShowAniView", "startAniOfStart1 onAnimationStart ");
        // Status 1 shows the challenger's nickname with the initiation badge and hides the result
        // icons; any other status counts a play and shows the end badge with result icons.
        if (currentChallenge.challengeStatus == 1) {//发起挑战
          LogUtils.debug("PkShowAniView", "发起挑战");
          mLayoutNickname.setVisibility(VISIBLE);
          mIvLeftStatus.setVisibility(INVISIBLE);
          mIvRightStatus.setVisibility(INVISIBLE);
          mTvNicknameChallenge.setText(getCurrentChallenge(PkShowAniView.this).challengeNickName);
          mTvNicknameChallenge.setVisibility(VISIBLE);
          mIvChallenge.setImageResource(R.drawable.ic_do_challenge_status);
        }
        else {//结束挑战
          // The returned value is not used; only the change to the field matters.
          incrementPlayCount(PkShowAniView.this);
          LogUtils.debug("PkShowAniView", "挑战结束,temp = " + getPlayCount(PkShowAniView.this));
          mLayoutNickname.setVisibility(INVISIBLE);
          mIvChallenge.setImageResource(R.drawable.ic_pk_end);
          mIvLeftStatus.setVisibility(VISIBLE);
          mIvRightStatus.setVisibility(VISIBLE);
          if (getCurrentChallenge(PkShowAniView.this) != null) {
            // The left side is the challenger: if winCustomerId equals challengeCustomerId the
            // left gets success, and if lostCustomerId does, the left gets failure. When neither
            // id matches, both icons keep the drawable they already had.
            if (!TextUtils.isEmpty(getCurrentChallenge(PkShowAniView.this).winCustomerId) && getCurrentChallenge(
                PkShowAniView.this).winCustomerId.equals(
                getCurrentChallenge(PkShowAniView.this).challengeCustomerId)) {
              //胜利
              mIvLeftStatus.setImageResource(R.drawable.ic_pk_success);
              mIvRightStatus.setImageResource(R.drawable.ic_pk_failed);
            }

            if (!TextUtils.isEmpty(getCurrentChallenge(PkShowAniView.this).lostCustomerId) && getCurrentChallenge(
                PkShowAniView.this).lostCustomerId.equals(
                getCurrentChallenge(PkShowAniView.this).challengeCustomerId)) {
              //失败
              mIvLeftStatus.setImageResource(R.drawable.ic_pk_failed);
              mIvRightStatus.setImageResource(R.drawable.ic_pk_success);
            }
          }


        }
      }

      @Override public void onAnimationEnd(Animator animation) {
        LogUtils.debug(TAG, "onAnimationEnd 开始或者结束动画");
        // cancelAnims removes this listener before cancelling, so a cancelled step does not
        // advance the queue.
        playNext();
      }

      @Override public void onAnimationCancel(Animator animation) {

      }

      @Override public void onAnimationRepeat(Animator animation) {

      }
    });

    statusAnimSet.start();
  }

  /**
   * The key is "pk_" followed by challengeId and challengeStatus, so each status of one challenge
   * is tracked on its own; id 12 with status 3 gives pk_123.
   */
  private void playChallenge(ChallengeIndexBean.ChallengeIndexListBean challengeIndexListBean) {
    //判断这个挑战是不是已经显示过
    Boolean isPlayed = SpHelper.getInstance(context).get(
        "pk_" + challengeIndexListBean.challengeId + challengeIndexListBean.challengeStatus, false);

    LogUtils.debug(TAG, "startAni: " + "pk_" + challengeIndexListBean.challengeId
        + challengeIndexListBean.challengeStatus + isPlayed);

    if (!isPlayed) {
      currentChallenge = challengeIndexListBean;

      //显示发起挑战动画
      if (challengeIndexListBean.challengeStatus == 1) {
        showResultAnim();
      }

      //显示接受挑战动画
      if (challengeIndexListBean.challengeStatus == 2) {
        LogUtils.debug(TAG, "接受挑战");
        showAcceptAnim();
        // Status 2 returns here because it has its own accept view. A status outside 1 to 3 starts
        // no animation, so playNext is never reached and the chain stops at this entry.
        return;
      }

      //结束挑战动画
      if (challengeIndexListBean.challengeStatus == 3) {
        showResultAnim();
      }
    } else {
      // Skips a stored entry by moving to the one after currentChallenge, which may still be the
      // previous entry or null. With null and no null entries, indexOf gives -1, so entry 0 is
      // checked again; once entry 0 is current, the walk continues at entry 1. Each skipped entry
      // adds one level of recursion.
      int indexOf = challengeList.indexOf(currentChallenge);
      if (indexOf < challengeList.size() - 1) {
        ChallengeIndexBean.ChallengeIndexListBean nextAni = challengeList.get(indexOf + 1);
        currentChallenge = nextAni;
        playChallenge(nextAni);
      }
    }
  }

  /**
   * Stores TRUE under the same key that playChallenge reads, built from currentChallenge, so this
   * must run before currentChallenge moves on.
   */
  private void markChallengePlayed() {
    //标记挑战 已经显示过
    SpHelper.getInstance(context)
        .put("pk_" + currentChallenge.challengeId + currentChallenge.challengeStatus, Boolean.TRUE);
    LogUtils.debug(TAG,
        "loadEnd: " + "pk_" + currentChallenge.challengeId + currentChallenge.challengeStatus);
  }

  /**
   * 显示接受挑战动画
   */
  private void showAcceptAnim() {
    // Made visible again because playNext hid the view.
    setVisibility(VISIBLE);
    // fillPlayers fills the name and photo views; the bean keeps its full nicknames.
    fillPlayers();
    mIvPkVs.setVisibility(VISIBLE);
    mLayoutStatus.setVisibility(GONE);
    mIvLeftStatus.setVisibility(GONE);
    mIvRightStatus.setVisibility(GONE);

    // The line reads the challenged player's name and 接受 and then the challenger's name and 的挑战,
    // with names in main_red and the connecting words in pk_yellow.
    SpannableStringBuilder spanUtils =
        new SpanUtils().append(currentChallenge.beChallengeNickName).setForegroundColor(context.getResources().getColor(R.color.main_red))
            .append("接受").setForegroundColor(context.getResources().getColor(R.color.pk_yellow))
            .append(currentChallenge.challengeNickName).setForegroundColor(context.getResources().getColor(R.color.main_red))
            .append("的挑战").setForegroundColor(context.getResources().getColor(R.color.pk_yellow)).create();

    mTvPkInfo.setText(spanUtils);
    mTvPkInfo.setVisibility(VISIBLE);
    // Challenger coins go on the left of the bar, matching the left photo and name.
    mPkBar.setData(currentChallenge.challengeCoin, currentChallenge.beChallengeCoin);
    mPkBar.setVisibility(VISIBLE);

    // The comparison is strict, so a tie marks the right side: 100 against 100 shows
    // mIvRightFirst.
    if (currentChallenge.challengeCoin > currentChallenge.beChallengeCoin) {
      mIvLeftFirst.setVisibility(VISIBLE);
      mIvRightFirst.setVisibility(GONE);
    }
    else {
      mIvLeftFirst.setVisibility(View.GONE);
      mIvRightFirst.setVisibility(View.VISIBLE);
    }

    challengeAnimSet = new AnimatorSet();
    ObjectAnimator fadeAnim = ObjectAnimator.ofFloat(mRlRound, "alpha", 0f, 1f);
    challengeAnimSet.setDuration(challengeDuration);
    challengeAnimSet.setInterpolator(new DecelerateInterpolator());
    challengeAnimSet.play(fadeAnim);

    challengeAnimSet.addListener(new Animator.AnimatorListener() {
      @Override public void onAnimationStart(Animator animation) {
        mIvChallenge.setVisibility(VISIBLE);
      }

      // Status 2 goes straight to playNext with no status bounce, so playCount stays at 0 and the
      // entry is marked after one showing.
      @Override public void onAnimationEnd(Animator animation) {
        LogUtils.debug(TAG, "接受挑战 onAnimationEnd: ");
        playNext();
      }

      @Override public void onAnimationCancel(Animator animation) {

      }

      @Override public void onAnimationRepeat(Animator animation) {

      }
    });
    challengeAnimSet.start();
  }

  private void fillPlayers() {
    // Sex value 1 picks the boy placeholder and any other value picks the girl one; the
    // placeholder is used when the 200-size photo fails to load.
    boolean leftIsBoy = currentChallenge.challengeSex == 1;
    boolean rightIsBoy = currentChallenge.beChallengeSex == 1;

    ImageLoader.loadCircleWithError(context, ImageUrlHelper.toUrl200(currentChallenge.challengePhoto),
        leftIsBoy ? R.drawable.ic_boy : R.drawable.ic_girl, mIvPhotoLeft);

    ImageLoader.loadCircleWithError(context, ImageUrlHelper.toUrl200(currentChallenge.beChallengePhoto),
        rightIsBoy ? R.drawable.ic_boy : R.drawable.ic_girl, mIvPhotoRight);

    String leftName = currentChallenge.challengeNickName;
    String rightName = currentChallenge.beChallengeNickName;
    //名字字数超过四个
    if (!TextUtils.isEmpty(leftName)
        && leftName.length() > 4) {
      // Only the shown name is shortened; the bean keeps the full name. "abcdef" becomes "abc..".
      // A 4-character name stays as it is.
      leftName = leftName.substring(0, 3) + "..";
    }

    if (!TextUtils.isEmpty(rightName)
        && rightName.length() > 4) {
      rightName =
          rightName.substring(0, 3) + "..";
    }

    mTvNickNameLeft.setText(leftName);
    mTvNickNameRight.setText(rightName);

    // VIP styling needs both a non-null VipCustomer and vipStatus "1"; otherwise the name gets the
    // normal style in white.
    VipCustomer challengeVipCustomerRes = currentChallenge.challengeVipCustomerRes;
    if (challengeVipCustomerRes != null
        && "1".equals(challengeVipCustomerRes.vipStatus)) {
      VipUtils.applyVipStyle(context, mTvNickNameLeft,
          currentChallenge.challengeVipCustomerRes.vipGrade);
    } else {
      VipUtils.applyNormalStyle(context, mTvNickNameLeft, R.color.white);
    }

    VipCustomer beChallengeVipCustomerRes = currentChallenge.beChallengeVipCustomerRes;
    if (beChallengeVipCustomerRes != null
        && "1".equals(beChallengeVipCustomerRes.vipStatus)) {
      VipUtils.applyVipStyle(context, mTvNickNameRight,
          currentChallenge.beChallengeVipCustomerRes.vipGrade);
    } else {
      VipUtils.applyNormalStyle(context, mTvNickNameRight, R.color.white);
    }

  }

  /**
   * 静态方法触发状态动画
   */
  public static void triggerStatusAnim(PkShowAniView instance) {
    // Called from the intro listener when the fade ends; the bounce it starts leads to playNext
    // when it finishes.
    instance.startStatusAnim();
  }

  /**
   * Static accessors used by the anonymous listeners; each reads or changes the field of the given
   * instance.
   */
  public static ChallengeIndexBean.ChallengeIndexListBean getCurrentChallenge(
      PkShowAniView instance) {
    return instance.currentChallenge;
  }

  public static int getPlayCount(PkShowAniView instance) {
    return instance.playCount;
  }

  /**
   * Returns the value before the increment: with playCount 2 it returns 2 and leaves 3.
   */
  public static int incrementPlayCount(PkShowAniView instance) {
    return instance.playCount++;
  }

  /**
   * Advances the queue as if the current animation had ended; it does not cancel any running set.
   */
  public static void onChallengeAnimFinished(PkShowAniView instance) {
    instance.playNext();
  }

  /**
   * 发起挑战/结束挑战动画
   */
  public void showResultAnim() {
    // Used for statuses 1 and 3; it hides the accept-only parts (VS badge, info text, bar, first
    // markers) so none remain from an earlier accept entry.
    setVisibility(VISIBLE);
    fillPlayers();
    mIvPkVs.setVisibility(GONE);
    mLayoutStatus.setVisibility(GONE);
    mTvPkInfo.setVisibility(GONE);
    mPkBar.setVisibility(GONE);
    mIvLeftFirst.setVisibility(GONE);
    mIvRightFirst.setVisibility(GONE);

    introAnimSet = new AnimatorSet();
    ObjectAnimator fadeAnim = ObjectAnimator.ofFloat(mRlRound, "alpha", 0f, 1f);

    introAnimSet.setDuration(challengeDuration);
    introAnimSet.setInterpolator(new DecelerateInterpolator());
    introAnimSet.play(fadeAnim);
    // The nickname row stays hidden during the fade; for status 1 the bounce start shows it.
    mLayoutNickname.setVisibility(GONE);

    // For non-1 statuses, the result icons are set here so they already show during the fade,
    // using the same id matching as the bounce start.
    if (currentChallenge.challengeStatus == 1) {
      mIvLeftStatus.setVisibility(GONE);
      mIvRightStatus.setVisibility(GONE);
    } else {
      //如果为左胜
      if (!TextUtils.isEmpty(currentChallenge.winCustomerId)
          && currentChallenge.winCustomerId.equals(currentChallenge.challengeCustomerId)) {
        mIvLeftStatus.setImageResource(R.drawable.ic_pk_success);
        mIvRightStatus.setImageResource(R.drawable.ic_pk_failed);
      }

      //如果右胜
      if (!TextUtils.isEmpty(currentChallenge.lostCustomerId)
          && currentChallenge.lostCustomerId.equals(currentChallenge.challengeCustomerId)) {
        mIvLeftStatus.setImageResource(R.drawable.ic_pk_failed);
        mIvRightStatus.setImageResource(R.drawable.ic_pk_success);
      }

      // Shown for every non-1 status; when neither id matched, they show whatever drawable they
      // had before.
      mIvLeftStatus.setVisibility(VISIBLE);
      mIvRightStatus.setVisibility(VISIBLE);
    }

    introAnimSet.addListener(new Animator.AnimatorListener() {
      @Override public void onAnimationStart(Animator animation) {

      }

      // The fade hands over to the status bounce, which in turn ends in playNext.
      @Override public void onAnimationEnd(Animator animation) {
        triggerStatusAnim(PkShowAniView.this);
      }

      @Override public void onAnimationCancel(Animator animation) {

      }

      @Override public void onAnimationRepeat(Animator animation) {

      }
    });

    introAnimSet.start();
  }

  /**
   * Switches the text paint to stroke with width 3, so glyphs draw as outlines, and sets the fixed
   * color given.
   */
  private void setTvColor(TextView textView) {
    TextPaint tp = textView.getPaint();
    tp.setStrokeWidth(3);
    tp.setStyle(Paint.Style.STROKE);
    textView.setTextColor(Color.parseColor("#ff9834"));
  }

  /**
   * 是否有正在播放的动画
   */
  public boolean isAnimating() {
    // True while any of the three sets runs. The hand-offs between sets happen inside listener
    // callbacks, so setData does not start a second chain in a gap between them.
    return (introAnimSet != null && introAnimSet.isRunning()) || (statusAnimSet != null
        && statusAnimSet.isRunning()) || (challengeAnimSet != null && challengeAnimSet.isRunning());
  }

  /**
   * Listeners are removed before each set is cancelled, so a cancelled step neither starts the
   * status bounce nor calls playNext.
   */
  public void cancelAnims() {
    // Only running sets are touched. The view, currentChallenge and playCount stay as they are,
    // and the queue moves again only through a later setData or onChallengeAnimFinished.
    if (introAnimSet != null && introAnimSet.isRunning()) {
      introAnimSet.removeAllListeners();
      introAnimSet.cancel();
    }

    if (statusAnimSet != null && statusAnimSet.isRunning()) {
      statusAnimSet.removeAllListeners();
      statusAnimSet.cancel();
    }

    if (challengeAnimSet != null && challengeAnimSet.isRunning()) {
      challengeAnimSet.removeAllListeners();
      challengeAnimSet.cancel();
    }
  }

  /**
   * Bound to the confirm and cancel ids in the inflated layout; each branch returns without
   * acting.
   */
  @OnClick({ R.id.tv_confirm, R.id.tv_cancel }) public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.tv_confirm:
        break;
      case R.id.tv_cancel:
        break;
      default:
        break;
    }
  }
}
