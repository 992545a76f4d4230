package com.melvovia.siyue.widget.framework.entity;

import java.util.List;

/**
 * One entry of a LinkagePicker column and the entries of the next column under it.
 */
public interface LinkageItem {
    String getName();

    List<? extends LinkageItem> getChildren();
}
