/*
 * Wraps a list of song search items, each one a plain string.
 */
package com.melvovia.siyue.module.bean;

import java.util.List;

public class HkMusicInfoList {
    public List<String> songSearchListItemList;
}
