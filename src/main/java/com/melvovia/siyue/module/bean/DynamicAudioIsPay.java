/*
 * Holds one int result field, which is 0 until assigned.
 */
package com.melvovia.siyue.module.bean;

public class DynamicAudioIsPay {
    public int result;
}
