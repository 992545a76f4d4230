/*
 * Holds a count as a string and a list of rule texts.
 */
package com.melvovia.siyue.module.bean;

import java.util.List;

public class ExchangeNoteHome {
    public String noteNum;
    public List<String> noteExchangeRule;
}
