/*
 * Middle entry: getName returns name, and getChildren returns the thirds list itself, which starts
 * empty.
 */
package com.melvovia.siyue.widget.framework.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * A job group with its thirds.
 */
public class JobSecond implements LinkageItem {
    public String name;
    public List<JobThrid> thirds = new ArrayList<>();

    @Override
    public String getName() {
        return name;
    }

    @Override
    public List<JobThrid> getChildren() {
        return thirds;
    }
}
