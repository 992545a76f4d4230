/*
 * Wraps a list of background music entries.
 */
package com.melvovia.siyue.module.bean;

import com.melvovia.siyue.module.db.MusicBean;

import java.util.List;

public class MusicBgListBean {
    public List<MusicBean> backgroundMusicList;
}
