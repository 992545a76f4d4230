package msg.holder;

import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvovia.siyue.R;
import com.melvovia.siyue.ui.msg.nim.msg.DynamicAttachment;
import com.melvovia.siyue.ui.msg.nim.msg.GiftAttachment;
import com.melvovia.siyue.ui.msg.nim.msg.IMTipsAttachment;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

/**
 * A chat message shown as one line of text, on the right for my messages and on the left for the
 * peer's: the text itself, or what a dynamic card or a gift carries. A tips line is nobody's
 * message: it is centred, without a bubble.
 */
public class TextMsgViewHolder extends MsgViewHolderBase {
    private TextView textView;

    public TextMsgViewHolder(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    public int getContentResId() {
        return R.layout.nim_message_item_text;
    }

    @Override
    public void inflateContentView() {
        textView = findViewById(R.id.tv_message_text);
    }

    @Override
    public void bindContentView() {
        boolean tips = message.getAttachment() instanceof IMTipsAttachment;
        ((LinearLayout) view).setGravity(tips ? Gravity.CENTER_HORIZONTAL : message.getDirect() == MsgDirectionEnum.Out ? Gravity.END : Gravity.START);
        textView.setBackgroundColor(tips ? 0 : 0xFFFFFFFF);
        textView.setText(textOf(message));
    }

    private static String textOf(IMMessage message) {
        MsgAttachment attachment = message.getAttachment();
        if (attachment instanceof IMTipsAttachment) return ((IMTipsAttachment) attachment).msgText;
        if (attachment instanceof DynamicAttachment) {
            DynamicAttachment card = (DynamicAttachment) attachment;
            return card.dynamicText != null ? card.dynamicText : card.chatThem;
        }
        if (attachment instanceof GiftAttachment) return "[礼物] " + ((GiftAttachment) attachment).giftName;
        if (message.getMsgType() == MsgTypeEnum.image) return "[图片]";
        if (message.getMsgType() == MsgTypeEnum.audio) return "[语音]";
        return message.getContent();
    }
}
