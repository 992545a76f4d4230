package com.melvovia.siyue.greendao;

import android.content.Context;

import com.melvovia.siyue.module.bean.VideoStatus;

/**
 * The log of video calls: one record per call (customerId and callId), rewritten as the call
 * goes on, read back when the call logs are uploaded.
 */
public class VideoStatusDao extends RecordDao<VideoStatus> {

    public VideoStatusDao(Context context) {
        super(context, "video_status", VideoStatus.class);
    }

    @Override
    protected String keyOf(VideoStatus record) {
        return record.customerId + "_" + record.callId;
    }
}
