/*
 * Connects a CustomerInfoActivity to its layout and later undoes the connection. The constructor
 * looks up each required view in source through the Butter Knife Finder and stores it into the
 * activity's fields. It also gives six views a debouncing click listener, and every one of those
 * listeners calls the activity's single onViewClicked(View). Those six clickable views are kept in
 * private fields so that unbind() can detach their listeners. unbind() runs once after
 * construction: it nulls the activity's view fields, clears the listeners and then drops the
 * activity, so a second call throws.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.melvovia.siyue.R;
import com.melvovia.siyue.ui.main.activity.CustomerInfoActivity;
import com.melvovia.siyue.widget.GuardianView;
import com.melvovia.siyue.widget.convenientbanner.ConvenientBanner;
import com.melvovia.siyue.widget.magicindicator.MagicIndicator;
import com.google.android.material.appbar.AppBarLayout;

/**
 * The activity field is the binder's only state flag: non-null means bindings are live, and null
 * means unbind() has already run.
 */
public class CustomerInfoActivityBinder<T extends CustomerInfoActivity> implements Unbinder { public T activity;
    /**
     * These clickable views are held only so unbind() can remove their listeners; the left-back
     * and right-more views exist only here and have no field on the activity.
     */
    private View relationContainerView;
    private View chatVideoView;
    private View sendGiftView;
    private View chatImView;
    private View leftBackView;
    private View rightMoreView;

