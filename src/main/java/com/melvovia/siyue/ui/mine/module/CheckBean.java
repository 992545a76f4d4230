/*
 * Plain data holder with a single public string field, no behaviour.
 */
package com.melvovia.siyue.ui.mine.module;

public class CheckBean {
    public String envClassifier;
}
