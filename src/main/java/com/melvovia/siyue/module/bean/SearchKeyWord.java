/*
 * Holds one keyWord string in a public mutable field.
 */
package com.melvovia.siyue.module.bean;

public class SearchKeyWord {
    public String keyWord;
}
