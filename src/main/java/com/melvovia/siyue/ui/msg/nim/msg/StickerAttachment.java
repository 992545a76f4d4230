package com.melvovia.siyue.ui.msg.nim.msg;

import com.google.gson.Gson;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

/**
 * A sticker message: the sticker's catalog and its chartlet (file name) in that catalog.
 */
public class StickerAttachment implements MsgAttachment {
    private String catalog;
    private String chartlet;

    public StickerAttachment(String catalog, String chartlet) {
        this.catalog = catalog;
        this.chartlet = chartlet;
    }

    public String getCatalog() {
        return catalog;
    }

    public String getChartlet() {
        return chartlet;
    }

    @Override
    public String toJson(boolean send) {
        return new Gson().toJson(this);
    }
}
