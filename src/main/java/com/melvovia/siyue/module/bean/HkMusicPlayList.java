/*
 * Pairs a list of HkMusicPlayBean entries with a topPayTips text.
 */
package com.melvovia.siyue.module.bean;

import java.util.List;

public class HkMusicPlayList {
    public List<HkMusicPlayBean> songPlayItemList;
    public String topPayTips;
}
