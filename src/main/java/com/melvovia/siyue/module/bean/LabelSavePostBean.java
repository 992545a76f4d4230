/*
 * Request body for saving a label: the label id and name, plus the application video URL, cover
 * URL and duration.
 */
package com.melvovia.siyue.module.bean;

public class LabelSavePostBean {

    /**
     * Arguments follow field order. The two URL Strings are adjacent, so swapping them at a call
     * site still compiles.
     */
    public LabelSavePostBean(int labelId, String labelApplyVideoUrl, String labelApplyVideoCoverUrl, long labelApplyVideoDuration, String labelName) {
        this.labelId = labelId;
        this.labelApplyVideoUrl = labelApplyVideoUrl;
        this.labelApplyVideoCoverUrl = labelApplyVideoCoverUrl;
        this.labelApplyVideoDuration = labelApplyVideoDuration;
        this.labelName = labelName;
    }

    public int labelId;
    public String labelApplyVideoUrl;
    public String labelApplyVideoCoverUrl;
    public long labelApplyVideoDuration; // 标签秀短视频时长
    public String labelName;
}
