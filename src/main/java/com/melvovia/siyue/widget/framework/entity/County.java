/*
 * Last-level entry: getName and getAreaName both return areaName, and getChildren returns an
 * immutable empty list, so no column follows it.
 */
package com.melvovia.siyue.widget.framework.entity;

import java.util.Collections;
import java.util.List;

/**
 * A county or district, the last column.
 */
public class County implements LinkageItem {
    public String areaName;

    public String getAreaName() {
        return areaName;
    }

    @Override
    public String getName() {
        return areaName;
    }

    @Override
    public List<LinkageItem> getChildren() {
        return Collections.emptyList();
    }
}
