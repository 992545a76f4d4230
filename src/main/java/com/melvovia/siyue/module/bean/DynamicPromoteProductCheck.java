/*
 * Holds a buy deadline date and a list of dates, all as strings.
 */
package com.melvovia.siyue.module.bean;

import java.util.List;

public class DynamicPromoteProductCheck {
    public String buyAbleDeadlineDate;
    public List<String> dateList;
}
