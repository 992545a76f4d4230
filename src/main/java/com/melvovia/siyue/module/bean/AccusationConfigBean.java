/*
 * Holds a list of accusation type texts, one string each.
 */
package com.melvovia.siyue.module.bean;

import java.util.List;

public class AccusationConfigBean {
    public List<String> accusationTypeText;
}
