/*
 * Customizes each recent-contact row after the base holder has bound it. The base convert runs
 * first and fills the shared nickname and message views, then this holder restyles them. It looks
 * up the contact's cached user info to style the nickname, load a pendant image and show or hide a
 * tag. It then re-renders emoji in the message preview and toggles a selection mark.
 */
package msg.holder;

import android.content.Context;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.ui.image.ImageLoader;

import com.melvovia.siyue.R;
import com.melvovia.siyue.module.bean.NimUserInfoImp;
import com.melvovia.siyue.ui.msg.adapter.MyRecentContactsAdapter;
import com.melvovia.siyue.util.VipUtils;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.business.recent.holder.CommonRecentViewHolder;
import com.netease.nim.uikit.business.session.emoji.MoonUtil;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseQuickAdapter;
import com.netease.nim.uikit.common.ui.recyclerview.holder.BaseViewHolder;
import com.netease.nim.uikit.impl.cache.NimUserInfoCache;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

public class RecentContactViewHolder extends CommonRecentViewHolder {

    public MyRecentContactsAdapter recentAdapter;

    /**
     * The adapter reference is kept only when it is a MyRecentContactsAdapter, so recentAdapter
     * stays null for any other adapter and the mark step is skipped.
     */
    public RecentContactViewHolder(BaseQuickAdapter adapter) {
        super(adapter);
        if (adapter instanceof MyRecentContactsAdapter) {
            recentAdapter = (MyRecentContactsAdapter) adapter;
        }
    }

    @Override
    public void convert(final BaseViewHolder helper, final RecentContact item, int position, boolean payload) {
        super.convert(helper, item, position, payload);
        TextView nicknameView = tvNickname.findViewById(R.id.tv_nickname);
        final TextView tvTag = helper.getView(R.id.tv_tag);
        final String contactId = item.getContactId();
        NimUserInfo userInfo = NimUserInfoCache.getInstance().getUserInfo(contactId);
        // Nickname styling, pendant and tag are applied only when the cache returns a
        // NimUserInfoImp; other or null user info leaves those views as the base holder set them.
        if (userInfo instanceof NimUserInfoImp) {
            NimUserInfoImp nimImp = (NimUserInfoImp) userInfo;
            // The status is compared as the string "1", and calling equals on the literal also
            // handles a null vipStatus.
            if ("1".equals(nimImp.vipStatus)) {
                VipUtils.setVipNickname(tvNickname.getContext(), nicknameView, nimImp.vipGrade);
            } else {
                VipUtils.setNicknameColor(tvNickname.getContext(), nicknameView, R.color.color_black_333333);
            }
            ImageView imageView = helper.getView(R.id.iv_pendant);
            // Concatenating with an empty string always passes a non-null String, so a null URL
            // becomes the text "null".
            ImageLoader.loadSafe(imageView.getContext(), "" + nimImp.vipPhotoPendantUrl, imageView);
            if (tvTag != null) {
                int labelStatus = nimImp.labelStatus;
                String labelName = nimImp.labelName;
                // The tag shows only when both conditions hold, for example status 1 with an empty
                // name still hides it.
                if (labelStatus == 1 && !TextUtils.isEmpty(labelName)) {
                    tvTag.setText(labelName);
                    tvTag.setVisibility(View.VISIBLE);
                } else {
                    tvTag.setVisibility(View.GONE);
                }
            }
        }
        Context context = NimUIKit.getContext();
        // This must run after super.convert has set the preview text, because it reads that text
        // back and rewrites it with emoji image spans aligned to the bottom.
        MoonUtil.identifyFaceExpression(context, tvMessage, tvMessage.getText().toString(), ImageSpan.ALIGN_BOTTOM);

        if (recentAdapter != null) {
            ImageView ivSel = helper.getView(R.id.iv_sel);
            // The lookup is null-checked so layouts without the iv_sel view are tolerated.
            if (ivSel != null) {
                ivSel.setVisibility(recentAdapter.hasMark(contactId) ? View.VISIBLE : View.GONE);
            }
        }
    }
}
