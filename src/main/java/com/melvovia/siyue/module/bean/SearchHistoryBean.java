package com.melvovia.siyue.module.bean;

public class SearchHistoryBean {
    public String keyword;
    public String searchContent;

    public SearchHistoryBean(String searchContent) {
        this.searchContent = searchContent;
    }
}
