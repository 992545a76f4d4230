/*
 * Holds one filterContent string and no other fields.
 */
package com.melvovia.siyue.module.bean;

public class CheckImResult {
    public String filterContent;
}
