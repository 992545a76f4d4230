/*
 * The saved remark text plus an int upper-limit flag.
 */
package com.melvovia.siyue.module.bean;

public class MarkResult {
    public String remark;
    public int upperLimitFlag;
}
