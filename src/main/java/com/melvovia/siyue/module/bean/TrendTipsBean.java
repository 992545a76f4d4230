/*
 * Three tip strings, one each for voice, topic and image-text.
 */
package com.melvovia.siyue.module.bean;

public class TrendTipsBean {
    public String voiceTips;
    public String topicTips;
    public String imageTextTips;
}
