/*
 * First-level entry: getName returns name, and getChildren returns the seconds list itself, which
 * starts empty until entries are added.
 */
package com.melvovia.siyue.widget.framework.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * A job category with its seconds.
 */
public class JobFirst implements LinkageItem {
    public String name;
    public List<JobSecond> seconds = new ArrayList<>();

    @Override
    public String getName() {
        return name;
    }

    @Override
    public List<JobSecond> getChildren() {
        return seconds;
    }
}
