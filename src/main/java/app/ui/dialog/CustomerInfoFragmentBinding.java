/*
 * Fills the view fields of a CustomerInfoFragment from its layout and nulls them again on unbind.
 * Each lookup is required and typed, so a missing id or a view of another class stops the
 * constructor with an exception that names the field. The fields form groups: a chat-theme list,
 * received-gift and sent-gift sections, a visited section, and a block of profile text rows.
 * unbind undoes the constructor field for field and may run only once.
 */
package app.ui.dialog;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.melvovia.siyue.R;
import com.melvovia.siyue.ui.main.fragment.CustomerInfoFragment;
import com.melvovia.siyue.widget.WindowChangedRecyclerView;

public class CustomerInfoFragmentBinding<T extends CustomerInfoFragment> implements Unbinder {
    /**
     * Non-null from construction until unbind; a null value means the bindings are already
     * cleared.
     */
    public T fragment;

    public CustomerInfoFragmentBinding(final T fragment, Finder finder, Object source) {
        this.fragment = fragment;

        // Chat-theme group: the list and its heading text.
        fragment.mRvChatTheme = finder.findRequiredViewAsType(source, R.id.rv_chat_theme, "field 'mRvChatTheme'", RecyclerView.class);
        fragment.mTvCustomerChatTheme = finder.findRequiredViewAsType(source, R.id.tv_customer_chat_theme, "field 'mTvCustomerChatTheme'", TextView.class);
        // Received-gift group: heading, arrow, list, tip text, frame and the row that encloses
        // them.
        fragment.mTvRecGift = finder.findRequiredViewAsType(source, R.id.tv_rec_gift, "field 'mTvRecGift'", TextView.class);
        fragment.mIvRightArrow = finder.findRequiredViewAsType(source, R.id.iv_right_arrow, "field 'mIvRightArrow'", ImageView.class);
        fragment.mRvRecGift = finder.findRequiredViewAsType(source, R.id.rv_rec_gift, "field 'mRvRecGift'", RecyclerView.class);
        fragment.mTvRecGiftTip = finder.findRequiredViewAsType(source, R.id.tv_rec_gift_tip, "field 'mTvRecGiftTip'", TextView.class);
        fragment.mFlGift = finder.findRequiredViewAsType(source, R.id.fl_gift, "field 'mFlGift'", FrameLayout.class);
        fragment.mRlRecGift = finder.findRequiredViewAsType(source, R.id.rl_rec_gift, "field 'mRlRecGift'", RelativeLayout.class);
        // The sent-gift group has the same shape as the received one, except that its list is a
        // WindowChangedRecyclerView rather than a plain RecyclerView.
        fragment.mTvSendGift = finder.findRequiredViewAsType(source, R.id.tv_send_gift, "field 'mTvSendGift'", TextView.class);
        fragment.mIvSendRightArrow = finder.findRequiredViewAsType(source, R.id.iv_send_right_arrow, "field 'mIvSendRightArrow'", ImageView.class);
        // The requested class must match the view in the layout; if the layout declares a plain
        // RecyclerView here, this lookup fails.
        fragment.mRvSendGift = finder.findRequiredViewAsType(source, R.id.rv_send_gift, "field 'mRvSendGift'", WindowChangedRecyclerView.class);
        fragment.mTvSendGiftTip = finder.findRequiredViewAsType(source, R.id.tv_send_gift_tip, "field 'mTvSendGiftTip'", TextView.class);
        fragment.mFlSendGift = finder.findRequiredViewAsType(source, R.id.fl_send_gift, "field 'mFlSendGift'", FrameLayout.class);
        fragment.mRlSendGift = finder.findRequiredViewAsType(source, R.id.rl_send_gift, "field 'mRlSendGift'", RelativeLayout.class);
        // The visited group has no tip text: only heading, arrow, list, frame and row.
        fragment.mTvVisited = finder.findRequiredViewAsType(source, R.id.tv_visited, "field 'mTvVisited'", TextView.class);
        fragment.mIvVisitedArrow = finder.findRequiredViewAsType(source, R.id.iv_visited_arrow, "field 'mIvVisitedArrow'", ImageView.class);
        fragment.mRvVisited = finder.findRequiredViewAsType(source, R.id.rv_visited, "field 'mRvVisited'", WindowChangedRecyclerView.class);
        fragment.mFlVisited = finder.findRequiredViewAsType(source, R.id.fl_visited, "field 'mFlVisited'", FrameLayout.class);
        fragment.mRlVisited = finder.findRequiredViewAsType(source, R.id.rl_visited, "field 'mRlVisited'", RelativeLayout.class);
        // Profile group: a heading, then one text view per attribute.
        fragment.mTvCustomerInfo = finder.findRequiredViewAsType(source, R.id.tv_customer_info, "field 'mTvCustomerInfo'", TextView.class);
        fragment.mTvInfoAddress = finder.findRequiredViewAsType(source, R.id.tv_info_address, "field 'mTvInfoAddress'", TextView.class);
        fragment.mTvInfoEmotion = finder.findRequiredViewAsType(source, R.id.tv_info_emotion, "field 'mTvInfoEmotion'", TextView.class);
        fragment.mTvInfoConstellation = finder.findRequiredViewAsType(source, R.id.tv_info_constellation, "field 'mTvInfoConstellation'", TextView.class);
        fragment.mTvInfoCharacter = finder.findRequiredViewAsType(source, R.id.tv_info_character, "field 'mTvInfoCharacter'", TextView.class);
        // The field name and the id differ here (mTvInfoBlood against tv_info_blood_type).
        // Renaming either one means updating this line and the matching line in unbind.
        fragment.mTvInfoBlood = finder.findRequiredViewAsType(source, R.id.tv_info_blood_type, "field 'mTvInfoBlood'", TextView.class);
        fragment.mTvInfoHeight = finder.findRequiredViewAsType(source, R.id.tv_info_height, "field 'mTvInfoHeight'", TextView.class);
        fragment.mTvInfoWeight = finder.findRequiredViewAsType(source, R.id.tv_info_weight, "field 'mTvInfoWeight'", TextView.class);
        fragment.mTvInfoOftenPlaces = finder.findRequiredViewAsType(source, R.id.tv_info_often_places, "field 'mTvInfoOftenPlaces'", TextView.class);
        fragment.mTvInfoReceiveDate = finder.findRequiredViewAsType(source, R.id.tv_info_receive_date, "field 'mTvInfoReceiveDate'", TextView.class);
        fragment.mTvInfoRegisterAddress = finder.findRequiredViewAsType(source, R.id.tv_info_register_address, "field 'mTvInfoRegisterAddress'", TextView.class);
        fragment.mTvInfoCurrentAddress = finder.findRequiredViewAsType(source, R.id.tv_info_current_address, "field 'mTvInfoCurrentAddress'", TextView.class);
        // The lookups are independent of each other, so their order does not matter; this one
        // binds the outer layout of the profile rows.
        fragment.mLlCustomerInfo = finder.findRequiredViewAsType(source, R.id.ll_customer_info, "field 'mLlCustomerInfo'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        // A second call throws instead of quietly doing nothing.
        if (fragment == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling every field releases the view tree held by the fragment. Any field added to the
        // constructor needs a matching line here.
        fragment.mRvChatTheme = null;
        fragment.mTvCustomerChatTheme = null;
        fragment.mTvRecGift = null;
        fragment.mIvRightArrow = null;
        fragment.mRvRecGift = null;
        fragment.mTvRecGiftTip = null;
        fragment.mFlGift = null;
        fragment.mRlRecGift = null;
        fragment.mTvSendGift = null;
        fragment.mIvSendRightArrow = null;
        fragment.mRvSendGift = null;
        fragment.mTvSendGiftTip = null;
        fragment.mFlSendGift = null;
        fragment.mRlSendGift = null;
        fragment.mTvVisited = null;
        fragment.mIvVisitedArrow = null;
        fragment.mRvVisited = null;
        fragment.mFlVisited = null;
        fragment.mRlVisited = null;
        fragment.mTvCustomerInfo = null;
        fragment.mTvInfoAddress = null;
        fragment.mTvInfoEmotion = null;
        fragment.mTvInfoConstellation = null;
        fragment.mTvInfoCharacter = null;
        fragment.mTvInfoBlood = null;
        fragment.mTvInfoHeight = null;
        fragment.mTvInfoWeight = null;
        fragment.mTvInfoOftenPlaces = null;
        fragment.mTvInfoReceiveDate = null;
        fragment.mTvInfoRegisterAddress = null;
        fragment.mTvInfoCurrentAddress = null;
        fragment.mLlCustomerInfo = null;
        // Clearing the fragment last makes the guard above throw on any later call.
        fragment = null;
    }
}
