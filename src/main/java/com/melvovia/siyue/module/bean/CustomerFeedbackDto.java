/*
 * Wraps one feedback content string set by its constructor.
 */
package com.melvovia.siyue.module.bean;

public class CustomerFeedbackDto {
    public String content;

    public CustomerFeedbackDto(String content) {
        this.content = content;
    }
}
