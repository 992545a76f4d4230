/*
 * A list of nested ListBean entries; here the id field is named topicId rather than id.
 */
package com.melvovia.siyue.module.bean;

import java.util.List;

public class TopicRecommendBean {
    public List<ListBean> list;

    public static class ListBean {
        public String title;
        public String slogan;
        public String imgUrl;
        public String labelUrl;
        public int topicId;
    }
}
