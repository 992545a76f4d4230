/*
 * A list of VideoTopicBean entries plus one recommended VideoTopicBean.
 */
package com.melvovia.siyue.module.bean;

import java.util.List;

public class VideoTopicListBean {
    public List<VideoTopicBean> videoTopicLists;
    public VideoTopicBean videoTopicRecommend;
}
