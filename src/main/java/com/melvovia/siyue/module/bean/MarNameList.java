/*
 * Wraps a list of MarkName records under customerRemarkDOList.
 */
package com.melvovia.siyue.module.bean;

import com.melvovia.siyue.module.db.MarkName;

import java.util.List;

public class MarNameList {
    public List<MarkName> customerRemarkDOList;
}
