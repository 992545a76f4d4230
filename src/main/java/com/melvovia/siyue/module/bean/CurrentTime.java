/*
 * Holds one long value named currentTimeStamp.
 */
package com.melvovia.siyue.module.bean;

public class CurrentTime {
    public long currentTimeStamp;
}
