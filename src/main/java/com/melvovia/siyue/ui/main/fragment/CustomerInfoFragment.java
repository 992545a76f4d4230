/*
 * Shows a profile's detail section: received and sent gift strips, recent visitors, chat-theme
 * chips and base info lines, all filled from one CustomerHomeBean. bindCustomer is the entry
 * point; it stores the bean, target id and title, then calls setupReceivedGifts, setupSendGift,
 * setupVisited and bindBaseInfo, each reading the shared customerHome field. The three clickable
 * frames route to onClick, which opens the gift list screen or, after visibility checks, the
 * visitor list. Tapping an item in any horizontal list simulates a click on its enclosing frame,
 * so list taps and frame taps share one handler. isMale is read during binding, so it must be
 * assigned before bindCustomer to pick the he or she texts.
 */
package com.melvovia.siyue.ui.main.fragment;

import android.content.Intent;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melvovia.siyue.R;
import com.melvovia.siyue.app.MsApplication;
import com.melvovia.siyue.module.bean.CustomerHomeBean;
import com.melvovia.siyue.ui.base.SimpleFragment;
import com.melvovia.siyue.ui.main.activity.GiftOrSendReceiveActivity;
import com.melvovia.siyue.ui.main.activity.MainActivity;
import com.melvovia.siyue.ui.main.adapter.ChatThemeAdapter;
import com.melvovia.siyue.ui.main.adapter.VisitedMainAdapter;
import com.melvovia.siyue.ui.mine.activity.WhoVisitedMeActivity;
import com.melvovia.siyue.widget.WindowChangedRecyclerView;

import app.share.StringUtils;
import app.ui.image.ImageLoader;
import app.ui.image.ImageUrlHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 主播信息
 */
public class CustomerInfoFragment extends SimpleFragment implements View.OnClickListener {

    @BindView(R.id.rv_send_gift)
    public WindowChangedRecyclerView mRvSendGift;
    @BindView(R.id.rv_rec_gift)
    public RecyclerView mRvRecGift;
    @BindView(R.id.rl_rec_gift)
    public RelativeLayout mRlRecGift;
    @BindView(R.id.rv_chat_theme)
    public RecyclerView mRvChatTheme;
    @BindView(R.id.tv_customer_chat_theme)
    public TextView mTvCustomerChatTheme;
    @BindView(R.id.tv_customer_info)
    public TextView mTvCustomerInfo;
    @BindView(R.id.iv_right_arrow)
    public ImageView mIvRightArrow;
    @BindView(R.id.rl_visited)
    public RelativeLayout mRlVisited;
    @BindView(R.id.rv_visited)
    public WindowChangedRecyclerView mRvVisited;
    @BindView(R.id.tv_send_gift)
    public TextView mTvSendGift;
    @BindView(R.id.tv_rec_gift)
    public TextView mTvRecGift;
    @BindView(R.id.iv_send_right_arrow)
    public ImageView mIvSendRightArrow;
    @BindView(R.id.iv_visited_arrow)
    public ImageView mIvVisitedArrow;
    @BindView(R.id.tv_info_character)
    public TextView mTvInfoCharacter;
    @BindView(R.id.tv_info_height)
    public TextView mTvInfoHeight;
    @BindView(R.id.tv_info_weight)
    public TextView mTvInfoWeight;
    @BindView(R.id.tv_info_often_places)
    public TextView mTvInfoOftenPlaces;
    @BindView(R.id.tv_info_constellation)
    public TextView mTvInfoConstellation;
    @BindView(R.id.tv_info_blood_type)
    public TextView mTvInfoBlood;
    @BindView(R.id.tv_info_emotion)
    public TextView mTvInfoEmotion;
    @BindView(R.id.tv_info_receive_date)
    public TextView mTvInfoReceiveDate;
    @BindView(R.id.tv_info_current_address)
    public TextView mTvInfoCurrentAddress;
    @BindView(R.id.tv_info_register_address)
    public TextView mTvInfoRegisterAddress;
    @BindView(R.id.ll_customer_info)
    public LinearLayout mLlCustomerInfo;
    @BindView(R.id.tv_info_address)
    public TextView mTvInfoAddress;
    @BindView(R.id.fl_visited)
    public FrameLayout mFlVisited;
    @BindView(R.id.fl_gift)
    public FrameLayout mFlGift;
    @BindView(R.id.fl_send_gift)
    public FrameLayout mFlSendGift;
    @BindView(R.id.rl_send_gift)
    public RelativeLayout mRlSendGift;
    @BindView(R.id.tv_visited)
    public TextView mTvVisited;
    @BindView(R.id.tv_send_gift_tip)
    public TextView mTvSendGiftTip;
    @BindView(R.id.tv_rec_gift_tip)
    public TextView mTvRecGiftTip;

