/*
 * Second-level entry: getName and getAreaName both return areaName, and getChildren returns the
 * counties list itself, empty until filled.
 */
package com.melvovia.siyue.widget.framework.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * A city with its counties.
 */
public class City implements LinkageItem {
    public String areaName;
    public List<County> counties = new ArrayList<>();

    public String getAreaName() {
        return areaName;
    }

    @Override
    public String getName() {
        return areaName;
    }

    @Override
    public List<County> getChildren() {
        return counties;
    }
}
