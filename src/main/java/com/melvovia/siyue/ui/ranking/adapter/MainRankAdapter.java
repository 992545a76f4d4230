/*
 * Binds ranking list rows. A row that carries rank info shows its name, VIP colour, avatar,
 * pendant, sex, age, custom tag, signature and score. A row without rank info shows only the
 * customer id and a placeholder avatar, and reports which block of 20 ranks it belongs to through
 * OnGroupChangeListener, so the host can load that block. rankType picks the score label, and type
 * 2 also reformats the score as a count. setNewData resets the last reported group.
 */
package com.melvovia.siyue.ui.ranking.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melvovia.siyue.R;
import com.melvovia.siyue.module.bean.LabelCustomer;
import com.melvovia.siyue.module.bean.RankIdBean;
import com.melvovia.siyue.module.bean.RankInfoBean;
import com.melvovia.siyue.util.VipUtils;
import com.melvovia.siyue.widget.PhotoWithPendantView;

import app.share.StringUtils;
import app.ui.image.ImageLoader;
import app.ui.image.ImageUrlHelper;

import java.math.BigDecimal;
import java.util.List;

/**
 * 各种排行页面
 */
public class MainRankAdapter extends BaseQuickAdapter<RankIdBean,BaseViewHolder>{

    public static final String TAG = "MainRankAdapter";
    /**
     * rankType selects the score label: 0, 1, 2 or 3. Any other value leaves the label unchanged.
     */
    private int rankType;

    public MainRankAdapter(int layoutResId,@Nullable List<RankIdBean> data,int rankType) {
        super(layoutResId, data);
        this.rankType = rankType;
    }

    @Override
    public void convert(BaseViewHolder helper, RankIdBean item) {
        PhotoWithPendantView photo = helper.getView(R.id.iv_photo);
        // Shown as "第N名" built from item.ranking; for example, ranking 5 shows "第5名".
        helper.setText(R.id.tv_rank,"第"+item.ranking+"名");
        RankInfoBean info = item.rankInfoBean;
        if (info != null){
            helper.setText(R.id.rank_name,info.nickName);
            TextView rankName = helper.getView(R.id.rank_name);
            // A vipStatus of "1" gets the VIP nickname style for vipGrade. Anything else is reset
            // to black, because recycled views may carry an earlier row's style.
            if ("1".equals(info.vipStatus)){
                VipUtils.setVipNickName(mContext,rankName,info.vipGrade);
            }else{
                VipUtils.setNickNameColor(mContext,rankName,R.color.main_text_black);
            }
            ImageLoader.loadCircleWithError(mContext, ImageUrlHelper.toUrl200(info.photo),
                    "1".equals(info.sex)? R.drawable.ic_boy:R.drawable.ic_girl, photo.getIvPhoto());
            photo.setPhotoPendant(info.vipPhotoPendantUrl);//装扮标签
            helper.setImageResource(R.id.iv_sex,"1".equals(item.rankInfoBean.sex)
                            ? R.drawable.ic_mine_male:R.drawable.ic_mine_female)
                    .setBackgroundRes(R.id.layout_age_sex,"1".equals(item.rankInfoBean.sex)
                            ?R.drawable.sp_tv_age_bg_boy:R.drawable.sp_tv_age_bg);
            // birthday holds an age as an integer string that parseInt must accept. Values under
            // 18 are shown as 18, so "16" displays "18".
            String birthday = info.birthday;
            int year = Integer.parseInt(birthday);
            if (year < 18){
                birthday = "18";
            }
            // Rows are recycled, so the tag view may already exist. It is removed when there is no
            // label, when labelStatus is 3, or when the name is empty. Otherwise it is reused, or
            // inflated from item_tv_tag and added with wrap-content width.
            LinearLayout layoutContainer = helper.getView(R.id.layout_container);
            TextView textView = layoutContainer.findViewById(R.id.tv_tag);
            LabelCustomer labelCustomerResDto = info.labelCustomerResDto;
            if (labelCustomerResDto == null || labelCustomerResDto.labelStatus == 3 || TextUtils.isEmpty(labelCustomerResDto.labelName)){
                if (textView != null){
                    layoutContainer.removeViewInLayout(textView);
                }
            }else{
                if (textView == null){
                    textView = (TextView) View.inflate(mContext, R.layout.item_tv_tag, null);
                    layoutContainer.addView(textView);
                    ViewGroup.LayoutParams params = textView.getLayoutParams();
                    params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                    textView.setLayoutParams(params);
                }
                textView.setVisibility(View.VISIBLE);
                textView.setText(info.labelCustomerResDto.labelName);
            }
            helper.setText(R.id.tv_age, birthday);
            helper.setText(R.id.rank_sign,TextUtils.isEmpty(info.signature)? mContext.getString(R.string.signature_default):info.signature);
            // score must be a numeric string for BigDecimal. Its formatted value is shown first,
            // and type 2 below replaces it.
            String score = item.score;
            BigDecimal decimal = new BigDecimal(score);
            helper.setText(R.id.rank_account,""+ StringUtils.formatNumber(decimal.doubleValue()));
            TextView tvType = helper.getView(R.id.rank_tv_type);
            switch (rankType){
                case 0:
                    tvType.setText("消费心币: ");
                    break;
                case 1:
                    tvType.setText("礼物总值: ");
                    break;
                case 2:
                    tvType.setText("守护符数量: ");
                    double count = decimal.doubleValue();
                    // Counts below 10,000 show as whole numbers, so "2500" gives "2500个". Larger
                    // counts are divided by 10,000 and suffixed with 万, so 25000 gives
                    // formatDecimal(2.5) + "万".
                    String str = count < 10000? String.valueOf(new Double(score).intValue()):StringUtils.formatDecimal(decimal.doubleValue() / 10000) + "万";
                    helper.setText(R.id.rank_account, str+"个");
                    break;
                case 3:
                    tvType.setText("心币总额: ");
                break;
            }
        }else{    //排行信息未加载时，按每20名一组通知加载
            // The customer id stands in for the nickname until the rank info arrives.
            helper.setText(R.id.rank_name, item.customerId);
            ImageLoader.loadCircleResource(mContext, R.drawable.ic_girl, photo.getIvPhoto());
            if (groupChangeListener != null){
                // Ranks 0 to 19 are group 0, 20 to 39 are group 1, and rank 45 is group 2. The
                // listener fires only when a row's group differs from the last one reported.
                int group = item.ranking / 20;
                if (group != currentGroup){
                    currentGroup = group;
                    groupChangeListener.onGroupChanged(group);
                }
            }
        }
    }

    /**
     * Holds the last group reported to the listener. It starts at 0, so group 0 is not reported
     * until another group has been reported.
     */
    private int currentGroup;
    private OnGroupChangeListener groupChangeListener;
    public void setOnGroupChangeListener(OnGroupChangeListener listener){
        groupChangeListener = listener;
    }

    /**
     * Resets the group after new data, so the first group of the new list that differs from 0 is
     * reported again.
     */
    @Override
    public void setNewData(@Nullable List<RankIdBean> data) {
        super.setNewData(data);
        currentGroup = 0;
    }

    public interface OnGroupChangeListener{
        void onGroupChanged(int group);
    }
}