    /**
     * Set by bindCustomer; once non-null, later bindCustomer calls return early. The setup methods
     * and onClick read it.
     */
    public CustomerHomeBean customerHome;
    /**
     * Compared with MsApplication.customerId to tell whether the profile is the current user's
     * own, and passed as the id extra to the screens opened from here.
     */
    public String targetId;//用户ID
    /**
     * Chooses between he and she wording for the visitor label, chat theme and sent-gift tips; the
     * received-gift tip uses baseInfo.sex instead.
     */
    public boolean isMale;

    /**
     * Title handed to the visitor screen; when empty, targetId is sent in its place.
     */
    private String title;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_customen_info;
    }

    /**
     * Nothing loads lazily; data arrives through bindCustomer.
     */
    @Override
    public void lazyLoad() {

    }

    /**
     * Fills the received-gift header and strip from receiveGiftInfo. A non-zero amount with a
     * non-empty imageList gets the count text and an image adapter; a non-zero amount with no
     * images leaves header and strip untouched; a zero amount shows a count of 0 and a tip where
     * baseInfo.sex "1" gives the he form and any other value the she form.
     */
    private void setupReceivedGifts() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        String giftTip = context.getResources().getString(R.string.tx_rec_gift_cnt);
        mRvRecGift.setLayoutManager(layoutManager);
        //gift
        if (customerHome.receiveGiftInfo.amount != 0) {
            if (customerHome.receiveGiftInfo.imageList != null && customerHome.receiveGiftInfo.imageList.size() > 0){
                // The amount is turned into a string before formatting, so an amount of 5 is
                // passed as "5".
                mTvRecGift.setText(String.format(giftTip, customerHome.receiveGiftInfo.amount + ""));
                BaseQuickAdapter<String, BaseViewHolder> receiveAdapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_gift_list, customerHome.receiveGiftInfo.imageList) {
                    @Override
                    protected void convert(BaseViewHolder helper, String item) {
                        ImageView ivGift = helper.getView(R.id.iv_gift);
                        // Missing or failed images fall back to ic_load_none; here the URL is
                        // passed as is, without ImageUrlHelper.orEmpty.
                        ImageLoader.loadWithError(mContext, item, R.drawable.ic_load_none, ivGift);

                    }
                };
                mRvRecGift.setAdapter(receiveAdapter);
                receiveAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        // Routes item taps to the frame's listener, so onClick opens the received
                        // gift screen.
                        mFlGift.performClick();
                    }
                });
            }

        } else {
            String text = "1".equals(customerHome.baseInfo.sex) ? "他还未收到礼物" : "她还未收到礼物";
            mTvRecGiftTip.setText(text);
            mTvRecGift.setText(String.format(giftTip, "0"));
        }

    }

    /**
     * 谁看过了我
     */
    private void openWhoVisitedMe() {
        // Called only from onClick once the visitor rules pass; the title extra falls back to
        // targetId when no title was bound.
        Intent intent = new Intent(context, WhoVisitedMeActivity.class);
        intent.putExtra("targetId", targetId);
        intent.putExtra("title", TextUtils.isEmpty(title) ? targetId : title);
        context.startActivity(intent);
    }

    /**
     * Writes the info lines from homeBean's anchorBaseInfoDto and customerExtInfoDto, but the
     * authentication flag that shows or hides the block is read from customerHome, so customerHome
     * must already be set, as bindCustomer does before calling this.
     */
    public void bindBaseInfo(CustomerHomeBean homeBean) {
        Resources resources = context.getResources();
        // Only the string "1" shows the info title and block; any other value, including null,
        // hides both.
        if ("1".equals(customerHome.baseInfo.authentication)){
            mTvCustomerInfo.setVisibility(View.VISIBLE);
            mLlCustomerInfo.setVisibility(View.VISIBLE);
        }else {
            mTvCustomerInfo.setVisibility(View.GONE);
            mLlCustomerInfo.setVisibility(View.GONE);
        }
        // Code values become display text through StringUtils before going into the format
        // strings; constellation and blood type below work the same way.
        String emotionText = StringUtils.getEmotionText(homeBean.anchorBaseInfoDto.emotionStatus);
        mTvInfoEmotion.setText(resources.getString(R.string.info_emotion, emotionText));

        //星座信息设置
        String constellationText = StringUtils.getConstellationText(homeBean.anchorBaseInfoDto.constellationType);
        mTvInfoConstellation.setText(resources.getString(R.string.info_constellation, constellationText));
        //character
        mTvInfoCharacter.setText(resources.getString(R.string.character, TextUtils.isEmpty(homeBean.anchorBaseInfoDto.character)?"":homeBean.anchorBaseInfoDto.character));
        //身高
        int height = homeBean.anchorBaseInfoDto.height;
        // Zero means unset, so only the bare label is shown instead of formatting 0 into the text;
        // weight below follows the same rule.
        if (height == 0) {
            mTvInfoHeight.setText("身高:");
        } else {
            mTvInfoHeight.setText(resources.getString(R.string.info_height, height));
        }
        //体重
        int weight = homeBean.anchorBaseInfoDto.weight;
        if (weight == 0) {
            mTvInfoWeight.setText("体重:");
        } else {
            mTvInfoWeight.setText(resources.getString(R.string.info_weight, weight));
        }
        //经常去的地方
        mTvInfoOftenPlaces.setText(resources.getString(R.string.info_often_places, TextUtils.isEmpty(homeBean.anchorBaseInfoDto.oftenGoArea) ? "" : homeBean.anchorBaseInfoDto.oftenGoArea));
        //血型
        String bloodTypeText = StringUtils.getBloodTypeText(homeBean.anchorBaseInfoDto.bloodType);
        mTvInfoBlood.setText(resources.getString(R.string.info_blood_type, bloodTypeText));

        //是否接受约会 0未设置  2不接受
        int acceptDateType = homeBean.anchorBaseInfoDto.acceptDateType;
        // 0 leaves the answer blank, 2 shows 否 and any other value shows 是; for example 1 yields
        // 是.
        if (acceptDateType == 0) {
            mTvInfoReceiveDate.setText("是否接受约会:");
        } else {
            mTvInfoReceiveDate.setText(resources.getString(R.string.info_accept_date, acceptDateType == 2 ? "否" : "是"));
        }

        //当前城市
        if (TextUtils.isEmpty(homeBean.customerExtInfoDto.currentCity)) {
            mTvInfoCurrentAddress.setText(resources.getString(R.string.current_address, getString(R.string.address_defalut)));
        } else {
            mTvInfoCurrentAddress.setText(resources.getString(R.string.current_address, homeBean.customerExtInfoDto.currentCity));
        }
        //户籍城市
        if (TextUtils.isEmpty(homeBean.customerExtInfoDto.registerCity)) {
            mTvInfoRegisterAddress.setText(resources.getString(R.string.info_register_address, getString(R.string.address_defalut)));
        } else {
            mTvInfoRegisterAddress.setText(resources.getString(R.string.info_register_address, homeBean.customerExtInfoDto.registerCity));
        }
    }

    /**
     * Fills the sent-gift header, tip and strip from sendGiftInfo, then applies the privacy state,
     * which can override what the first part set.
     */
    public void setupSendGift() {
        // targetId.equals throws on a null id, so bindCustomer must receive a non-null targetId.
        boolean isSelf = targetId.equals(MsApplication.customerId);
        Resources resources = context.getResources();
        // The header is the label followed by the count in parentheses; an amount of 3 gives
        // label(3).
        mTvSendGift.setText(resources.getString(R.string.tx_send_gift_cus) + "(" + customerHome.sendGiftInfo.amount + ")");

        if (customerHome.sendGiftInfo.imageList == null || customerHome.sendGiftInfo.imageList.size() == 0) {
            //donot send gits
            if (isSelf) {
                mTvSendGiftTip.setText(resources.getString(R.string.tx_you_send_none));
            } else {
                // setText with a resource id, so the he or she string is resolved from resources
                // by the view.
                mTvSendGiftTip.setText(isMale ? R.string.tx_he_send_none : R.string.tx_she_send_none);
            }
        } else {
            // With images present the tip is hidden and the horizontal strip is built instead.
            mTvSendGiftTip.setVisibility(View.GONE);

            LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
            mRvSendGift.setLayoutManager(layoutManager);
            BaseQuickAdapter<String, BaseViewHolder> sendAdapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_gift_list, customerHome.sendGiftInfo.imageList) {
                @Override
                protected void convert(BaseViewHolder helper, String item) {
                    ImageView ivGift = helper.getView(R.id.iv_gift);
                    // Each URL passes through ImageUrlHelper.orEmpty before loading, with
                    // ic_load_none on error.
                    ImageLoader.loadWithError(mContext, ImageUrlHelper.orEmpty(item), R.drawable.ic_load_none, ivGift);

                }
            };
            mRvSendGift.setAdapter(sendAdapter);
            sendAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Item taps reuse the frame's click, so they do nothing once that listener is
                    // cleared below.
                    mFlSendGift.performClick();
                }
            });
        }
            // Any privateStatus other than 2 drops the count from the header, hides the strip and
            // shows a closed tip. For another user's profile the frame listener and arrow are also
            // removed so the sent list cannot be opened; the owner keeps them.
            if (customerHome.customerExtInfoDto.privateStatus != 2) {
                mTvSendGift.setText(resources.getString(R.string.tx_send_gift_cus));
                mRvSendGift.setVisibility(View.GONE);//关闭
                mTvSendGiftTip.setVisibility(View.VISIBLE);
                if (isSelf) {
                    mTvSendGiftTip.setText(resources.getString(R.string.tx_you_send_gift_close));
                } else {
                    mTvSendGiftTip.setText(isMale ? R.string.tx_he_send_gift_close : R.string.tx_she_send_gift_close);
                    mFlSendGift.setOnClickListener(null);
                    mIvSendRightArrow.setVisibility(View.GONE);
                }
            }


    }

    /**
     * A null bean or an already bound fragment returns at once, so the first non-null call wins
     * and later data is ignored. context is taken from the host activity if it is not yet set.
     */
    public void bindCustomer(CustomerHomeBean customer, String targetId, String title) {
        if (customer == null || customerHome != null) {
            return;
        }
        customerHome = customer;
        this.title = title;
        this.targetId = targetId;
        if (context == null) {
            context = getActivity();
        }
        // views are not bound: fall back to the main screen
        if (mTvVisited == null) {
            if (getActivity()!=null) {
                Intent intent = new Intent(context, MainActivity.class);
                startActivity(intent);
                getActivity().finish();
            }
            return;
        }
        mTvVisited.setText(isMale ? R.string.tx_visited_he : R.string.tx_visited_she);

        //chat theme
        String chatTheme = customerHome.baseInfo.chatTheme;
        // A comma list such as "a,b" becomes two chips in a horizontal list; an empty value shows
        // the not-set text.
        if (TextUtils.isEmpty(chatTheme)) {
            mTvCustomerChatTheme.setText(isMale ? "他还未设置聊天能力.." : "她还未设置聊天能力..");
        } else {
            String[] split = chatTheme.split(",");
            // A value made only of commas, such as ",", splits into an empty array and also gets
            // the not-set text.
            if (split != null && split.length > 0) {
                List<String> themes = Arrays.asList(split);
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
                linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                mRvChatTheme.setLayoutManager(linearLayoutManager);
                mRvChatTheme.setAdapter(new ChatThemeAdapter(themes));
            } else {
                mTvCustomerChatTheme.setText(isMale ? "他还未设置聊天能力.." : "她还未设置聊天能力..");
            }
        }

        // All three frames go to onClick; setupSendGift runs after this and may clear the send
        // frame's listener.
        mFlGift.setOnClickListener(this);
        mFlSendGift.setOnClickListener(this);
        mFlVisited.setOnClickListener(this);

        List<String> imags = new ArrayList<>();
        if (TextUtils.isEmpty(customerHome.baseInfo.photo)) {
            imags.add(ImageUrlHelper.orEmptyChecked(customerHome.baseInfo.photo));
        }
        String moreImags = customerHome.baseInfo.album;
        if (!TextUtils.isEmpty(moreImags)) {
            String[] split = moreImags.split(",");
            if (split.length > 0) {
                for (int i = 0; i < split.length; i++) {
                    String s = split[i];
                    if (!TextUtils.isEmpty(s)) {
                        imags.add(ImageUrlHelper.orEmptyChecked(s));
                    }
                }
            }
        }
        if (!TextUtils.isEmpty(customerHome.baseInfo.photo)) {
            imags.add(0, ImageUrlHelper.orEmptyChecked(customerHome.baseInfo.photo));
        }

        // Each of these reads customerHome, which is set above; bindBaseInfo also receives the
        // same bean as its argument.
        setupReceivedGifts();
        setupSendGift();
        setupVisited();

        bindBaseInfo(customer);
    }

    /**
     * Shows visitor avatars from visitList, using an empty list when it is null so the adapter
     * never gets null. The arrow appears under the same owner-or-allowed rule onClick applies,
     * though onClick also requires a non-empty list for other users.
     */
    public void setupVisited() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRvVisited.setLayoutManager(layoutManager);
        //user
        List<String> visitList = customerHome.visitList;
        if (visitList == null) {
            visitList = new ArrayList<>();
        }
        if (!(MsApplication.customerId.equals(targetId) || customerHome.ableToClickVisitListByOther)) {
            mIvVisitedArrow.setVisibility(View.GONE);
        } else {
            //self -> setClickable
            mIvVisitedArrow.setVisibility(View.VISIBLE);
        }
        VisitedMainAdapter mainAdapter = new VisitedMainAdapter(visitList);
        mRvVisited.setAdapter(mainAdapter);
        mainAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Item taps go through onClick's fl_visited case so the same checks apply.
                mFlVisited.performClick();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Both gift frames open GiftOrSendReceiveActivity with targetId as id and differ only in
        // title; the received one starts it through context, the sent one through the fragment.
        switch (v.getId()) {
            case R.id.fl_gift:
                Intent intent = new Intent(context, GiftOrSendReceiveActivity.class);
                intent.putExtra("id", targetId);
                intent.putExtra("title", context.getResources().getString(R.string.tx_receive_gift));
                context.startActivity(intent);
                break;
            case R.id.fl_send_gift:
                Intent sendIntent = new Intent(context, GiftOrSendReceiveActivity.class);
                sendIntent.putExtra("title", context.getResources().getString(R.string.tx_send_gift_cus));
                sendIntent.putExtra("id", targetId);
                startActivity(sendIntent);
                break;
            // Checks run in order: no bound data stops, the owner always opens the list, and
            // another user's profile opens it only with a non-empty visitList and
            // ableToClickVisitListByOther true.
            case R.id.fl_visited:
            case R.id.rv_visited:
                if (customerHome == null) {
                    return;
                }
                if (MsApplication.customerId.equals(targetId)) {
                    //self clickable
                    openWhoVisitedMe();
                    return;
                }
                if (customerHome.visitList == null || customerHome.visitList.size() == 0) {
                    return;
                }
                //boolean ableToClickVisitListByOther
                if (!customerHome.ableToClickVisitListByOther) {
                    return;
                }
                openWhoVisitedMe();
                break;
            default:
                break;
        }
    }

}
