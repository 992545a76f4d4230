/*
 * Displays sticker messages in a chat list. inflateContentView must run before bindContentView
 * because it caches the image view that binding sizes and fills. Binding either plays a frame
 * animation built from asset images and then swaps to the static sticker, or loads the static
 * sticker directly through Glide. The animation path marks the message read when it finishes, so
 * later binds of the same message take the static path.
 */
package msg.holder;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.melvovia.siyue.R;
import com.melvovia.siyue.ui.msg.nim.msg.StickerAttachment;
import com.melvovia.siyue.widget.CustomAnimationDrawableNew;
import com.netease.nim.uikit.business.session.emoji.StickerManager;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderThumbBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.io.IOException;
import java.io.InputStream;

public class StickerViewHolder extends MsgViewHolderBase {

    private ImageView stickerImage;

    public StickerViewHolder(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    public int getContentResId() {
        return R.layout.nim_message_item_sticker;
    }

    @Override
    public void inflateContentView() {
        stickerImage = findViewById(R.id.message_item_sticker_image);
        // The width is capped at the same maximum edge the thumbnail holders use.
        stickerImage.setMaxWidth(MsgViewHolderThumbBase.getImageMaxEdge());
    }

    /**
     * Loads an animation frame from the assets folder.
     *
     * @return the drawable, or null if it could not be loaded
     */
    public static Drawable loadDrawableFromAssets(Context context, String imageNameWithPath) {
        // Any failure, including running out of memory, ends in a null return rather than an
        // exception.
        Drawable drawable = null;
        try {
            AssetManager am = context.getResources().getAssets();
            // The try-with-resources block closes the asset stream whether decoding succeeds or
            // throws.
            try (InputStream is = am.open(imageNameWithPath)) {
                drawable = Drawable.createFromStream(is, null);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return drawable;
    }

    @Override
    public void bindContentView() {
        StickerAttachment attachment = (StickerAttachment) message.getAttachment();
        if (attachment == null) return;
        ViewGroup.LayoutParams params = stickerImage.getLayoutParams();
        // Size is set in pixels through the layout params: 200 by 200 for the "a_cq" catalog, 350
        // by 350 for every other catalog.
        if (attachment.getCatalog().equals("a_cq")) {
            params.width = 200;
            params.height = 200;
        } else {
            params.width = 350;
            params.height = 350;
        }
        stickerImage.setLayoutParams(params);
        // The animation plays only for an unread message in the "a_cq" catalog. Once it finishes
        // the status becomes read, so any later bind falls to the static branch.
        if (message.getStatus() != MsgStatusEnum.read && attachment.getCatalog().equals("a_cq")) {
            AnimationDrawable animationDrawable = new AnimationDrawable();
            String[] frames;
            // A chartlet name containing "jsb" selects one frame list from StickerManager; any
            // other name selects the other list.
            if (attachment.getChartlet().contains("jsb")) {
                frames = StickerManager.getInstance().getJsbAction();
            } else {
                frames = StickerManager.getInstance().getDiceAction();
            }
            for (String frameName : frames) {
                Drawable frame = loadDrawableFromAssets(context, frameName);
                // Each frame lasts 200 ms, so a ten-frame list plays for two seconds.
                animationDrawable.addFrame(frame, 200);
            }
            // The message is pinned in a final local so the finish callback updates the message
            // the animation started for, even if the holder's message field is rebound meanwhile.
            final IMMessage stickerMessage = message;
            CustomAnimationDrawableNew animationDrawable1 = new CustomAnimationDrawableNew(animationDrawable) {

                @Override
                public void onAnimationFinish() {
                    stickerMessage.setStatus(MsgStatusEnum.read);
                    // The read status is set on the object and also persisted through MsgService,
                    // so it survives reloading the message list.
                    NIMClient.getService(MsgService.class).updateIMMessageStatus(stickerMessage);
                    stop();
                    // The finish step stops the animation and then loads the same static sticker
                    // as the else branch, with the same failure image and no disk caching.
                    RequestOptions options = new RequestOptions().error(R.drawable.nim_default_img_failed).diskCacheStrategy(DiskCacheStrategy.NONE);
                    Glide.with(context).load(StickerManager.getInstance().getMsgStickerUri(attachment.getCatalog(), attachment.getChartlet())).apply(options).into(stickerImage);
                }
            };
            stickerImage.setImageDrawable(animationDrawable1);
            animationDrawable1.start();
        } else {
            RequestOptions options = new RequestOptions().error(R.drawable.nim_default_img_failed).diskCacheStrategy(DiskCacheStrategy.NONE);
            Glide.with(context).load(StickerManager.getInstance().getMsgStickerUri(attachment.getCatalog(), attachment.getChartlet())).apply(options).into(stickerImage);
        }
    }

    @Override
    public int leftBackground() {
        return 0;
    }

    @Override
    public int rightBackground() {
        return 0;
    }

}
