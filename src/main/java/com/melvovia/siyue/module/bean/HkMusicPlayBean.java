/*
 * Holds one entry of a song play list for a multi-type list. getItemType returns itemType, which
 * starts at 2 unless it is reassigned, so entries default to that layout.
 */
package com.melvovia.siyue.module.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import java.util.List;

public class HkMusicPlayBean implements MultiItemEntity {
    public String customerId;
    public int pos;
    public String nickname;
    public String songInfoUrl;
    public String id;
    public int itemType = 2;
    public boolean isPlaying;
    public List<String> topTime;
    public int durationSecond;
    public String songName;
    public String photo;

    @Override
    public int getItemType() {
        return itemType;
    }
}
