/*
 * Two URL strings, searchListUrl and infoUrl, held as public fields.
 */
package com.melvovia.siyue.module.bean;

public class SongSearchUrl {
    public String searchListUrl;
    public String infoUrl;
}
