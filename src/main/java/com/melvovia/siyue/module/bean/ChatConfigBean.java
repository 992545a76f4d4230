/*
 * Two header text strings for a chat view.
 */
package com.melvovia.siyue.module.bean;

public class ChatConfigBean {
    public String chatViewHeadText;
    public String chatViewSecondHeadText;
}
