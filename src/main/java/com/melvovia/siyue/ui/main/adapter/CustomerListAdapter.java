/*
 * Binds customer search results into rows showing avatar, name, city, age, signature and last
 * active time. Each text field falls back to a default when empty. The layout id comes from the
 * caller, so that layout must contain every view id that convert looks up.
 */
package com.melvovia.siyue.ui.main.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melvovia.siyue.R;
import com.melvovia.siyue.ui.main.bean.SearchFriendBean;

import app.share.StringUtils;
import app.ui.image.ImageLoader;
import app.ui.image.ImageUrlHelper;

import java.util.List;

public class CustomerListAdapter extends BaseQuickAdapter<SearchFriendBean.DataEntity, BaseViewHolder> {

    public CustomerListAdapter(int layoutResId, @Nullable List<SearchFriendBean.DataEntity> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, SearchFriendBean.DataEntity item) {
        ImageView iv_ismale = helper.getView(R.id.item_blacklist_ismale);
        ImageView iv_avter = helper.getView(R.id.item_blacklist_photo);
        String customerName = item.nickName;
        // An empty or null nickname falls back to customerId. String concatenation turns that id
        // into text, e.g. 1024 becomes "1024".
        helper.setText(R.id.item_tv_name, TextUtils.isEmpty(customerName) ? "" + item.customerId : customerName);
        // A sex value of 1 picks the boy placeholder; every other value picks the girl
        // placeholder.
        ImageLoader.loadCircleWithError(mContext, ImageUrlHelper.toUrl200(item.photo), 1 == item.sex ? R.drawable.ic_boy : R.drawable.ic_girl, iv_avter);
        // An empty city is shown as "未知".
        helper.setText(R.id.item_tv_location, TextUtils.isEmpty(item.currentCity) ? "未知" : item.currentCity);
        // Integer.parseInt throws NumberFormatException when age is null or not numeric.
        int age = Integer.parseInt(item.age);
        // Ages under 18 are shown as 18. For example, 16 shows "18岁" and 25 shows "25岁".
        helper.setText(R.id.tv_age, age >= 18 ? age + "岁" : 18 + "岁");
        helper.setText(R.id.item_tv_sign, TextUtils.isEmpty(item.signature) ? mContext.getString(R.string.signature_default) :
                item.signature);
        // How activeTime is turned into display text is left to StringUtils.formatActiveTime.
        helper.setText(R.id.item_time, StringUtils.formatActiveTime(item.activeTime));
    }
}
