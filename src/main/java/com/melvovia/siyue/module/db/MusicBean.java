package com.melvovia.siyue.module.db;

/**
 * A call background track or sound effect. musicType is the list it came from ("2" background
 * music, "3" effects, as asked with the musicType query), under which DbManager keeps it.
 */
public class MusicBean {
    public String musicType;
    public String musicName;
    public String musicUrl;
    public String imgUrl;
    public int sortId; // 排序，也用作音效id

    @Override
    public String toString() {
        return "MusicBean{musicType=" + musicType + ", musicName=" + musicName + ", musicUrl=" + musicUrl
                + ", imgUrl=" + imgUrl + ", sortId=" + sortId + "}";
    }
}
