/*
 * Lists a wall's music queue with two row types. Type 2 is an expand/collapse toggle row whose
 * text and arrow follow the expanded flag, and type 1 is a song row. Song rows are styled three
 * ways. The playing song shows in red with an animated GIF and externally supplied time text. The
 * current user's own songs show in yellow with a top status, and everyone else's in black with the
 * song length. Binding the playing row records its position, and setTimeText refreshes only that
 * row, so time updates assume the playing row has been bound at least once.
 */
package com.melvovia.siyue.ui.main.adapter;

import android.text.Html;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melvovia.siyue.R;
import com.melvovia.siyue.app.MsApplication;
import com.melvovia.siyue.module.bean.HkMusicPlayBean;

import app.ui.image.ImageLoader;

import java.util.List;

public class HkWallMusicAdapter extends BaseMultiItemQuickAdapter<HkMusicPlayBean, BaseViewHolder> {

    /**
     * Read by convert for the toggle row; changing it through setExpanded does not notify the
     * adapter, so the caller must refresh the list for the new text and arrow to appear.
     */
    public boolean expanded = true;
    /**
     * Written during convert of the playing row and read by setTimeText; it starts at 0, so an
     * update before any playing row is bound refreshes position 0.
     */
    private int playingPosition;
    private String timeText;

    public HkWallMusicAdapter(@Nullable List<HkMusicPlayBean> data) {
        super(data);
        addItemType(2, R.layout.item_music_expand_list);
        addItemType(1, R.layout.item_music_result_list);
    }

    @Override
    public void convert(BaseViewHolder helper, HkMusicPlayBean item) {
        if (item.getItemType() == 2) {//上墙结果展开
            helper.setText(R.id.tv_ex_txt, expanded ?
                    R.string.tx_to_close_expand : R.string.tx_to_expand)
                    .setImageResource(R.id.iv_ex_status,
                            expanded ? R.drawable.ic_close_arrow : R.drawable.ic_expand_arrow);

        } else {
            if (item.isPlaying) {
                // The adapter position is stored because notifyItemChanged in setTimeText expects
                // a position in the same adapter.
                playingPosition = helper.getAdapterPosition();
                helper.setTextColor(R.id.tv_id, mContext.getResources().getColor(R.color.main_red))
                        .setTextColor(R.id.tv_song_name, mContext.getResources().getColor(R.color.main_red))
                        .setGone(R.id.iv_play, true).setGone(R.id.tv_time, true)
                        .setGone(R.id.tv_song_status, false);
                ImageView ivPlay = helper.getView(R.id.iv_play);
                ImageLoader.loadGifWithPlaceholder(mContext, R.drawable.ic_playing_musice_gif, 0, ivPlay);
                // A null or empty time text clears the field so a recycled view never shows a
                // previous song's time.
                if (!TextUtils.isEmpty(timeText)) {
                    helper.setText(R.id.tv_time, timeText);
                } else {
                    helper.setText(R.id.tv_time, "");
                }
            } else {
                // item.customerId is dereferenced here, so every non-playing song row needs a
                // non-null customerId.
                if (item.customerId.equals(MsApplication.customerId)) {
                    helper.setGone(R.id.tv_song_status, true)//当前用户是自己设置置顶和非置顶
                            .setText(R.id.tv_song_status, item.topTime.contains("9999") ? R.string.tx_to_top : R.string.tx_has_top)
                            .setTextColor(R.id.tv_id, mContext.getResources().getColor(R.color.yellow_bg))
                            .setTextColor(R.id.tv_song_name, mContext.getResources().getColor(R.color.yellow_bg))
                            .setTextColor(R.id.tv_split, mContext.getResources().getColor(R.color.yellow_bg))
                            .setGone(R.id.tv_time, false);
                } else {
                    // The length in seconds is split into minutes and seconds, e.g. 185 gives 3
                    // and 5, shown as "03:05"; above 99 minutes the minutes part simply grows
                    // wider.
                    int t = item.durationSecond;
                    int m = t / 60;
                    int s = t % 60;
                    String time = String.format("%02d:%02d", m, s);
                    helper.setGone(R.id.tv_song_status, false)//设置非自己text都是黑色
                            .setTextColor(R.id.tv_id, mContext.getResources().getColor(R.color.main_text_black))
                            .setTextColor(R.id.tv_song_name, mContext.getResources().getColor(R.color.main_text_black))
                            .setTextColor(R.id.tv_split, mContext.getResources().getColor(R.color.main_text_black))
                            .setText(R.id.tv_time, time).setVisible(R.id.tv_time, true);
                }
                // Non-playing rows hide the GIF view that the playing branch showed, which matters
                // when views are recycled.
                helper.setGone(R.id.iv_play, false);
            }
            // Taps on the status and singer name are routed through the adapter's child-click
            // callback rather than handled here.
            helper.setText(R.id.tv_id, String.valueOf(item.pos))
                    .setText(R.id.tv_song_name, item.songName)
                    .setTextColor(R.id.tv_singer_name, mContext.getResources().getColor(R.color.under_line_link))
                    .addOnClickListener(R.id.tv_song_status)
                    .addOnClickListener(R.id.tv_singer_name);
            TextView view = helper.getView(R.id.tv_singer_name);
            // The nickname is HTML-escaped before being wrapped in underline tags, so characters
            // such as < or & show literally; a null nickname displays as "null".
            String html = "<u>" + TextUtils.htmlEncode(String.valueOf(item.nickname)) + "</u>";
            view.setText(Html.fromHtml(html));
        }
    }

    public boolean getExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    /**
     * Only the row recorded as playing is refreshed, so a tick of the time text costs one row
     * rebind.
     */
    public void setTimeText(String timeText) {
        this.timeText = timeText;
        notifyItemChanged(playingPosition);
    }
}
