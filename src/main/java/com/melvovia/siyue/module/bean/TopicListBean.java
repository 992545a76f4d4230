/*
 * Two lists of the same nested TopicListData type, recommended and regular topics; each entry is
 * an int id with title, slogan and two image URLs.
 */
package com.melvovia.siyue.module.bean;

import java.util.List;

public class TopicListBean {
    public List<TopicListData> recommendTopicList;
    public List<TopicListData> topicList;

    public static class TopicListData {
        public int id;
        public String title;
        public String slogan;
        public String imgUrl;
        public String labelUrl;
    }
}
