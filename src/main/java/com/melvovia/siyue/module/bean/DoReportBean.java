/*
 * Builds a report request naming a target, report type, text, blacklist choice and images. The
 * single-image constructor passes its image on to the list constructor, and the call variant runs
 * the single-image constructor and then adds callId.
 */
package com.melvovia.siyue.module.bean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DoReportBean {
    public String targetId;
    public String accusationType;
    public String content;
    public String addToBlack;
    public List<CheckInnerUrl> imageList;
    public String callId;
    public CheckInnerUrl image;

    public DoReportBean(String targetId, String accusationType, String content, String addToBlack, List<CheckInnerUrl> imageList) {
        this.targetId = targetId;
        this.accusationType = accusationType;
        this.content = content;
        this.addToBlack = addToBlack;
        this.imageList = imageList;
    }

    public DoReportBean(String targetId, String accusationType, String content, String addToBlack, CheckInnerUrl image) {
        // The image goes into a new ArrayList, so imageList can be changed later; a null image
        // still yields a one-element list holding null rather than an empty list.
        this(targetId, accusationType, content, addToBlack, new ArrayList<>(Collections.singletonList(image)));
    }

    public DoReportBean(String targetId, String accusationType, String content, String addToBlack, String callId, CheckInnerUrl image) {
        this(targetId, accusationType, content, addToBlack, image);
        this.callId = callId;
    }
}
