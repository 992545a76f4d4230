/*
 * Wraps one content string, which the constructor stores without validation.
 */
package com.melvovia.siyue.module.bean;

public class DanmuPostBean {
    public String content;

    public DanmuPostBean(String content) {
        this.content = content;
    }
}
