/*
 * Holds one public list field whose element type is left open.
 */
package com.melvovia.siyue.ui.setting.bean;

import java.util.List;

public class BlackListInfo {

    public List<?> blackId;
}
