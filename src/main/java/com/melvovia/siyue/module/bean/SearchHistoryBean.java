package com.melvovia.siyue.module.bean;

/** One search keyword of the history; two entries are equal when their keywords are. */
public class SearchHistoryBean {
    public String keyword;

    public SearchHistoryBean(String keyword) {
        this.keyword = keyword;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof SearchHistoryBean && java.util.Objects.equals(keyword, ((SearchHistoryBean) o).keyword);
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hashCode(keyword);
    }
}
