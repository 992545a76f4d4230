/*
 * Wraps one keyWord string passed to its sole constructor.
 */
package com.melvovia.siyue.module.bean;

public class TrendKeyWord {
    public String keyWord;

    public TrendKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }
}
