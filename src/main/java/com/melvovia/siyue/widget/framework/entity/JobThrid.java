/*
 * Last entry: getName returns name, and getChildren returns an immutable empty list, so no column
 * follows it.
 */
package com.melvovia.siyue.widget.framework.entity;

import java.util.Collections;
import java.util.List;

/**
 * A job, the last column.
 */
public class JobThrid implements LinkageItem {
    public String name;

    @Override
    public String getName() {
        return name;
    }

    @Override
    public List<LinkageItem> getChildren() {
        return Collections.emptyList();
    }
}
