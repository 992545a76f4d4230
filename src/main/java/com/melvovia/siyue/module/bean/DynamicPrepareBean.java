/*
 * Holds a single string, dynamicAudioGuideUrl, which is null until assigned.
 */
package com.melvovia.siyue.module.bean;

public class DynamicPrepareBean {
    public String dynamicAudioGuideUrl;
}
