/*
 * Built with only topicId; topicContent stays null until assigned.
 */
package com.melvovia.siyue.module.bean;

public class VideoTopicBean {
    public int topicId;
    public String topicContent;

    public VideoTopicBean(int topicId) {
        this.topicId = topicId;
    }
}
