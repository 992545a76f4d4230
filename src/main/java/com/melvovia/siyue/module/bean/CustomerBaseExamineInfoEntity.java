/*
 * Album, nickname, avatar photo and signature, set together by the constructor.
 */
package com.melvovia.siyue.module.bean;

import java.util.List;

public class CustomerBaseExamineInfoEntity {
    public AlbumBean album;
    public String nickname;
    public PhotoBean avatarPhoto;
    public String signature;

    public CustomerBaseExamineInfoEntity(AlbumBean album, String nickname, PhotoBean avatarPhoto, String signature) {
        this.album = album;
        this.nickname = nickname;
        this.avatarPhoto = avatarPhoto;
        this.signature = signature;
    }

    public static class AlbumBean {
        /**
         * Starts as an empty list, so a new AlbumBean can take photos without a null check.
         */
        public List<PhotoBean> urls = new java.util.ArrayList<>();
    }
}
