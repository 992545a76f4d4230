/*
 * Binds PK ranking rows. Each row shows a shortened nickname, wins and losses, win ratio, a rank
 * number taken from the row position, an avatar with a sex-based fallback, and a VIP or white
 * nickname colour.
 */
package com.melvovia.siyue.ui.ranking.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melvovia.siyue.R;
import com.melvovia.siyue.module.bean.PkRankItem;
import com.melvovia.siyue.util.VipUtils;

import app.ui.image.ImageLoader;
import app.ui.image.ImageUrlHelper;

import java.util.List;

public class PkRankAdapter extends BaseQuickAdapter<PkRankItem, BaseViewHolder> {
    private Context context;

    public PkRankAdapter(Context context, @Nullable List<PkRankItem> data) {
        super(R.layout.item_pk_rank_view, data);
        this.context = context;
    }

    @Override
    public void convert(BaseViewHolder helper, PkRankItem item) {
        // The displayed rank is this position plus 1, so the list must already be in rank order.
        int pos = helper.getAdapterPosition();
        ImageView imageLeft =  helper.getView(R.id.iv_photo_left);
        boolean sex = item.sex == 1;
        if (!TextUtils.isEmpty(item.nickName)){
            // Names longer than 5 characters keep their first 4 plus "..". A 5-character name
            // stays whole, and a truncated name such as "abcd.." truncates to itself when rebound.
            if (item.nickName.length() > 5){
                item.nickName = item.nickName.substring(0,4) + "..";
            }
        }
        helper.setText(R.id.tv_nick_name_left,item.nickName);
        // Fills the pk_grade, pk_win_grade and pk_num string resources with the win and loss
        // counts, the win ratio and the rank number.
        helper.setText(R.id.tv_grade,context.getString(R.string.pk_grade,item.winNum,item.loseNum)).setText(R.id.tv_win_grade,context.getString(R.string.pk_win_grade,item.winRatio)).setText(R.id.tv_rank_num,context.getString(R.string.pk_num,pos + 1));
        ImageLoader.loadCircleWithError(context, ImageUrlHelper.toUrl200(item.photo),sex? R.drawable.ic_boy:R.drawable.ic_girl,imageLeft);
        TextView tvLeftNick = helper.getView(R.id.tv_nick_name_left);
        if (item.vipCustomerRes != null && "1".equals(item.vipCustomerRes.vipStatus)){
            VipUtils.setVipNickName(context,tvLeftNick,item.vipCustomerRes.vipGrade);
        }else{
            VipUtils.setNickNameColor(context,tvLeftNick,R.color.white);
        }
    }
}
