/*
 * Top-level entry: getName and getAreaName both return areaName, and getChildren returns the
 * cities list itself, empty until filled.
 */
package com.melvovia.siyue.widget.framework.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * A province with its cities.
 */
public class Province implements LinkageItem {
    public String areaName;
    public List<City> cities = new ArrayList<>();

    public String getAreaName() {
        return areaName;
    }

    @Override
    public String getName() {
        return areaName;
    }

    @Override
    public List<City> getChildren() {
        return cities;
    }
}