    /**
     * Each Finder lookup throws if the id is absent from source or the view has the wrong class,
     * with the quoted description in the message. A layout missing any of these ids therefore
     * fails during binding, not later as a NullPointerException in the activity.
     */
    public CustomerInfoActivityBinder(final T activity, Finder finder, Object source) { this.activity = activity;

        activity.mTvSignature = finder.findRequiredViewAsType(source, R.id.tv_signature, "field 'mTvSignature'", TextView.class);
        activity.mLineView = finder.findRequiredView(source, R.id.view_line, "field 'mLineView'");
        activity.mAppBarLayout = finder.findRequiredViewAsType(source, R.id.appbar_container, "field 'mAppBarLayout'", AppBarLayout.class);
        activity.mTvJob = finder.findRequiredViewAsType(source, R.id.tv_job, "field 'mTvJob'", TextView.class);
        activity.mTvFansCnt = finder.findRequiredViewAsType(source, R.id.tv_fans_cnt, "field 'mTvFansCnt'", TextView.class);
        activity.mTvConnectRate = finder.findRequiredViewAsType(source, R.id.tv_connect_rate, "field 'mTvConnectRate'", TextView.class);
        activity.mIvAdd = finder.findRequiredViewAsType(source, R.id.iv_add, "field 'mIvAdd'", ImageView.class);
        activity.mTvFllow = finder.findRequiredViewAsType(source, R.id.tv_follow, "field 'mTvFllow'", TextView.class);

        // This view is both an activity field and a click target, so it is found once untyped,
        // cast for the field, and the untyped reference is kept for unbind().
        View view = finder.findRequiredView(source, R.id.ll_relation_container, "field 'mLlRelationContainer' and method 'onViewClicked'");
        activity.mLlRelationContainer = finder.castView(view, R.id.ll_relation_container, "field 'mLlRelationContainer'", LinearLayout.class);
        relationContainerView = view;
        // The anonymous listener captures the final activity parameter, so the view keeps a
        // reference to the activity until unbind() clears the listener; the debouncing base class
        // drops a rapid repeat click before it reaches doClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                // All six listeners call this same method with the clicked view, so the activity
                // has to tell the buttons apart itself.
                activity.onViewClicked(v);
            }
        });

        activity.mRlBottomContainer = finder.findRequiredViewAsType(source, R.id.rl_bottom_container, "field 'mRlBottomContainer'", LinearLayout.class);

        // Same find, cast, keep and listen pattern as the relation container, for the video chat
        // button.
        view = finder.findRequiredView(source, R.id.ll_chat_video, "field 'mLlChatVideo' and method 'onViewClicked'");
        activity.mLlChatVideo = finder.castView(view, R.id.ll_chat_video, "field 'mLlChatVideo'", LinearLayout.class);
        chatVideoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                activity.onViewClicked(v);
            }
        });

        // The gift button follows the same pattern and also reports to onViewClicked.
        view = finder.findRequiredView(source, R.id.ll_send_gift, "field 'mLlSendGift' and method 'onViewClicked'");
        activity.mLlSendGift = finder.castView(view, R.id.ll_send_gift, "field 'mLlSendGift'", LinearLayout.class);
        sendGiftView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                activity.onViewClicked(v);
            }
        });

        activity.mTvPriceTxt = finder.findRequiredViewAsType(source, R.id.tv_price_txt, "field 'mTvPriceTxt'", TextView.class);
        activity.mTvPrice = finder.findRequiredViewAsType(source, R.id.tv_price, "field 'mTvPrice'", TextView.class);

        // The message chat button is the fourth view that is both a field and a click target.
        view = finder.findRequiredView(source, R.id.ll_chat_im, "field 'mLlChatIm' and method 'onViewClicked'");
        activity.mLlChatIm = finder.castView(view, R.id.ll_chat_im, "field 'mLlChatIm'", LinearLayout.class);
        chatImView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                activity.onViewClicked(v);
            }
        });

        activity.mIvChatVideo = finder.findRequiredViewAsType(source, R.id.iv_chat_video, "field 'mIvChatVideo'", ImageView.class);
        activity.mIvSendGift = finder.findRequiredViewAsType(source, R.id.iv_send_gift, "field 'mIvSendGift'", ImageView.class);
        activity.mBanner = finder.findRequiredViewAsType(source, R.id.customer_banner, "field 'mBanner'", ConvenientBanner.class);
        activity.mIvGender = finder.findRequiredViewAsType(source, R.id.iv_sex, "field 'mIvGender'", ImageView.class);
        activity.mLayoutSex = finder.findRequiredViewAsType(source, R.id.layout_age_sex, "field 'mLayoutSex'", LinearLayout.class);
        activity.mTvNickName = finder.findRequiredViewAsType(source, R.id.tv_nick_name, "field 'mTvNickName'", TextView.class);
        activity.mIvPlate = finder.findRequiredViewAsType(source, R.id.iv_plate, "field 'mIvPlate'", ImageView.class);
        activity.mTvTag = finder.findRequiredViewAsType(source, R.id.tv_tag, "field 'mTvTag'", TextView.class);

        activity.mLLGuardContainer = finder.findRequiredViewAsType(source, R.id.ll_guard_container, "field 'mLLGuardContainer'", LinearLayout.class);

        activity.mIvGuardian = finder.findRequiredViewAsType(source, R.id.iv_guardian, "field 'mIvGuardian'", GuardianView.class);
        activity.mTvAge = finder.findRequiredViewAsType(source, R.id.tv_age, "field 'mTvAge'", TextView.class);
        activity.mTvCustomId = finder.findRequiredViewAsType(source, R.id.tv_custom_id, "field 'mTvCustomId'", TextView.class);
        activity.mFlBtmContainer = finder.findRequiredViewAsType(source, R.id.fl_bottom_container, "field 'mFlBtmContainer'", FrameLayout.class);
        activity.mMagicIndicator = finder.findRequiredViewAsType(source, R.id.mg_customer_info, "field 'mMagicIndicator'", MagicIndicator.class);
        activity.mMessageViewpager = finder.findRequiredViewAsType(source, R.id.info_viewpager, "field 'mMessageViewpager'", ViewPager.class);
        // The description names only a method, because this view gets no activity field; it is
        // kept in leftBackView solely so its listener can be removed.
        view = finder.findRequiredView(source, R.id.iv_left_back, "method 'onViewClicked'");
        leftBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                activity.onViewClicked(v);
            }
        });
        // The right-hand more icon is handled like the back icon: listener only, no field.
        view = finder.findRequiredView(source, R.id.iv_right_more, "method 'onViewClicked'");
        rightMoreView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                activity.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        // The field is copied to a local so the null check and the clearing that follows work on
        // one reference.
        T activity = this.activity;
        // Because the last step sets this.activity to null, any repeat call stops here instead of
        // dereferencing the cleared view fields.
        if (activity == null) throw new IllegalStateException("Bindings already cleared.");
        activity.mTvSignature = null;
        activity.mLineView = null;
        activity.mAppBarLayout = null;
        activity.mTvJob = null;
        activity.mTvFansCnt = null;
        activity.mTvConnectRate = null;
        activity.mIvAdd = null;
        activity.mTvFllow = null;
        activity.mLlRelationContainer = null;
        activity.mRlBottomContainer = null;
        activity.mLlChatVideo = null;
        activity.mLlSendGift = null;
        activity.mTvPriceTxt = null;
        activity.mTvPrice = null;
        activity.mLlChatIm = null;
        activity.mIvChatVideo = null;
        activity.mIvSendGift = null;
        activity.mBanner = null;
        activity.mIvGender = null;
        activity.mLayoutSex = null;
        activity.mTvNickName = null;
        activity.mIvPlate = null;
        activity.mTvTag = null;
        activity.mLLGuardContainer = null;
        activity.mIvGuardian = null;
        activity.mTvAge = null;
        activity.mTvCustomId = null;
        activity.mFlBtmContainer = null;
        activity.mMagicIndicator = null;
        activity.mMessageViewpager = null;
        // Removing each listener breaks the view-to-activity reference that the anonymous listener
        // holds; the view fields are nulled afterwards, so this must run before them.
        relationContainerView.setOnClickListener(null);
        relationContainerView = null;
        chatVideoView.setOnClickListener(null);
        chatVideoView = null;
        sendGiftView.setOnClickListener(null);
        sendGiftView = null;
        chatImView.setOnClickListener(null);
        chatImView = null;
        leftBackView.setOnClickListener(null);
        leftBackView = null;
        rightMoreView.setOnClickListener(null);
        rightMoreView = null;
        // Cleared last, so the guard above rejects every later call.
        this.activity = null;
    }
}
