/*
 * Lists music search results with a 1-based row number, song name, singer and a mm:ss duration.
 * The status view is registered for child clicks.
 */
package com.melvovia.siyue.ui.main.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.melvovia.siyue.R;
import com.melvovia.siyue.module.bean.HkMusicInfo;

import java.util.List;

public class SearchMusicListAdapter extends BaseQuickAdapter<HkMusicInfo, com.chad.library.adapter.base.BaseViewHolder> {

    public SearchMusicListAdapter(@Nullable List<HkMusicInfo> data) {
        super(R.layout.item_music_result_list, data);
    }

    @Override
    public void convert(com.chad.library.adapter.base.BaseViewHolder helper, HkMusicInfo item) {
        // Example: 125 seconds gives minute 2 and second 5, formatted as 02:05; 6000 seconds or
        // more print three minute digits.
        int minute = item.durationSecond / 60;
        int second = item.durationSecond % 60;
        String time = String.format("%02d", minute) + ":" + String.format("%02d", second);
        // The number shown is the adapter position plus one, so the first row reads 1.
        helper.setText(R.id.tv_id, String.valueOf(helper.getAdapterPosition() + 1))
                .setText(R.id.tv_song_name, item.songName)
                .setText(R.id.tv_singer_name, "-" + item.singerName)
                .setText(R.id.tv_time, time)
                .addOnClickListener(R.id.tv_song_status);

    }


}
